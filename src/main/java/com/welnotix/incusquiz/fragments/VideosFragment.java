/*
 * Shows the video courses of one exam category in a searchable list with pull-to-refresh, fetched
 * as JSON from a course service. onCreateView reads the category from the fragment arguments and
 * wires up the list, the refresh gesture and the search box, then calls loadquizlist. loadquizlist
 * posts the category id and, when the reply arrives, turns each published course into a
 * ProductGetter and installs a new ProductAdapter. The fragment's examlist is handed to the
 * adapter as its visible list, while the adapter keeps its own copy of every loaded course so that
 * filter can rebuild examlist on each keystroke. Tapping a row or its info icon opens a chapter or
 * detail screen with the course fields as intent extras, and pending requests are cancelled when
 * the view is destroyed.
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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.chapters.VideoChapterActivity;
import com.welnotix.incusquiz.details.VideosDetailsActivity;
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

/**
 * Holds the views, the loaded courses and the category from the arguments; examcategory is only
 * forwarded to the next screens, while examcategoryid is also sent as the request body.
 */
public class VideosFragment extends Fragment {
    RecyclerView rv_exams_list;
    SwipeRefreshLayout swipeContainer;
    TextView tv_games_size;
    EditText tv_subsearch;
    View roottview;
    /**
     * The visible course list. After a load, the adapter holds this same list as its categorylist,
     * so clearing or filtering in the adapter changes it too.
     */
    ArrayList<ProductGetter> examlist;
    ProductAdapter adapter;
    String examcategory,examcategoryid;
    /**
     * Icon URLs that rows pick from by course id. The list is filled in onCreateView, so rows can
     * only be bound after the view has been created.
     */
    ArrayList<String> iconsurls = new ArrayList<String>();

    /**
     * The framework recreates fragments through a public no-argument constructor, so the category
     * must arrive in the arguments bundle rather than here.
     */
    public  VideosFragment(){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Cancels every request tagged with this fragment in loadquizlist, so no response reaches
        // the swipe container or the list after their views are gone.
        VolleySingleton.getInstance().getRequestQueue().cancelAll(this);
        super.onDestroyView();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up once here and kept in fields that loadquizlist and the adapter use
        // later.
        roottview = inflater.inflate(R.layout.tournament_fragment_list,container,false);
        rv_exams_list = (RecyclerView) roottview.findViewById(R.id.rv_exams_list);
        swipeContainer = (SwipeRefreshLayout) roottview.findViewById(R.id.swipeContainer);
        tv_games_size = (TextView) roottview.findViewById(R.id.tv_games_size);
        tv_subsearch = (EditText) roottview.findViewById(R.id.tv_subsearch);
        // Html.fromHtml lets the small tag render the hint in a reduced font size.
        tv_subsearch.setHint(Html.fromHtml("<small>Search Video Courses</small>"));
        tv_subsearch.setText("");

        // The arguments must be set by whoever adds the fragment; Bundle.getString returns null
        // for a missing key.
        examcategory=getArguments().getString("examcategory");
        examcategoryid=getArguments().getString("examcategoryid");

        // A fresh list is created for each view; the adapter is created only when the first
        // response arrives.
        examlist = new ArrayList<>();

        // The order of these entries decides which icon a given course id maps to in
        // onBindViewHolder; the first URL appears again later, so it is picked more often than the
        // others.
        iconsurls.add( "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add( "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-amethyst-universe-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add( "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-apple-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add( "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-apples-plate-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add( "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-apricot-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add( "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-aquaman-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add( "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-asian-street-food-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add( "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-avocado-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add( "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-banana-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add( "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-batman-100-2.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add( "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-batman-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add( "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-batman-logo-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add( "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-beet-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add( "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-bill-cipher-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add( "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-black-blood-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add( "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-bmo-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add( "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-brave-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add( "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-bread-and-rye-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add( "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-cabbage-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add( "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add( "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-chili-pepper-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add( "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-cherry-donut-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add( "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-cherry-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add( "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-cheburashka-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add( "https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-carrot-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");

        // A vertical list that is not reversed, so the first course is shown at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        rv_exams_list.setLayoutManager(linearLayoutManager);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (adapter!=null){
                    // clear() empties examlist through the shared list, so the list stays blank
                    // until the reload that follows refills it.
                    adapter.clear();
                }
                // Turns the spinner back on and requests the list again; the response builds a
                // fresh adapter from the new courses.
                loadquizlist();

            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // The initial load starts as soon as the view exists, before the search listener is
        // attached; text typed while loading is applied by the filter call in the response.
        loadquizlist();

        // Each edit narrows the list in place by course-name prefix.
        tv_subsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Before the first response builds an adapter there is nothing to filter; the
                // response applies the typed text when the list loads.
                if (adapter!=null && editable!=null){
                    adapter.filter(editable.toString().trim());
                }
            }
        });

        return  roottview;
    }

    /**
     * Posts the category id and replaces the list with the published courses from the reply. It
     * needs the views from onCreateView, because it drives swipeContainer, the search box and the
     * list.
     */
    public  void  loadquizlist(){
        try {

            JSONObject js = new JSONObject();
            // The id goes under the key examCategory, the same key each returned course uses for
            // its own category.
            js.put("examCategory", examcategoryid);

            // The spinner stays on until onResponse or onErrorResponse turns it off.
            swipeContainer.setRefreshing(true);
            String baseurl="https://courses.example/videoCourse/getCourseByExamCategoryId";



            // Because the body passed here is not null, Volley's JsonObjectRequest sends a POST
            // with this JSON as the body.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(baseurl, js,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Turned off first, so the spinner stops even if parsing below throws.
                            swipeContainer.setRefreshing(false);
                            try {
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                Log.d("Response", response.toString(4));
                                if (response!=null){
                                    if (response!=null){
                                        try {
                                            // A JSON null in courseList prints as the text null;
                                            // in that case the courses already shown stay in the
                                            // list. A missing courseList throws, is caught below
                                            // and leaves the list the same way.
                                            if (response.get("courseList").toString().equalsIgnoreCase("null")) {
                                                System.out.println("No");
                                            } else {
                                                JSONArray jsonarray = response.getJSONArray("courseList");
                                                // Drops the courses from the previous load. The
                                                // current adapter shares this list, but it is
                                                // replaced right after the loop.
                                                examlist.clear();

                                                for (int i = 0; i < jsonarray.length(); i++) {
                                                  try {
                                                    // Every getString below throws JSONException when
                                                    // its key is missing, which skips that course only;
                                                    // the other courses are still listed.
                                                    JSONObject jsonObject = jsonarray.getJSONObject(i);
                                                    // Pulling items from the array
                                                    String jsoncourseid = jsonObject.getString("id");
                                                    String jsoncoursename = jsonObject.getString("videoTitle");
                                                    String jsoncoursimage = jsonObject.getString("coverImage");
                                                    String jsoncourseauthorname = jsonObject.getString("authorName");
                                                    String  jsoncourseprice = jsonObject.getString("priceOfTheCourse");
                                                    // These keys must also be present for the course to
                                                    // be listed, because a missing one throws before the
                                                    // published check is reached.
                                                    String courseExamCategory= jsonObject.getString("examCategory");
                                                    String published= jsonObject.getString("published");
                                                    String forPublic= jsonObject.getString("forPublic");


                                                        // Only courses whose published value reads true in
                                                        // any letter case are listed; for example, a boolean
                                                        // true or the string TRUE passes, and false does
                                                        // not.
                                                        if (published.equalsIgnoreCase("true")) {
                                                            // The whole course object is kept as text, so the
                                                            // next screens receive every field and not only the
                                                            // ones parsed here.
                                                            String objectline = jsonObject.toString();

                                                            ProductGetter obj = new ProductGetter(jsoncourseid, jsoncoursename, jsoncoursimage, jsoncourseauthorname, jsoncourseprice, objectline);

                                                            examlist.add(obj);
                                                        }
                                                  } catch (JSONException e) {
                                                      e.printStackTrace();
                                                  }
                                                    }



                                                    // A new adapter is built for each load and copies
                                                    // examlist as its full set, so filter works on this
                                                    // load's courses only.
                                                    adapter = new ProductAdapter(getContext(),examlist);
                                                    adapter.notifyDataSetChanged();
                                                    rv_exams_list.setAdapter(adapter);
                                                    // Reapplies text typed before or during the load;
                                                    // with an empty box every course is shown.
                                                    adapter.filter(tv_subsearch.getText().toString().trim());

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
                    // On failure the list keeps what it showed before, which is blank after a
                    // pull-to-refresh because the refresh cleared it.
                    error.printStackTrace();
                    swipeContainer.setRefreshing(false);
                }
            }) {

                /**
                 * Pass Headers Key Value Pairs
                 */
                @Override
                public Map getHeaders() throws AuthFailureError {
                    // Both headers declare JSON, matching the JSON body and the JSON reply this
                    // request parses.
                    Map headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");

                    return headers;
                }
            };

                // Each attempt waits up to 100 seconds; DefaultRetryPolicy then retries with
                // Volley's default retry count, raising the timeout by the default backoff
                // multiplier.
                int socketTimeout = 100000;// milliseconds
                RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                jsonObjectRequest.setRetryPolicy(retryPolicy);
                // The tag is what lets onDestroyView cancel this request.
                jsonObjectRequest.setTag(this);
                VolleySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);

        }catch (Exception e){
            // Reached if building the request fails, for example when put throws; no request is
            // sent then.
            e.printStackTrace();
        }
    }

    /**
     * One listed course: the fields shown in its row and passed to the next screens, plus the
     * course's raw JSON text.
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
     * Shows categorylist, which is the list passed in (the fragment's examlist), and keeps
     * arraylist as an unfiltered copy taken at construction; filter rebuilds the shown list from
     * that copy.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        private static final String TAG = "RecyclerViewAdapter";
        List<ProductGetter> arraylist;
        private List<ProductGetter> categorylist = new ArrayList<>();
        private Context mContext;

        /**
         * Combined with getItemId returning the position, stable ids here follow positions rather
         * than courses.
         */
        public ProductAdapter(Context context, List<ProductGetter> categorylist) {
            this.categorylist = categorylist;
            mContext = context;

            arraylist = new ArrayList<ProductGetter>();
            arraylist.addAll(this.categorylist);
            setHasStableIds(true);
        }

        /**
         * Case-insensitive prefix match on the course name, using the default locale and keeping
         * the loaded order. Example: with courses Physics and Biophysics, typing ph shows only
         * Physics; an empty string restores every course from arraylist.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            // Clears the shared list in place, so the fragment's examlist shrinks along with it.
            categorylist.clear();
            if (charText.length() == 0) {
                categorylist.addAll(arraylist);
            } else {
                for (ProductGetter wp : arraylist) {
                    if (wp.getCourseName().toLowerCase(Locale.getDefault()).startsWith(charText)) {
                        categorylist.add(wp);
                    }
                }
            }
            // A full redraw, since rows may have been removed at any position.
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated without being attached, because RecyclerView attaches it itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_list_adapter, parent, false);
            ViewHolder holder = new ViewHolder(view);

            return holder;
        }

        /**
         * Empties only the shown list. arraylist still holds every course, so a later filter call
         * would bring them back.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // records is final so the click listeners below use this row's course. The icon index
            // masks off the sign bit of the id's hash so the remainder is never negative: with 25
            // icons, a hash of -7 becomes 2147483641, and 2147483641 % 25 is 16.
            final ProductGetter records = categorylist.get(position);
            holder.tv_course_name.setText(records.getCourseName());
            holder.tv_course_authorname.setText(records.getAuthorName());

            // The icon is chosen from the course id, so a row keeps the same icon when it is
            // rebound, for example after scrolling or filtering.
            String iconurl = iconsurls.get((records.getCourseID().hashCode() & Integer.MAX_VALUE) % iconsurls.size());


            // Glide loads the chosen URL into the row's icon view; the else branch loads a bundled
            // drawable instead.
            if (iconurl.length()!=0){
                Glide.with(mContext)
                        .load(iconurl)
                        .into(holder.tv_title_category);
            }else {
                Glide.with(mContext)
                        .load(R.drawable.dash_profile)
                        .into(holder.tv_title_category);
            }


            // Made visible on every bind, whatever the row layout sets by default.
            holder.iv_info_details.setVisibility(View.VISIBLE);

            // The info icon opens the course detail screen; its extras carry the course's raw JSON
            // plus its id, name, cover image and both category values.
            holder.iv_info_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent(getContext(), VideosDetailsActivity.class);
                    data.putExtra("jsonobj", records.getJsonobj());
                    data.putExtra("type", "Videos");
                    data.putExtra("categoryname", records.getCourseName());
                    data.putExtra("Image", records.getCourseImageURL());
                    data.putExtra("quizcourseid", records.getCourseID());
                    data.putExtra("examcategoryid", examcategoryid);
                    data.putExtra("examcategory", examcategory);

                    startActivity(data);
                }
            });


            // Tapping the row body opens the chapter screen instead. It passes the category name
            // under examCategory, unlike the detail screen's examcategory, and also adds the
            // price.
            holder.ll_course_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent(getContext(), VideoChapterActivity.class);
                    data.putExtra("jsonobj", records.getJsonobj());
                    data.putExtra("type", "Videos");
                    data.putExtra("categoryname", records.getCourseName());
                    data.putExtra("Image", records.getCourseImageURL());
                    data.putExtra("quizcourseid", records.getCourseID());
                    data.putExtra("examcategoryid", examcategoryid);
                    data.putExtra("CourseName", records.getCourseName());
                    data.putExtra("CourseID", records.getCourseID());

                    data.putExtra("examCategory", examcategory);
                    data.putExtra("quizcourseid", records.getCourseID());
                    data.putExtra("examcategoryid", examcategoryid);
                    data.putExtra("CoursePrice", records.getPrice());

                    data.putExtra("paymentstatus", "");

                    startActivity(data);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts the filtered list, so the number of rows drops as the search narrows.
            return categorylist.size();
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so after filtering the same id can point to a
            // different course.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type, so a holder is recycled
            // only for the same position and onCreateViewHolder runs for each new position.
            return position;
        }

        /**
         * Looks up each row's views once; tv_title_category is the icon image and
         * ll_course_details is the clickable body.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_course_name,tv_course_authorname;
            ImageView tv_title_category,iv_info_details;
            LinearLayout ll_course_details;


            public ViewHolder(View itemView) {
                super(itemView);
                tv_course_name = itemView.findViewById(R.id.tv_course_name);
                tv_course_authorname = itemView.findViewById(R.id.tv_course_authorname);
                ll_course_details = itemView.findViewById(R.id.ll_course_details);
                tv_title_category = itemView.findViewById(R.id.tv_title_category);
                iv_info_details = itemView.findViewById(R.id.iv_info_details);
            }

        }

    }
}
