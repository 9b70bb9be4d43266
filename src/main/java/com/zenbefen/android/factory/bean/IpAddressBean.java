package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * Where a comment was written from: the province (pro).
 */
public class IpAddressBean implements Serializable {
    private String pro;

    public IpAddressBean(String pro) {
        this.pro = pro;
    }

    public String getPro() {
        return pro;
    }
}
