package com.zentedor.leidian;

import static com.zentedor.leidian.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tencent.mmkv.MMKV;
import com.zentedor.leidian.activity.DetailActivity;
import com.zentedor.leidian.activity.SpeedLineActivity;
import com.zentedor.leidian.activity.VelocityActivity;
import com.zentedor.leidian.adapter.RecyclerViewAdapter;
import com.zentedor.leidian.adapter.SpeedLineAdapter;
import com.zentedor.leidian.entity.SpeedLineEntity;
import com.zentedor.leidian.fragment.ContentFragment;
import com.zentedor.leidian.fragment.ExploreFragment;
import com.zentedor.leidian.fragment.InformationFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import server.AppBackend;

/** A21 speed test, A22 news tabs, A23 speed lines. */
@RunWith(RobolectricTestRunner.class)
public class SpeedNewsLinesTest {
    private AppBackend backend;

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void exploreCardOpensSpeedTestThatMeasuresAgainstTheServer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExploreFragment) {
                fragment.requireView().findViewById(R.id.constraintLayout2).performClick();
            }
        }
        VelocityActivity speed = MineServicesTest.open(shadowOf(main).getNextStartedActivity(), VelocityActivity.class);
        // The user taps again 3 s into the run; 12 s in, the one run (14 s) still ticks.
        Handler later = new Handler(Looper.getMainLooper());
        later.postDelayed(() -> speed.findViewById(R.id.button4).performClick(), 3000);
        String[] at12s = new String[1];
        later.postDelayed(() -> at12s[0] = text(speed, R.id.button4), 12000);
        speed.findViewById(R.id.button4).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("测速中", at12s[0]);
        until(() -> !text(speed, R.id.textView9).equals("--") && text(speed, R.id.textView28).endsWith("ms"));

        assertTrue(Double.parseDouble(text(speed, R.id.textView8).trim()) > 0);
        assertTrue(Double.parseDouble(text(speed, R.id.textView9)) > 0);
        assertTrue(text(speed, R.id.textView28).matches("抖动: \\d+\\.\\d\\d ms"));
        assertEquals(View.VISIBLE, speed.findViewById(R.id.tv_text).getVisibility());
        assertEquals(View.GONE, speed.findViewById(R.id.textView30).getVisibility());
        assertEquals("测速完成", text(speed, R.id.button4));
    }

    @Test
    public void newsTabsShowGridsWhoseItemsOpenTheDetail() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InformationFragment()).commitNow();
        TabLayout tabs = host.findViewById(R.id.tab_layout);
        String[] titles = {"热点讨论", "游戏快报", "行业资讯", "雷电资讯"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            ((LinearLayout) tabs.getChildAt(0)).getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Fragment page = host.getSupportFragmentManager().findFragmentByTag("f" + i);
            assertTrue(page instanceof ContentFragment);
            RecyclerView grid = page.requireView().findViewById(R.id.recycler_view);
            assertTrue(grid.getAdapter() instanceof RecyclerViewAdapter);
            assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            MineServicesTest.row(grid, 1).performClick();
            assertEquals(DetailActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Opens the line list and waits for the lines and, when signed in, the member state. */
    private static SpeedLineActivity lines(boolean signedIn) throws Exception {
        SpeedLineActivity activity = Robolectric.buildActivity(SpeedLineActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        until(() -> list.getAdapter().getItemCount() == 5);
        if (signedIn) {
            Field vip = SpeedLineActivity.class.getDeclaredField("mVIPEntity");
            vip.setAccessible(true);
            until(() -> {
                try {
                    return vip.get(activity) != null;
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            });
        }
        return activity;
    }

    private static void pick(SpeedLineActivity activity, int position) {
        MineServicesTest.row(activity.findViewById(R.id.recycler_view), position).performClick();
    }

    @Test
    public void nonMemberPickGoesToRechargeAndTheSvipLineOpensTheSvipTab() throws Exception {
        AppTestSupport.signIn("13600000021");
        SpeedLineActivity activity = lines(true);
        pick(activity, 4);
        assertEquals(10001, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertTrue(MMKV.defaultMMKV().decodeBool("switch_svip", false));
    }

    @Test
    public void memberPickReturnsTheLineAndIsPreselectedNextTime() throws Exception {
        String phone = "13600000022";
        AppTestSupport.signIn(phone);
        backend.account(phone).addVipDays(backend.now(), 30);
        SpeedLineActivity first = lines(true);
        List<SpeedLineEntity> offered = ((SpeedLineAdapter) ((RecyclerView) first.findViewById(R.id.recycler_view)).getAdapter()).getData();
        assertEquals(99999, offered.get(4).getId());
        assertTrue(offered.get(0).isSelected());

        pick(first, 4);
        Dialog svipOnly = ShadowDialog.getLatestDialog();
        assertTrue(svipOnly.isShowing());
        assertEquals("SVIP专享线路，您还未成为SVIP会员", ((TextView) svipOnly.findViewById(android.R.id.message)).getText().toString());
        assertFalse(first.isFinishing());
        svipOnly.dismiss();

        pick(first, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        assertEquals(3, ((SpeedLineEntity) shadowOf(first).getResultIntent().getSerializableExtra("line")).getId());

        SpeedLineActivity next = lines(true);
        List<SpeedLineEntity> again = ((SpeedLineAdapter) ((RecyclerView) next.findViewById(R.id.recycler_view)).getAdapter()).getData();
        assertTrue(again.get(2).isSelected());
        assertFalse(again.get(0).isSelected());
    }
}
