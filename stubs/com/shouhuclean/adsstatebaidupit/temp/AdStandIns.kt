/*
 * Stand-in for the maker's ad and remote-config module (not served by any registry): the config is
 * the JSON in system property remote.config (empty when unset), and the banner is a plain
 * placeholder view instead of an ad network's.
 */
package com.shouhuclean.adsstatebaidupit.temp

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.json.JSONObject

class RemoteConfig(val json: JSONObject) {
    companion object {
        fun load(): RemoteConfig = RemoteConfig(JSONObject(System.getProperty("remote.config") ?: "{}"))
    }
}

object ConfigParser {
    fun isVideoEnabled(config: RemoteConfig): Boolean = config.json.optBoolean("video")
}

object AdUnitIds {
    fun bannerUnitId(): String = RemoteConfig.load().json.optString("banner_unit_id")
}

interface AdLoadListener {
    fun onAdFailed(error: String)
}

class AdHelper {
    private var banner: View? = null

    /** Puts a placeholder banner for [unitId] into [container]; an empty unit id fails the load. */
    fun showBanner(
        activity: Activity,
        placement: String,
        unitId: String,
        container: ViewGroup,
        listener: AdLoadListener,
        onShown: (() -> Unit)?
    ) {
        if (unitId.isEmpty()) {
            listener.onAdFailed("no banner unit id")
            return
        }
        destroy()
        banner = TextView(activity).apply {
            text = "AD $placement $unitId"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.DKGRAY)
            minHeight = (50 * resources.displayMetrics.density).toInt()
        }
        container.addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        onShown?.invoke()
    }

    fun destroy() {
        banner?.let { (it.parent as? ViewGroup)?.removeView(it) }
        banner = null
    }
}
