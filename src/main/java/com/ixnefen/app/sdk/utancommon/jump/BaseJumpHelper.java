package com.ixnefen.app.sdk.utancommon.jump;

/**
 * 插件跳转帮助类的基类
 */
public class BaseJumpHelper {
}
