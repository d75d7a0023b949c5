/*
 * Shows the details of one video course and lets the user open its chapters, subscribe, or rate
 * it. onCreate reads the course JSON and ids from the launching Intent, binds the views and wires
 * the click handlers. It then calls loadpaymentstatus, which asks the server whether the logged-in
 * user has a subscription for this exam category. Whether that call succeeds or fails, loaddetails
 * then fills the screen from the Intent's JSON. The fields CourseID, CourseName, Price,
 * examCategory and paymentstatus are shared between these steps and the click handlers. Their
 * values depend on which of these network callbacks have already run.
 */
package com.welnotix.incusquiz.details;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.chapters.VideoChapterActivity;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen whose state comes from Intent extras, shared preferences and three Volley calls to the
 * quiz service.
 */
public class VideosDetailsActivity extends AppCompatActivity {

    TextView tv_cd_coursename,tv_cd_coursetype,tv_cd_course_authorname,tv_cd_total_title,tv_cd_total_count,
            tv_cd_mcq_title,tv_cd_mcq_count,tv_description,tv_created_name,tv_area,
            tv_price;
    ImageView iv_created_img;
    CardView cv_course_types,cv_submit_ratings;
    LinearLayout ll_subscribe;
    private String image,categoryname;
    TextView tv_subscription_count,tv_updated_date,tv_courses_count,tv_accessiblity_count,
            tv_days_counts;
    ProgressBar ratingfive;
    TextView tv_titleratings;
    LinearLayout ll_about_reviews,ll_about_course;
    /**
     * Raw course JSON text from the caller. It is parsed only in loaddetails, and an empty value
     * makes that parse fail.
     */
    String jsonobj="";
    String type="";
    /**
     * Filled only by loaddetails, so both stay empty until the subscription check has returned.
     */
    String CourseID="",CourseName="";
    RatingBar rb_ratings;
    TextView tv_subscribestatus;
    /**
     * Price stays null until loaddetails reads "priceOfTheCourse", so an intent built before then
     * carries a null price. The three ids keep "" when the extra is absent.
     */
    String Price,examCategory="",examcategoryid="",quizcourseid="";
    /**
     * "paid" when a matching subscription was found or the course costs nothing, otherwise "free".
     * It is handed to the chapter screen.
     */
    String paymentstatus="free";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status-bar icons on a white bar need API 23 (M) or later, so older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        setContentView(R.layout.course_details_screen);
        // Each extra is copied only when present, so a missing one leaves the field at its
        // default: "" for most, null for image and categoryname.
        if (getIntent().getExtras() != null)
        {
            if (getIntent().getExtras().getString("jsonobj") != null)
            {
                jsonobj = getIntent().getExtras().getString("jsonobj");

            }
            if (getIntent().getExtras().getString("type") != null)
            {
                type = getIntent().getExtras().getString("type");

            }
            if (getIntent().getExtras().getString("Image") != null)
            {
                image = getIntent().getExtras().getString("Image");

            }
            if (getIntent().getExtras().getString("categoryname") != null)
            {
                categoryname = getIntent().getExtras().getString("categoryname");

            }
            if (getIntent().getExtras().getString("quizcourseid") != null)
            {
                quizcourseid = getIntent().getExtras().getString("quizcourseid");
            }
            if (getIntent().getExtras().getString("examcategoryid") != null)
            {
                examcategoryid = getIntent().getExtras().getString("examcategoryid");
            }
            if (getIntent().getExtras().getString("examcategory") != null)
            {
                examCategory = getIntent().getExtras().getString("examcategory");
            }

        }
        tv_cd_coursename = (TextView)findViewById(R.id.tv_cd_coursename);
        tv_cd_coursetype = (TextView)findViewById(R.id.tv_cd_coursetype);
        tv_cd_course_authorname = (TextView)findViewById(R.id.tv_cd_course_authorname);
        tv_cd_total_title = (TextView)findViewById(R.id.tv_cd_total_title);
        tv_cd_total_count = (TextView)findViewById(R.id.tv_cd_total_count);
        tv_cd_mcq_title = (TextView)findViewById(R.id.tv_cd_mcq_title);
        tv_cd_mcq_count = (TextView)findViewById(R.id.tv_cd_mcq_count);
        tv_description = (TextView)findViewById(R.id.tv_description);
        tv_created_name = (TextView)findViewById(R.id.tv_created_name);
        tv_area = (TextView)findViewById(R.id.tv_area);
        tv_price = (TextView)findViewById(R.id.tv_price);
        cv_course_types = (CardView)findViewById(R.id.cv_course_types);
        ll_subscribe = (LinearLayout)findViewById(R.id.ll_subscribe);
        iv_created_img = (ImageView)findViewById(R.id.iv_created_img);
        tv_subscription_count = (TextView)findViewById(R.id.tv_subscription_count);
        tv_updated_date = (TextView)findViewById(R.id.tv_updated_date);
        tv_courses_count = (TextView)findViewById(R.id.tv_courses_count);
        tv_accessiblity_count =(TextView)findViewById(R.id.tv_accessiblity_count);
        tv_days_counts = (TextView)findViewById(R.id.tv_days_counts);
        ratingfive = (ProgressBar)findViewById(R.id.ratingfive);
        tv_titleratings = (TextView)findViewById(R.id.tv_titleratings);
        ll_about_reviews = (LinearLayout)findViewById(R.id.ll_about_reviews);
        ll_about_course = (LinearLayout)findViewById(R.id.ll_about_course);
        ll_subscribe = (LinearLayout)findViewById(R.id.ll_subscribe);
        rb_ratings = (RatingBar)findViewById(R.id.rb_ratings);
        tv_subscribestatus = (TextView)findViewById(R.id.tv_subscribestatus);
        // Only starts payment when the status label still shows the price text. The label is
        // rebuilt here from the current examCategory, so it must match the exact string set in
        // loadpaymentstatus; "Subscribed" or "Free" make the tap do nothing.
        ll_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tv_subscribestatus.getText().toString().equalsIgnoreCase("Rs.999 Welnotix "+examCategory+" Pro")){
                    Intent intent=new Intent(VideosDetailsActivity.this,PaymentCourseActivation.class);
                    intent.putExtra("CoursePrice",Price);
                    intent.putExtra("typeofpayment","VideosCourse");
                    intent.putExtra("quizcourseid",quizcourseid);
                    intent.putExtra("examcategoryid",examcategoryid);
                    intent.putExtra("examcategory",examCategory);
                    startActivity(intent);
                }
            }
        });
        cv_submit_ratings = (CardView)findViewById(R.id.cv_submit_ratings);
        // Sends the user's star rating, then reloads the summary and switches to the reviews
        // panel.
        cv_submit_ratings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SharedPreferences prefs = getSharedPreferences("Login", MODE_PRIVATE);
                    // UserID comes from the "Login" preferences and is sent as "" when nobody has
                    // logged in.
                    String userId = prefs.getString("UserID", "");
                    JSONObject object = new JSONObject();
                    object.put("userId", userId);
                    object.put("rating", rb_ratings.getRating());
                    // The review is posted against quizcourseid from the Intent, while loadratings
                    // queries by CourseID from the course JSON.
                    object.put("courseId", quizcourseid);
                    object.put("id", "");
                    final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://api.quizservice.example/review/reviewCourse",
                            object, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            System.out.println(response);
                            // Resetting the bar to 0 clears the submitted stars, so a second tap
                            // would send a rating of zero.
                            if (response != null) {
                                try {
                                    rb_ratings.setRating(0);
                                    loadratings();
                                    ll_about_course.setVisibility(View.GONE);
                                    ll_about_reviews.setVisibility(View.VISIBLE);

                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();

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
                    // 100000 ms per attempt with Volley's default retry count and backoff
                    // multiplier, so a slow server is waited on much longer than the library
                    // default.
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    final RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
                    requestQueue.add(jsonObjectRequest);
                    // Removes itself after this request finishes. The removal is posted to the
                    // main looper so that the listener list is not changed while the queue is
                    // still looping over it to notify listeners.
                    requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                        @Override
                        public void onRequestFinished(Request<String> request) {
                            // The queue notifies every listener for every request, so identity
                            // against this request filters out unrelated traffic. The Object cast
                            // allows the comparison across the differing generic types.
                            if (request == (Object) jsonObjectRequest) {
                                new Handler(Looper.getMainLooper()).post(() -> requestQueue.removeRequestFinishedListener(this));
                            }
                        }
                    });

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        tv_cd_total_title.setText("Total Videos tournaments");
        tv_cd_mcq_title.setText("Totat Video's");
        tv_cd_coursetype.setText(type);

        // Opens the chapter list only when the Intent's type is "Videos", case ignored. Course id,
        // name and price are whatever loaddetails has set so far.
        cv_course_types.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(type.equalsIgnoreCase("Videos"))
                {
                    Intent intent = new Intent(VideosDetailsActivity.this, VideoChapterActivity.class);
                    intent.putExtra("CourseName",CourseName);
                    intent.putExtra("CourseID",CourseID);
                    intent.putExtra("examCategory",examCategory);
                    intent.putExtra("quizcourseid",quizcourseid);
                    intent.putExtra("examcategoryid",examcategoryid);
                    intent.putExtra("CoursePrice",Price);
                    intent.putExtra("paymentstatus",paymentstatus);
                    startActivity(intent);
                    overridePendingTransition(0,0);
                }
            }
        });

        // The details are loaded only from the callbacks of this call, so the screen stays mostly
        // empty until the server answers or fails.
        loadpaymentstatus();
    }

    /**
     * Looks up the user by the stored email and sets the subscription label and paymentstatus. It
     * then always hands over to loaddetails, from success, JSON error or network error. The other
     * profile fields are sent empty because only the email is used for the lookup.
     */
    private void loadpaymentstatus() {
        try{
            SharedPreferences prefs = getSharedPreferences("Login", MODE_PRIVATE);
            final String email = prefs.getString("Emailid", "");
            JSONObject object = new JSONObject();
            object.put("emailId", email);
            object.put("password", "");
            object.put("phoneNo", "");
            object.put("userName", "");
            // Non-cancelable, so the user cannot interact with the screen until one of the dismiss
            // paths below runs.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://api.quizservice.example/user/VerifyUser",
                    object,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            if(progressDialog!=null)
                            {
                                progressDialog.dismiss();
                            }
                            try {
                                // Reads only the first user in "userList". An empty list throws
                                // here, which skips to the catch and leaves the status label
                                // unchanged.
                                JSONArray userArray = response.getJSONArray("userList");
                                JSONObject userObject = userArray.getJSONObject(0);
                                // A JSON null converts to the text "null", which is how a user
                                // with no subscriptions is detected before any nested lookup is
                                // tried.
                                if(!userObject.get("subscribedCoursesList").toString().equalsIgnoreCase("null")){
                                    JSONObject subcoursearray = userObject.getJSONObject("subscribedCoursesList");
                                    JSONArray subcoursescategory = subcoursearray.getJSONArray("subscribedCoursesList");
                                    boolean subscribed = false;
                                    // Stops at the first subscribed course whose examCategory
                                    // equals this screen's examcategoryid, case ignored. For
                                    // example, an id of "12" against entries "7" and "12" breaks
                                    // on the second. An empty array leaves subscribed false.
                                    for(int i=0;i<subcoursescategory.length();i++){
                                        JSONObject sub = subcoursescategory.getJSONObject(i);
                                        JSONObject course = sub.getJSONObject("subscribedCourse");
                                        String examcate = course.getString("examCategory");
                                        if(examcategoryid.equalsIgnoreCase(examcate)){
                                            subscribed = true;
                                            break;
                                        } else {
                                            subscribed = false;
                                        }
                                    }
                                   if(subscribed==true){
                                       tv_subscribestatus.setText("Subscribed");
                                       paymentstatus = "paid";
                                   } else {
                                       paymentstatus = "free";
                                       tv_subscribestatus.setText("Rs.999 Welnotix "+examCategory+" Pro");
                                   }
                                } else {
                                    System.out.println("No");
                                    paymentstatus = "free";
                                    tv_subscribestatus.setText("Rs.999 Welnotix "+examCategory+" Pro");
                                }
                                // Details are loaded after the label is set, so loaddetails can
                                // still replace it with "Free" for a zero-price course.
                                loaddetails();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // The screen still shows the course when the response has an
                                // unexpected shape. The label keeps whatever text it had.
                                loaddetails();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            if(progressDialog!=null)
                            {
                                progressDialog.dismiss();
                            }
                            loaddetails();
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

            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            final RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            requestQueue.add(jsonObjectRequest);
            // Also dismisses the dialog once this request finishes, covering any path where
            // neither response callback ran the dismiss.
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                @Override
                public void onRequestFinished(Request<String> request) {
                    if (request != (Object) jsonObjectRequest) {
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(() -> requestQueue.removeRequestFinishedListener(this));
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches the review summary for CourseID and shows the average and the share of five-star
     * reviews. Failures are only printed, leaving the previous values on screen.
     */
    private void loadratings() {
        try {
            JSONObject object = new JSONObject();
            object.put("course", CourseID);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://api.quizservice.example/review/getCourseReview",
                    object, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        JSONObject object1 = response.getJSONObject("rating");
                        int totlareviews = response.getInt("totalReview");
                        String avgreview = response.getString("avgReview");
                        // Without a "5" key the five-star bar keeps its old progress.
                        if(object1.has("5")){
                            int totalreviews = object1.getInt("5");
                            // The guard avoids dividing by zero when there are no reviews. Integer
                            // division truncates: 3 five-star reviews out of 8 gives 300 / 8 = 37.
                            if(totlareviews>0){
                                ratingfive.setProgress(totalreviews*100/totlareviews);
                            }
                        }
                        tv_titleratings.setText(avgreview);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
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
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            VolleySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
        } catch (Exception jsoncatch) {
            jsoncatch.printStackTrace();
        }
    }

    /**
     * Copies the course JSON from the Intent into the shared fields and the views. Every getString
     * here throws on a missing key, including the two whose results are discarded, so all of those
     * keys are required. A throw leaves fields set before it but skips the view updates that
     * follow.
     */
    private void loaddetails() {
        try{
            JSONObject jsonObject = new JSONObject(jsonobj);
            CourseID = jsonObject.getString("id");
            CourseName = jsonObject.getString("videoTitle");
            String aboutcourse = jsonObject.getString("aboutCourse");
            // Replaces the category passed in the Intent, which also changes the text the
            // subscribe tap compares against.
            examCategory = jsonObject.getString("examCategoryName");
            String coverImage = jsonObject.getString("coverImage");
            // Glide loads the cover asynchronously, so the image can appear after the text fields.
            Glide.with(this).load(coverImage).into(iv_created_img);
            String authorName = jsonObject.getString("authorName");
            jsonObject.getString("aboutAuthor");
            String totalNumberOfVideoLecturesOffered = jsonObject.getString("totalNumberOfVideoLecturesOffered");
            String totalDurationOfVideoLectures = jsonObject.getString("totalDurationOfVideoLectures");
            Price = jsonObject.getString("priceOfTheCourse");
            String subscriptionDuration = jsonObject.getString("subscriptionDuration");
            jsonObject.getString("createdBy");
            String createdDate = jsonObject.getString("createdDate");
            tv_updated_date.setText(createdDate);
            tv_subscription_count.setText(subscriptionDuration);
            tv_cd_coursename.setText(CourseName);
            tv_cd_course_authorname.setText(authorName);
            // The lecture duration fills both this count and tv_courses_count. The lecture count
            // goes to tv_cd_mcq_count instead.
            tv_cd_total_count.setText(totalDurationOfVideoLectures);
            tv_courses_count.setText(totalDurationOfVideoLectures);
            // A JSON null duration arrives as the text "null" and is shown as "0 days". Otherwise
            // a value like "30" becomes "30 days".
            if(subscriptionDuration.equalsIgnoreCase("null")){
                tv_accessiblity_count.setText("0 days");
                tv_days_counts.setText("0 days");
            } else {
                tv_accessiblity_count.setText(subscriptionDuration+" days");
                tv_days_counts.setText(subscriptionDuration+" days");
            }
            tv_cd_mcq_count.setText(totalNumberOfVideoLecturesOffered);
            tv_description.setText(aboutcourse);
            tv_created_name.setText(authorName);
            tv_area.setText("Area");
            if(Price.equalsIgnoreCase("null")){
                tv_price.setText("0");
            } else {
                tv_price.setText(Price);
            }
            // A price of "0" or a null price counts as free. The label becomes "Free" and
            // paymentstatus becomes "paid", overriding what the subscription check set, so
            // chapters open as unlocked.
            if(Price.equalsIgnoreCase("0") || Price.equalsIgnoreCase("null")){
                tv_subscribestatus.setText("Free");
                paymentstatus = "paid";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
