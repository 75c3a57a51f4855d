/*
 * Robolectric tests of the zodiac page at index 1 of the default main pager: its three tabs, the
 * inner pager they drive, one item page and item pages after re-creation. The lazy fields build
 * the activity on first use, idle the looper and take the zodiac fragment's view.
 * assertSelectedTab checks both the icon resource and the label color of every tab.
 */
package com.tools.zodiac

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.talritec.rl.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ZodiacFragmentTest {

    /**
     * The controller, not the activity, is kept so a test can call recreate on it.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }
    private val zodiac by lazy {
        val pager = activity.get().mBind.content.viewPager
        // Idling first lets the pager add its pages, so index 1 yields the existing fragment with
        // a view.
        shadowOf(Looper.getMainLooper()).idle()
        (pager.adapter!!.instantiateItem(pager, 1) as ZodiacFragment).requireView()
    }
    private val pager by lazy { zodiac.findViewById<ViewPager>(R.id.view_pager) }

    /**
     * createdFromResId gives the resource an ImageView's drawable came from, so icons compare as
     * ids.
     */
    private fun image(view: View, id: Int) = shadowOf(view.findViewById<ImageView>(id).drawable).createdFromResId

    private fun assertSelectedTab(selected: Int) {
        val select = listOf(R.drawable.zodiac_tab1_select_icon, R.drawable.zodiac_tab2_select_icon, R.drawable.zodiac_tab3_select_icon)
        val unselect = listOf(R.drawable.zodiac_tab1_unselect_icon, R.drawable.zodiac_tab2_unselect_icon, R.drawable.zodiac_tab3_unselect_icon)
        listOf(R.id.tab1, R.id.tab2, R.id.tab3).forEachIndexed { i, tab ->
            assertEquals((if (i == selected) select else unselect)[i], image(zodiac, tab))
        }
        val labels = listOf(R.id.txt_tab1, R.id.txt_tab2, R.id.txt_tab3).map { zodiac.findViewById<TextView>(it).currentTextColor }
        assertEquals(List(3) { if (it == selected) Color.parseColor("#359ADF") else Color.BLACK }, labels)
    }

    @Test
    fun tabsJumpToTheFirstPageOfTheirBlock() {
        assertSelectedTab(0)
        // The tabs head blocks of four inner pages: tab 2 goes to page 4, tab 3 to 8, tab 1 back
        // to 0.
        for ((tab, page) in listOf(R.id.tab2 to 4, R.id.tab3 to 8, R.id.tab1 to 0)) {
            zodiac.findViewById<View>(tab).performClick()
            assertEquals(page, pager.currentItem)
        }
    }

    @Test
    fun pageChangeRestylesTabsAtTheBlockEdges() {
        // Page 6 lies inside tab 2's block, 3 and 4 sit on either side of the first edge, and 8
        // opens the third block.
        for ((page, tab) in listOf(6 to 1, 3 to 0, 4 to 1, 8 to 2)) {
            pager.currentItem = page
            assertSelectedTab(tab)
        }
    }

    @Test
    fun itemPageShowsItsEntry() {
        pager.currentItem = 11
        shadowOf(Looper.getMainLooper()).idle()
        // The adapter returns its fixed list entry, so getItem(11) is the fragment the pager
        // showed, the twelfth entry.
        val item = (pager.adapter as ZodiacPagerAdapter).getItem(11).requireView()
        val texts = listOf(R.id.textView, R.id.textView3, R.id.textView4).map { item.findViewById<TextView>(it).text }
        assertEquals(listOf("猪", "①真挚、诚实、有同情心；②精力旺盛，待人诚实；③专心致志，凡事热心；④信任别人，开朗乐观。", "易动感情，固执保守，目光短浅，有时脾气不稳。"), texts)
        assertEquals(R.drawable.zodiac_item_12, image(item, R.id.imageView))
    }

    @Test
    fun itemPagesComeBackAfterRecreate() {
        // Touching zodiac creates the fragment and its item pages before the recreate.
        zodiac
        val restored = activity.recreate().get().supportFragmentManager.fragments.filterIsInstance<ZodiacFragment>().single()
        val item = restored.childFragmentManager.fragments.first() as ZodiacItemFragment
        assertEquals("鼠", item.requireView().findViewById<TextView>(R.id.textView).text)
    }
}
