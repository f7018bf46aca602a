package com.ixnefen.app.ui.fragment.tab;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.db.repository.GroupListRepository;
import com.ixnefen.app.db.repository.function.SystemMessageFunctionRepository;
import com.ixnefen.app.eventbus.BaseEvent;
import com.ixnefen.app.eventbus.TabRedPointEvent;
import com.ixnefen.app.eventbus.TabUserLevelEvent;
import com.ixnefen.app.manager.AccountManager;
import com.ixnefen.app.manager.ChatRequestManager;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.address.UserAddressInfoModel;
import com.ixnefen.app.model.chat.CustomerServiceIDModel;
import com.ixnefen.app.model.chat.WelcomeTextModel;
import com.ixnefen.app.model.user.RebatesCouponsModel;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.socket.v2.ConnectionConstants;
import com.ixnefen.app.ui.activity.usercenter.AddressActivity;
import com.ixnefen.app.ui.activity.usercenter.AddressListActivity;
import com.ixnefen.app.ui.activity.usercenter.UserCenterActivtiy;
import com.ixnefen.app.ui.activity.usercenter.UserCenterMoreActivity;
import com.ixnefen.app.ui.fragment.LoftFragment;
import com.ixnefen.app.ui.view.usercenter.JumpFunctionView;
import com.ixnefen.app.ui.view.usercenter.PullScrollView;
import com.ixnefen.app.utils.ClickUtils;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanLogcat;
import com.ixnefen.app.utils.log.UtanToast;
import com.ixnefen.plug.pyramid.common.JumpHelper;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import message.GroupList;
import message.SystemMessage;

/**
 * User-center tab. It fills profile, level, badges and the red-packet banner from
 * UtanSharedPreference and the local DAO. It refreshes on resume, on tab focus and on EventBus
 * events. The PullScrollView callbacks do nothing.
 */
public class Tab04_UserCenterFragment extends LoftFragment implements PullScrollView.OnTurnListener {

    @Bind(R.id.iv_level)
    ImageView mIvLevel;
    @Bind(R.id.iv_user_avatar)
    SimpleDraweeView mIvUserAvatar;

    @Bind(R.id.function_course)
    JumpFunctionView mFunctionCourse;
    @Bind(R.id.function_mimi)
    JumpFunctionView mFunctionMessage;
    @Bind(R.id.function_cash)
    JumpFunctionView mFunctionCash;
    @Bind(R.id.function_message)
    JumpFunctionView systemMessage;
    @Bind(R.id.function_rebate)
    JumpFunctionView functionRebate;
    @Bind(R.id.rl_redpackage)
    RelativeLayout rlRedpackage;
    @Bind(R.id.function_youdou)
    JumpFunctionView functionYoudou;
    @Bind(R.id.viewLine)
    View viewLine;
    @Bind(R.id.textPersonalSpace)
    TextView textPersonalSpace;
    /**
     * The avatar URI load is posted through this Handler to a later message on the queue instead
     * of being set inline.
     */
    private Handler mHandler = new Handler();
    @Bind(R.id.tv_realname)
    TextView mTvRealname;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_usercenter, container, false);
        ButterKnife.bind(this, v);
        // Subscribes onEventMainThread. The matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        initData();
        onFocus();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        UtanLogcat.i("onResume-->", "onResume");
        // Cached profile state is re-read on every resume, so changes made in other activities
        // show on return.
        getProfileRequest();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Nulls every @Bind field; see the binder's unbind.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_user_avatar, R.id.function_all, R.id.function_rebate,
            R.id.textPersonalInfo, R.id.ordertypeview_unpaid, R.id.ordertypeview_paid,
            R.id.ordertypeview_delivered, R.id.function_youdou, R.id.function_address, R.id.function_course,
            R.id.rl_redpackage, R.id.function_collect, R.id.function_cash, R.id.function_message,
            R.id.function_setting, R.id.function_mimi, R.id.textPersonalSpace, R.id.iv_close_msg})
    public void onClick(final View v) {

        // A click that isFastClick reports as too soon after the previous one is dropped entirely.
        // This is on top of the binder's own debounce.
        if (!ClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_user_avatar:
                case R.id.textPersonalInfo:
                    startActivity(new Intent(getActivity(), UserCenterActivtiy.class));
                    break;
                case R.id.textPersonalSpace:
                    UtanStartActivityManager.getInstance()
                            .gotoBloggerUserCenterActivity(UtanSharedPreference.getData("user_id", ""));
                    break;
                case R.id.rl_redpackage:
                    UtanStartActivityManager.getInstance()
                            .gotoGetRedpackageActivity(UtanSharedPreference.getData("key.redpackage.num", ""));
                    break;
                case R.id.iv_close_msg:
                    rlRedpackage.setVisibility(View.GONE);
                    // Writing false dismisses the banner across launches, because
                    // getProfileRequest shows it only while key_close_redpackage is true (default
                    // true).
                    UtanSharedPreference.setData("key_close_redpackage", false);
                    break;
                case R.id.function_all:
                    // Order list filter: -1 all, 0 unpaid, 1 paid, 2 delivered, matching the ids
                    // of these cases.
                    UtanStartActivityManager.getInstance().gotoOrderPackListActivity(-1);
                    break;
                case R.id.ordertypeview_unpaid:
                    UtanStartActivityManager.getInstance().gotoOrderPackListActivity(0);
                    break;
                case R.id.ordertypeview_paid:
                    UtanStartActivityManager.getInstance().gotoOrderPackListActivity(1);
                    break;
                case R.id.ordertypeview_delivered:
                    UtanStartActivityManager.getInstance().gotoOrderPackListActivity(2);
                    break;
                case R.id.function_course:
                    // Clearing key_course_new removes the "new" marker only on the next
                    // getProfileRequest, not immediately.
                    UtanSharedPreference.setData("key_course_new", false);
                    JumpHelper.jumpToPyramidPlug(getContext(), "FFUserView");
                    break;
                case R.id.function_rebate:
                    UtanStartActivityManager.getInstance().gotoMyAllianceActivity();
                    break;
                case R.id.function_cash:
                    // Clears the cash "new" marker the same way. Once it is false,
                    // getRebatesCoupons may show a coupon count on this item instead.
                    UtanSharedPreference.setData("key_relation_new", false);
                    UtanStartActivityManager.getInstance().gotoCouponActivity(1);
                    break;
                case R.id.function_youdou://优豆
                    UtanToast.toastShow(R.string.coupon_expect);
                    break;
                case R.id.function_address:
                    //收货地址
                    Intent intentAddress = new Intent();
                    // A stored address with non-empty address text opens the list. Otherwise the
                    // edit screen opens with an empty model under that extra key.
                    if (UtanSharedPreference.getUserAddress() != null && !TextUtils.isEmpty(UtanSharedPreference.getUserAddress().getAddress())) {
                        intentAddress.setClass(getActivity(), AddressListActivity.class);
                    } else {
                        intentAddress.setClass(getActivity(), AddressActivity.class);
                        intentAddress.putExtra("com.sylalin.app.ui.usercenter.item.data", new UserAddressInfoModel());
                    }
                    startActivity(intentAddress);
                    break;
                case R.id.function_message:
                    UtanStartActivityManager.getInstance().gotoSystemMessageActivity();
                    break;
                case R.id.function_mimi:
                    // The customer-service id is cached per calendar day. The lookup is repeated
                    // when no day is stored, when the stored day is not today, or when the cached
                    // id is "0". Otherwise the welcome text is fetched directly.
                    if (Utility.isNetworkAvailable()) {
                        if (!TextUtils.isEmpty(UtanSharedPreference.getData("key_request_time", ""))) {
                            // SimpleDateFormat uses the default time zone, so "today" is the
                            // device's local day in yyyy.MM.dd form. It must match the format
                            // written in getCustomerServiceId.
                            if (UtanSharedPreference.getData("key_request_time", "").trim().equals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()).trim())) {
                                if (UtanSharedPreference.getData("key_kefu_id", "0").equals("0")) {
                                    // The current cached id, default "0", is sent as the previous
                                    // id.
                                    getCustomerServiceId(UtanSharedPreference.getData("key_kefu_id", "0"));
                                } else {
                                    getKefuWelcome();
                                }
                            } else {
                                getCustomerServiceId(UtanSharedPreference.getData("key_kefu_id", "0"));
                            }
                        } else {
                            getCustomerServiceId(UtanSharedPreference.getData("key_kefu_id", "0"));
                        }
                    } else {
                        UtanToast.toastShow(getResources().getString(R.string.wifi_unused));
                    }
                    break;
                case R.id.function_collect:
                    UtanLogcat.i("KEY_FAV-->", UtanSharedPreference
                            .getData("key_fav", "http://shop.example/fav/my.html"));
                    // key_fav falls back to a built-in URL, so the toast branch is reached only if
                    // an empty string was stored.
                    if (!TextUtils.isEmpty(UtanSharedPreference
                            .getData("key_fav", "http://shop.example/fav/my.html"))) {
                        UtanStartActivityManager.getInstance().gotoUtanBrowserActivity(UtanSharedPreference
                                .getData("key_fav", "http://shop.example/fav/my.html"), 0);
                    } else {
                        UtanToast.toastShow("收藏页面URL为空");
                    }
                    break;
                case R.id.function_setting:
                    startActivity(new Intent(getActivity(), UserCenterMoreActivity.class));
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {


    }

    @Override
    public void onTurn() {


    }

    /**
     * Runs once from onCreateView, before the first onFocus.
     */
    private void initData() {

        updateMsgAmount();
        updateTabRed();
    }


    /**
     * Makes no profile request. It reads cached fields only. The one network call is
     * getRebatesCoupons, made when user_id is set.
     */
    private void getProfileRequest() {
        mTvRealname.setText(UtanSharedPreference.getData("user_realname", ""));
        mIvLevel.setVisibility(View.VISIBLE);
        // Only the four listed values choose a drawable. Any other value, including empty, hides
        // the level badge.
        switch (UtanSharedPreference.getData("user_level", "")) {
            case "Yin":
                mIvLevel.setImageResource(R.drawable.level_yin);
                break;
            case "Jin":
                mIvLevel.setImageResource(R.drawable.level_jin);
                break;
            case "BoJin":
                mIvLevel.setImageResource(R.drawable.level_bojin);
                break;
            case "ZuanShi":
                mIvLevel.setImageResource(R.drawable.level_zuanshi);
                break;
            default:
                mIvLevel.setVisibility(View.GONE);
                break;

        }

        // An empty avatar clears any previously loaded image so the placeholder shows.
        if (TextUtils.isEmpty(UtanSharedPreference.getData("user_avatar", ""))) {
            mIvUserAvatar.setImageURI(Uri.parse(""));
        }
        // user_sex 0, which is also the default, selects the female placeholder. Any other value
        // selects the male one.
        mIvUserAvatar.getHierarchy().setPlaceholderImage(UtanSharedPreference.getData("user_sex", 0) == 0 ?
                R.drawable.default_detail_female : R.drawable.default_detail_male);
        if (!TextUtils.isEmpty(UtanSharedPreference.getData("user_avatar", ""))) {
            // Exceptions from parsing or loading the URI are caught and printed, leaving the
            // placeholder.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mIvUserAvatar.setImageURI(Uri.parse(UtanSharedPreference.getData("user_avatar", "")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // The banner shows only when key_get_redpackage is false, the number is non-empty and
        // key_close_redpackage is still true. Both booleans default to true, so with nothing
        // stored the banner stays hidden.
        if (UtanSharedPreference.getData("key_get_redpackage", true)
                || TextUtils.isEmpty(UtanSharedPreference.getData("key.redpackage.num", ""))) {
            rlRedpackage.setVisibility(View.GONE);
        } else {
            if (UtanSharedPreference.getData("key_close_redpackage", true)) {
                rlRedpackage.setVisibility(View.VISIBLE);
            } else {
                rlRedpackage.setVisibility(View.GONE);
            }
        }

        // Each "new" marker defaults to visible until its click handler writes false.
        if (UtanSharedPreference.getData("key_relation_new", true)) {
            mFunctionCash.setFunctionNew(View.VISIBLE);
        } else {
            mFunctionCash.setFunctionNew(View.GONE);
        }

        if (UtanSharedPreference.getData("key_course_new", true)) {
            mFunctionCourse.setFunctionNew(View.VISIBLE);
        } else {
            mFunctionCourse.setFunctionNew(View.GONE);
        }

        // Rebate and coupon counts are fetched only when a user id is stored.
        if (!TextUtils.isEmpty(UtanSharedPreference.getData("user_id", ""))) {
            getRebatesCoupons();
        }

        updateMsgAmount();
        updateTabRed();

    }

    /**
     * Delivered on the main thread. TabUserLevelEvent reloads the whole profile; TabRedPointEvent
     * refreshes only the two badges. Other BaseEvent types are ignored.
     */
    public void onEventMainThread(BaseEvent baseEvent) {
        if (baseEvent instanceof TabUserLevelEvent) {
            getProfileRequest();
        } else if (baseEvent instanceof TabRedPointEvent) {
            updateMsgAmount();
            updateTabRed();
        }
    }

    /**
     * Unread count of the customer-service group. With no DAO session nothing runs, so the remind
     * text keeps its previous value. A missing group or a count of zero or less clears it.
     */
    private void updateMsgAmount() {
        if (UtanApplication.getInstance().getDaoSession() != null) {
            GroupList groupList = GroupListRepository
                    .getGroupListForId(ConnectionConstants.CUSTOMER_GROUPID);
            if (groupList != null && groupList.getUnReadNum().intValue() > 0) {
                UtanLogcat.i("setUnReadNum--1-->", groupList.getUnReadNum() + "");
                // For example, an unread count of 3 is formatted through message_unread.
                mFunctionMessage.setFunctionRemind(String.format(getResources().getString(
                        R.string.message_unread), groupList.getUnReadNum()));
            } else {
                mFunctionMessage.setFunctionRemind("");
            }
        }
    }

    private void updateTabRed() {
        // Logged-in users only. The badge counts system messages flagged red, so 4 flagged
        // messages show 4.
        if (Utility.isLogin()) {
            if (UtanApplication.getInstance().getDaoSession() != null) {
                List<SystemMessage> systemMessageList = SystemMessageFunctionRepository.
                        getSystemMessageForCurrentLoginUserIdAndHasRed();

                if (systemMessageList != null && systemMessageList.size() > 0) {
                    systemMessage.setFunctionRemind(String.format(
                            getResources().getString(R.string.message_unread), systemMessageList.size()));
                } else {
                    systemMessage.setFunctionRemind("");
                }
            }

        }
    }

    @Override
    public void onBlur() {
    }

    @Override
    public void onFocus() {
        UtanLogcat.i("onFocus-->", "onFocus");
        updateMsgAmount();
        updateTabRed();
    }

    /**
     * The argument is the previously cached id, sent with the user id. On success (isSuccess 0)
     * the new id and today's date are stored before continuing to getKefuWelcome. A failure leaves
     * the cache as it was, so the next click repeats the lookup. Null data only dismisses the
     * loading view.
     */
    private void getCustomerServiceId(String yesterdayUserid) {
        showLoding();
        ChatRequestManager.getCustomerServiceId(yesterdayUserid,
                UtanSharedPreference.getData("user_id", ""),
                new RequestListener() {

                    @Override
                    public void onResult(int isSuccess, Object data) {
                        dismissLoding();
                        if (data != null) {
                            if (isSuccess == 0) {
                                CustomerServiceIDModel customerServiceIDModel = (CustomerServiceIDModel) data;
                                UtanLogcat.i("cutomerserviceid-->", customerServiceIDModel.getUserid());
                                UtanSharedPreference.setData("key_kefu_id", customerServiceIDModel.getUserid());
                                UtanSharedPreference.setData("key_request_time",
                                        new SimpleDateFormat("yyyy.MM.dd").format(new Date()).trim());
                                getKefuWelcome();
                            } else {
                                UtanToast.toastShow(getResources().getString(R.string.kefu_id_fail));
                            }
                        }
                    }
                }
        );
    }


    /**
     * Type 1 opens the in-app chat with the model. Any other type resets the customer-service
     * group's unread count to 0 and persists it. It then posts TabRedPointEvent so badges refresh,
     * including this fragment's, and opens the contact page in the browser. On failure, data is
     * shown as a message string.
     */
    private void getKefuWelcome() {
        showLoding();
        ChatRequestManager.getWelcomeText(new RequestListener() {

            @Override
            public void onResult(int isSuccess, Object data) {
                dismissLoding();
                if (data != null) {
                    if (isSuccess == 0) {
                        WelcomeTextModel welcomeTextModel = (WelcomeTextModel) data;
                        UtanLogcat.i("welcomeTextModel-->", welcomeTextModel.getZaiXianKeFuType() + "");
                        if (welcomeTextModel.getZaiXianKeFuType() == 1) {
                            UtanStartActivityManager.getInstance().gotoChatRoomActivity(welcomeTextModel, null);
                        } else {
                            GroupList groupList = GroupListRepository
                                    .getGroupListForId(ConnectionConstants.CUSTOMER_GROUPID);
                            if (groupList != null) {
                                groupList.setUnReadNum(0);
                                GroupListRepository.insertOrUpdate(groupList);
                                EventBus.getDefault().post(new TabRedPointEvent());
                            }
                            UtanStartActivityManager.getInstance().gotoUtanBrowserActivity("http://shop.example/info/contact");
                        }
                    } else {
                        if (data != null) {
                            UtanToast.toastShow((String) data);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fills rebate count, udou, the blogger-only personal-space link and the coupon count. On
     * failure, non-empty data is shown as a message string. A result that comes after the view
     * was unbound changes nothing.
     */
    private void getRebatesCoupons() {
        AccountManager.getRebatesCoupons(new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                if (null != data && null != functionRebate) {
                    if (isSuccess == 0) {
                        RebatesCouponsModel rebatesCouponsModel = (RebatesCouponsModel) data;
                        functionRebate.setRebateCount(rebatesCouponsModel.getAvailableRemain() + "");
                        functionYoudou.setFunctionYoudou(rebatesCouponsModel.getUdou());//设置优豆数量
                        // Only getIsBlogger 1 shows the divider and personal-space link. Any other
                        // value hides both.
                        if (rebatesCouponsModel.getIsBlogger() == 1) {
                            viewLine.setVisibility(View.VISIBLE);
                            textPersonalSpace.setVisibility(View.VISIBLE);
                        } else {
                            viewLine.setVisibility(View.GONE);
                            textPersonalSpace.setVisibility(View.GONE);
                        }

                        // The coupon count appears only after the cash "new" marker has been
                        // cleared. countCoupons is a numeric string: "2" is formatted through
                        // coupons_num, while "0" leaves the existing remind text as it was.
                        if (!UtanSharedPreference.getData("key_relation_new", true) && Integer.parseInt(rebatesCouponsModel.getCountCoupons()) > 0) {
                            mFunctionCash.setFunctionRemind(String.format(getResources().getString(
                                    R.string.coupons_num), rebatesCouponsModel.getCountCoupons()));

                        }

                    } else {
                        if (!TextUtils.isEmpty((String) data)) {
                            UtanToast.toastShow((String) data);
                        }
                    }
                }
            }
        });
    }

}
