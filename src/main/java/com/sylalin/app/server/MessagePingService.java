/*
 * Runs a background service that pings the server on a timer, reconnects, and turns incoming
 * system messages into stored chat-group updates, EventBus posts and status-bar notifications.
 * onCreate starts a PingTimerTask that first fires ten seconds after start and then every second.
 * schedulePing, sendPing, startConnectionThread and openConnection are package-level steps reached
 * by the helper classes built with this service. Connection failures flow through reportError,
 * which posts status -1 and forwards the text to ConnectionManager. The unread counter and the
 * NotificationManager are static, so they outlive one service instance and clearNotifications
 * works without one.
 */
package com.sylalin.app.server;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.view.WindowManager;

import com.sylalin.client.connection.ConnectionManager;
import com.sylalin.app.SylalinApplication;
import com.sylalin.app.analytics.Analytics;
import com.sylalin.app.data.ListUpdateEvent;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.data.StatusEvent;
import com.sylalin.app.util.ListViewUtils;
import com.sylalin.app.util.NotificationHelper;
import com.sylalin.app.ui.alliance.Loft;
import com.sylalin.app.ui.message.SystemMessageActivity;
import com.sylalin.app.widget.Dialog.CustomDialog;
import com.sylalin.app.widget.Dialog.DialogPromotion;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.storage.chat.dao.ChatGroupStore;
import com.sylalin.storage.chat.query.ChatIdHelper;
import de.greenrobot.event.EventBus;
import message.ChatGroup;
import message.LeagueAcceptData;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeoutException;

public class MessagePingService extends Service{
	Context context;
	
	/**
	 * What code that schedulePing posts to pingHandler to request a ping.
	 */
	private final int pingWhat = 101;
	private final int reconnectWhat = 102;
	private final int heartbeatWhat = 103;

	private static NotificationManager notificationManager = null;
	/**
	 * Static count shown in the unread notification; only clearNotifications resets it.
	 */
	private static int unreadCount = 0;
	CustomDialog dialog;
	
	private Timer timer = null;
	private TimerTask timerTask = null;
	boolean destroyed = false;
	/**
	 * True once a ping message is queued; while it stays true, schedulePing ignores further
	 * requests.
	 */
	boolean pingScheduled = false;
	int retryCount = 0;
	long lastActiveTime = 0L;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override 
	public void onCreate() {
		super.onCreate();
		context = this;
		destroyed = false;
		initDialog();
		initNotificationManager();
		Analytics.getInstance().startSession();
		Analytics.getInstance().flushEvents();
		startTimer();
		// Dismisses the promotion dialog when the system asks to close dialogs, for example on a
		// Home key press; onDestroy unregisters it, so the two calls must stay paired.
		registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		
		// Loads user data five seconds after the service starts, through pingHandler's queue.
		pingHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				SylalinApplication.getInstance().loadUserData();
			}
		}, 5000);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyed = true;
		stopTimer();
		unregisterReceiver(closeDialogReceiver);
		ConnectionManager.reportError("后台服务停止");
	}
	
	final void startTimer() {
		// Timer and task are each created only when null, so calling startTimer twice schedules
		// one task. After stopTimer nulls both, a new Timer is built because a cancelled Timer
		// cannot schedule again.
		if (timer == null) { 
			timer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new PingTimerTask(this);
			if (timer != null && timerTask != null) {
				// 10000 ms initial delay, then one tick every 1000 ms at a fixed delay.
				timer.schedule(timerTask, 10000L, 1000L);
			}
		}
	}

	final void stopTimer() {
		// Cancels both and drops the references, so startTimer can begin afresh.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}
	
	@SuppressWarnings("unchecked")
	private void notifyStatus(int status) {
		// For statuses -1, 3 and 4, every known chat group is reposted before the StatusEvent; any
		// other status posts only the StatusEvent.
		if ((status == -1) || (status == 3) || (status == 4)) {
			EventBus eventBus = EventBus.getDefault();
			List<ChatGroup> chatGroups = ChatIdHelper.getChatGroups();
			for (ChatGroup group : chatGroups) {
				eventBus.post(group);
			}
		}
		StatusEvent event = new StatusEvent();
		event.setStatus(status);
		EventBus.getDefault().post(event);
	}
	
	final void schedulePing(int milliSeconds, int reconnectCount) {
		// Only the first request made while pingScheduled is false queues a message, and later
		// requests are dropped along with their delay. A delay of zero or less sends the message
		// at once.
		if (!pingScheduled) {
			pingScheduled = true;
			if (milliSeconds > 0) {
				pingHandler.sendEmptyMessageDelayed(pingWhat, milliSeconds);
			} else {
				pingHandler.sendEmptyMessage(pingWhat);
			}
		}
	}
	
	final void sendPing() { 
		try {
			// Clears the reconnecting flag before each ping attempt.
			reconnecting = false;
			ConnectionManager.sendPing(context);
		} catch (TimeoutException te) {
			te.printStackTrace();
			// Both failures go through reportError, which posts status -1 and then forwards the
			// text to ConnectionManager.
			reportError("TimeoutException hello发送超时关闭 " + te.getMessage());
		} catch (IOException e) { 
			e.printStackTrace();
			reportError("IOException " + e.getMessage());
		}
	}
	
	final void startConnectionThread() {
		// Each call starts a new thread running ConnectionThreadTask for this service.
		Thread connectionThread = new Thread(new ConnectionThreadTask(this));
		connectionThread.start();
	}
	
	final void openConnection() throws IOException {
		// The callback holds this service; an IOException from connect reaches the caller
		// unchanged.
		ConnectionManager.connect(new ConnectionCallback(this));
	}
	
	public void reportError(String errorMessage) {
		notifyStatus(-1);
		ConnectionManager.reportError(errorMessage);
	}

	/**
	 * Static so it can be called without a service instance. It zeros the unread count and, once a
	 * manager has been obtained, cancels every notification this app posted.
	 */
	public static void clearNotifications() { 
		unreadCount = 0;
		if (notificationManager != null) {
			notificationManager.cancelAll();
		}
	}
	
	boolean reconnecting = false;

	@SuppressLint("HandlerLeak")
	Handler handler = new MessageHandler(this);
	
	/**
	 * Carries ping requests and the delayed user-data load from onCreate.
	 */
	final Handler pingHandler = new PingHandler(this); 
	
	private void initDialog() {
		dialog = new CustomDialog(getApplicationContext(), new DialogPromotion(getApplicationContext()));
		// A system-alert window type lets this dialog show from a service, which has no activity
		// window of its own.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.setSelectionListener(dialogSelectionListener);
	}
	
	private void initNotificationManager(){
		// Fetched once and kept in the static field for later instances.
		if (notificationManager == null)
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	private void showUnreadNotification(Boolean cancel) {
		// Acts only when isLoggedIn returns false and cancel is false; otherwise it does nothing.
		if (!SylalinApplication.getInstance().isLoggedIn()) {
			
			if (!cancel) {
				unreadCount++;
				String text = null;
				String i = null;
				// The shown count is capped: 100 unread gives "99+", while 42 gives "42".
				if (unreadCount > 99) {
					i = String.valueOf(99) + "+";
				} else {
					i = String.valueOf(unreadCount);
				}
				// The count is placed between two string resources.
				text = String.format(getString(2131100150) + i + getString(2131100151));
				NotificationHelper.showNotification(MessagePingService.this, 2130837570, getString(2131099741), text, Loft.class, notificationManager);
				return;
			}
		}
	}
	
	private void handleNewMessage(LeagueAcceptData leagueAcceptData) {
		ChatGroup chatGroup = null;
		// System messages share one chat group with id 1. An existing group gets the new content,
		// time and unread flag; otherwise ListViewUtils creates the group from the message and it
		// is read back.
		chatGroup = ChatGroupStore.findById(1L);
		if (chatGroup != null) {
			chatGroup.setLastMessage(leagueAcceptData.getContent());
			chatGroup.setTimestamp(leagueAcceptData.getTime());
			chatGroup.setHasUnread(true);
			ChatGroupStore.save(chatGroup);
		} else {
			ListViewUtils.addChatGroup(this, leagueAcceptData);
			chatGroup = ChatGroupStore.findById(1L);			
		}
		
		// Posts the group, the raw message and a ListUpdateEvent in this order, then shows the
		// notification.
		EventBus.getDefault().post(chatGroup);
		EventBus.getDefault().post(leagueAcceptData);
		EventBus.getDefault().post(new ListUpdateEvent());
		
		showSystemNotification(leagueAcceptData);
	}
	
	private void showSystemNotification(LeagueAcceptData leagueAcceptData) {	
		// Notifies only when isLoggedIn returns false, the same condition the unread notification
		// uses.
		if (!SylalinApplication.getInstance().isLoggedIn()) {
			String text = null;
			// Types 1, 3, 4, 5 and 6 show the message content and 7 shows its title, while 2 and
			// every other type show fixed string resources.
			switch (leagueAcceptData.getType()) {
			case 1:
			case 3:
			case 4:
			case 5:
			case 6:
				text = leagueAcceptData.getContent();
				break;
			case 7:
				text = leagueAcceptData.getTitle();
				break;
			case 2:
				text = getResources().getString(2131100171);
				break;
			default:
				text = getResources().getString(2131100170);
				break;
			}
			NotificationHelper.showMessageNotification(MessagePingService.this, 2130837570, getString(2131099741), text, SystemMessageActivity.class, notificationManager);
		}
	}
	
	private SelectionListener<SelectableData> dialogSelectionListener = new SelectionListener<SelectableData>() {

		@Override
		public void onSelectionChanged(SelectableData data, int action) {
			switch (action) {
			// The first button only returns; the second opens the system message screen.
			case CustomDialog.CUSTOM_DIALOG_BUTTON1_CLICK:
				break;
			case CustomDialog.CUSTOM_DIALOG_BUTTON2_CLICK:
				Intent intent = new Intent();
				intent.setAction(SystemMessageActivity.ACTION_VIEW);
				// Limiting the intent to this package keeps the action from resolving to another
				// app. FLAG_ACTIVITY_NEW_TASK is required because a service context has no task to
				// start into.
				intent.setPackage(getPackageName());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				dialog.dismiss();
				break;
			}
		}
	};
	
	private BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			dialog.dismiss();
		}
	};
}
