/*
 * Shows the signed-in user's grade page: avatar, a crown for the grade, three progress rings,
 * animated counters and requirement text. onCreate binds the views, initViews builds the freeze
 * dialog and click handlers, then fetchGradeInfo asks GradeService for data through
 * GradeLoadCallback. showGradeInfo takes a FreezeData, shows the freeze dialog when the session is
 * frozen, lets updateGradeViews set the grade-specific views and then fills the rings and
 * counters. The dialog field is shared state that initViews must create before showGradeInfo runs.
 */
package com.sylalin.app.ui.account;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylalin.app.SylalinApplication;
import com.sylalin.app.R;
import com.sylalin.app.core.UserSession;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.data.grade.FreezeData;
import com.sylalin.app.service.GradeService;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.util.ClickUtils;
import com.sylalin.app.widget.DanceWageTimer;
import com.sylalin.app.widget.Dialog.CustomDialog;
import com.sylalin.app.widget.Dialog.DialogFreeze;
import com.sylalin.app.widget.RoundProgressBar;
import com.sylalin.app.widget.SelectionListener;

/**
 * 个人等级界面
 */
public class MyGradeActivity extends BaseFragmentActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; the fields stay package-visible because the binder
     * class assigns them directly.
     */
    @Bind(R.id.iv_crown) ImageView mIvCrown;
    @Bind(R.id.sdv_avatar) SimpleDraweeView mSdvAvatar;
    @Bind(R.id.ll_defending) LinearLayout mLlDefending;
    @Bind(R.id.ll_goldFriend) LinearLayout mLlGoldFriend;
    @Bind(R.id.rpb_experience) RoundProgressBar mRpbExperience;
    @Bind(R.id.rpb_allianceConsumption) RoundProgressBar mRpbAllianceConsumption;
    @Bind(R.id.rpb_winConsumtion) RoundProgressBar mRpbWinConsumtion;

    @Bind(R.id.btn_back) Button mBtnBack;

    @Bind(R.id.btn_gradeRule) Button mBtnGradeRule;

    @Bind(R.id.tv_experience) TextView mTvExperience;
    @Bind(R.id.tv_alliancConsumption) TextView mTvAllianceConsumption;
    @Bind(R.id.tv_personalConsumption) TextView mTvPersonalConsumption;
    @Bind(R.id.tv_friendCount) TextView mTvFriendCount;
    @Bind(R.id.tv_goldFriendCount) TextView mTvGoldFriendCount;
    @Bind(R.id.tv_winConsumption) TextView mTvWinConsumption;

    @Bind(R.id.tv_needExperience) TextView mTvNeedExperience;
    @Bind(R.id.tv_needAllianceConsumpt) TextView mTvNeedConsumpt;
    @Bind(R.id.tv_needPersonalConsumption) TextView mTvNeedMonthConsumption;
    @Bind(R.id.tv_needFriend) TextView mTvNeedFriend;
    @Bind(R.id.tv_needWinConsumption) TextView mTvNeedWinConsumption;

    @Bind(R.id.iv_lineDefending) ImageView mIvLineDefending;

    /**
     * Handed to the freeze dialog in initViews; SelectionHandler is built with a reference to this
     * activity.
     */
    private SelectionListener<SelectableData> selectionListener = new SelectionHandler(this);

    /**
     * Created in initViews and reused by showGradeInfo for the freeze prompt, so it is null until
     * onCreate has run initViews.
     */
    CustomDialog dialog;

    private Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_grade);
        // Binding must come before initViews, which uses mSdvAvatar and the buttons, and
        // fetchGradeInfo comes last so the dialog exists when grade data is shown.
        ButterKnife.bind(this);
        initViews();
        fetchGradeInfo();
    }

    /**
     * Each call creates and starts its own DanceWageTimer for the view, passing 3000, 100 and the
     * final value to reach.
     */
    private void animateNumber( TextView textView, int value){
        new DanceWageTimer( 3000, 100, textView, value).start();
    }

    private void showGradeInfo( FreezeData data ){
        //冻结状态时弹出冻结提示框
        if( UserSession.getFreezeStatus() == 1 ){
            dialog.populate(data);
            handler.postDelayed( new GradeRefreshTask(this) ,500);
        }

        // Grade-specific layout is set first; the rings and counters start their animations
        // afterwards.
        updateGradeViews(data);

        float sExperience = 0, sAlliance = 0, sWinConsumption = 0;

        // Each ratio stays 0 unless current progress is positive. Example: current experience 300
        // against target 1000 gives 300f / 1000 = 0.3; the float cast keeps the int division from
        // rounding it to 0.
        if( data.getCurrentStats().getExperience() > 0) {
            sExperience = (float)data.getCurrentStats().getExperience() / data.getTargetStats().getExperience();
        }

        mRpbExperience.startProgress(sExperience);

        if (data.getCurrentStats().getAllianceConsumption() > 0) {
            sAlliance = (float)data.getCurrentStats().getAllianceConsumption()/ data.getTargetStats().getAllianceConsumption();
        }

        mRpbAllianceConsumption.startProgress(sAlliance);

        //已完成的防守消费占比
        if (data.getDefendConsumption() != data.getRemainingDefendConsumption()) {
            sWinConsumption = (float)(data.getDefendConsumption() - data.getRemainingDefendConsumption()) / data.getDefendConsumption();
        }

        mRpbWinConsumtion.startProgress(sWinConsumption);

        animateNumber( mTvExperience, data.getCurrentStats().getExperience());
        animateNumber( mTvAllianceConsumption, data.getCurrentStats().getAllianceConsumption());
        //消费值过大时缩小字号
        if (data.getCurrentStats().getPersonalConsumption() >= 1000000) {
            mTvPersonalConsumption.setTextSize(20);
        }
        animateNumber( mTvPersonalConsumption, data.getCurrentStats().getPersonalConsumption());
        animateNumber( mTvFriendCount, data.getCurrentStats().getFriendCount());
        // With nothing left to defend, a fixed message replaces the animated defend consumption.
        if (data.getRemainingDefendConsumption() == 0) {
            mTvWinConsumption.setText(getString(R.string.gold_just_now_update));
        } else {
            animateNumber(mTvWinConsumption, data.getDefendConsumption());
        }
    }

    private void updateGradeViews(FreezeData data) {
        // Picks the layout by grade name; names other than the five listed leave the views as
        // inflated, and a null name throws NullPointerException from the string switch.
        switch (data.getCurrentStats().getGradeName()) {
            //普通无皇冠、无防守条、无金友圈
            case "PuTong":
                // The lowest grade hides the crown and defending row with GONE but keeps the
                // gold-friend row's space with INVISIBLE, and shows grade_detail in all three
                // requirement lines.
                mIvCrown.setVisibility(View.GONE);
                mLlDefending.setVisibility(View.GONE);
                // 0 is a fully transparent colour, so the divider disappears; the higher grades
                // use -1, opaque white in ARGB.
                mIvLineDefending.setBackgroundColor(0);
                mTvNeedExperience.setText(getString(R.string.grade_detail));
                mTvNeedConsumpt.setText(getString(R.string.grade_detail));
                mTvNeedMonthConsumption.setText(getString(R.string.grade_detail));
                mLlGoldFriend.setVisibility(View.INVISIBLE);
                break;
            case "Yin":
                mIvCrown.setVisibility(View.VISIBLE);
                mIvCrown.setImageResource(R.drawable.ic_universal_silver);
                mLlDefending.setVisibility(View.GONE);
                mIvLineDefending.setBackgroundColor(0);
                // Required values are appended to an empty string, so their format specifiers
                // receive String arguments, while the friend count in payForTheDay is passed as an
                // int.
                mTvNeedExperience.setText(String.format(getString(R.string.need_grade_experience), data.getRequiredStats().getExperience() + ""));
                mTvNeedConsumpt.setText(String.format(getString(R.string.need_grade_alliance), data.getRequiredStats().getAllianceConsumption() + ""));
                String payForTheDay = String.format(getString(R.string.need_grade_personal), data.getRequiredStats().getPersonalConsumption() + "") + String.format(getString(R.string.need_grade_keep), data.getRequiredStats().getFriendCount());
                mTvNeedMonthConsumption.setText(payForTheDay);
                mLlGoldFriend.setVisibility(View.INVISIBLE);
                break;
            case "Jin":
                mIvCrown.setVisibility(View.VISIBLE);
                mIvCrown.setImageResource(R.drawable.ic_universal_gold);
                mIvLineDefending.setBackgroundColor(-1);
                mLlGoldFriend.setVisibility(View.VISIBLE);
                mTvNeedExperience.setText(String.format(getString(R.string.grade_need_experience), data.getRequiredStats().getExperience() + ""));
                mTvNeedConsumpt.setText(String.format(getString(R.string.grade_need_alliance), data.getRequiredStats().getAllianceConsumption() + ""));
                // Gold adds the gold-friend requirement after the personal and friend text and
                // uses the grade_need_* strings where silver uses need_grade_*.
                String payRelevantForTheDay = String.format(getString(R.string.grade_need_personal), data.getRequiredStats().getPersonalConsumption() + "") + String.format(getString(R.string.need_grade_keep), data.getRequiredStats().getFriendCount());
                String newFriend1 = payRelevantForTheDay + String.format(getString(R.string.grade_need_friend), data.getRequiredStats().getGoldFriendCount());
                mTvNeedMonthConsumption.setText(newFriend1);
                mTvNeedFriend.setText(getString(R.string.grade_need_gold));
                animateNumber(mTvGoldFriendCount, data.getCurrentStats().getGoldFriendCount());
                mTvNeedWinConsumption.setText(String.format(getString(R.string.need_win_consumption), data.getRemainingDefendConsumption() + ""));
                break;
            case "BoJin":
                mIvCrown.setVisibility(View.VISIBLE);
                mIvCrown.setImageResource(R.drawable.ic_universal_tide);
                mIvLineDefending.setBackgroundColor(-1);
                mLlGoldFriend.setVisibility(View.VISIBLE);
                mTvNeedFriend.setText(getString(R.string.need_silver_friend));
                animateNumber(mTvGoldFriendCount, data.getCurrentStats().getPlatinumFriendCount());
                mTvNeedWinConsumption.setText(String.format(getString(R.string.need_win_consumption), data.getRemainingDefendConsumption() + ""));
                // Platinum uses the keep_grade_* strings and shows platinum friends in
                // mTvGoldFriendCount instead of gold friends.
                mTvNeedExperience.setText(String.format(getString(R.string.keep_grade_experience), data.getRequiredStats().getExperience() + ""));
                mTvNeedConsumpt.setText(String.format(getString(R.string.keep_grade_alliance), data.getRequiredStats().getAllianceConsumption() + ""));
                String payTheDay = String.format(getString(R.string.keep_grade_personal), data.getRequiredStats().getPersonalConsumption() + "") + String.format(getString(R.string.need_grade_keep), data.getRequiredStats().getFriendCount());
                String newFriend = payTheDay + String.format(getString(R.string.need_grade_friend), data.getRequiredStats().getGoldFriendCount());
                mTvNeedMonthConsumption.setText(newFriend);
                mTvNeedFriend.setText(getString(R.string.need_silver_friend));
                animateNumber(mTvGoldFriendCount, data.getCurrentStats().getPlatinumFriendCount());
                break;
            case "ZuanShi":
                mIvCrown.setVisibility(View.VISIBLE);
                mIvCrown.setImageResource(R.drawable.ic_universal_diamond);
                mIvLineDefending.setBackgroundColor(-1);
                mLlGoldFriend.setVisibility(View.VISIBLE);
                mTvNeedFriend.setText(getString(R.string.need_silver_friend));
                animateNumber(mTvGoldFriendCount, data.getCurrentStats().getPlatinumFriendCount());
                // Diamond hides all three requirement lines with INVISIBLE, keeping their space,
                // so only the defending requirement stays as text.
                mTvNeedExperience.setVisibility(View.INVISIBLE);
                mTvNeedConsumpt.setVisibility(View.INVISIBLE);
                mTvNeedMonthConsumption.setVisibility(View.INVISIBLE);
                mTvNeedWinConsumption.setText(String.format(getString(R.string.need_win_consumption), data.getRemainingDefendConsumption() + ""));
                break;
            default:
                break;
        }
    }


    private void fetchGradeInfo() {
        // The result arrives later through GradeLoadCallback, which holds this activity; until
        // then only the avatar is filled.
        GradeService.requestGradeInfo(new GradeLoadCallback(this));
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // ClickUtils.isFastDoubleClick filters rapid repeated taps, so finish or the
                // browser launch runs once per burst.
                if (!ClickUtils.isFastDoubleClick()) {
                    finish();
                }
                break;
            case R.id.btn_gradeRule:
                if (!ClickUtils.isFastDoubleClick()) {
                    SylalinApplication.getInstance().openBrowser("http://grade.example/info/levelexplain");
                }
                break;

        }
    }

    public void initViews(){
        // The avatar URL comes straight from UserSession and is parsed into a Uri for the Fresco
        // view.
        mSdvAvatar.setImageURI(Uri.parse(UserSession.getAvatarUrl()));
        dialog  = new CustomDialog(this, new DialogFreeze(this));
        mBtnBack.setOnClickListener(this);
        mBtnGradeRule.setOnClickListener(this);
        dialog.setSelectionListener(selectionListener);
    }

}
