/*
 * Home tab host activity. onCreate binds the views and registers with the event bus. It then sets
 * the tab bar from the stored tab key, starts the message ping service and posts a
 * CartChangedEvent so the cart badge is filled at once. Events later refresh the badge and the
 * tabs on the main thread. onDestroy clears the tab key, unregisters and stops the service that
 * onCreate started.
 */
package com.sylalin.app.ui.alliance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import com.sylalin.app.SylalinApplication;
import com.sylalin.app.R;
import com.sylalin.app.entity.CartChangedEvent;
import com.sylalin.app.entity.TabsRefreshEvent;
import com.sylalin.app.session.UserSession;
import com.sylalin.app.server.MessagePingService;
import com.sylalin.app.ui.tab.TabHostLoft;

public class Loft extends TabHostLoft {

	@Bind(R.id.tab01)
	RelativeLayout tab01;
	
	@Bind(R.id.shopping_cart_count)
	TextView mIvShoppingCartRedPoint;
	
	@Bind(R.id.ll_tabs)
	LinearLayout mTabHosts;

	private Intent serviceIntent = null;

	// Shows the extra first tab only while a tab key is stored
	private void removeAllFragments() {
		if (!TextUtils.isEmpty(UserSession.getTabKey())) {
			// With the extra tab shown, the weight sum rises from 4 to 5 so the tabs share the
			// bar.
			mTabHosts.setWeightSum(5);
			tab01.setVisibility(View.VISIBLE);
		} else {
			mTabHosts.setWeightSum(4);
			tab01.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onTabSelected(int index) {
	}

	@Override
	protected void onTabViewClick(View view) {

	}

	private void initTabs() {
		removeAllFragments();
		initTabsDelayed();
	}

	// Starts the message ping service
	private void findVisibleFragment() {
		// The intent is kept so onDestroy can stop the same service.
		serviceIntent = new Intent(getApplicationContext(), MessagePingService.class);
		startService(serviceIntent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_tabhost);
		ButterKnife.bind(this);
		EventBus.getDefault().a(this);

		initTabs();
		findVisibleFragment();

		SylalinApplication.getInstance().setLoftActivity(this);
		// Posted after registration, so this activity also receives it and sets the badge at
		// startup.
		EventBus.getDefault().c(new CartChangedEvent());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared here so a new instance starts without the extra tab.
		UserSession.setTabKey("");
		EventBus.getDefault().b(this);
		// Null only if onCreate never reached the service start.
		if (serviceIntent != null) {
			stopService(serviceIntent);
		}
	}

	public void onEventMainThread(CartChangedEvent cartChangedEvent) {
		// The count is read from the session, not from the event. For example 150 shows "99+", 5
		// shows "5" and 0 hides the badge.
		int count = UserSession.getCartCount();
		if(count > 0){
			mIvShoppingCartRedPoint.setVisibility(View.VISIBLE);
			mIvShoppingCartRedPoint.setText(count > 99 ? "99+" : String.valueOf(count));
		} else {
			mIvShoppingCartRedPoint.setVisibility(View.GONE);
		}
	}

	public void onEventMainThread(TabsRefreshEvent event) {
		removeAllFragments();
		selectInitialTab();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the home screen instead of finishing, and marks the session as exited to
		// home with state 2. Returning false leaves the activity running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			home.addCategory(Intent.CATEGORY_HOME);
			SylalinApplication.getInstance().setSessionState(2);
			UserSession.setExitedToHome(true);
			startActivity(home);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
