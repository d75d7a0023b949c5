/*
 * Shows a quiz course's details screen from a course JSON and ids passed in the launching intent.
 * It first asks the server whether the logged-in email holds a subscription for this exam
 * category, and only when that call ends (success, parse error or network error) does loaddetails
 * fill the views from the course JSON. The subscription check and the course price together set
 * paymentstatus and the status label, which the subscribe and course-type taps pass on to the
 * payment or chapter screens. Submitting stars posts a review, after which loadratings fetches the
 * average and the five-star share.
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
import com.welnotix.incusquiz.chapters.QuizChapterActivity;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizDetailsActivity extends AppCompatActivity {
    CardView cv_course_types,cv_submit_ratings;
    /**
     * Course state shared by loaddetails and the click handlers; CourseName, Price and
     * CourseQuizMockType keep these defaults (Price stays null) until loaddetails succeeds, so a
     * tap before then forwards them as is.
     */
    String jsonobj = "",type="",CourseID="",CourseName="",examCategory="",examcategoryid="",quizcourseid="",Price,CourseQuizMockType="1";
    private String Name,Emailid,Phonenumber,categoryname,image,categoryid;

    TextView tv_cd_coursename,tv_cd_coursetype,tv_cd_course_authorname,
            tv_cd_total_title,tv_cd_total_count,tv_cd_mcq_title,tv_cd_mcq_count,tv_description,
            tv_created_name,tv_area,tv_price,tv_subscription_count,tv_accessiblity_count,
            tv_titleratings,tv_subscribestatus,tv_days_counts,tv_courses_count;
    LinearLayout ll_about_reviews,ll_about_course,ll_subscribe;
    ImageView iv_created_img;
    RatingBar rb_ratings;
    /**
     * Starts as "free" and becomes "paid" either when a matching subscription is found or when
     * loaddetails sees a zero or null price; it is forwarded to the chapter screen.
     */
    String paymentstatus ="free";
    /**
     * Shows the percentage of reviews that gave five stars, set by loadratings.
     */
    ProgressBar ratingfive;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // After M, we can use a flag to set the icons color
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            // White status bar background, so the dark icons from the light-status-bar flag stay
            // readable.
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));

        }
        setContentView(R.layout.course_details_screen);
        // Each extra is copied only when present, so missing ones leave the empty-string defaults
        // (image and categoryname stay null).
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("jsonobj") != null) {
                jsonobj = getIntent().getExtras().getString("jsonobj");
            }
            if (getIntent().getExtras().getString("type") != null) {
                type = getIntent().getExtras().getString("type");
            }
            if (getIntent().getExtras().getString("Image") != null) {
                image = getIntent().getExtras().getString("Image");
            }
            if (getIntent().getExtras().getString("categoryname") != null) {
                categoryname = getIntent().getExtras().getString("categoryname");
            }
            if (getIntent().getExtras().getString("quizcourseid") != null) {
                quizcourseid = getIntent().getExtras().getString("quizcourseid");
            }
            if (getIntent().getExtras().getString("examcategoryid") != null) {
                examcategoryid = getIntent().getExtras().getString("examcategoryid");
            }
            if (getIntent().getExtras().getString("examcategory") != null) {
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
        tv_subscription_count = (TextView)findViewById(R.id.tv_subscription_count);
        tv_accessiblity_count = (TextView)findViewById(R.id.tv_accessiblity_count);
        ratingfive = (ProgressBar)findViewById(R.id.ratingfive);
        tv_titleratings = (TextView)findViewById(R.id.tv_titleratings);
        ll_about_reviews = (LinearLayout)findViewById(R.id.ll_about_reviews);
        ll_about_course = (LinearLayout)findViewById(R.id.ll_about_course);
        ll_subscribe = (LinearLayout)findViewById(R.id.ll_subscribe);
        rb_ratings = (RatingBar)findViewById(R.id.rb_ratings);
        iv_created_img = (ImageView)findViewById(R.id.iv_created_img);
        tv_subscribestatus = (TextView)findViewById(R.id.tv_subscribestatus);
        tv_courses_count = (TextView)findViewById(R.id.tv_courses_count);
        tv_days_counts =(TextView)findViewById(R.id.tv_days_counts);


        ll_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is compared at tap time, after loaddetails may have replaced
                // examCategory with examCategoryName from the course JSON, so the payment screen
                // opens only while the label still shows the unsubscribed offer for the current
                // name; "Subscribed" or "Free" labels never match.
                if (tv_subscribestatus.getText().toString().equalsIgnoreCase("Rs.999 Welnotix "+examCategory+" Pro")){
                    Intent i = new Intent(QuizDetailsActivity.this, PaymentCourseActivation.class);
                    i.putExtra("CoursePrice",Price);
                    i.putExtra("quizcourseid",quizcourseid);
                    i.putExtra("typeofpayment","QuizCourse");
                    i.putExtra("examcategoryid",examcategoryid);
                    i.putExtra("examcategory",examCategory);
                    startActivity(i);
                }

            }
        });


        cv_submit_ratings = (CardView)findViewById(R.id.cv_submit_ratings);
        cv_submit_ratings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The "Login" preferences hold the user id; an empty string is sent if it was
                    // never stored.
                    SharedPreferences preferences = getSharedPreferences("Login", 0);
                    String userid = preferences.getString("UserID", "");
                    JSONObject requestBody = new JSONObject();
                    requestBody.put("userId", userid);
                    requestBody.put("rating", rb_ratings.getRating());
                    // The review is filed under quizcourseid from the intent, while loadratings
                    // queries by CourseID from the course JSON.
                    requestBody.put("courseId", quizcourseid);
                    requestBody.put("id", "");
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://quizserver.example/review/reviewCourse", requestBody, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            System.out.println(response);
                            // Any non-null reply counts as success; the reply's content is not
                            // checked.
                            if (response != null) {
                                try {
                                    // Clears the stars, refreshes the rating summary and swaps the
                                    // about panel for the reviews panel so the user sees the
                                    // updated figures.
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
                            Map params = new HashMap();
                            params.put("Content-Type", "application/json");
                            params.put("Accept", "application/json");
                            return params;
                        }
                    };


                    // Timeout of 100000 ms with one retry and backoff multiplier 1, so Volley
                    // doubles the timeout for the retry: 100 s on the first try, 200 s on the
                    // second.
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1));
                    RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();

                    requestQueue.add(jsonObjectRequest);
                    // This listener fires for whichever request on the shared queue finishes
                    // first, not only this one, and then unregisters itself.
                    requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                        @Override
                        public void onRequestFinished(Request<String> request) {
                            // Removal is posted to the main looper instead of done inline, so the
                            // queue's listener list is not changed while the queue is still
                            // notifying it.
                            new Handler(Looper.getMainLooper()).post(() -> requestQueue.removeRequestFinishedListener(this));

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        tv_cd_total_title.setText("Total quiz tournaments");
        // Sets the MCQ count label; only these two titles are set in code, the rest come from the
        // layout.
        tv_cd_mcq_title.setText("Totat MCQ's");
        tv_cd_coursetype.setText(type);
        cv_course_types.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the "Quiz" course type opens the chapter list; any other type passed in the
                // intent makes this card do nothing.
                if (type.equalsIgnoreCase("Quiz")){
                    Intent i = new Intent(QuizDetailsActivity.this, QuizChapterActivity.class);
                    i.putExtra("CourseName",CourseName);
                    i.putExtra("examCategory",examCategory);
                    i.putExtra("quizcourseid",quizcourseid);
                    i.putExtra("examcategoryid",examcategoryid);
                    i.putExtra("CoursePrice",Price);
                    i.putExtra("paymentstatus",paymentstatus);
                    i.putExtra("CourseQuizMockType",CourseQuizMockType);
                    startActivity(i);
                    // Zero animation ids switch straight to the chapter screen with no transition.
                    overridePendingTransition(0, 0);
                }
            }
        });


        // Starts the load chain; loaddetails runs from this request's callbacks, so the details
        // appear only after the subscription check returns or fails.
        loadpaymentstatus();
    }

    /**
     * Looks up the user by email and sets paymentstatus and tv_subscribestatus depending on
     * whether any subscribed course has the same exam category id as this screen. Every callback
     * path ends in loaddetails, which runs last so a free course can override the subscription
     * result.
     */
    private void loadpaymentstatus() {
        try {
            SharedPreferences preferences = getSharedPreferences("Login", 0);
            String emailid = preferences.getString("Emailid", "");
            JSONObject requestbody = new JSONObject();
            requestbody.put("emailId",emailid);
            // Only the email identifies the user here; the other credential fields are sent empty.
            requestbody.put("password","");
            requestbody.put("phoneNo","");
            requestbody.put("userName","");



            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            // A non-cancelable dialog blocks the screen until a callback or the finished listener
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://quizserver.example/user/VerifyUser", requestbody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    try {
                        JSONArray responsejson = response.getJSONArray("userList");
                        int paidstatus = 0;
                        // Only the first user in the list is checked
                        JSONObject jsonObject = responsejson.getJSONObject(0);
                        // A JSON null value turns into the string "null" through toString, so this
                        // test tells "no subscriptions" apart from a nested list.
                        if (!jsonObject.get("subscribedCoursesList").toString().equalsIgnoreCase("null")) {

                            JSONObject resultobj2 = jsonObject.getJSONObject("subscribedCoursesList");
                            JSONArray responsejson1 = resultobj2.getJSONArray("subscribedCoursesList");
                            int j;
                            // Stops at the first subscription whose examCategory matches, ignoring
                            // case; for example, with examcategoryid "12", entries "7" then "12"
                            // set paidstatus to 1 on the second pass.
                            for (j = 0; j < responsejson1.length(); j++) {
                                JSONObject jsonObject1 = responsejson1.getJSONObject(j);
                                JSONObject jsonObject2 = jsonObject1.getJSONObject("subscribedCourse");
                                String categoryid = jsonObject2.getString("examCategory");
                                if (examcategoryid.equalsIgnoreCase(categoryid)) {
                                    paidstatus = 1;
                                    break;
                                }
                            }
                            if (paidstatus != 0) {
                                tv_subscribestatus.setText("Subscribed");
                                paymentstatus = "paid";
                            } else {
                                paymentstatus = "free";
                                tv_subscribestatus.setText("Rs.999 Welnotix "+examCategory+" Pro");
                            }
                        }else {
                            System.out.println("No");
                            paymentstatus = "free";
                            tv_subscribestatus.setText("Rs.999 Welnotix "+examCategory+" Pro");
                        }
                        loaddetails();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed reply still shows the course details, with whatever status
                        // label was set before the parse failed.
                        loaddetails();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // On a network error the status label keeps its layout text unless loaddetails
                    // sets "Free".
                    loaddetails();
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    Map params = new HashMap();
                    params.put("Content-Type", "application/json");
                    params.put("Accept", "application/json");
                    return params;
                }
            };

            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1));
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();

            requestQueue.add(jsonObjectRequest);
            // Also fires for any request finishing on the shared queue, dismissing the dialog if
            // the response callbacks have not already done so.
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                @Override
                public void onRequestFinished(Request<String> request) {
                    new Handler(Looper.getMainLooper()).post(() -> requestQueue.removeRequestFinishedListener(this));
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the course JSON from the intent; an empty or invalid string throws straight into the
     * catch and nothing is shown. Each getString throws on a missing key, so one absent field
     * skips every line after it.
     */
    private void loaddetails(){
        try {
            JSONObject jsonObject = new JSONObject(jsonobj);
            // CourseID feeds loadratings, and examCategory is overwritten here with the course's
            // own category name.
            CourseID = jsonObject.getString("id");
            CourseName = jsonObject.getString("courseTitle");
            examCategory = jsonObject.getString("examCategoryName");
            String aboutcourse = jsonObject.getString("aboutCourse");
            String courseimage = jsonObject.getString("coverImage");
            // Glide loads the cover image asynchronously into the creator image view.
            Glide.with(QuizDetailsActivity.this).load(courseimage).into(iv_created_img);
            String authorname = jsonObject.getString("authorName");
            // The value is discarded, but the call still aborts the rest of the method if
            // aboutAuthor is missing.
            jsonObject.getString("aboutAuthor");
            String mcqs = jsonObject.getString("totalNumberOfMCQsOffered");
            String tournaments = jsonObject.getString("totalNumberOfTournaments");
            Price = jsonObject.getString("priceOfTheCourse");
            // A JSON null course type reads "1", as QuizFragment reads it
            String coursetype = jsonObject.optString("courseTypeVal", "1");
            CourseQuizMockType = coursetype.equalsIgnoreCase("null") ? "1" : coursetype;
            // getString returns the text "null" for a JSON null, which the check below maps to "0
            // days"; tv_subscription_count still shows the raw value. For example, "30" shows as
            // "30 days".
            String accessday = jsonObject.getString("subscriptionDuration");
            tv_subscription_count.setText(accessday);

            if (accessday.equalsIgnoreCase("null")) {
                tv_accessiblity_count.setText("0 days");
                tv_days_counts.setText("0 days");

            }else {
                tv_accessiblity_count.setText(accessday+" days");
                tv_days_counts.setText(accessday+" days");
            }




            tv_cd_coursename.setText(CourseName);
            tv_cd_course_authorname.setText(authorname);
            tv_cd_total_count.setText(tournaments);
            tv_courses_count.setText(tournaments);
            tv_cd_mcq_count.setText(mcqs);
            tv_description.setText(aboutcourse);
            tv_created_name.setText(authorname);
            // The area label is a fixed word, not taken from the course JSON.
            tv_area.setText("Area");
            if (Price.equalsIgnoreCase("null")){
                tv_price.setText("0");
            }else {
                tv_price.setText(Price);

            }

            // A price of "0" or JSON null marks the course free, overriding the subscription
            // result: the label becomes "Free" and paymentstatus "paid", so the chapter screen
            // treats it as unlocked. For "499" the label set by loadpaymentstatus stays.
            if (Price.equalsIgnoreCase("0")||Price.equalsIgnoreCase("null")) {
                tv_subscribestatus.setText("Free");
                paymentstatus = "paid";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the review summary for CourseID, which is empty if loaddetails failed before setting
     * it. Only called after a rating is submitted.
     */
    private void loadratings(){
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("course",CourseID);


            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://quizserver.example/review/getCourseReview", requestBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // All three keys are read before any view changes, so if one is missing
                        // nothing on screen is updated.
                        JSONObject rating = response.getJSONObject("rating");
                        int cavg = response.getInt("totalReview");
                        String Avgrating = response.getString("avgReview");

                        if (rating.has("5")) {
                            int avgcount = rating.getInt("5");
                            // Guards the division when there are no reviews. Integer division
                            // truncates: 7 five-star reviews out of 20 gives 35, 1 out of 3 gives
                            // 33.
                            if (cavg > 0) {
                                ratingfive.setProgress(avgcount * 100 / cavg);
                            }
                        }

                        // The average is shown exactly as the server formats it.
                        tv_titleratings.setText(Avgrating);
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
                    Map params = new HashMap();
                    params.put("Content-Type", "application/json");
                    params.put("Accept", "application/json");
                    return params;
                }
            };

            // Unlike the other two calls, no finished listener is attached here, since there is no
            // dialog to dismiss.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1));
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();

            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
