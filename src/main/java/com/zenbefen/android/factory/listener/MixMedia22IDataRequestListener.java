/*
 * Request callback: success carries the result and whether it came from the database.
 */
package com.zenbefen.android.factory.listener;

/**
 * @Description: 数据请求监听接口
 */
public interface MixMedia22IDataRequestListener {
    void loadSuccess(Object object,boolean isFromDataBase);
    void loadFailure();
}
