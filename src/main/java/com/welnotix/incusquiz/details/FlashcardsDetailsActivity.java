/*
 * Shows the details screen for a flashcard course passed in as a JSON string extra, and lets the
 * user subscribe, open its quiz chapters and rate it. onCreate reads the extras, binds the views
 * and listeners, then calls loadpaymentstatus. That call asks the server whether the logged-in
 * user's subscriptions cover examcategoryid and sets the subscribe label and paymentstatus. Its
 * success, parse-failure and error paths each end in loaddetails, so the course fields are filled
 * only after the label is set, and a free course then overrides that label. Submitting a rating
 * posts to the server and, on a reply, calls loadratings to refresh the average and the five-star
 * bar; all requests share the VolleySingleton queue.
 */
package com.welnotix.incusquiz.details;

import android.app.ProgressDialog;
import android.content.Context;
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

public class FlashcardsDetailsActivity extends AppCompatActivity {

    ImageView iv_created_img;
    TextView tv_cd_coursename, tv_cd_coursetype, tv_cd_course_authorname, tv_cd_total_title, tv_cd_total_count,
            tv_cd_mcq_title, tv_cd_mcq_count, tv_description, tv_created_name, tv_area, tv_price,
            tv_accessiblity_count,tv_subscription_count, tv_titleratings, tv_subscribestatus, tv_courses_count, tv_days_counts;
    CardView cv_course_types, cv_submit_ratings;
    ProgressBar ratingfive;
    LinearLayout ll_about_course,ll_subscribe,ll_about_reviews;
    RatingBar rb_ratings;
    private String Emailid, Name, Phonenumber, image, categoryname, categoryid;
    /**
     * jsonobj holds the course record as JSON text and stays empty when the extra is missing, in
     * which case loaddetails cannot parse it and leaves the views unfilled. examCategory starts as
     * the intent extra and is replaced by the record's examCategoryName in loaddetails.
     */
    String jsonobj = "", type = "", CourseID = "", CourseName = "", examCategory = "",examcategoryid="", quizcourseid = "";
    /**
     * Price stays null until loaddetails reads priceOfTheCourse, so taps handled before then pass
     * a null CoursePrice.
     */
    String Price;
    /**
     * Starts as free and becomes paid when a matching subscription is found or the course price is
     * 0 or null; it is forwarded to the quiz chapter screen.
     */
    String paymentstatus = "free";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 23 the status bar is set white with the light-status-bar flag, so its icons
        // draw dark and stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        setContentView(R.layout.course_details_screen);

        // Each extra is copied only when present, so the fields keep their defaults otherwise;
        // image and categoryname stay null when absent.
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

        tv_cd_coursename = findViewById(R.id.tv_cd_coursename);
        tv_cd_coursetype = findViewById(R.id.tv_cd_coursetype);
        tv_cd_course_authorname = findViewById(R.id.tv_cd_course_authorname);
        tv_cd_total_title = findViewById(R.id.tv_cd_total_title);
        tv_cd_total_count = findViewById(R.id.tv_cd_total_count);
        tv_cd_mcq_title = findViewById(R.id.tv_cd_mcq_title);
        tv_cd_mcq_count = findViewById(R.id.tv_cd_mcq_count);
        tv_description = findViewById(R.id.tv_description);
        tv_created_name = findViewById(R.id.tv_created_name);
        tv_area = findViewById(R.id.tv_area);
        tv_price = findViewById(R.id.tv_price);
        cv_course_types = findViewById(R.id.cv_course_types);
        tv_subscription_count=findViewById(R.id.tv_subscription_count);
        tv_accessiblity_count=findViewById(R.id.tv_accessiblity_count);
        ratingfive=findViewById(R.id.ratingfive);
        tv_titleratings=findViewById(R.id.tv_titleratings);
        ll_about_reviews=findViewById(R.id.ll_about_reviews);
        ll_about_course=findViewById(R.id.ll_about_course);
        ll_subscribe=findViewById(R.id.ll_subscribe);
        rb_ratings=findViewById(R.id.rb_ratings);
        iv_created_img=findViewById(R.id.iv_created_img);
        tv_subscribestatus=findViewById(R.id.tv_subscribestatus);
        tv_courses_count=findViewById(R.id.tv_courses_count);
        tv_days_counts=findViewById(R.id.tv_days_counts);

        ll_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap starts payment only while the label shows the unpaid offer text, built
                // from examCategory as it is at tap time; once the label reads Subscribed or Free
                // the tap does nothing.
                if(tv_subscribestatus.getText().toString().equalsIgnoreCase("Rs.999 Welnotix "+examCategory +" Pro")){
                    Intent i = new Intent(FlashcardsDetailsActivity.this, PaymentCourseActivation.class);
                    i.putExtra("CoursePrice", Price);
                    i.putExtra("quizcourseid", quizcourseid);
                    i.putExtra("typeofpayment","FlashCourse");
                    i.putExtra("examcategoryid",examcategoryid );
                    i.putExtra("examcategory",examCategory );
                    startActivity(i);
                }
            }
        });

        cv_submit_ratings=findViewById(R.id.cv_submit_ratings);
        cv_submit_ratings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The rating is sent for the user id saved under the Login preferences, or an
                    // empty string if none is stored, and the review id is sent empty.
                    SharedPreferences UserDetails = getSharedPreferences("Login", Context.MODE_PRIVATE);
                    String userId = UserDetails.getString("UserID", "");

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId", userId);
                    jsonObject.put("rating", rb_ratings.getRating());
                    jsonObject.put("courseId", quizcourseid);
                    jsonObject.put("id", "");

                    JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://api.quizserver.example/review/reviewCourse", jsonObject,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    System.out.println(response);
                                    // Any non-null reply counts as success: the bar is reset to
                                    // zero, ratings are reloaded and the about section is swapped
                                    // for the reviews section.
                                    if(response!=null){
                                        try {
                                            rb_ratings.setRating(0);
                                            loadratings();
                                            ll_about_course.setVisibility(View.GONE);
                                            ll_about_reviews.setVisibility(View.VISIBLE);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    error.printStackTrace();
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
                    // First attempt times out after 100000 ms with one retry; Volley grows the
                    // timeout by timeout times the 1.0 multiplier, so the retry waits 200000 ms.
                    request.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));
                    RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
                    requestQueue.add(request);
                    requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                        @Override
                        public void onRequestFinished(Request<String> request) {
                            // Removal is posted to the main looper so it happens after the queue
                            // has finished walking its listener list, not while the list is being
                            // walked.
                            new Handler(Looper.getMainLooper()).post(() -> requestQueue.removeRequestFinishedListener(this));
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tv_cd_total_title.setText("Total quiz tournaments");
        tv_cd_mcq_title.setText("Totat MCQ's");
        tv_cd_coursetype.setText(type);
        // Only a Quiz type opens the chapter list. CourseName, Price and paymentstatus are passed
        // as they stand at tap time, so a tap before the replies arrive sends an empty name, a
        // null price and free.
        cv_course_types.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equalsIgnoreCase("Quiz")) {
                    Intent i = new Intent(FlashcardsDetailsActivity.this, QuizChapterActivity.class);
                    i.putExtra("CourseName", CourseName);
                    i.putExtra("examCategory", examCategory);
                    i.putExtra("quizcourseid", quizcourseid);
                    i.putExtra("examcategoryid", examcategoryid);
                    i.putExtra("CoursePrice", Price);
                    i.putExtra("paymentstatus", paymentstatus);
                    startActivity(i);
                    overridePendingTransition(0, 0);
                }
            }
        });

        // Starts the request chain; loaddetails is called from its callbacks rather than here.
        loadpaymentstatus();
    }

    /**
     * Sends only the saved email, with an empty password, phone and user name, to the user
     * verification endpoint, and derives the subscription state from the first entry of userList.
     * A non-cancelable dialog blocks the screen until a reply or error arrives. Each callback then
     * calls loaddetails, which must run after this so its free-course check has the last word on
     * the label.
     */
    private void loadpaymentstatus() {
        try {
            SharedPreferences UserDetails = getSharedPreferences("Login", Context.MODE_PRIVATE);
            String emailid = UserDetails.getString("Emailid", "");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("emailId", emailid);
            jsonObject.put("password", "");
            jsonObject.put("phoneNo", "");
            jsonObject.put("userName", "");

            ProgressDialog progressDialog = new ProgressDialog(FlashcardsDetailsActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://api.quizserver.example/user/VerifyUser", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            try {
                                JSONArray jsonArray = response.getJSONArray("userList");
                                JSONObject jsonObj = jsonArray.getJSONObject(0);

                                // A JSON null comes back from get as JSONObject.NULL, whose text
                                // is null, so this separates a user with no subscriptions from one
                                // with a list; the list sits one level under a key of the same
                                // name.
                                if (!jsonObj.get("subscribedCoursesList").toString().equalsIgnoreCase("null")) {
                                    JSONObject SubscribedCourseList = jsonObj.getJSONObject("subscribedCoursesList");
                                    JSONArray SubscribedArray = SubscribedCourseList.getJSONArray("subscribedCoursesList");
                                    boolean status = false;
                                    // Stops at the first subscribed course whose examCategory
                                    // equals examcategoryid ignoring case; with entries A and B
                                    // and examcategoryid b, it stops at the second and the course
                                    // is marked paid.
                                    for (int i = 0; i < SubscribedArray.length(); i++) {
                                        JSONObject subsribedObj = SubscribedArray.getJSONObject(i);
                                        JSONObject subscribedcourseobj = subsribedObj.getJSONObject("subscribedCourse");
                                        String examcategory = subscribedcourseobj.getString("examCategory");
                                        if (examcategoryid.equalsIgnoreCase(examcategory)) {
                                            status = true;
                                            break;
                                        }
                                    }
                                    if (status) {
                                        tv_subscribestatus.setText("Subscribed");
                                        paymentstatus = "paid";
                                    } else {
                                        paymentstatus = "free";
                                        tv_subscribestatus.setText("Rs.999 Welnotix "+examCategory +" Pro");
                                    }

                                } else {
                                    System.out.println("No");
                                    paymentstatus = "free";
                                    tv_subscribestatus.setText("Rs.999 Welnotix "+examCategory +" Pro");
                                }
                                loaddetails();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                loaddetails();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // A network failure leaves the label untouched and paymentstatus at
                            // its current value, but the course fields are still filled.
                            loaddetails();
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
            // Same policy as the rating request: 100000 ms, then one retry at 200000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            requestQueue.add(request);

            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                @Override
                public void onRequestFinished(Request<String> request) {
                    new Handler(Looper.getMainLooper()).post(() -> requestQueue.removeRequestFinishedListener(this));
                    // Also dismisses the dialog when the request finishes, as a backstop to the
                    // callbacks.
                    if (null != progressDialog && progressDialog.isShowing()) {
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
     * Parses jsonobj and fills the views. getString throws on any missing key and the catch then
     * skips every update after that key, so earlier fields may be set while later ones keep layout
     * defaults. JSON nulls come back as the text null, which is why price and duration are
     * compared with it.
     */
    private void loaddetails() {
        try {
            JSONObject jsonObject = new JSONObject(jsonobj);

            CourseID = jsonObject.getString("id");
            CourseName = jsonObject.getString("flashcardTitle");
            examCategory = jsonObject.getString("examCategoryName");
            String aboutCourse = jsonObject.getString("aboutCourse");
            String coverImage=jsonObject.getString("coverImage");
            // Glide loads the cover URL into the author image view asynchronously, after this
            // method returns.
            Glide.with(FlashcardsDetailsActivity.this).load(coverImage).into(iv_created_img);

            String authorName = jsonObject.getString("authorName");
            // The value is discarded, but a missing aboutAuthor key still throws and stops the
            // remaining updates.
            jsonObject.getString("aboutAuthor");
            // The flashcard count fills the MCQ-count view, and the tournament count fills both
            // tournament counters below.
            String totalNumberOfMCQsOffered = jsonObject.getString("totalNumberOfFlashcardsOffered");
            String totalNumberOfTournaments = jsonObject.getString("totalNumberOfTournaments");
            Price = jsonObject.getString("priceOfTheCourse");
            String subscriptionDuration=jsonObject.getString("subscriptionDuration");

            tv_subscription_count.setText(subscriptionDuration);
            // For a duration of 30, the subscription count shows 30 and both day counts show 30
            // days; for a JSON null, the first shows null and the others show 0 days.
            if(subscriptionDuration.equalsIgnoreCase("null")) {
                tv_accessiblity_count.setText("0 days");
                tv_days_counts.setText("0 days");
            }
            else {
                tv_accessiblity_count.setText(subscriptionDuration + " days");
                tv_days_counts.setText(subscriptionDuration + " days");
            }

            tv_cd_coursename.setText(CourseName);
            tv_cd_course_authorname.setText(authorName);
            tv_cd_total_count.setText(totalNumberOfTournaments);
            tv_courses_count.setText(totalNumberOfTournaments);
            tv_cd_mcq_count.setText(totalNumberOfMCQsOffered);
            tv_description.setText(aboutCourse);
            tv_created_name.setText(authorName);
            tv_area.setText("Area");
            // A null price is shown as 0; any other value is shown as the server's text.
            if(Price.equalsIgnoreCase("null")){
                tv_price.setText("0");
            }else {
                tv_price.setText(Price);
            }
            // A price of 0 or null marks the course free, replacing whatever loadpaymentstatus
            // set: the label becomes Free, which the subscribe tap ignores, and paymentstatus
            // becomes paid even without a subscription.
            if(Price.equalsIgnoreCase("0") || Price.equalsIgnoreCase("null")) {
                tv_subscribestatus.setText("Free");
                paymentstatus="paid";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the CourseID set by loaddetails, so it is empty if loaddetails has not succeeded, and
     * reads per-star counts from rating plus totalReview and avgReview.
     */
    private void loadratings() {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("course", CourseID);

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://api.quizserver.example/review/getCourseReview", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                JSONObject ratings = response.getJSONObject("rating");

                                int totalReview = response.getInt("totalReview");
                                String avgReview = response.getString("avgReview");

                                // Only the five-star bar is set, as that star's share of all
                                // reviews in whole percent: 3 of 8 reviews gives 300/8 = 37. The
                                // totalReview check avoids division by zero, and a missing 5 key
                                // leaves the bar unchanged.
                                if (ratings.has("5")) {
                                    int count=ratings.getInt("5");
                                    if(totalReview>0)
                                        ratingfive.setProgress(count*100/totalReview);
                                }
                                // The average is shown as the server's text, without rounding or
                                // formatting.
                                tv_titleratings.setText(avgReview);
                            }catch(JSONException e){
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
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
            // Same policy as the other requests: 100000 ms, then one retry at 200000 ms; failures
            // are only logged, so the ratings view keeps its previous values.
            request.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            requestQueue.add(request);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
