/*
 * A WebView that loads the panel's top-sport page and, each time a page finishes loading, slowly
 * auto-scrolls toward the bottom. Page script can store an id through the "Android" bridge into
 * the static movieid. The static getmovieID reloads the newest instance, held in the static
 * mWebview, with that id. Each reload fires onPageFinished again, which starts a new scroll run
 * unless one is still going.
 */
package com.renvavo.niceibo.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvavo.niceibo.mURL;

public class RTXSportView3 extends WebView {

    private static final String DEFAULT_URL =  mURL.mPanelURL + "api/sport_top.php";
    public static WebView mWebview;
    public static String  movieid;
    private static final int SCROLL_DELAY = 30;
    private Handler handler;
    private boolean isScrolling;

    public RTXSportView3(Context context) {
        super(context);
        init();
    }

    public RTXSportView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RTXSportView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public static void getmovieID() {
        // A null movieid is concatenated as "null"; a stored "5" gives DEFAULT_URL + "?movieid=5".
        mWebview.loadUrl(DEFAULT_URL + "?movieid=" + movieid);
    }
    private void init() {
        mWebview = this;
        // The main-looper handler makes every scroll step run on the UI thread, where view methods
        // must be called.
        handler = new Handler(Looper.getMainLooper());
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new MyJavaScriptInterface(), "Android");
        // The page scrolls itself once it has finished loading.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                scrollToBottom();
            }
        });
        loadUrl(DEFAULT_URL);
    }

    /**
     * Scrolls down a step every SCROLL_DELAY ms until the page can't scroll further; a second call
     * while it runs does nothing.
     */
    public void scrollToBottom() {
        // onPageFinished can fire again on each reload, and this flag stops a second chain of
        // steps from doubling the speed.
        if (isScrolling) {
            return;
        }
        isScrolling = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Direction 1 asks whether the view can still move down; it returns false once the
                // bottom is reached.
                if (canScrollVertically(1)) {
                    // One pixel per step at 30 ms gives about 1000 / 30 ≈ 33 pixels per second.
                    scrollBy(0, 1);
                    // Reposting the same Runnable keeps the chain going without allocating a new
                    // one per step.
                    handler.postDelayed(this, SCROLL_DELAY);
                } else {
                    // Clearing the flag lets the next finished page load start a fresh run.
                    isScrolling = false;
                }
            }
        }, SCROLL_DELAY);
    }



    class MyJavaScriptInterface {

        @JavascriptInterface
        public void getMovieIdkFromWebView(String id) {
            movieid = id;
        }

    }
}
