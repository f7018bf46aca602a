/*
 * Shows the user's association history records in a list. onCreate sets up the adapter and list
 * and then calls loadHistory. That call passes the adapter's last entry, together with an
 * AssociationHistoryCallback holding this activity, to AssociationHistoryApi.fetchHistory.
 * showHistory tags each returned record with the ItemAssociationHistory class name and refills the
 * adapter.
 */
package com.sylalin.app.ui.alliance;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.fenriro.R;
import com.sylalin.app.data.AllianceAdapter;
import com.sylalin.app.entity.AssociationHistoryResult;
import com.sylalin.app.entity.AssociationRecord;
import com.sylalin.app.model.ToastUtil;
import com.sylalin.app.service.AssociationHistoryApi;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.widget.guimi.ItemAssociationHistory;

public class MyAssociationHistoryActivity extends BaseFragmentActivity{

    //handler
    Handler handler = new Handler();

    //adapter
    private AllianceAdapter adapter;

    //components
    private TextView titleView;

    //mothods
    final void showHistory(AssociationHistoryResult result){
        // An empty result shows a no-more-data toast but still clears the list below.
        if(result.getRecords().size() == 0){
            ToastUtil.show(R.string.not_more_data);
        }

        // Clearing first means each result replaces the rows shown before instead of adding to
        // them.
        adapter.clear();

        //fill data for view
        for(AssociationRecord record : result.getRecords()){
            record.setViewName(ItemAssociationHistory.class.getName());
            adapter.add(record);
        }

        adapter.notifyDataSetChanged();

    }

    /**
     * 初始化UI组件
     */
    private void initViews() {
        adapter = new AllianceAdapter(MyAssociationHistoryActivity.this);

        ListView listView = (ListView) findViewById(R.id.lv_association_story);
        listView.setAdapter(adapter);

        titleView = (TextView)findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.title_my_association_history));
    }


    /**
     * 加载联盟历史数据
     */
    private void loadHistory() {
        // On the first load the adapter is still empty, so the index passed to getEntry is -1.
        AssociationHistoryApi.fetchHistory(this, this.adapter.getEntry(this.adapter.getCount() - 1 ), new AssociationHistoryCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_association_history);

        initViews();
        loadHistory();
    }
}
