/*
 * Read-only row for one withdrawal record: populate casts the Entry to WithdrawListModel and
 * setData fills the amount, status, creation time and memo. It takes no selection listener, so
 * taps are not reported to the container.
 */
package com.ixnefen.app.ui.item.account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.rebate.WithdrawListModel;
import com.ixnefen.app.ui.item.Populatable;

public class ItemWithdrawDetail extends RelativeLayout implements Populatable<Entry> {
	
	private TextView mTvWithdraw, mTvState, mTvCreatetime, mTvMemo;
	private WithdrawListModel mData;

	public ItemWithdrawDetail(Context context) {
		this(context, null);
	}
	
	public ItemWithdrawDetail(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView(){
		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_withdraw, null);
		mTvWithdraw = (TextView)contentView.findViewById(R.id.tv_withdraw);
		mTvState = (TextView)contentView.findViewById(R.id.tv_state);
		mTvCreatetime = (TextView)contentView.findViewById(R.id.tv_createtime);
		mTvMemo = (TextView)contentView.findViewById(R.id.tv_memo);
		addView(contentView);
	}
	
	private void setData(WithdrawListModel data){
		// The order_unit_price resource is used as the format pattern, with the withdrawal amount
		// passed as a Double argument.
		mTvWithdraw.setText(String.format(getResources().getString(R.string.order_unit_price), Double.valueOf(data.getWithdraw())));
		// Status 0, 1 and 2 map to withdrawing, success and failed; any other value leaves the
		// state text as it was.
		if(data.getStatus() == 0){
			mTvState.setText(getResources().getString(R.string.state_withdrawing));
		}else if(data.getStatus() == 1){
			mTvState.setText(getResources().getString(R.string.state_success));
		}else if(data.getStatus() == 2){
			mTvState.setText(getResources().getString(R.string.state_failed));
		}
		mTvCreatetime.setText(data.getCreateTime());
		// The "".equals test comes first and tolerates null; a null or empty memo hides the view,
		// otherwise it is made visible again, which matters when a row is reused.
		if("".equals(data.getMemo()) || data.getMemo() == null){
			mTvMemo.setVisibility(View.GONE);
		}else{
			mTvMemo.setVisibility(View.VISIBLE);
			mTvMemo.setText(data.getMemo());
		}
	}

	@Override
	public void populate(Entry data) {
		if (data != null) {
			mData = (WithdrawListModel)data;
			setData(mData);
		}
	}
}
