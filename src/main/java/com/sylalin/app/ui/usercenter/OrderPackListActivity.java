/*
 * Lists the user's orders page by page, with a header that selects the order type and a share
 * dialog. Each RefreshEvent handled by onEventMainThread resets to page 1, marks a refresh, shows
 * the progress overlay and asks UserService for orders of the type stored in UserSession. A pull
 * at the list's end goes to OrderRefreshListener, and header and row picks go to
 * OrderTypeSelectionListener. Deletions pass through a confirm dialog to OrderApi, and share
 * choices are routed by action name to ShareHelper.
 */
package com.sylalin.app.ui.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.n;
import com.sylalin.app.R;
import com.sylalin.app.controller.ItemAdapter;
import com.sylalin.app.controller.OrderApi;
import com.sylalin.app.controller.ShareDataFactory;
import com.sylalin.app.controller.UserService;
import com.sylalin.app.entity.BannerData;
import com.sylalin.app.entity.RefreshEvent;
import com.sylalin.app.entity.SelectableData;
import com.sylalin.app.entity.share.ShareContent;
import com.sylalin.app.session.UserSession;
import com.sylalin.app.share.ShareHelper;
import com.sylalin.app.model.Intent;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.widget.Dialog.CustomDialog;
import com.sylalin.app.widget.Dialog.DialogShare;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.app.widget.usercenter.ItemOrderPackSelect;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import de.greenrobot.event.EventBus;

public class OrderPackListActivity extends BaseFragmentActivity{

    @Bind(R.id.tv_order_title)
    TextView mTvTitle;
    
	@Bind(R.id.item_user_center_header)
    ItemOrderPackSelect mItemUserCenterHeader;
    
    @Bind(R.id.pullLoadListView)
    PullToRefreshListView mPullToRefreshListView;

    @Bind(R.id.ll_order_null)
    LinearLayout mLlOrderNull;
    
    @Bind(R.id.tv_order_null)
    TextView mTvOrderNull;

    @Bind(R.id.rl_order_total_progressbar)
    RelativeLayout mRlProgressbar;


    private ListView listView;
	ItemAdapter adapter;

	private SsoHandler weiboShare;
	ShareContent shareInfo;
	CustomDialog shareDialog;
	Handler handler = new Handler();
    /**
     * Current page, reset to 1 on each refresh event and passed to loadOrderPage with the order
     * type.
     */
    int page = 1;
    Boolean refreshing = false;
    Boolean firstLoad = true;
    public SelectionListener<SelectableData> selectionListener = new SelectionListener<SelectableData>() {
        @Override
        public void onSelect(SelectableData item) {
            // Items with no action name are ignored; the rest are routed through handleAction.
            if (null != item.getActionName()) {
                handleAction(item.getActionName());
            }
        }

        @Override
        public void onLongClick(SelectableData item) {
        }
    };

    /**
     * initViews gives this one listener to both the type header and the list adapter, so header
     * picks and row picks both reach it.
     */
    private SelectionListener<SelectableData> headerSelectionListener = new OrderTypeSelectionListener(this);


	private void deleteOrder(int id) {
		OrderApi.deleteOrder(this, id, new OrderDeleteCallback(this));
	}

	private void handleAction(String actionType) {
		// The local variable refers to the same object as the field. The edits in the friend and
		// weibo cases therefore stay on it, so the weibo case appends the suffix and URL only once.
		ShareContent shareInfo = this.shareInfo;
		// Nothing happens until shareInfo is set, and an action name matching no case is ignored
		// as well.
		if (shareInfo != null) {
			switch (actionType) {
			case "com.sylalin.app.intent.action.share.weixin":
				ShareHelper.shareToWeixin(getApplicationContext(), shareInfo);
				break;
			case "com.sylalin.app.intent.action.share.weixin_friend":
				// For friend sharing, the content text is copied into the description.
				shareInfo.setDescription(this.shareInfo.getContent());
				ShareHelper.shareToWeixinFriend(getApplicationContext(), shareInfo);
				break;
			case "com.sylalin.app.intent.action.share.weibo":
				String weiboSuffix = getResources().getString(R.string.share_weibo_suffix) + shareInfo.getUrl();
				shareInfo.setTitle("");
				// With content "Hi" and suffix S plus the URL, the first weibo share makes the
				// content "Hi" followed by S and the URL. A second share finds that already at the
				// end and leaves it unchanged.
				if (!shareInfo.getContent().endsWith(weiboSuffix)) {
					shareInfo.setContent(shareInfo.getContent() + weiboSuffix);
				}
				ShareHelper.shareToWeibo(this, weiboShare, shareInfo);
				break;
			}
		}
	}

	/**
	 * Deletes only after the positive button; the negative button goes to
	 * DeleteCancelClickListener with the same id.
	 */
	final void showConfirmDialog(final int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.confirm_msg))
				.setPositiveButton(getResources().getString(R.string.btn_yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								deleteOrder(id);
							}
						})
				.setNegativeButton(getResources().getString(R.string.btn_no),
						new DeleteCancelClickListener(this, id));
		builder.create().show();
	}
	private n<ListView> refreshListener = new OrderRefreshListener(this);

    /**
     * Shows the progress overlay before the request. The overlay swallows touches, so the list is
     * blocked while it is visible.
     */
    final void loadOrderPage(int id, int page){
        mRlProgressbar.setVisibility(View.VISIBLE);
    	UserService.getInstance(this).loadOrders(id, page, new OrderPageLoadCallback(this, id));
    }

	final void showShareDialog() {
    	// The dialog is built once and reused, so its share data and the webview flag are set only
    	// on the first call.
    	if(shareDialog==null){
    		shareDialog=new CustomDialog(this,new DialogShare(this));
    		shareDialog.setSelectionListener(selectionListener);
    		BannerData bannerData=ShareDataFactory.create(this, "ALL_ONLY_SHARE");
    		Intent intent = new Intent();
    		intent.putExtra("sample.extra.share.is.from.webview", true);
    		bannerData.setIntent(intent);
    		shareDialog.populate(bannerData);
    	}
    	shareDialog.show();
    }

	private void initViews() {
	    this.weiboShare = new SsoHandler(
	            this,
	            new com.sina.weibo.sdk.auth.AuthInfo(
	                    this,
	                    "YOUR_WEIBO_APP_KEY",
	                    "http://www.app.example/oauth/weibo/successcallback/",
	                    ""));
		mTvTitle.setText(getResources().getString(R.string.order_center));
        // Only a pull at the end of the list triggers refreshListener.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshListView.setOnRefreshListener(refreshListener);
        listView = mPullToRefreshListView.getRefreshableView();
        mItemUserCenterHeader.setSelectionListener(headerSelectionListener);
		adapter = new ItemAdapter(this);
		adapter.setSelectionListener(this.headerSelectionListener);
		listView.setAdapter(adapter);
		
		// Returning true consumes every touch on the overlay, blocking the views beneath it while
		// it is visible.
		mRlProgressbar.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

    @Override
    protected void a(View v) {
    }

	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	    // 从微博返回的调用
	    if (this.weiboShare != null && resultCode == Activity.RESULT_OK) {
	        // Reached only when a weibo handler exists and the result code is RESULT_OK; other
	        // results go only to the superclass.
	        this.weiboShare.a(requestCode, resultCode, data);
	    }
	}

    @OnClick(R.id.ll_back)
    @Override
    public void onClick(View v) {
        // Only the back area is bound here, and it finishes the activity.
        switch (v.getId()) {
        case R.id.ll_back:
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_page);
        // Views must be bound before initViews, which configures all of them.
        ButterKnife.bind(this);

        EventBus.a().a(this);
        initViews();
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	EventBus.a().b(this);
    }

    /**
     * Runs on the main thread for each RefreshEvent. It moves the header line to the stored order
     * type and requests page 1 of that type.
     */
    public void onEventMainThread(RefreshEvent event){
    	mItemUserCenterHeader.setShowLine(UserSession.getOrderType());
        page = 1;
        refreshing = true;
    	loadOrderPage(UserSession.getOrderType(),page);
    }
    @Override
    public void onResume() {
        super.onResume();
        EventBus.a().c(new RefreshEvent());
    }
}
