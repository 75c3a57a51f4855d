/*
 * Supplies the main screen's page lists and its first-launch guide. Each list builder returns new
 * fragments on every call: the two fixed pages, or four with the news and video feeds in front.
 * initGuildComponent opens the preferences and shows the guide while the first-launch flag is
 * unset or true, and firstInit writes it false.
 */
package com.talritec.rl.model.viewmodel.main

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.talritec.rl.R
import com.talritec.rl.ui.fragment.HahaFragment
import com.tools.zodiac.ZodiacFragment
import com.utils.library.viewmodel.BaseViewModel
import content.feed.FeedFragment

class MainActViewModel : BaseViewModel() {

    /**
     * Assigned only in initGuildComponent; calling firstInit first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences

    fun initNonNewsAndNonVideoViewPager(): List<Fragment> = listOf(HahaFragment(), ZodiacFragment())

    fun initNewsVideoViewPager(): List<Fragment> = listOf(
        FeedFragment.newInstance(FeedFragment.NEWS),
        FeedFragment.newInstance(FeedFragment.VIDEO),
        HahaFragment(),
        ZodiacFragment()
    )

    /** Shows the usage guide when the app is launched for the first time. */
    fun initGuildComponent(activity: Activity) {
        prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // A missing key reads as true, so a fresh install shows the guide.
        if (prefs.getBoolean(KEY_FIRST_LAUNCH, true)) {
            AlertDialog.Builder(activity)
                .setTitle(R.string.guide_title)
                .setMessage(R.string.guide_message)
                .setPositiveButton(R.string.guide_ok, null)
                .show()
        }
    }

    /** Records that the first launch is done, so the guide does not show again. */
    fun firstInit() {
        prefs.edit().putBoolean(KEY_FIRST_LAUNCH, false).apply()
    }

    private companion object {
        const val PREFS = "app_state"
        const val KEY_FIRST_LAUNCH = "first_launch"
    }
}
