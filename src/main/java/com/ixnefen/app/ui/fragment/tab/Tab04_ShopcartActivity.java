/*
 * Runs the shopping-cart tab. It builds a list of cart rows either from the server page by page,
 * when a session is logged in, or from the local cart store. Each row is a ShopCartItem in
 * CartAdapter. updateSummary recounts the selected and payable rows, sets the select-all box and
 * shows the total. The select-all listener writes selections back into the rows. An edit toggle
 * switches what the shared bottom button does: in normal mode it pays for the selected rows, in
 * edit mode it removes them, and leaving edit mode saves changed quantities. refresh runs on every
 * resume, resets this state and reloads the list.
 */
package com.ixnefen.app.ui.fragment.tab;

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

import cart.CartEntry;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnefen.app.R;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.adapter.CartAdapter;
import com.ixnefen.app.api.CartApi;
import com.ixnefen.app.api.OrderApi;
import com.ixnefen.app.data.local.CartStore;
import com.ixnefen.app.data.local.dao.CartDao;
import com.ixnefen.app.data.local.dao.MessageStore;
import com.ixnefen.app.eventbus.CartChangeEvent;
import com.ixnefen.app.eventbus.CartUpdateEvent;
import com.ixnefen.app.eventbus.MessageEvent;
import com.ixnefen.app.helper.EventTracker;
import com.ixnefen.app.helper.PreferenceUtil;
import com.ixnefen.app.model.BaseModel;
import com.ixnefen.app.model.shop.CartIdItem;
import com.ixnefen.app.model.shop.CartPage;
import com.ixnefen.app.model.shop.GiftInfo;
import com.ixnefen.app.model.shop.OrderItem;
import com.ixnefen.app.model.shop.ProductInfo;
import com.ixnefen.app.model.shop.ShopCartItem;
import com.ixnefen.app.model.shop.SpecInfo;
import com.ixnefen.app.ui.activity.shop.OrderInfoActivity;
import com.ixnefen.app.ui.dialog.DialogController;
import com.ixnefen.app.ui.dialog.DialogEditNum;
import com.ixnefen.app.ui.dialog.DialogLoading;
import com.ixnefen.app.ui.dialog.DialogOrderDelete;
import com.ixnefen.app.ui.fragment.LoftFragment;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.product.ItemShopCart;
import com.ixnefen.app.util.ClickGuard;
import com.ixnefen.app.util.SessionUtil;
import com.ixnefen.app.util.view.ToastUtil;

import de.greenrobot.event.EventBus;
import message.SystemMessage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

/**
 * Acts as the listener of the select-all check box through onCheckedChanged.
 */
public class Tab04_ShopcartActivity extends LoftFragment implements CompoundButton.OnCheckedChangeListener {

    TextView editToggleButton;
    private ListView listView;
    CartAdapter cartAdapter;
    private Button payButton;
    private RelativeLayout bottomBar;
    LinearLayout emptyLayout;
    private Button homeButton;
    DialogController loadingDialog;
    DialogController deleteDialog;
    DialogController editNumDialog;
    private TextView titleText;
    private Button messageButton;
    private ImageView messageBadge;


    private TextView headerLabel;
    private TextView priceLabel;
    private CheckBox selectAllBox;
    private TextView totalPriceText;

    /**
     * 空购物车时显示的按钮
     */
    private Button emptyButton;

    /**
     * Paging cursor for the server cart. 0 asks for the first page. After each page arrives it
     * holds the cart id of that page's last row rather than a page number.
     */
    private int pageIndex = 0;
    /**
     * Requested page size. It starts at 2 and is replaced by the size the server reports in each
     * page; refresh sets it back to 2.
     */
    private int pageSize = 2;
    int totalCount;
    private double lastPrice = -1;
    boolean loaded = false;

    /**
     * True while the edit toggle shows "finish". It changes what the bottom button does and
     * whether updateSummary counts payable rows.
     */
    boolean editMode = false;

    private int selectedCount; //总共选中的数量
    /**
     * Only incremented outside edit mode, so it stays 0 while editing.
     */
    private int checkableCount; //总共可以结算的数量


    PullToRefreshListView pullListView;

    /**
     * 初始化视图并绑定监听
     */
    private void initViews(final View view) {

        titleText = (TextView) view.findViewById(R.id.top_bar_title);
        titleText.setText(R.string.tab04_title);

        messageButton = (Button) view.findViewById(R.id.top_bar_button_right);
        messageButton.setVisibility(View.VISIBLE);
        messageButton.setBackgroundResource(R.drawable.ic_msg);
        messageBadge = (ImageView) view.findViewById(R.id.top_bar_message_new);
        if(SessionUtil.isLoggedIn()) {
            updateMessageBadge();
        }

        bottomBar = (RelativeLayout) view.findViewById(R.id.bottom_bar);

        headerLabel = (TextView) view.findViewById(R.id.bottom_bar_label);

 //顶部
        editToggleButton = (TextView) view.findViewById(R.id.top_bar_text);
        editToggleButton.setVisibility(View.VISIBLE);
        editToggleButton.setText(R.string.edit);

        // The loading dialog is shown before each server request made in this class.
        loadingDialog = new DialogController(getActivity(),
                new DialogLoading(getActivity()));
        loadingDialog.onBackPressed();

        totalPriceText = (TextView) view.findViewById(R.id.bottom_bar_text);
        // Starts the total with 0 passed to the price format; updateSummary later replaces it with
        // a two-decimal amount.
        totalPriceText.setText(String.valueOf(String.format(getString(R.string.price), 0)));

        priceLabel = (TextView) view.findViewById(R.id.bottom_bar_total);

        pullListView = (PullToRefreshListView) view.findViewById(R.id.list_view);

        // Pulling is only enabled at the end of the list, and the gesture goes to refreshListener.
        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullListView.setOnRefreshListener(refreshListener);
        listView = pullListView.getRefreshableView();
        cartAdapter = new CartAdapter(getActivity());
        // The same selectionListener is also given to the delete and quantity dialogs below, so
        // row events and dialog events reach one handler.
        cartAdapter.setSelectionListener(selectionListener);

        listView.setAdapter(cartAdapter);

        emptyButton = (Button) view.findViewById(R.id.btn_empty);
        emptyButton.setVisibility(View.INVISIBLE);
        emptyLayout = (LinearLayout) view.findViewById(R.id.order_empty_cart);

        //底部
        payButton = (Button) view.findViewById(R.id.bottom_bar_button);

        selectAllBox = (CheckBox) view.findViewById(R.id.bottom_bar_check);

        deleteDialog = new DialogController(getActivity(),
                new DialogOrderDelete(getActivity()));


        homeButton = (Button) view.findViewById(R.id.btn_home);

        editNumDialog = new DialogController(getActivity(),
                new DialogEditNum(getActivity()));

        editToggleButton.setOnClickListener(this);
        emptyButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        selectAllBox.setOnCheckedChangeListener(this);
        deleteDialog.setSelectionListener(selectionListener);

        homeButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);

        editNumDialog.setSelectionListener(selectionListener);



    }

    /**
     * Holds the entries loaded from the local store when not logged in. Each offline row stores
     * its index here as its position, which checkoutSelected and deleteSelectedItems use to map a
     * row back to its stored entry. Only loadLocalCart fills it, and the logged-in paths don't
     * read it.
     */
    List<CartEntry> cartItems;

    /**
     * Shows the loading dialog and sends the new count for the given position to the server. The
     * reply goes to an UpdateQuantityCallback built with this fragment.
     */
    final void updateQuantity(final int position, final int count) {
        loadingDialog.show();
        CartApi.updateCartItem(position, count, new UpdateQuantityCallback(this));
    }

    /**
     * Requests an order's details for the given value; an OrderDetailCallback holding this
     * fragment receives the reply.
     */
    private void loadOrderDetail(final int which) {
        OrderApi.getOrderDetail(getActivity(), which, new OrderDetailCallback(this));
    }

    /**
     * Removes every selected row; it is reached from the bottom button in edit mode. Logged in,
     * the selected cart ids are serialized with Gson into a JSON string array (ids 12 and 15
     * become ["12","15"]) and sent to the server; nothing happens when none are selected. Offline,
     * the matching stored entries are deleted and the list is rebuilt from the store.
     */
    private void checkoutSelected() {
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<CartEntry> selectedItems = new ArrayList<>();
        for(int i = 0; i < cartAdapter.getCount(); ++i) {
            ShopCartItem s = (ShopCartItem) cartAdapter.getItemAt(i);
            if(!s.isSelected())
                continue;

            if (SessionUtil.isLoggedIn()) {
                ids.add(String.valueOf(s.getCartId()));
            } else {
                selectedItems.add(cartItems.get(s.getPosition()));
            }

        }

        if (SessionUtil.isLoggedIn()) {
            if(ids.size() == 0)
                return;

            com.google.gson.Gson gson = new com.google.gson.Gson();
            final String json = gson.toJson(ids);
            deleteCartItem(json);
        } else {
            if(selectedItems.size() == 0)
                return;
            CartStore.delete(selectedItems);

            // Clearing before the reload keeps the remaining rows from being added twice, since
            // showCartItems only appends.
            cartAdapter.clear();
            loadLocalCart();
            cartAdapter.notifyDataSetChanged();

            //通知 tab 更新购物车数字
            EventBus.getDefault().post(new CartChangeEvent());
        }

    }

    /**
     * Shows the loading dialog and posts the JSON id list; DeleteCartCallback, holding this
     * fragment, handles the reply.
     */
    private void deleteCartItem(final String cartIds) {
        loadingDialog.show();
        CartApi.deleteCartItems(cartIds, new DeleteCartCallback(this));
    }

    /**
     * Follows the same pattern for quantities: a JSON list of cart id and quantity pairs goes to
     * the server, and UpdateCartCallback handles the reply.
     */
    private void modifyCartItems(final String list) {
        loadingDialog.show();
        CartApi.updateCartItems(list, new UpdateCartCallback(this));
    }

    /**
     * Saves the quantities of rows marked as edited; it runs when edit mode is left. Logged in,
     * each edited row becomes a CartIdItem with its cart id and quantity. Offline, the CartIdItem
     * carries only the quantity, and the row's stored entry is collected next to it.
     */
    private void deleteSelectedItems() {
        List<CartIdItem> cartList = new ArrayList<>();
        List<CartEntry> editedEntries = new ArrayList<>();
        for (int i = 0; i < cartAdapter.getCount(); i++) {
            final ShopCartItem item = (ShopCartItem) cartAdapter.getItemAt(i);
            if (item.isEdited()) {
                CartIdItem remove = new CartIdItem();
                if (SessionUtil.isLoggedIn()) {
                    remove.setCartId(item.getCartId().intValue());
                } else {
                    editedEntries.add(cartItems.get(item.getPosition()));
                }
                remove.setQuantity(item.getQuantity());
                cartList.add(remove);
            }
        }

        // Nothing is sent or written when no row was edited.
        if (cartList.size() != 0) {
            if (SessionUtil.isLoggedIn()) {

                com.google.gson.Gson gson = new com.google.gson.Gson();
                final String json = gson.toJson(cartList);
                modifyCartItems(json);
            } else {
                // Offline, the edited entries in cartItems are updated and written back through
                // CartDao one by one.
                for (int j=0; j<cartList.size(); j++) {
                    // Offline, cartList and editedEntries are filled in the same iteration, so
                    // index j names the same row in both. If rows 1 and 3 were edited, index 0 is
                    // row 1 and index 1 is row 3 in both lists.
                    editedEntries.get(j).setQuantity(cartList.get(j).getQuantity());
                    CartDao.update(editedEntries.get(j));
                }
                cartAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 将所有条目切换到编辑或普通状态
     *
     * @param selected boolean
     */
    private void setAllSelected(final boolean selected) {
        // Sets each row's edit-mode flag, not its selection. It is called with editMode when
        // entering or leaving edit mode and from refresh.
        for (int i = 0; i < cartAdapter.getCount(); i++) {
            ((ShopCartItem) cartAdapter.getItemAt(i)).setEditMode(selected);
        }
        cartAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the new-message badge when the message store returns at least one message and hides it
     * otherwise. When not logged in, the badge is left as it is.
     */
    private void updateMessageBadge() {
        if(SessionUtil.isLoggedIn()){
            List<SystemMessage> messages = MessageStore.loadAll();
            if (messages != null && messages.size() > 0) {
                messageBadge.setVisibility(View.VISIBLE);
            } else {
                messageBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 处理本页按钮的点击事件
     */
    @Override
    protected void onViewClick(final View view) {
        // The message, pay and home branches record a tracking event before the fast-click check.
        // Each branch ignores clicks that ClickGuard reports as too fast.
        switch (view.getId()) {



            case R.id.top_bar_button_right: {
                EventTracker.getInstance().track(3, getClass().getName(), "消息");
                if (!ClickGuard.isFastClick()) {
                    if(SessionUtil.isLoggedIn()){
                        UtanApplication.getInstance().openMessageList();//去消息列表
                    }else{
                        UtanApplication.getInstance().openLogin();//去登录页面
                    }
                }
            }
            break;
            case R.id.top_bar_text: {
                if (!ClickGuard.isFastClick()) {
                    if (!editMode) { //进入编辑模式
                        editMode = true;
                        totalPriceText.setVisibility(View.INVISIBLE);
                        priceLabel.setVisibility(View.INVISIBLE);
                        editToggleButton.setText(R.string.finish);
                        payButton.setText(R.string.delete);
                        setAllSelected(editMode);
                        cartAdapter.notifyDataSetChanged();
                        bottomBar.setBackgroundColor(getResources().getColor(R.color.red));
                        headerLabel.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        // Quantities changed during edit mode are saved before the flag is cleared
                        // and the rows leave edit mode.
                        deleteSelectedItems();
                        editMode = false;
                        totalPriceText.setVisibility(View.VISIBLE);
                        priceLabel.setVisibility(View.VISIBLE);
                        editToggleButton.setText(R.string.edit);
                        payButton.setText(R.string.pay);
                        setAllSelected(editMode);
                        cartAdapter.notifyDataSetChanged();
                        bottomBar.setBackgroundColor(getResources().getColor(R.color.white));
                        headerLabel.setTextColor(getResources().getColor(R.color.text));
                    }
                }
            }
            break;
            // Only filters fast clicks; no further action follows.
            case R.id.btn_empty: {
                if (ClickGuard.isFastClick()) {
                    return;
                }
            }
            break;
            case R.id.bottom_bar_button: {
                EventTracker.getInstance().track(3, getClass().getName(), "去付款");
                if (!ClickGuard.isFastClick()) {

                    // The "key_my_is_finished" flag must be true to go on. onCreateView and
                    // onDestroy set it to true; while it is false, a "too slow" toast is shown
                    // instead.
                    if (!PreferenceUtil.getBoolean("key_my_is_finished", true)){
                        ToastUtil.show(this.getResources().getString(R.string.connect_too_slow));
                        return;
                    }

                    // In edit mode the button reads "delete" and removes the selected rows;
                    // otherwise it pays for them.
                    if (editMode) {
                        checkoutSelected();
                    } else {
                        payForSelected();
                    }
                }
            }
            break;
            case R.id.btn_home: {
                EventTracker.getInstance().track(3, getClass().getName(), "去首页");
                if (!ClickGuard.isFastClick()) {
                    UtanApplication.getInstance().openMainTab(getActivity(), 0);
                    UtanApplication.getInstance().resetNavigation();

                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 打开订单信息页面
     */
    private void openOrderInfo(final String orderId) {
        // The order ids arrive as a JSON array string and are passed under "gmlm.extra.order.ids".
        final Intent intent = new Intent();
        intent.setClass(getActivity(), OrderInfoActivity.class);
        intent.putExtra("gmlm.extra.order.ids", orderId);
        startActivity(intent);
    }


    /**
     * 结算选中的商品：登录时打开订单信息页面，未登录时将商品信息交给应用处理
     */
    private void payForSelected() {

        // With exactly one row, that row is paid for whether or not it was selected, unless its
        // status is 1, which shows the no-selection toast; the row is then marked selected. With
        // zero rows or several rows, only selected rows count, and an empty choice also shows the
        // toast. Logged-in carts open the order page with cart ids; offline carts pass OrderItems
        // to the application's checkout.
        ArrayList<String> ids = new ArrayList<>();

        if (cartAdapter.getCount() == 1) { //若购物车只有一件商品

            final ShopCartItem selectedItem = (ShopCartItem) cartAdapter.getItemAt(0);
            int isFinished = selectedItem.getStatus().intValue();
            if(isFinished == 1){ //未完成
                ToastUtil.show(getString(R.string.no_selection));
            }else{
                selectedItem.setSelected(true);
                cartAdapter.notifyDataSetChanged();
                if (SessionUtil.isLoggedIn()) {
                    ids.add(String.valueOf(selectedItem.getCartId()));
                    String[] idstring = ids.toArray(new String[ids.size()]);
                    // The ids are strings, so the JSON array holds quoted values; cart id 7 gives
                    // ["7"].
                    JSONArray arr = new JSONArray(Arrays.asList(idstring));
                    final String idstring2 = arr.toString();
                    openOrderInfo(idstring2);
                }else{
                    List<OrderItem> orderItemList = new ArrayList<>();
                    OrderItem item = new OrderItem();
                    item.setGoodsId(String.valueOf(selectedItem.getGoodsId()));
                    item.setQuantity(String.valueOf(selectedItem.getQuantity()));
                    // The spec and gift product ids are only set when the row has a spec or gift.
                    if(selectedItem.getSpec() != null)
                        item.setSpecProductId(String.valueOf(selectedItem.getSpec().getProduct().getId()));
                    if(selectedItem.getGift() != null)
                        item.setGiftProductId(String.valueOf(selectedItem.getGift().getProduct().getId()));
                    orderItemList.add(item);
                    UtanApplication.getInstance().checkout(orderItemList);
                }
            }

        } else {

            List<OrderItem> orderItemList = new ArrayList<>();
            for(int i = 0; i < cartAdapter.getCount(); ++i){
                final ShopCartItem s = (ShopCartItem) cartAdapter.getItemAt(i);
                if (!s.isSelected())
                    continue;
                if (SessionUtil.isLoggedIn()) {
                    ids.add(String.valueOf(s.getCartId()));
                }else {
                    OrderItem item = new OrderItem();
                    item.setGoodsId(String.valueOf(s.getGoodsId()));
                    item.setQuantity(String.valueOf(s.getQuantity()));
                    if(s.getSpec() != null)
                        item.setSpecProductId(String.valueOf(s.getSpec().getProduct().getId()));
                    if(s.getGift() != null)
                        item.setGiftProductId(String.valueOf(s.getGift().getProduct().getId()));
                    orderItemList.add(item);
                }
            }

            // ids stays empty offline and orderItemList stays empty when logged in, so only the
            // list for the current login state is checked.
            if (SessionUtil.isLoggedIn()) {
                if (ids.size()<1)
                    ToastUtil.show(getString(R.string.no_selection));
                else{
                    String[] idstring = ids.toArray(new String[ids.size()]);
                    JSONArray arr = new JSONArray(Arrays.asList(idstring));
                    final String idstring2 = arr.toString();
                    openOrderInfo(idstring2);
                }
            } else {

                if(orderItemList.size()<1)
                    ToastUtil.show(getString(R.string.no_selection));
                else{
                    UtanApplication.getInstance().checkout(orderItemList);
                }

            }

        }
    }

    /**
     * Recomputes the bottom bar from the rows. selectedCount counts every selected row, but only
     * selected rows with status 2 add to the price. Calling setChecked here fires onCheckedChanged
     * whenever the box's state changes, which may clear selections and call this method again.
     */
    final void updateSummary() {

        selectedCount = 0; //总共选中的数量
        checkableCount = 0; //总共可以结算的数量

        double price = 0;
        for (int i = 0; i < cartAdapter.getCount(); i++) {

            final ShopCartItem item = (ShopCartItem) cartAdapter.getItemAt(i);

            if(item.isSelected()){
                int isFinished = item.getStatus();
                if(isFinished == 2){ //已完成
                    price += item.getTotalPrice();
                }
                selectedCount++;

            }

            if(!editMode){ //非编辑模式时
                int isFinished = item.getStatus();
                if(isFinished == 2){ //已完成
                    checkableCount++;
                }
            }

            // Inside this loop each row gets the running count so far; the loop below overwrites
            // it with the final count.
            item.setSelectedCount(selectedCount);

        }

        //设置全选
        if(selectedCount >= 10){ //选中10个
            selectAllBox.setChecked(true);
        }else if(selectedCount == cartAdapter.getCount()){ //选中所有item
            // An empty cart also has selectedCount equal to the row count, so it lands here and
            // stays unchecked.
            if(cartAdapter.getCount()==0){
                selectAllBox.setChecked(false);
            }else{
                selectAllBox.setChecked(true);
            }
        }else if(selectedCount == 0){ //未选中
            selectAllBox.setChecked(false);
        }else{ //部分选中
            // Take 5 rows, 3 with status 2 all selected and 2 with status 1 unselected.
            // selectedCount 3 equals checkableCount 3, so the box is checked. In edit mode
            // checkableCount is 0, and the same selection leaves it unchecked.
            if(checkableCount == selectedCount){
                selectAllBox.setChecked(true);
            }else{
                selectAllBox.setChecked(false);
            }
        }

        for(int i=0; i < cartAdapter.getCount(); i++){
            final ShopCartItem item = (ShopCartItem) cartAdapter.getItemAt(i);
            item.setSelectedCount(selectedCount);
        }

        //显示总价
        totalPriceText.setText(String.valueOf(String.format(getString(R.string.price), new BigDecimal(Double.valueOf(price).doubleValue()).setScale(2, 4))));
        cartAdapter.notifyDataSetChanged();

    }

    /**
     * Checking the box selects every row in edit mode, or up to 10 status-2 rows in normal mode,
     * then recomputes. The break inside that branch leaves the switch, so the price line at the
     * end only runs on unchecking. Unchecking clears all selections only when the counts show a
     * full or 10-plus selection, or, outside edit mode, every payable row selected. So when
     * updateSummary itself unchecks the box for a partial selection, the selection is kept.
     */
    @Override
    public void onCheckedChanged(final CompoundButton view,
                                 final boolean isChecked) {
        switch (view.getId()) {
            case R.id.bottom_bar_check: {
                if (isChecked) { //被选中时
                    EventTracker.getInstance().track(3, getClass().getName(), "全选");
                    int count = 0;
                    for (int i = 0; i < cartAdapter.getCount(); i++) {
                        final ShopCartItem item = (ShopCartItem) cartAdapter.getItemAt(i);
                        if (editMode) { //编辑状态，全部选中
                            item.setSelected(true);
                        } else { //非编辑状态，选中已完成的item
                            final int isFinished = item.getStatus();
                            if (isFinished == 2) {
                                item.setSelected(true);
                                count++;
                            }
                        }
                        // count only grows in normal mode, so the 10-row limit does not apply in
                        // edit mode.
                        if (count >= 10) { //最多选中10个
                            break;
                        }
                    }
                    cartAdapter.notifyDataSetChanged();
                    updateSummary();
                    break;
                }else{
                    if (!editMode) { //非编辑状态下
                        if (selectedCount >= 10 || selectedCount == cartAdapter.getCount() || checkableCount == selectedCount) { //选中多余10个或已全选
                            for(int i=0; i < cartAdapter.getCount(); i++){
                                final ShopCartItem item = (ShopCartItem) cartAdapter.getItemAt(i);
                                item.setSelected(false);
                                cartAdapter.notifyDataSetChanged();
                            }
                            updateSummary();
                        }
                    } else {
                        if (selectedCount >= 10 || selectedCount == cartAdapter.getCount()) { //选中多余10个或已全选
                            for(int i=0; i < cartAdapter.getCount(); i++){
                                final ShopCartItem item = (ShopCartItem) cartAdapter.getItemAt(i);
                                item.setSelected(false);
                                cartAdapter.notifyDataSetChanged();
                            }
                            updateSummary();
                        }
                    }
                }
                // Runs on every unchecked event, including ones triggered from updateSummary, and
                // shows 0.00 as the total.
                totalPriceText.setText(String.valueOf(String.format(getString(R.string.price), new BigDecimal(Double.valueOf(0).doubleValue()).setScale(2, 4))));
            }
            break;
            default:
                break;
        }
    }

    /**
     * Receives the list's pull gesture; the listener is built with this fragment.
     */
    private com.handmark.pulltorefresh.library.n<ListView> refreshListener = new CartRefreshListener
            (this);

    /**
     * One listener, built with this fragment, is shared by the adapter and both dialogs.
     */
    private SelectionListener<BaseModel> selectionListener = new CartSelectionListener(this);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Registers with EventBus here, which onDestroy undoes, and sets the pay flag to true before
     * the views are built.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shopcart_layout, container, false);
        EventBus.getDefault().register(this);
        PreferenceUtil.putBoolean("key_my_is_finished", true);
        initViews(rootView);
        return rootView;
    }

    Handler uiHandler = new Handler();

    /**
     * 显示购物车条目信息
     *
     * @param items List<CartEntry>
     */
    private void showCartItems(final List<CartEntry> items) {
        // Turns stored entries into rows and appends them; it never clears the adapter, so both
        // callers of loadLocalCart clear it first. Spec and gift objects are only built when their
        // ids are non-null. Their id strings go through Integer.parseInt, which throws
        // NumberFormatException on non-numeric text. An empty list shows the empty layout and
        // hides the edit toggle.
        editToggleButton.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        if (items.size() < 1) { //空购物车提示
            emptyLayout.setVisibility(View.VISIBLE);
            editToggleButton.setVisibility(View.INVISIBLE);
        } else {
            for (int i=0; i < items.size(); i++) {
                CartEntry c = items.get(i);
                ShopCartItem item = new ShopCartItem();
                if (c.getSpecId() != null) {
                    SpecInfo spec = new SpecInfo();
                    ProductInfo product = new ProductInfo();
                    product.setName(c.getSpecProductName());
                    product.setId(Integer.parseInt(c.getSpecProductId()));
                    spec.setProduct(product);
                    spec.setName(c.getSpecName());
                    spec.setId(Integer.parseInt(c.getSpecId()));
                    item.setSpec(spec);
                }

                if (c.getGiftId() != null) {
                    GiftInfo gift = new GiftInfo();
                    ProductInfo product = new ProductInfo();
                    product.setName(c.getGiftProductName());
                    product.setId(Integer.parseInt(c.getGiftProductId()));
                    gift.setProduct(product);
                    gift.setName(c.getGiftName());
                    gift.setId(Integer.parseInt(c.getGiftId()));
                    item.setGift(gift);
                }
                item.setItemId(Integer.parseInt(c.getItemId()));
                item.setImage(c.getImage());
                item.setDescription(c.getDescription());
                item.setName(c.getName());
                item.setPrice(Double.valueOf(c.getPrice()));
                // The row total is unit price times quantity; price "9.5" and quantity 3 give
                // 28.5.
                item.setTotalPrice(Double.valueOf(Double.valueOf(c.getPrice()).doubleValue() * c.getQuantity().intValue()));
                item.setQuantity(c.getQuantity());
                item.setGoodsId(c.getGoodsId());
                item.setStatus(c.getStatus().intValue());
                // The index in items is stored as the row's position, so the same entry can be
                // found in cartItems later.
                item.setPosition(i);
                item.setViewName(ItemShopCart.class.getName());
                cartAdapter.add(item);
            }
        }
    }

    /**
     * Reads every stored entry into cartItems and shows them.
     */
    private void loadLocalCart() {
        cartItems = CartStore.loadAll();
        showCartItems(cartItems);
    }

    /**
     * The loading dialog is only shown when newPage is true. The current pageIndex and pageSize go
     * to the server, and CartPageCallback handles the reply.
     */
    private void loadCartPage(final boolean newPage) {
        if (newPage) {
            loadingDialog.show();
        }
        CartApi.getCart(pageIndex, pageSize, new CartPageCallback(this));
    }

    /**
     * Appends one server page. pageSize takes the server's value. Each row's position is its index
     * within this page, so positions restart at 0 for every page. pageIndex becomes the cart id of
     * the last row, which needs a non-empty page: with no items, get(-1) throws.
     */
    private void appendCartPage(final CartPage page){
        editToggleButton.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        pageSize = page.getPageSize();
        for (int i=0; i < page.getItems().size(); i++) {
            ShopCartItem p = (ShopCartItem) page.getItems().get(i);
            p.setPosition(i);
            p.setViewName(ItemShopCart.class.getName());
            cartAdapter.add(p);
        }
        pageIndex = ((ShopCartItem) page.getItems().get(page.getItems().size() - 1)).getCartId();
        cartAdapter.notifyDataSetChanged();
    }

    /**
     * 页面重置为置空状态
     */
    @Override
    public void refresh() {
        // Resets the tab: paging goes back to 0 and 2, the list is cleared, edit mode is turned
        // off with the normal bottom bar, select-all is unchecked and the total is 0. It then
        // reloads from the server or from the store, depending on login.
        super.refresh();

        pageIndex = 0;
        pageSize = 2;

        bottomBar.setVisibility(View.INVISIBLE);
        cartAdapter.clear();

        emptyLayout.setVisibility(View.GONE);
        editToggleButton.setVisibility(View.GONE);
        selectAllBox.setChecked(false);
        totalPriceText.setText(String.valueOf(String.format(getString(R.string.price), 0)));
        editMode = false;
        totalPriceText.setVisibility(View.VISIBLE);
        priceLabel.setVisibility(View.VISIBLE);
        editToggleButton.setText(R.string.edit);
        payButton.setText(R.string.pay);
        setAllSelected(editMode);
        bottomBar.setBackgroundColor(getResources().getColor(R.color.white));
        headerLabel.setTextColor(getResources().getColor(R.color.text));

        if (SessionUtil.isLoggedIn()) {
            loadCartPage(true);
        } else {
            loadLocalCart();
        }
    }

    /**
     * EventBus delivers this on the main thread; a new message refreshes the badge.
     */
    public void onEventMainThread(MessageEvent event) {
        updateMessageBadge();
    }

    /**
     * A cart update event only refreshes the message badge as well.
     */
    public void onEventMainThread(CartUpdateEvent event) {
        updateMessageBadge();
    }

    /**
     * Every resume calls refresh, so the cart is rebuilt from scratch each time the fragment
     * resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Puts the pay flag back to true and unregisters from EventBus, the pair of what onCreateView
     * set up.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PreferenceUtil.putBoolean("key_my_is_finished", true);
        EventBus.getDefault().unregister(this);
    }
}
