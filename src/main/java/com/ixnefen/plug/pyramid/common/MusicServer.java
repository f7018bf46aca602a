package com.ixnefen.plug.pyramid.common;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.ixnefen.app.sdk.utancommon.log.L;

import java.io.IOException;

/**
 * 音频播放服务：持有唯一的MediaPlayer，AudioPlayerLayout绑定后通过它播放、暂停、拖动
 */
public class MusicServer extends Service {

    /** 当前的播放器，服务未创建或已销毁时为null */
    public static MediaPlayer player;

    private final MusicBinder binder = new MusicBinder();

    public class MusicBinder extends Binder {
        public MusicServer getService() {
            return MusicServer.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    /**
     * 准备播放url（同步准备，返回后可读取时长）
     */
    public void initPlay(String url) {
        try {
            player.reset();
            player.setDataSource(url);
            player.prepare();
        } catch (IOException e) {
            L.e("音频播放:::initPlay失败 " + url + " " + e);
        }
    }

    public void play() {
        player.start();
    }

    public void pause() {
        if (player.isPlaying()) {
            player.pause();
        }
    }

    public static boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * @param time 毫秒数的字符串，如"60000"
     */
    public void seekTo(String time) {
        player.seekTo(Integer.parseInt(time));
    }
}
