/*
 * A fragment that lists the live-class courses created by the signed-in user and lets that user
 * create a course or edit one through the same popup form. The creator name comes from the "Login"
 * shared preferences and is posted to the course endpoints, whose JSON responses feed a
 * RecyclerView. A picked cover image is first uploaded to Firebase Storage, and its download
 * address is then sent with the course. The fields selecteduri, selectedupdateuri,
 * pendingImageRequest and iv_cover_image are shared between the popups and the permission and
 * activity-result callbacks. Each popup therefore resets them before it shows. The list reloads
 * after a save or a swipe, and each reload first empties the shared list.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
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

/**
 * Holds the list, both popups, the image pick flow and every network call, so all shared fields
 * below are written and read on the main thread by these callbacks.
 */
public class CreateLiveclassFragment extends Fragment {

    /**
     * Set only by the one-argument constructor.
     */
    Activity activity;

    SwipeRefreshLayout swipeContainer;

    /**
     * Backing list of the course rows. The ProductAdapter keeps this same list object, so
     * adapter.clear() empties it before each reload.
     */
    ArrayList<ProductGetter> examlist;

    RecyclerView rv_exams_list;

    /**
     * Spinner entries for exam categories. Index 0 is always the "Select Exam Category" entry,
     * which the save handlers reject.
     */
    ArrayList<String> categorylist;

    /**
     * Rebuilt on every successful list load, so it is null until the first response arrives.
     * Callers check it before clearing.
     */
    ProductAdapter adapter;

    /**
     * Read from the fragment arguments in onCreateView.
     */
    String examcategory;

    View roottview;

    FloatingActionButton btn_add_course;

    /**
     * Request code for a picker opened from the create popup. onActivityResult uses it to store
     * the result in selecteduri.
     */
    private final static int SELECT_IMAGE = 123;

    /**
     * Request code for a picker opened from the edit popup. Its result goes to selectedupdateuri
     * instead.
     */
    private final static int SELECT_UPDATE_IMAGE = 128;
    /**
     * Preview view of whichever popup was opened last. Each popup reassigns it, and
     * onActivityResult loads the picked image into it.
     */
    ImageView iv_cover_image;

    /**
     * Request code passed with the runtime permission request and matched in
     * onRequestPermissionsResult.
     */
    public static final int RequestPermissionCode = 9;

    /**
     * Cover image picked in the create popup. It stays null when nothing is picked, and then the
     * course is saved with an empty coverImage.
     */
    Uri selecteduri = null;

    /**
     * Cover image picked in the edit popup. It stays null to keep the course's existing image.
     */
    Uri selectedupdateuri = null;

    /**
     * Remembers which popup started a pick, so a picker opened after the permission dialog returns
     * its result with the matching request code.
     */
    int pendingImageRequest = SELECT_IMAGE;

    /**
     * Root storage reference. It is refreshed from the FirebaseStorage instance at the start of
     * each upload.
     */
    StorageReference storageReference;

    FirebaseStorage storage;

    /**
     * The framework recreates fragments through the public no-argument constructor, so it must
     * stay even though the other constructor takes the activity.
     */
    public CreateLiveclassFragment() {
    }

    public CreateLiveclassFragment(Activity activity) {
        this.activity = activity;
    }

    /**
     * Adds nothing beyond the base class.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the list layout, wires the swipe refresh and the add button, and starts the first
     * course load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in a field so the request callbacks can reach its children later.
        roottview = inflater.inflate(R.layout.create_list_layout, container, false);

        rv_exams_list = (RecyclerView) roottview.findViewById(R.id.rv_exams_list);

        swipeContainer = roottview.findViewById(R.id.swipeContainer);

        btn_add_course = roottview.findViewById(R.id.btn_add_course);

        categorylist = new ArrayList<String>();

        // Requires an arguments bundle. If none was set, getArguments() returns null and this line
        // throws before the view is returned.
        examcategory = getArguments().getString("examcategory");

        // A fresh list per view creation, so the first loadquizlist call here needs no clearing.
        examlist = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        rv_exams_list.setLayoutManager(layoutManager);

        // Swipe handler: empties the current rows and then reloads them. The order matters because
        // loadquizlist only appends, so skipping the clear would show every course twice.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter != null)
                    adapter.clear();

                loadquizlist();
            }
        });

        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // The first load happens as soon as the view exists, and the refresh spinner is switched
        // on inside loadquizlist.
        loadquizlist();

        btn_add_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadcreatecoursepopup();
            }
        });

        return roottview;
    }


    /**
     * Builds and shows the create popup. It validates the form and then either uploads the cover
     * image or posts the course directly. Any exception while building the dialog is printed, and
     * no dialog appears.
     */
    private void loadcreatecoursepopup() {
        try {
            // Resets the shared pick state left by earlier popups. Without this, an image picked
            // in a closed popup would be attached to the new course.
            selecteduri = null;
            pendingImageRequest = SELECT_IMAGE;
            // The window flags below draw the dialog behind a transparent status bar, in
            // full-screen layout.
            final Dialog dialog = new Dialog(getContext(), R.style.CustomAlertDialog1);
            Window window = dialog.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                window.setStatusBarColor(Color.TRANSPARENT);
            }
            dialog.setContentView(R.layout.create_course_popup);

            // Both popups share the create_course_popup layout. The live-class section is made
            // visible here because that layout hides it by default.
            TextView llTitle = dialog.findViewById(R.id.llTitle);
            llTitle.setText("Live Class Course");
            final TextInputEditText et_title = dialog.findViewById(R.id.et_title);

            final TextInputEditText et_authorname = dialog.findViewById(R.id.et_authorname);
            final TextInputEditText et_total_mcq_offers = dialog.findViewById(R.id.et_total_mcq_offers);
            final TextInputEditText et_price = dialog.findViewById(R.id.et_price);
            final TextInputEditText et_total_no_tournaments = dialog.findViewById(R.id.et_total_no_tournaments);
            final TextInputEditText et_subscription_days = dialog.findViewById(R.id.et_subscription_days);
            final EditText et_about_course = dialog.findViewById(R.id.et_about_course);
            final EditText et_about_author = dialog.findViewById(R.id.et_about_author);
            final CheckBox cb_publish = dialog.findViewById(R.id.cb_publish);
            final CheckBox cb_public = dialog.findViewById(R.id.cb_public);

            final TextView tv_create_learning_content = dialog.findViewById(R.id.tv_create_learning_content);


            LinearLayout ll_live_layout = dialog.findViewById(R.id.ll_live_layout);
            ll_live_layout.setVisibility(View.VISIBLE);

            final EditText et_schedule_live_classes = dialog.findViewById(R.id.et_schedule_live_classes);

            final Spinner sp_categories = dialog.findViewById(R.id.sp_categories);

            ImageView ivCancel = dialog.findViewById(R.id.ivdealCancel);
            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            LinearLayout ll_cover_image = (LinearLayout) dialog.findViewById(R.id.ll_cover_image);
            // Stored in the field so onActivityResult can show the picked image in this popup.
            iv_cover_image = (ImageView) dialog.findViewById(R.id.iv_cover_image);

            // Opens the gallery picker. Below Android 6 the install-time grant is enough. From
            // Android 6 on, all four permissions must be granted first. Otherwise they are
            // requested, and the picker opens from onRequestPermissionsResult.
            ll_cover_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                            Intent objIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(objIntent, SELECT_IMAGE);

                        } else {
                            boolean hasPermissionRcord = CheckingPermissionIsEnabledOrNot();

                            if (hasPermissionRcord) {
                                Intent objIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                                startActivityForResult(objIntent, SELECT_IMAGE);

                            } else
                                RequestMultiplePermission();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Save handler. The fields are checked in a fixed order, and the first empty one shows
            // its alert and stops the save; trim() makes a whitespace-only entry count as empty.
            // For example, a blank title with an empty price only reports "Please enter Course
            // Title".
            tv_create_learning_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Before the category list arrives the spinner has no adapter and no
                    // selection, so a null selection is treated like the placeholder and rejected
                    // below.
                    final String categoryName = sp_categories.getSelectedItem() == null ? "Select Exam Category" : sp_categories.getSelectedItem().toString();


                    if (et_title.getText().toString().trim().length() != 0) {
                        // The check matches the placeholder text added at index 0 by
                        // loadproductlist, ignoring case.
                        if (categoryName.equalsIgnoreCase("Select Exam Category")) {
                            showpopvalidation("Please select Exam Category");
                        } else if (et_authorname.getText().toString().trim().length() != 0) {
                            if (et_total_mcq_offers.getText().toString().trim().length() != 0) {
                                if (et_price.getText().toString().trim().length() != 0) {
                                    if (et_total_no_tournaments.getText().toString().trim().length() != 0) {
                                        if (et_subscription_days.getText().toString().trim().length() != 0) {
                                            if (et_about_course.getText().toString().trim().length() != 0) {
                                                if (et_about_author.getText().toString().trim().length() != 0) {


                                                    // The dialog closes only after every check passes,
                                                    // so a failed check leaves the user's entries in
                                                    // place.
                                                    dialog.dismiss();

                                                    String aboutAuthor = et_about_author.getText().toString();
                                                    String aboutCourse = et_about_course.getText().toString();
                                                    String authorName = et_authorname.getText().toString();
                                                    String courseTitle = et_title.getText().toString();

                                                    // Both createdBy and modifiedBy come from the "Name"
                                                    // preference. If it is missing they are sent as
                                                    // empty strings, and the later list query for that
                                                    // name would not return the course.
                                                    SharedPreferences sharedPreferences = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
                                                    String createdBy = sharedPreferences.getString("Name", "");

                                                    boolean forPublic = cb_public.isChecked();

                                                    String modifiedBy = sharedPreferences.getString("Name", "");

                                                    String priceOfTheCourse = et_price.getText().toString();

                                                    boolean published = cb_publish.isChecked();

                                                    String subscriptionDuration = et_subscription_days.getText().toString();
                                                    String totalNumberOfMCQsOffered = et_total_mcq_offers.getText().toString();
                                                    String totalNumberOfTournaments = et_total_no_tournaments.getText().toString();
                                                    String scheduleLiveClasses = et_schedule_live_classes.getText().toString();


                                                    // With a picked image, the course is posted from the
                                                    // upload's success callback so it can carry the new
                                                    // image address. Without one, it is posted at once
                                                    // with an empty coverImage.
                                                    if (selecteduri != null) {
                                                        uploadfirebaseImage(selecteduri, aboutAuthor, aboutCourse, authorName,
                                                                courseTitle, createdBy,
                                                                categoryName, forPublic, modifiedBy, priceOfTheCourse, published, scheduleLiveClasses,
                                                                subscriptionDuration, totalNumberOfMCQsOffered, totalNumberOfTournaments);

                                                    } else {
                                                        loadaddcourse(aboutAuthor, aboutCourse, authorName,
                                                                courseTitle, createdBy,
                                                                categoryName, forPublic, modifiedBy, priceOfTheCourse, published, scheduleLiveClasses,
                                                                subscriptionDuration, totalNumberOfMCQsOffered, totalNumberOfTournaments, "");
                                                    }


                                                } else {
                                                    showpopvalidation("Please enter about author");
                                                }
                                            } else {
                                                showpopvalidation("Please enter about course");
                                            }
                                        } else {
                                            showpopvalidation("Please enter subscription duration in days");
                                        }
                                    } else {
                                        showpopvalidation("Please enter total no. of tournaments");
                                    }
                                } else {
                                    showpopvalidation("Please enter Price");
                                }
                            } else {
                                showpopvalidation("Please enter total no. of MCQs Offered");
                            }
                        } else {
                            showpopvalidation("Please enter Author Name");
                        }
                    } else {
                        showpopvalidation("Please enter Course Title");
                    }
                }
            });

            // Fills the spinner asynchronously. The dialog shows before the categories arrive,
            // which is why the save handler allows for a null selection.
            loadproductlist(sp_categories);

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uploads the picked image under a random name, shows the progress percentage, and on success
     * posts the course with the new image address. If the upload fails, nothing is posted and an
     * alert is shown instead.
     */
    private void uploadfirebaseImage(Uri filePath, final String aboutAuthor, final String aboutCourse, final String authorName,
                                     final String courseTitle, final String createdBy, final String exam_categories,
                                     final boolean forPublic, final String modifiedBy, final String priceOfTheCourse, final boolean published,
                                     final String schedule_live_classes, final String subscriptionDuration, final String totalNumberOfMCQsOffered,
                                     final String totalNumberOfTournaments) {
        // A null path does nothing, so neither the dialog nor the request is started.
        if (filePath != null) {
            final ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle("Uploading...");
            progressDialog.show();

            storage = FirebaseStorage.getInstance();
            storageReference = storage.getReference();

            // A random UUID name keeps uploads from different courses from overwriting one another
            // in the images folder.
            final String imagename = UUID.randomUUID().toString();

            StorageReference ref = storageReference.child("images/" + imagename);
            // The listeners run on the main thread, so they can update the dialog and start the
            // request directly.
            ref.putFile(filePath)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            // The progress dialog is dismissed before the course request is sent.
                            // The list spinner then shows the reload.
                            progressDialog.dismiss();

                            String path = taskSnapshot.getMetadata().getPath();

                            System.out.println(imagename);

                            // The address is built from the generated name, so it points at the
                            // object just written under images/. The "%2F" is the URL-encoded
                            // slash between the folder and the name.
                            String coverImage = "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/images%2F" + imagename + "?alt=media";

                            loadaddcourse(aboutAuthor, aboutCourse, authorName,
                                    courseTitle, createdBy,
                                    exam_categories, forPublic, modifiedBy, priceOfTheCourse, published, schedule_live_classes,
                                    subscriptionDuration, totalNumberOfMCQsOffered, totalNumberOfTournaments, coverImage);

                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            // The course form has already been dismissed, so the entries are lost
                            // and the user must reopen the popup.
                            showpopvalidation("Image upload failed, please try again");
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            // The percentage is the bytes sent over the total, truncated by the
                            // int cast. For example, 512 of 2048 bytes gives 25.0 and the message
                            // "Uploaded 25%".
                            double progress = (100.0 * taskSnapshot.getBytesTransferred() / taskSnapshot.getTotalByteCount());
                            progressDialog.setMessage("Uploaded " + (int) progress + "%");
                        }
                    });
        }
    }

    /**
     * Returns true only when all four permissions are granted. One missing grant is enough to
     * trigger the request for all of them.
     */
    public boolean CheckingPermissionIsEnabledOrNot() {

        int FirstPermissionResult = ContextCompat.checkSelfPermission(getContext(), WRITE_EXTERNAL_STORAGE);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(getContext(), CAMERA);
        int ThirdPermissionResult = ContextCompat.checkSelfPermission(getContext(), READ_EXTERNAL_STORAGE);
        int FourthPermissionResult = ContextCompat.checkSelfPermission(getContext(), RECORD_AUDIO);

        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED &&
                ThirdPermissionResult == PackageManager.PERMISSION_GRANTED &&
                FourthPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The order of this array fixes the indexes read in onRequestPermissionsResult: 0 is write
     * storage and 1 is camera.
     */
    private void RequestMultiplePermission() {

        // Creating String Array with Permissions.
        requestPermissions(new String[]
                {
                        WRITE_EXTERNAL_STORAGE,
                        CAMERA,
                        READ_EXTERNAL_STORAGE,
                        RECORD_AUDIO
                }, RequestPermissionCode);

    }

    /**
     * After the permission dialog, opens the picker if the storage and camera grants allow it. If
     * they do not, nothing happens, and the user must tap the cover area again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case RequestPermissionCode:
                // An empty result array, which comes back when the request is interrupted, is
                // ignored.
                if (grantResults.length > 0) {
                    // From Android 13 the storage permissions are always denied; the picker needs none of them
                    boolean StoragePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    // Only indexes 0 and 1 are read, so the read-storage and audio answers do not
                    // affect whether the picker opens.
                    boolean CameraPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (StoragePermission && CameraPermission) {
                        Intent objIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Uses the code saved by the popup that was open, so the result is routed
                        // to the create or the edit branch of onActivityResult.
                        startActivityForResult(objIntent, pendingImageRequest);
                    }
                }
                break;
        }
    }

    /**
     * Stores the picked image address for the popup that asked, and shows it in the current
     * preview. A cancelled pick leaves the earlier choice in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code decides which field gets the address, and therefore whether the create
        // or the update save will upload it.
        if (requestCode == SELECT_IMAGE) {

            if (resultCode == Activity.RESULT_OK) {
                try {
                    selecteduri = data.getData();

                    // Only the preview changes here. The upload happens later, when the form is
                    // saved.
                    Glide.with(getContext()).load(selecteduri).into(iv_cover_image);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if (requestCode == SELECT_UPDATE_IMAGE) {

            if (resultCode == Activity.RESULT_OK) {
                try {
                    selectedupdateuri = data.getData();

                    Glide.with(getContext()).load(selectedupdateuri).into(iv_cover_image);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Shows a non-cancelable alert with the given message, which closes only through its OK
     * button. A failure to build the alert is printed and otherwise ignored.
     */
    private void showpopvalidation(String s) {
        try {
            new iOSDialogBuilder(getContext())
                    .setTitle("Alert")
                    .setSubtitle(s)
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
     * Builds the JSON for a new course and posts it to the add endpoint. On success it clears the
     * list and reloads it, and on failure it shows an alert.
     */
    private void loadaddcourse(String aboutAuthor, String aboutCourse, String authorName, String courseTitle, String createdBy,
                               String examCategory, boolean forPublic, String modifiedBy, String priceOfTheCourse,
                               boolean published, String scheduleOfLiveClasses, String subscriptionDuration,
                               String totalNumberOfMCQsOffered, String totalNumberOfTournaments, String coverImage) {
        try {
            JSONObject jsonBody = new JSONObject();

            jsonBody.put("aboutAuthor", aboutAuthor);

            jsonBody.put("aboutCourse", aboutCourse);

            jsonBody.put("authorName", authorName);

            jsonBody.put("coverImage", coverImage);

            jsonBody.put("createdBy", createdBy);

            // The id and the dates are sent empty for a new course.
            jsonBody.put("createdDate", "");

            jsonBody.put("examCategory", examCategory);

            jsonBody.put("forPublic", forPublic);

            jsonBody.put("id", "");

            jsonBody.put("liveclassCoursePin", 0);

            jsonBody.put("liveclassTitle", courseTitle);

            jsonBody.put("modifiedBy", modifiedBy);

            jsonBody.put("modifiedDate", "");

            jsonBody.put("priceOfTheCourse", priceOfTheCourse);

            jsonBody.put("published", published);

            jsonBody.put("scheduleOfLiveClasses", scheduleOfLiveClasses);

            // The three numeric fields are parsed here. For example, "30" is sent as 30, but
            // "30.5" or "1,000" throws NumberFormatException. The outer catch then prints it, and
            // no request is sent, with no alert, after the form has already closed.
            jsonBody.put("subscriptionDuration", Integer.parseInt(subscriptionDuration));

            // The value typed in the MCQ field is sent under totalDurationOfLiveclasses, and the
            // tournaments field under totalNumberOfLivesessions. The edit popup reads these keys
            // back into the same fields.
            jsonBody.put("totalDurationOfLiveclasses", Integer.parseInt(totalNumberOfMCQsOffered));

            jsonBody.put("totalNumberOfLivesessions", Integer.parseInt(totalNumberOfTournaments));

            JsonObjectRequest jsonOblect = new JsonObjectRequest("https://api.liveclass.example/liveclassCourse/add", jsonBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                // The create pick is cleared only after the server accepts the
                                // course, so the next popup starts without an image.
                                selecteduri = null;
                                // The clear comes before the reload because loadquizlist appends
                                // to the shared list.
                                if (adapter != null)
                                    adapter.clear();

                                loadquizlist();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // Stops any refresh spinner left running, then tells the user the course was
                    // not saved.
                    swipeContainer.setRefreshing(false);
                    showpopvalidation("Course could not be created, please try again");
                }
            }) {

                /**
                 * Passing some request headers
                 * */
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };

            // Timeout of 100000 ms with zero retries, so a slow create is not sent a second time
            // by the queue.
            jsonOblect.setRetryPolicy(new DefaultRetryPolicy(
                    100000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(jsonOblect);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches all exam categories and fills the given spinner. The placeholder always comes first,
     * so the spinner starts on an entry that the save handler rejects.
     */
    private void loadproductlist(Spinner sp_categories) {
        try {
            JSONObject jsonBody = new JSONObject();

            JsonObjectRequest jsonOblect = new JsonObjectRequest("https://api.liveclass.example/examCategory/getAll", jsonBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                // Clearing first keeps the entries from repeating when a popup is
                                // opened more than once. Both popups share this one list.
                                categorylist.clear();
                                categorylist.add("Select Exam Category");
                                JSONArray jsonArray = response.getJSONArray("examCategoryList");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    final String id = jsonObject.getString("id");
                                    final String categoryName = jsonObject.getString("categoryName");

                                    // Only the names go into the spinner, and the saved course
                                    // stores the category by its name.
                                    categorylist.add(categoryName);
                                }

                                // A new adapter is set on each response, so the spinner resets to
                                // index 0, the placeholder.
                                CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(getContext(), categorylist);
                                sp_categories.setAdapter(customSpinnerAdapter);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // A failed category load leaves the spinner empty, and saving is then blocked
                    // by the category check.
                    swipeContainer.setRefreshing(false);
                }
            }) {

                /**
                 * Passing some request headers
                 * */
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };

            jsonOblect.setRetryPolicy(new DefaultRetryPolicy(
                    100000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(jsonOblect);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the creator name and appends every returned course to examlist, then installs a new
     * adapter. It never clears the list itself, so each caller empties it first through
     * adapter.clear().
     */
    public void loadquizlist() {
        try {
            JSONObject jsonBody = new JSONObject();

            SharedPreferences sharedPreferences = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
            // The list is filtered by the same "Name" preference that is written as createdBy when
            // a course is saved.
            jsonBody.put("createdBy", sharedPreferences.getString("Name", ""));

            // The spinner is switched off in both the success and the error callbacks.
            swipeContainer.setRefreshing(true);

            JsonObjectRequest jsonOblect = new JsonObjectRequest("https://api.liveclass.example/liveclassCourse/getCourseByCreator", jsonBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            swipeContainer.setRefreshing(false);
                            try {
                                VolleyLog.v("Response:%n %s", response.toString(4));

                                VolleyLog.v("Response:%n %s", response.toString(4));

                                Log.d("Response", response.toString(4));

                                if (response != null) {
                                    if (response != null) {
                                        try {
                                            // A JSON null for courseList becomes the text "null",
                                            // and then nothing is added, so the list stays empty.
                                            // A missing key throws, and the inner catch handles
                                            // it.
                                            if (response.get("courseList").toString().equalsIgnoreCase("null")) {
                                                System.out.println("No");
                                            } else {

                                                // getString below throws if any course lacks one of
                                                // the keys. That skips the rest of the loop and the
                                                // adapter setup, and goes to the inner catch.
                                                JSONArray jsonArray = response.getJSONArray("courseList");


                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                                    final String id = jsonObject.getString("id");
                                                    final String quizName = jsonObject.getString("liveclassTitle");
                                                    final String quizImageURL = jsonObject.getString("coverImage");
                                                    final String examCategory = jsonObject.getString("examCategory");
                                                    final String authorName = jsonObject.getString("authorName");
                                                    final String priceOfTheCourse = jsonObject.getString("priceOfTheCourse");
                                                    final String createdDate = jsonObject.getString("createdDate");
                                                    final String modifiedDate = jsonObject.getString("modifiedDate");


                                                    // The full course JSON is stored as text with each
                                                    // row, because the edit popup refills every form
                                                    // field from it.
                                                    examlist.add(new ProductGetter(id, quizName, quizImageURL, authorName,
                                                            priceOfTheCourse, jsonObject.toString(), createdDate, modifiedDate, examCategory
                                                    ));

                                                }
                                                // A new adapter is created over the same examlist
                                                // object, which keeps adapter.clear() and the list
                                                // in step.
                                                adapter = new ProductAdapter(getContext(), examlist);
                                                adapter.notifyDataSetChanged();
                                                rv_exams_list.setAdapter(adapter);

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
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    swipeContainer.setRefreshing(false);
                }
            }) {

                /**
                 * Passing some request headers
                 * */
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };

            jsonOblect.setRetryPolicy(new DefaultRetryPolicy(
                    100000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(jsonOblect);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row model for one course. It keeps the listed fields plus the whole course JSON as text for
     * the edit popup.
     */
    class ProductGetter {

        String CourseID;
        String CourseName;
        String CourseImageURL;

        String AuthorName;
        String Price;
        /**
         * Raw course JSON from the list response, read back by loadupdatecoursepopup.
         */
        String jsonobj;
        String createdDate;
        String modifiedDate;
        String examCategory;

        public String getCourseID() {
            return CourseID;
        }

        public void setCourseID(String courseID) {
            CourseID = courseID;
        }

        public String getExamCategory() {
            return examCategory;
        }

        public void setExamCategory(String examCategory) {
            this.examCategory = examCategory;
        }

        public String getCourseName() {
            return CourseName;
        }

        public void setCourseName(String courseName) {
            CourseName = courseName;
        }

        public String getCourseImageURL() {
            return CourseImageURL;
        }

        public void setCourseImageURL(String courseImageURL) {
            CourseImageURL = courseImageURL;
        }

        public String getAuthorName() {
            return AuthorName;
        }

        public void setAuthorName(String authorName) {
            AuthorName = authorName;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public String getJsonobj() {
            return jsonobj;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public String getModifiedDate() {
            return modifiedDate;
        }

        public void setModifiedDate(String modifiedDate) {
            this.modifiedDate = modifiedDate;
        }

        public void setJsonobj(String jsonobj) {
            this.jsonobj = jsonobj;
        }

        public ProductGetter(String cOURSEID, String courseName, String courseImageURL, String authorName,
                             String price, String jsonobj, String createdDate, String modifiedDate, String examCategory) {
            CourseID = cOURSEID;
            CourseName = courseName;
            CourseImageURL = courseImageURL;
            AuthorName = authorName;
            Price = price;
            this.jsonobj = jsonobj;
            this.createdDate = createdDate;
            this.modifiedDate = modifiedDate;
            this.examCategory = examCategory;
        }
    }

    /**
     * Spinner adapter that shows the category names as plain black text views.
     */
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

        private final Context activity;
        private List<String> items;

        public CustomSpinnerAdapter(Context context, List<String> list) {
            this.items = list;
            this.activity = context;
        }

        /**
         * Counts the entries of the shared list it was given, so it sees a later clear or add on
         * that list.
         */
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Builds a new text view for every call and ignores the recycled view. The rows are
         * left-aligned and vertically centered at size 18, with 16-pixel padding.
         */
        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            final TextView textview = new TextView(getContext());
            textview.setPadding(16, 16, 16, 16);
            textview.setTextSize(18);
            textview.setGravity(Gravity.CENTER_VERTICAL);

            textview.setText(items.get(position));
            textview.setTextColor(Color.parseColor("#000000"));

            return textview;
        }

        /**
         * The closed spinner shows the selection centered at size 16.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            final TextView textview = new TextView(getContext());
            textview.setGravity(Gravity.CENTER);
            textview.setPadding(16, 16, 16, 16);
            textview.setTextSize(16);

            textview.setText(items.get(i));
            textview.setTextColor(Color.parseColor("#000000"));

            return textview;
        }
    }

    /**
     * RecyclerView adapter over the course rows. Each row shows the title and two actions: add
     * chapters, or edit the course.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
        private static final String TAG = "RecyclerViewAdapter";

        /**
         * Holds the same list object passed in, which is examlist, so clear() here empties the
         * fragment's list too. This field is separate from the fragment's categorylist of names.
         */
        private List<ProductGetter> categorylist = new ArrayList<>();

        private Context mContext;
        /**
         * A copy taken when the adapter is built, which later clears do not empty.
         */
        List<ProductGetter> arraylist;

        public ProductAdapter(Context context, List<ProductGetter> sougetlist) {
            this.categorylist = sougetlist;
            this.mContext = context;
            this.arraylist = new ArrayList<ProductGetter>();
            this.arraylist.addAll(sougetlist);

            // Stable ids equal the position, as getItemId below shows.
            setHasStableIds(true);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.create_course_list_adapter, viewGroup, false);
            return new ViewHolder(view);
        }

        /**
         * Empties the shared list and redraws. Callers use it right before loadquizlist so that
         * rows are not duplicated.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int i) {
            // Binds the title and two click handlers. Both capture this row's record, so they act
            // on the course shown at that position.
            final ProductGetter records = categorylist.get(i);
            viewHolder.tv_course_name.setText(records.getCourseName());

            viewHolder.cv_create_chapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The chapter screen receives only the course name, under "CourseName".
                    Intent intent = new Intent(getContext(), CreateLiveChapter.class);
                    intent.putExtra("CourseName", records.getCourseName());

                    startActivity(intent);
                }
            });
            viewHolder.cv_chapter_dit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Opens the edit popup filled from this row's stored JSON.
                    loadupdatecoursepopup(records);
                }
            });

        }

        @Override
        public int getItemCount() {
            return categorylist.size();
        }

        @Override
        public long getItemId(int position) {
            // Because the ids are positions, an id follows the slot rather than the course when
            // the list changes.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type, so a row view is never
            // reused for another position.
            return position;
        }

        /**
         * Caches the title view and the two action areas of a course row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            LinearLayout cv_create_chapter, cv_chapter_dit;

            TextView tv_course_name;


            public ViewHolder(View view) {
                super(view);

                cv_create_chapter = view.findViewById(R.id.cv_create_chapter);
                cv_chapter_dit = view.findViewById(R.id.cv_chapter_dit);

                tv_course_name = view.findViewById(R.id.tv_course_name);
            }
        }
    }


    /**
     * Shows the shared course form filled from a row's stored JSON, and on save either uploads a
     * new image or keeps the existing one, then posts an update with the course id. A missing key
     * in the stored JSON throws JSONException, the outer catch prints it, and no dialog is shown.
     */
    private void loadupdatecoursepopup(CreateLiveclassFragment.ProductGetter records) {
        try {
            selectedupdateuri = null;
            // Routes a picker opened after the permission dialog to the edit branch, and drops any
            // image picked in an earlier edit.
            pendingImageRequest = SELECT_UPDATE_IMAGE;
            final Dialog dialog = new Dialog(getContext(), R.style.CustomAlertDialog1);
            Window window = dialog.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                window.setStatusBarColor(Color.TRANSPARENT);
            }
            dialog.setContentView(R.layout.create_course_popup);

            TextView llTitle = dialog.findViewById(R.id.llTitle);
            llTitle.setText("Live Class Course");

            final TextInputEditText et_title = dialog.findViewById(R.id.et_title);

            final TextInputEditText et_authorname = dialog.findViewById(R.id.et_authorname);
            final TextInputEditText et_total_mcq_offers = dialog.findViewById(R.id.et_total_mcq_offers);
            final TextInputEditText et_price = dialog.findViewById(R.id.et_price);
            final TextInputEditText et_total_no_tournaments = dialog.findViewById(R.id.et_total_no_tournaments);
            final TextInputEditText et_subscription_days = dialog.findViewById(R.id.et_subscription_days);
            final EditText et_about_course = dialog.findViewById(R.id.et_about_course);
            final EditText et_about_author = dialog.findViewById(R.id.et_about_author);
            final CheckBox cb_publish = dialog.findViewById(R.id.cb_publish);
            final CheckBox cb_public = dialog.findViewById(R.id.cb_public);

            final TextView tv_create_learning_content = dialog.findViewById(R.id.tv_create_learning_content);


            LinearLayout ll_live_layout = dialog.findViewById(R.id.ll_live_layout);
            ll_live_layout.setVisibility(View.VISIBLE);

            final EditText et_schedule_live_classes = dialog.findViewById(R.id.et_schedule_live_classes);

            final Spinner sp_categories = dialog.findViewById(R.id.sp_categories);

            ImageView ivCancel = dialog.findViewById(R.id.ivdealCancel);

            LinearLayout ll_cover_image = (LinearLayout) dialog.findViewById(R.id.ll_cover_image);
            iv_cover_image = (ImageView) dialog.findViewById(R.id.iv_cover_image);


            // Rebuilds the course from the text captured when the list loaded, so the form shows
            // that snapshot rather than a fresh server copy.
            JSONObject jsonObject = new JSONObject(records.getJsonobj());

            et_title.setText(jsonObject.getString("liveclassTitle"));
            et_authorname.setText(jsonObject.getString("authorName"));
            // Same field-to-key mapping as used when the course is saved
            et_total_mcq_offers.setText(jsonObject.getString("totalDurationOfLiveclasses"));
            et_price.setText(jsonObject.getString("priceOfTheCourse"));
            et_schedule_live_classes.setText(jsonObject.getString("scheduleOfLiveClasses"));

            et_total_no_tournaments.setText(jsonObject.getString("totalNumberOfLivesessions"));
            et_subscription_days.setText(jsonObject.getString("subscriptionDuration"));
            et_about_course.setText(jsonObject.getString("aboutCourse"));
            et_about_author.setText(jsonObject.getString("aboutAuthor"));
            final String courseID = jsonObject.getString("id");

            // getString turns a JSON boolean into "true" or "false", so the text comparison sets
            // the checkboxes correctly. Both start unchecked in the layout.
            if (jsonObject.getString("published").equalsIgnoreCase("true"))
                cb_publish.setChecked(true);

            if (jsonObject.getString("forPublic").equalsIgnoreCase("true"))
                cb_public.setChecked(true);

            final String coverImageURL = jsonObject.getString("coverImage");

            // An empty stored address leaves the preview as it is in the layout.
            if (coverImageURL.length() != 0) {

                Glide.with(getContext()).load(coverImageURL).into(iv_cover_image);

            }

            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            ll_cover_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                            Intent objIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(objIntent, SELECT_UPDATE_IMAGE);

                        } else {
                            boolean hasPermissionRcord = CheckingPermissionIsEnabledOrNot();

                            if (hasPermissionRcord) {
                                Intent objIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                                startActivityForResult(objIntent, SELECT_UPDATE_IMAGE);

                            } else
                                RequestMultiplePermission();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tv_create_learning_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The spinner is refilled from the server with the placeholder at index 0, and
                    // the course's saved category is not preselected. The category must therefore
                    // be chosen again before this check passes.
                    final String categoryName = sp_categories.getSelectedItem() == null ? "Select Exam Category" : sp_categories.getSelectedItem().toString();


                    if (et_title.getText().toString().trim().length() != 0) {
                        if (categoryName.equalsIgnoreCase("Select Exam Category")) {
                            showpopvalidation("Please select Exam Category");
                        } else if (et_authorname.getText().toString().trim().length() != 0) {
                            if (et_total_mcq_offers.getText().toString().trim().length() != 0) {
                                if (et_price.getText().toString().trim().length() != 0) {
                                    if (et_total_no_tournaments.getText().toString().trim().length() != 0) {
                                        if (et_subscription_days.getText().toString().trim().length() != 0) {
                                            if (et_about_course.getText().toString().trim().length() != 0) {
                                                if (et_about_author.getText().toString().trim().length() != 0) {


                                                    // As in the create popup, the form closes only after
                                                    // every field check passes.
                                                    dialog.dismiss();

                                                    String aboutAuthor = et_about_author.getText().toString();
                                                    String aboutCourse = et_about_course.getText().toString();
                                                    String authorName = et_authorname.getText().toString();
                                                    String courseTitle = et_title.getText().toString();

                                                    SharedPreferences sharedPreferences = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
                                                    String createdBy = sharedPreferences.getString("Name", "");

                                                    boolean forPublic = cb_public.isChecked();

                                                    String modifiedBy = sharedPreferences.getString("Name", "");

                                                    String priceOfTheCourse = et_price.getText().toString();

                                                    boolean published = cb_publish.isChecked();

                                                    String subscriptionDuration = et_subscription_days.getText().toString();
                                                    String totalNumberOfMCQsOffered = et_total_mcq_offers.getText().toString();
                                                    String totalNumberOfTournaments = et_total_no_tournaments.getText().toString();
                                                    String scheduleLiveClasses = et_schedule_live_classes.getText().toString();


                                                    // A new pick is uploaded and sent with the update.
                                                    // Otherwise the address already stored for the row
                                                    // is reused, and it stays empty if the course never
                                                    // had one.
                                                    if (selectedupdateuri != null) {
                                                        uploadupdatefirebaseImage(selectedupdateuri, aboutAuthor, aboutCourse, authorName,
                                                                courseTitle, createdBy,
                                                                categoryName, forPublic, modifiedBy, priceOfTheCourse, published, scheduleLiveClasses,
                                                                subscriptionDuration, totalNumberOfMCQsOffered, totalNumberOfTournaments, courseID);

                                                    } else {
                                                        // Keep the existing cover image when no new one was picked
                                                        String coverImage = "";

                                                        // getCourseImageURL holds the coverImage value read
                                                        // by loadquizlist.
                                                        if (records.getCourseImageURL().length() != 0) {
                                                            coverImage = records.getCourseImageURL();
                                                        }
                                                        loadupdatecourse(aboutAuthor, aboutCourse, authorName,
                                                                courseTitle, createdBy,
                                                                categoryName, forPublic, modifiedBy, priceOfTheCourse, published, scheduleLiveClasses,
                                                                subscriptionDuration, totalNumberOfMCQsOffered, totalNumberOfTournaments, coverImage, courseID);
                                                    }


                                                } else {
                                                    showpopvalidation("Please enter about author");
                                                }
                                            } else {
                                                showpopvalidation("Please enter about course");
                                            }
                                        } else {
                                            showpopvalidation("Please enter subscription duration in days");
                                        }
                                    } else {
                                        showpopvalidation("Please enter total no. of tournaments");
                                    }
                                } else {
                                    showpopvalidation("Please enter Price");
                                }
                            } else {
                                showpopvalidation("Please enter total no. of MCQs Offered");
                            }
                        } else {
                            showpopvalidation("Please enter Author Name");
                        }
                    } else {
                        showpopvalidation("Please enter Course Title");
                    }
                }
            });

            loadproductlist(sp_categories);

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same upload flow as uploadfirebaseImage, but on success it posts an update for courseID
     * instead of a new course.
     */
    private void uploadupdatefirebaseImage(Uri filePath, final String aboutAuthor, final String aboutCourse, final String authorName,
                                           final String courseTitle, final String createdBy, final String exam_categories,
                                           final boolean forPublic, final String modifiedBy, final String priceOfTheCourse, final boolean published,
                                           final String schedule_live_classes, final String subscriptionDuration, final String totalNumberOfMCQsOffered,
                                           final String totalNumberOfTournaments, final String courseID) {
        if (filePath != null) {
            final ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle("Uploading...");
            progressDialog.show();

            storage = FirebaseStorage.getInstance();
            storageReference = storage.getReference();

            final String imagename = UUID.randomUUID().toString();

            // A new random name is used for each upload, so the old image object is not
            // overwritten. The course only starts pointing at the new address.
            StorageReference ref = storageReference.child("images/" + imagename);
            ref.putFile(filePath)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            progressDialog.dismiss();

                            String path = taskSnapshot.getMetadata().getPath();

                            System.out.println(imagename);

                            // The address is built the same way as in the create flow, so both
                            // paths store addresses in one form.
                            String coverImage = "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/images%2F" + imagename + "?alt=media";

                            loadupdatecourse(aboutAuthor, aboutCourse, authorName,
                                    courseTitle, createdBy,
                                    exam_categories, forPublic, modifiedBy, priceOfTheCourse, published, schedule_live_classes,
                                    subscriptionDuration, totalNumberOfMCQsOffered, totalNumberOfTournaments, coverImage, courseID);

                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            showpopvalidation("Image upload failed, please try again");
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            double progress = (100.0 * taskSnapshot.getBytesTransferred() / taskSnapshot.getTotalByteCount());
                            progressDialog.setMessage("Uploaded " + (int) progress + "%");
                        }
                    });
        }
    }

    /**
     * Builds the same JSON as loadaddcourse, but with the existing course id, and posts it to the
     * update endpoint. On success it reloads the list.
     */
    private void loadupdatecourse(String aboutAuthor, String aboutCourse, String authorName, String courseTitle, String createdBy,
                                  String examCategory, boolean forPublic, String modifiedBy, String priceOfTheCourse,
                                  boolean published, String scheduleOfLiveClasses, String subscriptionDuration,
                                  String totalNumberOfMCQsOffered, String totalNumberOfTournaments, String coverImage, String courseID) {
        try {
            JSONObject jsonBody = new JSONObject();

            jsonBody.put("aboutAuthor", aboutAuthor);

            jsonBody.put("aboutCourse", aboutCourse);

            jsonBody.put("authorName", authorName);

            jsonBody.put("coverImage", coverImage);

            jsonBody.put("createdBy", createdBy);

            jsonBody.put("createdDate", "");

            jsonBody.put("examCategory", examCategory);

            jsonBody.put("forPublic", forPublic);

            // This id tells the server which course to change, while the dates are still sent
            // empty.
            jsonBody.put("id", courseID);

            jsonBody.put("liveclassCoursePin", 0);

            jsonBody.put("liveclassTitle", courseTitle);

            jsonBody.put("modifiedBy", modifiedBy);

            jsonBody.put("modifiedDate", "");

            jsonBody.put("priceOfTheCourse", priceOfTheCourse);

            jsonBody.put("published", published);

            jsonBody.put("scheduleOfLiveClasses", scheduleOfLiveClasses);

            jsonBody.put("subscriptionDuration", Integer.parseInt(subscriptionDuration));

            jsonBody.put("totalDurationOfLiveclasses", Integer.parseInt(totalNumberOfMCQsOffered));

            jsonBody.put("totalNumberOfLivesessions", Integer.parseInt(totalNumberOfTournaments));

            // The numeric fields are parsed above, so a non-integer entry throws before this
            // request is built, and the outer catch prints it.
            JsonObjectRequest jsonOblect = new JsonObjectRequest("https://api.liveclass.example/liveclassCourse/update", jsonBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                selectedupdateuri = null;
                                if (adapter != null)
                                    adapter.clear();

                                loadquizlist();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // A failed update only stops the spinner and prints the error. Unlike a failed
                    // create, it shows no alert.
                    swipeContainer.setRefreshing(false);
                }
            }) {

                /**
                 * Passing some request headers
                 * */
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };

            // Unlike the create request, this one keeps the library's default retry count.
            jsonOblect.setRetryPolicy(new DefaultRetryPolicy(
                    100000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(jsonOblect);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
