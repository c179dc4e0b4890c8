/*
 * Checks that building an RTXVideo with the application context leaves a non-empty intro.mp4 in
 * the cache directory and sets it as the video's path. AsyncTasks are made to run inline before
 * the view is built and the main looper is idled afterwards, so both the background part and its
 * main-thread result are done before the assertions.
 */
package com.renvavo.niceibo.GraphicTask;

import android.content.Context;

import com.renvavo.niceibo.TestViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RTXVideoTest {
    @Test
    public void copiesTheBundledIntroToTheCacheAndPlaysIt() {
        TestViews.runTasksInline();
        Context context = RuntimeEnvironment.getApplication();
        RTXVideo video = new RTXVideo(context);
        TestViews.idle();

        File intro = new File(context.getCacheDir(), "intro.mp4");
        assertTrue(intro.length() > 0);
        assertEquals(intro.getAbsolutePath(), shadowOf(video).getVideoPath());
    }
}
