/*
 * Decides where the app opens: it loads the saved user settings, then opens the zodiac picker on
 * the first start or the main screen on later starts, and closes itself. loadSettings runs before
 * isFirstTimeStart so that the flag is read only after the settings are loaded.
 */
package com.dalrilin.horo.ui.start;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrilin.horo.R;
import com.dalrilin.horo.data.managers.UserManager;
import com.dalrilin.horo.ui.main.MainActivity;

public class SplashActivity extends AppCompatActivity {

    private UserManager userManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        userManager = UserManager.get();
        userManager.loadSettings(SplashActivity.this);

        handleNextActivity();
    }

    private void handleNextActivity() {
        boolean isFirstTimeStart = userManager.isFirstTimeStart();

        if (isFirstTimeStart) {
            startZodiacsActivity();
        } else {
            startMainActivity();
        }

        // Finishing right after starting the next screen removes the splash from the back stack,
        // so pressing Back from either destination does not return here.
        finish();
    }

    private void startZodiacsActivity() {
        Intent intent = new Intent(this, ZodiacsActivity.class);
        startActivity(intent);
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

}
