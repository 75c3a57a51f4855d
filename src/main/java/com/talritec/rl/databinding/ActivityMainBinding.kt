/*
 * Binds the main screen's views by id. inflate builds the drawer from layout/activity_main and
 * hands its two included sections to ContentMainBinding.bind and BottomBarBinding.bind. Each of
 * those looks its children up once, so callers reach them as typed fields. The constructors are
 * private, so the companion factories are the only way to get a binding.
 */
package com.talritec.rl.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.talritec.rl.R

// View bindings of layout/activity_main and its two included layouts, written by hand as the
// generator would write them.

class ActivityMainBinding private constructor(
    override val root: DrawerLayout,
    val bottomBar: BottomBarBinding,
    val content: ContentMainBinding,
    val drawerLayout: DrawerLayout
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMainBinding {
            // A null parent with attachToRoot false returns a detached tree, which a caller
            // attaches later, as BaseActivity.onCreate does through setContentView; the cast
            // throws if the top element is not a DrawerLayout.
            val root = inflater.inflate(R.layout.activity_main, null, false) as DrawerLayout
            // The top element is the drawer itself, so root and drawerLayout hold the same object.
            return ActivityMainBinding(
                root,
                BottomBarBinding.bind(root.findViewById(R.id.bottomBar)),
                ContentMainBinding.bind(root.findViewById(R.id.content)),
                root
            )
        }
    }
}

class ContentMainBinding private constructor(
    override val root: LinearLayout,
    val bannerClose: ImageView,
    val bannerContainer: FrameLayout,
    val menuButton: TextView,
    val moreText: TextView,
    val tabLayout: TabLayout,
    val viewPager: ViewPager
) : ViewBinding {
    companion object {
        @JvmStatic
        fun bind(view: View): ContentMainBinding = ContentMainBinding(
            view as LinearLayout,
            view.findViewById(R.id.bannerClose),
            view.findViewById(R.id.bannerContainer),
            view.findViewById(R.id.menuButton),
            view.findViewById(R.id.moreText),
            view.findViewById(R.id.tabLayout),
            view.findViewById(R.id.viewPager)
        )
    }
}

class BottomBarBinding private constructor(
    override val root: LinearLayout,
    val tabFirst: TextView,
    val tabSecond: TextView,
    val tabThird: TextView,
    val tabFourth: TextView,
    val tabFifth: TextView
) : ViewBinding {
    companion object {
        @JvmStatic
        fun bind(view: View): BottomBarBinding = BottomBarBinding(
            view as LinearLayout,
            view.findViewById(R.id.tabFirst),
            view.findViewById(R.id.tabSecond),
            view.findViewById(R.id.tabThird),
            view.findViewById(R.id.tabFourth),
            view.findViewById(R.id.tabFifth)
        )
    }
}
