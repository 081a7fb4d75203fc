/*
 * Main screen with three fragment pages in a ViewPager2, supplied by FragmentAdapter, under a
 * BottomNavigationView. Swiping is disabled, so pages change only through the bottom navigation.
 * Two listeners keep the pager and the navigation in step. A tapped item moves the pager to its
 * page. A selected page marks its matching item. The currentItem checks stop a selection made by
 * the page callback from moving the pager again.
 */
package com.zentedor.leidian;

import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.gyf.immersionbar.ImmersionBar;
import com.zentedor.leidian.entity.FragmentAdapter;
import com.zentedor.leidian.utils.SPUtil;

public class MainActivity extends AppCompatActivity {

    private ViewPager2 viewPager;
    private BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        SPUtil.getString(MyApplication.getApplication().getApplicationContext(), "oaid", "");

        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)  //导航栏颜色
                .navigationBarDarkIcon(true)
                .init();  //必须调用方可应用以上配置


        // Both views must exist in activity_main; the listeners below dereference them
        // unconditionally.
        viewPager = findViewById(R.id.viewPager);
        bottomNavigationView = findViewById(R.id.bottomNavigationView);

        // 设置ViewPager2的适配器
        FragmentAdapter adapter = new FragmentAdapter(this);
        // Page order from the adapter must match the navigation mapping below: 0 for home, 1 for
        // dashboard and 2 for notifications.
        viewPager.setAdapter(adapter);

        // 禁用ViewPager2的左右滑动
        viewPager.setUserInputEnabled(false);


        // 创建颜色列表（选中和未选中状态）
        ColorStateList colorStateList = createColorStateList(Color.parseColor("#2074EA"), Color.parseColor("#666666"));

// 设置 BottomNavigationView 的颜色
        bottomNavigationView.setItemIconTintList(colorStateList);
        // The same list tints both icons and labels, so an item's icon and text switch color
        // together.
        bottomNavigationView.setItemTextColor(colorStateList);

        // 设置ViewPager2的页面切换监听器
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Positions other than 0, 1 and 2 fall through, leaving the navigation selection
                // as it was.
                switch (position) {
                    case 0:
                        bottomNavigationView.setSelectedItemId(R.id.navigation_home);
                        break;
                    case 1:
                        bottomNavigationView.setSelectedItemId(R.id.navigation_dashboard);
                        break;
                    case 2:
                        bottomNavigationView.setSelectedItemId(R.id.navigation_notifications);
                        break;
                }
            }
        });


        // 设置BottomNavigationView的监听器
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            // Compared before moving, so when onPageSelected has already placed the pager on that
            // page, nothing is moved again.
            int currentItem = viewPager.getCurrentItem();
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    if (currentItem != 0) {
                        // Passing false jumps to the page without a scroll animation, which fits
                        // disabled swiping.
                        viewPager.setCurrentItem(0, false);
                    }
                    return true;
                case R.id.navigation_dashboard:
                    if (currentItem != 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                    return true;
                case R.id.navigation_notifications:
                    if (currentItem != 2) {
                        viewPager.setCurrentItem(2, false);
                    }
                    return true;
            }
            // Unknown item ids return false, so the navigation view does not mark that item as
            // selected.
            return false;
        });

    }


    /**
     * ColorStateList uses the first state set that matches. For example, a checked item matches
     * {state_checked} and gets selectedColor, while any unchecked item matches the negated entry
     * and gets unselectedColor.
     */
    private ColorStateList createColorStateList(int selectedColor, int unselectedColor) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked}, // 选中状态
                new int[]{-android.R.attr.state_checked}  // 未选中状态
        };

        int[] colors = new int[]{
                selectedColor, // 选中状态颜色
                unselectedColor // 未选中状态颜色
        };

        return new ColorStateList(states, colors);
    }

}
