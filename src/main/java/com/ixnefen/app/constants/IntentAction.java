/*
 * Named string constants for action names and extra keys, grouped loosely by screen or feature.
 * Each value is a compile-time constant, so literal pieces joined with + are folded into one
 * string when compiled and copied into every class that reads the field. Nothing is computed or
 * shared at run time. Two constants relate only through their text: values built from the same
 * characters are the same interned string, whatever their field names. Changing a value therefore
 * means recompiling every class that uses it.
 */
package com.ixnefen.app.constants;

/**
 * Only static fields and no declared constructor, so the default public constructor exists but an
 * instance would carry no state.
 */
public class IntentAction {

    /**
     * The value ends in usercenter.usercenter, while the other user-center values add their own
     * segments after usercenter, so String.equals keeps them apart.
     */
    public static final String USER_PERSONAL_DATA = "com.sylalin.app.ui.usercenter.usercenter";

    /**
     * USER_ADDRESS_ITEM is a leading part of this value, and this value is a leading part of
     * USER_ADDRESS_CHANGE and of the select and sex values below; startsWith would match across
     * them, while equals matches only one.
     */
    public static final String USER_ADDRESS_DATA = "com.sylalin.app.ui.usercenter.item.data";

    public static final String USER_ADDRESS_CHANGE = "com.sylalin.app.ui.usercenter.item.data.change";

    public static final String USER_ADDRESS_ITEM = "com.sylalin.app.ui.usercenter.item";

    public static final String USER_ADDRESS_ITEM_SELECT = "com.sylalin.app.ui.usercenter.item.select";

    public static final String USER_SEX_MAN = "com.sylalin.app.ui.usercenter.item.sexman";

    public static final String USER_SEX_WOMAN = "com.sylalin.app.ui.usercenter.item.sexwoman";

    /**
     * The four order-list values share the usercenter path and differ only in their last word
     * (orderall, orderpay, ordersend, orderalread), so searching by a value's last word works
     * better than by field name.
     */
    public static final String USER_ORDER_ALL = "com.sylalin.app.ui.usercenter.orderall";

    public static final String USER_ORDER_PAY = "com.sylalin.app.ui.usercenter.orderpay";

    public static final String USER_ORDER_SENDED = "com.sylalin.app.ui.usercenter.ordersend";

    public static final String USER_ORDER_NOT = "com.sylalin.app.ui.usercenter.orderalread";

    /**
     * Unlike its neighbours, this value sits under a ui.orderpackactivity path rather than
     * ui.usercenter, so a search limited to usercenter values will not find it.
     */
    public static final String USER_GO_PRODEUCTDETAIL = "com.sylalin.app.ui.orderpackactivity.user.go.prodeuct.detail";

    /**
     * The confirm and cancel values differ only in their final segment under the same league path.
     */
    public static final String INPUT_SHARECODE_CONFIRM = "com.sylalin.app.ui.league.confirm";

    public static final String INPUT_SHARECODE_CANCEL = "com.sylalin.app.ui.league.cancel";

    public static final String USER_LEVEL_GOTO = "com.sylalin.app.ui.usercenter.user_level_goto";

    public static final String USER_PERSONAL_GOSHOPPING = "com.sylalin.app.ui.usercenter.goshopping";

    public static final String USER_PERSONAL_GOSETTING = "com.sylalin.app.ui.usercenter.gosetting";


    /**
     * From here the alliance values use an intent.action path, unlike the ui paths above.
     */
    public static final String ACTION_ALLIANCE_GOTO_RULE = "com.sylalin.app.intent.action.alliance.goto.rule";

    public static final String ACTION_ALLIANCE_CLICK_MY_RELATION = "com.sylalin.app.intent.action.alliance.click.myrelation";

    public static final String ACTION_ALLIANCE_COMPANION = "com.sylalin.app.intent.action.alliance.companion";

    /**
     * Split across two literals; because both halves are literals, the + is folded when compiled,
     * giving one interned string equal to the same text written in one piece.
     */
    public static final String ACTION_ALLIANCE_LEAGUE = "com.sylalin.app.intent.action" +
            ".alliance.league";

    public static final String ACTION_ALLIANCE_SHARE = "com.sylalin.app.intent.action" +
            ".alliance.share";

    public static final String ACTION_ALLIANCE_BARCODE = "com.sylalin.app.intent.action" +
            ".alliance.barcode";

    public static final String ACTION_ALLIANCE_COPY_SHARE_CODE = "com.sylalin.app.intent.action" +
            ".alliance.copy.sharecode";

    public static final String ACTION_ALLIANCE_WITHDRAWALS_DISMISS = "com.sylalin.app" +
            ".intent.action.alliance.withdrawals.dismiss";

    public static final String ACTION_ALLIANCE_WITHDRAWALS_SHOW = "com.sylalin.app" +
            ".intent.action.alliance.withdrawals.show";

    /**
     * The + here starts the continuation line instead of ending the first, which changes nothing:
     * both halves are still literals and fold into one constant.
     */
    public static final String ACTION_ALLIANCE_REFRESH = "com.sylalin.app.intent.action"
            + ".alliance.refresh";

    public static final String ACTION_GROUP_MEMBERS_SEL = "com.sylalin.app.intent.action"
            + ".chat.name.group.menbers.sel";

    /**
     * This value is a leading part of ACTION_CHAT_NAME_INTENT_CLICK_MORE, which is a leading part
     * of ACTION_CHAT_NAME_INTENT_CLICK_MORE_NO; only equals tells the three apart.
     */
    public static final String ACTION_CHAT_NAME_INTENT_CLICK = "com.sylalin.app.intent"
            + ".action.chat.name.intent";

    public static final String ACTION_CHAT_NAME_INTENT_CLICK_MORE = "com.sylalin.app.intent"
            + ".action.chat.name.intent.more";
    
    public static final String ACTION_CHAT_NAME_INTENT_CLICK_MORE_NO = "com.sylalin.app.intent"
            + ".action.chat.name.intent.more.no";

    /**
     * Extra keys use the "gmlm" prefix while most actions use "com.sylalin.app". The prefix means
     * nothing to the platform; only exact equality of the full key matters.
     */
    public static final String EXTRA_MESSAGE_CHATROMM_GROUP = "gmlm.intent"
            + ".extra.data.chatroom.group";

    /**
     * Differs from EXTRA_MESSAGE_CHATROMM_GROUP only after the chatroom segment, so the two keys
     * hold separate values.
     */
    public static final String EXTRA_MESSAGE_CHATROMM_MEMBERS_NAME = "gmlm.intent"
            + ".extra.data.chatroom.menbers.name";
    /**
     * ACTION_SHARE_WEIXIN is a leading part of ACTION_SHARE_WEIXIN_FRIEND, since the latter only
     * appends _friend; they differ under equals but not under startsWith.
     */
    public static final String ACTION_SHARE_WEIBO = "com.sylalin.app"
            + ".intent.action.share.weibo";
    public static final String ACTION_SHARE_WEIXIN = "com.sylalin.app"
            + ".intent.action.share.weixin";
    public static final String ACTION_SHARE_WEIXIN_FRIEND = "com.sylalin.app"
            + ".intent.action.share.weixin_friend";

    /**
     * These order values do not contain the word "order" (for example
     * "com.sylalin.app.intent.action.edit"). Any other constant built from the same words would be
     * the same action.
     */
    public static final String ACTION_ORDER_COPY = "com.sylalin.app"
            + ".intent.action.copy";
    public static final String ACTION_ORDER_EDIT = "com.sylalin.app"
            + ".intent.action.edit";
    public static final String ACTION_ORDER_DIALOG_EDIT = "com.sylalin.app"
            + ".intent.action.dialog.edit";
    /**
     * Spells the same characters as ACTION_DIALOG_CLOSE further down, so both fields hold one
     * interned string and code testing either one matches the other as well.
     */
    public static final String ACTION_ORDER_DIALOG_CLOSE = "com.sylalin.app"
            + ".intent.action.dialog.close";
    public static final String ACTION_ORDER_CHECK = "com.sylalin.app"
            + ".intent.action.check";
    /**
     * A leading part of ACTION_ORDER_DELETE_DIALOG_DISMISS, which appends .dialog.dismiss to this
     * exact text.
     */
    public static final String ACTION_ORDER_DELETE = "com.sylalin.app"
            + ".intent.action.order.delete";
    public static final String ACTION_ORDER_LONG_CLICK = "com.sylalin.app"
            + ".intent.action.order.longclick";
    public static final String ACTION_ORDER_OPEN_DIALOG = "com.sylalin.app"
            + ".intent.action.open.dialog";
    
    public static final String ACTION_ORDER_DELETE_DIALOG_DISMISS = "com.sylalin.app"
            + ".intent.action.order.delete.dialog.dismiss";

    /**
     * Extra keys in this part use an intent.extra path, while the actions around them use
     * intent.action.
     */
    public static final String EXTRA_USER = "com.sylalin.app"
            + ".intent.extra.user";

    public static final String EXTRA_MOBILE = "com.sylalin.app"
            + ".intent.extra.mobile";

    public static final String ACTION_CHAT_MESSAGE = "gmlm"
            + ".intent.action.chat.message";

    /**
     * Written in upper case, unlike the lower-case gmlm values around it; String.equals is
     * case-sensitive, so a lower-case spelling would be a different string.
     */
    public static final String ACTION_CHAT_SEND_LINK = "GMLM.ACTION"
            + ".CHAT.SEND.LINK";

    public static final String ACTION_IMAGE_SAVE = "gmlm"
            + ".intent.action.image.save";

    /**
     * Ends in .action.class, while ACTION_CLASS_SELETED ends in .action.class.selected under a
     * different prefix, so neither value is a leading part of the other.
     */
    public static final String ACTION_PRODUCT_CLASS = "com.sylalin.app"
            + ".intent.action.class";
    
    public static final String ACTION_BRAND_GOTO_PRODUCT = "com.sylalin.app"
            + ".intent.action.goto.product";
    
    public static final String ACTION_PRODUCT_OTHER = "com.sylalin.app"
            + ".intent.action.productother";
    /**
     * The value uses the "renyuxian" prefix rather than "com.sylalin.app"; senders must copy it
     * exactly.
     */
    public static final String ACTION_CLASS_SELETED = "renyuxian"
            + ".intent.action.class.selected";

    /**
     * The play and stop values differ in more than one segment (play.audio versus
     * stop.play.audio), and ACTION_AUTO_PLAY_NEXT_AUDIO further down uses the same
     * gmlm.intent.action path.
     */
    public static final String ACTION_PLAY_AUDIO = "gmlm"
            + ".intent.action.play.audio";
    public static final String ACTION_STOP_AUDIO_PLAY = "gmlm"
            + ".intent.action.stop.play.audio";
    public static final String ACTION_RECORD_VOICE_END = "gmlm"
            + ".intent.action.record.voice.end";
    /**
     * Joins its last words with underscores (action_message_user_click), not dots, and must be
     * written that way.
     */
    public static final String ACTION_MESSAGE_USER_CLICK = "gmlm"
            + ".intent.action_message_user_click";
    public static final String ACTION_MESSAGE_RESEND = "gmlm"
            + ".intent.action.message.resend";

    public static final String ACTION_MESSAGE_OTHER_CLICK = "gmlm"
            + ".intent.action.message.other.click";

    public static final String ACTION_MESSAGE_URL = "gmlm"
            + ".intent.action.message.url";

    public static final String ACTION_MESSAGE_PRODUCT = "gmlm"
            + ".intent.action.message.product";

    /**
     * ACTION_MESSAGE_ONLONG_CLICK below is not a leading part of this value: after onlong they
     * continue with avatar.click and click.
     */
    public static final String ACTION_MESSAGE_ONLONG_AVATAR_CLICK = "gmlm"
            + ".intent.action.message.onlong.avatar.click";

    public static final String ACTION_MESSAGE_ONLONG_CLICK = "gmlm"
            + ".intent.action.message.onlong.click";

    public static final String ACTION_DETAIL_PIC = "gmlm"
            + ".intent.action.detail.pic";

    /**
     * Differs from ACTION_DETAIL_PIC in two places, extra instead of action and pics instead of
     * pic.
     */
    public static final String EXTRA_DETAIL_PICS = "gmlm"
            + ".intent.extra.detail.pics";

    /**
     * Split after com.sylalin rather than after app; the folded value is the same as a single
     * literal.
     */
    public static final String ACTION_GUIMI_URL = "com.sylalin"
            + ".app.intent.action.url";

    /**
     * Both URL actions end in url but start with different prefixes, so they are two distinct
     * strings.
     */
    public static final String ACTION_RENYUXIAN_URL = "renyuxian"
            + ".intent.action.renyuxian.url";

    /**
     * The Broswer segment has a capital B in all four keys, and equals is case-sensitive, so a
     * lower-case broswer would not match.
     */
    public static final String EXTRA_BROSWER_URL = "com.sylalin"
            + ".app.intent.extra.Broswer.Url";
    public static final String EXTRA_BROSWER_ID = "com.sylalin"
            + ".app.intent.extra.Broswer.id";
    public static final String EXTRA_BROSWER_TYPE = "com.sylalin"
            + ".app.intent.extra.Broswer.type";

    /**
     * The value ends in picUrlll, three l's, so any other code using this key must spell it the
     * same way or go through this field.
     */
    public static final String EXTRA_BROSWER_PICURL = "com.sylalin"
            + ".app.intent.extra.Broswer.picUrlll";

    public static final String EXTRA_LOGISTICS_ID = "com.sylalin"
            + ".app.intent.extra.logistics.id";

    /**
     * Lacks the logistics segment that EXTRA_LOGISTICS_ID has; the value is
     * com.sylalin.app.intent.extra.jumpurl.
     */
    public static final String EXTRA_LOGISTICS_JUMPURL = "com.sylalin"
            + ".app.intent.extra.jumpurl";

    public static final String EXTRA_PRODUCT_PTID = "com.sylalin"
            + ".app.intent.extra.product.ptid";

    public static final String EXTRA_REBATE = "com.sylalin"
            + ".app.intent.extra.rebate";

    /**
     * Adds close before rebate, so it is not a leading part of EXTRA_REBATE nor the reverse.
     */
    public static final String EXTRA_CLOSE_REBATE = "com.sylalin"
            + ".app.intent.extra.close.rebate";

    /**
     * Starts with a bare action segment and no app prefix, so its value depends only on these few
     * words; any other string with the same words is the same string.
     */
    public static final String ACTION_GOTO_GET_RED_PACKEGE = "action"
            + ".goto.get.red.packege";

    public static final String ACTION_DIALOG_CLOSE_RED_PACKAGE = "action"
            + ".dialog.close.red.package";

    /**
     * The systemmessage values here end in click or accept; the goto variants further down add
     * goto and a target instead.
     */
    public static final String ACTION_SYSTEM_MESSAGE_CLICK = "com.sylalin"
            + ".app.intent.action.systemmessage.click";

    public static final String ACTION_SYSTEM_MESSAGE_ACCEPT = "com.sylalin"
            + ".app.intent.action.systemmessage.accept";

    public static final String ACTION_SYSTEM_MESSAGE_ALIMANCE_CLICK = "com.sylalin"
            + ".app.intent.action.systemmessage.alimance.click";

    /**
     * Starts with a bare intent segment, unlike the alliance values above, so it shares no leading
     * text with them.
     */
    public static final String ACTION_ALLIANCE_COUPON ="intent"
            + ".action.alliance.coupon";
    
    public static final String ACTION_CONTACT_MESSAGE_CLICK = "intent"
            + ".action.contact.message.click";
    /**
     * The ACTION_ITEM values share the bare action.item prefix and differ only in the words that
     * follow.
     */
    public static final String ACTION_ITEM_SIMPLE_LABEL_TEXT = "action"
            + ".item.simple.label.text";
    public static final String ACTION_ITEM_SIMPLE_LABEL_IMG = "action"
            + ".item.simple.label.img";
    public static final String ACTION_ITEM_PUBLISH_DELETE_IMAGE = "action"
            + ".item.publish.delete.image";
    public static final String ACTION_ITEM_PUBLISH_CHANGE_IMAGE = "action"
            + ".item.publish.change.image";
    public static final String ACTION_ITEM_SEARCH_CATEGORY = "action"
            + ".item.search.category";
    
    public static final String ACTION_ITEM_SEARCH_PRODUCT = "action"
            + ".item.search.product";
    
    public static final String ACTION_ITEM_SEARCH_GOODS_BRAND = "action"
            + ".item.search.goods.brand";
    public static final String ACTION_ITEM_SEARCH_SHARE = "action"
            + ".item.search.share";
    public static final String ACTION_ITEM_HOT_BRAND = "action"
            + ".item.hot.brand";
    public static final String ACTION_ITEM_HOT_PRODUCT = "action"
            + ".item.hot.product";
    public static final String ACTION_ITEM_FIRST_CATEGORY = "action"
            + ".item.first.category";
    public static final String ACTION_ITEM_VIDEO_CHAT_LEFT = "action"
            + ".item.video.chat.left";
    /**
     * A leading part of ACTION_ITEM_VIDEO_CHAT_RIGHT_RESEND, which appends .resend.
     */
    public static final String ACTION_ITEM_VIDEO_CHAT_RIGHT = "action"
            + ".item.video.chat.right";
    public static final String ACTION_ITEM_VIDEO_CHAT_RIGHT_RESEND = "action"
            + ".item.video.chat.right.resend";
    public static final String ACTION_ITEM_SECOND_CATEGORY = "action"
            + ".item.second.category";
    public static final String ACTION_ITEM_HOMEPAGE_HEADER_VIDEO = "action"
            + ".item.homepage.header.video";
    public static final String ACTION_ITEM_HOMEPAGE_HEADER_BLOG = "action"
            + ".item.homepage.header.blog";
    public static final String ACTION_ITEM_HOMEPAGE_HEADER_THEME = "action"
            + ".item.homepage.header.theme";
    public static final String ACTION_ITEM_KEYWORD = "action"
            + ".item.keyword";
    /**
     * The value reads theme.zan even though the field name says THEM.
     */
    public static final String ACTION_ITEM_THEM_ZAN = "action"
            + ".item.theme.zan";
    public static final String ACTION_ITEM_THEM_CONTENT = "action"
            + ".item.theme.content";
    /**
     * The value begins "comkituri" with no dot between, and it is matched as written. A sender
     * spelling "com.sylalin" would not reach this receiver.
     */
    public static final String ACTION_SET_ADDRESS = "comkituri"
            + ".app.intent.action.set.address";

    /**
     * Split right after com, a third way of breaking the same prefix; folding still gives one
     * constant.
     */
    public static final String ACTION_ORDER_GOTO_DETAIL = "com"
            + ".sylalin.app.intent.action.goto.detail";
    /**
     * The value holds intent.extra.data segments like EXTRA_SCROLL_DIRECTION, and those segments
     * have no effect on how the string is compared.
     */
    public static final String ACTION_SCROLL_TO_CHANGE_GRAPHIC = "renyuxian"
            + ".intent.extra.data.scroll.to.change.graphic";
    public static final String ACTION_SYSTEM_MESSAGE_GOTO_MY_REBATE = "com"
            + ".sylalin.app.intent.action.systemmessage.goto.my.rebate";
    public static final String ACTION_SYSTEM_MESSAGE_GOTO_HOMEPAGE_WITHUSERID = "com"
            + ".sylalin.app.intent.action.systemmessage.goto.homepage.withuserid";
    public static final String ACTION_SYSTEM_MESSAGE_GOTO_BROWSER_WITH_URL = "com"
            + ".sylalin.app.intent.action.systemmessage.goto.browser.with.url";
    public static final String ACTION_SYSTEM_MESSAGE_GOTO_MY_RELATIONAL_NETWORK = "com"
            + ".sylalin.app.intent.action.systemmessage.goto.my.relational.network";
    public static final String ACTION_SYSTEM_MESSAGE_GOTO_ORDER_DETAILED = "com"
            + ".sylalin.app.intent.action.systemmessage.goto.order.detailed";
    
    /**
     * Written as single literals with no spaces around the equals sign; no folding is involved.
     */
    public static final String ACTION_ITEM_BLOG_DIALOG_EDIT="action.item.blog.dialog.edit";
    public static final String ACTION_ITEM_BLOG_DIALOG_DETELE="action.item.blog.dialog.detele";
    public static final String ACTION_ITEM_BLOG_DIALOG_SHARE="action.item.blog.dialog.share";
    public static final String ACTION_ITEM_BLOG_DIALOG_CANCEL="action.item.blog.dialog.cancel";
    
    /**
     * Bloggger has three g's in both field and value; this value is a leading part of the PUBLISH
     * and SHARE values, which append .publish and .share.
     */
    public static final String ACTION_ITEM_BLOGGGER_USERCENTER_HEADER="action.item.bloggger.usercenter.header";
    public static final String ACTION_ITEM_BLOGGGER_USERCENTER_HEADER_PUBLISH="action.item.bloggger.usercenter.header.publish";
    public static final String ACTION_ITEM_BLOGGGER_USERCENTER_HEADER_SHARE="action.item.bloggger.usercenter.header.share";   
    
    public static final String ACTION_ITEM_BLOG_CONTENT="action.item.blog.content";
    public static final String ACTION_ITEM_BLOG_ZAN="action.item.blog.zan";
    //发布页面的通用dialog的cancel和ok
    public static final String ACTION_ITEM_COMMON_DIALOG_SURE="action.item.common.dialog.sure";
    public static final String ACTION_ITEM_COMMON_DIALOG_CANCEL="action.item.common.dialog.cancel";
    //点击头像到用户中心界面
    public static final String ACTION_ITEM_SDV_AVATAR_IMAGE="action.item.sdv.avatar.image";  
    /**
     * The value ends in videotId with a capital I, so case matters when matching it.
     */
    public static final String EXTRA_VIDEOTID = "com.sylalin.app.intent.extra.videotId";
    public static final String EXTRA_GRAPHIC_DRAWNUM = "renyuxian.intent.extra.data.graphic.drawnum";
    
    public static final String ACTION_ITEM_VIDEO_NOW_SEE = "action"
            + ".item.video.now.see";
    public static final String ACTION_ITEM_VIDEO_GOTO_VIDEO = "action"
            + ".item.video.goto.video";
    
    /**
     * ACTION_GOTO_ORDER_MORE is a leading part of this value and of ACTION_GOTO_ORDER_CANCEL;
     * ACTION_GOTO_ORDER_ITEM uses goto.order.item and shares only goto.order.
     */
    public static final String ACTION_GOTO_ORDER_RED_PACKET = "com.sylalin.app.intent.action.goto.order.more.red.packet";
    public static final String ACTION_GOTO_ORDER_CANCEL = "com.sylalin.app.intent.action.goto.order.more.cancel";
    public static final String ACTION_GOTO_ORDER_MORE = "com.sylalin.app.intent.action.goto.order.more";
    public static final String ACTION_GOTO_ORDER_ITEM = "com.sylalin.app.intent.action.goto.order.item";
    /**
     * Under intent.extra rather than intent.action; EXTRA_ORDER_PACK_ID below drops the order
     * segment, ending in extra.packid.
     */
    public static final String EXTRA_PRODUCT_ID = "com.sylalin.app.intent.extra.product.id";
    
    public static final String EXTRA_ORDER_PACK_ID = "com.sylalin.app.intent.extra.packid";
    
    /**
     * Holds the same text as ACTION_ORDER_DIALOG_CLOSE, so the two names refer to one string.
     */
    public static final String ACTION_DIALOG_CLOSE = "com.sylalin"
            + ".app.intent.action.dialog.close";
    
    public static final String ACTION_GOTO_CAMERA = "com.sylalin"
            + ".app.intent.action.camera";
    
    /**
     * The album select and edit values differ only in their last two segments, select.photo versus
     * photo.edit.
     */
    public static final String ACTION_ALBUM_SELECT_PHOTO = "com.sylalin"
            + ".app.intent.action.album.select.photo";
    
    public static final String ACTION_ALBUM_PHOTO_EDIT = "com.sylalin"
            + ".app.intent.action.album.photo.edit";
    
  //多图选择
    public static final String EXTRA_MULTIALBUM_SELECTTYPE = "com.sylalin"
            + ".app.intent.extra.multialbum.selecttype";
    
    /**
     * Split after com like the following key; EXTRA_MULTIALBUM_SELECTTYPE above splits after
     * com.sylalin, and all three fold to full strings.
     */
    public static final String EXTRA_MULTIALBUM_DATA = "com"
            + ".sylalin.app.intent.extra.multialbum.data";
    public static final String EXTRA_MULTIALBUM_IMAGE_PATH = "com"
            + ".sylalin.app.intent.extra.multialbum.imagepath";
    
    public static final String EXTRA_SCROLL_DIRECTION = "renyuxian"
            + ".intent.extra.data.scroll.direction";
    public static final String EXTRA_CHATROOM_MESSAGE_GROUP_DATA = "renyuxian"
            + ".intent.extra.chatroom.messagegroupdata";
    
    /**
     * Built with + between two literals on one line, which folds to
     * renyuxian.extra.share.is.from.webview.
     */
    public static final String EXTRA_RENYUXIAN_SHARE_IS_FROM_WEBVIEW = "renyuxian"+".extra.share.is.from.webview";
    
  //升级
    public static final String ACTION_UPGRADE_UPDATE_RECEIVE = "renyuxian.intent.action.upgrade.update.receive";

    /**
     * The upgrade update, end and start values differ only in the word before receive.
     */
    public static final String ACTION_UPGRADE_END_RECEIVE = "renyuxian.intent.action.upgrade.end.receive";

    public static final String ACTION_UPGRADE_START_RECEIVE = "renyuxian.intent.action.upgrade.start.receive";

    /**
     * This value and the progress value below contain intent.action and end in .extra; a value's
     * segments carry no meaning in String comparison.
     */
    public static final String ACTION_UPGRADE_ENFORCE_EXTAR = "renyuxian.intent.action.upgrade.enforce.extra";

    public static final String ACTION_UPGRADE_PROGRESS_EXTAR = "renyuxian.intent.action.upgrade.progress.extra";
    
  //优惠券对象
    public static final String EXTRA_ORDER_COUPON = "gmlm.extra.coupon.data";
    //优惠券类型
    public static final String EXTRA_ORDER_COUPON_TYPE = "gmlm.extra.order.coupon.type";
    //选择优惠券
    public static final String ACTION_ALLIANCE_SELECT_COUPON = "gmlm.intent.action.select.coupon";
    //不选择优惠券
    public static final String ACTION_ALLIANCE_NO_SELECT_COUPON = "gmlm.intent.action.no.select.coupon";
    //自动播放下一个音频
    public static final String ACTION_AUTO_PLAY_NEXT_AUDIO = "gmlm.intent.action.auto.play.next.audio";
    //订单ID集合
    public static final String EXTRA_ORDER_IDS = "gmlm.extra.order.ids";
    //关闭当前优惠券界面
    public static final String ACTION_COUPON_SELECT = "gmlm.action.coupon.select";
    //帮助界面banner
    public static final String EXTRA_BANG_BANNER = "gmlm.intent.extra.bang.banner";

    /**
     * No prefix at all, only extra.goto.login.from.service, so any other string with these words
     * is equal to it.
     */
    public static final String EXTRA_GOTO_LOGIN_FROM_SERVICE = "extra.goto.login.from.service";

    public static final String EXTRA_PHOTOS_RECT = "gmlm.intent.extra.photos.rect";
    
    /** 音频录入时间**/
    public static final String EXTRA_RECORD_VOICE_AUDIO_TIME = "gmlm.intent.extra.record.voice.audio.time";
    /** 音频录入文件路径**/
    public static final String EXTRA_RECORD_VOICE_FILE_PATH = "gmlm.intent.extra.record.voice.file.path";

    
    /** 聊天对话列表中 当点击@时跳转到当前用户界面 **/
    public static final String EXTRA_MESSAGE_ATSOMEONE_USER = "gmlm.intent.extra.message.atsomeone.user";
    
    /**
     * One literal with an underscore in guimi_chat; it shares the intent.action.share path with
     * the other share values.
     */
    public static final String ACTION_SHARE_GUIMI_CHAT = "com.sylalin.app.intent.action.share.guimi_chat";
    
    
}
