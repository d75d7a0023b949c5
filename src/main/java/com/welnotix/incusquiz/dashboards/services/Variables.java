package com.welnotix.incusquiz.dashboards.services;

/**
 * Backend URLs used through ApiRequest.
 */
public class Variables {

    public static String setUserPref = "https://api.example/userPref/setPref";
}
