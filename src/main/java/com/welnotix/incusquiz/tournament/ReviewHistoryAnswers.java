/*
 * Fetches and lists the player's answers for one tournament. onCreate reads the tournament id from
 * the intent, sets up the header and list, and calls loadanswerlist. loadanswerlist posts the
 * phone number from the "Login" prefs together with that id through the shared Volley queue. The
 * success listener rebuilds examlist from "answerList", updates the question count and installs a
 * new ProductAdapter over examlist. A pull to refresh first empties the list through the adapter
 * and then loads again; because examlist is the one list shared by the activity and every adapter,
 * clearing through the adapter clears it for both.
 */
package com.welnotix.incusquiz.tournament;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.utilities.BottomBar;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The player's saved answers for one played tournament, each with its question and correct answer,
 * shown in the rows BookMarkActivity uses.
 */
public class ReviewHistoryAnswers extends AppCompatActivity {

    SwipeRefreshLayout swipeContainer;
    TextView tv_book_header, tv_subcategory_name, tv_games_size;
    RecyclerView rv_exams_list;
    /**
     * Null until the first successful response; replaced by a new adapter on every response.
     */
    ProductAdapter adapter;
    /**
     * The single backing list: each adapter holds this same object rather than a copy, so
     * adapter.clear() and examlist.clear() empty the same list.
     */
    ArrayList<ProductGetter> examlist;
    /**
     * Sent as "tournamentId". It stays "" when the extra is missing, and the request is still
     * sent.
     */
    String tournament = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }

        setContentView(R.layout.activity_bookmark);

        if (getIntent().getExtras() != null && getIntent().getExtras().getString("tournament") != null) {
            tournament = getIntent().getExtras().getString("tournament");
        }

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        tv_book_header = (TextView) findViewById(R.id.tv_book_header);
        tv_book_header.setText("Review Answers");
        tv_subcategory_name = (TextView) findViewById(R.id.tv_subcategory_name);
        // The shared layout's subcategory line has no content on this screen.
        tv_subcategory_name.setVisibility(View.GONE);
        tv_games_size = (TextView) findViewById(R.id.tv_games_size);
        rv_exams_list = (RecyclerView) findViewById(R.id.rv_exams_list);
        rv_exams_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        examlist = new ArrayList<ProductGetter>();

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // The adapter is still null before the first response arrives, so there is nothing
                // to clear yet.
                if (adapter != null) {
                    // Clears the rows at once so that stale answers are not shown while the new
                    // request runs.
                    adapter.clear();
                }
                loadanswerlist();
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        loadanswerlist();
        BottomBar.wire(this);
    }

    /**
     * Posts the player's phone number and the tournament id, and lists every returned answer.
     */
    private void loadanswerlist() {
        try {
            SharedPreferences loginsession = getSharedPreferences("Login", MODE_PRIVATE);
            // "" when no phone number is stored; the request then goes out with an empty phoneNo.
            String phoneNumber = loginsession.getString("Phonenumber", "");

            JSONObject body = new JSONObject();
            body.put("phoneNo", phoneNumber);
            body.put("tournamentId", tournament);

            // Turned off again by both the success listener and the error listener.
            swipeContainer.setRefreshing(true);

            JsonObjectRequest answersRequest = new JsonObjectRequest(Request.Method.POST, "https://quizserver.example/quiz/getPlayerAnswers", body,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            swipeContainer.setRefreshing(false);
                            try {
                                // A JSON null "answerList" becomes the string "null"; the list is
                                // then left as it is (empty after a refresh), and the count shows
                                // what it holds. A missing key makes get throw, which skips the
                                // count and adapter update.
                                if (!response.get("answerList").toString().equalsIgnoreCase("null")) {
                                    JSONArray jarray = response.getJSONArray("answerList");
                                    // Also cleared here, so a load started without a refresh does
                                    // not append to old answers.
                                    examlist.clear();
                                    for (int i = 0; i < jarray.length(); i++) {
                                        JSONObject answer = jarray.getJSONObject(i);
                                        // All four fields must be present. A missing one throws
                                        // mid-loop, leaving the earlier answers in examlist with
                                        // no new count or adapter.
                                        examlist.add(new ProductGetter(answer.getString("questionText"),
                                                answer.getString("correctAnswer"),
                                                answer.getString("userAnswer"),
                                                answer.getString("answerStatus")));
                                    }
                                }
                                // Example: three answers give "3 Questions".
                                tv_games_size.setText(examlist.size() + " Questions");
                                adapter = new ProductAdapter(examlist);
                                rv_exams_list.setAdapter(adapter);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            swipeContainer.setRefreshing(false);
                        }
                    }
            ) {
                // Volley's getHeaders supplies the HTTP headers sent with the request; here they
                // declare JSON in both directions.
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };

            // Sets a 100000 ms initial timeout, Volley's default retry count, and a backoff
            // multiplier of 1.0, so each retry keeps the same timeout.
            answersRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.00f));
            // getInstance returns the instance made by VolleySingleton.init, so init must have run
            // before this.
            VolleySingleton.getInstance().getRequestQueue().add(answersRequest);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds answers to bookmark_adapter rows; the bookmark control is hidden here.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

        private List<ProductGetter> categorylist;

        public ProductAdapter(List<ProductGetter> categorylist) {
            this.categorylist = categorylist;
        }

        /**
         * Empties the shared list in place and redraws, so no rows show until the next response
         * sets a new adapter.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_adapter, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ProductGetter records = categorylist.get(position);

            holder.tv_bm_questions_text.setText(records.getQuestionText());
            // The labels are prefixed with no space: a correct answer "Paris" shows "Correct
            // Ans:Paris".
            holder.tv_bm_question_correct.setText("Correct Ans:" + records.getCorrectAnswer());
            holder.tv_bm_question_useranswer.setText("Your Ans:" + records.getUserAnswer());
            holder.tv_book_count.setText("");
            // Bookmarking is not offered when reviewing answers.
            holder.ll_bookmarkclick.setVisibility(View.GONE);

            // Case-insensitive: "correct" or "CORRECT" shows the green mark, and any other status,
            // "" included, shows the red one.
            if (records.getAnswerStatus().equalsIgnoreCase("Correct")) {
                holder.iv_ans_status.setImageResource(R.drawable.ic_correct_green);
            } else {
                holder.iv_ans_status.setImageResource(R.drawable.ic_wrong_red);
            }
        }

        @Override
        public int getItemCount() {
            return categorylist.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tv_bm_questions_text, tv_bm_question_correct, tv_bm_question_useranswer, tv_book_count;
            ImageView iv_ans_status;
            LinearLayout ll_bookmarkclick;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_bm_questions_text = (TextView) itemView.findViewById(R.id.tv_bm_questions_text);
                tv_bm_question_correct = (TextView) itemView.findViewById(R.id.tv_bm_question_correct);
                tv_bm_question_useranswer = (TextView) itemView.findViewById(R.id.tv_bm_question_useranswer);
                tv_book_count = (TextView) itemView.findViewById(R.id.tv_book_count);
                iv_ans_status = (ImageView) itemView.findViewById(R.id.iv_ans_status);
                ll_bookmarkclick = (LinearLayout) itemView.findViewById(R.id.ll_bookmarkclick);
            }
        }
    }

    /**
     * One answered question, with every field kept as the string the server sent.
     */
    class ProductGetter {

        String questionText;
        String correctAnswer;
        String userAnswer;
        String answerStatus;

        public ProductGetter(String questionText, String correctAnswer, String userAnswer, String answerStatus) {
            this.questionText = questionText;
            this.correctAnswer = correctAnswer;
            this.userAnswer = userAnswer;
            this.answerStatus = answerStatus;
        }

        public String getQuestionText() {
            return questionText;
        }

        public String getCorrectAnswer() {
            return correctAnswer;
        }

        public String getUserAnswer() {
            return userAnswer;
        }

        public String getAnswerStatus() {
            return answerStatus;
        }
    }
}
