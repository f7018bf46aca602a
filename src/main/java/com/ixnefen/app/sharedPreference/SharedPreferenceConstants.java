/*
 * Holds the key strings used with SharedPreferences, two int online-status codes, and one key
 * computed at runtime. Every entry except KEY_REDPACKAGE_ONLY_ONE is a compile-time constant,
 * which Java inlines into the classes that use it. Changing such a value therefore takes effect
 * only in classes that are recompiled. A key is matched by its exact string, so renaming a value
 * leaves data saved under the old string unread. LogSharedPreference reads KEY_USER_ID and
 * KEY_USER_REALNAME from here.
 */
package com.ixnefen.app.sharedPreference;

/**
 * SharedPreferences中使用的key常量
 */
public class SharedPreferenceConstants {
	/**
	 * Only the string value matters for storage, not the field name; several fields below hold
	 * values that differ from their names.
	 */
	public final static String KEY_IS_GOTO_DETAIL = "key_is_goto_detail";// 标识是否直接跳转详情页面
	
	/**
	 * This key and KEY_FROM_H5_SHARE_ISFROM are separate entries, so a value written under one is
	 * never seen under the other.
	 */
	public final static String KEY_FROM_H5_SHARE = "key.from.h5.share";//记忆是否是从H5分享跳转到此处

	/**
	 * Some keys use dots and others use underscores; the separator is part of the key and must
	 * match exactly.
	 */
	public static final String KEY_VIDEO_CHAT_ISIN="key.video.chat.isIn";//视频聊天标识
	
	public final static String KEY_START_WITH_FRONT = "key_start_with_front";// 标识是否启动时处于前台
	public final static String KEY_APP_FIRST_START = "key_app_first_start";// 标识是否是app的第一次启动
	/**
	 * Keys are case-sensitive, so "access_token" and KEY_YR_TOKEN's "YR_TOKEN" are unrelated
	 * entries.
	 */
	public final static String KEY_ACCESS_TOKEN = "access_token";// 服务器返回的用于唯一识别用户的标识，请求时必须传递
	public static final String KEY_KEFU_ID = "key_kefu_id";//客服ID
	public static final String KEY_SHARE_URL = "key_share_url";//分享用的url
	public static final String KEY_SHARE_TITLE = "key_share_title";//分享用的title
	public static final String KEY_SHARE_CONTENT = "key_share_content";//分享用的Content
	public static final String KEY_SHARE_FLAG = "key_share_flag";//分享用的flag
	/**
	 * "appShareUrl" is separate from key_share_url above; reading one never returns the other.
	 */
	public static final String KEY_APP_SHARE_URL = "appShareUrl";
	
	public static final String KEY_TAB01URL = "key_tab01Url";
	public static final String KEY_TAB02URL = "key_tab02Url";
	
	/**
	 * 返回值为<tt>YURONGUSER_ONLINE</tt>标识在线
	 * 返回值为<tt>YURONGUSER_OFFLINE</tt>标识不在线
	 */
	public static final int YURONGUSER_ONLINE = 2;
	/**
	 * Unlike the entries around them, these two are int codes rather than keys. Only 2 and 1 are
	 * defined, so any other returned value matches neither.
	 */
	public static final int YURONGUSER_OFFLINE = 1;
	
	/**
	 * 群聊中上次浏览的时间
	 */
	public final static String KEY_GROUP_LAST_BROWSE_TIME = "group.lastBrowseTime";
	/**
	 * 消息中上次浏览的时间
	 */
	public final static String KEY_MESSAGE_LAST_BROWSE_TIME = "message.lastBrowseTime";
	
	public static final String KEY_TOTAL_UNREAD_MSG = "key_total_unread_msg"; //总的未读消息
	
	/**
	 * 用户id
	 */
	public static final String KEY_USER_ID = "user_id"; 
	/**
	 * 用户头像
	 */
	public static final String KEY_USER_AVATAR = "user_avatar";
	/**
	 * 用户等级
	 */
	public static final String KEY_USER_LEVEL = "user_level";
	/**
	 * 用户等级标题
	 */
	public static final String KEY_USER_LEVEL_TITLE = "user_level_title";
	/**
	 * 用户性别
	 */
	public static final String KEY_USER_SEX = "user_sex";
	/**
	 * 真实姓名
	 */
	public static final String KEY_USER_REALNAME = "user_realname";
	/**
	 * 用户电话
	 */
	public static final String KEY_USER_PHONE = "user_phone";
	/**
	 * 邀请人的用户id
	 */
	public static final String KEY_USER_INVITE_USERID = "user_invite_userid";
	public static final String KEY_USER_REMAIN = "user_remain";
	public static final String KEY_USER_TOTAL = "user_total";
	/**
	 * This key differs from Setting's "appVersion", so the two version entries are stored and read
	 * independently.
	 */
	public static final String KEY_APP_VERSION_NAME = "key_app_version_name";
	public static final String KEY_APP_UPDATE_URL = "key_app_update_url";
	public static final String KEY_APP_IS_UPDATE = "key_app_is_update";
	public final static String KEY_APP_UPDATE_TITLE = "key_app_update_title";
	public final static String KEY_APP_UPDATE_CONTENT = "key_app_update_content";
	public final static String KEY_LECTURERLEVEL="lecturerLevel";//圈子中权限标识
	public final static String KEY_IS_UPDATE_DOWNLOAD_ING = "key_is_update_downloading";//表示是否在正在进行下载
	public static final String KEY_ORDER_PACK_ID = "key_order_pack_id";
	public static final String KEY_MY_COURSE_NEW = "key_course_new";
	public static final String KEY_MY_IS_FINISHED = "key_my_is_finished";
	public static final String KEY_PYRAMID_NEW="key_pyramid_new";
	public static final String KEY_RELATION_NEW="key_relation_new";
	public static final String KEY_WEBVIEW_DOMAIN = "key_webview_domain";
	public final static String KEY_USER_EXP_TIME="key_user_exp_time";
	public final static String KEY_USER_SPACE_TIME="key_user_space_time";
	public static final String KEY_TIME_VALUE = "key_time_value";
	//注册红包的key
	public static final String KEY_REDPACKAGE_NUM="key.redpackage.num";
	public static final String KEY_TIP_REBATECOUNT = "rebate_count";
	/**
	 * 邀请人数
	 */
	public static final String KEY_TIP_INVITECOUNT = "invite_count";
	
	
	/**
	 * KEY_USER_ADDRESS_IDCARD below stores under "user_address_card"; callers must go through the
	 * field, not a name inferred from it.
	 */
	public static final String KEY_USER_ADDRESS_SELECT = "user_address_select";
	public static final String KEY_USER_ADDRESS_ADDRESS = "user_address_address";
	public static final String KEY_USER_ADDRESS_IDCARD = "user_address_card";
	public static final String KEY_USER_ADDRESS_PROID = "user_address_proid";
	public static final String KEY_USER_ADDRESS_MOBILE = "user_address_mobile";
	public static final String KEY_USER_ADDRESS_CITYID = "user_address_cityid";
	public static final String KEY_USER_ADDRESS_REALNAME = "user_address_realname";
	public static final String KEY_USER_ADDRESS_ZIPCODE = "user_address_zipcode";
	public static final String KEY_USER_ADDRESS_PRONAME = "user_address_proname";
	public static final String KEY_USER_ADDRESS_CITYNAME = "user_address_cityname";
	public final static String KEY_USER_ISFREEZE = "user_isfreeze";
	public final static String KEY_USER_SHOPPINGCART_TOTAL = "user_shoppingcart_total";
	public final static String KEY_USER_ORDER_TOTAL = "user_order_total";
	/**
	 * The UNLOGIN_ totals are kept apart from the KEY_USER_ totals above, so each count is stored
	 * under its own key.
	 */
	public final static String UNLOGIN_SHOPPINGCART_TOTAL = "unlogin_shoppingcart_total";
	public final static String UNLOGIN_ORDER_TOTAL = "unlogin_order_total";
	public static final String THEME_JSON = "theme_json";
	//登陆的三个属性，account, passwd, status
	public static final String KEY_ACCOUNT = "account";
	public static final String KEY_PASSWD = "passwd";
	public static final String KEY_STATUS = "status";
	public static final String KEY_OPEN_ID="open_id";
	//登录相关
	public final static String JUMP_TO_USER = "jump_to_user";
	public static final String KEY_IS_JOIN_GROUP = "is_join_group";//是否已加入圈子的标记
	public static final String KEY_USER_SHARE_CODE="user_share_code";
	public static final String KEY_FAV = "key_fav";
	public static final String KEY_CHATROOM_GROUPID = "chatroom_groupid";
	public final static String KEY_CLOSE_REDPACKAGE = "key_close_redpackage";
	public static final String KEY_REQUEST_TIME = "key_request_time";
	
		//我的二维码地址
	public static final String KEY_MY_QRCODE_URL = "key_my_qrcode_url";
	public static final String KEY_FROM_H5_SHARE_ISFROM = "key_from_h5_share_is_from";
	public final static String KEY_PREFERENCES_IS_FIRST = "key_preference_is_first";
	public final static String KEY_PREFERENCES_FILE_SIZE = "key_preference_file_size";
	public final static String KEY_PREFERENCES_COMPLEMENT = "key_preference_complement";
	
	public static final String KEY_UDOUHELPER = "key.udouhelper";
	public static final String KEY_GET_REDPACKAGE = "key_get_redpackage";
	
	//商城url地址
	public static final String KEY_HTML_URL_DISCLAIMER = "disclaimer";//规则
	/**
	 * These values have no "key_" prefix; the bare words are the exact keys.
	 */
	public static final String KEY_HTML_URL_REBATE_EXPLAIN = "rebateExplain";
	public static final String KEY_HTML_URL_BRANDLIST = "brandList";
	public static final String KEY_HTML_URL_BRAND_JOIN = "brandJoin";//品牌加盟
	
	public static final String KEY_WEBVIEW_COOKIES = "webview_cookies";
	
	/**
	 * 获取服务器返回的token
	 */
	public static final String KEY_YR_TOKEN = "YR_TOKEN";
	
	public static final String KEY_PAY_SUCCESS_GOTO_TYPE = "key_pay_success_goto_type"; // 支付成功需要跳转到的地址
	
	
		public final static String KEY_ADDRESS_DEFAULT_SIZE = "key_address_default_size";
		public final static String KEY_TIP_UPLOAD_AVATAR = "tip_upload_avatar";
		/**
		 * The value "offset_Date" mixes case, and it must be matched exactly as written.
		 */
		public final static String KEY_TIP_OFFSETDATE = "offset_Date";
		/**
		 * This is not a compile-time constant. It is evaluated once, when this class is
		 * initialized, from the stored user id with a default of "". It keeps that value even if
		 * the stored user id changes later.
		 */
		public static final String KEY_REDPACKAGE_ONLY_ONE = UtanSharedPreference.getData(KEY_USER_ID, "");
		// 主题中的底部工具栏图标
		public static final String KEY_TOOLBAR_ICON_1_DEFAULT = "toolbar_icon1_d";
		/**
		 * Icons come in numbered pairs from 1 to 5, "_d" for default and "_c" for selected,
		 * alongside a background picture key and a download flag.
		 */
		public static final String KEY_TOOLBAR_ICON_1_SELECTED = "toolbar_icon1_c";
		public static final String KEY_TOOLBAR_ICON_2_DEFAULT = "toolbar_icon2_d";
		public static final String KEY_TOOLBAR_ICON_2_SELECTED = "toolbar_icon2_c";
		public static final String KEY_TOOLBAR_ICON_3_DEFAULT = "toolbar_icon3_d";
		public static final String KEY_TOOLBAR_ICON_3_SELECTED = "toolbar_icon3_c";
		public static final String KEY_TOOLBAR_ICON_4_DEFAULT = "toolbar_icon4_d";
		public static final String KEY_TOOLBAR_ICON_4_SELECTED = "toolbar_icon4_c";
		public static final String KEY_TOOLBAR_ICON_5_DEFAULT = "toolbar_icon5_d";
		public static final String KEY_TOOLBAR_ICON_5_SELECTED = "toolbar_icon5_c";
		public static final String KEY_TOOLBAR_BG_PIC = "toolbar_bgpic";
		public static final String KEY_TOOLBAR_NEED_DOWNLOAD_PIC = "toolbar_need_download_pic";
}
