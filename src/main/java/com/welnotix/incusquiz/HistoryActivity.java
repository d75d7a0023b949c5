/*
 * Shows the user's history in two tabs, "Quiz" and "Mock Test", under the header "History".
 * Position 0 maps to HistoryQuizFragment, 1 to HistoryMockFragment, and any other position returns
 * null.
 */
package com.welnotix.incusquiz;

import androidx.fragment.app.Fragment;

import com.welnotix.incusquiz.utilities.TabsActivity;

/**
 * The user's played history in two tabs: tournaments (quiz) and mock tests.
 */
public class HistoryActivity extends TabsActivity {

    @Override
    protected String[] titles() {
        return new String[]{"Quiz", "Mock Test"};
    }

    @Override
    protected String header() {
        return "History";
    }

    @Override
    protected Fragment fragment(int position) {
        switch (position) {
            case 0:
                return new HistoryQuizFragment();
            case 1:
                return new HistoryMockFragment();
            default:
                return null;
        }
    }
}
