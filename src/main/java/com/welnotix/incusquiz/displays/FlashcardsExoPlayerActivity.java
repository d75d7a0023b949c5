/*
 * Plays one video in the player screen supplied by BaseActivity. initView reads "vimeourl",
 * "videourl" and "video_id" from the intent and attaches a controller to the view with id vv. When
 * vimeourl is non-empty, it asks the Vimeo API for that video's file list, picks one file, forces
 * https and plays its link. Otherwise it plays videourl directly. Going back releases the player
 * before the screen closes.
 */
package com.welnotix.incusquiz.displays;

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

public class FlashcardsExoPlayerActivity extends BaseActivity<ExoVideoView> {

    private ExoMediaSourceHelper mHelper;
    String video_id;
    String vimeourl = "";
    String videourl = "";

    @Override
    protected void initView() {
        super.initView();
        // Only non-null extras overwrite the defaults, so vimeourl and videourl stay "" when
        // absent and their length checks below remain safe.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("vimeourl") != null)
            {
                vimeourl = getIntent().getExtras().getString("vimeourl");
            }
            if (getIntent().getExtras().getString("videourl") != null)
            {
                videourl = getIntent().getExtras().getString("videourl");
            }
            if (getIntent().getExtras().getString("video_id") != null)
            {
                video_id = getIntent().getExtras().getString("video_id");
            }
        }


        // The layout from getLayoutResId must contain a view with id vv that is a VideoView.
        mVideoView=(VideoView)findViewById(R.id.vv);
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent("custom exo", false);
        mVideoView.setVideoController(controller);
        mHelper = ExoMediaSourceHelper.getInstance(this);

        // vimeourl takes priority when both extras are given; when both are empty, nothing is
        // loaded.
        if(vimeourl.length()!=0) {

            // Sets the client credentials, the requested scopes, the API base URL and a response
            // cache in the app's cache directory.
            Configuration.Builder configBuilder = new Configuration.Builder("YOUR_VIMEO_CLIENT_ID","YOUR_VIMEO_CLIENT_SECRET",
                    "public private video_files")
                    .setAccessToken("YOUR_VIMEO_ACCESS_TOKEN")
                    .setGsonDeserializer(new GsonDeserializer())
                    .setBaseUrl("https://api.vimeo.com/")
                    .setCacheDirectory(getCacheDir());

            configBuilder.enableCertPinning(false);
            configBuilder.setLogLevel(Vimeo.LogLevel.VERBOSE);


            // The client is initialized with this configuration each time the screen opens, before
            // getInstance is used for the request.
            VimeoClient.initialize(configBuilder.build());
            // The extra is appended as a path segment, so a value of "123" requests "videos/123"
            // relative to the base URL.
            String url = "videos/" + vimeourl;
            VimeoClient.getInstance().fetchNetworkContent(url, new ModelCallback<Video>(Video.class) {
                @Override
                public void success(Video modelObject) {
                    ArrayList<VideoFile> videoFile = modelObject.files;
                    // A screen left before the lookup ends plays nothing.
                    if (videoFile != null && !isFinishing()) {
                        if (!videoFile.isEmpty()) {
                            // Takes the fourth file when there is one, otherwise the last. With 5
                            // files min(3, 4) gives index 3; with 2 files min(3, 1) gives index 1.
                            // The order is the order the API returned.
                            String firstsplitvimeobhtml = videoFile.get(Math.min(3, videoFile.size() - 1)).getLink();

                            String videourl = firstsplitvimeobhtml;
                            if(firstsplitvimeobhtml.contains("http://"))
                            {
                                videourl = firstsplitvimeobhtml.replace("http://","https://");
                            }

                            // Releasing first stops any earlier playback before the new URL is
                            // set. The cache ends up enabled.
                            mVideoView.release();
                            mVideoView.setCacheEnabled(false);

                            mVideoView.setCacheEnabled(true);
                            mVideoView.setUrl(videourl);
                            mVideoView.start();
                        }
                    }
                }

                @Override
                public void failure(VimeoError error) {
                    // A failed lookup is only printed; the player stays empty.
                    error.printStackTrace();
                }
            });
        }
        else if (videourl.length() != 0)
        {
            mVideoView.release();
            mVideoView.setCacheEnabled(false);
            mVideoView.setCacheEnabled(true);
            mVideoView.setUrl(videourl);
            mVideoView.start();
        }
    }

    @Override
    public void onBackPressed() {
        // Releases the player so playback and its resources stop before the activity closes.
        if (mVideoView != null)
            mVideoView.release();

        super.onBackPressed();

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.popup_video_fullscreen;
    }

}
