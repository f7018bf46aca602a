package com.ixnefen.app.eventbus;

import de.greenrobot.event.EventBus;

/**
 * describe:更新购物车数量
 */

public class UpDataCartEvent extends EventBus {
}
