/*
 * News detail data source. Every method reports asynchronously through a listener instead of
 * returning a value. The URL-based loaders use MixMedia22IDataRequestListener, whose success flag
 * marks database results. The comment-list overload, keyed by bundle, content id and comment
 * count, replies with a raw string through MixMedia22ICommonRequestListenter.
 */
package com.zenbefen.android.factory.listener;

/**
 * @Description: 新闻详情数据接口
 */
public interface MixMedia22INewsDetailBiz {
    void getContentList(String appUrl, MixMedia22IDataRequestListener listener);

    void getDetailData(final String appUrl, final MixMedia22IDataRequestListener mListener);

    void getVideoDetailData(final String appUrl, final MixMedia22IDataRequestListener mListener);

    void getDetailDataOutDB(final String appUrl, final MixMedia22IDataRequestListener mListener);

    void getRelateList(String appUrl, MixMedia22IDataRequestListener listener);

    /**
     * 获取最热评论列表
     * @param appUrl
     * @param listener
     */
    void getHotCommentList(String appUrl, MixMedia22IDataRequestListener listener);

    /**
     * 获取评论列表
     */
    void getHotCommentList(String bundle,String content_id, String cmt_count, MixMedia22ICommonRequestListenter commentListener);
}
