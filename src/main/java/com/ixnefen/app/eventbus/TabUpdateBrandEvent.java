package com.ixnefen.app.eventbus;

/**
 * describe: MainActivity listener接受tab图标刷新事件
 * 当用户从tab01(视频) 切换栏目时走一次
 */

public class TabUpdateBrandEvent extends BaseEvent{
}
