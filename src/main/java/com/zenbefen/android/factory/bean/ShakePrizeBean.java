/*
 * Pairs one prize's text fields and its ImageData picture record with a Bitmap held directly in
 * memory. indexBm is filled only when setIndexBm is called, so it stays null until then.
 */
package com.zenbefen.android.factory.bean;

import android.graphics.Bitmap;

/**
 * A prize of the wheel (or the prize a spin won); indexBm is its loaded picture.
 */
public class ShakePrizeBean {
    private String id;
    private String type;
    private String win_temp_id;
    private String win_value;
    private ImageData indexpic;
    /**
     * The bean holds a strong reference to the Bitmap, so its pixels stay in memory as long as the
     * bean does. The class is not Serializable, so it cannot be sent whole through Java
     * serialization.
     */
    private Bitmap indexBm;
    private String rc_id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWin_temp_id() {
        return win_temp_id;
    }

    public void setWin_temp_id(String win_temp_id) {
        this.win_temp_id = win_temp_id;
    }

    public String getWin_value() {
        return win_value;
    }

    public void setWin_value(String win_value) {
        this.win_value = win_value;
    }

    public ImageData getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(ImageData indexpic) {
        this.indexpic = indexpic;
    }

    public Bitmap getIndexBm() {
        return indexBm;
    }

    public void setIndexBm(Bitmap indexBm) {
        this.indexBm = indexBm;
    }

    public void setRc_id(String rc_id) {
        this.rc_id = rc_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
