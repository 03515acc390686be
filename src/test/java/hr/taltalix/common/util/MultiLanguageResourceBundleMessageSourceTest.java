/*
 * Checks the order in which MultiLanguageResourceBundleMessageSource looks a key up across locale
 * bundles and several basenames, and that it can read bundles from disk instead of the classpath.
 */
package hr.taltalix.common.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MultiLanguageResourceBundleMessageSourceTest {

    private static final Locale HR = new Locale("hr", "HR");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void countryAndLanguageFirstThenLanguageThenBase() {
        MultiLanguageResourceBundleMessageSource source = new MultiLanguageResourceBundleMessageSource();
        source.setBasename("/messages/poruke");
        assertEquals("Racun HR", source.getMessage("racun", null, HR));
        assertEquals("Racun hr", source.getMessage("racun", null, new Locale("hr")));
        assertEquals("Receipt", source.getMessage("racun", null, Locale.GERMANY));
        // A missing key with no default comes back wrapped in !!!, not as null or an exception;
        // the four-argument form returns the given default instead.
        assertEquals("!!!nema!!!", source.getMessage("nema", null, HR));
        assertEquals("zadano", source.getMessage("nema", null, "zadano", HR));
    }

    @Test
    public void laterBasenamesWinAndFilesAreReadFromDisk() throws IOException {
        MultiLanguageResourceBundleMessageSource source = new MultiLanguageResourceBundleMessageSource();
        source.setBasenames(new String[] { "/messages/poruke", "/messages/dodatne" });
        // Both basenames hold racun and the one listed later wins, so Blagajna replaces the
        // Receipt that the first basename alone gave.
        assertEquals("Blagajna", source.getMessage("racun", null, Locale.GERMANY));

        File base = new File(folder.getRoot(), "disk");
        try (FileWriter writer = new FileWriter(base.getPath() + "_hr.properties")) {
            writer.write("racun=S diska\n");
        }
        // A file path without extension; with setFromFile the _hr file is read from disk, and
        // hr_HR falls back to it because no hr_HR file was written.
        source.setBasename(base.getPath());
        source.setFromFile(true);
        assertEquals("S diska", source.getMessage("racun", null, HR));
    }
}
