package com.android.player;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

/**
 * Stand-in for the video player view module the app used (not served by a package registry),
 * written from this app's callers, over android.widget.VideoView: set the source, then prepareAsync
 * plays it once prepared, looping and muted as set.
 */
public class VideoView extends android.widget.VideoView {
    private boolean loop;
    private boolean soundMute;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(player -> {
            player.setLooping(loop);
            if (soundMute) {
                player.setVolume(0f, 0f);
            }
        });
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setSoundMute(boolean soundMute) {
        this.soundMute = soundMute;
    }

    /**
     * How the picture fills the view; android.widget.VideoView always fits it, keeping its aspect
     * ratio, so every model shows the same.
     */
    public void setZoomModel(int zoomModel) {
    }

    public void setDataSource(String path) {
        setVideoURI(Uri.parse(path));
    }

    /** Playback starts as soon as the source is prepared. */
    public void prepareAsync() {
        start();
    }

    public void release() {
        stopPlayback();
    }
}
