/*
 * Checks logging to dated files. IIILogger sends INFO records to a day file and SEVERE ones to a
 * fatal file. DateFileHandler deletes the oldest day files beyond its day count when it starts,
 * and moves to a new file after midnight. LogFormatter lays out each line. The tests point the
 * files at a temporary folder through a private static field, a pattern with %d for the date, or
 * user.home.
 */
package hr.taltalix.logs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogsTest {

    /**
     * yyyyMMdd is the date form the handlers put in file names, so today's names can be built
     * here.
     */
    private static final String TODAY = new SimpleDateFormat("yyyyMMdd").format(new Date());

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void setupWritesTheDayFileAndSevereOnlyToTheFatalFile() throws Exception {
        Field path = IIILogger.class.getDeclaredField("path");
        path.setAccessible(true);
        // Set by reflection before setup, so that IIILogger writes into the temporary folder.
        path.set(null, folder.getRoot().getPath());
        for (int day = 10; day < 30; day++) {
            folder.newFile("kasa-202411" + day + ".log");
            folder.newFile("kasa-fatal-202411" + day + ".log");
        }

        IIILogger.setup("kasa", Level.INFO);
        Logger logger = IIILogger.getLogger("kasa");
        logger.info("racun izdan");
        logger.severe("pisac ne radi");
        for (Handler handler : logger.getHandlers()) {
            logger.removeHandler(handler);
            handler.close();
        }

        String day = read("kasa-" + TODAY + ".log");
        String fatal = read("kasa-fatal-" + TODAY + ".log");
        assertTrue(day.contains("racun izdan") && !day.contains("pisac ne radi"));
        assertTrue(fatal.contains("pisac ne radi") && !fatal.contains("racun izdan"));
        // 30 days are kept: the fatal files are not the day log's, and all 40 old files stay
        assertEquals(42, folder.getRoot().list().length);
    }

    @Test
    public void oldDayFilesBeyondDaysAreDeletedAtStart() throws IOException {
        for (String day : new String[] { "20240103", "20240101", "20240105", "20240102", "20240104" }) {
            folder.newFile("pos-" + day + ".log");
        }
        // With 3 days, today's new file counts as one, so only 0104 and 0105 stay. They were
        // created out of date order, so age follows the date in the name, not creation.
        DateFileHandler handler = new DateFileHandler(folder.getRoot().getPath() + "/pos-%d.log", 3);
        handler.close();

        assertFalse(new File(folder.getRoot(), "pos-20240101.log").exists());
        assertFalse(new File(folder.getRoot(), "pos-20240103.log").exists());
        assertTrue(new File(folder.getRoot(), "pos-20240104.log").exists());
        assertTrue(new File(folder.getRoot(), "pos-20240105.log").exists());
        assertTrue(new File(folder.getRoot(), "pos-" + TODAY + ".log").exists());
    }

    @Test
    public void aSecondHandlerOnAFileInUseStillStarts() throws IOException {
        String pattern = folder.getRoot().getPath() + "/pos-%d.log";
        DateFileHandler first = new DateFileHandler(pattern, 30);
        // Opens while the first handler still holds the same day file, and must not throw.
        new DateFileHandler(pattern, 30).close();
        first.close();
    }

    @Test
    public void configuredByClassNameTheDefaultPatternKeepsDayFilesInHome() throws IOException {
        for (String day : new String[] { "20240103", "20240101", "20240102" }) {
            folder.newFile("java" + day + ".log");
        }
        String home = System.getProperty("user.home");
        System.setProperty("user.home", folder.getRoot().getPath());
        LogManager.getLogManager().readConfiguration(new ByteArrayInputStream(
                "handlers=java.util.logging.ConsoleHandler\nhr.taltalix.logs.DateFileHandler.days=3\n".getBytes()));
        try {
            new DateFileHandler().close();
        } finally {
            System.setProperty("user.home", home);
            LogManager.getLogManager().readConfiguration();
        }
        String[] files = folder.getRoot().list();
        Arrays.sort(files);
        // Default files are java plus the date, placed in user.home; with 3 days, 20240101 is the
        // one deleted.
        assertEquals(Arrays.asList("java20240102.log", "java20240103.log", "java" + TODAY + ".log"), Arrays.asList(files));
    }

    @Test
    public void aRecordAfterMidnightRotatesToTheNewDayFile() throws IOException {
        DateFileHandler handler = new DateFileHandler(folder.getRoot().getPath() + "/pos-%d.log", 30);
        handler.setFormatter(new LogFormatter());
        File today = new File(folder.getRoot(), "pos-" + TODAY + ".log");
        // as if the handler had been opened yesterday and midnight had passed since
        assertTrue(today.delete());
        // An end one millisecond in the past makes the next publish cross midnight.
        handler.currentDate = "20240101";
        handler.endDate = System.currentTimeMillis() - 1;

        handler.publish(new LogRecord(Level.INFO, "novi dan"));
        handler.close();

        // Today's file was deleted, so finding the record in it shows that publish reopened it.
        // The two spaces are the date pattern's trailing space and the one before #.
        assertTrue(read(today.getName()).endsWith("  #" + Thread.currentThread().getId() + " INFO: novi dan\r\n"));
        assertTrue(handler.endDate > System.currentTimeMillis());
    }

    @Test
    public void logFormatterLine() {
        LogRecord record = new LogRecord(Level.WARNING, "poruka");
        record.setMillis(0);
        // Time 0 is formatted with the same pattern in the local zone, so this holds in any time
        // zone.
        String expected = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.S ").format(new Date(0)) + " #"
                + Thread.currentThread().getId() + " WARNING: poruka\r\n";
        assertEquals(expected, new LogFormatter().format(record));
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(folder.getRoot(), name).toPath()), StandardCharsets.UTF_8);
    }
}
