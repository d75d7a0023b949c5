/*
 * Lets the user choose a video, audio or image through the system picker, copies the chosen
 * content into the app's cache directory and opens Preview_Video_A on that copy. Each pick button
 * calls pickfile with its MIME filter and request code. onActivityResult then settles the media
 * kind and builds a unique cache file name through getfilename. It streams the bytes across and
 * hands the absolute path and the kind to the preview screen, then finishes itself.
 */
package com.welnotix.incusquiz.Video_Recording;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welnotix.incusquiz.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a video, audio or image file (this host has no camera to record with), copies it into the
 * cache folder and hands its path to Preview_Video_A with the matching "types".
 */
public class Video_Recoder_A extends AppCompatActivity {

    /**
     * These request codes only come into play when the picked content reports no MIME type, as the
     * fallback in onActivityResult; otherwise the result is handled the same whichever picker
     * returned it.
     */
    private static final int PICK_VIDEO = 201;
    private static final int PICK_AUDIO = 202;
    private static final int PICK_IMAGE = 203;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        setContentView(R.layout.activity_video_recoder_a);

        ImageView ic_back = findViewById(R.id.ic_back);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Video_Recoder_A.this.onBackPressed();
            }
        });

        TextView tv_pick_video = findViewById(R.id.tv_pick_video);
        TextView tv_pick_audio = findViewById(R.id.tv_pick_audio);
        TextView tv_pick_image = findViewById(R.id.tv_pick_image);

        tv_pick_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickfile("video/*", PICK_VIDEO);
            }
        });
        tv_pick_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickfile("audio/*", PICK_AUDIO);
            }
        });
        tv_pick_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickfile("image/*", PICK_IMAGE);
            }
        });
    }

    private void pickfile(String mimetype, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream, which the
        // copy loop in onActivityResult depends on.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimetype);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a URI ends here and leaves this screen open.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            Uri uri = data.getData();
            // The picked content's own type decides; without one, the button that was tapped does.
            String mimetype = getContentResolver().getType(uri);
            if (mimetype == null) {
                mimetype = requestCode == PICK_AUDIO ? "audio/*" : requestCode == PICK_IMAGE ? "image/*" : "video/*";
            }
            // Anything that is neither audio nor image falls back to "video"; for example
            // "audio/mpeg" gives "audio", while "application/octet-stream" gives "video".
            String types = "video";
            if (mimetype.startsWith("audio")) {
                types = "audio";
            } else if (mimetype.startsWith("image")) {
                types = "image";
            }

            // Preview_Video_A takes a file path, so the content is copied into the cache folder.
            File file = new File(getCacheDir(), System.currentTimeMillis() + "_" + getfilename(uri, types));
            // The cache file name created just above starts with the current time in milliseconds,
            // so picking the same item twice makes two copies instead of one overwriting the
            // other.
            try (InputStream inputStream = getContentResolver().openInputStream(uri);
                 OutputStream outputStream = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 at end of stream, and only the count actually read is written,
                // so the last partial buffer adds no stray bytes.
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
            }

            Intent intent = new Intent(Video_Recoder_A.this, Preview_Video_A.class);
            intent.putExtra("video_url", file.getAbsolutePath());
            intent.putExtra("types", types);
            startActivity(intent);
            // Passing 0, 0 switches to the preview without an animation, and finish() takes this
            // picker off the back stack so going back from the preview skips it.
            overridePendingTransition(0, 0);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The content's display name, else the last path segment, else the type.
     */
    private String getfilename(Uri uri, String types) {
        String name = null;
        Cursor cursor = null;
        try {
            // Only the display-name column is requested; if the query throws, it is logged and the
            // fallbacks below take over.
            cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (name == null || name.length() == 0) {
            name = uri.getLastPathSegment();
        }
        if (name == null || name.length() == 0) {
            name = types;
        }
        // A slash would put the copy in a subfolder of the cache directory, so slashes and colons
        // become underscores; for example "primary:Movies/clip.mp4" becomes
        // "primary_Movies_clip.mp4".
        return name.replace("/", "_").replace(":", "_");
    }
}
