package com.ixnefen.app.eventbus;

/**
 * describe:Tab03Fragment 界面xiamai 菜单发送礼物后刷新tab card下未领取优惠券card
 */

public class TabUpdateNumberEvent extends BaseEvent {
}
