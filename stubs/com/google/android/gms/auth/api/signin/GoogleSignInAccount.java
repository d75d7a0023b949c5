// Stand-in for Google sign-in's GoogleSignInAccount: the account named by the sign-in result, with an unsigned JWT
// id token carrying the account's claims (its subject derived from the email).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GoogleSignInAccount {

    private final String email;
    private final String displayName;
    private final Uri photoUrl;
    private final String idToken;

    GoogleSignInAccount(String email, String displayName, Uri photoUrl) {
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(email.toLowerCase().getBytes(StandardCharsets.UTF_8));
            // Unlike Google's account id, the subject here is the first 21 decimal digits of the
            // SHA-256 of the lower-cased email, so it follows the email.
            String id = new BigInteger(1, digest).toString().substring(0, 21);
            JSONObject claims = new JSONObject();
            claims.put("iss", "accounts.google.com");
            claims.put("sub", id);
            claims.put("email", email);
            claims.put("name", displayName);
            claims.put("picture", photoUrl == null ? null : photoUrl.toString());
            // The token is unsigned ("alg" none, empty signature part), unlike Google's id token,
            // which Google signs.
            this.idToken = encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(claims.toString()) + ".";
        } catch (NoSuchAlgorithmException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIdToken() {
        return idToken;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
