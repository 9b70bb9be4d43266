/*
 * Describes one module entry: an id, title, icon URL, a module_id and an optional outlink, all
 * kept as unchanged strings.
 */
package com.zenbefen.android.factory.bean;

public class MixMedia22ModuleBean {

    private String id;
    private String title;
    private String icon;
    /**
     * id and module_id are independent fields; nothing here ties one to the other, so setting one
     * leaves the other as it was.
     */
    private String module_id;
    private String outlink;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }
}
