/*
 * Full-screen purchase page for one exam category: it reads the "examcategory" and
 * "examcategoryid" extras (each defaults to ""), picks a background drawable by category id, and,
 * when the category label is tapped, opens PaymentCourseActivation with those values and fixed
 * payment details.
 */
package com.welnotix.incusquiz.details;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welnotix.incusquiz.R;

public class BuyDetailsScreen extends AppCompatActivity {

    LinearLayout ll_buy_background;
    TextView tv_buy_category;
    String examcategory = "", examcategoryid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window w = getWindow();
        // Clearing the translucent flag and allowing the window to draw the system bar backgrounds
        // lets the layout extend under the status bar. The transparent status bar colour is only
        // set on API 21 and up, where setStatusBarColor exists.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            w.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.buy_details_screen);
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("examcategory") != null) {
                examcategory = getIntent().getExtras().getString("examcategory");
            }
            if (getIntent().getExtras().getString("examcategoryid") != null) {
                examcategoryid = getIntent().getExtras().getString("examcategoryid");
            }
        }
        ll_buy_background = findViewById(R.id.ll_buy_background);
        tv_buy_category = findViewById(R.id.tv_buy_category);
        // Ids are compared without regard to case, and each known id selects its own drawable; an
        // unknown or empty id matches no branch, so the layout's own background remains.
        if (examcategoryid.equalsIgnoreCase("5ffdd2c2eec990652e30027f"))
            ll_buy_background.setBackground(getResources().getDrawable(R.drawable.a_buy_neet_pg));
        else if (examcategoryid.equalsIgnoreCase("5ffdd2edeec990652e300280"))
            ll_buy_background.setBackground(getResources().getDrawable(R.drawable.a_buy_neet_mds));
        else if (examcategoryid.equalsIgnoreCase("606302413ec3b0411aa9ce70"))
            ll_buy_background.setBackground(getResources().getDrawable(R.drawable.a_buy_mbbs_final));
        else if (examcategoryid.equalsIgnoreCase("60be1f88cbc5a303ea89c4cc"))
            ll_buy_background.setBackground(getResources().getDrawable(R.drawable.a_buy_mbbs_first));
        else if (examcategoryid.equalsIgnoreCase("60be1fc5cbc5a303ea89c4cd"))
            ll_buy_background.setBackground(getResources().getDrawable(R.drawable.a_buy_mbbs_second));
        else if (examcategoryid.equalsIgnoreCase("60be1fd7cbc5a303ea89c4ce"))
            ll_buy_background.setBackground(getResources().getDrawable(R.drawable.a_buy_mbbs_third));
        else if (examcategoryid.equalsIgnoreCase("60c5f0272f8ec460ce6a34af"))
            ll_buy_background.setBackground(getResources().getDrawable(R.drawable.a_buy_neet_ug_chemistry));
        else if (examcategoryid.equalsIgnoreCase("60c5f03f2f8ec460ce6a34b0"))
            ll_buy_background.setBackground(getResources().getDrawable(R.drawable.a_buy_neet_ug_bialogy));
        else if (examcategoryid.equalsIgnoreCase("60c5f0602f8ec460ce6a34b1"))
            ll_buy_background.setBackground(getResources().getDrawable(R.drawable.a_buy_neet_ug_physics));
        tv_buy_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always sends CoursePrice "999", an empty quizcourseid and typeofpayment
                // "QuizCourse", and passes on the two category extras exactly as received, so an
                // empty id arrives as "".
                Intent intent = new Intent(BuyDetailsScreen.this, PaymentCourseActivation.class);
                intent.putExtra("CoursePrice", "999");
                intent.putExtra("quizcourseid", "");
                intent.putExtra("typeofpayment", "QuizCourse");
                intent.putExtra("examcategoryid", examcategoryid);
                intent.putExtra("examcategory", examcategory);
                startActivity(intent);
            }
        });
    }
}
