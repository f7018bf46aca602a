/*
 * Shows another user's league page: their details in the title bar and content area, and a paged
 * list of their allies, with an invite action shown only for role 2. onCreate reads the user id
 * from the "userid" string extra, then starts the user-info request and the first ally-page
 * request without waiting for either. Each request uses a callback built on this activity. The
 * invite tap does anything only while allyInfo is non-null. On destroy the session league state is
 * reset to 0 and the global active state to 1.
 */
package com.sylalin.app.ui.alliance.league;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylalin.app.SylalinApplication;
import com.sylalin.app.R;
import com.sylalin.app.account.AccountApi;
import com.sylalin.app.account.UserSession;
import com.sylalin.app.controller.ItemAdapter;
import com.sylalin.app.controller.UserService;
import com.sylalin.app.data.AllyInfo;
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.widget.CircularImage;

public class LeagueAllyActivity extends BaseFragmentActivity {

	private ImageView backButton;
	CircularImage avatarImage;
	TextView nameView;

	RelativeLayout infoLayout;
	RelativeLayout inviteLayout;
	SimpleDraweeView avatarView;
	TextView titleView;
	ImageView vipBadge;
	ImageView statusIconLeft;
	ImageView statusIconRight;
	TextView countView;
	RelativeLayout emptyLayout;
	PullToRefreshListView listRefresh;
	private ListView listView;
	ItemAdapter adapter;
	/**
	 * The page for the next ally request, starting at 1.
	 */
	int pageIndex = 1;
	int totalPages = 0;

	long userId;
	ImageView levelIcon;
	AllyInfo allyInfo;
	private TextView actionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The extra must hold a decimal long; Long.parseLong throws if it is missing or not
		// numeric, and then onCreate stops before the layout is set.
		userId = Long.parseLong(intent.getStringExtra("userid"));
		setContentView(R.layout.activity_league_ally);
		initViews();
		loadUserInfo(userId);
		loadAllies(pageIndex, userId);
	}

	private void loadUserInfo(long userId) {

		UserService.from(this).loadAllyUserInfo(userId, new AllyUserInfoCallback(this));
	}

	final void loadAllies(int page, long userId) {
		// The loading state is shown before every page request, including the first one from
		// onCreate.
		showLoading();
		UserService service = UserService.from(this);
		service.loadAllyList(page, userId, new AllyListCallback(this));
	}

	private void initViews() {
		// The avatar, name, level and back icon are looked up inside the title bar view.
		avatarImage = (CircularImage) findViewById(R.id.titlebar).findViewById(R.id.user_image_actionbar);
		nameView = (TextView) findViewById(R.id.titlebar).findViewById(R.id.user_name_actionbar);
		levelIcon = (ImageView) findViewById(R.id.titlebar).findViewById(R.id.user_level_actionbar);

		backButton = (ImageView) findViewById(R.id.titlebar).findViewById(R.id.iv_actionbar);
		backButton.setOnClickListener(this);

		infoLayout = (RelativeLayout) findViewById(R.id.contentAlly);
		inviteLayout = (RelativeLayout) findViewById(R.id.layoutAlly);

		avatarView = (SimpleDraweeView) findViewById(R.id.avatarLeague);
		titleView = (TextView) findViewById(R.id.titleLeague);
		vipBadge = (ImageView) findViewById(R.id.iv_levelLeague);
		statusIconLeft = (ImageView) findViewById(R.id.levelIcon);
		statusIconRight = (ImageView) findViewById(R.id.icon_right_ally);
		countView = (TextView) findViewById(R.id.tv_league_activite_empty);
		emptyLayout = (RelativeLayout) findViewById(R.id.layout_empty_content);

		listRefresh = (PullToRefreshListView) findViewById(R.id.refresh_league_item);
		// Refresh fires only when the list is pulled up from its end.
		listRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listRefresh.setOnRefreshListener(refreshListener);

		listView = listRefresh.getRefreshableView();
		adapter = new ItemAdapter(this);
		listView.setAdapter(adapter);

		actionView = (TextView) findViewById(R.id.tv_invite_action);

		// Only role 2 sees the invite action; other roles hide it with GONE, though the click
		// listener is attached either way.
		if (UserSession.getUserRole() == 2)
			actionView.setVisibility(View.VISIBLE);
		else
			actionView.setVisibility(View.GONE);

		actionView.setOnClickListener(this);
	}

	private com.handmark.pulltorefresh.library.n<ListView> refreshListener = new AllyRefreshListener(this);

	@Override
	protected void onViewClicked(View v) {
		switch (v.getId()) {
		case R.id.tv_invite_action:
			// Requires allyInfo, so taps made before the user info has arrived do nothing.
			if (!ClickUtils.isFastClick() && allyInfo != null) {
				showLoading();
				AccountApi.inviteAlly(allyInfo.userId, new AllyActionCallback(this));
			}
			break;
		case R.id.iv_actionbar:
			if (!ClickUtils.isFastClick())
				finish();
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both resets run on every destroy, whatever happened on this screen.
		UserSession.setLeagueState(0);
		SylalinApplication.STATE_ACTIVE = 1;
	}
}
