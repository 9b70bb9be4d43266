package com.zenbefen.android.library.cyberidentity;

/**
 * On failure, idCard and cer arrive as empty strings, not null.
 */
public interface OnResultBack {
    /**
     * @param result true成功，false其他
     * @param msg    失败描述
     * @param idCard 身份证信息
     * @param cer    证书信息
     */
    void onResultBack(boolean result, String msg, String idCard, String cer);
}
