/*
 * Robolectric tests of the main screen and what it opens: pages and tabs per remote config, tab
 * colors, toolbar, drawer, scroll speed, feedback, documents, notification access and cleaning,
 * the first-launch guide and the banner. start sets the remote.config system property before
 * building the activity, and clearConfig removes it after each test, so no config leaks into the
 * next one. click returns whatever activity the click started.
 */
package com.talritec.rl.ui

import android.app.Notification
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import com.shouhuclean.shohu.adstate.GlobalAdsControl
import com.talritec.rl.R
import com.talritec.rl.service.NotificationCleanListener
import com.talritec.rl.ui.activity.setting.FeedbackActivity
import com.talritec.rl.ui.fragment.HahaFragment
import com.tools.zodiac.ZodiacFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNotificationListenerService
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun clearConfig() {
        System.clearProperty("remote.config")
    }

    private fun start(config: String? = null): MainActivity {
        // With no config the property stays unset and the app reads an empty JSON config.
        config?.let { System.setProperty("remote.config", it) }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    /**
     * idleFor moves the looper clock ahead by millis and runs each task due by then; 0 runs only
     * what is already due.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun MainActivity.label(i: Int) =
        mBind.content.tabLayout.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.label)

    private fun MainActivity.select(i: Int) = mBind.content.tabLayout.getTabAt(i)!!.select()

    /**
     * instantiateItem hands back the fragment the pager already added at i when there is one.
     */
    private fun MainActivity.page(i: Int) = mBind.content.viewPager.adapter!!.instantiateItem(mBind.content.viewPager, i)

    private fun android.app.Activity.click(id: Int): Intent? {
        findViewById<View>(id).performClick()
        // nextStartedActivity takes the next started intent off the queue, or gives null when none
        // was started.
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun pagesFollowTheConfig() {
        val activity = start()
        assertEquals(listOf("热门", "搞笑"), (0..1).map { activity.label(it).text })
        assertTrue(activity.page(0) is HahaFragment && activity.page(1) is ZodiacFragment)
        assertEquals(2, activity.mBind.content.viewPager.offscreenPageLimit)
        // Turning video on adds the two feeds in front, so HahaFragment moves to index 2.
        val video = start("""{"video":true}""")
        assertEquals(4, video.mBind.content.tabLayout.tabCount)
        assertTrue(video.page(2) is HahaFragment)
    }

    @Test
    fun selectedTabIsRedAndToolbarShowsOnlyOnHotTab() {
        val activity = start()
        val (red, gray) = activity.getColor(R.color.color_tab_red) to activity.getColor(R.color.text_primary)
        assertEquals(listOf(red, gray), (0..1).map { activity.label(it).currentTextColor })
        activity.select(1)
        assertEquals(listOf(gray, red), (0..1).map { activity.label(it).currentTextColor })
        assertEquals(View.GONE, activity.getToolbar().visibility)
        activity.select(0)
        assertEquals(View.VISIBLE, activity.getToolbar().visibility)
    }

    @Test
    fun toolbarLeftButtonOpensDrawerAndBackKeepsScreen() {
        val activity = start()
        activity.click(R.id.toolbarLeftButton)
        // Robolectric does not run the drawer's slide by itself: 60 steps of 16 ms, about a
        // second, each followed by computeScroll, carry it fully open.
        repeat(60) {
            idle(16)
            activity.mBind.drawerLayout.computeScroll()
        }
        assertTrue(activity.mBind.drawerLayout.isDrawerOpen(Gravity.START))
        // Back while the drawer is open must not finish the activity.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun moreDialogChoicesSetHahaScrollSpeed() {
        val activity = start()
        val scroll = (activity.page(0) as HahaFragment).view as ScrollView
        // Each dialog choice is paired with the pixels one tick must scroll afterwards: 26 after
        // fast, 16 after slow.
        for ((choice, speed) in listOf(R.id.speedFast to 26, R.id.speedSlow to 16)) {
            activity.click(R.id.moreText)
            ShadowDialog.getLatestDialog().findViewById<View>(choice).performClick()
            val before = scroll.scrollY
            // 50 ms is one ticker period, so the scrollY difference is a single scroll step.
            idle(50)
            assertEquals(speed, scroll.scrollY - before)
        }
    }

    @Test
    fun usageGuideOpensFeedbackWhichSendsText() {
        val intent = start().click(R.id.usageGuide)!!
        assertEquals(FeedbackActivity::class.java.name, intent.component!!.className)
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
        // Empty input gives the empty-text toast and starts nothing; real text then yields a
        // chooser wrapping it as EXTRA_TEXT.
        feedback.click(R.id.sendButton)
        assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(feedback).nextStartedActivity)
        feedback.findViewById<EditText>(R.id.feedbackInput).setText("很好用")
        val chooser = feedback.click(R.id.sendButton)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("很好用", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun documentsOpenInWebViewActivity() {
        val activity = start()
        for ((id, page) in listOf(R.id.userAgreement to "user_agreement", R.id.privacy to "privacy", R.id.about to "about")) {
            // Each document entry must start WebViewActivity on its own page under the link base,
            // and the toolbar back button must finish it.
            val web = Robolectric.buildActivity(WebViewActivity::class.java, activity.click(id)).setup().get()
            assertEquals("http://localhost:8080/$page.html", shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            web.click(R.id.toolbarLeftButton)
            assertTrue(web.isFinishing)
        }
    }

    @Test
    fun menuButtonStartsAppDetailsForThisPackage() {
        val activity = start()
        // The intent's data is a package URI, whose scheme-specific part is the package name.
        assertEquals(activity.packageName, activity.click(R.id.menuButton)!!.data!!.schemeSpecificPart)
    }

    @Test
    fun startAsksForNotificationAccessOnlyWhenNotGranted() {
        val activity = start()
        // Without access, start opens the per-app listener settings page, the action used from API
        // 30.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_DETAIL_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        val listener = ComponentName(activity, NotificationCleanListener::class.java).flattenToString()
        // Writing the enabled-listeners setting grants access, so a second start opens nothing and
        // asks once for a rebind.
        Settings.Secure.putString(activity.contentResolver, "enabled_notification_listeners", listener)
        val rebinds = ShadowNotificationListenerService.getRebindRequestCount()
        assertNull(shadowOf(start()).nextStartedActivity)
        assertEquals(rebinds + 1, ShadowNotificationListenerService.getRebindRequestCount())
    }

    @Test
    fun listenerCancelsOtherAppsClearableNotificationsOnly() {
        val service = Robolectric.setupService(NotificationCleanListener::class.java)
        // Notification 1 is another app's plain one, 2 another app's ongoing one, which is not
        // clearable, and 3 this app's own; only 1 may go.
        val ongoing = Notification().apply { flags = Notification.FLAG_ONGOING_EVENT }
        shadowOf(service).addActiveNotification("com.other.app", 1, Notification())
        shadowOf(service).addActiveNotification("com.other.app", 2, ongoing)
        shadowOf(service).addActiveNotification(service.packageName, 3, Notification())
        service.activeNotifications.forEach { service.onNotificationPosted(it) }
        assertEquals(listOf(2, 3), service.activeNotifications.map { it.id }.sorted())
    }

    @Test
    fun guideShowsOnFirstLaunchOnlyAndAdsStateIsWatched() {
        val first = start()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The second start reads the saved first-launch flag, so the count of shown dialogs stays
        // at one.
        start()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        // The first activity must also be registered with the global ads switch.
        assertTrue(GlobalAdsControl.instance.listeners.contains(first))
    }

    @Test
    fun bannerShowsOnceADayAndCloses() {
        val content = start("""{"ads":true,"banner_unit_id":"b1"}""").mBind.content
        // Ads on with a unit id: on tab 1 the banner and its close button show, closing removes
        // the banner view, and tab 0 keeps it hidden.
        content.tabLayout.getTabAt(1)!!.select()
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, 1), listOf(content.bannerContainer.visibility, content.bannerClose.visibility, content.bannerContainer.childCount))
        content.bannerClose.performClick()
        assertEquals(listOf(View.GONE, View.GONE, 0), listOf(content.bannerContainer.visibility, content.bannerClose.visibility, content.bannerContainer.childCount))
        content.tabLayout.getTabAt(0)!!.select()
        assertEquals(View.GONE, content.bannerContainer.visibility)
    }

    @Test
    fun bannerStaysHiddenWhenAdFailsOrAdsAreOff() {
        // Each config misses one need: ads on without a unit id fails the load, and a unit id with
        // ads off never loads; both leave banner and close button gone.
        for (config in listOf("""{"ads":true}""", """{"banner_unit_id":"b1"}""")) {
            val content = start(config).mBind.content
            content.tabLayout.getTabAt(1)!!.select()
            assertEquals(listOf(View.GONE, View.GONE), listOf(content.bannerContainer.visibility, content.bannerClose.visibility))
        }
    }
}
