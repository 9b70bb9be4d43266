package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One module icon of the apps page: its name, the module sign it opens (module_id), an optional
 * outlink, and two icon URLs (icon2 is shown when module customization is on).
 */
public class ModuleBean implements Serializable {
    private String id;
    private String name;
    private String module_id;
    private String outlink;
    private String icon;
    private String icon2;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon2() {
        return icon2;
    }

    public void setIcon2(String icon2) {
        this.icon2 = icon2;
    }
}
