/*
 * Serialises any object with Gson and posts it as a UTF-8 JSON body on the shared Volley queue.
 * The reply text, or null on failure, is then passed to a Callback.
 */
package com.welnotix.incusquiz.dashboards.services;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.nio.charset.StandardCharsets;

/**
 * Posts an object as JSON and hands the raw reply to a callback.
 */
public class ApiRequest {

    public interface Callback {
        /** The reply body, or null when the call failed. */
        void Response(String response);
    }

    /**
     * The body becomes JSON here, at call time, so later changes to the object are not sent. The
     * request uses Volley's default retry policy, and the callback runs on the main thread.
     */
    public static void Call_Api_Response_Object(Activity context, String url, Object body, final Callback callback) {
        final String json = new Gson().toJson(body);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.Response(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Every failure, whether network or HTTP status, collapses to null. Callers cannot
                // tell the causes apart and must null-check.
                callback.Response(null);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return json.getBytes(StandardCharsets.UTF_8);
            }
        };
        VolleySingleton.getInstance().getRequestQueue().add(request);
    }
}
