/*
 * Shows the invitations for a member passed in the launching intent. onCreate builds the adapter
 * and list, reads the InviteMember extra, and calls loadInvitation. That method shows loading and
 * asks AllianceApi for the invitations, passing an InviteMyCallback that holds this activity.
 * addItem tags each member with the ItemInviteMy class name and appends it to the adapter.
 */
package com.sylalin.app.ui.alliance;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.fenriro.R;
import com.sylalin.app.data.AllianceAdapter;
import com.sylalin.app.data.AllianceApi;
import com.sylalin.app.entity.user.InviteMember;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.widget.guimi.ItemInviteMy;

public class InviteMyActivity extends BaseFragmentActivity {


    //components
    private AllianceAdapter adapter;
    private TextView titleView;

    //handler
    Handler handler = new Handler();

    final void addItem(InviteMember user){
        // A null member closes the screen instead of adding a row.
        if(user == null){
            finish();
            return;
        }

        user.setViewName(ItemInviteMy.class.getName());

        adapter.add(user);
    }

    private void loadInvitation(InviteMember user){
        // With no member in the intent, no request is made and no loading is shown, so the list
        // stays empty.
        if(user != null){
            String userId = String.valueOf(user.getId());
            showLoading();
            AllianceApi.getInstance(InviteMyActivity.this).loadInvitation(InviteMyActivity.this, userId, new InviteMyCallback(InviteMyActivity.this));
        }
    }

    private void initViews(){

        adapter = new AllianceAdapter(InviteMyActivity.this);

        ListView listView = (ListView) findViewById(R.id.lv_invite_my);
        listView.setAdapter(adapter);

        titleView = (TextView)findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.title_invite_my));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invite_my);

        initViews();

        // The intent must carry an extras bundle; the user entry itself may be missing, which
        // loadInvitation tolerates.
        InviteMember user = (InviteMember)getIntent().getExtras().get("com.sylalin.app.intent.extra.user");
        loadInvitation(user);
    }
}
