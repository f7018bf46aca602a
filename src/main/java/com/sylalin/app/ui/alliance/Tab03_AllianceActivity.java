/*
 * Shows an alliance summary header above a weekly weight chart that the user can page one week
 * back or forward, plus a share dialog that sends to Weibo or WeChat. Alliance info comes from
 * UserService and is drawn into ItemAllianceHeader. Week data comes from
 * UpdateChecker.requestWeekData, or from UserService.requestWeekList on the first resume, and
 * showWeekData reformats it for GraphicViewFilpper. headerListener is the shared hub: AllianceInfo
 * selections update the cached stats, and WeightData selections that carry a scroll direction call
 * shiftWeek. The calendar field, weekData and the next-week button drawable together track the
 * week shown, and the next-week click does nothing while calendar sits on today.
 */
package com.sylalin.app.ui.alliance;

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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.sylalin.app.R;
import com.sylalin.app.account.UserSession;
import com.sylalin.app.core.Callback;
import com.sylalin.app.core.ShareDataFactory;
import com.sylalin.app.core.UpdateChecker;
import com.sylalin.app.core.UserService;
import com.sylalin.app.data.AllianceInfo;
import com.sylalin.app.data.BannerData;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.data.share.ShareContent;
import com.sylalin.app.data.weight.WeightData;
import com.sylalin.app.model.Intent;
import com.sylalin.app.model.ToastUtil;
import com.sylalin.app.share.ShareHelper;
import com.sylalin.app.ui.tab.LoftFragment;
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.widget.Dialog.CustomDialog;
import com.sylalin.app.widget.Dialog.DialogLoading;
import com.sylalin.app.widget.Dialog.DialogRemind;
import com.sylalin.app.widget.Dialog.DialogShare;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.app.widget.alliance.ItemAllianceHeader;
import com.sylalin.app.widget.rebate.GraphicViewFilpper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Tab03_AllianceActivity extends LoftFragment {

    /**
     * Pull-to-refresh container. Only the fetchAllianceInfo callbacks end its refresh animation,
     * on success and on failure; the week load does not.
     */
    PullToRefreshScrollView refreshScrollView;
    private ItemAllianceHeader allianceHeader;
    /**
     * Last AllianceInfo returned by requestAllianceInfo. showAllianceInfo merges counts into it
     * only once it is non-null.
     */
    AllianceInfo allianceInfo;

    private RelativeLayout prevWeekLayout;
    private RelativeLayout nextWeekLayout;
    private Button prevWeekButton;
    private Button nextWeekButton;
    private TextView startDateText;
    private TextView endDateText;
    private TextView todayText;

    CustomDialog tipDialog;
    CustomDialog remindDialog;
    /**
     * Shown only when a fetch method is called with true; every callback of those fetches
     * dismisses it.
     */
    CustomDialog loadingDialog;
    /**
     * Built lazily on the first showShareDialog call and reused afterwards.
     */
    CustomDialog shareDialog;
    /**
     * Raw payload of the week on screen, with full yyyy-MM-dd dates. shiftWeek reads its first and
     * last dates to find the next anchor date, so paging does nothing until the first load
     * arrives.
     */
    private WeightData weekData;
    private GraphicViewFilpper flipper = null;

    /**
     * Dismisses the share dialog, then routes the chosen item's intent action to shareTo.
     */
    public SelectionListener<SelectableData> shareListener = new SelectionListener<SelectableData>() {
        @Override
        public void onSelected(SelectableData data, View view) {
            shareDialog.dismiss();
            Intent intent = data.getIntent();
            // The null check matters because shareTo switches on the string, and a switch on a
            // null string throws.
            if (intent != null && intent.getAction() != null) {
                shareTo(intent.getAction());
            }
        }
    };

    /**
     * Weibo SSO handler created in onCreateView. It is used for Weibo sharing and receives the
     * auth result in onActivityResult.
     */
    private SsoHandler weiboApi;

    /**
     * Receives selections from the header, the remind dialog and the flipper, and dispatches on
     * the runtime type of the data.
     */
    private SelectionListener<SelectableData> headerListener = new SelectionListener<SelectableData>() {
        @Override
        public void onSelected(SelectableData data, View view) {
            if (data instanceof AllianceInfo) {
                showAllianceInfo((AllianceInfo) data);
            } else if (data instanceof WeightData) {
                Intent intent = data.getIntent();
                if (intent != null) {
                    // Reads the same extra that showWeekData writes. 0 means no paging; any other
                    // value is handed to shiftWeek, where 2 means previous.
                    int direction = intent.getIntExtra(
                            "sampleapp.intent.extra.data.scroll.direction", 0);
                    if (direction != 0) {
                        shiftWeek(direction);
                    }
                }
            }
        }
    };

    private PullToRefreshBase.OnRefreshListener<ScrollView> refreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // Passing false skips the loading dialog, because the pull gesture shows its own
            // indicator.
            fetchAllianceInfo(false);
            nextWeekButton.setBackgroundResource(R.drawable.btn_next);
            // Resets calendar to now so that the next-week guard in onViewClick treats the current
            // week as the newest.
            calendar.setTime(new Date());
            loadPage(dateFormat.format(new Date()), 0);
        }
    };

    Handler handler = new Handler();
    String pendingText = "";
    /**
     * Set after the first deferred fetch in onResume so that later resumes of this instance do not
     * refetch.
     */
    boolean loaded = false;

    /**
     * Used both to format request dates and to parse the dates in the week payload, so it must
     * match the server's yyyy-MM-dd form.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds the date last requested by shiftWeek, the today button or pull-to-refresh. The next-week
     * click compares it with today to stop paging past the current week.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weight_record,
                container, false);
        initViews(view);
        // Builds the SSO handler from an AuthInfo that holds the app key, the redirect URL and an
        // empty scope.
        weiboApi = new SsoHandler(getActivity(),
                new AuthInfo(getActivity(),
                        "YOUR_WEIBO_APP_KEY",
                        "http://www.sampleapp.example/oauth/weibo/successcallback/",
                        ""));

        // The initial chart load anchors on today and passes position 0, which means no paging
        // direction.
        loadPage(dateFormat.format(new Date()), 0);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting defers the fetches until after onResume returns. The loaded flag makes them run
        // once per fragment instance.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    fetchAllianceInfo(false);
                    fetchWeekList(false);
                    loaded = true;
                }
            }
        });
    }

    /**
     * pageSize is sent as the day count to requestWeekData. pageNo stays 1 for requestWeekList.
     */
    private int pageSize = 7;
    int pageNo = 1;

    /**
     * Requests week data anchored on todayDate and tags the result with currentPosition. Failures
     * are ignored, so the chart keeps the previous week.
     */
    private void loadPage(String todayDate, final int currentPosition) {
        UpdateChecker.requestWeekData(getActivity(), pageSize, todayDate, new Callback<WeightData>() {
            @Override
            public void onSuccess(WeightData result) {
                if (result != null) {
                    showWeekData(result, currentPosition);
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * Every clickable control registers this fragment, so clicks are handled in onViewClick.
     */
    private void initViews(View view) {
        loadingDialog = new CustomDialog(getActivity(), new DialogLoading(getActivity()));
        refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.scroll_view);
        allianceHeader = (ItemAllianceHeader) view.findViewById(R.id.item_alliance_header);
        allianceHeader.setSelectionListener(headerListener);

        DialogRemind alertDialog = new DialogRemind(getActivity());

        remindDialog = new CustomDialog(getActivity(), alertDialog);
        remindDialog.setSelectionListener(headerListener);
        
        flipper = (GraphicViewFilpper) view.findViewById(R.id.weight_weekly_flipper);
        flipper.setSelectionListener(headerListener);
        
        startDateText = (TextView) view.findViewById(R.id.start_date);
        endDateText = (TextView) view.findViewById(R.id.end_date);
        todayText = (TextView) view.findViewById(R.id.today_btn);
        prevWeekButton = (Button) view.findViewById(R.id.prev_week_btn);
        nextWeekButton = (Button) view.findViewById(R.id.next_week_btn);
        prevWeekLayout = (RelativeLayout) view.findViewById(R.id.prev_week_layout);
        nextWeekLayout = (RelativeLayout) view.findViewById(R.id.next_week_layout);

        prevWeekButton.setOnClickListener(this);
        nextWeekButton.setOnClickListener(this);
        prevWeekLayout.setOnClickListener(this);
        nextWeekLayout.setOnClickListener(this);
        todayText.setOnClickListener(this);

        refreshScrollView.setOnRefreshListener(refreshListener);
    }

    /**
     * Draws the freshly fetched AllianceInfo into the header widget.
     */
    private void populateHeader(AllianceInfo allianceInfo) {
        allianceHeader.populate(allianceInfo);
    }

    /**
     * Both callbacks close the loading dialog and end the pull refresh, so a refresh started by
     * the gesture always finishes.
     */
    private void fetchAllianceInfo(Boolean isShowLoading) {
        if (isShowLoading) {
            loadingDialog.show();
        }

        UserService.getInstance(getActivity()).requestAllianceInfo(
                UserSession.getUserId(),
                new Callback<AllianceInfo>() {
                    @Override
                    public void onSuccess(AllianceInfo result) {
                        loadingDialog.dismiss();
                        refreshScrollView.onRefreshComplete();
                        populateHeader(result);
                        allianceInfo=result;
                    }

                    @Override
                    public void onFailure(Exception e) {
                        loadingDialog.dismiss();
                        refreshScrollView.onRefreshComplete();
                        ToastUtil.show(getActivity(), e.getMessage());
                    }
                });
    }

    /**
     * Loads the week list and shows it with position 0. A failure only closes the loading dialog.
     */
    private void fetchWeekList(Boolean isShowLoading) {
        if (isShowLoading) {
            loadingDialog.show();
        }
        UserService.getInstance(getActivity()).requestWeekList(pageNo,
                new Callback<WeightData>() {
                    @Override
                    public void onSuccess(WeightData result) {
                        loadingDialog.dismiss();
                        showWeekData(result, 0);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * The returned BannerData is not read; success only opens the share dialog.
     */
    final void fetchBanner(Boolean isShowLoading) {
        if (isShowLoading) {
            loadingDialog.show();
        }
        UpdateChecker.requestShareInfo(getActivity(), new Callback<BannerData>() {
            @Override
            public void onSuccess(BannerData result) {
                loadingDialog.dismiss();
                showShareDialog();
            }

            @Override
            public void onFailure(Exception e) {
                loadingDialog.dismiss();
            }
        });
    }

    String shareText = "";
    String shareUrl = "";
    String shareTitle = "";

    // way 2 moves to the previous week, any other value to the next one
    private void shiftWeek(int way) {
        if (weekData != null) {
            String date;
            // Paging back anchors on the first shown date, and paging forward anchors on the last
            // shown date.
            if (way == 2) {
                date = weekData.getDates()[0];
            } else {
                date = weekData.getDates()[weekData.getDates().length - 1];
            }
            try {
                Date d = dateFormat.parse(date);
                calendar.setTime(d);
                if (way == 2) {

                    // Calendar is lenient by default, so day 1 minus 1 rolls back to the last day
                    // of the previous month. The result is the day just before the shown week.
                    calendar.set(Calendar.DAY_OF_MONTH,
                            calendar.get(Calendar.DAY_OF_MONTH) - 1);

                } else {
                    // Seven days past the last shown date becomes the anchor for the following
                    // week.
                    calendar.set(Calendar.DAY_OF_MONTH,
                            calendar.get(Calendar.DAY_OF_MONTH) + 7);
                }
                String today = dateFormat.format(calendar
                        .getTime());

                // Once paging forward lands on today, the enabled next-week drawable comes back,
                // matching the guard in onViewClick.
                if (today
                        .equals(dateFormat.format(new Date()))) {
                    nextWeekButton.setBackgroundResource(R.drawable.btn_next);
                }
                // Position 2 is stored in the flipper intent, marking a week reached by paging.
                loadPage(today, 2);
            } catch (ParseException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Copies member count and points into the cached AllianceInfo and redraws the header.
     */
    private void showAllianceInfo(AllianceInfo info) {
        if (allianceInfo != null) {
            allianceInfo.setMemberCount(info.getMemberCount());
            allianceInfo.setPoints(info.getPoints());
            allianceHeader.populate(allianceInfo);
        }
        // Only positive values are saved, so a zero count leaves the stored value untouched. The
        // level is saved unconditionally.
        if(info.getMemberCount()>0){
            UserSession.saveMemberCount(info.getMemberCount());
        }
        if(info.getPoints()>0){
            UserSession.savePoints(info.getPoints());
        }
        UserSession.saveLevel(info.getLevel());
    }

    /**
     * weekData keeps the raw payload for shiftWeek, while the flipper gets a copy whose dates are
     * cut down to day numbers.
     */
    private void showWeekData(WeightData result, int currentPosition) {
        weekData = result;
        // Display format for the range labels: month and day with Chinese unit characters.
        SimpleDateFormat dateFormat2 = new SimpleDateFormat(
                "MM月dd日");

        try {
            startDateText.setText(dateFormat2
                    .format(dateFormat.parse(weekData.getDates()[0])));
            endDateText.setText(dateFormat2.format(dateFormat
                    .parse(weekData.getDates()[weekData.getDates().length - 1])));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The scroll-direction extra is attached to the data handed to the flipper, under the key
        // headerListener reads.
        Intent intent = new Intent();
        intent.putExtra("sampleapp.intent.extra.data.scroll.direction",currentPosition);
        WeightData weightData = new WeightData();
        weightData.setValues(result.getValues());
        weightData.setExtraValues(result.getExtraValues());
        weightData.setType(result.getType());

        weightData.setDayCount(result.getDates().length);
        String sysDate [] = new String[result.getDates().length];
        for (int i = 0; i < sysDate.length; i++) {
            // For a yyyy-MM-dd string, characters from index 8 onward are the two-digit day, which
            // is the only part the flipper labels show.
            sysDate[i] = result.getDates()[i].substring(8);
        }

        weightData.setDates(sysDate);

        weightData.setIntent(intent);
        flipper.populate(weightData);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.prev_week_layout://上周
            case R.id.prev_week_btn:
                if (!ClickUtils.isFastDoubleClick()) {
                    // The disabled-looking drawable is set before paging back. shiftWeek restores
                    // the enabled one only when the new anchor equals today.
                    nextWeekButton.setBackgroundResource(R.drawable.btn_next_not);
                    shiftWeek(2);
                }
                break;
            case R.id.next_week_layout://下周
            case R.id.next_week_btn:
                if (!ClickUtils.isFastDoubleClick()) {
                    // calendar holds the last requested anchor. Paging forward is allowed only
                    // while that anchor is not today's date.
                    String todayDate = dateFormat.format(calendar.getTime());
                    String nowDate = dateFormat.format(new Date());
                    //判断当前日期不是今天
                    if (!todayDate.equals(nowDate)) {
                        shiftWeek(1);
                    }
                }
                break;
            case R.id.today_btn:
                if (!ClickUtils.isFastDoubleClick()) {
                    nextWeekButton.setBackgroundResource(R.drawable.btn_next);
                    // The today button resets the calendar and reloads the current week, the same
                    // way pull-to-refresh does.
                    calendar.setTime(new Date());
                    loadPage(dateFormat.format(new Date()), 0);
                }
            default:
                break;
        }
    }

    /**
     * The first call builds the dialog from ShareDataFactory data keyed "ALL_ONLY_SHARE" and marks
     * it with the from-webview extra. Later calls only show it.
     */
    final void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new CustomDialog(getActivity(), new DialogShare(getActivity()));
            shareDialog.setSelectionListener(shareListener);
            BannerData shareData = ShareDataFactory.create(
                    getActivity(), "ALL_ONLY_SHARE");
            Intent intent = new Intent();
            intent.putExtra("sampleapp.extra.share.is.from.webview", true);
            shareData.setIntent(intent);
            shareDialog.populate(shareData);
        }
        shareDialog.show();
    }

    /**
     * Fills a ShareContent from the shareTitle, shareUrl and shareText fields and the share icon
     * resource, then sends it to the target named by the intent action.
     */
    private void shareTo(String weight_weixin) {
        String urlString = shareUrl;
        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(shareTitle);
        shareContent.setUrl(urlString);
        shareContent.setImageUrl(getResources().getString(R.string.share_icon_url));
        shareContent.setText(shareText);
        switch (weight_weixin) {
            case "com.sylalin.app.intent.action.share.weibo":
                // Weibo gets no image URL. Its text is built onto the URL: with login type "1" the
                // share text is appended, otherwise a space and two Weibo text resources are. The
                // whole string is then stored as the URL.
                shareContent
                        .setImageUrl("");
                String text = shareContent.getUrl();
                if (UserSession.getLoginType().equals("1")) {
                    text += shareContent.getText();
                } else {
                    text += " "
                            + getResources().getString(
                            R.string.share_text_weibo2)
                            + getResources()
                            .getString(
                                    R.string.share_text_weibo1);
                }
                shareContent.setUrl(text);
                ShareHelper.shareToWeibo(getActivity(), weiboApi, shareContent);
                break;
            case "com.sylalin.app.intent.action.share.weixin":
                ShareHelper.shareToWeixin(getActivity().getApplicationContext(), shareContent);
                break;
            case "com.sylalin.app.intent.action.share.weixin_friend":

                // For friend sharing, the title is replaced with the share URL.
                shareContent.setTitle(shareUrl);
                ShareHelper.shareToWeixinFriend(getActivity().getApplicationContext(), shareContent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // Only successful results reach the Weibo SSO handler. Every result still goes to the
        // superclass.
        if (weiboApi != null && resultCode == Activity.RESULT_OK) {
            weiboApi.authorizeCallBack(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
