/*
 * Wraps the SharedPreferencesUtils singleton in typed static getters and setters, and keeps the
 * app's session state as flat keys in that store. Login writes the token and the user and passport
 * fields, and pushes the token and user id into DefaultHeader. Logout overwrites those keys with
 * empty or zero values, clears the cookie and the unlogin cart, and posts two EventBus events.
 * Startup saves server URLs, update info and toolbar picture URLs. The address is stored as
 * separate keys and rebuilt on read. getStatus depends on "user_id" and "YR_TOKEN" staying in step
 * with Login and Logout.
 */
package com.ixnefen.app.sharedPreference;

import android.text.TextUtils;

import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.db.repository.UnloginCartRepository;
import com.ixnefen.app.eventbus.LoginoroutEvent;
import com.ixnefen.app.eventbus.StopServiceEvent;
import com.ixnefen.app.manager.PsAuthenServiceLManager;
import com.ixnefen.app.model.address.UserAddressInfoModel;
import com.ixnefen.app.model.user.AccountInfoModel;
import com.ixnefen.app.model.user.PassPortInfoModel;
import com.ixnefen.app.model.user.PsSystemStartupModel;
import com.ixnefen.app.model.user.ToolbarIconModel;
import com.ixnefen.app.model.user.ToolbarModel;
import com.ixnefen.app.model.user.UserInfoModel;
import com.ixnefen.app.sdk.utannet.DefaultHeader;

import de.greenrobot.event.EventBus;

/**
 * desc:项目统一接口
 */
public class UtanSharedPreference {
    /**
     * The methods below read and write this same key through the literal "user_id", so changing
     * this value alone would not move them.
     */
    public static final String KEY_USER_ID = "user_id";


    /**
     * 用于得到介绍参与优探平台页面html5路径使用的key
     */
    protected static final String  KEY_HTML_URL_BRAND_JOIN = "brandJoin";
    /**
     * 用于得到品牌列表相关页面html5路径使用的key
     */
    protected static final String  KEY_HTML_URL_BRANDLIST = "brandList";
    /**
     * 用于得到免责声明页面html5路径使用的key
     */
    protected static final String  KEY_HTML_URL_DISCLAIMER = "disclaimer";
    /**
     * 用于得到优探返利说明页面html5路径使用的key
     */
    protected static final String  KEY_HTML_URL_REBATE_EXPLAIN = "rebateExplain";

    /**
     * app分享地址使用
     */
    protected static final String  KEY_APP_SHARE_URL   = "appShareUrl";


    /**
     * 在apk更新的时候,这个url是下载的url
     */
    protected static final String  KEY_APP_UPDATE_URL  = "key_app_update_url";


    /**
     * 更新的标题
     */
    protected static final String  KEY_APP_UPDATE_TITLE = "key_app_update_title";


    /**
     * 更新的内容,可能是一片上网内容
     */
    protected static final String  KEY_APP_UPDATE_CONTENT = "key_app_update_content";


    /**
     * 程序的版本name
     */
    protected static final String  KEY_APP_VERSION_NAME = "key_app_version_name";


    /**
     * app是否更新
     */
    protected static final String  KEY_APP_IS_UPDATE = "key_app_is_update";

    /**
     * 记录header中用户的Token是否有效
     */
    protected static final String KEY_USER_SPACE_TIME      = "key_user_space_time";


    /**
     * 用于记录header中的token到期的时间
     */
    protected static final String  KEY_USER_EXP_TIME  = "key_user_exp_time";

    /**
     * getStatus()返回的用户状态: 未登录 / 已登录
     */
    public static final int YURONGUSER_OFFLINE = 1;
    /**
     * getStatus returns only one of these two values.
     */
    public static final int YURONGUSER_ONLINE = 2;


    /**
     * The overload is chosen by the static type of defValue, and the result is cast to that type,
     * so each key must be read with the type it was written with; for example, 0 selects int while
     * 0L selects long.
     */
    public static int getData(String key, int defValue){
        return (int)SharedPreferencesUtils.getInstance().getData(key, defValue);
    }
    /**
     * Setters are likewise picked by the argument's static type, so setData(KEY_APP_IS_UPDATE, 0)
     * stores an int, and reads of that key must use an int default.
     */
    public static void setData(String key, int data){
        SharedPreferencesUtils.getInstance().setData(key, data);
    }
    public static String getData(String key, String defValue){
        return (String)SharedPreferencesUtils.getInstance().getData(key, defValue);
    }
    public static void setData(String key, String data){
        SharedPreferencesUtils.getInstance().setData(key, data);
    }
    public static long getData(String key, long defValue){
        return (long)SharedPreferencesUtils.getInstance().getData(key, defValue);
    }
    public static void setData(String key, long data){
        SharedPreferencesUtils.getInstance().setData(key, data);
    }
    public static float getData(String key, float defValue){
        return (float)SharedPreferencesUtils.getInstance().getData(key, defValue);
    }
    public static void setData(String key, double data){
        SharedPreferencesUtils.getInstance().setData(key, data);
    }
    public static double getData(String key, double defValue){
        return (double)SharedPreferencesUtils.getInstance().getData(key, defValue);
    }
    public static void setData(String key, float data){
        SharedPreferencesUtils.getInstance().setData(key, data);
    }
    public static boolean getData(String key, boolean defValue){
        return (boolean)SharedPreferencesUtils.getInstance().getData(key, defValue);
    }
    public static void setData(String key, boolean data){
        SharedPreferencesUtils.getInstance().setData(key, data);
    }


    /**
     * 获取用户的当前状态
     * @return user_id为""或者yrtoken为"","就是未登录状态
     */
    public static int getStatus(){
        // Online only when both stored strings are non-empty; after Logout both are "", so the
        // result is YURONGUSER_OFFLINE.
        String ID = getData("user_id", "");
        String YRTOKEN = getData("YR_TOKEN", "");
        return !TextUtils.isEmpty(ID) && !TextUtils.isEmpty(YRTOKEN) ? YURONGUSER_ONLINE : YURONGUSER_OFFLINE;
    }

    /**
     * The token and passport user id go into DefaultHeader before any field checks, so
     * getPassPort() is dereferenced here even though it is null-checked further down. The user and
     * passport blocks each write only when that part is present, so fields from a missing part
     * keep their earlier stored values.
     */
    public static void Login(AccountInfoModel mAccountInfo){
                setData("YR_TOKEN", mAccountInfo.getYR_TOKEN());
                DefaultHeader.getInstance().setYrToken(mAccountInfo.getYR_TOKEN());
                DefaultHeader.getInstance().setUserId(mAccountInfo.getPassPort().getUserId());
                PsAuthenServiceLManager.setCookie();

        if (mAccountInfo.getUser() != null) {
            UserInfoModel user = mAccountInfo.getUser();
                    setData("user_realname", user.getRealname());
                    setData("user_avatar", user.getAvatar());
                    setData("user_level_title", user.getLevelTitle());
                    setData("user_sex", user.getSex());
                    setData("user_phone",user.getTelphone());
        }
        if (mAccountInfo.getPassPort() != null) {
            PassPortInfoModel passport = mAccountInfo.getPassPort();
                    setData("account", passport.getEmail());
                    // Together with "YR_TOKEN" written above, a non-empty id here makes getStatus
                    // report online.
                    setData("user_id", passport.getUserId());
                    setData("status", passport.getStatus());

        }
    }
    /**
     * Overwrites the profile keys from a non-null user, which is dereferenced directly. Unlike
     * Login, it also writes "user_id" from the profile, so it can replace the id the passport
     * stored. The address is handed to setUserAddress, which ignores a null address.
     */
    public static void saveUserProfile(UserInfoModel  user){
        setData("user_realname", user.getRealname());
        setData("user_avatar", user.getAvatar());
        setData("user_level", user.getLevel());
        setData("user_id", user.getUserid());
        setData("user_share_code", user.getShareCode());
        setData("user_level_title", user.getLevelTitle());
        setData("user_invite_userid", user.getInviteUserid());
        setData("lecturerLevel",user.getLecturerLevel());
        setData("user_order_total", user.getOrderTotal());
        // A null address writes nothing, so the previously stored address keys stay as they were.
        UtanSharedPreference.setUserAddress(user.getAddress());
        setData("user_shoppingcart_total", user.getProductTotal());
        setData("user_total", user.getTotal());
        setData("user_remain", user.getRemian());
        setData("user_phone",user.getTelphone());
        setData("user_isfreeze",user.getIsFreeze());
    }
    /**
     * 退出登陆的时候必不可少的操作
     */
    public static void Logout(){
        PsAuthenServiceLManager.clearCookie();
        UtanApplication.isShowingPromotionDialog=false;
        UtanApplication.promotionSystemMessage=null;
        UtanApplication.udouMessage=null;
        UtanApplication.isShowingUdouMessage=false;
        setData("key_is_goto_detail", 0);
        setData(KEY_APP_UPDATE_URL, "");
        setData(KEY_APP_UPDATE_TITLE,"");
        setData(KEY_APP_UPDATE_CONTENT,"");
        setData(KEY_APP_IS_UPDATE,0);

        setData("user_address_select",0);
        setData("user_realname","");
        setData("user_avatar" ,"");
        setData("user_level"  ,"");
        // Clearing both "user_id" and "YR_TOKEN" below is what makes getStatus return offline.
        setData("user_id" ,"");
        setData("user_phone","");
        setData("user_share_code","");
        setData("user_level_title","");
        setData("user_invite_userid",0);
        setData("account","");
        setData("passwd","");
        setData("user_order_total",0);
        setData("YR_TOKEN", "");
        setData("status", 0);
        setData("user_address_realname","");//姓名
        setData("user_address_address","");//地址
        setData("user_address_cityid", 0);//城市id
        setData("user_address_cityname","");//城市
        setData("user_address_mobile","");//手机号
        setData("user_address_proid", 0);//省id
        setData("user_address_proname","");//省
        setData("user_address_zipcode","");//邮编
        setData("user_address_card","");
        setData("key_share_title","");
        setData("key_share_content","");
        setData("key_share_url","");
        setData("key_my_qrcode_url","");
        setData("jump_to_user",false);
        setData("key_kefu_id","");
        setData("key_request_time","");
        // The unlogin cart is cleared and the stop event is posted after all user and address keys
        // have been reset.
        UnloginCartRepository.clearUnloginCart();
        EventBus.getDefault().post(new StopServiceEvent());

        // Both red package flags are set to true on logout, not false.
        setData("key_get_redpackage",true);
        setData("key_close_redpackage",true);
        setData("key.redpackage.num","");
        getData("key_time_value",0L);

        setData("key.from.h5.share",false);
        setData("key_from_h5_share_is_from",0);
        // Keys written before this post are already reset when it is made; "key.video.chat.isIn"
        // and "user_shoppingcart_total" are written only after it.
        EventBus.getDefault().post(new LoginoroutEvent());

        setData("key.video.chat.isIn", false);
        setData("user_shoppingcart_total", 0);
    }
    /**
     * 保存收货地址
     */
    public static void setUserAddress(UserAddressInfoModel address){
        // Each field is written unconditionally except the zipcode, which is skipped when null and
        // so keeps any zipcode stored earlier. "user_address_card" is stored here but is not part
        // of the model getUserAddress builds.
        if(address!=null){
            setData("user_address_realname", address.getRealname());//姓名
            setData("user_address_address",address.getAddress());//地址
            setData("user_address_cityid",address.getCityId());//城市id
            setData("user_address_cityname",address.getCityName());//城市
            setData("user_address_mobile",address.getMobile());//手机号
            setData("user_address_proid",address.getProId());//省id
            setData("user_address_proname",address.getProName());//省
            setData("user_address_card",address.getIdcard());
            if(address.getZipcode()!=null){
            setData("user_address_zipcode",address.getZipcode());//邮编
            }
        }
    }
    /**
     * 获取收货地址,没有保存任何地址信息时返回null
     */
    public static UserAddressInfoModel getUserAddress(){
        // Returns null only when every checked key is empty or zero, which is the state Logout
        // leaves. Any single non-empty field builds a full model. For example, if only cityid 5 is
        // stored, the result has cityId 5, proId 0 and "" for every string.
        UserAddressInfoModel address=null;
        if(!TextUtils.isEmpty( getData("user_address_address",""))||
           getData("user_address_cityid",0)!=0||
           !TextUtils.isEmpty( getData("user_address_cityname","")) ||
           !TextUtils.isEmpty( getData("user_address_mobile",""))||
            getData("user_address_proid",0)!=0 ||
           !TextUtils.isEmpty( getData("user_address_proname","")) ||
           !TextUtils.isEmpty( getData("user_address_realname",""))||
           !TextUtils.isEmpty( getData("user_address_zipcode",""))

                ){
            address=new UserAddressInfoModel();
            address.setAddress(getData("user_address_address",""));
            address.setCityId(getData("user_address_cityid",0));
            address.setCityName(getData("user_address_cityname",""));
            address.setMobile(getData("user_address_mobile",""));
            address.setProId(getData("user_address_proid",0));
            address.setProName(getData("user_address_proname",""));
            address.setRealname(getData("user_address_realname",""));
            address.setZipcode(getData("user_address_zipcode",""));
        }
        return address;
    }
    /**
     * getAppIsUpdate() must be non-null because intValue() is called on it. The toolbar is handled
     * last, and a null toolbar leaves the stored toolbar keys untouched.
     */
    public static void Startup(PsSystemStartupModel startupContents){
                    setData(KEY_HTML_URL_BRAND_JOIN,      startupContents.getBrandJoin());
                    setData(KEY_HTML_URL_BRANDLIST,       startupContents.getBrandList());
                    setData(KEY_HTML_URL_DISCLAIMER,      startupContents.getDisclaimer());
                    setData(KEY_HTML_URL_REBATE_EXPLAIN,  startupContents.getRebateExplain());

                    setData(KEY_APP_SHARE_URL,           startupContents.getAppShareUrl());
                    setData(KEY_APP_UPDATE_URL,          startupContents.getAppUpdateUrl());
                    setData(KEY_APP_UPDATE_CONTENT,      startupContents.getUpdateContent());
                    setData(KEY_APP_UPDATE_TITLE,        startupContents.getUpdateTitle());
                    setData(KEY_APP_VERSION_NAME,        startupContents.getVersionName());
                    setData(KEY_APP_IS_UPDATE,           startupContents.getAppIsUpdate().intValue());
                    setData(KEY_USER_SPACE_TIME,          startupContents.getSpaceTime());
                    // The expiry is an absolute time, found by adding spaceTime to the current
                    // epoch milliseconds, so spaceTime is treated as milliseconds. For example,
                    // spaceTime 3600000 and a current time of 1000000000000 store 1000003600000.
                    setData(KEY_USER_EXP_TIME, startupContents.getSpaceTime() + System.currentTimeMillis());

            setToolbar(startupContents.getToolbar());
    }

    /**
     * Compares the background and eight icon URLs with the stored ones, writes only those that
     * differ, and sets the download flag if any differed. getIcon1, getIcon2, getIcon4 and
     * getIcon5 must all be non-null because each is dereferenced.
     */
    public static void setToolbar(ToolbarModel toolbarModel) {
        if (toolbarModel != null) {
            boolean isNeedDownload = false;
            if (!hasToolbarPicBeenSaved(toolbarModel.getBgPic(), "toolbar_bgpic")) {
                setData("toolbar_bgpic", toolbarModel.getBgPic());
                isNeedDownload = true;
            }
            if (!hasToolbarPicBeenSaved(toolbarModel.getIcon1().getDefaultPic(), "toolbar_icon1_d")) {
                setData("toolbar_icon1_d", toolbarModel.getIcon1().getDefaultPic());
                isNeedDownload = true;
            }
            if (!hasToolbarPicBeenSaved(toolbarModel.getIcon1().getSelectedPic(), "toolbar_icon1_c")) {
                setData("toolbar_icon1_c", toolbarModel.getIcon1().getSelectedPic());
                isNeedDownload = true;
            }
            if (!hasToolbarPicBeenSaved(toolbarModel.getIcon2().getDefaultPic(), "toolbar_icon2_d")) {
                setData("toolbar_icon2_d", toolbarModel.getIcon2().getDefaultPic());
                isNeedDownload = true;
            }
            if (!hasToolbarPicBeenSaved(toolbarModel.getIcon2().getSelectedPic(), "toolbar_icon2_c")) {
                setData("toolbar_icon2_c", toolbarModel.getIcon2().getSelectedPic());
                isNeedDownload = true;
            }
            if (!hasToolbarPicBeenSaved(toolbarModel.getIcon4().getDefaultPic(), "toolbar_icon4_d")) {
                setData("toolbar_icon4_d", toolbarModel.getIcon4().getDefaultPic());
                isNeedDownload = true;
            }
            if (!hasToolbarPicBeenSaved(toolbarModel.getIcon4().getSelectedPic(), "toolbar_icon4_c")) {
                setData("toolbar_icon4_c", toolbarModel.getIcon4().getSelectedPic());
                isNeedDownload = true;
            }
            if (!hasToolbarPicBeenSaved(toolbarModel.getIcon5().getDefaultPic(), "toolbar_icon5_d")) {
                setData("toolbar_icon5_d", toolbarModel.getIcon5().getDefaultPic());
                isNeedDownload = true;
            }
            if (!hasToolbarPicBeenSaved(toolbarModel.getIcon5().getSelectedPic(), "toolbar_icon5_c")) {
                setData("toolbar_icon5_c", toolbarModel.getIcon5().getSelectedPic());
                isNeedDownload = true;
            }
            // The flag is overwritten on every non-null call, so it reflects only this call: a
            // call with no changes stores false.
            setData("toolbar_need_download_pic", isNeedDownload);
        }
    }

    /**
     * Always returns a non-null model with all four icons filled from the stored keys, using ""
     * for any key never saved.
     */
    public static ToolbarModel getToolbar() {
        ToolbarModel toolbarModel = new ToolbarModel();

        ToolbarIconModel icon1 = new ToolbarIconModel();
        ToolbarIconModel icon2 = new ToolbarIconModel();
        ToolbarIconModel icon4 = new ToolbarIconModel();
        ToolbarIconModel icon5 = new ToolbarIconModel();

        icon1.setDefaultPic(getData("toolbar_icon1_d", ""));
        icon1.setSelectedPic(getData("toolbar_icon1_c", ""));

        icon2.setDefaultPic(getData("toolbar_icon2_d", ""));
        icon2.setSelectedPic(getData("toolbar_icon2_c", ""));

        icon4.setDefaultPic(getData("toolbar_icon4_d", ""));
        icon4.setSelectedPic(getData("toolbar_icon4_c", ""));

        icon5.setDefaultPic(getData("toolbar_icon5_d", ""));
        icon5.setSelectedPic(getData("toolbar_icon5_c", ""));

        toolbarModel.setIcon1(icon1);
        toolbarModel.setIcon2(icon2);
        toolbarModel.setIcon4(icon4);
        toolbarModel.setIcon5(icon5);
        toolbarModel.setBgPic(getData("toolbar_bgpic", ""));

        return toolbarModel;
    }



    /**
     * 判断网络返回的图片地址是否与本地保存在spKey下的地址相同
     */
    private static boolean hasToolbarPicBeenSaved(String picFormNet, String spKey) {
        // isEmpty treats null and "" alike. An empty net URL counts as saved only if the stored
        // value is also empty. For example, net "" with stored "a.png" returns false, so
        // setToolbar writes "" and sets the download flag, while net "b.png" with stored "b.png"
        // returns true and nothing is written.
        boolean result = false;
        String picFormSP = getData(spKey, "");
        if (TextUtils.isEmpty(picFormNet)) {
            result =TextUtils.isEmpty(picFormSP);
        } else {
            result =picFormNet.equals(picFormSP);
        }

        return result;
    }
}
