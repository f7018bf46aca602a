/*
 * Shows the user's inviter and a paged list of rebate entries in two tabs, drawing on stored
 * copies first and then on AllianceManager requests. When stored data exists, it is shown with
 * edit false, which starts a request; the reply is shown with edit true and written back to the
 * repositories. Request callbacks hand their view work to the main thread through mHandler. PAGE,
 * pages, type, isRefresh and isDelete are shared across methods and decide paging, which tab is
 * loaded, and whether the list and stored rows are cleared. The add button opens a share-code
 * dialog, and confirming it sends the code and reloads the inviter.
 */
package com.ixnefen.app.ui.activity.league;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.db.repository.InviterRepository;
import com.ixnefen.app.db.repository.RebateRepository;
import com.ixnefen.app.db.repository.function.RebateFunctionRepository;
import com.ixnefen.app.manager.AllianceManager;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.chat.JuniorListModel;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.dialog.DialogInputShareCode;
import com.ixnefen.app.ui.dialog.DialogLoading;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.product.ItemLeague;
import com.ixnefen.app.ui.item.product.ItemLeagueActivite;
import com.ixnefen.app.utils.ClickUtils;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanToast;

import java.util.List;

import message.InviterData;
import message.RebateData;

/**
 * description: 联盟
 */
public class LeagueActivity extends BaseFragmentActivity {

    private Button mBtnBack, mBtnAdd;

    private Handler mHandler = new Handler();

    // this configuration parameter is used for pagination
    private int PAGE = 1;
    /**
     * Total page count from the last list reply. onRefresh skips the request when this is below
     * PAGE.
     */
    private int pages = 0;
    /**
     * Selected tab: 0 for the left tab with ItemLeague rows, 1 for the right tab with
     * ItemLeagueActivite rows. It is also the key for the request and for the stored rebate rows.
     */
    private int type = 0;
    private RelativeLayout rvUpLeagueMsg;

    private LinearLayout mLlUpbg;

    private SimpleDraweeView mIvUpAvatar;
    private TextView TvName;

    private ImageView mIvCrown, mIvSex;
    private ListView mList;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * mDialog is the share-code input dialog. mLoading covers the inviter and invite-code
     * requests, while the rebate request uses showLoading and dismissLoading instead.
     */
    private CustomDialog mDialog, mLoading;
    private TextView mTvTopBarRight, mTvRebateTop, mTvActiviteTop, mTvTitle, mTvNullLeague;
    // Adapter for the rebate list
    private EntryAdapter mEntryAdapter;

    /**
     * Last inviter shown. The header click reads it to open that user's ally screen.
     */
    private InviterData mInviterData;

    /**
     * When true, setRebate appends to the adapter instead of clearing it first. Pull-to-refresh
     * sets it and a tab switch resets it.
     */
    private boolean isRefresh = false;
    /**
     * Set after stored rows are displayed, so the next setRebate deletes this type's stored rows
     * before fresh ones are inserted.
     */
    private boolean isDelete = false;
    private RelativeLayout mRlNormal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_league);
        // Must run first, because getInviter and getRebate use mBtnAdd, mRlNormal, mEntryAdapter
        // and the dialogs it creates.
        initView();
        getInviter();
        getRebate();

    }

    private void getInviter() {
        // With nothing stored, the request is made directly. Otherwise the first stored inviter is
        // shown, and setData with edit false makes the request itself.
        if (InviterRepository.getAllInviterData().size() == 0) {
            getInviterRequest();
        } else {

            setData(InviterRepository.getAllInviterData().get(0), false);

        }

    }

    private void getRebate() {
        // Same pattern for the current type's stored rebate rows. With no stored rows, the request
        // shows the loading indicator.
        if (RebateFunctionRepository.getRebateList(type).size() == 0) {
            getRebateTopRequest(true);
        } else {
            mRlNormal.setVisibility(View.VISIBLE);
            setRebate(RebateFunctionRepository.getRebateList(type), false);

        }

    }

    /**
     * Fills the adapter from rebateList. edit true means the list came from the network and is
     * stored; edit false means it came from storage and a fresh request follows.
     */
    private void setRebate(List<RebateData> rebateList, boolean edit) {

        if (!isRefresh) {
            mEntryAdapter.clear();
        }
        // Trace: stored rows are shown with edit false, which sets isDelete and requests. The
        // reply reaches here with edit true, clears this type's stored rows, resets the flag, then
        // inserts the new rows, so stale stored rows do not survive.
        if (isDelete) {
            RebateFunctionRepository.clearRebate(type);
            isDelete = false;
        }
        // Each item gets its index as position. Every item after the first copies row 0's width,
        // so all rows share that width.
        for (int i = 0; i < rebateList.size(); i++) {

            RebateData item = rebateList.get(i);
            item.setPosition(i);
            if (i != 0) {
                item.setWidth(rebateList.get(0).getWidth());
            }
            // type tags each row and chooses the item view class the adapter uses. Rows are
            // written to RebateRepository only when edit is true.
            if (type == 0) {
                rebateList.get(i).setType(0);
                if (edit) {
                    RebateRepository.insertOrUpdate(rebateList.get(i));
                }
                item.setViewName(ItemLeague.class.getName());

            } else {
                rebateList.get(i).setType(1);
                if (edit) {
                    RebateRepository.insertOrUpdate(rebateList.get(i));

                }
                item.setViewName(ItemLeagueActivite.class.getName());
            }

            mEntryAdapter.add(item);
            mEntryAdapter.notifyDataSetChanged();
        }
        // Stored data was shown, so a fresh first-page request follows with the loading indicator.
        if (!edit) {
            isDelete = true;
            getRebateTopRequest(true);
        }

    }

    private void initView() {

        rvUpLeagueMsg = (RelativeLayout) findViewById(R.id.rv_up_league_msg);
        rvUpLeagueMsg.setOnClickListener(this);
        // The right text view is found inside the included top bar view.
        mTvTopBarRight = (TextView) findViewById(R.id.activity_top_bar).findViewById(
                R.id.tv_top_bar_right);
        mTvTopBarRight.setVisibility(View.VISIBLE);
        mTvTopBarRight.setText(getResources().getString(R.string.connect_number));
        mTvTopBarRight.setOnClickListener(this);

        mRlNormal = (RelativeLayout) findViewById(R.id.rl_normal);
        // The same mSelectionListener serves both this dialog and the list adapter. It tells their
        // events apart by intent action.
        mDialog = new CustomDialog(this, new DialogInputShareCode(this));
        mDialog.setSelectionListener(mSelectionListener);

        mLoading = new CustomDialog(this, new DialogLoading(this));

        mBtnBack = (Button) findViewById(R.id.btn_top_bar_left);
        mBtnBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(getString(R.string.league_title));

        mTvNullLeague = (TextView) findViewById(R.id.tv_nullleague);

        mBtnAdd = (Button) findViewById(R.id.btn_add);
        mBtnAdd.setOnClickListener(this);

        mLlUpbg = (LinearLayout) findViewById(R.id.ll_up_league_bg);
        mIvUpAvatar = (SimpleDraweeView) findViewById(R.id.iv_up_avatar);
        TvName = (TextView) findViewById(R.id.tv_name);
        mIvSex = (ImageView) findViewById(R.id.iv_sex);
        mIvCrown = (ImageView) findViewById(R.id.iv_crown);

        mTvRebateTop = (TextView) findViewById(R.id.tv_choise_left);
        mTvActiviteTop = (TextView) findViewById(R.id.tv_choise_right);

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_unleague);
        // Only pulling up at the end of the list triggers a refresh, which is used to load more
        // rows.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshListView.setOnRefreshListener(mOnRefreshListener);
        mList = mPullToRefreshListView.getRefreshableView();
        mEntryAdapter = new EntryAdapter(this);
        mEntryAdapter.setSelectionListener(mSelectionListener);
        mList.setAdapter(mEntryAdapter);
        mTvRebateTop.setOnClickListener(this);
        mTvActiviteTop.setOnClickListener(this);

    }

    private void closeRefresh() {
        // Posted through mHandler, which was created with the activity, so the refresh view is
        // updated on that thread like the other callback work.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * Dispatches on the item's intent action. Cancel closes the dialog. Confirm sends the entered
     * code, taken from the item name. The companion action sets isFromLevel to 1 and opens the
     * ally screen for the "userid" extra, defaulting to 0.
     */
    private SelectionListener<Entry> mSelectionListener = new SelectionListener<Entry>() {
        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
            if (item.getIntent() != null) {
                String action = item.getIntent().getAction();

                if (action.equals("com.sylalin.app.ui.league.cancel")) {
                    mDialog.dismiss();
                } else if (action.equals("com.sylalin.app.ui.league.confirm")) {
                    // Only an exactly empty name is rejected here; a null name still goes to
                    // setInviteCodeRequest.
                    if (("").equals(item.getName())) {
                        UtanToast.toastShow(getString(R.string.sharecode_is_null));
                    } else {
                        setInviteCodeRequest(item.getName());
                    }
                } else if (action.equals("com.sylalin.app.intent.action.alliance.companion")) {
                    UtanApplication.isFromLevel = 1;
                    UtanStartActivityManager.getInstance()
                            .gotoLeagueAllyActivity(item.getIntent().getLongExtra("userid", 0L));
                }
            }
        }
    };

    /**
     * Shows the inviter header. edit true stores the inviter first; edit false means it came from
     * storage.
     */
    private void setData(final InviterData inviterData, boolean edit) {

        mInviterData = inviterData;

        if (edit) {
            InviterRepository.insertOrUpdate(inviterData);
        }

        // Once an inviter is shown, the add button is hidden.
        if (mBtnAdd.isShown()) {
            mBtnAdd.setVisibility(View.GONE);
        }

        mLlUpbg.setVisibility(View.VISIBLE);
        // An empty level, or any string not matched below, leaves the crown invisible. Each
        // recognized level except "PuTong" shows the crown with its own drawable.
        if (TextUtils.isEmpty(inviterData.getLevel())) {
            mIvCrown.setVisibility(View.INVISIBLE);
        } else {
            if (inviterData.getLevel().equals("PuTong")) {
                mIvCrown.setVisibility(View.INVISIBLE);
            } else if (inviterData.getLevel().equals("Yin")) {
                if (!mIvCrown.isShown()) {
                    mIvCrown.setVisibility(View.VISIBLE);
                }
                mIvCrown.setImageResource(R.drawable.silver_crown);
            } else if (inviterData.getLevel().equals("Jin")) {
                if (!mIvCrown.isShown()) {
                    mIvCrown.setVisibility(View.VISIBLE);
                }
                mIvCrown.setImageResource(R.drawable.gold_crown);
            } else if (inviterData.getLevel().equals("BoJin")) {
                if (!mIvCrown.isShown()) {
                    mIvCrown.setVisibility(View.VISIBLE);
                }
                mIvCrown.setImageResource(R.drawable.silver_crown_plus);
            } else if (inviterData.getLevel().equals("ZuanShi")) {
                if (!mIvCrown.isShown()) {
                    mIvCrown.setVisibility(View.VISIBLE);
                }
                mIvCrown.setImageResource(R.drawable.gold_crown_plus);
            } else {
                mIvCrown.setVisibility(View.INVISIBLE);
            }
        }

        // With no avatar URL, sex 0 or 1 picks a default image, and any other value leaves the
        // image unchanged. The sex icon uses iv_falme for 0 and iv_man for every other value.
        if (TextUtils.isEmpty(inviterData.getAvatar())) {
            switch (inviterData.getSex()) {
                case 0:
                    mIvUpAvatar.setImageURI(Utility.getResourceUri(R.drawable.default_detail_female));
                    break;
                case 1:
                    mIvUpAvatar.setImageURI(Utility.getResourceUri(R.drawable.default_detail_male));
                    break;
            }
        } else {
            mIvUpAvatar.setImageURI(Uri.parse(inviterData.getAvatar()));
        }
        TvName.setText(inviterData.getRealname());
        mIvSex.setBackgroundResource(inviterData.getSex() == 0 ? R.drawable.iv_falme
                : R.drawable.iv_man);

        // Stored data triggers a request. The reply comes back with edit true and does not request
        // again, so there is no loop.
        if (!edit) {
            getInviterRequest();
        }

    }

    /**
     * Takes page and pages from the reply. A non-empty list is shown and stored; an empty one only
     * shows tv_nullleague and leaves the adapter as it was.
     */
    private void setData(final JuniorListModel mData) {
        PAGE = mData.getPage();
        pages = mData.getPages();
        if (mData.getRebateDatas().size() != 0) {
            mRlNormal.setVisibility(View.VISIBLE);
            mTvNullLeague.setVisibility(View.GONE);
            List<RebateData> rebateDatas = mData.getRebateDatas();
            setRebate(rebateDatas, true);
        } else {
            mTvNullLeague.setVisibility(View.VISIBLE);
        }
    }

    private void getInviterRequest() {

        mLoading.show();
        // Success posts setData with edit true to mHandler. A non-zero code with data shows the
        // add button. Null data returns with neither.
        AllianceManager.getInstance().getInviterRequest(new RequestListener() {

            @Override
            public void onResult(int isSuccess, Object data) {
                // onDestroy nulls mLoading, so this check skips the dismiss when the reply arrives
                // after the activity is gone.
                if (mLoading != null) {
                    mLoading.dismiss();
                }
                if (data == null)
                    return;

                if (isSuccess == 0) {

                    final InviterData inviterData = (InviterData) data;
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            setData(inviterData, true);
                        }
                    });

                } else {
                    mBtnAdd.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * The loading indicator is shown for the initial and tab loads but not for pull-to-refresh.
     * closeRefresh runs for every response, success or not.
     */
    private void getRebateTopRequest(Boolean isShowLoading) {
        if (isShowLoading) {
            showLoading();
        }
        // Asks for page PAGE of the current type. Only code 0 with non-null data updates the list,
        // but every reply ends the pull-to-refresh.
        AllianceManager.getInstance().getRebateTopRequest(PAGE, type, new RequestListener() {

            @Override
            public void onResult(int isSuccess, Object data) {
                dismissLoading();
                if (data == null) {
                    closeRefresh();
                    return;
                }

                if (isSuccess == 0) {

                    final JuniorListModel mData = (JuniorListModel) data;

                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            setData(mData);

                        }
                    });

                }
                closeRefresh();

            }
        });

    }

    private void setInviteCodeRequest(String inviteCode) {
        mLoading.show();
        // Both dialogs are closed on any reply. On success, the inviter is reloaded and the
        // application is asked to fetch its chatroom list. On failure, non-empty reply text is
        // toasted.
        AllianceManager.getInstance().setInviteCodeRequest(inviteCode, new RequestListener() {

            @Override
            public void onResult(int isSuccess, Object data) {
                if (mLoading != null) {
                    mLoading.dismiss();
                    mDialog.dismiss();
                }
                if (isSuccess == 0) {
                    // mLoading is null only after onDestroy, so this skips the inviter reload for
                    // a destroyed activity.
                    if (mLoading != null) {
                        getInviterRequest();
                    }
                    UtanApplication.getInstance().getListOfChatroomRequest();
                } else if (data != null && !TextUtils.isEmpty((String) data)) {
                    UtanToast.toastShow((String) data);
                }

            }
        });

    }

    private PullToRefreshBase.OnRefreshListener<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Marks the coming reply to be appended. Example: with pages 2 and PAGE 3, only
            // closeRefresh runs. With pages 3 and PAGE 2, page PAGE is requested with no loading
            // indicator.
            isRefresh = true;
            if (pages < PAGE) {
                closeRefresh();
            } else {
                getRebateTopRequest(false);
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UtanApplication.isFromLevel = 1;
        // Drops pending posted runnables so setData and closeRefresh do not run after destroy. The
        // dialogs are nulled so later callbacks can detect it.
        mHandler.removeCallbacksAndMessages(null);
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mLoading != null) {
            mLoading.dismiss();
            mLoading = null;
        }
    }

    @Override
    protected void onClickable(View v) {
        // Every case checks ClickUtils.isFastClick and ignores the click when it returns true.
        switch (v.getId()) {
            case R.id.btn_add :
                if (!ClickUtils.isFastClick()) {
                    mDialog.show();
                }
                break;
            case R.id.rv_up_league_msg :
                if (!ClickUtils.isFastClick()) {
                    // The header path sets isFromLevel to 0 before opening the ally screen; the
                    // list-item path and onDestroy set it to 1.
                    UtanApplication.isFromLevel = 0;
                    UtanStartActivityManager.getInstance().gotoLeagueAllyActivity(
                            mInviterData.getUserid());
                }

                break;

            case R.id.tv_choise_left :
                if (!ClickUtils.isFastClick()) {
                    mTvRebateTop.setTextColor(getResources().getColor(R.color.alliance_main));
                    mTvActiviteTop.setTextColor(getResources().getColor(
                            R.color.user_center_header_text));
                    // The chosen tab is disabled so it cannot be clicked again. PAGE and the flags
                    // are reset, and the adapter is cleared before getRebate loads stored rows or
                    // requests new ones.
                    mTvRebateTop.setEnabled(false);
                    mTvActiviteTop.setEnabled(true);
                    PAGE = 1;
                    type = 0;
                    isRefresh = false;
                    isDelete = false;
                    mEntryAdapter.clear();
                    getRebate();
                }

                break;
            case R.id.tv_choise_right :
                if (!ClickUtils.isFastClick()) {
                    mTvActiviteTop.setTextColor(getResources().getColor(R.color.alliance_main));
                    mTvRebateTop.setTextColor(getResources().getColor(
                            R.color.user_center_header_text));

                    // Mirror of the left tab with type 1, so ItemLeagueActivite rows and type-1
                    // stored data are used.
                    mTvActiviteTop.setEnabled(false);
                    mTvRebateTop.setEnabled(true);
                    PAGE = 1;
                    type = 1;
                    isRefresh = false;
                    isDelete = false;
                    mEntryAdapter.clear();
                    getRebate();
                }

                break;

            case R.id.btn_top_bar_left :
                if (!ClickUtils.isFastClick()) {
                    finish();
                }

                break;
            case R.id.tv_top_bar_right :
                if (!ClickUtils.isFastClick()) {
                    // Opens MyInvitationCompanionActivity with no extras.
                    Intent intent = new Intent();
                    intent.setClass(this, MyInvitationCompanionActivity.class);
                    startActivity(intent);
                }

                break;

        }
    }

}
