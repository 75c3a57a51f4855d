/*
 * Serializable record of one entry's title, two text fields and picture resource.
 */
package com.tools.zodiac

data class ZodiacDataEntity(
    val title: String,
    val nice: String,
    val difect: String,
    val img: Int
) : java.io.Serializable
