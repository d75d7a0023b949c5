/*
 * Shows the signed-in player's past quiz entries as a searchable, pull-to-refresh list and opens
 * detail screens from each row. onCreateView wires the views and starts loadnewproductlist. That
 * method posts the phone number saved in the "Login" preferences to the history endpoint, turns
 * each returned entry whose tournamentType is not "0" into a ProductGetter, and hands the rows to
 * a ProductAdapter. The fragment and every adapter it builds share one list object, examlist, so
 * the adapter's clear and filter change the fragment's rows in place. Each row picks an icon from
 * iconsurls by tournament id, and its cards start the media list, leaderboard, answer review and
 * analysis screens with ids taken from that row.
 */
package com.welnotix.incusquiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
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
import com.welnotix.incusquiz.IosDialogPopup.iOSDialog;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialogBuilder;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialogClickListener;
import com.welnotix.incusquiz.tournament.HistoryVideoPPTList;
import com.welnotix.incusquiz.tournament.ReviewHistoryAnswers;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryQuizFragment extends Fragment {
    View roottview;
    RecyclerView rv_exams_list;
    TextView tv_games_size;
    EditText tv_subsearch;
    SwipeRefreshLayout swipeContainer;
    /**
     * Rows shown by the list. Each ProductAdapter built here receives this same object as its
     * categorylist, so adapter.clear and adapter.filter modify it directly. A null entry stands
     * for the loading row that loadnewproductlistmore appends.
     */
    ArrayList<ProductGetter> examlist;
    /**
     * Replaced by a new instance after each non-empty load. The search watcher and the refresh
     * listener read this field when they fire, so they act on whichever adapter is current at that
     * moment.
     */
    ProductAdapter adapter;
    /**
     * Set back to false on refresh and when a paged load completes; nothing in this class sets it
     * to true.
     */
    boolean isLoading = false;
    /**
     * Page index sent as pageNumber by both loaders; reset to 0 on refresh and not advanced
     * anywhere in this class.
     */
    int upcomingpagenumber = 0;
    /**
     * Filled in onCreateView, which appends without clearing first, so each view creation on the
     * same fragment instance adds the URLs again. populateItemRows divides by the list's size, so
     * its length decides which icon each row gets.
     */
    ArrayList<String> iconsurls = new ArrayList<>();

    /**
     * One history row: categoryId holds the JSON categoryId, subcategoryid the tournament id,
     * and subcategoryName the tournament name.
     * jsonboject holds the raw JSON of the whole entry, and the loaders here always set
     * sponsoredBy to "".
     */
    class ProductGetter {
        /**
         * Every value is kept as the text that JSONObject.getString returned, so numbers such as
         * the score and player count arrive as strings, and a JSON null arrives as the text
         * "null".
         */
        String categoryId, categoryImageURL,subcategoryid,categoryName,subcategoryName,sponsoredBy,actualScore,dateOfTournment,totalPlayers,jsonboject;
        /**
         * Both loaders always build these lists, leaving them empty when the server sends null, so
         * they are never null for loaded rows; populateItemRows calls size() on them without a
         * null check.
         */
        List<String> pptlist,videolist;
        /**
         * Kept as the server's string. Both loaders drop entries whose type is "0", and the
         * adapter compares the value against "0" case-insensitively.
         */
        String tournamentType;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryImageURL() {
            return categoryImageURL;
        }

        public void setCategoryImageURL(String categoryImageURL) {
            this.categoryImageURL = categoryImageURL;
        }

        public String getSubcategoryid() {
            return subcategoryid;
        }

        public void setSubcategoryid(String subcategoryid) {
            this.subcategoryid = subcategoryid;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getSubcategoryName() {
            return subcategoryName;
        }

        public void setSubcategoryName(String subcategoryName) {
            this.subcategoryName = subcategoryName;
        }

        public String getSponsoredBy() {
            return sponsoredBy;
        }

        public void setSponsoredBy(String sponsoredBy) {
            this.sponsoredBy = sponsoredBy;
        }

        public String getActualScore() {
            return actualScore;
        }

        public void setActualScore(String actualScore) {
            this.actualScore = actualScore;
        }

        public String getDateOfTournment() {
            return dateOfTournment;
        }

        public void setDateOfTournment(String dateOfTournment) {
            this.dateOfTournment = dateOfTournment;
        }

        public String getTotalPlayers() {
            return totalPlayers;
        }

        public void setTotalPlayers(String totalPlayers) {
            this.totalPlayers = totalPlayers;
        }

        public List<String> getPptlist() {
            return pptlist;
        }

        public void setPptlist(List<String> pptlist) {
            this.pptlist = pptlist;
        }

        public List<String> getVideolist() {
            return videolist;
        }

        public void setVideolist(List<String> videolist) {
            this.videolist = videolist;
        }

        public String getJsonboject() {
            return jsonboject;
        }

        public void setJsonboject(String jsonboject) {
            this.jsonboject = jsonboject;
        }

        public String getTournamentType() {
            return tournamentType;
        }

        public void setTournamentType(String tournamentType) {
            this.tournamentType = tournamentType;
        }

        /**
         * All arguments except the two link lists are Strings, so swapping two of them still
         * compiles and silently moves values between fields; callers must follow this exact
         * positional order.
         */
        public ProductGetter(String categoryId, String categoryImageURL, String subcategoryid, String categoryName, String subcategoryName, String sponsoredBy, String actualScore, String dateOfTournment, String totalPlayers,List<String> pptlist,List<String> videolist, String jsonboject, String tournamentType) {
            this.categoryId = categoryId;
            this.categoryImageURL = categoryImageURL;
            this.subcategoryid = subcategoryid;
            this.categoryName = categoryName;
            this.subcategoryName = subcategoryName;
            this.sponsoredBy = sponsoredBy;
            this.actualScore = actualScore;
            this.dateOfTournment = dateOfTournment;
            this.totalPlayers = totalPlayers;
            this.pptlist = pptlist;
            this.videolist = videolist;
            this.jsonboject = jsonboject;
            this.tournamentType = tournamentType;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        roottview = inflater.inflate(R.layout.tournament_fragment_list, container, false);
        rv_exams_list = roottview.findViewById(R.id.rv_exams_list);
        swipeContainer = roottview.findViewById(R.id.swipeContainer);
        tv_games_size = roottview.findViewById(R.id.tv_games_size);
        tv_subsearch = roottview.findViewById(R.id.tv_subsearch);
        // Html.fromHtml wraps the hint in a small span, so it renders smaller than typed text. The
        // watcher is attached later, so setting the text to "" here does not trigger a filter.
        tv_subsearch.setHint(Html.fromHtml("<small>Search Quiz Courses</small>"));
        tv_subsearch.setText("");

        // This list is replaced again before the adapter is created, so the adapter is built on
        // the later list.
        examlist = new ArrayList<>();
        // populateItemRows takes one of these by tournament id, so changing their order or count
        // gives every existing row a different icon.
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/incusquiz.appspot.com/o/icons%2Ficons8-brutus-100.png?alt=media&token=DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/incusquiz.appspot.com/o/icons%2Ficons8-amethyst-universe-100.png?alt=media&token=DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/incusquiz.appspot.com/o/icons%2Ficons8-apple-100.png?alt=media&token=DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/incusquiz.appspot.com/o/icons%2Ficons8-apples-plate-100.png?alt=media&token=DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/incusquiz.appspot.com/o/icons%2Ficons8-apricot-100.png?alt=media&token=DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/incusquiz.appspot.com/o/icons%2Ficons8-aquaman-100.png?alt=media&token=DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/incusquiz.appspot.com/o/icons%2Ficons8-asian-street-food-100.png?alt=media&token=DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/incusquiz.appspot.com/o/icons%2Ficons8-avocado-100.png?alt=media&token=DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/incusquiz.appspot.com/o/icons%2Ficons8-banana-100.png?alt=media&token=DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/incusquiz.appspot.com/o/icons%2Ficons8-batman-100-2.png?alt=media&token=DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/incusquiz.appspot.com/o/icons%2Ficons8-batman-100.png?alt=media&token=DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/incusquiz.appspot.com/o/icons%2Ficons8-batman-logo-100.png?alt=media&token=DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/incusquiz.appspot.com/o/icons%2Ficons8-beet-100.png?alt=media&token=DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/incusquiz.appspot.com/o/icons%2Ficons8-bill-cipher-100.png?alt=media&token=DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/incusquiz.appspot.com/o/icons%2Ficons8-black-blood-100.png?alt=media&token=DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/incusquiz.appspot.com/o/icons%2Ficons8-bmo-100.png?alt=media&token=DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/incusquiz.appspot.com/o/icons%2Ficons8-brave-100.png?alt=media&token=DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/incusquiz.appspot.com/o/icons%2Ficons8-bread-and-rye-100.png?alt=media&token=DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/incusquiz.appspot.com/o/icons%2Ficons8-cabbage-100.png?alt=media&token=DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/incusquiz.appspot.com/o/icons%2Ficons8-brutus-100.png?alt=media&token=DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/incusquiz.appspot.com/o/icons%2Ficons8-chili-pepper-100.png?alt=media&token=DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/incusquiz.appspot.com/o/icons%2Ficons8-cherry-donut-100.png?alt=media&token=DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/incusquiz.appspot.com/o/icons%2Ficons8-cherry-100.png?alt=media&token=DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/incusquiz.appspot.com/o/icons%2Ficons8-cheburashka-100.png?alt=media&token=DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/incusquiz.appspot.com/o/icons%2Ficons8-carrot-100.png?alt=media&token=DOWNLOAD_TOKEN");

        // Pulling down empties the shared list through adapter.clear, which also notifies the
        // view, resets paging and reloads from page 0. Text in the search box is kept, but the
        // adapter built after the reload starts unfiltered until the text changes again.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter != null) {
                    adapter.clear();
                }
                isLoading = false;
                upcomingpagenumber = 0;
                loadnewproductlist();
            }
        });

        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                        android.R.color.holo_green_light,
                        android.R.color.holo_orange_light,
                        android.R.color.holo_red_light);

        examlist = new ArrayList<ProductGetter>();
        // Vertical and not reversed, so index 0 of examlist is drawn at the top.
        LinearLayoutManager mHomePageLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_exams_list.setLayoutManager(mHomePageLayoutManager);
        // The adapter is built on the still-empty list so the RecyclerView has one before data
        // arrives. Its filter snapshot stays empty until a successful load replaces it.
        adapter = new ProductAdapter(getContext(), examlist);
        rv_exams_list.setAdapter(adapter);

        // The first load starts as soon as the view is built; the spinner shows until a listener
        // stops it.
        loadnewproductlist();

        // Only afterTextChanged does anything; the other two callbacks are required by TextWatcher
        // and left empty.
        tv_subsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text is trimmed first, so "  ma " filters the same as "ma". Typing before the
                // first load finishes filters the initial adapter, whose snapshot is empty, so the
                // list shows no rows.
                adapter.filter(editable.toString().trim());
            }
        });

        return roottview;
    }

    /**
     * Loads the history and shows it. The rows replace the contents of examlist. Any exception
     * while building the request is only printed.
     */
    private void loadnewproductlist() {
        try {
            JSONObject jresponse = new JSONObject();
            // When no phone number is stored, the request goes out with an empty phoneNumber. If
            // the fragment has no context, getContext returns null and the resulting exception is
            // caught below, so no request is sent.
            SharedPreferences userpref = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
            String phonenumber = userpref.getString("Phonenumber", "");
            jresponse.put("phoneNumber", phonenumber);
            // pageSize 1000 asks for the whole history in a single page; the page index comes from
            // upcomingpagenumber.
            jresponse.put("pageNumber",upcomingpagenumber);
            jresponse.put("pageSize", 1000);
            // The spinner is turned on before sending; both the success and the error listener
            // turn it off.
            swipeContainer.setRefreshing(true);

            // Volley's JsonObjectRequest sends a POST when a request body is given, with jresponse
            // serialized as the JSON body.
            JsonObjectRequest stringRequest = new JsonObjectRequest("https://quizserver.example/quiz/playerHistory", jresponse,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The spinner is stopped before parsing, so a parse failure below does
                            // not leave it running.
                            swipeContainer.setRefreshing(false);
                            try {
                                // toString(4) pretty-prints with four-space indents and can itself
                                // throw JSONException, which would skip the rest of the parsing.
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                Log.d("Sample", response.toString());
                                // getJSONArray throws when historyMasterList is missing or JSON
                                // null. The clear on the next line has not run yet, so existing
                                // rows are kept in that case.
                                JSONArray jsonArray = response.getJSONArray("historyMasterList");
                                // From here on, a missing field in any entry throws out of the
                                // loop. The rows parsed so far stay in examlist, unreversed, and
                                // the adapter is not notified of them.
                                examlist.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject exam_object = jsonArray.getJSONObject(i);
                                    // getString throws for a missing key. A JSON null value comes
                                    // back as the text "null" rather than failing.
                                    String categoryId = exam_object.getString("categoryId");
                                    String categoryImageURL = exam_object.getString("categoryImageURL");
                                    String tournamentId = exam_object.getString("tournamentId");
                                    String categoryName = exam_object.getString("categoryName");
                                    String subcategoryName = exam_object.getString("tournamentName");
                                    String actualScore = exam_object.getString("actualScore");
                                    String dateOfTournment = exam_object.getString("dateOfTournment");
                                    String totalPlayers = exam_object.getString("totalPlayers");
                                    String tournamentType = exam_object.getString("tournamentType");
                                    List<String> pptList = new ArrayList<String>();
                                    // get returns JSONObject.NULL for a JSON null, whose text is
                                    // "null", so this branch leaves pptList empty. A missing key
                                    // makes get throw, and any other value that is not an array
                                    // makes getJSONArray throw.
                                    if(exam_object.get("pptLink").toString().equalsIgnoreCase("null")){
                                        System.out.println("No");
                                    }
                                    else {
                                        JSONArray jar = exam_object.getJSONArray("pptLink");
                                        for (int j = 0; j < jar.length(); j++) {
                                            pptList.add(jar.getString(j));
                                        }
                                    }

                                    List<String> videoList = new ArrayList<String>();
                                    // Handled exactly like pptLink: a JSON null leaves videoList
                                    // empty, and a missing key aborts the parse.
                                    if(exam_object.get("videoLink").toString().equalsIgnoreCase("null")){
                                        System.out.println("No");
                                    }
                                    else {
                                        JSONArray jar = exam_object.getJSONArray("videoLink");
                                        for (int j = 0; j < jar.length(); j++) {
                                            videoList.add(jar.getString(j));
                                        }
                                    }
                                    // Entries with tournamentType "0", in any letter case, are
                                    // skipped, so they never reach the list or the adapter's
                                    // filter snapshot.
                                    if(!tournamentType.equalsIgnoreCase("0")) {
                                        // ProductGetter keeps the tournament's id in
                                        // subcategoryid and its name in subcategoryName. Every
                                        // click handler reads the getters under this mapping, so
                                        // reordering here changes what the leaderboard, review
                                        // and analysis screens receive.
                                        ProductGetter productlistgetter = new ProductGetter(categoryId, categoryImageURL, tournamentId, categoryName, subcategoryName, "", actualScore, dateOfTournment, totalPlayers, pptList, videoList, exam_object.toString(), tournamentType);
                                        examlist.add(productlistgetter);
                                    }
                                }
                                // The rows are shown in the opposite order to the server's array:
                                // a response with entries A, B, C displays C, B, A. The adapter's
                                // snapshot keeps this reversed order.
                                Collections.reverse(examlist);
                                // A fresh adapter is needed because its snapshot must be taken
                                // after the rows exist; the previous adapter's snapshot does not
                                // contain them.
                                if (examlist.size() != 0) {
                                    adapter = new ProductAdapter(getContext(), examlist);
                                    rv_exams_list.setAdapter(adapter);

                                } else {
                                    // posts is always 0 in this branch, so the label reads "0
                                    // Games". The label is only written when the result is empty.
                                    int posts = examlist.size();
                                    tv_games_size.setText(String.valueOf(posts) + " Games");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    , new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or HTTP error only the spinner changes. After a pull-to-refresh
                    // the list stays empty, because adapter.clear already emptied it.
                    error.printStackTrace();
                    swipeContainer.setRefreshing(false);
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/json");
                    params.put("Accept", "application/json");

                    return params;
                }
            };

            // The first attempt waits 100 seconds. Volley's defaults allow one retry, and its
            // backoff multiplier of 1 doubles the timeout for that retry. A silent server can
            // therefore hold the spinner for about 300 seconds before the error listener runs.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, //this is the timeout!
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Queuing returns at once; the listeners above run later, after the response arrives
            // or the retries run out.
            VolleySingleton.getInstance().getRequestQueue().add(stringRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches a further page of ten entries and appends it to examlist in server order, without
     * reversing. While the request runs, a null entry at the end stands for the loading row. The
     * page sent is upcomingpagenumber.
     */
    private void loadnewproductlistmore(int pageindex) {
        try {
            // The loading row is added only when more than one row is present. With zero or one
            // row no placeholder appears, and the response handler removes only a trailing null.
            if(examlist.size()>1) {
                examlist.add(null);
                // The placeholder's index is the new last position: with 5 rows it is inserted and
                // announced at index 5.
                adapter.notifyItemInserted(examlist.size() - 1);
            }
            JSONObject jresponse = new JSONObject();
            SharedPreferences userpref = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
            String phonenumber = userpref.getString("Phonenumber", "");
            jresponse.put("phoneNumber", phonenumber);
            jresponse.put("pageNumber",upcomingpagenumber);
            jresponse.put("pageSize", 10);

            JsonObjectRequest stringRequest = new JsonObjectRequest("https://quizserver.example/quiz/playerHistory", jresponse,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The placeholder must go before new rows are appended, or it would
                            // end up mid-list. Example: six entries with null at index 5; the null
                            // is removed and notifyItemRemoved(5) is sent. A list whose last entry
                            // is a real row is left alone.
                            if(examlist.size()!=0) {
                                int Past = examlist.size() - 1;
                                ProductGetter product = examlist.get(Past);
                                if (product == null) {
                                    examlist.remove(examlist.size() - 1);
                                    int scrollPosition = examlist.size();
                                    adapter.notifyItemRemoved(scrollPosition);
                                }
                            }
                            try {
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                Log.d("Sample", response.toString());
                                // A JSON null historyMasterList ends paging: the view is refreshed
                                // and isLoading reset without adding rows. A missing key makes get
                                // throw, so this branch is skipped and isLoading is left
                                // unchanged.
                                if(response.get("historyMasterList").toString().equalsIgnoreCase("null")){
                                    System.out.println("No");
                                    adapter.notifyDataSetChanged();
                                    isLoading=false;
                                }
                                else {
                                    JSONArray jsonArray = response.getJSONArray("historyMasterList");
                                    // Parses each entry and drops type "0" exactly as
                                    // loadnewproductlist does.
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject exam_object = jsonArray.getJSONObject(i);
                                        String categoryId = exam_object.getString("categoryId");
                                        String categoryImageURL = exam_object.getString("categoryImageURL");
                                        String tournamentId = exam_object.getString("tournamentId");
                                        String categoryName = exam_object.getString("categoryName");
                                        String subcategoryName = exam_object.getString("tournamentName");
                                        String actualScore = exam_object.getString("actualScore");
                                        String dateOfTournment = exam_object.getString("dateOfTournment");
                                        String totalPlayers = exam_object.getString("totalPlayers");
                                        String tournamentType = exam_object.getString("tournamentType");
                                        List<String> pptList = new ArrayList<String>();
                                        if(exam_object.get("pptLink").toString().equalsIgnoreCase("null")){
                                            System.out.println("No");
                                        }
                                        else {
                                            JSONArray jar = exam_object.getJSONArray("pptLink");
                                            for (int j = 0; j < jar.length(); j++) {
                                                pptList.add(jar.getString(j));
                                            }
                                        }

                                        List<String> videoList = new ArrayList<String>();
                                        if(exam_object.get("videoLink").toString().equalsIgnoreCase("null")){
                                            System.out.println("No");
                                        }
                                        else {
                                            JSONArray jar = exam_object.getJSONArray("videoLink");
                                            for (int j = 0; j < jar.length(); j++) {
                                                videoList.add(jar.getString(j));
                                            }
                                        }

                                        if(!tournamentType.equalsIgnoreCase("0")) {
                                            ProductGetter productlistgetter = new ProductGetter(categoryId, categoryImageURL, tournamentId, categoryName, subcategoryName, "", actualScore, dateOfTournment, totalPlayers, pptList, videoList, exam_object.toString(), tournamentType);
                                            examlist.add(productlistgetter);
                                        }
                                    }

                                    // isLoading is reset only when the list is non-empty after
                                    // appending. An empty page added to an empty list leaves it
                                    // unchanged.
                                    if (examlist.size() > 0) {
                                        adapter.notifyDataSetChanged();
                                        isLoading=false;
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    , new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    swipeContainer.setRefreshing(false);
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/json");
                    params.put("Accept", "application/json");

                    return params;
                }
            };

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, //this is the timeout!
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            VolleySingleton.getInstance().getRequestQueue().add(stringRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Draws ProductGetter rows, with null entries drawn as loading rows, and narrows the displayed
     * list by tournament-name prefix.
     */
    class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final String TAG = "RecyclerViewAdapter";
        /**
         * The list being displayed. The constructor stores the caller's list object itself, not a
         * copy, so clear and filter change the caller's list.
         */
        private List<ProductGetter> categorylist = new ArrayList<>();
        private Context mContext;
        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        /**
         * Snapshot of the rows at construction time. filter always rebuilds from it, so rows added
         * to categorylist afterwards are not part of it.
         */
        List<ProductGetter> arraylist;
        public ProductAdapter(Context context, List<ProductGetter> categorylist) {
            this.categorylist = categorylist;
            this.mContext = context;
            arraylist = new ArrayList<ProductGetter>();
            this.arraylist.addAll(categorylist);
        }

        /**
         * Case-insensitive prefix match in the default locale on the tournament name. Example:
         * with snapshot names "Math Weekly", "Science" and "mathletes", the text "MA" keeps "Math
         * Weekly" and "mathletes". An empty string restores the whole snapshot in its stored
         * order.
         */
        public void filter(String s) {
            s = s.toLowerCase(Locale.getDefault());
            categorylist.clear();
            if (s.length() == 0) {
                categorylist.addAll(arraylist);
            }
            else
            {
                for (ProductGetter wp : arraylist)
                {
                    if (wp.getSubcategoryName().toLowerCase(Locale.getDefault()).startsWith(s))
                    {
                        categorylist.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Empties the displayed list, which is also the fragment's examlist, but not the snapshot,
         * so a later filter call can bring the old rows back.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_ITEM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_cart_list_adapter, parent, false);
                return new ItemViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
                return new LoadingViewHolder(view);
            }

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Holders are not recycled, so each bound row gets its own view, listeners and
            // icon.
            holder.setIsRecyclable(false);
            if (holder instanceof ItemViewHolder) {
                populateItemRows((ItemViewHolder) holder, position);
            } else if (holder instanceof LoadingViewHolder) {
                showLoadingView((LoadingViewHolder) holder, position);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so the RecyclerView shows nothing instead of
            // failing.
            return categorylist == null ? 0 : categorylist.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // The null placeholder from loadnewproductlistmore maps to the loading row; every
            // other entry is a normal row.
            return categorylist.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }

        /**
         * Looks up the row's views once per holder; populateItemRows fills them and sets their
         * listeners on each bind.
         */
        private class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView tv_history_title, tv_history_score,tv_date_of_tournment;
            CardView cv_leader_board,cv_review_board,cv_pptlink,cv_analysis,iv_video_play;
            LinearLayout ll_history_layout;
            ImageView iv_exam_img;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_history_title = itemView.findViewById(R.id.tv_history_title);
                tv_history_score = itemView.findViewById(R.id.tv_history_score);
                cv_leader_board = itemView.findViewById(R.id.cv_leader_board);
                cv_review_board = itemView.findViewById(R.id.cv_review_board);
                ll_history_layout = itemView.findViewById(R.id.ll_history_layout);
                iv_exam_img = itemView.findViewById(R.id.iv_exam_img);
                cv_analysis = itemView.findViewById(R.id.cv_analysis);
                tv_date_of_tournment = itemView.findViewById(R.id.tv_date_of_tournment);
                cv_pptlink = itemView.findViewById(R.id.cv_pptlink);
                iv_video_play = itemView.findViewById(R.id.iv_video_play);

            }
        }

        /**
         * Holds the spinner row shown for a null entry; its layout needs no binding.
         */
        private class LoadingViewHolder extends RecyclerView.ViewHolder {
            ProgressBar progressBar;

            public LoadingViewHolder(View view) {
                super(view);
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            }
        }


        /**
         * Binds one row: the title is the tournament name, the score gets a "Score: " prefix, and
         * the date is shown exactly as the server sent it. Each listener captures this row's
         * records, so a click always opens the entry bound here.
         */
        public void populateItemRows(ItemViewHolder holder, int position) {
            final ProductGetter records = categorylist.get(position);
            holder.tv_history_title.setText(records.getSubcategoryName());
            holder.tv_history_score.setText("Score: "+records.getActualScore());
            holder.tv_date_of_tournment.setText(records.getDateOfTournment());
            // The icon is chosen from the tournament id, so a row keeps the same icon when it is
            // bound again. The list has 25 entries and the brutus icon appears twice, so that
            // icon is twice as likely as each of the other 23.
            String iconurl = (iconsurls.get((records.getSubcategoryid().hashCode() & Integer.MAX_VALUE) % iconsurls.size()));
            // Every URL in iconsurls is non-empty, so the drawable fallback is used only if an
            // empty URL is added to that list.
            if (iconurl.length() != 0) {
                Glide.with(mContext).load(iconurl).into(holder.iv_exam_img);
            } else {
                Glide.with(mContext).load(R.drawable.dash_profile).into(holder.iv_exam_img);
            }

            // The presentation card appears only when pptLink held at least one link; otherwise
            // GONE removes it from the layout.
            if(records.getPptlist().size()!=0){
                holder.cv_pptlink.setVisibility(View.VISIBLE);
            }
            else {
                holder.cv_pptlink.setVisibility(View.GONE);
            }
            // Likewise, the video button appears only when videoLink held at least one link.
            if(records.getVideolist().size()!=0){
                holder.iv_video_play.setVisibility(View.VISIBLE);
            }
            else {
                holder.iv_video_play.setVisibility(View.GONE);
            }
            /**
             * Video Play and PPT
             *
            * */
            holder.iv_video_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mintent = new Intent(getContext(), HistoryVideoPPTList.class);
                    mintent.putExtra("jsonobject", records.getJsonboject());
                    mintent.putExtra("type", "VideoList");
                    startActivity(mintent);
                }
            });
            holder.cv_pptlink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mintent = new Intent(getContext(), HistoryVideoPPTList.class);
                    mintent.putExtra("jsonobject", records.getJsonboject());
                    mintent.putExtra("type", "PPTList");
                    startActivity(mintent);
                }
            });
            // The leaderboard card is shown for every row, whatever the tournament type.
            holder.cv_leader_board.setVisibility(View.VISIBLE);
            holder.cv_leader_board.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The leaderboard receives the category id under examCategory and the
                    // tournament id under tournament. overridePendingTransition(0, 0) switches off
                    // the transition animation.
                    Intent mIntent = new Intent(getContext(), LeaderboardActivity.class);
                    mIntent.putExtra("examCategory", records.getCategoryId());
                    mIntent.putExtra("tournament", records.getSubcategoryid());
                    startActivity(mIntent);
                    getActivity().overridePendingTransition(0, 0);
                }
            });

            holder.cv_review_board.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences userpref = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
                    String phonenumber = userpref.getString("Phonenumber", "");
                    // The review screen receives only the tournament id, under tournament.
                    Intent mintent = new Intent(getContext(), ReviewHistoryAnswers.class);
                    mintent.putExtra("tournament", records.getSubcategoryid());
                    startActivity(mintent);
                    getActivity().overridePendingTransition(0, 0);
                }
            });

            // The type is compared against "0" case-insensitively; any other value hides the
            // analysis card.
            if(records.getTournamentType().equalsIgnoreCase("0")) {
                holder.cv_analysis.setVisibility(View.VISIBLE);
            }
            else holder.cv_analysis.setVisibility(View.GONE);

            holder.cv_analysis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The analysis screen receives four extras: the category id and name, and the
                    // tournament id and name.
                    Intent mIntent = new Intent(getContext(), AnalysisActivity.class);

                    mIntent.putExtra("examCategory", records.getCategoryId());
                    mIntent.putExtra("tournament", records.getSubcategoryid());
                    mIntent.putExtra("tournamentName", records.getSubcategoryName());
                    mIntent.putExtra("examCategoryName", records.getCategoryName());
                    startActivity(mIntent);
                    getActivity().overridePendingTransition(0, 0);
                }
            });

        }

        private void showLoadingView(LoadingViewHolder viewHolder, int position) {
            //ProgressBar would be displayed
        }

    }

    /**
     * Shows a non-cancelable alert with the given message. Tapping OK dismisses it and starts
     * HomeActivity. Any exception while building or showing it is printed, and no dialog appears.
     */
    private void showpopgameover(String strings) {
        try {
            iOSDialog dialogyesno = new iOSDialogBuilder(getContext())
                    .setTitle("Alert")                                      // Title of iOSDialog
                    .setSubtitle(strings)                            // Subtitle of iOSDialog
                    .setCancelable(false)                                       // Set false if iOSDialog is important
                    .setPositiveListener("OK", new iOSDialogClickListener() { // Set Positive Text and Listener
                        @Override
                        public void onClick(iOSDialog dialog) {
                            dialog.dismiss();
                            Intent mIntent = new Intent(getContext(), HomeActivity.class);
                            startActivity(mIntent);
                        }
                    }).build();
            dialogyesno.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
