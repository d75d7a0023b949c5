/*
 * Shows the published live-class chapters of one course, chosen by the course name passed in the
 * launching intent, as a pull-to-refresh list with a bottom navigation bar. onCreate reads the
 * intent extras, fills the title views and the icon URL list, wires the menu and then calls
 * loadquizlist. loadquizlist POSTs to the chapter endpoint through the shared Volley queue and, on
 * success, refills examlist and installs a new ProductAdapter over that same list. The swipe
 * listener clears the list through the adapter and reloads. Tapping any row opens the LCC payment
 * activation screen.
 */
package com.welnotix.incusquiz.chapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.welnotix.incusquiz.HomeActivity;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.chatting.ChatMainActivity;
import com.welnotix.incusquiz.dashboards.AdminDashboard;
import com.welnotix.incusquiz.dashboards.LCCDashboardActivity;
import com.welnotix.incusquiz.dashboards.PaymentLCCActivation;
import com.welnotix.incusquiz.dashboards.UserDashboardActivity;
import com.welnotix.incusquiz.notification.NotificationActivity;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveChapterActivity extends AppCompatActivity {

    String examCategory = "";
    /**
     * Stays null when the intent has no "CourseName" extra; the title then reads "null Chapters",
     * and equalsIgnoreCase(null) is false, so no chapter passes the course filter.
     */
    String CourseName;
    String examcategoryid = "";
    String quizcourseid = "";
    RecyclerView rv_exams_list;
    SwipeRefreshLayout swipeContainer;
    /**
     * Backing list for every ProductAdapter this activity creates; the adapter keeps this exact
     * object, so it shows any change made here.
     */
    ArrayList<ProductGetter> examlist;
    ProductAdapter adapter;

    TextView tv_chapters_title,tv_category_flow_title;
    ImageView ic_back;
    /**
     * Filled once in onCreate before the first load; onBindViewHolder reads it by index.
     */
    ArrayList<String> iconsurls = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M); it switches the status bar icons
        // to dark so they stay visible on the white bar set next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        setContentView(R.layout.course_chapters_activity);
        // Each extra is copied only when present, so a missing one leaves the field at its initial
        // value.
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
        }
        rv_exams_list = findViewById(R.id.rv_chapter_list);
        swipeContainer = findViewById(R.id.swipeContainer);
        tv_category_flow_title = findViewById(R.id.tv_category_flow_title);
        tv_chapters_title = findViewById(R.id.tv_chapters_title);
        ic_back = findViewById(R.id.ic_back);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_chapters_title.setText(CourseName+" Chapters");
        // The string is parsed as HTML so the numeric character reference between the two names
        // shows as a single character instead of literal text.
        tv_category_flow_title.setText(Html.fromHtml(examCategory + " &#10132 " + CourseName));
        // Created before loadquizlist runs, because the response handler clears and adds to it.
        examlist = new ArrayList<ProductGetter>();

        // Rows pick a URL from this list by chapter id, so a URL listed twice is twice as likely
        // to be shown.
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/icons%2Ficons8-amethyst-universe-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/icons%2Ficons8-apple-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/icons%2Ficons8-apples-plate-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/icons%2Ficons8-apricot-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/icons%2Ficons8-aquaman-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/icons%2Ficons8-asian-street-food-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/icons%2Ficons8-avocado-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/icons%2Ficons8-banana-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/icons%2Ficons8-batman-100-2.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/icons%2Ficons8-batman-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/icons%2Ficons8-batman-logo-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/icons%2Ficons8-beet-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/icons%2Ficons8-bill-cipher-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/icons%2Ficons8-black-blood-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/icons%2Ficons8-bmo-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/icons%2Ficons8-brave-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/icons%2Ficons8-bread-and-rye-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/icons%2Ficons8-cabbage-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/icons%2Ficons8-chili-pepper-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/icons%2Ficons8-cherry-donut-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/icons%2Ficons8-cherry-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/icons%2Ficons8-cheburashka-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/icons%2Ficons8-carrot-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");

        // A vertical, non-reversed list, so chapters appear top to bottom in response order.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_exams_list.setLayoutManager(layoutManager);
        // The adapter's list is the same object as examlist, so clearing it blanks the list
        // while the reload refills it.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter != null) {
                    adapter.clear();
                }
                loadquizlist();
            }
        });
        // The refresh spinner cycles through these four colors while loading.
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // The menu is wired before the first load; both need the views found above, and
        // loadquizlist starts the spinner on swipeContainer at once.
        loadbottomnavigationmenu();
        loadquizlist();
    }

    /**
     * Gives each of the four bottom bar items a click listener that starts another screen.
     */
    private void loadbottomnavigationmenu() {
        // If any of the four ids is missing from the layout, findViewById returns null and the
        // matching setOnClickListener throws; the catch logs it and the items after it get no
        // listener.
        try {
            LinearLayout ll_home_course, ll_chat, ll_notification, ll_user_dashboard;
            ll_home_course = findViewById(R.id.ll_home_course);
            ll_chat = findViewById(R.id.ll_chat);
            ll_notification = findViewById(R.id.ll_notification);
            ll_user_dashboard = findViewById(R.id.ll_user_dashboard);
            ll_home_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LiveChapterActivity.this, HomeActivity.class);
                    startActivity(intent);
                    // Passing 0 for both animations makes the screen change with no transition.
                    overridePendingTransition(0, 0);
                }
            });

            ll_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LiveChapterActivity.this, ChatMainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });

            ll_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LiveChapterActivity.this, NotificationActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });

            ll_user_dashboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The role string saved under "Login" picks the dashboard: "admin" and "lcc"
                    // match in any letter case, and anything else, including a missing value read
                    // as "", opens the user dashboard.
                    SharedPreferences settings = getSharedPreferences("Login", MODE_PRIVATE);
                    String roleresponse = settings.getString("Role", "");
                    if (roleresponse.toLowerCase().equalsIgnoreCase("admin")) {
                        Intent intent = new Intent(LiveChapterActivity.this, AdminDashboard.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    } else if (roleresponse.toLowerCase().equalsIgnoreCase("lcc")) {
                        Intent intent = new Intent(LiveChapterActivity.this, LCCDashboardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    } else {
                        Intent intent = new Intent(LiveChapterActivity.this, UserDashboardActivity.class);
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
     * Fetches all live class chapters, refills examlist with them and rebuilds the adapter
     * over it.
     */
    public void loadquizlist() {
        try {
            // Volley's JsonObjectRequest uses POST when given a non-null body, so this empty
            // object makes the request a POST with body {}.
            final JSONObject jsonBodyget = new JSONObject();
            // 1. Build the request
            swipeContainer.setRefreshing(true);
            // The same endpoint returns chapters for all courses; filtering by course happens
            // client-side in the loop below.
            String url = "https://api.quizapp.example/liveclassLiveclassChapter/getAll";


            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url,
                    jsonBodyget, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The spinner is stopped before parsing, so it stops even when a JSONException
                    // aborts the handler.
                    swipeContainer.setRefreshing(false);
                    try {
                        // toString(4) pretty-prints with four-space indents; it can throw
                        // JSONException, which the catch below handles.
                        VolleyLog.v("Response:%n %s", response.toString(4));
                        VolleyLog.v("Response:%n %s", response.toString(4));
                        Log.d("Response", response.toString(4));
                        if (response != null)
                        {
                            if (response != null) {
                                // A JSON null and the string "null" both print as "null" and skip
                                // the refresh, leaving the list unchanged; a missing "chapterList"
                                // key makes get throw, which the catch handles.
                                if (!response.get("chapterList").toString().equalsIgnoreCase("null")) {
                                        JSONArray data = response.getJSONArray("chapterList");
                                        // Cleared only after a non-null chapter list arrived, so a
                                        // failed or empty response does not wipe what is shown.
                                        examlist.clear();
                                        String _id, liveclassChapterTitle,description,course,coverImage,preview,published;
                                        for (int i = 0; i < data.length(); i++) {
                                            JSONObject quizjsonObject = data.getJSONObject(i);

                                                // getString throws if any of these keys is absent,
                                                // which ends the loop and skips the adapter update;
                                                // non-string values come back as text, so a boolean
                                                // published becomes "true".
                                                _id = quizjsonObject.getString("id");
                                                liveclassChapterTitle = quizjsonObject.getString("liveclassChapterTitle");
                                                description = quizjsonObject.getString("description");
                                                course = quizjsonObject.getString("course");
                                                coverImage = quizjsonObject.getString("coverImage");
                                                published = quizjsonObject.getString("published");
                                                preview = quizjsonObject.getString("preview");

                                                // only this course's published chapters are listed
                                                if( published.equalsIgnoreCase("true") && course.equalsIgnoreCase(CourseName))
                                                {
                                                    ProductGetter p = new ProductGetter(_id,liveclassChapterTitle,description,course,coverImage);
                                                    examlist.add(p);
                                                }
                                        }

                                    // A fresh adapter is built on each load over the same examlist
                                    // object, then set on the RecyclerView, which replaces the
                                    // previous adapter.
                                    adapter = new ProductAdapter(LiveChapterActivity.this, examlist);
                                        adapter.notifyDataSetChanged();
                                        rv_exams_list.setAdapter(adapter);


                                } else {
                                    // The list and adapter stay as they were; only this line goes
                                    // to standard output.
                                    System.out.println("No");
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
                    // On network or HTTP failure the list stays as it was, which after a swipe is
                    // empty because onRefresh cleared it.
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
            // 100000 ms timeout, one retry, backoff multiplier 1.0: Volley adds timeout times
            // multiplier on each retry, so the second attempt waits up to 200000 ms.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));

            // 2. Add the request to the RequestQueue.
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Inner class, so it reaches iconsurls, startActivity and overridePendingTransition of the
     * enclosing activity.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        List<ProductGetter> arraylist;
        private static final String TAG = "RecyclerViewAdapter";
        private List<ProductGetter> categorylist = new ArrayList<>();
        private Context mContext;

        //constructor for RecyclerViewAdapter
        public ProductAdapter(Context context, List<ProductGetter> categorylist) {

            // categorylist is the caller's list itself, not a copy; clear and getItemCount act on
            // it, so with examlist passed in, the activity and adapter share one list.
            this.categorylist = categorylist;
            mContext = context;
            arraylist = new ArrayList<ProductGetter>();
            arraylist.addAll(categorylist);

            setHasStableIds(true);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because the RecyclerView attaches the row itself; passing
            // parent still lets the row's layout params resolve against it.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.display_chapter_list_adapter, parent, false);

            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        /**
         * Empties the shared list (examlist) and redraws, so the rows disappear at once while a
         * reload is in flight.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull ProductAdapter.ViewHolder holder, final int position) {

            // Rows follow list order; position comes from the RecyclerView and is always below
            // getItemCount.
            ProductGetter categoryitem = categorylist.get(position);


            holder.tv_chapter_name.setText(categoryitem.getChaptername());
            holder.tv_chapter_description.setText(categoryitem.getChapterdescription());

            // each row gets the icon its chapter id picks
            String  strlogo = iconsurls.get((categoryitem.getChapterID().hashCode() & Integer.MAX_VALUE) % iconsurls.size());
            // The mask clears the sign bit so a negative hashCode still gives a valid index: an id
            // whose hashCode is -7 becomes 2147483641, and 2147483641 % 25 = 16, while -7 % 25
            // would be -7 and throw; the id "1" hashes to 49, and 49 % 25 = 24, the last entry.
            if (strlogo.length() != 0) {
                Glide.with(mContext)
                        .load(strlogo)
                        .into(holder.tv_title_category);
            } else {
                Glide.with(mContext)
                        .load(R.drawable.dash_profile)
                        .into(holder.tv_title_category);
            }


            // Each row opens the same activation screen, and the intent carries no extras, so the
            // chapter tapped is not passed on.
            holder.ll_course_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LiveChapterActivity.this, PaymentLCCActivation.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });


        }

        @Override
        public int getItemCount() {
            // Read straight from the shared list, so it reflects clears and refills made through
            // examlist.
            return categorylist.size();
        }

        @Override
        public long getItemId(int position) {
            // With stable ids switched on, each row's id is its position.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Looks up the row's four views once per inflated row, so binding only sets their content.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView tv_title_category;

            TextView tv_chapter_name,tv_chapter_description;
            LinearLayout ll_course_details;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_title_category = itemView.findViewById(R.id.tv_title_category);
                tv_chapter_name = itemView.findViewById(R.id.tv_chapter_name);
                tv_chapter_description = itemView.findViewById(R.id.tv_chapter_description);
                ll_course_details = itemView.findViewById(R.id.ll_course_details);
            }
        }
    }

    /**
     * Holds one chapter from the response: the id that picks the row icon, title, description, the
     * response's course value and its cover image URL; rows show an icon from iconsurls, not the
     * cover image.
     */
    class ProductGetter {
        String ChapterID, Chaptername, Chapterdescription, CourseID,ChapterImageURL;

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

        /**
         * Fields are set in argument order; loadquizlist passes the response's "course" value as
         * courseID, the same value it compares with CourseName.
         */
        public ProductGetter(String chapterID, String chaptername, String chapterdescription, String courseID, String chapterImageURL) {
            ChapterID = chapterID;
            Chaptername = chaptername;
            Chapterdescription = chapterdescription;
            CourseID = courseID;
            ChapterImageURL = chapterImageURL;
        }
    }
}
