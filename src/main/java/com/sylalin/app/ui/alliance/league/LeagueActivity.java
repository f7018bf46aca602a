/*
 * Shows a league header and a paged list of league items under two tabs, with cached data first
 * and then data from the server. onCreate fills the header from HeaderCache or loads it, and fills
 * the list from LeagueCache for the current tab or loads it. The shared fields pageIndex,
 * totalPages, tabType, firstLoad and needSync tie these steps together. Showing cached items sets
 * needSync and starts a server load, and the next server batch clears that tab's cache before
 * saving the new items. Tab clicks reset paging and the adapter, then repeat the cache-first load
 * for the other type.
 */
package com.sylalin.app.ui.alliance.league;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylalin.app.SylalinApplication;
import com.sylalin.app.R;
import com.sylalin.app.controller.ItemAdapter;
import com.sylalin.app.controller.UserService;
import com.sylalin.app.data.LeagueListResult;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.utils.ScreenUtils;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.widget.Dialog.CustomDialog;
import com.sylalin.app.widget.Dialog.DialogInputShareCode;
import com.sylalin.app.widget.Dialog.DialogLoading;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.app.widget.guimi.ItemLeague;
import com.sylalin.app.widget.guimi.ItemLeagueActivite;
import com.sylalin.db.local.cache.LeagueCache;
import com.sylalin.db.local.dao.HeaderCache;
import com.sylalin.db.local.dao.LeagueDbHelper;
import message.LeagueItem;
import message.LeagueSummary;

import java.util.List;

public class LeagueActivity extends BaseFragmentActivity {

	private RelativeLayout backLayout;
	CustomDialog inviteDialog;
	CustomDialog loadingDialog;
	Button inviteCodeButton;
	private ImageView levelBackground;
	private ImageView levelIcon;
	private LinearLayout contentLayout;
	private SimpleDraweeView avatarView;
	private TextView nameView;
	private Button closeButton;
	private TextView emptyView;
	private TextView titleView;
	private RelativeLayout listContainer;
	private TextView firstTabView;
	private TextView secondTabView;
	PullToRefreshListView listRefresh;
	ItemAdapter adapter;
	private ListView listView;
	private TextView inviteEntry;
	/**
	 * Holds the last header shown; while it is null, tapping the back layout does nothing.
	 */
	private LeagueSummary selectedLeague;

	Handler handler = new Handler();

	/**
	 * The page to request next; it is reset to 1 on a tab switch and overwritten by each server
	 * result's page.
	 */
	int pageIndex = 1;
	int totalPages = 0;
	/**
	 * 0 selects the first tab with ItemLeague rows and 1 the second with ItemLeagueActivite rows;
	 * the value is also the cache key.
	 */
	private int tabType = 0;
	/**
	 * While this is false, each addLeagueItems call clears the adapter before adding.
	 */
	boolean firstLoad = false;
	/**
	 * Set after cached items are shown, so that the next server batch replaces that tab's cache
	 * instead of adding to it.
	 */
	private boolean needSync = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_league);
		initViews();
		// The header and the list load independently, and each uses its cache when present and the
		// network otherwise.
		showCachedHeader();
		loadCachedList();
	}

	private SelectionListener<SelectableData> selectionListener = new LeagueSelectionListener(this);

	/**
	 * The listener handed to the pull-to-refresh list in initViews, built with this activity.
	 */
	private com.handmark.pulltorefresh.library.n<ListView> refreshListener = new LeagueRefreshListener(
			this);

	/**
	 * 读取列表
	 * 
	 * @param show
	 *            是否显示加载框
	 */
	private void loadLeagues(Boolean show) {
		if (show) {
			showLoading();
		}

		UserService service = UserService.getInstance();
		// Requests page pageIndex for the current tabType, with a callback built on this activity.
		service.loadLeagueList(pageIndex, tabType, new LeagueListCallback(this));
	}

	/**
	 * Copies page and total from the result. A non-empty result reveals the list, hides the empty
	 * text and adds its items with caching on; an empty result only shows the empty text and
	 * leaves the list visibility as it was.
	 */
	private void applyLeagueResult(LeagueListResult result) {
		pageIndex = result.getPage();
		totalPages = result.getTotal();
		if (result.getItems().size() != 0) {
			listContainer.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			addLeagueItems(result.getItems(), true);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	private void loadLeagueByCode(String leagueCode) {
		loadingDialog.show();
		// Shows the loading dialog, then looks up a league by code with a callback built on this
		// activity.
		UserService.getInstance().loadLeagueByCode(leagueCode, new LeagueCodeCallback(this));
	}

	/**
	 * With cache true, the items are server data and each one is saved through LeagueDbHelper.
	 * With cache false, they came from LeagueCache, and the method ends by setting needSync and
	 * reloading from the server.
	 */
	private void addLeagueItems(List<LeagueItem> items, boolean cache) {
		if (!firstLoad)
			adapter.clear();

		// Runs only for the first server batch after cached rows were shown. Example: three cached
		// tab-1 rows are shown, needSync becomes true, and the reply clears type 1 from the cache
		// before the new items are saved.
		if (needSync) {
			LeagueCache.clearByType(tabType);
			needSync = false;
		}
		for (int i = 0; i < items.size(); i++) {
			LeagueItem item = items.get(i);
			// The position is the index within this batch, so it restarts at 0 on every call;
			// items after the first copy the first item's header.
			item.setPosition(i);
			if (i != 0)
				item.setHeader(items.get(0).getHeader());
			if (tabType == 0) {
				items.get(i).setType(0);
				if (cache)
					LeagueDbHelper.save(items.get(i));
				item.setViewName(ItemLeague.class.getName());
			} else {
				items.get(i).setType(1);
				if (cache)
					LeagueDbHelper.save(items.get(i));
				item.setViewName(ItemLeagueActivite.class.getName());
			}
			adapter.add(item);
			// The adapter is notified after every single add, not once per batch.
			adapter.notifyDataSetChanged();
		}
		// Cached rows stay on screen while the loading box shows and the server request runs.
		if (!cache) {
			needSync = true;
			loadLeagues(true);
		}
	}

	/**
	 * Records the summary and hides the invite-code button. When cache is true the summary came
	 * from the server, so it is saved to HeaderCache. When cache is false a cached header is being
	 * shown, so loadHeader fetches a fresh one afterwards.
	 */
	private void showLeagueHeader(LeagueSummary summary, boolean cache) {
		selectedLeague = summary;
		if (cache)
			HeaderCache.save(summary);
		if (inviteCodeButton.isShown())
			inviteCodeButton.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		// An empty level, PuTong or any unknown value hides the icon with INVISIBLE, which keeps
		// its space. Yin, Jin, BoJin and ZuanShi show the silver, gold, platinum and diamond
		// drawables.
		if (TextUtils.isEmpty(summary.getLevel())) {
			levelIcon.setVisibility(View.INVISIBLE);
		} else if (summary.getLevel().equals("PuTong")) {
			levelIcon.setVisibility(View.INVISIBLE);
		} else if (summary.getLevel().equals("Yin")) {
			if (!levelIcon.isShown())
				levelIcon.setVisibility(View.VISIBLE);
			levelIcon.setImageResource(R.drawable.silver);
		} else if (summary.getLevel().equals("Jin")) {
			if (!levelIcon.isShown())
				levelIcon.setVisibility(View.VISIBLE);
			levelIcon.setImageResource(R.drawable.gold);
		} else if (summary.getLevel().equals("BoJin")) {
			if (!levelIcon.isShown())
				levelIcon.setVisibility(View.VISIBLE);
			levelIcon.setImageResource(R.drawable.platinum);
		} else if (summary.getLevel().equals("ZuanShi")) {
			if (!levelIcon.isShown())
				levelIcon.setVisibility(View.VISIBLE);
			levelIcon.setImageResource(R.drawable.diamond);
		} else {
			levelIcon.setVisibility(View.INVISIBLE);
		}

		if (TextUtils.isEmpty(summary.getAvatar())) {
			// Without an avatar URL, sex 0 gets the male placeholder and 1 the female one; any
			// other value leaves the image unchanged.
			switch (summary.getSex()) {
			case 0:
				avatarView.setImageURI(ScreenUtils.getResourceUri(R.drawable.male));
				break;
			case 1:
				avatarView.setImageURI(ScreenUtils.getResourceUri(R.drawable.female));
				break;
			default:
				break;
			}
		} else {
			avatarView.setImageURI(Uri.parse(summary.getAvatar()));
		}

		nameView.setText(summary.getName());
		// Only sex 0 gets the male background; every other value, including unknown ones, gets the
		// female one.
		levelBackground.setBackgroundResource(summary.getSex() == 0 ? R.drawable.male_og_today : R.drawable.female_og_today);
		if (!cache)
			loadHeader();
	}

	final void scheduleRefresh() {
		// Posts to the handler created with this activity, so the runnable runs later on that
		// thread's looper rather than inside the current call.
		handler.post(new LeagueRefreshRunnable(this));
	}

	final void loadHeader() {
		loadingDialog.show();
		UserService service = UserService.getInstance();
		service.loadLeagueHeader(new LeagueHeaderCallback(this));
	}

	private void showCachedHeader() {
		// Only the first cached header is used, and an empty cache goes straight to the network.
		if (HeaderCache.getAll().size() == 0)
			loadHeader();
		else
			showLeagueHeader((LeagueSummary) HeaderCache.getAll().get(0),
					false);
	}

	private void loadCachedList() {
		// An empty cache for the tab loads from the server with the loading box. Otherwise the
		// cached rows are shown, and addLeagueItems starts the server reload.
		if (LeagueCache.getByType(tabType).size() == 0)
			loadLeagues(true);
		else {
			listContainer.setVisibility(View.VISIBLE);
			addLeagueItems(LeagueCache.getByType(tabType), false);
		}
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.layout_back);
		backLayout.setOnClickListener(this);

		inviteEntry = (TextView) findViewById(R.id.titlebar).findViewById(R.id.tv_actionbar);
		inviteEntry.setVisibility(View.VISIBLE);
		inviteEntry.setText(getResources().getString(R.string.title_invite_entry));
		inviteEntry.setOnClickListener(this);

		listContainer = (RelativeLayout) findViewById(R.id.layout_list_content);

		// The invite-code dialog shares its selection listener with the list adapter.
		inviteDialog = new CustomDialog(this, new DialogInputShareCode(this));
		inviteDialog.setSelectionListener(selectionListener);

		loadingDialog = new CustomDialog(this, new DialogLoading(this));

		closeButton = (Button) findViewById(R.id.btn_close);
		closeButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getString(R.string.title_stand_by_association));
		emptyView = (TextView) findViewById(R.id.tv_league_activite_empty);

		inviteCodeButton = (Button) findViewById(R.id.btnInviteCode);
		inviteCodeButton.setOnClickListener(this);

		contentLayout = (LinearLayout) findViewById(R.id.contentLeague);
		avatarView = (SimpleDraweeView) findViewById(R.id.avatarLeague);
		nameView = (TextView) findViewById(R.id.titleLeague);
		levelBackground = (ImageView) findViewById(R.id.iv_levelLeague);
		levelIcon = (ImageView) findViewById(R.id.levelIcon);

		firstTabView = (TextView) findViewById(R.id.tv_league_tab_1);
		secondTabView = (TextView) findViewById(R.id.tv_league_tab_2);

		listRefresh = (PullToRefreshListView) findViewById(R.id.refresh_league_item);
		// Refresh fires only when the list is pulled up from its end.
		listRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listRefresh.setOnRefreshListener(refreshListener);

		listView = listRefresh.getRefreshableView();
		adapter = new ItemAdapter(this);
		adapter.setSelectionListener(selectionListener);
		listView.setAdapter(adapter);

		firstTabView.setOnClickListener(this);
		secondTabView.setOnClickListener(this);
	}

	@Override
	protected void onViewClicked(View v) {
		switch (v.getId()) {
		// Every branch first passes the fast-click check, so rapid repeated taps are dropped.
		case R.id.btnInviteCode:
			if (!ClickUtils.isFastClick())
				inviteDialog.show();
			break;
		case R.id.btn_close:
			if (!ClickUtils.isFastClick())
				finish();
			break;
		case R.id.tv_actionbar:
			if (!ClickUtils.isFastClick()) {
				Intent intent = new Intent();
				intent.setClass(this, MyInvitationCompanion.class);
				startActivity(intent);
			}
			break;
		case R.id.layout_back:
			// Opens the ally screen only after a header has been shown, setting the global active
			// state to 0 first.
			if (!ClickUtils.isFastClick() && selectedLeague != null) {
				SylalinApplication.STATE_ACTIVE = 0;
				SylalinApplication.getInstance().openLeagueAlly(selectedLeague.getUserId());
			}
			break;
		case R.id.tv_league_tab_1:
			if (!ClickUtils.isFastClick()) {
				firstTabView.setTextColor(getResources().getColor(
						R.color.comm_font_black));
				secondTabView.setTextColor(getResources().getColor(
						R.color.comm_title_gray));
				firstTabView.setEnabled(false);
				secondTabView.setEnabled(true);
				// The selected tab is disabled so repeat taps on it are ignored. Paging, firstLoad
				// and needSync are reset and the adapter emptied before the cache-first load for
				// the new type.
				pageIndex = 1;
				tabType = 0;
				firstLoad = false;
				needSync = false;
				adapter.clear();
				loadCachedList();
			}
			break;

		case R.id.tv_league_tab_2:
			if (!ClickUtils.isFastClick()) {

				secondTabView.setTextColor(getResources().getColor(
						R.color.comm_font_black));
				firstTabView.setTextColor(getResources().getColor(
						R.color.comm_title_gray));
				secondTabView.setEnabled(false);
				firstTabView.setEnabled(true);
				pageIndex = 1;
				tabType = 1;
				firstLoad = false;
				needSync = false;
				adapter.clear();
				loadCachedList();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving the screen sets the global active state back to 1.
		SylalinApplication.STATE_ACTIVE = 1;
	}
}
