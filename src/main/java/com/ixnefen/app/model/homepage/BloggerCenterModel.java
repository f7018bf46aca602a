package com.ixnefen.app.model.homepage;

import com.ixnefen.app.model.Entry;
import com.ixnefen.app.share.ShareParams;

import java.util.List;

/**
 * 博客主个人中心: 博主信息、分享内容和文章列表(分页)
 */
public class BloggerCenterModel extends Entry {

    private static final long serialVersionUID = 2954218810370826433L;

    private int page;
    private int pages;
    private UserInfo userInfo;
    private ShareParams shareParams;
    private List<ArticleListModel> articleListModels;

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

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public ShareParams getShareParams() {
        return shareParams;
    }

    public void setShareParams(ShareParams shareParams) {
        this.shareParams = shareParams;
    }

    public List<ArticleListModel> getArticleListModels() {
        return articleListModels;
    }

    public void setArticleListModels(List<ArticleListModel> articleListModels) {
        this.articleListModels = articleListModels;
    }

    /**
     * 博主信息, isMain 为 1 时是自己的博客
     */
    public static class UserInfo extends Entry {

        private static final long serialVersionUID = -5713021419046424541L;

        private String realname;
        private String avatar;
        private int isMain;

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

        public int getIsMain() {
            return isMain;
        }

        public void setIsMain(int isMain) {
            this.isMain = isMain;
        }
    }
}
