/*
 * Shows the association history in a list: onCreate inflates the layout, initViews attaches an
 * empty ItemAdapter to the ListView and sets the title, then requestHistory asks AccountApi for
 * entries with a HistoryCallback bound to this activity. populateHistory replaces the adapter's
 * contents with a BannerData's items, setting each item's view name to the ItemAssociationHistory
 * class name before adding it.
 */
package com.sylalin.app.ui.alliance.league;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylalin.app.R;
import com.sylalin.app.api.AccountApi;
import com.sylalin.app.core.ItemAdapter;
import com.sylalin.app.data.BannerData;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.model.ToastUtil;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.widget.guimi.ItemAssociationHistory;

public class MyAssociationHistoryActivity extends BaseFragmentActivity {
	private ItemAdapter adapter;
	private TextView titleView;

	Handler handler = new Handler();

	/**
	 * An empty item list still clears the adapter after the end-of-list toast, so the list ends up
	 * blank instead of keeping earlier rows.
	 */
	private void populateHistory(BannerData data) {
		if (data.getItems().size() == 0) {
			ToastUtil.show(R.string.str_end_of_list);
		}
		// Clearing first makes each call a replacement rather than an append, so calling it twice
		// with the same data leaves one copy of each item.
		adapter.clear();
		for (SelectableData item : data.getItems()) {
			item.setViewName(ItemAssociationHistory.class.getName());
			adapter.add(item);
		}
		adapter.notifyDataSetChanged();
	}

	private void initViews() {
		adapter = new ItemAdapter(this);
		ListView listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);

		titleView = (TextView) findViewById(R.id.tv_app_title);
		titleView.setText(getString(R.string.str_association_history));
	}

	private void requestHistory() {
		// requests the history following the last entry in the list
		AccountApi.queryHistory(adapter.getEntry(adapter.getCount() - 1), new HistoryCallback(this));
	}

	@Override
	protected void onViewClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_activity);
		// initViews has to run before requestHistory because the request reads the adapter created
		// there.
		initViews();
		requestHistory();
	}
}
