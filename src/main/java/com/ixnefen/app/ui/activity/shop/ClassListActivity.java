/*
 * Lists the valid chat groups stored locally and returns the one the user picks to the calling
 * screen. initData reads the groups, and setData posts to the main handler, which builds each
 * group's avatar list and appends it as a row. Tapping a row whose action is the class-selected
 * action puts that entry in the result intent and finishes with result code FROM_CLASS_LIST;
 * cancel finishes without setting a result.
 */
package com.ixnefen.app.ui.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.db.repository.function.MessageFunctionRepository;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.chatroom.ItemGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import message.GroupList;

public class ClassListActivity extends BaseFragmentActivity implements SelectionListener<Entry> {
    /**
     * Used as the result code instead of RESULT_OK, so callers must compare against 7.
     */
    public static final int FROM_CLASS_LIST = 7;
    private ListView mLvClass;

    private EntryAdapter mEntryAdapter;

    private TextView mTitleView;

    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_list);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a still-pending row-building runnable so it cannot touch the adapter after
        // destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void initView() {
        mLvClass = (ListView) findViewById(R.id.lv_gruop);
        mTitleView = (TextView) findViewById(R.id.title);
        String toGroup = String.format(getResources().getString(R.string.shareto),
                "");
        mTitleView.setText(toGroup);
        mEntryAdapter = new EntryAdapter(this);
        mEntryAdapter.setSelectionListener(this);
        mLvClass.setAdapter(mEntryAdapter);
        // The click goes through the base class's listener into onClickable.
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    private void initData() {
        List<GroupList> groupList = MessageFunctionRepository.getAllValidGroupList();
        setData(groupList);
    }

    private void setData(final List<GroupList> groupList) {
        // Rows are added after onCreate returns, on the main thread; a null or empty list adds
        // nothing.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (groupList != null && groupList.size() > 0) {
                    for (GroupList group : groupList) {
                        // The group id is turned into text and parsed back, which throws if it is
                        // not a plain integer.
                        group.setAvatarList(getAvatarList(group.getBannerUsers(), Integer.parseInt(group.getGroupId() + "")));
                        group.setViewName(ItemGroup.class.getName());
                        mEntryAdapter.add(group);
                    }
                    mEntryAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Looks up each comma-separated user id's avatar for this group; bannerUser must be non-null.
     */
    private ArrayList<String> getAvatarList(String bannerUser, int groupId) {
        ArrayList<String> avatars = new ArrayList<>();
        String userIds[] = bannerUser.split(",");
        for (int i = 0; i < userIds.length; i++) {
            avatars.add(MessageFunctionRepository.getUserListWithUserIdAndGroupId(
                    userIds[i], groupId).getAvatar());
        }
        // After reversing, "earliest" in the dedup below means the last user in bannerUser; ids
        // "1,2,3" give avatars of 3, 2, 1.
        Collections.reverse(avatars);
        // Drop repeated non-empty avatars, keeping the earliest one
        for (int i = 0; i < avatars.size() - 1; i++) {
            // Scanning j downward keeps indexes below j valid after a removal; for [a, b, a, c]
            // with i 0, j reaches 2, removes it, and yields [a, b, c]. Empty avatars are never
            // removed.
            for (int j = avatars.size() - 1; j > i; j--) {
                if (!TextUtils.isEmpty(avatars.get(j)) && avatars.get(j).equals(avatars.get(i))) {
                    avatars.remove(j);
                }
            }
        }
        return avatars;
    }

    @Override
    public void onSelectionChanged(Entry item, boolean selected) {
        if (item != null && item.getIntent() != null
                && !TextUtils.isEmpty(item.getIntent().getAction())) {
            // Only this action returns a result; any other action is ignored and the screen stays
            // open.
            if (item.getIntent().getAction().equals("renyuxian.intent.action.class.selected")) {
                Intent i = new Intent();
                i.putExtra("renyuxian.intent.extra.chatroom.messagegroupdata", item);
                setResult(FROM_CLASS_LIST, i);
                finish();
            }
        }
    }

    @Override
    protected void onClickable(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
        }
    }
}
