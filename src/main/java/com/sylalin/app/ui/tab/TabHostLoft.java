/*
 * Hosts five tab fragments in one activity and switches between them by hiding and showing them
 * rather than replacing them. Clicks on the five bottom-bar views carry the indices 0 to 4.
 * selectTab maps each index to a fragment class, updates the tab views and shows that fragment,
 * creating it on first use with its class name as the tag. Whichever method runs first fetches the
 * fragment manager, and on the first initTabs call any fragments left under those tags are
 * cleared. Activity results go to the fragment of the current tab.
 */
package com.sylalin.app.ui.tab;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.sylalin.app.R;
import com.sylalin.app.data.UserSession;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.ui.alliance.Tab01_WelfareActivity;
import com.sylalin.app.ui.alliance.Tab02_BrandActivity;
import com.sylalin.app.ui.alliance.Tab03_AllianceActivity;
import com.sylalin.app.ui.alliance.Tab04_ShopcartActivity;
import com.sylalin.app.ui.alliance.Tab05_UserCenterActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public abstract class TabHostLoft extends BaseFragmentActivity {

	// A.Field

	private final Class<?>[] tabClasses = new Class<?>[] {
			Tab01_WelfareActivity.class, Tab02_BrandActivity.class,
			Tab03_AllianceActivity.class, Tab04_ShopcartActivity.class,
			Tab05_UserCenterActivity.class, };

	/**
	 * Serialises selectTab, so the tab-state update and fragment switch of one call don't
	 * interleave with another call.
	 */
	private final Object lock = new Object();

	protected Handler handler = new Handler();

	// A.2.Instance Level

	public FragmentManager fragmentManager;
	/**
	 * Bottom-bar tab views in index order 0 to 4, filled by initTabs; updateTabStates relies on
	 * this order matching the click listener indices.
	 */
	private List<RelativeLayout> tabViews = new ArrayList<RelativeLayout>();

	/**
	 * Holds only fragments created by getOrCreateFragment in this activity instance, so
	 * hideAllFragments hides just those.
	 */
	private List<LoftFragment> fragments = new ArrayList<LoftFragment>();

	/**
	 * Index last passed to selectTab, even one outside 0 to 4; onActivityResult routes results by
	 * it.
	 */
	int currentTab = 0;

	// B.Method

	protected abstract void onTabSelected(int tabIndex);

	// B.2.Instance Level

	private LoftFragment getOrCreateFragment(Class<?> cls) {
		if (fragmentManager == null) {
			fragmentManager = this.getSupportFragmentManager();
		}
		FragmentTransaction xact = fragmentManager.beginTransaction();
		// A fragment the manager already holds under this class-name tag, such as one restored
		// after recreation, is reused instead of building a second one.
		LoftFragment fragment = (LoftFragment) fragmentManager
				.findFragmentByTag(cls.getName());
		if (fragment == null) {
			try {
				// Each tab class needs a no-argument constructor; any reflection failure becomes a
				// RuntimeException that names the class.
				fragment = (LoftFragment) cls.getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new RuntimeException("Can't find fragment "
						+ cls.getName());
			}

			fragments.add(fragment);
			// The add is committed in its own transaction, separate from the one showTab is
			// building.
			xact.add(R.id.frgmCont, fragment, cls.getName());
			xact.commitAllowingStateLoss();

		}
		return fragment;
	}

	private void hideAllFragments(FragmentTransaction xact) {
		for (Fragment fragment : fragments) {
			if (fragment != null){
				xact.hide(fragment);
			}
		}
	}

	private void showTab(Class<?> cls) {
		FragmentTransaction xact = fragmentManager.beginTransaction();
		// Every tracked fragment is hidden before the target is shown, and showTab commits both
		// steps together.
		hideAllFragments(xact);
		xact.show(getOrCreateFragment(cls));
		xact.commitAllowingStateLoss();
	}

	private void updateTabStates(int select) {
		for (int i = 0; i < tabViews.size(); i++) {
			// Example for select 2: the view at index 2 gets its first child selected and is
			// disabled so it can't be tapped again, while the other four are unselected and
			// enabled. An index outside 0 to 4 leaves every tab enabled and unselected.
			tabViews.get(i).getChildAt(0).setSelected(select == i);
			tabViews.get(i).setEnabled(select != i);
		}
	}

	private void removeAllFragments() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		for (int i = 0; i < tabClasses.length; i++) {
			LoftFragment f = (LoftFragment) fragmentManager
					.findFragmentByTag(tabClasses[i].getName());
			if (f != null) {
				f.onDestroyView();
				transaction.remove(f);
			}
		}
		transaction.commitAllowingStateLoss();
	}

	private void initTabs() {

		if (fragmentManager == null) {
			fragmentManager = this.getSupportFragmentManager();
			// Only on the first call are fragments still registered under the tab tags removed, so
			// the tabs start fresh.
			removeAllFragments();
		}

		RelativeLayout rl = (RelativeLayout) findViewById(R.id.tabWidget);
		RelativeLayout rl1 = (RelativeLayout) rl
				.findViewById(R.id.center_middl_rel);
		rl1.setOnClickListener(new TabClickListener(this, 0));
		RelativeLayout rl2 = (RelativeLayout) rl
				.findViewById(R.id.center_right_rel);
		rl2.setOnClickListener(new TabClickListener(this, 1));
		RelativeLayout rl3 = (RelativeLayout) rl
				.findViewById(R.id.center_lefts_rel);
		rl3.setOnClickListener(new TabClickListener(this, 2));
		RelativeLayout rl4 = (RelativeLayout) rl
				.findViewById(R.id.center_rights_rel);
		rl4.setOnClickListener(new TabClickListener(this, 3));
		RelativeLayout rl5 = (RelativeLayout) rl
				.findViewById(R.id.center_left_rel);
		rl5.setOnClickListener(new TabClickListener(this, 4));
		// Added in the same order as the listener indices 0 to 4.
		tabViews.add(rl1);
		tabViews.add(rl2);
		tabViews.add(rl3);
		tabViews.add(rl4);
		tabViews.add(rl5);
		for (int i = 0; i < tabClasses.length; i++) {
		}
		
	}

	/**
	 * Returns the first visible fragment in the manager's list, or null when none is visible.
	 */
	private Fragment findVisibleFragment() {
		Fragment result = null;
		List<Fragment> fragments = fragmentManager.getFragments();
		for (Fragment fragment : fragments) {
			if (fragment != null && fragment.isVisible()) {
				result = fragment;
				break;
			}
		}

		return result;
	}

	public void selectTab(int index) {
		synchronized (lock) {
			if (fragmentManager == null) {
				fragmentManager = this.getSupportFragmentManager();
			}
			updateTabStates(index);
			currentTab = index;
			switch (index) {
			case 0:
				showTab(Tab01_WelfareActivity.class);
				break;
			case 1:
				showTab(Tab02_BrandActivity.class);
				break;
			case 2:
				showTab(Tab03_AllianceActivity.class);
				break;
			case 3:
				// the shopping cart is not reloaded while it is already shown
				Fragment fragment = findVisibleFragment();
				// When the cart fragment is already the visible one, no transaction runs and the
				// cart stays as shown.
				if (fragment == null || !(fragment instanceof Tab04_ShopcartActivity))
					showTab(Tab04_ShopcartActivity.class);
				break;
			case 4:
				showTab(Tab05_UserCenterActivity.class);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * A non-empty session token starts on tab 0; otherwise tab 1 is selected.
	 */
	public void selectInitialTab() {
		String token = UserSession.getToken();
		if (!TextUtils.isEmpty(token)) {
			selectTab(0);
		} else {
			selectTab(1);
		}
	}

	protected void initTabsDelayed() {
		initTabs();
		// The tabs are wired at once, while the tab switch is posted to run 500 ms later on this
		// activity's handler.
		handler.postDelayed(new TabSwitchRunnable(this), 500);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result goes to the fragment tagged with the current tab's class and then to the
		// superclass; an index outside 0 to 4 only reaches the superclass.
		switch (currentTab) {
		case 0:
			fragmentManager.findFragmentByTag(Tab01_WelfareActivity.class.getName()).onActivityResult(
					requestCode, resultCode, data);
			break;

		case 1:
			fragmentManager.findFragmentByTag(Tab02_BrandActivity.class.getName()).onActivityResult(
					requestCode, resultCode, data);
			break;
		case 2:
			fragmentManager.findFragmentByTag(Tab03_AllianceActivity.class.getName())
					.onActivityResult(requestCode, resultCode, data);
			break;
		case 3:
			fragmentManager.findFragmentByTag(Tab04_ShopcartActivity.class.getName()).onActivityResult(
					requestCode, resultCode, data);
			break;
		case 4:
			fragmentManager.findFragmentByTag(Tab05_UserCenterActivity.class.getName())
					.onActivityResult(requestCode, resultCode, data);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
