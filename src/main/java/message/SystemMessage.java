package message;

import com.ixnefen.app.model.Entry;

/**
 * 系统消息表, 以服务端的消息id为主键
 */
public class SystemMessage extends Entry {

    private static final long serialVersionUID = -1639135308584544012L;

    private Long messageId;
    private String currentLoginUserId; //消息所属的登录用户
    private String userId; //消息相关的用户id
    private Integer type; //消息类型
    private Integer category; //分类 1同盟 2订单 3返利 4优惠和活动
    private String title;
    private String content;
    private String avatar;
    private String imageUrl;
    private String jumpUrl;
    private String orderPackId;
    private String postageOld;
    private String postageNew;
    private String logisticBillingNo;
    private String tips;
    private String level;
    private Integer status; //处理状态
    private Integer productId;
    private Boolean hasRead; //是否已读
    private Long createTime;

    public SystemMessage() {
    }

    public SystemMessage(Long messageId) {
        this.messageId = messageId;
    }

    public SystemMessage(Long messageId, String currentLoginUserId, String userId, Integer type, Integer category, String title, String content, String avatar, String imageUrl, String jumpUrl, String orderPackId, String postageOld, String postageNew, String logisticBillingNo, String tips, String level, Integer status, Integer productId, Boolean hasRead, Long createTime) {
        this.messageId = messageId;
        this.currentLoginUserId = currentLoginUserId;
        this.userId = userId;
        this.type = type;
        this.category = category;
        this.title = title;
        this.content = content;
        this.avatar = avatar;
        this.imageUrl = imageUrl;
        this.jumpUrl = jumpUrl;
        this.orderPackId = orderPackId;
        this.postageOld = postageOld;
        this.postageNew = postageNew;
        this.logisticBillingNo = logisticBillingNo;
        this.tips = tips;
        this.level = level;
        this.status = status;
        this.productId = productId;
        this.hasRead = hasRead;
        this.createTime = createTime;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public String getCurrentLoginUserId() {
        return currentLoginUserId;
    }

    public void setCurrentLoginUserId(String currentLoginUserId) {
        this.currentLoginUserId = currentLoginUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getOrderPackId() {
        return orderPackId;
    }

    public void setOrderPackId(String orderPackId) {
        this.orderPackId = orderPackId;
    }

    public String getPostageOld() {
        return postageOld;
    }

    public void setPostageOld(String postageOld) {
        this.postageOld = postageOld;
    }

    public String getPostageNew() {
        return postageNew;
    }

    public void setPostageNew(String postageNew) {
        this.postageNew = postageNew;
    }

    public String getLogisticBillingNo() {
        return logisticBillingNo;
    }

    public void setLogisticBillingNo(String logisticBillingNo) {
        this.logisticBillingNo = logisticBillingNo;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Boolean getHasRead() {
        return hasRead;
    }

    public void setHasRead(Boolean hasRead) {
        this.hasRead = hasRead;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

}
