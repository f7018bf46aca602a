/*
 * Wraps the app's server API calls and the copying of WebView cookies. Each request method puts
 * its string arguments into a HashMap under the keys the server reads, wraps it in a
 * UtanPostRequest or UtanGetRequest named by a dotted method such as "user.login", and hands it to
 * AmsSession.execute. The callback parses the AmsResult into a typed response and reports to the
 * RequestListener with code 0 and a payload on success, or code 1 and a message or null on
 * failure. The login and startup calls also write the returned data to UtanSharedPreference before
 * telling the listener. setCookie copies the cookies held by ApiClient into the WebView
 * CookieManager, and clearCookie resets the default headers and removes cookies.
 */
package com.ixnefen.app.manager;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.fastjson.JSONException;
import com.fenriro.R;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.order.RelationShipsModel;
import com.ixnefen.app.model.user.AccountInfoModel;
import com.ixnefen.app.network.AmsRequest;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.AmsSession;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.network.request.UploadAvataRequest;
import com.ixnefen.app.network.request.UtanGetRequest;
import com.ixnefen.app.network.request.UtanPostRequest;
import com.ixnefen.app.network.response.InfoSaveResponse;
import com.ixnefen.app.network.response.PsSystemStartupResponse;
import com.ixnefen.app.network.response.PsUserRegisterResponse;
import com.ixnefen.app.network.response.PsUserSendSmsOfRegisterResponse;
import com.ixnefen.app.network.response.PsUserSetInviteCodeResponse;
import com.ixnefen.app.network.response.PsUserSetPwdResponse;
import com.ixnefen.app.network.response.SetNumResponse;
import com.ixnefen.app.network.response.order.InfoAddressSaveResponse;
import com.ixnefen.app.network.response.order.MultiDelOrderResponse;
import com.ixnefen.app.network.response.order.OrderListResponse;
import com.ixnefen.app.network.response.product.MultiSetNumResponse;
import com.ixnefen.app.network.response.product.PostageResponse;
import com.ixnefen.app.network.response.user.UserGetRelationShipLogResponse;
import com.ixnefen.app.network.response.user.UserLoginResponse;
import com.ixnefen.app.network.response.user.UserLogoutResponse;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.utannet.DefaultHeader;
import com.ixnefen.app.sdk.utannet.entity.WebView;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 通用网络接口
 */
public class PsAuthenServiceLManager {

    /**
     * 用户注册
     */
    public static void PostPsUserRegisterRequest(String mobile, String pwd, String realname, String captcha, final RequestListener listener){
        // The four arguments go into the form unchanged; HashMap accepts null values, so a null
        // argument is stored as a null entry rather than being dropped.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("realname", realname);
        map.put("pwd", pwd);
        map.put("captcha", captcha);
        UtanPostRequest request =new UtanPostRequest(map,"user.register");
        // The listener check is inside the callback, so a null listener does not stop the request
        // from being sent; its result is simply discarded.
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest amsRequest, int i, AmsResult amsResult) {
                if (listener != null) {
                    // A null AmsResult is reported as failure with a null payload, so the caller
                    // gets no message to show in that case.
                    if (amsResult == null) {
                        listener.onResult(1, null);
                    } else {
                        PsUserRegisterResponse response=new PsUserRegisterResponse();
                        // parseFrom fills the response from the raw result, and getIsSuccess then
                        // picks the branch: success passes the parsed contents, failure passes the
                        // message from the base contents.
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){
                            listener.onResult(0, response.getContents());
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }

            }
        });
    }

    /**
     * 用户自动登陆
     */
    public static void userAutoLoginRequest(String account, String userid, String token,final RequestListener listener){
        // Sends the account, userid and token that the caller already holds, so no password is
        // needed for this login.
        HashMap<String, String> map=new HashMap<>();
        map.put("account",account);
        map.put("userid",userid);
        map.put("token",token);
        UtanPostRequest request=new UtanPostRequest(map, "user.autoLogin");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int code, AmsResult result) {
                if(listener!=null){
                    if(result==null){
                        listener.onResult(1, null);
                    }else{
                        UserLoginResponse response=new UserLoginResponse();
                        response.parseFrom(result);
                        if(response.getIsSuccess()){
                            // Only contents of type AccountInfoModel are saved as the logged-in
                            // state; success is still reported with whatever contents came back,
                            // even if nothing was saved.
                            if(response.getContents() instanceof  AccountInfoModel){
                                UtanSharedPreference.Login((AccountInfoModel)response.getContents());
                            }
                            listener.onResult(0, response.getContents());
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }


    /**
     * 发送短信
     */
    public static void GetPsUserSendSmsOfRegisterRequest(String mobile, String opType, final RequestListener listener){
        // The argument opType is sent under the lower-case key "optype", and the request goes out
        // as a GET.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("optype", opType);
        UtanGetRequest request =new UtanGetRequest(map,"user.sendSmsOfRegister");
       AmsSession.execute(request, new AmsSession.AmsCallback() {
           @Override
           public void onResult(AmsRequest amsRequest, int i, AmsResult amsResult) {
               if (listener != null) {
                   if (amsResult == null) {
                       listener.onResult(1, null);
                   } else {
                       PsUserSendSmsOfRegisterResponse response=new PsUserSendSmsOfRegisterResponse();
                       response.parseFrom(amsResult);
                       if(response.getIsSuccess()){
                           // Success carries a null payload here, because only the outcome of
                           // sending the code matters.
                           listener.onResult(0, null);
                       }else{
                           // Unlike the other calls, failure passes getContents() rather than the
                           // base-contents message.
                           listener.onResult(1, response.getContents());
                       }
                   }
               }
           }
       });
    }

    /**
     * 重设密码
     */
    public static void PostPsUserSetPwdRequest(String mobile, String pwd,String captcha, final RequestListener listener){
        // The captcha is sent with the new password, so it must come from an earlier
        // GetPsUserSendSmsOfRegisterRequest to the same mobile.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("pwd", pwd);
        map.put("captcha", captcha);
        UtanPostRequest request =new UtanPostRequest(map,"user.setPwd");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest amsRequest, int i, AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1, null);
                    } else {
                        PsUserSetPwdResponse response=new PsUserSetPwdResponse();
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){
                            listener.onResult(0, response.getContents());
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * 用户登录
     */
    public static void PostPsUserLoginRequest(final String account, final String pwd,final RequestListener listener){
        // The password goes under the key "passwd", not "pwd" as in the register and reset calls.
        HashMap<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("passwd", pwd);
        UtanPostRequest request =new UtanPostRequest(map,"user.login");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest amsRequest, int i, AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1, null);
                    } else {
                        UserLoginResponse response=new UserLoginResponse();
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){
                            // The account is stored first, then the "passwd" entry is set to an
                            // empty string, and only then Login saves the model, so the
                            // preferences keep the account name but never the password.
                            if(response.getContents() instanceof  AccountInfoModel){
                                UtanSharedPreference.setData("account", account);
                                UtanSharedPreference.setData("passwd", "");
                                UtanSharedPreference.Login((AccountInfoModel)response.getContents());
                            }
                            listener.onResult(0, response.getContents());
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置邀请码
     */
    public static void PostPsUserSetInviteCodeRequest(String inviteCode, final RequestListener listener){
        // Sent through UtanGetRequest, so the invite code travels as a GET parameter; success
        // carries no payload.
        HashMap<String, String> map = new HashMap<>();
        map.put("inviteCode", inviteCode);
        UtanGetRequest request =new UtanGetRequest(map,"user.setInviteCode");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest amsRequest, int i, AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1, null);
                    } else {
                        PsUserSetInviteCodeResponse response=new PsUserSetInviteCodeResponse();
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){
                            listener.onResult(0, null);
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * 第三方登录
     */
    public static void PostOtherLogin(String type,String token,String openId,final RequestListener listener){
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("type", type);
        // openid is added only when non-empty, so null and "" both leave the key out of the
        // request.
        if(TextUtils.isEmpty(openId)== false) {
            map.put("openid", openId);
        }
        UtanPostRequest request =new UtanPostRequest(map,"user.oauth");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest amsRequest, int i, AmsResult amsResult) {

                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1, null);
                    } else {
                        UserLoginResponse response=new UserLoginResponse();
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){

                            // Stores the login the same way as the password login, but does not
                            // write the "account" or "passwd" entries.
                            if(response.getContents() instanceof  AccountInfoModel){
                                UtanSharedPreference.Login((AccountInfoModel)response.getContents());
                            }
                            listener.onResult(0, response.getContents());
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }



                    }
                }
            }
        });
    }


    /**
     * 用户购物车列表
     * @param offsetId
     */
    public static void GetShoppingCartRequest(int offsetId,int type,final RequestListener listener){
        // The ints are turned into strings by concatenation, for example offsetId 0 and type 2
        // become "0" and "2"; the endpoint used is "user.getOrderList".
        HashMap<String, String> map = new HashMap<>();
        map.put("offsetId", offsetId+"");
        map.put("type", type+"");
        UtanGetRequest request =new UtanGetRequest(map,"user.getOrderList");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest amsRequest, int i, AmsResult amsResult) {
                if(listener!=null) {
                    if (amsResult == null) {
                        listener.onResult(1, null);
                    } else {
                        OrderListResponse response = new OrderListResponse();
                        response.parseFrom(amsResult);
                        if (response.getIsSuccess()) {
                            // This response exposes its data through getContent(), not
                            // getContents(), and that object is what the listener receives.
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
     * 获取邮费
     */
    public static void getPostageRequest(int num,double price,final RequestListener listener){
        HashMap<String, String> map = new HashMap<>();
        map.put("num", num+"");
        // Concatenating a double keeps its Java text form, so a price of 10 is sent as "10.0" and
        // 9.5 as "9.5".
        map.put("price", price+"");
        UtanGetRequest request =new UtanGetRequest(map,"system.getPostage");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest amsRequest, int i, AmsResult amsResult) {
                if(listener!=null){
                    if(amsResult==null){
                        // Unlike the other calls, a null result here reports a localised message
                        // from the string resources instead of null.
                        listener.onResult(1, UtanApplication.getApplication().getResources().getString(R.string.amsresult_is_null));
                    }else{
                        PostageResponse response=new PostageResponse();
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){
                            listener.onResult(0, response.getContent());
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts a new quantity for one order line to "order.setNum"; both ints are sent as decimal
     * strings and success carries no payload.
     */
    public static void SetOrderNumRequest(int id,int num,final RequestListener listener){
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        map.put("num", String.valueOf(num));

        UtanPostRequest request =new UtanPostRequest(map,"order.setNum");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest amsRequest, int i, AmsResult amsResult) {
                if(listener!=null){
                    if(amsResult==null){
                        listener.onResult(1, null);
                    }else{
                        SetNumResponse response=new SetNumResponse();
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){

                            listener.onResult(0, null);
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }


    /**
     * Posts the profile fields to "user.setProfile"; avatar is sent as the string the caller
     * gives, so the image must already be stored elsewhere, for example by uploadAvatarRequest.
     */
    public static void UserInfoSave(String realname,String sex,String avatar,final RequestListener  listener){
        HashMap<String, String> map = new HashMap<>();
        map.put("realname", realname);
        map.put("sex", sex);
        map.put("avatar", avatar);

        UtanPostRequest request =new UtanPostRequest(map,"user.setProfile");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest amsRequest, int i, AmsResult amsResult) {
                if(listener!=null){
                    if(amsResult==null){
                        listener.onResult(1, null);
                    }else{
                        InfoSaveResponse response=new InfoSaveResponse();
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){
                            listener.onResult(0, response.getContents());
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * 用户退出登录
     */
    public static void userLogoutRequest(final RequestListener listener){
        // No parameters are sent. This method only reports the result; it writes no local state
        // and does not call clearCookie.
        UtanGetRequest request =new UtanGetRequest("user.logout");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest amsRequest, int i, AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1, null);
                    } else {
                        UserLogoutResponse response=new UserLogoutResponse();
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){
                            listener.onResult(0, null);
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * The argument mobiel is sent under the key "mobile"; id and isDefault go as decimal strings,
     * for example id 0 and isDefault 1 become "0" and "1".
     */
    public static void UserInfoAddressSave(String realname,String mobiel,String provId,String cityId,String address,int id , int isDefault,String idcard,final RequestListener listener){
        HashMap<String, String> map = new HashMap<>();
        map.put("realname", realname);
        map.put("mobile", mobiel);
        map.put("provId", provId);
        map.put("cityId", cityId);
        map.put("address", address);
        map.put("id", id+"");
        map.put("isDefault", isDefault+"");
        // idcard is added only when non-empty, so the key is missing from the form when the caller
        // passes null or "".
        if(TextUtils.isEmpty(idcard)==false) {
            map.put("idcard", idcard);
        }
        UtanPostRequest request =new UtanPostRequest(map,"user.setAddress");        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest amsRequest, int i, AmsResult amsResult) {
                if(listener!=null){
                    if(amsResult==null){
                        listener.onResult(1, null);
                    }else{
                        InfoAddressSaveResponse response=new InfoAddressSaveResponse();
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){
                            listener.onResult(0, response.getContents());
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * 批量设置订单数量
     */
    public static void getMultiSetNumRequest(String orders,final RequestListener listener){
        // orders is sent as one preformatted string; this method does not build or check its
        // format, which the caller must match to what "order.multiSetNum" expects.
        HashMap<String, String> map = new HashMap<>();
        map.put("orders", orders);
        UtanPostRequest  request = new UtanPostRequest(map, "order.multiSetNum");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest amsRequest, int i, AmsResult amsResult) {
                if(listener!=null){
                    if(amsResult==null){
                        listener.onResult(1, null);
                    }else{
                        MultiSetNumResponse response=new MultiSetNumResponse();
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){

                            listener.onResult(0, null);
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }


    /**
     * 批量删除订单id
     */
    public static void getMultiDelOrderRequest(String ids,final RequestListener listener){
        // ids is likewise passed through as a single string, and success reports a null payload.
        HashMap<String, String> map = new HashMap<>();
        map.put("ids", ids);

        UtanPostRequest  request = new UtanPostRequest(map, "order.multiDelOrder");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest amsRequest, int i, AmsResult amsResult) {
                if(listener!=null){
                    if(amsResult==null){
                        listener.onResult(1, null);
                    }else{
                        MultiDelOrderResponse response=new MultiDelOrderResponse();
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){

                            listener.onResult(0, null);
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

    public static void getUserRelationShipLog(Entry lastItem, final RequestListener listener){
        HashMap<String, String> map = new HashMap<>();
        // A null lastItem asks for the first page with offsetId "0".
        if(lastItem==null){
            map.put("offsetId", "0");
        }else{
            // Any non-null lastItem is cast to RelationShipsModel, so passing another Entry type
            // throws ClassCastException before any request is built. An item whose id is 57 sends
            // offsetId "57".
            RelationShipsModel rsm= (RelationShipsModel) lastItem;
            map.put("offsetId", rsm.getId()+"");
        }

        UtanGetRequest  request = new UtanGetRequest(map, "user.getRelationshipLog");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest amsRequest, int i, AmsResult amsResult) {
                if(listener!=null){
                    if(amsResult==null){
                        listener.onResult(1, null);
                    }else{
                        UserGetRelationShipLogResponse response=new UserGetRelationShipLogResponse();
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){
                            // The page content from getContent() is handed to the listener, and
                            // its last item can be passed back in to load the next page.
                            listener.onResult(0, response.getContent());
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }


    /**
     * 系统启动
     */
    public static void GetPsSystemStartupRequest(final RequestListener listener){
        // The startup request carries no parameters.
        UtanGetRequest request =new UtanGetRequest("system.startup");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest amsRequest, int i, AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1, null);
                    } else {
                        PsSystemStartupResponse response=new PsSystemStartupResponse();
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){
                            // The startup contents are saved through UtanSharedPreference.Startup
                            // before the listener is called, so they are already stored when the
                            // caller handles the result.
                            UtanSharedPreference.Startup(response.getContents());
                            listener.onResult(0, response.getContents());
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * Unlike the map-based calls, the upload request is filled through setData with the user id
     * and the local file path, and its response type is nested inside UploadAvataRequest.
     */
    public static void uploadAvatarRequest(String userid, String filePath, final RequestListener listener){
        UploadAvataRequest request = new UploadAvataRequest();
        request.setData(userid, filePath);
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest ar, int note, AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1, null);
                    } else {
                        UploadAvataRequest.UploadAvataResponse response = new UploadAvataRequest.UploadAvataResponse();
                        response.parseFrom(amsResult);
                        if (response.getIsSuccess()) {
                            // On success the parsed content from the upload response is passed on,
                            // and the caller can then use it with UserInfoSave.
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
     * Copies every cookie held by ApiClient into the WebView cookie store for each listed domain.
     * Nothing happens when ApiClient returns null or the domain list is empty. It declares
     * fastjson's JSONException.
     */
    public static void setCookie() throws JSONException {
        WebView cookies = ApiClient.getInstance().getWebViewCookies();
        if (cookies != null) {
            List<String> cookieDomains = cookies.getCookieDomain();
            if (!cookieDomains.isEmpty()) {
                for (String domain : cookieDomains) {
                    // The same cookie map is read again for every domain, so each domain receives
                    // the full set of name and value pairs.
                    Map<String, String> _cookies =  cookies.getCookies();
                    CookieManager manager = CookieManager.getInstance();
                    Iterator iter = _cookies.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry me = (Map.Entry) iter.next();
                        String keyMap = (String) me.getKey();
                        String value = (String) me.getValue();
                        CookieSyncManager.createInstance(UtanApplication.getApplication());
                        CookieSyncManager.getInstance().startSync();
                        // Each entry is written as a "name=value" string for the current domain;
                        // for example a key sid with value abc becomes "sid=abc".
                        manager.setCookie(domain, keyMap + "=" + value);
                    }
                    // On API 21 and above CookieManager.flush writes the cookies to storage. Older
                    // versions have no flush, so CookieSyncManager.sync is called instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        manager.flush();
                    } else {
                        CookieSyncManager.createInstance(UtanApplication.getApplication());
                        CookieSyncManager.getInstance().sync();
                        CookieSyncManager.getInstance().startSync();
                    }

                }
            }
        }
    }

    /**
     * Clears the login headers and the WebView cookies. The header reset runs every time, even
     * when ApiClient has no cookie data.
     */
    public static void clearCookie() throws JSONException {
        // The from and token headers are set to empty strings before any cookie is touched, so
        // later requests carry no token whether or not cookies are found.
        DefaultHeader.getInstance().setYrFrom("").setYrToken("");
        WebView webView = ApiClient.getInstance().getWebViewCookies();
        if (webView != null) {
            List<String> cookieDomains = webView.getCookieDomain();
            // Cookie removal runs only when ApiClient returns cookie data with at least one
            // domain; otherwise only the header reset above takes effect.
            if (!cookieDomains.isEmpty()) {
                for (String domain : cookieDomains) {
                    webView.getCookies();

                    CookieManager manager = CookieManager.getInstance();
                    CookieSyncManager.createInstance(UtanApplication.getApplication());
                    CookieSyncManager.getInstance().startSync();
                    // removeAllCookie clears the whole WebView cookie store, not just the current
                    // domain. The two removal calls after it then run on an already empty store.
                    manager.removeAllCookie();
                    manager.removeExpiredCookie();
                    manager.removeSessionCookie();
                }
            }
        }
    }
}
