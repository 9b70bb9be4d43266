package com.zenbefen.android.factory.util.praise;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;

import net.tsz.afinal.db.FinalDb;

import java.util.List;

/**
 * Local record of praised content, keyed by content id and module id, with the count shown after
 * the praise.
 */
public class CommomLocalPraiseUtil {

    /** The stored praise of the content, or null. */
    public static DBPraiseBean checkPraise(FinalDb fdb, String id, String module_id) {
        if (fdb == null || id == null || id.length() == 0) {
            return null;
        }
        List<DBPraiseBean> list = fdb.findAllByWhere(DBPraiseBean.class, "content_id=? and module_id=?", id, module_id == null ? "" : module_id);
        return list.isEmpty() ? null : list.get(0);
    }

    public static boolean isPraise(FinalDb fdb, String id, String module_id) {
        return checkPraise(fdb, id, module_id) != null;
    }

    /** Stores the praise of the bean's content (its id, module id and praise count). */
    public static void onPraiseAction(Context context, FinalDb fdb, CloudStatisticsShareBean bean) {
        if (fdb == null || bean == null || isPraise(fdb, bean.getId(), bean.getModule_id())) {
            return;
        }
        DBPraiseBean praise = new DBPraiseBean();
        praise.setContent_id(bean.getId());
        praise.setModule_id(bean.getModule_id() == null ? "" : bean.getModule_id());
        praise.setPraiseNum(bean.getPraise_num());
        fdb.save(praise);
    }

    public static void canclePraiseAction(FinalDb fdb, String id, String module_id) {
        if (fdb == null || id == null) {
            return;
        }
        fdb.deleteByWhere(DBPraiseBean.class, "content_id=? and module_id=?", id, module_id == null ? "" : module_id);
    }
}
