/*
 * Checks the feedback form end to end against AppBackend: the chosen type, the text and an
 * optional picture must reach the server, which is then read back through backend.feedback, keyed
 * by the phone number each test signs in with. Picking a picture is simulated by taking the
 * chooser the activity started for a result and answering it with a file or document Uri. Uploads
 * run off the main thread, so assertions wait with until, and the shared unreachable flag is
 * always reset in finally.
 */
package com.zentedor.leidian;

import static com.zentedor.leidian.AppTestSupport.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.widget.EditText;

import com.zentedor.leidian.activity.FeedbackActivity;
import com.zentedor.leidian.activity.LoginActivity;
import com.zentedor.leidian.popup.FeedbackDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import javax.imageio.ImageIO;

import server.AppBackend;

/** A15: feedback with type, text and an optional picture. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private AppBackend backend;

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
    }

    /** The user picks a picture in the chooser that the screen opened. */
    private static File pickPicture(FeedbackActivity feedback) throws Exception {
        // Writes a real 4x4 PNG so the upload carries actual image bytes that can be compared with
        // what the server kept.
        File png = File.createTempFile("shot", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // Consumes the chooser the screen started for a result; this holds only if the permission
        // was granted before main_image was tapped.
        Intent chooser = shadowOf(feedback).getNextStartedActivityForResult().intent;
        shadowOf(feedback).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        return png;
    }

    private Map<String, String> keptFeedback(String phone) {
        // Waits until the server holds an entry for this phone, then returns the first one; unique
        // phone numbers keep the tests' entries apart.
        until(() -> backend.feedback().stream().anyMatch(f -> phone.equals(f.get("phone"))));
        return backend.feedback().stream().filter(f -> phone.equals(f.get("phone"))).findFirst().get();
    }

    @Test
    public void loggedOutSubmitGoesToLogin() {
        // No signIn here, and backend() cleared the stored login, so the screen sees a signed-out
        // user.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("连不上");
        feedback.findViewById(R.id.bu_submit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void pictureIsUploadedThenFeedbackSubmittedAndTheScreenCloses() throws Exception {
        String phone = "13600000011";
        AppTestSupport.signIn(phone);
        // Reaches the screen the way a user does, from the Mine tab, using MineServicesTest's
        // helpers.
        FeedbackActivity feedback = MineServicesTest.open(
                MineServicesTest.tapOnMine(MineServicesTest.mineTab(), R.id.tv_feedback), FeedbackActivity.class);
        // Granting before the tap makes main_image open the chooser directly instead of asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // button3 is the type sent as "2" below.
        feedback.findViewById(R.id.button3).performClick();
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("香港线路晚上很慢");
        feedback.findViewById(R.id.main_image).performClick();
        File png = pickPicture(feedback);
        feedback.findViewById(R.id.bu_submit).performClick();

        Map<String, String> kept = keptFeedback(phone);
        assertEquals("2", kept.get("feedbackType"));
        assertEquals("香港线路晚上很慢", kept.get("feedbackContent"));
        // picUrl points at the backend, and the bytes served there must equal the file picked.
        try (InputStream picture = new URL(kept.get("picUrl")).openStream()) {
            assertArrayEquals(Files.readAllBytes(png.toPath()), picture.readAllBytes());
        }
        until(() -> ShadowDialog.getLatestDialog() instanceof FeedbackDialog);
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(thanks.isShowing());
        // The thanks dialog closes itself after 2 s of Looper time and finishes the screen;
        // idleFor advances that clock without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(thanks.isShowing());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aDownloadsPictureIsSentOnceItsFailedUploadIsShown() throws Exception {
        String phone = "13600000013";
        AppTestSupport.signIn(phone);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("下载的截图");
        feedback.findViewById(R.id.main_image).performClick();
        // The downloads provider names its document by a prefixed ID, "raw:" and the file's path.
        ResolveInfo downloads = new ResolveInfo();
        // Registering the downloads authority as a documents provider lets DocumentsContract treat
        // the Uri below as a document Uri.
        downloads.providerInfo = new ProviderInfo();
        downloads.providerInfo.authority = "com.android.providers.downloads.documents";
        shadowOf(feedback.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), downloads);
        File png = File.createTempFile("download", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri picked = DocumentsContract.buildDocumentUri(downloads.providerInfo.authority, "raw:" + png.getPath());
        // Registers content for the Uri so the app can read the picture through its
        // ContentResolver.
        shadowOf(feedback.getContentResolver()).registerInputStream(picked, new FileInputStream(png));
        Intent chooser = shadowOf(feedback).getNextStartedActivityForResult().intent;
        shadowOf(feedback).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));

        // The first submit fails at the picture upload and shows the retry toast; the form keeps
        // the picture, so a second submit after the flag is reset must send the same bytes.
        backend.unreachable = true;
        try {
            feedback.findViewById(R.id.bu_submit).performClick();
            until(() -> "图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            backend.unreachable = false;
        }
        feedback.findViewById(R.id.bu_submit).performClick();
        try (InputStream picture = new URL(keptFeedback(phone).get("picUrl")).openStream()) {
            assertArrayEquals(Files.readAllBytes(png.toPath()), picture.readAllBytes());
        }
    }

    @Test
    public void deniedPermissionKeepsTheFormAndARemovedPictureIsNotSent() throws Exception {
        String phone = "13600000012";
        AppTestSupport.signIn(phone);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("希望增加线路");
        feedback.findViewById(R.id.main_image).performClick();
        // Robolectric records the permission request and starts an ACTION_REQUEST_PERMISSIONS
        // activity; consuming it here lets the later null check prove that no chooser followed.
        ShadowActivity.PermissionsRequest asked = shadowOf(feedback).getLastRequestedPermission();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(feedback).getNextStartedActivityForResult().intent.getAction());
        // The denial is delivered by calling the callback directly with the recorded request code.
        feedback.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("权限已被您拒绝", ShadowToast.getTextOfLatestToast());
        // After a denial no chooser is opened, and the typed text stays in the form.
        assertNull(shadowOf(feedback).getNextStartedActivityForResult());
        assertEquals("希望增加线路", ((EditText) feedback.findViewById(R.id.et_feedback)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        feedback.findViewById(R.id.main_image).performClick();
        pickPicture(feedback);
        // close_icon removes the picked picture, so the submission must carry no picUrl.
        feedback.findViewById(R.id.close_icon).performClick();
        feedback.findViewById(R.id.bu_submit).performClick();

        Map<String, String> kept = keptFeedback(phone);
        assertNull(kept.get("picUrl"));
        // The type first shown as selected is the type sent.
        assertTrue(feedback.findViewById(R.id.button2).isSelected());
        // Type "1" was sent without any type being tapped.
        assertEquals("1", kept.get("feedbackType"));
    }
}
