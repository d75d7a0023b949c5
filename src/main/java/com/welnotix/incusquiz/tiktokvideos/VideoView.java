/*
 * Abstract base for video views: it holds the URL, a cache flag and the overlaid
 * StandardVideoController, while subclasses implement start, pause, resume, release and isPlaying.
 * setVideoController links controller and view both ways, so taps on the controller can call back
 * into playback.
 */
package com.welnotix.incusquiz.tiktokvideos;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.welnotix.incusquiz.tiktokvideos.exoplayers.StandardVideoController;

/**
 * A view that plays one video URL, with a controller laid over it. Subclasses do the playing.
 */
public abstract class VideoView extends FrameLayout {

    protected String mUrl;
    protected boolean mCacheEnabled;
    protected StandardVideoController mController;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removes any previous controller first, so only one overlay exists. The new one is added
     * after the existing children and fills the view, so it draws above the video surface.
     */
    public void setVideoController(StandardVideoController controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        controller.setVideoView(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        // Only stored; it takes effect on the next start().
        mUrl = url;
    }

    public void setCacheEnabled(boolean enabled) {
        mCacheEnabled = enabled;
    }

    /** Starts playing the URL from the beginning. */
    public abstract void start();

    public abstract void pause();

    public abstract void resume();

    public abstract void release();

    public abstract boolean isPlaying();
}
