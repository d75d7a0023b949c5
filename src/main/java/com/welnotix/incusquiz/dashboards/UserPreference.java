package com.welnotix.incusquiz.dashboards;

import java.util.List;

/**
 * A user's chosen exam categories, as sent to and returned by the userPref endpoints.
 */
public class UserPreference {

    private String userId;
    private List<String> userExamPreferences;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserExamPreferences(List<String> userExamPreferences) {
        this.userExamPreferences = userExamPreferences;
    }
}
