/*
 * Signs the user in and stores their profile. A stored user skips straight to Home. Otherwise the
 * sign-in button runs Google sign-in for a result. onActivityResult then passes the account to
 * Firebase. A successful Firebase sign-in looks the e-mail up with loadverifyuser. A lookup error
 * falls back to loadregisteruser when the phone box holds 10 characters. Either success ends in
 * saveuser, which writes prefs "Login" and calls openhome. Those prefs are read by later screens,
 * such as AnalysisActivity (Phonenumber, UserID, Name).
 */
package com.welnotix.incusquiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.welnotix.incusquiz.utilities.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher: a stored user goes straight to Home; otherwise Google sign-in, Firebase sign-in,
 * then the account is looked up (user/VerifyUser) or registered (user/WELNOTIXUserRegistration)
 * with the 10-digit phone number typed on this screen, and the profile is stored in prefs "Login".
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches to tell the sign-in result apart from other
     * results.
     */
    private static final int RC_SIGN_IN = 101;

    GoogleSignInClient googleSignInClient;
    TextView tv_login_status;
    EditText et_login_phoneno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }

        // Both logouts blank Emailid; the LCC one keeps UserID, so both are checked.
        SharedPreferences preferences = getSharedPreferences("Login", MODE_PRIVATE);
        if (preferences.getString("UserID", "").length() != 0 && preferences.getString("Emailid", "").length() != 0) {
            // openhome finishes this activity. The return skips setContentView, so the login views
            // are never bound on this path.
            openhome();
            return;
        }

        setContentView(R.layout.login_activity);
        tv_login_status = findViewById(R.id.tv_login_status);
        et_login_phoneno = findViewById(R.id.et_login_phoneno);

        // The ID token is needed because firebaseAuthWithGoogle builds the credential from
        // account.getIdToken(). The e-mail is needed because it is the lookup key in
        // loadverifyuser.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        findViewById(R.id.bn_google_signin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_login_status.setText("Signing in...");
                startActivityForResult(googleSignInClient.getSignInIntent(), RC_SIGN_IN);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // getResult() throws on a failed task, so success is checked first. A cancelled
            // sign-in also lands in the else branch.
            if (task.isSuccessful() && task.getResult() != null) {
                firebaseAuthWithGoogle(task.getResult());
            } else {
                tv_login_status.setText("Sign in failed");
            }
        }
    }

    private void firebaseAuthWithGoogle(final GoogleSignInAccount account) {
        // The credential uses only the Google ID token; the access token is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        // Passing the activity scopes the listener to it, so the callback is not delivered after
        // the activity stops.
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    loadverifyuser(account);
                } else {
                    tv_login_status.setText("Sign in failed");
                }
            }
        });
    }

    /**
     * A known e-mail answers with its user record; an unknown one fails and is registered.
     */
    private void loadverifyuser(final GoogleSignInAccount account) {
        try {
            JSONObject jsons1 = new JSONObject();
            // Only the e-mail identifies the user; the other fields are sent as "".
            jsons1.put("emailId", account.getEmail());
            jsons1.put("password", "");
            jsons1.put("phoneNo", "");
            jsons1.put("userName", "");
            // With no method given and a non-null body, Volley sends this request as a POST.
            JsonObjectRequest jsonObjReq1 = new JsonObjectRequest("https://api.example/user/VerifyUser", jsons1,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            saveuser(response, account);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // A new account is registered only with a 10-digit phone number, the rule the payment screen applies
                    if (et_login_phoneno.getText().toString().trim().length() == 10) {
                        // The number is trimmed first, so " 9876543210 " counts as 10 characters.
                        loadregisteruser(account, et_login_phoneno.getText().toString().trim());
                    } else {
                        tv_login_status.setText("Please enter your 10-digit phone number");
                    }
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            // 100000 ms timeout with Volley's default retry count and backoff.
            jsonObjReq1.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjReq1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadregisteruser(final GoogleSignInAccount account, String phone) {
        try {
            JSONObject jsons1 = new JSONObject();
            jsons1.put("emailId", account.getEmail());
            jsons1.put("gcmId", "");
            // A missing display name or photo URL is sent as "" rather than null.
            jsons1.put("name", account.getDisplayName() != null ? account.getDisplayName() : "");
            jsons1.put("profilePic", account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "");
            jsons1.put("phoneNo", phone);
            jsons1.put("registerFrom", "google");
            jsons1.put("role", "student");
            JsonObjectRequest jsonObjReq1 = new JsonObjectRequest("https://api.example/user/WELNOTIXUserRegistration", jsons1,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            saveuser(response, account);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    tv_login_status.setText("Registration failed");
                }
            }) {
                @Override
                public Map getHeaders() throws AuthFailureError {
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            jsonObjReq1.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(jsonObjReq1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores userList[0] in prefs "Login" (JSON null or a missing key as ""), then opens Home.
     */
    private void saveuser(JSONObject response, GoogleSignInAccount account) {
        try {
            // A missing userList, or an empty one, throws JSONException. Nothing is stored, the
            // activity stays open and "Sign in failed" is shown.
            JSONArray userList = response.getJSONArray("userList");
            JSONObject user = userList.getJSONObject(0);
            String email = readvalue(user, "emailId");
            // If the server record has no e-mail, the Google account's e-mail is stored. This
            // keeps Emailid non-empty, which the check in onCreate needs to skip login next time.
            if (email.length() == 0) {
                email = account.getEmail();
            }
            SharedPreferences preferences = getSharedPreferences("Login", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Each key is stored as a string; for example, a numeric id of 42 becomes "42".
            editor.putString("UserID", readvalue(user, "id"));
            editor.putString("Name", readvalue(user, "name"));
            editor.putString("Emailid", email);
            editor.putString("Phonenumber", readvalue(user, "phoneNo"));
            editor.putString("Role", readvalue(user, "role"));
            editor.putString("PhotoUrl", readvalue(user, "profilePic"));
            editor.putString("City", readvalue(user, "city"));
            editor.putString("DOB", readvalue(user, "dob"));
            // commit writes synchronously and has finished before openhome reads the same prefs.
            editor.commit();
            openhome();
        } catch (JSONException e) {
            e.printStackTrace();
            tv_login_status.setText("Sign in failed");
        }
    }

    private String readvalue(JSONObject user, String key) {
        // isNull is true for a missing key and for JSON null. This check is needed because
        // optString on a JSON null gives the text "null". Example: {"city": null} stores "".
        if (user.isNull(key)) {
            return "";
        }
        return user.optString(key, "");
    }

    private void openhome() {
        SharedPreferences preferences = getSharedPreferences("Login", MODE_PRIVATE);
        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
        intent.putExtra("Phonenumber", preferences.getString("Phonenumber", ""));
        intent.putExtra("Emailid", preferences.getString("Emailid", ""));
        startActivity(intent);
        // (0, 0) turns off the transition animation. finish() removes the login screen from the
        // back stack, so Back from Home does not return to it.
        overridePendingTransition(0, 0);
        finish();
    }
}
