/*
 * Extends the platform MediaController with a full-screen toggle button placed in its top-right
 * corner. The button's icon and target state come from the hosting activity's "fullScreenInd"
 * extra. A tap starts SampleQuiz with that flag flipped and the two URLs passed in at
 * construction. The context must be an Activity, because it is cast to one both to read the intent
 * and to start the next screen.
 */
package com.welnotix.incusquiz.displays;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;

import com.welnotix.incusquiz.R;

public class FullScreenMediaController extends MediaController {

        private ImageButton fullScreen;
        private String isFullScreen;
        private String vimeourl = "";
        private String videourl = "";
        public FullScreenMediaController(Context context, String vimeourl, String videourl) {
            super(context);
            this.vimeourl = vimeourl;
            this.videourl = videourl;
        }

        @Override
        public void setAnchorView(View view) {
            super.setAnchorView(view);

            // A new button is created and added on each call to setAnchorView.
            fullScreen = new ImageButton(super.getContext());

            // FrameLayout.LayoutParams takes pixels, so the size and margins are raw pixels, not
            // dp.
            int fullScreenWidth = 48;
            int fullScreenHeight = 48;
            FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(fullScreenWidth, fullScreenHeight);
            fullScreenParams.gravity = Gravity.RIGHT;
            fullScreenParams.topMargin = 35;
            fullScreenParams.rightMargin = 80;

            addView(fullScreen, fullScreenParams);

            // "y" means the current screen is already full screen, which shows the exit icon; null
            // or any other value shows the enter icon.
            isFullScreen = ((Activity) getContext()).getIntent().getStringExtra("fullScreenInd");

            if ("y".equals(isFullScreen)) {
                fullScreen.setImageResource(R.drawable.ic_fullscreen_exit_white_48dp);
            } else {
                fullScreen.setImageResource(R.drawable.ic_fullscreen_white_48dp);
            }

            fullScreen.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), SampleQuiz.class);
                    // Flips the flag: "y" becomes "", and anything else, including null, becomes
                    // "y". Both URLs are forwarded so the next screen can reload the same video.
                    if ("y".equals(isFullScreen)) {
                        intent.putExtra("fullScreenInd", "");
                    } else {
                        intent.putExtra("fullScreenInd", "y");
                    }
                    intent.putExtra("vimeourl",vimeourl);
                    intent.putExtra("videourl",videourl);
                    ((Activity) getContext()).startActivity(intent);
                }
            });
        }

}
