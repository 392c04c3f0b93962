/*
 * Registered with MainActivity from HomeFragment.onCreateView, it keeps a reference to that
 * fragment.
 */
package app.home2;

import com.syvefen.huleaddis_news.MainActivity;

public class MainActivityListener implements MainActivity.Listener {

    public final HomeFragment fragment;

    public MainActivityListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

}
