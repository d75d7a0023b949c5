package com.welnotix.incusquiz.chatting;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.welnotix.incusquiz.R;
import com.welnotix.incusquiz.utilities.BottomBar;

/**
 * The footer's chat tab. The app makes no chat calls, so this is a plain titled screen with the
 * bottom bar.
 */
public class ChatMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        setContentView(R.layout.chat_main_activity);
        BottomBar.wire(this);
    }

}
