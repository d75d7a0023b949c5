/*
 * Lets a signed-in user activate live classes by redeeming a coupon code. A tap on the pay control
 * sends the trimmed code to loadcouponsepay, which posts it together with the profile stored in
 * the "Login" preferences. The outstandingAmount in the reply picks one of three outcomes: a
 * success popup that leads to HomeActivity, a payment prompt written into tv_payment_curse, or an
 * alert through showpopvalidation. A non-cancelable progress dialog covers the screen from sending
 * until a reply or error arrives, so no second request can be started meanwhile.
 */
package com.welnotix.incusquiz.dashboards;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.welnotix.incusquiz.HomeActivity;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialog;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialogBuilder;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialogClickListener;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.utilities.BottomBar;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live-class (LCC) activation by an LCC coupon, redeemed at coupon/redeem/LCC. Only the coupon
 * panel of payment_options is used.
 */
public class PaymentLCCActivation extends AppCompatActivity {
    /**
     * tv_payment_curse shows the entry prompt and, after a partial redemption, the amount still
     * due. cv_coupons_pay is the submit control.
     */
    TextView tv_payment_curse, cv_coupons_pay;
    CheckBox cb_coupon_codes;
    LinearLayout ll_coupon_code, ll_payment;
    TextInputEditText et_coupon_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light-status-bar flag exists only from API 23, so older devices keep the default
        // bar. On newer ones, dark icons are drawn on a white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }

        setContentView(R.layout.payment_options);
        ll_coupon_code = findViewById(R.id.ll_coupon_code);
        ll_payment = findViewById(R.id.ll_payment);
        cb_coupon_codes = findViewById(R.id.cb_coupon_codes);
        cv_coupons_pay = (TextView) findViewById(R.id.cv_coupons_pay);
        et_coupon_code = (TextInputEditText) findViewById(R.id.et_coupon_code);
        tv_payment_curse = (TextView) findViewById(R.id.tv_payment_curse);

        // The shared payment_options layout also holds a coupon checkbox and a payment panel;
        // hiding both leaves only the coupon entry visible.
        cb_coupon_codes.setVisibility(View.GONE);
        ll_payment.setVisibility(View.GONE);
        ll_coupon_code.setVisibility(View.VISIBLE);
        tv_payment_curse.setText("Please enter your LCC Activation Coupon Code to activate Live Classes");

        cv_coupons_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty, so "   " gets the alert while " AB12 " is
                // sent as "AB12".
                if (et_coupon_code.getText().toString().trim().length() != 0) {
                    loadcouponsepay(et_coupon_code.getText().toString().trim());
                } else {
                    showpopvalidation("Please enter Coupon Code");
                }
            }
        });
        BottomBar.wire(this);
    }

    /**
     * Same body as coupon/redeem/Course, with no course and lccactivationStatus true.
     * outstandingAmount 0 means activated; more is shown as still to pay.
     */
    private void loadcouponsepay(String stringcouponcode) {
        try {
            // Builds the redemption body. Profile fields missing from the preferences are sent as
            // empty strings rather than left out.
            JSONObject jsons1 = new JSONObject();
            // Mode 0 is MODE_PRIVATE. This is the same file UserDashboardActivity blanks on
            // logout, so after a logout every user field here is sent as "".
            SharedPreferences values = getSharedPreferences("Login", 0);
            jsons1.put("couponId", stringcouponcode);
            jsons1.put("courseActivationStatus", false);
            jsons1.put("courseId", "");
            jsons1.put("courseType", "");
            jsons1.put("id", "");
            jsons1.put("lccactivationStatus", true);
            // The request always sends zero here; only the outstandingAmount in the server's reply
            // is checked.
            jsons1.put("outstandingAmount", 0);
            jsons1.put("redeemptionDate", "");
            jsons1.put("userEmailId", values.getString("Emailid", ""));
            jsons1.put("userId", values.getString("UserID", ""));
            jsons1.put("userLocation", values.getString("City", ""));
            jsons1.put("userName", values.getString("Name", ""));
            jsons1.put("userPhoneNumber", values.getString("Phonenumber", ""));
            // Shown before queuing and dismissed first in both the success and error listeners, so
            // it is gone before any popup appears.
            final ProgressDialog progressDialog = new ProgressDialog(PaymentLCCActivation.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            JsonObjectRequest jsonObjReq1 = new JsonObjectRequest("https://api.example/coupon/redeem/LCC", jsons1,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            progressDialog.dismiss();
                            try {
                                // The value is discarded. The call only makes a reply without
                                // userId throw JSONException, which ends in the invalid-coupon
                                // alert.
                                response.getString("userId");
                                String strcoupenexpiredstatus = response.getString("outstandingAmount");
                                // Example: "0" shows the success popup, "150" changes the prompt
                                // to "Please Pay ₹150 to activate Live Classes", and "" gives the
                                // alert. A non-integer such as "12.5" throws
                                // NumberFormatException, which the general catch below turns into
                                // the same alert.
                                if (strcoupenexpiredstatus.length() != 0) {
                                    int valueofexpiry = Integer.parseInt(strcoupenexpiredstatus);
                                    if (valueofexpiry == 0) {
                                        showpopcouponapplied("Coupon code applied and Redeemed Successfully.");
                                    } else {
                                        tv_payment_curse.setText("Please Pay ₹" + strcoupenexpiredstatus + " to activate Live Classes");
                                    }
                                } else {
                                    showpopvalidation("Please enter Valid Coupon Code");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showpopvalidation("Please enter Valid Coupon Code");
                            } catch (Exception e) {
                                e.printStackTrace();
                                showpopvalidation("Please enter Valid Coupon Code");
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    error.printStackTrace();
                    progressDialog.dismiss();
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
            // Timeout of 100000 ms with one retry. The first attempt may wait 100 s; the
            // multiplier 1.0 makes Volley double the timeout, so the retry may wait 200 s.
            RetryPolicy policy = new DefaultRetryPolicy(100000, 1, 1.0f);
            jsonObjReq1.setRetryPolicy(policy);
            // Uses the app-wide Volley queue. Volley delivers both listeners on the main thread,
            // which is why they can touch views and dialogs directly.
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjReq1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-cancelable success dialog. Its OK button is the only way on and opens HomeActivity with
     * no transition animation.
     */
    private void showpopcouponapplied(String s) {
        try {
            new iOSDialogBuilder(PaymentLCCActivation.this)
                    .setTitle("Thank you")
                    .setSubtitle(s)
                    .setCancelable(false)
                    .setPositiveListener("OK", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            dialog.dismiss();
                            Intent i = new Intent(PaymentLCCActivation.this, HomeActivity.class);
                            startActivity(i);
                            overridePendingTransition(0, 0);
                        }
                    })
                    .build().show();
        } catch (Exception e) {
            // If building or showing the dialog throws, the error is only printed and the user
            // sees no message.
            e.printStackTrace();
        }
    }

    /**
     * Generic alert for the empty-input check and for every failed redemption. OK only closes it,
     * leaving the entered code in place for another try.
     */
    private void showpopvalidation(String message) {
        try {
            new iOSDialogBuilder(PaymentLCCActivation.this)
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
}
