package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * The answer of a special's detail: its slides, the special itself first (SpecialBean items).
 */
public class SpecialSlideBean {
    private List<Object> list;

    public List<Object> getList() {
        return list;
    }

    public void setList(List<Object> list) {
        this.list = list;
    }
}
