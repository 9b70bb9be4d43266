package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.SupportBean;
import com.zenbefen.android.factory.variable.Variable;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;

/**
 * Local record of the likes given on comments, per module sign, comment id and member (the
 * anonymous id when not signed in), so a liked comment shows as liked again.
 */
public class SupportUtil {

    public static ArrayList<SupportBean> getSupportDate(FinalDb fdb, String sign, String id, String userId) {
        return new ArrayList<>(fdb.findAllByWhere(SupportBean.class, "sign=? and content_id=? and user_id=?", value(sign), value(id), value(userId)));
    }

    public static ArrayList<SupportBean> getUnLoginSupportDate(FinalDb fdb, String sign, String id, String anonymityUserId) {
        return getSupportDate(fdb, sign, id, anonymityUserId);
    }

    public static void saveSupportDate(FinalDb fdb, String sign, String id, String userId) {
        SupportBean bean = new SupportBean();
        bean.setSign(value(sign));
        bean.setContent_id(value(id));
        bean.setUser_id(value(userId));
        fdb.save(bean);
    }

    public static void saveUnLoginSupportDate(FinalDb fdb, String sign, String id) {
        saveSupportDate(fdb, sign, id, Variable.ANONYMITY_SETTING_USER_ID);
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }
}
