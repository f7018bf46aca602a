/*
 * Header view for an alliance account screen: it inflates one layout, shows the totals, invitation
 * code and "new" markers from a RebateListModel, and turns taps into action strings. populate must
 * run first, since it stores the model and only then attaches the click and long-click handlers.
 * Each handled tap writes an Intent carrying the chosen action into that same model and hands the
 * model to the SelectionListener, so the container reads the action from the entry it gets back.
 * The invite and rebate counters live in UtanSharedPreference and are shared between setData,
 * which reads them, and the click handler, which resets them.
 */
package com.ixnefen.app.ui.item.account;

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

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.rebate.RebateListModel;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.ClickUtils;

public class ItemAllianceHeader extends RelativeLayout implements Populatable<Entry>, Selectable<Entry> {

	private TextView mTvReapProfitTotal, mTvAccountTotal, mTvInvitationCode;
	private Button mBtnRule, mBtnWithdrawals, mBtnShare, mBtnRefresh;
	private ImageView mBtnBarcode;
	private LinearLayout mLlCopyShareCode;
	private RelativeLayout mRlMyRelation, mRlMyCoupon;
	private RelativeLayout mRlMyRebate;
	private TextView mTvRelationNew, mTvRebateNew;
	/**
	 * Model from the last non-null populate call; the click handlers write their Intent into it,
	 * so it must be set before any tap is handled.
	 */
	private RebateListModel mData;
	/**
	 * Container callback; while it is null, taps produce no callback, though the marker resets in
	 * the click handler still run.
	 */
	private SelectionListener<Entry> mListener;

	public ItemAllianceHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public ItemAllianceHeader(Context context) {
		this(context, null);
	}
	
	private void initView(){
		// Inflating with a null root drops the layout_ attributes of the layout's root element, so
		// the content is added with this RelativeLayout's default parameters.
		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_my_alliance_header, null);
		mTvReapProfitTotal = (TextView)contentView.findViewById(R.id.tv_reap_profit_total);
		mTvAccountTotal = (TextView)contentView.findViewById(R.id.tv_account_total);
		mTvInvitationCode = (TextView)contentView.findViewById(R.id.tv_invitation_code);
		mBtnRule = (Button)contentView.findViewById(R.id.btn_rule);
		mBtnWithdrawals = (Button)contentView.findViewById(R.id.btn_withdrawals);
		mBtnShare = (Button)contentView.findViewById(R.id.btn_share);
		mRlMyRelation = (RelativeLayout)contentView.findViewById(R.id.rl_my_relation);
		mLlCopyShareCode = (LinearLayout)contentView.findViewById(R.id.ll_copy_share_code);
		mRlMyRebate = (RelativeLayout)contentView.findViewById(R.id.rl_my_rebate);
		mRlMyCoupon = (RelativeLayout)contentView.findViewById(R.id.rl_my_coupon);
		mTvRelationNew = (TextView)contentView.findViewById(R.id.relation_new);
		mTvRebateNew = (TextView)contentView.findViewById(R.id.rebate_new);
		mBtnRefresh = (Button)contentView.findViewById(R.id.btn_refresh);
		mBtnBarcode = (ImageView)contentView.findViewById(R.id.btn_barcode);
		addView(contentView);
	}
	
	/**
	 * Each text field is updated only when its value is non-empty, so an empty value leaves
	 * whatever the view showed before.
	 */
	private void setData(RebateListModel data) {
		if(!TextUtils.isEmpty(data.getTotal())){
			// Total must be numeric text; it is shown with two decimals, so "3.5" becomes "3.50".
			mTvReapProfitTotal.setText(String.format("%.2f", Double.parseDouble(data.getTotal())));
		}
		if(!TextUtils.isEmpty(data.getRemain())){
			// A negative remaining balance is shown as zero rather than as the negative number,
			// e.g. "-1.2" displays "0.00".
			if(Double.parseDouble(data.getRemain()) <0){
				mTvAccountTotal.setText(String.format("%.2f", Double.parseDouble("0")));
			}else{
				mTvAccountTotal.setText(String.format("%.2f", Double.parseDouble(data.getRemain())));
			}
		}
		if(!TextUtils.isEmpty(data.getShareCode())){
			// The invitation_code string resource is a format pattern that receives the share code
			// as its argument.
			mTvInvitationCode.setText(String.format(getResources().getString(R.string.invitation_code), data.getShareCode()));
		}
		
		// show the "new" markers while there are unseen invites/rebates
		if(UtanSharedPreference.getData("invite_count", 0) > 0){
			mTvRelationNew.setVisibility(View.VISIBLE);
		}else{
			mTvRelationNew.setVisibility(View.GONE);
		}
		
		if(UtanSharedPreference.getData("rebate_count", 0) > 0){
			mTvRebateNew.setVisibility(View.VISIBLE);
		}else{
			mTvRebateNew.setVisibility(View.GONE);
		}
	}

	@Override
	public void populate(Entry data) {
		if (data != null) {
			// The cast assumes the container passes a RebateListModel; any other Entry type throws
			// ClassCastException.
			mData = (RebateListModel)data;
			setData(mData);
			// Handlers are attached here rather than in initView, so taps before the first
			// non-null populate do nothing.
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

	/**
	 * Maps the tapped view id to an action string; an unmatched id leaves action empty and nothing
	 * is sent.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = null;
			String action = "";
			switch (v.getId()) {
			case R.id.btn_share:
				// When ClickUtils.isFastClick reports true the tap is dropped before any action or
				// state change, and each case below repeats this check.
				if(ClickUtils.isFastClick())return;
				action = "com.sylalin.app.intent.action.alliance.share";
				break;
			case R.id.btn_rule:
				if(ClickUtils.isFastClick())return;
				action = "com.sylalin.app.intent.action.alliance.goto.rule";
				break;
			case R.id.btn_refresh:
				if(ClickUtils.isFastClick())return;
				action = "com.sylalin.app.intent.action.alliance.refresh";
				break;
			case R.id.btn_withdrawals:
				if(ClickUtils.isFastClick())return;
				action = "com.sylalin.app.intent.action.alliance.withdrawals.show";
				break;
			case R.id.btn_barcode:
				if(ClickUtils.isFastClick())return;
				action = "com.sylalin.app.intent.action.alliance.barcode";
				break;
			case R.id.rl_my_relation:
				if(ClickUtils.isFastClick())return;
				action = "com.sylalin.app.intent.action.alliance.click.myrelation";
				// Opening the relation list clears its marker now and zeroes the stored
				// invite_count so the next setData keeps it hidden; the rebate case below does the
				// same with rebate_count.
				mTvRelationNew.setVisibility(View.GONE);
				UtanSharedPreference.setData("invite_count", 0);
				break;
			case R.id.rl_my_rebate:
				if(ClickUtils.isFastClick())return;
				action = "com.sylalin.app.intent.action.alliance.league";
				mTvRebateNew.setVisibility(View.GONE);
				UtanSharedPreference.setData("rebate_count", 0);
				break;
			case R.id.rl_my_coupon:
				if(ClickUtils.isFastClick())return;
				action = "intent.action.alliance.coupon";
				break;
			}
			// The listener null check comes after the switch, so the marker resets above happen
			// even when no listener is set.
			if (!TextUtils.isEmpty(action) && mListener != null) {
				intent = new Intent();
				intent.setAction(action);
				// The action travels on the model itself; the container learns which control was
				// tapped by reading the Intent off the entry passed with isSelected true.
				mData.setIntent(intent);
				mListener.onSelectionChanged(mData, true);
			}
		}
	};
	
	/**
	 * Only the copy-share-code row uses this handler; with a listener set, it sends the copy
	 * action.
	 */
	private OnLongClickListener mOnLongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			if (mListener != null) {
				Intent intent = new Intent();
				intent.setAction("com.sylalin.app.intent.action.alliance.copy.sharecode");
				mData.setIntent(intent);
				mListener.onSelectionChanged(mData, true);
			}
			// Returning true marks the long press as consumed in every case, even when no listener
			// is set.
			return true;
		}
	};
	
	/**
	 * Selection mode and selected state have no effect on this header; only the listener set below
	 * is used.
	 */
	@Override
	public void setSelectable(boolean selectable) {
		
	}

	@Override
	public void setXSelected(boolean isSelected) {
		
	}

	@Override
	public void setSelectionListener(SelectionListener<Entry> mListener) {
		this.mListener = mListener;
	}
}
