/*
 * Supplies the pages of a source screen's pager, passing the same source id to each page. Page 0
 * is a NewsFragment filtered by that source.
 */
package app.news.list;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

import app.home2.NewsFragment;
import app.home2.SourceAboutFragment;

public class SourcePagerAdapter extends FragmentPagerAdapter {
    public int pageCount;
    public String sourceId;

    public SourcePagerAdapter(FragmentManager fm, int pageCount, String sourceId) {
        super(fm);
        this.pageCount = pageCount;
        this.sourceId = sourceId;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            Bundle args = new Bundle();
            args.putString("source_id", sourceId);
            // The "is_source" flag set here marks the NewsFragment as listing one source's news
            // rather than a category.
            args.putBoolean("is_source", true);
            Fragment current = new NewsFragment();
            current.setArguments(args);
            return current;
        }
        // Every position other than 0 gets a SourceAboutFragment. With a pageCount above 2, the
        // extra pages repeat it.
        Fragment current = new SourceAboutFragment();
        Bundle args = new Bundle();
        args.putString("source_id", sourceId);
        current.setArguments(args);
        return current;
    }
}
