/*
 * Tests of several small screens: the FAQ's expand and collapse, the About screen's filing link
 * and copy action, the phone-binding result dialog and the no-internet screen's close arrow. A
 * scan also checks that every concrete Activity in the app's compiled classes is declared in the
 * manifest. The start helper first resolves a screen by component name against the manifest, so an
 * undeclared screen fails before it is built. setUp prepares the backend that screens may call.
 */
package com.zentedor.leidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentedor.leidian.activity.ConcerningActivity;
import com.zentedor.leidian.activity.FQAActivity;
import com.zentedor.leidian.activity.NointernetActivity;
import com.zentedor.leidian.activity.PhonebindingActivity;

import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A19 FAQ, A20 About, A24 phone binding and no-internet screens, and the manifest's activities. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    @Before
    public void setUp() {
        AppTestSupport.backend();
    }

    @Test
    public void faqTapExpandsAnAnswerAndTapAgainCollapsesIt() {
        FQAActivity activity = Robolectric.buildActivity(FQAActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.qqq);
        // The FAQ has 14 entries. Row 1 is tapped while row 0 stays collapsed, which shows that
        // only the tapped entry opens.
        assertEquals(14, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        TextView title = row.findViewById(R.id.tv_title);
        TextView answer = row.findViewById(R.id.tv_content);
        assertEquals("无法连接到服务器？", title.getText().toString());
        assertEquals(View.GONE, answer.getVisibility());

        // Clicking the title toggles its answer. Idling lets the change show before the visibility
        // is read.
        title.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertTrue(answer.getText().toString().startsWith("切换到其他服务器"));
        assertEquals(View.GONE, ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_content)).getVisibility());

        title.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, answer.getVisibility());
    }

    @Test
    public void aboutTapOpensTheFilingSiteAndLongPressCopiesTheNumber() {
        ConcerningActivity activity = Robolectric.buildActivity(ConcerningActivity.class).setup().get();
        View icp = activity.findViewById(R.id.tv_text);
        // A short tap opens the filing site through ACTION_VIEW. A long press copies the number,
        // shows the copied toast and starts nothing.
        icp.performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://beian.miit.gov.cn/#/home", link.getDataString());

        // performLongClick returns true only when the long-click listener consumed the event.
        assertTrue(icp.performLongClick());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("浙ICP备2024087172号-2A", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void phoneBindingShowsTheResultDialogAndItsButtonClosesIt() {
        PhonebindingActivity activity = start(PhonebindingActivity.class);
        assertEquals("手机号绑定", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Binding fails here and a result dialog opens. Its confirm button only dismisses the
        // dialog and leaves the screen open.
        activity.findViewById(R.id.bt_binding).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("绑定失败", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.bt_Confirm).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noInternetArrowClosesTheScreen() {
        NointernetActivity activity = start(NointernetActivity.class);
        activity.findViewById(R.id.tv_arrow).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyActivityOfTheAppIsInTheManifest() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Compiled classes are read from target/classes relative to the working directory, so the
        // test needs compiled output in that place.
        Path classes = Paths.get("target/classes");
        List<String> activities = new ArrayList<>();
        try (Stream<Path> files = Files.walk(classes.resolve("com/zentedor/leidian"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // The path relative to the classes root, with '/' replaced by '.', gives the
                // class's binary name followed by ".class". Nested classes keep their '$'.
                String name = classes.relativize(file).toString().replace('/', '.');
                if (name.endsWith(".class")) {
                    // Drops the 6-character ".class" suffix. Passing false loads each class
                    // without running its static initializers during the scan.
                    Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, getClass().getClassLoader());
                    // Abstract activities are skipped because they are never started by
                    // themselves.
                    if (Activity.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers())) {
                        activities.add(type.getName());
                    }
                }
            }
        }
        // Guards against an empty scan, for example a wrong directory, which would otherwise pass
        // with nothing checked.
        assertTrue(activities.contains(MainActivity.class.getName()));
        for (String activity : activities) {
            // The class name is the failure message, so a failure names the undeclared activity.
            assertNotNull(activity, app.getPackageManager().resolveActivity(new Intent().setClassName(app, activity), 0));
        }
    }

    /** Starts the screen from its manifest entry, by component name, as the system would. */
    private static <T extends Activity> T start(Class<T> screen) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(app, screen.getName());
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
