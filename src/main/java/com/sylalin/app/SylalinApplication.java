/*
 * Holds app-wide state and acts as a navigation hub. onCreate initialises the image libraries,
 * stores a static context and the singleton, and runs one-time app initialisation. Activities
 * register in a static list and report visibility flags by class name, so finish-all and
 * visibility checks can run from anywhere. Bitmap caches and the per-user message session are
 * built lazily on first request. The open methods start screens from the application context, so
 * each adds FLAG_ACTIVITY_NEW_TASK, as Android requires outside an Activity.
 */
package com.sylalin.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.view.Display;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenriro.R;
import com.sylalin.app.data.UserSession;
import com.sylalin.app.model.AssetConfig;
import com.sylalin.app.request.AccountApi;
import com.sylalin.app.request.AddressRequest;
import com.sylalin.app.server.MessagePingService;
import com.sylalin.app.stats.Analytics;
import com.sylalin.app.ui.account.CouponActivity;
import com.sylalin.app.ui.account.LoginActivity;
import com.sylalin.app.ui.alliance.Loft;
import com.sylalin.app.ui.alliance.league.LeagueActivity;
import com.sylalin.app.ui.alliance.league.LeagueAllyActivity;
import com.sylalin.app.ui.alliance.league.RebateActivity;
import com.sylalin.app.ui.message.MessageActivity;
import com.sylalin.app.ui.shop.OrderPackActivity;
import com.sylalin.app.ui.shop.ProductDetailActivity;
import com.sylalin.app.ui.shop.ShoppingCartActivity;
import com.sylalin.app.ui.upgrade.UpgradeVersionActivity;
import com.sylalin.app.ui.usercenter.LogisticsDetailWebActivity;
import com.sylalin.app.ui.usercenter.OrderPackListActivity;
import com.sylalin.app.utils.FileUtils;
import com.sylalin.app.utils.ImageLoaderHelper;
import com.sylalin.app.utils.ScreenUtils;
import com.sylalin.app.utils.StorageUtils;
import com.sylalin.app.utils.startup.AppInitializer;
import com.sylalin.app.widget.JumpToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import message.MessageDbHelper;
import message.MessageDbMaster;
import message.MessageSession;

public class SylalinApplication extends Application {

	/**
	 * Assigned once in onCreate; getContext returns null before that.
	 */
	private static Context appContext;

	/**
	 * Built on the first getBitmapCache call.
	 */
	private LruCache<String, Bitmap> bitmapCache = null;

	/**
	 * Keyed by class name, so two live instances of one activity class share a single flag, and
	 * the last call wins.
	 */
	private HashMap<String, Boolean> activityFlags = new HashMap<String, Boolean>();
	
	private static SylalinApplication instance;

	private Handler mainHandler = new Handler();

	private DisplayMetrics displayMetrics = null;

	/**
	 * Groups 0, 1 and 2 hold the decoded primary, secondary and tertiary asset bitmaps.
	 */
	private LinkedHashMap<Integer, LinkedHashMap<String, Bitmap>> bitmapCacheGroups = new LinkedHashMap<Integer, LinkedHashMap<String, Bitmap>>();

	public static int STATE_IDLE = 0;
	public static int STATE_ACTIVE = 1;

	/**
	 * Per isLoggedIn, 1 means logged in and any other value, including 2 from logout, means logged
	 * out. It starts at 1.
	 */
	private int sessionState = 1;

	private Activity topActivity = null;	
	/**
	 * Static and shared by every caller; addActivity appends to it, and duplicates are kept.
	 */
	public static List<Activity> activityStack = new LinkedList<Activity>();
	public MessageSession messageStore;
	private Loft loftActivity;

	private void cleanOldCache() {
		if(FileUtils.exists(StorageUtils.getOldCacheDir())){
			FileUtils.delete(StorageUtils.getOldCacheDir());
		}
		
	}
	
	/**
	 * Example: a 64 MB memory class gives 67108864 / 6 = 11184810. A 16 MB class gives 2796202,
	 * which is raised to the 8 MB floor of 8388608.
	 */
	private void initBitmapCache() {
		final int REFERENCE = 1024 * 1024;
		int memClass = ((ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass()
				* REFERENCE;
		int dispatchedMem = memClass / 6;
		dispatchedMem = Math.max(8 * REFERENCE, dispatchedMem);

		bitmapCache = new BitmapLruCache(this, dispatchedMem);
	}

	/**
	 * Decodes all three groups in one pass, so the first request for any group pays for all three.
	 * Existing entries under keys 0 to 2 are replaced.
	 */
	private void preloadBitmaps() {
		AssetConfig config;
		Map<String, String> assets;
		LinkedHashMap<String, Bitmap> bitmaps;
		config = AssetConfig.getInstance();
		assets = config.getPrimaryAssets();
		bitmaps = this.decodeAssetBitmaps(assets);
		this.bitmapCacheGroups.put(0, bitmaps);

		config = AssetConfig.getInstance();
		assets = config.getSecondaryAssets();
		bitmaps = this.decodeAssetBitmaps(assets);
		this.bitmapCacheGroups.put(1, bitmaps);

		config = AssetConfig.getInstance();
		assets = config.getTertiaryAssets();
		bitmaps = this.decodeAssetBitmaps(assets);
		this.bitmapCacheGroups.put(2, bitmaps);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Fresco.initialize(this);
		// getContext must return a value before ImageLoaderHelper.init runs below, because that
		// call reads it.
		if (appContext == null) {
			appContext = this.getApplicationContext();
		}

		JumpToast.init(this);

		// Assigned before initialisation, because decodeAssetBitmaps and other callers reach the
		// app through getInstance.
		SylalinApplication.instance = this;
		if (AppState.initialized == false) {
			AppInitializer.getInstance().init(this);
		}
		this.cleanOldCache();

		/**
		 * 初始化图片加载
		 */
		ImageLoaderHelper.init(SylalinApplication.getContext(),
				ImageLoaderHelper.buildOptions(
						true, 
						R.drawable.ic_default_product, 
						R.drawable.ic_default_product, R.drawable.ic_default_product,
						-1, -1),
				new File(StorageUtils.getImageCacheDir(SylalinApplication.getContext())), false);

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}

	/**
	 * Each asset is decoded, scaled to a square whose side is the dip-converted integer resource,
	 * and stored under its name. Unreadable or undecodable assets are skipped, so the result can
	 * have fewer entries than the input map.
	 */
	private LinkedHashMap<String, Bitmap> decodeAssetBitmaps(
			Map<String, String> assets) {
		Set<String> keys = assets.keySet();
		List<String> keyList = new ArrayList<String>();
		keyList.addAll(keys);
		LinkedHashMap<String, Bitmap> bitmapCache = new LinkedHashMap<String, Bitmap>();
		for (String imageName : keyList) {
			String imagePath = assets.get(imageName);
			AssetManager assetManager = SylalinApplication.getInstance().getAssets();
			InputStream inputStream = null;
			try {
				inputStream = assetManager.open(imagePath);
				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
				if (bitmap != null) {
					Bitmap result = Bitmap.createScaledBitmap(bitmap,
							ScreenUtils.dipToPx(getResources().getInteger(R.integer.time_1000)), 
							ScreenUtils.dipToPx(getResources().getInteger(R.integer.time_1000)),
							true);
					// createScaledBitmap can return the same object when the size already matches;
					// it is recycled only when a new bitmap was made.
					if (bitmap != result) {
						bitmap.recycle();
					} else {
						result = bitmap;
					}
					bitmapCache.put(imageName, result);
				}
			} catch (IOException e) {

			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
					}
				}
			}

		}
		return bitmapCache;
	}

	public static Context getContext() {
		return appContext;
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static synchronized SylalinApplication getInstance() {
		return SylalinApplication.instance;
	}

	public Loft getLoft() {
		return loftActivity;
	}

	public void setLoftActivity(Loft loftActivity) {
		this.loftActivity = loftActivity;
	}

	/**
	 * Also starts the message ping service, which logout does not stop.
	 */
	public void login() {
		this.sessionState = 1;
		MessagePingService.startPing();
	}

	public void logout() {
		this.sessionState = 2;
	}

	public boolean isLoggedIn() {
		if (sessionState == 1) {
			return true;
		} else if (sessionState == 2) {
			return false;
		} else {
			return false;
		}
	}

	public void openOrderPack(int packId) {
		Intent intent = new Intent(this, OrderPackActivity.class);
		intent.putExtra("com.sylalin.app.intent.extra.packid", packId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void setSessionState(int state) {
		this.sessionState = state;
	}

	public void setTopActivity(Activity activity) {
		this.topActivity = activity;
	}

	public Activity getTopActivity() {
		return this.topActivity;
	}

	/**
	 * The optional redirect is nested as a Parcelable extra under redirectIntentKey for the login
	 * screen to read.
	 */
	public void openLogin(Intent redirectIntent) {
		Intent intent = new Intent(this, LoginActivity.class);
		if (redirectIntent != null) {
			intent.putExtra("redirectIntentKey", redirectIntent);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public Handler getHandler() {
		return this.mainHandler;
	}

	public void openLeagueAlly(long userId) {
		Intent intent = new Intent();
		// The user id is passed as a decimal string, not as a long.
		intent.putExtra("userid", "" + userId);
		intent.setClass(this, LeagueAllyActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void dialPhone(String phone) {
		Uri uri = Uri.parse("tel:" + phone);
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Records an analytics event with code 1 and the class name before adding the activity to the
	 * list.
	 */
	public void addActivity(Activity activity) {
		Analytics.getInstance().record(1, activity.getClass().getName());
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		// Removes only the first matching entry.
		if (activityStack.contains(activity)) {
			activityStack.remove(activity);
		}
	}

	/**
	 * Opens a writable database named for the given user, and the new session replaces any earlier
	 * messageStore.
	 */
	public void initMessageDatabase(String userId) {
		MessageDbHelper helper = new MessageDbHelper(this, userId,
				null);
		SQLiteDatabase db = helper.getWritableDatabase();
		messageStore = new MessageDbMaster(db)
				.newSession();
	}

	/**
	 * Calls finish on each entry but leaves the list unchanged. Any exception, including one from
	 * the iterator if the list changes mid-loop, is printed and ends the loop early.
	 */
	public void finishAllActivities() {
		try {
			for (Activity activity : activityStack) {
				if (activity != null) {
					activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param activity
	 *            当前的activity，使用getClass().getName()来获取对应名称
	 * @param visible
	 *            控制可视
	 */
	public void setActivityFlag(Activity activity, boolean visible) {
		if (activityFlags
				.containsKey(activity.getClass().getName())) {
			activityFlags.remove(activity.getClass()
					.getName());
			activityFlags.put(activity.getClass().getName(),
					visible);
		} else {
			activityFlags.put(activity.getClass().getName(),
					visible);
		}
	}

	/**
	 * Returns true if any class is flagged visible; an empty map gives false.
	 */
	public boolean hasVisibleActivity() {
		for (Map.Entry<String, Boolean> entry : this.activityFlags.entrySet()) {
			if (entry.getValue()) {
				return true;
			}
		}
		return false;
	}

	public void openShoppingCart() {
		Intent intent = new Intent(this, ShoppingCartActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void openMessages() {
		Intent intent = new Intent(this, MessageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void openLeague() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Requires a non-null top activity, which is used only to resolve the component.
		intent.setClass(this.getTopActivity(), LeagueActivity.class);
		startActivity(intent);
	}

	public void openRebate() {
		Intent intent = new Intent();
		intent.setClass(this.getTopActivity(), RebateActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void refreshAds() {
		AddressRequest.request(new RefreshAdsCallback(this));
	}

	public void loadHomeData() {
		AccountApi.requestHomeData(new HomeDataCallback(this));
	}

	public void loadUserData() {
		AccountApi.requestUserData(new UserDataCallback(this));
	}

	public void openProductDetail(int productId) {
		Intent intent = new Intent(this, ProductDetailActivity.class);
		intent.putExtra("com.sylalin.app.intent.extra.product.id", productId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Same loop as finishAllActivities, except that every Loft instance stays open.
	 */
	public void finishActivitiesExceptLoft() {
		try {
			for (Activity activity : activityStack) {
				// 只结束非Loft的Activity
				if (activity != null && !(activity instanceof Loft)) {
					activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void openBrowser(String url) {
		Intent intent = new Intent();
		intent.setAction("com.sylalin.app.intent.action.url");
		intent.putExtra("com.sylalin.app.intent.extra.Broswer.Url", url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void openBrowserWithType(String url, int type) {
		Intent intent = new Intent();
		intent.setAction("com.sylalin.app.intent.action.url");
		intent.putExtra("com.sylalin.app.intent.extra.Broswer.Url", url);
		intent.putExtra("com.sylalin.app.intent.extra.Broswer.type", type);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Lazily opens the database for the stored user id if no session exists yet.
	 */
	public MessageSession getMessageStore() {
		if (this.messageStore == null) {
			this.initMessageDatabase(UserSession.getUserId());
		}
		return this.messageStore;
	}

	/**
	 * Requires a Loft registered through setLoftActivity; its tab is set before the intent starts.
	 */
	public void openLoftTab(Context context, int tab) {
		final Intent intent = new Intent(context, Loft.class);
		this.getLoft().setCurrentTab(tab);
		context.startActivity(intent);
	}

	public void openLogisticsDetail(String url) {
		Intent intent = new Intent(this, LogisticsDetailWebActivity.class);
		intent.putExtra("com.sylalin.app.intent.extra.jumpurl", url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Requires a non-null top activity. If the upgrade screen is already on top, nothing happens;
	 * otherwise every listed activity is finished first.
	 */
	public void openUpgradeActivity() {
		if (!this.getTopActivity().getClass().getName()
				.equals(UpgradeVersionActivity.class.getName())) {
			this.finishAllActivities();
			Intent intent = new Intent(this, UpgradeVersionActivity.class);

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	public void openCoupon(int couponType) {
		Intent intent = new Intent(this, CouponActivity.class);
		intent.putExtra("gmlm.extra.order.coupon.type", couponType);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

	}

	public void openOrderPackList(int status) {
		UserSession.setOrderListStatus(status);
		Intent intent = new Intent(this, OrderPackListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * The first real reading is cached. The 480x800 fallback is not cached, so a later call can
	 * still read the real screen once a top activity exists.
	 */
	public DisplayMetrics getDisplayMetrics() {
		DisplayMetrics metrics;
		if (this.displayMetrics != null) {
			metrics = this.displayMetrics;
		} else if (this.getTopActivity() != null) {
			Display display = this.getTopActivity().getWindowManager()
					.getDefaultDisplay();
			metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			this.displayMetrics = metrics;
		} else {
			metrics = new DisplayMetrics();
			metrics.widthPixels = 480;
			metrics.heightPixels = 800;
		}
		return metrics;
	}

	/**
	 * Synchronized so that concurrent first calls do not decode the assets twice; any non-empty
	 * group map counts as loaded.
	 */
	public synchronized Map<String, Bitmap> getPrimaryBitmaps() {
		if (this.bitmapCacheGroups != null && this.bitmapCacheGroups.size() > 0) {
			return this.bitmapCacheGroups.get(0);
		}
		this.preloadBitmaps();
		return this.bitmapCacheGroups.get(0);
	}

	public synchronized Map<String, Bitmap> getSecondaryBitmaps() {
		if (this.bitmapCacheGroups != null && this.bitmapCacheGroups.size() > 0) {
			return this.bitmapCacheGroups.get(1);
		}
		this.preloadBitmaps();
		return this.bitmapCacheGroups.get(1);
	}

	public synchronized Map<String, Bitmap> getTertiaryBitmaps() {
		if (this.bitmapCacheGroups != null && this.bitmapCacheGroups.size() > 0) {
			return this.bitmapCacheGroups.get(2);
		}
		this.preloadBitmaps();
		return this.bitmapCacheGroups.get(2);
	}

	/**
	 * Synchronized so that only one cache is ever created.
	 */
	public synchronized LruCache<String, Bitmap> getBitmapCache() {
		if (bitmapCache == null) {
			/* init bitmap cache */
			initBitmapCache();
		}
		return bitmapCache;
	}

	/**
	 * Only NameNotFoundException is caught; the result is the GUIMI_CHANNEL meta-data string, or
	 * the initial value if that lookup fails.
	 */
	public String getChannelName() {
		String channelVal = ""; 
		try {
			channelVal = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("GUIMI_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channelVal;
	}
	
}
