/*
 * Parameter object carried inside H5Bean. It holds an authorization value, isCode, a redirect URL
 * and commonType. It also holds a group of recipient fields for a delivery address (name, phone,
 * certificate number, province/city/region codes, region name, detail text, address id), plus a
 * phone and a name. Every field is a String with a plain getter and setter. toString lists every
 * field.
 */
package com.nx.nxapp.libLogin.bean;

import java.io.Serializable;

public class H5SubObject implements Serializable {

    /**
     * Authorization : 123456789abcdefghj
     */

    private String Authorization;

    /**
     * Kept as a String, not a number, like the same field in the other beans.
     */
    private String isCode;

    /**
     * Stored as given; nothing here checks its form.
     */
    private String redirectUrl;

    /**
     * 10990:最小 10991：为当次流程的最大
     */
    private String commonType;

    /**
     * The recipient fields below are independent: none of the setters checks or fills in another.
     * A caller must set the name, phone and region fields together to get a full address.
     */
    private String recipientName;
    private String recipientPhoneNo;
    private String certNo;
    private String recipientProvinceCode;
    private String recipientCityCode;
    private String recipientRegionCode;
    /**
     * Kept next to the region code, so a display name travels with the code and no lookup is
     * needed here.
     */
    private String recipientRegionName;
    private String recipientAddressDetail;
    /**
     * Kept separate from the recipient detail fields; setting one does not update the other.
     */
    private String userAddressId;
    private String phone;
    private String name;

    public String getRecipientRegionName() {
        return recipientRegionName;
    }

    public void setRecipientRegionName(String recipientRegionName) {
        this.recipientRegionName = recipientRegionName;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getRecipientPhoneNo() {
        return recipientPhoneNo;
    }

    public void setRecipientPhoneNo(String recipientPhoneNo) {
        this.recipientPhoneNo = recipientPhoneNo;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getRecipientProvinceCode() {
        return recipientProvinceCode;
    }

    public void setRecipientProvinceCode(String recipientProvinceCode) {
        this.recipientProvinceCode = recipientProvinceCode;
    }

    public String getRecipientCityCode() {
        return recipientCityCode;
    }

    public void setRecipientCityCode(String recipientCityCode) {
        this.recipientCityCode = recipientCityCode;
    }

    public String getRecipientRegionCode() {
        return recipientRegionCode;
    }

    public void setRecipientRegionCode(String recipientRegionCode) {
        this.recipientRegionCode = recipientRegionCode;
    }

    public String getRecipientAddressDetail() {
        return recipientAddressDetail;
    }

    public void setRecipientAddressDetail(String recipientAddressDetail) {
        this.recipientAddressDetail = recipientAddressDetail;
    }

    public String getUserAddressId() {
        return userAddressId;
    }

    public void setUserAddressId(String userAddressId) {
        this.userAddressId = userAddressId;
    }

    public String getCommonType() {
        return commonType;
    }

    public void setCommonType(String commonType) {
        this.commonType = commonType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAuthorization() {
        return Authorization;
    }

    public void setAuthorization(String authorization) {
        // The field is named with a capital A, so the setter assigns without this; the lowercase
        // parameter does not shadow it.
        Authorization = authorization;
    }

    public String getIsCode() {
        return isCode;
    }

    public void setIsCode(String isCode) {
        this.isCode = isCode;
    }

    @Override
    public String toString() {
        return "H5SubObject{" +
                "Authorization='" + Authorization + '\'' +
                ", isCode='" + isCode + '\'' +
                ", redirectUrl='" + redirectUrl + '\'' +
                ", commonType='" + commonType + '\'' +
                ", recipientName='" + recipientName + '\'' +
                ", recipientPhoneNo='" + recipientPhoneNo + '\'' +
                ", certNo='" + certNo + '\'' +
                ", recipientProvinceCode='" + recipientProvinceCode + '\'' +
                ", recipientCityCode='" + recipientCityCode + '\'' +
                ", recipientRegionCode='" + recipientRegionCode + '\'' +
                ", recipientRegionName='" + recipientRegionName + '\'' +
                ", recipientAddressDetail='" + recipientAddressDetail + '\'' +
                ", userAddressId='" + userAddressId + '\'' +
                ", phone='" + phone + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
