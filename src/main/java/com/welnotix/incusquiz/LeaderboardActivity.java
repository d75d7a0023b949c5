/*
 * Shows a quiz leaderboard for the exam category and tournament passed in the launching Intent,
 * with a bottom bar that opens other screens. onCreate reads the two extras and calls
 * loadnewproductlist, which posts them as a JSON body and turns each element of the reply's
 * finalResponseModel array into a ProductGetter row. The rows are reordered so that the signed-in
 * user, found through the "Login" SharedPreferences, comes first; if the user has no row, a
 * zero-score row built from stored profile values is put first instead. The reordered list goes to
 * ProductAdapter, which binds each row to leader_board_adapter and loads its picture either from a
 * URL or from Base64 data.
 */
package com.welnotix.incusquiz;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.welnotix.incusquiz.chatting.ChatMainActivity;
import com.welnotix.incusquiz.dashboards.AdminDashboard;
import com.welnotix.incusquiz.dashboards.LCCDashboardActivity;
import com.welnotix.incusquiz.dashboards.UserDashboardActivity;
import com.welnotix.incusquiz.notification.NotificationActivity;
import com.welnotix.incusquiz.utilities.CircleImageView;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state is set up once in onCreate. The network reply later fills examlist and replaces the
 * RecyclerView adapter on the main thread.
 */
public class LeaderboardActivity extends AppCompatActivity {

    Handler handler;
    RecyclerView rv_leader_list;
    /**
     * Rows parsed from the server reply, kept in server order. It is only appended to, once per
     * loadnewproductlist call, and onCreate makes that call once.
     */
    ArrayList<ProductGetter> examlist;
    ProductAdapter adapter;

    LinearLayout ll_optionsss;

    /**
     * Both default to "", so the request body carries the key with an empty value when an extra is
     * missing, rather than leaving the key out.
     */
    String examCategory = "";
    String tournament = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light-status-bar flag needs API 23. It draws dark icons so they stay readable on the
        // white bar set next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        setContentView(R.layout.leader_board);


        // getString returns null for an absent key, so each extra is checked separately and the ""
        // default is kept when it is missing.
        if (getIntent() != null && getIntent().getExtras() != null) {

            if (getIntent().getExtras().getString("examCategory") != null) {
                examCategory = getIntent().getExtras().getString("examCategory");
            }
            if (getIntent().getExtras().getString("tournament") != null) {
                tournament = getIntent().getExtras().getString("tournament");
            }

        }


        rv_leader_list = findViewById(R.id.rv_leader_list);
        ll_optionsss = findViewById(R.id.ll_optionsss);
        ll_optionsss.setVisibility(View.GONE);
        // examlist must exist before loadnewproductlist runs, because the response callback adds
        // parsed rows to it.
        examlist = new ArrayList<>();

        loadbottomnavigationmenu();
        loadnewproductlist();

    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity is not finished. Back instead opens
        // HomeActivity on top of it, without an animation, like the bottom-bar buttons.
        startActivity(new Intent(LeaderboardActivity.this, HomeActivity.class));
        overridePendingTransition(0, 0);
    }

    private void loadbottomnavigationmenu() {
        // If any of these views is missing from the layout, the NullPointerException is caught and
        // printed, and the listeners after it are never set.
        try {
            LinearLayout ll_home_course = findViewById(R.id.ll_home_course);
            LinearLayout ll_chat = findViewById(R.id.ll_chat);
            LinearLayout ll_notification = findViewById(R.id.ll_notification);
            LinearLayout ll_user_dashboard = findViewById(R.id.ll_user_dashboard);

            ll_home_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(LeaderboardActivity.this, HomeActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);

                }
            });

            ll_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(LeaderboardActivity.this, ChatMainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });

            ll_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(LeaderboardActivity.this, NotificationActivity.class);
                    startActivity(i);
                    overridePendingTransition(0, 0);

                }
            });

            ll_user_dashboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The role is read at click time, so a role stored after this screen opened
                    // still takes effect. Matching ignores case, so "ADMIN" opens AdminDashboard,
                    // while an empty or unknown role falls through to UserDashboardActivity.
                    SharedPreferences sharedPreferences = getSharedPreferences("Login", MODE_PRIVATE);
                    String Role = sharedPreferences.getString("Role", "");

                    if (Role.toLowerCase().equalsIgnoreCase("admin")) {
                        Intent Adminintent = new Intent(LeaderboardActivity.this, AdminDashboard.class);
                        startActivity(Adminintent);
                        overridePendingTransition(0, 0);
                    } else if (Role.toLowerCase().equalsIgnoreCase("lcc")) {
                        Intent lcc_intent = new Intent(LeaderboardActivity.this, LCCDashboardActivity.class);
                        startActivity(lcc_intent);
                        overridePendingTransition(0, 0);
                    } else {
                        Intent i = new Intent(LeaderboardActivity.this, UserDashboardActivity.class);
                        startActivity(i);
                        overridePendingTransition(0, 0);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Whether the row is the user's: the one with the stored UserID. Only when no UserID is stored
     * is it found by the whole name, and an empty Name matches no row.
     */
    private static boolean isCurrentUser(ProductGetter row, String UserID, String Name) {
        // Example: with no stored UserID and a stored Name of "ab", a row named "AB" matches. With
        // a stored UserID of "7", only a row whose userID is exactly "7" matches, whatever its
        // name.
        return UserID.length() != 0 ? row.getUserID().equals(UserID) : Name.length() != 0 && row.getName().equalsIgnoreCase(Name);
    }

    private void loadnewproductlist() {
        try {

            // Both keys are always sent, using the values read from the Intent or the "" defaults.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("examCategory", examCategory);
            jsonObject.put("tournament", tournament);


            // The dialog cannot be cancelled by the user. It is closed by the success callback,
            // the error callback, or the queue's finished listener, whichever runs first.
            final ProgressDialog progressDialog;
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();


            // Because a non-null JSON body is given and no method is named, Volley sends this
            // request as a POST.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://quizserver.example/quiz/finalLeaderboardGraph", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The dialog is dismissed before parsing, so a JSONException thrown
                            // below still leaves the screen usable, although no list is shown
                            // then.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }

                            try {

                                VolleyLog.v("Response:%n %s", response.toString(4));
                                Log.d("Sample", response.toString());

                                // get throws if the key is absent, which is caught below. A JSON
                                // null value comes back as JSONObject.NULL, whose toString is
                                // "null", and that is what the next check looks for.
                                String finalResponse = response.get("finalResponseModel").toString();

                                // The comparison ignores case, so the string value "null" is
                                // handled the same way as a JSON null.
                                if (finalResponse.equalsIgnoreCase("null")) {

                                    System.out.println("No");

                                    ArrayList<ProductGetter> list = new ArrayList<>();
                                    SharedPreferences sharedPreferences = getSharedPreferences("Login", MODE_PRIVATE);
                                    String Name = sharedPreferences.getString("Name", "");
                                    String City = sharedPreferences.getString("City", "");
                                    String ProfilePic = sharedPreferences.getString("PhotoUrl", "");
                                    // The placeholder takes the stored name, city and photo, uses
                                    // "0" for rank, counts and marks, and leaves UserID empty.
                                    // This makes it the only row shown.
                                    list.add(new ProductGetter("0", Name, City, "", "0", "0", "0", ProfilePic, "0"));

                                    LinearLayoutManager RVlayoutManager = new LinearLayoutManager(LeaderboardActivity.this, LinearLayoutManager.VERTICAL, false);
                                    rv_leader_list.setLayoutManager(RVlayoutManager);
                                    adapter = new ProductAdapter(LeaderboardActivity.this, list);
                                    rv_leader_list.setAdapter(adapter);


                                } else {


                                    // This throws if finalResponseModel is present but is not an
                                    // array. The catch below then skips building the list.
                                    JSONArray jsonArray = response.getJSONArray("finalResponseModel");

                                    // Each getString throws when its key is missing, which stops
                                    // the whole parse. Rows already added stay in examlist, but
                                    // nothing is displayed.
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                        String Ranks = jsonObject1.getString("ranks");
                                        String Name = jsonObject1.getString("name");
                                        String City = jsonObject1.getString("city");
                                        String UserID = jsonObject1.getString("userID");
                                        String CorrectAnswers = jsonObject1.getString("correctAnswers");
                                        String TotalCount = jsonObject1.getString("totalCount");
                                        String wrongAnswers = jsonObject1.getString("wrongAnswers");
                                        String ProfilePic = jsonObject1.getString("profilePic");
                                        String totalMarks = jsonObject1.getString("totalMarks");

                                        ProductGetter productGetter = new ProductGetter(Ranks, Name, City, UserID, CorrectAnswers, TotalCount, wrongAnswers, ProfilePic, totalMarks);
                                        examlist.add(productGetter);

                                    }


                                    ArrayList<ProductGetter> list = new ArrayList<>();

                                    if (examlist.size() != 0) {

                                        SharedPreferences sharedPreferences = getSharedPreferences("Login", MODE_PRIVATE);
                                        String Name = sharedPreferences.getString("Name", "");
                                        // A stored UserID takes precedence over the name inside
                                        // isCurrentUser. The name is used only when no UserID is
                                        // stored.
                                        String UserID = sharedPreferences.getString("UserID", "");

                                        int size = examlist.size();
                                        System.out.println(size);

                                        // Single-row case. The list ends up with either the user's
                                        // own row alone, or a placeholder followed by the one
                                        // server row.
                                        if (size == 1) {

                                            boolean isNameAvailable = false;
                                            for (int i = 0; i < examlist.size(); i++) {

                                                if (isCurrentUser(examlist.get(i), UserID, Name)) {
                                                    System.out.println("true");
                                                    isNameAvailable = true;
                                                    break;
                                                }

                                            }

                                            if (isNameAvailable) {

                                                ProductGetter productGetter = examlist.get(0);
                                                String profilePic = "";
                                                // Here the server picture wins whenever it is
                                                // non-empty, and the stored PhotoUrl is only a
                                                // fallback.
                                                if (productGetter.getProfilePic().length() != 0) {
                                                    profilePic = productGetter.getProfilePic();
                                                } else {
                                                    profilePic = sharedPreferences.getString("PhotoUrl", "");
                                                }
                                                list.add(new ProductGetter(productGetter.getRanks(), productGetter.getName(), productGetter.getCity(), productGetter.getUserID(), productGetter.getCorrectAnswers(), productGetter.getTotalCount(), productGetter.getWrongAnswers(), profilePic, productGetter.getTotalMarks()));

                                            } else {

                                                String City1 = sharedPreferences.getString("City", "");
                                                String ProfilePic1 = sharedPreferences.getString("PhotoUrl", "");
                                                // Example: the server returns one row B with rank 1
                                                // and it is not the user. The list becomes the user
                                                // placeholder with rank "0", then B. This
                                                // placeholder has wrongAnswers "", but the adapter
                                                // never shows that field.
                                                list.add(new ProductGetter("0", Name, City1, "", "0", "0", "", ProfilePic1, "0"));

                                                ProductGetter productGetter1 = examlist.get(0);
                                                list.add(new ProductGetter(productGetter1.getRanks(), productGetter1.getName(), productGetter1.getCity(), productGetter1.getUserID(), productGetter1.getCorrectAnswers(), productGetter1.getTotalCount(), productGetter1.getWrongAnswers(), productGetter1.getProfilePic(), productGetter1.getTotalMarks()));

                                            }

                                        } else {

                                            // With several rows, the user's row (by UserID, or by
                                            // name when none is stored) is put at the top. It
                                            // always uses the stored PhotoUrl, even when the
                                            // server sent a picture.
                                            boolean isNameAvailable = false;

                                            // The break keeps only the first matching row. The
                                            // comment above covers how its picture is chosen.
                                            for (int i = 0; i < examlist.size(); i++) {

                                                if (isCurrentUser(examlist.get(i), UserID, Name)) {
                                                    System.out.println("true");
                                                    isNameAvailable = true;

                                                    ProductGetter productGetter = examlist.get(i);
                                                    String profilePic = sharedPreferences.getString("PhotoUrl", "");

                                                    list.add(new ProductGetter(productGetter.getRanks(), productGetter.getName(), productGetter.getCity(), productGetter.getUserID(), productGetter.getCorrectAnswers(), productGetter.getTotalCount(), productGetter.getWrongAnswers(), profilePic, productGetter.getTotalMarks()));
                                                    break;
                                                }

                                            }


                                            // The current user's entry goes first, followed by everyone else
                                            for (int i = 0; i < examlist.size(); i++) {


                                                // Every row that matches the user is skipped here,
                                                // so only the first match appears (the one already
                                                // added above). Any later matches are dropped.
                                                if (isCurrentUser(examlist.get(i), UserID, Name)) {
                                                    isNameAvailable = true;
                                                } else {

                                                    // A true flag here means the list already starts
                                                    // with the user's row or the placeholder. The row is
                                                    // simply appended, which keeps server order.
                                                    if (isNameAvailable) {

                                                        ProductGetter productGetter1 = examlist.get(i);
                                                        list.add(new ProductGetter(productGetter1.getRanks(), productGetter1.getName(), productGetter1.getCity(), productGetter1.getUserID(), productGetter1.getCorrectAnswers(), productGetter1.getTotalCount(), productGetter1.getWrongAnswers(), productGetter1.getProfilePic(), productGetter1.getTotalMarks()));

                                                    } else {
                                                        // Reached only for the first non-matching row when
                                                        // no row matched, so the placeholder is added
                                                        // exactly once. Example: for rows R1, R2, R3 with no
                                                        // match, the list is placeholder, R1, R2, R3. If R2
                                                        // is the user, the list is R2, R1, R3 instead.
                                                        isNameAvailable = true;

                                                        String City1 = sharedPreferences.getString("City", "");
                                                        String ProfilePic1 = sharedPreferences.getString("PhotoUrl", "");

                                                        list.add(new ProductGetter("0", Name, City1, "", "0", "0", "", ProfilePic1, "0"));

                                                        ProductGetter productGetter1 = examlist.get(i);
                                                        list.add(new ProductGetter(productGetter1.getRanks(), productGetter1.getName(), productGetter1.getCity(), productGetter1.getUserID(), productGetter1.getCorrectAnswers(), productGetter1.getTotalCount(), productGetter1.getWrongAnswers(), productGetter1.getProfilePic(), productGetter1.getTotalMarks()));

                                                    }
                                                }

                                            }

                                        }
                                    } else {

                                        // An empty array is treated like the null reply: the user
                                        // placeholder is the only row.
                                        SharedPreferences sharedPreferences = getSharedPreferences("Login", MODE_PRIVATE);
                                        String Name = sharedPreferences.getString("Name", "");
                                        String City = sharedPreferences.getString("City", "");
                                        String ProfilePic = sharedPreferences.getString("PhotoUrl", "");
                                        list.add(new ProductGetter("0", Name, City, "", "0", "0", "0", ProfilePic, "0"));

                                    }

                                    // A new layout manager and adapter are installed for each
                                    // reply, rather than updating the existing adapter.
                                    LinearLayoutManager RVlayoutManager = new LinearLayoutManager(LeaderboardActivity.this, LinearLayoutManager.VERTICAL, false);
                                    rv_leader_list.setLayoutManager(RVlayoutManager);
                                    adapter = new ProductAdapter(LeaderboardActivity.this, list);
                                    rv_leader_list.setAdapter(adapter);


                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure no adapter is set, so the list stays empty and only the dialog is
                    // closed.
                    error.printStackTrace();

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }) {
                /**
                 * Passing some request headers
                 */
                @Override
                public Map getHeaders() throws AuthFailureError {
                    // Both headers declare JSON for the request body and for the expected reply.
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };

            // The timeout is 100000 ms with one retry. A multiplier of 1.0 adds 100% of the
            // current timeout on retry, so the second attempt waits 200000 ms.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));

            // The queue comes from VolleySingleton, so the listener added below is registered on
            // that shared queue.
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            requestQueue.add(jsonObjectRequest);

            // Volley notifies this listener whenever any request in this queue finishes, not only
            // the leaderboard request. Its job is to close a dialog that is still showing.
            requestQueue.addRequestFinishedListener(
                    new RequestQueue.RequestFinishedListener<String>() {
                        @Override
                        public void onRequestFinished(Request<String> request) {
                            // Removal is posted to the main looper rather than done inline, so the
                            // queue's listener list is not changed while Volley is still walking
                            // it to notify listeners.
                            new Handler(Looper.getMainLooper()).post(() -> requestQueue.removeRequestFinishedListener(this));

                            // isShowing avoids a second dismiss when the success or error callback
                            // has already closed the dialog.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                        }
                    });

        } catch (Exception e) {
            // This catches a failure from building the body or the request. It is only printed.
            e.printStackTrace();
        }
    }


    /**
     * One leaderboard row. Every value is kept as the String the server or the preferences
     * supplied, including ranks and marks, and is shown unchanged.
     */
    class ProductGetter {

        String Ranks;
        String Name;
        String City;
        String UserID;
        String CorrectAnswers;
        String TotalCount;
        String wrongAnswers;
        String ProfilePic;

        public String getRanks() {
            return Ranks;
        }

        public void setRanks(String ranks) {
            Ranks = ranks;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String city) {
            City = city;
        }

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String userID) {
            UserID = userID;
        }

        public String getCorrectAnswers() {
            return CorrectAnswers;
        }

        public void setCorrectAnswers(String correctAnswers) {
            CorrectAnswers = correctAnswers;
        }

        public String getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(String totalCount) {
            TotalCount = totalCount;
        }

        public String getProfilePic() {
            return ProfilePic;
        }

        public void setProfilePic(String profilePic) {
            ProfilePic = profilePic;
        }

        public String getWrongAnswers() {
            return wrongAnswers;
        }

        public void setWrongAnswers(String wrongAnswers) {
            this.wrongAnswers = wrongAnswers;
        }

        public String getTotalMarks() {
            return totalMarks;
        }

        public void setTotalMarks(String totalMarks) {
            this.totalMarks = totalMarks;
        }

        String totalMarks;

        /**
         * All nine parameters are Strings and are assigned by position, so swapping two arguments
         * still compiles but puts values in the wrong fields.
         */
        public ProductGetter(String ranks, String name, String city, String userID, String correctAnswers, String totalCount, String wrongAnswers, String profilePic, String totalMarks) {
            Ranks = ranks;
            Name = name;
            City = city;
            UserID = userID;
            CorrectAnswers = correctAnswers;
            TotalCount = totalCount;
            this.wrongAnswers = wrongAnswers;
            ProfilePic = profilePic;
            this.totalMarks = totalMarks;
        }
    }

    /**
     * Binds the reordered rows to the RecyclerView. The list the activity passes in is already in
     * display order.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        private static final String TAG = "RecyclerViewAdapter";
        /**
         * The constructor replaces this empty list with the caller's own list object, so both
         * share one list.
         */
        private List<ProductGetter> categorylist = new ArrayList<>();
        private Context mContext;
        /**
         * A separate copy of the rows, taken when the adapter is constructed.
         */
        List<ProductGetter> arraylist;

        public ProductAdapter(Context context, List<ProductGetter> categorylist2) {
            categorylist = categorylist2;
            mContext = context;
            this.arraylist = new ArrayList<ProductGetter>();
            this.arraylist.addAll(categorylist2);
        }

        /**
         * Because categorylist is the caller's list object, this empties the activity's list as
         * well as the display.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.leader_board_adapter, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            final ProductGetter productGetter = categorylist.get(position);
            // A placeholder row shows "Rank: 0", because its rank is "0".
            holder.tv_rank.setText("Rank: " + productGetter.getRanks());
            holder.tv_winner_name.setText((productGetter.getName()));
            holder.tv_winner_city.setText(productGetter.getCity());
            // The score text shows totalMarks, which is "0" for a placeholder row.
            holder.tv_winner_score.setText(productGetter.getTotalMarks());

            // An empty picture string falls through to the default drawable below.
            if (productGetter.getProfilePic().length() != 0) {

                try {

                    // find() succeeds if a URL appears anywhere in the string. The whole string,
                    // not only the matched part, is then parsed as the URI.
                    final String regex = "\\b(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
                    final Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
                    final Matcher matcher = pattern.matcher(productGetter.getProfilePic());

                    if (matcher.find()) {

                        Uri uri = Uri.parse(productGetter.getProfilePic());
                        Glide.with(LeaderboardActivity.this).load(uri).into(holder.iv_leader_img);

                    } else {

                        // Not a URL: the picture is sent as Base64-encoded image data
                        byte[] decodedString = Base64.decode(productGetter.getProfilePic(), Base64.DEFAULT);
                        Glide.with(LeaderboardActivity.this)
                                .asBitmap()
                                .load(decodedString)
                                .into(holder.iv_leader_img);
                    }

                } catch (Exception e) {
                    // A string that is not valid Base64 makes decode throw. It is caught here, so
                    // the image view keeps whatever it showed before.
                    e.printStackTrace();
                }

            } else {
                // mContext is the same activity that the other branches pass directly to Glide.
                Glide.with(mContext).load(R.drawable.home_sample_user).into(holder.iv_leader_img);
            }


        }


        @Override
        public int getItemCount() {
            // The count follows the list the adapter was given, which always holds at least one
            // row when set from the response callback.
            return categorylist.size();
        }


        /**
         * Looks up each row's views once per inflated layout, so binding does not search the view
         * tree again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tv_rank, tv_winner_name, tv_winner_city, tv_winner_score, total_score;
            CircleImageView iv_leader_img;

            public ViewHolder(View itemView) {
                super(itemView);

                tv_rank = itemView.findViewById(R.id.tv_rank);
                tv_winner_name = itemView.findViewById(R.id.tv_winner_name);
                tv_winner_city = itemView.findViewById(R.id.tv_winner_city);
                tv_winner_score = itemView.findViewById(R.id.tv_winner_score);
                iv_leader_img = itemView.findViewById(R.id.iv_leader_img);
                total_score = itemView.findViewById(R.id.total_score);

            }


        }

        @Override
        public long getItemId(int position) {
            // Item ids equal positions, so a row's id changes whenever its position does.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type. RecyclerView then only
            // recycles a holder for the same position it was created for.
            return position;
        }
    }

}
