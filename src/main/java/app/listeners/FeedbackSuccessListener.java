/*
 * Success callback for the feedback post. It ignores the response body, shows the feedback_sent
 * string as a toast and closes FeedbackActivity.
 */
package app.listeners;

import com.android.volley.Response;
import com.syvefen.huleaddis_news.R;
import com.syvefen.huleaddis_news.activities.FeedbackActivity;

public class FeedbackSuccessListener implements Response.Listener<String>
{
    public final FeedbackActivity activity;

    public FeedbackSuccessListener(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(final String response)
    {
        FeedbackActivity.showToast(activity, activity.getString(R.string.feedback_sent));
        // Any reply that Volley delivers as a success counts as sent.
        activity.finish();
    }
}
