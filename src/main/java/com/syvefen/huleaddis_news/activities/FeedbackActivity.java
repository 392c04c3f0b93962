/*
 * Shows a feedback form with title, message and email fields and passes clicks on the send button
 * to FeedbackSubmitListener, which is given the activity itself. Public fields and static helpers
 * expose the inputs, the loading view, keyboard hiding and a single reusable toast to code that
 * holds the activity. onDestroy cancels whatever request is held in currentRequest.
 */
package com.syvefen.huleaddis_news.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.StringRequest;

import app.listeners.FeedbackSubmitListener;
import app.news.core.util.ColorUtils;

import com.syvefen.huleaddis_news.R;

public class FeedbackActivity extends AppCompatActivity {
    public Button sendButton;
    public View loadingView;
    public EditText emailInput;
    public EditText feedbackInput;
    public EditText titleInput;
    public StringRequest currentRequest;
    public Toast toast;


    public final void hideKeyboard(Activity activity) {
        try {
            // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus == null) {
                // When nothing has focus, a fresh View is used instead, so getWindowToken is never
                // called on null.
                currentFocus = new View(activity);
            }
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        } catch (Exception unused) {
        }
    }

    public static void dismissKeyboard(FeedbackActivity activity, Activity target) {
        activity.hideKeyboard(target);
    }

    public static void showToast(FeedbackActivity activity, String str) {
        Toast toast = activity.toast;
        if (toast != null) {
            // Cancelling the previous toast first makes rapid messages replace each other instead
            // of queueing. 1 is Toast.LENGTH_LONG.
            toast.cancel();
        }
        activity.toast = Toast.makeText(activity, str, 1);
        activity.toast.show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ColorUtils.applyTheme(this);
        setContentView(R.layout.activity_feedback);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.titleInput = (EditText) findViewById(R.id.editTextTitle);
        this.feedbackInput = (EditText) findViewById(R.id.editTextFeedback);
        this.emailInput = (EditText) findViewById(R.id.editTextEmail);
        this.loadingView = findViewById(R.id.loadingView);
        // 8 is View.GONE, so the loading view stays hidden until other code makes it visible.
        this.loadingView.setVisibility(8);
        this.sendButton = (Button) findViewById(R.id.buttonSendFeedback);
        this.sendButton.setOnClickListener(new FeedbackSubmitListener(this));

    }

    @Override
    public void onDestroy() {
        StringRequest request = this.currentRequest;
        if (request != null) {
            // A cancelled Volley request delivers no callback, so nothing reaches this activity
            // after it is destroyed.
            request.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        // Unlike the currency screen, up navigation here simply finishes the activity.
        finish();
        return true;
    }
}
