/*
 * Hands every link the WebView tries to open to a listener as a decoded string, and stops the
 * WebView from loading it; both overloads follow the same steps.
 */
package ui.swipe

import android.annotation.TargetApi
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.main.LinkClickHandler
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class UrlInterceptClient(listener: LinkClickHandler) : WebViewClient() {

    /**
     * LinkClickHandler must be usable as a String-to-Unit function for this assignment to compile.
     */
    private val listener: (String) -> Unit = listener

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Get the URL that was clicked
        val url = request.url.toString()

        var decodedUrl: String
        try {
            // Drops the first eight characters and percent-decodes the rest, so "abcdefghx%20y"
            // becomes "x y".
            decodedUrl = URLDecoder.decode(url.substring(8), "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            // The listener then receives an empty string.
            decodedUrl = ""
        }

        listener.invoke(decodedUrl)
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        var decodedUrl: String
        try {
            decodedUrl = URLDecoder.decode(url.substring(8), "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            decodedUrl = ""
        }
        listener.invoke(decodedUrl)
        return true
    }
}
