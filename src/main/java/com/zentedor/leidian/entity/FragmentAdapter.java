/*
 * Supplies the pages of a ViewPager2 through FragmentStateAdapter: getItemCount fixes how many
 * pages exist, and createFragment is asked for each position and always builds a new fragment
 * rather than reusing one.
 */
package com.zentedor.leidian.entity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zentedor.leidian.fragment.ExploreFragment;
import com.zentedor.leidian.fragment.MineFragment;
import com.zentedor.leidian.fragment.VipFragment;

/**
 * The main screen's three pages, in the order of the bottom navigation items: 0 explore, 1 VIP,
 * 2 mine.
 */
public class FragmentAdapter extends FragmentStateAdapter {

    public FragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 1:
                return new VipFragment();
            case 2:
                return new MineFragment();
            // Any position other than 1 or 2, such as 0 or an out-of-range value like 5, falls
            // back to the explore page.
            default:
                return new ExploreFragment();
        }
    }

    @Override
    public int getItemCount() {
        // Must match the cases above; raising it without adding a case shows extra explore pages.
        return 3;
    }
}
