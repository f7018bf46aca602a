/*
 * Serves as the process-wide Android Application and shared hub: onCreate sets the static instance
 * and context first, then starts image loading, crash handling, the HTTP client and analytics,
 * which read that context through getApplication(). A static list of live activities, filled by
 * addActivity and emptied by removeActivity, lets the finishing helpers and gotoLoft act on the
 * whole stack. activityResumed and activityPaused flip a status that isActivityForeground reads.
 * Bitmap LRU cache, emoji bitmaps, display metrics and the per-user DAO session are built lazily
 * on first request and then kept. The request helpers pass server results on to toasts, EventBus
 * posts or static model fields.
 */
package com.ixnefen.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenriro.R;
import com.callaRen.MainApplicationLogic;
import com.spinytech.macore.MaApplication;
import com.ixnefen.app.constants.UtanAppConstants;
import com.ixnefen.app.db.repository.function.MessageFunctionRepository;
import com.ixnefen.app.manager.AccountManager;
import com.ixnefen.app.manager.HomePageManager;
import com.ixnefen.app.manager.MessageManager;
import com.ixnefen.app.model.homepage.AdvBananerListModel;
import com.ixnefen.app.model.homepage.HomePageShareModel;
import com.ixnefen.app.module.emojj.EmojiMap;
import com.ixnefen.app.module.upgrade.UpgradeVersionActivity;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.sdk.utananalytics.AlyticsAgent;
import com.ixnefen.app.sdk.utancommon.App;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.utannet.DefaultHeader;
import com.ixnefen.app.sharedPreference.LogSharedPreference;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.socket.v1.MessagePingService;
import com.ixnefen.app.socket.v1.UdouMessage;
import com.ixnefen.app.ui.activity.shop.BlogerPersonalCenterActivity;
import com.ixnefen.app.ui.activity.shop.BloggerDetailActivity;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.dialog.DialogLoading;
import com.ixnefen.app.ui.fragment.tab.Loft;
import com.ixnefen.app.ui.view.JumpToast;
import com.ixnefen.app.utils.FileManager;
import com.ixnefen.app.utils.FileUtils;
import com.ixnefen.app.utils.ImageLoaderUtils;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.CrashHandler;
import com.ixnefen.app.utils.log.UtanToast;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import message.DaoMaster;
import message.DaoSession;
import message.GroupList;
import message.SystemMessage;

import okhttp3.OkHttpClient;

public class UtanApplication extends MaApplication
{

	/**
	 * Set in onCreate, so getInstance() returns null if called before the framework has created
	 * the application.
	 */
	private static UtanApplication mApplication;

	private Loft mLoft;// 主界面

	/** Android activity manage function */
	public static List<Activity> mList = new LinkedList<Activity>();
	private Activity mActivity;
	private LruCache<String, Bitmap> mAppBitmapCache = null;

	/**
	 * Keyed by activity class name, so several instances of one class share a single flag and the
	 * last addActivityStatus call wins.
	 */
	private HashMap<String, Boolean> mMapActivity = new HashMap<String, Boolean>();
	private static Context mAppContext;
	private Handler mHandler;
	private DisplayMetrics mDisplayMetrics;
	private LinkedHashMap<Integer, LinkedHashMap<String, Bitmap>> mEmotionsPic;

	public static SystemMessage promotionSystemMessage = null;//推广
	public static boolean isShowingPromotionDialog = false;
	public static UdouMessage udouMessage = null;//udou信息
	public static boolean isShowingUdouMessage = false;


	public static int welfareLogin = 0;

	// Activity action status
	public static final int STATUS_RUNNING = 1;
	public static final int STATUS_HOME = 2;

	private int mStatus = STATUS_RUNNING;

	public static AdvBananerListModel mAdvBananerListModel;
	public static HomePageShareModel mHomePageShareModel;
	public static int isFromLevel = 1;

	public CustomDialog mLoading;
	public DaoSession mDaoSession;
	public static synchronized UtanApplication getInstance() {
		return mApplication;
	}

	public static Context getApplication() {
		return mAppContext;
	}

	public UtanApplication() {
		mHandler = new Handler();
		mDisplayMetrics = null;
		mEmotionsPic = new LinkedHashMap<Integer, LinkedHashMap<String, Bitmap>>();
	}

	public void addActivity(Activity activity) {
		// Records the class name in the trace log before the activity joins the stack.
		LogSharedPreference.getInstance().recordTrace(1, activity.getClass().getName());
		mList.add(activity);
	}

	/** exit app, and kill process */
	public void exitApp() {
		try {
			for (Activity activity : mList) {
				if (activity != null) {
					activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs even if finishing an activity throws, so the process is always killed.
			System.exit(0);
		}
	}

	public void closeActivity() {
		try {
			for (Activity activity : mList) {
				if (activity != null) {
					activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void closeActivityFilterLoft() {
		try {
			for (Activity activity : mList) {
				// Finishes every tracked activity except Loft instances, leaving the main screen
				// as the only survivor.
				if (activity != null && (!(activity instanceof Loft))) {
					activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Finishes the first BloggerDetailActivity in the stack. */
	public void closeBloggerDetailActivity() {
		try {
			for (Activity activity : mList) {
				if (activity != null && (activity instanceof BloggerDetailActivity)) {
					activity.finish();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Finishes the first BlogerPersonalCenterActivity in the stack. */
	public void closeBloggerUserCenterActivity() {
		try {
			for (Activity activity : mList) {
				if (activity != null && (activity instanceof BlogerPersonalCenterActivity)) {
					activity.finish();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void removeActivity(Activity activity) {
		// remove is only attempted when the activity is present, so an unknown or already removed
		// activity is a no-op.
		if (mList.contains(activity)) {
			mList.remove(activity);
		}
	}

	/** Judge app is whether run foreground or background. */
	public boolean isActivityForeground() {
		// Any value other than STATUS_RUNNING, including one passed through setStatus, counts as
		// background.
		switch (mStatus) {
			case STATUS_RUNNING:
				return true;
			case STATUS_HOME:
				return false;
			default:
				return false;
		}
	}

	/** Make status running when app running */
	public void activityResumed() {
		mStatus = STATUS_RUNNING;
		// Returning to the foreground also clears unread notifications in the ping service.
		MessagePingService.clearUnreadNotifycation();
	}

	/** Notice status home when app paused. */
	public void activityPaused() {
		mStatus = STATUS_HOME;
	}

	public Loft getLoft() {
		return mLoft;
	}

	public void setLoft(Loft loft) {
		mLoft = loft;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Only requests a collection; cached bitmaps, emoji maps and the DAO session are not
		// released here.
		System.gc();
	}

	@Override
	public void onCreate() {
		super.onCreate();

		mLoading = new CustomDialog(this, new DialogLoading(this));

		Fresco.initialize(this);

		// The context must be set before ImageLoaderUtils and initUtanSdk below, because both
		// fetch it through getApplication().
		if (mAppContext == null) {
			mAppContext = getApplicationContext();
		}

		mApplication = this;

		// Crash handling is installed only in non-debug builds.
		if (!UtanAppConstants.DEBUG) {
			CrashHandler crashHandler = CrashHandler.getInstance();
			crashHandler.init(this);
		}
		clearSharePicCache();
		ImageLoaderUtils.initImageLoader(UtanApplication.getApplication(),
				ImageLoaderUtils.getDisplayImageOptions(true, 0, 0, 0, -1, -1),
				new File(FileManager.getInternalCacheDirectory(UtanApplication.getApplication())), false);

		JumpToast.init(this);

		initUtanSdk();
	}

	@Override
	public boolean needMultipleProcess() {
		return false;
	}

	@Override
	public void initializeAllProcessRouter() {
	}


	@Override
	protected void initializeLogic() {
		// Registers MainApplicationLogic with the MaApplication router under the package name
		// "com.fenriro" and the value 999.
		registerApplicationLogic("com.fenriro", 999, MainApplicationLogic.class);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Must run right after super.attachBaseContext and before classes from secondary dex files
		// are loaded.
		MultiDex.install(this);
	}

	/**
	 * 清楚分享图片缓存文件
	 */
	private void clearSharePicCache() {

		// Runs on every launch, so share images never outlive a process start.
		if (FileUtils.checkFileExists(FileManager.getSharePicFile())) {

			FileUtils.deleteDirectory(FileManager.getSharePicFile());
		}

	}
	public Activity getActivity() {
        return mActivity;
    }


	public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public Handler getUIHandler() {
        return mHandler;
    }

	public void addActivityStatus(Activity activity, boolean flag) {
		// Removing before putting gives the same result as a plain put; either way the class name
		// maps to the latest flag.
		if (mMapActivity.containsKey(activity.getClass().getName())) {
			mMapActivity.remove(activity.getClass().getName());
			mMapActivity.put(activity.getClass().getName(), flag);
		} else {
			mMapActivity.put(activity.getClass().getName(), flag);
		}
	}


	/**
	 * Returns true as soon as any recorded class has a true flag, and false when the map is empty
	 * or every flag is false.
	 */
	public boolean isAllActivityAlive() {
		boolean res = false;
		Iterator<?> iter = mMapActivity.entrySet().iterator();
		while (iter.hasNext()) {
			@SuppressWarnings("unchecked")
			Map.Entry<String, Boolean> entry = (Map.Entry<String, Boolean>) iter.next();
			boolean value = entry.getValue();
			if (value) {
				res = true;
				break;
			}
		}

		return res;

	}
    
	public DisplayMetrics getDisplayMetrics() {
        // Metrics are cached only once a real activity has supplied them; the 480x800 fallback
        // below is built fresh each time and never cached, so a later call can still obtain real
        // values.
        if (mDisplayMetrics != null) {
            return mDisplayMetrics;
        }
        Activity a = this.getActivity();
        if (a != null) {
        	Display display = this.getActivity().getWindowManager().getDefaultDisplay();
        	mDisplayMetrics = new DisplayMetrics();
        	display.getMetrics(mDisplayMetrics);
        	return mDisplayMetrics;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.widthPixels = 480;
        metrics.heightPixels = 800;
        return metrics;
    }
    
	/**
	 * Synchronized so two first callers cannot build two caches.
	 */
	public synchronized LruCache<String, Bitmap> getBitmapCache() {
		if (mAppBitmapCache == null)
			buildCache();
		return mAppBitmapCache;
	}

	private void buildCache() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		int memClass = am.getMemoryClass();
		// Memory class is in megabytes: with 64 the sixth is 64*1048576/6 = 11184810 bytes, above
		// 8 MB, so that is used; with 32 the sixth is about 5.3 MB, so the 8 MB floor (8388608)
		// wins.
		int cacheSize = Math.max(8 * 1024 * 1024, 1024 * 1024 * memClass / 6);
		mAppBitmapCache = new LruCache<String, Bitmap>(cacheSize) {

			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Counts a bitmap by its pixel bytes, so the cache limit is in bytes; a 100x100
				// ARGB_8888 bitmap has 400 row bytes and costs 40000.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		mStatus = status;
	}

	//获取渠道号
	public String getGuimiChannel() {
		String channel = "";
		try {
			// Reads the GUIMI_CHANNEL meta-data value; Bundle.getString yields null when the key
			// is absent, and "" is returned only if the package lookup fails.
			channel = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA).metaData
					.getString("GUIMI_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channel;
	}

	/**
	 * 转向升级页面
	 */
	public void gotoUpgradeVersion() {
		// Skips everything when the upgrade screen is already the current activity; otherwise
		// every tracked activity is finished first, and NEW_TASK is needed because the application
		// context starts it.
		if (!getActivity().getClass().getName().equals(UpgradeVersionActivity.class.getName())) {
			closeActivity();
			Intent intent = new Intent(this, UpgradeVersionActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	/**
	 * 跳转到Loft主界面
	 * 如果Loft之前还有其他界面，则记录跳转标志；否则直接切换到指定tab
	 */
	public void gotoLoft(Context context, int position) {
		Intent intent = new Intent(context, Loft.class);
		boolean hasActivityBeforeLoft = false;
		// Becomes true if any activity precedes the first one whose class name contains "Loft", or
		// if none does; an empty list or Loft at the front leaves it false.
		for (Activity activity : mList) {
			if (activity.getClass().getName().contains("Loft")) {
				break;
			}
			hasActivityBeforeLoft = true;
		}

		if (hasActivityBeforeLoft) {
			// With other screens before Loft the tab switch is left to the stored "jump_to_user"
			// flag; otherwise the existing Loft switches tab directly.
			UtanSharedPreference.setData("jump_to_user", true);
		} else {
			getLoft().setCurrentTab(position);
		}
		context.startActivity(intent);

	}

	public void getListOfChatroomRequest() {
		MessageManager.getListOfChatRoom(new RequestListener() {

			@Override
			public void onResult(int isSuccess, Object data) {
				// On code 0 each chat group chosen by getGroupListForIsHidden is posted to the
				// default EventBus one by one; any other code shows the returned text, if
				// non-empty, as a toast.
				if (isSuccess == 0) {
					List<GroupList> groupLists = MessageFunctionRepository.getGroupListForIsHidden();
					EventBus eventBus = EventBus.getDefault();
					for (GroupList groupList : groupLists) {
						eventBus.post(groupList);
					}

				} else if (data != null && !TextUtils.isEmpty((String) data)) {
					UtanToast.toastShow((String) data);
				}
			}
		});
	}

	public void addExpOfShareRequest() {
		AccountManager.addExpOfShareRequest(new RequestListener() {

			@Override
			public void onResult(int isSuccess, Object data) {
				// Only code 1 with data shows a toast; other results are ignored silently.
				if (isSuccess == 1 && data != null) {
					UtanToast.toastShow((String) data);
				}
			}
		});
	}

	public void upLevelCheckRequest() {
		AccountManager.upLevelCheckRequest(new RequestListener() {

			@Override
			public void onResult(int isSuccess, Object data) {
				// Same handling as addExpOfShareRequest: code 1 with data shows the returned text
				// as a toast.
				if (isSuccess == 1 && data != null) {
					UtanToast.toastShow((String) data);
				}
			}
		});


	}

	/**
	 * Each database file is named after the value passed in, so each user id gets its own local
	 * store; calling again replaces the current session.
	 */
	public void setupDatabase(String dbName) {
		//本地数据库建库
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, dbName, null);
		SQLiteDatabase db = helper.getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		mDaoSession = daoMaster.newSession();


	}

	public DaoSession getDaoSession(){
		// Opens the database lazily for the stored user id; with no session and no user id this
		// returns null.
		if(mDaoSession == null && !TextUtils.isEmpty(UtanSharedPreference.getData("user_id","")) ){
			setupDatabase(UtanSharedPreference.getData("user_id",""));
		}
			return mDaoSession;

	}



	//实例化表情
	public synchronized Map<String, Bitmap> getOneEmojiPics() {
		// All three emoji groups are built together on the first call to any getter, on the
		// calling thread; the method lock keeps concurrent first calls from building twice.
		if (mEmotionsPic == null || mEmotionsPic.size() <= 0) {
			getEmotionsTask(); //初始化
		}
		return mEmotionsPic.get(0);
	}

	public synchronized Map<String, Bitmap> getTwoEmojiPics() {
		if (mEmotionsPic == null || mEmotionsPic.size() <= 0) {
			getEmotionsTask();
		}
		return mEmotionsPic.get(1);
	}

	public synchronized Map<String, Bitmap> getThreeEmojiPics() {
		if (mEmotionsPic == null || mEmotionsPic.size() <= 0) {
			getEmotionsTask();
		}
		return mEmotionsPic.get(2);
	}

	private void getEmotionsTask() {
		Map<String, String> PngMap = EmojiMap.getInstance().getOneEmoji();
		// Groups are keyed 0, 1 and 2, matching the three getters below.
		mEmotionsPic.put(0, getEmotionsTask(PngMap));

		Map<String, String> PngMap2 = EmojiMap.getInstance().getTwoEmoji();
		mEmotionsPic.put(1, getEmotionsTask(PngMap2));

		Map<String, String> PngMap3 = EmojiMap.getInstance().getThreeEmoji();
		mEmotionsPic.put(2, getEmotionsTask(PngMap3));
	}

	/**
	 * Decodes each asset path from the given map into a square bitmap, keeping the map's key
	 * order; assets that fail to open or decode are skipped, so the result may hold fewer entries.
	 */
	private LinkedHashMap<String, Bitmap> getEmotionsTask(Map<String, String> emojiPng) {

		List<String> index = new ArrayList<String>();
		index.addAll(emojiPng.keySet());
		String key;
		LinkedHashMap<String, Bitmap> tempList = new LinkedHashMap<String, Bitmap>();
		for (String str : index) {
			key = str;
			String value = emojiPng.get(str);
			InputStream inputStream = null;
			AssetManager am = UtanApplication.getInstance().getAssets();
			try {
				inputStream = am.open(value);
				Bitmap orignBm = BitmapFactory.decodeStream(inputStream);
				if (orignBm != null) {
					// Scales to emotion_size converted from dp to pixels on both sides, giving
					// square icons whatever the source size.
					Bitmap bm2 = Bitmap.createScaledBitmap(orignBm, Utility.dip2px(getResources().getInteger(R.integer.emotion_size)),
							Utility.dip2px(getResources().getInteger(R.integer.emotion_size)), true);
					// createScaledBitmap may return the same object when no scaling is needed; the
					// original is recycled only when a new bitmap was made.
					if (orignBm != bm2) {
						orignBm.recycle();
						orignBm = bm2;
					}

					tempList.put(key, orignBm);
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
		return tempList;
	}

	/**
	 * 获取首页最下面的轮播图信息，并设置
	 */
	public void setBananerAdv() {
		HomePageManager.getIndexAdv(new RequestListener() {

			@Override
			public void onResult(int isSuccess, Object data) {
				// Only code 0 with data updates the shared banner and share models; any other
				// result keeps the previous values.
				if (isSuccess == 0 && data != null) {
					mAdvBananerListModel = (AdvBananerListModel) data;
					if(mAdvBananerListModel!=null) {
						mHomePageShareModel = mAdvBananerListModel.getHomePageShareModel();
					}
				}
			}

		});
	}

	/**
	 * 初始化utanSdk
	 */
	public void initUtanSdk() {
		App.setApplication(this);
		// Cookies are kept persistently and attached to every request made through the shared
		// client.
		PersistentCookieStore store = new PersistentCookieStore(getApplication());
		CookieJarImpl cookieJar = new CookieJarImpl(store);

		OkHttpClient okHttpClient = new OkHttpClient.Builder()
				.cookieJar(cookieJar)
				.connectTimeout(30000, TimeUnit.MILLISECONDS)
				.readTimeout(30000, TimeUnit.MILLISECONDS)
				.build();
		ApiClient.initClient(okHttpClient);
		ApiClient.getInstance().setAppSignUrl("http://app.example/apptime.php");
		// Requests start with user id "0" in the default header.
		DefaultHeader.getInstance().setUserId("0");

		AlyticsAgent.getInstance().init(this);
		AlyticsAgent.getInstance().setApp_name("闺蜜联盟");
		// The analytics agent is given empty values except "1" in the second where field.
		AlyticsAgent.getInstance().who("", "", "", "").where("", "1", "", "", "");
	}

 }
