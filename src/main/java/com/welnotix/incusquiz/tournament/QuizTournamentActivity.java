/*
 * Shows the quiz tournaments for one chapter, course and exam category, taken from the Intent
 * extras, with a title-prefix search and a way to start a tournament. onCreate reads the extras
 * into fields, wires the views, and calls loadquizlist. loadquizlist POSTs the ids plus the stored
 * phone number, then rebuilds examlist and a new ProductAdapter from the reply; swipe-to-refresh
 * repeats that call. The adapter uses examlist as its live list and keeps its own snapshot for
 * filtering. Tapping a row either registers a play through loadgameregister and then opens
 * StartTournamentActivity, or opens QuizDetailsActivity when the row is neither a preview nor
 * paid.
 */
package com.welnotix.incusquiz.tournament;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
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
import com.welnotix.incusquiz.HomeActivity;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.chatting.ChatMainActivity;
import com.welnotix.incusquiz.dashboards.AdminDashboard;
import com.welnotix.incusquiz.dashboards.LCCDashboardActivity;
import com.welnotix.incusquiz.dashboards.UserDashboardActivity;
import com.welnotix.incusquiz.details.QuizDetailsActivity;
import com.welnotix.incusquiz.notification.NotificationActivity;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizTournamentActivity extends AppCompatActivity {
    RecyclerView rv_exams_list;
    /**
     * Rows from the last parsed response. Each ProductAdapter is given this same list object, so
     * adapter.clear() and adapter.filter() empty or reorder it as well.
     */
    ArrayList<ProductGetter> examlist;

    /**
     * chapterid, quizcourseid and examcategoryid start as empty strings, so a missing extra sends
     * "" in the request bodies; the other fields stay null. paymentstatus comes from the launching
     * Intent and is copied into every row, where it decides the lock state.
     */
    String coursename,chaptername,chapterid="",quizcourseid="",examcategoryid="",examCategory,CoursePrice,paymentstatus;

    /**
     * Not used for display here; these are passed unchanged to QuizDetailsActivity by the header
     * card and by locked rows.
     */
    private String jsonobj,type,categoryname,Image;
    private CardView cv_details ;
    ImageView ic_back;
    SwipeRefreshLayout swipeContainer;
    ProductAdapter adapter;
    TextView tv_games_size,tv_chapters_title,tv_category_flow_title;
    EditText tv_subsearch;
    /**
     * Icon pool for the rows. onBindViewHolder picks an entry by hashing the tournament id modulo
     * this list's size, so adding or removing entries changes which icon each tournament gets.
     */
    ArrayList<String> iconsurls = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw under the status bar. The bar is made transparent only on API 21
        // and up, because setStatusBarColor does not exist below that level.
        Window window = QuizTournamentActivity.this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.course_chapters_activity);

        // Each extra is copied only when present, so an absent key leaves the field at its initial
        // value instead of overwriting it with null.
        if(getIntent().getExtras()!=null){
            if(getIntent().getExtras().getString("examCategory")!=null){
                examCategory=getIntent().getExtras().getString("examCategory");
            }

            if(getIntent().getExtras().getString("coursename")!=null){
                coursename=getIntent().getExtras().getString("coursename");
            }
            if(getIntent().getExtras().getString("chaptername")!=null){
                chaptername=getIntent().getExtras().getString("chaptername");
            }
            if(getIntent().getExtras().getString("quizcourseid")!=null){
                quizcourseid=getIntent().getExtras().getString("quizcourseid");
            }
            if(getIntent().getExtras().getString("examcategoryid")!=null){
                examcategoryid=getIntent().getExtras().getString("examcategoryid");
            }
            if(getIntent().getExtras().getString("chapterid")!=null){
                chapterid=getIntent().getExtras().getString("chapterid");
            }
            if(getIntent().getExtras().getString("CoursePrice")!=null){
                CoursePrice=getIntent().getExtras().getString("CoursePrice");
            }
            if(getIntent().getExtras().getString("paymentstatus")!=null){
                paymentstatus=getIntent().getExtras().getString("paymentstatus");
            }

            if(getIntent().getExtras().getString("jsonobj")!=null){
                jsonobj=getIntent().getExtras().getString("jsonobj");
            }
            if(getIntent().getExtras().getString("type")!=null){
                type=getIntent().getExtras().getString("type");
            }
            if(getIntent().getExtras().getString("categoryname")!=null){
                categoryname=getIntent().getExtras().getString("categoryname");
            }
            if(getIntent().getExtras().getString("Image")!=null){
                Image=getIntent().getExtras().getString("Image");
            }


        }
        rv_exams_list =(RecyclerView) findViewById(R.id.rv_chapter_list);
        swipeContainer= (SwipeRefreshLayout) findViewById(R.id.swipeContainer);

        // Created before loadquizlist runs, because the response listener clears and refills this
        // list.
        examlist = new ArrayList<>();
        cv_details=(CardView)findViewById(R.id.cv_details);
        // The header card opens QuizDetailsActivity with type fixed to "Quiz" and the ids received
        // from the caller, using the same extras that locked rows send.
        cv_details.setVisibility(View.VISIBLE);
        cv_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                intent = new Intent(QuizTournamentActivity.this, QuizDetailsActivity.class);
                intent.putExtra("jsonobj",jsonobj);
                intent.putExtra("type","Quiz");
                intent.putExtra("categoryname",categoryname);
                intent.putExtra("Image",Image);
                intent.putExtra("quizcourseid",quizcourseid);
                intent.putExtra("examcategoryid",examcategoryid);
                intent.putExtra("examcategory",examCategory);
                startActivity(intent);
            }
        });
        tv_games_size=(TextView) findViewById(R.id.tv_games_size);
        tv_subsearch=(EditText) findViewById(R.id.tv_historysearch);
        tv_subsearch.setHint( Html.fromHtml("<small>Search Tournaments</small>") );
        // Starts with an empty query, so the first filter call made by the watcher below can only
        // come from user input.
        tv_subsearch.setText("");
        tv_category_flow_title=(TextView) findViewById(R.id.tv_category_flow_title);
        tv_chapters_title=(TextView) findViewById(R.id.tv_chapters_title);
        ic_back=(ImageView) findViewById(R.id.ic_back);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }});
        // String concatenation turns a missing chaptername into the text "null", for example "null
        // Tournaments".
        tv_chapters_title.setText(chaptername+" Tournaments");
        // Html.fromHtml turns the numeric entity into a separator glyph, so the breadcrumb reads
        // as category, course and chapter joined by that character.
        tv_category_flow_title.setText(Html.fromHtml(examCategory+" &#10132 "+coursename+" &#10132 "+ chaptername));
        // Icon pool; each row shows the one its tournament id picks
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

        // A vertical, non-reversed list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_exams_list.setLayoutManager(linearLayoutManager);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The adapter is still null if no load has succeeded yet. clear() also empties
                // examlist, because the adapter shares that list object.
                if(adapter!=null){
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
        // The first load runs only after swipeContainer has been looked up, because loadquizlist
        // calls setRefreshing on it straight away.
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
                // Filtering runs on every edit once an adapter exists. Text typed before the first
                // response arrives is not applied to the list that is loaded later.
                if(adapter!=null && editable!=null){
                    adapter.filter(editable.toString().trim());
                }
            }
        });
        // The bottom bar is wired last. An exception inside it is caught there and does not undo
        // the setup above.
        loadbottomnavigationmenu();
    }
    /**
     * Attaches the four bottom-bar buttons. Each one starts its screen with
     * overridePendingTransition(0, 0), so the switch has no animation.
     */
    private void loadbottomnavigationmenu() {
        try {
            LinearLayout ll_home_course = (LinearLayout) findViewById(R.id.ll_home_course);
            LinearLayout ll_chat = (LinearLayout) findViewById(R.id.ll_chat);
            LinearLayout ll_notification = (LinearLayout) findViewById(R.id.ll_notification);
            LinearLayout ll_user_dashboard = (LinearLayout) findViewById(R.id.ll_user_dashboard);


            ll_home_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(QuizTournamentActivity.this, HomeActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });
            ll_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(QuizTournamentActivity.this, ChatMainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });
            ll_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(QuizTournamentActivity.this, NotificationActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });
            ll_user_dashboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    // The role saved at login chooses the dashboard. The check ignores case, so
                    // "Admin" and "ADMIN" both open AdminDashboard, and a missing role ("") falls
                    // through to UserDashboardActivity.
                    String Role = getSharedPreferences("Login", MODE_PRIVATE).getString("Role", "");
                    if (Role.toLowerCase().equalsIgnoreCase("admin")) {
                        intent = new Intent(QuizTournamentActivity.this, AdminDashboard.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    } else if (Role.toLowerCase().equalsIgnoreCase("lcc")) {
                        intent = new Intent(QuizTournamentActivity.this, LCCDashboardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    } else {
                        intent = new Intent(QuizTournamentActivity.this, UserDashboardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }

                }
            });
        } catch (Exception e) {
            // If one of the four views is missing, the exception is printed here and no listeners
            // are attached after that point.
            e.printStackTrace();
        }
    }
    /**
     * Fetches the tournament list for the current chapter, course and category. The spinner is
     * stopped in both the success and the error listener. Called once from onCreate and again on
     * every swipe refresh.
     */
    public void loadquizlist()  {
        try {
            JSONObject paramsquiz = new JSONObject();
            paramsquiz.put("chapter", chapterid);
            paramsquiz.put("course", quizcourseid);
            paramsquiz.put("examCategory", examcategoryid);
            // The phone number saved at login identifies the user. It is "" when no login data has
            // been stored.
            paramsquiz.put("userPhoneNumber",getSharedPreferences("Login",MODE_PRIVATE).getString("Phonenumber",""));

            swipeContainer.setRefreshing(true);
            String urls = "https://api.quizservice.example/tournament/getTournamentByUserCategory";
            // Volley's JsonObjectRequest sends a POST when it is given a non-null body, and
            // paramsquiz is always non-null here.
            JsonObjectRequest request_json_play_cources = new JsonObjectRequest(urls, paramsquiz, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response1) {
                    // The spinner is stopped before parsing, so a parse failure below still leaves
                    // it off.
                    swipeContainer.setRefreshing(false);
                    try {
                        VolleyLog.v("Response:%n %s", response1.toString(4));
                        VolleyLog.v("Response:%n %s", response1.toString(4));
                        Log.d("Response", response1.toString(4));

                        if (response1 != null) {
                            // A JSON null for tournamentList becomes the string "null", which
                            // skips the rebuild. The old rows and count stay on screen, or an
                            // empty list after a swipe refresh, since that already cleared it. A
                            // missing key throws instead and is caught below.
                            if (response1.get("tournamentList").toString().equalsIgnoreCase("null")) {
                                System.out.println("No");
                            } else {
                                if (response1 != null) {
                                    JSONArray responsearray = response1.getJSONArray("tournamentList");
                                    // The list is cleared before refilling, so repeated loads do
                                    // not stack duplicate rows.
                                    examlist.clear();
                                    for (int i = 0; i < responsearray.length(); i++) {
                                        JSONObject tournamentobj = responsearray.getJSONObject(i);
                                        // getString throws if any of these keys is missing. One
                                        // incomplete entry therefore aborts the whole parse, and
                                        // the count and adapter are not updated for that response.
                                        String id = tournamentobj.getString("id");
                                        String tournamentTitle = tournamentobj.getString("tournamentTitle");
                                        String examcategory = tournamentobj.getString("examCategory");
                                        String course = tournamentobj.getString("course");
                                        String chapter = tournamentobj.getString("chapter");
                                        String description = tournamentobj.getString("description");
                                        String coverImage = tournamentobj.getString("coverImage");
                                        String published = tournamentobj.getString("published");
                                        String preview = tournamentobj.getString("preview");
                                        String tournamentPIN = tournamentobj.getString("tournamentPIN");
                                        String musicFile = tournamentobj.getString("musicFile");
                                        String createdBy = tournamentobj.getString("createdBy");
                                        String createdDate = tournamentobj.getString("createdDate");
                                        String modifiedBy = tournamentobj.getString("modifiedBy");
                                        String modifiedDate = tournamentobj.getString("modifiedDate");

                                        // Every row gets the same paymentstatus, the one passed to
                                        // this activity, rather than a value from the response.
                                        ProductGetter productGetter = new ProductGetter(id,tournamentTitle,examcategory,course,chapter,description,coverImage,published,preview,tournamentPIN,musicFile,createdBy,createdDate,modifiedBy,modifiedDate,paymentstatus);
                                        examlist.add(productGetter);
                                    }
                                    int size = examlist.size();
                                    // For example, three entries in tournamentList show "3
                                    // Tournaments". The count is not changed later by search
                                    // filtering.
                                    tv_games_size.setText(String.valueOf(size) + " Tournaments");
                                    // A fresh adapter is built on each load so that its filter
                                    // snapshot matches the new rows. Any search text already in
                                    // the box is not reapplied to it.
                                    adapter = new ProductAdapter(QuizTournamentActivity.this, examlist);
                                    adapter.notifyDataSetChanged();
                                    rv_exams_list.setAdapter(adapter);

                                }
                                return;
                            }
                        }
                    } catch (JSONException e) {
                        // After a parse failure the spinner is already off and the previous
                        // adapter stays attached.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // On a network or HTTP error, only the spinner is stopped, and the list keeps
                    // whatever it showed before.
                    swipeContainer.setRefreshing(false);
                }
            }){
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }

            };
            // Allows 100,000 ms, that is 100 seconds, for the first attempt, with Volley's default
            // retry count and backoff multiplier.
            request_json_play_cources.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Requests go through the app-wide queue from VolleySingleton, and responses are
            // delivered on the main thread, where the listeners above touch the views.
            VolleySingleton.getInstance().getRequestQueue().add(request_json_play_cources);

        }  catch (Exception e) {
            e.printStackTrace();
        }
    }





    /**
     * Binds tournament rows and filters them by title prefix. categorylist is the displayed list
     * and is the activity's examlist itself, while arraylist is a private copy of all rows taken
     * when the adapter is built.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
        private static final String TAG = "RecyclerViewAdapter";
        private List<ProductGetter> categorylist = new ArrayList<>();
        private Context mContext;
        List<ProductGetter>arraylist;

        /**
         * The snapshot in arraylist is what filter() searches. Later changes to examlist made by
         * the activity are not seen by it until a new adapter is created.
         */
        public ProductAdapter(Context context, List<ProductGetter> categorylist) {
            this.categorylist = categorylist;
            mContext = context;
            arraylist = new ArrayList<QuizTournamentActivity.ProductGetter>();
            arraylist.addAll(categorylist);
            setHasStableIds(true);

        }
        // Filter Class
        public void filter(String characterText) {
            // Both the query and each title are lower-cased with the default locale, so matching
            // ignores case.
            characterText = characterText.toLowerCase(Locale.getDefault());
            // categorylist is the activity's examlist, so clearing it here also clears that list.
            categorylist.clear();
            // If TextField Is Empty
            if (characterText.length() == 0) {
                // An empty query, after the caller's trim(), restores every row from the snapshot
                // in its original order.
                categorylist.addAll(arraylist);
            }
            else
            {
                // Only title prefixes match. For example, "ma" finds "Math Sprint" but not "Quick
                // Math", and rows keep their snapshot order.
                for (ProductGetter data : arraylist) {
                    if (data.getTournamentTitle().toLowerCase(Locale.getDefault()).startsWith(characterText)) {
                        categorylist.add(data);
                    }
                }
            }
            // A full refresh is used because the visible list can change in any way at once.
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.display_chapter_list_adapter, parent, false);
            return new ViewHolder(view);
        }
        /**
         * Called on swipe refresh before the reload. It empties the shared list and redraws, so
         * the screen is blank until the new response is bound.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // position indexes the currently filtered list, not the snapshot.
            final ProductGetter records = categorylist.get(position);
            holder.tv_chapter_name.setText(records.getTournamentTitle());
            holder.tv_chapter_description.setText(records.getDescription());
            // A preview row is always shown unlocked. Otherwise, an activity-wide paymentstatus of
            // "paid" (any case) unlocks it, and any other value shows the lock icon.
            if (records.getPreview().equalsIgnoreCase("true")) {
                holder.iv_video_play.setVisibility(View.VISIBLE);
                holder.iv_lock_status.setImageDrawable(getResources().getDrawable(R.drawable.ic_unlock));
            } else {
                if (records.getPaymentstatus().equalsIgnoreCase("paid")) {
                    holder.iv_video_play.setVisibility(View.VISIBLE);
                    holder.iv_lock_status.setImageDrawable(getResources().getDrawable(R.drawable.ic_unlock));
                } else {
                    holder.iv_lock_status.setVisibility(View.VISIBLE);
                    holder.iv_lock_status.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock_preview));

                }
            }
            // Masking with Integer.MAX_VALUE clears the sign bit, so a negative hashCode still
            // gives an index from 0 up to the list size minus one. For example, id "7" hashes to
            // 55, and 55 % 25 = 5 picks the sixth icon. The same id always maps to the same icon.
            String url =iconsurls.get((records.getId().hashCode() & Integer.MAX_VALUE) % iconsurls.size());
            // When the chosen entry is empty, a bundled drawable is loaded in its place.
            if (url.length() != 0) {
                Glide.with(mContext).
                        load(url).
                        into(holder.tv_title_category);
            } else {
                Glide.with(mContext).
                        load(R.drawable.dash_profile).
                        into(holder.tv_title_category);
            }
            // The click handler uses the same preview and paid checks as the lock icon, so
            // unlocked rows register a play and locked rows open the details screen.
            holder.ll_course_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Inside this branch preview is already "true", so paidOrFree always ends up
                    // "free".
                    if (records.getPreview().equalsIgnoreCase("true")) {
                        String paidOrFree = "";
                        if (records.getPreview().equalsIgnoreCase("true")) {
                            paidOrFree = "free";
                        } else {
                            paidOrFree = "paid";
                        }
                        loadgameregister(paidOrFree, records.getId(), records.getCreatedBy(), records.getModifiedBy(), records);

                    } else {
                        // This branch runs only when preview is not "true", so paidOrFree always
                        // ends up "paid" here.
                        if (records.getPaymentstatus().equalsIgnoreCase("paid")) {
                            String paidOrFree = "";
                            if (records.getPreview().equalsIgnoreCase("true")) {
                                paidOrFree = "free";
                            } else {
                                paidOrFree = "paid";
                            }
                            loadgameregister(paidOrFree, records.getId(), records.getCreatedBy(), records.getModifiedBy(), records);

                        } else {
                            // A locked row opens the same details screen, with the same extras, as
                            // the header card in onCreate.
                            Intent intent;
                            intent = new Intent(QuizTournamentActivity.this, QuizDetailsActivity.class);
                            intent.putExtra("jsonobj", jsonobj);
                            intent.putExtra("type", "Quiz");
                            intent.putExtra("categoryname", categoryname);
                            intent.putExtra("Image", Image);
                            intent.putExtra("quizcourseid", quizcourseid);
                            intent.putExtra("examcategoryid", examcategoryid);
                            intent.putExtra("examcategory", examCategory);
                            startActivity(intent);

                        }
                    }
                }
            });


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
        public int getItemCount() {
            // Counts the filtered list, so the row count follows the current search.
            return categorylist.size();
        }

        // ViewHolder declaration

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView tv_title_category, iv_lock_status;
            TextView tv_chapter_name, tv_chapter_description;
            CardView iv_video_play;
            LinearLayout ll_course_details;

            /**
             * Looks up each row's views once at inflation, so binding does not search the layout
             * again for every row.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                iv_video_play = (CardView) itemView.findViewById(R.id.iv_video_play);
                iv_lock_status = (ImageView) itemView.findViewById(R.id.iv_lock_status);
                tv_title_category = (ImageView) itemView.findViewById(R.id.tv_title_category);
                tv_chapter_name = (TextView) itemView.findViewById(R.id.tv_chapter_name);
                tv_chapter_description = (TextView) itemView.findViewById(R.id.tv_chapter_description);
                ll_course_details = (LinearLayout) itemView.findViewById(R.id.ll_course_details);

            }
        }
    }
    /**
     * Holds one tournament entry as strings exactly as read from the response. Only id, title,
     * description, preview, paymentstatus, createdBy, modifiedBy and examcategory are read by this
     * screen.
     */
    class ProductGetter {
        String tournamentTitle, examcategory, course, chapter, description, coverImage, published, preview, tournamentPIN, musicFile, id, createdBy, createdDate, modifiedBy, modifiedDate,paymentstatus;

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

        /**
         * Arguments are positional strings. loadquizlist passes them in this exact order, so
         * swapping two parameters would silently swap fields.
         */
        public ProductGetter(String id, String tournamentTitle, String examcategory, String course, String chapter, String description, String coverImage, String published, String preview, String tournamentPIN, String musicFile, String createdBy, String createdDate, String modifiedBy, String modifiedDate,String paymentstatus) {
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
    /**
     * Records that the user is playing a tournament, then opens StartTournamentActivity.
     * paidOrFree is "free" for preview rows and "paid" for paid rows. records supplies the title,
     * id and exam category sent to the next screen.
     */
    public void loadgameregister(String paidOrFree, String tournamentId, String createdBy, String modifiedBy, ProductGetter records)  {
        try {


            JSONObject params = new JSONObject();
            // The body mixes activity state (category id, stored phone number) with the row's id,
            // createdBy and modifiedBy. id and both dates are sent as empty strings, and
            // gamePlayedStatus is always "played".
            params.put("categoryId",examcategoryid);
            params.put("createdBy",createdBy);
            params.put("createdDate","");
            params.put("gamePlayedStatus","played");
            params.put("id","");
            params.put("mobileNumber",getSharedPreferences("Login",MODE_PRIVATE).getString("Phonenumber",""));
            params.put("modifiedBy",modifiedBy);
            params.put("modifiedDate","");
            params.put("paidOrFree",paidOrFree);
            params.put("tournamentId",tournamentId);
            // The spinner is reused as a busy indicator while the registration request is in
            // flight.
            swipeContainer.setRefreshing(true);
            String url = "https://api.quizservice.example/gameRegister/register";
            // The reply body is not read. Any successful response moves on to
            // StartTournamentActivity, using the ids this activity holds plus the row's title, id
            // and category.
            JsonObjectRequest request_json_logins = new JsonObjectRequest(url, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response1) {
                    swipeContainer.setRefreshing(false);
                    Intent intent = new Intent(QuizTournamentActivity.this, StartTournamentActivity.class);
                    intent.putExtra("tournamentName", records.getTournamentTitle());
                    intent.putExtra("tournamentid", records.getId());
                    intent.putExtra("quizcourseid", quizcourseid);
                    intent.putExtra("examcategoryid", examcategoryid);
                    intent.putExtra("examCategory", records.getExamcategory());
                    intent.putExtra("chapterid", chapterid);

                    startActivity(intent);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // On failure the user stays on this list with the spinner stopped, and nothing
                    // is shown to them.
                    swipeContainer.setRefreshing(false);
                }
            }){
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }

            };
            // Uses the same 100-second first-attempt timeout and default retries as loadquizlist.
            request_json_logins.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(request_json_logins);

        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

}
