/*
 * Turns one BRACKET_DATE_PATTERN match into an OrgTimestamp for OutlineNode.findDateMatches. Group
 * 1 is the opening delimiter, group 3 is the yyyy-MM-dd date, and group 2 is the text searched for
 * a time of day. The delimiter decides whether the result uses ANGLE_DELIMITERS or
 * BRACKET_DELIMITERS. The match span is kept as a start and an exclusive end offset, so the node
 * can later replace the text in place.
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

public final class PrefixedDateMatchMapper extends Lambda implements Function1 {
   public static final PrefixedDateMatchMapper INSTANCE = new PrefixedDateMatchMapper();

   @Override
   public Object invoke(Object o) {
      try {
         MatchResult dateMatch = (MatchResult)o;
         Intrinsics.checkParameterIsNotNull(dateMatch, "dateMatch");
         // get(1), get(2) and get(5) read the Calendar fields YEAR, zero-based MONTH and
         // DAY_OF_MONTH, which is why 1 is added to the month.
         Calendar date = Calendar.getInstance();
         date.setTime((new SimpleDateFormat("yyyy-MM-dd")).parse(dateMatch.getGroupValues().get(3)));
         String[] bound;
         // Any opening delimiter other than "<" gives BRACKET_DELIMITERS.
         if (Intrinsics.areEqual(dateMatch.getGroupValues().get(1), "<")) {
            bound = OrgTimestamp.ANGLE_DELIMITERS;
         } else {
            bound = OrgTimestamp.BRACKET_DELIMITERS;
         }

         int repeatInterval = 0;
         String repeatFreq = "";
         // only timestamps opened with "<" carry a repeater
         if (Intrinsics.areEqual(dateMatch.getGroupValues().get(1), "<")) {
            MatchResult repeat = OrgTimestamp.REPEAT_PATTERN.find(dateMatch.getGroupValues().get(0), 0);
            if (repeat != null) {
               if (repeat.getGroupValues().get(1).length() > 0) {
                  Pattern intervalPattern = Pattern.compile("([.+])?(\\+[0-9]+)([hdwmy])");
                  CharSequence input = repeat.getGroupValues().get(1);
                  Matcher matcher = intervalPattern.matcher(input);
                  MatchResult interval = new Regex(intervalPattern.pattern()).find(input, 0);
                  if (interval != null) {
                     // Group 2 keeps its plus sign, which Integer.parseInt accepts: "+2d" gives
                     // interval 2 and frequency "d". A leading "." or "+" in group 1 is dropped.
                     repeatInterval = Integer.parseInt(interval.getGroupValues().get(2));
                     repeatFreq = interval.getGroupValues().get(3);
                  }
               }
            }
         }

         MatchResult result = OrgTimestamp.DATE_PATTERN.find(dateMatch.getGroupValues().get(2), 0);
         OrgTimestamp timestamp;
         if (result != null) {
            // A non-empty group 6 marks a time part; hours are then read from group 7 and minutes
            // from group 8.
            if (result.getGroupValues().get(6).length() > 0) {
               int hours = Integer.parseInt(result.getGroupValues().get(7));
               int minutes = Integer.parseInt(result.getGroupValues().get(8));
               // One is added to the inclusive range end, so a match over characters 0 to 15 is
               // stored as 0 and 16.
               timestamp = new OrgTimestamp(date.get(1), date.get(2) + 1, date.get(5), hours, minutes, new OrgTimestamp.Repeater(repeatInterval, repeatFreq), bound, dateMatch.getRange().getStart().intValue(), dateMatch.getRange().getEndInclusive().intValue() + 1);
               return timestamp;
            }

            timestamp = new OrgTimestamp(date.get(1), date.get(2) + 1, date.get(5), new OrgTimestamp.Repeater(repeatInterval, repeatFreq), bound, dateMatch.getRange().getStart().intValue(), dateMatch.getRange().getEndInclusive().intValue() + 1);
         } else {
            // When group 2 has no DATE_PATTERN match, the mapper falls back to a date-only
            // timestamp.
            timestamp = new OrgTimestamp(date.get(1), date.get(2) + 1, date.get(5), new OrgTimestamp.Repeater(repeatInterval, repeatFreq), bound, dateMatch.getRange().getStart().intValue(), dateMatch.getRange().getEndInclusive().intValue() + 1);
         }

         return timestamp;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public PrefixedDateMatchMapper() {
      super(1);
   }

   // lets the checked ParseException pass through m without being declared
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
