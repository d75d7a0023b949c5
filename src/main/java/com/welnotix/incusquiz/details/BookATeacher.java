/*
 * Shows one teacher course, which arrives as a JSON string extra, and lets the user rate it and
 * register for it. onCreate binds the views and calls loaddetails, which parses that JSON, fills
 * the text views, sets teacherID, and picks the Register or Registered label from the
 * "myTeacherCourse" string set in the "Login" preferences. Three tab labels switch which of three
 * panels is visible, and the reviews tab fetches aggregate ratings through loadratings. Submitting
 * a rating posts it, reloads the ratings and shows the reviews panel. Tapping register calls
 * loadaddcourse, which posts a lead and, on success, adds the course id to the stored set so later
 * visits show Registered.
 */
package com.welnotix.incusquiz.details;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.Handler;
import android.view.View;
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
import com.welnotix.incusquiz.utilities.CircleImageView;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All network work goes through the shared Volley queue, and Volley delivers responses on the main
 * thread, so the listeners can touch views directly.
 */
public class BookATeacher extends AppCompatActivity {

    RatingBar rb_ratings;
    CardView cv_submit_ratings;
    TextView tv_course_title, tv_created_name, tv_course_type, tv_about_course, tv_about_teacher,
            tv_about, tv_reviews, tv_price, tv_registers, tv_media, tv_titleratings;
    CircleImageView iv_created_img;
    LinearLayout ll_about_course, ll_about_reviews, ll_about_media;
    /**
     * Raw course JSON from the "JsonObject" extra; if the extra is absent it stays "", and parsing
     * it throws inside loaddetails, which catches the error, so the views stay empty and teacherID
     * stays null.
     */
    String JsonObject = "";
    /**
     * Course "id" set by loaddetails; sent as "courseId" when rating and as "course" when fetching
     * reviews, and null until loaddetails parses the JSON.
     */
    private String teacherID;
    ProgressBar ratingfive;
    /**
     * True while a registration request is in flight, so repeated taps send one lead; only the
     * error paths reset it, because on success the label becomes "Registered" and blocks further
     * taps anyway.
     */
    private boolean registering;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookateacher_details);
        // Both checks are needed: getExtras() is null when the intent has no extras, and getString
        // is null when the key is missing.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("JsonObject") != null) {
                JsonObject = getIntent().getExtras().getString("JsonObject");
            }
        }
        tv_media = findViewById(R.id.tv_media);
        ratingfive = findViewById(R.id.ratingfive);
        tv_titleratings = findViewById(R.id.tv_titleratings);
        rb_ratings = findViewById(R.id.rb_ratings);
        ll_about_course = findViewById(R.id.ll_about_course);
        ll_about_reviews = findViewById(R.id.ll_about_reviews);
        ll_about_media = findViewById(R.id.ll_about_media);
        tv_course_title = findViewById(R.id.tv_course_title);
        tv_course_type = findViewById(R.id.tv_course_type);
        tv_about = findViewById(R.id.tv_about);
        tv_reviews = findViewById(R.id.tv_reviews);
        tv_created_name = findViewById(R.id.tv_created_name);
        tv_about_teacher = findViewById(R.id.tv_about_teacher);
        tv_about_course = findViewById(R.id.tv_about_course);
        iv_created_img = findViewById(R.id.iv_created_img);
        tv_price = findViewById(R.id.tv_price);
        tv_registers = findViewById(R.id.tv_registers);
        // The About tab starts selected, matching the black label the About click handler sets.
        tv_about.setTextColor(getResources().getColor(R.color.black));
        // Runs before the click listeners are attached, so teacherID is already set when any
        // rating or review request reads it.
        loaddetails();
        cv_submit_ratings = findViewById(R.id.cv_submit_ratings);
        cv_submit_ratings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The user id defaults to "" when nothing is stored under "UserID", and that
                    // empty id is still sent.
                    String UID = getSharedPreferences("Login", Context.MODE_PRIVATE).getString("UserID", "");
                    String Url = "https://api.quizservice.example/review/reviewCourse";
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId", UID);
                    // RatingBar.getRating returns a float, so the body carries a value such as 4.5
                    // rather than an integer.
                    jsonObject.put("rating", rb_ratings.getRating());
                    jsonObject.put("courseId", teacherID);
                    jsonObject.put("id", "");
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Url, jsonObject, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            System.out.println(response);
                            if (response != null) {
                                try {
                                    // Clearing the bar after a successful post stops the same
                                    // rating from being resubmitted by accident, and loadratings
                                    // then refreshes the averages before the reviews panel is
                                    // shown.
                                    rb_ratings.setRating(0);
                                    loadratings();
                                    ll_about_course.setVisibility(View.GONE);
                                    ll_about_reviews.setVisibility(View.VISIBLE);
                                    tv_about.setTextColor(getResources().getColor(R.color.gray));
                                    tv_reviews.setTextColor(getResources().getColor(R.color.black));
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
                    // The timeout is 100000 ms (100 s), and the retry count and backoff multiplier
                    // keep Volley's defaults; the same policy is used for all three requests.
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    RequestQueue requestQ = VolleySingleton.getInstance().getRequestQueue();
                    requestQ.add(jsonObjectRequest);
                    // A new listener is added on every submit and removes itself once any request
                    // on the shared queue finishes, so the listeners do not pile up across taps.
                    requestQ.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                        @Override
                        public void onRequestFinished(Request<String> request) {
                            // Removal is posted to the main looper rather than done inline, so the
                            // queue's listener list is not changed while the queue is still
                            // walking it to deliver this callback.
                            new Handler(Looper.getMainLooper()).post(() -> requestQ.removeRequestFinishedListener(this));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        tv_registers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label check covers courses already registered in an earlier visit (set by
                // loaddetails), and the flag covers a request still in flight.
                if (!registering && !tv_registers.getText().toString().equalsIgnoreCase("Registered")) {
                    registering = true;
                    loadaddcourse();
                }
            }
        });
        tv_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab handler makes exactly one panel VISIBLE, hides the other two, and
                // colours its own label black and the other two gray.
                ll_about_course.setVisibility(View.VISIBLE);
                ll_about_reviews.setVisibility(View.GONE);
                ll_about_media.setVisibility(View.GONE);
                tv_about.setTextColor(getResources().getColor(R.color.black));
                tv_media.setTextColor(getResources().getColor(R.color.gray));
                tv_reviews.setTextColor(getResources().getColor(R.color.gray));
            }
        });
        tv_reviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ratings are fetched again on every tap of the reviews tab, so the panel reflects
                // reviews posted since the last visit.
                loadratings();
                ll_about_course.setVisibility(View.GONE);
                ll_about_media.setVisibility(View.GONE);
                ll_about_reviews.setVisibility(View.VISIBLE);
                tv_about.setTextColor(getResources().getColor(R.color.gray));
                tv_media.setTextColor(getResources().getColor(R.color.gray));
                tv_reviews.setTextColor(getResources().getColor(R.color.black));
            }
        });
        tv_media.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_about_media.setVisibility(View.VISIBLE);
                ll_about_course.setVisibility(View.GONE);
                ll_about_reviews.setVisibility(View.GONE);
                tv_about.setTextColor(getResources().getColor(R.color.gray));
                tv_media.setTextColor(getResources().getColor(R.color.black));
                tv_reviews.setTextColor(getResources().getColor(R.color.gray));
            }
        });
    }

    /**
     * Posts {"course": teacherID} and expects a "rating" object keyed by star count plus
     * "totalReview" and "avgReview"; if any of these keys is missing, getJSONObject, getInt or
     * getString throws, and the catch leaves the views unchanged. Only the five-star bar and the
     * average text are updated.
     */
    private void loadratings() {
        try {
            String Url = "https://api.quizservice.example/review/getCourseReview";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("course", teacherID);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        System.out.println(response);
                        JSONObject object = response.getJSONObject("rating");
                        int totalReview = response.getInt("totalReview");
                        String avgReview = response.getString("avgReview");
                        // The five-star bar shows the share of five-star reviews out of 100, and
                        // is empty when there are no reviews.
                        if (object.has("5")) {
                            // Integer division truncates: with 3 five-star reviews out of 8,
                            // 3*100/8 gives 37; with totalReview 0 the guard yields 0 instead of
                            // dividing by zero.
                            ratingfive.setProgress(totalReview > 0 ? object.getInt("5") * 100 / totalReview : 0);
                        }
                        tv_titleratings.setText(avgReview);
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
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueue requestQ = VolleySingleton.getInstance().getRequestQueue();
            requestQ.add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every getString or getJSONObject throws if its key is absent, so one missing field skips all
     * the setters after it, including the register label, which then keeps its layout text.
     * examCategory, the venue fields, rating and createdBy must still be present even though they
     * are not displayed here.
     */
    private void loaddetails() {
        try {
            JSONObject jsonObject = new JSONObject(JsonObject);
            teacherID = jsonObject.getString("id");
            String examCategory = jsonObject.getString("examCategory");
            String examCategoryName = jsonObject.getString("examCategoryName");
            String courseTitle = jsonObject.getString("courseTitle");
            String courseType = jsonObject.getString("courseType");
            String venueOfOfflineF2FClassRoom = jsonObject.getString("venueOfOfflineF2FClassRoom");
            String venueFullAddress = jsonObject.getString("venueFullAddress");
            String aboutCourse = jsonObject.getString("aboutCourse");
            String aboutTeacher = jsonObject.getString("aboutTeacher");
            String offerPrice = jsonObject.getString("offerPrice");
            String rating = jsonObject.getString("rating");
            String createdBy = jsonObject.getString("createdBy");
            JSONObject jsonObject1 = jsonObject.getJSONObject("courseCreator");
            String profilePic = jsonObject1.getString("profilePic");
            String aliasName = jsonObject1.getString("aliasName");
            tv_course_title.setText(courseTitle);
            tv_course_type.setText(courseType);
            tv_about_course.setText(aboutCourse);
            tv_about_teacher.setText(aboutTeacher);
            tv_created_name.setText(aliasName);
            tv_price.setText(offerPrice);
            // An empty profilePic skips Glide, so the avatar keeps whatever the layout gives it.
            if (profilePic.length() != 0)
                Glide.with(BookATeacher.this).load(profilePic).into(iv_created_img);
            SharedPreferences preferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
            // Returns null when no course has ever been registered on this device.
            Set<String> myTeacherCourse = preferences.getStringSet("myTeacherCourse", null);
            // A null set and an empty set both end in "Register"; only a set that contains this
            // course id gives "Registered".
            if (myTeacherCourse != null) {
                if (myTeacherCourse.size() != 0) {
                    if (myTeacherCourse.contains(teacherID)) {
                        tv_registers.setText("Registered");
                    } else {
                        tv_registers.setText("Register");
                    }
                } else {
                    tv_registers.setText("Register");
                }
            } else {
                tv_registers.setText("Register");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a lead from the profile stored in "Login" preferences and from the same course JSON,
     * then posts it. Values missing from preferences are sent as "", and any failure to build or
     * send the request clears the registering flag so the user can try again.
     */
    private void loadaddcourse() {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
            String Name = sharedPreferences.getString("Name", "");
            String UserID = sharedPreferences.getString("UserID", "");
            String Token = sharedPreferences.getString("fcmtoken", "");
            String PhotoUrl = sharedPreferences.getString("PhotoUrl", "");
            String Phonenumber = sharedPreferences.getString("Phonenumber", "");
            String Emailid = sharedPreferences.getString("Emailid", "");
            JSONObject jsonObject = new JSONObject(JsonObject);
            // This local shadows the field but is read from the same JSON, so it holds the same
            // id; the response listener captures this local.
            String teacherID = jsonObject.getString("id");
            String examCategory = jsonObject.getString("examCategory");
            String examCategoryName = jsonObject.getString("examCategoryName");
            String createdBy = jsonObject.getString("createdBy");
            String Url = "https://api.quizservice.example/lead/addLead";
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("emailId", Emailid);
            jsonObject1.put("examCategoryId", examCategory);
            jsonObject1.put("name", Name);
            jsonObject1.put("phoneNumber", Phonenumber);
            jsonObject1.put("teacherId", teacherID);
            jsonObject1.put("whatsAppNumber", "");
            jsonObject1.put("yearOfAdmisstion", "");
            jsonObject1.put("createdBy", createdBy);
            jsonObject1.put("feedback", "");
            jsonObject1.put("examPreparingFor", examCategoryName);
            // A new lead is always sent as "notconnected", with the follow-up fields left empty
            // for the other side to fill.
            jsonObject1.put("connectedStatus", "notconnected");
            jsonObject1.put("contactedBy", "");
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Url, jsonObject1, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Any successful response counts as registered; its body is not inspected.
                        tv_registers.setText("Registered");
                        SharedPreferences preferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
                        Set<String> myTeacherCourse = preferences.getStringSet("myTeacherCourse", null);
                        if (myTeacherCourse != null) {
                            // The stored set must not be modified in place, so a copy is saved
                            Set<String> updatedCourses = new HashSet<>(myTeacherCourse);
                            // Adding an id that is already stored changes nothing, because a set
                            // ignores duplicates.
                            updatedCourses.add(teacherID);
                            SharedPreferences.Editor editor = getSharedPreferences("Login", Context.MODE_PRIVATE).edit();
                            editor.putStringSet("myTeacherCourse", updatedCourses);
                            // commit writes synchronously, so the set is saved before the next
                            // screen can read it.
                            editor.commit();
                        } else {
                            // The first registration on this device creates the set with just this
                            // course.
                            Set<String> myTeacherCourse1 = new HashSet<>();
                            myTeacherCourse1.add(teacherID);
                            SharedPreferences.Editor editor = getSharedPreferences("Login", Context.MODE_PRIVATE).edit();
                            editor.putStringSet("myTeacherCourse", myTeacherCourse1);
                            editor.commit();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Cleared only on failure, so a failed lead lets the user tap Register again.
                    registering = false;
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
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueue requestQ = VolleySingleton.getInstance().getRequestQueue();
            requestQ.add(jsonObjectRequest);
        } catch (Exception e) {
            // Covers failures while building the body, for example a missing key in the course
            // JSON, so the button does not stay locked.
            registering = false;
            e.printStackTrace();
        }
    }
}
