/*
 * Makes a ConstraintLayout act as a dashboard tile. The tile shrinks when it gains focus, grows
 * back when focus leaves, and takes its background from the "defcolor" value in the "rtx_rebrand"
 * preferences. Each constructor stores the context and then runs init. init registers the view as
 * a listener on that file, applies the current colour through settint and installs the focus
 * handler. Any later change in the file reaches onSharedPreferenceChanged, which reads "defcolor"
 * again and calls settint. On gaining focus the tile also stores "Series" under "dashitam" through
 * Prefs.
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

public class CustomConstraintLayout_serise extends ConstraintLayout implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static final float ZOOM_IN_SCALE = 0.8f; // Zoom-in to 80%
    private static final float ZOOM_OUT_SCALE = 1.0f; // Original size
    /**
     * Kept so that init and the preference callback can open the "rtx_rebrand" file after
     * construction.
     */
    private Context mContext;
    private SharedPreferences sharedPreferences;

    public CustomConstraintLayout_serise(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CustomConstraintLayout_serise(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CustomConstraintLayout_serise(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        sharedPreferences =mContext.getSharedPreferences("rtx_rebrand", Context.MODE_PRIVATE);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // When "defcolor" is unset, this gives the empty string, which settint sends to its
        // default case.
        String color_get =sharedPreferences.getString("defcolor","");
        settint(color_get);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    zoomIn();
                    Prefs.putString("dashitam","Series");
                } else {
                    zoomOut();
                }
            }
        });
    }

    private void zoomIn() {
        // The pivot at 20% of the width and height keeps the upper-left part of the tile nearly
        // still. For a 200 by 100 layout the pivot is (40, 20), and at 80% the right edge moves
        // from 200 to 40 + 0.8 × 160 = 168.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                ZOOM_OUT_SCALE, ZOOM_IN_SCALE, // X axis scale from original to 80%
                ZOOM_OUT_SCALE, ZOOM_IN_SCALE, // Y axis scale from original to 80%
                Animation.RELATIVE_TO_SELF, 0.2f, // Pivot point X at 20% of layout width
                Animation.RELATIVE_TO_SELF, 0.2f  // Pivot point Y at 20% of layout height
        );
        // A view animation changes only how the tile is drawn, not its properties, so without
        // fill-after the tile would snap back to full size when the 200 ms end.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(200); // Animation duration in milliseconds
        startAnimation(scaleAnimation);
    }

    private void zoomOut() {
        // This always starts from 0.8, so if focus is lost partway through the 200 ms shrink, the
        // tile jumps to 80% and then grows over 300 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                ZOOM_IN_SCALE, ZOOM_OUT_SCALE, // X axis scale from 80% back to original
                ZOOM_IN_SCALE, ZOOM_OUT_SCALE, // Y axis scale from 80% back to original
                Animation.RELATIVE_TO_SELF, 0.2f, // Pivot point X at 20% of layout width
                Animation.RELATIVE_TO_SELF, 0.2f  // Pivot point Y at 20% of layout height
        );
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(300); // Animation duration in milliseconds
        startAnimation(scaleAnimation);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key and the passed preferences are both ignored, so a change to any key in the file,
        // even an unrelated one, reapplies the background from "defcolor".
        SharedPreferences prefs =mContext.getSharedPreferences("rtx_rebrand", Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(this);
        String color_get =prefs.getString("defcolor","");
        settint(color_get);
    }
    private void settint(String value){
        int colorResource;

        // Matching is exact and case-sensitive, so "Red" or an empty value takes the default
        // branch and gets the same drawable as "black".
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
                colorResource = R.drawable.aaaaaaaaaa_rtx_dash_button_bg_a;
                break;
        }

        if (colorResource != 0) {
            setBackgroundResource(colorResource);
        } else {
            setBackgroundResource(R.drawable.aaaaaaaaaa_rtx_def_color_a);
        }
    }



}
