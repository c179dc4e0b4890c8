/*
 * A WebView that, on construction, enables JavaScript, exposes a bridge object named "Android" to
 * page script and loads the panel's automatic-ads page. Each new instance overwrites the static
 * mWebview, so static calls always act on the most recently constructed view. getmovieID reloads
 * that view with the id passed in by the caller. Page script can store an id in the static movieid
 * field through the bridge.
 */
package com.renvavo.niceibo.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.renvavo.niceibo.mURL;

public class RTXAdsView extends WebView {

    private static final String DEFAULT_URL =  mURL.mPanelURL + "api/ads/autoads_0.php";
    public static WebView mWebview;
    public static String  movieid;
    public static String whatis;

    public RTXAdsView(Context context) {
        super(context);
        init();
    }

    public RTXAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RTXAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public static void getmovieID(String id) {
        // Requires that an instance has been constructed first, since mWebview starts as null; an
        // id of "42" loads DEFAULT_URL + "?movieid=42".
        mWebview.loadUrl(DEFAULT_URL + "?movieid=" + id);
    }
    private void init() {
        // Set before the first load so getmovieID can reach this view right away.
        mWebview = this;
        getSettings().setJavaScriptEnabled(true);
        // The bridge must be added before loadUrl so the first page already sees window.Android.
        addJavascriptInterface(new MyJavaScriptInterface(), "Android");
        loadUrl(DEFAULT_URL);
    }



    class MyJavaScriptInterface {

        @JavascriptInterface
        public void getMovieIdkFromWebView(String id) {
            movieid = id;
        }

    }
}
