/*
 * Holds one complaint or suggestion record as a mutable bean: text fields for its numbers, title,
 * content, submitter name and phone, submission time, receiving unit id and name, three status
 * flags kept as strings, and three untyped spare slots. It also carries a verification id and
 * code, so a submission and its check travel in one object. There is only the implicit no-argument
 * constructor and plain getters and setters with no validation or conversion, so any field stays
 * null until it is set.
 */
package com.dradador.nxpolice.bean;

public class FeedBackBean {
    private String guid;      // 投诉/建议编号
    private String jyno;      // 投诉建议编号
    private String jytitle;   // 标题
    private String jycontent; // 投诉/建议内容
    private String jyusername;// 投诉/建议人姓名
    private String jyuserphone;// 投诉/建议人联系电话
    /**
     * The submission time is kept as plain text, and no date format is enforced here.
     */
    private String jydate;    // 投诉/建议提交时间
    private String jyorgid;   // 投诉/建议接收单位
    private String jyorgname; // 投诉/建议接收单位名称
    /**
     * The three flags are strings, not booleans, so the values they accept are decided by whoever
     * fills and reads them, not by this class.
     */
    private String isreply;   // 是否回复
    private String ispublic;  // 是否公开
    private String isdelect;  // 是否删除
    /**
     * The spare slots are typed Object, so readers must cast them back to whatever type was stored
     * in them.
     */
    private Object temp1;     // 预留属性1
    private Object temp2;     // 预留属性2
    private Object temp3;     // 预留属性3

    /**
     * The verification pair has no tie to the record fields above, and it is set and read
     * separately through its own accessors.
     */
    private String validateId;   // 验证码识别号
    private String validateCode; // 验证码

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getJyno() {
        return jyno;
    }

    public void setJyno(String jyno) {
        this.jyno = jyno;
    }

    public String getJytitle() {
        return jytitle;
    }

    public void setJytitle(String jytitle) {
        this.jytitle = jytitle;
    }

    public String getJycontent() {
        return jycontent;
    }

    public void setJycontent(String jycontent) {
        this.jycontent = jycontent;
    }

    public String getJyusername() {
        return jyusername;
    }

    public void setJyusername(String jyusername) {
        this.jyusername = jyusername;
    }

    public String getJyuserphone() {
        return jyuserphone;
    }

    public void setJyuserphone(String jyuserphone) {
        this.jyuserphone = jyuserphone;
    }

    public String getJydate() {
        return jydate;
    }

    public void setJydate(String jydate) {
        this.jydate = jydate;
    }

    public String getJyorgid() {
        return jyorgid;
    }

    public void setJyorgid(String jyorgid) {
        this.jyorgid = jyorgid;
    }

    public String getJyorgname() {
        return jyorgname;
    }

    public void setJyorgname(String jyorgname) {
        this.jyorgname = jyorgname;
    }

    public String getIsreply() {
        return isreply;
    }

    public void setIsreply(String isreply) {
        this.isreply = isreply;
    }

    public String getIspublic() {
        return ispublic;
    }

    public void setIspublic(String ispublic) {
        this.ispublic = ispublic;
    }

    public String getIsdelect() {
        return isdelect;
    }

    public void setIsdelect(String isdelect) {
        this.isdelect = isdelect;
    }

    public Object getTemp1() {
        return temp1;
    }

    public void setTemp1(Object temp1) {
        this.temp1 = temp1;
    }

    public Object getTemp2() {
        return temp2;
    }

    public void setTemp2(Object temp2) {
        this.temp2 = temp2;
    }

    public Object getTemp3() {
        return temp3;
    }

    public void setTemp3(Object temp3) {
        this.temp3 = temp3;
    }

    public String getValidateId() {
        return validateId;
    }

    public void setValidateId(String validateId) {
        this.validateId = validateId;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
}
