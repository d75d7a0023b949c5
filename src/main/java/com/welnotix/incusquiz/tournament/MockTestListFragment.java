/*
 * Shows a searchable list of mock-test tournaments for one exam category, course and chapter, and
 * opens either a test or a purchase screen when a row is tapped. On view creation the fragment
 * reads its navigation arguments, then asks the backend whether the logged-in user is subscribed
 * to the exam category. Only after that answer sets paymentstatus does it request the tournament
 * list, so every row is built with the current payment state. The examlist field is shared with
 * the adapter, so the adapter's clear and filter change the fragment's list directly. A row's lock
 * icon and tap target depend on its preview flag and payment status, and a Room lookup decides
 * whether the row's button reads "Resume".
 */
package com.welnotix.incusquiz.tournament;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Handler;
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
import com.welnotix.incusquiz.roomdatabase.AppDatabase;
import com.welnotix.incusquiz.roomdatabase.AppExecutors;
import com.welnotix.incusquiz.roomdatabase.MockTestPlayedStatus;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MockTestListFragment extends Fragment {
    /**
     * Root view inflated in onCreateView; the other view fields are looked up from it.
     */
    View roottview;
    RecyclerView rv_exams_list;
    /**
     * The same list object is handed to each new ProductAdapter as its live categorylist, so
     * changes made by the adapter also show up here.
     */
    ArrayList<ProductGetter> examlist;
    /**
     * Stays null until the first successful loadquizlist, so the refresh and search listeners
     * check it before using it.
     */
    ProductAdapter adapter;
    SwipeRefreshLayout swipeContainer;
    TextView tv_games_size;
    /**
     * Icon URLs for the rows, indexed by a hash of each tournament id in onBindViewHolder.
     */
    ArrayList<String> iconsurls = new ArrayList<>();
    /**
     * Filled from the fragment arguments and mostly forwarded unchanged to the next screen;
     * paymentstatus is overwritten by loadpaymentstatus before the list is built.
     */
    String examCategory,coursename, chaptername, chapterid = "", quizcourseid = "", examcategoryid = "", CoursePrice, paymentstatus,CourseQuizMockType = "";
    /**
     * Read from the arguments only to be passed on in loadgameregister.
     */
    private String jsonobj,type,categoryname,Image;
    EditText tv_subsearch;
    /**
     * Room database handle that onBindViewHolder uses to look up a saved mock-test state for each
     * tournament.
     */
    AppDatabase mDb;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        roottview = inflater.inflate(R.layout.tournament_fragment_list, container, false);
        rv_exams_list =  roottview.findViewById(R.id.rv_exams_list);
        swipeContainer =  roottview.findViewById(R.id.swipeContainer);
        tv_games_size = roottview.findViewById(R.id.tv_games_size);
        tv_subsearch = roottview.findViewById(R.id.tv_subsearch);
        // The HTML small tag renders the hint in a smaller size than the typed text.
        tv_subsearch.setHint(Html.fromHtml("<small>Search Quiz Courses</small>"));
        // Runs before the TextWatcher is attached, so clearing the field starts no filter.
        tv_subsearch.setText("");
        mDb = AppDatabase.getInstance(getContext());

        // getArguments() must be non-null here; a fragment created without a Bundle fails at this
        // line.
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

            // A new empty list each time the view is created; the network response fills it later.
            examlist = new ArrayList<>();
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

            // Vertical, non-reversed list.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rv_exams_list.setLayoutManager(linearLayoutManager);
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Clearing the adapter also empties examlist, because the adapter holds that
                    // same list, so the list stays blank until the reload refills it.
                    if (adapter != null) {
                        adapter.clear();
                    }
                    loadquizlist();
                }
            });
            swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // Starts the chain: the subscription check runs first and calls loadquizlist from its
            // success path, so paymentstatus is known before any ProductGetter copies it.
            loadpaymentstatus();
            tv_subsearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    if (adapter != null) {
                        if (s != null) {
                            String text = s.toString().trim();
                            adapter.filter(text);
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });


        return roottview;
    }

    // Sets paymentstatus to "paid" when the user is subscribed to this exam category, then loads the list.
    private void loadpaymentstatus() {
        try {
            // The email saved under "Login" at sign-in identifies the user; the other fields go
            // out as empty strings.
            String Emailid = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Emailid", "");
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("emailId",Emailid);
            jsonBody.put("password","");
            jsonBody.put("phoneNo","");
            jsonBody.put("userName","");

            // The dialog cannot be cancelled, so the user waits until the request finishes or the
            // finished-listener below closes it.
            final ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            String REQUEST_URL = "https://quizbackend.example/user/VerifyUser";
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, REQUEST_URL, jsonBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    try {
                        // Only the first user in userList is examined.
                        JSONArray userList = response.getJSONArray("userList");
                        JSONObject jsonObject = userList.getJSONObject(0);
                        // org.json returns JSONObject.NULL for a JSON null, and its toString() is
                        // "null", so this check separates a missing subscription list from a real
                        // object.
                        if (!jsonObject.get("subscribedCoursesList").toString().equalsIgnoreCase("null")) {
                            JSONObject subscribedCoursesList = jsonObject.getJSONObject("subscribedCoursesList");
                            JSONArray subscribedcoursearray = subscribedCoursesList.getJSONArray("subscribedCoursesList");
                            boolean status = false;
                            // Stops at the first subscribed course whose examCategory equals this
                            // fragment's examcategoryid, ignoring case. For example, with
                            // subscribed ids "a1" and "B2" and examcategoryid "b2", the second
                            // entry matches and paymentstatus becomes "paid". With no match, or an
                            // empty array, it becomes "free".
                            for (int j = 0; j < subscribedcoursearray.length(); j++) {
                                JSONObject subscribedcourse1 = subscribedcoursearray.getJSONObject(j);
                                String examCategoryId = subscribedcourse1.getJSONObject("subscribedCourse").getString("examCategory");
                                if (examcategoryid.equalsIgnoreCase(examCategoryId)) {
                                    status = true;
                                    break;
                                } else {
                                    status = false;
                                }
                            }
                            if (status) {
                                paymentstatus = "paid";
                            } else {
                                paymentstatus = "free";
                            }
                        } else {
                            System.out.println("No");
                            paymentstatus = "free";
                        }

                        // Reached only when parsing succeeds, so every list load from this path
                        // sees the paymentstatus just set.
                        loadquizlist();
                        } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e) {
                    // On a network error the dialog is closed, but no list load follows.
                    e.printStackTrace();
                    if (progressDialog != null){
                        progressDialog.dismiss();
                    }
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap headers = new HashMap();
                    headers.put("Content-Type","application/json");
                    headers.put("Accept","application/json");
                    return headers;
                }
            };
            // The first attempt may wait up to 100000 ms before Volley retries, using the
            // library's default retry count and backoff.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            requestQueue.add(jsonObjectRequest);
            // This listener sits on the shared queue, so it fires for the first request that
            // finishes there, not only this one, and then removes itself. isShowing() skips a
            // dialog that is already closed.
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                @Override
                public void onRequestFinished(Request<String> request) {
                    // Removal is posted to the main looper, so the listener is taken off the queue
                    // only after this callback has returned.
                    new Handler(Looper.getMainLooper()).post(() -> requestQueue.removeRequestFinishedListener(this));
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts the chapter, course and category ids with the stored phone number, then refills
     * examlist with the matching tournaments.
     */
    public void loadquizlist() {
        // Any exception while building or queueing the request is caught and printed, and the
        // refresh spinner may stay on if setRefreshing(true) already ran.
        try{
            JSONObject jsonBody = new JSONObject();
            // Filters the tournament query by the chapter, course and category ids taken from the
            // arguments; the phone number saved under "Login" identifies the user.
            jsonBody.put("chapter", chapterid);
            jsonBody.put("course", quizcourseid);
            jsonBody.put("examCategory", examcategoryid);
            String phonenumber = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Phonenumber", "");
            jsonBody.put("userPhoneNumber",phonenumber);

            // Turned off in both the success and error callbacks.
            swipeContainer.setRefreshing(true);
            String REQUEST_URL = "https://quizbackend.example/tournament/getTournamentByUserCategory";
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, REQUEST_URL, jsonBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    swipeContainer.setRefreshing(false);
                    try {
                        // response.toString(4) pretty-prints with four-space indentation; it can
                        // throw JSONException, which the outer catch handles.
                        VolleyLog.v("Response:%n %s", response.toString(4));
                        VolleyLog.v("Response:%n %s", response.toString(4));
                        Log.d("Response", response.toString(4));
                        try {
                            if (response != null) {
                                if (response != null) {
                                    // A JSON null tournamentList returns early. examlist, the
                                    // adapter and the count text stay as they were, so after a
                                    // swipe refresh that already cleared the list, the screen
                                    // stays empty.
                                    if (response.get("tournamentList").toString().equalsIgnoreCase("null")) {
                                        System.out.println("No");
                                        return;
                                    }
                                    if (response != null) {
                                        JSONArray jsonArray = response.getJSONArray("tournamentList");
                                        // Cleared before refilling, so a reload replaces the rows
                                        // instead of appending to them.
                                        examlist.clear();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject c = jsonArray.getJSONObject(i);

                                            // getString throws if a key is missing, which aborts
                                            // the whole loop and leaves the list partly filled
                                            // without a new adapter.
                                            String id = c.getString("id");
                                            String gameName = c.getString("tournamentTitle");
                                            String examCategory = c.getString("examCategory");
                                            String course = c.getString("course");
                                            String chapter = c.getString("chapter");
                                            String description = c.getString("description");
                                            String coverImage = c.getString("coverImage");
                                            String published = c.getString("published");
                                            String preview = c.getString("preview");
                                            String tournamentPIN = c.getString("tournamentPIN");
                                            String musicFile = c.getString("musicFile");
                                            String createdBy = c.getString("createdBy");
                                            String createdDate = c.getString("createdDate");
                                            String modifiedBy = c.getString("modifiedBy");
                                            String modifiedDate = c.getString("modifiedDate");
                                            String tournmentType = c.getString("tournmentType");
                                            String marksPerRightAnswer = c.getString("marksPerRightAnswer");
                                            // getString turns a JSON null into the text "null", so
                                            // each missing mark value is stored as "0" for the
                                            // next screen to use.
                                            if (marksPerRightAnswer.equalsIgnoreCase("null")) {
                                                marksPerRightAnswer = "0";
                                            }
                                            String marksPerWrongAnswer = c.getString("marksPerWrongAnswer");
                                            if (marksPerWrongAnswer.equalsIgnoreCase("null")) {
                                                marksPerWrongAnswer = "0";
                                            }
                                            String marksPerUnAnswered = c.getString("marksPerUnAnswered");
                                            if (marksPerUnAnswered.equalsIgnoreCase("null")) {
                                                marksPerUnAnswered = "0";
                                            }


                                            // Keeps only tournaments whose published flag is
                                            // "true" and whose tournmentType is "0", both compared
                                            // ignoring case; other entries are parsed and then
                                            // dropped.
                                            if (published.equalsIgnoreCase("true")) {
                                                if (tournmentType.equalsIgnoreCase("0")) {
                                                    // Each row copies the fragment's paymentstatus as it
                                                    // is at this moment; later changes to the field do
                                                    // not reach rows that already exist.
                                                    ProductGetter flowersGetter = new ProductGetter(id, gameName, examCategory, course, chapter, description, coverImage, published, preview, tournamentPIN, musicFile, createdBy, createdDate, modifiedBy, modifiedDate, paymentstatus, marksPerRightAnswer, marksPerWrongAnswer, marksPerUnAnswered);
                                                    examlist.add(flowersGetter);
                                                }

                                            }

                                        }
                                        int examlistsize = examlist.size();
                                        // Shows the number of rows kept after filtering, for
                                        // example "3 MockTests".
                                        tv_games_size.setText(String.valueOf(examlistsize) + " MockTests");
                                        // A new adapter is built on each load, and its constructor
                                        // snapshots examlist as the unfiltered source for search.
                                        // Text already in the search box is not applied to the new
                                        // rows until it changes.
                                        adapter = new ProductAdapter(getContext(), examlist);
                                        adapter.notifyDataSetChanged();
                                        rv_exams_list.setAdapter(adapter);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e) {
                    e.printStackTrace();
                    swipeContainer.setRefreshing(false);
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap headers = new HashMap();
                    headers.put("Content-Type","application/json");
                    headers.put("Accept","application/json");
                    return headers;
                }
            };
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            requestQueue.add(jsonObjectRequest);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Holds one tournament row. Every value is kept as a String exactly as parsed, including flags
     * such as published and preview, which callers compare with equalsIgnoreCase.
     */
    class ProductGetter {
        String id,paymentstatus,tournamentTitle,examcategory,course,chapter,description,coverImage,published,preview,tournamentPIN,musicFile,createdBy,createdDate,modifiedBy,modifiedDate,marksPerRightAnswer,marksPerWrongAnswer,marksPerUnAnswered;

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

        public String getPaymentstatus() {
            return paymentstatus;
        }

        public void setPaymentstatus(String paymentstatus) {
            this.paymentstatus = paymentstatus;
        }

        public String getMarksPerRightAnswer() {
            return marksPerRightAnswer;
        }

        public void setMarksPerRightAnswer(String marksPerRightAnswer) {
            this.marksPerRightAnswer = marksPerRightAnswer;
        }

        public String getMarksPerWrongAnswer() {
            return marksPerWrongAnswer;
        }

        public void setMarksPerWrongAnswer(String marksPerWrongAnswer) {
            this.marksPerWrongAnswer = marksPerWrongAnswer;
        }

        public String getMarksPerUnAnswered() {
            return marksPerUnAnswered;
        }

        public void setMarksPerUnAnswered(String marksPerUnAnswered) {
            this.marksPerUnAnswered = marksPerUnAnswered;
        }

        /**
         * The argument order differs from the field declaration order. paymentstatus is the 16th
         * argument and the three mark values come last, matching the call in loadquizlist.
         */
        public ProductGetter(String id, String tournamentTitle, String examcategory, String course, String chapter, String description, String coverImage, String published, String preview, String tournamentPIN, String musicFile, String createdBy, String createdDate, String modifiedBy, String modifiedDate, String paymentstatus,String marksPerRightAnswer,String marksPerWrongAnswer,String marksPerUnAnswered) {
            this.paymentstatus=paymentstatus;
            this.id=id;
            this.tournamentTitle=tournamentTitle;
            this.examcategory=examcategory;
            this.course=course;
            this.chapter=chapter;
            this.description=description;
            this.coverImage=coverImage;
            this.published=published;
            this.preview=preview;
            this.tournamentPIN=tournamentPIN;
            this.musicFile=musicFile;
            this.createdBy=createdBy;
            this.createdDate=createdDate;
            this.modifiedBy=modifiedBy;
            this.modifiedDate=modifiedDate;
            this.marksPerRightAnswer=marksPerRightAnswer;
            this.marksPerWrongAnswer=marksPerWrongAnswer;
            this.marksPerUnAnswered=marksPerUnAnswered;

        }
    }

    /**
     * Binds ProductGetter rows. It keeps two lists: the live, filterable list shared with the
     * fragment, and a private copy used to restore or re-filter it.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        private static final String TAG = "RecyclerViewAdapter";

        //vars
        private List<ProductGetter> categorylist = new ArrayList<>();

        /**
         * Snapshot of the rows at construction time. filter reads from it, so clearing the shared
         * list does not lose the source rows.
         */
        List<ProductGetter> arraylist;
        private Context mContext;

        public ProductAdapter(Context context, List<ProductGetter> categorycardgetters) {
            categorylist = categorycardgetters;
            mContext = context;
            arraylist = new ArrayList<ProductGetter>();
            arraylist.addAll(categorycardgetters);
            // Stable ids come from getItemId, which returns the position, so an id names a slot in
            // the list rather than a tournament.
            setHasStableIds(true);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The ViewGroup's context inflates the row, and the view type argument is not used.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.display_chapter_list_adapter, viewGroup, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }
        /**
         * Matches the start of the title after both sides are lowercased with the default locale.
         * For example, "ph" keeps "Physics Mock 1" but not "Mock Physics". Empty text restores
         * every row from the snapshot.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            // Clearing the shared list also empties the fragment's examlist before the matches are
            // added back.
            categorylist.clear();
            if (charText.length() == 0) {
                categorylist.addAll(arraylist);
            } else {
                for (ProductGetter searchcardGetter : arraylist) {
                    if (searchcardGetter.getTournamentTitle().toLowerCase(Locale.getDefault()).startsWith(charText)) {
                        categorylist.add(searchcardGetter);
                    }
                }
            }
            notifyDataSetChanged();
        }
        /**
         * Empties only the live list; the snapshot in arraylist stays, so a later filter call
         * could bring the rows back.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final ProductGetter records = categorylist.get(position);
            holder.tv_chapter_name.setText(records.getTournamentTitle());
            holder.tv_chapter_description.setText((records.getDescription()));
            // A preview row is shown unlocked whatever the payment state. Otherwise the row is
            // unlocked only when its copied paymentstatus is "paid", and every other case shows
            // the lock icon.
            if (records.getPreview().equalsIgnoreCase("true")) {
                holder.iv_video_play.setVisibility(View.VISIBLE);
                holder.iv_lock_status.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_unlock));
            }else if (records.getPaymentstatus().equalsIgnoreCase("paid")) {
                holder.iv_video_play.setVisibility(View.VISIBLE);
                holder.iv_lock_status.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_unlock));
            }else{
                holder.iv_lock_status.setVisibility(View.VISIBLE);
                holder.iv_lock_status.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_lock_preview));
            }
            // The icon is chosen from the tournament id, so a row keeps the same icon each time
            // it is rebound.
            String iconurl = iconsurls.get((records.getId().hashCode() & Integer.MAX_VALUE) % iconsurls.size());
            // An empty URL falls back to a bundled drawable.
            if (iconurl.length() != 0) {
                Glide
                        .with(mContext)
                        .load(iconurl)
                        .into(holder.tv_title_category);

            } else {
                Glide
                        .with(mContext)
                        .load(R.drawable.dash_profile)
                        .into(holder.tv_title_category);

            }
            // The background task checks only that the fragment is still attached to an activity
            // and returns early if it is not. The lookup and the text change then run on the UI
            // thread.
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Resets the button to the text the layout first had, so a rebound row
                            // does not keep an earlier "Resume".
                            holder.tv_play.setText(holder.playText);
                            // A stored state shows "Resume" only when it belongs to the logged-in
                            // user, found by comparing its user id with the "UserID" saved under
                            // "Login", ignoring case.
                            MockTestPlayedStatus loadMockStatusTournamentID = mDb.tournamentDao().loadMockStatusTournamentID(records.getId());
                            if (loadMockStatusTournamentID != null) {
                                String user_id = loadMockStatusTournamentID.getUser_id();
                                String userid = activity.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("UserID", "");
                                if (userid.equalsIgnoreCase(user_id)) {
                                    holder.tv_play.setText("Resume");
                                }
                            }

                        }
                    });
                }
            });
            holder.ll_course_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Preview rows open the test as "free". In the paid branch, preview is not
                    // "true", so its inner check always passes "paid". Locked rows go to the
                    // purchase screen instead.
                    if (records.getPreview().equalsIgnoreCase("true")) {
                        String paymentstatus;
                        if (records.getPreview().equalsIgnoreCase("true")){
                            paymentstatus = "free";
                        }else{
                            paymentstatus = "paid";
                        }
                        loadgameregister(paymentstatus,records.getId(),records.getCreatedBy(),records.getModifiedBy(),records);
                    }else if (records.getPaymentstatus().equalsIgnoreCase("paid")) {
                        String paymentstatus;
                        if (records.getPreview().equalsIgnoreCase("true")){
                            paymentstatus = "free";
                        }else{
                            paymentstatus = "paid";
                        }
                        loadgameregister(paymentstatus,records.getId(),records.getCreatedBy(),records.getModifiedBy(),records);
                    }else{
                        // Opens the purchase flow as a quiz-course purchase for this exam
                        // category, with a fixed price of "999" and an empty course id.
                        Intent intent = new Intent(getContext(), BuyDetailsScreen.class);
                        intent.putExtra("CoursePrice", "999");
                        intent.putExtra("quizcourseid", "");
                        intent.putExtra("typeofpayment", "QuizCourse");
                        intent.putExtra("examcategoryid", examcategoryid);
                        intent.putExtra("examcategory", examCategory);
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return categorylist.size();
        }

        /**
         * Caches the row's child views once per holder, so binding does not search the view tree
         * again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_play,tv_chapter_name,tv_chapter_description;
            CharSequence playText;
            ImageView iv_lock_status,tv_title_category;
            CardView iv_video_play;
            LinearLayout ll_course_details;
            public ViewHolder(View itemView) {
                super(itemView);
                tv_play=itemView.findViewById(R.id.tv_play);
                // Captured when the holder is created, before any binding changes the text, so it
                // keeps the layout's default label.
                playText=tv_play.getText();
                iv_video_play=itemView.findViewById(R.id.iv_video_play);
                iv_lock_status=itemView.findViewById(R.id.iv_lock_status);
                tv_title_category=itemView.findViewById(R.id.tv_title_category);
                tv_chapter_name=itemView.findViewById(R.id.tv_chapter_name);
                tv_chapter_description=itemView.findViewById(R.id.tv_chapter_description);
                ll_course_details=itemView.findViewById(R.id.ll_course_details);

            }
        }
    }
    /**
     * Starts StartMockTestActivity with the tapped tournament's title, id and mark values, the
     * fragment's own arguments, and the given payment status. createdby and modifiedby are read
     * from records, and type is always sent as "Quiz" whatever type argument the fragment
     * received.
     */
    public void loadgameregister(String paymentstatus,String gameid,String createdBy,String modifiedBy,MockTestListFragment.ProductGetter records) {
        Intent intent = new Intent(getContext(), StartMockTestActivity.class);
        intent.putExtra("tournamentName", records.getTournamentTitle());
        intent.putExtra("tournamentid", records.getId());
        intent.putExtra("examCategory", examCategory);
        intent.putExtra("coursename", coursename);
        intent.putExtra("chaptername", chaptername);
        intent.putExtra("quizcourseid", quizcourseid);
        intent.putExtra("examcategoryid", examcategoryid);
        intent.putExtra("chapterid", chapterid);
        intent.putExtra("CoursePrice", CoursePrice);
        intent.putExtra("paymentstatus", paymentstatus);
        intent.putExtra("createdby", records.getCreatedBy());
        intent.putExtra("modifiedby", records.getModifiedBy());
        intent.putExtra("jsonobj",jsonobj);
        intent.putExtra("type","Quiz");
        intent.putExtra("categoryname",categoryname);
        intent.putExtra("Image",Image);
        intent.putExtra("quizcourseid",quizcourseid);
        intent.putExtra("marksPerRightAnswer",records.getMarksPerRightAnswer());
        intent.putExtra("marksPerWrongAnswer",records.getMarksPerWrongAnswer());
        intent.putExtra("marksPerUnAnswered",records.getMarksPerUnAnswered());
        intent.putExtra("CourseQuizMockType",CourseQuizMockType);
        startActivity(intent);
    }

}
