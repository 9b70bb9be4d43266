/*
 * Stores one entry's sixteen fields as Strings with no conversion or checks, each null until its
 * setter runs. Nine fields have getters. id, status, is_login, is_verifycode, is_credit,
 * process_status and prize have setters only, so other code can store them but not read them back
 * through this class.
 */
package com.zenbefen.android.factory.bean;

/**
 * One sign-up entry as SignUpJsonUtil reads it; every field is the server's string.
 */
public class SignUpBean {

    private String id;
    private String title;
    private String brief;
    private String status;
    private String is_login;
    /**
     * count and apply_nums are numbers in text form, so arithmetic on them needs a parse, which
     * throws NumberFormatException for null or non-numeric text.
     */
    private String count;
    private String is_verifycode;
    private String is_credit;
    /**
     * url is kept exactly as given, with no check that it is a well-formed link.
     */
    private String url;
    private String process;
    /**
     * process, process_status, apply_status and active_status are separate strings, and setting
     * one never updates another, so whatever fills the object must set each one it needs.
     */
    private String process_status;
    private String apply_status;
    private String active_status;
    private String prize;
    private String apply_nums;
    private String indexpic;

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

    public void setStatus(String status) {
        this.status = status;
    }

    public void setIs_login(String is_login) {
        this.is_login = is_login;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setIs_verifycode(String is_verifycode) {
        this.is_verifycode = is_verifycode;
    }

    public void setIs_credit(String is_credit) {
        this.is_credit = is_credit;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public void setProcess_status(String process_status) {
        this.process_status = process_status;
    }

    public String getApply_status() {
        return apply_status;
    }

    public void setApply_status(String apply_status) {
        this.apply_status = apply_status;
    }

    public String getActive_status() {
        return active_status;
    }

    public void setActive_status(String active_status) {
        this.active_status = active_status;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getApply_nums() {
        return apply_nums;
    }

    public void setApply_nums(String apply_nums) {
        this.apply_nums = apply_nums;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }
}
