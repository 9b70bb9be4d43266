/*
 * Every field here is independent: it is null until its setter runs, and nothing converts or
 * checks it, so callers must null-check whatever they read rather than expect a complete record.
 * Twenty-eight fields have both a getter and a setter. live_id, receive_type, coupon_code, c_code,
 * qrcode, exchange_address and exchange_url have setters only.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * 摇一摇: an activity of the list, a draw result (code, msg, prize), a winner of the ticker,
 * a win record or a win record's detail; each parser fills the fields its answer holds.
 */
public class ShakeRadiovisorBean {
    private String id;
    private String title;
    private String brief;
    private String create_time;
    /**
     * code and msg are Strings, so code must be compared with equals, not ==. Because code is null
     * when unset, putting the constant on the left of equals avoids a NullPointerException.
     */
    private String code;
    private String msg;
    /**
     * type and win_value are kept as text with no allowed set of values enforced here, so any
     * value the filler passes is stored as is.
     */
    private String type;
    private String win_value;
    private String win_temp_id;
    private String user_name;
    /**
     * co_request_probality stays text, so using it as a number means parsing, which throws
     * NumberFormatException on null or non-numeric text.
     */
    private String co_request_probality;
    /**
     * act_do_status, act_do_msg and act_do_color are separate fields with no link enforced between
     * them. Setting one leaves the other two as they were, so an object that is reused can pair a
     * new status with an old message or color.
     */
    private String act_do_status;
    private String act_do_msg;
    private String act_do_color;
    /**
     * need_attend_password and co_attend_password are plain text fields. Nothing here ties one to
     * the other or checks any input against them.
     */
    private String need_attend_password;
    private String co_attend_password;
    /**
     * The start and end times are stored unparsed. Comparing them as strings matches time order
     * only when both share the same format and length, e.g. "9" sorts after "10" as text.
     */
    private String co_time_starttime;
    private String co_time_endtime;
    private String outlink;
    private String notice_type;
    private String validity_period;
    private String user_status;
    /**
     * address, phone and receive_user_name are stored exactly as given, with no format check, and
     * each is null until its setter runs.
     */
    private String address;
    private String phone;
    private String receive_user_name;
    private String qucodeurl;
    /**
     * indexpic is an ImageData object rather than a URL string as in PoliticiansBean, so readers
     * reach the image through that type.
     */
    private ImageData indexpic;
    /**
     * unaward_feedbacks is null until set, so check it before iterating.
     */
    private ArrayList<String> unaward_feedbacks;
    private String live_id;
    private String receive_type;
    private String coupon_code;
    private String c_code;
    private String qrcode;
    private String exchange_address;
    private String exchange_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWin_value() {
        return win_value;
    }

    public void setWin_value(String win_value) {
        this.win_value = win_value;
    }

    public String getWin_temp_id() {
        return win_temp_id;
    }

    public void setWin_temp_id(String win_temp_id) {
        this.win_temp_id = win_temp_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCo_request_probality() {
        return co_request_probality;
    }

    public void setCo_request_probality(String co_request_probality) {
        this.co_request_probality = co_request_probality;
    }

    public String getAct_do_status() {
        return act_do_status;
    }

    public void setAct_do_status(String act_do_status) {
        this.act_do_status = act_do_status;
    }

    public String getAct_do_msg() {
        return act_do_msg;
    }

    public void setAct_do_msg(String act_do_msg) {
        this.act_do_msg = act_do_msg;
    }

    public String getAct_do_color() {
        return act_do_color;
    }

    public void setAct_do_color(String act_do_color) {
        this.act_do_color = act_do_color;
    }

    public String getNeed_attend_password() {
        return need_attend_password;
    }

    public void setNeed_attend_password(String need_attend_password) {
        this.need_attend_password = need_attend_password;
    }

    public String getCo_attend_password() {
        return co_attend_password;
    }

    public void setCo_attend_password(String co_attend_password) {
        this.co_attend_password = co_attend_password;
    }

    public String getCo_time_starttime() {
        return co_time_starttime;
    }

    public void setCo_time_starttime(String co_time_starttime) {
        this.co_time_starttime = co_time_starttime;
    }

    public String getCo_time_endtime() {
        return co_time_endtime;
    }

    public void setCo_time_endtime(String co_time_endtime) {
        this.co_time_endtime = co_time_endtime;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getNotice_type() {
        return notice_type;
    }

    public void setNotice_type(String notice_type) {
        this.notice_type = notice_type;
    }

    public String getValidity_period() {
        return validity_period;
    }

    public void setValidity_period(String validity_period) {
        this.validity_period = validity_period;
    }

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReceive_user_name() {
        return receive_user_name;
    }

    public void setReceive_user_name(String receive_user_name) {
        this.receive_user_name = receive_user_name;
    }

    public String getQucodeurl() {
        return qucodeurl;
    }

    public void setQucodeurl(String qucodeurl) {
        this.qucodeurl = qucodeurl;
    }

    public ImageData getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(ImageData indexpic) {
        this.indexpic = indexpic;
    }

    public ArrayList<String> getUnaward_feedbacks() {
        return unaward_feedbacks;
    }

    /**
     * The list is kept by reference, not copied, so later changes to the caller's list, or to the
     * one the getter returns, show up in this object.
     */
    public void setUnaward_feedbacks(ArrayList<String> unaward_feedbacks) {
        this.unaward_feedbacks = unaward_feedbacks;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setReceive_type(String receive_type) {
        this.receive_type = receive_type;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public void setC_code(String c_code) {
        this.c_code = c_code;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setExchange_address(String exchange_address) {
        this.exchange_address = exchange_address;
    }

    public void setExchange_url(String exchange_url) {
        this.exchange_url = exchange_url;
    }
}
