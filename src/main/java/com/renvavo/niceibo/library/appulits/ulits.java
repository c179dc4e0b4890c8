package com.renvavo.niceibo.library.appulits;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

/**
 * Static helpers implemented natively, covering themes, parental dialogs, preference reads,
 * downloads and image fetching.
 */
public class ulits {
    public static native int loginthemes(Activity activity);

    public static native int themes(Activity activity);
    public static native void perantalDialog(Activity activity);
    public static native void parentdialog(Activity activity, String password);
    public static native void download(Activity activity ,
                                       String urlsound);
    /**
     * One shared preferences field for the whole process; none of the code here assigns it.
     */
    public  static SharedPreferences sharedPreferences;
    public static native String getSharedPreferenceNotiTaital(Activity context);
    public static native String getSharedPreferenceNoticontenct(Activity context);
    public static native String getSharedPreferenceParentPassword(Activity context);
    public static native String getSharedPreferencelogin_titial(Activity context);
    public static native String getSharedPreferencelogin_content(Activity context);
    public static native void sending(Activity activity, String data);
    public static native String parentinfo();
    public static native void showCustomDialog(Activity activity);
    public static native Bitmap image(String imageUrl);
}
