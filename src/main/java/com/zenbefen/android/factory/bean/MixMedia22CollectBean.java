/*
 * Holds one favourites entry, with Parcelable support: module and content ids, a title, a
 * cover-picture bean and an extra bean. writeToParcel writes module_id, content_id and title, then
 * indexpic as a Serializable, and the Parcel constructor reads them back in that order. extra is
 * not written, so an instance rebuilt through CREATOR has extra null.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.factory.util.extend.ExtendDBBean;

/**
 * 我的-收藏
 */
public class MixMedia22CollectBean implements  android.os.Parcelable {

    private ExtendDBBean extra;
    private String module_id;
    private String content_id;
    private String title;
    private IndexPicBean indexpic;

    public ExtendDBBean getExtra() {
        return extra;
    }

    public void setExtra(ExtendDBBean extra) {
        this.extra = extra;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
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

    public MixMedia22CollectBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.module_id);
        dest.writeString(this.content_id);
        dest.writeString(this.title);
        // writeSerializable needs IndexPicBean to be Serializable and writes its whole object
        // graph; a null indexpic is written and read back as null.
        dest.writeSerializable(this.indexpic);
    }

    protected MixMedia22CollectBean(Parcel in) {
        this.module_id = in.readString();
        this.content_id = in.readString();
        this.title = in.readString();
        // The cast assumes the next item in the parcel is an IndexPicBean, which holds only while
        // the read order matches the write order.
        this.indexpic = (IndexPicBean) in.readSerializable();
    }

    public static final Parcelable.Creator<MixMedia22CollectBean> CREATOR = new Parcelable.Creator<MixMedia22CollectBean>() {
        @Override
        public MixMedia22CollectBean createFromParcel(Parcel source) {
            return new MixMedia22CollectBean(source);
        }

        @Override
        public MixMedia22CollectBean[] newArray(int size) {
            return new MixMedia22CollectBean[size];
        }
    };
}
