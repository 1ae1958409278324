/*
 * Shows the launcher layout for half a second, then opens MainActivity and finishes itself so Back
 * does not return here.
 */
package com.tormedor.coolphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.tormedor.coolphone.R;

public class LauncherActivity extends BaseThemeActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        // The Handler is created on the main thread, so the delayed task runs on the UI thread.
        new Handler().postDelayed(() -> {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }, 500L);

    }
}
