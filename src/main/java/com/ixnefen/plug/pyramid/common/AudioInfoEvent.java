/*
 * Carries one audio command or status update as an EventBus message, which
 * AudioPlayerLayout.onEvent receives on the main thread and turns into bar visibility, a rebind
 * when a URL is set, and a play, pause, seek or stop call. Every setter returns this, so an event
 * can be built and posted in one chained expression.
 */
package com.ixnefen.plug.pyramid.common;

public class AudioInfoEvent {
    private String audioId;

    private String audioName;

    private String audioAuthorName;

    private String audioImage;

    private String audioUrl;

    /**
     * Passed to MusicServer.seekTo as the raw string when the state is 3.
     */
    private String audioCurrentTime;

    private String audioDuration;

    /**
     * AudioPlayerLayout maps 0 and 2 to play, 1 to pause, 3 to seek, and 4 to stop plus ending the
     * service; other values trigger no playback call.
     */
    private int audioState;

    /**
     * Only type 0 lets the event change the bar's visibility and text.
     */
    private int audioType;

    private boolean isShow;

    public String getAudioId() {
        return audioId;
    }

    public AudioInfoEvent setAudioId(String audioId) {
        this.audioId = audioId;
        return this;
    }

    public String getAudioName() {
        return audioName;
    }

    public AudioInfoEvent setAudioName(String audioName) {
        this.audioName = audioName;
        return this;
    }

    public String getAudioAuthorName() {
        return audioAuthorName;
    }

    public AudioInfoEvent setAudioAuthorName(String audioAuthorName) {
        this.audioAuthorName = audioAuthorName;
        return this;
    }

    public String getAudioImage() {
        return audioImage;
    }

    public AudioInfoEvent setAudioImage(String audioImage) {
        this.audioImage = audioImage;
        return this;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public AudioInfoEvent setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
        return this;
    }

    public String getAudioCurrentTime() {
        return audioCurrentTime;
    }

    public AudioInfoEvent setAudioCurrentTime(String audioCurrentTime) {
        this.audioCurrentTime = audioCurrentTime;
        return this;
    }

    public String getAudioDuration() {
        return audioDuration;
    }

    public AudioInfoEvent setAudioDuration(String audioDuration) {
        this.audioDuration = audioDuration;
        return this;
    }

    public int getAudioState() {
        return audioState;
    }

    public AudioInfoEvent setAudioState(int audioState) {
        this.audioState = audioState;
        return this;
    }

    public int getAudioType() {
        return audioType;
    }

    public AudioInfoEvent setAudioType(int audioType) {
        this.audioType = audioType;
        return this;
    }

    public boolean isShow() {
        return isShow;
    }

    public AudioInfoEvent setShow(boolean show) {
        isShow = show;
        return this;
    }
}
