/*
 * A TextView that listens to the "rtx_rebrand" preferences and shows the string stored there under
 * "dashitam". Nothing is read at construction, so the text stays as the layout set it until some
 * key in that file changes. After that, a change to any key rewrites the text, and a missing
 * "dashitam" empties it.
 */
package com.renvavo.niceibo.ThemePackage.TextView;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.TextView;

public class Dashname extends TextView implements SharedPreferences.OnSharedPreferenceChangeListener  {
    private SharedPreferences sharedPreferences;
    private Context mContext;

    public Dashname(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public Dashname(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public Dashname(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        sharedPreferences = mContext.getSharedPreferences("rtx_rebrand", Context.MODE_PRIVATE);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        setText(sharedPreferences.getString("dashitam", ""));
    }
}
