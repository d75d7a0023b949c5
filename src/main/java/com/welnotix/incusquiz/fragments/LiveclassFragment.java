/*
 * Shows a searchable, pull-to-refresh list of published live courses for one exam category, and
 * opens a details screen for the tapped course. onCreateView reads the category from the fragment
 * arguments, sets up the list and calls loadquizlist. That method posts a JSON request and, when
 * the response arrives, rebuilds examlist from the matching courses and wraps it in a new
 * ProductAdapter. The adapter shows examlist itself and keeps its own copy of it, so search text
 * narrows the shown rows by course-name prefix without fetching again. Requests carry the fragment
 * as their tag and are cancelled when its view is destroyed.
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
import com.welnotix.incusquiz.details.LiveDetailsActivity;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveclassFragment extends Fragment {

    View roottview;
    RecyclerView rv_exams_list;
    SwipeRefreshLayout swipeContainer;
    TextView  tv_games_size;
    EditText tv_subsearch;
    ProductAdapter adapter;
    /**
     * Rows built by the last load. The adapter shows this same list object, so filtering and
     * clearing through the adapter change it in place.
     */
    ArrayList<ProductGetter> examlist;
    /**
     * examcategory decides which courses are kept. examcategoryid is only passed on to the details
     * screen.
     */
    String examcategory,examcategoryid;
    /**
     * Icon URLs that onBindViewHolder picks from for each row. They are added in onCreateView.
     */
    ArrayList<String> iconsurls = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Cancels every queued request whose tag is this fragment (see setTag in loadquizlist).
        // Volley does not deliver cancelled requests, so no callback touches swipeContainer or the
        // list after the view is gone.
        VolleySingleton.getInstance().getRequestQueue().cancelAll(this);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        roottview = inflater.inflate(R.layout.tournament_fragment_list, container, false);
        rv_exams_list = (RecyclerView) roottview.findViewById(R.id.rv_exams_list);
        swipeContainer = (SwipeRefreshLayout) roottview.findViewById(R.id.swipeContainer);
        tv_games_size=(TextView)roottview.findViewById(R.id.tv_games_size);
        tv_subsearch=(EditText)roottview.findViewById(R.id.tv_subsearch);
        tv_subsearch.setHint(Html.fromHtml("<small>Search Live Courses</small>"));
        tv_subsearch.setText("");
        // getArguments() must not be null here, or this line throws. If the key is missing,
        // examcategory is null, equalsIgnoreCase(null) is false for every course, and the list
        // stays empty.
        examcategory = getArguments().getString("examcategory");
        examcategoryid = getArguments().getString("examcategoryid");
        examlist=new ArrayList<>();

        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-amethyst-universe-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-apple-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-apples-plate-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-apricot-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-aquaman-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-asian-street-food-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-avocado-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-banana-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-batman-100-2.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-batman-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-batman-logo-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-beet-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-bill-cipher-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-black-blood-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-bmo-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-brave-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-bread-and-rye-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-cabbage-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-chili-pepper-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-cherry-donut-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-cherry-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-cheburashka-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/icons%2Ficons8-carrot-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_exams_list.setLayoutManager(layoutManager);

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing through the adapter empties examlist, so the list stays blank until the
                // reload refills it.
                if(adapter!=null){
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
        // First load. Later loads come only from the pull-to-refresh listener above.
        loadquizlist();

        // Filtering runs after each edit once a load has created the adapter; text typed before
        // that is applied when the load builds the list.
        tv_subsearch.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // The trim means leading or trailing spaces in the box do not change the match.
                if(adapter!=null&&s!=null){
                    adapter.filter(s.toString().trim());

                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });

        return roottview;
    }

    /**
     * This method fetches all live courses and shows only the published ones in this fragment's
     * category. The results replace the contents of examlist.
     */
    public void loadquizlist(){

// Initialize a new JsonObjectRequest instance
        try {
            JSONObject jsonBody = new JSONObject();

            // The spinner stays on until the success or error listener turns it off.
            swipeContainer.setRefreshing(true);

            // The body is an empty JSON object. With a body and no method given, Volley's
            // JsonObjectRequest sends a POST.
            JsonObjectRequest objectRequest = new JsonObjectRequest(
                    "https://courses.example/liveclassCourse/getAll",
                    jsonBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            swipeContainer.setRefreshing(false);

                            // Process the JSON
                            try{
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                Log.d("Response",response.toString(4));
                                if(response != null && response!=null){
                                    try{
                                        // A JSON null or the string "null" under courseList means
                                        // no courses, and the current rows are left as they are. A
                                        // missing courseList key throws here and is caught below,
                                        // which also leaves the rows untouched.
                                        if(response.get("courseList").toString().equalsIgnoreCase("null")){
                                            System.out.println("No");
                                        }else {
                                            JSONArray array = response.getJSONArray("courseList");
                                            // The clear happens only after getJSONArray succeeds,
                                            // so a response without a readable array keeps the
                                            // previous rows.
                                            examlist.clear();
                                            // Loop through the array elements
                                            for(int i=0;i<array.length();i++){
                                              try {
                                                // Get current json object
                                                JSONObject student = array.getJSONObject(i);
                                                // Get the current student (json object) data
                                                String courseID  = student.getString("id");
                                                // Every key read here must be present. A missing one
                                                // throws, which skips that course only; the other
                                                // courses are still listed.
                                                String courseName = student.getString("liveclassTitle");
                                                String courseImage = student.getString("coverImage");
                                                String ExamCat = student.getString("examCategory");
                                                String authorName = student.getString("authorName");
                                                String Price = student.getString("priceOfTheCourse");
                                                String published = student.getString("published");
                                                // Required field: throws if missing
                                                student.getString("forPublic");

                                                // Both checks ignore case, so a category of "SSC"
                                                // matches "ssc". A published value other than
                                                // "true", for example "false" or "yes", drops the
                                                // course. A JSON boolean true reads back as "true"
                                                // through getString.
                                                if(ExamCat.equalsIgnoreCase(examcategory)&&published.equalsIgnoreCase("true")) {
                                                    // The whole course object is kept as a string so the
                                                    // details screen can read every field, not only the
                                                    // few copied here.
                                                    ProductGetter item = new ProductGetter(courseID,courseName,courseImage,authorName,Price,student.toString());
                                                    examlist.add(item);
                                                }
                                              } catch (JSONException e) {
                                                  e.printStackTrace();
                                              }

                                            }


                                            // A new adapter is built on each load, so its snapshot
                                            // (arraylist) matches the rows just built and not
                                            // those from an earlier load.
                                            adapter = new ProductAdapter(getContext(),examlist);
                                            adapter.notifyDataSetChanged();
                                            rv_exams_list.setAdapter(adapter);
                                            // Applies any search text already in the box to the
                                            // fresh rows. Without this, a refresh would show all
                                            // courses while the box still held a filter.
                                            adapter.filter(tv_subsearch.getText().toString().trim());

                                        }
                                    }catch (JSONException e){
                                        e.printStackTrace();
                                    }

                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            // On failure the spinner stops and the rows stay as they were. After a
                            // pull to refresh they stay empty, because the listener cleared them
                            // before the load started.
                            swipeContainer.setRefreshing(false);
                        }
                    }
            ){
                /**
                 * Passing some request headers
                 * */
                @Override
                public Map getHeaders() throws AuthFailureError {
                    // These headers are sent with every attempt, including retries.
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            // Initial timeout of 100000 ms, which is 100 seconds per attempt. The retry count and
            // backoff are Volley's defaults.
            int MY_SOCKET_TIMEOUT_MS=100000;

            objectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    MY_SOCKET_TIMEOUT_MS,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // The tag must be set before the request is queued, so that the cancelAll in
            // onDestroyView can find it.
            objectRequest.setTag(this);
            VolleySingleton.getInstance().getRequestQueue().add(objectRequest);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * categorylist is the very list passed in (examlist) and is what gets displayed. arraylist is
     * a copy taken at construction and is the source that filter always rebuilds from.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        private static final String TAG = "RecyclerViewAdapter";

        private List<ProductGetter> categorylist = new ArrayList<>();
        private Context mContext;
        List<ProductGetter> arraylist;

        public ProductAdapter(Context context, List<ProductGetter> cardlayout) {
            categorylist = cardlayout;
            mContext = context;
            arraylist = new ArrayList<ProductGetter>();
            // Copies the rows present now. Rows added to examlist later are never seen by filter.
            arraylist.addAll(cardlayout);
            setHasStableIds(true);
        }

        /**
         * Rebuilds the shown rows in place from the snapshot. Empty text restores them all;
         * otherwise it keeps the names that start with the text, with both sides lowercased in the
         * default locale. For example, "ma" keeps "Maths Live" but not "Applied Maths". Because
         * categorylist is examlist, this also changes examlist.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            categorylist.clear();
            if (charText.length() == 0) {
                categorylist.addAll(arraylist);
            } else {
                for (ProductGetter wp : arraylist) {
                    if (wp.CourseName.toLowerCase(Locale.getDefault()).startsWith(charText)) {
                        categorylist.add(wp);
                    }
                }
            }
            // One full refresh covers any number of added or removed rows.
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_list_adapter, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        /**
         * Empties the shown rows, and so examlist too, but leaves the snapshot alone. Until a new
         * adapter replaces this one, a later filter call can bring the rows back.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();

        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // position indexes the filtered list, not the snapshot.
            final ProductGetter records=categorylist.get(position);

            holder.tv_course_name.setText(records.getCourseName());
            holder.tv_course_authorname.setText(records.getAuthorName());

            // The icon is chosen from the course id, so a row keeps the same icon each time it
            // is rebound. Because "brutus" appears twice among the 25 entries, its chance is
            // 2/25.
            int index = (records.getCourseID().hashCode() & Integer.MAX_VALUE) % iconsurls.size();
            // The mask clears the sign bit so the remainder is never negative. For example, a hash
            // of -7 becomes 2147483641, and 2147483641 % 25 is 16.
            String iconurl = iconsurls.get(index);

            if (iconurl.length() != 0) {
                Glide.with(mContext).load(iconurl).into(holder.tv_title_category);
            } else {
                // Used only when the chosen entry is an empty string.
                Glide.with(mContext).load(R.drawable.dash_profile).into(holder.tv_title_category);

            }


            // records is captured when the row is bound, so a tap opens the course shown in that
            // row at that time.
            holder.ll_course_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i1 = new Intent(getContext(), LiveDetailsActivity.class);
                    // The details screen gets the full course JSON along with the cover image,
                    // title and id, and type is always "Live".
                    i1.putExtra("jsonobj", records.getJsonobj());
                    i1.putExtra("type", "Live");
                    i1.putExtra("Image", records.getCourseImageURL());
                    i1.putExtra("categoryname", records.getCourseName());
                    i1.putExtra("quizcourseid", records.getCourseID());
                    i1.putExtra("examcategoryid", examcategoryid);
                    startActivity(i1);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts the rows shown after filtering, not the snapshot.
            return categorylist.size();
        }



        @Override
        public long getItemId(int pos) {
            // The id is simply the position, so a course gets a different id when filtering moves
            // it to another row.
            return pos;
        }
        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is only reused at the same
            // position.
            return position;
        }

        /**
         * Looks up the row's views once for each holder. tv_title_category is the icon ImageView.
         */
        class ViewHolder extends RecyclerView.ViewHolder {


            TextView tv_course_name,tv_course_authorname;
            public LinearLayout ll_course_details;
            public ImageView tv_title_category;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_course_name=(TextView) itemView.findViewById(R.id.tv_course_name);
                tv_course_authorname=(TextView) itemView.findViewById(R.id.tv_course_authorname);
                ll_course_details = (LinearLayout) itemView.findViewById(R.id.ll_course_details);
                tv_title_category = (ImageView) itemView.findViewById(R.id.tv_title_category);

            }
        }
    }

    /**
     * One course row read from the response. jsonobj holds the full course JSON for the details
     * screen. The fields are visible within the package, and filter reads CourseName directly.
     */
    class ProductGetter {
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

        public ProductGetter(String CourseID, String CourseName, String CourseImageURL, String AuthorName, String Price, String jsonobj) {
            this.CourseID = CourseID;
            this.CourseName = CourseName;
            this.CourseImageURL = CourseImageURL;
            this.AuthorName = AuthorName;
            this.Price = Price;
            this.jsonobj = jsonobj;
        }
    }

}
