/*
 * Hosts the main tab screen, where a ViewPager of fragments is paired with a TabLayout whose
 * custom tab views show an icon and a label that switch between a selected and an unselected look.
 * The lazily built arrays of titles and icons are all indexed by tab position, and every one of
 * them depends on isNewsVideo, which is read from remote config once per activity. initView wires
 * the clicks, registers for ad-state callbacks, sets up the notification listener, then builds the
 * pager before attaching the tab listener. Selecting a tab may show a banner ad. The More dialog
 * sets the scroll speed of the HahaFragment page.
 */
package com.talritec.rl.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.material.tabs.TabLayout
import com.talritec.rl.R
import com.talritec.rl.StringDecoder
import com.talritec.rl.databinding.ActivityMainBinding
import com.talritec.rl.model.viewmodel.main.MainActViewModel
import com.talritec.rl.service.NotificationCleanListener
import com.talritec.rl.ui.activity.setting.FeedbackActivity
import com.talritec.rl.ui.fragment.HahaFragment
import com.talritec.rl.adapter.MainPagerAdapter
import com.talritec.rl.utils.NotificationUtils
import com.talritec.rl.widget.dialog.MoreDialog
import com.shouhuclean.adsstatebaidupit.temp.AdHelper
import com.shouhuclean.adsstatebaidupit.temp.AdLoadListener
import com.shouhuclean.adsstatebaidupit.temp.AdUnitIds
import com.shouhuclean.adsstatebaidupit.temp.ConfigParser
import com.shouhuclean.adsstatebaidupit.temp.RemoteConfig
import com.shouhuclean.adsstatecommonshop.callback.AdsStateListener
import com.shouhuclean.adsstatecommonshop.url.LinkUrls
import com.shouhuclean.shohu.adstate.GlobalAdsControl
import com.utils.library.ui.BaseActivity
import com.utils.library.utils.ResUtils
import app.common.ads.util.DailyShowRecord

class MainActivity : BaseActivity<ActivityMainBinding, MainActViewModel>(), AdsStateListener {

    /**
     * Read only on first access and then fixed for the life of this activity, so a change in
     * remote config takes effect only in a new instance.
     */
    val isNewsVideo: Boolean by lazy {
        ConfigParser.isVideoEnabled(RemoteConfig.load())
    }
    /**
     * Indexed by tab position, so the pager must have no more pages than this array has entries,
     * or createTabView throws ArrayIndexOutOfBoundsException.
     */
    private val titleIds: IntArray by lazy {
        if(isNewsVideo){
            intArrayOf(
                R.string.hot_tab,
                R.string.funny,
                R.string.questions,
                R.string.me
            )
        }else{
            intArrayOf(
                R.string.hot_tab,
                R.string.funny,
                R.string.questions,
                R.string.me
            )
        }
    }
    private val unselectedIconIds: IntArray by lazy {
        if(isNewsVideo){
            intArrayOf(
                R.mipmap.icon_one_gray,
                R.mipmap.icon_two_gray,
                R.mipmap.icon_three_gray,
                R.mipmap.icon_four_gray
            )
        }else{
            intArrayOf(
                R.mipmap.icon_one_gray,
                R.mipmap.icon_two_gray,
                R.mipmap.icon_three_gray,
                R.mipmap.icon_four_gray
            )
        }
    }
    private val selectedIconIds: IntArray by lazy {
        if(isNewsVideo){
            intArrayOf(
                R.mipmap.icon_one_red,
                R.mipmap.icon_two_red,
                R.mipmap.icon_three_red,
                R.mipmap.icon_four_red
            )
        }else{
            intArrayOf(
                R.mipmap.icon_one_red,
                R.mipmap.icon_two_red,
                R.mipmap.icon_three_red,
                R.mipmap.icon_four_red
            )
        }
    }

    /**
     * Reads mViewModel, so it must first be touched after the base class has set it;
     * setupViewPager does this during initView.
     */
    private val pagerAdapter: MainPagerAdapter by lazy {
        MainPagerAdapter(
            supportFragmentManager,
            if(isNewsVideo){
                mViewModel.initNewsVideoViewPager()
            }else{
                mViewModel.initNonNewsAndNonVideoViewPager()
            }
        )
    }

    private val moreDialog: MoreDialog by lazy {
        MoreDialog(this,this).apply {
            setOnSpeedSelectListener(object : MoreDialog.OnSpeedSelectListener {
                override fun onSpeedSelected(value: Int) {
                    // The dialog value is mapped to pixels per tick, where 0 gives 16
                    // (HahaViewModel's default), 50 gives 20 and 100 gives 26; any other value
                    // returns from onSpeedSelected and leaves the speed unchanged.
                    val speed = when (value) {
                        0 -> 16
                        50 -> 20
                        100 -> 26
                        else -> return
                    }
                    scrollFragment(speed)
                }
            })
        }
    }
    // ========== Ads ==========
    val adHelper by lazy { AdHelper() }

    override fun getViewModelClass(): Class<MainActViewModel> {
        return MainActViewModel::class.java
    }

    override fun initView(bundle: Bundle?) {
        mBind.content.run {
            setClickViews(menuButton, moreText)
        }
        mBind.bottomBar.run {
            setClickViews(tabFirst, tabSecond, tabThird, tabFourth, tabFifth)
        }
        // 注册广告状态回调
        GlobalAdsControl.instance.register(this)
        // 通知栏
        if (!NotificationUtils.isListenerEnabled(this)) {
            NotificationUtils.startListener(
                this,
                NotificationCleanListener::class.java
            )
        }
        NotificationUtils.setup(this)
        // The order matters: setupViewPager gives every tab its customView, and the tab listener
        // dereferences that view with !!, so the listener must be added afterwards.
        setupViewPager()
        setupTabListener()
        mViewModel.initGuildComponent(this)
        mViewModel.firstInit()
        mBind.content.bannerClose.setColorFilter(ContextCompat.getColor(this, R.color.white))
    }

    override fun createViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun onAdsEnabled() {
    }

    /**
     * Returns early for a negative position or when DailyShowRecord.shouldShow rejects the stored
     * record.
     */
    private fun showBannerAd(ctx: AppCompatActivity, pos: Int) {
        if (pos < 0) return
        val sp = ctx.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE)
        if (!DailyShowRecord.shouldShow(sp.getString(StringDecoder.decode(""), DailyShowRecord.defaultValue()))) return
        // The record is written before the ad loads, so a later call is checked against this
        // showing even if the load fails.
        sp.edit().putString(StringDecoder.decode(""), DailyShowRecord.currentValue()).apply()

        // The container is made visible first because showBanner renders into it; both views are
        // hidden again on failure or when the user closes the banner.
        mBind.content.bannerClose.setVisibility(View.VISIBLE)
        mBind.content.bannerContainer.setVisibility(View.VISIBLE)
        adHelper.showBanner(
            this,
            StringDecoder.decode(""),
            AdUnitIds.bannerUnitId(),
            mBind.content.bannerContainer,
            object : AdLoadListener {
                override fun onAdFailed(error: String) {
                    // Releases the shared adHelper on failure; the close button below does the
                    // same.
                    adHelper.destroy()
                    mBind.content.bannerContainer.setVisibility(View.GONE)
                    mBind.content.bannerClose.setVisibility(View.GONE)
                }
            },
            null
        )
        // 点击关闭按钮隐藏
        mBind.content.bannerClose.setOnClickListener {
            mBind.content.bannerClose.setVisibility(View.GONE)
            mBind.content.bannerContainer.setVisibility(View.GONE)
            adHelper.destroy()
        }
    }

    override fun onAdsDisabled() {
    }


    /**
     * Does not call super, so pressing back neither finishes nor leaves the activity.
     */
    override fun onBackPressed() {
        // 屏蔽返回键
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.toolbarLeftButton -> mBind.drawerLayout.openDrawer(Gravity.START)
            R.id.moreText -> moreDialog.show()
            R.id.usageGuide -> startActivity(Intent(this, FeedbackActivity::class.java))
            R.id.userAgreement -> WebViewActivity.launcher.open(
                this,
                LinkUrls.getUserAgreementUrl(this),
                StringDecoder.decode("")
            )
            R.id.privacy -> WebViewActivity.launcher.open(
                this,
                LinkUrls.getPrivacyUrl(this),
                StringDecoder.decode("")
            )
            R.id.about -> WebViewActivity.launcher.open(
                this,
                LinkUrls.getAboutUrl(this),
                StringDecoder.decode("")
            )
            // Builds an intent from a decoded action and a URI made from a decoded scheme plus
            // this app's package name; any exception thrown by startActivity, such as when no
            // activity matches, is caught and printed.
            R.id.menuButton -> {
                try {
                    val intent = Intent(StringDecoder.decode(""))
                    val uri = Uri.fromParts(StringDecoder.decode(""), packageName, null)
                    intent.data = uri
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    // ===== Tab UI =====
    fun createTabView(position: Int, isSelected: Boolean, isHot: Boolean): View {
        val view = LayoutInflater.from(this).inflate(R.layout.item_tab_custom, null)
        val icon = view.findViewById<ImageView>(R.id.icon)
        val text = view.findViewById<TextView>(R.id.label)
        val badge = view.findViewById<ImageView>(R.id.badge)

        // The position picks both the icon and the title; for example, position 0 with isSelected
        // set gives the first red icon, the hot_tab title and the color_tab_red text.
        icon.setImageResource(if (isSelected) selectedIconIds[position] else unselectedIconIds[position])
        text.text = getString(titleIds[position])
        text.setTextColor(ResUtils.getColor(this, if (isSelected) R.color.color_tab_red else R.color.text_primary))
        return view
    }

    private fun setupViewPager() {
        val content = mBind.content
        content.viewPager.adapter = pagerAdapter
        content.tabLayout.setupWithViewPager(content.viewPager)

        // Only tab 0 starts with the selected look, which matches currentItem being set to 0
        // below.
        for (i in 0 until content.tabLayout.tabCount) {
            val tab = content.tabLayout.getTabAt(i)!!
            tab.customView = createTabView(i, i == 0, false)
        }

        // With the limit equal to the page count, every fragment stays alive, so the getItem
        // lookup in scrollFragment and each page's state outlive tab switches.
        content.viewPager.offscreenPageLimit = pagerAdapter.count
        content.viewPager.currentItem = 0
    }

    private fun scrollFragment(speed: Int) {
        // The HahaFragment page is index 2 when isNewsVideo is set and index 0 otherwise; the cast
        // throws ClassCastException if the page there is not a HahaFragment.
        val fragment = if (isNewsVideo) {
            pagerAdapter.getItem(2)
        } else {
            pagerAdapter.getItem(0)
        }
        (fragment as HahaFragment).setScrollSpeed(speed)
    }

    private fun setupTabListener() {
        mBind.content.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val idx = tab.position
                // Reverts the tab that lost selection to its gray icon and primary text colour.
                tab.customView!!.findViewById<ImageView>(R.id.icon).setImageResource(unselectedIconIds[idx])
                tab.customView!!.findViewById<TextView>(R.id.label).setTextColor(resources.getColor(R.color.text_primary))
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val idx = tab.position
                tab.customView!!.findViewById<ImageView>(R.id.icon).setImageResource(selectedIconIds[idx])
                tab.customView!!.findViewById<TextView>(R.id.label).setTextColor(ResUtils.getColor(this@MainActivity, R.color.color_tab_red))

                // The toolbar shows only when the selected tab's title equals the hot_tab string,
                // so with the current arrays tab 0 shows it and tab 1 ("funny") hides it.
                getToolbar().setVisibility(if (getString(titleIds[idx]) == getString(R.string.hot_tab)) View.VISIBLE else View.GONE)

                // 广告开启时展示横幅
                if (GlobalAdsControl.instance.isEnabled()) showBannerAd(this@MainActivity, idx)
            }
        })
    }

}
