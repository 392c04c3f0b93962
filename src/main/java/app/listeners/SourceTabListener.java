/*
 * Links a TabLayout to a ViewPager. Selecting a tab moves the pager to that tab's position, while
 * reselecting or unselecting a tab changes nothing, and the activity argument is not stored.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syvefen.huleaddis_news.activities.SourceActivity;

public class SourceTabListener implements TabLayout.OnTabSelectedListener {

    public final ViewPager pager;

    public SourceTabListener(SourceActivity activity, ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
