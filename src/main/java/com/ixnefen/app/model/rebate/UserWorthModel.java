/*
 * A user's sharing and earnings profile: share code, QR image link, accumulated and withdrawable
 * amounts, share text, title and link, the inviter's id, the sharing user's avatar, id and name,
 * and a review flag. Every field is set through a plain setter, and the class computes nothing
 * from them.
 */
package com.ixnefen.app.model.rebate;

import com.ixnefen.app.model.Entry;

/**
 * 获取用户价值
 */
public class UserWorthModel extends Entry {

    private static final long serialVersionUID = 4340559691209930726L;
    /**
     * 用户返利列表的id
     */
    private String shareCode;
    /**
     * 	二维码图片地址
     */
    private String myqrcodeUrl;
    /**
     * 	累计获得
     */
    private double total;
    /**
     * 	引导分享语
     */
    private String shareContent;
    /**
     *邀请人Id
     */
    private int inviteUserid;
    /**
     * 	分享标题信息
     */
    private String shareTitle;
    /**
     * 	剩余获得(可提款的金额)
     */
    private double remain;
    /**
     * 	分享跳转链接
     */
    private String shareUrl;


    /**
     * avatar	分享用户头像地址
     */
    private String avatar;
    /**
     * 	分享用户Id
     */
    private int userid;
    /**
     * 分享用户真实名称
     */
    private String realname;
    /**
     * 是否通过审核的标志(1通过，0未审核)
     */
    private int flag = 0;



    /**
     * A string shareCode field also appears in RebateListModel.
     */
    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    /**
     * The QR link and shareUrl are stored as given, with no format check.
     */
    public String getMyqrcodeUrl() {
        return myqrcodeUrl;
    }

    public void setMyqrcodeUrl(String myqrcodeUrl) {
        this.myqrcodeUrl = myqrcodeUrl;
    }

    /**
     * total and remain are doubles. remain is described as the withdrawable part, but no rule here
     * keeps it at or below total.
     */
    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * inviteUserid and userid are separate ints, one for who invited and one for the sharing user,
     * and neither is checked against the other.
     */
    public int getInviteUserid() {
        return inviteUserid;
    }

    public void setInviteUserid(int inviteUserid) {
        this.inviteUserid = inviteUserid;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public double getRemain() {
        return remain;
    }

    public void setRemain(double remain) {
        this.remain = remain;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    /**
     * flag starts at 0, which the field comment reads as not yet reviewed, so a flag that was
     * never set counts as unreviewed.
     */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        // Labelled UserWorthData, this text leaves out flag, so review status does not appear in
        // it.
        return "UserWorthData{" +
                "shareCode='" + shareCode + '\'' +
                ", myqrcodeUrl='" + myqrcodeUrl + '\'' +
                ", total=" + total +
                ", shareContent='" + shareContent + '\'' +
                ", inviteUserid=" + inviteUserid +
                ", shareTitle='" + shareTitle + '\'' +
                ", remain=" + remain +
                ", shareUrl='" + shareUrl + '\'' +
                ", avatar='" + avatar + '\'' +
                ", userid=" + userid +
                ", realname='" + realname + '\'' +
                '}';
    }

}
