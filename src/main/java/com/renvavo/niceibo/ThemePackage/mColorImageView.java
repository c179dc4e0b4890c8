/*
 * Tints its image with a theme color named by defcolor in the rtx_rebrand preferences. The color
 * is applied once at construction and again after every change to that preference file, whichever
 * key changed. The view therefore follows a theme switch made elsewhere while it is alive.
 */
package com.renvavo.niceibo.ThemePackage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renvavo.niceibo.mURL;

public class mColorImageView extends ImageView implements SharedPreferences.OnSharedPreferenceChangeListener {
    private SharedPreferences sharedPreferences;
    private Context mContext;

    public mColorImageView(Context context) {
        super(context);
        mContext=context;
        init(context);
    }

    public mColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        init(context);
    }

    public mColorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * SRC_ATOP paints the color only over the image's own opaque pixels, so the icon keeps its
     * shape and its transparent areas stay clear.
     */
    public void setImageTintColor(int color) {
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        String color = sharedPreferences.getString("defcolor", "");
        settint(color);
    }

    /**
     * Maps seven names to mURL colors, for example red to color_b. A missing preference or any
     * other name takes the default branch and gets color_a, so an unknown theme still leaves the
     * image tinted. The zero check then sends a zero color to color_a as well.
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
