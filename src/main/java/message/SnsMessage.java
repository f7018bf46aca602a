/*
 * Represents one chat message: its stored fields, the sender's user info and several display-only
 * fields, and it can be handed to PhotoUtils as a Photoable. The fifteen-argument constructor
 * fills the stored fields. atUserInfo, userList and the fields after the marker comment are set
 * only through setters. For photo handling, getPhotoUrl returns content for image messages,
 * getLocalPath returns the local file path and getResId always returns 0. toString lists every
 * field.
 */
package message;

import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.chat.ProductShareModel;
import com.ixnefen.app.utils.chatroom.PhotoUtils;

/**
 * 社交消息表
 */
public class SnsMessage extends Entry implements PhotoUtils.Photoable {

    private static final long serialVersionUID = -5648771552155481051L;
    /**
     * This is the only field the one-argument constructor sets, and it is kept apart from appMsgId
     * and messageId.
     */
    private Long id;

    private String appMsgId; //app产生的消息id

    private Long messageId; //服务器端返回的消息id

    private String userId; //发送者的用户id

    private String content; //内容

    private Long voiceLength; //语音时长(毫秒)

    /**
     * getPhotoUrl relies on code 1 meaning an image.
     */
    private Integer msgType; // 1发送图片 2语音 3 文字 4 视频 5 音乐  6 名片  7第三方H5链接 8商品分享,

    private Long groupId; //群组的id

    /**
     * This is a boxed value, so it is null when never set, which is different from 0.
     */
    private Integer msgStatus; //消息发送的状态  0 成功   1失败

    /**
     * This is a boxed Boolean, so check it for null before unboxing.
     */
    private Boolean isOwn; //true表示自己发出去的

    private Long createTime; //创建时间

    private String localPath; //本地地址

    private Boolean isReadAudio; //是否阅读过语音 只用于群聊消息

    private Integer dispayType;  //特殊消息类型

    private String welcome; //微店

    /**
     * Not a constructor argument; only setAtUserInfo fills it.
     */
    private String atUserInfo; //发送群聊中@的用户列表

    /**
     * Attached only through setUserList; no constructor sets it.
     */
    private UserList userList; //对应的好友或陌生人信息

    //不加到数据库，扩充字段

    private boolean isPlayAudio = false; //是否处于播放状态
    private boolean isAutoReadAudio;//是否可以自动阅读语音
    private boolean isBeenShowTime;//已经直接了显示时间了
    private boolean isShowTime;//显示时间
    private boolean isTop;//置顶
    /**
     * Filled by setHtmlData and held only in this object.
     */
    private ParseableUrlContent htmlData; //html扩充字段
    private ProductShareModel productShareData; //商品分享扩充字段

    /**
     * Leaves the object fields null and the primitive flags false.
     */
    public SnsMessage() {
        super();
    }

    public SnsMessage(Long id) {
        this.id = id;
    }

    /**
     * Copies the fifteen stored fields. atUserInfo, userList and the display fields keep their
     * defaults.
     */
    public SnsMessage(Long id, String appMsgId, Long messageId, String userId, String content, Long voiceLength, Integer msgType, Long groupId, Integer msgStatus, Boolean isOwn, Long createTime, String localPath, Boolean isReadAudio, Integer dispayType, String welcome) {
        this.id = id;
        this.appMsgId = appMsgId;
        this.messageId = messageId;
        this.userId = userId;
        this.content = content;
        this.voiceLength = voiceLength;
        this.msgType = msgType;
        this.groupId = groupId;
        this.msgStatus = msgStatus;
        this.isOwn = isOwn;
        this.createTime = createTime;
        this.localPath = localPath;
        this.isReadAudio = isReadAudio;
        this.dispayType = dispayType;
        this.welcome = welcome;
    }

    public String getAtUserInfo() {
        return atUserInfo;
    }

    public void setAtUserInfo(String atUserInfo) {
        this.atUserInfo = atUserInfo;
    }

    public UserList getUserList() {
        return userList;
    }

    public void setUserList(UserList userList) {
        this.userList = userList;
    }

    public boolean isPlayAudio() {
        return isPlayAudio;
    }

    public void setIsPlayAudio(boolean isPlayAudio) {
        this.isPlayAudio = isPlayAudio;
    }

    public boolean isAutoReadAudio() {
        return isAutoReadAudio;
    }

    public void setIsAutoReadAudio(boolean isAutoReadAudio) {
        this.isAutoReadAudio = isAutoReadAudio;
    }

    public boolean isBeenShowTime() {
        return isBeenShowTime;
    }

    public void setIsBeenShowTime(boolean isBeenShowTime) {
        this.isBeenShowTime = isBeenShowTime;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setIsShowTime(boolean isShowTime) {
        this.isShowTime = isShowTime;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    /**
     * Returns the held reference, so callers share the same object.
     */
    public ParseableUrlContent getHtmlData() {
        return htmlData;
    }

    public void setHtmlData(ParseableUrlContent htmlData) {
        this.htmlData = htmlData;
    }

    public ProductShareModel getProductShareData() {
        return productShareData;
    }

    public void setProductShareData(ProductShareModel productShareData) {
        this.productShareData = productShareData;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppMsgId() {
        return this.appMsgId;
    }

    public void setAppMsgId(String appMsgId) {
        this.appMsgId = appMsgId;
    }

    public Long getMessageId() {
        return this.messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getVoiceLength() {
        return this.voiceLength;
    }

    public void setVoiceLength(Long voiceLength) {
        this.voiceLength = voiceLength;
    }

    public Integer getMsgType() {
        return this.msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public Long getGroupId() {
        return this.groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    /**
     * Returns the boxed value, which is null unless the full constructor or setMsgStatus supplied
     * one.
     */
    public Integer getMsgStatus() {
        return this.msgStatus;
    }

    public void setMsgStatus(Integer msgStatus) {
        this.msgStatus = msgStatus;
    }

    /**
     * Returns null for objects built without the full constructor unless setIsOwn was called.
     */
    public Boolean getIsOwn() {
        return this.isOwn;
    }

    public void setIsOwn(Boolean isOwn) {
        this.isOwn = isOwn;
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * Unboxes msgType, so msgType must not be null here. For msgType 1 the content text is
     * returned as the photo URL; for msgType 3, a text message, the result is null.
     */
    @Override
    public String getPhotoUrl() {
        if (msgType == 1) {
            return getContent ();
        }
        return null;
    }

    /**
     * Returns 0 for every message, whatever its type.
     */
    @Override
    public int getResId() {
        return 0;
    }

    /**
     * Serves the Photoable interface and also acts as the plain getter paired with setLocalPath.
     */
    @Override
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * Is null unless set by the full constructor or setIsReadAudio.
     */
    public Boolean getIsReadAudio() {
        return isReadAudio;
    }

    public void setIsReadAudio(Boolean isReadAudio) {
        this.isReadAudio = isReadAudio;
    }

    public Integer getDispayType() {
        return dispayType;
    }

    public void setDispayType(Integer dispayType) {
        this.dispayType = dispayType;
    }

    public String getWelcome() {
        return welcome;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    /**
     * Includes userList, htmlData and productShareData through their own toString and prints
     * content in full, so the output can be long.
     */
    @Override
    public String toString() {
        return "SnsMessage{" +
                "id=" + id +
                ", appMsgId='" + appMsgId + '\'' +
                ", messageId=" + messageId +
                ", userId='" + userId + '\'' +
                ", content='" + content + '\'' +
                ", voiceLength=" + voiceLength +
                ", msgType=" + msgType +
                ", groupId=" + groupId +
                ", msgStatus=" + msgStatus +
                ", isOwn=" + isOwn +
                ", createTime=" + createTime +
                ", localPath='" + localPath + '\'' +
                ", isReadAudio=" + isReadAudio +
                ", dispayType=" + dispayType +
                ", welcome='" + welcome + '\'' +
                ", atUserInfo='" + atUserInfo + '\'' +
                ", userList=" + userList +
                ", isPlayAudio=" + isPlayAudio +
                ", isAutoReadAudio=" + isAutoReadAudio +
                ", isBeenShowTime=" + isBeenShowTime +
                ", isShowTime=" + isShowTime +
                ", isTop=" + isTop +
                ", htmlData=" + htmlData +
                ", productShareData=" + productShareData +
                '}';
    }
}
