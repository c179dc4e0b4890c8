/*
 * Drives the login activity under Robolectric: its device id, the switch between code and
 * user/password login, input checks, answers from the stubs/panel directory and from a missing
 * path, playlist answers, the notice, the parental lock, restarting and the subscribe button.
 * AsyncTasks run inline before each activity is built, so a click's background work finishes at
 * once and TestViews.idle() delivers its result on the main thread. Tests repoint the static
 * mURL.mPanelURL, and the value captured when the class loads is put back after each test so later
 * tests see the original panel.
 */
package com.renvavo.niceibo.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.renvavo.niceibo.TestViews;
import com.renvavo.niceibo.library.appulits.ulits;
import com.renvavo.niceibo.mURL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class aaaaaaaaaaLoginTest {
    /**
     * Captured once at class initialisation, before any test changes the static field.
     */
    private static final String PANEL = mURL.mPanelURL;
    private aaaaaaaaaaLogin login;

    @Before
    public void open() {
        // Must come before the activity is built so tasks started during onCreate also run inline.
        TestViews.runTasksInline();
        login = Robolectric.buildActivity(aaaaaaaaaaLogin.class).setup().get();
    }

    @After
    public void restorePanel() {
        mURL.mPanelURL = PANEL;
    }

    @Test
    public void opensWithTheSavedDeviceIdAndTheCodeLogin() {
        String id = login.mMAcMY.getText().toString();
        // The id must be six upper-case hex pairs joined by colons, and a second login activity
        // must show the same value, so it is kept between starts rather than made anew.
        assertTrue(id, id.matches("([0-9A-F]{2}:){5}[0-9A-F]{2}"));
        assertEquals(id, Robolectric.buildActivity(aaaaaaaaaaLogin.class).setup().get().mMAcMY.getText().toString());

        assertEquals(View.VISIBLE, login.code_holder.getVisibility());
        assertEquals(View.GONE, login.user_holder.getVisibility());
        // The code login is shown first; a click on mCheck switches to the user/password fields.
        login.mCheck.performClick();
        assertEquals(View.GONE, login.code_holder.getVisibility());
        assertEquals(View.VISIBLE, login.pass_hoder.getVisibility());
    }

    @Test
    public void anEmptyCodeOrPasswordIsRefusedAndNothingIsSent() {
        // A path that does not exist: if a request were started, the loading view or the notice
        // text would change.
        mURL.mPanelURL = "file:/nowhere/";
        login.loginbtn.performClick();
        assertNotNull(login.editText1.getError());

        // Unchecking mCheck selects user/password login; a user name with an empty password must
        // mark only the password field.
        login.mCheck.setChecked(false);
        login.editText2.setText("user");
        login.loginbtn.performClick();
        TestViews.idle();
        assertNotNull(login.editText3.getError());
        assertNull(login.editText2.getError());
        // Loading hidden and notice empty show that no request was started.
        assertEquals(View.GONE, login.mLoading.getVisibility());
        assertEquals("", login.mNoticontent.getText().toString());
    }

    @Test
    public void thePanelStandInRefusesBothLogins() {
        // Points the panel base at the stubs/panel directory, whose answers to both logins are
        // refusals.
        mURL.mPanelURL = new File("stubs/panel").getAbsoluteFile().toURI().toString();
        login.editText1.setText("12345");
        login.loginbtn.performClick();
        // Loading appears on click and is hidden again once idle() hands the result back, which
        // shows the request ran in between.
        assertEquals(View.VISIBLE, login.mLoading.getVisibility());
        TestViews.idle();
        assertEquals(View.GONE, login.mLoading.getVisibility());
        assertTrue(login.mNoticontent.getText().toString().contains("stand-in"));

        // Clearing the notice keeps the second check from passing on the first login's text.
        login.mNoticontent.setText("");
        login.mCheck.setChecked(false);
        login.editText2.setText("user");
        // A password with a space is sent as well; the refusal must leave itemList empty and start
        // no activity.
        login.editText3.setText("pass word");
        login.loginbtn.performClick();
        TestViews.idle();
        assertTrue(login.mNoticontent.getText().toString().contains("stand-in"));
        assertTrue(login.itemList.isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anUnreachablePanelShowsTheFailure() {
        mURL.mPanelURL = "file:/nowhere/";
        login.editText1.setText("12345");
        login.loginbtn.performClick();
        TestViews.idle();
        assertEquals(View.GONE, login.mLoading.getVisibility());
        // Opening a file: URL that does not exist raises FileNotFoundException, whose name must
        // reach the notice.
        assertTrue(login.mNoticontent.getText().toString().contains("FileNotFound"));
    }

    /**
     * Two playlists as a JSON array of name/url objects; the same string must be stored under
     * "playlists" unchanged.
     */
    private static final String PLAYLISTS =
            "[{\"name\":\"Home\",\"url\":\"http://lists.example/home.m3u\"},{\"name\":\"Sport\",\"url\":\"http://lists.example/sport.m3u\"}]";

    private void assertPlaylistsOpenTheDashboard() {
        assertEquals(2, login.itemList.size());
        // The count field must equal the number of entries, 2 here.
        assertEquals(2, login.itamcout);
        assertEquals("Sport", login.itemList.get(1).getName());
        assertEquals("http://lists.example/sport.m3u", login.itemList.get(1).getUrl());
        assertEquals(PLAYLISTS, login.sharedPreferences.getString("playlists", ""));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(aaaaaaaaaaDashboard.class.getName(), next.getComponent().getClassName());
        // The login finishes itself after starting the dashboard.
        assertTrue(login.isFinishing());
    }

    @Test
    public void aSuccessAnswerFillsThePlaylistsAndOpensTheDashboard() {
        login.playlistname(PLAYLISTS);
        assertPlaylistsOpenTheDashboard();
    }

    @Test
    public void aSuccessAnswerToTheCodeLoginDoesTheSame() {
        // The code-login path, given the same answer, must end exactly like the user/password one.
        login.playlistnamecode(PLAYLISTS, "name", "url");
        assertPlaylistsOpenTheDashboard();
    }

    @Test
    public void aBrokenPlaylistAnswerIsShownAndOpensNothing() {
        // An entry without "url" must put some text into the notice and open nothing.
        login.playlistname("[{\"name\":\"Home\"}]");
        assertFalse(login.mNoticontent.getText().toString().isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theNoticeIsSavedShownAndItsBackgroundDownloaded() throws IOException {
        // A panel directory inside the files directory holding a 3-byte bg.jpg; the notice's image
        // name is expected to be fetched from the panel base and cached as image1.jpg with those 3
        // bytes.
        File panel = new File(login.getFilesDir(), "panel");
        panel.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(panel, "bg.jpg"))) {
            out.write(new byte[]{1, 2, 3});
        }
        mURL.mPanelURL = panel.toURI().toString();

        // Title, content and image name arrive together; the title must be shown, put in a dialog
        // and saved.
        login.onTaskCompleted("Maintenance", "Back at noon", "bg.jpg", "");
        TestViews.idle();
        assertEquals("Maintenance", login.mNotitital.getText().toString());
        assertEquals("Back at noon", login.mNoticontent.getText().toString());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Maintenance", shadowOf(dialog).getTitle().toString());
        assertEquals("Back at noon", shadowOf(dialog).getMessage().toString());
        assertEquals("Maintenance", ulits.getSharedPreferenceNotiTaital(login));
        assertEquals(3, new File(login.getCacheDir(), "image1.jpg").length());
    }

    @Test
    public void aSavedParentalPasswordIsAskedForOnResume() {
        // No dialog at first, since nothing was stored under parent_password when this test's
        // activity started.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        login.sharedPreferences.edit().putString("parent_password", "1234").commit();
        // A new activity reads the stored password while resuming and must show a dialog that
        // cannot be cancelled.
        Robolectric.buildActivity(aaaaaaaaaaLogin.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void restartShowsTheResultAndStartsTheLoginInANewTask() {
        login.restartApp(login, "Playlist reloaded");
        assertEquals("Playlist reloaded", ShadowToast.getTextOfLatestToast());
        Intent restart = shadowOf(login).getNextStartedActivity();
        assertEquals(aaaaaaaaaaLogin.class.getName(), restart.getComponent().getClassName());
        // Exactly these two flags, so the old task is cleared and the login starts alone in a new
        // one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }

    @Test
    public void subscribeOpensThePageAndDisablesTheButton() {
        Button subscribe = null;
        // Found by its visible text; the last Button labelled "Subscribe" wins, and if none exists
        // the click throws NullPointerException.
        for (Button button : TestViews.all(login.getWindow().getDecorView(), Button.class)) {
            if (button.getText().toString().equals("Subscribe")) {
                subscribe = button;
            }
        }
        subscribe.performClick();
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://portal.example/subscribe/", page.getDataString());
        // After one click the button stays disabled.
        assertFalse(subscribe.isEnabled());
    }
}
