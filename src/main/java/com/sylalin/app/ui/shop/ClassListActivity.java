/*
 * Shows the groups from ChatIdHelper.getGroups() as a selectable list. When the user picks an
 * entry whose own intent carries the class-selected action, it hands that entry back to the caller
 * with result code 7 and closes. onCreate inflates the layout and makes this activity the
 * adapter's selection listener before it posts the groups to the handler. Adapter callbacks come
 * in through onSelectionChanged and are passed on to onClassSelected.
 */
package com.sylalin.app.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylalin.app.R;
import com.sylalin.app.common.ItemAdapter;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.chat.group.util.ChatIdHelper;
import message.ChatGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClassListActivity extends BaseFragmentActivity implements SelectionListener {

    ItemAdapter adapter;
    private Handler handler = new Handler();
    private TextView titleView;
    private ListView classListView;

    private void showClassList(List<ChatGroup> groups) {
        // Posting to the handler runs the task on a later pass of the message loop, not inside
        // onCreate; the task gets this activity and the raw group list.
        handler.post(new ClassListTask(ClassListActivity.this, groups));
    }

    /**
     * Splits the comma-separated ids and maps each id to a group name through ChatIdHelper. It
     * then reverses the list and removes later repeats, so each non-empty name is kept once. For
     * example, "a,b,a" with names A, B, A becomes [A, B, A] after reversing, and the inner loop
     * removes index 2, leaving [A, B].
     */
    private ArrayList<String> parseClassNames(String jsonData, int adviser) {

        ArrayList<String> classList = new ArrayList<String>();
        String[] classIds = jsonData.split(",");
        for (int i = 0; i < classIds.length; i++) {
            classList.add(ChatIdHelper.getChatGroup(classIds[i], adviser).getName());
        }

        Collections.reverse(classList);

        // 去掉重复的班级名称
        for (int i = 0; i < classList.size() - 1; i++) {
            // j counts down from the end, so a removal only shifts elements that have already been
            // compared and none is skipped; empty names are never removed, so several of them can
            // remain.
            for (int j = classList.size() - 1; j > i; j--) {
                if (!TextUtils.isEmpty(classList.get(j)) && classList.get(j).equals(classList.get(i))) {
                    classList.remove(j);
                }
            }
        }

        return classList;
    }

    private void initViews() {
        classListView = (ListView) findViewById(R.id.id_cls_list);
        titleView = (TextView) findViewById(R.id.id_cls_txt_title);
        // The title format is filled with an empty string, so only the fixed text of the resource
        // appears.
        titleView.setText(String.format(getResources().getString(R.string.title_address_bar), ""));
        adapter = new ItemAdapter(this);
        adapter.setSelectionListener(this);
        classListView.setAdapter(adapter);
        findViewById(R.id.id_cls_btn_back).setOnClickListener(this);
    }

    private void loadClasses() {
        showClassList(ChatIdHelper.getGroups());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cls_list_layout);
        initViews();
        loadClasses();
    }

    /**
     * Only an entry whose intent has the class-selected action is returned, wrapped whole as an
     * extra in a new Intent; a null entry or any other action leaves the activity open.
     */
    public void onClassSelected(SelectableData classData, boolean checked) {
        if (classData == null)
            return;
        Intent intent = classData.getIntent();
        if (intent != null && !TextUtils.isEmpty(intent.getAction()) && intent.getAction().equals("renyuxian.intent.action.class.selected")) {
            intent = new Intent();
            intent.putExtra("renyuxian.intent.extra.chatroom.messagegroupdata", classData);
            setResult(7, intent);
            finish();
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
        case R.id.id_cls_btn_back:
            finish();
        default:
            break;
        }
    }

    @Override
    public void onSelectionChanged(Object value, boolean checked) {
        // The cast expects every value the adapter reports to be a SelectableData; any other type
        // throws ClassCastException.
        onClassSelected((SelectableData)value, checked);
    }

}
