/*
 * Shows the signed-in user's profile and lets them edit it. onCreate inflates the layout, and init
 * then looks up the views, registers this activity as their click listener and fills them from
 * UserSession through loadUserInfo. Choosing a new avatar opens SelectPhotoActivity; the returned
 * path is shown at once and uploaded through AccountApi.uploadAvatar. Tapping save sends the
 * nickname typed at that moment, the sex field and propType through AccountApi.updateUserInfo.
 * onResume switches the phone-binding row between a link and the bound number, based on whether a
 * mobile number is stored.
 */
package com.sylalin.app.ui.usercenter;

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
import com.sylalin.app.SylalinApplication;
import com.sylalin.app.R;
import com.sylalin.app.analytics.Analytics;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.data.address.AddressData;
import com.sylalin.app.data.usercenter.UserCenterInfo;
import com.sylalin.app.manager.AccountApi;
import com.sylalin.app.manager.UserSession;
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.utils.ScreenUtils;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.ui.account.MyGradeActivity;
import com.sylalin.app.ui.album.SelectPhotoActivity;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.app.widget.XButton;

import java.io.File;

public class UserCenterActivtiy extends BaseFragmentActivity {
    /**
     * Set to this activity in init before initViews runs, because initViews passes it to the
     * ItemSexSelected constructor.
     */
    Context context;

    private XButton leftButton;
    private TextView cancelText;
    private TextView titleText;
    private TextView saveText;
    private RelativeLayout avatarLayout;
    private RelativeLayout localLayout;
    private RelativeLayout moreLayout;
    private SimpleDraweeView avatarImage;
    private EditText nickNameEdit;
    private LinearLayout sexLayout;
    private ItemSexSelected sexSelected;
    private LinearLayout connectLayout;
    private TextView phoneText;
    private ImageView connectArrow;
    private RelativeLayout howToUseLayout;
    private RelativeLayout myGradeLayout;

    /**
     * Seeded from UserSession in loadUserInfo and sent as a string on save, so a value of 1 goes
     * out as "1".
     */
    int sex;

    /**
     * Nothing in this file assigns propType, so the save request sends it as an empty string
     * unless other code sets it.
     */
    String propType = "";

    Handler handler = new Handler();
    private UserCenterInfo userInfo;
    /**
     * Captured from the edit text only when save is tapped, not while the user types.
     */
    String nickName;


    private void init(){
        context = this;
        initViews();
    }

    /**
     * Every clickable view registers this activity as its listener, so taps reach onViewClick and
     * are told apart by view id.
     */
    private void initViews(){
        connectLayout = (LinearLayout)findViewById(R.id.user_center_more_connect);
        phoneText = (TextView)findViewById(R.id.user_conter_more_phone_connect_text);
        connectArrow = (ImageView)findViewById(R.id.user_center_more_connect_arrow);
        howToUseLayout = (RelativeLayout)findViewById(R.id.user_center_how_to_use_layout) ;

        avatarLayout = (RelativeLayout)findViewById(R.id.user_center_add_header);
        localLayout = (RelativeLayout)findViewById(R.id.user_center_item_local);
        moreLayout = (RelativeLayout)findViewById(R.id.user_center_more_layout);
        myGradeLayout = (RelativeLayout)findViewById(R.id.user_center_item_mygrade);




        avatarLayout.setOnClickListener(this);
        localLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        connectArrow.setOnClickListener(this);
        howToUseLayout.setOnClickListener(this);
        myGradeLayout.setOnClickListener(this);

        avatarImage = (SimpleDraweeView)findViewById(R.id.item_user_header_img);
        nickNameEdit = (EditText)findViewById(R.id.user_center_item_nickname_text);
        sexLayout = (LinearLayout)findViewById(R.id.user_center_item_sex);
        // The sex picker is built in code and added to an empty container; selectionListener is
        // already set here because field initializers run during construction, before onCreate.
        sexSelected = new ItemSexSelected(context);
        sexSelected.setSelectionListener(selectionListener);
        sexLayout.addView(sexSelected);

        // The shared header is repurposed: the left button is hidden, the view with id tv_tittle
        // shows the cancel text and closes the screen, the view with id xb_cancel shows the title,
        // and xb_select becomes the save action.
        leftButton = (XButton)findViewById(R.id.user_center_header).findViewById(R.id.xb_left);
        leftButton.setVisibility(View.GONE);
        cancelText = (TextView)findViewById(R.id.user_center_header).findViewById(R.id.tv_tittle);
        cancelText.setVisibility(View.VISIBLE);
        titleText = (TextView)findViewById(R.id.user_center_header).findViewById(R.id.xb_cancel);
        saveText =(TextView)findViewById(R.id.user_center_header).findViewById(R.id.xb_select);
        titleText.setText(getResources().getString(R.string.user_center_title_item));
        saveText.setText(getResources().getString(R.string.tlt_saving));
        cancelText.setText(getResources().getString(R.string.cancel));
        cancelText.setOnClickListener(this);
        saveText.setOnClickListener(this);

        // Runs last because it writes into avatarImage, nickNameEdit and sexSelected, which must
        // already be looked up.
        loadUserInfo();
    }


    private void loadUserInfo(){
        // A fresh UserCenterInfo is built from session values on every call and is also handed to
        // the sex picker.
        userInfo = new UserCenterInfo();
        userInfo.sex =  UserSession.getSex();
        sex = userInfo.sex;
        userInfo.avatar = UserSession.getAvatar();

        // An empty stored avatar falls back to a default picture chosen by sex: 0 gives the boy
        // image and 1 the girl image. Any other value leaves the view as the layout set it.
        if(userInfo.avatar.equals("")){
            switch (userInfo.sex){
                case 0:
                    avatarImage.setImageURI(ScreenUtils.getResourceUri(R.drawable.common_bg_boy));
                    break;
                case 1:
                    avatarImage.setImageURI(ScreenUtils.getResourceUri(R.drawable.common_bg_girl));
                    break;
            }
        }else{
            avatarImage.setImageURI(Uri.parse(userInfo.avatar));
        }

        userInfo.nickName = UserSession.getNickName();
        nickNameEdit.setText(userInfo.nickName);
        // Puts the cursor after the last character so typing adds to the existing nickname.
        nickNameEdit.setSelection(nickNameEdit.getText().length());

        sexSelected.setData(userInfo);
    }

    /** 调用图片选取界面选择头像 */
    private void selectAvatar() {
        Intent intent = new Intent(UserCenterActivtiy.this, SelectPhotoActivity.class);
        intent.putExtra("com.sylalin.app.intent.extra.multialbum.selecttype",
                "avatar");
        // Request code 4 must match the case in onActivityResult, or the chosen image is never
        // uploaded.
        startActivityForResult(intent, 4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercenter);
        init();
    }

    @Override
    protected void onViewClick(View view) {
        // Most branches check ClickUtils.isFastDoubleClick, so a quick second tap does not open a
        // screen twice or send a duplicate request.
        switch (view.getId()) {
            // Both the how-to-use row and the connect arrow open the phone-binding screen.
            case R.id.user_center_how_to_use_layout:
            case R.id.user_center_more_connect_arrow:
                if(!ClickUtils.isFastDoubleClick()){
                    Intent u = new Intent(UserCenterActivtiy.this,UserPhoneConnectActivity.class);
                    startActivity(u);
                }
                break;
            case R.id.user_center_item_address:
                // The analytics event is logged before the double-click check, so ignored repeat
                // taps are still counted.
                Analytics.getInstance().onEvent(3, getClass().getName(), "修改地址");
                if (!ClickUtils.isFastDoubleClick()) {
                    // If there is no stored address, or its detail is empty, AddressActivity opens
                    // with a blank AddressData to create one. Otherwise the address list opens.
                    // Both branches use the app's own Intent model class.
                    if (UserSession.getAddress() == null || TextUtils.isEmpty(UserSession.getAddress().getDetail())) {
                        com.sylalin.app.model.Intent intent = new com.sylalin.app.model.Intent();
                        intent.setClass(this, AddressActivity.class);
                        intent.putExtra("com.sylalin.app.ui.usercenter.item.data",
                                new AddressData());
                        startActivity(intent);
                    } else {
                        com.sylalin.app.model.Intent intent = new com.sylalin.app.model.Intent();
                        intent.setClass(this, AddressListActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rly_coupon:
                if (!ClickUtils.isFastDoubleClick()) {
                    SylalinApplication.getInstance().openCoupon(1);
                }
                break;
            case R.id.user_center_add_header: // 选择头像
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                selectAvatar();
                break;
            case R.id.user_center_item_mygrade:
                if(!ClickUtils.isFastDoubleClick()){
                    Intent u = new Intent(UserCenterActivtiy.this,MyGradeActivity.class);
                    startActivity(u);
                }
                break;
            case R.id.tv_tittle:
                if (!ClickUtils.isFastDoubleClick()) {
                    this.finish();
                }
                break;
            case R.id.xb_select:
                // As with the address row, the event is recorded even when the double-click guard
                // then drops the tap.
                Analytics.getInstance().onEvent(3, getClass().getName(), "保存");
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                //请求网站保存
                nickName = nickNameEdit.getText().toString();

                // Shows the loading indicator before the request starts; UserInfoSaveCallback
                // receives this activity so it can act on the screen when the response arrives.
                showLoadingProgress();
                AccountApi.updateUserInfo(nickName, String.valueOf(sex), propType, new UserInfoSaveCallback(this));
                break;

        }
    }

    /**
     * A null or empty path returns early, with no preview and no upload. Otherwise the local file
     * is shown first, so the user sees the choice while the upload sent with the session user id
     * is still in progress.
     */
    public void uploadAvatar(String pathName){
        // 先显示选中的图片
        if(!TextUtils.isEmpty(pathName)){
            avatarImage.setImageURI(Uri.fromFile(new File(pathName)));
        } else {
            return;
        }

        //请求网站上传
        showLoadingProgress();
        AccountApi.uploadAvatar(UserSession.getUserId(), pathName, new AvatarUploadCallback(this));
    }






    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only non-null result data is handled, and resultCode is not checked, so any returned
        // intent with request code 4 triggers an upload.
        if (data != null) {
            switch (requestCode) {
                case 4:
                    uploadAvatar(data.getStringExtra("com.sylalin.app.intent.extra.multialbum.imagepath"));
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no stored mobile, the connect row and arrow are shown and the listeners are
        // attached again. With a mobile, the number is displayed and the arrow and how-to-use row
        // are disabled, so their taps no longer reach onViewClick.
        if (TextUtils.isEmpty(UserSession.getMobile()))  // 未绑定就显示
        {
            connectLayout.setVisibility(View.VISIBLE);
            phoneText.setVisibility(View.GONE);
            connectArrow.setVisibility(View.VISIBLE);
            connectArrow.setOnClickListener(this);
            howToUseLayout.setOnClickListener(this);
        } else {
            connectLayout.setVisibility(View.GONE);
            phoneText.setVisibility(View.VISIBLE);
            connectArrow.setVisibility(View.GONE);
            phoneText.setText(UserSession.getMobile());
            connectArrow.setEnabled(false);
            howToUseLayout.setEnabled(false);

        }
    }

    /**
     * Created when the activity is constructed, so it exists before initViews attaches it to the
     * sex picker.
     */
    private SelectionListener<SelectableData> selectionListener = new SexSelectionListener(this);
}
