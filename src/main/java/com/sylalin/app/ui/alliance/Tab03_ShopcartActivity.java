/*
 * Shows the shopping cart tab: loads the cart page by page from ShopApi into a ShopCartAdapter,
 * lets the user check items, computes the checked total, and either starts an order for the
 * checked items or, in edit mode, deletes them. Paging state lives in lastItemId and pageCount,
 * which addCartItems updates from each response and reloadCart sends back; onShow resets both and
 * clears the adapter before reloading. Edit mode is a shared flag read by the click handler, the
 * select-all listener and updateTotal, and leaving it pushes modified quantities to the server
 * first. Callback classes built with this fragment reach back through the static bridge methods,
 * and EventBus message events refresh the title badge.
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
import com.sylalin.app.adapter.CartRequest;
import com.sylalin.app.adapter.ShopCartAdapter;
import com.sylalin.app.core.ShopApi;
import com.sylalin.app.core.UserPreferences;
import com.sylalin.app.data.CartItemUpdate;
import com.sylalin.app.data.Entry;
import com.sylalin.app.data.MessageEvent;
import com.sylalin.app.data.ShopCartItem;
import com.sylalin.app.data.ShopCartList;
import com.sylalin.app.model.ToastUtils;
import com.sylalin.app.stat.StatAgent;
import com.sylalin.app.ui.shop.OrderInfoActivity;
import com.sylalin.app.ui.tab.LoftFragment;
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.widget.Dialog.CustomDialog;
import com.sylalin.app.widget.Dialog.DialogEditNum;
import com.sylalin.app.widget.Dialog.DialogLoading;
import com.sylalin.app.widget.Dialog.DialogOrderDelete;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.app.widget.guimi.ItemShopCart;
import com.sylalin.chat.db.remind.RemindDao;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import message.Remind;

import org.json.JSONArray;

/**
 * Implements the checkbox listener so that the select-all box (cb_all) drives bulk checking
 * through onCheckedChanged.
 */
public class Tab03_ShopcartActivity extends LoftFragment implements CompoundButton.OnCheckedChangeListener {
    private RelativeLayout bottomLayout;

    private TextView titleView;

    private Button messageButton;

    private ImageView messageBadge;

    private ListView listView;

    LinearLayout emptyView;

    private CheckBox selectAllBox;

    private TextView totalPriceView;

    private TextView discountView;

    private Button actionButton;

    TextView editToggleView;

    private Button checkoutButton;

    private Button goHomeButton;

    private TextView editLabelView;

    PullToRefreshListView pullListView;

    CustomDialog loadingDialog;

    CustomDialog deleteDialog;

    CustomDialog editNumDialog;

    ShopCartAdapter cartAdapter;

    /**
     * Cart id of the last item received. It is sent to getCartList as the paging cursor, and
     * onShow resets it to 0 to start from the beginning.
     */
    private int lastItemId = 0;

    /**
     * Page count reported by the last response, set in addCartItems and sent with the next
     * getCartList call; onShow restores the starting value 2.
     */
    private int pageCount = 2;

    private double totalAmount = -1;

    boolean refreshing = false;

    /**
     * True while the cart is in edit mode. In that mode checkout deletes instead of paying,
     * select-all checks items regardless of status, and updateTotal stops counting selectable
     * items.
     */
    boolean editMode = false;

    /**
     * Checked inside the capped select-all loop to stop it early, and reset to false once that
     * loop ends.
     */
    boolean allSelectionPending;

    /**
     * Number of checked items as of the last updateTotal. onCheckedChanged reads it to decide
     * whether unchecking select-all should clear every item.
     */
    private int selectedCount;

    /**
     * Number of status 2 items counted by the last updateTotal outside edit mode; it stays 0 in
     * edit mode.
     */
    private int selectableCount;

    int itemCount;

    Handler handler = new Handler();

    private com.handmark.pulltorefresh.library.n<ListView> onRefreshListener = new ShopcartRefreshListener(this);

    /**
     * One listener instance is shared by the adapter and both dialogs, so item, delete and
     * quantity events all reach the same handler.
     */
    private SelectionListener<Entry> selectionListener = new ShopcartSelectionListener(this);

    // Entry points for the cart callbacks
    static void showCartPage(Tab03_ShopcartActivity activity, ShopCartList page) {
        activity.addCartItems(page);
    }

    /**
     * Passes the given id to CartRequest.load; the result comes back through CartPageCallback.
     */
    static void loadCartPage(Tab03_ShopcartActivity activity, int lastId) {
        activity.loadPage(lastId);
    }

    /**
     * Re-requests the cart with the current cursor and page count, showing the loading dialog only
     * when asked.
     */
    static void reloadCartData(Tab03_ShopcartActivity activity, boolean showLoading) {
        activity.reloadCart(showLoading);
    }

    /**
     * Looks up the views, sets the initial title and labels, creates the three dialogs and
     * attaches listeners. It must run before onShow, because onShow and the callbacks use
     * bottomLayout, cartAdapter and the dialogs created here.
     */
    private void initViews(View view) {
        titleView = (TextView)view.findViewById(R.id.tv_title);
        titleView.setText(2131100029);

        messageButton = (Button)view.findViewById(R.id.btn_title_right);
        messageButton.setVisibility(View.VISIBLE);
        messageButton.setBackgroundResource(2130837747);

        messageBadge = (ImageView)view.findViewById(R.id.iv_badge);
        updateMessageBadge();

        bottomLayout = (RelativeLayout)view.findViewById(R.id.layout_bottom);
        editLabelView = (TextView)view.findViewById(R.id.tv_edit);

        editToggleView = (TextView)view.findViewById(R.id.tv_right);
        editToggleView.setVisibility(View.VISIBLE);
        editToggleView.setText(2131099839);

        // loading dialog
        loadingDialog = new CustomDialog(getActivity(), new DialogLoading(getActivity()));
        loadingDialog.onBackPressed();

        totalPriceView = (TextView)view.findViewById(R.id.tv_total_value);
        // The total shows the formatted zero amount until updateTotal runs.
        totalPriceView.setText(String.valueOf(String.format(getString(2131100061), 0)));

        discountView = (TextView)view.findViewById(R.id.tv_preferential_value);

        pullListView = (PullToRefreshListView)view.findViewById(R.id.list_view);
        // Only a pull past the end of the list triggers onRefreshListener.
        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullListView.setOnRefreshListener(onRefreshListener);

        listView = pullListView.getRefreshableView();
        cartAdapter = new ShopCartAdapter(getActivity());
        cartAdapter.setSelectionListener(this.selectionListener);
        listView.setAdapter(cartAdapter);

        actionButton = (Button)view.findViewById(R.id.btn_title_middle);
        actionButton.setVisibility(View.INVISIBLE);

        emptyView = (LinearLayout)view.findViewById(R.id.container_inner_progress);

        checkoutButton = (Button)view.findViewById(R.id.btn_checkout);
        selectAllBox = (CheckBox)view.findViewById(R.id.cb_all);

        // delete dialog
        deleteDialog = new CustomDialog(getActivity(), new DialogOrderDelete(getActivity()));

        goHomeButton = (Button)view.findViewById(R.id.btn_home);

        // edit quantity dialog
        editNumDialog = new CustomDialog(getActivity(), new DialogEditNum(getActivity()));

        editToggleView.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        checkoutButton.setOnClickListener(this);
        selectAllBox.setOnCheckedChangeListener(this);
        deleteDialog.setSelectionListener(this.selectionListener);
        goHomeButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        editNumDialog.setSelectionListener(this.selectionListener);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
        // 消息
            case R.id.btn_title_right:
                StatAgent.getInstance().onEvent(3, getClass().getName(), "消息");
                if (!ClickUtils.isFastClick()) {
                    SylalinApplication.getInstance().openMessageCenter();
                }
                break;

            // 进入编辑模式
            case R.id.tv_right:
                if (ClickUtils.isFastClick()) {
                    break;
                }

                // Entering edit mode hides the price fields and switches every item into edit
                // mode; setAllChecked sets the per-item edit flag, not the checked state.
                if (!editMode) {
                    editMode = true;

                    totalPriceView.setVisibility(View.INVISIBLE);
                    discountView.setVisibility(View.INVISIBLE);

                    editToggleView.setText(2131099774);
                    checkoutButton.setText(2131099827);
                    setAllChecked(editMode);
                    cartAdapter.notifyDataSetChanged();
                    bottomLayout.setBackgroundColor(getResources().getColor(2131492903));
                    editLabelView.setTextColor(getResources().getColor(2131493004));
                } else {
                    // Modified quantities are sent before the flag flips, while the items still
                    // carry their edits.
                    updateSelectedItems();
                    editMode = false;

                    totalPriceView.setVisibility(View.VISIBLE);
                    discountView.setVisibility(View.VISIBLE);

                    editToggleView.setText(2131099839);
                    checkoutButton.setText(2131099863);
                    setAllChecked(editMode);
                    cartAdapter.notifyDataSetChanged();
                    bottomLayout.setBackgroundColor(getResources().getColor(2131493004));
                    editLabelView.setTextColor(getResources().getColor(2131492940));
                }

                break;

            case R.id.btn_title_middle:
                if (ClickUtils.isFastClick()) {
                    break;
                }
                break;

            // 结账
            case R.id.btn_checkout:

                StatAgent.getInstance().onEvent(3, getClass().getName(), "去付款");

                // Fast repeat taps are ignored. A logged-out user only gets a toast; otherwise
                // edit mode removes the checked items and normal mode starts payment.
                if (!ClickUtils.isFastClick()) {
                    if (UserPreferences.isLogin()) {
                        if (editMode) {
                            checkoutSelected();
                        } else {
                            payOrder();
                        }
                    } else {
                        ToastUtils.showMessage(getResources().getString(2131099926));
                    }
                }
                break;

            // 去首页
            case R.id.btn_home:

                StatAgent.getInstance().onEvent(3, getClass().getName(), "去首页");

                if (!ClickUtils.isFastClick()) {
                    SylalinApplication.getInstance().showMainTab(getActivity(), 0);
                    SylalinApplication.getInstance().clearActivities();
                }
                break;
        }

    }

    /**
     * Collects the cart ids of checked items as a Gson string array and asks the server to delete
     * them; for example ids 7 and 9 give ["7","9"]. With nothing checked no request is made.
     */
    private void checkoutSelected() {
        List<String> list = new ArrayList<String>();

        for (int i = 0; i < cartAdapter.getCount(); i++) {
            ShopCartItem item = (ShopCartItem) cartAdapter.getEntry(i);
            if (item.isChecked()) {
                list.add(String.valueOf(item.getCartId()));
            }
        }

        if (list.size() != 0) {
            String json = new Gson().toJson(list);

            removeCartItems(json);
        }
    }

    /**
     * Hands the JSON array of cart ids to OrderInfoActivity under the gmlm.extra.order.ids extra.
     */
    private void openOrderInfo(String ids) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), OrderInfoActivity.class);
        intent.putExtra("gmlm.extra.order.ids", ids);
        startActivity(intent);
    }

    /**
     * Turns each item flagged as modified into a CartItemUpdate holding its cart id and current
     * quantity. It sends the list as JSON through deleteCartItems, which calls
     * ShopApi.updateCartItems; if nothing changed, nothing is sent.
     */
    private void updateSelectedItems() {
        List<CartItemUpdate> list = new ArrayList<CartItemUpdate>();

        for (int i = 0; i < cartAdapter.getCount(); i++) {
            ShopCartItem item = (ShopCartItem) cartAdapter.getEntry(i);

            if (item.isModified()) {
                CartItemUpdate bean = new CartItemUpdate();
                bean.setCartId((item.getCartId()));
                bean.setQuantity(item.getQuantity());
                list.add(bean);
            }
        }

        if (list.size() != 0) {
            String json = new Gson().toJson(list);
            deleteCartItems(json);
        }
    }

    private void payOrder() {
        List<String> list = new ArrayList<String>();

        // With exactly one item in the cart, that item is checked automatically and paid, unless
        // its status is 1, which shows a toast instead. For example, a lone item with cart id 42
        // opens the order screen with ["42"].
        if (cartAdapter.getCount() == 1) {
            ShopCartItem item = (ShopCartItem) cartAdapter.getEntry(0);
            if (item.getStatus() == 1) {
                ToastUtils.show(getActivity(), getString(2131100030));
            } else {
                item.setChecked(true);
                cartAdapter.notifyDataSetChanged();

                list.add(String.valueOf(item.getCartId()));
                String[] array = list.toArray(new String[list.size()]);

                String json = new JSONArray(Arrays.asList(array)).toString();
                openOrderInfo(json);
            }
        } else {
            // With several items, only the checked ones go to the order, in list order; if none is
            // checked the same toast appears.
            for (int i = 0; i < cartAdapter.getCount(); i++) {
                ShopCartItem item = (ShopCartItem) cartAdapter.getEntry(i);
                if (item.isChecked()) {
                    list.add(String.valueOf(item.getCartId()));
                }
            }
            if (list.size() < 1) {
                ToastUtils.show(getActivity(), getString(2131100030));
            } else {
                String[] array = list.toArray(new String[list.size()]);

                String json = new JSONArray(Arrays.asList(array)).toString();
                openOrderInfo(json);
            }
        }
    }

    /**
     * Appends a page of items and stamps each one with its index inside this page, so positions
     * restart at 0 on every page. Each item also gets the item view class and the current edit
     * mode. Then the page count and the last item's cart id are stored for the next request, and
     * the edit toggle and bottom bar hidden by onShow are shown again.
     */
    private void addCartItems(ShopCartList page) {
        editToggleView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        pageCount = page.getPageCount();
        for (int i = 0; i < page.getItems().size(); i++) {
            ShopCartItem item = page.getItems().get(i);
            item.setPosition(i);
            item.setViewName(ItemShopCart.class.getName());
            item.setEditMode(editMode);

            cartAdapter.add(item);
        }

        int size = page.getItems().size();
        lastItemId = page.getItems().get(size - 1).getCartId();
        cartAdapter.notifyDataSetChanged();
    }

    /**
     * Recomputes the checked total and counts. Only checked items with status 2 add their price:
     * checked status 2 items of 10.5 and 4.25 show 14.75, while a checked item of another status
     * is counted but not priced.
     */
    final void updateTotal() {
        double amount = 0;

        selectedCount = 0;
        selectableCount = 0;

        for (int i = 0; i < cartAdapter.getCount(); i++) {
            ShopCartItem item = (ShopCartItem) cartAdapter.getEntry(i);
            if (item.isChecked()) {
                if (item.getStatus() == 2) {
                    amount += item.getPrice();
                }

                selectedCount++;
            }

            // Outside edit mode only status 2 items count as selectable; in edit mode
            // selectableCount stays 0.
            if (!editMode && item.getStatus() == 2) {
                selectableCount++;
            }

            // This stores a running count; the loop below overwrites it with the final count.
            item.setSelectedCount(selectedCount);
        }

        // The select-all box shows checked in three cases: 10 or more items are selected, every
        // item is selected, or a nonzero selection equals the selectable count. For example, 3
        // checked out of 3 status 2 items in a 5-item cart checks it.
        if (selectedCount >= 10) {
            selectAllBox.setChecked(true);
        } else if ((selectedCount) == cartAdapter.getCount()) {
            selectAllBox.setChecked(true);
        } else if (selectedCount != 0) {
            if (selectableCount == selectedCount) {
                selectAllBox.setChecked(true);
            } else {
                selectAllBox.setChecked(false);
            }

        } else {
            selectAllBox.setChecked(false);
        }

        for (int i = 0; i < cartAdapter.getCount(); i++) {
            ShopCartItem item = (ShopCartItem) cartAdapter.getEntry(i);
            item.setSelectedCount(selectedCount);
        }

        // Changing the box above can run onCheckedChanged, which writes a zero total; setting the
        // text here afterwards puts the real total back.
        BigDecimal total = new BigDecimal(Double.valueOf(amount));
        totalPriceView.setText(String.valueOf(String.format(getString(2131100061),
                total.setScale(2, BigDecimal.ROUND_HALF_UP))));

        cartAdapter.notifyDataSetChanged();
    }

    private void updateMessageBadge() {
        List<Remind> temps = RemindDao.getReminds();

        if (temps != null && temps.size() > 0) {
            messageBadge.setVisibility(View.VISIBLE);
        } else {
            messageBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_all:
                if (isChecked) {
                    StatAgent.getInstance().onEvent(3, getClass().getName(), "全选");
                    // With 10 or more items outside edit mode, at most 10 status 2 items are
                    // checked, the first ones in list order. In edit mode selection never
                    // increases, so every item is checked.
                    if (cartAdapter.getCount() >= 10) {
                        int selection = 0;
                        for (int i = 0; i < cartAdapter.getCount(); i++) {
                            if (allSelectionPending) {
                                break;
                            }
                            ShopCartItem item = (ShopCartItem) cartAdapter.getEntry(i);
                            if (editMode) {
                                item.setChecked(true);
                            } else {
                                if (item.getStatus() == 2) {
                                    item.setChecked(true);
                                    selection++;
                                }
                            }

                            if (selection >= 10) {
                                break;
                            }
                        }

                        allSelectionPending = false;
                        cartAdapter.notifyDataSetChanged();
                    } else {
                        // Smaller carts get every item checked in edit mode, or every status 2
                        // item otherwise.
                        for (int i = 0; i < cartAdapter.getCount(); i++) {
                            ShopCartItem item = (ShopCartItem) cartAdapter.getEntry(i);
                            if (editMode) {
                                item.setChecked(true);
                            } else {
                                if (item.getStatus() == 2) {
                                    item.setChecked(true);
                                }
                            }
                        }

                        cartAdapter.notifyDataSetChanged();
                    }

                    // Recomputes counts and the shown total from the new checks.
                    updateTotal();
                } else {
                    // Unchecking clears all items only when the last counts matched a select-all
                    // state under the same rules updateTotal uses. When updateTotal itself
                    // unchecks the box after a partial selection, the user's checks stay. The edit
                    // mode branch drops the selectable rule, since selectableCount is 0 there.
                    if (!editMode) {
                        if (selectedCount >= 10 || selectedCount == cartAdapter.getCount() || selectableCount == selectedCount) {
                            for (int i = 0; i < cartAdapter.getCount(); i++) {
                                ShopCartItem cartItem = (ShopCartItem) cartAdapter.getEntry(i);
                                cartItem.setChecked(false);
                                cartAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        if (selectedCount >= 10 || selectedCount == cartAdapter.getCount()) {
                            for (int i = 0; i < cartAdapter.getCount(); i++) {
                                ShopCartItem cartItem = (ShopCartItem) cartAdapter.getEntry(i);
                                cartItem.setChecked(false);
                                cartAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    // The shown total drops to zero here; if updateTotal caused this change, it
                    // rewrites the total right after.
                    double total = 0;
                    BigDecimal amount = new BigDecimal(Double.valueOf(total));
                    totalPriceView.setText(String.valueOf(String.format(getString(2131100061),
                            amount.setScale(2, BigDecimal.ROUND_HALF_UP))));
                }
                break;

            default:
                break;
        }
    }

    /**
     * Shows the loading dialog and sends one item's new quantity; QuantityUpdateCallback handles
     * the reply.
     */
    final void updateQuantity(int itemId, int quantity) {
        loadingDialog.show();
        ShopApi.updateCartItem(getActivity(), itemId, quantity, new QuantityUpdateCallback(this));
    }

    /**
     * Sends the JSON id list to ShopApi.deleteCartItems while the loading dialog is shown.
     */
    private void removeCartItems(String items) {
        loadingDialog.show();
        ShopApi.deleteCartItems(getActivity(), items, new CartDeleteCallback(this));
    }

    /**
     * Sends the JSON list of CartItemUpdate objects to ShopApi.updateCartItems while the loading
     * dialog is shown.
     */
    private void deleteCartItems(String items) {
        loadingDialog.show();
        ShopApi.updateCartItems(getActivity(), items, new CartUpdateCallback(this));
    }

    /**
     * Sets each item's edit-mode flag to the argument (not its checked state) and redraws the
     * list.
     */
    private void setAllChecked(boolean checked) {
        for (int i = 0; i < cartAdapter.getCount(); i++) {
            ShopCartItem cartItem = (ShopCartItem) cartAdapter.getEntry(i);
            cartItem.setEditMode(checked);
        }

        cartAdapter.notifyDataSetChanged();
    }

    private void loadPage(final int count) {
        CartRequest.load(getActivity(), count, new CartPageCallback(this));
    }

    private void reloadCart(boolean isProgressing) {
        if (isProgressing) {
            loadingDialog.show();
        }

        ShopApi.getCartList(getActivity(), lastItemId, pageCount, new CartLoadCallback(this));
    }

    @Override
    public void onShow() {
        super.onShow();

        // Each time the tab is shown the cart is rebuilt from scratch. Paging resets, and the
        // bottom bar and edit toggle stay hidden until addCartItems receives data.
        lastItemId = 0;
        pageCount = 2;
        bottomLayout.setVisibility(View.INVISIBLE);

        //再次进入购物车重新加载数据
        if (editMode) {
            // Pending quantity edits must be sent before the adapter is cleared, because
            // updateSelectedItems reads them from the adapter's items.
            updateSelectedItems();
        }
        cartAdapter.clear();
        emptyView.setVisibility(View.GONE);
        editToggleView.setVisibility(View.GONE);
        reloadCart(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        UserPreferences.setNeedRefresh(true);
        // Matches the EventBus registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(2130903112, container, false);
        EventBus.getDefault().register(this);
        UserPreferences.setNeedRefresh(true);
        initViews(contentView);

        return contentView;
    }

    /**
     * EventBus delivers MessageEvent on the main thread, so the badge can be changed directly; it
     * is visible whenever RemindDao returns any reminders.
     */
    public void onEventMainThread(MessageEvent event) {
        updateMessageBadge();
    }
}
