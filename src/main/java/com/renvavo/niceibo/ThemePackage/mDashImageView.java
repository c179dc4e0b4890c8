/*
 * Dashboard icon that follows two preferences in rtx_rebrand: defcolor picks the tint, as in the
 * other themed image views, and dashitam names the dashboard entry whose icon is shown.
 * Construction applies only the tint. The icon is first chosen when any preference in the file
 * changes, and each such change re-tints the view and swaps the icon with a bounce.
 */
package com.renvavo.niceibo.ThemePackage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ibopro.ultra.R;
import com.renvavo.niceibo.mURL;

public class mDashImageView extends ImageView implements SharedPreferences.OnSharedPreferenceChangeListener  {
    private SharedPreferences sharedPreferences;
    private Context mContext;
    public mDashImageView(Context context) {
        super(context);
        mContext=context;
        init(context);
    }

    public mDashImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        init(context);
    }

    public mDashImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        init(context);
    }

    private void init(Context context) {
        sharedPreferences = mContext.getSharedPreferences("rtx_rebrand", Context.MODE_PRIVATE);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        String color_get = sharedPreferences.getString("defcolor", "");
        settint(color_get);
    }
    /**
     * Applied as a color filter, which ImageView keeps across setImageResource, so a newly chosen
     * icon keeps the current tint.
     */
    public void setImageTintColor(int color) {
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Both values are re-read on every change, not only for the key passed in, so a change to
        // defcolor alone also reloads and bounces the icon.
        String item = sharedPreferences.getString("dashitam", "");
        String color = sharedPreferences.getString("defcolor", "");
        settint(color);
        int iconId;

        // Names must match exactly, including case and spaces, as in Change Playlist. Any other
        // value, a missing one included, shows the fun logo drawable.
        switch (item) {
            case "Account":
                iconId = R.drawable.ic_aaaaaaaaaa_dash_useraccount;
                break;
            case "EXIT":
                iconId = R.drawable.ic_aaaaaaaaaa_dash_exit;
                break;
            case "Movies":
                iconId = R.drawable.ic_aaaaaaaaaa_dash_movie;
                break;
            case "Change Playlist":
                iconId = R.drawable.ic_aaaaaaaaaa_dash_playlist;
                break;
            case "Reload":
                iconId = R.drawable.ic_aaaaaaaaaa_dash_reload;
                break;
            case "Series":
                iconId = R.drawable.ic_aaaaaaaaaa_dash_series;
                break;
            case "Settings":
                iconId = R.drawable.ic_aaaaaaaaaa_dash_settings;
                break;
            case "Live":
                iconId = R.drawable.ic_aaaaaaaaaa_dash_tv;
                break;
            default:
                iconId = R.drawable.ic_aaaaaaaaaa_rtx_fun_logo;
                break;
        }

        if (iconId != 0) {
            setImageResourceWithAnimation(iconId);
        }
    }

    /**
     * The bounce starts only when a drawable is already showing, so the first icon set on an empty
     * view appears without animation. The image is swapped straight after the animation starts, so
     * the new icon is the one that bounces.
     */
    private void setImageResourceWithAnimation(int iconId) {
        // Load the animation
        Animation bounceAnimation = AnimationUtils.loadAnimation(mContext, R.anim.bounce_animation);

        // Start the animation
        if (getDrawable() != null) {
            startAnimation(bounceAnimation);
        }

        // Set the new image resource
        setImageResource(iconId);
    }






    /**
     * Same name-to-color table as in the tint-only view: seven names map to mURL colors, and
     * anything else gets color_a.
     */
    private void settint(String value) {
        int colId;

        switch (value) {
            case "black":
                colId = mURL.color_a;
                break;
            case "red":
                colId = mURL.color_b;
                break;
            case "blue":
                colId = mURL.color_c;
                break;
            case "green":
                colId = mURL.color_d;
                break;
            case "yellow":
                colId = mURL.color_e;
                break;
            case "purple":
                colId = mURL.color_f;
                break;
            case "mix":
                colId = mURL.color_g;
                break;
            default:
                colId = mURL.color_a; // default color if not found
                break;
        }

        if (colId != 0) {
            setImageTintColor(colId);
        } else {
            setImageTintColor(mURL.color_a);
        }
    }

}
