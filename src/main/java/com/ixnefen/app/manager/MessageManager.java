/*
 * Wraps the server's messaging, chat-room, phone-number, address and page-fetch calls as static
 * methods that report back through a RequestListener. Each method packs its arguments as string
 * pairs into a HashMap and builds a GET or POST request named by a dotted API method string. It
 * then hands the request to AmsSession.execute. The anonymous callback parses the AmsResult with a
 * matching response class. It calls the listener with code 0 plus a payload on success, or code 1
 * plus the server's message text on failure. The class holds no fields, so every piece of state
 * lives in the request and its callback.
 */
package com.ixnefen.app.manager;

import com.fenriro.R;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.constants.ChatDbConstants;
import com.ixnefen.app.network.AmsRequest;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.AmsSession;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.network.request.GetHtmlWithUrlRequest;
import com.ixnefen.app.network.request.UtanGetRequest;
import com.ixnefen.app.network.request.UtanPostRequest;
import com.ixnefen.app.network.response.message.ChatRoomNameChangeResponse;
import com.ixnefen.app.network.response.message.ChatRoomSendResponse;
import com.ixnefen.app.network.response.message.GetAllAddressResponse;
import com.ixnefen.app.network.response.message.GetListOfChatroomResponse;
import com.ixnefen.app.network.response.message.MessageSendRelationShipResponse;
import com.ixnefen.app.network.response.message.MessageSetRelationShipResponse;
import com.ixnefen.app.network.response.message.PsUserPhoneConnectResponse;
import com.ixnefen.app.network.response.message.SystemMessageListResponse;

import java.util.HashMap;

import message.SnsMessage;

public class MessageManager {

    /**
     * Posts the receiving account under the key receiveUserAccount. On success the listener gets
     * the response's parsed content; otherwise it gets the server's message.
     */
    public static void sendRelationShip(String receiveUserAccount, final RequestListener listener){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("receiveUserAccount", receiveUserAccount);
        AmsRequest request = new UtanPostRequest(map, "message.sendRelationship");
        // resultCode is never read in any callback in this class. Success or failure is decided
        // only by whether amsResult is null and then by the parsed response's success flag.
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int resultCode, AmsResult amsResult) {
                // A null amsResult is reported as failure with a null payload, as in most methods
                // in this class.
                if (listener != null && amsResult == null) {
                    listener.onResult(1, null);
                }
                // The two null checks on amsResult are mutually exclusive, so exactly one listener
                // call happens when a listener is given. With a null listener the result is not
                // parsed at all.
                if (listener != null && amsResult != null) {
                    MessageSendRelationShipResponse response = new MessageSendRelationShipResponse();
                    response.parseFrom(amsResult);
                    boolean isSuccess = response.getIsSuccess();
                    if (isSuccess) {
                        listener.onResult(0, response.getContent());
                    } else {
                        listener.onResult(1, response.getBaseContents().getMsg());
                    }
                }
            }
        });
    }

    /**
     * Both ints are turned into decimal text by string concatenation, so requestId 42 and status 1
     * go out as "42" and "1".
     */
    public static void setRelationShip(int requestId, int status, final RequestListener listener){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", "" + requestId);
        map.put("status", "" + status);
        AmsRequest request = new UtanPostRequest(map, "message.setRelationship");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int resultCode, AmsResult amsResult) {
                // As in sendRelationShip, a null amsResult is reported as failure with a null payload.
                if (listener != null && amsResult == null) {
                    listener.onResult(1, null);
                }
                if (listener != null && amsResult != null) {
                    MessageSetRelationShipResponse response = new MessageSetRelationShipResponse();
                    response.parseFrom(amsResult);
                    boolean isSuccess = response.getIsSuccess();
                    if (isSuccess) {
                        // Both branches pass the server's message text, not parsed content, so the
                        // listener gets a string whether the call succeeded or not.
                        listener.onResult(0, response.getBaseContents().getMsg());
                    } else {
                        listener.onResult(1, response.getBaseContents().getMsg());
                    }
                }
            }
        });
    }


    /**
     * lastMsgId is sent as decimal text via GET; for example, 1050 becomes "1050".
     */
    public static void getSystemMessageList(long lastMsgId, final RequestListener listener){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("lastMsgId", "" + lastMsgId);
        AmsRequest request = new UtanGetRequest(map, "message.getListOfSystem");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int resultCode, AmsResult amsResult) {
                // From here on a single listener check wraps the whole branch. The outcome is the
                // same as the paired checks above: with no listener the result is dropped
                // unparsed.
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1, null);
                    } else {
                        SystemMessageListResponse response = new SystemMessageListResponse();
                        response.parseFrom(amsResult);
                        boolean isSuccess = response.getIsSuccess();
                        if (isSuccess) {
                            listener.onResult(0, response.getContents());
                        } else {
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * Uses the name-only UtanGetRequest constructor, so no parameter map is sent.
     */
    public static void getListOfChatRoom(final RequestListener listener){
        AmsRequest request = new UtanGetRequest("user.getListOfChatroom");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int resultCode, AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1, null);
                    } else {
                        GetListOfChatroomResponse response = new GetListOfChatroomResponse();
                        response.parseFrom(amsResult);
                        boolean isSuccess = response.getIsSuccess();
                        if (isSuccess) {
                            listener.onResult(0, response.getContents());
                        } else {
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }


    /**
     * Group id and message type go out as decimal text; the content string is put as given.
     */
    public static void chatroomSendRequest(SnsMessage msg, final RequestListener listener){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("gcid", "" + msg.getGroupId());
        map.put("content", msg.getContent());
        map.put("type", "" + msg.getMsgType());
        // Duration is sent only for voice messages. For any other type the key is absent from the
        // map rather than empty.
        if(msg.getMsgType() == ChatDbConstants.MESSAGE_TYPE_VOICE) {
            map.put("audio_duration","" + msg.getVoiceLength());
        }
        // at_user_info is added only when it is set, so a message with no value there carries no
        // such key.
        if(msg.getAtUserInfo() != null){
            map.put("at_user_info", msg.getAtUserInfo());
        }
        // Unlike the two optional keys above, appMsgId is put every time. A null value is allowed
        // as a HashMap value.
        map.put("appMsgId", msg.getAppMsgId());
        AmsRequest request = new UtanPostRequest(map, "chatRoom.send");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int resultCode, AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1, null);
                    } else {
                        ChatRoomSendResponse response = new ChatRoomSendResponse();
                        response.parseFrom(amsResult);
                        boolean isSuccess = response.getIsSuccess();
                        if (isSuccess) {
                            listener.onResult(0, response.getContent());
                        } else {
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * groupId is converted with String.valueOf, so 7 becomes "7"; the new name is posted
     * unchanged.
     */
    public static void getChatRoomNameChangeRequest(long groupId, String groupName,final RequestListener listener){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("groupId", String.valueOf(groupId));
        map.put("groupName", groupName);
        AmsRequest request = new UtanPostRequest(map, "chatRoom.setGroupName");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int resultCode, AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        // Here a null result yields a localized error string from the app
                        // resources instead of null, so the listener's failure payload is text in
                        // this case too.
                        listener.onResult(1, UtanApplication.getApplication().getResources().getString(R.string.amsresult_null));
                    } else {
                        ChatRoomNameChangeResponse response = new ChatRoomNameChangeResponse();
                        response.parseFrom(amsResult);
                        boolean isSuccess = response.getIsSuccess();
                        if (isSuccess) {
                            // Success also reports a localized confirmation string rather than
                            // anything parsed from the response. Only the failure branch uses
                            // server text.
                            listener.onResult(0, UtanApplication.getApplication().getResources().getString(R.string.change_success));
                        } else {
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts the mobile number together with its captcha to user.setMobile.
     */
    public static void PostPsUserPhoneConnectRequest(String mobile, String captcha, final RequestListener listener) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        map.put("captcha", captcha);
        AmsRequest request = new UtanPostRequest(map, "user.setMobile");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int resultCode, AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1, null);
                    } else {
                        PsUserPhoneConnectResponse response = new PsUserPhoneConnectResponse();
                        response.parseFrom(amsResult);
                        boolean isSuccess = response.getIsSuccess();
                        if (isSuccess) {
                            // Success passes the data object from the base contents. Every other
                            // method uses a parsed content field or the message instead.
                            listener.onResult(0, response.getBaseContents().getData());
                        } else {
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * A parameterless GET, built through the name-only constructor like getListOfChatRoom.
     */
    public static void getAllAddress(final RequestListener listener){
        AmsRequest request = new UtanGetRequest("user.getAllAddress");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int resultCode, AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1, null);
                    } else {
                        GetAllAddressResponse response = new GetAllAddressResponse();
                        response.parseFrom(amsResult);
                        boolean isSuccess = response.getIsSuccess();
                        if (isSuccess) {
                            listener.onResult(0, response.getContents());
                        } else {
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }


    /**
     * Uses a dedicated request type instead of UtanGetRequest. The url is attached with setData,
     * and no parameter map or API method name is built.
     */
    public static void getHtmlWithUrl(String url, final RequestListener listener){
        GetHtmlWithUrlRequest request = new GetHtmlWithUrlRequest();
        request.setData(url);
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int resultCode, AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1, null);
                    } else {
                        // The response type is a nested class of the request type, and it is
                        // parsed the same way as the other responses.
                        GetHtmlWithUrlRequest.GetHtmlWithUrlResponse response = new GetHtmlWithUrlRequest.GetHtmlWithUrlResponse();
                        response.parseFrom(amsResult);
                        boolean isSuccess = response.getIsSuccess();
                        if (isSuccess) {
                            listener.onResult(0, response.getContent());
                        } else {
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }
}
