/*
 * Builds WelcomeActivity, clicks agree in the agreement dialog, jumps the guide pager to its last
 * page and taps its image, then builds MainActivity from the intent that tap recorded. Around each
 * screen, print walks the view tree depth-first and writes out every non-empty text, so the output
 * shows the dialog first and then the main screen as it stands after the main Looper has run.
 */
package com.zentedor.leidian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zentedor.leidian.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start under Robolectric (README): starts the backend stand-in, launches WelcomeActivity
 * as the launcher does, agrees to the agreement and taps through the guide as a user would, then
 * prints the screen it reaches and its visible texts. Not one of the tests (run it by name).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("backend stand-in at " + AppTestSupport.backend().url());
        // setup() runs create, start and resume, so the agreement dialog is already showing when
        // it returns.
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Only the most recently shown dialog is taken; if none was shown this is null and the
        // next line throws.
        Dialog agreement = ShadowDialog.getLatestDialog();
        print(activity, agreement.getWindow().getDecorView());
        agreement.findViewById(R.id.tv_agree).performClick();

        ViewPager2 guide = activity.findViewById(R.id.viewPager);
        // The index of the last guide page, e.g. 3 pages give 2.
        int last = guide.getAdapter().getItemCount() - 1;
        // Passing false skips the smooth scroll, so one idle of the main Looper is enough to lay
        // that page out.
        guide.setCurrentItem(last, false);
        // Without this idle the last page has no view holder yet, and the lookup below returns
        // null; ViewPager2's first child is its inner RecyclerView.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) guide.getChildAt(0)).findViewHolderForAdapterPosition(last).itemView
                .findViewById(R.id.imageView).performClick();

        // The tap only records the intent and starts nothing, so MainActivity is built by hand
        // from it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        Activity reached = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(reached, reached.getWindow().getDecorView());
    }

    private static void print(Activity activity, View root) {
        System.out.println("== " + activity.getClass().getName());
        printTexts(root);
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with its whole subtree, because none of it
        // is on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out so blank labels add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
