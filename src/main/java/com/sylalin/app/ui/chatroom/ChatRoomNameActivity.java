/*
 * Lets the user rename a chat group. onCreate reads the group from the intent extra and fills the
 * edit field with its current name. Confirm sends the typed name to the server; the screen closes
 * on success and stays open with the text on failure. Cancel closes without sending.
 */
package com.sylalin.app.ui.chatroom;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylalin.app.R;
import com.sylalin.app.common.AddressRequest;
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.widget.XButton;

import message.ChatGroup;

public class ChatRoomNameActivity extends BaseFragmentActivity {
    private XButton backButton;
    private TextView cancelButton;
    private TextView titleView;
    private TextView confirmButton;
    private EditText nameEdit;

    ChatGroup chatGroup;
    String groupName;

    /**
     * The loading indicator stays up until either callback arrives. Only success finishes the
     * screen, so after a failure the user can edit and confirm again.
     */
    private void saveGroupName(long groupId, String groupName) {
        showLoading();
        AddressRequest.renameGroup(groupId, groupName, new RequestListener<Integer>() {

            @Override
            public void onSuccess(int what, Integer result) {
                hideLoading();
                finish();
            }

            @Override
            public void onFailed(int what, String message) {
                hideLoading();
            }

        });
    }

    /**
     * Places the cursor at the end of the name, but never past position 12. For a 15-character
     * name, the cursor lands at 12.
     */
    private void setNameText(String name) {
        nameEdit.setText(name);
        if (name.length() < 12) {
            nameEdit.setSelection(name.length());
        } else {
            nameEdit.setSelection(12);
        }
    }

    /**
     * Swaps the top bar's back arrow for cancel and confirm text buttons; both are routed to
     * onViewClicked by their ids.
     */
    private void initViews() {
        backButton = (XButton) findViewById(R.id.top_bar).findViewById(R.id.left);
        cancelButton = (TextView) findViewById(R.id.top_bar).findViewById(R.id.left_text);
        titleView = (TextView) findViewById(R.id.top_bar).findViewById(R.id.center);
        confirmButton = (TextView) findViewById(R.id.top_bar).findViewById(R.id.right_text);
        backButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        cancelButton.setText(getResources().getString(R.string.title_cancel));
        titleView.setText(getResources().getString(R.string.group_name));
        confirmButton.setText(getResources().getString(R.string.title_confirm));
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.et_group_name);
    }

    @Override
    protected void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_text: {
                if (ClickUtils.isFastDoubleClick()) {
                    break;
                }
                finish();
            }
                break;

            case R.id.right_text: {
                if (ClickUtils.isFastDoubleClick()) {
                    break;
                }
                // The text is sent exactly as typed, with no trimming or empty check here.
                groupName = nameEdit.getText().toString();
                saveGroupName(chatGroup.getGroupId(), groupName);
            }
                break;

            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The group extra must be present; setNameText reads its name right after the views exist.
        chatGroup = (ChatGroup) getIntent().getExtras().get("gmlm.intent.extra.data.chatroom.group");
        setContentView(R.layout.activity_group_name);
        initViews();
        setNameText(chatGroup.getGroupName());
    }

}
