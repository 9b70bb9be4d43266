/*
 * Serializable holder for one slide's id, title, outlink, module_id, content_fromid and an
 * IndexPicBean, with plain getters and setters. The accessor names keep the snake-case field
 * names, as in getModule_id.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class PoliticiansSlideBean implements Serializable {
    private String id;
    /**
     * Java serialization of this bean throws NotSerializableException if this field is non-null
     * and IndexPicBean does not implement Serializable; a null value serializes without error.
     */
    private IndexPicBean indexpic;
    private String module_id;
    private String outlink;
    private String title;
    private String content_fromid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public IndexPicBean getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(IndexPicBean indexpic) {
        this.indexpic = indexpic;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }
}
