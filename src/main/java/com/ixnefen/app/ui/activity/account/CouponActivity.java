/*
 * Shows a paged list of coupons, in one of two modes chosen by an intent extra: all coupons, or
 * only those usable for the order ids passed in. In the usable mode, tapping a coupon returns it
 * to the caller. onCreate binds the views, reads the mode and ids, starts the share-config request
 * and loads page 1. Pulling at the end of the list raises mPage and loads the next page; each
 * page's callback appends its entries through setData and posts onRefreshComplete through
 * mHandler. The invitation button needs share values that getShareParamsFromWorthData stores in
 * preferences, and share() reads them back. onDestroy unbinds the views, clears mHandler and
 * dismisses the dialogs.
 */
package com.ixnefen.app.ui.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.manager.AccountManager;
import com.ixnefen.app.manager.MyAllianceManager;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.model.grade.DialogRemindModel;
import com.ixnefen.app.model.rebate.CouponShareConfigModel;
import com.ixnefen.app.model.rebate.UserWorthModel;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.share.ShareAction;
import com.ixnefen.app.share.ShareManager;
import com.ixnefen.app.share.ShareParams;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.activity.shop.OrderInfoActivity;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.dialog.DialogRemind;
import com.ixnefen.app.ui.dialog.DialogShare;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.account.ItemCoupon;
import com.ixnefen.app.utils.log.UtanToast;

import java.util.List;

public class CouponActivity extends BaseFragmentActivity {
    private ListView mLvCoupon;
    private EntryAdapter mEntryAdapter;
    /**
     * Built once, on the first call to showShareDialog, and reused on every later call.
     */
    private CustomDialog mShareDialog;
    private CustomDialog mDialogNotOpen;
    private CustomDialog mGraphicShareDialog;
    private SsoHandler mSsoHandler;
    private Context mContext;
    /**
     * Order ids read from the intent and sent only with the usable-coupon request.
     */
    private String mIds;
    /**
     * Pages start at 1. The page number is raised before each load-more request and is lowered
     * again when that request fails.
     */
    private int mPage = 1;
    /**
     * Holds COUPON_TYPE_ALL or any other value; every value other than COUPON_TYPE_ALL takes the
     * usable-coupon path.
     */
    private int mCouponRequestType ;
    public static final int COUPON_TYPE_ALL = 1 ;
    public static final int COUPON_TYPE_CAN_USE = 2 ;

    @Bind(R.id.btn_invitation)
    Button mBtnInvitation;
    @Bind(R.id.btn_top_bar_left)
    Button mBtnBack;
    @Bind(R.id.btn_top_bar_right)
    Button mBtnCouponHelp;
    @Bind(R.id.btn_share)
    Button mBtnShare;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.lv_coupon)
    PullToRefreshListView mPullToRefreshListView;
    @Bind(R.id.rl_coupon_no_have)
    RelativeLayout mRlCouponNoHave;

    //分享回调监听
    public SelectionListener<Entry> mShareListener = new SelectionListener<Entry>() {
        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
            // Closes whichever share dialog is showing before acting on the chosen action. Four of
            // the actions go to share(), and the URL action opens the browser instead.
            if (item.getIntent() != null) {
                String action = item.getIntent().getAction();
                if (mShareDialog != null && mShareDialog.isShowing()) {
                    mShareDialog.dismiss();
                }
                if (mGraphicShareDialog != null && mGraphicShareDialog.isShowing()) {
                    mGraphicShareDialog.dismiss();
                    mGraphicShareDialog = null;
                }
                if (!TextUtils.isEmpty(action)) {
                    switch (action) {
                        case "com.sylalin.app.intent.action.share.weixin":
                            share("com.sylalin.app.intent.action.share.weixin");
                            break;
                        case "com.sylalin.app.intent.action.share.weixin_friend":
                            share("com.sylalin.app.intent.action.share.weixin_friend");
                            break;
                        case "com.sylalin.app.intent.action.share.weibo":
                            share("com.sylalin.app.intent.action.share.weibo");
                            break;
                        case "com.sylalin.app.intent.action.share.guimi_chat":
                            share("com.sylalin.app.intent.action.share.guimi_chat");
                            break;
                        case "sampleuser.intent.action.sampleuser.url":
                            UtanStartActivityManager.getInstance().gotoUtanBrowserActivity(
                                    "http://a.app.qq.com/o/simple.jsp?pkgname=com.fenriro");
                            break;
                        default:
                            break;
                    }
                }
            }

        }
    };
    /**
     * Stays null until getShareConfigRequest succeeds. Until then the share button only shows a
     * network-error toast.
     */
    private CouponShareConfigModel mShareConfigData = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        mContext = this;
        // Bundle.getInt returns 0 when the key is absent, and 0 is not COUPON_TYPE_ALL, so a
        // missing type selects the usable-coupon list.
        mCouponRequestType = getIntent().getExtras().getInt("gmlm.extra.order.coupon.type");
        mIds = getIntent().getExtras().getString("gmlm.extra.order.ids");

        initView();
        // The share config and the first page are requested one after the other without waiting.
        // Their callbacks may arrive in either order, because they touch separate state.
        getShareConfigRequest();
        if (mCouponRequestType == COUPON_TYPE_ALL) {
            getAllCouponList(mPage);
        }else {
            getNowAvailableCouponList(mPage);
        }

    }

    private void initView() {
        // Kept so that onActivityResult can pass authorization results back to it during a share.
        mSsoHandler = new SsoHandler(this,
                new AuthInfo(mContext, "YOUR_WEIBO_APP_KEY",
                        "http://www.app.example/oauth/weibo/successcallback/", ""));
        mBtnCouponHelp.setVisibility(View.VISIBLE);
        mBtnCouponHelp.setBackgroundResource(R.drawable.img_rule);
        mDialogNotOpen = new CustomDialog(this, new DialogRemind(this));
        mTvTitle.setText(getString(R.string.user_coupon));
        mLvCoupon = mPullToRefreshListView.getRefreshableView();
        // Only a pull at the end of the list triggers mOnRefreshListener. It works as load-more
        // and never reloads page 1.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        mEntryAdapter = new EntryAdapter(this);
        mEntryAdapter.setSelectionListener(mSelectionListener);
        mLvCoupon.setAdapter(mEntryAdapter);
        mBtnBack.setOnClickListener(this);
        mBtnInvitation.setOnClickListener(this);
        mBtnCouponHelp.setOnClickListener(this);
        mBtnShare.setOnClickListener(this);
        mPullToRefreshListView.setOnRefreshListener(mOnRefreshListener);
        // The not-open dialog shares mSelectionListener, whose dismiss action closes it.
        mDialogNotOpen.setSelectionListener(mSelectionListener);

    }

    /**
     * Appends the entries of a non-empty page, tagging each with ItemCoupon's view name. A null or
     * empty result on page 1 hides the list and shows the empty view; on a later page it leaves
     * the screen unchanged.
     */
    private void setData(ListEntry mListEntry) {
        if (mListEntry != null && mListEntry.getEntries().size() > 0) {
            List<Entry> entries = mListEntry.getEntries();
            for (Entry data : entries) {
                data.setViewName(ItemCoupon.class.getName());
                mEntryAdapter.add(data);
            }
            mEntryAdapter.notifyDataSetChanged();
        } else {
            if (mPage == 1) {
                mPullToRefreshListView.setVisibility(View.GONE);
                mRlCouponNoHave.setVisibility(View.VISIBLE);
            }
        }
    }

// 获取所有优惠券列表
    private void getAllCouponList(int page) {
        // The loading spinner appears only for the first page; later pages rely on the pull
        // indicator.
        if (page == 1) {
            showLoading();
        }
        AccountManager.getAllCouponList(page, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                // dismissLoading runs for every page. The null check stops the callback once
                // ButterKnife.unbind has cleared the bound fields in onDestroy.
                dismissLoading();
                if (mPullToRefreshListView == null) {
                    return;
                }
                if (isSuccess == 0) {
                    setData((ListEntry) data);

                } else {
                    // Undoes the raise made by the pull. For example, if page 3 fails, mPage
                    // returns to 2, so the next pull asks for page 3 again.
                    if (mPage == 1) {
                        mPullToRefreshListView.setVisibility(View.GONE);
                    } else {
                        mPage--;
                    }
                    // The failure payload is cast to String and shown only when it is non-empty.
                    if (data != null && !TextUtils.isEmpty(((String) data))) {
                        UtanToast.toastShow(((String) data));
                    }

                }
                // Posted after every answer, including for page 1, where no pull was in progress.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                });
            }
        });
    }

    //获取可以使用的优惠券列表
    private void getNowAvailableCouponList(int page) {
        if (page == 1) {
            showLoading();
        }
        AccountManager.getNowAvailableCouponList(mIds,page, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                dismissLoading();
                if (mPullToRefreshListView == null) {
                    return;
                }
                if (isSuccess == 0) {
                    setData((ListEntry) data);

                } else {
                    // Unlike the all-coupon request, a first-page failure here also shows the
                    // empty view.
                    if (mPage == 1) {
                        mPullToRefreshListView.setVisibility(View.GONE);
                        mRlCouponNoHave.setVisibility(View.VISIBLE);
                    } else {
                        mPage--;
                    }
                    if (data != null && !TextUtils.isEmpty(((String) data))) {
                        UtanToast.toastShow(((String) data));
                    }

                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                });
            }
        });
    }

    //分享文案查询
    private void getShareConfigRequest() {
        // A success stores the model for the share button. A non-null failure payload is shown as
        // a toast.
        AccountManager.getCouponShareConfigRequest(new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                if (isSuccess == 0) {
                    mShareConfigData = (CouponShareConfigModel) data;
                } else {
                    if (data != null) {
                        UtanToast.toastShow(((String) data));
                    }
                }
            }
        });
    }

    /**
     * Saves the share title, content, URL, QR-code URL and flag in preferences for share() and the
     * invitation button to read. A flag of 1 hides the empty view, and any other value shows it.
     */
    private void getShareParamsFromWorthData() {
        MyAllianceManager.getWorthRequest(new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                if (data != null && isSuccess == 0) {
                    UserWorthModel userWorthData = (UserWorthModel) data;
                    if (userWorthData.getFlag() == 1) {
                        mRlCouponNoHave.setVisibility(View.GONE);
                    } else {
                        mRlCouponNoHave.setVisibility(View.VISIBLE);
                    }
                    UtanSharedPreference.setData("key_my_qrcode_url",
                            userWorthData.getMyqrcodeUrl());
                    UtanSharedPreference.setData("key_share_title",
                            userWorthData.getShareTitle());
                    UtanSharedPreference.setData("key_share_content",
                            userWorthData.getShareContent());
                    UtanSharedPreference.setData("key_share_url",
                            userWorthData.getShareUrl());
                    // The flag is stored as text; share() compares it with "1".
                    UtanSharedPreference.setData("key_share_flag",
                            String.valueOf(userWorthData.getFlag()));
                }
            }
        });
    }

    /**
     * The dialog and its share list are built only on the first call. The list's intent carries
     * the webview extra set to true.
     */
    private void showShareDialog() {
        if (mShareDialog == null) {
            mShareDialog = new CustomDialog(mContext, new DialogShare(mContext));
            mShareDialog.setSelectionListener(mShareListener);
            ListEntry mListEntry = ShareManager.getShareList("ALL_ONLY_SHARE");
            com.ixnefen.app.ui.item.Intent intent = new com.ixnefen.app.ui.item.Intent();
            intent.putExtra("sampleuser.extra.share.is.from.webview", true);
            mListEntry.setIntent(intent);
            mShareDialog.populate(mListEntry);
        }
        mShareDialog.show();
    }

    /**
     * Title, content and URL come from preferences and are empty until getShareParamsFromWorthData
     * has stored them. The picture is the app logo resource string.
     */
    private void share(String shareType) {
        ShareParams shareContent = new ShareParams();
        shareContent.setTitle(UtanSharedPreference.getData("key_share_title", ""));
        shareContent.setContent(UtanSharedPreference.getData("key_share_content", ""));
        shareContent.setPic(getResources().getString(R.string.app_logo));
        shareContent.setUrl(UtanSharedPreference.getData("key_share_url", ""));
        String content;
        switch (shareType) {
            case "com.sylalin.app.intent.action.share.weixin":

                ShareAction.shareWx(mContext, shareContent);
                break;
            case "com.sylalin.app.intent.action.share.weixin_friend":

                // For this action, the content is also used as the title.
                shareContent.setTitle(shareContent.getContent());
                ShareAction.shareWxZone(mContext, shareContent);
                break;
            case "com.sylalin.app.intent.action.share.weibo":

                // This action clears the picture and appends a link to the content. With flag "1",
                // the URL is appended directly: content "A" and URL "U" give "AU". Otherwise a
                // space, the download prefix and the download URL resources are appended.
                shareContent.setPic("");
                content = shareContent.getContent();
                if (UtanSharedPreference.getData("key_share_flag", "0").equals("1")) {
                    content = content + shareContent.getUrl();
                } else {
                    content = content + " " + getResources().getString(
                            R.string.app_download_prefix) +
                            getResources().getString(R.string.app_download_url);
                }
                shareContent.setContent(content);
                ShareAction.shareSinaWeibo(mContext, mSsoHandler, shareContent);

                break;

            default:
                break;
        }

    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Passes results to the SSO handler only when the result is RESULT_OK; the base class
        // receives every result.
        if (mSsoHandler != null && resultCode == RESULT_OK) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onClickable(View v) {
        switch (v.getId()) {
            case R.id.btn_invitation:
                // Sharing needs a stored share URL. Without one, a retry toast is shown and the
                // worth request is made, so the user has to press the button again after it
                // succeeds.
                if (!UtanSharedPreference.getData("key_share_url", "").equals("")) {
                    showShareDialog();
                } else {
                    UtanToast.toastShow(getResources().getString(R.string.share_retry));
                    getShareParamsFromWorthData();
                }

                break;
            case R.id.btn_top_bar_left:
                finish();
                break;
            case R.id.btn_top_bar_right:
                UtanStartActivityManager.getInstance().gotoUtanBrowserActivity("http://coupon.app.example/info/couponexplain");
                break;
            case R.id.btn_share:
                if (mShareConfigData != null) {
                    // A switch value of 0 shows the not-open reminder dialog; any other value
                    // opens the configured URL in the in-app browser.
                    if (mShareConfigData.getSwitchs() == 0) {
                        mDialogNotOpen.populate(new DialogRemindModel(getString(R.string.coupon_expect), null));
                        mDialogNotOpen.show();
                    } else {
                        UtanStartActivityManager.getInstance().gotoUtanBrowserActivity(mShareConfigData.getOpenUrl());
                    }
                } else {
                    UtanToast.toastShow(getString(R.string.network_error));
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound views, which is what the request callbacks check before
        // touching the list.
        ButterKnife.unbind(this);
        // Removes onRefreshComplete posts that are still pending, so none runs against the unbound
        // list.
        mHandler.removeCallbacksAndMessages(null);
        if (mShareDialog != null) {
            mShareDialog.dismiss();
            mShareDialog = null;
        }
        if (mGraphicShareDialog != null) {
            mGraphicShareDialog.dismiss();
            mGraphicShareDialog = null;
        }
        if (mDialogNotOpen != null) {
            mDialogNotOpen.dismiss();
            mDialogNotOpen = null;
        }
    }

    /**
     * Although it is declared late, this initializer runs during construction, before onCreate, so
     * the handler exists before any request is made.
     */
    private Handler mHandler = new Handler();
    //下滑翻页监听
    private PullToRefreshBase.OnRefreshListener<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Raises the page before the request; the failure branches lower it again.
            mPage++ ;

            if (mCouponRequestType == COUPON_TYPE_ALL) {
                getAllCouponList(mPage);
            }else {
                getNowAvailableCouponList(mPage);
            }
        }
    };
    //点击监听处理
    private SelectionListener<Entry> mSelectionListener = new SelectionListener<Entry>() {
        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
            if (item.getIntent() != null) {
                String action = item.getIntent().getAction();
                // A selected coupon is returned only in the usable-coupon mode, with result code
                // OrderInfoActivity.COUPON_RESULT_CODE. In the all-coupon mode a tap does nothing.
                if (action.equals("gmlm.action.coupon.select")) {
                    if ( mCouponRequestType != COUPON_TYPE_ALL) {
                        Intent intent = new Intent();
                        intent.putExtra("gmlm.extra.coupon.data",item);
                        setResult(OrderInfoActivity.COUPON_RESULT_CODE,intent);
                        finish();
                    }

                }else if (action.equals("com.sylalin.app.intent.action.alliance.withdrawals.dismiss")) {
                    mDialogNotOpen.dismiss();
                }

            }

        }
    };
}
