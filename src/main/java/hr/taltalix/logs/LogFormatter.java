/*
 * Formats each record as "dd.MM.yyyy HH:mm:ss.S", two spaces, then #, the id of the thread running
 * format, then the level, the raw unsubstituted message and CRLF.
 */
package hr.taltalix.logs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class LogFormatter extends Formatter {

   @Override
   public String format(LogRecord record) {

        String dts = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.S ").format(new Date(record.getMillis()));

        dts += ' ';
        dts += '#';
        dts += Thread.currentThread().getId();
        dts += ' ';

       return dts+record.getLevel().toString()+": "+ record.getMessage() + "\r\n";

   }
}
