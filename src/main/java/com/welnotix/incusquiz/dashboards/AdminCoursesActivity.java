/*
 * Supplies TabsActivity with two tab titles, a header and one fragment per tab, and hands each
 * fragment this activity; positions 0 and 1 line up with the titles in the same order.
 */
package com.welnotix.incusquiz.dashboards;

import androidx.fragment.app.Fragment;

import com.welnotix.incusquiz.utilities.TabsActivity;

/**
 * Admin tabs hosting the two quiz-course authoring fragments, CourseFragment and LCCFragment.
 */
public class AdminCoursesActivity extends TabsActivity {

    @Override
    protected String[] titles() {
        return new String[]{"Courses", "LCC Courses"};
    }

    @Override
    protected String header() {
        return "Quiz Courses";
    }

    @Override
    protected Fragment fragment(int position) {
        switch (position) {
            case 0:
                return new CourseFragment(AdminCoursesActivity.this);
            case 1:
                return new LCCFragment(AdminCoursesActivity.this);
            // Any position other than 0 or 1 gets null, so a third title would need a matching
            // case here.
            default:
                return null;
        }
    }
}
