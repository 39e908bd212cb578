/*
 * Tests OrgTimestamp in four areas: finding active and inactive timestamps in text, and inserting
 * one into a PlainTextNode. It also tests finding a repeater's next occurrence, including across a
 * summer-time switch. The default locale and time zone are changed per test and restored
 * afterwards.
 */
package app.list.model

import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class OrgTimestampTest {
    private val locale = Locale.getDefault()

    /**
     * Rendered weekday names follow the default locale, so it is set to US English.
     */
    @Before
    fun englishWeekdays() = Locale.setDefault(Locale.US)

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    private val text = StringBuilder("Call <2026-12-15 Tue 09:30 +1w> and [2026-12-16 Wed] done <2026-12-20 Sun>")

    @Test
    fun activeTimestampsKeepTimeRepeaterAndOffsets() {
        val (call, sunday) = OrgTimestamp.findActiveTimestamps(text)
        // month() is zero-based: it reads one less than the written month.
        assertEquals(listOf(2026, 11, 15, 9, 30), listOf(call.year(), call.month(), call.day(), call.hour(), call.minute()))
        assertEquals(1, call.repeater!!.interval)
        assertEquals("w", call.repeater!!.frequency)
        // Here delayDays and warningDays hold the start and end offsets in the text. "Call " is 5
        // characters and the timestamp 26, giving 5 to 31.
        assertEquals(5 to 31, call.delayDays to call.warningDays)
        assertEquals("<2026-12-15 Tue 09:30 +1w>", call.toString())
        assertEquals(text.substring(call.delayDays, call.warningDays), call.toString())

        assertFalse(sunday.hasTime)
        // A timestamp with no repeater still carries a Repeater, one that does not repeat.
        assertFalse(sunday.repeater!!.isRepeating())
        assertEquals("<2026-12-20 Sun>", text.substring(sunday.delayDays, sunday.warningDays))
    }

    @Test
    fun allTimestampsIncludeInactiveOnes() {
        val all = OrgTimestamp.findAllTimestamps(text)
        // The offsets continue from 31: " and " brings the start to 36, the 16-character inactive
        // stamp ends at 52, and " done " brings the last start to 58.
        assertEquals(listOf(5 to 31, 36 to 52, 58 to 74), all.map { it.delayDays to it.warningDays })
        assertArrayEquals(OrgTimestamp.BRACKET_DELIMITERS, all[1].delimiters)
        assertEquals("[2026-12-16 Wed]", all[1].toString())
        assertEquals(9, all[0].hour())
        assertEquals("<2026-12-15 Tue 09:30 +1w>", all[0].toString())
        val node = PlainTextNode(text.toString())
        assertEquals(all.map { it.toString() }, node.timestamps.map { it.toString() })
    }

    @Test
    fun insertingReplacesTheTimestampUnderTheCursorOnly() {
        val node = PlainTextNode("Call <2026-12-15 Tue> now")
        node.insertRepeatingItem(2026, 12, 24, 18, 5, 10, 2, "d", OrgTimestamp.ANGLE_DELIMITERS)
        // The whole old timestamp is replaced: its weekday is recomputed and a time and a repeater
        // are added.
        assertEquals("Call <2026-12-24 Thu 18:05 +2d> now", node.render())
        // at the timestamp's edge a new one is inserted instead
        node.insertItem(2027, 1, 2, 5, 0, "", OrgTimestamp.BRACKET_DELIMITERS)
        // The old stamp stays intact right after the new one.
        assertEquals("Call [2027-01-02 Sat]<2026-12-24 Thu 18:05 +2d> now", node.render())
    }

    @Test
    fun repeatingTimestampMovesToItsNextOccurrence() {
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -10) }
        // Calendar months are zero-based and this constructor takes one-based ones, hence the plus
        // one.
        val daily = OrgTimestamp(start[Calendar.YEAR], start[Calendar.MONTH] + 1, start[Calendar.DAY_OF_MONTH],
            23, 59, OrgTimestamp.Repeater(3, "d"), OrgTimestamp.ANGLE_DELIMITERS, 0)
        // Steps of 3 days from ten days back reach only yesterday after 9 days, so the result lies
        // at least 12 days on.
        val next = OrgTimestamp.nextOccurrence(daily)!!
        assertEquals(true, next.after(Calendar.getInstance()))
        // Rounding absorbs an hour gained or lost to summer time, so only whole days are compared.
        val days = Math.round((next.timeInMillis - daily.date.timeInMillis) / 86_400_000.0)
        assertEquals(0L, days % 3)
        assertEquals(listOf(23, 59), listOf(next[Calendar.HOUR_OF_DAY], next[Calendar.MINUTE]))
        val once = OrgTimestamp(2020, 1, 1, null, OrgTimestamp.ANGLE_DELIMITERS, 0)
        // With no repeater there is no next occurrence.
        assertEquals(null, OrgTimestamp.nextOccurrence(once))
    }

    @Test
    fun aRepeatFromBeforeTheSwitchToSummerTimeKeepsItsDays() {
        val zone = TimeZone.getDefault()
        // one of the two is on summer time on any day of the year
        TimeZone.setDefault(listOf("Europe/Berlin", "Australia/Sydney").map { TimeZone.getTimeZone(it) }.first { it.inDaylightTime(Date()) })
        try {
            val start = Calendar.getInstance()
            // Walking back to a day off summer time makes the span to the next occurrence cross a
            // switch.
            while (TimeZone.getDefault().inDaylightTime(start.time)) start.add(Calendar.DAY_OF_MONTH, -1)
            val daily = OrgTimestamp(start[Calendar.YEAR], start[Calendar.MONTH] + 1, start[Calendar.DAY_OF_MONTH],
                9, 0, OrgTimestamp.Repeater(3, "d"), OrgTimestamp.ANGLE_DELIMITERS, 0)
            val next = OrgTimestamp.nextOccurrence(daily)!!
            assertEquals(0L, Math.round((next.timeInMillis - daily.date.timeInMillis) / 86_400_000.0) % 3)
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
