/*
 * Shows the details of a live-class course from a JSON string extra and opens its live chapters
 * when the course-type card is tapped. onCreate copies the extras, binds the views and sets the
 * card listener, then fills the views synchronously through loaddetails, with no network call.
 * examCategory comes only from the parsed record, so the chapter screen gets a value only after
 * parsing succeeds.
 */
package com.welnotix.incusquiz.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.chapters.LiveChapterActivity;

import org.json.JSONObject;

public class LiveDetailsActivity extends AppCompatActivity {

    TextView tv_cd_coursename, tv_cd_coursetype, tv_cd_course_authorname, tv_cd_total_title, tv_cd_total_count,
            tv_cd_mcq_title, tv_cd_mcq_count, tv_description, tv_created_name, tv_area, tv_price;
    CardView cv_course_types;
    private String   image, categoryname;
    /**
     * Defaults stay empty when an extra is missing; an empty jsonobj makes loaddetails fail to
     * parse and leaves the views unfilled.
     */
    String jsonobj = "", type = "", CourseID = "", CourseName = "", examcategoryid="",quizcourseid = "",examCategory="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_details_screen);

        // Only the extras listed here are copied, so an examcategory extra is ignored and image
        // and categoryname stay null when absent.
        if (getIntent().getExtras() != null) {

            if (getIntent().getExtras().getString("jsonobj") != null) {
                jsonobj = getIntent().getExtras().getString("jsonobj");
            }
            if (getIntent().getExtras().getString("type") != null) {
                type = getIntent().getExtras().getString("type");
            }
            if (getIntent().getExtras().getString("Image") != null) {
                image = getIntent().getExtras().getString("Image");
            }
            if (getIntent().getExtras().getString("categoryname") != null) {
                categoryname = getIntent().getExtras().getString("categoryname");
            }
            if (getIntent().getExtras().getString("quizcourseid") != null) {
                quizcourseid = getIntent().getExtras().getString("quizcourseid");
            }
            if (getIntent().getExtras().getString("examcategoryid") != null) {
                examcategoryid = getIntent().getExtras().getString("examcategoryid");
            }
        }

        tv_cd_coursename = findViewById(R.id.tv_cd_coursename);
        tv_cd_coursetype = findViewById(R.id.tv_cd_coursetype);
        tv_cd_course_authorname = findViewById(R.id.tv_cd_course_authorname);
        tv_cd_total_title = findViewById(R.id.tv_cd_total_title);
        tv_cd_total_count = findViewById(R.id.tv_cd_total_count);
        tv_cd_mcq_title = findViewById(R.id.tv_cd_mcq_title);
        tv_cd_mcq_count = findViewById(R.id.tv_cd_mcq_count);
        tv_description = findViewById(R.id.tv_description);
        tv_created_name = findViewById(R.id.tv_created_name);
        tv_area = findViewById(R.id.tv_area);
        tv_price = findViewById(R.id.tv_price);
        cv_course_types = findViewById(R.id.cv_course_types);

        tv_cd_total_title.setText("Total quiz tournaments");
        tv_cd_mcq_title.setText("Totat MCQ's");
        tv_cd_coursetype.setText(type);
        cv_course_types.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a Live type opens the chapter list; for any other type the tap does
                // nothing.
                if (type.equalsIgnoreCase("Live")) {
                    Intent i = new Intent(LiveDetailsActivity.this, LiveChapterActivity.class);
                    i.putExtra("CourseName", CourseName);
                    i.putExtra("examCategory", examCategory);
                    i.putExtra("quizcourseid", quizcourseid);
                    i.putExtra("examcategoryid", examcategoryid);
                    startActivity(i);
                    overridePendingTransition(0, 0);
                }
            }
        });

        // Runs after the listener is set, so a tap can come only after the record has been parsed
        // or has failed to parse.
        loaddetails();
    }
    /**
     * Each getString throws on a missing key and the catch skips the remaining updates, including
     * the reads whose values are discarded.
     */
    private void loaddetails() {
        try {
            JSONObject jsonObject = new JSONObject(jsonobj);

            CourseID = jsonObject.getString("id");
            CourseName = jsonObject.getString("liveclassTitle");
            String aboutCourse = jsonObject.getString("aboutCourse");
            examCategory= jsonObject.getString("examCategory");
            jsonObject.getString("coverImage");

            String authorName = jsonObject.getString("authorName");
            jsonObject.getString("aboutAuthor");
            // The total live-class duration fills the MCQ-count view and the session count fills
            // the tournament-count view of the shared layout.
            String totalNumberOfMCQsOffered = jsonObject.getString("totalDurationOfLiveclasses");
            String totalNumberOfTournaments = jsonObject.getString("totalNumberOfLivesessions");
            String PriceOfTheCourse = jsonObject.getString("priceOfTheCourse");
            jsonObject.getString("subscriptionDuration");

            tv_cd_coursename.setText(CourseName);
            tv_cd_course_authorname.setText(authorName);
            tv_cd_total_count.setText(totalNumberOfTournaments);
            tv_cd_mcq_count.setText(totalNumberOfMCQsOffered);
            tv_description.setText(aboutCourse);
            tv_created_name.setText(authorName);
            tv_area.setText("Area");
            // The price is shown as returned, so a JSON null appears as the text null.
            tv_price.setText(PriceOfTheCourse);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
