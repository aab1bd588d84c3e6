/*
 * The main screen's tab bar: the tab fragments (home, class, shopping, transaction, mine) live in
 * a frame above one label each. setFragments adds them all through the FragmentManager given by
 * setManager and shows the first; setCurrentItem, or a tap on a label, shows that tab's fragment,
 * hides the others and selects its label.
 */
package com.solratra.auction.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solratra.auction.R;

import java.util.ArrayList;

public class BottomNavigation extends LinearLayout {
    private final ViewGroup bar;
    private FragmentManager manager;
    private ArrayList<Fragment> fragments;

    public BottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.bottom_navigation, this);
        bar = findViewById(R.id.bottom_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            final int position = i;
            bar.getChildAt(i).setOnClickListener(v -> setCurrentItem(position));
        }
    }

    public void setManager(FragmentManager manager) {
        this.manager = manager;
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(R.id.bottom_content, fragment);
        }
        transaction.commit();
        setCurrentItem(0);
    }

    public void setCurrentItem(int position) {
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == position) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
            bar.getChildAt(i).setSelected(i == position);
        }
        transaction.commit();
    }
}
