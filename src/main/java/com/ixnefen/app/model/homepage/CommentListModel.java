package com.ixnefen.app.model.homepage;

import com.ixnefen.app.model.Entry;

import java.util.List;

/**
 * 博客评论列表(分页)
 */
public class CommentListModel extends Entry {

    private static final long serialVersionUID = -3629950959702024051L;

    private int page;
    private int pages;
    private int numComment;
    private List<CommentListEntity> commentList;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setNumComment(int numComment) {
        this.numComment = numComment;
    }

    public List<CommentListEntity> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentListEntity> commentList) {
        this.commentList = commentList;
    }

    /**
     * 一条评论, atUserid/atUserName 是被回复的人
     */
    public static class CommentListEntity extends Entry {

        private static final long serialVersionUID = -4594044618649150397L;

        private int id;
        private int userId;
        private String userName;
        private String userAvatar;
        private String atUserid;
        private String atUserName;
        private String content;
        private String picurl;
        private int createTime;
        private int zanNum;
        private int isZan;
        private List<String> answerComment;

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public String getAtUserid() {
            return atUserid;
        }

        public void setAtUserid(String atUserid) {
            this.atUserid = atUserid;
        }

        public String getAtUserName() {
            return atUserName;
        }

        public void setAtUserName(String atUserName) {
            this.atUserName = atUserName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        public void setZanNum(int zanNum) {
            this.zanNum = zanNum;
        }

        public void setIsZan(int isZan) {
            this.isZan = isZan;
        }

        public void setAnswerComment(List<String> answerComment) {
            this.answerComment = answerComment;
        }
    }
}
