/*
 * Sets up a tabbed screen: a ViewPager2 with one ViewPagerAdapter page per nameList entry, and a
 * TabLayout that TabLayoutMediator keeps in step with it, labelling each tab from the same list.
 * Once they are attached, the tab views are changed directly to add side margins and to make a tap
 * jump straight to its page.
 */
package com.zentedor.leidian.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zentedor.leidian.BaseFragment;
import com.zentedor.leidian.R;
import com.zentedor.leidian.adapter.ViewPagerAdapter;

import java.util.ArrayList;

public class InformationFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager2 viewPager2;
    private ArrayList<String> nameList = new ArrayList<>();

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_information;
    }

    @Override
    protected void initView(View view) {
        setTitleText("雷电加速资讯");
        icon(false);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager2 = view.findViewById(R.id.view_pager);

        // The fragment may build its view again (e.g. back from the back stack) and keep the list.
        nameList.clear();
        nameList.add("热点讨论");
        nameList.add("游戏快报");
        nameList.add("行业资讯");
        nameList.add("雷电资讯");

        // Page count is nameList.size(), so four names give pages 0 to 3, and each page has a tab
        // title.
        viewPager2.setAdapter(new ViewPagerAdapter(getActivity(), nameList.size()));
        // Child 0 of a ViewPager2 is its inner RecyclerView, which is where overscroll has to be
        // switched off.
        viewPager2.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);

        new TabLayoutMediator(tabLayout, viewPager2,
                (tab, position) -> tab.setText(nameList.get(position))
        ).attach();

        // Both must run after attach(), which creates the tab views they walk.
        setTabMargins();
        disableTabClickAnimation();
    }

    private void setTabMargins() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tabStrip.getChildAt(i).getLayoutParams();
            params.setMargins(8, 0, 8, 0);
            tabStrip.getChildAt(i).setLayoutParams(params);
        }
    }

    private void disableTabClickAnimation() {
        final LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            final int tabIndex = i;
            // setCurrentItem with false jumps without the slide animation; the mediator still
            // selects the tab when the page changes.
            tabStrip.getChildAt(tabIndex).setOnClickListener(view ->
                    viewPager2.setCurrentItem(tabIndex, false)
            );
        }
    }
}
