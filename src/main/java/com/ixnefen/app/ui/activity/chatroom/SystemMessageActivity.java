/*
 * Shows the current user's stored system messages in a list, with a drop-down popup on the title
 * that filters them by category. Messages come from SystemMessageFunctionRepository, are tagged
 * with an item view class by type, and are inserted at the top of the EntryAdapter. Taps from the
 * list items and the three dialogs all arrive in one SelectionListener. It marks the message read,
 * saves it, then acts on the intent action: it navigates, copies, confirms an alliance or deletes.
 * New messages arrive through EventBus on the main thread and are added only when they match the
 * category held in mPosition.
 */
package com.ixnefen.app.ui.activity.chatroom;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.db.repository.SystemMessageRepository;
import com.ixnefen.app.db.repository.function.SystemMessageFunctionRepository;
import com.ixnefen.app.eventbus.TabRedPointEvent;
import com.ixnefen.app.manager.MessageManager;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.grade.DialogRemindModel;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.dialog.DialogAceept;
import com.ixnefen.app.ui.dialog.DialogMessageDelete;
import com.ixnefen.app.ui.dialog.DialogRemind;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.message.ItemMsgInvite;
import com.ixnefen.app.ui.item.message.ItemMsgLogistics;
import com.ixnefen.app.ui.item.message.ItemMsgModel;
import com.ixnefen.app.ui.item.message.ItemMsgNewPostage;
import com.ixnefen.app.utils.log.UtanToast;

import de.greenrobot.event.EventBus;

import java.util.List;

import message.SystemMessage;

/**
 * 系统消息
 */
public class SystemMessageActivity extends BaseFragmentActivity implements PopupWindow.OnDismissListener, View.OnTouchListener {

	/**
	 * The selected filter, always one of the CATEGORY_ constants below; it starts at ALL, is
	 * changed only in onClickable, and is read by onEventMainThread and setSelect.
	 */
	private int mPosition = 0;

	/**
	 * These are popup row positions, not repository category ids: onClickable loads category 4 for
	 * activities, 2 for orders, 3 for rebates and 1 for alliance.
	 */
	private static final int CATEGORY_POPUPWINDOW_POSITION_ALL = 0;
	private static final int CATEGORY_POPUPWINDOW_POSITION_ACTIVITYS = 1;
	private static final int CATEGORY_POPUPWINDOW_POSITION_ORDER = 2;
	private static final int CATEGORY_POPUPWINDOW_POSITION_REBATE = 3;
	private static final int CATEGORY_POPUPWINDOW_POSITION_ALLIANCE = 4;

	private PullToRefreshListView mPullListView;
	private ListView mList;
	private PopupWindow mPopup;
	private RelativeLayout mRlOrder;
	private RelativeLayout mRlActivity;
	private RelativeLayout mRlAll;
	private RelativeLayout mRlLeague;
	private RelativeLayout mRlRedbag;
	private RelativeLayout mTopBar;
	/**
	 * A dark overlay shown while the popup is open and hidden in onDismiss; its touch listener is
	 * this activity.
	 */
	private RelativeLayout mRlBlackBg;
	/**
	 * Empty-state view, shown whenever the list has no messages.
	 */
	private LinearLayout mLlNull;

	private EntryAdapter mEntryAdapter;

	private TextView mTvIgnore;
	private TextView mTvTitle;

	private ImageView mIvAll;
	private ImageView mIvActivity;
	private ImageView mIvOrder;
	private ImageView mIvRedbag;
	private ImageView mIvLeague;
	private ImageView mIvTitle;

	private Button mBtnMsg;

	/**
	 * Accept dialog for alliance invites; the next two are the reminder shown when an inviter is
	 * already stored, and the long-press dialog used for delete and copy.
	 */
	private CustomDialog mAceeptDialog;
	private CustomDialog mAcceptedDialog;
	private CustomDialog mDelDialog;

	/**
	 * Views and the adapter must exist before the first load, because setSystemListMessageData
	 * writes to mEntryAdapter and mLlNull.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		initView();
		List<SystemMessage> list = SystemMessageFunctionRepository.getSystemMessagesForCurrentLoginUserId();
		setSystemListMessageData(list);
		// Registered after the first load; the matching unregister is in onDestroy.
		EventBus.getDefault().register(this);
	}

	private void initView() {
		mTopBar = (RelativeLayout) findViewById(R.id.ll_top_bar);

		mBtnMsg = (Button) findViewById(R.id.btn_top_bar_left);
		mBtnMsg.setVisibility(View.VISIBLE);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvTitle.setText(getResources().getString(R.string.msg_all));
		// Title text and arrow both toggle the popup; the switch in onClickable handles both ids.
		mTvTitle.setOnClickListener(this);

		mIvTitle = (ImageView) findViewById(R.id.iv_title);
		if (!mIvTitle.isShown()) {
			mIvTitle.setVisibility(View.VISIBLE);
		}
		mIvTitle.setImageResource(R.drawable.message_down);
		mIvTitle.setOnClickListener(this);

		mTvIgnore = (TextView) findViewById(R.id.tv_top_bar_right);
		mTvIgnore.setText(getResources().getString(R.string.bar_ignore));
		mTvIgnore.setVisibility(View.VISIBLE);

		mAceeptDialog = new CustomDialog(this, new DialogAceept(this));
		mAcceptedDialog = new CustomDialog(this, new DialogRemind(this));

		mPullListView = (PullToRefreshListView) findViewById(R.id.lv_msg);
		// Only pulling from the bottom end of the list is enabled.
		mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		mList = mPullListView.getRefreshableView();

		mEntryAdapter = new EntryAdapter(this);
		mEntryAdapter.setSelectionListener(mSelecctionListener);
		mList.setAdapter(mEntryAdapter);
		// initPopup must run here, because setSelect and onDismiss use the popup's image views and
		// would fail on nulls otherwise.
		initPopup();

		// All three dialogs share the list's listener, so their button actions come back as Entry
		// actions into the same switch.
		mAceeptDialog.setSelectionListener(mSelecctionListener);
		mAcceptedDialog.setSelectionListener(mSelecctionListener);
		mTvIgnore.setOnClickListener(this);
		mBtnMsg.setOnClickListener(this);

		mDelDialog = new CustomDialog(this, new DialogMessageDelete(this));
		mDelDialog.setSelectionListener(mSelecctionListener);

		mRlBlackBg = (RelativeLayout) findViewById(R.id.rl_black_bg);
		mRlBlackBg.setOnTouchListener(this);

		mLlNull = (LinearLayout) findViewById(R.id.ll_null);
	}

	private void initPopup() {
		View view = LayoutInflater.from(this).inflate(R.layout.pop_msg, null);

		mPopup = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		mIvAll = (ImageView) view.findViewById(R.id.iv_all_img);
		mIvActivity = (ImageView) view.findViewById(R.id.iv_activity_img);
		mIvOrder = (ImageView) view.findViewById(R.id.iv_order_img);
		mIvRedbag = (ImageView) view.findViewById(R.id.iv_redbag_img);
		mIvLeague = (ImageView) view.findViewById(R.id.iv_league_img);

		mRlAll = (RelativeLayout) view.findViewById(R.id.rl_all);
		mRlAll.setOnClickListener(this);

		mRlActivity = (RelativeLayout) view.findViewById(R.id.rl_activity);
		mRlActivity.setOnClickListener(this);

		mRlOrder = (RelativeLayout) view.findViewById(R.id.rl_order);
		mRlOrder.setOnClickListener(this);

		mRlRedbag = (RelativeLayout) view.findViewById(R.id.rl_redbag);
		mRlRedbag.setOnClickListener(this);

		mRlLeague = (RelativeLayout) view.findViewById(R.id.rl_league);
		mRlLeague.setOnClickListener(this);

		// With a background drawable, outside-touchable and focusable set together, taps outside
		// the popup and the back key dismiss it, and each dismissal calls onDismiss.
		mPopup.setOnDismissListener(this);
		mPopup.setOutsideTouchable(true);
		mPopup.setFocusable(true);
		mPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));

	}

	/**
	 * Null and empty lists both show the empty view. The adapter is never cleared here, so callers
	 * must clear it first. Each message is inserted at index 0, so the display order is reversed:
	 * [A, B, C] shows as C, B, A.
	 */
	private void setSystemListMessageData(List<SystemMessage> list) {
		if (list == null) {
			mLlNull.setVisibility(View.VISIBLE);
		} else {
			if (list.size() == 0) {
				mLlNull.setVisibility(View.VISIBLE);
			} else {
				mLlNull.setVisibility(View.GONE);
				for (int i = 0; i < list.size(); i++) {
					SystemMessage systemMessage = list.get(i);
					setSystemMessageData(systemMessage);
				}
			}
		}
	}

	/**
	 * Picks the item view by type: 2 is new postage, 3 logistics, 7 invite, and any other type the
	 * generic item. Then it inserts at the top and refreshes once per message.
	 */
	private void setSystemMessageData(SystemMessage data) {
		mLlNull.setVisibility(View.GONE);
		if (data.getType().intValue() == 2) {
			data.setViewName(ItemMsgNewPostage.class.getName());
		} else if (data.getType().intValue() == 3) { // 物流消息
			data.setViewName(ItemMsgLogistics.class.getName());
		} else if (data.getType().intValue() == 7) { // 是邀请行的系统消息
			data.setViewName(ItemMsgInvite.class.getName());
		} else {
			data.setViewName(ItemMsgModel.class.getName());
		}
		mEntryAdapter.insert(data, 0);
		mEntryAdapter.notifyDataSetChanged();
	}

	/**
	 * Single handler for taps from items and dialogs; entries without an intent are ignored.
	 */
	private SelectionListener<Entry> mSelecctionListener = new SelectionListener<Entry>() {

		@Override
		public void onSelectionChanged(Entry item, boolean selected) {
			if (item == null || item.getIntent() == null) {
				return;
			}
			String action = item.getIntent().getAction();
			if (item instanceof SystemMessage) {
				final SystemMessage msg = (SystemMessage) item;
				// Marking read, saving, and posting TabRedPointEvent happen before the switch, so
				// they run for every action. That includes the delete and dialog-dismiss actions.
				msg.setHasRead(true);
				SystemMessageFunctionRepository.updateSystemMessage(msg);
				EventBus.getDefault().post(new TabRedPointEvent());
				switch (action) {
					case "com.sylalin.app.intent.action.systemmessage.goto.homepage.withuserid": {
						// getUserId must hold a decimal number, or Long.parseLong throws
						// NumberFormatException.
						UtanStartActivityManager.getInstance().gotoLeagueAllyActivity(Long.parseLong(msg.getUserId()));
						break; // 进入到朋友主页
					}
					case "com.sylalin.app.intent.action.systemmessage.goto.my.relational.network": {
						UtanStartActivityManager.getInstance().gotoLeagueActivity();
						break; // 进入到同盟页面
					}
					case "com.sylalin.app.intent.action.systemmessage.goto.order.detailed": {
						// getOrderPackId must parse as an int, or Integer.parseInt throws.
						UtanStartActivityManager.getInstance().gotoOrderPackActivity(Integer.parseInt(msg.getOrderPackId()));
						break; // 订单消息 进入订单详情
					}
					case "intent.action.alliance.coupon": { // 进入红包页面
						UtanStartActivityManager.getInstance().gotoCouponActivity(1);
						break;
					}
					case "com.sylalin.app.intent.action.systemmessage.goto.browser.with.url": {
						// For type 5, a product id that is non-null and non-zero opens the product
						// page. Otherwise, even an empty jumpUrl is passed to the browser. For
						// example, type 5 with productId 0 opens the browser. Other types open the
						// browser only when jumpUrl is non-empty.
						if (msg.getType().intValue() == 5) { // 如果 type 是 5 并且 productId 不为空那么根据 productId 查看商品信息
							if (msg.getProductId() != null && msg.getProductId() != 0) {
								UtanStartActivityManager.getInstance().gotoProductDetailActivity(msg.getProductId());
							} else { //如果 productId 为空的话根据 jumpUrl 拿到的网址加载到 webView
								UtanStartActivityManager.getInstance().gotoUtanBrowserActivity(msg.getJumpUrl());
							}
						} else { //其他 type 的 jumpUrl 不为空的话直接根据 jumpUrl 拿到的网址加载到 webView
							if (!TextUtils.isEmpty(msg.getJumpUrl())) {
								UtanStartActivityManager.getInstance().gotoUtanBrowserActivity(msg.getJumpUrl());
							}
						}
						break;
					}
					case "com.sylalin.app.intent.action.systemmessage.goto.my.rebate":{ //进入到佣金页面
						UtanStartActivityManager.getInstance().gotoRebateActivity();
						break;
					}
					case "com.sylalin.app.intent.action.systemmessage.accept":
						// 点击接受同盟系统通知 进入到确定接受对话框，如果自己已经接受过别人则进入到提示对话框
						// 判断 sp 里面的邀请人 id ， 0 就直接打开邀请对话框，不是 0 就提示已经有同盟关系。
						if (UtanSharedPreference.getData("user_invite_userid", 0) == 0) {
							// When the stored inviter id is 0 (also the default when the key is
							// absent), the accept dialog is filled with this message. Otherwise
							// the reminder dialog is used.
							mAceeptDialog.populate(msg);
							mAceeptDialog.show();
						} else { 
							mAcceptedDialog.populate(new DialogRemindModel(getString(R.string.system_message_accepted), ""));
							mAcceptedDialog.show();
						}
						break;
					case "com.sylalin.app.intent.action.alliance.copy.sharecode": {
						// 复制分享码的点击事件
						ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						// The text copied as the share code is getLogisticBillingNo of the
						// message.
						clip.setText(msg.getLogisticBillingNo());
						UtanToast.toastShow(R.string.copy_share_code_success);
						mDelDialog.dismiss();
						break;
					}
					case "com.sylalin.app.ui.league.confirm": {
						// 确定成为同盟
						msg.setStatus(1);
						// Status 1 is set before the request so the success path saves it through
						// updateSystemMessage; on failure setRelationShip overwrites it with -1 or
						// 0.
						setRelationShip(msg);
						mAceeptDialog.dismiss();
						break;
					}
					case "com.sylalin.app.ui.league.cancel": {
						// 要取消成为同盟（取消）
						mAceeptDialog.dismiss();
						break;
					}
					case "com.sylalin.app.intent.action.order.longclick": { // 长按点击
						// Long press only fills and shows the dialog; removal happens on the later
						// "order.delete" action.
						mDelDialog.populate(item);
						mDelDialog.show();
						break;
					}
					case "com.sylalin.app.intent.action.order.delete": { // 点击删除确定按钮
						// Deletes from storage first, then from the adapter, and sets the empty
						// view from the remaining count. For example, deleting the last of one
						// message shows mLlNull.
						SystemMessageFunctionRepository.delSystemMessage(msg);
						mEntryAdapter.remove(msg);
						mEntryAdapter.notifyDataSetChanged();
						if (mEntryAdapter.getCount() != 0) {
							mLlNull.setVisibility(View.GONE);
						} else {
							mLlNull.setVisibility(View.VISIBLE);
						}
						mDelDialog.dismiss();
						break;
					}
					case "com.sylalin.app.intent.action.order.delete.dialog.dismiss": { // 点击删除取消按钮
						mDelDialog.dismiss();
						break;
					}
				}
			} else {
				// For entries that are not SystemMessage, only this action is handled, by closing
				// the reminder dialog; any other action is ignored.
				if (action.equals("com.sylalin.app.intent.action.alliance.withdrawals.dismiss")) { // 关闭提示对话框
					mAcceptedDialog.dismiss();
				}
			}
		}

	};

	/**
	 * Sends the accept request with a loading indicator shown. isSuccess 0 is success: it saves
	 * msg, passes every type-7 message of the current user to updateAllSystemMessageFilterAccept,
	 * refreshes the list and shows a toast. Any other value takes the failure branch below. The
	 * loading indicator is dismissed in both branches.
	 */
	private void setRelationShip(final SystemMessage msg) {
		// 同意成为同盟【设置联盟人】
		UtanApplication.getInstance().getLoft().showLoading();
		// The message id is turned to text and parsed as an int, so it must be a number within int
		// range, or parseInt throws NumberFormatException.
		MessageManager.setRelationShip(Integer.parseInt("" + msg.getMessageId()), 2, new RequestListener() {
			@Override
			public void onResult(int isSuccess, Object data) {
				if (isSuccess == 0) {
					UtanApplication.getInstance().getLoft().dismissLoading();
					SystemMessageFunctionRepository.updateSystemMessage(msg);
					// Runs after saving this message, so the type-7 query already sees its new
					// status.
					SystemMessageFunctionRepository.updateAllSystemMessageFilterAccept(SystemMessageFunctionRepository
							.getSystemMessageForCurrentLoginUserIdAndType(7));
					mEntryAdapter.notifyDataSetChanged();
					UtanToast.toastShow(getString(R.string.msg_accept_success));
				} else {
					UtanApplication.getInstance().getLoft().dismissLoading();
					// A failure with a non-empty message stores status -1 and shows that text.
					// Without one (no answer), the invite goes back to pending, so it can be retried.
					if (!TextUtils.isEmpty((String) data)) {
					    msg.setStatus(-1);
						SystemMessageRepository.insertOrUpdate(msg);
						UtanToast.toastShow((String)data);
					} else {
						// This reset is only in memory; unlike the -1 case it is not written to
						// storage.
						msg.setStatus(0);
					}
					mEntryAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * EventBus calls this on the main thread for each posted SystemMessage. A message whose id is
	 * already in the adapter is dropped; the loop casts every adapter item to SystemMessage.
	 */
	public void onEventMainThread(SystemMessage msg) {
		for (int i = 0; i < mEntryAdapter.getCount(); i++) {
			SystemMessage uiMsg = (SystemMessage) mEntryAdapter.getItem(i);
			if (msg.getMessageId().equals(uiMsg.getMessageId())) {
				return;
			}
		}
		// 接受到新的消息，只在当前分类匹配时显示
		if (mPosition == CATEGORY_POPUPWINDOW_POSITION_ALL) {
			setSystemMessageData(msg);
		} else {
			if ((msg.getCategory().intValue() == 1 && mPosition != CATEGORY_POPUPWINDOW_POSITION_ALLIANCE)
					|| (msg.getCategory().intValue() == 2 && mPosition != CATEGORY_POPUPWINDOW_POSITION_ORDER)
					|| (msg.getCategory().intValue() == 3 && mPosition != CATEGORY_POPUPWINDOW_POSITION_REBATE)
					|| (msg.getCategory().intValue() == 4 && mPosition != CATEGORY_POPUPWINDOW_POSITION_ACTIVITYS)) {
				return;
			} else {
				setSystemMessageData(msg);
			}
		}
	}

	/**
	 * Sets the "_b" image only on the selected row; onDismiss restores all rows to "_a", so each
	 * opening starts from the same base.
	 */
	private void setSelect() {
		// 根据 mPosition 设置相对应的 popwindow 背景
		switch (mPosition) {
			case CATEGORY_POPUPWINDOW_POSITION_ALL:
				mIvAll.setBackgroundResource(R.drawable.img_all_b);
				break;
			case CATEGORY_POPUPWINDOW_POSITION_ACTIVITYS:
				mIvActivity.setBackgroundResource(R.drawable.img_activity_b);
				break;
			case CATEGORY_POPUPWINDOW_POSITION_ORDER:
				mIvOrder.setBackgroundResource(R.drawable.img_order_b);
				break;
			case CATEGORY_POPUPWINDOW_POSITION_REBATE:
				mIvRedbag.setBackgroundResource(R.drawable.img_redbag_b);
				break;
			case CATEGORY_POPUPWINDOW_POSITION_ALLIANCE:
				mIvLeague.setBackgroundResource(R.drawable.img_league_b);
				break;
		}
	}

	/**
	 * Runs on every dismissal, whether from a row click, a title tap or a tap outside.
	 */
	@Override
	public void onDismiss() {
		// 每次 popupwindow 隐藏的时候设置所有 imageView 相对应的背景图片
		mIvAll.setBackgroundResource(R.drawable.img_all_a);
		mIvActivity.setBackgroundResource(R.drawable.img_activity_a);
		mIvOrder.setBackgroundResource(R.drawable.img_order_a);
		mIvRedbag.setBackgroundResource(R.drawable.img_redbag_a);
		mIvLeague.setBackgroundResource(R.drawable.img_league_a);
		mRlBlackBg.setVisibility(View.GONE);
		mIvTitle.setImageResource(R.drawable.message_down);  //设置小箭 ▼
	}

	/**
	 * Unregisters from EventBus and dismisses and drops each dialog that still exists.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (mAceeptDialog != null) {
			mAceeptDialog.dismiss();
			mAceeptDialog = null;
		}
		if (mDelDialog != null) {
			mDelDialog.dismiss();
			mDelDialog = null;
		}
		if (mAcceptedDialog != null) {
			mAcceptedDialog.dismiss();
			mAcceptedDialog = null;
		}
	}

	@Override
	protected void onClickable(View view) {
		switch (view.getId()) {
			case R.id.tv_title:
			case R.id.iv_title:
				if (mPopup.isShowing()) {
					mPopup.dismiss();
				} else {
				// The popup drops below the top bar, shifted right by 3/10 of the screen width in
				// integer math; a 1080-pixel-wide screen gives 1080 * 3 / 10 = 324.
				mPopup.showAsDropDown(mTopBar, UtanApplication.getInstance().getDisplayMetrics().widthPixels * 3 / 10, 0);
				mIvTitle.setImageResource(R.drawable.message_up);  //设置小箭 ▲
				mRlBlackBg.setVisibility(View.VISIBLE);
				setSelect(); //根据 mPosition 设置相对应的 popwindow 背景
				}
				break;
			case R.id.rl_all:{ //点击全部消息
				// The list reloads only when the selection changes, and clear comes first because
				// setSystemListMessageData only adds. Choosing the current category again leaves
				// the list and the popup as they are, and only resets the title.
				if (mPosition != CATEGORY_POPUPWINDOW_POSITION_ALL) {
					mPosition = CATEGORY_POPUPWINDOW_POSITION_ALL;
					mEntryAdapter.clear();
					List<SystemMessage> list = SystemMessageFunctionRepository.getSystemMessagesForCurrentLoginUserId();
					setSystemListMessageData(list);
					mPopup.dismiss();
				}
				mTvTitle.setText(getString(R.string.msg_all)); //设置点击文字后所有消息后顶部文字改
				break;
			}
			case R.id.rl_activity:{ //点击活动消息
				if (mPosition != CATEGORY_POPUPWINDOW_POSITION_ACTIVITYS) {
					mPosition = CATEGORY_POPUPWINDOW_POSITION_ACTIVITYS;
					mEntryAdapter.clear();
					// Activities read category id 4, which matches the category-4 check in
					// onEventMainThread.
					List<SystemMessage> list = SystemMessageFunctionRepository.getSystemMessageForCurrenetLoginUserIdAndCategoryId(4);
					setSystemListMessageData(list);
					mPopup.dismiss();
				}
				mTvTitle.setText(getString(R.string.msg_activity)); //设置点击文字后活动消息后顶部文字改
				break;
			}
			case R.id.rl_order:{ //点击订单消息
				if (mPosition != CATEGORY_POPUPWINDOW_POSITION_ORDER) {
					mPosition = CATEGORY_POPUPWINDOW_POSITION_ORDER;
					mEntryAdapter.clear();
					List<SystemMessage> list = SystemMessageFunctionRepository
							.getSystemMessageForCurrenetLoginUserIdAndCategoryId(2);
					setSystemListMessageData(list);
					mPopup.dismiss();
				}
				mTvTitle.setText(getString(R.string.msg_order)); //设置点击文字后订单消息后顶部文字改
				break;
			}
			case R.id.rl_redbag:{ //点击佣金消息
				if (mPosition != CATEGORY_POPUPWINDOW_POSITION_REBATE) {
					mPosition = CATEGORY_POPUPWINDOW_POSITION_REBATE;
					mEntryAdapter.clear();
					List<SystemMessage> list = SystemMessageFunctionRepository
							.getSystemMessageForCurrenetLoginUserIdAndCategoryId(3);
					setSystemListMessageData(list);
					mPopup.dismiss();
				}
				mTvTitle.setText(getString(R.string.msg_redbag)); //设置点击文字后佣金消息后顶部文字改
				break;
			}
			case R.id.rl_league:{ //点击同盟消息
				if (mPosition != CATEGORY_POPUPWINDOW_POSITION_ALLIANCE) {
					mPosition = CATEGORY_POPUPWINDOW_POSITION_ALLIANCE;
					mEntryAdapter.clear();
					List<SystemMessage> list = SystemMessageFunctionRepository
							.getSystemMessageForCurrenetLoginUserIdAndCategoryId(1);
					setSystemListMessageData(list);
					mPopup.dismiss();
				}
				mTvTitle.setText(getString(R.string.msg_league)); //设置点击文字后同盟消息后顶部文字改
				break;
			}
			case R.id.btn_top_bar_left: {
				finish();
				break;
			}
			case R.id.tv_top_bar_right:{ //全部忽略
				// Loaded items are marked read in memory, while updateAllSystemMessageHasRead
				// updates storage. This case has no break and falls into default, which only
				// breaks.
				for (int i = 0; i < mEntryAdapter.getCount(); i++) {
					SystemMessage msg = (SystemMessage) mEntryAdapter.getItem(i);
					msg.setHasRead(true);
				}
				mEntryAdapter.notifyDataSetChanged();
				SystemMessageFunctionRepository.updateAllSystemMessageHasRead();
				EventBus.getDefault().post(new TabRedPointEvent());// 通知底部消息消失红点
			}
			default:
				break;
		}
	}

	/**
	 * Returning true consumes every touch on the overlay, so taps on it do not reach the views
	 * underneath.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
