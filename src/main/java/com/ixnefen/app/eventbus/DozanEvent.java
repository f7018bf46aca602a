package com.ixnefen.app.eventbus;

/**
 * 点赞或取消点赞成功后通知各页面刷新
 */
public class DozanEvent extends BaseEvent {

    /**
     * 博客(文章)的id
     */
    private int id;

    /**
     * 请求时的点赞状态: 1 表示这次是取消点赞, 0 表示这次是点赞
     */
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
