/*
 * Steps through the bookmarked questions one at a time. It shows each question, its correct answer
 * and this user's answer, with a right or wrong icon. onCreate parses the bookmark array and start
 * index from the extras, then wires previous and next. The previous and next buttons only move
 * questionno within bounds and call showquestion, which redraws everything from
 * bookmarks[questionno]. The user's answer is looked up in each question's bookMarkerAnswers
 * object under the stored UserID.
 */
package com.welnotix.incusquiz;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reviews the bookmarked questions one at a time, from the list BookMarkActivity passes in
 * "response", starting at the index in "questionno".
 */
public class BookMarkReviewAnsActivity extends AppCompatActivity {

    /**
     * The array stays empty when "response" is absent or fails to parse, so showquestion then
     * draws nothing.
     */
    JSONArray bookmarks = new JSONArray();
    /**
     * Zero-based index into bookmarks, shown to the user as questionno + 1.
     */
    int questionno = 0;
    String userid = "";
    TextView tv_review_count, tv_review_question, tv_review_correct, tv_review_useranswer, tv_review_previous, tv_review_next;
    ImageView iv_review_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        setContentView(R.layout.activity_bookmark_review_ans);

        // Answers are keyed by the UserID, as in BookMarkActivity.
        userid = getSharedPreferences("Login", MODE_PRIVATE).getString("UserID", "");

        try {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().getString("response") != null) {
                    // The extra is a JSON object string whose "BookMark" array holds the
                    // questions. If parsing throws, the catch also skips reading questionno, which
                    // then stays 0.
                    bookmarks = new JSONObject(getIntent().getExtras().getString("response")).getJSONArray("BookMark");
                }
                if (getIntent().getExtras().getString("questionno") != null) {
                    // The index arrives as a string. A non-numeric value throws
                    // NumberFormatException after bookmarks is already set, so the review starts
                    // at 0.
                    questionno = Integer.parseInt(getIntent().getExtras().getString("questionno"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageView ic_back = findViewById(R.id.ic_back);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BookMarkReviewAnsActivity.this.onBackPressed();
            }
        });
        tv_review_count = findViewById(R.id.tv_review_count);
        tv_review_question = findViewById(R.id.tv_review_question);
        tv_review_correct = findViewById(R.id.tv_review_correct);
        tv_review_useranswer = findViewById(R.id.tv_review_useranswer);
        iv_review_status = findViewById(R.id.iv_review_status);
        tv_review_previous = findViewById(R.id.tv_review_previous);
        tv_review_next = findViewById(R.id.tv_review_next);

        tv_review_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back stops at index 0.
                if (questionno > 0) {
                    questionno--;
                    showquestion();
                }
            }
        });
        tv_review_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going forward stops at the last index, bookmarks.length() - 1.
                if (questionno < bookmarks.length() - 1) {
                    questionno++;
                    showquestion();
                }
            }
        });

        showquestion();
    }

    private void showquestion() {
        try {
            // An out-of-range start index, or an empty list, returns before touching any view, so
            // the layout defaults stay.
            if (questionno < 0 || questionno >= bookmarks.length()) {
                return;
            }
            JSONObject question = bookmarks.getJSONObject(questionno);
            String correctAnswer = question.getString("correctAnswer");
            String userAnswer = "";
            // A null bookMarkerAnswers leaves userAnswer as "". A question without that key
            // throws, and the catch leaves the previous content on screen.
            if (!question.get("bookMarkerAnswers").toString().equalsIgnoreCase("null")) {
                // A user with no answer under their UserID gets "".
                userAnswer = question.getJSONObject("bookMarkerAnswers").optString(userid, "");
            }

            // Example: index 2 of 5 bookmarks shows "3/5".
            tv_review_count.setText((questionno + 1) + "/" + bookmarks.length());
            tv_review_question.setText(question.getString("questionText"));
            tv_review_correct.setText("Correct Ans:" + correctAnswer);
            tv_review_useranswer.setText("Your Ans:" + userAnswer);
            // The comparison ignores letter case, so "b" matches "B". An empty userAnswer against
            // a non-empty correct answer shows the wrong icon.
            if (correctAnswer.equalsIgnoreCase(userAnswer)) {
                iv_review_status.setImageResource(R.drawable.ic_correct_green);
            } else {
                iv_review_status.setImageResource(R.drawable.ic_wrong_red);
            }
            // INVISIBLE rather than GONE keeps the button's space. At index 0 only next shows, and
            // at the last index only previous shows.
            tv_review_previous.setVisibility(questionno > 0 ? View.VISIBLE : View.INVISIBLE);
            tv_review_next.setVisibility(questionno < bookmarks.length() - 1 ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
