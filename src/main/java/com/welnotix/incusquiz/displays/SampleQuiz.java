/*
 * Reads its intent extras once in onCreate. The full-screen flag is applied to the window before
 * the layout is inflated, both URLs go to the media controller, and playback starts at once only
 * when a video URL is present.
 */
package com.welnotix.incusquiz.displays;

import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.welnotix.incusquiz.R;

/**
 * Host of FullScreenMediaController: a VideoView playing the "videourl" extra. The controller's
 * button restarts this screen with "fullScreenInd" toggled; "y" hides the status bar.
 */
public class SampleQuiz extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comparing from the literal side means a missing extra reads as not full screen instead
        // of throwing.
        if ("y".equals(getIntent().getStringExtra("fullScreenInd"))) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.sample_quiz);

        String vimeourl = getIntent().getStringExtra("vimeourl");
        String videourl = getIntent().getStringExtra("videourl");

        VideoView videoView = findViewById(R.id.vv_sample_quiz);
        // Nulls become empty strings, so the controller always receives non-null URLs.
        FullScreenMediaController mediaController = new FullScreenMediaController(this,
                vimeourl == null ? "" : vimeourl, videourl == null ? "" : videourl);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        // vimeourl is never played here. With no videourl, the controller is still attached but
        // the view stays empty.
        if (videourl != null && videourl.length() != 0) {
            videoView.setVideoURI(Uri.parse(videourl));
            videoView.start();
        }
    }
}
