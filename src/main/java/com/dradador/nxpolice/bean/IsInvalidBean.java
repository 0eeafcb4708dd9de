/*
 * Bundles the outcome of face watermark generation with the user info text returned after upload,
 * plus a from code for the path that produced it.
 */
package com.dradador.nxpolice.bean;

/**
 * 功能：是否生成了水印及信息
 */
public class IsInvalidBean {


    /**
     * 是否面部信息生成水印成功
     */
    private boolean isInvalid;

    /**
     * 上传服务器成功后返回的szf 用户信息， 用来扫码判断是否已经生成并从服务器拉取信息
     */
    private String szfUserInfo;
    private String from; //from=0是水印图回调，from=1是扫码后非img的本地的json，from=2是扫码后从服务器下载过json

    /**
     * The parameter order (from, isInvalid, szfUserInfo) differs from the field order, so callers
     * must pass the source code first.
     */
    public IsInvalidBean(String from, boolean isInvalid, String szfUserInfo) {
        this.from = from;
        this.isInvalid = isInvalid;
        this.szfUserInfo = szfUserInfo;
    }

    public boolean isInvalid() {
        return isInvalid;
    }

    public void setInvalid(boolean invalid) {
        isInvalid = invalid;
    }

    public String getSzfUserInfo() {
        return szfUserInfo;
    }

    public void setSzfUserInfo(String szfUserInfo) {
        this.szfUserInfo = szfUserInfo;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
