/*
 * Lists the signed-in user's uploaded videos and lets them edit a video's title, exam category and
 * hashtags, or mark a video as reported. onCreate wires the views and calls loadquizlist. That
 * method fetches every video, keeps those whose uploadedBy equals the stored UserID, and hands the
 * shared examlist to a ProductAdapter. Tapping a row runs loadcreatechapterspopup, which fills an
 * edit dialog and calls loadproductlist for the category spinner; submitting posts through
 * loadaddcourse and reopens this screen. The report button posts an update from the adapter and
 * then reloads the list, with the Login SharedPreferences supplying user id, name and role
 * throughout.
 */
package com.welnotix.incusquiz.Video_Recording;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.welnotix.incusquiz.HomeActivity;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialog;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialogBuilder;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialogClickListener;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.chatting.ChatMainActivity;
import com.welnotix.incusquiz.dashboards.AdminDashboard;
import com.welnotix.incusquiz.dashboards.LCCDashboardActivity;
import com.welnotix.incusquiz.dashboards.UserDashboardActivity;
import com.welnotix.incusquiz.notification.NotificationActivity;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View references and lists are kept as fields so the network callbacks, the edit dialog and the
 * inner adapter classes can all reach the same objects.
 */
public class UserUploadVideos extends AppCompatActivity {

    /**
     * Shows the number of listed videos as "<n> Videos", set after each successful load.
     */
    TextView tv_games_size;
    /**
     * The edit dialog that is currently open; the success alert in loadaddcourse dismisses it
     * through this field, so it must be assigned before that request can finish.
     */
    Dialog dialog;
    TextView tv_submit_videos;
    private TextView tv_chapters_title;
    /**
     * Title input of the edit dialog, rebound each time loadcreatechapterspopup builds a new
     * dialog.
     */
    TextInputEditText et_video_titles;
    private RecyclerView rv_exams_list;
    /**
     * Category names for the spinner. loadcreatechapterspopup replaces it with an empty list
     * before loadproductlist appends the prompt and the server's names, so each dialog starts from
     * a fresh list.
     */
    ArrayList<String> categorylist;
    FirebaseAuth mAuth;
    private FloatingActionButton btn_add_chapters;
    /**
     * Spinner in the current edit dialog; loadproductlist sets its adapter and selection when the
     * category response arrives.
     */
    Spinner sp_categories;
    StorageReference storageReference;
    /**
     * Rebuilt on every successful load and null until the first one finishes, which is why the
     * refresh and report paths check it before calling clear.
     */
    ProductAdapter adapter;
    /**
     * Videos of the current user. ProductAdapter keeps this same list object rather than a copy,
     * so adapter.clear() empties this list too, and loadquizlist clears it again before refilling.
     */
    ArrayList<ProductGetter> examlist;
    /**
     * Pool of 25 icon URLs from which each row picks one by hashing its video id; the list is not
     * changed after onCreate, so the same id keeps mapping to the same icon.
     */
    ArrayList<String> iconsurls=new ArrayList<>();
    private static final int VIDEO_TRIM = 101;
    private static final int REQUEST_TAKE_GALLERY_VIDEO = 100;
    private String pathPostImg;
    FirebaseStorage storage;



    /**
     * Pull-to-refresh wrapper; its spinner is turned on when a load starts and off in both the
     * success and error callbacks.
     */
    private SwipeRefreshLayout swipeContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw under a transparent status bar: translucency is cleared, the window
        // paints the bar background itself, and the decor view asks for full-screen layout.
        // setStatusBarColor exists only from Lollipop, hence the version check.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.create_chapters);
        mAuth = FirebaseAuth.getInstance();
        tv_games_size = findViewById(R.id.tv_games_size);
        rv_exams_list = findViewById(R.id.rv_chapter_list);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        tv_chapters_title = findViewById(R.id.tv_chapters_title);
        tv_chapters_title.setText("User Videos");
        // Created before loadquizlist runs, because its response handler clears and fills this
        // list.
        examlist = new ArrayList<>();
        // Each entry points to an icon image in Firebase Storage; the order matters because a
        // row's icon index is computed against this list's size.
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-amethyst-universe-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-apple-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-apples-plate-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-apricot-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-aquaman-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-asian-street-food-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-avocado-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-banana-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-batman-100-2.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-batman-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-batman-logo-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-beet-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-bill-cipher-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-black-blood-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-bmo-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-brave-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-bread-and-rye-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-cabbage-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-chili-pepper-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-cherry-donut-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-cherry-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-cheburashka-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/icons%2Ficons8-carrot-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");

        // Vertical, non-reversed layout for the video rows.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        rv_exams_list.setLayoutManager(linearLayoutManager);


        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // On pull-to-refresh the rows are emptied first so stale items disappear while the
                // request is in flight; adapter is still null if no load has succeeded yet.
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
        // Initial load; it also starts the refresh spinner, so swipeContainer must already be
        // found above.
        loadquizlist();
        btn_add_chapters=findViewById(R.id.btn_add_chapters);
        // The add button opens the recorder screen; overridePendingTransition(0,0) suppresses the
        // switch animation, as in the other navigation handlers.
        btn_add_chapters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(UserUploadVideos.this, Video_Recoder_A.class);
                startActivity(intent);
                overridePendingTransition(0,0);

            }
        });

        loadbottomnavigationmenu();
    }

    @Override
    public void onBackPressed() {
        // Back opens the home screen instead of the default behaviour; super.onBackPressed is not
        // called, so this activity is not finished here and stays below the new one in the task.
        Intent intent=new Intent(this, HomeActivity.class);
        startActivity(intent);

    }

    /**
     * Binds the four bottom-bar items to their screens. All lookups and listeners sit in one try
     * block, so an exception, such as a NullPointerException from a view absent in the layout,
     * stops the remaining items from being bound and is only printed.
     */
    private void loadbottomnavigationmenu() {
        try {
            LinearLayout ll_home_course=findViewById(R.id.ll_home_course);
            LinearLayout ll_chat=findViewById(R.id.ll_chat);
            LinearLayout ll_notification=findViewById(R.id.ll_notification);
            LinearLayout ll_user_dashboard=findViewById(R.id.ll_user_dashboard);

            ll_home_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(UserUploadVideos.this, HomeActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0,0);

                }
            });
            ll_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(UserUploadVideos.this, ChatMainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0,0);

                }
            });
            ll_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(UserUploadVideos.this, NotificationActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0,0);

                }
            });
            ll_user_dashboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Role is read at tap time rather than at setup, so a role saved after this
                    // screen opened still takes effect. Matching ignores case; a missing Role
                    // yields "" and, like any value other than admin or lcc, opens the user
                    // dashboard.
                    SharedPreferences pref = getSharedPreferences("Login", 0);
                    String roleget = pref.getString("Role", "");
                    if (roleget.toLowerCase().equalsIgnoreCase("admin")) {
                        Intent intent = new Intent(UserUploadVideos.this, AdminDashboard.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    } else if (roleget.toLowerCase().equalsIgnoreCase("lcc")) {
                        Intent intent = new Intent(UserUploadVideos.this, LCCDashboardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    } else {
                        Intent intent = new Intent(UserUploadVideos.this, UserDashboardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches all videos from the backend and shows only the current user's. Parsing happens in
     * two stages: parseNetworkResponse wraps the raw array under VideosList, then onResponse
     * filters it, builds ProductGetter items into examlist, updates the count and installs a new
     * adapter. Any exception while queuing is only printed.
     */
    public void loadquizlist() {
        try {
            JSONObject jsonBody = new JSONObject();
            // Started before queuing so the spinner shows for the whole request; both callbacks
            // turn it off.
            swipeContainer.setRefreshing(true);
            // Passing a non-null JSONObject body makes Volley's JsonObjectRequest send a POST,
            // here with an empty object as the body.
            JsonObjectRequest jsonArrayRequest = new JsonObjectRequest("https://backend.example/videos/getAll", jsonBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Stopped first so the spinner ends even if parsing below throws.
                    swipeContainer.setRefreshing(false);

                    try {
                        // toString(4) pretty-prints with four-space indents. It can throw
                        // JSONException, which the outer catch handles, and a failure there skips
                        // the whole update.
                        VolleyLog.v("Response:%n %s", response.toString(4));
                        VolleyLog.v("Response:%n %s", response.toString(4));
                        Log.d("Response", response.toString(4));

                        if (response != null) {
                            try {
                                // When the body parsed, this key always holds an array. When it
                                // did not, the key is absent, get throws JSONException, the inner
                                // catch prints it and the list keeps its previous contents.
                                if (response.get("VideosList").toString().equalsIgnoreCase("null")) {
                                    System.out.println("No");
                                } else {
                                    JSONArray jsonArray = response.getJSONArray("VideosList");
                                    // Cleared only once an array is in hand, so a failed parse
                                    // leaves the old rows on screen.
                                    examlist.clear();
                                    if (jsonArray != null) {
                                        if (response != null) {
                                            for (int i = 0; i < jsonArray.length(); i++) {

                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                // getString throws for a missing key and returns the
                                                // text "null" for a JSON null; a throw here ends the
                                                // loop for all remaining items.
                                                String videoID = jsonObject.getString("id");
                                                String videoName = jsonObject.getString("videoName");
                                                String videoLink = jsonObject.getString("videoLink");
                                                String uploadedBy = jsonObject.getString("uploadedBy");
                                                String examId = jsonObject.getString("examId");

                                                // Read for each item; an empty stored UserID matches
                                                // only items whose uploadedBy is also empty, since
                                                // equalsIgnoreCase compares the whole text.
                                                SharedPreferences pref = getSharedPreferences("Login", 0);
                                                String userID = pref.getString("UserID", "");
                                                // only the current user's own uploads are listed
                                                if (userID.equalsIgnoreCase(uploadedBy)) {
                                                    ArrayList<String> hastagslist = new ArrayList<>();
                                                    // getJSONArray throws when hashTags is missing or
                                                    // JSON null. Any throw inside the loop aborts the
                                                    // remaining items and skips the count and adapter
                                                    // update below, while examlist keeps the items added
                                                    // so far.
                                                    JSONArray jsonArray1 = jsonObject.getJSONArray("hashTags");
                                                    if (jsonArray1 != null) {

                                                        for (int j = 0; j < jsonArray1.length(); j++) {

                                                            hastagslist.add(jsonArray1.getString(j));
                                                        }
                                                    }
                                                    String reportvideostatus;
                                                    // A JSON null prints as "null" and is treated as not
                                                    // reported. Otherwise getBoolean accepts a boolean
                                                    // or the strings "true" and "false" in any case, and
                                                    // throws for anything else. The flag is stored as
                                                    // the text "true" or "false" because the adapter
                                                    // compares it as a string.
                                                    if(jsonObject.get("reportVideo").toString().equalsIgnoreCase("null"))
                                                    {
                                                        System.out.println("No");
                                                        reportvideostatus = "false";
                                                    }
                                                    else {
                                                        boolean reportvideoget = jsonObject.getBoolean("reportVideo");
                                                        if (reportvideoget) {
                                                            reportvideostatus = "true";
                                                        } else {
                                                            reportvideostatus = "false";
                                                        }
                                                    }

                                                    ProductGetter getter = new ProductGetter(videoID, videoName, videoLink,
                                                            uploadedBy, examId, hastagslist, reportvideostatus);
                                                    examlist.add(getter);
                                                }
                                            }

                                            // The count reflects only the current user's videos.
                                            // For example, 10 returned items with 3 uploaded by
                                            // this user show "3 Videos".
                                            int s = examlist.size();
                                            tv_games_size.setText(String.valueOf(s) + " Videos");
                                            // A new adapter is made on every load and is given the
                                            // same examlist object, not a copy.
                                            adapter = new ProductAdapter(UserUploadVideos.this, examlist);
                                            adapter.notifyDataSetChanged();
                                            rv_exams_list.setAdapter(adapter);

                                        }
                                    }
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
                    error.printStackTrace();
                    swipeContainer.setRefreshing(false);
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    Map<String, String> mHeaders = new HashMap<>();
                    mHeaders.put("Content-Type", "application/json");
                    mHeaders.put("Accept", "application/json");

                    return mHeaders;
                }

                @Override
                protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                    // the endpoint answers with a bare array; wrap it under "VideosList"
                    JSONObject mResponse = new JSONObject();
                    // Anything that fails to decode or is not a JSON array, such as an object
                    // body, is swallowed and leaves mResponse empty. Success is still reported, so
                    // onResponse runs instead of the error listener.
                    if (response != null) {
                        try {
                            // Decodes with the charset named in Content-Type; Volley's parser
                            // falls back to ISO-8859-1 when none is given.
                            String strResponce = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                            JSONArray mJSONArray = new JSONArray(strResponce);
                            mResponse.put("VideosList", mJSONArray);
                        } catch (Exception ex) {
                        }
                    }
                    // Cache headers are still parsed from the raw response, so Volley's caching
                    // rules apply to the wrapped object.
                    return Response.success(mResponse, HttpHeaderParser.parseCacheHeaders(response));
                }
            };
            // Sets a 100 000 ms timeout and allows one retry. With a backoff multiplier of 1.0,
            // Volley adds 100% to the timeout for the retry, making it 200 000 ms.
            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));
            // Queued on the queue from VolleySingleton; the call returns at once and the listeners
            // above run when the response arrives.
            VolleySingleton.getInstance().getRequestQueue().add(jsonArrayRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows a full-screen edit dialog for one video, prefilled with its name, tags and
     * thumbnail. It assigns the activity fields dialog, et_video_titles, sp_categories,
     * tv_submit_videos and categorylist, which loadproductlist and loadaddcourse use later. These
     * fields must therefore be set before loadproductlist is called near the end. Any exception
     * during setup is printed, and the dialog is then not shown.
     */
    private void loadcreatechapterspopup(ProductGetter records) {
        try {
            // The AppTheme style gives the dialog a full-window look; the window flags then repeat
            // the transparent status bar setup from onCreate.
            dialog = new Dialog(this, R.style.AppTheme);
            Window window = dialog.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            dialog.setContentView(R.layout.create_video_upload_popup);
            tv_submit_videos =  dialog.findViewById(R.id.tv_submit_videos);
            et_video_titles =  dialog.findViewById(R.id.et_video_titles);
            et_video_titles.setText(records.getVideoName());
            sp_categories =  dialog.findViewById(R.id.sp_categories);
            // A fresh list is made for each dialog because loadproductlist appends to it, and
            // reusing an old list would repeat the names.
            categorylist = new ArrayList<>();
            ImageView ivdealCancel = dialog.findViewById(R.id.ivdealCancel);
            TextView tv_head=dialog.findViewById(R.id.llTitle);
            tv_head.setText("Edit Video");
            TextInputEditText et_tags_add=dialog.findViewById(R.id.et_tags_add);
            CardView cv_add_tags=dialog.findViewById(R.id.cv_add_tags);
            final ChipGroup tag_group=dialog.findViewById(R.id.tag_group);
            // tagList is what gets sent on submit; the chips only display it, and every add or
            // close updates both.
            final ArrayList<String> tagList=new ArrayList<>();
            // The stored tags are copied into a new list, so edits made here do not change the
            // ProductGetter's own list.
            if(records.getHastagslist()!=null&&records.getHastagslist().size()!=0)
            {
                tagList.addAll(records.getHastagslist());
                for (int i=0;i<tagList.size();i++)
                {
                    String tagName=tagList.get(i);
                    Chip chip = new Chip(dialog.getContext());
                    chip.setTextAppearance(R.style.ChipTextAppearance);
                    chip.setBackgroundColor(getResources().getColor(R.color.white));
                    chip.setTextColor(getResources().getColor(R.color.black));
                    Resources r = getResources();
                    // Converts 10 dp to pixels for the current screen, then casts down to int. For
                    // example, at a density of 2.0 this gives 20 px, and at 1.5 it gives 15 px.
                    int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            10, r.getDisplayMetrics());
                    chip.setPadding(px, px, px, px);
                    chip.setText(tagName);
                    chip.setCloseIconResource(R.drawable.close);
                    chip.setCloseIconEnabled(true);
                    // Removes the first equal string from tagList. With duplicate tags "a" and
                    // "a", closing either chip drops one "a" from the list and removes that exact
                    // chip.
                    chip.setOnCloseIconClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tagList.remove(tagName);
                            tag_group.removeView(chip);
                        }
                    });

                    tag_group.addView(chip);

                }
            }
            cv_add_tags.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only empty text is rejected. The text is not trimmed, so a single space is
                    // added as a tag, and duplicate tags are allowed.
                    if(et_tags_add.getText().toString().length()!=0)
                    {
                        tagList.add(et_tags_add.getText().toString());
                        // All chips are rebuilt from tagList after each add, so chip order always
                        // matches list order.
                        tag_group.removeAllViews();
                        for (int i=0;i<tagList.size();i++)
                        {
                            String tagName=tagList.get(i);
                            Chip chip = new Chip(v.getContext());
                            chip.setTextAppearance(R.style.ChipTextAppearance);
                            chip.setBackgroundColor(getResources().getColor(R.color.white));
                            chip.setTextColor(getResources().getColor(R.color.black));
                            Resources r = getResources();
                            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    10, r.getDisplayMetrics());
                            chip.setPadding(px, px, px, px);
                            chip.setText(tagName);
                            chip.setCloseIconResource(R.drawable.close);
                            chip.setCloseIconEnabled(true);
                            chip.setOnCloseIconClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tagList.remove(tagName);
                                    tag_group.removeView(chip);
                                }
                            });

                            tag_group.addView(chip);
                            // This runs once for each chip, so the field is empty after the loop.
                            et_tags_add.setText("");
                        }
                    }
                    else {
                        Toast.makeText(UserUploadVideos.this, "please enter tags", Toast.LENGTH_LONG).show();
                    }
                }
            });

            ivdealCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ImageView iv_video_gallery = dialog.findViewById(R.id.iv_video_gallery);
            // Glide is given the video link and shows the placeholder drawable while it loads.
            Glide
                    .with(this)
                    .load(records.getVideoLink())
                    .placeholder(R.drawable.chatprofile_img)
                    .into(iv_video_gallery);
            iv_video_gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check is a substring match on the link text and is case-sensitive for
                    // each listed extension; a link containing any of them is treated as an image,
                    // and a tap does nothing.
                    String getIvlink=records.getVideoLink();
                    // image uploads are not played
                    if(getIvlink.contains(".png")||getIvlink.contains(".jpg")||getIvlink.contains(".PNG")||getIvlink.contains(".JPEG"))
                    {

                    }
                    else {
                        // The player receives the link under "videourl" and an empty "video_id".
                        Intent intent = new Intent(UserUploadVideos.this, UseruploadvideoPlayerActivity.class);
                        intent.putExtra("videourl", records.getVideoLink());
                        intent.putExtra("video_id","");
                        startActivity(intent);
                    }

                }
            });


            // Passes the stored examId, which loadaddcourse writes from the chosen category name,
            // so it can be matched against the spinner's names when the categories arrive.
            loadproductlist(records.getExamId());

            tv_submit_videos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The trimmed title becomes videoName; nothing here prevents an empty title
                    // from being sent.
                    String videodescription = et_video_titles.getText().toString().trim();
                    // Tags are sent as a JSON array in chip order. For example, the tags "math"
                    // and "gk" become ["math","gk"].
                    JSONArray jsonArray=new JSONArray();
                    for (int i=0;i<tagList.size();i++)
                    {

                        jsonArray.put(tagList.get(i));

                    }


                    // Before the categories load the spinner has no item, and nothing is sent.
                    String examname = sp_categories.getSelectedItem() == null ? null : sp_categories.getSelectedItem().toString();
                    // examname is the category text shown in the spinner, so the update stores a
                    // name, not an id, as examId.
                    if (records.getVideoLink()!= null && examname != null) {
                        loadaddcourse(records.getVideoLink(), videodescription, examname,jsonArray,records.getVideoID());
                    }
                }
            });
            // The dialog is shown before the category request completes; the spinner stays empty
            // until that response arrives.
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads exam categories into the current dialog's spinner and preselects the one named
     * geturlexamName. The response must be a JSON object with an examCategoryList array, since
     * this request has no parsing override. It uses whatever categorylist and sp_categories hold
     * when the response arrives, which belong to the most recently opened dialog.
     */
    private void loadproductlist(String geturlexamName) {
        try {
            JSONObject jsonBody = new JSONObject();
            JsonObjectRequest jsonArrayRequest = new JsonObjectRequest("https://backend.example/examCategory/getAll", jsonBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {

                        // Index 0 is always the prompt text, so the server's categories start at
                        // index 1.
                        categorylist.add("Select Exam Category");
                        JSONArray jsonArray = response.getJSONArray("examCategoryList");
                        // Only categoryName is kept for display. A missing key in any item throws,
                        // the catch prints it, and the spinner is left without an adapter.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String id = jsonObject.getString("id");
                            String categoryName = jsonObject.getString("categoryName");
                            categorylist.add(categoryName);
                        }
                        ArrayAdapter bankAdapter = new ArrayAdapter(UserUploadVideos.this, android.R.layout.simple_spinner_dropdown_item, categorylist);
                        sp_categories.setAdapter(bankAdapter);
                        // getPosition compares with equals, so the match is exact and
                        // case-sensitive. For example, with ["Select Exam
                        // Category","Maths","Science"] and geturlexamName "Science", the spinner
                        // moves to index 2. An empty name keeps the default selection, which is
                        // the prompt at index 0.
                        if(geturlexamName.length()!=0){
                            int pos = ((ArrayAdapter) sp_categories.getAdapter()).getPosition(geturlexamName);
                            sp_categories.setSelection(pos);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    Map<String, String> mHeaders = new HashMap<>();
                    mHeaders.put("Content-Type", "application/json");
                    mHeaders.put("Accept", "application/json");
                    return mHeaders;
                }
            };
            // Same 100 000 ms timeout and single retry as the video list request.
            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));
            VolleySingleton.getInstance().getRequestQueue().add(jsonArrayRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the user's videos to rows with a hashed icon, the video name and a report control.
     * categorylist is the activity's examlist itself, while arraylist is a separate copy made at
     * construction and not changed afterwards.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        private static final String TAG = "RecyclerViewAdapter";
        private List<ProductGetter> categorylist = new ArrayList<>();
        private Context mContext;
        List<ProductGetter> arraylist;


        public ProductAdapter(Context context, List<ProductGetter> getcategorylist) {
            this.categorylist = getcategorylist;
            this.mContext = context;
            arraylist = new ArrayList<ProductGetter>();
            this.arraylist.addAll(getcategorylist);
            // Stable ids are the row positions, since getItemId returns the position.
            setHasStableIds(true);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_list_adapter, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }
        /**
         * Empties the shared list, which is also the activity's examlist, and redraws every row.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }


        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {

            final ProductGetter records = categorylist.get(position);
            holder.tv_chapter_name.setText(records.getVideoName());
            // Clearing the sign bit keeps the index non-negative before the modulo. With 25 URLs,
            // id "abc" has hashCode 96354, giving index 96354 % 25 = 4. A negative hash such as -1
            // becomes 2147483647, giving index 22.
            String geturl = iconsurls.get((records.getVideoID().hashCode() & Integer.MAX_VALUE) % iconsurls.size());
            // An empty URL falls back to a bundled drawable instead.
            if(geturl.length()!=0)
            {
                Glide
                        .with(mContext)
                        .load(geturl)
                        .into(holder.tv_title_category);
            }
            else {
                Glide
                        .with(mContext)
                        .load(R.drawable.dash_profile)
                        .into(holder.tv_title_category);
            }


            // Only the report control is shown on this screen. The upload, add and edit controls
            // of the shared row layout are hidden on every bind, so reused holders stay
            // consistent.
            holder.ll_unpublish.setVisibility(View.VISIBLE);
            holder.cv_upload.setVisibility(View.GONE);
            holder.cv_add.setVisibility(View.GONE);
            holder.cv_edit.setVisibility(View.GONE);


            // Reported videos show "Reported" with the label "Republish". Others show "Unpublish"
            // with an empty status, which also clears text left over from a previous bind.
            if(records.getReportvideostatus().equalsIgnoreCase("true"))
            {
                holder.tv_report_status.setText("Reported");
                holder.tv_publish_status.setText("Republish");
            }
            else {
                holder.tv_publish_status.setText("Unpublish");
                holder.tv_report_status.setText("");
            }
            holder. ll_unpublish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // already reported videos cannot be reported again
                    if(records.getReportvideostatus().equalsIgnoreCase("true"))
                    {

                    }
                    else {
                        // An unreported video first gets a confirmation prompt; only OK sends the
                        // update, and Cancel just closes the prompt.
                        try {
                            new iOSDialogBuilder(UserUploadVideos.this)
                                    .setTitle("Alert")
                                    .setSubtitle("You want this Content Reported as Inappropriate and be Deleted")
                                    .setCancelable(false)
                                    .setPositiveListener("OK", new iOSDialogClickListener() {
                                        @Override
                                        public void onClick(iOSDialog dialog) {
                                            dialog.dismiss();
                                            try {
                                                // The payload marks the video as reported, repeats
                                                // its id under tiktokVideoId, and nests the
                                                // reporter's alias, photo and user id from the Login
                                                // preferences. Any missing preference is sent as an
                                                // empty string.
                                                JSONObject jsonObject = new JSONObject();
                                                SharedPreferences pref = getSharedPreferences("Login", 0);
                                                String userid = pref.getString("UserID", "");
                                                String username = pref.getString("Name", "");
                                                String userProfilePic = pref.getString("PhotoUrl", "");
                                                jsonObject.put("id", records.getVideoID());
                                                jsonObject.put("reportVideo", true);
                                                jsonObject.put("tiktokVideoId", records.getVideoID());
                                                JSONObject jsonObject1 = new JSONObject();
                                                jsonObject1.put("aliasName", username);
                                                jsonObject1.put("profilePic", userProfilePic);
                                                jsonObject1.put("userId", userid);
                                                jsonObject.put("reportedBy", jsonObject1);
                                                // A non-cancelable progress dialog, dismissed by
                                                // both the success and error listeners.
                                                final ProgressDialog progressDialog = new ProgressDialog(UserUploadVideos.this);
                                                progressDialog.setMessage("Please wait...");
                                                progressDialog.setCancelable(false);
                                                progressDialog.show();
                                                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://backend.example/videos/updateVideo", jsonObject, new Response.Listener<JSONObject>() {
                                                    @Override
                                                    public void onResponse(JSONObject response) {
                                                        if (progressDialog != null) {
                                                            progressDialog.dismiss();
                                                        }
                                                        System.out.println(response);
                                                        if (response != null) {
                                                            try {

                                                                if (response != null) {

                                                                    // On any non-null reply the list is emptied and
                                                                    // reloaded, so the row picks up the server's
                                                                    // reportVideo value.
                                                                    if (adapter != null) {
                                                                        adapter.clear();
                                                                    }
                                                                    loadquizlist();


                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                    }
                                                }, new Response.ErrorListener() {
                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {
                                                        error.printStackTrace();
                                                        if (progressDialog != null) {
                                                            progressDialog.dismiss();
                                                        }
                                                    }
                                                }) {
                                                    @Override
                                                    public Map getHeaders() throws AuthFailureError {
                                                        Map<String, String> mHeaders = new HashMap<>();
                                                        mHeaders.put("Content-Type", "application/json");
                                                        mHeaders.put("Accept", "application/json");

                                                        return mHeaders;
                                                    }
                                                };
                                                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));
                                                RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
                                                requestQueue.add(jsonObjectRequest);
                                                // This listener is told about every request the
                                                // shared queue finishes, not just this one, and it
                                                // removes itself after the first. Posting the
                                                // removal to the main looper delays it, so the
                                                // queue's listener list is not changed while the
                                                // queue is still notifying its listeners.
                                                requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                                                    @Override
                                                    public void onRequestFinished(Request<String> request) {
                                                        new Handler(Looper.getMainLooper()).post(() -> requestQueue.removeRequestFinishedListener(this));

                                                    }
                                                });
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .setNegativeListener("Cancel", new iOSDialogClickListener() {
                                        @Override
                                        public void onClick(iOSDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .build()
                                    .show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }
            });
            // Tapping the card opens the edit dialog for this row's video.
            holder.cv_chapterss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadcreatechapterspopup(records);
                }
            });
        }

        @Override
        public int getItemCount() {
            return categorylist.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each position gets its own view type, so a holder is reused only for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Caches the row's views so they are looked up once per inflated row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_publish_status,tv_report_status;
            LinearLayout ll_unpublish;
            CardView cv_chapterss;
            ImageView tv_title_category;
            TextView tv_chapter_name;
            LinearLayout cv_upload,cv_add,cv_edit;
            public ViewHolder(View itemView) {
                super(itemView);
                tv_publish_status = itemView.findViewById(R.id.tv_publish_status);
                tv_report_status = itemView.findViewById(R.id.tv_report_status);
                ll_unpublish = itemView.findViewById(R.id.ll_unpublish);
                cv_chapterss = itemView.findViewById(R.id.cv_chapterss);
                tv_title_category = itemView.findViewById(R.id.tv_title_category);
                tv_chapter_name = itemView.findViewById(R.id.tv_chapter_name);
                cv_upload = itemView.findViewById(R.id.cv_upload);
                cv_add = itemView.findViewById(R.id.cv_add);
                cv_edit = itemView.findViewById(R.id.cv_edit);


            }
        }
    }

    /**
     * Plain holder for one video as parsed in loadquizlist. reportvideostatus is the text "true"
     * or "false", and hastagslist is the list object built during parsing.
     */
    class ProductGetter {
        String videoID, videoName, videoLink, uploadedBy, examId,reportvideostatus;
        ArrayList<String> hastagslist;

        public String getVideoID() {
            return videoID;
        }

        public void setVideoID(String videoID) {
            this.videoID = videoID;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public String getVideoLink() {
            return videoLink;
        }

        public void setVideoLink(String videoLink) {
            this.videoLink = videoLink;
        }

        public String getUploadedBy() {
            return uploadedBy;
        }

        public void setUploadedBy(String uploadedBy) {
            this.uploadedBy = uploadedBy;
        }

        public String getExamId() {
            return examId;
        }

        public void setExamId(String examId) {
            this.examId = examId;
        }

        public ArrayList<String> getHastagslist() {
            return hastagslist;
        }

        public void setHastagslist(ArrayList<String> hastagslist) {
            this.hastagslist = hastagslist;
        }

        public String getReportvideostatus() {
            return reportvideostatus;
        }

        public void setReportvideostatus(String reportvideostatus) {
            this.reportvideostatus = reportvideostatus;
        }

        public ProductGetter(String videoID, String videoName, String videoLink, String uploadedBy, String examId,
                ArrayList<String> hastagslist, String reportvideostatus) {
            this.videoID = videoID;
            this.videoName = videoName;
            this.videoLink = videoLink;
            this.uploadedBy = uploadedBy;
            this.examId = examId;
            this.hastagslist = hastagslist;
            this.reportvideostatus = reportvideostatus;
        }
    }

    /**
     * Spinner adapter that draws each entry as a new black TextView on every call, ignoring the
     * recycled view. Padding is 16 raw pixels, and setTextSize takes sp, giving 18 sp in the
     * dropdown and 16 sp in the closed spinner.
     */
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

        private final Context activity;
        private List<String> asr;

        public CustomSpinnerAdapter(Context context, List<String> asr) {
            this.asr = asr;
            activity = context;
        }

        public int getCount() {
            return asr.size();
        }

        public Object getItem(int i) {
            return asr.get(i);
        }

        public long getItemId(int i) {
            return (long) i;
        }

        /**
         * Dropdown rows are centered vertically and keep the default start alignment horizontally.
         */
        public View getDropDownView(int position, View view, ViewGroup viewgroup) {
            TextView textview = new TextView(UserUploadVideos.this);
            textview.setPadding(16, 16, 16, 16);
            textview.setTextSize(18);
            textview.setGravity(Gravity.CENTER_VERTICAL);
            textview.setText(asr.get(position));
            textview.setTextColor(Color.parseColor("#000000"));

            return textview;
        }

        /**
         * The closed spinner shows the selected entry centered both ways.
         */
        public View getView(int i, View view, ViewGroup viewgroup) {
            TextView textview = new TextView(UserUploadVideos.this);
            textview.setGravity(Gravity.CENTER);
            textview.setPadding(16, 16, 16, 16);
            textview.setTextSize(16);
            textview.setText(asr.get(i));
            textview.setTextColor(Color.parseColor("#000000"));

            return textview;
        }

    }

    /**
     * Resolves a content URI to a file path string using one of two lookups, depending on API
     * level and URI text. It returns "" when the value is null or any step throws, and returns
     * null when the query gives no rows.
     */
    private String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            // M is API 23, so this branch needs API 24 or later and a URI whose text contains the
            // app_name string. It builds a path from the provider's display name instead of
            // reading one.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && uri.toString().contains(getString(R.string.app_name))) {
                cursor = context.getContentResolver().query(uri, null, null, null,
                        null);
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndex gives -1 when DISPLAY_NAME is absent; getString(-1) then
                    // throws, and the catch turns that into "".
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (cursor.getString(nameIndex) != null) {
                        File file;
                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                            // The path is only composed, never checked. For example, display name
                            // clip.mp4 with storage mounted gives the external storage root plus
                            // /DCIM/clip.mp4, whether or not that file exists.
                            file = new File(Environment.getExternalStorageDirectory() + "/DCIM/", cursor.getString(nameIndex));
                        } else {
                            file = new File(context.getFilesDir(), cursor.getString(nameIndex));

                        }
                        return file.getAbsolutePath();
                    } else {
                        return "";

                    }
                }
            } else {
                // Other URIs are queried for the _data column, filtered by the caller's selection
                // and arguments.
                cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                        null);
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws when the provider has no _data column, which
                    // also ends in the catch returning "".
                    int index = cursor.getColumnIndexOrThrow(column);
                    if (cursor.getString(index) != null) {
                        return cursor.getString(index);
                    } else {
                        return "";

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only when the query returned no cursor or an empty one, so callers must handle
        // null as well as "".
        return null;
    }

    /**
     * Authority check for the Downloads provider; calling equals on the constant gives false for a
     * null authority.
     */
    private boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Same authority comparison, here for the media documents provider.
     */
    private boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Same authority comparison, here for the external storage documents provider.
     */
    private boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }
    /**
     * Hides the keyboard for the focused view's window. requireNonNull throws NullPointerException
     * when nothing has focus, so call it only while a view is focused.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                Objects.requireNonNull(activity.getCurrentFocus()).getWindowToken(), 0);
    }

    /**
     * Posts the edited fields to the update endpoint, keyed by the video's id. On success it shows
     * an alert whose OK closes the edit dialog and opens a fresh copy of this screen, so the list
     * reloads. The error path only prints the failure, leaving the edit dialog open.
     */
    private void loadaddcourse(String geturl, String videodescription, String examname, JSONArray jsonArray,String videoid) {
        try {
            JSONObject jsonObject = new JSONObject();

            SharedPreferences pref = getSharedPreferences("Login", 0);
            String username = pref.getString("Name", "");
            String userid = pref.getString("UserID", "");
            // getCurrentUser returns null when nobody is signed in to Firebase. getUid then
            // throws, the outer catch prints it, and nothing is sent.
            FirebaseUser user = mAuth.getCurrentUser();
            jsonObject.put("id", videoid);
            jsonObject.put("videoName", videodescription);
            jsonObject.put("videoLink", geturl);
            // uploadedBy is the Login UserID, the same value loadquizlist filters on, so the
            // edited video stays in this user's list.
            jsonObject.put("uploadedBy",userid);
            jsonObject.put("uploaderFCMId", user.getUid());
            jsonObject.put("uploaderName", user.getDisplayName());
            // getPhotoUrl gives a Uri, which the JSON body writes as its text. When it is null,
            // put removes the key, so uploaderPhotoUrl is left out.
            jsonObject.put("uploaderPhotoUrl", user.getPhotoUrl());
            // examId receives the category name chosen in the spinner, which is what
            // loadproductlist later matches when preselecting.
            jsonObject.put("examId", examname);
            jsonObject.put("hashTags", jsonArray);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://backend.example/videos/updateVideo", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {

                        new iOSDialogBuilder(UserUploadVideos.this)
                                .setTitle("Alert")
                                .setSubtitle("Thankq for Updating..")
                                .setCancelable(false)
                                .setPositiveListener("OK", new iOSDialogClickListener() {
                                    @Override
                                    public void onClick(iOSDialog dialog) {
                                        // The activity field holds the edit dialog, while the
                                        // parameter named dialog is the alert itself, so both are
                                        // closed.
                                        UserUploadVideos.this.dialog.dismiss();
                                        dialog.dismiss();
                                        // Starts a new instance of this screen without finishing
                                        // the current one; the new instance loads the list from
                                        // scratch.
                                        Intent intent=new Intent(UserUploadVideos.this,UserUploadVideos.class);
                                        startActivity(intent);
                                        overridePendingTransition(0,0);


                                    }
                                })
                                .build()
                                .show();



                    } catch (Exception e) {
                        try {
                            e.printStackTrace();

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    Map<String, String> mHeaders = new HashMap<>();
                    mHeaders.put("Content-Type", "application/json");
                    mHeaders.put("Accept", "application/json");

                    return mHeaders;
                }
            };
            // Same 100 000 ms timeout with one retry as the other requests.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

}
