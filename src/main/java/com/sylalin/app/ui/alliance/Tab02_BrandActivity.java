/*
 * Shows a brands tab with a two-column brand grid inside a pull-to-refresh scroll view, a category
 * grid, an advertisement strip, and title buttons for scanning and messages. onCreateView finds
 * the views first, then requests the first brand page and the categories, passing callbacks that
 * receive the results. addBrands and addClassifications append items to the adapters. The fragment
 * stays registered on the EventBus from onCreate to onDestroy: a list update shows or hides the
 * message badge, and a clear event empties the brand list and reloads page one. refresh and
 * onResume each post a cart-changed event.
 */
package com.sylalin.app.ui.alliance;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.sylalin.app.SylalinApplication;
import com.sylalin.app.R;
import com.sylalin.app.data.BannerData;
import com.sylalin.app.data.CartChangedEvent;
import com.sylalin.app.data.ClearEvent;
import com.sylalin.app.data.ListUpdateEvent;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.data.category.ClassificationData;
import com.sylalin.app.manager.BrandApi;
import com.sylalin.app.manager.ItemAdapter;
import com.sylalin.app.model.Intent;
import com.sylalin.app.stats.Analytics;
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.ui.tab.LoftFragment;
import com.sylalin.app.ui.zxing.MipcaActivityCapture;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.app.widget.guimi.ItemBrand;
import com.sylalin.app.widget.guimi.ItemClassification;
import com.sylalin.app.widget.product.ItemProductAdvertisement;
import com.sylalin.im.db.store.ChatIdHelper;

import de.greenrobot.event.EventBus;
import message.ChatGroup;

import java.util.List;

public class Tab02_BrandActivity extends LoftFragment {

    PullToRefreshScrollView pullRefreshScrollView;

    private ImageView focusView;
    private GridView classificationGrid;
    private ItemAdapter classificationAdapter;
    ItemProductAdvertisement advertisement;

    private GridView brandGrid;
    private Button scanButton;
    private Button messageButton;
    private ImageView messageBadge;
    private ImageView placeholderImage;
    ItemAdapter brandAdapter;
    Handler handler = new Handler();
    /**
     * Page number of the next brand request; it starts at 1 and goes back to 1 on a clear event.
     */
    int pageIndex = 1;

    private com.handmark.pulltorefresh.library.n<ScrollView> refreshListener = new BrandRefreshListener(this);

    private void loadBrands(int page) {
        BrandApi.requestBrands(getActivity(), page, new BrandListCallback(this));
    }

    /**
     * Shared by the brand and category adapters, so taps in either grid reach the same listener.
     */
    private SelectionListener<SelectableData> itemSelectionListener = new BrandSelectionListener(this);

    /**
     * Appends without clearing, so pages build up until a ClearEvent empties the adapter. Each
     * item is tagged with ItemBrand's class name before it is added.
     */
    private void addBrands(BannerData elements) {
        for (SelectableData e : elements.getItems()) {
            e.setViewName(ItemBrand.class.getName());
            brandAdapter.add(e);
        }
        brandAdapter.notifyDataSetChanged();
    }

    private void loadClassifications() {
        BrandApi.requestClassifications(getActivity(), new ClassificationCallback(this));
    }

    @Override
    protected void onViewClicked(View v) {
        // Both buttons log an analytics event before the double-click check, so quick repeat taps
        // are still logged but do not open anything twice.
        switch (v.getId()) {
            case R.id.btn_title_left:
                Analytics.getInstance().logEvent(Integer.valueOf(3), getClass().getName(), "\u626b\u4e00\u626b");
                if (!ClickUtils.isFastDoubleClick()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MipcaActivityCapture.class);
                    // With FLAG_ACTIVITY_CLEAR_TOP, if the scanner is already in the task, the
                    // activities above it are closed instead of a second scanner being stacked.
                    intent.setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            case R.id.btn_title_right:
                Analytics.getInstance().logEvent(Integer.valueOf(3), getClass().getName(), "\u6d88\u606f");
                if (!ClickUtils.isFastDoubleClick()) {
                    SylalinApplication.getInstance().openMessageList();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The adapters created in initGrids must exist before onCreateView requests data, because
     * addBrands and addClassifications write into them.
     */
    private void initViews(View root) {
        initGrids(root);
        initButtons(root);
        advertisement = (ItemProductAdvertisement) root.findViewById(R.id.itemProductAdvertisement);
        advertisement.setFragmentManager(getChildFragmentManager());
        placeholderImage = (ImageView) root.findViewById(R.id.iv_place_holder);
        placeholderImage.setVisibility(View.GONE);
        //获得焦点
        focusView = (ImageView) root.findViewById(R.id.id_focus);
    }

    /**
     * Each item must be a ClassificationData, or the cast throws. Items get their index as their
     * position, and only the first is selected: three items get positions 0, 1 and 2, with item 0
     * selected. The adapter is not cleared first.
     */
    private void addClassifications(BannerData elements) {
        for (int i = 0; i < elements.getItems().size(); i++) {
            ClassificationData c = (ClassificationData) elements.getItems().get(i);
            if (i == 0){
                c.setSelected(true);
            }
            c.setPosition(i);
            c.setViewName(ItemClassification.class.getName());
            classificationAdapter.add(c);
        }
        classificationAdapter.notifyDataSetChanged();
    }

    final void loadAdvertisements() {
        BrandApi.requestAdvertisements(getActivity(), new AdvertisementCallback(this));
    }

    private void initGrids(View rootView) {
        pullRefreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.srcv_brand);
        // BOTH allows pulling from the top and from the bottom of the scroll view.
        pullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);

        brandGrid = (GridView) rootView.findViewById(R.id.brandgrid);
        brandGrid.setNumColumns(2);
        brandGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        brandAdapter = new ItemAdapter(getActivity());
        brandGrid.setAdapter(brandAdapter);

        pullRefreshScrollView.setOnRefreshListener(refreshListener);
        brandAdapter.setSelectionListener(itemSelectionListener);

        classificationGrid = (GridView) rootView.findViewById(R.id.classificationgrid);
        classificationAdapter = new ItemAdapter(getActivity());
        classificationGrid.setAdapter(classificationAdapter);
        classificationAdapter.setSelectionListener(itemSelectionListener);
    }

    private void initButtons(View rootView) {
        TextView activityTitle = (TextView) rootView.findViewById(R.id.title);
        activityTitle.setText(getString(R.string.tab_brand_header_bar_title));
        scanButton = (Button) rootView.findViewById(R.id.btn_title_left);
        scanButton.setBackgroundResource(R.drawable.ic_scan);
        messageButton = (Button) rootView.findViewById(R.id.btn_title_right);
        messageButton.setBackgroundResource(R.drawable.ic_message);
        messageButton.setVisibility(View.VISIBLE);
        messageBadge = (ImageView) rootView.findViewById(R.id.tab_message_point);

        // The fragment itself is the click listener for both title buttons.
        messageButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);

    }

    @Override
    public void refresh() {
        super.refresh();
        EventBus.getDefault().post(new CartChangedEvent());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events are received for the fragment's whole
        // life, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab02_brand, container, false);

        initViews(view);
        // Both requests start before the startup task is posted; Handler.post runs that task on a
        // later pass of the main loop, after onCreateView returns.
        loadBrands(pageIndex);
        loadClassifications();
        handler.post(new BrandStartupTask(this));

        // 让占位的ImageView获取焦点
        focusView.setFocusable(true);
        focusView.setFocusableInTouchMode(true);
        focusView.requestFocus();

        refresh();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the badge when at least one chat group exists; a null or empty list hides it.
     */
    public void onEventMainThread(ListUpdateEvent e) {
        List<ChatGroup> group = ChatIdHelper.getChatGroups();
        if (group != null && group.size() > 0) {
            messageBadge.setVisibility(View.VISIBLE);
        } else {
            messageBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Clearing the adapter before reloading page one keeps the reload from appending to the old
     * items.
     */
    public void onEventMainThread(ClearEvent e) {
        brandAdapter.clear();
        pageIndex = 1;
        loadBrands(pageIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume as well as from refresh, so one onCreateView followed by onResume
        // posts the event twice.
        EventBus.getDefault().post(new CartChangedEvent());
    }

}
