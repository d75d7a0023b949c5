// Stand-in for PayUmoney's payment screen: no payment can be made here, so it returns at once with the
// transaction cancelled (not paid).
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.payumoney.core.PayUmoneyConfig;
import com.payumoney.core.entity.TransactionResponse;

import org.json.JSONObject;

import java.util.Map;

public class PayUmoneyFlowActivity extends Activity {

    static final String EXTRA_PARAMS = "payment_params";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(PayUmoneyConfig.getInstance().getPayUmoneyActivityTitle());
        Map<?, ?> params = (Map<?, ?>) getIntent().getSerializableExtra(EXTRA_PARAMS);
        JSONObject response = new JSONObject();
        try {
            response.put("status", "userCancelled");
            response.put("txnid", params == null ? null : params.get("txnid"));
            response.put("amount", params == null ? null : params.get("amount"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent data = new Intent();
        data.putExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE, new TransactionResponse(
                TransactionResponse.TransactionStatus.CANCELLED, response.toString()));
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
