package com.zentedor.leidian.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zentedor.leidian.fragment.ContentFragment;

// FragmentStateAdapter 是 ViewPager2 的适配器，用于在 ViewPager2 中管理多个 Fragment 实例。
// 在 Android 应用开发中，Fragment 是用于构建用户界面的模块化组件，可以看作是 Activity 中的一部分。
// Fragment 可以独立地管理自己的生命周期和布局，并且可以在 Activity 之间进行重用。ViewPager2 则是一个用于展示多个页面的容器控件。
// 通过使用 FragmentStateAdapter，我们可以将多个 Fragment 对象绑定到 ViewPager2 的页面项中，实现页面之间的滑动切换
public class ViewPagerAdapter extends FragmentStateAdapter {
    // 在 ViewPager 或 ViewPager2 中，通过适配器提供数据和 Fragment 实例，
    // 并控制页面的序列化（即将页面的状态保存并恢复）以优化性能。ItemCount 表示列表中的 item 项的数量，
    // 它用于确定需要在 ViewPager 中创建多少个 Fragment 实例，以及在滑动过程中展示多少个页面项。
    private int itemCount;

    /**
     * The page count stays fixed until updateData, and each page is a ContentFragment built from
     * its position alone.
     */
    public ViewPagerAdapter(FragmentActivity fragmentActivity,
                            int itemCount) {
        super(fragmentActivity);
        this.itemCount = itemCount;
    }


    /**
     * 创建要显示的 Fragment 实例
     *
     * @param position 根据滑动的位置创建对应位置的 Fragment 实例
     * @return 返回用于显示的 Fragment 实例
     */
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // 根据当前位置返回对应的 Fragment 实例
        return ContentFragment.newInstance(position);
    }

    /**
     * 获取数据项的数量，如果是自定义 List<T>，可以通过在此返回正确的数量来控制要展示的 Fragment 数量
     *
     * @return 返回 ViewPager2 中页面项的数量
     */
    @Override
    public int getItemCount() {
        // Positions run from 0 to itemCount - 1; a count of 0 shows no pages.
        return itemCount;
    }

    public void updateData(int itemCount) {
        this.itemCount = itemCount;
        // With the default position-based ids, pages still in range keep their fragments and pages
        // past the new count are removed.
        notifyDataSetChanged();
    }

}
