/*
 * An order row showing the product image, the HTML-rendered name, unit price, quantity and total.
 * It has one action button whose text, color and background depend on the order status. populate
 * binds an OrderData and sets two handlers. A tap on the row reports the order with selected
 * false. A tap on the button reports it with selected true, but only while the status is 0. The
 * flag lets the listener tell a plain row tap from the status-0 button action.
 */
package com.ixnefen.app.ui.item.product;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnefen.app.R;
import com.ixnefen.app.model.BaseModel;
import com.ixnefen.app.model.order.OrderData;
import com.ixnefen.app.module.image.ImageLoader;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

public class ItemMyOrder extends RelativeLayout implements Populatable<BaseModel> ,Selectable<OrderData>{
	
	private ImageView mIvLogo;
	private TextView mTvTitle;
	private TextView mTvPrice;
	private TextView mTvNum;
	private TextView mTvTolalPrice;
	private Button mBtnSubmit;
	/**
	 * The last bound order; both tap handlers read it when tapped.
	 */
	OrderData mData;

	SelectionListener<BaseModel> mListener;
	public ItemMyOrder(Context context) {
		this(context, null);
	}

	public ItemMyOrder(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	
	private void initView() {
		View layout = LayoutInflater.from(getContext()).inflate(R.layout.item_my_order, null);
		mIvLogo = (ImageView) layout.findViewById(R.id.iv_logo);
		mTvTitle = (TextView) layout.findViewById(R.id.tv_title);
		mTvPrice = (TextView) layout.findViewById(R.id.tv_price);
		mTvNum = (TextView) layout.findViewById(R.id.tv_num);
		mTvTolalPrice = (TextView) layout.findViewById(R.id.tv_total_price);
		mBtnSubmit =(Button) layout.findViewById(R.id.submit_btn);
		addView(layout);
	}
	
	private void setData(OrderData data) {
		ImageLoader.load(mIvLogo, data.getImage());
		mTvTitle.setText(Html.fromHtml(data.getName()));
		// Each amount is turned into text with String.valueOf before it goes into its format
		// string, so no rounding or currency formatting is applied here.
		mTvPrice.setText(String.format(getResources().getString(R.string.price_string), String.valueOf(data.getPrice())));
		mTvNum.setText(String.format(getResources().getString(R.string.num_string), String.valueOf(data.getNum())));
		mTvTolalPrice.setText(String.format(getResources().getString(R.string.total_price_string), String.valueOf(data.getTotalPrice())));
		// Status 0 shows the order_list_account text in Color_5 on the gotoicon background. Any
		// other status shows the rebuy text in Color_3 on btn_reorder.
		if(data.getStatus() == 0) {
		    mBtnSubmit.setText(R.string.order_list_account);
		    mBtnSubmit.setTextColor(getResources().getColorStateList(R.color.Color_5));
		    mBtnSubmit.setBackgroundResource(R.drawable.gotoicon);
		}else {
		    mBtnSubmit.setText(R.string.item_detail_rebuy);
		    mBtnSubmit.setTextColor(getResources().getColorStateList(R.color.Color_3));
		    mBtnSubmit.setBackgroundResource(R.drawable.btn_reorder);
		}
	}
	
	
	@Override
	public void populate(BaseModel data) {
		if (data != null) {
			 mData = (OrderData) data;
			 setData(mData);
			 // A tap on the whole row reports selected false, which marks it as a plain row tap.
			 setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mListener != null){
							mListener.onSelectionChanged(mData, false);
					 }
				}
		    });
			
			mBtnSubmit.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The button reports only for status 0. For other statuses it shows the rebuy
					// text, but a tap does nothing.
					if(mData.getStatus() == 0){
						if(mListener != null){
							mListener.onSelectionChanged(mData, true);
						}
					}
				}
			});
		}
	}

	@Override
	public void setXSelected(boolean selectable) {
		 //do nothing here.
	}

	@Override
	public void setSelectable(boolean selectable) {
		 //do nothing here.
	}

	@Override
	public void setSelectionListener(SelectionListener<BaseModel> listener) {
		mListener = listener;
	}

}
