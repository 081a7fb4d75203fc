/*
 * Exercises WelcomeActivity, the launcher screen, on a first launch and on a later one. On a first
 * launch it shows an agreement dialog: agreeing stores is_agree, reports a launch to the backend
 * and shows a three-page guide whose last page opens MainActivity and stores isfirstlogin, while
 * declining asks the runtime to exit with status 1. With both flags stored, a later launch shows a
 * splash view and moves to MainActivity once the Looper is advanced five seconds. There is no
 * @Before, so each test calls AppTestSupport.backend itself to reset preferences and EventBus.
 */
package com.zentedor.leidian;

import static com.zentedor.leidian.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zentedor.leidian.activity.WelcomeActivity;
import com.zentedor.leidian.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

import server.AppBackend;

/** A1 first launch and A2 later launch, from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchAgreesThenGuideOpensMain() {
        AppBackend backend = AppTestSupport.backend();
        // The count is taken first so the wait detects a new launch record, whatever earlier tests
        // left on the shared backend.
        int launches = backend.launches().size();
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());

        agreement.findViewById(R.id.tv_agree).performClick();
        assertFalse(agreement.isShowing());
        assertTrue(SPUtil.getBoolean(activity, "is_agree", false));
        until(() -> backend.launches().size() > launches);

        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getItemCount());
        // Jumps to the last page without animation; the idle lets ViewPager2's internal
        // RecyclerView (its first child) lay out the holder for position 2.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        pages.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imageView).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SPUtil.getBoolean(activity, "isfirstlogin", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declineEndsTheApp() {
        AppTestSupport.backend();
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        SecurityManager before = System.getSecurityManager();
        // This manager throws on checkExit, so the exit turns into a catchable exception instead
        // of ending the JVM; checkPermission is overridden to allow everything else, including
        // restoring the previous manager in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            agreement.findViewById(R.id.tv_cancel).performClick();
            fail("the app goes on after the agreement is declined");
        } catch (SecurityException e) {
            // The status must be 1, and the dialog must be gone without is_agree being stored.
            assertEquals("exit 1", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertFalse(agreement.isShowing());
        assertFalse(SPUtil.getBoolean(activity, "is_agree", false));
    }

    @Test
    public void laterLaunchShowsSplashAdThenMain() {
        AppTestSupport.backend();
        // Both flags are preset so the launch skips the agreement dialog and the guide.
        SPUtil.putBoolean(RuntimeEnvironment.getApplication(), "is_agree", true);
        SPUtil.putBoolean(RuntimeEnvironment.getApplication(), "isfirstlogin", true);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout splash = activity.findViewById(R.id.fl_splash);
        // One child means the splash content was added to the container.
        assertEquals(1, splash.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.constraintLayout6).getVisibility());

        // After five seconds of Looper time, the splash content is removed and MainActivity is
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(0, splash.getChildCount());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
