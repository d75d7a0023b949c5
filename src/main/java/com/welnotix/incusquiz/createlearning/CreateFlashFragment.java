/*
 * Lets a signed-in creator list, create and edit flash card courses through a remote JSON service
 * reached with Volley. On view creation and on each swipe refresh, loadquizlist posts the stored
 * phone number and rebuilds the RecyclerView from the returned course list. The add button and
 * each row's edit area open the same form dialog, whose category spinner loadproductlist fills
 * asynchronously. A valid form goes either straight to loadaddcourse or loadupdatecourse, or first
 * uploads the picked cover image to Firebase Storage and passes on a download URL built from the
 * upload's name. Picked image URIs, the cover ImageView and the two category lists are shared
 * fields, so they hold whatever the most recently opened dialog set.
 */
package com.welnotix.incusquiz.createlearning;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_OK;
import static android.content.Context.MODE_PRIVATE;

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
import com.android.volley.Request;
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

public class CreateFlashFragment extends Fragment {
    View roottview;
    FloatingActionButton btn_add_course;
    RecyclerView rv_exams_list;
    /**
     * Request code for the cover picker opened from the create dialog; onActivityResult stores its
     * result in selecteduri.
     */
    private static final int SELECT_IMAGE=123;
    /**
     * Request code for the cover picker opened from the edit dialog; onActivityResult stores its
     * result in selectedupdateuri, so the two dialogs never overwrite each other's pick.
     */
    private static final int SELECT_UPDATE_IMAGE=128;
    SwipeRefreshLayout swipeContainer;
    /**
     * Passed to requestPermissions; onRequestPermissionsResult compares the request code with the
     * literal 9, so the two values must stay equal.
     */
    public static final int RequestPermissionCode = 9;
    /**
     * Null until the first successful list response; every refresh path checks for null before
     * clearing it.
     */
    ProductAdapter adapter;
    /**
     * The adapter keeps this very list object as its backing list, so adapter.clear() also empties
     * it; loadquizlist only appends, so without that clear a reload would duplicate every course.
     */
    ArrayList<ProductGetter> examlist;
    /**
     * Cover image chosen in the create dialog; reset when that dialog opens and after a successful
     * add, so an earlier pick is not reused.
     */
    Uri selecteduri=null;
    Uri selectedupdateuri=null;
    /**
     * Remembers which picker request code to use once runtime permissions come back, since the
     * permission callback itself does not know which dialog asked.
     */
    int pendingImageRequest=SELECT_IMAGE;
    /**
     * Reassigned by whichever dialog opened last, so picker results for either request code are
     * shown in that dialog's preview.
     */
    ImageView iv_cover_image;
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * Spinner labels, index-aligned with categoryids; index 0 always holds the placeholder label
     * after a category response.
     */
    ArrayList<String> categorylist;
    /**
     * Category ids at the same positions as categorylist, so the spinner's selected position picks
     * the id that is sent to the server.
     */
    ArrayList<String> categoryids;
    String examcategory;
    /**
     * Only set by the one-argument constructor; the shown code always uses getContext() instead.
     */
    Activity activity;
    /**
     * Android uses this no-argument constructor when it recreates the fragment, and in that case
     * activity stays unset.
     */
    public CreateFlashFragment() {
    }
    /**
     * Keeps the given activity in the activity field; the arguments bundle still has to be
     * supplied separately because onCreateView reads it.
     */
    public CreateFlashFragment(Activity activity) {
        this.activity=activity;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the list screen and looks up its RecyclerView, refresh container and add button
        // before any listener that touches them is attached.
        roottview=inflater.inflate(R.layout.create_list_layout, container, false);
        rv_exams_list=roottview.findViewById(R.id.rv_exams_list);
        swipeContainer=roottview.findViewById(R.id.swipeContainer);
        btn_add_course=roottview.findViewById(R.id.btn_add_course);
        categorylist=new ArrayList<>();
        categoryids=new ArrayList<>();
        // getArguments() must be non-null here; a fragment added without an arguments bundle
        // throws, and the view is never returned.
        examcategory=getArguments().getString("examcategory");
        examlist=new ArrayList<>();
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_exams_list.setLayoutManager(llm);
        // A swipe first empties the adapter, which also empties examlist, and then reloads, so the
        // list shows each course once.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter!=null)
                {
                    adapter.clear();
                }
                loadquizlist();
            }
        });
        // Sets the cycle of colors the refresh spinner rotates through while a load is running.
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Starts the first load as soon as the view exists; loadquizlist turns the refresh
        // indicator on itself.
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
     * Builds the create form in a full-screen dialog, wires the cover picker and the submit
     * button, and starts the category load. Submitting runs a fixed chain of checks and, only if
     * all pass, dismisses the dialog and hands the values on. Any exception while building the
     * dialog is printed and no dialog appears.
     */
    private void loadcreatecoursepopup() {

        try {
            // Clears any cover picked in a previous create dialog, so a form without a new pick is
            // sent with an empty cover.
            selecteduri=null;
            final Dialog dialog = new Dialog(getContext(),R.style.CustomAlertDialog1);
            Window window = dialog.getWindow();
            // Clearing the translucent flag and letting the window draw system bar backgrounds is
            // what makes the transparent status bar color set below take effect, so the form
            // extends under the status bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            // Reuses the general course form layout; the title text and the count field's hint are
            // then changed for flash cards.
            dialog.setContentView(R.layout.create_course_popup);
            TextView title=dialog.findViewById(R.id.llTitle);
            title.setText("Flash Card Course");
            TextInputEditText et_title=dialog.findViewById(R.id.et_title);
            final TextInputEditText et_authorname=dialog.findViewById(R.id.et_authorname);
            final TextInputEditText et_total_mcq_offers=dialog.findViewById(R.id.et_total_mcq_offers);
            et_total_mcq_offers.setHint("Total Number of Flash Cards");
            final TextInputEditText et_price=dialog.findViewById(R.id.et_price);
            final TextInputEditText et_total_no_tournaments=dialog.findViewById(R.id.et_total_no_tournaments);
            final TextInputEditText et_subscription_days=dialog.findViewById(R.id.et_subscription_days);
            final EditText et_about_course=dialog.findViewById(R.id.et_about_course);
            final EditText et_about_author=dialog.findViewById(R.id.et_about_author);
            final CheckBox cb_publish=dialog.findViewById(R.id.cb_publish);
            final CheckBox cb_public=dialog.findViewById(R.id.cb_public);
            TextView tv_create_learning_content=dialog.findViewById(R.id.tv_create_learning_content);
            final Spinner sp_categories=dialog.findViewById(R.id.sp_categories);
            ImageView ivdealCancel=(ImageView) dialog.findViewById(R.id.ivdealCancel);
            ivdealCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            LinearLayout ll_cover_image=dialog.findViewById(R.id.ll_cover_image);
            // Stored in the field rather than a local so that onActivityResult can put the picked
            // image into this dialog's preview.
            iv_cover_image=dialog.findViewById(R.id.iv_cover_image);
            ll_cover_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Before Android 6.0 permissions are granted at install time, so the
                        // picker opens directly.
                        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(photoPickerIntent, SELECT_IMAGE);

                        }
                        else {

                            if (CheckingPermissionIsEnabledOrNot()) {
                                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(photoPickerIntent, SELECT_IMAGE);
                            }
                            // if permission not enabled, request it
                            else {
                                // Records the create request code so that, once permission is
                                // granted, the picker result goes to selecteduri.
                                pendingImageRequest=SELECT_IMAGE;
                                RequestMultiplePermission();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tv_create_learning_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The spinner has no item until the category response arrives, so a tap before
                    // then stops here instead of failing on toString().
                    if (sp_categories.getSelectedItem()==null)
                    {
                        showpopvalidation("Please select Exam Category");
                        return;
                    }
                    String category=sp_categories.getSelectedItem().toString();
                    // Looks up the id by the selected position, which works because both lists are
                    // filled in the same order: with categories A and B the lists are
                    // [placeholder, A, B] and [placeholder id, idA, idB], so selecting position 2
                    // sends idB.
                    String examcategoryid=categoryids.get(sp_categories.getSelectedItemPosition());
                   // Fields are checked in order (title, category, author, card count, price,
                   // tournaments, days, about course, about author), and only the first failing
                   // one is reported; a field holding only spaces counts as empty because of
                   // trim().
                   if (et_title.getText().toString().trim().length()!=0)
                   {
                       // The placeholder at index 0 is rejected by its label, case-insensitively,
                       // so a real category with that exact name would also be refused.
                       if (category.equalsIgnoreCase("Select Exam Category"))
                       {
                           showpopvalidation("Please select Exam Category");
                       }
                       else if (et_authorname.getText().toString().trim().length()!=0)
                       {
                           if (et_total_mcq_offers.getText().toString().trim().length()!=0)
                           {
                               if (et_price.getText().toString().trim().length()!=0)
                               {
                                   if (et_total_no_tournaments.getText().toString().trim().length()!=0)
                                   {
                                       if (et_subscription_days.getText().toString().trim().length()!=0)
                                       {
                                           if (et_about_course.getText().toString().trim().length()!=0)
                                           {
                                               if (et_about_author.getText().toString().trim().length()!=0)
                                               {
                                                   // The dialog closes before any upload or request
                                                   // starts; if one fails later, the entered values are
                                                   // gone and the form must be filled again.
                                                   dialog.dismiss();
                                                   // Values are read untrimmed, so leading or trailing
                                                   // spaces that passed the checks are sent as typed.
                                                   String aboutAuthor=et_about_author.getText().toString();
                                                   String aboutCourse=et_about_course.getText().toString();
                                                   String authorName=et_authorname.getText().toString();
                                                   String courseTitle=et_title.getText().toString();
                                                   // createdBy and modifiedBy come from the stored
                                                   // login name; the request body itself takes its
                                                   // creator fields from the stored phone number in
                                                   // loadaddcourse.
                                                   SharedPreferences sp=getContext().getSharedPreferences("Login",MODE_PRIVATE);
                                                   String createdBy=sp.getString("Name","");
                                                   boolean forPublic=cb_public.isChecked();
                                                   String modifiedBy=sp.getString("Name","");
                                                   String priceOfTheCourse=et_price.getText().toString();
                                                   boolean published=cb_publish.isChecked();
                                                   String subscriptionDuration=et_subscription_days.getText().toString();
                                                   String totalNumberOfMCQsOffered=et_total_mcq_offers.getText().toString();
                                                   String totalNumberOfTournaments=et_total_no_tournaments.getText().toString();
                                                   // With a picked cover the course is created only
                                                   // after the upload succeeds; without one it is
                                                   // created at once with an empty cover string.
                                                   if (selecteduri!=null)
                                                   {
                                                       uploadfirebaseImage(selecteduri,aboutAuthor,aboutCourse,authorName,courseTitle,createdBy,category,forPublic,modifiedBy,priceOfTheCourse,published,subscriptionDuration,totalNumberOfMCQsOffered,totalNumberOfTournaments,examcategoryid);
                                                   }
                                                   else
                                                   {
                                                       loadaddcourse(aboutAuthor,aboutCourse,authorName,courseTitle,createdBy,category,forPublic,modifiedBy,priceOfTheCourse,published,subscriptionDuration,totalNumberOfMCQsOffered,totalNumberOfTournaments,"",examcategoryid);

                                                   }

                                               }
                                               else
                                               {
                                                   showpopvalidation("Please enter about author");
                                               }
                                           }
                                           else
                                           {
                                               showpopvalidation("Please enter about course");
                                           }
                                       }
                                       else
                                       {
                                           showpopvalidation("Please enter subscription duration in days");
                                       }
                                   }
                                   else
                                   {
                                       showpopvalidation("Please enter total no. of tournaments");
                                   }
                               }
                               else
                               {
                                   showpopvalidation("Please enter Price");
                               }
                           }
                           else
                           {
                               showpopvalidation("Please enter total no. of MCQs Offered");
                           }
                       }
                       else
                       {
                           showpopvalidation("Please enter Author Name");
                       }
                   }
                   else
                   {
                       showpopvalidation("Please enter Course Title");
                   }
                }
            });
            // Starts the category request before the dialog is shown; the spinner stays empty
            // until the response replaces its adapter.
            loadproductlist(sp_categories);
            dialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Uploads the cover under a random name in the images folder and, on success, calls
     * loadaddcourse with a download URL built from that name. On failure an alert is shown and no
     * course is created; the progress dialog is dismissed on both outcomes.
     */
    private void uploadfirebaseImage(Uri selecteduri,String aboutAuthor,String aboutCourse,String authorName,String flashcardTitle,String createdBy,String examCategoryName,boolean forPublic,String modifiedBy,String priceOfTheCourse,boolean published,String subscriptionDuration,String totalNumberOfMCQsOffered,String totalNumberOfTournaments,String examcategoryid) {

        if(selecteduri != null) {
            final ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle("Uploading...");
            progressDialog.show();
            storage= FirebaseStorage.getInstance();
            storageReference=storage.getReference();
            // A random UUID as the object name keeps two uploads from replacing each other's
            // image.
            final String imagename= UUID.randomUUID().toString();
            StorageReference ref = storageReference.child("images/"+imagename);
            ref.putFile(selecteduri)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            progressDialog.dismiss();
                            taskSnapshot.getMetadata().getPath();
                            System.out.println(imagename);
                            // The URL is assembled from the bucket path and the generated name,
                            // with the folder separator encoded as %2F, rather than read back from
                            // the upload result.
                            String completepath="https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/images%2F" + imagename + "?alt=media";
                            loadaddcourse(aboutAuthor,aboutCourse,authorName,flashcardTitle,createdBy,examCategoryName,forPublic,modifiedBy,priceOfTheCourse,published,subscriptionDuration,totalNumberOfMCQsOffered,totalNumberOfTournaments,completepath,examcategoryid);

                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            // The form dialog was already dismissed, so after this alert the user
                            // has to reopen the form and enter everything again.
                            showpopvalidation("Cover image upload failed. Please try again.");
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            // Percent of bytes sent so far, truncated for display: 512 of 2048
                            // bytes gives 25.0, shown as "Uploaded 25%".
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()/taskSnapshot.getTotalByteCount());
                            progressDialog.setMessage("Uploaded "+(int)progress+"%");
                        }
                    });
        }
    }

    /**
     * Returns true only when all four permissions are granted; one missing grant sends the caller
     * to the permission request instead of the picker.
     */
    public boolean CheckingPermissionIsEnabledOrNot() {

        int writeExternalPermissionResult = ContextCompat.checkSelfPermission(getContext(), WRITE_EXTERNAL_STORAGE);
        int CameraPermissionResult1= ContextCompat.checkSelfPermission(getContext(), CAMERA);
        int ReadExternalPermissionResult1=ContextCompat.checkSelfPermission(getContext(), READ_EXTERNAL_STORAGE);
        int RecordingPermissionResult=ContextCompat.checkSelfPermission(getContext(), RECORD_AUDIO);

        return writeExternalPermissionResult == PackageManager.PERMISSION_GRANTED &&
                CameraPermissionResult1 == PackageManager.PERMISSION_GRANTED &&
                ReadExternalPermissionResult1 == PackageManager.PERMISSION_GRANTED &&
                RecordingPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for all four permissions in one request; their order fixes the grantResults indexes
     * read in onRequestPermissionsResult (0 write storage, 1 camera, 2 read storage, 3 audio).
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only answers the request made by RequestMultiplePermission, whose code is 9.
        if (requestCode==9)
        {
            // grantResults can be empty when the permission request is interrupted, and then no
            // picker opens.
            if (grantResults.length > 0) {

                // From Android 13 the storage permissions are always denied; the picker needs none of them
                boolean writeExternalPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || grantResults[0] == PackageManager.PERMISSION_GRANTED;
                // Index 1 is the camera grant because camera is the second entry in the requested
                // array.
                boolean CameraPermission = grantResults[1]==PackageManager.PERMISSION_GRANTED;

                if (writeExternalPermission == true && CameraPermission == true) {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Uses the request code saved before asking, so a grant that began in the edit
                    // dialog still fills selectedupdateuri.
                    startActivityForResult(photoPickerIntent, pendingImageRequest);
                }
            }
        }

    }
    /**
     * Routes a picker result by request code into the create or edit URI field and previews it; a
     * cancelled pick leaves the previous choice in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        switch (requestCode) {
            case SELECT_IMAGE:
                if (resultCode == RESULT_OK) {

                    try {
                        // The content URI is kept as is and only read later by the upload; a
                        // result with no intent throws here and is caught, leaving the field
                        // unchanged.
                        selecteduri = imageReturnedIntent.getData();
                        Glide.with(getContext()).load(selecteduri).into(iv_cover_image);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
                break;
            // Same as the create case, but the URI goes to the edit dialog's field, which
            // loadupdatecoursepopup reads on submit.
            case SELECT_UPDATE_IMAGE:
                if (resultCode == RESULT_OK) {

                    try {
                        selectedupdateuri = imageReturnedIntent.getData();
                        Glide.with(getContext()).load(selectedupdateuri).into(iv_cover_image);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
                break;
            }
    }
    /**
     * Shows a single-button, non-cancelable alert with the given text; any failure while building
     * it is printed and no alert appears.
     */
    private void showpopvalidation(String alert_msg) {
        try {
            iOSDialogBuilder dlgBuilder=new iOSDialogBuilder(getContext());
            dlgBuilder.setTitle("Alert")
                    .setSubtitle(alert_msg)
                    .setCancelable(false)
                    .setPositiveListener("OK", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            dialog.dismiss();
                        }
                    }).build().show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Builds the JSON body for a new course and posts it; on success it resets the create pick and
     * reloads the list, and on error it stops the refresh indicator and shows an alert.
     * Server-assigned fields (id and both dates) are sent empty and the pin as 0.
     */
    private void loadaddcourse(String aboutAuthor,String aboutCourse, String authorName, String flashcardTitle, String createdBy, String examCategoryName, boolean forPublic, String modifiedBy, String priceOfTheCourse, boolean published, String subscriptionDuration, String totalNumberOfMCQsOffered, String totalNumberOfTournaments, String url, String examcategoryid) {
        final String id="";
        final String createdDate="";
        final String modifiedDate="";
        final String coverImage=url;
        final String examCategory=examcategoryid;
        final int flashcardCoursePin=0;
        try {                                    {
            final JSONObject productsobject = new JSONObject();
            productsobject.put("aboutAuthor", aboutAuthor);
            productsobject.put("aboutCourse", aboutCourse);
            productsobject.put("authorName", authorName);
            SharedPreferences sp=getContext().getSharedPreferences("Login", MODE_PRIVATE);
            // The stored email becomes authorEmail, and the stored phone number becomes both
            // createdBy and modifiedBy in the body; the same phone number is what loadquizlist
            // filters by, so a new course appears in this list.
            final String editor=sp.getString("Emailid","");
            final String editor1=sp.getString("Phonenumber","");
            productsobject.put("authorEmail", editor);
            productsobject.put("createdBy", editor1);
            productsobject.put("coverImage", coverImage);
            productsobject.put("createdDate", createdDate);
            productsobject.put("examCategory", examCategory);
            productsobject.put("examCategoryName", examCategoryName);
            productsobject.put("forPublic", forPublic);
            productsobject.put("id", id);
            productsobject.put("modifiedBy",editor1 );
            productsobject.put("modifiedDate", modifiedDate);
            productsobject.put("priceOfTheCourse", priceOfTheCourse);
            productsobject.put("published", published);
            // The three counts are sent as JSON numbers; text that is not a whole number in int
            // range throws NumberFormatException, which the outer catch prints, and then no
            // request is sent.
            productsobject.put("subscriptionDuration", Integer.parseInt(subscriptionDuration));
            productsobject.put("totalNumberOfFlashcardsOffered", Integer.parseInt(totalNumberOfMCQsOffered));
            productsobject.put("totalNumberOfTournaments", Integer.parseInt(totalNumberOfTournaments));
            productsobject.put("flashcardCoursePin", flashcardCoursePin);
            productsobject.put("flashcardTitle", flashcardTitle);
            final String URL = "https://courses-api.example/flashcardCourse/add";
            // Post params to be sent to the server
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, URL, (JSONObject) productsobject,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Clears the pick only after the server accepts, then empties and
                                // reloads the list so the new course shows up.
                                selecteduri=null;
                                if (adapter!=null)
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
                    // Stops the refresh indicator in case a list load was running when this
                    // request failed.
                    swipeContainer.setRefreshing(false);
                    showpopvalidation("Course could not be created. Please try again.");
                }
            }) {

                // Adds JSON content type and accept headers to the request.
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }

            };
            // 100000 ms gives the server up to 100 seconds; zero retries means a create that timed
            // out is not posted a second time by Volley.
            int socketTimeout = 100000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjReq);

        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts an empty body to fetch every exam category and, on success, rebuilds both category
     * lists and installs a new adapter on the given spinner. On error the lists and spinner stay
     * as they were.
     */
    private void loadproductlist(Spinner sp_categories) {
        try {
            final JSONObject productsobject = new JSONObject();
            final String URL = "https://courses-api.example/examCategory/getAll";
            // Post params to be sent to the server
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, URL, (JSONObject) productsobject,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Both lists are cleared together so that positions keep matching
                                // across repeated dialog openings.
                                categorylist.clear();
                                categoryids.clear();
                                // The placeholder label and its fixed id always go in first, so
                                // real categories start at index 1 in both lists.
                                categorylist.add("Select Exam Category");
                                categoryids.add("20948983");
                                // A response without examCategoryList, or an entry missing id or
                                // categoryName, throws here; the lists are then left partly filled
                                // and the spinner keeps its previous adapter.
                                JSONArray jsonArray=response.getJSONArray("examCategoryList");
                                for (int i=0;i<jsonArray.length();i++)
                                {
                                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                                    String id=jsonObject.getString("id");
                                    String categoryName=jsonObject.getString("categoryName");
                                    categorylist.add(categoryName);
                                    categoryids.add(id);
                                }
                                // The adapter holds categorylist itself, so the spinner reads the
                                // same list that categoryids is aligned with.
                                CustomSpinnerAdapter customSpinnerAdapter1=new CustomSpinnerAdapter(getContext(),categorylist);
                                sp_categories.setAdapter(customSpinnerAdapter1);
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
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjReq);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Posts the stored phone number as createdBy and appends each returned course to examlist,
     * then installs a new adapter over that list. It shows the refresh indicator during the
     * request and hides it on both outcomes. Callers clear the old adapter first, because this
     * method does not clear examlist.
     */
    public void loadquizlist() {
        try {
            final JSONObject productsobject = new JSONObject();
            SharedPreferences sp=getContext().getSharedPreferences("Login", MODE_PRIVATE);
            // An empty string is sent when no phone number is stored.
            final String editor1=sp.getString("Phonenumber","");
            productsobject.put("createdBy", editor1);
            swipeContainer.setRefreshing(true);
            final String URL = "https://courses-api.example/flashcardCourse/getCourseByCreator";
            // Post params to be sent to the server
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, URL, (JSONObject) productsobject,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // The indicator is stopped before parsing, so a parse error still
                            // leaves the screen idle.
                            swipeContainer.setRefreshing(false);
                            try {
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                Log.d("Response",response.toString(4));

                                if (response!=null) {
                                    if (response != null) {
                                        try {
                                            // A JSON null courseList prints as "null", so an empty
                                            // result adds nothing and leaves the already cleared
                                            // list in place; a missing key throws and is caught
                                            // below.
                                            if (response.get("courseList").toString().equalsIgnoreCase("null")) {
                                                System.out.println("No");

                                            } else {
                                                JSONArray jsonArray = response.getJSONArray("courseList");
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                    String CourseID=jsonObject.getString("id");
                                                    String CourseName=jsonObject.getString("flashcardTitle");
                                                    String CourseImageURL=jsonObject.getString("coverImage");
                                                    String AuthorName=jsonObject.getString("authorName");
                                                    String Price=jsonObject.getString("priceOfTheCourse");
                                                    // The locals named createdDate and modifiedDate hold
                                                    // the exam category id and name; they go into the
                                                    // constructor's last two parameters, which the row's
                                                    // chapter button reads.
                                                    String createdDate=jsonObject.getString("examCategory");
                                                    String modifiedDate=jsonObject.getString("examCategoryName");
                                                    String createdDate1=jsonObject.getString("createdDate");
                                                    String modifiedDate1=jsonObject.getString("modifiedDate");
                                                    // A JSON null modifiedDate comes back from getString
                                                    // as the text "null" and is stored as an empty
                                                    // string instead.
                                                    if (modifiedDate1.equalsIgnoreCase("null"))
                                                    {
                                                        modifiedDate1="";
                                                    }

                                                    // The full course JSON is kept as text so the edit
                                                    // dialog can refill every field without another
                                                    // request.
                                                    ProductGetter getter=new ProductGetter(CourseID,CourseName,CourseImageURL,AuthorName,Price,jsonObject.toString(),createdDate1,modifiedDate1,createdDate,modifiedDate);
                                                    examlist.add(getter);
                                                }
                                                // A new adapter is built over examlist on each load,
                                                // so both the fragment and the adapter point at the
                                                // same list.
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

                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }

            };
            int socketTimeout = 100000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjReq);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Builds the same form as the create dialog, prefilled from the row's stored course JSON, and
     * submits through loadupdatecourse with the course's id. Any missing key in that JSON throws
     * during setup, and then the dialog is not shown.
     */
    private void loadupdatecoursepopup(ProductGetter productGetter) {

        try {
            // Clears any cover picked in a previous edit dialog, so a form without a new pick
            // keeps the course's current cover.
            selectedupdateuri=null;
            final Dialog dialog = new Dialog(getContext(),R.style.CustomAlertDialog1);
            Window window = dialog.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            dialog.setContentView(R.layout.create_course_popup);
            TextView title=dialog.findViewById(R.id.llTitle);
            title.setText("Flash Card Course");
            TextInputEditText et_title=dialog.findViewById(R.id.et_title);
            final TextInputEditText et_authorname=dialog.findViewById(R.id.et_authorname);
            final TextInputEditText et_total_mcq_offers=dialog.findViewById(R.id.et_total_mcq_offers);
            et_total_mcq_offers.setHint("Total Number of Flash Cards");
            final TextInputEditText et_price=dialog.findViewById(R.id.et_price);
            final TextInputEditText et_total_no_tournaments=dialog.findViewById(R.id.et_total_no_tournaments);
            final TextInputEditText et_subscription_days=dialog.findViewById(R.id.et_subscription_days);
            final EditText et_about_course=dialog.findViewById(R.id.et_about_course);
            final EditText et_about_author=dialog.findViewById(R.id.et_about_author);
            final CheckBox cb_publish=dialog.findViewById(R.id.cb_publish);
            final CheckBox cb_public=dialog.findViewById(R.id.cb_public);
            TextView tv_create_learning_content=dialog.findViewById(R.id.tv_create_learning_content);
            final Spinner sp_categories=dialog.findViewById(R.id.sp_categories);
            ImageView ivdealCancel=(ImageView) dialog.findViewById(R.id.ivdealCancel);
            // Parses the text saved by loadquizlist; getString turns numbers and booleans into
            // their text, so counts fill the fields as digits.
            JSONObject jsonObject=new JSONObject(productGetter.getJsonobj());
            et_title.setText(jsonObject.getString("flashcardTitle"));
            et_authorname.setText(jsonObject.getString("authorName"));
            et_total_mcq_offers.setText(jsonObject.getString("totalNumberOfFlashcardsOffered"));
            et_price.setText(jsonObject.getString("priceOfTheCourse"));
            et_total_no_tournaments.setText(jsonObject.getString("totalNumberOfTournaments"));
            et_subscription_days.setText(jsonObject.getString("subscriptionDuration"));
            et_about_course.setText(jsonObject.getString("aboutCourse"));
            et_about_author.setText(jsonObject.getString("aboutAuthor"));
            final String id=jsonObject.getString("id");
            // The flags are compared as text, so a stored true in any letter case checks the box
            // and anything else leaves it unchecked.
            boolean published=jsonObject.getString("published").equalsIgnoreCase("true");
            if (published)
            {
                cb_publish.setChecked(true);
            }
            boolean forpublic=jsonObject.getString("forPublic").equalsIgnoreCase("true");
            if (forpublic==true)
            {
                cb_public.setChecked(true);
            }
            LinearLayout ll_cover_image=dialog.findViewById(R.id.ll_cover_image);
            iv_cover_image=dialog.findViewById(R.id.iv_cover_image);
            String coverImage=jsonObject.getString("coverImage");
            // An empty cover string leaves the preview as the layout defines it.
            if (coverImage.length()!=0)
            {
                Glide.with(getContext()).load(coverImage).into(iv_cover_image);
            }
            ivdealCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            ll_cover_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(photoPickerIntent, SELECT_UPDATE_IMAGE);

                        }
                        else {

                            if (CheckingPermissionIsEnabledOrNot()) {
                                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(photoPickerIntent, SELECT_UPDATE_IMAGE);
                            }
                            // if permission not enabled, request it
                            else {
                                // Records the edit request code so a picker opened after the
                                // permission grant fills selectedupdateuri, not the create field.
                                pendingImageRequest=SELECT_UPDATE_IMAGE;
                                RequestMultiplePermission();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tv_create_learning_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sp_categories.getSelectedItem()==null)
                    {
                        showpopvalidation("Please select Exam Category");
                        return;
                    }
                    String category=sp_categories.getSelectedItem().toString();
                    // Same id lookup by position as in the create form; the spinner starts at the
                    // placeholder, so the category has to be chosen again when editing.
                    String examcategoryid=categoryids.get(sp_categories.getSelectedItemPosition());
                    if (et_title.getText().toString().trim().length()!=0)
                    {
                        if (category.equalsIgnoreCase("Select Exam Category"))
                        {
                            showpopvalidation("Please select Exam Category");
                        }
                        else if (et_authorname.getText().toString().trim().length()!=0)
                        {
                            if (et_total_mcq_offers.getText().toString().trim().length()!=0)
                            {
                                if (et_price.getText().toString().trim().length()!=0)
                                {
                                    if (et_total_no_tournaments.getText().toString().trim().length()!=0)
                                    {
                                        if (et_subscription_days.getText().toString().trim().length()!=0)
                                        {
                                            if (et_about_course.getText().toString().trim().length()!=0)
                                            {
                                                if (et_about_author.getText().toString().trim().length()!=0)
                                                {
                                                    dialog.dismiss();
                                                    String aboutAuthor=et_about_author.getText().toString();
                                                    String aboutCourse=et_about_course.getText().toString();
                                                    String authorName=et_authorname.getText().toString();
                                                    String courseTitle=et_title.getText().toString();
                                                    SharedPreferences sp=getContext().getSharedPreferences("Login",MODE_PRIVATE);
                                                    String createdBy=sp.getString("Name","");
                                                    boolean forPublic=cb_public.isChecked();
                                                    String modifiedBy=sp.getString("Name","");
                                                    String priceOfTheCourse=et_price.getText().toString();
                                                    boolean published=cb_publish.isChecked();
                                                    String subscriptionDuration=et_subscription_days.getText().toString();
                                                    String totalNumberOfMCQsOffered=et_total_mcq_offers.getText().toString();
                                                    String totalNumberOfTournaments=et_total_no_tournaments.getText().toString();
                                                    // A new cover is uploaded before updating; otherwise
                                                    // the existing cover URL is sent again, so the
                                                    // course keeps its image.
                                                    if (selectedupdateuri!=null)
                                                    {
                                                        uploadupdatefirebaseImage(selectedupdateuri,aboutAuthor,aboutCourse,authorName,courseTitle,createdBy,category,forPublic,modifiedBy,priceOfTheCourse,published,subscriptionDuration,totalNumberOfMCQsOffered,totalNumberOfTournaments,id,examcategoryid);
                                                    }
                                                    else
                                                    {
                                                        // Starts empty and takes the row's cover URL when it
                                                        // has one, so a course without a cover stays without
                                                        // one.
                                                        String coverimageurl="";
                                                        if (productGetter.getCourseImageURL().length()!=0)
                                                        {
                                                            coverimageurl=productGetter.getCourseImageURL();
                                                        }
                                                        loadupdatecourse(aboutAuthor,aboutCourse,authorName,courseTitle,createdBy,category,forPublic,modifiedBy,priceOfTheCourse,published,subscriptionDuration,totalNumberOfMCQsOffered,totalNumberOfTournaments,coverimageurl,id,examcategoryid);

                                                    }

                                                }
                                                else
                                                {
                                                    showpopvalidation("Please enter about author");
                                                }
                                            }
                                            else
                                            {
                                                showpopvalidation("Please enter about course");
                                            }
                                        }
                                        else
                                        {
                                            showpopvalidation("Please enter subscription duration in days");
                                        }
                                    }
                                    else
                                    {
                                        showpopvalidation("Please enter total no. of tournaments");
                                    }
                                }
                                else
                                {
                                    showpopvalidation("Please enter Price");
                                }
                            }
                            else
                            {
                                showpopvalidation("Please enter total no. of MCQs Offered");
                            }
                        }
                        else
                        {
                            showpopvalidation("Please enter Author Name");
                        }
                    }
                    else
                    {
                        showpopvalidation("Please enter Course Title");
                    }
                }
            });
            loadproductlist(sp_categories);
            dialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Same upload steps as for the create form, but success calls loadupdatecourse and passes the
     * course id along so the existing course is updated.
     */
    private void uploadupdatefirebaseImage(Uri selecteduri,String aboutAuthor,String aboutCourse,String authorName,String flashcardTitle,String createdBy,String examCategoryName,boolean forPublic,String modifiedBy,String priceOfTheCourse,boolean published,String subscriptionDuration,String totalNumberOfMCQsOffered,String totalNumberOfTournaments,String id,String examcategoryid) {

        if(selecteduri != null) {
            final ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle("Uploading...");
            progressDialog.show();
            storage= FirebaseStorage.getInstance();
            storageReference=storage.getReference();
            final String imagename= UUID.randomUUID().toString();
            StorageReference ref = storageReference.child("images/"+imagename);
            ref.putFile(selecteduri)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            progressDialog.dismiss();
                            taskSnapshot.getMetadata().getPath();
                            System.out.println(imagename);
                            String completepath="https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/images%2F" + imagename + "?alt=media";
                            // The freshly built URL replaces the course's cover in the update
                            // body.
                            loadupdatecourse(aboutAuthor,aboutCourse,authorName,flashcardTitle,createdBy,examCategoryName,forPublic,modifiedBy,priceOfTheCourse,published,subscriptionDuration,totalNumberOfMCQsOffered,totalNumberOfTournaments,completepath,id,examcategoryid);

                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            showpopvalidation("Cover image upload failed. Please try again.");
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()/taskSnapshot.getTotalByteCount());
                            progressDialog.setMessage("Uploaded "+(int)progress+"%");
                        }
                    });
        }
    }
    /**
     * Builds the update body with the given course id and posts it; on success it resets the edit
     * pick and reloads the list. Parameter examCategory receives the category name from the form,
     * and examcategoryid receives its id.
     */
    private void loadupdatecourse(String aboutAuthor,String aboutCourse, String authorName, String flashcardTitle, String createdBy, String examCategory, boolean forPublic, String modifiedBy, String priceOfTheCourse, boolean published, String subscriptionDuration, String totalNumberOfMCQsOffered, String totalNumberOfTournaments, String url,String id,String examcategoryid) {
        final String createdDate="";
        final String modifiedDate="";
        final String coverImage=url;
        // Moves the category name into the examCategoryName key, while the id parameter goes into
        // examCategory below.
        final String examCategoryName=examCategory;
        final int flashcardCoursePin=0;
        try {                                    {
            final JSONObject productsobject = new JSONObject();
            productsobject.put("aboutAuthor", aboutAuthor);
            productsobject.put("aboutCourse", aboutCourse);
            productsobject.put("authorName", authorName);
            productsobject.put("coverImage", coverImage);
            SharedPreferences sp=getContext().getSharedPreferences("Login", MODE_PRIVATE);
            final String editor=sp.getString("Emailid","");
            final String editor1=sp.getString("Phonenumber","");
            productsobject.put("authorEmail", editor);
            productsobject.put("createdBy", editor1);
            productsobject.put("createdDate", createdDate);
            productsobject.put("examCategoryName", examCategoryName);
            productsobject.put("examCategory", examcategoryid);
            productsobject.put("forPublic", forPublic);
            productsobject.put("id", id);
            productsobject.put("modifiedBy",editor1 );
            productsobject.put("modifiedDate", modifiedDate);
            productsobject.put("priceOfTheCourse", priceOfTheCourse);
            productsobject.put("published", published);
            // The same int parsing as on create applies: a count that is not a whole number stops
            // the update before anything is sent.
            productsobject.put("subscriptionDuration", Integer.parseInt(subscriptionDuration));
            productsobject.put("totalNumberOfFlashcardsOffered", Integer.parseInt(totalNumberOfMCQsOffered));
            productsobject.put("totalNumberOfTournaments", Integer.parseInt(totalNumberOfTournaments));
            productsobject.put("flashcardCoursePin", flashcardCoursePin);
            productsobject.put("flashcardTitle", flashcardTitle);
            final String URL = "https://courses-api.example/flashcardCourse/update";
            // Post params to be sent to the server
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, URL, (JSONObject) productsobject,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Clears the edit pick only after the server accepts, then empties
                                // and reloads so the edited values show.
                                selectedupdateuri=null;
                                if (adapter!=null)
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
            // Unlike the create request, this update uses Volley's default retry count.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjReq);

        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one row per course, with a button that opens the chapter screen for that course and
     * one that opens the edit dialog. The list it shows is the fragment's examlist itself.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder>
    {
        private static final String TAG = "RecyclerViewAdapter";
        private List<ProductGetter> categorylist = new ArrayList<>();
        private Context mContext;
        List<ProductGetter> arraylist;

        public ProductAdapter(Context context, List<ProductGetter> arraylist){
            // Keeps the caller's list without copying it, which is why clear() here also empties
            // the fragment's examlist.
            this.categorylist = arraylist;
            this.mContext = context;
            // Takes a separate copy of the rows at construction time; clear() leaves this copy
            // unchanged.
            ProductAdapter.this.arraylist =  new ArrayList<>();
            ProductAdapter.this.arraylist.addAll(arraylist);
            // With stable ids on, RecyclerView relies on getItemId, which here is the row
            // position.
            setHasStableIds(true);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_course_list_adapter, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }
        /**
         * Empties the shared list and redraws; the screen is blank until the next load appends
         * rows again.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Rows are bound from the shared list, so it must not change without a notify call, or
            // the positions would no longer match the items.
            final ProductGetter records = categorylist.get(position);
            holder.tv_course_name.setText(records.getCourseName());
            holder.cv_create_chapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the course's name, category id, category name and id to the chapter
                    // screen as extras.
                    Intent intent=new Intent(getContext(),CreateFlashChapter.class);
                    intent.putExtra("CourseName",records.getCourseName());
                    intent.putExtra("examCategoryid",records.getExamCategory());
                    intent.putExtra("examCategoryname",records.getExamCategoryName());
                    intent.putExtra("CourseID",records.getCourseID());
                    startActivity(intent);
                }
            });
            holder.cv_chapter_dit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the edit form for this row's course, prefilled from its stored JSON.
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
            // Ids equal positions, so after a reload a different course at the same position gets
            // the same id.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes each row its own view type, so a holder is only reused
            // for the same position.
            return position;
        }

        /**
         * Holds the row's title and its two clickable areas, looked up once when the row view is
         * created.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout cv_create_chapter;
            LinearLayout cv_chapter_dit;
            TextView tv_course_name;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                cv_create_chapter = itemView.findViewById(R.id.cv_create_chapter);
                cv_chapter_dit = itemView.findViewById(R.id.cv_chapter_dit);
                tv_course_name=itemView.findViewById(R.id.tv_course_name);

            }


        }
    }
    /**
     * Holds one course row as parsed from the list response, together with its full JSON text for
     * the edit form.
     */
    class ProductGetter
    {
        String CourseID;
        String CourseName;
        String CourseImageURL;
        String AuthorName;
        String Price;
        /**
         * Raw JSON text of the whole course; loadupdatecoursepopup parses it again to fill the
         * form.
         */
        String jsonobj;
        String createdDate;
        String modifiedDate;
        /**
         * Filled with the exam category id and name from the response, not with dates.
         */
        String examCategory;
        String examCategoryName;


        public String getCourseID() {
            return CourseID;
        }

        public void setCourseID(String courseID) {
            CourseID = courseID;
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

        public String getJsonobj() {
            return jsonobj;
        }

        public void setJsonobj(String jsonobj) {
            this.jsonobj = jsonobj;
        }

        public String getExamCategory() {
            return examCategory;
        }

        public void setExamCategory(String examCategory) {
            this.examCategory = examCategory;
        }

        public String getExamCategoryName() {
            return examCategoryName;
        }

        public void setExamCategoryName(String examCategoryName) {
            this.examCategoryName = examCategoryName;
        }

        /**
         * Parameters are assigned in order; loadquizlist passes the category id and name as the
         * last two.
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
     * Draws spinner rows as plain black text from a list of labels; getItem returns the label,
     * which is why the form reads the chosen category with getSelectedItem().toString().
     */
    public class CustomSpinnerAdapter extends BaseAdapter implements
            SpinnerAdapter {

        private final Context activity;
        private List<String> asr;

        public CustomSpinnerAdapter(Context context, List<String> asr) {
            this.asr = asr;
            activity = context;
        }

        public int getCount() {
            return asr.size();
        }

        /**
         * Index 0 returns the placeholder label, which the submit handler rejects.
         */
        public Object getItem(int i) {
            return asr.get(i);
        }

        public long getItemId(int i) {
            return (long) i;
        }


        /**
         * A new TextView is built for every drop-down row, ignoring convertView, with 16 px
         * padding, 18 sp text and vertical centering.
         */
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            TextView txt = new TextView(getContext());
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(18);
            txt.setGravity(Gravity.CENTER_VERTICAL);
            txt.setText(asr.get(position));
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }

        /**
         * The closed spinner shows its selection centered at 16 sp, slightly smaller than the
         * drop-down rows.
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

}
