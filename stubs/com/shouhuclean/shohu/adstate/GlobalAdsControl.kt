/*
 * Stand-in for the maker's global ad switch (not served by any registry): ads are on when key
 * "ads" of the remote config is true.
 */
package com.shouhuclean.shohu.adstate

import com.shouhuclean.adsstatebaidupit.temp.RemoteConfig
import com.shouhuclean.adsstatecommonshop.callback.AdsStateListener

class GlobalAdsControl private constructor() {
    internal val listeners = mutableListOf<AdsStateListener>()

    /** Keeps [listener] and tells it the current state. */
    fun register(listener: AdsStateListener) {
        listeners.add(listener)
        if (isEnabled()) listener.onAdsEnabled() else listener.onAdsDisabled()
    }

    fun isEnabled(): Boolean = RemoteConfig.load().json.optBoolean("ads")

    companion object {
        val instance = GlobalAdsControl()
    }
}
