/*
 * Keeps one socket connection open for a logged-in user and carries chat messages and barrage
 * comments over it. Outgoing requests reach mHandler on the main thread, while a worker thread
 * started by realPingRequest connects and then loops over receiverSocketMsg, which dispatches each
 * decoded protobuf ack by its type. Two Timers tick every second: the refresh timer marks sends
 * that got no ack within 30 seconds as failed, and the connection timer compares the
 * ConnectionConstants request stamps with their timeouts to re-queue heartbeats, inbox polls and
 * pulls, or to force a restart. EventBus events give each outgoing request the next
 * SendSocketMessage.seqNum and record it in a pending map before the handler sends it, so that an
 * ack carrying that seqNum can find its request. The seqNum counter, lastId, the restart flag and
 * the pending maps here and in ParseCommentManager are shared by the main thread, the reader
 * thread and both timer threads.
 */
package com.ixnefen.app.socket.v2;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.NetworkOnMainThreadException;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.protobuf.GeneratedMessage;
import com.fenriro.R;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.constants.ChatDbConstants;
import com.ixnefen.app.db.repository.GroupListRepository;
import com.ixnefen.app.db.repository.SnsMessageRepository;
import com.ixnefen.app.db.repository.function.MessageFunctionRepository;
import com.ixnefen.app.eventbus.BaseEvent;
import com.ixnefen.app.eventbus.GetCommentAckEvent;
import com.ixnefen.app.eventbus.GetLastestCommentEvent;
import com.ixnefen.app.eventbus.SendCommentAckEvent;
import com.ixnefen.app.eventbus.SendCommentEvent;
import com.ixnefen.app.eventbus.SendInstantMsgEvent;
import com.ixnefen.app.eventbus.SocketRestartEvent;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.socket.MessageUtils;
import com.ixnefen.app.socket.ParserSocketMsgListener;
import com.ixnefen.app.socket.SocketProtobuf;
import com.ixnefen.app.socket.v3.BarrageGroupChatModel;
import com.ixnefen.app.socket.v3.GetBarrageChatModel;
import com.ixnefen.app.socket.v3.ParseCommentManager;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanLogcat;
import com.ixnefen.app.utils.log.UtanToast;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeoutException;

import message.GroupList;
import message.SnsMessage;

/**
 * Set up in onCreate and torn down in onDestroy; it returns no binder, so it is only started and
 * never bound, and every connection action goes through mHandler or one of the helper threads
 * below.
 */
public class SocketMessagePingService extends Service {

    /**
     * Created lazily by startRefreshTimer and only cancelled and nulled in onDestroy, so the
     * expiry scan runs for the whole life of the service, whether or not the socket is connected.
     */
    private Timer mRefreshTimer;// 定时刷新定时器
    private TimerTask mRefreshTimerTask;// 定时刷新定时任务

    /**
     * Scratch list for the refresh task. The chat pass and the comment pass share it, and each
     * pass clears it after removing its keys, so the second pass starts with an empty list.
     */
    private List<String> timeKeyList;

    /**
     * Id passed to sendGetInstantMessage as the point to pull from; 0 means no usable local
     * message. The inbox ack, the get ack and the connection timer write it on non-main threads,
     * and the SOCKET_GETINSTANTMESSAGE case reads it on the main thread.
     */
    private int lastId = 0;

    /**
     * Both maps are keyed by the seqNum string. timeHashMap holds the send time in epoch seconds
     * as a string. The main thread, the read thread and the refresh timer all use them, so they
     * are concurrent maps.
     */
    private ConcurrentHashMap<String,InstantMessageModel> msgHashMap = null;
    private ConcurrentHashMap<String,String> timeHashMap = null;

    /**
     * Starts true, so the SOCKET_RECONNECTION queued by onCreate connects.
     */
    private boolean isDup = true;           // 为false时表示已被重复连接挤下线，不再重连
    private boolean mHasRestartMessageAlreadyBeenSent = false;// 是否已经重新连接socket

    /**
     * Only listens for ACTION_CLOSE_SYSTEM_DIALOGS, which onCreate registers it for. The "homekey"
     * reason stores key_start_with_front = true; the "recentapps" reason and any other reason
     * change nothing.
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_HOME_KEY_LONG = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    // 表示按了home键,程序到了后台
                        UtanSharedPreference.setData("key_start_with_front", true);

                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                    // 表示长按home键,显示最近使用的程序列表

                }
            }

        }
    };
    /**
     * Built with the no-argument Handler constructor during service construction, so it is bound
     * to the main looper and every case below runs on the main thread. Each send case catches
     * TimeoutException, IOException and NetworkOnMainThreadException and only prints them, so a
     * failed send leaves its stamps and pending entries in place for the timers to act on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ConnectionConstants.SOCKET_RECONNECTION:
                    // The flag is cleared before reconnecting, so a failure during this attempt
                    // can queue another restart.
                    mHasRestartMessageAlreadyBeenSent = false;
                    UtanLogcat.i("ipaddress--1--1-->", (!SocketConnectionManager.isConnected()?true:false)+"--"+isDup);

                    // When the user is not logged in, the socket is closed and nothing here queues
                    // another reconnect, so the connection stays down until some later restart
                    // request arrives.
                    if(Utility.isLogin()) {
                        if (isDup)
                        {
                            UtanLogcat.i("ipaddress--1-->","1111");
                            // startTimer reuses mTimer and mTimerTask when they are non-null, and
                            // scheduling a TimerTask that is already scheduled throws
                            // IllegalStateException. stopTimer cancels both, nulls them and resets
                            // the counters and stamps, so the new watchdog starts fresh.
                            stopTimer();
                            startTimer();
                            realPingRequest();
                        }

                    }else{
                        SocketConnectionManager.closeSocket("未登录");
                    }

                    break;

                case ConnectionConstants.SOCKET_DUPLICATECONNECTION://设备号重新连接
                    // Clearing isDup blocks every later SOCKET_RECONNECTION reconnect. Only onDestroy
                    // sets it back.
                    isDup = false;
                    UtanLogcat.i("SOCKET_DUPLICATECONNECTION-->","SOCKET_DUPLICATECONNECTION");
                    // Cancelling the connection timer stops its disconnected branch from asking
                    // for a restart, and isDup now blocks SOCKET_RECONNECTION. The refresh timer
                    // keeps running.
                    stopTimer();
                    SocketConnectionManager.closeSocket("重连接，断开socket");
                    break;

                // Queued right after a successful authentication, SOCKET_HEARTBEAT_TIME after each
                // heartbeat ack, and by the connection timer when a heartbeat is overdue.
                case ConnectionConstants.SOCKET_HEARTBEAT:
                    try {

                        SocketConnectionManager.sendHeartbeat();
                    } catch (TimeoutException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (NetworkOnMainThreadException e){
                        e.printStackTrace();
                    }
                    break;

                // Queued one second after authentication, again SOCKET_GETINBOXINFO_TIME after
                // every inbox ack, and by the connection timer when the inbox stamp is stale.
                case ConnectionConstants.SOCKET_GETINBOXINFO:
                    try {
                        SocketConnectionManager.sendGetInboxInfo();
                    } catch (TimeoutException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (NetworkOnMainThreadException e){
                        e.printStackTrace();
                    }

                    break;

                case ConnectionConstants.SOCKET_PUTINSTANTMESSAGE://发信息
                    try{
                        // Reads the stored service id with a default of "0". When it is not
                        // positive, only a toast is shown and nothing is sent, but the seqNum
                        // entries recorded by onEventMainThread stay, so the refresh timer marks
                        // the message failed once 30 seconds have passed.
                        String kefuId = UtanSharedPreference.getData("key_kefu_id","0");
                        if(Integer.parseInt(kefuId)>0){
                            // msg.obj is the model queued by sendInstantMsg, already recorded in
                            // msgHashMap and timeHashMap under its seqNum.
                            InstantMessageModel instantMsgModel = (InstantMessageModel) msg.obj;
                            UtanLogcat.i("InstantMessageModel--send--msg--2-->",instantMsgModel.toString());
                            SocketConnectionManager.sendPutInstantMessage(instantMsgModel, Integer.parseInt(kefuId));
                        }else{
                            UtanToast.toastShow("kefuId is null!");
                        }
                    } catch (TimeoutException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (NetworkOnMainThreadException e){
                        e.printStackTrace();

                    }
                    break;

                case ConnectionConstants.SOCKET_GETINSTANTMESSAGE:
                    try{
                        // Bumps the shared packet counter before this request, as the event
                        // handlers do for every request they record.
                        SendSocketMessage.seqNum++;//表示发包次数
                        UtanLogcat.i("lastId-->",""+lastId);

                        // lastId was chosen by the inbox ack, by the failed-get branch or by the
                        // connection timer before this message was queued.
                        SocketConnectionManager.sendGetInstantMessage(lastId);
                    } catch (TimeoutException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (NetworkOnMainThreadException e){
                        e.printStackTrace();
                    }

                    break;

                case ConnectionConstants.SOCKET_PUTCOMMENT://发弹幕
                    // Queued by sendComment; only the subject and the content are sent, and the
                    // pending entry under the seqNum stays in ParseCommentManager.commentMap until
                    // an ack or the 30-second expiry.
                    BarrageGroupChatModel barrageGroupChatModel = (BarrageGroupChatModel) msg.obj;
                    try {
                        SocketConnectionManager.sendPutComment(barrageGroupChatModel.getSubject(),barrageGroupChatModel.getContent());
                    } catch (TimeoutException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (NetworkOnMainThreadException e){
                        e.printStackTrace();
                    }
                    break;

                case ConnectionConstants.SOCKET_GETCOMMENT://主动拉取弹幕
                    // Queued by getCommentChat for a new pull, for a re-send of the oldest pending
                    // pull by the connection timer, and for a retry after an error ack. The
                    // subject is sent as its string form.
                    GetBarrageChatModel getBarrageChatModel = (GetBarrageChatModel) msg.obj;
                    try {
                        SocketConnectionManager.sendGetCommentMessage(String.valueOf(getBarrageChatModel.getSubject()),getBarrageChatModel.getLastid(),getBarrageChatModel.getCount(),getBarrageChatModel.getType());
                    } catch (TimeoutException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (NetworkOnMainThreadException e){
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public SocketMessagePingService() {
    }

    /**
     * Concatenates a fixed prefix, the user id and the time value with no separator; for example
     * userid "12" and time "345" give "gmlm_and12345". The only call shown builds the key for
     * another user's message from its sender id and its server message id, so every pull of that
     * message gives the same key.
     */
    private static String getAppMsgId(String userid,String time){

        StringBuffer sb   =   new   StringBuffer("gmlm_and");
        sb.append(userid);
        sb.append(time);

        return sb.toString();
    }


    @Override
    public void onCreate() {
        // EventBus registration comes first, so send requests posted while the service is starting
        // are received. The first connect is queued on mHandler instead of run inline, so it runs
        // after onCreate returns.
        super.onCreate();
        EventBus.getDefault().register(this);

        registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        mHandler.sendEmptyMessage(ConnectionConstants.SOCKET_RECONNECTION);

        startRefreshTimer();
    }

    /**
     * 启动定时刷新定时器
     */
    private void startRefreshTimer()
    {
        if (null == mRefreshTimer)
        {
            mRefreshTimer = new Timer();
        }
        if (null == mRefreshTimerTask)
        {
            mRefreshTimerTask = new TimerTask()
            {
                @Override
                public void run()
                {
                    // timeHashMap stays null until the first SendInstantMsgEvent creates it, so
                    // this pass does nothing before any message is sent.
                    if(timeHashMap!=null&&timeHashMap.size()>0){
                        UtanLogcat.i("timeHashMap-->","11");
                        // Expired keys go into timeKeyList and are removed only after the loop.
                        Iterator<String> iter = timeHashMap.keySet().iterator();// 取出所有的key
                        while (iter.hasNext()) {
                            UtanLogcat.i("timeHashMap-->","12");
                            Object key = iter.next();
                            long localTime = Long.parseLong(timeHashMap.get(key));
                            UtanLogcat.i("timeHashMap-->13-->",""+(System.currentTimeMillis() / 1000 - localTime));
                            // Send times are stored in epoch seconds. Example: a message recorded
                            // at 1000 gives 29 at 1029 and is kept, then gives 30 at 1030 and
                            // expires.
                            if(System.currentTimeMillis()/1000 - localTime>=30){
                                UtanLogcat.i("timeHashMap-->","14");
                                // An expired entry is handled only while msgHashMap still holds
                                // its model. Only the timeHashMap entry is removed afterwards; the
                                // model stays in msgHashMap until an ack for its seqNum arrives.
                                if(msgHashMap!=null&&msgHashMap.containsKey(key)) {
                                UtanLogcat.i("timeHashMap-->","15");
                                    InstantMessageModel val = msgHashMap.get(key);
                                    // The stored row is found by the model's appMsgId, marked
                                    // failed, saved, and posted on EventBus so that subscribers
                                    // see the new status.
                                    SnsMessage newMessage = MessageFunctionRepository.getSnsMessageWithAppMsgId(val.getAppMsgId());
                                    newMessage.setMsgStatus(ChatDbConstants.MESSAGE_STATUS_FAIL);
                                    //---更新消息列表---//
                                    SnsMessageRepository.insertOrUpdate(newMessage);

                                    EventBus.getDefault().post(newMessage);

                                    if (timeKeyList == null) {
                                        timeKeyList = new ArrayList<String>();
                                    }

                                    timeKeyList.add(""+key);
                                }
                            }
                        }

                        // Removal happens after the iteration, then the list is emptied so the
                        // comment pass below reuses it.
                        if(timeKeyList!=null){
                            for (String key: timeKeyList) {

                                if(timeHashMap.containsKey(key)) {
                                    timeHashMap.remove(key);
                                }
                            }

                            if(timeKeyList.size()>0){
                                timeKeyList.clear();
                            }
                        }
                    }

                    // Barrage sends follow the same 30-second rule, but an expired model is
                    // flagged with isSuccess 2, the value the put-comment error ack also uses, and
                    // is posted as a SendCommentAckEvent. Unlike chat messages, it is removed from
                    // both commentTimeMap and commentMap.
                    if(ParseCommentManager.commentTimeMap!=null&&ParseCommentManager.commentTimeMap.size()>0){
                        Iterator<String> iter = ParseCommentManager.commentTimeMap.keySet().iterator();// 取出所有的key
                        while (iter.hasNext()) {
                            Object key = iter.next();
                            long localTime = Long.parseLong(ParseCommentManager.commentTimeMap.get(key));
                            if(System.currentTimeMillis()/1000 - localTime>=30){
                                if(ParseCommentManager.commentMap!=null&&ParseCommentManager.commentMap.containsKey(key)) {
                                    BarrageGroupChatModel val = ParseCommentManager.commentMap.get(key);
                                    val.setIsSuccess(2);
                                    SendCommentAckEvent sendCommentAckEvent = new SendCommentAckEvent();
                                    sendCommentAckEvent.setBarrageGroupChatModel(val);
                                    EventBus.getDefault().post(sendCommentAckEvent);
                                    if (timeKeyList == null) {
                                        timeKeyList = new ArrayList<String>();
                                    }

                                    timeKeyList.add(""+key);
                                }
                            }
                        }

                        if(timeKeyList!=null){
                            for (String key: timeKeyList) {

                                if(ParseCommentManager.commentTimeMap.containsKey(key)) {
                                    ParseCommentManager.commentTimeMap.remove(key);
                                }

                                if(ParseCommentManager.commentMap.containsKey(key)) {
                                    ParseCommentManager.commentMap.remove(key);
                                }
                            }

                            if(timeKeyList.size()>0){
                                timeKeyList.clear();
                            }
                        }
                    }

                }
            };
        }
        // Both fields are non-null at this point; the first run comes after 2000 ms, then one run
        // every 1000 ms.
        if (null != mRefreshTimer && null != mRefreshTimerTask)
        {
            mRefreshTimer.schedule(mRefreshTimerTask, 2000, 1000);
        }
    }

    /**
     * Connection watchdog. startTimer creates it, and stopTimer cancels it and sets both fields to
     * null so the next startTimer builds new ones.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Each tick, starting two seconds after the call, reads the ConnectionConstants stamps. The
     * code treats a non-zero stamp as a request still waiting for its ack, and the ack branches in
     * receiverSocketMsg set it back to 0. These stamps are compared with System.currentTimeMillis,
     * so they are in milliseconds, unlike the second-based pending maps.
     */
    private void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (SocketConnectionManager.isConnected()) {
                            long currentTimes = System.currentTimeMillis();
                            // An authentication ack that has not come within SOCKET_AUTHE_TIMEOUT
                            // ms forces a restart with code 6.
                            if (ConnectionConstants.MSG_AUTHEN != 0 && (currentTimes - ConnectionConstants.MSG_AUTHEN) >= ConnectionConstants.SOCKET_AUTHE_TIMEOUT) {
                                sendRestartConnectMessage(0, 6);
                            }

                            // Each tick on which the heartbeat is overdue raises
                            // HEARTBEAT_FAIL_COUNT, which the heartbeat ack and stopTimer set back
                            // to 0. With no ack, the counts 1 and 2 each re-queue a heartbeat, and
                            // count 3 forces a restart with code 7.
                            if (ConnectionConstants.MSG_HEARTBEAT != 0 && (currentTimes - ConnectionConstants.MSG_HEARTBEAT) >= ConnectionConstants.SOCKET_HEARTBEAT_TIME) {
                                ConnectionConstants.HEARTBEAT_FAIL_COUNT++;
                                if (ConnectionConstants.HEARTBEAT_FAIL_COUNT >= 3) {
                                    sendRestartConnectMessage(0, 7);
                                }else{
                                    mHandler.sendEmptyMessage(ConnectionConstants.SOCKET_HEARTBEAT);
                                }
                            }
                            // A stale inbox stamp only re-queues the poll on the handler; there is
                            // no failure count for it.
                            if (ConnectionConstants.MSG_GETINBOXINFO != 0 && (currentTimes - ConnectionConstants.MSG_GETINBOXINFO) >= ConnectionConstants.SOCKET_GETINBOXINFO_TIME) {
                                mHandler.sendEmptyMessage(ConnectionConstants.SOCKET_GETINBOXINFO);
                            }

                            // Once the put stamp is past SOCKET_MSG_TIMEOUT, every model still in
                            // msgHashMap is marked failed and posted, not only the oldest. Neither
                            // the maps nor the stamp are changed here.
                            if (ConnectionConstants.MSG_PUTINSTANTMESSAGE != 0 && (currentTimes - ConnectionConstants.MSG_PUTINSTANTMESSAGE) >= ConnectionConstants.SOCKET_MSG_TIMEOUT) {
                                Iterator<String> iter = msgHashMap.keySet().iterator();// 取出所有的key
                                while (iter.hasNext()) {
                                    Object key = iter.next();
                                    InstantMessageModel val = msgHashMap.get(key);
                                    SnsMessage newMessage = MessageFunctionRepository.getSnsMessageWithAppMsgId(val.getAppMsgId());
                                    newMessage.setMsgStatus(ChatDbConstants.MESSAGE_STATUS_FAIL);
                                    //---更新消息列表---//
                                    SnsMessageRepository.insertOrUpdate(newMessage);

                                    EventBus.getDefault().post(newMessage);
                                }
                            }

                            // Recomputes lastId from the first entry of the customer group's
                            // messages, which the code takes as the newest, and then re-queues the
                            // pull. Example: a newest stored id of 57 gives lastId 57, and an
                            // empty group gives 0.
                            if (ConnectionConstants.MSG_GETINSTANTMESSAGE != 0 && (currentTimes - ConnectionConstants.MSG_GETINSTANTMESSAGE) >= ConnectionConstants.SOCKET_MSG_TIMEOUT) {
                                List<SnsMessage> list =  MessageFunctionRepository.getSnsMessagesWithGroupId(ConnectionConstants.CUSTOMER_GROUPID);
                                if(list.size()>0){
                                    lastId = Integer.parseInt(list.get(0).getMessageId() + "");//取最新一条消息的ID
                                }else{
                                    lastId = 0;
                                }

                                mHandler.sendEmptyMessage(ConnectionConstants.SOCKET_GETINSTANTMESSAGE);
                            }

                            // Runs only while at least one comment pull is still pending. It
                            // re-sends the request stored under the first key in commentKey, the
                            // earliest pull not yet answered with success.
                            if (ConnectionConstants.MSG_GETCOMMENT != 0 && (currentTimes - ConnectionConstants.MSG_GETCOMMENT) >= ConnectionConstants.SOCKET_GETCOMMENT_TIMEOUT&&ParseCommentManager.commentKey.size()>0
                                    ) {

                                getCommentChat(ParseCommentManager.getCommentMap.get(ParseCommentManager.commentKey.get(0)));

                            }
                        } else {
                            // The socket is down: with network available, a restart with code 1 is
                            // requested at once; without it, a toast is shown on every tick until
                            // the network returns.
                            if (Utility.isNetworkAvailable()) {
                                sendRestartConnectMessage(0, 1);
                            } else {
                                UtanToast.toastShow(getResources().getString(R.string.wifi_unused));
                            }
                        }
                    }catch (Exception e) {
                        // Every exception is caught here. An exception escaping a TimerTask would
                        // end the Timer thread and stop all later checks.
                        e.printStackTrace();
                    }
                }
            };
        }

        // Both fields are set by this point; the schedule matches the refresh timer, with a 2000
        // ms delay and a 1000 ms period.
        if (mTimer != null && mTimerTask != null) {
            mTimer.schedule(mTimerTask, 2000, 1000);
        }
    }

    /**
     * Coalesces restart requests: only the first caller after a connect closes the socket and
     * queues SOCKET_RECONNECTION, and later callers only log their enter code. The flag is cleared
     * when SOCKET_RECONNECTION is handled and again once createConnection returns, so the next
     * failure can schedule a restart.
     */
    private void sendRestartConnectMessage(int time, int enter) {
        UtanLogcat.i("重连接socket错误-->",""+enter);
        if (!mHasRestartMessageAlreadyBeenSent) {
            mHasRestartMessageAlreadyBeenSent = true;
            SocketConnectionManager.closeSocket("超时重连接-->"+enter);

            if (time > 0) {
                mHandler.sendEmptyMessageDelayed(ConnectionConstants.SOCKET_RECONNECTION, time);
            } else {
                mHandler.sendEmptyMessage(ConnectionConstants.SOCKET_RECONNECTION);
            }
        }
    }

    private void realPingRequest() {
        // A new thread is started for each attempt. createConnection runs first, and then
        // receiverSocketMsg is called over and over until the socket reports that it is
        // disconnected.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    SocketConnectionManager.createConnection();
                    mHasRestartMessageAlreadyBeenSent = false;

                    while (SocketConnectionManager.isConnected()) {
                        receiverSocketMsg();
                    }
                } catch (UnknownHostException e) {
                    SocketConnectionManager.closeSocket("UnknownHostException 连接异常关闭 " + e.getMessage());
                    sendRestartConnectMessage(5000, 2);
                    e.printStackTrace();
                } catch (SocketException e) {
                    SocketConnectionManager.closeSocket("SocketException 关闭 " + e.getMessage());
                    sendRestartConnectMessage(5000, 3);
                    e.printStackTrace();
                } catch (IOException e) {
                    SocketConnectionManager.closeSocket("IOException 流处理异常关闭 " + e.getMessage());
                    sendRestartConnectMessage(5000, 4);
                    e.printStackTrace();
                } catch (TimeoutException e) {
                    SocketConnectionManager.closeSocket("TimeoutException 超时关闭 " + e.getMessage());
                    e.printStackTrace();
                    sendRestartConnectMessage(5000, 5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Hands a listener to SocketConnectionManager.getMsg; the listener dispatches on the ack type.
     * Each ack that answers a timed request sets its ConnectionConstants stamp to 0, which turns
     * off the matching check in startTimer, and the seqNum argument matches the key under which
     * onEventMainThread recorded the request.
     */
    private void receiverSocketMsg() throws IOException {
        SocketConnectionManager.getMsg(new ParserSocketMsgListener() {

            // The overload without a seqNum is left empty, so only the two-argument callback has
            // any effect.
            @Override
            public void onResult(GeneratedMessage message) {

            }

            @Override
            public void onResult(GeneratedMessage message, int seqNum) {
                if(null != message){
                    if(message instanceof SocketProtobuf.CLIENT_AUTHENTICATION_ACK_PKG) {
                        // Clearing the authentication stamp stops the check for restart code 6.
                        ConnectionConstants.MSG_AUTHEN = 0;
                        SocketProtobuf.CLIENT_AUTHENTICATION_ACK_PKG ack_pkg = (SocketProtobuf.CLIENT_AUTHENTICATION_ACK_PKG) message;
                        UtanLogcat.i("msgicId--ack_pkg-->",(ack_pkg.getErrorCode())+"--"+ack_pkg.toString());

                        // Error code 0 starts the heartbeat at once and the inbox poll one second
                        // later. Any other code closes the socket with the server's reason and
                        // requests a restart with code 8.
                        switch (ack_pkg.getErrorCode()) {
                            case 0://成功
                                // A chain queued for the previous connection is dropped, so one
                                // heartbeat and one inbox chain run per connection.
                                mHandler.removeMessages(ConnectionConstants.SOCKET_HEARTBEAT);
                                mHandler.removeMessages(ConnectionConstants.SOCKET_GETINBOXINFO);
                                mHandler.sendEmptyMessage(ConnectionConstants.SOCKET_HEARTBEAT);
                                mHandler.sendEmptyMessageDelayed(ConnectionConstants.SOCKET_GETINBOXINFO,1000);
                                break;
                            default:
                                SocketConnectionManager.closeSocket(ack_pkg.getErrorReason());

                                sendRestartConnectMessage(0, 8);
                                break;
                        }
                    } else if(message instanceof SocketProtobuf.SOCKET_DUPLICATE_CONNECTION) {//重连接
                        SocketProtobuf.SOCKET_DUPLICATE_CONNECTION heartbeatack = (SocketProtobuf.SOCKET_DUPLICATE_CONNECTION) message;
                        // Only appType 1 takes this session offline; other app types are ignored.
                        if (heartbeatack.getAppType() == 1) {
                            mHandler.sendEmptyMessage(ConnectionConstants.SOCKET_DUPLICATECONNECTION);
                        }
                    } else if(message instanceof SocketProtobuf.SOCKET_HEARTBEATACK) {
                        // Resets the stamp and the miss counter, then schedules the next
                        // heartbeat. This is the chain that authentication starts and that the
                        // case above removes when a new connection authenticates.
                        ConnectionConstants.MSG_HEARTBEAT = 0;
                        ConnectionConstants.HEARTBEAT_FAIL_COUNT = 0;
                        UtanLogcat.i("msgicId--inbox-->","heartack");
                        mHandler.sendEmptyMessageDelayed(ConnectionConstants.SOCKET_HEARTBEAT, ConnectionConstants.SOCKET_HEARTBEAT_TIME);
                    } else if(message instanceof SocketProtobuf.SOCKET_GETINBOXINFOACK) {
                        ConnectionConstants.MSG_GETINBOXINFO = 0;
                        SocketProtobuf.SOCKET_GETINBOXINFOACK getinboxack = (SocketProtobuf.SOCKET_GETINBOXINFOACK) message;
                        UtanLogcat.i("msgicId--getinbox-->",(getinboxack.getErrorCode())+"--"+getinboxack.toString());

                        // Only code 0 triggers a message pull; whatever the code, the next inbox
                        // poll is scheduled below, so polling continues after errors.
                        switch (getinboxack.getErrorCode()) {
                            case 0://成功

                                List<SnsMessage> list = MessageFunctionRepository.getSnsMessagesWithGroupId(ConnectionConstants.CUSTOMER_GROUPID);
                                int length = list.size();
                                // Without braces, this guard covers only the log line that
                                // follows.
                                if(length>0)
                                UtanLogcat.i("msgicId--inbox--length-->",list.get(0).getMessageId()+"--"+getinboxack.getId());
                                // The local newest id is used only when it is positive and not
                                // beyond the server's id; otherwise the pull starts from 0.
                                // Example: local 57 and server 60 give lastId 57, while local 70
                                // and server 60, or an empty group, give 0.
                                if(length>0&&list.get(0).getMessageId()>0&&list.get(0).getMessageId()<=getinboxack.getId()) {

                                    lastId = Integer.parseInt(list.get(0).getMessageId() + "");
                                    mHandler.sendEmptyMessage(ConnectionConstants.SOCKET_GETINSTANTMESSAGE);
                                }else{
                                    lastId =0;
                                    mHandler.sendEmptyMessage(ConnectionConstants.SOCKET_GETINSTANTMESSAGE);
                                }
                                break;
                        }
                        mHandler.sendEmptyMessageDelayed(ConnectionConstants.SOCKET_GETINBOXINFO, ConnectionConstants.SOCKET_GETINBOXINFO_TIME);
                    } else if(message instanceof SocketProtobuf.APP_PUTINSTANTMESSAGEACK){
                        ConnectionConstants.MSG_PUTINSTANTMESSAGE = 0;

                        SocketProtobuf.APP_PUTINSTANTMESSAGEACK appPutInstantmessageack = (SocketProtobuf.APP_PUTINSTANTMESSAGEACK) message;
                        UtanLogcat.i("msgicId--putAck-->",(appPutInstantmessageack.getErrorCode())+"--"+appPutInstantmessageack.getId()+"--"+appPutInstantmessageack.getCreateTime()+"--"+appPutInstantmessageack.toString());
                        // Looks up the model by the ack's seqNum. The refresh timer removes only
                        // the timeHashMap entry, so an ack that comes after the 30-second expiry
                        // still finds its model here.
                        InstantMessageModel msg = msgHashMap.get(seqNum+"");
                        SnsMessage newMessage = MessageFunctionRepository.getSnsMessageWithAppMsgId(msg.getAppMsgId());
                        // Both outcomes remove the seqNum from both maps. A non-zero error code
                        // marks the row failed; success marks it sent and copies the server id,
                        // creation time and sender into it.
                        if(appPutInstantmessageack.getErrorCode()!=0){
                            newMessage.setMsgStatus(ChatDbConstants.MESSAGE_STATUS_FAIL);
                            if(msgHashMap.containsKey(seqNum+"")) {
                                msgHashMap.remove(seqNum+"");
                            }

                            if(timeHashMap.containsKey(seqNum+"")) {
                                timeHashMap.remove(seqNum+"");
                            }
                        }else{
                            if(msgHashMap.containsKey(seqNum+"")) {
                                msgHashMap.remove(seqNum+"");
                            }

                            if(timeHashMap.containsKey(seqNum+"")) {
                                timeHashMap.remove(seqNum+"");
                            }
                            newMessage.setMsgStatus(ChatDbConstants.MESSAGE_STATUS_SUCCESS);
                            newMessage.setMessageId(Long.valueOf(appPutInstantmessageack.getId()));
                            newMessage.setCreateTime((long) appPutInstantmessageack.getCreateTime());
                            newMessage.setUserId(String.valueOf(appPutInstantmessageack.getFrom()));
                        }
                        //---更新消息列表---//
                        SnsMessageRepository.insertOrUpdate(newMessage);

                        UtanLogcat.i("timeHashMap--1-->",timeHashMap.size()+"--"+msgHashMap.size());
                        EventBus.getDefault().post(newMessage);

                    } else if(message instanceof SocketProtobuf.APP_GETINSTANTMESSAGE2ACK){
                        ConnectionConstants.MSG_GETINSTANTMESSAGE = 0;

                        SocketProtobuf.APP_GETINSTANTMESSAGE2ACK appGetInstantmessageAck = (SocketProtobuf.APP_GETINSTANTMESSAGE2ACK) message;

                        UtanLogcat.i("msgicId--getAck-->",
                                appGetInstantmessageAck.getStatus()+"--"+appGetInstantmessageAck.getMessageList().size()+"--"+appGetInstantmessageAck.toString());

                        // A non-zero status recomputes lastId the same way as the connection timer
                        // and retries at once, with no delay or limit.
                        if(appGetInstantmessageAck.getStatus() != 0){//拉取信息失败
                            List<SnsMessage> list = MessageFunctionRepository.getSnsMessagesWithGroupId(ConnectionConstants.CUSTOMER_GROUPID);
                            if(list.size() > 0) {
                                lastId = Integer.parseInt(list.get(0).getMessageId() + "");//取最新一条消息的ID
                            }else{
                                lastId = 0;
                            }
                            mHandler.sendEmptyMessage(ConnectionConstants.SOCKET_GETINSTANTMESSAGE);
                        } else {
                            List<SocketProtobuf.INSTANTMESSAGEENTITY> instantMessageMsglist = appGetInstantmessageAck.getMessageList();
                            int i = 0;
                            for (SocketProtobuf.INSTANTMESSAGEENTITY instantMessageModel : instantMessageMsglist) {

                                UtanLogcat.i("msgicId--getAck--single--" + i++ + "-->", instantMessageModel.getId()+"");

                                SnsMessage newMessage ;
                                // Messages from the logged-in user come back as echoes: the local
                                // row is found by its appMsgId and updated, so no second copy is
                                // made. Only when none is found is a new row created with the
                                // server's appMsgId.
                                if(UtanSharedPreference.getData("user_id"   ,"").equals(instantMessageModel.getFrom()+"")){//回发过来的消息
                                    newMessage = MessageFunctionRepository.getSnsMessageWithAppMsgId(instantMessageModel.getAppMsgId());
                                    if(newMessage==null){
                                        newMessage = new SnsMessage();
                                        newMessage.setAppMsgId(instantMessageModel.getAppMsgId());
                                    }
                                }else{
                                    // Another user's message gets an appMsgId built from its
                                    // sender id and its server id.
                                    newMessage = new SnsMessage();
                                    newMessage.setAppMsgId(getAppMsgId(instantMessageModel.getFrom()+"",instantMessageModel.getId()+""));
                                }

                                newMessage.setGroupId(ConnectionConstants.CUSTOMER_GROUPID);
                                newMessage.setMsgType(instantMessageModel.getType());
                                newMessage.setMessageId(Long.valueOf(instantMessageModel.getId()));
                                newMessage.setUserId(String.valueOf(instantMessageModel.getFrom()));
                                newMessage.setContent(instantMessageModel.getContent());
                                // Only type 2 carries an audio duration; every other type stores a
                                // voice length of 0.
                                if(instantMessageModel.getType()==2){
                                    newMessage.setVoiceLength(Long.valueOf(instantMessageModel.getAudioDuration()));
                                }else{
                                    newMessage.setVoiceLength(Long.valueOf(0));
                                }
                                newMessage.setCreateTime((long) instantMessageModel.getCreateTime());
                                newMessage.setIsReadAudio(false);
                                newMessage.setMsgStatus(ChatDbConstants.MESSAGE_STATUS_SUCCESS);
                                newMessage.setDispayType(ChatDbConstants.DISPLAY_TYPE_WEB);
                                // Ownership is decided by comparing the stored user_id text with
                                // the sender id; for example, a stored "12" and a sender of 12
                                // give isOwn true.
                                if (newMessage.getUserId().toString().equals(UtanSharedPreference.getData("user_id", ""))) {
                                    UtanLogcat.i("setIsOwn--true-->",newMessage.getUserId());
                                    newMessage.setIsOwn(true);
                                }else{
                                    UtanLogcat.i("setIsOwn--false-->",newMessage.getUserId());
                                    newMessage.setIsOwn(false);
                                }

                            // The customer group's list row is loaded, or built with type 2, not
                            // hidden, not muted, 0 unread and no banner users when it does not
                            // exist yet.
                            GroupList groupList = GroupListRepository.getGroupListForId(newMessage.getGroupId());
                            if(groupList==null) {
                                groupList = new GroupList();
                                groupList.setGroupId(newMessage.getGroupId());
                                groupList.setCreateTime(System.currentTimeMillis() / 1000);
                                groupList.setType(2);
                                groupList.setIsHidden(false);
                                groupList.setIsMute(false);
                                groupList.setUnReadNum(0);
                                groupList.setBannerUsers("");
                            }
                            UtanLogcat.i("UnReadNum--3-->",groupList.getUnReadNum()+"--"+instantMessageModel.getContent());

                            SnsMessageRepository.insertOrUpdate(newMessage);

                                // The saved message is read back by its appMsgId before
                                // MessageUtils.updateGroupList updates the group row.
                                SnsMessage lastSnsMessage = MessageFunctionRepository.getSnsMessageWithAppMsgId(newMessage.getAppMsgId());
                                if (null != lastSnsMessage && lastSnsMessage.getAppMsgId() == newMessage.getAppMsgId()) {

                                    GroupListRepository.insertOrUpdate(MessageUtils.updateGroupList(UtanApplication.getApplication(),groupList, newMessage));
                                    UtanLogcat.i("UnReadNum--4-->",newMessage.getContent());
                                }

                                // One EventBus post is made for each pulled message, after it is
                                // stored.
                                EventBus.getDefault().post(newMessage);

                            }
                        }

                    } else if(message instanceof SocketProtobuf.APP_SYSTEMNOTIFICATION) {//系统推送

                        SocketProtobuf.APP_SYSTEMNOTIFICATION systemnotification = (SocketProtobuf.APP_SYSTEMNOTIFICATION) message;

                    } else if(message instanceof SocketProtobuf.APP_PUTCOMMENTACK){//发弹幕
                        // The ack is applied only while the stored key.video.chat.isIn flag is
                        // true. Otherwise the pending entries stay, and the refresh timer later
                        // flags the comment failed with isSuccess 2.
                        ConnectionConstants.MSG_PUTCOMMENT = 0;
                        SocketProtobuf.APP_PUTCOMMENTACK appPutcommentack = (SocketProtobuf.APP_PUTCOMMENTACK)message;
                        if(UtanSharedPreference.getData("key.video.chat.isIn", false)){
                            UtanLogcat.i( "发送弹幕--seqNum--2-->",seqNum+"--"+appPutcommentack.getErrorCode() );
                            BarrageGroupChatModel barrageGroupChatModel = ParseCommentManager.commentMap.get(String.valueOf(seqNum));
                            String appMsgId = barrageGroupChatModel.getAppMsgId();
                            switch (appPutcommentack.getErrorCode()){
                                case 0://成功
                                    String message1 = appPutcommentack.getComment();
                                    // On success, the model is rebuilt from the comment string the
                                    // server returned, and the local appMsgId is copied over so
                                    // subscribers can match it to the comment they sent.
                                    barrageGroupChatModel = ParseCommentManager.getCommentModel(message1);

                                    barrageGroupChatModel.setAppMsgId(appMsgId);
                                    barrageGroupChatModel.setIsSuccess(0);
                                    // minLastId and maxLastId track the smallest and the largest
                                    // barrage id seen, with 0 meaning unset. Example: min 0 and id
                                    // 40 give min 40; a later id 35 gives min 35, and max stays
                                    // 40.
                                    if(ConnectionConstants.minLastId==0){
                                        ConnectionConstants.minLastId = Integer.parseInt(barrageGroupChatModel.getId());
                                    }else{
                                        if(ConnectionConstants.minLastId>Integer.parseInt(barrageGroupChatModel.getId()))
                                            ConnectionConstants.minLastId = Integer.parseInt(barrageGroupChatModel.getId());
                                    }
                                    if(ConnectionConstants.maxLastId==0){
                                        ConnectionConstants.maxLastId = Integer.parseInt(barrageGroupChatModel.getId());
                                    }else{
                                        if(ConnectionConstants.maxLastId<Integer.parseInt(barrageGroupChatModel.getId()))
                                            ConnectionConstants.maxLastId = Integer.parseInt(barrageGroupChatModel.getId());
                                    }
                                    break;
                                default:
                                    barrageGroupChatModel.setIsSuccess(2);
                                    break;
                            }

                            // The ack event is posted for both outcomes, and then the seqNum is
                            // removed from both maps so the refresh timer does not expire it
                            // later.
                            SendCommentAckEvent sendCommentAckEvent = new SendCommentAckEvent();
                            sendCommentAckEvent.setBarrageGroupChatModel(barrageGroupChatModel);
                            UtanLogcat.i("弹幕--appPutcommentack--barrageGroupChatModel-->",seqNum+"--"+barrageGroupChatModel.toString());
                            EventBus.getDefault().post(sendCommentAckEvent);

                            if(ParseCommentManager.commentMap.containsKey(String.valueOf(seqNum))) {
                                ParseCommentManager.commentMap.remove(String.valueOf(seqNum));
                            }

                            if(ParseCommentManager.commentTimeMap.containsKey(String.valueOf(seqNum))) {
                                ParseCommentManager.commentTimeMap.remove(String.valueOf(seqNum));
                            }
                        }

                    }else if(message instanceof SocketProtobuf.APP_GETCOMMENTACK){
                        // The ack is applied only while key.video.chat.isIn is true; otherwise the
                        // pull stays pending and the connection timer re-sends it.
                        ConnectionConstants.MSG_GETCOMMENT = 0;
                        SocketProtobuf.APP_GETCOMMENTACK appGetcommentack = (SocketProtobuf.APP_GETCOMMENTACK)message;
                        UtanLogcat.i( "弹幕--评论--GetLastestCommentEvent--appGetcommentack-->",seqNum+"--"+appGetcommentack.getErrorCode() +"--"+appGetcommentack.getCommentCount());
                        if(UtanSharedPreference.getData("key.video.chat.isIn", false)) {
                            switch (appGetcommentack.getErrorCode()) {
                                case 0://成功
                                    List<String> barrageGroupChatList = appGetcommentack.getCommentList();
                                    List<BarrageGroupChatModel> barrageGroupChatModelList =  ParseCommentManager.getCommentModelList(barrageGroupChatList);
                                    if(barrageGroupChatModelList!=null&&barrageGroupChatModelList.size()>0){
                                        // Type 0 posts the comments in list order, and type 1
                                        // posts them last to first; for example, [a, b, c] is
                                        // posted as c, b, a. Models for which barrageEquals
                                        // returns true are skipped. Other types post nothing, but
                                        // the pending entries are still cleared below.
                                        switch (appGetcommentack.getType()){
                                            case 0:
                                                for (BarrageGroupChatModel barrageGroupChatModel :barrageGroupChatModelList
                                                        ) {
                                                    if(!ParseCommentManager.barrageEquals(barrageGroupChatModel)){
                                                        GetCommentAckEvent getCommentAckEvent = new GetCommentAckEvent();
                                                        getCommentAckEvent.setType(appGetcommentack.getType()) ;
                                                        barrageGroupChatModel.setIsSuccess(0);
                                                        barrageGroupChatModel.setAppMsgId("");
                                                        getCommentAckEvent.setBarrageGroupChatModel(barrageGroupChatModel);
                                                        EventBus.getDefault().post(getCommentAckEvent);

                                                        // The same min and max id tracking as the
                                                        // put-comment ack, applied to each comment that is
                                                        // posted.
                                                        if(ConnectionConstants.minLastId==0){
                                                            ConnectionConstants.minLastId = Integer.parseInt(barrageGroupChatModel.getId());
                                                        }else{
                                                            if(ConnectionConstants.minLastId>Integer.parseInt(barrageGroupChatModel.getId()))
                                                                ConnectionConstants.minLastId = Integer.parseInt(barrageGroupChatModel.getId());
                                                        }
                                                        if(ConnectionConstants.maxLastId==0){
                                                            ConnectionConstants.maxLastId = Integer.parseInt(barrageGroupChatModel.getId());
                                                        }else{
                                                            if(ConnectionConstants.maxLastId<Integer.parseInt(barrageGroupChatModel.getId()))
                                                                ConnectionConstants.maxLastId = Integer.parseInt(barrageGroupChatModel.getId());
                                                        }
                                                    }
                                                }
                                                break;
                                            case 1:
                                                int length = barrageGroupChatModelList.size();
                                                for (int i1 = (length-1);i1>=0;i1--
                                                        ) {
                                                    BarrageGroupChatModel barrageGroupChatModel = barrageGroupChatModelList.get(i1);
                                                    if(!ParseCommentManager.barrageEquals(barrageGroupChatModel)){
                                                        GetCommentAckEvent getCommentAckEvent = new GetCommentAckEvent();
                                                        getCommentAckEvent.setType(appGetcommentack.getType()) ;
                                                        barrageGroupChatModel.setIsSuccess(0);
                                                        barrageGroupChatModel.setAppMsgId("");
                                                        getCommentAckEvent.setBarrageGroupChatModel(barrageGroupChatModel);
                                                        EventBus.getDefault().post(getCommentAckEvent);

                                                        if(ConnectionConstants.minLastId==0){
                                                            ConnectionConstants.minLastId = Integer.parseInt(barrageGroupChatModel.getId());
                                                        }else{
                                                            if(ConnectionConstants.minLastId>Integer.parseInt(barrageGroupChatModel.getId()))
                                                                ConnectionConstants.minLastId = Integer.parseInt(barrageGroupChatModel.getId());
                                                        }
                                                        if(ConnectionConstants.maxLastId==0){
                                                            ConnectionConstants.maxLastId = Integer.parseInt(barrageGroupChatModel.getId());
                                                        }else if(ConnectionConstants.maxLastId<Integer.parseInt(barrageGroupChatModel.getId())) {
                                                                ConnectionConstants.maxLastId = Integer.parseInt(barrageGroupChatModel.getId());
                                                        }
                                                    }
                                                }
                                                break;
                                        }

                                    }

                                    // A successful pull is dropped from getCommentMap,
                                    // getCommentTimeMap and commentKey, so the connection timer
                                    // stops re-sending it.
                                    if(ParseCommentManager.getCommentMap.containsKey(String.valueOf(seqNum))) {
                                        ParseCommentManager.getCommentMap.remove(String.valueOf(seqNum));
                                    }

                                    if(ParseCommentManager.getCommentTimeMap.containsKey(String.valueOf(seqNum))) {
                                        ParseCommentManager.getCommentTimeMap.remove(String.valueOf(seqNum));
                                    }

                                    if(ParseCommentManager.commentKey.contains(String.valueOf(seqNum))) {
                                        ParseCommentManager.commentKey.remove(String.valueOf(seqNum));
                                    }

                                    break;
                                default:
                                    // An error ack re-sends the same stored request through
                                    // getCommentChat and leaves its pending entries in place, so
                                    // errors keep producing retries.
                                    if(ParseCommentManager.getCommentMap!=null&&ParseCommentManager.getCommentMap.size()>0){
                                        getCommentChat(ParseCommentManager.getCommentMap.get(String.valueOf(seqNum)));
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
        });
    }

    private void stopTimer() {
        // Resets the miss counter and five of the stamps so a new watchdog does not act on a
        // previous connection's requests. MSG_GETCOMMENT and MSG_PUTCOMMENT are not reset here.
        ConnectionConstants.HEARTBEAT_FAIL_COUNT = 0;
        ConnectionConstants.MSG_AUTHEN = 0;
        ConnectionConstants.MSG_HEARTBEAT = 0;
        ConnectionConstants.MSG_GETINBOXINFO = 0;
        ConnectionConstants.MSG_PUTINSTANTMESSAGE = 0;
        ConnectionConstants.MSG_GETINSTANTMESSAGE = 0;

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mHomeKeyEventReceiver);
        // Drops every queued handler message, including the heartbeat and inbox chains and any
        // delayed reconnect, so none of them runs after the socket is closed below.
        mHandler.removeCallbacksAndMessages(null);

        // Sets isDup back to true, undoing a block left by SOCKET_DUPLICATECONNECTION.
        isDup = true;

        if(mRefreshTimer!=null){
            mRefreshTimer.cancel();
            mRefreshTimer = null;
        }

        if (mRefreshTimerTask!=null){

            mRefreshTimerTask.cancel();
            mRefreshTimerTask = null;
        }
        stopTimer();
        SocketConnectionManager.closeSocket("SocketMessagePingService----后台服务停止");
        // Pending comment state lives in static ParseCommentManager fields, so it is cleared
        // explicitly; otherwise it would outlive this service instance.
        ParseCommentManager.clearCommentList();
    }

    /**
     * Called by EventBus on the main thread, because of the onEventMainThread name. Each send
     * branch bumps seqNum and records the request under the new value before the handler sends it,
     * so the ack carrying that seqNum can find it.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof SendInstantMsgEvent) {//发送聊天消息
            SendInstantMsgEvent sendInstantMsgEvent = (SendInstantMsgEvent) event;
            InstantMessageModel instantMessageModel = sendInstantMsgEvent.getInstantMessageModel();
            if (instantMessageModel != null) {
                UtanLogcat.i("InstantMessageModel--send--msg--131-->",instantMessageModel.toString());
                SendSocketMessage.seqNum++;//表示发包次数
                if(msgHashMap==null){
                    msgHashMap = new ConcurrentHashMap<>();
                }

                // Keys are the seqNum as text; for example, a counter at 41 becomes 42, the
                // message is stored under "42", and the put ack for seqNum 42 finds it.
                msgHashMap.put(SendSocketMessage.seqNum+"", instantMessageModel);
                if(timeHashMap==null){
                    timeHashMap = new ConcurrentHashMap<>();
                }

                timeHashMap.put(SendSocketMessage.seqNum+"",(System.currentTimeMillis()/1000)+"");

                // The handler message runs after this method returns, on the same main thread, so
                // both map entries already exist when the packet is sent.
                sendInstantMsg(instantMessageModel);
            }
        } else if (event instanceof SendCommentEvent) {//发送弹幕消息
            SendCommentEvent sendCommentEvent = (SendCommentEvent) event;
            BarrageGroupChatModel barrageGroupChatModel = sendCommentEvent.getBarrageGroupChatModel();
            if (barrageGroupChatModel != null) {
                SendSocketMessage.seqNum++;//表示发包次数
                UtanLogcat.i("发送弹幕--seqNum--1-->",SendSocketMessage.seqNum+"");
                // The pending entry and its time in seconds are stored before sending, which gives
                // the refresh timer's 30-second expiry something to check.
                ParseCommentManager.commentMap.put(String.valueOf(SendSocketMessage.seqNum),barrageGroupChatModel);
                ParseCommentManager.commentTimeMap.put(String.valueOf(SendSocketMessage.seqNum),String.valueOf(System.currentTimeMillis()/1000));

                sendComment(barrageGroupChatModel);
            }
        } else if (event instanceof GetLastestCommentEvent) {//更新聊天
            GetLastestCommentEvent getLastestComment = (GetLastestCommentEvent) event;
            GetBarrageChatModel getBarrageChatModel = getLastestComment.getGetBarrageChatModel();
            if (getBarrageChatModel != null) {
                SendSocketMessage.seqNum++;//表示发包次数
                UtanLogcat.i("弹幕--评论--GetLastestCommentEvent-->",SendSocketMessage.seqNum+"--"+getBarrageChatModel.toString());
                // Queuing the request before the puts below is harmless, because the handler runs
                // it later on this same thread, after all three entries are recorded.
                getCommentChat(getBarrageChatModel);
                ParseCommentManager.getCommentMap.put(String.valueOf(SendSocketMessage.seqNum),getBarrageChatModel);
                ParseCommentManager.getCommentTimeMap.put(String.valueOf(SendSocketMessage.seqNum),String.valueOf(System.currentTimeMillis()/1000));
                // commentKey keeps the order in which pulls were requested; the connection timer
                // re-sends the first one that is still pending.
                ParseCommentManager.commentKey.add(String.valueOf(SendSocketMessage.seqNum));
            }
        }else if(event instanceof SocketRestartEvent){
            // An external restart request uses code 101 and runs immediately, but it is still
            // skipped while an earlier restart is pending.
            sendRestartConnectMessage(0, 101);
        }
    }

    /**
     * Hands the model to mHandler so the send happens in the SOCKET_PUTINSTANTMESSAGE case on the
     * main thread.
     */
    private void sendInstantMsg(InstantMessageModel model){
        UtanLogcat.i("InstantMessageModel--send--msg--132-->",model.toString());
        Message msg = new Message();
        msg.what = ConnectionConstants.SOCKET_PUTINSTANTMESSAGE;
        msg.obj = model;
        mHandler.sendMessage(msg);
    }

    /**
     * Hands the barrage model to mHandler, which sends it in the SOCKET_PUTCOMMENT case.
     */
    private void sendComment(BarrageGroupChatModel model){
        Message msg = new Message();
        msg.what = ConnectionConstants.SOCKET_PUTCOMMENT;
        msg.obj = model;
        mHandler.sendMessage(msg);
    }

    /**
     * Called from the main thread, the timer thread and the reader thread. Handler.sendMessage can
     * be called from any thread, so all these pulls end up in the SOCKET_GETCOMMENT case on the
     * main thread.
     */
    public void getCommentChat(GetBarrageChatModel getBarrageChatModel){
        Message msg = new Message();
        msg.what = ConnectionConstants.SOCKET_GETCOMMENT;
        msg.obj = getBarrageChatModel;
        mHandler.sendMessage(msg);
    }
}
