/*
 * Shows the LCC coupons that the logged-in admin has generated and lets the admin generate a new
 * batch. loadquizlist fetches the list with a GET and builds a new ProductAdapter over examlist.
 * The adapter keeps that same list object as its visible list, so clearing or filtering the
 * adapter also rewrites examlist. The floating button opens a full-screen generator dialog. Its
 * date field is filled by datePickerListener through the shared tv_valid_upto field, and a submit
 * that passes validation calls the five-argument loadaddcourse, which POSTs the request and shows
 * the batch the server returns. Swipe-to-refresh reloads the list, and the search box filters the
 * current adapter; before the first successful load the adapter is null, so typing is ignored.
 */
package com.welnotix.incusquiz.dashboards;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.welnotix.incusquiz.HomeActivity;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialog;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialogBuilder;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialogClickListener;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.chatting.ChatMainActivity;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminLccActivationGeneration extends AppCompatActivity {
    RecyclerView rv_chapter_list;
    ArrayList<String> iconsurls =  new ArrayList<>();
    FloatingActionButton  btn_add_chapters;
    EditText tv_subsearch;
    SwipeRefreshLayout swipeContainer;
    TextView tv_chapters_title, tv_games_size;
    /**
     * Rows of the current list. Each adapter built here holds this same object as its visible
     * list, so adapter.clear() and adapter.filter() change it in place, and the success handlers
     * refill it.
     */
    ArrayList<ProductGetter> examlist;
    /**
     * Null until the first successful response, then replaced by a new instance on every load or
     * generation. Callers check for null before using it.
     */
    ProductAdapter adapter;
    String paymentstatus,CoursePrice;
    /**
     * Kept as a field rather than a local so datePickerListener can write into it. Each time the
     * generator dialog opens, the field is pointed at that dialog's view, so a picked date lands
     * in the most recently opened dialog.
     */
    private TextView tv_valid_upto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar transparent and lets the layout run underneath it. The same
        // sequence is repeated for the generator dialog's window.
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        View decor = window.getDecorView();
        // Layout-fullscreen lets content draw behind the status bar. The transparent colour set
        // next then shows that content through the bar.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // The content view must be set before any findViewById call below, or those lookups return
        // null.
        setContentView(R.layout.create_chapters);
        rv_chapter_list = findViewById(R.id.rv_chapter_list);
        swipeContainer = findViewById(R.id.swipeContainer);
        examlist = new ArrayList<>();
        tv_games_size = findViewById(R.id.tv_games_size);
        tv_subsearch = findViewById(R.id.tv_historysearch);
        // The hint is given as HTML so the small tag renders it in a reduced size. The text is
        // reset to empty so the first watcher callback does not filter anything.
        tv_subsearch.setHint(Html.fromHtml("<small>Search Chapters</small>"));
        tv_subsearch.setText("");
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
        tv_chapters_title = findViewById(R.id.tv_chapters_title);
        tv_chapters_title.setText("LCC Coupons");
        // Vertical, non-reversed list, so rows appear in the order the adapter's list holds them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_chapter_list.setLayoutManager(layoutManager);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Clearing through the adapter also empties examlist, because both refer to the
                // same list. The rows disappear before the reload replaces them.
                if(adapter!=null)
                {
                    adapter.clear();
                }
                loadquizlist();
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Starts the first fetch. It turns on the refresh spinner and, on success, installs the
        // first adapter that the search watcher below depends on.
        loadquizlist();
        // Wires the shared bottom bar of the create_chapters layout.
        loadbottomnavigationmenu();
        tv_subsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                // Before the first successful load there is no adapter, so any text typed then is
                // ignored. It is not applied once data arrives.
                if(adapter==null || text==null)
                    return;
                // Trimmed before filtering, so leading or trailing spaces never stop a prefix
                // match. Clearing the box restores every row of the last load.
                adapter.filter(text.toString().trim());
            }
        });
        btn_add_chapters = findViewById(R.id.btn_add_chapters);
        btn_add_chapters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog; nothing from a previous dialog is reused except
                // the tv_valid_upto field, which is overwritten.
                loadcreatechapterspopup();
            }
        });
    }
    /**
     * Builds and shows the coupon generator dialog. The dialog validates its fields in a fixed
     * order and hands the values to the five-argument loadaddcourse. Exactly one of the two
     * discount panels is meant to be visible, driven by the two radio buttons.
     */
    private void loadcreatechapterspopup()
    {
        // Uses the app theme as the dialog style, so it fills the screen like an activity rather
        // than floating as a small window.
        final Dialog dialog = new Dialog(AdminLccActivationGeneration.this, R.style.AppTheme);
        Window window = dialog.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        dialog.setContentView(R.layout.ll_coupon_generator);
        TextView tv_generate_coupons = dialog.findViewById(R.id.tv_generate_couponse);
        TextInputEditText et_no_coupons = dialog.findViewById(R.id.et_no_coupons);
        // Repoints the shared field at this dialog's date view. datePickerListener writes to
        // whatever this field holds when a date is picked.
        tv_valid_upto = dialog.findViewById(R.id.tv_valid_upto);
        TextInputEditText et_video_titles = dialog.findViewById(R.id.et_video_titles);
        et_video_titles.setText("CouponType: Course");

        RadioButton rb_discount = dialog.findViewById(R.id.rb_discount);
        RadioButton rb_fixed = dialog.findViewById(R.id.rb_fixed);
        LinearLayout ll_discount_option = dialog.findViewById(R.id.ll_discount_option);
        LinearLayout ll_fixed_option = dialog.findViewById(R.id.ll_fixed_option);

        TextInputEditText et_discount = dialog.findViewById(R.id.et_discount);
        TextInputEditText et_max_discount_amount = dialog.findViewById(R.id.et_max_discount_amount);
        TextInputEditText et_fixed_discount_amount = dialog.findViewById(R.id.et_fixed_discount_amount);


        // Checking percentage discount shows its panel and hides the fixed-amount panel.
        // Unchecking it only hides its own panel; the other radio's listener shows the fixed
        // panel.
        rb_discount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    ll_discount_option.setVisibility(View.VISIBLE);
                    ll_fixed_option.setVisibility(View.GONE);

                }
                else
                {
                    ll_discount_option.setVisibility(View.GONE);
                }
            }
        });
        // Mirror of the discount listener. Checking shows the fixed-amount panel and hides the
        // percentage panel.
        rb_fixed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    ll_discount_option.setVisibility(View.GONE);
                    ll_fixed_option.setVisibility(View.VISIBLE);
                }
                else
                {
                    ll_fixed_option.setVisibility(View.GONE);
                }
            }
        });

        ImageView ivdealCancel = dialog.findViewById(R.id.ivdealCancel);
        ivdealCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_valid_upto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(AdminLccActivationGeneration.this, datePickerListener, year, month, day);
                // The minimum date is the current moment, so past days cannot be picked. Today
                // itself is still selectable.
                datePickerDialog.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis());
                datePickerDialog.show();
            }
        });
        tv_generate_coupons .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: coupon count, valid-upto date, then the fields of the
                // chosen discount type. The first empty field stops the chain and shows its own
                // alert while the dialog stays open. Only length is checked, so a value of spaces
                // passes here but becomes empty after trim.
                if(et_no_coupons.getText().toString().length()!=0)
                {
                    if(tv_valid_upto.getText().toString().length()!=0)
                    {
                        // Any state other than the percentage radio being checked takes the
                        // fixed-amount path below, including neither radio checked.
                        if(rb_discount.isChecked())
                        {
                            if(et_discount.getText().toString().length()!=0)
                            {
                                if(et_max_discount_amount.getText().toString().length()!=0)
                                {
                                    // The dialog closes only after every check has passed, so a
                                    // failed check leaves the user's entries in place.
                                    dialog.dismiss();
                                    String discount = et_discount.getText().toString().trim();
                                    String max_discount_amount = et_max_discount_amount.getText().toString().trim();
                                    // The coupon count and date are passed as typed, untrimmed. An
                                    // empty fixed amount tells loadaddcourse to leave that key out
                                    // of the body.
                                    loadaddcourse(et_no_coupons.getText().toString(), tv_valid_upto.getText().toString(), discount, max_discount_amount, "");

                                }
                                else
                                {
                                    showpopvalidation("Please enter max discount amount");
                                }
                            }
                            else
                            {
                                showpopvalidation("Please enter discount");
                            }
                        }
                        else
                        {
                            if(et_fixed_discount_amount.getText().toString().length()!=0)
                            {
                                String fixed_discount_amount = et_fixed_discount_amount.getText().toString().trim();
                                dialog.dismiss();
                                // Empty discount and max-discount strings make loadaddcourse omit
                                // those keys, so this request carries only fixedDiscountAmount.
                                loadaddcourse(et_no_coupons.getText().toString(), tv_valid_upto.getText().toString(), "", "", fixed_discount_amount);
                            }
                            else
                            {
                                showpopvalidation("Please enter fixed discount amount");
                            }
                        }
                    }
                    else
                    {
                        showpopvalidation("Please enter valid upto");
                    }
                }
                else
                {
                    showpopvalidation("Please enter no of coupons");
                }
            }
        });
        dialog.show();
    }

    /**
     * Writes the picked date into tv_valid_upto as year-month-day, with month and day padded to
     * two digits and a trailing space. The trailing space stays in the text that is later sent as
     * validUpto.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // selectedMonth is zero-based, so the padded value is the shown month
            String mnth = Integer.toString(selectedMonth+1).trim();
            String filemonth = "";
            // Example: picker month index 8 gives "9", which has one character, so filemonth
            // becomes "09". Index 10 gives "11" and is used unchanged.
            if(mnth.length()==1)
            {
                filemonth = "0" + (selectedMonth+1);
            }
            else
            {
                filemonth = String.valueOf(selectedMonth+1);
            }
            String dy = Integer.toString(selectedDay).trim();
            String fileday  = "";
            if(dy.length()==1)
            {
                fileday = "0"+selectedDay;
            }
            else
            {
                fileday = String.valueOf(selectedDay);
            }

            // Picking index 8 for the month and day 3 produces the year followed by "-09-03 ". The
            // day is padded by the same one-digit rule as the month.
            tv_valid_upto.setText(new StringBuilder().append(selectedYear)
                    .append("-").append(filemonth).append("-").append(fileday).append(" "));

        }
    };
    /**
     * Shows a modal alert with one OK button that only dismisses it. It cannot be cancelled by
     * tapping outside. A failure while building the dialog is printed and otherwise ignored.
     */
    private void showpopvalidation(String msg)
    {
        try
        {
            new iOSDialogBuilder(AdminLccActivationGeneration.this)
                    .setTitle("Alert")
                    .setSubtitle(msg)
                    .setCancelable(false)
                    .setPositiveListener("OK", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build().show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    private void loadbottomnavigationmenu()
    {
        try
        {
            // The chat entry in the bar is the view with id ll_chat, held here under the name
            // ll_add_courses.
            LinearLayout ll_home_course = (LinearLayout)findViewById(R.id.ll_home_course);
            LinearLayout ll_notification = (LinearLayout)findViewById(R.id.ll_notification);
            LinearLayout ll_add_courses = (LinearLayout)findViewById(R.id.ll_chat);
            LinearLayout ll_user_dashboard = (LinearLayout)findViewById(R.id.ll_user_dashboard);
            // Zero-duration transitions, here and in the other entries, make switching screens
            // from the bar appear instant.
            ll_home_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AdminLccActivationGeneration.this, HomeActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });
            ll_add_courses.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AdminLccActivationGeneration.this, ChatMainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });
            ll_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            ll_user_dashboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The role comes from the "Login" preferences. A missing role defaults to
                    // empty and falls through to the user dashboard.
                    SharedPreferences pref = getSharedPreferences("Login", Context.MODE_PRIVATE);
                    String role = pref.getString("Role", "");
                    // Lowercasing before equalsIgnoreCase changes nothing, since the comparison
                    // already ignores case. "ADMIN" and "Admin" both match here.
                    if(role.toLowerCase().equalsIgnoreCase("admin"))
                    {
                        Intent intent = new Intent(AdminLccActivationGeneration.this, AdminDashboard.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                    else if(role.toLowerCase().equalsIgnoreCase("lcc"))
                    {
                        Intent intent = new Intent(AdminLccActivationGeneration.this, LCCDashboardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                    else
                    {
                        // Every role other than admin or lcc, including an empty one, opens the
                        // user dashboard.
                        Intent intent = new Intent(AdminLccActivationGeneration.this, UserDashboardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Fetches every LCC coupon generated by the stored UserID with role ADMIN. It rebuilds
     * examlist from the returned array and installs a new adapter over it. On success or error the
     * refresh spinner is turned off. A parse failure leaves the spinner off and the rows already
     * cleared.
     */
    public void loadquizlist() {
        try
        {
            JSONObject parameters = new JSONObject();
            SharedPreferences pref = getSharedPreferences("Login", Context.MODE_PRIVATE);
            String name = pref.getString("UserID", "");
            // Spaces in the UserID are replaced by %20 so the query string stays valid. For
            // example, "a b" is sent as generatedBy=a%20b.
            String URL = "https://service.example/coupon/getAllCoupons/LCC?generatedBy="+name.replaceAll(" ", "%20")+"&generatedByRole=ADMIN";
            // Turned on here, not only by the swipe gesture, so the initial load and reloads after
            // generation also show the spinner.
            swipeContainer.setRefreshing(true);
            StringRequest sr = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    swipeContainer.setRefreshing(false);
                    if (response != null) {
                        try {
                            try {
                                // The body must be a JSON array. An object or other text throws
                                // JSONException, which is printed, and no adapter is installed.
                                JSONArray quizArray = new JSONArray(response);
                                // Cleared before parsing so a reload replaces rows rather than
                                // appending to them.
                                examlist.clear();
                                for (int i = 0; i < quizArray.length(); i++) {
                                    JSONObject dashboardData = quizArray.getJSONObject(i);
                                    // getString throws if any of these keys is missing, which
                                    // stops parsing at that element. Rows added before it stay in
                                    // examlist.
                                    String id = dashboardData.getString("id");
                                    String couponserialno = dashboardData.getString("couponSerialNumber");
                                    String couponType = dashboardData.getString("couponType");
                                    String couponValidUpto = dashboardData.getString("couponValidUpto");
                                    String couponDiscount = dashboardData.getString("couponDiscount");
                                    String couponusedstatus;
                                    // get(...).toString() turns a JSON null into the text "null",
                                    // which marks the coupon as not used. Any other value, such as
                                    // a date string, marks it as used. A missing key throws
                                    // instead.
                                    String couponuseddate = dashboardData.get("couponUsedDate").toString();
                                    if(couponuseddate.equalsIgnoreCase("null"))
                                    {
                                        couponusedstatus = "not used";
                                    }
                                    else
                                    {
                                        couponusedstatus = "used";
                                    }

                                    examlist.add(new ProductGetter(id, couponserialno, couponType, couponValidUpto, couponDiscount, couponusedstatus));
                                }
                                // A new adapter is built so its arraylist snapshot, which the
                                // search filter restores from, matches this load exactly.
                                adapter = new ProductAdapter(AdminLccActivationGeneration.this, examlist);
                                adapter.notifyDataSetChanged();
                                rv_chapter_list.setAdapter(adapter);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP errors only stop the spinner. Rows already cleared by a
                    // swipe stay cleared until the next successful load.
                    error.printStackTrace();
                    swipeContainer.setRefreshing(false);
                }
            }) {


                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // The same JSON content-type and accept headers are sent on every request in
                    // this class, including this bodiless GET.
                    Map<String, String> headerParams = new HashMap<String, String>();
                    headerParams.put("Content-Type", "application/json");
                    headerParams.put("Accept", "application/json");
                    return headerParams;
                }
            };
            // 100000 ms per attempt with one retry. Volley's backoff grows the timeout by the
            // multiplier, so the retry waits up to 200000 ms.
            int socketTimeout = 100000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, (float) 1.0);
            sr.setRetryPolicy(policy);
            // Volley delivers the listeners on the main thread, which is why they can touch views
            // directly.
            VolleySingleton.getInstance().getRequestQueue().add(sr);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * One coupon row. couponused holds "used" or "not used", derived from couponUsedDate when
     * parsing. It has no accessor and is read directly by the adapter.
     */
    class ProductGetter {
        String id,couponSerialNumber,couponType,couponValidUpto,couponDiscount,couponused;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCouponSerialNumber() {
            return couponSerialNumber;
        }

        public void setCouponSerialNumber(String couponSerialNumber) {
            this.couponSerialNumber = couponSerialNumber;
        }

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getCouponValidUpto() {
            return couponValidUpto;
        }

        public void setCouponValidUpto(String couponValidUpto) {
            this.couponValidUpto = couponValidUpto;
        }

        public String getCouponDiscount() {
            return couponDiscount;
        }

        public void setCouponDiscount(String couponDiscount) {
            this.couponDiscount = couponDiscount;
        }



        /**
         * Stores the six values as given with no checks. A null here would fail later when the
         * adapter calls a string method on it.
         */
        public ProductGetter(String id, String couponSerialNumber, String couponType, String couponValidUpto, String couponDiscount, String couponUsedStatus) {
            this.id = id;
            this.couponSerialNumber = couponSerialNumber;
            this.couponType = couponType;
            this.couponValidUpto = couponValidUpto;
            this.couponDiscount = couponDiscount;
            this.couponused = couponUsedStatus;
        }
    }


    /**
     * Shows coupon rows and filters them by serial-number prefix. categorylist is the list passed
     * in and is what the view displays. arraylist is a copy taken at construction, so filtering
     * can shrink and restore categorylist without losing rows.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        private static final String TAG = "RecyclerViewAdapter";
        List<ProductGetter> arraylist;
        private Context mContext;

        private List<ProductGetter> categorylist = new ArrayList<>();


        /**
         * categorylist is the caller's own list object, not a copy. Changes made here through
         * clear() or filter() are visible to the caller.
         */
        public ProductAdapter(Context context, List<ProductGetter> list) {
            categorylist = list;
            mContext = context;

            // The snapshot is taken once. Rows added to the caller's list later are not in it, so
            // clearing the search text restores only the rows present at construction.
            arraylist = new ArrayList<ProductGetter>();
            this.arraylist.addAll(categorylist);
            this.setHasStableIds(true);
        }
        /**
         * Keeps rows whose serial number starts with the given text, ignoring case under the
         * default locale. For example, "ab" keeps "ABC123" but not "XAB9". An empty string
         * restores every snapshot row.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            // Clears the shared visible list and refills it from the snapshot, so repeated filters
            // never compound. Typing "a" and then "ab" filters from the full set each time.
            categorylist.clear();
            if (charText.length() == 0) {
                categorylist.addAll(arraylist);
            } else {
                for (ProductGetter wp : arraylist) {
                    if (wp.getCouponSerialNumber().toLowerCase(Locale.getDefault()).startsWith(charText)) {
                        categorylist.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.lcc_couponse_list, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }
        /**
         * Empties the visible list, which is the caller's list too, and redraws. The snapshot is
         * untouched, so a later filter call can bring the rows back.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }


        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // position indexes the visible, possibly filtered, list. After a filter, position 0 is
            // the first matching row, not the first row loaded.
            final ProductGetter dl = categorylist.get(position);
            holder.tv_coupon_name.setText("Coupon:   "+dl.getCouponSerialNumber());
            holder.tv_coupon_type.setText("Type:     "+dl.getCouponType());
            // A percent sign is appended to whatever couponDiscount holds.
            holder.tv_coupon_discount.setText("Discount: "+dl.getCouponDiscount()+"%");
            holder.tv_coupon_valid.setText("Valid:    "+dl.getCouponValidUpto());
            // The "used" label is shown or hidden on every bind. Both branches are needed because
            // recycled holders keep the visibility set for their previous row.
            if(dl.couponused.equalsIgnoreCase("used")) {
                holder.tv_coupon_Used.setVisibility(View.VISIBLE);
            } else {
                holder.tv_coupon_Used.setVisibility(View.GONE);
            }
        }


        @Override
        public int getItemCount() {
            // Counts only the rows that pass the current filter, so the list shrinks as the search
            // text narrows.
            return categorylist.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView  tv_coupon_name,tv_coupon_type,tv_coupon_discount,tv_coupon_valid,tv_coupon_Used;



            public ViewHolder(View itemView) {
                super(itemView);
                tv_coupon_name = itemView.findViewById(R.id.tv_coupon_name);
                tv_coupon_type = itemView.findViewById(R.id.tv_coupon_type);
                tv_coupon_discount = itemView.findViewById(R.id.tv_coupon_discount);
                tv_coupon_valid = itemView.findViewById(R.id.tv_coupon_valid);
                tv_coupon_Used = itemView.findViewById(R.id.tv_coupon_Used);

            }
        }


    }
    private void loadaddcourse(String discount, final String number_of_coupons, final String valid_upto) {
        try {
            JSONObject json = new JSONObject();
            json.put("couponType", "LCC");
            SharedPreferences pref = getSharedPreferences("Login", Context.MODE_PRIVATE);
            String name = pref.getString("Name", "");
            json.put("createdBy", name);
            json.put("createdDate", "");
            json.put("discount", discount);
            json.put("id", "");
            json.put("modifiedBy", "");
            json.put("modifiedDate", "");
            json.put("numberOfCoupons", number_of_coupons);
            json.put("userRole", "ADMIN");
            json.put("validUpto", valid_upto);
            JsonObjectRequest jsonobj = new JsonObjectRequest(Request.Method.POST, "https://service.example/coupon/generateCoupons", json, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        if(adapter!=null)
                        {
                            adapter.clear();
                        }
                        loadquizlist();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    swipeContainer.setRefreshing(false);
                    if(adapter!=null)
                    {
                        adapter.clear();
                    }
                    loadquizlist();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headerParams = new HashMap<String, String>();
                    headerParams.put("Content-Type", "application/json");
                    headerParams.put("Accept", "application/json");
                    return headerParams;
                }

            };
            int socketTimeout = 100000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, (float) 1.0);
            jsonobj.setRetryPolicy(policy);
            VolleySingleton.getInstance().getRequestQueue().add(jsonobj);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the generation request and POSTs it while a blocking progress dialog is shown. On
     * success it replaces the visible list with only the coupons the server returned, in reverse
     * order. On error it leaves the list as it was and shows an alert.
     */
    private void loadaddcourse(final String number_of_coupons, final String valid_upto, String discount, String max_discount_amount, String fixed_discount_amount) {
        try {
            JSONObject json = new JSONObject();
            json.put("couponType", "LCC");
            SharedPreferences pref = getSharedPreferences("Login", Context.MODE_PRIVATE);
            // createdBy is the stored UserID, the same value loadquizlist sends as generatedBy.
            // New coupons therefore match that list's query.
            String name = pref.getString("UserID", "");
            json.put("createdBy", name);
            json.put("createdDate", "");
            // Each optional amount is added only when non-empty. The percentage path sends
            // discount and maxDiscountAmount; the fixed path sends only fixedDiscountAmount.
            if(discount.length()!=0)
            {
                json.put("discount", discount);
            }

            if(max_discount_amount.length()!=0)
            {
                json.put("maxDiscountAmount", max_discount_amount);
            }
            if(fixed_discount_amount.length()!=0)
            {
                json.put("fixedDiscountAmount", fixed_discount_amount);
            }

            json.put("id", "");
            json.put("modifiedBy", "");
            json.put("modifiedDate", "");
            json.put("numberOfCoupons", number_of_coupons);
            json.put("userRole", "ADMIN");
            json.put("validUpto", valid_upto);
            final ProgressDialog progressDialog;
            progressDialog = new ProgressDialog(AdminLccActivationGeneration.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            // Not cancellable, so the user cannot act on the screen until one of the listeners
            // below dismisses it.
            progressDialog.show();
            JsonObjectRequest jsonobj = new JsonObjectRequest(Request.Method.POST, "https://service.example/coupon/generateCoupons", json, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Dismissed before parsing so that a parse failure below still releases the
                    // screen.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog.cancel();
                    }
                    try
                    {
                        // The key exists because parseNetworkResponse below wraps the server's
                        // array in an object under this name.
                        JSONArray couponlist = response.getJSONArray("CouponList");
                        if(adapter!=null)
                        {
                            // Clearing the adapter also empties examlist, since they share one
                            // list. The loop below then fills it with only the newly generated
                            // coupons. If no adapter exists yet, the new rows are appended to
                            // whatever examlist already holds.
                            adapter.clear();
                        }
                        for (int i = 0; i < couponlist.length(); i++) {
                            JSONObject dashboardData = couponlist.getJSONObject(i);
                            String id = dashboardData.getString("id");
                            String couponserialno = dashboardData.getString("couponSerialNumber");
                            String couponType = dashboardData.getString("couponType");
                            String couponValidUpto = dashboardData.getString("couponValidUpto");
                            String couponDiscount = dashboardData.getString("couponDiscount");
                            String couponusedstatus;
                            String couponuseddate = dashboardData.get("couponUsedDate").toString();
                            if(couponuseddate.equalsIgnoreCase("null"))
                            {
                                couponusedstatus = "not used";
                            }
                            else
                            {
                                couponusedstatus = "used";
                            }
                            examlist.add(new ProductGetter(id, couponserialno, couponType, couponValidUpto, couponDiscount, couponusedstatus));
                        }
                        // Reverses the server order for display. Coupons returned as A, B, C are
                        // shown as C, B, A. The full list from loadquizlist is not reversed.
                        Collections.reverse(examlist);
                        // A new adapter is built after the reverse so its filter snapshot holds
                        // the reversed order.
                        adapter = new ProductAdapter(AdminLccActivationGeneration.this, examlist);
                        adapter.notifyDataSetChanged();
                        rv_chapter_list.setAdapter(adapter);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog.cancel();
                    }
                    // Covers network failures, HTTP errors and bodies that are not a JSON array.
                    // The list is left untouched.
                    showpopvalidation("Coupons could not be generated. Please try again.");
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headerParams = new HashMap<String, String>();
                    headerParams.put("Content-Type", "application/json");
                    headerParams.put("Accept", "application/json");
                    return headerParams;
                }

                // The server answers with a JSON array; wrap it under "CouponList" so it can be delivered as a JSONObject
                @Override
                protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                    JSONArray jsonArray;

                    JSONObject obj = new JSONObject();
                    try {
                        // If the response is null, the empty object is still returned as success.
                        // onResponse then fails at getJSONArray, and that exception is caught and
                        // printed.
                        if (response != null) {
                            String jsonString = new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers));
                            // A body that is not a JSON array throws here and becomes a ParseError
                            // below.
                            jsonArray = new JSONArray(jsonString);
                            obj.put("CouponList", jsonArray);
                        }
                    } catch (Exception e) {
                        // Returning a ParseError sends the request to the error listener, which
                        // dismisses the progress dialog and shows the retry alert.
                        return Response.error(new ParseError(e));
                    }
                    return Response.success(obj, HttpHeaderParser.parseCacheHeaders(response));
                }

            };
            int socketTimeout = 100000;
            // Zero retries, so a generation request that times out after 100000 ms is reported as
            // an error rather than sent a second time.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, (float) 1.0);
            jsonobj.setRetryPolicy(policy);
            // Queued on the same shared Volley queue as the list request. The list is not reloaded
            // here; it shows only the success handler's rows until the next refresh.
            VolleySingleton.getInstance().getRequestQueue().add(jsonobj);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
