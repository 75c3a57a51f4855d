/*
 * The app's hidden strings are not decoded in this project: decode hands its argument back as it is.
 */
package com.talritec.rl

object StringDecoder {
    fun decode(value: String): String = value
}
