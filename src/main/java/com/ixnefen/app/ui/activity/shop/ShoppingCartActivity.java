/*
 * Runs the shopping cart screen for both a signed-in cart and a local cart, choosing between them
 * on each check of Utility.isLogin(). onResume clears the list and refills it, either from paged
 * server replies (OrderListRequest, then setData with the server model) or from the local
 * repository (unLoginMode, then setData with the local list). Pulling at the list end fetches the
 * next server page using OFFSETID and TYPE. Row views and both dialogs report through
 * mSelectionListener, whose intent actions drive quantity edits, deletes and navigation. selectAll
 * recomputes checkedNum, valid, the all-check box and the price total after any selection change,
 * and the Edit toggle switches the bottom button between paying for checked rows and deleting
 * them.
 */
package com.ixnefen.app.ui.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cart.UnLoginShoppingCartData;

import com.google.gson.Gson;
import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.db.repository.UnloginCartRepository;
import com.ixnefen.app.db.repository.function.UnloginCartFunctionRepository;
import com.ixnefen.app.manager.OrderManager;
import com.ixnefen.app.manager.PsAuthenServiceLManager;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.order.LocalOrdersModel;
import com.ixnefen.app.model.order.OrderFristModel;
import com.ixnefen.app.model.order.OrderListDetailModel;
import com.ixnefen.app.model.order.OrderListModel;
import com.ixnefen.app.model.order.OrderSecondModel;
import com.ixnefen.app.model.order.OrderValueModel;
import com.ixnefen.app.model.order.OrdersModel;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.sharedPreference.LogSharedPreference;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.dialog.DialogEditNum;
import com.ixnefen.app.ui.dialog.DialogLoading;
import com.ixnefen.app.ui.dialog.DialogOrderDelete;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.product.ItemShopCart;
import com.ixnefen.app.utils.ClickUtils;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

/**
 * Acts as the checked-change listener for the all-check box and as the click listener for the top
 * bar and bottom buttons; the click cases are handled in onClickable.
 */
public class ShoppingCartActivity extends BaseFragmentActivity implements CompoundButton.OnCheckedChangeListener {
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private EntryAdapter mEntryAdapter;
    private Button mBtnback;
    private CheckBox mCbAllCheck;
    private TextView mTvTopbarTitle;
    private Button mBtnGotoPay;
    private Button mBtnGoFrist;
    private LinearLayout mLlNull;
    private CustomDialog mDelDialog;
    private CustomDialog mNumDialog;
    private CustomDialog mLoading;
    private int mOrderTotal = 0;
    private TextView mTvPriceTotal;
    private int mOldNum = 0;
    /**
     * ORIGIN_OFFSETID and ORIGIN_TYPE are the paging arguments for the first page, used by
     * onResume and by the reloads after deletes; setData replaces OFFSETID and TYPE with the last
     * row's id and the reply's type after each page.
     */
    private final int ORIGIN_OFFSETID = 0;
    private final int ORIGIN_TYPE = 2;
    // 分页最后的id
    private int OFFSETID = ORIGIN_OFFSETID;
    // 分页优先级
    private int TYPE = ORIGIN_TYPE;
    /**
     * Row position of the last edited or deleted row; for a local cart it is also the index of
     * that row's record in unLoginCartDatas.
     */
    private int mPosition;
    private double mOldPrice = -1;
    /**
     * True only while a pull-at-end load runs, so an empty reply then shows a no-more-data toast
     * instead of the empty-cart layout; any reply with a non-empty page resets it.
     */
    private boolean mRefresh = false;

    private TextView mTvEdit;
    // 编辑模式
    private boolean isEdit = false;
    /**
     * Recomputed from scratch by selectAll; valid counts status-2 rows and stays 0 in edit mode,
     * so there the all-check box depends only on checkedNum.
     */
    private int checkedNum;
    // 有效商品数量
    private int valid;
    private RelativeLayout mBottomBar;
    private TextView mTvAllcheck;
    private TextView mTvPriceTotalText;
    /**
     * Local cart records in repository order; each row built from them keeps its index here as its
     * position, which the local edit and delete paths use to find the record again.
     */
    private List<UnLoginShoppingCartData> unLoginCartDatas;
    /**
     * Created on the activity's thread, so posted runnables run on the UI thread; onDestroy drops
     * any that are still pending.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppingcartsecond);
        // Starts with the flag that onClickable checks before paying or deleting set to true.
        UtanSharedPreference.setData("key_my_is_finished", true);

        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCbAllCheck.setChecked(false);
        mTvPriceTotal.setText(String.format("¥ %.2f", 0.0));
        // 刷新的逻辑，先清空，再获取
        mEntryAdapter.clear();
        mLlNull.setVisibility(View.GONE);
        mTvEdit.setVisibility(View.VISIBLE);
        // Restarts paging from the first page so the reload does not continue after the old list's
        // last row.
        OFFSETID = ORIGIN_OFFSETID;
        TYPE = ORIGIN_TYPE;
        if (Utility.isLogin()) {
            OrderListRequest(true, OFFSETID, TYPE);
        } else {
            unLoginMode();
        }
    }

    /**
     * Reads the whole local cart at once, so local mode has no paging and the pull handler only
     * ends the refresh.
     */
    private void unLoginMode() {
        unLoginCartDatas = UnloginCartRepository.getAllUnloginCart();
        setData(unLoginCartDatas);
    }

    /**
     * 获取订单列表
     *
     * @param isShowLoading 是否显示加载页面
     * @param offsetid      分页ID
     * @param type          分页优先级
     */
    private void OrderListRequest(final boolean isShowLoading, int offsetid, int type) {
        if (isShowLoading) {
            mLoading.show();
        }
        // offsetid and type are the last row id and type kept from the previous page, or the
        // ORIGIN values for the first page.
        PsAuthenServiceLManager.GetShoppingCartRequest(offsetid, type, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                // The loading dialog is dismissed on every reply, even when isShowLoading was
                // false and it was never shown.
                mLoading.dismiss();
                // A null reply skips all handling but still ends the pull indicator below.
                if (data != null) {
                    if (isSuccess == 0) {
                        final OrderListDetailModel orderListDatas = (OrderListDetailModel) data;
                        // An empty page means no more rows after a pull, or an empty cart when
                        // nothing is listed yet.
                        if (orderListDatas.getOrderListDatas().size() == 0) {
                            if (mRefresh) {
                                UtanToast.toastShow(R.string.not_more_data);
                            } else if (mEntryAdapter.getCount() == 0){
                                mLlNull.setVisibility(View.VISIBLE);
                                mTvEdit.setVisibility(View.INVISIBLE);
                            }
                            mRefresh = false;
                        } else {
                            mRefresh = false;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // setData is posted to the handler rather than run inside the
                                    // callback.
                                    setData(orderListDatas);
                                }
                            });
                        }
                    } else {
                        // On failure data is taken to be the error message string; an empty
                        // message shows no toast.
                        if (!TextUtils.isEmpty((String) data)) {
                            UtanToast.toastShow((String) data);
                        }
                    }
                }
                // Stops the pull-to-refresh indicator whatever the outcome.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                });
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mTvTopbarTitle = (TextView) findViewById(R.id.tv_title);
        mTvTopbarTitle.setText(R.string.order_list_shopping_cart);
        mBottomBar = (RelativeLayout) findViewById(R.id.activity_bottom_bar);
        mTvAllcheck = (TextView) findViewById(R.id.cb_allcheck_text);
        mTvEdit = (TextView) findViewById(R.id.tv_top_bar_right);
        mTvEdit.setVisibility(View.VISIBLE);
        mTvEdit.setText(R.string.edit_text);
        mLoading = new CustomDialog(this, new DialogLoading(this));
        mLoading.onBackPressed();
        mTvPriceTotal = (TextView) findViewById(R.id.tv_priceTotal);
        mTvPriceTotal.setText(String.valueOf(String.format(getString(R.string.order_unit_price), 0)));
        mTvPriceTotalText = (TextView) findViewById(R.id.priceTotal_text);

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_order);
        // Only pulling up at the list end triggers mOnRefreshListener, which loads the next page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshListView.setOnRefreshListener(mOnRefreshListener);
        mListView = mPullToRefreshListView.getRefreshableView();
        mEntryAdapter = new EntryAdapter(this);
        // The same mSelectionListener serves list rows, the delete dialog and the quantity dialog,
        // told apart by their intent actions.
        mEntryAdapter.setSelectionListener(mSelectionListener);
        mListView.setAdapter(mEntryAdapter);
        mBtnback = (Button) findViewById(R.id.btn_top_bar_left);
        mBtnback.setVisibility(View.VISIBLE);
        mLlNull = (LinearLayout) findViewById(R.id.ll_null);
        mBtnGotoPay = (Button) findViewById(R.id.btn_gotopay);
        mCbAllCheck = (CheckBox) findViewById(R.id.cb_allcheck);
        mDelDialog = new CustomDialog(this, new DialogOrderDelete(this));
        mBtnGoFrist = (Button) findViewById(R.id.btn_gotofrist);
        mNumDialog = new CustomDialog(this, new DialogEditNum(this));
        mTvEdit.setOnClickListener(this);
        mBtnback.setOnClickListener(this);
        mBtnGotoPay.setOnClickListener(this);
        mCbAllCheck.setOnCheckedChangeListener(this);
        mDelDialog.setSelectionListener(mSelectionListener);
        mBtnGoFrist.setOnClickListener(this);
        mNumDialog.setSelectionListener(mSelectionListener);
    }

    /**
     * on Refresh listener
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            if (Utility.isLogin()) {
                // Logged in, fetches the page after the last loaded row without the loading
                // dialog, since the pull indicator already shows progress.
                mRefresh = true;
                OrderListRequest(false, OFFSETID, TYPE);
            } else {
                // The local cart is already fully loaded, so the refresh is just ended.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                });
            }
        }
    };

    /**
     * Deletes every checked row; this is the bottom button's action in edit mode. Logged in, the
     * cart ids are sent as a Gson JSON array of strings, e.g. ids 7 and 9 give ["7","9"], and rows
     * leave the list only once MultiDelOrderRequest succeeds. For a local cart each row's position
     * picks its record out of unLoginCartDatas. Nothing is sent when no row is checked.
     */
    private void deleteOrder() {
        ArrayList<String> idList = new ArrayList<String>();
        List<UnLoginShoppingCartData> delUnLoginCartDatas = new ArrayList<UnLoginShoppingCartData>();
        for (int i = 0; i < mEntryAdapter.getCount(); i++) {
            OrderListModel item = (OrderListModel) mEntryAdapter.getItem(i);
            if (item.isChecked()) {
                if (Utility.isLogin()) {
                    idList.add(String.valueOf(item.getId()));
                } else {
                    delUnLoginCartDatas.add(unLoginCartDatas.get(item.getPosition()));
                }
            }
        }
        if (Utility.isLogin()) {
            if (idList.size() != 0) {
                Gson gson = new Gson();
                String json = gson.toJson(idList);
                MultiDelOrderRequest(json);
            }
        } else {
            if (delUnLoginCartDatas.size() != 0){
                // After the local delete the list is rebuilt from the repository, so each
                // remaining row's position again matches its index in the freshly read
                // unLoginCartDatas.
                UnloginCartRepository.delCartListData(delUnLoginCartDatas);
                mEntryAdapter.clear();
                unLoginMode();
                mEntryAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Collects rows whose quantity changed in edit mode; it is called when edit mode ends. Logged
     * in, a Gson JSON array of OrdersModel with cart id and new quantity goes to
     * MultiSetNumRequest. For a local cart, changedPositions runs parallel to ordersDataList, so
     * entry i of both describes the same row, and the new quantity is written into the matching
     * record and the repository.
     */
    private void getChangeItem() {
        List<OrdersModel> ordersDataList = new ArrayList<OrdersModel>();
        // 未登录时对应的本地购物车下标
        List<Integer> changedPositions = new ArrayList<Integer>();
        for (int i = 0; i < mEntryAdapter.getCount(); i++) {
            OrderListModel item = (OrderListModel) mEntryAdapter.getItem(i);
            if (item.isChanged()) {
                OrdersModel ordersData = new OrdersModel();
                if (Utility.isLogin()){
                    ordersData.setOrderId(item.getId());
                }
                ordersData.setNum(item.getNumProduct());
                ordersDataList.add(ordersData);
                changedPositions.add(item.getPosition());
            }
        }
        if (ordersDataList.size() != 0){
            if (Utility.isLogin()){
                Gson gson = new Gson();
                String json = gson.toJson(ordersDataList);
                MultiSetNumRequest(json);
            }else{
                for (int i = 0; i < ordersDataList.size(); i++){
                    UnLoginShoppingCartData unLoginCartData = unLoginCartDatas.get(changedPositions.get(i));
                    unLoginCartData.setNumProduct(ordersDataList.get(i).getNum());
                    UnloginCartFunctionRepository.updateUnLoginCartDataWithProductIdAndAttr(unLoginCartData);
                }
                mEntryAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Marks every current row with the edit state; setData applies the same state to rows loaded
     * later.
     */
    private void setEdit(boolean isEdit) {
        for (int i = 0; i < mEntryAdapter.getCount(); i++) {
            OrderListModel item = (OrderListModel) mEntryAdapter.getItem(i);
            item.setIsEdited(isEdit);
        }
        mEntryAdapter.notifyDataSetChanged();
    }

    /**
     * 去付款
     */
    private void GotoPay() {
        if (checkedNum > 99){
            UtanToast.toastShow(getString(R.string.cart_overload));
        } else {
            List<String> id_list = new ArrayList<String>();// 购物车id
            if (mEntryAdapter.getCount() == 1) {
                OrderListModel item = (OrderListModel) mEntryAdapter.getItem(0);
                if (item.getOrderStatus() == 1) {
                    UtanToast.toastShow(getString(R.string.order_no_select));
                } else {
                    item.setChecked(true);
                    mEntryAdapter.notifyDataSetChanged();
                    if (Utility.isLogin()) {
                        id_list.add(String.valueOf(item.getId()));
                        String[] ids = id_list.toArray(new String[id_list.size()]);
                        // The ids become a JSON array of strings, e.g. ["12"], which gotoOrderInfo
                        // passes to OrderInfoActivity.
                        JSONArray jsonArray = new JSONArray(Arrays.asList(ids));
                        gotoOrderInfo(jsonArray.toString());
                    } else {
                        // For a local cart the row's product id, quantity, attribute value ids and
                        // checked flag go to gotoLoginActivity instead of the order screen.
                        List<LocalOrdersModel> ordersModels = new ArrayList<LocalOrdersModel>();
                        LocalOrdersModel ordersModel = new LocalOrdersModel();
                        ordersModel.setId(String.valueOf(item.getProductId()));
                        ordersModel.setNum(String.valueOf(item.getNumProduct()));
                        if (item.getFirst() != null) {
                            ordersModel.setVal_first_id(String.valueOf(item.getFirst().getmValue().getmId()));
                        }
                        if (item.getSecond() != null) {
                            ordersModel.setVal_second_id(String.valueOf(item.getSecond().getmValue().getmId()));
                        }
                        ordersModel.setChecked(item.isChecked());
                        ordersModels.add(ordersModel);
                        UtanStartActivityManager.getInstance().gotoLoginActivity(ordersModels);
                    }
                }
            } else {
                List<LocalOrdersModel> ordersModels = new ArrayList<LocalOrdersModel>();
                // Logged in, only checked rows give ids; for a local cart every row is passed with
                // its checked flag, so the size check below fails only on an empty list.
                for (int x = 0; x < mEntryAdapter.getCount(); x++) {
                    OrderListModel item = (OrderListModel) mEntryAdapter.getItem(x);
                    if (Utility.isLogin()) {
                        if (item.isChecked()) {
                            id_list.add(String.valueOf(item.getId()));
                        }
                    } else {
                        LocalOrdersModel ordersModel = new LocalOrdersModel();
                        ordersModel.setId(String.valueOf(item.getProductId()));
                        ordersModel.setNum(String.valueOf(item.getNumProduct()));
                        if (item.getFirst() != null) {
                            ordersModel.setVal_first_id(String.valueOf(item.getFirst().getmValue().getmId()));
                        }
                        if (item.getSecond() != null) {
                            ordersModel.setVal_second_id(String.valueOf(item.getSecond().getmValue().getmId()));
                        }
                        ordersModel.setChecked(item.isChecked());
                        ordersModels.add(ordersModel);
                    }
                }
                if (Utility.isLogin()) {
                    if (id_list.size() < 1) {
                        UtanToast.toastShow(getString(R.string.order_no_select));
                    } else {
                        String[] ids = id_list.toArray(new String[id_list.size()]);
                        JSONArray jsonArray = new JSONArray(Arrays.asList(ids));
                        gotoOrderInfo(jsonArray.toString());
                    }
                } else {
                    if (ordersModels.size() < 1) {
                        UtanToast.toastShow(getString(R.string.order_no_select));
                    } else {
                        UtanStartActivityManager.getInstance().gotoLoginActivity(ordersModels);
                    }
                }
            }
        }

    }

    /**
     * On success each checked row lowers user_order_total by one and user_shoppingcart_total by
     * its quantity, e.g. rows with quantities 2 and 3 lower them by 2 and by 5, before those rows
     * are removed.
     */
    private void MultiDelOrderRequest(String json) {
        showLoading();
        PsAuthenServiceLManager.getMultiDelOrderRequest(json, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                dismissLoading();
                if (isSuccess != 0) {
                    if (!TextUtils.isEmpty((String) data)) {
                        UtanToast.toastShow((String) data);
                    }
                } else {
                    List<OrderListModel> Orders = new ArrayList<OrderListModel>();
                    for (int i = 0; i < mEntryAdapter.getCount(); i++) {
                        OrderListModel item = (OrderListModel) mEntryAdapter.getItem(i);
                        if (item.isChecked()) {
                            Orders.add(item);
                            int num = UtanSharedPreference.getData("user_order_total", 0) - 1;
                            UtanSharedPreference.setData("user_order_total", num);
                            UtanSharedPreference.setData("user_shoppingcart_total",
                                    UtanSharedPreference.getData("user_shoppingcart_total", 0) - item.getNumProduct());
                        }
                    }
                    // Rows are removed only after the index loop has finished, because removing
                    // inside it would shift later rows and skip some.
                    if (Orders.size() != 0) {
                        for (int i = 0; i < Orders.size(); i++) {
                            mEntryAdapter.remove(Orders.get(i));
                        }
                    }
                    // When fewer than ten rows remain, the list is cleared and reloaded from the
                    // first page with the loading dialog.
                    if (mEntryAdapter.getCount() < 10) {
                        mEntryAdapter.clear();
                        OrderListRequest(true, ORIGIN_OFFSETID, ORIGIN_TYPE);
                    }

                }
            }
        });
    }

    /**
     * On failure every changed row is rolled back to its old quantity and price and its changed
     * flag is cleared. On success the stored cart total moves by each row's difference, e.g. old 2
     * and new 5 adds 3, and the flags are cleared.
     */
    private void MultiSetNumRequest(String json) {
        showLoading();
        PsAuthenServiceLManager.getMultiSetNumRequest(json, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                dismissLoading();
                if (isSuccess != 0) {
                    if (!TextUtils.isEmpty((String) data)) {
                        UtanToast.toastShow((String) data);
                    }
                    for (int i = 0; i < mEntryAdapter.getCount(); i++) {
                        OrderListModel item = (OrderListModel) mEntryAdapter.getItem(i);
                        if (item.isChanged()) {
                            item.setNumProduct(item.getOldNumProduct());
                            item.setPriceTotal(item.getOldPriceTotal());
                            item.setIsChanged(false);
                        }
                    }
                    mEntryAdapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < mEntryAdapter.getCount(); i++) {
                        OrderListModel item = (OrderListModel) mEntryAdapter.getItem(i);
                        if (item.isChanged()) {
                            UtanSharedPreference.setData("user_shoppingcart_total",
                                    UtanSharedPreference.getData("user_shoppingcart_total", 0)
                                            + (item.getNumProduct() - item.getOldNumProduct()));
                            item.setIsChanged(false);
                        }
                    }
                    mEntryAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 删除单个购物车商品
     */
    private void orderDeleteRequest(final OrderListModel model) {
        showLoading();
        OrderManager.orderDeleteRequest(ShoppingCartActivity.this, model.getId(), new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                dismissLoading();
                if (isSuccess == 0) {
                    int num = UtanSharedPreference.getData("user_order_total", 0) - 1;
                    UtanSharedPreference.setData("user_order_total", num);
                    UtanSharedPreference.setData("user_shoppingcart_total",
                            UtanSharedPreference.getData("user_shoppingcart_total", 0) - model.getNumProduct());
                    mEntryAdapter.remove(model);
                    if (mEntryAdapter.getCount() < 10) {
                        mEntryAdapter.clear();
                        OrderListRequest(true, ORIGIN_OFFSETID, ORIGIN_TYPE);
                    }
                } else {
                    if (!TextUtils.isEmpty((String) data)) {
                        UtanToast.toastShow((String) data);
                    }
                }
            }
        });
    }

    /**
     * ids is the JSON array string built in GotoPay, passed to OrderInfoActivity as an extra.
     */
    private void gotoOrderInfo(String ids) {
        Intent intent = new Intent();
        intent.setClass(this, OrderInfoActivity.class);
        intent.putExtra("gmlm.extra.order.ids", ids);
        startActivity(intent);
    }

    /**
     * Appends one page of server rows, tagging each with its index in the page, the row view class
     * and the current edit state. The last row's id and the reply's type become the next page's
     * OFFSETID and TYPE, so this must run only on a non-empty page, which OrderListRequest
     * ensures. selectAll then refreshes the check box and the total.
     */
    private void setData(OrderListDetailModel orderListDatas) {
        for (int i = 0; i < orderListDatas.getOrderListDatas().size(); i++) {
            OrderListModel item = orderListDatas.getOrderListDatas().get(i);
            item.setPosition(i);
            item.setViewName(ItemShopCart.class.getName());
            item.setIsEdited(isEdit);
            mEntryAdapter.add(item);
        }
        OrderListModel item = orderListDatas.getOrderListDatas().get(orderListDatas.getOrderListDatas().size() - 1);
        OFFSETID = item.getId();
        TYPE = orderListDatas.getType();
        mEntryAdapter.notifyDataSetChanged();
        selectAll();
    }

    /**
     * Turns each local record into a row. Product and attribute ids are parsed with
     * Integer.parseInt, which throws on non-numeric text, and the total is unit price times
     * quantity, e.g. 12.50 and 3 give 37.5. The position i is the record's index in
     * unLoginCartDatas. An empty list shows the empty layout and hides Edit.
     */
    private void setData(List<UnLoginShoppingCartData> unLoginCartDatas) {
        if (unLoginCartDatas.size() < 1){
            mLlNull.setVisibility(View.VISIBLE);
            mTvEdit.setVisibility(View.INVISIBLE);
        }else{
            for (int i = 0; i < unLoginCartDatas.size(); i++) {
                UnLoginShoppingCartData unLoginCartData = unLoginCartDatas.get(i);
                OrderListModel item = new OrderListModel();
                if (unLoginCartData.getFirstId() != null) {
                    OrderFristModel orderFristModel = new OrderFristModel();
                    OrderValueModel orderValueModel = new OrderValueModel();
                    orderValueModel.setmName(unLoginCartData.getFirstValue());
                    orderValueModel.setmId(Integer.parseInt(unLoginCartData.getFirstValueId()));
                    orderFristModel.setmValue(orderValueModel);
                    orderFristModel.setmName(unLoginCartData.getFirstName());
                    orderFristModel.setmId(Integer.parseInt(unLoginCartData.getFirstId()));
                    item.setFirst(orderFristModel);
                }
                if (unLoginCartData.getSecondId() != null) {
                    OrderSecondModel orderSecondModel = new OrderSecondModel();
                    OrderValueModel orderValueModel = new OrderValueModel();
                    orderValueModel.setmName(unLoginCartData.getSecondValue());
                    orderValueModel.setmId(Integer.parseInt(unLoginCartData.getSecondValueId()));
                    orderSecondModel.setmValue(orderValueModel);
                    orderSecondModel.setmName(unLoginCartData.getSecondName());
                    orderSecondModel.setmId(Integer.parseInt(unLoginCartData.getSecondId()));
                    item.setSecond(orderSecondModel);
                }
                item.setProductId(Integer.parseInt(unLoginCartData.getProductId()));
                item.setPicUrl(unLoginCartData.getPicurl());
                item.setJumpurl(unLoginCartData.getJumpurl());
                item.setName(unLoginCartData.getName());
                item.setPriceUnit(Double.valueOf(unLoginCartData.getPriceUnit()));
                item.setPriceTotal(Double.valueOf(unLoginCartData.getPriceUnit()) * unLoginCartData.getNumProduct());
                item.setNumProduct(unLoginCartData.getNumProduct());
                item.setOrderStatus(unLoginCartData.getOrderStatus());
                item.setMinNum(unLoginCartData.getMinNum());
                item.setActiveRosyPicurl(unLoginCartData.getActiveRosyPicurl());
                item.setActiveRosyTitle(unLoginCartData.getActiveRosyTitle());
                item.setPosition(i);
                item.setViewName(ItemShopCart.class.getName());
                item.setIsEdited(isEdit);
                mEntryAdapter.add(item);
            }
        }
    }

    /**
     * Sets one row's quantity on the server. The row already holds the new quantity, so on success
     * only the stored cart total moves by new minus old, with the row found by its cart id.
     */
    private void SetNumRequest(final int id, int num) {
        mLoading.show();
        PsAuthenServiceLManager.SetOrderNumRequest(id, num, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                if (isSuccess != 0) {
                    mLoading.dismiss();
                    if (!TextUtils.isEmpty((String) data)) {
                        UtanToast.toastShow((String) data);
                    }
                } else {
                    // The edited row is found by its cart id.
                    OrderListModel item = null;
                    for (int i = 0; i < mEntryAdapter.getCount(); i++) {
                        OrderListModel row = (OrderListModel) mEntryAdapter.getItem(i);
                        if (row.getId() == id) {
                            item = row;
                            break;
                        }
                    }
                    int oldTotalNum = UtanSharedPreference.getData("user_shoppingcart_total", 0);
                    int numProduct = item.getNumProduct();
                    int oldNumProduct = item.getOldNumProduct();
                    UtanSharedPreference.setData("user_shoppingcart_total",
                            UtanSharedPreference.getData("user_shoppingcart_total", 0) + (item.getNumProduct() - item.getOldNumProduct()));
                    mEntryAdapter.notifyDataSetChanged();
                    mLoading.dismiss();
                }
            }
        });
    }

    /**
     * Dispatches on the intent action of the reporting entry; entries without an intent are
     * ignored.
     */
    private SelectionListener<Entry> mSelectionListener = new SelectionListener<Entry>() {
        @SuppressWarnings("unchecked")
        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
            if (item.getIntent() != null) {
                String action = item.getIntent().getAction();
                if (action.equals("com.sylalin.app.intent.action.edit")) {
                    OrderListModel orderListData = (OrderListModel) item;
                    mPosition = orderListData.getPosition();
                    if (Utility.isLogin()) {
                        // Offline, the row is reverted to its old quantity and price and the
                        // dialog is closed; the early return skips the request, the trace and the
                        // flag below.
                        if (!Utility.isConnected(ShoppingCartActivity.this)) {
                            UtanToast.toastShow(R.string.share_retry);
                            orderListData.setNumProduct(orderListData.getOldNumProduct());
                            orderListData.setPriceTotal(orderListData.getOldPriceTotal());
                            mEntryAdapter.notifyDataSetChanged();
                            if (mNumDialog.isShowing()) {
                                mNumDialog.dismiss();
                            }
                            return;
                        }
                        SetNumRequest(orderListData.getId(), orderListData.getNumProduct());
                    }else{
                        // For a local cart the row position picks the record to update in
                        // unLoginCartDatas and in the repository.
                        UnLoginShoppingCartData unLoginCartData = unLoginCartDatas.get(mPosition);
                        unLoginCartData.setNumProduct(orderListData.getNumProduct());
                        UnloginCartFunctionRepository.updateUnLoginCartDataWithProductIdAndAttr(unLoginCartData);
                        mEntryAdapter.notifyDataSetChanged();
                    }

                    LogSharedPreference.getInstance().recordTrace(Integer.valueOf(3), getClass().getName(),
                            "编辑" + ",商品ID:" + orderListData.getId());
                    if (mNumDialog.isShowing()) {
                        mNumDialog.dismiss();
                    }
                    // Sets the flag back to true after an edit, which lets onClickable run pay or
                    // delete again.
                    UtanSharedPreference.setData("key_my_is_finished", true);
                } else if (action.equals("com.sylalin.app.intent.action.check")) {
                    // A row's check box changed; only the counts, the total and the all-check box
                    // are recomputed.
                    selectAll();
                } else if (action.equals("com.sylalin.app.intent.action.order.longclick")) {
                    // A long press opens the delete dialog for that row; its confirm and dismiss
                    // come back as the next two actions.
                    mDelDialog.populate(item);
                    mDelDialog.show();
                } else if (action.equals("com.sylalin.app.intent.action.order.delete")) {
                    OrderListModel data = (OrderListModel) item;
                    LogSharedPreference.getInstance().recordTrace(Integer.valueOf(3), getClass().getName(),
                            "删除" + ",商品ID:" + data.getId());
                    if (Utility.isLogin()) {
                        orderDeleteRequest(data);
                    }else{
                        // A local row is removed at once, with no server round trip, and its
                        // record is found by position.
                        mEntryAdapter.remove(data);
                        mPosition = data.getPosition();
                        UnLoginShoppingCartData unLoginCartData = unLoginCartDatas.get(mPosition);
                        UnloginCartRepository.delCartData(unLoginCartData);
                        mEntryAdapter.notifyDataSetChanged();
                        // Logged in, orderDeleteRequest lowers the cart total once the server
                        // confirms.
                        UtanSharedPreference.setData("user_shoppingcart_total",
                                UtanSharedPreference.getData("user_shoppingcart_total", 0)-data.getNumProduct());
                    }
                    mDelDialog.dismiss();
                    // For logged-in deletes this runs before the server replies, so the row count
                    // is not yet lowered.
                    if (mEntryAdapter.getCount() == 0){
                        mLlNull.setVisibility(View.VISIBLE);
                        mTvEdit.setVisibility(View.INVISIBLE);
                    }
                } else if (action.equals("com.sylalin.app.intent.action.order.delete.dialog.dismiss")) {
                    mDelDialog.dismiss();
                } else if (action.equals("com.sylalin.app.intent.action.goto.detail")) {
                    OrderListModel data = (OrderListModel) item;
                    if (!isEdit && data.getOrderStatus() == 2) {// 若为编辑状态下，不能进入详情
                        // Any running activity whose class name contains ProductDetailActivity is
                        // finished first, so the new detail screen is not stacked on an older one.
                        for (Activity activity : UtanApplication.mList) {
                            if (activity.getLocalClassName().contains("ProductDetailActivity")) {
                                activity.finish();
                            }
                        }
                        UtanStartActivityManager.getInstance().gotoProductDetailActivity(data.getProductId());
                    }
                } else if (action.equals("com.sylalin.app.intent.action.open.dialog")) {
                    OrderListModel data = (OrderListModel) item;
                    // Fills the quantity dialog with the row; its results come back here as later
                    // actions.
                    mNumDialog.populate(data);
                    mNumDialog.show();
                } else if (action.equals("com.sylalin.app.intent.action.dialog.edit")) {
                    mNumDialog.dismiss();
                } else if (action.equals("com.sylalin.app.intent.action.dialog.close")) {
                    // Closing redraws the rows before the dialog is dismissed.
                    mEntryAdapter.notifyDataSetChanged();
                    mNumDialog.dismiss();
                }
            }
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_allcheck:
                if (isChecked) {
                    LogSharedPreference.getInstance().recordTrace(Integer.valueOf(3), getClass().getName(), "全选");
                    for (int i = 0; i < mEntryAdapter.getCount(); i++) {
                        OrderListModel item = (OrderListModel) mEntryAdapter.getItem(i);
                        // In edit mode every row can be checked for deletion; otherwise only
                        // status-2 rows are.
                        if (isEdit) {
                            item.setChecked(true);
                        } else if (item.getOrderStatus() == 2) {
                            item.setChecked(true);
                        }
                    }
                    mEntryAdapter.notifyDataSetChanged();
                    selectAll();
                } else {
                    if (!isEdit) {
                        if (checkedNum == mEntryAdapter.getCount() || valid == checkedNum) {
                            for (int i = 0; i < mEntryAdapter.getCount(); i++) {
                                OrderListModel item = (OrderListModel) mEntryAdapter.getItem(i);
                                item.setChecked(false);
                            }
                            mEntryAdapter.notifyDataSetChanged();
                            selectAll();
                        }
                    } else {
                        if (checkedNum == mEntryAdapter.getCount()) {
                            for (int i = 0; i < mEntryAdapter.getCount(); i++) {
                                OrderListModel item = (OrderListModel) mEntryAdapter.getItem(i);
                                item.setChecked(false);
                            }
                            mEntryAdapter.notifyDataSetChanged();
                            selectAll();
                        }
                    }
                    // The total is then shown as 0.00; when selectAll caused this call, it writes
                    // its own total afterwards.
                    BigDecimal bd = new BigDecimal(0.00);
                    double temp = 0.0;
                    bd = new BigDecimal(temp);
                    mTvPriceTotal.setText(String.valueOf(String.format(getString(R.string.order_unit_price),
                            bd.setScale(2, BigDecimal.ROUND_HALF_UP))));
                }
                break;
        }

    }

    /**
     * Recounts checked and valid rows and sums the totals of checked status-2 rows. For example,
     * checked status-2 rows priced 10.00 and 5.50 plus an unchecked status-1 row give checkedNum
     * 2, valid 2 and a total of 15.50; because checkedNum equals valid and is not zero, the
     * all-check box is set even though not every row is checked.
     */
    private void selectAll() {
        double price = 0.0;
        BigDecimal bd = null;
        checkedNum = 0;
        valid = 0;
        for (int i = 0; i < mEntryAdapter.getCount(); i++) {
            OrderListModel data = (OrderListModel) mEntryAdapter.getItem(i);
            if (data.isChecked()) {
                if (data.getOrderStatus() == 2) {
                    price += data.getPriceTotal();
                }
                checkedNum++;
            }
            if (!isEdit) {
                if (data.getOrderStatus() == 2) {
                    valid++;
                }
            }
        }

        if (checkedNum == mEntryAdapter.getCount()) {
            mCbAllCheck.setChecked(true);
        } else {
            if (checkedNum != 0 && valid == checkedNum) {
                mCbAllCheck.setChecked(true);
            } else {
                mCbAllCheck.setChecked(false);
            }
        }

        // The total is written after the box is set, so it replaces the zero that onCheckedChanged
        // writes when this call unchecks the box. BigDecimal.valueOf with HALF_UP at two places
        // shows e.g. 15.505 as 15.51.
        bd = BigDecimal.valueOf(price);
        mTvPriceTotal.setText(String.valueOf(String.format(getString(R.string.order_unit_price),
                bd.setScale(2, BigDecimal.ROUND_HALF_UP))));
        mEntryAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UtanSharedPreference.setData("key_my_is_finished", true);
        // Drops pending setData and refresh-complete runnables so none of them touch the views
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onClickable(View v) {
        switch (v.getId()) {
            case R.id.btn_gotopay:
                LogSharedPreference.getInstance().recordTrace(Integer.valueOf(3), getClass().getName(), "去付款");
                // Pay or delete runs only for a slow click while key_my_is_finished reads true; in
                // edit mode the same button deletes the checked rows.
                if (!ClickUtils.isFastClick()) {
                    if (UtanSharedPreference.getData("key_my_is_finished", true)) {
                        if (isEdit) {
                            deleteOrder();
                        } else {
                            GotoPay();
                        }
                    } else {
                        UtanToast.toastShow(getResources().getString(R.string.is_finished_null));
                    }
                }
                break;
            case R.id.btn_gotofrist:
                LogSharedPreference.getInstance().recordTrace(Integer.valueOf(3), getClass().getName(), "去首页");
                if (!ClickUtils.isFastClick()) {
                    UtanApplication.getInstance().gotoLoft(this, 0);
                    UtanApplication.getInstance().closeActivityFilterLoft();
                }
                break;
            case R.id.btn_top_bar_left:
                if (!ClickUtils.isFastClick()) {
                    finish();
                }
                break;
            case R.id.tv_top_bar_right:
                if (!ClickUtils.isFastClick()) {
                    // Entering edit mode hides the price total and turns the pay button into
                    // delete; leaving it first sends the changed quantities through getChangeItem,
                    // then restores the pay layout.
                    if (!isEdit) {
                        isEdit = true;
                        mTvPriceTotal.setVisibility(View.INVISIBLE);
                        mTvPriceTotalText.setVisibility(View.INVISIBLE);

                        mTvEdit.setText(R.string.cart_finish);
                        mBtnGotoPay.setText(R.string.delete_text);
                        setEdit(isEdit);
                        mEntryAdapter.notifyDataSetChanged();
                        mBottomBar.setBackgroundColor(getResources().getColor(R.color.edit_bottom));
                        mTvAllcheck.setTextColor(getResources().getColor(com.ixnefen.app.sdk.R.color.white));
                    } else {
                        getChangeItem();
                        isEdit = false;
                        mTvPriceTotal.setVisibility(View.VISIBLE);
                        mTvPriceTotalText.setVisibility(View.VISIBLE);
                        mTvEdit.setText(R.string.edit_text);
                        mBtnGotoPay.setText(R.string.gotopay);
                        setEdit(isEdit);
                        mEntryAdapter.notifyDataSetChanged();
                        mBottomBar.setBackgroundColor(getResources().getColor(com.ixnefen.app.sdk.R.color.white));
                        mTvAllcheck.setTextColor(getResources().getColor(R.color.order_bottom_price_font_color));
                    }
                }
                break;
            default:
                break;
        }
    }
}
