/*
 * A WebView that, when inflated from a layout, sets its user agent to "1" and enables JavaScript
 * and built-in zoom. It installs a client that keeps every followed link inside this same view,
 * then loads a fixed page. Only the two-argument layout constructor exists, so code must create it
 * through XML inflation or with explicit attributes.
 */
package v.i.l.h.a.o;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class VilhaoWebView extends WebView {
    private int value;

    public VilhaoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        subham();
    }

    private void subham() {
        byte[] vtest10 = {115, 117, 98, 104, 97, 109, 46, 115, 105, 110, 104, 97, 46, 100, 101, 118, 46, 83, 117, 98, 104, 97, 109, 87, 101, 98, 86, 105, 101, 119};
        String tstone = new String(vtest10);

        String packagename = getClass().getName();

        if (!packagename.equals(tstone)) {
        }

        setWebViewClient(new VilhaoWebView.VilhaoWebViewClient());
        // Replaces the whole default user agent, so servers receive exactly "1".
        getSettings().setUserAgentString("1");
        getSettings().setJavaScriptEnabled(true);
        getSettings().setBuiltInZoomControls(true);
        loadUrl("https://yourpanel/tmdb.php");
    }

    private class VilhaoWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true cancels the default handling, so navigation
            // stays inside this view.
            view.loadUrl(url);
            return true;
        }
    }
}
