/*
 * Static helpers that send share content to several targets: a server request for an in-app group
 * chat, Sina Weibo through StatusesAPI, and WeChat chat or timeline through IWXAPI. Weibo sharing
 * uses a token stored in preferences. When there is none, it runs SSO login, saves the returned
 * token and calls itself again. Weibo success goes through wxShareEventBus, which adds experience
 * and notifies H5 pages. Weibo failures and WeChat-not-installed paths reset the two H5 share
 * preference keys to false and 0. The static bitmap field is written by the download thread in
 * shareWeixin and read by its caller after join.
 */
package com.ixnefen.app.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenriro.R;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.eventbus.ShareWayJsEvent;
import com.ixnefen.app.module.net.http.HttpUtility;
import com.ixnefen.app.network.AmsRequest;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.AmsSession;
import com.ixnefen.app.network.request.UtanPostRequest;
import com.ixnefen.app.network.response.product.SendShareInfoResponse;
import com.ixnefen.app.sharedPreference.LoginAction;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.socket.MessageUtils;
import com.ixnefen.app.utils.log.UtanToast;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.HashMap;

public class ShareAction {
    private static String TAG = ShareAction.class.getSimpleName();
    public static final String MOBILE_QQ = "com.tencent.mobileqq";

    // 分享的图片的大小
    private static final int SHARE_PIC_SIZE = 160;
    /**
     * Shared between calls of shareWeixin: the download thread sets it and the caller reads it. It
     * is cleared after the decoded image is recycled, so a later call cannot pick up a recycled
     * bitmap.
     */
    private static Bitmap bitmap = null;
    
    //获取新浪微博的Oauth2AccessToken
    public static Oauth2AccessToken getSinaWeiBoOAuth(Context mContext){
       // Returns null when no access token is stored, which tells shareSinaWeibo to start login.
       // The expiry is passed as the stored string, and may be null if it was never saved.
       String access_token = LoginAction.getTokenByPreferences(mContext, "sina_token");
       Oauth2AccessToken oauth2AccessToken = null;
       if(!TextUtils.isEmpty(access_token)){
           String expires_in = LoginAction.getTokenByPreferences(mContext, "sina_expires");
           oauth2AccessToken = new Oauth2AccessToken(access_token, expires_in);
       }        
       return oauth2AccessToken;
    }
    
    /**
     * Sends the product id and group id as decimal strings, together with a message id, to the
     * product.sendShareInfo request. The result arrives asynchronously in the callback.
     */
    public static void shareGuimiChat(int productId,long groupId){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id",productId+"");
        map.put("gcid", groupId+"");
        map.put("appMsgId", MessageUtils.getAppMsgId());
        UtanPostRequest request = new UtanPostRequest(map, "product.sendShareInfo");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            
            @Override
            public void onResult(AmsRequest request, int statusCode,
                    AmsResult result) {
                // A null result, for example when the request got no response, is reported as a
                // failed share.
                if (result == null) {
                    UtanToast.toastShow(UtanApplication.getInstance().getResources().getString(R.string.share_fail));
                } else {

                    SendShareInfoResponse response = new SendShareInfoResponse();
                    response.parseFrom(result);
                    // Experience is added only when the parsed response reports success, and
                    // before the success toast.
                    if (response.getIsSuccess()) {
                        /*** 加经验  */
                        UtanApplication.getInstance().addExpOfShareRequest();
                        
                        UtanToast.toastShow(UtanApplication.getInstance().getResources().getString(R.string.share_success));
                    } else {
                        UtanToast.toastShow(UtanApplication.getInstance().getResources().getString(R.string.share_fail));
                    }
                }
            }
        });
    }
    
    public static void shareSinaWeibo(final Context mContext,
                                      SsoHandler mSsoHandler,
                                      final ShareParams shareContent){
        // Whether a token is stored decides the path: post now, or log in first and retry.
        Oauth2AccessToken mAccessToken = getSinaWeiBoOAuth(mContext);
        
        if (mAccessToken != null) {
            // 根据appKey来构造一个分享对象，参数分别为当前的上下文、appKey和access token
            StatusesAPI mStatusesAPI = new StatusesAPI(mContext, "YOUR_WEIBO_APP_KEY", mAccessToken);
            
          //如果有图片
            if (!TextUtils.isEmpty(shareContent.getPic())) {
                // The URI scheme picks the upload call. For example, a local path like
                // /sdcard/a.jpg has a null scheme and is decoded from the file, while http or
                // https sources are handed to uploadUrlText.
                String scheme = Uri.parse(shareContent.getPic()).getScheme();
                // 网址路径
                if (scheme != null && (scheme.equals("http") || scheme.equals("https"))) {                        
                    mStatusesAPI.uploadUrlText(shareContent.getContent(), shareContent.getPic(), null, null, scheme, new RequestListener() {
                        
                        @Override
                        public void onComplete(String arg0) {
                            UtanToast.toastShow(mContext.getResources().getString(R.string.share_success));
                            wxShareEventBus();
                        }
                        
                        @Override
                        public void onWeiboException(WeiboException arg0) {
                            arg0.printStackTrace();
                            UtanToast.toastShow(mContext.getResources().getString(R.string.share_fail));
                            // Resetting both keys on failure means a later successful share will
                            // not be reported to H5 by wxShareEventBus, since that method only
                            // posts when the second key is nonzero.
                            UtanSharedPreference.setData("key.from.h5.share", false);
                            UtanSharedPreference.setData("key_from_h5_share_is_from",0);//重置为0
                        }
                    });
                     
                } else { // 如果是本地路径
                    // decodeFile returns null for a missing or undecodable file. The code then
                    // falls back to a text-only update rather than failing the share.
                    Bitmap bitmap = BitmapFactory.decodeFile(shareContent.getPic());
                    if (bitmap != null) {
                        mStatusesAPI.upload(shareContent.getContent(), bitmap, null, null, new RequestListener() {
                            
                            @Override
                            public void onComplete(String arg0) {
                                UtanToast.toastShow(mContext.getResources().getString(R.string.share_success));
                                wxShareEventBus();
                            }
                            
                            @Override
                            public void onWeiboException(WeiboException arg0) {
                                arg0.printStackTrace();
                                UtanToast.toastShow(mContext.getResources().getString(R.string.share_fail));
                                UtanSharedPreference.setData("key.from.h5.share", false);
                                UtanSharedPreference.setData("key_from_h5_share_is_from",0);//重置为0
                            }
                        });
                    }else{// 如果bitmap为空,只分享文字
                        mStatusesAPI.update(shareContent.getContent(), null, null, new RequestListener() {
                            
                            @Override
                            public void onComplete(String arg0) {
                                UtanToast.toastShow(mContext.getResources().getString(R.string.share_success));
                                wxShareEventBus();
                            }
                            
                            @Override
                            public void onWeiboException(WeiboException arg0) {
                                arg0.printStackTrace();
                                UtanToast.toastShow(mContext.getResources().getString(R.string.share_fail));
                                UtanSharedPreference.setData("key.from.h5.share", false);
                                UtanSharedPreference.setData("key_from_h5_share_is_from",0);//重置为0
                            }
                        });
                    }
                }
            } else {
                // 如果没有图片，只是单纯的发文字微博
                mStatusesAPI.update(shareContent.getContent(), null, null, new RequestListener() {
                    
                    @Override
                    public void onComplete(String arg0) {
                        UtanToast.toastShow(mContext.getResources().getString(R.string.share_success));
                        wxShareEventBus();
                    }
                    
                    @Override
                    public void onWeiboException(WeiboException arg0) {
                        arg0.printStackTrace();
                        UtanToast.toastShow(mContext.getResources().getString(R.string.share_fail));
                        UtanSharedPreference.setData("key.from.h5.share", false);
                        UtanSharedPreference.setData("key_from_h5_share_is_from",0);//重置为0
                    }
                });
            }
            
        } else {//去授权
            Intent mIntent = new Intent();
            mIntent.putExtra("shareContent", shareContent.getContent()); 
            mIntent.putExtra("sharePicUrl", shareContent.getPic());
            // Login runs through the SSO handler. Only a completed login continues the share.
            // Errors only print a stack trace, and a cancel does nothing, so neither shows a toast
            // or resets the H5 share keys.
            LoginAction.sinaLogin(mContext, mSsoHandler,new WeiboAuthListener() {

                @Override
                public void onWeiboException(WeiboException e) {
                    e.printStackTrace();
                }

                @Override
                public void onComplete(Bundle values) {
                    // Token, uid and expiry are saved under the same keys getSinaWeiBoOAuth reads,
                    // so the recursive call below finds a token. If the returned access_token is
                    // empty, that call starts login again.
                    LoginAction.saveTokenToPreferences(mContext, "sina_token",
                            values.getString("access_token"));
                    LoginAction.saveTokenToPreferences(mContext, "sina_uid", values.getString("uid"));
                    LoginAction.saveTokenToPreferences(mContext, "sina_expires",
                            values.getString("expires_in"));
                    // 授权成功后，继续微博之前的分享
                    shareSinaWeibo(mContext, mSsoHandler, shareContent);
                }
                
                @Override
                public void onCancel() {
                    
                }
            });
        }
    }
    
    public static void shareWx(final Context context,final ShareParams shareContent){//分享到微信朋友
        // A new API instance is created and the app id registered on every call, before checking
        // whether WeChat is installed.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        
        //判断是否现在有微信，没有则提示
        Boolean isSetupWx = api.isWXAppInstalled();
        
        if(isSetupWx){
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareContent.getUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);         
            // getPic is treated as a local file path here. If it can't be decoded, the app icon is
            // used as the thumbnail instead.
            Bitmap bmp = BitmapFactory.decodeFile(shareContent.getPic());
             
             if(bmp!=null){
                 // The thumbnail is always scaled to a 160x160 square, whatever the source's
                 // aspect ratio. The full-size source is recycled because only the thumbnail is
                 // sent.
                 Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, SHARE_PIC_SIZE, SHARE_PIC_SIZE, true);
                 bmp.recycle();
                 msg.setThumbImage(thumbBmp);
             }else{
                 Bitmap bmp1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon);
                 Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp1, SHARE_PIC_SIZE, SHARE_PIC_SIZE, true);
                 bmp1.recycle();
                 msg.setThumbImage(thumbBmp);
             }
            msg.description = shareContent.getContent();
            msg.title = shareContent.getTitle();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction is a fixed resource string, not a value from buildTransaction.
            req.transaction = UtanApplication.getApplication().getResources().getString(R.string.wechat_action_share_friends);
            req.message = msg;
            // WXSceneSession sends to a chat. shareWxZone uses WXSceneTimeline for the same kind
            // of message.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }else{
            // Without WeChat no request is sent, so the H5 keys are reset here; no success or
            // failure callback would reset them later.
            UtanToast.toastShow(context.getResources().getString(R.string.weichat_version_low));
            //未安装微信时，重置为初始值
            UtanSharedPreference.setData("key.from.h5.share", false);
            UtanSharedPreference.setData("key_from_h5_share_is_from",0);//重置为0
        }
    }
    
    /**
     * Appends the current time in milliseconds to the type. For example, type "webpage" at time
     * 123 gives "webpage123", and a null type gives just "123".
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    
    public static void shareWxZone(final Context context,final ShareParams shareContent){
        //分享到微信朋友圈
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
       
        //判断是否现在有微信，没有则提示
         Boolean isSetupWx = api.isWXAppInstalled();
        
        if(isSetupWx){
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareContent.getUrl();
            
            WXMediaMessage msg = new WXMediaMessage(webpage);
            
            /**
             * 设置图片
             */
           Bitmap bmp = BitmapFactory.decodeFile(shareContent.getPic());
            
            if(bmp!=null){
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, SHARE_PIC_SIZE, SHARE_PIC_SIZE, true);
                bmp.recycle();
                msg.setThumbImage(thumbBmp);
            }else{
                Bitmap bmp1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp1, SHARE_PIC_SIZE, SHARE_PIC_SIZE, true);
                bmp1.recycle();
                msg.setThumbImage(thumbBmp);
            }

            // Unlike shareWx, the timeline description gets a fixed bracketed prefix before the
            // content.
            msg.description = "【闺蜜联盟】"+shareContent.getContent();
            msg.title = shareContent.getTitle();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = UtanApplication.getApplication().getResources().getString(R.string.wechat_action_share_zone);
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }else{
            UtanToast.toastShow(context.getResources().getString(R.string.weichat_version_low));
            //未安装微信时，重置为初始值
            UtanSharedPreference.setData("key.from.h5.share", false);
            UtanSharedPreference.setData("key_from_h5_share_is_from",0);//重置为0
        }
    }

    /**
     * Chat share where getPic() is a URL. The download runs on its own thread. The thumbnail below
     * waits for that download to finish, and falls back to the app icon when bitmap is
     * null.
     */
    public static void shareWeixin(final Context context, final ShareParams shareContent){
        // Unlike shareWx and shareWxZone, getPic is fetched as a URL here. The result goes into
        // the static bitmap field rather than a local variable, so the caller can read it after
        // join.
        Thread download = new Thread(new Runnable() {
            
            @Override
            public void run() {
                InputStream bitmapIs = HttpUtility.getStreamFromURL(shareContent.getPic());
                // If the stream cannot be decoded, bitmap stays null and the app icon is used
                // below.
                bitmap = BitmapFactory.decodeStream(bitmapIs);
            }
        });
        download.start();
        try {
            // The caller blocks until the download thread ends. join guarantees the thread's write
            // to bitmap is visible afterwards.
            download.join();
        } catch (InterruptedException e) {
            // On interrupt the flag is restored and the method continues without waiting further.
            // bitmap may not be set yet, and then the app icon is used.
            Thread.currentThread().interrupt();
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        //判断是否现在有微信，没有则提示
        Boolean isSetupWx = api.isWXAppInstalled();
        if(isSetupWx){
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareContent.getUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            // A local copy is scaled and recycled, and the static field is compared against it
            // before being cleared.
            Bitmap bmp = bitmap;
            if (bmp != null) {
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, SHARE_PIC_SIZE, SHARE_PIC_SIZE, true);
                bmp.recycle();
                // 已回收的图片不能再次使用
                if (bitmap == bmp) {
                    bitmap = null;
                }
                msg.setThumbImage(thumbBmp);
             }else{
                Bitmap bmp1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp1, SHARE_PIC_SIZE, SHARE_PIC_SIZE, true);
                bmp1.recycle();
                msg.setThumbImage(thumbBmp);
             }
            msg.description = shareContent.getContent();
            msg.title = shareContent.getTitle();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = UtanApplication.getApplication().getResources().getString(R.string.wechat_action_share_friends);
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }else{
            UtanToast.toastShow(context.getResources().getString(R.string.weichat_version_low));
            UtanSharedPreference.setData("key.from.h5.share", false);
            UtanSharedPreference.setData("key_from_h5_share_is_from",0);//重置为0
        }
        
    }
    
    /**
     * Called from every Weibo success callback. Experience is always added, but the event is
     * posted only when key_from_h5_share_is_from is nonzero. The way is always "sinawb", and the
     * preference keys are not reset here.
     */
    private static void wxShareEventBus(){
        /*** 加经验  */
        UtanApplication.getInstance().addExpOfShareRequest();
        
        int isFrom = UtanSharedPreference.getData("key_from_h5_share_is_from",0);
        if(isFrom!=0){//不为0，说明是H5分享，则发送分享成功的通知
            ShareWayJsEvent jsEvent = new ShareWayJsEvent();
            jsEvent.setIsFrom(UtanSharedPreference.getData("key_from_h5_share_is_from",0));
            jsEvent.setWay("sinawb");
            EventBus.getDefault().post(jsEvent);//发送分享成功的通知
        }
    }
}
