/*
 * Holds one chat-room message: its content, message type, sender, timestamps and group or session
 * ids, together with client-side flags for display, send progress and voice playback. Send state,
 * message type and display type are plain ints, and the constants declared at the top are the
 * values callers are expected to store in them. setMessage copies most of another message into
 * this one and forces the native display type. equals matches messages by the client-side appMsgId
 * when the argument has one, and by server messageId otherwise. getPhotoUrl yields a URL only for
 * picture and DAKA messages.
 */
package com.ixnefen.app.model.chat;

import android.text.TextUtils;

import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.model.order.ProductModel;
import com.ixnefen.app.model.user.UserInfoModel;
import com.ixnefen.app.utils.chatroom.PhotoUtils;

public class MessageModel extends BaseChatRoomModel implements PhotoUtils.Photoable {

    /**
     * Fixes the serialized form's version, so instances written with this value can still be read
     * back after the class changes.
     */
    private static final long serialVersionUID = 7197495679216374916L;
    /**
     * These are the values sendState holds; STATE_SEND_NOTHING (-2) is outside the failure,
     * success and sending trio and is never assigned anywhere in this class.
     */
    public static final int STATE_SEND_FAILURE = -1; //消息发送失败
    public static final int STATE_SEND_SUCCESS = 0;  //消息发送成功
    public static final int STATE_SEND_SENDING = 1;  // 正在发送
    public static final int STATE_SEND_NOTHING = -2;

    //普通消息
    public static final int MESSAGE_TYPE_ORDINARY = 0;
    //图片
    public static final int MESSAGE_TYPE_PIC = 1;
    //语音
    public static final int MESSAGE_TYPE_SOUND = 2;
    //url链接
    public static final int MESSAGE_TYPE_URL = 3;
    //打卡
    public static final int MESSAGE_TYPE_DAKA = 4;
    //产品
    public static final int MESSAGE_TYPE_PRODUCT = 5;
    //无聊天室
    public static final int MESSAGE_TYPE_NO_CHATROOM = 999;

    /**
     * These are the values displayType holds; a new instance starts at 0, which is
     * DISPLAY_TYPE_WEB, and setMessage always switches it to DISPLAY_TYPE_NATIVE.
     */
    public static final int DISPLAY_TYPE_WEB = 0;
    public static final int DISPLAY_TYPE_NATIVE = 1;


    /**
     * 当前的消息显示在什么地方
     */
    private int displayType;

    /**
     * 发送的状态 1.正在发送，发送成功，发送失败
     */
    private int sendState;


    /**
     * 语音消息时长
     */
    private long audioDuration;

    /**
     * Path of a local copy of the media; it is exposed through getLocalPath for the Photoable
     * contract and is carried over by setMessage.
     */
    private String localPath;

    /**
     * 产品消息的数据
     */
    private ProductModel productData;

    /**
     * 消息是否被滚动条显示的时候显示过，如显示过则不在显示，没显示过则显示 控制滚动条显示的阴影
     */
    private Boolean isBeenShowTime = false;

    /**
     * 是否显示滚动条上的阴影 控制滚动条显示的阴影 如果isShowTime为true，滚动条上显示显示阴影，否则显示白色背景
     */
    private Boolean isShowTime = true;

    /**
     * 声音是否被播放过，滚动条如果被刷新或者fragment被重新加载时，直接添加语音图标，而不自动播放.
     */
    private boolean isReadAudio;

    /**
     * 是否正在播放语音，配合isReadAudio来判断播放状态
     */
    private boolean isPlayAudio = false;

    /**
     * 是否自动播放语音
     */
    private boolean isAutoReadAudio;

    /**
     * 自己的Id
     */
    private String currentUserID;

    /**
     * 动态的时间
     */
    private String showCreateTime;
    /**
     * 发送消息的用户
     */
    private UserInfoModel user;

    /**
     * 消息的类型
     */
    private int messageType;

    /**
     * 发送的时间
     */
    private long create_time;

    /**
     * 艾特的人
     */
    private ListEntry atUsers;

    /**
     * 消息是否是自己的
     */
    private int isOwn;

    /**
     * 消息ID
     */
    private int messageId;

    /**
     * Client-side message id; when the message passed to equals has a non-empty one, that id
     * decides the match instead of messageId.
     */
    private String appMsgId;

    /**
     * 专家接收的用户ID(app发给后台)
     */
    private String receiverUserId;

    /**
     * Starts at -1; inside this class it is read only by toString, and setMessage does not carry
     * it over.
     */
    private int updateMessageId = -1;

    /**
     * 消息内容
     */
    private String content;

    /**
     * Decides isPrivate: an empty value or "0" counts as a private chat, and any other value
     * counts as a group chat.
     */
    private String group_id;

    /**
     * Like group_id and targetId, this is not copied by setMessage, so a target keeps its own
     * value.
     */
    private String session_id;

    private String targetId;

    private boolean isTop = false;

    /**
     * setMessage assigns the same HtmlModel reference, so the two messages share one object rather
     * than holding separate copies.
     */
    private HtmlModel htmlData;

    /**
     * 图片地址
     */
    private String imgUrls;

    /**
     * 打卡类型
     */
    private int dakaType;

    private int pathCount;

    private int postCnt;

    public int getIsOwn() {
        return isOwn;
    }

    public void setIsOwn(int isOwn) {
        this.isOwn = isOwn;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public UserInfoModel getUser() {
        return user;
    }

    public void setUser(UserInfoModel user) {
        this.user = user;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int type) {
        displayType = type;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    /**
     * Overwrites this message with the other message's core, media, audio and send fields, and
     * calls each getter directly, so a null msg throws NullPointerException. Object fields such as
     * user and atUsers end up shared with msg. Group and session ids, receiverUserId, productData,
     * showCreateTime, updateMessageId and the time-shadow, auto-play and playing flags keep this
     * object's current values.
     */
    public void setMessage(MessageModel msg) {
        messageId = msg.getMessageId();
        isOwn = msg.getIsOwn();
        content = msg.getContent();
        create_time = msg.getCreate_time();
        user = msg.getUser();
        messageType = msg.getMessageType();
        htmlData = msg.getHtmlData();
        atUsers = msg.getAtUsers();
        localPath = msg.getLocalPath();
        // Set unconditionally, whatever msg's displayType is, so any message filled through
        // setMessage renders natively.
        displayType = MessageModel.DISPLAY_TYPE_NATIVE;

        sendState = msg.getSendState();
        audioDuration = msg.getAudioDuration();
        isReadAudio = msg.isReadAudio();
        imgUrls = msg.getImgUrls();
        pathCount = msg.getPathCount();
        dakaType = msg.getDakaType();
        postCnt = msg.getPostCnt();
        appMsgId = msg.getAppMsgId();
        currentUserID = msg.getCurrentUserID();
        isTop = msg.isTop();
    }

    public boolean isAutoReadAudio() {
        return isAutoReadAudio;
    }

    public void setAutoReadAudio(boolean isAutoReadAudio) {
        this.isAutoReadAudio = isAutoReadAudio;
    }

    public boolean isPlayAudio() {
        return isPlayAudio;
    }

    public void setPlayAudio(boolean isPlayAudio) {
        this.isPlayAudio = isPlayAudio;
    }

    public Boolean getIsBeenShowTime() {
        return isBeenShowTime;
    }

    public void setIsBeenShowTime(Boolean isBeenShowTime) {
        this.isBeenShowTime = isBeenShowTime;
    }

    public Boolean getIsShowTime() {
        return isShowTime;
    }

    public void setIsShowTime(Boolean isShowTime) {
        this.isShowTime = isShowTime;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public HtmlModel getHtmlData() {
        return htmlData;
    }

    public void setHtmlData(HtmlModel htmlData) {
        this.htmlData = htmlData;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public ProductModel getProductData() {
        return productData;
    }

    public void setProductData(ProductModel productData) {
        this.productData = productData;
    }

    /**
     * @return boolean
     * @Title: isPrivate
     * @Description: 是否是私聊
     */

    public boolean isPrivate() {
        // 群的时候
        if (!TextUtils.isEmpty(this.getGroup_id()) && !this.getGroup_id().equals("0")) {
            // For a group message the result is false whether or not session_id is set; for
            // example, group_id "12" gives false, while "0" or an empty group_id gives true.
            if (TextUtils.isEmpty(this.getSession_id())) {
                return false;
            } else {
                return false;
            }
        } else {
            // 私聊的时候
            return true;
        }
    }

    @Override
    public String getPhotoUrl() {
        // Returns content as the photo URL, so picture and DAKA messages must store the image
        // address in content; for example, a message of type 2 (sound) gets null here.
        if (this.messageType == MessageModel.MESSAGE_TYPE_PIC || this.messageType == MessageModel.MESSAGE_TYPE_DAKA) {
            return this.getContent();
        }
        return null;
    }

    @Override
    public int getResId() {
        // Always returns 0, meaning a message supplies its photo only through a URL or a local
        // path, never through a resource id.
        return 0;
    }

    @Override
    public int entryCompare() {
        // Returns create_time narrowed to int, which keeps only its low 32 bits, so any ordering
        // built on entryCompare sees that truncated value.
        return (int) this.getCreate_time();
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    @Override
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public ListEntry getAtUsers() {
        return atUsers;
    }

    public void setAtUsers(ListEntry atUsers) {
        this.atUsers = atUsers;
    }

    public long getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(long voiceLength) {
        this.audioDuration = voiceLength;
    }

    public String getShowCreateTime() {
        return showCreateTime;
    }

    public void setShowCreateTime(String showCreateTime) {
        this.showCreateTime = showCreateTime;
    }

    public boolean isReadAudio() {
        return isReadAudio;
    }

    public void setReadAudio(boolean isReadVoice) {
        this.isReadAudio = isReadVoice;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public int getDakaType() {
        return dakaType;
    }

    public void setDakaType(int dakaType) {
        this.dakaType = dakaType;
    }

    public String getReceiverUserId() {
        return receiverUserId;
    }

    public void setReceiverUserId(String receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    public int getPathCount() {
        return pathCount;
    }

    public void setPathCount(int pathCount) {
        this.pathCount = pathCount;
    }

    public int getPostCnt() {
        return postCnt;
    }

    public void setPostCnt(int postCnt) {
        this.postCnt = postCnt;
    }

    public String getCurrentUserID() {
        return currentUserID;
    }

    public void setCurrentUserID(String currentUserID) {
        this.currentUserID = currentUserID;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getAppMsgId() {
        return appMsgId;
    }

    public void setAppMsgId(String appMsgId) {
        this.appMsgId = appMsgId;
    }

    /**
     * Overloads rather than overrides Object.equals, so Java picks it only when the argument's
     * static type is MessageModel. Collections that call equals(Object) use the inherited method
     * instead.
     */
    public boolean equals(MessageModel msg) {
        if (msg != null) {
            if (TextUtils.isEmpty(msg.getAppMsgId())) {
                // If the argument has no appMsgId, the server ids are compared, and an id of 0
                // never matches; for example, ids 5 and 5 give true, and 0 and 0 give false.
                return msg.getMessageId() != 0 && msg.getMessageId() == this.getMessageId();
            } else {
                // The argument's appMsgId is the one tested, so if this message's appMsgId is null
                // while the argument's is set, the result is false.
                return msg.getAppMsgId().equals(this.getAppMsgId());
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Prints every field, including the ones setMessage skips, which makes it useful for
        // checking what a copy actually carried over.
        return "Message [messageId=" + messageId + ", updateMessageId=" + updateMessageId + ", isOwn=" + isOwn + ", content=" + content
                + ", messageType=" + messageType + ", create_time=" + create_time + ", showCreateTime=" + showCreateTime + ", user=" + user + ", localPath=" + localPath
                + ", atUsers=" + atUsers + ", htmlData=" + htmlData + ", imgUrls=" + imgUrls + ", dakaType=" + dakaType + ", pathCount=" + pathCount + ", postCnt=" + postCnt
                + ", targetId=" + targetId + ", group_id=" + group_id + ", session_id=" + session_id + ", appMsgId=" + appMsgId + ", receiverUserId=" + receiverUserId
                + ", currentUserID=" + currentUserID + ", productData=" + productData + ", isTop=" + isTop + ", displayType=" + displayType + ", sendState=" + sendState
                + ", isShowTime=" + isShowTime + ", isBeenShowTime=" + isBeenShowTime + ", isPlayAudio=" + isPlayAudio + ", isReadAudio=" + isReadAudio + ", audioDuration="
                + audioDuration + ", isAutoReadAudio=" + isAutoReadAudio + "]";
    }
}
