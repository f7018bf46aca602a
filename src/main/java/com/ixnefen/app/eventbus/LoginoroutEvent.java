package com.ixnefen.app.eventbus;

/**
 * 进入登录页面
 * 震荡登录弹窗
 */

public class LoginoroutEvent extends BaseEvent {
}
