/*
 * Shows the player's result for one mock test, using two POST requests that run independently.
 * onCreate reads the test and category extras, fills the two titles, binds the result views and
 * then sends both requests. The answers request counts correct, wrong and attempted answers and
 * sums their marks. The leaderboard request finds the player's rank. Both requests read the
 * "Login" prefs that LoginActivity.saveuser writes: Phonenumber for the answers, and UserID or
 * Name for the rank. Volley delivers each response on the main thread, in either order, and each
 * callback writes only its own views. Any failure is only printed, so the layout's default text
 * stays.
 */
package com.welnotix.incusquiz;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The player's result in one played mock test: correct, wrong and attempted counts and marks from
 * the saved answers, and the rank from the final leaderboard.
 */
public class AnalysisActivity extends AppCompatActivity {

    /**
     * Each value defaults to "", so a missing extra is sent as "" in the request bodies and leaves
     * the title blank.
     */
    String examCategory = "", tournament = "", tournamentName = "", examCategoryName = "";
    TextView tv_analysis_correct, tv_analysis_wrong, tv_analysis_total, tv_analysis_marks, tv_analysis_rank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The light status-bar flag needs API 23 (M), so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        setContentView(R.layout.activity_analysis);

        // Each extra is checked on its own, so one missing key does not stop the others from being
        // read.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("examCategory") != null) {
                examCategory = getIntent().getExtras().getString("examCategory");
            }
            if (getIntent().getExtras().getString("tournament") != null) {
                tournament = getIntent().getExtras().getString("tournament");
            }
            if (getIntent().getExtras().getString("tournamentName") != null) {
                tournamentName = getIntent().getExtras().getString("tournamentName");
            }
            if (getIntent().getExtras().getString("examCategoryName") != null) {
                examCategoryName = getIntent().getExtras().getString("examCategoryName");
            }
        }

        ImageView ic_back = findViewById(R.id.ic_back);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalysisActivity.this.onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.tv_chapters_title)).setText(tournamentName);
        ((TextView) findViewById(R.id.tv_category_flow_title)).setText(examCategoryName);
        tv_analysis_correct = findViewById(R.id.tv_analysis_correct);
        tv_analysis_wrong = findViewById(R.id.tv_analysis_wrong);
        tv_analysis_total = findViewById(R.id.tv_analysis_total);
        tv_analysis_marks = findViewById(R.id.tv_analysis_marks);
        tv_analysis_rank = findViewById(R.id.tv_analysis_rank);

        // Both requests are in flight at once, and neither depends on the other's result.
        loadansweranalysis();
        loadrank();
    }

    /**
     * Counts the player's saved answers by status and sums their marks.
     */
    private void loadansweranalysis() {
        try {
            SharedPreferences loginsession = getSharedPreferences("Login", MODE_PRIVATE);
            JSONObject body = new JSONObject();
            // The phone number is "" if sign-in never stored one.
            body.put("phoneNo", loginsession.getString("Phonenumber", ""));
            body.put("tournamentId", tournament);

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://quizserver.example/quiz/getPlayerAnswers", body,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // The counters start at zero, so a null answerList still shows
                                // "Correct: 0", "Wrong: 0", "Attempted: 0" and "Marks: 0".
                                int correct = 0, wrong = 0, total = 0;
                                double marks = 0;
                                // A JSON null prints as "null" and is skipped here. A missing
                                // answerList key makes get throw, and the catch then leaves every
                                // view unchanged.
                                if (!response.get("answerList").toString().equalsIgnoreCase("null")) {
                                    JSONArray answerList = response.getJSONArray("answerList");
                                    // Attempted is the list length and each answer adds to exactly
                                    // one of correct or wrong, so correct + wrong always equals
                                    // total.
                                    total = answerList.length();
                                    for (int i = 0; i < answerList.length(); i++) {
                                        JSONObject answer = answerList.getJSONObject(i);
                                        // Only the status "Correct", in any letter case, counts as
                                        // correct; every other status counts as wrong.
                                        if (answer.getString("answerStatus").equalsIgnoreCase("Correct")) {
                                            correct++;
                                        } else {
                                            wrong++;
                                        }
                                        String mark = answer.getString("marks");
                                        // Blank and "null" marks add nothing. A non-numeric mark
                                        // throws NumberFormatException, and since the setText
                                        // calls come after the loop, no result is shown. Example:
                                        // marks "1", "-0.25", "" and "2" sum to 2.75.
                                        if (mark.length() != 0 && !mark.equalsIgnoreCase("null")) {
                                            marks += Double.parseDouble(mark);
                                        }
                                    }
                                }
                                tv_analysis_correct.setText("Correct: " + correct);
                                tv_analysis_wrong.setText("Wrong: " + wrong);
                                tv_analysis_total.setText("Attempted: " + total);
                                // Whole sums drop the ".0": 3.0 shows "Marks: 3" and 2.75 shows
                                // "Marks: 2.75".
                                if (marks == Math.rint(marks)) {
                                    tv_analysis_marks.setText("Marks: " + (long) marks);
                                } else {
                                    tv_analysis_marks.setText("Marks: " + marks);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    // Both headers are JSON; the request body is the JSONObject built above.
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            // The socket timeout is 100000 ms, and the backoff multiplier of 1.0 keeps that
            // timeout the same on each retry.
            request.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
            // The shared queue needs VolleySingleton.init, which IncusQuizApp.onCreate calls
            // before any screen runs.
            VolleySingleton.getInstance().getRequestQueue().add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the player's row in the final leaderboard, by UserID or by stored Name.
     */
    private void loadrank() {
        try {
            JSONObject body = new JSONObject();
            body.put("examCategory", examCategory);
            body.put("tournament", tournament);

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://quizserver.example/quiz/finalLeaderboardGraph", body,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // The prefs are read inside the callback, so they give whatever is
                                // stored when the response arrives.
                                SharedPreferences sharedPreferences = getSharedPreferences("Login", MODE_PRIVATE);
                                String UserID = sharedPreferences.getString("UserID", "");
                                String Name = sharedPreferences.getString("Name", "");
                                // "-" stays when the list is null or no row matches.
                                String rank = "-";
                                // A missing finalResponseModel key throws, and the rank view then
                                // keeps its layout text.
                                if (!response.get("finalResponseModel").toString().equalsIgnoreCase("null")) {
                                    JSONArray jsonArray = response.getJSONArray("finalResponseModel");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject row = jsonArray.getJSONObject(i);
                                        // UserID takes priority and is compared exactly. Name is
                                        // compared, ignoring case, only when UserID is empty. When
                                        // both are empty, nothing can match.
                                        if ((UserID.length() != 0 && row.getString("userID").equals(UserID))
                                                || (UserID.length() == 0 && Name.length() != 0 && row.getString("name").equalsIgnoreCase(Name))) {
                                            // The denominator is the number of rows returned.
                                            // Example: a match with ranks "3" in a 40-row list
                                            // shows "Rank: 3 of 40". break keeps the first match.
                                            rank = row.getString("ranks") + " of " + jsonArray.length();
                                            break;
                                        }
                                    }
                                }
                                tv_analysis_rank.setText("Rank: " + rank);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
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
            request.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
            VolleySingleton.getInstance().getRequestQueue().add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
