/*
 * Runs a timed mock test for one tournament. It fetches the questions, shows them one at a time
 * with up to five option buttons and a numbered grid for jumping between them, and stores each
 * chosen answer in a local database row keyed by question id. One countdown, in seconds, ticks
 * through a Handler that reposts itself. Submitting reads the stored answers back, scores them
 * with the right and wrong marks from the intent, posts them, registers the game as played, and
 * returns to TournamentsActivity. Pausing saves the remaining seconds, and the next start resumes
 * from them.
 */
package com.welnotix.incusquiz.tournament;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialog;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialogBuilder;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialogClickListener;
import com.welnotix.incusquiz.LeaderboardActivity;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.roomdatabase.AppDatabase;
import com.welnotix.incusquiz.roomdatabase.AppExecutors;
import com.welnotix.incusquiz.roomdatabase.MockTestPlayedStatus;
import com.welnotix.incusquiz.roomdatabase.UserAnswers;
import com.welnotix.incusquiz.utilities.VolleySingleton;
import com.welnotix.incusquiz.zoomimages.ZoomInImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in these fields and is shared by the click listeners, the network callbacks
 * and the timer runnable. Calls that touch the views must run on the UI thread, which is why
 * several database steps are wrapped in runOnUiThread.
 */
public class StartMockTestActivity extends AppCompatActivity {
    /**
     * Zero-based index of the question on screen. Option taps, Next and Previous, the grid cells
     * and loadquestions all read or move it. When it reaches the list size, loadquestions leaves
     * for the leaderboard instead of drawing a question.
     */
    int Questionno = 0;
    /**
     * Scratch state for one answer, reset by loadquestions and displayfirstquestionsexact. It
     * holds a letter A to E, or an option's own text when the text-match branch of a listener
     * decides the answer.
     */
    String selectedanswer = "";
    /**
     * Holds "Correct" or "Wrong". The same strings are stored with each answer, and the submit
     * step checks for "Correct" to choose between the right and wrong marks.
     */
    String answerstatus = "Wrong";
    /**
     * Copied from the clock label when an option is tapped, so it holds the hh:mm:ss text shown at
     * that moment, or "0" after the countdown ends.
     */
    String selectedtime = "0";

    /**
     * Tournament and exam identifiers from the launching intent. Each keeps its "" default when
     * its extra is absent.
     */
    String examCategory = "";
    /**
     * These extras are only forwarded to TournamentsActivity on exit. Unlike most fields they
     * start as null, so a missing extra is forwarded as null.
     */
    String coursename, chaptername, CoursePrice, paymentstatus;
    private String jsonobj, type, categoryname, Image;
    /**
     * Read and written by no shown method besides their declarations, they keep their "" defaults.
     */
    String TotalPlayers = "";
    String showquestions = "";
    /**
     * Views looked up once in onCreate. tv_times shows the countdown and tv_question_numberss
     * shows the number label of the current question.
     */
    TextView tv_question, tv_options_clear, tv_submit_answerss, tv_times, tv_question_numberss, tv_user_marks, tv_user_bonus, tv_user_totalscore, tv_playing_pause;
    LinearLayout tv_question_next, ll_questions_valuess, ll_score_card, tv_question_previous;
    Button bn_optionA, bn_optionB,
            bn_optionC, bn_optionD, bn_optionE;
    /**
     * Circular progress whose max is the total seconds of the test and whose progress is the
     * seconds left, so it empties as the countdown runs.
     */
    ProgressBar pb_circular;
    /**
     * Set to zero whenever a tapped option scores Wrong. bonus is also put unchanged into every
     * answer object built at submit time.
     */
    int marks = 0;
    int bonus = 0;
    int totalScore = 0;
    int totalMarks = 0;
    /**
     * Copy of the current question's actualAnswer, refreshed each time a question is drawn.
     */
    String questioncorrectanswer = "";
    ZoomInImageView iv_questions_url;
    String tournamentName = "";
    /**
     * Identifiers sent to the server. tournamentid also keys the stored answer rows and the saved
     * pause state.
     */
    String chapterid = "", quizcourseid = "";
    String examcategoryid = "";
    String tournamentid = "";
    /**
     * Sent as createdBy and modifiedBy when the game is registered as played.
     */
    String createdby = "";
    String modifiedby = "";
    /**
     * Mark settings arrive as strings and are parsed with Integer.parseInt at tap and submit time.
     * They must hold whole numbers such as "4" or "-1", otherwise parseInt throws.
     */
    String marksPerRightAnswer = "";
    String marksPerWrongAnswer = "";
    String marksPerUnAnswered = "";
    /**
     * Filled once by loadexacttimequestions in server order. Index i is shown as question number
     * i+1.
     */
    ArrayList<QuestionGetter> questionlist;
    String CourseQuizMockType = "";
    /**
     * Incremented on every tap that scores Correct or Wrong respectively, so tapping twice on one
     * question counts twice.
     */
    int countCorrectAnswers = 0;
    int countWrongAnswers = 0;
    /**
     * Track URLs added in onCreate, one of which is picked at random into selectedmusicfile.
     */
    ArrayList<String> musicfiles = new ArrayList<>();
    String selectedmusicfile = "";
    /**
     * Indices of questions answered by an option tap in this activity, stored as strings such as
     * "3". Navigation uses it to choose the blue (2) grid state. Answers restored from the
     * database are not added to it.
     */
    Set<String> answeredlist = new HashSet<>();
    /**
     * Room-style database handle. personDao holds per-question answers and tournamentDao holds the
     * paused timer state.
     */
    AppDatabase mDb;
    Context context;
    /**
     * Total seconds for the countdown, used as the progress bar maximum. It comes from the saved
     * pause time or from the time limit times the question count.
     */
    private int remaintime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // From API 23, dark status bar icons can be requested, so the bar is painted white with
        // dark icons. Older devices keep the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        setContentView(R.layout.mock_test_questions);
        context = this;
        // Every extra is copied only when present, so an absent key leaves its field at the
        // declared default.
        if (this.getIntent() != null) {
            if (getIntent().getExtras() != null) {

                if (this.getIntent().getExtras().getString("tournamentName") != null) {
                    tournamentName = getIntent().getExtras().getString("tournamentName");
                }

                if (this.getIntent().getExtras().getString("tournamentid") != null) {
                    tournamentid = getIntent().getExtras().getString("tournamentid");
                }

                if (this.getIntent().getExtras().getString("quizcourseid") != null) {
                    quizcourseid = getIntent().getExtras().getString("quizcourseid");
                }
                if (this.getIntent().getExtras().getString("examcategoryid") != null) {
                    examcategoryid = getIntent().getExtras().getString("examcategoryid");
                }
                if (this.getIntent().getExtras().getString("chapterid") != null) {
                    chapterid = getIntent().getExtras().getString("chapterid");
                }

                if (this.getIntent().getExtras().getString("examCategory") != null) {
                    examCategory = getIntent().getExtras().getString("examCategory");
                }

                if (this.getIntent().getExtras().getString("examCategory") != null) {
                    examCategory = getIntent().getExtras().getString("examCategory");
                }
                if (this.getIntent().getExtras().getString("coursename") != null) {
                    coursename = getIntent().getExtras().getString("coursename");
                }

                if (this.getIntent().getExtras().getString("chaptername") != null) {
                    chaptername = getIntent().getExtras().getString("chaptername");
                }

                if (this.getIntent().getExtras().getString("quizcourseid") != null) {
                    quizcourseid = getIntent().getExtras().getString("quizcourseid");
                }
                if (this.getIntent().getExtras().getString("examcategoryid") != null) {
                    examcategoryid = getIntent().getExtras().getString("examcategoryid");
                }
                if (this.getIntent().getExtras().getString("chapterid") != null) {
                    chapterid = getIntent().getExtras().getString("chapterid");
                }

                if (this.getIntent().getExtras().getString("CoursePrice") != null) {
                    CoursePrice = getIntent().getExtras().getString("CoursePrice");
                }

                if (this.getIntent().getExtras().getString("paymentstatus") != null) {
                    paymentstatus = getIntent().getExtras().getString("paymentstatus");
                }

                if (this.getIntent().getExtras().getString("jsonobj") != null) {
                    jsonobj = getIntent().getExtras().getString("jsonobj");
                }

                if (this.getIntent().getExtras().getString("type") != null) {
                    type = getIntent().getExtras().getString("type");
                }

                if (this.getIntent().getExtras().getString("categoryname") != null) {
                    categoryname = getIntent().getExtras().getString("categoryname");
                }

                if (this.getIntent().getExtras().getString("Image") != null) {
                    Image = getIntent().getExtras().getString("Image");
                }

                if (this.getIntent().getExtras().getString("createdby") != null) {
                    createdby = getIntent().getExtras().getString("createdby");
                }

                if (this.getIntent().getExtras().getString("modifiedby") != null) {
                    modifiedby = getIntent().getExtras().getString("modifiedby");
                }

                if (this.getIntent().getExtras().getString("marksPerRightAnswer") != null) {
                    marksPerRightAnswer = getIntent().getExtras().getString("marksPerRightAnswer");
                }

                if (this.getIntent().getExtras().getString("marksPerWrongAnswer") != null) {
                    marksPerWrongAnswer = getIntent().getExtras().getString("marksPerWrongAnswer");
                }

                if (this.getIntent().getExtras().getString("marksPerUnAnswered") != null) {
                    marksPerUnAnswered = getIntent().getExtras().getString("marksPerUnAnswered");
                }
                if (this.getIntent().getExtras().getString("CourseQuizMockType") != null) {
                    CourseQuizMockType = getIntent().getExtras().getString("CourseQuizMockType");
                }

            }
        }
        // The grid list must exist before any option listener or displayfirstquestionsexact adds
        // or reads its cells.
        rv_button_list = findViewById(R.id.rv_button_list);
        buttonslist = new ArrayList<>();
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/quizapp.example/o/musicfiles%2F555%20-%20Endless%20Love.mp3?alt=media&token=YOUR_STORAGE_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/quizapp.example/o/musicfiles%2FA%20Face%20in%20a%20Cloud%20-%20Nathan%20Moore.mp3?alt=media&token=YOUR_STORAGE_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/quizapp.example/o/musicfiles%2FA%20Girl%20in%20Oakland%20-%20Otis%20McDonald.mp3?alt=media&token=YOUR_STORAGE_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/quizapp.example/o/musicfiles%2FAction%20Time%20-%20Biz%20Baz%20Studio.mp3?alt=media&token=YOUR_STORAGE_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/quizapp.example/o/musicfiles%2FAddicted%20-%20VYEN.mp3?alt=media&token=YOUR_STORAGE_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/quizapp.example/o/musicfiles%2FAll%20Stars%20-%20Patrick%20Patrikios.mp3?alt=media&token=YOUR_STORAGE_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/quizapp.example/o/musicfiles%2FAmmil%20-%20The%20Tides.mp3?alt=media&token=YOUR_STORAGE_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/quizapp.example/o/musicfiles%2FAnaCaptainslogue%20-%20Noir%20Et%20Blanc%20Vie.mp3?alt=media&token=YOUR_STORAGE_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/quizapp.example/o/musicfiles%2FAnchors%20Aweigh%20-%20Chorus%20Only%20-%20United%20States%20Naval%20Academy%20Band.mp3?alt=media&token=YOUR_STORAGE_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/quizapp.example/o/musicfiles%2FAurora%20Borealis%20-%20Bird%20Creek.mp3?alt=media&token=YOUR_STORAGE_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/quizapp.example/o/musicfiles%2FBack%20To%20Vik%20-%20Text%20Me%20Records%20_%20Leviathe.mp3?alt=media&token=YOUR_STORAGE_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/quizapp.example/o/musicfiles%2FBackwood%20-%20Saidbysed.mp3?alt=media&token=YOUR_STORAGE_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/quizapp.example/o/musicfiles%2FBackwoods%20BBQ%20-%20Chris%20Haugen.mp3?alt=media&token=YOUR_STORAGE_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/quizapp.example/o/musicfiles%2FBadman%20Tings%20Riddim%20-%20Konrad%20OldMoney.mp3?alt=media&token=YOUR_STORAGE_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/quizapp.example/o/musicfiles%2FBeach%20House%20-%20Text%20Me%20Records%20_%20Bobby%20Renz.mp3?alt=media&token=YOUR_STORAGE_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/quizapp.example/o/musicfiles%2FBed%20Bugs%20-%20Coyote%20Hearing.mp3?alt=media&token=YOUR_STORAGE_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/quizapp.example/o/musicfiles%2FBengo%20Latino%20-%20Jimmy%20Fontanez_Media%20Right%20Productions.mp3?alt=media&token=YOUR_STORAGE_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/quizapp.example/o/musicfiles%2FBetya%20-%20Lauren%20Duski.mp3?alt=media&token=YOUR_STORAGE_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/quizapp.example/o/musicfiles%2FBlack%20Coins%20-%20Public%20Memory.mp3?alt=media&token=YOUR_STORAGE_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/quizapp.example/o/musicfiles%2FBlack%20Vulture%20-%20Silent%20Partner.mp3?alt=media&token=YOUR_STORAGE_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/quizapp.example/o/musicfiles%2FBlackest%20Crow%20-%20TrackTribe.mp3?alt=media&token=YOUR_STORAGE_TOKEN");

        // The database handle is taken before any listener can fire, since every answer save and
        // the pause step use it.
        mDb = AppDatabase.getInstance(getApplicationContext());
        // nextInt(size) returns 0 to size-1, so the picked index is always a valid position in the
        // 21-entry list.
        Random r = new Random();
        selectedmusicfile = musicfiles.get(r.nextInt(musicfiles.size()));

        tv_playing_pause = findViewById(R.id.tv_playing_pause);
        tv_options_clear = findViewById(R.id.tv_options_clear);

        // The pause label opens a confirm dialog. Only its OK button saves the remaining time and
        // leaves.
        tv_playing_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showpausepopup("Do you want to Pause from MockTest?");

            }
        });

        ll_questions_valuess = findViewById(R.id.ll_questions_valuess);
        ll_score_card = findViewById(R.id.ll_score_card);
        tv_user_marks = findViewById(R.id.tv_user_marks);
        tv_user_bonus = findViewById(R.id.tv_user_bonus);
        tv_user_totalscore = findViewById(R.id.tv_user_totalscore);
        tv_question_next = findViewById(R.id.tv_question_next);
        tv_question_previous = findViewById(R.id.tv_question_previous);
        tv_question_numberss = findViewById(R.id.tv_question_numberss);
        questionlist = new ArrayList<>();
        tv_question = findViewById(R.id.tv_question);
        tv_submit_answerss = findViewById(R.id.tv_submit_answerss);
        tv_times = findViewById(R.id.tv_times);
        iv_questions_url = findViewById(R.id.iv_questions_url);
        bn_optionA = findViewById(R.id.bn_optionA);
        bn_optionB = findViewById(R.id.bn_optionB);
        bn_optionC = findViewById(R.id.bn_optionC);
        bn_optionD = findViewById(R.id.bn_optionD);
        bn_optionE = findViewById(R.id.bn_optionE);
        pb_circular = findViewById(R.id.pb_circular);

        // Submit collects the stored answers for this tournament into a JSON array and posts it.
        // With no stored answers it only shows a toast.
        tv_submit_answerss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The progress dialog has to be created and shown from the UI thread, so
                        // this block is handed back there from the diskIO executor.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final ProgressDialog mpDialog = new ProgressDialog(StartMockTestActivity.this);
                                mpDialog.setMessage("Please wait...");
                                mpDialog.setCancelable(false);
                                mpDialog.show();

                                // Rows exist only for questions the user answered and did not
                                // clear, so unanswered questions are left out of the submission.
                                List<UserAnswers> translist = mDb.personDao().getLiveOrderById(tournamentid);
                                if (translist != null && translist.size() > 0) {
                                    try {

                                        // Running sum of the marks. Example with right "4" and
                                        // wrong "-1", for answers Correct, Wrong, Correct: the
                                        // totalScore values sent are 4, 3, 7.
                                        int tmarks = 0;
                                        JSONArray jsonarray = new JSONArray();
                                        for (int i = 0; i < translist.size(); i++) {
                                            JSONObject jsonobject = new JSONObject();
                                            UserAnswers quetionrecords = translist.get(i);
                                            String status = quetionrecords.getUser_answer_options();
                                            // The phone number comes from the "Login" preferences
                                            // and is "" if it was never saved.
                                            SharedPreferences prefsmobilenumber = getSharedPreferences("Login",
                                                    Context.MODE_PRIVATE);
                                            String Phonenumber = prefsmobilenumber.getString("Phonenumber", "");
                                            String qcode = quetionrecords.getQuestions_code();
                                            String tournamentid1 = tournamentid;
                                            String youranswer = quetionrecords.getUser_answer();
                                            int marke = 0;
                                            String marksPerRightAnswermarks = "";
                                            // Only a status equal to "Correct", ignoring case,
                                            // earns the right marks. Every other status, including
                                            // a null-safe "Wrong", earns the wrong marks.
                                            if (status.equalsIgnoreCase("Correct")) {
                                                marke = Integer.parseInt(marksPerRightAnswer);
                                                marksPerRightAnswermarks = marksPerRightAnswer;
                                            } else {
                                                marke = Integer.parseInt(marksPerWrongAnswer);
                                                marksPerRightAnswermarks = marksPerWrongAnswer;
                                            }
                                            tmarks = tmarks + marke;
                                            // "marks" and "totalMarks" both carry the per-answer
                                            // marks string. totalScore carries the running sum up
                                            // to and including this answer, and timeTaken is
                                            // always "0".
                                            jsonobject.put("answerStatus", status);
                                            jsonobject.put("bonus", bonus);
                                            jsonobject.put("categoryId", examcategoryid);
                                            jsonobject.put("marks", marksPerRightAnswermarks);
                                            jsonobject.put("phoneNo", Phonenumber);
                                            jsonobject.put("questionCode", qcode);
                                            jsonobject.put("timeTaken", "0");
                                            jsonobject.put("totalMarks", marksPerRightAnswermarks);
                                            jsonobject.put("totalScore", tmarks);
                                            jsonobject.put("tournamentId", tournamentid1);
                                            jsonobject.put("userAnswer", youranswer);
                                            jsonarray.put(jsonobject);
                                        }
                                        jsonarray.toString();
                                        System.out.println(jsonarray);
                                        // The dialog is closed before loadsubmitmocktest shows its
                                        // own, so only one spinner is on screen at a time.
                                        mpDialog.dismiss();
                                        loadsubmitmocktest(jsonarray);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    mpDialog.dismiss();
                                    // The toast is posted to the main looper's queue, so it
                                    // appears after the current UI work finishes.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(StartMockTestActivity.this, "Please answer atleast one question", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }

                            }
                        });
                    }
                });
            }
        });
        // The five option listeners share one flow and differ only in their letter and option
        // text. Each marks the question as answered, highlights the tapped button, scores the tap,
        // then upserts the answer locally through loadsaveanswersintime.
        bn_optionA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Guards against taps while the index is past the last question.
                    if (Questionno < questionlist.size()) {
                        // Turns this question's grid cell blue (status 2) right away, before the
                        // answer is scored or saved.
                        answeredlist.add(String.valueOf(Questionno));
                        buttonslist.get(Questionno).setStatus(2);
                        adapter.notifyDataSetChanged();
                        // Only the tapped button is blue. The other four are reset to white, so
                        // changing the answer moves the highlight.
                        bn_optionA.setBackground(getResources().getDrawable(R.drawable.bg_cor_button_blue));
                        bn_optionB.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
                        bn_optionC.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
                        bn_optionD.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
                        bn_optionE.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));

                        QuestionGetter records = questionlist.get(Questionno);
                        selectedtime = tv_times.getText().toString();
                        int themark = 0;
                        // First check: the stored answer is the letter "A". loadexacttimequestions
                        // converts a correctAnswer that matches option A's text into "A".
                        if (records.getActualAnswer().equalsIgnoreCase("A")) {
                            selectedanswer = "A";
                            answerstatus = "Correct";
                            countCorrectAnswers = countCorrectAnswers + 1;
                            // Example: marksPerRightAnswer "4" gives themark 4, which is passed as
                            // score, total and marks alike.
                            int markats = Integer.parseInt(marksPerRightAnswer);
                            themark = markats;
                        } else {
                            // Second check: the stored answer equals option A's text, which also
                            // scores Correct and stores the text instead of the letter. Since
                            // loading already turned every text match into a letter, this happens
                            // only when A's text is itself the letter held, such as text "C" with
                            // actualAnswer "C".
                            if (!records.getActualAnswer().equalsIgnoreCase(records.getOptiona())) {
                                answerstatus = "Wrong";
                                // A wrong tap zeroes marks and bonus and records the letter "A".
                                // themark takes the wrong-answer setting, for example -1.
                                bonus = 0;
                                marks = 0;
                                int markats = Integer.parseInt(marksPerWrongAnswer);
                                themark = markats;
                                countWrongAnswers = countWrongAnswers + 1;
                                selectedanswer = "A";
                            } else {
                                countCorrectAnswers = countCorrectAnswers + 1;
                                selectedanswer = records.getOptiona();
                                answerstatus = "Correct";
                                int markats = Integer.parseInt(marksPerRightAnswer);
                                themark = markats;
                            }
                        }
                        // The time is passed as "0" and the bonus as 0. The three mark arguments
                        // all receive themark.
                        loadsaveanswersintime(records, selectedanswer, answerstatus, "0", themark, themark, themark, Integer.parseInt("0"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same flow as option A, using letter B and option B's text.
        bn_optionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (Questionno < questionlist.size()) {
                        answeredlist.add(String.valueOf(Questionno));
                        buttonslist.get(Questionno).setStatus(2);
                        adapter.notifyDataSetChanged();
                        bn_optionB.setBackground(getResources().getDrawable(R.drawable.bg_cor_button_blue));
                        bn_optionA.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
                        bn_optionC.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
                        bn_optionD.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
                        bn_optionE.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));

                        QuestionGetter records = questionlist.get(Questionno);
                        selectedtime = tv_times.getText().toString();
                        int themark = 0;
                        // Example: correctAnswer "rome" with option B "Rome" was stored as "B", so
                        // this tap scores Correct with marksPerRightAnswer.
                        if (records.getActualAnswer().equalsIgnoreCase("B")) {
                            selectedanswer = "B";
                            answerstatus = "Correct";
                            countCorrectAnswers = countCorrectAnswers + 1;
                            int markats = Integer.parseInt(marksPerRightAnswer);
                            themark = markats;
                        } else {
                            // Matches only when option B's text is itself the stored letter.
                            // Otherwise the tap is Wrong and "B" is recorded.
                            if (!records.getActualAnswer().equalsIgnoreCase(records.getOptionb())) {
                                answerstatus = "Wrong";
                                bonus = 0;
                                marks = 0;
                                int markats = Integer.parseInt(marksPerWrongAnswer);
                                themark = markats;
                                selectedanswer = "B";
                                countWrongAnswers = countWrongAnswers + 1;
                            } else {
                                countCorrectAnswers = countCorrectAnswers + 1;
                                selectedanswer = records.getOptionb();
                                answerstatus = "Correct";
                                int markats = Integer.parseInt(marksPerRightAnswer);
                                themark = markats;
                            }
                        }
                        // Upserts the answer row for this question, replacing any earlier choice.
                        loadsaveanswersintime(records, selectedanswer, answerstatus, "0", themark, themark, themark, Integer.parseInt("0"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same flow as option A, using letter C and option C's text.
        bn_optionC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (Questionno < questionlist.size()) {
                        answeredlist.add(String.valueOf(Questionno));
                        buttonslist.get(Questionno).setStatus(2);
                        adapter.notifyDataSetChanged();
                        bn_optionC.setBackground(getResources().getDrawable(R.drawable.bg_cor_button_blue));
                        bn_optionA.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
                        bn_optionB.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
                        bn_optionD.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
                        bn_optionE.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));

                        QuestionGetter records = questionlist.get(Questionno);
                        selectedtime = tv_times.getText().toString();
                        int themark = 0;
                        if (records.getActualAnswer().equalsIgnoreCase("C")) {
                            selectedanswer = "C";
                            answerstatus = "Correct";
                            countCorrectAnswers = countCorrectAnswers + 1;
                            int markats = Integer.parseInt(marksPerRightAnswer);
                            themark = markats;
                        } else {
                            // Text-match fallback for C. A match stores the text and counts as
                            // Correct.
                            if (!records.getActualAnswer().equalsIgnoreCase(records.getOptionc())) {
                                answerstatus = "Wrong";
                                bonus = 0;
                                marks = 0;
                                int markats = Integer.parseInt(marksPerWrongAnswer);
                                themark = markats;
                                selectedanswer = "C";
                                countWrongAnswers = countWrongAnswers + 1;
                            } else {
                                selectedanswer = records.getOptionc();
                                answerstatus = "Correct";
                                countCorrectAnswers = countCorrectAnswers + 1;
                                int markats = Integer.parseInt(marksPerRightAnswer);
                                themark = markats;
                            }
                        }
                        // Saves the choice for this question id, so returning to it redraws C in
                        // blue.
                        loadsaveanswersintime(records, selectedanswer, answerstatus, "0", themark, themark, themark, Integer.parseInt("0"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same flow as option A, using letter D and option D's text.
        bn_optionD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (Questionno < questionlist.size()) {
                        answeredlist.add(String.valueOf(Questionno));
                        buttonslist.get(Questionno).setStatus(2);
                        adapter.notifyDataSetChanged();
                        bn_optionD.setBackground(getResources().getDrawable(R.drawable.bg_cor_button_blue));
                        bn_optionA.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
                        bn_optionB.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
                        bn_optionC.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
                        bn_optionE.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));

                        QuestionGetter records = questionlist.get(Questionno);
                        selectedtime = tv_times.getText().toString();
                        int themark = 0;
                        if (records.getActualAnswer().equalsIgnoreCase("D")) {
                            answerstatus = "Correct";
                            selectedanswer = "D";
                            countCorrectAnswers = countCorrectAnswers + 1;
                            int markats = Integer.parseInt(marksPerRightAnswer);
                            themark = markats;
                        } else {
                            // Text-match fallback for D. A miss scores Wrong with the wrong-answer
                            // marks and zeroes marks and bonus.
                            if (!records.getActualAnswer().equalsIgnoreCase(records.getOptiond())) {
                                answerstatus = "Wrong";
                                bonus = 0;
                                marks = 0;
                                int markats = Integer.parseInt(marksPerWrongAnswer);
                                themark = markats;
                                selectedanswer = "D";
                                countWrongAnswers = countWrongAnswers + 1;
                            } else {
                                answerstatus = "Correct";
                                selectedanswer = records.getOptiond();
                                countCorrectAnswers = countCorrectAnswers + 1;
                                int markats = Integer.parseInt(marksPerRightAnswer);
                                themark = markats;
                            }
                        }
                        // The score values passed here are not used by the local save, which keeps
                        // only the answer and its status.
                        loadsaveanswersintime(records, selectedanswer, answerstatus, "0", themark, themark, themark, Integer.parseInt("0"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same flow as option A, using letter E and option E's text. E is hidden when the question
        // has no fifth option.
        bn_optionE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (Questionno < questionlist.size()) {
                        answeredlist.add(String.valueOf(Questionno));
                        buttonslist.get(Questionno).setStatus(2);
                        adapter.notifyDataSetChanged();
                        bn_optionE.setBackground(getResources().getDrawable(R.drawable.bg_cor_button_blue));
                        bn_optionA.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
                        bn_optionB.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
                        bn_optionC.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
                        bn_optionD.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));

                        QuestionGetter records = questionlist.get(Questionno);
                        selectedtime = tv_times.getText().toString();
                        int themark = 0;
                        if (records.getActualAnswer().equalsIgnoreCase("E")) {
                            selectedanswer = "E";
                            answerstatus = "Correct";
                            countCorrectAnswers = countCorrectAnswers + 1;
                            int markats = Integer.parseInt(marksPerRightAnswer);
                            themark = markats;
                        } else {
                            // Text-match fallback for E, same rule as the other options.
                            if (!records.getActualAnswer().equalsIgnoreCase(records.getOptione())) {
                                answerstatus = "Wrong";
                                bonus = 0;
                                marks = 0;
                                int markats = Integer.parseInt(marksPerWrongAnswer);
                                themark = markats;
                                selectedanswer = "E";
                                countWrongAnswers = countWrongAnswers + 1;
                            } else {
                                selectedanswer = records.getOptione();
                                answerstatus = "Correct";
                                countCorrectAnswers = countCorrectAnswers + 1;
                                int markats = Integer.parseInt(marksPerRightAnswer);
                                themark = markats;
                            }

                        }
                        // Upserts the answer locally. Submitting later reads it back from the
                        // database.
                        loadsaveanswersintime(records, selectedanswer, answerstatus, "0", themark, themark, themark, Integer.parseInt("0"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Moves forward first, then sets the new question's grid cell: blue (2) if it was answered
        // by a tap here, otherwise green (0) as the current one. Next is hidden on the last
        // question, so Questionno+1 stays inside buttonslist.
        tv_question_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Questionno = Questionno + 1;
                if (answeredlist != null) {
                    if (answeredlist.size() != 0) {
                        if (answeredlist.contains(String.valueOf(Questionno))) {
                            buttonslist.get(Questionno).setStatus(2);
                            adapter.notifyDataSetChanged();
                        } else {
                            buttonslist.get(Questionno).setStatus(0);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        buttonslist.get(Questionno).setStatus(0);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    buttonslist.get(Questionno).setStatus(0);
                    adapter.notifyDataSetChanged();
                }
                // Draws the new index. If it ever equals the list size, loadquestions leaves for
                // the leaderboard.
                loadquestions();
            }
        });
        // Sets the cell being left before stepping back: blue (2) if answered by a tap here,
        // otherwise gray (1). Previous is hidden on question 0, so this button never makes the
        // index negative.
        tv_question_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (answeredlist != null) {
                    if (answeredlist.size() != 0) {
                        if (answeredlist.contains(String.valueOf(Questionno))) {
                            buttonslist.get(Questionno).setStatus(2);
                            adapter.notifyDataSetChanged();
                        } else {
                            buttonslist.get(Questionno).setStatus(1);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        buttonslist.get(Questionno).setStatus(1);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    buttonslist.get(Questionno).setStatus(1);
                    adapter.notifyDataSetChanged();
                }

                Questionno = Questionno - 1;
                loadquestions();
            }
        });

        // Removes the stored answer for the question on screen. It then re-reads the row to
        // confirm the delete before whitening all five buttons. If no answer was stored, nothing
        // changes.
        tv_options_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The question record is captured before the executor hop, so the delete targets
                // the question shown at tap time even if the index moves meanwhile.
                QuestionGetter records = questionlist.get(Questionno);
                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UserAnswers countlist = mDb.personDao().loadPersonByTournamentID(records.getQuestionID());
                                if (countlist != null) {
                                    mDb.personDao().deleteByquestionId(records.getQuestionID());
                                    UserAnswers countlists = mDb.personDao().loadPersonByTournamentID(records.getQuestionID());
                                    if (countlists == null) {
                                        bn_optionA.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
                                        bn_optionB.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
                                        bn_optionC.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
                                        bn_optionD.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
                                        bn_optionE.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
                                    }
                                }
                            }
                        });
                    }
                });

            }
        });
        // Starts the question fetch. The timer, the grid and the first question are all set up
        // from its success callback.
        loadexacttimequestions();
        super.onCreate(savedInstanceState);
    }

    /**
     * Confirm dialog for pausing. OK stops both timers, saves the remaining seconds under this
     * tournament, then returns to TournamentsActivity. Cancel only closes the dialog and the
     * countdown keeps running.
     */
    private void showpausepopup(String s) {
        try {
            new iOSDialogBuilder(this)
                    .setTitle("Alert")
                    .setSubtitle(s)
                    .setCancelable(false)
                    .setPositiveListener("OK", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            dialog.dismiss();

                            // The timers are removed before leaving so no tick touches views of a
                            // finishing activity.
                            if (handlerfirstquestion != null) {
                                handlerfirstquestion.removeCallbacks(runnablefirstquestion);
                            }
                            if (handlerbargraphdelay != null) {
                                handlerbargraphdelay.removeCallbacks(runnablebargraphdelay);
                            }

                            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                                @Override
                                public void run() {

                                    SharedPreferences prefsuserid = getSharedPreferences("Login",
                                            Context.MODE_PRIVATE);
                                    String userid = prefsuserid.getString("UserID", "");

                                    // requiredtime holds the seconds still left on the countdown.
                                    // displaytimmers later reads this value back as the starting
                                    // time.
                                    MockTestPlayedStatus tasktask = new MockTestPlayedStatus(userid, tournamentid, String.valueOf(requiredtime), "pause");
                                    MockTestPlayedStatus countlists = mDb.tournamentDao().loadMockStatusTournamentID(tournamentid);

                                    // One pause row per tournament. The first pause inserts it,
                                    // and later pauses only overwrite the saved time on the
                                    // existing row.
                                    if (countlists == null) {
                                        mDb.tournamentDao().insertMock(tasktask);
                                    } else {
                                        mDb.tournamentDao().updateMock(String.valueOf(requiredtime), countlists.getId());
                                        System.out.println("Answers");
                                    }
                                    // Forwards the course extras it received and forces type to
                                    // "Quiz".
                                    Intent myIntent = new Intent(StartMockTestActivity.this, TournamentsActivity.class);
                                    myIntent.putExtra("examCategory", examCategory);
                                    myIntent.putExtra("coursename", coursename);
                                    myIntent.putExtra("chaptername", chaptername);
                                    myIntent.putExtra("quizcourseid", quizcourseid);
                                    myIntent.putExtra("examcategoryid", examcategoryid);
                                    myIntent.putExtra("chapterid", chapterid);
                                    myIntent.putExtra("CoursePrice", CoursePrice);
                                    myIntent.putExtra("paymentstatus", paymentstatus);
                                    myIntent.putExtra("jsonobj", jsonobj);
                                    myIntent.putExtra("type", "Quiz");
                                    myIntent.putExtra("categoryname", categoryname);
                                    myIntent.putExtra("Image", Image);
                                    myIntent.putExtra("quizcourseid", quizcourseid);
                                    myIntent.putExtra("CourseQuizMockType", CourseQuizMockType);
                                    startActivity(myIntent);
                                    finish();
                                }
                            });

                        }
                    })
                    .setNegativeListener("Cancel", new iOSDialogClickListener() {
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
     * Posts the answer array built at submit time. On success it calls loadgameregister, and on
     * failure it only closes the spinner, leaving the user on the test with the answers still
     * stored.
     */
    private void loadsubmitmocktest(JSONArray jsonobj) {
        try {
            final ProgressDialog mpDialog = new ProgressDialog(this);
            mpDialog.setMessage("Please wait...");
            mpDialog.setCancelable(false);
            mpDialog.show();
            // A JsonArrayRequest is used because the body is an array, even though the reply is a
            // single object handled below.
            JsonArrayRequest stringRequest = new JsonArrayRequest(Request.Method.POST, "https://api.quizserver.example/quiz/saveMockQuizAnswers", jsonobj, new com.android.volley.Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {

                    if (mpDialog != null) {
                        mpDialog.dismiss();
                    }
                    // Registering the game as played happens only after the answers are accepted.
                    // That step is what leaves the screen.
                    loadgameregister();


                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();

                    if (mpDialog != null) {
                        mpDialog.dismiss();
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }

                // The server answers with a single object; wrap it in an array.
                @Override
                protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
                    // If the body fails to parse, the array stays empty and the request still
                    // reports success, so onResponse runs and loadgameregister follows.
                    JSONArray responseJsonObject = new JSONArray();
                    if (response != null) {
                        try {
                            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                            responseJsonObject.put(new JSONObject(json));
                        } catch (Exception e) {

                        }
                    }

                    return Response.success(responseJsonObject, HttpHeaderParser.parseCacheHeaders(response));
                }
            };
            // Waits up to 100000 ms, retries once, and uses backoff multiplier 1.0, so the retry
            // also waits 100 seconds.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));

            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();

            requestQueue.add(stringRequest);
            // Removal is posted to the main looper rather than done inline, so the queue's
            // listener list is not changed while the queue is still notifying its listeners.
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                @Override
                public void onRequestFinished(Request<String> request) {
                    new Handler(Looper.getMainLooper()).post(() -> requestQueue.removeRequestFinishedListener(this));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Tells the server this phone has played this tournament. Only a successful reply stops the
     * timers and leaves for TournamentsActivity; an error just closes the spinner.
     */
    public void loadgameregister() {
        try {
            JSONObject jsonobj = new JSONObject();
            jsonobj.put("categoryId", examcategoryid);
            jsonobj.put("createdBy", createdby);
            // createdDate, id and modifiedDate are sent as empty strings. The other fields come
            // from intent extras and the saved phone number.
            jsonobj.put("createdDate", "");
            jsonobj.put("gamePlayedStatus", "played");
            jsonobj.put("id", "");
            SharedPreferences prefsmobilenumber = getSharedPreferences("Login",
                    Context.MODE_PRIVATE);
            String Phonenumber = prefsmobilenumber.getString("Phonenumber", "");
            jsonobj.put("mobileNumber", Phonenumber);
            jsonobj.put("modifiedBy", modifiedby);
            jsonobj.put("modifiedDate", "");
            // paidOrFree carries the paymentstatus extra as received, which may be null.
            jsonobj.put("paidOrFree", paymentstatus);
            jsonobj.put("tournamentId", tournamentid);

            final ProgressDialog mpDialog = new ProgressDialog(this);
            mpDialog.setMessage("Please wait...");
            mpDialog.setCancelable(false);
            mpDialog.show();
            // Volley sends a JsonObjectRequest that has a body as a POST.
            JsonObjectRequest stringRequest = new JsonObjectRequest("https://api.quizserver.example/gameRegister/register", jsonobj, new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    if (mpDialog != null) {
                        mpDialog.dismiss();
                    }
                    // Timers are stopped before navigating so no pending tick runs after finish.
                    if (handlerfirstquestion != null) {
                        handlerfirstquestion.removeCallbacks(runnablefirstquestion);
                    }
                    if (handlerbargraphdelay != null) {
                        handlerbargraphdelay.removeCallbacks(runnablebargraphdelay);
                    }
                    Intent myIntent = new Intent(StartMockTestActivity.this, TournamentsActivity.class);
                    myIntent.putExtra("examCategory", examCategory);
                    myIntent.putExtra("coursename", coursename);
                    myIntent.putExtra("chaptername", chaptername);
                    myIntent.putExtra("quizcourseid", quizcourseid);
                    myIntent.putExtra("examcategoryid", examcategoryid);
                    myIntent.putExtra("chapterid", chapterid);
                    myIntent.putExtra("CoursePrice", CoursePrice);
                    myIntent.putExtra("paymentstatus", paymentstatus);
                    // The local JSONObject named jsonobj hides the field here, so the intent extra
                    // is read through the outer instance to forward the original string.
                    myIntent.putExtra("jsonobj", StartMockTestActivity.this.jsonobj);
                    myIntent.putExtra("type", "Quiz");
                    myIntent.putExtra("categoryname", categoryname);
                    myIntent.putExtra("Image", Image);
                    myIntent.putExtra("quizcourseid", quizcourseid);
                    myIntent.putExtra("CourseQuizMockType", CourseQuizMockType);
                    startActivity(myIntent);
                    finish();

                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the activity stays open with the timers still running.
                    error.printStackTrace();

                    if (mpDialog != null) {
                        mpDialog.dismiss();
                    }

                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }

            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));

            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            requestQueue.add(stringRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the tournament's questions and turns each entry into a QuestionGetter. With at
     * least one question it starts the timer setup. With none, a parse error or a network error,
     * it shows a popup that only leads back to TournamentsActivity.
     */
    public void loadexacttimequestions() {
        try {
            JSONObject jsonobject = new JSONObject();
            // The request body carries only the tournament id under the key "tournament".
            jsonobject.put("tournament", tournamentid);
            final ProgressDialog mpDialog = new ProgressDialog(this);
            mpDialog.setMessage("Please wait...");
            mpDialog.setCancelable(false);
            mpDialog.show();
            // Start time of the fetch in milliseconds, read again when the first question is
            // shown.
            mRequestStartTime = System.currentTimeMillis();
            JsonObjectRequest jsonrequest = new JsonObjectRequest("https://api.quizserver.example/quizCourseMCQ/getCourseMCQByTournamentId",
                    jsonobject, new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(org.json.JSONObject response) {
                    if (mpDialog != null) {
                        mpDialog.dismiss();
                    }
                    try {
                        VolleyLog.v("Response:%n %s", response.toString(4));
                        Log.d("Sample", response.toString());
                        // getJSONArray throws when courseMCQList is missing or not an array. The
                        // catch below then treats it as "No Questions Found!".
                        JSONArray jsonarray = response.getJSONArray("courseMCQList");

                        if (jsonarray != null) {
                            for (int i = 0; i < jsonarray.length(); i++) {

                                JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                                String QuestionNo = jsonobject1.getString("id");
                                String Question = jsonobject1.getString("questionText");
                                String OptionA = jsonobject1.getString("optionAText");
                                String OptionB = jsonobject1.getString("optionBText");
                                String OptionC = jsonobject1.getString("optionCText");
                                String OptionD = jsonobject1.getString("optionDText");
                                String OptionE = jsonobject1.getString("optionEText");
                                String actualAnswers = "";
                                // A JSON null comes back from getString as the text "null". Such
                                // options are blanked, and blank options are hidden when drawn.
                                if (OptionA.equalsIgnoreCase("null")) {
                                    OptionA = "";
                                }
                                if (OptionB.equalsIgnoreCase("null")) {
                                    OptionB = "";
                                }
                                if (OptionC.equalsIgnoreCase("null")) {
                                    OptionC = "";
                                }
                                if (OptionD.equalsIgnoreCase("null")) {
                                    OptionD = "";
                                }
                                if (OptionE.equalsIgnoreCase("null")) {
                                    OptionE = "";
                                }

                                // Seconds allowed per question. A null limit falls back to "20".
                                String timelimit = jsonobject1.getString("timeLimit");
                                if (timelimit.equalsIgnoreCase("null")) {
                                    timelimit = "20";
                                }

                                // Map the correct answer text to its option letter; keep the raw text otherwise.
                                String Answer = jsonobject1.getString("correctAnswer");
                                // Example: options "Paris", "Rome", "Oslo" with correctAnswer
                                // "rome" give "B", because the match ignores case and the first
                                // matching option wins. An empty correctAnswer matches the first
                                // blanked option.
                                if (OptionA.equalsIgnoreCase(Answer)) {
                                    actualAnswers = "A";
                                } else if (OptionB.equalsIgnoreCase(Answer)) {
                                    actualAnswers = "B";
                                } else if (OptionC.equalsIgnoreCase(Answer)) {
                                    actualAnswers = "C";
                                } else if (OptionD.equalsIgnoreCase(Answer)) {
                                    actualAnswers = "D";
                                } else if (OptionE.equalsIgnoreCase(Answer)) {
                                    actualAnswers = "E";
                                } else {
                                    actualAnswers = Answer;
                                }
                                String questionimage = "";
                                // The image key is optional. Both an absent key and a null value
                                // give "", which hides the image view.
                                if (jsonobject1.has("image")) {
                                    String imageurlkey = jsonobject1.getString("image");
                                    if (imageurlkey != null && !imageurlkey.equalsIgnoreCase("null")) {
                                        questionimage = jsonobject1.getString("image");
                                    } else {
                                        questionimage = "";
                                    }
                                } else {
                                    questionimage = "";
                                }
                                // Positional arguments: user answer and music file are empty, i is
                                // the zero-based position, and "i+1" is the number shown to the
                                // user.
                                QuestionGetter questionget = new QuestionGetter(QuestionNo, Question, OptionA, OptionB, OptionC, OptionD, OptionE, actualAnswers, "", questionimage, "", i, String.valueOf((i + 1)), timelimit);
                                questionlist.add(questionget);

                            }
                            // Only a non-empty list shows the question area and starts the timer.
                            // An empty array leads to the game-over popup.
                            if (questionlist.size() != 0) {
                                ll_questions_valuess.setVisibility(View.VISIBLE);
                                displaytimmers();
                            } else {
                                ll_questions_valuess.setVisibility(View.GONE);
                                showpopgameover("No Questions Found!");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ll_questions_valuess.setVisibility(View.GONE);
                        showpopgameover("No Questions Found!");
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                // Any network or HTTP error hides the question area and offers only a way back.
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();

                    if (mpDialog != null) {
                        mpDialog.dismiss();
                    }

                    ll_questions_valuess.setVisibility(View.GONE);
                    showpopgameover("No Questions Found!");
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            jsonrequest.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            requestQueue.add(jsonrequest);
            // Besides removing itself, this listener closes the fetch spinner if it is still
            // showing when a request in the shared queue finishes.
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                @Override
                public void onRequestFinished(Request<String> request) {

                    if (mpDialog != null && mpDialog.isShowing()) {
                        mpDialog.dismiss();
                    }
                    new Handler(Looper.getMainLooper()).post(() -> requestQueue.removeRequestFinishedListener(this));
                }
            });

        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Chooses the starting seconds and loads the stored answers, then hands both to
     * displayfirstquestionsexact. It must run after questionlist is filled, since it reads the
     * question at the current index and the list size.
     */
    private void displaytimmers() {
        QuestionGetter records = questionlist.get(Questionno);
        int totalnumber = questionlist.size();
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A saved pause row for this tournament wins over the computed total, so a
                        // paused test resumes with the seconds it had left.
                        MockTestPlayedStatus countlists = mDb.tournamentDao().loadMockStatusTournamentID(tournamentid);
                        if (countlists != null) {
                            String timetime = countlists.getTimertime();
                            if (timetime != null) {
                                // The saved time is parsed as an int. A non-numeric value throws
                                // here.
                                remaintime = Integer.parseInt(timetime);
                            } else {
                                // The first question's limit times the question count. Example:
                                // limit "30" and 10 questions give 300 seconds, shown as 00:05:00.
                                int times = Integer.parseInt(records.getTimeLimit()) * totalnumber;
                                remaintime = times;
                            }
                        } else {
                            int times = Integer.parseInt(records.getTimeLimit()) * totalnumber;
                            remaintime = times;
                        }
                        // Stored answers for this tournament, used only to colour the grid cells
                        // of questions already answered.
                        List<UserAnswers> answerlist = mDb.personDao().getLiveOrderById(tournamentid);
                        displayfirstquestionsexact(remaintime, answerlist);
                    }
                });
            }
        });

    }

    /**
     * Draws question 0, restores its saved highlight, builds the numbered grid from the stored
     * answers, and starts the countdown from remaintime seconds. Every exception is printed and
     * stops the rest of the setup.
     */
    public void displayfirstquestionsexact(int remaintime, List<UserAnswers> ansewrlist) {
        try {
            // The first screen always opens on question 0, even when resuming a paused test.
            Questionno = 0;
            bn_optionA.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
            bn_optionB.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
            bn_optionC.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
            bn_optionD.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
            bn_optionE.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));

            bn_optionA.setTextColor(getResources().getColor(R.color.black));
            bn_optionB.setTextColor(getResources().getColor(R.color.black));
            bn_optionC.setTextColor(getResources().getColor(R.color.black));
            bn_optionD.setTextColor(getResources().getColor(R.color.black));
            bn_optionE.setTextColor(getResources().getColor(R.color.black));

            bn_optionA.setEnabled(true);
            bn_optionB.setEnabled(true);
            bn_optionC.setEnabled(true);
            bn_optionD.setEnabled(true);
            bn_optionE.setEnabled(true);

            selectedanswer = "";
            answerstatus = "Wrong";
            selectedtime = "0";
            // The record is read after Questionno is reset, so it is always the first question.
            QuestionGetter records = questionlist.get(Questionno);
            tv_question.setText(records.getQuestionText());
            questioncorrectanswer = records.getActualAnswer();
            // An empty or blank image string hides the image view. Otherwise Glide loads it into
            // the zoomable view.
            if (records.getQuestionimage().trim().length() != 0) {
                Glide.with(this).load(records.getQuestionimage()).into(iv_questions_url);
                iv_questions_url.setVisibility(View.VISIBLE);
            } else {
                iv_questions_url.setVisibility(View.GONE);
            }
            if (records.getOptiona().length() != 0) {
                bn_optionA.setText(records.getOptiona());
                bn_optionA.setVisibility(View.VISIBLE);
            } else {
                bn_optionA.setVisibility(View.GONE);
            }

            // Previous is hidden on the first question and Next on the last, which keeps the
            // navigation buttons from stepping outside the list.
            if (Questionno == 0) {
                tv_question_previous.setVisibility(View.GONE);
            } else {
                tv_question_previous.setVisibility(View.VISIBLE);
            }
            if (Questionno == questionlist.size() - 1) {
                tv_question_next.setVisibility(View.GONE);
            } else {
                tv_question_next.setVisibility(View.VISIBLE);
            }
            if (records.getOptionb().length() != 0) {
                bn_optionB.setVisibility(View.VISIBLE);
                bn_optionB.setText(records.getOptionb());
            } else {
                bn_optionB.setVisibility(View.GONE);
            }
            if (records.getOptionc().length() != 0) {
                bn_optionC.setVisibility(View.VISIBLE);
                bn_optionC.setText(records.getOptionc());
            } else {
                bn_optionC.setVisibility(View.GONE);
            }
            if (records.getOptiond().length() != 0) {
                bn_optionD.setVisibility(View.VISIBLE);
                bn_optionD.setText(records.getOptiond());
            } else {
                bn_optionD.setVisibility(View.GONE);
            }
            if (records.getOptione().length() != 0) {
                bn_optionE.setVisibility(View.VISIBLE);
                bn_optionE.setText(records.getOptione());
            } else {
                bn_optionE.setVisibility(View.GONE);
            }
            int totalnumber = questionlist.size();
            // The saved answer for this question is read on the disk executor and applied on the
            // UI thread by turning the matching letter's button blue. A saved option text instead
            // of a letter highlights nothing.
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    final UserAnswers countlist = mDb.personDao().loadPersonByTournamentID(records.getQuestionID());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                    if (countlist != null) {
                        if (countlist.getUser_answer().equalsIgnoreCase("A")) {
                            bn_optionA.setBackground(getResources().getDrawable(R.drawable.bg_cor_button_blue));
                        } else if (countlist.getUser_answer().equalsIgnoreCase("B")) {
                            bn_optionB.setBackground(getResources().getDrawable(R.drawable.bg_cor_button_blue));
                        }

                        if (countlist.getUser_answer().equalsIgnoreCase("C")) {
                            bn_optionC.setBackground(getResources().getDrawable(R.drawable.bg_cor_button_blue));
                        }
                        if (countlist.getUser_answer().equalsIgnoreCase("D")) {
                            bn_optionD.setBackground(getResources().getDrawable(R.drawable.bg_cor_button_blue));
                        }
                        if (countlist.getUser_answer().equalsIgnoreCase("E")) {
                            bn_optionE.setBackground(getResources().getDrawable(R.drawable.bg_cor_button_blue));
                        }
                    }
                        }
                    });
                }
            });
            // One cell per question, labelled 1 to n. The first is green (0) as the current
            // question. Any later question with a stored answer is blue (2), and the rest are gray
            // (1). Example: 4 questions with only question 3 answered give 0, 1, 2, 1.
            for (int j = 0; j < questionlist.size(); j++) {
                if (j != 0) {
                    QuestionGetter questionrecords = questionlist.get(j);
                    boolean isanyproductexists = false;
                    for (int i = 0; i < ansewrlist.size(); i++) {
                        UserAnswers transrecings1 = ansewrlist.get(i);
                        // A stored row matches a question when its question code equals the
                        // question id, ignoring case.
                        if (questionrecords.getQuestionID().equalsIgnoreCase(transrecings1.getQuestions_code())) {
                            isanyproductexists = true;
                            break;
                        }
                    }
                    if (isanyproductexists) {
                        ButtonsGetter buttonget = new ButtonsGetter(String.valueOf((j + 1)), 2);
                        buttonslist.add(buttonget);
                    } else {
                        ButtonsGetter buttonget = new ButtonsGetter(String.valueOf((j + 1)), 1);
                        buttonslist.add(buttonget);
                    }
                } else {
                    ButtonsGetter buttonget = new ButtonsGetter(String.valueOf((j + 1)), 0);
                    buttonslist.add(buttonget);
                }
            }
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            // The grid lays out cells five per row.
            GridLayoutManager mLayoutManager2 = new GridLayoutManager(this, 5);
            rv_button_list.setLayoutManager(mLayoutManager2);
            // The adapter wraps buttonslist itself, so setStatus followed by notifyDataSetChanged
            // is enough to recolour a cell.
            adapter = new StartMockTestActivity.ProductAdapter(this, buttonslist);
            rv_button_list.setAdapter(adapter);

            // The label shows the display number, "1" for the first question.
            tv_question_numberss.setText(records.getDisplayquestionno());
            if (selectedmusicfile.length() != 0) {
                Uri listUri = Uri.parse(selectedmusicfile);
            }
            long mResponseTime = System.currentTimeMillis();
            final long requiredtime1 = Math.round((mResponseTime - mRequestStartTime) / 1000);
            // The countdown field is set in whole seconds before the first tick is scheduled.
            requiredtime = remaintime * 1;
            exactfirstquestionclocktime(remaintime);
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seconds left on the countdown. It is decremented by the timer, saved on pause, and reset
     * from remaintime when a test starts.
     */
    long requiredtime;

    /**
     * Schedules one tick a second later. Each tick updates the clock and progress bar, lowers
     * requiredtime by one, and schedules the next tick. The remaintime argument is carried along
     * only as the progress bar maximum.
     */
    public void exactfirstquestionclocktime(int remaintime) {
        // Each tick replaces the shared handler and runnable fields, so removeCallbacks elsewhere
        // always targets the tick that is currently pending.
        handlerfirstquestion = new Handler();

        runnablefirstquestion = new Runnable() {
            public void run() {
                long sec = (requiredtime / 1000) % 60;

                // Converts the long seconds to int by way of its text. A value outside the int
                // range would throw here.
                int remainingLength = Integer.parseInt(String.valueOf(requiredtime));
                pb_circular.setMax(remaintime);
                pb_circular.setProgress(remainingLength);
                if (requiredtime > 0) {
                    // Example: 3725 seconds gives h = 1, m = 2, s = 5, shown as "01:02:05".
                    int h = remainingLength / 3600;
                    int m = (remainingLength % 3600) / 60;
                    int s = remainingLength % 60;
                    String time = String.format("%02d:%02d:%02d", h, m, s);
                    tv_times.setText(time);
                    // The decrement comes before rescheduling, so a value that shows "00:00:01"
                    // reaches zero on the next tick.
                    requiredtime -= 1;
                    exactfirstquestionclocktime(remaintime);
                } else {
                    // At zero the clock only shows "0" and stops ticking. It does not submit or
                    // navigate.
                    tv_times.setText("0");
                    handlerfirstquestion.removeCallbacks(runnablefirstquestion);

                }
            }
        };
        handlerfirstquestion.postDelayed(runnablefirstquestion, 1000);
    }

    /**
     * A second timer style that treats requiredtime as milliseconds, counting down 1000 per tick
     * and showing only the seconds part. It shares the handler and runnable fields with the main
     * countdown, so starting one replaces the other's pending tick.
     */
    public void clocktime(String timelimit) {
        handlerfirstquestion = new Handler();
        runnablefirstquestion = new Runnable() {
            public void run() {
                // Example: requiredtime 15000 shows "15" and sets progress 15 against a max equal
                // to the time limit.
                long sec = (requiredtime / 1000) % 60;
                int length = Integer.parseInt(timelimit);
                pb_circular.setMax(length);
                pb_circular.setProgress((int) sec);
                if (requiredtime > 0) {
                    tv_times.setText(String.valueOf(sec));
                    requiredtime -= 1000;
                    clocktime(timelimit);
                } else {
                    tv_times.setText("0");
                    handlerfirstquestion.removeCallbacks(runnablefirstquestion);

                }
            }
        };
        handlerfirstquestion.postDelayed(runnablefirstquestion, 1000);
    }

    /**
     * Posts one answer straight to the server, then calls loadbarcodedelaydata after a successful
     * reply. A failed request only closes the spinner.
     */
    public void loadsaveanswers(QuestionGetter records, String yourownanswer, String status, String times, int totalScores, int totlmarks, int marks, int bonus) {
        try {
            JSONObject jsonobj = new JSONObject();
            jsonobj.put("answerStatus", status);
            jsonobj.put("bonus", bonus);
            jsonobj.put("categoryId", examcategoryid);
            jsonobj.put("marks", marks);
            SharedPreferences prefsmobilenumber = getSharedPreferences("Login",
                    Context.MODE_PRIVATE);
            String Phonenumber = prefsmobilenumber.getString("Phonenumber", "");
            jsonobj.put("phoneNo", Phonenumber);
            jsonobj.put("questionCode", records.getQuestionID());
            // Time taken is the limit minus the seconds passed in. Example: limit "20" and times
            // "8" give "12". A non-numeric times throws and the catch below swallows it.
            jsonobj.put("timeTaken", String.valueOf((Integer.parseInt(records.getTimeLimit()) - Integer.parseInt(times))));
            jsonobj.put("totalMarks", totlmarks);
            jsonobj.put("UserAnswer", yourownanswer);
            jsonobj.put("totalScore", totalScores);
            jsonobj.put("tournamentId", tournamentid);
            final ProgressDialog mpDialog = new ProgressDialog(this);
            mpDialog.setMessage("Please wait...");
            mpDialog.setCancelable(false);
            mpDialog.show();
            JsonObjectRequest stringRequest = new JsonObjectRequest("https://api.quizserver.example/quiz/saveAnswer", jsonobj, new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    if (mpDialog != null) {
                        mpDialog.dismiss();
                    }
                    try {
                        VolleyLog.v("Response:%n %s", response.toString(4));
                        Log.d("Sample", response.toString());
                        // The follow-up runs only when toString(4) succeeds, since a JSONException
                        // skips it.
                        loadbarcodedelaydata(records.getQuestionID(), records);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();

                    if (mpDialog != null) {
                        mpDialog.dismiss();
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }

            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));

            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            requestQueue.add(stringRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the chosen answer and its status locally for this tournament and question, replacing
     * any earlier row for the same question id. The score arguments are accepted but not stored.
     */
    public void loadsaveanswersintime(QuestionGetter records, String yourownanswer, String status, String times, int totalScores, int totlmarks, int marks, int bonus) {

        SharedPreferences prefsuserid = getSharedPreferences("Login",
                Context.MODE_PRIVATE);
        String usersid = prefsuserid.getString("UserID", "");
        // The user id comes from the "Login" preferences and is "" when absent.
        UserAnswers tasktask = new UserAnswers(usersid, tournamentid, records.getQuestionID(), yourownanswer, status);
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Upsert keyed by question id: insert when no row exists, otherwise update the
                // existing row by its id, keeping one row per question.
                UserAnswers countlists = mDb.personDao().loadPersonByTournamentID(records.getQuestionID());
                if (countlists == null) {
                    mDb.personDao().insertPerson(tasktask);
                } else {
                    mDb.personDao().updatePerson(new UserAnswers(countlists.getId(), usersid, tournamentid, records.getQuestionID(), yourownanswer, status));
                    System.out.println("Answers");
                }
            }
        });
        // Called right after queuing the write, without waiting for it to finish.
        loadbarcodedelaydata(records.getQuestionID(), records);
    }

    /**
     * Draws the question at Questionno and restores its saved highlight. An index at or past the
     * list size instead stops the timers and opens the leaderboard for this tournament.
     */
    public void loadquestions() {
        if (Questionno < questionlist.size()) {
            bn_optionA.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
            bn_optionB.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
            bn_optionC.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
            bn_optionD.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
            bn_optionE.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
            bn_optionA.setTextColor(getResources().getColor(R.color.black));
            bn_optionB.setTextColor(getResources().getColor(R.color.black));
            bn_optionC.setTextColor(getResources().getColor(R.color.black));
            bn_optionD.setTextColor(getResources().getColor(R.color.black));
            bn_optionE.setTextColor(getResources().getColor(R.color.black));
            bn_optionA.setEnabled(true);
            bn_optionB.setEnabled(true);
            bn_optionC.setEnabled(true);
            bn_optionD.setEnabled(true);
            bn_optionE.setEnabled(true);

            if (Questionno == 0) {
                tv_question_previous.setVisibility(View.GONE);
            } else {
                tv_question_previous.setVisibility(View.VISIBLE);
            }
            if (Questionno == questionlist.size() - 1) {
                tv_question_next.setVisibility(View.GONE);
            } else {
                tv_question_next.setVisibility(View.VISIBLE);
            }
            // Scratch answer state is cleared for the new question. The stored answer, if any, is
            // only shown, not copied back here.
            selectedanswer = "";
            answerstatus = "Wrong";
            selectedtime = "0";
            // Captured as final so the executor runnable below reads the record drawn here.
            final QuestionGetter records = questionlist.get(Questionno);

            // Buttons are first reset to white above. The saved letter, looked up on the disk
            // executor, then turns one of them blue on the UI thread.
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    final UserAnswers countlist = mDb.personDao().loadPersonByTournamentID(records.getQuestionID());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                    if (countlist != null) {
                        if (countlist.getUser_answer().equalsIgnoreCase("A")) {
                            bn_optionA.setBackground(getResources().getDrawable(R.drawable.bg_cor_button_blue));
                        } else if (countlist.getUser_answer().equalsIgnoreCase("B")) {
                            bn_optionB.setBackground(getResources().getDrawable(R.drawable.bg_cor_button_blue));
                        }

                        if (countlist.getUser_answer().equalsIgnoreCase("C")) {
                            bn_optionC.setBackground(getResources().getDrawable(R.drawable.bg_cor_button_blue));
                        }
                        if (countlist.getUser_answer().equalsIgnoreCase("D")) {
                            bn_optionD.setBackground(getResources().getDrawable(R.drawable.bg_cor_button_blue));
                        }
                        if (countlist.getUser_answer().equalsIgnoreCase("E")) {
                            bn_optionE.setBackground(getResources().getDrawable(R.drawable.bg_cor_button_blue));
                        }
                    }
                        }
                    });
                }
            });

            tv_question.setText(records.getQuestionText());
            questioncorrectanswer = records.getActualAnswer();
            // Unlike the first-question path, this one parses the image string into a Uri before
            // loading it.
            if (records.getQuestionimage().trim().length() != 0) {
                Uri Urilist = Uri.parse(records.getQuestionimage());
                Glide.with(this).load(Urilist).into(iv_questions_url);
                iv_questions_url.setVisibility(View.VISIBLE);
            } else {
                iv_questions_url.setVisibility(View.GONE);
            }
            if (records.getOptiona().length() != 0) {
                bn_optionA.setText(records.getOptiona());
                bn_optionA.setVisibility(View.VISIBLE);
            } else {
                bn_optionA.setVisibility(View.GONE);
            }
            if (records.getOptionb().length() != 0) {
                bn_optionB.setVisibility(View.VISIBLE);
                bn_optionB.setText(records.getOptionb());
            } else {
                bn_optionB.setVisibility(View.GONE);
            }
            if (records.getOptionc().length() != 0) {
                bn_optionC.setVisibility(View.VISIBLE);
                bn_optionC.setText(records.getOptionc());
            } else {
                bn_optionC.setVisibility(View.GONE);
            }
            if (records.getOptiond().length() != 0) {
                bn_optionD.setVisibility(View.VISIBLE);
                bn_optionD.setText(records.getOptiond());
            } else {
                bn_optionD.setVisibility(View.GONE);
            }
            if (records.getOptione().length() != 0) {
                bn_optionE.setVisibility(View.VISIBLE);
                bn_optionE.setText(records.getOptione());
            } else {
                bn_optionE.setVisibility(View.GONE);
            }

            // The number label is updated last, after the options are laid out.
            tv_question_numberss.setText(records.getDisplayquestionno());
            int totalnumber = questionlist.size();

        } else {
            // Past the last question: both timers are cancelled before leaving so no tick runs
            // afterwards.
            if (handlerfirstquestion != null) {
                handlerfirstquestion.removeCallbacks(runnablefirstquestion);
            }
            if (handlerbargraphdelay != null) {
                handlerbargraphdelay.removeCallbacks(runnablebargraphdelay);
            }
            Intent myIntent = new Intent(StartMockTestActivity.this,
                    LeaderboardActivity.class);
            myIntent.putExtra("examCategory", examCategory);
            myIntent.putExtra("tournament", tournamentid);
            startActivity(myIntent);
            // Passing 0 and 0 turns off the switch animation to the leaderboard.
            overridePendingTransition(0, 0);
            finish();
        }
    }

    ProductAdapter adapter;
    List<ButtonsGetter> buttonslist;
    RecyclerView rv_button_list;

    /**
     * Binds the numbered grid cells. Colour follows each cell's status, and a tap jumps straight
     * to that question.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
        private static final String TAG = "RecyclerViewAdapter";
        /**
         * Points at the same list as buttonslist, so status changes made by the activity appear on
         * the next notifyDataSetChanged.
         */
        private List<ButtonsGetter> categorylist = new ArrayList<>();
        private Context mContext;
        List<ButtonsGetter> arraylist;

        public ProductAdapter(Context context, List<ButtonsGetter> categorylist) {
            this.categorylist = categorylist;
            mContext = context;
            // A separate copy taken at construction time. Later status changes still show in it
            // because the same ButtonsGetter objects are shared.
            arraylist = new ArrayList<ButtonsGetter>();
            arraylist.addAll(categorylist);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.buttons_layout, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Empties the shared list, which is also the activity's buttonslist, and refreshes the
         * grid.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final ButtonsGetter model = categorylist.get(position);

            holder.tv_button_name.setText(model.getButtonname());
            int status = model.getStatus();
            // Status 0 is the current question (green, white text), 1 is not yet answered (gray)
            // and 2 is answered (blue). Any other value keeps whatever the recycled view last
            // showed.
            if (status == 0) {
                holder.tv_button_name.setTextColor(Color.WHITE);
                holder.tv_button_name.setBackground(getResources().getDrawable(R.drawable.bg_buttons_layout_green));
            } else if (status == 1) {
                holder.tv_button_name.setTextColor(Color.BLACK);
                holder.tv_button_name.setBackground(getResources().getDrawable(R.drawable.bg_buttons_layouts_gray));
            } else if (status == 2) {
                holder.tv_button_name.setTextColor(Color.BLACK);
                holder.tv_button_name.setBackground(getResources().getDrawable(R.drawable.bg_buttons_layout_blue));
            }

            holder.tv_button_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped cell turns green at once. Its stored status is not changed, so
                    // the next refresh redraws it from the status.
                    holder.tv_button_name.setTextColor(Color.WHITE);
                    holder.tv_button_name.setBackground(getResources().getDrawable(R.drawable.bg_buttons_layout_green));
                    // The label is the one-based question number, so label "7" opens index 6.
                    Questionno = Integer.parseInt(holder.tv_button_name.getText().toString()) - 1;
                    loadquestions();
                }
            });
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        /**
         * Each position gets its own view type, so a row's view is only reused for the same
         * position.
         */
        @Override
        public int getItemViewType(final int position) {
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_button_name;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_button_name = (TextView) itemView.findViewById(R.id.tv_button_name);
            }
        }

        @Override
        public int getItemCount() {
            return categorylist.size();
        }
    }

    /**
     * One grid cell: its label, the one-based question number as text, and its status code 0, 1 or
     * 2 as used by ProductAdapter.
     */
    class ButtonsGetter {
        String buttonname;

        public String getButtonname() {
            return buttonname;
        }

        public void setButtonname(String buttonname) {
            this.buttonname = buttonname;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        int status;

        ButtonsGetter(String buttonname, int status) {
            this.buttonname = buttonname;
            this.status = status;
        }
    }

    /**
     * One question as parsed from the server, with blank strings for missing options or images.
     */
    class QuestionGetter {
        String QuestionID;

        String QuestionText;
        String optiona;
        String optionb;
        String optionc;
        String optiond;
        String optione;

        public String getQuestionID() {
            return QuestionID;
        }

        public void setQuestionID(String questionID) {
            QuestionID = questionID;
        }

        public String getQuestionText() {
            return QuestionText;
        }

        public void setQuestionText(String questionText) {
            QuestionText = questionText;
        }

        public String getOptiona() {
            return optiona;
        }

        public void setOptiona(String optiona) {
            this.optiona = optiona;
        }

        public String getOptionb() {
            return optionb;
        }

        public void setOptionb(String optionb) {
            this.optionb = optionb;
        }

        public String getOptionc() {
            return optionc;
        }

        public void setOptionc(String optionc) {
            this.optionc = optionc;
        }

        public String getOptiond() {
            return optiond;
        }

        public void setOptiond(String optiond) {
            this.optiond = optiond;
        }

        /**
         * A letter A to E when the correct answer's text matched an option, otherwise the raw
         * correctAnswer text.
         */
        public String getActualAnswer() {
            return ActualAnswer;
        }

        public void setActualAnswer(String actualAnswer) {
            ActualAnswer = actualAnswer;
        }

        public String getUserAnswer() {
            return UserAnswer;
        }

        public void setUserAnswer(String userAnswer) {
            UserAnswer = userAnswer;
        }

        public String getOptione() {
            return optione;
        }

        public void setOptione(String optione) {
            this.optione = optione;
        }

        public String getQuestionimage() {
            return questionimage;
        }

        public void setQuestionimage(String questionimage) {
            this.questionimage = questionimage;
        }

        public String getMusicFile() {
            return MusicFile;
        }

        public void setMusicFile(String musicFile) {
            MusicFile = musicFile;
        }

        String ActualAnswer;
        String UserAnswer;
        String questionimage;
        String MusicFile;

        /**
         * Zero-based position in questionlist, set from the parse loop index.
         */
        public int getQuestionexactno() {
            return questionexactno;
        }

        public void setQuestionexactno(int questionexactno) {
            this.questionexactno = questionexactno;
        }

        int questionexactno;

        /**
         * The one-based number shown to the user, such as "1" for position 0.
         */
        public String getDisplayquestionno() {
            return displayquestionno;
        }

        public void setDisplayquestionno(String displayquestionno) {
            this.displayquestionno = displayquestionno;
        }

        String displayquestionno;

        /**
         * Seconds allowed per question, as text, with "20" when the server sent null. It is parsed
         * with Integer.parseInt when the total time is computed.
         */
        public String getTimeLimit() {
            return timeLimit;
        }

        public void setTimeLimit(String timeLimit) {
            this.timeLimit = timeLimit;
        }

        String timeLimit;

        /**
         * Plain field-by-field constructor. Argument order must match the call in
         * loadexacttimequestions.
         */
        public QuestionGetter(String questionID, String questionText, String optiona, String optionb, String optionc, String optiond, String optione, String actualAnswer, String userAnswer, String questionimage, String musicFile, int questionexactno, String displayquestionno, String timeLimit) {
            QuestionID = questionID;
            QuestionText = questionText;
            this.optiona = optiona;
            this.optionb = optionb;
            this.optionc = optionc;
            this.optiond = optiond;
            this.optione = optione;
            ActualAnswer = actualAnswer;
            UserAnswer = userAnswer;
            this.questionimage = questionimage;
            MusicFile = musicFile;
            this.questionexactno = questionexactno;
            this.displayquestionno = displayquestionno;
            this.timeLimit = timeLimit;
        }
    }

    /**
     * Back does not close the test directly. It asks first, and only OK leaves.
     */
    @Override
    public void onBackPressed() {
        showpopvalidation("Do you want to Exit from MockTest?");

    }

    /**
     * Exit confirm. OK stops both timers and returns to TournamentsActivity without saving the
     * remaining time, unlike the pause dialog. Cancel keeps the test running.
     */
    private void showpopvalidation(String s) {
        try {
            new iOSDialogBuilder(this)
                    .setTitle("Alert")
                    .setSubtitle(s)
                    .setCancelable(false)
                    .setPositiveListener("OK", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            dialog.dismiss();

                            if (handlerfirstquestion != null) {
                                handlerfirstquestion.removeCallbacks(runnablefirstquestion);
                            }
                            if (handlerbargraphdelay != null) {
                                handlerbargraphdelay.removeCallbacks(runnablebargraphdelay);
                            }

                            Intent myIntent = new Intent(StartMockTestActivity.this, TournamentsActivity.class);
                            myIntent.putExtra("examCategory", examCategory);
                            myIntent.putExtra("coursename", coursename);
                            myIntent.putExtra("chaptername", chaptername);
                            myIntent.putExtra("quizcourseid", quizcourseid);
                            myIntent.putExtra("examcategoryid", examcategoryid);
                            myIntent.putExtra("chapterid", chapterid);
                            myIntent.putExtra("CoursePrice", CoursePrice);
                            myIntent.putExtra("paymentstatus", paymentstatus);
                            // jsonobj here is the field holding the extra received in onCreate, so
                            // it is forwarded as received.
                            myIntent.putExtra("jsonobj", jsonobj);
                            myIntent.putExtra("type", "Quiz");
                            myIntent.putExtra("categoryname", categoryname);
                            myIntent.putExtra("Image", Image);
                            myIntent.putExtra("quizcourseid", quizcourseid);
                            myIntent.putExtra("CourseQuizMockType", CourseQuizMockType);
                            startActivity(myIntent);
                            finish();
                        }
                    })
                    .setNegativeListener("Cancel", new iOSDialogClickListener() {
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
     * Dead-end popup for a test that cannot start. It is not cancelable and has only OK, which
     * always returns to TournamentsActivity.
     */
    private void showpopgameover(String s) {
        try {
            new iOSDialogBuilder(this)
                    .setTitle("Alert")
                    .setSubtitle(s)
                    .setCancelable(false)
                    .setPositiveListener("OK", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            dialog.dismiss();

                            if (handlerfirstquestion != null) {
                                handlerfirstquestion.removeCallbacks(runnablefirstquestion);
                            }
                            if (handlerbargraphdelay != null) {
                                handlerbargraphdelay.removeCallbacks(runnablebargraphdelay);
                            }

                            Intent myIntent = new Intent(StartMockTestActivity.this, TournamentsActivity.class);
                            myIntent.putExtra("examCategory", examCategory);
                            myIntent.putExtra("coursename", coursename);
                            myIntent.putExtra("chaptername", chaptername);
                            myIntent.putExtra("quizcourseid", quizcourseid);
                            myIntent.putExtra("examcategoryid", examcategoryid);
                            myIntent.putExtra("chapterid", chapterid);
                            myIntent.putExtra("CoursePrice", CoursePrice);
                            myIntent.putExtra("paymentstatus", paymentstatus);
                            myIntent.putExtra("jsonobj", jsonobj);
                            myIntent.putExtra("type", "Quiz");
                            myIntent.putExtra("categoryname", categoryname);
                            myIntent.putExtra("Image", Image);
                            myIntent.putExtra("quizcourseid", quizcourseid);
                            myIntent.putExtra("CourseQuizMockType", CourseQuizMockType);
                            startActivity(myIntent);
                            finish();
                        }
                    })
                    .build().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The pending countdown tick is removed so the runnable does not fire after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        if (handlerfirstquestion != null) {
            handlerfirstquestion.removeCallbacks(runnablefirstquestion);
        }
        super.onDestroy();
    }

    AnswerLeaderboardAdapter answerleaderboardadapter;
    List<Student> ansleaderlist;

    /**
     * A name, an integer grade and a marks string for one leaderboard row. Rows are ordered by
     * grade.
     */
    class Student implements Comparable<Student> {
        String name;
        private int grade;
        String totalmarks;

        public int getGrade() {
            return grade;
        }

        public String getTotalmarks() {
            return totalmarks;
        }

        public void setTotalmarks(String totalmarks) {
            this.totalmarks = totalmarks;
        }

        public String getName() {
            return name;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void settotalmarks(String totalmarks) {
            this.totalmarks = totalmarks;
        }

        public Student(String name, int grade, String totalmarks) {
            setName(name);
            setGrade(grade);
            settotalmarks(totalmarks);
        }

        @Override
        public int compareTo(Student o) {
            // Ascending by grade. Example: grades 7 and 3 compare as positive, so 3 sorts first.
            return Integer.compare(this.grade, o.grade);
        }

        @Override
        public String toString() {
            // Shows the name followed by the grade, such as "Asha 12".
            return (name + " " + grade);
        }
    }

    /**
     * Cancelled beside the countdown on every exit path, but only when it has been set.
     */
    Runnable runnablebargraphdelay;
    Handler handlerbargraphdelay;

    /**
     * Called after each local save and after each successful single-answer post, with the question
     * id and its record.
     */
    public void loadbarcodedelaydata(String questioncode, QuestionGetter questionrecords) {
    }

    /**
     * Binds leaderboard rows: position number, name, grade and marks. Each row's bar is tinted by
     * position and given a right margin.
     */
    class AnswerLeaderboardAdapter extends RecyclerView.Adapter<AnswerLeaderboardAdapter.ViewHolder> {
        private static final String TAG = "RecyclerViewAdapter";
        private List<Student> categorylist = new ArrayList<>();
        private Context mContext;
        List<Student> arraylist;

        public AnswerLeaderboardAdapter(Context context, List<Student> categorylist) {
            this.categorylist = categorylist;
            mContext = context;
            arraylist = new ArrayList<Student>();
            arraylist.addAll(categorylist);
        }

        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_leader_board_adapter, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            Student records = categorylist.get(position);

            holder.tv_position.setText(String.valueOf((position + 1)));
            holder.tv_player1_name.setText(records.getName());
            holder.tv_player1_points.setText(String.valueOf(records.getGrade()));
            holder.tv_player1_score.setText(records.getTotalmarks());

            // position % 10 always falls in 0 to 9, so colours repeat every ten rows. Example:
            // position 13 gives 3 and uses the same tint as position 3.
            int productexactno = position % 10 == 0 ? 0 : position % 10;
            if (productexactno == 0) {
                holder.view_background_dashboard.setBackgroundColor(Color.parseColor("#53aaf1"));
            } else if (productexactno == 1) {
                holder.view_background_dashboard.setBackgroundColor(Color.parseColor("#f7ae2c"));
            } else if (productexactno == 2) {
                holder.view_background_dashboard.setBackgroundColor(Color.parseColor("#2dbd75"));
            } else if (productexactno == 3) {
                holder.view_background_dashboard.setBackgroundColor(Color.parseColor("#f38a8a"));
            } else if (productexactno == 4) {
                holder.view_background_dashboard.setBackgroundColor(Color.parseColor("#f38add"));
            } else if (productexactno == 5) {
                holder.view_background_dashboard.setBackgroundColor(Color.parseColor("#cd8af3"));
            } else if (productexactno == 6) {
                holder.view_background_dashboard.setBackgroundColor(Color.parseColor("#8aa3f3"));
            } else if (productexactno == 7) {
                holder.view_background_dashboard.setBackgroundColor(Color.parseColor("#8af3f0"));
            } else if (productexactno == 8) {
                holder.view_background_dashboard.setBackgroundColor(Color.parseColor("#9af38a"));
            } else if (productexactno == 9) {
                holder.view_background_dashboard.setBackgroundColor(Color.parseColor("#f0f38a"));
            } else if (productexactno == 10) {
                holder.view_background_dashboard.setBackgroundColor(Color.parseColor("#f3c38a"));
            } else {
                holder.view_background_dashboard.setBackgroundColor(Color.parseColor("#a3f38a"));
            }
            // For the first ten rows, the right margin depends on the previous row. A higher
            // previous grade gives position × 10 px, an equal one gives (position − 1) × 10 px,
            // and a lower one leaves the margin as it was. Example: position 3 after a higher
            // grade gets 30 px. From row 10 on, the margin is always (position − 1) × 10 px.
            if (position != 0) {
                if (position < 10) {
                    Student records1 = categorylist.get(position - 1);
                    if (records1.getGrade() > records.getGrade()) {
                        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) holder.view_background_dashboard.getLayoutParams();
                        marginParams.setMargins(0, 0, (position) * 10, 0);
                        holder.view_background_dashboard.setLayoutParams(marginParams);
                    } else if (records1.getGrade() == records.getGrade()) {
                        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) holder.view_background_dashboard.getLayoutParams();
                        marginParams.setMargins(0, 0, (position - 1) * 10, 0);
                        holder.view_background_dashboard.setLayoutParams(marginParams);
                    }
                } else {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) holder.view_background_dashboard.getLayoutParams();
                    marginParams.setMargins(0, 0, (position - 1) * 10, 0);
                    holder.view_background_dashboard.setLayoutParams(marginParams);
                }
            }
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public int getItemViewType(final int position) {
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_position, tv_player1_name, tv_player1_points, tv_player1_score;
            LinearLayout view_background_dashboard;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_position = (TextView) itemView.findViewById(R.id.tv_position);
                tv_player1_name = (TextView) itemView.findViewById(R.id.tv_player1_name);
                tv_player1_points = (TextView) itemView.findViewById(R.id.tv_player1_points);
                tv_player1_score = (TextView) itemView.findViewById(R.id.tv_player1_score);
                view_background_dashboard = (LinearLayout) itemView.findViewById(R.id.view_background_dashboard);
            }
        }

        @Override
        public int getItemCount() {
            return categorylist.size();
        }
    }

    /**
     * The pending countdown tick and its handler. They are replaced on every tick and cancelled on
     * pause, on exit, after registration and in onDestroy.
     */
    Runnable runnablefirstquestion;
    Handler handlerfirstquestion;

    /**
     * Milliseconds when the question fetch began.
     */
    long mRequestStartTime;
}
