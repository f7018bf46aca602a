/*
 * Shows the shopping cart and lets the user edit quantities, delete rows and check out. When
 * logged in, rows come from the server one page at a time: OFFSETID and TYPE act as the paging
 * cursor, and onFocus resets them and reloads. When logged out, rows are built from the local
 * unlogin cart repository. Row and dialog actions all come back through mSelectionListener, and
 * selectAll recomputes the total price and the check-all box after each change. Each successful
 * change adjusts the "user_shoppingcart_total" preference and posts TabCartRedPointEvent so the
 * tab badge can update.
 */
package com.ixnefen.app.ui.fragment.tab;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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

import cart.UnLoginShoppingCartData;

import com.google.gson.Gson;
import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.db.repository.UnloginCartRepository;
import com.ixnefen.app.db.repository.function.SystemMessageFunctionRepository;
import com.ixnefen.app.db.repository.function.UnloginCartFunctionRepository;
import com.ixnefen.app.eventbus.BaseEvent;
import com.ixnefen.app.eventbus.LoginoroutEvent;
import com.ixnefen.app.eventbus.RefreshTab04ShoppingCartEvent;
import com.ixnefen.app.eventbus.TabCartRedPointEvent;
import com.ixnefen.app.eventbus.TabRedPointEvent;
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
import com.ixnefen.app.ui.activity.shop.OrderInfoActivity;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.dialog.DialogEditNum;
import com.ixnefen.app.ui.dialog.DialogOrderDelete;
import com.ixnefen.app.ui.fragment.LoftFragment;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.product.ItemShopCart;
import com.ixnefen.app.utils.ClickUtils;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanToast;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import message.SystemMessage;

import org.json.JSONArray;

/**
 * The fragment is its own listener for the check-all box and for every clickable view wired in
 * initView.
 */
public class Tab03_ShoppingCartFragment extends LoftFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	private EntryAdapter mEntryAdapter;
	private TextView mTvTopbarTitle, mTvEdit, mTvPriceTotal, mTvPriceTotalText, mTvAllcheck;
	private CheckBox mCbAllCheck;
	private Button mBtnback, mBtnGotoPay, mBtnGoFrist;
	private LinearLayout mLlNull;
	/**
	 * Starting cursor values; onFocus restores OFFSETID and TYPE to these before loading the first
	 * page again.
	 */
	private final int ORIGIN_OFFSETID = 0;
	private final int ORIGIN_TYPE = 2;
	/**
	 * Id of the last row received, sent as the offset for the next pull-up page.
	 */
	private int OFFSETID = ORIGIN_OFFSETID;
	/**
	 * Replaced by the type each server page returns in setData, and sent back with the next page
	 * request.
	 */
	private int TYPE = ORIGIN_TYPE;
	private int mOrderTotal;
	/**
	 * Position of the row last edited or deleted. Logged in, SetNumRequest reads the adapter row
	 * at this index; logged out, it indexes unLoginCartDatas.
	 */
	private int mPosition;
	private double mOldPrice = -1;
	/**
	 * Set only by a pull-up load; tells OrderListRequest that an empty page means no more data
	 * rather than an empty cart. It is cleared when an empty page arrives or a reload starts.
	 */
	private boolean mRefresh = false;
	private CustomDialog mDelDialog;
	/**
	 * True while the bottom button deletes checked rows instead of paying; setEdit copies it to
	 * every row.
	 */
	private boolean isEdit = false;
	private Button mBtnGotoMsg;
	private RelativeLayout mBottomBar;
	private CustomDialog mNumDialog;
	private int mOldNum;
	/**
	 * Set by selectAll: the number of checked rows, whatever their status. GotoPay refuses more
	 * than 99.
	 */
	private int checkedNum;
	/**
	 * Set by selectAll: the number of rows with order status 2, counted only outside edit mode, so
	 * it stays 0 while editing.
	 */
	private int valid;
	/**
	 * Created on the thread that builds the fragment. Request callbacks post view updates through
	 * it.
	 */
	private Handler mHandler = new Handler();
	private RelativeLayout rlRefresh;
	/**
	 * Local records from the last unLoginMode call. In logged-out mode a row's position is its
	 * index in this list.
	 */
	private List<UnLoginShoppingCartData> unLoginCartDatas;
	private ImageView ivRedPoint;

	public Tab03_ShoppingCartFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Registers for EventBus here; onDestroy unregisters. The "key_my_is_finished" flag starts as
	 * true, and the pay button only acts while it reads true.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_shoppingcart, container, false);
		EventBus.getDefault().register(this);
		UtanSharedPreference.setData("key_my_is_finished", true);
		initView(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every return to the fragment runs the full reset and reload in onFocus.
		onFocus();
	}

	@Override
	public void onFocus() {
		super.onFocus();
		// Resets the paging cursor and mRefresh so the next request fetches the first page, not a
		// continuation.
		OFFSETID = ORIGIN_OFFSETID;
		TYPE = ORIGIN_TYPE;
		mRefresh = false;
		mBottomBar.setVisibility(View.INVISIBLE);
		// Clears the adapter first, because both setData overloads append rows and never replace
		// them.
		mEntryAdapter.clear();
		mLlNull.setVisibility(View.GONE);
		mTvEdit.setVisibility(View.GONE);
		mCbAllCheck.setChecked(false);
		// Until rows arrive and selectAll runs, the total shows ¥ 0.00.
		mTvPriceTotal.setText(String.format("¥ %.2f", 0.0));
		isEdit = false;
		mTvPriceTotal.setVisibility(View.VISIBLE);
		mTvPriceTotalText.setVisibility(View.VISIBLE);
		mTvEdit.setText(R.string.edit_text);
		mBtnGotoPay.setText(R.string.gotopay);
		// Leaves edit mode on every row together with the bottom-bar labels just set.
		setEdit(isEdit);
		mBottomBar.setBackgroundColor(getResources().getColor(com.ixnefen.app.sdk.R.color.white));
		mTvAllcheck.setTextColor(getResources().getColor(R.color.order_bottom_price_font_color));
		// Logged in, fetches the first page with the loading dialog shown; logged out, rebuilds
		// rows from local storage.
		if (Utility.isLogin()) {
			OrderListRequest(true, OFFSETID, TYPE);
		} else {
			unLoginMode();
		}
	}

	private void initView(View view) {
		rlRefresh = (RelativeLayout)view.findViewById(R.id.rl_refresh);
		rlRefresh.setOnClickListener(this);
		mTvTopbarTitle = (TextView) view.findViewById(R.id.tv_title);
		mTvTopbarTitle.setText(R.string.order_list_shopping_cart);
		mBtnGotoMsg = (Button) view.findViewById(R.id.btn_top_bar_right);
		mBtnGotoMsg.setVisibility(View.VISIBLE);
		mBtnGotoMsg.setBackgroundResource(R.drawable.icon_message);
		ivRedPoint = (ImageView) view.findViewById(R.id.iv_red_point);
		// The message red point is only computed for a logged-in user.
		if(Utility.isLogin())
			updateTabRed();
		// 底部栏

		mBottomBar = (RelativeLayout) view.findViewById(R.id.activity_bottom_bar);
		mTvAllcheck = (TextView) view.findViewById(R.id.cb_allcheck_text);
		mTvEdit = (TextView) view.findViewById(R.id.tv_top_bar_left);
		mTvEdit.setVisibility(View.VISIBLE);
		mTvEdit.setText(R.string.edit_text);
		mTvPriceTotal = (TextView) view.findViewById(R.id.tv_priceTotal);
		mTvPriceTotal.setText("¥ 0.0");
		mTvPriceTotalText = (TextView) view.findViewById(R.id.priceTotal_text);
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_order);
		// BOTH mode: a header pull reloads from scratch and a footer pull loads the next page; see
		// mOnRefreshListener.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(mOnRefreshListener);
		mListView = mPullToRefreshListView.getRefreshableView();
		mEntryAdapter = new EntryAdapter(getActivity());
		mEntryAdapter.setSelectionListener(mSelectionListener);
		mListView.setAdapter(mEntryAdapter);

		mBtnback = (Button) view.findViewById(R.id.btn_top_bar_left);
		mBtnback.setVisibility(View.INVISIBLE);
		mLlNull = (LinearLayout) view.findViewById(R.id.ll_null);
		mBtnGotoPay = (Button) view.findViewById(R.id.btn_gotopay);
		mCbAllCheck = (CheckBox) view.findViewById(R.id.cb_allcheck);
		// Both dialogs share mSelectionListener, so their button actions reach the same dispatcher
		// as row actions.
		mDelDialog = new CustomDialog(getActivity(), new DialogOrderDelete(getActivity()));
		mBtnGoFrist = (Button) view.findViewById(R.id.btn_gotofrist);
		mNumDialog = new CustomDialog(getActivity(), new DialogEditNum(getActivity()));
		mTvEdit.setOnClickListener(this);
		mBtnback.setOnClickListener(this);
		mBtnGotoPay.setOnClickListener(this);
		mCbAllCheck.setOnCheckedChangeListener(this);
		mDelDialog.setSelectionListener(mSelectionListener);
		mBtnGoFrist.setOnClickListener(this);
		mBtnGotoMsg.setOnClickListener(this);
		mNumDialog.setSelectionListener(mSelectionListener);
	}

	/**
	 * 当设备为非登录状态时
	 */
	private void unLoginMode() {
		// Replaces unLoginCartDatas with every locally stored record and appends matching rows.
		// Callers clear the adapter first so row positions match indices in the new list.
		unLoginCartDatas = UnloginCartRepository.getAllUnloginCart();
		setData(unLoginCartDatas);
	}

	/**
	 * A result code of 0 means data is an OrderListDetailModel; any other code means data is a
	 * message string. An empty page after a footer load (mRefresh) shows "no more data" unless the
	 * empty layout is already visible. Otherwise an empty page shows the empty layout if the
	 * adapter holds no rows. Non-empty pages are appended on the handler.
	 */
	private void OrderListRequest(boolean isShowLoading, int offsetid, int type) {
		if (isShowLoading) {
			showLoding();
		}
		PsAuthenServiceLManager.GetShoppingCartRequest(offsetid, type, new RequestListener() {
			@Override
			public void onResult(int isSuccess, Object data) {
				dismissLoding();
				if (data != null) {
					if (isSuccess == 0) {
						final OrderListDetailModel orderListDatas = (OrderListDetailModel) data;
						if (orderListDatas.getOrderListDatas().size() == 0) {
							if (mRefresh) {
								if (!mLlNull.isShown()) {
									UtanToast.toastShow(R.string.not_more_data);
								}
							} else {
								if (mEntryAdapter.getCount() == 0) {
									mLlNull.setVisibility(View.VISIBLE);
									mTvEdit.setVisibility(View.INVISIBLE);
								}
							}
							// Any empty page ends the pull-up state.
							mRefresh = false;
						} else {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									setData(orderListDatas);
								}
							});
						}
					} else {
						// On failure, data is cast to String and shown only when non-empty.
						if (!TextUtils.isEmpty((String) data)) {
							UtanToast.toastShow((String) data);
						}
					}
				}
				// Runs whatever the outcome, including null data, so the pull indicator always
				// stops.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mPullToRefreshListView.onRefreshComplete();
					}
				});
			}
		});
	}

	private PullToRefreshBase.OnRefreshListener<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		// A header pull does the same full reset as onFocus, then asks the server for the badge
		// count. A footer pull marks mRefresh and requests the page after OFFSETID without the
		// loading dialog. Logged out, local data has no paging, so the refresh just ends.
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			if (Utility.isLogin()) {
				if (refreshView.isHeaderShown()) {
					onFocus();
					getNumOfBuycar();
				} else {
					mRefresh = true;
					OrderListRequest(false, OFFSETID, TYPE);
				}
			} else {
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
	 * Collects checked rows. Logged in, their ids go to the server as a JSON array of strings, for
	 * example ["12","15"]. Logged out, each row's position picks its local record, the records are
	 * deleted and the list is rebuilt. If nothing is checked, nothing happens and no message is
	 * shown.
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
			if (delUnLoginCartDatas.size() != 0) {
				UnloginCartRepository.delCartListData(delUnLoginCartDatas);
				// Rebuilding from the repository renumbers positions so they match the shortened
				// local list.
				mEntryAdapter.clear();
				unLoginMode();
				mEntryAdapter.notifyDataSetChanged();
				EventBus.getDefault().post(new TabCartRedPointEvent());
			}
		}

	}

	/**
	 * Run when the user leaves edit mode. It gathers every row whose quantity changed. Logged in,
	 * id and quantity pairs go to MultiSetNumRequest as JSON. Logged out, the quantities are
	 * written to local storage directly.
	 */
	private void getChangeItem() {
		List<OrdersModel> ordersDataList = new ArrayList<OrdersModel>();
		// Kept parallel to ordersDataList: index i in both refers to the same row, which the
		// logged-out loop depends on.
		List<Integer> changedPositions = new ArrayList<Integer>();
		for (int i = 0; i < mEntryAdapter.getCount(); i++) {
			OrderListModel item = (OrderListModel) mEntryAdapter.getItem(i);
			if (item.isChanged()) {
				OrdersModel ordersData = new OrdersModel();
				if (Utility.isLogin()) {
					ordersData.setOrderId(item.getId());
				}
				ordersData.setNum(item.getNumProduct());
				ordersDataList.add(ordersData);
				changedPositions.add(item.getPosition());
			}
		}
		if (ordersDataList.size() != 0) {
			if (Utility.isLogin()) {
				Gson gson = new Gson();
				String json = gson.toJson(ordersDataList);
				MultiSetNumRequest(json);
			} else {
				for (int i=0; i<ordersDataList.size(); i++) {
					// Looks up the local record by the row's position, copies the new quantity and
					// saves it by product id and attributes.
					unLoginCartDatas.get(changedPositions.get(i)).setNumProduct(ordersDataList.get(i).getNum());
					UnloginCartFunctionRepository.updateUnLoginCartDataWithProductIdAndAttr(unLoginCartDatas.get(changedPositions.get(i)));
				}
				mEntryAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Copies the edit flag onto every row, then redraws so row views can switch their controls.
	 */
	private void setEdit(boolean isEdit) {
		for (int i = 0; i < mEntryAdapter.getCount(); i++) {
			OrderListModel item = (OrderListModel) mEntryAdapter.getItem(i);
			item.setIsEdited(isEdit);
		}
		mEntryAdapter.notifyDataSetChanged();
	}

	/**
	 * goto pay
	 */
	private void GotoPay() {
		// checkedNum comes from the last selectAll, so it reflects the current check marks.
		if (checkedNum > 99) {
			UtanToast.toastShow(getString(R.string.cart_overload));
			return;
		}
		ArrayList<String> id_list = new ArrayList<String>();
		// With exactly one row, that row is checked out even if it was not ticked, unless its
		// status is 1.
		if (mEntryAdapter.getCount() == 1) {
			OrderListModel item = (OrderListModel) mEntryAdapter.getItem(0);
			if (item.getOrderStatus() == 1) {
				UtanToast.toastShow(getString(R.string.order_no_select));
				return;
			} else {
				// Marks the row checked so the list shows what is being bought.
				item.setChecked(true);
				mEntryAdapter.notifyDataSetChanged();
				if (Utility.isLogin()) {
					id_list.add(String.valueOf(item.getId()));
					String[] ids = id_list.toArray(new String[id_list.size()]);
					// Builds a JSON array of id strings, for example ["7"], which gotoOrderInfo
					// passes on.
					JSONArray jsonArray = new JSONArray(Arrays.asList(ids));
					gotoOrderInfo(jsonArray.toString());
					return;
				} else {
					// Logged out, the single row goes to the login screen as a LocalOrdersModel
					// with product id, quantity and any attribute value ids.
					List<LocalOrdersModel> ordersModels = new ArrayList<LocalOrdersModel>();
					LocalOrdersModel ordersModel = new LocalOrdersModel();
					ordersModel.setId(String.valueOf(item.getProductId()));
					ordersModel.setNum(String.valueOf(item.getNumProduct()));
					if (item.getFirst() != null)
						ordersModel.setVal_first_id(String.valueOf(item.getFirst().getmValue().getmId()));
					if (item.getSecond() != null)
						ordersModel.setVal_second_id(String.valueOf(item.getSecond().getmValue().getmId()));
					ordersModel.setChecked(item.isChecked());
					ordersModels.add(ordersModel);
					UtanStartActivityManager.getInstance().gotoLoginActivity(ordersModels);
					return;
				}
			}
		} else {
			// Reached with zero rows or with two or more. Logged in, only checked ids are
			// collected. Logged out, every row is passed with its checked flag.
			List<LocalOrdersModel> ordersModels = new ArrayList<LocalOrdersModel>();
			for (int x = 0; x < mEntryAdapter.getCount(); x++) {
				OrderListModel item = (OrderListModel) mEntryAdapter.getItem(x);
				if (Utility.isLogin()) {
					if (item.isChecked())
						id_list.add(String.valueOf(item.getId()));
				} else {
					LocalOrdersModel ordersModel = new LocalOrdersModel();
					ordersModel.setId(String.valueOf(item.getProductId()));
					ordersModel.setNum(String.valueOf(item.getNumProduct()));
					if (item.getFirst() != null)
						ordersModel.setVal_first_id(String.valueOf(item.getFirst().getmValue().getmId()));
					if (item.getSecond() != null)
						ordersModel.setVal_second_id(String.valueOf(item.getSecond().getmValue().getmId()));
					ordersModel.setChecked(item.isChecked());
					ordersModels.add(ordersModel);
				}
			}
			if (Utility.isLogin()) {
				if (id_list.size() < 1) {
					UtanToast.toastShow(getString(R.string.order_no_select));
					return;
				} else {
					String[] ids = id_list.toArray(new String[id_list.size()]);
					JSONArray jsonArray = new JSONArray(Arrays.asList(ids));
					gotoOrderInfo(jsonArray.toString());
					return;
				}
			} else {
				// Every row is added logged out, so this only fires when the cart has no rows.
				if (ordersModels.size() < 1) {
					UtanToast.toastShow(getString(R.string.order_no_select));
					return;
				} else {
					UtanStartActivityManager.getInstance().gotoLoginActivity(ordersModels);
					return;
				}
			}
		}
	}
	

	/**
	 * On success, each checked row lowers "user_order_total" by 1 and the cart total by its
	 * quantity, posting one badge event per row. For example, three checked rows with quantities
	 * 1, 2 and 4 lower them by 3 and 7.
	 */
	private void MultiDelOrderRequest(String json) {
		showLoding();
		PsAuthenServiceLManager.getMultiDelOrderRequest(json, new RequestListener() {
			@Override
			public void onResult(int isSuccess, Object data) {
				dismissLoding();
				List<OrderListModel> Orders = new ArrayList<OrderListModel>();
				if (isSuccess == 0) {
					for (int i = 0; i < mEntryAdapter.getCount(); i++) {
						OrderListModel item = (OrderListModel) mEntryAdapter.getItem(i);
						if (item.isChecked()) {
							Orders.add(item);
							int num = UtanSharedPreference.getData("user_order_total", 0) - 1;
							UtanSharedPreference.setData("user_order_total", num);
							UtanSharedPreference.setData("user_shoppingcart_total",
									UtanSharedPreference.getData("user_shoppingcart_total", 0)
											- item.getNumProduct());
							EventBus.getDefault().post(new TabCartRedPointEvent());
						}
					}
					// Rows are collected first and removed afterwards, so removal does not shift
					// the indices the loop above is reading.
					if (Orders.size() != 0) {
						for (int i = 0; i < Orders.size(); i++) {
							mEntryAdapter.remove(Orders.get(i));
						}
					}

					// When fewer than 10 rows remain, the list is cleared and refetched from the
					// first page; 2 matches ORIGIN_TYPE.
					if (mEntryAdapter.getCount() < 10) {
						mEntryAdapter.clear();
						OrderListRequest(true, ORIGIN_OFFSETID, 2);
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
	 * Commits the quantity edits gathered by getChangeItem. On success, each changed row adds (new
	 * − old) to the cart total, for example 2 → 5 adds 3, and its changed flag is cleared. On
	 * failure, each changed row gets its old quantity and price back.
	 */
	private void MultiSetNumRequest(String json) {
		showLoding();
		PsAuthenServiceLManager.getMultiSetNumRequest(json, new RequestListener() {
			@Override
			public void onResult(int isSuccess, Object data) {
				dismissLoding();
				if (isSuccess == 0) {
					for (int i = 0; i < mEntryAdapter.getCount(); i++) {
						OrderListModel item = (OrderListModel) mEntryAdapter.getItem(i);
						if (item.isChanged()) {
							UtanSharedPreference.setData("user_shoppingcart_total",
									UtanSharedPreference.getData("user_shoppingcart_total", 0)
											+ (item.getNumProduct() - item.getOldNumProduct()));
							item.setIsChanged(false);
							EventBus.getDefault().post(new TabCartRedPointEvent());
						}
					}
					mEntryAdapter.notifyDataSetChanged();
				} else {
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
				}
			}
		});
	}

	/**
	 * Deletes one row on the server. On success user_order_total and the cart total are both
	 * lowered here.
	 */
	private void orderDeleteRequest(final OrderListModel model) {
		// Runs the same reload rule as MultiDelOrderRequest: under 10 rows left means clear and
		// fetch the first page again.
		showLoding();
		OrderManager.orderDeleteRequest(getActivity(), model.getId(), new RequestListener() {
			@Override
			public void onResult(int isSuccess, Object data) {
				dismissLoding();
				if (isSuccess == 0) {
					int total = UtanSharedPreference.getData("user_order_total", 0);
					total--;
					UtanSharedPreference.setData("user_order_total", total);
					UtanSharedPreference.setData("user_shoppingcart_total",
							UtanSharedPreference.getData("user_shoppingcart_total", 0) - model.getNumProduct());
					EventBus.getDefault().post(new TabCartRedPointEvent());
					mEntryAdapter.remove(model);
					if (mEntryAdapter.getCount() < 10) {
						mEntryAdapter.clear();
						OrderListRequest(true, ORIGIN_OFFSETID, 2);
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
	 * Opens the order info screen with the JSON id array under the extra key below.
	 */
	private void gotoOrderInfo(String ids) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), OrderInfoActivity.class);
		intent.putExtra("gmlm.extra.order.ids", ids);
		startActivity(intent);
	}

	/**
	 * Appends one non-empty page; OrderListRequest never calls this with an empty list, which the
	 * last-element lookup below relies on. A row's position is its index in the adapter. TYPE and the last
	 * row id become the cursor for the next page.
	 */
	private void setData(OrderListDetailModel orderListDatas) {
		// Showing the edit label and the bottom bar here undoes any empty-state hiding.
		mTvEdit.setVisibility(View.VISIBLE);
		mBottomBar.setVisibility(View.VISIBLE);
		TYPE = orderListDatas.getType();
		for (int i = 0; i < orderListDatas.getOrderListDatas().size(); i++) {
			OrderListModel item = orderListDatas.getOrderListDatas().get(i);
			// Positions keep counting across pages: if 10 rows are already loaded, the next page
			// starts at 10.
			item.setPosition(mEntryAdapter.getCount());
			item.setViewName(ItemShopCart.class.getName());
			mEntryAdapter.add(item);
		}
		// 重新获取最后一条信息的序号和标识来拉取更多数据
		OrderListModel item = orderListDatas.getOrderListDatas().get(
				orderListDatas.getOrderListDatas().size() - 1);
		OFFSETID = item.getId();
		mEntryAdapter.notifyDataSetChanged();
		// Recomputes the total price and the check-all box after each appended page.
		selectAll();
	}
	
	/**
	 * Turns local records into rows. An empty list shows the empty layout but still leaves the
	 * bottom bar visible. Attribute and product ids are parsed with Integer.parseInt, so a
	 * non-numeric stored id throws NumberFormatException. No server id is set on these rows.
	 */
	private void setData(List<UnLoginShoppingCartData> unLoginCartDatas) {
		mTvEdit.setVisibility(View.VISIBLE);
		mBottomBar.setVisibility(View.VISIBLE);
		if (unLoginCartDatas.size() < 1) {
			mLlNull.setVisibility(View.VISIBLE);
			mTvEdit.setVisibility(View.INVISIBLE);
			return;
		}
		for (int i = 0; i < unLoginCartDatas.size(); i++) {
			UnLoginShoppingCartData unLoginCartData = unLoginCartDatas.get(i);
			OrderListModel item = new OrderListModel();
			// The first and second attributes are optional; each is built only when its id is
			// non-null.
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
			// The line total is unit price × quantity; for example "12.5" with quantity 3 gives
			// 37.5.
			item.setPriceTotal(Double.valueOf(unLoginCartData.getPriceUnit()) * unLoginCartData.getNumProduct());
			item.setNumProduct(unLoginCartData.getNumProduct());
			item.setOrderStatus(unLoginCartData.getOrderStatus());
			item.setMinNum(unLoginCartData.getMinNum());
			item.setActiveRosyPicurl(unLoginCartData.getActiveRosyPicurl());
			item.setActiveRosyTitle(unLoginCartData.getActiveRosyTitle());
			// The position is the index into unLoginCartDatas, which deletes and edits use to find
			// the local record.
			item.setPosition(i);
			item.setViewName(ItemShopCart.class.getName());
			mEntryAdapter.add(item);
		}
	}

	/**
	 * Sends one row's new quantity from the number dialog. On success it adds the row's (new −
	 * old) quantity to the cart total and posts the badge event. On failure it only shows the
	 * server message.
	 */
	private void SetNumRequest(int id, int num) {
		showLoding();
		PsAuthenServiceLManager.SetOrderNumRequest(id, num, new RequestListener() {
			@Override
			public void onResult(int isSuccess, Object data) {
				if (isSuccess == 0) {
					// Reads the row at mPosition, which the edit action set from the row's
					// position just before this request.
					OrderListModel item = (OrderListModel) mEntryAdapter.getItem(mPosition);
					UtanSharedPreference.setData("user_shoppingcart_total",
							UtanSharedPreference.getData("user_shoppingcart_total", 0)
									+ (item.getNumProduct() - item.getOldNumProduct()));
					EventBus.getDefault().post(new TabCartRedPointEvent());
					mEntryAdapter.notifyDataSetChanged();
					dismissLoding();
				} else {
					dismissLoding();
					if (!TextUtils.isEmpty((String) data)) {
						UtanToast.toastShow((String) data);
					}
				}
			}
		});
	}

	/**
	 * Every handled button is guarded by ClickUtils.isFastClick, so repeated taps within its
	 * window are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_gotopay:
			LogSharedPreference.getInstance().recordTrace(3, getClass().getName(), "去付款");
			if (!ClickUtils.isFastClick()) {
				if (UtanSharedPreference.getData("key_my_is_finished", true)) {
					// The same button deletes checked rows in edit mode and checks out otherwise.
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
		case R.id.btn_gotofrist:// go to loft
			LogSharedPreference.getInstance().recordTrace(3, getClass().getName(), "去首页");
			if(!ClickUtils.isFastClick()){
				// Opens the loft screen at index 0, then closes the other activities it filters.
				UtanApplication.getInstance().gotoLoft(getActivity(), 0);
				UtanApplication.getInstance().closeActivityFilterLoft();
			}
			break;
		// This button is hidden in initView, and both branches below are empty.
		case R.id.btn_top_bar_left:
			if (ClickUtils.isFastClick()) {
			} else {
			}
			break;
		case R.id.tv_top_bar_left:
			if (!ClickUtils.isFastClick()) {
				// Entering edit mode hides the price, relabels the buttons as finish and delete,
				// and switches row views into edit state.
				if (isEdit == false) {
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
					// Leaving edit mode first saves quantity changes, while rows still carry their
					// changed flags.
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
		case R.id.btn_top_bar_right:
			LogSharedPreference.getInstance().recordTrace(3, getClass().getName(), "消息");
			if (!ClickUtils.isFastClick()) {
				// Logged out, the message button opens login instead of messages.
				if(Utility.isLogin()){
					UtanStartActivityManager.getInstance().gotoSystemMessageActivity();
				}else{
					UtanStartActivityManager.getInstance().gotoLoginActivity();
				}

			}
			break;
		default:
			break;
		}
	}

	/**
	 * A CheckBox also reports changes made through setChecked, so this runs when selectAll updates
	 * the box as well as when the user taps it.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cb_allcheck:
			// In edit mode every row is checked so it can be deleted. Otherwise only status-2 rows
			// are checked, because only those add to the price.
			if (isChecked) {
				LogSharedPreference.getInstance().recordTrace(3, getClass().getName(), "全选");
				for (int i = 0; i < mEntryAdapter.getCount(); i++) {
					OrderListModel item = (OrderListModel) mEntryAdapter.getItem(i);
					if (isEdit) {
						item.setChecked(true);
					} else {
						if (item.getOrderStatus() == 2) {
							item.setChecked(true);
						}
					}
				}
				mEntryAdapter.notifyDataSetChanged();
				selectAll();
			} else {// uncheck
				// Rows are cleared only when everything counted as selected: all rows, or, outside
				// edit mode, exactly the valid ones. When selectAll unchecks the box because one
				// row was deselected, neither count matches, so the other rows keep their check
				// marks.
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
				// Shows 0.00 here. When selectAll caused this call, selectAll writes the real
				// total after setChecked, which overwrites this value.
				mTvPriceTotal.setText(String.valueOf(String.format(getString(R.string.order_unit_price),
						new BigDecimal(Double.valueOf(0).doubleValue()).setScale(2, BigDecimal.ROUND_HALF_UP))));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Dispatches on the intent action of the entry sent by a row or dialog. Entries without an
	 * intent are ignored.
	 */
	private SelectionListener<Entry> mSelectionListener = new SelectionListener<Entry>() {

		@Override
		public void onSelectionChanged(Entry item, boolean selected) {
			if (item.getIntent() != null) {
				String action = item.getIntent().getAction();
				if (action.equals("com.sylalin.app.intent.action.edit")) {
					OrderListModel orderListData = (OrderListModel) item;
					// For an edit, the quantity already changed on the row; this step commits it.
					// Logged in and offline, the old quantity and price are restored and the
					// dialog closed. Online, SetNumRequest sends it. Logged out, the local record
					// at this position is updated and saved.
					mPosition = orderListData.getPosition();
					if(Utility.isLogin()){
						if(!Utility.isConnected(getActivity())){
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
					} else {
						UnLoginShoppingCartData unLoginCartData = unLoginCartDatas.get(mPosition);
						unLoginCartData.setNumProduct(orderListData.getNumProduct());
						UnloginCartFunctionRepository.updateUnLoginCartDataWithProductIdAndAttr(unLoginCartData);
						mEntryAdapter.notifyDataSetChanged();
						EventBus.getDefault().post(new TabCartRedPointEvent());
					}
					LogSharedPreference.getInstance().recordTrace(3, getClass().getName(), "编辑,商品ID:" + orderListData.getId());
					if (mNumDialog.isShowing()) {
						mNumDialog.dismiss();
					}
					// Recomputes the totals with the new quantity and sets the pay flag back to
					// true.
					selectAll();
					UtanSharedPreference.setData("key_my_is_finished", true);
				} else if (action.equals("com.sylalin.app.intent.action.check")) {
					selectAll();
				} else if (action.equals("com.sylalin.app.intent.action.order.longclick")) {
					mDelDialog.populate(item);
					mDelDialog.show();
				} else if (action.equals("com.sylalin.app.intent.action.order.delete")) {
					OrderListModel data = (OrderListModel) item;
					LogSharedPreference.getInstance().recordTrace(3, getClass().getName(), "删除,商品ID:" + data.getId());
					if (Utility.isLogin()) {
						orderDeleteRequest(data);
					} else {
						// Logged out, the row is removed from the adapter before its local record
						// is deleted, using the row's position to find the record.
						mEntryAdapter.remove(data);
						mPosition = data.getPosition();
						UnLoginShoppingCartData unLoginCartData = unLoginCartDatas.get(mPosition);
						UnloginCartRepository.delCartData(unLoginCartData);
						mEntryAdapter.notifyDataSetChanged();
						// Logged in, orderDeleteRequest lowers the cart total once the server
						// confirms.
						UtanSharedPreference.setData("user_shoppingcart_total",
								UtanSharedPreference.getData("user_shoppingcart_total", 0) - data.getNumProduct());
					}
					mDelDialog.dismiss();
					EventBus.getDefault().post(new TabCartRedPointEvent());
					// Deleting the last row switches to the empty layout.
					if (mEntryAdapter.getCount() == 0) {
						mLlNull.setVisibility(View.VISIBLE);
						mTvEdit.setVisibility(View.INVISIBLE);
					}
				} else if (action.equals("com.sylalin.app.intent.action.order.delete.dialog.dismiss")) {
					mDelDialog.dismiss();
				} else if (action.equals("com.sylalin.app.intent.action.goto.detail")) {
					OrderListModel data = (OrderListModel) item;
					// Product details open only outside edit mode and only for rows with status 2.
					if (!isEdit && data.getOrderStatus() == 2) {
						UtanStartActivityManager.getInstance().gotoProductDetailActivity(data.getProductId());
					}
				} else if (action.equals("com.sylalin.app.intent.action.open.dialog")) {
					OrderListModel data = (OrderListModel) item;
					mNumDialog.populate(data);
					mNumDialog.show();
				} else if (action.equals("com.sylalin.app.intent.action.dialog.edit")) {
					mNumDialog.dismiss();
				} else if (action.equals("com.sylalin.app.intent.action.dialog.close")) {
					// Closing the number dialog redraws the list so rows show their current
					// quantities.
					mEntryAdapter.notifyDataSetChanged();
					mNumDialog.dismiss();
				}
			}

		}
	};

	/**
	 * Sums priceTotal over checked rows with status 2, counts all checked rows, and, outside edit
	 * mode, counts status-2 rows. The box is checked when every row is checked, or when the
	 * checked count equals the valid count and is non-zero. For example, 4 rows, 3 of them status
	 * 2 and all 3 checked: 3 ≠ 4 but 3 == 3, so the box is checked.
	 */
	private void selectAll() {
		double price = 0;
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
			if (checkedNum == 0) {
				mCbAllCheck.setChecked(false);
			} else {
				// In edit mode valid stays 0, so a partial selection there always unchecks the
				// box.
				if (valid == checkedNum) {
					mCbAllCheck.setChecked(true);
				} else {
					mCbAllCheck.setChecked(false);
				}
			}
		}
		// The total is rounded HALF_UP to 2 places before formatting, for example 10.005 becomes
		// 10.01.
		mTvPriceTotal.setText(String.valueOf(String.format(getString(R.string.order_unit_price),
				BigDecimal.valueOf(Double.valueOf(price).doubleValue()).setScale(2, BigDecimal.ROUND_HALF_UP))));
		mEntryAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Sets the pay flag back to true, then stops event delivery, matching the registration in
		// onCreateView.
		UtanSharedPreference.setData("key_my_is_finished", true);
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls this on the main thread. Message and login-state events refresh the red
	 * point; the refresh event runs the full onFocus reload.
	 */
	public void onEventMainThread(BaseEvent baseEvent) {
		if (baseEvent instanceof TabRedPointEvent) {
			updateTabRed();
		}else if (baseEvent instanceof LoginoroutEvent) {
			updateTabRed();
		} else if (baseEvent instanceof RefreshTab04ShoppingCartEvent) {
			onFocus();
		}
	}
	
	/**
	 * 控制Tab红点
	 */
	private void updateTabRed() {
		// Logged out, nothing changes, so the red point keeps its last visibility.
		if(Utility.isLogin()){
			List<SystemMessage> list = SystemMessageFunctionRepository.getSystemMessageForCurrentLoginUserIdAndHasRed();
			if(list !=null && list.size()>0){
				ivRedPoint.setVisibility(View.VISIBLE);
			}else{
				ivRedPoint.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * get the num of shopping cart
	 */
	private void getNumOfBuycar() {
		// On success, data is the cart count as a string. It is parsed with Integer.parseInt into
		// the cart total, and the badge event is posted.
		OrderManager.getNumOfBuycar(new RequestListener() {
			
			@Override
			public void onResult(int isSuccess, Object data) {
				if(data!=null && isSuccess == 0){
					UtanSharedPreference.setData("user_shoppingcart_total", Integer.parseInt((String)data));
					EventBus.getDefault().post(new TabCartRedPointEvent());
				}
			}
		});
	}
}
