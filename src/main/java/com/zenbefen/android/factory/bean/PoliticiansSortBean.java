package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A region column of the local list: a parent with its child columns in childs_column_data.
 */
public class PoliticiansSortBean implements Serializable {
    private String id;
    private String name;
    private ArrayList<PoliticiansSortBean> childs_column_data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<PoliticiansSortBean> getChilds_column_data() {
        return childs_column_data;
    }
}
