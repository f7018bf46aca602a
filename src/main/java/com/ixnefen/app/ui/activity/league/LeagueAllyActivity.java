/*
 * Shows one user's league page: that user's avatar, name, sex and level crown in the top bar, the
 * league leader above them if there is one, and a paged list of their subordinates. onCreate needs
 * a numeric "userid" string extra, builds the views, then sends two independent requests: one for
 * the leader data and one for subordinate page 1. Pulling up at the list end asks for the next
 * page through the shared page counter. The join button posts the loaded leader's shareCode and,
 * on success, opens LeagueActivity. onDestroy resets the shared preference that decides whether
 * that button is shown.
 */
package com.ixnefen.app.ui.activity.league;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.manager.AllianceManager;
import com.ixnefen.app.manager.PsAuthenServiceLManager;
import com.ixnefen.app.model.chat.LeagueLeaderModel;
import com.ixnefen.app.model.rebate.LeagueSubordinateModel;
import com.ixnefen.app.module.emojj.ImageLoader;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.item.product.ItemLeagueAlly;
import com.ixnefen.app.ui.view.CircularImage;
import com.ixnefen.app.utils.ClickUtils;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanToast;

import java.util.ArrayList;

/**
 * 描述:他的联盟
 */
public class LeagueAllyActivity extends BaseFragmentActivity {

    /**
     * mIvCrown shows the crown for this user's own level; mIvCrownUp shows the crown for the level
     * of the leader above them.
     */
    private ImageView mIvCrown;
    private ImageView mIvCrownUp;
    private CircularImage mIvUserAvatar;
    private TextView mTvUserRealname;
    private ImageView mIvUserSex;
    private TextView mTvJoinLeague;
    private ImageView mIvFinish;
    private SimpleDraweeView ivUpAvatar;
    private TextView tvName;
    private ImageView ivSex;
    private ListView mListView;
    private EntryAdapter mEntryAdapter;
    private LeagueLeaderModel mLeagueLeaderData;
    private PullToRefreshListView lvUnLeague;
    private TextView tvNullLeague;
    private RelativeLayout rlListBg;
    /**
     * Next subordinate page to request. It starts at 1 and rises only after a non-empty page has
     * been appended. The callback also reads it to tell an empty first page from the end of the
     * data.
     */
    private int page = 1;
    /**
     * Running id given to each appended subordinate entry. It carries on across pages and is never
     * reset, so ids stay unique within this screen.
     */
    private int itemID = 0;
    private RelativeLayout noUpLeague;
    private RelativeLayout haveUpLeague;
    private long userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Long.parseLong throws NumberFormatException when the extra is absent or not a decimal
        // number, so every caller must put "userid" as a numeric string.
        userID = Long.parseLong(getIntent().getStringExtra("userid"));
        setContentView(R.layout.activity_leagueally);

        initView();
        // Both requests go out without waiting for each other. Their callbacks touch separate
        // views, so either one may finish first.
        getLeaderMsg(userID);
        getLeagueSubordinate(page, userID);
    }

    /**
     * 初始化view
     */
    private void initView(){

        // The header views live inside the activity_top_bar include, so they are found through it.
        // The female default avatar stays visible until leader data arrives.
        mIvUserAvatar=(CircularImage) findViewById(R.id.activity_top_bar).findViewById(R.id.iv_user_avatar);
        mIvUserAvatar.setImageResource(R.drawable.default_detail_female);
        mTvUserRealname=(TextView) findViewById(R.id.activity_top_bar).findViewById(R.id.tv_user_realname);
        mIvUserSex=(ImageView) findViewById(R.id.activity_top_bar).findViewById(R.id.iv_user_sex);

        mIvFinish=(ImageView) findViewById(R.id.activity_top_bar).findViewById(R.id.iv_finish);
        // Clicks on this view are handled by the iv_finish case in onClickable.
        mIvFinish.setOnClickListener(this);

        // These two panels are alternatives: after leader data loads, exactly one of them is
        // visible, depending on whether an upper leader exists.
        noUpLeague = (RelativeLayout) findViewById(R.id.no_up_league);
        haveUpLeague = (RelativeLayout) findViewById(R.id.have_up_league);

        ivUpAvatar = (SimpleDraweeView) findViewById(R.id.iv_up_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        ivSex = (ImageView) findViewById(R.id.iv_sex);
        mIvCrown = (ImageView) findViewById(R.id.iv_crown);
        mIvCrownUp=(ImageView)findViewById(R.id.iv_crown_up);

        tvNullLeague = (TextView) findViewById(R.id.tv_nullleague);
        rlListBg = (RelativeLayout) findViewById(R.id.rl_list_bg);

        lvUnLeague = (PullToRefreshListView) findViewById(R.id.lv_unleague);

        // Only pulling from the end is enabled, so the gesture appends the next page instead of
        // reloading page 1.
        lvUnLeague.setMode(PullToRefreshBase.Mode.PULL_FROM_END);//上拉加载模式方式
        lvUnLeague.setOnRefreshListener(mOnRefreshListener);
        mListView = lvUnLeague.getRefreshableView();

        mEntryAdapter = new EntryAdapter(this);
        mListView.setAdapter(mEntryAdapter);


        mTvJoinLeague = (TextView) findViewById(R.id.tv_join_ta_league);

        //根据类型决定是否显示加入他的联盟
        if (UtanSharedPreference.getData("user_address_select", 0) == 2) {
            mTvJoinLeague.setVisibility(View.VISIBLE);
        }else {
            mTvJoinLeague.setVisibility(View.GONE);
        }
        mTvJoinLeague.setOnClickListener(this);
    }

    /**
     * 获取盟主信息
     * @param userid 用户id
     */
    private void getLeaderMsg(long userid){

        // On success (isSuccess 0), data is cast to LeagueLeaderModel. Otherwise data is taken as
        // a message string to toast. When data is null, the callback does nothing at all.
        AllianceManager.getInstance().getLeagueLeaderRequest(userid, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                if (data != null) {
                    if (isSuccess == 0) {
                            mLeagueLeaderData = (LeagueLeaderModel) data;
                            //个人头像
                            if (mLeagueLeaderData.avatar.equals("")) {
                                switch (mLeagueLeaderData.sex) {
                                    case 0:
                                        mIvUserAvatar.setImageResource(R.drawable.default_detail_female);
                                        break;
                                    case 1:
                                        mIvUserAvatar.setImageResource(R.drawable.default_detail_male);
                                        break;
                                }
                            } else {
                                ImageLoader.display(mIvUserAvatar, mLeagueLeaderData.avatar);
                            }
                            if (mLeagueLeaderData != null) {
                                // Level mapping for the user's own crown: an empty level, "PuTong"
                                // or any unlisted value hides the crown. Each of the four other
                                // values sets it visible with its own avatar_* drawable.
                                if (TextUtils.isEmpty(mLeagueLeaderData.level)) {
                                    mIvCrown.setVisibility(View.INVISIBLE);
                                } else {
                                    if (mLeagueLeaderData.level.equals("PuTong")) {
                                        mIvCrown.setVisibility(View.INVISIBLE);
                                    } else if (mLeagueLeaderData.level.equals("Yin")) {
                                        if (!mIvCrown.isShown()) {
                                            mIvCrown.setVisibility(View.VISIBLE);
                                        }
                                        mIvCrown.setImageResource(R.drawable.avatar_silver_crown);
                                    } else if (mLeagueLeaderData.level.equals("Jin")) {
                                        if (!mIvCrown.isShown()) {
                                            mIvCrown.setVisibility(View.VISIBLE);
                                        }
                                        mIvCrown.setImageResource(R.drawable.avatar_gold_crown);
                                    } else if (mLeagueLeaderData.level.equals("BoJin")) {
                                        if (!mIvCrown.isShown()) {
                                            mIvCrown.setVisibility(View.VISIBLE);
                                        }
                                        mIvCrown.setImageResource(R.drawable.avatar_silver_crown_plus);
                                    } else if (mLeagueLeaderData.level.equals("ZuanShi")) {
                                        if (!mIvCrown.isShown()) {
                                            mIvCrown.setVisibility(View.VISIBLE);
                                        }
                                        mIvCrown.setImageResource(R.drawable.avatar_gold_crown_plus);
                                    } else {
                                        mIvCrown.setVisibility(View.INVISIBLE);
                                    }
                                }
                            } else {
                                mIvCrown.setVisibility(View.INVISIBLE);
                            }

                            // Same level mapping for the upper leader, using the non-avatar crown
                            // drawables. When there is no upper leader, its crown is hidden.
                            if (mLeagueLeaderData.leagueLeaderData != null) {
                                if (TextUtils.isEmpty(mLeagueLeaderData.leagueLeaderData.level)) {
                                    mIvCrownUp.setVisibility(View.INVISIBLE);
                                } else {
                                    if (mLeagueLeaderData.leagueLeaderData.level.equals("PuTong")) {
                                        mIvCrownUp.setVisibility(View.INVISIBLE);
                                    } else if (mLeagueLeaderData.leagueLeaderData.level.equals("Yin")) {
                                        if (!mIvCrownUp.isShown()) {
                                            mIvCrownUp.setVisibility(View.VISIBLE);
                                        }
                                        mIvCrownUp.setImageResource(R.drawable.silver_crown);
                                    } else if (mLeagueLeaderData.leagueLeaderData.level.equals("Jin")) {
                                        if (!mIvCrownUp.isShown()) {
                                            mIvCrownUp.setVisibility(View.VISIBLE);
                                        }
                                        mIvCrownUp.setImageResource(R.drawable.gold_crown);
                                    } else if (mLeagueLeaderData.leagueLeaderData.level.equals("BoJin")) {
                                        if (!mIvCrownUp.isShown()) {
                                            mIvCrownUp.setVisibility(View.VISIBLE);
                                        }
                                        mIvCrownUp.setImageResource(R.drawable.silver_crown_plus);
                                    } else if (mLeagueLeaderData.leagueLeaderData.level.equals("ZuanShi")) {
                                        if (!mIvCrownUp.isShown()) {
                                            mIvCrownUp.setVisibility(View.VISIBLE);
                                        }
                                        mIvCrownUp.setImageResource(R.drawable.gold_crown_plus);
                                    } else {
                                        mIvCrownUp.setVisibility(View.INVISIBLE);
                                    }
                                }
                            } else {
                                mIvCrownUp.setVisibility(View.INVISIBLE);
                            }

                            //昵称
                            mTvUserRealname.setText(mLeagueLeaderData.realname);
                            //性别
                            if (mLeagueLeaderData.sex == 0) {
                                mIvUserSex.setImageResource(R.drawable.iv_falme);
                            } else {
                                mIvUserSex.setImageResource(R.drawable.iv_man);
                            }

                        // Whether leagueLeaderData is present decides which panel shows. The upper
                        // leader's details are filled in only in the have_up_league case.
                        if (mLeagueLeaderData.leagueLeaderData != null) {
                            noUpLeague.setVisibility(View.GONE);
                            haveUpLeague.setVisibility(View.VISIBLE);
                            if (!mLeagueLeaderData.leagueLeaderData.avatar.equals("")) {
                                // SimpleDraweeView loads from a URI. The default drawable is
                                // therefore turned into a resource URI, picked by sex: 0 gives
                                // female, anything else gives male.
                                ivUpAvatar.setImageURI(Uri.parse(mLeagueLeaderData.leagueLeaderData.avatar));
                            } else {
                                ivUpAvatar.setImageURI(Utility.getResourceUri(mLeagueLeaderData.leagueLeaderData.sex == 0
                                        ? R.drawable.default_detail_female
                                        : R.drawable.default_detail_male));
                            }
                            tvName.setText(mLeagueLeaderData.leagueLeaderData.realname);
                            //性别
                            if (mLeagueLeaderData.leagueLeaderData.sex == 0) {
                                ivSex.setImageResource(R.drawable.iv_falme);
                            } else {
                                ivSex.setImageResource(R.drawable.iv_man);
                            }
                        }else {
                            noUpLeague.setVisibility(View.VISIBLE);
                            haveUpLeague.setVisibility(View.GONE);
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

    /**
     * 获取联盟
     * @param page 页数
     * @param userid          用户id
     */
    private void getLeagueSubordinate(int page, long userid) {
        // A loading indicator is shown for each request. The callback dismisses it first, whatever
        // the outcome.
        showLoading();

        AllianceManager.getInstance().getLeagueSubordinateRequest(page, userid, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                dismissLoading();
                if (data != null) {
                    if (isSuccess == 0) {
                            ArrayList<LeagueSubordinateModel> mLeagueSubordinateData = (ArrayList<LeagueSubordinateModel>) data;
                            // The check uses the page field, not the parameter. They always match
                            // here, because both onCreate and the refresh listener pass the field.
                            // An empty page 1 shows the empty-state text and hides the list
                            // background.
                            if (mLeagueSubordinateData.size() == 0 && LeagueAllyActivity.this.page == 1) {
                                tvNullLeague.setVisibility(View.VISIBLE);
                                rlListBg.setVisibility(View.GONE);
                            } else {
                                // An empty later page shows the "no more data" toast and stops the
                                // refresh spinner. It then returns without touching page, so the
                                // next pull asks for the same page again.
                                if (mLeagueSubordinateData.size() == 0) {
                                    UtanToast.toastShow(getResources().getString(R.string.not_more_data));
                                    lvUnLeague.onRefreshComplete();
                                    return;
                                }
                                tvNullLeague.setVisibility(View.GONE);
                                rlListBg.setVisibility(View.VISIBLE);

                                // Each new entry gets the next itemID and ItemLeagueAlly's class
                                // name as its view name before being added. For example, a first
                                // page of 3 gets ids 0, 1 and 2, and the next page starts at 3.
                                for (LeagueSubordinateModel allianceModel : mLeagueSubordinateData) {
                                    allianceModel.id = itemID;
                                    itemID++;
                                    allianceModel.setViewName(ItemLeagueAlly.class.getName());
                                    mEntryAdapter.add(allianceModel);
                                }

                                mEntryAdapter.notifyDataSetChanged();
                                // The counter advances only after items were appended. After page
                                // 1 loads with data, the next pull requests page 2.
                                LeagueAllyActivity.this.page++;
                            }
                    }else {
                        if (!TextUtils.isEmpty((String) data)) {
                            UtanToast.toastShow((String) data);
                        }
                    }
                }

                // Stops the pull-to-refresh spinner on every path that reaches here, including
                // failures and null data. The early return above stops it itself.
                lvUnLeague.onRefreshComplete();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the value that controls the join button to 0 and sets UtanApplication.isFromLevel
        // to 1 whenever this screen is destroyed.
        UtanSharedPreference.setData("user_address_select", 0);
        UtanApplication.isFromLevel = 1;
    }

    @Override
    protected void onClickable(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                // ClickUtils.isFastClick filters rapid repeated taps, so one burst of taps closes
                // or joins only once.
                if (!ClickUtils.isFastClick()) {
                    finish();
                }
                break;
            case R.id.tv_join_ta_league:
                if (!ClickUtils.isFastClick()) {
                    // Tapping before the leader data has loaded does nothing, because the
                    // shareCode comes from that data.
                    if (mLeagueLeaderData != null) {
                        showLoading();
                        // Posts the leader's shareCode. On success, a toast names the leader
                        // through the join_up_leader_now format string, LeagueActivity opens and
                        // this screen finishes. On failure with a non-empty message, the fixed
                        // have_up_leader text is shown in place of that message.
                        PsAuthenServiceLManager.PostPsUserSetInviteCodeRequest(mLeagueLeaderData.shareCode, new RequestListener() {

                            @Override
                            public void onResult(int isSuccess, Object data) {
                                dismissLoading();
                                if (isSuccess == 0) {
                                    UtanToast.toastShow(String.format(getResources()
                                            .getString(R.string.join_up_leader_now), mLeagueLeaderData.realname));
                                    Intent intent = new Intent();
                                    intent.setClass(LeagueAllyActivity.this, LeagueActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    if (data != null && !TextUtils.isEmpty((String) data)) {
                                        UtanToast.toastShow(getResources().getString(R.string.have_up_leader));
                                    }
                                }
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Stamps the current date and time as the last-updated label, then requests the page held in
     * the field, which is the next page not yet loaded.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {

            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            // 更新显示刷新时间
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            getLeagueSubordinate(page, userID);

        }
    };
}
