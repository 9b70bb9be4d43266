// Stand-in for the cn.wh.auth identity SDK (not served): the parameters of one identity check.
package cn.wh.auth.bean;

public class WParams {
    private final String orgID;
    private final String appID;
    private final String bizSeq;
    private final int type;

    public WParams(String orgID, String appID, String bizSeq, int type) {
        this.orgID = orgID;
        this.appID = appID;
        this.bizSeq = bizSeq;
        this.type = type;
    }

    public String getOrgID() {
        return orgID;
    }

    public String getAppID() {
        return appID;
    }

    public String getBizSeq() {
        return bizSeq;
    }

    public int getType() {
        return type;
    }
}
