/*
 * Lets a signed-in user pick exam categories and saves those picks. On start-up and on
 * pull-to-refresh, the screen first fetches the user's saved preferences and then the full
 * category list, marking each category found in the saved list as selected; categories whose
 * publish value is null are left out. The grid adapter shares examlist with the activity, and it
 * reads and updates selectednames as cards are bound and tapped, using categorynames, which is
 * kept in the same order as examlist. The continue button sends selectednames to the preference
 * endpoint. Once that succeeds, it posts the full profile with the same names, records in the
 * "Login" preferences that a preference was set, and opens the home screen.
 */
package com.welnotix.incusquiz.dashboards;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welnotix.incusquiz.HomeActivity;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.dashboards.services.ApiRequest;
import com.welnotix.incusquiz.dashboards.services.Variables;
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

public class UserExamTicktokPrefActivity extends AppCompatActivity {
    String Phonenumber = "", Emailid = "";
    /**
     * Each fetch turns its spinner on, and every response and error callback turns it off again.
     */
    SwipeRefreshLayout swipeContainer;
    /**
     * Backing list for the grid. The adapter holds this same list object, so clearing or filtering
     * through the adapter changes it too; loadproductlist refills it in place before building a
     * new adapter on it.
     */
    List<ProductGetter> examlist;
    RecyclerView rv_exams_list;
    /**
     * Replaced by loadproductlist on each successful load, so the refresh listener always clears
     * whichever adapter is current at that moment.
     */
    ProductAdapter adapter;
    /**
     * Pool of cover image addresses. loadproductlist picks one at random for each category, so
     * covers can change on every load.
     */
    ArrayList<String> iconsurls = new ArrayList<>();
    /**
     * Category names in the same order as examlist, added in the same branch, so
     * categorynames.get(position) names the item the adapter binds at that position.
     */
    ArrayList<String> categorynames = new ArrayList<>();
    /**
     * Names sent on save; filled on load for saved picks and toggled on click, without duplicates.
     */
    ArrayList<String> selectednames = new ArrayList<>();
    String[] alreadyselect = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used only in the save callback, to read the preference endpoint's reply back into a
        // UserPreference.
        Gson gson = new GsonBuilder().create();

        // The light status bar flag needs API 23, so the flag and the white bar colour are applied
        // together only from API 23 up, giving dark icons on a white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        setContentView(R.layout.activity_user_exam_pref);
        swipeContainer = findViewById(R.id.swipeContainer);
        rv_exams_list = findViewById(R.id.rv_exams_list);
        // The list must exist before the adapter below is built, because the adapter keeps this
        // exact reference rather than a copy.
        examlist = new ArrayList<>();
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-amethyst-universe-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-apple-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-apples-plate-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-apricot-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-aquaman-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-asian-street-food-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-avocado-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-banana-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-batman-100-2.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-batman-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-batman-logo-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-beet-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-bill-cipher-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-black-blood-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-bmo-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-brave-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-bread-and-rye-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-cabbage-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-chili-pepper-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-cherry-donut-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-cherry-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-cheburashka-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/icons%2Ficons8-carrot-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        // A vertical list with an empty adapter is shown until the first successful category fetch
        // replaces both with a two-column grid.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_exams_list.setLayoutManager(linearLayoutManager);
        adapter = new ProductAdapter(this, examlist);
        rv_exams_list.setAdapter(adapter);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the adapter also empties examlist, which it shares; the list stays
                // blank until the reload refills it.
                adapter.clear();
                // selectednames is emptied as well, so after a refresh only the preferences saved
                // on the server are preselected and any unsaved taps are dropped.
                categorynames.clear();
                selectednames.clear();
                // Starts the same two-step chain as the first load: preferences first, then
                // categories from inside that callback.
                loadgetuserpreference();
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Initial load. The category request is started only from the preference callbacks, so the
        // two fetches never run out of order.
        loadgetuserpreference();
        TextView continuenext = findViewById(R.id.bn_user_selected);
        continuenext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection is not sent; the user is asked to pick at least one category
                // instead.
                if (selectednames.size() == 0) {
                    Toast.makeText(UserExamTicktokPrefActivity.this, "Please select atleast one ", Toast.LENGTH_LONG).show();
                } else if (selectednames.size() != 0) {
                    // The user ID comes from the "Login" preferences and is an empty string if
                    // none was stored.
                    UserPreference pref = new UserPreference();
                    SharedPreferences data = getSharedPreferences("Login", Context.MODE_PRIVATE);
                    String UserID = data.getString("UserID", "");
                    pref.setUserId(UserID);
                    pref.setUserExamPreferences(selectednames);
                    // Saving takes two steps. The preference call runs first, and updateprofile
                    // posts the profile only when that reply parses to a non-null object.
                    ApiRequest.Call_Api_Response_Object(UserExamTicktokPrefActivity.this, Variables.setUserPref, pref, response -> {
                        UserPreference jsonreponse = gson.fromJson(response, UserPreference.class);
                        if (jsonreponse != null) {
                            updateprofile();
                        } else {
                            Toast.makeText(UserExamTicktokPrefActivity.this, "Unable to save pref", Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    Toast.makeText(UserExamTicktokPrefActivity.this, "Please select atleast one ", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Builds the full profile JSON from the values stored under "Login", with selectednames as
     * userExams and most other fields sent blank, then POSTs it behind a non-cancellable progress
     * dialog. On success it marks the preference as set and replaces this screen with the home
     * screen. On failure it only logs and dismisses the dialog, leaving the user here to try
     * again.
     */
    private void updateprofile() {
        try {
            JSONObject main = new JSONObject();
            SharedPreferences sp = getSharedPreferences("Login", Context.MODE_PRIVATE);
            // Each stored value defaults to an empty string when it is missing.
            String UserID = sp.getString("UserID", "");
            String Phonenumber = sp.getString("Phonenumber", "");
            String Name = sp.getString("Name", "");
            String Emailid = sp.getString("Emailid", "");
            String City = sp.getString("City", "");
            String DOB = sp.getString("DOB", "");
            String Role = sp.getString("Role", "");
            String Photourl = sp.getString("PhotoUrl", "");
            main.put("id", UserID);
            JSONArray useroptionsarray = new JSONArray();
            // Copies selectednames in its current order: the same names that were just sent to the
            // preference endpoint.
            for (int i = 0; i < selectednames.size(); i++) {
                useroptionsarray.put(selectednames.get(i));
            }
            main.put("userExams", useroptionsarray);
            main.put("emailId", Emailid);
            main.put("city", City);
            main.put("createdBy", "");
            main.put("createdDate", "");
            // A date of birth stored as the text "null", in any letter case, is sent as an empty
            // string; any other value, including an empty one, is sent unchanged.
            if (DOB.equalsIgnoreCase("null"))
                main.put("dob", "");
            else
                main.put("dob", DOB);
            main.put("expiryDate", "");
            main.put("gamesPlayed", "");
            main.put("gcmId", "");
            main.put("lastLogin", "");
            main.put("modifiedBy", "");
            main.put("modifiedDate", "");
            main.put("name", Name);
            main.put("password", "");
            main.put("phoneNo", Phonenumber);
            main.put("profilePic", Photourl);
            main.put("registerFrom", "google");
            main.put("role", Role);
            main.put("userAlias", "");
            // userSubjects is sent as an array holding one empty string, not as an empty array.
            JSONArray Subarray = new JSONArray();
            Subarray.put("");
            main.put("userSubjects", Subarray);
            // The user cannot cancel this dialog, so it stays until the response, the error
            // callback or the finished listener dismisses it.
            ProgressDialog pDialog = new ProgressDialog(this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                    (Request.Method.POST, "https://api.example/user/update", main, new Response.Listener<JSONObject>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onResponse(JSONObject response) {
                            // The dialog is dismissed before leaving, since this activity finishes
                            // right after.
                            if (pDialog != null)
                                pDialog.dismiss();
                            SharedPreferences sp = getSharedPreferences("Login", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            // commit writes synchronously, so the flag is stored before the home
                            // screen starts.
                            editor.putString("SetPreference", "selected");
                            editor.commit();
                            Intent intent = new Intent(UserExamTicktokPrefActivity.this, HomeActivity.class);
                            startActivity(intent);
                            // Passing 0, 0 switches to the home screen with no transition
                            // animation, and finish removes this screen from the back stack.
                            overridePendingTransition(0, 0);
                            finish();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            // On failure nothing is stored and the screen stays open, so the
                            // button can be pressed again.
                            if (pDialog != null)
                                pDialog.dismiss();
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
            // Each attempt times out after 100000 ms, about 100 seconds, with Volley's default
            // retry count and backoff multiplier; the two loading requests use the same policy.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            requestQueue.add(jsonObjectRequest);
            // Registered on the shared queue, so it fires when the next request on that queue
            // finishes, which need not be this one. It dismisses the dialog if it is still
            // showing, then removes itself by posting the removal to the main thread rather than
            // removing during the callback.
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                @Override
                public void onRequestFinished(Request<String> request) {
                    new Handler(Looper.getMainLooper()).post(() -> requestQueue.removeRequestFinishedListener(this));
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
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
     * Asks the server for the user's saved exam preferences and passes them to loadproductlist, so
     * the category fetch always starts after this reply. On a network or server error the
     * categories still load with an empty selection list, so nothing is preselected.
     */
    private void loadgetuserpreference() {
        try {
            JSONObject main = new JSONObject();
            SharedPreferences sp = getSharedPreferences("Login", Context.MODE_PRIVATE);
            String UserID = sp.getString("UserID", "");
            main.put("userId", UserID);
            // The spinner shows for manual refreshes and for the first load alike.
            swipeContainer.setRefreshing(true);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                    (Request.Method.POST, "https://api.example/userPref/getPref", main, new Response.Listener<JSONObject>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onResponse(JSONObject response) {
                            swipeContainer.setRefreshing(false);
                            try {
                                // getJSONArray throws when the key is missing or holds no array.
                                // The catch below then only logs and loadproductlist is not
                                // called, so the grid stays as it was.
                                JSONArray useroptionsarray = response.getJSONArray("userExamPreferences");
                                ArrayList<String> useroptionsarraylist = new ArrayList<>();
                                if (useroptionsarray != null) {
                                    for (int i = 0; i < useroptionsarray.length(); i++) {
                                        useroptionsarraylist.add(useroptionsarray.getString(i));
                                    }
                                }
                                // Preference names are passed on as plain strings, matched later
                                // against category names.
                                loadproductlist(useroptionsarraylist);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            swipeContainer.setRefreshing(false);
                            ArrayList<String> useroptionsarraylist = new ArrayList<>();
                            // An empty list means every category is shown unselected.
                            loadproductlist(useroptionsarraylist);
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
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true on the first element equal to targetValue, compared case-sensitively, and false
     * for an empty list or no match. For example, ["Math", "Physics"] with "Physics" gives true,
     * and with "physics" gives false.
     */
    public static boolean useLoop(ArrayList<String> arr, String targetValue) {
        for (String s : arr)
            if (s.equals(targetValue))
                return true;
        return false;
    }

    /**
     * Fetches all exam categories and refills examlist with each one that has a non-null publish
     * value, with a random cover and its selection flag.
     */
    private void loadproductlist(ArrayList<String> selectionsarraylist) {
        try {
            JSONObject main = new JSONObject();
            // Turned on again because this request starts after loadgetuserpreference has already
            // turned the spinner off.
            swipeContainer.setRefreshing(true);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                    (Request.Method.POST, "https://api.example/examCategory/getAll", main, new Response.Listener<JSONObject>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onResponse(JSONObject response) {
                            swipeContainer.setRefreshing(false);
                            try {
                                JSONArray useroptionsarray = response.getJSONArray("examCategoryList");
                                // examlist and categorynames are cleared together so they stay
                                // index-aligned. selectednames is kept, so names added on earlier
                                // loads or by taps remain.
                                examlist.clear();
                                categorynames.clear();
                                for (int i = 0; i < useroptionsarray.length(); i++) {
                                    JSONObject getcategoryobject = useroptionsarray.getJSONObject(i);
                                    // getString throws if any of these keys is missing, which
                                    // jumps to the catch. Items read so far stay in examlist, but
                                    // the adapter and grid below are not replaced.
                                    String id = getcategoryobject.getString("id");
                                    String categoryName = getcategoryobject.getString("categoryName");
                                    String country = getcategoryobject.getString("country");
                                    String description = getcategoryobject.getString("description");
                                    String createdBy = getcategoryobject.getString("createdBy");
                                    String createdDate = getcategoryobject.getString("createdDate");
                                    String modifiedBy = getcategoryobject.getString("modifiedBy");
                                    String modifiedDate = getcategoryobject.getString("modifiedDate");
                                    // A JSON null publish value prints as the text "null", so such
                                    // categories are skipped and get no entry in examlist or
                                    // categorynames.
                                    if (getcategoryobject.get("publish").toString().equalsIgnoreCase("null")) {
                                        System.out.println("No");
                                    } else {
                                        // The result is discarded. A true or false value keeps the
                                        // category either way, while a value getBoolean cannot
                                        // read throws and ends the loop through the catch.
                                        getcategoryobject.getBoolean("publish");
                                        // A category is selected if its name exactly matches a
                                        // saved preference; for example, saved ["Math"] marks
                                        // "Math" but not "math".
                                        boolean setSelectedorNot = useLoop(selectionsarraylist, categoryName);
                                        // A saved match is added to the send list once, even when
                                        // the same name appears again on a later load.
                                        if (setSelectedorNot && !selectednames.contains(categoryName)) {
                                            selectednames.add(categoryName);
                                        }
                                        Random rand = new Random();
                                        // nextInt(size) yields an index from 0 to size - 1, so
                                        // each category gets an independent pick and two
                                        // categories may share a cover.
                                        int indextoselect = rand.nextInt(iconsurls.size());
                                        String coverimage = iconsurls.get(indextoselect);
                                        // The name is added to categorynames in the same step as
                                        // the item is added to examlist, which keeps their
                                        // positions equal.
                                        categorynames.add(categoryName);
                                        ProductGetter allcategoryobject = new ProductGetter(id, categoryName, country, description, coverimage, createdBy, createdDate, modifiedBy, modifiedDate, setSelectedorNot);
                                        examlist.add(allcategoryobject);
                                    }
                                }
                                // The layout manager and adapter are replaced on every successful
                                // load, switching to a two-column grid. The activity's adapter
                                // field then points at the new adapter, which the refresh listener
                                // clears the next time.
                                rv_exams_list.setLayoutManager(new GridLayoutManager(UserExamTicktokPrefActivity.this, 2));
                                adapter = new ProductAdapter(UserExamTicktokPrefActivity.this, examlist);
                                rv_exams_list.setAdapter(adapter);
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
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds each category as a coloured card showing its first letter and its name, tinted when
     * selected. categorylist is the list passed in, so changing it changes the activity's
     * examlist, while arraylist is a copy taken at construction that filter rebuilds from.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
        private static final String TAG = "RecyclerViewAdapter";
        private Context mContext;
        private List<ProductGetter> categorylist = new ArrayList<>();
        List<ProductGetter> arraylist;

        public ProductAdapter(Context context, List<ProductGetter> categorylist) {
            super();
            this.categorylist = categorylist;
            this.mContext = context;
            this.arraylist = new ArrayList<ProductGetter>();
            this.arraylist.addAll(categorylist);
        }

        /**
         * Lower-cases the query with the default locale and refills categorylist from the
         * snapshot. An empty query restores every item; otherwise only names starting with the
         * query remain, so "ph" keeps "Physics" but not "Graph". Because categorylist is shared,
         * the activity's examlist is filtered too.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            categorylist.clear();
            if (charText.length() == 0) {
                categorylist.addAll(arraylist);
            } else {
                for (ProductGetter wp : arraylist) {
                    if (wp.getCategoryName().toLowerCase(Locale.getDefault()).startsWith(charText)) {
                        categorylist.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public ProductAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot false lets RecyclerView add the row itself, while the parent still
            // supplies layout parameters.
            final View view = inflater.inflate(R.layout.user_selected_preference, parent, false);
            return new ProductAdapter.ViewHolder(view);
        }

        /**
         * Empties the shared list, and with it examlist, then tells the view to redraw with no
         * rows.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final ProductAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // position indexes both categorylist and categorynames, which line up as long as the
            // two were filled together.
            final ProductGetter records = categorylist.get(position);
            // Positions 0 to 20 each get their own card colour; every later position shares the
            // same final colour.
            if (position == 0) {
                holder.cv_background.setCardBackgroundColor(Color.parseColor("#53aaf1"));
            } else if (position == 1) {
                holder.cv_background.setCardBackgroundColor(Color.parseColor("#f7ae2c"));
            } else if (position == 2) {
                holder.cv_background.setCardBackgroundColor(Color.parseColor("#2dbd75"));
            } else if (position == 3) {
                holder.cv_background.setCardBackgroundColor(Color.parseColor("#f38a8a"));
            } else if (position == 4) {
                holder.cv_background.setCardBackgroundColor(Color.parseColor("#f38add"));
            } else if (position == 5) {
                holder.cv_background.setCardBackgroundColor(Color.parseColor("#cd8af3"));
            } else if (position == 6) {
                holder.cv_background.setCardBackgroundColor(Color.parseColor("#8aa3f3"));
            } else if (position == 7) {
                holder.cv_background.setCardBackgroundColor(Color.parseColor("#8af3f0"));
            } else if (position == 8) {
                holder.cv_background.setCardBackgroundColor(Color.parseColor("#9af38a"));
            } else if (position == 9) {
                holder.cv_background.setCardBackgroundColor(Color.parseColor("#f04722"));
            } else if (position == 10) {
                holder.cv_background.setCardBackgroundColor(Color.parseColor("#f3c38a"));
            } else if (position == 11) {
                holder.cv_background.setCardBackgroundColor(Color.parseColor("#f0c422"));
            } else if (position == 12) {
                holder.cv_background.setCardBackgroundColor(Color.parseColor("#f07922"));
            } else if (position == 13) {
                holder.cv_background.setCardBackgroundColor(Color.parseColor("#22f022"));
            } else if (position == 14) {
                holder.cv_background.setCardBackgroundColor(Color.parseColor("#22f07f"));
            } else if (position == 15) {
                holder.cv_background.setCardBackgroundColor(Color.parseColor("#22f0f0"));
            } else if (position == 16) {
                holder.cv_background.setCardBackgroundColor(Color.parseColor("#2292f0"));
            } else if (position == 17) {
                holder.cv_background.setCardBackgroundColor(Color.parseColor("#222ef0"));
            } else if (position == 18) {
                holder.cv_background.setCardBackgroundColor(Color.parseColor("#8622f0"));
            } else if (position == 19) {
                holder.cv_background.setCardBackgroundColor(Color.parseColor("#f022e3"));
            } else if (position == 20) {
                holder.cv_background.setCardBackgroundColor(Color.parseColor("#f02286"));
            } else {
                holder.cv_background.setCardBackgroundColor(Color.parseColor("#f02234"));
            }
            holder.tv_exam_name.setText(records.getCategoryName());
            holder.tv_exam_name.setText(records.getCategoryName());
            // charAt(0) throws for an empty category name.
            char ch = records.getCategoryName().charAt(0);
            holder.tv_title_category.setText(String.valueOf(ch));
            // The selected tint comes from the model's flag, so it matches whatever the last tap
            // or load set.
            if (records.isSelectionstatus()) {
                holder.cv_user_selected_cards.setCardBackgroundColor(Color.parseColor("#c5c0e1"));
                // Rows are bound again on scroll, so a saved selection is only added once
                if (!selectednames.contains(categorynames.get(position))) {
                    selectednames.add(categorynames.get(position));
                }
            } else {
                holder.cv_user_selected_cards.setCardBackgroundColor(Color.parseColor("#ffffff"));
            }
            // The listener captures this row's model and position. The flag is flipped on the
            // model itself, so a later bind shows the same state.
            holder.ll_cards.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a selected card unselects it and removes its name; tapping an
                    // unselected card selects it and adds the name once. Tapping "Math" twice
                    // therefore leaves selectednames as it was.
                    if (records.isSelectionstatus()) {
                        records.setSelectionstatus(false);
                        if (selectednames.contains(categorynames.get(position))) {
                            selectednames.remove(categorynames.get(position));
                        }
                        holder.cv_user_selected_cards.setCardBackgroundColor(Color.parseColor("#ffffff"));
                    } else {
                        records.setSelectionstatus(true);
                        holder.cv_user_selected_cards.setCardBackgroundColor(Color.parseColor("#c5c0e1"));
                        if (!selectednames.contains(categorynames.get(position))) {
                            selectednames.add(categorynames.get(position));
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return categorylist.size();
        }

        /**
         * Uses the position as the item ID.
         */
        @Override
        public long getItemId(int channelIndex) {
            return channelIndex;
        }

        /**
         * Every position is its own view type, so a holder made for one position is only reused
         * for that same position, and a fresh row is inflated for each position.
         */
        @Override
        public int getItemViewType(int i) {
            return i;
        }

        /**
         * Looks up the row's views once per holder, so binding needs no further findViewById
         * calls.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_title_category, tv_exam_name;
            LinearLayout ll_cards;
            CardView cv_background, cv_user_selected_cards;
            ImageView iv_slectionstatus;

            public ViewHolder(View v) {
                super(v);
                tv_title_category = v.findViewById(R.id.tv_title_category);
                tv_exam_name = v.findViewById(R.id.tv_exam_name);
                ll_cards = v.findViewById(R.id.ll_cards);
                cv_background = v.findViewById(R.id.cv_background);
                cv_user_selected_cards = v.findViewById(R.id.cv_user_selected_cards);
                iv_slectionstatus = v.findViewById(R.id.iv_slectionstatus);
            }
        }
    }

    /**
     * Holds one category's fields as read from the server, plus the cover picked at load and a
     * mutable selection flag. The flag is set at load from the saved preferences, flipped by taps
     * and read on each bind.
     */
    class ProductGetter {
        String id, CategoryName, country, description, coverImage, createdBy, createdDate, modifiedBy, modifiedDate;
        boolean selectionstatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String categoryName) {
            CategoryName = categoryName;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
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

        public boolean isSelectionstatus() {
            return selectionstatus;
        }

        public void setSelectionstatus(boolean selectionstatus) {
            this.selectionstatus = selectionstatus;
        }

        /**
         * Takes the fields in declaration order with the selection flag last. CategoryName is
         * assigned without this because the field and parameter names differ in case.
         */
        public ProductGetter(String id, String categoryName, String country, String description, String coverImage, String createdBy, String createdDate, String modifiedBy, String modifiedDate, boolean selectionstatus) {
            this.id = id;
            CategoryName = categoryName;
            this.country = country;
            this.description = description;
            this.coverImage = coverImage;
            this.createdBy = createdBy;
            this.createdDate = createdDate;
            this.modifiedBy = modifiedBy;
            this.modifiedDate = modifiedDate;
            this.selectionstatus = selectionstatus;
        }
    }
}
