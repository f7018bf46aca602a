/*
 * Shows a home tab with a banner header and a list that is loaded further by pulling at its end.
 * The list switches between three feeds: articles, themes and videos. setTag resets paging and
 * starts the request for one feed, and each response is stored in that feed's own list. The shared
 * adapter is rebuilt only if the tab shown by then still matches, and currentTag, currentPage and
 * totalPages are shared by every callback. Row clicks arrive through mSelectionListener, and like,
 * favourite and reservation results come back either directly or as EventBus events handled in
 * onEventMainThread. Login changes set a flag that onResume uses to reload.
 */
package com.ixnefen.app.ui.fragment.tab;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.eventbus.BaseEvent;
import com.ixnefen.app.eventbus.DozanEvent;
import com.ixnefen.app.eventbus.LoginoroutEvent;
import com.ixnefen.app.eventbus.RefreshBlogEvent;
import com.ixnefen.app.eventbus.YuyueEvent;
import com.ixnefen.app.manager.HomePageManager;
import com.ixnefen.app.manager.MyAllianceManager;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.model.homepage.AdvBananerListModel;
import com.ixnefen.app.model.homepage.ArticleListAndPageModel;
import com.ixnefen.app.model.homepage.ArticleListModel;
import com.ixnefen.app.model.homepage.DoFavoriteModel;
import com.ixnefen.app.model.homepage.HomePageHeaderModel;
import com.ixnefen.app.model.homepage.HomePageShareModel;
import com.ixnefen.app.model.homepage.ThemeListAndPageModel;
import com.ixnefen.app.model.homepage.ThemeListModel;
import com.ixnefen.app.model.homepage.VideoListModel;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.share.ShareAction;
import com.ixnefen.app.share.ShareManager;
import com.ixnefen.app.share.ShareParams;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.dialog.DialogShare;
import com.ixnefen.app.ui.fragment.LoftFragment;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.search.ItemHomePageHeader;
import com.ixnefen.app.ui.item.search.ItemTabSearchBar;
import com.ixnefen.app.ui.item.search.ItemTagBlogger;
import com.ixnefen.app.ui.item.search.ItemTagTopic;
import com.ixnefen.app.ui.item.search.ItemTagVideo;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanLogcat;
import com.ixnefen.app.utils.log.UtanToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class Tab01_NativeHomePageFragment extends LoftFragment {

    private static final String TAG = Tab01_NativeHomePageFragment.class.getName();

    @Bind(R.id.item_searchbar_home)
    ItemTabSearchBar mItemHomeSearchbar;
    @Bind(R.id.lv_homepage_tag)
    PullToRefreshListView mPullToRefreshListView;
    
    private ItemHomePageHeader mItemHomePageHeader;

    private ListView mLvHomePageTag;

    private EntryAdapter mEntryAdapter;
    
    /**
     * Tab ids, shared by currentTag, the header model's tag and setTag; setTag loads nothing for
     * any other value but still stores it.
     */
    private static final int TAG_BLOGGER = 0;
    private static final int TAG_TOPIC = 1;
    private static final int TAG_VIDEO = 2;
    /**
     * Changed only in setTag, and only after that feed's load has been started.
     */
    private int currentTag = TAG_BLOGGER;
    // 当前页码
    private int currentPage = 1;
    // 总页数
    private int totalPages = 1;

    /**
     * Per-feed caches; the adapter is refilled from one of them, so a feed's rows survive tab
     * switches until its next page-1 result or video reload replaces them.
     */
    private List<VideoListModel> mVideoListModelList = new ArrayList<>();
    private List<ThemeListModel> mThemeListModelList = new ArrayList<>();
    private List<ArticleListModel> mBlogListModelList = new ArrayList<>();
    
    private FragmentManager mFragmentManager;
    /**
     * mShareDialog is built once in showShareDialog and reused; mGraphicShareDialog is only
     * dismissed and cleared in this class.
     */
    private CustomDialog mShareDialog;
    private SsoHandler mSsoHandler;
    
    /**
     * Source of all share text; it is set from the application cache in initView or from the
     * banner response in setBananerAdv, and share() reads it without a null check.
     */
    private HomePageShareModel mHomePageShareModel;
    private CustomDialog mGraphicShareDialog;

    /**
     * Handles picks in the share dialog. It closes any open dialog first, then opens the download
     * page in the browser or passes one of three share actions to share(). Any other action only
     * closes the dialogs.
     */
    public SelectionListener<Entry> mShareListener = new SelectionListener<Entry>() {

	@Override
	public void onSelectionChanged(Entry item, boolean selected) {
	    if (item.getIntent() != null) {
		String action = item.getIntent().getAction();

		if (mShareDialog != null && mShareDialog.isShowing()) {
		    mShareDialog.dismiss();
		}

		if (mGraphicShareDialog != null && mGraphicShareDialog.isShowing()) {
		    mGraphicShareDialog.dismiss();
		    mGraphicShareDialog = null;
		}

		if (!TextUtils.isEmpty(action)) {
		    if (action.equals("renyuxian.intent.action.renyuxian.url")) {
			UtanStartActivityManager.getInstance().gotoUtanBrowserActivity("http://a.app.qq.com/o/simple.jsp?pkgname=com.fenriro");
		    } else if (action.equals("com.sylalin.app.intent.action.share.weibo")) {
			share(action);
		    } else if (action.equals("com.sylalin.app.intent.action.share.weixin")) {
			share(action);
		    } else if (action.equals("com.sylalin.app.intent.action.share.weixin_friend")) {
			share(action);
		    }
		}
	    }
	}
    };

    /**
     * Set by login/out or blog-refresh events and consumed by onResume, which reloads the current
     * tab once and clears it.
     */
    private boolean isLoginInOrOut = false;
    
    /**
     * Used only by finishOnRefresh; pending posts are dropped in onDestroy.
     */
    private Handler mHandler = new Handler();

    /**
     * Routes clicks from the search bar, the header and list rows by intent action. Each branch
     * casts the item to the model behind that action, so an action must only come from items of
     * that type. Reserve, favourite and like need a login and otherwise open the login screen.
     */
    private SelectionListener<Entry> mSelectionListener = new SelectionListener<Entry>() {

        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
            if (item != null && item.getIntent() != null) {
                String action = item.getIntent().getAction();
                if (!TextUtils.isEmpty(action)) {
                    switch (action) {
                    // 分类
                    case "action.item.search.category":
                        UtanStartActivityManager.getInstance().gotoGoodsCategoryActivity();
                        break;
                    // 搜索
                    case "action.item.search.share":
                    case "action.item.search.goods.brand":
                	UtanStartActivityManager.getInstance().gotoSearchProductActivity();
                	break;
                    // 点击马上预约按钮，对视频进行预约
                    case "action.item.video.now.see":
                        if (Utility.isLogin()) {
                            VideoListModel videoModel = (VideoListModel) item;
                            
                            // A status of 1 skips the request; any other value sends it.
                            if (videoModel.getYuyueStatus() != 1) {
                        	setYuyue(videoModel.getId());
                            }
                        } else {
                            UtanStartActivityManager.getInstance().gotoLoginActivity();
                        }
                        break;

                    case "action.item.video.goto.video":
                        VideoListModel videoListModel = (VideoListModel) item;
                        // 点击缩略图转到视频详情页面
                        UtanStartActivityManager.getInstance().gotoVideoActivity(String.valueOf(videoListModel.getId()));
                        break;
                    // 点赞
                    case "action.item.theme.zan":
                        if (Utility.isLogin()) {
                            ThemeListModel themeModel = (ThemeListModel) item;
                            setdoFavorite(themeModel.getId(), 1, 0);
                        } else {
                            UtanStartActivityManager.getInstance().gotoLoginActivity();
                        }
                        break;
                    case "action.item.theme.content":
                        ThemeListModel themeListModel = (ThemeListModel) item;
                        // 点击内容转到主题详情
                	UtanStartActivityManager.getInstance().gotoUtanBrowserActivity(themeListModel.getJumpUrl());
                        break;
                    case "action.item.blog.zan":
                        if (Utility.isLogin()) {
                            ArticleListModel articleModel = (ArticleListModel) item;
                            // Sends the current state: iszan 0 gives type 0 and any other value
                            // gives 1. The same value returns in DozanEvent and decides in
                            // refreshBlogList whether the count goes up or down.
                            setdoZan(articleModel.getId(), articleModel.getIszan() == 0 ? 0 : 1, 1);
                        } else {
                            UtanStartActivityManager.getInstance().gotoLoginActivity();
                        }
                        break;
                    case "action.item.blog.content":
                	ArticleListModel articleListModel = (ArticleListModel) item;
                        UtanStartActivityManager.getInstance().gotoBloggerDetailActivity(articleListModel.getId());
                        break;
                    case "action.item.sdv.avatar.image":
                	ArticleListModel article = (ArticleListModel) item;
                	UtanStartActivityManager.getInstance().gotoBloggerUserCenterActivity(String.valueOf(article.getUserid()));
                	break;
                    // The header's tab buttons switch the feed using the tag stored in the header
                    // model.
                    case "action.item.homepage.header.video":
                    case "action.item.homepage.header.blog":
                    case "action.item.homepage.header.theme":
                	HomePageHeaderModel homePageHeaderModel = (HomePageHeaderModel) item;
                	setTag(homePageHeaderModel.getTag());
                	break;
                    }
                }
            }
        }
    };

    /**
     * Fires only on a pull from the list end. The article and theme feeds request currentPage
     * while it is within totalPages: 2 of 3 loads page 2, while 4 of 3 only ends the refresh.
     */
    private PullToRefreshBase.OnRefreshListener mOnRefreshListener = new PullToRefreshBase.OnRefreshListener() {

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
	    if (currentTag == TAG_VIDEO) {
		// 视频列表不显示分页
		finishOnRefresh();
	    } else {
		if (currentPage <= totalPages) {
		    
		    switch (currentTag) {
		    case TAG_TOPIC:
			setTagThemeList(currentPage);
			break;
		    case TAG_BLOGGER:
			setTagBlogger(currentPage);
			break;
		    }
		} else {
		    finishOnRefresh();
		}
	    }
	}
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent. bind must run before initView, which uses the bound views;
        // the EventBus registration made here is undone in onDestroy.
        View v = inflater.inflate(R.layout.activity_home, null);
        ButterKnife.bind(this, v);
        EventBus.getDefault().register(this);
        initView();
        // Kept for Weibo sharing and for onActivityResult, which hands results back to it.
        mSsoHandler = new SsoHandler(getActivity(), new AuthInfo(getActivity(), "WEIBO_APP_KEY", "http://app.example/oauth/weibo/successcallback/", ""));
        return v;
    }

    /**
     * The header is added before setAdapter, which older ListView versions require. The banner is
     * fetched only when the application has no cached model, and setTag(currentTag) starts the
     * first load of the current tab.
     */
    private void initView() {
	initFragmentManager();
        mItemHomeSearchbar.setSearchIconShow(View.GONE);
        mItemHomeSearchbar.setRightImage(R.drawable.tag_search_button);
        mItemHomeSearchbar.setSelectionListener(mSelectionListener);

        mPullToRefreshListView.setOnRefreshListener(mOnRefreshListener);
        // With PULL_FROM_END, only a pull at the bottom reaches mOnRefreshListener.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mLvHomePageTag = mPullToRefreshListView.getRefreshableView();
        
        // header
        mItemHomePageHeader = new ItemHomePageHeader(getActivity());
        mItemHomePageHeader.setActivity(getActivity());
        mItemHomePageHeader.setSelectionListener(mSelectionListener);
        HomePageHeaderModel homePageHeaderModel = new HomePageHeaderModel();
        homePageHeaderModel.setTag(currentTag);
        // The cached banner may be null here; setBananerAdv repopulates the header once its fetch
        // succeeds.
        homePageHeaderModel.setAdvBananerListModel(UtanApplication.mAdvBananerListModel);
        mItemHomePageHeader.populate(homePageHeaderModel);

        mLvHomePageTag.addHeaderView(mItemHomePageHeader);
        mEntryAdapter = new EntryAdapter(getActivity());
        mEntryAdapter.setSelectionListener(mSelectionListener);
        // adapter
        mLvHomePageTag.setAdapter(mEntryAdapter);
        
        if (UtanApplication.mAdvBananerListModel == null) {
            setBananerAdv();
        } else {
            mHomePageShareModel = UtanApplication.mHomePageShareModel;
        }
        
        setTag(currentTag);
    }
    
    /**
     * Keeps the first manager it gets; later calls leave it unchanged.
     */
    private void initFragmentManager() {
	if (mFragmentManager == null) {
	    mFragmentManager = getFragmentManager();
	}
    }
    
    /**
     * On success with data, it takes the share model from the banner response and repopulates the
     * header with a fresh model that keeps currentTag. A failure leaves both header and share
     * model as they were.
     */
    private void setBananerAdv() {

        HomePageManager.getIndexAdv(new RequestListener() {

            @Override
            public void onResult(int isSuccess, Object data) {
        	if (isSuccess == 0) {
        	    if (data != null) {
        		    AdvBananerListModel advBananerListModel = (AdvBananerListModel) data;
        		    mHomePageShareModel = advBananerListModel.getHomePageShareModel();
        		    HomePageHeaderModel homePageHeaderModel = new HomePageHeaderModel();
        		    homePageHeaderModel.setTag(currentTag);
        		    homePageHeaderModel.setAdvBananerListModel(advBananerListModel);
        		    mItemHomePageHeader.populate(homePageHeaderModel);
        		}
        	    }
            }
        });
    }

    /**
     * Loads the unpaged video feed. Success with data replaces the whole cache, and on failure a
     * String payload is shown as a toast. The adapter is refilled only if the video tab is still
     * current, and the refresh is always ended.
     */
    private void setTagVideoList() {
        showLoding();
        HomePageManager.getVideoLists(new RequestListener() {

            @Override
            public void onResult(int isSuccess, Object data) {
        	dismissLoding();
        	if (isSuccess == 0) {
        	    if (data != null) {
        		List<VideoListModel> videoModels = (List<VideoListModel>) data;
        		mVideoListModelList = videoModels;
        	    }

        	} else {
        	    // 失败
        	    if (data != null && !TextUtils.isEmpty((String) data)) {
        		UtanToast.toastShow((String) data);
        	    }
        	}
        	if (currentTag == TAG_VIDEO) {
        	    // 视频
        	    mEntryAdapter.clear();

        	    if (mVideoListModelList != null && mVideoListModelList.size() > 0) {
        		for (VideoListModel videoListModel : mVideoListModelList) {
        		    videoListModel.setViewName(ItemTagVideo.class.getName());
        		    mEntryAdapter.add(videoListModel);
        		}
        	    }
        	    mEntryAdapter.notifyDataSetChanged();
        	}
        	finishOnRefresh();
            }
        });
    }

    /**
     * Loads one page of articles. On page 1, a non-empty result replaces the cache and later pages
     * append to it, so pages 1 and 2 of ten items each leave 20 entries. An empty result leaves
     * the cache as it was, even on page 1.
     */
    private void setTagBlogger(int page) {
        showLoding();

        HomePageManager.getArticleList(page, new RequestListener() {

            @Override
            public void onResult(int isSuccess, Object data) {
        	dismissLoding();
        	if (isSuccess == 0) {
        	    if (data != null) {
        		ArticleListAndPageModel articleListAndPageModel = (ArticleListAndPageModel) data;
        		
        		// Paging state is taken from the response while this tab is shown, so onRefresh
        		// asks for the page the server reported.
        		if (currentTag == TAG_BLOGGER) {
        		    currentPage = articleListAndPageModel.getPage();
        		    totalPages = articleListAndPageModel.getPages();
        		}

        		if (articleListAndPageModel.getArticleListModels() != null && articleListAndPageModel.getArticleListModels().size() > 0) {
        			if (page == 1) {
        				mBlogListModelList.clear();
        			}

        			mBlogListModelList.addAll(articleListAndPageModel.getArticleListModels());
        		}
        	    }

        	} else {
        	    // 失败
        	    if (data != null && !TextUtils.isEmpty((String) data)) {
        		UtanToast.toastShow((String) data);
        	    }
        	}
        	// The adapter is cleared and refilled from the whole cache, not just the new page,
        	// because the same adapter may still hold another tab's rows.
        	if (currentTag == TAG_BLOGGER) {
        	    // 博客
        	    mEntryAdapter.clear();

        	    if (mBlogListModelList != null && mBlogListModelList.size() > 0) {
        		for (ArticleListModel articleListModel : mBlogListModelList) {
        		    articleListModel.setViewName(ItemTagBlogger.class.getName());
        		    mEntryAdapter.add(articleListModel);
        		}
        	    }

        	    mEntryAdapter.notifyDataSetChanged();
        	}
        	
        	// Page 1 jumps back to the top; later pages leave the scroll position alone.
        	if (page == 1) {
        	    mLvHomePageTag.setSelection(0);
        	}
        	finishOnRefresh();
            }
        });
    }

    /**
     * Same flow as setTagBlogger, for the theme feed, with its own cache and the topic tab check,
     * but without a scroll reset on page 1.
     */
    private void setTagThemeList(int page) {
        showLoding();

        HomePageManager.getThemeLists(page, new RequestListener() {

            @Override
            public void onResult(int isSuccess, Object data) {
        	dismissLoding();
        	if (isSuccess == 0) {
        	    if (data != null) {
        		ThemeListAndPageModel themeListAndPageModel = (ThemeListAndPageModel) data;
        		
        		if (currentTag == TAG_TOPIC) {
        		    currentPage = themeListAndPageModel.getPage();
        		    totalPages = themeListAndPageModel.getPages();
        		}
        		
        		if (themeListAndPageModel.getThemeListModels() != null && themeListAndPageModel.getThemeListModels().size() > 0) {
        			if (page == 1) {
        		    		mThemeListModelList.clear();
        			}
        			
    						mThemeListModelList.addAll(themeListAndPageModel.getThemeListModels());
        		}
        	    }
        	} else {
        	    // 失败
        	    if (data != null && !TextUtils.isEmpty((String) data)) {
        		UtanToast.toastShow((String) data);
        	    }
        	}

        	if (currentTag == TAG_TOPIC) {
        	    // 主题
        	    mEntryAdapter.clear();

        	    if (mThemeListModelList != null && mThemeListModelList.size() > 0) {
        		for (ThemeListModel themeListModel : mThemeListModelList) {
        		    themeListModel.setViewName(ItemTagTopic.class.getName());
        		    mEntryAdapter.add(themeListModel);
        		}
        	    }

        	    mEntryAdapter.notifyDataSetChanged();
        	}
        	finishOnRefresh();
            }
        });
    }
    
    /**
     * On success it resets paging and reloads the whole video feed rather than patching one row;
     * on failure a String payload is shown as a toast.
     */
    private void setYuyue(final int id) {
	MyAllianceManager.yuyueRequest(id, new RequestListener() {
	    
	    @Override
	    public void onResult(int isSuccess, Object data) {
		if (isSuccess == 0) {
		    currentPage = 1;
		    totalPages = 1;
		    setTagVideoList();
		} else {
		    // 失败
		    if (data != null && !TextUtils.isEmpty((String) data)) {
			UtanToast.toastShow((String) data);
		    }
		}
	    }
	}); 
    }
    
    /**
     * Success posts a DozanEvent carrying the id and the type that was sent, so the row is patched
     * later in onEventMainThread rather than here.
     */
    private void setdoZan(final int id, final int type, final int refType) {
	HomePageManager.getdoZan(id, type, refType, new RequestListener() {

	    @Override
	    public void onResult(int isSuccess, Object data) {
		if (isSuccess == 0) {
		    DozanEvent dozanEvent = new DozanEvent();
		    dozanEvent.setId(id);
		    dozanEvent.setStatus(type);
		    EventBus.getDefault().post(dozanEvent);
		} else {
		    // 失败
		    if (data != null && !TextUtils.isEmpty((String) data)) {
			UtanToast.toastShow((String) data);
		    }
		}
	    }
	});
    }
    
    /**
     * Success with a DoFavoriteModel patches the row with the returned status and shows the
     * returned tips, if there are any.
     */
    private void setdoFavorite(final int refId, int type, int ptype) {
	HomePageManager.getdoFavorite(refId, type, ptype, new RequestListener() {

	    @Override
	    public void onResult(int isSuccess, Object data) {
		if (isSuccess == 0) {
		    if (data != null) {
			DoFavoriteModel doFavoriteModel = (DoFavoriteModel) data;
			refreshThemeList(refId, doFavoriteModel.getFavStatus());
			if (!TextUtils.isEmpty(doFavoriteModel.getTips())) {
			    UtanToast.toastShow(doFavoriteModel.getTips());
			}
		    }
		} else {
		    // 失败
		    if (data != null && !TextUtils.isEmpty((String) data)) {
			UtanToast.toastShow((String) data);
		    }
		}
	    }
	});
    }
    
    // 控制点赞刷新
    private void refreshThemeList(final int id, final int favStatus) {
	// Patches in place only while the topic tab is shown and the adapter has entries. The first
	// theme with that id takes the new status: 0 lowers numFav by one, 1 raises it, and other
	// values change only the flag. The list is redrawn even when no id matches.
	if (currentTag == TAG_TOPIC && mEntryAdapter != null && mEntryAdapter.getSelections().size() > 0) {
		for (Entry entry : mEntryAdapter.getSelections()) {
		    if (!(entry instanceof ThemeListModel)) {
			continue;
		    }
		    ThemeListModel themeListModel = (ThemeListModel) entry;
		    if (themeListModel.getId() == id) {
			themeListModel.setIsFavorite(favStatus);

			switch (favStatus) {
			case 0:
			    themeListModel.setNumFav(themeListModel.getNumFav() - 1);
			    break;
			case 1:
			    themeListModel.setNumFav(themeListModel.getNumFav() + 1);
			    break;
			}

			break;
		    }
		}

		mEntryAdapter.notifyDataSetChanged();
	}
    }
    
    /**
     * zanStatus is the state before the request. 0 means not liked, so iszan becomes 1 and numZan
     * rises: iszan 0 with numZan 5 ends as iszan 1 and 6. Status 1 reverses this, and any other
     * value sets iszan to 0 without changing the count.
     */
    private void refreshBlogList(final int id, final int zanStatus) {
	
	UtanLogcat.i("Tab_NativeHomePageFragment--refreshBlogList-->", id + "--" + zanStatus);
	
	if (currentTag == TAG_BLOGGER && mEntryAdapter != null && mEntryAdapter.getSelections().size() > 0) {
		for (Entry entry : mEntryAdapter.getSelections()) {
		    if (!(entry instanceof ArticleListModel)) {
			continue;
		    }
		    ArticleListModel articleListModel = (ArticleListModel) entry;
		    if (articleListModel.getId() == id) {
			articleListModel.setIszan(zanStatus == 0 ? 1 : 0);

			UtanLogcat.i("Tab_NativeHomePageFragment--refreshBlogList--1-->", id + "--" + zanStatus);
			
			switch (zanStatus) {
			case 0:
			    articleListModel.setNumZan(articleListModel.getNumZan() + 1);
			    break;
			case 1:
			    articleListModel.setNumZan(articleListModel.getNumZan() - 1);
			    break;
			}

			break;
		    }
		}

		mEntryAdapter.notifyDataSetChanged();
	}
    }
    
    /**
     * Only the status flag of the first matching video changes, and only while the video tab is
     * shown; no counter is touched.
     */
    private void refreshVideoList(final int id, final int yuyueStatus) {
	if (currentTag == TAG_VIDEO && mEntryAdapter != null && mEntryAdapter.getSelections().size() > 0) {
		for (Entry entry : mEntryAdapter.getSelections()) {
		    if (!(entry instanceof VideoListModel)) {
			continue;
		    }
		    VideoListModel videoListModel = (VideoListModel) entry;
		    if (videoListModel.getId() == id) {
			videoListModel.setYuyueStatus(yuyueStatus);
			break;
		    }
		}

		mEntryAdapter.notifyDataSetChanged();
	}
    }
    
    /**
     * EventBus calls this on the main thread for each posted BaseEvent, including subclasses. Like
     * and reservation events patch rows at once. Login/out flags the non-video tabs and
     * blog-refresh flags only the blog tab, since the video tab reloads on every resume anyway.
     */
    public void onEventMainThread(BaseEvent baseEvent) {
	
	if (baseEvent instanceof DozanEvent) {
	    DozanEvent dozanEvent = (DozanEvent) baseEvent;
	    refreshBlogList(dozanEvent.getId(), dozanEvent.getStatus());
	} else if (baseEvent instanceof YuyueEvent) {
	    YuyueEvent yuyueEvent = (YuyueEvent) baseEvent;
	    refreshVideoList(yuyueEvent.getId(), yuyueEvent.getYuyueStatus());
	} else if (baseEvent instanceof LoginoroutEvent) {
	    if (currentTag != TAG_VIDEO) {
		isLoginInOrOut = true;
	    } 
	} else if (baseEvent instanceof RefreshBlogEvent) {
	    if (currentTag == TAG_BLOGGER) {
		isLoginInOrOut = true;
	    }
	}
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The video tab reloads on every resume; the other tabs reload only after a flagged event.
        if (currentTag == TAG_VIDEO || isLoginInOrOut) {
        	setTag(currentTag);
        	isLoginInOrOut = false;
        }
    }

    @Override
    public void onDestroy() {
        // Unbinding nulls the views, which finishOnRefresh guards against, and removing the
        // handler's callbacks drops refresh completions still queued.
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
    }
    
    /**
     * Resets paging to 1 of 1 and starts the page-1 or video load. currentTag is assigned only
     * afterwards, so a callback sees the new tab only when it runs after setTag returns.
     */
    private void setTag(int tag) {
    	currentPage = 1;
    	totalPages = 1;
    	switch (tag) {
    	case TAG_BLOGGER:
    		setTagBlogger(currentPage);
    		break;
    	case TAG_TOPIC:
    		setTagThemeList(currentPage);
    		break;
    	case TAG_VIDEO:
    		setTagVideoList();
    		break;
    	}
    	currentTag = tag;
    }
    
    /**
     * Builds the dialog on first use, giving its share list an intent flagged as coming from a
     * webview; later calls only show the same dialog.
     */
    private void showShareDialog() {
	if (mShareDialog == null) {
	    mShareDialog = new CustomDialog(getActivity(), new DialogShare(getActivity()));
	    mShareDialog.setSelectionListener(mShareListener);

	    ListEntry mListEntry = ShareManager.getShareList("ALL_ONLY_SHARE");

	    Intent intent = new Intent();
	    intent.putExtra("renyuxian.extra.share.is.from.webview", true);
	    mListEntry.setIntent(intent);
	    mShareDialog.populate(mListEntry);
	}

	mShareDialog.show();
    }
    
    
    /**
     * Fills the params from mHomePageShareModel, then adjusts them per type. weixin_friend uses
     * the content as its title. Weibo drops the picture and appends the download prefix and share
     * URL, so content "X", prefix "P" and URL "U" give "X PU". Other types share nothing.
     */
    private void share(String shareType) {
	ShareParams shareContent = new ShareParams();
	shareContent.setTitle(mHomePageShareModel.getTitle());
	shareContent.setContent(mHomePageShareModel.getContent());
	shareContent.setPic(mHomePageShareModel.getPicurl());
	shareContent.setUrl(mHomePageShareModel.getShareurl());
	
	switch (shareType) {
	case "com.sylalin.app.intent.action.share.weixin":
	    ShareAction.shareWx(getActivity(), shareContent);
	    break;

	case "com.sylalin.app.intent.action.share.weixin_friend":
	    shareContent.setTitle(mHomePageShareModel.getContent());
	    ShareAction.shareWxZone(getActivity(), shareContent);
	    break;

	case "com.sylalin.app.intent.action.share.weibo":
	    shareContent.setPic("");
	    String weiboShareContent = shareContent.getContent();
	    weiboShareContent += " " + getResources().getString(R.string.app_download_prefix) + mHomePageShareModel.getShareurl();
	    shareContent.setContent(weiboShareContent);
	    ShareAction.shareSinaWeibo(getActivity(), mSsoHandler, shareContent);
	    break;
	}
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent intent) {
	// Only successful results reach the Weibo SSO callback.
	if (mSsoHandler != null && resultCode == Activity.RESULT_OK) {
	    mSsoHandler.authorizeCallBack(requestCode, resultCode, intent);
	}
	// The parent class receives every result, whether or not the SSO handler was called.
	super.onActivityResult(requestCode, resultCode, intent);
    }
    
    /**
     * Posted rather than called directly, so onRefreshComplete runs after the current callback or
     * onRefresh call has returned; the null check covers views already cleared by
     * ButterKnife.unbind.
     */
    private void finishOnRefresh() {
	mHandler.post(new Runnable() {

	    @Override
	    public void run() {
		if (mPullToRefreshListView != null) {
		    mPullToRefreshListView.onRefreshComplete();
		}
	    }
	});
    }
}
