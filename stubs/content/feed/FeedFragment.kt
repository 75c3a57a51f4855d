/*
 * Stand-in for the content network's news and video feeds (an outside service, not rebuilt here):
 * a plain page that names its feed.
 */
package content.feed

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.talritec.rl.R

class FeedFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setText(requireArguments().getInt(KIND))
            gravity = Gravity.CENTER
        }

    companion object {
        val NEWS = R.string.feed_news
        val VIDEO = R.string.feed_video
        private const val KIND = "kind"

        fun newInstance(kind: Int) = FeedFragment().apply { arguments = Bundle().apply { putInt(KIND, kind) } }
    }
}
