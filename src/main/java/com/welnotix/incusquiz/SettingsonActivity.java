/*
 * Shows and edits the signed-in user's profile, lists the user's paid course subscriptions, and
 * handles profile photo upload, the notification switch and logout. onCreate fills the form from
 * the "Login" shared preferences and wires every button. The activity's methods share that
 * preference file: saves go to the update endpoint through Volley, and the first user record in
 * each response is written back into it. The photo path runs picker, then permission check, then
 * onActivityResult, then Firebase Storage upload, then loadPIC. Logout signs out of Google, clears
 * the stored profile keys and restarts at the login screen.
 */
package com.welnotix.incusquiz;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialog;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialogBuilder;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialogClickListener;
import com.welnotix.incusquiz.chatting.ChatMainActivity;
import com.welnotix.incusquiz.createlearning.CreateQuizCourse;
import com.welnotix.incusquiz.dashboards.AdminDashboard;
import com.welnotix.incusquiz.dashboards.LCCDashboardActivity;
import com.welnotix.incusquiz.dashboards.UserDashboardActivity;
import com.welnotix.incusquiz.notification.NotificationActivity;
import com.welnotix.incusquiz.utilities.CircleImageView;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings screen with two tabs, profile settings and payments. It reads and writes the "Login"
 * preference keys Emailid, Name, Phonenumber, PhotoUrl, City, DOB, Role, UserID, fcmtoken and
 * shownotification, which are shared with the rest of the app.
 */
public class SettingsonActivity extends AppCompatActivity {
    TextView tv_profile_continue,tv_user_changeprofile,tv_user_profiles,tv_create_learning_content,tv_admin_dashboard;
    CircleImageView iv_profile_image;
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * Request code for the gallery pick. onActivityResult uploads the result only when it comes
     * back with this code and RESULT_OK.
     */
    private final static int SELECT_IMAGE = 123;
    private final static int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private Bitmap selectedimagebitmap;
    /**
     * Request code passed to requestPermissions. onRequestPermissionsResult acts only on results
     * carrying this code.
     */
    public static final int RequestPermissionCode = 9;
    GoogleSignInClient googleSignInClient;
    TextInputEditText et_setting_username,et_setting_useremail,et_setting_usernumber,et_setting_usercity;
    TextView tv_profile_logout;
    TextView tv_ba_user_date_of_birth;
    /**
     * Stored date of birth as read at startup, with a literal "null" turned into an empty string.
     * It seeds the date picker and is not changed by picking a new date.
     */
    String DOBs="";
    LinearLayout ll_user_settings,ll_user_payments;
    TextView tv_user_payments,tv_user_settings;
    SwitchMaterial swith_notification_status;
    /**
     * Binds the views and loads saved profile values into them before any listener is attached. It
     * also starts the payments request, stores the messaging token and sets up the tab, save,
     * photo, logout, date and notification controls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light status bar icons with a white bar colour are only applied on API 23 and above,
        // because the light-status-bar flag needs that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        setContentView(R.layout.settings_activity);

        // The list is created here before loadputlist runs, so each creation of the activity
        // starts with an empty payments list that the response then fills.
        paymentlist=new ArrayList<>();
        swith_notification_status=findViewById(R.id.swith_notification_status);
        tv_ba_user_date_of_birth=(TextView)findViewById(R.id.tv_ba_user_date_of_birth);
        iv_profile_image=(CircleImageView)findViewById(R.id.iv_profile_image);
        et_setting_username=findViewById(R.id.et_setting_username);
        et_setting_useremail=findViewById(R.id.et_setting_useremail);
        et_setting_usernumber=findViewById(R.id.et_setting_usernumber);
        et_setting_usercity=findViewById(R.id.et_setting_usercity);
        tv_profile_continue=(TextView)findViewById(R.id.tv_profile_continue);
        tv_user_changeprofile=(TextView)findViewById(R.id.tv_user_changeprofile);
        tv_user_profiles=(TextView)findViewById(R.id.tv_user_profiles);
        rv_paymentlist_list=(RecyclerView)findViewById(R.id.rv_paymentlist_list);
        tv_create_learning_content=(TextView)findViewById(R.id.tv_create_learning_content);
        tv_admin_dashboard=(TextView)findViewById(R.id.tv_admin_dashboard);
        tv_admin_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent home=new Intent(SettingsonActivity.this,AdminDashboard.class);
                startActivity(home);
            }
        });
        // The sign-in client is built with the same options used at login (ID token and email). It
        // is kept only so that logout() can call signOut on it.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        // Root storage reference. Uploaded photos are stored as children under "images/".
        storage=FirebaseStorage.getInstance();
        storageReference=storage.getReference();
        // Each value defaults to an empty string when its key is missing, so the later length
        // checks work on a non-null string.
        SharedPreferences preferences = getSharedPreferences("Login", MODE_PRIVATE);
        String Email = preferences.getString("Emailid", "");
        String Name = preferences.getString("Name", "");
        String Phoneno = preferences.getString("Phonenumber", "");
        String profile_Pic = preferences.getString("PhotoUrl", "");
        String city = preferences.getString("City", "");
        DOBs = preferences.getString("DOB", "");
        if (profile_Pic.length() != 0 && profile_Pic != null) {
            // The stored photo is either a URL or a Base64-encoded image
            final Pattern URL_PATTERN = Pattern.compile("\\b(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]", Pattern.CASE_INSENSITIVE);
            boolean isUrl = URL_PATTERN.matcher(profile_Pic).find();
            if (isUrl) {
                Uri imageUri = Uri.parse(profile_Pic);
                Glide.with(SettingsonActivity.this).load(imageUri).into(iv_profile_image);
            } else {
                byte[] decodedString = Base64.decode(profile_Pic, Base64.DEFAULT);
                Glide.with(SettingsonActivity.this).asBitmap().load(decodedString).into(iv_profile_image);
            }
        }
        // getString on a JSON null writes the text "null", and update responses can store that
        // text in DOB. Here it is shown as blank and cleared, so the picker falls back to its
        // default date.
        if (DOBs.equalsIgnoreCase("null")) {
            tv_ba_user_date_of_birth.setText("");
            DOBs = "";
        }else {
            tv_ba_user_date_of_birth.setText(DOBs);
        }
        et_setting_useremail.setText(Email);
        et_setting_username.setText(Name);
        et_setting_usercity.setText(city);
        // Phone gets the same literal-"null" handling as DOB. An empty stored value leaves the
        // field as the layout left it.
        if (Phoneno.length() != 0 && Phoneno != null) {
            if (Phoneno.equalsIgnoreCase("null")) {
                et_setting_usernumber.setText("");
            }else {
                et_setting_usernumber.setText(Phoneno);
            }
        }
        tv_create_learning_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent home=new Intent(SettingsonActivity.this, CreateQuizCourse.class);
                startActivity(home);
            }
        });
        // Fetches the current Firebase instance token and saves it as "fcmtoken". Both update
        // requests later send it as gcmId. If the task fails, nothing is stored and the earlier
        // value is kept.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        // commit writes synchronously, so the token is on disk before any update
                        // request reads it.
                        SharedPreferences preferences = getSharedPreferences("Login", MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("fcmtoken",token);
                        editor.commit();
                    }
                });
        tv_profile_logout=(TextView)findViewById(R.id.tv_profile_logout);
        ll_user_settings=(LinearLayout)findViewById(R.id.ll_user_settings);
        ll_user_payments=(LinearLayout)findViewById(R.id.ll_user_payments);
        tv_user_payments=(TextView)findViewById(R.id.tv_user_payments);
        tv_user_settings=(TextView)findViewById(R.id.tv_user_settings);
        // Payments tab: highlights this label, greys the settings label and swaps which panel is
        // visible. The settings handler below does the reverse, so exactly one panel is shown at a
        // time.
        tv_user_payments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_user_payments.setBackgroundResource(R.drawable.quiz_profile_background_blue);
                tv_user_payments.setTextColor(Color.parseColor("#FFFFFF"));
                tv_user_settings.setBackground(null);
                tv_user_settings.setTextColor(Color.parseColor("#525252"));
                ll_user_settings.setVisibility(View.GONE);
                ll_user_payments.setVisibility(View.VISIBLE);
            }
        });
        tv_user_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_user_settings.setBackgroundResource(R.drawable.quiz_profile_background_blue);
                tv_user_settings.setTextColor(Color.parseColor("#FFFFFF"));
                tv_user_payments.setBackground(null);
                tv_user_payments.setTextColor(Color.parseColor("#525252"));
                ll_user_settings.setVisibility(View.VISIBLE);
                ll_user_payments.setVisibility(View.GONE);
            }
        });
        // Checks in a fixed order: name, then date of birth, then city. Only the first missing
        // field is reported. Email and phone are sent as typed, without checks.
        tv_profile_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_setting_username.getText().toString().trim().length() != 0) {
                    if (tv_ba_user_date_of_birth.getText().toString().trim().length() != 0) {
                        if (et_setting_usercity.getText().toString().trim().length() != 0) {
                            String username = et_setting_username.getText().toString().trim();
                            String emailids = et_setting_useremail.getText().toString().trim();
                            String phone = et_setting_usernumber.getText().toString().trim();
                            String city = et_setting_usercity.getText().toString().trim();
                            // The date text ends with a space added by datePickerListener. trim
                            // removes it before it is sent as dob.
                            String Dob = tv_ba_user_date_of_birth.getText().toString().trim();
                            updateprofile(username,emailids,phone,city,Dob);
                        } else {
                            showpopvalidation("Please enter City");
                        }
                    } else {
                        showpopvalidation("Please select DOB");
                    }
                } else {
                    showpopvalidation("Please enter Name");
                }
            }
        });
        // Opens the gallery picker. Below API 23 permissions are granted at install, so it opens
        // at once. On newer levels it opens only if all three permissions are already held, and
        // otherwise asks for them. onRequestPermissionsResult then opens the picker.
        tv_user_changeprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, SELECT_IMAGE);
                    } else {
                        if (CheckingPermissionIsEnabledOrNot()) {
                            Intent intent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, SELECT_IMAGE);
                        } else {
                            RequestMultiplePermission();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Navigation and the payments fetch are started once the form is filled. loadputlist shows
        // a blocking progress dialog until its request finishes.
        loadbottomnavigationmenu();
        loadputlist();
        tv_profile_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });
        // Opens a date picker whose latest selectable day is today minus 13 years. It starts on
        // the saved DOB if there is one, and otherwise on that latest day.
        tv_ba_user_date_of_birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR) - 13;
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                // DOBs is expected as year-month-day and split on "-". Index 0 is the year, 1 the
                // month and 2 the day.
                if (DOBs.length() != 0) {
                    String sp[] = DOBs.split("-");
                    if (sp.length > 0) {
                        String month_Array = sp[1];
                        String day_Array = sp[2];
                        String year_Array = sp[0];
                        DatePickerDialog datePickerDialog;
                        int month_a = 0;
                        // The stored month is 1-based but DatePickerDialog months are 0-based, so
                        // a stored "03" becomes index 2.
                        month_a = Integer.parseInt(month_Array);
                        month_a = month_a - 1;
                        Calendar currentdate = Calendar.getInstance();
                        currentdate.set(Integer.parseInt(year_Array), month_a, Integer.parseInt(day_Array));
                        datePickerDialog = new DatePickerDialog(SettingsonActivity.this, datePickerListener, Integer.parseInt(year_Array), month_a, Integer.parseInt(day_Array));
                        // cal is moved to the same month and day 13 years back. That becomes the
                        // max date, so the picker will not allow a later birth date.
                        cal.set(year,month, day);
                        datePickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
                        datePickerDialog.show();
                    }
                } else {
                    cal.set(year,month, day);
                    DatePickerDialog datePickerDialog = new DatePickerDialog(SettingsonActivity.this, datePickerListener, year, month, day);
                    datePickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
                    datePickerDialog.show();
                }
            }
        });
        // An empty or missing key counts as on. Only a stored "yes" or "no" decides otherwise, and
        // any value other than "yes" counts as off.
        String bro=preferences.getString("shownotification","");
        if (bro.length()!=0 && bro!=null){
            if (bro.equalsIgnoreCase("yes")){
                swith_notification_status.setChecked(true);
            }else {
                swith_notification_status.setChecked(false);
            }
        }else {
            swith_notification_status.setChecked(true);
        }
        // The listener is attached after the initial setChecked call, so restoring the saved state
        // does not write it back. Later toggles store "yes" or "no" at once with commit.
        swith_notification_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    SharedPreferences preferences = getSharedPreferences("Login", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("shownotification","yes");
                    editor.commit();
                }else {
                    SharedPreferences preferences = getSharedPreferences("Login", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("shownotification","no");
                    editor.commit();
                }
            }
        });
    }
    /**
     * Formats the chosen date as a zero-padded year-month-day with a trailing space and shows it
     * in the DOB field. The DOBs field is left unchanged.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedyear,
                              int selectedmonth, int selectedday) {
            String month_of_year;
            String day_of_month;
            int month_get = selectedmonth;
            int year_setting = selectedyear;
            int day_setting = selectedday;
            // selectedmonth is 0-based. For example, index 2 becomes "3", whose one-digit length
            // gets a leading zero to make "03". Days are padded the same way, so 7 becomes "07".
            if (Integer.toString(month_get + 1).trim().length() == 1) {
                month_of_year = "0" + String.valueOf(month_get + 1);
            } else {
                month_of_year = String.valueOf(month_get + 1);
            }
            if (Integer.toString(day_setting).trim().length() == 1) {
                day_of_month = "0" + String.valueOf(day_setting);
            } else {
                day_of_month = String.valueOf(day_setting);
            }

            // For month index 2 and day 7 the text is the year followed by "-03-07 ", ending in a
            // space that the save handler trims off.
            StringBuilder date = new StringBuilder().append(year_setting).append("-")
                    .append(month_of_year).append("-").append(day_of_month).append(" ");
            tv_ba_user_date_of_birth.setText(date);
        }
    };
    /**
     * Backing list for the payments RecyclerView. PaymentAdapter keeps this same list instance as
     * its data.
     */
    ArrayList<PaymentGetter> paymentlist;
    PaymentAdapter paymentadapter;
    RecyclerView rv_paymentlist_list;
    /**
     * Posts the stored email to the user-verify endpoint and builds the payments list from the
     * first user record's subscribed courses. If the subscription value is JSON null, the list
     * stays empty and no adapter is set.
     */
    private void loadputlist() {
        try {
            SharedPreferences preferences = getSharedPreferences("Login", MODE_PRIVATE);
            String Email = preferences.getString("Emailid", "");
            final String URL = "https://api.quizservice.example/user/VerifyUser";

            // Only emailId has a value. The other fields are sent as empty strings.
            JSONObject quizinfo = new JSONObject();
            quizinfo.put("emailId", Email);
            quizinfo.put("password", "");
            quizinfo.put("phoneNo", "");
            quizinfo.put("userName", "");

            // Not cancelable. It is dismissed by the response or error listener, or by the
            // request-finished listener as a fallback.
            final ProgressDialog progressBar = new ProgressDialog(SettingsonActivity.this);
            progressBar.setMessage("Please wait...");
            progressBar.setCancelable(false);
            progressBar.show();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(URL, quizinfo,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (progressBar != null) {
                                progressBar.dismiss();
                            }
                            try {
                                // Only the first entry of userList is read. A missing or empty
                                // array throws JSONException, which the catch below logs.
                                JSONArray array = response.getJSONArray("userList");
                                JSONObject object = array.getJSONObject(0);
                                // toString of a JSON null gives "null", so this check detects a
                                // null subscription value before it is read as an object.
                                String subscribedListValue=object.get("subscribedCoursesList").toString();
                                if (subscribedListValue.equalsIgnoreCase("null")){
                                    System.out.println("No");
                                }else {
                                    // The subscriptions are nested as an object that holds an
                                    // array under the same key name, so the key is read twice.
                                    JSONObject subscribedCoursesList=object.getJSONObject("subscribedCoursesList");
                                    JSONArray subscribedCourselist=subscribedCoursesList.getJSONArray("subscribedCoursesList");
                                    for (int i=0;i<subscribedCourselist.length();i++){
                                        JSONObject subscribedCourses=subscribedCourselist.getJSONObject(i);
                                        JSONObject subscribedCourse=subscribedCourses.getJSONObject("subscribedCourse");
                                        String Id=subscribedCourse.getString("id");
                                        String courseTitles=subscribedCourse.get("courseTitle").toString();
                                        // A null course title or duration becomes an empty string,
                                        // so each row shows blank text instead of the word "null".
                                        if (courseTitles.equalsIgnoreCase("null")){
                                            System.out.println("No");
                                            courseTitles="";
                                        }else {
                                            courseTitles=subscribedCourse.getString("courseTitle");
                                        }
                                        String subscriptionDuration=subscribedCourse.get("subscriptionDuration").toString();
                                        if (subscriptionDuration.equalsIgnoreCase("null")){
                                            System.out.println("No"); subscriptionDuration="";
                                        }else {
                                            subscriptionDuration=subscribedCourse.getString("subscriptionDuration");
                                        }
                                        // The rows keep the order of the server array.
                                        PaymentGetter courscreditsgetter=new PaymentGetter(Id,courseTitles,subscriptionDuration);
                                        paymentlist.add(courscreditsgetter);
                                        System.out.println(courseTitles+"values"+i);
                                    }
                                    // The layout manager and adapter are set only after the loop,
                                    // once the list is full. A fresh adapter is built over the
                                    // shared list.
                                    rv_paymentlist_list.setLayoutManager(new LinearLayoutManager(SettingsonActivity.this, LinearLayoutManager.VERTICAL, false));
                                    paymentadapter = new PaymentAdapter(SettingsonActivity.this, paymentlist);
                                    rv_paymentlist_list.setAdapter(paymentadapter);

                                }
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            if (progressBar != null) {
                                progressBar.dismiss();
                            }

                        }
                    }
            ) {
                // Sends JSON content and accept headers with the request. The same override is
                // repeated in the update requests.
                @Override
                public Map getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };

            // 100000 ms per-attempt timeout, with Volley's default retry count and backoff
            // multiplier.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();

            requestQueue.add(jsonObjectRequest);
            // The listener fires for any request that finishes on the shared queue, not only this
            // one. isShowing keeps a dismiss that has already happened from running twice.
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener() {
                @Override
                public void onRequestFinished(Request request) {
                    // The removal is posted to the main looper, so it runs after the queue has
                    // finished notifying its listeners and not while that notification is in
                    // progress.
                    new Handler(Looper.getMainLooper()).post(() -> requestQueue.removeRequestFinishedListener(this));
                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                }
            });

        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * onComplete runs whether the Google sign-out succeeds or fails, so the local session is
     * always cleared after the task ends.
     */
    protected void logout() {
        googleSignInClient.signOut().addOnCompleteListener((this),
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        checkinglogoutstatus();
                    }
                });
    }
    /**
     * Blanks every stored profile key, then starts the login screen. fcmtoken is not among the
     * cleared keys and stays stored.
     */
    public void checkinglogoutstatus() {
        SharedPreferences preferences = getSharedPreferences("Login", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Phonenumber","");
        editor.putString("Name","");
        editor.putString("Emailid","");
        editor.putString("PhotoUrl","");
        editor.putString("City","");
        editor.putString("DOB","");
        editor.putString("shownotification","");
        editor.putString("shownotification","");
        editor.putString("Gamesplayed","");
        editor.putString("UserID","");
        editor.putString("Role","");
        editor.commit();
        // NEW_TASK together with CLEAR_TASK discards the current task's activities, so Back cannot
        // return to this screen after logout.
        startActivity(new Intent(SettingsonActivity.this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        overridePendingTransition(0,0);
    }
    /**
     * A cancelled pick returns a result other than RESULT_OK and is ignored. A null intent throws
     * inside the try and is logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //User has successfully picked an image
        if (requestCode == SELECT_IMAGE && resultCode == RESULT_OK) {
            try {
                Uri uri = data.getData();
                uploadfirebaseImage(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Uploads the chosen image under a random name. On success it passes a download URL to
     * loadPIC. A null Uri does nothing, and no dialog is shown.
     */
    private void uploadfirebaseImage(Uri uri) {
        if (uri!=null){
            final ProgressDialog dialog=new ProgressDialog(this);
            dialog.setTitle("Uploading...");
            dialog.show();
            // A random UUID name keeps each upload from overwriting an earlier one.
            String Imagename = UUID.randomUUID().toString();
            StorageReference ref=storageReference.child("images/"+Imagename);
            ref.putFile(uri)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            dialog.dismiss();
                            Toast.makeText(SettingsonActivity.this, "Image Uploaded!!", Toast.LENGTH_SHORT).show();
                            StorageMetadata storageMetadata=taskSnapshot.getMetadata();
                            String storagePath=storageMetadata.getPath();
                            System.out.println(Imagename);
                            // The download URL is built from the fixed storage prefix plus the
                            // generated name, and is not read from the upload result. loadPIC
                            // sends it as the new profilePic.
                            String Imageurl="https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/images%2F"+Imagename+"?alt=media";
                            loadPIC(Imageurl);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            dialog.dismiss();
                            Toast.makeText(SettingsonActivity.this, "Failed "+e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            // Percentage of bytes sent, shown as a whole number. For example, 512
                            // of 2048 bytes gives 25.0, shown as "Uploaded 25%".
                            double progress=(100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                            dialog.setMessage("Uploaded "+(int) progress+"%");
                        }
                    });
        }
    }
    /**
     * Sends a profile update in which every field except profilePic comes from the stored
     * preferences. On success it stores the returned record and shows the new picture.
     */
    private void loadPIC(String pic) {
        try {
            SharedPreferences preferences = getSharedPreferences("Login", MODE_PRIVATE);
            String Email= preferences.getString("Emailid","");
            String Name= preferences.getString("Name","");
            String Phone= preferences.getString("Phonenumber","");
            final String URL = "https://api.quizservice.example/user/update";
            String city=preferences.getString("City","");
            String DOB=preferences.getString("DOB","");
            // The body has the same shape as the one in updateprofile. Server-managed fields are
            // sent empty, and registerFrom is always "google".
            JSONObject quizinfo = new JSONObject();
            quizinfo.put("emailId", Email);
            quizinfo.put("city", city);
            quizinfo.put("createdBy","");
            quizinfo.put("createdDate","");
            quizinfo.put("dob",DOB);
            quizinfo.put("expiryDate","");
            quizinfo.put("gamesPlayed", "");
            String fcmtoken=preferences.getString("fcmtoken","");
            String UserID=preferences.getString("UserID","");
            quizinfo.put("gcmId", fcmtoken);
            quizinfo.put("id", UserID);
            quizinfo.put("lastLogin", "");
            quizinfo.put("modifiedBy","");
            quizinfo.put("modifiedDate","");
            quizinfo.put("name", Name);
            quizinfo.put("password", "");
            quizinfo.put("phoneNo",Phone);
            quizinfo.put("profilePic", pic);
            quizinfo.put("registerFrom", "google");
            quizinfo.put("role", preferences.getString("Role", ""));
            quizinfo.put("userAlias","");
            // userSubjects is sent as an array holding one empty string.
            JSONArray peerToPeerList = new JSONArray();
            peerToPeerList.put("");
            quizinfo.put("userSubjects",peerToPeerList);

            final ProgressDialog progressBar = new ProgressDialog(SettingsonActivity.this);
            progressBar.setMessage("Please wait...");
            progressBar.setCancelable(false);
            progressBar.show();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(URL, quizinfo,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (progressBar != null) {
                                progressBar.dismiss();
                            }
                            try {
                                // The first returned user record is the source of truth. All of
                                // its stored fields are overwritten, including PhotoUrl.
                                JSONArray jsonArray = response.getJSONArray("userList");
                                JSONObject jsonObject = jsonArray.getJSONObject(0);

                                String Names = jsonObject.getString("name");
                                String ID = jsonObject.getString("id");
                                String alias = jsonObject.getString("userAlias");
                                String PhoneNumber = jsonObject.getString("phoneNo");
                                String Emailid = jsonObject.getString("emailId");
                                String City=jsonObject.getString("city");
                                String DOB=jsonObject.getString("dob");
                                String gcmId=jsonObject.getString("gcmId");
                                String profile_Pic=jsonObject.getString("profilePic");
                                String Role=jsonObject.getString("role");
                                // The record is stored only when both the returned email and phone
                                // are non-empty. Otherwise the phone message is shown and the
                                // preferences stay as they were.
                                if (Emailid.length()!=0 && PhoneNumber.length()!=0) {
                                    SharedPreferences preferences = getSharedPreferences("Login", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("Phonenumber", PhoneNumber);
                                    editor.putString("Name", Names);
                                    editor.putString("Emailid", Emailid);
                                    editor.putString("City",City);
                                    editor.putString("DOB",DOB);
                                    editor.putString("Role",Role);
                                    editor.putString("UserID",ID);
                                    editor.putString("PhotoUrl",profile_Pic);
                                    editor.commit();
                                    // Glide loads the returned picture URL. The base64 branch of
                                    // onCreate is not used here.
                                    Glide.with(SettingsonActivity.this).load(profile_Pic).into(iv_profile_image);
                                    showpopvalidation("Profile Updated Successfully");
                                }else {
                                    showpopvalidation("Phone number is already exists.");
                                }
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            if (progressBar != null) {
                                progressBar.dismiss();
                            }
                            // Every Volley error, whatever its cause, is reported with the same
                            // phone-number message.
                            showpopvalidation("Phone number is already exists.");
                        }
                    }
            ) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };

            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();

            requestQueue.add(jsonObjectRequest);
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener() {
                @Override
                public void onRequestFinished(Request request) {
                    new Handler(Looper.getMainLooper()).post(() -> requestQueue.removeRequestFinishedListener(this));
                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                }
            });

        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows a non-cancelable dialog with a fixed image-size notice and one OK button that closes
     * it.
     */
    private void alertMessage() {
        try {
            iOSDialogBuilder alert = new iOSDialogBuilder(this);
            alert.setTitle("Image Restriction!")
                    .setSubtitle("Image size should not be greater than 300 KB")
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
     * Returns true only when write-storage, camera and read-storage are all granted. Any single
     * denial returns false.
     */
    public boolean CheckingPermissionIsEnabledOrNot() {
        int FirstPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA);
        int ThirdPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED && SecondPermissionResult == PackageManager.PERMISSION_GRANTED && ThirdPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for all three permissions in one prompt. The array order sets the grantResults indexes
     * that onRequestPermissionsResult reads: 0 is write, 1 is camera, 2 is read.
     */
    private void RequestMultiplePermission() {
        ActivityCompat.requestPermissions(SettingsonActivity.this, new String[]
                {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
                }, RequestPermissionCode);
    }
    /**
     * Opens the picker when the storage check (index 0) and camera (index 1) pass. Read-storage at
     * index 2 is not consulted. An empty result array, as from a cancelled prompt, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case RequestPermissionCode:
                if (grantResults.length > 0) {
                    // From Android 13 write-storage is always denied; the picker does not need it
                    boolean StoragePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || grantResults[0] ==
                            PackageManager.PERMISSION_GRANTED;
                    boolean CameraPermission = grantResults[1] ==
                            PackageManager.PERMISSION_GRANTED;
                    if (StoragePermission && CameraPermission) {
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, SELECT_IMAGE);
                    }
                }
                break;
        }
    }
    /**
     * Saves the edited form. Name, email, phone, city and dob come from the caller, while id,
     * role, token and photo come from preferences. It then stores the returned record the same way
     * loadPIC does.
     */
    private void updateprofile(String name,String emails,String phone,String city,String Dob) {
        try {
            final String URL = "https://api.quizservice.example/user/update";

            JSONObject quizinfo = new JSONObject();
            quizinfo.put("emailId", emails);
            quizinfo.put("city", city);
            quizinfo.put("createdBy","");
            quizinfo.put("createdDate","");
            quizinfo.put("dob",Dob);
            quizinfo.put("expiryDate","");
            quizinfo.put("gamesPlayed", "");
            // The current photo is resent unchanged, so editing text fields does not clear the
            // stored picture.
            SharedPreferences preferences = getSharedPreferences("Login", MODE_PRIVATE);
            String fcmtoken=preferences.getString("fcmtoken","");
            String profilePic=preferences.getString("PhotoUrl","");
            String UserID=preferences.getString("UserID","");
            String role=preferences.getString("Role","");
            quizinfo.put("gcmId", fcmtoken);
            quizinfo.put("id", UserID);
            quizinfo.put("lastLogin", "");
            quizinfo.put("modifiedBy","");
            quizinfo.put("modifiedDate","");
            quizinfo.put("name", name);
            quizinfo.put("password", "");
            quizinfo.put("phoneNo", phone);
            quizinfo.put("profilePic", profilePic);
            quizinfo.put("registerFrom", "google");
            quizinfo.put("role", role);
            quizinfo.put("userAlias","");
            JSONArray peerToPeerList = new JSONArray();
            peerToPeerList.put("");
            quizinfo.put("userSubjects",peerToPeerList);

            final ProgressDialog progressBar = new ProgressDialog(SettingsonActivity.this);
            progressBar.setMessage("Please wait...");
            progressBar.setCancelable(false);
            progressBar.show();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(URL, quizinfo,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (progressBar != null) {
                                progressBar.dismiss();
                            }
                            try {
                                JSONArray jsonArray = response.getJSONArray("userList");
                                JSONObject jsonObject = jsonArray.getJSONObject(0);

                                String Names = jsonObject.getString("name");
                                String ID = jsonObject.getString("id");
                                String alias = jsonObject.getString("userAlias");
                                String PhoneNumber = jsonObject.getString("phoneNo");
                                String Emailid = jsonObject.getString("emailId");
                                String City=jsonObject.getString("city");
                                String DOB=jsonObject.getString("dob");
                                String gcmId=jsonObject.getString("gcmId");
                                String profile_Pic=jsonObject.getString("profilePic");
                                String Role=jsonObject.getString("role");
                                // As in loadPIC, a returned record with an empty email or phone is
                                // not stored, and the phone message is shown instead.
                                if (Emailid.length()!=0 && PhoneNumber.length()!=0){
                                    SharedPreferences preferences = getSharedPreferences("Login", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("Phonenumber",PhoneNumber);
                                    editor.putString("Name",Names);
                                    editor.putString("Emailid",Emailid);
                                    editor.putString("City",City);
                                    editor.putString("DOB",DOB);
                                    editor.putString("Role",Role);
                                    editor.putString("UserID",ID);
                                    editor.putString("PhotoUrl",profile_Pic);
                                    editor.commit();
                                    showpopvalidation("Profile Updated Successfully");
                                }else {
                                    showpopvalidation("Phone number is already exists.");
                                }
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            if (progressBar != null) {
                                progressBar.dismiss();
                            }
                            showpopvalidation("Phone number is already exists.");
                        }
                    }
            ) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };

            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            requestQueue.add(jsonObjectRequest);
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener() {
                @Override
                public void onRequestFinished(Request request) {
                    new Handler(Looper.getMainLooper()).post(() -> requestQueue.removeRequestFinishedListener(this));
                    if (progressBar != null && progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                }
            });

        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Wires the four bottom-bar items. Each starts its screen with no transition animation and
     * leaves this activity on the back stack.
     */
    private void loadbottomnavigationmenu() {
        try {
            LinearLayout ll_home_course,ll_chat,ll_notification,ll_user_dashboard;
            ll_home_course=(LinearLayout)findViewById(R.id.ll_home_course);
            ll_chat=(LinearLayout)findViewById(R.id.ll_chat);
            ll_notification=(LinearLayout)findViewById(R.id.ll_notification);
            ll_user_dashboard=(LinearLayout)findViewById(R.id.ll_user_dashboard);

            ll_home_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent home=new Intent(SettingsonActivity.this, HomeActivity.class);
                    startActivity(home);
                    overridePendingTransition(0,0);
                }
            });

            ll_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent chat=new Intent(SettingsonActivity.this, ChatMainActivity.class);
                    startActivity(chat);
                    overridePendingTransition(0,0);
                }
            });
            ll_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent notification=new Intent(SettingsonActivity.this, NotificationActivity.class);
                    startActivity(notification);
                    overridePendingTransition(0,0);
                }
            });
            ll_user_dashboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences preferences = getSharedPreferences("Login", MODE_PRIVATE);
                    String Role= preferences.getString("Role","");
                    // Role is matched without regard to case. "admin" and "lcc" each open their
                    // own dashboard, and any other value, including empty, opens the user
                    // dashboard.
                    if (Role.toLowerCase().equalsIgnoreCase("admin")) {
                        Intent dash = new Intent(SettingsonActivity.this, AdminDashboard.class);
                        startActivity(dash);
                        overridePendingTransition(0, 0);
                    } else if (Role.toLowerCase().equalsIgnoreCase("lcc")) {
                        Intent dash = new Intent(SettingsonActivity.this, LCCDashboardActivity.class);
                        startActivity(dash);
                        overridePendingTransition(0, 0);
                    }else {
                        Intent dash=new Intent(SettingsonActivity.this, UserDashboardActivity.class);
                        startActivity(dash);
                        overridePendingTransition(0,0);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows a non-cancelable "Alert" dialog with the given text and one OK button that closes it.
     * It is used for validation, success and failure messages alike.
     */
    private void showpopvalidation(String str) {
        try {
            iOSDialogBuilder alert = new iOSDialogBuilder(this);
            alert.setTitle("Alert")
                    .setSubtitle(str)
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
     * One subscription row: the course id, title and duration as strings. loadputlist sets a null
     * title or duration to empty before building it.
     */
    class PaymentGetter {
        String courseid,courseTitle,subscriptionDuration;

        public String getCourseid() {
            return courseid;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public void setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
        }

        public String getSubscriptionDuration() {
            return subscriptionDuration;
        }

        public void setSubscriptionDuration(String subscriptionDuration) {
            this.subscriptionDuration = subscriptionDuration;
        }

        public PaymentGetter(String courseid, String courseTitle, String subscriptionDuration) {
            this.courseid = courseid;
            this.courseTitle = courseTitle;
            this.subscriptionDuration = subscriptionDuration;
        }
    }
    /**
     * Shows the payments list, one row per subscription with the course title and "Duration Upto N
     * days".
     */
    class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.ViewHolder> {
        private static final String TAG = "RecyclerViewAdapter";
        private List<PaymentGetter> categorylist = new ArrayList<>();
        private Context mContext;
        /**
         * A copy of the list taken at construction. Later changes to categorylist do not reach it.
         */
        List<PaymentGetter> arraylist;

        /**
         * categorylist is the same instance as the activity's paymentlist, not a copy. Changes to
         * one show up in the other.
         */
        public PaymentAdapter(Context mContext, List<PaymentGetter> categorylist) {
            this.categorylist = categorylist;
            this.mContext = mContext;
            this.arraylist = new ArrayList<>();
            this.arraylist.addAll(categorylist);

        }

        /**
         * Clears the shared list itself, so the activity's paymentlist is emptied too.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_adapters, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            PaymentGetter categorynames = categorylist.get(position);
            holder.tv_course_payed_title.setText(categorynames.getCourseTitle());
            // The duration string goes between fixed words. A blank duration renders as "Duration
            // Upto  days".
            holder.tv_course_valid.setText("Duration Upto "+categorynames.getSubscriptionDuration()+" days");
        }

        @Override
        public int getItemCount() {
            return categorylist.size();
        }

        /**
         * The row position serves as its id. No stable ids are turned on here, so this value is
         * not used for identity.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returning the position gives every row its own view type, so a holder is only ever
         * reused for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Caches the title and validity text views of one inflated row, so binding does not look
         * them up again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_course_payed_title,tv_course_valid;
            public ViewHolder(View itemView) {
                super(itemView);
                tv_course_payed_title=itemView.findViewById(R.id.tv_course_payed_title);
                tv_course_valid=itemView.findViewById(R.id.tv_course_valid);
            }
        }
    }
}
