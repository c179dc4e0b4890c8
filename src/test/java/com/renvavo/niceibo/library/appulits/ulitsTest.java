/*
 * Checks the static helpers in ulits against a live login activity: the dialog that sets the
 * parental password, the dialog that asks for it, downloading the login background into the cache,
 * decoding an image from a URL and handing text to a share chooser. Images are served as file:
 * URLs of PNGs written into the files directory, so no network is needed; each PNG is a single
 * solid colour, so any one pixel identifies it.
 */
package com.renvavo.niceibo.library.appulits;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.ibopro.ultra.R;
import com.renvavo.niceibo.GraphicTask.mRTXViewBG;
import com.renvavo.niceibo.TestViews;
import com.renvavo.niceibo.activity.aaaaaaaaaaLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ulitsTest {
    private aaaaaaaaaaLogin activity;

    @Before
    public void openLogin() {
        // Set before the activity is built, because both the activity and the download run
        // AsyncTasks.
        TestViews.runTasksInline();
        activity = Robolectric.buildActivity(aaaaaaaaaaLogin.class).setup().get();
    }

    /**
     * Types the text and presses the positive button; getButton returns null until the dialog has
     * been shown, so the helper needs an open dialog.
     */
    private static void ok(AlertDialog dialog, EditText field, String text) {
        field.setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void parentalPasswordIsSavedOnlyWhenNotEmpty() {
        ulits.perantalDialog(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = (EditText) shadowOf(dialog).getView();

        // Empty input must set an error, keep the dialog open and store nothing, so parentinfo()
        // still gives "".
        ok(dialog, field, "");
        assertNotNull(field.getError());
        assertTrue(dialog.isShowing());
        assertEquals("", ulits.parentinfo());

        // "1234" closes the dialog and is then returned both by parentinfo() and from the saved
        // preferences.
        ok(dialog, field, "1234");
        assertFalse(dialog.isShowing());
        assertEquals("1234", ulits.parentinfo());
        assertEquals("1234", ulits.getSharedPreferenceParentPassword(activity));
    }

    @Test
    public void parentalAskClosesOnlyOnTheSavedPassword() {
        ulits.parentdialog(activity, "1234");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = (EditText) shadowOf(dialog).getView();
        // The ask dialog cannot be dismissed with back; only the right code closes it.
        assertFalse(shadowOf(dialog).isCancelable());

        // A wrong code keeps the dialog open and marks the field.
        ok(dialog, field, "0000");
        assertNotNull(field.getError());
        assertTrue(dialog.isShowing());

        ok(dialog, field, "1234");
        assertFalse(dialog.isShowing());
    }

    /**
     * Always writes served.png, so a second call overwrites the first; 32x32 keeps pixel (16,16)
     * read by TestViews.color inside the image.
     */
    private File png(int color) throws IOException {
        File file = new File(activity.getFilesDir(), "served.png");
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void downloadCachesTheImageAndTheLoginBackgroundShowsIt() throws IOException {
        // The image must land in the cache as image1.jpg and the login's mRTXViewBG must then show
        // it, with 0xFF123456 read back at (16,16).
        ulits.download(activity, png(0xFF123456).toURI().toString());
        TestViews.idle();

        assertTrue(new File(activity.getCacheDir(), "image1.jpg").exists());
        mRTXViewBG background = activity.findViewById(R.id.mRTXViewBG);
        assertEquals(0xFF123456, TestViews.color(background.getDrawable()));
    }

    @Test
    public void failedDownloadLeavesTheCacheAsItWas() {
        // Listings are sorted because list() gives no fixed order; equal arrays after a missing
        // source show the failed download left no partial or empty file.
        String[] before = activity.getCacheDir().list();
        Arrays.sort(before);
        ulits.download(activity, new File(activity.getFilesDir(), "missing.png").toURI().toString());
        TestViews.idle();

        String[] after = activity.getCacheDir().list();
        Arrays.sort(after);
        assertArrayEquals(before, after);
    }

    @Test
    public void imageDecodesWhatTheUrlServesAndIsNullForAnUnreadableOne() throws IOException {
        Bitmap bitmap = ulits.image(png(0xFF00FF00).toURI().toString());
        assertEquals(0xFF00FF00, bitmap.getPixel(3, 3));
        // A file that does not exist must yield null rather than an exception.
        assertNull(ulits.image(new File(activity.getFilesDir(), "missing.png").toURI().toString()));
    }

    @Test
    public void sendingHandsTheTextToAShareChooser() {
        ulits.sending(activity, "playlist link");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The ACTION_SEND intent travels inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("playlist link", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
