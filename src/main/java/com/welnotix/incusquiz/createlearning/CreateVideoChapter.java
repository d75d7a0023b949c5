/*
 * Lets a user list, create and edit the video chapters of one course. onCreate reads the course
 * from the launching intent, and loadquizlist posts the course id to the chapter endpoint, then
 * builds a new ProductAdapter over the shared examlist; swipe-to-refresh, a successful add and a
 * successful update all end by calling it again. The create and edit popups use one layout, and
 * picking a cover image runs through the permission check, the gallery picker and
 * onActivityResult, which stores the Uri in selecteduri or selectedupdateuri by request code. On
 * submit, a chosen image is first uploaded to Firebase Storage and its download URL sent with the
 * chapter; without one, the add or update request goes out directly.
 */
package com.welnotix.incusquiz.createlearning;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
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
import com.welnotix.incusquiz.HomeActivity;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialog;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialogBuilder;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialogClickListener;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.chatting.ChatMainActivity;
import com.welnotix.incusquiz.dashboards.AdminDashboard;
import com.welnotix.incusquiz.dashboards.LCCDashboardActivity;
import com.welnotix.incusquiz.dashboards.UserDashboardActivity;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateVideoChapter extends AppCompatActivity {

    /**
     * Copied from the "CourseID" extra and stays null if that extra is absent. It is sent as
     * "course" in every request here and is passed on to CreateVideoLinks.
     */
    private String CourseID;
    /**
     * All three are copied from intent extras. CourseName feeds the screen title and the
     * "courseTitle" field; the two category values are only forwarded to CreateVideoLinks.
     */
    String CourseName,examCategoryname,examCategoryid;
    FloatingActionButton btn_add_chapters;
    SwipeRefreshLayout swipeContainer;
    /**
     * The one list of chapters for this screen: loadquizlist fills it, and every ProductAdapter is
     * built on this same object, so clearing the adapter also empties this list.
     */
    ArrayList<ProductGetter> examlist;
    ProductAdapter adapter;
    RecyclerView rv_exams_list;
    TextView tv_chapters_title;
    /**
     * Image picked in the create popup. It is reset to null when that popup opens and after a
     * successful add, and whether it is non-null decides if the submit uploads an image first.
     */
    Uri selecteduri  = null;
    /**
     * Image picked in the edit popup, with the same life cycle as selecteduri but reset by
     * loadeditchapters and by a successful update.
     */
    Uri selectedupdateuri  = null;
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * SELECT_IMAGE and SELECT_UPDATE_IMAGE are the picker request codes; onActivityResult uses
     * them to tell which popup the picked image belongs to.
     */
    private static final int SELECT_IMAGE = 123;
    private static final int SELECT_UPDATE_IMAGE = 128;
    /**
     * Request code for the storage, camera and audio permission request, matched in
     * onRequestPermissionsResult.
     */
    public static final int RequestPermissionCode = 9;
    /**
     * The permission result arrives later, in a separate callback, so the popup that asked records
     * its picker request code here; onRequestPermissionsResult then starts the picker with this
     * code.
     */
    private int pendingImageRequest = SELECT_IMAGE;
    /**
     * Reassigned to the image view of whichever popup opened last; onActivityResult loads the
     * picked image into it.
     */
    ImageView iv_chapter_img;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lays the content out under a transparent status bar. The same four window steps are
        // repeated for each popup dialog.
        Window w = getWindow();
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            w.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.create_chapters);
        // Each extra is copied only when present, so a missing one leaves its field null.
        if (getIntent().getExtras() != null){
            if (getIntent().getExtras().getString("CourseName") != null){
                this.CourseName = getIntent().getExtras().getString("CourseName");
            }
            if (getIntent().getExtras().getString("examCategoryid") != null){
                this.examCategoryid = getIntent().getExtras().getString("examCategoryid");
            }
            if (getIntent().getExtras().getString("examCategoryname") != null){
                this.examCategoryname = getIntent().getExtras().getString("examCategoryname");
            }if (getIntent().getExtras().getString("CourseID") != null){
                this.CourseID = getIntent().getExtras().getString("CourseID");
            }
        }
        this.rv_exams_list = findViewById(R.id.rv_chapter_list);
        this.swipeContainer =  findViewById(R.id.swipeContainer);
        this.tv_chapters_title = findViewById(R.id.tv_chapters_title);
        // The title is built by plain concatenation, e.g. a course named "Maths" shows "Maths
        // Chapters".
        this.tv_chapters_title.setText(this.CourseName+" Chapters");
        examlist = new ArrayList<ProductGetter>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_exams_list.setLayoutManager(layoutManager);
        // Pull-to-refresh empties the current list and requests it again; the spinner is turned
        // off by loadquizlist's listeners.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                if (adapter != null){
                    // clear() empties the adapter's list, which is the same examlist object the
                    // adapter was built on, so the list goes blank until the reload arrives.
                    adapter.clear();
                }
                loadquizlist();
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Starts the first load before the add button and navigation are wired; the response
        // arrives later on the main thread and fills the list.
        loadquizlist();
        this.btn_add_chapters = findViewById(R.id.btn_add_chapters);
        this.btn_add_chapters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadcreatechapterspopup();
            }
        });
        // Wires the shared bottom navigation bar.
        loadbottomnavigationmenu();
    }
    /**
     * Each item starts another activity without finishing this one, so this screen stays on the
     * back stack. An exception from any lookup skips the rest of the wiring and is only printed.
     */
    private void loadbottomnavigationmenu() {
        try {
            LinearLayout ll_home =(LinearLayout) findViewById(R.id.ll_home_course);
            LinearLayout ll_chat =(LinearLayout) findViewById(R.id.ll_chat);
            LinearLayout ll_notification =(LinearLayout) findViewById(R.id.ll_notification);
            LinearLayout ll_user_dashboard =(LinearLayout) findViewById(R.id.ll_user_dashboard);
            ll_home.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(CreateVideoChapter.this, HomeActivity.class);
                    startActivity(intent);
                    // Passing 0 for both animations makes the switch instant.
                    overridePendingTransition(0, 0);
                }
            });
            ll_chat.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(CreateVideoChapter.this, ChatMainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });
            // The notification item has an empty handler, so a tap does nothing.
            ll_notification.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                }
            });
            ll_user_dashboard.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The role comes from the "Login" preferences and defaults to "", which falls
                    // through to the user dashboard. The comparison ignores case, so "Admin" or
                    // "ADMIN" both open AdminDashboard.
                    SharedPreferences prefs = getSharedPreferences("Login", MODE_PRIVATE);
                    String role = prefs.getString("Role", "");
                    if (role.toLowerCase().equalsIgnoreCase("admin")) {
                        Intent intent = new Intent(CreateVideoChapter.this, AdminDashboard.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    } else if (role.toLowerCase().equalsIgnoreCase("lcc")) {
                        Intent intent = new Intent(CreateVideoChapter.this, LCCDashboardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    } else {
                        Intent intent = new Intent(CreateVideoChapter.this, UserDashboardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Builds and shows the full-screen create popup. Its picker fills selecteduri, and its submit
     * either uploads the image and then adds, or adds straight away.
     */
    private void loadcreatechapterspopup() {
        try{
            Dialog dialog = new Dialog(this, R.style.AppTheme);
            Window window = dialog.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            dialog.setContentView(R.layout.create_chapter_popup);
            final TextInputEditText et_title = dialog.findViewById(R.id.et_title);
            LinearLayout ll_chapter_image = dialog.findViewById(R.id.ll_chapter_image);
            // Cleared so an image picked in an earlier create popup is not sent with this one.
            selecteduri = null;
            // Points the shared field at this dialog's image view so the picked image is shown
            // here.
            iv_chapter_img = dialog.findViewById(R.id.iv_chapter_img);
            final EditText et_chapter_description = dialog.findViewById(R.id.et_chapter_description);
            CheckBox cb_publish = dialog.findViewById(R.id.cb_publish);
            CheckBox cb_preview = dialog.findViewById(R.id.cb_preview);
            TextView tv_chapter_submit = dialog.findViewById(R.id.tv_chapter_submit);
            // Below API 23 there are no runtime permissions, so the picker starts at once. From
            // API 23 all four permissions must already be granted; otherwise the code is recorded
            // in pendingImageRequest and the request is made, and the picker starts from
            // onRequestPermissionsResult.
            ll_chapter_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent2, SELECT_IMAGE);
                        } else {
                            if (CheckingPermissionIsEnabledOrNot()) {
                                Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent2, SELECT_IMAGE);
                            } else{
                                pendingImageRequest = SELECT_IMAGE;
                                RequestMultiplePermission();
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            // Title is checked before description; a value that is empty after trim shows an alert
            // and leaves the popup open for correction.
            tv_chapter_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String chapterTitle = et_title.getText().toString().trim();
                    SharedPreferences prefs = getSharedPreferences("Login", MODE_PRIVATE);
                    // Both createdBy and modifiedBy come from the stored "Name", defaulting to "".
                    String createdBy = prefs.getString("Name", "");
                    String modifiedBy = prefs.getString("Name", "");
                    String description = et_chapter_description.getText().toString().trim();
                    boolean preview = cb_preview.isChecked();
                    boolean published = cb_publish.isChecked();
                    if (chapterTitle.length() != 0){
                        if (description.length() != 0){
                            // The popup closes before the asynchronous upload or request, so later
                            // alerts appear over the list screen.
                            dialog.dismiss();
                            // An empty cover image is sent when no image was picked.
                            String coverImage = "";
                            if (selecteduri != null){
                                uploadfirebaseImage(selecteduri, chapterTitle, createdBy, description, modifiedBy, preview, published);
                            } else {
                                loadaddcourse(chapterTitle, createdBy, description, modifiedBy, preview, published, coverImage);
                            }
                        } else {
                            showpopvalidation("Please enter Chapter Description");
                        }
                    } else {
                        showpopvalidation("Please enter Chapter title");
                    }
                }
            });
            dialog.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Uploads the picked image, then calls loadaddcourse with the image's download URL. The
     * progress dialog stays up until the upload succeeds or fails; a null uri does nothing at all.
     */
    private void uploadfirebaseImage(Uri uri, final String chapterTitle, final String createdBy, final String description, final String modifiedBy, final boolean preview, final boolean published) {
        if (uri != null) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Uploading...");
            progressDialog.show();
            storage = FirebaseStorage.getInstance();
            storageReference = storage.getReference();
            // A random UUID name keeps each upload at its own path under "images/", so two
            // chapters never overwrite each other's image.
            final String imagename = UUID.randomUUID().toString();
            StorageReference ref = storageReference
                    .child(
                            "images/"
                                    + imagename);
            // Listeners on a Play services Task that are added without an executor run on the main
            // thread, so they can touch the dialog and the views directly.
            ref.putFile(uri)
                    .addOnSuccessListener(
                            new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                    progressDialog.dismiss();
                                    taskSnapshot.getMetadata().getPath();
                                    System.out.println(imagename);
                                    // The download URL is built by string from the object name:
                                    // %2F is the encoded slash of "images/", and alt=media asks
                                    // for the file's bytes instead of its metadata.
                                    String imgurl = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/images%2F"+imagename+"?alt=media";
                                    loadaddcourse(chapterTitle, createdBy, description, modifiedBy, preview, published, imgurl);
                                }
                            })

                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // On upload failure the progress dialog closes and an alert is shown;
                            // no add request is sent, so the chapter is not created.
                            e.printStackTrace();
                            progressDialog.dismiss();
                            showpopvalidation("Image upload failed, the chapter was not created");

                        }
                    })
                    .addOnProgressListener(
                            new OnProgressListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                    // Percentage of bytes sent, e.g. 512 of 2048 bytes gives 25.0
                                    // and shows "Uploaded 25%"; the cast to int truncates, so 99.9
                                    // shows 99.
                                    double progress
                                            = (100.0
                                            * taskSnapshot.getBytesTransferred()
                                            / taskSnapshot.getTotalByteCount());

                                    progressDialog.setMessage(
                                            "Uploaded " + (int) progress + "%");
                                }
                            });
        }
    }
    /**
     * Returns true only when all four permissions are granted; a single missing one sends the
     * caller to RequestMultiplePermission.
     */
    public boolean CheckingPermissionIsEnabledOrNot() {
        int WriteStoragePermissionResult = ContextCompat.checkSelfPermission(CreateVideoChapter.this, WRITE_EXTERNAL_STORAGE);
        int CameraPermissionResult = ContextCompat.checkSelfPermission(CreateVideoChapter.this, Manifest.permission.CAMERA);
        int ReadStoragePermissionResult = ContextCompat.checkSelfPermission(CreateVideoChapter.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int RecordAudioPermissionResult = ContextCompat.checkSelfPermission(CreateVideoChapter.this, Manifest.permission.RECORD_AUDIO);
        return WriteStoragePermissionResult == PackageManager.PERMISSION_GRANTED &&
                CameraPermissionResult == PackageManager.PERMISSION_GRANTED &&
                ReadStoragePermissionResult == PackageManager.PERMISSION_GRANTED &&
                RecordAudioPermissionResult == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * The order of this array fixes the order of grantResults read in onRequestPermissionsResult.
     */
    private void RequestMultiplePermission() {
        ActivityCompat.requestPermissions(CreateVideoChapter.this, new String[]
                {
                        WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                }, RequestPermissionCode);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only this activity's permission code is handled; other codes do nothing.
        switch (requestCode) {
            case RequestPermissionCode:
                // An empty grantResults, as when the request is cancelled, starts no picker.
                if (grantResults.length > 0) {
                    // grantResults follow the order of the array in RequestMultiplePermission, so
                    // index 0 is WRITE_EXTERNAL_STORAGE and index 1 is CAMERA; reordering that
                    // array changes which grants are tested here. Only these two gate the picker,
                    // which is started with the request code of the popup that asked.
                    // Write storage is never granted from Android 13 (API 33) on, so it is not
                    // required there.
                    boolean StoragePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean CameraPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    // If either gating permission is denied nothing happens, and the user must tap
                    // the image area again to be asked again.
                    if (StoragePermission && CameraPermission ) {
                        Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent2, pendingImageRequest);
                    }
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_IMAGE) {
            if (resultCode == RESULT_OK) {
                try{
                    // Create-popup pick: stored for the submit and previewed in the open popup.
                    selecteduri = data.getData();
                    Glide.with(this).load(selecteduri).into(iv_chapter_img);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }  else if (requestCode == SELECT_UPDATE_IMAGE) {
            if (resultCode == RESULT_OK) {
                try{
                    // Edit-popup pick: stored in its own field, so a create pick and an edit pick
                    // never mix.
                    selectedupdateuri = data.getData();
                    Glide.with(this).load(selectedupdateuri).into(iv_chapter_img);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Shows a non-cancelable alert whose only button, OK, closes it; used for validation and
     * failure messages.
     */
    private void showpopvalidation(String message) {
        try{
            new iOSDialogBuilder(this)
                    .setTitle("Alert")
                    .setSubtitle(message)
                    .setCancelable(false)
                    .setPositiveListener("OK", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build().show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Builds the new chapter's JSON and sends it to the add endpoint. id and the two dates are
     * sent as empty strings, and preview and published as JSON booleans. A JSONException while
     * building is printed and no request is sent.
     */
    private void loadaddcourse(final String chapterTitle, final String createdBy, final String description, final String modifiedBy, final boolean preview, final boolean published, final String coverImage) {
        try{
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("chapterTitle", chapterTitle);
            jsonobject.put("course", this.CourseID);
            jsonobject.put("courseTitle", this.CourseName);
            jsonobject.put("coverImage", coverImage);
            jsonobject.put("createdBy", createdBy);
            jsonobject.put("createdDate", "");
            jsonobject.put("description", description);
            jsonobject.put("id", "");
            jsonobject.put("modifiedBy", modifiedBy);
            jsonobject.put("modifiedDate", "");
            jsonobject.put("preview", preview);
            jsonobject.put("published", published);
            String url = "https://api.learning.example/videoChapter/add";
            // With a non-null body, this Volley JsonObjectRequest constructor sends a POST with
            // the JSON as its body.
            JsonObjectRequest certificateReq = new JsonObjectRequest(
                    url,jsonobject,
                    new Response.Listener<JSONObject>(){
                        @Override
                        public void onResponse(JSONObject response) {
                            try{
                                // The response body is not read; success only clears the picked
                                // image and reloads the list.
                                selecteduri = null;
                                if (adapter != null){
                                    // examlist, which the adapter shares, goes blank until
                                    // loadquizlist refills it after the add.
                                    adapter.clear();
                                }
                                loadquizlist();
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the spinner stops and an alert is shown; the list is not
                    // reloaded.
                    error.printStackTrace();
                    swipeContainer.setRefreshing(false);
                    showpopvalidation("The chapter could not be created, please try again");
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
            // Timeout of 100000 ms. The add is not retried, since a repeated POST could create the
            // chapter twice, so the error listener runs after about 100 seconds.
            certificateReq.setRetryPolicy(new DefaultRetryPolicy(100000,
                    0,
                    1.0f));
            // Queued on the app-wide Volley queue, which delivers both listeners on the main
            // thread.
            VolleySingleton.getInstance().getRequestQueue().add(certificateReq);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Requests the chapters of CourseID and rebuilds the list from the reply. Called on start, on
     * refresh and after each successful add or update; the spinner turns on here and off in either
     * listener.
     */
    public void loadquizlist() {
        try {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("course", this.CourseID);
            swipeContainer.setRefreshing(true);
            String url = "https://api.learning.example/videoChapter/getChapterByCourseId";
            JsonObjectRequest certificateReq = new JsonObjectRequest(
                    url,jsonobject,
                    new Response.Listener<JSONObject>(){
                        @Override
                        public void onResponse(JSONObject response) {
                            swipeContainer.setRefreshing(false);
                            try{
                                // The reply is pretty-printed with an indent of 4 for the logs.
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                Log.d("Response", response.toString(4));
                                if (response != null){
                                    if (response != null){
                                        try{
                                            // A JSON null "chapterList" prints as "null", so this
                                            // returns and leaves the list and adapter as they are.
                                            // A missing key throws a JSONException, which is
                                            // printed.
                                            if (response.get("chapterList").toString().equalsIgnoreCase("null")){
                                                System.out.println("No");
                                                return;
                                            }
                                            if (response != null){
                                                JSONArray jsonArray = response.getJSONArray("chapterList");
                                                // Emptied first, so overlapping reloads never
                                                // repeat chapters.
                                                examlist.clear();
                                                // Each item needs all five string fields; a missing
                                                // one throws, the loop stops, and chapters read so
                                                // far stay in examlist but no new adapter is set.
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                                                    String id = jsonobject.getString("id");
                                                    String chapterTitle = jsonobject.getString("chapterTitle");
                                                    String description = jsonobject.getString("description");
                                                    String course = jsonobject.getString("course");
                                                    String coverImage = jsonobject.getString("coverImage");
                                                    // A JSON null flag reads as the string "null" and
                                                    // stays false; otherwise getBoolean accepts
                                                    // true/false or the strings "true"/"false". For
                                                    // example, "published": null gives false and
                                                    // "preview": "true" gives true.
                                                    boolean published = false;
                                                    if (jsonobject.getString("published").equalsIgnoreCase("null")){
                                                        
                                                    } else {
                                                        published = jsonobject.getBoolean("published");
                                                    }
                                                    boolean preview = false;
                                                    if (jsonobject.getString("preview").equalsIgnoreCase("null")){
                                                        
                                                    } else {
                                                        preview = jsonobject.getBoolean("preview");
                                                    }
                                                    ProductGetter categorysetget = new ProductGetter(id,chapterTitle,description,course,coverImage,published,preview);
                                                    examlist.add(categorysetget);
                                                }
                                                // A new adapter is built on examlist for each load,
                                                // and setAdapter replaces the previous one.
                                                adapter = new ProductAdapter(CreateVideoChapter.this, examlist);
                                                adapter.notifyDataSetChanged();
                                                rv_exams_list.setAdapter(adapter);
                                            }
                                        } catch (JSONException e){
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } catch (JSONException e){
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the spinner stops and examlist stays as it was, which is empty if
                    // a refresh or an add cleared it first.
                    error.printStackTrace();
                    swipeContainer.setRefreshing(false);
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
            // Volley's backoff adds the timeout times the multiplier on each retry, so one retry
            // waits 100 s and then 200 s; the error listener can take about 300 s in all.
            certificateReq.setRetryPolicy(new DefaultRetryPolicy(100000,
                    1,
                    1.0f));
            VolleySingleton.getInstance().getRequestQueue().add(certificateReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * One chapter row as read from "chapterList": id, title, description, course id, cover image
     * URL and the two flags.
     */
    class ProductGetter {

        String ChapterID;
        String Chaptername;
        String Chapterdescription;
        String CourseID;
        String ChapterImageURL;
        boolean published;
        boolean preview;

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

        /**
         * Arguments arrive in the order loadquizlist passes them: id, title, description, course,
         * image URL, published, preview.
         */
        public ProductGetter(String ChapterID, String Chaptername, String Chapterdescription, String CourseID, String ChapterImageURL, boolean published, boolean preview) {
            this.ChapterID = ChapterID;
            this.Chaptername = Chaptername;
            this.Chapterdescription = Chapterdescription;
            this.CourseID = CourseID;
            this.ChapterImageURL = ChapterImageURL;
            this.published = published;
            this.preview = preview;
        }
    }
    /**
     * Binds one row per chapter and turns its three action buttons into an edit popup or a
     * CreateVideoLinks screen.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder>{
        List<ProductGetter> arraylist;
        /**
         * The list that binding and the item count read; the constructor replaces this initial
         * empty list with the caller's list.
         */
        private List<ProductGetter> categorylist = new ArrayList<>();
        private Context mContext;
        private static final String TAG = "RecyclerViewAdapter";

        /**
         * Keeps a reference to the passed list, not a copy, so examlist and categorylist are the
         * same object.
         */
        public ProductAdapter(Context context, List<ProductGetter> categorylist) {
            this.categorylist = categorylist;
            this.mContext = context;
            arraylist = new ArrayList<ProductGetter>();
            this.arraylist.addAll(categorylist);
            // Ids come from getItemId, which uses the position.
            setHasStableIds(true);
        }
        @Override
        public ProductAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.chapter_list_adapter, viewGroup, false);
            return new ProductAdapter.ViewHolder(view);
        }
        /**
         * Empties the shared list and redraws, so the RecyclerView shows no rows until a new
         * adapter is set.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }
        @Override
        public void onBindViewHolder(@NonNull final ProductAdapter.ViewHolder holder, final int position) {
            // Every row shows upload, add and edit and hides the unpublish area; the listeners
            // capture this row's record.
            final ProductGetter records = categorylist.get(position);
            holder.tv_chapter_name.setText(records.getChaptername());
            holder.cv_upload.setVisibility(View.VISIBLE);
            holder.cv_add.setVisibility(View.VISIBLE);
            holder.cv_edit.setVisibility(View.VISIBLE);
            holder.ll_unpublish.setVisibility(View.GONE);
            // Edit opens the prefilled popup for this chapter.
            holder.cv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadeditchapters(records);
                }
            });
            // Add and upload start CreateVideoLinks with the same extras; only "type" differs,
            // "add" or "upload".
            holder.cv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CreateVideoChapter.this, CreateVideoLinks.class);
                    intent.putExtra("examCategoryid",examCategoryid);
                    intent.putExtra("examCategoryname",examCategoryname);
                    intent.putExtra("CourseName",CourseName);
                    intent.putExtra("CourseID",CourseID);
                    intent.putExtra("chaptername",records.getChaptername());
                    intent.putExtra("chapterid",records.getChapterID());
                    intent.putExtra("type","add");
                    startActivity(intent);
                }
            });
            holder.cv_upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CreateVideoChapter.this, CreateVideoLinks.class);
                    intent.putExtra("examCategoryid",examCategoryid);
                    intent.putExtra("examCategoryname",examCategoryname);
                    intent.putExtra("CourseName",CourseName);
                    intent.putExtra("CourseID",CourseID);
                    intent.putExtra("chaptername",records.getChaptername());
                    intent.putExtra("chapterid",records.getChapterID());
                    intent.putExtra("type","upload");
                    startActivity(intent);
                }
            });
        }
        @Override
        public int getItemViewType(int position) {
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public int getItemCount() {

            return categorylist.size();
        }
        /**
         * Holds the row's title and its four action areas, looked up once per holder.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_chapter_name;
            LinearLayout cv_upload,cv_add,cv_edit,ll_unpublish;
            public ViewHolder(@NonNull View view) {
                super(view);
                tv_chapter_name = view.findViewById(R.id.tv_chapter_name);
                cv_upload = view.findViewById(R.id.cv_upload);
                cv_add = view.findViewById(R.id.cv_add);
                cv_edit = view.findViewById(R.id.cv_edit);
                ll_unpublish = view.findViewById(R.id.ll_unpublish);
            }
        }
    }
    /**
     * Opens the same popup layout prefilled with the chapter's values. Its picker fills
     * selectedupdateuri, and its submit uploads a new image and then updates, or updates with the
     * existing image URL.
     */
    private void loadeditchapters(final ProductGetter records) {
        try{
            Dialog dialog = new Dialog(this, R.style.AppTheme);
            Window window = dialog.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            dialog.setContentView(R.layout.create_chapter_popup);
            final TextInputEditText et_title = dialog.findViewById(R.id.et_title);
            LinearLayout ll_chapter_image = dialog.findViewById(R.id.ll_chapter_image);
            // Cleared so an image picked in an earlier edit popup is not applied to this chapter.
            selectedupdateuri = null;
            iv_chapter_img = dialog.findViewById(R.id.iv_chapter_img);
            final EditText et_chapter_description = dialog.findViewById(R.id.et_chapter_description);
            CheckBox cb_publish = dialog.findViewById(R.id.cb_publish);
            CheckBox cb_preview = dialog.findViewById(R.id.cb_preview);
            TextView tv_chapter_submit = dialog.findViewById(R.id.tv_chapter_submit);
            et_title.setText(records.getChaptername());
            et_chapter_description.setText(records.getChapterdescription());
            // The boxes are only set when the flag is true, so a false flag keeps the layout's
            // initial state.
            if (records.isPublished()){
                cb_publish.setChecked(true);
            }
            if (records.isPreview()){
                cb_preview.setChecked(true);
            }
            // An empty URL skips loading, leaving the layout's default image.
            if (records.getChapterImageURL().length() != 0){
                Glide.with(this).load(records.getChapterImageURL()).into(iv_chapter_img);
            }
            // Same permission and picker flow as the create popup, but with SELECT_UPDATE_IMAGE,
            // so the result lands in selectedupdateuri.
            ll_chapter_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent2, SELECT_UPDATE_IMAGE);
                        } else {
                            if (CheckingPermissionIsEnabledOrNot()) {
                                Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent2, SELECT_UPDATE_IMAGE);
                            } else{
                                pendingImageRequest = SELECT_UPDATE_IMAGE;
                                RequestMultiplePermission();
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            // Same validation as the create popup. A newly picked image is uploaded first;
            // otherwise the chapter keeps its existing cover URL, or "" if it had none.
            tv_chapter_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String chapterTitle = et_title.getText().toString().trim();
                    SharedPreferences prefs = getSharedPreferences("Login", MODE_PRIVATE);
                    String createdBy = prefs.getString("Name", "");
                    String modifiedBy = prefs.getString("Name", "");
                    String description = et_chapter_description.getText().toString().trim();
                    boolean preview = cb_preview.isChecked();
                    boolean published = cb_publish.isChecked();
                    if (chapterTitle.length() != 0){
                        if (description.length() != 0){
                            dialog.dismiss();
                            if (selectedupdateuri != null){
                                updatechapterfirebaseImage(selectedupdateuri, chapterTitle, createdBy, description, modifiedBy, preview, published,records.getChapterID());
                            } else {
                                String coverImage = "";
                                if (records.getChapterImageURL().length() != 0){
                                    coverImage = records.getChapterImageURL();
                                }
                                loadupdatechapter(chapterTitle, createdBy, description, modifiedBy, preview, published, coverImage, records.getChapterID());
                            }
                        } else {
                            showpopvalidation("Please enter Chapter Description");
                        }
                    } else {
                        showpopvalidation("Please enter Chapter title");
                    }
                }
            });
            dialog.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Uploads the new cover image under a random name, then calls loadupdatechapter with the built
     * download URL and the chapter's id. A null uri does nothing.
     */
    private void updatechapterfirebaseImage(Uri uri, final String chapterTitle, final String createdBy, final String description, final String modifiedBy, final boolean preview, final boolean published, final String chapterid) {
        if (uri != null) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Uploading...");
            progressDialog.show();
            storage = FirebaseStorage.getInstance();
            storageReference = storage.getReference();
            final String imagename = UUID.randomUUID().toString();
            StorageReference ref = storageReference
                    .child(
                            "images/"
                                    + imagename);
            ref.putFile(uri)
                    .addOnSuccessListener(
                            new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                    progressDialog.dismiss();
                                    taskSnapshot.getMetadata().getPath();
                                    System.out.println(imagename);
                                    String imgurl = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/images%2F"+imagename+"?alt=media";
                                    loadupdatechapter(chapterTitle, createdBy, description, modifiedBy, preview, published, imgurl, chapterid);
                                }
                            })

                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();

                        }
                    })
                    .addOnProgressListener(
                            new OnProgressListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                    double progress
                                            = (100.0
                                            * taskSnapshot.getBytesTransferred()
                                            / taskSnapshot.getTotalByteCount());

                                    progressDialog.setMessage(
                                            "Uploaded " + (int) progress + "%");
                                }
                            });
        }
    }
    /**
     * Sends the edited chapter to the update endpoint. The body matches the add body except that
     * "id" carries chapterId; createdBy is sent as the current user's name.
     */
    private void loadupdatechapter(final String chapterTitle, final String createdBy, final String description, final String modifiedBy, final boolean preview, final boolean published, final String coverImage, final String chapterId) {
        try{
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("chapterTitle", chapterTitle);
            jsonobject.put("course", this.CourseID);
            jsonobject.put("courseTitle", this.CourseName);
            jsonobject.put("coverImage", coverImage);
            jsonobject.put("createdBy", createdBy);
            jsonobject.put("createdDate", "");
            jsonobject.put("description", description);
            jsonobject.put("id", chapterId);
            jsonobject.put("modifiedBy", modifiedBy);
            jsonobject.put("modifiedDate", "");
            jsonobject.put("preview", preview);
            jsonobject.put("published", published);
            String url = "https://api.learning.example/videoChapter/update";
            JsonObjectRequest certificateReq = new JsonObjectRequest(
                    url,jsonobject,
                    new Response.Listener<JSONObject>(){
                        @Override
                        public void onResponse(JSONObject response) {
                            try{
                                // The picked image is cleared and the list reloaded, so the edit
                                // shows once the server returns it.
                                selectedupdateuri = null;
                                if (adapter != null){
                                    // As after an add, the shared examlist goes blank until the
                                    // reload refills it.
                                    adapter.clear();
                                }
                                loadquizlist();
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the spinner stops; the popup is already closed, so the edit is
                    // not kept on screen.
                    error.printStackTrace();
                    swipeContainer.setRefreshing(false);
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
            // As in loadquizlist, one retry with backoff 1.0 gives waits of 100 s and then 200 s,
            // and the retry resends the same id and values.
            certificateReq.setRetryPolicy(new DefaultRetryPolicy(100000,
                    1,
                    1.0f));
            VolleySingleton.getInstance().getRequestQueue().add(certificateReq);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
