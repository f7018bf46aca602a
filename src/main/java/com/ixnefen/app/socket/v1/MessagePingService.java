/*
 * Android service that keeps a socket connection alive and reacts to what arrives on it. onCreate
 * schedules a first connect after 5 seconds; realPingRequest connects on its own thread and then
 * loops reading messages until the connection fails. A once-per-second Timer task watches the
 * connection, closes it when hello replies or expected unread messages do not arrive in time, and
 * triggers reconnects through mHandler on the main thread. Decoded messages update preferences,
 * the local database and application-wide fields, post EventBus events for the UI, and raise
 * notifications when no activity is in the foreground.
 */
package com.ixnefen.app.socket.v1;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import com.google.protobuf.GeneratedMessage;
import com.fenriro.R;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.db.repository.GroupListRepository;
import com.ixnefen.app.db.repository.SystemMessageRepository;
import com.ixnefen.app.db.repository.UserListRepository;
import com.ixnefen.app.db.repository.function.MessageFunctionRepository;
import com.ixnefen.app.db.repository.function.SystemMessageFunctionRepository;
import com.ixnefen.app.eventbus.TabUpdateBrandEvent;
import com.ixnefen.app.eventbus.TabUserLevelEvent;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.sharedPreference.LogSharedPreference;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.socket.Bestieserver;
import com.ixnefen.app.socket.MessageUtils;
import com.ixnefen.app.socket.ParserSocketMsgListener;
import com.ixnefen.app.ui.activity.chatroom.SystemMessageActivity;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.dialog.DialogPromotion;
import com.ixnefen.app.ui.fragment.tab.Loft;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.NotificationUtils;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanToast;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeoutException;

import message.GroupList;
import message.SystemMessage;
import message.UserList;

public class MessagePingService extends Service
{
	/**
	 * Cap on the count shown in the SNS notification text; higher counts show as 99+.
	 */
	private static final int MAX_NOTIFY_NUMBER = 99;

	// Handler消息类型
	private final int MSG_RESTART_CONNECT = 101;
	private final int MSG_SHOW_TOAST = 102;
	private final int MSG_SAY_HELLO = 103;

	private static NotificationManager mNotificationManager = null;
	/**
	 * Static, so the count outlives a service instance and clearUnreadNotifycation can reset it
	 * without one.
	 */
	private static int mNewMessageCount = 0;

	private Context mContext;
	private CustomDialog mPromotionDialog;

	/**
	 * Recreated by startTimer after stopTimer, because a cancelled Timer or TimerTask cannot be
	 * scheduled again.
	 */
	private Timer mTimer = null;
	private TimerTask mTimerTask = null;
	// 关闭自身标志
	private boolean mIsCloseService = false;
	// 重启服务flag
	private boolean mHasRestartMessageAlreadyBeenSent = false;

	// 接收消息的数量
	private int mReceiverMessageCount = 0;
	// Socket链接重新计时
	private long mSocketConnectTimes = 0;
	/**
	 * Cleared on each connect and before each hello, and set by the timer once no unread messages
	 * are still expected.
	 */
	private boolean mIsReceiverOk = false;

	public MessagePingService()
	{
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		this.mContext = this;
		this.mIsCloseService = false;

		this.initPromotionDialog();
		this.initNotificationManager();

		LogSharedPreference.getInstance().sendCrashErrorLog();
		LogSharedPreference.getInstance().sendErrorLog();
		// The timer's first run comes 10 seconds after start, after the first connect that is
		// posted below with a 5-second delay.
		startTimer();

		//home键监听
		registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		// Posted on the main thread; realPingRequest itself moves the blocking connect and reads
		// to a new thread.
		mHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				realPingRequest();
			}
		}, 5000);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Set before the socket is closed: the receive thread's exception handler will still queue
		// a restart, and this flag makes that restart do nothing.
		this.mIsCloseService = true;
		unregisterReceiver(mHomeKeyEventReceiver);
		mHandler.removeCallbacksAndMessages(null);
		stopTimer();
		ConnectionManager.closeSocket("后台服务停止");
	}

	private void initPromotionDialog()
	{
		mPromotionDialog = new CustomDialog(getApplicationContext(), new DialogPromotion(getApplicationContext()));
		// A system alert window type is used because a service has no activity window for the
		// dialog to attach to.
		mPromotionDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		mPromotionDialog.setSelectionListener(mSelectionListener);
	}

	private void initNotificationManager()
	{
		if (mNotificationManager == null)
		{
			mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		}
	}

	/**
	 * Created on the main thread during service construction, so its messages run there; the timer
	 * and receive threads use it to hand reconnects back to the main thread.
	 */
	final Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case MSG_RESTART_CONNECT:
				{
					// Cleared first so that a later failure can queue another restart.
					mHasRestartMessageAlreadyBeenSent = false;
					// Reconnects only while the service is alive and the link is still down;
					// restarting the timer delays its checks by another 10 seconds.
					if (!MessagePingService.this.mIsCloseService
							&& !ConnectionManager.isConnected())
					{
						stopTimer();
						startTimer();
						realPingRequest();
					}
					break;
				}

				case MSG_SHOW_TOAST:
				{
					final String shownData = (String) msg.obj;
					UtanToast.toastShow(shownData);
					break;
				}
				case MSG_SAY_HELLO:
					sendHelloPostData();
					break;
			}
			super.handleMessage(msg);
		}
	};

	private void receiverMsg(int receiverMsg){}

	private void startTimer()
	{
		if (mTimer == null)
		{
			mTimer = new Timer();
		}

		// Guarded so that a second call while a task is scheduled does not schedule another one.
		if (mTimerTask == null)
		{
			mTimerTask = new TimerTask()
			{
				@Override
				public void run()
				{
					try
					{
						// Runs on the Timer thread every second; every exception is caught because
						// an uncaught one would end the Timer thread and stop all later runs.
						if (!ConnectionManager.isConnected())
						{
							// While the link is down and the network is available this fires every
							// second, but sendRestartConnectMessage queues at most one restart
							// until the handler runs it.
							if (Utility.isNetworkAvailable())
							{
								// 重新发送后台socket
								sendRestartConnectMessage(0, 1);
							}
						}
						else
						{
							long currentTimes = System.currentTimeMillis();
							// 获取总未读消息数
							int newNum = UtanSharedPreference.getData("key_total_unread_msg", 0);
							// newNum comes from the last hello ack. For example, with 5 unread, 3
							// received and 61 s since connect, the socket is closed and the
							// receive thread queues a reconnect; at 40 s it only waits. Exactly 60
							// s matches this first branch.
							if (newNum != 0 && currentTimes - mSocketConnectTimes >= 60 * 1000 && mReceiverMessageCount < newNum)
							{
								// 消息接收失败时关闭socket
								ConnectionManager.closeSocket("60s未读消息未收取完");
							} else if (newNum != 0 && currentTimes - mSocketConnectTimes <= 60 * 1000 && mReceiverMessageCount < newNum)
							{
								receiverMsg(2);
							} else if (!mIsReceiverOk)
							{
								mIsReceiverOk = true;
								receiverMsg(3);
							}
							//未收到后台回复的socket，关闭连接
							if (ConnectionManager.mLastSayHelloTimes != 0 && System.currentTimeMillis() - ConnectionManager.mLastSayHelloTimes >= 5 * 1000)
							{
								// Reached when 5 s have passed since a hello and nothing has been
								// read since, because Connection.getMsg resets mLastSayHelloTimes
								// to 0 on any read.
								ConnectionManager.closeSocket("5秒钟未收到hello请求结果");
							}
							// 90秒发一次hello
							else if (ConnectionManager.mSayHelloTimes != 0 && System.currentTimeMillis() - ConnectionManager.mSayHelloTimes >= 90 * 1000)
							{
								// Runs 90 s after the last hello. For example, a hello at 0 ms
								// with a reply at 800 ms clears the watchdog, and the next hello
								// goes out at 90000 ms, stamping both times again.
								sendHelloPostData();
							}
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			};
			// The task first runs after 10 s, then every 1 s.
			if (mTimer != null && mTimerTask != null)
				mTimer.schedule(mTimerTask, 10 * 1000, 1 * 1000);
		}
	}

	//调用hello接口
	private void sendHelloPostData()
	{
		try
		{
			mIsReceiverOk = false;
			ConnectionManager.sendCreatSocket(mContext);
		} catch (java.util.concurrent.TimeoutException e)
		{
			e.printStackTrace();
			// Only a timeout closes the socket here; an IOException is only logged, and because
			// the hello times were already stamped, the 5-second watchdog closes the link later.
			closeSocket("TimeoutException hello发送超时关闭 " + e.getMessage());
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void closeSocket(String message)
	{
		receiverMsg(-1);
		// Closing the shared connection makes the blocking read in the receive thread fail, and
		// that thread then queues a reconnect.
		ConnectionManager.closeSocket(message);
	}

	/**
	 * Queues at most one MSG_RESTART_CONNECT, because the flag stays set until the handler runs it
	 * or realPingRequest connects. time is a delay in milliseconds, and zero or less posts at
	 * once.
	 */
	private void sendRestartConnectMessage(int time, int enter)
	{
		if (!this.mHasRestartMessageAlreadyBeenSent)
		{
			this.mHasRestartMessageAlreadyBeenSent = true;
			if (time > 0)
			{
				mHandler.sendEmptyMessageDelayed(MSG_RESTART_CONNECT, time);
			} else
			{
				mHandler.sendEmptyMessage(MSG_RESTART_CONNECT);
			}
		}
	}

	private void stopTimer()
	{
		if (mTimer != null)
		{
			// Both are nulled so that startTimer builds new ones, since cancelled instances cannot
			// be scheduled again.
			mTimer.cancel();
			mTimer = null;
		}

		if (mTimerTask != null)
		{
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

	/**
	 * 建立socket连接
	 */
	private void realPingRequest()
	{
		// A new thread is needed because connect and read block; it lives as long as the receive
		// loop.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					receiverMsg(1);
					// createConnection also sends the hello, so its reply is read by the loop
					// below.
					ConnectionManager.createConnection(mContext);
					mIsReceiverOk = false;
					mHasRestartMessageAlreadyBeenSent = false;
					// The unread total is reset after the hello is sent but before any reply is
					// read, so the value the ack handler stores is not overwritten.
					UtanSharedPreference.setData("key_total_unread_msg", 0);
					// Start of the 60-second window that the timer uses for the unread check.
					mSocketConnectTimes = System.currentTimeMillis();
					// 判断是否是真的没网,有网接收消息,没网抛异常关闭回收
					while (ConnectionManager.isConnected())
					{
						// Each pass does one blocking read; a closed socket or end of stream
						// throws and leaves the loop through the handlers below.
						receiverSocketMsg();
					}
				} catch (UnknownHostException e)
				{
					// UnknownHostException and SocketException both extend IOException, so they
					// must be caught before it; each I/O or timeout failure closes the link and
					// queues a reconnect 10 s later.
					closeSocket("UnknownHostException 连接异常关闭 " + e.getMessage());
					e.printStackTrace();
					sendRestartConnectMessage(10 * 1000, 2);
				} catch (SocketException e)
				{
					closeSocket("SocketException 关闭 " + e.getMessage());
					e.printStackTrace();
					sendRestartConnectMessage(10 * 1000, 3);
				} catch (IOException e)
				{
					closeSocket("IOException 流处理异常关闭 " + e.getMessage());
					e.printStackTrace();
					sendRestartConnectMessage(10 * 1000, 4);
				} catch (TimeoutException e)
				{
					closeSocket("TimeoutException 超时关闭 " + e.getMessage());
					e.printStackTrace();
					sendRestartConnectMessage(10 * 1000, 5);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 接收socket消息
	 */
	private void receiverSocketMsg() throws IOException
	{
		ConnectionManager.getMsg(new ParserSocketMsgListener() {
			// The sequence-numbered overload is ignored here.
			@Override
			public void onResult(GeneratedMessage generatedMessage, int seqNumber) {

			}

			@Override
			public void onResult(GeneratedMessage generatedMessage) {
				if (generatedMessage == null)
					return;
				// Every non-null message counts, including hello acks, and the timer compares this
				// count with the stored unread total.
				mReceiverMessageCount++;
				if (generatedMessage instanceof Bestieserver.SYSTEM_MESSAGE_REQ_PKG)
				{
					final Bestieserver.SYSTEM_MESSAGE_REQ_PKG msg =
							(Bestieserver.SYSTEM_MESSAGE_REQ_PKG) generatedMessage;
					SystemMessage systemMessage = MessageUtils.parseJsonReturnSystemMessage(msg);
					// Type 1 refreshes the chatroom list, sets invite_count and gives the stored
					// system message for that user the status -1; type 6 sets rebate_count.
					switch (systemMessage.getType())
					{
						case 1:
						{
							UtanApplication.getInstance().getListOfChatroomRequest();

							UtanSharedPreference.setData("invite_count", 1);
							SystemMessage updateMsg = SystemMessageFunctionRepository.getSystemMessagesForUserId(systemMessage.getUserId());
							updateMsg.setStatus(-1);
							SystemMessageRepository.insertOrUpdate(updateMsg);
							break;
						}
						case 6:
							UtanSharedPreference.setData("rebate_count", 1);
							break;
					}
					// Type 8 is skipped here, so it neither updates the system conversation nor
					// raises a notification.
					if (systemMessage.getType() != 8)
					{
						updateGroupLastContent(systemMessage);
					}
				}
				else if (generatedMessage instanceof Bestieserver.HELLO_ACK_PKG)
				{
					final Bestieserver.HELLO_ACK_PKG msg = (Bestieserver.HELLO_ACK_PKG) generatedMessage;

					// Only error code 0 with a nonzero unread count restarts the tally: an ack of
					// 4 sets the total to 4 and the count to 0, and the timer's 60-second check
					// stops once four more messages arrive.
					switch (msg.getErrorCode())
					{
						case 0:
							if(msg.getUnreadMessageNum() != 0)
							{
								//hello成功后更新未读消息数
								mReceiverMessageCount = 0;
								UtanSharedPreference.setData("key_total_unread_msg", msg.getUnreadMessageNum());
							}
							break;
					}
				}
				else if (generatedMessage instanceof Bestieserver.EVENT_NOTIFICATION_REQ_PKG)
				{
					final Bestieserver.EVENT_NOTIFICATION_REQ_PKG msg = (Bestieserver.EVENT_NOTIFICATION_REQ_PKG)generatedMessage;
					Object object = MessageUtils.parseJsonReturn(mContext, msg);
					SystemMessage systemMessage;
					// Only promotion and udou events are handled; the parsed object is cast to the
					// type that the event id implies, and other ids are ignored.
					switch (msg.getEventId())
					{
						case ConnectionManager.MESSAGE_EVENT_TYPE_PROMOTION:
						{
							if (object != null)
							{
								systemMessage = (SystemMessage) object;
								// Type 8 is a level change: it stores the level, saves the
								// message, marks the promotion for display app-wide, and copies
								// the level onto each stored user list row for the current user.
								if (systemMessage.getType() == 8) {
									UtanSharedPreference.setData("user_level", systemMessage.getLevel());
									SystemMessageRepository.insertOrUpdate(systemMessage);
									UtanApplication.promotionSystemMessage = systemMessage;
									UtanApplication.isShowingPromotionDialog = true;
									List<UserList> userListsList = MessageFunctionRepository.getUserListsWithUserId(UtanSharedPreference.getData("user_id", ""));
									for (UserList data : userListsList) {
										data.setLevel(systemMessage.getLevel());
										UserListRepository.insertOrUpdate(data);
									}
									EventBus.getDefault().post(new TabUserLevelEvent());
								}else if (systemMessage.getType() == 9){//冻结
									UtanSharedPreference.setData("user_isfreeze", 1);
								}else if (systemMessage.getType() == 12){//解冻
									UtanSharedPreference.setData("user_isfreeze", 0);
								}
								// Posted for every promotion message, whatever its type.
								EventBus.getDefault().post(new TabUpdateBrandEvent());
								updateGroupLastContent(systemMessage);
							}
							break;
						}
						case ConnectionManager.MESSAGE_EVENT_TYPE_UDOU:
						{
							if (object != null)
							{
								UdouMessage udouMessage = (UdouMessage) object;
								UtanApplication.udouMessage = udouMessage;
								UtanApplication.isShowingUdouMessage = true;
							}
							break;
						}
					}
				}
			}
		});
	}

	/**
	 * 更新消息中心主页
	 * @param systemMessage
     */
	private void updateGroupLastContent(SystemMessage systemMessage)
	{
		// Row id 1 serves as the system message conversation; if it exists, its preview, time and
		// unread flag are updated, otherwise MessageUtils.buildSystemMessage is called with the
		// message.
		GroupList groupList = GroupListRepository.getGroupListForId(1L);
		if (groupList != null)
		{
			groupList.setLastMsgContent(systemMessage.getContent());
			groupList.setCreateTime(systemMessage.getCreateTime());
			groupList.setHasRead(false);
			GroupListRepository.insertOrUpdate(groupList);
		}
		else
		{
			MessageUtils.buildSystemMessage(this, systemMessage);
			groupList = GroupListRepository.getGroupListForId(1L);
		}
		// 更新界面
		EventBus.getDefault().post(systemMessage);
		// The message itself is the EventBus event; the notification is shown only when no
		// activity is in the foreground.
		sendSystemMessageNotification(systemMessage);
	}

	@SuppressWarnings("unused")
	private void sendSnsMessageNotification(Boolean isClubGroupMessageMute)
	{
		// Counts only messages that arrive while the app is in the background and the club group
		// is not muted.
		if (!UtanApplication.getInstance().isActivityForeground() && !isClubGroupMessageMute)
		{
			mNewMessageCount++;

			String shownUnreadNum;
			// For example, a count of 100 shows as 99+ and a count of 7 shows as 7.
			if (mNewMessageCount > MAX_NOTIFY_NUMBER)
			{
				shownUnreadNum = String.valueOf(MAX_NOTIFY_NUMBER) + "+";
			} else
			{
				shownUnreadNum = String.valueOf(mNewMessageCount);
			}

			String notifyContent = String
					.format(
							getString(R.string.sns_message_notification_prefix)
									+ shownUnreadNum
									+ getString(R.string.sns_message_notification_suffix));

			NotificationUtils.sendSnsMessageNotify(
					this,
					R.drawable.app_icon,
					getString(R.string.app_real_name),
					notifyContent,
					null,
					Loft.class,
					mNotificationManager);
		}
	}

	// 发送其他全局消息
	private void sendSystemMessageNotification(SystemMessage systemMessage) {
		if (!UtanApplication.getInstance().isActivityForeground()) {
			String notifyContent;
			// Types 1 and 3 to 6 show the message content, type 2 a fixed shipping-fee text, type
			// 7 the title, and any other type a default text.
			switch (systemMessage.getType())
			{
				case 1:
				case 3:
				case 4:
				case 5:
				case 6:
					notifyContent = systemMessage.getContent();
					break;

				case 2:
					notifyContent = getResources().getString(
							R.string.system_message_notification_shipping_fee);
					break;

				case 7:
					notifyContent = systemMessage.getTitle();
					break;

				default:
					notifyContent = getResources().getString(
							R.string.system_message_notification_default_message);
					break;
			}

			NotificationUtils.sendSystemMessageNotify(
					this,
					R.drawable.app_icon,
					getString(R.string.app_real_name),
					notifyContent,
					SystemMessageActivity.class,
					mNotificationManager);
		}
	}

	/**
	 * Dismisses the promotion dialog when an entry carrying the dialog close action is selected.
	 */
	private SelectionListener<Entry> mSelectionListener = new SelectionListener<Entry>() {
		@Override
		public void onSelectionChanged(Entry item, boolean isChecked) {
			if (item != null && item.getIntent() != null) {
				if (item.getIntent().getAction().equals("com.sylalin.app.intent.action.dialog.close")) {
					mPromotionDialog.dismiss();
				}
			}
		}
	};

	/**
	 * Resets the background counter so the next SNS notification counts from 1, and cancels this
	 * app's shown notifications.
	 */
	public static void clearUnreadNotifycation()
	{
		mNewMessageCount = 0;

		if (mNotificationManager != null)
		{
			mNotificationManager.cancelAll();
		}
	}

	/**
	 * Shows the promotion dialog on any message, whatever its what or obj.
	 */
	private Handler mUiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mPromotionDialog.show();
			super.handleMessage(msg);
		}
	};

	/**
	 * Recognises the home key from the reason extra of the close-system-dialogs broadcast, and
	 * records a home press by storing key_start_with_front as true.
	 */
	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
		String SYSTEM_REASON = "reason";
		String SYSTEM_HOME_KEY = "homekey";//Home键
		String SYSTEM_HOME_KEY_LONG = "recentapps";//long press home key or "Recent Apps" button

		@Override
		public void onReceive(Context context, Intent	intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_REASON);
				if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
					//Home key
					UtanSharedPreference.setData("key_start_with_front", true);
				} else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
					//long press	Home key	or	Recent	Apps	hint-key
				}
			} } };
}
