// Stand-in for Firebase Auth's FirebaseAuth: Firebase's auth service is not rebuilt; signing in with a Google
// credential reads the claims of its id token and makes the current user, with a uid derived from the email.
// As the real service does, the signed-in user is kept on the device (the app's private storage, through
// FirebaseApp's Context), so it outlasts a restart.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences store() {
        return FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences("com.google.firebase.auth", Context.MODE_PRIVATE);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            String[] parts = credential.idToken.split("\\.");
            JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE),
                    StandardCharsets.UTF_8));
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(claims.getString("email").toLowerCase().getBytes(StandardCharsets.UTF_8));
            String uid = Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP).substring(0, 28);
            store().edit().putString("uid", uid).putString("name", claims.optString("name", null))
                    .putString("picture", claims.optString("picture", "")).commit();
            return Tasks.forResult(new AuthResult());
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public FirebaseUser getCurrentUser() {
        SharedPreferences user = store();
        if (!user.contains("uid")) {
            return null;
        }
        String picture = user.getString("picture", "");
        return new FirebaseUser(user.getString("uid", null), user.getString("name", null),
                picture.isEmpty() ? null : Uri.parse(picture));
    }
}
