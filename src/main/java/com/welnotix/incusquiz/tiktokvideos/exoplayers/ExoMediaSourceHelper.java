/*
 * Caches one DefaultMediaSourceFactory per application context. ExoVideoView.start uses it to
 * build a MediaSource for each URL.
 */
package com.welnotix.incusquiz.tiktokvideos.exoplayers;

import android.content.Context;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

/**
 * Turns a video URL into an ExoPlayer MediaSource.
 */
public class ExoMediaSourceHelper {

    private static ExoMediaSourceHelper sInstance;
    private final Context mAppContext;
    private final DefaultMediaSourceFactory mFactory;

    private ExoMediaSourceHelper(Context context) {
        mAppContext = context;
        mFactory = new DefaultMediaSourceFactory(new DefaultDataSource.Factory(context));
    }

    public static synchronized ExoMediaSourceHelper getInstance(Context context) {
        // Rebuilt when the application context differs from the cached one. Keeping the
        // application context rather than the caller's avoids holding on to an activity.
        if (sInstance == null || sInstance.mAppContext != context.getApplicationContext()) {
            sInstance = new ExoMediaSourceHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    public MediaSource getMediaSource(String url) {
        // Returns a new MediaSource on every call. DefaultDataSource handles http(s), file and
        // content URIs.
        return mFactory.createMediaSource(MediaItem.fromUri(url));
    }
}
