/*
 * Holds one timestamp (a date, or a date and time) with an optional repeater and the pair of
 * delimiters printed around it, and computes the next future occurrence of a repeating timestamp.
 * Both constructors build one Calendar from a 1-based month. The date-only constructor clears
 * hasTime, and toString uses hasTime to pick its format. The companion's regexes find
 * angle-bracketed or square-bracketed timestamps in text and map each match to an instance.
 * nextOccurrence advances a past timestamp by whole repeater intervals so that it lands after the
 * current time.
 */
package app.list.model

import java.text.SimpleDateFormat
import java.util.Calendar

class OrgTimestamp @JvmOverloads constructor(year: Int,
                   month: Int,
                   day: Int,
                   hour: Int,
                   minute: Int,
                   @JvmField
                   var repeater: Repeater? = null,
                   _type: Array<String> = ANGLE_DELIMITERS,
                   @JvmField
                   var delayDays: Int,
                   @JvmField
                   var warningDays: Int = delayDays + 2 +
                           20 + (if (repeater == null) 0 else repeater.toString().length)
                   ) {

    /**
     * clear() sets milliseconds to zero, so two timestamps with equal fields compare equal. The
     * month is shifted down because Calendar months start at 0.
     */
    var date: Calendar = Calendar.getInstance().apply {
        clear()
        set(year, month - 1, day, hour, minute, 0)
    }

    @JvmField
    var hasTime: Boolean = true

    @JvmField
    var delimiters: Array<String> = _type

    @JvmField
    val year: () -> Int = { date[Calendar.YEAR] }
    /**
     * Returns Calendar's 0-based month, which is one less than the month passed to the
     * constructor.
     */
    @JvmField
    val month: () -> Int = { date[Calendar.MONTH] }
    @JvmField
    val day: () -> Int = { date[Calendar.DAY_OF_MONTH] }
    @JvmField
    val hour: () -> Int = { date[Calendar.HOUR_OF_DAY] }
    @JvmField
    val minute: () -> Int = { date[Calendar.MINUTE] }

    // date-only timestamp without a time of day
    @JvmOverloads
    constructor(year: Int,
                month: Int,
                day: Int,
                repeater: Repeater? = null,
                _type: Array<String> = ANGLE_DELIMITERS,
                delayDays: Int,
                warningDays: Int = delayDays + 2 +
                    14 + (if (repeater == null) 0 else repeater.toString().length)) :
            this(year, month, day, 0, 0, repeater, _type, delayDays, warningDays) {
        // Set after the primary constructor runs, so toString leaves out the 00:00 time that was
        // filled in.
        hasTime = false
    }

    override fun toString(): String {
        return StringBuilder().also {
            it.append(delimiters[0])
            // The repeater is appended after the date and before the closing delimiter. For
            // example, a timed entry with a two-week repeater prints as <yyyy-MM-dd EEE HH:mm
            // +2w>.
            val format = if (hasTime) "yyyy-MM-dd EEE HH:mm" else "yyyy-MM-dd EEE"
            it.append(SimpleDateFormat(format).format(date.timeInMillis))
            it.append(if (repeater == null) "" else "$repeater")
            it.append(delimiters[1])
        }.toString()
    }

    class Repeater(@JvmField val interval: Int, repeatFrequency: String) {
        @JvmField
        val frequency: String = repeatFrequency
        /**
         * A repeater with interval 0 or below, or a unit other than h, d, w, m or y, prints as an
         * empty string. nextOccurrence still uses its unit and interval.
         */
        fun isRepeating() = interval > 0 && frequency in listOf("h", "d", "w", "m", "y")
        override fun toString(): String {
            return if (isRepeating()) " +$interval$frequency" else ""
        }
    }

    companion object {
        @JvmField
        val ANGLE_DELIMITERS: Array<String> = arrayOf("<", ">")
        @JvmField
        val BRACKET_DELIMITERS: Array<String> = arrayOf("[", "]")
        @JvmField
        val ANGLE_DATE_PATTERN = Regex("<(([0-9]{4}-[0-9]{2}-[0-9]{2}) ?[^\r\n>]*?)>")
        @JvmField
        val DATE_PATTERN = Regex("(([0-9]{4})-([0-9]{2})-([0-9]{2}) *([^]+0-9>\r\n-]*)( *([0-9]{1,2}):([0-9]{2}))?)")
        @JvmField
        val REPEAT_PATTERN = Regex("<[0-9]{4}-[0-9]{2}-[0-9]{2} [^>\n]*?([.+]?" +
                "\\+[0-9]+[hdwmy](/[0-9]+[hdwmy])?)")
        /**
         * Group 1 holds the opening delimiter and group 2 the inner text. The closing character
         * may be either ] or >, whichever opening character was matched.
         */
        @JvmField
        val BRACKET_DATE_PATTERN = Regex("([<\\[])(([0-9]{4}-[0-9]{2}-[0-9]{2}) ?[^\r\n>]*?)[]>]")
        @JvmField
        val EMPTY: OrgTimestamp? = null

        @JvmStatic
        fun findActiveTimestamps(string: StringBuilder): List<OrgTimestamp> {
            // Each match gives its date, time, repeater and start/end offsets.
            return ANGLE_DATE_PATTERN.findAll(string).map { DateMatchMapper.INSTANCE.invoke(it) as OrgTimestamp }.toList()
        }

        @JvmStatic
        fun findAllTimestamps(string: StringBuilder): List<OrgTimestamp> {
            return BRACKET_DATE_PATTERN.findAll(string).map { PrefixedDateMatchMapper.INSTANCE.invoke(it) as OrgTimestamp }.toList()
        }

        @JvmStatic
        fun nextOccurrence(timestamp: OrgTimestamp): Calendar? {
            // compute how many days/weeks/etc. have passed
            val now = Calendar.getInstance()
            // The clone is needed because the branches below zero out fields on old. Without it,
            // timestamp.date itself would be changed.
            val old = timestamp.date.clone() as Calendar
            now[Calendar.SECOND] = 0
            if (old.after(now))
                // A future timestamp is returned as the same Calendar object, not as a copy.
                return timestamp.date
            val (elapsed, field) = when (timestamp.repeater?.frequency) {
                "h" -> {
                    now[Calendar.MINUTE] = 0
                    old[Calendar.MINUTE] = 0
                    (now.timeInMillis - old.timeInMillis) / 1000.0 / 60 / 60 to Calendar.HOUR_OF_DAY
                }
                "d", "w" -> {
                    now[Calendar.MINUTE] = 0
                    now[Calendar.HOUR_OF_DAY] = 0
                    old[Calendar.MINUTE] = 0
                    old[Calendar.HOUR_OF_DAY] = 0
                    (now.timeInMillis - old.timeInMillis) / 1000.0 / 60 / 60 / 24 to Calendar.DAY_OF_MONTH
                }
                "m" ->
                    ((now[Calendar.YEAR] - old[Calendar.YEAR]) * 12L +
                     now[Calendar.MONTH] - old[Calendar.MONTH]).toDouble() to Calendar.MONTH
                "y" ->
                    (now[Calendar.YEAR] - old[Calendar.YEAR]).toDouble()  to Calendar.YEAR
                else -> -1.0 to -1
            }

            val days = Math.round(elapsed)
            // A missing repeater or an unknown unit gives field -1, so the result is null.
            if (days < 0 || field == -1)
                return null

            // The result starts from the current moment. The branch below copies only the finer
            // fields that the repeater unit keeps from the original, so the result keeps the
            // original's minute, and its time of day or day of month where the unit needs them.
            val next = Calendar.getInstance()
            next[Calendar.SECOND] = 0
            when (timestamp.repeater?.frequency) {
                "h" -> {
                    next[Calendar.MINUTE] = timestamp.date[Calendar.MINUTE]
                }
                "d", "w" -> {
                    next[Calendar.HOUR_OF_DAY] = timestamp.date[Calendar.HOUR_OF_DAY]
                    next[Calendar.MINUTE] = timestamp.date[Calendar.MINUTE]
                }
                "m" -> {
                    next[Calendar.DAY_OF_MONTH] = timestamp.date[Calendar.DAY_OF_MONTH]
                    next[Calendar.HOUR_OF_DAY] = timestamp.date[Calendar.HOUR_OF_DAY]
                    next[Calendar.MINUTE] = timestamp.date[Calendar.MINUTE]
                }
                "y" -> {
                    next[Calendar.DAY_OF_MONTH] = timestamp.date[Calendar.DAY_OF_MONTH]
                    next[Calendar.MONTH] = timestamp.date[Calendar.MONTH]
                    next[Calendar.HOUR_OF_DAY] = timestamp.date[Calendar.HOUR_OF_DAY]
                    next[Calendar.MINUTE] = timestamp.date[Calendar.MINUTE]
                }
            }

            // add appropriate shift to make sure the time is in the future
            timestamp.repeater?.apply {
                val shift =
                        if (this.frequency != "w")
                            // Moves the result back to the last whole multiple of interval. For
                            // example, a daily repeat every 3 days that started 10 days ago gives
                            // 10/3*3 - 10 = -1, so next lands 9 days after the start.
                            days / this.interval * this.interval - days
                        else
                            days / (this.interval * 7) * (this.interval * 7) - days
                next.add(field, shift.toInt())

                if (!next.after(Calendar.getInstance())) {
                    val delta = if (this.frequency != "w") this.interval else this.interval * 7
                    // If that multiple is still not in the future, one more interval is added. In
                    // the example above, this gives 12 days after the start. Weekly units step by
                    // interval*7 days.
                    next.add(field, delta)
                }
            }
            return next
        }
    }
}
