/*
 * Gives MainPagerAdapter a second name in the zodiac package.
 */
package com.tools.zodiac

typealias ZodiacPagerAdapter = com.talritec.rl.adapter.MainPagerAdapter
