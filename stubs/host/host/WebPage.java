// Part of the app's host stand-in: what a WebView's engine and the page in it do, which Robolectric's WebView
// doesn't (it only records what the app loads). finished() tells the app's WebViewClient that the page it loaded
// is shown; answerHtml() runs the one script form the app loads to read a page back,
// "javascript:window.<interface>.<method>(document.getElementsByTagName('html')[0].innerHTML)", on the page's
// inner HTML, calling the app's JavaScript interface as the page would.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WebPage {
    private static final Pattern READ_HTML = Pattern.compile(
            "javascript:window\\.(\\w+)\\.(\\w+)\\(document\\.getElementsByTagName\\('html'\\)\\[0]\\.innerHTML\\);?");

    private WebPage() {
    }

    /** The page last loaded (not a script) has been shown. */
    public static void finished(WebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        Host.idle();
    }

    /** Runs the script the app loaded last on a page whose html element holds innerHtml. */
    public static void answerHtml(WebView web, String innerHtml) {
        String script = shadowOf(web).getLastLoadedUrl();
        Matcher m = READ_HTML.matcher(script == null ? "" : script);
        if (!m.matches()) {
            throw new AssertionError("the app ran no script reading the page; last loaded: " + script);
        }
        Object bridge = shadowOf(web).getJavascriptInterface(m.group(1));
        try {
            Method method = bridge.getClass().getMethod(m.group(2), String.class);
            if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                throw new AssertionError(method + " is not open to the page's JavaScript");
            }
            method.invoke(bridge, innerHtml);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Host.idle();
    }
}
