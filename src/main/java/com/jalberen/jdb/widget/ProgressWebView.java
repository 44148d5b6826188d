/*
 * Sets up a WebView with JavaScript and DOM storage on, and draws a top progress bar driven by
 * load progress. It also exposes itself to pages as a script object. Page calls arrive off the
 * main thread and are posted to it, where the handler map is read. A handler's answer goes back by
 * evaluating a script in the page.
 */
package com.jalberen.jdb.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView with a thin loading bar along its top edge and a small JS bridge: the page calls
 * window.jdbBridge.callHandler(name, data), which runs the handler registered under name on the
 * main thread; the handler can answer through CallBackFunction, which calls
 * window.jdbBridgeCallback(name, data) in the page.
 */
public class ProgressWebView extends WebView {

    /**
     * Names the script object, and, with "Callback" appended, the page function that receives
     * answers.
     */
    private static final String BRIDGE_NAME = "jdbBridge";

    private final ProgressBar mProgressBar;
    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public ProgressWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Three density-independent pixels: at density 2.0 the bar is 6 px tall.
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        // WebView lays out children as an AbsoluteLayout, so these params pin the full-width bar
        // at the top-left corner.
        addView(mProgressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));

        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // 页面内链接在本控件中打开
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides once loading reaches 100 and shows again when a new load reports
                // less.
                if (newProgress >= 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        addJavascriptInterface(this, BRIDGE_NAME);
    }

    public void registerHandler(String name, BridgeHandler handler) {
        // A later registration under the same name replaces the earlier handler.
        mHandlers.put(name, handler);
    }

    /** Called by the page (on the JavaBridge thread); the handler runs on the main thread. */
    @JavascriptInterface
    public void callHandler(final String name, final String data) {
        mMainHandler.post(() -> {
            // The lookup happens on the main thread. An unknown name is ignored, and the page gets
            // no answer.
            BridgeHandler handler = mHandlers.get(name);
            if (handler != null) {
                // JSONObject.quote turns the name and the result into JavaScript string literals.
                // The && check skips the call when the page defines no callback function.
                handler.handler(data, result -> evaluateJavascript("window." + BRIDGE_NAME + "Callback && window."
                        + BRIDGE_NAME + "Callback(" + JSONObject.quote(name) + "," + JSONObject.quote(result) + ")", null));
            }
        });
    }

    public interface BridgeHandler {
        void handler(String data, CallBackFunction function);
    }

    public interface CallBackFunction {
        void onCallBack(String data);
    }
}
