/*
 * Builds its view in code, one TextView per entry of R.array.haha_lines stacked inside a
 * ScrollView. While resumed, a runnable on the main looper reposts itself every 50 ms and scrolls
 * by the view model's scrollSpeed, which setScrollSpeed can change at any time; onPause removes
 * it.
 */
package com.talritec.rl.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.talritec.rl.R
import com.talritec.rl.model.viewmodel.other.HahaViewModel

/** Short funny lines that scroll by themselves while the page is shown, starting over at the end. */
class HahaFragment : Fragment() {

    private val viewModel by lazy { ViewModelProvider(this).get(HahaViewModel::class.java) }
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set in onCreateView; until then the ticker skips scrolling but keeps reposting.
     */
    private var scrollView: ScrollView? = null
    private val ticker = object : Runnable {
        override fun run() {
            // canScrollVertically(1) turns false at the bottom, so that tick jumps back to the
            // top.
            scrollView?.run { if (canScrollVertically(1)) scrollBy(0, viewModel.scrollSpeed) else scrollTo(0, 0) }
            handler.postDelayed(this, TICK_MILLIS)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val lines = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // 64 dp in pixels, e.g. 128 at density 2.0, giving 32-pixel side padding.
        val lineHeight = (64 * resources.displayMetrics.density).toInt()
        resources.getStringArray(R.array.haha_lines).forEach {
            lines.addView(TextView(context).apply {
                text = it
                textSize = 18f
                minHeight = lineHeight
                setPadding(lineHeight / 4, 0, lineHeight / 4, 0)
            })
        }
        return ScrollView(context).apply { addView(lines) }.also { scrollView = it }
    }

    fun setScrollSpeed(speed: Int) {
        viewModel.scrollSpeed = speed
    }

    override fun onResume() {
        super.onResume()
        handler.postDelayed(ticker, TICK_MILLIS)
    }

    override fun onPause() {
        // Removing the ticker here stops scrolling while paused and keeps the next onResume from
        // queuing a second copy.
        handler.removeCallbacks(ticker)
        super.onPause()
    }

    private companion object {
        const val TICK_MILLIS = 50L
    }
}
