/*
 * A printable document: a name, optional plain text per printer name and type, and a JasperReports
 * print.
 */
package hr.taltalix.common.print;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

public interface Printable {

    public String getName();

    public String getTextReportContent(String printerName, String printerType);

    public JasperPrint getJasperPrint() throws JRException;
}
