package app.news.list;

import android.view.View;

import app.news.home.model.AdItem;

public class LinkClickListener implements View.OnClickListener {

    public final AdAdapter adapter;
    public final AdItem item;

    public LinkClickListener(AdAdapter adapter, AdItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // A package name counts only if more than two characters remain after trimming; a null or
        // shorter one falls back to item.link.
        if (item.packageName != null) {

            //open play store application description
            if (item.packageName.trim().length() > 2) {
                adapter.openPlayStore(item.packageName);
             // no usable package name, just open normal link
            } else {
                 adapter.openLink(item.link);
            }

           //open normal web page
        } else {
            adapter.openLink(item.link);
        }
    }
}
