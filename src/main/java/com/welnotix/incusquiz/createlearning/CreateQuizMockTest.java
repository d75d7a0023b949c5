/*
 * Lets a user list, create and edit the mock tests of one chapter, talking to a JSON web service
 * through Volley and keeping cover images in Firebase Storage. The chapter, course and exam
 * category ids and names arrive as intent extras in onCreate and are reused by every request body
 * and by the row buttons. loadquizlist fetches the chapter's records and builds a new adapter from
 * the type-0 entries. The create and edit dialogs check the title and description, upload a picked
 * image first when there is one, then post to the add or update endpoint and reload the list on
 * success. Image picking runs through runtime permissions, onRequestPermissionsResult and
 * onActivityResult, which share the picked URIs, the image view field and the pending request
 * code.
 */
package com.welnotix.incusquiz.createlearning;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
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

public class CreateQuizMockTest extends AppCompatActivity {
    /**
     * Filled only by the loadquizlist response handler, which empties it and then adds the type-0
     * records; it starts empty in onCreate and is the same object the adapter displays.
     */
    ArrayList<ProductGetter> examlist;

    RecyclerView rv_exams_list;
    /**
     * Null until the first successful list response, and replaced by a new adapter on each later
     * one, which is why the refresh and save handlers test it for null before clearing.
     */
    ProductAdapter adapter;
    SwipeRefreshLayout swipeContainer;

    /**
     * Request code for the gallery picker opened from the create dialog; onActivityResult stores
     * that result in selecteduri.
     */
    private final static int SELECT_IMAGE = 123;
    /**
     * Request code for the picker opened from the edit dialog; its result goes to
     * selectedupdateuri instead, so an image picked for a new test and one picked for an edit
     * never overwrite each other.
     */
    private final static int SELECT_UPDATE_IMAGE = 128;
    TextView tv_chapters_title;
    /**
     * Points at the preview image of whichever dialog was opened most recently, since both dialogs
     * assign it; onActivityResult draws the picked image into it, so a dialog must set it before
     * its picker starts.
     */
    ImageView iv_chapter_img;
    FloatingActionButton btn_add_chapters;
    /**
     * Context values copied from the intent extras in onCreate; a missing extra stays null, and
     * org.json drops a key whose value is null, so such a field is left out of the request bodies.
     */
    String examCategoryid,examCategoryname,CourseName,CourseID,chaptername,chapterid;
    /**
     * Picked image for the create dialog and for the edit dialog; each dialog resets its own one
     * to null when it opens and the matching success handler resets it again, so a later dialog
     * does not reuse an earlier pick.
     */
    Uri selecteduri = null, selectedupdateuri = null;
    /**
     * Remembers which picker request code to use once permissions come back, because
     * onRequestPermissionsResult only receives RequestPermissionCode and cannot tell which dialog
     * asked.
     */
    int pendingImageRequest = SELECT_IMAGE;
    /**
     * Both are set again from FirebaseStorage.getInstance() and its root reference at the start of
     * every upload.
     */
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * Request code given to requestPermissions; onRequestPermissionsResult acts only when it gets
     * this value back.
     */
    public static final int RequestPermissionCode = 9;

    /**
     * Sets up the edge-to-edge window, reads the six context extras, wires the add button, the
     * list and pull-to-refresh, then starts the first load and the bottom bar. The extras have to
     * be read before the title is set and before loadquizlist runs, because both use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dropping translucent status and letting the window draw the bar background, with the
        // layout under the status bar, is what makes the transparent colour set below show the
        // layout behind it.
        Window w = getWindow();
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // setStatusBarColor exists only from Lollipop on, hence the version guard.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            w.setStatusBarColor(Color.TRANSPARENT);

        setContentView(R.layout.create_chapters);
        // Each extra is copied only when present, so a missing one leaves its field null;
        // getExtras() is read again for every key.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("examCategoryid") != null) {
                examCategoryid = getIntent().getExtras().getString("examCategoryid");
            }
            if (getIntent().getExtras().getString("examCategoryname") != null) {
                examCategoryname = getIntent().getExtras().getString("examCategoryname");
            }
            if (getIntent().getExtras().getString("CourseName") != null) {
                CourseName = getIntent().getExtras().getString("CourseName");
            }
            if (getIntent().getExtras().getString("CourseID") != null) {
                CourseID = getIntent().getExtras().getString("CourseID");
            }
            if (getIntent().getExtras().getString("chaptername") != null) {
                chaptername = getIntent().getExtras().getString("chaptername");
            }
            if (getIntent().getExtras().getString("chapterid") != null) {
                chapterid = getIntent().getExtras().getString("chapterid");
            }
        }

        btn_add_chapters = findViewById(R.id.btn_add_chapters);
        tv_chapters_title = findViewById(R.id.tv_chapters_title);
        // String concatenation turns a missing chapter name into the text null MockTests.
        tv_chapters_title.setText(chaptername+" MockTests");
        rv_exams_list = findViewById(R.id.rv_chapter_list);
        swipeContainer = findViewById(R.id.swipeContainer);
        // Must exist before the first response arrives, because the response handler clears and
        // fills it.
        examlist = new ArrayList<ProductGetter>();


        // Every click builds a fresh create dialog with empty link lists.
        btn_add_chapters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadcreatechapterspopup();
            }
        });

        // Vertical and not reversed, so the first record of the response is at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_exams_list.setLayoutManager(layoutManager);

        // A pull shows no rows while waiting, because the shared list is emptied before the
        // request is sent.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter != null) {
                    // Emptying the adapter also empties examlist, because both hold the same list,
                    // so it goes blank until the reload arrives.
                    adapter.clear();
                }
                // loadquizlist turns the spinner on, and its response or error handler turns it
                // off again.
                loadquizlist();
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // The first load runs only after the views exist, since the response and error handlers
        // use swipeContainer and rv_exams_list.
        loadquizlist();
        // Wiring errors inside loadbottomnavigationmenu are caught there and do not affect the
        // list request already queued.
        loadbottomnavigationmenu();
    }

    /**
     * Attaches click handlers to the bottom-bar items of the layout. Each working item starts
     * another screen with no transition animation and does not finish this activity, so the new
     * screen sits above it on the back stack. An exception while finding or wiring a view is
     * printed and swallowed, leaving the items after it without handlers.
     */
    private void loadbottomnavigationmenu() {
        try {
            LinearLayout llHomeCourse = findViewById(R.id.ll_home_course);
            LinearLayout llChat = findViewById(R.id.ll_chat);
            LinearLayout llNotification = findViewById(R.id.ll_notification);
            LinearLayout llUserDashboard = findViewById(R.id.ll_user_dashboard);

            llHomeCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent ChatScreen = new Intent(CreateQuizMockTest.this, HomeActivity.class);
                    startActivity(ChatScreen);
                    // Passing 0 for both animations right after startActivity suppresses the open
                    // animation, so the switch looks like a tab change.
                    overridePendingTransition(0, 0);
                }
            });


            llChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent ChatScreen = new Intent(CreateQuizMockTest.this, ChatMainActivity.class);
                    startActivity(ChatScreen);
                    overridePendingTransition(0, 0);
                }
            });

            llNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            llUserDashboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Role comes from the Login preferences; a missing value reads as an empty
                    // string and so falls through to the user dashboard.
                    SharedPreferences userpreferences = getSharedPreferences("Login", MODE_PRIVATE);
                    String Role = userpreferences.getString("Role", "");

                    // The comparison ignores case, so Admin, ADMIN and admin all open the admin
                    // dashboard, lcc in any case opens the LCC one, and every other role, empty
                    // included, opens the user dashboard.
                    if (Role.toLowerCase().equalsIgnoreCase("admin")) {
                        Intent ChatScreen = new Intent(CreateQuizMockTest.this, AdminDashboard.class);
                        startActivity(ChatScreen);
                        overridePendingTransition(0, 0);
                    } else if (Role.toLowerCase().equalsIgnoreCase("lcc")) {
                        Intent ChatScreen = new Intent(CreateQuizMockTest.this, LCCDashboardActivity.class);
                        startActivity(ChatScreen);
                        overridePendingTransition(0, 0);
                    } else {
                        Intent ChatScreen = new Intent(CreateQuizMockTest.this, UserDashboardActivity.class);
                        startActivity(ChatScreen);
                        overridePendingTransition(0, 0);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a full-screen create dialog on the create_chapter_popup layout, shows its mock test
     * and tournament sections and starts all three mark fields at 0. Links are gathered into
     * pptList and videosList, which live only as long as this dialog, and a picked image arrives
     * later through onActivityResult into selecteduri. Submit closes the dialog before checking
     * the title and description, so when one is empty only the alert remains and the user has to
     * open a new dialog.
     */
    private void loadcreatechapterspopup() {
        try {
            // Giving the dialog the app theme instead of a dialog style makes it fill the screen;
            // its window then gets the same status bar treatment as the activity.
            final Dialog dialog = new Dialog(CreateQuizMockTest.this, R.style.AppTheme);
            Window w = dialog.getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                w.setStatusBarColor(Color.TRANSPARENT);

            // The same layout serves create and edit; both dialogs retitle it and reveal the mock
            // test section by hand.
            dialog.setContentView(R.layout.create_chapter_popup);
            TextView tvPopupTitle = dialog.findViewById(R.id.llTitle);
            tvPopupTitle.setText("MockTest");
            TextInputEditText et_title = dialog.findViewById(R.id.et_title);
            et_title.setHint("MockTest Title");
            LinearLayout mocktestlay = dialog.findViewById(R.id.ll_layout_mocktest);
            mocktestlay.setVisibility(View.VISIBLE);
            EditText et_per_right_answer = dialog.findViewById(R.id.et_per_right_answer);
            EditText et_per_wrong_answer = dialog.findViewById(R.id.et_per_wrong_answer);
            EditText et_per_unanswered = dialog.findViewById(R.id.et_per_unanswered);
            // The marks are later sent as the typed strings without being parsed, so whatever the
            // user enters, such as -1 for a wrong answer, reaches the server unchanged.
            et_per_right_answer.setText("0");
            et_per_wrong_answer.setText("0");
            et_per_unanswered.setText("0");
            LinearLayout llChapterImage = dialog.findViewById(R.id.ll_chapter_image);
            // The shared image view field now points at this dialog's preview, and selecteduri is
            // cleared so an image picked for an earlier dialog is not uploaded with this one.
            iv_chapter_img = dialog.findViewById(R.id.iv_chapter_img);
            selecteduri = null;
            EditText et_chapter_description = dialog.findViewById(R.id.et_chapter_description);
            CheckBox cb_publish = dialog.findViewById(R.id.cb_publish);
            CheckBox cb_preview = dialog.findViewById(R.id.cb_preview);
            TextView tvChapterSubmit = dialog.findViewById(R.id.tv_chapter_submit);
            LinearLayout llTournament = dialog.findViewById(R.id.ll_tournament_options);
            llTournament.setVisibility(View.VISIBLE);

            TextInputEditText et_ppt_add = dialog.findViewById(R.id.et_ppt_add);
            CardView cvAddPpt = dialog.findViewById(R.id.cv_add_ppt);
            ChipGroup ppt_group = dialog.findViewById(R.id.ppt_group);
            // Links added in this dialog; both the chips and the JSON array sent on submit are
            // built from this list, in the order they were added.
            ArrayList<String> pptList = new ArrayList<String>();
            cvAddPpt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty field shows a toast instead; the text is not trimmed, so a single
                    // space is accepted as a link.
                    if (et_ppt_add.getText().toString().length() != 0) {
                        pptList.add(et_ppt_add.getText().toString());
                        // Every add rebuilds all chips from pptList, so the chip order always
                        // matches the list, e.g. after adding a then b the group shows a, b.
                        ppt_group.removeAllViews();
                        for (int j = 0; j < pptList.size(); j++) {
                            // tagName and chip are fresh for each pass of the loop, so each close
                            // icon removes its own link and its own chip.
                            final String tagName = pptList.get(j);
                            Chip chip = new Chip(v.getContext());
                            chip.setTextAppearance(R.style.ChipTextAppearance);
                            chip.setBackgroundColor(getResources().getColor(R.color.white));
                            chip.setTextColor(getResources().getColor(R.color.black));
                            // Ten dp converted to pixels for the current screen density, e.g. 10 ×
                            // 2.0 = 20 px on a density-2.0 screen.
                            final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                            chip.setPadding(padding, padding, padding, padding);
                            chip.setText(tagName);
                            chip.setCloseIconResource(R.drawable.ic_baseline_close_24_red);
                            chip.setCloseIconEnabled(true);
                            chip.setOnCloseIconClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // List.remove(Object) drops the first equal string, so with
                                    // the duplicate links a, a closing either chip removes one a
                                    // from the list and that chip from the group.
                                    pptList.remove(tagName);
                                    ppt_group.removeView(chip);
                                }
                            });
                            ppt_group.addView(chip);
                            // The input is cleared on each pass of the loop, which leaves it empty
                            // just as a single clear would.
                            et_ppt_add.setText("");
                        }
                    } else {
                        Toast.makeText(CreateQuizMockTest.this, "please enter ppt link", Toast.LENGTH_LONG).show();
                    }

                }
            });

            TextInputEditText et_video_add = dialog.findViewById(R.id.et_video_add);
            CardView cvAddVideo = dialog.findViewById(R.id.cv_add_video);
            ChipGroup videos_group = dialog.findViewById(R.id.videos_group);
            // Video links follow the same add, rebuild and remove rules as the ppt links, on their
            // own list and chip group.
            ArrayList<String> videosList = new ArrayList<String>();
            cvAddVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_video_add.getText().toString().length() != 0) {
                        videosList.add(et_video_add.getText().toString());
                        videos_group.removeAllViews();
                        for (int j = 0; j < videosList.size(); j++) {
                            final String tagName = videosList.get(j);
                            Chip chip = new Chip(v.getContext());
                            chip.setTextAppearance(R.style.ChipTextAppearance);
                            chip.setBackgroundColor(getResources().getColor(R.color.white));
                            chip.setTextColor(getResources().getColor(R.color.black));
                            final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                            chip.setPadding(padding, padding, padding, padding);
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
                    } else {
                        Toast.makeText(CreateQuizMockTest.this, "please enter Video links", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Below Marshmallow permissions are granted at install time, so the picker opens
            // directly. From M on it opens only when CheckingPermissionIsEnabledOrNot holds all
            // four permissions; otherwise SELECT_IMAGE is remembered and the permissions are
            // requested, and the picker opens later from onRequestPermissionsResult.
            llChapterImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, SELECT_IMAGE);
                        } else {
                            if (CheckingPermissionIsEnabledOrNot()) {
                                Intent gintent = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(gintent, SELECT_IMAGE);

                            } else {
                                pendingImageRequest = SELECT_IMAGE;
                                RequestMultiplePermission();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tvChapterSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed first, but its views can still be read, so the values
                    // below are taken from them after dismissal.
                    dialog.dismiss();
                    // The title and description are trimmed before the emptiness checks, so input
                    // made only of spaces counts as empty; the marks and links are not trimmed.
                    String TournamentTitle= et_title.getText().toString().trim();

                    SharedPreferences userpreferences = getSharedPreferences("Login", MODE_PRIVATE);
                    // These Name values are only passed along as arguments; the request body fills
                    // createdBy and modifiedBy from the Phonenumber preference.
                    String createdBy=userpreferences.getString("Name","");
                    String modifiedbBy=userpreferences.getString("Name","");
                    String Description=et_chapter_description.getText().toString().trim();
                    String per_right_answer=et_per_right_answer.getText().toString();
                    String per_wrong_answer=et_per_wrong_answer.getText().toString();
                    String per_unanswered=et_per_unanswered.getText().toString();

                    // The lists are copied into JSON arrays in order; an empty list becomes an
                    // empty array, not null.
                    JSONArray pptarray=new JSONArray();
                    for (int i=0;i<pptList.size();i++){
                        pptarray.put(pptList.get(i));
                    }
                    JSONArray videoarray=new JSONArray();
                    for (int j=0;j<videosList.size();j++){
                        videoarray.put(videosList.get(j));
                    }
                    boolean preview=cb_preview.isChecked();
                    boolean published=cb_publish.isChecked();

                    // The title is checked before the description, so with both empty only the
                    // title alert appears. With an image picked, the upload runs first and its
                    // success handler sends the add with the download URL; without one, the add is
                    // sent at once with an empty cover image.
                    if (TournamentTitle.length() != 0) {
                        if (Description.length() != 0) {
                            if (selecteduri != null) {
                                uploadfirebaseImage(selecteduri,TournamentTitle,createdBy,Description,modifiedbBy,preview,published,pptarray,videoarray,per_right_answer,per_wrong_answer,per_unanswered);
                            } else {
                                loadaddcourse(TournamentTitle, createdBy, Description,modifiedbBy,preview,published,"",pptarray,videoarray,per_right_answer,per_wrong_answer,per_unanswered);
                            }
                        } else {
                            showpopvalidation("Please enter Tournament Description");
                        }
                    }
                    else {
                        showpopvalidation("Please enter Tournament title");
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the picked image to Firebase Storage under images/ with a random name while a
     * progress dialog shows, then builds a download URL from that name and calls loadaddcourse
     * with all the dialog values. On failure the stack trace is printed and the progress dialog
     * closed, and no add request is sent. A null filePath does nothing at all.
     */
    private void uploadfirebaseImage(Uri filePath, final String chaptertitle, final String createdBy, String description, final String modifiedBy,boolean preview,boolean published,JSONArray pptarray,JSONArray videoarray,String per_right_answer,String per_wrong_answer,String per_unanswered) {
        if (filePath != null) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Uploading...");
            progressDialog.show();
            storage = FirebaseStorage.getInstance();
            storageReference = storage.getReference();
            // A random UUID as the object name keeps two uploads of the same file from replacing
            // each other in storage.
            final String imagename = UUID.randomUUID().toString();
            final StorageReference ref = storageReference.child("images/" + imagename);
            ref.putFile(filePath)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            progressDialog.dismiss();
                            taskSnapshot.getMetadata().getPath();
                            System.out.println(imagename);
                            // The object path images/ plus the UUID is written with the slash
                            // encoded as %2F, as the Storage download URL form requires, and
                            // alt=media asks for the file itself rather than its metadata.
                            String url = "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/images%2F" + imagename + "?alt=media";
                            loadaddcourse(chaptertitle,createdBy,description,modifiedBy,preview,published,url,pptarray,videoarray,per_right_answer,per_wrong_answer,per_unanswered);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            e.printStackTrace();
                            // The progress dialog is closed on failure as well, so the screen is
                            // not left blocked when the upload fails.
                            progressDialog.dismiss();
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            // Percentage of bytes sent so far, e.g. 512 of 2048 bytes gives 25.0,
                            // shown as Uploaded 25%; the int cast truncates, so 99.9 shows as 99.
                            double progress = (100.0 * taskSnapshot.getBytesTransferred() / taskSnapshot
                                    .getTotalByteCount());
                            progressDialog.setMessage("Uploaded " + (int) progress + "%");
                        }
                    });
        }
    }

    /**
     * Returns true only when write storage, camera, read storage and record audio are all granted;
     * one missing permission sends the picker path to request all four again.
     */
    public boolean CheckingPermissionIsEnabledOrNot() {
        int WriteExternalStoragePermissionResult = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        int CameraPermissionResult = ContextCompat.checkSelfPermission(CreateQuizMockTest.this, Manifest.permission.CAMERA);
        int ReadStoragePermissionResult = ContextCompat.checkSelfPermission(CreateQuizMockTest.this, READ_EXTERNAL_STORAGE);
        int RecordsAudioPermissionResult = ContextCompat.checkSelfPermission(CreateQuizMockTest.this, RECORD_AUDIO);

        return WriteExternalStoragePermissionResult == PackageManager.PERMISSION_GRANTED &&
                CameraPermissionResult == PackageManager.PERMISSION_GRANTED &&
                ReadStoragePermissionResult == PackageManager.PERMISSION_GRANTED &&
                RecordsAudioPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the four permissions in one system prompt under RequestPermissionCode; the order of
     * this array fixes each permission's index in grantResults.
     */
    private void RequestMultiplePermission() {
        ActivityCompat.requestPermissions(CreateQuizMockTest.this, new String[]
                {
                        WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                }, RequestPermissionCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case RequestPermissionCode:
                if (grantResults.length > 0) {
                    // grantResults follows the order of the request array: index 0 is
                    // WRITE_EXTERNAL_STORAGE and index 1 is CAMERA. Only these two decide whether
                    // the picker opens.
                    // Write storage is never granted from Android 13 (API 33) on, so it is not
                    // required there.
                    boolean StoragePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean CameraPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (StoragePermission && CameraPermission) {
                        Intent gintent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // pendingImageRequest makes onActivityResult store the result in
                        // selecteduri or selectedupdateuri, matching the dialog that asked.
                        startActivityForResult(gintent, pendingImageRequest);
                    }
                }
                break;
        }
    }

   @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // When data is null the call throws before the assignment, the catch prints
                    // it, and selecteduri keeps its earlier value.
                    selecteduri = data.getData();
                    Glide.with(CreateQuizMockTest.this).load(selecteduri).into(iv_chapter_img);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == SELECT_UPDATE_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    selectedupdateuri = data.getData();
                    Glide.with(CreateQuizMockTest.this).load(selectedupdateuri).into(iv_chapter_img);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Shows an alert that cannot be dismissed by tapping outside, with the given message and one
     * OK button that closes it; an error while building it is printed and swallowed.
     */
    private void showpopvalidation(String message) {
        try {
            new iOSDialogBuilder(CreateQuizMockTest.this)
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the JSON body for a new mock test and posts it to the add endpoint. Chapter, course
     * and category come from the intent fields, id and both dates are sent empty, and
     * tournmentType and tournamentPIN go as 0. On success the create image is cleared and the list
     * reloaded; on failure the stack trace is printed and the spinner stopped, with no message
     * shown to the user.
     */
    private void loadaddcourse(String TournamentTitle, String createdBy, String tournamentdescription,String modifiedBy,boolean preview,boolean published,String cover_image,JSONArray pptarray,JSONArray videoarray,String per_right_answer,String per_wrong_answer,String per_unanswered) {
        try {
            JSONObject params = new JSONObject();
            params.put("chapter", chapterid);
            params.put("chapterName", chaptername);
            params.put("course", CourseID);
            params.put("courseName", CourseName);
            // courseType is fixed to QuizGame for every test created here.
            params.put("courseType", "QuizGame");
            SharedPreferences userpreferences = getSharedPreferences("Login", MODE_PRIVATE);
            String Phone_Number=userpreferences.getString("Phonenumber","");
            // Both createdBy and modifiedBy take the Phonenumber preference, an empty string when
            // none is stored.
            params.put("createdBy", Phone_Number);
            params.put("examCategory", examCategoryid);
            params.put("examCategoryName", examCategoryname);
            params.put("pptLink", pptarray);
            params.put("videoLink", videoarray);
            params.put("coverImage", cover_image);
            params.put("marksPerRightAnswer", per_right_answer);
            params.put("marksPerUnAnswered", per_unanswered);
            params.put("marksPerWrongAnswer", per_wrong_answer);
            // Type 0 is the value loadquizlist keeps, so a test sent with another type would not
            // show up in this list.
            params.put("tournmentType", 0);
            params.put("createdDate", "");
            params.put("description", tournamentdescription);
            params.put("id", "");
            params.put("modifiedBy", Phone_Number);
            params.put("modifiedDate","");
            params.put("musicFile","");
            // preview and published go out as JSON booleans; the list reads them back as strings,
            // and the edit dialog ticks a box only for the text true.
            params.put("preview", preview);
            params.put("published", published);
            params.put("tournamentPIN", 0);
            params.put("tournamentTitle", TournamentTitle);

            // Volley sends a JsonObjectRequest that has a body as a POST. The retry policy below
            // gives it 100000 ms and no retry, since a resent add could create the test twice.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest("https://quizapi.example/tournament/add", params,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Clearing the create image here means a retry through a new
                                // dialog starts without the previous pick.
                                selecteduri = null;
                                if(adapter!=null){
                                    // As in the refresh handler, examlist is cleared through
                                    // the adapter, so the list goes blank until the reload after
                                    // an add arrives.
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
                    // Turns off any spinner still showing; the list itself is not reloaded after a
                    // failed add.
                    swipeContainer.setRefreshing(false);
                }
            }) {

                /*
                 * Passing some request headers
                 */
                @Override
                public Map getHeaders() throws AuthFailureError {
                    // Both headers ask for and announce JSON on each request built here.
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            // Longer socket timeout for the server response
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(100000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            //add request to volly queue
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjReq);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This fetches the mock tests for the current chapter and refills examlist with the type-0
     * records, emptying it first so overlapping reloads never repeat rows.
     */
    public void loadquizlist() {
        try {
            // The query is keyed by the chapter, course and exam category ids from the intent; a
            // null id is left out of the body by org.json.
            JSONObject params = new JSONObject();
            params.put("chapter", chapterid);
            params.put("course", CourseID);
            params.put("examCategory", examCategoryid);

            // The spinner is switched on here and off in both the response and the error handler,
            // so each completed request ends with it stopped.
            swipeContainer.setRefreshing(true);

            JsonObjectRequest jsonObjReq = new JsonObjectRequest("https://quizapi.example/tournament/getTournamentByCategoryCourseChapterId", params,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Stopped before parsing, so a JSON error below still leaves the
                            // spinner off.
                            swipeContainer.setRefreshing(false);
                            try {
                                // toString(4) pretty-prints with four-space indents for the logs,
                                // and can throw a JSONException, caught at the end.
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                Log.d("Response", response.toString(4));
                                if (response == null) {
                                    return;
                                }
                                // A tournamentList that is JSON null prints No and leaves the list
                                // and adapter untouched, so the current rows stay unless a refresh
                                // or save cleared them first; a missing key throws and is caught
                                // below.
                                if(response.get("tournamentList").toString().equalsIgnoreCase("null")){
                                    System.out.println("No");
                                }else {
                                    if (response == null) {
                                        return;
                                    }
                                    JSONArray tournaments = response.getJSONArray("tournamentList");
                                    // Clearing comes after the array is read, so a response
                                    // without a valid array leaves the current rows in place.
                                    examlist.clear();
                                    // Each getString below throws when its key is missing, which
                                    // stops the parse at that record and skips building the new
                                    // adapter.
                                    for (int j = 0; j < tournaments.length(); j++) {
                                        JSONObject result = tournaments.getJSONObject(j);
                                        String id=result.getString("id");
                                        String tournamentTitle=result.getString("tournamentTitle");
                                        String examCategory=result.getString("examCategory");
                                        String course=result.getString("course");
                                        String chapter=result.getString("chapter");
                                        String description=result.getString("description");
                                        String coverImage=result.getString("coverImage");
                                        // getString turns JSON booleans and numbers into text,
                                        // e.g. true becomes true and the integer 2 becomes 2, so
                                        // the flags and marks are all kept as strings.
                                        String published=result.getString("published");
                                        String preview=result.getString("preview");
                                        String tournamentPIN=result.getString("tournamentPIN");
                                        String musicFile=result.getString("musicFile");
                                        String createdBy=result.getString("createdBy");
                                        String createdDate=result.getString("createdDate");
                                        String modifiedBy=result.getString("modifiedBy");
                                        String modifiedDate=result.getString("modifiedDate");
                                        String tournmentType=result.getString("tournmentType");
                                        String marksPerRightAnswer=result.getString("marksPerRightAnswer");
                                        String marksPerWrongAnswer=result.getString("marksPerWrongAnswer");
                                        String marksPerUnAnswered=result.getString("marksPerUnAnswered");

                                        List<String> pptstring = new ArrayList<String>();
                                        // A JSON null link list is logged and left empty, and an
                                        // array is copied item by item, so every record built here
                                        // holds non-null lists.
                                        if(result.get("pptLink").toString().equalsIgnoreCase("null")){
                                            System.out.println("No");
                                        }else {
                                            JSONArray ppt = result.getJSONArray("pptLink");
                                            for (int k = 0; k < ppt.length(); k++) {
                                                pptstring.add(ppt.getString(k));
                                            }
                                        }
                                        List<String> videostring = new ArrayList<String>();
                                        if(result.get("videoLink").toString().equalsIgnoreCase("null")){
                                            System.out.println("No");
                                        }else {
                                            JSONArray video = result.getJSONArray("videoLink");
                                            for (int l = 0; l < video.length(); l++) {
                                                videostring.add(video.getString(l));
                                            }
                                        }
                                        // Only type 0 records are kept; the test compares text, so
                                        // a type sent as the number 0 or the string 0 both pass
                                        // and every other type is skipped.
                                        if (tournmentType.equalsIgnoreCase("0")){
                                            ProductGetter records = new ProductGetter(id,tournamentTitle,examCategory,course,chapter,description,coverImage,published,preview,tournamentPIN,musicFile,createdBy,createdDate,modifiedBy,modifiedDate,pptstring,videostring,marksPerRightAnswer,marksPerWrongAnswer,marksPerUnAnswered);
                                            examlist.add(records);
                                        }
                                    }
                                    // Each successful parse builds a new adapter over the same
                                    // examlist object and sets it on the list, which redraws every
                                    // row.
                                    adapter = new ProductAdapter(CreateQuizMockTest.this,examlist);
                                    adapter.notifyDataSetChanged();
                                    rv_exams_list.setAdapter(adapter);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // After a network or HTTP error the list keeps what it held, which is nothing
                    // when a refresh or save emptied it first.
                    error.printStackTrace();
                    swipeContainer.setRefreshing(false);
                }
            }) {

                /*
                 * Passing some request headers
                 */
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            // Longer socket timeout for the server response
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            //add request to volly queue
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same full-screen dialog as create, filled from the given record: marks, title,
     * description, publish and preview flags, cover image, and the record's links as chips. Edits
     * stay in local copies until submit, which sends an update carrying the record id, uploading a
     * newly picked image first or else resending the record's existing cover URL.
     */
    private void loadeditchapters(ProductGetter record) {
        try {
            final Dialog dialog = new Dialog(CreateQuizMockTest.this, R.style.AppTheme);
            Window w = dialog.getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                w.setStatusBarColor(Color.TRANSPARENT);

            // Same layout as create, so the same ids are looked up below.
            dialog.setContentView(R.layout.create_chapter_popup);
            TextView tvPopupTitle = dialog.findViewById(R.id.llTitle);
            tvPopupTitle.setText("MockTest");
            TextInputEditText et_title = dialog.findViewById(R.id.et_title);
            et_title.setHint("MockTest Title");
            LinearLayout mocktestlay = dialog.findViewById(R.id.ll_layout_mocktest);
            mocktestlay.setVisibility(View.VISIBLE);
            EditText et_per_right_answer = dialog.findViewById(R.id.et_per_right_answer);
            EditText et_per_wrong_answer = dialog.findViewById(R.id.et_per_wrong_answer);
            EditText et_per_unanswered = dialog.findViewById(R.id.et_per_unanswered);
            LinearLayout llChapterImage = dialog.findViewById(R.id.ll_chapter_image);
            iv_chapter_img = dialog.findViewById(R.id.iv_chapter_img);
            // Clears only the edit pick, so an image picked during an earlier edit is not sent for
            // this record; selecteduri for create is left alone.
            selectedupdateuri = null;
            EditText et_chapter_description = dialog.findViewById(R.id.et_chapter_description);
            CheckBox cb_publish = dialog.findViewById(R.id.cb_publish);
            CheckBox cb_preview = dialog.findViewById(R.id.cb_preview);
            TextView tvChapterSubmit = dialog.findViewById(R.id.tv_chapter_submit);


            // The marks are shown exactly as the record's strings, so a mark stored as 2 appears
            // as 2.
            et_per_right_answer.setText(record.getMarksPerRightAnswer());
            et_per_wrong_answer.setText(record.getMarksPerWrongAnswer());
            et_per_unanswered.setText(record.getMarksPerUnAnswered());
            // Only the text true, in any case, ticks a box; any other value leaves the box as the
            // layout first shows it.
            if(record.getPublished().equalsIgnoreCase("true")){
                cb_publish.setChecked(true);
            }
            if (record.getPreview().equalsIgnoreCase("true")){
                cb_preview.setChecked(true);
            }
            et_title.setText(record.getTournamentTitle());
            et_chapter_description.setText(record.getDescription());
            // An empty cover string skips Glide and keeps the layout's image; otherwise the stored
            // URL is loaded into the dialog's preview.
            if (record.getCoverImage().length() != 0) {
                Glide.with(CreateQuizMockTest.this).load(record.getCoverImage()).into(iv_chapter_img);
            }

            // Same permission flow as create, but it remembers SELECT_UPDATE_IMAGE so the result
            // lands in selectedupdateuri.
            llChapterImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, SELECT_UPDATE_IMAGE);
                        } else {
                            if (CheckingPermissionIsEnabledOrNot()) {
                                Intent gintent = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(gintent, SELECT_UPDATE_IMAGE);
                            } else {
                                pendingImageRequest = SELECT_UPDATE_IMAGE;
                                RequestMultiplePermission();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            LinearLayout llTournament = dialog.findViewById(R.id.ll_tournament_options);
            llTournament.setVisibility(View.VISIBLE);
            TextInputEditText et_ppt_add = dialog.findViewById(R.id.et_ppt_add);
            CardView cvAddPpt = dialog.findViewById(R.id.cv_add_ppt);
            ChipGroup ppt_group = dialog.findViewById(R.id.ppt_group);
            // A new list holding the record's ppt links, so removing a chip here does not change
            // the record in examlist before a reload.
            ArrayList<String> pptList = new ArrayList<>();
            if(record.getPptlist()!=null && record.getPptlist().size()!=0){
                pptList.addAll(record.getPptlist());
                // The first chips use dialog.getContext() because no clicked view exists yet;
                // closing one removes its link from the copy.
                for (int j = 0; j < pptList.size(); j++) {
                    final String tagName = pptList.get(j);
                    Chip chip = new Chip(dialog.getContext());
                    chip.setTextAppearance(R.style.ChipTextAppearance);
                    chip.setBackgroundColor(getResources().getColor(R.color.white));
                    chip.setTextColor(getResources().getColor(R.color.black));
                    final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                    chip.setPadding(padding, padding, padding, padding);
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
            cvAddPpt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_ppt_add.getText().toString().length() != 0) {
                        // Adding rebuilds the whole group from the copy, so links restored from
                        // the record and new ones appear together in list order.
                        pptList.add(et_ppt_add.getText().toString());
                        ppt_group.removeAllViews();
                        for (int j = 0; j < pptList.size(); j++) {
                            final String tagName = pptList.get(j);
                            Chip chip = new Chip(v.getContext());
                            chip.setTextAppearance(R.style.ChipTextAppearance);
                            chip.setBackgroundColor(getResources().getColor(R.color.white));
                            chip.setTextColor(getResources().getColor(R.color.black));
                            final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                            chip.setPadding(padding, padding, padding, padding);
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
                    } else {
                        Toast.makeText(CreateQuizMockTest.this, "please enter ppt link", Toast.LENGTH_LONG).show();
                    }

                }
            });
            TextInputEditText et_video_add = dialog.findViewById(R.id.et_video_add);
            CardView cvAddVideo = dialog.findViewById(R.id.cv_add_video);
            ChipGroup videos_group = dialog.findViewById(R.id.videos_group);
            // The video links get the same copy, restore, add and remove handling as the ppt links
            // above.
            ArrayList<String> videosList = new ArrayList<>();
            if(record.getVideolist()!=null && record.getVideolist().size()!=0){
                videosList.addAll(record.getVideolist());
                for (int j = 0; j < videosList.size(); j++) {
                    final String tagName = videosList.get(j);
                    Chip chip = new Chip(dialog.getContext());
                    chip.setTextAppearance(R.style.ChipTextAppearance);
                    chip.setBackgroundColor(getResources().getColor(R.color.white));
                    chip.setTextColor(getResources().getColor(R.color.black));
                    final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                    chip.setPadding(padding, padding, padding, padding);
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
            cvAddVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (et_video_add.getText().toString().length() != 0) {
                        videosList.add(et_video_add.getText().toString());
                        videos_group.removeAllViews();
                        for (int j = 0; j < videosList.size(); j++) {
                            final String tagName = videosList.get(j);
                            Chip chip = new Chip(v.getContext());
                            chip.setTextAppearance(R.style.ChipTextAppearance);
                            chip.setBackgroundColor(getResources().getColor(R.color.white));
                            chip.setTextColor(getResources().getColor(R.color.black));
                            final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                            chip.setPadding(padding, padding, padding, padding);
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
                    } else {
                        Toast.makeText(CreateQuizMockTest.this, "please enter Video links", Toast.LENGTH_LONG).show();
                    }
                }
            });

            tvChapterSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As in create, the dialog is closed before the checks, so a failed check
                    // shows an alert and the edits are gone.
                    dialog.dismiss();
                    String TournamentTitle= et_title.getText().toString().trim();

                    SharedPreferences userpreferences = getSharedPreferences("Login", MODE_PRIVATE);
                    String createdBy=userpreferences.getString("Name","");
                    String modifiedbBy=userpreferences.getString("Name","");
                    String Description=et_chapter_description.getText().toString().trim();
                    String per_right_answer=et_per_right_answer.getText().toString();
                    String per_wrong_answer=et_per_wrong_answer.getText().toString();
                    String per_unanswered=et_per_unanswered.getText().toString();
                    boolean preview=cb_preview.isChecked();
                    boolean published=cb_publish.isChecked();
                    JSONArray pptarray=new JSONArray();
                    for (int i=0;i<pptList.size();i++){
                        pptarray.put(pptList.get(i));
                    }
                    JSONArray videoarray=new JSONArray();
                    for (int j=0;j<videosList.size();j++){
                        videoarray.put(videosList.get(j));
                    }

                    if (TournamentTitle.length() != 0) {
                        if (Description.length() != 0) {
                            // A new pick wins over the stored cover and is uploaded first;
                            // otherwise the existing URL, or an empty string when the record has
                            // none, is resent so the update keeps the current image.
                            if (selectedupdateuri != null) {
                                uploadfirebasetournamentsImage(selectedupdateuri,TournamentTitle,createdBy,Description,modifiedbBy,preview,published,record.getId(),pptarray,videoarray,per_right_answer,per_wrong_answer,per_unanswered);
                            } else {
                                String coverimage = "";
                                if (record.getCoverImage().length() != 0) {
                                    coverimage = record.getCoverImage();
                                }
                                loadupdatetournament(TournamentTitle, createdBy, Description,modifiedbBy,preview,published,coverimage,record.getId(),pptarray,videoarray,per_right_answer,per_wrong_answer,per_unanswered);
                            }
                        } else {
                            showpopvalidation("Please enter Tournament Description");
                        }
                    }
                    else {
                        showpopvalidation("Please enter Tournament title");
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same upload steps as uploadfirebaseImage, but its success handler calls loadupdatetournament
     * with the record id, so the edited test gets the new cover URL. A failed upload sends no
     * update and the record keeps its old image. Inside, the parameter chaptername hides the field
     * of that name and holds the test title, which is passed on as the title; Phone_Number holds
     * the Name preference.
     */
    private void uploadfirebasetournamentsImage(Uri filePath, final String chaptername, final String Phone_Number, String description, final String modifiedBy,boolean preview,boolean published,String id,JSONArray pptarray,JSONArray videoarray,String per_right_answer,String per_wrong_answer,String per_unanswered) {
        if (filePath != null) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Uploading...");
            progressDialog.show();
            storage = FirebaseStorage.getInstance();
            storageReference = storage.getReference();
            final String imagename = UUID.randomUUID().toString();
            // Each edit upload also gets its own UUID name, so the new cover is a separate object
            // and the old cover URL is not overwritten.
            final StorageReference ref = storageReference.child("images/" + imagename);
            ref.putFile(filePath)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            progressDialog.dismiss();
                            taskSnapshot.getMetadata().getPath();
                            System.out.println(imagename);
                            String url = "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/images%2F" + imagename + "?alt=media";
                            loadupdatetournament(chaptername,Phone_Number,description,modifiedBy,preview,published,url,id,pptarray,videoarray,per_right_answer,per_wrong_answer,per_unanswered);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            double progress = (100.0 * taskSnapshot.getBytesTransferred() / taskSnapshot
                                    .getTotalByteCount());
                            progressDialog.setMessage("Uploaded " + (int) progress + "%");
                        }
                    });
        }
    }

    /**
     * Posts the whole record, keyed by id, to the update endpoint with the same fields as an add,
     * so every field is resent, including the empty dates and the 0 type and PIN. On success the
     * edit image is cleared and the list reloaded; on failure the stack trace is printed and the
     * spinner stopped.
     */
    private void loadupdatetournament(String TournamentTitle,String createdBy, String description,String modifiedBy,boolean preview,boolean published, String cover_image, String id,JSONArray pptarray,JSONArray videoarray,String per_right_answer,String per_wrong_answer, String per_unanswered) {
        try {
            JSONObject params = new JSONObject();
            params.put("chapter", chapterid);
            params.put("chapterName", chaptername);
            params.put("course", CourseID);
            params.put("courseName", CourseName);
            params.put("courseType", "QuizGame");
            SharedPreferences userpreferences = getSharedPreferences("Login", MODE_PRIVATE);
            String Phone_Number=userpreferences.getString("Phonenumber","");
            params.put("createdBy", Phone_Number);
            params.put("examCategory", examCategoryid);
            params.put("examCategoryName", examCategoryname);
            params.put("marksPerRightAnswer", per_right_answer);
            params.put("marksPerUnAnswered", per_unanswered);
            params.put("marksPerWrongAnswer", per_wrong_answer);
            // Resent as 0 so the edited test still passes the type filter in loadquizlist.
            params.put("tournmentType", 0);
            params.put("pptLink", pptarray);
            params.put("videoLink", videoarray);
            params.put("coverImage", cover_image);
            params.put("createdDate", "");
            params.put("description", description);
            // The record id is what sets this body apart from an add, where id is empty.
            params.put("id", id);
            params.put("modifiedBy", Phone_Number);
            params.put("modifiedDate", "");
            params.put("musicFile","");
            params.put("preview", preview);
            params.put("published", published);
            params.put("tournamentPIN", 0);
            params.put("tournamentTitle", TournamentTitle);

            // This is a POST like add, with a 100000 ms first timeout, but it keeps one retry, with
            // a 200000 ms timeout.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest("https://quizapi.example/tournament/update", params,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Clearing the edit image means the next edit dialog starts with
                                // no pending pick.
                                selectedupdateuri = null;
                                if(adapter!=null){
                                    // Clearing through the adapter empties the shared examlist
                                    // until the reload brings the edited record with its new
                                    // values.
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
                    swipeContainer.setRefreshing(false);
                }
            }) {

                /*
                 * Passing some request headers
                 */
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            // Longer socket timeout for the server response
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            //add request to volly queue
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjReq);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one row per record with the test title and three actions: add and upload open
     * CreateQuizTournamentMCQ with the test and context values plus a type extra of add or upload,
     * and edit opens loadeditchapters for that row's record. The unpublish area is hidden on every
     * row.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        private static final String TAG = "RecyclerViewAdapter";
        private List<ProductGetter> categorylist = new ArrayList<>();
        private Context mContext;
        List<ProductGetter> arraylist;

        public ProductAdapter(Context context, List<ProductGetter> categorylist) {
            // categorylist is the same list object that is passed in, which is examlist from the
            // activity. clear() therefore empties examlist too, until loadquizlist refills it.
            // arraylist is a separate copy taken here and is not touched by clear().
            this.categorylist = categorylist;
            mContext = context;
            arraylist = new ArrayList<ProductGetter>();
            arraylist.addAll(categorylist);
            // With stable ids and getItemId returning the position, a row's id is simply its
            // index, e.g. the third row has id 2.
            setHasStableIds(true);
        }

        @Override
        public ProductAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_list_adapter, parent, false);
            ProductAdapter.ViewHolder viewHolder = new ProductAdapter.ViewHolder(view);
            return viewHolder;
        }

        /**
         * Used before each reload, so the list shows no rows while the request is running.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so a holder is reused only for the same index
            // and rows never share recycled views across positions.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(ProductAdapter.ViewHolder holder, int position) {
            // records is final so each click handler set below acts on the record of this row.
            final ProductGetter records = categorylist.get(position);
            holder.tv_chapter_name.setText(records.getTournamentTitle());
            // All three actions are shown and the unpublish area hidden on every bind, whatever
            // the record's published flag says.
            holder.cv_upload.setVisibility(View.VISIBLE);
            holder.cv_add.setVisibility(View.VISIBLE);
            holder.cv_edit.setVisibility(View.VISIBLE);
            holder.ll_unpublish.setVisibility(View.GONE);

            holder.cv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Carries the test title and id with the chapter, course and category of this
                    // screen to the question screen.
                    Intent exam=new Intent(CreateQuizMockTest.this,CreateQuizTournamentMCQ.class);
                    exam.putExtra("tournamentName",records.getTournamentTitle());
                    exam.putExtra("tournamentid",records.getId());
                    exam.putExtra("chaptername",chaptername);
                    exam.putExtra("chapterid",chapterid);
                    exam.putExtra("courseid",CourseID);
                    exam.putExtra("coursename",CourseName);
                    exam.putExtra("examCategoryid", examCategoryid);
                    exam.putExtra("examCategoryname", examCategoryname);
                    // The type extra is the only difference from the upload button below; every
                    // other extra is the same.
                    exam.putExtra("type", "add");
                    startActivity(exam);
                }
            });

            holder.cv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edit opens the filled dialog inside this activity rather than a new screen.
                    loadeditchapters(records);

                }
            });

            holder.cv_upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same extras as the add button, with type set to upload.
                    Intent exam=new Intent(CreateQuizMockTest.this,CreateQuizTournamentMCQ.class);
                    exam.putExtra("tournamentName",records.getTournamentTitle());
                    exam.putExtra("tournamentid",records.getId());
                    exam.putExtra("chaptername",chaptername);
                    exam.putExtra("chapterid",chapterid);
                    exam.putExtra("courseid",CourseID);
                    exam.putExtra("coursename",CourseName);
                    exam.putExtra("examCategoryid", examCategoryid);
                    exam.putExtra("examCategoryname", examCategoryname);
                    exam.putExtra("type", "upload");
                    startActivity(exam);
                }
            });


        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so after clear() the list reports zero rows until a reload
            // sets a new adapter.
            return categorylist.size();
        }

        /**
         * Looks up the title and the four row controls once for each inflated row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tv_chapter_name;
            LinearLayout cv_upload, cv_add, cv_edit,ll_unpublish;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_chapter_name = itemView.findViewById(R.id.tv_chapter_name);
                cv_upload = itemView.findViewById(R.id.cv_upload);
                cv_add = itemView.findViewById(R.id.cv_add);
                cv_edit = itemView.findViewById(R.id.cv_edit);
                ll_unpublish = itemView.findViewById(R.id.ll_unpublish);
            }
        }
    }

    /**
     * One mock test record as parsed in loadquizlist, with every scalar kept as the string
     * getString returned, e.g. published as true or false and the marks as digits, plus the two
     * link lists. The edit dialog reads marks, flags, title, description, cover and links from it,
     * and the row buttons read its id and title.
     */
    class ProductGetter {

        String id;
        String tournamentTitle;
        String examcategory;
        String course;
        String chapter;
        String description;
        String coverImage;
        String published;
        String preview;
        String tournamentPIN;
        String musicFile;
        String createdBy;
        String createdDate;
        String modifiedBy;
        String modifiedDate;
        /**
         * Non-null for records built by loadquizlist, which passes empty lists when the server
         * sends null.
         */
        List<String> pptlist;
        List<String> videolist;
        String marksPerRightAnswer;
        String marksPerWrongAnswer;
        String marksPerUnAnswered;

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

        public String getMarksPerRightAnswer() {
            return marksPerRightAnswer;
        }

        public void setMarksPerRightAnswer(String marksPerRightAnswer) {
            this.marksPerRightAnswer = marksPerRightAnswer;
        }

        public String getMarksPerWrongAnswer() {
            return marksPerWrongAnswer;
        }

        public void setMarksPerWrongAnswer(String marksPerWrongAnswer) {
            this.marksPerWrongAnswer = marksPerWrongAnswer;
        }

        public String getMarksPerUnAnswered() {
            return marksPerUnAnswered;
        }

        public void setMarksPerUnAnswered(String marksPerUnAnswered) {
            this.marksPerUnAnswered = marksPerUnAnswered;
        }

        /**
         * The two lists are stored as given, without copying, so the record shares them with the
         * code that built them.
         */
        public ProductGetter(String id, String tournamentTitle, String examcategory, String course, String chapter, String description,String coverImage,String published,String preview,String tournamentPIN,String musicFile,String createdBy,String createdDate,String modifiedBy,String modifiedDate,List<String> pptlist,List<String> videolist,String marksPerRightAnswer,String marksPerWrongAnswer,String marksPerUnAnswered){
            this.id = id;
            this.tournamentTitle = tournamentTitle;
            this.examcategory = examcategory;
            this.course = course;
            this.chapter = chapter;
            this.description = description;
            this.coverImage = coverImage;
            this.published = published;
            this.preview = preview;
            this.tournamentPIN = tournamentPIN;
            this.musicFile = musicFile;
            this.createdBy = createdBy;
            this.createdDate = createdDate;
            this.modifiedBy = modifiedBy;
            this.modifiedDate = modifiedDate;
            this.pptlist = pptlist;
            this.videolist = videolist;
            this.marksPerRightAnswer = marksPerRightAnswer;
            this.marksPerWrongAnswer = marksPerWrongAnswer;
            this.marksPerUnAnswered = marksPerUnAnswered;
        }
    }
}
