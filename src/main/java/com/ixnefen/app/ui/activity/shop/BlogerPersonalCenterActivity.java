/*
 * Shows one blogger's profile header above a pull-up-to-load list of their articles, using the
 * "userid" intent extra to fetch pages through HomePageManager. Every load goes through mHandler's
 * REQUEST message, which onResume sends when isRequest is set and the pull listener sends while
 * currentPage is at most totalPage. The response callback updates the paging fields, header,
 * adapter rows and shareParams. Taps on the header and the rows reach mSelectionListener, which
 * navigates, sends zan requests or opens the share dialog. Zan results return as a DozanEvent over
 * EventBus and update the matching row, while login changes and RefreshBlogEvent reset paging so
 * the next resume reloads.
 */
package com.ixnefen.app.ui.activity.shop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.eventbus.BaseEvent;
import com.ixnefen.app.eventbus.DozanEvent;
import com.ixnefen.app.eventbus.LoginoroutEvent;
import com.ixnefen.app.eventbus.RefreshBlogEvent;
import com.ixnefen.app.manager.HomePageManager;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.model.homepage.ArticleListModel;
import com.ixnefen.app.model.homepage.BloggerCenterModel;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.share.ShareAction;
import com.ixnefen.app.share.ShareManager;
import com.ixnefen.app.share.ShareParams;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.dialog.DialogShare;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.search.ItemBlogerPersonalCenterHeader;
import com.ixnefen.app.ui.item.search.ItemTagBlogger;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanToast;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BlogerPersonalCenterActivity extends BaseFragmentActivity {

    private static final String TAG = BlogerPersonalCenterActivity.class
            .getName();

    /**
     * Inner ListView taken from the pull-to-refresh wrapper; the header and adapter are attached
     * to it, not to the wrapper.
     */
    private ListView mLvBlogOfBloger;

    private EntryAdapter mEntryAdapter;

    private ItemBlogerPersonalCenterHeader mItemBlogerPersonalCenterHeader;

    /**
     * Set by the generated binder during ButterKnife.bind and nulled by unbind in onDestroy, which
     * is why late callbacks null-check it.
     */
    @Bind(R.id.lv_bloger_detail)
    PullToRefreshListView mLvBlogerDetail;

    private CustomDialog mGraphicShareDialog;

    private CustomDialog mShareDialog;

    /**
     * Used for the Weibo share path; onActivityResult forwards authorization results to it.
     */
    private SsoHandler mSsoHandler;

    /**
     * Parsed as an int when a load is sent; a missing or empty extra means no request is ever
     * made.
     */
    private String userid = "";

    /**
     * Overwritten from each successful response's page value and reset to 1 by login or
     * blog-refresh events.
     */
    private int currentPage = 1;

    /**
     * Bounds pull loads: onRefresh requests only while currentPage is at most this value.
     */
    private int totalPage = 1;

    /**
     * Starts true so the first onResume loads data, and is set true again by events so the next
     * resume reloads.
     */
    private boolean isRequest = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userid = getIntent().getStringExtra("userid");
        setContentView(R.layout.activity_blogger_usercenter_detail);
        // Must run before initView, which dereferences the bound mLvBlogerDetail.
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; events arrive in onEventMainThread.
        EventBus.getDefault().register(this);
        mSsoHandler = new SsoHandler(BlogerPersonalCenterActivity.this,
                new AuthInfo(BlogerPersonalCenterActivity.this, "YOUR_WEIBO_APP_KEY",
                        "http://www.app.example/oauth/weibo/successcallback/", "")
        );
        initView();
    }

    private void initView() {
        // Only pulling at the bottom of the list fires onRefresh, so the gesture acts as "load
        // more" rather than reload.
        mLvBlogerDetail.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mLvBlogerDetail.setOnRefreshListener(mOnRefreshListener);
        mLvBlogOfBloger = mLvBlogerDetail.getRefreshableView();
        mItemBlogerPersonalCenterHeader = new ItemBlogerPersonalCenterHeader(this);
        mItemBlogerPersonalCenterHeader.setSelectionListener(mSelectionListener);
        // The header is added before setAdapter, which older Android ListView versions require.
        mLvBlogOfBloger.addHeaderView(mItemBlogerPersonalCenterHeader);
        mEntryAdapter = new EntryAdapter(this);
        // Header and rows share one listener, so only the intent action string tells their taps
        // apart.
        mEntryAdapter.setSelectionListener(mSelectionListener);
        mLvBlogOfBloger.setAdapter(mEntryAdapter);
    }

    /**
     * On success (isSuccess 0) this fills the header, appends article rows and stores shareParams;
     * on failure data is cast to String and toasted. Either way the pull indicator is stopped
     * afterwards.
     */
    private void getBlogerPersonalCenterData(int userid, final int page) {
        showLoading();
        HomePageManager.getBloggerCenter(userid, page, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                dismissLoading();
                if (isSuccess == 0) {
                    // Page 1 clears the adapter first, so a reload after a reset replaces the rows
                    // instead of appending duplicates.
                    if (page == 1) {
                        mEntryAdapter.clear();
                    }
                    BloggerCenterModel bloggerCenterModel = (BloggerCenterModel) data;
                    if (bloggerCenterModel != null) {
                        currentPage = bloggerCenterModel.getPage();
                        totalPage = bloggerCenterModel.getPages();
                        BloggerCenterModel.UserInfo userInfo = bloggerCenterModel.getUserInfo();
                        if (null != userInfo) {
                            // The header is populated only when both avatar and real name are
                            // non-empty; otherwise it keeps whatever it showed before.
                            if (!TextUtils.isEmpty(userInfo.getAvatar()) && !TextUtils.isEmpty(userInfo.getRealname())) {
                                mItemBlogerPersonalCenterHeader.populate(userInfo);
                            }
                        }
                        List<ArticleListModel> articleListModels = bloggerCenterModel.getArticleListModels();
                        if (articleListModels != null && articleListModels.size() > 0) {
                            for (ArticleListModel articleListModel : articleListModels) {
                                articleListModel.setViewName(ItemTagBlogger.class.getName());
                                mEntryAdapter.add(articleListModel);
                            }
                            mEntryAdapter.notifyDataSetChanged();
                        }
                        // Each successful response replaces shareParams; until the first one
                        // arrives it stays null and the share tap does nothing.
                        shareParams = bloggerCenterModel.getShareParams();
                    }
                } else if (null != data && !TextUtils.isEmpty((String) data)) {
                    UtanToast.toastShow((String) data);
                }
                // Posted in both the success and failure paths so the pull indicator always stops;
                // the null check covers a response that arrives after onDestroy unbound the view.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLvBlogerDetail != null) {
                            mLvBlogerDetail.onRefreshComplete();
                        }
                    }
                });
            }
        });
    }

    /**
     * type is the row's current zan state as sent by the caller; on success it is posted unchanged
     * in a DozanEvent that this activity receives and turns into the row update.
     */
    private void setdoZan(final int id, final int type, int refType) {
        HomePageManager.getdoZan(id, type, refType, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                if (isSuccess == 0) {
                    DozanEvent dozanEvent = new DozanEvent();
                    dozanEvent.setId(id);
                    dozanEvent.setStatus(type);
                    EventBus.getDefault().post(dozanEvent);
                } else if (null != data && !TextUtils.isEmpty((String) data)) {
                    UtanToast.toastShow((String) data);
                }
            }
        });
    }

    /**
     * Flips the first ArticleListModel whose id matches: status 0 sets iszan to 1 and adds one,
     * status 1 sets iszan to 0 and subtracts one. For example id 42 with numZan 5 and status 0
     * becomes iszan 1, numZan 6. The adapter is notified even when no row matches.
     */
    private void refreshBlogList(int blogId, int status) {
        if (mEntryAdapter != null && mEntryAdapter.getSelections().size() > 0) {
            for (Entry mEntry : mEntryAdapter.getSelections()) {
                if (mEntry instanceof ArticleListModel) {
                    ArticleListModel articleListModel = (ArticleListModel) mEntry;
                    if (articleListModel.getId() == blogId) {
                        articleListModel.setIszan(status == 0 ? 1 : 0);
                        switch (status) {
                            case 0:
                                articleListModel.setNumZan(articleListModel.getNumZan() + 1);
                                break;
                            case 1:
                                articleListModel.setNumZan(articleListModel.getNumZan() - 1);
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                }
            }
            mEntryAdapter.notifyDataSetChanged();
        }
    }

    private static final int REQUEST = 1001;

    /**
     * Created during field initialization on the main thread, so REQUEST is handled there and
     * loads always start from the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST:
                    if (!TextUtils.isEmpty(userid)) {
                        // Requests currentPage as last set by a response or a reset; parseInt
                        // throws if userid is not numeric.
                        getBlogerPersonalCenterData(Integer.parseInt(userid), currentPage);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private PullToRefreshBase.OnRefreshListener<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // With currentPage 2 and totalPage 3 a load is sent; with currentPage 4 and totalPage
            // 3 nothing is requested and only the indicator is stopped.
            if (currentPage <= totalPage) {
                mHandler.sendEmptyMessage(REQUEST);
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mLvBlogerDetail.onRefreshComplete();
                    }
                });
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Only one load per isRequest flag, so returning to the screen does not refetch unless an
        // event asked for it.
        if (isRequest) {
            mHandler.sendEmptyMessage(REQUEST);
            isRequest = false;
        }
    }

    @Override
    protected void onClickable(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private SelectionListener<Entry> mSelectionListener = new SelectionListener<Entry>() {
        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
            // A null item, null intent or empty action is ignored.
            if (null != item) {
                if (null != item.getIntent()) {
                    String action = item.getIntent().getAction();
                    if (!TextUtils.isEmpty(action)) {
                        switch (action) {
                            case "action.item.bloggger.usercenter.header":
                                finish();
                                break;
                            case "action.item.bloggger.usercenter.header.publish":
                                UtanStartActivityManager.getInstance().gotoPublishAlbumActivity("publishimg",
                                        9);
                                break;
                            case "action.item.bloggger.usercenter.header.share":
                                if (Utility.isLogin()) {
                                    // Without a loaded shareParams the tap silently does nothing,
                                    // since share() reads its fields.
                                    if (null != shareParams)
                                        showShareDialog();
                                } else {
                                    UtanStartActivityManager.getInstance().gotoLoginActivity();
                                }
                                break;
                            case "action.item.blog.zan":
                                if (Utility.isLogin()) {
                                    // Assumes the zan action only comes from ArticleListModel
                                    // rows; any other Entry would throw ClassCastException.
                                    ArticleListModel articleModel = (ArticleListModel) item;
                                    // Sends 1 when the row is already zanned and 0 otherwise;
                                    // refreshBlogList then inverts that value.
                                    setdoZan(articleModel.getId(), articleModel.getIszan() != 0 ? 1 : 0, 1);
                                } else {
                                    UtanStartActivityManager.getInstance().gotoLoginActivity();
                                }
                                break;
                            case "action.item.blog.content":
                                ArticleListModel articleListModel = (ArticleListModel) item;
                                UtanStartActivityManager.getInstance().gotoBloggerDetailActivity(
                                        articleListModel.getId());
                                break;
                        }
                    }
                }
            }
        }
    };

    /**
     * Login changes and RefreshBlogEvent both reset paging and set isRequest, so the next onResume
     * requests page 1, which clears the list.
     */
    public void onEventMainThread(BaseEvent baseEvent) {
        if (baseEvent instanceof DozanEvent) {
            DozanEvent dozanEvent = (DozanEvent) baseEvent;
            refreshBlogList(dozanEvent.getId(), dozanEvent.getStatus());
        } else if (baseEvent instanceof LoginoroutEvent) {
            currentPage = 1;
            totalPage = 1;
            isRequest = true;
        } else if (baseEvent instanceof RefreshBlogEvent) {
            currentPage = 1;
            totalPage = 1;
            isRequest = true;
        }
    }


    /**
     * The dialog is built once and reused; later calls only show it again.
     */
    private void showShareDialog() {
        if (mShareDialog == null) {
            mShareDialog = new CustomDialog(this, new DialogShare(this));
            mShareDialog.setSelectionListener(mShareListener);
            ListEntry mListEntry = ShareManager.getShareList("ALL_ONLY_SHARE");
            Intent intent = new Intent();
            intent.putExtra("renyuxian.extra.share.is.from.webview", true);
            mListEntry.setIntent(intent);
            mShareDialog.populate(mListEntry);
        }
        mShareDialog.show();
    }


    /**
     * Both dialogs are closed before acting on the chosen action, and the graphic dialog reference
     * is dropped so it is rebuilt if needed.
     */
    public SelectionListener<Entry> mShareListener = new SelectionListener<Entry>() {

        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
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
                    if (action.equals("renyuxian.intent.action.renyuxian.url")) {
                        UtanStartActivityManager.getInstance().gotoUtanBrowserActivity("http://a.app.qq.com/o/simple.jsp?pkgname=com.fenriro");
                    } else if (action.equals("com.sylalin.app.intent.action.share.weibo")) {
                        share(action);
                    } else if (action.equals("com.sylalin.app.intent.action.share.weixin")) {
                        share(action);
                    } else if (action.equals("com.sylalin.app.intent.action.share.weixin_friend")) {
                        share(action);
                    }
                }
            }
        }
    };

    private ShareParams shareParams;

    /**
     * Copies the stored shareParams into a new object so the per-channel edits below never alter
     * the stored values. For weixin_friend the content becomes the title; for Weibo the picture is
     * cleared and the download prefix plus the URL are appended, so content "Hi" with URL U
     * becomes "Hi " + prefix + U.
     */
    private void share(String type) {
        ShareParams shareParams1 = new ShareParams();
        shareParams1.setTitle(shareParams.getTitle());
        shareParams1.setContent(shareParams.getContent());
        shareParams1.setPic(shareParams.getPic());
        shareParams1.setUrl(shareParams.getUrl());
        switch (type) {
            case "com.sylalin.app.intent.action.share.weixin":
                ShareAction.shareWx(this, shareParams1);
                break;
            case "com.sylalin.app.intent.action.share.weixin_friend":
                shareParams1.setTitle(shareParams.getContent());
                ShareAction.shareWxZone(this, shareParams1);
                break;
            case "com.sylalin.app.intent.action.share.weibo":
                shareParams1.setPic("");
                String str = shareParams1.getContent();
                str += " " + getResources().getString(R.string.app_download_prefix) + shareParams.getUrl();
                shareParams1.setContent(str);
                ShareAction.shareSinaWeibo(this, mSsoHandler, shareParams1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // The SsoHandler gets the result only when it is RESULT_OK; the superclass gets every
        // result.
        if (mSsoHandler != null) {
            if (resultCode == RESULT_OK) {
                mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        // Drops any pending REQUEST so no load starts after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
