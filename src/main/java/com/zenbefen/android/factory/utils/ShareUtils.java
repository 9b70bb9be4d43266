package com.zenbefen.android.factory.utils;

import android.text.TextUtils;

import com.zenbefen.android.factory.constants.ShareVariable;

/**
 * Share texts and links.
 */
public class ShareUtils {

    private static final int MAX_CONTENT = 100;

    /**
     * The app's share link of a content item: the prefix with the module id and the item's id (the
     * news-feed infoId and infoType for feed items); "" without a prefix.
     */
    public static String getShareLink(String module_id, String id, String infoId, String infoType) {
        if (TextUtils.isEmpty(ShareVariable.share_url_prefix)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(ShareVariable.share_url_prefix);
        sb.append(ShareVariable.share_url_prefix.contains("?") ? "&" : "?");
        sb.append("module_id=").append(module_id == null ? "" : module_id);
        if (!TextUtils.isEmpty(infoId)) {
            sb.append("&id=").append(infoId);
            if (!TextUtils.isEmpty(infoType)) {
                sb.append("&infoType=").append(infoType);
            }
        } else {
            sb.append("&id=").append(id == null ? "" : id);
        }
        return sb.toString();
    }

    /** The text without tags and line breaks, cut to 100 characters. */
    public static String getShareContent(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replaceAll("<[^>]*>", "").replaceAll("\\s+", " ").trim();
        return text.length() > MAX_CONTENT ? text.substring(0, MAX_CONTENT) : text;
    }
}
