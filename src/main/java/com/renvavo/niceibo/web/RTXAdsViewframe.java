/*
 * A WebView that enables JavaScript, exposes an "Android" bridge and loads the panel's frame-ads
 * page when constructed. It also stores itself in the static mWebview. Page script passes an id
 * through the bridge into the static movieid. The static getmovieID then reloads the newest view
 * with that id appended as a query parameter. The bridge call must come first, or the query is
 * built from a null field.
 */
package com.renvavo.niceibo.web;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.renvavo.niceibo.mURL;

public class RTXAdsViewframe extends WebView {

    private static final String DEFAULT_URL =  mURL.mPanelURL + "api/frame_ads.php";
    public static WebView mWebview;
    public static String  movieid;
    private static final int SCROLL_DELAY = 100;
    private Handler handler;
    private boolean isScrolling;

    public RTXAdsViewframe(Context context) {
        super(context);
        init();
    }

    public RTXAdsViewframe(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RTXAdsViewframe(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public static void getmovieID() {
        // A null movieid becomes the text "null"; a stored "7" gives DEFAULT_URL + "?movieid=7".
        mWebview.loadUrl(DEFAULT_URL + "?movieid=" + movieid);
    }
    private void init() {
        // Later instances overwrite this reference, so static calls reach only the newest view.
        mWebview = this;
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new MyJavaScriptInterface(), "Android");
        loadUrl(DEFAULT_URL);
    }



    class MyJavaScriptInterface {

        @JavascriptInterface
        public void getMovieIdkFromWebView(String id) {
            // The value is shared by all instances through the static field.
            movieid = id;
        }

    }
}
