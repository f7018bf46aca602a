package com.ixnefen.app.network;

import java.util.LinkedHashMap;

/**
 * 公共请求参数，随每个请求作为HTTP header发送
 */
public class AmsRequestParameters extends LinkedHashMap<String, String> {
}
