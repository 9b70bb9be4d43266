package com.zenbefen.android.factory.util;

import net.tsz.afinal.db.FinalDb;

import java.util.List;
import java.util.Map;

/**
 * Favourites kept on this device (FinalDb), keyed by content id and module id, with the title and
 * picture to list them by.
 */
public class FavoriteUtil {

    /** Runs a favourite check. */
    public interface IsFavor {
        void isFavorite();
    }

    /** Told whether handlerFavor removed or added the favourite. */
    public interface HandleFavor {
        void removeFavorite();

        void addFavorite();
    }

    /** Answer of a favourite request to the server. */
    public interface FavorListener {
        void success(String result);

        void error();
    }

    /** A stored favourite. */
    public static class FavorBean {
        private int id;
        private String content_id;
        private String module_id;
        private String title;
        private String pic1;
        private String save_time;

        public FavorBean() {
        }
    }

    /** Runs the check at once, on this thread. */
    public static void isFavor(IsFavor isFavor) {
        if (isFavor != null) {
            isFavor.isFavorite();
        }
    }

    public static boolean isFavor(FinalDb fdb, String id, String module_id) {
        if (fdb == null || id == null) {
            return false;
        }
        return !fdb.findAllByWhere(FavorBean.class, "content_id=? and module_id=?", id, module_id == null ? "" : module_id).isEmpty();
    }

    /**
     * isFavor true (the item is a favourite now) removes it; false adds params' id, module_id,
     * title and pic1.
     */
    public static void handlerFavor(boolean isFavor, FinalDb fdb, Map<String, String> params, HandleFavor handleFavor) {
        String id = params.get("id") == null ? "" : params.get("id");
        String module_id = params.get("module_id") == null ? "" : params.get("module_id");
        if (isFavor) {
            fdb.deleteByWhere(FavorBean.class, "content_id=? and module_id=?", id, module_id);
            if (handleFavor != null) {
                handleFavor.removeFavorite();
            }
            return;
        }
        List<FavorBean> old = fdb.findAllByWhere(FavorBean.class, "content_id=? and module_id=?", id, module_id);
        if (old.isEmpty()) {
            FavorBean bean = new FavorBean();
            bean.content_id = id;
            bean.module_id = module_id;
            bean.title = params.get("title");
            bean.pic1 = params.get("pic1");
            bean.save_time = String.valueOf(System.currentTimeMillis());
            fdb.save(bean);
        }
        if (handleFavor != null) {
            handleFavor.addFavorite();
        }
    }
}
