/*
 * Stand-in for the maker's once-a-day ad record (not served by any registry): the saved value is
 * the date an ad last showed.
 */
package app.common.ads.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DailyShowRecord {
    fun defaultValue(): String = ""

    fun currentValue(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    fun shouldShow(saved: String?): Boolean = saved != currentValue()
}
