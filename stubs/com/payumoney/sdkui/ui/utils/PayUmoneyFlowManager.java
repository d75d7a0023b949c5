// Stand-in for PayUmoney's PayUmoneyFlowManager: PayU's billing service is not rebuilt. The flow starts
// PayUmoneyFlowActivity for a result, which ends it at once as not paid.
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.content.Intent;

import com.payumoney.core.PayUmoneySdkInitializer;

import java.util.HashMap;

public class PayUmoneyFlowManager {

    public static final int REQUEST_CODE_PAYMENT = 10000;
    public static final String INTENT_EXTRA_TRANSACTION_RESPONSE = "INTENT_EXTRA_TRANSACTION_RESPONSE";

    public static void startPayUMoneyFlow(PayUmoneySdkInitializer.PaymentParam paymentParam, Activity activity,
                                          int style, boolean overrideResultScreen) {
        Intent intent = new Intent(activity, PayUmoneyFlowActivity.class);
        intent.putExtra(PayUmoneyFlowActivity.EXTRA_PARAMS, new HashMap<>(paymentParam.getParams()));
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
