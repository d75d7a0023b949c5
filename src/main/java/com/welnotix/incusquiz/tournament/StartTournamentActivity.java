/*
 * Runs one timed tournament quiz screen: it fetches the tournament's questions and shows them one
 * at a time with a one-second countdown. It scores the tapped option, posts the answer, marks the
 * right and wrong options, then fetches per-option answer counts and draws them as bars before
 * moving to the next question, and opens the leaderboard screen after the last one. Control passes
 * through a chain of Handler delays and Volley callbacks rather than a loop: timer tick, answer
 * save, 2-second reveal pause, graph request, 5-second graph display, then loadquestions for the
 * next index. The activity-wide fields Questionno, selectedanswer, answerstatus, requiredtime and
 * the score counters are shared by every step, so each step reads what the one before it left.
 * Quitting, running out of questions, or destroying the activity cancels the four pending Handler
 * callbacks.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialog;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialogBuilder;
import com.welnotix.incusquiz.IosDialogPopup.iOSDialogClickListener;
import com.welnotix.incusquiz.LeaderboardActivity;
import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.utilities.VolleySingleton;
import com.welnotix.incusquiz.zoomimages.ZoomInImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the whole quiz session in its fields. Inner classes hold one question, one leaderboard row
 * and the leaderboard list adapter; being non-static, they can reach the activity's fields and
 * resources.
 */
public class StartTournamentActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate so that ContextCompat lookups inside anonymous listeners
     * and runnables can reach resources without writing StartTournamentActivity.this.
     */
    Context context;
    /**
     * tv_times shows the seconds left on the current question and is also read back as text when
     * an option is tapped. Its text must therefore stay a plain integer, or Integer.parseInt in
     * the scoring code throws.
     */
    TextView tv_times,tv_question_number,tv_question,tv_optionAcount,tv_optionBcount,tv_optionCcount,tv_optionDcount,tv_no_players,tv_playing_count,tv_user_marks,tv_user_bonus,tv_user_totalscore;
    ZoomInImageView iv_questions_url;
    ImageView iv_optionsStatusA,iv_optionsStatusB,iv_optionsStatusC,iv_optionsStatusD;
    /**
     * Panels switched between phases: the question area, the leaderboard list, the per-option
     * answer bars, the question content block and the score card shown after each answer.
     */
    LinearLayout ll_exam_questions,ll_exam_leader_dashboard,ll_exam_answer_dashboard,ll_questions_valuess,ll_score_card;

    /**
     * The five answer buttons. A tap disables all five so a question can be scored only once;
     * loadquestions and displayfirstquestionsexact enable them again for the next question.
     */
    Button bn_optionA,bn_optionB,bn_optionC,bn_optionD,bn_optionE;
    private String categoryname;
    /**
     * Zero-based index into questionlist of the question on screen. It is raised only by the
     * delayed runnables and by the graph request's error path, and a value equal to the list size
     * ends the quiz in loadquestions.
     */
    int Questionno=0;
    /**
     * Empty means no option has been tapped for the current question. When the countdown ends, the
     * timer uses this emptiness together with answerstatus "Wrong" to tell a timeout from an
     * answered question.
     */
    String selectedanswer="";
    String answerstatus="Wrong";
    /**
     * Remaining-seconds text captured when an option is tapped. It is reset to "0" for each
     * question, so a timeout saves a time taken equal to the whole time limit.
     */
    String selectedtime="0";
    ProgressBar  pb_circular;
    /**
     * Filled once by loadexacttimequestions in the order the server returns entries; no code in
     * the class reorders it or removes entries.
     */
    ArrayList<QuestionGetter> questionlist;
    String examCategory="";
    String TotalPlayers="";
    String showquestions="";
    RecyclerView rv_ans_leader_board_list;
    /**
     * marks, bonus and totalMarks describe only the last scored question, with totalMarks = marks
     * + bonus. totalScore is the running sum over all questions and is never reset while the
     * activity lives.
     */
    int marks=0;
    int bonus=0;
    int totalScore=0;
    int totalMarks=0;
    AnswerLeaderboardAdapter answerleaderboardadapter;
    /**
     * Stored answer of the question on screen, copied when the question is shown. The graph step
     * uses it to decide which bar and status icon mark the correct option.
     */
    String questioncorrectanswer="";
    View v_optionA,v_optionB,v_optionC,v_optionD;
    /**
     * Identifiers and labels copied from the launching intent. tournamentid and examcategoryid are
     * sent to the server; the others are only passed back when the player leaves.
     */
    String tournamentName="";
    String chapterid="";
    String quizcourseid="";
    String examcategoryid="";
    String tournamentid="";
    String CourseQuizMockType="";

    /**
     * Leaderboard rows built by loadleaderbarvalues. The adapter is given this same list object.
     */
    List<Student> ansleaderlist;


    /**
     * Milliseconds left on the countdown, set to the time limit times 1000 and lowered by 1000 on
     * each tick. A value above zero also tells the answer-save callback that the question is still
     * running.
     */
    long requiredtime;
    /**
     * One Handler and Runnable pair for each delayed phase. They are kept in fields so that the
     * latest pending callback can be cancelled from onDestroy, from both dialogs and at the end of
     * the quiz.
     */
    Handler handlerfirstquestion,handlerbargraph,handlerleaderboard,handlerbargraphdelay;
    Runnable runnablefirstquestion,runnablebargraph,runnableleaderboard,runnablebargraphdelay;

    /**
     * Only carried through so they can be put back into the intent when the player returns to the
     * tournaments screen.
     */
    String coursename,chaptername,CoursePrice,paymentstatus;
    String jsonobj;
    private String type,Image;

    /**
     * Fixed list of remote audio file addresses; onCreate picks one of them at random into
     * selectedmusicfile.
     */
    ArrayList<String> musicfiles=new ArrayList<>();
    String selectedmusicfile="";
    /**
     * Set when the question fetch and the graph and leaderboard requests start, giving a
     * wall-clock start time in milliseconds.
     */
    long mRequestStartTime;


    /**
     * Reads the launch extras, picks a random audio address, binds every view, installs the five
     * option listeners and then starts the question fetch, which drives the rest of the session.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The light-status-bar flag exists only from API 23 (M) onward, hence the version check.
        // On those devices the status bar gets a fixed light colour with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        setContentView(R.layout.start_exam_activity);

        context=this;


        // Each extra is copied only when present and non-null, so missing ones keep their
        // defaults: "" for the id fields, and null for coursename, chaptername, CoursePrice,
        // paymentstatus, jsonobj, type, categoryname and Image.
        if(getIntent()!=null&&getIntent().getExtras()!=null){

            if(getIntent().getExtras().getString("tournamentName")!=null){
                tournamentName=getIntent().getExtras().getString("tournamentName");
            }
            if(getIntent().getExtras().getString("tournamentid")!=null){
                tournamentid=getIntent().getExtras().getString("tournamentid");
            }
            if(getIntent().getExtras().getString("quizcourseid")!=null){
                quizcourseid=getIntent().getExtras().getString("quizcourseid");
            }
            if(getIntent().getExtras().getString("examcategoryid")!=null){
                examcategoryid=getIntent().getExtras().getString("examcategoryid");
            }
            if(getIntent().getExtras().getString("chapterid")!=null){
                chapterid=getIntent().getExtras().getString("chapterid");
            }

            if(getIntent().getExtras().getString("examCategory")!=null){
                examCategory=getIntent().getExtras().getString("examCategory");
            }
            if(getIntent().getExtras().getString("examCategory")!=null){
                examCategory=getIntent().getExtras().getString("examCategory");
            }
            if(getIntent().getExtras().getString("coursename")!=null){
                coursename=getIntent().getExtras().getString("coursename");
            }
            if(getIntent().getExtras().getString("chaptername")!=null){
                chaptername=getIntent().getExtras().getString("chaptername");
            }
            if(getIntent().getExtras().getString("quizcourseid")!=null){
                quizcourseid=getIntent().getExtras().getString("quizcourseid");
            }
            if(getIntent().getExtras().getString("examcategoryid")!=null){
                examcategoryid=getIntent().getExtras().getString("examcategoryid");
            }
            if(getIntent().getExtras().getString("chapterid")!=null){
                chapterid=getIntent().getExtras().getString("chapterid");
            }
            if(getIntent().getExtras().getString("CoursePrice")!=null){
                CoursePrice=getIntent().getExtras().getString("CoursePrice");
            }
            if(getIntent().getExtras().getString("paymentstatus")!=null){
                paymentstatus=getIntent().getExtras().getString("paymentstatus");
            }

            // jsonobj is kept as an opaque string and only handed back unchanged to the
            // tournaments screen when the player leaves.
            if(getIntent().getExtras().getString("jsonobj")!=null){
                jsonobj=getIntent().getExtras().getString("jsonobj");

            }

            if(getIntent().getExtras().getString("type")!=null){
                type=getIntent().getExtras().getString("type");

            }
            if(getIntent().getExtras().getString("categoryname")!=null){
                categoryname=getIntent().getExtras().getString("categoryname");

            }
            if(getIntent().getExtras().getString("Image")!=null){
                Image=getIntent().getExtras().getString("Image");

            }
            if(getIntent().getExtras().getString("CourseQuizMockType")!=null){
                CourseQuizMockType=getIntent().getExtras().getString("CourseQuizMockType");

            }



        }

        // Twenty-one fixed audio addresses are added, so the random pick below draws one index
        // from 0 to 20.
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/musicfiles%2F555%20-%20Endless%20Love.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/musicfiles%2FA%20Face%20in%20a%20Cloud%20-%20Nathan%20Moore.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/musicfiles%2FA%20Girl%20in%20Oakland%20-%20Otis%20McDonald.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/musicfiles%2FAction%20Time%20-%20Biz%20Baz%20Studio.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/musicfiles%2FAddicted%20-%20VYEN.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/musicfiles%2FAll%20Stars%20-%20Patrick%20Patrikios.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/musicfiles%2FAmmil%20-%20The%20Tides.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/musicfiles%2FAnaCaptainslogue%20-%20Noir%20Et%20Blanc%20Vie.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/musicfiles%2FAnchors%20Aweigh%20-%20Chorus%20Only%20-%20United%20States%20Naval%20Academy%20Band.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/musicfiles%2FAurora%20Borealis%20-%20Bird%20Creek.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/musicfiles%2FBack%20To%20Vik%20-%20Text%20Me%20Records%20_%20Leviathe.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/musicfiles%2FBackwood%20-%20Saidbysed.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/musicfiles%2FBackwoods%20BBQ%20-%20Chris%20Haugen.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/musicfiles%2FBadman%20Tings%20Riddim%20-%20Konrad%20OldMoney.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/musicfiles%2FBeach%20House%20-%20Text%20Me%20Records%20_%20Bobby%20Renz.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/musicfiles%2FBed%20Bugs%20-%20Coyote%20Hearing.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/musicfiles%2FBengo%20Latino%20-%20Jimmy%20Fontanez_Media%20Right%20Productions.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/musicfiles%2FBetya%20-%20Lauren%20Duski.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/musicfiles%2FBlack%20Coins%20-%20Public%20Memory.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/musicfiles%2FBlack%20Vulture%20-%20Silent%20Partner.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        musicfiles.add("https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/musicfiles%2FBlackest%20Crow%20-%20TrackTribe.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN");





        // Random.nextInt(bound) returns 0 up to bound - 1 and throws IllegalArgumentException for
        // a bound of 0, so the list above must not be empty when this runs.
        Random rand = new Random();
        int index = rand.nextInt(musicfiles.size());
        selectedmusicfile=musicfiles.get(index);



        tv_playing_count=findViewById(R.id.tv_playing_count);
        // TotalPlayers is still "" at this point, so the label reads " Playing" with nothing
        // before it.
        tv_playing_count.setText(TotalPlayers+" "+"Playing");

        ll_questions_valuess=findViewById(R.id.ll_questions_valuess);
        ll_score_card=findViewById(R.id.ll_score_card);
        tv_user_marks=findViewById(R.id.tv_user_marks);
        tv_user_bonus=findViewById(R.id.tv_user_bonus);
        tv_user_totalscore=findViewById(R.id.tv_user_totalscore);
        v_optionA=findViewById(R.id.v_optionA);
        tv_optionAcount=findViewById(R.id.tv_optionAcount);
        v_optionB=findViewById(R.id.v_optionB);
        tv_optionBcount=findViewById(R.id.tv_optionBcount);
        v_optionC=findViewById(R.id.v_optionC);
        tv_optionCcount=findViewById(R.id.tv_optionCcount);
        v_optionD=findViewById(R.id.v_optionD);
         tv_optionDcount=findViewById(R.id.tv_optionDcount);
         iv_optionsStatusA=findViewById(R.id.iv_optionsStatusA);
         iv_optionsStatusB=findViewById(R.id.iv_optionsStatusB);
         iv_optionsStatusC=findViewById(R.id.iv_optionsStatusC);
         iv_optionsStatusD=findViewById(R.id.iv_optionsStatusD);
         rv_ans_leader_board_list=findViewById(R.id.rv_ans_leader_board_list);

         tv_no_players=findViewById(R.id.tv_no_players);

        // The list is created before the fetch starts, so a tap that arrives before any data sees
        // size 0 and is ignored by the guard in each click listener.
        questionlist=new ArrayList<>();
        ll_exam_questions=findViewById(R.id.ll_exam_questions);
        ll_exam_leader_dashboard=findViewById(R.id.ll_exam_leader_dashboard);
        ll_exam_answer_dashboard=findViewById(R.id.ll_exam_answer_dashboard);

        tv_question=findViewById(R.id.tv_question);
        tv_question_number=findViewById(R.id.tv_question_number);
        tv_times=findViewById(R.id.tv_times);


        iv_questions_url=findViewById(R.id.iv_questions_url);
        bn_optionA=findViewById(R.id.bn_optionA);
        bn_optionB=findViewById(R.id.bn_optionB);
        bn_optionC=findViewById(R.id.bn_optionC);
        bn_optionD=findViewById(R.id.bn_optionD);
        bn_optionE=findViewById(R.id.bn_optionE);
        pb_circular=findViewById(R.id.pb_circular);




         // Handles a tap on option A. It locks all buttons, scores the tap from the remaining
         // seconds and posts the answer without waiting. The reveal is started either by the save
         // response or by the countdown's expiry, whichever comes first.
         bn_optionA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Guards against taps after the last question or before any question is
                        // loaded. Questionno equal to the list size would make get() throw.
                        if(Questionno<questionlist.size()){

                            // Blue marks the tapped button while the answer is in flight.
                            // loadbarcodedelaydata later paints over it with the correct or wrong
                            // background.
                            bn_optionA.setBackground(getResources().getDrawable(R.drawable.bg_cor_button_blue));


                            QuestionGetter examQuestionlist=questionlist.get(Questionno);



                            // All five buttons are disabled at once so a second tap cannot add a
                            // second score to totalScore for the same question.
                            bn_optionA.setEnabled(false);
                            bn_optionB.setEnabled(false);
                            bn_optionC.setEnabled(false);
                            bn_optionD.setEnabled(false);
                            bn_optionE.setEnabled(false);



                            // Captures the seconds still shown on the countdown, not the seconds
                            // used; the time used is worked out below as the time limit minus this
                            // value.
                            selectedtime=tv_times.getText().toString();

                            // Correct when the stored answer is the letter of this button. The
                            // bonus tier depends on elapsed seconds: with a limit of 20 and 17
                            // showing, 20 - 17 = 3 < 5, so the bonus is 100 and totalMarks is 1000
                            // + 100 = 1100.
                            if(examQuestionlist.getActualAnswer().equalsIgnoreCase("A")){
                                selectedanswer="A";
                                answerstatus="Correct";
                                int questiontime=Integer.parseInt(examQuestionlist.getTimeLimit());
                                int usertime=Integer.parseInt(selectedtime);
                                int calculatetime=questiontime-usertime;
                                // Tiers are half-open: under 5 seconds earns 100, 5 to 9 earns 50,
                                // 10 to 14 earns 25 and 15 or more earns 0. Every correct answer
                                // earns marks of 1000.
                                if(calculatetime<5){
                                    bonus=100;
                                    marks=1000;
                                    totalMarks=marks+bonus;
                                    totalScore=totalScore+totalMarks;
                                }
                                else if(calculatetime>=5&&calculatetime<10){
                                    bonus=50;
                                    marks=1000;
                                    totalMarks=marks+bonus;
                                    totalScore=totalScore+totalMarks;
                                }
                                else if(calculatetime>=10&&calculatetime<15){
                                    bonus=25;
                                    marks=1000;
                                    totalMarks=marks+bonus;
                                    totalScore=totalScore+totalMarks;
                                }
                                else {
                                    bonus=0;
                                    marks=1000;
                                    totalMarks=marks+bonus;
                                    totalScore=totalScore+totalMarks;
                                }



                            }
                            else {
                               // Fallback for a stored answer that was not mapped to a letter at
                               // load time: it compares the answer with this option's text. In
                               // that case selectedanswer holds the option text rather than "A",
                               // and loadbarcodedelaydata's text branches handle it.
                               if(examQuestionlist.getActualAnswer().equalsIgnoreCase(examQuestionlist.getOptiona())){
                                   selectedanswer=examQuestionlist.getOptiona();
                                   answerstatus="Correct";
                                   int questiontime=Integer.parseInt(examQuestionlist.getTimeLimit());
                                   int usertime=Integer.parseInt(selectedtime);
                                   int calculatetime=questiontime-usertime;
                                   if(calculatetime<5){
                                       bonus=100;
                                       marks=1000;
                                       totalMarks=marks+bonus;
                                       totalScore=totalScore+totalMarks;
                                   }
                                   else if(calculatetime>=5&&calculatetime<10){
                                       bonus=50;
                                       marks=1000;
                                       totalMarks=marks+bonus;
                                       totalScore=totalScore+totalMarks;
                                   }
                                   else if(calculatetime>=10&&calculatetime<15){
                                       bonus=25;
                                       marks=1000;
                                       totalMarks=marks+bonus;
                                       totalScore=totalScore+totalMarks;
                                   }
                                   else {
                                       bonus=0;
                                       marks=1000;
                                       totalMarks=marks+bonus;
                                       totalScore=totalScore+totalMarks;
                                   }
                               }
                               else {
                                   // A wrong tap still adds 0 to totalScore and records the button
                                   // letter so the reveal can paint this button as wrong.
                                   answerstatus="Wrong";
                                   bonus=0;
                                   marks=0;
                                   totalMarks=marks+bonus;
                                   totalScore=totalScore+totalMarks;
                                   selectedanswer="A";
                               }

                            }

                            // The running totalScore and this question's marks and bonus are sent
                            // by value. The save does not show a progress dialog, so the countdown
                            // keeps ticking while it is in flight.
                            loadsaveanswersintime(examQuestionlist,selectedanswer,answerstatus,selectedtime,totalScore,totalMarks,marks,bonus);


                        }

                    }
                    catch (Exception e){
                        // Any exception, such as a NumberFormatException from parseInt, is only
                        // printed. The buttons stay disabled and the countdown's expiry decides
                        // what happens next.
                        e.printStackTrace();
                    }
                }
            });
         // Same flow as option A for the second button. Scoring reads the seconds showing at the
         // moment of the tap, so the same answer is worth less the longer the player waits.
         bn_optionB.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 try{
                     if(Questionno<questionlist.size()){

                        bn_optionB.setBackground(getResources().getDrawable(R.drawable.bg_cor_button_blue));
                        QuestionGetter examQuestionlist=questionlist.get(Questionno);
                         bn_optionA.setEnabled(false);
                         bn_optionB.setEnabled(false);
                         bn_optionC.setEnabled(false);
                         bn_optionD.setEnabled(false);
                         bn_optionE.setEnabled(false);

                         selectedtime=tv_times.getText().toString();

                         // Example of the 25-point tier: with a limit of 15 and 3 showing, 15 - 3
                         // = 12 falls in 10 to 14, so bonus = 25 and totalMarks = 1025.
                         if(examQuestionlist.getActualAnswer().equalsIgnoreCase("B")){
                             selectedanswer="B";
                             answerstatus="Correct";
                             int questiontime=Integer.parseInt(examQuestionlist.getTimeLimit());
                             int usertime=Integer.parseInt(selectedtime);
                             int calculatetime=questiontime-usertime;
                             if(calculatetime<5){
                                 bonus=100;
                                 marks=1000;
                                 totalMarks=marks+bonus;
                                 totalScore=totalScore+totalMarks;
                             }
                             else if(calculatetime>=5&&calculatetime<10){
                                 bonus=50;
                                 marks=1000;
                                 totalMarks=marks+bonus;
                                 totalScore=totalScore+totalMarks;
                             }
                             else if(calculatetime>=10&&calculatetime<15){
                                 bonus=25;
                                 marks=1000;
                                 totalMarks=marks+bonus;
                                 totalScore=totalScore+totalMarks;
                             }
                             else {
                                 bonus=0;
                                 marks=1000;
                                 totalMarks=marks+bonus;
                                 totalScore=totalScore+totalMarks;
                             }


                         }
                         else {
                             // Only reached when the stored answer is not the letter "B". It
                             // matches when the answer text equals option B's text, and
                             // selectedanswer then becomes that text.
                             if(examQuestionlist.getActualAnswer().equalsIgnoreCase(examQuestionlist.getOptionb())){
                                 selectedanswer=examQuestionlist.getOptionb();
                                 answerstatus="Correct";
                                 int questiontime=Integer.parseInt(examQuestionlist.getTimeLimit());
                                 int usertime=Integer.parseInt(selectedtime);
                                 int calculatetime=questiontime-usertime;
                                 if(calculatetime<5){
                                     bonus=100;
                                     marks=1000;
                                     totalMarks=marks+bonus;
                                     totalScore=totalScore+totalMarks;
                                 }
                                 else if(calculatetime>=5&&calculatetime<10){
                                     bonus=50;
                                     marks=1000;
                                     totalMarks=marks+bonus;
                                     totalScore=totalScore+totalMarks;
                                 }
                                 else if(calculatetime>=10&&calculatetime<15){
                                     bonus=25;
                                     marks=1000;
                                     totalMarks=marks+bonus;
                                     totalScore=totalScore+totalMarks;
                                 }
                                 else {
                                     bonus=0;
                                     marks=1000;
                                     totalMarks=marks+bonus;
                                     totalScore=totalScore+totalMarks;
                                 }
                             }
                             else {
                                 answerstatus="Wrong";
                                 bonus=0;
                                 marks=0;
                                 totalMarks=marks+bonus;
                                 totalScore=totalScore+totalMarks;
                                 // The wrong path records the letter, so loadbarcodedelaydata's
                                 // letter branch paints this button red with white text.
                                 selectedanswer="B";
                             }

                         }

                         loadsaveanswersintime(examQuestionlist,selectedanswer,answerstatus,selectedtime,totalScore,totalMarks,marks,bonus);



                     }

                 }
                 catch (Exception e){
                     e.printStackTrace();
                 }
             }
         });
         // Same flow for the third button. As in the others, the handler writes the shared fields
         // bonus, marks and totalMarks, which the score card reads later in loadbarcodedelaydata.
         bn_optionC.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 try{
                     if(Questionno<questionlist.size()){

                         bn_optionC.setBackground(getResources().getDrawable(R.drawable.bg_cor_button_blue));

                         QuestionGetter examQuestionlist=questionlist.get(Questionno);

                         bn_optionA.setEnabled(false);
                         bn_optionB.setEnabled(false);
                         bn_optionC.setEnabled(false);
                         bn_optionD.setEnabled(false);
                         bn_optionE.setEnabled(false);

                         selectedtime=tv_times.getText().toString();

                         // Example of the no-bonus tier: with a limit of 30 and 10 showing, 30 -
                         // 10 = 20 is 15 or more, so bonus = 0 and totalMarks = 1000.
                         if(examQuestionlist.getActualAnswer().equalsIgnoreCase("C")){
                             selectedanswer="C";
                             answerstatus="Correct";
                             int questiontime=Integer.parseInt(examQuestionlist.getTimeLimit());
                             int usertime=Integer.parseInt(selectedtime);
                             int calculatetime=questiontime-usertime;
                             if(calculatetime<5){
                                 bonus=100;
                                 marks=1000;
                                 totalMarks=marks+bonus;
                                 totalScore=totalScore+totalMarks;
                             }
                             else if(calculatetime>=5&&calculatetime<10){
                                 bonus=50;
                                 marks=1000;
                                 totalMarks=marks+bonus;
                                 totalScore=totalScore+totalMarks;
                             }
                             else if(calculatetime>=10&&calculatetime<15){
                                 bonus=25;
                                 marks=1000;
                                 totalMarks=marks+bonus;
                                 totalScore=totalScore+totalMarks;
                             }
                             else {
                                 bonus=0;
                                 marks=1000;
                                 totalMarks=marks+bonus;
                                 totalScore=totalScore+totalMarks;
                             }

                         }
                         else {
                             // Text fallback for the third option. Comparison ignores case, so an
                             // answer of "paris" matches option text "Paris".
                             if(examQuestionlist.getActualAnswer().equalsIgnoreCase(examQuestionlist.getOptionc())){
                                 selectedanswer=examQuestionlist.getOptionc();
                                 answerstatus="Correct";
                                 int questiontime=Integer.parseInt(examQuestionlist.getTimeLimit());
                                 int usertime=Integer.parseInt(selectedtime);
                                 int calculatetime=questiontime-usertime;
                                 if(calculatetime<5){
                                     bonus=100;
                                     marks=1000;
                                     totalMarks=marks+bonus;
                                     totalScore=totalScore+totalMarks;
                                 }
                                 else if(calculatetime>=5&&calculatetime<10){
                                     bonus=50;
                                     marks=1000;
                                     totalMarks=marks+bonus;
                                     totalScore=totalScore+totalMarks;
                                 }
                                 else if(calculatetime>=10&&calculatetime<15){
                                     bonus=25;
                                     marks=1000;
                                     totalMarks=marks+bonus;
                                     totalScore=totalScore+totalMarks;
                                 }
                                 else {
                                     bonus=0;
                                     marks=1000;
                                     totalMarks=marks+bonus;
                                     totalScore=totalScore+totalMarks;
                                 }
                             }
                             else {
                                 answerstatus="Wrong";
                                 bonus=0;
                                 marks=0;
                                 totalMarks=marks+bonus;
                                 totalScore=totalScore+totalMarks;
                                 selectedanswer="C";
                             }

                         }

                         loadsaveanswersintime(examQuestionlist,selectedanswer,answerstatus,selectedtime,totalScore,totalMarks,marks,bonus);


                     }

                 }
                 catch (Exception e){
                     e.printStackTrace();
                 }
             }
         });
         // Same flow for the fourth button. Here answerstatus is set before selectedanswer, which
         // makes no difference because both are set before the save is posted.
         bn_optionD.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 try{
                     if(Questionno<questionlist.size()){


                         bn_optionD.setBackground(getResources().getDrawable(R.drawable.bg_cor_button_blue));

                         QuestionGetter examQuestionlist=questionlist.get(Questionno);



                         bn_optionA.setEnabled(false);
                         bn_optionB.setEnabled(false);
                         bn_optionC.setEnabled(false);
                         bn_optionD.setEnabled(false);
                         bn_optionE.setEnabled(false);

                         selectedtime=tv_times.getText().toString();


                         // If the tap and the countdown's final tick land in the same second,
                         // selectedtime may be "0". The elapsed time then equals the whole limit
                         // and the answer falls in the no-bonus tier unless the limit is under 15.
                         if(examQuestionlist.getActualAnswer().equalsIgnoreCase("D")){
                             answerstatus="Correct";
                             selectedanswer="D";
                             int questiontime=Integer.parseInt(examQuestionlist.getTimeLimit());
                             int usertime=Integer.parseInt(selectedtime);
                             int calculatetime=questiontime-usertime;
                             if(calculatetime<5){
                                 bonus=100;
                                 marks=1000;
                                 totalMarks=marks+bonus;
                                 totalScore=totalScore+totalMarks;
                             }
                             else if(calculatetime>=5&&calculatetime<10){
                                 bonus=50;
                                 marks=1000;
                                 totalMarks=marks+bonus;
                                 totalScore=totalScore+totalMarks;
                             }
                             else if(calculatetime>=10&&calculatetime<15){
                                 bonus=25;
                                 marks=1000;
                                 totalMarks=marks+bonus;
                                 totalScore=totalScore+totalMarks;
                             }
                             else {
                                 bonus=0;
                                 marks=1000;
                                 totalMarks=marks+bonus;
                                 totalScore=totalScore+totalMarks;
                             }
                         }
                         else {
                             // Text fallback for the fourth option; on a match, selectedanswer
                             // carries option D's text into the reveal step.
                             if(examQuestionlist.getActualAnswer().equalsIgnoreCase(examQuestionlist.getOptiond())) {
                                 answerstatus = "Correct";
                                 selectedanswer=examQuestionlist.getOptiond();
                                 int questiontime = Integer.parseInt(examQuestionlist.getTimeLimit());
                                 int usertime = Integer.parseInt(selectedtime);
                                 int calculatetime = questiontime - usertime;
                                 if (calculatetime < 5) {
                                     bonus = 100;
                                     marks = 1000;
                                     totalMarks=marks+bonus;
                                     totalScore=totalScore+totalMarks;
                                 }
                                 else if(calculatetime>=5&&calculatetime<10){
                                     bonus=50;
                                     marks=1000;
                                     totalMarks=marks+bonus;
                                     totalScore=totalScore+totalMarks;
                                 }
                                 else if(calculatetime>=10&&calculatetime<15){
                                     bonus=25;
                                     marks=1000;
                                     totalMarks=marks+bonus;
                                     totalScore=totalScore+totalMarks;
                                 }
                                 else {
                                     bonus=0;
                                     marks=1000;
                                     totalMarks=marks+bonus;
                                     totalScore=totalScore+totalMarks;
                                 }
                             }
                         else {
                                 answerstatus = "Wrong";
                                 bonus=0;
                                 marks=0;
                                 totalMarks=marks+bonus;
                                 totalScore=totalScore+totalMarks;
                                 selectedanswer="D";
                             }

                         }

                         loadsaveanswersintime(examQuestionlist,selectedanswer,answerstatus,selectedtime,totalScore,totalMarks,marks,bonus);


                     }

                 }
                 catch (Exception e){
                     e.printStackTrace();
                 }
             }
         });
         // Same flow for the fifth button. The answer-count graph has only four bars and four
         // status icons, so a question whose answer is E gets its button marked but no graph bar
         // or icon marked as correct.
         bn_optionE.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 try{
                     if(Questionno<questionlist.size()){

                         bn_optionE.setBackground(getResources().getDrawable(R.drawable.bg_cor_button_blue));
                         QuestionGetter examQuestionlist=questionlist.get(Questionno);
                         bn_optionA.setEnabled(false);
                         bn_optionB.setEnabled(false);
                         bn_optionC.setEnabled(false);
                         bn_optionD.setEnabled(false);
                         bn_optionE.setEnabled(false);

                         selectedtime=tv_times.getText().toString();


                         // Scoring for E uses the same tiers as the other buttons. The stored
                         // answer can only be "E" here if the answer text matched option E at load
                         // time.
                         if(examQuestionlist.getActualAnswer().equalsIgnoreCase("E")){
                             selectedanswer="E";
                             answerstatus="Correct";
                             int questiontime=Integer.parseInt(examQuestionlist.getTimeLimit());
                             int usertime=Integer.parseInt(selectedtime);
                             int calculatetime=questiontime-usertime;
                             if(calculatetime<5){
                                 bonus=100;
                                 marks=1000;
                                 totalMarks=marks+bonus;
                                 totalScore=totalScore+totalMarks;
                             }
                             else if(calculatetime>=5&&calculatetime<10){
                                 bonus=50;
                                 marks=1000;
                                 totalMarks=marks+bonus;
                                 totalScore=totalScore+totalMarks;
                             }
                             else if(calculatetime>=10&&calculatetime<15){
                                 bonus=25;
                                 marks=1000;
                                 totalMarks=marks+bonus;
                                 totalScore=totalScore+totalMarks;
                             }
                             else {
                                 bonus=0;
                                 marks=1000;
                                 totalMarks=marks+bonus;
                                 totalScore=totalScore+totalMarks;
                             }
                         }
                         else {
                             // Text fallback for the fifth option; an empty option E only matches
                             // an empty stored answer.
                             if(examQuestionlist.getActualAnswer().equalsIgnoreCase(examQuestionlist.getOptione())){
                                 selectedanswer=examQuestionlist.getOptione();
                                 answerstatus="Correct";
                                 int questiontime=Integer.parseInt(examQuestionlist.getTimeLimit());
                                 int usertime=Integer.parseInt(selectedtime);
                                 int calculatetime=questiontime-usertime;
                                 if(calculatetime<5){
                                     bonus=100;
                                     marks=1000;
                                     totalMarks=marks+bonus;
                                     totalScore=totalScore+totalMarks;
                                 }
                                 else if(calculatetime>=5&&calculatetime<10){
                                     bonus=50;
                                     marks=1000;
                                     totalMarks=marks+bonus;
                                     totalScore=totalScore+totalMarks;
                                 }
                                 else if(calculatetime>=10&&calculatetime<15){
                                     bonus=25;
                                     marks=1000;
                                     totalMarks=marks+bonus;
                                     totalScore=totalScore+totalMarks;
                                 }
                                 else {
                                     bonus=0;
                                     marks=1000;
                                     totalMarks=marks+bonus;
                                     totalScore=totalScore+totalMarks;
                                 }
                             }
                             else {
                                 answerstatus="Wrong";
                                 bonus=0;
                                 marks=0;
                                 totalMarks=marks+bonus;
                                 totalScore=totalScore+totalMarks;
                                 selectedanswer="E";
                             }

                         }

                         loadsaveanswersintime(examQuestionlist,selectedanswer,answerstatus,selectedtime,totalScore,totalMarks,marks,bonus);



                     }

                 }
                 catch (Exception e){
                     e.printStackTrace();
                 }
             }
         });



        // Starts the question fetch. Everything after this is driven by the request callbacks and
        // the Handler delays.
        loadexacttimequestions();



        super.onCreate(savedInstanceState);
    }



    /**
     * Posts the tournament id and builds questionlist from the response. It then either starts the
     * first question or shows the no-questions popup, which also covers an empty list, a parse
     * error or a network failure.
     */
    public void loadexacttimequestions(){
        try {
            JSONObject jsonBody = new JSONObject();
            // Request body is a single field holding the tournament id taken from the intent; an
            // absent extra sends "".
            jsonBody.put("tournament",tournamentid);

            // A non-cancellable progress dialog blocks the screen until the response listener, the
            // error listener or the finish listener dismisses it.
            ProgressDialog progressDialog=new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            mRequestStartTime = System.currentTimeMillis();



            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    "https://quiz-api.example/quizCourseMCQ/getCourseMCQByTournamentId",
                    jsonBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if(progressDialog!=null){
                                progressDialog.dismiss();
                            }
                            try {

                                VolleyLog.v("Response:%n %s", response.toString(4));
                                Log.d("Sample",response.toString());


                                // org.json's getJSONArray throws JSONException instead of
                                // returning null when the key is missing or not an array. That
                                // lands in the catch below and shows the popup.
                                JSONArray jsonArray=response.getJSONArray("courseMCQList");

                                if(jsonArray!=null){
                                    for (int i=0;i<jsonArray.length();i++){



                                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                                        // getString throws for a missing key. One incomplete entry
                                        // therefore jumps to the catch, and the popup is shown
                                        // even though earlier entries were already added to
                                        // questionlist.
                                        String questioncode=jsonObject1.getString("id");
                                        String questiontext=jsonObject1.getString("questionText");
                                        String optionA=jsonObject1.getString("optionAText");
                                        String optionB=jsonObject1.getString("optionBText");
                                        String optionC=jsonObject1.getString("optionCText");
                                        String optionD=jsonObject1.getString("optionDText");
                                        String optionE=jsonObject1.getString("optionEText");

                                        // A JSON null read through getString comes back as the
                                        // text "null". Turning it into "" makes the display code
                                        // hide that option's button.
                                        if(optionA.equalsIgnoreCase("null"))
                                        {
                                            optionA="";
                                        }
                                        if(optionB.equalsIgnoreCase("null"))
                                        {
                                            optionB="";
                                        }

                                        if(optionC.equalsIgnoreCase("null"))
                                        {
                                            optionC="";
                                        }

                                        if(optionD.equalsIgnoreCase("null"))
                                        {
                                            optionD="";
                                        }

                                        if(optionE.equalsIgnoreCase("null"))
                                        {
                                            optionE="";
                                        }

                                        String timelimit=jsonObject1.getString("timeLimit");
                                        // timeLimit stays text and is parsed with Integer.parseInt
                                        // at display, tap, tick and save time, so the server must
                                        // send a whole number of seconds.
                                        String correctanser=jsonObject1.getString("correctAnswer");
                                        // the answer text is mapped to the letter of the matching option
                                        if(optionA.equalsIgnoreCase(correctanser)){
                                            // Options are tested from A to E and the first
                                            // case-insensitive match wins: options "Yes" and "yes"
                                            // with answer "YES" map to "A". An answer matching no
                                            // option keeps its text, which the click handlers'
                                            // text fallbacks then compare against.
                                            correctanser="A";
                                        }
                                        else if(optionB.equalsIgnoreCase(correctanser)){
                                            correctanser="B";
                                        }
                                        else if(optionC.equalsIgnoreCase(correctanser)){
                                            correctanser="C";
                                        }
                                        else if(optionD.equalsIgnoreCase(correctanser)){
                                            correctanser="D";
                                        }
                                        else if(optionE.equalsIgnoreCase(correctanser)){
                                            correctanser="E";
                                        }


                                        String questionimageurl="";


                                        // Only a present image value other than the text "null"
                                        // becomes a URL. The empty string makes the display code
                                        // hide the image view.
                                        if (jsonObject1.has("image") && jsonObject1.getString("image") != null &&!jsonObject1.getString("image").equalsIgnoreCase("null")) {
                                            questionimageurl=jsonObject1.getString("image");
                                        }
                                        else {
                                            questionimageurl="";
                                        }





                                        // questionexactno is the zero-based position used to match
                                        // Questionno, while the display number is one-based: the
                                        // third entry has i = 2 and is shown as "3/size".
                                        int k=i+1;
                                        String questionno=String.valueOf(k);
                                        // UserAnswer and MusicFile start empty.
                                        QuestionGetter examQuestionlist=new QuestionGetter(
                                                questioncode,
                                                questiontext,
                                                optionA,
                                                optionB,
                                                optionC,
                                                optionD,
                                                optionE,
                                                correctanser,
                                                "",questionimageurl,"",i,questionno,timelimit);
                                        questionlist.add(examQuestionlist);



                                    }
                                }


                                // With at least one question the content block is shown and the
                                // first question starts at once. An empty list instead shows the
                                // game-over popup, whose only button returns to the tournaments
                                // screen.
                                if(questionlist.size()!=0){
                                    ll_questions_valuess.setVisibility(View.VISIBLE);
                                    displayfirstquestionsexact();
                                }
                                else {
                                    ll_questions_valuess.setVisibility(View.GONE);
                                    showpopgameover("No Questions Found!");
                                }



                            } catch (JSONException e) {
                                e.printStackTrace();

                                // A parse failure hides the question content and shows the same
                                // popup as an empty list, even if some entries had already been
                                // added.
                                ll_questions_valuess.setVisibility(View.GONE);
                                showpopgameover("No Questions Found!");

                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            if(progressDialog!=null){
                                progressDialog.dismiss();
                            }
                            // Network or server failure, after Volley's retry, is treated the same
                            // as an empty question list.
                            ll_questions_valuess.setVisibility(View.GONE);
                            showpopgameover("No Questions Found!");


                        }
                    })
            {
                // Sends JSON content and accept headers with every request; each request in this
                // class overrides getHeaders the same way.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            // Volley's DefaultRetryPolicy arguments are the initial timeout in milliseconds, the
            // maximum retry count and the backoff multiplier: a 100-second timeout with one retry.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy( 100000, 1, 1.0f));

            // All requests go through one shared queue from VolleySingleton, so they run alongside
            // any other requests the app has queued.
            RequestQueue queue = VolleySingleton.getInstance().getRequestQueue();
            queue.add(jsonObjectRequest);
            // The finish listener is called for whichever request on the shared queue finishes
            // first, then removes itself. The removal is posted to the main looper so the listener
            // list is not changed from inside its own callback. It dismisses the dialog only if it
            // is still showing.
            queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                @Override
                public void onRequestFinished(Request<String> request) {
                    new Handler(Looper.getMainLooper()).post(() -> queue.removeRequestFinishedListener(this));
                    // Hide the progress dialog

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });



        } catch (JSONException e) {

            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    /**
     * Shows the question at index 0 and starts its countdown. The caller must make sure
     * questionlist is non-empty, because get(0) is called without a size check.
     */
    public void displayfirstquestionsexact(){
        try{


            Questionno=0;

            // Returns every button to the plain white style with black text, so no colour from a
            // revealed answer carries over.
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


            // Per-question state goes back to "not answered" before the question appears. The
            // countdown's expiry relies on these three values to choose between the timeout save
            // and the reveal.
            selectedanswer="";
            answerstatus="Wrong";
            selectedtime="0";

            QuestionGetter examQuestionlist=questionlist.get(Questionno);

            tv_question.setText(examQuestionlist.getQuestionText());

            // Cached for the graph step, which is reached through request callbacks that do not
            // receive the question object.
            questioncorrectanswer=examQuestionlist.getActualAnswer();

            // The image URL is trimmed before the length check, so a value of only spaces also
            // hides the image view. Glide loads the URL string into the zoomable image view.
            if(examQuestionlist.getQuestionimage().trim().length()!=0){
                Glide.with(this).load(examQuestionlist.getQuestionimage()).into(iv_questions_url);
                iv_questions_url.setVisibility(View.VISIBLE);
            }
            else {
                iv_questions_url.setVisibility(View.GONE);
            }


            // Each button shows only when its option text is non-empty. A question with three
            // options shows three buttons, since a server null for D and E became "" at load time.
            if(examQuestionlist.getOptiona().length()!=0){
                bn_optionA.setText(examQuestionlist.getOptiona());
                bn_optionA.setVisibility(View.VISIBLE);
            }
            else {
                bn_optionA.setVisibility(View.GONE);
            }
            if(examQuestionlist.getOptionb().length()!=0){
                bn_optionB.setVisibility(View.VISIBLE);
                bn_optionB.setText(examQuestionlist.getOptionb());
            }
            else {
                bn_optionB.setVisibility(View.GONE);
            }
            if(examQuestionlist.getOptionc().length()!=0){
                bn_optionC.setVisibility(View.VISIBLE);
                bn_optionC.setText(examQuestionlist.getOptionc());
            }
            else {
                bn_optionC.setVisibility(View.GONE);
            }
            if(examQuestionlist.getOptiond().length()!=0){
                bn_optionD.setVisibility(View.VISIBLE);
                bn_optionD.setText(examQuestionlist.getOptiond());
            }
            else {
                bn_optionD.setVisibility(View.GONE);
            }
            if(examQuestionlist.getOptione().length()!=0){
                bn_optionE.setVisibility(View.VISIBLE);
                bn_optionE.setText(examQuestionlist.getOptione());
            }
            else {
                bn_optionE.setVisibility(View.GONE);
            }

            // Shows the one-based position over the total, for example "1/10" for the first of ten
            // questions.
            int size=questionlist.size();
            String questionno=examQuestionlist.getDisplayquestionno()+"/"+String.valueOf(size);
            tv_question_number.setText(questionno);

            if(!selectedmusicfile.isEmpty()){
                long finishTime = System.currentTimeMillis();
                long timeelapsed=finishTime-mRequestStartTime;
                long milisecondstoseconds=timeelapsed/1000;
                long minus=milisecondstoseconds;

            }

            // Example: a limit of "20" gives requiredtime = 20000 ms, and the display starts at 20
            // before the first tick a second later.
            int timeonlylimit=Integer.parseInt(examQuestionlist.getTimeLimit());



            requiredtime=timeonlylimit*1000;
            tv_times.setText(String.valueOf(timeonlylimit));
            exactfirstquestionclocktime(timeonlylimit);


        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Counts down with a runnable that re-schedules itself every second, one new Handler and
     * Runnable per tick. With a limit of 3 the ticks show 3, 2 and 1, and the fourth tick finds
     * requiredtime at 0 and ends the question, about four seconds after start.
     */
    public void exactfirstquestionclocktime(final int remaintime){
        // Each tick replaces both fields, so they always point at the single pending tick.
        // removeCallbacks on the fields, as done by the answer callback and the dialogs, therefore
        // cancels the countdown.
        handlerfirstquestion = new Handler();
        runnablefirstquestion = new Runnable() {
            @Override
            public void run() {
                int temptime = (int) (requiredtime / 1000);

                int totremaintime=remaintime;


                // The bar's maximum is the whole limit and its progress is the seconds left, so it
                // drains from full to empty over the question.
                pb_circular.setMax(totremaintime);
                pb_circular.setProgress(temptime);



                // Seconds are shown before the subtraction: with 2000 ms left the display reads 2
                // and 1000 ms remain for the next tick.
                if(requiredtime>0){


                    tv_times.setText(String.valueOf(temptime));

                    requiredtime=requiredtime-1000;


                    // Rescheduling builds a fresh Handler and Runnable for the next second rather
                    // than re-posting this one.
                    exactfirstquestionclocktime(remaintime);

                }
                else {


                    // The display is forced to "0" at expiry, so a tap handled after this point
                    // reads 0 seconds left.
                    tv_times.setText("0");
                    handlerfirstquestion.removeCallbacks(runnablefirstquestion);



                    // Questionno still points at the expiring question here, because it is only
                    // advanced after the reveal and graph delays.
                    QuestionGetter examQuestionlist=questionlist.get(Questionno);


                    // time ran out without an answer
                    if(selectedanswer.length()==0&&answerstatus.equalsIgnoreCase("Wrong")){

                        // Reached only when no option was tapped. A zero-mark answer is posted,
                        // and both its success and error callbacks go on to the reveal, so the
                        // flow continues even if the save fails.
                        answerstatus="Wrong";
                        bonus=0;
                        marks=0;
                        totalMarks=marks+bonus;
                        totalScore=totalScore+totalMarks;
                        loadsaveanswers(examQuestionlist,selectedanswer,answerstatus,selectedtime,totalScore,totalMarks,marks,bonus);
                    }
                    else {
                        // An option was tapped but its save response has not started the reveal,
                        // because it is still pending, it failed, or it came after requiredtime
                        // reached 0. The countdown's expiry starts the reveal instead.
                        loadbarcodedelaydata(examQuestionlist.getQuestionID(),examQuestionlist);

                    }



                }

            }
        };

// Start the initial runnable task by posting through the handler
        handlerfirstquestion.postDelayed(runnablefirstquestion,1000);
    }

    /**
     * Countdown for every question after the first, started from loadquestions. It matches
     * exactfirstquestionclocktime except that the limit arrives as text and is parsed again on
     * each tick.
     */
    public void clocktime(final String remaintime){
        handlerfirstquestion = new Handler();
        runnablefirstquestion = new Runnable() {
            @Override
            public void run() {
                int temptime = (int) (requiredtime / 1000);

                // Integer.parseInt runs every tick; the text was already parsed once in
                // loadquestions, so it is known to be numeric.
                int totremaintime=Integer.parseInt(remaintime);



                pb_circular.setMax(totremaintime);
                pb_circular.setProgress(temptime);



                if(requiredtime>0){


                    tv_times.setText(String.valueOf(temptime));

                    requiredtime=requiredtime-1000;


                    clocktime(remaintime);

                }
                else {


                    tv_times.setText("0");
                    handlerfirstquestion.removeCallbacks(runnablefirstquestion);



                    // The same timeout-or-reveal decision as in the first-question timer applies,
                    // using the question at the current index.
                    QuestionGetter examQuestionlist=questionlist.get(Questionno);


                    // time ran out without an answer
                    if(selectedanswer.length()==0&&answerstatus.equalsIgnoreCase("Wrong")){

                        answerstatus="Wrong";
                        bonus=0;
                        marks=0;
                        totalMarks=marks+bonus;
                        totalScore=totalScore+totalMarks;
                        loadsaveanswers(examQuestionlist,selectedanswer,answerstatus,selectedtime,totalScore,totalMarks,marks,bonus);
                    }
                    else {
                        loadbarcodedelaydata(examQuestionlist.getQuestionID(),examQuestionlist);

                    }



                }

            }
        };

// Start the initial runnable task by posting through the handler
        handlerfirstquestion.postDelayed(runnablefirstquestion,1000);
    }


    /**
     * Saves a timed-out answer behind a progress dialog and then always continues to the reveal,
     * whether the server accepts the save or fails.
     */
    public void loadsaveanswers(QuestionGetter examQuestionlist,final String selectedanswer,final String answerstatus,final String selectedtime, int totalScore, int totalMarks, int marks, int bonus){


        try {

            JSONObject jsonBody = new JSONObject();
            // The body carries the answer status, this question's bonus, marks and totalMarks, the
            // running totalScore, the category and tournament ids and the question id.
            jsonBody.put("answerStatus", answerstatus);
            jsonBody.put("bonus", bonus);
            jsonBody.put("categoryId", examcategoryid);
            jsonBody.put("marks", marks);
            // Preferences file "Login" in mode 0 (private). A missing phone number sends "", so
            // the request still goes out.
            SharedPreferences preferences = getSharedPreferences("Login", 0);
            String mobilenumber = preferences.getString("Phonenumber", "");
            jsonBody.put("phoneNo", mobilenumber);
            jsonBody.put("questionCode", examQuestionlist.getQuestionID());
            // For a timeout selectedtime is "0", so timetaken equals the whole limit: a limit of
            // 20 is sent as "20".
            int timetaken = Integer.parseInt(examQuestionlist.getTimeLimit()) - Integer.parseInt(selectedtime);

            jsonBody.put("timeTaken", String.valueOf(timetaken));
            jsonBody.put("totalMarks", totalMarks);
            jsonBody.put("UserAnswer", selectedanswer);
            jsonBody.put("totalScore", totalScore);
            jsonBody.put("tournamentId", tournamentid);

            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();


            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    "https://quiz-api.example/quiz/saveAnswer",
                    jsonBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }

                            try {

                                VolleyLog.v("Response:%n %s", response.toString(4));
                                Log.d("Sample", response.toString());

                                // Parsing the response is only used for logging; success goes on
                                // to the reveal for the same question object.
                                loadbarcodedelaydata(examQuestionlist.getQuestionID(),examQuestionlist);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // On failure the reveal still runs, so a lost save does not stall the
                            // quiz.
                            loadbarcodedelaydata(examQuestionlist.getQuestionID(),examQuestionlist);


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
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));

            RequestQueue queue = VolleySingleton.getInstance().getRequestQueue();
            queue.add(jsonObjectRequest);


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Saves a tapped answer without a progress dialog, so the countdown stays visible and running.
     * Its success can start the reveal early; its failure leaves the reveal to the countdown.
     */
    public void loadsaveanswersintime(QuestionGetter examQuestionlist,final String selectedanswer,final String answerstatus,final String selectedtime, int totalScore, int totalMarks, int marks, int bonus){
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("answerStatus", answerstatus);
            jsonBody.put("bonus", bonus);
            jsonBody.put("categoryId", examcategoryid);
            jsonBody.put("marks", marks);
            SharedPreferences preferences = getSharedPreferences("Login", 0);
            String mobilenumber = preferences.getString("Phonenumber", "");
            jsonBody.put("phoneNo", mobilenumber);
            jsonBody.put("questionCode", examQuestionlist.getQuestionID());
            // Time used is the limit minus the seconds showing at the tap: with a limit of 20 and
            // 17 showing, "3" is sent.
            int timetaken = Integer.parseInt(examQuestionlist.getTimeLimit()) - Integer.parseInt(selectedtime);

            jsonBody.put("timeTaken", String.valueOf(timetaken));
            jsonBody.put("totalMarks", totalMarks);
            jsonBody.put("userAnswer", selectedanswer);
            jsonBody.put("totalScore", totalScore);
            jsonBody.put("tournamentId", tournamentid);


            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    "https://quiz-api.example/quiz/saveAnswer",
                    jsonBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            // Starts the reveal only if the countdown is still running and this
                            // response belongs to the question on screen. Cancelling the pending
                            // tick first stops the countdown's expiry from starting a second
                            // reveal.
                            if(requiredtime>0&&examQuestionlist.getQuestionexactno()==Questionno){
                                if(handlerfirstquestion!=null){
                                    handlerfirstquestion.removeCallbacks(runnablefirstquestion);
                                }
                                loadbarcodedelaydata(examQuestionlist.getQuestionID(),examQuestionlist);
                            }


                            System.out.println(response.toString());

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed save only logs. Because selectedanswer is set, the
                            // countdown's expiry takes the reveal branch.
                            error.printStackTrace();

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
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));

            RequestQueue queue = VolleySingleton.getInstance().getRequestQueue();

            queue.add(jsonObjectRequest);


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reveal step: locks the buttons, shows the score card, paints the tapped option red or green
     * and the correct one green, then waits 2 seconds before fetching the answer-count graph for
     * questionCode.
     */
    public void loadbarcodedelaydata(final String questionCode, QuestionGetter examQuestionlist){
        try{

            // Buttons are disabled here too because on a timeout no tap disabled them earlier.
            bn_optionA.setEnabled(false);
            bn_optionB.setEnabled(false);
            bn_optionC.setEnabled(false);
            bn_optionD.setEnabled(false);
            bn_optionE.setEnabled(false);

            // Shows this question's totalMarks and bonus and the running total, for example 1050,
            // 50 and 3150 after three questions.
            ll_score_card.setVisibility(View.VISIBLE);
            tv_user_marks.setText(String.valueOf(totalMarks));
            tv_user_bonus.setText(String.valueOf(bonus));
            tv_user_totalscore.setText(String.valueOf(totalScore));

            // A correct answer paints only the tapped button green. selectedanswer is a letter in
            // this branch unless the stored answer was kept as option text.
            if(examQuestionlist.getActualAnswer().equalsIgnoreCase(selectedanswer)){

                if(selectedanswer.equalsIgnoreCase("A")){
                    bn_optionA.setBackground(ContextCompat.getDrawable(context, R.drawable.quiz_bg_question_corret));

                }
                else if(selectedanswer.equalsIgnoreCase("B")){
                    bn_optionB.setBackground(ContextCompat.getDrawable(context, R.drawable.quiz_bg_question_corret));

                }
                else if(selectedanswer.equalsIgnoreCase("C")){
                    bn_optionC.setBackground(ContextCompat.getDrawable(context, R.drawable.quiz_bg_question_corret));

                }
                else if(selectedanswer.equalsIgnoreCase("D")){
                    bn_optionD.setBackground(ContextCompat.getDrawable(context, R.drawable.quiz_bg_question_corret));

                }
                else if(selectedanswer.equalsIgnoreCase("E")){
                    bn_optionE.setBackground(ContextCompat.getDrawable(context, R.drawable.quiz_bg_question_corret));

                }

            }
            else {


                // Letter branches run before the text branches, so a letter from the wrong-answer
                // path is matched first. When selectedanswer is option text, the text branches
                // find its button. With no tap, the else resets every button to white.
                if(selectedanswer.equalsIgnoreCase("A")){
                    bn_optionA.setBackground(ContextCompat.getDrawable(context, R.drawable.quiz_bg_question_wrong));
                    bn_optionA.setTextColor(getResources().getColor(R.color.white));

                }
                else if(selectedanswer.equalsIgnoreCase("B")){
                    bn_optionB.setBackground(ContextCompat.getDrawable(context, R.drawable.quiz_bg_question_wrong));
                    bn_optionB.setTextColor(getResources().getColor(R.color.white));

                }
                else if(selectedanswer.equalsIgnoreCase("C")){
                    bn_optionC.setBackground(ContextCompat.getDrawable(context, R.drawable.quiz_bg_question_wrong));
                    bn_optionC.setTextColor(getResources().getColor(R.color.white));

                }
                else if(selectedanswer.equalsIgnoreCase("D")){
                    bn_optionD.setBackground(ContextCompat.getDrawable(context, R.drawable.quiz_bg_question_wrong));
                    bn_optionD.setTextColor(getResources().getColor(R.color.white));

                }
                else if(selectedanswer.equalsIgnoreCase("E")){
                    bn_optionE.setBackground(ContextCompat.getDrawable(context, R.drawable.quiz_bg_question_wrong));
                    bn_optionE.setTextColor(getResources().getColor(R.color.white));

                }
                else if(selectedanswer.equalsIgnoreCase(examQuestionlist.getOptiona())){
                    bn_optionA.setBackground(ContextCompat.getDrawable(context, R.drawable.quiz_bg_question_wrong));
                    bn_optionA.setTextColor(getResources().getColor(R.color.white));

                }
                else if(selectedanswer.equalsIgnoreCase(examQuestionlist.getOptionb())){
                    bn_optionB.setBackground(ContextCompat.getDrawable(context, R.drawable.quiz_bg_question_wrong));
                    bn_optionB.setTextColor(getResources().getColor(R.color.white));

                }
                else if(selectedanswer.equalsIgnoreCase(examQuestionlist.getOptionc())){
                    bn_optionC.setBackground(ContextCompat.getDrawable(context, R.drawable.quiz_bg_question_wrong));
                    bn_optionC.setTextColor(getResources().getColor(R.color.white));

                }
                else if(selectedanswer.equalsIgnoreCase(examQuestionlist.getOptiond())){
                    bn_optionD.setBackground(ContextCompat.getDrawable(context, R.drawable.quiz_bg_question_wrong));
                    bn_optionD.setTextColor(getResources().getColor(R.color.white));

                }
                else if(selectedanswer.equalsIgnoreCase(examQuestionlist.getOptione())){
                    bn_optionE.setBackground(ContextCompat.getDrawable(context, R.drawable.quiz_bg_question_wrong));
                    bn_optionE.setTextColor(getResources().getColor(R.color.white));

                }
                else {
                    bn_optionA.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
                    bn_optionB.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
                    bn_optionC.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
                    bn_optionD.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
                    bn_optionE.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_cor_button_white));
                }


                // The correct option is then painted green on top, so a wrong answer shows both
                // the red choice and the green answer. Only one branch can match, so the order of
                // the tests does not matter.
                if(examQuestionlist.getActualAnswer().equalsIgnoreCase("B")){
                    bn_optionB.setBackground(ContextCompat.getDrawable(context, R.drawable.quiz_bg_question_corret));

                }
                else if(examQuestionlist.getActualAnswer().equalsIgnoreCase("C")){
                    bn_optionC.setBackground(ContextCompat.getDrawable(context, R.drawable.quiz_bg_question_corret));

                }
                else if(examQuestionlist.getActualAnswer().equalsIgnoreCase("D")){
                    bn_optionD.setBackground(ContextCompat.getDrawable(context, R.drawable.quiz_bg_question_corret));

                }
                else if(examQuestionlist.getActualAnswer().equalsIgnoreCase("A")){
                    bn_optionA.setBackground(ContextCompat.getDrawable(context, R.drawable.quiz_bg_question_corret));

                }
                else if(examQuestionlist.getActualAnswer().equalsIgnoreCase("E")){
                    bn_optionE.setBackground(ContextCompat.getDrawable(context, R.drawable.quiz_bg_question_corret));

                }

            }



            // The 2-second pause lets the player see the coloured buttons before the graph request
            // and its progress dialog appear.
            handlerbargraphdelay= new Handler();
            runnablebargraphdelay = new Runnable() {
                @Override
                public void run() {
                    handlerbargraphdelay.removeCallbacks(runnablebargraphdelay);

                    loadassignvalues(questionCode);

                }
            };

// Start the initial runnable task by posting through the handler
            handlerbargraphdelay.postDelayed(runnablebargraphdelay,2000);



        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Asks the server how many players picked each option for this question. On success it draws
     * the bars; on failure it skips the graph and moves straight on to the next question.
     */
    public void loadassignvalues(final String QuestionCode){
        try {


            JSONObject jsonBody = new JSONObject();
            jsonBody.put("questionId",QuestionCode);

            ProgressDialog progressDialog=new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            mRequestStartTime = System.currentTimeMillis();

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    "https://quiz-api.example/quiz/graphresponse",
                    jsonBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if(progressDialog!=null){
                                progressDialog.dismiss();
                            }
                            try {

                                VolleyLog.v("Response:%n %s", response.toString(4));
                                Log.d("Sample",response.toString());

                                String countA=response.getString("optionACount");
                                String countB=response.getString("optionBCount");
                                String countC=response.getString("optionCCount");
                                String countD=response.getString("optionDCount");
                                // A JSON null count arrives as the text "null" and becomes "0", so
                                // the Integer.parseInt calls in the bar code do not throw on it.
                                if(countA.equalsIgnoreCase("null")){
                                    countA="0";
                                }
                                if(countB.equalsIgnoreCase("null")){
                                    countB="0";
                                }
                                if(countC.equalsIgnoreCase("null")){
                                    countC="0";
                                }
                                if(countD.equalsIgnoreCase("null")){
                                    countD="0";
                                }
                                // questioncorrectanswer is the answer cached when the current
                                // question was shown; the raw response text is passed along as
                                // well.
                                loadbargraphresponse(countA,countB,countC,countD,questioncorrectanswer,QuestionCode,response.toString());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            if(progressDialog!=null){
                                progressDialog.dismiss();
                            }
                            // Network failure advances the index and loads the next question at
                            // once, with no answer graph.
                            Questionno++;
                            loadquestions();

                        }
                    })
            {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy( 100000, 1, 1.0f));

            RequestQueue queue = VolleySingleton.getInstance().getRequestQueue();
            queue.add(jsonObjectRequest);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the A to D counts, sizes the four bars by which options received any answers, marks
     * the correct option's status icon, colours its bar, then hands over to the 5-second graph
     * display.
     */
    public void loadbargraphresponse(String countA,String countB,String countC,String countD,String ActualAnswer,String QuestionCode,String ResponseObj){
        try{

            // Only counts A to D are shown; the graph has no place for option E.
            tv_optionAcount.setText(countA);
            tv_optionBcount.setText(countB);
            tv_optionCcount.setText(countC);
            tv_optionDcount.setText(countD);

            // This test reads countA in all four comparisons. When countA is 0, every bar starts
            // at height 0 before the per-option blocks below.
            if(Integer.parseInt(countA)==0&&Integer.parseInt(countA)==0&&Integer.parseInt(countA)==0&&Integer.parseInt(countA)==0){
                {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,0);
                    v_optionA.setLayoutParams(params);
                    v_optionB.setLayoutParams(params);
                    v_optionC.setLayoutParams(params);
                    v_optionD.setLayoutParams(params);
                }
            }

            // bar heights are split between the options that got any answers
            boolean flagA = false, flagB = false, flagC = false, flagD = false;
            // Heights are fixed pixel values that split a 200-pixel total among the non-zero
            // options: 200 for one, 100 each for two, 66 each for three and 50 each for four. The
            // actual counts never change a height, only whether they are zero.
            if(Integer.parseInt(countA)!=0){
                flagA=true;
                {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,200);
                    v_optionA.setLayoutParams(params);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(100,0);
                    v_optionB.setLayoutParams(params1);
                    v_optionC.setLayoutParams(params1);
                    v_optionD.setLayoutParams(params1);
                }
            }
            // A block sizes the bars seen so far using the flags from the blocks above. For
            // example, with only A and B non-zero, A and B become 100 each and C and D become 0.
            if(Integer.parseInt(countB)!=0){
                flagB=true;
                if(flagA){
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,100);
                    v_optionA.setLayoutParams(params);
                    v_optionB.setLayoutParams(params);
                }
                else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,0);
                    v_optionA.setLayoutParams(params);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(100,200);
                    v_optionB.setLayoutParams(params1);
                }

                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(100,0);
                v_optionC.setLayoutParams(params1);
                v_optionD.setLayoutParams(params1);

            }
            // Trace for A and C non-zero: the A block gives A 200 and the rest 0, the B block is
            // skipped, and here flagA gives A 100, B 0, C 100, then D is set to 0.
            if(Integer.parseInt(countC)!=0){
                flagC=true;

                if(flagA){
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,100);
                    v_optionA.setLayoutParams(params);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(100,0);
                    v_optionB.setLayoutParams(params1);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(100,100);
                    v_optionC.setLayoutParams(params2);
                }
                if(flagB){
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,0);
                    v_optionA.setLayoutParams(params);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(100,100);
                    v_optionB.setLayoutParams(params1);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(100,100);
                    v_optionC.setLayoutParams(params2);
                }
                // Three options so far (A, B, C) split the height into 66 each. This test runs
                // after the single-flag branches and overrides them.
                if(flagA && flagB) {
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(100, 66);
                    v_optionB.setLayoutParams(params1);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 66);
                    v_optionA.setLayoutParams(params);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(100, 66);
                    v_optionC.setLayoutParams(params2);
                }
                else if(!flagA && !flagB) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,0);
                    v_optionA.setLayoutParams(params);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(100,0);
                    v_optionB.setLayoutParams(params1);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(100,200);
                    v_optionC.setLayoutParams(params2);
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,0);
                v_optionD.setLayoutParams(params);
            }
            // The D block runs last, so its combined-flag tests decide the final heights. Trace
            // for A, B and D non-zero: flagA, then flagB, then flagA && flagB set A, B and D to 66
            // with C at 0.
            if(Integer.parseInt(countD)!=0){
                flagD=true;

                if(flagA){
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,100);
                    v_optionA.setLayoutParams(params);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(100,0);
                    v_optionB.setLayoutParams(params1);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(100,0);
                    v_optionC.setLayoutParams(params2);
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(100,100);
                    v_optionD.setLayoutParams(params3);
                }
                if(flagB){
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,0);
                    v_optionA.setLayoutParams(params);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(100,100);
                    v_optionB.setLayoutParams(params1);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(100,0);
                    v_optionC.setLayoutParams(params2);
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(100,100);
                    v_optionD.setLayoutParams(params3);
                }
                if(flagC){
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,0);
                    v_optionA.setLayoutParams(params);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(100,0);
                    v_optionB.setLayoutParams(params1);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(100,100);
                    v_optionC.setLayoutParams(params2);
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(100,100);
                    v_optionD.setLayoutParams(params3);
                }
                if(flagA && flagB){
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,66);
                    v_optionA.setLayoutParams(params);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(100,66);
                    v_optionB.setLayoutParams(params1);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(100,0);
                    v_optionC.setLayoutParams(params2);
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(100,66);
                    v_optionD.setLayoutParams(params3);
                }
                if(flagB && flagC){
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,0);
                    v_optionA.setLayoutParams(params);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(100,66);
                    v_optionB.setLayoutParams(params1);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(100,66);
                    v_optionC.setLayoutParams(params2);
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(100,66);
                    v_optionD.setLayoutParams(params3);
                }
                if(flagA && flagC){
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,66);
                    v_optionA.setLayoutParams(params);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(100,0);
                    v_optionB.setLayoutParams(params1);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(100,66);
                    v_optionC.setLayoutParams(params2);
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(100,66);
                    v_optionD.setLayoutParams(params3);
                }
                // All four non-zero gives 50 each. When none of A, B or C is non-zero, D alone
                // takes the full 200.
                if(flagA && flagB && flagC){
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,50);
                    v_optionA.setLayoutParams(params);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(100,50);
                    v_optionB.setLayoutParams(params1);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(100,50);
                    v_optionC.setLayoutParams(params2);
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(100,50);
                    v_optionD.setLayoutParams(params3);
                }
                else if(!flagA && !flagB && !flagC){
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100,0);
                    v_optionA.setLayoutParams(params);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(100,0);
                    v_optionB.setLayoutParams(params1);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(100,0);
                    v_optionC.setLayoutParams(params2);
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(100,200);
                    v_optionD.setLayoutParams(params3);
                }

            }


            // The status icons are looked up again by the same ids bound in onCreate, giving the
            // same views.
            iv_optionsStatusA=findViewById(R.id.iv_optionsStatusA);
            iv_optionsStatusB=findViewById(R.id.iv_optionsStatusB);
            iv_optionsStatusC=findViewById(R.id.iv_optionsStatusC);
            iv_optionsStatusD=findViewById(R.id.iv_optionsStatusD);

            // A green check goes on the correct option and red crosses on the other three. An
            // answer of E, or one kept as text, matches no branch and leaves the icons as they
            // were.
            if(ActualAnswer.equalsIgnoreCase("A")){
                iv_optionsStatusA.setImageResource(R.drawable.ic_baseline_check_24_green);
                iv_optionsStatusB.setImageResource(R.drawable.ic_baseline_close_24_red);
                iv_optionsStatusC.setImageResource(R.drawable.ic_baseline_close_24_red);
                iv_optionsStatusD.setImageResource(R.drawable.ic_baseline_close_24_red);

                // The correct option's bar is filled with a fixed highlight colour.
                v_optionA.setBackgroundColor(Color.parseColor("#2cc282"));


            }
            else if(ActualAnswer.equalsIgnoreCase("B")){
                iv_optionsStatusA.setImageResource(R.drawable.ic_baseline_close_24_red);
                iv_optionsStatusB.setImageResource(R.drawable.ic_baseline_check_24_green);
                iv_optionsStatusC.setImageResource(R.drawable.ic_baseline_close_24_red);
                iv_optionsStatusD.setImageResource(R.drawable.ic_baseline_close_24_red);
                v_optionB.setBackgroundColor(Color.parseColor("#2cc282"));
            }
            else if(ActualAnswer.equalsIgnoreCase("C")){
                iv_optionsStatusA.setImageResource(R.drawable.ic_baseline_close_24_red);
                iv_optionsStatusB.setImageResource(R.drawable.ic_baseline_close_24_red);
                iv_optionsStatusC.setImageResource(R.drawable.ic_baseline_check_24_green);
                iv_optionsStatusD.setImageResource(R.drawable.ic_baseline_close_24_red);
                v_optionC.setBackgroundColor(Color.parseColor("#2cc282"));
            }
            else if(ActualAnswer.equalsIgnoreCase("D")){
                iv_optionsStatusA.setImageResource(R.drawable.ic_baseline_close_24_red);
                iv_optionsStatusB.setImageResource(R.drawable.ic_baseline_close_24_red);
                iv_optionsStatusC.setImageResource(R.drawable.ic_baseline_close_24_red);
                iv_optionsStatusD.setImageResource(R.drawable.ic_baseline_check_24_green);
                v_optionD.setBackgroundColor(Color.parseColor("#2cc282"));

            }



            // After the bars are drawn, the 5-second graph display starts and then advances to the
            // next question.
            loadbarcodedata(QuestionCode);



        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the question, answer-graph and score-card panels for 5 seconds, then hides the graph
     * panel and advances to the next question. questionCode is not used inside.
     */
    public void loadbarcodedata(final String QuestionCode){
        ll_exam_questions.setVisibility(View.VISIBLE);
        ll_exam_answer_dashboard.setVisibility(View.VISIBLE);
        ll_score_card.setVisibility(View.VISIBLE);


        ll_exam_leader_dashboard.setVisibility(View.GONE);



        handlerbargraph= new Handler();
        runnablebargraph = new Runnable() {
            @Override
            public void run() {

                handlerbargraph.removeCallbacks(runnablebargraph);

                ll_exam_questions.setVisibility(View.VISIBLE);
                ll_exam_leader_dashboard.setVisibility(View.GONE);
                ll_exam_answer_dashboard.setVisibility(View.GONE);
                // The index is raised only when this delayed runnable fires; cancelling
                // runnablebargraph before then stops the advance.
                Questionno++;
                loadquestions();


            }
        };

// Start the initial runnable task by posting through the handler
        handlerbargraph.postDelayed(runnablebargraph,5000);




    }

    /**
     * Fetches the per-question leaderboard, builds Student rows, sorts them and binds them to the
     * list, then shows the leaderboard panel for 5 seconds before moving on.
     */
    public void loadleaderbarvalues(final String questionId){
        try {


            JSONObject jsonBody = new JSONObject();
            jsonBody.put("questionId",questionId);

            ProgressDialog progressDialog=new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            mRequestStartTime = System.currentTimeMillis();

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    "https://quiz-api.example/quiz/leaderboardGraph",
                    jsonBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if(progressDialog!=null){
                                progressDialog.dismiss();
                            }
                            try {

                                VolleyLog.v("Response:%n %s", response.toString(4));
                                Log.d("Sample",response.toString());
                                try{
                                    // Each row needs a name, a totalScore and a totalMarks key; a
                                    // missing key throws and is caught by the inner catch, which
                                    // leaves the list unbound.
                                    JSONArray jsonArray=response.getJSONArray("leaderboardresponse");

                                    ansleaderlist=new ArrayList<Student>();
                                    for (int i=0;i<jsonArray.length();i++){
                                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                                        String name=jsonObject.getString("name");
                                        String totalscores=jsonObject.getString("totalScore");
                                        // An empty totalScore string becomes "0" before
                                        // Integer.parseInt. totalMarks stays text and is shown as
                                        // it is.
                                        if(totalscores.length()==0){
                                            totalscores="0";
                                        }
                                        String totalmarks=jsonObject.getString("totalMarks");
                                        if(totalmarks.length()==0){
                                            totalmarks="0";
                                        }

                                        Student student=new Student(name, Integer.parseInt(totalscores),totalmarks);
                                        ansleaderlist.add(student);

                                    }
                                    // The player-count label and the sort only happen for a
                                    // non-empty list. StudentGradeComparator decides the order;
                                    // Student's own compareTo is not used by this sort.
                                    if(ansleaderlist.size()!=0){
                                        String playercount=String.valueOf(ansleaderlist.size());
                                        tv_no_players.setText(playercount+" Players");
                                        Collections.sort(ansleaderlist, StudentGradeComparator.getInstance());

                                        System.out.println(ansleaderlist);

                                    }
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(StartTournamentActivity.this, LinearLayoutManager.VERTICAL, false);
                                    rv_ans_leader_board_list.setLayoutManager(linearLayoutManager);

                                    // The adapter receives the same list object, so later changes
                                    // through clear() also empty ansleaderlist.
                                    List<Student> ansleaderlist1=ansleaderlist;
                                    answerleaderboardadapter=new AnswerLeaderboardAdapter(StartTournamentActivity.this,ansleaderlist1);
                                    rv_ans_leader_board_list.setAdapter(answerleaderboardadapter);
                                    // The 5-second leaderboard display starts only after the
                                    // adapter is set, so the panel never appears empty for want of
                                    // binding.
                                    loadleaderboardvalues();



                                }
                                catch (JSONException e){
                                    e.printStackTrace();
                                }



                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On failure only the dialog is dismissed; this path does not start
                            // the leaderboard delay or change Questionno.
                            error.printStackTrace();
                            if(progressDialog!=null){
                                progressDialog.dismiss();
                            }

                        }
                    })
            {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy( 100000, 1, 1.0f));
            RequestQueue queue = VolleySingleton.getInstance().getRequestQueue();
            queue.add(jsonObjectRequest);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the question, graph and score panels, shows the leaderboard panel, and after 5 seconds
     * switches back, raises the index and loads the next question.
     */
    public void loadleaderboardvalues(){
        ll_exam_questions.setVisibility(View.GONE);
        ll_exam_answer_dashboard.setVisibility(View.GONE);
        ll_score_card.setVisibility(View.GONE);
        ll_exam_leader_dashboard.setVisibility(View.VISIBLE);
        handlerleaderboard= new Handler();
        runnableleaderboard = new Runnable() {
            @Override
            public void run() {

                handlerleaderboard.removeCallbacks(runnableleaderboard);

                ll_exam_questions.setVisibility(View.VISIBLE);
                ll_exam_leader_dashboard.setVisibility(View.GONE);
                ll_exam_answer_dashboard.setVisibility(View.GONE);
                Questionno++;
                loadquestions();


            }
        };

// Start the initial runnable task by posting through the handler
        handlerleaderboard.postDelayed(runnableleaderboard,5000);

    }

    /**
     * Shows the question at Questionno with a fresh countdown. When the index has passed the last
     * question, it cancels all delayed steps and opens the leaderboard screen.
     */
    public void loadquestions(){
        if(Questionno<questionlist.size()){


            // Buttons return to white with black text, undoing the red and green of the previous
            // reveal.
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


            // Resets the per-question answer state that the countdown's expiry tests, so a timeout
            // on this question is not mistaken for an earlier tap.
            selectedanswer="";
            answerstatus="Wrong";
            selectedtime="0";



            QuestionGetter examQuestionlist=questionlist.get(Questionno);

            tv_question.setText(examQuestionlist.getQuestionText());

            questioncorrectanswer=examQuestionlist.getActualAnswer();

            if(examQuestionlist.getQuestionimage().trim().length()!=0){
                // Unlike the first question, the image URL is passed to Glide as a Uri.
                Glide.with(this).load(Uri.parse(examQuestionlist.getQuestionimage())).into(iv_questions_url);
                iv_questions_url.setVisibility(View.VISIBLE);
            }
            else {
                iv_questions_url.setVisibility(View.GONE);
            }


            if(examQuestionlist.getOptiona().length()!=0){
                bn_optionA.setText(examQuestionlist.getOptiona());
                bn_optionA.setVisibility(View.VISIBLE);
            }
            else {
                bn_optionA.setVisibility(View.GONE);
            }
            if(examQuestionlist.getOptionb().length()!=0){
                bn_optionB.setVisibility(View.VISIBLE);
                bn_optionB.setText(examQuestionlist.getOptionb());
            }
            else {
                bn_optionB.setVisibility(View.GONE);
            }
            if(examQuestionlist.getOptionc().length()!=0){
                bn_optionC.setVisibility(View.VISIBLE);
                bn_optionC.setText(examQuestionlist.getOptionc());
            }
            else {
                bn_optionC.setVisibility(View.GONE);
            }
            if(examQuestionlist.getOptiond().length()!=0){
                bn_optionD.setVisibility(View.VISIBLE);
                bn_optionD.setText(examQuestionlist.getOptiond());
            }
            else {
                bn_optionD.setVisibility(View.GONE);
            }
            if(examQuestionlist.getOptione().length()!=0){
                bn_optionE.setVisibility(View.VISIBLE);
                bn_optionE.setText(examQuestionlist.getOptione());
            }
            else {
                bn_optionE.setVisibility(View.GONE);
            }

            int size=questionlist.size();
            String questionno=examQuestionlist.getDisplayquestionno()+"/"+String.valueOf(size);
            tv_question_number.setText(questionno);


            // Long.parseLong keeps the millisecond product in a long; clocktime receives the
            // original text and parses it again as an int on each tick.
            long timeonlylimit=Long.parseLong(examQuestionlist.getTimeLimit());

            requiredtime=timeonlylimit*1000;

            tv_times.setText(String.valueOf(timeonlylimit));
            clocktime(examQuestionlist.getTimeLimit());


        }
        else {
            // All four pending callbacks are cancelled so no delayed step runs against a finishing
            // activity.
            if(handlerfirstquestion!=null){
                handlerfirstquestion.removeCallbacks(runnablefirstquestion);
            }
            if(handlerbargraph!=null){
                handlerbargraph.removeCallbacks(runnablebargraph);
            }
            if(handlerleaderboard!=null){
                handlerleaderboard.removeCallbacks(runnableleaderboard);
            }

            if(handlerbargraphdelay!=null){
                handlerbargraphdelay.removeCallbacks(runnablebargraphdelay);
            }

            // The leaderboard screen gets only the exam category and the tournament id.
            Intent intent=new Intent(StartTournamentActivity.this,LeaderboardActivity.class);
            intent.putExtra("examCategory",examCategory);
            intent.putExtra("tournament",tournamentid);

            startActivity(intent);
            // A transition of 0, 0 turns off the activity animation for this switch.
            overridePendingTransition(0,0);
            finish();

        }
    }

    /**
     * Back does not close the screen directly; it asks for confirmation, and only the dialog's OK
     * leaves.
     */
    @Override
    public void onBackPressed() {

        showpopvalidation("Do you want to Quit from Exam?");
    }

    /**
     * Quit confirmation. OK cancels every pending step and returns to the tournaments screen with
     * the launch extras. Cancel only closes the dialog while the countdown and delays keep
     * running.
     */
    private void showpopvalidation(String title) {
        try {

            new iOSDialogBuilder(this)
                    .setTitle("Alert")
                    .setSubtitle(title)
                    .setCancelable(false)
                    .setPositiveListener("OK", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            dialog.dismiss();


                            // Cancelling before leaving keeps the ticks, reveal and graph
                            // runnables from firing on the finished activity.
                            if(handlerfirstquestion!=null){
                                handlerfirstquestion.removeCallbacks(runnablefirstquestion);
                            }
                            if(handlerbargraph!=null){
                                handlerbargraph.removeCallbacks(runnablebargraph);
                            }
                            if(handlerleaderboard!=null){
                                handlerleaderboard.removeCallbacks(runnableleaderboard);
                            }

                            if(handlerbargraphdelay!=null){
                                handlerbargraphdelay.removeCallbacks(runnablebargraphdelay);
                            }

                            // The launch extras are passed back so the tournaments screen can
                            // rebuild its state. type is always sent as "Quiz", whatever type was
                            // received.
                            Intent intent=new Intent(StartTournamentActivity.this,TournamentsActivity.class);
                            intent.putExtra("examCategory",examCategory);
                            intent.putExtra("coursename",coursename);
                            intent.putExtra("chaptername",chaptername);
                            intent.putExtra("quizcourseid",quizcourseid);
                            intent.putExtra("examcategoryid",examcategoryid);
                            intent.putExtra("chapterid",chapterid);
                            intent.putExtra("CoursePrice",CoursePrice);
                            intent.putExtra("paymentstatus",paymentstatus);
                            intent.putExtra("jsonobj",jsonobj);
                            intent.putExtra("type","Quiz");
                            intent.putExtra("categoryname",categoryname);
                            intent.putExtra("Image",Image);
                            intent.putExtra("quizcourseid",quizcourseid);
                            intent.putExtra("CourseQuizMockType",CourseQuizMockType);


                            startActivity(intent);
                            finish();

                        }
                    })
                    .setNegativeListener("Cancel", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            // Dismissing does not pause anything: the countdown kept running while
                            // the dialog was up, and the question may already have ended.
                            dialog.dismiss();


                        }
                    })
                    .build().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Popup shown when no questions can be loaded. It has only an OK button and cannot be
     * cancelled, so its only exit is back to the tournaments screen with the same extras as the
     * quit dialog.
     */
    private void showpopgameover(String title) {
        try {

            new iOSDialogBuilder(this)
                    .setTitle("Alert")
                    .setSubtitle(title)
                    .setCancelable(false)
                    .setPositiveListener("OK", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {

                            dialog.dismiss();


                            if(handlerfirstquestion!=null){
                                handlerfirstquestion.removeCallbacks(runnablefirstquestion);
                            }
                            if(handlerbargraph!=null){
                                handlerbargraph.removeCallbacks(runnablebargraph);
                            }
                            if(handlerleaderboard!=null){
                                handlerleaderboard.removeCallbacks(runnableleaderboard);
                            }

                            if(handlerbargraphdelay!=null){
                                handlerbargraphdelay.removeCallbacks(runnablebargraphdelay);
                            }

                            Intent intent=new Intent(StartTournamentActivity.this,TournamentsActivity.class);
                            intent.putExtra("examCategory",examCategory);
                            intent.putExtra("coursename",coursename);
                            intent.putExtra("chaptername",chaptername);
                            intent.putExtra("quizcourseid",quizcourseid);
                            intent.putExtra("examcategoryid",examcategoryid);
                            intent.putExtra("chapterid",chapterid);
                            intent.putExtra("CoursePrice",CoursePrice);
                            intent.putExtra("paymentstatus",paymentstatus);
                            intent.putExtra("jsonobj",jsonobj);
                            intent.putExtra("type","Quiz");
                            intent.putExtra("categoryname",categoryname);
                            intent.putExtra("Image",Image);
                            intent.putExtra("quizcourseid",quizcourseid);
                            intent.putExtra("CourseQuizMockType",CourseQuizMockType);

                            startActivity(intent);
                            finish();


                        }
                    })

                    .build().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * One question as loaded from the server: its texts, the five options (empty when absent), the
     * stored answer, the image URL, its zero-based position, its one-based label and its time
     * limit text.
     */
    class QuestionGetter{
        String QuestionID;
        String QuestionText;
        String optiona;
        String optionb;
        String optionc;
        String optiond;
        String optione;
        /**
         * A letter from A to E when the answer text matched an option at load time; otherwise the
         * answer text as the server sent it.
         */
        String ActualAnswer;
        String UserAnswer;
        String questionimage;
        String MusicFile;
        /**
         * Zero-based position in questionlist. The answer-save callback compares it with
         * Questionno to ignore responses for questions already past.
         */
        int questionexactno;
        String displayquestionno;
        /**
         * Whole seconds as text, parsed wherever it is used.
         */
        String timeLimit;

        public String getQuestionID() {
            return QuestionID;
        }

        public void setQuestionID(String questionID) {
            this.QuestionID = questionID;
        }


        public String getQuestionText() {
            return QuestionText;
        }

        public void setQuestionText(String questionText) {
            this.QuestionText = questionText;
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

        public String getActualAnswer() {
            return ActualAnswer;
        }

        public void setActualAnswer(String actualAnswer) {
            this.ActualAnswer = actualAnswer;
        }

        public String getUserAnswer() {
            return UserAnswer;
        }

        public void setUserAnswer(String userAnswer) {
            this.UserAnswer = userAnswer;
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

        public int getQuestionexactno() {
            return questionexactno;
        }

        public void setQuestionexactno(int questionexactno) {
            this.questionexactno = questionexactno;
        }

        public String getDisplayquestionno() {
            return displayquestionno;
        }

        public void setDisplayquestionno(String displayquestionno) {
            this.displayquestionno = displayquestionno;
        }

        public String getTimeLimit() {
            return timeLimit;
        }

        public void setTimeLimit(String timeLimit) {
            this.timeLimit = timeLimit;
        }

        /**
         * Stores every argument as given. Callers pass "" for an absent option or image rather
         * than null, which the display code's length() calls rely on.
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
     * A leaderboard row: the player name, grade holding the parsed total score, and the total
     * marks kept as text.
     */
    class Student implements Comparable<Student>{
        private int grade;
        String name;
        String totalmarks;

        public Student(String name,int grade,String marks) {
            setName(name);
            setGrade(grade);
            settotalmarks(marks);
        }

        /**
         * Natural order is ascending by grade: a row with 900 comes before one with 1200.
         * Integer.compare avoids overflow from subtraction.
         */
        @Override
        public int compareTo(Student o) {
            return Integer.compare(this.grade, o.grade);
        }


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

        /**
         * Gives "name grade", the form printed when the sorted list is logged.
         */
        @Override
        public String toString() {
            return name + " " + grade;
        }
    }

    /**
     * Binds leaderboard rows to the list, showing rank, name, score and marks. Each row gets a
     * colour from a ten-colour cycle and a right margin that grows with rank.
     */
    class AnswerLeaderboardAdapter extends RecyclerView.Adapter<AnswerLeaderboardAdapter.ViewHolder>{
        private static final String TAG = "RecyclerViewAdapter";

        /**
         * categorylist is replaced in the constructor by the list the caller passes, so the
         * adapter shares that list; arraylist is a separate copy taken at construction.
         */
        private List<Student> categorylist = new ArrayList<>();
        private Context mContext;
        List<Student> arraylist;

        public  AnswerLeaderboardAdapter(Context context,List<Student> categoryList) {



            this.categorylist = categoryList;
            this.mContext = context;
            this.arraylist=new ArrayList<Student>();
            arraylist.addAll(categoryList);
        }
        /**
         * Empties the shared list and redraws. arraylist keeps its copy.
         */
        public void clear() {
            categorylist.clear();
            notifyDataSetChanged();
        }

        @Override
        public AnswerLeaderboardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_leader_board_adapter, parent, false);
            AnswerLeaderboardAdapter.ViewHolder holder = new AnswerLeaderboardAdapter.ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(AnswerLeaderboardAdapter.ViewHolder holder, int position) {

            final Student examQuestionlist = categorylist.get(position);


            // Rank is the one-based position in the already sorted list.
            holder.tv_position.setText(String.valueOf(position+1));
            holder.tv_player1_name.setText(examQuestionlist.getName());
            holder.tv_player1_points.setText(String.valueOf(examQuestionlist.getGrade()));
            holder.tv_player1_score.setText(examQuestionlist.getTotalmarks());


            // position % 10 yields 0 to 9, so rows 0, 10 and 20 share the first colour.
            int po=position%10;
            if(po==0){
                holder.view_background_dashboard.setBackgroundColor(Color.parseColor("#53aaf1"));

            }
            else if(po==1){
                holder.view_background_dashboard.setBackgroundColor(Color.parseColor("#f7ae2c"));
            }
            else if(po==2){
                holder.view_background_dashboard.setBackgroundColor(Color.parseColor("#2dbd75"));
            }
            else if(po==3){
                holder.view_background_dashboard.setBackgroundColor(Color.parseColor("#f38a8a"));
            }
            else if(po==4){
                holder.view_background_dashboard.setBackgroundColor(Color.parseColor("#f38add"));
            }
            else if(po==5){
                holder.view_background_dashboard.setBackgroundColor(Color.parseColor("#cd8af3"));
            }
            else if(po==6){
                holder.view_background_dashboard.setBackgroundColor(Color.parseColor("#8aa3f3"));
            }
            else if(po==7){
                holder.view_background_dashboard.setBackgroundColor(Color.parseColor("#8af3f0"));
            }
            else if(po==8){
                holder.view_background_dashboard.setBackgroundColor(Color.parseColor("#9af38a"));
            }
            else if(po==9){
                holder.view_background_dashboard.setBackgroundColor(Color.parseColor("#f0f38a"));
            }
            else if(po==10){
                holder.view_background_dashboard.setBackgroundColor(Color.parseColor("#f3c38a"));
            }
            else {
                holder.view_background_dashboard.setBackgroundColor(Color.parseColor("#a3f38a"));
            }

            // lower-ranked rows get a larger right margin, equal scores keep the previous margin
            if(position!=0){
                // Within the first ten rows the margin depends on the row above. A lower score
                // gives position × 10 pixels, for example 30 at position 3. An equal score gives
                // (position - 1) × 10, 20 at position 3, so tied rows get the same inset as a row
                // ranked one higher.
                if(position<10){
                    Student examQuestionlist1 = categorylist.get(position-1);
                    if(examQuestionlist1.getGrade()>examQuestionlist.getGrade()){
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.view_background_dashboard.getLayoutParams();
                        params.setMargins(0,0,position*10, 0);
                        holder.view_background_dashboard.setLayoutParams(params);
                    }
                    else if(examQuestionlist1.getGrade()==examQuestionlist.getGrade()){
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.view_background_dashboard.getLayoutParams();
                        params.setMargins(0,0,(position-1)*10, 0);
                        holder.view_background_dashboard.setLayoutParams(params);
                    }

                }
                else {
                    // From position 10 on, the margin ignores scores and is (position - 1) × 10:
                    // position 12 gets 110 pixels.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.view_background_dashboard.getLayoutParams();
                    params.setMargins(0,0,(position-1)*10, 0);
                    holder.view_background_dashboard.setLayoutParams(params);
                }


            }

        }


        /**
         * Item ids are plain positions, so the id of a row changes whenever the list order
         * changes.
         */
        @Override
        public long getItemId(int position) {

            return position;
        }

        /**
         * Returning the position as the view type makes every row a type of its own. RecyclerView
         * reuses holders only within a type, so a margin set on one row's view is never carried to
         * another row.
         */
        @Override
        public int getItemViewType(int position) {

            return position;
        }

        @Override
        public int getItemCount() {
            return categorylist.size();
        }

        /**
         * Caches the row's text views and its coloured background layout so binding does not
         * repeat findViewById.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_position,tv_player1_name,tv_player1_points,tv_player1_score;
            LinearLayout view_background_dashboard;


            public ViewHolder(View itemView) {
                super(itemView);
                tv_position = itemView.findViewById(R.id.tv_position);
                tv_player1_name = itemView.findViewById(R.id.tv_player1_name);
                tv_player1_points = itemView.findViewById(R.id.tv_player1_points);
                tv_player1_score = itemView.findViewById(R.id.tv_player1_score);
                view_background_dashboard = itemView.findViewById(R.id.view_background_dashboard);


            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Cancels any pending tick, reveal, graph or leaderboard callback before the activity is torn
     * down, so none of them touches its views afterwards.
     */
    @Override
    protected void onDestroy() {
        if(handlerfirstquestion!=null){
            handlerfirstquestion.removeCallbacks(runnablefirstquestion);
        }
        if(handlerbargraph!=null){
            handlerbargraph.removeCallbacks(runnablebargraph);
        }
        if(handlerleaderboard!=null){
            handlerleaderboard.removeCallbacks(runnableleaderboard);
        }
        if(handlerbargraphdelay!=null){
            handlerbargraphdelay.removeCallbacks(runnablebargraphdelay);
        }
        super.onDestroy();
    }
}
