/*
 * When a next-page request fails, this listener clears the fragment's loadingMore flag so that the
 * next scroll to the bottom can try again, and it hides the loading view.
 */
package app.home2;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class HomeErrorListener implements Response.ErrorListener {

    public final HomeFragment fragment;

    public HomeErrorListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.loadingMore = false;
        fragment.loadingView.setVisibility(View.GONE);
    }

}
