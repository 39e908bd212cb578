package app.list.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Group 1 holds the opening delimiter, group 2 the text searched for a time and group 3 the date.
 */
public final class PrefixedDateMatchMapper extends x.r.c.k implements x.r.b.l {
   public static final PrefixedDateMatchMapper INSTANCE = new PrefixedDateMatchMapper();

   @Override
   public Object m(Object o) {
      try {
         x.w.c dateMatch = (x.w.c)o;
         x.r.c.j.g(dateMatch, "dateMatch");
         Calendar date = Calendar.getInstance();
         // Group 3 must start as yyyy-MM-dd or ParseException is thrown; leniently parsed
         // out-of-range fields roll over.
         date.setTime((new SimpleDateFormat("yyyy-MM-dd")).parse((String)dateMatch.a().get(3)));
         String[] bound;
         // "<" selects ANGLE_DELIMITERS; any other opener gives BRACKET_DELIMITERS.
         if (x.r.c.j.b((String)dateMatch.a().get(1), "<")) {
            bound = OrgTimestamp.ANGLE_DELIMITERS;
         } else {
            bound = OrgTimestamp.BRACKET_DELIMITERS;
         }

         int repeatInterval = 0;
         String repeatFreq = "";
         // only timestamps opened with "<" carry a repeater
         if (x.r.c.j.b((String)dateMatch.a().get(1), "<")) {
            x.w.c repeat = x.w.g.b(OrgTimestamp.REPEAT_PATTERN, (CharSequence)dateMatch.a().get(0), 0, 2);
            if (repeat != null) {
               if (((CharSequence)repeat.a().get(1)).length() > 0) {
                  // Worked numbers: "++2w" yields interval 2 and unit "w", while ".+1d" yields 1
                  // and "d". Only the first repeater is read.
                  Pattern intervalPattern = Pattern.compile("([.+])?(\\+[0-9]+)([hdwmy])");
                  CharSequence input = (CharSequence)repeat.a().get(1);
                  Matcher matcher = intervalPattern.matcher(input);
                  x.w.d interval = matcher.find(0) ? new x.w.d(matcher, input) : null;
                  if (interval != null) {
                     repeatInterval = Integer.parseInt((String)interval.a().get(2));
                     repeatFreq = (String)interval.a().get(3);
                  }
               }
            }
         }

         // The time is sought in group 2 here, since group 1 holds the delimiter.
         x.w.c result = x.w.g.b(OrgTimestamp.DATE_PATTERN, (CharSequence)dateMatch.a().get(2), 0, 2);
         OrgTimestamp timestamp;
         if (result != null) {
            if (((CharSequence)result.a().get(6)).length() > 0) {
               int hours = Integer.parseInt((String)result.a().get(7));
               int minutes = Integer.parseInt((String)result.a().get(8));
               // Calendar months count from 0, hence the +1. Hours and minutes come from groups 7
               // and 8.
               timestamp = new OrgTimestamp(date.get(1), date.get(2) + 1, date.get(5), hours, minutes, new OrgTimestamp.Repeater(repeatInterval, repeatFreq), bound, dateMatch.b().k().intValue(), dateMatch.b().h().intValue() + 1);
               return timestamp;
            }

            timestamp = new OrgTimestamp(date.get(1), date.get(2) + 1, date.get(5), new OrgTimestamp.Repeater(repeatInterval, repeatFreq), bound, dateMatch.b().k().intValue(), dateMatch.b().h().intValue() + 1);
         } else {
            timestamp = new OrgTimestamp(date.get(1), date.get(2) + 1, date.get(5), new OrgTimestamp.Repeater(repeatInterval, repeatFreq), bound, dateMatch.b().k().intValue(), dateMatch.b().h().intValue() + 1);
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
