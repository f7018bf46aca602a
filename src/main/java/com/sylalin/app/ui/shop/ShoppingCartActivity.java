/*
 * Cart screen that loads items page by page into a pull-from-end list, keeps a running total of
 * the selected items, and switches between checkout and edit modes from the header button. Network
 * calls go through AccountApi and CartDeleteApi, with listener objects that receive this activity.
 * refreshTotal recomputes selectedCount, selectableCount and the select-all box, and
 * onCheckedChanged relies on those counts. The settle button deletes selected items in edit mode;
 * otherwise it opens OrderInfoActivity with the selected ids as a JSON array.
 */
package com.sylalin.app.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylalin.app.SylalinApplication;
import com.sylalin.app.R;
import com.sylalin.app.manager.CartDeleteApi;
import com.sylalin.app.manager.ItemAdapter;
import com.sylalin.app.analytics.Analytics;
import com.sylalin.app.data.CartItem;
import com.sylalin.app.data.CartResult;
import com.sylalin.app.data.OrderItem2;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.account.AccountApi;
import com.sylalin.app.account.UserSession;
import com.sylalin.app.util.ClickUtils;
import com.sylalin.app.model.ToastUtil;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.widget.Dialog.CustomDialog;
import com.sylalin.app.widget.Dialog.DialogEditNum;
import com.sylalin.app.widget.Dialog.DialogLoading;
import com.sylalin.app.widget.Dialog.DialogOrderDelete;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.app.widget.guimi.ItemShopCart;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class ShoppingCartActivity extends BaseFragmentActivity implements
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Paging cursor: the id of the last item added by showCart, sent with totalCount on each
	 * loadCart call; it is 0 for the first request.
	 */
	private int lastId = 0;
	/**
	 * Replaced by the server's total count in showCart; 2 is only what the first request sends.
	 */
	private int totalCount = 2;
	private double lastPrice = -1;

	boolean editing = false;
	/**
	 * True while the header shows done. In this mode settle deletes, select-all ignores status,
	 * and refreshTotal does not count selectable rows.
	 */
	boolean editMode = false;
	int currentIndex;
	private RelativeLayout titleBar;
	
	private CheckBox selectAllBox;
	private TextView countView;
	private ListView refreshableListView;
	private TextView titleView;
	private TextView manageLabel;
	private Button homeButton;

    /**
     * Both counts are written by refreshTotal and read when the select-all box is unchecked, so
     * they reflect the last refresh.
     */
    private int selectedCount;
    
	private int selectableCount;
	
	private TextView totalPriceView;
	TextView editButton;
	ItemAdapter cartAdapter;
	LinearLayout bottomBar;
	private Button settleButton;

	PullToRefreshListView listView;

	CustomDialog loadingDialog;

	CustomDialog deleteDialog;

	CustomDialog editNumDialog;

	Handler handler = new Handler();
	
	private Button backButton;

	private com.handmark.pulltorefresh.library.n<ListView> refreshListener = new CartRefreshListener(this);

	/**
	 * Shared by the adapter and both dialogs: an item flagged as modified is deleted, and any
	 * other item has its quantity sent to the server.
	 */
	private SelectionListener<SelectableData> selectionListener = new SelectionListener<SelectableData>() {

		@Override
		public void onSelectChanged(SelectableData item) {
			CartItem cartItem = (CartItem) item;
			if (cartItem.isModified()) {
				deleteItem(cartItem.getId());
			} else {
				updateQuantity(cartItem.getId(), cartItem.getQuantity());
			}
		}

		@Override
		public void onSelectedAll(boolean checked) {

		}

	};

	private void deleteItem(int id) {
		CartDeleteApi.deleteItem(this, id, new CartItemDeleteListener(this));
	}

	final void updateQuantity(int id, int quantity) {
		loadingDialog.show();
		AccountApi.updateQuantity(id, quantity, new QuantityUpdateListener(this));
	}

	private void showCart(CartResult result) {
		totalCount = result.getTotalCount();

		// Each row records its index within this page, so positions restart at 0 for every page.
		for (int i = 0; i < result.getItems().size(); i++) {
			CartItem item = (CartItem) result.getItems().get(i);
			item.setPosition(i);
			item.setViewName(ItemShopCart.class.getName());
			cartAdapter.add(item);
		}

		// The last item's id becomes the cursor for the next page.
		lastId = ((CartItem) result.getItems().get( result.getItems().size() - 1)).getId();

		cartAdapter.notifyDataSetChanged();
	}

	private void deleteItems(String ids) {
		showLoading();
		AccountApi.deleteItems(ids, new CartItemsDeleteListener(this));
	}

	private void loadCart(boolean clearContent) {
		if (clearContent) {
			// clearContent only decides whether the loading dialog appears; no rows are removed
			// here.
			loadingDialog.show();
		}

		AccountApi.loadCart(lastId, totalCount, new CartLoadListener(this));
	}

	private void removeItems(String ids) {
		showLoading();
		AccountApi.updateItems(ids, new CartItemsUpdateListener(this));
	}

	private void setAllSelected(boolean selected) {
		// Sets every row's edit-mode flag to the given value and leaves selection flags as they
		// are.
		for (int i = 0; i < cartAdapter.getCount(); i++) {
			CartItem item = (CartItem) cartAdapter.getData(i);
			item.setEditMode(selected);
		}

		cartAdapter.notifyDataSetChanged();
	}

	private void initViews() {

		titleView = (TextView)findViewById(R.id.title_text);
		titleView.setText(R.string.cart_title);
		
		
		titleBar = (RelativeLayout)findViewById(R.id.layouttitlebar);
		manageLabel = (TextView)findViewById(R.id.textview_manage);
		editButton = (TextView) findViewById(R.id.header_right_text);
		editButton.setVisibility(View.VISIBLE);
		editButton.setText(R.string.edit);

		loadingDialog = new CustomDialog(this, new DialogLoading(this));
		loadingDialog.onBackPressed();

		totalPriceView = (TextView) findViewById(R.id.textview_paytotal);
		totalPriceView.setText(String.valueOf(String.format(getString(R.string.cart_total_label), 0)));

		countView = (TextView) findViewById(R.id.textview_count);
		
		listView = (PullToRefreshListView) findViewById(R.id.listview_cart);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(refreshListener);

		refreshableListView = listView.getRefreshableView();
		cartAdapter = new ItemAdapter(this);
		cartAdapter.setSelectionListener(selectionListener);
		refreshableListView.setAdapter(cartAdapter);
		
		backButton = (Button) findViewById(R.id.header_back_button);
		backButton.setVisibility(View.VISIBLE);
		
		bottomBar = (LinearLayout) findViewById(R.id.linearlayout_bottom);
		settleButton = (Button) findViewById(R.id.button_settlemeut);
		selectAllBox = (CheckBox) findViewById(R.id.checkbox_selectall);
		
		deleteDialog = new CustomDialog(this, new DialogOrderDelete(this));
		
		homeButton = (Button) findViewById(R.id.button_gotohome);
		editNumDialog = new CustomDialog(this, new DialogEditNum(this));
		
		editButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		settleButton.setOnClickListener(this);
		selectAllBox.setOnCheckedChangeListener(this);
		
		deleteDialog.setSelectionListener(selectionListener);
		homeButton.setOnClickListener(this);
		
		editNumDialog.setSelectionListener(selectionListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_cart);
		
		// The cart-updated flag is raised both here and in onDestroy.
		UserSession.setCartUpdated(true);

		initViews();
		loadCart(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UserSession.setCartUpdated(true);
	}

	private void openOrderInfo(String items) {
		Intent intent = new Intent();
		intent.setClass(this,OrderInfoActivity.class);
		intent.putExtra("gmlm.extra.order.ids", items);
		startActivity(intent);
	}
	
	/**
	 * Collects the ids of selected rows and sends them as a Gson string array; for example, ids 12
	 * and 15 give ["12","15"]. Nothing is sent when no row is selected.
	 */
	private void deleteSelected() {
		ArrayList<String> ids = new ArrayList<String>();

		for (int i = 0; i < cartAdapter.getCount(); i++) {
			CartItem item = (CartItem) cartAdapter.getData(i);
			if (item.isSelected()) {
				ids.add(String.valueOf(item.getId()));
			}
		}

		if(ids.size() == 0) {
			return;
		}
		
		String json = new Gson().toJson(ids);
		deleteItems(json);
	}

	/**
	 * Sends the id and quantity of every row flagged as modified, as a Gson array of OrderItem2,
	 * and skips the call when no row is flagged.
	 */
	private void submitSelected() {

		List<OrderItem2> selectedItems = new ArrayList<OrderItem2>();

		for (int i = 0; i < cartAdapter.getCount(); i++) {
			CartItem item = (CartItem) cartAdapter.getData(i);
			if (item.isModified()) {
				OrderItem2 orderItem = new OrderItem2();
				orderItem.setId(item.getId());
				orderItem.setQuantity(item.getQuantity());
				selectedItems.add(orderItem);
			}
		}
		
		if(selectedItems.size() == 0) {
			return;
		}

		String json = new Gson().toJson(selectedItems);
		removeItems(json);
	}

	private void checkoutSelected() {
		List<String> skuIds = new ArrayList<String>();
		// A one-item cart is checked out without needing a selection. Status 1 shows the
		// nothing-to-check toast; any other status marks the item selected and opens the order at
		// once.
		if(cartAdapter.getCount() == 1) {
			CartItem item = (CartItem)cartAdapter.getData(0);
			if(item.getStatus() == 1) {
				ToastUtil.show(this, getString(R.string.no_item_to_check));
			} else {
				item.setSelected(true);
				cartAdapter.notifyDataSetChanged();
				skuIds.add(String.valueOf(item.getId()));
				String[] s = new String[skuIds.size()];
				s = (String[])skuIds.toArray(s);
				JSONArray array = new JSONArray(Arrays.asList(s));
				openOrderInfo(array.toString());
			} 			
			return;
		}
		
		// With several items only selected rows count, whatever their status; ids 7 and 9 become
		// ["7","9"].
		for (int i = 0; i < cartAdapter.getCount(); i++) {
			CartItem item = (CartItem) cartAdapter.getData(i);
			if (item.isSelected()) {
				skuIds.add(String.valueOf(item.getId()));
			}
		}
		if(skuIds.size() < 1) {
			ToastUtil.show(this, getString(R.string.no_item_to_check));
		} else {
			String[] s = new String[skuIds.size()];
			s = (String[])skuIds.toArray(s);
			JSONArray array = new JSONArray(Arrays.asList(s));
			openOrderInfo(array.toString());
		}
	}

    /**
     * Read inside the select-all loop to stop it early, and reset to false when that loop ends.
     */
    boolean stopSelect;
	
	/**
	 * Sums the price of selected rows whose status is 2 and counts the selected rows; outside edit
	 * mode it also counts status-2 rows as selectable. For example, two selected status-2 rows at
	 * 12.5 and 7.25 give 19.75 and a selectedCount of 2.
	 */
	final void refreshTotal() {
		double total = 0;
		selectedCount = 0;
		selectableCount = 0;
		for (int i = 0; i < cartAdapter.getCount(); i++) {
			CartItem item = (CartItem) cartAdapter.getData(i);
			if (item.isSelected()) {
				if (item.getStatus() == 2) {
					total += item.getPrice();
				}
				selectedCount++;
			}
			if(editMode == false) {
				if (item.getStatus() == 2) {
					selectableCount++;
				}
			}
			// Inside this loop each row gets the running count; the loop below overwrites it with
			// the final count.
			item.setSelectedCount(selectedCount);
		}
		//set max payment limited with total selectAll box checked
		if(selectedCount >= 10) {
			// The box is ticked when 10 or more rows are selected, when every row is selected, or
			// when a nonzero selection equals the selectable count. setChecked calls
			// onCheckedChanged whenever the state actually changes.
			selectAllBox.setChecked(true);
		} else if (selectedCount == cartAdapter.getCount()){
			selectAllBox.setChecked(true);
		} else {
			if(selectedCount != 0 && selectableCount == selectedCount) {
				selectAllBox.setChecked(true);
			} else {
				selectAllBox.setChecked(false);
			}
		}
		
		for(int i=0; i<cartAdapter.getCount(); i++) {
			CartItem item = (CartItem) cartAdapter.getData(i);
			item.setSelectedCount(selectedCount);
		}

		// new BigDecimal(double) takes the exact binary value, and setScale then rounds half up to
		// two places for the label.
		BigDecimal b = new BigDecimal(Double.valueOf(total));
		totalPriceView.setText(String.valueOf(String.format(getString(R.string.cart_total_label), b.setScale(2, java.math.BigDecimal.ROUND_HALF_UP))));
		
		cartAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.header_back_button:
			if(ClickUtils.isFastClick()) return ;
			finish();
			break;
		case R.id.header_right_text:
			if(ClickUtils.isFastClick()) return ;
			// Each tap flips editMode; entering edit mode hides the total and count and turns
			// settle into delete.
			editMode = !editMode;

			if (editMode) {
				totalPriceView.setVisibility(View.INVISIBLE);
				countView.setVisibility(View.INVISIBLE);
				editButton.setText(R.string.done);
				settleButton.setText(R.string.delete);
				setAllSelected(editMode);
				cartAdapter.notifyDataSetChanged();
				titleBar.setBackgroundColor(getResources().getColor(R.color.bg_main_log));
				manageLabel.setTextColor(getResources().getColor(R.color.white));
			} else {
				// Modified rows are submitted before the checkout layout is restored.
				submitSelected();
				editMode = false;
				totalPriceView.setVisibility(View.VISIBLE);
				countView.setVisibility(View.VISIBLE);
				editButton.setText(R.string.edit);
				settleButton.setText(R.string.checkout);
				setAllSelected(editMode);
				cartAdapter.notifyDataSetChanged();
				titleBar.setBackgroundColor(getResources().getColor(R.color.white));
				manageLabel.setTextColor(getResources().getColor(R.color.text_details));
			}
			break;

		case R.id.button_settlemeut:
			// The tap is tracked before the fast-click check, so rapid repeats are still recorded.
			Analytics.getInstance().track(3, getClass().getName(), "去付款");
			if(ClickUtils.isFastClick()) return ;
			// Guests only get a toast, and nothing is deleted or checked out.
			if(UserSession.isLoggedIn()) {
				if(editMode) { 
					deleteSelected();
				} else {
					checkoutSelected();
				}
			} else {
				ToastUtil.show(getResources().getString(R.string.guest_alert_msg_general));
			}
			break;
		case R.id.button_gotohome:
			Analytics.getInstance().track(3, getClass().getName(), "去首页");
			if(ClickUtils.isFastClick()) return ;
			SylalinApplication.getInstance().openLoftTab(this, 1);
			// Other activities are finished after switching the loft tab.
			SylalinApplication.getInstance().finishActivitiesExceptLoft();
			break;
		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.checkbox_selectall:
			if(isChecked) {
				Analytics.getInstance().track(3, getClass().getName(), "全选");
				// With 10 or more rows, checkout mode selects at most 10 status-2 rows; with 15
				// rows of which 12 have status 2, only the first 10 of those are picked. In edit
				// mode count never grows, so every row is selected.
				if(cartAdapter.getCount() >= 10) {
					int count = 0;
					
					for (int i=0; i < cartAdapter.getCount(); i++) {
						if(stopSelect == true) {
							break;
						}
						CartItem item = (CartItem) cartAdapter.getData(i);
						if(editMode) {
							item.setSelected(true);
						} else {
							if(item.getStatus() == 2) {
								item.setSelected(true);
								count++;
							}
						}
						if(count >= 10) {
							break;
						}
					}
					stopSelect = false;
					cartAdapter.notifyDataSetChanged();
				} else {
					// With fewer than 10 rows, edit mode selects every row, while checkout mode
					// selects only status-2 rows.
					for (int i=0; i < cartAdapter.getCount(); i++) {
						CartItem item = (CartItem) cartAdapter.getData(i);
						if(editMode) {
							item.setSelected(true);
						} else {
							if(item.getStatus() == 2) {
								item.setSelected(true);
							}
						}
					}
					cartAdapter.notifyDataSetChanged();
				}
				// refreshTotal may untick the box again, which re-enters this method with
				// isChecked false.
				refreshTotal();
			} else {
				// Unchecking clears every row only when the last refreshTotal counts describe a
				// full selection; otherwise the selections stay. Edit mode drops the selectable
				// test because refreshTotal leaves selectableCount at 0 there.
				if(editMode == false) {
					if(selectedCount >= 10
							|| selectedCount == cartAdapter.getCount()
							|| selectableCount == selectedCount) {
						for (int i = 0; i < cartAdapter.getCount(); i++) {
							CartItem item = (CartItem) cartAdapter.getData(i);
							item.setSelected(false);
							cartAdapter.notifyDataSetChanged();
						}
					}
				} else {
					if(selectedCount >= 10
							|| selectedCount == cartAdapter.getCount()) {
						for (int i = 0; i < cartAdapter.getCount(); i++) {
							CartItem item = (CartItem) cartAdapter.getData(i);
							item.setSelected(false);
							cartAdapter.notifyDataSetChanged();
						}
					}
				}
				BigDecimal b = new BigDecimal(Double.valueOf(0));
				// The label is reset to 0.00 in both branches.
				totalPriceView.setText(String.valueOf(String.format(getString(R.string.cart_total_label), b.setScale(2, java.math.BigDecimal.ROUND_HALF_UP))));
			}
			break;
		default:
			break;
		}
	}
}
