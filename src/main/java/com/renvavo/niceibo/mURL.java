/*
 * Holds shared constants: the panel base address, the seven theme colors that the image views look
 * up by name, and a helper that appends a path to the base address.
 */
package com.renvavo.niceibo;

import android.graphics.Color;

public class mURL {
    public static String mPanelURL = "http://panel.example/app/";
    public static int color_a = Color.parseColor("#B6B6B6");
    public static int color_b = Color.parseColor("#D83159");
    public static int color_c = Color.parseColor("#1782AC");
    public static int color_d = Color.parseColor("#19830D");
    public static int color_e = Color.parseColor("#9F7E0A");
    public static int color_f = Color.parseColor("#900A9F");
    public static int color_g = Color.parseColor("#6D9809");

    /**
     * Plain concatenation with no separator, so mBaseURl("x") returns mPanelURL followed directly
     * by x. Because the field is public and not final, changing mPanelURL changes the result of
     * later calls.
     */
    public static String mBaseURl(String subB){
        return mPanelURL+subB;
    }

    //web link
    public static String weblink = "http://panel.example/app/";

 }
