/*
 * Click handler that passes every click on its view to CurrnecyExchangeActivity.reload, using the
 * activity given at construction, so the reload logic stays in the activity.
 */
package app.listeners;

import android.view.View;

import com.syvefen.huleaddis_news.activities.CurrnecyExchangeActivity;

public class CurrencyExchangeClickListener implements View.OnClickListener {
    public final CurrnecyExchangeActivity activity;

    public CurrencyExchangeClickListener(CurrnecyExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CurrnecyExchangeActivity.reload(activity);
    }
}
