/* Stand-in for the maker's ad-state callback (not served by any registry). */
package com.shouhuclean.adsstatecommonshop.callback

interface AdsStateListener {
    fun onAdsEnabled()

    fun onAdsDisabled()
}
