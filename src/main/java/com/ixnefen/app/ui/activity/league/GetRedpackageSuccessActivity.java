/*
 * Confirms a claimed coupon by showing the rebate text passed in the launching intent. While the
 * screen is being created, it requests the share configuration, and the result decides what the
 * share image does. With no configuration loaded, the share image shows a network-error toast.
 * With the switch at 0 it shows a not-open dialog, and otherwise it opens the configured URL in
 * the in-app browser. The check-coupons row opens the coupon screen with argument 1 and finishes.
 */
package com.ixnefen.app.ui.activity.league;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriro.R;
import com.ixnefen.app.manager.AccountManager;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.grade.DialogRemindModel;
import com.ixnefen.app.model.rebate.CouponShareConfigModel;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.dialog.DialogRemind;
import com.ixnefen.app.utils.log.UtanToast;

/** 展示恭喜获得优惠券
 */
public class GetRedpackageSuccessActivity extends BaseFragmentActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_redpackage_success)
    TextView tvRedpackageSuccess;
    @Bind(R.id.iv_share_repackage)
    ImageView ivShareRepackage;
    @Bind(R.id.ll_check_new_redpackage)
    LinearLayout llCheckNewRedpackage;
    private String rebate;
    private CustomDialog mDialogNotOpen;
    /**
     * Stays null until the share-config request returns 0, and stays null if that request fails.
     */
    private CouponShareConfigModel mShareConfigData = null;

    @OnClick({R.id.btn_top_bar_left, R.id.ll_check_new_redpackage, R.id.iv_share_repackage})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top_bar_left:
                finish();
                break;
            case R.id.ll_check_new_redpackage://去查看优惠券
                UtanStartActivityManager.getInstance().gotoCouponActivity(1);
                finish();
                break;
            case R.id.iv_share_repackage://分享抢注册返利
                // Decision order: no configuration gives a network-error toast, switch 0 shows the
                // not-open dialog, and any other switch value opens the share URL.
                if (mShareConfigData != null) {
                    if (mShareConfigData.getSwitchs() == 0) {//活动未开启
                        mDialogNotOpen.populate(new DialogRemindModel(getString(R.string
                                .coupon_expect), null));
                        mDialogNotOpen.show();
                    } else {
                        UtanStartActivityManager.getInstance().
                                gotoUtanBrowserActivity(mShareConfigData.getOpenUrl());//开始分享
                    }
                } else {
                    UtanToast.toastShow(getString(R.string.network_error));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        rebate = intent.getExtras().getString("com.sylalin.app.intent.extra.rebate");
        setContentView(R.layout.activity_get_redpackage_success);
        ButterKnife.bind(this);
        // The request is sent before initView, and the dialog it may later need is created in
        // initView.
        getShareConfigRequest();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the binder's unbind, which clears the bound fields.
        ButterKnife.unbind(this);
        // The dialog is dismissed so its window does not outlive the activity, and the reference
        // is cleared.
        if (mDialogNotOpen != null) {
            mDialogNotOpen.dismiss();
            mDialogNotOpen = null;
        }
    }

    private void initView() {
        mTvTitle.setText(getString(R.string.get_redpackage_success));//恭喜获得优惠券
        tvRedpackageSuccess.setText(rebate);
        // Created once and reused on each share tap while sharing is off.
        mDialogNotOpen = new CustomDialog(this, new DialogRemind(this));
    }

    @Override
    protected void onClickable(View v) {

    }

    //获取分享优惠券的配置
    private void getShareConfigRequest() {
        AccountManager.getCouponShareConfigRequest(new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                // A result of 0 means the data is a CouponShareConfigModel; otherwise any data is
                // shown as message text.
                if (isSuccess == 0) {
                    mShareConfigData = (CouponShareConfigModel) data;
                } else {
                    if (data != null) {
                        UtanToast.toastShow((String) data);
                    }
                }
            }
        });

    }
}
