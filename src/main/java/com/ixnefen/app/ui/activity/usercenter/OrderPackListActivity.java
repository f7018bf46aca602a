/*
 * Shows the user's orders as a paged list split into status tabs: all, awaiting payment, paid and
 * shipped. From an order the user can open it, cancel it, copy its tracking number, or share a red
 * packet. The selected tab is saved in UtanSharedPreference under key_pay_success_goto_type and
 * read back for each request, and page holds the next page to fetch. Tab clicks, pull-up loads,
 * refresh events and successful cancellations all go through orderListRequest, whose callback
 * fills EntryAdapter on the main thread. onResume posts OrderListRefresh, which this activity
 * receives itself to reload the first page.
 */
package com.ixnefen.app.ui.activity.usercenter;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.eventbus.OrderListRefresh;
import com.ixnefen.app.manager.AllianceManager;
import com.ixnefen.app.manager.OrderPackManger;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.model.order.UserCenterModel;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.share.ShareAction;
import com.ixnefen.app.share.ShareManager;
import com.ixnefen.app.share.ShareParams;
import com.ixnefen.app.sharedPreference.LogSharedPreference;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.dialog.DialogShare;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.usercenter.ItemOrderPackSelect;
import com.ixnefen.app.ui.item.usercenter.ItemShoppingOrderMain;
import com.ixnefen.app.utils.log.UtanLogcat;
import com.ixnefen.app.utils.log.UtanToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 我的订单界面
 */

public class OrderPackListActivity extends BaseFragmentActivity {
    @Bind(R.id.lv_user_center)
    PullToRefreshListView mPullToRefreshListView;//用户中心订单数据
    @Bind(R.id.rl_progressbar)  
    RelativeLayout mRlProgressbar;//加载框布局

    @Bind(R.id.ll_order_null)
    LinearLayout mLlOrderNull;//订单为空显示布局

    @Bind(R.id.usercenterheader)
    ItemOrderPackSelect mItemUserCenterHeader;
    @Bind(R.id.tv_title)
    TextView mTvTitle;//标题

    @Bind(R.id.tv_order_null)
    TextView mTvOrderNull;

    private SsoHandler mSsoHandler;
    private Handler mHandler = new Handler();
    private EntryAdapter mEntryAdapter;
    private ShareParams mShareContent;

    /**
     * Number of the next page to request; it returns to 1 on every reload and rises by one only
     * after a non-empty page has been added.
     */
    private int page = 1;//分页
    /**
     * When true, the next non-empty response clears the adapter before adding rows, so a reload
     * replaces the list instead of appending to it.
     */
    private Boolean isStartIntent = false;//是否走Item跳转事件标示
    /**
     * False only while a pull-up load is pending; it decides whether an empty response shows a
     * toast or the empty-list layout.
     */
    private Boolean isRefreshed = true;//是否上拉、下拉标示
    private ListView mListView;

    private CustomDialog mShareDialog;

    /**
     * Receives the choice made in the share dialog; it closes the dialog and passes only the three
     * share actions to shareRedPacket, ignoring entries without an intent.
     */
    public SelectionListener<Entry> mShareListener = new SelectionListener<Entry>() {

        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
            if (item.getIntent() != null) {
                String action = item.getIntent().getAction();
                if (mShareDialog != null && mShareDialog.isShowing()) {
                    mShareDialog.dismiss();
                }

                if (!TextUtils.isEmpty(action)) {
                    switch (action) {
                        case "com.sylalin.app.intent.action.share.weixin":
                        case "com.sylalin.app.intent.action.share.weixin_friend":
                        case "com.sylalin.app.intent.action.share.weibo":
                            shareRedPacket(action);
                            break;

                        default:
                            break;
                    }

                }

            }
        }

    };

    /*
    * 点击事件集合
    * **/
    private SelectionListener<Entry> mListener = new SelectionListener<Entry>() {

        // Handles taps from both the tab header and the list rows, since initView gives both the
        // same listener; the intent action tells which control was used.
        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
            if (item != null) {
                String action = item.getIntent().getAction();
                switch (action) {
                    case "com.sylalin.app.ui.usercenter.orderall":
                        //全部订单点击事件
                        LogSharedPreference.getInstance().recordTrace(
                                3, this.getClass().getName(), "全部segment");
                        // Each tab branch follows the same order: empty the list, save the tab
                        // value, reset to page 1, then request. The value is saved before the
                        // request so that the response check in orderListRequest matches it.
                        mEntryAdapter.clear();
                        UtanSharedPreference.setData("key_pay_success_goto_type", -1);
                        page = 1;
                        orderListRequest(UtanSharedPreference.getData("key_pay_success_goto_type", -1),
                                page);
                        break;

                    case "com.sylalin.app.ui.usercenter.orderalread":
                        //待支付订单点击事件
                        LogSharedPreference.getInstance().recordTrace(
                                3, this.getClass().getName(), "待支付segment");
                        mEntryAdapter.clear();
                        UtanSharedPreference.setData("key_pay_success_goto_type", 0);
                        page = 1;
                        orderListRequest(UtanSharedPreference.getData("key_pay_success_goto_type", -1),
                                page);
                        break;

                    case "com.sylalin.app.ui.usercenter.orderpay":
                        //已支付订单点击事件
                        LogSharedPreference.getInstance().recordTrace(
                                3, this.getClass().getName(), "已支付segment");
                        mEntryAdapter.clear();
                        UtanSharedPreference.setData("key_pay_success_goto_type", 1);
                        page = 1;
                        orderListRequest(UtanSharedPreference.getData("key_pay_success_goto_type", -1),
                                page);
                        break;
                    case "com.sylalin.app.ui.usercenter.ordersend":
                        //已发货订单点击事件
                        LogSharedPreference.getInstance().recordTrace(
                                3, this.getClass().getName(), "已发货segment");
                        mEntryAdapter.clear();
                        UtanSharedPreference.setData("key_pay_success_goto_type", 2);
                        page = 1;
                        orderListRequest(UtanSharedPreference.getData("key_pay_success_goto_type", -1),
                                page);
                        break;

                    case "com.sylalin.app.intent.action.goto.order.more":
                    case "com.sylalin.app.intent.action.goto.order.item":
                        //去付款
                        LogSharedPreference.getInstance().recordTrace(3,
                                this.getClass().getName(), "去付款");
                        // Setting this flag makes the reload triggered by onResume after returning
                        // replace the list rather than add to it.
                        isStartIntent = true;//已进入详情页面，下次返回时初始化Adapter

                        // Rows added by orderListRequest are UserCenterModel objects, so the cast
                        // holds for list items; Integer.parseInt throws if packID is not a decimal
                        // number.
                        UserCenterModel itemDetails = (UserCenterModel) item;
                        UtanStartActivityManager.getInstance().gotoOrderPackActivity(
                                Integer.parseInt(itemDetails.packID));
                        break;

                    case "com.sylalin.app.intent.action.copy":
                        //复制快递单号
                        ClipboardManager clip = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE); 

                        UserCenterModel userCenterData = (UserCenterModel) item;
                        clip.setText(userCenterData.logisticBillingNo);
                        UtanToast.toastShow(R.string.copy_share_code_success);
                        break;

                    case "com.sylalin.app.intent.action.goto.order.more.cancel":
                        //取消订单
                        isStartIntent = true;
                        // The flag is set before asking, so the reload that follows a confirmed
                        // cancellation replaces the list.
                        UserCenterModel deleteOrder = (UserCenterModel) item;
                        deleteOrderDialog(Integer.valueOf(deleteOrder.packID));
                        break;

                    case "com.sylalin.app.intent.action.goto.order.more.red.packet":

                        UserCenterModel redPackage = (UserCenterModel) item;

                        // One ShareParams object is created once and reused; every red-packet tap
                        // overwrites its title, content, picture and URL before the dialog opens.
                        if (mShareContent == null) {
                            mShareContent = new ShareParams();
                        }
                        mShareContent.setTitle(redPackage.redPackageData.title);
                        mShareContent.setContent(redPackage.redPackageData.content);
                        mShareContent.setPic(redPackage.redPackageData.picurl);
                        mShareContent.setUrl(redPackage.bonusShareUrl);

                        showShareDialog();

                        break;

                    default:
                        break;
                }
            }
        }

    };

    /*
    * 上拉、下拉
    * **/
    private PullToRefreshBase.OnRefreshListener<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Formats the current time with date and time abbreviated, used as the pull view's
            // last-updated label.
            String label = DateUtils.formatDateTime(getApplicationContext(),
                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);

            // Update the LastUpdatedLabel
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // Marks this as a pull-up load, so an empty response shows only the no-more-data
            // toast; the current page value is the next unread page.
            isRefreshed = false;
            orderListRequest(UtanSharedPreference.getData("key_pay_success_goto_type", -1),
                    page);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderpack_list);
        ButterKnife.bind(this);
        // Registration comes before onResume, so the OrderListRefresh posted there reaches
        // onEventMainThread and loads the first page.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads the first page for the saved tab, including the first
        // start, which triggers the initial load.
        EventBus.getDefault().post(new OrderListRefresh());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets the view fields to null, so any request callback that arrives later must
        // check them, as orderListRequest does before it touches views.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        // Drops any list updates still queued on the handler, so they cannot run after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (mShareDialog != null) {
            mShareDialog.dismiss();
            mShareDialog = null;
        }
    }

    @Override
    @OnClick(R.id.btn_top_bar_left)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top_bar_left:
                this.finish();
                break;

            default:
                break;
        }
    }

    /**
     * Left empty; clicks are handled by onClick.
     */
    @Override
    protected void onClickable(View v) {
    }

    /**
    * 初始化布局控件
    **/
    private void initView() {
        mSsoHandler = new SsoHandler(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                "http://www.app.example/oauth/weibo/successcallback/", ""));

        mTvTitle.setText(getResources().getString(R.string.my_alliance_btn_my_order));
        // Only pulling from the bottom is enabled, so the refresh listener serves to load the next
        // page, not to reload from the top.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END); //设置模式
        mPullToRefreshListView.setOnRefreshListener(mOnRefreshListener);
        mListView = mPullToRefreshListView.getRefreshableView();
        
        //初始化订单列表页面
        mItemUserCenterHeader.setSelectionListener(mListener);
        mEntryAdapter = new EntryAdapter(this);
        mEntryAdapter.setSelectionListener(mListener);
        mListView.setAdapter(mEntryAdapter);

        // Returning true consumes every touch on the progress overlay, so while it is visible taps
        // do not reach the list or tabs beneath it.
        mRlProgressbar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
    * 订单列表请求   
    * @param typeID 判断订单状态，-1全部，0待支付，1已支付，2已发货
    * @param pageID 第几页
    **/
    private void orderListRequest(final int typeID, int pageID) {
        // The overlay stays visible until the callback hides it, blocking input during the
        // request.
        mRlProgressbar.setVisibility(View.VISIBLE);

        AllianceManager.getInstance().getUserCenterRequest(typeID, pageID, new RequestListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void onResult(int isSuccess, Object data) {
                // The null check covers a response that arrives after onDestroy has unbound the
                // views.
                if (mRlProgressbar != null) {
                    mRlProgressbar.setVisibility(View.GONE);
                }
                // The saved tab value may have changed while the request was in flight. Only a
                // response for the tab still selected fills the list. A response for any other tab
                // is dropped: the tab click already emptied the list and requested the new tab.
                if (typeID == UtanSharedPreference.getData("key_pay_success_goto_type", -1)) {
                    
                    if (data != null) {
                        // A zero status means success, with the data holding the list of orders;
                        // any other status carries a message string instead.
                        if (isSuccess == 0) {
                            ArrayList<UserCenterModel> datas = (ArrayList<UserCenterModel>) data;
                            if (datas.size() == 0) {
                                if (isRefreshed) {
                                    // A page other than 1 means earlier pages were already shown,
                                    // so an empty result only means there is nothing more to add.
                                    if (page != 1) {
                                        UtanToast.toastShow(R.string.not_more_data);
                                    } else {
                                        // 查询所有数据为空
                                        mEntryAdapter.clear();
                                        mEntryAdapter.notifyDataSetChanged();
                                        // The array is indexed by tab value plus one: all (-1)
                                        // uses item 0, awaiting payment (0) item 1, paid (1) item
                                        // 2 and shipped (2) item 3.
                                        String text = getResources().getStringArray(R.array.order_null)[typeID + 1];
                                        if (mLlOrderNull != null && !mLlOrderNull.isShown()) {
                                            mLlOrderNull.setVisibility(View.VISIBLE);
                                        }
                                        if (mTvOrderNull != null) {
                                            mTvOrderNull.setText(text);
                                        }
                                        
                                    }
                                } else {
                                    // An empty pull-up result leaves page unchanged and restores
                                    // the flag for the next load.
                                    UtanToast.toastShow(R.string.not_more_data);
                                    isRefreshed = true;
                                }
                            } else {
                                isRefreshed = true;
                                // The list changes run in a runnable posted to the handler the
                                // activity created, so they happen on the main thread after this
                                // callback returns.
                                mHandler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (mLlOrderNull != null && mLlOrderNull.isShown()) {
                                            mLlOrderNull.setVisibility(View.GONE);
                                        }
                                        if (isStartIntent) {
                                            // Intent跳转到详情页面后返回，更新Adapter
                                            mEntryAdapter.clear();
                                            isStartIntent = false;
                                            mEntryAdapter.notifyDataSetChanged();

                                        }
                                        ArrayList<UserCenterModel> arrayList = new ArrayList<UserCenterModel>();
                                        if (arrayList.size() > 0) {
                                            arrayList.clear();
                                        }

                                        // Collects the rows already in the adapter, as returned by
                                        // getSelections, so that fetched orders already shown are
                                        // not added twice.
                                        if (mEntryAdapter.getCount() > 0) {
                                            for (Entry entry : mEntryAdapter.getSelections()) {
                                                arrayList.add((UserCenterModel) entry);
                                            }
                                        }
                                        
                                        for (UserCenterModel mUserCenterData : datas) {//遍历数组，跳过列表中已有的订单
                                            if (arrayList.size() > 0) {
                                                if (arrayList.contains(mUserCenterData)) {
                                                    continue;
                                                }
                                            }
                                            // Sets the row view each order is drawn with before it
                                            // joins the adapter.
                                            mUserCenterData.setViewName(ItemShoppingOrderMain.class.getName());
                                            mEntryAdapter.add(mUserCenterData);
                                        }

                                        mEntryAdapter.notifyDataSetChanged();
                                        
                                        // Advances only here, after a non-empty page. For example,
                                        // a first page of ten orders sets page to 2, and the next
                                        // pull-up asks for page 2.
                                        page++;
                                    }
                                });

                            }
                        } else {
                            // On failure the data is cast to String and shown only when it is not
                            // empty.
                            if (!TextUtils.isEmpty((String) data)) {
                                UtanToast.toastShow((String) data);
                            }
                        }
                    }
                    // Ends the pull indicator for any response to the tab still selected, whether
                    // it succeeded, failed or was empty.
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (mPullToRefreshListView != null) {
                                mPullToRefreshListView.onRefreshComplete();
                            }
                        }
                    });

                }
                mEntryAdapter.notifyDataSetChanged();
            }
        });
    }

    /**  
    * @Description: 收到刷新事件后刷新订单列表
    **/
    public void onEventMainThread(OrderListRefresh event) {
        // Highlights the saved tab in the header before reloading its first page, so the header
        // and the list show the same status.
        mItemUserCenterHeader.setShowLine(UtanSharedPreference.getData("key_pay_success_goto_type", -1));
        page = 1;
        // Makes the coming response replace the current rows instead of appending to them.
        isStartIntent = true;
        orderListRequest(UtanSharedPreference.getData("key_pay_success_goto_type", -1),
                page);
    }

    /**  
    * @Description: 删除订单
    **/
    private void deleteOrder(int id) {
        OrderPackManger.orderCancelRequest(id, new RequestListener() {

            @Override
            public void onResult(int isSuccess, Object data) {
                // After a successful cancellation the saved tab is reloaded from page 1 with the
                // list replaced; on failure only the server message is shown.
                if (isSuccess == 0) {
                    page = 1;
                    isStartIntent = true;
                    orderListRequest(UtanSharedPreference.getData(
                            "key_pay_success_goto_type", -1), page);
                } else {

                    if (data != null) {
                        if (!TextUtils.isEmpty((String) data)) {
                            UtanToast.toastShow((String) data);
                        }
                    }
                }

            }
        });
    }

    /**  
    * @Description: 提示用户是否真实要取消订单
    **/
    private void deleteOrderDialog(final int id) {
        // Confirming cancels the order with the given id; the other button opens that order's page
        // instead.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // 设置 Content 的内容
        alert.setMessage(getResources().getString(R.string.sure_cancel_order)).setPositiveButton(
                getResources().getString(R.string.btm_confirm), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteOrder(id);
                        dialog.dismiss();
                    }
                }).setNegativeButton(getResources().getString(R.string.user_center_order_type_not),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UtanStartActivityManager.getInstance().gotoOrderPackActivity(id);
                                dialog.dismiss();
                            }
                        });
        alert.create().show();
    }

    /**  
    * @Description: 分享红包
    * @param shareType 分享类型
    **/
    private void shareRedPacket(String shareType) {
        // shareContent is the same object as mShareContent, so the title, picture and text edits
        // below stay in the stored parameters.
        ShareParams shareContent = mShareContent;

        if (mShareContent != null) {

            UtanLogcat.i("shareRedPacket-->", shareContent.toString());
            switch (shareType) {
                case "com.sylalin.app.intent.action.share.weixin":
                    ShareAction.shareWeixin(this, shareContent);
                    break;
                case "com.sylalin.app.intent.action.share.weixin_friend":
                    // For the WeChat friends share the content text becomes the title before
                    // sending.
                    shareContent.setTitle(mShareContent.getContent());
                    ShareAction.shareWxZone(this, shareContent);

                    break;
                case "com.sylalin.app.intent.action.share.weibo":
                    // For Weibo the picture is cleared and the content becomes its text followed
                    // by the share prefix string and the URL.
                    shareContent.setPic("");

                    String weiboShareContent = shareContent.getContent();
                    weiboShareContent += getResources()
                            .getString(R.string.app_share_prefix) + shareContent.getUrl();
                    shareContent.setContent(weiboShareContent);

                    ShareAction.shareSinaWeibo(this, mSsoHandler, shareContent);

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * The dialog is built and filled once, then reused by every later red-packet tap; onDestroy
     * dismisses it and drops the reference.
     */
    private void showShareDialog() {
        if (mShareDialog == null) {
            mShareDialog = new CustomDialog(this, new DialogShare(this));
            mShareDialog.setSelectionListener(mShareListener);

            ListEntry mListEntry = ShareManager.getShareList("ALL_ONLY_SHARE");
            Intent intent = new Intent();
            // Every entry in the share list carries this intent, with the extra set to true.
            intent.putExtra("sampleuser.extra.share.is.from.webview", true);

            mListEntry.setIntent(intent);
            mShareDialog.populate(mListEntry);
        }

        mShareDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Weibo sign-in results go back to the SSO handler built in initView, but only when the
        // result is RESULT_OK.
        if (mSsoHandler != null && resultCode == RESULT_OK) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, intent);
        }
    }
}
