/*
 * Drives the user-center tab. It inflates its layout, binds views, and listens on the default
 * EventBus. Header data, cart count and reminder counts come from locally stored preferences and
 * message stores, not from a request. Clicks are routed by view id to order lists, cash, system
 * messages, address screens, favorites or a customer-service request. onCreateView must bind views
 * before anything touches them, and onDestroyView unregisters from the bus before the views are
 * unbound.
 */
package com.ixnefen.app.ui.fragment.tab;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnefen.app.R;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.api.UserApi;
import com.ixnefen.app.data.message.MessageManager;
import com.ixnefen.app.data.message.messagecenter.MessageStore;
import com.ixnefen.app.eventbus.CartChangeEvent;
import com.ixnefen.app.eventbus.CartUpdateEvent;
import com.ixnefen.app.eventbus.UserInfoChangedEvent;
import com.ixnefen.app.model.BaseModel;
import com.ixnefen.app.model.address.AddressData;
import com.ixnefen.app.model.user.UserInfo;
import com.ixnefen.app.prefs.PreferenceUtil;
import com.ixnefen.app.util.ClickGuard;
import com.ixnefen.app.util.SessionUtil;
import com.ixnefen.app.util.common.Logger;
import com.ixnefen.app.util.common.ToastUtil;
import com.ixnefen.app.socket.v2.ConnectionConstants;
import com.ixnefen.app.ui.activity.usercenter.AddressActivity;
import com.ixnefen.app.ui.activity.usercenter.AddressListActivity;
import com.ixnefen.app.ui.dialog.DialogController;
import com.ixnefen.app.ui.dialog.DialogLoading;
import com.ixnefen.app.ui.fragment.LoftFragment;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.usercenter.ItemUserCenterHeader;
import com.ixnefen.app.ui.view.usercenter.JumpFunctionView;
import com.ixnefen.app.ui.view.usercenter.OrderTypeView;
import com.ixnefen.app.ui.view.usercenter.PullScrollView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import de.greenrobot.event.EventBus;
import message.Conversation;
import message.SystemMessage;

public class Tab05_UserCenterActivity extends LoftFragment implements PullScrollView.OnTurnListener {

    /**
     * Created when the fragment object is constructed, so it outlives view recreation. It is
     * attached to the header in initViews.
     */
    private SelectionListener<BaseModel> headerSelectionListener = new HeaderSelectionListener(this);

    @Bind(R.id.iv_bg_header)
    ImageView mIvBgHeader;
    @Bind(R.id.scrollview_content)
    PullScrollView mScrollviewContent;

    @Bind(R.id.item_header)
    ItemUserCenterHeader mItemHeader;

    @Bind(R.id.ordertypeview_unpaid)
    OrderTypeView mOrdertypeviewUnpaid;
    @Bind(R.id.ordertypeview_paid)
    OrderTypeView mOrdertypeviewPaid;
    @Bind(R.id.ordertypeview_delivered)
    OrderTypeView mOrdertypeviewDelivered;

    @Bind(R.id.function_message)
    JumpFunctionView mFunctionMessage;

    @Bind(R.id.function_cash)
    JumpFunctionView mFunctionCash;

    @Bind(R.id.function_systemMessage)
    JumpFunctionView systemMessage;


    /**
     * Created lazily in initViews and only when null, so it is kept across view recreation with
     * the activity from its first creation. requestKefuWithDialog relies on it already existing.
     */
    DialogController loadingDialog;

    /**
     * The stored user id falls back to an empty string when none is saved. The callback is given
     * this fragment so the response can reach it.
     */
    private void requestKefu(String num) {
        String userId = PreferenceUtil.getString("user_id", "");
        UserApi.requestKefu(num, userId, new KefuRequestCallback(Tab05_UserCenterActivity.this));
    }

    /**
     * Must run after ButterKnife.bind, because every field used here is a bound view. onTurn is
     * empty, so registering as turn listener has no effect yet.
     */
    private void initViews() {
        mScrollviewContent.setHeader(mIvBgHeader);
        mScrollviewContent.setOnTurnListener(this);

        mItemHeader.setSelectionListener(headerSelectionListener);
        //初始化加载dialog
        if (loadingDialog == null)
            loadingDialog = new DialogController(getActivity(), new DialogLoading(getActivity()));
        //刷新消息提醒
        refreshMessageRemind();
        refreshSystemMessageRemind();
    }

    /**
     * Builds a fresh UserInfo from stored preferences, with an empty string or 0 for any missing
     * key, so the header can be drawn without a network call.
     */
    private void refreshUserInfo() {
        UserInfo userInfo = new UserInfo();
        userInfo.avatar = PreferenceUtil.getString("user_avatar", "");
        userInfo.realName = PreferenceUtil.getString("user_realname", "");
        userInfo.sex = PreferenceUtil.getInt("user_sex", 0);
        userInfo.level = PreferenceUtil.getString("user_level", "");
        mItemHeader.populate(userInfo);

        //刷新购物车
        mItemHeader.setShoppingPoint(PreferenceUtil.getInt("user_order_total", 0));
        //刷新消息
        refreshMessageRemind();
        //刷新系统消息
        refreshSystemMessageRemind();
    }

    /**
     * 刷新消息
     */
    private void refreshMessageRemind() {
        // Only the conversation for the customer group is counted. A missing conversation or zero
        // unread clears the reminder. For example, 3 unread fills message_remind with 3.
        final Conversation c = MessageManager.getConversation(ConnectionConstants.CUSTOMER_GROUPID);
        if (c != null && c.getUnreadCount() > 0) {
            Logger.debug("setUnReadNum--1-->", c.getUnreadCount() + "");
            mFunctionMessage.setFunctionRemind(String.format(getResources().getString(R.string.message_remind), c.getUnreadCount()));
        } else {
            mFunctionMessage.setFunctionRemind("");
        }
    }

    /**
     * 刷新系统消息
     */
    private void refreshSystemMessageRemind() {
        // When system messages are disabled, the reminder text is left as it was. The count is the
        // size of the stored list, not an unread count, so 5 stored messages show 5.
        if (SessionUtil.isSystemMessageEnabled()) {
            List<SystemMessage> list = MessageStore.getSystemMessages();
            if (list != null && list.size() > 0) {
                systemMessage.setFunctionRemind(String.format(getResources().getString(R.string.message_remind), list.size()));
            } else {
                systemMessage.setFunctionRemind("");
            }
        }
    }

    /**
     * Reads user_shoppingcart_total, while refreshUserInfo and onFocus read user_order_total for
     * the same header point.
     */
    public void onEventMainThread(CartChangeEvent event) {

        mItemHeader.setShoppingPoint(PreferenceUtil.getInt("user_shoppingcart_total", 0));
    }

    /**
     * Despite the cart event type, only the two reminder counts are refreshed here.
     */
    public void onEventMainThread(CartUpdateEvent eventt) {
        refreshMessageRemind();
        refreshSystemMessageRemind();
    }

    public void onEventMainThread(UserInfoChangedEvent e) {
        refreshUserInfo();
    }

    /**
     * View setup is done in onCreateView and initViews instead, so this hook is left empty.
     */
    @Override
    protected void initView(View view) {

    }

    @OnClick({R.id.ordertypeview_unpaid, R.id.ordertypeview_paid, R.id.ordertypeview_delivered, R.id.ordertypeview_all,
            R.id.function_message, R.id.function_cash, R.id.function_address, R.id.function_favorite, R.id.function_systemMessage})
    @Override
    public void onClick(View view) {
        // When ClickGuard reports a fast click, the whole click is dropped and no branch runs.
        if (!ClickGuard.isFastClick()) {
            switch (view.getId()) {
                //点击待付款
                case R.id.ordertypeview_unpaid:
                    // Order list indexes are 0 unpaid, 1 paid and 2 delivered, and -1 is used for
                    // all orders.
                    UtanApplication.getInstance().openOrderList(0);
                    break;
                //点击已付款
                case R.id.ordertypeview_paid:
                    UtanApplication.getInstance().openOrderList(1);
                    break;
                //点击已发货
                case R.id.ordertypeview_delivered:
                    UtanApplication.getInstance().openOrderList(2);
                    break;
                //点击全部订单
                case R.id.ordertypeview_all:
                    UtanApplication.getInstance().openOrderList(-1);
                    break;
                //点击系统消息
                case R.id.function_systemMessage:
                    UtanApplication.getInstance().openSystemMessage();
                    break;
                case R.id.function_cash:
                    UtanApplication.getInstance().openCashPage(1);
                    break;
                //点击收货地址
                case R.id.function_address:
                    // With a saved address that has a non-empty id, the list screen opens.
                    // Otherwise the edit screen opens with an empty AddressData under the extra
                    // key.
                    Intent intent = new Intent();
                    if (PreferenceUtil.getAddressInfo() != null && !TextUtils.isEmpty(PreferenceUtil.getAddressInfo().getAddressId())) {
                        intent.setClass(getActivity(), AddressListActivity.class);
                    } else {
                        intent.setClass(getActivity(), AddressActivity.class);
                        AddressData data = new AddressData();
                        intent.putExtra("com.sylalin.app.ui.usercenter.item.data", data);
                    }
                    startActivity(intent);
                    break;
                //点击消息，联系客服
                case R.id.function_message:
                    //已登陆
                    if (SessionUtil.isLoggedIn()) {
                        //本地存储的请求时间不为空
                        if (!TextUtils.isEmpty(PreferenceUtil.getString("key_request_time", ""))) {
                            //本地存储的请求时间和当前日期相同
                            if (PreferenceUtil.getString("key_request_time", "").trim().equals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()).trim())) {
                                //联系号码为0
                                if (PreferenceUtil.getString("key_kefu_id", "0").equals("0")) {
                                    //请求新的联系号码
                                    requestKefu(PreferenceUtil.getString("key_kefu_id", "0"));
                                } else {
                                    //已有联系号码，显示加载框并请求
                                    requestKefuWithDialog();
                                }

                            } else {
                                //请求联系号码
                                requestKefu(PreferenceUtil.getString("key_kefu_id", "0"));
                            }
                        } else {
                            //本地没有请求时间，请求联系号码
                            requestKefu(PreferenceUtil.getString("key_kefu_id", "0"));

                        }
                    } else {
                        // Reached only when not logged in. On the logged-in path,
                        // requestKefuWithDialog runs only when the stored request date equals
                        // today in yyyy.MM.dd form and the stored id is not "0". Every other
                        // logged-in case calls requestKefu with the stored id, which is "0" when
                        // unset.
                        ToastUtil.show(getResources().getString(R.string.custom_message_need_login));
                    }
                    break;
                //点击收藏
                case R.id.function_favorite:
                    Logger.debug("KEY_FAV-->", PreferenceUtil.getString("key_fav", "http://mall.example/fav/my.html"));
                    // The lookup has a non-empty default, so the empty-URL toast appears only when
                    // an empty string was actually stored under key_fav.
                    if(!TextUtils.isEmpty(PreferenceUtil.getString("key_fav", "http://mall.example/fav/my.html"))){
                        UtanApplication.getInstance().openWebPage(PreferenceUtil.getString("key_fav", "http://mall.example/fav/my.html"), 0);
                    }else{
                        ToastUtil.show("收藏页面URL为空");
                    }
                    break;
                default:
                    break;

            }
        }

    }

    /**
     * Shows the loading dialog before starting the request, so loadingDialog must already have
     * been created by initViews.
     */
    final void requestKefuWithDialog() {
        loadingDialog.show();
        UserApi.requestKefuInfo(new KefuDialogRequestCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        // attachToRoot is false, so the container does not receive the view here. The fragment
        // returns it instead.
        View view = inflater.inflate(R.layout.fragment_usercenter, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView. The onEventMainThread methods are
        // delivered on the main thread.
        EventBus.getDefault().register(this);
        // Both calls use bound fields, so they must follow ButterKnife.bind.
        initViews();
        onFocus();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before unbinding means no further bus event reaches the handlers that use
        // views ButterKnife.unbind sets to null.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void onFocus() {

        // Refreshes the cart point and both reminders but not the user info, which onResume
        // handles.
        Logger.debug("onFocus-->", "onFocus");
        mItemHeader.setShoppingPoint(PreferenceUtil.getInt("user_order_total", 0));
        //刷新消息
        refreshMessageRemind();
        //刷新系统消息
        refreshSystemMessageRemind();
    }

    /**
     * Required by PullScrollView.OnTurnListener, and it does nothing.
     */
    @Override
    public void onTurn() {

    }

    @Override
    public void onResume() {
        // Every resume redraws user info and reminders from stored values.
        super.onResume();
        Logger.debug("onResume-->", "onResume");
        //刷新个人信息
        refreshUserInfo();
        //key_relation_new为true时显示new标示，只显示一次
        if (PreferenceUtil.getBoolean("key_relation_new", true)) {
            // key_relation_new defaults to true, so the first resume shows the new marker and
            // stores false. Every later resume hides it.
            mFunctionCash.setFunctionNew(View.VISIBLE);
            PreferenceUtil.putBoolean("key_relation_new", false);
        } else {
            mFunctionCash.setFunctionNew(View.GONE);
        }
    }

}
