/*
 * Turns one timestamp regex match into an OrgTimestamp. The date comes from group 2, an optional
 * repeater from the whole match, and an optional time of day from group 1 through DATE_PATTERN.
 * The result always uses ANGLE_DELIMITERS and keeps the match's character span, so the text can
 * later be replaced in place.
 */
package app.list.model;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DateMatchMapper extends Lambda implements Function1 {
   public static final DateMatchMapper INSTANCE = new DateMatchMapper();

   @Override
   public Object invoke(Object o) {
      try {
         MatchResult dateMatch = (MatchResult)o;
         Intrinsics.checkParameterIsNotNull(dateMatch, "dateMatch");
         // get(1), get(2) and get(5) read the Calendar fields YEAR, zero-based MONTH and
         // DAY_OF_MONTH, which is why 1 is added to the month so that January becomes 1.
         Calendar date = Calendar.getInstance();
         date.setTime((new SimpleDateFormat("yyyy-MM-dd")).parse(dateMatch.getGroupValues().get(2)));
         MatchResult repeat = OrgTimestamp.REPEAT_PATTERN.find(dateMatch.getGroupValues().get(0), 0);
         String repeatFreq = "";
         int repeatInterval = 0;
         // When there is no repeater match, the interval stays 0 and the frequency stays empty.
         if (repeat != null) {
            if (repeat.getGroupValues().get(1).length() > 0) {
               Pattern intervalPattern = Pattern.compile("([.+])?(\\+[0-9]+)([hdwmy])");
               CharSequence input = repeat.getGroupValues().get(1);
               Matcher matcher = intervalPattern.matcher(input);
               MatchResult interval = new Regex(intervalPattern.pattern()).find(input, 0);
               if (interval != null) {
                  // Group 2 keeps its plus sign, which Integer.parseInt accepts: "+1w" gives
                  // interval 1 and frequency "w". A leading "." or "+" caught in group 1 is
                  // dropped.
                  repeatInterval = Integer.parseInt(interval.getGroupValues().get(2));
                  repeatFreq = interval.getGroupValues().get(3);
               }
            }
         }

         MatchResult datetime = OrgTimestamp.DATE_PATTERN.find(dateMatch.getGroupValues().get(1), 0);
         OrgTimestamp timestamp;
         if (datetime != null) {
            // A non-empty group 6 marks a time part; hours are then read from group 7 and minutes
            // from group 8.
            if (datetime.getGroupValues().get(6).length() > 0) {
               int hours = Integer.parseInt(datetime.getGroupValues().get(7));
               int minutes = Integer.parseInt(datetime.getGroupValues().get(8));
               // One is added to the inclusive range end, so a match over characters 4 to 25 is
               // stored as 4 and 26.
               timestamp = new OrgTimestamp(date.get(1), date.get(2) + 1, date.get(5), hours, minutes, new OrgTimestamp.Repeater(repeatInterval, repeatFreq), OrgTimestamp.ANGLE_DELIMITERS, dateMatch.getRange().getStart().intValue(), dateMatch.getRange().getEndInclusive().intValue() + 1);
               return timestamp;
            }

            timestamp = new OrgTimestamp(date.get(1), date.get(2) + 1, date.get(5), new OrgTimestamp.Repeater(repeatInterval, repeatFreq), OrgTimestamp.ANGLE_DELIMITERS, dateMatch.getRange().getStart().intValue(), dateMatch.getRange().getEndInclusive().intValue() + 1);
         } else {
            // When group 1 has no DATE_PATTERN match, the mapper falls back to a date-only
            // timestamp.
            timestamp = new OrgTimestamp(date.get(1), date.get(2) + 1, date.get(5), new OrgTimestamp.Repeater(repeatInterval, repeatFreq), OrgTimestamp.ANGLE_DELIMITERS, dateMatch.getRange().getStart().intValue(), dateMatch.getRange().getEndInclusive().intValue() + 1);
         }

         return timestamp;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public DateMatchMapper() {
      super(1);
   }

   // lets the checked ParseException pass through m without being declared
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
