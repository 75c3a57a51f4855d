/*
 * Stand-in for the maker's link module (not served by any registry): the document URLs lie under
 * the base in system property link.base, by default a server on this machine.
 */
package com.shouhuclean.adsstatecommonshop.url

import android.content.Context

object LinkUrls {
    private fun base(): String = System.getProperty("link.base") ?: "http://localhost:8080/"

    fun getUserAgreementUrl(context: Context): String = base() + "user_agreement.html"

    fun getPrivacyUrl(context: Context): String = base() + "privacy.html"

    fun getAboutUrl(context: Context): String = base() + "about.html"
}
