/*
 * Shows the player's past tournament results as a searchable, pull-to-refresh list of cards.
 * onCreateView wires the views and starts loadnewproductlist, which posts the stored phone number
 * to the history endpoint; its callback turns each entry into a ProductGetter, keeps only type "0"
 * entries, reverses their order and hands the list to a new ProductAdapter. examlist is shared
 * state: the adapter's visible list is the same object, so the refresh handler, the response
 * callback and the search filter all change it, while the adapter keeps its own copy as the filter
 * source. Taps on a row's cards open the video/PPT list, leaderboard, answer review or analysis
 * screens with that row's ids.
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
import androidx.annotation.Nullable;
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

/**
 * Its fields carry state between onCreateView, the network callbacks and the adapter, so
 * onCreateView must set them before any request is sent or any row is bound.
 */
public class HistoryMockFragment extends Fragment {


    View roottview;
    RecyclerView rv_exams_list;
    SwipeRefreshLayout swipeContainer;
    TextView tv_games_size;
    EditText tv_subsearch;
    ProductAdapter adapter;
    /**
     * From the second assignment in onCreateView on, the adapter's categorylist is this same
     * object, so clearing or filtering through the adapter changes this list too.
     */
    ArrayList<ProductGetter> examlist;
    boolean isLoading = false;
    /**
     * Sent as pageNumber in each request; the refresh handler resets it to 0 so a reload asks for
     * the first page again.
     */
    int upcomingpagenumber = 0;

    /**
     * Read by populateItemRows, which picks an entry by hash modulo this list's size, so the list
     * must be filled before any row binds, and any change to its length or order changes which
     * icon each row gets.
     */
    ArrayList<String> iconsurls = new ArrayList<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager attaches the returned view itself.
        roottview = inflater.inflate(R.layout.tournament_fragment_list,container,false);
        rv_exams_list = (RecyclerView)roottview.findViewById(R.id.rv_exams_list);
        swipeContainer = (SwipeRefreshLayout)roottview.findViewById(R.id.swipeContainer);
        tv_games_size =  (TextView)roottview.findViewById(R.id.tv_games_size);
        tv_subsearch =  (EditText) roottview.findViewById(R.id.tv_subsearch);
        tv_subsearch.setHint(Html.fromHtml("<small>Search Quiz Courses</small>"));
        // The text is cleared before the watcher below is attached, so this reset runs no filter
        // pass.
        tv_subsearch.setText("");

        examlist = new ArrayList<>();

        // The icons are filled before the adapter exists, so the modulo in populateItemRows never
        // divides by a size of zero.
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


        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // adapter.clear() empties the adapter's list, which is the same list object as
                // examlist, so the list stays blank until the reload refills it.
                if (adapter != null)
                    adapter.clear();
                isLoading = false;
                upcomingpagenumber = 0;
                // The reload request's callback clears examlist again and refills it from the
                // response.
                loadnewproductlist();
            }
        });

        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // A fresh list replaces the one made earlier in this method; the adapter below wraps this
        // instance, and it is the one that the refresh handler and response callback change.
        examlist = new ArrayList<>();

        LinearLayoutManager mgr = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rv_exams_list.setLayoutManager(mgr);
        // The first adapter is built while the list is empty, so its filter copy is empty too: a
        // search typed before the first response arrives, such as "a", clears the list and adds
        // nothing back.
        adapter = new ProductAdapter(getContext(),examlist);
        rv_exams_list.setAdapter(adapter);

        // The request is only queued here; the view is returned at once and rows appear when the
        // response callback runs.
        loadnewproductlist();

        tv_subsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Trimmed so surrounding spaces don't break the prefix match; every edit filters
                // again from the adapter's copy, so deleting the text back to empty brings all
                // rows back.
                adapter.filter(text.trim());
            }
        });

        return roottview;
    }

    /**
     * Requests page upcomingpagenumber with a page size of 1000 for the stored phone number, then
     * in the callback replaces examlist with the parsed type "0" entries and installs a new
     * adapter; the swipe spinner runs from queueing until either callback.
     */
    private void loadnewproductlist() {

        try {
            JSONObject jsonBody = new JSONObject();

            // Mode 0 is Context.MODE_PRIVATE; with no stored number the request carries an empty
            // phoneNumber.
            SharedPreferences pref= getContext().getSharedPreferences("Login", 0);
            String value = pref.getString("Phonenumber", "");

            jsonBody.put("phoneNumber", value);
            jsonBody.put("pageNumber", upcomingpagenumber);
            jsonBody.put("pageSize", 1000);
            // Both the response and error callbacks switch the spinner off; the response switches
            // it off before parsing, so a parse failure still stops it.
            swipeContainer.setRefreshing(true);
            JsonObjectRequest request_json = new JsonObjectRequest("https://quizserver.example/quiz/playerHistory",jsonBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            swipeContainer.setRefreshing(false);
                            try {
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                Log.d("Sample", response.toString());
                                // The array is read before the list is cleared, so a response
                                // without a historyMasterList array throws here and leaves the
                                // current rows in place.
                                JSONArray jsonArray = response.getJSONArray("historyMasterList");
                                // Clearing before the loop keeps a reload from adding the same
                                // entries twice.
                                examlist.clear();
                                String categoryId,categoryImageURL,tournamentId,categoryName,actualScore,tournamentName,dateOfTournment,tournamentType,totalPlayers;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jobjexams = jsonArray.getJSONObject(i);
                                    // getString throws JSONException when a key is missing, which
                                    // ends the loop with the list only partly filled and goes to
                                    // the catch below; numbers come back as text, so 42 becomes
                                    // "42".
                                    categoryId = jobjexams.getString("categoryId");
                                    categoryImageURL = jobjexams.getString("categoryImageURL");
                                    tournamentId = jobjexams.getString("tournamentId");
                                    categoryName = jobjexams.getString("categoryName");
                                    tournamentName = jobjexams.getString("tournamentName");
                                    actualScore = jobjexams.getString("actualScore");
                                    dateOfTournment = jobjexams.getString("dateOfTournment");
                                    totalPlayers = jobjexams.getString("totalPlayers");
                                    tournamentType = jobjexams.getString("tournamentType");

                                    List<String> ppt_link = new ArrayList<>();
                                    // A JSON null comes back as JSONObject.NULL, whose toString is
                                    // "null", so a null link field, like the literal string
                                    // "null", leaves the list empty; a missing key throws instead.
                                    if(jobjexams.get("pptLink").toString().equalsIgnoreCase("null"))
                                    {
                                        System.out.println("No");
                                    }
                                    else
                                    {
                                        // getJSONArray throws if the value is neither null nor an
                                        // array, for example a plain string, which aborts the
                                        // whole parse.
                                        JSONArray JsaPPt = jobjexams.getJSONArray("pptLink");
                                        for(int p=0;p<JsaPPt.length();p++)
                                        {
                                            ppt_link.add(JsaPPt.getString(p));
                                        }
                                    }

                                    List<String> video_link = new ArrayList<>();

                                    if(jobjexams.get("videoLink").toString().equalsIgnoreCase("null"))
                                    {
                                        System.out.println("No");
                                    }
                                    else
                                    {
                                        JSONArray JsaVideo = jobjexams.getJSONArray("videoLink");

                                        for(int v=0;v<JsaVideo.length();v++)
                                        {
                                            video_link.add(JsaVideo.getString(v));
                                        }
                                    }

                                  // Only entries whose tournamentType is "0" become rows; for
                                  // types "0", "1", "0" the list gets two rows.
                                  if(!tournamentType.equalsIgnoreCase("0"))
                                  {

                                  }
                                  else {
                                      // The tournament id fills the subcategoryid slot and the
                                      // tournament name the subcategoryName slot; the full entry
                                      // JSON is kept so later screens can read it.
                                      ProductGetter productGetter = new ProductGetter(categoryId, categoryImageURL, tournamentId, categoryName, tournamentName, "", actualScore, dateOfTournment, totalPlayers, ppt_link, video_link, jobjexams.toString(), tournamentType);
                                      examlist.add(productGetter);
                                  }
                                }
                                // Rows show in the reverse of the server's order: A, B, C becomes
                                // C, B, A. This runs after the loop, so on the parse-failure path
                                // the partial list keeps the server's order.
                                Collections.reverse(examlist);
                                if (examlist.size() == 0) {
                                    // This branch runs only when the list is empty, so size is
                                    // always 0 and the label reads "0 Games". The else branch sets
                                    // the real count when games exist.
                                    int size = examlist.size();
                                    tv_games_size.setText(String.valueOf(size) + " Games");
                                } else {
                                    // A new adapter is needed so that its filter copy holds the
                                    // loaded rows; setAdapter also redraws the list, so no notify
                                    // call is required on this path.
                                    adapter = new ProductAdapter(getContext(), examlist);
                                    rv_exams_list.setAdapter(adapter);
                                    tv_games_size.setText(String.valueOf(examlist.size()) + " Games");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Redraws the current adapter, which wraps examlist, so whatever
                                // rows were parsed before the failure are shown.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network failure examlist is untouched, so the rows already on screen
                    // stay and only the spinner stops.
                    error.printStackTrace();
                    swipeContainer.setRefreshing(false);
                }

            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    Map headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            // The first attempt may take up to 100000 ms before Volley's default retry count and
            // backoff multiplier apply.
            request_json.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Access the RequestQueue through your singleton class.
            VolleySingleton.getInstance().getRequestQueue().add(request_json);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadnewproductlistmore(int pagenumber) {
        try {
            // a null entry is shown as the loading row
            if (examlist.size() > 1) {
                examlist.add(null);
                adapter.notifyItemInserted(examlist.size() - 1);
            }

            JSONObject jsonBody = new JSONObject();

            SharedPreferences pref= getContext().getSharedPreferences("Login", 0);
            String value = pref.getString("Phonenumber", "");

            jsonBody.put("phoneNumber", value);
            jsonBody.put("pageNumber", upcomingpagenumber);
            jsonBody.put("pageSize", 10);


            JsonObjectRequest request_json = new JsonObjectRequest("https://quizserver.example/quiz/playerHistory",jsonBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            if (examlist.size() != 0) {
                                int poss = examlist.size() - 1;
                                if (examlist.get(poss) == null) {
                                    examlist.remove(examlist.size() - 1);
                                    int scrollPosition = examlist.size();
                                    adapter.notifyItemRemoved(scrollPosition);
                                }
                            }
                            try {
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                Log.d("Sample", response.toString());
                                if (response.get("historyMasterList").toString().equalsIgnoreCase("null")) {
                                    System.out.println("No");
                                    adapter.notifyDataSetChanged();
                                    isLoading = false;
                                } else {
                                    JSONArray jsonArray = response.getJSONArray("historyMasterList");
                                    String categoryId,categoryImageURL,tournamentId,categoryName,actualScore,tournamentName,dateOfTournment,tournamentType,totalPlayers;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jobjexams = jsonArray.getJSONObject(i);
                                        categoryId = jobjexams.getString("categoryId");
                                        categoryImageURL = jobjexams.getString("categoryImageURL");
                                        tournamentId = jobjexams.getString("tournamentId");
                                        categoryName = jobjexams.getString("categoryName");
                                        tournamentName = jobjexams.getString("tournamentName");
                                        actualScore = jobjexams.getString("actualScore");
                                        dateOfTournment = jobjexams.getString("dateOfTournment");
                                        totalPlayers = jobjexams.getString("totalPlayers");
                                        tournamentType = jobjexams.getString("tournamentType");

                                        List<String> ppt_link = new ArrayList<>();
                                        if(jobjexams.get("pptLink").toString().equalsIgnoreCase("null"))
                                        {
                                            System.out.println("No");
                                        }
                                        else
                                        {
                                            JSONArray JsaPPt = jobjexams.getJSONArray("pptLink");
                                            for(int p=0;p<JsaPPt.length();p++)
                                            {
                                                ppt_link.add(JsaPPt.getString(p));
                                            }
                                        }

                                        List<String> video_link = new ArrayList<>();

                                        if(jobjexams.get("videoLink").toString().equalsIgnoreCase("null"))
                                        {
                                            System.out.println("No");
                                        }
                                        else
                                        {
                                            JSONArray JsaVideo = jobjexams.getJSONArray("videoLink");

                                            for(int v=0;v<JsaVideo.length();v++)
                                            {
                                                video_link.add(JsaVideo.getString(v));
                                            }
                                        }

                                        ProductGetter productGetter = new ProductGetter(categoryId,categoryImageURL,tournamentId,categoryName,tournamentName,"",actualScore,dateOfTournment,totalPlayers,ppt_link,video_link,jobjexams.toString(),tournamentType);
                                        examlist.add(productGetter);


                                    }


                                    if (examlist.size() > 0) {
                                        adapter.notifyDataSetChanged();
                                        isLoading = false;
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
                    Map headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            request_json.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Access the RequestQueue through your singleton class.
            VolleySingleton.getInstance().getRequestQueue().add(request_json);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showpopgameover(String mymessage) {
        try {
            final Context context = getContext();

            new iOSDialogBuilder(context)
                    .setTitle("Alert")
                    .setSubtitle(mymessage)
                    .setCancelable(false)
                    .setPositiveListener("OK", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            dialog.dismiss();
                            Intent inten_student = new Intent(getContext(), HomeActivity.class);
                            startActivity(inten_student);
                        }
                    })
                    .build().show();

        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Keeps two lists: categorylist, the rows on screen, which is the caller's list object, and
     * arraylist, a copy taken at construction that filter reads from. A null element in
     * categorylist is drawn as a loading row.
     */
    class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final String TAG = "RecyclerViewAdapter";

        private List<ProductGetter> categorylist = new ArrayList<>();
        private Context mContext;
        final private int VIEW_TYPE_ITEM = 0;
        final private int VIEW_TYPE_LOADING = 1;
        List<ProductGetter> arraylist;

        /**
         * The caller's list is kept by reference but the filter source is copied now, so entries
         * added to the caller's list later are not searchable; the response callback gets around
         * this by building a new adapter after each load.
         */
        public ProductAdapter(Context context, List<ProductGetter> categorylist) {
            this.categorylist = categorylist;
            mContext = context;
            this.arraylist = new ArrayList<ProductGetter>();
            this.arraylist.addAll(categorylist);

        }

        // Keeps only entries whose name starts with the given text
        public void filter(String charText) {
            // Both sides are lowercased with the default locale, so the prefix match ignores case.
            charText = charText.toLowerCase(Locale.getDefault());
            // Because categorylist is the fragment's examlist, this also shrinks examlist to the
            // matches, while arraylist keeps the full set.
            categorylist.clear();
            if (charText.length() == 0) {
                categorylist.addAll(arraylist);
            } else {
                for (ProductGetter t : arraylist) {
                    // The name compared is the tournament name; for "Maths", "Music" and "Art",
                    // the text "mu" keeps only "Music", and an empty text takes the other branch
                    // and restores all three.
                    if (t.getSubcategoryName().toLowerCase(Locale.getDefault()).startsWith(charText)) {
                        categorylist.add(t);
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Empties only the shown list; the filter copy is untouched, so a later filter call brings
         * rows back until a new adapter replaces this one.
         */
        public void clear()
        {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The type comes from getItemViewType, which returns the loading type only for null
            // elements.
            if (viewType == VIEW_TYPE_ITEM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_cart_list_adapter, parent, false);
                return new ItemViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
                return new LoadingViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Holders marked this way are not put back in the recycle pool, so rows scrolled into
            // view get new holders from onCreateViewHolder rather than reused ones.
            holder.setIsRecyclable(false);
            if (holder instanceof ItemViewHolder) {
                populateItemRows((ItemViewHolder) holder, position);
            } else if (holder instanceof LoadingViewHolder) {
                showLoadingView((LoadingViewHolder) holder, position);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so getItemViewType and the bind calls never run on
            // it.
            return categorylist == null ? 0 : categorylist.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A null element selects the progress-bar layout; every other element selects the
            // history card.
            return categorylist.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }

        /**
         * Looks up the card's views once when the holder is created, so binding only sets their
         * content.
         */
        private class ItemViewHolder extends RecyclerView.ViewHolder {

            TextView tv_history_title, tv_history_score, tv_date_of_tournment;
            CardView cv_pptlink, cv_leader_board,cv_review_board,cv_analysis;
            CardView  iv_video_play;
            LinearLayout ll_history_layout;
            ImageView iv_exam_img;

            public ItemViewHolder(View itemView) {
                super(itemView);
                tv_history_title = (TextView) itemView.findViewById(R.id.tv_history_title);
                tv_history_score = (TextView) itemView.findViewById(R.id.tv_history_score);
                cv_leader_board = (CardView) itemView.findViewById(R.id.cv_leader_board);
                cv_review_board = (CardView) itemView.findViewById(R.id.cv_review_board);
                ll_history_layout = (LinearLayout) itemView.findViewById(R.id.ll_history_layout);
                iv_exam_img = (ImageView) itemView.findViewById(R.id.iv_exam_img);
                cv_analysis = (CardView) itemView.findViewById(R.id.cv_analysis);
                tv_date_of_tournment =  (TextView) itemView.findViewById(R.id.tv_date_of_tournment);
                cv_pptlink = (CardView) itemView.findViewById(R.id.cv_pptlink);
                iv_video_play = (CardView) itemView.findViewById(R.id.iv_video_play);

            }
        }

        /**
         * Holder for the loading row; it has nothing to bind.
         */
        private class LoadingViewHolder extends RecyclerView.ViewHolder {
            ProgressBar progressBar;

            public LoadingViewHolder(View view) {
                super(view);
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            }
        }

        @Override
        public long getItemId(int position) {
            // The id is the row's position, so an item's id changes whenever rows before it are
            // added or removed.
            return position;
        }

        /**
         * Fills one card from the ProductGetter at this position and attaches click listeners that
         * capture that same record, so a tap always acts on the row that was bound.
         */
        public void populateItemRows(ItemViewHolder viewHolder, int position) {
            final ProductGetter records = categorylist.get(position);
            viewHolder.tv_history_title.setText(records.getSubcategoryName());

            // The score is shown as the server's text after the prefix, with no number formatting.
            viewHolder.tv_history_score.setText("Score: "+records.getActualScore());
            viewHolder.tv_date_of_tournment.setText(records.getDateOfTournment());

            // The icon is picked from the tournament id among the 25 URLs added once, so a
            // rebind shows the same icon for the same game.
            // categoryImageURL is not used for the image.

            String iconurl = iconsurls.get((records.getSubcategoryid().hashCode() & Integer.MAX_VALUE) % iconsurls.size());

            // The mask clears the sign bit before the modulo because Java's % keeps the sign: a
            // hashCode of -7 becomes 2147483641, and with 25 URLs 2147483641 % 25 gives index 16.
            // An empty URL falls back to the bundled profile drawable.
            if (iconurl.length() != 0) {
                Glide.with(mContext).load(iconurl).into(viewHolder.iv_exam_img);
            } else {
                Glide.with(mContext).load(Integer.valueOf(R.drawable.dash_profile)).into(viewHolder.iv_exam_img);
            }

            // The link lists are never null for rows built in this file because the response
            // callbacks always pass new lists; both branches set visibility so each card's state
            // matches its own row.
            if (records.getPptlist().size() != 0)
            {

                viewHolder.cv_pptlink.setVisibility(View.VISIBLE);
            }
            else
            {

                viewHolder.cv_pptlink.setVisibility(View.GONE);
            }
            if (records.getVideolist().size() != 0)
            {

                viewHolder.iv_video_play.setVisibility(View.VISIBLE);
            }
            else{

                viewHolder.iv_video_play.setVisibility(View.GONE);
            }
            // The listener is attached even when the card is GONE, but a GONE view gets no taps;
            // the row's raw JSON and the "VideoList" type go to the list screen.
            viewHolder.iv_video_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent iuser = new Intent(getContext(), HistoryVideoPPTList.class);
                    iuser.putExtra("jsonobject",records.getJsonboject());
                    iuser.putExtra("type","VideoList");
                    startActivity(iuser);
                }
            });
            // Same target screen as the video card, told to show the PPT entries through the
            // "PPTList" type.
            viewHolder.cv_pptlink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent iuser = new Intent(getContext(), HistoryVideoPPTList.class);
                    iuser.putExtra("jsonobject",records.getJsonboject());
                    iuser.putExtra("type","PPTList");
                    startActivity(iuser);
                }
            });

            // The leaderboard card is shown on every row, unlike the link and analysis cards.
            viewHolder.cv_leader_board.setVisibility(View.VISIBLE);
            viewHolder.cv_leader_board.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the category id and tournament id; overridePendingTransition(0, 0)
                    // right after startActivity turns off the switch animation.
                    Intent iuser = new Intent(getContext(), LeaderboardActivity.class);
                    iuser.putExtra("examCategory",records.getCategoryId());
                    iuser.putExtra("tournament",records.getSubcategoryid());

                    startActivity(iuser);
                    getActivity().overridePendingTransition(0, 0);
                }
            });
            // The review screen receives only the tournament id of this row.
            viewHolder.cv_review_board.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences pref = getContext().getSharedPreferences("Login", 0);
                    String id = pref.getString("Phonenumber", "");

                    Intent iuser = new Intent(getContext(), ReviewHistoryAnswers.class);
                    iuser.putExtra("tournament",records.getSubcategoryid());
                    startActivity(iuser);
                    getActivity().overridePendingTransition(0, 0);

                }
            });

            // The analysis card shows only for type "0"; every row built by loadnewproductlist
            // passes this test because that callback adds no other type.
            if (records.getTournamentType().equalsIgnoreCase("0")) {

                viewHolder.cv_analysis.setVisibility(View.VISIBLE);
            }
            else
                {
                viewHolder.cv_analysis.setVisibility(View.GONE);

            }
            viewHolder.cv_analysis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Passes both ids and both display names, so the analysis screen has titles
                    // without another lookup.
                    Intent iuser = new Intent(getContext(), AnalysisActivity.class);
                    iuser.putExtra("examCategory", records.getCategoryId());
                    iuser.putExtra("tournament", records.getSubcategoryid());
                    iuser.putExtra("tournamentName",records.getSubcategoryName());
                    iuser.putExtra("examCategoryName",records.getCategoryName());
                    startActivity(iuser);
                    getActivity().overridePendingTransition(0, 0);

                }
            });


        }

        private void showLoadingView(LoadingViewHolder viewHolder, int position) {
        }


    }

    /**
     * Holds one history entry as strings plus its link lists; rows and their click handlers read
     * it through the getters.
     */
    class ProductGetter {
        String categoryId,categoryImageURL;
        /**
         * By the callers in this file, subcategoryid holds the tournamentId and subcategoryName
         * holds the tournamentName.
         */
        String subcategoryid, categoryName;
        String subcategoryName;
        String sponsoredBy;
        String actualScore;
        String dateOfTournment,totalPlayers;
        List<String> pptlist;
        List<String> videolist;
        /**
         * The entry's full JSON text, passed as the "jsonobject" extra so the video/PPT list
         * screen gets the whole entry.
         */
        String jsonboject;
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
         * Fields are assigned in argument order with the tournament id third and the tournament
         * name fifth; the lists are stored by reference, not copied.
         */
        public ProductGetter(String categoryId, String categoryImageURL, String subcategoryid, String categoryName, String subcategoryName, String sponsoredBy, String actualScore, String dateOfTournment, String totalPlayers, List<String> pptlist, List<String> videolist, String jsonboject, String tournamentType) {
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

}
