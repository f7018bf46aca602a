/*
 * Shows the user's rebate alliance screen: a header with counts, balances and a share code, a
 * rebate graph that can be paged backward and forward, and share, copy, withdraw and navigation
 * actions. Three requests feed the header. The worth request saves share texts, QR url, flag and
 * balances to shared preferences and then reloads everything else. The relations request saves
 * counts and an offset date that the next relations request reads back, and the rebate list
 * request replaces the cached list model that the header shows. Graph results are kept in
 * mGraphicData so paging can derive the next anchor day from their labels, and header, dialog and
 * graph events all arrive through one selection listener keyed on intent action strings.
 */
package com.ixnefen.app.ui.activity.usercenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.ixnefen.app.manager.AllianceManager;
import com.ixnefen.app.manager.MyAllianceManager;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.model.rebate.GraphicModel;
import com.ixnefen.app.model.rebate.RebateListModel;
import com.ixnefen.app.model.rebate.UserWorthModel;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.share.ShareAction;
import com.ixnefen.app.share.ShareManager;
import com.ixnefen.app.share.ShareParams;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.activity.account.WithdrawActivity;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.dialog.DialogRemind;
import com.ixnefen.app.ui.dialog.DialogShare;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.account.ItemAllianceHeader;
import com.ixnefen.app.ui.view.rebate.GraphicViewFilpper;
import com.ixnefen.app.utils.ClickUtils;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyAllianceActivity extends BaseFragmentActivity {

    public static final int ICON_ID = R.drawable.main_bottom_bar_btn03;

    public static final int TAG_NAME = R.string.tab_host_tag_02;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_top_bar_right_rebate)
    ImageView ivTopbarRight;

    // 控制显示的天数
    private int mDayNum = 7;
    // 返利列表分页参数
    private int PAGE = 1;
    // 用于统计图显示的控件
    private GraphicViewFilpper mViewFlipper = null;

    /**
     * Pull-to-refresh container; its listener starts a worth request, and its spinner is stopped
     * only at the end of that request's callback.
     */
    private PullToRefreshScrollView mPtrScroll;
    /**
     * Built while the activity is constructed, so runnables posted here run on that thread's
     * looper; request callbacks go through it before touching the header.
     */
    private Handler mHandler = new Handler();
    private Context mContext;
    /**
     * Takes the share code of each successful rebate list response before a refresh blanks it in
     * the model.
     */
    private String shareCode = "";
    /**
     * Set by pull-to-refresh and by the header's refresh action; the next rebate list response
     * that gets posted blanks total, remain and share code, then clears the flag.
     */
    private boolean isRefresh = false;
    // 显示时间的格式
    private SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd");
    // 显示的统计图第一天和最后一天
    private TextView mTvFristDay, mTvEndDay;
    // 日历控制显示的时间
    private Calendar mCalendar = Calendar.getInstance();
    // 返回今天按钮
    private TextView mTvBackToday;
    // 向前向后按钮
    private Button mBtnPre, mBtnNext;
    // 日期向前向后
    private RelativeLayout mRlPre, mRlNext;

    /**
     * Graph data as received, with full yyyy-MM-dd labels; paging parses its first or last label,
     * so it stays null until the first graph response and paging does nothing before then.
     */
    private GraphicModel mGraphicData;
    /**
     * Weibo single sign-on handler; the weibo share receives it and onActivityResult forwards
     * results to it.
     */
    private SsoHandler mSsoHandler;
    /**
     * mShareDialog is built once and reused; mGraphicShareDialog is only dismissed and cleared by
     * the share listener.
     */
    private CustomDialog mShareDialog, mGraphicShareDialog;
    private ItemAllianceHeader mItemAllianceHeader;
    private String mShareUrl = "";
    private String mShareContent = "";
    private String mShareTile = "";
    /**
     * Latest rebate list response; the relations and worth callbacks write into it only when it is
     * non-null, so their values are not merged if they arrive before the first list response.
     */
    private RebateListModel mRebateListData;
    /**
     * Reminder dialog whose events go to mSelectionListener, where the dismiss action closes it.
     */
    private CustomDialog mDialogWithdrawals;

    @OnClick({R.id.btn_top_bar_left, R.id.iv_top_bar_right_rebate})
    @Override
    public void onClick(View v) {
        // Only the back button and the rule icon are handled here; every other view id is passed
        // to the base class.
        if (v.getId() != R.id.btn_top_bar_left && v.getId() != R.id.iv_top_bar_right_rebate) {
            super.onClick(v); // the graph's buttons, handled in onClickable
            return;
        }
        // Fast repeated taps are ignored for both top bar buttons.
        if (!ClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.btn_top_bar_left:
                    finish();
                    break;
                case R.id.iv_top_bar_right_rebate:
                    // The rule action in mSelectionListener opens this same page in the in-app
                    // browser.
                    UtanStartActivityManager.getInstance()
                            .gotoUtanBrowserActivity("http://rebate.example/info/levelexplain");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_alliance);
        ButterKnife.bind(this);
        mContext = this;
        initView();

        // The SSO handler is created once the views exist, and any weibo share and
        // onActivityResult forward use it.
        mSsoHandler = new SsoHandler(this,
                new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://oauth.example/weibo/successcallback/", ""));
        // 初始化统计图
        getRebateGraphData(mSdf.format(new Date()), 0);
    }

    /**
     * 设置统计图的数据
     *
     * @param data
     */
    private void setRebateGraphData(GraphicModel data, int scrollDirection) {
        // Kept unformatted so getRebateGraphDatePreOrNext can parse its first and last labels
        // later.
        mGraphicData = data;
        // 根据格式显示显示时间
        SimpleDateFormat df = new SimpleDateFormat("MM月dd日");
        // Both labels are full yyyy-MM-dd strings shown again as month and day; a label that fails
        // to parse only prints the stack trace and leaves the old text, and the graph is still
        // populated below.
        try {
            mTvFristDay.setText(df.format(mSdf.parse(data.getxLableValues()[0])));// 显示开始时间
            mTvEndDay.setText(df.format(mSdf.parse(data.getxLableValues()[data.getxLableValues().length - 1])));// 显示结束时间
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Carries the scroll direction to the graph view: 0 for the first load and back-to-today,
        // 1 for next, 2 for previous.
        com.ixnefen.app.ui.item.Intent intent = new com.ixnefen.app.ui.item.Intent();
        intent.putExtra("renyuxian.intent.extra.data.scroll.direction", scrollDirection);

        // The graph view gets a copy so the stored mGraphicData keeps its full-date labels.
        GraphicModel graphicData = new GraphicModel();
        graphicData.setMaxYWeightValue(data.getMaxYWeightValue());
        graphicData.setMinYWeightValue(data.getMinYWeightValue());
        graphicData.setYWeightValues(data.getYWeightValues());
        // The x range equals the label count, for example 7 when seven labels come back.
        graphicData.setMaxXValue(data.getxLableValues().length);

        // substring(8) keeps the day part of each yyyy-MM-dd label, so a 10-character label ending
        // in 05 becomes 05; a label shorter than 8 characters throws here.
        String[] days = new String[data.getxLableValues().length];
        for (int i = 0; i < days.length; i++) { // 格式化时间用于显示
            days[i] = data.getxLableValues()[i].substring(8);
        }
        graphicData.setxLableValues(days);
        graphicData.setIntent(intent);

        mViewFlipper.populate(graphicData);// 初始化统计图控件
    }

    /**
     * Must run after ButterKnife.bind and after mContext is set, because it uses the bound title
     * views and builds a dialog with mContext.
     */
    private void initView() {
        tvTitle.setText(getString(R.string.function_rebate));
        if (!ivTopbarRight.isShown()) {
            ivTopbarRight.setVisibility(View.VISIBLE);
        }

        mPtrScroll = (PullToRefreshScrollView) findViewById(R.id.refresh_scroll);

        mItemAllianceHeader = (ItemAllianceHeader) findViewById(R.id.item_alliance);
        // Header, reminder dialog and graph all report to mSelectionListener, so their events are
        // told apart only by intent action.
        mItemAllianceHeader.setSelectionListener(mSelectionListener);

        DialogRemind dialogWithdrawals = new DialogRemind(mContext);
        mDialogWithdrawals = new CustomDialog(mContext, dialogWithdrawals);
        mDialogWithdrawals.setSelectionListener(mSelectionListener);

        mViewFlipper = (GraphicViewFilpper) findViewById(R.id.vp_graphic);
        mViewFlipper.setSelectionListener(mSelectionListener);
        mTvFristDay = (TextView) findViewById(R.id.tv_fristday);
        mTvEndDay = (TextView) findViewById(R.id.tv_endday);
        mTvBackToday = (TextView) findViewById(R.id.tv_back_today);
        mBtnPre = (Button) findViewById(R.id.btn_pre);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mRlPre = (RelativeLayout) findViewById(R.id.rl_pre);
        mRlNext = (RelativeLayout) findViewById(R.id.rl_next);

        // These five views go to this activity's onClick, which passes them to the base class
        // since they are not top bar ids.
        mBtnPre.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mRlPre.setOnClickListener(this);
        mRlNext.setOnClickListener(this);
        mTvBackToday.setOnClickListener(this);

        mPtrScroll.setOnRefreshListener(mOnRefreshListener);
    }

    /**
     * 处理人脉关系数据
     */
    private void nextStep(RebateListModel rebateListData) {
        // Only the two counts are merged into the cached list model before the header is
        // repainted; with no list model yet the header is left unchanged.
        if (mRebateListData != null) {
            mRebateListData.setInviteCount(rebateListData.getInviteCount());
            mRebateListData.setRebateCount(rebateListData.getRebateCount());
            mItemAllianceHeader.populate(mRebateListData);
        }

        // Counts are stored only when positive, so a zero count keeps whatever value was saved
        // before.
        if (rebateListData.getInviteCount() > 0) {
            UtanSharedPreference.setData("invite_count", rebateListData.getInviteCount());
        }
        // The offset date is then stored unconditionally, and RecentRelationsRequest sends it back
        // on its next call, with 1 when none has been saved.
        if (rebateListData.getRebateCount() > 0) {
            UtanSharedPreference.setData("rebate_count", rebateListData.getRebateCount());
        }
        // 请求的偏移量
        UtanSharedPreference.setData("offset_Date", rebateListData.getOffsetDate());
    }

    /**
     * Repaints the header from a full rebate list model, as each list response posts it.
     */
    private void setData(RebateListModel data) {
        mItemAllianceHeader.populate(data);
    }

    /**
     * Dispatches header, graph and reminder-dialog events by intent action; a null item or null
     * intent is ignored.
     */
    private SelectionListener<Entry> mSelectionListener = new SelectionListener<Entry>() {
        @SuppressLint("NewApi")
        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
            if (item != null && item.getIntent() != null) {
                String action = item.getIntent().getAction();
                switch (action) {
                    // 跳转返利页
                    case "com.sylalin.app.intent.action.alliance.league":
                        UtanStartActivityManager.getInstance().gotoRebateActivity();
                        break;
                    // 分享
                    case "com.sylalin.app.intent.action.alliance.share":
                        // Sharing needs all three stored share strings, which only a successful
                        // worth response saves; if any is empty the user is told to retry while a
                        // worth request runs without the loading indicator to fill them.
                        if (!UtanSharedPreference.getData("key_share_url", "").equals("")
                                && !UtanSharedPreference.getData("key_share_title", "").equals("")
                                && !UtanSharedPreference.getData("key_share_content", "").equals("")) {
                            mShareUrl = UtanSharedPreference.getData("key_share_url", "");
                            mShareTile = UtanSharedPreference.getData("key_share_title", "");
                            mShareContent = UtanSharedPreference.getData("key_share_content", "");
                            showShareDialog();
                        } else {
                            UtanToast.toastShow(getResources().getString(R.string.share_retry));
                            getWorthData(false);
                        }
                        break;
                    // 优惠券
                    case "intent.action.alliance.coupon":
                        UtanStartActivityManager.getInstance().gotoCouponActivity(1);
                        break;
                    // 跳转我绑定的人页
                    case "com.sylalin.app.intent.action.alliance.click.myrelation":
                        UtanStartActivityManager.getInstance().gotoLeagueActivity();
                        break;
                    case "com.sylalin.app.intent.action.alliance.goto.rule":
                        UtanStartActivityManager.getInstance()
                                .gotoUtanBrowserActivity("http://rebate.example/info/levelexplain");
                        break;
                    case "com.sylalin.app.intent.action.alliance.withdrawals.show":
                        // Passes the stored remaining balance, 0 when none has been saved, using
                        // the action string as the extra key.
                        Intent withdrawIntent = new Intent();
                        withdrawIntent.putExtra("com.sylalin.app.intent.action.alliance.withdrawals.show",
                                UtanSharedPreference.getData("user_remain", 0d));
                        withdrawIntent.setClass(mContext, WithdrawActivity.class);
                        startActivity(withdrawIntent);
                        break;
                    case "com.sylalin.app.intent.action.alliance.withdrawals.dismiss":
                        mDialogWithdrawals.dismiss();
                        break;
                    // Unlike pull-to-refresh, this refresh shows the loading indicator.
                    case "com.sylalin.app.intent.action.alliance.refresh":
                        isRefresh = true;
                        getWorthData(true);
                        break;
                    // The item is cast to RebateListModel, so this action works only for an item
                    // of that type, such as the header model.
                    case "com.sylalin.app.intent.action.alliance.copy.sharecode":
                        ClipboardManager clip = (ClipboardManager) mContext
                                .getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴板管理器
                        RebateListModel data = (RebateListModel) item;
                        clip.setText(data.getShareCode()); // 复制
                        UtanToast.toastShow(R.string.copy_share_code_success);
                        break;
                    // Raised by the graph view: direction 2 pages back, any other value pages
                    // forward.
                    case "renyuxian.intent.extra.data.scroll.to.change.graphic":
                        int direction = item.getIntent().getIntExtra("renyuxian.intent.extra.data.scroll.direction", 0);
                        if (direction == 2)
                            getRebateGraphDatePreOrNext(2);
                        else
                            getRebateGraphDatePreOrNext(1);
                        break;
                    case "com.sylalin.app.intent.action.alliance.barcode":
                        // Same fallback as sharing: with no stored QR url, show a retry toast and
                        // fetch worth data so a later tap can succeed.
                        if (!UtanSharedPreference.getData("key_my_qrcode_url", "").equals("")) {
                            UtanStartActivityManager.getInstance().gotoUtanBrowserActivity(UtanSharedPreference.getData("key_my_qrcode_url", ""));
                        } else {
                            UtanToast.toastShow(getResources().getString(R.string.share_retry));
                            getWorthData(false);
                        }
                        break;
                    default:
                        break;
                }
            }

        }
    };

    /**
     * 获取返利数据
     */
    private void RebateListRequest(Boolean isShowLoading) {
        // The loading indicator is dismissed only on a successful response.
        if (isShowLoading) {
            showLoading();
        }
        AllianceManager.getInstance().getRebateListRequest(PAGE, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                // A null result is ignored; on failure data is expected to be the error message
                // string.
                if (data != null) {
                    if (isSuccess == 0) {
                        dismissLoading();
                        mRebateListData = (RebateListModel) data;
                        // Balances arrive as strings and are stored as doubles; a value that does
                        // not parse throws NumberFormatException inside this callback.
                        UtanSharedPreference.setData("user_remain", Double.parseDouble(mRebateListData.getRemain()));
                        UtanSharedPreference.setData("user_total", Double.parseDouble(mRebateListData.getTotal()));
                        // The page comes from the response, so the next call asks for whatever
                        // page the server returned.
                        PAGE = mRebateListData.getPage();
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Reads the share code first, because a pending refresh blanks
                                    // it in the same model below.
                                    shareCode = mRebateListData.getShareCode();
                                    // After a refresh the header is populated with blank total,
                                    // remain and share code, and clearing the flag lets later
                                    // responses show them again.
                                    if (isRefresh) {
                                        mRebateListData.setTotal("");
                                        mRebateListData.setRemain("");
                                        mRebateListData.setShareCode("");
                                        isRefresh = false;
                                    }
                                    setData(mRebateListData);
                                }
                            });
                        }
                    } else {
                        if (data != null && !TextUtils.isEmpty((String) data)) {
                            UtanToast.toastShow((String) data);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both header requests run on every resume while logged in, without the loading indicator;
        // the graph is not reloaded here.
        if (Utility.isLogin()) {
            RecentRelationsRequest(false);
            RebateListRequest(false);
        }
    }

    /**
     * 获取统计图的数据
     *
     * @param day
     */
    private void getRebateGraphData(String day, final int scrollDirection) {
        // Sends mDayNum, 7, together with the anchor day; a failed or null response leaves the
        // graph and mGraphicData unchanged.
        MyAllianceManager.getrebateGraphDataRequest(mDayNum, day, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                if (data != null && isSuccess == 0) {
                    setRebateGraphData((GraphicModel) data, scrollDirection);
                }
            }
        });
    }

    /**
     * 获取人脉关系
     *
     * @param isShowLoading
     */
    private void RecentRelationsRequest(Boolean isShowLoading) {
        if (isShowLoading) {
            showLoading();
        }
        // The offset sent is the one nextStep stored from the previous response, or 1 when none
        // has been saved.
        AllianceManager.getInstance().getRecentRelationsRequest(UtanSharedPreference.getData("offset_Date", 1L),
                new RequestListener() {
                    @Override
                    public void onResult(int isSuccess, Object data) {
                        if (data != null) {
                            if (isSuccess == 0) {
                                dismissLoading();
                                // Final so the posted runnable can hand it to nextStep on the
                                // handler's looper.
                                final RebateListModel rebateListData = (RebateListModel) data;
                                if (mHandler != null) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            nextStep(rebateListData);
                                        }
                                    });
                                }
                            } else {
                                if (data != null && !TextUtils.isEmpty((String) data)) {
                                    UtanToast.toastShow((String) data);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void onClickable(View v) {
        // Graph paging views; each area and its button lead to the same action.
        switch (v.getId()) {
            case R.id.rl_pre:
            case R.id.btn_pre:
                if (!ClickUtils.isFastClick()) {
                    // Going back restores the next button's normal look, since the previous range
                    // cannot end on today.
                    mBtnNext.setBackgroundResource(R.drawable.btn_address_right_normal);
                    getRebateGraphDatePreOrNext(2);
                }
                break;
            case R.id.rl_next:
            case R.id.btn_next:
                // Forward paging is refused while mCalendar's day equals today; mCalendar holds
                // the day last requested by paging, back-to-today or a worth refresh.
                if (!ClickUtils.isFastClick() && !mSdf.format(mCalendar.getTime()).equals(mSdf.format(new Date()))) {
                    getRebateGraphDatePreOrNext(1);
                }
                break;
            case R.id.tv_back_today:
                if (!ClickUtils.isFastClick()) {
                    // Resetting mCalendar to today makes the next-button check above block forward
                    // paging, and the graph reloads with direction 0.
                    mBtnNext.setBackgroundResource(R.drawable.btn_address_right_disable);
                    mCalendar.setTime(new Date());
                    getRebateGraphData(mSdf.format(new Date()), 0);
                }
                break;
            default:
                break;
        }
    }



    /**
     * 获取点击统计图 向前或向后一部分的数据
     */
    private void getRebateGraphDatePreOrNext(int direction) {
        // With no graph loaded yet, paging does nothing.
        if (mGraphicData != null) {
            String day = "";
            if (direction == 2) {
                // 取当前显示的第一天（返回上一周的数据）
                day = mGraphicData.getxLableValues()[0];
            } else {
                // 取当前显示的最后一天（返回下一周的数据）
                day = mGraphicData.getxLableValues()[mGraphicData.getxLableValues().length - 1];
            }

            try {
                // A label not in yyyy-MM-dd form throws ParseException, which is only printed, so
                // nothing is requested.
                Date beginDate = mSdf.parse(day);
                mCalendar.setTime(beginDate);
                // If the first label is day D, going back requests D minus one day; if the last
                // label is day L, going forward requests L plus 7. Calendar is lenient by default,
                // so day 1 minus one rolls into the last day of the previous month.
                if (direction == 2)
                    mCalendar.set(Calendar.DATE, mCalendar.get(Calendar.DATE) - 1);
                else
                    mCalendar.set(Calendar.DATE, mCalendar.get(Calendar.DATE) + 7);
                day = mSdf.format(mCalendar.getTime());
                // When the computed day is today the next button only looks disabled; the
                // mCalendar check in onClickable is what blocks further paging.
                if (day.equals(mSdf.format(new Date())))
                    mBtnNext.setBackgroundResource(R.drawable.btn_address_right_disable);
                getRebateGraphData(day, direction);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 下拉刷新监听
     */
    private PullToRefreshBase.OnRefreshListener<ScrollView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // Starts with the worth request without the loading indicator; list, relations and
            // graph reloads follow from its success.
            isRefresh = true;
            getWorthData(false);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // SSO 授权回调
        // 重要：发起 SSO 登陆的 Activity 必须重写onActivityResult
        if (mSsoHandler != null && resultCode == Activity.RESULT_OK) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public SelectionListener<Entry> mShareListener = new SelectionListener<Entry>() {
        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
            // Both share dialogs are closed before acting, and the graphic dialog is also cleared
            // so it is not shown again.
            if (item.getIntent() != null) {
                String action = item.getIntent().getAction();
                if (mShareDialog != null && mShareDialog.isShowing()) {
                    mShareDialog.dismiss();
                }

                if (mGraphicShareDialog != null && mGraphicShareDialog.isShowing()) {
                    mGraphicShareDialog.dismiss();
                    mGraphicShareDialog = null;
                }
                // The three share actions go to share with the action as the share type; the url
                // action opens the app's download page in the in-app browser.
                if (!TextUtils.isEmpty(action)) {
                    switch (action) {
                        case "com.sylalin.app.intent.action.share.weibo":
                        case "com.sylalin.app.intent.action.share.weixin":
                        case "com.sylalin.app.intent.action.share.weixin_friend":
                            share(action);
                            break;
                        case "renyuxian.intent.action.renyuxian.url":
                            //跳转到应用宝下载我们应用的地址
                            UtanStartActivityManager.getInstance().gotoUtanBrowserActivity(("http://a.app.qq.com/o/simple.jsp?pkgname=com.fenriro"));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    /**
     * 显示分享对话框
     */
    private void showShareDialog() {
        // Built once with the full share list and an extra marking it as from a web view; later
        // calls only show it again.
        if (mShareDialog == null) {
            mShareDialog = new CustomDialog(mContext, new DialogShare(mContext));
            mShareDialog.setSelectionListener(mShareListener);
            ListEntry mListEntry = ShareManager.getShareList("ALL_ONLY_SHARE");
            com.ixnefen.app.ui.item.Intent intent = new com.ixnefen.app.ui.item.Intent();
            intent.putExtra("renyuxian.extra.share.is.from.webview", true);
            mListEntry.setIntent(intent);
            mShareDialog.populate(mListEntry);

        }
        mShareDialog.show();
    }

    /**
     * 分享
     *
     * @param shareType
     */
    private void share(String shareType) {
        // Title, content and url are the values copied from preferences when the share action was
        // handled; the picture is the logo string resource.
        String content = mShareContent;
        ShareParams shareContent = new ShareParams();

        shareContent.setTitle(mShareTile);
        shareContent.setContent(content);
        shareContent.setPic(getResources().getString(R.string.app_logo_v2));
        shareContent.setUrl(mShareUrl);
        switch (shareType) {
            case "com.sylalin.app.intent.action.share.weixin":
                ShareAction.shareWx(mContext.getApplicationContext(), shareContent);
                break;
            // For weixin_friend the title is replaced with the content text before sharing.
            case "com.sylalin.app.intent.action.share.weixin_friend":
                // 朋友圈
                shareContent.setTitle(mShareContent);
                ShareAction.shareWxZone(mContext.getApplicationContext(), shareContent);
                break;
            case "com.sylalin.app.intent.action.share.weibo":
                // The weibo post carries no picture; its text is the content followed by the share
                // url when the stored flag is "1", otherwise by a space, a download prefix and a
                // download url from resources.
                shareContent.setPic("");
                String weiboShareContent = shareContent.getContent();
                if (UtanSharedPreference.getData("key_share_flag", "0").equals("1")) {
                    weiboShareContent = weiboShareContent + shareContent.getUrl();
                } else {
                    weiboShareContent = weiboShareContent + " " + getResources().getString(R.string.app_download_prefix) + getResources().getString(R.string.app_download_url);
                }
                shareContent.setContent(weiboShareContent);
                // Unlike the other targets, this call gets the activity context and mSsoHandler.
                ShareAction.shareSinaWeibo(mContext, mSsoHandler, shareContent);
                break;
            default:
                break;
        }
    }

    /**
     * 获取用户剩余及累计收益
     */
    private void getWorthData(Boolean isShowLoading) {
        // Loading shows only when asked, as for the header refresh action; it is dismissed
        // whenever data is non-null, on success or failure.
        if (isShowLoading) {
            showLoading();
        }
        MyAllianceManager.getWorthRequest(new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                if (data != null) {
                    if (isSuccess == 0) {
                        UserWorthModel userWorthData = (UserWorthModel) data;
                        if (userWorthData != null) {
                            // Writes into the model from the last rebate list response, when one
                            // has arrived.
                            if (mRebateListData != null) {
                                // Numbers are turned into strings by concatenating an empty
                                // string.
                                mRebateListData.setTotal(userWorthData.getTotal() + "");
                                mRebateListData.setRemain(userWorthData.getRemain() + "");
                                mRebateListData.setShareCode(userWorthData.getShareCode());
                            }
                            // These stored values gate the share and QR actions and supply the
                            // texts that share sends.
                            UtanSharedPreference.setData("key_my_qrcode_url",
                                    userWorthData.getMyqrcodeUrl());
                            UtanSharedPreference.setData("key_share_url", userWorthData.getShareUrl());
                            UtanSharedPreference.setData("key_share_title", userWorthData.getShareTitle());
                            UtanSharedPreference.setData("key_share_content",
                                    userWorthData.getShareContent());
                            // The flag is stored in string form; share compares it with "1".
                            UtanSharedPreference.setData("key_share_flag",
                                    String.valueOf(userWorthData.getFlag()));
                            UtanSharedPreference.setData("user_remain",
                                    Double.parseDouble(userWorthData.getRemain() + ""));
                            UtanSharedPreference.setData("user_total", Double.parseDouble(userWorthData.getTotal() + ""));
                        }
                        // A successful worth response reloads relations, the rebate list and
                        // today's graph, resetting mCalendar and the next button's look as
                        // back-to-today does.
                        RecentRelationsRequest(false);
                        RebateListRequest(false);
                        mBtnNext.setBackgroundResource(R.drawable.btn_address_right_disable);
                        mCalendar.setTime(new Date());
                        getRebateGraphData(mSdf.format(new Date()), 0);
                    } else {
                        // On failure data is cast to String as the error message.
                        if (!TextUtils.isEmpty((String) data)) {
                            UtanToast.toastShow((String) data);
                        }
                    }
                    dismissLoading();
                }

                // Runs after every callback, including null data, so the pull-to-refresh spinner
                // stops once the worth request answers.
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mPtrScroll != null) {
                                mPtrScroll.onRefreshComplete();
                            }
                        }
                    });
                }
            }
        });
    }
}
