/*
 * Carries a single reason text with a plain getter and setter; it is null until set.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class ReasonBean implements Serializable {

    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
