/*
 * Lets the signed-in user edit their profile (avatar, name and sex) and opens the phone-binding,
 * grade, address and coupon screens. Start-up fills the views from values stored in
 * UtanSharedPreference. A picked photo comes back through onActivityResult to uploadUserAvatar,
 * which keeps the server URL in picUrl, while the sex selector writes sex through mListener.
 * Saving sends name, sex and picUrl to the server. On success it writes the same values back to
 * shared preferences and to each UserList row stored for the user id, then closes. mHandler
 * carries that success work to the main thread and is cleared in onDestroy.
 */
package com.ixnefen.app.ui.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.ixnefen.app.db.repository.UserListRepository;
import com.ixnefen.app.db.repository.function.MessageFunctionRepository;
import com.ixnefen.app.manager.PsAuthenServiceLManager;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.address.UserAddressInfoModel;
import com.ixnefen.app.model.user.UserPersonalInfoModel;
import com.ixnefen.app.module.album.activity.SelectPhotoActivity;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.sharedPreference.LogSharedPreference;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.activity.account.MyGradeActivity;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.usercenter.ItemSexSelected;
import com.ixnefen.app.ui.view.XButton;
import com.ixnefen.app.utils.ClickUtils;
import com.ixnefen.app.utils.log.UtanToast;

import java.io.File;
import java.util.List;

import message.UserList;

public class UserCenterActivtiy extends BaseFragmentActivity {

    private Context mContext;

    private XButton topBarLeft;
    private TextView mTvTopBarLeft;
    private TextView topBarTitle, topBarRight;
    private RelativeLayout userImageItem, userNameItem;
    private RelativeLayout userSexItem, mUserLevelItem;
    private LinearLayout addSexSelector;
    private RelativeLayout mUserPhoneItem;
    private SimpleDraweeView userImage;
    private EditText userName;
    private TextView mUserPhone;
    private ImageView mUserGotoPhone;
    private LinearLayout mPhoneConnectNotice;

    private ItemSexSelected mSexSelectedItem;
    /**
     * Snapshot of the stored profile, built in getProfileRequest and used only to seed the views;
     * later edits go to sex, picUrl and the name field, not back into this object.
     */
    private UserPersonalInfoModel mUserInfoData;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it from
     * network callbacks run on the UI thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Name captured when save is pressed, so the success callback stores exactly what was sent
     * even if the field is edited while the request is pending.
     */
    private String realName;

    /**
     * Server URL of an avatar uploaded on this screen. It stays empty until an upload succeeds,
     * and save then leaves the stored avatar untouched.
     */
    private String picUrl = "";
    /**
     * 1 for male and 0 for female, as set by mListener. It starts from the stored value, so saving
     * without touching the selector resends the current sex.
     */
    private int sex;

    /**
     * Request code that ties the photo picker started in gotoPhoto to the branch in
     * onActivityResult that uploads the chosen image.
     */
    public static final int FROM_CLIP = 0x0004;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        init();
    }

    private void init() {
        // Must be set before initView, which builds ItemSexSelected with this context.
        mContext = this;
        initView();
    }

    private void initView() {
        mPhoneConnectNotice = (LinearLayout) findViewById(R.id.phone_connect_notice);
        mUserPhone = (TextView) findViewById(R.id.user_phone);
        mUserGotoPhone = (ImageView) findViewById(R.id.user_goto_phone);
        mUserPhoneItem = (RelativeLayout) findViewById(R.id.user_phone_item);
        userImageItem = (RelativeLayout) findViewById(R.id.user_image_item);
        userNameItem = (RelativeLayout) findViewById(R.id.user_name_item);
        userSexItem = (RelativeLayout) findViewById(R.id.user_sex_item);
        mUserLevelItem = (RelativeLayout) findViewById(R.id.user_level_item);
        // The activity itself is the click listener for every row, so taps are told apart by view
        // id.
        userImageItem.setOnClickListener(this);
        userNameItem.setOnClickListener(this);
        userSexItem.setOnClickListener(this);
        mUserGotoPhone.setOnClickListener(this);
        mUserPhoneItem.setOnClickListener(this);
        mUserLevelItem.setOnClickListener(this);

        userImage = (SimpleDraweeView) findViewById(R.id.user_image);
        userName = (EditText) findViewById(R.id.user_name);

        addSexSelector = (LinearLayout) findViewById(R.id.linearlayout_sex);
        // The selector must exist before getProfileRequest runs at the end of initView, because
        // that method calls populate on it.
        mSexSelectedItem = new ItemSexSelected(mContext);
        mSexSelectedItem.setSelectionListener(mListener);
        addSexSelector.addView(mSexSelectedItem);

        // Top-bar views are looked up inside the included bar layout. The icon-style left button
        // is hidden and a text button carrying the cancel label takes its place.
        topBarLeft = (XButton) findViewById(R.id.usercenter_top_bar).findViewById(R.id.top_bar_left);
        topBarLeft.setVisibility(View.GONE);
        mTvTopBarLeft = (TextView) findViewById(R.id.usercenter_top_bar).findViewById(R.id.tv_top_bar_left);
        mTvTopBarLeft.setVisibility(View.VISIBLE);
        topBarTitle = (TextView) findViewById(R.id.usercenter_top_bar).findViewById(R.id.top_bar_title);
        topBarRight = (TextView) findViewById(R.id.usercenter_top_bar).findViewById(R.id.top_bar_right);

        topBarTitle.setText(getResources().getString(R.string.user_topbar_name));
        topBarRight.setText(getResources().getString(R.string.btn_save));
        mTvTopBarLeft.setText(getResources().getString(R.string.bt_quxiao));

        mTvTopBarLeft.setOnClickListener(this);
        topBarRight.setOnClickListener(this);

        // Reads only local preferences; it needs every view above to be bound first.
        getProfileRequest();
    }

    private void getProfileRequest() {
        mUserInfoData = new UserPersonalInfoModel();
        // A missing value reads as 0, which picks the female placeholder below; any other stored
        // value picks the male one.
        mUserInfoData.userSex = UtanSharedPreference.getData("user_sex", 0);
        sex = mUserInfoData.userSex;
        mUserInfoData.userAvatar = UtanSharedPreference.getData("user_avatar", "");
        userImage.getHierarchy().setPlaceholderImage(mUserInfoData.userSex == 0 ? R.drawable.default_detail_female_small : R.drawable.default_detail_male_small);
        // With no stored avatar URL the placeholder chosen above stays visible.
        if (!TextUtils.isEmpty(mUserInfoData.userAvatar)) {
            userImage.setImageURI(Uri.parse(mUserInfoData.userAvatar));
        }
        mUserInfoData.userRealname = UtanSharedPreference.getData("user_realname", "");
        userName.setText(mUserInfoData.userRealname);
        // Puts the cursor after the last character of the prefilled name so typing appends to it.
        userName.setSelection(userName.getText().length());

        mSexSelectedItem.populate(mUserInfoData);
    }

    /**
     * Shows the local file at once as a preview, then uploads it; an empty path does neither. picUrl
     * changes only on success, so a failed upload keeps any earlier uploaded URL for the next save.
     */
    public void uploadUserAvatar(String picpath) {
        if (!TextUtils.isEmpty(picpath)) {
            userImage.setImageURI(Uri.fromFile(new File(picpath)));
        } else {
            return;
        }
        showLoading();
        // The upload is tied to the stored user id. On isSuccess 0, data is the new avatar URL;
        // otherwise a non-empty data string is shown as the error message.
        PsAuthenServiceLManager.uploadAvatarRequest(UtanSharedPreference.getData("user_id", ""), picpath, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                dismissLoading();
                if (data != null) {
                    if (isSuccess == 0) {
                        picUrl = (String) data;
                    } else if (!TextUtils.isEmpty((String) data))
                        UtanToast.toastShow((String) data);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the row changes right after the user returns from binding
        // a phone. With no phone stored, the notice and arrow are shown and the row opens the
        // binding screen. With a phone stored, the number is shown and the row and arrow are
        // disabled.
        if (TextUtils.isEmpty(UtanSharedPreference.getData("user_phone", ""))) {
            mPhoneConnectNotice.setVisibility(View.VISIBLE);
            mUserPhone.setVisibility(View.GONE);
            mUserGotoPhone.setVisibility(View.VISIBLE);
            mUserGotoPhone.setOnClickListener(this);
            mUserPhoneItem.setOnClickListener(this);
        } else {
            mPhoneConnectNotice.setVisibility(View.GONE);
            mUserPhone.setVisibility(View.VISIBLE);
            mUserGotoPhone.setVisibility(View.GONE);
            mUserPhone.setText(UtanSharedPreference.getData("user_phone", ""));
            mUserGotoPhone.setEnabled(false);
            mUserPhoneItem.setEnabled(false);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results that arrive without an intent skip the upload and are only passed to the
        // superclass.
        if (data != null) {
            switch (requestCode) {
                case FROM_CLIP:
                    // The extra key must match the one the picker uses to return the clipped image
                    // path; a null or empty path makes uploadUserAvatar return without doing
                    // anything.
                    String imagePath = data.getExtras().getString("com.sylalin.app.intent.extra.multialbum.imagepath");
                    uploadUserAvatar(imagePath);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void gotoPhoto() {
        Intent i = new Intent(this, SelectPhotoActivity.class);
        // Asks SelectPhotoActivity for the "avatar" selection type; the result comes back under
        // FROM_CLIP.
        i.putExtra("com.sylalin.app.intent.extra.multialbum.selecttype", "avatar");
        startActivityForResult(i, FROM_CLIP);
    }


    /**
     * Maps the Intent action of the chosen entry to sex. For example, the sexman action sets 1 and
     * sexwoman sets 0; any other action leaves sex as it was.
     */
    private SelectionListener<Entry> mListener = new SelectionListener<Entry>() {
        @Override
        public void onSelectionChanged(Entry item, boolean selected) {

            String str = item.getIntent().getAction();
            if (str.equals("com.sylalin.app.ui.usercenter.item.sexman")) {
                sex = 1;
            } else if (str.equals("com.sylalin.app.ui.usercenter.item.sexwoman")) {
                sex = 0;
            }
        }
    };


    @Override
    protected void onClickable(View v) {
        // Each handled branch checks ClickUtils.isFastClick before acting, so rapid repeated taps
        // do not open a screen twice or send duplicate save requests.
        switch (v.getId()) {


            case R.id.user_phone_item:
            case R.id.user_goto_phone:
                if (!ClickUtils.isFastClick()) {
                    Intent phoneIntent = new Intent(UserCenterActivtiy.this, UserPhoneConnectActivity.class);
                    startActivity(phoneIntent);
                }
                break;
            case R.id.user_address_item:
                LogSharedPreference.getInstance().recordTrace(3, getClass().getName(), "修改地址");
                if (!ClickUtils.isFastClick()) {
                    // With a stored, non-empty address the user goes to the address list.
                    // Otherwise the new-address screen opens with an empty UserAddressInfoModel as
                    // its data.
                    if (UtanSharedPreference.getUserAddress() != null && !TextUtils.isEmpty(UtanSharedPreference.getUserAddress().getAddress())) {

                        Intent intent_address = new Intent();
                        intent_address.setClass(UserCenterActivtiy.this, AddressListActivity.class);
                        startActivity(intent_address);
                    } else {
                        Intent intent_newaddress = new Intent();
                        intent_newaddress.setClass(UserCenterActivtiy.this, AddressActivity.class);
                        UserAddressInfoModel userAddressNull = new UserAddressInfoModel();
                        intent_newaddress.putExtra("com.sylalin.app.ui.usercenter.item.data", userAddressNull);
                        startActivity(intent_newaddress);
                    }
                }
                break;
            case R.id.rl_coupon:
                if (!ClickUtils.isFastClick()) {
                    UtanStartActivityManager.getInstance().gotoCouponActivity(1);
                }
                break;
            case R.id.user_image_item:
                if (!ClickUtils.isFastClick()) {
                    gotoPhoto();
                }
                break;
            case R.id.user_level_item:
                if (!ClickUtils.isFastClick()) {
                    startActivity(new Intent(this, MyGradeActivity.class));
                }
                break;
            case R.id.tv_top_bar_left:
                if (!ClickUtils.isFastClick()) {
                    finish();
                }
                break;
            case R.id.top_bar_right:
                LogSharedPreference.getInstance().recordTrace(3, getClass().getName(), "保存");
                if (!ClickUtils.isFastClick()) {
                    // The text is read once here and reused for both the request and realName.
                    String name = userName.getText().toString();
                    realName = name;
                    showLoading();
                    // Sex travels as a string, so 1 is sent as "1". picUrl may be empty when no
                    // new avatar was uploaded.
                    PsAuthenServiceLManager.UserInfoSave(name, String.valueOf(sex), picUrl, new RequestListener() {
                        @Override
                        public void onResult(int isSuccess, Object data) {
                            // Code 0 means the server accepted the change; only that path updates
                            // local state and closes the screen. Code 1 shows the server's message
                            // and keeps the screen open.
                            if (isSuccess == 0) {
                                mHandler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        dismissLoading();
                                        // An empty picUrl means no new upload, so the stored
                                        // avatar URL is left as it was rather than overwritten
                                        // with an empty string.
                                        if (!picUrl.equals("")) {
                                            UtanSharedPreference.setData("user_avatar", picUrl);
                                        }
                                        UtanSharedPreference.setData("user_realname", realName);
                                        UtanSharedPreference.setData("user_sex", sex);
                                        UtanToast.toastShow(getResources().getString(R.string.save_info_success));
                                        // Rows for the current user id get the same name, sex and,
                                        // when one was uploaded, the new avatar, so locally cached
                                        // message user data matches the saved profile.
                                        List<UserList> userList = MessageFunctionRepository.getUserListsWithUserId(UtanSharedPreference.getData("user_id", ""));
                                        for (UserList data : userList) {
                                            data.setRealname(realName);
                                            data.setSex(sex);
                                            if (!picUrl.equals("")) {
                                                data.setAvatar(picUrl);
                                            }
                                            UserListRepository.insertOrUpdate(data);
                                        }
                                        // Closing comes last, after the preferences and database
                                        // rows are written.
                                        finish();
                                    }
                                });


                            } else if (isSuccess == 1) {
                                dismissLoading();
                                if (data != null) {
                                    if (!TextUtils.isEmpty((String) data)) {
                                        UtanToast.toastShow((String) data);
                                    }
                                }
                            }

                        }
                    });
                }
                break;
            default:

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any save Runnable still queued, so it cannot touch views or finish the activity
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

}
