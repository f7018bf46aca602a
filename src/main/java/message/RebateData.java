package message;

import com.ixnefen.app.model.Entry;

/**
 * 同盟排行表, 按 type 分两种排行(0 返利, 1 活跃)
 */
public class RebateData extends Entry {

    private static final long serialVersionUID = -1329897468762499966L;

    private Long id;
    private Long userid;
    private Integer type;
    private String realname;
    private String avatar;
    private Integer sex;
    private String level;
    private Double rebate;
    private Integer numCount;
    private Integer width; //排行条的宽度

    public RebateData() {
    }

    public RebateData(Long id) {
        this.id = id;
    }

    public RebateData(Long id, Long userid, Integer type, String realname, String avatar, Integer sex, String level, Double rebate, Integer numCount, Integer width) {
        this.id = id;
        this.userid = userid;
        this.type = type;
        this.realname = realname;
        this.avatar = avatar;
        this.sex = sex;
        this.level = level;
        this.rebate = rebate;
        this.numCount = numCount;
        this.width = width;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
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

    public Double getRebate() {
        return rebate;
    }

    public void setRebate(Double rebate) {
        this.rebate = rebate;
    }

    public Integer getNumCount() {
        return numCount;
    }

    public void setNumCount(Integer numCount) {
        this.numCount = numCount;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

}
