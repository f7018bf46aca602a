/*
 * Loads the user's addresses through MessageManager, adds each one to an EntryAdapter, and records
 * how many there are and which one is flagged default. The right top-bar view opens
 * AddressActivity with an empty model to add an address. A row tap either opens that address for
 * edit or returns it to the caller, and a RESULT_CODE coming back reloads the list. Backing out
 * returns an address only when the user_address_select preference is 1, and onDestroy resets that
 * preference and the stored address count to 0.
 */
package com.ixnefen.app.ui.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.manager.MessageManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.model.address.UserAddressInfoModel;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.activity.shop.OrderInfoActivity;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.usercenter.ItemUserCenterAddress;
import com.ixnefen.app.utils.ClickUtils;
import com.ixnefen.app.utils.log.UtanToast;

/**
 * Lists the user's saved addresses. Add and edit both open AddressActivity for a result, and a
 * chosen address goes back to the caller with result code OrderInfoActivity.RESULT_CODE_ORDER.
 */
public class AddressListActivity extends BaseFragmentActivity {
    public static final int REQUEST_CODE = 0x0047e;
    /**
     * onActivityResult checks only the result code, so any screen that returns RESULT_CODE makes
     * the list reload; REQUEST_CODE is passed each time AddressActivity is started.
     */
    public static final int RESULT_CODE = 0x047f;
    @Bind(R.id.top_bar_title)
    TextView mTopBarTitle;
    @Bind(R.id.top_bar_right)
    TextView mTopBarRight;
    @Bind(R.id.address_listview)
    PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private EntryAdapter mEntryAdapter;
    /**
     * Number of addresses from the last successful load; it stays 0 until then and gates both the
     * add limit and the back-press result.
     */
    private int mListLength = 0;
    private ListEntry mListEntry;
    //默认收货地址的数目是否为0
    private boolean mHasDefaultAddress = true;
    /**
     * Index of the last entry whose isDefault is 1, or 0 when none is; it is reset on each load.
     */
    private int mDefaultIndex = 0;

    @Override
    protected void onClickable(View v) {

    }

    @Override
    @OnClick({R.id.top_bar_left, R.id.top_bar_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_left:
                if (!ClickUtils.isFastClick()) {
                    // When the flag is 1 and the list is not empty, backing out still hands an
                    // address back. With three addresses and the default at index 2 it returns
                    // index 2, with no default it returns index 0, and with no addresses it sets
                    // no result.
                    int addressSelect = UtanSharedPreference.getData("user_address_select", 0);
                    if (addressSelect == 1) {
                        if (mListLength > 0) {
                            if (mHasDefaultAddress) {
                                //如果就是没有点击选定一个地址，我要退出，那也会返回一个默认的地址
                                setResults(0);
                            } else {
                                setResults(mDefaultIndex);
                            }
                        }
                    }
                    finish();
                }
                break;
            case R.id.top_bar_right:
                if (!ClickUtils.isFastClick()) {
                    // The limit is five addresses: with five already loaded a toast is shown and
                    // AddressActivity is not opened.
                    if (mListLength < 5) {
                        Intent intent = new Intent();
                        intent.setClass(this, AddressActivity.class);
                        //进入新增页面
                        UserAddressInfoModel userAddressNull = new UserAddressInfoModel();
                        intent.putExtra("com.sylalin.app.ui.usercenter.item.data", userAddressNull);
                        startActivityForResult(intent, REQUEST_CODE);
                    } else {
                        UtanToast.toastShow(getResources().getString(R.string.no_add_new_address));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_personal_data_addresss_listview);
        ButterKnife.bind(this);
        // initView reads the bound fields, so it has to follow ButterKnife.bind.
        initView();
    }

    private void initView() {
        mTopBarTitle.setText(getResources().getString(R.string.user_address_title));
        mTopBarRight.setText(getResources().getString(R.string.user_address_right));
        // Pull-to-refresh is turned off, so the list reloads only through getUserAllAddress.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mPullToRefreshListView.getRefreshableView();
        mEntryAdapter = new EntryAdapter(this);
        mEntryAdapter.setSelectionListener(selectionListener);
        mListView.setAdapter(mEntryAdapter);
        getUserAllAddress();
    }

    /**
     * 获取所有用户的地址
     */
    private void getUserAllAddress() {
        showLoading();
        MessageManager.getAllAddress(new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                // A result of 0 means data is a ListEntry of UserAddressInfoModel items; any other
                // value treats data as an optional message string.
                if (isSuccess == 0) {
                    // Clearing the adapter and resetting the default tracking first keeps a reload
                    // from duplicating rows or keeping a stale default index.
                    mEntryAdapter.clear();
                    mHasDefaultAddress = true;
                    mDefaultIndex = 0;
                    mListEntry = (ListEntry) data;
                    mListLength = mListEntry.getEntries().size();
                    // The count is shared through preferences under key_address_default_size and
                    // reset to 0 in onDestroy.
                    UtanSharedPreference.setData("key_address_default_size", mListLength);
                    for (int i = 0; i < mListEntry.getEntries().size(); i++) {
                        UserAddressInfoModel userAddress = (UserAddressInfoModel) mListEntry.getEntries().get(i);
                        if (1 == userAddress.getIsDefault()) {
                            //有默认收货地址的
                            mHasDefaultAddress = false;
                            mDefaultIndex = i;
                        }
                        userAddress.setViewName(ItemUserCenterAddress.class.getName());
                        mEntryAdapter.add(userAddress);
                    }
                    mEntryAdapter.notifyDataSetChanged();
                    dismissLoading();
                } else {
                    dismissLoading();
                    if (data != null && !TextUtils.isEmpty((String) data)) {
                        UtanToast.toastShow((String) data);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_CODE:
                getUserAllAddress();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Resetting both preferences means a later visit returns no address on back press unless
        // user_address_select is set to 1 again.
        UtanSharedPreference.setData("user_address_select", 0);
        UtanSharedPreference.setData("key_address_default_size", 0);
    }

    //listview 的点击事件
    private SelectionListener<Entry> selectionListener = new SelectionListener<Entry>() {

        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
            // The action of the tapped entry's intent decides the path. The item action opens
            // AddressActivity to edit that address, and the item.select action returns it with
            // RESULT_CODE_ORDER and closes the screen. Any other action does nothing.
            String action = item.getIntent().getAction();
            if (action.equals("com.sylalin.app.ui.usercenter.item")) {
                UserAddressInfoModel userAddress = (UserAddressInfoModel) item;
                Intent intentChange = new Intent();
                intentChange.setClass(AddressListActivity.this, AddressActivity.class);
                intentChange.putExtra("com.sylalin.app.ui.usercenter.item.data", userAddress);
                AddressListActivity.this.startActivityForResult(intentChange, REQUEST_CODE);
            } else if (action.equals("com.sylalin.app.ui.usercenter.item.select")) {
                Intent intentSelectAddress = new Intent();
                intentSelectAddress.putExtra("com.sylalin.app.ui.usercenter.item.data.change", item);
                AddressListActivity.this.setResult(OrderInfoActivity.RESULT_CODE_ORDER, intentSelectAddress);
                AddressListActivity.this.finish();
            }

        }

    };

    /**
     * Sets the entry at index as the result without finishing; the back-press path calls finish
     * after it. index has to lie within the loaded entries.
     */
    private void setResults(int index) {
        Intent intentSelectAddress = new Intent();
        intentSelectAddress.putExtra("com.sylalin.app.ui.usercenter.item.data.change", mListEntry.getEntries().get(index));
        AddressListActivity.this.setResult(OrderInfoActivity.RESULT_CODE_ORDER, intentSelectAddress);
    }

}
