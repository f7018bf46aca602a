/*
 * Integer codes for chat message send status, content type and display mode, plus one user ID kept
 * as a String and compared as text.
 */
package com.ixnefen.app.constants;

public class ChatDbConstants {

    /**
     * 消息发送状态，0：发送中
     */
    public static final int MESSAGE_STATUS_ING = 0;
    /**
     * 1：发送成功
     */
    public static final int MESSAGE_STATUS_SUCCESS = 1;
    /**
     * 2：发送失败
     */
    public static final int MESSAGE_STATUS_FAIL = 2;


    public static final int MESSAGE_TYPE_TEXT = 0;

    public static final int MESSAGE_TYPE_PIC = 1;

    public static final int MESSAGE_TYPE_VOICE = 2;

    /**
     * Type codes skip 4 and are declared out of order, with PRODUCT at 5 and URL at 3.
     */
    public static final int MESSAGE_TYPE_PRODUCT = 5;

    public static final int MESSAGE_TYPE_URL = 3;

    public static final int DISPLAY_TYPE_WEB = 0;

    public static final int DISPLAY_TYPE_NATIVE = 1;

    public static final String SYSTEM_INFO_USERID = "10014";

}
