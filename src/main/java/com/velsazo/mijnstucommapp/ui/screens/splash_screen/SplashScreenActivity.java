package com.velsazo.mijnstucommapp.ui.screens.splash_screen;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.screens.login.LoginActivity;
import com.velsazo.rocnijmegen.R;

import app.repository.ConfigRepository;
import app.settings.AppPreferences;
import app.system.DarkModeHelper;

/**
 * The launcher, and where log-out and a refused session lead (R.id.Splashscreen). It shows the
 * app's name, applies the saved theme and goes on: with a stored access token to the main screen,
 * without one to the log-in screen.
 */
public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen_activity);
        DarkModeHelper.INSTANCE.applySavedTheme();
        boolean loggedIn = new ConfigRepository(new AppPreferences(this)).hasStoredToken();
        startActivity(new Intent(this, loggedIn ? MainActivity.class : LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
