/*
 * Loads a list of recommended apps once, when the screen is created, and shows each entry in a
 * plain list; tapping a recommended entry opens its link in the in-app browser. onCreate builds
 * the views through initView and then calls getListOfRecommend. That request's callback hands its
 * work to mHandler: setData on success, a toast on failure, and in both cases onRefreshComplete.
 * onDestroy clears mHandler, so posts that arrive after the screen is gone never run.
 */
package com.ixnefen.app.ui.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.manager.AccountManager;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.model.user.AppRecommendData;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.account.ItemAppRecommend;
import com.ixnefen.app.utils.log.UtanToast;

import java.util.List;

public class AppRecommendActivity extends BaseFragmentActivity {
    private ListView mListView;
    private EntryAdapter mEntryAdapter;
    /**
     * Created while the activity is being constructed, so it posts to the thread that built the
     * activity. Every UI step in the request callback goes through it.
     */
    private Handler mHandler = new Handler();
    private PullToRefreshListView mPullToRefreshListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_recommend);
        initView();
        getListOfRecommend();
    }

    @Override
    protected void onClickable(View v) {

    }

    private void initView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.recommend_list);
        // Pull gestures are turned off, so the list never reloads by pulling. Its only content
        // comes from the single request made in onCreate.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mPullToRefreshListView.getRefreshableView();
        mEntryAdapter = new EntryAdapter(AppRecommendActivity.this);
        mEntryAdapter.setSelectionListener(mSelectionListener);
        mListView.setAdapter(mEntryAdapter);
        // The back button uses this activity as its listener, so its clicks reach onClick, which
        // finishes the screen.
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    private void getListOfRecommend() {
        AccountManager.getApplyOfRecommend(new RequestListener() {
            @Override
            public void onResult(int isSuccess, final Object data) {
                // A result code of 0 is the success branch. On success the data is cast to
                // ListEntry only when it is non-null; on failure a toast is shown only when the
                // payload is a String.
                if (isSuccess == 0) {
                    if (data != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ListEntry datas = (ListEntry) data;
                                setData(datas);
                            }
                        });
                    }
                } else {
                    if (data instanceof String) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                UtanToast.toastShow((String) data);
                            }
                        });
                    }

                }
                // Posted on both success and failure, so the list's refresh state is always reset
                // once the request answers.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                });
            }
        });
    }

    /**
     * Appends every entry to the adapter, tagging each with ItemAppRecommend's class name as its
     * view name, and then notifies the adapter once after the loop. A null list adds nothing.
     */
    private void setData(ListEntry listEntry) {
        if (listEntry != null) {
            List<Entry> entries = listEntry.getEntries();
            for (Entry entry : entries) {
                entry.setViewName(ItemAppRecommend.class.getName());
                mEntryAdapter.add(entry);
            }
            mEntryAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any posts still waiting from the request callback, so setData, the toast and
        // onRefreshComplete cannot touch the views after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }
    private SelectionListener<Entry> mSelectionListener = new SelectionListener<Entry>() {
        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
            // Only entries that are AppRecommendData and carry an intent open their link; the
            // selected flag is ignored.
            if (item != null && item.getIntent() != null && item instanceof AppRecommendData) {
                AppRecommendData recommend = (AppRecommendData) item;
                UtanStartActivityManager.getInstance().gotoUtanBrowserActivity(recommend.getLink());
            }
        }
    };


}
