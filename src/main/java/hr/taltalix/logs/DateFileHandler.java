/*
 * Handler for java.util.logging that writes to one file per local calendar day, putting the
 * yyyyMMdd date in place of %d in a path pattern, and deletes the oldest day files once the
 * configured number of days is reached. Construction reads LogManager properties, scans the log
 * directory for earlier day files, then opens today's file; publish reopens the file when a record
 * is stamped after midnight. Each open file is guarded by a sibling .lck file, locked through
 * FileChannel and entered in a map shared by all instances, and close releases both.
 */
package hr.taltalix.logs;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.logging.ErrorManager;
import java.util.logging.Filter;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.StreamHandler;
import java.util.logging.XMLFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateFileHandler extends StreamHandler {

    /**
     * Wraps the open day file and counts bytes from the file's length at open time. It is replaced
     * on each successful open.
     */
    private  MeteredStream meter;

    private static final String PROPERTY_PREFIX = "hr.taltalix.logs.DateFileHandler";
    private static final String PATTERN_KEY = PROPERTY_PREFIX + ".pattern";
    private static final String DEFAULT_PATTERN = "%h/java%d.log";

    private static final String DAYS_KEY = PROPERTY_PREFIX + ".days";
    private static final int DEFAULT_DAYS = 7;

    private final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
    private int days = DEFAULT_DAYS;


    private String pattern =  DEFAULT_PATTERN;

    /**
     * Dates of earlier day files still on disk, kept oldest first. Today's date joins the queue
     * only at the next rotation.
     */
    private LinkedList<String> logFiles;

    volatile File handler;
    /**
     * Clock time of the last rotation. publish compares it with the current time to tag records
     * written long after a rollover was due.
     */
    volatile long startDate = System.currentTimeMillis();
    /**
     * Local midnight following the last rotation. A record stamped later than this triggers
     * rotate.
     */
    volatile long endDate;
    /**
     * yyyyMMdd of the open file. It is null before the first rotation, so nothing is queued for
     * cleanup on that first call.
     */
    volatile String currentDate = null;

    private String lockFileName;
    private FileOutputStream lockStream;

    /**
     * Bound on lock attempts in createFileStream: generation runs from 0 to 100, which gives 101
     * tries before it gives up.
     */
    private final static int MAX_LOCKS = 100;
    /**
     * Lock file names held by handlers in this JVM, shared by all instances and guarded by
     * synchronizing on the map itself.
     */
    private static HashMap<String,String> locks = new HashMap<String,String>();

    /**
     * Reset to 0 on each rotation. It is separate from MeteredStream's own byte counter.
     */
    long written;

    /**
     * Needs both the .pattern and the .days properties. A missing or non-numeric days value makes
     * Integer.parseInt throw NumberFormatException before anything opens.
     */
    public DateFileHandler () throws IOException, SecurityException {
        this(LogManager.getLogManager().getProperty(PATTERN_KEY),
                Integer.parseInt(LogManager.getLogManager().getProperty(DAYS_KEY)));
    }


    /**
     * configure runs first, and its level, filter, formatter and encoding stay in force. Its
     * pattern and days are overwritten here: a null pattern gives %h/java%d.log, 0 days gives 7,
     * and a negative value turns off both the scan and deletion. The scan has to run before rotate
     * so that earlier dates are queued before today's file opens.
     */
    public DateFileHandler (String pattern, int days){

        configure();

        if( pattern == null){
            this.pattern = DEFAULT_PATTERN;
        }else {
            this.pattern = pattern;
        }
        if( days == 0){
            this.days = DEFAULT_DAYS;
        }else {
            this.days = days;
        }

        written = 0;
        logFiles = new LinkedList<>();

        findPreviousDates();
        rotate();
    }

    public void setFormatter(Formatter newFormatter) throws SecurityException {
        super.setFormatter(newFormatter);
    }

    public void setEncoding(String encoding)
                                throws SecurityException,UnsupportedEncodingException {
                super.setEncoding(encoding);
            }

    public void setFilter(Filter newFilter) throws SecurityException {
            super.setFilter(newFilter);
        }


    public synchronized void setLevel(Level newLevel) throws SecurityException {
        super.setLevel(newLevel);
    }

    /**
     * Property keys use the runtime class name, so a subclass reads keys under its own name. With
     * no properties set, the handler logs all levels with no filter and an XMLFormatter.
     */
    private void configure(){
        LogManager manager = LogManager.getLogManager();
        String cname = getClass().getName();

        String p = manager.getProperty(cname + ".pattern");
        if (p == null) {
            pattern = DEFAULT_PATTERN;
        } else {
            pattern =  p;
        }

        p = manager.getProperty(cname + ".days");
        if (p == null) {
            days = DEFAULT_DAYS;
        } else {
            // A non-numeric value throws NumberFormatException out of the constructor.
            days =  Integer.parseInt(p);
        }

        p = manager.getProperty(cname + ".level");
        if (p == null) {
            setLevel(Level.ALL);
        } else {
            // An unknown level name makes Level.parse throw IllegalArgumentException.
            setLevel(Level.parse(p));
        }

        p = manager.getProperty(cname + ".filter");
        if (p == null) {
            setFilter(null);
        } else {
            try {
                // Filter and formatter classes are loaded by the system class loader and need a
                // public no-arg constructor. Any failure leaves the handler without a filter, or
                // with the default formatter.
                setFilter((Filter)ClassLoader.getSystemClassLoader().loadClass(p).newInstance());
            } catch (Exception ex) {
                setFilter(null);
            }
        }

        p = manager.getProperty(cname + ".formatter");
        if (p == null) {
            setFormatter( new XMLFormatter() );
        } else {
            try {
            setFormatter((Formatter)ClassLoader.getSystemClassLoader().loadClass(p).newInstance());
            } catch (Exception ex) {
                setFormatter( new XMLFormatter() );
            }
        }

        // Fall back to the default encoding if the configured one cannot be used
        try {
            p = manager.getProperty(cname + ".encoding");
            setEncoding(p);
        } catch (Exception ex) {
            try {
                setEncoding(null);
            } catch (Exception full) { }
        }


    }

    /**
     * Rotation depends on the record's own timestamp, not on the current clock.
     */
    public synchronized void publish(LogRecord record){

        if( endDate < record.getMillis() ){
            rotate();
        }

        // 90000000 ms is 25 hours. This branch is reached only when the record did not trigger
        // rotate above, because rotate resets startDate to now. The record is still written,
        // prefixed with the midnight when the roll was due.
        if( (System.currentTimeMillis()-startDate) > 90000000){

            String message = record.getMessage();
            record.setMessage("missed file rolling at: "+ new Date(endDate)+"\n" +message);

        }

        super.publish(record);
        // Flushing after each record pushes it through the buffered stream to disk at once.
        flush();
    }

    /**
     * The order of steps matters. close releases the previous file and its lock before cleanup
     * deletes old files, and the previous date is queued before cleanupDates so that it counts
     * toward the limit. Example with 7 days: once the queue holds 7 dates the oldest is deleted,
     * leaving 6 earlier days plus today's file.
     */
    private synchronized void rotate() {

                close();
                startDate = System.currentTimeMillis();

                if( currentDate != null ){
                    logFiles.addLast(currentDate);
                }

                cleanupDates();

                // %d is replaced with the date before the escapes are expanded, so the date text
                // never passes through replaceFileNameEscapes.
                currentDate = format.format(new Date());
                String logFileName = pattern.replace("%d", currentDate);
                String fileName = replaceFileNameEscapes(logFileName);
                File f = new File(fileName);

                // If mkdirs fails, the failure shows up later as an OPEN_FAILURE from
                // createFileStream.
                if( f.getParentFile() != null && ! f.getParentFile().exists() ){
                    f.getParentFile().mkdirs();
                }

                // Calendar uses the default time zone, so the boundary is local midnight. For
                // example, a rotation at 14:30 sets the clock fields to 00:00 today, then adds one
                // day, giving 00:00 tomorrow.
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, 0); //set hours to zero
                c.set(Calendar.MINUTE, 0); // set minutes to zero
                c.set(Calendar.SECOND, 0); //set seconds to zero
                c.set(Calendar.MILLISECOND, 0); //set miliseconds to zero
                c.add(Calendar.DATE, 1);

                endDate = c.getTimeInMillis();

                // The unexpanded name is passed; createFileStream expands the escapes itself. Without
                // a stream (the lock file stays held) the handler writes nothing until it rotates.
                OutputStream out = createFileStream(logFileName);
                if( out != null ) setOutputStream( out );

                written = 0;

    }

    /**
     * checkAccess throws SecurityException under a security manager that denies logging control.
     * rotate passes the name with the date already substituted; the null fallbacks apply only to a
     * null argument.
     */
    private OutputStream createFileStream(String pattern) {

                LogManager manager = LogManager.getLogManager();

                manager.checkAccess();

                String pat = pattern;
                if (pat == null) {
                    pat = manager.getProperty(PATTERN_KEY);
                }
                if (pat == null) {
                    pat = DEFAULT_PATTERN;
                }

                String fileName = replaceFileNameEscapes(pat);

                int generation = -1;
                while (true) {
                    generation++;
                    // Giving up, the held lock stays its owner's: close() must not release it.
                    if( generation > MAX_LOCKS ) { lockFileName = null; return null; }

                    FileOutputStream lockStream = null;


                    // Every attempt uses the same lock name, so the loop ends either with a lock
                    // or after 101 tries while that lock stays held elsewhere.
                    lockFileName = fileName + ".lck";

                    // atomically create the lck file
                    synchronized( locks ){

                        // A name already in the map belongs to another handler in this JVM, so the
                        // attempt is skipped without touching the file.
                        if( locks.get(lockFileName) != null ) continue;

                        FileChannel fc;
                        try {
                            // Opening the lock file creates or truncates it. The field is set
                            // before locking so that close can later close this stream.
                            this.lockStream = lockStream = new FileOutputStream(lockFileName);
                            fc = lockStream.getChannel();
                        } catch (IOException ix) {
                            continue;
                        }

                        boolean isLocked;
                        try {
                            // tryLock returns null when another process holds the lock. An
                            // IOException counts as acquired, so the handler goes on even where
                            // the file system cannot lock.
                            isLocked = fc.tryLock() != null;
                        } catch (IOException ex) {
                            isLocked = true;
                        }

                        if (!(isLocked)) {
                            try {
                                fc.close();
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                            continue;
                        }else{
                            locks.put(lockFileName, lockFileName);
                        }
                    }

                    try {
                        File f = new File(fileName);

                        // The existing length seeds MeteredStream's count. Append mode keeps
                        // earlier records when the same day's file is opened again, for example
                        // after a restart.
                        int len = (int)f.length();
                        FileOutputStream fout = new FileOutputStream(f.toString(), true);
                        BufferedOutputStream bout = new BufferedOutputStream(fout);
                        meter = new MeteredStream(bout, len);

                        return meter;

                    } catch (Exception ix) {
                        // The error goes to the handler's ErrorManager. The lock stays recorded
                        // and is released by the next close.
                        reportError(null, ix, ErrorManager.OPEN_FAILURE);
                        return null;
                    }

                }
    }

    /**
     * Deletes the oldest queued dates until fewer than days remain. Negative days keeps every
     * file.
     */
    private void cleanupDates(){

        if( days < 0) {
            return;
        }

        while( logFiles.size() >= days ){
            cleanupDate(logFiles.removeFirst());
        }

    }

    /**
     * Rebuilds the names from the current pattern, so it finds only files written under that same
     * pattern. Results of delete are not checked.
     */
    private void cleanupDate(String date){

        String rotatedFileName = pattern.replace("%d", date);
        rotatedFileName = replaceFileNameEscapes(rotatedFileName);

        File rotatedFile = new File(rotatedFileName);
        if( rotatedFile.exists()) rotatedFile.delete();

        rotatedFile = new File(rotatedFileName+".lck");
        if( rotatedFile.exists()) rotatedFile.delete();

    }

    /**
     * Scans the pattern's directory for files that match with "%d" as a wildcard, skipping today's
     * date and names whose "%d" part is no yyyyMMdd date (another log's, such as the fatal log's).
     * The pattern must contain a '.'; otherwise substring(-1) throws.
     */
    private void findPreviousDates() {
        if( days < 0) {
            return;
        }

        // This local variable hides the field; the field is still null during construction.
        String currentDate = format.format(new Date());
        String dateFilter = getFilterFromPattern(pattern, "%d");

        // ext is taken from the last '.' of the whole expanded filter, for example ".log" for
        // %h/java%d.log. Each accepted file's own name must end in the same extension.
        String ext = dateFilter.substring(dateFilter.lastIndexOf("."));

        // A filter with no directory part scans the working directory.
        String path = (new File(dateFilter)).getParent();
        if( path == null) path = ".";

        File dir = new File(path);
        File[] files = dir.listFiles(new WildCardFileFilter(dateFilter));
        if( files == null) {
            return;
        }

        for (File file : files){
            // The greedy group takes whatever stands in place of %d. For pattern name-%d.log and a
            // file name-fatal-yyyyMMdd.log, it yields fatal-yyyyMMdd, which the parse check below
            // rejects.
            String date = getDateFromFile(replaceFileNameEscapes(pattern), file.getAbsolutePath());
            // the current day's file is never scheduled for deletion
            if( date.compareTo(currentDate) == 0 ) continue;
            // The round trip rejects text that a lenient parse would accept, such as month 13
            // rolling into the next year. parse returns null when no date can be read at position
            // 0, including for "".
            Date parsed = format.parse(date, new ParsePosition(0));
            if( parsed == null || !format.format(parsed).equals(date) ) continue;

            // addFirst followed by the sort below means the order of insertion does not matter.
            if( file.exists() && ( file.getName().substring(file.getName().lastIndexOf(".") ).contentEquals(ext) ) )
                logFiles.addFirst(date);
        }

        // listFiles gives no order; cleanupDates deletes from the front, so oldest first
        Collections.sort(logFiles);

    }

    /**
     * Backslashes become '/' in both strings so Windows paths match. Other pattern characters keep
     * their regex meaning, so '.' matches any character. Returns "" when nothing matches.
     */
    private static String getDateFromFile(String pattern, String fileName){
        String pat = pattern.replaceAll("\\\\", "/");
        pat = pat.replaceAll("%d", "(.*)");

        fileName = fileName.replaceAll("\\\\", "/");

        Pattern p = Pattern.compile (pat);
        Matcher m = p.matcher(fileName);

        if (m.find ()) {
            return m.group(1);
        }

        return "";


    }

    /**
     * Expands the escapes and turns %d into * for WildCardFileFilter. The type argument plays no
     * part.
     */
    private static String getFilterFromPattern(String pattern, String type){
        String pat = replaceFileNameEscapes(pattern);
        pat = pat.replaceAll("%d", "*");
        return pat;
     }

    // Replaces '/' with the platform separator and expands %%, %h and %t
    private static String replaceFileNameEscapes (String name) {
        char ch;
        char ch1;

        // The name must not be empty, since charAt(0) is read before any length check.
        StringBuffer sb = new StringBuffer(name);

        int pos=0;
        do {

            String rep = null;
            String repl = null;

            ch = sb.charAt(pos);
            if( ch == '/'){
                rep = "/";
                repl = System.getProperty("file.separator");
            }else
            if( ch == '%'){
                ch1 = sb.charAt(pos+1);
                switch (ch1) {
                    case '%':
                        rep = "%%";
                        repl = "%";
                        break;
                    case 'h':
                        rep = "%h";
                        repl = System.getProperty("user.home");
                        break;
                    case 't':
                        rep = "%t";
                        repl = System.getProperty("java.io.tmpdir");
                }
            }

            if( repl != null){
                sb.replace(pos, pos + rep.length(), repl);
                // pos moves past the inserted text, so nothing taken from user.home or
                // java.io.tmpdir is expanded again.
                pos = pos + repl.length()-1;
            }

            pos ++;
        }while(pos < sb.length()-1);

        return sb.toString();

    }

    /**
     * super.close flushes and closes the day file's stream. The lock steps run only while
     * createFileStream has kept a lock name. Removing the map entry before deleting the file lets
     * another handler in this JVM take that name again.
     */
    public synchronized void close () throws SecurityException {
                super.close();

                if (lockFileName == null) {
                    return;
                }



                try {
                    lockStream.close();
                } catch (Exception ex) {
                    // Ignore
                }

                synchronized(locks) {
                    locks.remove(lockFileName);
                }

                File f = new File(lockFileName);
                f.delete();

                lockFileName = null;
                lockStream = null;

        }

    private static class InitializationErrorManager extends ErrorManager {
        Exception lastException;
        /**
         * Keeps only the most recent exception and drops the message and code.
         */
        public void error(String msg, Exception ex, int code) {
                lastException = ex;
                }
    }


        /**
         * Counts the bytes passed to the buffered file stream, starting from the file's size at
         * open. close closes the whole chain down to the FileOutputStream.
         */
        private class MeteredStream extends OutputStream {
                OutputStream out;
                int written;

                MeteredStream(OutputStream out, int written) {
                    this.out = out;
                    this.written = written;
                }

                public void write(int b) throws IOException {
                    out.write(b);
                    written++;
                }

                public void write(byte[] buff) throws IOException {
                    out.write(buff);
                    written += buff.length;
                }

                public void write(byte[] buff, int off, int len) throws IOException {
                    out.write(buff,off,len);
                    written += len;
                }

                public void flush() throws IOException {
                    out.flush();
                }

                public void close() throws IOException {
                    out.close();
                }
            }


    private final class WildCardFileFilter implements FileFilter {
        private String _pattern;

        public WildCardFileFilter(String wildcard) {
            // Turns shell wildcards into a regex by replacing * and ?. Other regex characters,
            // such as '.', stay active.
            _pattern = wildcard.replace("*", ".*").replace("?", ".").replaceAll("\\\\", "/");
        }

        public boolean accept(File path) {

            String pathname = path.getAbsolutePath();

            pathname = pathname.replaceAll("\\\\", "/");

            // The pattern is compiled again for each file checked. find matches anywhere in the
            // absolute path, written with '/' separators.
            Pattern p = Pattern.compile(_pattern);
            Matcher m = p.matcher(pathname);

            if (m.find()) {
                return true;
            }

            return false;

        }
    }

}
