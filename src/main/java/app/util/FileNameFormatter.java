/*
 * Appends a hyphen and the current local time, formatted as yyyyMMdd-HHmmss, to a base name, so
 * calls within the same second return the same name.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class FileNameFormatter {
    public static final FileNameFormatter INSTANCE = new FileNameFormatter();

    public final String formatFileName(String baseName) {
        SimpleDateFormat dateStringFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
        String dateString = dateStringFormat.format(new Date());
        return baseName + "-" + dateString;
    }
}
