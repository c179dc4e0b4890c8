/*
 * Backdrop whose picture is replaced, not tinted, to match the defcolor name in the rtx_rebrand
 * preferences; each of seven names has its own drawable. The picture is set at construction and
 * again after any change to that preference file, whichever key changed.
 */
package com.renvavo.niceibo.ThemePackage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ibopro.ultra.R;

public class mbackdropImageView  extends ImageView implements SharedPreferences.OnSharedPreferenceChangeListener {
    private SharedPreferences sharedPreferences;
    private Context mContext;
    public mbackdropImageView(Context context) {
        super(context);
        mContext=context;
        init(context);
    }

    public mbackdropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        init(context);
    }

    public mbackdropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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
    public void setImageTintColor(int color) {
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        String color = sharedPreferences.getString("defcolor", "");
        settint(color);
    }
    /**
     * Uses the same names as the tint views, for example purple selects the _f drawable. Anything
     * else, a missing preference included, shows the _a drawable.
     */
    private void settint(String value) {
        int colId;

        switch (value) {
            case "black":
                colId = R.drawable.aaaaaaaaaa_rtx_def_color_a;
                break;
            case "red":
                colId = R.drawable.aaaaaaaaaa_rtx_def_color_b;
                break;
            case "blue":
                colId = R.drawable.aaaaaaaaaa_rtx_def_color_c;
                break;
            case "green":
                colId = R.drawable.aaaaaaaaaa_rtx_def_color_d;
                break;
            case "yellow":
                colId = R.drawable.aaaaaaaaaa_rtx_def_color_e;
                break;
            case "purple":
                colId = R.drawable.aaaaaaaaaa_rtx_def_color_f;
                break;
            case "mix":
                colId = R.drawable.aaaaaaaaaa_rtx_def_color_g;
                break;
            default:
                colId = R.drawable.aaaaaaaaaa_rtx_def_color_a; // default color if not found
                break;
        }

        // setImageResource replaces the whole picture, so the backdrop's look comes from the
        // chosen drawable itself rather than from a color filter.
        if (colId != 0) {
            setImageResource(colId);
        } else {
            setImageTintColor(R.drawable.aaaaaaaaaa_rtx_def_color_a);
        }
    }

}
