/*
 * Personal profile record holding names, sex, certification level and status, document number,
 * email, id, phone and photo. All fields are private with plain getters and setters. The status
 * values are Strings, so checks must use equals on the text rather than numeric comparison. Unlike
 * most beans here, it has no toString override, so printing it shows only the default class name
 * and hash.
 */
package com.nx.nxapp.libLogin.bean;

import java.io.Serializable;

public class PersonInformationBean implements Serializable {

    /**
     * newUserName : 姓名
     * personName : 姓名
     * userSex : 1
     * personCertificationLevel : 1
     * legalCertificationStatus : 1
     * userName : 1
     * documentNumber : 证件号码
     * userMail : 电子邮箱
     * id : 1
     * phoneNo : 手机号
     */

    private String newUserName;
    private String personName;
    //0 女 1男
    private String userSex;
    //未实名认证0：运安未实名 ，1：运安初级，2：运安中级，3：运安高级
    private String personCertificationLevel;
    //法人未认证0：法人未认证 ，1：已认证，2：认证失败
    private String legalCertificationStatus;
    private String userName;
    private String documentNumber;
    private String userMail;
    /**
     * The only numeric field. It is 0 rather than null when absent, so 0 cannot be told apart from
     * a missing id.
     */
    private int id;
    private String phoneNo;
    /**
     * Stored as a String and never checked, so it may be null or empty.
     */
    private String userPhoto;

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getNewUserName() {
        return newUserName;
    }

    public void setNewUserName(String newUserName) {
        this.newUserName = newUserName;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getPersonCertificationLevel() {
        return personCertificationLevel;
    }

    public void setPersonCertificationLevel(String personCertificationLevel) {
        this.personCertificationLevel = personCertificationLevel;
    }

    public String getLegalCertificationStatus() {
        return legalCertificationStatus;
    }

    public void setLegalCertificationStatus(String legalCertificationStatus) {
        this.legalCertificationStatus = legalCertificationStatus;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public String getUserMail() {
        return userMail;
    }

    public void setUserMail(String userMail) {
        this.userMail = userMail;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
