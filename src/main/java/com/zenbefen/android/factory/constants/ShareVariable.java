package com.zenbefen.android.factory.constants;

/**
 * Share settings: the prefix of the app's own share links (empty: content is shared by its own
 * URL).
 */
public class ShareVariable {
    public static String share_url_prefix = "";
}
