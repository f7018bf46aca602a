/*
 * Mutable holder for an int id and an int yuyueStatus, both set through setters; both stay 0 until
 * then.
 */
package com.ixnefen.app.eventbus;

public class YuyueEvent extends BaseEvent {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getYuyueStatus() {
        return yuyueStatus;
    }

    public void setYuyueStatus(int yuyueStatus) {
        this.yuyueStatus = yuyueStatus;
    }

    /**
     * 0代表未预约，未推送，1代表已预约，未推送
     */

    private int yuyueStatus;
}
