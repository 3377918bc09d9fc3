/*
 * Switches among fragments that share one container view. The constructor adds every fragment
 * hidden and then shows the first. setCurrentTab shows the chosen fragment, hides all others and
 * stores its index for getCurrentFragment.
 */
package app.tablayout.util;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * FragmentChangeManager
 */

public class FragmentChangeManager {

    private FragmentManager fragmentManager;
    private int containerId;
    /**
     * 当前Tab页面索引
     */
    private int currentIndex;

    public FragmentChangeManager(FragmentManager fm, int containerViewId, ArrayList<Fragment> fragments) {
        this.fragmentManager = fm;
        this.containerId = containerViewId;
        this.fragments = fragments;
        initFragments();
    }

    private ArrayList<Fragment> fragments;

    private void initFragments() {
        for (Fragment fragment : fragments) {
            // Each fragment is added once, hidden, in its own transaction. setCurrentTab(0) then
            // makes the first one visible, so getCurrentFragment throws if the list is empty.
            fragmentManager.beginTransaction().add(containerId, fragment).hide(fragment).commit();
        }
        setCurrentTab(0);
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Each fragment gets its own commit, and commits are applied asynchronously. An index outside
     * the list hides every fragment but is still stored, and getCurrentFragment then throws.
     */
    public void setCurrentTab(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);
            if (i == index) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commit();
        }
        currentIndex = index;
    }
}
