package com.solratra.auction.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.solratra.auction.widget.FragAdapter;

import java.util.List;

/** A pager over the given fragments whose page titles feed a TabLayout. */
public class ContentPagerAdapter extends FragAdapter {
    private final List<String> titles;

    public ContentPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
