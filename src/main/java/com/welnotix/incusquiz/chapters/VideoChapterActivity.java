/*
 * Shows the published chapters of one video course, taken from the course id passed in the intent,
 * and lets the user search, refresh and open them. onCreate copies the intent extras into fields
 * and fills the title, breadcrumb and price. It then calls loadchapterlist, which posts the course
 * id with Volley and rebuilds examlist from the reply. ProductAdapter displays examlist itself, so
 * its filter and clear change that same list, while a snapshot taken at construction keeps the
 * full set for searching. Tapping a row forwards the course context plus the chapter to
 * VideoLinksActivity, and the subscribe bar forwards it to VideosDetailsActivity.
 */
package com.welnotix.incusquiz.chapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.details.VideosDetailsActivity;
import com.welnotix.incusquiz.displays.VideoLinksActivity;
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
 * The published chapters of one video course; a row opens that chapter's videos.
 */
public class VideoChapterActivity extends AppCompatActivity {
    RecyclerView rv_exams_list;
    SwipeRefreshLayout swipeContainer;
    /**
     * Filled by loadchapterlist and handed to ProductAdapter as the list it shows, so any filter
     * or clear on the adapter shrinks or empties this same list.
     */
    ArrayList<ProductGetter> examlist;
    String CourseName = "", CoursePrice = "", CourseID = "";
    ImageView ic_back;
    LinearLayout ll_subscribe;
    String paymentstatus = "";
    TextView tv_chapters_title;
    String examCategory = "";
    String examcategoryid = "";
    String quizcourseid = "";
    /**
     * Unlike the string fields above, these four have no default and stay null when their extras
     * are absent; they are then forwarded as null to the next screens.
     */
    private String jsonobj;
    private String type;
    private String categoryname;
    private String Image;
    TextView tv_games_size;
    EditText tv_subsearch;
    ProductAdapter adapter;
    CardView cv_details;
    TextView tv_category_flow_title;
    TextView tv_price;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        setContentView(R.layout.chapters_list_activity);
        // Each extra is checked on its own, so a missing key leaves that field at its default
        // instead of storing null.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("CourseName") != null) {
                CourseName = getIntent().getExtras().getString("CourseName");
            }
            if (getIntent().getExtras().getString("CourseID") != null) {
                CourseID = getIntent().getExtras().getString("CourseID");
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
            if (getIntent().getExtras().getString("paymentstatus") != null) {
                paymentstatus = getIntent().getExtras().getString("paymentstatus");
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
        rv_exams_list = (RecyclerView) findViewById(R.id.rv_chapter_list);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);

        examlist = new ArrayList<ProductGetter>();
        cv_details = (CardView) findViewById(R.id.cv_details);
        cv_details.setVisibility(View.GONE);

        tv_price = (TextView) findViewById(R.id.tv_price);
        ll_subscribe = (LinearLayout) findViewById(R.id.ll_subscribe);

        // A price extra holding the literal text "null" is shown as 0; an absent extra leaves the
        // empty default, so the price view shows nothing.
        if (CoursePrice.equalsIgnoreCase("null")) {
            tv_price.setText("0");
        } else {
            tv_price.setText(CoursePrice);
        }

        ll_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subscribe bar sends type "Videos" whatever type extra this screen received.
                Intent o = new Intent(VideoChapterActivity.this, VideosDetailsActivity.class);
                o.putExtra("jsonobj", jsonobj);
                o.putExtra("type", "Videos");
                o.putExtra("categoryname", categoryname);
                o.putExtra("Image", Image);
                o.putExtra("quizcourseid", quizcourseid);
                o.putExtra("examcategoryid", examcategoryid);
                o.putExtra("examcategory", examCategory);
                startActivity(o);
            }
        });

        tv_games_size = (TextView) findViewById(R.id.tv_games_size);
        tv_subsearch = (EditText) findViewById(R.id.tv_historysearch);
        // The small tag makes the hint render in a smaller font than typed text.
        tv_subsearch.setHint(Html.fromHtml("<small>Search Chapters</small>"));
        tv_subsearch.setText("");

        tv_category_flow_title = (TextView) findViewById(R.id.tv_category_flow_title);
        tv_chapters_title = (TextView) findViewById(R.id.tv_chapters_title);
        ic_back = (ImageView) findViewById(R.id.ic_back);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tv_chapters_title.setText(CourseName);
        // The string is parsed as HTML, so the character reference between the exam category and
        // the course name is rendered as a character rather than shown as raw text.
        tv_category_flow_title.setText(Html.fromHtml(examCategory + " &#10132 " + CourseName));

        rv_exams_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the adapter empties examlist at once, so the old rows vanish while the
                // reload is in flight; adapter stays null until the first reply, hence the check.
                if (adapter != null) {
                    adapter.clear();
                }
                loadchapterlist();
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // The first load starts here; loadchapterlist itself turns the refresh spinner on.
        loadchapterlist();

        tv_subsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable keyword) {
                // Each edit filters again from the adapter's full snapshot, so deleting characters
                // brings back rows hidden earlier; before the first reply there is no adapter and
                // typing changes nothing.
                if (adapter != null && keyword != null) {
                    adapter.filter(keyword.toString().trim());
                }
            }
        });
    }

    /**
     * videoChapter/getChapterByCourseId {course: CourseID}, keeping published chapters.
     */
    public void loadchapterlist() {
        try {
            // Volley's JsonObjectRequest sends a POST when given a non-null body, so this object
            // becomes the request body.
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("course", CourseID);
            swipeContainer.setRefreshing(true);

            JsonObjectRequest jsonOblect = new JsonObjectRequest("https://api.example/videoChapter/getChapterByCourseId", jsonBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    swipeContainer.setRefreshing(false);
                    try {
                        Log.d("Response", response.toString(4));
                        // A JSON null chapter list returns early, leaving the current rows and the
                        // chapter count as they were.
                        if (response.get("chapterList").toString().equalsIgnoreCase("null")) {
                            return;
                        }
                        // Emptying before the loop means a reply that arrives after a refresh
                        // replaces the rows instead of appending to them.
                        examlist.clear();
                        JSONArray name = response.getJSONArray("chapterList");
                        for (int i = 0; i < name.length(); i++) {
                            JSONObject nameobj = name.getJSONObject(i);
                            String id = nameobj.getString("id");
                            String chapterTitle = nameobj.getString("chapterTitle");
                            String description = nameobj.getString("description");
                            String coverImage = nameobj.getString("coverImage");
                            String published = nameobj.getString("published");
                            // getString yields "true" for both a JSON boolean true and the string
                            // "true", and the comparison ignores case; any other value hides the
                            // chapter. Example: five chapters of which two are unpublished show "3
                            // Chapters".
                            if (published.equalsIgnoreCase("true")) {
                                examlist.add(new ProductGetter(id, chapterTitle, description, coverImage));
                            }
                        }
                        tv_games_size.setText(String.valueOf(examlist.size()) + " Chapters");
                        // A fresh adapter is built for every reply so that its search snapshot
                        // matches the new list.
                        adapter = new ProductAdapter(VideoChapterActivity.this, examlist);
                        rv_exams_list.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // On a network or server error the spinner stops and the list keeps whatever
                    // it held.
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
            // 100000 ms is the timeout for each attempt; Volley's default retry count and backoff
            // multiplier apply on top of it.
            jsonOblect.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(jsonOblect);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * categorylist is the caller's list and is what gets shown; arraylist is a copy taken at
     * construction and is the only source that filter reads from.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
        private List<ProductGetter> categorylist;
        private Context mContext;
        List<ProductGetter> arraylist;

        public ProductAdapter(Context context, List<ProductGetter> categorylist) {
            this.categorylist = categorylist;
            mContext = context;
            arraylist = new ArrayList<ProductGetter>();
            arraylist.addAll(categorylist);
        }

        /**
         * Matches by case-insensitive prefix of the chapter title in the device locale. Example:
         * with titles "Algebra", "Atoms" and "Biology", the text "a" keeps the first two and "bio"
         * keeps only "Biology"; empty text restores all three.
         */
        public void filter(String text) {
            text = text.toLowerCase(Locale.getDefault());
            // The shown list is emptied and refilled in place, which also changes the activity's
            // examlist.
            categorylist.clear();
            if (text.length() == 0) {
                categorylist.addAll(arraylist);
            } else {
                for (ProductGetter wp : arraylist) {
                    if (wp.getChaptername().toLowerCase(Locale.getDefault()).startsWith(text)) {
                        categorylist.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Leaves arraylist untouched, so until a new adapter replaces this one, a later filter
         * call can bring the cleared rows back.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.display_chapter_list_adapter, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
            final ProductGetter records = categorylist.get(i);

            holder.tv_chapter_name.setText(records.getChaptername());
            holder.tv_chapter_description.setText(records.getChapterdescription());
            // The description is bound but hidden, so only the title and cover show.
            holder.tv_chapter_description.setVisibility(View.GONE);

            // Both an empty URL and the literal text "null" fall back to the bundled placeholder
            // image.
            if (records.getChapterImageURL().length() != 0 && !records.getChapterImageURL().equalsIgnoreCase("null")) {
                Glide.with(mContext)
                        .load(records.getChapterImageURL())
                        .into(holder.tv_title_category);
            } else {
                Glide.with(mContext)
                        .load(R.drawable.dash_profile)
                        .into(holder.tv_title_category);
            }

            // The listener captures this row's record, so when a recycled holder is bound to
            // another position it gets a new listener for the right chapter.
            holder.ll_course_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Besides the chapter's name and id, every course-context field this screen
                    // received is passed on, with type fixed to "Videos".
                    Intent mm = new Intent(VideoChapterActivity.this, VideoLinksActivity.class);
                    mm.putExtra("Videoschapter", records.getChaptername());
                    mm.putExtra("Videoschapterid", records.getChapterID());
                    mm.putExtra("CourseName", CourseName);
                    mm.putExtra("examCategory", examCategory);
                    mm.putExtra("CoursePrice", CoursePrice);
                    mm.putExtra("paymentstatus", paymentstatus);
                    mm.putExtra("CourseID", CourseID);
                    mm.putExtra("jsonobj", jsonobj);
                    mm.putExtra("type", "Videos");
                    mm.putExtra("categoryname", categoryname);
                    mm.putExtra("quizcourseid", quizcourseid);
                    mm.putExtra("examcategoryid", examcategoryid);
                    mm.putExtra("Image", Image);
                    startActivity(mm);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the shown, filtered list rather than the snapshot, so the row count follows
            // the search.
            return categorylist.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView tv_title_category;
            TextView tv_chapter_name, tv_chapter_description;
            LinearLayout ll_course_details;

            public ViewHolder(@NonNull View PriceListView) {
                super(PriceListView);
                tv_title_category = (ImageView) PriceListView.findViewById(R.id.tv_title_category);
                tv_chapter_name = (TextView) PriceListView.findViewById(R.id.tv_chapter_name);
                tv_chapter_description = (TextView) PriceListView.findViewById(R.id.tv_chapter_description);
                ll_course_details = (LinearLayout) PriceListView.findViewById(R.id.ll_course_details);
            }
        }
    }

    /**
     * One published chapter: id, title, description and cover image.
     */
    class ProductGetter {
        String ChapterID;
        String Chaptername;
        String Chapterdescription;
        String ChapterImageURL;

        public ProductGetter(String chapterID, String chaptername, String chapterdescription, String chapterImageURL) {
            ChapterID = chapterID;
            Chaptername = chaptername;
            Chapterdescription = chapterdescription;
            ChapterImageURL = chapterImageURL;
        }

        public String getChapterID() {
            return ChapterID;
        }

        public String getChaptername() {
            return Chaptername;
        }

        public String getChapterdescription() {
            return Chapterdescription;
        }

        public String getChapterImageURL() {
            return ChapterImageURL;
        }
    }
}
