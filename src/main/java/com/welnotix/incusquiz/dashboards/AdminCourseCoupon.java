/*
 * Shows the coupons generated by the logged-in user and lets them generate more through a
 * full-screen form dialog. onCreate sets up the list, pull-to-refresh, search box, bottom menu and
 * add button, then calls loadquizlist. loadquizlist GETs the coupon array and rebuilds the adapter
 * from the shared examlist. The form checks its fields and passes them to loadaddcourse, which
 * POSTs a generation request and shows the coupons the server returns. ProductGetter holds one
 * coupon row, and ProductAdapter draws the rows and filters them by serial-number prefix against a
 * copy taken when the adapter is built.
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
import com.android.volley.Request;
import com.android.volley.Response;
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

public class AdminCourseCoupon extends AppCompatActivity {
    RecyclerView rv_chapter_list;
    SwipeRefreshLayout swipeContainer;
    /**
     * Stays null until the first successful list or generate response, so the refresh handler and
     * the search watcher both check for null before using it.
     */
    ProductAdapter adapter;
    FloatingActionButton btn_add_chapters;
    ArrayList<String> iconsurls = new ArrayList<>();
    /**
     * Backing list for the coupon rows. Each new ProductAdapter keeps this same list object as its
     * visible list, so adapter.clear() and adapter.filter() change examlist directly.
     */
    ArrayList<ProductGetter> examlist;
    TextView tv_games_size, tv_chapters_title;
    EditText tv_subsearch;
    String paymentstatus, CoursePrice;

    /**
     * Points into the currently open coupon dialog and is reassigned each time the dialog is
     * built. The date listener writes here, so a picked date only shows up after
     * loadcreatechapterspopup has set this field.
     */
    private TextView tv_valid_upto;
    /**
     * Turns the picked date into year-month-day text with two-digit month and day and a trailing
     * space, then puts it in the valid-upto field.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            // DatePicker months start at zero, so one is added first. For example, selectedMonth 2
            // becomes "3", which has length 1 and is padded to "03".
            String strmonth = Integer.toString(selectedMonth + 1);
            if (strmonth.trim().length() == 1) {
                String month = "0" + (selectedMonth + 1);
                strmonth = month;
            } else {
                strmonth = String.valueOf(selectedMonth + 1);
            }

            // Pads the day the same way: a selectedDay of 5 becomes "05", while 15 stays "15".
            String strday = Integer.toString(selectedDay);
            if (strday.trim().length() == 1) {
                String day = "0" + (selectedDay);
                strday = day;
            } else {
                strday = String.valueOf(selectedDay);
            }

            // The trailing space stays in the text, and the validation and loadaddcourse read this
            // field without trimming it, so the space goes into the request body.
            StringBuilder calDate = new StringBuilder().append(selectedYear)
                    .append("-").append(strmonth).append("-").append(strday).append(" ");
            tv_valid_upto.setText(calDate);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the translucent status flag and lets the window draw its own bar background.
        // Content is laid out full screen under the status bar.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21, so the transparent bar is set only on
            // those versions.
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.create_chapters);
        rv_chapter_list = findViewById(R.id.rv_chapter_list);
        swipeContainer = findViewById(R.id.swipeContainer);
        // Must exist before loadquizlist runs, because the response handler clears and fills this
        // list.
        examlist = new ArrayList<>();
        tv_games_size = findViewById(R.id.tv_games_size);
        tv_subsearch = findViewById(R.id.tv_historysearch);
        // The hint is rendered from HTML so it shows in a smaller size than typed text.
        tv_subsearch.setHint(Html.fromHtml("<small>Search Chapters</small>"));
        tv_subsearch.setText("");

        //region add icons url
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizapp-demo" +
                ".appspot.com/o/icons%2Ficons8-brutus-100.png?alt=media&token" +
                "=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizapp-demo.appspot.com/o/icons%2Ficons8-amethyst-universe-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizapp-demo.appspot.com/o/icons%2Ficons8-apple-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizapp-demo.appspot.com/o/icons%2Ficons8-apples-plate-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizapp-demo.appspot.com/o/icons%2Ficons8-apricot-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizapp-demo.appspot.com/o/icons%2Ficons8-aquaman-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizapp-demo.appspot.com/o/icons%2Ficons8-asian-street-food-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizapp-demo.appspot.com/o/icons%2Ficons8-avocado-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizapp-demo.appspot.com/o/icons%2Ficons8-banana-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizapp-demo.appspot.com/o/icons%2Ficons8-batman-100-2.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizapp-demo.appspot.com/o/icons%2Ficons8-batman-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizapp-demo.appspot.com/o/icons%2Ficons8-batman-logo-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizapp-demo.appspot.com/o/icons%2Ficons8-beet-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizapp-demo.appspot.com/o/icons%2Ficons8-bill-cipher-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizapp-demo.appspot.com/o/icons%2Ficons8-black-blood-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizapp-demo.appspot.com/o/icons%2Ficons8-bmo-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizapp-demo.appspot.com/o/icons%2Ficons8-brave-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizapp-demo.appspot.com/o/icons%2Ficons8-bread-and-rye-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizapp-demo.appspot.com/o/icons%2Ficons8-cabbage-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizapp-demo.appspot.com/o/icons%2Ficons8-brutus-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizapp-demo.appspot.com/o/icons%2Ficons8-chili-pepper-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizapp-demo.appspot.com/o/icons%2Ficons8-cherry-donut-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizapp-demo.appspot.com/o/icons%2Ficons8-cherry-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizapp-demo.appspot.com/o/icons%2Ficons8-cheburashka-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        iconsurls.add("https://firebasestorage.googleapis.com/v0/b/quizapp-demo.appspot.com/o/icons%2Ficons8-carrot-100.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");


        //endregion

        tv_chapters_title = findViewById(R.id.tv_chapters_title);
        tv_chapters_title.setText("Course Coupons");
        // Plain top-to-bottom order. The newest-first order comes from reversing examlist after
        // each load.
        LinearLayoutManager llm = new LinearLayoutManager(AdminCourseCoupon.this,
                LinearLayoutManager.VERTICAL, false);
        rv_chapter_list.setLayoutManager(llm);


        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first removes the old rows while the new request runs. This also
                // empties examlist, because the adapter holds that same list.
                if (adapter != null) {
                    adapter.clear();
                }
                // loadquizlist switches the refresh spinner on itself, and both of its listeners
                // switch it off again.
                loadquizlist();
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // The load runs in the background, so adapter is still null when this returns. Anything
        // typed before the first response is skipped by the null check in the watcher.
        loadquizlist();
        loadbottomnavigationmenu();

        tv_subsearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Each finished edit filters again on the trimmed text. Because filter always
                // starts from the adapter's full copy, widening or clearing the query brings rows
                // back.
                if (adapter != null && s != null) {
                    adapter.filter(s.toString().trim());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        btn_add_chapters = findViewById(R.id.btn_add_chapters);
        btn_add_chapters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, so values typed in a dismissed dialog are not
                // kept.
                loadcreatechapterspopup();
            }
        });
    }

    private void loadcreatechapterspopup() {

        // Using the app theme instead of a dialog theme makes the dialog fill the screen. The
        // window setup below matches the activity's transparent status bar.
        final Dialog dialog = new Dialog(AdminCourseCoupon.this, R.style.AppTheme);

        Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        dialog.setContentView(R.layout.ll_coupon_generator);


        TextView tv_generate_couponse = dialog.findViewById(R.id.tv_generate_couponse);
        TextInputEditText et_no_coupons = dialog.findViewById(R.id.et_no_coupons);
        // Reassigning the field points datePickerListener at this dialog's valid-upto view.
        tv_valid_upto = dialog.findViewById(R.id.tv_valid_upto);
        RadioButton rb_discount = dialog.findViewById(R.id.rb_discount);
        RadioButton rb_fixed = dialog.findViewById(R.id.rb_fixed);
        LinearLayout ll_discount_option = dialog.findViewById(R.id.ll_discount_option);
        LinearLayout ll_fixed_option = dialog.findViewById(R.id.ll_fixed_option);


        TextInputEditText et_discount = dialog.findViewById(R.id.et_discount);
        TextInputEditText et_max_discount_amount = dialog.findViewById(R.id.et_max_discount_amount);
        TextInputEditText et_fixed_discount_amount = dialog.findViewById(R.id.et_fixed_discount_amount);


        // Each radio listener shows its own input block and hides the other one, so only the
        // fields for the chosen discount kind stay visible.
        rb_discount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_discount_option.setVisibility(View.VISIBLE);
                    ll_fixed_option.setVisibility(View.GONE);
                } else {
                    ll_discount_option.setVisibility(View.GONE);
                }
            }
        });
        rb_fixed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_discount_option.setVisibility(View.GONE);
                    ll_fixed_option.setVisibility(View.VISIBLE);
                } else {
                    // Unchecking only hides this block. Showing the other block is left to the
                    // other button's own listener.
                    ll_fixed_option.setVisibility(View.GONE);
                }
            }
        });

        //region close
        ImageView ivdealCancel = dialog.findViewById(R.id.ivdealCancel);
        ivdealCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing discards the form without sending anything.
                dialog.dismiss();
            }
        });
        //endregion

        tv_valid_upto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Today's date is the starting selection in the picker.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(AdminCourseCoupon.this,
                        datePickerListener, year, month, day)
                        ;
                // The minimum is the current moment, so days before today cannot be picked.
                datePickerDialog.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis());
                datePickerDialog.show();
            }
        });

        tv_generate_couponse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The checks run in order: coupon count, valid-upto date, then the fields for the
                // chosen discount kind. Only the first failing check raises an alert, and the
                // dialog stays open with what was typed.
                if (et_no_coupons.getText().toString().length() != 0) {

                    if (tv_valid_upto.getText().toString().length() != 0) {

                        // Every state other than rb_discount checked, including neither button
                        // checked, takes the fixed-amount branch.
                        if (rb_discount.isChecked()) {
                            if (et_discount.getText().toString().length() != 0) {
                                if (et_max_discount_amount.getText().toString().length() != 0) {
                                    // The form closes only after every required field is present.
                                    // The two unused amount fields go as empty strings so
                                    // loadaddcourse leaves them out of the body.
                                    dialog.dismiss();
                                    String discount = et_discount.getText().toString().trim();
                                    String maxdiscount = et_max_discount_amount.getText().toString().trim();
                                    String fixdiscount = "";
                                    // The coupon count and date are passed without trimming, while
                                    // the discount amounts are trimmed.
                                    loadaddcourse(et_no_coupons.getText().toString(), tv_valid_upto.getText().toString(),
                                            discount, maxdiscount, fixdiscount);
                                } else {
                                    showpopvalidation("Please enter max discount amount");
                                }
                            } else {
                                showpopvalidation("Please enter discount");
                            }
                        } else {
                            // The fixed branch needs only the fixed amount. The percentage and
                            // maximum are sent empty.
                            if (et_fixed_discount_amount.getText().toString().length() != 0) {
                                String fixdiscount = et_fixed_discount_amount.getText().toString().trim();
                                dialog.dismiss();
                                String discount = "";
                                String maxdiscount = "";
                                loadaddcourse(et_no_coupons.getText().toString(), tv_valid_upto.getText().toString(),
                                        discount, maxdiscount, fixdiscount);
                            } else {
                                showpopvalidation("Please enter fixed discount amount");
                            }
                        }
                    } else {
                        showpopvalidation("Please enter valid upto");
                    }
                } else {
                    showpopvalidation("Please enter no of coupons");
                }
            }
        });

        dialog.show();
    }

    /**
     * Shows a modal alert with one OK button. It cannot be cancelled by tapping outside, so the
     * user must press OK, which only dismisses the alert.
     */
    private void showpopvalidation(String s_validation) {
        try {
            iOSDialogBuilder builder = new iOSDialogBuilder(this);
            builder.setTitle("Alert")
                    .setSubtitle(s_validation)

                    .setCancelable(false)

                    .setPositiveListener("OK", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build().show();
        } catch (Exception e) {
            // Any failure while building or showing the alert is printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    /**
     * Wires the bottom menu: home, chat and dashboard each open a new activity. The dashboard
     * target depends on the stored role.
     */
    private void loadbottomnavigationmenu() {

        try {
            LinearLayout ll_home = findViewById(R.id.ll_home_course);
            LinearLayout ll_chat = findViewById(R.id.ll_chat);
            LinearLayout ll_notification = findViewById(R.id.ll_notification);
            LinearLayout ll_user_dashboard = findViewById(R.id.ll_user_dashboard);


            ll_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myintent = new Intent(AdminCourseCoupon.this, HomeActivity.class);
                    startActivity(myintent);
                    // Passing zero for both animations switches the transition off, so switching
                    // screens looks immediate.
                    overridePendingTransition(0, 0);
                }
            });

            ll_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myintent = new Intent(AdminCourseCoupon.this, ChatMainActivity.class);
                    startActivity(myintent);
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
                    // The role is read when the item is tapped, not at startup, so a changed login
                    // role takes effect right away. A missing role reads as an empty string.
                    SharedPreferences pref = getSharedPreferences("Login", 0);
                    String ROLE = pref.getString("Role", "");

                    // Checks are case-insensitive: "Admin" opens AdminDashboard, "LCC" opens
                    // LCCDashboardActivity, and every other value, empty included, opens
                    // UserDashboardActivity.
                    if (ROLE.toLowerCase().equalsIgnoreCase("admin")) {
                        Intent myintent = new Intent(AdminCourseCoupon.this, AdminDashboard.class);
                        startActivity(myintent);
                        overridePendingTransition(0, 0);
                    } else if (ROLE.toLowerCase().equalsIgnoreCase("lcc")) {
                        Intent myintent = new Intent(AdminCourseCoupon.this, LCCDashboardActivity.class);
                        startActivity(myintent);
                        overridePendingTransition(0, 0);
                    } else {
                        Intent myintent = new Intent(AdminCourseCoupon.this, UserDashboardActivity.class);
                        startActivity(myintent);
                        overridePendingTransition(0, 0);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches every coupon of type Course generated by the stored user ID with role ADMIN, then
     * replaces examlist with the result in reverse order and installs a new adapter. It is called
     * from onCreate and from pull-to-refresh.
     */
    public void loadquizlist() {
        try {

            final JSONObject json = new JSONObject();

            SharedPreferences pref = getSharedPreferences("Login", 0);
            String str_UserID = pref.getString("UserID", "");

            // The user ID comes from the "Login" preferences. An absent ID leaves the generatedBy
            // parameter empty rather than stopping the request.
            String url = "https://coupons.example/coupon/getAllCoupons/"
                    + "Course" + "?generatedBy=" + str_UserID + "&generatedByRole=ADMIN";

            // Shows the spinner for calls from onCreate too, not only for pull-to-refresh.
            swipeContainer.setRefreshing(true);
            StringRequest jsObjRequest = new StringRequest
                    (Request.Method.GET, url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            swipeContainer.setRefreshing(false);
                            if (response != null) {
                                try {

                                    // The body must be a bare JSON array. Anything else throws
                                    // here, which leaves examlist and the adapter as they were.
                                    JSONArray jsonArray = new JSONArray(response);
                                    // Clearing here keeps a repeated load from adding duplicates,
                                    // even when the adapter was never created and so was never
                                    // cleared.
                                    examlist.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        // getString throws when a key is missing, which stops the
                                        // loop. The rows read so far stay in examlist, but no new
                                        // adapter is installed.
                                        String id = jsonObject.getString("id");
                                        String couponSerialNumber = jsonObject.getString("couponSerialNumber");
                                        String couponType = jsonObject.getString("couponType");
                                        String couponValidUpto = jsonObject.getString("couponValidUpto");
                                        String couponDiscount = jsonObject.getString("couponDiscount");

                                        // A JSON null comes back from get as JSONObject.NULL,
                                        // whose toString is "null". So only an explicit non-null
                                        // couponUsedDate marks the coupon "used".
                                        String s_couponUsed = jsonObject.get("couponUsedDate").toString();
                                        String couponused = "";
                                        if (s_couponUsed.equalsIgnoreCase("null")) {
                                            couponused = "not used";
                                        } else {
                                            couponused = "used";
                                        }

                                        ProductGetter getter = new ProductGetter(id, couponSerialNumber, couponType,
                                                couponValidUpto, couponDiscount, couponused);
                                        examlist.add(getter);
                                    }
                                    // Reverses the server order so the last element comes first.
                                    // For example, [A, B, C] is shown as C, B, A.
                                    Collections.reverse(examlist);
                                    // A fresh adapter is built on every load. Its constructor
                                    // copies examlist as the unfiltered list that search uses, so
                                    // the new rows become searchable.
                                    adapter = new ProductAdapter(AdminCourseCoupon.this, examlist);
                                    adapter.notifyDataSetChanged();
                                    rv_chapter_list.setAdapter(adapter);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            // On a network or HTTP error only the spinner stops. The list keeps
                            // whatever it showed before.
                            swipeContainer.setRefreshing(false);
                        }
                    }) {
                /**
                 * Passing some request headers
                 * */
                @Override
                public Map getHeaders() throws AuthFailureError {
                    // Both requests send these JSON headers.
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }

            };
            // Each attempt may wait 100000 ms, that is 100 seconds, before timing out. After that,
            // Volley's default retry count and backoff multiplier apply.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The shared queue runs the request off the main thread. Volley delivers both
            // listeners back on the main thread, which is why they can touch views.
            VolleySingleton.getInstance().getRequestQueue().add(jsObjRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the JSON body for a batch of Course coupons, shows a blocking progress dialog, and
     * POSTs it. The coupons the server returns then replace the displayed list.
     */
    private void loadaddcourse(String s_noofcoupons, String dateuptovalid, String s_discount,
                               String s_maxdiscount, String s_fixdiscount) {

        try {
            final JSONObject json = new JSONObject();

            json.put("couponType", "Course");
            SharedPreferences pref = getSharedPreferences("Login", 0);
            // The creator is the same stored user ID that loadquizlist filters by, so generated
            // coupons also appear on the next refresh.
            json.put("createdBy", pref.getString("UserID", ""));
            json.put("createdDate", "");
            // Only non-empty amounts are sent. The percentage path sends discount and
            // maxDiscountAmount, and the fixed path sends only fixedDiscountAmount.
            if (s_discount.length() != 0) {
                json.put("discount", s_discount);
            }
            if (s_maxdiscount.length() != 0) {
                json.put("maxDiscountAmount", s_maxdiscount);
            }
            if (s_fixdiscount.length() != 0) {
                json.put("fixedDiscountAmount", s_fixdiscount);
            }

            json.put("id", "");
            json.put("modifiedBy", "");
            json.put("modifiedDate", "");
            // The count goes as the text typed into the field, not as a JSON number.
            json.put("numberOfCoupons", s_noofcoupons);
            json.put("userRole", "ADMIN");
            json.put("validUpto", dateuptovalid);

            // The dialog cannot be cancelled, so it blocks the screen until one of the two
            // listeners dismisses it.
            final ProgressDialog progressDialog = new ProgressDialog(AdminCourseCoupon.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            String url = "https://coupons.example/coupon/generateCoupons";
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                    url, json, new com.android.volley.Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    if(progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog.cancel();
                    }
                    try {
                        // The key is the one parseNetworkResponse puts the response array under.
                        JSONArray jsonArray = response.getJSONArray("CouponList");
                        // Clearing the adapter also empties examlist, because they are the same
                        // list. After generation the screen therefore shows only the coupons in
                        // this response, not the earlier ones.
                        if (adapter != null) {
                            adapter.clear();
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            String id = jsonObject.getString("id");
                            String couponSerialNumber = jsonObject.getString("couponSerialNumber");
                            String couponType = jsonObject.getString("couponType");
                            String couponValidUpto = jsonObject.getString("couponValidUpto");
                            String couponDiscount = jsonObject.getString("couponDiscount");

                            String s_couponUsed = jsonObject.get("couponUsedDate").toString();
                            String couponused = "";
                            if (s_couponUsed.equalsIgnoreCase("null")) {
                                couponused = "not used";
                            } else {
                                couponused = "used";
                            }

                            ProductGetter getter = new ProductGetter(id, couponSerialNumber, couponType,
                                    couponValidUpto, couponDiscount, couponused);
                            // With no adapter yet, nothing was cleared, so these rows are added
                            // after whatever examlist already held.
                            examlist.add(getter);
                        }
                        // Newest-first, the same way loadquizlist reverses its list.
                        Collections.reverse(examlist);
                        adapter = new ProductAdapter(AdminCourseCoupon.this, examlist);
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
                    // Errors only close the progress dialog. The list stays as it was and no
                    // message is shown.
                    if(progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog.cancel();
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

                // Volley's JSON object request would reject a top-level array, so the raw body is
                // decoded with the charset from the response headers.
                @Override
                protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                    // The server answers with a bare array; wrap it so the listener gets an object
                    JSONObject jsonResponse = new JSONObject();
                    try {
                        if (response != null) {

                            String jsonString = new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers));
                            // If the body is not a valid array, the exception is swallowed and an
                            // empty object is delivered. getJSONArray then throws in the listener
                            // before adapter.clear(), so the list stays unchanged.
                            jsonResponse.put("CouponList", new JSONArray(jsonString));
                        }
                    } catch (Exception e) {
                    }
                    // The result always counts as a success, with cache data taken from the
                    // response headers.
                    return Response.success(jsonResponse, HttpHeaderParser.parseCacheHeaders(response));
                }
            };
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(jsObjRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * One coupon row as read from the server. Every field is kept as text, exactly as the JSON
     * gave it.
     */
    class ProductGetter {
        String id = "";
        String couponSerialNumber = "";
        String couponType = "";
        String couponValidUpto = "";
        String couponDiscount = "";
        /**
         * Holds "used" or "not used" as set by the two loaders. onBindViewHolder compares it with
         * "used" to show the used marker.
         */
        String couponused = "";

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

        public String getCouponused() {
            return couponused;
        }

        public void setCouponused(String couponused) {
            this.couponused = couponused;
        }

        /**
         * Fills every field from the arguments. Both loaders pass values straight from the JSON
         * without changing them.
         */
        public ProductGetter(String id, String couponSerialNumber, String couponType,
                             String couponValidUpto, String couponDiscount, String couponused) {
            this.couponused = couponused;
            this.id = id;
            this.couponSerialNumber = couponSerialNumber;
            this.couponType = couponType;
            this.couponValidUpto = couponValidUpto;
            this.couponDiscount = couponDiscount;
        }
    }

    /**
     * Draws coupon rows from categorylist and filters them against arraylist, a full copy taken
     * when the adapter is built.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
        private static final String TAG = "RecyclerViewAdapter";
        /**
         * After the constructor this is the caller's list object itself, examlist here, so clear
         * and filter change the activity's list too.
         */
        private List<ProductGetter> categorylist = new ArrayList<>();
        private Context mContext;
        /**
         * The unfiltered rows that filter reads from. It is filled only in the constructor, so it
         * reflects the list as it was when the adapter was created.
         */
        List<ProductGetter> arraylist;

        public ProductAdapter(Context context, List<ProductGetter> list) {
            categorylist = list;
            mContext = context;
            arraylist = new ArrayList<ProductGetter>();
            // we make a copy of the list
            arraylist.addAll(list);
            // Stable IDs are switched on, and getItemId returns the position as the ID.
            setHasStableIds(true);
        }

        /**
         * Keeps the rows whose serial number starts with the query. Both sides are lowercased in
         * the default locale, and an empty query brings back every row.
         */
        public void filter(String s) {
            s = s.toLowerCase(Locale.getDefault());
            // Because categorylist is examlist, this also clears the activity's list before
            // refilling it from the copy.
            categorylist.clear();
            if (s.length() == 0) {
                categorylist.addAll(arraylist);
            } else {
                for (ProductGetter a : arraylist) {
                    // Prefix match only: "ab" keeps "ABC123" but not "XAB12".
                    if (a.getCouponSerialNumber().toLowerCase(Locale.getDefault())
                            .startsWith(s)) {
                        categorylist.add(a);
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent and attachToRoot false, so the row takes its layout params
            // from the RecyclerView, which attaches it itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lcc_couponse_list, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        /**
         * Empties the shared visible list but not arraylist, so a later filter call can bring back
         * rows that were cleared here.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ProductAdapter.ViewHolder holder, int position) {
            // Reads from categorylist, the filtered and visible list, so positions always match
            // getItemCount.
            ProductGetter pGetter = categorylist.get(position);

            holder.tv_coupon_name.setText("Coupon:   " + pGetter.getCouponSerialNumber());
            holder.tv_coupon_type.setText("Type:     " + pGetter.getCouponType());
            // A "%" sign is always added after the discount value, whatever the coupon kind.
            holder.tv_coupon_discount.setText("Discount: " + pGetter.getCouponDiscount() + "%");
            holder.tv_coupon_valid.setText("Valid:    " + pGetter.getCouponValidUpto());

            // Both states are set explicitly, so a reused row never keeps the marker from an
            // earlier coupon.
            if(pGetter.getCouponused().equalsIgnoreCase("used")) {
                holder.tv_coupon_Used.setVisibility(View.VISIBLE);
            } else {
                holder.tv_coupon_Used.setVisibility(View.GONE);
            }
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
         * Returning the position makes every row its own view type. RecyclerView only reuses
         * holders within one type, so holders are not shared between positions.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Caches the five text views of one row so binding does not search the layout again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_coupon_name, tv_coupon_type, tv_coupon_discount, tv_coupon_valid,
                    tv_coupon_Used;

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
}
