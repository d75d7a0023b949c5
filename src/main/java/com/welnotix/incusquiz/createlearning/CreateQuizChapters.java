/*
 * Lists the chapters of one course in a pull-to-refresh list and lets the user create or edit a
 * chapter through a full-screen form dialog. The course id, name and category arrive as intent
 * extras in onCreate and are reused by every request and by the screens opened from each row.
 * Create and edit follow the same path: the form is validated and dismissed, an optionally picked
 * image is uploaded to Firebase Storage under a random name, and then a JSON POST carries the
 * chapter and the image URL. A successful response clears the shared list and calls loadquizlist,
 * which refills it and attaches a new adapter. The image pick works through fields shared by the
 * form dialogs, the permission callback and onActivityResult, so the preview always goes to the
 * form opened most recently.
 */
package com.welnotix.incusquiz.createlearning;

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
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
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

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Keeps the list, the current form's image view and the picked image URIs in fields, because
 * dialog listeners, permission and activity results, upload callbacks and Volley callbacks all
 * fire later and have to reach the same state.
 */
public class CreateQuizChapters extends AppCompatActivity {

    RecyclerView rv_exams_list;
    SwipeRefreshLayout swipeContainer;
    /**
     * Backing list for the chapter RecyclerView. It is created once, and each load clears and
     * refills this same object rather than replacing it, so the adapter and this field keep
     * referring to one list.
     */
    ArrayList<ProductGetter> examlist;
    /**
     * Filled only from intent extras. A missing extra leaves the field null. The values are passed
     * on unchanged to the mock-test and tournament screens, and CourseName is also sent as
     * courseTitle in add and update bodies.
     */
    String CourseName,examCategoryid,examCategoryname;
    /**
     * Course key: sent as "id" in the chapter-list request and as "course" in the add and update
     * bodies.
     */
    private String CourseID;
    ProductAdapter adapter;
    FloatingActionButton btn_add_chapters;
    /**
     * Not tied to one dialog. Each form dialog points it at its own image view when it opens, and
     * onActivityResult loads the picked image into whatever view it holds at that moment.
     */
    ImageView iv_chapter_img;
    /**
     * Both storage fields are assigned only inside the two upload methods, just before each upload
     * starts.
     */
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * Request code for picking an image in the create form. onActivityResult stores the result in
     * selecteduri.
     */
    private static final int SELECT_IMAGE = 123;
    /**
     * Request code for picking an image in the edit form. onActivityResult stores the result in
     * selectedupdateuri instead.
     */
    private static final int SELECT_UPDATE_IMAGE=128;
    /**
     * Image picked for the create form. While it is null the chapter is added with an empty
     * coverImage and nothing is uploaded.
     */
    Uri selecteduri=null;
    /**
     * Image picked for the edit form. While it is null the edit keeps the chapter's stored image
     * URL and nothing is uploaded.
     */
    Uri selectedupdateuri=null;
    /**
     * Remembers which form asked for permissions. The picker that opens after permissions are
     * granted uses this code, so its result reaches the matching branch of onActivityResult.
     */
    int pendingImageRequest=SELECT_IMAGE;
    TextView tv_chapters_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window setup lets the layout draw behind a transparent status bar. The same sequence
        // is repeated for each form dialog's own window.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.create_chapters);
        // Each extra is copied only when it is present, so a missing key leaves that field null
        // and does not throw.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("CourseName") != null) {
                CourseName=getIntent().getExtras().getString("CourseName");
            }
            if (getIntent().getExtras().getString("examCategoryid") != null) {
                examCategoryid=getIntent().getExtras().getString("examCategoryid");
            }
            if (getIntent().getExtras().getString("examCategoryname") != null) {
                examCategoryname=getIntent().getExtras().getString("examCategoryname");
            }
            if (getIntent().getExtras().getString("CourseID") != null) {
                CourseID=getIntent().getExtras().getString("CourseID");
            }
        }

        rv_exams_list=(RecyclerView)findViewById(R.id.rv_chapter_list);
        swipeContainer=(SwipeRefreshLayout)findViewById(R.id.swipeContainer);
        btn_add_chapters=(FloatingActionButton)findViewById(R.id.btn_add_chapters);
        tv_chapters_title=(TextView)findViewById(R.id.tv_chapters_title);

        // Uses CourseName from the extras read above, so it has to run after them.
        tv_chapters_title.setText(CourseName+" Chapters");

        btn_add_chapters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadcreatechapterspopup();
            }
        });

        // The list must exist before the first loadquizlist response arrives, because that
        // response clears it and adds rows to it.
        examlist=new ArrayList<>();
        // Vertical, non-reversed layout: chapters appear top to bottom in the order of the
        // server's chapterList array.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(CreateQuizChapters.this, LinearLayoutManager.VERTICAL,false);
        rv_exams_list.setLayoutManager(linearLayoutManager);

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The shared list is emptied first, so it goes blank until the reload arrives.
                // Before the first successful load the adapter is null, and examlist is still
                // empty anyway.
                if (adapter!=null){
                    adapter.clear();
                }
                loadquizlist();
            }
        });

        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // First load. loadquizlist turns on the refresh spinner itself, and one of its listeners
        // turns it off.
        loadquizlist();

        // Runs after setContentView, because it looks up the bottom bar views in the activity
        // layout.
        loadbottomnavigationmenu();
    }

    /**
     * Wires the bottom bar. Each item starts its screen with the transition animation turned off
     * by overridePendingTransition(0, 0), and the notification item does nothing. If any of the
     * views is absent, the resulting NullPointerException is caught here and the items after it
     * stay unwired.
     */
    private void loadbottomnavigationmenu() {
        try {
            // Capture button clicks
            final LinearLayout ll_home = (LinearLayout) findViewById(R.id.ll_home_course);
            final LinearLayout ll_messages = (LinearLayout) findViewById(R.id.ll_chat);
            final LinearLayout ll_notification = (LinearLayout) findViewById(R.id.ll_notification);
            final LinearLayout ll_user_dashboard = (LinearLayout) findViewById(R.id.ll_user_dashboard);
            ll_home.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    Intent myIntent = new Intent(CreateQuizChapters.this, HomeActivity.class);
                    CreateQuizChapters.this.startActivity(myIntent);
                    overridePendingTransition(0, 0);
                }
            });
            ll_messages.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    Intent myIntent = new Intent(CreateQuizChapters.this, ChatMainActivity.class);
                    CreateQuizChapters.this.startActivity(myIntent);
                    overridePendingTransition(0, 0);

                }
            });
            ll_notification.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                }
            });
            ll_user_dashboard.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    // The role comes from the "Login" preferences and defaults to an empty string.
                    // The comparison ignores case, so "Admin" and "ADMIN" both open
                    // AdminDashboard, "LCC" opens LCCDashboardActivity, and any other value, empty
                    // included, opens UserDashboardActivity.
                    SharedPreferences pref = getSharedPreferences("Login", MODE_PRIVATE);
                    String namee = pref.getString("Role", ""); // getting String
                    if (namee.toLowerCase().equalsIgnoreCase("admin")){
                        Intent myIntent = new Intent(CreateQuizChapters.this, AdminDashboard.class);
                        CreateQuizChapters.this.startActivity(myIntent);
                        overridePendingTransition(0, 0);
                    }else if (namee.toLowerCase().equalsIgnoreCase("lcc")){
                        Intent myIntent = new Intent(CreateQuizChapters.this, LCCDashboardActivity.class);
                        CreateQuizChapters.this.startActivity(myIntent);
                        overridePendingTransition(0, 0);
                    }else {
                        Intent myIntent = new Intent(CreateQuizChapters.this, UserDashboardActivity.class);
                        CreateQuizChapters.this.startActivity(myIntent);
                        overridePendingTransition(0, 0);
                    }
                }
            });

        } catch (Exception ed) {
            ed.printStackTrace();
        }
    }

    /**
     * Builds the create form as a full-screen dialog in AppTheme. The data flows from submit, to
     * an optional upload, to loadaddcourse, and then to a list reload. Any exception while
     * building the dialog is caught, and in that case the dialog is not shown.
     */
    private void loadcreatechapterspopup() {
        try {
            final Dialog dialog = new Dialog(CreateQuizChapters.this, R.style.AppTheme);
            Window window = dialog.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = window.getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            // The create and edit forms share this layout. Only the listeners and the prefilled
            // values differ.
            dialog.setContentView(R.layout.create_chapter_popup);
            // Clears any image picked for an earlier create form, so a fresh form with no pick
            // adds the chapter without an image.
            selecteduri=null;
            final TextInputEditText et_title = (TextInputEditText)dialog.findViewById(R.id.et_title);
            LinearLayout ll_chapter_image = (LinearLayout)dialog.findViewById(R.id.ll_chapter_image);
            // Repoints the shared preview field at this dialog's image view, so a pick made now
            // shows up in this form.
            iv_chapter_img = (ImageView)dialog.findViewById(R.id.iv_chapter_img);
            final EditText et_chapter_description = (EditText)dialog.findViewById(R.id.et_chapter_description);
            final CheckBox cb_publish = (CheckBox)dialog.findViewById(R.id.cb_publish);
            final CheckBox cb_preview= (CheckBox)dialog.findViewById(R.id.cb_preview);
            TextView tv_chapter_submit = (TextView)dialog.findViewById(R.id.tv_chapter_submit);

            ll_chapter_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Below API 23 there are no runtime permissions, so the picker opens
                        // directly with the create-form request code.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent intent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, SELECT_IMAGE);
                        } else {
                            // From API 23 on, the picker opens only when all four permissions are
                            // already granted. Otherwise the create-form code is stored and
                            // permissions are requested, and onRequestPermissionsResult opens the
                            // picker if they are granted.
                            if (CheckingPermissionIsEnabledOrNot()) {
                                Intent intent = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, SELECT_IMAGE);
                            }else {
                                pendingImageRequest=SELECT_IMAGE;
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
                    // Input is trimmed, so a title of only spaces counts as empty. Both createdBy
                    // and modifiedBy come from the stored "Name", which is an empty string if
                    // nothing is stored.
                    String title=et_title.getText().toString().trim();
                    SharedPreferences pref = getSharedPreferences("Login", MODE_PRIVATE);
                    String createdby = pref.getString("Name", ""); // getting String
                    String modifiedBy = pref.getString("Name", ""); // getting String
                    String description=et_chapter_description.getText().toString().trim();
                    boolean preview=cb_preview.isChecked();
                    boolean publish=cb_publish.isChecked();
                    // The title is checked before the description, so at most one alert appears
                    // per tap. The dialog stays open on a validation failure, and the input is
                    // kept.
                    if (title.length()==0){
                        showpopvalidation("Please enter Chapter title");
                    }else if (description.length()==0){
                        showpopvalidation("Please enter Chapter Description");
                    }else {
                        // The dialog is closed before any network work starts. With a picked image
                        // the upload runs first and its success handler adds the chapter. Without
                        // one, the add request goes out at once with an empty cover URL.
                        dialog.dismiss();
                        if (selecteduri!=null){
                            uploadfirebaseImage(selecteduri,title,createdby,description,modifiedBy,preview,publish);
                        }else {
                            loadaddcourse(title,createdby,description,modifiedBy,preview,publish,"");
                        }
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the picked file to Storage and passes the resulting download URL to loadaddcourse. A
     * progress dialog is shown until the upload finishes or fails. A null uri does nothing at all:
     * no dialog is shown and no request is made.
     */
    private void uploadfirebaseImage(Uri uri,String title,String createdby,String description,String modifiedBy,boolean preview,boolean publish){
        if(uri != null) {
            final ProgressDialog progressDialog = new ProgressDialog(CreateQuizChapters.this);
            progressDialog.setTitle("Uploading...");
            progressDialog.show();

            storage = FirebaseStorage.getInstance();
            storageReference = storage.getReference();
            // A random UUID names the object, so each upload goes to its own path under images/
            // and two chapters never share a file name.
            String imagename=UUID.randomUUID().toString();
            storageReference.child("images/"+imagename)
                    .putFile(uri)
                    .addOnSuccessListener(
                            new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                    // The progress dialog is dismissed before the add request is
                                    // queued. The result of getPath is not used.
                                    progressDialog.dismiss();
                                    taskSnapshot.getMetadata().getPath();

                                    System.out.println(imagename);
                                    // The URL is built from the object name rather than fetched
                                    // from Storage. The "images/" prefix becomes "images%2F"
                                    // because the object path is URL-encoded in a single segment,
                                    // and alt=media asks for the file bytes instead of metadata.
                                    String downloadurl="https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/images%2F"+imagename+"?alt=media";
                                    loadaddcourse(title,createdby,description,modifiedBy,preview,publish,downloadurl);

                                }

                            })

                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // On upload failure the progress dialog is closed and an alert is
                            // shown. The add request is never sent, so no chapter is created, and
                            // the input dialog is already gone.
                            e.printStackTrace();
                            progressDialog.dismiss();
                            showpopvalidation("Image upload failed. The chapter was not created, please try again.");
                        }
                    })
                    .addOnProgressListener(
                            new OnProgressListener<UploadTask.TaskSnapshot>() {

                                // Progress Listener for loading
                                // percentage on the dialog box
                                @Override
                                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                    // Percentage in floating point, e.g. 512000 of 2048000 bytes
                                    // gives 25.0, shown as "Uploaded 25%". The int cast truncates,
                                    // so 99.9 shows as 99. If the total is still 0, then 0.0/0 is
                                    // NaN, and (int) NaN is 0.
                                    double progress= (100.0* taskSnapshot.getBytesTransferred()/taskSnapshot.getTotalByteCount());
                                    progressDialog.setMessage("Uploaded "+(int) progress+"%");

                                }
                            });
        }
    }

    /**
     * Returns true only when all four permissions are granted. One missing permission is enough to
     * make the pickers request all four again.
     */
    public boolean CheckingPermissionIsEnabledOrNot() {
        int FirstPermissionResult = ContextCompat.checkSelfPermission(CreateQuizChapters.this, WRITE_EXTERNAL_STORAGE);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(CreateQuizChapters.this, CAMERA);
        int ThirdPermissionResult = ContextCompat.checkSelfPermission(CreateQuizChapters.this, READ_EXTERNAL_STORAGE);
        int FourthPermissionResult = ContextCompat.checkSelfPermission(CreateQuizChapters.this, RECORD_AUDIO);
        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED &&
                ThirdPermissionResult == PackageManager.PERMISSION_GRANTED &&
                FourthPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for all four permissions in one request under RequestPermissionCode. The array order
     * fixes the grantResults indexes: 0 write storage, 1 camera, 2 read storage, 3 record audio.
     */
    private void RequestMultiplePermission() {

        // Creating String Array with Permissions.
        ActivityCompat.requestPermissions(CreateQuizChapters.this, new String[]
                {
                        WRITE_EXTERNAL_STORAGE,
                        CAMERA,
                        READ_EXTERNAL_STORAGE,
                        RECORD_AUDIO
                }, RequestPermissionCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only RequestPermissionCode is handled. Any other code falls through the switch and
        // nothing happens.
        switch (requestCode) {
            case RequestPermissionCode:
                // An empty result array, which Android returns for an interrupted request, skips
                // the picker entirely.
                if (grantResults.length > 0) {
                    // Write-storage is never granted from Android 13 (API 33) on, so it is not
                    // required there.
                    boolean StoragePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    // Only the first two results, write-storage and camera, decide whether the
                    // picker opens, even though CheckingPermissionIsEnabledOrNot requires all
                    // four. The picker opened here uses the request code of the dialog that asked.
                    boolean CameraPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    // Example: on API 33, with write storage denied and camera granted,
                    // StoragePermission is still true, so the picker opens. If camera is denied,
                    // nothing opens, and the user has to tap the image area again.
                    if (StoragePermission && CameraPermission) {
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Uses the code saved by the form that asked for permissions, so the
                        // result goes to selecteduri for a create form or to selectedupdateuri for
                        // an edit form.
                        startActivityForResult(intent, pendingImageRequest);
                    }
                }

                break;
        }
    }

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public static final int RequestPermissionCode = 9;

    /**
     * Stores a picked image and previews it. Any result other than RESULT_OK, such as a cancelled
     * picker, leaves the previous selection unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_IMAGE) {
            if (resultCode == RESULT_OK) {
                try {
                    // This is the URI the create form's submit checks. A null Intent throws inside
                    // the try, which prints the error and leaves selecteduri unchanged.
                    selecteduri = data.getData();
                    Glide
                            .with(CreateQuizChapters.this)
                            .load(selecteduri)
                            .into(iv_chapter_img);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if (requestCode == SELECT_UPDATE_IMAGE) {
            if (resultCode == RESULT_OK) {
                try {
                    // An edit pick goes into its own field so it cannot leak into a create form.
                    // The preview still goes to the shared iv_chapter_img, which is the edit
                    // dialog's view while that dialog is the most recent one.
                    selectedupdateuri = data.getData();
                    Glide
                            .with(CreateQuizChapters.this)
                            .load(selectedupdateuri)
                            .into(iv_chapter_img);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows a non-cancelable alert with one OK button, which is the only way to close it. It is
     * used for form validation and for failed creates or uploads. Errors while building the alert
     * are caught and printed.
     */
    private void showpopvalidation(String message) {
        try {
            final iOSDialog iOSDialog = new iOSDialogBuilder(CreateQuizChapters.this)
                    .setTitle("Alert")
                    .setSubtitle(message)
                    .setCancelable(false)
                    .setPositiveListener("OK", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build();

            // Show Dialog
            iOSDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends one new chapter as JSON. The course id and name come from the activity fields, id,
     * createdDate and modifiedDate are sent as empty strings, and coverImage is either the
     * uploaded URL or an empty string when no image was picked.
     */
    private void loadaddcourse(String title,String createdby,String description,String
            modifiedBy, boolean isPreview,boolean isPublished, String coverimageurl){
        try{
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("chapterTitle", title);
            jsonBody.put("course", CourseID);
            jsonBody.put("courseTitle", CourseName);
            jsonBody.put("coverImage", coverimageurl);
            jsonBody.put("createdBy", createdby);
            jsonBody.put("createdDate", "");
            jsonBody.put("description", description);
            jsonBody.put("id", "");
            jsonBody.put("modifiedBy", modifiedBy);
            jsonBody.put("modifiedDate", "");
            jsonBody.put("preview", isPreview);
            jsonBody.put("published", isPublished);
            String url="https://quiz-api.example/chapter/add";

            // Volley sends a JsonObjectRequest with a non-null body as a POST carrying that JSON.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(url,
                    jsonBody,
                    new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Once the server accepts the chapter, the create pick is cleared
                                // so it cannot be reused. The list is then emptied and reloaded so
                                // the new chapter appears.
                                selecteduri = null;
                                if (adapter!=null){
                                    adapter.clear();
                                }
                                loadquizlist();


                            }catch (Exception es){
                                es.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            // Stops any refresh spinner before showing the alert, which tells the
                            // user the chapter was not created.
                            swipeContainer.setRefreshing(false);
                            showpopvalidation("Could not create the chapter. Please try again.");
                        }
                    }
            )
            {
                // Every request in this file sends and accepts JSON through the same two headers.
                @Override
                public Map getHeaders() throws AuthFailureError
                {
                    Map headerss = new HashMap();
                    headerss.put("Content-Type", "application/json");
                    headerss.put("Accept","application/json");
                    return headerss;
                }
            };
            // 100000 ms is a 100 s timeout. The add is not retried, since a repeated POST could
            // create the chapter twice, so the error listener runs after about 100 s.
            int MY_SOCKET_TIMEOUT_MS = 100000;
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                    MY_SOCKET_TIMEOUT_MS,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Add the request to the RequestQueue.
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjReq);
        }catch (Exception r){
            r.printStackTrace();
        }
    }

    /**
     * Loads all chapters of CourseID into examlist, emptying it first, so overlapping reloads
     * never repeat rows.
     */
    public void loadquizlist(){
        // The body is {"id": CourseID}. The spinner is turned on before the request is queued, and
        // each listener turns it off.
        try{
            final JSONObject jsonBody = new JSONObject();
            jsonBody.put("id", CourseID);
            swipeContainer.setRefreshing(true);
            String url="https://quiz-api.example/chapter/getChapterByCourseId";

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(url,
                    jsonBody,
                    new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The spinner is stopped before parsing, so it stops even when parsing
                            // throws.
                            swipeContainer.setRefreshing(false);
                            try {
                                // toString(4) pretty-prints with four-space indents, and it can
                                // throw JSONException, which the outer catch handles.
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                Log.d("Response", response.toString(4));
                                if (response!=null){
                                    try {
                                        if (response!=null){
                                            // A JSON null chapterList prints as "null". In that
                                            // case the list is left untouched, so earlier rows
                                            // stay until the next load. A missing chapterList key
                                            // throws JSONException, which is caught below.
                                            if (response.get("chapterList").toString().equalsIgnoreCase("null")){
                                                System.out.println("No");
                                            }else {
                                                if (response!=null){
                                                    JSONArray jsonArray=response.getJSONArray("chapterList");
                                                    // Cleared only after the array has been read, so a
                                                    // response whose chapterList is not an array throws
                                                    // first and the old rows stay.
                                                    examlist.clear();
                                                    // Each element must have every key read below. A
                                                    // missing key throws JSONException and stops the
                                                    // loop, so rows added before it stay in examlist but
                                                    // no new adapter is attached.
                                                    for (int i=0; i<jsonArray.length(); i++){
                                                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                                                        String id=jsonObject.getString("id");
                                                        String chapterTitle=jsonObject.getString("chapterTitle");
                                                        String description=jsonObject.getString("description");
                                                        String course=jsonObject.getString("course");
                                                        String coverImage=jsonObject.getString("coverImage");
                                                        boolean published;
                                                        // A JSON null arrives as the text "null" and is
                                                        // treated as false. Otherwise getBoolean accepts a
                                                        // boolean or the text "true" or "false" in any case,
                                                        // so "TRUE" gives true, while any other text throws
                                                        // and stops the loop.
                                                        String pub_str=jsonObject.getString("published");
                                                        if (pub_str.equalsIgnoreCase("null")){
                                                            published=false;
                                                        }else {
                                                            published=jsonObject.getBoolean("published");

                                                        }
                                                        boolean ispreview;
                                                        // Same rule as published: null becomes false, and
                                                        // otherwise the value must be a boolean or the text
                                                        // "true"/"false".
                                                        String priv_str=jsonObject.getString("preview");
                                                        if (priv_str.equalsIgnoreCase("null")){
                                                            ispreview=false;
                                                        }else {
                                                            ispreview=jsonObject.getBoolean("preview");

                                                        }
                                                        // Argument order matches the ProductGetter
                                                        // constructor: id, title, description, course, cover
                                                        // URL, published, preview.
                                                        ProductGetter productGetter=new ProductGetter(id,chapterTitle,description,course,coverImage,
                                                                published,ispreview);
                                                        examlist.add(productGetter);
                                                    }
                                                    // A new adapter is built over the same examlist on
                                                    // every successful load, and setAdapter replaces the
                                                    // old one, so rows are bound from the refreshed
                                                    // list.
                                                    adapter = new ProductAdapter(CreateQuizChapters.this,examlist);
                                                    adapter.notifyDataSetChanged();
                                                    rv_exams_list.setAdapter(adapter);
                                                }
                                            }
                                        }

                                    }catch (JSONException rs){
                                        rs.printStackTrace();
                                    }
                                }


                            }catch (JSONException es){
                                es.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            swipeContainer.setRefreshing(false);
                        }
                    }
            )
            {
                @Override
                public Map getHeaders() throws AuthFailureError
                {
                    Map headerss = new HashMap();
                    headerss.put("Content-Type", "application/json");
                    headerss.put("Accept","application/json");
                    return headerss;
                }
            };
            // Unlike the add request, this one keeps Volley's default retry count of 1 and a
            // multiplier of 1. The first attempt waits 100 s, the retry waits 200 s, and only then
            // does the error listener run.
            int MY_SOCKET_TIMEOUT_MS = 100000;
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                    MY_SOCKET_TIMEOUT_MS,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Add the request to the RequestQueue.
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjReq);
        }catch (Exception r){
            r.printStackTrace();
        }
    }

    /**
     * Adapter for the chapter list. It keeps a reference to the list it is given, so in this
     * activity categorylist and examlist are the same object. Clearing the adapter therefore also
     * empties examlist until the next load refills it.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
        /**
         * Holds the chapter rows and binds each one to its name and three action buttons.
         */
        private static final String TAG = "RecyclerViewAdapter";
        /**
         * The initial empty list is replaced in the constructor by the list passed in.
         */
        private List<ProductGetter> categorylist=new ArrayList<>();
        private Context mContext;
        /**
         * A separate copy filled once in the constructor, so clear() does not empty it.
         */
        List<ProductGetter> arraylist;

        public ProductAdapter(Context context, List<ProductGetter> categorylist) {
            this.categorylist = categorylist;
            mContext = context;
            arraylist=new ArrayList<ProductGetter>();
            arraylist.addAll(categorylist);
            // Stable ids are combined with getItemId returning the position, so a row keeps its id
            // only while rows stay in the same order.
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every row its own view type, so RecyclerView never
            // reuses a holder from another position. For example, 20 chapters inflate 20 holders.
            return position;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates the row layout without attaching it, because RecyclerView attaches the row
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_list_adapter, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        /**
         * Empties the list the adapter shares and redraws, so the screen shows no rows while a
         * reload is pending.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }
        @Override
        public void onBindViewHolder(final ProductAdapter.ViewHolder holder, final int position) {
            // Each bind sets all visibilities and labels again: the upload button is labelled
            // "MockTest", the add button "Tournament", and the unpublish area is always hidden.
            final ProductGetter records=categorylist.get(position);
            holder.tv_chapter_name.setText(records.getChaptername());
            holder.cv_upload.setVisibility(View.VISIBLE);
            holder.cv_add.setVisibility(View.VISIBLE);
            holder.ll_unpublish.setVisibility(View.GONE);
            holder.cv_edit.setVisibility(View.VISIBLE);
            holder.tv_upload.setText("MockTest");
            holder.tv_add.setText("Tournament");
            holder.cv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the edit form prefilled from this row's record.
                    loadeditchapters(records);
                }
            });
            holder.cv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tournament and mock-test buttons send the same six extras, the course
                    // fields plus this chapter's name and id. Only the target activity differs.
                    Intent intent=new Intent(CreateQuizChapters.this,CreateQuizTournament.class);
                    intent.putExtra("examCategoryid",examCategoryid);
                    intent.putExtra("examCategoryname",examCategoryname);
                    intent.putExtra("CourseName",CourseName);
                    intent.putExtra("CourseID",CourseID);
                    intent.putExtra("chaptername",records.getChaptername());
                    intent.putExtra("chapterid",records.getChapterID());
                    startActivity(intent);
                }
            });
            holder.cv_upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(CreateQuizChapters.this,CreateQuizMockTest.class);
                    intent.putExtra("examCategoryid",examCategoryid);
                    intent.putExtra("examCategoryname",examCategoryname);
                    intent.putExtra("CourseName",CourseName);
                    intent.putExtra("CourseID",CourseID);
                    intent.putExtra("chaptername",records.getChaptername());
                    intent.putExtra("chapterid",records.getChapterID());
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Reads the shared list, so after clear() the count is 0 until a load attaches a new
            // adapter.
            return categorylist.size();
        }


        /**
         * Looks the row views up once, when the holder is created, and onBindViewHolder then only
         * sets text, visibility and listeners.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_chapter_name,tv_upload,tv_add;
            LinearLayout cv_upload,cv_add,ll_unpublish,cv_edit;
            CardView cv_chapterss;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_chapter_name=(TextView)itemView.findViewById(R.id.tv_chapter_name);
                cv_upload=(LinearLayout)itemView.findViewById(R.id.cv_upload);
                cv_add=(LinearLayout)itemView.findViewById(R.id.cv_add);
                cv_edit=(LinearLayout)itemView.findViewById(R.id.cv_edit);
                cv_chapterss=(CardView)itemView.findViewById(R.id.cv_chapterss);
                ll_unpublish=(LinearLayout)itemView.findViewById(R.id.ll_unpublish);
                tv_upload=(TextView)itemView.findViewById(R.id.tv_upload);
                tv_add=(TextView)itemView.findViewById(R.id.tv_add);

            }
        }
    }

    /**
     * Opens the shared form prefilled from one chapter. Submitting it either uploads a new image
     * and then updates, or updates right away with the stored image URL. The chapter id from
     * records picks which chapter the server updates.
     */
    private void loadeditchapters(ProductGetter records) {
        try {
            final Dialog dialog = new Dialog(CreateQuizChapters.this, R.style.AppTheme);
            Window window = dialog.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = window.getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            dialog.setContentView(R.layout.create_chapter_popup);
            final TextInputEditText et_title = (TextInputEditText)dialog.findViewById(R.id.et_title);
            LinearLayout ll_chapter_image = (LinearLayout)dialog.findViewById(R.id.ll_chapter_image);
            // Repoints the shared preview field at this dialog's view, so an edit pick shows here
            // and not in an earlier form.
            iv_chapter_img = (ImageView)dialog.findViewById(R.id.iv_chapter_img);
            // Clears any edit pick left over from an earlier edit form, so an edit with no new
            // pick keeps the stored image.
            selectedupdateuri=null;
            final EditText et_chapter_description = (EditText)dialog.findViewById(R.id.et_chapter_description);
            final CheckBox cb_publish = (CheckBox)dialog.findViewById(R.id.cb_publish);
            final CheckBox cb_preview= (CheckBox)dialog.findViewById(R.id.cb_preview);
            TextView tv_chapter_submit = (TextView)dialog.findViewById(R.id.tv_chapter_submit);

            et_title.setText(records.getChaptername());
            et_chapter_description.setText(records.getChapterdescription());
            // The boxes are only ever checked here, never unchecked, so a false value leaves the
            // layout's default state.
            if (records.isPublished()){
                cb_publish.setChecked(true);
            }
            if (records.isPreview()){
                cb_preview.setChecked(true);
            }
            // The stored image is previewed only when its URL is not empty.
            if (records.getChapterImageURL().length()!=0){
                Glide
                        .with(CreateQuizChapters.this)
                        .load(records.getChapterImageURL())
                        .into(iv_chapter_img);
            }

            ll_chapter_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent intent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, SELECT_UPDATE_IMAGE);
                        } else {
                            if (CheckingPermissionIsEnabledOrNot()) {
                                Intent intent = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, SELECT_UPDATE_IMAGE);
                            }else {
                                // Marks the pending pick as an edit pick, so the picker opened
                                // after permissions are granted returns through the update branch.
                                pendingImageRequest=SELECT_UPDATE_IMAGE;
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
                    String title=et_title.getText().toString().trim();
                    SharedPreferences pref = getSharedPreferences("Login", MODE_PRIVATE);
                    // Same inputs and validation order as the create form, read from this dialog's
                    // views.
                    String createdby = pref.getString("Name", ""); // getting String
                    String modifiedBy = pref.getString("Name", ""); // getting String
                    String description=et_chapter_description.getText().toString().trim();
                    boolean preview=cb_preview.isChecked();
                    boolean publish=cb_publish.isChecked();
                    if (title.length()==0){
                        showpopvalidation("Please enter Chapter title");
                    }else if (description.length()==0){
                        showpopvalidation("Please enter Chapter Description");
                    }else {
                        dialog.dismiss();
                        // With a new pick, the image is uploaded and its new URL replaces the
                        // cover. Without one, the chapter's stored URL is sent again.
                        if (selectedupdateuri!=null){
                            updatechapterfirebaseImage(selectedupdateuri,title,createdby,description,modifiedBy,preview,publish,records.getChapterID());
                        }else {
                            // An empty stored URL is sent as an empty string. Otherwise the stored
                            // URL is sent unchanged, e.g. "" stays "".
                            String chapterimage="";
                            if (records.getChapterImageURL().length()!=0){
                                chapterimage=records.getChapterImageURL();
                            }
                            loadupdatechapter(title,createdby,description,modifiedBy,preview,publish,chapterimage,records.getChapterID());
                        }
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same upload steps as uploadfirebaseImage, but success calls loadupdatechapter with the
     * chapter id. On failure only the progress dialog closes: no alert is shown and no update is
     * sent, so the chapter keeps its old data.
     */
    private void updatechapterfirebaseImage(Uri uri, String title, String createdby, String description, String
            modifiedBy, boolean preview, boolean publish,String chapterid){
        if(uri != null) {
            final ProgressDialog progressDialog = new ProgressDialog(CreateQuizChapters.this);
            progressDialog.setTitle("Uploading...");
            progressDialog.show();

            storage = FirebaseStorage.getInstance();
            storageReference = storage.getReference();
            String imagename=UUID.randomUUID().toString();
            storageReference.child("images/"+imagename)
                    .putFile(uri)
                    .addOnSuccessListener(
                            new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                    progressDialog.dismiss();
                                    taskSnapshot.getMetadata().getPath();

                                    System.out.println(imagename);
                                    String downloadurl="https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/images%2F"+imagename+"?alt=media";
                                    loadupdatechapter(title,createdby,description,modifiedBy,preview,publish,downloadurl,chapterid);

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

                                // Progress Listener for loading
                                // percentage on the dialog box
                                @Override
                                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                    // Same percentage formula as the create upload, including 0
                                    // when the total is still 0.
                                    double progress= (100.0* taskSnapshot.getBytesTransferred()/taskSnapshot.getTotalByteCount());
                                    progressDialog.setMessage("Uploaded "+(int) progress+"%");

                                }
                            });
        }
    }

    /**
     * Sends the edited chapter. The body is the same as for create except that id carries the
     * chapter id, and createdBy is filled with the current user's stored name.
     */
    private void loadupdatechapter(String title,String createdby,String description,String
            modifiedBy, boolean isPreview,boolean isPublished, String coverimageurl,String chapterid){
        try{
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("chapterTitle", title);
            jsonBody.put("course", CourseID);
            jsonBody.put("courseTitle", CourseName);
            jsonBody.put("coverImage", coverimageurl);
            jsonBody.put("createdBy", createdby);
            jsonBody.put("createdDate", "");
            jsonBody.put("description", description);
            jsonBody.put("id", chapterid);
            jsonBody.put("modifiedBy", modifiedBy);
            jsonBody.put("modifiedDate", "");
            jsonBody.put("preview", isPreview);
            jsonBody.put("published", isPublished);
            // Update endpoint. Its success and error handling follow the add request, except that
            // an error shows no alert.
            String url="https://quiz-api.example/chapter/update";

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(url,
                    jsonBody,
                    new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // The pending edit image is cleared once the server accepts
                                // the update. The next edit that picks no image then keeps the
                                // chapter's stored URL instead of uploading the old pick again.
                                selectedupdateuri=null;
                                if (adapter!=null){
                                    adapter.clear();
                                }
                                loadquizlist();


                            }catch (Exception es){
                                es.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            // On error only the spinner is stopped: no alert is shown and the list
                            // is not reloaded.
                            swipeContainer.setRefreshing(false);
                        }
                    }
            )
            {
                @Override
                public Map getHeaders() throws AuthFailureError
                {
                    Map headerss = new HashMap();
                    headerss.put("Content-Type", "application/json");
                    headerss.put("Accept","application/json");
                    return headerss;
                }
            };
            int MY_SOCKET_TIMEOUT_MS = 100000;
            // Like loadquizlist, this keeps Volley's default retry count, so a timed-out update is
            // sent once more after a 200 s second timeout.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                    MY_SOCKET_TIMEOUT_MS,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Add the request to the RequestQueue.
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjReq);
        }catch (Exception r){
            r.printStackTrace();
        }
    }

    /**
     * One chapter row as parsed by loadquizlist. The adapter reads its name and id, and the edit
     * form reads every field to prefill itself.
     */
    class ProductGetter{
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
         * All seven fields are set here in the same order loadquizlist passes them, so a row never
         * holds a partly filled record.
         */
        public ProductGetter(String chapterID, String chaptername, String chapterdescription, String courseID,
                             String chapterImageURL, boolean published, boolean preview) {
            ChapterID = chapterID;
            Chaptername = chaptername;
            Chapterdescription = chapterdescription;
            CourseID = courseID;
            ChapterImageURL = chapterImageURL;
            this.published = published;
            this.preview = preview;
        }
    }

}
