/*
 * Shows a compact player bar for a stream played by MusicServer and keeps it in step with that
 * service. Commands arrive as AudioInfoEvent messages on the main thread through EventBus, and
 * onEvent turns them into visibility changes, text updates, a rebind via bindService, or play,
 * pause, seek and stop calls. Binding is asynchronous, so musicServer stays null until
 * onServiceConnected runs, and every control path checks for that. A Handler loop re-reads the
 * position twice a second to redraw the progress text and the play/pause icon, and detaching the
 * view stops that loop, unregisters from EventBus and unbinds the service.
 */
package com.ixnefen.plug.pyramid.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.plug.pyramid.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioPlayerLayout extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private SimpleDraweeView audioImage;
    private TextView audioName;
    private TextView audioAuthor;
    private TextView audioProgress;
    private ImageView audioClose;
    private ImageView audioPlayBtn;
    private LinearLayout parent;
    /**
     * Total length shown after the slash in the progress text; it is set from the player's
     * duration once the service connects, and hide resets it to "0".
     */
    private String totalTime = "0";
    private MediaPlayer player;
    private MusicServer musicServer;
    private ServiceConnection connection;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, so redraws
     * run there. Each message redraws once and re-arms through refreshProgress, so the loop keeps
     * running whether or not audio is playing.
     */
    private final Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (musicServer != null && musicServer.isPlaying()) {
                //更新播放进度
                setAudioProgress(getStringTime(musicServer.getPlayer().getCurrentPosition()));
                audioPlayBtn.setImageResource(R.drawable.btn_pause_audio);
            } else {
                audioPlayBtn.setImageResource(R.drawable.btn_play_audio);
            }
            refreshProgress();
        }
    };

    public AudioPlayerLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AudioPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public AudioPlayerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        EventBus.getDefault().register(this);
        inflate(context,R.layout.audio_play,this);
        audioClose = (ImageView) findViewById(R.id.audioClose);
        audioProgress = (TextView) findViewById(R.id.audioProgress);
        audioAuthor = (TextView) findViewById(R.id.audioAuthor);
        audioName = (TextView) findViewById(R.id.audioName);
        audioPlayBtn = (ImageView) findViewById(R.id.audioPlayBtn);
        audioImage = (SimpleDraweeView) findViewById(R.id.audioImage);
        parent = (LinearLayout) findViewById(R.id.parent);
        initListener();
    }

    private void initListener() {
        audioClose.setOnClickListener(this);
        audioPlayBtn.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws on a second registration of the same subscriber, so this check is needed
        // when init registered the view and it was never detached. After a detach it registers
        // again, because onDetachedFromWindow unregistered it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Restarts the progress loop that the last detach cancelled, but only once a service has
        // been bound.
        if (musicServer != null) {
            refreshProgress();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        // Drops the pending update, so the loop ends and no redraw reaches a detached view.
        progressHandler.removeCallbacksAndMessages(null);
        if (connection != null) {
            context.unbindService(connection);
            // Cleared so that a later bindService does not unbind the same connection twice, which
            // Android rejects with an exception.
            connection = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * color is a color resource id, resolved through the resources, not a packed ARGB value.
     */
    public void setBackground(int color) {
        parent.setBackgroundColor(getResources().getColor(color));
    }

    public void setAudioImage(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            audioImage.setImageURI(Uri.parse(imageUrl));
        }
    }

    public void setAudioName(String audioName) {
        this.audioName.setText(audioName);
    }

    public void setAudioAuthor(String authorName) {
        this.audioAuthor.setText(authorName);
    }


    public void setTotalTime(String time) {
        totalTime = time;
    }

    public void setAudioProgress(String time) {
        // For time 00'12" and totalTime 03'40", this renders 00'12"/ in pink followed by 03'40" in
        // grey. totalTime must be set first, since the text uses whatever value it holds at this
        // moment.
        audioProgress.setText(Html.fromHtml("<font color=\"#FF407D\">" + time + "/</font>" + "<font color=\"#999\">" + totalTime + "</font>"));
    }

    public void show(String audioImageUrl, String audioName, String audioAuthorName,String totalTime,String currentProgress) {
        // Shows the pause icon because the bar is shown for audio that is playing; if it is not,
        // the progress loop corrects the icon on its next tick while it runs.
        audioPlayBtn.setImageResource(R.drawable.btn_pause_audio);
        setVisibility(VISIBLE);
        setAudioImage(audioImageUrl);
        setAudioName(audioName);
        setAudioAuthor(audioAuthorName);
        setTotalTime(totalTime);
        setAudioProgress(currentProgress);
    }

    public void hide() {
        audioPlayBtn.setImageResource(R.drawable.btn_play_audio);
        // setAudioImage ignores an empty URL, so the cover keeps its last image while the bar is
        // hidden.
        setAudioImage("");
        setAudioName("");
        setAudioAuthor("");
        setTotalTime("0");
        setAudioProgress("0");
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.audioClose) {
            hide();
            if (musicServer != null) {
                // Stops the player before the service. The binding made by bindService is kept, so
                // musicServer remains non-null after this.
                musicServer.getPlayer().stop();
                context.stopService(new Intent(context, MusicServer.class));
            }
        } else if (id == R.id.audioPlayBtn) {
            if (musicServer != null) {
                if (musicServer.isPlaying()) {
                    musicServer.pause();
                    audioPlayBtn.setImageResource(R.drawable.btn_play_audio);
                } else {
                    musicServer.play();
                    audioPlayBtn.setImageResource(R.drawable.btn_pause_audio);
                    // Re-arms the 500 ms loop at once, so the progress text resumes from the
                    // current position.
                    refreshProgress();
                }
            }
        }
    }

    public void bindService(final String url) {
        // Starting the service as well as binding it keeps it running after this view unbinds on
        // detach, since a started service lives until stopService.
        context.startService(new Intent(context, MusicServer.class));
        // Releases the previous binding so this layout holds at most one connection; the new one
        // replaces it in the field.
        if (connection != null) {
            context.unbindService(connection);
        }
        context.bindService(new Intent(context, MusicServer.class),
                connection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name,
                                                   IBinder service) {
                        MusicServer.MusicBinder musicBinder = (MusicServer.MusicBinder) service;
                        musicServer = musicBinder.getService();
                        player = musicServer.getPlayer();
                        musicServer.initPlay(url);
                        // The duration is read only after initPlay, so it comes from the player
                        // state that call leaves for the new url.
                        setTotalTime(getStringTime(player.getDuration()));
                        refreshProgress();
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {

                    }
                }, Context.BIND_AUTO_CREATE);
    }


    /**
     * Posts to the view's handler and re-arms every 500 ms until the view is detached. Each call
     * replaces the pending update, so only one loop runs.
     */
    private void refreshProgress() {
        progressHandler.removeMessages(0);
        progressHandler.sendMessageDelayed(new Message(), 500);

    }

    /**
     * Converts milliseconds to minutes and seconds, each padded to two digits. For example, 125000
     * ms gives second 125, then minute 2 and remainder 5, so the result is 02'05". Minutes are not
     * capped at 59, so 6000000 ms gives 100'00". Integer division truncates, so 59999 ms shows
     * 00'59".
     */
    private String getStringTime(int duration){
        int second = duration / 1000;
        int minute = second / 60;
        second = second % 60;
        String m;
        String s;
        if (minute < 10){
            m = "0"+minute +"'";
        }else {
            m = minute + "'";
        }
        if (second < 10){
            s = "0"+second +"\"";
        }else {
            s = second + "\"";
        }

        return  m + s;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AudioInfoEvent AudioInfoEvent) {
        L.d("音频播放:::onEvent  音频类型:::" + AudioInfoEvent.getAudioType()
                +  "\n  显示控制条:::" + AudioInfoEvent.isShow()
                + "\n  音频状态:::" +AudioInfoEvent.getAudioState()
                + "\n  音频封面:::" + AudioInfoEvent.getAudioImage()
                + "\n  音频名称:::" + AudioInfoEvent.getAudioName()
                + "\n  音频作者名称:::"+AudioInfoEvent.getAudioAuthorName()
                + "\n  音频链接:::" +AudioInfoEvent.getAudioUrl());
        // Type 0 events control the bar's visibility and, for state 0, its text; other types go
        // straight to rebinding and the state switch.
        if(AudioInfoEvent.getAudioType() == 0) {
            // The bar is shown only if playback is already running. A show request while paused
            // hides it. The service's player is read even before this view has bound to it.
            if (AudioInfoEvent.isShow() && MusicServer.isPlaying()){
                setVisibility(VISIBLE);
            }else{
                setVisibility(GONE);
            }
            // State 0 is the only state that also replaces the cover, name and author.
            if ( AudioInfoEvent.getAudioState() == 0) {
                setAudioImage( AudioInfoEvent.getAudioImage());
                setAudioName(AudioInfoEvent.getAudioName());
                setAudioAuthor(AudioInfoEvent.getAudioAuthorName());
            }
        }
        // A non-empty url always starts a fresh bind, even for the track already playing. Because
        // onServiceConnected arrives later, the switch below acts on the server bound earlier, or
        // on nothing for the first event.
        if(!TextUtils.isEmpty(AudioInfoEvent.getAudioUrl())){
            bindService(AudioInfoEvent.getAudioUrl());
        }
        // Values outside 0 to 4 match no case and do nothing; 0 and 2 both call play.
        switch (AudioInfoEvent.getAudioState()) {
            case 0:
                if (musicServer != null) {
                    musicServer.play();
                }
                break;
            case 1:
                if (musicServer != null) {
                    musicServer.pause();
                }
                break;
            case 2:
                if (musicServer != null) {
                    musicServer.play();
                }
                break;
            case 3:
                if (musicServer != null) {
                    // The event's time string goes to seekTo as is.
                    musicServer.seekTo(AudioInfoEvent.getAudioCurrentTime());
                }
                break;
            case 4:
                if (musicServer != null) {
                    // Stops playback and the started service but leaves the binding in place.
                    musicServer.getPlayer().stop();
                    context.stopService(new Intent(context, MusicServer.class));
                }
                break;
        }
    }
}
