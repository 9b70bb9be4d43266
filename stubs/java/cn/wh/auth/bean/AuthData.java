// Stand-in for the cn.wh.auth identity SDK (not served): the data of a passed identity check.
package cn.wh.auth.bean;

public class AuthData {
    private final String idCardAuthData;
    private final String certPwdData;

    public AuthData(String idCardAuthData, String certPwdData) {
        this.idCardAuthData = idCardAuthData;
        this.certPwdData = certPwdData;
    }

    public String getIdCardAuthData() {
        return idCardAuthData;
    }

    public String getCertPwdData() {
        return certPwdData;
    }
}
