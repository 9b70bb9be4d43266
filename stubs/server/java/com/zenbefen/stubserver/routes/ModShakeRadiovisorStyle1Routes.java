// Stand-in of the app's content server (test scope): the shake-draw and prize-wheel module's endpoints.
package com.zenbefen.stubserver.routes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zenbefen.stubserver.Store;
import com.zenbefen.stubserver.StubServer;

/**
 * Activities (seed "activities": day 0 today / 1 tomorrow, act_type 0 list / 1 header slots, start and end
 * in minutes from now for today and from tomorrow's midnight for tomorrow; status and times computed on each
 * request), the password check, the draw (is_win: the activity's probability in percent, a prize picked by
 * its remaining stock, the stock decremented, the draw and the win recorded; a member token is required;
 * is_out=1 lists the activity's rule and prizes instead), the member's draws left, the ad, the latest
 * winners, the member's win records and a record's detail, and the rule pages.
 */
public class ModShakeRadiovisorStyle1Routes {
    static final String M = "ModShakeRadiovisorStyle1";
    static final String ACTS = M + "/activities", PRIZES = M + "/prizes", WINS = M + "/wins", DRAWS = M + "/draws";
    static final String DEFAULT_RULE = "每人每天可摇5次，奖品数量有限，先到先得。";
    static final Random random = new Random();

    public static void register(StubServer s) {
        s.route("/" + M + "/activity_list", req -> {
            long dayStart = req.intParam("start_time", (int) (midnight(0) / 1000)) * 1000L;
            int day = (int) Math.round((dayStart - midnight(0)) / 86400000.0);
            String type = req.param("act_type", "0");
            List<JSONObject> rows = s.store().filter(ACTS, a -> a.optInt("day") == day && type.equals(a.optString("act_type")));
            JSONArray out = new JSONArray();
            for (JSONObject a : Store.page(rows, req.intParam("offset", 0), req.intParam("count", 10))) out.put(listItem(a));
            return out.toString();
        });

        s.route("/" + M + "/activity", req -> {
            String password = req.param("password", "");
            String id = req.param("activity_id", "");
            JSONObject a = id.isEmpty() ? first(s.store().where(ACTS, "co_attend_password", password)) : s.store().find(ACTS, id);
            if (a == null || password.isEmpty() || !password.equals(password(a))) return error("PASSWORD_ERROR", "口令错误，请重新输入");
            JSONObject out = new JSONObject().put("id", a.getString("id")).put("title", a.getString("title"))
                    .put("brief", brief(a)).put("detail_link", "").put("outlink", a.optString("outlink"))
                    .put("co_request_probality", a.optString("co_request_probality", "100")).put("co_attend_password", password(a))
                    .put("notice_type", a.optString("notice_type", "3")).put("notice_content", "")
                    .put("indexpic", pic("a" + a.getString("id") + ".jpg", 704, 260))
                    .put("act_detail", new JSONObject().put("act_id", a.getString("id")).put("rule", a.optString("rule", DEFAULT_RULE)));
            if (a.has("unaward_feedback")) out.put("unaward_feedback", a.getJSONArray("unaward_feedback"));
            return out.toString();
        });

        s.route("/" + M + "/is_win", req -> {
            JSONObject a = s.store().find(ACTS, req.param("activity_id", ""));
            if ("1".equals(req.param("is_out", ""))) {
                if (a == null) return error("NO_ACTIVITY", "活动不存在");
                JSONObject rule = new JSONObject().put("brief", a.optString("rule", DEFAULT_RULE)).put("outlink", a.optString("outlink"))
                        .put("site_id", "1").put("co_attend_password", password(a)).put("prizes", prizes(s, a));
                JSONObject out = new JSONObject().put("id", a.getString("id")).put("rule", rule)
                        .put("act_detail", new JSONObject().put("rule", a.optString("rule", DEFAULT_RULE)));
                if (a.has("unaward_feedback")) out.put("unaward_feedback", a.getJSONArray("unaward_feedback"));
                return out.toString();
            }
            JSONObject member = CoreRoutes.memberByToken(s, req.param("access_token"));
            if (member == null) return error("NO_ACCESS_TOKEN", "NO_ACCESS_TOKEN");
            if (a == null) return error("NO_ACTIVITY", "活动不存在");
            if (!password(a).equals(req.param("co_attend_password", ""))) return error("PASSWORD_ERROR", "口令错误");
            JSONObject answer = new JSONObject().put("co_request_probality", a.optString("co_request_probality", "100"));
            String status = status(a);
            if ("1090".equals(status)) return answer.put("code", status).put("msg", "活动还没有开始").toString();
            if ("1100".equals(status)) return answer.put("code", status).put("msg", "活动已经结束了").toString();
            synchronized (ModShakeRadiovisorStyle1Routes.class) {
                if (drawsLeft(s, a, member) <= 0) return answer.put("code", "2").put("msg", "今天的抽奖次数已用完").toString();
                s.store().insert(DRAWS, new JSONObject().put("act_id", a.getString("id")).put("member_id", member.getString("id"))
                        .put("time", System.currentTimeMillis()));
                JSONObject prize = random.nextInt(100) < a.optInt("probability", 100) ? pickByStock(s, a) : null;
                if (prize == null) return answer.put("code", "1").put("msg", "很遗憾，没有中奖").toString();
                s.store().update(PRIZES, prize.getString("id"), Collections.singletonMap("stock", String.valueOf(prize.optInt("stock") - 1)));
                JSONObject win = s.store().insert(WINS, new JSONObject().put("act_id", a.getString("id")).put("prize_id", prize.getString("id"))
                        .put("member_name", member.getString("name")).put("time", System.currentTimeMillis()).put("use_status", "0"));
                JSONObject p = prizeJson(prize).put("award_brief", brief(a)).put("win_temp_id", win.getString("id"));
                return answer.put("code", "0").put("msg", "恭喜您，中奖啦！").put("prize", p).toString();
            }
        });

        s.route("/" + M + "/user_detai", req -> {
            JSONObject a = s.store().find(ACTS, req.param("activity_id", ""));
            if (a == null) return error("NO_ACTIVITY", "活动不存在");
            JSONObject member = CoreRoutes.memberByToken(s, req.param("access_token"));
            int left = member == null ? a.optInt("lottery_num", 5) : drawsLeft(s, a, member);
            return new JSONObject().put("is_show_lottery_num", "1").put("lottery_num", String.valueOf(left)).toString();
        });

        s.route("/" + M + "/ad", req -> {
            JSONObject ad = first(s.store().all(M + "/ads"));
            return new JSONObject().put("lottery", ad == null ? "" : ad).toString();
        });

        s.route("/" + M + "/win_record_now", req -> {
            String password = req.param("password", req.param("co_attend_password", ""));
            String id = req.param("activity_id", "");
            JSONObject a = id.isEmpty() ? first(s.store().filter(ACTS, o -> password.equals(password(o)))) : s.store().find(ACTS, id);
            JSONArray out = new JSONArray();
            if (a == null) return out.toString();
            for (JSONObject w : Store.page(latestFirst(s.store().where(WINS, "act_id", a.getString("id"))), 0, 10)) {
                JSONObject prize = s.store().find(PRIZES, w.getString("prize_id"));
                out.put(new JSONObject().put("id", w.getString("id")).put("create_time", String.valueOf(time(w) / 1000))
                        .put("user_name", w.getString("member_name")).put("title", prize.getString("title")).put("win_value", prize.getString("win_value")));
            }
            return out.toString();
        });

        s.route("/" + M + "/my_win_record", req -> {
            JSONObject member = CoreRoutes.memberByToken(s, req.param("access_token"));
            if (member == null) return error("NO_ACCESS_TOKEN", "NO_ACCESS_TOKEN");
            JSONArray out = new JSONArray();
            List<JSONObject> mine = latestFirst(s.store().where(WINS, "member_name", member.getString("name")));
            for (JSONObject w : Store.page(mine, req.intParam("offset", 0), req.intParam("count", 10))) {
                JSONObject prize = s.store().find(PRIZES, w.getString("prize_id"));
                out.put(new JSONObject().put("id", w.getString("id")).put("create_time", String.valueOf(time(w) / 1000))
                        .put("title", prize.getString("title")).put("type", prize.getString("type")).put("use_status", w.optString("use_status", "0"))
                        .put("validity_period", validity(w, prize)).put("indexpic", pic("p" + prize.getString("id") + ".jpg", 200, 200)));
            }
            return out.toString();
        });

        s.route("/" + M + "/my_record_detail", req -> {
            JSONObject member = CoreRoutes.memberByToken(s, req.param("access_token"));
            if (member == null) return error("NO_ACCESS_TOKEN", "NO_ACCESS_TOKEN");
            // id: one of the member's win records, else a prize id (the member's latest win of it).
            String id = req.param("id", "");
            JSONObject w = null;
            for (JSONObject o : latestFirst(s.store().where(WINS, "member_name", member.getString("name")))) {
                if (id.equals(o.optString("id"))) w = o;
            }
            for (JSONObject o : latestFirst(s.store().where(WINS, "member_name", member.getString("name")))) {
                if (w == null && id.equals(o.optString("prize_id"))) w = o;
            }
            if (w == null) return error("NOT_FOUND", "没有这条中奖记录");
            JSONObject prize = s.store().find(PRIZES, w.getString("prize_id"));
            return new JSONObject().put("id", w.getString("id")).put("win_temp_id", w.getString("id")).put("title", prize.getString("title"))
                    .put("type", prize.getString("type")).put("award_brief", prize.getString("win_value"))
                    .put("create_time", String.valueOf(time(w) / 1000)).put("validity_period", validity(w, prize))
                    .put("use_status", w.optString("use_status", "0")).put("receive_type", "1")
                    .put("receive_user_name", w.optString("receive_user_name")).put("phone", w.optString("phone"))
                    .put("address", w.optString("address"))
                    .put("qrcodeurl", "http://api.example/" + M + "/verify?win_id=" + w.getString("id"))
                    .put("indexpic", pic("p" + prize.getString("id") + ".jpg", 200, 200)).toString();
        });

        // The general rule page: the rule of each of today's activities.
        s.route("/" + M + "/lottery_game_rule", req -> {
            StringBuilder page = new StringBuilder("<html><body><h3>活动规则</h3>");
            for (JSONObject a : s.store().filter(ACTS, o -> o.optInt("day") == 0)) {
                page.append("<p>").append(a.getString("title")).append("：").append(a.optString("rule", DEFAULT_RULE)).append("</p>");
            }
            return page.append("</body></html>").toString();
        });

        s.route("/" + M + "/lottery_game_rule_cj", req -> {
            JSONObject a = s.store().find(ACTS, req.param("id", ""));
            return a == null ? null : "<html><body><h3>" + a.getString("title") + "</h3><p>" + a.optString("rule", DEFAULT_RULE) + "</p></body></html>";
        });
    }

    /** A list item: the activity with its times of the day, its status and its picture. */
    static JSONObject listItem(JSONObject a) throws Exception {
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        String status = status(a);
        JSONObject o = new JSONObject().put("id", a.getString("id")).put("title", a.getString("title"))
                .put("create_time", String.valueOf(start(a) / 1000)).put("co_time_starttime", hm.format(new Date(start(a))))
                .put("co_time_endtime", hm.format(new Date(end(a)))).put("act_do_status", status)
                .put("act_do_msg", "1090".equals(status) ? "未开始" : "1100".equals(status) ? "已结束" : "进行中")
                .put("act_do_color", "1090".equals(status) ? "#9e9e9e" : "1100".equals(status) ? "#616161" : "#fe4a6f")
                .put("need_attend_password", a.optString("need_attend_password", "0"))
                .put("co_request_probality", a.optString("co_request_probality", "100")).put("outlink", a.optString("outlink"))
                .put("notice_type", a.optString("notice_type", "3")).put("indexpic", pic("a" + a.getString("id") + ".jpg", 704, 260));
        // An activity's password is not given away in the list; one without a password is opened by its code.
        if (!"1".equals(a.optString("need_attend_password"))) o.put("co_attend_password", password(a));
        if (a.has("unaward_feedback")) o.put("unaward_feedback", a.getJSONArray("unaward_feedback"));
        return o;
    }

    static String status(JSONObject a) {
        long now = System.currentTimeMillis();
        return now < start(a) ? "1090" : now > end(a) ? "1100" : "1080";
    }

    static long base(JSONObject a) {
        return a.optInt("day") == 0 ? System.currentTimeMillis() : midnight(a.optInt("day"));
    }

    static long start(JSONObject a) {
        return base(a) + a.optInt("start_min") * 60000L;
    }

    static long end(JSONObject a) {
        return base(a) + a.optInt("end_min") * 60000L;
    }

    /** Local midnight, days from today. */
    static long midnight(int days) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, days);
        return c.getTimeInMillis();
    }

    static String password(JSONObject a) {
        return a.optString("co_attend_password", "sk" + a.optString("id"));
    }

    static String brief(JSONObject a) {
        return a.optString("brief", a.optString("title") + "，摇一摇赢好礼");
    }

    /** A win's time: seeded wins by days_ago, new ones by the time they were drawn. */
    static long time(JSONObject w) {
        return w.has("time") ? w.optLong("time") : System.currentTimeMillis() - w.optInt("days_ago") * 86400000L;
    }

    static String validity(JSONObject w, JSONObject prize) {
        int days = prize.optInt("valid_days");
        return days == 0 ? "0" : String.valueOf((time(w) + days * 86400000L) / 1000);
    }

    static List<JSONObject> latestFirst(List<JSONObject> wins) {
        List<JSONObject> out = new ArrayList<>(wins);
        out.sort((x, y) -> Long.compare(time(y), time(x)));
        return out;
    }

    static int drawsLeft(StubServer s, JSONObject a, JSONObject member) {
        long today = midnight(0);
        int used = s.store().filter(DRAWS, d -> a.optString("id").equals(d.optString("act_id"))
                && member.optString("id").equals(d.optString("member_id")) && d.optLong("time") >= today).size();
        return Math.max(0, a.optInt("lottery_num", 5) - used);
    }

    /** A prize with stock left, each unit of stock an equal chance; null when none is left. */
    static JSONObject pickByStock(StubServer s, JSONObject a) {
        List<JSONObject> left = s.store().filter(PRIZES, p -> a.optString("id").equals(p.optString("act_id")) && p.optInt("stock") > 0);
        int total = 0;
        for (JSONObject p : left) total += p.optInt("stock");
        if (total == 0) return null;
        int n = random.nextInt(total);
        for (JSONObject p : left) {
            n -= p.optInt("stock");
            if (n < 0) return p;
        }
        return null;
    }

    static JSONArray prizes(StubServer s, JSONObject a) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject p : s.store().where(PRIZES, "act_id", a.getString("id"))) out.put(prizeJson(p));
        return out;
    }

    static JSONObject prizeJson(JSONObject p) throws Exception {
        return new JSONObject().put("id", p.getString("id")).put("rc_id", p.getString("act_id")).put("title", p.getString("title"))
                .put("type", p.getString("type")).put("win_value", p.getString("win_value")).put("win_temp_id", "")
                .put("indexpic", pic("p" + p.getString("id") + ".jpg", 200, 200));
    }

    static JSONObject pic(String file, int w, int h) throws Exception {
        return new JSONObject().put("host", "http://img.example/").put("dir", "shake/").put("filepath", "").put("filename", file)
                .put("imgwidth", String.valueOf(w)).put("imgheight", String.valueOf(h));
    }

    static String error(String code, String text) throws Exception {
        return new JSONObject().put("ErrorCode", code).put("ErrorText", text).toString();
    }

    static JSONObject first(List<JSONObject> list) {
        return list.isEmpty() ? null : list.get(0);
    }
}
