/*
 * Shopping cart tab that pages cart items from AccountApi into an ItemAdapter list, tracks which
 * items are checked and shows the price total of checked items. The edit text switches between two
 * modes. In normal mode the bottom button opens OrderInfoActivity with the checked ids. In edit
 * mode it deletes the checked items, and leaving edit mode sends the changed quantities. lastId
 * and pageType form the paging cursor; each full reload clears the adapter and resets both before
 * fetchCart. updateTotal recomputes the selection counts that the select-all handler later reads,
 * and an EventBus subscription keeps the message dot in line with chat groups.
 */
package com.sylalin.app.ui.alliance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylalin.app.SylalinApplication;
import com.sylalin.app.R;
import com.sylalin.app.account.AccountApi;
import com.sylalin.app.account.UserSession;
import com.sylalin.app.core.Callback;
import com.sylalin.app.core.CartItemApi;
import com.sylalin.app.core.ItemAdapter;
import com.sylalin.app.data.CartItem;
import com.sylalin.app.data.CartResult;
import com.sylalin.app.data.ListUpdateEvent;
import com.sylalin.app.data.OrderItem2;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.model.ToastUtil;
import com.sylalin.app.statistics.Analytics;
import com.sylalin.app.ui.shop.OrderInfoActivity;
import com.sylalin.app.ui.tab.LoftFragment;
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.widget.Dialog.CustomDialog;
import com.sylalin.app.widget.Dialog.DialogEditNum;
import com.sylalin.app.widget.Dialog.DialogLoading;
import com.sylalin.app.widget.Dialog.DialogOrderDelete;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.app.widget.guimi.ItemShopCart;
import com.sylalin.im.db.chat.ChatIdHelper;

import de.greenrobot.event.EventBus;
import message.ChatGroup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

/**
 * Implements the checked-change listener for the select-all box only; onCheckedChanged ignores
 * other ids.
 */
public class Tab04_ShopcartActivity extends LoftFragment implements
        CompoundButton.OnCheckedChangeListener {

    PullToRefreshListView listView;
    private ListView innerListView;

    private TextView priceHintText;
    private TextView titleText;
    private TextView nameText;
    private RelativeLayout editBar;
    TextView editText;
    private Button actionButton;
    private TextView totalText;
    private Button payButton;
    private CheckBox selectAllBox;
    LinearLayout emptyLayout;
    CustomDialog loadingDialog;
    CustomDialog deleteDialog;
    CustomDialog editNumDialog;
    private Button homeButton;
    private Button messageButton;
    private ImageView messageDot;

    /**
     * Id of the last item loaded, sent so the next page starts after it. A value of 0 together
     * with pageType 2 asks for the first page.
     */
    private int lastId = 0;
    /**
     * Page type returned by the server with each page. Every reset puts it back to 2.
     */
    private int pageType = 2;
    int cartCount;

    private double price = -1;
    boolean allSelected = false;
    /**
     * True while edit mode is on. It changes what the pay button does and how the selection counts
     * are computed.
     */
    boolean editing = false;
    /**
     * Set by updateTotal. The select-all handler reads these values, left from the last
     * updateTotal call, when the box is unchecked.
     */
    private int selectedCount;
    private int selectableCount;

    Handler handler = new Handler();
    ItemAdapter cartAdapter;

    /**
     * Because of PULL_FROM_END, this runs when the user pulls at the bottom, and it appends the
     * next page without clearing the list.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            fetchCart(false);
        }
    };

    /**
     * Shared by the adapter and both dialogs. An item carrying the cart edit action saves its new
     * quantity; any other selection just recomputes the total and the select-all state.
     */
    private SelectionListener<SelectableData> selectionListener = new SelectionListener<SelectableData>() {
        @Override
        public void onSelected(SelectableData data, View view) {
            if (data instanceof CartItem && data.getIntent() != null
                    && "com.sylalin.app.intent.cart.extra.edit".equals(data.getIntent().getAction())) {
                updateNum(((CartItem) data).getId(), ((CartItem) data).getNumber());
                return;
            }
            updateTotal();
        }
    };

    private void initViews(View view) {
        titleText = (TextView) view.findViewById(R.id.btn_title_txt);
        titleText.setText(R.string.title_unit_shopcart);

        messageButton = (Button) view.findViewById(R.id.utan_message_btn);
        messageButton.setVisibility(View.VISIBLE);
        messageButton.setBackgroundResource(R.drawable.main_navigation_button_right_selector);
        messageDot = (ImageView) view.findViewById(R.id.message_dot);
        // Sets the dot from current chat groups before any ListUpdateEvent arrives.
        updateMessageDot();
        editBar = (RelativeLayout) view.findViewById(R.id.edit_layout);
        nameText = (TextView) view.findViewById(R.id.name_txt);
        editText = (TextView) view.findViewById(R.id.edit_txt);
        editText.setVisibility(View.VISIBLE);
        editText.setText(R.string.edit);
        loadingDialog = new CustomDialog(getActivity(), new DialogLoading(getActivity()));
        loadingDialog.onBackPressed();

        totalText = (TextView) view.findViewById(R.id.total_txt);
        // The total label starts formatted with 0.
        totalText.setText(String.valueOf(String.format(getString(R.string.txt_total),
                0)));

        priceHintText = (TextView) view.findViewById(R.id.price_hint_txt);

        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        // Only the bottom-end pull is enabled; a full reload goes through refresh instead.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(refreshListener);
        innerListView = listView.getRefreshableView();
        cartAdapter = new ItemAdapter(getActivity());
        cartAdapter.setSelectionListener(selectionListener);
        innerListView.setAdapter(cartAdapter);

        actionButton = (Button) view.findViewById(R.id.action_btn);
        actionButton.setVisibility(View.INVISIBLE);
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
        payButton = (Button) view.findViewById(R.id.pay_btn);
        selectAllBox = (CheckBox) view.findViewById(R.id.selectall_ckb);
        // Both dialogs report back through selectionListener, like the list items.
        deleteDialog = new CustomDialog(getActivity(), new DialogOrderDelete(getActivity()));
        homeButton = (Button) view.findViewById(R.id.home_btn);
        editNumDialog = new CustomDialog(getActivity(), new DialogEditNum(getActivity()));

        editText.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        selectAllBox.setOnCheckedChangeListener(this);
        deleteDialog.setSelectionListener(selectionListener);
        homeButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        editNumDialog.setSelectionListener(selectionListener);
    }

    private void requestCartItem(int id) {
        CartItemApi.request(getActivity(), id, new Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                refresh();
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtil.show(getActivity(), e.getMessage());
            }
        });
    }

    /**
     * Appends the next page after lastId. An empty page shows the empty layout only when nothing
     * is loaded yet, so an empty page after earlier pages just ends paging.
     */
    private void fetchCart(boolean isShowLoading) {
        if (isShowLoading) {
            loadingDialog.show();
        }
        AccountApi
                .requestCart(lastId, pageType, new Callback<CartResult>() {
                    @Override
                    public void onSuccess(CartResult result) {
                        loadingDialog.dismiss();
                        if (result.getItems().size() == 0) {
                            if (cartAdapter.isEmpty()) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                editText.setVisibility(View.GONE);
                            }
                        } else {
                            showCartItems(result);
                        }
                        // onRefreshComplete is called only when a pull gesture started the load,
                        // because loads from refresh or reloads have no gesture to end.
                        if(listView.isRefreshing()){
                            listView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        loadingDialog.dismiss();
                        if(listView.isRefreshing()){
                            listView.onRefreshComplete();
                        }
                        ToastUtil.show(getActivity(), e.getMessage());
                    }
                });
    }

    /**
     * Appends one page. Each item gets its index within this page and the ItemShopCart view.
     * lastId then takes the last item's id; for a page with ids 5, 8 and 12, the next request
     * starts after 12.
     */
    private void showCartItems(CartResult result) {
        editText.setVisibility(View.VISIBLE);
        editBar.setVisibility(View.VISIBLE);
        pageType = result.getPageType();
        for (int i = 0; i < result.getItems().size(); i++) {
            CartItem data = (CartItem) result.getItems().get(i);
            data.setPosition(i);
            data.setViewName(ItemShopCart.class.getName());
            cartAdapter.add(data);
        }
        lastId = ((CartItem) result.getItems().get(result.getItems().size() - 1)).getId();
        cartAdapter.notifyDataSetChanged();
    }

    /**
     * Goes by the flag value only: it sets each item's editing flag, not its checked state, and
     * redraws the list.
     */
    private void setAllChecked(boolean checked) {
        for (int i = 0; i < cartAdapter.getCount(); i++)
            ((CartItem) cartAdapter.getEntry(i))
                    .setEditing(checked);
        cartAdapter.notifyDataSetChanged();
    }

    /**
     * Gathers the items whose quantity changed into OrderItem2 id and number pairs and sends them
     * as a Gson JSON array. If nothing changed, no request is made.
     */
    private void collectChanges() {
        List<OrderItem2> list = new ArrayList<>();
        for (int i = 0; i < cartAdapter.getCount(); i++) {
            CartItem data = (CartItem) cartAdapter.getEntry(i);
            if (data.isNumberChanged()) {
                OrderItem2 item = new OrderItem2();
                item.setId(data.getId());
                item.setNumber(data.getNumber());
                list.add(item);
            }
        }
        if (list.size() != 0) {

            deleteItems(new Gson().toJson(list));
        }
    }

    /**
     * Sends the JSON to AccountApi.updateCartItems. On success the list is cleared and reloaded
     * from the first page, so the quantities shown come from the server.
     */
    private void deleteItems(String jsonObject) {
        loadingDialog.show();
        AccountApi.updateCartItems(jsonObject,
                new Callback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        loadingDialog.dismiss();
                        cartAdapter.clear();
                        lastId = 0;
                        pageType = 2;
                        fetchCart(false);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        loadingDialog.dismiss();
                        ToastUtil.show(getActivity(), e.getMessage());
                    }
                });
    }

    /**
     * Saves one item's quantity and then only recomputes the total locally; the list is not
     * reloaded.
     */
    final void updateNum(int id, int number) {
        loadingDialog.show();
        AccountApi.updateCartItemNumber(id, number,
                new Callback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        loadingDialog.dismiss();
                        updateTotal();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        loadingDialog.dismiss();
                        ToastUtil.show(getActivity(), e.getMessage());
                    }
                });
    }

    /**
     * Recounts everything from the adapter. selectedCount counts every checked item, but only
     * checked items with status 2 add to the total. For example, with items of status 2, 2 and 1
     * where the first two are checked and edit mode is off, the counts are 2 and 2 and the box
     * shows checked.
     */
    final void updateTotal() {
        double total = 0;

        selectedCount = 0;
        selectableCount = 0;
        for (int i = 0; i < cartAdapter.getCount(); i++) {
            CartItem data = (CartItem) cartAdapter.getEntry(i);
            if (data.isChecked()) {
                if (data.getStatus() == 2) {
                    total += data.getPrice();
                }
                selectedCount++;
            }
            // In edit mode selectableCount stays 0, so the third select-all rule below can never
            // hold and only the first two apply.
            if (!editing && data.getStatus() == 2) {
                selectableCount++;
            }
            // Inside this loop each item receives the running count so far. The second loop
            // overwrites all of them with the final count.
            data.setSelectedCount(selectedCount);
        }

        // The box shows checked at 10 or more selections, when every item is checked, or when
        // every status-2 item is checked. The listener is detached meanwhile, so setChecked here
        // does not run onCheckedChanged.
        selectAllBox.setOnCheckedChangeListener(null);
        if (selectedCount>= 10) {

            selectAllBox.setChecked(true);

        }else if(selectedCount == cartAdapter.getCount()){
            selectAllBox.setChecked(true);
        } else if(selectedCount!=0&& selectableCount == selectedCount){
            selectAllBox.setChecked(true);
        }else {
            selectAllBox.setChecked(false);
        }
        selectAllBox.setOnCheckedChangeListener(this);

        for (int i = 0; i < cartAdapter.getCount(); i++) {
            CartItem data = (CartItem) cartAdapter.getEntry(i);
            data.setSelectedCount(selectedCount);
        }



        // setScale(2, 4) uses BigDecimal.ROUND_HALF_UP to two decimals, so a total of 9.5 is shown
        // as 9.50.
        totalText.setText(String.valueOf(String.format(getString(R.string.txt_total), new BigDecimal(Double.valueOf(total)).setScale(2, 4
        ))));
        cartAdapter.notifyDataSetChanged();
    }

    /**
     * Full reload: clears the list, the cursor, the counts and the labels, then fetches the first
     * page with the loading dialog. onResume calls it every time.
     */
    @Override
    public void refresh() {
        super.refresh();
        lastId = 0;
        pageType = 2;
        editBar.setVisibility(View.INVISIBLE);
        cartAdapter.clear();
        selectedCount = 0;
        selectableCount = 0;
        // The listener is attached here, so a checked box runs onCheckedChanged. With the adapter
        // already cleared, that pass touches no items and only zeroes the total.
        selectAllBox.setChecked(false);
        totalText.setText(String.valueOf(String.format(getString(R.string.txt_total),
                0)));
        emptyLayout.setVisibility(View.GONE);
        editText.setVisibility(View.GONE);
        fetchCart(true);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.utan_message_btn:
                // The event is logged before the double-click check, so fast repeat taps are still
                // counted.
                Analytics.getInstance().onEvent(3, getClass().getName(), "消息");
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                SylalinApplication.getInstance().openMessages();
                break;
            case R.id.action_btn:
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                break;
            // Toggles edit mode. Entering marks every item as editing and swaps the labels to save
            // and delete. Leaving sends changed quantities first, then restores the pay layout.
            case R.id.edit_txt:
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (!editing) {
                    editing = true;
                    totalText.setVisibility(View.INVISIBLE);
                    priceHintText.setVisibility(View.INVISIBLE);
                    editText.setText(R.string.save);
                    payButton.setText(R.string.delete);
                    // setAllChecked(true) sets the items' editing flag here, not their checked
                    // state.
                    setAllChecked(editing);
                    cartAdapter.notifyDataSetChanged();
                    editBar.setBackgroundColor(getResources().getColor(R.color.blue));
                    nameText.setTextColor(getResources()
                            .getColor(R.color.white));
                } else {

                    // Quantity changes are gathered before editing is cleared and the items leave
                    // edit mode.
                    collectChanges();
                    editing = false;
                    totalText.setVisibility(View.VISIBLE);
                    priceHintText.setVisibility(View.VISIBLE);
                    editText.setText(R.string.edit);
                    payButton.setText(R.string.pay);
                    setAllChecked(editing);
                    cartAdapter.notifyDataSetChanged();
                    editBar.setBackgroundColor(getResources().getColor(R.color.white));
                    nameText.setTextColor(getResources()
                            .getColor(R.color.deep_sea));
                }
                break;
            case R.id.pay_btn:
                Analytics.getInstance().onEvent(3, getClass().getName(), "去付款");
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }

                // A logged-in user deletes checked items in edit mode or pays for them otherwise;
                // a logged-out user only gets a toast.
                if (UserSession.isLoggedIn()) {//登陆

                    if (editing) {
                        deleteSelected();
                    } else {
                        payOrders();
                    }
                } else {
                    ToastUtil.showText(getResources().getString(R.string.toast_not_log_in));
                }
                break;
            case R.id.home_btn:
                Analytics.getInstance().onEvent(3, getClass().getName(), "去首页");
                if (ClickUtils.isFastDoubleClick()){
                    return;
                }
                // Switches to loft tab 1, then closes every activity except the loft.
                SylalinApplication.getInstance().openLoftTab(getActivity(), 1);
                SylalinApplication.getInstance().finishActivitiesExceptLoft();
                break;
        }
    }

    /**
     * Builds a JSON array of the checked ids as strings, for example ["5","8"]. If nothing is
     * checked, no request is sent.
     */
    private void deleteSelected() {// 删除购物车

        List<String> list = new ArrayList<String>();
        for (int i = 0; i < cartAdapter.getCount(); i++) {
            CartItem data = (CartItem) cartAdapter.getEntry(i);
            if (data.isChecked()) {
                list.add(String.valueOf(data.getId()));
            }
        }

        if (list.size() != 0) {
            updateCart(new Gson().toJson(list));
        }
    }

    /**
     * Sends the ids to AccountApi.deleteCartItems. On success the list is cleared and reloaded
     * from the first page.
     */
    private void updateCart(String jsonObjects) {
        loadingDialog.show();
        AccountApi.deleteCartItems(jsonObjects,
                new Callback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        loadingDialog.dismiss();
                        cartAdapter.clear();
                        lastId = 0;
                        pageType = 2;
                        fetchCart(false);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        loadingDialog.dismiss();
                        ToastUtil.show(getActivity(), e.getMessage());
                    }
                });
    }

    /**
     * Collects the ids to pay as a JSONArray string and opens the order screen with them.
     */
    private void payOrders() {//去付款
        List<String> list = new ArrayList<String>();
        // A cart with exactly one item needs no manual selection: a status 1 item shows the
        // please-select toast, any other status is checked automatically and paid.
        if (cartAdapter.getCount() == 1) {
            CartItem data = (CartItem) cartAdapter.getEntry(0);
            if (data.getStatus() == 1) {
                ToastUtil.show(getActivity(), getString(R.string.toast_please_select));
            } else {
                data.setChecked(true);
                cartAdapter.notifyDataSetChanged();
                list.add(String.valueOf(data.getId()));
                String[] str = list.toArray(new String[list.size()]);
                openOrderInfo(new JSONArray(Arrays.asList(str)).toString());
            }
        } else {
            // With several items, every checked item is included whatever its status. None checked
            // shows the please-select toast.
            for (int i = 0; i < cartAdapter.getCount(); i++) {
                CartItem data = (CartItem) cartAdapter.getEntry(i);
                if (data.isChecked()) {
                    list.add(String.valueOf(data.getId()));
                }
            }
            if (list.size() < 1) {
                ToastUtil.show(getActivity(), getString(R.string.toast_please_select));
            } else {
                String[] str = list.toArray(new String[list.size()]);
                openOrderInfo(new JSONArray(Arrays.asList(str)).toString());
            }
        }
    }

    /**
     * Passes the id array to OrderInfoActivity under the "gmlm.extra.order.ids" extra.
     */
    private void openOrderInfo(String jsonObject) {

        Intent intent = new Intent();
        intent.setClass(getActivity(), OrderInfoActivity.class);
        intent.putExtra("gmlm.extra.order.ids", jsonObject);
        startActivity(intent);
    }

    boolean stopSelecting;

    /**
     * updateTotal detaches this listener while it sets the box, so this runs on user taps and on
     * the setChecked call in refresh.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.selectall_ckb:// 全选

                if (isChecked) {
                    Analytics.getInstance().onEvent(3, getClass().getName(), "全选");

                    // With 10 or more items and edit mode off, status 2 items are checked until 10
                    // are checked; for 15 such items, only the first 10 are checked. In edit mode
                    // count never rises, so every item is checked.
                    if(cartAdapter.getCount()>=10){
                        int count=0;
                        for (int i = 0; i < cartAdapter.getCount(); i++) {
                            CartItem data = (CartItem) cartAdapter.getEntry(i);
                            if(stopSelecting){
                                break;
                            }

                            if(editing){
                                data.setChecked(true);
                            }else {
                                if(data.getStatus()==2){
                                    data.setChecked(true);
                                    count++;
                                }
                            }
                            if(count>=10){
                                break;
                            }
                        }
                        stopSelecting=false;
                        cartAdapter.notifyDataSetChanged();
                    }else {
                        // Under 10 items there is no cap: every item in edit mode, otherwise every
                        // status 2 item.
                        for (int i = 0; i < cartAdapter.getCount(); i++) {
                            CartItem data = (CartItem) cartAdapter.getEntry(i);
                            if(editing){
                                data.setChecked(true);
                            }else {
                                if(data.getStatus()==2){
                                    data.setChecked(true);
                                }
                            }
                        }
                        cartAdapter.notifyDataSetChanged();
                    }

                    // Recomputes the total and counts, and may set the box again by its rules
                    // without calling back here.
                    updateTotal();
                } else {



                    // Unchecking clears all items only when the last updateTotal counts meet one
                    // of the select-all rules, that is, when the box was checked because of them.
                    if(! editing){
                        if (selectedCount >= 10||selectedCount == cartAdapter.getCount()||selectableCount==selectedCount) {

                            for (int i = 0; i < cartAdapter.getCount(); i++) {
                                CartItem data = (CartItem) cartAdapter.getEntry(i);
                                data.setChecked(false);
                                cartAdapter.notifyDataSetChanged();
                            }

                        }
                    }else {
                        // In edit mode selectableCount is 0, so only the 10-or-more rule and the
                        // all-items rule are tested.
                        if (selectedCount >= 10||selectedCount == cartAdapter.getCount()) {

                            for (int i = 0; i < cartAdapter.getCount(); i++) {
                                CartItem data = (CartItem) cartAdapter.getEntry(i);
                                data.setChecked(false);
                                cartAdapter.notifyDataSetChanged();
                            }

                        }
                    }

                    // After unchecking, the total label is set to zero using the same two-decimal
                    // half-up format.
                    totalText.setText(String.valueOf(String.format(getString(
                            R.string.txt_total), new BigDecimal(Double
                            .valueOf(0)).setScale(2, 4))));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unit_shopcart,
                container, false);
        // Registers for EventBus events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Marks the cart as needing a refresh in the session, both when the view is created and
        // when the fragment is destroyed.
        UserSession.setNeedRefreshCart(true);
        initViews(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserSession.setNeedRefreshCart(true);
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread for each posted
     * ListUpdateEvent, so the dot can be updated directly.
     */
    public void onEventMainThread(ListUpdateEvent event) {
        updateMessageDot();
    }

    private void updateMessageDot() {
        List<ChatGroup> groups = ChatIdHelper.getChatGroups();
        // The dot is shown whenever ChatIdHelper returns at least one chat group; null or empty
        // hides it.
        if (groups != null && groups.size() > 0) {
            messageDot.setVisibility(View.VISIBLE);
        } else {
            messageDot.setVisibility(View.GONE);
        }
    }
}
