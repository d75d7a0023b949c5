/*
 * Runs a course-subscription checkout screen: it prices the purchase from the exam category passed
 * in the launching Intent, then lets the user either redeem a coupon or pay through the PayU Money
 * SDK. A typed coupon goes straight to the redeem endpoint; a zero outstanding amount finishes
 * there, while a non-zero one becomes the amount the pay button charges. Paying builds PayU
 * parameters, fetches a merchant hash from a server, starts the PayU flow and handles its outcome
 * in onActivityResult. A successful payment then looks the user up by email (registering on
 * failure), generates a single coupon and redeems it against the exam category before sending the
 * user home. The Intent extras, the price fields and the shared Volley queue from VolleySingleton
 * are the state these steps share.
 */
package com.welnotix.incusquiz.details;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;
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
import com.welnotix.incusquiz.utilities.ProgressUtils;
import com.welnotix.incusquiz.utilities.VolleySingleton;
import com.payu.india.Extras.PayUChecksum;
import com.payumoney.core.PayUmoneyConfig;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.payumoney.sdkui.ui.utils.ResultModel;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every network step runs on the app-wide Volley queue, and Volley delivers responses on the main
 * thread, so the fields below are read and written only from UI callbacks.
 */
public class PaymentCourseActivation extends AppCompatActivity {
    /**
     * Merchant key and id handed to the PayU builder in launchPaymentFlow together with every
     * other payment parameter, and so also posted to the hash server.
     */
    public static final String PAYU_KEY = "YOUR_PAYU_MERCHANT_KEY";
    public static final String PAYU_ID = "YOUR_PAYU_MERCHANT_ID";

    /**
     * Endpoint that calculateHashInServer posts the payment parameters to as form fields; the
     * reply is read as a JSON object whose "result" string becomes the merchant hash.
     */
    public static final String MONEY_HASH = "https://hash.example/apis/PayuMoney/PayUMoneyHash.php";
    public static final String SURL = "https://www.payumoney.com/mobileapp/payumoney/success.php";//Change this to your bolt surl response page
    public static final String FURL = "https://www.payumoney.com/mobileapp/payumoney/failure.php";//Change this to your bolt furl response page
    public static final boolean DEBUG = false;

    PayUChecksum checksum;
    PayUmoneySdkInitializer.PaymentParam paymentParam = null;
    String TAG = "mainActivity";
    String txnid = "";
    String amount = "";
    /**
     * Product name sent with every PayU payment built in launchPaymentFlow.
     */
    String prodname = "Welnotix Quiz";
    TextView tv_payment_curse, cv_payment_pay, cv_coupons_pay;
    /**
     * Holds two shapes of price: onCreate stores display text such as "999 + ₹180 GST", the pay
     * button overwrites it with the bare amount such as "1179", and a partial coupon sets it to
     * the outstanding amount.
     */
    private String CoursePrice;
    CheckBox cb_coupon_codes;
    LinearLayout ll_coupon_code, ll_payment;
    TextInputEditText et_coupon_code, et_payment_amount, et_payment_phoneno;
    /**
     * Read from the "typeofpayment" extra and mapped to the courseType sent to the server; it has
     * no default, so with the extra absent the equalsIgnoreCase calls on it throw and the
     * surrounding catch ends that request before it is queued.
     */
    private String typeofpayment;
    /**
     * These default to empty rather than null so the equalsIgnoreCase chains in onCreate and the
     * pay handler still run when the extras are missing; an empty id falls through to the last
     * else branch.
     */
    private String quizcourseid = "";
    private String examcategoryid = "";

    /**
     * Used only in the on-screen price sentence built in onCreate.
     */
    private String examcategory = "";
    /**
     * Stays null until a coupon redemption reports a non-zero outstanding amount; once set, the
     * pay button charges it instead of the category price.
     */
    private String couponprice;


    PayUmoneySdkInitializer.PaymentParam.Builder builder;
    Dialog registerdialog;

    /**
     * Reads the extras, fixes the displayed and charged price from the exam category, and wires
     * the coupon toggle, coupon submit and pay buttons; no request is made until one of those
     * buttons is tapped.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag exists from API 23 and turns the status icons dark, which
        // keeps them visible on the white background set next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }

        setContentView(R.layout.payment_options);
        // Each extra is copied only when present, so a missing one keeps the field's default.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("CoursePrice") != null) {
                CoursePrice = getIntent().getExtras().getString("CoursePrice");
            }
            if (getIntent().getExtras().getString("typeofpayment") != null) {
                typeofpayment = getIntent().getExtras().getString("typeofpayment");
            }
            if (getIntent().getExtras().getString("quizcourseid") != null) {
                quizcourseid = getIntent().getExtras().getString("quizcourseid");
            }
            if (getIntent().getExtras().getString("examcategoryid") != null) {
                examcategoryid = getIntent().getExtras().getString("examcategoryid");
            }

            if (getIntent().getExtras().getString("examcategory") != null) {
                examcategory = getIntent().getExtras().getString("examcategory");
            }
        }
        if (CoursePrice == null || CoursePrice.equalsIgnoreCase("null")) {
            CoursePrice = "1";
        }
        builder = new PayUmoneySdkInitializer.PaymentParam.Builder();
        ll_coupon_code = findViewById(R.id.ll_coupon_code);
        ll_payment = findViewById(R.id.ll_payment);
        cb_coupon_codes = findViewById(R.id.cb_coupon_codes);
        cv_payment_pay = (TextView) findViewById(R.id.cv_payment_pay);
        cv_coupons_pay = (TextView) findViewById(R.id.cv_coupons_pay);
        et_coupon_code = (TextInputEditText) findViewById(R.id.et_coupon_code);
        et_payment_amount = (TextInputEditText) findViewById(R.id.et_payment_amount);
        et_payment_phoneno = (TextInputEditText) findViewById(R.id.et_payment_phoneno);
        tv_payment_curse = (TextView) findViewById(R.id.tv_payment_curse);
        // Display price per exam category; each branch sets both the sentence text and the amount
        // field. The first id shows 5999 + ₹1079 GST with a total of ₹7078 (5999 + 1079), the
        // second 4999 + ₹900 with ₹5899, and every other id, listed or not, shows 999 + ₹180 with
        // ₹1179. The pay handler repeats this chain with the bare totals, so a price change needs
        // both chains edited.
        if(examcategoryid.equalsIgnoreCase("5ffdd2c2eec990652e30027f"))
        {
            CoursePrice = "5999 + ₹1079 GST";
            et_payment_amount.setText("₹7078");
        }
        else if(examcategoryid.equalsIgnoreCase("5ffdd2edeec990652e300280"))
        {
            CoursePrice = "4999 + ₹900 GST";
            et_payment_amount.setText("₹5899");
        }
        else if(examcategoryid.equalsIgnoreCase("606302413ec3b0411aa9ce70"))
        {
            CoursePrice = "999 + ₹180 GST";
            et_payment_amount.setText("₹1179");
        }
        else if(examcategoryid.equalsIgnoreCase("60be1f88cbc5a303ea89c4cc"))
        {
            CoursePrice = "999 + ₹180 GST";
            et_payment_amount.setText("₹1179");
        }
        else if(examcategoryid.equalsIgnoreCase("60be1fc5cbc5a303ea89c4cd"))
        {
            CoursePrice = "999 + ₹180 GST";
            et_payment_amount.setText("₹1179");
        }
        else if(examcategoryid.equalsIgnoreCase("60be1fd7cbc5a303ea89c4ce"))
        {
            CoursePrice = "999 + ₹180 GST";
            et_payment_amount.setText("₹1179");
        }
        else if(examcategoryid.equalsIgnoreCase("60c5f0272f8ec460ce6a34af"))
        {
            CoursePrice = "999 + ₹180 GST";
            et_payment_amount.setText("₹1179");
        }
        else if(examcategoryid.equalsIgnoreCase("60c5f03f2f8ec460ce6a34b0"))
        {
            CoursePrice = "999 + ₹180 GST";
            et_payment_amount.setText("₹1179");
        }
        else if(examcategoryid.equalsIgnoreCase("60c5f0602f8ec460ce6a34b1"))
        {
            CoursePrice = "999 + ₹180 GST";
            et_payment_amount.setText("₹1179");
        }
        else
        {
            CoursePrice = "999 + ₹180 GST";
            et_payment_amount.setText("₹1179");
        }


        // With the first category this reads "Please Pay ₹5999 + ₹1079 GST to Subscribe All
        // Courses of " followed by the examcategory extra and " for 3 Years".
        tv_payment_curse.setText("Please Pay ₹" + CoursePrice + " to Subscribe All Courses of "+examcategory+" for 3 Years");
        // The code is trimmed before the emptiness check, so input of only spaces counts as empty
        // and never reaches the server.
        cv_coupons_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_coupon_code.getText().toString().trim().length() != 0) {
                    loadcouponsepay(et_coupon_code.getText().toString().trim());
                } else {
                    showpopvalidation("Please enter Coupon Code");
                }

            }
        });

        cv_payment_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the trimmed length is checked: an empty field and any length other than
                // exactly 10 characters get separate alert messages, and non-digit characters are
                // not rejected here.
                if (et_payment_phoneno.getText().toString().trim().length() != 0) {
                    if (et_payment_phoneno.getText().toString().trim().length() == 10) {
                        String phone = et_payment_phoneno.getText().toString().trim();
                        // Same id chain as onCreate, but producing the bare amount PayU receives,
                        // e.g. the first id charges "7078" and any unlisted id "1179".
                        if(examcategoryid.equalsIgnoreCase("5ffdd2c2eec990652e30027f"))
                        {
                            CoursePrice = "7078";
                        }
                        else if(examcategoryid.equalsIgnoreCase("5ffdd2edeec990652e300280"))
                        {
                            CoursePrice = "5899";
                        }
                        else if(examcategoryid.equalsIgnoreCase("606302413ec3b0411aa9ce70"))
                        {
                            CoursePrice = "1179";
                        }
                        else if(examcategoryid.equalsIgnoreCase("60be1f88cbc5a303ea89c4cc"))
                        {
                            CoursePrice = "1179";
                        }
                        else if(examcategoryid.equalsIgnoreCase("60be1fc5cbc5a303ea89c4cd"))
                        {
                            CoursePrice = "1179";
                        }
                        else if(examcategoryid.equalsIgnoreCase("60be1fd7cbc5a303ea89c4ce"))
                        {
                            CoursePrice = "1179";
                        }
                        else if(examcategoryid.equalsIgnoreCase("60c5f0272f8ec460ce6a34af"))
                        {
                            CoursePrice = "1179";
                        }
                        else if(examcategoryid.equalsIgnoreCase("60c5f03f2f8ec460ce6a34b0"))
                        {
                            CoursePrice = "1179";
                        }
                        else if(examcategoryid.equalsIgnoreCase("60c5f0602f8ec460ce6a34b1"))
                        {
                            CoursePrice = "1179";
                        }
                        else
                        {
                            CoursePrice = "1179";
                        }
                        // A coupon's outstanding amount wins over the category price: after a
                        // coupon left 250 outstanding, couponprice is "250" and that is charged
                        // even though CoursePrice was just reset to the category total.
                        launchPaymentFlow(phone, couponprice != null ? couponprice : CoursePrice);

                    } else {
                        showpopvalidation("Please enter Valid Phone Number");
                    }

                } else {
                    showpopvalidation("Please enter Phone Number");
                }

            }
        });

        // Checked shows the coupon panel and hides the payment panel; unchecked does the opposite.
        cb_coupon_codes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    ll_coupon_code.setVisibility(View.VISIBLE);
                    ll_payment.setVisibility(View.GONE);
                } else {
                    ll_coupon_code.setVisibility(View.GONE);
                    ll_payment.setVisibility(View.VISIBLE);
                }

            }
        });
        loadbottomnavigationmenu();
    }
    /**
     * Each bottom-bar tab starts its screen with no transition animation and leaves this activity
     * on the back stack. Everything sits in one try block, so if the layout lacks one of these
     * views the resulting NullPointerException is caught and the listeners after it are not set.
     */
    private void loadbottomnavigationmenu() {
        try {
            LinearLayout homelayout = (LinearLayout) findViewById(R.id.ll_home_course);
            LinearLayout chatlayout = (LinearLayout) findViewById(R.id.ll_chat);
            LinearLayout notificationlayout = (LinearLayout) findViewById(R.id.ll_notification);
            LinearLayout userdashboardlayout = (LinearLayout) findViewById(R.id.ll_user_dashboard);

            homelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i=new Intent(PaymentCourseActivation.this, HomeActivity.class);
                    startActivity(i);
                    overridePendingTransition(0, 0);
                }
            });

            chatlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(PaymentCourseActivation.this, ChatMainActivity.class);
                    startActivity(i);
                    overridePendingTransition(0, 0);
                }
            });

            notificationlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(PaymentCourseActivation.this, NotificationActivity.class);
                    startActivity(i);
                    overridePendingTransition(0, 0);
                }
            });

            userdashboardlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dashboard follows the stored role: "admin" or "lcc" in any letter case
                    // pick their own dashboards, and any other value, including a missing role
                    // read as the empty default, opens the user dashboard.
                    SharedPreferences values = getSharedPreferences("Login", 0); //mode private
                    String role = values.getString("Role", "");
                    if (role.toLowerCase().equalsIgnoreCase("admin")) {
                        Intent i=new Intent(PaymentCourseActivation.this, AdminDashboard.class);
                        startActivity(i);
                        overridePendingTransition(0, 0);
                    } else if (role.toLowerCase().equalsIgnoreCase("lcc")) {
                        Intent i=new Intent(PaymentCourseActivation.this, LCCDashboardActivity.class);
                        startActivity(i);
                        overridePendingTransition(0, 0);
                    } else {
                        Intent i=new Intent(PaymentCourseActivation.this, UserDashboardActivity.class);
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
     * Redeems a user-typed coupon for the current course. The body combines the coupon, course and
     * category ids with the profile read from the "Login" preferences, and the server's
     * outstandingAmount decides the outcome: 0 means the course is activated outright, a positive
     * amount turns into a reduced payment on this screen.
     */
    private void loadcouponsepay(String stringcouponcode) {
        try {
            JSONObject jsons1 = new JSONObject();
            SharedPreferences values = getSharedPreferences("Login", 0); //mode private
            String stringemail = values.getString("Emailid", "");
            String stringname = values.getString("Name", "");
            String stringphoneno = values.getString("Phonenumber", "");
            String stringphotourl = values.getString("PhotoUrl", "");
            String location = values.getString("City", "");
            String stringuerid = values.getString("UserID", "");

            jsons1.put("couponId", stringcouponcode);
            jsons1.put("courseActivationStatus", true);
            jsons1.put("courseId", quizcourseid);
            jsons1.put("examCategoryId", examcategoryid);
            // Maps the screen's payment type to the server's courseType: "QuizCourse" stays as is,
            // "FlashCourse" becomes "flashcardCourse", and anything else is sent as "VideoCourse".
            if(typeofpayment.equalsIgnoreCase("QuizCourse"))
            {
                jsons1.put("courseType", "QuizCourse");
            }
            else if(typeofpayment.equalsIgnoreCase("FlashCourse"))
            {
                jsons1.put("courseType", "flashcardCourse");
            }
            else
            {
                jsons1.put("courseType", "VideoCourse");
            }


            jsons1.put("id", "");
            jsons1.put("lccactivationStatus", false);
            jsons1.put("outstandingAmount", 0);
            jsons1.put("redeemptionDate", "");
            jsons1.put("userEmailId", stringemail);
            jsons1.put("userId", stringuerid);
            jsons1.put("userLocation", location);
            jsons1.put("userName", stringname);
            jsons1.put("userPhoneNumber", stringphoneno);
            // The non-cancelable dialog blocks further taps while the request is in flight; it is
            // closed from both response listeners and from the finished listener below, and the
            // isShowing check there avoids a second dismiss.
            final ProgressDialog progressDialog = new ProgressDialog(PaymentCourseActivation.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            JsonObjectRequest jsonObjReq1 = new JsonObjectRequest("https://backend.example/coupon/redeem/Course", jsons1,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            try {
                                VolleyLog.v("Response:%n %s", response.toString(4));
                                String userid = response.getString("userId");
                                // getString returns a numeric JSON value in text form, so a reply
                                // of 250 yields "250"; a missing key throws JSONException, which
                                // is caught and leaves the user with no message.
                                String strcoupenexpiredstatus = response.getString("outstandingAmount");
                                if (strcoupenexpiredstatus.length() != 0) {
                                    // parseInt needs a whole number: "0" activates the course and
                                    // shows the thank-you popup, "250" switches the screen to
                                    // payment for ₹250, and a value such as "250.5" throws
                                    // NumberFormatException, caught below with no message shown.
                                    int valueofexpiry = Integer.parseInt(strcoupenexpiredstatus);
                                    if (valueofexpiry == 0) {
                                        showpopcouponapplied("Coupon code applied and Redeemed Successfully.");
                                    } else {
                                        CoursePrice=strcoupenexpiredstatus;
                                        couponprice = strcoupenexpiredstatus;
                                        tv_payment_curse.setText("Please Pay ₹" + CoursePrice + " to Subscribe Quiz Course for 365 Days");
                                        et_payment_amount.setText("₹"+CoursePrice);
                                        // The panels are switched here without touching
                                        // cb_coupon_codes, so the checkbox keeps its checked state
                                        // while the payment panel shows.
                                        ll_coupon_code.setVisibility(View.GONE);
                                        ll_payment.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    showpopvalidation("Please enter Valid Coupon Code");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    error.printStackTrace();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Every failure, including timeouts and server errors, is reported to the user
                    // as an invalid coupon.
                    showpopvalidation("Please enter Valid Coupon Code");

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
            // A 100000 ms first timeout with one retry and backoff multiplier 1.0: Volley grows
            // the timeout by its own size on retry, so the second attempt waits 200000 ms and an
            // unresponsive server reaches the error listener after about 300 seconds.
            int socketTimeout = 100000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            jsonObjReq1.setRetryPolicy(policy);
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            requestQueue.add(jsonObjReq1);
            // This listener is added to the app-wide queue, so it fires when whichever request on
            // that queue finishes first, not necessarily this one; it then unregisters itself and
            // closes the dialog if still showing. Removal is posted to the main looper so the
            // queue's listener list is not changed while the queue is walking it.
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener() {
                @Override
                public void onRequestFinished(Request request) {
                    new Handler(Looper.getMainLooper()).post(() -> requestQueue.removeRequestFinishedListener(this));
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });

        } catch (final JSONException e11) {
            e11.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Non-cancelable confirmation; its OK button is the way out and opens HomeActivity without
     * animation, leaving this activity underneath on the back stack.
     */
    private void showpopcouponapplied(String s) {
        try {
            new iOSDialogBuilder(PaymentCourseActivation.this)
                    .setTitle("Thank you")
                    .setSubtitle(s)
                    .setCancelable(false)
                    .setPositiveListener("OK", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            dialog.dismiss();
                            Intent i=new Intent(PaymentCourseActivation.this, HomeActivity.class);
                            startActivity(i);
                            overridePendingTransition(0, 0);
                        }
                    })
                    .build().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Non-cancelable alert whose OK only dismisses it, leaving the form as the user filled it; any
     * exception while building the dialog is printed and swallowed.
     */
    private void showpopvalidation(String message) {

        try {
            new iOSDialogBuilder(PaymentCourseActivation.this)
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
     * Builds PayU payment parameters for the given phone and amount and hands them to
     * calculateHashInServer; the PayU screen opens only once the hash comes back. Name and email
     * come from the "Login" preferences and are sent empty if they were never stored.
     */
    private void launchPaymentFlow(String phone, String price) {

        SharedPreferences values = getSharedPreferences("Login", 0);
        String stringemail = values.getString("Emailid", "");
        String stringname = values.getString("Name", "");
        PayUmoneyConfig payUmoneyConfig = PayUmoneyConfig.getInstance();

        payUmoneyConfig.setPayUmoneyActivityTitle("Buy Subscription");
        // The button label carries the amount, e.g. price "1179" gives "Pay " plus the rupee
        // string resource plus "1179".
        payUmoneyConfig.setDoneButtonText("Pay " + getResources().getString(R.string.Rupees) + price);

        // A new builder is made for each tap, so values from an earlier attempt never carry over.
        PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();
        // The transaction id is the current time in milliseconds as text, so each tap gets a new
        // id; all ten user-defined fields are sent as empty strings and the amount is passed
        // exactly as the string it was given.
        builder.setAmount(price)                          // Payment amount
                .setTxnId(System.currentTimeMillis() + "")                     // Transaction ID
                .setPhone(phone)                   // User Phone number
                .setProductName(prodname)                   // Product Name or description
                .setFirstName(stringname)                              // User First name
                .setEmail(stringemail)        // User Email ID
                .setsUrl(SURL)                   // Success URL (surl)
                .setfUrl(FURL)        //Failure URL (furl)
                .setUdf1("")
                .setUdf2("")
                .setUdf3("")
                .setUdf4("")
                .setUdf5("")
                .setUdf6("")
                .setUdf7("")
                .setUdf8("")
                .setUdf9("")
                .setUdf10("")
                .setIsDebug(DEBUG)                              // Integration environment - true (Debug)/ false(Production)
                .setKey(PAYU_KEY)                        // Merchant key
                .setMerchantId(PAYU_ID);

        // Any exception from build() or from queuing the hash request is shown as a long toast
        // carrying its message, and the payment does not start.
        try {
            PayUmoneySdkInitializer.PaymentParam mPaymentParams = builder.build();
            calculateHashInServer(mPaymentParams);
        } catch (Exception e) {
            // some exception occurred
            Toast.makeText(PaymentCourseActivation.this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // Hex digest of hashString using the given algorithm
    public static String hashCal(String type, String hashString) {
        // Returns lowercase hex, two characters per digest byte, so SHA-512 gives 128 characters;
        // an unknown algorithm name is printed and yields an empty string. getBytes() uses the
        // platform default charset, which is UTF-8 on Android.
        StringBuilder hash = new StringBuilder();
        try {
            MessageDigest digest = MessageDigest.getInstance(type);
            digest.update(hashString.getBytes());
            byte[] hashBytes = digest.digest();
            for (byte hashByte : hashBytes) {
                // Adding 0x100 forces a three-digit hex string so dropping the first digit keeps a
                // leading zero: byte 0x0a becomes 266, "10a", then "0a"; a negative byte such as
                // -1 is first masked to 255, giving 511, "1ff", then "ff".
                hash.append(Integer.toString((hashByte & 0xff) + 0x100, 16).substring(1));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hash.toString();
    }


    /**
     * Posts every payment parameter as form fields to MONEY_HASH, stores the returned hash on the
     * same params object and launches the PayU flow, whose result comes back through
     * onActivityResult under PayUmoneyFlowManager.REQUEST_CODE_PAYMENT. The ProgressUtils loading
     * dialog is closed on both the success and the error path, and with no retry policy set
     * Volley's default applies.
     */
    private void calculateHashInServer(final PayUmoneySdkInitializer.PaymentParam mPaymentParams) {
        ProgressUtils.showLoadingDialog(PaymentCourseActivation.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, MONEY_HASH,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Stays empty if the body is not JSON or lacks "result", which routes to
                        // the "Could not generate hash" toast instead of opening PayU without a
                        // hash.
                        String merchantHash = "";
                        try {
                            JSONObject json = new JSONObject(response);
                            merchantHash = json.getString("result");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        ProgressUtils.cancelLoading();
                        if (merchantHash.isEmpty() || merchantHash.equals("")) {
                            Toast.makeText(PaymentCourseActivation.this, "Could not generate hash", Toast.LENGTH_SHORT).show();
                        } else {
                            mPaymentParams.setMerchantHash(merchantHash);
                            PayUmoneyFlowManager.startPayUMoneyFlow(mPaymentParams, PaymentCourseActivation.this, R.style.PayUMoney, true);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A missing connection gets its own toast; any other error shows the
                        // error's own message.
                        if (error instanceof NoConnectionError) {
                            Toast.makeText(PaymentCourseActivation.this, "Connect to internet Volley", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PaymentCourseActivation.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        ProgressUtils.cancelLoading();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return mPaymentParams.getParams();
            }
        };
        RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
        requestQueue.add(stringRequest);
    }
    /**
     * Only a PayU result with RESULT_OK and non-null data goes on to inspect the transaction;
     * every other combination, including results for other request codes and RESULT_OK without
     * data, shows "Payment Cancelled".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK && data != null) {
            TransactionResponse transactionResponse = data.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);
            try {

                // ResultModel is read under the plain "result" key and is consulted only when
                // there is no usable TransactionResponse.
                ResultModel result = data.getParcelableExtra("result");

                // Check which object is nonnull
                if (transactionResponse != null && transactionResponse.getPayuResponse() != null) {

                    // Only SUCCESSFUL starts account activation; CANCELLED shows a cancel alert,
                    // and FAILED or any other status shows "Payment Failed".
                    if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.SUCCESSFUL)) {
                        SharedPreferences values = getSharedPreferences("Login", 0); //mode private
                        String stringphone = values.getString("Phonenumber", "");
                        String stringemail = values.getString("Emailid", "");
                        // Activation is keyed to the stored email and the current exam category,
                        // not to the paid course id.
                        loadcheckuserexistsornot(stringemail, examcategoryid);

                    } else if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.CANCELLED)) {
                        showAlert("Payment Cancelled");

                    } else if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.FAILED)) {
                        showAlert("Payment Failed");

                    } else {
                        showAlert("Payment Failed");

                    }

                } else if (result != null && result.getError() != null) {
                    // Neither object is usable in both remaining branches; they show the same
                    // failure alert and only the toast text tells them apart.
                    showAlert("Payment Failed");
                    Toast.makeText(this, "Error check log", Toast.LENGTH_SHORT).show();
                } else {
                    showAlert("Payment Failed");
                    Toast.makeText(this, "Both objects are null", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == RESULT_CANCELED) {
            //Cancelled by user
            showAlert("Payment Cancelled");
        } else {
            showAlert("Payment Cancelled");
        }


    }

    /**
     * Parses plain numeric text, e.g. "1179" to 1179.0, and autoboxes the result; text carrying
     * the rupee sign such as "₹1179" throws NumberFormatException, and null throws
     * NullPointerException.
     */
    private Double convertStringToDouble(String currencyString) {
        double converted = Double.parseDouble(currencyString);
        return converted;
    }

    /**
     * Platform AlertDialog used for PayU outcomes; back press cannot close it, and its Ok only
     * dismisses it, leaving the user on this screen to try again.
     */
    private void showAlert(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);

        builder.setCancelable(false);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Records a PayU transaction with the server: amount, course type and id, gateway "payu", the
     * given status text and transaction id, plus the stored email, user id and phone. A successful
     * reply shows "Payment Successful" whatever its body; an error only closes the progress
     * dialog.
     */
    private void loadpaymentsave(String txnid, String responseinstatus, String data, String amount, TransactionResponse transactionResponse, String phonenumber) {

        try {
            JSONObject jsons1 = new JSONObject();
            SharedPreferences values = getSharedPreferences("Login", 0); //mode private
            String stringphonenumber = values.getString("Phonenumber", "");
            String stringemail = values.getString("Emailid", "");
            String stringuserid = values.getString("UserID", "");
            // The amount is parsed as a double and truncated, e.g. "1179.50" is stored as 1179;
            // non-numeric text throws and the outer catch ends the method before anything is
            // queued.
            jsons1.put("amoutPaid", (int) Double.parseDouble(amount));
            // Same mapping as the coupon request, but sent as lowercase "quizCourse" and
            // "videoCourse".
            if(typeofpayment.equalsIgnoreCase("QuizCourse"))
            {
                jsons1.put("courseType", "quizCourse");
            }
            else if(typeofpayment.equalsIgnoreCase("FlashCourse"))
            {
                jsons1.put("courseType", "flashcardCourse");
            }
            else
            {
                jsons1.put("courseType", "videoCourse");
            }
            jsons1.put("courseId", quizcourseid);
            jsons1.put("paymentGateway", "payu");
            jsons1.put("paymentStatus", data);
            jsons1.put("transactionId", txnid);
            jsons1.put("userEmail", stringemail);
            jsons1.put("userId", stringuserid);
            jsons1.put("userPhone", stringphonenumber);

            final ProgressDialog progressDialog = new ProgressDialog(PaymentCourseActivation.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            JsonObjectRequest jsonObjReq1 = new JsonObjectRequest("https://backend.example/coupon/createPaymentTransaction", jsons1,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            try {
                                showpaymentpopvalidation("Payment Successful");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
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
            int socketTimeout = 100000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            jsonObjReq1.setRetryPolicy(policy);
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            requestQueue.add(jsonObjReq1);
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener() {
                @Override
                public void onRequestFinished(Request request) {
                    new Handler(Looper.getMainLooper()).post(() -> requestQueue.removeRequestFinishedListener(this));
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });

        } catch (final JSONException e11) {
            e11.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Same non-cancelable popup as the other alerts, but OK also opens HomeActivity, here with the
     * default transition since no overridePendingTransition follows.
     */
    private void showpaymentpopvalidation(String message) {

        try {
            new iOSDialogBuilder(PaymentCourseActivation.this)
                    .setTitle("Alert")
                    .setSubtitle(message)
                    .setCancelable(false)
                    .setPositiveListener("OK", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            dialog.dismiss();
                            Intent i=new Intent(PaymentCourseActivation.this, HomeActivity.class);
                            startActivity(i);

                        }
                    })
                    .build().show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * First step after a successful payment: asks the server for the account with this email,
     * sending the other login fields empty. A reply with a user goes on to coupon generation with
     * that user's name, id and phone; any error is taken as no such user and leads to
     * registration.
     */
    private void loadcheckuserexistsornot(String stringemail, String selectedcategoryid) {
        try {
            JSONObject jsons1 = new JSONObject();

            jsons1.put("emailId", stringemail);
            jsons1.put("password", "");
            jsons1.put("phoneNo", "");
            jsons1.put("userName", "");
            final ProgressDialog progressDialog = new ProgressDialog(PaymentCourseActivation.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            JsonObjectRequest jsonObjReq1 = new JsonObjectRequest("https://backend.example/user/VerifyUser", jsons1,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            try {

                                // Only the first entry of userList is used; an empty list or a
                                // missing field throws JSONException, which is caught and ends the
                                // activation with no message.
                                JSONArray _responsejsonarray = response.getJSONArray("userList");
                                JSONObject _responseobject = _responsejsonarray.getJSONObject(0);
                                String stringname = _responseobject.getString("name");
                                String stringuserid = _responseobject.getString("id");
                                String stringphoneno = _responseobject.getString("phoneNo");
                                loadcouponsepay(stringemail, selectedcategoryid, stringname, stringphoneno, stringuserid);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    error.printStackTrace();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Any failure, network or HTTP, leads to registration, not only a missing
                    // account.
                    loadregisteruser(stringemail, selectedcategoryid);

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
            int socketTimeout = 100000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            jsonObjReq1.setRetryPolicy(policy);
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            requestQueue.add(jsonObjReq1);
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener() {
                @Override
                public void onRequestFinished(Request request) {
                    new Handler(Looper.getMainLooper()).post(() -> requestQueue.removeRequestFinishedListener(this));
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });

        } catch (final JSONException e11) {
            e11.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Creates a student account for the email with name, phone and picture empty and registerFrom
     * "google", then continues exactly as a successful lookup does, reading the new user from
     * userList[0]. Every error is reported with the same "Phone no already exists" toast.
     */
    private void loadregisteruser(String stringemail, String selectedcategoryid) {
        try {
            JSONObject jsons1 = new JSONObject();
            jsons1.put("emailId", stringemail);
            jsons1.put("gcmId", "");
            jsons1.put("name", "");
            jsons1.put("profilePic", "");
            jsons1.put("phoneNo", "");
            jsons1.put("registerFrom", "google");
            jsons1.put("role", "student");

            final ProgressDialog progressDialog = new ProgressDialog(PaymentCourseActivation.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            JsonObjectRequest jsonObjReq1 = new JsonObjectRequest("https://backend.example/user/WELNOTIXUserRegistration", jsons1,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            try {

                                JSONArray _responsejsonarray = response.getJSONArray("userList");
                                JSONObject _responseobject = _responsejsonarray.getJSONObject(0);
                                String stringname = _responseobject.getString("name");
                                String stringuserid = _responseobject.getString("id");
                                String stringphoneno = _responseobject.getString("phoneNo");
                                loadcouponsepay(stringemail, selectedcategoryid, stringname, stringphoneno, stringuserid);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    error.printStackTrace();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    Toast.makeText(PaymentCourseActivation.this, "Phone no already exists", Toast.LENGTH_LONG).show();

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
            int socketTimeout = 100000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            jsonObjReq1.setRetryPolicy(policy);
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            requestQueue.add(jsonObjReq1);
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener() {
                @Override
                public void onRequestFinished(Request request) {
                    new Handler(Looper.getMainLooper()).post(() -> requestQueue.removeRequestFinishedListener(this));
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });

        } catch (final JSONException e11) {
            e11.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Sharing a name with the coupon-entry method, this overload generates one zero-discount "ECC"
     * coupon through the generate endpoint and passes its serial to loadcouponseactivation with
     * the user details it was given. Creator and modifier fields use the logged-in UserID from
     * preferences, not the stringuserid argument, which only travels on to the redemption.
     */
    private void loadcouponsepay(String stringemail, String selectedcategoryid, String stringname, String stringphoneno, String stringuserid) {
        try {
            JSONObject jsons1 = new JSONObject();

            SharedPreferences values = getSharedPreferences("Login", 0);
            String stringuserid234 = values.getString("UserID", "");
            jsons1.put("createdBy", stringuserid234);
            jsons1.put("couponType", "ECC");
            jsons1.put("discount", 0);
            jsons1.put("maxDiscountAmount", 0);
            jsons1.put("fixedDiscountAmount", 0);
            jsons1.put("id", "");
            jsons1.put("modifiedBy", stringuserid234);
            jsons1.put("modifiedDate", "");
            // numberOfCoupons is sent as the string "1", while the discount fields are sent as
            // numbers.
            jsons1.put("numberOfCoupons", "1");
            jsons1.put("userRole", "ADMIN");
            jsons1.put("validUpto", "2023-05-15");


            final ProgressDialog progressDialog = new ProgressDialog(PaymentCourseActivation.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            JsonObjectRequest jsonObjReq1 = new JsonObjectRequest("https://backend.example/coupon/generateCoupons", jsons1,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                progressDialog.cancel();
                            }
                            try {
                                String couponserialnumber = "";
                                JSONArray _responsejsonarray = response.getJSONArray("CouponList");
                                // The loop leaves the serial of the last coupon in the array,
                                // which is the only one when a single coupon was requested; an
                                // empty array leaves the serial empty and activation is still
                                // attempted with it.
                                for (int i = 0; i < _responsejsonarray.length(); i++) {
                                    JSONObject _responseobject = _responsejsonarray.getJSONObject(i);
                                    String stringcourseid = _responseobject.getString("id");
                                    couponserialnumber = _responseobject.getString("couponSerialNumber");
                                }
                                loadcouponseactivation(stringemail, selectedcategoryid, stringname, stringphoneno, stringuserid, couponserialnumber);

                            } catch (Exception e11) {
                                e11.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    error.printStackTrace();
                    if (progressDialog != null) {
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

                // The server answers with a bare array; wrap it under "CouponList"
                @Override
                protected com.android.volley.Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

                    // If the body is not a JSON array the exception is swallowed and an empty
                    // object is delivered as a success, so onResponse fails on the missing
                    // "CouponList", prints it and stops the flow without activation.
                    JSONObject result = new JSONObject();

                    if (response != null) {
                        try {

                            // parseCharset takes the charset from the Content-Type header and
                            // falls back to ISO-8859-1 when none is given.
                            String json = new String(
                                    response.data,
                                    HttpHeaderParser.parseCharset(response.headers));
                            JSONArray jsonarray = new JSONArray(json);

                            result.put("CouponList", jsonarray);
                        } catch (Exception e) {

                        }
                    }

                    return com.android.volley.Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
                }
            };
            // Unlike the other JSON requests in this class, no finished listener is added here, so
            // the progress dialog is closed only by the two response listeners.
            int socketTimeout = 100000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            jsonObjReq1.setRetryPolicy(policy);
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            requestQueue.add(jsonObjReq1);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Redeems the generated coupon serial for the whole exam category: courseId and courseType are
     * sent empty, outstandingAmount 0 and activation true, with the user details gathered earlier.
     * Success shows the coupon-applied popup that leads home.
     */
    private void loadcouponseactivation(String stringemail, String selectedcategoryid, String stringname, String stringphoneno, String stringuserid, String couponserialnumber) {
        try {
            JSONObject jsons1 = new JSONObject();
            jsons1.put("couponId", couponserialnumber);
            jsons1.put("courseActivationStatus", true);
            jsons1.put("courseId", "");
            jsons1.put("examCategoryId", selectedcategoryid);
            jsons1.put("courseType", "");
            jsons1.put("id", "");
            jsons1.put("lccactivationStatus", false);
            jsons1.put("outstandingAmount", 0);
            jsons1.put("redeemptionDate", "");
            jsons1.put("userEmailId", stringemail);
            jsons1.put("userId", stringuserid);
            jsons1.put("userLocation", "");
            jsons1.put("userName", stringname);
            jsons1.put("userPhoneNumber", stringphoneno);

            final ProgressDialog progressDialog = new ProgressDialog(PaymentCourseActivation.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            JsonObjectRequest jsonObjReq1 = new JsonObjectRequest("https://backend.example/coupon/redeem/ECC", jsons1,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            try {

                                showpopcouponapplied("Coupon code applied and Redeemed Successfully.");

                            } catch (Exception e11) {
                                e11.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    error.printStackTrace();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // A failed redemption goes back to the generation step, which requests a fresh
                    // coupon and tries to redeem that one with the same user details.
                    loadcouponsepay(stringemail, selectedcategoryid, stringname, stringphoneno, stringuserid);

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
            int socketTimeout = 100000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            jsonObjReq1.setRetryPolicy(policy);
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            requestQueue.add(jsonObjReq1);
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener() {
                @Override
                public void onRequestFinished(Request request) {
                    new Handler(Looper.getMainLooper()).post(() -> requestQueue.removeRequestFinishedListener(this));
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });

        } catch (final JSONException e11) {
            e11.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    private void loadpaymentgateway() {
    }


}
