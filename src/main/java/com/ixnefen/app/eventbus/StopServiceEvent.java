package com.ixnefen.app.eventbus;

/**
 * describe: 关闭service事件包
 */

public class StopServiceEvent extends BaseEvent{
}
