/*
 * Shows one order's details from a DeliveryItem passed in the launching intent under "userdata".
 * onCreate inflates the layout, reads the order, sets up the title bar and then builds the list.
 * readIntentData must come first because both the address header and the message footer are filled
 * from orderData. The list is a pull-to-refresh view with pulling turned off, showing the address
 * header, one ItemSingleGoods row per ordered item, and the message footer.
 */
package com.sylalin.app.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylalin.app.R;
import com.sylalin.app.controller.ItemAdapter;
import com.sylalin.app.entity.order.DeliveryItem;
import com.sylalin.app.entity.order.OrderGoods;
import com.sylalin.app.ui.BaseFragmentActivity;

import java.util.ArrayList;

/**
 * 订单详情界面
 */
public class OrderDetailActivity extends BaseFragmentActivity {

	private Button backButton;
	private TextView titleText;
	private PullToRefreshListView pullListView;
	private ListView listView;
	private ItemAdapter adapter;
	private ItemOrderDetailMessage messageFooter;
	private DeliveryItem orderData;
	private ItemOrderDetailAddress addressHeader;

	private void initTitleBar() {
		backButton = (Button) this.findViewById(R.id.header_bar).findViewById(
				R.id.img_back);
		titleText = (TextView) this.findViewById(R.id.header_bar).findViewById(
				R.id.tv_title);
		(this.findViewById(R.id.header_bar).findViewById(R.id.img_search))
				.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		titleText.setText(getResources().getString(R.string.order_detail));
	}
	
	private void initList() {
		pullListView = (PullToRefreshListView) this
				.findViewById(R.id.ptlv_order_detail);
		// With pulling disabled the list only scrolls; nothing here reloads the order.
		pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView = pullListView.getRefreshableView();
		adapter = new ItemAdapter(this);
		listView.setAdapter(adapter);
		
		addressHeader = new ItemOrderDetailAddress(this);
		addressHeader.showData(orderData);
		listView.addHeaderView(addressHeader);


		messageFooter = new ItemOrderDetailMessage(this);
		messageFooter.showData(orderData);
		listView.addFooterView(messageFooter);
		

		ArrayList<OrderGoods> goodsList = orderData.goodsList;
		// Clearing first makes the adapter hold exactly this order's goods; an empty goodsList
		// leaves only the header and footer.
		adapter.clear();
		for (OrderGoods g : goodsList) {
			g.setViewName(ItemSingleGoods.class.getName());
			adapter.add(g);
		}
		adapter.notifyDataSetChanged();
	}


	private void readIntentData() {
		Bundle bundle = getIntent().getExtras();
		orderData = (DeliveryItem) bundle.getSerializable("userdata");
	}

	@Override
	protected void a(View v) {
		// The header bar's back button has this activity as its listener. This override finishes
		// on img_back and ignores other ids.
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		readIntentData();
		this.initTitleBar();
		this.initList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
