/*
 * Shows the current user's league history as one list. onCreate sets up the list and title, then
 * sends one history request. A successful result is posted through mHandler to the main thread,
 * where setData replaces the whole list. onDestroy drops any posted update that has not run yet.
 */
package com.ixnefen.app.ui.activity.league;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.manager.PsAuthenServiceLManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.item.product.ItemAssociationHistory;
import com.ixnefen.app.utils.log.UtanToast;

/**
 * 描述:我的联盟历史
 */
public class MyAssociationHistoryActivity extends BaseFragmentActivity {

    /** adapter */
    private EntryAdapter mAdapter;
    /** 标题 */
    private TextView mTvTopbarTitle;

    /**
     * Created on the main thread in field initialisation, so runnables posted to it run on the UI
     * thread.
     */
    private Handler mHandler = new Handler();//用于主线程更新ui

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_association_history);

        initView();
        request();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending posts, so setData never runs against the adapter after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onClickable(View v) {

    }

    private void initView(){

        //初始化listveiw
        mAdapter = new EntryAdapter(this);
        ListView lv = (ListView) findViewById(R.id.lv_association_story);
        lv.setAdapter(mAdapter);

        mTvTopbarTitle = (TextView) findViewById(R.id.tv_title);
        mTvTopbarTitle.setText(getString(R.string.title_my_association_history));
    }

    /**
     * 设置listview 数据
     */
    private void setData(ListEntry listDatas){
        // An empty result shows the "no more data" toast. The adapter is still cleared below, so
        // the list ends up empty.
        if (listDatas.getEntries().size() == 0) {
            UtanToast.toastShow(R.string.not_more_data);
        }
        // Clear, then re-add: every result replaces the list contents rather than appending to
        // them.
        mAdapter.clear();
        for (Entry entry : listDatas.getEntries()) {
            entry.setViewName(ItemAssociationHistory.class.getName());
            mAdapter.add(entry);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取所有列表信息
     */
    private void request() {
        PsAuthenServiceLManager.getUserRelationShipLog(mAdapter.getItem(mAdapter.getCount()-1), new RequestListener() {
            @Override
            public void onResult(int isSuccess, final Object data) {
                // On failure, data is taken as a message string and toasted only if non-empty.
                // Null data is ignored.
                if (data != null) {
                    if (isSuccess == 0) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                setData((ListEntry)data);
                            }
                        });
                    }else {
                        if (!TextUtils.isEmpty((String) data)) {
                            UtanToast.toastShow((String) data);
                        }
                    }
                }
            }
        });
    }
}
