package app.listeners;

import android.view.View;

import com.syvefen.huleaddis_news.activities.FeedbackActivity;

public class FeedbackErrorListener implements c.a.b.p.a_2 {
    public final FeedbackActivity activity;

    public FeedbackErrorListener(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Undoes the submit listener's loading state so the user can send again. The error's own
     * message is toasted before the fixed retry prompt.
     */
    @Override
    public void a(c.a.b.t error) {
        FeedbackActivity.showToast(activity, error.getMessage());
        activity.loadingView.setVisibility(View.GONE);
        FeedbackActivity.showToast(activity, "Feedback not sent, Please try again.");
        activity.sendButton.setVisibility(View.VISIBLE);
    }
}
