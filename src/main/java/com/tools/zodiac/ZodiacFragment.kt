/*
 * Shows twelve entries as swipeable pages in a ViewPager, one ZodiacItemFragment per entry, and
 * keeps three tab icons with labels in step with the page shown. onCreateView inflates the layout,
 * stores the pager and the six tab views in fields, wires each tab to jump to the first page of
 * its group, and only then calls initPager, which reads those fields. The pager's page-selected
 * callback splits the twelve pages into three groups of four and highlights the matching tab, so a
 * click and a swipe leave the tabs in the same state.
 */
package com.tools.zodiac

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

class ZodiacFragment : Fragment() {

    /**
     * These view fields are nullable because they are filled only in onCreateView; the click and
     * page listeners reach them through safe calls.
     */
    private var viewPager: ViewPager? = null
    private var tab1: ImageView? = null
    private var tab2: ImageView? = null
    private var tab3: ImageView? = null
    private var txtTab1: TextView? = null
    private var txtTab2: TextView? = null
    private var txtTab3: TextView? = null

    private val itemsLazy = lazy {
        listOf(
            ZodiacDataEntity(
                title = "鼠",
                nice = "①做事态度积极，勤奋努力，头脑机智手脚灵巧。②待人和蔼，有自我约束力，遇事能替人着想。③适应性强，善于结交各方面的朋友。④多情善感，性格稍微内向，行动上活泼，待人热情。⑤观察细致，思维方式有条理。",
                difect = "稍微胆小怕事，多疑保守，个别问题上目光短浅，认识深度不够。",
                img = R.drawable.zodiac_item_1
            ),
            ZodiacDataEntity(
                title = "牛",
                nice = "①勤奋努力，有强烈的进取心；②忠厚老实，务实，责任心强，有耐力；③有正义感，爱打抱不平；④勤俭持家，稳定。",
                difect = "固执已见，缺乏通融；容易钻“牛角尖”，主观独断。",
                img = R.drawable.zodiac_item_2
            ),
            ZodiacDataEntity(
                title = "虎",
                nice = "①有朝气，有雄心壮志；②敢想敢干，勇于开拓；③热情大方，顽强自信，刚愎自用。④有正义感，乐于助人。",
                difect = "易动感情，自以为是，稍显孤傲任性。",
                img = R.drawable.zodiac_item_3
            ),
            ZodiacDataEntity(
                title = "兔",
                nice = "①温柔、善良、乐观，感情细腻；②精明灵活，体谅他人；③气质高雅，思维细腻；④能忍耐谦让，不好争执。",
                difect = "略有虚荣心，性情有时候不稳定，容易急躁、满足于现状。",
                img = R.drawable.zodiac_item_4
            ),
            ZodiacDataEntity(
                title = "龙",
                nice = "①勇往直前，有旺盛的进取心；②专心致志，果断肯干；③孝顺，慷慨，善于理财；④聪明，有才能，气度高。",
                difect = "有时容易急躁，盛气凌人，主观固执，略显争强好胜。",
                img = R.drawable.zodiac_item_5
            ),
            ZodiacDataEntity(
                title = "蛇",
                nice = "①专心致志，认真负责；②心灵手巧，思路敏捷；③精力充沛，随和开朗；④沉着冷静。",
                difect = "有时动摇不定，心胸狭窄，有时钻“牛角尖“，性情多疑，不太信任他人。",
                img = R.drawable.zodiac_item_6
            ),
            ZodiacDataEntity(
                title = "马",
                nice = "①精力旺盛，刚毅果断；②善恶分明，耿直热情；③能言善辩，不怕困难，勇往直前。",
                difect = "欠缺冷静，容易急躁，个性过于倔强。",
                img = R.drawable.zodiac_item_7
            ),
            ZodiacDataEntity(
                title = "羊",
                nice = "①研究欲强，富有创造性；②善良、宽容、顺从；③有耐心，不惹是非，适应环境快。",
                difect = "易动感情，主观性差，随波逐流，优柔寡断。",
                img = R.drawable.zodiac_item_8
            ),
            ZodiacDataEntity(
                title = "猴",
                nice = "①有进取心，喜欢竞争；②多才多艺，多面手；③生活浪漫，不受拘束；④能与人融洽相处，善于应酬。",
                difect = "有嫉妒心，轻浮散漫，性情多变，约缺诚信。",
                img = R.drawable.zodiac_item_9
            ),
            ZodiacDataEntity(
                title = "鸡",
                nice = "①精力充沛，善于言谈；②调查研究，讲究效率；③果断、敏锐、好表现自己；④勇往直前，心强好胜。",
                difect = "爱慕虚荣，有不切实际的倾向，容易受到引诱；直来直往，心理有什么事情毫不隐瞒，不懂圆滑处事。",
                img = R.drawable.zodiac_item_10
            ),
            ZodiacDataEntity(
                title = "狗",
                nice = "①意志坚定，忠实可靠；②正义、公平、敏捷；③聪明、有见识，有条理；④受人所用，能听话吃苦，注重现实。",
                difect = "有时急躁，有盲目倾向，顽固，不计后果，防止被人因小利而亡大义。",
                img = R.drawable.zodiac_item_11
            ),
            ZodiacDataEntity(
                title = "猪",
                nice = "①真挚、诚实、有同情心；②精力旺盛，待人诚实；③专心致志，凡事热心；④信任别人，开朗乐观。",
                difect = "易动感情，固执保守，目光短浅，有时脾气不稳。",
                img = R.drawable.zodiac_item_12)
        )
    }

    /**
     * Must run after onCreateView has looked up the pager, because the !! below throws if
     * viewPager is still null.
     */
    private fun initPager() {
        val viewPager = viewPager
        // Each call builds a fresh list of page fragments; they are handed to this fragment's
        // child fragment manager, so they belong to this screen rather than to the activity.
        viewPager!!.adapter = ZodiacPagerAdapter(childFragmentManager, createFragmentList())
        viewPager.offscreenPageLimit = -1
        // The listener is attached after the first page is set, so onPageSelected does not run for
        // this initial page and the starting tab highlight is whatever the layout defines.
        viewPager.currentItem = 0

        addPageChangeListener()
    }

    /**
     * Builds twelve pages, indexes 0 to 11, in a fixed order. The index alone decides the tab
     * group in onPageSelected (0–3, 4–7, 8 and up) and the tab click targets 0, 4 and 8, so
     * adding, removing or reordering pages changes which tab lights up for an entry.
     */
    private fun createFragmentList(): List<Fragment> {
        val list = ArrayList<Fragment>()
        // Each entity reaches its page through ZodiacItemFragment's constructor, which stores it
        // in the fragment arguments so the page can be rebuilt from them.
        list.add(ZodiacItemFragment(ZodiacDataEntity(
            title = "鼠",
            nice = "①做事态度积极，勤奋努力，头脑机智手脚灵巧。②待人和蔼，有自我约束力，遇事能替人着想。③适应性强，善于结交各方面的朋友。④多情善感，性格稍微内向，行动上活泼，待人热情。⑤观察细致，思维方式有条理。",
            difect = "稍微胆小怕事，多疑保守，个别问题上目光短浅，认识深度不够。",
            img = R.drawable.zodiac_item_1
        )))
        list.add(ZodiacItemFragment(ZodiacDataEntity(
            title = "牛",
            nice = "①勤奋努力，有强烈的进取心；②忠厚老实，务实，责任心强，有耐力；③有正义感，爱打抱不平；④勤俭持家，稳定。",
            difect = "固执已见，缺乏通融；容易钻“牛角尖”，主观独断。",
            img = R.drawable.zodiac_item_2
        )))
        list.add(ZodiacItemFragment(ZodiacDataEntity(
            title = "虎",
            nice = "①有朝气，有雄心壮志；②敢想敢干，勇于开拓；③热情大方，顽强自信，刚愎自用。④有正义感，乐于助人。",
            difect = "易动感情，自以为是，稍显孤傲任性。",
            img = R.drawable.zodiac_item_3
        )))
        list.add(ZodiacItemFragment(ZodiacDataEntity(
            title = "兔",
            nice = "①温柔、善良、乐观，感情细腻；②精明灵活，体谅他人；③气质高雅，思维细腻；④能忍耐谦让，不好争执。",
            difect = "略有虚荣心，性情有时候不稳定，容易急躁、满足于现状。",
            img = R.drawable.zodiac_item_4
        )))
        list.add(ZodiacItemFragment(ZodiacDataEntity(
            title = "龙",
            nice = "①勇往直前，有旺盛的进取心；②专心致志，果断肯干；③孝顺，慷慨，善于理财；④聪明，有才能，气度高。",
            difect = "有时容易急躁，盛气凌人，主观固执，略显争强好胜。",
            img = R.drawable.zodiac_item_5
        )))
        list.add(ZodiacItemFragment(ZodiacDataEntity(
            title = "蛇",
            nice = "①专心致志，认真负责；②心灵手巧，思路敏捷；③精力充沛，随和开朗；④沉着冷静。",
            difect = "有时动摇不定，心胸狭窄，有时钻“牛角尖“，性情多疑，不太信任他人。",
            img = R.drawable.zodiac_item_6
        )))
        list.add(ZodiacItemFragment(ZodiacDataEntity(
            title = "马",
            nice = "①精力旺盛，刚毅果断；②善恶分明，耿直热情；③能言善辩，不怕困难，勇往直前。",
            difect = "欠缺冷静，容易急躁，个性过于倔强。",
            img = R.drawable.zodiac_item_7
        )))
        list.add(ZodiacItemFragment(ZodiacDataEntity(
            title = "羊",
            nice = "①研究欲强，富有创造性；②善良、宽容、顺从；③有耐心，不惹是非，适应环境快。",
            difect = "易动感情，主观性差，随波逐流，优柔寡断。",
            img = R.drawable.zodiac_item_8
        )))
        list.add(ZodiacItemFragment(ZodiacDataEntity(
            title = "猴",
            nice = "①有进取心，喜欢竞争；②多才多艺，多面手；③生活浪漫，不受拘束；④能与人融洽相处，善于应酬。",
            difect = "有嫉妒心，轻浮散漫，性情多变，约缺诚信。",
            img = R.drawable.zodiac_item_9
        )))
        list.add(ZodiacItemFragment(ZodiacDataEntity(
            title = "鸡",
            nice = "①精力充沛，善于言谈；②调查研究，讲究效率；③果断、敏锐、好表现自己；④勇往直前，心强好胜。",
            difect = "爱慕虚荣，有不切实际的倾向，容易受到引诱；直来直往，心理有什么事情毫不隐瞒，不懂圆滑处事。",
            img = R.drawable.zodiac_item_10
        )))
        list.add(ZodiacItemFragment(ZodiacDataEntity(
            title = "狗",
            nice = "①意志坚定，忠实可靠；②正义、公平、敏捷；③聪明、有见识，有条理；④受人所用，能听话吃苦，注重现实。",
            difect = "有时急躁，有盲目倾向，顽固，不计后果，防止被人因小利而亡大义。",
            img = R.drawable.zodiac_item_11
        )))
        list.add(ZodiacItemFragment(ZodiacDataEntity(
            title = "猪",
            nice = "①真挚、诚实、有同情心；②精力旺盛，待人诚实；③专心致志，凡事热心；④信任别人，开朗乐观。",
            difect = "易动感情，固执保守，目光短浅，有时脾气不稳。",
            img = R.drawable.zodiac_item_12
        )))
        return list
    }

    /**
     * Only onPageSelected does any work; the scroll callbacks are left empty because the tab state
     * depends only on the page finally selected.
     */
    private fun addPageChangeListener() {
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                when {
                    // Pages 0 to 3 select tab1; for example, swiping from page 4 back to page 3
                    // moves the highlight from tab2 to tab1.
                    position <= 3 -> {
                        tab1?.setImageResource(R.drawable.zodiac_tab1_select_icon)
                        tab2?.setImageResource(R.drawable.zodiac_tab2_unselect_icon)
                        tab3?.setImageResource(R.drawable.zodiac_tab3_unselect_icon)
                        // Every branch sets all six views, giving the selected label the accent
                        // color and resetting the other two to black, so no highlight left from an
                        // earlier page survives.
                        txtTab1?.setTextColor(Color.parseColor("#359ADF"))
                        txtTab2?.setTextColor(Color.BLACK)
                        txtTab3?.setTextColor(Color.BLACK)
                    }

                    // 4..<8 covers pages 4 through 7; the lower bound repeats what the first
                    // branch already excludes, so this branch matches exactly those four pages.
                    position in 4..<8 -> {
                        tab1?.setImageResource(R.drawable.zodiac_tab1_unselect_icon)
                        tab2?.setImageResource(R.drawable.zodiac_tab2_select_icon)
                        tab3?.setImageResource(R.drawable.zodiac_tab3_unselect_icon)
                        txtTab1?.setTextColor(Color.BLACK)
                        txtTab2?.setTextColor(Color.parseColor("#359ADF"))
                        txtTab3?.setTextColor(Color.BLACK)
                    }

                    else -> {
                        // Every remaining position, which is 8 to 11 for the twelve pages built
                        // here, selects tab3.
                        tab1?.setImageResource(R.drawable.zodiac_tab1_unselect_icon)
                        tab2?.setImageResource(R.drawable.zodiac_tab2_unselect_icon)
                        tab3?.setImageResource(R.drawable.zodiac_tab3_select_icon)
                        txtTab1?.setTextColor(Color.BLACK)
                        txtTab2?.setTextColor(Color.BLACK)
                        txtTab3?.setTextColor(Color.parseColor("#359ADF"))
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    /**
     * Fills the view fields before anything uses them, then wires the tab clicks, and ends with
     * initPager, which depends on viewPager being set.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without a parent view and returned for the fragment to attach.
        val view = inflater.inflate(R.layout.fragment_zodiac, null)
        viewPager = view.findViewById(R.id.view_pager)
        tab1 = view.findViewById(R.id.tab1)
        tab2 = view.findViewById(R.id.tab2)
        tab3 = view.findViewById(R.id.tab3)
        txtTab1 = view.findViewById(R.id.txt_tab1)
        txtTab2 = view.findViewById(R.id.txt_tab2)
        txtTab3 = view.findViewById(R.id.txt_tab3)
        // Each tab jumps to the first page of its group (0, 4 or 8). onPageSelected then maps that
        // page back to the same tab, so the highlight is updated by the pager callback and not by
        // the click handler.
        tab1?.setOnClickListener {
            viewPager?.setCurrentItem(0)
        }
        tab2?.setOnClickListener {
            viewPager?.setCurrentItem(4)
        }
        tab3?.setOnClickListener {
            viewPager?.setCurrentItem(8)
        }
        // Called last because it reads viewPager and, through the listener it adds, the tab views
        // found above.
        initPager()
        return view
    }

}
