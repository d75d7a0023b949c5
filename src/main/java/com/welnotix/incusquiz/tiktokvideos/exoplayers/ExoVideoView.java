/*
 * Implements VideoView's playback calls on an ExoPlayer that start creates lazily and renders onto
 * a SurfaceView kept as the bottom child. pause, resume and isPlaying do nothing until start has
 * run, and again after release. release discards the player, so the next start builds a new one.
 */
package com.welnotix.incusquiz.tiktokvideos.exoplayers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.google.android.exoplayer2.ExoPlayer;
import com.welnotix.incusquiz.tiktokvideos.VideoView;

/**
 * A VideoView that plays its URL with ExoPlayer on a SurfaceView.
 */
public class ExoVideoView extends VideoView {

    private SurfaceView mSurfaceView;
    private ExoPlayer mPlayer;

    public ExoVideoView(Context context) {
        super(context);
        init(context);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mSurfaceView = new SurfaceView(context);
        // Index 0 keeps the surface beneath any controller added later through setVideoController.
        addView(mSurfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void start() {
        // The player is built once and reused across starts.
        if (mPlayer == null) {
            mPlayer = new ExoPlayer.Builder(getContext()).build();
            mPlayer.setVideoSurfaceView(mSurfaceView);
        }
        // Each start replaces the media source and prepares again, so playback restarts from the
        // beginning even for the same URL.
        mPlayer.setMediaSource(ExoMediaSourceHelper.getInstance(getContext()).getMediaSource(mUrl));
        mPlayer.prepare();
        mPlayer.play();
    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    public void resume() {
        if (mPlayer != null) {
            mPlayer.play();
        }
    }

    @Override
    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public boolean isPlaying() {
        // playWhenReady stays true while buffering, so this reports playing before frames appear.
        // It turns false after pause.
        return mPlayer != null && mPlayer.getPlayWhenReady();
    }
}
