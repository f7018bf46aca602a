/*
 * Holds an int isFrom and a String way, set through setters; until then way is null and isFrom is
 * 0.
 */
package com.ixnefen.app.eventbus;

public class ShareWayJsEvent extends BaseEvent {

    private int isFrom;

    public int getIsFrom() {
        return isFrom;
    }

    public void setIsFrom(int isFrom) {
        this.isFrom = isFrom;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    private String way;

}
