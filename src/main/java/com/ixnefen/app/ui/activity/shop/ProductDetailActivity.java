/*
 * A product detail screen: it reads a product id from the launching intent, asks the server for
 * that product's base info, and on success fills the header, the image pager, the detail web page
 * and a popup for picking options and a quantity. Adding to the cart first checks the chosen
 * options and the quantity, then plays a JumpToast animation. The animation's jumpDone callback
 * sends a create request when the user is logged in, or writes a row to the local unlogged cart,
 * and then refreshes the red badge. Shared fields such as mNum, MIN_NUM, the chosen attribute
 * values and their ids link the popup, the click handler and jumpDone. Sharing, scrolling and
 * closing are also driven by EventBus ProductEvent messages. The popup and the spec-row listeners
 * exist only after the first successful base-info response.
 */
package com.ixnefen.app.ui.activity.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cart.UnLoginShoppingCartData;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.fenriro.R;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.ixnefen.app.adapter.product.ProductImgAdapter;
import com.ixnefen.app.db.repository.UnloginCartRepository;
import com.ixnefen.app.db.repository.function.UnloginCartFunctionRepository;
import com.ixnefen.app.eventbus.ProductEvent;
import com.ixnefen.app.manager.AllianceManager;
import com.ixnefen.app.manager.ChatRequestManager;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.model.chat.ChatProductLinkModel;
import com.ixnefen.app.model.chat.CustomerServiceIDModel;
import com.ixnefen.app.model.chat.WelcomeTextModel;
import com.ixnefen.app.model.order.PicurlListModel;
import com.ixnefen.app.model.product.BaseInfoModel;
import com.ixnefen.app.model.product.CreateModel;
import com.ixnefen.app.model.product.ProductModel;
import com.ixnefen.app.module.emojj.ScrollViewListener;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.share.ShareAction;
import com.ixnefen.app.share.ShareManager;
import com.ixnefen.app.share.ShareParams;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.dialog.DialogShare;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.view.FlowLayout;
import com.ixnefen.app.ui.view.JumpToast;
import com.ixnefen.app.ui.view.JumpToastInter;
import com.ixnefen.app.ui.view.ObservableScrollView;
import com.ixnefen.app.ui.view.OvalLayout;
import com.ixnefen.app.ui.view.ProductTopbar;
import com.ixnefen.app.utils.ClickUtils;
import com.ixnefen.app.utils.FileManager;
import com.ixnefen.app.utils.FileUtils;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanLogcat;
import com.ixnefen.app.utils.log.UtanToast;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import message.GroupList;

/**
 * 商品详情
 */
public class ProductDetailActivity extends BaseFragmentActivity implements PopupWindow.OnDismissListener, ViewPager.OnPageChangeListener, ScrollViewListener {
    /**
     * Passed to gotoLoginActivity in both places where a user who is not logged in is sent to the
     * login screen.
     */
    private static final int STAYNUM = -2;
    /**
     * The same instance as mContext; the web chrome client uses it as the context for its
     * AlertDialogs.
     */
    private Context self;
    private ObservableScrollView mScrollView;
    private LinearLayout mLlContent;
    private ProductTopbar mTopBar;
    private RelativeLayout mRlDark;
    private TextView mTvName;
    private TextView mTvPrice;
    private TextView mTvPriceOther;
    private TextView mTvSales;
    private TextView mTvPostageTip;
    private TextView mTvRebates;
    private TextView mTvStandard;
    private RelativeLayout mRlStandard;
    private RelativeLayout mRlParameter;
    private TextView mTvParameter;
    private WebView mWvDetail;
    private Button mBtnCart;
    private EditText mEtNum;
    private ImageView mBtnMin;
    private RelativeLayout mRLPlus;
    private ImageView mBtnPlus;
    private FlowLayout mRgGroupFirst;
    private FlowLayout mRgGroupSecond;
    private TextView mTvFirstName;
    private TextView mTvSecondName;
    private TextView mTvProductName;
    private TextView mTvProductPrice;
    private SimpleDraweeView mSdvProductImg;
    private RelativeLayout mRlMin;
    private LinearLayout mLlParameterFirst;
    private RelativeLayout mRlParameterDown;
    private LinearLayout mLlParameterSecond;
    private LinearLayout mLlItemRed;
    private TextView mTvEventDown;
    private TextView mTvEventContent;
    private TextView mTvEventUp;
    private TextView mTvEventRed;
    private PopupWindow mPopup;
    private ViewPager mVpImg;
    private ImageView mIvTest;
    private OvalLayout mOlEmoji;
    private SimpleDraweeView mSdvRed;
    private ProductImgAdapter mImgAdapter;
    private Button mBtnCartIcon;
    private TextView mTvRed;
    private Button mBtnCartAgain;
    private final int MAX_NUM = 999;
    /**
     * The minimum order quantity. It starts at 1 and setData replaces it with the server's value;
     * every quantity check, the delayed reset in mHandler and the summary line compare against it.
     */
    private int MIN_NUM = 1;
    /**
     * The quantity as text. The text watcher, the plus and minus buttons and the popup's cart
     * button set it. It is sent in the create request and parsed when adding to the local cart or
     * to the badge total.
     */
    private String mNum = "1";
    /**
     * An integer copy of the quantity field that the plus and minus buttons step; the text watcher
     * re-parses it on every edit.
     */
    private int mProductNum;
    /**
     * These become true when any option in the first or second group is checked, and nothing here
     * sets them back to false; the add-to-cart checks read them.
     */
    private boolean mFirstCheck = false;
    private boolean mSecondCheck = false;
    /**
     * The cart icon's left edge and its width (mCartWidth) are recorded after layout and feed
     * getJumpWidth, the horizontal target of the jump animation.
     */
    private int mCartLeft;
    private Button mBtnPtArrow;
    /**
     * The text of the checked option in each group; an empty string means no option is chosen.
     * jumpDone uses these to pick a local-cart lookup and onDismiss uses them to rewrite the spec
     * line.
     */
    private String mAttrValFrist = "";
    private String mAttrValSecond = "";
    private SsoHandler mSsoHandler;
    private Context mContext;
    /**
     * Product fields for sharing, filled in initPopup. The local picture path is set later, when
     * Fresco delivers the decoded bitmap, so share() reads whatever has been stored by the time
     * the user taps.
     */
    private ProductModel mShareProductData = new ProductModel();
    private List<String> mBigPics;
    /**
     * Handles a tap in the share dialog: it reads the action of the entry's intent, closes any
     * open share dialog and then dispatches by action.
     */
    public SelectionListener<Entry> mShareListener = new SelectionListener<Entry>() {
        @Override
        public void onSelectionChanged(Entry entry, boolean checked) {
            // Entries without an intent are ignored, and the dialogs stay open in that case.
            if (entry.getIntent() == null) {
                return;
            }

            String action = entry.getIntent().getAction();
            // 分享弹框消失
            if (mShareDialog != null && mShareDialog.isShowing()) {
                mShareDialog.dismiss();
            }

            if (mGraphicShareDialog != null && mGraphicShareDialog.isShowing()) {
                mGraphicShareDialog.dismiss();
                mGraphicShareDialog = null;
            }

            // Entries whose action is empty only close the dialogs.
            if (TextUtils.isEmpty(action)) {
                return;
            }

            // The four share actions go to share(), which builds the payload; the url action opens
            // the in-app browser on a fixed download page.
            switch (action) {
                case "com.sylalin.app.intent.action.share.guimi_chat":
                case "com.sylalin.app.intent.action.share.weibo":
                case "com.sylalin.app.intent.action.share.weixin":
                case "com.sylalin.app.intent.action.share.weixin_friend":
                    share(action);
                    break;
                case "renyuxian.intent.action.renyuxian.url":
                    UtanStartActivityManager.getInstance().gotoUtanBrowserActivity("http://a.app.qq.com/o/simple.jsp?pkgname=com.fenriro");
                    break;
                default:
                    break;
            }
        }
    };
    private CustomDialog mShareDialog;
    private CustomDialog mGraphicShareDialog;
    /**
     * The product summary handed to the chat room from getKefuWelcome; each successful base-info
     * response creates it or refreshes it.
     */
    private ChatProductLinkModel mChatProductLinkModel;
    /**
     * The last successful base-info response; jumpDone copies its fields into a new local cart
     * row.
     */
    private BaseInfoModel mInfoData;
    /**
     * True while the jump animation runs, from jumpStart to the end of jumpDone; the cart icon
     * ignores taps during that time so the screen is not left mid-add.
     */
    private boolean isJumping = false;

    /**
     * The previous and current pager positions, used to move the focused dot in onPageSelected.
     */
    private int oldIndex = 0;
    private int curIndex = 0;
    /**
     * The rules text from the server, shown when the parameter row is expanded.
     */
    private String mRule;
    /**
     * The ids of the chosen option values, read from each radio button's tag. They are sent in the
     * create request and stored in local cart rows.
     */
    private String mFirstId = "";
    private String mSecondId = "";

    /**
     * A main-thread handler. Message 200 is posted one second after the typed quantity falls below
     * MIN_NUM, which gives the user time to keep typing. For example, with MIN_NUM 3, typing "2"
     * and stopping resets the field to 3 with a toast; typing on to "25" within the second means
     * the check finds 25 and does nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    // An empty field is skipped here; the text watcher already treats empty as
                    // MIN_NUM.
                    if (!TextUtils.isEmpty(mEtNum.getText().toString())) {
                        if (Integer.parseInt(mEtNum.getText().toString()) < MIN_NUM) {
                            mProductNum = MIN_NUM;
                            mEtNum.setText(MIN_NUM + "");
                            UtanToast.toastShow(String.format(getString(R.string.min_tip), MIN_NUM));
                        }
                    }
                    break;
            }
        }
    };
    /**
     * The product id read from the intent extra in initView; it is -1 when the extra is absent.
     */
    private int mProductId;
    /**
     * The group labels from the server. onDismiss overwrites the mFirstName and mSecondName pair
     * with the chosen value texts for the spec line, while the mRember pair keeps the original
     * labels for local cart rows.
     */
    private String mFirstName = "";
    private String mRemberFirstName = "";
    private String mSecondName = "";
    private String mRemberSecondName = "";
    /**
     * Callbacks of the jump animation. The real add to the cart happens only in jumpDone, after
     * the animation finishes.
     */
    JumpToastInter jumpToastInter = new JumpToastInter() {
        @Override
        public void jumpStart() {
            isJumping = true;
        }

        @Override
        public void jumpDone() {
            // Logged-in users are handled by the server; getCreateRequest's callback updates the
            // badge or reopens the popup on failure.
            if (Utility.isLogin()) {
                getCreateRequest(true);

            } else {
                UnLoginShoppingCartData unUserCartData;
                // The local lookup key depends on which option groups have a chosen value. For
                // example, with only the first group chosen, the row is looked up by product id
                // plus the first value; with none chosen, by product id alone.
                if (!"".equals(mAttrValFrist) && !"".equals(mAttrValSecond)) {
                    unUserCartData = UnloginCartFunctionRepository.getUnLoginCartDataWithProductIdAndAttr(String.valueOf(mProductId), mAttrValFrist, mAttrValSecond);
                } else if (!"".equals(mAttrValFrist) && "".equals(mAttrValSecond)) {
                    unUserCartData = UnloginCartFunctionRepository.getUnLoginCartDataWithProductIdAndAttrFirst(String.valueOf(mProductId), mAttrValFrist);
                } else if ("".equals(mAttrValFrist) && !"".equals(mAttrValSecond)) {
                    unUserCartData = UnloginCartFunctionRepository.getUnLoginCartDataWithProductIdAndAttrSecond(String.valueOf(mProductId), mAttrValSecond);
                } else {
                    unUserCartData = UnloginCartFunctionRepository.getUnLoginCartDataWithProductIdAndAttr(String.valueOf(mProductId));
                }

                // A matching row only gets more quantity. For example, a row holding 2 with mNum
                // "3" becomes 5.
                if (unUserCartData != null) {
                    unUserCartData.setNumProduct(unUserCartData.getNumProduct() + Integer.parseInt(mNum));
                    UnloginCartFunctionRepository.updateUnLoginCartDataWithProductIdAndAttr(unUserCartData);
                    UtanToast.toastShow(getString(R.string.cart_success));
                } else {
                    // A new row copies the product's picture, link, name and unit price from
                    // mInfoData, and its order status is set to 2.
                    UnLoginShoppingCartData unLoginCartData = new UnLoginShoppingCartData();
                    unLoginCartData.setProductId(String.valueOf(mProductId));
                    unLoginCartData.setPicurl(mInfoData.getPicurl());
                    unLoginCartData.setJumpurl(mInfoData.getJumpurl());
                    unLoginCartData.setName(mInfoData.getName());
                    unLoginCartData.setPriceUnit(String.valueOf(mInfoData.getPriceLevel()));
                    unLoginCartData.setNumProduct(Integer.parseInt(mNum));
                    unLoginCartData.setOrderStatus(2);
                    // Attribute fields are filled only for groups that have a chosen value. The
                    // group id comes from the server data, the label from the remembered name and
                    // the value id from the radio tag.
                    if (!"".equals(mAttrValFrist)) {
                        unLoginCartData.setFirstId(String.valueOf(mInfoData.getFristData().getId()));
                        unLoginCartData.setFirstName(mRemberFirstName);
                        unLoginCartData.setFirstValueId(mFirstId);
                        unLoginCartData.setFirstValue(mAttrValFrist);
                    }
                    if (!"".equals(mAttrValSecond)) {
                        unLoginCartData.setSecondId(String.valueOf(mInfoData.getSecondData().getId()));
                        unLoginCartData.setSecondName(mRemberSecondName);
                        unLoginCartData.setSecondValueId(mSecondId);
                        unLoginCartData.setSecondValue(mAttrValSecond);
                    }
                    unLoginCartData.setMinNum(mInfoData.getMinNum());
                    unLoginCartData.setActiveRosyPicurl(mInfoData.getActiveBuycarRosyPicurl());
                    unLoginCartData.setActiveRosyTitle(mInfoData.getActiveBuycarRosyTitle());
                    UnloginCartRepository.insertOrUpdate(unLoginCartData);
                    UtanToast.toastShow(getString(R.string.cart_success));
                }
                // The unlogged order counter goes up by one on each add, whether a row was merged
                // or created. In the unlogged case updateRedNum ignores its argument and recounts
                // the repository.
                UtanSharedPreference.setData("unlogin_order_total", UtanSharedPreference.getData("unlogin_order_total", 0) + 1);
                updateRedNum(UtanSharedPreference.getData("unlogin_shoppingcart_total", 0));
            }
            // Cleared here for both branches, so in the logged-in case the cart icon works again
            // once the request is sent, not when it returns.
            isJumping = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before getBaseInfoRequest because it reads mProductId from the intent.
        // mContext is assigned after the request is sent, but the code that reads it (initPopup,
        // the share dialog and share()) runs only later.
        super.onCreate(savedInstanceState);
        self = this;

        setContentView(R.layout.activity_product);

        EventBus.getDefault().register(this);
        initView();
        getBaseInfoRequest(true);
        mContext = this;
        // The Weibo SSO handler is kept in a field so onActivityResult can forward authorization
        // results and share() can pass it to the Weibo share.
        mSsoHandler = new SsoHandler(this, new AuthInfo(mContext, "YOUR_WEIBO_APP_KEY", "http://oauth.example/oauth/weibo/successcallback/", ""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK are forwarded to the SSO handler.
        if (mSsoHandler != null && resultCode == Activity.RESULT_OK) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        // The group picker started in share() uses request code 7. Here it is matched on result
        // code ClassListActivity.FROM_CLASS_LIST, and the chosen group is read from the extras under
        // this key.
        if (resultCode == ClassListActivity.FROM_CLASS_LIST && data != null && data.getExtras() != null) {
            // The chosen group arrives as a Serializable; the product id is then shared into that
            // group's chat.
            GroupList groupData = (GroupList) data.getExtras().getSerializable("renyuxian.intent.extra.chatroom.messagegroupdata");
            ShareAction.shareGuimiChat(mProductId, groupData.getGroupId());
        }
    }

    /**
     * Applies a base-info response to the screen. It resets the quantity to the server minimum,
     * builds the image pager and a new popup, then fills the text fields, the detail page and the
     * activity rows.
     */
    private void setData(BaseInfoModel data) {
        //商品数量
        MIN_NUM = data.getMinNum();
        // Set before initPopup, which also writes MIN_NUM into the quantity field; that write
        // makes the text watcher set mNum again.
        mProductNum = MIN_NUM;
        mNum = String.valueOf(MIN_NUM);
        // The add-to-cart button is enabled only once data exists.
        mBtnCartAgain.setEnabled(true);
        //商品图片轮播
        setPic(data.getPicurlListDatas());
        //弹框
        initPopup(data);
        //商品名称
        mTvName.setText(data.getName());
        //商品价格
        mTvPrice.setText(String.format("¥ %.2f", data.getPriceLevel()));
        //去他原价
        mTvPriceOther.getPaint().setFlags(mTvPriceOther.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mTvPriceOther.setText(String.format("¥ %.2f", data.getPriceMarket()));
        //月销量
        mTvSales.setText(String.format(getResources().getString(R.string.mounth_sales), data.getNumOrder()));
        //邮费说明
        mTvPostageTip.setText(data.getTip());
        // The postage tip is made visible only when it has text; otherwise it keeps its visibility
        // from the layout.
        if (!TextUtils.isEmpty(mTvPostageTip.getText().toString())) {
            mTvPostageTip.setVisibility(View.VISIBLE);
        }
        //返利
        if (!TextUtils.isEmpty(data.getRebates()) && Double.parseDouble(data.getRebates()) != 0.00) {
            mTvRebates.setVisibility(View.VISIBLE);
            mTvRebates.setText(String.format(getResources().getString(R.string.rebates_num), data.getRebates()));
        } else {
            mTvRebates.setVisibility(View.GONE);
        }
        //第一级名字
        if (data.getFristData() != null && data.getFristData().getValues() != null && data.getFristData().getValues().size() != 0) {
            mFirstName = data.getFristData().getName();
            mRemberFirstName = data.getFristData().getName();
        }
        //第二级名字
        if (data.getSecondData() != null && data.getSecondData().getValues() != null && data.getSecondData().getValues().size() != 0) {
            mSecondName = data.getSecondData().getName();
            mRemberSecondName = data.getSecondData().getName();
        }
        //规格
        mTvStandard.setText(mFirstName + " " + mSecondName + " " + String.format(getResources().getString(R.string.product_a), MIN_NUM));
        //商品使用及规范
        mRule = data.getRules();
        //商品详情
        mWvDetail.loadUrl(data.getDetailurl());
        mBigPics = new ArrayList<>();
        if (data.getPicurlListDatas() != null) {
            for (int i = 0; i < data.getPicurlListDatas().size(); i++) {
                mBigPics.add(data.getPicurlListDatas().get(i).getBigPic());
            }
        }
        //金额换活动
        if (data.getIsInActice() == 1) {
            mTvEventUp.setVisibility(View.VISIBLE);
            mTvEventUp.setText(data.getActivePriceTitle());

            if (!TextUtils.isEmpty(data.getActivePrice()) && !TextUtils.isEmpty(data.getActiveRosyPicurl())) {
                mLlItemRed.setVisibility(View.VISIBLE);
                mSdvRed.setImageURI(Uri.parse(data.getActiveRosyPicurl()));
                mTvEventRed.setText(data.getActiveRosyTitle());
            }
        } else if (!TextUtils.isEmpty(data.getActivePriceTitle())) {
            mTvEventDown.setVisibility(View.VISIBLE);
            mTvEventContent.setVisibility(View.VISIBLE);
            mLlItemRed.setVisibility(View.VISIBLE);
            mTvEventDown.setText(data.getActivePriceTitle());
            mTvEventContent.setText(data.getActivePrice());

            mSdvRed.setImageURI(Uri.parse(data.getActiveRosyPicurl()));
            mTvEventRed.setText(data.getActiveRosyTitle());
        }
    }

    /**
     * Runs after the server accepts an add: it closes the popup, adds the quantity to the stored
     * badge total and bumps the order counter only for response type 0.
     */
    private void updateCartState(CreateModel data) {
        mPopup.dismiss();
        // For example, a stored total of 4 and mNum "2" make the badge 6.
        updateRedNum(UtanSharedPreference.getData("user_shoppingcart_total", 0));

        if (data.getType() == 0) {
            UtanSharedPreference.setData("user_order_total", UtanSharedPreference.getData("user_order_total", 0) + 1);
        }
        UtanToast.toastShow(getString(R.string.cart_success));
    }

    /**
     * Called only from updateRedNum when the stored total comes out as zero. On a successful reply
     * the badge is re-read from preferences: hidden when it is 0 or less, otherwise given a capped
     * number.
     */
    private void getProfileRequest(String userid) {
        AllianceManager.getInstance().getUserProfileRequest(userid, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                if (data != null && isSuccess == 0) {
                    if (UtanSharedPreference.getData("user_shoppingcart_total", 0) <= 0) {
                        mTvRed.setVisibility(View.GONE);
                    }
                    // Counts above 99 show as "99+".
                    mTvRed.setText(UtanSharedPreference.getData("user_shoppingcart_total", 0) > 99 ? "99+" : String.valueOf(UtanSharedPreference.getData("user_shoppingcart_total", 0)));
                }
            }
        });
    }

    /**
     * Refreshes the cart badge. Logged-in: the stored total becomes mNum plus the given total.
     * Unlogged: the argument is not used and the badge is the sum of all local row quantities.
     */
    private void updateRedNum(int productTotal) {
        mTvRed.setVisibility(View.VISIBLE);
        if (Utility.isLogin()) {
            // For example, a passed total of 5 with mNum "2" stores 7.
            UtanSharedPreference.setData("user_shoppingcart_total", Integer.parseInt(mNum) + productTotal);

            // A zero sum falls back to a profile request instead of showing 0.
            if (UtanSharedPreference.getData("user_shoppingcart_total", 0) == 0) {
                getProfileRequest(UtanSharedPreference.getData("user_id", ""));
            } else {
                mTvRed.setText(UtanSharedPreference.getData("user_shoppingcart_total", 0) > 99 ? "99+" : String.valueOf(UtanSharedPreference.getData("user_shoppingcart_total", 0)));
            }
        } else {
            // Unlike the logged-in branch, this sum is not capped at 99.
            List<UnLoginShoppingCartData> unLoginDatas = UnloginCartRepository.getAllUnloginCart();
            if (unLoginDatas.size() != 0) {
                int count = 0;
                for (int i = 0; i < unLoginDatas.size(); i++) {
                    count = count + unLoginDatas.get(i).getNumProduct();
                }
                mTvRed.setVisibility(View.VISIBLE);
                mTvRed.setText(String.valueOf(count));
            } else {
                mTvRed.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Feeds the big-picture URLs to a new pager adapter and sizes the dot row to match. A null or
     * empty list leaves the pager and the dots as they were.
     */
    private void setPic(List<PicurlListModel> picurlListDatas) {
        List<String> picUrl = new ArrayList<>();
        if (picurlListDatas != null && picurlListDatas.size() > 0) {
            for (int i = 0; i < picurlListDatas.size(); i++) {
                picUrl.add(picurlListDatas.get(i).getBigPic());
            }
            mImgAdapter = new ProductImgAdapter(this, picUrl);
            mVpImg.setAdapter(mImgAdapter);
            mImgAdapter.notifyDataSetChanged();
            mOlEmoji.setOvalLayout(mImgAdapter.getCount());
        }
    }

    /**
     * Fetches the product's base info. Success wires the spec and parameter rows, which is why
     * they cannot open the popup before it exists, refreshes the chat link model and calls
     * setData. Failure shows the server's message, which arrives as a String.
     */
    private void getBaseInfoRequest(boolean isShowing) {
        if (isShowing) {
            showLoading();
        }
        AllianceManager.getInstance().getBaseInfoRequest(mProductId, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                dismissLoading();
                if (isSuccess == 0) {
                    mRlStandard.setOnClickListener(ProductDetailActivity.this);
                    mRlParameter.setOnClickListener(ProductDetailActivity.this);
                    mInfoData = (BaseInfoModel) data;
                    // An existing model is reused, so repeated responses overwrite its fields.
                    if (mChatProductLinkModel == null) {
                        mChatProductLinkModel = new ChatProductLinkModel();
                    }
                    mChatProductLinkModel.setDetailurl(mInfoData.getJumpurl());
                    mChatProductLinkModel.setPicurl(mInfoData.getPicurl());
                    mChatProductLinkModel.setName(mInfoData.getName());
                    mChatProductLinkModel.setPriceLevel(String.valueOf(mInfoData.getPriceLevel()));
                    mChatProductLinkModel.setIsExist(false);
                    setData(mInfoData);
                } else {
                    //请求失败
                    if (!TextUtils.isEmpty((String) data)) {
                        UtanToast.toastShow((String) data);
                    }
                }
            }
        });
    }

    /**
     * Binds the views, reads the product id, sets the initial cart badge, records the cart icon's
     * position, sets up the web view and attaches the click, scroll and page listeners.
     */
    private void initView() {
        // The activity itself is the listener; each id is handled in the onClickable switch.
        findViewById(R.id.btn_gotochat).setOnClickListener(this);

        mTvEventUp = (TextView) findViewById(R.id.tv_event_up);
        mTvEventDown = (TextView) findViewById(R.id.tv_event_down);
        mTvEventContent = (TextView) findViewById(R.id.tv_event_content);

        mSdvRed = (SimpleDraweeView) findViewById(R.id.mSdvRed);
        mLlItemRed = (LinearLayout) findViewById(R.id.item_red);
        mTvEventRed = (TextView) findViewById(R.id.mTvEventRed);

        // Must be read before getBaseInfoRequest, which sends this id.
        mProductId = getIntent().getIntExtra("com.sylalin.app.intent.extra.product.id", -1);

        UtanLogcat.i("popWebview--2-->", mProductId + "");

        mScrollView = (ObservableScrollView) findViewById(R.id.sl_layout);
        mTopBar = (ProductTopbar) findViewById(R.id.top_bar);

        mRlDark = (RelativeLayout) findViewById(R.id.rl_dark_bg);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvPriceOther = (TextView) findViewById(R.id.tv_price_other);
        mTvSales = (TextView) findViewById(R.id.tv_sales);
        mTvPostageTip = (TextView) findViewById(R.id.tv_postage_tip);
        mTvRebates = (TextView) findViewById(R.id.tv_rebates);
        mTvStandard = (TextView) findViewById(R.id.tv_standard);
        mRlStandard = (RelativeLayout) findViewById(R.id.rl_standard);
        mRlParameter = (RelativeLayout) findViewById(R.id.rl_parameter);
        mTvParameter = (TextView) findViewById(R.id.tv_parameter);
        mWvDetail = (WebView) findViewById(R.id.wv_detail);
        mVpImg = (ViewPager) findViewById(R.id.vp_img);
        mIvTest = (ImageView) findViewById(R.id.iv_test);
        mBtnCartIcon = (Button) findViewById(R.id.btn_cart_icon);
        mTvRed = (TextView) findViewById(R.id.tv_red_point);
        mBtnCartAgain = (Button) findViewById(R.id.btn_cart_again);
        mRlParameterDown = (RelativeLayout) findViewById(R.id.rl_parameter_down);
        mBtnPtArrow = (Button) findViewById(R.id.btn_pt_arrow);
        mOlEmoji = (OvalLayout) findViewById(R.id.ol_emoji);
        mLlContent = (LinearLayout) findViewById(R.id.ll_content);

        // Initial badge: logged-in users see the stored total (hidden at 0 or less, capped at
        // "99+"); others see the sum of local row quantities. onResume repeats this logic.
        if (Utility.isLogin()) {
            if (UtanSharedPreference.getData("user_shoppingcart_total", 0) <= 0) {
                mTvRed.setVisibility(View.GONE);
            } else {
                mTvRed.setText(UtanSharedPreference.getData("user_shoppingcart_total", 0) > 99 ? "99+" : String.valueOf(UtanSharedPreference.getData("user_shoppingcart_total", 0)));
            }
        } else {
            List<UnLoginShoppingCartData> unLoginDatas = UnloginCartRepository.getAllUnloginCart();
            if (unLoginDatas.size() != 0) {
                int count = 0;
                for (int i = 0; i < unLoginDatas.size(); i++) {
                    count = count + unLoginDatas.get(i).getNumProduct();
                }
                mTvRed.setVisibility(View.VISIBLE);
                mTvRed.setText(String.valueOf(count));
            } else {
                mTvRed.setVisibility(View.GONE);
            }
        }
        // The icon's width and left edge are read in a runnable posted to the scroll view after
        // each global layout. The listener is never removed, so the values follow every re-layout.
        mBtnCartIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mCartWidth = mBtnCartIcon.getWidth();
                        mCartLeft = mBtnCartIcon.getLeft();
                    }
                });
            }
        });

        initWebView();
        // The detail web view is forced to match its parent's height and kept from taking focus
        // inside the scroll view.
        mWvDetail.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        mWvDetail.setFocusable(false);

        mScrollView.setScrollViewListener(ProductDetailActivity.this);
        mVpImg.setOnPageChangeListener(ProductDetailActivity.this);

        mBtnCartAgain.setOnClickListener(this);
        mBtnCartIcon.setOnClickListener(this);
        mVpImg.setOnClickListener(this);
    }

    /**
     * The cart icon width recorded after layout; getJumpWidth reads it together with mCartLeft.
     */
    private int mCartWidth;

    /**
     * Receives ProductEvent on the main thread through EventBus's method-name convention. State 0
     * scrolls to the top, 1 scrolls to where the detail starts, 2 closes the screen and 3 opens
     * sharing, but only for logged-in users.
     */
    public void onEventMainThread(ProductEvent event) {
        switch (event.state) {
            case 0:
                mScrollView.smoothScrollTo(0, 0);
                break;
            case 1:
                // The target is the content height minus the top bar height; for example, 1200
                // minus 150 scrolls to 1050, so the detail sits just below the bar.
                mScrollView.smoothScrollTo(0, mLlContent.getHeight() - mTopBar.getHeight());
                break;
            case 2:
                finish();
                break;
            case 3:
                if (!Utility.isLogin()) {
                    UtanStartActivityManager.getInstance().gotoLoginActivity(STAYNUM);
                    return;
                }
                showShareDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the option and quantity popup for one product. It binds the popup views, watches the
     * quantity field, adds one radio button per option value, fills the summary and share data,
     * starts a bitmap fetch for the share picture and sets how the popup behaves.
     */
    private void initPopup(BaseInfoModel data) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_detail, null);
        mPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSdvProductImg = (SimpleDraweeView) view.findViewById(R.id.sdv_product_img);
        mTvProductName = (TextView) view.findViewById(R.id.tv_product_name);
        mTvProductPrice = (TextView) view.findViewById(R.id.tv_price);
        mLlParameterFirst = (LinearLayout) view.findViewById(R.id.ll_parameter1);
        mLlParameterSecond = (LinearLayout) view.findViewById(R.id.ll_parameter2);
        mTvFirstName = (TextView) view.findViewById(R.id.tv_parameter1_text);
        mTvSecondName = (TextView) view.findViewById(R.id.tv_parameter2_text);
        mRgGroupFirst = (FlowLayout) view.findViewById(R.id.rg_group1);
        mRgGroupSecond = (FlowLayout) view.findViewById(R.id.rg_group2);
        mRlMin = (RelativeLayout) view.findViewById(R.id.rl_minus);
        mEtNum = (EditText) view.findViewById(R.id.et_num);
        mRLPlus = (RelativeLayout) view.findViewById(R.id.rl_plus);
        mBtnMin = (ImageView) view.findViewById(R.id.btn_minus);
        mBtnPlus = (ImageView) view.findViewById(R.id.btn_plus);
        mBtnCart = (Button) view.findViewById(R.id.btn_cart);

        mEtNum.setOnClickListener(this);
        mBtnCart.setOnClickListener(this);
        mRlMin.setOnClickListener(this);
        mRLPlus.setOnClickListener(this);

        // The field starts at the minimum with the cursor at the end; this setText fires the
        // watcher, which copies the text into mNum.
        mEtNum.setText(String.valueOf(MIN_NUM));
        mEtNum.setSelection(mEtNum.getText().toString().length());
        mEtNum.clearFocus();

        // Every change keeps the cursor at the end and mirrors the text into mProductNum and mNum.
        mEtNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mEtNum.setSelection(mEtNum.getText().toString().length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mEtNum.setSelection(mEtNum.getText().toString().length());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field counts as MIN_NUM for stepping, and both buttons show their
                // active drawables; mNum still becomes the empty text.
                if (TextUtils.isEmpty(s.toString())) {
                    mProductNum = MIN_NUM;
                    mBtnPlus.setBackgroundResource(R.drawable.btn_num_plus_shoppingcart);
                    mBtnMin.setBackgroundResource(R.drawable.btn_num_minus_shoppingcart);
                } else {
                    // A value below the minimum schedules the delayed reset. For example, with
                    // MIN_NUM 2, typing "1" posts message 200 for one second later.
                    mProductNum = Integer.parseInt(mEtNum.getText().toString());
                    if (mProductNum < MIN_NUM) {
                        mHandler.sendEmptyMessageDelayed(200, 1000);
                    }
                    // The plus button switches drawable at 999 or more and the minus button at
                    // MIN_NUM or less, which shows the user which way the quantity can still move.
                    mBtnPlus.setBackgroundResource(Double.valueOf(mEtNum.getText().toString()) < 999 ? R.drawable.btn_num_plus_shoppingcart : R.drawable.btn_num_plus);
                    mBtnMin.setBackgroundResource(Double.valueOf(mEtNum.getText().toString()) > MIN_NUM ? R.drawable.btn_num_minus_shoppingcart : R.drawable.btn_num_minus_shoppingcart2);
                }

                mEtNum.setSelection(mEtNum.getText().toString().length());
                mNum = mEtNum.getText().toString();
            }
        });

        // One radio button is made per first-group value. Its tag holds the value's id, which the
        // checked listener casts back to int, and all of them share mCheckedFirstListener.
        if (data.getFristData() != null && data.getFristData().getValues() != null && data.getFristData().getValues().size() != 0) {
            mLlParameterFirst.setVisibility(View.VISIBLE);
            mTvFirstName.setText(data.getFristData().getName());

            for (int i = 0; i < data.getFristData().getValues().size(); i++) {
                RadioButton radioButton = new RadioButton(this);
                // The button drawable is transparent, so only the selector background marks the
                // state; width is capped at 150dp, with 5dp and 2dp padding.
                radioButton.setButtonDrawable(android.R.color.transparent);
                radioButton.setBackgroundResource(R.drawable.detail_selector);
                radioButton.setText(data.getFristData().getValues().get(i).getName());
                radioButton.setTextColor(Color.BLACK);
                radioButton.setTextSize(15);
                radioButton.setMaxWidth(Utility.dip2px(150));
                radioButton.setTag(data.getFristData().getValues().get(i).getId());
                radioButton.setPadding(Utility.dip2px(5), Utility.dip2px(2), Utility.dip2px(5), Utility.dip2px(2));
                mRgGroupFirst.addView(radioButton);

                radioButton.setOnCheckedChangeListener(mCheckedFirstListener);
            }
        }

        // The second group is built the same way, with mCheckedSecondListener.
        if (data.getSecondData() != null && data.getSecondData().getValues() != null && data.getSecondData().getValues().size() != 0) {
            mLlParameterSecond.setVisibility(View.VISIBLE);
            mTvSecondName.setText(data.getSecondData().getName());
            for (int i = 0; i < data.getSecondData().getValues().size(); i++) {
                RadioButton radioButton = new RadioButton(this);
                radioButton.setButtonDrawable(android.R.color.transparent);
                radioButton.setBackgroundResource(R.drawable.detail_selector);
                radioButton.setText(data.getSecondData().getValues().get(i).getName());
                radioButton.setTextColor(Color.BLACK);
                radioButton.setTextSize(15);
                radioButton.setMaxWidth(Utility.dip2px(150));
                radioButton.setTag(data.getSecondData().getValues().get(i).getId());
                radioButton.setPadding(Utility.dip2px(5), Utility.dip2px(2), Utility.dip2px(5), Utility.dip2px(2));
                mRgGroupSecond.addView(radioButton);

                radioButton.setOnCheckedChangeListener(mCheckedSecondListener);
            }
        }
        mSdvProductImg.setImageURI(Uri.parse(data.getPicurl()));
        mTvProductName.setText(data.getName());
        mTvProductPrice.setText(String.format("¥ %.2f", data.getPriceLevel()));

        // Share data is filled from the same response; the share link comes from the share URL,
        // not the jump URL.
        mShareProductData.setProductId(mProductId);
        mShareProductData.setProductName(data.getName());
        mShareProductData.setPicUrl(data.getPicurl());
        mShareProductData.setPriceAgent(String.valueOf(data.getPriceLevel()));
        mShareProductData.setJumpUrl(data.getShareurl());
        // Fresco decodes the main picture, and the subscriber runs on the delivering thread
        // through CallerThreadExecutor. On success the bitmap is saved to a file named after the
        // product id and the path is kept for share(); failure is ignored.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(data.getPicurl())).setProgressiveRenderingEnabled(true).build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, mContext);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null) {
                    mShareProductData.setPicLocalPath(FileUtils.saveProductBitmapToFile(String.valueOf(mProductId), bitmap));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, CallerThreadExecutor.getInstance());
        // The popup is focusable so the quantity field can take input, and it closes on outside
        // touches; older platform versions need the background drawable before outside touches
        // dismiss a PopupWindow. Dismissal calls onDismiss.
        mPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopup.setOnDismissListener(this);
        mPopup.setOutsideTouchable(true);
        mPopup.setFocusable(true);
        mPopup.setAnimationStyle(R.style.popup_anim_style);
        mPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
    }

    /**
     * On check it stores the value id from the tag, the value text and the chosen flag, and
     * highlights the text; unchecking only restores black text, so the stored value stays until
     * another one is checked.
     */
    private CompoundButton.OnCheckedChangeListener mCheckedFirstListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                mFirstId = String.valueOf((int) buttonView.getTag());
                mAttrValFrist = buttonView.getText().toString();
                mFirstCheck = true;

                buttonView.setTextColor(getResources().getColor(R.color.alliance_btn_bg_main));
            } else {
                buttonView.setTextColor(Color.BLACK);
            }
        }
    };

    /**
     * The same as the first-group listener, for the second group's id, text and flag.
     */
    private CompoundButton.OnCheckedChangeListener mCheckedSecondListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                mSecondId = String.valueOf((int) buttonView.getTag());
                mAttrValSecond = buttonView.getText().toString();
                mSecondCheck = true;

                buttonView.setTextColor(getResources().getColor(R.color.alliance_btn_bg_main));
            } else {
                buttonView.setTextColor(Color.BLACK);
            }
        }
    };

    /**
     * Unregisters from EventBus, releases both share dialogs and drops pending handler work,
     * including the delayed quantity reset and showWhite's runnable.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Utility.setDialogNull(mShareDialog);
        Utility.setDialogNull(mGraphicShareDialog);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Sets up the detail web view. Images load automatically from KitKat on; on older versions
     * they are held back until onPageFinished turns them on. Script, DOM storage, script-opened
     * windows, geolocation and a 5 MB app cache are enabled, and zoom and wide viewport are off.
     */
    private void initWebView() {
        WebSettings webSettings = mWvDetail.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()，默认为false
        webSettings.setSupportMultipleWindows(true);//是否可以多窗口小口
        webSettings.setGeolocationEnabled(true);  //启用地理定位
        webSettings.setSupportZoom(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);

        mWvDetail.getSettings().setUseWideViewPort(false);
        mWvDetail.getSettings().setBuiltInZoomControls(false);
        mWvDetail.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mWvDetail.getSettings().setAppCacheEnabled(true);

        mWvDetail.getSettings().setAppCachePath(FileManager.getUploadPicFile());
        // 1024 * 1024 * 5 is 5,242,880 bytes.
        mWvDetail.getSettings().setAppCacheMaxSize(1024 * 1024 * 5);

        // An anonymous subclass of the inner client keeps its SSL and page-finished handling and
        // adds link interception.
        mWvDetail.setWebViewClient(new mWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The URL is decoded first so that the ';', '&' and '=' separators parsed below
                // are literal.
                try {
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Only URLs that start with "showproductimage" are acted on, but returning true
                // for every URL stops the web view from navigating to any tapped link.
                if (url.contains("showproductimage")) {
                    if (url.startsWith("showproductimage")) {
                        //网页中图片点击事件
                        String[] urls = url.split("&")[0].split("=")[1].split(";");
                        int index = Integer.parseInt(url.split("&")[1].split("=")[1]);
                        List<String> urlList = new ArrayList<String>();

                        for (String picurl : urls) {
                            urlList.add(picurl);
                        }

                        // ShowPicActivity receives the list under "BigPic" and the index under
                        // "CurrentID".
                        Intent intent = new Intent(ProductDetailActivity.this, ShowPicActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("BigPic", (Serializable) urlList);
                        bundle.putInt("CurrentID", index);
                        intent.putExtras(bundle);
                        ProductDetailActivity.this.startActivity(intent);
                    }
                }
                return true;
            }
        });
        mWvDetail.setWebChromeClient(new mWebChromeClient());
    }

    /**
     * The dark layer appears 600 ms after the call if the popup is still open; onDismiss hides it
     * again.
     */
    private void showWhite() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPopup.isShowing()) {
                    mRlDark.setVisibility(View.VISIBLE);
                }
            }
        }, 600);
    }

    /**
     * Sends the product id, the quantity text and the chosen value ids to the server. Success
     * updates the badge through updateCartState. On failure the server message is shown and the
     * popup is reopened, if it is closed, so the user can change the choice.
     */
    private void getCreateRequest(boolean isShowing) {
        if (isShowing) {
            showLoading();
        }
        AllianceManager.getInstance().getCreateRequest(mProductId, mNum, mFirstId, mSecondId, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                dismissLoading();
                if (isSuccess == 0) {
                    CreateModel create = (CreateModel) data;
                    updateCartState(create);
                } else {
                    //请求失败
                    if (!TextUtils.isEmpty((String) data)) {
                        UtanToast.toastShow((String) data);
                    }
                    if (!mPopup.isShowing()) {
                        mPopup.showAsDropDown(mIvTest);
                        showWhite();
                    }
                }
            }
        });
    }

    /**
     * Rewrites the spec line when the popup closes: chosen value texts replace the group labels,
     * an empty quantity is restored to the minimum, and a quantity below the minimum is shown as
     * the minimum. For example, choosing "Red" and "L" with mNum "2" shows those two values
     * followed by 2.
     */
    @Override
    public void onDismiss() {
        if (!TextUtils.isEmpty(mAttrValFrist)) {
            mFirstName = mAttrValFrist;
        }
        if (!TextUtils.isEmpty(mAttrValSecond)) {
            mSecondName = mAttrValSecond;
        }

        if (TextUtils.isEmpty(mNum)) {
            // This setText fires the text watcher, which sets mNum back to the minimum's text
            // before the quantity field is parsed next.
            mEtNum.setText(String.valueOf(MIN_NUM));
        }
        if (Integer.parseInt(mEtNum.getText().toString()) < MIN_NUM) {
            mTvStandard.setText(mFirstName + " " + mSecondName + " " + String.format(getResources().getString(R.string.product_a), MIN_NUM));
        } else {
            mTvStandard.setText(mFirstName + " " + mSecondName + " " + String.format(getResources().getString(R.string.product_a), mNum));
        }
        // Hides the dark layer that showWhite revealed.
        mRlDark.setVisibility(View.GONE);
    }

    /**
     * 弹出分享框
     */
    private void showShareDialog() {
        // The dialog is built once with the "ALL_WITH_CHAT" entry list and reused on later calls.
        if (mShareDialog == null) {
            mShareDialog = new CustomDialog(mContext, new DialogShare(mContext));
            mShareDialog.setSelectionListener(mShareListener);
            ListEntry mListEntry = ShareManager.getShareList("ALL_WITH_CHAT");
            com.ixnefen.app.ui.item.Intent intent = new com.ixnefen.app.ui.item.Intent();
            intent.putExtra("renyuxian.extra.share.is.from.webview", true);
            mListEntry.setIntent(intent);
            mShareDialog.populate(mListEntry);
        }
        mShareDialog.show();
    }


    /**
     * Builds the share payload from mShareProductData and sends it by the chosen action. The
     * group-chat share only opens ClassListActivity for a result, and onActivityResult finishes
     * it. The Weibo share drops the picture and appends the download prefix and URL strings to the
     * text.
     */
    private void share(String shareType) {
        ShareParams shareContent = new ShareParams();
        shareContent.setTitle(getResources().getString(R.string.app_real_name));
        shareContent.setContent(mShareProductData.getProductName());
        shareContent.setPic(mShareProductData.getPicLocalPath());
        shareContent.setProductId(mShareProductData.getProductId());
        shareContent.setUrl(mShareProductData.getJumpUrl());

        switch (shareType) {
            case "com.sylalin.app.intent.action.share.guimi_chat":
                Intent intent = new Intent(this, ClassListActivity.class);
                startActivityForResult(intent, 7);
                break;
            case "com.sylalin.app.intent.action.share.weixin":
                ShareAction.shareWx(mContext, shareContent);
                break;
            case "com.sylalin.app.intent.action.share.weixin_friend":
                // This variant uses the product name as the title instead of the app name.
                shareContent.setTitle(mShareProductData.getProductName());
                ShareAction.shareWxZone(mContext, shareContent);
                break;
            case "com.sylalin.app.intent.action.share.weibo":
                shareContent.setPic("");
                String weiboShareContent;
                weiboShareContent = shareContent.getContent();
                weiboShareContent = weiboShareContent + " " + getResources().getString(R.string.app_download_prefix) + getResources().getString(R.string.app_download_url);
                shareContent.setContent(weiboShareContent);
                ShareAction.shareSinaWeibo(mContext, mSsoHandler, shareContent);
                break;
            default:
                break;
        }
    }

    /**
     * 页面滑动页面效果
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Moves the focused dot: the old position's dot is reset and the new one is focused. The
     * modulo keeps the index within the adapter count; for example, with 4 pictures, position 5
     * maps to dot 1.
     */
    @Override
    public void onPageSelected(int position) {

        curIndex = position % mImgAdapter.getCount();
        mOlEmoji.setDotNormalAd(oldIndex, R.drawable.dot_normal_weight);
        mOlEmoji.setDotFocusedAd(curIndex, R.drawable.dot_focused_weight);
        oldIndex = curIndex;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Steps the top bar's opacity level by scroll offset: 320 and above gives 3, 200 gives 2, 100
     * gives 1, and exactly 0 gives 0. Offsets from 1 to 99 keep the previous level; for example,
     * scrolling up to 50 stays at level 1 until the top is reached.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        //头部渐变
        if (y >= 320) {
            mTopBar.setAlpha(3);
        } else if (y >= 200) {
            mTopBar.setAlpha(2);
        } else if (y >= 100) {
            mTopBar.setAlpha(1);
        } else if (y == 0) {
            mTopBar.setAlpha(0);
        }

        //头部顶部图片和宝贝详情的切换
        if (y >= mLlContent.getHeight() - mTopBar.getHeight()) {
            mTopBar.changeText(0);
        } else {
            mTopBar.changeText(1);
        }
    }

    /**
     * Recomputes the badge on every return to this screen, for example after visiting the cart or
     * logging in, using the same rules as initView, but it shows the badge explicitly for a
     * positive logged-in total.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Utility.isLogin()) {
            if (UtanSharedPreference.getData("user_shoppingcart_total", 0) <= 0) {
                mTvRed.setVisibility(View.GONE);
            } else {
                mTvRed.setVisibility(View.VISIBLE);
                mTvRed.setText(UtanSharedPreference.getData("user_shoppingcart_total", 0) > 99 ? "99+" : String.valueOf(UtanSharedPreference.getData("user_shoppingcart_total", 0)));
            }
        } else {
            List<UnLoginShoppingCartData> unLoginDatas = UnloginCartRepository.getAllUnloginCart();
            if (unLoginDatas.size() != 0) {
                int count = 0;
                for (int i = 0; i < unLoginDatas.size(); i++) {
                    count = count + unLoginDatas.get(i).getNumProduct();
                }
                mTvRed.setVisibility(View.VISIBLE);
                mTvRed.setText(String.valueOf(count));
            } else {
                mTvRed.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The jump target is the screen width minus the icon's left edge, minus its width, minus 50dp.
     * For example, 1080 − 600 − 120 − 150 (50dp at 3x density) gives 210. Before the first layout
     * both recorded values are still 0.
     */
    private int getJumpWidth() {
        int width = Utility.getScreenWidth() - mCartLeft - mCartWidth - Utility.dip2px(50);
        return width;
    }

    /**
     * Handles clicks by view id. Most cases ignore fast repeats through ClickUtils.isFastClick.
     */
    @Override
    protected void onClickable(View v) {
        switch (v.getId()) {
            case R.id.rl_standard:
                if (!ClickUtils.isFastClick()) {
                    //弹窗出现
                    mPopup.showAsDropDown(mIvTest);
                    // The dark layer follows 600 ms later if the popup is still open.
                    showWhite();
                }
                break;
            case R.id.rl_parameter:
                if (!ClickUtils.isFastClick()) {
                    // Toggles the rules section and swaps the arrow to match.
                    if (mRlParameterDown.getVisibility() == View.GONE) {
                        mRlParameterDown.setVisibility(View.VISIBLE);
                        mTvParameter.setText(mRule);
                        mBtnPtArrow.setBackgroundResource(R.drawable.arrow_down_product);
                    } else {
                        mRlParameterDown.setVisibility(View.GONE);
                        mBtnPtArrow.setBackgroundResource(R.drawable.arrow_right_product);
                    }
                }
                break;
            case R.id.btn_cart_icon:
                if (!ClickUtils.isFastClick()) {
                    // Taps are ignored while the jump animation is running.
                    if (!isJumping) {
                        UtanStartActivityManager.getInstance().gotoShoppingCartActivity();
                    }
                }
                break;
            // A logged-in user reuses the cached customer-service id only when the stored request
            // date (pattern yyyy.MM.dd) is today and the id is not "0". In every other case a new
            // id is requested, with the cached id passed along. Users who are not logged in go to
            // login.
            case R.id.btn_gotochat:
                if (Utility.isLogin()) {
                    if (!TextUtils.isEmpty(UtanSharedPreference.getData("key_request_time", ""))) {
                        if (UtanSharedPreference.getData("key_request_time", "").trim().equals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()).trim())) {
                            if (UtanSharedPreference.getData("key_kefu_id", "0").equals("0")) {
                                getCustomerServiceId(UtanSharedPreference.getData("key_kefu_id", "0"));
                            } else {
                                getKefuWelcome();
                            }
                        } else {
                            getCustomerServiceId(UtanSharedPreference.getData("key_kefu_id", "0"));
                        }
                    } else {
                        getCustomerServiceId(UtanSharedPreference.getData("key_kefu_id", "0"));
                    }
                } else {
                    UtanStartActivityManager.getInstance().gotoLoginActivity(STAYNUM);
                }
                break;
            // The bottom add button requires a choice in each group that has a label and opens the
            // popup if a choice is missing. It then enforces the minimum quantity. Users who are
            // not logged in are refused once the local cart holds 10 or more rows; rows are
            // counted, not quantities, so an 11th distinct item is refused.
            case R.id.btn_cart_again:
                if (!ClickUtils.isFastClick()) {
                    if (!TextUtils.isEmpty(mFirstName) && !mFirstCheck) {
                        UtanToast.toastShow(getResources().getString(R.string.please_choise) + mFirstName);
                        if (!mPopup.isShowing()) {
                            mPopup.showAsDropDown(mIvTest);
                            showWhite();
                        }
                    } else if (!TextUtils.isEmpty(mSecondName) && !mSecondCheck) {
                        UtanToast.toastShow(getResources().getString(R.string.please_choise) + mSecondName);
                        if (!mPopup.isShowing()) {
                            mPopup.showAsDropDown(mIvTest);
                            showWhite();
                        }
                    } else {
                        if (Integer.parseInt(mNum) < MIN_NUM) {
                            UtanToast.toastShow(String.format(getString(R.string.min_tip), MIN_NUM));
                            return;
                        }
                        if (Utility.isLogin()) {
                            // The target and the callback are set before showMessage starts the
                            // animation, because jumpDone performs the add.
                            JumpToast.setTargetPosition(getJumpWidth(), 120);
                            JumpToast.setJumpToastInter(jumpToastInter);
                            JumpToast.showMessage("");
                        } else {
                            if (UnloginCartRepository.getAllUnloginCart().size() >= 10) {
                                UtanToast.toastShow(getString(R.string.cant_join_cart));
                            } else {
                                JumpToast.setTargetPosition(getJumpWidth(), 120);
                                JumpToast.setJumpToastInter(jumpToastInter);
                                JumpToast.showMessage("");
                            }
                        }
                    }
                }
                break;
            // Minus: an empty field becomes 1 rather than MIN_NUM. A value above the minimum is
            // decremented; for example, with MIN_NUM 2, "3" becomes 2. At or below the minimum
            // only a toast appears.
            case R.id.rl_minus:
                if (!ClickUtils.isFastClick()) {
                    if (TextUtils.isEmpty(mEtNum.getText().toString())) {
                        mProductNum = 1;
                        mEtNum.setText(String.valueOf(mProductNum));
                    } else {
                        if (Integer.parseInt(mEtNum.getText().toString()) > MIN_NUM) {
                            mProductNum--;
                            if (mProductNum < MIN_NUM) {
                                mProductNum = MIN_NUM;
                                UtanToast.toastShow(String.format(getString(R.string.min_tip), MIN_NUM));
                                return;
                            }
                            mEtNum.setText(String.valueOf(mProductNum));
                        } else {
                            UtanToast.toastShow(String.format(getString(R.string.min_tip), MIN_NUM));
                        }
                    }
                    // mNum is re-derived from the field through parseInt, which strips leading
                    // zeros; for example, "007" becomes "7".
                    mNum = String.valueOf(Integer.parseInt(mEtNum.getText().toString()));
                }
                break;
            // Plus: an empty field becomes 1, and values below 999 go up by one; for example, 998
            // becomes 999, and at 999 nothing changes.
            case R.id.rl_plus:
                if (!ClickUtils.isFastClick()) {
                    if (TextUtils.isEmpty(mEtNum.getText().toString())) {
                        mProductNum = 1;
                        mEtNum.setText(String.valueOf(mProductNum));
                    } else {
                        if (Integer.parseInt(mEtNum.getText().toString()) < 999) {
                            mProductNum++;
                            mEtNum.setText(String.valueOf(mProductNum));
                        }
                    }
                    mNum = String.valueOf(Integer.parseInt(mEtNum.getText().toString()));
                }
                break;
            // The top bar's detail tab scrolls to the same position as ProductEvent state 1.
            case R.id.rl_top_imgDetail:
            case R.id.tv_top_imgDetail:
                if (!ClickUtils.isFastClick()) {
                    mScrollView.smoothScrollTo(0, mLlContent.getHeight() - mTopBar.getHeight());
                }
                break;
            // The popup's own add button checks the visibility of the option groups rather than
            // the label names, and uses a different message for the second group. An empty or zero
            // quantity is reset to 1 with a toast. Otherwise it hides the keyboard, normalizes
            // mNum, checks the minimum and applies the same animation and 10-row limit as the
            // bottom button.
            case R.id.btn_cart:
                if (!ClickUtils.isFastClick()) {
                    if (mLlParameterFirst.getVisibility() == View.VISIBLE && !mFirstCheck) {
                        UtanToast.toastShow(getResources().getString(R.string.please_choise) + mFirstName);
                    } else if (mLlParameterSecond.getVisibility() == View.VISIBLE && !mSecondCheck) {
                        UtanToast.toastShow(getResources().getString(R.string.detail_tip_msg) + mSecondName);
                    } else {
                        if (TextUtils.isEmpty(mEtNum.getText().toString()) || Integer.parseInt(mEtNum.getText().toString()) == 0) {
                            mEtNum.setText(String.valueOf(1));
                            UtanToast.toastShow(getResources().getString(R.string.detail_tip_msg_num));
                        } else {
                            Utility.hideSoftInput(mEtNum);
                            mNum = String.valueOf(Integer.parseInt(mEtNum.getText().toString()));
                            if (Integer.parseInt(mNum) < MIN_NUM) {
                                UtanToast.toastShow(String.format(getString(R.string.min_tip), MIN_NUM));
                                return;
                            }
                            if (Utility.isLogin()) {
                                JumpToast.setTargetPosition(getJumpWidth(), 120);
                                JumpToast.setJumpToastInter(jumpToastInter);
                                JumpToast.showMessage("");
                            } else {
                                if (UnloginCartRepository.getAllUnloginCart().size() >= 10) {
                                    UtanToast.toastShow(getString(R.string.cant_join_cart));
                                } else {
                                    JumpToast.setTargetPosition(getJumpWidth(), 120);
                                    JumpToast.setJumpToastInter(jumpToastInter);
                                    JumpToast.showMessage("");
                                }
                            }
                        }
                    }
                }
                break;
            // Tapping the quantity field moves the cursor to the end.
            case R.id.et_num:
                if (!ClickUtils.isFastClick()) {
                    mEtNum.setSelection(mEtNum.getText().toString().length());
                }
                break;
        }
    }

    /**
     * Requests a customer-service id, sending the previous id and the user id. On success the new
     * id and today's date are stored, so later taps on the same day skip this request, and then
     * the welcome request runs. A null reply does nothing.
     */
    private void getCustomerServiceId(String yesterdayUserid) {
        ChatRequestManager.getCustomerServiceId(yesterdayUserid, UtanSharedPreference.getData("user_id", ""), new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                if (data != null) {
                    if (isSuccess == 0) {
                        final CustomerServiceIDModel customerServiceIDModel = (CustomerServiceIDModel) data;
                        UtanLogcat.i("cutomerserviceid-->", customerServiceIDModel.getUserid());
                        UtanSharedPreference.setData("key_kefu_id", customerServiceIDModel.getUserid());
                        UtanSharedPreference.setData("key_request_time", new SimpleDateFormat("yyyy.MM.dd").format(new Date()).trim());
                        getKefuWelcome();
                    } else {
                        UtanToast.toastShow(getResources().getString(R.string.kefu_id_fail));
                    }
                }
            }
        });
    }

    /**
     * Fetches the welcome text behind a loading indicator. Online service type 1 opens the chat
     * room with the product link; any other type opens a contact page in the in-app browser. A
     * failure shows the reply as a message.
     */
    private void getKefuWelcome() {
        this.showLoading();
        ChatRequestManager.getWelcomeText(new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                dismissLoading();
                if (data != null) {
                    if (isSuccess == 0) {
                        WelcomeTextModel welcomeTextModel = (WelcomeTextModel) data;
                        if (welcomeTextModel.getZaiXianKeFuType() == 1) {
                            UtanStartActivityManager.getInstance().gotoChatRoomActivity(welcomeTextModel, mChatProductLinkModel);
                        } else {
                            UtanStartActivityManager.getInstance().gotoUtanBrowserActivity("http://contact.example/info/contact");
                        }
                    } else {
                        if (data != null) {
                            UtanToast.toastShow((String) data);
                        }
                    }
                }
            }
        });
    }

    /**
     * Answers page requests with native dialogs. Geolocation asks the user and passes the choice
     * to the callback without retaining it, and cancelling counts as a denial. A script confirm
     * shows OK and Cancel, and returning true tells the web view that the app handles the result.
     */
    class mWebChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            new AlertDialog.Builder(self).setMessage(origin + " wants to use your location").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.invoke(origin, true, false);
                }
            }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.invoke(origin, false, false);
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    callback.invoke(origin, false, false);
                }
            }).create().show();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

            new AlertDialog.Builder(self).setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            }).create().show();

            return true;
        }
    }

    /**
     * The base client for the detail page: it refuses pages with certificate errors, passes load
     * errors to the default handling and, when a page finishes, turns on held-back images and runs
     * a script.
     */
    class mWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Pages with invalid certificates are not loaded
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!mWvDetail.getSettings().getLoadsImagesAutomatically()) {
                mWvDetail.getSettings().setLoadsImagesAutomatically(true);
            }
            // The script URL is built from three string resources and loaded once the page reports
            // that it has finished.
            mWvDetail.loadUrl(getResources().getString(R.string.share_js_parser_prefix) + getResources().getString(R.string.share_js_parser_content) + getResources().getString(R.string.share_js_parser_suffix));
            super.onPageFinished(view, url);
        }
    }
}
