/*
 * STAND-IN PRINTER, not part of the library (see FilePrintServiceLookup). Its print jobs write
 * into the folder named by the system property "stub.printer.dir" (default: java.io.tmpdir):
 * a stream document's bytes as job-N.prn, a Pageable's or Printable's pages as job-N-page-M.png.
 */
package stubs.printer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

public class FilePrintService implements PrintService {

    private static final AtomicInteger JOBS = new AtomicInteger();
    private static final DocFlavor[] FLAVORS = { DocFlavor.INPUT_STREAM.AUTOSENSE,
            DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE };

    private final PrinterName name;

    public FilePrintService(String name) {
        this.name = new PrinterName(name, null);
    }

    public String getName() {
        return name.getValue();
    }

    public DocPrintJob createPrintJob() {
        return new DocPrintJob() {
            public PrintService getPrintService() {
                return FilePrintService.this;
            }

            // Returns null here, where a javax.print job gives its unmodifiable attribute set.
            public PrintJobAttributeSet getAttributes() {
                return null;
            }

            public void addPrintJobListener(PrintJobListener listener) {
            }

            public void removePrintJobListener(PrintJobListener listener) {
            }

            public void addPrintJobAttributeListener(javax.print.event.PrintJobAttributeListener listener,
                    PrintJobAttributeSet attributes) {
            }

            public void removePrintJobAttributeListener(javax.print.event.PrintJobAttributeListener listener) {
            }

            // The request attributes, such as copies, are ignored, so each call writes one set of
            // files; a javax.print job applies the attributes it supports.
            public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
                try {
                    write(doc);
                } catch (Exception e) {
                    throw new PrintException(e);
                }
            }
        };
    }

    private void write(Doc doc) throws Exception {
        File dir = new File(System.getProperty("stub.printer.dir", System.getProperty("java.io.tmpdir")));
        dir.mkdirs();
        String job = "job-" + JOBS.incrementAndGet();
        Object data = doc.getPrintData();
        if (data instanceof InputStream) {
            Files.copy((InputStream) data, new File(dir, job + ".prn").toPath());
            return;
        }
        Pageable pageable = data instanceof Pageable ? (Pageable) data : null;
        for (int page = 0; null == pageable || pageable.getNumberOfPages() == Pageable.UNKNOWN_NUMBER_OF_PAGES
                || page < pageable.getNumberOfPages(); page++) {
            PageFormat format = null == pageable ? new PageFormat() : pageable.getPageFormat(page);
            Printable printable = null == pageable ? (Printable) data : pageable.getPrintable(page);
            BufferedImage image = new BufferedImage((int) format.getWidth(), (int) format.getHeight(),
                    BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = image.createGraphics();
            graphics.setColor(Color.WHITE);
            graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
            graphics.setColor(Color.BLACK);
            int result = printable.print(graphics, format, page);
            graphics.dispose();
            if (Printable.NO_SUCH_PAGE == result) {
                return;
            }
            ImageIO.write(image, "png", new File(dir, job + "-page-" + (page + 1) + ".png"));
        }
    }

    public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
    }

    public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
    }

    public PrintServiceAttributeSet getAttributes() {
        return new HashPrintServiceAttributeSet(name);
    }

    @SuppressWarnings("unchecked")
    public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
        return PrinterName.class.equals(category) ? (T) name : null;
    }

    public DocFlavor[] getSupportedDocFlavors() {
        return FLAVORS.clone();
    }

    public boolean isDocFlavorSupported(DocFlavor flavor) {
        for (DocFlavor supported : FLAVORS) {
            if (supported.equals(flavor)) {
                return true;
            }
        }
        return false;
    }

    public Class<?>[] getSupportedAttributeCategories() {
        return new Class<?>[0];
    }

    public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
        return false;
    }

    public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
        return null;
    }

    public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor,
            AttributeSet attributes) {
        return null;
    }

    public boolean isAttributeValueSupported(Attribute attribute, DocFlavor flavor, AttributeSet attributes) {
        return false;
    }

    public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
        return null;
    }

    public ServiceUIFactory getServiceUIFactory() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FilePrintService && getName().equals(((FilePrintService) o).getName());
    }

    @Override
    public int hashCode() {
        return getName().hashCode();
    }
}
