package com.ixnefen.app.model.video;

import com.ixnefen.app.model.Entry;
import java.util.List;

/**
 * 视频中按时间弹出的商品
 */
public class PopProductModel extends Entry {

    private static final long serialVersionUID = 783620798886767569L;

    private int time;
    private List<ListModel> list;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public List<ListModel> getList() {
        return list;
    }

    public void setList(List<ListModel> list) {
        this.list = list;
    }

}
