/*
 * Opens the dashboard under Robolectric after writing a theme name to the rtx_rebrand preferences,
 * and checks tile, icon and backdrop colours, the focus behaviour of the eight tiles, and the web
 * views it hosts together with the login's. Two WebView shadows are swapped in per test: one
 * records settings at the moment a page is requested, the other fakes a page 100 px taller than
 * its view so auto-scrolling can be measured. The web view tests reach pages through static
 * mWebview fields, so each relies on the activity that open() built in the same test.
 */
package com.renvavo.niceibo.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvavo.niceibo.TestViews;
import com.renvavo.niceibo.ThemePackage.TextView.Dashname;
import com.renvavo.niceibo.ThemePackage.mColorImageView;
import com.renvavo.niceibo.ThemePackage.mDashImageView;
import com.renvavo.niceibo.ThemePackage.mbackdropImageView;
import com.renvavo.niceibo.mURL;
import com.renvavo.niceibo.web.RTXAdsView;
import com.renvavo.niceibo.web.RTXSportView;
import com.renvavo.niceibo.web.RTXSportView3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class aaaaaaaaaaDashboardTest {

    private static View open(String defcolor) {
        // commit() rather than apply() so the value is stored before the activity reads it during
        // setup; the activity is then taken to resumed and its decor view returned.
        RuntimeEnvironment.getApplication().getSharedPreferences("rtx_rebrand", Context.MODE_PRIVATE)
                .edit().putString("defcolor", defcolor).commit();
        return Robolectric.buildActivity(aaaaaaaaaaDashboard.class).setup().get().getWindow().getDecorView();
    }

    private static void assertTheme(View dashboard, int color) {
        // Every ConstraintLayout in the tree counts as a tile, and TestViews.color casts to
        // BitmapDrawable and reads pixel (16,16), so a background that is not a bitmap of at least
        // 17x17 px fails here.
        for (ConstraintLayout tile : TestViews.all(dashboard, ConstraintLayout.class)) {
            assertEquals(color, TestViews.color(tile.getBackground()));
        }
        for (mColorImageView icon : TestViews.all(dashboard, mColorImageView.class)) {
            // PorterDuffColorFilter compares by colour and mode, so a filter built here equals the
            // icon's whenever both match.
            assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
        }
        // Only the first backdrop is checked; get(0) throws if the layout has none.
        assertEquals(color, TestViews.color(TestViews.all(dashboard, mbackdropImageView.class).get(0).getDrawable()));
    }

    @Test
    public void tilesIconsAndBackdropTakeTheSavedThemeAndUnknownNamesFallBack() {
        // A known name such as "red" maps to color_b; a name the code does not recognise, such as
        // "pink", falls back to color_a.
        assertTheme(open("red"), mURL.color_b);
        assertTheme(open("pink"), mURL.color_a);
    }

    @Test
    public void focusingATileRecordsItsLabelAndTheIconAndNameFollow() {
        View dashboard = open("blue");
        List<ConstraintLayout> tiles = TestViews.all(dashboard, ConstraintLayout.class);
        mDashImageView icon = TestViews.all(dashboard, mDashImageView.class).get(0);
        Dashname name = TestViews.all(dashboard, Dashname.class).get(0);
        // The order must match the depth-first order TestViews.all returns, so tile i carries
        // labels[i]; the size check first catches a missing or extra tile.
        String[] labels = {"Live", "Movies", "Series", "Account", "Settings", "Change Playlist", "Reload", "EXIT"};
        assertEquals(labels.length, tiles.size());
        for (int i = 0; i < labels.length; i++) {
            // Focusing must start a scale animation and store the label under "dashitam" in
            // rtx_rebrand, which the name view and the large icon then follow.
            tiles.get(i).requestFocus();
            assertTrue(tiles.get(i).getAnimation() instanceof ScaleAnimation);
            assertEquals(labels[i], RuntimeEnvironment.getApplication()
                    .getSharedPreferences("rtx_rebrand", Context.MODE_PRIVATE).getString("dashitam", ""));
            assertEquals(labels[i], name.getText().toString());
            // Each tile's own icon is shown, tinted by the theme.
            mColorImageView tileIcon = TestViews.all(tiles.get(i), mColorImageView.class).get(0);
            // Icons are compared by their pixel at (16,16), not by identity, so the large icon
            // must show the focused tile's own picture.
            assertEquals(TestViews.color(tileIcon.getDrawable()), TestViews.color(icon.getDrawable()));
            // With theme "blue" the large icon's tint is expected to be color_c, whatever tile has
            // focus.
            assertEquals(new PorterDuffColorFilter(mURL.color_c, PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
        }
    }

    /** Keeps the JavaScript setting and user agent that a view's page was requested with. */
    @Implements(WebView.class)
    public static class ShadowLoadSettings extends ShadowWebView {
        /**
         * Gives access to the WebView this shadow belongs to, so its live settings can be read.
         */
        @RealObject
        private WebView realView;
        private boolean javaScriptAtLoad;
        private String userAgentAtLoad;

        @Implementation
        protected void loadUrl(String url) {
            // Read before super.loadUrl, so the values recorded are those in force when the page
            // was requested, not any set afterwards.
            javaScriptAtLoad = realView.getSettings().getJavaScriptEnabled();
            userAgentAtLoad = realView.getSettings().getUserAgentString();
            super.loadUrl(url);
        }
    }

    @Test
    @Config(shadows = ShadowLoadSettings.class)
    public void everyWebViewLoadsItsPageWithJavaScriptAndItsInterface() {
        View dashboard = open("");
        // The login is built as well because some of the twelve web views live only on its screen.
        View login = Robolectric.buildActivity(aaaaaaaaaaLogin.class).setup().get().getWindow().getDecorView();
        List<WebView> views = TestViews.all(dashboard, WebView.class);
        views.addAll(TestViews.all(login, WebView.class));
        // Exactly 12 across both screens; adding or removing a web view changes this count.
        assertEquals(12, views.size());
        for (WebView view : views) {
            String url = shadowOf(view).getLastLoadedUrl();
            // Views whose class name starts with v.i.l.h.a.o. load from a fixed host and must send
            // user agent "1"; every other view loads from the panel's api/ path and must have an
            // "Android" JavaScript interface.
            boolean vilhao = view.getClass().getName().startsWith("v.i.l.h.a.o.");
            assertTrue(url, url.startsWith(vilhao ? "https://yourpanel/" : mURL.mPanelURL + "api/"));
            ShadowLoadSettings page = Shadow.extract(view);
            assertTrue(url, page.javaScriptAtLoad);
            if (vilhao) {
                assertEquals(url, "1", page.userAgentAtLoad);
            } else {
                assertNotNull(shadowOf(view).getJavascriptInterface("Android"));
            }
        }
    }

    @Test
    public void aMovieIdReportedByThePageIsLoaded() throws Exception {
        open("");
        // The interface object is taken from the shadow and its method called by reflection
        // because its class is not visible here; setAccessible covers a non-public class.
        Object page = shadowOf(RTXSportView.mWebview).getJavascriptInterface("Android");
        Method report = page.getClass().getMethod("getMovieIdkFromWebView", String.class);
        report.setAccessible(true);
        report.invoke(page, "42");
        // Reporting the id only stores it; the page is reloaded on getmovieID(), giving
        // api/sport.php?movieid=42 under the panel base.
        RTXSportView.getmovieID();
        assertEquals(mURL.mPanelURL + "api/sport.php?movieid=42", shadowOf(RTXSportView.mWebview).getLastLoadedUrl());

        // RTXAdsView.mWebview is set when the login builds its screen, so the login must exist
        // before getmovieID is called on it.
        Robolectric.buildActivity(aaaaaaaaaaLogin.class).setup();
        RTXAdsView.getmovieID("7");
        assertEquals(mURL.mPanelURL + "api/ads/autoads_0.php?movieid=7", shadowOf(RTXAdsView.mWebview).getLastLoadedUrl());
    }

    /** A loaded page 100 px taller than its view. */
    @Implements(WebView.class)
    public static class ShadowTallPage extends ShadowWebView {
        @RealObject
        private WebView realView;

        @Implementation
        protected int computeVerticalScrollRange() {
            // With range = height + 100 and extent = height, there are 100 px to scroll through.
            return realView.getHeight() + 100;
        }

        @Implementation
        protected int computeVerticalScrollExtent() {
            return realView.getHeight();
        }

        @Implementation
        protected int computeVerticalScrollOffset() {
            // Tracking scrollY lets each scroll step change the reported position.
            return realView.getScrollY();
        }
    }

    @Test
    @Config(shadows = ShadowTallPage.class)
    public void aFinishedPageScrollsDownByItselfAndStopsAtTheBottom() {
        open("");
        WebView page = RTXSportView3.mWebview;
        // A second start while it runs is kept out: one step per SCROLL_DELAY (30 ms) at most.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // 300 ms at 30 ms per step allows about ten steps, so a scrollY between 1 and 10 means
        // about one pixel per step from a single running scroller.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(page.getScrollY() > 0 && page.getScrollY() <= 10);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(page.canScrollVertically(1));
        // canScrollVertically(1) is true while offset < range - extent - 1, here 100 - 1 = 99, so
        // scrolling stops at 99, not 100; ten seconds is far more than the 99 steps needed.
        assertEquals(99, page.getScrollY());
    }
}
