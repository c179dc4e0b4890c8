/*
 * A dashboard tile whose background is picked from "defcolor" in the private preferences file
 * "rtx_rebrand" and which scales on focus. The three constructors store the context and call
 * init(). init() hooks the view up as a listener on that file, applies the current value with
 * settint() and installs a focus listener. Focus shrinks the tile and records "Movies" under
 * "dashitam" through Prefs; losing focus restores full size. Later edits to the file cause
 * "defcolor" to be read again and the background to be reset.
 */
package com.renvavo.niceibo.ThemePackage.Dashicon;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ibopro.ultra.R;
import com.renvavo.niceibo.Setting.Prefs;

public class CustomConstraintLayout_movie extends ConstraintLayout implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Focused scale; at 0.8 a tile 250 px wide is drawn 200 px wide.
     */
    private static final float ZOOM_IN_SCALE = 0.8f;
    private static final float ZOOM_OUT_SCALE = 1.0f;
    private SharedPreferences sharedPreferences;
    /**
     * Kept for opening the same preferences file in init() and onSharedPreferenceChanged().
     */
    private Context mContext;

    public CustomConstraintLayout_movie(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CustomConstraintLayout_movie(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CustomConstraintLayout_movie(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Initialize and register SharedPreferences listener
        sharedPreferences = mContext.getSharedPreferences("rtx_rebrand", Context.MODE_PRIVATE);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Set the initial background based on the stored value
        String color_get = sharedPreferences.getString("defcolor", "");
        // Sets the background before any focus change or first draw; an absent key reads as "" and
        // lands on the default drawable.
        settint(color_get);

        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    zoomIn();
                    // Written on each focus gain only, so the value stays "Movies" until something
                    // else overwrites it.
                    Prefs.putString("dashitam", "Movies");
                } else {
                    zoomOut();
                }
            }
        });
    }

    private void zoomIn() {
        // Scaling pivots on the point at 20% of width and height. For a 250x100 tile that is (50,
        // 20): the right edge moves in 40 px and the bottom edge 16 px, while the left and top
        // edges move in 10 px and 4 px.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                ZOOM_OUT_SCALE, ZOOM_IN_SCALE,
                ZOOM_OUT_SCALE, ZOOM_IN_SCALE,
                Animation.RELATIVE_TO_SELF, 0.2f,
                Animation.RELATIVE_TO_SELF, 0.2f
        );
        // Holds the shrunken size after the 200 ms run; without it the tile would spring back to
        // 1.0.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(200);
        startAnimation(scaleAnimation);
    }

    private void zoomOut() {
        // Starts from 0.8 even when the zoom-in is still running, so an early blur jumps to 0.8
        // and then grows over 300 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                ZOOM_IN_SCALE, ZOOM_OUT_SCALE,
                ZOOM_IN_SCALE, ZOOM_OUT_SCALE,
                Animation.RELATIVE_TO_SELF, 0.2f,
                Animation.RELATIVE_TO_SELF, 0.2f);

        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(300);
        startAnimation(scaleAnimation);
    }

    /**
     * Runs for a write to any key in the file, as the key argument is not checked, so each such
     * write reapplies the background.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Handle the change in SharedPreferences
        SharedPreferences prefs = mContext.getSharedPreferences("rtx_rebrand", Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(this);

        String color_get = prefs.getString("defcolor", "");
        settint(color_get);
    }

    private void settint(String value) {
        // Update the background based on the stored value
        int colorResource;
        // Exact, case-sensitive comparison; "Purple" or a trailing space goes to the default
        // branch.
        switch (value) {
            case "black":
                colorResource = R.drawable.aaaaaaaaaa_rtx_dash_button_bg_a;
                break;
            case "red":
                colorResource = R.drawable.aaaaaaaaaa_rtx_dash_button_bg_b;
                break;
            case "blue":
                colorResource = R.drawable.aaaaaaaaaa_rtx_dash_button_bg_c;
                break;
            case "green":
                colorResource = R.drawable.aaaaaaaaaa_rtx_dash_button_bg_d;
                break;
            case "yellow":
                colorResource = R.drawable.aaaaaaaaaa_rtx_dash_button_bg_e;
                break;
            case "purple":
                colorResource = R.drawable.aaaaaaaaaa_rtx_dash_button_bg_f;
                break;
            case "mix":
                colorResource = R.drawable.aaaaaaaaaa_rtx_dash_button_bg_g;
                break;
            default:
                // Default tint
                colorResource = R.drawable.aaaaaaaaaa_rtx_dash_button_bg_a;
                break;
        }

        // Apply the background to your view
        if (colorResource != 0) {
            setBackgroundResource(colorResource);
        } else {
            setBackgroundResource(R.drawable.aaaaaaaaaa_rtx_def_color_a);
        }
    }

}
