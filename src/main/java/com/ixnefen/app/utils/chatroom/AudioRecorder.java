package com.ixnefen.app.utils.chatroom;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 录制语音消息：麦克风录音存成AMR文件
 */
public class AudioRecorder {

    private final String mPath;
    private MediaRecorder mRecorder;

    public AudioRecorder(String path) {
        mPath = path;
    }

    public void start() throws IOException {
        File dir = new File(mPath).getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("Path to file could not be created.");
        }
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(mPath);
        mRecorder.prepare();
        mRecorder.start();
    }

    public void stop() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } finally {
                mRecorder.release();
                mRecorder = null;
            }
        }
    }

    /**
     * 上次调用以来的最大音量(0到32767)
     */
    public double getAmplitude() {
        return mRecorder != null ? mRecorder.getMaxAmplitude() : 0;
    }
}
