/*
 * Click handler for a menu entry that opens CurrnecyExchangeActivity from the main activity and
 * then runs MainActivity.afterMenuAction, so the menu step follows only once startActivity
 * returns.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.syvefen.huleaddis_news.MainActivity;
import com.syvefen.huleaddis_news.activities.CurrnecyExchangeActivity;

public class CurrencyExchangeListener implements View.OnClickListener {

    public final MainActivity activity;

    public CurrencyExchangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(activity, CurrnecyExchangeActivity.class));
        MainActivity.afterMenuAction(activity);
    }
}
