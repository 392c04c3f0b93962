/*
 * Volley error callback for the feedback post. It reports the failure with two toasts and puts the
 * form back so the user can try again.
 */
package app.listeners;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.syvefen.huleaddis_news.activities.FeedbackActivity;

public class FeedbackErrorListener implements Response.ErrorListener {
    public final FeedbackActivity activity;

    public FeedbackErrorListener(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FeedbackActivity.showToast(activity, error.getMessage());
        // Hiding the loading view and showing sendButton reverses the state FeedbackSubmitListener
        // set before queuing the request.
        activity.loadingView.setVisibility(View.GONE);
        FeedbackActivity.showToast(activity, "Feedback not sent, Please try again.");
        activity.sendButton.setVisibility(View.VISIBLE);
    }
}
