package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A row of the apps pages. On the apps page it is a module group: its name, the "more" link
 * (module_outlink) and its module icons. On the apps list page it is one module: its name, icon
 * url, the module sign it opens (bundle_id) and an optional outlink (module_outlink).
 */
public class LifeModuleBean implements Serializable {
    private String name;
    private String module_outlink;
    private List<ModuleBean> modules;
    private String url;
    private String bundle_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModule_outlink() {
        return module_outlink;
    }

    public void setModule_outlink(String module_outlink) {
        this.module_outlink = module_outlink;
    }

    public List<ModuleBean> getModules() {
        return modules;
    }

    public void setModules(List<ModuleBean> modules) {
        this.modules = modules;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }
}
