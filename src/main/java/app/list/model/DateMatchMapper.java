package app.list.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Always uses angle delimiters. Group 2 holds the date, group 0 is searched for a repeater and
 * group 1 for a time.
 */
public final class DateMatchMapper extends x.r.c.k implements x.r.b.l {
   public static final DateMatchMapper INSTANCE = new DateMatchMapper();

   @Override
   public Object m(Object o) {
      try {
         x.w.c dateMatch = (x.w.c)o;
         x.r.c.j.g(dateMatch, "dateMatch");
         Calendar date = Calendar.getInstance();
         // A group 2 not starting as yyyy-MM-dd throws ParseException. SimpleDateFormat is lenient
         // by default, so month 13 rolls into the next year.
         date.setTime((new SimpleDateFormat("yyyy-MM-dd")).parse((String)dateMatch.a().get(2)));
         x.w.c repeat = x.w.g.b(OrgTimestamp.REPEAT_PATTERN, (CharSequence)dateMatch.a().get(0), 0, 2);
         String repeatFreq = "";
         int repeatInterval = 0;
         if (repeat != null) {
            if (((CharSequence)repeat.a().get(1)).length() > 0) {
               // An optional "." or "+" comes first, then "+N" and a unit letter. "++2w" gives
               // interval 2 and "w"; ".+1d" gives 1 and "d".
               Pattern intervalPattern = Pattern.compile("([.+])?(\\+[0-9]+)([hdwmy])");
               CharSequence input = (CharSequence)repeat.a().get(1);
               Matcher matcher = intervalPattern.matcher(input);
               x.w.d interval = matcher.find(0) ? new x.w.d(matcher, input) : null;
               if (interval != null) {
                  // Group 2 keeps its plus sign, which parseInt accepts. More digits than an int
                  // holds throw NumberFormatException.
                  repeatInterval = Integer.parseInt((String)interval.a().get(2));
                  repeatFreq = (String)interval.a().get(3);
               }
            }
         }

         x.w.c datetime = x.w.g.b(OrgTimestamp.DATE_PATTERN, (CharSequence)dateMatch.a().get(1), 0, 2);
         OrgTimestamp timestamp;
         if (datetime != null) {
            // A non-empty group 6 selects the timed constructor, with groups 7 and 8 as hours and
            // minutes.
            if (((CharSequence)datetime.a().get(6)).length() > 0) {
               int hours = Integer.parseInt((String)datetime.a().get(7));
               int minutes = Integer.parseInt((String)datetime.a().get(8));
               // Calendar months count from 0, hence the +1. Positions come from the match range,
               // with one added to the upper value.
               timestamp = new OrgTimestamp(date.get(1), date.get(2) + 1, date.get(5), hours, minutes, new OrgTimestamp.Repeater(repeatInterval, repeatFreq), OrgTimestamp.ANGLE_DELIMITERS, dateMatch.b().k().intValue(), dateMatch.b().h().intValue() + 1);
               return timestamp;
            }

            timestamp = new OrgTimestamp(date.get(1), date.get(2) + 1, date.get(5), new OrgTimestamp.Repeater(repeatInterval, repeatFreq), OrgTimestamp.ANGLE_DELIMITERS, dateMatch.b().k().intValue(), dateMatch.b().h().intValue() + 1);
         } else {
            timestamp = new OrgTimestamp(date.get(1), date.get(2) + 1, date.get(5), new OrgTimestamp.Repeater(repeatInterval, repeatFreq), OrgTimestamp.ANGLE_DELIMITERS, dateMatch.b().k().intValue(), dateMatch.b().h().intValue() + 1);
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
