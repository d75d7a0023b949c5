/*
 * Shows the signed-in user's bookmarked videos as a scrollable list and lets them play a video,
 * open its slides, re-send a bookmark request or jump to other screens. onCreate builds the views,
 * fills the icon URL list, wires pull-to-refresh and the bottom bar, then calls loadquizlist.
 * loadquizlist posts the stored user id; the request's parseNetworkResponse wraps the returned
 * array under "courseVideoList", and onResponse turns each entry that has a video link into a
 * ProductGetter in examlist before attaching a new ProductAdapter over that same list. The
 * activity's examlist, adapter and iconsurls are shared with the adapter, and iconsurls must be
 * filled before the first load.
 */
package com.welnotix.incusquiz.dashboards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.welnotix.incusquiz.HomeActivity;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.chatting.ChatMainActivity;
import com.welnotix.incusquiz.displays.PrivateVideos;
import com.welnotix.incusquiz.notification.NotificationActivity;
import com.welnotix.incusquiz.Video_Recording.UseruploadvideoPlayerActivity;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that owns the bookmark list, the adapter bound to it and the pull-to-refresh control
 * driven by loadquizlist().
 */
public class UserBookmarkVideosActivity extends AppCompatActivity {
    /**
     * Null until the first successful load and replaced by a new instance on every later one,
     * which is why callers check it before clearing.
     */
    ProductAdapter adapter;
    /**
     * The same list object is handed to every ProductAdapter, so clearing or refilling it here
     * changes what the adapter shows.
     */
    ArrayList<ProductGetter> examlist;
    RecyclerView rv_exams_list;
    SwipeRefreshLayout swipeContainer;
    ImageView ic_back;
    TextView tv_chapters_title;
    /**
     * Shows the row count after filtering, as "N Videos".
     */
    TextView tv_games_size;
    TextView tv_category_flow_title;
    /**
     * The adapter picks from this list by the video id, so it must be filled before any row
     * binds; an empty list would make the pick throw.
     */
    ArrayList<String> iconsurls =new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window;
        // The light status bar flag and setStatusBarColor need API 23 or later; the flag draws
        // dark status icons so they stay visible on the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window = getWindow();
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        // The layout is shared with chapter screens, so the title is set in code right after.
        setContentView(R.layout.course_chapters_activity);
        rv_exams_list = (RecyclerView) findViewById(R.id.rv_chapter_list);
        swipeContainer=(SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        tv_chapters_title=(TextView)findViewById(R.id.tv_chapters_title);
        tv_chapters_title.setText("Bookmark Videos");
        tv_games_size=(TextView)findViewById(R.id.tv_games_size);
        tv_category_flow_title=(TextView)findViewById(R.id.tv_category_flow_title);
        ic_back=(ImageView) findViewById(R.id.ic_back);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserBookmarkVideosActivity.this.onBackPressed();
            }
        });
        // The flow subtitle from the shared layout is blanked because this screen has no category
        // path.
        tv_category_flow_title.setText("");
        examlist =new ArrayList<>();
        // These 25 entries give the adapter's modulo a range of 0 to 24; they are added before
        // loadquizlist() so no row can bind while the list is empty.
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-amethyst-universe-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-apple-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-apples-plate-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-apricot-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-aquaman-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-asian-street-food-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-avocado-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-banana-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-batman-100-2.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-batman-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-batman-logo-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-beet-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-bill-cipher-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-black-blood-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-bmo-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-brave-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-bread-and-rye-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-cabbage-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-chili-pepper-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-cherry-donut-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-cherry-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-cheburashka-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/icons%2Ficons8-carrot-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");

        // Vertical and not reversed, so the first bookmark from the server is at the top.
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_exams_list.setLayoutManager(verticalLayoutManager);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(adapter!=null){
                    // The adapter shares examlist, so this blanks the list until loadquizlist()
                    // refills it.
                    adapter.clear();
                }
                // loadquizlist() turns the spinner on itself, and its listeners turn it off.
                loadquizlist();
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // First load; the spinner is shown until the request succeeds or fails.
        loadquizlist();
        // Wired after the list load is queued; the request completes later on its callbacks, so
        // the order of these two calls does not affect the result.
        loadbottomnavigationmenu();
    }

    /**
     * Attaches click handlers to the four bottom-bar items; if any lookup or wiring throws, the
     * exception is printed and the items after it stay without handlers.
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
                    Intent intent = new Intent(UserBookmarkVideosActivity.this, HomeActivity.class);
                    startActivity(intent);
                    // A zero animation pair makes the tab switch appear instant instead of
                    // sliding.
                    overridePendingTransition(0, 0);
                }
            });

            ll_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(UserBookmarkVideosActivity.this, ChatMainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });

            ll_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(UserBookmarkVideosActivity.this, NotificationActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });

            ll_user_dashboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reads the role saved under the "Login" preferences; a missing role yields ""
                    // and so opens the plain user dashboard.
                    SharedPreferences pref = getSharedPreferences("Login", 0); // 0 - for private mode
                    String RoleType = pref.getString("Role", "");
                    // equalsIgnoreCase already ignores case, so "Admin" and "ADMIN" both open the
                    // admin dashboard.
                    if (RoleType.toLowerCase().equalsIgnoreCase("admin")) {
                        Intent intent = new Intent(UserBookmarkVideosActivity.this, AdminDashboard.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    } else if (RoleType.toLowerCase().equalsIgnoreCase("lcc")) {
                        Intent intent = new Intent(UserBookmarkVideosActivity.this, LCCDashboardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    } else {
                        Intent intent = new Intent(UserBookmarkVideosActivity.this, UserDashboardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts the stored user id, then fills examlist from the returned array and attaches a fresh
     * adapter.
     */
    public void loadquizlist() {
        try {
            JSONObject jsonBody = new JSONObject();
            SharedPreferences loginprefs = this.getSharedPreferences("Login", 0);
            // The stored user id, or "" if none was saved; it is the only field in the request
            // body.
            String Token=loginprefs.getString("UserID", "");
            jsonBody.put("userId", Token);
            // Shown before queuing so the user sees progress even on the first load, when no swipe
            // started it.
            swipeContainer.setRefreshing(true);
            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, "https://api.quizbackend.example/bookmark/getBookmarkedVideos", jsonBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Cleared first so the spinner stops even when parsing below returns
                            // early or throws.
                            swipeContainer.setRefreshing(false);
                            try {
                                // toString(4) can throw JSONException, which the outer catch
                                // handles, skipping the whole update.
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                Log.d("Response", response.toString(4));
                                if (response == null) return;
                                if (response == null) return;
                                try {
                                    // A body that was not an array leaves the wrapped object
                                    // empty, so get() throws and the catch returns with the list
                                    // untouched; after a pull-to-refresh that list was already
                                    // cleared, so the screen stays empty.
                                    if (response.get("courseVideoList").toString().equalsIgnoreCase("null")) {
                                        System.out.println("No");
                                        return;
                                    }
                                    if (response == null) return;

                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                    return;
                                }
                                try {
                                    JSONArray Tutorials = response.getJSONArray("courseVideoList");
                                    // Emptied before refilling so repeated loads don't stack
                                    // duplicate rows.
                                    examlist.clear();
                                    for (int i = 0; i < Tutorials.length(); i++) {
                                        JSONObject category = Tutorials.getJSONObject(i);

                                        // getString throws when a key is absent, which jumps to
                                        // the catch below, ending the loop and skipping the new
                                        // adapter.
                                        String videlinkid = category.getString("videoLink");
                                        String vimeovideolink=category.getString("vimeoVideoLink");
                                        String pptnotes=category.getString("powerPointLink");
                                        String mainimage = category.getString("mainImage");
                                        String title = category.getString("title");
                                        String id = category.getString("id");
                                        // A row is kept if either link is non-empty; an entry with
                                        // both links "" is dropped and not counted.
                                        if(vimeovideolink.length()!=0 || videlinkid.length()!=0) {
                                            // Every row here starts with status "1", so the
                                            // adapter draws the filled bookmark icon for all of
                                            // them.
                                            ProductGetter categoryDetails = new ProductGetter(videlinkid, vimeovideolink,pptnotes,mainimage, title, id,"1");
                                            examlist.add(categoryDetails);


                                        }
                                    }
                                    // Counts kept rows only; e.g. 5 entries where 2 have no links
                                    // shows "3 Videos".
                                    int gamessize=examlist.size();
                                    tv_games_size.setText(String.valueOf(gamessize)+" Videos");
                                    // setAdapter below swaps out any earlier adapter; the new one
                                    // wraps examlist itself, not a copy.
                                    adapter = new ProductAdapter(UserBookmarkVideosActivity.this, examlist);
                                    adapter.notifyDataSetChanged();
                                    rv_exams_list.setAdapter(adapter);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the current rows stay as they are; only the spinner is stopped.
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


                // The endpoint returns a bare JSON array; wrap it under "courseVideoList"
                @Override
                protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                    JSONObject result = new JSONObject();
                    if (response != null) {
                        try {
                            // Decodes the body with the charset named in the response headers.
                            String json = new String(
                                    response.data,
                                    HttpHeaderParser.parseCharset(response.headers));
                            // Throws if the body is not a JSON array, e.g. an object or an empty
                            // body; the catch then leaves result as an empty object.
                            JSONArray array = new JSONArray(json);
                            result.put("courseVideoList", array);
                        } catch (Exception e) {
                        }
                    }
                    // Always reported as success, so a body that is not an array reaches
                    // onResponse as an empty object rather than the error listener.
                    return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
                }
            };
            // Allows up to 100 seconds for the first attempt, with Volley's default retry count
            // and backoff multiplier.
            objectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Queued on the app-wide request queue held by VolleySingleton.
            VolleySingleton.getInstance().getRequestQueue().add(objectRequest);


        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }



    /**
     * One bookmarked video row as built from a server entry; every field is a string.
     */
    class ProductGetter {
        /**
         * bookmarkstatus is compared with "1" when binding to pick the filled or empty bookmark
         * icon.
         */
        String VideolinkID, Vimeovideolink,Pptnotes,mainImage, title, id,bookmarkstatus;


        public String getVideolinkID() {
            return VideolinkID;
        }

        public void setVideolinkID(String videolinkID) {
            VideolinkID = videolinkID;
        }

        public String getVimeovideolink() {
            return Vimeovideolink;
        }

        public void setVimeovideolink(String vimeovideolink) {
            Vimeovideolink = vimeovideolink;
        }



        public String getPptnotes() {
            return Pptnotes;
        }

        public void setPptnotes(String pptnotes) {
            Pptnotes = pptnotes;
        }

        public String getMainImage() {
            return mainImage;
        }

        public void setMainImage(String mainImage) {
            this.mainImage = mainImage;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBookmarkstatus() {
            return bookmarkstatus;
        }

        public void setBookmarkstatus(String bookmarkstatus) {
            this.bookmarkstatus = bookmarkstatus;
        }

        /**
         * Argument order must match the call in loadquizlist(): video link, Vimeo link, slide
         * link, image, title, id, status.
         */
        public ProductGetter(String videolinkID, String vimeovideolink,String pptnotes, String mainImage, String title, String id,String bookmarkstatus) {
            VideolinkID = videolinkID;
            Vimeovideolink = vimeovideolink;

            Pptnotes = pptnotes;
            this.mainImage = mainImage;
            this.title = title;
            this.id = id;
            this.bookmarkstatus=bookmarkstatus;
        }
    }



    /**
     * Binds ProductGetter rows to video_link_adapter, with a per-video icon, bookmark toggle, play
     * button and an optional slide card.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        private static final String TAG = "RecyclerViewAdapter";

        /**
         * After construction this is the caller's list itself, so changes to examlist show here
         * after a notify.
         */
        private List<ProductGetter> categorylist = new ArrayList<>();
        /**
         * A separate copy made at construction; later changes to categorylist do not reach it.
         */
        List<ProductGetter> arraylist ;
        private Context mContext;


        public ProductAdapter(Context mContext, List<ProductGetter> categorylist) {
            this.categorylist = categorylist;
            this.mContext = mContext;


            this.arraylist = new ArrayList<ProductGetter>();
            this.arraylist.addAll(categorylist);
            // Stable ids come from getItemId, which returns the position.
            setHasStableIds(true);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching, using parent only for layout parameters; RecyclerView
            // attaches it itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_link_adapter, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }
        /**
         * Empties the shared list, which is examlist, and redraws, so the screen is blank until
         * the next load refills it.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // Held final so the click listeners below act on this row's data when tapped later.
            final ProductGetter records = categorylist.get(position);
            // The icon is chosen from the video id, so a row keeps the same icon after
            // scrolling or a data change.
            int iconindex = (records.getId().hashCode() & Integer.MAX_VALUE) % iconsurls.size();
            String iconurl=iconsurls.get(iconindex);
            // An empty URL falls back to the bundled profile image.
            if(iconurl.length()!=0)
            {
                Glide.with(mContext).load(iconurl).into(holder.tv_title_category);
            }else
            {
                Glide.with(mContext).load(R.drawable.dash_profile).into(holder.tv_title_category);
            }
            // Set in both branches, so a rebound holder never keeps an icon from an older row.
            if(records.getBookmarkstatus().equalsIgnoreCase("1"))
            {
                holder.iv_book_mark_status.setImageResource(R.drawable.ic_bookmark);
            }else
            {holder.iv_book_mark_status.setImageResource(R.drawable.ic_unbook_mark); }
            // The lock indicator from the shared row layout is hidden for all bookmarked videos.
            holder.iv_lock_status.setVisibility(View.INVISIBLE);
            // Each tap posts an addBookmark request for this row's video id and, on any non-null
            // reply, clears and reloads the whole list so it matches the server.
            holder.ll_bookmarkclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        SharedPreferences loginprefs = getSharedPreferences("Login", 0);
                        // Same stored user id as the list load; "" if none was saved.
                        String Token = loginprefs.getString("UserID", "");
                        JSONObject jsonBody = new JSONObject();
                        jsonBody.put("userId", Token);
                        // Only userId and videoId carry row data; the other keys are sent with
                        // fixed values.
                        jsonBody.put("mcqId","");
                        jsonBody.put("bookmarkStatus","string");
                        jsonBody.put("flashCardId","string");
                        jsonBody.put("id","string");
                        jsonBody.put("liveEventId","string");
                        jsonBody.put("tiktokVideoId","string");
                        jsonBody.put("videoId",records.getId());

                        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, "https://api.quizbackend.example/bookmark/addBookmark", jsonBody,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        System.out.println(response);
                                        if (response != null) {
                                            try {
                                                // Clears through the activity's current adapter,
                                                // which shares examlist, before the reload refills
                                                // it.
                                                if(adapter!=null){
                                                    adapter.clear();
                                                }

                                                // Reloads from the server; the spinner shows until
                                                // that reply arrives.
                                                loadquizlist();
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }

                                        }

                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A failed request is only logged; the row and its icon stay
                                // unchanged.
                                error.printStackTrace();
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
                        // Same 100-second first-attempt timeout as the list load.
                        objectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                        RequestQueue queue = VolleySingleton.getInstance().getRequestQueue();
                        // Uses the shared queue, so the listener below is registered on the
                        // app-wide queue.
                        queue.add(objectRequest);

                        // Added after queuing; it removes itself once a request finishes on this
                        // queue, so listeners do not pile up across taps.
                        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                            @Override
                            public void onRequestFinished(Request<String> request) {
                                // The removal is posted to the main looper rather than done
                                // inline, which keeps it out of the queue's own pass over its
                                // finished-request listeners.
                                new Handler(Looper.getMainLooper()).post(() -> queue.removeRequestFinishedListener(this));

                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
                // Title comes straight from the server entry's "title".
                holder.tv_chapter_name.setText(records.getTitle());
                holder.iv_video_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The Vimeo link wins when both exist; the player gets it under
                        // "vimeourl", otherwise the plain link under "videourl", plus the id and
                        // "Bookmark" as the source screen.
                        if(records.getVimeovideolink().length()!=0)
                        {
                            Intent playintent=new Intent(UserBookmarkVideosActivity.this, UseruploadvideoPlayerActivity.class);
                            playintent.putExtra("vimeourl",records.getVimeovideolink());
                            playintent.putExtra("video_id",records.getId());
                            playintent.putExtra("fromscreen","Bookmark");
                            UserBookmarkVideosActivity.this.startActivity(playintent);
                        }else {
                            Intent playintent=new Intent(UserBookmarkVideosActivity.this, UseruploadvideoPlayerActivity.class);
                            playintent.putExtra("videourl",records.getVideolinkID());
                            playintent.putExtra("video_id",records.getId());
                            playintent.putExtra("fromscreen","Bookmark");
                            UserBookmarkVideosActivity.this.startActivity(playintent);
                        }
                    }
                });
                // The slide card is shown only when a slide link exists; both branches set
                // visibility so a rebound holder never keeps an older state.
                if(records.getPptnotes().length()!=0)
                {
                    holder.cv_pptlink.setVisibility(View.VISIBLE);
                }else
                {
                    holder.cv_pptlink.setVisibility(View.GONE);
                }
                // Opens PrivateVideos with the slide link under "iframeppturl"; the card is gone
                // when that link is empty, so it cannot be tapped then.
                holder.cv_pptlink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(UserBookmarkVideosActivity.this, PrivateVideos.class);
                        intent.putExtra("iframeppturl",records.getPptnotes());
                        UserBookmarkVideosActivity.this.startActivity(intent);
                    }
                });
        }


        @Override
        public int getItemCount() {
            // Follows the shared list, so clearing examlist makes the view empty at once after a
            // notify.
            return categorylist.size();
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the stable id, so an id follows a slot, not a particular video.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is only reused for the same
            // position and onCreateViewHolder runs once per new position.
            return position;
        }

        /**
         * Caches one row's views; tv_title_category is an ImageView that receives the picked icon.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_lock_status, iv_book_mark_status,tv_title_category;
            TextView tv_chapter_name;
            CardView iv_video_play,cv_pptlink;
            LinearLayout ll_bookmarkclick;
            public ViewHolder(View itemView) {
                super(itemView);
                iv_lock_status = (ImageView) itemView.findViewById(R.id.iv_lock_status);
                // The whole bookmark area takes the tap, not just the icon inside it.
                ll_bookmarkclick=(LinearLayout)itemView.findViewById(R.id.ll_bookmarkclick);
                iv_book_mark_status = (ImageView) itemView.findViewById(R.id.iv_book_mark_status);
                tv_title_category = (ImageView) itemView.findViewById(R.id.tv_title_category);
                tv_chapter_name = (TextView) itemView.findViewById(R.id.tv_chapter_name);
                iv_video_play=(CardView) itemView.findViewById(R.id.iv_video_play);
                cv_pptlink=(CardView) itemView.findViewById(R.id.cv_pptlink);
            }
        }
    }





}
