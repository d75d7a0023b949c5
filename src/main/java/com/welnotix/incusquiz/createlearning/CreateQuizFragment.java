/*
 * Shows the courses created by the logged-in user and lets them create a new course or edit an
 * existing one through a full-screen form dialog. The course list is fetched by the phone number
 * stored in the "Login" shared preferences and shown in a RecyclerView. Refreshing, adding and
 * updating all clear that list and then reload it. Submitting a form checks its fields in a fixed
 * order. If a cover image was picked, the form first uploads it to Firebase Storage under a random
 * name, then posts the course JSON to the add or update endpoint. Image picking runs through a
 * runtime permission request and onActivityResult, so the picked Uri, the target ImageView and the
 * pending request code are kept in fields between those callbacks. The category names and ids are
 * kept in two parallel lists that the spinner position indexes into.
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
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class CreateQuizFragment extends Fragment {
    /**
     * Root view inflated once in onCreateView and returned to the framework; the views below are
     * looked up from it.
     */
    View roottview;
    RecyclerView rv_exams_list;
    FloatingActionButton btn_add_course;
    String examcategory;
    /**
     * Spinner labels. Index i here and index i in categoryids describe the same category, and
     * index 0 is always the placeholder entry added in loadproductlist.
     */
    ArrayList<String> categorylist;
    /**
     * Category ids kept in step with categorylist, so the spinner's selected position can be used
     * directly as an index into this list.
     */
    ArrayList<String> categoryids;
    /**
     * Holds the course rows. The adapter keeps a reference to this same list, so adapter.clear()
     * empties it too; loadquizlist only appends, which is why every reload clears first.
     */
    ArrayList<ProductGetter> examlist;
    /**
     * Replaced by a new ProductAdapter on each successful list load; it stays null until the first
     * response arrives, hence the null checks before clear().
     */
    ProductAdapter adapter;
    /**
     * Both storage fields are reassigned at the start of every upload; nothing reads them between
     * uploads.
     */
    FirebaseStorage storage;
    StorageReference storageReference;
    SwipeRefreshLayout swipeContainer;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int RequestPermissionCode = 9;
    /**
     * The two pick request codes tell onActivityResult which Uri field to fill: the create dialog
     * uses SELECT_IMAGE, the edit dialog SELECT_UPDATE_IMAGE.
     */
    private static final int SELECT_IMAGE = 123;
    private static final int SELECT_UPDATE_IMAGE = 128;
    /**
     * Image picked in the create dialog. It is reset to null when that dialog opens and after a
     * successful add, so an old pick is not reused for a later course.
     */
    Uri selecteduri = null;
    /**
     * Image picked in the edit dialog, reset when that dialog opens and after a successful update.
     */
    Uri selectedupdateuri = null;
    /**
     * Remembers which pick request to start once permissions come back, because the permission
     * callback itself carries no information about which dialog asked.
     */
    int pendingImageRequest = SELECT_IMAGE;
    /**
     * Points at the cover ImageView of the most recently opened dialog. Each popup reassigns it,
     * and onActivityResult loads the picked image into whatever it points at when the result
     * arrives.
     */
    ImageView iv_cover_image;
    Activity activity;
    /**
     * Public no-argument constructor, which Fragment needs so the framework can recreate the
     * fragment; the activity field stays null on this path.
     */
    public CreateQuizFragment(){

    }
    /**
     * Only this constructor sets the activity field.
     */
    public CreateQuizFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Wires the list, pull-to-refresh and add button, then starts the first list load. The list
     * fills in later, when the network response arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        roottview = inflater.inflate(R.layout.create_list_layout, container, false);
        rv_exams_list = roottview.findViewById(R.id.rv_exams_list);
        swipeContainer = roottview.findViewById(R.id.swipeContainer);
        btn_add_course = roottview.findViewById(R.id.btn_add_course);
        // Relies on an arguments bundle being set on the fragment; getArguments() returns null
        // otherwise and this call throws.
        examcategory = getArguments().getString("examcategory");
        categorylist = new ArrayList<>();
        categoryids = new ArrayList<>();
        examlist = new ArrayList<>();
        // A vertical, non-reversed layout gives a top-to-bottom single column of courses.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        rv_exams_list.setLayoutManager(linearLayoutManager);
        // A pull empties the current rows before reloading. Without clear() the appended response
        // would duplicate every course already shown.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter != null) {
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
        // First load on view creation; it also turns the refresh indicator on until the response
        // or error arrives.
        loadquizlist();
        btn_add_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadcreatecoursepopup();
            }
        });

        return roottview;
    }

    /**
     * Builds and shows the create-course form. Submitting it validates the fields and then either
     * uploads a cover image first or posts the course straight away.
     */
    private void loadcreatecoursepopup() {


        try {
            // Clears any image picked in an earlier create dialog so it cannot be attached to this
            // course.
            selecteduri = null;
            Dialog dialog = new Dialog(getContext(), R.style.CustomAlertDialog1);
            Window window = dialog.getWindow();
            // These flags, together with the transparent status bar set below on Lollipop and
            // later, let the dialog content extend behind the status bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            dialog.setContentView(R.layout.create_course_popup);
            TextView llTitle = dialog.findViewById(R.id.llTitle);
            TextInputEditText et_title = dialog.findViewById(R.id.et_title);
            TextInputEditText et_authorname = dialog.findViewById(R.id.et_authorname);
            TextInputEditText et_total_mcq_offers = dialog.findViewById(R.id.et_total_mcq_offers);
            TextInputEditText et_price = dialog.findViewById(R.id.et_price);
            TextInputEditText et_total_no_tournaments = dialog.findViewById(R.id.et_total_no_tournaments);
            TextInputEditText et_subscription_days = dialog.findViewById(R.id.et_subscription_days);
            EditText et_about_course = dialog.findViewById(R.id.et_about_course);
            EditText et_about_author = dialog.findViewById(R.id.et_about_author);
            CheckBox cb_publish = dialog.findViewById(R.id.cb_publish);
            CheckBox cb_public = dialog.findViewById(R.id.cb_public);
            TextView tvCreateLearningContent = dialog.findViewById(R.id.tv_create_learning_content);
            Spinner sp_categories = dialog.findViewById(R.id.sp_categories);
            ImageView ivDealCancel = dialog.findViewById(R.id.ivdealCancel);
            RadioButton rb_quiz = dialog.findViewById(R.id.rb_quiz);
            RadioButton rb_mocktest = dialog.findViewById(R.id.rb_mocktest);
            // The two buttons are kept exclusive by hand. Checking one calls setChecked(true) on
            // itself, which is already checked and so changes nothing, and unchecks the other. The
            // other button's listener then runs with isChecked false and does nothing, so the
            // listeners do not loop.
            rb_quiz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        rb_quiz.setChecked(true);
                        rb_mocktest.setChecked(false);
                    }
                }
            });
            rb_mocktest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        rb_mocktest.setChecked(true);
                        rb_quiz.setChecked(false);
                    }
                }
            });
            LinearLayout layout = dialog.findViewById(R.id.ll_cover_image);
            iv_cover_image = dialog.findViewById(R.id.iv_cover_image);
            // Opens the gallery picker. The result goes to onActivityResult with SELECT_IMAGE,
            // which stores the Uri in selecteduri and shows it in iv_cover_image.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Below Marshmallow, permissions are granted at install time, so the
                        // picker can start without a runtime check.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(pickPhoto, SELECT_IMAGE);
                        } else {
                            if (CheckingPermissionIsEnabledOrNot()) {
                                Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(pickPhoto, SELECT_IMAGE);
                            } else {
                                // Recorded before the request so that onRequestPermissionsResult
                                // starts the picker with the create-dialog request code.
                                pendingImageRequest = SELECT_IMAGE;
                                RequestMultiplePermission();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ivDealCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tvCreateLearningContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The spinner has no items until the category request in loadproductlist
                    // returns, so its selected item can be null if the user submits early.
                    if (sp_categories.getSelectedItem() == null) {
                        showpopvalidation("Please select Exam Category");
                        return;
                    }
                    String selectedcat = sp_categories.getSelectedItem().toString();
                    // The spinner position is used as the index into categoryids, which relies on
                    // both lists having been filled in the same order. For example, position 2
                    // gives the id of the second category from the response, because position 0 is
                    // the placeholder.
                    String selectedcatid = categoryids.get(sp_categories.getSelectedItemPosition());
                    // Fields are checked in this order: title, category, author, MCQ count, price,
                    // tournaments, subscription days, about course, about author. The first empty
                    // one, after trimming, shows its message and stops the submit. A title of only
                    // spaces counts as empty.
                    if (et_title.getText().toString().trim().length() != 0) {
                        // The placeholder is recognised by its label, which matches the first
                        // entry added in loadproductlist.
                        if (selectedcat.equalsIgnoreCase("Select Exam Category")) {
                            showpopvalidation("Please select Exam Category");
                        } else {
                            if (et_authorname.getText().toString().trim().length() != 0) {
                                if (et_total_mcq_offers.getText().toString().trim().length() != 0) {
                                    if (et_price.getText().toString().trim().length() != 0) {
                                        if (et_total_no_tournaments.getText().toString().trim().length() != 0) {
                                            if (et_subscription_days.getText().toString().trim().length() != 0) {
                                                if (et_about_course.getText().toString().trim().length() != 0) {
                                                    if (et_about_author.getText().toString().trim().length() != 0) {
                                                        // The dialog closes before the upload or request
                                                        // starts. Later failures are reported through
                                                        // showpopvalidation, not inside the form.
                                                        dialog.dismiss();
                                                        String about_author = et_about_author.getText().toString();
                                                        String about_course = et_about_course.getText().toString();
                                                        String authorname = et_authorname.getText().toString();
                                                        String coursetitle = et_title.getText().toString();
                                                        String createdby = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Name", "");
                                                        boolean forPublic = cb_public.isChecked();
                                                        String modifiedby = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Name", "");
                                                        String priceofthecourse = et_price.getText().toString();
                                                        boolean published = cb_publish.isChecked();
                                                        String susbcriptiondays = et_subscription_days.getText().toString();
                                                       String totalnumberapf_mcq =  et_total_mcq_offers.getText().toString();
                                                        String tournamentcount = et_total_no_tournaments.getText().toString();
                                                        // Course type sent to the server: 1 when the quiz
                                                        // button is on, 0 when mock test is on.
                                                        int courseorquiztypeval = 1;
                                                        if(rb_mocktest.isChecked()){
                                                            courseorquiztypeval = 0;
                                                        }
                                                        // With a picked image, the course is created only
                                                        // after the upload succeeds. Without one, it is
                                                        // created at once with an empty cover image string.
                                                        if (selecteduri != null) {
                                                            uploadfirebaseImage(selecteduri, about_author, about_course, authorname, coursetitle, createdby, selectedcat, forPublic, modifiedby, priceofthecourse, published, susbcriptiondays, totalnumberapf_mcq, tournamentcount, selectedcatid,courseorquiztypeval);
                                                        } else {
                                                            loadaddcourse(about_author, about_course, authorname, coursetitle, createdby, selectedcat, forPublic, modifiedby, priceofthecourse, published, susbcriptiondays, totalnumberapf_mcq, tournamentcount, "", selectedcatid,courseorquiztypeval);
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

            // Fills the category spinner asynchronously. The dialog is shown straight away and the
            // spinner stays empty until the response arrives.
            loadproductlist(sp_categories);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uploads the picked image to Firebase Storage, then creates the course with the download URL
     * of the image. The course is not created if the upload fails. A null filePath does nothing at
     * all.
     */
    private void uploadfirebaseImage(Uri filePath, String about_author, String about_course, String authorname, String coursetitle, String createdby, String sel_category, boolean forPublic, String modifiedby, String priceofthecourse, boolean published, String susbcriptiondays, String totalnumberapf_mcq, String tournamentcount, String selectedcatid, int courseorquiztypeval) {
        if (filePath != null) {
            // This progress dialog is updated by the progress listener and dismissed in both the
            // success and the failure listener.
            ProgressDialog progressDialog
                    = new ProgressDialog(getContext());
            progressDialog.setTitle("Uploading...");
            progressDialog.show();
            storage = FirebaseStorage.getInstance();
            storageReference = storage.getReference();

            // A random UUID name keeps each upload from overwriting an earlier image in the same
            // folder.
            String fileName = UUID.randomUUID().toString();
            StorageReference ref
                    = storageReference
                    .child(
                            "images/"
                                    + fileName);

            // adding listeners on upload
            // or failure of image
            ref.putFile(filePath)
                    .addOnSuccessListener(
                            new OnSuccessListener<UploadTask.TaskSnapshot>() {

                                @Override
                                public void onSuccess(
                                        UploadTask.TaskSnapshot taskSnapshot) {

                                    // Image uploaded successfully
                                    // Dismiss dialog
                                    progressDialog.dismiss();

                                    taskSnapshot.getMetadata().getPath();
                                    System.out.println(fileName);
                                    // The URL is built from the known object path instead of being
                                    // requested from Storage. "%2F" is the URL-encoded slash of
                                    // the "images/" folder, and alt=media asks for the file
                                    // content itself rather than its metadata.
                                    String fbfileurl = "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/images%2F" + fileName + "?alt=media";
                                    // Only now is the course posted, carrying the uploaded image
                                    // URL.
                                    loadaddcourse(about_author, about_course, authorname, coursetitle, createdby, sel_category, forPublic, modifiedby, priceofthecourse, published, susbcriptiondays, totalnumberapf_mcq, tournamentcount, fbfileurl, selectedcatid,courseorquiztypeval);

                                }
                            })

                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {

                            // Error, Image not uploaded
                            e.printStackTrace();
                            progressDialog.dismiss();
                            // Upload failure ends the flow here; no add request is sent.
                            showpopvalidation("Cover image upload failed. Course was not created, please try again");

                        }
                    })
                    .addOnProgressListener(
                            new OnProgressListener<UploadTask.TaskSnapshot>() {

                                // Progress Listener for loading
                                // percentage on the dialog box
                                @Override
                                public void onProgress(
                                        UploadTask.TaskSnapshot taskSnapshot) {
                                    // Percentage of bytes sent so far. For example, 512 of 2048
                                    // bytes gives 100.0 * 512 / 2048 = 25.0, shown as "Uploaded
                                    // 25%". The 100.0 makes the division floating point, so it
                                    // does not truncate to 0.
                                    double progress
                                            = (100.0
                                            * taskSnapshot.getBytesTransferred()
                                            / taskSnapshot.getTotalByteCount());
                                    progressDialog.setMessage(
                                            "Uploaded "
                                                    + (int) progress + "%");
                                }
                            });
        }
    }

    /**
     * Returns true only when all four permissions are granted; a single missing one leads the
     * callers to request the whole set.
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
     * Asks for all four permissions at once. Their order here fixes the order of the result array:
     * index 0 is write storage and index 1 is camera.
     */
    private void RequestMultiplePermission() {

        // Creating String Array with Permissions.
        requestPermissions(new
                String[]{WRITE_EXTERNAL_STORAGE, CAMERA, READ_EXTERNAL_STORAGE, RECORD_AUDIO}, RequestPermissionCode);
    }

    /**
     * Starts the pending image pick once the storage and camera results allow it. On denial
     * nothing happens, and the user has to tap the cover area again.
     */
    @Override
    public void onRequestPermissionsResult(int RC, String[] per, int[] PResult) {

        switch (RC) {

            case RequestPermissionCode:

                // An empty result array comes back when the permission request is interrupted; in
                // that case no picker is started.
                if (PResult.length > 0) {

                    // From Android 13 the storage permissions are always denied; the picker needs none of them
                    boolean StoragePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || PResult[0] == PackageManager.PERMISSION_GRANTED;
                    // Index 1 is CAMERA because of the array order in RequestMultiplePermission.
                    // The read-storage and audio results are not consulted.
                    boolean CameraPermission = PResult[1] == PackageManager.PERMISSION_GRANTED;
                    if (StoragePermission && CameraPermission) {
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Reuses the code recorded by the dialog that asked, so the result lands
                        // in selecteduri or selectedupdateuri as appropriate.
                        startActivityForResult(pickPhoto, pendingImageRequest);
                    }
                }

                break;
        }
    }

    /**
     * Stores the picked image Uri for the matching dialog and previews it. A cancelled pick (any
     * result other than RESULT_OK) leaves the earlier Uri and preview unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (requestCode == SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {

                try {
                    // Kept for the create dialog's submit handler, which uploads this Uri before
                    // posting the course.
                    selecteduri = imageReturnedIntent.getData();
                    Glide.with(
                                    getContext())
                            .load(
                                    selecteduri)
                            .into(
                                    iv_cover_image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == SELECT_UPDATE_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {

                try {
                    // Kept for the edit dialog's submit handler; the preview goes into the same
                    // shared iv_cover_image field, which by then points at the edit dialog's view.
                    selectedupdateuri = imageReturnedIntent.getData();
                    Glide.with(
                                    getContext())
                            .load(
                                    selectedupdateuri)
                            .into(
                                    iv_cover_image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows a modal alert that cannot be cancelled by back or an outside tap and closes only
     * through its OK button. Builder errors are printed and swallowed, so a call never throws.
     */
    private void showpopvalidation(String msg) {

        try {
            new iOSDialogBuilder(getContext())
                    .setTitle("Alert")
                    .setSubtitle(msg)
                    .setCancelable(false)
                    .setPositiveListener("OK", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            dialog.dismiss();
                        }
                    }).build().show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts a new course as JSON. On success it resets the create pick and reloads the list; on
     * failure it shows an alert.
     */
    private void loadaddcourse(String about_author, String about_course, String authorname, String coursetitle, String createdby, String sel_category, boolean forPublic, String modifiedby, String priceofthecourse, boolean published, String susbcriptiondays, String totalnumberapf_mcq, String tournamentcount, String coverimageurl, String categoryid, int courseorquiztypeval) {
        try {
            JSONObject jobject = new JSONObject();
            jobject.put("aboutAuthor", about_author);
            jobject.put("aboutCourse", about_course);
            jobject.put("authorName", authorname);
            // Missing preferences fall back to empty strings, so the request is still sent.
            String emailid = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Emailid", "");
            String phonenum = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Phonenumber", "");
            jobject.put("authorEmail", emailid);
            // The stored phone number goes into createdBy. That is the value loadquizlist filters
            // on, so the new course appears in the reload that follows success.
            jobject.put("createdBy", phonenum);
            // Pin, id and both dates are sent as fixed values (0 and empty strings) for a new
            // course.
            jobject.put("coursePin", 0);
            jobject.put("courseTitle", coursetitle);
            jobject.put("coverImage", coverimageurl);
            jobject.put("courseTypeVal", courseorquiztypeval);
            jobject.put("createdDate", "");
            jobject.put("examCategory", categoryid);
            jobject.put("examCategoryName", sel_category);
            jobject.put("forPublic", forPublic);
            jobject.put("id", "");
            jobject.put("modifiedBy", phonenum);
            jobject.put("modifiedDate", "");
            jobject.put("priceOfTheCourse", priceofthecourse);
            jobject.put("published", published);
            // These three fields must parse as integers. Text such as "30 days" makes
            // Integer.parseInt throw, the catch at the end prints the error, and no request is
            // queued.
            jobject.put("subscriptionDuration", Integer.parseInt(susbcriptiondays));
            jobject.put("totalNumberOfMCQsOffered", Integer.parseInt(totalnumberapf_mcq));
            jobject.put("totalNumberOfTournaments", Integer.parseInt(tournamentcount));

            // Volley sends a JsonObjectRequest that has a non-null body as a POST.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://backend.example/quizCourse/add", jobject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Resetting the Uri here stops a later create dialog from reusing
                                // this image. The clear before the reload keeps rows from being
                                // duplicated.
                                selecteduri = null;
                                if (adapter != null) {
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
                    // Also stops a refresh indicator that may still be running from an earlier
                    // load.
                    swipeContainer.setRefreshing(false);
                    showpopvalidation("Course could not be created. Please try again");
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
            // Timeout of 100000 ms with zero retries, so a timed-out add is not sent again by
            // Volley.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches all exam categories and installs them in the given spinner, placeholder first. Both
     * popups call it each time they open.
     */
    private void loadproductlist(Spinner sp_categories) {
        try {
            JSONObject jobject = new JSONObject();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://backend.example/examCategory/getAll", jobject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {

                                // Both lists are cleared because this runs on every dialog open;
                                // otherwise the categories would pile up and the positions would
                                // stop lining up with the ids.
                                categorylist.clear();
                                categoryids.clear();
                                // The placeholder label and its id are added as a pair so that
                                // index 0 matches in both lists; the submit handlers reject this
                                // entry by its label.
                                categorylist.add("Select Exam Category");
                                categoryids.add("20948983");
                                JSONArray categoriesarray = response.getJSONArray("examCategoryList");
                                // For example, a response with two categories gives lists of size
                                // 3: the placeholder at 0, then the categories at 1 and 2 in
                                // response order.
                                for (int i = 0; i < categoriesarray.length(); i++) {
                                    JSONObject jsonObject1 = categoriesarray.getJSONObject(i);
                                    String categoryid = jsonObject1.getString("id");
                                    String categoryname = jsonObject1.getString("categoryName");
                                    categorylist.add(categoryname);
                                    categoryids.add(categoryid);

                                }
                                // A fresh adapter selects position 0, so the placeholder is what
                                // the user sees until they choose a category.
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
                    // On error the spinner keeps no adapter, so submitting shows the "Please
                    // select Exam Category" alert.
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
            // Same 100000 ms timeout, but with Volley's default retry count, because reading
            // categories is safe to repeat.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the courses created by the stored phone number, appends them to examlist and installs
     * a new adapter over that list. Callers that reload must clear first.
     */
    public void loadquizlist() {

        try {
            JSONObject jobject = new JSONObject();
            String phonenumber = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Phonenumber", "");
            jobject.put("createdBy", phonenumber);
            // The indicator is turned off in both the success and the error listener.
            swipeContainer.setRefreshing(true);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://backend.example/quizCourse/getCourseByCreator", jobject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            swipeContainer.setRefreshing(false);
                            try {

                                // Any missing key in a course object throws JSONException. The
                                // catch then ends the loop, and no new adapter is set for this
                                // response.
                                JSONArray question_array = response.getJSONArray("courseList");
                                for (int i = 0; i < question_array.length(); i++) {
                                    JSONObject jsonObject = question_array.getJSONObject(i);
                                    String quizid = jsonObject.getString("id");
                                    String courseTitle = jsonObject.getString("courseTitle");
                                    String examCategory = jsonObject.getString("examCategory");
                                    String coverImage = jsonObject.getString("coverImage");
                                    String aboutcourse = jsonObject.getString("aboutCourse");
                                    String authorname = jsonObject.getString("authorName");
                                    String aboutauthor = jsonObject.getString("aboutAuthor");
                                    String totalnumberof_mcq = jsonObject.getString("totalNumberOfMCQsOffered");
                                    String priceofthecourse = jsonObject.getString("priceOfTheCourse");
                                    String subscriptiondays = jsonObject.getString("subscriptionDuration");
                                    String total_no_tournaments = jsonObject.getString("totalNumberOfTournaments");
                                    String coursepin = jsonObject.getString("coursePin");
                                    String published = jsonObject.getString("published");
                                    String forPublic = jsonObject.getString("forPublic");
                                    String createdby = jsonObject.getString("createdBy");
                                    String createdDate = jsonObject.getString("createdDate");
                                    String modifiedby = jsonObject.getString("modifiedBy");
                                    String modifieddate = jsonObject.getString("modifiedDate");
                                    String examcategoryName = jsonObject.getString("examCategoryName");
                                    // A JSON null read through getString comes back as the text
                                    // "null", so it is turned into an empty date.
                                    if (modifieddate.equalsIgnoreCase("null")) {
                                        modifieddate = "";
                                    }
                                    // Course type defaults to "1" (quiz) when the server sends
                                    // null for courseTypeVal; otherwise the server value is kept
                                    // as text, for example "0" for a mock test.
                                    String courseTypeVal = "1";
                                  String courseypeval = jsonObject.get("courseTypeVal").toString();
                                  if(courseypeval.equalsIgnoreCase("null")){
                                      courseTypeVal = "1";
                                  }else{
                                      courseTypeVal = jsonObject.getString("courseTypeVal") ;

                                  }
                                    // The whole course object is kept as JSON text so the edit
                                    // dialog can refill every field from it later.
                                    ProductGetter getter = new ProductGetter(courseTitle, examCategory, coverImage, authorname, priceofthecourse, jsonObject.toString(),createdDate,modifieddate,examcategoryName,quizid,courseTypeVal);
                                    examlist.add(getter);
                                }
                                // The new adapter wraps examlist itself, so the shared list and
                                // the adapter always hold the same rows.
                                adapter = new ProductAdapter(getContext(), examlist);
                                adapter.notifyDataSetChanged();
                                rv_exams_list.setAdapter(adapter);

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
                @Override
                public Map getHeaders() throws AuthFailureError {
                    Map headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows each course title with two tap targets: one opens the chapter screen for that course,
     * the other opens the edit dialog for it.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
        private static final String TAG = "RecyclerViewAdapter";
        private List<ProductGetter> categorylist = new ArrayList<>();
        private Context mContext;
        List<ProductGetter> arraylist;

        /**
         * Keeps the caller's list by reference, not as a copy, so changes to examlist and to this
         * adapter are seen by both; arraylist is a separate snapshot taken at construction.
         */
        public ProductAdapter(Context context, List<ProductGetter> categorylist) {
            this.categorylist = categorylist;
            this.mContext = context;
            arraylist = new ArrayList<>();
            arraylist.addAll(categorylist);
            // Stable ids are declared, but getItemId returns the position, so an id follows a
            // row's place in the list, not the course in it.
            setHasStableIds(true);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.create_course_list_adapter, parent, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        }

        /**
         * Empties the shared list and redraws. Because the list is shared, examlist is empty
         * afterwards too.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int pos) {

            // The listeners below capture this row's record, so each tap acts on the course bound
            // at that position.
            final ProductGetter records = categorylist.get(pos);
            holder.tv_course_name.setText(records.getCourseTitle());
            holder.cv_create_chapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the course title, category id and name, and course id to the chapter
                    // screen.
                    Intent i = new Intent(getContext(), CreateQuizChapters.class);
                    i.putExtra("CourseName", records.getCourseTitle());
                    i.putExtra("examCategoryid", records.getExamCategory());
                    i.putExtra("examCategoryname", records.getExamCategoryName());
                    i.putExtra("CourseID", records.getCourseid());
                    startActivity(i);
                }
            });
            holder.cv_chapter_dit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadupdatecoursepopup(records);
                }
            });


        }


        @Override
        // return the number of the items in the list
        public int getItemCount() {
            return categorylist.size();
        }

        /**
         * Uses the position as the item id.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returning the position as the view type gives each row its own type, so RecyclerView
         * never reuses a holder bound for one position at another position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout cv_create_chapter;
            LinearLayout cv_chapter_dit;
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
     * Holds the fields of one course row that the adapter and the edit dialog read. The field
     * jobject keeps the full server JSON as text.
     */
    class ProductGetter {

        String courseTitle;
        String examCategory;
        String coverImage;
        String authorName;
        String priceOfTheCourse;
        String jobject;
        String createdDate;
        String modifiedDate;
        String examCategoryName;
        String courseid;
        String coursequizmocktesttype;

        public String getCourseTitle() {
            return courseTitle;
        }

        public void setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
        }

        public String getExamCategory() {
            return examCategory;
        }

        public void setExamCategory(String examCategory) {
            this.examCategory = examCategory;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getCoursequizmocktesttype() {
            return coursequizmocktesttype;
        }

        public void setCoursequizmocktesttype(String coursequizmocktesttype) {
            this.coursequizmocktesttype = coursequizmocktesttype;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public String getPriceOfTheCourse() {
            return priceOfTheCourse;
        }

        public void setPriceOfTheCourse(String priceOfTheCourse) {
            this.priceOfTheCourse = priceOfTheCourse;
        }

        public String getJobject() {
            return jobject;
        }

        public void setJobject(String jobject) {
            this.jobject = jobject;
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

        public String getExamCategoryName() {
            return examCategoryName;
        }

        public void setExamCategoryName(String examCategoryName) {
            this.examCategoryName = examCategoryName;
        }

        public String getCourseid() {
            return courseid;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        /**
         * The last argument is the course type text, stored in coursequizmocktesttype ("0" is read
         * as mock test by the edit dialog).
         */
        public ProductGetter(String courseTitle, String examCategory, String coverImage, String authorName, String priceOfTheCourse, String jobject, String createdDate, String modifiedDate, String examCategoryName, String courseid, String courseTypeval) {
            this.courseTitle = courseTitle;
            this.examCategory = examCategory;
            this.coverImage = coverImage;
            this.authorName = authorName;
            this.priceOfTheCourse = priceOfTheCourse;
            this.jobject = jobject;
            this.createdDate = createdDate;
            this.modifiedDate = modifiedDate;
            this.examCategoryName = examCategoryName;
            this.courseid = courseid;
            this.coursequizmocktesttype = courseTypeval;
        }
    }

    /**
     * Opens the same form layout as the create dialog, filled from the stored JSON of the chosen
     * course. Submitting it sends an update for that course id, with a new or the existing cover
     * image.
     */
    private void loadupdatecoursepopup(ProductGetter productGetter) {

        try {
            // Clears any image picked during an earlier edit so it does not replace this course's
            // cover.
            selectedupdateuri = null;
            Dialog dialog = new Dialog(getContext(), R.style.CustomAlertDialog1);
            Window window = dialog.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            dialog.setContentView(R.layout.create_course_popup);
            TextView llTitle = dialog.findViewById(R.id.llTitle);
            TextInputEditText et_title = dialog.findViewById(R.id.et_title);
            TextInputEditText et_authorname = dialog.findViewById(R.id.et_authorname);
            TextInputEditText et_total_mcq_offers = dialog.findViewById(R.id.et_total_mcq_offers);
            TextInputEditText et_price = dialog.findViewById(R.id.et_price);
            TextInputEditText et_total_no_tournaments = dialog.findViewById(R.id.et_total_no_tournaments);
            TextInputEditText et_subscription_days = dialog.findViewById(R.id.et_subscription_days);
            EditText et_about_course = dialog.findViewById(R.id.et_about_course);
            EditText et_about_author = dialog.findViewById(R.id.et_about_author);

            CheckBox cb_publish = dialog.findViewById(R.id.cb_publish);
            CheckBox cb_public = dialog.findViewById(R.id.cb_public);
            TextView tvCreateLearningContent = dialog.findViewById(R.id.tv_create_learning_content);
            RadioButton rb_quiz = dialog.findViewById(R.id.rb_quiz);
            RadioButton rb_mocktest = dialog.findViewById(R.id.rb_mocktest);
            // Only "0" selects mock test; any other stored value, including the default "1",
            // selects quiz. This is set before the listeners are attached, so they do not run for
            // it.
            if (productGetter.getCoursequizmocktesttype().equalsIgnoreCase("0")){
                rb_mocktest.setChecked(true);
                rb_quiz.setChecked(false);
            }else{
                rb_quiz.setChecked(true);
                rb_mocktest.setChecked(false);
            }
            rb_quiz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        rb_quiz.setChecked(true);
                        rb_mocktest.setChecked(false);
                    }
                }
            });
            rb_mocktest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        rb_mocktest.setChecked(true);
                        rb_quiz.setChecked(false);
                    }
                }
            });
            Spinner sp_categories = dialog.findViewById(R.id.sp_categories);
            ImageView ivDealCancel = dialog.findViewById(R.id.ivdealCancel);
            LinearLayout layout = dialog.findViewById(R.id.ll_cover_image);

            iv_cover_image = dialog.findViewById(R.id.iv_cover_image);
            // Parses the JSON text saved by loadquizlist. A missing key throws, the outer catch
            // prints it, and the dialog is not shown.
            JSONObject jsonObject = new JSONObject(productGetter.getJobject());
            et_title.setText(jsonObject.getString("courseTitle"));
            et_authorname.setText(jsonObject.getString("authorName"));
            et_total_mcq_offers.setText(jsonObject.getString("totalNumberOfMCQsOffered"));
            et_price.setText(jsonObject.getString("priceOfTheCourse"));
            et_total_no_tournaments.setText(jsonObject.getString("totalNumberOfTournaments"));
            et_subscription_days.setText(jsonObject.getString("subscriptionDuration"));
            et_about_course.setText(jsonObject.getString("aboutCourse"));
            et_about_author.setText(jsonObject.getString("aboutAuthor"));
            // The server id is captured here and sent with the update so that the right course is
            // changed.
            String id = jsonObject.getString("id");
            String published = jsonObject.getString("published");
            // A checkbox is only ever checked here, never cleared, so for "false" or "null" it
            // keeps the state set by the layout.
            if (published.equalsIgnoreCase("true")) {
                cb_publish.setChecked(true);
            }
            String forPublic = jsonObject.getString("forPublic");
            if (forPublic.equalsIgnoreCase("true")) {
                cb_public.setChecked(true);
            }
           String covimage =  jsonObject.getString("coverImage");
            // An empty cover image string skips loading, leaving the layout's default image.
            if (covimage.length() != 0) {
                Glide.with(
                                getContext())
                        .load(
                                covimage)
                        .into(
                                iv_cover_image);
            }

            // Same picking flow as the create dialog, but with SELECT_UPDATE_IMAGE, so the result
            // is stored in selectedupdateuri.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(pickPhoto, SELECT_UPDATE_IMAGE);
                        } else {
                            if (CheckingPermissionIsEnabledOrNot()) {
                                Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(pickPhoto, SELECT_UPDATE_IMAGE);
                            } else {
                                // Makes the permission callback start the picker with the
                                // edit-dialog code.
                                pendingImageRequest = SELECT_UPDATE_IMAGE;
                                RequestMultiplePermission();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ivDealCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tvCreateLearningContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sp_categories.getSelectedItem() == null) {
                        showpopvalidation("Please select Exam Category");
                        return;
                    }
                    String selectedcat = sp_categories.getSelectedItem().toString();
                    // The categories are reloaded into the same parallel lists when this dialog
                    // opens, so the position lookup works as in the create dialog. The spinner
                    // starts on the placeholder, so the category must be chosen again.
                    String selectedcatid = categoryids.get(sp_categories.getSelectedItemPosition());
                    if (et_title.getText().toString().trim().length() != 0) {
                        if (selectedcat.equalsIgnoreCase("Select Exam Category")) {
                            showpopvalidation("Please select Exam Category");
                        } else {
                            if (et_authorname.getText().toString().trim().length() != 0) {
                                if (et_total_mcq_offers.getText().toString().trim().length() != 0) {
                                    if (et_price.getText().toString().trim().length() != 0) {
                                        if (et_total_no_tournaments.getText().toString().trim().length() != 0) {
                                            if (et_subscription_days.getText().toString().trim().length() != 0) {
                                                if (et_about_course.getText().toString().trim().length() != 0) {
                                                    if (et_about_author.getText().toString().trim().length() != 0) {
                                                        dialog.dismiss();
                                                        String about_author = et_about_author.getText().toString();
                                                        String about_course = et_about_course.getText().toString();
                                                        String authorname = et_authorname.getText().toString();
                                                        String coursetitle = et_title.getText().toString();
                                                        String createdby = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Name", "");
                                                        boolean forPublic = cb_public.isChecked();
                                                        String modifiedby = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Name", "");
                                                        String priceofthecourse = et_price.getText().toString();
                                                        boolean published = cb_publish.isChecked();
                                                        String susbcriptiondays = et_subscription_days.getText().toString();
                                                        String totalnumberapf_mcq =  et_total_mcq_offers.getText().toString();
                                                        String tournamentcount = et_total_no_tournaments.getText().toString();
                                                        int courseorquiztypeval = 1;
                                                        if(rb_mocktest.isChecked()){
                                                            courseorquiztypeval = 0;
                                                        }
                                                        // A new pick is uploaded first and its URL replaces
                                                        // the old cover. Without a pick, the current cover
                                                        // URL is sent again.
                                                        if (selectedupdateuri != null) {
                                                            uploadupdatefirebaseImage(selectedupdateuri, about_author, about_course, authorname, coursetitle, createdby, selectedcat, forPublic, modifiedby, priceofthecourse, published, susbcriptiondays, totalnumberapf_mcq, tournamentcount, id, selectedcatid,courseorquiztypeval);
                                                        } else {
                                                            // Keeps the course's existing cover URL, or an empty
                                                            // string when it had none, so the update does not
                                                            // drop the image.
                                                            String imageurl = "";
                                                            if (productGetter.getCoverImage().length() != 0) {
                                                                imageurl = productGetter.getCoverImage();
                                                            }
                                                            loadupdatecourse(about_author, about_course, authorname, coursetitle, createdby, selectedcat, forPublic, modifiedby, priceofthecourse, published, susbcriptiondays, totalnumberapf_mcq, tournamentcount, imageurl, id, selectedcatid,courseorquiztypeval);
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

            // Started after the form is filled; the spinner fills in when the response arrives.
            loadproductlist(sp_categories);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uploads the new cover under a random name and, only after success, sends the update with the
     * new image URL. A null filePath does nothing.
     */
    private void uploadupdatefirebaseImage(Uri filePath, String about_author, String about_course, String authorname, String coursetitle, String createdby, String sel_category, boolean forPublic, String modifiedby, String priceofthecourse, boolean published, String susbcriptiondays, String totalnumberapf_mcq, String tournamentcount, String id, String categoryid, int courseorquiztypeval) {
        if (filePath != null) {
            ProgressDialog progressDialog
                    = new ProgressDialog(getContext());
            progressDialog.setTitle("Uploading...");
            progressDialog.show();
            storage = FirebaseStorage.getInstance();
            storageReference = storage.getReference();

            String fileName = UUID.randomUUID().toString();
            StorageReference ref
                    = storageReference
                    .child(
                            "images/"
                                    + fileName);

            // adding listeners on upload
            // or failure of image
            ref.putFile(filePath)
                    .addOnSuccessListener(
                            new OnSuccessListener<UploadTask.TaskSnapshot>() {

                                @Override
                                public void onSuccess(
                                        UploadTask.TaskSnapshot taskSnapshot) {

                                    // Image uploaded successfully
                                    // Dismiss dialog
                                    progressDialog.dismiss();

                                    taskSnapshot.getMetadata().getPath();
                                    System.out.println(fileName);
                                    // Built the same way as in uploadfirebaseImage: encoded
                                    // "images/" folder plus the UUID name, with alt=media for the
                                    // file content.
                                    String fbfileurl = "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/images%2F" + fileName + "?alt=media";
                                    loadupdatecourse(about_author, about_course, authorname, coursetitle, createdby, sel_category, forPublic, modifiedby, priceofthecourse, published, susbcriptiondays, totalnumberapf_mcq, tournamentcount, fbfileurl, id, categoryid,courseorquiztypeval);
                                }
                            })

                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(
                                @NonNull Exception e) {

                            // Error, Image not uploaded
                            e.printStackTrace();
                            progressDialog.dismiss();
                            // No update request is sent after an upload failure, so the course
                            // keeps its old data.
                            showpopvalidation("Cover image upload failed. Course was not updated, please try again");

                        }
                    })
                    .addOnProgressListener(
                            new OnProgressListener<UploadTask.TaskSnapshot>() {

                                // Progress Listener for loading
                                // percentage on the dialog box
                                @Override
                                public void onProgress(
                                        UploadTask.TaskSnapshot taskSnapshot) {
                                    // Same percentage as the create upload: for example, 1024 of
                                    // 4096 bytes gives "Uploaded 25%".
                                    double progress
                                            = (100.0
                                            * taskSnapshot.getBytesTransferred()
                                            / taskSnapshot.getTotalByteCount());
                                    progressDialog.setMessage(
                                            "Uploaded "
                                                    + (int) progress + "%");
                                }
                            });
        }
    }

    /**
     * Posts the edited course with its server id. On success it resets the edit pick and reloads
     * the list; on error it only stops the refresh indicator.
     */
    private void loadupdatecourse(String about_author, String about_course, String authorname, String coursetitle, String createdby, String sel_category, boolean forPublic, String modifiedby, String priceofthecourse, boolean published, String susbcriptiondays, String totalnumberapf_mcq, String tournamentcount, String coverimageurl, String id, String catid, int courseorquiztypeval) {
        try {
            JSONObject jobject = new JSONObject();
            jobject.put("aboutAuthor", about_author);
            jobject.put("aboutCourse", about_course);
            jobject.put("authorName", authorname);
            String emailid = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Emailid", "");
            String phonenum = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Phonenumber", "");
            jobject.put("authorEmail", emailid);
            jobject.put("createdBy", phonenum);
            jobject.put("coursePin", 0);
            jobject.put("courseTitle", coursetitle);
            jobject.put("coverImage", coverimageurl);
            jobject.put("courseTypeVal", courseorquiztypeval);
            // Puts the same key and value again; a repeated put replaces the earlier entry, so the
            // body still has one createdBy.
            jobject.put("createdBy", phonenum);
            jobject.put("createdDate", "");
            jobject.put("examCategoryName", sel_category);
            jobject.put("examCategory", catid);
            jobject.put("forPublic", forPublic);
            // The id read from the stored course JSON tells the update endpoint which record to
            // change.
            jobject.put("id", id);
            jobject.put("modifiedBy", phonenum);
            jobject.put("modifiedDate", "");
            jobject.put("priceOfTheCourse", priceofthecourse);
            jobject.put("published", published);
            // As in loadaddcourse, non-numeric text in these fields throws, and the catch below
            // stops the update before any request is queued.
            jobject.put("subscriptionDuration", Integer.parseInt(susbcriptiondays));
            jobject.put("totalNumberOfMCQsOffered",  Integer.parseInt(totalnumberapf_mcq));
            jobject.put("totalNumberOfTournaments", Integer.parseInt(tournamentcount));

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://backend.example/quizCourse/update", jobject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Clearing this pick keeps it from being reused by a later edit
                                // dialog.
                                selectedupdateuri = null;
                                if (adapter != null) {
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
                @Override
                public Map getHeaders() throws AuthFailureError {
                    Map headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            // Unlike the add request, this one uses Volley's default retry count, so a timed-out
            // update may be sent more than once.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Spinner adapter over a list of labels that builds plain black TextViews from the fragment's
     * context. convertView is ignored, so each call creates a new view.
     */
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

        private final Context activity;
        private List<String> asr;

        public CustomSpinnerAdapter(Context context, List<String> asr) {
            this.asr = asr;
            activity = context;
        }

        /**
         * The count comes from the list passed in; loadproductlist always passes a list with at
         * least the placeholder.
         */
        public int getCount() {
            return asr.size();
        }

        public Object getItem(int i) {
            return asr.get(i);
        }

        /**
         * The item id is the position, the same index that the submit handlers use into
         * categoryids.
         */
        public long getItemId(int i) {
            return (long) i;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Dropdown rows are left-aligned, vertically centred and set at size 18; the closed
            // spinner below uses centred text at size 16.
            TextView textView = new TextView(getContext());
            textView.setPadding(16, 16, 16, 16);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(asr.get(position));

            //set the color of text
            textView.setTextColor(Color.parseColor("#000000"));
            return textView;
        }


        // This is for the "passive" state of the spinner
        public View getView(int position, View convertView, ViewGroup parent) {
            // I created a dynamic TextView here, but you can reference your own  custom layout for each spinner item
            TextView textView = new TextView(getContext());
            // Centred text at size 16 for the closed spinner, showing the currently selected
            // label.
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(16, 16, 16, 16);
            textView.setTextSize(16);
            textView.setText(asr.get(position));

            //set the color of text
            textView.setTextColor(Color.parseColor("#000000"));

            return textView;
        }
    }
}
