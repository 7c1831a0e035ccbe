package com.quanero.the_cook_king.tutorials;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/* This class is an adapter to help the viewpager and fragments talk to one another.
 * 
 */

public class TutorialPagerAdapter extends FragmentPagerAdapter {

    //The list of pages.
    private List<Fragment> fragments;

    //Constructor sets the field value equal to passed in fragments list.
    public TutorialPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept as passed, not copied, so later changes to it change what this adapter
        // returns.
        this.fragments = fragments;
    }

    //Returns the page at the given position.
    @Override
    public Fragment getItem(int position) {

        // Position must lie from 0 to size - 1, otherwise List.get throws.
        return this.fragments.get(position);
    }

    //Returns the number of pages.
    @Override
    public int getCount() {

        return this.fragments.size();
    }


}
