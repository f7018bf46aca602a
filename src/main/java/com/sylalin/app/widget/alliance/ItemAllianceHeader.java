/*
 * A header view for the alliance screen that shows profit and account totals, the invitation code
 * and two new-item badges, and turns taps into action strings sent through a selection listener.
 * populate casts the data to AllianceInfo, stores it in mData, fills the texts and only then wires
 * the click and long-click listeners, so nothing reacts before the first populate. One shared
 * click listener maps the tapped view's id to an action; a tap judged fast by ClickUtils leaves
 * the action empty and nothing is sent. A non-empty action is put on mData as an Intent and passed
 * to onSelectionChanged with true. The badges follow counts kept in UserSession, and tapping their
 * rows resets those counts.
 */
package com.sylalin.app.widget.alliance;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylalin.app.R;
import com.sylalin.app.data.AllianceInfo;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.session.UserSession;
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

public class ItemAllianceHeader extends RelativeLayout implements Populatable<SelectableData>,
        Selectable<SelectableData> {

    private TextView mTvReapProfitTotal;
    private TextView mTvAccountTotal;
    private TextView mTvInvitationCode;
    private Button mBtnRule;
    private Button mBtnWithdrawals;
    private Button mBtnShare;
    private RelativeLayout mRlMyRelation;
    private LinearLayout mLlCopyShareCode;
    private RelativeLayout mRlMyRebate;
    private RelativeLayout mRlMyCoupon;
    TextView mTvRelationNew;
    TextView mTvRebateNew;
    private Button mBtnRefresh;
    private ImageView mBtnBarcode;

    /**
     * Set by populate and read by both listeners when they build the outgoing intent.
     */
    AllianceInfo mData;
    /**
     * May be null; both listeners then send nothing.
     */
    SelectionListener<SelectableData> mListener;

    public ItemAllianceHeader(Context context) {
        this(context, null);
    }

    public ItemAllianceHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.view_item_alliance_header, null);
        mTvReapProfitTotal = (TextView) view.findViewById(R.id.tv_reap_profit_total);
        mTvAccountTotal = (TextView) view.findViewById(R.id.tv_account_total);
        mTvInvitationCode = (TextView) view.findViewById(R.id.tv_invitation_code);

        mBtnRule = (Button) view.findViewById(R.id.btn_rule);
        mBtnWithdrawals = (Button) view.findViewById(R.id.btn_withdrawals);
        mBtnShare = (Button) view.findViewById(R.id.btn_share);
        mRlMyRelation = (RelativeLayout) view.findViewById(R.id.rl_my_relation);
        mLlCopyShareCode = (LinearLayout) view.findViewById(R.id.ll_share_code);
        mRlMyRebate = (RelativeLayout) view.findViewById(R.id.rl_my_rebate);
        mRlMyCoupon = (RelativeLayout) view.findViewById(R.id.rl_my_coupon);

        mTvRelationNew = (TextView) view.findViewById(R.id.tv_relation_new);
        mTvRebateNew = (TextView) view.findViewById(R.id.tv_rebate_new);

        mBtnRefresh = (Button) view.findViewById(R.id.btn_refresh);
        mBtnBarcode = (ImageView) view.findViewById(R.id.btn_barcode);
        addView(view);
    }

    private void setData(AllianceInfo data) {

        // Empty or null totals leave the text unchanged. A non-empty value must parse as a number
        // or parseDouble throws; it is shown with two decimals, so "3.1" shows as "3.10".
        if (!TextUtils.isEmpty(data.getReapProfitTotal())) {
            mTvReapProfitTotal.setText(String.format("%.2f", Double.parseDouble(data.getReapProfitTotal())));
        }

        if (!TextUtils.isEmpty(data.getAccountTotal())) {
            // A negative balance is shown as zero: "-5" gives "0.00".
            if (Double.parseDouble(data.getAccountTotal()) < 0) {
                mTvAccountTotal.setText(String.format("%.2f", Double.parseDouble("0")));
            } else {
                mTvAccountTotal.setText(String.format("%.2f", Double.parseDouble(data.getAccountTotal())));
            }
        }

        // The code is placed into the my_share_code string resource; an empty code leaves the old
        // text.
        if (!TextUtils.isEmpty(data.getInvitationCode())) {
            mTvInvitationCode.setText(String.format(getResources().getString(R.string.my_share_code), data.getInvitationCode()));
        }

        // Badge visibility comes from the session counts, not from the AllianceInfo passed in.
        if (UserSession.getRelationNewCount() > 0) {
            mTvRelationNew.setVisibility(View.VISIBLE);
        } else {
            mTvRelationNew.setVisibility(View.GONE);
        }

        if (UserSession.getRebateNewCount() > 0) {
            mTvRebateNew.setVisibility(View.VISIBLE);
        } else {
            mTvRebateNew.setVisibility(View.GONE);
        }

    }

    private OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The action stays empty when the view id matches no case or the tap is judged fast,
            // and then nothing is sent.
            String action = "";
            switch (v.getId()) {
                case R.id.btn_rule:
                    // Each case checks ClickUtils.isFastClick() first and breaks out with the
                    // action still empty when it reports true.
                    if (ClickUtils.isFastClick()) {
                        break;
                    }
                    action = "com.sylalin.app.intent.action.alliance.goto.rule";
                    break;
                case R.id.rl_my_relation:
                    if (ClickUtils.isFastClick()) {
                        break;
                    }
                    action = "com.sylalin.app.intent.action.alliance.click.myrelation";
                    // The badge is hidden and the session count reset, so the next setData keeps
                    // it hidden; this happens even if no listener is set to receive the action.
                    mTvRelationNew.setVisibility(View.GONE);
                    UserSession.setRelationNewCount(0);
                    break;
                case R.id.btn_withdrawals:
                    if (ClickUtils.isFastClick()) {
                        break;
                    }
                    action = "com.sylalin.app.intent.action.alliance.withdrawals.show";
                    break;
                case R.id.btn_share:
                    if (ClickUtils.isFastClick()) {
                        break;
                    }
                    action = "com.sylalin.app.intent.action.alliance.share";
                    break;
                case R.id.rl_my_rebate:
                    if (ClickUtils.isFastClick()) {
                        break;
                    }
                    action = "com.sylalin.app.intent.action.alliance.league";
                    // Same badge reset as for the relation row, here for the rebate count.
                    mTvRebateNew.setVisibility(View.GONE);
                    UserSession.setRebateNewCount(0);
                    break;
                case R.id.btn_refresh:
                    if (ClickUtils.isFastClick()) {
                        break;
                    }
                    action = "com.sylalin.app.intent.action.alliance.refresh";
                    break;
                case R.id.btn_barcode:
                    if (ClickUtils.isFastClick()) {
                        break;
                    }
                    action = "com.sylalin.app.intent.action.alliance.barcode";
                    break;
                case R.id.rl_my_coupon: {
                    if (ClickUtils.isFastClick()) {
                        break;
                    }
                    action = "intent.action.alliance.coupon";
                    break;
                }
            }

            // A set action is delivered only when a listener is present, through the shared mData.
            if (!TextUtils.isEmpty(action)) {
                if (mListener != null) {
                    Intent intent = new Intent();
                    intent.setAction(action);
                    mData.setIntent(intent);
                    mListener.onSelectionChanged(mData, true);
                }
            }

        }
    };

    private OnLongClickListener mOnLongClickListener = new OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            // A long press on the share code area sends the copy action.
            if (mListener != null) {
                Intent intent = new Intent();
                intent.setAction("com.sylalin.app.intent.action.alliance.copy.sharecode");
                mData.setIntent(intent);
                mListener.onSelectionChanged(mData, true);
            }
            // Returning true marks the long press as handled even when no listener is set.
            return true;
        }
    };

    @Override
    public void populate(SelectableData data) {
        // Null data is ignored and no listeners are attached; a repeated populate re-attaches the
        // same listener objects.
        if (data != null) {
            mData = (AllianceInfo) data;
            setData(mData);
            mBtnRule.setOnClickListener(mOnClickListener);
            mRlMyRelation.setOnClickListener(mOnClickListener);
            mBtnWithdrawals.setOnClickListener(mOnClickListener);
            mBtnShare.setOnClickListener(mOnClickListener);
            mLlCopyShareCode.setOnLongClickListener(mOnLongClickListener);
            mRlMyRebate.setOnClickListener(mOnClickListener);
            mBtnRefresh.setOnClickListener(mOnClickListener);
            mBtnBarcode.setOnClickListener(mOnClickListener);
            mRlMyCoupon.setOnClickListener(mOnClickListener);
        }

    }

    @Override
    public void setSelectable(boolean selectable) {

    }

    @Override
    public void setXSelected(boolean selected) {

    }

    @Override
    public void setSelectionListener(SelectionListener<SelectableData> listener) {
        // Replaces any earlier listener; both click paths read it at the moment of the tap.
        mListener = listener;
    }

}
