package com.zenbefen.android.factory.util.extend;

import com.zenbefen.android.factory.bean.IndexPicBean;

/**
 * A content item kept on this device for the member's history and favourites: its id, title,
 * picture, module, link and watch time; data holds the item itself as JSON.
 */
public class ExtendDBBean {
    private String id;
    private String title;
    private IndexPicBean indexpic;
    private String watch_time;
    private String module_id;
    private String outlink;
    private String data;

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

    public IndexPicBean getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(IndexPicBean indexpic) {
        this.indexpic = indexpic;
    }

    public String getWatch_time() {
        return watch_time;
    }

    public void setWatch_time(String watch_time) {
        this.watch_time = watch_time;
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
