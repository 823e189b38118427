/*
 * WebView that shows its title as a centered white heading on a black page. The page is built once
 * in the constructor from prefix, title and postfix, with JavaScript turned off.
 */
package com.alsatra.pulmtools

import android.content.Context
import android.view.View
import android.webkit.WebView

internal class TitleView : WebView {
    private val titleString: String

    constructor(context: Context, title : String ) : super(context) {
        titleString = prefix + title + postfix
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)

        settings.javaScriptEnabled = false

        loadData(titleString,"text/html",  "utf-8")
    }

    companion object {
        private const val prefix = "<body bgcolor=black><h1><center><font color=ffffff>"
        private const val postfix = "</font></center></h1></body>"
    }
}
