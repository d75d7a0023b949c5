/*
 * Shows the published teacher courses for one exam category in a scrolling list, fetched from a
 * remote endpoint, and lets the user narrow the list by title prefix, course type or venue city.
 * onCreateView wires the views, fills the course-type spinner and the city suggestions from
 * assets/cities.json, then calls loadquizlist, whose response keeps matching entries in examlist
 * and wraps them in a new ProductAdapter. examlist is shared: the adapter shows and rewrites that
 * same list, while it filters from its own private copy. Pull to refresh clears the rows and
 * reloads. Requests carry the fragment as tag and are cancelled in onDestroyView, and tapping a
 * row opens BookATeacher with that entry's JSON text.
 */
package com.welnotix.incusquiz.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.welnotix.incusquiz.details.BookATeacher;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookATeacherFragment extends Fragment {
    View roottview;
    RecyclerView rv_exams_list;
    /**
     * Both come from the fragment arguments; examcategoryid decides which teachers a response
     * keeps, by a case-insensitive match against each entry's examCategory.
     */
    String examcategory,examcategoryid;
    /**
     * Refilled by each successful response and handed to ProductAdapter, which uses this same list
     * object as its visible rows, so filtering or clearing the adapter changes it too.
     */
    ArrayList<ProductGetter> examlist;
    ProductAdapter adapter;
    ArrayList<String> citieslist;
    /**
     * Row icons; onBindViewHolder picks one by teacher id with a modulo over this list's size, so
     * it must stay non-empty.
     */
    ArrayList<String> iconsurls = new ArrayList<>();
    /**
     * Spinner entries; position 0 is a prompt, not a type, and the selection listener turns it
     * into an empty filter that shows every course.
     */
    ArrayList<String> coursetype;
    SwipeRefreshLayout swipeContainer;
    TextView tv_games_size;
    EditText tv_subsearch;
    Spinner et_course_type;
    AutoCompleteTextView sp_venue_list;
    /**
     * ll_venue_options holds the city field and is shown only for the two course types that have a
     * venue.
     */
    LinearLayout ll_filter_options,ll_venue_options;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Pairs with setTag(this) in loadquizlist: a request still in flight when the view goes
        // away is dropped, so its listeners run no more against views that no longer exist.
        VolleySingleton.getInstance().getRequestQueue().cancelAll(this);
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        roottview = inflater.inflate(R.layout.tournament_fragment_list, container, false);
        rv_exams_list = roottview.findViewById(R.id.rv_exams_list);
        swipeContainer = roottview.findViewById(R.id.swipeContainer);
        tv_games_size = roottview.findViewById(R.id.tv_games_size);
        tv_subsearch = roottview.findViewById(R.id.tv_subsearch);
        // Html.fromHtml renders the <small> tag, so the hint shows in a smaller size than typed
        // text.
        tv_subsearch.setHint(Html.fromHtml("<small>"+"Search Teacher Course"+"</small>"));
        tv_subsearch.setText("");
        ll_filter_options = roottview.findViewById(R.id.ll_filter_options);
        ll_filter_options.setVisibility(View.VISIBLE);
        et_course_type = roottview.findViewById(R.id.et_course_type);
        ll_venue_options = roottview.findViewById(R.id.ll_venue_options);
        sp_venue_list = roottview.findViewById(R.id.sp_venue_list);
        coursetype = new ArrayList<>();
        citieslist = new ArrayList<>();
        coursetype.add("Select Course Type");
        coursetype.add("Online");
        coursetype.add("Offline Face to Face Classroom");
        coursetype.add("Blended Learning");
        coursetype.add("Hand Written Notes");
        coursetype.add(" Printed Material");
        coursetype.add(" Published Book Resales");
        coursetype.add("Published Book New");

        // The adapter reads coursetype directly, so the list is filled first.
        final CustomSpinnerAdapter spinnerAdapter = new CustomSpinnerAdapter(getContext(), coursetype);
        et_course_type.setAdapter(spinnerAdapter);

        // The fragment must be created with these arguments; with no arguments this call throws,
        // and a null examcategoryid throws later, when a response is filtered.
        examcategory = getArguments().getString("examcategory");
        examcategoryid = getArguments().getString("examcategoryid");

        examlist = new ArrayList<>();
        // 25 entries; only their count and order matter to the icon choice in onBindViewHolder.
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

        // Vertical and not reversed, so the first kept teacher is at the top.
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rv_exams_list.setLayoutManager(layoutmanager);

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The adapter's visible list is the same object as examlist, so clear() also
                // empties examlist and the list stays blank until loadquizlist() refills it.
                if (adapter != null)
                    adapter.clear();
                loadquizlist();
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // cities.json is read as a JSON array of objects, each with a "city" string. A parse error
        // stops the loop and skips setting the adapter, so the venue field offers no suggestions.
        String jsonArray = getAssetJsonData(getContext());
        try {
            JSONArray obj = new JSONArray(jsonArray);

            for (int i = 0; i < obj.length(); i++) {
                String city = obj.getJSONObject(i).getString("city");
                citieslist.add(city);
            }

            ArrayAdapter locationadapter = new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, citieslist);
            // Suggestions open only once two characters are typed, e.g. "ab" but not "a".
            sp_venue_list.setThreshold(2);
            sp_venue_list.setAdapter(locationadapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is asynchronous; its response is handled after onCreateView returns, when
        // the listeners below are already in place.
        loadquizlist();

        tv_subsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Results that have not arrived yet cannot be filtered; the response applies the
                // typed text when it arrives.
                if (adapter != null) {
                    if (editable != null) {
                        // Trimming means "  ma " matches the same titles as "ma".
                        adapter.filter(editable.toString().trim());
                    }
                }
            }
        });

        et_course_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The listener also fires for the initial selection of position 0; the adapter is
                // still null then, so nothing is filtered.
                String ss = coursetype.get(i);
                // Offline and blended types only reveal the venue field and leave the current list
                // filter as it is; picking a city there then filters by venue.
                if (ss.equalsIgnoreCase("Offline Face to Face Classroom")) {
                    ll_venue_options.setVisibility(View.VISIBLE);
                } else if (ss.equalsIgnoreCase("Blended Learning")) {
                    ll_venue_options.setVisibility(View.VISIBLE);
                } else {
                    // Any other type hides the venue field and filters by course-type prefix,
                    // which replaces any title or venue filter in place.
                    ll_venue_options.setVisibility(View.GONE);
                    if (adapter != null) {
                        if (ss != null) {
                            // The "Select Course Type" entry shows every course again.
                            adapter.filtercoursetype(i == 0 ? "" : ss);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sp_venue_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // the position refers to the filtered suggestions, not to citieslist
                String ss = (String) adapterView.getItemAtPosition(i);
                if (adapter != null) {
                    if (ss != null) {
                        // The visible rows become every loaded teacher whose venue starts with the
                        // chosen city, ignoring case; a title or course-type filter set before is
                        // dropped.
                        adapter.filterlocation(ss);
                    }
                }
            }
        });

        return roottview;
    }

    /**
     * Returns the whole text of assets/cities.json decoded as UTF-8, or null when opening or
     * reading it throws IOException. The buffer is sized by available() and filled by a single
     * read() call.
     */
    public static String getAssetJsonData(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("cities.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        Log.e("data", json);
        return json;

    }

    /**
     * Sends a POST with an empty JSON body, since JsonObjectRequest posts whenever a body object
     * is given, and rebuilds the list from the reply. Called once from onCreateView and again on
     * each pull to refresh.
     */
    public void loadquizlist() {
        String catrequrl = "https://api.example/teacher/getAll";
        try {
            final JSONObject jsonBody = new JSONObject();
            // Turned on before the request is queued so the indicator also shows on the first
            // load, not only after a pull.
            swipeContainer.setRefreshing(true);
            final JsonObjectRequest catrequest = new JsonObjectRequest(catrequrl, jsonBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Stopped before the context check, so a reply that arrives after detaching
                    // still clears the indicator.
                    swipeContainer.setRefreshing(false);
                    // A null context means the fragment is no longer attached; the steps below
                    // need it for SharedPreferences and the adapter.
                    if (getContext() == null) {
                        return;
                    }
                    try {
                        // toString(4) can throw JSONException; the catch below then skips the
                        // whole reply and the old rows stay.
                        VolleyLog.v("Response:%n %s", response.toString(4));
                        VolleyLog.v("Response:%n %s", response.toString(4));
                        Log.d("Response", response.toString(4));
                        if (response != null) {
                            if (response != null) {
                                // A teacherList that is JSON null, or the text "null", leaves the
                                // current list and adapter unchanged; a missing key throws and is
                                // caught below with the same result.
                                if (response.get("teacherList").toString().equalsIgnoreCase("null")) {
                                    System.out.println("No");
                                } else {
                                    JSONArray hits = response.getJSONArray("teacherList");
                                    // Cleared only once a real array has arrived, so a null or
                                    // failed reply keeps the rows already shown.
                                    examlist.clear();
                                    // Every listed field must be present. A missing one throws,
                                    // which skips that entry only; the others are still listed.
                                    for (int index = 0; index < hits.length(); index++) {
                                      try {
                                        JSONObject hit = hits.getJSONObject(index);
                                        String teacherID = hit.getString("id");
                                        String examCategory = hit.getString("examCategory");
                                        String examCategoryName = hit.getString("examCategoryName");
                                        String courseTitle = hit.getString("courseTitle");
                                        String courseType = hit.getString("courseType");
                                        String venueOfOfflineF2FClassRoom = hit.getString("venueOfOfflineF2FClassRoom");
                                        String venueFullAddress = hit.getString("venueFullAddress");
                                        String aboutCourse = hit.getString("aboutCourse");
                                        String aboutTeacher = hit.getString("aboutTeacher");
                                        String offerPrice = hit.getString("offerPrice");
                                        String rating = hit.getString("rating");
                                        String createdBy = hit.getString("createdBy");

                                        SharedPreferences spuserdetails = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
                                        String loginPhonenumber = spuserdetails.getString("Phonenumber", "");

                                        String publish;
                                        // A JSON null publish counts as unpublished. Any other
                                        // value is read as text, so both boolean true and the
                                        // string "True" pass the check below.
                                        if (hit.get("publish").toString().equalsIgnoreCase("null")) {
                                            System.out.println("No");
                                            publish = "false";
                                        } else {
                                            publish = hit.getString("publish");
                                        }
                                        // Kept only when published and in this fragment's exam
                                        // category, compared ignoring case; e.g. examcategoryid
                                        // "ABC" keeps an entry whose examCategory is "abc".
                                        if (publish.equalsIgnoreCase("true") && examcategoryid.equalsIgnoreCase(examCategory)) {
                                            // The whole entry is also kept as JSON text, which the
                                            // detail screen receives on tap.
                                            ProductGetter getter = new ProductGetter(teacherID, examCategory, examCategoryName, courseTitle, courseType, venueOfOfflineF2FClassRoom, venueFullAddress, aboutCourse, aboutTeacher, offerPrice, rating, createdBy, hit.toString());
                                            examlist.add(getter);
                                        }
                                      } catch (JSONException e) {
                                          e.printStackTrace();
                                      }
                                    }
                                    // A new adapter takes a fresh snapshot of examlist as its
                                    // unfiltered source. The search text is applied again; a course
                                    // type chosen earlier is not reapplied until it changes again.
                                    adapter = new ProductAdapter(getContext(), examlist);
                                    adapter.notifyDataSetChanged();
                                    rv_exams_list.setAdapter(adapter);
                                    adapter.filter(tv_subsearch.getText().toString().trim());
                                }
                            }
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the rows from the last good reply stay; only the indicator is
                    // stopped.
                    error.printStackTrace();
                    swipeContainer.setRefreshing(false);
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };

            // 100000 ms (100 s) timeout for the first attempt, the library's default retry count
            // and a backoff multiplier of 1.0.
            catrequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
            catrequest.setTag(this);
            VolleySingleton.getInstance().
                    getRequestQueue().add(catrequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows teachers as rows. categorylist is the list passed in (examlist), shown and rewritten
     * by every filter; arraylist is a private copy taken in the constructor and is the source
     * every filter reads. Since each filter rebuilds categorylist from arraylist, a new filter
     * replaces the previous one rather than narrowing it.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
        private static final String TAG = "RecyclerViewAdapter";
        private List<ProductGetter> categorylist = new ArrayList<>();
        List<ProductGetter> arraylist;
        private Context mContext;

        /**
         * The copy is taken now, so later changes to the passed list are not seen by the filters;
         * loadquizlist therefore builds a new adapter for each reply.
         */
        public ProductAdapter(Context context, List<ProductGetter> categorylist) {
            this.categorylist = categorylist;
            mContext = context;
            this.arraylist = new ArrayList<ProductGetter>();
            this.arraylist.addAll(categorylist);
            setHasStableIds(true);
        }

        /**
         * Keeps the teachers whose course title starts with the text, ignoring case in the default
         * locale. E.g. "Ma" becomes "ma": "Maths Basics" is kept, "Applied Maths" is not, since
         * this is a prefix match. Empty text restores every teacher from the copy.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            categorylist.clear();
            if (charText.length() == 0) {
                categorylist.addAll(arraylist);
            } else {
                for (ProductGetter wp : arraylist) {
                    if (wp.getCourseTitle().toLowerCase(Locale.getDefault()).startsWith(charText)) {
                        categorylist.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Same prefix rule on the course type; e.g. "Online" keeps types "online" and "Online
         * Weekend". Empty text, sent for the spinner prompt, restores every teacher.
         */
        public void filtercoursetype(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            categorylist.clear();
            if (charText.length() == 0) {
                categorylist.addAll(arraylist);
            } else {
                for (ProductGetter wp : arraylist) {
                    if (wp.getCourseType().toLowerCase(Locale.getDefault()).startsWith(charText)) {
                        categorylist.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Same prefix rule on the venue field, matched against the city text picked in the
         * autocomplete.
         */
        public void filterlocation(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            categorylist.clear();
            if (charText.length() == 0) {
                categorylist.addAll(arraylist);
            } else {
                for (ProductGetter wp : arraylist) {
                    if (wp.getVenueOfOfflineF2FClassRoom().toLowerCase(Locale.getDefault()).startsWith(charText)) {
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
         * Empties the visible list, which is examlist itself; the private copy stays, so a later
         * filter call can bring the rows back.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // Reads from the filtered list, so positions refer to what is shown, not to the full
            // copy.
            final ProductGetter records = categorylist.get(position);
            holder.tv_course_name.setText(records.getCourseTitle());
            holder.tv_course_authorname.setText(records.getCourseType());
            // The icon is chosen from the teacher id, so a row keeps the same icon when it
            // scrolls back into view.
            int iconindex = (records.getTeacherID().hashCode() & Integer.MAX_VALUE) % iconsurls.size();
            // Masking with Integer.MAX_VALUE clears the sign bit so the index is never negative.
            // E.g. id "7" hashes to 55 and 55 % 25 = 5, the sixth URL; a hash of -3 masks to
            // 2147483645, giving index 20.
            String iconurl = iconsurls.get(iconindex);

            // An empty URL falls back to the dash_profile drawable.
            if (iconurl.length() != 0) {
                Glide.with(mContext).load(iconurl).into(holder.tv_title_category);
            } else {
                Glide.with(mContext).load(R.drawable.dash_profile).into(holder.tv_title_category);
            }


            // Set again on every bind, so the listener always opens the teacher bound to this
            // holder last.
            holder.ll_course_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), BookATeacher.class);
                    // The teacher's full JSON text goes to the detail screen under the key
                    // "JsonObject".
                    intent.putExtra("JsonObject", records.getJobject());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return categorylist.size();
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position is its own view type, so a holder is reused only for the same
            // position; onCreateViewHolder ignores the type and inflates the same layout for all.
            return position;
        }

        /**
         * Looks up the row views once per holder; tv_title_category is the icon ImageView.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_course_name, tv_course_authorname;
            LinearLayout ll_course_details;
            ImageView tv_title_category;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_course_name = itemView.findViewById(R.id.tv_course_name);
                tv_course_authorname = itemView.findViewById(R.id.tv_course_authorname);
                ll_course_details = itemView.findViewById(R.id.ll_course_details);
                tv_title_category = itemView.findViewById(R.id.tv_title_category);
            }
        }

    }

    /**
     * Renders the course-type strings as plain black TextViews. The stored context is not used;
     * views are built with the fragment's getContext().
     */
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
        private final Context activity;
        private List<String> items;

        public CustomSpinnerAdapter(Context context, List<String> items) {
            this.items = items;
            activity = context;
        }

        /**
         * Follows the list passed in, which is the coursetype list itself.
         */
        public int getCount() {
            return items.size();
        }

        public Object getItem(int i) {
            return items.get(i);
        }

        public long getItemId(int i) {
            return (long) i;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built on every call and convertView is ignored. Dropdown rows use
            // 18 sp text, 16 px padding and vertical centring.
            TextView txt = new TextView(getContext());
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(18);
            txt.setGravity(Gravity.CENTER_VERTICAL);
            txt.setText(items.get(position));
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            // The closed spinner shows the selection centred in 16 sp, smaller than the dropdown
            // rows.
            TextView txt = new TextView(getContext());
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(16, 16, 16, 16);
            txt.setTextSize(16);
            txt.setText(items.get(i));
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }
    }

    /**
     * One teacher entry from the reply, held as text. Filters read the course title, course type
     * and venue; binding reads the title, type and id; the detail screen gets jobject.
     */
    class ProductGetter {
        String teacherID;
        String examCategory;
        String examCategoryName;
        String courseTitle;
        String courseType;
        String venueOfOfflineF2FClassRoom;
        String venueFullAddress;
        String aboutCourse;
        String aboutTeacher;
        String offerPrice;
        String rating;
        String createdBy;
        /**
         * The whole entry as JSON text, passed unchanged to BookATeacher.
         */
        String jobject;

        public ProductGetter(String teacherID, String examCategory, String examCategoryName, String courseTitle, String courseType,
                             String venueOfOfflineF2FClassRoom, String venueFullAddress, String aboutCourse,
                             String aboutTeacher, String offerPrice, String rating, String createdBy, String jobject) {
            this.teacherID = teacherID;
            this.examCategory = examCategory;
            this.examCategoryName = examCategoryName;
            this.courseTitle = courseTitle;
            this.courseType = courseType;
            this.venueOfOfflineF2FClassRoom = venueOfOfflineF2FClassRoom;
            this.venueFullAddress = venueFullAddress;
            this.aboutCourse = aboutCourse;
            this.aboutTeacher = aboutTeacher;
            this.offerPrice = offerPrice;
            this.rating = rating;
            this.createdBy = createdBy;
            this.jobject = jobject;
        }

        public String getTeacherID() {
            return teacherID;
        }

        public void setTeacherID(String teacherID) {
            this.teacherID = teacherID;
        }

        public String getExamCategory() {
            return examCategory;
        }

        public void setExamCategory(String examCategory) {
            this.examCategory = examCategory;
        }

        public String getExamCategoryName() {
            return examCategoryName;
        }

        public void setExamCategoryName(String examCategoryName) {
            this.examCategoryName = examCategoryName;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public void setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
        }

        public String getCourseType() {
            return courseType;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }

        public String getVenueOfOfflineF2FClassRoom() {
            return venueOfOfflineF2FClassRoom;
        }

        public void setVenueOfOfflineF2FClassRoom(String venueOfOfflineF2FClassRoom) {
            this.venueOfOfflineF2FClassRoom = venueOfOfflineF2FClassRoom;
        }

        public String getVenueFullAddress() {
            return venueFullAddress;
        }

        public void setVenueFullAddress(String venueFullAddress) {
            this.venueFullAddress = venueFullAddress;
        }

        public String getAboutCourse() {
            return aboutCourse;
        }

        public void setAboutCourse(String aboutCourse) {
            this.aboutCourse = aboutCourse;
        }

        public String getAboutTeacher() {
            return aboutTeacher;
        }

        public void setAboutTeacher(String aboutTeacher) {
            this.aboutTeacher = aboutTeacher;
        }

        public String getOfferPrice() {
            return offerPrice;
        }

        public void setOfferPrice(String offerPrice) {
            this.offerPrice = offerPrice;
        }

        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public String getJobject() {
            return jobject;
        }

        public void setJobject(String jobject) {
            this.jobject = jobject;
        }
    }

}
