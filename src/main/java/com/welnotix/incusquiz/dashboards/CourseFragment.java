/*
 * Lists the quiz courses made by the signed-in user and lets them create or edit a course in a
 * full-screen popup form. The list comes from a POST that sends the name stored under "Name" in
 * the "Login" preferences. Each row keeps its whole course JSON as a string, so the edit popup can
 * prefill from it. Both popups follow one path: pick an optional cover image with the system
 * picker (asking for permissions first on Android 6+), validate the fields in a fixed order,
 * upload the image to Firebase Storage if one was picked, post the course, then reload the list.
 * Shared fields carry state between these steps: the picked image URIs, the cover ImageView of the
 * last popup opened, and the request code to use once permissions come back.
 */
package com.welnotix.incusquiz.dashboards;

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

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_OK;

/**
 * Reads preferences and builds its views and dialogs through getContext(), so its loaders and
 * popups only work while the fragment is attached.
 */
public class CourseFragment extends Fragment {

    /**
     * Inflated root of the list screen, returned from onCreateView.
     */
    View roottview;
    RecyclerView rv_exams_list;

    /**
     * Category names for the spinner. Once loadproductlist has filled it, index 0 is the prompt
     * entry "Select Exam Category". Both popups reuse this list, so each fill clears it first.
     */
    ArrayList<String> categorylist;
    /**
     * Courses shown in the list. Each adapter is built over this same list object, so
     * ProductAdapter.clear() empties it too.
     */
    ArrayList<ProductGetter> examlist;
    ProductAdapter adapter;
    String examcategory;

    Activity activity;

    SwipeRefreshLayout swipeContainer;
    FloatingActionButton btn_add_course;
    /**
     * Image picked in the create popup. Null means no cover, and the create flow then sends an
     * empty coverImage. It is reset when the create popup opens and after a course is added.
     */
    Uri selecteduri = null;

    /**
     * Image picked in the edit popup. Null keeps the course's current cover URL. It is reset when
     * the edit popup opens and after an update succeeds.
     */
    Uri selectedupdateuri = null;

    /**
     * Request code for picks made from the create popup; onActivityResult uses it to store the
     * result in selecteduri.
     */
    private static final int SELECT_IMAGE = 123;

    /**
     * Request code for picks made from the edit popup; onActivityResult uses it to store the
     * result in selectedupdateuri.
     */
    private static final int SELECT_UPDATE_IMAGE = 128;

    /**
     * Request code for starting the picker after a permission prompt, because
     * onRequestPermissionsResult cannot tell which popup asked. Each popup sets it just before
     * requesting permissions.
     */
    int pendingImageRequest = SELECT_IMAGE;

    /**
     * Both upload methods reassign these before each upload.
     */
    FirebaseStorage storage;
    StorageReference storageReference;

    public CourseFragment() {
        // Required empty public constructor
    }

    /**
     * Cover preview of the popup opened most recently. Both popups assign it and onActivityResult
     * loads picked images into it, so opening a second popup moves previews there.
     */
    ImageView iv_cover_image;


    /**
     * Keeps the given Activity in the activity field.
     */
    public CourseFragment(Activity activity) {
        this.activity=activity;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Sets up the vertical list and pull-to-refresh, starts the first load, and wires the add
     * button. The lists are created fresh here, so a recreated view stays empty until loadquizlist
     * answers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        roottview=inflater.inflate(R.layout.create_list_layout, container, false);

        rv_exams_list=(RecyclerView)roottview.findViewById(R.id.rv_exams_list);
        swipeContainer = (SwipeRefreshLayout) roottview.findViewById(R.id.swipeContainer);
        btn_add_course=(FloatingActionButton)roottview.findViewById(R.id.btn_add_course);

        categorylist=new ArrayList<>();
        examlist=new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rv_exams_list.setLayoutManager(layoutManager);

        // Clearing first empties examlist through the adapter, so old rows disappear while the
        // request runs. loadquizlist turns the spinner off in both its success path and its error
        // path.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if(adapter!=null) {
                    adapter.clear();
                }

                loadquizlist();

            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // First load when the view is built; it turns on the refresh indicator itself.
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
     * Builds the create form. On submit it either uploads the picked cover and then posts the
     * course, or posts it straight away with an empty cover. Any exception while building the
     * dialog is logged and the popup is not shown.
     */
    private void loadcreatecoursepopup() {

        try{
            // Clears any pick left over from an earlier popup, so a new course starts with no
            // cover.
            selecteduri = null;

            Dialog dialog = new Dialog(getContext(),R.style.CustomAlertDialog1);

            // Lets the dialog draw under a transparent status bar. The colour call is only
            // available from API 21 (LOLLIPOP).
            Window window = dialog.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }

            dialog.setContentView(R.layout.create_course_popup);

            TextView llTitle = (TextView) dialog.findViewById(R.id.llTitle);

            TextInputEditText et_title = (TextInputEditText) dialog.findViewById(R.id.et_title);
            TextInputEditText et_authorname = (TextInputEditText) dialog.findViewById(R.id.et_authorname);
            TextInputEditText et_total_mcq_offers = (TextInputEditText) dialog.findViewById(R.id.et_total_mcq_offers);
            TextInputEditText et_price = (TextInputEditText) dialog.findViewById(R.id.et_price);
            TextInputEditText et_total_no_tournaments = (TextInputEditText) dialog.findViewById(R.id.et_total_no_tournaments);
            TextInputEditText et_subscription_days = (TextInputEditText) dialog.findViewById(R.id.et_subscription_days);

            EditText et_about_course = (EditText) dialog.findViewById(R.id.et_about_course);
            EditText et_about_author = (EditText) dialog.findViewById(R.id.et_about_author);

            CheckBox cb_publish = (CheckBox) dialog.findViewById(R.id.cb_publish);
            CheckBox cb_public = (CheckBox) dialog.findViewById(R.id.cb_public);

            TextView tvCreateLearningContent = (TextView) dialog.findViewById(R.id.tv_create_learning_content);

            Spinner sp_categories = (Spinner) dialog.findViewById(R.id.sp_categories);

            ImageView ivDealCancel= (ImageView) dialog.findViewById(R.id.ivdealCancel);

            LinearLayout ll_cover_image = (LinearLayout) dialog.findViewById(R.id.ll_cover_image);
            iv_cover_image = (ImageView) dialog.findViewById(R.id.iv_cover_image);

            // Before API 23 permissions are granted at install time, so the picker opens directly.
            // From API 23 it opens only if all four permissions checked by
            // CheckingPermissionIsEnabledOrNot are held. Otherwise SELECT_IMAGE is parked in
            // pendingImageRequest and onRequestPermissionsResult opens the picker.
            ll_cover_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try{

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                            Intent intent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(intent, SELECT_IMAGE);

                        }
                        else {
                            if (CheckingPermissionIsEnabledOrNot()) {

                                Intent intent = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                                startActivityForResult(intent, SELECT_IMAGE);

                            } else {

                                pendingImageRequest = SELECT_IMAGE;
                                RequestMultiplePermission();

                            }

                        }


                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }



                }
            });

            ivDealCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();

                }
            });

            tvCreateLearningContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A null selection, as before loadproductlist has answered, is treated like
                    // the prompt entry, so it fails the category check.
                    String examcategory = sp_categories.getSelectedItem() == null ? "Select Exam Category" : sp_categories.getSelectedItem().toString();

                    // The checks run top to bottom and stop at the first field that is empty after
                    // trimming, so each tap shows only one message. For example, a blank title
                    // with no category reports only the title.
                    if (et_title.getText().toString().trim().length()==0) {

                        showpopvalidation("Please enter Course Title");

                    }
                    else if (examcategory.equalsIgnoreCase("Select Exam Category")) {

                        showpopvalidation("Please select Exam Category");
                    }
                    else if (et_authorname.getText().toString().trim().length()==0) {
                        showpopvalidation("Please enter Author Name");
                    }
                    else if (et_total_mcq_offers.getText().toString().trim().length()==0) {
                        showpopvalidation("Please enter total no. of MCQs Offered");
                    }
                    else if (et_price.getText().toString().trim().length()==0) {
                        showpopvalidation("Please enter Price");
                    }
                    else if (et_total_no_tournaments.getText().toString().trim().length()==0) {
                        showpopvalidation("Please enter total no. of tournaments");
                    }
                    else if (et_subscription_days.getText().toString().trim().length()==0) {
                        showpopvalidation("Please enter subscription duration in days");
                    }
                    else if (et_about_course.getText().toString().trim().length()==0) {
                        showpopvalidation("Please enter about course");
                    }
                    else if (et_about_author.getText().toString().trim().length()==0) {
                        showpopvalidation("Please enter about author");
                    }
                    else {

                        // The popup closes before any network work, so later failures appear
                        // through showpopvalidation and the entered values are not kept.
                        dialog.dismiss();

                        String aboutauthor = et_about_author.getText().toString();
                        String aboutcourse = et_about_course.getText().toString();
                        String authorname = et_authorname.getText().toString();
                        String coursetitle = et_title.getText().toString();

                        // createdBy and modifiedBy both come from the stored login name; if no
                        // name is stored, both are empty strings.
                        SharedPreferences sharedPreferences = getContext().getSharedPreferences("Login", 0);
                        String createdBy = sharedPreferences.getString("Name", "");
                        boolean forPublic =  cb_public.isChecked();
                        String modifiedBy = sharedPreferences.getString("Name", "");
                        String priceOfTheCourse = et_price.getText().toString();
                        boolean published =  cb_publish.isChecked();
                        String subscriptionDuration = et_subscription_days.getText().toString();
                        String totalNumberOfMCQsOffered = et_total_mcq_offers.getText().toString();
                        String totalNumberOfTournaments = et_total_no_tournaments.getText().toString();


                        // With a picked image, the upload supplies the cover URL before the course
                        // is posted; without one, the course is posted at once.
                        if (selecteduri != null) {

                            uploadfirebaseImage(selecteduri,aboutauthor,aboutcourse,authorname,coursetitle,createdBy,
                                    examcategory,forPublic,modifiedBy,priceOfTheCourse,
                                    published,subscriptionDuration,totalNumberOfMCQsOffered,
                                    totalNumberOfTournaments);

                        }
                        else {

                            String coverImage="";

                            loadaddcourse(aboutauthor,aboutcourse,authorname,
                                    coursetitle,createdBy,examcategory,forPublic,modifiedBy,
                                    priceOfTheCourse,published,subscriptionDuration,totalNumberOfMCQsOffered,
                                    totalNumberOfTournaments,coverImage);

                        }

                    }

                }
            });

            // Fills the category spinner asynchronously; the spinner has no items until the
            // response arrives.
            loadproductlist(sp_categories);

            dialog.show();

        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uploads the picked file to Firebase Storage under images/ with a random name and shows
     * percent progress. On success it posts the course with a download URL built from that name.
     * On failure it closes the progress dialog, tells the user, and posts nothing.
     */
    private void uploadfirebaseImage(Uri filePath, String aboutauthor,String aboutcourse,
                                     String authorname,String coursetitle,String createdBy,
                                     String examcategory,boolean forPublic,String modifiedBy,
                                     String priceOfTheCourse,boolean published,
                                     String subscriptionDuration,String totalNumberOfMCQsOffered,
                                     String totalNumberOfTournaments) {

        if(filePath != null)
        {

            // Shown while uploading; every success and failure path closes it.
            final ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle("Uploading...");
            progressDialog.show();

            storage = FirebaseStorage.getInstance();
            storageReference = storage.getReference();

            // A random UUID as the object name keeps uploads from replacing each other under
            // images/.
            final String imageName = UUID.randomUUID().toString();
            StorageReference ref = storageReference.child("images/"+ imageName);

            ref.putFile(filePath)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                            progressDialog.dismiss();

                            String path = taskSnapshot.getMetadata().getPath();
                            System.out.println(imageName );
                            // The URL is built from the object name and not read back from
                            // Firebase. %2F is the encoded slash of "images/", and alt=media asks
                            // for the file's bytes instead of its metadata.
                            String coverImage = "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/images%2F"+imageName +"?alt=media";

                            loadaddcourse(aboutauthor,aboutcourse,authorname,coursetitle,createdBy,examcategory,forPublic,modifiedBy,priceOfTheCourse,
                                    published,subscriptionDuration,totalNumberOfMCQsOffered,
                                    totalNumberOfTournaments,coverImage);

                        }
                    })

                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            e.printStackTrace();

                            progressDialog.dismiss();

                            showpopvalidation("Cover image upload failed, the course was not created. Please try again");

                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>()
                    {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            // Example: 512 of 2048 bytes gives 25.0, shown as "Uploaded 25%". The
                            // int cast truncates, so 99.6 shows as 99.
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                            progressDialog.setMessage("Uploaded " + (int) progress + "%");
                        }
                    });
        }
    }

    /**
     * Marks this fragment's permission request; onRequestPermissionsResult ignores any other code.
     */
    public static final int RequestPermissionCode = 9;

    /**
     * True only when all four permissions are granted. For example, storage and camera granted but
     * RECORD_AUDIO denied gives false, and the caller then goes to RequestMultiplePermission.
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
     * Uses the fragment's own requestPermissions, so the answer comes back to this fragment's
     * onRequestPermissionsResult. The results follow this array's order: index 0 is
     * WRITE_EXTERNAL_STORAGE and index 1 is CAMERA.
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

    @Override
    public void onRequestPermissionsResult(int RC, String per[], int[] PResult) {

        switch (RC) {

            case RequestPermissionCode:

                // An interrupted request gives empty result arrays, and then nothing is opened.
                if (PResult.length > 0) {

                    // From Android 13 the storage permissions are always denied; the picker needs none of them
                    boolean StoragePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || PResult[0] == PackageManager.PERMISSION_GRANTED;
                    // Only the first two results decide. READ_EXTERNAL_STORAGE and RECORD_AUDIO
                    // are requested, but their answers are not read here.
                    boolean CameraPermission = PResult[1] == PackageManager.PERMISSION_GRANTED;

                    // If either check fails, no message is shown and the user has to tap the cover
                    // area again.
                    if (StoragePermission && CameraPermission) {

                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        // pendingImageRequest sends the result to the create branch or the edit
                        // branch of onActivityResult.
                        startActivityForResult( intent,  pendingImageRequest);

                    }

                }
                break;
        }
    }

    /**
     * Stores the picked content URI in the field that matches the request code and previews it in
     * iv_cover_image. A cancelled pick (result not OK) leaves the earlier choice as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SELECT_IMAGE) {
            if (resultCode == RESULT_OK) {

                try {

                    // A null result intent makes this throw; the catch logs it and the earlier
                    // pick stays.
                    selecteduri = data.getData();

                    Glide.with(getContext()).load(selecteduri).into(iv_cover_image);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        else if (requestCode == SELECT_UPDATE_IMAGE) {
            if(resultCode == RESULT_OK){
                try {
                    // Only the edit flow reads this field, so a pick here never changes the create
                    // popup's cover.
                    selectedupdateuri= data.getData();

                    Glide.with(getContext()).load(selectedupdateuri).into(iv_cover_image);

                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Shows msg in an alert that cannot be cancelled and whose one button closes it. It is used
     * for form validation and for network or upload failures.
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
                    })
                    .build().show();

        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts a new course as JSON. id, createdDate and modifiedDate are sent empty and coursePin as
     * 0. The three count fields are parsed to integers first. If one is not a whole number,
     * parseInt throws before the request is queued, and the catch only logs it, because the popup
     * is already closed.
     */
    private void loadaddcourse(String aboutauthor,String aboutcourse,String authorname,String coursetitle,String createdBy
                                ,String examcategory,boolean forPublic,String modifiedBy,String priceOfTheCourse,boolean published
                                ,String subscriptionDuration,String totalNumberOfMCQsOffered,
                                String totalNumberOfTournaments,String coverImage) {

        try {

            JSONObject jsonBody = new JSONObject();

            jsonBody.put("aboutAuthor", aboutauthor);
            jsonBody.put("aboutCourse", aboutcourse);
            jsonBody.put("authorName", authorname);
            jsonBody.put("coursePin", 0);
            jsonBody.put("courseTitle", coursetitle);

            jsonBody.put("coverImage", coverImage);
            jsonBody.put("createdBy", createdBy);

            jsonBody.put("createdDate", "");
            jsonBody.put("examCategory", examcategory);
            jsonBody.put("forPublic", forPublic);
            jsonBody.put("id","");
            jsonBody.put("modifiedBy", modifiedBy);
            jsonBody.put("modifiedDate", "");
            jsonBody.put("priceOfTheCourse", priceOfTheCourse);
            jsonBody.put("published", published);

            // For example, "30" becomes 30, but "30 " throws, because the validation trims only to
            // test for emptiness.
            jsonBody.put("subscriptionDuration", Integer.parseInt(subscriptionDuration));
            jsonBody.put("totalNumberOfMCQsOffered", Integer.parseInt(totalNumberOfMCQsOffered));
            jsonBody.put("totalNumberOfTournaments", Integer.parseInt(totalNumberOfTournaments));


            // On success the create pick is cleared and the list is emptied and reloaded, so the
            // new course appears with the others.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://api.quizhost.example/quizCourse/add", jsonBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {
                        selecteduri = null;

                        if(adapter!=null) {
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

                    // Stops any refresh indicator still showing, then tells the user the add
                    // failed.
                    swipeContainer.setRefreshing(false);

                    showpopvalidation("Course could not be created. Please try again");
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap headers = new HashMap();
                    // JSON both ways; the same headers are built for each request in this
                    // fragment.
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }

            };

            // 100000 ms is 100 seconds per attempt. With zero retries, Volley never sends a
            // timed-out add a second time.
            int socketTimeout = 100000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjectRequest.setRetryPolicy(policy);

            VolleySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);



        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Fetches all exam categories and binds them to the given spinner. It posts an empty JSON body
     * and appends the names from examCategoryList after the prompt entry. If the JSON cannot be
     * read, the spinner keeps the adapter it already had, which a new popup does not have.
     */
    private void loadproductlist(Spinner sp_categories) {


        try {

            JSONObject jsonBody = new JSONObject();

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://api.quizhost.example/examCategory/getAll", jsonBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {

                        // The list is shared between popups, so start it afresh each time
                        categorylist.clear();
                        // The prompt sits at position 0, so the spinner shows it first. The
                        // category checks compare against this exact text, ignoring case.
                        categorylist.add("Select Exam Category");

                        JSONArray jsonarray = response.getJSONArray("examCategoryList");
                        for (int i = 0; i < jsonarray.length(); i++) {

                            JSONObject jsonobject = jsonarray.getJSONObject(i);

                            String id = jsonobject.getString("id");
                            String categoryName = jsonobject.getString("categoryName");


                            categorylist.add(categoryName);

                        }

                        // The adapter wraps categorylist itself, not a copy, and a new adapter is
                        // set on each fill.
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

                    // Stops any refresh indicator still showing; the spinner is left empty with no
                    // message.
                    swipeContainer.setRefreshing(false);
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }

            };

            int socketTimeout = 100000;
            // 100 seconds per attempt, with Volley's default retry count, since reading categories
            // can safely be repeated.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjectRequest.setRetryPolicy(policy);

            VolleySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Spinner adapter over a list of names. It builds a new black TextView on every call: centred
     * and 16sp for the closed spinner, 18sp and vertically centred for the drop-down rows. Item
     * ids are the positions.
     */
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

        private final Context activity;
        private List<String> items;

        public CustomSpinnerAdapter(Context context, List<String> asr) {
            this.items = asr;
            activity = context;
        }

        @Override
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


        @Override
        public View getDropDownView(int position, View view, ViewGroup viewgroup) {

            // getContext() here is the enclosing fragment's method, because BaseAdapter has none.
            // The view passed in is not reused.
            TextView txt = new TextView(getContext());
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(18);
            txt.setGravity(Gravity.CENTER_VERTICAL);
            txt.setText(items.get(position));
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {

            TextView txt = new TextView(getContext());
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(16);

            txt.setText(items.get(i));
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }

    }

    /**
     * Posts the login name as createdBy and rebuilds the list from the response's courseList. Each
     * course's full JSON is kept as a string, so the edit popup and the chapters screen can read
     * fields the row does not store. The refresh indicator is turned on before the request and
     * turned off on both outcomes.
     */
    public void loadquizlist() {


        try {

            JSONObject jsonBody = new JSONObject();

            // An absent login name is sent as an empty string.
            jsonBody.put("createdBy", getContext().getSharedPreferences("Login", 0).getString("Name", ""));


            // Turned on here so that the first load and the post-save reloads also show the
            // indicator, not only pull-to-refresh.
            swipeContainer.setRefreshing(true);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://api.quizhost.example/quizCourse/getCourseByCreator", jsonBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    // Turned off before parsing, so a malformed response does not leave the
                    // indicator spinning.
                    swipeContainer.setRefreshing(false);
                    try {

                        JSONArray contentList = response.getJSONArray("courseList");
                        // Cleared only after courseList is found, so a response without that key
                        // leaves the current rows in place.
                        examlist.clear();

                        for (int i = 0; i < contentList.length(); i++) {

                            // getString throws on a missing key. That stops the loop, leaves the
                            // rows read so far in examlist, and skips building a new adapter.
                            JSONObject jsonobject = contentList.getJSONObject(i);

                            String id = jsonobject.getString("id");
                            String courseTitle = jsonobject.getString("courseTitle");
                            String examCategory = jsonobject.getString("examCategory");
                            String coverImage = jsonobject.getString("coverImage");
                            String aboutCourse = jsonobject.getString("aboutCourse");
                            String authorName = jsonobject.getString("authorName");
                            String aboutAuthor = jsonobject.getString("aboutAuthor");
                            String totalNumberOfMCQsOffered = jsonobject.getString("totalNumberOfMCQsOffered");
                            String priceOfTheCourse = jsonobject.getString("priceOfTheCourse");
                            String subscriptionDuration = jsonobject.getString("subscriptionDuration");
                            String totalNumberOfTournaments= jsonobject.getString("totalNumberOfTournaments");
                            String coursePin = jsonobject.getString("coursePin");
                            String published= jsonobject.getString("published");
                            String forPublic = jsonobject.getString("forPublic");
                            String createdBy= jsonobject.getString("createdBy");
                            String createdDate = jsonobject.getString("createdDate");

                            String modifiedBy = jsonobject.getString("modifiedBy");
                            String modifiedDate = jsonobject.getString("modifiedDate");

                            // getString returns the text "null" for a JSON null, so this turns a
                            // course that was never modified into an empty date.
                            if (modifiedDate.equalsIgnoreCase("null")) {
                                modifiedDate="";
                            }


                            // The row keeps only display fields; jsonobject.toString() keeps the
                            // rest, such as id, published and forPublic, for later parsing.
                            ProductGetter productGetter = new ProductGetter(courseTitle,examCategory,coverImage,
                                    authorName,priceOfTheCourse,
                                    jsonobject.toString(),createdDate,modifiedDate);

                            examlist.add(productGetter);

                        }

                        // A new adapter is made on each successful load, over the same examlist
                        // object the fragment holds.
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
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }

            };

            int socketTimeout = 100000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjectRequest.setRetryPolicy(policy);

            VolleySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row model holding the fields the list uses, plus jobject, the course's full JSON text. The
     * edit popup parses jobject to prefill the form, and the chapters button parses it for the id.
     */
    class ProductGetter {

        /**
         * All values are kept as strings, including price and dates, exactly as read from the
         * response.
         */
        String courseTitle,examCategory,coverImage,authorName,priceOfTheCourse,jobject,createdDate,modifiedDate;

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

        /**
         * Copies each argument into its field in order; no value is parsed or checked.
         */
        public ProductGetter(String courseTitle,String examCategory,String coverImage,
                             String authorName,String priceOfTheCourse,
                             String jobject,String createdDate,String modifiedDate) {
            this.courseTitle=courseTitle;
            this.examCategory=examCategory;
            this.coverImage=coverImage;
            this.authorName=authorName;
            this.priceOfTheCourse=priceOfTheCourse;
            this.jobject=jobject;
            this.createdDate=createdDate;
            this.modifiedDate=modifiedDate;
        }

    }

    /**
     * RecyclerView adapter over the course list. Each row shows the title and offers two actions:
     * open CreateQuizChapters for the course, or open the edit popup. It keeps a reference to the
     * list it was given, so clear() empties the fragment's examlist.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        private static final String TAG = "RecyclerViewAdapter";
        private Context mContext;
        private List<ProductGetter> categorylist = new ArrayList<>();
        List<ProductGetter> arraylist;

        public ProductAdapter(Context context, List<ProductGetter> categorylist) {
            this.categorylist = categorylist;

            mContext = context;

            arraylist=new ArrayList<>();

            arraylist.addAll(categorylist);

            setHasStableIds(true);

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Inflated without attaching to the parent, as RecyclerView attaches holders itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.create_course_list_adapter, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;

        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so with stable ids turned on, a row's id is its index in the
            // list.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so RecyclerView never reuses a holder across
            // positions.
            return position;
        }

        /**
         * Empties the shared list and redraws, leaving an empty list until the next load sets a
         * new adapter.
         */
        public void clear() {
            this.categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            // The row's ProductGetter is captured so both click handlers act on this course.
            final ProductGetter records = categorylist.get(position);

            holder.tv_course_name.setText(records.getCourseTitle());

            // Sends the title and category to CreateQuizChapters, with the course id read back
            // from the stored JSON. If that JSON has no id, the exception is logged, the extra is
            // left out, and the screen still opens.
            holder.cv_create_chapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(getContext(), CreateQuizChapters.class);
                    intent.putExtra("CourseName", records.getCourseTitle());
                    intent.putExtra("examCategoryid", records.getExamCategory());
                    intent.putExtra("examCategoryname", records.getExamCategory());
                    try {
                        intent.putExtra("CourseID", new JSONObject(records.getJobject()).getString("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);

                }
            });

            // Opens the edit form prefilled from this row's stored JSON.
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
         * Holds the row's two action areas and its title view, looked up once per inflated row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout cv_create_chapter,cv_chapter_dit;
            TextView tv_course_name;

            public ViewHolder(View itemView) {
                super(itemView);

                cv_create_chapter=(LinearLayout)itemView.findViewById(R.id.cv_create_chapter);
                cv_chapter_dit=(LinearLayout)itemView.findViewById(R.id.cv_chapter_dit);
                tv_course_name=(TextView)itemView.findViewById(R.id.tv_course_name);

            }

        }

    }

    /**
     * Opens the same form layout as the create popup, prefilled from the row's stored JSON. A
     * valid submit sends an update for that course's id. Validation and permission handling match
     * the create popup, but picks use SELECT_UPDATE_IMAGE and selectedupdateuri. If the stored
     * JSON lacks any field read here, the catch logs it and the popup is not shown.
     */
    private void loadupdatecoursepopup(ProductGetter records) {

        try{
            // Clears the pick left from an earlier edit, so by default the course keeps its
            // current cover.
            selectedupdateuri = null;

            Dialog dialog = new Dialog(getContext(),R.style.CustomAlertDialog1);

            Window window = dialog.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }

            dialog.setContentView(R.layout.create_course_popup);

            TextView llTitle = (TextView) dialog.findViewById(R.id.llTitle);

            TextInputEditText et_title = (TextInputEditText) dialog.findViewById(R.id.et_title);
            TextInputEditText et_authorname = (TextInputEditText) dialog.findViewById(R.id.et_authorname);
            TextInputEditText et_total_mcq_offers = (TextInputEditText) dialog.findViewById(R.id.et_total_mcq_offers);
            TextInputEditText et_price = (TextInputEditText) dialog.findViewById(R.id.et_price);
            TextInputEditText et_total_no_tournaments = (TextInputEditText) dialog.findViewById(R.id.et_total_no_tournaments);
            TextInputEditText et_subscription_days = (TextInputEditText) dialog.findViewById(R.id.et_subscription_days);

            EditText et_about_course = (EditText) dialog.findViewById(R.id.et_about_course);
            EditText et_about_author = (EditText) dialog.findViewById(R.id.et_about_author);

            CheckBox cb_publish = (CheckBox) dialog.findViewById(R.id.cb_publish);
            CheckBox cb_public = (CheckBox) dialog.findViewById(R.id.cb_public);

            TextView tvCreateLearningContent = (TextView) dialog.findViewById(R.id.tv_create_learning_content);

            Spinner sp_categories = (Spinner) dialog.findViewById(R.id.sp_categories);

            ImageView ivDealCancel= (ImageView) dialog.findViewById(R.id.ivdealCancel);

            LinearLayout ll_cover_image = (LinearLayout) dialog.findViewById(R.id.ll_cover_image);
            iv_cover_image = (ImageView) dialog.findViewById(R.id.iv_cover_image);

            // Read back from the text saved by loadquizlist, so the form shows values as they were
            // at the last load.
            JSONObject jobject = new JSONObject(records.getJobject());

            // Numbers come back as their string form, for example 30 as "30", which parses again
            // on submit.
            et_title.setText(jobject.getString("courseTitle"));
            et_authorname.setText(jobject.getString("authorName"));
            et_total_mcq_offers.setText(jobject.getString("totalNumberOfMCQsOffered"));
            et_price.setText(jobject.getString("priceOfTheCourse"));
            et_total_no_tournaments.setText(jobject.getString("totalNumberOfTournaments"));
            et_subscription_days.setText(jobject.getString("subscriptionDuration"));
            et_about_course.setText(jobject.getString("aboutCourse"));
            et_about_author.setText(jobject.getString("aboutAuthor"));

            String uniqueid = jobject.getString("id");
            // The boxes are only ever ticked here, never cleared. "true" in any case ticks a box;
            // any other value leaves it as the layout inflated it.
            boolean checkpublished = jobject.getString("published").equalsIgnoreCase("true") ? true : false;
            if (checkpublished) {
                cb_publish.setChecked(true);
            }

            boolean checkforPublic = jobject.getString("forPublic").equalsIgnoreCase("true") ? true : false;
            if (checkforPublic) {
                cb_public.setChecked(true);
            }

            String coverImage =  jobject.getString("coverImage");

            // An empty coverImage skips loading and leaves the ImageView as inflated.
            if (coverImage.length()!=0) {

                Glide.with(getContext()).load(coverImage).into(iv_cover_image);

            }

            // Same permission path as the create popup, but SELECT_UPDATE_IMAGE is used directly
            // or parked in pendingImageRequest, so the pick lands in selectedupdateuri.
            ll_cover_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try{

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                            Intent intent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(intent, SELECT_UPDATE_IMAGE);

                        }
                        else {
                            if (CheckingPermissionIsEnabledOrNot()) {

                                Intent intent = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                                startActivityForResult(intent, SELECT_UPDATE_IMAGE);

                            } else {

                                pendingImageRequest = SELECT_UPDATE_IMAGE;
                                RequestMultiplePermission();

                            }

                        }


                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }



                }
            });

            ivDealCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();

                }
            });

            tvCreateLearningContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // As in the create form, a null selection counts as the prompt entry.
                    String examcategory = sp_categories.getSelectedItem() == null ? "Select Exam Category" : sp_categories.getSelectedItem().toString();

                    if (et_title.getText().toString().trim().length()==0) {

                        showpopvalidation("Please enter Course Title");

                    }
                    else if (examcategory.equalsIgnoreCase("Select Exam Category")) {

                        showpopvalidation("Please select Exam Category");
                    }
                    else if (et_authorname.getText().toString().trim().length()==0) {
                        showpopvalidation("Please enter Author Name");
                    }
                    else if (et_total_mcq_offers.getText().toString().trim().length()==0) {
                        showpopvalidation("Please enter total no. of MCQs Offered");
                    }
                    else if (et_price.getText().toString().trim().length()==0) {
                        showpopvalidation("Please enter Price");
                    }
                    else if (et_total_no_tournaments.getText().toString().trim().length()==0) {
                        showpopvalidation("Please enter total no. of tournaments");
                    }
                    else if (et_subscription_days.getText().toString().trim().length()==0) {
                        showpopvalidation("Please enter subscription duration in days");
                    }
                    else if (et_about_course.getText().toString().trim().length()==0) {
                        showpopvalidation("Please enter about course");
                    }
                    else if (et_about_author.getText().toString().trim().length()==0) {
                        showpopvalidation("Please enter about author");
                    }
                    else {

                        dialog.dismiss();

                        String aboutauthor = et_about_author.getText().toString();
                        String aboutcourse = et_about_course.getText().toString();
                        String authorname = et_authorname.getText().toString();
                        String coursetitle = et_title.getText().toString();

                        SharedPreferences sharedPreferences = getContext().getSharedPreferences("Login", 0);
                        // createdBy is taken from the current login name, not from the stored
                        // course JSON.
                        String createdBy = sharedPreferences.getString("Name", "");
                        boolean forPublic =  cb_public.isChecked();
                        String modifiedBy = sharedPreferences.getString("Name", "");
                        String priceOfTheCourse = et_price.getText().toString();
                        boolean published =  cb_publish.isChecked();
                        String subscriptionDuration = et_subscription_days.getText().toString();
                        String totalNumberOfMCQsOffered = et_total_mcq_offers.getText().toString();
                        String totalNumberOfTournaments = et_total_no_tournaments.getText().toString();


                        // With a new image, the upload supplies the cover URL. Without one, the
                        // course's current URL is reused, and an empty one stays empty.
                        if (selectedupdateuri != null) {

                            uploadupdatefirebaseImage(selectedupdateuri,aboutauthor,aboutcourse,authorname,coursetitle,createdBy,
                                    examcategory,forPublic,modifiedBy,priceOfTheCourse,
                                    published,subscriptionDuration,totalNumberOfMCQsOffered,
                                    totalNumberOfTournaments,uniqueid);

                        }
                        else {

                            String coverImage="";

                            if (records.getCoverImage().length()!=0) {
                                coverImage = records.getCoverImage();
                            }

                            loadupdatecourse(aboutauthor,aboutcourse,authorname,
                                    coursetitle,createdBy,examcategory,forPublic,modifiedBy,
                                    priceOfTheCourse,published,subscriptionDuration,totalNumberOfMCQsOffered,
                                    totalNumberOfTournaments,coverImage,uniqueid);

                        }

                    }

                }
            });

            // Refills the spinner from the server starting at the prompt entry, so to pass
            // validation the user picks a category here.
            loadproductlist(sp_categories);

            dialog.show();

        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uploads the picked image under images/ with a random name and shows percent progress, then
     * sends the update for uniqueid with a URL built from that name. If the upload fails, the
     * progress dialog closes and no update is sent.
     */
    private void uploadupdatefirebaseImage(Uri filePath, String aboutauthor,String aboutcourse,
                                           String authorname,String coursetitle,String createdBy,
                                           String examcategory,boolean forPublic,String modifiedBy,
                                           String priceOfTheCourse,boolean published,
                                           String subscriptionDuration,String totalNumberOfMCQsOffered,
                                           String totalNumberOfTournaments,String uniqueid) {

        if(filePath != null)
        {

            final ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle("Uploading...");
            progressDialog.show();

            storage = FirebaseStorage.getInstance();
            storageReference = storage.getReference();

            // A random UUID name means the new cover never replaces the old file; the old URL is
            // simply no longer sent.
            final String imageName = UUID.randomUUID().toString();
            StorageReference ref = storageReference.child("images/"+ imageName);

            ref.putFile(filePath)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                            progressDialog.dismiss();

                            showpopvalidation("Cover image upload failed, the course was not updated. Please try again");

                            String path = taskSnapshot.getMetadata().getPath();
                            System.out.println(imageName );
                            // Same URL form as the create upload: encoded "images/" plus the UUID,
                            // with alt=media for the file's bytes.
                            String coverImage = "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/images%2F"+imageName +"?alt=media";

                            loadupdatecourse(aboutauthor,aboutcourse,authorname,coursetitle,createdBy,examcategory,forPublic,modifiedBy,priceOfTheCourse,
                                    published,subscriptionDuration,totalNumberOfMCQsOffered,
                                    totalNumberOfTournaments,coverImage,uniqueid);

                        }
                    })

                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            e.printStackTrace();

                            progressDialog.dismiss();

                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>()
                    {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            // Same percentage as the create upload: bytes sent over total, times
                            // 100, truncated by the int cast.
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                            progressDialog.setMessage("Uploaded " + (int) progress + "%");
                        }
                    });
        }
    }

    /**
     * Posts the full course, including its id, to the update endpoint; apart from id, the body
     * matches loadaddcourse field for field. The counts are parsed to integers first, so a
     * non-numeric value stops the request before it is queued. On success the edit pick is cleared
     * and the list reloaded; on error only the refresh indicator is stopped, with no message.
     */
    private void loadupdatecourse(String aboutauthor,String aboutcourse,String authorname,
                                  String coursetitle,String createdBy,String examcategory,
                                  boolean forPublic,String modifiedBy,String priceOfTheCourse,
                                  boolean published ,String subscriptionDuration
                                    ,String totalNumberOfMCQsOffered,
                                    String totalNumberOfTournaments,String coverImage,
                                    String uniqueid) {

        try {

            JSONObject jsonBody = new JSONObject();

            jsonBody.put("aboutAuthor", aboutauthor);
            jsonBody.put("aboutCourse", aboutcourse);
            jsonBody.put("authorName", authorname);
            jsonBody.put("coursePin", 0);
            jsonBody.put("courseTitle", coursetitle);

            jsonBody.put("coverImage", coverImage);
            jsonBody.put("createdBy", createdBy);

            jsonBody.put("createdDate", "");
            jsonBody.put("examCategory", examcategory);
            jsonBody.put("forPublic", forPublic);
            // The server matches the course by this id, taken from the stored JSON.
            jsonBody.put("id",uniqueid);
            jsonBody.put("modifiedBy", modifiedBy);
            jsonBody.put("modifiedDate", "");
            jsonBody.put("priceOfTheCourse", priceOfTheCourse);
            jsonBody.put("published", published);

            // For example, "30" becomes 30, while "30 " throws, and the catch then logs it with no
            // request sent.
            jsonBody.put("subscriptionDuration", Integer.parseInt(subscriptionDuration));
            jsonBody.put("totalNumberOfMCQsOffered", Integer.parseInt(totalNumberOfMCQsOffered));
            jsonBody.put("totalNumberOfTournaments", Integer.parseInt(totalNumberOfTournaments));



            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://api.quizhost.example/quizCourse/update", jsonBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {

                        // Cleared so the next edit popup does not reuse this image.
                        selectedupdateuri=null;

                        if(adapter!=null) {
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

                    // Stops any refresh indicator still showing; no alert is raised here.
                    swipeContainer.setRefreshing(false);
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }

            };

            // Unlike the add request, this one keeps Volley's default retry count, so a timeout
            // can lead to the update being sent again.
            int socketTimeout = 100000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjectRequest.setRetryPolicy(policy);

            VolleySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);



        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
