/*
 * Holds one app version record: download URL, content text, a numeric id, an md5 text, publish
 * time, remark, status, numeric version code and version name. The accessor names keep the
 * underscores of the fields, as in getApk_url and getV_code.
 */
package com.dradador.nxpolice.bean;

/**
 * 功能：版本信息
 */
public class VersionBean {
    private String apk_url;
    private String app_content;
    /**
     * The id is a long here, unlike the string guid of the other beans.
     */
    private long guid;
    /**
     * The checksum is only stored as text; nothing in this class computes or compares it.
     */
    private String md5;
    private String pub_time;
    private String remark;
    /**
     * status and v_code are ints with no meaning defined here, so their ranges come from whoever
     * fills the bean.
     */
    private int status;
    private int v_code;
    private String v_name;

    public String getApk_url() {
        return apk_url;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    public int getV_code() {
        return v_code;
    }

    public void setV_code(int v_code) {
        this.v_code = v_code;
    }

    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public long getGuid() {
        return guid;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getApp_content() {
        return app_content;
    }

    public void setApp_content(String app_content) {
        this.app_content = app_content;
    }

    public String getV_name() {
        return v_name;
    }

    public void setV_name(String v_name) {
        this.v_name = v_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
