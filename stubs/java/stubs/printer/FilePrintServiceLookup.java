/*
 * STAND-IN PRINTER, not part of the library: this machine has no printer, so the tests and
 * README runs put this folder on the classpath. It serves one print service named by the system
 * property "stub.printer.name" (none when unset); see FilePrintService for where jobs go.
 */
package stubs.printer;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;

public class FilePrintServiceLookup extends PrintServiceLookup {

    @Override
    public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
        PrintService service = getDefaultPrintService();
        if (null == service || (null != flavor && !service.isDocFlavorSupported(flavor))) {
            return new PrintService[0];
        }
        if (null != attributes) {
            for (Attribute attribute : attributes.toArray()) {
                if (!service.getAttributes().containsValue(attribute)) {
                    return new PrintService[0];
                }
            }
        }
        return new PrintService[] { service };
    }

    @Override
    public PrintService[] getPrintServices() {
        return getPrintServices(null, null);
    }

    @Override
    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
        return new MultiDocPrintService[0];
    }

    @Override
    public PrintService getDefaultPrintService() {
        String name = System.getProperty("stub.printer.name");
        return null == name ? null : new FilePrintService(name);
    }
}
