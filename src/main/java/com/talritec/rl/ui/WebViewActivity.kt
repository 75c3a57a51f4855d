/*
 * Displays a URL passed in an intent extra inside a WebView, beneath a title bar with a close
 * button. Callers go through the shared Launcher. The title is not sent in the intent. It is
 * stored in a companion field, so the page shows whatever title the most recent open call set.
 */
package com.talritec.rl.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView

import com.talritec.rl.R
import com.talritec.rl.StringDecoder

class WebViewActivity : AppCompatActivity() {

    companion object {
        val EXTRA_URL = StringDecoder.decode("")

        /**
         * Overwrites the single shared title, which every later onCreate reads.
         */
        fun setPageTitle(title: String) {
            pageTitle = title
        }

        val launcher = Launcher()
        private var pageTitle: String = ""

        private fun onCloseClick(activity: WebViewActivity, view: View) {
            activity.finish()
        }
    }

    class Launcher {
        fun open(context: Context, url: String?, title: String) {
            setPageTitle(title)
            val intent = Intent(context, WebViewActivity::class.java).apply {
                // This flag lets open start the activity from a Context that is not an Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(EXTRA_URL, url)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        val webView: WebView = findViewById(R.id.webView)
        val url = intent.getStringExtra(EXTRA_URL)

        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webView.webViewClient = WebViewClient()
        // With a null extra the WebView stays empty.
        url?.also { webView.loadUrl(it) }
        findViewById<TextView>(R.id.titleText).text = pageTitle
        findViewById<AppCompatImageView>(R.id.toolbarLeftButton).setOnClickListener {
            onCloseClick(this, it)
        }
    }
}
