/*
 * Shows a pull-to-refresh list of notifications fetched from the quiz server and lets the user
 * hide one for themselves. loadquizlist GETs all notifications, drops those whose userIds already
 * contain the stored login UserID, and reverses the rest into examlist. It then binds examlist
 * through ProductAdapter. Tapping a row's Delete card calls updateprofile, which POSTs the item's
 * id with the user's ID appended to userIds and reloads the list on success. examlist is shared by
 * reference between the activity and the adapter, so clearing either one empties both, and a
 * bottom bar switches to the home, chat, notification or role-based dashboard screens.
 */
package com.welnotix.incusquiz.notification;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welnotix.incusquiz.HomeActivity;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.chatting.ChatMainActivity;
import com.welnotix.incusquiz.dashboards.AdminDashboard;
import com.welnotix.incusquiz.dashboards.LCCDashboardActivity;
import com.welnotix.incusquiz.dashboards.UserDashboardActivity;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity {
    RecyclerView rv_exams_list;
    /**
     * Backing list for every adapter this screen creates; loadquizlist refills it in place, and
     * the refresh listener or adapter.clear() empties it.
     */
    ArrayList<ProductGetter> examlist;
    /**
     * Null until the first successful load; each later successful load replaces it with a new
     * instance over the same examlist.
     */
    ProductAdapter adapter;
    EditText tv_historysearch;
    ImageView ic_back;
    TextView tv_chapters_title;
    SwipeRefreshLayout swipeContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and above the status bar is painted white, and the light-status-bar flag
        // switches its icons to dark so they stay visible on that background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        setContentView(R.layout.history_activity);

        // The screen reuses the history layout, so its search box and item-count label are hidden
        // because this list offers neither.
        tv_historysearch = findViewById(R.id.tv_historysearch);
        tv_historysearch.setVisibility(View.GONE);

        rv_exams_list = findViewById(R.id.rv_history_list);
        swipeContainer = findViewById(R.id.swipeContainer);
        examlist = new ArrayList<>();

        TextView tv_size = findViewById(R.id.tv_games_size);
        tv_size.setVisibility(View.GONE);

        tv_chapters_title = findViewById(R.id.tv_chapters_title);
        tv_chapters_title.setText("Notifications");

        // A plain vertical, non-reversed list; the display order comes only from the order of
        // examlist.
        RecyclerView.LayoutManager gridLayoutManager = new LinearLayoutManager(NotificationActivity.this, LinearLayoutManager.VERTICAL, false);
        rv_exams_list.setLayoutManager(gridLayoutManager);

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // On the first refresh the adapter may still be null, so examlist is cleared
                // directly to drop rows left by a partial initial load.
                if (adapter != null) {
                    adapter.clear();
                } else {
                    examlist.clear();
                }
                loadquizlist();
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // loadquizlist only queues a network request, so the bottom bar below is wired up before
        // any response can arrive.
        loadquizlist();
        loadbottomnavigationmenu();
    }

    /**
     * Wires the four footer entries and shows the notification icon filled to mark this screen as
     * the current one. Each tap starts its target with transition animations set to none. An
     * exception while finding or setting up the views is printed, and any entries not yet wired
     * stay inactive.
     */
    private void loadbottomnavigationmenu() {
        try {
            LinearLayout home_course, chat, notification, dashboard;
            ImageView home_course1;

            home_course = findViewById(R.id.ll_home_course);
            chat = findViewById(R.id.ll_chat);
            notification = findViewById(R.id.ll_notification);
            dashboard = findViewById(R.id.ll_user_dashboard);

            home_course1 = findViewById(R.id.iv_notificaitons);
            home_course1.setImageDrawable(getResources().getDrawable(R.drawable.ic_footer_notification_full));

            home_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(NotificationActivity.this, HomeActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });

            chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(NotificationActivity.this, ChatMainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });

            notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the notification tab here starts another instance of this same
                    // activity on top of the current one.
                    Intent intent = new Intent(NotificationActivity.this, NotificationActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });

            dashboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The role is read from the "Login" preferences and defaults to "" when
                    // absent. For example, "Admin" or "ADMIN" opens the admin dashboard and "LCC"
                    // opens the LCC one. Any other value, including a missing role, opens the user
                    // dashboard.
                    String role = getSharedPreferences("Login", MODE_PRIVATE).getString("Role", "");
                    if (role.toLowerCase().equalsIgnoreCase("admin")) {
                        Intent intent = new Intent(NotificationActivity.this, AdminDashboard.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    } else if (role.toLowerCase().equalsIgnoreCase("lcc")) {
                        Intent intent = new Intent(NotificationActivity.this, LCCDashboardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    } else {
                        Intent intent = new Intent(NotificationActivity.this, UserDashboardActivity.class);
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
     * Fetches every notification, filters out the ones this user has hidden, and shows the rest.
     * The swipe spinner is switched on before the request is queued, and both the success and
     * error listeners switch it off. A JSON parse error is printed and leaves the current adapter
     * in place.
     */
    public void loadquizlist() {
        try {
            JSONObject bodyObject = new JSONObject();
            swipeContainer.setRefreshing(true);
            JsonObjectRequest getToken = new JsonObjectRequest(Request.Method.GET, "https://quizserver.example/adminNotification/getAllNotifications", null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    swipeContainer.setRefreshing(false);
                    try {
                        VolleyLog.v("Response:%n %s", response.toString(4));
                        VolleyLog.v("Response:%n %s", response.toString(4));
                        Log.d("Response", response.toString(4));

                        if (response == null) {

                        } else {
                            // A JSON null list prints to the string "null", so the branch leaves
                            // examlist as it was. After a swipe refresh that list has already been
                            // cleared, so the screen stays empty.
                            if (response.get("notificationLst").toString().equalsIgnoreCase("null")) {
                                System.out.println("No");
                            } else {
                                if (response == null) {

                                } else {
                                    JSONArray notificationLst = response.getJSONArray("notificationLst");
                                    // examlist is cleared only once a real array is present, so
                                    // rows from an earlier load are not doubled up.
                                    examlist.clear();
                                    for (int i = 0; i < notificationLst.length(); i++) {
                                        JSONObject notificationLstJSONObject = notificationLst.getJSONObject(i);
                                        // getString throws JSONException when a key is missing.
                                        // That ends the whole loop, keeps the rows added so far in
                                        // examlist, and skips the reverse and adapter steps below.
                                        String id = notificationLstJSONObject.getString("id");
                                        String examcategoryId = notificationLstJSONObject.getString("examcategoryId");
                                        String examcategoryName = notificationLstJSONObject.getString("examcategoryName");
                                        String type = notificationLstJSONObject.getString("type");
                                        String data = notificationLstJSONObject.getString("data");
                                        String title = notificationLstJSONObject.getString("title");
                                        String msg = notificationLstJSONObject.getString("msg");
                                        String createdDate = notificationLstJSONObject.getString("createdDate");
                                        JSONArray array = new JSONArray();
                                        // userIds holds the users who have deleted this notification
                                        boolean isFounded = false;
                                        // When userIds is JSON null, array stays the new empty
                                        // JSONArray. A later delete of that item then posts a list
                                        // holding only this user.
                                        if (notificationLstJSONObject.get("userIds").toString().equalsIgnoreCase("null")) {
                                            System.out.println("No");
                                        } else {
                                            array = notificationLstJSONObject.getJSONArray("userIds");
                                            if (array != null) {
                                                for (int aa = 0; aa < array.length(); aa++) {

                                                    // The stored UserID is compared case-insensitively
                                                    // with each entry. For example, with userIds
                                                    // ["u7","U12"] and a stored UserID of "u12", the
                                                    // second entry matches, isFounded becomes true, and
                                                    // the notification is left out of the list.
                                                    if (getSharedPreferences("Login", MODE_PRIVATE).getString("UserID", "").equalsIgnoreCase(array.getString(aa))) {
                                                        isFounded = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        if (!isFounded) {
                                            ProductGetter productGetter = new ProductGetter(id, examcategoryId, examcategoryName, type, data, title, msg, createdDate, array);
                                            examlist.add(productGetter);
                                        }

                                    }
                                    // The rows keep the server's order, reversed: a response
                                    // listing A, B, C is shown as C, B, A.
                                    Collections.reverse(examlist);
                                    // A fresh adapter wraps examlist itself, and setAdapter makes
                                    // the RecyclerView bind every row from it.
                                    adapter = new ProductAdapter(NotificationActivity.this, examlist);
                                    adapter.notifyDataSetChanged();
                                    rv_exams_list.setAdapter(adapter);
                                }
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
                    Map params = new HashMap();
                    params.put("Content-Type", "application/json");
                    params.put("Accept", "application/json");
                    return params;
                }
            };
            // Each attempt may wait up to 100000 ms, that is 100 seconds, and Volley's default
            // retry count and backoff multiplier apply on top of that.
            int socketTimeout = 100000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            getToken.setRetryPolicy(policy);
            // The request goes on the app-wide queue from VolleySingleton, which the update
            // request below also uses.
            VolleySingleton.getInstance().getRequestQueue().add(getToken);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides one notification for the current user by posting its id together with userIds extended
     * by this user's ID. A non-cancelable progress dialog blocks further taps until the request
     * finishes. On success the list is cleared and reloaded from the server.
     */
    private void updateprofile(String id, JSONArray array) {
        try {
            JSONObject bodyObject = new JSONObject();

            bodyObject.put("id", id);

            // array is the same JSONArray object held by the row's ProductGetter, so the row's own
            // list gains this user's ID before the server replies.
            array.put(getSharedPreferences("Login", MODE_PRIVATE).getString("UserID", ""));

            bodyObject.put("userIds", array);

            ProgressDialog progressDialog = new ProgressDialog(NotificationActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            JsonObjectRequest getToken = new JsonObjectRequest(Request.Method.POST, "https://quizserver.example/adminNotification/update", bodyObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // adapter.clear() also empties examlist, so the list stays blank until
                    // loadquizlist refills it.
                    if (adapter != null) {
                        adapter.clear();
                    }
                    loadquizlist();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure only the dialog is closed, and the list keeps showing the row.
                    error.printStackTrace();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    Map params = new HashMap();
                    params.put("Content-Type", "application/json");
                    params.put("Accept", "application/json");
                    return params;
                }
            };
            int socketTimeout = 100000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            getToken.setRetryPolicy(policy);
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            requestQueue.add(getToken);
            // Closes the dialog when this update request finishes, including on error, and then
            // removes the listener from the shared queue.
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                @Override
                public void onRequestFinished(Request<String> request) {
                    // The listener is called for every request that finishes on the shared queue,
                    // so it reacts only to this update request by comparing identities. The cast
                    // to Object allows that comparison across the differing generic types.
                    if ((Object) request != getToken) {
                        return;
                    }
                    // The removal is posted to the main looper so it runs after the queue's
                    // current pass over its finished-listeners, rather than changing that listener
                    // set while it is being walked.
                    new Handler(Looper.getMainLooper()).post(() -> requestQueue.removeRequestFinishedListener(this));
                    // The isShowing check is needed because the response or error listener may
                    // already have dismissed the dialog.
                    if (progressDialog != null && progressDialog.isShowing()) {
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
     * Renders each notification as a row with its title, message and a Delete card. categorylist
     * is the activity's examlist, so the adapter's count and rows always follow that list.
     * Deleting a row goes back to the activity through updateprofile.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
        private static final String TAG = "RecyclerViewAdapter";
        private Context mContext;

        List<ProductGetter> arraylist;

        private List<ProductGetter> categorylist = new ArrayList<>();

        public ProductAdapter(Context context, List<ProductGetter> categorylist) {
            // The list is kept by reference, not copied, so it is the activity's examlist itself.
            // clear() therefore also empties examlist, and the list goes blank until the reload
            // refills it.
            this.categorylist = categorylist;
            this.mContext = context;
            this.arraylist = new ArrayList<ProductGetter>();
            arraylist.addAll(categorylist);
            // With stable ids turned on and getItemId returning the position, each row's id is
            // simply its current index.
            setHasStableIds(true);
        }


        @Override
        public ProductAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.display_chapter_list_adapter, parent, false);
            ViewHolder viewHolder = new ViewHolder(listItem);
            return viewHolder;
        }

        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // Positions index straight into the shared list, so the bound row is examlist's entry
            // at that index.
            final ProductGetter records = categorylist.get(position);

            holder.tv_chapter_name.setText(records.getTitle());

            holder.tv_chapter_description.setVisibility(View.VISIBLE);
            holder.tv_chapter_description.setText(records.getMsg());

            holder.iv_video_play.setVisibility(View.VISIBLE);
            // The action card is relabelled Delete; tapping it hides this notification for the
            // current user.
            holder.tv_play.setText("Delete");

            holder.iv_video_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row's own userIds array is passed on, so the POST carries the existing
                    // entries plus this user.
                    updateprofile(records.getId(), records.getArray());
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

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives each row its own view type, so RecyclerView only reuses
            // a holder for the same position.
            return position;
        }

        /**
         * Caches the row layout's title, message, label and action-card views, so binding does no
         * view lookups.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_chapter_name, tv_play, tv_chapter_description;
            CardView iv_video_play;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_chapter_name = itemView.findViewById(R.id.tv_chapter_name);
                iv_video_play = itemView.findViewById(R.id.iv_video_play);
                tv_play = itemView.findViewById(R.id.tv_play);
                tv_chapter_description = itemView.findViewById(R.id.tv_chapter_description);
            }
        }
    }

    /**
     * Holds one notification parsed from the server JSON. array is that notification's userIds
     * list, which updateprofile appends to in place.
     */
    class ProductGetter {
        String id, examcategoryId, examcategoryName, type, data, title, msg, createdDate;
        JSONArray array;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getExamcategoryId() {
            return examcategoryId;
        }

        public void setExamcategoryId(String examcategoryId) {
            this.examcategoryId = examcategoryId;
        }

        public String getExamcategoryName() {
            return examcategoryName;
        }

        public void setExamcategoryName(String examcategoryName) {
            this.examcategoryName = examcategoryName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public JSONArray getArray() {
            return array;
        }

        public void setArray(JSONArray array) {
            this.array = array;
        }

        /**
         * Stores the given references as they are, so array is the same object the parser built
         * and later passes to updateprofile.
         */
        public ProductGetter(String id, String examcategoryId, String examcategoryName, String type, String data, String title, String msg, String createdDate, JSONArray array) {
            this.id = id;
            this.examcategoryId = examcategoryId;
            this.examcategoryName = examcategoryName;
            this.type = type;
            this.data = data;
            this.title = title;
            this.msg = msg;
            this.createdDate = createdDate;
            this.array = array;

        }
    }


}
