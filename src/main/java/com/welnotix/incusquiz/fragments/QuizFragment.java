/*
 * Shows the quiz courses of one exam category as a searchable, pull-to-refresh list. onCreateView
 * reads the category from the fragment arguments, wires the list, refresh and search views, then
 * calls loadquizlist, which posts the category id and fills examlist with the published courses
 * from the reply. Each successful load builds a new ProductAdapter that displays examlist itself
 * and keeps its own copy of the loaded courses, so searching and refresh clearing rewrite examlist
 * in place. Tapping a row or its info icon opens the chapter or details screen with that course's
 * fields. Requests are tagged with the fragment and cancelled in onDestroyView.
 */
package com.welnotix.incusquiz.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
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
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.chapters.QuizChapterActivity;
import com.welnotix.incusquiz.details.QuizDetailsActivity;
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
 * Holds the view references and the loaded courses for one exam category; all callbacks here run
 * against these shared fields.
 */
public class QuizFragment extends Fragment {
   
    
    /**
     * Published courses from the latest successful load. Once an adapter is built, this same list
     * object is the list that adapter displays, so filter and clear change it too.
     */
    ArrayList<ProductGetter> examlist;
    RecyclerView rv_exams_list;
    /**
     * Null until the first load succeeds, which is why the refresh and search listeners check it.
     * Every successful load replaces it with a new instance.
     */
    ProductAdapter adapter;

    /**
     * Read from the fragment arguments in onCreateView; the id is the request body and both values
     * are forwarded to the next screens.
     */
    String examcategory="",examcategoryid="";
    /**
     * Filled in onCreateView; onBindViewHolder picks one entry per course by taking the id's hash
     * modulo the list size.
     */
    ArrayList<String> iconsurls = new ArrayList<>();


    View roottview;
    TextView tv_games_size;

    /**
     * Its spinner is switched on when a request is queued and off in both the success and error
     * callbacks.
     */
    SwipeRefreshLayout swipeContainer;

    /**
     * Search box whose trimmed text is applied to the adapter as a title-prefix filter.
     */
    EditText tv_subsearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        // Cancels every queued or running request tagged with this fragment, since loadquizlist
        // tags each one. This keeps reply callbacks from touching views that are being destroyed.
        VolleySingleton.getInstance().getRequestQueue().cancelAll(this);
        super.onDestroyView();
    }

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        roottview=inflater.inflate(R.layout.tournament_fragment_list, container, false);

        rv_exams_list=(RecyclerView)roottview.findViewById(R.id.rv_exams_list);

        swipeContainer =(SwipeRefreshLayout)roottview. findViewById(R.id.swipeContainer);
        tv_games_size=(TextView)roottview.findViewById(R.id.tv_games_size);
        tv_subsearch=(EditText)roottview.findViewById(R.id.tv_subsearch);
        // The hint is wrapped in HTML small tags so it renders at a reduced text size.
        tv_subsearch.setHint(Html.fromHtml("<small>" + "Search Quiz Courses" + "</small>"));

        tv_subsearch.setText("");

        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle. A missing key gives null.
        examcategory=getArguments().getString("examcategory");
        examcategoryid=getArguments().getString("examcategoryid");


        // A new empty list is made each time the view is created; the first load fills it.
        examlist=new ArrayList<>();
        // Twenty-five entries are added here, and the first one is repeated as the twentieth.
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/icons%2Ficons8-amethyst-universe-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/icons%2Ficons8-apple-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/icons%2Ficons8-apples-plate-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/icons%2Ficons8-apricot-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/icons%2Ficons8-aquaman-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/icons%2Ficons8-asian-street-food-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/icons%2Ficons8-avocado-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/icons%2Ficons8-banana-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/icons%2Ficons8-batman-100-2.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/icons%2Ficons8-batman-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/icons%2Ficons8-batman-logo-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/icons%2Ficons8-beet-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/icons%2Ficons8-bill-cipher-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/icons%2Ficons8-black-blood-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/icons%2Ficons8-bmo-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/icons%2Ficons8-brave-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/icons%2Ficons8-bread-and-rye-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/icons%2Ficons8-cabbage-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/icons%2Ficons8-chili-pepper-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/icons%2Ficons8-cherry-donut-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/icons%2Ficons8-cherry-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/icons%2Ficons8-cheburashka-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/icons%2Ficons8-carrot-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");


        // Vertical and not reversed, so courses appear top to bottom in reply order.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rv_exams_list.setLayoutManager(manager);


        // Pull-to-refresh empties the visible list first, then starts a fresh request.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter!=null)
                {
                    // Because the adapter shares examlist, clearing it here also empties examlist,
                    // so the list stays blank until the reload refills it.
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



        // The first load starts as soon as the view is built; the spinner shows until one of the
        // callbacks stops it.
        loadquizlist();

        // Only afterTextChanged does any work; the other two callbacks are required by the
        // interface.
        tv_subsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


                // Text typed before a load finishes is applied when that load builds the new
                // adapter.
                if (adapter!=null)
                {
                    // filter your list from your input
                    if (editable!=null)
                    {
                        // Trimming means surrounding spaces are ignored, and blank text restores
                        // the full list.
                        adapter.filter(editable.toString().trim());
                    }

                }

            }
        });




        return roottview;
    }

    /**
     * Posts the exam category id, refills examlist with the published courses from the reply
     * and shows them through a new adapter.
     */
    public void loadquizlist()
    {

        try {

            // Request body, for example {"examCategory":"12"} when the argument id is "12".
            JSONObject jsonpost=new JSONObject();
            // If examcategoryid is null, org.json's put removes the key instead, so the body is
            // sent as {}.
            jsonpost.put("examCategory",examcategoryid);

            // Set before queueing so the spinner is visible for the whole wait, including the
            // initial load.
            swipeContainer.setRefreshing(true);

            // Because a non-null body is passed, this JsonObjectRequest constructor sends the body
            // as a POST.
            JsonObjectRequest sr = new JsonObjectRequest("https://api.example/quizCourse/getCourseByExamCategoryId", jsonpost, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Stopped before parsing, so the spinner ends even when the reply cannot be
                    // read.
                    swipeContainer.setRefreshing(false);

                    try {

                        // If parseNetworkResponse could not parse the body, courseList is absent
                        // and this throws. Because examlist is cleared only after this line, the
                        // current list is then left as it was.
                        JSONArray jsonarry=response.getJSONArray("courseList");
                        // Cleared before refilling so that a reload replaces the previous courses
                        // rather than appending duplicates.
                        examlist.clear();
                        // getString throws on any missing field, which skips that course only;
                        // the other courses are still listed.
                        for (int i=0;i<jsonarry.length();i++)
                        {
                            try {
                            JSONObject jobj = jsonarry.getJSONObject(i);
                            String id=jobj.getString("id");
                            String courseTitle=jobj.getString("courseTitle");
                            String examCategory=jobj.getString("examCategory");
                            String coverImage=jobj.getString("coverImage");
                            String aboutCourse=jobj.getString("aboutCourse");
                            String authorName=jobj.getString("authorName");
                            String aboutAuthor=jobj.getString("aboutAuthor");
                            String totalNumberOfMCQsOffered=jobj.getString("totalNumberOfMCQsOffered");
                            String priceOfTheCourse=jobj.getString("priceOfTheCourse");
                            String subscriptionDuration=jobj.getString("subscriptionDuration");
                            String totalNumberOfTournaments=jobj.getString("totalNumberOfTournaments");
                            String coursePin=jobj.getString("coursePin");
                            String published=jobj.getString("published");
                            String forPublic=jobj.getString("forPublic");
                            String createdBy=jobj.getString("createdBy");
                            String createdDate=jobj.getString("createdDate");
                            String modifiedBy=jobj.getString("modifiedBy");
                            String modifiedDate=jobj.getString("modifiedDate");
                            String coursequizmocktesttype;

                            // A missing course type defaults to "1"
                            if (jobj.get("courseTypeVal").toString().equalsIgnoreCase("null"))
                            {
                                coursequizmocktesttype="1";
                            }
                            else
                            {
                                coursequizmocktesttype=jobj.getString("courseTypeVal");
                            }

                            // Only a published value of "true" in any letter case is listed. For
                            // example, "TRUE" is kept, while "false" or "1" is skipped.
                            if (published.equalsIgnoreCase("true"))
                            {
                                // The full course JSON is kept as text, so the next screens
                                // receive every field and not just the ones read here.
                                ProductGetter g = new ProductGetter(courseTitle,examCategory,coverImage,authorName,priceOfTheCourse,jobj.toString(),id,coursequizmocktesttype);

                                examlist.add(g);
                            }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // The new adapter copies examlist as its unfiltered set while still
                        // displaying examlist itself.
                        adapter = new ProductAdapter(getContext(),examlist);
                        adapter.notifyDataSetChanged();
                        rv_exams_list.setAdapter(adapter);
                        // An empty search box leaves every loaded course visible.
                        adapter.filter(tv_subsearch.getText().toString().trim());

                    } catch (JSONException e) {
                        // Reached when the wrapped reply has no courseList array. No adapter is
                        // built in that case.
                        e.printStackTrace();
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure only the spinner stops. The list keeps what it showed before,
                    // which is empty after a refresh because the refresh cleared it.
                    error.printStackTrace();
                    swipeContainer.setRefreshing(false);

                }
            }) {

                @Override
                public Map getHeaders() throws AuthFailureError {
                    // The server is told that the request body and the expected reply are both
                    // JSON.
                    Map headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
                // The server answers with a bare array; wrap it under "courseList"
                @Override
                protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                    // If the body is not a JSON array, the exception is swallowed and this empty
                    // object is still returned as a success. onResponse then fails on the missing
                    // courseList key.
                    JSONObject jsonObject = new JSONObject();
                    try {

                        if (response != null) {
                            // Decodes the bytes with the charset from the Content-Type header, or
                            // Volley's default charset when the header names none.
                            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                            jsonObject.put("courseList", new JSONArray(jsonString));
                        }
                    } catch (final Exception e) {
                    }
                    // The reply is cached according to its HTTP cache headers.
                    return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
                }

            };
            // Each attempt may take 100000 ms (100 s), with Volley's default retry count and
            // backoff multiplier.
            sr.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // This tag is what lets onDestroyView cancel the request.
            sr.setTag(this);
            VolleySingleton.getInstance().getRequestQueue().add(sr);
        } catch (Exception e) {
            // Catches failures while building or queueing the request; no request is sent in that
            // case.
            e.printStackTrace();
        }
    }



    /**
     * Displays categorylist, which is the list object passed in (examlist), and keeps arraylist as
     * a private copy taken at construction. filter rebuilds the displayed list from that copy.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder>   {

        private static final String TAG = "RecyclerViewAdapter";

        /**
         * This initial list is replaced by the constructor argument.
         */
        private List<ProductGetter> categorylist = new ArrayList<>();

        private Context mContext;
        /**
         * Full set of loaded courses, which filter never changes.
         */
        List<ProductGetter> arraylist;

        public ProductAdapter(Context context, List<ProductGetter> categorylist) {
            this.categorylist = categorylist;
            mContext = context;

            this.arraylist = new ArrayList<ProductGetter>();
            this.arraylist.addAll(categorylist);
            // Stable ids come from getItemId, which returns the position.
            this.setHasStableIds(true);
        }
        // Keeps the courses whose title starts with the given text
        public void filter(String charText) {
            // Both sides are lowercased with the device's default locale, so matching ignores
            // case.
            charText = charText.toLowerCase(Locale.getDefault());
            // Clearing the displayed list also empties examlist, since they are the same object.
            categorylist.clear();
            if (charText.length() == 0) {
                categorylist.addAll(arraylist);
            } else {
                for (ProductGetter pg : arraylist) {
                    // Prefix match. For example, "al" keeps "Algebra Basics" but not "Basic
                    // Algebra".
                    if (pg.getCourseTitle().toLowerCase(Locale.getDefault()).startsWith(charText)) {
                        categorylist.add(pg);
                    }
                }
            }
            // A full rebind, since any number of rows may have changed.
            notifyDataSetChanged();
        }



        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated without attaching; RecyclerView adds the row itself.
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.course_list_adapter, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }
        /**
         * Empties the displayed list, and therefore examlist, but not arraylist. A later filter
         * call on this adapter would bring the courses back.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();

        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Captured as final so the click listeners below keep this row's course.
            final ProductGetter records=categorylist.get(position);

            holder.tv_course_name.setText(records.getCourseTitle());

            holder.tv_course_authorname.setText(records.getAuthorName());

            // The icon is chosen from the course id, so a row keeps the same icon each time it
            // is rebound. The course's own cover image is only passed on to the next screens.
            // Every listed URL is non-empty, so the drawable fallback below is reached only if
            // an empty entry is added.
            int iconindex = (records.getId().hashCode() & Integer.MAX_VALUE) % iconsurls.size();
           // Example: id "7" has hashCode 55, and the mask leaves it at 55. With 25 icons, 55 % 25
           // = 5, so the sixth URL is loaded. The mask clears the sign bit, so a negative hash
           // cannot produce a negative index.
           String anImage= iconsurls.get(iconindex);

            if (anImage.length()!=0)
            {
                // Glide loads the image asynchronously into the row's ImageView.
                Glide.with(mContext).load(anImage).into(holder.tv_title_category);
            }
            else
            {
                Glide.with(mContext).load(R.drawable.dash_profile).into(holder.tv_title_category);
            }

            // Made visible on every bind, so no row keeps a hidden state.
            holder.iv_info_details.setVisibility(View.VISIBLE);

            // The info icon opens the details screen for this course.
            holder.iv_info_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in=new Intent(getContext(), QuizDetailsActivity.class);
                    // The whole course JSON goes along, so the details screen can read any field.
                    in.putExtra("jsonobj",records.getJobject());
                    in.putExtra("type","Quiz");
                    in.putExtra("categoryname",records.getCourseTitle());
                    in.putExtra("Image",records.getCoverImage());
                    in.putExtra("quizcourseid",records.getId());
                    in.putExtra("examcategoryid",examcategoryid);
                    in.putExtra("examcategory",examcategory);
                    startActivity(in);

                }
            });

            // Tapping the row body opens the chapter screen, which receives more extras than the
            // details screen.
            holder.ll_course_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in=new Intent(getContext(), QuizChapterActivity.class);
                    in.putExtra("jsonobj",records.getJobject());
                    in.putExtra("type","Quiz");
                    in.putExtra("categoryname",records.getCourseTitle());
                    in.putExtra("Image",records.getCoverImage());
                    in.putExtra("quizcourseid",records.getId());
                    in.putExtra("examcategoryid",examcategoryid);
                    in.putExtra("CourseName",records.getCourseTitle());
                    // The chapter screen gets the category name under "examCategory", while the
                    // details screen uses "examcategory". The id is put twice under the same key,
                    // so a single value remains.
                    in.putExtra("examCategory",examcategory);
                    in.putExtra("examcategoryid",examcategoryid);
                    in.putExtra("CoursePrice",records.getPriceOfTheCourse());
                    // Sent as an empty string from this list.
                    in.putExtra("paymentstatus","");
                    // Either the courseTypeVal from the reply or "1" when that value was JSON
                    // null.
                    in.putExtra("CourseQuizMockType",records.getCoursequizmocktesttype());
                    startActivity(in);

                }
            });


        }




        @Override
        public int getItemCount() {
            // Counts the displayed (filtered) list, not the full set.
            return categorylist.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so after a filter the same id can belong to a different course.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position is its own view type, so RecyclerView reuses a holder only for the
            // same position. onCreateViewHolder ignores viewType.
            return position;
        }

        /**
         * Looks up the row views once per holder so that binding does not search the layout again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_course_name,tv_course_authorname;
            LinearLayout ll_course_details;
            ImageView tv_title_category,iv_info_details;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_course_name = (TextView) itemView.findViewById(R.id.tv_course_name);
                tv_course_authorname = (TextView) itemView.findViewById(R.id.tv_course_authorname);
                ll_course_details=  (LinearLayout) itemView.findViewById(R.id.ll_course_details);
                tv_title_category=  (ImageView) itemView.findViewById(R.id.tv_title_category);
                iv_info_details=(ImageView)itemView.findViewById(R.id.iv_info_details);


            }
        }
    }


    /**
     * One listed course: the fields that the row and click handlers read, plus the full course
     * JSON as text in jobject.
     */
    class ProductGetter {
        String courseTitle,examCategory,coverImage,authorName,priceOfTheCourse,jobject,id,coursequizmocktesttype;

        public String getCourseTitle() {
            return courseTitle;
        }

        public void setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
        }

        public String getExamCategory() {
            return examCategory;
        }

        public void setExamCategory(String examCategory) {
            this.examCategory = examCategory;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public String getPriceOfTheCourse() {
            return priceOfTheCourse;
        }

        public void setPriceOfTheCourse(String priceOfTheCourse) {
            this.priceOfTheCourse = priceOfTheCourse;
        }

        public String getJobject() {
            return jobject;
        }

        public void setJobject(String jobject) {
            this.jobject = jobject;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCoursequizmocktesttype() {
            return coursequizmocktesttype;
        }

        public void setCoursequizmocktesttype(String coursequizmocktesttype) {
            this.coursequizmocktesttype = coursequizmocktesttype;
        }

        /**
         * Assigns every field in one call; loadquizlist passes the values in this parameter order.
         */
        public ProductGetter(String courseTitle, String examCategory, String coverImage, String authorName, String priceOfTheCourse, String jobject, String id, String coursequizmocktesttype) {
            this.courseTitle = courseTitle;
            this.examCategory = examCategory;
            this.coverImage = coverImage;
            this.authorName = authorName;
            this.priceOfTheCourse = priceOfTheCourse;
            this.jobject = jobject;
            this.id = id;
            this.coursequizmocktesttype = coursequizmocktesttype;
        }
    }

    
    
}
