/*
 * Base activity for a four-tab screen. Each tab's RelativeLayout gets a TabHostOnClickListener.
 * Switching tabs hides every fragment this instance created and shows the fragment for the chosen
 * tab; that fragment is built by reflection on first use and tagged with its class name.
 * Subclasses call initTabHost once their layout is set: it wires the tabs and, 500 ms later, opens
 * either the user tab or the first tab. mCurrentIndex records the shown tab and decides where
 * onActivityResult is forwarded. Back presses go to the React Native fragment inside the pyramid
 * tab when it exists. Each tab click is also passed to subclasses through TabHostOnClick.
 */
package com.ixnefen.app.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.eventbus.TabCartRedPointEvent;
import com.ixnefen.app.manager.AnalyticsManager;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.sharedPreference.LogSharedPreference;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.fragment.tab.Tab01_NativeHomePageFragment;
import com.ixnefen.app.ui.fragment.tab.Tab02_PyramidFragment;
import com.ixnefen.app.ui.fragment.tab.Tab03_WelfareFragment;
import com.ixnefen.app.ui.fragment.tab.Tab04_UserCenterFragment;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.plug.pyramid.RNMainFragment;
import com.ixnefen.plug.pyramid.common.JumpHelper;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public abstract class TabHostLoft extends BaseFragmentActivity {
	
	/**
	 * Tab indexes; they match the order of mRelativeLayouts. In setCurrentTab, TAB_01 shows
	 * Tab02_PyramidFragment and TAB_02 shows Tab01_NativeHomePageFragment.
	 */
	public final static int TAB_01 = 0;
	public final static int TAB_02 = 1;
	public final static int TAB_03 = 2;
	public final static int TAB_04 = 3;

	/**
	 * Static, so it is shared by all instances and bound to the thread that loads the class;
	 * onDestroy removes only this instance's runnable.
	 */
	private static Handler mHandler = new Handler();

	/**
	 * Each class must be a LoftFragment with a declared no-arg constructor for getTabFragment; the
	 * class names serve as fragment tags.
	 */
	private final Class<?>[] mFragmentArray = new Class<?>[] { 
			Tab01_NativeHomePageFragment.class,
			Tab02_PyramidFragment.class, 
			Tab03_WelfareFragment.class,
			Tab04_UserCenterFragment.class };

	/**
	 * Serializes setCurrentTab calls so the highlight, mCurrentIndex and the fragment switch
	 * change together.
	 */
	private final Object mChangeLock = new Object();
	private List<RelativeLayout> mRelativeLayouts = new ArrayList<RelativeLayout>();
	/**
	 * Holds only the fragments created by getTabFragment in this instance; hideFragments hides
	 * exactly these.
	 */
	private List<LoftFragment> mLoftFragments = new ArrayList<LoftFragment>();

	public FragmentManager mFragmentManager;
	
	private int mCurrentIndex = TAB_01;

	private final Runnable mShowFragmentRunnable = new Runnable() {
		@Override
		public void run() {
			showFragment();
		}
	};

	public int getmCurrentIndex() {
		return mCurrentIndex;
	}

	private TextView tv_pyramidNew;

	/**
	 * jump_to_user is a one-shot flag; it is cleared before switching, so later calls open TAB_01.
	 */
	public void showFragment(){
		if(UtanSharedPreference.getData("jump_to_user", false)){
			UtanSharedPreference.setData("jump_to_user",false);
			setCurrentTab(TAB_04);
		}else {
			setCurrentTab(TAB_01);
		}
	}

	protected void initTabHost(){
		setupTabView();
		// onDestroy removes this runnable, so it does not run after the activity is destroyed.
		mHandler.postDelayed(mShowFragmentRunnable,500);
	}

	@Override
	protected void onDestroy() {
		mHandler.removeCallbacks(mShowFragmentRunnable);
		super.onDestroy();
	}

	/**
	 * Removes any fragments the manager still holds under the tab class tags, so that
	 * getTabFragment builds new ones and records them in mLoftFragments. It runs only when
	 * setupTabView finds mFragmentManager unset.
	 */
	private void clearFragments(){
		FragmentTransaction fragmentTransaction = mFragmentManager
				.beginTransaction();
		for (Class<?> fClass : mFragmentArray) {
			LoftFragment loftFragment = (LoftFragment) mFragmentManager
					.findFragmentByTag(fClass.getName());
			if (loftFragment != null) {
				loftFragment.onDestroyView();
				fragmentTransaction.remove(loftFragment);
			}
		}
		fragmentTransaction.commitAllowingStateLoss();
	}

	private void setupTabView() {
		if(mFragmentManager == null) {
			mFragmentManager = getSupportFragmentManager();
			clearFragments();
		}

		RelativeLayout tabHost = (RelativeLayout) findViewById(R.id.tab_host);
		
		// 设置第一个Tab页
		RelativeLayout rv01 = (RelativeLayout) tabHost.findViewById(R.id.rl_tab01);
		rv01.setOnClickListener(new TabHostOnClickListener(TAB_01));
		
		// 设置第二个Tab页
		RelativeLayout rv02 = (RelativeLayout) tabHost.findViewById(R.id.rl_tab02);
		rv02.setOnClickListener(new TabHostOnClickListener(TAB_02));
		
		// 设置第三个Tab页
		RelativeLayout rv03 = (RelativeLayout) tabHost.findViewById(R.id.rl_tab03);
		rv03.setOnClickListener(new TabHostOnClickListener(TAB_03));
		
		// 设置第四个Tab页
		RelativeLayout rv04 = (RelativeLayout) tabHost.findViewById(R.id.rl_tab04);
		rv04.setOnClickListener(new TabHostOnClickListener(TAB_04));

		mRelativeLayouts.add(rv01);
		mRelativeLayouts.add(rv02);
		mRelativeLayouts.add(rv03);
		mRelativeLayouts.add(rv04);

		tv_pyramidNew = (TextView) tabHost.findViewById(R.id.tv_pyramidNew);

		// 设置默认页面
		JumpHelper.setJumpPage("CourseList");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Fragment fragment;
		// Forwards to the fragment of the tab currently shown, using the same mapping as
		// setCurrentTab; TAB_01 goes to the RN fragment held by the pyramid tab.
		switch(mCurrentIndex){
			case TAB_01:
				RNMainFragment rnMainFragment = getRNMainFragment();
				if (rnMainFragment != null) {
					rnMainFragment.onActivityResult(requestCode, resultCode, data);
				}
				break;
			case TAB_02:
				fragment = mFragmentManager.findFragmentByTag(Tab01_NativeHomePageFragment.class.getName());
				if (fragment != null) {
					fragment.onActivityResult(requestCode, resultCode, data);
				}
				break;
			case TAB_03:
				fragment = mFragmentManager.findFragmentByTag(Tab03_WelfareFragment.class.getName());
				if (fragment != null) {
					fragment.onActivityResult(requestCode, resultCode, data);
				}
				break;
			case TAB_04:
				fragment = mFragmentManager.findFragmentByTag(Tab04_UserCenterFragment.class.getName());
				if (fragment != null) {
					fragment.onActivityResult(requestCode, resultCode, data);
				}
				break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The selected tab's first child is marked selected and its layout is disabled so it takes no
	 * clicks while shown. For example, index 2 selects the third tab and enables the other three;
	 * an index outside 0..3 leaves all four enabled and unselected.
	 */
	private void setClickEffect(int index) {
		for (int i = 0; i < mRelativeLayouts.size(); i++) {
			mRelativeLayouts.get(i).getChildAt(0).setSelected((index == i));
			mRelativeLayouts.get(i).setEnabled((index != i));
		}
	}

	private void hideFragments(FragmentTransaction transaction) {
		for (Fragment fragment : mLoftFragments) {
			if (fragment != null) {
				transaction.hide(fragment);
			}
		}
	}

	/**
	 * Looks the fragment up by its class-name tag. If none is found, the fragment is built through
	 * its declared no-arg constructor (any failure becomes a RuntimeException), recorded in
	 * mLoftFragments, and added to realtabcontent.
	 */
	private LoftFragment getTabFragment(Class<?> fragmentClass) {
		FragmentTransaction mCurTransaction = null;
		LoftFragment loftFragment;
		if(mFragmentManager == null) {
			mFragmentManager = getSupportFragmentManager();
		}
		mCurTransaction = mFragmentManager.beginTransaction();
		loftFragment = (LoftFragment) mFragmentManager
				.findFragmentByTag(fragmentClass.getName());
		if (loftFragment == null) {
			Constructor<?> con;
			try {
				con = fragmentClass.getDeclaredConstructor();
				loftFragment = (LoftFragment) con.newInstance();
			} catch (Exception e) {
				throw new RuntimeException("Can't find fragment "
						+ fragmentClass.getName());
			}
			mLoftFragments.add(loftFragment);
			mCurTransaction.add(R.id.realtabcontent, loftFragment,
					fragmentClass.getName());
			// This commit happens before the caller commits its hide/show transaction, and
			// committed transactions run in commit order, so the fragment is added before it is
			// shown.
			mCurTransaction.commitAllowingStateLoss();
		}

		return loftFragment;
	}

	/**
	 * TAB_04 also posts a TabCartRedPointEvent on the default EventBus before its fragment is
	 * shown. An index outside 0..3 still updates the highlight and mCurrentIndex but switches no
	 * fragment.
	 */
	public void setCurrentTab(int index) {
		synchronized (mChangeLock) {
			if(mFragmentManager == null) {
				mFragmentManager = getSupportFragmentManager();
			}

			setClickEffect(index);
			mCurrentIndex = index;

			switch(index){
				case TAB_01:
					showSelectFragment(Tab02_PyramidFragment.class);
					break;
				case TAB_02:
					showSelectFragment(Tab01_NativeHomePageFragment.class);
					break;
				case TAB_03:
					showSelectFragment(Tab03_WelfareFragment.class);
					break;
				case TAB_04:
					EventBus.getDefault().post(new TabCartRedPointEvent());
					showSelectFragment(Tab04_UserCenterFragment.class);
					break;
			}
		}
	}

	/**
	 * Hiding the others and showing the target in one transaction applies the switch in a single
	 * step.
	 */
	private void showSelectFragment(Class<?> fragmentClass){
		FragmentTransaction mCurTransaction02 = mFragmentManager
				.beginTransaction();
		hideFragments(mCurTransaction02);

		mCurTransaction02.show(getTabFragment(fragmentClass));
		mCurTransaction02.commitAllowingStateLoss();
	}

	/**
	 * Returns the first fragment in the manager's list that reports itself visible, or null when
	 * there is none or mFragmentManager is unset.
	 */
	public Fragment getVisibleFragment(){
		if(mFragmentManager != null) {
			List<Fragment> fragments = mFragmentManager.getFragments();
			if (fragments != null && fragments.size() > 0) {
				for (Fragment fragment : fragments) {
					if (fragment != null && fragment.isVisible())
						return fragment;
				}
			}
		}
		return null;
	}

	@Override
	public void onBackPressed() {
		// When the pyramid tab's RN fragment exists it takes the back press, and the activity's
		// default back handling is not called.
		RNMainFragment rnMainFragment = getRNMainFragment();
		if (rnMainFragment != null) {
			rnMainFragment.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Returns null until the pyramid tab fragment exists and holds an RN fragment; like the other
	 * entry points, it sets mFragmentManager on first use.
	 */
	public RNMainFragment getRNMainFragment(){
		if(mFragmentManager == null) {
			mFragmentManager = getSupportFragmentManager();
		}
		Tab02_PyramidFragment tab02 = ((Tab02_PyramidFragment)mFragmentManager.findFragmentByTag(Tab02_PyramidFragment.class.getName()));

		RNMainFragment rnMainFragment = null;
		if (tab02 != null){
			rnMainFragment = tab02.getRnMainFragment();
		}

		return rnMainFragment;
	}

	/**
	 * One instance per tab, each bound to that tab's index.
	 */
	class TabHostOnClickListener implements View.OnClickListener {

		private int mIndex;

		public TabHostOnClickListener(int index) {
			this.mIndex = index;
		}

		@Override
		public void onClick(View v) {
			String title = "";

			switch(mIndex){
				case TAB_01:
					title = "优咖TAB";
					setCurrentTab(mIndex);
					// key_pyramid_new defaults to true, so the first click hides the badge and
					// stores false, and the badge stays hidden afterwards.
					if (UtanSharedPreference.getData("key_pyramid_new", true)) {
						tv_pyramidNew.setVisibility(View.GONE);
						UtanSharedPreference.setData("key_pyramid_new", false);
					}
					AnalyticsManager.analyticsPyramidEntry("优咖", "主页", UtanSharedPreference.getData("lecturerLevel", 0));

					// Refreshes the course list on each click of this tab once the RN fragment
					// exists.
					if(getRNMainFragment() != null){
						getRNMainFragment().pullCourseList();
					}

					break;
				case TAB_02:
					title = "福利社TAB";
					setCurrentTab(mIndex);
					break;
				case TAB_03:
					title = "商品TAB";
					setCurrentTab(mIndex);
					break;
				case TAB_04:
					// A user who is not logged in is sent to login with the tab index instead of
					// switching, and title stays empty for the trace.
					if(Utility.isLogin()){
						title = "个人中心TAB";
						setCurrentTab(mIndex);
					}else{
						UtanStartActivityManager.getInstance().gotoLoginActivity(mIndex);
					}

					AnalyticsManager.analyticsPyramidEntry("我的", "主页", UtanSharedPreference.getData("lecturerLevel", 0));

					break;
			}
			
			// A login redirect leaves the previous tab on screen, so its index stays current and
			// onActivityResult follows the tab that is shown.
			if (mIndex != TAB_04 || Utility.isLogin()) {
				mCurrentIndex = mIndex;
			}
			// The subclass hook runs on every click, login redirects included.
			TabHostOnClick(mIndex);

			// Trace type 3 records the tab click together with its title label.
			LogSharedPreference.getInstance().recordTrace(Integer.valueOf(3),this.getClass().getName(),title);
		}
	}
	
	protected abstract void TabHostOnClick(int index);

}
