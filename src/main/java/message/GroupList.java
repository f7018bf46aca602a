/*
 * Holds one group-chat entry for the conversation list: group id, banner users, title, last
 * message text, read state, unread count, time, hidden flag, draft, type and mute flag, each with
 * a getter and a setter. avatarList is kept only in memory and has no constructor argument. Every
 * field is an object type and starts as null, so callers that unbox the Boolean or number fields
 * need a null check.
 */
package message;

import com.ixnefen.app.model.Entry;

import java.util.ArrayList;

public class GroupList extends Entry {
    private static final long serialVersionUID = 7513792424534168279L;
    /**
     * This is the only field the one-argument constructor sets.
     */
    private Long groupId;
    private String bannerUsers; //显示头像的用户
    private String title; //群名称
    private String lastMsgContent; //最后一条消息的内容
    private Boolean hasRead; //最后一条是否已读
    private Integer unReadNum; //未读消息的数量
    private Long createTime;//创建者添加的时间 也是最新消息的时间
    private Boolean isHidden; //是否隐藏
    private String draft; //草稿
    private Integer type;//消息类型 群聊

    //拓展字段
    private ArrayList<String> avatarList; //头像列表
    /**
     * Although it is listed among the extension fields, the full constructor does set it.
     */
    private Boolean isMute; //是否消息通知 0 不通知

    /**
     * Leaves every field null.
     */
    public GroupList() {
    }

    public GroupList(Long groupId) {
        this.groupId = groupId;
    }

    /**
     * Sets every field except avatarList, in the order given.
     */
    public GroupList(Long groupId, String bannerUsers, String title, String lastMsgContent, Boolean hasRead, Integer unReadNum, Long createTime, Boolean isHidden, String draft, Integer type, Boolean isMute) {
        this.groupId = groupId;
        this.bannerUsers = bannerUsers;
        this.title = title;
        this.lastMsgContent = lastMsgContent;
        this.hasRead = hasRead;
        this.unReadNum = unReadNum;
        this.createTime = createTime;
        this.isHidden = isHidden;
        this.draft = draft;
        this.type = type;
        this.isMute = isMute;
    }

    /**
     * Returns the stored list itself, so changes made to it show up in this object.
     */
    public ArrayList<String> getAvatarList() {
        return avatarList;
    }

    public void setAvatarList(ArrayList<String> avatarList) {
        this.avatarList = avatarList;
    }

    public Long getGroupId() {
        return this.groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getBannerUsers() {
        return this.bannerUsers;
    }

    public void setBannerUsers(String bannerUsers) {
        this.bannerUsers = bannerUsers;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLastMsgContent() {
        return this.lastMsgContent;
    }

    public void setLastMsgContent(String lastMsgContent) {
        this.lastMsgContent = lastMsgContent;
    }

    public Boolean getHasRead() {
        return this.hasRead;
    }

    public void setHasRead(Boolean hasRead) {
        this.hasRead = hasRead;
    }

    /**
     * Returns null, not zero, when no count has been set.
     */
    public Integer getUnReadNum() {
        return this.unReadNum;
    }

    public void setUnReadNum(Integer unReadNum) {
        this.unReadNum = unReadNum;
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Boolean getIsHidden() {
        return this.isHidden;
    }

    public void setIsHidden(Boolean isHidden) {
        this.isHidden = isHidden;
    }

    public String getDraft() {
        return this.draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public Integer getType() {
        return this.type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Is null for objects built with the no-argument or id-only constructor unless setIsMute has
     * been called.
     */
    public Boolean getIsMute() {
        return this.isMute;
    }

    public void setIsMute(Boolean isMute) {
        this.isMute = isMute;
    }

}
