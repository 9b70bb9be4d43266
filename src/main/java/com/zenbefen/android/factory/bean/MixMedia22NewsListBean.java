/*
 * Carries one entry of a news list and passes it between Android components as a Parcelable. An
 * entry can nest child entries in itemList and a subscription-recommendation list in
 * subscribeList, both of this same type, so parcelling recurses through them. writeToParcel and
 * the Parcel constructor form a pair: every field is written in one fixed order and read back in
 * exactly that order with matching types. CREATOR is how the framework reaches that constructor.
 * Setters store references as given, and no accessor takes part in parcelling.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MixMedia22NewsListBean implements Parcelable {
    private String id;
    private String title;
    private IndexPicBean indexpic;
    private String child_num; // 子文章数量
    private ArrayList<MixMedia22NewsListBean> itemList;
    private ArrayList<ReasonBean> feedbacks;//负反馈相关
    private String comment_num; // 评论数量
    private String publish_time;//时间
    private String source;
    private String catalog_labels;//新闻标签catalog_labels
    private String column_id;
    private String special_content_column;//新闻专栏
    private String video;
    private String is_follow;//是否订阅
    private String subscribe_mdid;
    private String content;
    /**
     * Both int positions default to 0 and are parcelled with writeInt, so an unset position
     * arrives as 0, indistinguishable from a real position 0.
     */
    private int speechPosition;
    private String column_name;
    private String module_name;
    private int adPosition;
    private String fuse_id;
    private String cssid;
    private String outlink;
    private String module_id;
    private String imgUrl;
    private String content_id;
    private String content_fromid;
    private ArrayList<String> child_datas; // 子文章标题列表
    private String is_audio;//是否是音频新闻
    private String create_user;
    private String keywords;
    /********************* 订阅推荐 *************************/
    private ArrayList<MixMedia22NewsListBean> subscribeList;
    //是否是广告
    private boolean isAd;
    private  String pubid;

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getSpecial_content_column() {
        return special_content_column;
    }

    public void setSpecial_content_column(String special_content_column) {
        this.special_content_column = special_content_column;
    }

    public IndexPicBean getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(IndexPicBean indexpic) {
        this.indexpic = indexpic;
    }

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

    public String getCssid() {
        return cssid;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public ArrayList<MixMedia22NewsListBean> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<MixMedia22NewsListBean> itemList) {
        this.itemList = itemList;
    }

    public ArrayList<ReasonBean> getFeedbacks() {
        return feedbacks;
    }

    public void setFeedbacks(ArrayList<ReasonBean> feedbacks) {
        this.feedbacks = feedbacks;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getCatalog_labels() {
        return catalog_labels;
    }

    public void setCatalog_labels(String catalog_labels) {
        this.catalog_labels = catalog_labels;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getChild_num() {
        return child_num;
    }

    public void setChild_num(String child_num) {
        this.child_num = child_num;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public ArrayList<String> getChild_datas() {
        return child_datas;
    }

    public void setChild_datas(ArrayList<String> child_datas) {
        this.child_datas = child_datas;
    }

    public int getSpeechPosition() {
        return speechPosition;
    }

    public void setSpeechPosition(int speechPosition) {
        this.speechPosition = speechPosition;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getSubscribe_mdid() {
        return subscribe_mdid;
    }

    public void setSubscribe_mdid(String subscribe_mdid) {
        this.subscribe_mdid = subscribe_mdid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * An empty constructor for building entries field by field; the Parcel constructor below is
     * the only other way to create one.
     */
    public MixMedia22NewsListBean() {
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public String getFuse_id() {
        return fuse_id;
    }

    public void setFuse_id(String fuse_id) {
        this.fuse_id = fuse_id;
    }

    public int getAdPosition() {
        return adPosition;
    }
    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public ArrayList<MixMedia22NewsListBean> getSubscribeList() {
        return subscribeList;
    }

    public void setSubscribeList(ArrayList<MixMedia22NewsListBean> subscribeList) {
        this.subscribeList = subscribeList;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public String getPubid() {
        return pubid;
    }

    public void setPubid(String pubid) {
        this.pubid = pubid;
    }

    /**
     * Android looks up this static field by name to rebuild parcelled instances. createFromParcel
     * defers to the protected constructor, and newArray only allocates, leaving every slot null.
     */
    public static final Creator<MixMedia22NewsListBean> CREATOR = new Creator<MixMedia22NewsListBean>() {
        @Override
        public MixMedia22NewsListBean createFromParcel(Parcel source) {
            return new MixMedia22NewsListBean(source);
        }

        @Override
        public MixMedia22NewsListBean[] newArray(int size) {
            return new MixMedia22NewsListBean[size];
        }
    };

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is a contract with the Parcel constructor. Inserting, removing or swapping a
     * write without the same change there shifts every later read. For example, writing cssid
     * before title would make the reader store the cssid in title and the title in cssid.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.cssid);
        dest.writeString(this.outlink);
        dest.writeString(this.module_id);
        dest.writeString(this.imgUrl);
        dest.writeString(this.content_id);
        dest.writeString(this.content_fromid);
        dest.writeString(this.comment_num);
        dest.writeString(this.catalog_labels);
        dest.writeString(this.publish_time);
        dest.writeString(this.source);
        dest.writeString(this.child_num);
        // writeTypedList calls each child's writeToParcel, so a nested entry's own itemList is
        // written too. A null list is recorded as such, so the reader gets null back.
        dest.writeTypedList(this.itemList);
        // writeList writes each ReasonBean through Parcel.writeValue, so ReasonBean must be a type
        // Parcel can marshal, or this call throws a RuntimeException.
        dest.writeList(this.feedbacks);
        dest.writeStringList(this.child_datas);
        // IndexPicBean goes through Java serialization rather than Parcelable, so it must
        // implement Serializable; it is cast back to IndexPicBean on read.
        dest.writeSerializable(this.indexpic);
        dest.writeString(this.column_id);
        dest.writeString(this.special_content_column);
        dest.writeString(this.video);
        dest.writeString(this.is_follow);
        dest.writeString(this.subscribe_mdid);
        dest.writeString(this.content);
        dest.writeInt(this.speechPosition);
        dest.writeString(this.column_name);
        dest.writeString(this.module_name);
        dest.writeString(this.fuse_id);
        dest.writeInt(this.adPosition);
        dest.writeString(this.is_audio);
        dest.writeString(this.create_user);
        dest.writeString(this.keywords);
        // Each element is written with its class name so that readArrayList can recreate it; a
        // null list is written as a negative length.
        dest.writeList(this.subscribeList);
        // The reader treats any non-zero byte as true, so only the 1 or 0 written here matters.
        dest.writeByte((byte) (isAd ? 1 : 0));//布尔类型
        dest.writeString(this.pubid);

    }

    /**
     * Values must be read in exactly the order writeToParcel writes them, because each read
     * consumes the next value from the parcel's current position.
     */
    protected MixMedia22NewsListBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.cssid = in.readString();
        this.outlink = in.readString();
        this.module_id = in.readString();
        this.imgUrl = in.readString();
        this.content_id = in.readString();
        this.content_fromid = in.readString();
        this.comment_num = in.readString();
        this.catalog_labels = in.readString();
        this.publish_time = in.readString();
        this.source = in.readString();
        this.child_num = in.readString();
        // Passing CREATOR rebuilds each child through this same constructor, so nested entries
        // come back at the depth they were written; a written null gives null.
        this.itemList = in.createTypedArrayList(CREATOR);
        // The list is created first because readList only appends into an existing list. If null
        // was written, nothing is appended and feedbacks becomes an empty list rather than null,
        // unlike itemList.
        this.feedbacks = new ArrayList<ReasonBean>();
        in.readList(this.feedbacks, ReasonBean.class.getClassLoader());
        this.child_datas = in.createStringArrayList();
        // readSerializable returns null when null was written, so the cast leaves indexpic null in
        // that case.
        this.indexpic = (IndexPicBean) in.readSerializable();
        this.column_id = in.readString();
        this.special_content_column = in.readString();
        this.video = in.readString();
        this.is_follow = in.readString();
        this.subscribe_mdid = in.readString();
        this.content = in.readString();
        this.speechPosition = in.readInt();
        this.column_name = in.readString();
        this.module_name = in.readString();
        this.fuse_id = in.readString();
        this.adPosition = in.readInt();
        this.is_audio = in.readString();
        this.create_user = in.readString();
        this.keywords = in.readString();
        // The class loader of this object's class is used to resolve the element class names
        // written by writeList; a written null yields null.
        this.subscribeList= in.readArrayList(getClass().getClassLoader());
        this.isAd = in.readByte() != 0;//布尔类型
        this.pubid = in.readString();
    }
}
