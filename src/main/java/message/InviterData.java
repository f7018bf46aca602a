package message;

import com.ixnefen.app.model.Entry;

/**
 * 邀请人信息表, 以邀请人的用户id为主键
 */
public class InviterData extends Entry {

    private static final long serialVersionUID = 2715224867107790927L;

    private Long userid;
    private String realname;
    private String avatar;
    private Integer sex;
    private String level;

    public InviterData() {
    }

    public InviterData(Long userid) {
        this.userid = userid;
    }

    public InviterData(Long userid, String realname, String avatar, Integer sex, String level) {
        this.userid = userid;
        this.realname = realname;
        this.avatar = avatar;
        this.sex = sex;
        this.level = level;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

}
