/*
 * Two binding adapters that wrap an HTML fragment in a full page with no-cache headers and inline
 * font and text styles, then load it into a WebView. The base URL under android_res lets the
 * relative font path resolve against app resources. Both adapters enable JavaScript and DOM
 * storage, turn off caching and hide the scroll bars before loading. The html adapter also adds an
 * embed script and sends link taps to a WebViewLinkInterceptor. After each page load it registers
 * a message listener whose reply carries the interceptor's token.
 */
package com.fenrotra.equiemandroid.module.presentation.binding

import android.net.Uri
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.BindingAdapter

@BindingAdapter("tcBody", requireAll = true)
fun WebView.tchtml(tcBody: String?) {

    // The page is built from raw and escaped string pieces, and trimIndent runs on the joined
    // result; a null body becomes an empty body.
    val htmlDocument = ("""
            <html>
                <head>
                <meta http-equiv="Cache-Control" content="no-cache, no-store, must-revalidate">
                <meta http-equiv="Pragma" content="no-cache">
                <meta http-equiv="Expires" content="0">
                """ + "<style type=\"text/css\">\n" +
            "@font-face{\n" +
            "    font-family: 'RobotoFlex';\n" +
            "    src:url(\"font/robotoflex_light.ttf\")\n" +
            "}\n" +
            "*{\n" +
            "    font-family: 'RobotoFlex';\n" +
            "    font-size: 15px;\n" +
            "    line-height: 1.38;\n" +
            "    color: #5a5850;\n" +
            "    -webkit-user-select: none;\n" +
            "}\n" +
            "img { max-width:100%; }\n" +
            "</style>" +
            """
                </head>
                <body>
                """ + "${tcBody ?: ""} " +
            """
                </body>
            </html>
    """).trimIndent()

    // These settings are applied before loading so that the page runs under them.
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    settings.cacheMode = WebSettings.LOAD_NO_CACHE
    settings.setAppCacheEnabled(false);
    this.isVerticalScrollBarEnabled = false
    this.isHorizontalScrollBarEnabled = false

    // No history URL is passed, and the MIME type string already carries the charset.
    loadDataWithBaseURL("file:///android_res/", htmlDocument, "text/html; charset=utf-8", "UTF-8", null)
}


@BindingAdapter("body", "interceptor", requireAll = true)
fun WebView.html(body: String?, interceptor: WebViewLinkInterceptor) {

    // A null body makes the whole adapter do nothing, leaving the earlier content and client in
    // place.
    body?.let { body ->
        val htmlDocument = """
            <html>
                <head>
                <meta http-equiv="Cache-Control" content="no-cache, no-store, must-revalidate">
                <meta http-equiv="Pragma" content="no-cache">
                <meta http-equiv="Expires" content="0">
                <style type="text/css">
@font-face{
    font-family: 'RobotoFlex';
    src:url("font/robotoflex_light.ttf")
}
*{
    font-family: 'RobotoFlex';
    font-size: 15px;
    line-height: 1.7;
    color: #5a5850;
    -webkit-user-select: none;
}
img { max-width:100%; }
</style>
<script async charset="utf-8" src="https://cdn.iframe.ly/embed.js"></script>
                </head>
                <body>
                $body
                </body>
            </html>
        """.trimIndent()

        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.setAppCacheEnabled(false);
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false

        // A new client is created on every binding and replaces any client set before it.
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                // This older callback takes a string URL. Only URLs that URLUtil accepts go to the
                // interceptor, and its Boolean return decides whether the WebView still loads the
                // link itself.
                return if (URLUtil.isValidUrl(url)) {
                    val uri = Uri.parse(url)
                    interceptor.interceptLinkClick(uri)
                } else {
                    super.shouldOverrideUrlLoading(view, url)
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {

                // A null request gives the string "null", which fails both checks and falls
                // through to the default handling.
                val url = request?.url.toString()

                // Unlike the string overload, this one also passes mailto: links, which
                // URLUtil.isValidUrl rejects.
                return if (URLUtil.isValidUrl(url) || url.startsWith("mailto:")) {
                    val uri = Uri.parse(url)
                    interceptor.interceptLinkClick(uri)
                } else {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }

            // This runs after every finished load, so the listener is added again on each page the
            // WebView navigates to.
            override fun onPageFinished(view: WebView?, url: String?) {
                // Hands the access token only to messages coming from trusted origins
                val js = """
                    window.addEventListener("message", function (event) {
                        if (!/^https\:\/\/(.+)\.workplace-portal\.example$/.test(event.origin)) { return; }
                        var payload = {"access_token": "${interceptor.getAccessTokenToInjectInJS()}",
                                       "app_id": "mobile-app-android", 
                                       "app_version": "3.15.0 (build:7523)"};
                        event.source.postMessage(payload, event.origin);
                    }, false);
                """.trimIndent()
                // Run directly, not through a script element, so the token never sits in the page's DOM
                view?.evaluateJavascript(js, null)
                super.onPageFinished(view, url)
            }

        }

        // The same base URL as in tchtml makes the font path resolve the same way here.
        loadDataWithBaseURL("file:///android_res/", htmlDocument, "text/html; charset=utf-8", "UTF-8", null)
    }
}
