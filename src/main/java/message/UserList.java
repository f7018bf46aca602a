package message;

import com.ixnefen.app.model.Entry;

/**
 * 群成员表(好友或陌生人信息)
 */
public class UserList extends Entry {

    private static final long serialVersionUID = -2787876116256615525L;

    private Long id;
    private String userId;
    private Long groupId;
    private String realname;
    private String avatar;
    private Integer sex;
    private Integer identity; //群中的身份 0为成员
    private String level;

    public UserList() {
    }

    public UserList(Long id) {
        this.id = id;
    }

    public UserList(Long id, String userId, Long groupId, String realname, String avatar, Integer sex, Integer identity, String level) {
        this.id = id;
        this.userId = userId;
        this.groupId = groupId;
        this.realname = realname;
        this.avatar = avatar;
        this.sex = sex;
        this.identity = identity;
        this.level = level;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getIdentity() {
        return identity;
    }

    public void setIdentity(Integer identity) {
        this.identity = identity;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

}
