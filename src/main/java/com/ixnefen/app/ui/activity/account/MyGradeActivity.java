/*
 * Shows the user's grade page: avatar, tier crown, three progress rings, animated counters, and
 * what is still needed for the next tier. onCreate inflates and binds the views, initView fills
 * the avatar and wires the buttons and the freeze dialog, and then one KPI request runs. A
 * successful result flows into setData, which first lets updateUi adapt the layout to the tier and
 * then fills the rings and counters. The dialog field doubles as a liveness flag: onDestroy sets
 * it to null, and the request callback returns early once it is null. A stored freeze flag decides
 * whether the dialog appears after a short delay.
 */
package com.ixnefen.app.ui.activity.account;

import android.graphics.Color;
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
import com.fenriro.R;
import com.ixnefen.app.manager.AccountManager;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.grade.GradeCompareModel;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.dialog.DialogFreeze;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.view.DanceWageTimer;
import com.ixnefen.app.ui.view.RoundProgressBar;
import com.ixnefen.app.utils.ClickUtils;
import com.ixnefen.app.utils.log.UtanToast;

public class MyGradeActivity extends BaseFragmentActivity {

    /**
     * These fields are package-private and filled by the generated view binder after
     * setContentView. They are null before bind and again after unbind in onDestroy.
     */
    @Bind(R.id.sdv_avatar)
    SimpleDraweeView mSdvAvatar;
    @Bind(R.id.iv_crown)
    ImageView mIvCrown;
    @Bind(R.id.iv_line_defending)
    ImageView mIvLineDefending;
    @Bind(R.id.ll_defending)
    LinearLayout mLlDefending;
    @Bind(R.id.ll_gold_friend)
    LinearLayout mLlGoldFriend;
    @Bind(R.id.rpb_experience)
    RoundProgressBar mRpbExperience;
    @Bind(R.id.rpb_alliance_consumption)
    RoundProgressBar mRpbAllianceConsumption;
    @Bind(R.id.rpb_win_consumtion)
    RoundProgressBar mRpbWinConsumtion;

    @Bind(R.id.btn_back)
    Button mBtnBack;
    @Bind(R.id.btn_grade_rule)
    Button mBtnGradeRule;

    @Bind(R.id.tv_experience)
    TextView mTvExperience;
    @Bind(R.id.tv_alliance_consumption)
    TextView mTvAllianceConsumption;
    @Bind(R.id.tv_personal_consumption)
    TextView mTvPersonalConsumption;
    @Bind(R.id.tv_friend_count)
    TextView mTvFriendCount;
    @Bind(R.id.tv_gold_friend_count)
    TextView mTvGoldFriendCount;
    @Bind(R.id.tv_win_consumption)
    TextView mTvWinConsumption;

    @Bind(R.id.tv_need_experience)
    TextView mTvNeedExperience;
    @Bind(R.id.tv_need_consumpt)
    TextView mTvNeedConsumpt;
    @Bind(R.id.tv_need_month_consumption)
    TextView mTvNeedMonthConsumption;
    @Bind(R.id.tv_need_friend)
    TextView mTvNeedFriend;
    @Bind(R.id.tv_need_win_consumption)
    TextView mTvNeedWinConsumption;

    /**
     * Created once in initView and set to null in onDestroy. The request callback reads that null
     * as the signal that the screen is gone.
     */
    private CustomDialog mDialogFreeze;
    /**
     * Used only for the delayed dialog show, so onDestroy can cancel that pending show by clearing
     * all of its callbacks.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before ButterKnife.bind, which looks the views up in it. initView
        // and the request both need the bound fields, so they come last.
        setContentView(R.layout.activity_my_grade);
        ButterKnife.bind(this);
        initView();
        getUserKpiRequest();
    }

    @Override
    protected void onClickable(View v){
        // Both branches act only when ClickUtils.isFastClick returns false, so a quick repeated
        // tap is dropped.
        switch (v.getId()){
            case R.id.btn_back:
                if(!ClickUtils.isFastClick()){
                    finish();
                }
                break;
            // Opens the grade rules page in the in-app browser through the activity start manager.
            case R.id.btn_grade_rule:
                if(!ClickUtils.isFastClick()){
                    //等级说明
                    UtanStartActivityManager.getInstance().gotoUtanBrowserActivity("http://grade.example/info/levelexplain");
                }
            break;
        }
    }

    /**
     * Must run after binding. The avatar comes from the stored user_avatar preference. The dialog
     * wraps a DialogFreeze view and reports selections to mSelectionListener, which closes it.
     */
    public void initView() {
        mSdvAvatar.setImageURI(Uri.parse(UtanSharedPreference.getData("user_avatar", "")));
        mDialogFreeze = new CustomDialog(this, new DialogFreeze(this));
        mBtnBack.setOnClickListener(this);
        mBtnGradeRule.setOnClickListener(this);
        mDialogFreeze.setSelectionListener(mSelectionListener);
    }


    /**
     * Order matters here: updateUi runs first so the tier-specific visibility and texts are in
     * place, and only then do the rings and counters start animating.
     */
    private void setData(GradeCompareModel data) {
        // Only a stored freeze flag of exactly 1 shows the dialog. It is filled with the data now
        // but shown 500 ms later through mHandler, a delay that onDestroy cancels.
        if (UtanSharedPreference.getData("user_isfreeze", 0) == 1) {
            mDialogFreeze.populate(data);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDialogFreeze.show();
                }
            }, 500);
        }

        updateUi(data);

        // The ring fraction is current over next-tier experience. The cast comes first so the
        // division happens in float: 300 of 1000 gives 0.3, whereas integer division would give 0.
        // A current value of 0 or less leaves the ring at 0.
        float exp = 0f;
        if (data.getNow().getExp() > 0) {
            exp = (float) data.getNow().getExp() / data.getNext().getExp();
        }
        mRpbExperience.startProgress(exp);

        // Uses the same scheme for the league monthly price: for example, 4500 now against 6000
        // for the next tier gives 0.75.
        float aConsumpe = 0f;
        if (data.getNow().getLeagueMonthPrice() > 0) {
            aConsumpe = (float) data.getNow().getLeagueMonthPrice() / data.getNext().getLeagueMonthPrice();
        }
        mRpbAllianceConsumption.startProgress(aConsumpe);

        // The ring shows the share of the keep-level amount already spent, (consume − remain) /
        // consume. With consume 1000 and remain 250 it is 0.75, and with remain 0 it is 1.0. When
        // the two are equal nothing has been spent and the ring stays at 0.
        float kConsumpe = 0f;
        if (data.getKeepLeagueMonthConsume() != data.getKeepLeagueMonthRemain()) {
            kConsumpe = (float) (data.getKeepLeagueMonthConsume() - data.getKeepLeagueMonthRemain()) / data.getKeepLeagueMonthConsume();
        }
        mRpbWinConsumtion.startProgress(kConsumpe);

        startNumAnimation(mTvExperience, data.getNow().getExp());
        startNumAnimation(mTvAllianceConsumption, data.getNow().getLeagueMonthPrice());


        // Values of one million or more get a smaller text size of 20 scaled pixels. Smaller
        // values keep the size set in the layout.
        if (data.getNow().getPersonMontPrice() >= 1000000) {
            mTvPersonalConsumption.setTextSize(20f);
        }
        startNumAnimation(mTvPersonalConsumption, data.getNow().getPersonMontPrice());

        startNumAnimation(mTvFriendCount, data.getNow().getTotalOfOneMember());
        // A remain of 0 means the keep-level target is met, so the success text replaces the
        // counter. Otherwise the counter animates up to the full consume amount, not to the
        // remainder.
        if (data.getKeepLeagueMonthRemain() == 0) {
            mTvWinConsumption.setText(getString(R.string.grade_success));  //恭喜,胜利保级
        } else {
            startNumAnimation(mTvWinConsumption, data.getKeepLeagueMonthConsume());
        }
    }

    /**
     * Switches on the current level's name. A name matching no case changes nothing, and a null
     * name throws NullPointerException, as any string switch does. Each case's need texts refer to
     * the next tier: Yin uses the gold strings, Jin the platinum ones, BoJin the diamonds ones,
     * and ZuanShi hides them.
     */
    private void updateUi(GradeCompareModel data) {
        switch (data.getNow().getLevel()) {
            // In the lowest tier there is no crown and the keep-level block is removed with GONE.
            // The gold friend list uses INVISIBLE, so it still takes up its space.
            case "PuTong":
                mIvCrown.setVisibility(View.GONE);
                mLlDefending.setVisibility(View.GONE);    //隐藏保级部分
                mIvLineDefending.setBackgroundColor(Color.TRANSPARENT);    //隐藏中间的 白线
                mTvNeedExperience.setText(getString(R.string.grade_putong_text));
                mTvNeedConsumpt.setText(getString(R.string.grade_putong_text));
                mTvNeedMonthConsumption.setText(getString(R.string.grade_putong_text));
                mLlGoldFriend.setVisibility(View.INVISIBLE); //金牌经纪人 列表 隐藏
                break;
            case "Yin":
                mIvCrown.setVisibility(View.VISIBLE);
                mIvCrown.setImageResource(R.drawable.icon_silver_crown);  //等级 的logo 修改

                mLlDefending.setVisibility(View.GONE);    //隐藏保级部分
                mIvLineDefending.setBackgroundColor(Color.TRANSPARENT);    //隐藏中间的 白线
                // Space values are appended to an empty string so the format receives text. The
                // member count appended two lines below is passed as an int instead.
                mTvNeedExperience.setText(String.format(getString(R.string.grade_need_gold_exp), data.getSpace().getExp() + ""));
                mTvNeedConsumpt.setText(String.format(getString(R.string.grade_need_gold_money), data.getSpace().getLeagueMonthPrice() + ""));
                String needGoldConsume = String.format(getString(R.string.grade_need_gold), data.getSpace().getPersonMontPrice() + "");
                needGoldConsume += String.format(getString(R.string.grade_need_people), data.getSpace().getTotalOfOneMember());
                mTvNeedMonthConsumption.setText(needGoldConsume);
                mLlGoldFriend.setVisibility(View.INVISIBLE); //金牌经纪人 列表 隐藏
                break;
            case "Jin":
                mIvCrown.setVisibility(View.VISIBLE);
                mIvCrown.setImageResource(R.drawable.icon_gold_crown);  //等级 的logo 修改
                // From Jin upward the separator line turns white, and the keep-level text shows
                // keepLeagueMonthRemain, the amount still to spend.
                mIvLineDefending.setBackgroundColor(Color.WHITE);
                mLlGoldFriend.setVisibility(View.VISIBLE);  //金牌经纪人 列表 显示出来

                mTvNeedExperience.setText(String.format(getString(R.string.grade_need_platinum_exp), data.getSpace().getExp() + ""));
                mTvNeedConsumpt.setText(String.format(getString(R.string.grade_need_platinum_money), data.getSpace().getLeagueMonthPrice() + ""));
                String needPlatinumConsume = String.format(getString(R.string.grade_need_platinum), data.getSpace().getPersonMontPrice() + "");
                needPlatinumConsume += String.format(getString(R.string.grade_need_people), data.getSpace().getTotalOfOneMember());
                needPlatinumConsume += String.format(getString(R.string.grade_need_gold_people), data.getSpace().getTotalOfJinMember());
                mTvNeedMonthConsumption.setText(needPlatinumConsume);

                mTvNeedFriend.setText(getString(R.string.grade_gold_friend));
                // Jin counts gold members here, while BoJin and ZuanShi put the BoJin member count
                // into the same counter.
                startNumAnimation(mTvGoldFriendCount, data.getNow().getTotalOfJinMember());
                mTvNeedWinConsumption.setText(String.format(getString(R.string.grade_defending_gold), data.getKeepLeagueMonthRemain() + ""));
                break;
            case "BoJin":
                mIvCrown.setVisibility(View.VISIBLE);
                mIvCrown.setImageResource(R.drawable.icon_platinum_crown);  //等级 的logo 修改
                mIvLineDefending.setBackgroundColor(Color.WHITE);
                mLlGoldFriend.setVisibility(View.VISIBLE);  //金牌经纪人 列表 显示出来

                mTvNeedFriend.setText(getString(R.string.grade_platinum_friend));
                startNumAnimation(mTvGoldFriendCount, data.getNow().getTotalOfBoJinMember());
                mTvNeedWinConsumption.setText(String.format(getString(R.string.grade_defending_gold), data.getKeepLeagueMonthRemain() + ""));


                mTvNeedExperience.setText(String.format(getString(R.string.grade_need_diamonds_exp), data.getSpace().getExp() + ""));
                mTvNeedConsumpt.setText(String.format(getString(R.string.grade_need_diamonds_money), data.getSpace().getLeagueMonthPrice() + ""));
                String needDiamondsConsume = String.format(getString(R.string.grade_need_diamonds), data.getSpace().getPersonMontPrice() + "");
                needDiamondsConsume += String.format(getString(R.string.grade_need_people), data.getSpace().getTotalOfOneMember());
                needDiamondsConsume += String.format(getString(R.string.grade_need_platinum_people), data.getSpace().getTotalOfJinMember());
                mTvNeedMonthConsumption.setText(needDiamondsConsume);
                mTvNeedFriend.setText(getString(R.string.grade_platinum_friend));
                startNumAnimation(mTvGoldFriendCount, data.getNow().getTotalOfBoJinMember());
                break;
            case "ZuanShi":
                mIvCrown.setVisibility(View.VISIBLE);
                mIvCrown.setImageResource(R.drawable.icon_diamonds_crown);  //等级 的logo 修改
                mIvLineDefending.setBackgroundColor(Color.WHITE);
                mLlGoldFriend.setVisibility(View.VISIBLE);  //金牌经纪人 列表 显示出来
                mTvNeedFriend.setText(getString(R.string.grade_platinum_friend));
                startNumAnimation(mTvGoldFriendCount, data.getNow().getTotalOfBoJinMember());

                // The top tier hides the three need texts with INVISIBLE, so the layout keeps
                // their space.
                mTvNeedExperience.setVisibility(View.INVISIBLE);  //隐藏
                mTvNeedConsumpt.setVisibility(View.INVISIBLE);   //隐藏
                mTvNeedMonthConsumption.setVisibility(View.INVISIBLE);   //隐藏
                mTvNeedWinConsumption.setText(String.format(getString(R.string.grade_defending_gold), data.getKeepLeagueMonthRemain() + ""));
                break;
        }
    }


    /**
     * Closes the freeze dialog when the selected entry carries an intent whose action equals the
     * fixed close action. Entries with no intent, or with any other action, are ignored.
     */
    private SelectionListener<Entry> mSelectionListener = new SelectionListener<Entry>() {
        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
            if (item != null && item.getIntent() != null) {
                if (item.getIntent().getAction().equals("com.sylalin.app.intent.action.dialog.close")) {
                    mDialogFreeze.dismiss();
                }
            }
        }
    };

    /**
     * Sends a single KPI request, and its callback is the only path into setData.
     */
    private void getUserKpiRequest() {
        AccountManager.getUserKpiRequest(new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                // 0 means success and data is a GradeCompareModel. Otherwise a non-null data is an
                // error message shown as a toast, and a null data shows nothing.
                // mDialogFreeze is null once onDestroy has run and the views are unbound.
                if (mDialogFreeze == null) {
                    return;
                }
                if (isSuccess == 0) {
                    setData((GradeCompareModel) data);
                } else if (data != null) {
                    UtanToast.toastShow((String) data);
                }
            }
        });
    }

    /**
     * Each call creates and starts a new DanceWageTimer for the given view and target number,
     * passing 3000 and 100. The timer is not kept in any field.
     */
    private void startNumAnimation(TextView tvDance, int num) {
        DanceWageTimer danceWageTimer = new DanceWageTimer(3000, 100, tvDance, num);
        danceWageTimer.start();
    }

    /**
     * Unbinds the views, then dismisses and drops the dialog; its null value tells a late request
     * callback to stop. Finally it removes any pending delayed show, so that show cannot run on a
     * finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (mDialogFreeze != null) {
            mDialogFreeze.dismiss();
            mDialogFreeze = null;
        }
        mHandler.removeCallbacksAndMessages(null);
    }
}
