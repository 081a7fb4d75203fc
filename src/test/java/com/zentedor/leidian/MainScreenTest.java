/*
 * Robolectric tests that drive MainActivity's bottom navigation and its ViewPager2 against the
 * backend that AppTestSupport prepares, then check the Mine tab's rows while logged out. setUp
 * builds a fresh activity for each test. After each click the tests idle the main looper so that
 * page changes, fragment lifecycle moves and posted work finish before anything is asserted. Page
 * fragments are found by the "f" + position tags that ViewPager2's FragmentStateAdapter gives
 * them, so a page index and its tag must stay in step.
 */
package com.zentedor.leidian;

import static com.zentedor.leidian.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zentedor.leidian.activity.ConcerningActivity;
import com.zentedor.leidian.activity.FQAActivity;
import com.zentedor.leidian.activity.LoginActivity;
import com.zentedor.leidian.activity.SettingsActivity;
import com.zentedor.leidian.fragment.ExploreFragment;
import com.zentedor.leidian.fragment.MineFragment;
import com.zentedor.leidian.fragment.VipFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A3 the main screen's tabs, and A10 the Mine tab logged out. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // The backend is prepared before the activity is built, so anything the activity loads
        // during setup goes to it.
        AppTestSupport.backend();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work the activity posted while starting, such as the first page's fragment
        // transactions, so the pager is settled before any test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bottomItemsShowTheirPagesAndThePagerSelectsItsItem() {
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        BottomNavigationView nav = activity.findViewById(R.id.bottomNavigationView);
        assertEquals(0, pager.getCurrentItem());
        // The three arrays are read in parallel: tapping items[i] must show page pages[i], which
        // holds a shown[i] fragment. The order visits dashboard (page 1), notifications (page 2)
        // and then home (page 0), so every tap leaves the page that the previous step showed.
        int[] items = {R.id.navigation_dashboard, R.id.navigation_notifications, R.id.navigation_home};
        int[] pages = {1, 2, 0};
        Class<?>[] shown = {VipFragment.class, MineFragment.class, ExploreFragment.class};
        for (int i = 0; i < items.length; i++) {
            nav.findViewById(items[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i], pager.getCurrentItem());
            // Only the current page's fragment may be resumed. A page that was never created
            // counts as not resumed, so pages the pager keeps off screen pass as long as they are
            // paused.
            for (int page = 0; page < 3; page++) {
                Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("f" + page);
                assertEquals(page == pages[i], fragment != null && fragment.isResumed());
            }
            assertTrue(shown[i].isInstance(activity.getSupportFragmentManager().findFragmentByTag("f" + pages[i])));
        }
        // Checks the reverse direction: moving the pager must select the matching bottom item, so
        // page 2 selects notifications and page 1 selects dashboard.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.navigation_notifications, nav.getSelectedItemId());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.navigation_dashboard, nav.getSelectedItemId());
    }

    @Test
    public void mineLoggedOutOpensItsScreensAndSendsGatedRowsToLogin() throws Exception {
        View mine = mineTab();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.lay_not_logged).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.lay_logged_in).getVisibility());

        // These rows open their screens even when logged out. Each started Intent must name the
        // expected class, resolve against the manifest, and start an activity that does not finish
        // itself at once.
        int[] rows = {R.id.tv_setting, R.id.tv_question, R.id.tv_about_us};
        Class<?>[] screens = {SettingsActivity.class, FQAActivity.class, ConcerningActivity.class};
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertNotNull(activity.getPackageManager().resolveActivity(intent, 0));
            // asSubclass is needed because screens is typed Class<?>, and buildActivity takes a
            // class of an Activity.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            assertFalse(screen.isFinishing());
        }

        // Logged out, each of these starts the login flow instead of its screen: this device has
        // no SIM number, so the one-click step fails and the code login screen opens.
        for (int row : new int[]{R.id.No_login, R.id.tv_free_vip, R.id.tv_order, R.id.tv_feedback,
                R.id.tv_customer_service}) {
            AppTestSupport.forgetLastLoginClick();
            mine.findViewById(row).performClick();
            // The login screen appears only after the one-click step fails, which is not
            // immediate, so the wait polls with peek. peek leaves the Intent in the queue for the
            // getNextStartedActivity call below.
            until(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * The Mine page sits at position 2, as the mapping in the first test shows, so its fragment
     * carries the tag "f2". Clicking the notifications item and idling brings it there.
     */
    private View mineTab() {
        activity.findViewById(R.id.navigation_notifications).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("f2").getView();
    }
}
