package com.zenbefen.android.factory.util.extend;

import com.zenbefen.android.factory.util.Util;

import net.tsz.afinal.db.FinalDb;

/**
 * The member's watch history on this device: one record per content id holding the item as JSON,
 * replaced on every new visit.
 */
public class ExtendDBUtil {

    public static void update(String json, String id) {
        if (id == null || id.length() == 0) {
            return;
        }
        FinalDb fdb = Util.getFinalDb();
        fdb.deleteByWhere(ExtendDBBean.class, "id=?", id);
        ExtendDBBean bean = new ExtendDBBean();
        bean.setId(id);
        bean.setData(json);
        bean.setWatch_time(String.valueOf(System.currentTimeMillis()));
        fdb.save(bean);
    }
}
