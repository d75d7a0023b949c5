/*
 * Lists the signed-in creator's video courses and lets them create or edit a course through a
 * full-screen popup form. Course data moves from the form through validation, an optional Firebase
 * Storage upload of a cover image, and then a Volley JSON request. After a create or update
 * succeeds, the list is emptied and fetched again. The popups, the permission callback and the
 * picker result all share one set of fields: the chosen image URIs, the current cover ImageView,
 * the pending picker request code, and the category names and ids that back the spinner. The
 * category lists must hold the same number of entries in the same order, because a spinner
 * position is used as an index into the id list.
 */
package com.welnotix.incusquiz.createlearning;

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

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;

/**
 * The fragment expects an arguments Bundle; onCreateView reads "examcategory" from it, and
 * getArguments() is null when no Bundle was set.
 */
public class CreateVideosFragment extends Fragment {
    View roottview;
    RecyclerView rv_exams_list;
    SwipeRefreshLayout swipeContainer;
    FloatingActionButton btn_add_course;
    /**
     * Parallel lists that the category spinner reads: a name at index k in categorylist has its id
     * at index k in categoryids, and both are rebuilt together on every category fetch.
     */
    ArrayList<String> categorylist,categoryids;
    String examcategory;
    /**
     * Holds the courses for the list. The ProductAdapter keeps this same list object rather than a
     * copy, so adapter.clear() empties this list too.
     */
    ArrayList<ProductGetter> examlist;
    Activity activity;
    /**
     * Null until the first course list arrives; the refresh, create and update paths check it
     * before calling clear().
     */
    ProductAdapter adapter;
    /**
     * Request code for the storage, camera and audio permission request;
     * onRequestPermissionsResult only acts on this code.
     */
    public static final int RequestPermissionCode = 9;
    /**
     * Request code for picking a cover image in the create popup; onActivityResult stores that
     * result in selecteduri.
     */
    private static final int SELECT_IMAGE = 123;
    /**
     * Request code for picking a cover image in the update popup; onActivityResult stores that
     * result in selectedupdateuri.
     */
    private static final int SELECT_UPDATE_IMAGE = 128;
    /**
     * Points at the cover ImageView of whichever popup was opened last, because each popup
     * reassigns it. A picked image is always shown in that view.
     */
    ImageView iv_cover_image;
    /**
     * Images the user has picked but not yet uploaded, kept apart for create and update. Each one
     * is reset to null when its popup opens and again after its save request succeeds.
     */
    Uri selecteduri = null,selectedupdateuri = null;
    /**
     * Remembers which picker request to launch once permissions are granted, because the
     * permission callback cannot tell which popup asked for them.
     */
    int pendingImageRequest = SELECT_IMAGE;
    /**
     * Assigned again on every upload, so no Storage instance is held before the first one.
     */
    FirebaseStorage storage;
    StorageReference storageReference;

    /**
     * No-argument constructor that the framework calls when it re-creates the fragment; it leaves
     * activity null.
     */
    public CreateVideosFragment() {

    }
    /**
     * Stores the given Activity in the activity field. Arguments must still be set separately for
     * onCreateView to work.
     */
    public CreateVideosFragment(Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Inflates the list layout, sets up a vertical RecyclerView and pull-to-refresh, starts the
     * first course fetch and wires the add button to the create popup. Calls getArguments()
     * without a null check, so the fragment must be created with a Bundle.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        roottview = inflater.inflate(R.layout.create_list_layout, container, false);
        rv_exams_list = roottview.findViewById(R.id.rv_exams_list);
        swipeContainer = roottview.findViewById(R.id.swipeContainer);

        btn_add_course = roottview.findViewById(R.id.btn_add_course);

        categorylist = new ArrayList<>();
        examcategory = getArguments().getString("examcategory");
        examlist = new ArrayList<>();
        categoryids = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rv_exams_list.setLayoutManager(layoutManager);

        // A pull-to-refresh first empties the shared course list through the adapter and then
        // fetches again. Without clear(), the new results would be added after the old ones and
        // every course would appear twice.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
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
        // Runs after the layout manager and refresh listener are set, because loadquizlist turns
        // on the refresh spinner and later attaches an adapter to this RecyclerView.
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
     * Builds and shows the create-course popup. The Save handler checks each field in a fixed
     * order and shows the first message that applies. If the form is valid, it uploads the picked
     * cover image first when there is one, then sends the course. The category spinner is filled
     * asynchronously by loadproductlist after the popup is built. Any exception during setup is
     * caught and logged, and no popup is shown.
     */
    private void loadcreatecoursepopup() {
        try {
            // A full-screen Dialog whose window draws behind the status bar: translucent status is
            // cleared, system bar backgrounds are drawn, the layout extends under the status bar
            // and, on Lollipop and later, the status bar is made transparent.
            final Dialog mBottomSheetDialog = new Dialog(getContext(),R.style.CustomAlertDialog1);
            Window window = mBottomSheetDialog.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            mBottomSheetDialog.setContentView(R.layout.create_course_popup);
            // Clears any image picked in an earlier create popup so it is not uploaded with this
            // course.
            selecteduri = null;
            final TextView tv_create_learning_content = (TextView)mBottomSheetDialog.findViewById(R.id.tv_create_learning_content);
            TextView llTitle = (TextView)mBottomSheetDialog.findViewById(R.id.llTitle);
            // Reuses the shared course popup layout and relabels two of its inputs for video
            // lectures; the validation messages below still use the layout's original wording.
            llTitle.setText("Video Course");
            final TextInputEditText et_title = (TextInputEditText)mBottomSheetDialog.findViewById(R.id.et_title);
            final TextInputEditText et_authorname = (TextInputEditText)mBottomSheetDialog.findViewById(R.id.et_authorname);
            final TextInputEditText et_total_mcq_offers = (TextInputEditText)mBottomSheetDialog.findViewById(R.id.et_total_mcq_offers);
            et_total_mcq_offers.setHint("Total Number of Video Lectures");
            final TextInputEditText et_price = (TextInputEditText)mBottomSheetDialog.findViewById(R.id.et_price);
            final TextInputEditText et_total_no_tournaments = (TextInputEditText)mBottomSheetDialog.findViewById(R.id.et_total_no_tournaments);
            et_total_no_tournaments.setHint("Total Duration of Video Lectures");
            final TextInputEditText et_subscription_days = (TextInputEditText)mBottomSheetDialog.findViewById(R.id.et_subscription_days);
            final EditText et_about_course = (EditText) mBottomSheetDialog.findViewById(R.id.et_about_course);
            final EditText et_about_author = (EditText) mBottomSheetDialog.findViewById(R.id.et_about_author);
            CheckBox cb_publish = (CheckBox) mBottomSheetDialog.findViewById(R.id.cb_publish);
            CheckBox cb_public = (CheckBox) mBottomSheetDialog.findViewById(R.id.cb_public);
            final Spinner sp_categories = mBottomSheetDialog.findViewById(R.id.sp_categories);
            ImageView ivdealCancel = (ImageView)mBottomSheetDialog.findViewById(R.id.ivdealCancel);
            LinearLayout ll_cover_image = (LinearLayout) mBottomSheetDialog.findViewById(R.id.ll_cover_image);
            // Repointing the shared field lets onActivityResult show the picked image in this
            // popup.
            iv_cover_image = (ImageView) mBottomSheetDialog.findViewById(R.id.iv_cover_image);


            // Opens the gallery picker with SELECT_IMAGE. Below Marshmallow there are no runtime
            // permissions, so it launches straight away. On newer versions it launches only if all
            // four permissions are already granted; otherwise it records SELECT_IMAGE as pending
            // and asks, and the permission callback launches the picker.
            ll_cover_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Launching the Intent
                            startActivityForResult(photoPickerIntent, SELECT_IMAGE);
                        } else {
                            if (CheckingPermissionIsEnabledOrNot()) {
                                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                // Launching the Intent
                                startActivityForResult(photoPickerIntent, SELECT_IMAGE);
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
            ivdealCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBottomSheetDialog.dismiss();
                }
            });

            // Validates the form in order: category selected, then title, category not the hint
            // entry, author, lecture count, price, duration, subscription days, about course and
            // about author. The dialog is dismissed only after every check passes, so a failed
            // check leaves the user's input in place.
            tv_create_learning_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The spinner has no selection until loadproductlist has set its adapter, so
                    // Save pressed before the category fetch returns ends here.
                    if (sp_categories.getSelectedItem() == null) {
                        showpopvalidation("Please select Exam Category");
                        return;
                    }
                    String exam_category_name = sp_categories.getSelectedItem().toString();
                    // Uses the spinner position directly as an index into categoryids. This works
                    // because both lists are built together with the hint at index 0. For example,
                    // with categories A (id "7") and B (id "9"), position 2 gives "9".
                    String exam_category_id = categoryids.get(sp_categories.getSelectedItemPosition());

                    if (et_title.getText().toString().trim().length() != 0) {
                        // Position 0 is the hint entry added by loadproductlist, so choosing it is
                        // treated as choosing no category.
                        if (exam_category_name.equalsIgnoreCase("Select Exam Category")) {
                            showpopvalidation("Please select Exam Category");
                        } else {
                            if (et_authorname.getText().toString().trim().length() != 0) {
                                if (et_total_mcq_offers.getText().toString().trim().length() != 0) {
                                    if (et_price.getText().toString().trim().length() != 0) {
                                        if (et_total_no_tournaments.getText().toString().trim().length() != 0) {
                                            if (et_subscription_days.getText().toString().trim().length() != 0) {
                                                if (et_about_course.getText().toString().trim().length() != 0) {
                                                    if (et_about_author.getText().toString().trim().length() != 0) {
                                                        // Dismissed before the network calls, so errors from
                                                        // the upload or the request are reported in separate
                                                        // alerts, not in the form.
                                                        mBottomSheetDialog.dismiss();

                                                        String aboutAuthor = et_about_author.getText().toString();
                                                        String aboutCourse = et_about_course.getText().toString();
                                                        String authorName = et_authorname.getText().toString();
                                                        String videoTitle = et_title.getText().toString();
                                                        // Reads the display name from the "Login"
                                                        // preferences, defaulting to an empty string.
                                                        SharedPreferences sharedPreferences = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
                                                        String createdBy = sharedPreferences.getString("Name", "");
                                                        boolean forPublic = cb_public.isChecked();
                                                        String modifiedBy = sharedPreferences.getString("Name", "");
                                                        String priceOfTheCourse = et_price.getText().toString();
                                                        boolean published = cb_publish.isChecked();
                                                        String subscriptionDuration = et_subscription_days.getText().toString();
                                                        String totalNumberOfMCQsOffered = et_total_mcq_offers.getText().toString();
                                                        String totalNumberOfTournaments = et_total_no_tournaments.getText().toString();

                                                        // With a picked image, the course is sent from the
                                                        // upload's success callback, so the request always
                                                        // carries the new image URL. With no image, the
                                                        // course is sent at once with an empty coverImage.
                                                        if (selecteduri != null) {
                                                            uploadfirebaseImage(selecteduri, aboutAuthor, aboutCourse, authorName, videoTitle, createdBy, exam_category_name, forPublic, modifiedBy, priceOfTheCourse, published, subscriptionDuration, totalNumberOfMCQsOffered, totalNumberOfTournaments, exam_category_id);
                                                        } else {
                                                            loadaddcourse(aboutAuthor, aboutCourse, authorName, videoTitle, createdBy, exam_category_name, forPublic, modifiedBy, priceOfTheCourse, published, subscriptionDuration, totalNumberOfMCQsOffered, totalNumberOfTournaments, "", exam_category_id);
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
                        }
                    } else {
                        showpopvalidation("Please enter Course Title");
                    }
                }
            });
            // Fetches categories each time a popup opens and fills the spinner when the response
            // arrives, so the lists shared with the Save handler are rebuilt on every open.
            loadproductlist(sp_categories);
            mBottomSheetDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uploads the picked cover image under a random name and, on success, sends the create request
     * with that image's URL. A failed upload creates no course and tells the user. A null uri does
     * nothing, not even a progress dialog.
     */
    private void uploadfirebaseImage(Uri uri,  String aboutAuthor, String aboutCourse, String authorName, String videoTitle, String createdBy, String exam_category_name, boolean forPublic, String modifiedBy, String priceOfTheCourse, boolean published, String subscriptionDuration, String totalNumberOfMCQsOffered, String totalNumberOfTournaments, String exam_category_id) {
        if (uri != null) {
            final ProgressDialog dialog = new ProgressDialog(getContext());
            dialog.setTitle("Uploading...");
            dialog.show();

            // Defining the child of storageReference
            storage = FirebaseStorage.getInstance();
            storageReference = storage.getReference();
            // A random UUID gives each upload its own name, so two covers never overwrite each
            // other in the images folder.
            final String imagename = UUID.randomUUID().toString();
            StorageReference ref = storageReference.child("images/" + imagename);
            ref.putFile(uri)
                    .addOnSuccessListener(
                            new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                    dialog.dismiss();
                                    taskSnapshot.getMetadata().getPath();
                                    System.out.println(imagename);
                                    // Builds the public download address from the same random name
                                    // as the storage path, with the images/ folder in URL-encoded
                                    // form. The course record therefore points at the object that
                                    // was just stored.
                                    String img_url = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/images%2F" + imagename + "?alt=media";
                                    // The create request starts only after the upload has
                                    // finished, so a course is never saved with a URL to a file
                                    // that is not there yet.
                                    loadaddcourse(aboutAuthor, aboutCourse, authorName, videoTitle, createdBy, exam_category_name, forPublic, modifiedBy, priceOfTheCourse, published, subscriptionDuration, totalNumberOfMCQsOffered, totalNumberOfTournaments, img_url, exam_category_id);
                                }
                            })

                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {

                            // Error, Image not uploaded
                            e.printStackTrace();
                            dialog.dismiss();
                            // Shown after the progress dialog is dismissed, so the alert is not
                            // hidden behind it.
                            showpopvalidation("Cover image upload failed, course not created. Please try again.");
                        }
                    })
                    .addOnProgressListener(
                            new OnProgressListener<UploadTask.TaskSnapshot>() {

                                // Progress Listener for loading
                                // percentage on the dialog box
                                @Override
                                public void onProgress(
                                        UploadTask.TaskSnapshot taskSnapshot) {
                                    // Multiplies by 100.0 before dividing so the sum is done in
                                    // double. For example, 512 of 2048 bytes gives 25.0 and the
                                    // message "Uploaded 25%". Integer division would give 0 until
                                    // the upload was complete.
                                    double progress
                                            = (100.0
                                            * taskSnapshot.getBytesTransferred()
                                            / taskSnapshot.getTotalByteCount());
                                    dialog.setMessage(
                                            "Uploaded "
                                                    + (int) progress + "%");
                                }
                            });
        }
    }

    /**
     * Returns true only if all four permissions are granted: external storage write, camera,
     * external storage read and record audio. Denying any one of them sends the picker path
     * through RequestMultiplePermission.
     */
    public boolean CheckingPermissionIsEnabledOrNot() {
        int FirstPermissionResult = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(getContext(), CAMERA);
        int ThirdPermissionResult = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int FourthPermissionResult = ContextCompat.checkSelfPermission(getContext(), RECORD_AUDIO);
        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED &&
                ThirdPermissionResult == PackageManager.PERMISSION_GRANTED &&
                FourthPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the same four permissions that CheckingPermissionIsEnabledOrNot checks, in this
     * order. onRequestPermissionsResult relies on that order when it reads grantResults by index.
     */
    private void RequestMultiplePermission() {

        // Creating String Array with Permissions.
        requestPermissions(new String[]
                {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        RECORD_AUDIO
                }, RequestPermissionCode);

    }

    /**
     * Handles the answer to RequestMultiplePermission. If storage and camera are granted, it opens
     * the picker with the request code saved in pendingImageRequest, so the result goes to the
     * popup that asked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case RequestPermissionCode:
                // An empty grantResults array means the request was interrupted, and the picker is
                // not opened.
                if (grantResults.length > 0) {
                    // From Android 13 the storage permissions are always denied; the picker needs none of them
                    boolean WriteStoragePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    // Index 1 matches CAMERA in the order used by RequestMultiplePermission: index
                    // 0 is storage write and index 1 is camera. The read-storage and audio results
                    // at indices 2 and 3 are not checked here.
                    boolean CameraPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (WriteStoragePermission && CameraPermission) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Uses the saved request code, so an update-popup request leads to
                        // SELECT_UPDATE_IMAGE and the image is stored in selectedupdateuri.
                        startActivityForResult(photoPickerIntent, pendingImageRequest);
                    }
                }
                break;
        }
    }

    /**
     * Sends the picker result to the URI field for create or for update, depending on the request
     * code. In both cases the image is shown in the cover view of the popup opened last. A
     * cancelled pick leaves the field unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case SELECT_IMAGE:

                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Only the URI is kept here; the file is read when it is uploaded after
                        // Save. If data is null, the exception is caught and logged and no image
                        // is stored.
                        selecteduri = data.getData();
                        Glide.with(getContext()).load(selecteduri).into(iv_cover_image);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Same as the create case but stores the result in selectedupdateuri, which only the
            // update popup's Save handler reads.
            case SELECT_UPDATE_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        selectedupdateuri = data.getData();
                        Glide.with(getContext()).load(selectedupdateuri).into(iv_cover_image);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Shows a modal alert with the message and a single OK button. setCancelable(false) means only
     * OK closes it. Errors while building or showing it are logged and ignored.
     */
    private void showpopvalidation(String message) {
        try {
            iOSDialog alertDialog = new iOSDialogBuilder(getContext())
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
            // Show alert
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the create request body and posts it. On success, the picked URI is cleared and the
     * list is reloaded from the server; on failure, the refresh spinner stops and an alert is
     * shown. Server-managed fields such as id and the dates are sent empty.
     */
    private void loadaddcourse(String aboutAuthor, String aboutCourse, String authorName, String videoTitle, String createdBy, String exam_category_name, boolean forPublic, String modifiedBy, String priceOfTheCourse, boolean published, String subscriptionDuration, String totalNumberOfMCQsOffered, String totalNumberOfTournaments, String img_url, String exam_category_id) {
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("aboutAuthor", aboutAuthor);
            jsonBody.put("aboutCourse", aboutCourse);
            jsonBody.put("authorName", authorName);
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
            String authorEmail = sharedPreferences.getString("Emailid", "");
            String phonenumber = sharedPreferences.getString("Phonenumber", "");
            // examCategory holds the id from categoryids, and examCategoryName holds the spinner
            // text at the same position.
            jsonBody.put("examCategory", exam_category_id);
            jsonBody.put("examCategoryName", exam_category_name);
            jsonBody.put("authorEmail", authorEmail);
            // Both creator fields are filled with the stored phone number, not the display name
            // passed in. The phone number is also the key loadquizlist uses to fetch this
            // creator's courses.
            jsonBody.put("createdBy", phonenumber);
            jsonBody.put("coverImage", img_url);
            jsonBody.put("createdDate", "");
            jsonBody.put("forPublic", forPublic);
            jsonBody.put("id", "");
            jsonBody.put("modifiedBy", phonenumber);
            jsonBody.put("modifiedDate", "");
            jsonBody.put("priceOfTheCourse", priceOfTheCourse);
            jsonBody.put("published", published);
            // The three counts are converted to ints here. If any of them is not a whole number
            // (for example "two"), parseInt throws, the outer catch logs it and no request is
            // queued, even though the popup has already closed.
            jsonBody.put("subscriptionDuration", Integer.parseInt(subscriptionDuration));
            jsonBody.put("totalDurationOfVideoLectures", Integer.parseInt(totalNumberOfTournaments));
            jsonBody.put("totalNumberOfVideoLecturesOffered", Integer.parseInt(totalNumberOfMCQsOffered));
            jsonBody.put("videoCoursePin", 0);
            jsonBody.put("videoTitle", videoTitle);

            JsonObjectRequest stringRequest = new JsonObjectRequest(
                    "https://api.quizbackend.example/videoCourse/add", jsonBody,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Clears the upload choice only after the server has accepted the
                                // course, then empties the shared list before reloading so the new
                                // course shows up without duplicates.
                                selecteduri = null;
                                if (adapter != null) {
                                    adapter.clear();
                                }
                                loadquizlist();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            swipeContainer.setRefreshing(false);
                            // The popup is already closed at this point, so this alert is the only
                            // sign that the create failed.
                            showpopvalidation("Course could not be created. Please try again.");
                        }
                    }) {
                // Same JSON headers as the other requests in this class.
                @Override
                public Map getHeaders() throws AuthFailureError {
                    Map headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            // 100-second timeout and zero retries, so the create request is sent only once and a
            // slow response is reported as an error, not re-posted.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    100000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Queued on the shared VolleySingleton queue; the listeners run after this method has
            // returned.
            VolleySingleton.getInstance().getRequestQueue().add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches all exam categories with an empty JSON body and, on success, rebuilds the parallel
     * name and id lists and sets a new adapter on the given spinner. On network failure it only
     * stops the refresh spinner, which leaves this popup's category spinner empty.
     */
    private void loadproductlist(Spinner sp_categories) {
        try {
            // The endpoint is posted an empty object, because JsonObjectRequest with a non-null
            // body sends a POST.
            JSONObject jsonBody = new JSONObject();
            JsonObjectRequest stringRequest = new JsonObjectRequest(
                    "https://api.quizbackend.example/examCategory/getAll", jsonBody,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Start from an empty list so reopening the popup does not repeat entries
                                categorylist.clear();
                                categoryids.clear();
                                // Placeholder id keeps ids aligned with the hint entry
                                categorylist.add("Select Exam Category");
                                categoryids.add("20948983");

                                // Each element must have string-compatible "id" and "categoryName"
                                // keys. A missing key throws a JSONException, which leaves the
                                // lists partly filled and the spinner adapter unchanged.
                                JSONArray courseList = response.getJSONArray("examCategoryList");
                                for (int i = 0; i < courseList.length(); i++) {
                                    JSONObject jsonobject = courseList.getJSONObject(i);
                                    String id = jsonobject.getString("id");
                                    String categoryName = jsonobject.getString("categoryName");
                                    categorylist.add(categoryName);
                                    categoryids.add(id);

                                }
                                // A new adapter is set on each fetch; it reads categorylist
                                // directly, so spinner positions match categoryids indices.
                                CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(getContext(), categorylist);
                                sp_categories.setAdapter(customSpinnerAdapter);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            // Stops the list's refresh indicator, which this request did not
                            // start. No alert is shown for a failed category fetch.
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
            // Unlike the create request, this one and the list fetch use the library's default
            // retry count together with the same 100-second timeout.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    100000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(stringRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the courses created by the stored phone number and adds them to examlist, then sets
     * a new ProductAdapter on that list. The caller must empty examlist first (through
     * adapter.clear()) to avoid duplicates. The refresh spinner is turned on here and turned off
     * in both the success and error listeners.
     */
    public void loadquizlist() {
        try {
            JSONObject jsonBody = new JSONObject();
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
            // An empty default means that with no stored phone number the request asks for courses
            // with an empty creator.
            String phonenumber = sharedPreferences.getString("Phonenumber", "");
            jsonBody.put("createdBy", phonenumber);
            // Turned on before the request is queued and turned off by whichever listener runs.
            swipeContainer.setRefreshing(true);
            JsonObjectRequest stringRequest = new JsonObjectRequest(
                    "https://api.quizbackend.example/videoCourse/getCourseByCreator", jsonBody,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Stopped before parsing, so the spinner stops even if the JSON below
                            // fails to parse.
                            swipeContainer.setRefreshing(false);
                            try {
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                Log.d("Response", response.toString(4));

                                if (response != null) {
                                    if (response != null) {
                                        try {
                                            // A JSON null under courseList becomes the string
                                            // "null". In that case nothing is added and the
                                            // existing adapter, if any, stays in place.
                                            if (response.get("courseList").toString().equalsIgnoreCase("null")) {
                                                System.out.println("No");
                                            } else {
                                                JSONArray courseList = response.getJSONArray("courseList");
                                                // Each course must carry every key read below. A
                                                // missing key throws a JSONException that stops the
                                                // loop, leaving the courses already added in
                                                // examlist but not yet given to a new adapter.
                                                for (int i = 0; i < courseList.length(); i++) {
                                                    JSONObject jsonobject = courseList.getJSONObject(i);
                                                    String id = jsonobject.getString("id");
                                                    String videoTitle = jsonobject.getString("videoTitle");
                                                    String exam_category_id = jsonobject.getString("examCategory");
                                                    String coverImage = jsonobject.getString("coverImage");
                                                    String authorName = jsonobject.getString("authorName");
                                                    String priceOfTheCourse = jsonobject.getString("priceOfTheCourse");
                                                    jsonobject.getString("aboutCourse");
                                                    String createdDate = jsonobject.getString("createdDate");
                                                    String modifiedDate = jsonobject.getString("modifiedDate");
                                                    String exam_category_name = jsonobject.getString("examCategoryName");

                                                    // The server's null modifiedDate arrives as the
                                                    // string "null" and is stored as an empty string
                                                    // instead.
                                                    if (modifiedDate.equalsIgnoreCase("null")) {
                                                        modifiedDate = "";
                                                    }

                                                    // The whole course object is kept as a string so the
                                                    // edit popup can later fill every form field from
                                                    // it, including ones the list does not show.
                                                    ProductGetter records = new ProductGetter(id, videoTitle, coverImage, authorName, priceOfTheCourse, jsonobject.toString(), createdDate, modifiedDate, exam_category_id, exam_category_name);

                                                    examlist.add(records);

                                                }
                                                // A new adapter wraps examlist itself, not a copy,
                                                // so its clear() empties the list this method adds
                                                // to.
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
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            // On error the list keeps whatever it held, or stays empty after a
                            // refresh cleared it.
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
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    100000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(stringRequest);
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * One course row as used by the list and the edit popup: the id, title, cover URL, author,
     * price and category as separate fields, plus the full server JSON in jsonobj.
     */
    class ProductGetter {
        /**
         * jsonobj holds the raw course JSON text, which loadupdatecoursepopup parses again to fill
         * the form.
         */
        String CourseID, CourseName, CourseImageURL, AuthorName, Price, jsonobj, createdDate, modifiedDate, examCategory, examCategoryName;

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

        public void setPrice(String price) {
            Price = price;
        }

        public String getJsonobj() {
            return jsonobj;
        }

        public void setJsonobj(String jsonobj) {
            this.jsonobj = jsonobj;
        }

        public String getExamCategoryName() {
            return examCategoryName;
        }

        public void setExamCategoryName(String examCategoryName) {
            this.examCategoryName = examCategoryName;
        }

        /**
         * Stores the values as given. The list path passes "" for a null modifiedDate and the full
         * course JSON as jsonobj.
         */
        public ProductGetter(String courseID, String courseName, String courseImageURL, String authorName, String price, String jsonobj, String createdDate, String modifiedDate, String examCategory, String examCategoryName) {
            CourseID = courseID;
            CourseName = courseName;
            CourseImageURL = courseImageURL;
            AuthorName = authorName;
            Price = price;
            this.jsonobj = jsonobj;
            this.createdDate = createdDate;
            this.modifiedDate = modifiedDate;
            this.examCategory = examCategory;
            this.examCategoryName = examCategoryName;
        }
    }

    /**
     * Shows each course title with two actions: open the chapter screen for that course, or open
     * the edit popup.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
        private static final String TAG = "RecyclerViewAdapter";

        /**
         * Replaced in the constructor by the caller's list, which is the fragment's examlist, so
         * binding and clear() work on that shared list.
         */
        private List<ProductGetter> categorylist = new ArrayList<>();
        private Context mContext;
        /**
         * A snapshot copy made at construction time; later changes to the shared list do not reach
         * it.
         */
        List<ProductGetter> arraylist;

        /**
         * Keeps the passed list by reference for binding and copies it into arraylist.
         */
        public ProductAdapter(Context mContext, List<ProductGetter> categorylist) {
            this.categorylist = categorylist;
            this.mContext = mContext;
            arraylist = new ArrayList<>();
            arraylist.addAll(categorylist);
            // Stable ids are turned on with the position as the id, so ids only stay stable while
            // the list is not reordered.
            setHasStableIds(true);

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.create_course_list_adapter, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        /**
         * Empties the shared list, which is the fragment's examlist, and redraws. Refresh, create
         * and update call this before loadquizlist so the reload starts from an empty list.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        /**
         * Sets the title and attaches click handlers that capture this position's record. The
         * handlers use the fragment's context and methods, because the adapter is an inner class.
         */
        @Override
        public void onBindViewHolder(ProductAdapter.ViewHolder holder, int position) {

            final ProductGetter records = categorylist.get(position);
            holder.tv_course_name.setText(records.getCourseName());

            // Passes the course name, category id and name, and course id to CreateVideoChapter as
            // Intent extras.
            holder.cv_create_chapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), CreateVideoChapter.class);
                    intent.putExtra("CourseName", records.getCourseName());
                    intent.putExtra("examCategoryid", records.getExamCategory());
                    intent.putExtra("examCategoryname", records.getExamCategoryName());
                    intent.putExtra("CourseID", records.getCourseID());
                    startActivity(intent);
                }
            });
            // Opens the edit popup, which is filled from the record's stored JSON.
            holder.cv_chapter_dit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadupdatecoursepopup(records);
                }
            });

        }

        @Override
        public int getItemCount() {
            return categorylist.size();
        }

        /**
         * Returns the position as the id, to match the setHasStableIds(true) set in the
         * constructor.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }
        /**
         * Returning the position makes each row its own view type, so a row's views are only
         * reused for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Holds the two clickable areas and the title view of one course row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            LinearLayout cv_create_chapter,cv_chapter_dit;
            TextView tv_course_name;


            public ViewHolder(View itemView) {
                super(itemView);
                cv_create_chapter = itemView.findViewById(R.id.cv_create_chapter);
                tv_course_name = itemView.findViewById(R.id.tv_course_name);
                cv_chapter_dit = itemView.findViewById(R.id.cv_chapter_dit);
            }
        }

    }
    /**
     * Spinner adapter over a list of category names that builds a fresh black TextView for every
     * call instead of reusing convertView. Positions map one-to-one to the list, which keeps them
     * matched to categoryids.
     */
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
        private final Context activity;
        private List<String> asr;

        /**
         * Keeps the caller's list by reference, so the spinner follows later changes to
         * categorylist once it is redrawn.
         */
        public CustomSpinnerAdapter(Context context,List<String> asr) {
            this.asr = asr;
            activity = context;
        }

        public int getCount()
        {
            return asr.size();
        }

        public Object getItem(int i)
        {
            return asr.get(i);
        }

        public long getItemId(int i)
        {
            return (long)i;
        }

        /**
         * Dropdown rows are left-aligned vertically centred 18sp text; they are built with the
         * fragment's getContext(), not the stored context.
         */
        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            TextView txt = new TextView(getContext());
            txt.setPadding(16,16,16,16);
            txt.setTextSize(18);
            txt.setGravity(Gravity.CENTER_VERTICAL);
            txt.setText(asr.get(position));
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }

        /**
         * The closed spinner shows the selected name centred at 16sp.
         */
        public View getView(int i, View view, ViewGroup viewgroup) {
            TextView txt = new TextView(getContext());
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(16);
            txt.setText(asr.get(i));
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }


    }
    /**
     * Opens the shared course popup filled from the record's stored JSON and saves the edits
     * through the update endpoint. If a new cover is picked it is uploaded first; otherwise the
     * record's existing cover URL is sent again. Category and validation work the same as in the
     * create popup. A JSON key missing from the stored course throws before the popup is shown,
     * and the exception is caught and logged.
     */
    private void loadupdatecoursepopup(ProductGetter records) {
        try {
            // Clears any image picked in an earlier edit so it is not uploaded with this course.
            selectedupdateuri = null;
            final Dialog mBottomSheetDialog = new Dialog(getContext(),R.style.CustomAlertDialog1);
            Window window = mBottomSheetDialog.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            mBottomSheetDialog.setContentView(R.layout.create_course_popup);
            TextView llTitle = (TextView)mBottomSheetDialog.findViewById(R.id.llTitle);
            llTitle.setText("Video Course");
            final TextInputEditText et_title = (TextInputEditText)mBottomSheetDialog.findViewById(R.id.et_title);
            final TextInputEditText et_authorname = (TextInputEditText)mBottomSheetDialog.findViewById(R.id.et_authorname);
            final TextInputEditText et_total_mcq_offers = (TextInputEditText)mBottomSheetDialog.findViewById(R.id.et_total_mcq_offers);
            et_total_mcq_offers.setHint("Total Number of Video Lectures");
            final TextInputEditText et_price = (TextInputEditText)mBottomSheetDialog.findViewById(R.id.et_price);
            final TextInputEditText et_total_no_tournaments = (TextInputEditText)mBottomSheetDialog.findViewById(R.id.et_total_no_tournaments);
            et_total_no_tournaments.setHint("Total Duration of Video Lectures");
            final TextInputEditText et_subscription_days = (TextInputEditText)mBottomSheetDialog.findViewById(R.id.et_subscription_days);
            final EditText et_about_course = (EditText) mBottomSheetDialog.findViewById(R.id.et_about_course);
            final EditText et_about_author = (EditText) mBottomSheetDialog.findViewById(R.id.et_about_author);
            CheckBox cb_publish = (CheckBox) mBottomSheetDialog.findViewById(R.id.cb_publish);
            CheckBox cb_public = (CheckBox) mBottomSheetDialog.findViewById(R.id.cb_public);
            final TextView tv_create_learning_content_title = (TextView)mBottomSheetDialog.findViewById(R.id.tv_create_learning_content);
            final Spinner sp_categories = mBottomSheetDialog.findViewById(R.id.sp_categories);
            ImageView ivdealCancel = (ImageView)mBottomSheetDialog.findViewById(R.id.ivdealCancel);
            LinearLayout ll_cover_image = (LinearLayout) mBottomSheetDialog.findViewById(R.id.ll_cover_image);
            // Repointed so that onActivityResult shows a newly picked image in this popup, over
            // the existing cover.
            iv_cover_image = (ImageView) mBottomSheetDialog.findViewById(R.id.iv_cover_image);

            // Parses the course JSON kept by loadquizlist. The numbers, such as the lecture count,
            // are set into the fields as their text form.
            JSONObject jsonobject = new JSONObject(records.getJsonobj());
            et_title.setText(jsonobject.getString("videoTitle"));
            et_authorname.setText(jsonobject.getString("authorName"));
            et_total_mcq_offers.setText(jsonobject.getString("totalNumberOfVideoLecturesOffered"));
            et_price.setText(jsonobject.getString("priceOfTheCourse"));
            et_total_no_tournaments.setText(jsonobject.getString("totalDurationOfVideoLectures"));
            et_subscription_days.setText(jsonobject.getString("subscriptionDuration"));
            et_about_course.setText(jsonobject.getString("aboutCourse"));
            et_about_author.setText(jsonobject.getString("aboutAuthor"));
            String id = jsonobject.getString("id");
            // The flag is compared as text, so both a JSON boolean and the string "true" check the
            // box. Anything else leaves the checkbox in its layout default state.
            boolean published = jsonobject.getString("published").equalsIgnoreCase("true");
            if(published){
                cb_publish.setChecked(true);
            }
            // Same text comparison as for published.
            boolean forPublic = jsonobject.getString("forPublic").equalsIgnoreCase("true");
            if(forPublic){
                cb_public.setChecked(true);
            }

            // An empty cover string skips the Glide load, leaving the layout's default image.
            String coverImage = jsonobject.getString("coverImage");
            if(coverImage.length() !=0) {
                Glide.with(getContext()).load(coverImage).into(iv_cover_image);
            }

            // Same picker flow as the create popup, but with SELECT_UPDATE_IMAGE, so the result
            // goes to selectedupdateuri.
            ll_cover_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Launching the Intent
                            startActivityForResult(photoPickerIntent, SELECT_UPDATE_IMAGE);
                        } else {
                            if (CheckingPermissionIsEnabledOrNot()) {
                                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                // Launching the Intent
                                startActivityForResult(photoPickerIntent, SELECT_UPDATE_IMAGE);
                            } else {
                                // Saved so that the permission callback opens the picker for the
                                // update popup, not the create popup.
                                pendingImageRequest = SELECT_UPDATE_IMAGE;
                                RequestMultiplePermission();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ivdealCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBottomSheetDialog.dismiss();
                }
            });

            // Same checks and order as the create popup. The course id read from the stored JSON
            // is passed on, so the server updates this course instead of creating a new one.
            tv_create_learning_content_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sp_categories.getSelectedItem() == null) {
                        showpopvalidation("Please select Exam Category");
                        return;
                    }
                    String exam_category_name = sp_categories.getSelectedItem().toString();
                    // The category spinner does not start on the course's saved category, so the
                    // user must pick one again; the hint at position 0 is rejected below.
                    String exam_category_id = categoryids.get(sp_categories.getSelectedItemPosition());

                    if (et_title.getText().toString().trim().length() != 0) {
                        if (exam_category_name.equalsIgnoreCase("Select Exam Category")) {
                            showpopvalidation("Please select Exam Category");
                        } else {
                            if (et_authorname.getText().toString().trim().length() != 0) {
                                if (et_total_mcq_offers.getText().toString().trim().length() != 0) {
                                    if (et_price.getText().toString().trim().length() != 0) {
                                        if (et_total_no_tournaments.getText().toString().trim().length() != 0) {
                                            if (et_subscription_days.getText().toString().trim().length() != 0) {
                                                if (et_about_course.getText().toString().trim().length() != 0) {
                                                    if (et_about_author.getText().toString().trim().length() != 0) {
                                                        mBottomSheetDialog.dismiss();

                                                        String aboutAuthor = et_about_author.getText().toString();
                                                        String aboutCourse = et_about_course.getText().toString();
                                                        String authorName = et_authorname.getText().toString();
                                                        String videoTitle = et_title.getText().toString();
                                                        SharedPreferences sharedPreferences = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
                                                        String createdBy = sharedPreferences.getString("Name", "");
                                                        boolean forPublic = cb_public.isChecked();
                                                        String modifiedBy = sharedPreferences.getString("Name", "");
                                                        String priceOfTheCourse = et_price.getText().toString();
                                                        boolean published = cb_publish.isChecked();
                                                        String subscriptionDuration = et_subscription_days.getText().toString();
                                                        String totalNumberOfMCQsOffered = et_total_mcq_offers.getText().toString();
                                                        String totalNumberOfTournaments = et_total_no_tournaments.getText().toString();

                                                        // A newly picked image is uploaded first, and the
                                                        // update is sent from its success callback.
                                                        if (selectedupdateuri != null) {
                                                            uploadupdatecourseImage(selectedupdateuri, aboutAuthor, aboutCourse, authorName, videoTitle, createdBy, exam_category_name, forPublic, modifiedBy, priceOfTheCourse, published, subscriptionDuration, totalNumberOfMCQsOffered, totalNumberOfTournaments, id, exam_category_id);
                                                        } else {
                                                            // Falls back to the cover URL stored on the record.
                                                            // An empty URL is sent as an empty string either
                                                            // way.
                                                            String coverImage = "";
                                                            if(records.getCourseImageURL().length() != 0){
                                                                coverImage = records.getCourseImageURL();
                                                            }
                                                            loadupdatecourse(aboutAuthor, aboutCourse, authorName, videoTitle, createdBy, exam_category_name, forPublic, modifiedBy, priceOfTheCourse, published, subscriptionDuration, totalNumberOfMCQsOffered, totalNumberOfTournaments, coverImage, id, exam_category_id);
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
                        }
                    } else {
                        showpopvalidation("Please enter Course Title");
                    }
                }
            });
            // Fills this popup's spinner when the category response arrives, rebuilding the shared
            // name and id lists.
            loadproductlist(sp_categories);
            mBottomSheetDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same upload flow as uploadfirebaseImage, but on success it sends an update carrying the
     * course id. On failure the course is left unchanged and the user is told. A null uri does
     * nothing.
     */
    private void uploadupdatecourseImage(Uri uri, String aboutAuthor, String aboutCourse, String authorName, String videoTitle, String createdBy, String exam_category_name, boolean forPublic, String modifiedBy, String priceOfTheCourse, boolean published, String subscriptionDuration, String totalNumberOfMCQsOffered, String totalNumberOfTournaments, String id, String exam_category_id) {
        if (uri != null) {
            final ProgressDialog dialog = new ProgressDialog(getContext());
            dialog.setTitle("Uploading...");
            dialog.show();

            // Defining the child of storageReference
            storage = FirebaseStorage.getInstance();
            storageReference = storage.getReference();
            // A new random name is used, so the old cover object is not overwritten; the course
            // simply points at the new URL.
            final String imagename = UUID.randomUUID().toString();
            StorageReference ref = storageReference.child("images/" + imagename);
            ref.putFile(uri)
                    .addOnSuccessListener(
                            new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                    dialog.dismiss();
                                    taskSnapshot.getMetadata().getPath();
                                    System.out.println(imagename);
                                    // Built from the same random name as the storage path, like
                                    // the create flow.
                                    String img_url = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/images%2F" + imagename + "?alt=media";
                                    loadupdatecourse(aboutAuthor, aboutCourse, authorName, videoTitle, createdBy, exam_category_name, forPublic, modifiedBy, priceOfTheCourse, published, subscriptionDuration, totalNumberOfMCQsOffered, totalNumberOfTournaments, img_url, id, exam_category_id);
                                }
                            })

                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            // The edit popup is already closed, so this alert is the only sign
                            // that the update did not run.
                            showpopvalidation("Cover image upload failed, course not updated. Please try again.");
                        }
                    })
                    .addOnProgressListener(
                            new OnProgressListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onProgress(
                                        UploadTask.TaskSnapshot taskSnapshot) {
                                    // Same double arithmetic as the create upload: for example, 3
                                    // of 4 bytes gives 75.0 and the message "Uploaded 75%".
                                    double progress
                                            = (100.0
                                            * taskSnapshot.getBytesTransferred()
                                            / taskSnapshot.getTotalByteCount());
                                    dialog.setMessage(
                                            "Uploaded "
                                                    + (int) progress + "%");
                                }
                            });
        }
    }

    /**
     * Builds the update body with the same fields as loadaddcourse plus the existing course id,
     * and posts it. On success it clears the picked URI and reloads the list; on error it only
     * stops the refresh spinner, with no alert. Non-numeric counts throw in parseInt before
     * anything is queued.
     */
    private void loadupdatecourse(String aboutAuthor, String aboutCourse, String authorName, String videoTitle, String createdBy, String exam_category_name, boolean forPublic, String modifiedBy, String priceOfTheCourse, boolean published, String subscriptionDuration, String totalNumberOfMCQsOffered, String totalNumberOfTournaments, String img_url, String id, String exam_category_id) {
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("aboutAuthor", aboutAuthor);
            jsonBody.put("aboutCourse", aboutCourse);
            jsonBody.put("authorName", authorName);
            jsonBody.put("coverImage", img_url);
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
            String authorEmail = sharedPreferences.getString("Emailid", "");
            String phonenumber = sharedPreferences.getString("Phonenumber", "");
            jsonBody.put("examCategory", exam_category_id);
            jsonBody.put("examCategoryName", exam_category_name);
            jsonBody.put("authorEmail", authorEmail);
            jsonBody.put("createdBy", phonenumber);
            jsonBody.put("createdDate", "");
            jsonBody.put("forPublic", forPublic);
            // The id read from the stored course JSON tells the server which course to change.
            jsonBody.put("id", id);
            jsonBody.put("modifiedBy", phonenumber);
            jsonBody.put("modifiedDate", "");
            jsonBody.put("priceOfTheCourse", priceOfTheCourse);
            jsonBody.put("published", published);
            // The same integer conversion as in create. For example, "30" becomes 30, while "30
            // days" throws and the update is never queued.
            jsonBody.put("subscriptionDuration", Integer.parseInt(subscriptionDuration));
            jsonBody.put("totalDurationOfVideoLectures", Integer.parseInt(totalNumberOfTournaments));
            jsonBody.put("totalNumberOfVideoLecturesOffered", Integer.parseInt(totalNumberOfMCQsOffered));
            jsonBody.put("videoCoursePin", 0);
            jsonBody.put("videoTitle", videoTitle);

            JsonObjectRequest stringRequest = new JsonObjectRequest(
                    "https://api.quizbackend.example/videoCourse/update", jsonBody,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Cleared only after the server accepts the change, so a failed
                                // update leaves the picked image set until a popup is opened
                                // again.
                                selectedupdateuri = null;
                                if (adapter != null) {
                                    adapter.clear();
                                }
                                loadquizlist();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Unlike the create path, a failed update shows no alert.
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
            // Update requests use the library's default retry count. Because of this, a slow
            // update may be sent more than once, unlike create, which uses zero retries.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    100000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
