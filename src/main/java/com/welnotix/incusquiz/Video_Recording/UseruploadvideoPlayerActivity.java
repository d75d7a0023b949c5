/*
 * Plays one video in a player screen. The video comes either from a Vimeo id, which is resolved to
 * a file link through the Vimeo API, or from a direct URL that is played at once. The Vimeo id
 * takes precedence when both extras are given, and nothing plays when both are empty. Each branch
 * prepares the player the same way: release, toggle the cache, set the URL, then start. A back
 * press releases the player before the screen closes.
 */
package com.welnotix.incusquiz.Video_Recording;

import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.tiktokvideos.BaseActivity;
import com.welnotix.incusquiz.tiktokvideos.VideoView;
import com.welnotix.incusquiz.tiktokvideos.exoplayers.ExoMediaSourceHelper;
import com.welnotix.incusquiz.tiktokvideos.exoplayers.ExoVideoView;
import com.welnotix.incusquiz.tiktokvideos.exoplayers.StandardVideoController;
import com.vimeo.networking.Configuration;
import com.vimeo.networking.GsonDeserializer;
import com.vimeo.networking.Vimeo;
import com.vimeo.networking.VimeoClient;
import com.vimeo.networking.callbacks.ModelCallback;
import com.vimeo.networking.model.Video;
import com.vimeo.networking.model.VideoFile;
import com.vimeo.networking.model.error.VimeoError;

import java.util.ArrayList;

public class UseruploadvideoPlayerActivity extends BaseActivity<ExoVideoView> {
    /**
     * The empty defaults keep the length checks below from seeing null when the intent has no
     * extras or lacks a key.
     */
    String vimeourl="",videourl="",video_id;
    private ExoMediaSourceHelper mHelper;

    @Override
    protected void initView() {
        super.initView();
        // Each extra replaces its default only when present, so a missing key leaves the empty
        // string in place.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("vimeourl") != null)
                vimeourl = getIntent().getExtras().getString("vimeourl");
            if (getIntent().getExtras().getString("videourl") != null)
                videourl = getIntent().getExtras().getString("videourl");
            if (getIntent().getExtras().getString("video_id") != null)
                video_id = getIntent().getExtras().getString("video_id");
        }
        // The view must be bound and given its controller before either branch below calls release
        // or start on it.
        mVideoView = findViewById(R.id.vv);
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent("custom exo", false);
        mVideoView.setVideoController(controller);
        mHelper = ExoMediaSourceHelper.getInstance(this);
        // This branch is chosen over the direct URL whenever a Vimeo id was passed, even if a URL
        // was passed too.
        if(vimeourl.length()!=0){
            Configuration.Builder builder = new Configuration.Builder(
                    "YOUR_CLIENT_ID",              // Your client identifier
                    "YOUR_CLIENT_SECRET",          // Your client secret
                    "public private video_files"); // Your requested scopes
            // Access token used for the API requests
            builder.setAccessToken("YOUR_ACCESS_TOKEN");

            /**
             * Optionally set the GsonDeserializer, used to convert the webservice responses
             * into Java domain objects
             */
            builder.setGsonDeserializer(new GsonDeserializer());

            /**
             * Override the default base URL
             */
            builder.setBaseUrl("https://api.vimeo.com/");

            /**
             * Disable certificate pinning.
             */
            builder.enableCertPinning(false);

            /**
             * Directory where the API responses can be cached.
             */
            builder.setCacheDirectory(this.getCacheDir());

            /**
             * Enable verbose logging of the SDK
             */
            builder.setLogLevel(Vimeo.LogLevel.VERBOSE);
            /**
             * Initialize the VimeoClient singleton
             */
            VimeoClient.initialize(builder.build());

            // The id is used as a path segment relative to the base URL set above, so an id "123"
            // requests "videos/123".
            String connectionUrl = "videos/" + vimeourl;

            // The fetch is asynchronous, so the callback may run after the user has left, which
            // the check inside success handles.
            VimeoClient.getInstance().fetchNetworkContent
                    (connectionUrl, new ModelCallback<Video>(Video.class) {
                        @Override
                        public void success(Video video) {
                            ArrayList<VideoFile> pictures = video.files;
                            String streamUrl = "";
                            String originalStreamUrl = "";
                            // The fourth file rendition is the one played, or the last one when
                            // there are fewer. A screen left before the lookup ends plays nothing.
                            if (pictures == null || pictures.isEmpty() || isFinishing())
                                return;
                            // With six files, min(3, 5) picks index 3; with two files, min(3, 1)
                            // picks index 1.
                            streamUrl = pictures.get(Math.min(3, pictures.size() - 1)).getLink();
                            boolean isUrlWithHttp = streamUrl.contains("http://");
                            if (isUrlWithHttp)
                                streamUrl = streamUrl.replace("http://", "https://");
                            originalStreamUrl = streamUrl;
                            // These steps follow the same release, cache, set-URL, start order as
                            // the direct-URL branch, so both sources are prepared alike.
                            mVideoView.release();
                            mVideoView.setCacheEnabled(false);
                            mVideoView.setCacheEnabled(true);
                            mVideoView.setUrl(originalStreamUrl);
                            mVideoView.start();
                        }

                        @Override
                        public void failure(VimeoError error) {

                            // A failed lookup is only logged, so the player stays idle and the
                            // user sees no message.
                            error.printStackTrace();
                        }
                    });
        }
        else if(videourl.length()!=0) {
            mVideoView.release();
            mVideoView.setCacheEnabled(false);
            mVideoView.setCacheEnabled(true);
            mVideoView.setUrl(videourl);
            mVideoView.start();
        }
    }
    @Override
    public void onBackPressed() {
        // The null check covers a back press before initView has bound the view, and releasing
        // here stops playback before the activity finishes.
        if (mVideoView != null)
            mVideoView.release();
        super.onBackPressed();
    }

    @Override
    protected int getLayoutResId() {
        // This layout must contain the view with id vv, which initView looks up.
        return R.layout.activity_custom_exo_player;
    }
}
