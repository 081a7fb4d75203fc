/*
 * Tests of the speed-test screen, the news tabs, the speed-line list and its adapter, the
 * SpeedometerView gauge, and the list observers' failure path. Most tests run against the
 * AppBackend from AppTestSupport. Where a result comes back later, they advance the main looper's
 * clock with idleFor or poll with until. Private state of SpeedometerView and SpeedLineActivity is
 * read through reflection, so those field names must stay as they are. The row helpers and open
 * are shared from MineServicesTest.
 */
package com.zentedor.leidian;

import static com.zentedor.leidian.AppTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.zentedor.leidian.http.BaseListObserver;
import com.zentedor.leidian.http.BaseArrayObserver;
import com.zentedor.leidian.http.BaseListResponse;
import com.zentedor.leidian.http.BaseArrayResponse;
import com.zentedor.leidian.utils.SpeedometerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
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
                // The Explore page's constraintLayout2 card starts VelocityActivity, which open
                // below checks and builds.
                fragment.requireView().findViewById(R.id.constraintLayout2).performClick();
            }
        }
        VelocityActivity speed = MineServicesTest.open(shadowOf(main).getNextStartedActivity(), VelocityActivity.class);
        // The user taps again 3 s into the run; 12 s in, the one run (14 s) still ticks.
        Handler later = new Handler(Looper.getMainLooper());
        later.postDelayed(() -> speed.findViewById(R.id.button4).performClick(), 3000);
        String[] at12s = new String[1];
        later.postDelayed(() -> at12s[0] = text(speed, R.id.button4), 12000);
        // This first click starts the run. idleFor(15 s) moves the looper clock past the 14 s run
        // and fires both posted callbacks at their times. The one-element array lets the lambda
        // pass out its reading.
        speed.findViewById(R.id.button4).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("测速中", at12s[0]);
        // Results may still arrive after the clock advance, so this waits until the download value
        // is filled and the jitter text ends in "ms".
        until(() -> !text(speed, R.id.textView9).equals("--") && text(speed, R.id.textView28).endsWith("ms"));

        assertTrue(Double.parseDouble(text(speed, R.id.textView8).trim()) > 0);
        assertTrue(Double.parseDouble(text(speed, R.id.textView9)) > 0);
        // Jitter is shown with exactly two decimals followed by " ms".
        assertTrue(text(speed, R.id.textView28).matches("抖动: \\d+\\.\\d\\d ms"));
        assertEquals(View.VISIBLE, speed.findViewById(R.id.tv_text).getVisibility());
        assertEquals(View.GONE, speed.findViewById(R.id.textView30).getVisibility());
        assertEquals("测速完成", text(speed, R.id.button4));
    }

    @Test
    public void newsTabsShowGridsWhoseItemsOpenTheDetail() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        InformationFragment news = new InformationFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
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
            // Tapping the second grid item opens DetailActivity. getNextStartedActivity consumes
            // the Intent, so each tab checks only its own start.
            MineServicesTest.row(grid, 1).performClick();
            assertEquals(DetailActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
        // The same fragment builds its view again: still one tab per name.
        host.getSupportFragmentManager().beginTransaction().detach(news).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(news).commitNow();
        assertEquals(titles.length, ((TabLayout) host.findViewById(R.id.tab_layout)).getTabCount());
    }

    /**
     * Reads a private SpeedometerView field by name through reflection. A renamed field makes
     * getDeclaredField throw NoSuchFieldException.
     */
    private static Object gauge(SpeedometerView view, String field) throws Exception {
        Field value = SpeedometerView.class.getDeclaredField(field);
        value.setAccessible(true);
        return value.get(view);
    }

    @Test
    public void theGaugeRunsOneInnerAnimationAndItsResetMovesTheNeedle() throws Exception {
        SpeedometerView view = new SpeedometerView(Robolectric.buildActivity(Activity.class).setup().get(), null);
        // Starting a second animation must stop the first one. After 2 s the needle rests at the
        // 0.2 target, 54° within 0.1, not at the 0.8 target.
        view.startInnerCircleAnimation(0.8f, 1000);
        Animator first = (Animator) gauge(view, "innerCircleAnimator");
        view.startInnerCircleAnimation(0.2f, 1000);
        assertFalse(first.isStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(54f, (float) gauge(view, "pointerAngle"), 0.1f);
        // cancelAnimations puts pointerAngle back to exactly 0.
        view.cancelAnimations();
        assertEquals(0f, (float) gauge(view, "pointerAngle"), 0f);
    }

    @Test
    public void aReusedLineRowKeepsNoDelayOfItsEarlierLine() {
        SpeedLineEntity timed = new SpeedLineEntity();
        timed.setDelayTime(35);
        // The same holder is bound first to a line with a delay of 35 and then to a line without
        // one. After 2 s its delay view must be hidden, so nothing from the first bind shows on
        // the reused row.
        SpeedLineAdapter adapter = new SpeedLineAdapter(new ArrayList<>(List.of(timed, new SpeedLineEntity())));
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get()), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, row.getView(R.id.tv_delay_time).getVisibility());
    }

    @Test
    public void listObserversPassAFailureReplyWithoutDataToOnFail() {
        // The reply has code 500 and null data. Each observer type must pass it to onFail and
        // toast its msg, so failed ends up with two entries.
        String reply = "{\"code\":500,\"msg\":\"服务繁忙\",\"data\":null}";
        List<Object> failed = new ArrayList<>();
        new BaseListObserver<SpeedLineEntity>(RuntimeEnvironment.getApplication()) {
            public void onSuccess(List<SpeedLineEntity> bean) { }
            public void onFail(BaseListResponse<SpeedLineEntity> listResponse) { failed.add(listResponse); }
            public void onError(String errorMsg) { }
        }.onNext(new Gson().fromJson(reply, new TypeToken<BaseListResponse<SpeedLineEntity>>() { }.getType()));
        assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast());
        new BaseArrayObserver<SpeedLineEntity>(RuntimeEnvironment.getApplication()) {
            public void onSuccess(List<SpeedLineEntity> bean) { }
            public void onFail(BaseArrayResponse<SpeedLineEntity> listResponse) { failed.add(listResponse); }
            public void onError(String errorMsg) { }
        }.onNext(new Gson().fromJson(reply, new TypeToken<BaseArrayResponse<SpeedLineEntity>>() { }.getType()));
        assertEquals(2, failed.size());
    }

    /** Opens the line list and waits for the lines and, when signed in, the member state. */
    private static SpeedLineActivity lines(boolean signedIn) throws Exception {
        SpeedLineActivity activity = Robolectric.buildActivity(SpeedLineActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        until(() -> list.getAdapter().getItemCount() == 5);
        if (signedIn) {
            // mVIPEntity is set once the member state arrives. The check waits for it, and
            // IllegalAccessException is rethrown as AssertionError because the polling lambda
            // cannot throw checked exceptions.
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
        // A non-member picking the last line gets result code 10001 and the screen finishes.
        // MMKV's "switch_svip" flag is set to true for the SVIP tab.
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
        // The fifth line has id 99999 and is the SVIP line. The first line is preselected when no
        // choice has been made.
        assertEquals(99999, offered.get(4).getId());
        assertTrue(offered.get(0).isSelected());

        // A VIP who is not SVIP gets the SVIP-only dialog for that line, and the screen stays
        // open.
        pick(first, 4);
        Dialog svipOnly = ShadowDialog.getLatestDialog();
        assertTrue(svipOnly.isShowing());
        assertEquals("SVIP专享线路，您还未成为SVIP会员", ((TextView) svipOnly.findViewById(android.R.id.message)).getText().toString());
        assertFalse(first.isFinishing());
        svipOnly.dismiss();

        // Picking position 2 returns RESULT_OK with the line of id 3 in the "line" extra. A new
        // list instance then preselects that line instead of the first, so the choice outlives the
        // first screen.
        pick(first, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        assertEquals(3, ((SpeedLineEntity) shadowOf(first).getResultIntent().getSerializableExtra("line")).getId());

        SpeedLineActivity next = lines(true);
        List<SpeedLineEntity> again = ((SpeedLineAdapter) ((RecyclerView) next.findViewById(R.id.recycler_view)).getAdapter()).getData();
        assertTrue(again.get(2).isSelected());
        assertFalse(again.get(0).isSelected());
    }
}
