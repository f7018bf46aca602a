package com.ixnefen.app.model.homepage;

import com.ixnefen.app.model.Entry;

import java.util.List;

/**
 * 博客详情: 博客内容、博主、关联商品和分享内容
 */
public class BloggerDetailModel extends Entry {

    private static final long serialVersionUID = 3121232883248037483L;

    private BloggerinfoEntity bloggerinfo;
    private UserinfoEntity userinfo;
    private List<ProEntity> pro;
    private HomePageShareModel homePageShareModel;

    public BloggerinfoEntity getBloggerinfo() {
        return bloggerinfo;
    }

    public void setBloggerinfo(BloggerinfoEntity bloggerinfo) {
        this.bloggerinfo = bloggerinfo;
    }

    public UserinfoEntity getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoEntity userinfo) {
        this.userinfo = userinfo;
    }

    public List<ProEntity> getPro() {
        return pro;
    }

    public void setPro(List<ProEntity> pro) {
        this.pro = pro;
    }

    public HomePageShareModel getHomePageShareModel() {
        return homePageShareModel;
    }

    public void setHomePageShareModel(HomePageShareModel homePageShareModel) {
        this.homePageShareModel = homePageShareModel;
    }

    /**
     * 博客内容
     */
    public static class BloggerinfoEntity extends Entry {

        private static final long serialVersionUID = -1939959081334719562L;

        private int id;
        private int userid;
        private String title;
        private String intro;
        private String picurl;
        private String createtime;
        private int numcmt;
        private int numZan;
        private int isZan;
        private List<String> labels;
        private List<ContentEntity> content;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public int getNumcmt() {
            return numcmt;
        }

        public void setNumcmt(int numcmt) {
            this.numcmt = numcmt;
        }

        public int getNumZan() {
            return numZan;
        }

        public void setNumZan(int numZan) {
            this.numZan = numZan;
        }

        public int getIsZan() {
            return isZan;
        }

        public void setIsZan(int isZan) {
            this.isZan = isZan;
        }

        public List<String> getLabels() {
            return labels;
        }

        public void setLabels(List<String> labels) {
            this.labels = labels;
        }

        public List<ContentEntity> getContent() {
            return content;
        }

        public void setContent(List<ContentEntity> content) {
            this.content = content;
        }

        /**
         * 博客正文中的一段, type 为 "text" 时 content 是文字, 否则是图片地址
         */
        public static class ContentEntity extends Entry {

            private static final long serialVersionUID = -935276351417266947L;

            private String type;
            private String content;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }

    /**
     * 博主
     */
    public static class UserinfoEntity extends Entry {

        private static final long serialVersionUID = 13861453368962510L;

        private int userid;
        private String realname;
        private String avatar;

        public void setUserid(int userid) {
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
    }

    /**
     * 博客中关联的商品
     */
    public static class ProEntity extends Entry {

        private static final long serialVersionUID = 3065578815508984483L;

        private int id;
        private String picurl;
        private String jumpurl;
        private int numUser;
        private double price_market;
        private double price_agent;
        private int num_order;
        private int num_order_pay;
        private int num_weighting;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public void setJumpurl(String jumpurl) {
            this.jumpurl = jumpurl;
        }

        public void setNumUser(int numUser) {
            this.numUser = numUser;
        }

        public void setPrice_market(double price_market) {
            this.price_market = price_market;
        }

        public double getPrice_agent() {
            return price_agent;
        }

        public void setPrice_agent(double price_agent) {
            this.price_agent = price_agent;
        }

        public void setNum_order(int num_order) {
            this.num_order = num_order;
        }

        public void setNum_order_pay(int num_order_pay) {
            this.num_order_pay = num_order_pay;
        }

        public void setNum_weighting(int num_weighting) {
            this.num_weighting = num_weighting;
        }
    }
}
