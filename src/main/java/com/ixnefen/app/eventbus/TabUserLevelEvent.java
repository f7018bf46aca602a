package com.ixnefen.app.eventbus;

/**
 * describe:mainActivity listener接受用userinfo 等级刷新事件
 * tab3 tab4通知tab untab是否显示红点
 */

public class TabUserLevelEvent extends BaseEvent{
}
