/*
 * Carries the full detail of one news article as serializable state. This covers identity and
 * routing ids, the title and HTML body, lead images, counters, praise and subscription status,
 * audio and video data, fusion ids, an attached ad, and treasure fields. Accessors only read or
 * assign. Several fields are declared after their accessors, which Java permits. Client-side flags
 * such as isComment and videoIsChecked sit beside the server fields on the same object.
 * Serializing it writes the nested IndexPicBean and AdBaseBean along with the strings and arrays.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class MixMedia22NewsDetailBean implements Serializable
{
    /**
     * The value is fixed at 1 so streams stay readable across compatible changes. When older data
     * is read, a field added later is left at its default (null, 0 or false), and a field that was
     * removed is ignored. Changing a field's type still breaks reading with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String content_id; // 新闻文章id
    private String cssid;
    private String module_id;
    private String id; // 新闻id
    private String title; // 文章标题
    /**
     * Stored and returned by reference, so editing the array obtained from getMaterial changes
     * this bean.
     */
    private String[] material; // 文章导读图
    /**
     * Held alongside the plain indexpic string; the two are set separately, and nothing here keeps
     * them in step. Whenever this field is non-null it is serialized with the bean, so
     * IndexPicBean must be serializable or writing throws NotSerializableException.
     */
    private IndexPicBean indexpicBean;//导读图Bean
    private String content_material_list; // 文章下载图片list
    private String outlink; // h5新闻页
    private String comm_num; // 评论数量
    private String source; // 来源
    private String publish_time; // 发布时间
    private String type; // 文章类型
    private String content_url; // 客户端新闻url
    private String column_name;
    private String[] outurl; // 分享信息
    private String content_read; // 阅读数量
    private String content_fromid; // 原文id
    private String site_id; // 站点id
    private String bundle_id; // 原始网站id
    private String date_title; // 新闻时间
    private String is_praise; // 点赞状态 0未点赞 1已点赞
    private String praise_count; // 点赞数量
    private String brief; // 简介
    private String indexpic; // 详情头图
    private String keywords;
    private String duration;
    private String rid;
    private String subscribe_id;

    /**
     * Subscription fields are all strings, including is_subscribe. Callers therefore compare its
     * text value rather than read a boolean, and null means it was never set.
     */
    private String is_subscribe;
    private String subscribe_name;
    private String subscribe_avatar;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public IndexPicBean getIndexpicBean() {
        return indexpicBean;
    }

    public void setIndexpicBean(IndexPicBean indexpicBean) {
        this.indexpicBean = indexpicBean;
    }

    /**
     * Returns the same array instance held by the bean, so a caller replacing an element changes
     * the share data for every later reader.
     */
    public String[] getOuturl() {
        return outurl;
    }

    public void setOuturl(String[] outurl) {
        this.outurl = outurl;
    }

    /** 非正式字段，用于标识来自评论详情，需不需要显示评论 */
    private String isComment;

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String[] getMaterial() {
        return material;
    }

    public void setMaterial(String[] material) {
        this.material = material;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * This field is declared after its accessors. Placement does not affect serialization, because
     * default serialization matches fields by name, not by declaration order.
     */
    private String video_url;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_read() {
        return content_read;
    }

    public void setContent_read(String content_read) {
        this.content_read = content_read;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getComm_num() {
        return comm_num;
    }

    public void setComm_num(String comm_num) {
        this.comm_num = comm_num;
    }

    public String getContent_material_list() {
        return content_material_list;
    }

    public void setContent_material_list(String content_material_list) {
        this.content_material_list = content_material_list;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    private String content; // 文章html文本内容

    private String column_id; // 当前文章的新闻线id

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /**
     * These are ints, not strings, so when never set they read as 0 rather than null. A caller
     * that divides one by the other must rule out 0 first, since int division by zero throws
     * ArithmeticException.
     */
    private int ratio_width;
    private int ratio_height;

    public int getRatio_width() {
        return ratio_width;
    }

    public void setRatio_width(int ratio_width) {
        this.ratio_width = ratio_width;
    }

    public int getRatio_height() {
        return ratio_height;
    }

    public void setRatio_height(int ratio_height) {
        this.ratio_height = ratio_height;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    /**
     * Like video_url, video_id is a free-standing string; nothing here links the two or checks
     * that both are present.
     */
    private String video_id;
    /** 是否为音频新闻 "is_audio":"1" 是 "is_audio":"0" 否 */
    private String is_audio;
    /**
     * The treasure image and id go with lottery_id and treasure_state declared below. All four are
     * independent strings that nothing here validates together.
     */
    private String treasure_img;
    private String treasure_id;
    public String getIs_audio() {
        return is_audio;
    }
    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }
    public String getTreasure_img() {
        return treasure_img;
    }
    public void setTreasure_img(String treasure_img) {
        this.treasure_img = treasure_img;
    }
    public String getTreasure_id() {
        return treasure_id;
    }
    public void setTreasure_id(String treasure_id) {
        this.treasure_id = treasure_id;
    }
    public String getSite_id()
    {
        return site_id;
    }
    
    public void setSite_id(String site_id)
    {
        this.site_id = site_id;
    }
    
    public String getAuthor() {
        return author;
    }
    
    public void setAuthor(String author) {
        this.author = author;
    }
    

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    private String author;
    private String tag;
    
    //主持人
    private String user_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    
    //订阅ID
    public String getSubscribe_id() {
        return subscribe_id;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
    }

    //订阅名称
    public String getSubscribe_name() {
        return subscribe_name;
    }

    public void setSubscribe_name(String subscribe_name) {
        this.subscribe_name = subscribe_name;
    }

    //是否已订阅
    public String getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    //订阅图标
    public String getSubscribe_avatar() {
        return subscribe_avatar;
    }

    public void setSubscribe_avatar(String subscribe_avatar) {
        this.subscribe_avatar = subscribe_avatar;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public String getDate_title() {
        return date_title;
    }

    public void setDate_title(String date_title) {
        this.date_title = date_title;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }
    public String getSubscribe_content() {
        return subscribe_content;
    }

    public void setSubscribe_content(String subscribe_content) {
        this.subscribe_content = subscribe_content;
    }
    private String subscribe_content;

    //是否已选中--判断当前流媒体视频是开启还是暂停
    private boolean videoIsChecked;
    /**
     * The field is a primitive boolean, so a freshly constructed bean starts with false.
     * Deserialization restores whatever value was set before the bean was written.
     */
    public boolean isVideoIsChecked() {
        return videoIsChecked;
    }
    public void setVideoIsChecked(boolean videoIsChecked) {
        this.videoIsChecked = videoIsChecked;
    }

    public String getSubscribe_mdid() {
        return subscribe_mdid;
    }

    public void setSubscribe_mdid(String subscribe_mdid) {
        this.subscribe_mdid = subscribe_mdid;
    }
    public String getSubscribe_time() {
        return subscribe_time;
    }

    public void setSubscribe_time(String subscribe_time) {
        this.subscribe_time = subscribe_time;
    }

    /**
     * These are declared after their accessors and are serialized by name like every other field;
     * they stay null until set.
     */
    private String subscribe_mdid;
    private String subscribe_time;

    public String getFuse_id() {
        return fuse_id;
    }

    public void setFuse_id(String fuse_id) {
        this.fuse_id = fuse_id;
    }

    //融合id
    private String fuse_id;

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    //融合channel_id
    private String channel_id;


    /**
     * adBean is serialized with the rest of the bean. AdBaseBean must therefore be serializable
     * whenever this field is non-null, or writing the bean fails.
     */
    public AdBaseBean getAdBean() {
        return adBean;
    }

    public void setAdBean(AdBaseBean adBean) {
        this.adBean = adBean;
    }

    private AdBaseBean adBean;

    public String getCssid() {
        return cssid;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    //宝藏返回的lottery_id，用来判断宝藏的状态，只与宝藏相关
    public String getLottery_id() {
        return lottery_id;
    }

    public void setLottery_id(String lottery_id) {
        this.lottery_id = lottery_id;
    }

    public String getTreasure_state() {
        return treasure_state;
    }

    public void setTreasure_state(String treasure_state) {
        this.treasure_state = treasure_state;
    }

    private String lottery_id;//用来判断宝藏的状态
    private String treasure_state;//宝藏的状态

}
