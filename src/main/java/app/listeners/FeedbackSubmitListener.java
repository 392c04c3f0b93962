/*
 * Validates the feedback text, switches the form to its loading state, and posts a
 * FeedbackRequest. That request's success and error listeners later close or restore the activity.
 */
package app.listeners;

import android.view.View;

import app.news.core.util.ApiConfig;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import com.syvefen.huleaddis_news.activities.FeedbackActivity;

public class FeedbackSubmitListener implements View.OnClickListener
{
    public final FeedbackActivity activity;

    public FeedbackSubmitListener(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        FeedbackActivity.dismissKeyboard(activity, activity);
        // Both checks run on trimmed text, and an empty field gets a different message from a
        // short one. For example, "  hi " trims to 2 characters, passes this check and is rejected
        // by the next one.
        if (activity.feedbackInput.getText().toString().trim().length() == 0)
        {
            FeedbackActivity.showToast(activity, "Please enter your feedback first");
            return;
        }
        if (activity.feedbackInput.getText().toString().trim().length() < 5) {
            FeedbackActivity.showToast(activity, "Please enter a valid feedback first");
            return;
        }

        activity.loadingView.setVisibility(View.VISIBLE);
        activity.sendButton.setVisibility(View.GONE);

        FeedbackRequest request = new FeedbackRequest(activity, Request.Method.POST, ApiConfig.getBaseUrl() + "feedback/post",
                new FeedbackSuccessListener(activity),
                new FeedbackErrorListener(activity)
        );
        // Stored on the activity, giving it a handle to the request in flight.
        activity.currentRequest = request;

        // A new request queue is created on each accepted click.
        Volley.newRequestQueue(activity).add(request);
    }
}
