/*
 * Shows the courses the signed-in author has created and lets them add or edit a course through a
 * form dialog, sending each course to a REST backend through Volley. The list comes from
 * loadquizlist, which posts the stored login name and rebuilds a ProductAdapter over the shared
 * examlist; pull-to-refresh, a successful add and a successful update all clear the adapter and
 * call it again. The create and edit dialogs both fill their category spinner through
 * loadproductlist and check every field before they submit. When a cover image was picked, it is
 * first uploaded to Firebase Storage under a random UUID, and only the upload's success callback
 * sends the course, so the course request carries the built download URL. Image picking shares the
 * iv_cover_image field, the two selected-URI fields and pendingImageRequest between the dialogs,
 * the permission callback and onActivityResult.
 */
package com.welnotix.incusquiz.dashboards;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_OK;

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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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
import com.welnotix.incusquiz.createlearning.CreateQuizChapters;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LCCFragment extends Fragment {
    View roottview;

    RecyclerView rv_exams_list;
    ProductAdapter adapter;
    FloatingActionButton btn_add_course;

    /**
     * Set again each time either popup opens, so onActivityResult loads a picked image into the
     * cover view of whichever popup was opened last.
     */
    ImageView iv_cover_image;


    Activity activity;

    //Runtime permission//

    public static final int RequestPermissionCode = 9;
    /**
     * Items of the category spinner: position 0 is the "Select Exam Category" placeholder and the
     * category names follow in server order. loadproductlist clears and refills it on each
     * response, and the spinner adapter holds this same list.
     */
    ArrayList<String> categorylist;
    String examcategory;



    //Firebase Storage

    FirebaseStorage storage;
    /**
     * Both upload methods assign this and storage again before each upload, so their values only
     * matter during an upload.
     */
    StorageReference storageReference;

    /**
     * Request codes that tell onActivityResult whether a picked image belongs to the create popup
     * (stored in selecteduri) or to the edit popup (stored in selectedupdateuri).
     */
    private static final int SELECT_IMAGE = 123;
    private static final int SELECT_UPDATE_IMAGE = 128;

    /**
     * Image picked in the create popup. A null value means no image, and the course is then sent
     * with an empty coverImage. It is reset when the popup opens and after a course is added.
     */
    Uri selecteduri=null;
    /**
     * Image picked in the edit popup. When null, the update keeps the course's stored cover URL.
     * It is reset when the edit popup opens and after an update succeeds.
     */
    Uri selectedupdateuri=null;
    /**
     * Request code used when the gallery opens from onRequestPermissionsResult. That callback
     * cannot tell which popup asked for permission, so each popup writes its own code here when it
     * opens.
     */
    int pendingImageRequest=SELECT_IMAGE;

    /**
     * The same list object is handed to every ProductAdapter, so ProductAdapter.clear() empties
     * this list too. loadquizlist clears it again before refilling it.
     */
    ArrayList<ProductGetter> examlist;

    SwipeRefreshLayout swipeContainer;

    public LCCFragment(){
        // requires empty constructor for inflating
    }

    public LCCFragment(Activity act){
        activity=act;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        roottview=inflater.inflate(R.layout.create_list_layout, container, false);

        rv_exams_list=roottview.findViewById(R.id.rv_exams_list);
        swipeContainer=roottview.findViewById(R.id.swipeContainer);
        btn_add_course=roottview.findViewById(R.id.btn_add_course);

        categorylist=new ArrayList<>();
        examlist=new ArrayList<>();

        LinearLayoutManager lln = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rv_exams_list.setLayoutManager(lln);

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The current rows are cleared first so stale courses are not shown while the
                // reload runs. adapter stays null until the first list response arrives, hence the
                // check.
                if(adapter != null) {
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

        // Fires the first list request as soon as the views exist. The response installs the
        // adapter asynchronously.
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
     * Builds and shows the "create course" form. It wires three actions: picking a cover image,
     * which may first ask for runtime permissions; cancel; and submit. Submit checks the fields in
     * a fixed order, dismisses the dialog, and then either uploads the image and adds the course
     * from the upload callback, or adds the course straight away with an empty cover. Any
     * exception while building the dialog is printed and the dialog is not shown.
     */
    private void loadcreatecoursepopup() {

        try{
            // Clears an image picked in an earlier create dialog and points the permission
            // callback at the create request code, so a grant opens the gallery for this popup.
            selecteduri=null;
            pendingImageRequest=SELECT_IMAGE;
            final Dialog dialog = new Dialog(getContext(),R.style.CustomAlertDialog1);
            final Window window = dialog.getWindow();

            // A status-bar colour only takes effect with translucent status cleared and system-bar
            // backgrounds enabled. The dialog content therefore lays out full screen under a
            // transparent status bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }

            dialog.setContentView(R.layout.create_course_popup);


            TextView llTitle= dialog.findViewById(R.id.llTitle);

            TextInputEditText et_title=dialog.findViewById(R.id.et_title);
            TextInputEditText et_authorname=dialog.findViewById(R.id.et_authorname);
            TextInputEditText et_total_mcq_offers=dialog.findViewById(R.id.et_total_mcq_offers);
            TextInputEditText et_price=dialog.findViewById(R.id.et_price);
            TextInputEditText et_total_no_tournaments=dialog.findViewById(R.id.et_total_no_tournaments);
            TextInputEditText et_subscription_days=dialog.findViewById(R.id.et_subscription_days);

            EditText et_about_course=dialog.findViewById(R.id.et_about_course);
            EditText et_about_author=dialog.findViewById(R.id.et_about_author);

            CheckBox cb_publish=dialog.findViewById(R.id.cb_publish);
            CheckBox cb_public=dialog.findViewById(R.id.cb_public);

            TextView tv_create_learning_content=dialog.findViewById(R.id.tv_create_learning_content);

            Spinner sp_categories=dialog.findViewById(R.id.sp_categories);

            ImageView iv_dealCancel = dialog.findViewById(R.id.ivdealCancel);


            LinearLayout ll_cover_image=dialog.findViewById(R.id.ll_cover_image);

            iv_cover_image=dialog.findViewById(R.id.iv_cover_image);

            // Opens the gallery picker. The result arrives in onActivityResult with SELECT_IMAGE,
            // which stores the URI and shows the preview.
            ll_cover_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{

                        // Below API 23 permissions are granted at install time, so the picker
                        // opens without any runtime check.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                            Intent openGalleryIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(openGalleryIntent, SELECT_IMAGE);

                        } else {
                            if(CheckingPermissionIsEnabledOrNot()){

                                Intent openGalleryIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(openGalleryIntent, SELECT_IMAGE);

                            } else {
                                // No picker is opened here. If the user grants the permissions,
                                // onRequestPermissionsResult opens it using pendingImageRequest.
                                RequestMultiplePermission();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            iv_dealCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();

                }
            });

            // Submit handler. Each check shows one alert for the first field that fails and stops
            // there. The order is title, category, author name, MCQ count, price, tournament
            // count, subscription days, about course, about author. A field that holds only spaces
            // counts as empty because the text is trimmed before the length check.
            tv_create_learning_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Until the category response fills the spinner, getSelectedItem() is null.
                    // That case is treated like the placeholder, so submitting is refused with the
                    // category alert.
                    String selectedCategory=sp_categories.getSelectedItem()==null ? "Select Exam Category" : sp_categories.getSelectedItem().toString();

                    if(et_title.getText().toString().trim().length() != 0) {

                        if(selectedCategory.equalsIgnoreCase("Select Exam Category")){

                            showpopvalidation("Please select Exam Category");

                        } else if(et_authorname.getText().toString().trim().length() != 0) {

                            if(et_total_mcq_offers.getText().toString().trim().length() != 0) {

                                if(et_price.getText().toString().trim().length() != 0) {

                                    if(et_total_no_tournaments.getText().toString().trim().length() != 0) {

                                        if(et_subscription_days.getText().toString().trim().length() != 0){
                                            if(et_about_course.getText().toString().trim().length() != 0){
                                                if(et_about_author.getText().toString().trim().length() != 0) {

                                                    // The dialog is dismissed before the values are
                                                    // read. The views still hold their text after
                                                    // dismissal, so the reads below still work.
                                                    dialog.dismiss();

                                                    // The values are read untrimmed. Only the validation
                                                    // above trims, so surrounding spaces reach the
                                                    // request. In the three count fields, text such as "
                                                    // 30" later makes Integer.parseInt throw in
                                                    // loadaddcourse.
                                                    String aboutAuthor = et_about_author.getText().toString();
                                                    String aboutCourse = et_about_course.getText().toString();
                                                    String authorName = et_authorname.getText().toString();
                                                    String courseTitle = et_title.getText().toString();
                                                    SharedPreferences pref = getContext().getSharedPreferences("Login", 0); // 0 - for private mode

                                                    // The creator and modifier are both the "Name"
                                                    // stored in the "Login" preferences, and both are
                                                    // empty when that key is absent. loadquizlist
                                                    // filters the list by the same value.
                                                    String createdBy = pref.getString("Name", "");
                                                    boolean forPublic = cb_public.isChecked();
                                                    String modifiedBy = pref.getString("Name", "");

                                                    String priceOfTheCourse = et_price.getText().toString();

                                                    boolean published = cb_publish.isChecked();
                                                    String subscriptionDuration = et_subscription_days.getText().toString();
                                                    String totalNumberOfMCQsOffered = et_total_mcq_offers.getText().toString();
                                                    String totalNumberOfTournaments = et_total_no_tournaments.getText().toString();

                                                    String exam_categories = selectedCategory;

                                                    // With an image, the add waits for the upload to
                                                    // finish and happens in its success callback.
                                                    // Without one, the course is added at once with an
                                                    // empty cover URL.
                                                    if (selecteduri != null) {

                                                        uploadfirebaseImage(selecteduri, aboutAuthor,aboutCourse,authorName,courseTitle,
                                                                createdBy,exam_categories,forPublic,modifiedBy,priceOfTheCourse,published,
                                                                subscriptionDuration,totalNumberOfMCQsOffered,totalNumberOfTournaments);

                                                    } else {
                                                        loadaddcourse(aboutAuthor,aboutCourse,authorName,courseTitle,
                                                                createdBy,exam_categories,forPublic,modifiedBy,priceOfTheCourse,published,
                                                                subscriptionDuration,totalNumberOfMCQsOffered,totalNumberOfTournaments,"");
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

            // The category request is asynchronous, so the dialog can show with an empty spinner
            // until the response sets its adapter.
            loadproductlist(sp_categories);

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uploads the picked cover image to Firebase Storage at "images/<random UUID>" while a
     * progress dialog shows the percentage sent. Only on success does it call loadaddcourse,
     * passing through every form value plus the download URL built from that UUID. On failure the
     * progress dialog closes, an alert appears and no course request is sent. The selecteduri
     * parameter hides the field of the same name.
     */
    private void uploadfirebaseImage(Uri selecteduri, final String aboutAuthor, final String aboutCourse,
                                     final String authorName, final String courseTitle,
                                     final String createdBy, final String exam_categories, final boolean forPublic,
                                     final String modifiedBy, final String priceOfTheCourse, final boolean published,
                                     final String subscriptionDuration, final String totalNumberOfMCQsOffered,
                                     final String totalNumberOfTournaments) {

        if (selecteduri != null) {

            final ProgressDialog dialog = new ProgressDialog(getContext());
            dialog.setTitle("Uploading...");
            dialog.show();

            storage = FirebaseStorage.getInstance();
            storageReference = storage.getReference();
            // A fresh random UUID per upload gives each image its own object name, so a new upload
            // does not overwrite another course's cover.
            final String uuid=UUID.randomUUID().toString();
            StorageReference ref = storageReference.child("images/"+ uuid);
            ref.putFile(selecteduri)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                            dialog.dismiss();
                            String path = taskSnapshot.getMetadata().getPath();
                            System.out.println(uuid);
                            // The URL is built from the same UUID as the object name. %2F is the
                            // encoded "/" between "images" and the UUID, because the object path
                            // goes into a single URL path segment.
                            String downloadurl="https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/images%2F"+uuid+"?alt=media";

                            loadaddcourse(aboutAuthor,aboutCourse,authorName,courseTitle,
                                    createdBy,exam_categories,forPublic,modifiedBy,priceOfTheCourse,published,
                                    subscriptionDuration,totalNumberOfMCQsOffered,totalNumberOfTournaments,downloadurl);

                        }
                    })

                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            // The form dialog was already dismissed on submit, so after this alert
                            // the user has to reopen the popup and fill the form again.
                            showpopvalidation("Image upload failed, course was not created. Please try again.");
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            // Worked example: 512 of 2048 bytes gives 100.0 * 512 / 2048 = 25.0,
                            // shown as "Uploaded 25%". With both counts at 0, the double division
                            // gives NaN, which the int cast turns into 0.
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                            dialog.setMessage("Uploaded " + (int) progress + "%");
                        }
                    });
        }
    }

    //Runtime permission

    public boolean CheckingPermissionIsEnabledOrNot() {

        // Returns true only when all four permissions are granted, so a single denied permission
        // sends the caller to RequestMultiplePermission.
        int FirstPermissionResult = ContextCompat.checkSelfPermission(getContext(), WRITE_EXTERNAL_STORAGE);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(getContext(), CAMERA);
        int ThirdPermissionResult = ContextCompat.checkSelfPermission(getContext(), READ_EXTERNAL_STORAGE);
        int forthPermissionResult = ContextCompat.checkSelfPermission(getContext(), RECORD_AUDIO);
        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED && SecondPermissionResult == PackageManager.PERMISSION_GRANTED && ThirdPermissionResult == PackageManager.PERMISSION_GRANTED && forthPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the same four permissions that CheckingPermissionIsEnabledOrNot checks, in this
     * order. The result array in onRequestPermissionsResult follows this order: index 0 is write
     * storage and index 1 is camera.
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
     * Handles the answer to RequestMultiplePermission. When the needed results are granted, it
     * opens the gallery with pendingImageRequest, so the picked image goes to whichever popup
     * asked. Other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int RC, String per[], int[] PResult) {

        switch (RC) {

            case RequestPermissionCode:

                // The platform can return an empty result array when the request is interrupted.
                // That case opens nothing.
                if (PResult.length > 0) {

                    // From Android 13 the storage permissions are always denied; the picker needs none of them
                    boolean CameraPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || PResult[0] == PackageManager.PERMISSION_GRANTED;

                    // By the order of the request array, index 1 holds the CAMERA result. Together
                    // with the line above, the picker opens when index 0 (write storage) is
                    // granted or the device runs API 33 or later, and index 1 is granted. The last
                    // two results are not looked at.
                    boolean ExternalStoragePermission = PResult[1] == PackageManager.PERMISSION_GRANTED;

                    if (CameraPermission && ExternalStoragePermission) {

                            Intent openGalleryIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(openGalleryIntent, pendingImageRequest);

                    }
                }

                break;
        }
    }

    /**
     * Receives the gallery pick. A cancelled pick (not RESULT_OK) leaves the stored URI unchanged.
     * A null data intent makes getData() throw inside the try, and that exception is only printed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code decides which URI field takes the pick. The preview goes into
        // iv_cover_image in either case, and that view belongs to the popup opened last.
        if(requestCode==SELECT_IMAGE) {
            if (resultCode == RESULT_OK) {

                try {
                    selecteduri=data.getData();
                    Glide.with(getContext())
                            .load(selecteduri)
                            .into(iv_cover_image);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if(requestCode==SELECT_UPDATE_IMAGE) {
            if (resultCode == RESULT_OK) {

                try {
                    selectedupdateuri=data.getData();
                    Glide.with(getContext())
                            .load(selectedupdateuri)
                            .into(iv_cover_image);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * Shows a one-button alert with the given text. It cannot be cancelled, so only OK closes it.
     * Any exception while building or showing it is printed and swallowed, so a failed alert does
     * not reach the caller.
     */
    private void showpopvalidation(String text) {
        try{

            new iOSDialogBuilder(getContext())
                    .setTitle("Alert")
                    .setSubtitle(text)
                    .setCancelable(false)
                    .setPositiveListener("OK", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build().show();

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Builds the JSON body for a new course and posts it to the add endpoint. On success it clears
     * selecteduri and the list, then reloads the list so the new course shows. On a network or
     * server error it stops the refresh indicator and shows an alert. The counts go out as JSON
     * integers and the other text fields as strings.
     */
    private void loadaddcourse(String aboutAuthor, String aboutCourse, String authorName,
                               String courseTitle, String createdBy, String exam_categories,
                               boolean forPublic, String modifiedBy, String priceOfTheCourse,
                               boolean published, String subscriptionDuration,
                               String totalNumberOfMCQsOffered, String totalNumberOfTournaments,
                               String coverImageUrl) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("aboutAuthor", aboutAuthor);
            jsonObject.put("aboutCourse", aboutCourse);

            jsonObject.put("authorName", authorName);
            // The body carries every course key. Values this client does not choose (pin 0, blank
            // id, blank dates) are sent as fixed placeholders.
            jsonObject.put("coursePin", 0);
            jsonObject.put("courseTitle", courseTitle);
            jsonObject.put("coverImage",coverImageUrl);
            jsonObject.put("createdBy", createdBy);
            jsonObject.put("createdDate", "");
            jsonObject.put("examCategory", exam_categories);
            jsonObject.put("forPublic", forPublic);
            jsonObject.put("id", "");
            jsonObject.put("modifiedBy", modifiedBy);
            jsonObject.put("modifiedDate", "");
            jsonObject.put("priceOfTheCourse", priceOfTheCourse);
            jsonObject.put("published", published);
            // A non-numeric or out-of-int-range value throws NumberFormatException here. The outer
            // catch prints it and no request is sent. By then the form dialog is closed and any
            // image is already uploaded, and no alert is shown.
            jsonObject.put("subscriptionDuration", Integer.parseInt(subscriptionDuration));
            jsonObject.put("totalNumberOfMCQsOffered", Integer.parseInt(totalNumberOfMCQsOffered));
            jsonObject.put("totalNumberOfTournaments", Integer.parseInt(totalNumberOfTournaments));

            String REGISTER_URL = "https://quiz-api.example/quizCourse/add";

            // Volley's JsonObjectRequest sends a POST when given a non-null body, with the JSON
            // object as the request body.
            JsonObjectRequest stringRequest = new JsonObjectRequest(REGISTER_URL, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {
                                // Resets only after the server accepts the course, so the next
                                // create dialog starts with no image.
                                selecteduri=null;
                                if (adapter != null) {
                                    adapter.clear();
                                }
                                loadquizlist();

                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }

                        }
                    },


                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            // The refresh indicator is not turned on by the add itself, so this
                            // only clears one left on by an earlier list load.
                            swipeContainer.setRefreshing(false);
                            showpopvalidation("Course could not be created. Please try again.");
                        }
                    }
            ) {
                // Declares that both the request and the expected response are JSON.
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/json");
                    params.put("Accept", "application/json");
                    return params;
                }

            };
            int socketTimeout = 1000 * 100;// 100 seconds
            // 1000 * 100 = 100000 ms per attempt with 0 retries, so Volley sends the add only once
            // and a timed-out attempt is not sent again.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
            stringRequest.setRetryPolicy(policy);
            VolleySingleton.getInstance().getRequestQueue().add(stringRequest);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches all exam categories and installs them in the given spinner, with the placeholder
     * first. The spinner then starts on the placeholder, and the submit checks refuse it. A parse
     * error leaves the spinner as it was. A network error only stops the refresh indicator.
     */
    private void loadproductlist(Spinner sp_categories) {
        try {

            JSONObject jsonObject = new JSONObject();
            String REGISTER_URL = "https://quiz-api.example/examCategory/getAll";

            // The empty JSONObject is non-null, so Volley still sends this as a POST with "{}" as
            // the body.
            JsonObjectRequest stringRequest = new JsonObjectRequest(REGISTER_URL, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {

                                // Clearing first keeps repeated calls (one per opened popup) from
                                // piling up duplicate names. The placeholder goes back at index 0.
                                categorylist.clear();
                                categorylist.add("Select Exam Category");

                                // Only categoryName is kept. The spinner, and therefore each saved
                                // course, works with the category name, not its id.
                                JSONArray record = jsonObject.getJSONArray("examCategoryList");

                                for (int i = 0; i < record.length(); i++) {
                                    JSONObject jresponse = record.getJSONObject(i);

                                    String id = jresponse.getString("id");

                                    String categoryName = jresponse.getString("categoryName");

                                    categorylist.add(categoryName);

                                }

                                // A new adapter is built on each response. Setting it resets the
                                // spinner's selection to position 0, the placeholder.
                                CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(getContext(), categorylist);

                                sp_categories.setAdapter(adapter);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    },


                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();

                            swipeContainer.setRefreshing(false);

                        }
                    }
            ) {
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/json");
                    params.put("Accept", "application/json");
                    return params;
                }

            };
            int socketTimeout = 1000 * 100;// 100 seconds
            // 100000 ms per attempt with 1 retry and a backoff multiplier of 1.0, so the retry
            // also waits up to 100 s, which gives about 200 s in total before the error listener
            // runs.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            stringRequest.setRetryPolicy(policy);
            VolleySingleton.getInstance().getRequestQueue().add(stringRequest);
        } catch(Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Spinner adapter over a list of category names. Each call builds a new black TextView instead
     * of reusing convertView. The closed spinner shows the name centred at size 16, and dropdown
     * rows show it vertically centred at size 18. The stored activity field is not used for the
     * views; they take the fragment's getContext().
     */
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

        private final Context activity;
        private List<String> asr;

        public CustomSpinnerAdapter(Context context, List<String> asr) {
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
            // Ids are simply positions, so they change if the list order changes.
            return (long)i;
        }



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
     * Loads the courses whose createdBy matches the stored login name and shows them in the
     * RecyclerView. It turns the refresh indicator on before sending, and either callback turns it
     * off. On success it rebuilds examlist from "courseList" and installs a new ProductAdapter. A
     * missing key in any course throws JSONException, which ends the loop and skips installing a
     * new adapter.
     */
    public void loadquizlist() {

        try {

            JSONObject jsonObject = new JSONObject();

            SharedPreferences pref = getContext().getSharedPreferences("Login", 0); // 0 - for private mode

            String Name = pref.getString("Name", "");

            // The server filters by this name. An absent "Name" preference sends an empty string.
            jsonObject.put("createdBy",Name);
            String REGISTER_URL = "https://quiz-api.example/quizCourse/getCourseByCreator";

            // Turned on here so that a load started from creation, add or update shows the
            // indicator just like a pull-to-refresh.
            swipeContainer.setRefreshing(true);

            JsonObjectRequest stringRequest = new JsonObjectRequest(REGISTER_URL, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {

                            swipeContainer.setRefreshing(false);
                            try {
                                JSONArray record = jsonObject.getJSONArray("courseList");
                                examlist.clear();

                                for (int i = 0; i < record.length(); i++) {

                                    JSONObject jresponse = record.getJSONObject(i);

                                    String id = jresponse.getString("id");
                                    String courseTitle = jresponse.getString("courseTitle");
                                    String examCategory = jresponse.getString("examCategory");
                                    String coverImage = jresponse.getString("coverImage");
                                    String aboutCourse = jresponse.getString("aboutCourse");
                                    String authorName = jresponse.getString("authorName");
                                    String aboutAuthor = jresponse.getString("aboutAuthor");
                                    String totalNumberOfMCQsOffered = jresponse.getString("totalNumberOfMCQsOffered");
                                    String priceOfTheCourse = jresponse.getString("priceOfTheCourse");
                                    String subscriptionDuration = jresponse.getString("subscriptionDuration");
                                    String totalNumberOfTournaments = jresponse.getString("totalNumberOfTournaments");
                                    String coursePin = jresponse.getString("coursePin");
                                    String published = jresponse.getString("published");
                                    String forPublic = jresponse.getString("forPublic");
                                    String createdBy = jresponse.getString("createdBy");
                                    String createdDate = jresponse.getString("createdDate");
                                    String modifiedBy = jresponse.getString("modifiedBy");
                                    String modifiedDate = jresponse.getString("modifiedDate");

                                    // Android's org.json getString turns a JSON null into the text
                                    // "null". Here that text is replaced with an empty string for
                                    // the modified date only; the other fields keep it.
                                    if (modifiedDate.equalsIgnoreCase("null")) {
                                        modifiedDate = "";
                                    }



                                    // The whole course object is kept as JSON text in jobject. The
                                    // edit popup and the chapter screen parse it again for values
                                    // not held in fields, such as id, counts and flags.
                                    ProductGetter getter = new ProductGetter(courseTitle, examCategory, coverImage, authorName, priceOfTheCourse,jresponse.toString(),createdDate,modifiedDate);


                                    examlist.add(getter);


                                }

                                // A new adapter over the same examlist list is installed on each
                                // load. The adapter field then points at it, so the next clear()
                                // empties this list.
                                adapter = new ProductAdapter(getContext(), examlist);

                                adapter.notifyDataSetChanged();
                                rv_exams_list.setAdapter(adapter);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    },


                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();

                            swipeContainer.setRefreshing(false);
                        }
                    }
            ) {

                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/json");
                    params.put("Accept", "application/json");
                    return params;
                }

            };
            int socketTimeout = 1000 * 100;// 100 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            stringRequest.setRetryPolicy(policy);
            VolleySingleton.getInstance().getRequestQueue().add(stringRequest);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    //Product Adapter//

    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder>{

        private static final String TAG = "RecyclerViewAdapter";
        /**
         * The initial empty list is replaced by the one given to the constructor. Rows are drawn
         * from that shared list, and clear() empties it.
         */
        private List<ProductGetter> categorylist = new ArrayList<>();
        private Context mContext;
        /**
         * A separate copy of the rows taken at construction. Clearing the adapter does not empty
         * it.
         */
        List<ProductGetter> arraylist;

        public ProductAdapter(Context context, List<ProductGetter> categorylist) {
            this.categorylist = categorylist;
            mContext = context;
            arraylist = new ArrayList<ProductGetter>();
            this.arraylist.addAll(categorylist);
            // Stable ids here are the row positions returned by getItemId.
            this.setHasStableIds(true);
        }

        @NonNull
        @Override
        public ProductAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_course_list_adapter,parent,false);
            ProductAdapter.ViewHolder viewHolder = new ProductAdapter.ViewHolder(view);
            return viewHolder;
        }

        /**
         * Empties the shared list and redraws the rows. Because that list is the fragment's
         * examlist, the fragment's data goes with it until the next load refills it.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder( ProductAdapter.ViewHolder viewHolder, int i) {


            // Only the title is shown. The click handlers capture this row's record, so each row
            // acts on its own course.
            final ProductGetter records=categorylist.get(i);

            viewHolder.tv_course_name.setText(records.getCourseTitle());

            viewHolder.cv_create_chapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the chapter editor for this course. The category extras both carry the
                    // category name the course was saved with. The course id is read back from the
                    // stored course JSON.
                    Intent intent = new Intent(getContext(), CreateQuizChapters.class);
                    intent.putExtra("CourseName", records.getCourseTitle());
                    intent.putExtra("examCategoryid", records.getExamCategory());
                    intent.putExtra("examCategoryname", records.getExamCategory());
                    try {
                        // If the stored JSON cannot be parsed or has no "id", the exception is
                        // printed and the activity still starts, without a CourseID extra.
                        intent.putExtra("CourseID", new JSONObject(records.getJobject()).getString("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                }
            });

            viewHolder.cv_chapter_dit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the edit form filled from this row's stored course JSON.
                    loadupdatecoursepopup(records);
                }
            });

        }



        @Override
        public int getItemCount() {
            return categorylist.size();
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Each position is its own view type. RecyclerView therefore only reuses a holder for the
         * same position, and every row gets its own inflated view.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }


        /**
         * Holds the row's two action areas (create chapter and edit) and the course title, looked
         * up once per inflated row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            LinearLayout cv_create_chapter,cv_chapter_dit;

            TextView tv_course_name;


            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                cv_create_chapter=itemView.findViewById(R.id.cv_create_chapter);

                cv_chapter_dit=itemView.findViewById(R.id.cv_chapter_dit);

                tv_course_name=itemView.findViewById(R.id.tv_course_name);

            }
        }
    }

    /**
     * One course row. It holds the fields the list shows plus the full course JSON text (jobject),
     * from which the other screens read whatever these fields do not hold.
     */
    class ProductGetter {

        String courseTitle;

        String examCategory;

        String coverImage;

        String authorName;

        String priceOfTheCourse;



        /**
         * jobject is the course's full JSON as text. createdDate and modifiedDate come from the
         * server, and modifiedDate is blank when the server sent null.
         */
        String jobject, createdDate,modifiedDate;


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

        public ProductGetter(String courseTitle, String examCategory, String coverImage, String authorName,
                             String priceOfTheCourse,String jobject, String createdDate, String modifiedDate) {
            this.courseTitle = courseTitle;
            this.examCategory = examCategory;
            this.coverImage = coverImage;
            this.authorName = authorName;
            this.priceOfTheCourse = priceOfTheCourse;
            this.jobject=jobject;
            this.createdDate=createdDate;
            this.modifiedDate=modifiedDate;

        }
    }

    /**
     * Builds the same form as the create popup, filled from the course's stored JSON. On submit it
     * sends an update for that course id. If a new image was picked, the image is uploaded first
     * and the update is sent from the upload callback; otherwise the update reuses the course's
     * current cover URL. A JSON parse error or a missing key while filling the form lands in the
     * outer catch, and the dialog is not shown.
     */
    private void loadupdatecoursepopup(ProductGetter records) {
        try{
            // Clears any image left from an earlier edit and points a later permission grant at
            // the update request code.
            selectedupdateuri=null;
            pendingImageRequest=SELECT_UPDATE_IMAGE;
            final Dialog dialog = new Dialog(getContext(),R.style.CustomAlertDialog1);
            final Window window = dialog.getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }

            dialog.setContentView(R.layout.create_course_popup);


            TextView llTitle= dialog.findViewById(R.id.llTitle);

            TextInputEditText et_title=dialog.findViewById(R.id.et_title);
            TextInputEditText et_authorname=dialog.findViewById(R.id.et_authorname);
            TextInputEditText et_total_mcq_offers=dialog.findViewById(R.id.et_total_mcq_offers);
            TextInputEditText et_price=dialog.findViewById(R.id.et_price);
            TextInputEditText et_total_no_tournaments=dialog.findViewById(R.id.et_total_no_tournaments);
            TextInputEditText et_subscription_days=dialog.findViewById(R.id.et_subscription_days);

            EditText et_about_course=dialog.findViewById(R.id.et_about_course);
            EditText et_about_author=dialog.findViewById(R.id.et_about_author);

            CheckBox cb_publish=dialog.findViewById(R.id.cb_publish);
            CheckBox cb_public=dialog.findViewById(R.id.cb_public);

            TextView tv_create_learning_content=dialog.findViewById(R.id.tv_create_learning_content);

            Spinner sp_categories=dialog.findViewById(R.id.sp_categories);

            ImageView iv_dealCancel = dialog.findViewById(R.id.ivdealCancel);


            LinearLayout ll_cover_image=dialog.findViewById(R.id.ll_cover_image);

            iv_cover_image=dialog.findViewById(R.id.iv_cover_image);

            // Parses the stored course again to read values ProductGetter does not hold as fields:
            // id, the counts, the text blocks and the two flags.
            JSONObject jobject=new JSONObject(records.getJobject());

            et_title.setText(jobject.getString("courseTitle"));
            et_authorname.setText(jobject.getString("authorName"));
            et_total_mcq_offers.setText(jobject.getString("totalNumberOfMCQsOffered"));
            et_price.setText(jobject.getString("priceOfTheCourse"));
            et_total_no_tournaments.setText(jobject.getString("totalNumberOfTournaments"));
            et_subscription_days.setText(jobject.getString("subscriptionDuration"));
            et_about_course.setText(jobject.getString("aboutCourse"));
            et_about_author.setText(jobject.getString("aboutAuthor"));

            String id=jobject.getString("id");

            // The flags are read as text and match only "true" in any case. Any other value,
            // including "null", leaves its checkbox untouched.
            boolean isPublished=jobject.getString("published").equalsIgnoreCase("true");

            if(isPublished){
                cb_publish.setChecked(true);
            }

            boolean isPublic=jobject.getString("forPublic").equalsIgnoreCase("true");

            if(isPublic){
                cb_public.setChecked(true);
            }

            String coverimage=jobject.getString("coverImage");

            // Only a non-empty stored URL is loaded. With an empty one, the popup shows whatever
            // the cover view starts with.
            if(coverimage.length() != 0){
                Glide.with(getContext())
                        .load(coverimage)
                        .into(iv_cover_image);
            }


            ll_cover_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                            Intent openGalleryIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // The pick returns with SELECT_UPDATE_IMAGE, so onActivityResult
                            // stores it in selectedupdateuri and not in the create popup's field.
                            startActivityForResult(openGalleryIntent, SELECT_UPDATE_IMAGE);

                        } else {
                            if(CheckingPermissionIsEnabledOrNot()){

                                Intent openGalleryIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(openGalleryIntent, SELECT_UPDATE_IMAGE);

                            } else {
                                RequestMultiplePermission();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            iv_dealCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();

                }
            });

            tv_create_learning_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The same check order as the create form. The category list is rebuilt with
                    // the placeholder selected, so an update also needs a category picked in this
                    // dialog.
                    String selectedCategory=sp_categories.getSelectedItem()==null ? "Select Exam Category" : sp_categories.getSelectedItem().toString();

                    if(et_title.getText().toString().trim().length() != 0) {

                        if(selectedCategory.equalsIgnoreCase("Select Exam Category")){

                            showpopvalidation("Please select Exam Category");

                        } else if(et_authorname.getText().toString().trim().length() != 0) {

                            if(et_total_mcq_offers.getText().toString().trim().length() != 0) {

                                if(et_price.getText().toString().trim().length() != 0) {

                                    if(et_total_no_tournaments.getText().toString().trim().length() != 0) {

                                        if(et_subscription_days.getText().toString().trim().length() != 0){
                                            if(et_about_course.getText().toString().trim().length() != 0){
                                                if(et_about_author.getText().toString().trim().length() != 0) {

                                                    dialog.dismiss();

                                                    String aboutAuthor = et_about_author.getText().toString();
                                                    String aboutCourse = et_about_course.getText().toString();
                                                    String authorName = et_authorname.getText().toString();
                                                    String courseTitle = et_title.getText().toString();
                                                    SharedPreferences pref = getContext().getSharedPreferences("Login", 0); // 0 - for private mode

                                                    String createdBy = pref.getString("Name", "");
                                                    boolean forPublic = cb_public.isChecked();
                                                    String modifiedBy = pref.getString("Name", "");

                                                    String priceOfTheCourse = et_price.getText().toString();

                                                    boolean published = cb_publish.isChecked();
                                                    String subscriptionDuration = et_subscription_days.getText().toString();
                                                    String totalNumberOfMCQsOffered = et_total_mcq_offers.getText().toString();
                                                    String totalNumberOfTournaments = et_total_no_tournaments.getText().toString();

                                                    String exam_categories = selectedCategory;

                                                    // A newly picked image is uploaded first, and the
                                                    // update carries the new URL. Otherwise the existing
                                                    // cover is reused.
                                                    if (selectedupdateuri != null) {

                                                        uploadupdatefirebaseImage(selectedupdateuri, aboutAuthor,aboutCourse,authorName,courseTitle,
                                                                createdBy,exam_categories,forPublic,modifiedBy,priceOfTheCourse,published,
                                                                subscriptionDuration,totalNumberOfMCQsOffered,totalNumberOfTournaments,id);

                                                    } else {

                                                        // Both paths give the stored cover URL or an empty
                                                        // string, so a course with no cover stays without
                                                        // one.
                                                        String imageurl="";

                                                        if(records.getCoverImage().length() !=0){

                                                            imageurl=records.getCoverImage();
                                                        }

                                                        loadupdatecourse(aboutAuthor,aboutCourse,authorName,courseTitle,
                                                                createdBy,exam_categories,forPublic,modifiedBy,priceOfTheCourse,published,
                                                                subscriptionDuration,totalNumberOfMCQsOffered,totalNumberOfTournaments,imageurl,id);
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
     * Posts the full course, including its id, to the update endpoint, with the same body shape
     * and integer parsing as loadaddcourse. On success it clears selectedupdateuri and the list,
     * then reloads. On error it only stops the refresh indicator and shows no alert. Invalid count
     * text throws before sending and is only printed.
     */
    private void loadupdatecourse(String aboutAuthor, String aboutCourse, String authorName, String courseTitle,
                                  String createdBy, String exam_categories, boolean forPublic,
                                  String modifiedBy, String priceOfTheCourse, boolean published,
                                  String subscriptionDuration, String totalNumberOfMCQsOffered,
                                  String totalNumberOfTournaments, String downloadurl, String id) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("aboutAuthor", aboutAuthor);
            jsonObject.put("aboutCourse", aboutCourse);

            jsonObject.put("authorName", authorName);
            jsonObject.put("coursePin", 0);
            jsonObject.put("courseTitle", courseTitle);
            jsonObject.put("coverImage",downloadurl);
            jsonObject.put("createdBy", createdBy);
            jsonObject.put("createdDate", "");
            jsonObject.put("examCategory", exam_categories);
            jsonObject.put("forPublic", forPublic);
            // The course id taken from the stored JSON is what tells the server which course to
            // replace. The add request sends it blank.
            jsonObject.put("id", id);
            jsonObject.put("modifiedBy", modifiedBy);
            jsonObject.put("modifiedDate", "");
            jsonObject.put("priceOfTheCourse", priceOfTheCourse);
            jsonObject.put("published", published);
            jsonObject.put("subscriptionDuration", Integer.parseInt(subscriptionDuration));
            jsonObject.put("totalNumberOfMCQsOffered", Integer.parseInt(totalNumberOfMCQsOffered));
            jsonObject.put("totalNumberOfTournaments", Integer.parseInt(totalNumberOfTournaments));

            String REGISTER_URL = "https://quiz-api.example/quizCourse/update";

            JsonObjectRequest stringRequest = new JsonObjectRequest(REGISTER_URL, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {
                                selectedupdateuri=null;
                                if (adapter != null) {
                                    adapter.clear();
                                }
                                loadquizlist();

                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }

                        }
                    },


                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            swipeContainer.setRefreshing(false);
                        }
                    }
            ) {
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/json");
                    params.put("Accept", "application/json");
                    return params;
                }

            };
            int socketTimeout = 1000 * 100;// 100 seconds
            // 100000 ms per attempt with 1 retry, so a timed-out update can reach the server
            // twice.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            stringRequest.setRetryPolicy(policy);
            VolleySingleton.getInstance().getRequestQueue().add(stringRequest);
        } catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Uploads the newly picked cover to Firebase Storage under a fresh random UUID, then calls
     * loadupdatecourse with the built download URL and the course id. On failure no update is sent
     * and an alert appears. The earlier cover object is left where it is. The selectedupdateuri
     * parameter hides the field of the same name.
     */
    private void uploadupdatefirebaseImage(Uri selectedupdateuri, final String aboutAuthor, final String aboutCourse,
                                           final String authorName, final String courseTitle, final String createdBy,
                                           final String exam_categories, final boolean forPublic,
                                           final String modifiedBy, final String priceOfTheCourse,
                                           final boolean published, final String subscriptionDuration,
                                           final String totalNumberOfMCQsOffered,
                                           final String totalNumberOfTournaments, final String id) {

        if (selectedupdateuri != null) {

            final ProgressDialog dialog = new ProgressDialog(getContext());
            dialog.setTitle("Uploading...");
            dialog.show();

            storage = FirebaseStorage.getInstance();
            storageReference = storage.getReference();
            // A new UUID gives the new cover its own object, separate from the one the course
            // pointed to before.
            final String uuid=UUID.randomUUID().toString();
            StorageReference ref = storageReference.child("images/"+ uuid);
            ref.putFile(selectedupdateuri)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                            dialog.dismiss();
                            String path = taskSnapshot.getMetadata().getPath();
                            System.out.println(uuid);
                            String downloadurl="https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/images%2F"+uuid+"?alt=media";

                            loadupdatecourse(aboutAuthor,aboutCourse,authorName,courseTitle,
                                    createdBy,exam_categories,forPublic,modifiedBy,priceOfTheCourse,published,
                                    subscriptionDuration,totalNumberOfMCQsOffered,totalNumberOfTournaments,downloadurl, id);
                        }
                    })

                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            // The edit dialog closed on submit, so the user has to reopen it and
                            // enter the changes again.
                            showpopvalidation("Image upload failed, course was not updated. Please try again.");
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            // The same percentage as the create upload: for example, 1536 of 2048
                            // bytes gives 75.0, shown as "Uploaded 75%".
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                            dialog.setMessage("Uploaded " + (int) progress + "%");
                        }
                    });
        }
    }
}
