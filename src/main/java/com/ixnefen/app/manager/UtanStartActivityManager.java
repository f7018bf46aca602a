/*
 * Starts app screens, the in-app browser and the phone dialer from anywhere, through one lazily
 * created instance. That instance keeps a static context taken from UtanApplication. Each method
 * builds an Intent with FLAG_ACTIVITY_NEW_TASK, names the target class or action, adds extras
 * under fixed keys and calls startActivity on that shared context. Some launches first store a
 * value in UtanSharedPreference, and others first ask UtanApplication to close an existing screen.
 * Receiving screens must read the same key strings.
 */
package com.ixnefen.app.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bravario.album.PublishAlbumActivity;
import com.bravario.album.PublishPhotosDetailActivity;
import com.google.zxing.activity.MipCaptureActivity;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.model.chat.ChatProductLinkModel;
import com.ixnefen.app.model.chat.WelcomeTextModel;
import com.ixnefen.app.model.order.LocalOrdersModel;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.account.AppRecommendActivity;
import com.ixnefen.app.ui.activity.account.CouponActivity;
import com.ixnefen.app.ui.activity.account.LoginActivity;
import com.ixnefen.app.ui.activity.account.MyGradeActivity;
import com.ixnefen.app.ui.activity.account.SubsetActivity;
import com.ixnefen.app.ui.activity.account.WithdrawDetailActivity;
import com.ixnefen.app.ui.activity.chatroom.ChatRoomActivity;
import com.ixnefen.app.ui.activity.chatroom.MessageActivity;
import com.ixnefen.app.ui.activity.chatroom.SystemMessageActivity;
import com.ixnefen.app.ui.activity.league.GetRedpackageActivity;
import com.ixnefen.app.ui.activity.league.GetRedpackageSuccessActivity;
import com.ixnefen.app.ui.activity.league.LeagueActivity;
import com.ixnefen.app.ui.activity.league.LeagueAllyActivity;
import com.ixnefen.app.ui.activity.league.MyInvitationCompanionActivity;
import com.ixnefen.app.ui.activity.league.RebateActivity;
import com.ixnefen.app.ui.activity.publish.PublishBlogArticleActivity;
import com.ixnefen.app.ui.activity.publish.PublishBlogLabelActivity;
import com.ixnefen.app.ui.activity.shop.BlogerPersonalCenterActivity;
import com.ixnefen.app.ui.activity.shop.BloggerDetailActivity;
import com.ixnefen.app.ui.activity.shop.GoodsCategoryActivity;
import com.ixnefen.app.ui.activity.shop.OrderPackActivity;
import com.ixnefen.app.ui.activity.shop.ProductDetailActivity;
import com.ixnefen.app.ui.activity.shop.SearchProductActivity;
import com.ixnefen.app.ui.activity.shop.ShoppingCartActivity;
import com.ixnefen.app.ui.activity.usercenter.LogisticsDetailWebActivity;
import com.ixnefen.app.ui.activity.usercenter.MyAllianceActivity;
import com.ixnefen.app.ui.activity.usercenter.OrderPackListActivity;
import com.ixnefen.app.ui.activity.video.VideoActivity;
import com.ixnefen.app.utils.log.UtanLogcat;

import java.io.Serializable;
import java.util.List;

public class UtanStartActivityManager {
	/**
	 * Holds the single instance; getInstance rebuilds it when needed.
	 */
	private static UtanStartActivityManager utanStartActivityManager = null;
	/**
	 * Shared by all launches; it is set only in the constructor.
	 */
	private static Context context;

	/**
	 * Synchronized so two threads cannot both build an instance. A new instance is also made while
	 * context is still null, so a context that was null at construction is fetched again on a
	 * later call.
	 */
	public static synchronized UtanStartActivityManager getInstance() {
		if (utanStartActivityManager == null || context == null) {
			utanStartActivityManager = new UtanStartActivityManager();
		}
		return utanStartActivityManager;
	}

	private UtanStartActivityManager() {
		// Assigning the static field here means each new instance replaces the context for every
		// caller.
		context = UtanApplication.getApplication();
	}

	/**
	 * 启动搜索页面
	 * 
	 */
	public void gotoSearchProductActivity() {
		Intent intent = new Intent();
		// Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
		// is not an Activity. Every launch in this class adds it because the shared context is not
		// tied to one screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, SearchProductActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 启动推荐有奖页面
	 * 
	 */
	public void gotoAppRecommendActivity() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, AppRecommendActivity.class);
		context.startActivity(intent);
	}

	public void gotoUtanBrowserActivity(String url) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The browser is an implicit intent: no class is set, so Android resolves it to whichever
		// activity declares this action. The URL travels under the extra key exactly as spelled
		// here.
		intent.setAction("com.sylalin.app.intent.action.url");
		intent.putExtra("com.sylalin.app.intent.extra.Broswer.Url", url);
		context.startActivity(intent);
	}

	/**
	 * url跳转，带参数type
	 * 
	 * @param url
	 * @param type
	 *            跳转type
	 */
	public void gotoUtanBrowserActivity(String url, int type) {
		// The URL is logged before launch; type is added as an int extra next to the URL.
		UtanLogcat.i("browseActivity--browse-->", url);	
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("com.sylalin.app.intent.action.url");
		intent.putExtra("com.sylalin.app.intent.extra.Broswer.Url", url);
		intent.putExtra("com.sylalin.app.intent.extra.Broswer.type", type);
		context.startActivity(intent);
	}

	public void gotoUtanBrowserActivity(String url, String picUrl, String id) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("com.sylalin.app.intent.action.url");
		intent.putExtra("com.sylalin.app.intent.extra.Broswer.Url", url);
		// The picture URL and id extras use the key strings exactly as written here, and the
		// browser screen must read those same strings.
		intent.putExtra("com.sylalin.app.intent.extra.Broswer.picUrlll", picUrl);
		intent.putExtra("com.sylalin.app.intent.extra.Broswer.id", id);
		context.startActivity(intent);
	}

	public void gotoLoginActivity() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, LoginActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 立即支付
	 * @param ordersModels
	 */
	public void gotoLoginActivity(List<LocalOrdersModel> ordersModels) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, LoginActivity.class);
		// The cast needs a list that implements Serializable, such as ArrayList; any other List
		// throws ClassCastException here, before the launch.
		intent.putExtra("gotopay", (Serializable) ordersModels);
		context.startActivity(intent);
	}
	/**
	 * 启动登陆页面
	 * 
	 * @param TabNum
	 *            登陆类型
	 */
	public void gotoLoginActivity(int TabNum) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, LoginActivity.class);
		// The tab number is sent as an int extra named TabNum.
		intent.putExtra("TabNum", TabNum);
		context.startActivity(intent);
	}

	/**
	 * 启动购物车页面
	 */
	public void gotoShoppingCartActivity() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, ShoppingCartActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 启动二维码扫描页面
	 */
	public void gotoMipCaptureActivity() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, MipCaptureActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 进入聊天室
	 * 
	 * @param welcomeTextModel
	 * @param chatProductLinkModel
	 */
	public void gotoChatRoomActivity(WelcomeTextModel welcomeTextModel,
			ChatProductLinkModel chatProductLinkModel) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, ChatRoomActivity.class);
		// Both models are wrapped in one Bundle as Serializable values; a null model is stored as
		// a null extra and the launch goes ahead.
		Bundle bundle = new Bundle();
		bundle.putSerializable("welcomeTextModel", welcomeTextModel);
		bundle.putSerializable("chatProductLinkModel", chatProductLinkModel);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * 进入系统消息页
	 */
	public void gotoSystemMessageActivity() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, SystemMessageActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到订单列表
	 */
	public void gotoOrderPackListActivity(int id) {
		// The id is written to UtanSharedPreference rather than the intent, so it stays stored
		// after this launch until it is overwritten.
		UtanSharedPreference.setData(
				"key_pay_success_goto_type", id);
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, OrderPackListActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到联盟下级详情页
	 */
	public void gotoLeagueAllyActivity(long mUserId) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The long is turned into a string extra, so 42L arrives as "42".
		intent.putExtra("userid", "" + mUserId);
		intent.setClass(context, LeagueAllyActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到邀请好友
	 */
	public void gotoLeagueActivity() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, LeagueActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 参加活动
	 */
	public void gotoRebateActivity() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, RebateActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 购物车结算页
	 * 
	 * @param id
	 */
	public void gotoOrderPackActivity(int id) {
		// The pack id is stored in preferences and also sent as an int extra, so the target can
		// get it either way.
		UtanSharedPreference.setData(
				"key_order_pack_id", id);
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, OrderPackActivity.class);
		intent.putExtra("com.sylalin.app.intent.extra.packid", id);
		context.startActivity(intent);
	}
	
	/**进入商品详情页
	 * @param id
	 */
	public void gotoProductDetailActivity(int id) {
		// The product id is logged, then sent as an int extra.
		UtanLogcat.i("popWebview--1-->",id+"");
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, ProductDetailActivity.class);
		intent.putExtra("com.sylalin.app.intent.extra.product.id", id);
		context.startActivity(intent);
	}

	/**
	 * 启动优惠券页面
	 * 
	 * @param TabNum
	 *            优惠券类型
	 */
	public void gotoCouponActivity(int TabNum) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, CouponActivity.class);
		// The coupon tab number uses its own extra key, not the TabNum key used by the login
		// screen.
		intent.putExtra("gmlm.extra.order.coupon.type", TabNum);
		context.startActivity(intent);
	}
	
	/**
	 * 物流配送信息
	 */
	public void goLogisticsDetailWebActivity(String jumpUrl) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, LogisticsDetailWebActivity.class);
		intent.putExtra("com.sylalin.app.intent.extra.jumpurl", jumpUrl);
		context.startActivity(intent);
	}
	
	/**
	 * 我的VIP
	 */
	public void gotoMyAllianceActivity() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, MyAllianceActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 领取红包
	 */
	public void gotoGetRedpackageActivity(String excitation) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, GetRedpackageActivity.class);
		// Both red-packet screens share this extra key for the excitation string.
		intent.putExtra("com.sylalin.app.intent.extra.rebate", excitation);
		context.startActivity(intent);
	}
	
	/**
	 * 领取红包成功
	 */
	public void gotoGetRedpackageSuccessActivity(String excitation) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, GetRedpackageSuccessActivity.class);
		// The extra key matches the one in gotoGetRedpackageActivity, so the value can pass
		// between the two screens unchanged.
		intent.putExtra("com.sylalin.app.intent.extra.rebate", excitation);
		context.startActivity(intent);
	}
	
	
	/**跳转至视频详情页
	 * @param videotId
	 */
	public void gotoVideoActivity(String videotId) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, VideoActivity.class);
		// The video id is sent as a string, under the key spelled exactly as here.
		intent.putExtra("com.sylalin.app.intent.extra.videotId", videotId);
		context.startActivity(intent);
	}
	
	/**跳转至商品分类
	 */
	public void gotoGoodsCategoryActivity() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, GoodsCategoryActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 达人详情页
	 * @param pos
	 */
	public void gotoBloggerDetailActivity(int pos) {
		
		// The close request runs before startActivity, so any close UtanApplication performs
		// happens before the new detail screen is created.
		UtanApplication.getInstance().closeBloggerDetailActivity();
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The pos argument is sent under the plain key "id".
		intent.putExtra("id", pos);
		intent.setClass(context, BloggerDetailActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 达人评论个人中心页
	 * @param userid
	 */
	public void gotoBloggerUserCenterActivity(String userid) {
		// As with the blogger detail screen, the application is asked to close the existing screen
		// before the new one starts.
		UtanApplication.getInstance().closeBloggerUserCenterActivity();
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("userid", userid);
		intent.setClass(context, BlogerPersonalCenterActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 点击子篇调整
	 * 
	 * @param id
	 */
	public void gotoSubsetActivity(int id) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, SubsetActivity.class);
		// The id goes under the plain key "id", the same key the blogger detail screen uses.
		intent.putExtra("id", id);
		context.startActivity(intent);
	}

	/**打开拨打电话
	 * @param number1
	 */
	public void gotoPhoneCall(String number1) {
		// The number is appended to "tel:", so "12345" becomes "tel:12345", and a null number
		// becomes "tel:null".
		Uri uri = Uri.parse("tel:" + number1);
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
		intent.setAction(Intent.ACTION_DIAL);
		intent.setData(uri);
		context.startActivity(intent);
	}
	/**跳转至选择相册上传图片详情页
	 */
	public void gotoPublishAlbumActivity(String type,int num) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The album type and the image count go in as separate extras.
		intent.putExtra("albumtype", type);
		intent.putExtra("imgnum", num);
		intent.setClass(context, PublishAlbumActivity.class);
		context.startActivity(intent);
	}
	/**跳转至发布相册
	 */
	public void gotoPublishPhotosDetailActivity(String type) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The photo and article publish screens both read their mode from the same "type" key.
		intent.putExtra("type", type);
		intent.setClass(context, PublishPhotosDetailActivity.class);
		context.startActivity(intent);
	}
	/**跳转至发布长文
	 */
	public void gotoPublishArticleActivity(String type) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("type", type);
		intent.setClass(context, PublishBlogArticleActivity.class);
		context.startActivity(intent);
	}
	/**跳转至发布标签页面
	 */
	public void gotoPublishBlogLabelActivity() {
		// This launch carries no extras; only the NEW_TASK flag and the target class are set.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, PublishBlogLabelActivity.class);
		context.startActivity(intent);
	}
	
	/**跳转至消息页面
	 */
	public void gotoMessageActivity() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, MessageActivity.class);
		context.startActivity(intent);
	}
	/**跳转至我的等级页面
	 */
	public void gotoMyGradeActivity() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, MyGradeActivity.class);
		context.startActivity(intent);
	}
	/**跳转至提现明细页面
	 */
	public void gotoWithdrawDetailActivity() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, WithdrawDetailActivity.class);
		context.startActivity(intent);
	}
	/**跳转至我的邀友页面
	 */
	public void gotoMyInvitationCompanionActivity() {
		// Like the last few launches, this one has no extras, so the screen must load its data by
		// itself.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, MyInvitationCompanionActivity.class);
		context.startActivity(intent);
	}
	
	
	
	
}
