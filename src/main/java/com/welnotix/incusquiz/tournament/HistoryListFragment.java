/*
 * Shows the signed-in player's tournament history in a swipe-to-refresh list, with a search box
 * that filters rows by name prefix. onCreateView wires the views, fills a fixed pool of icon URLs
 * and calls loadnewproductlist. That method POSTs the stored phone number and paging values to the
 * history endpoint with Volley, parses historyMasterList into ProductGetter rows in examlist,
 * reverses them and installs a fresh ProductAdapter. The adapter's categorylist is the very list
 * object it was given, while arraylist is a private copy from which the search rebuilds
 * categorylist. loadnewproductlistmore appends a further page, with a null row standing in as a
 * loading placeholder that the adapter draws with its own view type.
 */
package com.welnotix.incusquiz.tournament;

import android.annotation.SuppressLint;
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
import com.welnotix.incusquiz.AnalysisActivity;
import com.welnotix.incusquiz.HomeActivity;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialog;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialogBuilder;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialogClickListener;
import com.welnotix.incusquiz.LeaderboardActivity;
import com.welnotix.incusquiz.R;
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

public class HistoryListFragment extends Fragment {

    /**
     * Replaced by a new instance each time loadnewproductlist gets rows back, so listeners read
     * this field when they fire rather than keeping the first adapter.
     */
    ProductAdapter adapter;
    RecyclerView rv_exams_list;
    /**
     * Rows shown by the adapter, which wraps this same list object rather than a copy. While
     * loadnewproductlistmore is waiting for its response, the last element may be a null
     * placeholder.
     */
    ArrayList<ProductGetter> examlist;
    View roottview;
    /**
     * Set back to false by a refresh and when loadnewproductlistmore gets a response, whether or
     * not the response holds rows.
     */
    boolean isLoading = false;
    /**
     * Sent as pageNumber by both loaders. A swipe refresh resets it to 0 before reloading.
     */
    int upcomingpagenumber=0;
    TextView tv_games_size;
    SwipeRefreshLayout swipeContainer;
    /**
     * populateItemRows picks one entry per row by hashing the tournament id. Each onCreateView
     * call adds 25 entries before the first load is queued.
     */
    ArrayList<String> iconsurls = new ArrayList<>();
    EditText tv_subsearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        roottview = inflater.inflate(R.layout.tournament_fragment_list, container, false);

        // Views are looked up once here and kept in fields, because the Volley callbacks and the
        // refresh handler use them after this method returns.
        rv_exams_list = roottview.findViewById(R.id.rv_exams_list);
        swipeContainer = roottview.findViewById(R.id.swipeContainer);
        tv_games_size = roottview.findViewById(R.id.tv_games_size);
        tv_subsearch = roottview.findViewById(R.id.tv_subsearch);
        // Html.fromHtml with the small tag returns a styled CharSequence, so the hint is drawn in
        // a smaller size than typed text.
        tv_subsearch.setHint(Html.fromHtml("<small>"+"Search Quiz Courses"+"</small>"));
        tv_subsearch.setText("");

        examlist = new ArrayList<>();
        // The pool is built in a fixed order. The icon a row gets depends on both this order and
        // the number of entries, so inserting or removing a URL changes the icon of most existing
        // rows.
        String url1 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        iconsurls.add(url1);
        String url2 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-amethyst-universe-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        iconsurls.add(url2);
        String url3 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-apple-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        iconsurls.add(url3);
        String url4 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-apples-plate-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        iconsurls.add(url4);
        String url5 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-apricot-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        iconsurls.add(url5);
        String url6 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-aquaman-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        iconsurls.add(url6);
        String url7 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-asian-street-food-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        iconsurls.add(url7);
        String url8 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-avocado-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        iconsurls.add(url8);
        String url9 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-banana-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        iconsurls.add(url9);
        String url10 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-batman-100-2.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        iconsurls.add(url10);
        String url11 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-batman-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        iconsurls.add(url11);
        String url12 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-batman-logo-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        iconsurls.add(url12);
        String url13 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-beet-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        iconsurls.add(url13);
        String url14 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-bill-cipher-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        iconsurls.add(url14);
        String url15 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-black-blood-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        iconsurls.add(url15);
        String url16 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-bmo-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        iconsurls.add(url16);
        String url17 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-brave-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        iconsurls.add(url17);
        String url18 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-bread-and-rye-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        iconsurls.add(url18);
        String url19 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-cabbage-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        iconsurls.add(url19);
        // Same URL as url1, so that icon is chosen for two of the pool's indices.
        String url20 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        iconsurls.add(url20);
        String url21 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-chili-pepper-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        iconsurls.add(url21);
        String url22 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-cherry-donut-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        iconsurls.add(url22);
        String url23 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-cherry-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        iconsurls.add(url23);
        String url24 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-cheburashka-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        iconsurls.add(url24);
        String url25 = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-carrot-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        iconsurls.add(url25);

        // A pull gesture empties the list, resets paging to the first page and reloads it. The
        // spinner is stopped in the response or error callback of that load.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // clear empties categorylist, which is the same object as examlist, so old rows
                // leave the screen before the new response arrives. The null check matters only if
                // a refresh fires before the adapter exists.
                if (adapter != null)
                    adapter.clear();
                isLoading=false;
                upcomingpagenumber=0;
                loadnewproductlist();
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Replaces the list created earlier in this method. This instance is the one the first
        // adapter wraps, and the one loadnewproductlist later clears and refills.
        examlist = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_exams_list.setLayoutManager(manager);

        // The adapter starts empty, so its search snapshot is empty too until a load installs a
        // new adapter.
        adapter = new ProductAdapter(getContext(), examlist);
        rv_exams_list.setAdapter(adapter);

        // Queued after the adapter is attached, so the response always has an adapter and
        // RecyclerView to update.
        loadnewproductlist();

        tv_subsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // The text is trimmed on every edit, so surrounding spaces never affect matching.
                // Text that is empty after trimming restores every row in the adapter's snapshot.
                adapter.filter(arg0.toString().trim());
            }
        });

        return roottview;
    }

    /**
     * Loads the history into examlist, replacing its rows, and rebinds the list.
     */
    private void loadnewproductlist() {
        try {

            // An empty string is sent when no number has been stored under the Login preferences.
            SharedPreferences shared2 = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
            String phoneNumber = (shared2.getString("Phonenumber", ""));

            JSONObject personalId = new JSONObject();
            personalId.put("phoneNumber", phoneNumber);
            personalId.put("pageNumber", upcomingpagenumber);
            // One request of up to 1000 entries is used here for the whole history, whereas
            // loadnewproductlistmore asks for 10 at a time.
            personalId.put("pageSize", 1000);

            String url = "https://quizserver.example/quiz/playerHistory";
            // The spinner is turned on for the first load as well as for refreshes. It is turned
            // off first thing in both callbacks.
            swipeContainer.setRefreshing(true);
            // Volley's JsonObjectRequest sends a POST when a body object is given. Both listeners
            // run on the main thread, so they can touch views directly.
            JsonObjectRequest obreq = new JsonObjectRequest(url, personalId, new Response.Listener<JSONObject>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(JSONObject response) {
                    // The spinner is stopped before parsing, so it still stops when parsing then
                    // throws.
                    swipeContainer.setRefreshing(false);
                    try {

                        VolleyLog.v("Response:%n %s", response.toString(4));
                        Log.d("Sample", response.toString());

                        // If historyMasterList is missing or JSON null, this throws before
                        // examlist is cleared, so the rows already in the list stay unchanged.
                        JSONArray jsonArray = response.getJSONArray("historyMasterList");
                        // The list is cleared before appending, so a reload replaces rows instead
                        // of adding a second copy of them.
                        examlist.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dataobj = jsonArray.getJSONObject(i);

                            // Any missing key makes getString throw. The catch below then ends
                            // parsing of the whole response, leaving only the rows built so far in
                            // examlist.
                            String categoryId = dataobj.getString("categoryId");
                            String categoryImageURL = dataobj.getString("categoryImageURL");
                            // The tournament id is stored in the subcategoryid slot. The icon,
                            // leaderboard, review and analysis screens all use it from there.
                            String subcategoryId = dataobj.getString("tournamentId");
                            String categoryName = dataobj.getString("categoryName");
                            String tournamentName = dataobj.getString("tournamentName");
                            String actualScore = dataobj.getString("actualScore");
                            String dateOfTournment = dataobj.getString("dateOfTournment");
                            String totalPlayers = dataobj.getString("totalPlayers");
                            String tournamentType = dataobj.getString("tournamentType");

                            List<String> pptlinks = new ArrayList<>();
                            // JSON null turns into the string "null", which leaves the link list
                            // empty. Any other value must be an array, or getJSONArray throws.
                            if (dataobj.get("pptLink").toString().equalsIgnoreCase("null")) {
                                System.out.println("No");
                            } else {
                                JSONArray pptLIST = dataobj.getJSONArray("pptLink");
                                for (int j = 0; j < pptLIST.length(); j++) {
                                    pptlinks.add(pptLIST.getString(j));
                                }
                            }

                            List<String> videolinks = new ArrayList<>();
                            if (dataobj.get("videoLink").toString().equalsIgnoreCase("null")) {
                                System.out.println("No");
                            } else {
                                JSONArray videoLIST = dataobj.getJSONArray("videoLink");
                                for (int k = 0; k < videoLIST.length(); k++) {
                                    videolinks.add(videoLIST.getString(k));
                                }
                            }

                            // tournamentName goes into the subcategoryName slot, which is what the
                            // title and the search match on. sponsoredBy is always empty, and the
                            // raw entry JSON is kept so the video and slide screens get the full
                            // record.
                            ProductGetter historyDTO = new ProductGetter(categoryId, categoryImageURL, subcategoryId, categoryName, tournamentName,
                                    "", actualScore, dateOfTournment, totalPlayers, pptlinks, videolinks, dataobj.toString(), tournamentType);
                            examlist.add(historyDTO);
                        }

                        // Reverses the server order in place. For example, entries A, B, C arrive
                        // and are shown as C, B, A.
                        Collections.reverse(examlist);

                        // A new adapter is built instead of calling notify, because the
                        // constructor takes a fresh search snapshot of the newly loaded rows. Text
                        // already typed in the search box is not applied to the new adapter.
                        if (examlist.size() != 0) {
                            adapter = new ProductAdapter(getContext(), examlist);
                            rv_exams_list.setAdapter(adapter);
                        } else {
                            // This branch runs only when the list is empty, so the label it writes
                            // always reads "0 Games". The label is not updated when rows are
                            // present.
                            int size_of_history = examlist.size();
                            tv_games_size.setText(String.valueOf(size_of_history) + " " + "Games");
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
                    // Content-Type and Accept are set to JSON on every attempt, including retries.
                    Map headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");

                    return headers;
                }

            };
            // The first attempt waits 100 seconds. With Volley's default of one retry and a
            // backoff multiplier of 1, the retry waits 200 seconds.
            obreq.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // The request runs asynchronously. This method returns at once, and examlist changes
            // only later, in onResponse.
            VolleySingleton.getInstance().getRequestQueue().add(obreq);

        } catch (JSONException e) {
            // A failure to build the body happens before setRefreshing(true), so in that case no
            // spinner is left running.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadnewproductlistmore(final int number) {
        try {
            // The placeholder row is added only when the list already holds at least two rows.
            // With zero or one row, no loading row appears.
            if (examlist.size() > 1) {
                examlist.add(null);
                // Notifying the insert at the new last index makes getItemViewType see null there
                // and inflate the loading layout.
                adapter.notifyItemInserted(examlist.size() - 1);
            }

            SharedPreferences shared2 = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
            String phoneNumber = (shared2.getString("Phonenumber", ""));

            JSONObject personalId = new JSONObject();
            personalId.put("phoneNumber", phoneNumber);
            personalId.put("pageNumber", upcomingpagenumber);
            // Pages of 10 are requested here, against 1000 in the full load.
            personalId.put("pageSize", 10);

            String url = "https://quizserver.example/quiz/playerHistory";
            JsonObjectRequest obreq = new JsonObjectRequest(url, personalId, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    // The placeholder is removed before parsing, so it goes away even when the
                    // response has no rows or parsing fails. For example, 11 rows with null at
                    // index 10 become 10 rows, and index 10 is reported as removed.
                    if (examlist.size() != 0) {
                        int position = examlist.size() - 1;
                        ProductGetter products = examlist.get(position);
                        if (products == null) {
                            examlist.remove(examlist.size() - 1);
                            int scrollPosition = examlist.size();
                            adapter.notifyItemRemoved(scrollPosition);
                        }
                    }

                    try {

                        VolleyLog.v("Response:%n %s", response.toString(4));
                        Log.d("Sample", response.toString());

                        // A JSON null list means no more pages. The adapter is refreshed to show
                        // the placeholder's removal, and loading is unblocked.
                        if (response.get("historyMasterList").toString().equalsIgnoreCase("null")) {
                            System.out.println("No");
                            adapter.notifyDataSetChanged();
                            isLoading = false;

                        } else {
                            // Unlike loadnewproductlist, nothing is cleared or reversed here. New
                            // entries are appended in server order after the existing rows.
                            JSONArray jsonArray = response.getJSONArray("historyMasterList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject dataobj = jsonArray.getJSONObject(i);

                                String categoryId = dataobj.getString("categoryId");
                                String categoryImageURL = dataobj.getString("categoryImageURL");
                                String subcategoryId = dataobj.getString("tournamentId");
                                String categoryName = dataobj.getString("categoryName");
                                String tournamentName = dataobj.getString("tournamentName");
                                String actualScore = dataobj.getString("actualScore");
                                String dateOfTournment = dataobj.getString("dateOfTournment");
                                String totalPlayers = dataobj.getString("totalPlayers");
                                String tournamentType = dataobj.getString("tournamentType");

                                List<String> pptlinks = new ArrayList<>();
                                if (dataobj.get("pptLink").toString().equalsIgnoreCase("null")) {
                                    System.out.println("No");
                                } else {
                                    JSONArray pptLIST = dataobj.getJSONArray("pptLink");
                                    for (int j = 0; j < pptLIST.length(); j++) {
                                        pptlinks.add(pptLIST.getString(j));
                                    }
                                }

                                List<String> videolinks = new ArrayList<>();
                                if (dataobj.get("videoLink").toString().equalsIgnoreCase("null")) {
                                    System.out.println("No");
                                } else {
                                    JSONArray videoLIST = dataobj.getJSONArray("videoLink");
                                    for (int k = 0; k < videoLIST.length(); k++) {
                                        videolinks.add(videoLIST.getString(k));
                                    }
                                }

                                ProductGetter historyDTO = new ProductGetter(categoryId, categoryImageURL, subcategoryId, categoryName, tournamentName,
                                        "", actualScore, dateOfTournment, totalPlayers, pptlinks, videolinks, dataobj.toString(), tournamentType);
                                examlist.add(historyDTO);
                            }

                            // Rows go into examlist, which is the adapter's categorylist, but not
                            // into the adapter's search snapshot. A later search therefore matches
                            // only the rows present when the adapter was built.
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
                    // On failure the spinner is stopped. The placeholder row is removed only in
                    // the success path above.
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
            obreq.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            VolleySingleton.getInstance().getRequestQueue().add(obreq);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows history rows plus null placeholder rows, which use a loading layout. Filtering
     * rebuilds categorylist in place from the arraylist snapshot.
     */
    class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final String TAG = "RecyclerViewAdapter";
        private Context mContext;
        /**
         * After construction this is the caller's list itself, so clear and filter change the
         * fragment's examlist as well.
         */
        private List<ProductGetter> categorylist = new ArrayList<>();
        /**
         * Copy taken once in the constructor and used as the source for every filter call. Later
         * additions to categorylist do not reach it.
         */
        List<ProductGetter> arraylist;
        /**
         * The two view types are chosen by getItemViewType from whether the row is null.
         */
        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;

        public ProductAdapter(Context context, List<ProductGetter> categorylist) {
            this.categorylist = categorylist;
            this.mContext = context;
            // The copy is taken after categorylist is assigned, so it holds the rows present at
            // this moment, including any null placeholder.
            this.arraylist = new ArrayList<ProductGetter>();
            this.arraylist.addAll(categorylist);
        }

        // Filters the list by tournament name prefix
        public void filter(String charText) {
            // Both sides are lowercased with the device's default locale, so matching ignores case
            // as that locale defines it.
            charText = charText.toLowerCase(Locale.getDefault());
            categorylist.clear();
            // Emptying categorylist first and refilling it from the snapshot makes repeated
            // filtering work from the full set each time, rather than narrowing the previous
            // result.
            if (charText.length() == 0) {
                categorylist.addAll(arraylist);
            } else {
                for (ProductGetter wp : arraylist) {
                    // This is a prefix match on the tournament name. For example, "gen" matches
                    // "General Knowledge" but not "My General Quiz". A null placeholder in the
                    // snapshot would throw here.
                    if (wp.getSubcategoryName().toLowerCase(Locale.getDefault()).startsWith(charText)) {
                        categorylist.add(wp);
                    }
                }
            }
            // A full refresh is used because any number of rows may have been added or removed.
            notifyDataSetChanged();
        }

        /**
         * Called by the refresh handler. The search snapshot is kept, so clearing the search box
         * afterwards would bring the old rows back.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Anything other than VIEW_TYPE_ITEM gets the loading layout.
            if(viewType==VIEW_TYPE_ITEM){
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_cart_list_adapter, parent, false);
                return new ItemViewHolder(view);
            }else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
                return new LoadingViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // The RecyclerView will not recycle this holder once bound. Each row then keeps its
            // own listeners and visibility settings, at the cost of inflating new holders while
            // scrolling.
            holder.setIsRecyclable(false);

            if(holder instanceof ItemViewHolder){
                populateItemRows((ItemViewHolder)holder, position);
            }else if (holder instanceof LoadingViewHolder){
                showLoadingView((LoadingViewHolder)holder,position);
            }

        }

        @Override
        public int getItemCount() {
            // The null guard only covers a null list passed to the constructor. Both loaders pass
            // a non-null list.
            if(categorylist==null)
            return 0;
            else
                return categorylist.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A null element marks the placeholder added by loadnewproductlistmore. Every other
            // element is drawn as a history row.
            if(categorylist.get(position) == null ) {
                return VIEW_TYPE_LOADING;
            }else {
                return VIEW_TYPE_ITEM;
            }
        }

        /**
         * Holds the title, score and date texts, the icon, and the cards that open related
         * screens.
         */
        private class ItemViewHolder extends RecyclerView.ViewHolder {

            TextView tv_history_title,tv_history_score,tv_date_of_tournment;
            CardView cv_leader_board,cv_review_board,cv_analysis,cv_pptlink;
            LinearLayout ll_history_layout;
            ImageView iv_exam_img;
            CardView iv_video_play;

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
                cv_pptlink= itemView.findViewById(R.id.cv_pptlink);
                iv_video_play= itemView.findViewById(R.id.iv_video_play);

            }

        }

        /**
         * The progress bar comes from the item_loading layout and needs no data bound to it.
         */
        private class LoadingViewHolder extends RecyclerView.ViewHolder {

            ProgressBar progressBar;

            public LoadingViewHolder(@NonNull View itemView) {
                super(itemView);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            }
        }

        /**
         * Fills one history row and attaches click handlers. Each handler captures records, so a
         * click opens the screen for the row it was bound to, even after filtering shifts
         * positions.
         */
        public void populateItemRows(ItemViewHolder holder, final int position){

            final ProductGetter records = categorylist.get(position);
            holder.tv_history_title.setText(records.getSubcategoryName());
            // Score and date are shown as the server sent them, with no parsing or formatting.
            holder.tv_history_score.setText("Score: "+records.getActualScore());
            holder.tv_date_of_tournment.setText(records.getDateOfTournment());

            // The icon is chosen from the tournament id, so a row keeps the same icon after
            // notifyDataSetChanged or any rebind. The categoryImageURL from the response is not
            // used for display. The modulo throws if iconsurls is empty.
            String imgURL = iconsurls.get((records.getSubcategoryid().hashCode() & Integer.MAX_VALUE) % iconsurls.size());
            // Every URL added in onCreateView is non-empty, so the profile drawable appears only
            // if an empty entry is put in the pool.
            if (imgURL.length() != 0) {
                Glide.with(mContext).load(imgURL).into(holder.iv_exam_img);
            } else {
                Glide.with(mContext).load(R.drawable.dash_profile).into(holder.iv_exam_img);
            }

            // Both loaders always pass a list, possibly empty, so this size check never meets
            // null. The card is shown only when at least one slide link exists.
            if(records.getPptlist().size()!=0)
            {
                holder.cv_pptlink.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.cv_pptlink.setVisibility(View.GONE);
            }

            if(records.getVideolist().size()!=0)
            {
                holder.iv_video_play.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.iv_video_play.setVisibility(View.GONE);
            }

            // The listener is set whether or not the card is visible. A hidden card cannot be
            // tapped, so only rows with videos respond.
            holder.iv_video_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole entry JSON is passed, and the type extra tells HistoryVideoPPTList
                    // which link array to list. The slide card below sends "PPTList" with the same
                    // JSON.
                    Intent intent = new Intent(getContext(), HistoryVideoPPTList.class);
                    intent.putExtra("jsonobject",records.getJsonboject());
                    intent.putExtra("type","VideoList");
                    startActivity(intent);

                }
            });

            holder.cv_pptlink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), HistoryVideoPPTList.class);
                    intent.putExtra("jsonobject",records.getJsonboject());
                    intent.putExtra("type","PPTList");
                    startActivity(intent);

                }
            });

            holder.cv_leader_board.setVisibility(View.VISIBLE);
            holder.cv_leader_board.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The leaderboard is keyed by category id and tournament id.
                    // overridePendingTransition(0, 0) removes the activity switch animation.
                    Intent intent = new Intent(getContext(), LeaderboardActivity.class);
                    intent.putExtra("examCategory",records.getCategoryId());
                    intent.putExtra("tournament",records.getSubcategoryid());
                    startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);

                }
            });

            holder.cv_review_board.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences shared = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
                    String phoneNumber = (shared.getString("Phonenumber", ""));

                    // Only the tournament id is passed to the review screen.
                    Intent intent = new Intent(getContext(), ReviewHistoryAnswers.class);
                    intent.putExtra("tournament",records.getSubcategoryid());
                    startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);

                }
            });

            // The comparison is a case-insensitive string match, so only the exact value "0" shows
            // the analysis card. Every other value hides it.
            if(records.getTournamentType().equalsIgnoreCase("0"))
            {
                holder.cv_analysis.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.cv_analysis.setVisibility(View.GONE);
            }

            holder.cv_analysis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Besides the ids, analysis receives the tournament and category names, so it
                    // can show titles without another lookup.
                    Intent i = new Intent(getContext(), AnalysisActivity.class);
                    i.putExtra("examCategory",records.getCategoryId());
                    i.putExtra("tournament", records.getSubcategoryid());
                    i.putExtra("tournamentName",records.getSubcategoryName());
                    i.putExtra("examCategoryName",records.getCategoryName());
                    startActivity(i);
                    getActivity().overridePendingTransition(0, 0);

                }
            });


        }

        /**
         * Nothing needs binding; the loading row shows whatever item_loading lays out.
         */
        private void showLoadingView(LoadingViewHolder viewHolder,int position) {
            //ProgressBar would be displayed

        }

        @Override
        public long getItemId(int position) {
            // The item id is the adapter position, so it changes whenever rows are filtered,
            // removed or reversed.
            return position;
        }

    }

    /**
     * Holds one history entry as parsed by the loaders. The field names do not match their
     * contents: subcategoryid holds the tournament id, and subcategoryName holds the tournament
     * name.
     */
    class ProductGetter {

        String categoryId;
        String categoryImageURL;
        String subcategoryid;
        String categoryName;
        String subcategoryName;
        /**
         * Both loaders pass an empty string here.
         */
        String sponsoredBy;
        String actualScore;
        String dateOfTournment;
        String totalPlayers;
        List<String> pptlist;
        List<String> videolist;
        /**
         * Raw text of the server entry, handed to HistoryVideoPPTList as the jsonobject extra.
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
         * The link lists are stored as given, not copied, so they share state with whatever the
         * caller passed in.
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

    /**
     * Shows a non-cancelable alert with the given message. Its only button closes the dialog and
     * opens HomeActivity.
     */
    private void showpopgameover(String message) {
        try {

            // setCancelable(false) means the back key or an outside tap cannot dismiss the dialog,
            // so the OK handler is the only way out.
            new iOSDialogBuilder(getContext())
                    .setTitle("Alert")
                    .setSubtitle(message)
                    .setCancelable(false)

                    .setPositiveListener("OK", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            dialog.dismiss();
                            // HomeActivity is started on top of the current stack; no flags are
                            // set and the host activity is not finished.
                            Intent i = new Intent(getContext(), HomeActivity.class);
                            startActivity(i);
                        }
                    })
                    .build().show();

        } catch (Exception e) {
            // A failure to build or show the dialog, such as a null context after detaching, is
            // only logged.
            e.printStackTrace();
        }

    }

}
