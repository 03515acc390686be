/*
 * Sends a Printable to one named printer, either as a JasperReports print through the Java Print
 * Service or as plain text. print runs the work on a new thread unless multi-threading is off.
 * actualPrint then either queues a text Job on the shared TextPrintSpooler or tries the
 * print-driver path up to retries times. The driver path prints raw text when the printer mode is
 * text and both text and setup exist, and otherwise exports the Jasper print. printerName must be
 * set before printing.
 */
package hr.taltalix.common.print;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.DocAttributeSet;
import javax.print.attribute.HashDocAttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.PrinterName;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.Assert;

public class ReportPrinter {

    private static final Log LOG = LogFactory.getLog(ReportPrinter.class);

    /**
     * Null until set, and print asserts it; service lookup compares it with service names ignoring
     * case.
     */
    private String printerName = null;
    private PrinterInterfaceMode printerInterfaceMode = PrinterInterfaceMode.DRIVER_MODE;
    private PrinterMode printerMode = PrinterMode.GRAPHIC_MODE;
    /**
     * Attempts on the driver path; zero or less means nothing is printed there.
     */
    private int retries = 10;
    private TextPrinterSetup textPrinterSetup;
    /**
     * When true, print returns at once, and failures show only in the log or through the copied
     * exception handler.
     */
    private boolean multiThreadSupported = true;
    /**
     * Passed unchanged, with the printer name, to Printable.getTextReportContent.
     */
    private String printerType = "80";

    public void setPrinterName(String printerName) {
        Assert.notNull(printerName);
        this.printerName = printerName;
    }

    public String getPrinterName() {
        return printerName;
    }

    public int getRetries() {
        return retries;
    }

    public void setRetries(final int retries) {
        this.retries = retries;
    }

    public PrinterInterfaceMode getPrinterInterfaceMode() {
        return printerInterfaceMode;
    }

    public void setPrinterInterfaceMode(PrinterInterfaceMode printerInterfaceMode) {
        this.printerInterfaceMode = printerInterfaceMode;
    }

    public PrinterMode getPrinterMode() {
        return printerMode;
    }

    public void setPrinterMode(PrinterMode printerMode) {
        this.printerMode = printerMode;
    }


    public void print(Printable printable) throws PrinterException {
        Assert.notNull(printerName);

        if (isMultiThreadSupported()) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    actualPrint(printable);
                }
            }, "ReportPrinter");
            // The worker gets the caller thread's uncaught-exception handler, which is its thread
            // group when none is set, so errors escaping actualPrint reach the same handler.
            t.setUncaughtExceptionHandler(Thread.currentThread().getUncaughtExceptionHandler());
            t.start();
        } else {
            actualPrint(printable);
        }
    }


    private void actualPrint(Printable printable) {
        // Text is fetched once here and reused for every retry.
        String textReportContent = printable.getTextReportContent(printerName, printerType);
        // The spooler is used only in DIRECT_MODE with both text and a TextPrinterSetup; any other
        // case takes the driver path.
        if (!printerInterfaceMode.equals(PrinterInterfaceMode.DIRECT_MODE) || null == textReportContent || null == getTextPrinterSetup()) {
            for (int i = 0; i < retries; i++) {
                try {
                    printViaPrintDriver(printable, textReportContent);
                    // The first attempt that succeeds ends the loop; a failure is logged and
                    // followed by a one-second wait. If every attempt fails, nothing is thrown to
                    // the caller.
                    break;
                } catch (Exception e) {
                    if (LOG.isErrorEnabled()) {
                        LOG.error(e.getMessage(), e);
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        LOG.warn(e1.getMessage(), e1);
                    }
                }
            }
        } else {
            // The job is only queued here; printing and any retrying are left to the spooler.
            TextPrintSpooler spooler = TextPrintSpooler.getInstance();
            spooler.addJob(createJob(printable, textReportContent));
        }
    }

    /**
     * Uses text already fetched, so the printable is not asked again; any error from the Job
     * constructor is rethrown as RuntimeException.
     */
    public Job createJob(Printable printable, String textReportContent) {
        Job job = null;
        try {
            job = new Job(printerName, getTextPrinterSetup(), textReportContent);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return job;
    }

    /**
     * Like the other overload, but asks the printable for its text with this printer's name and
     * type.
     */
    public Job createJob(Printable printable) {

        Job job = null;
        try {
            job = new Job(printerName, getTextPrinterSetup(), printable.getTextReportContent(printerName, printerType));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return job;
    }

    private TextPrinterSetup getTextPrinterSetup() {
        return textPrinterSetup;
    }

    public void setTextPrinterSetup(TextPrinterSetup textPrinterSetup) {
        this.textPrinterSetup = textPrinterSetup;
    }

    private void printViaPrintDriver(Printable printable, String textReportContent) {

        // Example: TEXT_MODE with text but no TextPrinterSetup falls back to the Jasper print.
        if (printerMode.equals(PrinterMode.TEXT_MODE)) {
            if (null == textReportContent || null == getTextPrinterSetup()) {
                printJasperReport(printable);
            } else {
                printTextReportViaPrintDriver(createJob(printable, textReportContent));
            }
        } else {
            printJasperReport(printable);
        }
    }

    public void printViaPrintDriver(Printable printable, Job job) {
        printViaPrintDriver(this.printerMode.equals(PrinterMode.TEXT_MODE), printable, job);
    }

    /**
     * Asks the printable for its text only to test it for null; the job passed in supplies what is
     * printed.
     */
    public void printViaPrintDriver(boolean isTextMode, Printable printable, Job job) {
        if (isTextMode) {
            if (null == printable.getTextReportContent(printerName, printerType) || null == getTextPrinterSetup()) {
                printJasperReport(printable);
            } else {
                printTextReportViaPrintDriver(job);
            }
        } else {
            printJasperReport(printable);
        }
    }


    private void printTextReportViaPrintDriver(Job job) {
        InputStream inputStream = null;
        try {
            // The whole text is rendered into memory before it goes to the printer.
            inputStream = getInputStream(job);
            printInputStream(inputStream);
        } catch (Exception e) {
            if (LOG.isErrorEnabled()) {
                LOG.error(e.getMessage(), e);
            }
            // Rethrown as PrinterException, so the retry loop in actualPrint counts a failed
            // attempt.
            throw new PrinterException(e);
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LOG.error(e.getMessage(), e);
                }
            }
        }
    }

    private InputStream getInputStream(Job job) throws IOException {
        StringWriter stringWriter = null;
        try {
            stringWriter = new StringWriter();
            TextPrintSpooler.fillPagableOutputStream(job, stringWriter);
        } finally {
            if (stringWriter != null) {
                stringWriter.close();
            }
        }
        // Encodes as cp852 only when the job asks for that code page; any other code page uses the
        // platform default charset.
        if ("cp852".equals(job.getCodePage())) {
            return new ByteArrayInputStream(stringWriter.toString().getBytes("cp852"));
        }
        return new ByteArrayInputStream(stringWriter.toString().getBytes());
    }

    private void printInputStream(InputStream inputStream) throws PrintException {
        PrintRequestAttributeSet printRequestAttributes = new HashPrintRequestAttributeSet();
        DocPrintJob docPrintJob;
        // Looks first for a matching service that takes plain text in the host encoding, then for
        // one that detects the format itself.
        DocFlavor.INPUT_STREAM docFlavor = DocFlavor.INPUT_STREAM.TEXT_PLAIN_HOST;
        PrintService printService = getPrintService(docFlavor);
        if (null == printService) {
            docFlavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
            printService = getPrintService(docFlavor);
        }
        if (null == printService) {
            // Returns normally, so actualPrint treats the attempt as done and does not retry.
            LOG.fatal("No print job available!");
            return;
        }

        docPrintJob = printService.createPrintJob();
        DocAttributeSet docAttribute = new HashDocAttributeSet();
        SimpleDoc document = new SimpleDoc(inputStream, docFlavor, docAttribute);

        docPrintJob.print(document, printRequestAttributes);
    }

    private void printJasperReport(Printable printable) {

        try {
            JasperPrint jasperPrint = printable.getJasperPrint();

            DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
            PrintRequestAttributeSet printAttrSet = new HashPrintRequestAttributeSet();
            PrintServiceAttributeSet printerSet = new HashPrintServiceAttributeSet();

            PrintService printService = getPrintService(flavor);
            if (null == printService) {
                // With no matching service, a warning is logged and the method returns normally,
                // so the retry loop stops.
                LOG.warn("Warning printService ==null ");
                return;
            }
            // Ties the export to the chosen service through its PrinterName attribute.
            printerSet.add(printService.getAttribute(PrinterName.class));

            printAttrSet.add(MediaSizeName.ISO_A2);


            printAttrSet.add(new MediaPrintableArea(0, 0, 698, 1800, MediaPrintableArea.INCH));

            SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();

            // Both dialogs are off so the export needs no user input, which also suits the
            // background thread.
            configuration.setDisplayPrintDialog(Boolean.FALSE);
            configuration.setDisplayPageDialog(Boolean.FALSE);
            configuration.setPrintRequestAttributeSet(printAttrSet);
            configuration.setPrintServiceAttributeSet(printerSet);

            JRPrintServiceExporter exporter = new JRPrintServiceExporter();
            exporter.setConfiguration(configuration);
            exporter.setExporterInput(new SimpleExporterInput(jasperPrint));
            exporter.exportReport();
        } catch (Exception e) {
            if (LOG.isErrorEnabled()) {
                LOG.error("Error printing report: " + printable.getName() + " on printer: " + this.printerName, e);
            }
            // Covers failures in getJasperPrint and in the export alike, logged with report and
            // printer names.
            throw new PrinterException(e);
        }
    }

    protected PrintService getPrintService(DocFlavor docFlavor) {
        // A null attribute set means any service supporting the flavor; the first whose name
        // equals printerName ignoring case wins, so "Kitchen" matches "KITCHEN".
        PrintService[] applicableServices = PrintServiceLookup.lookupPrintServices(docFlavor, null);
        for (PrintService ps : applicableServices) {
            if (ps.getName().toUpperCase().equals(printerName.toUpperCase())) {
                return ps;
            }
        }
        return null;
    }

    public boolean isMultiThreadSupported() {
        return multiThreadSupported;
    }

    public void setMultiThreadSupported(boolean multiThreadSupported) {
        this.multiThreadSupported = multiThreadSupported;
    }

    public void setPrinterType(String printerType) {
        this.printerType = printerType;
    }
}
