/*
 * Alliance tab showing a header summary, a week chart in a flipper, previous, next and today
 * navigation, and sharing to WeChat and Weibo. Week data is requested by date through AllianceApi,
 * with a direction value handed to WeekDataCallback. showWeek records the shown week as
 * currentWeek, and calendar holds the day last navigated to, which decides whether moving forward
 * is allowed. Summary and invites refresh on each resume for logged-in users, and updateSummary
 * persists the counts and the offset date that the next summary request reads back.
 */
package com.ixnefen.app.ui.fragment.tab;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.ixnefen.app.R;
import com.ixnefen.app.api.AllianceApi;
import com.ixnefen.app.api.ShareDataFactory;
import com.ixnefen.app.api.UserApi;
import com.ixnefen.app.model.BaseModel;
import com.ixnefen.app.model.ShareData;
import com.ixnefen.app.model.alliance.AllianceSummary;
import com.ixnefen.app.model.alliance.WeekData;
import com.ixnefen.app.preference.PreferenceUtil;
import com.ixnefen.app.share.ShareHelper;
import com.ixnefen.app.share.ShareInfo;
import com.ixnefen.app.util.ClickGuard;
import com.ixnefen.app.util.SessionUtil;
import com.ixnefen.app.ui.dialog.DialogController;
import com.ixnefen.app.ui.dialog.DialogLoading;
import com.ixnefen.app.ui.dialog.DialogRemind;
import com.ixnefen.app.ui.dialog.DialogShare;
import com.ixnefen.app.ui.fragment.LoftFragment;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.account.ItemAllianceHeader;
import com.ixnefen.app.ui.view.rebate.GraphicViewFilpper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Tab03_AllianceActivity extends LoftFragment {

	PullToRefreshScrollView scrollView;
	private RelativeLayout prevWeekLayout;
	private RelativeLayout nextWeekLayout;
	private Button prevWeekButton;
	private Button nextWeekButton;
	private TextView todayButton;
	private TextView startDateText;
	private TextView endDateText;
	private ItemAllianceHeader allianceHeader;
	DialogController shareDialog;
	DialogController confirmDialog;
	DialogController remindDialog;
	DialogController loadingDialog;
	/**
	 * Number of days sent with each requestWeekData call.
	 */
	private int dayCount = 7;
	int pageNumber = 1;
	private WeekData currentWeek;
	private GraphicViewFilpper chartFlipper = null;
	private SsoHandler weiboSsoHandler;
	Handler handler = new Handler();

	String lastShareTitle = "";
	boolean hasLoaded = false;

	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Starts at the current time; next-week navigation is blocked while its formatted day equals
	 * today's.
	 */
	private Calendar calendar = Calendar.getInstance();

	AllianceSummary summary;
	String shareContent = "";
	String shareUrl = "";
	String shareTitle = "";

	public SelectionListener<BaseModel> shareListener = new ShareSelectionListener(
			this);

	private SelectionListener<BaseModel> chartListener = new ChartSelectionListener(this);

	private com.handmark.pulltorefresh.library.n<ScrollView> refreshListener = new AllianceRefreshListener(
			this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.r_tab_03_alliance, container,
				false);
		initViews(view);
		weiboSsoHandler = new SsoHandler(getActivity(),
				new AuthInfo(getActivity(),
						"YOUR_WEIBO_APP_KEY",
						"http://www.shop.example/oauth/weibo/successcallback/",
						""));
		// The first load asks for today's week with direction 0, which is neither the previous
		// value (2) nor the next value (1).
		loadDateData(dateFormat.format(new Date()), 0);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both refreshes run without the loading dialog and are skipped when no session is logged
		// in.
		if (SessionUtil.isLoggedIn()) {
			loadOffsetData(false);
			loadInvites(false);
		}
	}

	private void initViews(View view) {
		loadingDialog = new DialogController(getActivity(),
				new DialogLoading(getActivity()));
		scrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.alliance_main_scrollview);
		allianceHeader = (ItemAllianceHeader) view
				.findViewById(R.id.item_alliance_header);
		allianceHeader.setSelectionListener(chartListener);
		DialogRemind remind = new DialogRemind(getActivity());
		remindDialog = new DialogController(getActivity(), remind);
		remindDialog.setSelectionListener(chartListener);

		chartFlipper = (GraphicViewFilpper) view
				.findViewById(R.id.chart_ViewFlipper);
		chartFlipper.setSelectionListener(chartListener);
		startDateText = (TextView) view.findViewById(R.id.start_date);
		endDateText = (TextView) view.findViewById(R.id.end_date);
		todayButton = (TextView) view.findViewById(R.id.today_button);
		prevWeekButton = (Button) view.findViewById(R.id.prev_week_button);
		nextWeekButton = (Button) view.findViewById(R.id.next_week_button);
		prevWeekLayout = (RelativeLayout) view.findViewById(R.id.rl_prev_week);
		nextWeekLayout = (RelativeLayout) view.findViewById(R.id.rl_next_week);
		prevWeekButton.setOnClickListener(this);
		nextWeekButton.setOnClickListener(this);
		prevWeekLayout.setOnClickListener(this);
		nextWeekLayout.setOnClickListener(this);
		todayButton.setOnClickListener(this);
		scrollView.setOnRefreshListener(refreshListener);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.prev_week_button:
		case R.id.rl_prev_week:
			if (!ClickGuard.isFastClick()) {
				// Moving back always leaves a later week to show, so the next-week button gets its
				// active background again.
				nextWeekButton.setBackgroundResource(R.drawable.btn_next_week);
				loadWeek(2);
			}
			break;
		case R.id.next_week_button:
		case R.id.rl_next_week:
			if (!ClickGuard.isFastClick()) {
				// Comparing yyyy-MM-dd strings compares whole days; because calendar starts at
				// today, next does nothing until the user has gone back at least once.
				if (!dateFormat.format(calendar.getTime()).equals(
						dateFormat.format(new Date()))) {
					loadWeek(1);
				}
			}
			break;
		case R.id.today_button:
			if (!ClickGuard.isFastClick()) {
				nextWeekButton
						.setBackgroundResource(R.drawable.btn_next_week_gray);
				// Resetting calendar to today is what turns later next-week clicks into no-ops.
				calendar.setTime(new Date());
				loadDateData(dateFormat.format(new Date()), 0);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		// Only RESULT_OK results reach the Weibo handler; every result still goes to super.
		if (weiboSsoHandler != null) {
			if (resultCode == Activity.RESULT_OK) {
				weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// direction 2 moves to the previous week, any other value to the next one
	private void loadWeek(int direction) {
		// Navigation needs a week already shown through showWeek; before that, these clicks do
		// nothing.
		if (currentWeek != null) {
			String dateStr = "";
			// Example: a week shown as days 4 to 10 requests day 3 for previous and day 17 for
			// next.
			if (direction == 2) {
				dateStr = currentWeek.getDates()[0];
			} else {
				dateStr = currentWeek.getDates()[currentWeek.getDates().length - 1];
			}

			try {
				Date date = dateFormat.parse(dateStr);
				calendar.setTime(date);

				if (direction == 2) {
					// Calendar is lenient by default, so out-of-range day values roll into the
					// adjacent month: day 1 minus one becomes the previous month's last day, and
					// day 28 plus seven rolls into the following month.
					calendar.set(Calendar.DAY_OF_MONTH,
							calendar.get(Calendar.DAY_OF_MONTH) - 1);
				} else {
					calendar.set(Calendar.DAY_OF_MONTH,
							calendar.get(Calendar.DAY_OF_MONTH) + 7);
				}

				date = calendar.getTime();
				final String newDate = dateFormat.format(date);
				// When the new day is today the next button is grayed; calendar keeps that day, so
				// the check in onViewClick then blocks further forward moves.
				if (newDate.equals(dateFormat.format(new Date()))) {
					nextWeekButton
							.setBackgroundResource(R.drawable.btn_next_week_gray);
				}
				loadDateData(newDate, direction);
			} catch (ParseException e) {
				// A date that fails to parse only logs the stack trace and sends no request.
				e.printStackTrace();
			}
		}
	}

	private void showWeek(WeekData week, int direction) {
		// Stored first so loadWeek can navigate from this week's first and last dates even if
		// parsing below fails.
		currentWeek = week;
		SimpleDateFormat sf = new SimpleDateFormat("MM月dd日");
		Date date = null;
		try {
			date = dateFormat.parse(week.getDates()[0]);
			startDateText.setText(sf.format(date));

			date = dateFormat.parse(week.getDates()[week.getDates().length - 1]);
			endDateText.setText(sf.format(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// This Intent is the app's own item class; it carries the caller's direction to the chart
		// flipper along with the data.
		Intent intent = new Intent();
		intent.putExtra("example.intent.extra.data.scroll.direction", direction);
		// A fresh WeekData is built so the chart gets day-only labels while currentWeek keeps the
		// full dates.
		WeekData data = new WeekData();
		data.setPrimaryValues(week.getPrimaryValues());
		data.setSecondaryValues(week.getSecondaryValues());
		data.setMaxValue(week.getMaxValue());
		data.setCount(week.getDates().length);
		String[] days = new String[week.getDates().length];
		for (int i = 0; i < days.length; i++) {
			// substring(8) keeps the day of month from a yyyy-MM-dd string, which is the last two
			// characters of the 10-character date, such as "07".
			days[i] = week.getDates()[i].substring(8);
		}
		data.setDates(days);

		data.setIntent(intent);

		chartFlipper.populate(data);
	}

	private void updateSummary(AllianceSummary data) {
		// Counts go into the existing summary only when one is held; with none, the header is not
		// repopulated here.
		if (summary != null) {
			summary.setInviteCount(data.getInviteCount());
			summary.setRebateCount(data.getRebateCount());
			allianceHeader.populate(summary);
		}
		// Counts are saved only when positive, so a zero in the response never overwrites a stored
		// count; the offset date is always saved and read back by loadOffsetData.
		if (data.getInviteCount() > 0) {
			PreferenceUtil.put("invite_count", data.getInviteCount());
		}
		if (data.getRebateCount() > 0) {
			PreferenceUtil.put("rebate_count", data.getRebateCount());
		}
		PreferenceUtil.put("offset_Date", data.getOffsetDate());
	}

	private void loadDateData(String date, final int direction) {
		// The direction is handed to WeekDataCallback together with this fragment.
		AllianceApi.requestWeekData(dayCount, date,
				new WeekDataCallback(this, direction));
	}

	private void loadOffsetData(Boolean showDialog) {
		if (showDialog)
			loadingDialog.show();
		// The offset date defaults to 1 when updateSummary has never stored one.
		UserApi.getInstance().requestSummary(PreferenceUtil.get(
				"offset_Date", 1L),
				new SummaryCallback(this));
	}

	private void loadInvites(Boolean showDialog) {
		if (showDialog)
			loadingDialog.show();
		UserApi.getInstance()
				.requestInvites(pageNumber,
						new InviteListCallback(this));
	}

	final void loadRebates(Boolean showDialog) {
		if (showDialog)
			loadingDialog.show();
		// Shows the loading dialog if asked, then fetches the alliance config through
		// AllianceConfigCallback.
		AllianceApi.requestConfig(new AllianceConfigCallback(this));
	}

	private void populateHeader(AllianceSummary summary) {
		allianceHeader.populate(summary);
	}

	final void showShareDialog() {
		// The dialog is built and populated only once, from the ALL_ONLY_SHARE data with the
		// webview flag set; later calls just show it again.
		if (shareDialog == null) {
			shareDialog = new DialogController(getActivity(),
					new DialogShare(getActivity()));
			shareDialog.setSelectionListener(shareListener);
			ShareData share = ShareDataFactory
					.create("ALL_ONLY_SHARE");
			Intent intent = new Intent();
			intent.putExtra("example.extra.share.is.from.webview", true);
			share.setIntent(intent);
			shareDialog.populate(share);
		}
		shareDialog.show();
	}

	private void shareTo(String target) {
		// Fields map as follows: the description gets shareTitle, the content gets shareUrl and
		// the link gets shareContent. Targets other than the three below send nothing.
		String url = shareUrl;
		ShareInfo share = new ShareInfo();
		share.setDescription(shareTitle);
		share.setContent(url);
		share.setTitle(getResources().getString(R.string.title_shareto));
		share.setLink(shareContent);
		switch (target) {
		case "com.sylalin.app.intent.action.share.weixin":
			ShareHelper
					.shareToWeixin(getActivity().getApplicationContext(), share);
			break;
		case "com.sylalin.app.intent.action.share.weixin_friend":
			// Sharing to a friend replaces the description with the URL.
			share.setDescription(shareUrl);
			ShareHelper
					.shareToWeixinFriend(getActivity().getApplicationContext(), share);
			break;
		case "com.sylalin.app.intent.action.share.weibo":
			// Weibo posts carry no title.
			share.setTitle("");
			String content = share.getContent();
			String flag = PreferenceUtil.get("key_share_flag",
					"0");
			// With the share flag set to "1" the link text is appended directly; any other value,
			// including the default "0", appends a space, the default Weibo text and the app name.
			if (flag.equals("1")) {
				content += share.getLink();
			} else {
				content += " "
						+ getResources().getString(
								R.string.default_share_weibo_dialog_content)
						+ getResources().getString(R.string.share_app_name);
			}

			share.setContent(content);
			ShareHelper
					.shareToWeibo(getActivity(), weiboSsoHandler, share);
			break;
		}
	}
}
