/*
 * Pairs a type string with a label string; both are stored and returned unchanged and are null
 * until set.
 */
package com.zenbefen.android.factory.bean;

public class MixMedia22CommonBean {

    private String type;
    private String label;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
