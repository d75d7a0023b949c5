/*
 * Shows the flashcard courses of one exam category in a pull-to-refresh list with a prefix search
 * box. When the view is created, the fragment reads the category from its arguments and loads all
 * courses from a JSON endpoint through the shared Volley queue. It keeps only the published
 * courses of that category and wraps them in a new adapter. The adapter shows the fragment's own
 * examlist and keeps a private snapshot for searching, so refreshing and searching both rewrite
 * examlist in place. Tapping a row or its info icon starts a chapter or details activity that
 * receives the course's JSON and fields.
 */
package com.welnotix.incusquiz.fragments;

import android.content.Context;
import android.content.Intent;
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

import androidx.fragment.app.Fragment;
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
import com.welnotix.incusquiz.chapters.FlashChapterActivity;
import com.welnotix.incusquiz.details.FlashcardsDetailsActivity;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlashcardsFragment extends Fragment {

    View roottview;
    RecyclerView rv_exams_list;
    SwipeRefreshLayout swipeContainer;
    TextView tv_games_size;
    EditText tv_subsearch;
    /**
     * Holds courses that passed the category and published checks; the adapter's visible list is
     * this same object, so adapter.clear and adapter.filter change it too.
     */
    ArrayList<ProductGetter> examlist;
    ProductAdapter adapter;
    String examcategoryid,examcategory;
    /**
     * Row icon URLs, added in onCreateView and picked by course id hash in onBindViewHolder.
     */
    ArrayList<String> iconsurls = new ArrayList<>();


    public FlashcardsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        // Every request from loadquizlist is tagged with this fragment, so this drops pending
        // loads; Volley does not deliver responses for cancelled requests, so no listener touches
        // the views after they are gone.
        VolleySingleton.getInstance().getRequestQueue().cancelAll(this);
        super.onDestroyView();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        roottview = inflater.inflate(R.layout.tournament_fragment_list, container, false);
        rv_exams_list= (RecyclerView)roottview.findViewById(R.id.rv_exams_list);
        swipeContainer = (SwipeRefreshLayout)roottview.findViewById(R.id.swipeContainer);
        tv_games_size = (TextView)roottview.findViewById(R.id.tv_games_size);
        tv_subsearch = (EditText) roottview.findViewById(R.id.tv_subsearch);
        tv_subsearch.setHint(Html.fromHtml("<small>Search Flashcard Courses</small>"));
        tv_subsearch.setText("");




        // Requires an arguments bundle, or getArguments() returns null and this line throws;
        // examcategoryid is matched against each course's examCategory, while examcategory is only
        // forwarded in intents.
        examcategory= getArguments().getString("examcategory");
        examcategoryid= getArguments().getString("examcategoryid");

        examlist = new ArrayList<>();
        // Order matters: onBindViewHolder picks an entry by index modulo the list size, so adding,
        // removing or reordering entries changes the icon of existing courses.
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/icons%2Ficons8-amethyst-universe-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/icons%2Ficons8-apple-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/icons%2Ficons8-apples-plate-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/icons%2Ficons8-apricot-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/icons%2Ficons8-aquaman-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/icons%2Ficons8-asian-street-food-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/icons%2Ficons8-avocado-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/icons%2Ficons8-banana-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/icons%2Ficons8-batman-100-2.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/icons%2Ficons8-batman-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/icons%2Ficons8-batman-logo-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/icons%2Ficons8-beet-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/icons%2Ficons8-bill-cipher-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/icons%2Ficons8-black-blood-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/icons%2Ficons8-bmo-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/icons%2Ficons8-brave-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/icons%2Ficons8-bread-and-rye-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/icons%2Ficons8-cabbage-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/icons%2Ficons8-chili-pepper-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/icons%2Ficons8-cherry-donut-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/icons%2Ficons8-cherry-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/icons%2Ficons8-cheburashka-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/icons%2Ficons8-carrot-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");

        // Vertical, not reversed: courses appear top to bottom in response order.
        LinearLayoutManager mLinearLayoutManager1 = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        rv_exams_list.setLayoutManager(mLinearLayoutManager1);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing through the adapter also empties examlist until the next load refills
                // it.
                if (adapter != null){
                    adapter.clear();
                }
                loadquizlist();
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


        // First load; the search box was just set empty, so the filter applied when the response
        // arrives shows every kept course.
        loadquizlist();

        tv_subsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Before the first response arrives the adapter is still null; the response
                // applies the typed text when it builds the list.
                if (adapter != null){

                    if (s != null){
                        // Trimming keeps leading or trailing spaces from defeating the prefix
                        // match in filter.
                        String searchquery = s.toString().trim();
                        adapter.filter(searchquery);

                    }
                }

            }
        });


        return (roottview);
    }

    /**
     * Starts one asynchronous load; Volley calls either listener on the main thread, and both turn
     * off the spinner turned on here.
     */
    public void loadquizlist() {
        try {
            JSONObject object = new JSONObject();
            swipeContainer.setRefreshing(true);

            // With a non-null body and no method argument, JsonObjectRequest sends a POST, here
            // with the empty object {} as body.
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                    "https://quizapi.example/flashcardCourse/getAll", object,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                                // The spinner stops as soon as any response arrives, before
                                // parsing, so a parse failure does not leave it spinning.
                                swipeContainer.setRefreshing(false);

                            try {
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                Log.d("Response",response.toString(4));

                                // examlist is emptied before the loop below, so a reload does not
                                // duplicate courses.
                                if (response!=null && response != null) {
                                    try {
                                        // get throws JSONException when the key is absent, caught
                                        // by the catch just outside; a JSON null prints as "null"
                                        // and leaves the current list and adapter untouched.
                                        if (response.get("courseList").toString().equalsIgnoreCase("null")){
                                            System.out.println("No");

                                        }else{
                                            JSONArray courselist = response.getJSONArray("courseList");
                                            examlist.clear();
                                            for (int i = 0; i < courselist.length(); i++) {
                                              try {
                                                JSONObject c = courselist.getJSONObject(i);
                                                String CourseID = c.getString("id");
                                                String CourseName = c.getString("flashcardTitle");
                                                String CourseImageURL = c.getString("coverImage");
                                                String AuthorName = c.getString("authorName");
                                                String Price = c.getString("priceOfTheCourse");
                                                String examCategory = c.getString("examCategory");
                                                String published = c.getString("published");
                                                // The value is discarded, but getString still throws
                                                // JSONException if "forPublic" is missing. A course
                                                // with any missing key is skipped, and the loop
                                                // goes on with the next course.
                                                c.getString("forPublic");

                                                // Both are case-insensitive string compares:
                                                // published "TRUE" passes, and getString turns a
                                                // JSON boolean true into "true", so the boolean and
                                                // string forms both pass; examCategory "5" passes
                                                // only when examcategoryid is "5".
                                                if (examCategory.equalsIgnoreCase(examcategoryid) && published.equalsIgnoreCase("true")){
                                                    // The whole course object is kept as a string so the
                                                    // next screens receive every field, not only the
                                                    // five shown here.
                                                    ProductGetter examlistadapter_obj= new ProductGetter(CourseID, CourseName, CourseImageURL,AuthorName,Price,c.toString());
                                                    examlist.add(examlistadapter_obj);
                                                }
                                              } catch (JSONException e) {
                                                  e.printStackTrace();
                                              }

                                            }

                                            // Each load builds a new adapter, which copies
                                            // examlist as it is now into its search snapshot.
                                            adapter = new ProductAdapter(getContext(), examlist);
                                            adapter.notifyDataSetChanged();

                                            rv_exams_list.setAdapter(adapter);
                                            // Reapplies whatever is typed, so a refresh keeps the
                                            // current search; with an empty box filter restores
                                            // the whole snapshot.
                                            adapter.filter(tv_subsearch.getText().toString().trim());

                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    swipeContainer.setRefreshing(false);
                }
            }) {

                @Override
                public Map getHeaders() throws AuthFailureError {
                    // These headers are sent with every attempt, including retries.
                    Map headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            // The first attempt waits up to 100000 ms; Volley's default retry count and backoff
            // multiplier then apply, each retry's timeout growing by that multiplier.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(100000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The tag is what cancelAll in onDestroyView matches.
            jsObjRequest.setTag(this);
            VolleySingleton.getInstance().getRequestQueue().add(jsObjRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One course row: id, title, cover image URL, author and price as strings, plus the full
     * course JSON text.
     */
    class ProductGetter{
        String CourseID,CourseName,CourseImageURL,AuthorName,Price,jsonobj;

        public String getCourseID() {
            return CourseID;
        }

        public void setCourseID(String courseID) {
            CourseID = courseID;
        }

        public String getCourseName() {
            return CourseName;
        }

        public void setCourseName(String courseName) {
            CourseName = courseName;
        }

        public String getCourseImageURL() {
            return CourseImageURL;
        }

        public void setCourseImageURL(String courseImageURL) {
            CourseImageURL = courseImageURL;
        }

        public String getAuthorName() {
            return AuthorName;
        }

        public void setAuthorName(String authorName) {
            AuthorName = authorName;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public String getJsonobj() {
            return jsonobj;
        }

        public void setJsonobj(String jsonobj) {
            this.jsonobj = jsonobj;
        }

        public ProductGetter(String courseID, String courseName, String courseImageURL, String authorName, String price, String jsonobj) {
            CourseID = courseID;
            CourseName = courseName;
            CourseImageURL = courseImageURL;
            AuthorName = authorName;
            Price = price;
            this.jsonobj = jsonobj;
        }


    }

    /**
     * Binds the filtered course list to rows and starts the next screen when a row or its info
     * icon is tapped.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        private static final String TAG = "RecyclerViewAdapter";
        List<ProductGetter> arraylist;


        /**
         * The constructor replaces this empty list with the caller's list.
         */
        private List<ProductGetter> categorylist = new ArrayList<>();

        private Context mContext;

        /**
         * categorylist becomes the caller's list itself, while arraylist is a copy taken now;
         * filter always chooses from that copy, so courses added to the list later cannot be found
         * by search.
         */
        public ProductAdapter(Context context, List<ProductGetter> users) {
            categorylist = users;
            mContext = context;
            this.arraylist = new ArrayList<ProductGetter>();
            this.arraylist.addAll(categorylist);
            // The ids come from getItemId, which returns the position.
            setHasStableIds(true);

        }

        /**
         * Keeps courses whose title starts with the text, ignoring case; with titles Biology,
         * Botany and Chemistry, "BO" becomes "bo" and keeps only Botany, since Biology starts with
         * "bi".
         */
        public void filter(String filtertext){
            String text = filtertext;
            text = text.toLowerCase(Locale.getDefault());
            // Clearing also empties the fragment's examlist, because categorylist is that same
            // object.
            categorylist.clear();
            if (text.length() == 0) {
                categorylist.addAll(arraylist);
            }
            else
            {
                for (ProductGetter wp : arraylist)
                {
                    if (wp.getCourseName().toLowerCase(Locale.getDefault()).startsWith(text))
                    {
                        categorylist.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_list_adapter, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Empties only the visible list; the snapshot stays, so a later filter call brings the
         * rows back.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // position indexes the filtered list, not the snapshot.
            ProductGetter records = categorylist.get(position);

            holder.tv_course_name.setText(records.getCourseName());
            holder.tv_course_authorname.setText(records.getAuthorName());

            // The icon is chosen from the course id, so a row keeps the same icon when it is
            // rebound after a scroll or refresh.
            String iconurl = iconsurls.get((records.getCourseID().hashCode() & Integer.MAX_VALUE) % iconsurls.size());
            // An empty entry falls back to the bundled drawable.
            if (iconurl.length() != 0){

                Glide.with(mContext).load(iconurl).into(holder.tv_title_category);
            }
            else{
                Glide.with(mContext)
                        .load(Integer.valueOf(R.drawable.dash_profile))
                        .into(holder.tv_title_category);
            }

            // Listeners are set on every bind and replace the previous ones, so a recycled holder
            // opens the course it now shows.
            holder.iv_info_details.setVisibility(View.VISIBLE);
            holder.iv_info_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The details screen receives the raw JSON, the title, the cover image, the
                    // course id and both category values.
                    Intent intent = new Intent(getContext(), FlashcardsDetailsActivity.class);
                    intent.putExtra("jsonobj",records.getJsonobj());
                    intent.putExtra("type","Quiz");
                    intent.putExtra("categoryname",records.getCourseName());
                    intent.putExtra("Image",records.getCourseImageURL());
                    intent.putExtra("quizcourseid", records.getCourseID());
                    intent.putExtra("examcategoryid",examcategoryid);
                    intent.putExtra("examcategory",examcategory);
                    startActivity(intent);
                }
            });

            holder.ll_course_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The chapter screen receives the same core extras as the details screen, plus
                    // the course name, the price and an empty paymentstatus.
                    Intent intent = new Intent(getContext(), FlashChapterActivity.class);
                    intent.putExtra("jsonobj",records.getJsonobj());
                    intent.putExtra("type","Flash");
                    intent.putExtra("categoryname",records.getCourseName());
                    intent.putExtra("Image",records.getCourseImageURL());
                    intent.putExtra("quizcourseid", records.getCourseID());
                    intent.putExtra("examcategoryid",examcategoryid);

                    intent.putExtra("CourseName", records.getCourseName());
                    intent.putExtra("examCategory", examcategory);
                    // Same key and value as above; putExtra replaces the earlier entry.
                    intent.putExtra("examcategoryid", examcategoryid);
                    intent.putExtra("CoursePrice", records.getPrice());
                    intent.putExtra("paymentstatus", "");
                    startActivity(intent);

                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts the filtered rows, so an empty search match shows an empty list.
            return categorylist.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so they identify list slots, not courses.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Giving each position its own view type means RecyclerView reuses a holder only for
            // the same position; onCreateViewHolder ignores the type and inflates the same layout
            // for all.
            return position;
        }

        /**
         * Looks up the row's views once, when the holder is created, so binding does not search
         * the layout again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tv_course_name,tv_course_authorname;
            ImageView tv_title_category,iv_info_details;
            LinearLayout ll_course_details;

            public ViewHolder(View itemView) {
                super(itemView);

                tv_course_name = (TextView) itemView.findViewById(R.id.tv_course_name);
                tv_course_authorname = (TextView) itemView.findViewById(R.id.tv_course_authorname);
                ll_course_details = (LinearLayout) itemView.findViewById(R.id.ll_course_details);
                // Despite the name, this is an ImageView; it shows the course icon that Glide
                // loads.
                tv_title_category = (ImageView) itemView.findViewById(R.id.tv_title_category);
                iv_info_details = (ImageView) itemView.findViewById(R.id.iv_info_details);

            }
        }
    }

}
