/*
 * Checks that decrypt undoes encrypt and returns null for bad input, and that the
 * FileEncrypterDecrypter tool decrypts one chosen file and then encrypts the result again. The
 * tool asks for its files through modal file choosers. The test therefore runs it on a thread of
 * its own, while choose() answers each chooser from the test thread as a user would.
 */
package hr.taltalix.common.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PostgresHashEncrypterDecrypterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void encryptThenDecryptGivesTheTextBack() {
        // Long enough and full of non-ASCII letters, so the round trip has to survive both line
        // breaks in the encoded text and characters outside ASCII.
        String text = "Čaša žute šljive, ćevapi i đuveč: dovoljno dug tekst da ga enkoder prelomi u više redaka.";
        String encrypted = PostgresHashEncrypterDecrypter.encrypt(text);
        assertTrue(encrypted.contains("\n"));
        assertEquals(text, PostgresHashEncrypterDecrypter.decrypt(encrypted));
    }

    @Test
    public void mainSampleDecodesAndBadInputGivesNull() {
        assertEquals("pos", PostgresHashEncrypterDecrypter.decrypt("WHAyM3RvaiVsa2RpOThyRixtX18/KjEyN3MrK0E=cG9z"));
        // The same leading text with nothing after it, or with !!!? after it, decrypts to null
        // rather than throwing.
        assertNull(PostgresHashEncrypterDecrypter.decrypt("WHAyM3RvaiVsa2RpOThyRixtX18/KjEyN3MrK0E="));
        assertNull(PostgresHashEncrypterDecrypter.decrypt("WHAyM3RvaiVsa2RpOThyRixtX18/KjEyN3MrK0E=!!!?"));
    }

    @Test
    public void fileToolDecryptsThenEncryptsTheChosenFiles() throws Exception {
        File original = folder.newFile("postavke.pkk");
        Files.write(original.toPath(), PostgresHashEncrypterDecrypter.encrypt("lozinka=tajna").getBytes());
        File decrypted = new File(folder.getRoot(), "postavke-Decrypted.pkk");

        // main blocks while its choosers are open, so it cannot run on the thread that answers
        // them.
        Thread tool = new Thread(() -> FileEncrypterDecrypter.main(new String[0]));
        tool.start();
        choose(original);
        // The first chooser takes the encrypted input and the second the place for its decrypted
        // copy; the re-encrypted file is then named after that copy with -Encrypted added.
        choose(decrypted);
        tool.join(10000);

        assertEquals("lozinka=tajna", new String(Files.readAllBytes(decrypted.toPath())));
        File encrypted = new File(folder.getRoot(), "postavke-Decrypted-Encrypted.pkk");
        // Equal bytes mean that encrypting the same text twice gives the same output.
        assertEquals(new String(Files.readAllBytes(original.toPath())), new String(Files.readAllBytes(encrypted.toPath())));
    }

    /**
     * Picks the file in the open file chooser, as the user would.
     */
    private static void choose(File file) throws Exception {
        // 200 tries with 50 ms pauses give the tool about ten seconds to show a chooser.
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                final JFileChooser chooser = window.isShowing() ? find(window) : null;
                if (null != chooser) {
                    // Swing components are changed only on the event thread, hence invokeAndWait.
                    SwingUtilities.invokeAndWait(() -> {
                        chooser.setSelectedFile(file);
                        chooser.approveSelection();
                    });
                    // Waiting until the dialog has closed keeps the next call from finding the
                    // same chooser again.
                    while (window.isShowing()) {
                        Thread.sleep(20);
                    }
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no file chooser");
    }

    private static JFileChooser find(Container container) {
        for (Component c : container.getComponents()) {
            JFileChooser chooser = c instanceof JFileChooser ? (JFileChooser) c
                    : c instanceof Container ? find((Container) c) : null;
            if (null != chooser) {
                return chooser;
            }
        }
        return null;
    }
}
