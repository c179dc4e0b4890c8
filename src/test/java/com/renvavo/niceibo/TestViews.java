package com.renvavo.niceibo;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Finds views of a class in a view tree; reads the colour that a solid placeholder draws. */
public class TestViews {
    /**
     * The walk is depth-first, parent before children, in child order. The root itself counts when
     * it matches, so callers can rely on the index order.
     */
    public static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    public static int color(Drawable drawable) {
        // This samples pixel (16,16), so the drawable must be a BitmapDrawable at least 17x17 px.
        // Any other drawable type throws ClassCastException. The 32x32 PNGs made in the tests
        // qualify.
        return ((BitmapDrawable) drawable).getBitmap().getPixel(16, 16);
    }

    /** AsyncTasks run their background part at once; their result waits for the main looper. */
    public static void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static void idle() {
        // This runs only the main-looper tasks already due now. Delayed ones wait for idleFor.
        ShadowLooper.idleMainLooper();
    }
}
