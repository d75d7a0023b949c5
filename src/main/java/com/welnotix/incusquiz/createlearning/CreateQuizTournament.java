/*
 * Lists the quiz tournaments for one exam category, course and chapter, whose ids arrive as intent
 * extras, and lets the user create and edit them. onCreate reads the extras, sets up the list and
 * pull-to-refresh, and calls loadquizlist, which posts the three ids and fills examlist with the
 * rows whose tournmentType is "1" before attaching a new ProductAdapter. The create and edit
 * dialogs collect a title, a description, two flags, slide and video link chips and an optional
 * cover image. With an image, they upload it to Firebase Storage first and then send the add or
 * update request, and a successful request clears the list and reloads it. The dialogs and the
 * activity share several fields: onActivityResult sets selecteduri or selectedupdateuri,
 * iv_chapter_img points at the image view of the dialog opened last, and pendingImageRequest
 * carries the pick request code across a permission prompt.
 */
package com.welnotix.incusquiz.createlearning;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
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
 * The activity keeps its state in fields that the dialogs, the upload callbacks and the Volley
 * callbacks share. All of these run on the main thread, so the fields are read and written in the
 * order the user's actions and the network responses arrive.
 */
public class CreateQuizTournament extends AppCompatActivity {

    /**
     * Header text, set once in onCreate from the chapter name extra.
     */
    TextView tv_chapters_title;
    /**
     * Replaced by a new instance on every successful list load. It stays null until the first load
     * succeeds, so each caller of clear checks for null first.
     */
    ProductAdapter adapter;
    /**
     * Each of these is filled from the intent extra of the same name and stays null when that
     * extra is absent. The ids go into both the list query and the add and update bodies, and the
     * names go into the add and update bodies.
     */
    String  examCategoryid, examCategoryname,CourseName,CourseID,chaptername,chapterid;
    FloatingActionButton btn_add_chapters;
    RecyclerView rv_exams_list;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to RequestMultiplePermission.
     */
    public static final int RequestPermissionCode = 9;
    /**
     * SELECT_IMAGE and SELECT_UPDATE_IMAGE tell onActivityResult whether the picked image belongs
     * to the create dialog (selecteduri) or to the edit dialog (selectedupdateuri).
     */
    private static final int SELECT_IMAGE = 123;
    private static final int SELECT_UPDATE_IMAGE = 128;
    /** Request code of the pick to start once the permissions are granted. */
    private int pendingImageRequest = SELECT_IMAGE;
    /**
     * Reassigned each time a create or edit dialog opens, so a picked image always appears in the
     * dialog opened most recently.
     */
    ImageView iv_chapter_img;

    /**
     * Image picked in the create dialog. It is set in onActivityResult and cleared when the
     * create dialog opens and after a successful create.
     */
    Uri selecteduri =null;
    /**
     * Image picked in the edit dialog. It is reset to null when the edit dialog opens and after
     * a successful update.
     */
    Uri selectedupdateuri =null;

    /**
     * Both fields are reassigned on every upload from the default FirebaseStorage instance and its
     * root reference.
     */
    FirebaseStorage storage;
    StorageReference storageReference;

    /**
     * Rows shown in the list. Each adapter is built on this same list object, so clearing the
     * adapter empties this list too.
     */
    ArrayList<ProductGetter> examlist;
    /**
     * Wraps the list. Its spinner is turned on by loadquizlist and turned off by either list
     * callback or by the add and update error listeners.
     */
    SwipeRefreshLayout swipeContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw under a transparent status bar. setStatusBarColor exists only from
        // API 21, which is why that call sits behind the version check.
        Window w = getWindow();
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            w.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.create_chapters);
        // Each extra is copied only when it is present, so a missing extra leaves its field null
        // instead of throwing.
        if(getIntent().getExtras() != null){
            if(getIntent().getExtras().getString("examCategoryid")!=null) {
                examCategoryid = getIntent().getExtras().getString("examCategoryid");
            }
            if(getIntent().getExtras().getString("examCategoryname")!=null) {
                examCategoryname = getIntent().getExtras().getString("examCategoryname");
            }
            if(getIntent().getExtras().getString("CourseName")!=null) {
                CourseName = getIntent().getExtras().getString("CourseName");
            }
            if(getIntent().getExtras().getString("CourseID")!=null) {
                CourseID = getIntent().getExtras().getString("CourseID");
            }
            if(getIntent().getExtras().getString("chaptername")!=null) {
                chaptername = getIntent().getExtras().getString("chaptername");
            }
            if(getIntent().getExtras().getString("chapterid")!=null) {
                chapterid = getIntent().getExtras().getString("chapterid");
            }
        }
        btn_add_chapters = (FloatingActionButton) findViewById(R.id.btn_add_chapters);
        tv_chapters_title = (TextView) findViewById(R.id.tv_chapters_title);
        tv_chapters_title.setText(chaptername+" Tournaments");
        rv_exams_list = (RecyclerView) findViewById(R.id.rv_chapter_list);
        swipeContainer = findViewById(R.id.swipeContainer);
        // The list is created before the first load, so both the refresh handler and loadquizlist
        // always have a list to clear.
        examlist = new ArrayList<>();
        // add chapters button listener
        btn_add_chapters.setOnClickListener(v -> {
            loadcreatechapterspopup();
        });

        // Vertical list, not reversed, so rows appear in the order the server returns them.
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL,false);
        rv_exams_list.setLayoutManager(manager);
        swipeContainer.setOnRefreshListener(() -> {
            // When no adapter exists yet, examlist is left as it is; the reload empties it anyway.
            if (adapter != null)
                adapter.clear();
            loadquizlist();
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // load list
        loadquizlist();

        // The bottom bar is wired last. Any failure inside it is caught there, so it cannot stop
        // the list from loading.
        loadbottomnavigationmenu();
    }

    /**
     * Wires the four bottom bar items. Each opens its screen without finishing this activity, and
     * overridePendingTransition(0, 0) turns off the switch animation.
     */
    private void loadbottomnavigationmenu() {
        // If any bar view is missing, the NullPointerException lands in this catch, and the
        // listeners after that point stay unset.
        try {
            LinearLayout ll_home_course = (LinearLayout)findViewById(R.id.ll_home_course);
            LinearLayout ll_chat = (LinearLayout)findViewById(R.id.ll_chat);
            LinearLayout ll_notification = (LinearLayout)findViewById(R.id.ll_notification);
            LinearLayout ll_user_dashboard = (LinearLayout)findViewById(R.id.ll_user_dashboard);

            ll_home_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CreateQuizTournament.this, HomeActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });
            ll_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CreateQuizTournament.this, ChatMainActivity.class);
                    startActivity(intent);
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
                    // The role comes from the "Login" preferences. With no stored role it is the
                    // empty string, which falls through to the user dashboard.
                    SharedPreferences sp = getSharedPreferences("Login", 0);
                    String role = sp.getString("Role","");
                    // The comparison ignores case, so "Admin" and "ADMIN" both open the admin
                    // dashboard. Any role other than admin or lcc opens the user dashboard.
                    if (role.toLowerCase().equalsIgnoreCase("admin")) {
                        Intent intent = new Intent(CreateQuizTournament.this, AdminDashboard.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }else if (role.toLowerCase().equalsIgnoreCase("lcc")) {
                        Intent intent = new Intent(CreateQuizTournament.this, LCCDashboardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }else {
                        Intent intent = new Intent(CreateQuizTournament.this, UserDashboardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                }
            });
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the full-screen create dialog. Chips, image picking and validation all live in
     * listeners that capture this dialog's views and local lists, so each dialog instance keeps
     * its own state.
     */
    private void loadcreatechapterspopup() {
        try {
            // Resets the image so that one picked for an earlier create dialog is not uploaded
            // with this tournament.
            selecteduri = null;
            // Uses the AppTheme style and the same window flags as the activity, so the dialog
            // fills the screen under a transparent status bar.
            Dialog dialog = new Dialog(CreateQuizTournament.this, R.style.AppTheme);
            Window w = dialog.getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                w.setStatusBarColor(Color.TRANSPARENT);
            }
            // The edit dialog inflates the same layout. Only the tournament options block is
            // switched on, and it starts hidden in the layout.
            dialog.setContentView(R.layout.create_chapter_popup);
            TextView tv_title = (TextView)dialog.findViewById(R.id.llTitle);
            tv_title.setText("Tournaments");
            TextInputEditText et_title = (TextInputEditText)dialog.findViewById(R.id.et_title);
            et_title.setHint("Tournament Title");
            LinearLayout ll_chapter_img = (LinearLayout) dialog.findViewById(R.id.ll_chapter_image);
            iv_chapter_img = (ImageView) dialog.findViewById(R.id.iv_chapter_img);
            EditText et_chapter_description = (EditText)dialog.findViewById(R.id.et_chapter_description);
            CheckBox cb_publish = (CheckBox)dialog.findViewById(R.id.cb_publish);
            CheckBox cb_preview = (CheckBox)dialog.findViewById(R.id.cb_preview);
            TextView tv_chapter_crate = (TextView) dialog.findViewById(R.id.tv_chapter_submit);

            LinearLayout ll_tournament_options = (LinearLayout)dialog.findViewById(R.id.ll_tournament_options);
            ll_tournament_options.setVisibility(View.VISIBLE);

            TextInputEditText et_ppt_add = (TextInputEditText)dialog.findViewById(R.id.et_ppt_add);
            CardView cv_add_ppt = (CardView)dialog.findViewById(R.id.cv_add_ppt);
            ChipGroup ppt_group = (ChipGroup)dialog.findViewById(R.id.ppt_group);
            // Slide links entered in this dialog. The chip listeners add to and remove from this
            // list, and the submit handler turns it into the pptLink array.
            ArrayList<String> pptList = new ArrayList<>();
            // Appends the typed text as it stands, untrimmed, so text made only of spaces is also
            // accepted. Then every chip is rebuilt from the list: for example, adding a third link
            // clears two chips and creates three.
            cv_add_ppt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_ppt_add.getText().toString().length() != 0) {
                        pptList.add(et_ppt_add.getText().toString());
                        ppt_group.removeAllViews();
                        for (int i=0;i<pptList.size();i++) {
                            String tagName = pptList.get(i);
                            Chip chip = new Chip(v.getContext());
                            chip.setTextAppearance(R.style.ChipTextAppearance);
                            chip.setBackgroundColor(getResources().getColor(R.color.white));
                            chip.setTextColor(getResources().getColor(R.color.black));
                            float dpf = 10;
                            Resources r = getResources();
                            // Converts 10 dp to pixels for the chip padding. On a screen with
                            // density 2.0 this gives 20 px on each side.
                            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpf,r.getDisplayMetrics());
                            chip.setPadding(px, px, px, px);
                            chip.setText(tagName);
                            chip.setCloseIconResource(R.drawable.ic_baseline_close_24_red);
                            chip.setCloseIconEnabled(true);
                            chip.setOnCloseIconClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // List.remove(Object) drops only the first equal entry. With a
                                    // link entered twice, each close removes one copy and its own
                                    // chip.
                                    pptList.remove(tagName);
                                    ppt_group.removeView(chip);
                                }
                            });
                            ppt_group.addView(chip);
                            // Runs inside the loop but only empties the input field, so repeating
                            // it has no further effect.
                            et_ppt_add.setText("");
                        }
                    }else {
                        // Shown when the field is empty. No chip is added and the list is
                        // unchanged.
                        Toast.makeText(CreateQuizTournament.this, "please enter ppt link", Toast.LENGTH_LONG).show();
                    }
                }
            });
            TextInputEditText et_video_add = (TextInputEditText)dialog.findViewById(R.id.et_video_add);
            CardView cv_add_video = (CardView)dialog.findViewById(R.id.cv_add_video);
            ChipGroup videos_group = (ChipGroup)dialog.findViewById(R.id.videos_group);
            // Video links follow the same add, rebuild and remove pattern as the slide links,
            // using their own list and chip group.
            ArrayList<String> videosList = new ArrayList<>();
            cv_add_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_video_add.getText().toString().length() != 0) {
                        videosList.add(et_video_add.getText().toString());
                        videos_group.removeAllViews();
                        for (int i=0;i<videosList.size();i++) {
                            String tagName = videosList.get(i);
                            Chip chip = new Chip(v.getContext());
                            chip.setTextAppearance(R.style.ChipTextAppearance);
                            chip.setBackgroundColor(getResources().getColor(R.color.white));
                            chip.setTextColor(getResources().getColor(R.color.black));
                            float dpf = 10;
                            Resources r = getResources();
                            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpf,r.getDisplayMetrics());
                            chip.setPadding(px, px, px, px);
                            chip.setText(tagName);
                            chip.setCloseIconResource(R.drawable.ic_baseline_close_24_red);
                            chip.setCloseIconEnabled(true);
                            chip.setOnCloseIconClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    videosList.remove(tagName);
                                    videos_group.removeView(chip);
                                }
                            });
                            videos_group.addView(chip);
                            et_video_add.setText("");
                        }
                    }else {
                        Toast.makeText(CreateQuizTournament.this, "please enter Video links", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Opens the system image picker. Below API 23 no runtime permission is needed. From
            // API 23, all four permissions must already be granted; otherwise the request code is
            // saved and permissions are requested, and the picker opens later from
            // onRequestPermissionsResult.
            ll_chapter_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, SELECT_IMAGE);
                        }else if (CheckingPermissionIsEnabledOrNot()) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, SELECT_IMAGE);
                        }else {
                            pendingImageRequest = SELECT_IMAGE;
                            RequestMultiplePermission();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // Submits the form. The dialog closes first, so if a validation alert appears, the
            // user must reopen the dialog and enter everything again.
            tv_chapter_crate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // This local chaptername holds the tournament title and hides the field of the
                    // same name inside this handler. The chapterName value in the request still
                    // comes from the field.
                    String chaptername = et_title.getText().toString().trim();
                    SharedPreferences sp = getSharedPreferences("Login", 0);
                    String createdby = sp.getString("Name","");
                    String modifiedby = sp.getString("Name","");
                    String chapterdescription = et_chapter_description.getText().toString().trim();

                    // The arrays keep the chip order. With no chips they are sent as empty arrays.
                    JSONArray pptarray = new JSONArray();
                    for (int i=0;i<pptList.size();i++) {
                        pptarray.put(pptList.get(i));
                    }
                    JSONArray videoarray = new JSONArray();
                    for (int i=0;i<videosList.size();i++) {
                        videoarray.put(videosList.get(i));
                    }
                    boolean preview = false;
                    boolean publish = false;
                    if (cb_preview.isChecked()){
                        preview = true;
                    }
                    if (cb_publish.isChecked()){
                        publish = true;
                    }
                    // Checks the title first, then the description. Both are trimmed, so text made
                    // only of spaces fails the check.
                    if (chaptername.length()!= 0) {
                        if (chapterdescription.length()!=0){
                            // With a picked image, the create request is sent only from the upload
                            // success callback. If the upload fails, nothing is created and an
                            // alert says so.
                            if (selecteduri != null) {
                                uploadfirebaseImage(selecteduri, chaptername, createdby, chapterdescription, modifiedby,preview,publish,pptarray,videoarray);
                            }else {
                                // Without an image, the tournament is added at once and its
                                // coverImage is sent as the empty string.
                                loadaddcourse(chaptername, createdby, chapterdescription, modifiedby,preview,publish,"",pptarray,videoarray);
                            }
                        }else{
                            showpopvalidation("Please enter Tournament Description");
                        }
                    } else {
                        showpopvalidation("Please enter Tournament title");
                    }
                }
            });
            dialog.show();
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uploads the cover image and only then adds the tournament. The progress dialog stays up
     * until the upload succeeds or fails.
     */
    private void uploadfirebaseImage(Uri filePath, String exam_category_title, String created_by, String description, String modified_by,boolean preview,boolean publish,JSONArray pptarray,JSONArray videoarray) {
        // A null uri does nothing: no dialog appears and no request is sent.
        if(filePath != null)
        {
            // Code for showing progressDialog while uploading
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Uploading...");
            progressDialog.show();

            // Defining the child of storageReference
            storage = FirebaseStorage.getInstance();
            storageReference = storage.getReference();
            // A random UUID names the file under images/, so two uploads never write to the same
            // object.
            String ref = UUID.randomUUID().toString();
            StorageReference childRef = storageReference.child("images/"+ref);

            // adding listeners on upload
            // or failure of image
            childRef.putFile(filePath).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {

                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // Image uploaded successfully
                    // Dismiss dialog
                    progressDialog.dismiss();
                    String Imagesurl = taskSnapshot.getMetadata().getPath();
                    System.out.println(ref);

                    // The download address is built from the same ref used for the upload; %2F is
                    // the encoded slash between images and the file name.
                    String exam_category_image = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/images%2F"+ref+"?alt=media";
                    // The add request runs inside the success callback, after the image exists in
                    // storage.
                    loadaddcourse(exam_category_title,created_by,description,modified_by,preview,publish,exam_category_image,pptarray,videoarray);
                }
            }).addOnFailureListener(new OnFailureListener() {

                @Override
                public void onFailure(@NonNull Exception e) {

                    // Error, Image not uploaded
                    e.printStackTrace();
                    // On failure no request is sent, and an alert says the tournament was not
                    // created.
                    progressDialog.dismiss();
                    showpopvalidation("Image upload failed, the tournament was not created. Please try again");
                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {

                // Progress Listener for loading
                // percentage on the dialog box
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    // Percent sent so far. For example, 512 of 2048 bytes gives 25.0, shown as
                    // "Uploaded 25%". When the total is 0, 0.0 / 0 is NaN in double arithmetic,
                    // and the int cast turns it into 0.
                    double progress= (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                    progressDialog.setMessage("Uploaded " + (int)progress + "%");
                }
            });
        }
    }
    /**
     * Returns true only when all four permissions are granted. If any one is denied, the picker
     * path requests all four again.
     */
    public boolean CheckingPermissionIsEnabledOrNot() {
        int FirstPermissionResult = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        int ThirdPermissionResult = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int FourthPermissionResult = ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO);
        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED &&
                ThirdPermissionResult == PackageManager.PERMISSION_GRANTED &&
                FourthPermissionResult == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * The array order sets the index of each entry in grantResults: write storage, camera, read
     * storage, record audio.
     */
    private void RequestMultiplePermission() {
        // Creating String Array with Permissions.
        ActivityCompat.requestPermissions(CreateQuizTournament.this, new String[]
                {
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.RECORD_AUDIO
                }, RequestPermissionCode);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Answers with any other request code are ignored.
        switch (requestCode) {
            case RequestPermissionCode:
                // An empty result means the prompt was dismissed without an answer, so the picker
                // is not opened.
                if (grantResults.length > 0) {
                    // Indexes follow the request order in RequestMultiplePermission: 0 is write
                    // storage, 1 is camera. Only these two decide whether the picker opens.
                    // Write storage is never granted from Android 13 (API 33) on, so it is not
                    // required there.
                    boolean StoragePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || grantResults[0] ==
                            PackageManager.PERMISSION_GRANTED;
                    boolean CameraPermission = grantResults[1] ==
                            PackageManager.PERMISSION_GRANTED;
                    // If either permission is refused, nothing more happens and no message is
                    // shown.
                    if (StoragePermission && CameraPermission) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // After a grant the pick uses the request code of the dialog that asked,
                        // so its result goes to that dialog's uri.
                        startActivityForResult(intent, pendingImageRequest);
                    }
                }
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes the picked image by request code. A result other than RESULT_OK, such as a
        // cancelled pick, leaves the stored uri as it was.
        if (requestCode == SELECT_IMAGE) {
            if (resultCode == RESULT_OK) {
                try {
                    // A null data Intent throws here, and the catch leaves the uri and the preview
                    // unchanged.
                    selecteduri = data.getData();
                    Glide.with(this).load(selecteduri)
                            .into(iv_chapter_img);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if (requestCode == SELECT_UPDATE_IMAGE) {
            if (resultCode == RESULT_OK) {
                try {
                    selectedupdateuri = data.getData();
                    // The preview goes into iv_chapter_img, which at this point is the image view
                    // of the most recently opened dialog.
                    Glide.with(this).load(selectedupdateuri)
                            .into(iv_chapter_img);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows a single-button alert that cannot be cancelled, so only OK closes it. Any failure
     * while building or showing it is caught and only logged.
     */
    private void showpopvalidation(String message) {
        try {
            iOSDialogBuilder dialogBuilder = new iOSDialogBuilder(CreateQuizTournament.this)
                    .setTitle("Alert")
                    .setSubtitle(message)
                    .setCancelable(false)
                    .setPositiveListener("OK", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            dialog.dismiss();
                        }
                    });

            // Create options object
            iOSDialog dialog = dialogBuilder.build();
            dialog.show();

        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Posts a new tournament. The body repeats the category, course and chapter ids and names of
     * this screen, so every tournament made here belongs to that chapter.
     */
    private void loadaddcourse(String exam_category_title, String created_by, String description, String modified_by,boolean preview,boolean published,String exam_category_image,JSONArray pptarray,JSONArray videoarray) {
        try{
            JSONObject jsonObject = new JSONObject();
            //id, tournamentTitle , examCategory , course , chapter , description, coverImage, published, preview, tournamentPIN,musicFile, createdBy, createdDate, modifiedBy, modifiedDate
            jsonObject.put("chapter",chapterid);
            jsonObject.put("chapterName",chaptername);
            jsonObject.put("course",CourseID);
            jsonObject.put("courseName",CourseName);
            // Every tournament made here is sent with the fixed course type "QuizGame".
            jsonObject.put("courseType","QuizGame");
            SharedPreferences sp = getSharedPreferences("Login", 0);
            // createdBy and modifiedBy both take the stored Phonenumber, which is the empty string
            // when none is saved.
            String phonenum = sp.getString("Phonenumber","");

            jsonObject.put("createdBy",phonenum);
            jsonObject.put("examCategory",examCategoryid);
            jsonObject.put("examCategoryName",examCategoryname);
            jsonObject.put("pptLink",pptarray);
            jsonObject.put("videoLink",videoarray);

            jsonObject.put("coverImage",exam_category_image);
            // The id and both dates are sent empty, and the music file is sent empty too.
            jsonObject.put("createdDate","");
            jsonObject.put("description",description);
            jsonObject.put("id","");
            jsonObject.put("modifiedBy",phonenum);
            jsonObject.put("modifiedDate","");

            jsonObject.put("musicFile","");
            jsonObject.put("preview",preview);
            jsonObject.put("published",published);
            // The PIN is always sent as the number 0.
            jsonObject.put("tournamentPIN",0);
            jsonObject.put("tournamentTitle",exam_category_title);

            // With a non-null body, this Volley request is sent as a POST with a JSON body.
            JsonObjectRequest jsonObjRequest = new JsonObjectRequest("https://api.quizapp.example/tournament/add", jsonObject,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The response body is not read. Any successful response clears the
                            // image and the list and reloads the list from the server.
                            try{
                                selecteduri = null;
                                if (adapter != null)
                                    adapter.clear();

                                loadquizlist();
                            } catch (Exception ex) {
                                ex.printStackTrace();

                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // Stops the spinner in case a refresh is running; the list itself is left
                    // unchanged, and an alert says the tournament was not created.
                    swipeContainer.setRefreshing(false);
                    showpopvalidation("The tournament could not be created, please try again");
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    Map params = new HashMap<>();
                    params.put("Content-Type", "application/json");
                    params.put("Accept", "application/json");

                    return params;
                }
            };
            // 100,000 ms timeout and no retry, since a resent add could create the tournament
            // twice.
            jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 0, 1.0f));
            // Queued on the shared Volley queue, so the response arrives later on the main thread.
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches tournaments for the current category, course and chapter. It refills examlist,
     * emptied first so overlapping reloads never repeat rows, with the qualifying rows and attaches
     * a new adapter over it.
     */
    public void loadquizlist() {
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("chapter",chapterid);
            jsonObject.put("course",CourseID);
            jsonObject.put("examCategory",examCategoryid);
            // The spinner is turned on before the request, and only the response or error listener
            // turns it off again.
            swipeContainer.setRefreshing(true);

            // The body holds only the three ids. A null id is left out of the body, because
            // JSONObject.put removes the key when the value is null.
            JsonObjectRequest jsonObjRequest = new JsonObjectRequest("https://api.quizapp.example/tournament/getTournamentByCategoryCourseChapterId",jsonObject,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Stopped first, so the spinner ends even if parsing below throws.
                            swipeContainer.setRefreshing(false);
                            try {
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                Log.d("Response", response.toString(4));
                                if (response != null) {
                                    if (response != null) {
                                        try {
                                            // A JSON null list turns into the string "null" here,
                                            // which leaves examlist and the adapter as they were.
                                            // A missing key throws instead and is caught further
                                            // down.
                                            if (response.get("tournamentList").toString().equalsIgnoreCase("null")) {
                                                System.out.println("No");
                                            } else {
                                                if (response != null) {
                                                    try {
                                                        JSONArray course_array = response.getJSONArray("tournamentList");
                                                        // Emptied just before refilling, so a response that
                                                        // arrives late replaces the rows and never adds to
                                                        // them.
                                                        examlist.clear();
                                                        for (int i =0;i<course_array.length();i++) {
                                                            JSONObject jsonObject = course_array.getJSONObject(i);

                                                            // getString throws when a key is missing. That ends
                                                            // the loop with the rows read so far, and no new
                                                            // adapter is attached.
                                                            String id = jsonObject.getString("id");
                                                            String tournamentTitle = jsonObject.getString("tournamentTitle");
                                                            String examcategory = jsonObject.getString("examCategory");
                                                            String course = jsonObject.getString("course");
                                                            String chapter = jsonObject.getString("chapter");
                                                            String description = jsonObject.getString("description");
                                                            String coverImage = jsonObject.getString("coverImage");
                                                            // The flags and the PIN are kept as strings. The
                                                            // edit dialog later compares published and preview
                                                            // with "true".
                                                            String published = jsonObject.getString("published");
                                                            String preview = jsonObject.getString("preview");
                                                            String tournamentPIN = jsonObject.getString("tournamentPIN");
                                                            String musicFile = jsonObject.getString("musicFile");
                                                            String createdBy = jsonObject.getString("createdBy");
                                                            String createdDate = jsonObject.getString("createdDate");
                                                            String modifiedBy = jsonObject.getString("modifiedBy");
                                                            String modifiedDate = jsonObject.getString("modifiedDate");
                                                            String tournmentType = jsonObject.getString("tournmentType");

                                                            List<String> pptlist = new ArrayList<>();
                                                            // A null link array gives an empty list, so
                                                            // ProductGetter's lists are never null when built
                                                            // here.
                                                            if (jsonObject.get("pptLink").toString().equalsIgnoreCase("null")) {
                                                                System.out.println("No");
                                                            } else {
                                                                JSONArray pptarray = jsonObject.getJSONArray("pptLink");
                                                                for (int j=0;j<pptarray.length();j++) {
                                                                    pptlist.add(pptarray.getString(j));
                                                                }
                                                            }

                                                            List<String> videolist = new ArrayList<>();
                                                            if (jsonObject.get("videoLink").toString().equalsIgnoreCase("null")) {
                                                                System.out.println("No");
                                                            } else {
                                                                JSONArray videoarray= jsonObject.getJSONArray("videoLink");
                                                                for (int j=0;j<videoarray.length();j++) {
                                                                    videolist.add(videoarray.getString(j));
                                                                }
                                                            }

                                                            // Only rows of type "1" are kept. For example, five
                                                            // rows of which two have type "1" produce two list
                                                            // entries.
                                                            if(tournmentType.equalsIgnoreCase("1")) {
                                                                ProductGetter commentSetGetSet = new ProductGetter(id,tournamentTitle,examcategory,course,chapter,description,coverImage,
                                                                        published, preview, tournamentPIN, musicFile, createdBy, createdDate, modifiedBy, modifiedDate,pptlist,videolist);
                                                                examlist.add(commentSetGetSet);
                                                            }
                                                        }
                                                        // The new adapter wraps examlist itself and not a
                                                        // copy, so its clear empties this same list.
                                                        adapter = new ProductAdapter(CreateQuizTournament.this, examlist);
                                                        adapter.notifyDataSetChanged();
                                                        rv_exams_list.setAdapter(adapter);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // On failure the spinner stops and the current rows stay on screen. No message
                    // is shown.
                    swipeContainer.setRefreshing(false);
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    Map params = new HashMap<>();
                    params.put("Content-Type", "application/json");
                    params.put("Accept", "application/json");

                    return params;
                }
            };
            // One retry of doubled timeout at 100,000 ms and multiplier 1.0: up to about five
            // minutes before the error listener runs.
            jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds tournament rows. Each row has actions to add or upload questions in
     * CreateQuizTournamentMCQ and to edit the tournament in place.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        private static final String TAG = "RecyclerViewAdapter";
        private Context mContext;
        /**
         * Replaced in the constructor by the caller's list, which here is the activity's examlist.
         */
        private List<ProductGetter> categorylist = new ArrayList<>();
        List<ProductGetter> arraylist;

        public ProductAdapter(Context mContext, List<ProductGetter> categorylist) {
            this.categorylist = categorylist;
            this.mContext = mContext;
            // arraylist is a separate copy taken at construction, so clear does not empty it.
            this.arraylist = new ArrayList<ProductGetter>();
            this.arraylist.addAll(categorylist);
            // Stable ids require getItemId, which here returns the row position.
            setHasStableIds(true);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_list_adapter, parent, false);
            return new ViewHolder(view);
        }
        /**
         * Empties the list the adapter was built on, which is the activity's examlist itself, so
         * the list goes blank until loadquizlist refills it.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }
        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Reads the row at this position from the shared list. That list must not shrink
            // without notifyDataSetChanged, which clear always calls.
            ProductGetter records = categorylist.get(position);
            holder.tv_chapter_name.setText(records.getTournamentTitle());

            // Visibility is set on every bind because row views are recycled.
            holder.cv_upload.setVisibility(View.VISIBLE);
            holder.cv_add.setVisibility(View.VISIBLE);
            holder.cv_edit.setVisibility(View.VISIBLE);
            holder.ll_unpublish.setVisibility(View.GONE);


            // Opens the question screen for this tournament with type "add". It passes the
            // tournament's title and id and this screen's chapter, course and category context.
            holder.cv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CreateQuizTournament.this, CreateQuizTournamentMCQ.class);
                        intent.putExtra("tournamentName", records.getTournamentTitle());
                        intent.putExtra("tournamentid", records.getId());
                        intent.putExtra("chaptername", chaptername);
                        intent.putExtra("chapterid", chapterid);
                        intent.putExtra("courseid", CourseID);
                        intent.putExtra("coursename", CourseName);
                        intent.putExtra("examCategoryid", examCategoryid);
                        intent.putExtra("examCategoryname", examCategoryname);
                        intent.putExtra("type", "add");
                    startActivity(intent);
                }
            });
            // Opens the edit dialog filled in from this row.
            holder.cv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadeditchapters(records);
                }
            });
            // Same extras as the add action, with type "upload".
            holder.cv_upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CreateQuizTournament.this, CreateQuizTournamentMCQ.class);
                        intent.putExtra("tournamentName", records.getTournamentTitle());
                        intent.putExtra("tournamentid", records.getId());
                        intent.putExtra("chaptername", chaptername);
                        intent.putExtra("chapterid", chapterid);
                        intent.putExtra("courseid", CourseID);
                        intent.putExtra("coursename", CourseName);
                        intent.putExtra("examCategoryid", examCategoryid);
                        intent.putExtra("examCategoryname", examCategoryname);
                        intent.putExtra("type", "upload");
                    startActivity(intent);
                }
            });
        }
        /**
         * Holds the row views looked up once, so binding does not search the layout again.
         */
        class ViewHolder extends RecyclerView.ViewHolder{
            LinearLayout cv_add,cv_edit,cv_upload, ll_unpublish;
            TextView tv_chapter_name;

            public ViewHolder(View view) {
                super(view);
                tv_chapter_name = (TextView) view.findViewById(R.id.tv_chapter_name);
                cv_upload = (LinearLayout) view.findViewById(R.id.cv_upload);
                cv_add = (LinearLayout) view.findViewById(R.id.cv_add);
                cv_edit = (LinearLayout) view.findViewById(R.id.cv_edit);
                ll_unpublish = (LinearLayout) view.findViewById(R.id.ll_unpublish);
            }
        }

        @Override
        public int getItemCount() {
            return categorylist.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * One tournament row as parsed by loadquizlist. Every scalar field is a string, including the
     * published and preview flags and the PIN.
     */
    class ProductGetter {
        String id,tournamentTitle , examcategory , course , chapter , description, coverImage, published, preview, tournamentPIN,musicFile, createdBy, createdDate, modifiedBy, modifiedDate;
        /**
         * Both lists are stored as they are passed in, and loadquizlist always passes non-null
         * lists.
         */
        List<String> pptlist, videolist;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTournamentTitle() {
            return tournamentTitle;
        }

        public void setTournamentTitle(String tournamentTitle) {
            this.tournamentTitle = tournamentTitle;
        }

        public String getExamcategory() {
            return examcategory;
        }

        public void setExamcategory(String examcategory) {
            this.examcategory = examcategory;
        }

        public String getCourse() {
            return course;
        }

        public void setCourse(String course) {
            this.course = course;
        }

        public String getChapter() {
            return chapter;
        }

        public void setChapter(String chapter) {
            this.chapter = chapter;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public String getPublished() {
            return published;
        }

        public void setPublished(String published) {
            this.published = published;
        }

        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public String getTournamentPIN() {
            return tournamentPIN;
        }

        public void setTournamentPIN(String tournamentPIN) {
            this.tournamentPIN = tournamentPIN;
        }

        public String getMusicFile() {
            return musicFile;
        }

        public void setMusicFile(String musicFile) {
            this.musicFile = musicFile;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public String getModifiedBy() {
            return modifiedBy;
        }

        public void setModifiedBy(String modifiedBy) {
            this.modifiedBy = modifiedBy;
        }

        public String getModifiedDate() {
            return modifiedDate;
        }

        public void setModifiedDate(String modifiedDate) {
            this.modifiedDate = modifiedDate;
        }

        public List<String> getPptlist() {
            return pptlist;
        }

        public void setPptlist(List<String> pptlist) {
            this.pptlist = pptlist;
        }

        public List<String> getVideolist() {
            return videolist;
        }

        public void setVideolist(List<String> videolist) {
            this.videolist = videolist;
        }

        /**
         * Takes the fields in the same order loadquizlist reads them, followed by the two link
         * lists.
         */
        public ProductGetter(String id, String tournamentTitle , String examcategory , String course , String chapter , String description, String coverImage, String published, String preview, String tournamentPIN,String musicFile, String createdBy, String createdDate, String modifiedBy, String modifiedDate,List<String> pptlist,List<String> videolist)
        {
            this.id=id;
            this.tournamentTitle =tournamentTitle ;
            this.examcategory=examcategory;
            this.course=course;
            this.chapter=chapter;
            this.description=description;
            this.coverImage=coverImage;
            this.published=published;
            this.preview=preview;
            this.tournamentPIN=tournamentPIN;
            this.musicFile=musicFile;
            this.createdBy=createdBy;
            this.createdDate=createdDate;
            this.modifiedBy=modifiedBy;
            this.modifiedDate=modifiedDate;
            this.pptlist=pptlist;
            this.videolist=videolist;
        }
    }

    /**
     * Builds the edit dialog filled in from one row. Submitting sends an update for that row's id
     * with the values from the form.
     */
    private void loadeditchapters(ProductGetter records) {
        try {
            // Clears any image picked in an earlier edit dialog, so it is not uploaded for this
            // tournament.
            selectedupdateuri = null;
            Dialog dialog = new Dialog(CreateQuizTournament.this, R.style.AppTheme);
            Window w = dialog.getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                w.setStatusBarColor(Color.TRANSPARENT);
            }
            dialog.setContentView(R.layout.create_chapter_popup);
            TextView tv_title = (TextView)dialog.findViewById(R.id.llTitle);
            tv_title.setText("Tournaments");
            TextInputEditText et_title = (TextInputEditText)dialog.findViewById(R.id.et_title);
            et_title.setHint("Tournament Title");
            LinearLayout ll_chapter_img = (LinearLayout) dialog.findViewById(R.id.ll_chapter_image);
            iv_chapter_img = (ImageView) dialog.findViewById(R.id.iv_chapter_img);
            EditText et_chapter_description = (EditText)dialog.findViewById(R.id.et_chapter_description);
            CheckBox cb_publish = (CheckBox)dialog.findViewById(R.id.cb_publish);
            CheckBox cb_preview = (CheckBox)dialog.findViewById(R.id.cb_preview);
            TextView tv_chapter_crate = (TextView) dialog.findViewById(R.id.tv_chapter_submit);

            // Compared with the string "true" in any case. Any other value leaves the checkbox in
            // the layout's default state.
            if (records.getPublished().equalsIgnoreCase("true")) {
                cb_publish.setChecked(true);
            }
            if (records.getPreview().equalsIgnoreCase("true")) {
                cb_preview.setChecked(true);
            }

            et_title.setText(records.getTournamentTitle());
            et_chapter_description.setText(records.getDescription());
            // Loads the current cover only when the stored string is non-empty. An empty cover
            // keeps the layout's default image.
            if (records.getCoverImage().length() != 0) {
                Glide.with(CreateQuizTournament.this)
                        .load(records.getCoverImage())
                        .into(iv_chapter_img);
            }

            // Same picker flow as the create dialog, but with SELECT_UPDATE_IMAGE, so the result
            // goes to selectedupdateuri.
            ll_chapter_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, SELECT_UPDATE_IMAGE);
                        }else if (CheckingPermissionIsEnabledOrNot()) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, SELECT_UPDATE_IMAGE);
                        }else {
                            pendingImageRequest = SELECT_UPDATE_IMAGE;
                            RequestMultiplePermission();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });


            LinearLayout ll_tournament_options = (LinearLayout)dialog.findViewById(R.id.ll_tournament_options);
            ll_tournament_options.setVisibility(View.VISIBLE);

            TextInputEditText et_ppt_add = (TextInputEditText)dialog.findViewById(R.id.et_ppt_add);
            CardView cv_add_ppt = (CardView)dialog.findViewById(R.id.cv_add_ppt);
            ChipGroup ppt_group = (ChipGroup)dialog.findViewById(R.id.ppt_group);
            // Starts as a copy of the row's links. Adding or removing chips here changes only this
            // list, and the row itself stays as it was until the list reloads.
            ArrayList<String> pptList = new ArrayList<>();
            if (records.getPptlist() != null &&  records.getPptlist().size() != 0) {
            pptList.addAll(records.getPptlist());
            for (int i=0;i<pptList.size();i++) {
                String tagName = pptList.get(i);
                // Builds one chip for each stored link, using the same look and remove behaviour
                // as chips added by hand.
                Chip chip = new Chip(dialog.getContext());
                chip.setTextAppearance(R.style.ChipTextAppearance);
                chip.setBackgroundColor(getResources().getColor(R.color.white));
                chip.setTextColor(getResources().getColor(R.color.black));
                float dpf = 10;
                Resources r = getResources();
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpf,r.getDisplayMetrics());
                chip.setPadding(px, px, px, px);
                chip.setText(tagName);
                chip.setCloseIconResource(R.drawable.ic_baseline_close_24_red);
                chip.setCloseIconEnabled(true);
                chip.setOnCloseIconClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pptList.remove(tagName);
                        ppt_group.removeView(chip);
                    }
                });
                ppt_group.addView(chip);
            }
            }

            TextInputEditText et_video_add = (TextInputEditText)dialog.findViewById(R.id.et_video_add);
            CardView cv_add_video = (CardView)dialog.findViewById(R.id.cv_add_video);
            ChipGroup videos_group = (ChipGroup)dialog.findViewById(R.id.videos_group);
            ArrayList<String> videosList = new ArrayList<>();
            if (records.getVideolist() != null && records.getVideolist().size() != 0) {
                videosList.addAll(records.getVideolist());
                for (int i=0;i<videosList.size();i++) {
                    String tagName = videosList.get(i);
                    Chip chip = new Chip(dialog.getContext());
                    chip.setTextAppearance(R.style.ChipTextAppearance);
                    chip.setBackgroundColor(getResources().getColor(R.color.white));
                    chip.setTextColor(getResources().getColor(R.color.black));
                    float dpf = 10;
                    Resources r = getResources();
                    int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpf,r.getDisplayMetrics());
                    chip.setPadding(px, px, px, px);
                    chip.setText(tagName);
                    chip.setCloseIconResource(R.drawable.ic_baseline_close_24_red);
                    chip.setCloseIconEnabled(true);
                    chip.setOnCloseIconClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            videosList.remove(tagName);
                            videos_group.removeView(chip);
                        }
                    });
                    videos_group.addView(chip);
                }
            }

            // Adding a link rebuilds all chips, including the ones filled in from the record.
            cv_add_ppt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_ppt_add.getText().toString().length() != 0) {
                        pptList.add(et_ppt_add.getText().toString());
                        ppt_group.removeAllViews();
                        for (int i=0;i<pptList.size();i++) {
                            String tagName = pptList.get(i);
                            Chip chip = new Chip(v.getContext());
                            chip.setTextAppearance(R.style.ChipTextAppearance);
                            chip.setBackgroundColor(getResources().getColor(R.color.white));
                            chip.setTextColor(getResources().getColor(R.color.black));
                            float dpf = 10;
                            Resources r = getResources();
                            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpf,r.getDisplayMetrics());
                            chip.setPadding(px, px, px, px);
                            chip.setText(tagName);
                            chip.setCloseIconResource(R.drawable.ic_baseline_close_24_red);
                            chip.setCloseIconEnabled(true);
                            chip.setOnCloseIconClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pptList.remove(tagName);
                                    ppt_group.removeView(chip);
                                }
                            });
                            ppt_group.addView(chip);
                            et_ppt_add.setText("");
                        }
                    }else {
                        Toast.makeText(CreateQuizTournament.this, "please enter ppt link", Toast.LENGTH_LONG).show();
                    }
                }
            });

            cv_add_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_video_add.getText().toString().length() != 0) {
                        videosList.add(et_video_add.getText().toString());
                        videos_group.removeAllViews();
                        for (int i=0;i<videosList.size();i++) {
                            String tagName = videosList.get(i);
                            Chip chip = new Chip(v.getContext());
                            chip.setTextAppearance(R.style.ChipTextAppearance);
                            chip.setBackgroundColor(getResources().getColor(R.color.white));
                            chip.setTextColor(getResources().getColor(R.color.black));
                            float dpf = 10;
                            Resources r = getResources();
                            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpf,r.getDisplayMetrics());
                            chip.setPadding(px, px, px, px);
                            chip.setText(tagName);
                            chip.setCloseIconResource(R.drawable.ic_baseline_close_24_red);
                            chip.setCloseIconEnabled(true);
                            chip.setOnCloseIconClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    videosList.remove(tagName);
                                    videos_group.removeView(chip);
                                }
                            });
                            videos_group.addView(chip);
                            et_video_add.setText("");
                        }
                    }else {
                        Toast.makeText(CreateQuizTournament.this, "please enter Video links", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Validates and submits like the create dialog, and also closes the dialog before
            // validating.
            tv_chapter_crate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    String chaptername = et_title.getText().toString().trim();
                    SharedPreferences sp = getSharedPreferences("Login", 0);
                    String createdby = sp.getString("Name","");
                    String modifiedby = sp.getString("Name","");
                    String chapterdescription = et_chapter_description.getText().toString().trim();
                    boolean preview = false;
                    boolean publish = false;
                    if (cb_preview.isChecked()){
                        preview = true;
                    }
                    if (cb_publish.isChecked()){
                        publish = true;
                    }

                    JSONArray pptarray = new JSONArray();
                    for (int i=0;i<pptList.size();i++) {
                        pptarray.put(pptList.get(i));
                    }
                    JSONArray videoarray = new JSONArray();
                    for (int i=0;i<videosList.size();i++) {
                        videoarray.put(videosList.get(i));
                    }

                    if (chaptername.length()!= 0) {
                        if (chapterdescription.length()!=0){
                            // A newly picked image is uploaded first and becomes the new cover.
                            if (selectedupdateuri != null) {
                                uploadfirebasetournamentsImage(selectedupdateuri, chaptername, createdby, chapterdescription, modifiedby,preview,publish,records.getId(),pptarray,videoarray);
                            }else {
                                // Without a new image, the existing cover address is sent again,
                                // so an update never clears a cover.
                                String coverimage = "";
                                if (records.getCoverImage().length() != 0) {
                                    coverimage = records.getCoverImage();
                                }
                                // The row's id tells the server which tournament to update.
                                loadupdatetournament(chaptername, createdby, chapterdescription, modifiedby,preview,publish,coverimage,records.getId(),pptarray,videoarray);
                            }
                        }else {
                            showpopvalidation("Please enter Tournament Description");
                        }
                    } else {
                        showpopvalidation("Please enter Tournament title");
                    }
                }
            });
            dialog.show();
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Same upload flow as the create path, ending in an update. The parameter named chapterid
     * carries the tournament id and hides the field of that name inside this method.
     */
    private void uploadfirebasetournamentsImage(Uri filePath, String exam_category_title, String created_by, String description, String modified_by,boolean preview,boolean publish,String chapterid,JSONArray pptarray,JSONArray videoarray) {
        if(filePath != null)
        {
            // Code for showing progressDialog while uploading
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Uploading...");
            progressDialog.show();

            // Defining the child of storageReference
            storage = FirebaseStorage.getInstance();
            storageReference = storage.getReference();
            // A fresh UUID each time, so a new cover never overwrites the old file.
            String ref = UUID.randomUUID().toString();
            StorageReference childRef = storageReference.child("images/"+ref);

            // adding listeners on upload
            // or failure of image
            childRef.putFile(filePath).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {

                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // Image uploaded successfully
                    // Dismiss dialog
                    progressDialog.dismiss();
                    String Imagesurl = taskSnapshot.getMetadata().getPath();
                    System.out.println(ref);

                    // Built the same way as the create path, from the upload's ref.
                    String exam_category_image = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/images%2F"+ref+"?alt=media";
                    loadupdatetournament(exam_category_title,created_by,description,modified_by,preview,publish,exam_category_image,chapterid,pptarray,videoarray);
                }
            }).addOnFailureListener(new OnFailureListener() {

                @Override
                public void onFailure(@NonNull Exception e) {

                    // Error, Image not uploaded
                    e.printStackTrace();
                    // On failure no update is sent, and an alert says the tournament was not
                    // updated.
                    progressDialog.dismiss();
                    showpopvalidation("Image upload failed, the tournament was not updated. Please try again");
                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {

                // Progress Listener for loading
                // percentage on the dialog box
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    double progress= (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                    progressDialog.setMessage("Uploaded " + (int)progress + "%");
                }
            });
        }
    }

    /**
     * Posts the edited tournament to the update endpoint. The body has the same fields as the add
     * request, but id is the row's id.
     */
    private void loadupdatetournament(String exam_category_title, String created_by, String description, String modified_by,boolean preview, boolean published, String exam_category_image, String id,JSONArray pptarray,JSONArray videoarray) {
        try{
            JSONObject jsonObject = new JSONObject();
            //id, tournamentTitle , examCategory , course , chapter , description, coverImage, published, preview, tournamentPIN,musicFile, createdBy, createdDate, modifiedBy, modifiedDate
            jsonObject.put("chapter",chapterid);
            jsonObject.put("chapterName",chaptername);
            jsonObject.put("course",CourseID);
            jsonObject.put("courseName",CourseName);
            jsonObject.put("courseType","QuizGame");
            SharedPreferences sp = getSharedPreferences("Login", 0);
            // modifiedBy and createdBy are both the stored Phonenumber, so an update also resends
            // createdBy from the current login.
            String phonenum = sp.getString("Phonenumber","");

            jsonObject.put("createdBy",phonenum);
            jsonObject.put("examCategory",examCategoryid);
            jsonObject.put("examCategoryName",examCategoryname);
            jsonObject.put("pptLink",pptarray);
            jsonObject.put("videoLink",videoarray);

            jsonObject.put("coverImage",exam_category_image);
            jsonObject.put("createdDate","");
            jsonObject.put("description",description);
            jsonObject.put("id",id);
            jsonObject.put("modifiedBy",phonenum);
            jsonObject.put("modifiedDate","");

            jsonObject.put("musicFile","");
            jsonObject.put("preview",preview);
            jsonObject.put("published",published);
            // The update sends the PIN as 0 and an empty music file.
            jsonObject.put("tournamentPIN",0);
            jsonObject.put("tournamentTitle",exam_category_title);

            JsonObjectRequest jsonObjRequest = new JsonObjectRequest("https://api.quizapp.example/tournament/update", jsonObject,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try{
                                // Cleared on success, so the next edit does not upload this
                                // image again.
                                selectedupdateuri = null;
                                if (adapter != null)
                                    adapter.clear();

                                loadquizlist();
                            } catch (Exception ex) {
                                ex.printStackTrace();

                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // Stops the spinner and keeps the list as it is. selectedupdateuri also stays
                    // unchanged.
                    swipeContainer.setRefreshing(false);
                    showpopvalidation("The tournament could not be updated, please try again");
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    Map params = new HashMap<>();
                    params.put("Content-Type", "application/json");
                    params.put("Accept", "application/json");

                    return params;
                }
            };
            // The update uses the same retry policy as the list load. The add request is the one
            // sent with no retry.
            jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
