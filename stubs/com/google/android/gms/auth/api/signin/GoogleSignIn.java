// Stand-in for Google sign-in's GoogleSignIn: reads the signed-in account from the sign-in result Intent
// (extras "email", "displayName" and optional "photoUrl").
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {

    /**
     * The activity and options are ignored, so every client is the same, unlike the real client,
     * which they configure.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || TextUtils.isEmpty(data.getStringExtra("email"))) {
            return Tasks.forException(new IllegalStateException("Sign-in result carries no account"));
        }
        String photoUrl = data.getStringExtra("photoUrl");
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra("email"),
                data.getStringExtra("displayName"), TextUtils.isEmpty(photoUrl) ? null : Uri.parse(photoUrl)));
    }
}
