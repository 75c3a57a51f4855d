/*
 * Resolves a color resource to its ARGB value through ContextCompat.
 */
package com.utils.library.utils

import android.content.Context
import androidx.core.content.ContextCompat

object ResUtils {
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}
