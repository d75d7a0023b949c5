/*
 * Overlay that a VideoView adopts through setVideoView. addDefaultControlComponent adds a title at
 * the top-left and makes any tap on the overlay toggle between pause and resume on that view.
 */
package com.welnotix.incusquiz.tiktokvideos.exoplayers;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welnotix.incusquiz.tiktokvideos.VideoView;

/**
 * Controls laid over a VideoView: a title, and a tap anywhere toggles play and pause.
 */
public class StandardVideoController extends FrameLayout {

    /**
     * Back-reference set by VideoView.setVideoController; it is null until then.
     */
    private VideoView mVideoView;

    public StandardVideoController(Context context) {
        super(context);
    }

    public void setVideoView(VideoView videoView) {
        mVideoView = videoView;
    }

    public void addDefaultControlComponent(String title, boolean isLive) {
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        // Converts 12 dp of padding to pixels, e.g. 36 px at density 3.0.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        // The listener covers the whole overlay, which fills the VideoView, so a tap anywhere
        // toggles. Calling this method again adds another title.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive before a view is attached are ignored.
                if (mVideoView == null) {
                    return;
                }
                // Uses resume rather than start, so a tap continues from the current position.
                // Before any start, resume does nothing in ExoVideoView.
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                } else {
                    mVideoView.resume();
                }
            }
        });
    }
}
