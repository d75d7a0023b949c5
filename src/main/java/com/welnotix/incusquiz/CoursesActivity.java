/*
 * Shows one exam category's course types as scrollable tabs. The category name becomes the header,
 * and each tab's fragment gets both the category name and its id as arguments. The category and id
 * come from the launching intent.
 */
package com.welnotix.incusquiz;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.welnotix.incusquiz.fragments.BookATeacherFragment;
import com.welnotix.incusquiz.fragments.FlashcardsFragment;
import com.welnotix.incusquiz.fragments.LiveclassFragment;
import com.welnotix.incusquiz.fragments.QuizFragment;
import com.welnotix.incusquiz.fragments.VideosFragment;
import com.welnotix.incusquiz.utilities.TabsActivity;

/**
 * One exam category's courses, by type, in tabs. Every tab gets the category name and id.
 */
public class CoursesActivity extends TabsActivity {
    /**
     * Both stay "" when the extra is absent, and are then passed on as "".
     */
    String examcategory = "";
    String examcategoryid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so header() and fragment() already see them
        // if the base class asks for them there.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("examcategory") != null) {
                examcategory = getIntent().getExtras().getString("examcategory");
            }
            if (getIntent().getExtras().getString("examcategoryid") != null) {
                examcategoryid = getIntent().getExtras().getString("examcategoryid");
            }
        }
        super.onCreate(savedInstanceState);
        // Scrollable mode lets the five titles overflow the screen width and scroll instead of
        // being squeezed.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    protected String[] titles() {
        return new String[]{"Quiz", "Flash Cards", "Videos", "Live Class", "Book a Teacher"};
    }

    @Override
    protected String header() {
        return examcategory;
    }

    @Override
    protected Fragment fragment(int position) {
        Fragment fragment;
        // Positions 0 to 4 follow the order of titles(). Any other position returns null, with no
        // arguments built.
        switch (position) {
            case 0:
                fragment = new QuizFragment();
                break;
            case 1:
                fragment = new FlashcardsFragment();
                break;
            case 2:
                fragment = new VideosFragment();
                break;
            case 3:
                fragment = new LiveclassFragment();
                break;
            case 4:
                fragment = new BookATeacherFragment();
                break;
            default:
                return null;
        }
        // Each fragment gets its own new Bundle holding the same two strings.
        Bundle bundle = new Bundle();
        bundle.putString("examcategory", examcategory);
        bundle.putString("examcategoryid", examcategoryid);
        fragment.setArguments(bundle);
        return fragment;
    }
}
