/*
 * Shows a two-column grid of published exam categories fetched from a server, with a prefix search
 * box, pull-to-refresh and a bottom bar that opens chat, notifications or a role-dependent
 * dashboard. onCreate wires the views and calls loadproductlist, whose response refills examlist
 * and attaches a fresh ProductAdapter. The adapter displays that same examlist object, but it
 * filters from a copy taken when the adapter is built. Tapping a card opens CoursesActivity with
 * the category's name and id. Login details and the role come from the "Login" shared preferences,
 * which loadputlist also writes with the user's subscribed categories.
 */
package com.welnotix.incusquiz;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.welnotix.incusquiz.chatting.ChatMainActivity;
import com.welnotix.incusquiz.dashboards.AdminDashboard;
import com.welnotix.incusquiz.dashboards.LCCDashboardActivity;
import com.welnotix.incusquiz.dashboards.UserDashboardActivity;
import com.welnotix.incusquiz.notification.NotificationActivity;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {
    ImageView iv_chat_msgs;
    EditText tv_category_search;
    RecyclerView rv_exams_list;
    /**
     * Published categories from the last load; ProductAdapter displays this very list object, so
     * the adapter's clear() and filter() empty or rewrite it as well.
     */
    List<ProductGetter> examlist;
    /**
     * Replaced by a new instance after every successful load, so listeners must read this field
     * when they run rather than keep an earlier adapter.
     */
    ProductAdapter adapter;
    SwipeRefreshLayout swipeContainer;
    /**
     * Both are overwritten in onCreate from the "Login" preferences and end up as "" when those
     * keys are absent.
     */
    String Phonenumber = "", Emailid = "";
    /**
     * Image links for category covers; each published category gets one of them at random during
     * loadproductlist.
     */
    ArrayList<String> iconsurls = new ArrayList<>();

    public static final int RequestPermissionCode = 2021;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag gives dark status icons on the white bar and needs API 23, so
        // both calls sit behind this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        setContentView(R.layout.activity_home);
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("Phonenumber") != null) {
                Phonenumber = getIntent().getExtras().getString("Phonenumber");
            }
            if (getIntent().getExtras().getString("Emailid") != null) {
                Emailid = getIntent().getExtras().getString("Emailid");
            }
        }
        // Mode 0 is MODE_PRIVATE; these are the same preferences that the dashboard tab and
        // loadputlist read.
        SharedPreferences sharedPreferences = getSharedPreferences("Login", 0);
        Phonenumber = sharedPreferences.getString("Phonenumber", "");
        Emailid = sharedPreferences.getString("Emailid", "");
        swipeContainer = findViewById(R.id.swipeContainer);
        tv_category_search = findViewById(R.id.tv_category_search);
        rv_exams_list = findViewById(R.id.rv_exams_list);
        iv_chat_msgs = findViewById(R.id.iv_chat_msgs);
        examlist = new ArrayList<>();
        // The token is fetched asynchronously and only printed to standard output; a failed task
        // or a null result is ignored.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // Get new FCM registration token
                        if (task.getResult() != null) {
                            String token = Objects.requireNonNull(task.getResult());
                            System.out.println(token);
                        }
                    }
                });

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


        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // The two-column grid and the adapter below start with an empty list, so the grid stays
        // blank until the first load's response arrives and replaces both.
        rv_exams_list.setLayoutManager(new GridLayoutManager(this, 2));
        // This adapter's filter copy is taken now, while examlist is still empty, so a search
        // typed before the first load finishes matches nothing.
        adapter = new ProductAdapter(HomeActivity.this, examlist);
        rv_exams_list.setAdapter(adapter);

        iv_chat_msgs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tv_category_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming makes the search ignore surrounding spaces, for example "  ma " filters
                // as "ma", and an all-space entry becomes "" and restores the full list.
                String text = editable.toString().trim();
                // The adapter field is read on each edit, so after a reload the search runs
                // against the newest adapter; text already in the box is not reapplied when that
                // adapter is swapped in.
                adapter.filter(text);
            }
        });
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the adapter empties the grid at once while the new list loads.
                adapter.clear();
                // The argument is not read by loadproductlist; every call makes the same request.
                loadproductlist("Refresh");
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The bottom bar is wired before the first request, so its tabs work while the list is
        // still loading.
        loadbottomnavigationmenu();
        loadproductlist("Refresh");
    }

    @Override
    public void onBackPressed() {
        // Back sends the user to the launcher's home screen, and the super call then finishes this
        // activity, so returning to the app starts a new HomeActivity.
        Intent a = new Intent(Intent.ACTION_MAIN);
        a.addCategory(Intent.CATEGORY_HOME);
        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(a);
        super.onBackPressed();
    }

    private void loadbottomnavigationmenu() {
        // Any exception here, for example a null view from a missing id, is only printed, and the
        // listeners after the failing step are left unset.
        try {
            LinearLayout ll_home_course = findViewById(R.id.ll_home_course);
            LinearLayout ll_chat = findViewById(R.id.ll_chat);
            LinearLayout ll_notification = findViewById(R.id.ll_notification);
            LinearLayout ll_user_dashboard = findViewById(R.id.ll_user_dashboard);
            ImageView iv_home_icon = findViewById(R.id.iv_home_icon);
            iv_home_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_footer_home_full));
            ll_home_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The home tab empties the grid, shows the refresh spinner by hand and
                    // reloads, just as a swipe does.
                    adapter.clear();
                    swipeContainer.setRefreshing(true);
                    loadproductlist("Refresh");
                }
            });
            ll_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HomeActivity.this, ChatMainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });
            ll_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HomeActivity.this, NotificationActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });
            ll_user_dashboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The role is read on each tap, so a role stored after this screen opened
                    // still decides which dashboard opens.
                    SharedPreferences sharedPreferences = getSharedPreferences("Login", 0);
                    String reg_type = sharedPreferences.getString("Role", "");
                    // The match ignores case, so "Admin" or "ADMIN" both count; any other value,
                    // including the "" default, falls through to the user dashboard.
                    if (reg_type.toLowerCase().equalsIgnoreCase("admin")) {
                        Intent intent = new Intent(HomeActivity.this, AdminDashboard.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    } else if (reg_type.toLowerCase().equalsIgnoreCase("lcc")) {
                        Intent intent = new Intent(HomeActivity.this, LCCDashboardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    } else {
                        Intent intent = new Intent(HomeActivity.this, UserDashboardActivity.class);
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
     * Plain holder for one category from the server; every field except coverImage is copied from
     * the response as a string.
     */
    class ProductGetter {
        String id;
        String CategoryName;
        String country;
        String description;
        /**
         * Not sent by the server: loadproductlist fills it with a randomly chosen link from
         * iconsurls.
         */
        String coverImage;
        String createdBy;
        String createdDate;
        String modifiedBy;
        String modifiedDate;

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

        public ProductGetter(String id, String categoryName, String country, String description, String coverImage, String createdBy, String createdDate, String modifiedBy, String modifiedDate) {
            this.id = id;
            this.CategoryName = categoryName;
            this.country = country;
            this.description = description;
            this.coverImage = coverImage;
            this.createdBy = createdBy;
            this.createdDate = createdDate;
            this.modifiedBy = modifiedBy;
            this.modifiedDate = modifiedDate;
        }
    }

    /**
     * Grid adapter whose visible rows are categorylist; arraylist is a separate copy used as the
     * full source for filtering.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
        private static final String TAG = "RecyclerViewAdapter";
        /**
         * The empty list set here is replaced in the constructor by the caller's list, so it is
         * never used.
         */
        private List<ProductGetter> categorylist = new ArrayList<>();
        List<ProductGetter> arraylist;
        private Context mContext;

        /**
         * categorylist keeps the caller's list by reference, while arraylist copies its current
         * contents, so later additions to the caller's list do not reach the filter source.
         */
        public ProductAdapter(Context mContext, List<ProductGetter> examarraylist) {
            this.categorylist = examarraylist;
            this.mContext = mContext;
            arraylist = new ArrayList<>();
            this.arraylist.addAll(examarraylist);
        }

        /**
         * Rebuilds the visible list from the copy by case-insensitive prefix match on the category
         * name; for example "ma" keeps "Maths" but drops "Gamma", and "" restores every entry. The
         * default locale is used for lower-casing on both sides.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            // Clearing first also empties the activity's examlist, because categorylist is that
            // same object.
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
            // A full refresh is signalled because the list may change anywhere, not at one known
            // position.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows come from the payment_cart_list_adapter layout, attached to the parent only for
            // layout parameters.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_cart_list_adapter, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        /**
         * Because the list is shared, this also empties the activity's examlist, leaving the
         * filter copy untouched.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ProductGetter records = categorylist.get(position);
            // Colour follows the row's position in the current list, not the category, so
            // positions 0 to 20 each get their own colour, every position from 21 on shares one,
            // and filtering can recolour a card.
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
            // The tile letter is the name's first character as sent, case kept; an empty name
            // makes charAt(0) throw here.
            char firstletter = records.getCategoryName().charAt(0);
            holder.tv_title_category.setText(String.valueOf(firstletter));
            // The listener captures this row's record, so a tap sends that category's name and id
            // even after the list is filtered.
            holder.ll_cards.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HomeActivity.this, CoursesActivity.class);
                    intent.putExtra("examcategory", records.getCategoryName());
                    intent.putExtra("examcategoryid", records.getId());
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });
        }

        @Override
        public int getItemCount() {
            return categorylist.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type, so RecyclerView only
            // recycles a holder into the same position it was created for.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, so it changes whenever filtering moves a row.
            return position;
        }

        /**
         * Caches the four views of one card so binding does not search the layout again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_title_category, tv_exam_name;
            LinearLayout ll_cards;
            CardView cv_background;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_title_category = itemView.findViewById(R.id.tv_title_category);
                tv_exam_name = itemView.findViewById(R.id.tv_exam_name);
                ll_cards = itemView.findViewById(R.id.ll_cards);
                cv_background = itemView.findViewById(R.id.cv_background);
            }
        }
    }

    /**
     * Posts the stored email, with empty password, phone and user name, and stores the exam
     * categories the user is subscribed to under "mySubscribedcourses" in the "Login" preferences.
     */
    private void loadputlist() {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("Login", 0);
            String Emailid = sharedPreferences.getString("Emailid", "");
            JSONObject userdetailsobj = null;
            userdetailsobj = new JSONObject();
            userdetailsobj.put("emailId", Emailid);
            userdetailsobj.put("password", "");
            userdetailsobj.put("phoneNo", "");
            userdetailsobj.put("userName", "");
            // The dialog cannot be cancelled, so the screen is blocked until one of the three
            // dismiss paths below runs.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Volley's JsonObjectRequest uses POST when a body object is given, so this sends the
            // JSON built above.
            JsonObjectRequest putusersdetailsobj = new JsonObjectRequest("https://api.example/user/VerifyUser", userdetailsobj, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(final JSONObject response) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    try {
                        // Only the first user in "userList" is read; an empty array throws
                        // JSONException, which is caught and printed without changing the stored
                        // set.
                        JSONObject userresponse = response.getJSONArray("userList").getJSONObject(0);
                        // A JSON null in this field converts to the string "null", which is how a
                        // user without subscriptions is detected.
                        if (userresponse.get("subscribedCoursesList").toString().equalsIgnoreCase("null")) {
                            System.out.println("No");
                            SharedPreferences sp = getSharedPreferences("Login", MODE_PRIVATE);
                            SharedPreferences.Editor Ed = sp.edit();
                            // Putting a null set removes the key, so readers get their own default
                            // rather than an empty set.
                            Ed.putStringSet("mySubscribedcourses", null);
                            Ed.commit();
                        } else {
                            // The subscriptions sit one level down, inside an object whose array
                            // has the same name.
                            JSONArray subscribedcoursearray = userresponse.getJSONObject("subscribedCoursesList").getJSONArray("subscribedCoursesList");
                            Set<String> mySubscribedcourses = new HashSet<>();
                            for (int i = 0; i < subscribedcoursearray.length(); i++) {
                                JSONObject coursecatobj = subscribedcoursearray.getJSONObject(i);
                                JSONObject subscribedcourseobj = coursecatobj.getJSONObject("subscribedCourse");
                                // A set keeps each category name once, so two subscriptions in the
                                // same category store a single entry.
                                mySubscribedcourses.add(subscribedcourseobj.getString("examCategory"));
                            }
                            SharedPreferences sp = getSharedPreferences("Login", MODE_PRIVATE);
                            SharedPreferences.Editor Ed = sp.edit();
                            Ed.putStringSet("mySubscribedcourses", mySubscribedcourses);
                            // commit writes synchronously on the main thread, so the preferences
                            // are up to date when this callback returns.
                            Ed.commit();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new com.android.volley.Response.ErrorListener() {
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
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            // Adding request to request queue
            putusersdetailsobj.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The retry policy set just above allows 100 seconds for the first try and, with
            // Volley's default one retry and multiplier of 1, 200 seconds for the retry.
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            requestQueue.add(putusersdetailsobj);
            // This listener is on the shared queue, so it runs when any request there finishes;
            // its first call dismisses the dialog if it is still showing.
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                @Override
                public void onRequestFinished(Request<String> request) {
                    // Removal is posted to the main looper, so it happens after the queue has
                    // finished notifying its listeners rather than during that pass.
                    new Handler(Looper.getMainLooper()).post(() -> requestQueue.removeRequestFinishedListener(this));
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
     * Fetches all categories, keeps only those whose "publish" is true, gives each a random cover
     * link, then attaches a new adapter over the refreshed examlist.
     */
    private void loadproductlist(String type) {
        try {

            JSONObject userdetailsobj = null;
            userdetailsobj = new JSONObject();
            // The spinner is turned on here for every caller; both the success and the error
            // callbacks turn it off.
            swipeContainer.setRefreshing(true);
            // The empty JSON object makes this a POST with body "{}"; timeout and retries follow
            // the same 100 then 200 second policy as loadputlist.
            JsonObjectRequest putusersdetailsobj = new JsonObjectRequest("https://api.example/examCategory/getAll", userdetailsobj, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(final JSONObject response) {
                    swipeContainer.setRefreshing(false);
                    try {
                        JSONArray examresponsearray = response.getJSONArray("examCategoryList");
                        // The list is cleared only after "examCategoryList" has been read, so a
                        // response without that key leaves the previous contents in place.
                        examlist.clear();

                        for (int i = 0; i < examresponsearray.length(); i++) {
                            JSONObject examcatobj = examresponsearray.getJSONObject(i);
                            // getString throws if a key is missing, which ends the loop early;
                            // categories added before that stay in examlist, but no new adapter is
                            // attached.
                            String id = examcatobj.getString("id");
                            String CategoryName = examcatobj.getString("categoryName");
                            String country = examcatobj.getString("country");
                            String description = examcatobj.getString("description");
                            String createdBy = examcatobj.getString("createdBy");
                            String createdDate = examcatobj.getString("createdDate");
                            String modifiedBy = examcatobj.getString("modifiedBy");
                            String modifiedDate = examcatobj.getString("modifiedDate");
                            // A JSON null "publish" and a false one both leave the category out,
                            // so only entries with publish true reach the grid.
                            if (examcatobj.get("publish").toString().equalsIgnoreCase("null")) {
                                System.out.println("No");
                            } else {
                                Boolean publish = examcatobj.getBoolean("publish");
                                if (publish == true) {
                                    // Published categories get a random icon as cover image
                                    Random rand = new Random();
                                    // nextInt(25) picks an index from 0 to 24, so every reload can
                                    // give the same category a different icon.
                                    String coverImage = iconsurls.get(rand.nextInt(iconsurls.size()));
                                    ProductGetter productGetter = new ProductGetter(id, CategoryName, country, description, coverImage, createdBy, createdDate, modifiedBy, modifiedDate);
                                    examlist.add(productGetter);
                                }
                            }
                        }

                        // A new adapter is built, rather than notifying the old one, so its filter
                        // copy holds the freshly loaded categories.
                        rv_exams_list.setLayoutManager(new GridLayoutManager(HomeActivity.this, 2));
                        adapter = new ProductAdapter(HomeActivity.this, examlist);
                        rv_exams_list.setAdapter(adapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // On a network or server error the spinner stops and the list keeps whatever
                    // it held, which is empty after a swipe or home-tab refresh.
                    swipeContainer.setRefreshing(false);
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    // JSON is declared both for the request body and for the expected reply.
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            // Adding request to request queue
            putusersdetailsobj.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            requestQueue.add(putusersdetailsobj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
