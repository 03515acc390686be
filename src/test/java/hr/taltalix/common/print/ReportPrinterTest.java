/*
 * Tests ReportPrinter's output paths for a Printable. Direct mode writes bytes to a port file.
 * Driver text mode and the default graphic mode send jobs to a print service found by name.
 * TextPrintSpooler splits text into pages. The service is set up through the stub.printer.name and
 * stub.printer.dir properties and leaves job files named job-<n>… in the printer directory, which
 * only() picks out in job-number order. Setup provides the TextPrinterSetup values (escape codes,
 * code page, two lines per page, form feed), and Report provides the text and a one-page
 * JasperPrint.
 */
package hr.taltalix.common.print;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.ImageIO;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.base.JRBasePrintPage;
import net.sf.jasperreports.engine.base.JRBasePrintText;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Printable and TextPrinterSetup here are the caller's part; the print service is the stand-in
 * printer from stubs/.
 */
public class ReportPrinterTest {

    private static final String TEXT = "Čaj\nKava\nSok\nVoda";
    /**
     * Traced: pre-print codes 27,64 give ESC @, then two lines per page, "Čaj\nKava\n", then
     * new-page code 12 (\f), then "Sok\nVoda\n", then post-print codes 29,86 give GS V. There is
     * no form feed after the last page, and every line ends in \n.
     */
    private static final String PRINTED = "\u001b@Čaj\nKava\n\fSok\nVoda\n\u001dV";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File printerDir;
    private final ReportPrinter printer = new ReportPrinter();

    /**
     * The fields are mutable so tests can change the port, code page and post-print codes between
     * prints on the same printer.
     */
    static class Setup implements TextPrinterSetup {
        String port;
        /**
         * cp852 can encode Č, and the expected bytes are built with the same charset.
         */
        String codePage = "cp852";
        int[] postPrintCodes = { 29, 86 };

        public String getPrinterPort() {
            return port;
        }

        public String getCodePage() {
            return codePage;
        }

        public int[] getPrePrintEscapeCodes() {
            return new int[] { 27, 64 };
        }

        public int[] getPostPrintEscapeCodes() {
            return postPrintCodes;
        }

        public int[] getNormalFontEscapeCodes() {
            return null;
        }

        public int[] getBoldFontEscapeCodes() {
            return null;
        }

        public boolean isBoldSupported() {
            return false;
        }

        public int getPageLineCount() {
            return 2;
        }

        public int[] getNewPageCodes() {
            return new int[] { 12 };
        }
    }

    static class Report implements Printable {
        final String text;
        /**
         * Records which thread asked for the text content, which the test with no matching service
         * checks.
         */
        Thread thread;

        Report(String text) {
            this.text = text;
        }

        public String getName() {
            return "racun";
        }

        public String getTextReportContent(String printerName, String printerType) {
            thread = Thread.currentThread();
            return text;
        }

        /**
         * One 200×100 page holding one line of text, so the rendered image in graphic mode has
         * dark pixels to find.
         */
        public JasperPrint getJasperPrint() {
            JasperPrint print = new JasperPrint();
            print.setName("racun");
            print.setPageWidth(200);
            print.setPageHeight(100);
            JRBasePrintText line = new JRBasePrintText(print.getDefaultStyleProvider());
            line.setX(10);
            line.setY(10);
            line.setWidth(180);
            line.setHeight(20);
            line.setText("Račun br. 1");
            line.setTextHeight(12f);
            line.setLineSpacingFactor(1.2f);
            JRBasePrintPage page = new JRBasePrintPage();
            page.addElement(line);
            print.addPage(page);
            return print;
        }
    }

    @Before
    public void stubPrinter() {
        printerDir = new File(folder.getRoot(), "printer");
        // The service is registered as "Blagajna" while the printer asks for "blagajna". The tests
        // that get job files show that this name match ignores case.
        System.setProperty("stub.printer.name", "Blagajna");
        System.setProperty("stub.printer.dir", printerDir.getPath());
        printer.setPrinterName("blagajna");
        printer.setMultiThreadSupported(false);
    }

    @After
    public void removeStubPrinter() {
        // Only the name is cleared; the directory property is set again before each test.
        System.clearProperty("stub.printer.name");
    }

    @Test
    public void directModeSpoolsToThePortAndGoesOnAfterAFailingJob() throws Exception {
        Setup setup = new Setup();
        // The port's parent directory does not exist, so this job fails. The second print
        // afterwards shows the printer keeps working after a failed job.
        setup.port = new File(folder.getRoot(), "missing/port").getPath();
        printer.setPrinterInterfaceMode(PrinterInterfaceMode.DIRECT_MODE);
        printer.setTextPrinterSetup(setup);
        printer.print(new Report(TEXT));

        Setup working = new Setup();
        working.port = new File(folder.getRoot(), "lpt").getPath();
        printer.setTextPrinterSetup(working);
        printer.print(new Report(TEXT));

        byte[] expected = PRINTED.getBytes("cp852");
        File port = new File(working.port);
        // Waits up to 100 × 50 ms, i.e. 5 s, for the port file to reach the expected length, since
        // the write can finish after print returns.
        for (int i = 0; i < 100 && port.length() < expected.length; i++) {
            Thread.sleep(50);
        }
        assertArrayEquals(expected, Files.readAllBytes(port.toPath()));
        // Direct mode does not go through the print service, so the printer directory is never
        // created.
        assertFalse(printerDir.exists());
    }

    @Test
    public void driverTextModeSendsTheRenderedText() throws Exception {
        printer.setPrinterMode(PrinterMode.TEXT_MODE);
        Setup setup = new Setup();
        printer.setTextPrinterSetup(setup);
        printer.print(new Report(TEXT));
        setup.codePage = "cp437";
        printer.print(new Report(TEXT));

        // only() sorts by job number, so index 0 is the cp852 job and index 1 is the job printed
        // after the code page change.
        assertArrayEquals(PRINTED.getBytes("cp852"), Files.readAllBytes(only(".prn", 0)));
        assertArrayEquals(PRINTED.getBytes(Charset.defaultCharset()), Files.readAllBytes(only(".prn", 1)));
    }

    @Test
    public void codesAbove127ReachThePortAndTheServiceAsTheirBytes() throws Exception {
        Setup setup = new Setup();
        // 250 is above 127 and must reach both the port and the service as the single byte 0xFA,
        // not as a code-page encoding of a character.
        setup.postPrintCodes = new int[] { 27, 112, 0, 25, 250 };
        setup.port = new File(folder.getRoot(), "lpt").getPath();
        printer.setTextPrinterSetup(setup);
        printer.setPrinterMode(PrinterMode.TEXT_MODE);
        printer.print(new Report("Kava"));
        printer.setPrinterInterfaceMode(PrinterInterfaceMode.DIRECT_MODE);
        printer.print(new Report("Kava"));

        // One line is fewer than two lines per page, so no form feed appears between ESC @ + text
        // and the post-print codes.
        byte[] expected = { 27, 64, 'K', 'a', 'v', 'a', '\n', 27, 112, 0, 25, (byte) 250 };
        assertArrayEquals(expected, Files.readAllBytes(only(".prn", 0)));
        File port = new File(setup.port);
        for (int i = 0; i < 100 && port.length() < expected.length; i++) {
            Thread.sleep(50);
        }
        assertArrayEquals(expected, Files.readAllBytes(port.toPath()));
    }

    @Test
    public void graphicModePrintsTheJasperReportAsPages() throws Exception {
        printer.setTextPrinterSetup(new Setup());
        printer.print(new Report(TEXT));
        // With no printer mode set, the job arrives as page images, and the single page's file
        // ends with -page-1.png.
        Path page = only(".png", 0);
        assertTrue(page.toString().endsWith("-page-1.png"));
        BufferedImage image = ImageIO.read(page.toFile());
        int dark = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // Counts pixels whose lowest colour byte (blue) is below 128. Any such pixel shows
                // the report text was drawn.
                dark += (image.getRGB(x, y) & 0xFF) < 128 ? 1 : 0;
            }
        }
        assertTrue(dark > 0);
    }

    @Test
    public void noServiceOfThatNamePrintsNothingOnTheCallersThread() {
        // No service is named Kuhinja, so no job file appears. The text is still requested on the
        // caller's thread, and a null text does not throw.
        printer.setPrinterName("Kuhinja");
        printer.setPrinterMode(PrinterMode.TEXT_MODE);
        printer.setTextPrinterSetup(new Setup());
        Report report = new Report(TEXT);
        printer.print(report);
        printer.print(new Report(null));
        assertSame(Thread.currentThread(), report.thread);
        assertFalse(printerDir.exists());
    }

    @Test
    public void newPageCodesOnlyBetweenPages() throws Exception {
        StringWriter writer = new StringWriter();
        // Calls the spooler directly with a Job made of name, setup and text. It writes the same
        // sequence as PRINTED into a Writer.
        TextPrintSpooler.fillPagableOutputStream(new Job("Blagajna", new Setup(), TEXT), writer);
        assertEquals(PRINTED, writer.toString());
    }

    private Path only(String suffix, int index) {
        // listFiles returns files in no set order, so they are sorted by the job number in the
        // name before indexing.
        File[] files = printerDir.listFiles((dir, name) -> name.endsWith(suffix));
        Arrays.sort(files, (a, b) -> Integer.compare(number(a), number(b)));
        return files[index].toPath();
    }

    private static int number(File file) {
        // Keeps the digits after "job-", e.g. "job-12-page-1.png" gives 12.
        return Integer.parseInt(file.getName().replaceAll("^job-(\\d+).*", "$1"));
    }
}
