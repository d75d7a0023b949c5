/*
 * Shows the published chapters of one quiz course in a searchable, pull-to-refresh list, and opens
 * either a chapter's tournaments or the course details. onCreate copies the course fields from the
 * launching intent's extras, fills the header views, wires the clicks and starts loadquizlist.
 * loadquizlist posts the course id to the chapter endpoint. On success it refills examlist with
 * the published chapters and installs a new ProductAdapter over that same list. The adapter keeps
 * a copy of its rows as an unfiltered base, and search text filters the shared list against that
 * copy by name prefix. Tapping a row forwards the course extras plus that chapter's id to
 * TournamentsActivity.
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
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.details.QuizDetailsActivity;
import com.welnotix.incusquiz.tournament.TournamentsActivity;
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
 * The String fields are filled from intent extras in onCreate. Several of them are passed on
 * unchanged to the screens opened from here, while examlist and adapter change with each load.
 */
public class QuizChapterActivity extends AppCompatActivity {
    RecyclerView rv_exams_list;
    SwipeRefreshLayout swipeContainer;
    /**
     * Holds the published chapters from the latest response. The adapter filters this same list in
     * place, so at any moment it may hold only the rows matching the search.
     */
    ArrayList<ProductGetter> examlist;
      TextView tv_detailsss;
    String CourseName, CoursePrice;
    ImageView ic_back;
    LinearLayout ll_subscribe;

    /**
     * paymentstatus, examCategory, examcategoryid, quizcourseid and CourseQuizMockType start as
     * empty strings and keep that value when their extra is absent. The String fields without a
     * default stay null instead.
     */
    String paymentstatus = "";
    TextView tv_chapters_title;
    String examCategory = "";
    String examcategoryid = "";
    String quizcourseid = "";
    private String jsonobj;
    private String type;
    private String categoryname;
    private String Image;
    TextView tv_games_size;
    EditText tv_subsearch;
    ProductAdapter adapter;
    CardView cv_details;
    TextView tv_category_flow_title;
    TextView tv_price,tv_subscribestatus;
    /**
     * Row icon URLs, filled in onCreate before the first load starts. The adapter indexes this
     * list modulo its size, so it must be non-empty before any row is bound.
     */
    ArrayList<String> iconsurls = new ArrayList<>();
    private String CourseQuizMockType = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        setContentView(R.layout.chapters_list_activity);
        // Each extra is copied only when it is present as a non-null string, so a missing key
        // keeps the field's default rather than setting it to null.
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
            if (getIntent().getExtras().getString("paymentstatus") != null) {
                paymentstatus = getIntent().getExtras().getString("paymentstatus");
            }


            if ((getIntent().getExtras().getString("jsonobj") != null)) {
                jsonobj = getIntent().getExtras().getString("jsonobj");
            }

            if ((getIntent().getExtras().getString("type") != null)) {
                type = getIntent().getExtras().getString("type");

            }

            if ((getIntent().getExtras().getString("categoryname") != null)) {
                categoryname = getIntent().getExtras().getString("categoryname");

            }

            if ((getIntent().getExtras().getString("Image") != null)) {
                Image = getIntent().getExtras().getString("Image");
            }
            if ((getIntent().getExtras().getString("CourseQuizMockType") != null)) {
                CourseQuizMockType = getIntent().getExtras().getString("CourseQuizMockType");
            }

        }
        // Views are looked up after the extras are read because the price and titles below are set
        // from those extras.
        rv_exams_list = (RecyclerView) findViewById(R.id.rv_chapter_list);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);

        examlist = new ArrayList<ProductGetter>();
        cv_details = (CardView) findViewById(R.id.cv_details);
        // The details card starts hidden, so its click listener below has an effect only once the
        // card is made visible.
        cv_details.setVisibility(View.GONE);

        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_subscribestatus = (TextView) findViewById(R.id.tv_subscribestatus);
        ll_subscribe = (LinearLayout) findViewById(R.id.ll_subscribe);

        tv_detailsss = (TextView) findViewById(R.id.tv_detailsss);

      // A price sent as the literal text "null", in any letter case, is shown as 0. Any other
      // string is shown as given.
      if (CoursePrice.equalsIgnoreCase("null")) {
          tv_price.setText("0");
      } else {
          tv_price.setText(CoursePrice);
      }


        // Opens QuizDetailsActivity with the course extras. type is always the literal Quiz, and
        // the category goes under the lowercase key examcategory rather than the examCategory key
        // this screen reads.
        ll_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent o = new Intent(QuizChapterActivity.this, QuizDetailsActivity.class);
                o.putExtra("jsonobj", jsonobj);
                o.putExtra("type", "Quiz");
                o.putExtra("categoryname", categoryname);
                o.putExtra("Image", Image);
                o.putExtra("quizcourseid", quizcourseid);
                o.putExtra("examcategoryid", examcategoryid);
                o.putExtra("examcategory", examCategory);
                startActivity(o);

            }
        });


        // Same destination and extras as the subscribe row above, so both entry points open the
        // same details screen.
        cv_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent o = new Intent(QuizChapterActivity.this, QuizDetailsActivity.class);
                o.putExtra("jsonobj", jsonobj);
                o.putExtra("type", "Quiz");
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

        // The small tag renders the hint in a reduced text size.
        tv_subsearch.setHint(Html.fromHtml("<small>Search Chapters</small>"));


        // The text is cleared before the text watcher is attached later in onCreate, so this reset
        // does not trigger any filtering.
        tv_subsearch.setText("");


        // The adapter picks an entry by index, so inserting, removing or reordering entries here
        // changes which icon each chapter gets.
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-amethyst-universe-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-apple-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-apples-plate-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-apricot-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-aquaman-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-asian-street-food-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-avocado-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-banana-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-batman-100-2.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-batman-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-batman-logo-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-beet-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-bill-cipher-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-black-blood-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-bmo-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-brave-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-bread-and-rye-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-cabbage-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-chili-pepper-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-cherry-donut-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");

        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-cherry-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-cheburashka-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-carrot-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");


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

        // Html.fromHtml turns the numeric character reference into a single character placed
        // between the category and course names, forming a breadcrumb.
        tv_category_flow_title.setText(Html.fromHtml(examCategory + " &#10132 " + CourseName));


        // A vertical list laid out top to bottom, not reversed.
        final LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);


        rv_exams_list.setLayoutManager(llm);


        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The adapter holds examlist itself, so clearing it here blanks the list while
                // the reload refills it.
                if (adapter != null) {
                    adapter.clear();
                }

                // A successful reload builds a fresh adapter. If the reload fails, the list stays
                // blank because clear has already emptied it.
                loadquizlist();

            }
        });

        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // First load. The spinner shows until either the response or an error arrives.
        loadquizlist();


        // Until the first response arrives, adapter is null and typed text is ignored. When a new
        // adapter is installed, the current search text is not applied to it until the text
        // changes again.
        tv_subsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable keyword) {

                if (adapter != null) {
                    if (keyword != null) {
                        // The text is trimmed first, so a search of " ch " matches the prefix
                        // "ch". Whitespace-only text counts as empty and restores all rows.
                        adapter.filter((keyword.toString().trim()));
                    }

                }

            }
        });
    }

    /**
     * Requests the chapters of quizcourseid and, on success, replaces the list and its adapter. An
     * exception thrown while building or queuing the request is caught and printed, and nothing is
     * sent.
     */
    public void loadquizlist() {
        try {

            // The body has a single id field. With a non-null body, Volley's JsonObjectRequest
            // constructor that takes no method argument sends a POST.
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("id", quizcourseid);
            swipeContainer.setRefreshing(true);

            JsonObjectRequest jsonOblect = new JsonObjectRequest("https://quiz-api.example/chapter/getChapterByCourseId", jsonBody, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    // The spinner stops before parsing, so it also stops when the parse returns
                    // early or throws.
                    swipeContainer.setRefreshing(false);

                    try {
                        {
                            // toString(4) pretty-prints with four-space indents. It can throw
                            // JSONException, which skips the whole parse through the outer catch.
                            VolleyLog.v("Response:%n %s", response.toString(4));

                            VolleyLog.v("Response:%n %s", response.toString(4));

                            Log.d("Response", response.toString(4));

                            if (response != null) {

                                if (response == null) {
                                    return;
                                }

                                try {
                                    // A JSON null chapterList prints as "null", and a missing key
                                    // throws. Both cases end the parse here without touching
                                    // examlist or the adapter, so whatever rows the adapter
                                    // currently holds stay on screen.
                                    if (response.get("chapterList").toString().equalsIgnoreCase("null")) {
                                        System.out.println("No");
                                        return;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    return;
                                }
                                if (response == null) {
                                    return;
                                }
                                // A chapterList that is present but is not an array throws
                                // JSONException here, and the outer handler catches it.
                                JSONArray name = response.getJSONArray("chapterList");
                                // examlist is the list the current adapter displays, so clearing
                                // it removes the old rows before the refill.
                                examlist.clear();
                                for (int i = 0; i < name.length(); i++) {
                                    JSONObject nameobj = name.getJSONObject(i);

                                    // Every key read in this block must be present. A missing key
                                    // throws, which stops the loop: the adapter is not rebuilt,
                                    // and the entries added so far remain in examlist.
                                    String id = nameobj.getString("id");
                                    String chapterTitle = nameobj.getString("chapterTitle");
                                    String description = nameobj.getString("description");
                                    String courseTitle = nameobj.getString("courseTitle");
                                    String coverImage = nameobj.getString("coverImage");
                                    String published = nameobj.getString("published");
                                    nameobj.getString("preview");
                                    // Only entries whose published value reads as the text true,
                                    // in any case, are kept; getString turns a JSON boolean true
                                    // into "true". For example, four entries marked true, true,
                                    // false and TRUE give three rows.
                                    if(published.equalsIgnoreCase("true")){
                                        examlist.add(new ProductGetter(id, chapterTitle, description, courseTitle, coverImage));
                                    }
                                }

                                // The count is taken after the published filter and before any
                                // search filter, so with the example above the label reads "3
                                // Chapters".
                                int chapterCount = examlist.size();

                                tv_games_size.setText(String.valueOf(chapterCount) + " Chapters");

                                // The adapter receives examlist itself, not a copy, which is why
                                // its filter and clear methods change examlist. It copies the rows
                                // once, in its constructor, as its unfiltered base.
                                ArrayList<ProductGetter> daframe = examlist;
                                adapter = new ProductAdapter(QuizChapterActivity.this, daframe);
                                adapter.notifyDataSetChanged();
                                rv_exams_list.setAdapter(adapter);

                            }

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or HTTP error the list keeps whatever it held, and only the
                    // spinner is stopped.
                    error.printStackTrace();
                    swipeContainer.setRefreshing(false);
                }
            }) {
                /**
                 * Passing some request headers
                 * */
                @Override
                public Map getHeaders() throws AuthFailureError {
                    // Both headers ask for JSON. The map is returned as a raw type to match the
                    // overridden signature.
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };

            // Each attempt gets 100000 ms before timing out, with Volley's default retry count and
            // backoff multiplier. A slow server can therefore keep the spinner running that long
            // per attempt.
            jsonOblect.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Adding request to request queue
            VolleySingleton.getInstance().getRequestQueue().add(jsonOblect);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Displays chapter rows from a list it shares with the activity and filters that list in place
     * against a copy taken at construction. Rows added to the shared list after construction are
     * not in the copy, so the next filter call drops them.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
        private static final String TAG = "RecyclerViewAdapter";
        /**
         * The list being displayed. The constructor replaces this initial empty list with the
         * caller's list.
         */
        private List<ProductGetter> categorylist = new ArrayList<>();
        private Context mContext;
        /**
         * An unfiltered snapshot of the rows at construction; filter rebuilds categorylist from
         * it.
         */
        List<ProductGetter> arraylist;

        public ProductAdapter(Context context, List<ProductGetter> categorylist) {
            this.categorylist = categorylist;
            mContext = context;
            arraylist = new ArrayList<ProductGetter>();
            arraylist.addAll(categorylist);

            // Stable ids are enabled, but getItemId returns the position, so a row's id follows
            // its slot rather than its chapter.
            setHasStableIds(true);
        }

        /**
         * Both sides are lowercased with the default locale, and a row matches when its chapter
         * name starts with the text. For example, "al" keeps "Algebra" and "ALKANES" but not
         * "Metals". Names come from getString and so are never null here.
         */
        public void filter(String text) {
            text = text.toLowerCase(Locale.getDefault());
            // The list is cleared first, so each filter call starts from the full snapshot rather
            // than from the previous result.
            categorylist.clear();
            if (text.length() == 0) {
                categorylist.addAll(arraylist);
            } else {
                for (ProductGetter wp : arraylist) {
                    if (wp.getChaptername().toLowerCase(Locale.getDefault())
                            .startsWith(text)) {
                        categorylist.add(wp);

                    }
                }
            }
            notifyDataSetChanged();
        }


        @NonNull
        @Override
        public ProductAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.display_chapter_list_adapter, parent, false);
            return new ProductAdapter.ViewHolder(view);
        }

        /**
         * Empties the shared list, which is examlist, but not the snapshot. A later filter call on
         * this adapter would bring the old rows back.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull ProductAdapter.ViewHolder holder, int i) {
            // i is a position in the filtered list, that is, among the rows currently matching the
            // search.
            final ProductGetter records = categorylist.get(i);

            holder.tv_chapter_name.setText(records.getChaptername());

            holder.tv_chapter_description.setText(records.getChapterdescription());
            // The description is bound on every row but hidden.
            holder.tv_chapter_description.setVisibility(View.GONE);


            // The icon is chosen from the chapter id, so a row keeps its icon when scrolling or
            // filtering rebinds it. The list has 25 entries and one URL is added twice, so that
            // icon comes up 2 times in 25.
            String imageurlss = iconsurls.get((records.getChapterID().hashCode() & Integer.MAX_VALUE) % iconsurls.size());

            // Masking the hash with Integer.MAX_VALUE clears its sign bit, so the index is never
            // negative. For example, a hash of -7 becomes 2147483641, and 2147483641 % 25 is 16.
            // An empty URL falls back to the bundled drawable.
            if (imageurlss.length() != 0) {

                Glide.with(mContext)
                        .load(imageurlss)
                        .into(holder.tv_title_category);
            } else {
                Glide.with(mContext)
                        .load(R.drawable.dash_profile)
                        .into(holder.tv_title_category);
            }


            // The listener captures this row's record and is replaced on each bind, so a reused
            // holder opens the right chapter. The coursename extra carries the chapter's course
            // title, and CoursePrice and paymentstatus are passed through unchanged.
            holder.ll_course_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mm = new Intent(QuizChapterActivity.this, TournamentsActivity.class);
                    mm.putExtra("examCategory", examCategory);
                    mm.putExtra("coursename", records.getCourseID());
                    mm.putExtra("chaptername", records.getChaptername());
                    mm.putExtra("quizcourseid", quizcourseid);
                    mm.putExtra("examcategoryid", examcategoryid);
                    mm.putExtra("chapterid", records.getChapterID());
                    mm.putExtra("CoursePrice", CoursePrice);
                    mm.putExtra("paymentstatus", paymentstatus);
                    mm.putExtra("jsonobj", jsonobj);
                    mm.putExtra("type", "Quiz");
                    mm.putExtra("categoryname", categoryname);
                    mm.putExtra("Image", Image);
                    mm.putExtra("quizcourseid", quizcourseid);
                    mm.putExtra("CourseQuizMockType", CourseQuizMockType);
                    startActivity(mm);
                }
            });


        }

        @Override
        public int getItemCount() {
            return categorylist.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so RecyclerView reuses a holder only for the
            // same position and inflates a new row for each new position.
            return position;
        }

        /**
         * Looks up the row's views once per inflated row so that binding does not search the
         * layout again.
         */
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
     * Holds one chapter parsed from the response. CourseID is filled from the courseTitle field,
     * and ChapterImageURL from coverImage.
     */
    class ProductGetter {
        String ChapterID;
        String Chaptername;
        String Chapterdescription;
        String CourseID;
        String ChapterImageURL;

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
         * The arguments are positional: the id, chapterTitle, description, courseTitle and
         * coverImage from the response, in that order. Swapping two of them would pass the wrong
         * value without any error.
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
