/*
 * Builds one shared logger per setup call that writes to two daily files under /i3/logs, each kept
 * for 30 days, and to the console. Records below SEVERE go to name-yyyyMMdd.log and SEVERE records
 * go to name-fatal-yyyyMMdd.log; getLogger hands out that single instance.
 */
package hr.taltalix.logs;

import java.io.File;
import java.io.IOException;
import java.util.logging.ConsoleHandler;
import java.util.logging.Filter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class IIILogger {

	private static DateFileHandler fileTxt;
	private static DateFileHandler fileFatalTxt;

	private static SimpleFormatter formatterTxt;
	/**
	 * Computed once, when the class loads.
	 */
	private static String path = new File("/i3/logs").getAbsolutePath();
	private static Logger logger;
	private final static Integer maxLogDays = 30;

  public static void setup(String name, Level level) throws IOException  {

	  logger = Logger.getLogger("hr.taltalix."+name);

    formatterTxt = new SimpleFormatter();

    // Throws ArrayIndexOutOfBoundsException if the root logger has no handlers.
    Logger.getLogger("").getHandlers()[0].setLevel(level);

    logger.setLevel(level);

       // The directory scan for this file also matches the fatal files. Their %d part is not a
       // date, so they are skipped.
       fileTxt = new DateFileHandler(path+"/"+name+"-%d.log", maxLogDays);
       fileTxt.setEncoding("UTF-8");

    fileTxt.setLevel(level);
    fileTxt.setFormatter(formatterTxt);


       // severe records go to the fatal log only
       fileTxt.setFilter(new Filter(){
               public boolean isLoggable(LogRecord record) {
                   if (record.getLevel().equals( Level.SEVERE) ) return false;
                   return true;
               }
       });

    logger.addHandler(fileTxt);

    fileFatalTxt = new DateFileHandler(path+"/"+name+"-fatal-%d.log", maxLogDays);
    fileFatalTxt.setEncoding("UTF-8");
     fileFatalTxt.setFormatter(formatterTxt);
    // Setting SEVERE keeps every lower level out of the fatal file.
    fileFatalTxt.setLevel(Level.SEVERE);
    logger.addHandler(fileFatalTxt);

              ConsoleHandler conHandler = new ConsoleHandler();
              logger.addHandler(conHandler);
              // The root's console handler would print each record a second time.
              logger.setUseParentHandlers(false);

  }

  /**
   * The name argument plays no part. The result is the logger from the latest setup call, or null
   * if setup has not run.
   */
  public static Logger getLogger(String name){

	  return logger;

  }

}
