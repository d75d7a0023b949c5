/*
 * Shows a searchable list of tournaments for one exam category, course and chapter. When a row is
 * tapped, it either starts the tournament or opens a purchase screen. onCreateView reads the
 * selection from the fragment arguments and calls loadpaymentstatus, whose reply sets
 * paymentstatus to "paid" or "free" and only then calls loadquizlist, so every listed item carries
 * that status. loadquizlist rebuilds examlist from the server reply and installs a new
 * ProductAdapter that shares that same list; swipe-to-refresh clears the rows and repeats only the
 * list request. Tapping an unlocked row calls loadgameregister, which posts a registration and, on
 * success, opens StartTournamentActivity with the selection passed through.
 */
package com.welnotix.incusquiz.tournament;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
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
 * Keeps the selection from the arguments in fields, because loadgameregister and the row click
 * listener forward them to the next screen long after onCreateView has returned.
 */
public class TournamentsListFragment extends Fragment {
    View roottview;
    RecyclerView rv_exams_list;
    SwipeRefreshLayout swipeContainer;
    /**
     * Rows built by loadquizlist. The adapter receives this same list object as its categorylist,
     * so adapter.clear() and adapter.filter() also empty or rewrite it.
     */
    ArrayList<ProductGetter> examlist;
    EditText tv_subsearch;
    ProductAdapter adapter;
    /**
     * The "" defaults only last until onCreateView, which overwrites each of these with the
     * argument value (null when the bundle has no such key).
     */
    String examCategory, coursename, chaptername, chapterid = "", quizcourseid = "", examcategoryid = "", CoursePrice;

    /**
     * Starts as the value passed in the arguments and is replaced with "paid" or "free" by
     * loadpaymentstatus before any row is built.
     */
    String paymentstatus, CourseQuizMockType = "";
    private String jsonobj, type, categoryname, Image;
    TextView tv_games_size;
    /**
     * Pool of icon addresses; onBindViewHolder picks one per tournament id, so a given tournament
     * shows the same icon on every bind.
     */
    ArrayList<String> iconsurls = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view lookup below depends on this layout holding these ids; findViewById returns
        // null for a missing id and the later calls would fail.
        roottview = inflater.inflate(R.layout.tournament_fragment_list, container, false);
        rv_exams_list = roottview.findViewById(R.id.rv_exams_list);
        swipeContainer = roottview.findViewById(R.id.swipeContainer);
        tv_games_size = roottview.findViewById(R.id.tv_games_size);

        tv_subsearch = roottview.findViewById(R.id.tv_subsearch);
        // The hint is passed through Html.fromHtml so the small tag renders it in reduced text
        // size.
        tv_subsearch.setHint(Html.fromHtml("<small>Search Quiz Courses</small>"));
        tv_subsearch.setText("");


        // The fragment must be created with an arguments bundle, since getArguments() is used
        // without a null check; each getString yields null for a key the caller did not put.
        examCategory = getArguments().getString("examCategory");
        coursename = getArguments().getString("coursename");
        chaptername = getArguments().getString("chaptername");
        quizcourseid = getArguments().getString("quizcourseid");
        examcategoryid = getArguments().getString("examcategoryid");
        chapterid = getArguments().getString("chapterid");
        CoursePrice = getArguments().getString("CoursePrice");
        paymentstatus = getArguments().getString("paymentstatus");
        jsonobj = getArguments().getString("jsonobj");
        type = getArguments().getString("type");
        categoryname = getArguments().getString("categoryname");
        Image = getArguments().getString("Image");
        quizcourseid = getArguments().getString("quizcourseid");
        CourseQuizMockType = getArguments().getString("CourseQuizMockType");

        // A fresh list per created view; the adapter is built around it later in loadquizlist.
        examlist = new ArrayList<>();
        // Order matters: onBindViewHolder selects an entry by index, so inserting, removing or
        // reordering entries changes which icon every tournament shows.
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


        // Vertical, non-reversed list, one tournament per row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rv_exams_list.setLayoutManager(linearLayoutManager);


        // A pull clears the visible rows first, so stale rows vanish while the request runs. It
        // repeats only loadquizlist, reusing the current paymentstatus rather than checking the
        // subscription again.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter != null) {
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

        // Starts the load chain. The list request is issued from this call's success callback, so
        // if the subscription check fails nothing is listed until the user pulls to refresh.
        loadpaymentstatus();




        // Filters the rows as the user types; only afterTextChanged does any work.
        tv_subsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // adapter is null until the first list reply arrives, so text typed earlier is
                // ignored and is not applied when the adapter appears.
                if (adapter != null && editable != null) {
                    adapter.filter((editable.toString().trim()));
                }
            }
        });



        return roottview;
    }

    /**
     * One tournament row: every field is the string read from the server JSON, plus the
     * fragment-wide paymentstatus stamped at the time the list was loaded.
     */
    class ProductGetter {
        String paymentstatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTournamentTitle() {
            return tournamentTitle;
        }

        public void setTournamentTitle(String tournamentTitle) {
            this.tournamentTitle = tournamentTitle;
        }

        public String getExamcategory() {
            return examcategory;
        }

        public void setExamcategory(String examcategory) {
            this.examcategory = examcategory;
        }

        public String getCourse() {
            return course;
        }

        public void setCourse(String course) {
            this.course = course;
        }

        public String getChapter() {
            return chapter;
        }

        public void setChapter(String chapter) {
            this.chapter = chapter;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public String getPublished() {
            return published;
        }

        public void setPublished(String published) {
            this.published = published;
        }

        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public String getTournamentPIN() {
            return tournamentPIN;
        }

        public void setTournamentPIN(String tournamentPIN) {
            this.tournamentPIN = tournamentPIN;
        }

        public String getMusicFile() {
            return musicFile;
        }

        public void setMusicFile(String musicFile) {
            this.musicFile = musicFile;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public String getModifiedBy() {
            return modifiedBy;
        }

        public void setModifiedBy(String modifiedBy) {
            this.modifiedBy = modifiedBy;
        }

        public String getModifiedDate() {
            return modifiedDate;
        }

        public void setModifiedDate(String modifiedDate) {
            this.modifiedDate = modifiedDate;
        }

        /**
         * Plain string fields read through the getters above; none is validated, so a field can
         * hold whatever text the server sent, including "null".
         */
        String id, tournamentTitle, examcategory, course, chapter, description, coverImage, published, preview, tournamentPIN, musicFile, createdBy, createdDate, modifiedBy, modifiedDate;

        public String getPaymentstatus() {
            return paymentstatus;
        }

        public void setPaymentstatus(String paymentstatus) {
            this.paymentstatus = paymentstatus;
        }

        /**
         * All sixteen parameters are Strings passed by position, so the call in loadquizlist must
         * keep this exact order; swapping two would compile and silently mislabel the data.
         */
        public ProductGetter(String id, String tournamentTitle, String examcategory, String course, String chapter, String description, String coverImage, String published, String preview, String tournamentPIN, String musicFile, String createdBy, String createdDate, String modifiedBy, String modifiedDate, String paymentstatus) {
            this.paymentstatus = paymentstatus;
            this.id = id;
            this.tournamentTitle = tournamentTitle;
            this.examcategory = examcategory;
            this.course = course;
            this.chapter = chapter;
            this.description = description;
            this.coverImage = coverImage;
            this.published = published;
            this.preview = preview;
            this.tournamentPIN = tournamentPIN;
            this.musicFile = musicFile;
            this.createdBy = createdBy;
            this.createdDate = createdDate;
            this.modifiedBy = modifiedBy;
            this.modifiedDate = modifiedDate;
        }
    }
    // Marks the category as paid if the user is subscribed to it, then loads the tournaments
    private void loadpaymentstatus() {
        // Builds the user lookup request; the server's answer decides whether this category counts
        // as paid for every row loaded afterwards.
        JSONObject jsonBody = null;
        try {
            // The email comes from the "Login" preferences and is "" when none was saved.
            String Emailid1 = getContext().getSharedPreferences("Login", 0).getString("Emailid", "");
            jsonBody = new JSONObject();
            jsonBody.put("emailId", Emailid1);
            // The remaining user fields are sent as empty strings; only the email identifies the
            // user in this lookup.
            jsonBody.put("password", "");
            jsonBody.put("phoneNo", "");
            jsonBody.put("userName", "");
            // The dialog cannot be cancelled, so it must be dismissed on every outcome: the
            // success callback, the error callback and the finished listener below all do so.
            final ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            JsonObjectRequest jsObjRequest = new JsonObjectRequest("https://api.example/user/VerifyUser", jsonBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    try {

                        // Only the first user in userList is examined. An empty array throws
                        // JSONException, which is caught below, and then loadquizlist never runs.
                        JSONArray jsonArray = response.getJSONArray("userList");
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        // A JSON null value prints as "null", so this string comparison tells an
                        // absent subscription list apart from a real object holding the nested
                        // array of the same name.
                        if (!jsonObject.get("subscribedCoursesList").toString().equalsIgnoreCase("null")) {
                            boolean found = false;
                            JSONObject jsonObject1 = jsonObject.getJSONObject("subscribedCoursesList");
                            JSONArray jsonMainNode = jsonObject1.getJSONArray("subscribedCoursesList");
                            // Stops at the first subscribed course in this category. Example: if
                            // examcategoryid is "7" and the entries carry examCategory "3" then
                            // "7", found becomes true on the second pass and the loop breaks.
                            for (int i = 0; i < jsonMainNode.length(); i++) {
                                JSONObject jsonObject2 = jsonMainNode.getJSONObject(i);
                                JSONObject jsonObject3 = jsonObject2.getJSONObject("subscribedCourse");
                                String categoryId = jsonObject3.getString("examCategory");
                                // The ids are compared ignoring case, so "AB" and "ab" count as
                                // the same category.
                                if (examcategoryid.equalsIgnoreCase(categoryId)) {
                                    found = true;
                                    break;
                                }
                            }

                            if (found) {
                                paymentstatus = "paid";
                            } else {
                                paymentstatus = "free";
                            }
                        } else {
                            // With no subscription list at all, the user is treated as not
                            // subscribed.
                            System.out.println("No");
                            paymentstatus = "free";
                        }
                        // Called only after paymentstatus has been set, because loadquizlist
                        // copies that value into every row it builds.
                        loadquizlist();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the dialog is closed but no list request is made, so the screen
                    // stays empty until a refresh.
                    error.printStackTrace();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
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

            // Each attempt may wait up to 100000 ms before timing out; the retry count and backoff
            // are Volley's defaults.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The queue is shared through VolleySingleton, so the listener added below is notified
            // for any request on it, not only this one.
            RequestQueue queue = VolleySingleton.getInstance().getRequestQueue();
            queue.add(jsObjRequest);
            // Acts as a fallback that closes the dialog when a request on the queue finishes; the
            // listener removes itself after the first notification.
            queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                @Override
                public void onRequestFinished(Request<String> request) {
                    // The removal is posted to the main thread instead of done inline, so the
                    // queue's list of listeners is not changed while the queue is still going
                    // through it.
                    new Handler(Looper.getMainLooper()).post(() -> queue.removeRequestFinishedListener(this));
                    // isShowing guards against dismissing a second time when the success or error
                    // callback already closed the dialog.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } catch (JSONException e) {
            // Any failure while building or queuing the request is only printed; no list load
            // follows.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the chapter, course, category and the saved phone number, then rebuilds examlist, the
     * count label and the adapter from the reply. The refresh spinner stays visible until a reply
     * or an error arrives.
     */
    public void loadquizlist() {
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("chapter", chapterid);
            jsonBody.put("course", quizcourseid);
            jsonBody.put("examCategory", examcategoryid);
            // The phone number comes from the same "Login" preferences and is "" when none was
            // saved.
            String Phonenumber1 = getContext().getSharedPreferences("Login", 0).getString("Phonenumber", "");
            jsonBody.put("userPhoneNumber", Phonenumber1);


            // Turns the spinner on for calls that do not come from a pull; both callbacks turn it
            // off again.
            swipeContainer.setRefreshing(true);
            JsonObjectRequest jsObjRequest = new JsonObjectRequest("https://api.example/tournament/getTournamentByUserCategory", jsonBody, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    swipeContainer.setRefreshing(false);
                    try {
                        // toString(4) pretty-prints with four-space indents; it can itself throw
                        // JSONException, which the outer catch handles.
                        VolleyLog.v("Response:%n %s", response.toString(4));
                        VolleyLog.v("Response:%n %s", response.toString(4));
                        Log.d("Response", response.toString(4));
                        if (response != null) {
                            if (response == null) return;

                            try {
                                // A JSON null list leaves the current rows and count label
                                // unchanged. A missing key throws, and the catch below ends the
                                // handling.
                                if (!response.get("tournamentList").toString().equalsIgnoreCase("null")) {

                                    if (response == null) return;
                                    JSONArray jsonArray = response.getJSONArray("tournamentList");
                                    // Cleared only once a list is known to be present, so a
                                    // refresh replaces the old rows instead of appending
                                    // duplicates.
                                    examlist.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        // getString throws if any key is missing. That aborts the
                                        // whole loop: rows already added stay in examlist, but no
                                        // new adapter is installed and the count is not updated.
                                        String id = jsonObject.getString("id");
                                        String tournamentTitle = jsonObject.getString("tournamentTitle");
                                        String examcategory = jsonObject.getString("examCategory");
                                        String course = jsonObject.getString("course");
                                        String chapter = jsonObject.getString("chapter");
                                        String description = jsonObject.getString("description");
                                        String coverImage = jsonObject.getString("coverImage");
                                        String published = jsonObject.getString("published");
                                        String preview = jsonObject.getString("preview");
                                        String tournamentPIN = jsonObject.getString("tournamentPIN");
                                        String musicFile = jsonObject.getString("musicFile");
                                        String createdBy = jsonObject.getString("createdBy");
                                        String createdDate = jsonObject.getString("createdDate");
                                        String modifiedBy = jsonObject.getString("modifiedBy");
                                        String modifiedDate = jsonObject.getString("modifiedDate");
                                        String tournmentType = jsonObject.getString("tournmentType");

                                        // Only published tournaments of type "1" are listed
                                        if (published.equalsIgnoreCase("true") && tournmentType.equalsIgnoreCase("1")) {

                                            // Every row gets the same paymentstatus, the value set
                                            // by loadpaymentstatus (or the argument value if that
                                            // check never succeeded).
                                            ProductGetter getterandsetter = new ProductGetter(id, tournamentTitle, examcategory, course, chapter, description, coverImage,
                                                    published, preview, tournamentPIN, musicFile, createdBy, createdDate, modifiedBy, modifiedDate, paymentstatus);
                                            examlist.add(getterandsetter);
                                        }
                                    }
                                    // Counts only the rows kept by the filter above. Example: 5
                                    // tournaments returned, 3 of them published with type "1",
                                    // shows "3 Tournaments".
                                    int length = examlist.size();
                                    tv_games_size.setText(String.valueOf(length)+" Tournaments");
                                    // A new adapter is built on each reply. It takes a snapshot of
                                    // examlist for searching, and any text already in the search
                                    // box is not re-applied.
                                    adapter = new ProductAdapter(getContext(), examlist);
                                    adapter.notifyDataSetChanged();
                                    rv_exams_list.setAdapter(adapter);
                                } else {
                                    System.out.println("No");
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
                    // On failure only the spinner stops; the rows already shown are kept.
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
            //Adding request to the queue
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(jsObjRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Records that the user played the tournament in records and, once the server answers, opens
     * StartTournamentActivity. paidorFree is sent to the server only; the next screen receives the
     * fragment's own paymentstatus.
     */
    public void loadgameregister(String paidorFree,String tournamentId,String createdBy,String modifiedBy,ProductGetter records) {
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("categoryId", examcategoryid);
            jsonBody.put("createdBy", createdBy);
            // createdDate and id are sent as empty strings; the body otherwise carries the
            // category, the row's creator fields, the phone number and the play status.
            jsonBody.put("createdDate", "");
            // The status sent is always "played", whether or not the tournament is later finished.
            jsonBody.put("gamePlayedStatus", "played");
            jsonBody.put("id", "");
            String Phonenumber1 = getContext().getSharedPreferences("Login", 0).getString("Phonenumber", "");
            jsonBody.put("mobileNumber", Phonenumber1);
            jsonBody.put("modifiedBy", modifiedBy);
            jsonBody.put("modifiedDate", "");
            jsonBody.put("paidOrFree", paidorFree);
            jsonBody.put("tournamentId", tournamentId);



            // The refresh spinner doubles as the busy indicator while the registration is in
            // flight.
            swipeContainer.setRefreshing(true);
            JsonObjectRequest jsObjRequest = new JsonObjectRequest("https://api.example/gameRegister/register", jsonBody, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    swipeContainer.setRefreshing(false);
                    // The reply can arrive after the fragment has been detached; getContext() is
                    // then null, and returning avoids building an Intent with no context.
                    if (getContext() == null) {
                        return;
                    }
                    // Passes the tapped tournament's title and id plus the whole selection the
                    // fragment received, so the next screen has the same context.
                    Intent intent = new Intent(getContext(), StartTournamentActivity.class);
                    intent.putExtra("tournamentName",records.getTournamentTitle());
                    intent.putExtra("tournamentid",records.getId());
                    intent.putExtra("examCategory", examCategory);
                    intent.putExtra("coursename", coursename);
                    intent.putExtra("chaptername", chaptername);
                    intent.putExtra("quizcourseid", quizcourseid);
                    intent.putExtra("examcategoryid", examcategoryid);
                    intent.putExtra("chapterid", chapterid);
                    intent.putExtra("CoursePrice", CoursePrice);
                    intent.putExtra("paymentstatus", paymentstatus);
                    intent.putExtra("jsonobj", jsonobj);
                    // type is always sent as "Quiz", whatever value arrived in the arguments.
                    intent.putExtra("type", "Quiz");
                    intent.putExtra("categoryname", categoryname);
                    intent.putExtra("Image", Image);
                    intent.putExtra("quizcourseid", quizcourseid);
                    intent.putExtra("CourseQuizMockType", CourseQuizMockType);
                    startActivity(intent);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the spinner stops and the user stays on the list; nothing is
                    // retried.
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
            //Adding request to the queue
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(jsObjRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps two lists: categorylist, the rows on screen (the same object as the fragment's
     * examlist), and arraylist, a copy made at construction that filter() searches so that
     * narrowing can be undone.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
        private static final String TAG = "RecyclerViewAdapter";
        /**
         * The empty initial list is always replaced by the constructor argument.
         */
        private List<ProductGetter> categorylist = new ArrayList<>();
        private Context mContext;
        List<ProductGetter> arraylist;

        public ProductAdapter(Context context, List<ProductGetter> categorylist) {
            this.categorylist = categorylist;
            mContext = context;
            arraylist = new ArrayList<>();
            arraylist.addAll(categorylist);
            // Stable ids are switched on, with getItemId returning the position, so an item's id
            // is its current place in the list.
            setHasStableIds(true);
        }


        // Keeps only the tournaments whose title starts with the given text
        public void filter(String charText) {
            // Both the query and each title are lowercased with the default locale, making the
            // match case-insensitive. Example: "mat" keeps "Maths Cup" but drops "Fun Maths".
            charText = charText.toLowerCase(Locale.getDefault());
            categorylist.clear();
            // An empty query, which includes a box holding only spaces since the watcher trims,
            // restores every row from the snapshot.
            if (charText.length() == 0) {
                categorylist.addAll(arraylist);
            } else {
                for (ProductGetter wp : arraylist) {
                    if (wp.getTournamentTitle().toLowerCase(Locale.getDefault()).startsWith(charText)) {
                        categorylist.add(wp);
                    }
                }
            }
            // A full refresh, since any number of rows may have come or gone.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ProductAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows use the same layout as the chapter list; the ViewHolder ids below must exist in
            // it.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.display_chapter_list_adapter, parent, false);
            return new ProductAdapter.ViewHolder(view);
        }

        /**
         * Empties only the shown rows (and so examlist); the snapshot in arraylist is kept, though
         * loadquizlist replaces the whole adapter on its next reply.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull ProductAdapter.ViewHolder holder, int position) {
            ProductGetter records = categorylist.get(position);
            holder.tv_chapter_name.setText(records.getTournamentTitle());
            holder.tv_chapter_description.setText(records.getDescription());
            // Three cases decide the lock icon: a preview tournament is unlocked, otherwise a
            // "paid" status is unlocked, and anything else shows the locked preview icon. The
            // click listener below follows the same order.
            if (records.getPreview().equalsIgnoreCase("true")) {
                holder.iv_video_play.setVisibility(View.VISIBLE);
                holder.iv_lock_status.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_unlock));
            } else {
                if (records.getPaymentstatus().equalsIgnoreCase("paid")) {
                    holder.iv_video_play.setVisibility(View.VISIBLE);
                    holder.iv_lock_status.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_unlock));
                } else {
                    holder.iv_lock_status.setVisibility(View.VISIBLE);
                    holder.iv_lock_status.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_lock_preview));
                }

            }


            // The sign bit is cleared so the remainder is never negative. Example with 25 entries:
            // id "a" has hashCode 97, and 97 % 25 = 22; a hashCode of -5 becomes 2147483643,
            // giving index 18.
            int index = (records.getId().hashCode() & Integer.MAX_VALUE) % iconsurls.size();
            //get the item the tournament id picks
            String iconurl = iconsurls.get(index);




            // The local drawable is used only when the chosen entry is an empty string.
            if (iconurl.length() != 0) {
                Glide.with(mContext)
                        .load(iconurl)
                        .into(holder.tv_title_category);

            } else {
                Glide.with(mContext)
                        .load(R.drawable.dash_profile)
                        .into(holder.tv_title_category);
            }
            // The tap repeats the lock decision from binding. Unlocked rows register the play;
            // locked rows open the purchase screen.
            holder.ll_course_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (records.getPreview().equalsIgnoreCase("true")) {
                        // Inside this branch preview is "true", so the status sent is always
                        // "free".
                        String paymentstatus = (records.getPreview().equalsIgnoreCase("true")) ? "free" : "paid";
                        loadgameregister(paymentstatus,records.getId(),records.getCreatedBy(),records.getModifiedBy(),records);
                    } else {
                        if (records.getPaymentstatus().equalsIgnoreCase("paid")) {
                            // Here preview is not "true", so the expression always yields "paid".
                            String paymentstatus = (records.getPreview().equalsIgnoreCase("true")) ? "free" : "paid";
                            loadgameregister(paymentstatus,records.getId(),records.getCreatedBy(),records.getModifiedBy(),records);
                        } else {
                            // Locked rows go to the purchase screen with a fixed price of "999",
                            // an empty course id and the current category.
                            Intent intent = new Intent(getContext(), BuyDetailsScreen.class);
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
            // Counts the shown, possibly filtered, rows rather than the full snapshot.
            return categorylist.size();
        }

        @Override
        public long getItemId(int position) {
            // Because the id is the position, the same tournament gets a different id after
            // filtering moves it.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so RecyclerView only reuses a row view for the
            // same position.
            return position;
        }

        /**
         * Caches the row's views once per inflated row so binding does not search the view tree
         * again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            CardView iv_video_play;
            TextView tv_chapter_name, tv_chapter_description;
            ImageView iv_lock_status, tv_title_category;
            LinearLayout ll_course_details;

            public ViewHolder(View itemView) {
                super(itemView);
                iv_video_play = itemView.findViewById(R.id.iv_video_play);
                iv_lock_status = itemView.findViewById(R.id.iv_lock_status);
                tv_title_category = itemView.findViewById(R.id.tv_title_category);
                tv_chapter_name = itemView.findViewById(R.id.tv_chapter_name);
                tv_chapter_description = itemView.findViewById(R.id.tv_chapter_description);
                ll_course_details = itemView.findViewById(R.id.ll_course_details);

            }
        }
    }

}
