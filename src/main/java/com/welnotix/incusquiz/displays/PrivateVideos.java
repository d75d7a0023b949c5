/*
 * Shows a web embed in a WebView with the screen locked to landscape. The "iframeppturl" extra is
 * used in one of two ways. If it already starts with "<iframe" it is centered as given. Otherwise
 * it becomes the src of a 512 by 315 iframe. The resulting HTML string is loaded directly, with
 * JavaScript, file access, zoom controls and plugins turned on.
 */
package com.welnotix.incusquiz.displays;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.welnotix.incusquiz.R;

public class PrivateVideos extends AppCompatActivity {
    String iframeppturl = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_private);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }

        WebView webView = (WebView)findViewById(R.id.WebView01);
        String url;

        // The field keeps "" when the extra is missing, so startsWith below never sees null.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("iframeppturl") != null)
            {
                iframeppturl = getIntent().getExtras().getString("iframeppturl");
            }
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The check is case-sensitive and needs the markup at the very start, so "<IFRAME" or
        // leading spaces take the else branch.
        if(iframeppturl.startsWith("<iframe")) {
            url = "<div align=\"center\">" + iframeppturl + "</div>";
        }
        else
        {
            // The value is inserted unquoted as src, so "abc" yields an iframe with src=abc, 512
            // wide and 315 high, with no border.
            url = "<div align=\"center\"><iframe src="+iframeppturl+" width=512 height=315 " + "style='border: none;'></iframe></div>";
        }

            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            // A null base URL loads the string as an HTML document with no origin page; the text
            // is treated as UTF-8.
            webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);


    }

}
