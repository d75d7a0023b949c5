/*
 * Activity that lists the live-class chapters of one course, named by the "CourseName" intent
 * extra, and lets the user create or edit them. The list comes from a getAll POST whose entries
 * are filtered by course on the device and shown through the inner ProductAdapter. A swipe refresh
 * or any successful add or update clears the adapter and reloads. Create and edit share one popup
 * layout: if an image was picked, it is first uploaded to Firebase Storage under a random UUID
 * name and the built download URL goes into the add or update request; otherwise the request is
 * sent at once. Picker results arrive in onActivityResult under two request codes that fill
 * separate URI fields, and pendingImageRequest remembers which code to reopen the picker with
 * after a permission grant.
 */
package com.welnotix.incusquiz.createlearning;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialog;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialogBuilder;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialogClickListener;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateLiveChapter extends AppCompatActivity {

    /**
     * Chapter list view; it gets a fresh ProductAdapter after each successful load.
     */
    RecyclerView rv_exams_list;
    TextView tv_chapters_title;
    /**
     * Set only when the intent carries a non-null "CourseName" extra, otherwise it stays null. It
     * is used both to filter the fetched chapters and as the "course" value in add and update
     * bodies.
     */
    String CourseName;
    /**
     * Stays null until the first list response parses, which is why every clear() call is guarded
     * by a null check.
     */
    ProductAdapter adapter;
    /**
     * Backing list handed to each new adapter as its live list, so adapter.clear() also empties
     * this list.
     */
    ArrayList<ProductGetter> examlist;
    SwipeRefreshLayout swipeContainer;
    /**
     * Both storage fields are reassigned at the start of every upload and are not read anywhere
     * else.
     */
    FirebaseStorage storage;
    StorageReference storageReference;
    FloatingActionButton btn_add_chapters;

    /**
     * Request code for a picker opened from the create popup; its result goes to selecteduri.
     */
    private static final int SELECT_IMAGE=123;
    /**
     * Request code for a picker opened from the edit popup; its result goes to selectedupdateuri.
     */
    private static final int SELECT_UPDATE_IMAGE=128;
    /**
     * Holds the request code to use once a permission request returns. Each picker click sets it
     * before requesting, so the picker reopened after a grant reports to the popup that asked for
     * it.
     */
    private int pendingImageRequest = SELECT_IMAGE;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public static final int RequestPermissionCode = 9;
    /**
     * Image picked in the create popup. It is reset only after a successful add, so a value picked
     * earlier and not yet used still applies to the next created chapter.
     */
    Uri selecteduri=null;
    /**
     * Image picked in the edit popup. It is reset only after a successful update.
     */
    Uri selectedupdateuri=null;
    /**
     * Points at the image view of the most recently built popup, so onActivityResult can show the
     * picked image there.
     */
    ImageView iv_chapter_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = CreateLiveChapter.this.getWindow();
        // Drops the translucent status bar and lets the window draw the bar background itself, so
        // the status-bar colour set below takes effect.
        window.clearFlags(WindowManager.LayoutParams. FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // setStatusBarColor exists only from API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.create_chapters);
        // Guards against a launch without extras; in that case CourseName stays null and no
        // fetched chapter matches it.
        if(getIntent().getExtras()!=null)
        {
            if(getIntent().getExtras().getString("CourseName")!=null)
            {
                CourseName=getIntent().getExtras().getString("CourseName");
            }
        }

        rv_exams_list=(RecyclerView)findViewById(R.id.rv_chapter_list);
        swipeContainer=(SwipeRefreshLayout)findViewById(R.id.swipeContainer);

        tv_chapters_title=(TextView)findViewById(R.id.tv_chapters_title);
        tv_chapters_title.setText("Liveclass Chapters");

        // Created before the first load so the parse step always has a list to clear and fill.
        examlist=new ArrayList<ProductGetter>();
        // Vertical, non-reversed layout: one chapter per row, top to bottom.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(CreateLiveChapter.this, LinearLayoutManager.VERTICAL, false);
        rv_exams_list.setLayoutManager(horizontalLayoutManager);


        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Empties the visible rows at once before the reload, so stale entries are not
                // shown while the request runs.
                if (adapter!=null)
                    adapter.clear();

                // loadquizlist turns the refresh spinner on itself and both of its listeners turn
                // it off.
                loadquizlist();
            }
        });

        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // First fetch as soon as the views exist; the list stays empty until the response arrives.
        loadquizlist();

        btn_add_chapters=(FloatingActionButton) findViewById(R.id.btn_add_chapters);
        btn_add_chapters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new popup; nothing from an earlier popup is reused except
                // selecteduri.
                loadcreatechapterspopup();
            }
        });

    }

    /**
     * Builds the full-screen create popup, wires its image picker and its submit button, and shows
     * it. Submit validates the title and description, closes the popup, then either uploads the
     * picked image first or sends the add request with an empty cover URL.
     */
    private void loadcreatechapterspopup() {

        try
        {
            // Using the full app theme instead of a dialog theme makes the popup cover the whole
            // screen, and the window flags below match the activity's transparent status bar.
            final Dialog popup_whatsinclude_dialog = new Dialog(this,R.style.AppTheme);
            Window include_window = popup_whatsinclude_dialog.getWindow();
            include_window.clearFlags(WindowManager.LayoutParams. FLAG_TRANSLUCENT_STATUS);
            include_window.addFlags(WindowManager.LayoutParams. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            include_window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                include_window.setStatusBarColor(Color.TRANSPARENT);
            }

            popup_whatsinclude_dialog.setContentView(R.layout.create_chapter_popup);

            TextInputEditText et_title=popup_whatsinclude_dialog.findViewById(R.id.et_title);
            LinearLayout ll_chapter_image=popup_whatsinclude_dialog.findViewById(R.id.ll_chapter_image);
            // Rebinds the shared field to this popup's image view, so a picked image is previewed
            // here and not in an older popup.
            iv_chapter_img=popup_whatsinclude_dialog.findViewById(R.id.iv_chapter_img);
            EditText et_chapter_description=popup_whatsinclude_dialog.findViewById(R.id.et_chapter_description);
            CheckBox cb_publish=popup_whatsinclude_dialog.findViewById(R.id.cb_publish);
            CheckBox cb_preview=popup_whatsinclude_dialog.findViewById(R.id.cb_preview);

            TextView tv_chapter_submit=popup_whatsinclude_dialog.findViewById(R.id.tv_chapter_submit);

            ll_chapter_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        // Below API 23 permissions are granted at install time, so the picker
                        // opens directly with the create request code.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, SELECT_IMAGE);
                        }
                        else {
                            // The picker opens only when all four permissions checked by
                            // CheckingPermissionIsEnabledOrNot are granted; otherwise the system
                            // prompt is shown first.
                            if (CheckingPermissionIsEnabledOrNot())
                            {
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, SELECT_IMAGE);
                            }
                            else {
                                // Stored before the request so onRequestPermissionsResult reopens
                                // the picker with the create code and the result lands in
                                // selecteduri.
                                pendingImageRequest = SELECT_IMAGE;
                                RequestMultiplePermission();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });



            tv_chapter_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Text is trimmed, so a title of only spaces counts as empty and fails
                    // validation.
                    String SubCourseName=et_title.getText().toString().trim();
                    SharedPreferences sharedPreferencesLOGIN=CreateLiveChapter.this.getSharedPreferences("Login",0);
                    // Both creator and modifier come from the same "Name" key of the "Login"
                    // preferences, and each falls back to an empty string when the key is missing.
                    String Createdby=sharedPreferencesLOGIN.getString("Name","");
                    String ModifiedBY=sharedPreferencesLOGIN.getString("Name","");
                    String COursedescription=et_chapter_description.getText().toString().trim();
                    boolean preview=cb_preview.isChecked();
                    boolean published=cb_publish.isChecked();

                    // The title is checked before the description, so with both empty only "Please
                    // enter Chapter title" is shown. On a failed check the popup stays open and
                    // keeps what was typed.
                    if(SubCourseName.length()!=0)
                    {
                        if(COursedescription.length()!=0)
                        {
                            // Dismissed only after both fields pass, before any network work
                            // starts; later failures are reported by showpopvalidation, not by
                            // reopening the popup.
                            popup_whatsinclude_dialog.dismiss();

                            // With a picked image the add request is sent from the upload success
                            // callback; without one it is sent now with an empty coverImage.
                            if(selecteduri!=null)
                            {
                                uploadfirebaseImage(selecteduri,SubCourseName,Createdby,COursedescription,ModifiedBY,preview,published);
                            }
                            else
                            {
                                loadaddcourse(SubCourseName,Createdby,COursedescription,ModifiedBY,preview,published,"");
                            }
                        }
                        else {
                            showpopvalidation("Please enter Chapter Description");
                        }
                    }
                    else
                    {
                        showpopvalidation("Please enter Chapter title");
                    }

                }
            });
            popup_whatsinclude_dialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the picked image and, only on success, creates the chapter with the image's download
     * URL. A progress dialog shows the percentage until the upload succeeds or fails. A null
     * filePath does nothing, no dialog and no request, though the create submit only calls this
     * with a non-null URI.
     */
    private void uploadfirebaseImage(Uri filePath, final String chaptername, final String createdby, final String chapterdescription, final String modifiedby, final boolean ischapterpreview, final boolean publised) {

        if(filePath != null)
        {

            final ProgressDialog progressDialog = new ProgressDialog(CreateLiveChapter.this);
            progressDialog.setTitle("Uploading...");
            progressDialog.show();

            storage = FirebaseStorage.getInstance();
            storageReference = storage.getReference();

            // A random UUID object name gives each upload its own path under "images/", so two
            // chapters never share or overwrite a stored file.
            final String imagename = UUID.randomUUID().toString();
            StorageReference ref = storageReference.child("images/"+ imagename);
            ref.putFile(filePath)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            progressDialog.dismiss();

                            taskSnapshot.getMetadata().getPath();
                            System.out.println(imagename);
                            // The download URL is built from the object name instead of being
                            // fetched: the "/" between folder and name is percent-encoded as %2F
                            // because the object path is a single URL segment, and alt=media asks
                            // for the file content instead of its metadata.
                            String url="https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/images%2F"+imagename+"?alt=media";
                            // The chapter is created only after the image is stored, so its
                            // coverImage always names an uploaded object.
                            loadaddcourse(chaptername,createdby,chapterdescription,modifiedby,ischapterpreview,publised,url);


                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            // On failure no add request is sent; the popup is already closed, so
                            // the user must reopen it and enter everything again.
                            showpopvalidation("Image upload failed, the chapter was not created. Please try again");
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            // Percentage of bytes sent so far, cut to a whole number for display:
                            // for example 512 of 2048 bytes gives 25.0 and the message "Uploaded
                            // 25%".
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                            progressDialog.setMessage("Uploaded " + (int) progress + "%");
                        }
                    });
        }


    }

    /**
     * Returns true only when write storage, camera, read storage and record audio are all granted;
     * one missing permission sends the caller to the request path.
     */
    public boolean CheckingPermissionIsEnabledOrNot() {

        int cameraPermission = ContextCompat.checkSelfPermission(CreateLiveChapter.this, WRITE_EXTERNAL_STORAGE);
        int camerapermission = ContextCompat.checkSelfPermission(CreateLiveChapter.this, android.Manifest.permission.CAMERA);
        int se = ContextCompat.checkSelfPermission(CreateLiveChapter.this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int p = ContextCompat.checkSelfPermission(CreateLiveChapter.this, RECORD_AUDIO);

        return cameraPermission == PackageManager.PERMISSION_GRANTED &&
                camerapermission == PackageManager.PERMISSION_GRANTED &&
                se == PackageManager.PERMISSION_GRANTED &&
                p == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The array order fixes the result indexes: 0 is write storage, 1 is camera, 2 is read storage
     * and 3 is record audio. onRequestPermissionsResult reads indexes 0 and 1 by position.
     */
    private void RequestMultiplePermission() {

        // Creating String Array with Permissions.
        ActivityCompat.requestPermissions(CreateLiveChapter.this, new String[]
                {
                        WRITE_EXTERNAL_STORAGE,
                        CAMERA,
                        READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.RECORD_AUDIO
                }, RequestPermissionCode);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case RequestPermissionCode:

                // An empty result array, for example when the prompt is interrupted, skips
                // everything and the picker is not opened.
                if (grantResults.length > 0) {
                    // From Android 13 write-storage is always denied; the picker does not need it
                    boolean storagePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    // Index 1 is CAMERA because of the order used in RequestMultiplePermission.
                    boolean cameraPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    // Only the storage and camera results decide here; the read-storage and audio
                    // results are not checked, so the picker opens even if those were denied.
                    if (cameraPermission && storagePermission) {
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, pendingImageRequest);
                    }
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The create code fills selecteduri, which the create submit then uploads.
        if (requestCode == SELECT_IMAGE) {
            if (resultCode == RESULT_OK) {
                try {
                    // If the picker returns no Intent, the call on null data throws, the exception
                    // is printed, and the earlier URI stays.
                    selecteduri = data.getData();
                    Glide.with(CreateLiveChapter.this).load(selecteduri).into(iv_chapter_img);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }


        } else if (requestCode == SELECT_UPDATE_IMAGE) {
            // The edit code fills selectedupdateuri, so an image picked while editing never
            // changes the create popup's pending image.
            if (resultCode == RESULT_OK) {

                try {
                    selectedupdateuri = data.getData();
                    Glide.with(CreateLiveChapter.this).load(selectedupdateuri).into(iv_chapter_img);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Shows a modal "Alert" dialog with the given text that closes only through its OK button; it
     * reports both validation errors and upload or network failures.
     */
    private void showpopvalidation(String message) {
        try
        {
            final iOSDialog iosDialog = new iOSDialogBuilder(CreateLiveChapter.this)
                    .setTitle("Alert")
                    .setSubtitle(message)
                    .setCancelable(false)
                    .setPositiveListener("OK", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            dialog.dismiss();
                        }
                    }).build();
            iosDialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends the add request for a new chapter and, on success, clears the pending create image and
     * reloads the list. The body uses the same keys as loadupdatechapter, but with an empty id. A
     * failed request shows an alert; a JSON error while building the body is only printed and
     * nothing is sent.
     */
    private void loadaddcourse(String SubCourseName, String createdby, String chapterdescription, String modifiedby, boolean ischapterpreview, boolean publised, String url) {

        try
        {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("liveclassChapterTitle",SubCourseName);
            // When CourseName is null, org.json's put removes the key, so the body is sent without
            // a "course" field.
            jsonObject.put("course",CourseName);
            // Empty string when no image was picked, otherwise the download URL built after the
            // upload.
            jsonObject.put("coverImage",url);
            jsonObject.put("createdBy",createdby);
            // createdDate, modifiedDate and id are sent as empty strings and are not filled in on
            // the device.
            jsonObject.put("createdDate","");//Default Value
            jsonObject.put("description",chapterdescription);
            jsonObject.put("id","");
            jsonObject.put("modifiedBy",modifiedby);
            jsonObject.put("modifiedDate","");
            jsonObject.put("preview",ischapterpreview);
            jsonObject.put("published",publised);

            // Volley sends a JsonObjectRequest as POST when a body is given, with the JSON in the
            // request body.
            JsonObjectRequest request_post = new JsonObjectRequest("https://backend.example/liveclassLiveclassChapter/add", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {

                        // Reset only after the server accepts the add, so after a failed request
                        // the same image is still pending for the next create.
                        selecteduri=null;

                        // Clears the rows before reloading, so the new chapter appears in a fresh
                        // list and not appended to an old one.
                        if (adapter!=null)
                            adapter.clear();

                        loadquizlist();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // Turns off any refresh spinner that a reload started in the meantime may have
                    // left running.
                    swipeContainer.setRefreshing(false);
                    showpopvalidation("The chapter could not be created, please try again");
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            // 100000 ms timeout with 0 retries: a timed-out add is not sent a second time. The
            // list and update requests allow one retry.
            request_post.setRetryPolicy(new DefaultRetryPolicy(
                    100000,
                    0,
                    1.0f));
            // Queued on the app-wide Volley queue; both listeners run on the main thread, so they
            // can touch views directly.
            VolleySingleton.getInstance().getRequestQueue().add(request_post);
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fetches every live-class chapter, keeps only those whose "course" equals CourseName ignoring
     * case, and installs a new adapter over the refilled examlist. The spinner is on while the
     * request runs. A missing or null chapterList, or a missing key in any entry, leaves the
     * adapter unset for that response.
     */
    public void loadquizlist() {

        try
        {
            // The empty JSON body makes the request a POST with "{}" as its content.
            JSONObject jsonObject=new JSONObject();
            swipeContainer.setRefreshing(true);
            JsonObjectRequest request_post = new JsonObjectRequest("https://backend.example/liveclassLiveclassChapter/getAll", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    swipeContainer.setRefreshing(false);
                    try {
                        // toString(4) pretty-prints with a four-space indent and can throw
                        // JSONException, which the outer catch prints.
                        VolleyLog.v("Response:%n %s", response.toString(4));

                        VolleyLog.v("Response:%n %s", response.toString(4));
                        Log.d("Response", response.toString(4));


                        // A chapterList that holds JSON null prints as "null", so the method
                        // prints "No" and returns without touching the list. A missing chapterList
                        // key makes get throw, which also returns.
                        if (response != null) {
                            try {
                                if (response == null) {
                                    return;
                                } else if (response.get("chapterList").toString().equalsIgnoreCase("null")) {
                                    System.out.println("No");


                                    return;
                                } else if (response == null) {
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }
                            try {

                                // Cleared only after chapterList is read as an array, so a
                                // response that fails before this point keeps the current rows;
                                // clearing also stops a reload from adding duplicates.
                                JSONArray array=response.getJSONArray("chapterList");
                                examlist.clear();
                                for (int i = 0; i < array.length(); i++) {

                                    JSONObject productObjects = array.getJSONObject(i);

                                    // getString throws if any of these keys is missing; that
                                    // exception jumps to the catch below, so the adapter is not
                                    // replaced for the whole response even if earlier entries were
                                    // added.
                                    String id=productObjects.getString("id");
                                    String chapter=productObjects.getString("liveclassChapterTitle");
                                    String desc=productObjects.getString("description");
                                    String courseid=productObjects.getString("course");
                                    String coverimage=productObjects.getString("coverImage");


                                    // only chapters of the current course are listed
                                    if(courseid.equalsIgnoreCase(CourseName))
                                    {
                                        // A JSON null for "published" prints as "null" and leaves
                                        // the flag false; any other value must be a boolean or the
                                        // string "true" or "false", or getBoolean throws.
                                        boolean ispublised=false;
                                        if(productObjects.getString("published").equalsIgnoreCase("null"))
                                        {

                                        }
                                        else {
                                            ispublised=productObjects.getBoolean("published");
                                        }

                                        // Same handling for "preview": null means false.
                                        boolean ispreview=false;
                                        if(productObjects.getString("preview").equalsIgnoreCase("null"))
                                        {

                                        }
                                        else {
                                            ispreview=productObjects.getBoolean("preview");
                                        }

                                        // Courses are matched with equalsIgnoreCase, so "Math" and
                                        // "math" count as the same course; with a null CourseName
                                        // no entry matches and the list ends up empty.
                                        ProductGetter productGetter=new ProductGetter(id,chapter,desc,courseid,coverimage,ispublised,ispreview);
                                        examlist.add(productGetter);
                                    }

                                }

                                // A new adapter is built on every successful parse. It keeps
                                // examlist itself as its live list and also takes its own copy.
                                adapter = new ProductAdapter(CreateLiveChapter.this, examlist);
                                adapter.notifyDataSetChanged();
                                rv_exams_list.setAdapter(adapter);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // On a network error the spinner stops and the rows stay as they were; no
                    // message is shown.
                    swipeContainer.setRefreshing(false);
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            // 100000 ms timeout with one retry, so a slow list fetch can take up to about twice
            // that before the error listener runs.
            request_post.setRetryPolicy(new DefaultRetryPolicy(
                    100000,
                    1,
                    1.0f));
            VolleySingleton.getInstance().getRequestQueue().add(request_post);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Shows one row per chapter with its title and three action areas; only the edit area has a
     * click handler here, which opens the edit popup for that row's chapter.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
        private static final String TAG = "RecyclerViewAdapter";
        /**
         * Replaced in the constructor by the list passed in, so it is the activity's examlist and
         * clear() empties that list too.
         */
        private List<ProductGetter> categorylist = new ArrayList<>();
        private Context mContext;
        /**
         * A separate copy of the rows taken at construction; clear() does not empty it.
         */
        List<ProductGetter> arraylist;

        public ProductAdapter(Context context, List<ProductGetter> ProductData) {
            categorylist = ProductData;
            mContext = context;
            this.arraylist = new ArrayList<ProductGetter>();
            this.arraylist.addAll(ProductData);
            // Stable ids here come from getItemId, which returns the row position.
            setHasStableIds(true);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, so RecyclerView adds the row view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_list_adapter, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        public void clear() {
            // Empties the shared list and redraws, so the screen goes blank until the next load
            // installs a new adapter.
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

            // categorylist is the activity's examlist, so a row shows whatever that list holds at
            // bind time.
            final ProductGetter records = categorylist.get(position);

            holder.tv_chapter_name.setText(records.getChaptername());
            // All three action areas are made visible on every bind.
            holder.cv_upload.setVisibility(View.VISIBLE);
            holder.cv_add.setVisibility(View.VISIBLE);
            holder.cv_edit.setVisibility(View.VISIBLE);

            // The listener captures this row's record, so edit opens the chapter shown in the row
            // even if the view is bound again later.
            holder.cv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadeditchapters(records);

                }
            });


        }


        @Override
        public int getItemCount() {
            // Follows the shared list, so it becomes 0 right after clear().
            return categorylist.size();

        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so after a reload a different chapter at the same position keeps
            // the same id.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type, so a row's view is only
            // reused for the same position.
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_chapter_name;
            LinearLayout cv_upload, cv_add,cv_edit;

            /**
             * Looks up the title and the three action areas once per row view instead of on every
             * bind.
             */
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_chapter_name=(TextView)itemView.findViewById(R.id.tv_chapter_name);
                cv_upload=(LinearLayout)itemView.findViewById(R.id.cv_upload);
                cv_add=(LinearLayout)itemView.findViewById(R.id.cv_add);
                cv_edit=(LinearLayout)itemView.findViewById(R.id.cv_edit);

            }
        }
    }

    /**
     * Holds one parsed chapter. All string fields come from getString, so none of them is null
     * when built by loadquizlist, and an empty ChapterImageURL means no cover image.
     */
    class ProductGetter {

        String ChapterID, Chaptername, Chapterdescription,CourseID,ChapterImageURL;
        boolean published,preview;

        public boolean isPublished() {
            return published;
        }

        public void setPublished(boolean published) {
            this.published = published;
        }

        public boolean isPreview() {
            return preview;
        }

        public void setPreview(boolean preview) {
            this.preview = preview;
        }

        public String getChapterID() {
            return ChapterID;
        }

        public void setChapterID(String chapterID) {
            ChapterID = chapterID;
        }

        public String getChaptername() {
            return Chaptername;
        }

        public void setChaptername(String chaptername) {
            Chaptername = chaptername;
        }

        public String getChapterdescription() {
            return Chapterdescription;
        }

        public void setChapterdescription(String chapterdescription) {
            Chapterdescription = chapterdescription;
        }

        public String getCourseID() {
            return CourseID;
        }

        public void setCourseID(String courseID) {
            CourseID = courseID;
        }

        public String getChapterImageURL() {
            return ChapterImageURL;
        }

        public void setChapterImageURL(String chapterImageURL) {
            ChapterImageURL = chapterImageURL;
        }

        /**
         * Takes fields in the same order as the parse loop in loadquizlist: id, title,
         * description, course, cover URL, published, preview.
         */
        public ProductGetter(String chapterID, String chaptername, String chapterdescription, String courseID, String chapterImageURL,boolean ispublish,boolean ispreview) {
            ChapterID = chapterID;
            Chaptername = chaptername;
            Chapterdescription = chapterdescription;
            CourseID = courseID;
            ChapterImageURL = chapterImageURL;
            this.published=ispublish;
            this.preview=ispreview;
        }
    }

    /**
     * Opens the same popup layout as create, prefilled from the given chapter, and on submit
     * updates that chapter by its id. A newly picked image is uploaded first; otherwise the
     * chapter's existing cover URL is sent again unchanged.
     */
    private void loadeditchapters(ProductGetter records) {

        try
        {
            final Dialog popup_whatsinclude_dialog = new Dialog(this,R.style.AppTheme);
            Window include_window = popup_whatsinclude_dialog.getWindow();
            include_window.clearFlags(WindowManager.LayoutParams. FLAG_TRANSLUCENT_STATUS);
            include_window.addFlags(WindowManager.LayoutParams. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            include_window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                include_window.setStatusBarColor(Color.TRANSPARENT);
            }

            popup_whatsinclude_dialog.setContentView(R.layout.create_chapter_popup);

            TextInputEditText et_title=popup_whatsinclude_dialog.findViewById(R.id.et_title);
            LinearLayout ll_chapter_image=popup_whatsinclude_dialog.findViewById(R.id.ll_chapter_image);
            // Rebinds the shared image view so an image picked while editing is previewed in this
            // popup.
            iv_chapter_img=popup_whatsinclude_dialog.findViewById(R.id.iv_chapter_img);
            EditText et_chapter_description=popup_whatsinclude_dialog.findViewById(R.id.et_chapter_description);
            CheckBox cb_publish=popup_whatsinclude_dialog.findViewById(R.id.cb_publish);
            CheckBox cb_preview=popup_whatsinclude_dialog.findViewById(R.id.cb_preview);
            TextView tv_chapter_submit=popup_whatsinclude_dialog.findViewById(R.id.tv_chapter_submit);

            et_title.setText(records.getChaptername());
            et_chapter_description.setText(records.getChapterdescription());

            // Boxes are only ever set to checked; a fresh popup starts unchecked, so a false flag
            // needs no call.
            if(records.isPublished()==true)
            {
                cb_publish.setChecked(true);
            }

            if(records.isPreview()==true)
            {
                cb_preview.setChecked(true);
            }

            // Loads the stored cover only when there is one; an empty URL leaves the image view as
            // the layout sets it.
            if(records.getChapterImageURL().length()!=0)
            {
                Glide.with(CreateLiveChapter.this).load(records.getChapterImageURL()).into(iv_chapter_img);
            }

            ll_chapter_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // The edit popup uses SELECT_UPDATE_IMAGE, so the result fills
                            // selectedupdateuri and leaves selecteduri alone.
                            startActivityForResult(intent, SELECT_UPDATE_IMAGE);
                        }
                        else {
                            if (CheckingPermissionIsEnabledOrNot())
                            {
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, SELECT_UPDATE_IMAGE);
                            }
                            else {
                                // Stored before the request so a grant reopens the picker with the
                                // edit code.
                                pendingImageRequest = SELECT_UPDATE_IMAGE;
                                RequestMultiplePermission();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

            tv_chapter_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String SubCourseName=et_title.getText().toString().trim();
                    SharedPreferences sharedPreferencesLOGIN=CreateLiveChapter.this.getSharedPreferences("Login",0);
                    String Createdby=sharedPreferencesLOGIN.getString("Name","");
                    String ModifiedBY=sharedPreferencesLOGIN.getString("Name","");
                    String COursedescription=et_chapter_description.getText().toString().trim();
                    boolean preview=cb_preview.isChecked();
                    boolean published=cb_publish.isChecked();

                    // Same checks as create: title first, then description, and the popup stays
                    // open on failure.
                    if(SubCourseName.length()!=0)
                    {
                        if(COursedescription.length()!=0)
                        {
                            popup_whatsinclude_dialog.dismiss();

                            // With a newly picked image the update is sent from the upload success
                            // callback with the new URL; otherwise it goes out now with the old
                            // one.
                            if(selectedupdateuri!=null)
                            {
                                updatechapterfirebaseImage(selectedupdateuri,SubCourseName,Createdby,COursedescription,ModifiedBY,preview,published,records.getChapterID());
                            }
                            else
                            {
                                String url="";
                                // Reuses the chapter's stored cover URL, or sends an empty string
                                // when the chapter had none, so editing without picking an image
                                // keeps the cover as it was.
                                if(records.getChapterImageURL().length()!=0)
                                {
                                    url=records.getChapterImageURL();
                                }
                                loadupdatechapter(SubCourseName,Createdby,COursedescription,ModifiedBY,preview,published,url,records.getChapterID());
                            }
                        }
                        else {
                            showpopvalidation("Please enter Chapter Description");
                        }
                    }
                    else
                    {
                        showpopvalidation("Please enter Chapter title");
                    }

                }
            });
            popup_whatsinclude_dialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Uploads a new cover for an existing chapter and, only on success, sends the update with the
     * new URL and the same chapter id. It works like uploadfirebaseImage but calls
     * loadupdatechapter; on failure nothing is updated and an alert is shown.
     */
    private void updatechapterfirebaseImage(Uri filePath, final String chaptername, final String createdby, final String chapterdescription, final String modifiedby, final boolean ischapterpreview, final boolean publised, final String chapterid) {

        if(filePath != null)
        {

            final ProgressDialog progressDialog = new ProgressDialog(CreateLiveChapter.this);
            progressDialog.setTitle("Uploading...");
            progressDialog.show();

            storage = FirebaseStorage.getInstance();
            storageReference = storage.getReference();

            // Each upload gets a new random name, so a replaced cover becomes a new object instead
            // of overwriting the old one.
            final String imagename = UUID.randomUUID().toString();
            StorageReference ref = storageReference.child("images/"+ imagename);
            ref.putFile(filePath)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            progressDialog.dismiss();

                            taskSnapshot.getMetadata().getPath();
                            System.out.println(imagename);
                            // Built the same way as in uploadfirebaseImage: the folder slash
                            // encoded as %2F and alt=media to serve the file content.
                            String url="https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/images%2F"+imagename+"?alt=media";
                            loadupdatechapter(chaptername,createdby,chapterdescription,modifiedby,ischapterpreview,publised,url,chapterid);


                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            showpopvalidation("Image upload failed, the chapter was not updated. Please try again");
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            // Same percentage as in uploadfirebaseImage, for example 1500 of 3000
                            // bytes shows "Uploaded 50%".
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                            progressDialog.setMessage("Uploaded " + (int) progress + "%");
                        }
                    });
        }


    }

    /**
     * Sends the update request for an existing chapter and, on success, clears the pending edit
     * image and reloads the list. The body has the same keys as loadaddcourse, with id naming the
     * chapter to change; createdBy is filled from the current user name, just like modifiedBy.
     */
    private void loadupdatechapter(String SubCourseName, String createdby, String chapterdescription, String modifiedby, boolean ischapterpreview, boolean publised, String url,String id) {

        try
        {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("liveclassChapterTitle",SubCourseName);
            jsonObject.put("course",CourseName);
            jsonObject.put("coverImage",url);
            jsonObject.put("createdBy",createdby);
            jsonObject.put("createdDate","");//Default Value
            jsonObject.put("description",chapterdescription);
            // The chapter id taken from the edited row is what tells this request which chapter to
            // change.
            jsonObject.put("id",id);
            jsonObject.put("modifiedBy",modifiedby);
            jsonObject.put("modifiedDate","");
            jsonObject.put("preview",ischapterpreview);
            jsonObject.put("published",publised);

            JsonObjectRequest request_post = new JsonObjectRequest("https://backend.example/liveclassLiveclassChapter/update", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {

                        // Reset only after the server accepts the update, so a failed update
                        // leaves the picked image pending for the next edit submit.
                        selectedupdateuri=null;

                        if (adapter!=null)
                            adapter.clear();

                        loadquizlist();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    swipeContainer.setRefreshing(false);
                    showpopvalidation("The chapter could not be updated, please try again");
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            // 100000 ms timeout with one retry, the same as the list fetch, unlike the add request
            // which has none.
            request_post.setRetryPolicy(new DefaultRetryPolicy(
                    100000,
                    1,
                    1.0f));
            VolleySingleton.getInstance().getRequestQueue().add(request_post);
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
