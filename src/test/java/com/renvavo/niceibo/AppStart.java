/*
 * Starts the app the way a launcher would, inside Robolectric on a 960x540 landscape television
 * configuration, and reports what the first screen shows. The panel base is pointed at the local
 * stubs/panel directory before any activity exists, the launcher activity is looked up through the
 * package manager rather than named, and the laid-out decor view is drawn into a bitmap and
 * written out as PNG. Native graphics mode is what makes that drawing produce real pixels.
 */
package com.renvavo.niceibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (README): launches the manifest's launcher activity with the
 * panel pointed at its stand-in in stubs/panel, saves the screen to target/screen.png and prints
 * the texts on it. Left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class AppStart {
    @Test
    public void start() throws Exception {
        // Must happen before the activity is built because mURL.mPanelURL is a static read at use;
        // toURI() of an existing directory ends in a slash, so paths such as api/ can be appended
        // directly.
        mURL.mPanelURL = new File("stubs/panel").getAbsoluteFile().toURI().toString();
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry; if the package declared none it
        // would be null and the next line would throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so the views are
        // measured and laid out before the drawing below.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        View screen = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, which is why the activity has to be laid
        // out first.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getName() + "; screen saved to target/screen.png");
        // Walks the whole tree depth-first; only shown texts are printed, and an empty field adds
        // its hint in brackets, e.g. an empty box with hint "Code" prints as "EditText: [Code]".
        for (TextView text : TestViews.all(screen, TextView.class)) {
            if (text.isShown()) {
                System.out.println("  " + text.getClass().getSimpleName() + ": " + text.getText()
                        + (text.getText().length() == 0 && text.getHint() != null ? "[" + text.getHint() + "]" : ""));
            }
        }
    }
}
