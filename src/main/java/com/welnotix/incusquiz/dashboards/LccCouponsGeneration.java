/*
 * Lists the discount coupons that the signed-in user generated in the LCC role, and lets that user
 * generate more. onCreate wires the views and starts the first load. loadquizlist fetches the
 * coupon array, rebuilds examlist and attaches a fresh ProductAdapter; the adapter's visible list
 * is examlist itself, and a private copy serves as the source for prefix search. The add button
 * opens a full-screen form that collects a discount, a coupon count and a valid-until date from a
 * date picker. loadaddcourse then posts these values and reloads the list, whether the post
 * succeeds or fails. The bottom bar moves to home, chat or a dashboard chosen by the stored role.
 */
package com.welnotix.incusquiz.dashboards;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state shared by onCreate, the coupon popup, the network callbacks and the adapter; all of
 * it is touched on the main thread through UI and Volley callbacks.
 */
public class LccCouponsGeneration extends AppCompatActivity {

    RecyclerView rv_chapter_list;
    SwipeRefreshLayout swipeContainer;
    EditText tv_subsearch;
    TextView tv_games_size;
    TextView tv_chapters_title;
    /**
     * Parsed coupons from the latest load. The current adapter shows this same list object, so its
     * filter and clear calls change this list too.
     */
    ArrayList<ProductGetter> examlist;
    FloatingActionButton btn_add_chapters;
    String paymentstatus,CoursePrice;
    ArrayList<String> iconsurls=new ArrayList<>();
    /**
     * Null until the first load parses; each successful load replaces it, which is why every
     * caller checks for null first.
     */
    ProductAdapter adapter;
    /**
     * Built once in onCreate and handed to every date picker. It writes into tv_valid_upto, so it
     * only works after the popup has assigned that field.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener;
    /**
     * Points into the most recently opened coupon popup; it is reassigned each time the popup is
     * built.
     */
    private TextView tv_valid_upto;

    /**
     * Builds the screen, starts the first coupon load and hooks up refresh, search, the add button
     * and the bottom bar. Everything that reads adapter tolerates null until that load returns.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Clearing translucent status, drawing the bar background and laying out fullscreen lets
        // content extend under a status bar that is then made transparent.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.create_chapters);
        rv_chapter_list=findViewById(R.id.rv_chapter_list);
        swipeContainer=findViewById(R.id.swipeContainer);
        examlist=new ArrayList<>();
        tv_games_size=findViewById(R.id.tv_games_size);
        tv_subsearch=findViewById(R.id.tv_historysearch);
        // The hint is wrapped in small markup so it renders smaller than typed text.
        tv_subsearch.setHint((Html.fromHtml("<small>Search" + " "+"Chapters"+"</small>")));
        tv_subsearch.setText("");
        datePickerListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

                // Zero-pad month (0-based from the picker) and day to two digits
                String selectedmonth = null, date = "";
                // For a picker month index of 2 this gives "03"; an index of 10 gives "11",
                // already two digits.
                if (Integer.toString(selectedMonth + 1).trim().length() == 1) {
                    selectedmonth = "0" + (selectedMonth + 1);
                } else {
                    selectedmonth = String.valueOf((selectedMonth + 1));
                }
                if (Integer.toString(selectedDay).trim().length() == 1) {
                    date = "0" + selectedDay;
                } else {
                    date = String.valueOf(selectedDay);
                }
                // The text ends with a space, and that text, space included, is what the generate
                // button later checks for emptiness and sends as validUpto.
                tv_valid_upto.setText(new StringBuilder().append(selectedYear)
                        .append("-").append(selectedmonth).append("-").append(date).append(" "));

            }
        };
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
        tv_chapters_title=findViewById(R.id.tv_chapters_title);
        tv_chapters_title.setText("LCC Activation Coupons");
        // Coupons are stacked vertically in normal, top-to-bottom order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_chapter_list.setLayoutManager(layoutManager);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first empties the shared list, so stale rows disappear while the reload
                // runs.
                if(adapter!=null) {
                    adapter.clear();
                }
                loadquizlist();
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The spinner for this first load is switched on inside loadquizlist itself.
        loadquizlist();
        loadbottomnavigationmenu();
        tv_subsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Before the first load there is no adapter, so typing has no effect. The text is
                // trimmed so leading or trailing spaces do not stop a prefix match.
                if(adapter!=null && s!=null) {
                    adapter.filter(s.toString().trim());
                }
            }
        });
        btn_add_chapters=findViewById(R.id.btn_add_chapters);
        btn_add_chapters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              loadcreatechapterspopup();
            }
        });
    }

    /**
     * Shows the coupon form over the activity. The form fields live only in this dialog, except
     * tv_valid_upto, which is stored on the activity so the shared date listener can fill it.
     */
    @SuppressLint("WrongConstant")
    private void loadcreatechapterspopup() {
        // The app theme, rather than a dialog theme, makes the dialog fill the screen; the window
        // flags below repeat the activity's transparent status bar setup.
        final Dialog dialog = new Dialog(this,R.style.AppTheme);
        Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        dialog.setContentView(R.layout.ll_coupon_generator);
        TextView tv_generate_couponse=dialog.findViewById(R.id.tv_generate_couponse);
        TextInputEditText et_no_coupons=dialog.findViewById(R.id.et_no_coupons);
        TextInputEditText et_discount=dialog.findViewById(R.id.et_discount);
        tv_valid_upto=dialog.findViewById(R.id.tv_valid_upto);
        ImageView ivdealCancel=dialog.findViewById(R.id.ivdealCancel);
        ivdealCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_valid_upto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date, and the minimum date stops it from going
                // earlier, so only today or a later day can be chosen.
                final Calendar cal = Calendar.getInstance();
                int Year = cal.get(Calendar.YEAR);
                int Month = cal.get(Calendar.MONTH);
                int Day = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(LccCouponsGeneration.this, datePickerListener, Year, Month, Day);
                dialog.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis());
                dialog.show();
            }
        });
        tv_generate_couponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order discount, count, date. The first empty field shows its
                // own alert and stops; only when all three have text is the dialog closed and the
                // request sent. Only emptiness is checked here, so the values reach the server as
                // typed.
                if(et_discount.getText().toString().length()!=0){
                    if(et_no_coupons.getText().toString().length()!=0) {
                        if(tv_valid_upto.getText().toString().length()!=0){
                            dialog.dismiss();
                            loadaddcourse(et_discount.getText().toString(),et_no_coupons.getText().toString(),tv_valid_upto.getText().toString());
                        }
                        else{
                            showpopvalidation("Please enter valid upto");
                        }
                    }
                    else{
                        showpopvalidation("Please enter no of coupons");
                    }
                 }
                 else{
                  showpopvalidation("Please enter discount");
                }
            }
        });
        dialog.show();
    }
    /**
     * Shows a modal alert with a single OK button; setCancelable(false) means only OK closes it.
     * Any exception while building it is printed, and the alert is skipped.
     */
    private void showpopvalidation(final String message) {
        try {
            new iOSDialogBuilder(LccCouponsGeneration.this)
                    .setTitle("Alert")
                    .setSubtitle(message)
                    .setCancelable(false)
                    .setPositiveListener("OK", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the four bottom-bar items. Any lookup or listener failure is printed, and the
     * remaining items stay unwired.
     */
    private void loadbottomnavigationmenu() {
        try {
            LinearLayout ll_home_course, ll_chat, ll_notification, ll_user_dashboard;
            ll_home_course = findViewById(R.id.ll_home_course);
            ll_chat = findViewById(R.id.ll_chat);
            ll_notification = findViewById(R.id.ll_notification);
            ll_user_dashboard = findViewById(R.id.ll_user_dashboard);
            ll_home_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LccCouponsGeneration.this, HomeActivity.class);
                    startActivity(intent);
                    // Zero animations make the screen switch instantly, like a tab change.
                    overridePendingTransition(0, 0);
                }
            });
            ll_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LccCouponsGeneration.this, ChatMainActivity.class);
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
                    // The role comes from the same Login preferences that hold the user ID. A
                    // missing role reads as an empty string and falls through to the user
                    // dashboard.
                    SharedPreferences sharedpreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
                    String role = sharedpreferences.getString("Role", "");
                    // Matching ignores case, so "Admin" and "ADMIN" both open the admin dashboard;
                    // any value other than admin or lcc opens the user dashboard.
                    if (role.toLowerCase().equalsIgnoreCase("admin")) {
                        Intent intent = new Intent(LccCouponsGeneration.this, AdminDashboard.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    } else if (role.toLowerCase().equalsIgnoreCase("lcc")) {
                        Intent intent = new Intent(LccCouponsGeneration.this, LCCDashboardActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    } else {
                        Intent intent = new Intent(LccCouponsGeneration.this, UserDashboardActivity.class);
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
     * Fetches every Course coupon generated by the stored user ID as an LCC and rebuilds the list
     * from scratch. If UserID is missing, the query carries an empty generatedBy value.
     */
    public void loadquizlist() {
        try {
           JSONObject object = new JSONObject();
           String url = "https://api.quizserver.example/coupon/getAllCoupons/Course?generatedBy=" + getSharedPreferences("Login", 0).getString("UserID", "") + "&generatedByRole=LCC";
            // The spinner goes on before the request and goes off in both the success and error
            // callbacks.
            swipeContainer.setRefreshing(true);
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    swipeContainer.setRefreshing(false);
                    // The body must be a JSON array at the top level; anything else throws, and
                    // the previous adapter stays attached.
                    if (response != null) {
                        try {
                            // Parsing the fetched Json String to JSON Array
                            JSONArray array =new JSONArray(response);
                            // On a direct call this drops the earlier rows. On a refresh, the
                            // adapter has already emptied this same list object.
                            examlist.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject langobj = array.getJSONObject(i);
                                // getString throws when a key is absent, which stops parsing at
                                // that element and skips the adapter step below. Numeric values
                                // arrive in their string form.
                                String id = langobj.getString("id");
                                String couponSerialNumber = langobj.getString("couponSerialNumber");
                                String couponType = langobj.getString("couponType");
                                String couponValidUpto = langobj.getString("couponValidUpto");
                                String couponDiscount = langobj.getString("couponDiscount");
                                ProductGetter lang = new ProductGetter(id, couponSerialNumber,couponType,couponValidUpto,couponDiscount);
                                examlist.add(lang);
                            }
                            // A new adapter is made on every load. Its visible list is examlist
                            // itself, and it keeps a separate copy as its search source.
                            adapter = new ProductAdapter(LccCouponsGeneration.this, examlist);
                            adapter.notifyDataSetChanged();
                            rv_chapter_list.setAdapter(adapter);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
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
            // Each attempt waits up to 100000 ms, with Volley's default retry count and backoff
            // multiplier.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to generate numberOfCoupons Course coupons at the given discount, valid
     * until validUpto, for the stored user as LCC. Discount and count go as JSON strings, exactly
     * as typed.
     */
    private void loadaddcourse(String discount, String numberOfCoupons, String validUpto) {
        try{
            JSONObject object=new JSONObject();
            object.put("couponType","Course");
            object.put("createdBy",getSharedPreferences("Login",0).getString("UserID",""));
            // Date, id and modifier fields are sent as empty strings, leaving them for the server
            // to fill or ignore.
            object.put("createdDate","");
            object.put("discount",discount);
            object.put("id","");
            object.put("modifiedBy","");
            object.put("modifiedDate","");
            object.put("numberOfCoupons",numberOfCoupons);
            object.put("userRole","LCC");
            object.put("validUpto",validUpto);
            // Given a body and no method argument, Volley's JsonObjectRequest sends this as a
            // POST.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://api.quizserver.example/coupon/generateCoupons",object ,new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try{
                        // On success the list is emptied and reloaded, so the newly generated
                        // coupons appear.
                        if(adapter!=null){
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
                    // The spinner is stopped here, but the reload below turns it on again.
                    swipeContainer.setRefreshing(false);
                    // The server answers with a JSON array, which this request can only deliver as a ParseError
                    if (!(error instanceof ParseError)) {
                        showpopvalidation("Coupons could not be generated. Please try again.");
                    }
                    // The list is reloaded even after a failure, so the screen shows whatever the
                    // server now holds.
                    if(adapter!=null){
                     adapter.clear();
                    }
                    loadquizlist();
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
            // A retry count of 0 means Volley does not send a timed-out generate request a second
            // time; each attempt waits up to 100000 ms.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000,
                    0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows coupon rows from categorylist and supports prefix search against arraylist, a copy
     * taken at construction.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        private static final String TAG = "RecyclerViewAdapter";

        private List<ProductGetter> categorylist = new ArrayList<>();
        private Context mContext;
        List<ProductGetter> arraylist;

        /**
         * categorylist is kept by reference, so filtering and clearing here change the caller's
         * list. arraylist is a snapshot that nothing here changes later, so search can always
         * restore the full set.
         */
        public ProductAdapter(Context context, List<ProductGetter> categorylist) {
            this.categorylist = categorylist;
            mContext = context;
            arraylist = new ArrayList<>();
            this.arraylist.addAll(categorylist);
            setHasStableIds(true);
        }

        /**
         * Rebuilds the visible list from the snapshot. An empty query restores every coupon;
         * otherwise only coupons whose serial number starts with the query, ignoring case, are
         * kept. For example, "ab" keeps "ABX1" but not "XAB1".
         */
        public void filter(String query) {
            query = query.toLowerCase(Locale.getDefault());
            categorylist.clear();
            if (query.length() == 0) {
                categorylist.addAll(arraylist);
            } else {
                for (ProductGetter getter : arraylist) {
                    if (getter.getCouponSerialNumber().toLowerCase(Locale.getDefault()).startsWith(query)) {
                        categorylist.add(getter);
                    }
                }
            }
            // A full refresh is used because any number of rows may have been added or removed.
            notifyDataSetChanged();
        }

        @Override
        public ProductAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lcc_couponse_list, parent, false);
            ProductAdapter.ViewHolder holder = new ProductAdapter.ViewHolder(view);
            return holder;
        }

        /**
         * Empties only the visible list; the snapshot remains, so a later filter call would bring
         * the rows back.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final ProductGetter productGetter = categorylist.get(position);
            // The padding spaces after each label line up the four values in a column.
            holder.tv_coupon_name.setText("Coupon:"+"   "+productGetter.getCouponSerialNumber());
            holder.tv_coupon_type.setText("Type:"+"     "+productGetter.getCouponType());
            // The discount is shown as received, followed by a percent sign.
            holder.tv_coupon_discount.setText("Discount:"+" "+productGetter.getCouponDiscount()+"%");
            holder.tv_coupon_valid.setText("Valid:"+"    "+productGetter.getCouponValidUpto());
        }

        @Override
        public int getItemCount() {
            return categorylist.size();
        }

        /**
         * Ids equal positions, matching the stable-ids flag set in the constructor.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each position reports its own view type, so RecyclerView reuses a holder only for the
         * same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Caches the four text views of one coupon row so binding does no view lookups.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tv_coupon_name,tv_coupon_type,tv_coupon_discount,tv_coupon_valid;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_coupon_name = itemView.findViewById(R.id.tv_coupon_name);
                tv_coupon_type = itemView.findViewById(R.id.tv_coupon_type);
                tv_coupon_discount = itemView.findViewById(R.id.tv_coupon_discount);
                tv_coupon_valid = itemView.findViewById(R.id.tv_coupon_valid);
            }
        }
    }

    /**
     * One coupon held as the text parsed from the server; nothing here converts or validates the
     * values.
     */
    class ProductGetter{
        String id,couponSerialNumber,couponType,couponValidUpto,couponDiscount;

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
         * Arguments follow the field declaration order, and the loader passes them in that order.
         */
        public ProductGetter(String id, String couponSerialNumber, String couponType, String couponValidUpto, String couponDiscount) {
            this.id = id;
            this.couponSerialNumber = couponSerialNumber;
            this.couponType = couponType;
            this.couponValidUpto = couponValidUpto;
            this.couponDiscount = couponDiscount;
        }
    }
}
