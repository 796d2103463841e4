package com.velsazo.mijnstucommapp.ui.screens.splash_screen;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velsazo.rocnijmegen.R;

/**
 * The launcher. It shows the app's name while the app starts.
 */
public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen_activity);
    }
}
