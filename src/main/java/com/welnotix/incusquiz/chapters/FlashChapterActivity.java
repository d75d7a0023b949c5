/*
 * Shows the flashcard decks of one course as a searchable, pull-to-refresh list, with each row
 * marked locked or unlocked. onCreate reads the course details from the launching intent, wires up
 * the views and calls loadpaymentstatus. That method asks the server whether the saved user has a
 * subscription in this exam category, records "paid" or "free" in paymentstatus, and only then
 * calls loadquizlist. loadquizlist fetches the course's decks, keeps the published ones as
 * ProductGetter rows that each carry the current status, and installs a new ProductAdapter. The
 * adapter filters rows by name prefix as the search box changes. On tap it opens the flashcard
 * player for preview or paid rows and the purchase screen for the rest.
 */
package com.welnotix.incusquiz.chapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.details.BuyDetailsScreen;
import com.welnotix.incusquiz.details.FlashcardsDetailsActivity;
import com.welnotix.incusquiz.displays.FlashCardsPlayGame;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view field below is bound once in onCreate and then used by the Volley callbacks, which
 * run on the main thread.
 */
public class FlashChapterActivity extends AppCompatActivity {
    RecyclerView rv_exams_list;
    /**
     * Rows built by loadquizlist. This is the same list object the adapter shows and filters, so
     * it shrinks while a search is active.
     */
    ArrayList<ProductGetter> examlist;
    /**
     * Null until the first deck list arrives, and replaced on each successful load. The search
     * listener and the refresh listener both check it for null.
     */
    ProductAdapter adapter;
    SwipeRefreshLayout swipeContainer;
    /**
     * Defaults to empty text when the intent has no such extra, and is shown in the breadcrumb and
     * the subscription label.
     */
    String examCategory = "";
    TextView tv_chapters_title, tv_category_flow_title;
    ImageView ic_back;
    /**
     * Compared case-insensitively with each subscribed course's examCategory to decide the payment
     * status.
     */
    String examcategoryid = "";
    /**
     * Sent as the "id" of the deck query and passed on to the details and player screens.
     */
    String quizcourseid = "";
    TextView tv_price;
    CardView cv_details;
    EditText tv_subsearch;
    /**
     * paymentstatus is "paid" or "free", and only the success branch of loadpaymentstatus sets it.
     * Each row copies it when it is built, so rows keep the value they were loaded with.
     */
    String paymentstatus,CoursePrice,CourseName;
    private String jsonobj, type, categoryname, Image;

    LinearLayout ll_subscribe;
    TextView tv_subscribestatus,tv_detailsss;
    /**
     * Pool of row icons. Each row picks one by hashing its chapter ID, so a given deck always gets
     * the same icon.
     */
    ArrayList<String> iconsurls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light status-bar mode and a white bar exist from API 23 (M), so older devices keep the
        // default bar.
        int SDK_INT = Build.VERSION.SDK_INT;
        if (SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        setContentView(R.layout.chapters_list_activity);
        // Each extra is copied only when present. A missing one leaves its default: empty text for
        // examCategory and the two ids, null for the other fields.
        if (getIntent().getExtras() != null) {

            if (getIntent().getExtras().getString("CourseName") != null) {
                CourseName = getIntent().getExtras().getString("CourseName");
            }
            if (getIntent().getExtras().getString("examCategory") != null) {
                examCategory = getIntent().getExtras().getString("examCategory");
            }
            if (getIntent().getExtras().getString("quizcourseid") != null) {
                quizcourseid = getIntent().getExtras().getString("quizcourseid");
            }
            if (getIntent().getExtras().getString("examcategoryid") != null) {
                examcategoryid = getIntent().getExtras().getString("examcategoryid");
            }
            if (getIntent().getExtras().getString("CoursePrice") != null) {
                CoursePrice = getIntent().getExtras().getString("CoursePrice");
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
            if (getIntent().getExtras().getString("Image") != null) {
                Image = getIntent().getExtras().getString("Image");
            }
        }
        tv_subsearch = (EditText) findViewById(R.id.tv_historysearch);
        // The hint is wrapped in a small tag so it renders smaller than typed text.
        tv_subsearch.setHint(Html.fromHtml("<small>Search Chapters</small>"));
        // The text is cleared before the TextWatcher is added further down, so this does not
        // trigger a filter.
        tv_subsearch.setText("");
        rv_exams_list = (RecyclerView) findViewById(R.id.rv_chapter_list);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        tv_chapters_title = (TextView) findViewById(R.id.tv_chapters_title);
        tv_category_flow_title = (TextView) findViewById(R.id.tv_category_flow_title);
        tv_chapters_title = (TextView) findViewById(R.id.tv_chapters_title);

        ic_back = (ImageView) findViewById(R.id.ic_back);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_chapters_title.setText(CourseName);
        // Breadcrumb of category and course name, joined by a character entity that Html.fromHtml
        // turns into a separator glyph.
        tv_category_flow_title.setText(Html.fromHtml(examCategory + " &#10132" + " " + CourseName));
        cv_details = (CardView) findViewById(R.id.cv_details);
        // The details card starts hidden, so ll_subscribe is the visible way into the details
        // screen.
        cv_details.setVisibility(View.GONE);

        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_subscribestatus = (TextView) findViewById(R.id.tv_subscribestatus);
        ll_subscribe = (LinearLayout) findViewById(R.id.ll_subscribe);
        tv_detailsss = (TextView) findViewById(R.id.tv_detailsss);

        // The launcher may pass the literal text "null" for the price. That case is shown as "0"
        // rather than printed.
        if (CoursePrice.equalsIgnoreCase("null")) {
            tv_price.setText("0");
        } else {
            tv_price.setText(CoursePrice);
        }


        // Opens the details screen. "type" is always sent as "Quiz", whatever type arrived in the
        // intent, and the category goes under the lower-case key "examcategory".
        ll_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FlashChapterActivity.this, FlashcardsDetailsActivity.class);
                intent.putExtra("jsonobj", jsonobj);
                intent.putExtra("type", "Quiz");
                intent.putExtra("categoryname", categoryname);
                intent.putExtra("Image", Image);
                intent.putExtra("quizcourseid", quizcourseid);
                intent.putExtra("examcategoryid", examcategoryid);
                intent.putExtra("examcategory", examCategory);
                startActivity(intent);
            }
        });

        // Same intent as the subscribe row. It can only be tapped if the card is made visible,
        // because onCreate hides it.
        cv_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FlashChapterActivity.this, FlashcardsDetailsActivity.class);
                intent.putExtra("jsonobj", jsonobj);
                intent.putExtra("type", "Quiz");
                intent.putExtra("categoryname", categoryname);
                intent.putExtra("Image", Image);
                intent.putExtra("quizcourseid", quizcourseid);
                intent.putExtra("examcategoryid", examcategoryid);
                intent.putExtra("examcategory", examCategory);
                startActivity(intent);
            }
        });


        // There are 25 entries. onBindViewHolder takes the hash modulo the list size, so adding or
        // removing entries moves most decks to a different icon.
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quiz-app-bucket/o/icons%2Ficons8-brutus-100.png?alt=media&token=TOKEN_PLACEHOLDER");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quiz-app-bucket/o/icons%2Ficons8-amethyst-universe-100.png?alt=media&token=TOKEN_PLACEHOLDER");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quiz-app-bucket/o/icons%2Ficons8-apple-100.png?alt=media&token=TOKEN_PLACEHOLDER");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quiz-app-bucket/o/icons%2Ficons8-apples-plate-100.png?alt=media&token=TOKEN_PLACEHOLDER");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quiz-app-bucket/o/icons%2Ficons8-apricot-100.png?alt=media&token=TOKEN_PLACEHOLDER");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quiz-app-bucket/o/icons%2Ficons8-aquaman-100.png?alt=media&token=TOKEN_PLACEHOLDER");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quiz-app-bucket/o/icons%2Ficons8-asian-street-food-100.png?alt=media&token=TOKEN_PLACEHOLDER");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quiz-app-bucket/o/icons%2Ficons8-avocado-100.png?alt=media&token=TOKEN_PLACEHOLDER");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quiz-app-bucket/o/icons%2Ficons8-banana-100.png?alt=media&token=TOKEN_PLACEHOLDER");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quiz-app-bucket/o/icons%2Ficons8-batman-100-2.png?alt=media&token=TOKEN_PLACEHOLDER");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quiz-app-bucket/o/icons%2Ficons8-batman-100.png?alt=media&token=TOKEN_PLACEHOLDER");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quiz-app-bucket/o/icons%2Ficons8-batman-logo-100.png?alt=media&token=TOKEN_PLACEHOLDER");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quiz-app-bucket/o/icons%2Ficons8-beet-100.png?alt=media&token=TOKEN_PLACEHOLDER");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quiz-app-bucket/o/icons%2Ficons8-bill-cipher-100.png?alt=media&token=TOKEN_PLACEHOLDER");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quiz-app-bucket/o/icons%2Ficons8-black-blood-100.png?alt=media&token=TOKEN_PLACEHOLDER");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quiz-app-bucket/o/icons%2Ficons8-bmo-100.png?alt=media&token=TOKEN_PLACEHOLDER");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quiz-app-bucket/o/icons%2Ficons8-brave-100.png?alt=media&token=TOKEN_PLACEHOLDER");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quiz-app-bucket/o/icons%2Ficons8-bread-and-rye-100.png?alt=media&token=TOKEN_PLACEHOLDER");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quiz-app-bucket/o/icons%2Ficons8-cabbage-100.png?alt=media&token=TOKEN_PLACEHOLDER");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quiz-app-bucket/o/icons%2Ficons8-brutus-100.png?alt=media&token=TOKEN_PLACEHOLDER");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quiz-app-bucket/o/icons%2Ficons8-chili-pepper-100.png?alt=media&token=TOKEN_PLACEHOLDER");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quiz-app-bucket/o/icons%2Ficons8-cherry-donut-100.png?alt=media&token=TOKEN_PLACEHOLDER");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quiz-app-bucket/o/icons%2Ficons8-cherry-100.png?alt=media&token=TOKEN_PLACEHOLDER");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quiz-app-bucket/o/icons%2Ficons8-cheburashka-100.png?alt=media&token=TOKEN_PLACEHOLDER");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quiz-app-bucket/o/icons%2Ficons8-carrot-100.png?alt=media&token=TOKEN_PLACEHOLDER");

        examlist = new ArrayList<>();
        // Vertical, not reversed, so decks appear in the order the server returns them.
        LinearLayoutManager manager = new LinearLayoutManager(FlashChapterActivity.this, LinearLayoutManager.VERTICAL, false);
        rv_exams_list.setLayoutManager(manager);

        // A refresh empties the shown rows, then refetches only the decks. The payment status is
        // not checked again, so the new rows reuse the last paymentstatus.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter != null) {
                    adapter.clear();
                }
                loadquizlist();
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Starts the load chain. The deck list is requested from inside the status response, so
        // the rows are built with a known status.
        loadpaymentstatus();

        tv_subsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing before the first deck list arrives does nothing, because adapter is still
                // null. Trimming makes " cell " filter the same way as "cell".
                if (adapter != null && editable != null) {
                    adapter.filter(editable.toString().trim());
                }
            }
        });
    }


    /**
     * Posts the saved e-mail to the verify endpoint. On success it sets paymentstatus and the
     * subscribe labels, then calls loadquizlist. On an error it only closes the dialog, so no
     * decks load until the user pulls to refresh.
     */
    private void loadpaymentstatus() {

        try {
            SharedPreferences settings = getSharedPreferences("Login", 0);
            // Falls back to empty text when no e-mail is saved, and the request is still sent with
            // it.
            String Emailid = settings.getString("Emailid", "");

            JSONObject obj = new JSONObject();
            obj.put("emailId", Emailid);
            // Only the e-mail carries a value; the other fields are sent blank.
            obj.put("password", "");
            obj.put("phoneNo", "");
            obj.put("userName", "");
            // The dialog cannot be cancelled, so it blocks the screen until one of the three
            // dismiss paths below runs.
            final ProgressDialog progressDialog = new ProgressDialog(FlashChapterActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://api.example/user/VerifyUser", obj,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            try {
                                // Only the first user in userList is read. An empty array throws
                                // JSONException, which is caught below, so loadquizlist is not
                                // called.
                                JSONArray Jarray = response.getJSONArray("userList");
                                boolean paidstatus = false;
                                JSONObject jsonObject = Jarray.getJSONObject(0);
                                // A JSON null turns into the text "null" here, which marks a user
                                // with no subscriptions at all. In that case the else branch
                                // applies the free labels.
                                if (!jsonObject.get("subscribedCoursesList").toString().equalsIgnoreCase("null")) {
                                    // The subscriptions sit in an object whose array uses the same
                                    // key "subscribedCoursesList".
                                    JSONObject subscribedobj = jsonObject.getJSONObject("subscribedCoursesList");
                                    JSONArray subscribedarray = subscribedobj.getJSONArray("subscribedCoursesList");
                                    // The user is subscribed when one of the subscribed courses belongs to this exam category
                                    for (int j = 0; j < subscribedarray.length(); j++) {
                                        JSONObject jsonObject1 = subscribedarray.getJSONObject(j);
                                        JSONObject subscribeobje = jsonObject1.getJSONObject("subscribedCourse");
                                        // For example, with examcategoryid "5", a subscribed
                                        // course whose examCategory is "5" sets paidstatus and the
                                        // loop stops there.
                                        String paidcategoryid = subscribeobje.getString("examCategory");
                                        if (examcategoryid.equalsIgnoreCase(paidcategoryid)) {
                                            paidstatus = true;
                                            break;

                                        }
                                    }

                                    if (paidstatus) {
                                        //Already subscribed
                                        tv_subscribestatus.setText("Subscribed");
                                        paymentstatus = "paid";
                                        tv_detailsss.setText("Details");
                                    } else {
                                        // No subscribed course matched this category, so the
                                        // purchase label and "Buy" are shown.
                                        paymentstatus = "free";
                                        tv_subscribestatus.setText("Rs.999 Welnotix " + examCategory + " Pro");
                                        tv_detailsss.setText("Buy");
                                    }
                                } else {
                                    // This branch is reached when the subscription list is JSON
                                    // null.
                                    System.out.println("No");
                                    paymentstatus = "free";
                                    tv_subscribestatus.setText("Rs.999 Welnotix " + examCategory + " Pro");
                                    tv_detailsss.setText("Buy");
                                }

                                // Runs after both branches have set paymentstatus, so every row
                                // built by loadquizlist carries "paid" or "free".
                                loadquizlist();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // No label or status is set on failure. paymentstatus keeps its earlier value
                    // and the deck list is not requested.
                    error.printStackTrace();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // JSON content type and accept headers, sent on every attempt.
                    Map<String, String> headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };

            // A 100000 ms timeout with one retry. A backoff multiplier of 1.0 keeps the retry's
            // timeout at 100000 ms too, so the error listener can take about 200 s to fire.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(100000,
                    1,
                    1.0f));
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            requestQueue.add(jsonRequest);
            // Added to the shared queue, so it fires for whichever request on that queue finishes.
            // If the dialog is still showing, it is closed then.
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                @Override
                public void onRequestFinished(Request<String> request) {
                    // Removal is posted to the main looper rather than done at once, so the
                    // queue's listener list is not changed while the queue is still notifying it.
                    new Handler(Looper.getMainLooper()).post(() -> requestQueue.removeRequestFinishedListener(this));
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });

        } catch (JSONException e) {
            // Thrown if building the request body fails. In that case no request is sent and no
            // dialog is shown.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the course id to the deck endpoint and rebuilds examlist from the published decks. It
     * then installs a new adapter. It is called after the status check and on every
     * pull-to-refresh.
     */
    public void loadquizlist() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("id", quizcourseid);
            // Shows the spinner for the first load as well, not only when the user pulls.
            swipeContainer.setRefreshing(true);
            JsonObjectRequest jsonRequest = new JsonObjectRequest("https://api.example/flashcardDeck/getDeckByCourseId", obj,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The spinner is stopped before parsing, so a parse failure below does
                            // not leave it running.
                            swipeContainer.setRefreshing(false);
                            try {
                                // toString(4) pretty-prints with a four-space indent. It can throw
                                // JSONException, which jumps to the outer catch and skips all
                                // parsing.
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                Log.d("Response", response.toString(4));
                                if (response != null) {
                                    if (response != null) {
                                        try {
                                            // A JSON null chapterList reads as the text "null". In
                                            // that case examlist and the current adapter are left
                                            // as they were.
                                            if (!response.get("chapterList").toString().equalsIgnoreCase("null")) {
                                                JSONArray jsonArray = response.getJSONArray("chapterList");
                                                // Cleared before refilling so that a refresh does
                                                // not duplicate rows.
                                                examlist.clear();
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject categoryjson = jsonArray.getJSONObject(i);
                                                    // Each field is read with getString. A missing key
                                                    // throws and ends the loop before a new adapter is
                                                    // built below.
                                                    String chapterID = categoryjson.getString("id");
                                                    String Quizname = categoryjson.getString("deckTitle");
                                                    String QuizDescription = categoryjson.getString("description");
                                                    String categoryID = categoryjson.getString("flashcardCourse");
                                                    String quizImageURL = categoryjson.getString("coverImage");
                                                    String published = categoryjson.getString("published");
                                                    String preview = categoryjson.getString("preview");

                                                    // Only decks whose published value reads "true", in
                                                    // any case, become rows. A JSON boolean true is read
                                                    // as "true".
                                                    if (published.equalsIgnoreCase("true")) {
                                                        // paymentstatus is captured at this moment, so the
                                                        // lock icons reflect the status known when the deck
                                                        // list arrived.
                                                        ProductGetter getter = new ProductGetter(chapterID, Quizname, QuizDescription, categoryID, quizImageURL, preview, paymentstatus);
                                                        examlist.add(getter);
                                                    }

                                                }


                                                // A new adapter is built each time, so its full-list
                                                // snapshot for searching is taken from the rows just
                                                // loaded.
                                                adapter = new ProductAdapter(FlashChapterActivity.this, examlist);
                                                adapter.notifyDataSetChanged();
                                                rv_exams_list.setAdapter(adapter);

                                            } else {
                                                System.out.println("No");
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
                    // The list and adapter stay as they were, which after a refresh is the emptied
                    // list.
                    error.printStackTrace();
                    swipeContainer.setRefreshing(false);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            // Same 100000 ms, one-retry policy as the status request.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(100000,
                    1,
                    1.0f));
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            requestQueue.add(jsonRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One deck row: ids, title, description, cover image URL, the preview flag as text, and the
     * payment status copied at load time. Both flags are compared as case-insensitive text when
     * rows are shown and tapped.
     */
    class ProductGetter {
        String ChapterID;
        String Chaptername;
        String Chapterdescription;
        String CourseID;
        String ChapterImageURL;
        /**
         * "true" unlocks the row whatever the payment status is.
         */
        String preview;
        /**
         * "paid" or "free" as copied from the activity when the row was built.
         */
        String paymentstatus;

        public String getChapterID() {
            return ChapterID;
        }

        public void setChapterID(String chapterID) {
            ChapterID = chapterID;
        }

        public String getChaptername() {
            return Chaptername;
        }

        public void setChaptername(String chaptername) {
            Chaptername = chaptername;
        }

        public String getChapterdescription() {
            return Chapterdescription;
        }

        public void setChapterdescription(String chapterdescription) {
            Chapterdescription = chapterdescription;
        }

        public String getCourseID() {
            return CourseID;
        }

        public void setCourseID(String courseID) {
            CourseID = courseID;
        }

        public String getChapterImageURL() {
            return ChapterImageURL;
        }

        public void setChapterImageURL(String chapterImageURL) {
            ChapterImageURL = chapterImageURL;
        }

        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public String getPaymentstatus() {
            return paymentstatus;
        }

        public void setPaymentstatus(String paymentstatus) {
            this.paymentstatus = paymentstatus;
        }

        /**
         * loadquizlist passes the deck's id as chapterID and its flashcardCourse as courseID.
         */
        public ProductGetter(String chapterID, String chaptername, String chapterdescription, String courseID, String chapterImageURL, String preview, String paymentstatus) {
            ChapterID = chapterID;
            Chaptername = chaptername;
            Chapterdescription = chapterdescription;
            CourseID = courseID;
            ChapterImageURL = chapterImageURL;
            this.preview = preview;
            this.paymentstatus = paymentstatus;
        }
    }

    /**
     * Shows the deck rows, keeps the full list so the search can be undone, and routes taps to the
     * player or the purchase screen.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
        private static final String TAG = "RecyclerViewAdapter";
        private Context mContext;
        /**
         * Holds the list passed in, not a copy. Filtering and clearing therefore change the
         * activity's examlist as well.
         */
        private List<ProductGetter> categorylist = new ArrayList<>();
        /**
         * Full copy taken at construction. filter rebuilds categorylist from it, so rows hidden by
         * a search come back.
         */
        List<ProductGetter> arraylist;

        public ProductAdapter(Context mContext, List<ProductGetter> categorylist) {
            this.categorylist = categorylist;
            this.mContext = mContext;
            arraylist = new ArrayList<>();
            arraylist.addAll(categorylist);
            // Stable ids come from getItemId, which returns the position.
            setHasStableIds(true);
        }

        // Shows only the chapters whose name starts with the given text
        public void filter(String charText) {
            // Both sides are lowercased in the default locale, so the match ignores case. For
            // example, "cell" keeps "Cell Biology" but drops "Animal Cells", because only prefixes
            // match.
            charText = charText.toLowerCase(Locale.getDefault());
            // Empties the shared list before refilling it. An empty query refills it with every
            // row from arraylist.
            categorylist.clear();
            if (charText.length() == 0) {
                categorylist.addAll(arraylist);
            } else {
                for (ProductGetter wp : arraylist) {
                    if (wp.getChaptername().toLowerCase(Locale.getDefault()).startsWith(charText)) {
                        categorylist.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.display_chapter_list_adapter, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Used by pull-to-refresh. It empties only the shown rows and leaves arraylist unchanged,
         * but loadquizlist then installs a new adapter anyway.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ProductAdapter.ViewHolder holder, final int position) {

            // Reads from the filtered list, so positions refer to what is currently shown.
            final ProductGetter records = categorylist.get(position);

            holder.tv_chapter_name.setText(records.getChaptername());
            holder.tv_chapter_description.setText(records.getChapterdescription());

            // Masking with Integer.MAX_VALUE clears the sign bit so the remainder is never
            // negative. For example, chapter ID "1" hashes to 49, and 49 % 25 gives index 24, the
            // last URL.
            String url = iconsurls.get((records.getChapterID().hashCode() & Integer.MAX_VALUE) % iconsurls.size());
            // The fallback drawable is used only for an empty entry. Every entry in the list has
            // text, so it applies only if an empty one is added.
            if (url.length() != 0) {
                Glide.with(mContext).load(url).into(holder.tv_title_category);
            } else {
                Glide.with(mContext).load(R.drawable.dash_profile).into(holder.tv_title_category);
            }

            // The preview flag is checked first, then the paid status. Only a non-preview row of a
            // free user shows the lock.
            if (records.getPreview().equalsIgnoreCase("true")) {
                holder.iv_lock_status.setVisibility(View.VISIBLE);
                holder.iv_lock_status.setImageDrawable(getResources().getDrawable(R.drawable.ic_unlock));
            } else if (records.getPaymentstatus().equalsIgnoreCase("paid")) {
                holder.iv_lock_status.setVisibility(View.VISIBLE);
                holder.iv_lock_status.setImageDrawable(getResources().getDrawable(R.drawable.ic_unlock));
            } else {
                holder.iv_lock_status.setVisibility(View.VISIBLE);
                holder.iv_lock_status.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock_preview));
            }
            // The listener is reset on each bind and captures this row's record, so a tap always
            // acts on the row bound here.
            holder.ll_course_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Preview rows open the player for every user, paid or not.
                    if (records.getPreview().equalsIgnoreCase("true")) {
                        if (records.getPreview().equalsIgnoreCase("true")) {
                            Intent intent = new Intent(FlashChapterActivity.this, FlashCardsPlayGame.class);
                            intent.putExtra("FlashChapterid", records.getChapterID());
                            intent.putExtra("FlashChaptername", records.getChaptername());
                            intent.putExtra("examCategory", examCategory);
                            intent.putExtra("quizcourseid", quizcourseid);
                            intent.putExtra("examcategoryid", examcategoryid);
                            startActivity(intent);
                        }
                    } else {


                        if (records.getPaymentstatus().equalsIgnoreCase("paid")) {
                            // Paid courses open every chapter
                            Intent intent = new Intent(FlashChapterActivity.this, FlashCardsPlayGame.class);
                            intent.putExtra("FlashChapterid", records.getChapterID());
                            intent.putExtra("FlashChaptername", records.getChaptername());
                            intent.putExtra("examCategory", examCategory);
                            intent.putExtra("quizcourseid", quizcourseid);
                            intent.putExtra("examcategoryid", examcategoryid);
                            startActivity(intent);
                        } else {
                            // Sends the user to purchase with a fixed price text of "999", an
                            // empty course id and the type "QuizCourse", plus the category id and
                            // name.
                            Intent intent = new Intent(FlashChapterActivity.this, BuyDetailsScreen.class);
                            intent.putExtra("CoursePrice", "999");
                            intent.putExtra("quizcourseid", "");
                            intent.putExtra("typeofpayment", "QuizCourse");
                            intent.putExtra("examcategoryid", examcategoryid);
                            intent.putExtra("examcategory", examCategory);
                            startActivity(intent);
                        }
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            // Counts the filtered rows, not the full list.
            return categorylist.size();
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so after filtering an id refers to whichever row now sits at
            // that position.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is never rebound to a row at a
            // different position.
            return position;
        }

        /**
         * Looks up each row view once, so binding does not repeat findViewById.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView tv_title_category, iv_lock_status;
            TextView tv_chapter_name, tv_chapter_description;
            LinearLayout ll_course_details;

            public ViewHolder(View itemView) {
                super(itemView);
                // Despite its name, this is the ImageView that receives the hashed icon.
                tv_title_category = (ImageView) itemView.findViewById(R.id.tv_title_category);
                tv_chapter_name = (TextView) itemView.findViewById(R.id.tv_chapter_name);
                tv_chapter_description = (TextView) itemView.findViewById(R.id.tv_chapter_description);
                ll_course_details = (LinearLayout) itemView.findViewById(R.id.ll_course_details);
                iv_lock_status = (ImageView) itemView.findViewById(R.id.iv_lock_status);
            }
        }
    }
}
