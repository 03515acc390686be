package hr.taltalix.common.utilities;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Pomocne metode za rad s datotekama.
 */
public final class UtilitiesFile {

    private UtilitiesFile() {
    }

    /**
     * @return the chosen file, or null when the dialog is cancelled
     */
    public static File showOpenFileDialog(Component parent, String directory, FileFilter filter) {
        JFileChooser chooser = new JFileChooser(directory);
        chooser.setFileFilter(filter);
        if (JFileChooser.APPROVE_OPTION == chooser.showOpenDialog(parent)) {
            return chooser.getSelectedFile();
        }
        return null;
    }
}
