/*
 * Shows one shop product: onCreate binds views and reads the product id from the launching intent,
 * fetches the product, then bindProduct fills the image pager, price and stock text, a detail web
 * view and a freshly built SKU popup with size and color choices and a quantity stepper. Because
 * bindProduct and buildSkuPopup write into views found in initViews, the views must be looked up
 * before the fetch, and skuPopup exists only once a product has loaded. The buy button and the
 * popup's confirm button check the choices, then start a JumpToast whose completion calls
 * addToCart, and its result updates the cart count kept in UserSession and the badge. Size and
 * color picks stay pending until the popup is dismissed, when onDismiss copies them into the
 * summary line. EventBus events scroll the page, finish it or open a share dialog whose choice is
 * routed to shareTo.
 */
package com.sylalin.app.ui.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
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
import android.view.ViewTreeObserver;
import android.view.WindowManager;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylalin.app.SylalinApplication;
import com.sylalin.app.R;
import com.sylalin.app.adapter.ProductImageAdapter;
import com.sylalin.app.service.SylalinHttpResponseHandler;
import com.sylalin.app.service.ShareDataFactory;
import com.sylalin.app.service.UserService;
import com.sylalin.app.data.BannerData;
import com.sylalin.app.data.Product;
import com.sylalin.app.data.ProductEvent;
import com.sylalin.app.data.ProductImage;
import com.sylalin.app.data.ProductOption;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.data.shop.AddToCartResult;
import com.sylalin.app.data.shop.BrandData;
import com.sylalin.app.data.share.ShareContent;
import com.sylalin.app.pref.UserSession;
import com.sylalin.app.share.ShareHelper;
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.utils.KeyboardUtils;
import com.sylalin.app.utils.ScreenUtils;
import com.sylalin.app.utils.StorageUtils;
import com.sylalin.app.model.ScrollViewListener;
import com.sylalin.app.model.ToastUtil;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.widget.Dialog.CustomDialog;
import com.sylalin.app.widget.Dialog.DialogShare;
import com.sylalin.app.widget.FlowLayout;
import com.sylalin.app.widget.JumpToast;
import com.sylalin.app.widget.JumpToastInter;
import com.sylalin.app.widget.ObservableScrollView;
import com.sylalin.app.widget.OvalLayout;
import com.sylalin.app.widget.ProductTopbar;
import com.sylalin.app.widget.SelectionListener;

import de.greenrobot.event.EventBus;
import message.ChatGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own image page listener, popup dismiss listener and scroll listener, and the
 * clickable views register it too, so their clicks arrive in onViewClick, which switches on the
 * view id.
 */
public class ProductDetailActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener, PopupWindow.OnDismissListener,
		ScrollViewListener {
	// header
	private OvalLayout dotIndicator;
	private ViewPager imagePager;
	private ProductImageAdapter imageAdapter;
	RelativeLayout dimLayout;
	ObservableScrollView scrollView;
	// top bar
	private ProductTopbar topBar;
	// body layout
	private TextView productName;
	private TextView priceView;
	private TextView originalPriceView;
	private TextView stockView;
	private TextView subtitleView;
	RelativeLayout shareLayout;
	private TextView selectedSpecView;
	RelativeLayout descriptionToggleLayout;
	private RelativeLayout descriptionLayout;
	private TextView descriptionText;
	private Button toggleDescriptionButton;
	WebView webView;
	private LinearLayout detailLayout;
	// bottom bar
	Button contactButton;
	private Button buyButton;
	private TextView cartBadge;

	// sku popup
	private SimpleDraweeView popupImage;
	private TextView popupName;
	private TextView popupPrice;
	private LinearLayout sizeGroup;
	private LinearLayout colorGroup;
	private FlowLayout sizeFlowLayout;
	private FlowLayout colorFlowLayout;
	private RelativeLayout minusLayout;
	private RelativeLayout plusLayout;
	ImageView minusIcon;
	EditText quantityInput;
	ImageView plusIcon;
	private Button confirmButton;
	PopupWindow skuPopup;
	private TextView sizeTitleView;
	private TextView colorTitleView;
	ImageView anchorView;

	/**
	 * Read from the launching intent, defaulting to -1 when the extra is missing, and reused for
	 * the detail fetch, add to cart, the share info and the chat group share.
	 */
	int productId;
	private Context activityContext;

	private com.sina.weibo.sdk.auth.sso.SsoHandler weiboShareHandler;

	private List<String> imageUrls;
	/**
	 * Measured once after the first layout pass and zero until then; getPopupHeight subtracts both
	 * heights.
	 */
	int topBarHeight;
	int bottomBarHeight;

	Product product;

	// current selected quantity
	int selectedQuantity;

	private String description;
	/**
	 * Upper bound for the plus button: once the input shows 999, further presses leave it
	 * unchanged.
	 */
	private final int maxQuantity = 999;
	/**
	 * Starts at 1 and is replaced by the product's minimum buy count in bindProduct; the buy and
	 * confirm checks and the minus button compare against it.
	 */
	int minQuantity = 1;

	Context context;
	/**
	 * String form of the committed quantity, sent to addToCart; the stepper and the confirm button
	 * rewrite it from the input text, and it is parsed with Integer.parseInt wherever it is
	 * checked.
	 */
	String quantity = "1";
	
	/**
	 * Set by the radio listeners the first time an option is checked; nothing in this class sets
	 * them back to false.
	 */
	boolean sizeSelected = false;
	boolean colorSelected = false;
	/**
	 * Option names chosen in the popup, copied into selectedSizeName and selectedColorName only
	 * when the popup is dismissed.
	 */
	String pendingSizeName = "";
	String pendingColorName = "";
	
	/**
	 * Filled in buildSkuPopup from the loaded product and read by shareTo to build the shared
	 * content.
	 */
	BrandData shareInfo = new BrandData();

	CustomDialog shareDialog;
	/**
	 * Each share option view carries its action string as its tag, which shareTo switches on; a
	 * null view returns early and leaves the dialog open.
	 */
	public SelectionListener<SelectableData> shareSelectionListener = new SelectionListener<SelectableData>() {

		@Override
		public void onSelection(View v, SelectableData data) {
			if (v == null) {
				return;
			}
			String action = (String) v.getTag();
			shareTo(action);

			shareDialog.dismiss();
		}
	};
	/**
	 * While true the cart button does nothing; the fetchProduct and addToCart parameters of the
	 * same name shadow this field rather than set it.
	 */
	boolean requesting = false;

	/**
	 * The new count is the committed quantity plus addedAmount: with quantity "2" and an
	 * addedAmount of 3 the session count becomes 5. Counts above 99 show as "99+", so 120 displays
	 * "99+".
	 */
	private void updateCartCount(int addedAmount) {
		cartBadge.setVisibility(View.VISIBLE);

		UserSession.setCartCount(Integer.parseInt(quantity) + addedAmount);

		cartBadge.setText(UserSession.getCartCount() > 99 ? "99+" : String
				.valueOf(UserSession.getCartCount()));
	}

	/**
	 * Only completion of the jump animation matters here: it adds the current selection to the
	 * cart with the loading indicator shown.
	 */
	JumpToastInter jumpToastCallback = new JumpToastInter() {

		@Override
		public void onLaunch() {
		}

		@Override
		public void onComplete() {
			addToCart(true);
		}

		@Override
		public void onAbort() {
		}
	};

	/**
	 * Hold the spec titles after bindProduct and the chosen option names after a dismiss; the buy
	 * button treats a non-empty value as "this product has that spec".
	 */
	private String selectedSizeName = "";
	private String selectedColorName = "";

	/**
	 * Runs on every successful fetch: it resets the quantity to the product's minimum, enables
	 * buying and builds a new SKU popup before filling the page text.
	 */
	private void bindProduct(Product product) {

		minQuantity = product.getMinBuyCount();
		selectedQuantity = minQuantity;

		quantity = String.valueOf(minQuantity);

		buyButton.setEnabled(true);

		showImages(product.getImages());

		buildSkuPopup(product);

		productName.setText(product.getName());
		// Prices are shown with two decimals, so 12.5 becomes "¥ 12.50".
		priceView.setText(String.format("¥ %.2f", product.getPrice()));
		// setFlags replaces all paint flags with the strike-through flag, so the original price is
		// drawn crossed out.
		originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		originalPriceView.setText(String.format("¥ %.2f", product.getOriginalPrice()));
		stockView.setText(String.format(
				getResources().getString(R.string.in_stock_x),
				product.getStock()));
		subtitleView.setText(product.getSubtitle());
		if (!ScreenUtils.isEmpty(subtitleView.getText()
				.toString())) {
			subtitleView.setVisibility(View.VISIBLE);
		}

		// A spec counts only when it has at least one option; then its title stands in the summary
		// line until an option is chosen and the popup closes.
		if (product.getSizeSpec() != null
				&& product.getSizeSpec().getOptions() != null
				&& product.getSizeSpec().getOptions().size() != 0) {
			selectedSizeName = product.getSizeSpec().getName();
		}
		if (product.getColorSpec() != null
				&& product.getColorSpec().getOptions() != null
				&& product.getColorSpec().getOptions().size() != 0) {
			selectedColorName = product.getColorSpec().getName();
		}

		// Before any choice the summary shows the spec titles and the minimum quantity.
		selectedSpecView.setText(selectedSizeName + " " + selectedColorName + " "
				+ String.format(getResources().getString(R.string.selected_x_x_quantity_x), minQuantity));

		description = product.getDescription();

		// The long-form product detail is the page at the product's detail URL, rendered by the
		// web view set up in initWebView.
		webView.loadUrl(product.getDetailUrl());

		imageUrls = new ArrayList<String>();

		for (int i = 0; product.getImages() != null && i < product.getImages().size(); i++) {
			imageUrls.add(((ProductImage) product.getImages()
					.get(i)).getUrl());
		}
	}

	/**
	 * Dismissing the popup here also fires onDismiss, which refreshes the summary line. The count
	 * is then updated through updateCartCount with the current session count; a status of 0 also
	 * raises the count of distinct cart items by one.
	 */
	private void onAddToCartResult(AddToCartResult data) {

		skuPopup.dismiss();

		updateCartCount(UserSession.getCartCount());
		if (data.getStatus() == 0) {
			UserSession.setCartKindCount(UserSession.getCartKindCount() + 1);
		}
		
		ToastUtil.show(getString(R.string.add_to_cart_success));
	}

	/**
	 * Builds the shared content from shareInfo, then dispatches on the action string taken from
	 * the chosen dialog view; an action matching no case shares nothing.
	 */
	private void shareTo(String shareMethod) {
		ShareContent shareContent = new ShareContent();
		shareContent.setTitle(getResources().getString(R.string.nice_product));
		shareContent.setContent(shareInfo.getTitle());
		shareContent.setThumbnail(shareInfo.getThumbnail());
		shareContent.setDescription(shareInfo.getPrice());
		shareContent.setLinkUrl(shareInfo.getLinkUrl());

		switch (shareMethod) {
		case "com.sylalin.app.intent.action.share.guimi_chat":
			// Picks a chat group in another screen; onActivityResult shares the product to the
			// group when that screen returns result code 7.
			Intent intent = new Intent(this, ClassListActivity.class);
			startActivityForResult(intent, 7);
			break;

		case "com.sylalin.app.intent.action.share.weixin":
			// share to wechat(weixin:微信)
			ShareHelper.shareToWeixin(activityContext, shareContent);
			break;

		case "com.sylalin.app.intent.action.share.weixin_friend":
			// Unlike the other targets, this one uses the product name as the title instead of the
			// generic share title.
			shareContent.setTitle(shareInfo.getTitle());
			ShareHelper.shareToWeixinFriend(activityContext, shareContent);
			break;

		case "com.sylalin.app.intent.action.share.weibo":
			// share to weibo
			shareContent.setDescription("");
			shareContent.setContent(shareContent.getContent()
					+ " "
					+ getResources().getString(R.string.share_from_mall)
					+ getResources().getString(R.string.for_url));
			ShareHelper.shareToWeibo(activityContext, weiboShareHandler,
					shareContent);
			break;
		}
	}
	
	/**
	 * Converts the image list to URLs for the pager and sizes the dot indicator to the image
	 * count; a null or empty list leaves the pager and dots untouched.
	 */
	private void showImages(List<ProductImage> images) {
		List<String> imageList = new ArrayList<String>();

		if (images != null && images.size() > 0) {
			for (int i = 0; i < images.size(); i++) {
				imageList.add(images.get(i).getUrl());
			}

			imageAdapter = new ProductImageAdapter(this, imageList);
			imagePager.setAdapter(imageAdapter);
			imageAdapter.notifyDataSetChanged();
			dotIndicator.setOvalLayout(imageAdapter.getCount());
		}
	}

	/**
	 * The parameter only controls the loading indicator. A failure or a null product leaves the
	 * page unbound, which also leaves skuPopup unset.
	 */
	private void fetchProduct(final boolean requesting) {
		if (requesting) {
			showLoading();
		}

		UserService.getInstance().getProductDetail(
				productId, new SylalinHttpResponseHandler<Product>() {

					@Override
					public void onSuccess(Product t) {
						if (requesting) {
							dismissLoading();
						}
						product = t;
						if (product != null) {
							bindProduct(product);
						}
					}

					@Override
					public void onFailure(String httpMessage, String errorCode) {
						if (requesting) {
							dismissLoading();
						}
					}
				});
	}

	/**
	 * Sends the committed quantity string and the chosen option ids, which are empty strings for
	 * specs the user never picked; on failure the server message is shown as a toast.
	 */
	private void addToCart(final boolean requesting) {
		if (requesting) {
			showLoading();
		}

		UserService.getInstance().addToCart(productId, quantity, selectedSizeId,
				selectedColorId, new SylalinHttpResponseHandler<AddToCartResult>() {

					@Override
					public void onSuccess(AddToCartResult t) {
						if (requesting) {
							dismissLoading();
						}
						onAddToCartResult(t);
					}

					@Override
					public void onFailure(String httpMessage, String errorCode) {
						if (requesting) {
							dismissLoading();
						}
						ToastUtil.show(httpMessage);
					}
				});
	}

	/**
	 * Track which dot is highlighted so onPageSelected can reset the previous one.
	 */
	private int previousPage = 0;
	private int currentPage = 0;
	/**
	 * Set from the checked radio button's tag and sent to addToCart; empty until an option is
	 * checked.
	 */
	String selectedSizeId = "";
	String selectedColorId = "";

	/**
	 * Inflates a new popup on each call and fills it from the product. Size and color rows are
	 * shown only for specs with options, and the share info and thumbnail request are set up here
	 * as well.
	 */
	private void buildSkuPopup(Product product) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View skuView = inflater.inflate(R.layout.layout_sku_popup, null);

		skuPopup = new PopupWindow(skuView,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		popupImage = (SimpleDraweeView) skuView
				.findViewById(R.id.sdvimg_popup_sku_image);
		popupName = (TextView) skuView
				.findViewById(R.id.txt_product_popup_sku_name_);
		popupPrice = (TextView) skuView.findViewById(R.id.product_price);

		sizeGroup = (LinearLayout) skuView
				.findViewById(R.id.linear_popup_sku_size_group);
		colorGroup = (LinearLayout) skuView
				.findViewById(R.id.linear_popup_sku_color_group);

		sizeTitleView = (TextView) skuView
				.findViewById(R.id.txt_popup_sku_size_title);
		colorTitleView = (TextView) skuView
				.findViewById(R.id.txt_popup_sku_color_title);

		sizeFlowLayout = (FlowLayout) skuView
				.findViewById(R.id.flowlayout_popup_sku_size);
		colorFlowLayout = (FlowLayout) skuView
				.findViewById(R.id.flowlayout_popup_sku_color);

		minusLayout = (RelativeLayout) skuView
				.findViewById(R.id.relative_product_amount_minus);

		quantityInput = (EditText) skuView
				.findViewById(R.id.txt_popup_sku_quanlity_text);
		plusLayout = (RelativeLayout) skuView
				.findViewById(R.id.relative_product_amount_plus);

		minusIcon = (ImageView) skuView
				.findViewById(R.id.img_popup_sku_plus_quanlity);
		plusIcon = (ImageView) skuView
				.findViewById(R.id.img_popup_sku_minus_quanlity);

		confirmButton = (Button) skuView.findViewById(R.id.btn_sku_ok);

		// All four popup controls route their clicks to onViewClick.
		quantityInput.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		minusLayout.setOnClickListener(this);
		plusLayout.setOnClickListener(this);

		// The input starts at the minimum with the cursor after the last digit.
		quantityInput.setText(String.valueOf(minQuantity));
		quantityInput.setSelection(quantityInput.getText().toString().length());
		quantityInput.clearFocus();
		quantityInput.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {

			}
		});
		// Each option becomes a RadioButton with a transparent check mark, the option name as text
		// and the option id as tag; the checked listener casts that tag back to Integer, so option
		// ids must be Integer values.
		if (product.getSizeSpec() != null
				&& product.getSizeSpec().getOptions() != null
				&& product.getSizeSpec().getOptions().size() != 0) {
			sizeGroup.setVisibility(View.VISIBLE);
			sizeTitleView.setText(product.getSizeSpec()
					.getName());
			for (int i = 0; i < product.getSizeSpec()
					.getOptions().size(); i++) {
				RadioButton layout = new RadioButton(this);
				layout.setButtonDrawable(android.R.color.transparent);
				layout.setBackgroundResource(R.drawable.qishi_c);
				layout.setText(((ProductOption) product.getSizeSpec()
						.getOptions().get(i))
						.getName());
				layout.setTextColor(Color.BLACK);
				layout.setTextSize(15);
				layout.setTag(
						((ProductOption) product.getSizeSpec()
								.getOptions().get(i))
								.getId());
				// 5 units of horizontal and 2 units of vertical padding per option chip, converted
				// through ScreenUtils.dip2px.
				layout.setPadding(ScreenUtils.dip2px(5),
						ScreenUtils.dip2px(2),
						ScreenUtils.dip2px(5),
						ScreenUtils.dip2px(2));

				sizeFlowLayout.addView(layout);
				layout.setOnCheckedChangeListener(sizeCheckedListener);
			}
		}

		if (product.getColorSpec() != null
				&& product.getColorSpec().getOptions() != null
				&& product.getColorSpec().getOptions().size() != 0) {
			colorGroup.setVisibility(View.VISIBLE);
			colorTitleView.setText(product.getColorSpec()
					.getName());
			for (int i = 0; i < product.getColorSpec().getOptions().size(); i++) {
				RadioButton layout = new RadioButton(this);
				layout.setButtonDrawable(android.R.color.transparent);
				layout.setBackgroundResource(R.drawable.qishi_c);
				layout.setText(((ProductOption) product.getColorSpec()
						.getOptions().get(i))
						.getName());
				layout.setTextColor(Color.BLACK);
				layout.setTextSize(15);
				layout.setTag(
						((ProductOption) product.getColorSpec()
								.getOptions().get(i))
								.getId());
				layout.setPadding(ScreenUtils.dip2px(5),
						ScreenUtils.dip2px(2),
						ScreenUtils.dip2px(5),
						ScreenUtils.dip2px(2));
				colorFlowLayout.addView(layout);
				layout.setOnCheckedChangeListener(colorCheckedListener);
			}
		}
		popupImage.setImageURI(Uri.parse(product.getImageUrl()));
		popupName.setText(product.getName());
		popupPrice.setText(String.format("¥ %.2f", product.getPrice()));

		// The share price is the raw value, so 12.5 is shared as "12.5" rather than in the
		// two-decimal format used on screen.
		shareInfo.setId(productId);
		shareInfo.setTitle(product.getName());
		shareInfo.setImageUrl(product.getImageUrl());
		shareInfo.setPrice(
				String.valueOf(product.getPrice()));
		shareInfo.setLinkUrl(product.getShareUrl());

		// fetch the product image as the share thumbnail
		Uri imageUri = Uri.parse(product.getImageUrl());
		com.facebook.imagepipeline.k.a_2 request = com.facebook.imagepipeline.k.d
				.a(imageUri).a(true).l();
		com.facebook.drawee.a.a.a_2
				.b().b(request, activityContext)
				.a(new ShareThumbnailSubscriber(this), com.facebook.common.c.a_2.a());

		// Resizes the popup's window when the keyboard opens so the quantity input stays
		// reachable.
		skuPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Registering the activity here makes every dismissal run onDismiss; together with the
		// outside-touchable flag and a background drawable, touches outside the popup close it.
		skuPopup.setOnDismissListener(this);
		skuPopup.setOutsideTouchable(true);
		skuPopup.setFocusable(true);
		skuPopup.setAnimationStyle(R.style.AnimationPreview);
		skuPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.pop_bg));
	}

	/**
	 * Must run after setContentView, because every lookup here searches the activity's content
	 * view.
	 */
	private void initViews() {
		productId = getIntent().getIntExtra("com.sylalin.app.intent.extra.product.id", -1);

		scrollView = (ObservableScrollView) findViewById(R.id.product_scrollview);

		topBar = (ProductTopbar) findViewById(R.id.product_top_layout);
		dimLayout = (RelativeLayout) findViewById(R.id.product_detail_dim);

		productName = (TextView) findViewById(R.id.product_name);
		priceView = (TextView) findViewById(R.id.product_price);
		originalPriceView = (TextView) findViewById(R.id.product_original_price);
		stockView = (TextView) findViewById(R.id.product_in_stock);
		subtitleView = (TextView) findViewById(R.id.product_subtitle);

		selectedSpecView = (TextView) findViewById(R.id.product_selected_sku);
		shareLayout = (RelativeLayout) findViewById(R.id.product_share_layout);
		descriptionToggleLayout = (RelativeLayout) findViewById(R.id.product_description_toggle_layout);

		descriptionText = (TextView) findViewById(R.id.product_description_text);

		webView = (WebView) findViewById(R.id.product_webview);

		imagePager = (ViewPager) findViewById(R.id.image_product_detail);

		anchorView = (ImageView) findViewById(R.id.img_product_detail_sku_anchor);

		contactButton = (Button) findViewById(R.id.btn_product_detail_contact);
		cartBadge = (TextView) findViewById(R.id.badge_product_detail_contact);
		buyButton = (Button) findViewById(R.id.btn_product_detail_sale);
		descriptionLayout = (RelativeLayout) findViewById(R.id.product_description_layout);
		toggleDescriptionButton = (Button) findViewById(R.id.product_description_toggle_button);

		dotIndicator = (OvalLayout) findViewById(R.id.product_image_indicator);
		detailLayout = (LinearLayout)findViewById(R.id.product_detail_layout);

		// The badge is hidden for a count of zero or less, otherwise it shows the count, capped as
		// "99+".
		if (UserSession.getCartCount() <= 0) {
			cartBadge.setVisibility(View.GONE);
		}
		else {
			cartBadge.setText(UserSession.getCartCount() > 99 ? "99+" : String
					.valueOf(UserSession.getCartCount()));
		}

		// The listener removes itself on its first call, so the bar heights are measured exactly
		// once, after layout has given them real sizes.
		ViewTreeObserver vto = contactButton.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				contactButton.getViewTreeObserver()
						.removeOnGlobalLayoutListener(this);
				
				topBarHeight = topBar.getHeight();
				
				bottomBarHeight = contactButton.getHeight();
				
			}
		});

		initWebView();

		// -1 is MATCH_PARENT; with focus off, the web view does not take focus from the scroll
		// view.
		webView.getLayoutParams().height = -1;
		webView.setFocusable(false);

		scrollView.setScrollViewListener(this);
		imagePager.setOnPageChangeListener(this);
		buyButton.setOnClickListener(this);
		contactButton.setOnClickListener(this);
		imagePager.setOnClickListener(this);
	}

	/**
	 * Before API 19 image loading is switched off until the first page finishes, then turned back
	 * on in onPageFinished; from API 19 images load from the start.
	 */
	private void initWebView() {

		final WebSettings settings = webView.getSettings();
		if (Build.VERSION.SDK_INT >= 19) {
			settings.setLoadsImagesAutomatically(true);
		} else {
			settings.setLoadsImagesAutomatically(false);
		}

		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 开启 DOM storage API 功能
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		// 多窗口
		settings.setSupportMultipleWindows(true);

		// 地理定位
		settings.setGeolocationEnabled(true);
		settings.setSupportZoom(false);

		settings.setAppCacheEnabled(true);
		settings.setDatabaseEnabled(true);

		/*
		 * 隐藏掉放大缩小的Button
		 */

		webView.getSettings().setUseWideViewPort(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setAppCachePath(StorageUtils.getWebCacheDir());
		// Caps the web app cache at 5 MB (5 × 1024 × 1024 bytes).
		webView.getSettings().setAppCacheMaxSize(5 * 1024 * 1024);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (!settings.getLoadsImagesAutomatically()) {
					settings.setLoadsImagesAutomatically(true);
				}
			}
		});

		webView.setWebChromeClient(new WebChromeClient());
	}

	/**
	 * Every branch is wrapped in ClickUtils.isFastDoubleClick so rapid repeat taps are ignored.
	 */
	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.product_top_left_button:
		case R.id.product_top_right_button:

			if (!ClickUtils.isFastDoubleClick()) {
				// Scrolls so the top of the content after detailLayout sits just under the top
				// bar; onScrollChanged uses the same offset to switch the bar label.
				scrollView.smoothScrollTo(0, detailLayout.getHeight() - topBar.getHeight());
			}
			break;
		case R.id.product_share_layout:
			if (!ClickUtils.isFastDoubleClick()) {
				// Opens the SKU popup under the anchor image; the dim layer follows only if the
				// popup is still open after the delay.
				skuPopup.showAsDropDown(anchorView);
				showDimLayoutDelayed();
			}
			break;
		case R.id.product_description_toggle_layout:
			if (!ClickUtils.isFastDoubleClick()) {
				// Toggles the description block, filling its text from the stored description each
				// time it opens and swapping the arrow background.
				if (descriptionLayout.getVisibility() == View.GONE) {
					descriptionLayout.setVisibility(View.VISIBLE);
					descriptionText.setText(description);
					toggleDescriptionButton
							.setBackgroundResource(R.drawable.pull_up_btn);
				}
				else {
					descriptionLayout.setVisibility(View.GONE);
					toggleDescriptionButton
							.setBackgroundResource(R.drawable.pull_the_button);
				}
			}
			break;
		case R.id.btn_product_detail_contact:
			if (!ClickUtils.isFastDoubleClick()) {
				if (!requesting) {
					SylalinApplication.getInstance().openShoppingCart();
				}
			}
			break;

		case R.id.btn_product_detail_sale:
			if (!ClickUtils.isFastDoubleClick()) {
				// Checks run in order: size, then color, then minimum quantity, and the first
				// failure stops. A spec still counts as unchosen after an earlier pick was
				// dismissed only when no option was ever checked.
				if (!TextUtils.isEmpty(selectedSizeName)
						&& !sizeSelected) {
					ToastUtil.show(getResources().getString(
							R.string.please_select_friendly_text)
							+ selectedSizeName);

					if (!skuPopup.isShowing()) {
						skuPopup.showAsDropDown(anchorView);
						showDimLayoutDelayed();
					}
					break;
				}
				else if (!TextUtils.isEmpty(selectedColorName)
						&& !colorSelected) {
					ToastUtil.show(getResources().getString(
							R.string.please_select_friendly_text)
							+ selectedColorName);

					if (!skuPopup.isShowing()) {
						skuPopup.showAsDropDown(anchorView);
						showDimLayoutDelayed();
					}
					break;
				}
				else if (Integer.parseInt(quantity) < minQuantity) {
					// The quantity checked here is the last committed value, not the raw input
					// text.
					ToastUtil.show(String.format(
							getString(R.string.minimal_order_quantity_x),
							minQuantity));
					break;
				}
				else {
					// Starts the jump animation toward the computed popup height; when it
					// completes, jumpToastCallback adds the item to the cart.
					JumpToast.setTargetPosition(getPopupHeight(), 120);
					JumpToast.setJumpToastInter(jumpToastCallback);
					JumpToast.showMessage("");
				}
			}
			break;

		case R.id.relative_product_amount_minus:
			if (!ClickUtils.isFastDoubleClick()) {

				// An empty input is reset to 1; otherwise the count drops by one only while the
				// input is above the minimum.
				if (TextUtils.isEmpty(quantityInput.getText().toString())) {
					selectedQuantity = 1;
					quantityInput.setText(String.valueOf(selectedQuantity));
				}
				else {
					if (Integer.parseInt(quantityInput.getText().toString()) > minQuantity) {
						selectedQuantity--;
						// Example: with minimum 2 and selectedQuantity 2 while the input shows 3,
						// the decrement gives 1, which is clamped back to 2 and a toast is shown
						// without updating the text.
						if (selectedQuantity < minQuantity) {
							selectedQuantity = minQuantity;
							ToastUtil.show(String.format(getString(R.string.minimal_order_quantity_x), minQuantity));
							break;
						}
						quantityInput.setText(String.valueOf(selectedQuantity));
					}
					else {
						ToastUtil.show(String.format(getString(R.string.minimal_order_quantity_x), minQuantity));
					}
				}
				// Re-reads the input so quantity always matches what the user sees; parsing also
				// drops leading zeros, so "007" becomes "7".
				quantity = String.valueOf(Integer.parseInt(quantityInput
						.getText().toString()));
			}
			break;

		case R.id.relative_product_amount_plus:
			if (!ClickUtils.isFastDoubleClick()) {

				if (TextUtils.isEmpty(quantityInput.getText().toString())) {
					selectedQuantity = 1;
					quantityInput.setText(String.valueOf(selectedQuantity));
				}
				else {
					// Increments only while the input is below 999.
					if (Integer.parseInt(quantityInput.getText().toString()) < maxQuantity) {
						selectedQuantity++;
						quantityInput.setText(String.valueOf(selectedQuantity));
					}
				}
				quantity = String.valueOf(Integer.parseInt(quantityInput
						.getText().toString()));
			}
			break;
			
		case R.id.txt_popup_sku_quanlity_text:
			if (!ClickUtils.isFastDoubleClick()) {
				// Keeps the cursor after the last digit when the field is tapped.
				quantityInput.setSelection(quantityInput.getText().toString().length());
			}
			break;

		case R.id.btn_sku_ok:
			if (!ClickUtils.isFastDoubleClick()) {
				// Here a spec counts as present when its row is visible, which buildSkuPopup sets
				// only for specs that have options.
				if (sizeGroup.getVisibility() == View.VISIBLE && !sizeSelected) {
					ToastUtil.show(getResources().getString(
							R.string.please_select_friendly_text)
							+ selectedSizeName);
					break;
				}
				else if (colorGroup.getVisibility() == View.VISIBLE
						&& !colorSelected) {
					ToastUtil.show(getResources().getString(
							R.string.please_select_label_text)
							+ selectedColorName);
					break;
				}
				
				// An empty or zero quantity is reset to 1 with a warning, and nothing is added on
				// that tap.
				if (TextUtils.isEmpty(quantityInput.getText().toString()) || Integer.parseInt(quantityInput.getText().toString()) == 0) {
					quantityInput.setText(String.valueOf(1));
					ToastUtil.show(getResources().getString(R.string.product_param_zero));
				}else {
					
					// Hides the keyboard, commits the typed quantity, rejects it if below the
					// minimum, and otherwise starts the same jump animation as the buy button.
					KeyboardUtils.hideKeyboard(quantityInput);
					quantity = String.valueOf(Integer.parseInt(quantityInput.getText().toString()));
					if (Integer.parseInt(quantity) < minQuantity) {
						ToastUtil.show(String.format(
								getString(R.string.minimal_order_quantity_x),
								minQuantity));
						break;
					}
					JumpToast.setTargetPosition(getPopupHeight(), 120);
					JumpToast.setJumpToastInter(jumpToastCallback);
					JumpToast.showMessage("");

				}
			}
			break;
		}
	}

	/**
	 * Reacts only to a button becoming checked: it stores that option's id for the add to cart
	 * request and its name for the summary line shown after dismissal.
	 */
	private CompoundButton.OnCheckedChangeListener sizeCheckedListener = new CompoundButton.OnCheckedChangeListener()
	{
		public void onCheckedChanged(CompoundButton button, boolean isChecked)
		{
			if (isChecked) {
				selectedSizeId = String.valueOf((Integer) ((RadioButton) button).getTag());
				pendingSizeName = ((RadioButton) button).getText().toString();
				sizeSelected = true;
			}
		}
	};
	private CompoundButton.OnCheckedChangeListener colorCheckedListener = new CompoundButton.OnCheckedChangeListener()
	{
		public void onCheckedChanged(CompoundButton button, boolean isChecked)
		{
			if (isChecked) {
				selectedColorId = String.valueOf((Integer) ((RadioButton) button).getTag());
				pendingColorName = ((RadioButton) button).getText().toString();
				colorSelected = true;
			}
		}
	};

	// ------------ ScrollViewListener ------------
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {

		// The top bar moves through levels 0 to 3 with scroll depth: y 250 gives level 2, y 400
		// gives level 3. A y from 1 to 99 changes nothing, so the last level stays until the view
		// is back at 0.
		if (y >= 320) {
			topBar.setAlpha(3);
		}
		else if (y >= 200) {
			topBar.setAlpha(2);
		}
		else if (y >= 100) {
			topBar.setAlpha(1);
		}
		else if (y == 0) {
			topBar.setAlpha(0);
		}
		
		// The bar label switches once the scroll reaches the offset that the top bar buttons
		// scroll to.
		if (y >= detailLayout.getHeight() - topBar.getHeight()) {
			topBar.changeText(0);
		}else {
			topBar.changeText(1);
		}
	}

	// ------------ End ScrollViewListener ------------
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// Results are forwarded to the Weibo handler only when they are RESULT_OK.
		if (weiboShareHandler != null) {
			if (resultCode == Activity.RESULT_OK) {
				weiboShareHandler.a(requestCode,
						resultCode, data);
			}
		}
		// Result code 7 carries the chosen chat group as a serializable extra; the product is then
		// shared to that group's id.
		if (resultCode == 7) {

			if (data != null && data.getExtras() != null) {
				final ChatGroup g = (ChatGroup) data.getExtras()
						.getSerializable(
								"demo.intent.extra.chatroom.messagegroupdata");
				ShareHelper.shareToChatGroup(activityContext, productId,
						g.getGroupId());
			}
		}
	}

	/**
	 * Views are bound before the fetch starts, because the fetch's success callback writes into
	 * them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		setContentView(R.layout.activity_product_detail);

		EventBus.getDefault().a(this);

		initViews();

		fetchProduct(true);

		activityContext = this;

		weiboShareHandler = new com.sina.weibo.sdk.auth.sso.SsoHandler(this, new com.sina.weibo.sdk.auth.AuthInfo(activityContext, "YOUR_WEIBO_APP_KEY", "http://www.shop.example/oauth/weibo/successcallback/", ""));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		EventBus.getDefault().b(this);

	}

	/**
	 * Commits the pending option names and refills an empty input with the minimum. The summary
	 * shows the minimum when the input is below it, e.g. with minimum 2 and input "1" it shows 2;
	 * otherwise it shows the committed quantity.
	 */
	@Override
	public void onDismiss() {
		if (!TextUtils.isEmpty(pendingSizeName)) {
			selectedSizeName = pendingSizeName;
		}
		if (!TextUtils.isEmpty(pendingColorName)) {
			selectedColorName = pendingColorName;
		}

		if (TextUtils.isEmpty(quantity) || TextUtils.isEmpty(quantityInput.getText().toString())) {
			quantityInput.setText(String.valueOf(minQuantity));
		}
		
		if (Integer.parseInt(quantityInput.getText().toString()) < minQuantity) {
			selectedSpecView.setText(selectedSizeName + " " + selectedColorName + " "
					+ String.format(getResources().getString(R.string.selected_x_x_quantity_x), minQuantity));
		}else {
			selectedSpecView.setText(selectedSizeName + " " + selectedColorName + " "
					+ String.format(getResources().getString(R.string.selected_x_x_quantity_x), quantity));
		}
		
		// The dim layer is hidden on every dismissal, including the one triggered after a
		// successful add to cart.
		dimLayout.setVisibility(View.GONE);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The modulo keeps the index inside the adapter's range: with 4 images, position 5 maps to
		// dot 1. The previous dot is reset before the new one is highlighted.
		currentPage = position % imageAdapter.getCount();
		dotIndicator.setDotNormalAd(previousPage, R.drawable.rectangle);
		dotIndicator.setDotFocusedAd(currentPage, R.drawable.square);
		previousPage = currentPage;
	}

	/**
	 * Delivered on the main thread: 0 scrolls to the top, 1 scrolls to the detail section, 2
	 * closes the page and 3 opens the share dialog; other types are ignored.
	 */
	public void onEventMainThread(ProductEvent e) {
		switch (e.type) {
		case 0:
			scrollView.smoothScrollTo(0, 0);
			break;
		case 1:
			scrollView.smoothScrollTo(0, detailLayout.getHeight() - topBar.getHeight());
			break;
		case 2:
			finish();
			break;
		case 3:
			showShareDialog();
			break;
		default:
			break;
		}
	}
	
	// dims the page shortly after the SKU popup has been shown
	final void showDimLayoutDelayed() {

		// After 600 ms the page is dimmed only if the popup is still showing, so closing it
		// quickly leaves the page undimmed.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (skuPopup != null && skuPopup.isShowing()) {
					dimLayout.setVisibility(View.VISIBLE);
				}
			}

		}, 600L);
	}

	/**
	 * Created with the thread that constructs the activity, so the delayed dim runnable runs on
	 * the main thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
		}
	};
	
	/**
	 * The dialog is built and filled once, on first use; later calls show the same instance.
	 */
	private void showShareDialog() {
		if (shareDialog == null) {
			shareDialog = new CustomDialog(activityContext, new DialogShare(
					activityContext));
			shareDialog
					.setSelectionListener(shareSelectionListener);
			BannerData bData = ShareDataFactory
					.create(activityContext,
							"ALL_WITH_CHAT");
			com.sylalin.app.model.Intent intent = new com.sylalin.app.model.Intent();
			intent.putExtra(
					"demo.extra.share.is.from.webview",
					true);
			bData.setIntent(intent);

			shareDialog.populate(bData);
		}

		shareDialog.show();

	}
	
	/**
	 * Screen height minus both bar heights and ScreenUtils.dip2px(50); e.g. a 1920 screen with
	 * bars of 150 and 140 and a converted 150 gives 1480.
	 */
	private int getPopupHeight() {
		return ScreenUtils.getScreenHeight() - topBarHeight - bottomBarHeight - ScreenUtils.dip2px(50);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refreshes the badge whenever the page comes back to the foreground, since the count in
		// UserSession may change while another screen is showing.
		if (UserSession.getCartCount() <= 0) {
			cartBadge.setVisibility(View.GONE);
		}
		else {
			cartBadge.setText(UserSession.getCartCount() > 99 ? "99+" : String
					.valueOf(UserSession.getCartCount()));
		}
	}
}
