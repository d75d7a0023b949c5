/*
 * Lists the flashcard decks of one course, fetched as JSON from a web API, and lets the user
 * create or edit a deck through a full-screen popup. The course identity arrives as Intent extras
 * in onCreate and is reused by every request and by the row buttons that open CreateFlashCardsMCQ.
 * When a cover image has been picked, it is first uploaded to Firebase Storage and its download
 * URL then goes out with the add or update POST; with no new image the POST is sent at once. Each
 * successful add or update clears the adapter and calls loadquizlist, which refills examlist and
 * builds a new ProductAdapter over it. Image picking is gated by a runtime permission request,
 * whose grant callback opens the picker with the request code saved in pendingImageRequest.
 */
package com.welnotix.incusquiz.createlearning;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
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
import com.android.volley.RetryPolicy;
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

/**
 * Activity that keeps the course context in string fields, a list shared with its adapter and two
 * image-selection slots. The nested ProductAdapter and ProductGetter read these outer fields
 * directly.
 */
public class CreateFlashChapter extends AppCompatActivity {

    SwipeRefreshLayout swipeContainer;
    RecyclerView rv_exams_list;
    /**
     * The same list object the current adapter wraps, so clearing through the adapter also empties
     * this list.
     */
    ArrayList<ProductGetter> examlist;
    ProductAdapter adapter;
    FloatingActionButton btn_add_chapters;

    /**
     * Each field defaults to the empty string, so a missing extra still gives usable values for
     * the title, the request bodies and the extras passed on from each row.
     */
    String CourseName = "", examCategoryid = "", examCategoryname = "", CourseID = "";
    TextView tv_chapters_title;

    /**
     * Request codes that onActivityResult uses to tell a pick made from the create popup apart
     * from one made from the edit popup.
     */
    private static final int SELECT_IMAGE=123;
    private static final int SELECT_UPDATE_IMAGE=128;
    /**
     * selecteduri serves the create popup and selectedupdateuri the edit popup. Null means no new
     * image was chosen, so submit skips the upload.
     */
    Uri selecteduri = null,selectedupdateuri=null;
    /**
     * Holds the request code to use for the picker once permission is granted. Each popup sets it
     * just before asking, so the grant callback reopens the right picker.
     */
    int pendingImageRequest = SELECT_IMAGE;
    /**
     * Reassigned every time either popup opens, so a picked image is drawn into the view of the
     * popup opened most recently.
     */
    ImageView iv_chapter_img;

    /**
     * Both fields are fetched again at the start of every upload.
     */
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult; results
     * carrying any other code are ignored.
     */
    public static final int RequestPermissionCode  = 9 ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the translucent flag and asking the window to draw system bar backgrounds lets
        // the transparent colour take effect while the layout extends under the status bar.
        // setStatusBarColor exists only from API 21, hence the version check.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.create_chapters);

        // Each extra is copied only when the bundle exists and holds a non-null string; otherwise
        // the empty default stays.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("CourseName") != null) {
                CourseName = getIntent().getExtras().getString("CourseName");
            }
            if (getIntent().getExtras().getString("examCategoryid") != null) {
                examCategoryid = getIntent().getExtras().getString("examCategoryid");
            }
            if (getIntent().getExtras().getString("examCategoryname") != null) {
                examCategoryname = getIntent().getExtras().getString("examCategoryname");
            }
            if (getIntent().getExtras().getString("CourseID") != null) {
                CourseID = getIntent().getExtras().getString("CourseID");
            }
        }

        rv_exams_list = findViewById(R.id.rv_chapter_list);
        swipeContainer = findViewById(R.id.swipeContainer);
        tv_chapters_title = findViewById(R.id.tv_chapters_title);
        // For example CourseName "Physics" gives "Physics Chapters", and a missing course name
        // gives " Chapters".
        tv_chapters_title.setText(CourseName + " Chapters");

        examlist = new ArrayList<>();
        // Vertical layout, not reversed, so decks appear in the order the server returns them.
        LinearLayoutManager rv_subbatch = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_exams_list.setLayoutManager(rv_subbatch);


        // Clearing first empties the shared list until the reload below refills it.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // adapter stays null until the first successful load builds one, so a pull before
                // that only reloads.
                if (adapter != null) {
                    adapter.clear();
                }
                loadquizlist();
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Initial fetch. It turns the refresh spinner on, and the response or error listener turns
        // it off.
        loadquizlist();

        btn_add_chapters = findViewById(R.id.btn_add_chapters);
        btn_add_chapters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadcreatechapterspopup();
            }
        });
        loadbottomnavigationmenu();
    }
    /**
     * Wires the bottom bar. Any exception while finding views or setting listeners is only
     * printed, which can leave the bar partly wired.
     */
    private void loadbottomnavigationmenu() {
        try {
            LinearLayout ll_home_course = findViewById(R.id.ll_home_course);
            LinearLayout ll_chat = findViewById(R.id.ll_chat);
            LinearLayout ll_notification = findViewById(R.id.ll_notification);
            LinearLayout ll_user_dashboard = findViewById(R.id.ll_user_dashboard);
            ll_home_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent newIntent = new Intent(CreateFlashChapter.this, HomeActivity.class);
                    startActivity(newIntent);
                    // Zero animation resources switch screens without a transition.
                    overridePendingTransition(0, 0);
                }
            });
            ll_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent newIntent = new Intent(CreateFlashChapter.this, ChatMainActivity.class);
                    startActivity(newIntent);
                    overridePendingTransition(0, 0);
                }
            });
            ll_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            ll_user_dashboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Role saved in the "Login" preferences chooses the dashboard. "Admin" or
                    // "ADMIN" opens AdminDashboard, "lcc" opens LCCDashboardActivity, and anything
                    // else, including a missing role read as "", opens UserDashboardActivity.
                    SharedPreferences prefs = getSharedPreferences("Login", MODE_PRIVATE);
                    String  RESPONSE = prefs.getString("Role", "");
                    if (RESPONSE.toLowerCase().equalsIgnoreCase("admin")) {
                        Intent newIntent = new Intent(CreateFlashChapter.this, AdminDashboard.class);
                        startActivity(newIntent);
                        overridePendingTransition(0, 0);
                    } else if (RESPONSE.toLowerCase().equalsIgnoreCase("lcc")) {
                        Intent newIntent = new Intent(CreateFlashChapter.this, LCCDashboardActivity.class);
                        startActivity(newIntent);
                        overridePendingTransition(0, 0);
                    } else {
                        Intent newIntent = new Intent(CreateFlashChapter.this, UserDashboardActivity.class);
                        startActivity(newIntent);
                        overridePendingTransition(0, 0);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the create popup. Submit validates the two text fields, then either uploads the image
     * first or posts the new deck directly.
     */
    private void loadcreatechapterspopup() {
        try {

            // Uses the app theme and the same window flags as the activity, so the dialog covers
            // the screen like a page.
            final Dialog dialog = new Dialog(CreateFlashChapter.this,R.style.AppTheme);
            Window window = dialog.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            dialog.setContentView(R.layout.create_chapter_popup);
            // Reset so an image picked in an earlier create popup is not attached to this new
            // deck.
            selecteduri=null;

            TextInputEditText et_title = dialog.findViewById(R.id.et_title);
            LinearLayout ll_chapter_image = dialog.findViewById(R.id.ll_chapter_image);
            // Stored in the field, not a local, so onActivityResult can draw the picked image into
            // this popup.
            iv_chapter_img = dialog.findViewById(R.id.iv_chapter_img);
            EditText et_chapter_description = dialog.findViewById(R.id.et_chapter_description);
            CheckBox cb_publish = dialog.findViewById(R.id.cb_publish);
            CheckBox cb_preview = dialog.findViewById(R.id.cb_preview);
            TextView tv_chapter_submit = dialog.findViewById(R.id.tv_chapter_submit);

            ll_chapter_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Below API 23, permissions are granted at install time, so the picker
                        // opens directly.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, SELECT_IMAGE);
                        } else {
                            if (CheckingPermissionIsEnabledOrNot()) {
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, SELECT_IMAGE);
                            } else {
                                // Saved before the request so the grant callback opens the picker
                                // with the create-path code.
                                pendingImageRequest = SELECT_IMAGE;
                                RequestMultiplePermission();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tv_chapter_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimmed, so a title made only of spaces counts as empty.
                    String ChapterTitle=et_title.getText().toString().trim();
                    SharedPreferences prefs = getSharedPreferences("Login", MODE_PRIVATE);
                    // createdBy and modifiedBy both come from the same "Name" preference, and are
                    // "" when nothing was saved.
                    String createdBy = prefs.getString("Name", "");
                    String modifiedBy = prefs.getString("Name", "");
                    String ChapterDescription=et_chapter_description.getText().toString().trim();
                    boolean preview=cb_preview.isChecked();
                    boolean published=cb_publish.isChecked();

                    // The title is checked before the description, so with both empty only the
                    // title message shows. On either failure the dialog stays open and the alert
                    // appears over it.
                    if(ChapterTitle.length()!=0) {
                        if(ChapterDescription.length()!=0) {
                            // The dialog closes only after both checks pass; the values it held
                            // are already captured in locals and passed on.
                            dialog.dismiss();
                            // With an image, the upload runs first and the add follows with its
                            // URL. Without one, the add goes out with an empty coverImage.
                            if(selecteduri!=null) {
                                uploadfirebaseImage(selecteduri,ChapterTitle,createdBy,ChapterDescription,modifiedBy,preview,published);
                            }else {
                                loadaddcourse(ChapterTitle,createdBy,ChapterDescription,modifiedBy,preview,published,"");
                            }
                        }else {
                            showpopvalidation("Please enter Chapter Description");
                        }
                    }else {
                        showpopvalidation("Please enter Chapter title");
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Uploads the picked image and, only on success, calls loadaddcourse with the resulting URL. A
     * null filePath does nothing, not even the progress dialog.
     */
    private void uploadfirebaseImage(Uri filePath,String ChapterTitle,String createdBy,String ChapterDescription,String modifiedBy,boolean preview,boolean published) {
        if(filePath != null)
        {
            // The progress dialog shows percentages until success or failure dismisses it.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Uploading...");
            progressDialog.show();

            // Get the Firebase  storage reference
            storage = FirebaseStorage.getInstance();
            storageReference = storage.getReference();


            // A fresh random UUID is the object name for each upload, so uploads do not overwrite
            // one another under images/.
            String imagename=UUID.randomUUID().toString();
            // Add file to reference
            storageReference.child("images/" + imagename)
                    .putFile(filePath).addOnSuccessListener(
                            new OnSuccessListener<UploadTask.TaskSnapshot>() {

                                @Override
                                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot)
                                {

                                    // Image uploaded successfully
                                    // Dismiss dialog
                                    progressDialog.dismiss();


                                    // The path returned here is discarded. The URL below is built
                                    // from the UUID instead.
                                    taskSnapshot.getMetadata().getPath();
                                    System.out.println(imagename);


                                    // The object path images/<uuid> appears with its slash encoded
                                    // as %2F, and the query asks for the media content. This
                                    // string becomes the deck's coverImage.
                                    String urldata = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/images%2F"+imagename+"?alt=media";
                                    loadaddcourse(ChapterTitle,createdBy,ChapterDescription,modifiedBy,preview,published,urldata);

                                }
                            })

                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            e.printStackTrace();
                            // Error, Image not uploaded
                            progressDialog.dismiss();
                            // On this path no deck is added. The popup was already dismissed, so
                            // the user must reopen it and enter the values again.
                            showpopvalidation("Image upload failed. Please try again");

                        }
                    })
                    .addOnProgressListener(

                            new OnProgressListener<UploadTask.TaskSnapshot>() {

                                // Progress Listener for loading
                                // percentage on the dialog box
                                @Override
                                public void onProgress(UploadTask.TaskSnapshot taskSnapshot)
                                {
                                    // For example, 512 of 2048 bytes gives 25.0 and "Uploaded
                                    // 25%". The int cast truncates, so 99.9 shows as 99.
                                    double progress = (100.0 * taskSnapshot.getBytesTransferred() / taskSnapshot.getTotalByteCount());
                                    progressDialog.setMessage("Uploaded " + (int) progress + "%");
                                }
                            });
        }

    }
    /**
     * Returns true only when all four permissions are granted. Any one denied gives false, so the
     * popup asks again.
     */
    public boolean CheckingPermissionIsEnabledOrNot() {
        int FirstPermissionResult = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(this, CAMERA);
        int RecordPermission = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
        int AudioPermission = ContextCompat.checkSelfPermission(this, RECORD_AUDIO);
        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED &&
                RecordPermission == PackageManager.PERMISSION_GRANTED &&
                AudioPermission == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Asks for all four permissions in one system request. The answer arrives in
     * onRequestPermissionsResult under code 9.
     */
    private void RequestMultiplePermission() {

        // Creating String Array with Permissions.
        ActivityCompat.requestPermissions(CreateFlashChapter.this, new String[]{
                WRITE_EXTERNAL_STORAGE,
                CAMERA, READ_EXTERNAL_STORAGE, RECORD_AUDIO
        }, RequestPermissionCode);
    }
    /**
     * Only code 9 is handled. Results are indexed in the order the array above lists them.
     */
    public void onRequestPermissionsResult(int RC, String per[], int[] PResult) {

        switch (RC) {

            // The grant check reads index 0 (write storage) and index 1 (camera) only; the
            // read-storage and audio results are not consulted. For example, on API 33 with write
            // denied and camera granted the picker opens, while on API 30 with write denied
            // nothing opens.
            case RequestPermissionCode:

                // Write storage is never granted from Android 13 (API 33) on, so it is not
                // required there.
                if (PResult.length > 0 && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || PResult[0] == PackageManager.PERMISSION_GRANTED) && PResult[1] == PackageManager.PERMISSION_GRANTED) {
                    // After a grant the picker uses the request code of the dialog that asked for
                    // the permission.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // On a denial the picker stays closed with no message, and the user must tap
                    // the image area again.
                    startActivityForResult(intent, pendingImageRequest);

                }


                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes the result by request code. SELECT_IMAGE fills selecteduri and
        // SELECT_UPDATE_IMAGE fills selectedupdateuri, and both previews go into iv_chapter_img. A
        // cancelled pick leaves the stored URI as it was.
        if (requestCode == SELECT_IMAGE)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                try
                {
                    // If the picker returns no Intent, the resulting exception is caught and the
                    // earlier URI is kept.
                    selecteduri = data.getData();
                    Glide.with(CreateFlashChapter.this).load(selecteduri).into(iv_chapter_img);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == SELECT_UPDATE_IMAGE)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                try
                {
                    selectedupdateuri = data.getData();
                    Glide.with(CreateFlashChapter.this).load(selectedupdateuri).into(iv_chapter_img);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Shows a non-cancelable alert that only its OK button closes. Any failure while building it
     * is only printed.
     */
    private void showpopvalidation(String msg) {
        try {
            new iOSDialogBuilder(CreateFlashChapter.this)
                    .setTitle("Alert")
                    .setSubtitle(msg)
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
     * POSTs a new deck. The course comes from the activity fields and the other values from the
     * popup, while id, createdDate and modifiedDate go out as empty strings.
     */
    private void loadaddcourse(String ChapterTitle,String createdBy,String description,String modifiedBy,boolean preview,boolean published,String imagepath) {
        JsonObjectRequest jsonObjReq;
        try {

            JSONObject obj=new JSONObject();
            obj.put("deckTitle", ChapterTitle);
            // CourseID and CourseName are the values copied from the intent extras in onCreate.
            obj.put("flashcardCourse", CourseID);
            obj.put("flashcardCourseTitle", CourseName);
            obj.put("coverImage", imagepath);
            obj.put("createdBy", createdBy);
            obj.put("createdDate", "");
            obj.put("description", description);
            // Empty for a new deck. The update path sends the real deck id in this key.
            obj.put("id", "");
            obj.put("modifiedBy", modifiedBy);
            obj.put("modifiedDate", "");
            obj.put("preview", preview);
            obj.put("published", published);
            jsonObjReq = new JsonObjectRequest("https://quizapi.example/flashcardDeck/add", obj,
                     new Response.Listener<JSONObject>() {
                        public void onResponse(JSONObject response) {
                            try {
                                // The URI is cleared once the server accepts the deck; opening
                                // the create popup also clears it.
                                selecteduri=null;
                                // The adapter is cleared before the reload so stale rows vanish
                                // while the fresh list is fetched.
                                if(adapter!=null)
                                {
                                    adapter.clear();
                                }

                                loadquizlist();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // Turns the spinner off in case a reload is running; the add itself does not
                    // turn it on.
                    swipeContainer.setRefreshing(false);
                    showpopvalidation("Could not add the chapter. Please try again");
                }
            }) {

                /**
                 * Passing some request headers*
                 */
                @Override
                public Map getHeaders() throws AuthFailureError {
                    // The same two headers are sent by all three requests, declaring JSON for both
                    // the body and the reply.
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            // This is 100 s. The add is not retried, since a repeated POST could create the deck
            // twice, so the error listener runs after about 100 s.
            int socketTimeout = 100000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            jsonObjReq.setRetryPolicy(policy);

            // Adding JsonObject request to request queue
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjReq);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * This fetches every deck of CourseID into examlist, emptying it first, so overlapping reloads
     * never repeat decks.
     */
    public void loadquizlist() {
        // Built and queued here. Its listeners fill examlist asynchronously, after this method
        // returns.
        JsonObjectRequest jsonObjReq;
        try {
            // The body is just {"id": CourseID}; with no course extra this sends an empty id.
            JSONObject obj=new JSONObject();
            obj.put("id",CourseID);
            // Spinner on; either listener turns it off.
            swipeContainer.setRefreshing(true);
            jsonObjReq = new JsonObjectRequest("https://quizapi.example/flashcardDeck/getDeckByCourseId", obj,
                     new Response.Listener<JSONObject>() {
                        public void onResponse(JSONObject response) {
                            swipeContainer.setRefreshing(false);
                            try {

                                // toString(4) pretty-prints with four-space indents. These lines
                                // only log and change nothing.
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                Log.d("Response", response.toString(4));
                                if (response != null) {
                                    JSONArray jArray = null;
                                    try {
                                        // A JSON null "chapterList" leaves jArray null, so
                                        // examlist and the adapter are untouched and a list
                                        // already cleared by a refresh or an add stays blank. A
                                        // missing key throws JSONException, which is caught below
                                        // with the same result.
                                        if(response.get("chapterList").toString().equalsIgnoreCase("null")){
                                            System.out.println("No");

                                        }else{
                                            jArray = response.getJSONArray("chapterList");
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        jArray = null;
                                    }

                                    // Extract data from json and store into ArrayList as class objects
                                    if (jArray != null) {
                                        // Cleared only once an array has arrived, just before it
                                        // is refilled.
                                        examlist.clear();
                                        for (int i = 0; i < jArray.length(); i++)
                                        {


                                            // Any missing key makes getString throw. The outer
                                            // catch then ends the loop, the adapter is not
                                            // rebuilt, and examlist keeps the items parsed so far.
                                            JSONObject json_data = jArray.getJSONObject(i);
                                            String chapterid = json_data.getString("id");
                                            String chaptertitle = json_data.getString("deckTitle");
                                            String chapterdescription = json_data.getString("description");
                                            String courseid = json_data.getString("flashcardCourse");
                                            String chapterimage = json_data.getString("coverImage");
                                            boolean published = false;
                                            // getString yields "null" for a JSON null, which
                                            // leaves the flag false. Otherwise getBoolean accepts
                                            // a boolean or the strings "true" and "false".
                                            if(!json_data.getString("published").equalsIgnoreCase("null")){
                                                published=json_data.getBoolean("published");
                                            }
                                            boolean preview = false;
                                            if(!json_data.getString("preview").equalsIgnoreCase("null")){
                                                preview=json_data.getBoolean("preview");
                                            }
                                            ProductGetter objAndroid = new ProductGetter(chapterid,chaptertitle,chapterdescription,courseid,chapterimage,published,preview);
                                            examlist.add(objAndroid);

                                        }
                                        // A new adapter is made on each load and wraps examlist
                                        // itself; it is the adapter that later refreshes and adds
                                        // clear.
                                        adapter = new ProductAdapter(CreateFlashChapter.this, examlist);
                                        // setAdapter on the next line binds every row anyway, so
                                        // the data is drawn even without this notify.
                                        adapter.notifyDataSetChanged();
                                        rv_exams_list.setAdapter(adapter);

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
                    swipeContainer.setRefreshing(false);
                }
            }) {

                /**
                 * Passing some request headers*
                 */
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            // Allows 100 s per attempt. With Volley's default of one retry and a backoff
            // multiplier of 1, the second attempt gets 200 s, so the error listener can take about
            // 300 s.
            int socketTimeout = 100000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            jsonObjReq.setRetryPolicy(policy);

            // Adding JsonObject request to request queue
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjReq);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One deck row. Its fields are filled from the JSON keys id, deckTitle, description,
     * flashcardCourse and coverImage and the two flags published and preview.
     */
    class ProductGetter {
        /**
         * Inside this class CourseID is the row's own course from flashcardCourse, which hides the
         * activity field of the same name.
         */
        String ChapterID,Chaptername,Chapterdescription,CourseID,ChapterImageURL;
        boolean published,preview;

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
         * Stores the values as given; nothing is checked or copied.
         */
        public ProductGetter(String chapterID, String chaptername, String chapterdescription, String courseID, String chapterImageURL, boolean published, boolean preview) {
            ChapterID = chapterID;
            Chaptername = chaptername;
            Chapterdescription = chapterdescription;
            CourseID = courseID;
            ChapterImageURL = chapterImageURL;
            this.published = published;
            this.preview = preview;
        }
    }

    /**
     * Adapter over examlist. Each row opens the edit popup, or CreateFlashCardsMCQ in "add" or
     * "upload" mode.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        private static final String TAG = "RecyclerViewAdapter";

        /**
         * After the constructor this is the very list passed in, not a new one.
         */
        private List<ProductGetter> categorylist = new ArrayList<>();
        private Context mContext;


        /**
         * A separate copy taken at construction; clear() and later reloads do not change it.
         */
        List<ProductGetter> arraylist;

        public ProductAdapter(Context mContext,List<ProductGetter> categorylist) {
            // The adapter keeps a reference to the caller's list, not a copy, so clear() also
            // empties examlist, and the list goes blank until loadquizlist refills it.
            this.categorylist = categorylist;
            this.mContext = mContext;
            this.arraylist = new ArrayList<ProductGetter>();
            this.arraylist.addAll(categorylist);
            // Stable ids come from getItemId below, which returns the position.
            setHasStableIds(true);

        }
        @NonNull
        @Override
        public ProductAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chapter_list_adapter, parent, false);
            return new ViewHolder(view);
        }

        /**
         * The notify forces a full rebind, so every row disappears at once as getItemCount drops
         * to 0.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull ProductAdapter.ViewHolder holder, int position) {
            // records is captured for each bind, so the listeners below act on this row's deck.
            final ProductGetter records = categorylist.get(position);
            holder.tv_chapter_name.setText(records.getChaptername());
            // Visibility is set on every bind: the three action buttons are shown and the
            // unpublish area is hidden.
            holder.cv_upload.setVisibility(View.VISIBLE);
            holder.cv_add.setVisibility(View.VISIBLE);
            holder.cv_edit.setVisibility(View.VISIBLE);
            holder.ll_unpublish.setVisibility(View.GONE);
            holder.cv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadeditchapters(records);
                }
            });
            holder.cv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add and upload buttons open the same screen with the same extras; only
                    // "type" differs, "add" here and "upload" below.
                    Intent intent = new Intent(CreateFlashChapter.this, CreateFlashCardsMCQ.class);
                    intent.putExtra("examCategoryid", examCategoryid);
                    intent.putExtra("examCategoryname", examCategoryname);
                    intent.putExtra("CourseName", CourseName);
                    intent.putExtra("CourseID", CourseID);
                    intent.putExtra("chaptername", records.getChaptername());
                    intent.putExtra("chapterid", records.getChapterID());
                    intent.putExtra("type", "add");
                    startActivity(intent);
                }
            });
            holder.cv_upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CreateFlashChapter.this, CreateFlashCardsMCQ.class);
                    intent.putExtra("examCategoryid", examCategoryid);
                    intent.putExtra("examCategoryname", examCategoryname);
                    intent.putExtra("CourseName", CourseName);
                    intent.putExtra("CourseID", CourseID);
                    intent.putExtra("chaptername", records.getChaptername());
                    intent.putExtra("chapterid", records.getChapterID());
                    intent.putExtra("type", "upload");
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return categorylist.size();
        }

        @Override
        public int getItemViewType(int position){
            // Giving each position its own view type means a holder is never reused for a
            // different position, so each row keeps its own holder.
            return position;
        }

        @Override
        public long getItemId(int position){
            // Stable ids are positions, so rows are identified by their place in the list, not by
            // deck id.
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_chapter_name;
            LinearLayout cv_upload,cv_add,cv_edit,ll_unpublish;

            /**
             * Looks up the row's views once per holder so binding does not search again.
             */
            public ViewHolder(View view) {
                super(view);
                tv_chapter_name=view.findViewById(R.id.tv_chapter_name);
                cv_upload=view.findViewById(R.id.cv_upload);
                cv_add=view.findViewById(R.id.cv_add);
                cv_edit=view.findViewById(R.id.cv_edit);
                ll_unpublish=view.findViewById(R.id.ll_unpublish);
            }
        }
    }
    /**
     * Edit popup. It reuses the create layout, prefills it from the row, and sends an update
     * carrying the row's deck id.
     */
    private void loadeditchapters(ProductGetter records) {
        try {

            final Dialog dialog = new Dialog(CreateFlashChapter.this,R.style.AppTheme);
            Window window = dialog.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            dialog.setContentView(R.layout.create_chapter_popup);

            TextInputEditText et_title = dialog.findViewById(R.id.et_title);
            LinearLayout ll_chapter_image = dialog.findViewById(R.id.ll_chapter_image);
            iv_chapter_img = dialog.findViewById(R.id.iv_chapter_img);
            EditText et_chapter_description = dialog.findViewById(R.id.et_chapter_description);
            CheckBox cb_publish = dialog.findViewById(R.id.cb_publish);
            CheckBox cb_preview = dialog.findViewById(R.id.cb_preview);
            TextView tv_chapter_submit = dialog.findViewById(R.id.tv_chapter_submit);

            // Reset so an image picked in an earlier edit popup is not applied to this deck.
            selectedupdateuri=null;
            et_title.setText(records.getChaptername());
            et_chapter_description.setText(records.getChapterdescription());
            // The boxes are only ever set to checked here; a false flag leaves the layout's
            // default state.
            if(records.isPublished()){
                cb_publish.setChecked(true);
            }
            if(records.isPreview()){
                cb_preview.setChecked(true);
            }
            // An empty URL skips the Glide load and leaves the layout's default image.
            if(records.getChapterImageURL().length()!=0){
                Glide.with(CreateFlashChapter.this).load(records.getChapterImageURL()).into(iv_chapter_img);
            }

            ll_chapter_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try
                    {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                        {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, SELECT_UPDATE_IMAGE);
                        }
                        else
                        {
                            if(CheckingPermissionIsEnabledOrNot())
                            {
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, SELECT_UPDATE_IMAGE);
                            }
                            else
                            {
                                // Saved so the grant callback opens the picker with the update
                                // code and the pick fills selectedupdateuri.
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
                    // Same trimming and validation order as the create popup.
                    String ChapterTitle=et_title.getText().toString().trim();
                    SharedPreferences prefs = getSharedPreferences("Login", MODE_PRIVATE);
                    String createdBy = prefs.getString("Name", "");
                    String modifiedBy = prefs.getString("Name", "");
                    String ChapterDescription=et_chapter_description.getText().toString().trim();
                    boolean preview=cb_preview.isChecked();
                    boolean published=cb_publish.isChecked();

                    if(ChapterTitle.length()!=0) {
                        if(ChapterDescription.length()!=0) {
                            dialog.dismiss();
                            // A new image is uploaded first and the update follows with its URL.
                            // Otherwise the existing cover URL is sent again, and an empty one
                            // stays empty.
                            if(selectedupdateuri!=null) {
                                updatechapterfirebaseImage(selectedupdateuri,ChapterTitle,createdBy,ChapterDescription,modifiedBy,preview,published,records.getChapterID());
                            }else {
                                String imgdata="";
                                if(records.getChapterImageURL().length()!=0){
                                    imgdata=records.getChapterImageURL();
                                }else {
                                    imgdata="";
                                }
                                loadupdatechapter(ChapterTitle,createdBy,ChapterDescription,modifiedBy,preview,published,imgdata,records.getChapterID());
                            }
                        }else {
                            showpopvalidation("Please enter Chapter Description");
                        }
                    }else {
                        showpopvalidation("Please enter Chapter title");
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same upload flow as uploadfirebaseImage but ends in loadupdatechapter with chapterid. On
     * failure it only dismisses the progress dialog: no message appears and no update is sent.
     */
    private void updatechapterfirebaseImage(Uri filePath,String ChapterTitle,String createdBy,String ChapterDescription,String modifiedBy,boolean preview,boolean published,String chapterid) {
        if(filePath != null)
        {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Uploading...");
            progressDialog.show();

            // Get the Firebase  storage reference
            storage = FirebaseStorage.getInstance();
            storageReference = storage.getReference();


            // A new random object name each time. The deck's previous image object is not touched
            // here.
            String imagename=UUID.randomUUID().toString();
            // Add file to reference
            storageReference.child("images/" + imagename)
                    .putFile(filePath).addOnSuccessListener(
                            new OnSuccessListener<UploadTask.TaskSnapshot>() {

                                @Override
                                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot)
                                {

                                    // Image uploaded successfully
                                    // Dismiss dialog
                                    progressDialog.dismiss();


                                    taskSnapshot.getMetadata().getPath();
                                    System.out.println(imagename);


                                    // Built the same way as on the create path; this URL replaces
                                    // the deck's coverImage.
                                    String urldata = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/images%2F"+imagename+"?alt=media";
                                    loadupdatechapter(ChapterTitle,createdBy,ChapterDescription,modifiedBy,preview,published,urldata,chapterid);

                                }
                            })

                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // Only logs and closes the progress dialog; the popup was already
                            // dismissed, so the edits are not kept.
                            e.printStackTrace();
                            // Error, Image not uploaded
                            progressDialog.dismiss();

                        }
                    })
                    .addOnProgressListener(

                            new OnProgressListener<UploadTask.TaskSnapshot>() {

                                // Progress Listener for loading
                                // percentage on the dialog box
                                @Override
                                public void onProgress(UploadTask.TaskSnapshot taskSnapshot)
                                {
                                    // Same percentage maths as on the create path, for example
                                    // 1024 of 4096 bytes shows "Uploaded 25%".
                                    double progress = (100.0 * taskSnapshot.getBytesTransferred() / taskSnapshot.getTotalByteCount());
                                    progressDialog.setMessage("Uploaded " + (int) progress + "%");
                                }
                            });
        }

    }
    /**
     * POSTs the update. The body matches the add request except that id holds chapterid, and
     * coverImage is either the existing URL or the newly uploaded one.
     */
    private void loadupdatechapter(String ChapterTitle,String createdBy,String description,String modifiedBy,boolean preview,boolean published,String imagepath,String chapterid) {
        JsonObjectRequest jsonObjReq;
        try {

            JSONObject obj=new JSONObject();
            obj.put("deckTitle", ChapterTitle);
            obj.put("flashcardCourse", CourseID);
            obj.put("flashcardCourseTitle", CourseName);
            obj.put("coverImage", imagepath);
            obj.put("createdBy", createdBy);
            obj.put("createdDate", "");
            obj.put("description", description);
            // The deck id from the tapped row tells the server which deck to change.
            obj.put("id", chapterid);
            obj.put("modifiedBy", modifiedBy);
            obj.put("modifiedDate", "");
            obj.put("preview", preview);
            obj.put("published", published);

            jsonObjReq = new JsonObjectRequest("https://quizapi.example/flashcardDeck/update", obj,
                     new Response.Listener<JSONObject>() {
                        public void onResponse(JSONObject response) {
                            try {
                                // Cleared on success. Opening an edit popup also clears it, so
                                // another chapter never gets this image.
                                selectedupdateuri=null;
                                // As after an add, the adapter is cleared and the list is fetched
                                // again so the edited deck shows its new values.
                                if(adapter!=null)
                                {
                                    adapter.clear();
                                }

                                loadquizlist();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // Only turns the spinner off; unlike the add path, no alert is shown.
                    swipeContainer.setRefreshing(false);
                }
            }) {

                /**
                 * Passing some request headers*
                 */
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            // Unlike the add, this uses Volley's default retry count, so on a timeout the update
            // is sent once more with a 200 s timeout.
            int socketTimeout = 100000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            jsonObjReq.setRetryPolicy(policy);

            // Adding JsonObject request to request queue
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjReq);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
