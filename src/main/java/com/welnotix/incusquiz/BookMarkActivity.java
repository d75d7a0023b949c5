/*
 * Lists the signed-in user's bookmarked multiple-choice questions from a quiz API, with
 * pull-to-refresh and a bottom navigation bar. loadnewproductlist posts the UserID saved in the
 * "Login" shared preferences, reads the reply's array into ProductGetter rows and gives them to a
 * new ProductAdapter. The adapter binds each row and marks it green or red by comparing the stored
 * answer with the correct one. Tapping a row's bookmark area posts to the addBookmark endpoint and
 * then clears and reloads the list; tapping the row body opens BookMarkReviewAnsActivity with that
 * row's data. Both calls use the queue from VolleySingleton, and the refresh spinner is turned on
 * before each load and off in either callback.
 */
package com.welnotix.incusquiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welnotix.incusquiz.chatting.ChatMainActivity;
import com.welnotix.incusquiz.dashboards.AdminDashboard;
import com.welnotix.incusquiz.dashboards.LCCDashboardActivity;
import com.welnotix.incusquiz.dashboards.UserDashboardActivity;
import com.welnotix.incusquiz.notification.NotificationActivity;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the list screen and its two inner classes; the inner classes are non-static so they can
 * reach this activity's shared preferences, startActivity, adapter field and loadnewproductlist.
 */
public class BookMarkActivity extends AppCompatActivity {

    SwipeRefreshLayout swipeContainer;
    TextView tv_book_header, tv_subcategory_name, tv_games_size;
    RecyclerView rv_exams_list;
    /**
     * Created only when a load returns at least one row, so it stays null until then; each later
     * non-empty load replaces it rather than updating it.
     */
    ProductAdapter adapter;
    /**
     * Rows of the latest successful load. The adapter is given this same list object, so
     * ProductAdapter.clear empties it too until the next response assigns a new list.
     */
    ArrayList<ProductGetter> examlist;


    /**
     * Views are looked up before loadnewproductlist runs because its callbacks write to
     * swipeContainer, tv_games_size and rv_exams_list. The first load starts here, before the
     * refresh listener is attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 23 and above the light status bar flag draws dark icons, which keeps them visible
        // on the white bar colour set next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }

        setContentView(R.layout.activity_bookmark);

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        tv_book_header = (TextView) findViewById(R.id.tv_book_header);
        tv_book_header.setText("Bookmarked MCQs for Last Moment Revision");
        tv_subcategory_name = (TextView) findViewById(R.id.tv_subcategory_name);
        tv_subcategory_name.setVisibility(View.GONE);
        tv_games_size = (TextView) findViewById(R.id.tv_games_size);
        rv_exams_list = (RecyclerView) findViewById(R.id.rv_exams_list);
        examlist = new ArrayList<ProductGetter>();
        loadnewproductlist();
        loadbottomnavigationmenu();

        // A pull empties the shown rows at once and then requests the list again; the spinner
        // stays on until that request's callback turns it off.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // The adapter only exists once at least one bookmark was loaded
                if (adapter != null) {
                    adapter.clear();
                }
                loadnewproductlist();
            }
        });

        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

    }

    /**
     * Wires the four bottom bar items to their screens, each started with no transition animation.
     * An exception while finding or wiring the views, such as a null view from an id absent in the
     * layout, is only printed and leaves the remaining items unwired.
     */
    private void loadbottomnavigationmenu() {
        try {
            LinearLayout ll_home_course = findViewById(R.id.ll_home_course);
            LinearLayout ll_chat = findViewById(R.id.ll_chat);
            LinearLayout ll_notification = findViewById(R.id.ll_notification);
            LinearLayout ll_user_dashboard = findViewById(R.id.ll_user_dashboard);


            //-------------------- Home page -------------------//

            ll_home_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent np = new Intent(BookMarkActivity.this, HomeActivity.class);
                    startActivity(np);
                    overridePendingTransition(0, 0);

                }
            });

            //-------------------- Chat -------------------//

            ll_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent np = new Intent(BookMarkActivity.this, ChatMainActivity.class);
                    startActivity(np);
                    overridePendingTransition(0, 0);

                }
            });

            //-------------------- Notifications -------------------//

            ll_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent np = new Intent(BookMarkActivity.this, NotificationActivity.class);
                    startActivity(np);
                    overridePendingTransition(0, 0);

                }
            });

            //-------------------- User Dashboard -------------------//

            ll_user_dashboard.setOnClickListener(new View.OnClickListener() {
                // The dashboard is chosen at click time from the Role saved in "Login", compared
                // without case. "admin" and "lcc" get their own screens, and any other value,
                // including the empty default, opens the user dashboard.
                @Override
                public void onClick(View v) {
                    SharedPreferences loginsession = getSharedPreferences("Login", MODE_PRIVATE);
                    String Role = loginsession.getString("Role", "");
                    if (Role.toLowerCase().equalsIgnoreCase("admin")) {
                        Intent np = new Intent(BookMarkActivity.this, AdminDashboard.class);
                        startActivity(np);
                        overridePendingTransition(0, 0);
                    } else if (Role.toLowerCase().equalsIgnoreCase("lcc")) {
                        Intent np = new Intent(BookMarkActivity.this, LCCDashboardActivity.class);
                        startActivity(np);
                        overridePendingTransition(0, 0);
                    } else {
                        Intent np = new Intent(BookMarkActivity.this, UserDashboardActivity.class);
                        startActivity(np);
                        overridePendingTransition(0, 0);
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Fetches the bookmarks for the UserID saved in "Login", or an empty string if none is saved,
     * and rebuilds the list on success. The method returns as soon as the request is queued. An
     * exception while building or queueing the request is only printed.
     */
    private void loadnewproductlist() {
        try {

            SharedPreferences loginsession = getSharedPreferences("Login", MODE_PRIVATE);
            String userid = loginsession.getString("UserID", "");

            JSONObject Monthlist = new JSONObject();
            Monthlist.put("userId", userid);

            // Turned on here and turned off in both the response and error listeners, so each
            // request that completes ends the spinner.
            swipeContainer.setRefreshing(true);

            // A POST whose JSON body has the form {"userId": ...}. The overridden
            // parseNetworkResponse below shapes the reply into the object that onResponse reads.
            JsonObjectRequest booklistRequest = new JsonObjectRequest(Request.Method.POST, "https://quizapi.example/bookmark/getBookmarkedMCQ", Monthlist,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            swipeContainer.setRefreshing(false);

                            try {

                                // Throws if the parse step could not wrap an array. The exception
                                // is caught below, so examlist and the count text are left as they
                                // were.
                                JSONArray jarray = response.getJSONArray("BookMark");
                                ArrayList<ProductGetter> newlist = new ArrayList<ProductGetter>();
                                for (int i = 0; i < jarray.length(); i++) {

                                    // Each entry needs id, questionText and correctAnswer. A
                                    // missing key throws and abandons the whole load rather than
                                    // skipping that one entry.
                                    JSONObject jsonlevel = (JSONObject) jarray.getJSONObject(i);

                                    String id = jsonlevel.getString("id");
                                    String QuestionText = jsonlevel.getString("questionText");
                                    String correctAnswer = jsonlevel.getString("correctAnswer");

                                    String BookmarkCount = "";
                                    String UserAnswer = "";

                                    // A JSON null and the text "null" both print as "null", so
                                    // either one means no stored answers and UserAnswer stays
                                    // empty. A missing bookMarkerAnswers key makes get throw,
                                    // which aborts the load like any other missing field.
                                    if (jsonlevel.get("bookMarkerAnswers").toString().equalsIgnoreCase("null")){
                                        System.out.println("No");
                                    } else {
                                        JSONObject bookmarkerAnswers = jsonlevel.getJSONObject("bookMarkerAnswers");
                                        String mobilenumber = userid;
                                        // Answers are keyed by the current UserID. If an entry has
                                        // answers but none under that key, UserAnswer stays "".
                                        UserAnswer = bookmarkerAnswers.optString(mobilenumber, "");
                                    }

                                    // Every row carries the full wrapped response text plus its
                                    // index in the array as questionno; for example, the third
                                    // entry gets "2". Both are passed on to the review screen.
                                    // BookmarkCount is always empty here.
                                    ProductGetter getbookcat = new ProductGetter(id, QuestionText, correctAnswer, UserAnswer, BookmarkCount, response.toString(), String.valueOf(i));
                                    // Collects into a fresh list that replaces examlist once the
                                    // whole response is read.
                                    newlist.add(getbookcat);

                                }

                                // Swapped in only after every entry has parsed, so a failure
                                // part-way through leaves the old list in place.
                                examlist = newlist;
                                int pos = examlist.size();
                                // An empty array shows "0 Questions" and skips the adapter step,
                                // so whatever adapter is already attached stays, possibly one that
                                // a refresh has already cleared.
                                tv_games_size.setText(String.valueOf(pos) + " Questions");
                                if (examlist.size() != 0) {
                                    // A new layout manager and adapter are built on each non-empty
                                    // load instead of updating the existing adapter's data.
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(BookMarkActivity.this, RecyclerView.VERTICAL, false);
                                    rv_exams_list.setLayoutManager(layoutManager);
                                    adapter = new ProductAdapter(BookMarkActivity.this, examlist);
                                    rv_exams_list.setAdapter(adapter);
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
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
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }

                // Volley calls this off the main thread to turn the raw bytes into the object
                // passed to onResponse. The body is decoded with the charset from the response
                // headers and parsed as a top-level array. If that fails, the empty object is
                // still returned as a success, and the failure only shows when onResponse looks up
                // "BookMark".
                @Override
                protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                    // The server returns a bare array; wrap it under "BookMark"
                    JSONObject jsonObject = new JSONObject();
                    if (response != null) {
                        try {
                            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                            jsonObject.put("BookMark", new JSONArray(jsonString));
                        } catch (Exception ex) {
                        }
                    }
                    return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
                }
            };

            // The first timeout is 100000 ms, with the default retry count. Volley adds the
            // timeout times the multiplier on each retry, so a multiplier of 1.0 doubles it:
            // 100000 ms, then 200000 ms.
            booklistRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.00f));
            // Access the RequestQueue through your singleton class.
            final RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            requestQueue.add(booklistRequest);
            // Registers a one-shot listener that removes itself after the shared queue finishes
            // its next request, whichever request that is. The removal is posted to the main
            // looper so it runs after the queue has finished looping over its listeners.
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                @Override
                public void onRequestFinished(Request<String> request) {
                    new Handler(Looper.getMainLooper()).post(() -> requestQueue.removeRequestFinishedListener(this));
                }
            });


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only defers to the default back handling, which finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Binds ProductGetter rows to bookmark_adapter views. It keeps a reference to the list it is
     * given, not a copy, so clear empties the caller's list as well.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        private static final String TAG = "RecyclerViewAdapter";

        private List<ProductGetter> categorylist = new ArrayList<>();
        private Context mContext;

        public ProductAdapter(Context context, List<ProductGetter> categorylist) {
            this.categorylist = categorylist;
            mContext = context;
            // arraylist is a separate snapshot taken at construction, so clear does not touch it.
            arraylist = new ArrayList<ProductGetter>();
            arraylist.addAll(categorylist);
        }

        List<ProductGetter> arraylist;

        /**
         * Empties the rows and redraws, so the screen shows nothing until the next non-empty load
         * attaches a new adapter.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.bookmark_adapter, parent, false);

            final ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        /**
         * Sets the question, correct answer and user answer texts and picks the result icon. The
         * bookmark icon is the same drawable for every row.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {


            final ProductGetter records = categorylist.get(position);

            holder.tv_bm_questions_text.setText(records.getQuestionText());
            holder.tv_bm_question_correct.setText("Correct Ans:" + records.getCorrectAnswer());
            holder.tv_bm_question_useranswer.setText("Your Ans:" + records.getUserAnswer());
            holder.tv_book_count.setText(records.getBookmarkCount());
            holder.iv_book_mark_status.setImageResource(R.drawable.ic_bookmark);

            // The comparison ignores case: "B" against "b" shows the green tick, while an empty
            // user answer against "B" shows the red cross.
            if (records.getCorrectAnswer().equalsIgnoreCase(records.getUserAnswer())) {
                holder.iv_ans_status.setImageResource(R.drawable.ic_correct_green);
            } else {
                holder.iv_ans_status.setImageResource(R.drawable.ic_wrong_red);
            }

            // Posts this question to addBookmark with the current UserID, the row's id as mcqId
            // and its stored user answer; the other keys carry fixed literal values. Any non-null
            // reply clears the rows and reloads the whole list. An error is only printed, and
            // nothing on screen changes.
            holder.ll_bookmarkclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {

                        SharedPreferences loginsession = getSharedPreferences("Login", MODE_PRIVATE);
                        String userid = loginsession.getString("UserID", "");

                        JSONObject bookmarkinfo = new JSONObject();
                        bookmarkinfo.put("userId", userid);
                        bookmarkinfo.put("mcqId", records.getQuestionCode());
                        bookmarkinfo.put("bookmarkStatus", "string");
                        bookmarkinfo.put("flashCardId", "string");
                        bookmarkinfo.put("id", "string");
                        bookmarkinfo.put("liveEventId", "string");
                        bookmarkinfo.put("tiktokVideoId", "string");
                        bookmarkinfo.put("videoId", "string");
                        bookmarkinfo.put("userAnswer", records.getUserAnswer());

                        System.out.println(records.getQuestionCode());
                        JsonObjectRequest addbookmarkreq = new JsonObjectRequest(Request.Method.POST, "https://quizapi.example/bookmark/addBookmark", bookmarkinfo,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject j_object) {

                                        System.out.println(j_object);

                                        if (j_object != null) {
                                            try {
                                                // Clears the shown rows before reloading the list.
                                                adapter.clear();
                                                loadnewproductlist();
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        error.printStackTrace();

                                    }
                                }
                        ) {
                            @Override
                            public Map getHeaders() throws AuthFailureError {
                                HashMap headers = new HashMap();
                                headers.put("Content-Type", "application/json");
                                headers.put("Accept", "application/json");
                                return headers;
                            }
                        };
                        // Uses the same timeout and retry settings as the list load, and the same
                        // self-removing finished listener on the shared queue.
                        addbookmarkreq.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.00f));
                        final RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
                        requestQueue.add(addbookmarkreq);
                        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                            @Override
                            public void onRequestFinished(Request<String> request) {
                                new Handler(Looper.getMainLooper()).post(() -> requestQueue.removeRequestFinishedListener(this));
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            // Opens the review screen for this row, passing its question id, the full response
            // text it was loaded from and its index in that response.
            holder.ll_layoutss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    SharedPreferences loginsession = getSharedPreferences("Login", MODE_PRIVATE);
                    String userid = loginsession.getString("Phonenumber", "");

                    Intent np = new Intent(BookMarkActivity.this, BookMarkReviewAnsActivity.class);
                    np.putExtra("QuestionCode", records.getQuestionCode());
                    np.putExtra("response", records.getResponse());
                    np.putExtra("questionno", records.getQuestionno());
                    startActivity(np);
                    overridePendingTransition(0, 0);
                }

            });

        }


        @Override
        public int getItemCount() {
            return categorylist.size();
        }

        /**
         * Ids are the row positions, so an id identifies a row only until the list changes.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each position is reported as its own view type, so RecyclerView only reuses a holder for
         * the same position. onCreateViewHolder ignores the type and inflates the same layout for
         * all rows.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Looks up the row's views once per inflated layout so binding does not search the view
         * tree each time.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tv_bm_questions_text, tv_bm_question_correct, tv_bm_question_useranswer, tv_book_count;
            ImageView iv_ans_status, iv_book_mark_status;
            LinearLayout ll_layoutss, ll_bookmarkclick;

            public ViewHolder(View itemView) {
                super(itemView);

                tv_bm_questions_text = (TextView) itemView.findViewById(R.id.tv_bm_questions_text);
                tv_bm_question_correct = (TextView) itemView.findViewById(R.id.tv_bm_question_correct);
                tv_bm_question_useranswer = (TextView) itemView.findViewById(R.id.tv_bm_question_useranswer);
                iv_ans_status = (ImageView) itemView.findViewById(R.id.iv_ans_status);
                iv_book_mark_status = (ImageView) itemView.findViewById(R.id.iv_book_mark_status);
                tv_book_count = (TextView) itemView.findViewById(R.id.tv_book_count);
                ll_layoutss = (LinearLayout) itemView.findViewById(R.id.ll_layoutss);
                ll_bookmarkclick = (LinearLayout) itemView.findViewById(R.id.ll_bookmarkclick);


            }
        }

    }

    /**
     * Holds one bookmarked question as read from the API. Every value is kept as a string,
     * including the row index in questionno.
     */
    class ProductGetter {

        /**
         * The question's id from the API, sent as mcqId on a bookmark tap and passed to the review
         * screen as QuestionCode.
         */
        String QuestionCode;
        String QuestionText;
        String CorrectAnswer;
        String UserAnswer;
        String BookmarkCount;
        /**
         * The whole wrapped response text, the same for every row of one load.
         */
        String response;
        String questionno;

        public String getQuestionCode() {
            return QuestionCode;
        }

        public void setQuestionCode(String questionCode) {
            QuestionCode = questionCode;
        }

        public String getQuestionText() {
            return QuestionText;
        }

        public void setQuestionText(String questionText) {
            QuestionText = questionText;
        }

        public String getCorrectAnswer() {
            return CorrectAnswer;
        }

        public void setCorrectAnswer(String correctAnswer) {
            CorrectAnswer = correctAnswer;
        }

        public String getUserAnswer() {
            return UserAnswer;
        }

        public void setUserAnswer(String userAnswer) {
            UserAnswer = userAnswer;
        }

        public String getBookmarkCount() {
            return BookmarkCount;
        }

        public void setBookmarkCount(String bookmarkCount) {
            BookmarkCount = bookmarkCount;
        }

        public String getResponse() {
            return response;
        }

        public void setResponse(String response) {
            this.response = response;
        }

        public String getQuestionno() {
            return questionno;
        }

        public void setQuestionno(String questionno) {
            this.questionno = questionno;
        }

        public ProductGetter(String questionCode, String questionText, String correctAnswer, String userAnswer, String bookmarkCount, String response, String questionno) {
            QuestionCode = questionCode;
            QuestionText = questionText;
            CorrectAnswer = correctAnswer;
            UserAnswer = userAnswer;
            BookmarkCount = bookmarkCount;
            this.response = response;
            this.questionno = questionno;
        }
    }

}
