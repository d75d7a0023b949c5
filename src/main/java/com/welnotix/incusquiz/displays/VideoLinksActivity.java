/*
 * Lists the published videos of one course chapter and decides, row by row, whether the user may
 * play a video, bookmark it or open its slides, or must go to a purchase screen. onCreate copies
 * the launching intent's extras into fields, wires the views and then calls loadpaymentstatus.
 * That method posts the stored login email, sets paymentstatus to "paid" or "free" from the user's
 * subscribed courses, and then calls loadquizlist from its callbacks. loadquizlist posts the
 * chapter title, keeps only published records and installs a new ProductAdapter over the shared
 * examlist. Swipe-to-refresh and a successful bookmark both clear that adapter and call
 * loadquizlist again, and the adapter reads paymentstatus and the course fields from the activity
 * each time it binds or handles a click.
 */
package com.welnotix.incusquiz.displays;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welnotix.incusquiz.HomeActivity;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.chatting.ChatMainActivity;
import com.welnotix.incusquiz.dashboards.AdminDashboard;
import com.welnotix.incusquiz.dashboards.LCCDashboardActivity;
import com.welnotix.incusquiz.dashboards.UserDashboardActivity;
import com.welnotix.incusquiz.details.BuyDetailsScreen;
import com.welnotix.incusquiz.details.PaymentCourseActivation;
import com.welnotix.incusquiz.notification.NotificationActivity;
import com.welnotix.incusquiz.Video_Recording.UseruploadvideoPlayerActivity;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the chapter's video list and a relay: most String fields are filled from the intent
 * and passed on unchanged to the player screen, so a key added here must also be read in onCreate
 * and put in each player intent.
 */
public class VideoLinksActivity extends AppCompatActivity {
    SwipeRefreshLayout swipeContainer;
    RecyclerView rv_exams_list;
    ImageView ic_back;
    TextView tv_games_size, tv_category_flow_title, tv_chapters_title;
    /**
     * Compared, ignoring case, against each subscribed course's examCategory in loadpaymentstatus,
     * and forwarded to the purchase and payment screens; it stays null when the extra is absent.
     */
    private String examcategoryid;
    private String categoryname;
    private String quizcourseid;
    private String type;
    private String jsonobj;
    /**
     * These three start as empty strings, so when an extra is missing they add nothing to the
     * breadcrumb text rather than the word "null" that string concatenation would give for a null
     * field.
     */
    String examCategory = "";
    String Videoschapter = "";
    String Videoschapterid = "";
    String CourseName;
    String CoursePrice;
    /**
     * Starts as the intent extra, or null if there is none, and is overwritten with "paid" or
     * "free" by loadpaymentstatus. The adapter compares it ignoring case when it binds rows and
     * handles clicks, so it must be set before rows are built.
     */
    String paymentstatus;
    String CourseID;
    private String Image;
    ArrayList<String> iconsurls = new ArrayList<>();
    CardView cv_details;

    /**
     * Backing list for the rows: loadquizlist clears and refills it, and each ProductAdapter keeps
     * this same list object, so adapter.clear() empties this list too.
     */
    ArrayList<ProductGetter> examlist;
    /**
     * Null until the first successful list load, then replaced by a new instance on every load;
     * the refresh and bookmark handlers check it for null before clearing.
     */
    ProductAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light-status-bar flag exists only from API 23, so older devices keep their default
        // status bar; newer ones get a white bar with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        setContentView(R.layout.course_chapters_activity);
        // Each extra is copied only when present, so a missing key leaves its field at its initial
        // value: an empty string for the three chapter fields above, null for the rest.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("Videoschapter") != null) {
                Videoschapter = getIntent().getExtras().getString("Videoschapter");
            }
            if (getIntent().getExtras().getString("Videoschapterid") != null) {
                Videoschapterid = getIntent().getExtras().getString("Videoschapterid");
            }
            if (getIntent().getExtras().getString("CourseName") != null) {
                CourseName = getIntent().getExtras().getString("CourseName");
            }
            if (getIntent().getExtras().getString("examCategory") != null) {
                examCategory = getIntent().getExtras().getString("examCategory");
            }
            if (getIntent().getExtras().getString("CoursePrice") != null) {
                CoursePrice = getIntent().getExtras().getString("CoursePrice");
            }
            if (getIntent().getExtras().getString("paymentstatus") != null) {
                paymentstatus = getIntent().getExtras().getString("paymentstatus");
            }
            if (getIntent().getExtras().getString("CourseID") != null) {
                CourseID = getIntent().getExtras().getString("CourseID");
            }
            if (getIntent().getExtras().getString("jsonobj") != null) {
                jsonobj = getIntent().getExtras().getString("jsonobj");
            }
            if (getIntent().getExtras().getString("type") != null) {
                type = getIntent().getExtras().getString("type");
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
            if (getIntent().getExtras().getString("Image") != null) {
                Image = getIntent().getExtras().getString("Image");
            }
        }

        rv_exams_list = (RecyclerView) findViewById(R.id.rv_chapter_list);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        tv_chapters_title = (TextView) findViewById(R.id.tv_chapters_title);
        // The chapter title is shown at once from the intent, before any network call, and the
        // same value is the lookup key sent by loadquizlist.
        tv_chapters_title.setText(Videoschapter);
        ic_back = (ImageView) findViewById(R.id.ic_back);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_games_size = (TextView) findViewById(R.id.tv_games_size);
        tv_category_flow_title = findViewById(R.id.tv_category_flow_title);


        // Joins category, course and chapter with a numeric HTML character reference between them.
        // Html.fromHtml turns that reference into its character, so "A", "B" and "C" display as A,
        // separator, B, separator, C.
        String catflowtitle = examCategory + " &#10132 " + CourseName + " &#10132 " + Videoschapter;
        tv_category_flow_title.setText(Html.fromHtml(catflowtitle));

        examlist = new ArrayList<>();

        // The details card starts hidden. When clicked, it opens the purchase screen with the
        // literal price string "999", an empty quizcourseid and this screen's exam category id and
        // name.
        cv_details = findViewById(R.id.cv_details);
        cv_details.setVisibility(View.GONE);
        cv_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Intent to Payment Details
                Intent intent = new Intent(VideoLinksActivity.this, BuyDetailsScreen.class);
                intent.putExtra("CoursePrice", "999");
                intent.putExtra("quizcourseid", "");
                intent.putExtra("typeofpayment", "QuizCourse");
                intent.putExtra("examcategoryid", examcategoryid);
                intent.putExtra("examcategory", examCategory);
                startActivity(intent);
            }
        });

        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/sample-bucket.appspot.com/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/sample-bucket.appspot.com/o/icons%2Ficons8-amethyst-universe-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/sample-bucket.appspot.com/o/icons%2Ficons8-apple-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/sample-bucket.appspot.com/o/icons%2Ficons8-apples-plate-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/sample-bucket.appspot.com/o/icons%2Ficons8-apricot-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/sample-bucket.appspot.com/o/icons%2Ficons8-aquaman-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/sample-bucket.appspot.com/o/icons%2Ficons8-asian-street-food-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/sample-bucket.appspot.com/o/icons%2Ficons8-avocado-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/sample-bucket.appspot.com/o/icons%2Ficons8-banana-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/sample-bucket.appspot.com/o/icons%2Ficons8-batman-100-2.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/sample-bucket.appspot.com/o/icons%2Ficons8-batman-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/sample-bucket.appspot.com/o/icons%2Ficons8-batman-logo-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/sample-bucket.appspot.com/o/icons%2Ficons8-beet-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/sample-bucket.appspot.com/o/icons%2Ficons8-bill-cipher-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/sample-bucket.appspot.com/o/icons%2Ficons8-black-blood-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/sample-bucket.appspot.com/o/icons%2Ficons8-bmo-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/sample-bucket.appspot.com/o/icons%2Ficons8-brave-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/sample-bucket.appspot.com/o/icons%2Ficons8-bread-and-rye-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/sample-bucket.appspot.com/o/icons%2Ficons8-cabbage-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/sample-bucket.appspot.com/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/sample-bucket.appspot.com/o/icons%2Ficons8-chili-pepper-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/sample-bucket.appspot.com/o/icons%2Ficons8-cherry-donut-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/sample-bucket.appspot.com/o/icons%2Ficons8-cherry-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/sample-bucket.appspot.com/o/icons%2Ficons8-cheburashka-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/sample-bucket.appspot.com/o/icons%2Ficons8-carrot-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");


        // Vertical, non-reversed layout, so the first record of the response appears at the top.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_exams_list.setLayoutManager(manager);

        // Clearing first empties the rows at once. Because the adapter shares examlist, the
        // activity's list is emptied as well, and the new rows appear only when loadquizlist's
        // response arrives.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter != null)
                    adapter.clear();
                loadquizlist();
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Only the status request is started here. The first list load runs inside its callbacks,
        // so rows are normally built after paymentstatus has been decided.
        loadpaymentstatus();

        // Wiring the bottom bar does not depend on either network call, so it can run while they
        // are still in flight.
        loadbottomnavigationmenu();
    }

    /**
     * Posts the email saved under "Emailid" in the "Login" preferences (empty if absent), with
     * blank password, phone and user name, and reads the first entry of the returned userList. A
     * null subscribedCoursesList gives "free". Otherwise the status is "paid" only if some
     * subscribedCourse.examCategory matches examcategoryid ignoring case.
     */
    private void loadpaymentstatus() {
        try {
            SharedPreferences preferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
            String emailId = preferences.getString("Emailid", "");

            JSONObject postobj = new JSONObject();
            postobj.put("emailId", emailId);
            postobj.put("password", "");
            postobj.put("phoneNo", "");
            postobj.put("userName", "");

            // The dialog cannot be cancelled, so the user cannot reach the rows before the status
            // is known. It is dismissed in the success listener, the error listener and the
            // queue's finished listener, whichever runs first.
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // A JsonObjectRequest given a non-null body is sent by Volley as a POST with that
            // object as the JSON body.
            JsonObjectRequest request = new JsonObjectRequest("https://quizapi.example/user/VerifyUser", postobj,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject result) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            try {
                                //Loading Paid Status Start//
                                JSONArray arr = result.getJSONArray("userList");
                                // Only the first user in userList is used. An empty or missing
                                // array throws JSONException, which skips the rest of this block,
                                // including the loadquizlist call below.
                                JSONObject userobj = arr.getJSONObject(0);
                                // A JSON null comes back from get() as JSONObject.NULL, whose
                                // toString() is "null". This test therefore catches both that and
                                // a literal "null" string.
                                if (userobj.get("subscribedCoursesList").toString().equalsIgnoreCase("null")) {
                                    System.out.println("No");
                                    paymentstatus = "free";
                                } else {
                                    // The response nests an array inside an object of the same
                                    // name. Each element holds a subscribedCourse object whose
                                    // examCategory is compared below.
                                    JSONObject subscribedCoursesList = userobj.getJSONObject("subscribedCoursesList");
                                    JSONArray subscribedCoursesListarr = subscribedCoursesList.getJSONArray("subscribedCoursesList");
                                    boolean subscribed = false;
                                    for (int ijk = 0; ijk < subscribedCoursesListarr.length(); ijk++) {
                                        JSONObject record = subscribedCoursesListarr.getJSONObject(ijk);
                                        JSONObject courseobj = record.getJSONObject("subscribedCourse");
                                        String examCategory = courseobj.getString("examCategory");
                                        // For example, with examcategoryid "cat9" and one course
                                        // whose examCategory is "CAT9", the loop stops at that
                                        // element and paymentstatus becomes "paid". If none match,
                                        // the status is "free".
                                        if (examcategoryid.equalsIgnoreCase(examCategory)) {
                                            subscribed = true;
                                            break;
                                        }
                                    }

                                    if (subscribed) {
                                        paymentstatus = "paid";
                                    } else {
                                        paymentstatus = "free";
                                    }

                                }
                                // Called only after paymentstatus has been assigned, so the
                                // adapter built from this load binds with the status just
                                // computed.
                                loadquizlist();
                                //Loading Paid Status End//
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // On a network or server error the status keeps its intent value, but the list
                    // is still loaded so the chapter's rows appear.
                    loadquizlist();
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
            // DefaultRetryPolicy(100000, 1, 1) waits 100000 ms on the first try. It allows one
            // retry, and with multiplier 1 the timeout grows by its own length, so the retry waits
            // 200000 ms.
            int socketTimeout = 100000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1);
            request.setRetryPolicy(policy);
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            requestQueue.add(request);
            // The listener is registered on the shared queue, so it fires for the first request of
            // any kind that finishes after registration. It then dismisses the dialog if it is
            // still showing and unregisters itself.
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                @Override
                public void onRequestFinished(Request<String> request) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Removal is posted to a later main-thread turn instead of being done inside
                    // the callback, so the queue's listener list is not changed while the queue is
                    // walking it.
                    new Handler(Looper.getMainLooper()).post(() -> requestQueue.removeRequestFinishedListener(this));
                }
            });
        } catch (JSONException e) {
            // Any failure while building the body or request is only logged. In that case no
            // request is queued and loadquizlist is not reached from here.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives each of the four bottom-bar items a click handler that starts another screen with no
     * transition animation. This screen is not finished, so Back returns to it.
     */
    private void loadbottomnavigationmenu() {
        try {
            // If the layout lacks one of these ids, findViewById returns null and the first
            // setOnClickListener on it throws. The catch below then logs it, and the later items
            // stay unwired.
            LinearLayout ll_home = findViewById(R.id.ll_home_course);
            LinearLayout ll_chat = findViewById(R.id.ll_chat);
            LinearLayout ll_notifications = findViewById(R.id.ll_notification);
            LinearLayout ll_user_dashboard = findViewById(R.id.ll_user_dashboard);

            ll_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(VideoLinksActivity.this, HomeActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);

                }
            });
            ll_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(VideoLinksActivity.this, ChatMainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });
            ll_notifications.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(VideoLinksActivity.this, NotificationActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });
            ll_user_dashboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The role is read at click time, so a change saved after this screen opened
                    // still applies. The comparison ignores case: "ADMIN" opens the admin
                    // dashboard, "Lcc" the LCC dashboard, and any other value, including empty,
                    // the user dashboard.
                    SharedPreferences preferences = getSharedPreferences("Login", MODE_PRIVATE);
                    String role = preferences.getString("Role", "");
                    if (role.toLowerCase().equalsIgnoreCase("admin")) {
                        Intent intent = new Intent(VideoLinksActivity.this, AdminDashboard.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    } else if (role.toLowerCase().equalsIgnoreCase("lcc")) {
                        Intent intent = new Intent(VideoLinksActivity.this, LCCDashboardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    } else {
                        Intent intent = new Intent(VideoLinksActivity.this, UserDashboardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts {"title": chapter title}, so videos are looked up by the chapter's title text, not by
     * Videoschapterid. On success it rebuilds examlist from courseVideoList, updates the count
     * label and installs a fresh adapter.
     */
    public void loadquizlist() {
        try {
            JSONObject postobj = new JSONObject();
            postobj.put("title", Videoschapter);
            // The spinner is turned on here, so both pull-to-refresh and calls from code show it.
            // Both listeners turn it off again.
            swipeContainer.setRefreshing(true);
            JsonObjectRequest arrayRequest = new JsonObjectRequest("https://quizapi.example/courseVideo/getCourseVideoByChapter",
                    postobj,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            swipeContainer.setRefreshing(false);
                            try {

                                // toString(4) pretty-prints with four-space indents for the
                                // verbose and debug logs. The data is still parsed from the same
                                // response object.
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                Log.d("Response", response.toString(4));

                                if (response != null) {
                                    if (response != null) {
                                        try {
                                            // When courseVideoList is JSON null, nothing below
                                            // runs: examlist, the adapter and the count label keep
                                            // their previous state. After a refresh that means an
                                            // empty list with the old count text.
                                            if (response.get("courseVideoList").toString().equalsIgnoreCase("null")) {
                                                System.out.println("No");
                                            } else {
                                                if (response != null) {
                                                    JSONArray arr = response.getJSONArray("courseVideoList");
                                                    // Cleared before refilling so repeated loads replace
                                                    // the rows rather than appending to them.
                                                    examlist.clear();
                                                    for (int j = 0; j < arr.length(); j++) {
                                                        JSONObject record = arr.getJSONObject(j);
                                                        // Every record must carry all of these keys.
                                                        // getString throws on a missing key, which ends the
                                                        // loop and skips the count update and adapter swap
                                                        // for the whole response, after examlist has already
                                                        // been cleared.
                                                        String VideolinkID = record.getString("videoLink");
                                                        String Vimeovideolink = record.getString("vimeoVideoLink");
                                                        String Pptnotes = record.getString("powerPointLink");
                                                        String mainImage = record.getString("mainImage");
                                                        String title = record.getString("title");
                                                        String id = record.getString("id");
                                                        // Set to "1" only when the saved UserID appears in
                                                        // the record's bookmarkers array, ignoring case. For
                                                        // example, UserID "u7" with bookmarkers ["u3","u7"]
                                                        // gives "1", while a null or non-matching list gives
                                                        // "0".
                                                        String bookmarkstatus = "0";
                                                        String published = record.getString("published");
                                                        String preview = record.getString("preview");
                                                        // bookmarkers may be JSON null, which reads as the
                                                        // text "null". In that case the record is treated as
                                                        // not bookmarked without reading the array.
                                                        if (record.get("bookmarkers").toString().equalsIgnoreCase("null")) {
                                                            bookmarkstatus = "0";
                                                        } else {
                                                            JSONArray bookmarkerslist = record.getJSONArray("bookmarkers");
                                                            SharedPreferences preferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
                                                            String userId = preferences.getString("UserID", "");
                                                            if (bookmarkerslist != null) {
                                                                for (int k = 0; k < bookmarkerslist.length(); k++) {
                                                                    if (userId.equalsIgnoreCase(bookmarkerslist.getString(k))) {
                                                                        bookmarkstatus = "1";
                                                                        break;
                                                                    } else {
                                                                        bookmarkstatus = "0";
                                                                    }
                                                                }
                                                            }
                                                        }

                                                        // Records whose published is not "true" (ignoring
                                                        // case) are dropped. For example, 5 records with 2
                                                        // unpublished give 3 rows and the label "3 Videos".
                                                        if (published.equalsIgnoreCase("true")) {
                                                            ProductGetter getter = new ProductGetter(VideolinkID, Vimeovideolink, Pptnotes, mainImage, title, id, bookmarkstatus, published, preview);
                                                            examlist.add(getter);
                                                        }
                                                    }

                                                    int size = examlist.size();

                                                    tv_games_size.setText(String.valueOf(size) + " Videos");
                                                    // A new adapter is built over the refilled examlist.
                                                    // setAdapter then makes the RecyclerView bind every
                                                    // row again with the current paymentstatus.
                                                    adapter = new ProductAdapter(VideoLinksActivity.this, examlist);
                                                    adapter.notifyDataSetChanged();
                                                    rv_exams_list.setAdapter(adapter);
                                                }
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
                    // On error only the spinner stops. The rows stay as they were, which is empty
                    // if a refresh cleared them just before.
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
            // Same policy as the status request: one retry, with the timeout growing from 100000
            // ms to 200000 ms.
            int socketTimeout = 100000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1);
            arrayRequest.setRetryPolicy(policy);
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            requestQueue.add(arrayRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds one video row exactly as read from the response, every value as a String. It is an
     * inner class, so each instance belongs to an activity instance.
     */
    class ProductGetter {
        /**
         * Comes from "videoLink" and is passed to the player as "videourl" when the separate Vimeo
         * link is empty.
         */
        String VideolinkID;
        /**
         * Comes from "vimeoVideoLink". Any non-empty value, including the text "null" that a JSON
         * null turns into, is sent to the player as "vimeourl".
         */
        String Vimeovideolink;
        /**
         * Comes from "powerPointLink". An empty value or the text "null" hides the slides card,
         * and any other value is opened in PrivateVideos.
         */
        String Pptnotes;
        String mainImage;
        String title;
        String id;
        /**
         * Always "1" or "0" as computed in loadquizlist, and it picks the filled or outline
         * bookmark icon.
         */
        String bookmarkstatus;
        /**
         * Only records whose value equals "true" ignoring case are stored, so every stored row
         * carries some casing of "true".
         */
        String published;
        /**
         * When this equals "true" ignoring case, the row is playable, bookmarkable and its slides
         * openable regardless of paymentstatus.
         */
        String preview;

        public String getVideolinkID() {
            return VideolinkID;
        }

        public void setVideolinkID(String videolinkID) {
            VideolinkID = videolinkID;
        }

        public String getVimeovideolink() {
            return Vimeovideolink;
        }

        public void setVimeovideolink(String vimeovideolink) {
            Vimeovideolink = vimeovideolink;
        }

        public String getPptnotes() {
            return Pptnotes;
        }

        public void setPptnotes(String pptnotes) {
            Pptnotes = pptnotes;
        }

        public String getMainImage() {
            return mainImage;
        }

        public void setMainImage(String mainImage) {
            this.mainImage = mainImage;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBookmarkstatus() {
            return bookmarkstatus;
        }

        public void setBookmarkstatus(String bookmarkstatus) {
            this.bookmarkstatus = bookmarkstatus;
        }

        public String getPublished() {
            return published;
        }

        public void setPublished(String published) {
            this.published = published;
        }

        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        /**
         * The argument order matches the single call in loadquizlist, where every value is the raw
         * string from the record except bookmarkstatus, which is computed.
         */
        public ProductGetter(String videolinkID, String vimeovideolink, String pptnotes, String mainImage, String title, String id, String bookmarkstatus, String published, String preview) {
            this.VideolinkID = videolinkID;
            this.Vimeovideolink = vimeovideolink;
            this.Pptnotes = pptnotes;
            this.mainImage = mainImage;
            this.title = title;
            this.id = id;
            this.bookmarkstatus = bookmarkstatus;
            this.published = published;
            this.preview = preview;
        }
    }


    /**
     * Binds ProductGetter rows to the video_link_adapter layout. It reads the activity's
     * paymentstatus and course fields at bind and click time rather than copying them, so a
     * changed status shows after the rows are bound again.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        private static final String TAG = "RecyclerViewAdapter";
        /**
         * After construction this is the very list passed in (the activity's examlist), not a
         * copy. Row count, binding and clear() all use it.
         */
        private List<ProductGetter> categorylist = new ArrayList<>();
        private Context mContext;
        /**
         * A separate copy taken at construction; clear() does not touch it.
         */
        List<ProductGetter> arraylist;


        public ProductAdapter(Context context, List<ProductGetter> categorylist) {
            this.categorylist = categorylist;
            this.mContext = context;
            this.arraylist = new ArrayList<ProductGetter>();
            this.arraylist.addAll(categorylist);
            // Stable ids are enabled, with getItemId returning the position, so the id of a row is
            // simply its index.
            setHasStableIds(true);
        }

        @Override
        public ProductAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_link_adapter, parent, false);
            ProductAdapter.ViewHolder vh = new ProductAdapter.ViewHolder(v);
            return vh;
        }

        /**
         * Empties the shared list and notifies, so the RecyclerView shows no rows until the next
         * load installs a new adapter with fresh data.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ProductAdapter.ViewHolder holder, int i) {
            // Rows are taken from the shared list by position, so this list must not shrink
            // between a notify and the binding that follows it.
            final ProductGetter records = categorylist.get(i);

            // Only the exact text "1" in any case shows the filled icon; every other value shows
            // the outline icon.
            if (records.getBookmarkstatus().equalsIgnoreCase("1")) {
                holder.iv_book_mark_status.setImageResource(R.drawable.ic_bookmark);
            } else {
                holder.iv_book_mark_status.setImageResource(R.drawable.ic_unbook_mark);
            }

            // Every branch below sets cv_pptlink again. The visibility that sticks comes from the
            // lock rules and then the final blank or "null" check.
            if (records.getPptnotes().trim().length() != 0) {
                if (records.getPptnotes().trim().equalsIgnoreCase("null")) {
                    holder.cv_pptlink.setVisibility(View.GONE);
                } else {
                    holder.cv_pptlink.setVisibility(View.VISIBLE);
                }
            } else {
                holder.cv_pptlink.setVisibility(View.GONE);
            }

            // Outcome per case: preview "true" leaves the lock hidden and the slides and bookmark
            // controls shown; not a preview but "paid" does the same. Not a preview and any other
            // status shows the lock icon and hides slides and bookmark with INVISIBLE, which keeps
            // their space in the row.
            holder.iv_lock_status.setVisibility(View.VISIBLE);
            if (records.getPreview().equalsIgnoreCase("true")) {
                holder.cv_pptlink.setVisibility(View.VISIBLE);
                holder.ll_bookmarkclick.setVisibility(View.VISIBLE);
                holder.iv_lock_status.setVisibility(View.INVISIBLE);
                holder.iv_lock_status.setImageDrawable(getResources().getDrawable(R.drawable.ic_unlock));
            } else {
                holder.cv_pptlink.setVisibility(View.VISIBLE);
                holder.ll_bookmarkclick.setVisibility(View.VISIBLE);
                holder.iv_lock_status.setVisibility(View.INVISIBLE);
                // Reached only for non-preview rows, so preview rows never depend on paymentstatus
                // here.
                if (paymentstatus.equalsIgnoreCase("paid")) {
                    holder.iv_lock_status.setImageDrawable(getResources().getDrawable(R.drawable.ic_unlock));
                } else {
                    holder.iv_lock_status.setVisibility(View.VISIBLE);
                    holder.cv_pptlink.setVisibility(View.INVISIBLE);
                    holder.ll_bookmarkclick.setVisibility(View.INVISIBLE);
                    holder.iv_lock_status.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock_payments));
                }
            }
            // Runs last, so a blank or "null" slides link removes the slides card with GONE even
            // on unlocked rows. A JSON null arrives as the text "null" because getString turns it
            // into that text.
            if (records.getPptnotes().trim().length() == 0 || records.getPptnotes().trim().equalsIgnoreCase("null")) {
                holder.cv_pptlink.setVisibility(View.GONE);
            }

            // Preview rows and rows seen with a "paid" status send the same bookmark request. For
            // any other row the click does nothing, and the control is invisible anyway.
            holder.ll_bookmarkclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (records.getPreview().equalsIgnoreCase("true")) {
                        try {
                            SharedPreferences preferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
                            String userId = preferences.getString("UserID", "");
                            JSONObject postobj = new JSONObject();
                            // The body carries the saved UserID and this row's id as videoId. The
                            // remaining fields are sent as the literal text "string" or empty, as
                            // the request expects.
                            postobj.put("userId", userId);
                            postobj.put("mcqId", "");
                            postobj.put("bookmarkStatus", "string");
                            postobj.put("flashCardId", "string");
                            postobj.put("id", "string");
                            postobj.put("liveEventId", "string");
                            postobj.put("tiktokVideoId", "string");
                            postobj.put("videoId", records.getId());

                            JsonObjectRequest arrayRequest = new JsonObjectRequest("https://quizapi.example/bookmark/addBookmark",
                                    postobj,
                                    new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            System.out.println(response);
                                            // Any non-null reply triggers a full reload, so the
                                            // bookmark icon is redrawn from the server's
                                            // bookmarkers list rather than flipped locally. A
                                            // failed request is only logged and leaves the icon
                                            // unchanged.
                                            if (response != null) {
                                                try {
                                                    if (adapter != null)
                                                        adapter.clear();
                                                    loadquizlist();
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
                            int socketTimeout = 100000;
                            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1);
                            arrayRequest.setRetryPolicy(policy);
                            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
                            requestQueue.add(arrayRequest);
                            // This listener only unregisters itself after the first request
                            // finishing on the shared queue. The same posted removal keeps the
                            // queue's listener list from changing mid-walk.
                            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                                @Override
                                public void onRequestFinished(Request<String> request) {
                                    new Handler(Looper.getMainLooper()).post(() -> requestQueue.removeRequestFinishedListener(this));
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (paymentstatus.equalsIgnoreCase("paid")) {
                        try {
                            SharedPreferences preferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
                            String userId = preferences.getString("UserID", "");
                            JSONObject postobj = new JSONObject();
                            postobj.put("userId", userId);
                            postobj.put("mcqId", "");
                            postobj.put("bookmarkStatus", "string");
                            postobj.put("flashCardId", "string");
                            postobj.put("id", "string");
                            postobj.put("liveEventId", "string");
                            postobj.put("tiktokVideoId", "string");
                            postobj.put("videoId", records.getId());

                            JsonObjectRequest arrayRequest = new JsonObjectRequest("https://quizapi.example/bookmark/addBookmark",
                                    postobj,
                                    new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            System.out.println(response);
                                            if (response != null) {
                                                try {
                                                    if (adapter != null)
                                                        adapter.clear();
                                                    loadquizlist();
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
                            int socketTimeout = 100000;
                            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1);
                            arrayRequest.setRetryPolicy(policy);
                            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
                            requestQueue.add(arrayRequest);
                            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                                @Override
                                public void onRequestFinished(Request<String> request) {
                                    new Handler(Looper.getMainLooper()).post(() -> requestQueue.removeRequestFinishedListener(this));
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });

            // The title is set for every row, whatever its lock state.
            holder.tv_chapter_name.setText(records.getTitle());

            //iv_video_play
            holder.iv_video_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (records.getPreview().equalsIgnoreCase("true")) {
                        // Only an empty string selects the videoLink path. A JSON null arrives as
                        // the text "null", length 4, and is sent as "vimeourl".
                        if (records.getVimeovideolink().length() != 0) {
                            Intent intent1 = new Intent(VideoLinksActivity.this, UseruploadvideoPlayerActivity.class);
                            intent1.putExtra("vimeourl", records.getVimeovideolink());
                            intent1.putExtra("video_id", records.getId());
                            intent1.putExtra("Videoschapter", Videoschapter);
                            intent1.putExtra("Videoschapterid", Videoschapterid);
                            intent1.putExtra("CourseName", CourseName);
                            intent1.putExtra("examCategory", examCategory);
                            intent1.putExtra("CoursePrice", CoursePrice);
                            intent1.putExtra("CourseID", CourseID);
                            intent1.putExtra("paymentstatus", paymentstatus);
                            intent1.putExtra("jsonobj", jsonobj);
                            // The player always receives type "Videos", whatever type this screen
                            // was opened with, together with every chapter and course field it was
                            // given.
                            intent1.putExtra("type", "Videos");
                            intent1.putExtra("categoryname", categoryname);
                            intent1.putExtra("Image", Image);
                            intent1.putExtra("quizcourseid", quizcourseid);
                            intent1.putExtra("examcategoryid", examcategoryid);
                            startActivity(intent1);
                        } else {
                            Intent intent1 = new Intent(VideoLinksActivity.this, UseruploadvideoPlayerActivity.class);
                            intent1.putExtra("videourl", records.getVideolinkID());
                            intent1.putExtra("video_id", records.getId());
                            intent1.putExtra("Videoschapter", Videoschapter);
                            intent1.putExtra("Videoschapterid", Videoschapterid);
                            intent1.putExtra("CourseName", CourseName);
                            intent1.putExtra("examCategory", examCategory);
                            intent1.putExtra("CoursePrice", CoursePrice);
                            intent1.putExtra("CourseID", CourseID);
                            intent1.putExtra("paymentstatus", paymentstatus);
                            intent1.putExtra("jsonobj", jsonobj);
                            intent1.putExtra("type", "Videos");
                            intent1.putExtra("categoryname", categoryname);
                            intent1.putExtra("Image", Image);
                            intent1.putExtra("quizcourseid", quizcourseid);
                            intent1.putExtra("examcategoryid", examcategoryid);
                            startActivity(intent1);
                        }
                    } else if (paymentstatus.equalsIgnoreCase("paid")) {
                        if (records.getVimeovideolink().length() != 0) {
                            Intent intent1 = new Intent(VideoLinksActivity.this, UseruploadvideoPlayerActivity.class);
                            intent1.putExtra("vimeourl", records.getVimeovideolink());
                            intent1.putExtra("video_id", records.getId());
                            intent1.putExtra("Videoschapter", Videoschapter);
                            intent1.putExtra("Videoschapterid", Videoschapterid);
                            intent1.putExtra("CourseName", CourseName);
                            intent1.putExtra("examCategory", examCategory);
                            intent1.putExtra("CoursePrice", CoursePrice);
                            intent1.putExtra("CourseID", CourseID);
                            intent1.putExtra("paymentstatus", paymentstatus);
                            intent1.putExtra("jsonobj", jsonobj);
                            intent1.putExtra("type", "Videos");
                            intent1.putExtra("categoryname", categoryname);
                            intent1.putExtra("Image", Image);
                            intent1.putExtra("quizcourseid", quizcourseid);
                            intent1.putExtra("examcategoryid", examcategoryid);
                            startActivity(intent1);
                        } else {
                            Intent intent1 = new Intent(VideoLinksActivity.this, UseruploadvideoPlayerActivity.class);
                            intent1.putExtra("videourl", records.getVideolinkID());
                            intent1.putExtra("video_id", records.getId());
                            intent1.putExtra("Videoschapter", Videoschapter);
                            intent1.putExtra("Videoschapterid", Videoschapterid);
                            intent1.putExtra("CourseName", CourseName);
                            intent1.putExtra("examCategory", examCategory);
                            intent1.putExtra("CoursePrice", CoursePrice);
                            intent1.putExtra("CourseID", CourseID);
                            intent1.putExtra("paymentstatus", paymentstatus);
                            intent1.putExtra("jsonobj", jsonobj);
                            intent1.putExtra("type", "Videos");
                            intent1.putExtra("categoryname", categoryname);
                            intent1.putExtra("Image", Image);
                            intent1.putExtra("quizcourseid", quizcourseid);
                            intent1.putExtra("examcategoryid", examcategoryid);
                            startActivity(intent1);
                        }
                    } else {
                        //Intent to Payment Details Screen
                        Intent intent2 = new Intent(VideoLinksActivity.this, BuyDetailsScreen.class);
                        intent2.putExtra("CoursePrice", "999");
                        intent2.putExtra("quizcourseid", "");
                        intent2.putExtra("typeofpayment", "QuizCourse");
                        intent2.putExtra("examcategoryid", examcategoryid);
                        intent2.putExtra("examcategory", examCategory);
                        startActivity(intent2);
                    }
                }
            });

            //cv_video_play
            holder.cv_video_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (records.getPreview().equalsIgnoreCase("true")) {
                        if (records.getVimeovideolink().length() != 0) {
                            Intent intent1 = new Intent(VideoLinksActivity.this, UseruploadvideoPlayerActivity.class);
                            intent1.putExtra("vimeourl", records.getVimeovideolink());
                            intent1.putExtra("video_id", records.getId());
                            intent1.putExtra("Videoschapter", Videoschapter);
                            intent1.putExtra("Videoschapterid", Videoschapterid);
                            intent1.putExtra("CourseName", CourseName);
                            intent1.putExtra("examCategory", examCategory);
                            intent1.putExtra("CoursePrice", CoursePrice);
                            intent1.putExtra("CourseID", CourseID);
                            intent1.putExtra("paymentstatus", paymentstatus);
                            intent1.putExtra("jsonobj", jsonobj);
                            intent1.putExtra("type", "Videos");
                            intent1.putExtra("categoryname", categoryname);
                            intent1.putExtra("Image", Image);
                            intent1.putExtra("quizcourseid", quizcourseid);
                            intent1.putExtra("examcategoryid", examcategoryid);
                            startActivity(intent1);
                            overridePendingTransition(0, 0);
                        } else {
                            Intent intent1 = new Intent(VideoLinksActivity.this, UseruploadvideoPlayerActivity.class);
                            intent1.putExtra("videourl", records.getVideolinkID());
                            intent1.putExtra("video_id", records.getId());
                            intent1.putExtra("Videoschapter", Videoschapter);
                            intent1.putExtra("Videoschapterid", Videoschapterid);
                            intent1.putExtra("CourseName", CourseName);
                            intent1.putExtra("examCategory", examCategory);
                            intent1.putExtra("CoursePrice", CoursePrice);
                            intent1.putExtra("CourseID", CourseID);
                            intent1.putExtra("paymentstatus", paymentstatus);
                            intent1.putExtra("jsonobj", jsonobj);
                            intent1.putExtra("type", "Videos");
                            intent1.putExtra("categoryname", categoryname);
                            intent1.putExtra("Image", Image);
                            intent1.putExtra("quizcourseid", quizcourseid);
                            intent1.putExtra("examcategoryid", examcategoryid);
                            startActivity(intent1);
                        }
                    } else if (paymentstatus.equalsIgnoreCase("paid")) {
                        if (records.getVimeovideolink().length() != 0) {
                            Intent intent1 = new Intent(VideoLinksActivity.this, UseruploadvideoPlayerActivity.class);
                            intent1.putExtra("vimeourl", records.getVimeovideolink());
                            intent1.putExtra("video_id", records.getId());
                            intent1.putExtra("Videoschapter", Videoschapter);
                            intent1.putExtra("Videoschapterid", Videoschapterid);
                            intent1.putExtra("CourseName", CourseName);
                            intent1.putExtra("examCategory", examCategory);
                            intent1.putExtra("CoursePrice", CoursePrice);
                            intent1.putExtra("CourseID", CourseID);
                            intent1.putExtra("paymentstatus", paymentstatus);
                            intent1.putExtra("jsonobj", jsonobj);
                            intent1.putExtra("type", "Videos");
                            intent1.putExtra("categoryname", categoryname);
                            intent1.putExtra("Image", Image);
                            intent1.putExtra("quizcourseid", quizcourseid);
                            intent1.putExtra("examcategoryid", examcategoryid);
                            startActivity(intent1);
                        } else {
                            Intent intent1 = new Intent(VideoLinksActivity.this, UseruploadvideoPlayerActivity.class);
                            intent1.putExtra("videourl", records.getVideolinkID());
                            intent1.putExtra("video_id", records.getId());
                            intent1.putExtra("Videoschapter", Videoschapter);
                            intent1.putExtra("Videoschapterid", Videoschapterid);
                            intent1.putExtra("CourseName", CourseName);
                            intent1.putExtra("examCategory", examCategory);
                            intent1.putExtra("CoursePrice", CoursePrice);
                            intent1.putExtra("CourseID", CourseID);
                            intent1.putExtra("paymentstatus", paymentstatus);
                            intent1.putExtra("jsonobj", jsonobj);
                            intent1.putExtra("type", "Videos");
                            intent1.putExtra("categoryname", categoryname);
                            intent1.putExtra("Image", Image);
                            intent1.putExtra("quizcourseid", quizcourseid);
                            intent1.putExtra("examcategoryid", examcategoryid);
                            startActivity(intent1);
                        }
                    } else {
                        //Intent to Payment Details Screen
                        Intent intent2 = new Intent(VideoLinksActivity.this, BuyDetailsScreen.class);
                        intent2.putExtra("CoursePrice", "999");
                        intent2.putExtra("quizcourseid", "");
                        intent2.putExtra("typeofpayment", "QuizCourse");
                        intent2.putExtra("examcategoryid", examcategoryid);
                        intent2.putExtra("examcategory", examCategory);
                        startActivity(intent2);
                    }
                }
            });

            //cv_pptlink
            holder.cv_pptlink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (records.getPreview().equalsIgnoreCase("true")) {
                        Intent intent2 = new Intent(VideoLinksActivity.this, PrivateVideos.class);
                        intent2.putExtra("iframeppturl", records.getPptnotes());
                        startActivity(intent2);
                    } else {
                        if (paymentstatus.equalsIgnoreCase("paid")) {
                            Intent intent2 = new Intent(VideoLinksActivity.this, PrivateVideos.class);
                            intent2.putExtra("iframeppturl", records.getPptnotes());
                            startActivity(intent2);
                        } else {
                            Intent intent1 = new Intent(VideoLinksActivity.this, PaymentCourseActivation.class);
                            intent1.putExtra("CoursePrice", CoursePrice);
                            intent1.putExtra("quizcourseid", CourseID);
                            intent1.putExtra("typeofpayment", "QuizCourse");
                            intent1.putExtra("examcategoryid", examcategoryid);
                            intent1.putExtra("examcategory", examCategory);
                            startActivity(intent1);
                        }
                    }
                }
            });
        }
        @Override
        public long getItemId(int position) {
            // Returns the position, so after a reload a given id points to whatever record now
            // sits at that index.
            return position;
        }
        @Override
        public int getItemViewType(int position) {
            // Returning the position makes each position its own view type. A holder is therefore
            // only reused for the same position, and a new one is inflated for every distinct
            // index.
            return position;
        }
        @Override
        public int getItemCount() {
            // Counts the shared list, so it drops to zero as soon as clear() empties examlist.
            return categorylist.size();
        }
        /**
         * Looks up each row's views once when the holder is created, so binding only sets values
         * and listeners. The ids must exist in video_link_adapter, or the fields stay null and
         * binding throws.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_course_details;
            ImageView iv_book_mark_status, tv_title_category, iv_lock_status;
            CardView iv_video_play, cv_pptlink, cv_video_play;
            TextView tv_chapter_name;
            LinearLayout ll_bookmarkclick;

            /**
             * Called once per inflated row from onCreateViewHolder. Because every position has its
             * own view type, that means at least once for each distinct position shown.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                ll_course_details = itemView.findViewById(R.id.ll_course_details);
                iv_lock_status = itemView.findViewById(R.id.iv_lock_status);
                iv_book_mark_status = itemView.findViewById(R.id.iv_book_mark_status);
                tv_title_category = itemView.findViewById(R.id.tv_title_category);
                iv_video_play = itemView.findViewById(R.id.iv_video_play);
                cv_pptlink = itemView.findViewById(R.id.cv_pptlink);
                cv_video_play = itemView.findViewById(R.id.cv_video_play);
                tv_chapter_name = itemView.findViewById(R.id.tv_chapter_name);
                ll_bookmarkclick = itemView.findViewById(R.id.ll_bookmarkclick);
            }
        }
    }
}
