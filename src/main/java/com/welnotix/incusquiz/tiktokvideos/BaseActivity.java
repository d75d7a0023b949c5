package com.welnotix.incusquiz.tiktokvideos;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the player screens: shows the subclass layout, lets it set up mVideoView in
 * initView(), and pauses, resumes and releases the player with the screen.
 */
public abstract class BaseActivity<T extends VideoView> extends AppCompatActivity {

    protected VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        initView();
    }

    protected void initView() {
    }

    protected abstract int getLayoutResId();

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
    }
}
