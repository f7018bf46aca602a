/*
 * Shows the user's rebate entries in a grid, with a total line beneath. onCreate sets the layout,
 * wires the adapter and text views, then asks UserService for rebates with a RebateLoadListener
 * bound to this activity. showRebates renders a result by adding each item with the ItemRebate row
 * view and formatting its total.
 */
package com.sylalin.app.ui.shop;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.sylalin.app.R;
import com.sylalin.app.manager.ItemAdapter;
import com.sylalin.app.manager.UserService;
import com.sylalin.app.data.RebateResult;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.model.Logger;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.widget.guimi.ItemRebate;

public class RebateMoreActivity extends BaseFragmentActivity {
	
	RebateResult rebateData = new RebateResult();
	
	private ItemAdapter rebateAdapter;
	
	private TextView totalView;
	
	private TextView footerView;
	
	Handler handler = new Handler();
	
	private void showRebates(RebateResult result) {
		// Items are appended without clearing first, so rows from an earlier result stay in the
		// adapter.
		for(SelectableData data : result.getItems()) {
			data.setViewName(ItemRebate.class.getName());
			rebateAdapter.add(data);
		}
		
		Logger.debug("datas.getTotal():" + result.getTotal());
		
		// A null total is shown as 0.00 instead of failing when it is unboxed.
		double total = result.getTotal() != null ? result.getTotal(): 0.00;
		totalView.setText(String.format(getResources().getString(R.string.total_rebate), total));
		
	}
	
	private void initViews() {

		rebateAdapter = new ItemAdapter(this);
		
		GridView rebateGridView = (GridView) findViewById(R.id.rebatesMoreGrid);
		rebateGridView.setAdapter(rebateAdapter);
		
		totalView = (TextView) findViewById(R.id.totalRebateTextView);
		footerView = (TextView) findViewById(R.id.title_text);
		footerView.setText(getString(R.string.rebate_title));
	}
	
	private void requestRebates() {
		UserService.getInstance(this).getRebates(rebateData, new RebateLoadListener(this));
	}
	
	@Override
	protected void onViewClick(View v) {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rebate_more);
		// initViews must run first so the adapter and total view exist before any result arrives.
		initViews();
		requestRebates();
	}
	
}
