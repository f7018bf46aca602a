package com.ixnefen.app.eventbus;

/**
 * describe:直播页面 点播页面 两页面视频加载错误重新加载使用
 */

public class ReloadEvent extends BaseEvent {
}
