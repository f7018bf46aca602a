package com.ixnefen.app.model.address;

import com.ixnefen.app.model.Entry;
import java.util.ArrayList;

/**
 * 单条物流记录
 */
public class SingleLogisticsModel extends Entry {

    private static final long serialVersionUID = -3194616191587919577L;

    private String time;
    private String context;
    private ArrayList<String> phone;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public ArrayList<String> getPhone() {
        return phone;
    }

    public void setPhone(ArrayList<String> phone) {
        this.phone = phone;
    }

}
