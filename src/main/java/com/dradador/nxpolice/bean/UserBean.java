package com.dradador.nxpolice.bean;

/**
 * 登录用户
 */
public class UserBean {
    private String guid;
    private String acountId;     // 账号(手机号)
    private String password;
    private String realName;
    private String idNum;
    private String authStatus;   // 实人认证状态：0 未认证，1 审核中，2 已认证
    private String token;
    private boolean inAuth;      // 本机已提交实人认证，等待审核

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getAcountId() {
        return acountId;
    }

    public void setAcountId(String acountId) {
        this.acountId = acountId;
    }

    public String getPassword() {
        return password;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isInAuth() {
        return inAuth;
    }

    public void setInAuth(boolean inAuth) {
        this.inAuth = inAuth;
    }

    /**
     * 实人认证结果，无状态时为 0
     */
    public int checkAuthResult() {
        try {
            return Integer.parseInt(authStatus);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
