/*
 * Shows the app's name and its installed versionName under the chosen day or night theme, with an
 * up arrow that closes the screen.
 */
package com.syvefen.huleaddis_news.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.syvefen.huleaddis_news.R;

import app.news.core.util.ColorUtils;

/**
 * About screen: the app's name and version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, as on the main screen, so the layout is inflated with
        // the chosen theme.
        ColorUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.textViewAppName)).setText(R.string.app_name);
        String version = "";
        try {
            // When the package lookup fails, version stays "" and the line shows only the label.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        ((TextView) findViewById(R.id.textViewVersion)).setText(getString(R.string.version) + " " + version);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closing returns to whatever screen opened this one.
        finish();
        return true;
    }
}
