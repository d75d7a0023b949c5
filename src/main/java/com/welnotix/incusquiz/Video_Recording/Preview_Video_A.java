/*
 * Lets the user give a recorded or picked media file a title, an exam category and hashtags,
 * upload it to S3, and then register it with the backend. onCreate reads the path and media kind
 * from the intent, shows a thumbnail, wires up the tag chips and the submit button, and starts
 * loadproductlist to fill the category spinner. Submit checks the form and sends the file through
 * one of three upload methods that differ only in content type. On a completed transfer, each
 * builds the public object URL and hands it to loadaddcourse. showLoading opens the shared
 * progressDialog before an upload, and hideLoading closes it when the upload fails or the backend
 * replies.
 */
package com.welnotix.incusquiz.Video_Recording;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialog;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialogBuilder;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialogClickListener;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Preview_Video_A extends AppCompatActivity {

    /**
     * Local path or URI of the media, taken from the launching intent. It is both the Glide
     * preview source and the file handed to S3, whose name becomes the object key.
     */
    String video_url;
    /**
     * Media kind from the intent. Only "video" and "image" get a preview. At submit, "video" and
     * "audio" pick their own upload methods, and any other value, including "image", goes to the
     * image upload.
     */
    String types;
    /**
     * One dialog shared by the three uploads, showLoading, hideLoading and the progress callbacks,
     * so it shows the progress of one upload at a time.
     */
    public ProgressDialog progressDialog;
    FirebaseAuth mAuth;
    private Spinner sp_categories;
    /**
     * Entries for the spinner. Index 0 is the "Select Exam Category" placeholder, added before the
     * server entries, and the adapter holds this same list.
     */
    private ArrayList<String> categorylist;

    /**
     * Obtained once in onCreate and reused for every upload started from this screen.
     */
    TransferUtility transferUtility;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag and the status bar color need API 23; older devices keep their
        // default bars.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        setContentView(R.layout.create_video_upload_popup);
        // Must be set before any submit click, because the upload methods call it directly.
        transferUtility = AmazonUtil.getTransferUtility(Preview_Video_A.this);
        progressDialog = new ProgressDialog(Preview_Video_A.this);
        mAuth = FirebaseAuth.getInstance();

        // Each extra is copied only when present, so a missing extra leaves its field null.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("video_url") != null) {
                video_url = getIntent().getExtras().getString("video_url");
            }

            if (getIntent().getExtras().getString("types")!=null)
            {
                types = getIntent().getExtras().getString("types");
            }
        }

        try {
            final TextView tvSubmit = (TextView) findViewById(R.id.tv_submit_videos);
            final TextInputEditText et_video_titles = findViewById(R.id.et_video_titles);
            sp_categories = findViewById(R.id.sp_categories);
            categorylist = new ArrayList<>();

            ImageView ivdealCancel = (ImageView) findViewById(R.id.ivdealCancel);

            ivdealCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel opens the recorder screen as a new activity instead of finishing this
                    // one. The zero animation arguments suppress the transition.
                    Intent i = new Intent(Preview_Video_A.this, Video_Recoder_A.class);
                    startActivity(i);
                    overridePendingTransition(0, 0);
                }
            });

            ImageView ivGallery = (ImageView) findViewById(R.id.iv_video_gallery);
            // equalsIgnoreCase lets "Video" or "IMAGE" match too. For video, Glide decodes a frame
            // from the file, sized 150 by 150 and center-cropped; images load into the view
            // without resizing.
            if (types.equalsIgnoreCase("video"))
            {
                RequestOptions options = new RequestOptions().override(150, 150).centerCrop();
                Glide.with(this)
                        .load(video_url)
                        .apply(options)
                        .into(ivGallery);
            }
            else if (types.equalsIgnoreCase("image")){
                Glide.with(this).load(video_url).into(ivGallery);
            }


            final TextInputEditText et_tags_add = findViewById(R.id.et_tags_add);
            CardView cvAddTags = findViewById(R.id.cv_add_tags);
            final ChipGroup tag_group = findViewById(R.id.tag_group);
            // Tag texts in the order they were added, with duplicates kept. Submit serialises this
            // list, not the chips.
            final ArrayList tagList = new ArrayList<String>();
            cvAddTags.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty input only shows a toast. The text is not trimmed, so a single space
                    // counts as a tag.
                    if (et_tags_add.getText().toString().length() != 0) {
                        tagList.add(et_tags_add.getText().toString());
                        // Every chip is rebuilt from tagList on each add, so the group mirrors the
                        // list. For example, with tags "a" and "b" present, adding "c" creates
                        // three new chips.
                        tag_group.removeAllViews();
                        for (int i = 0; i < tagList.size(); i++) {
                            final String tagName = (String) tagList.get(i);
                            final Chip chip = new Chip(v.getContext());
                            chip.setTextAppearance(R.style.ChipTextAppearance);
                            int colorState = getResources().getColor(R.color.white);
                            chip.setBackgroundColor(colorState);
                            chip.setTextColor(getResources().getColor(R.color.black));
                            // Converts 10 dp to pixels for the screen density; at density 2.0 that
                            // gives 20 px on each side.
                            int txtPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                            chip.setPadding(txtPadding, txtPadding, txtPadding, txtPadding);
                            chip.setText(tagName);
                            chip.setCloseIconResource(R.drawable.close);
                            chip.setCloseIconEnabled(true);
                            chip.setOnCloseIconClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // List.remove(Object) drops only the first entry equal to this
                                    // text, so with duplicate tags each close removes one copy.
                                    tagList.remove(tagName);
                                    tag_group.removeView(chip);
                                }
                            });
                            tag_group.addView(chip);
                            et_tags_add.setText("");
                        }
                    } else {
                        Toast.makeText(Preview_Video_A.this, "please enter tags", Toast.LENGTH_LONG).show();
                    }
                }
            });


            // Called after the views are found, because its response handler writes to
            // sp_categories and categorylist.
            loadproductlist();

            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String titles = et_video_titles.getText().toString().trim();
                    JSONArray tagjson = new JSONArray();
                    for (int i = 0; i < tagList.size(); i++) {
                        tagjson.put((String) tagList.get(i));
                    }
                    // A null selection, from an empty or not yet filled spinner, is mapped to the
                    // placeholder text. It then fails the category check below, just as picking
                    // index 0 does.
                    String categories = sp_categories.getSelectedItem() == null ? "Select Exam Category" : sp_categories.getSelectedItem().toString();


                    // The checks run in order (media, then title, then category) and stop at the
                    // first failure, so only one alert is shown.
                    if (video_url == null || video_url.length() == 0) {
                        showpopvalidation("Please select video");
                    } else if (titles.length() == 0) {
                        showpopvalidation("Please enter video title");
                    }
                    else if (categories.equalsIgnoreCase("Select Exam Category")) {
                        showpopvalidation("Please select category");
                    } else {
                        // An upload starts only after all three checks pass. The chosen method
                        // gets the category name, not an id.
                        if (types.equalsIgnoreCase("video"))
                        {
                            uploadVideoTos3(video_url, titles, categories, tagjson);
                        }
                        else if (types.equalsIgnoreCase("audio")){
                            uploadaudioTos3(video_url, titles, categories, tagjson);
                        }
                        else {
                            uploadImageTos3(video_url, titles, categories, tagjson);
                        }
                    }


                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns a representative frame of the video, or null if the source cannot be opened or
     * decoded. The retriever is released in finally whether or not extraction succeeded.
     */
    public static Bitmap retriveVideoFrameFromVideo(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // This overload takes the path as a URL-style source, and the empty map means no extra
            // request headers are sent.
            mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (mediaMetadataRetriever != null) {
                try { mediaMetadataRetriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
            }
        }
        return bitmap;
    }


    /**
     * Renders plain TextViews for the category spinner. It holds the given list by reference, so
     * position i maps to entry i of categorylist.
     */
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
        private final Context activity;
        private List<String> asr;
        public CustomSpinnerAdapter(Context context, List<String> employes1) {
            asr = employes1;
            activity = context;
        }

        public int getCount() {
            return asr.size();
        }

        public Object getItem(int i) {
            return asr.get(i);
        }

        public long getItemId(int i) {
            // The position doubles as the id, since the entries are plain strings with no key of
            // their own.
            return (long) i;
        }


        @Override
        public View getDropDownView(int i, View view, ViewGroup viewgroup) {
            // A new TextView is built on each call and the recycled view is ignored. Padding is in
            // pixels and text size in sp: 18 for dropdown rows, 16 for the collapsed view.
            TextView txt = new TextView(Preview_Video_A.this);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(18);
            txt.setGravity(Gravity.CENTER_VERTICAL);
            txt.setText(asr.get(i));
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }

        public View getView(int i, View view, ViewGroup viewgroup) {
            TextView txt = new TextView(Preview_Video_A.this);
            // The collapsed spinner shows the selection centered, while dropdown rows are only
            // centered vertically.
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(16);
            txt.setText(asr.get(i));
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }

    }

    /**
     * Fetches the exam categories and fills the spinner. A progress dialog that cannot be
     * cancelled stays up until Volley reports success or failure.
     */
    private void loadproductlist() {
        try {
            JSONObject jsonParams = new JSONObject();
            final ProgressDialog progress = new ProgressDialog(Preview_Video_A.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();

            // Because the JSON body is not null, Volley sends this as a POST with "{}" as the
            // body.
            JsonObjectRequest jsonRequests = new JsonObjectRequest("https://quizbackend.example/examCategory/getAll", jsonParams, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (progress != null) {
                        progress.dismiss();
                        progress.cancel();
                    }
                    try {
                        // The placeholder goes first so it sits at position 0 and is the default
                        // selection; submit rejects it by its text.
                        categorylist.add("Select Exam Category");
                        JSONArray data = response.getJSONArray("examCategoryList");

                        for (int i = 0; i < data.length(); i++) {
                            JSONObject dataa = data.getJSONObject(i);
                            // The value is not used, but each entry must still carry "id" and
                            // "categoryName". A missing key throws JSONException, which ends the
                            // loop before the adapter is set, so the spinner stays empty.
                            dataa.getString("id");
                            String categoryName = dataa.getString("categoryName");

                            categorylist.add(categoryName);
                        }

                        // The adapter receives categorylist itself, not a copy.
                        List<String> plugsList2 = categorylist;
                        CustomSpinnerAdapter spinAdapter = new CustomSpinnerAdapter(Preview_Video_A.this, plugsList2);
                        sp_categories.setAdapter(spinAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the spinner gets no adapter, so every submit stops at the
                    // category alert.
                    error.printStackTrace();
                    if (progress != null) {
                        progress.dismiss();
                        progress.cancel();
                    }
                }
            }) {

                @Override
                public Map getHeaders() throws AuthFailureError {
                    Map headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };

            // First timeout 100 s, with one retry and backoff 1. Volley adds timeout times
            // multiplier on a retry, so the retry waits 200 s, about 300 s in all.
            int socketTimeout = 100000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
            jsonRequests.setRetryPolicy(policy);
            VolleySingleton.getInstance().getRequestQueue().add(jsonRequests);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Modal alert with a single OK button that only closes it. It shows the form validation
     * messages.
     */
    private void showpopvalidation(String Titlle) {
        try {
            new iOSDialogBuilder(this)
                    .setTitle("Alert")
                    .setSubtitle(Titlle)
                    .setCancelable(false)
                    .setPositiveListener("OK", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Resolves a document URI to a file path through the MediaStore images table. The document id
     * must contain a colon: "image:42" gives id "42", while an id with none makes split return one
     * element and index 1 throw.
     */
    private String getFilePathFromURI(Uri uri) {
        String id = DocumentsContract.getDocumentId(uri).split(":")[1];
        final String[] imageColumns = {MediaStore.Images.Media.DATA};
        final String imageOrderBy = null;
        // The query looks only at external images, so a document from another collection matches
        // no row.
        Uri fileUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;


        String selection = MediaStore.Images.Media._ID + "=?";

        Cursor imageCursor = getContentResolver().query(fileUri, imageColumns,
                selection, new String[]{id}, imageOrderBy);

        int columnindex = imageCursor.getColumnIndex(imageColumns[0]);
        String path = "";
        // With no matching row the method returns "". The cursor is closed before returning in
        // both cases.
        if (imageCursor.moveToFirst()) {
            path = imageCursor.getString(columnindex);

        }
        imageCursor.close();
        return path;
    }


    /**
     * Uploads the file as video/mp4, keyed by its bare name, with a public-read ACL. On completion
     * it registers the public URL with the backend through loadaddcourse.
     */
    private void uploadVideoTos3(final String videopath, final String video_title, final String exam_categories, final JSONArray TagArray) {
        if (videopath != null) {
            showLoading();
            final File file  = new File(videopath);

            ObjectMetadata objectMetadata = new ObjectMetadata();
            objectMetadata.setContentType("video/mp4");
            final String fileName = file.getName();

            // The key is only the file name, so two files with the same name map to the same
            // object.
            TransferObserver transferObserver = transferUtility.upload("incusquiz", fileName, file, objectMetadata, CannedAccessControlList.PublicRead);
            transferObserver.setTransferListener(new TransferListener() {

                @Override
                public void onStateChanged(int id, TransferState state) {
                    // Only COMPLETED triggers registration; every other state reported here is
                    // ignored.
                    if (state == com.amazonaws.mobileconnectors.s3.transferutility.TransferState.COMPLETED) {

                        // The share URL only acts as a non-empty check. The stored link is the
                        // fixed bucket host plus the file name, so ".../clip.mp4" becomes the host
                        // followed by "/clip.mp4".
                        String shareurl = S3Utils.generates3ShareUrl(getApplicationContext(), videopath);

                        if (!TextUtils.isEmpty(shareurl)) {
                            String StrUrl = "https://incusquiz.s3.ap-south-1.amazonaws.com/"+new File(videopath).getName();

                            System.out.println("finalurls"+StrUrl);
                            loadaddcourse(StrUrl,video_title,exam_categories,TagArray);
                        }
                    }
                }

                @Override
                public void onProgressChanged(int id, final long current, final long total) {
                    Log.d("Uploading ", String.format("onProgressChanged: %d, total: %d, current: %d", id, total, current));
                    // The float ratio is multiplied by 100 and rounded: 512 of 2048 bytes gives
                    // 25. A total of 0 gives NaN, which Math.round turns into 0.
                    final long percentage = Math.round((float) current / (float) total * 100);

                    // The update is posted to the UI thread because the dialog is a view and must
                    // be changed there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null) {
                                progressDialog.setTitle("Please wait..." + percentage + "%");
                                progressDialog.setProgress((int) percentage);
                            }
                        }
                    });
                }

                @Override
                public void onError(int id, Exception ex) {
                    // Closes the shared dialog so the user can try again; the form keeps its
                    // values.
                    hideLoading();
                    Toast.makeText(Preview_Video_A.this, "Upload failed, please try again", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, "Null Path", Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadaudioTos3(final String videopath, final String video_title, final String exam_categories, final JSONArray TagArray) {
        if (videopath != null) {
            showLoading();
            final File file  = new File(videopath);

            ObjectMetadata objectMetadata = new ObjectMetadata();
            objectMetadata.setContentType("audio/*");
            final String fileName = file.getName();

            TransferObserver transferObserver = transferUtility.upload("incusquiz", fileName, file, objectMetadata, CannedAccessControlList.PublicRead);
            transferObserver.setTransferListener(new TransferListener() {

                @Override
                public void onStateChanged(int id, TransferState state) {
                    if (state == com.amazonaws.mobileconnectors.s3.transferutility.TransferState.COMPLETED) {

                        // Same check as in the video upload. The link is rebuilt from the file
                        // name of videopath, which equals the uploaded key.
                        String shareurl = S3Utils.generates3ShareUrl(getApplicationContext(), videopath);

                        if (!TextUtils.isEmpty(shareurl)) {
                            String StrUrl = "https://incusquiz.s3.ap-south-1.amazonaws.com/"+new File(videopath).getName();

                            System.out.println("finalurls"+StrUrl);
                            loadaddcourse(StrUrl,video_title,exam_categories,TagArray);
                        }
                    }
                }

                @Override
                public void onProgressChanged(int id, final long current, final long total) {
                    Log.d("Uploading ", String.format("onProgressChanged: %d, total: %d, current: %d", id, total, current));
                    // Same rounding as in the video upload; 1 of 3 bytes gives 33.
                    final long percentage = Math.round((float) current / (float) total * 100);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null) {
                                progressDialog.setTitle("Please wait..." + percentage + "%");
                                progressDialog.setProgress((int) percentage);
                            }
                        }
                    });
                }

                @Override
                public void onError(int id, Exception ex) {
                    hideLoading();
                    Toast.makeText(Preview_Video_A.this, "Upload failed, please try again", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, "Null Path", Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadImageTos3(final String videopath, final String video_title, final String exam_categories, final JSONArray TagArray) {
        if (videopath != null) {
            showLoading();
            final File file  = new File(videopath);

            ObjectMetadata objectMetadata = new ObjectMetadata();
            objectMetadata.setContentType("image/*");
            final String fileName = file.getName();

            TransferObserver transferObserver = transferUtility.upload("incusquiz", fileName, file, objectMetadata, CannedAccessControlList.PublicRead);
            transferObserver.setTransferListener(new TransferListener() {

                @Override
                public void onStateChanged(int id, TransferState state) {
                    if (state == com.amazonaws.mobileconnectors.s3.transferutility.TransferState.COMPLETED) {

                        String shareurl = S3Utils.generates3ShareUrl(getApplicationContext(), videopath);

                        if (!TextUtils.isEmpty(shareurl)) {
                            // Uses the name of the captured file, which is the uploaded key.
                            String StrUrl = "https://incusquiz.s3.ap-south-1.amazonaws.com/"+file.getName();

                            System.out.println("finalurls"+StrUrl);
                            loadaddcourse(StrUrl,video_title,exam_categories,TagArray);
                        }
                    }
                }

                @Override
                public void onProgressChanged(int id, final long current, final long total) {
                    Log.d("Uploading ", String.format("onProgressChanged: %d, total: %d, current: %d", id, total, current));
                    // 999 of 1000 bytes gives 99.9, which rounds to 100.
                    final long percentage = Math.round((float) current / (float) total * 100);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null) {
                                progressDialog.setTitle("Please wait..." + percentage + "%");
                                progressDialog.setProgress((int) percentage);
                            }
                        }
                    });
                }

                @Override
                public void onError(int id, Exception ex) {
                    hideLoading();
                    Toast.makeText(Preview_Video_A.this, "Upload failed, please try again", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, "Null Path", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the dialog only when it is not already showing, so repeated calls do not stack
     * dialogs. The progress callbacks later add the percentage to the title.
     */
    private void showLoading() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setTitle("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Does nothing when the dialog is not showing, so the success, error and upload-failure paths
     * can all call it.
     */
    private void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Registers the uploaded media with the backend. It builds a JSON body from the form values,
     * the stored login id and the Firebase user, and on success shows a thank-you alert that leads
     * to UserUploadVideos.
     */
    private void loadaddcourse(String videopath, String video_title, String exam_categories, JSONArray TagArray) {

        try {
            JSONObject jsonParams = new JSONObject();
            // Reads the "Login" preferences in private mode (0). UserID defaults to "" when not
            // stored, and the Name value read here is not used.
            SharedPreferences sharedPreferences = Preview_Video_A.this.getSharedPreferences("Login", 0);
            sharedPreferences.getString("Name", "");
            final String userid = sharedPreferences.getString("UserID", "");

            // The uploader id, name and photo fields all come from the currently signed-in
            // Firebase account.
            FirebaseUser firebaseUser = mAuth.getCurrentUser();

            jsonParams.put("videoName", video_title);
            jsonParams.put("videoLink", videopath);
            jsonParams.put("uploadedBy", userid);
            jsonParams.put("uploaderFCMId", firebaseUser.getUid());
            jsonParams.put("uploaderName", firebaseUser.getDisplayName());
            jsonParams.put("uploaderPhotoUrl", firebaseUser.getPhotoUrl());
            // examId is filled with the display name of the category chosen in the spinner.
            jsonParams.put("examId", exam_categories);
            // Tags are sent as a JSON array of strings in the order added; the array is empty if
            // no tags were added.
            jsonParams.put("hashTags", TagArray);


            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://quizbackend.example/videos/Video", jsonParams, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The progress dialog closes before the alert opens, so the two never overlap.
                    hideLoading();
                    try {

                        new iOSDialogBuilder(Preview_Video_A.this)
                                .setTitle("Alert")
                                .setSubtitle("Thankq for uploading..")
                                .setCancelable(false)
                                .setPositiveListener("OK", new iOSDialogClickListener() {
                                    @Override
                                    public void onClick(iOSDialog dialog) {
                                        dialog.dismiss();
                                        // OK opens the user's uploads list as a new activity; this
                                        // screen is not finished.
                                        Intent i = new Intent(Preview_Video_A.this, UserUploadVideos.class);
                                        startActivity(i);
                                        overridePendingTransition(0, 0);
                                    }
                                })
                                .build().show();



                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure only the dialog is closed. No message is shown, and the file
                    // already on S3 stays there.
                    error.printStackTrace();

                    hideLoading();
                }
            }) {

                @Override
                public Map getHeaders() throws AuthFailureError {
                    Map headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };

            // Same retry policy as the category request: 100 s, then 200 s for the single retry.
            int socketTimeout = 100000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
            jsonRequest.setRetryPolicy(policy);
            VolleySingleton.getInstance().getRequestQueue().add(jsonRequest);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back is overridden without calling super, so instead of finishing, it opens the recorder
     * screen with no animation.
     */
    @Override
    public void onBackPressed() {
        Intent i =new Intent(Preview_Video_A.this,Video_Recoder_A.class);
        startActivity(i);
        overridePendingTransition(0,0);
    }

    private void loadcreatechapterspopup() {

    }


}
