/*
 * Holds one text print job: the printer name, the report text and a job filename, plus printer
 * settings copied field by field from a TextPrinterSetup when the three-argument constructor is
 * used. Callers read those settings through getters that return the stored arrays as held. The
 * no-arg constructor leaves every setting null, false or zero, and only the printer name and job
 * filename have public setters.
 */
package hr.taltalix.common.print;

import java.io.Serializable;

public class Job implements Serializable {

	private static final long serialVersionUID = 4330107427947434763L;
	
	private String printerName;
	private String textReport;
	private String jobFilename;
	
	protected String port;
	protected String codePage;
	
	
	protected int[] prePrintCodes;
	protected int[] postPrintCodes;
	protected int[] normalFontCodes;
	protected int[] boldFontCodes;	
	protected boolean boldSupport;
	protected int pageLineCount;
	protected int[] newPageCodes;
	
	/**
	 * Default construct no-arg constructor
	 */
	public Job(){}
	
	/**
	 * @param printerName String
	 * @param textPrinterSetup TextPrinterSetup
	 * @param textReport String
	 */
	public Job(String printerName, TextPrinterSetup textPrinterSetup, String textReport){
		// The printer name and report text are stored before the setup is read; a null
		// textPrinterSetup makes loadPrinterData throw NullPointerException.
		setPrinterName(printerName);
		this.textReport = textReport;
		loadPrinterData(textPrinterSetup);		
	}
	
	/**
	 * Reads the port, code page, escape-code arrays, bold flag, page line count and new-page codes
	 * from the setup; being protected, a subclass can call or override it.
	 */
	protected void loadPrinterData(TextPrinterSetup textPrinterSetup){
		port = textPrinterSetup.getPrinterPort();
		codePage = textPrinterSetup.getCodePage();
		
		prePrintCodes = textPrinterSetup.getPrePrintEscapeCodes();
		postPrintCodes = textPrinterSetup.getPostPrintEscapeCodes();
		normalFontCodes = textPrinterSetup.getNormalFontEscapeCodes();
		boldFontCodes = textPrinterSetup.getBoldFontEscapeCodes();
		
		boldSupport = textPrinterSetup.isBoldSupported();	
		
		pageLineCount = textPrinterSetup.getPageLineCount();
		
		newPageCodes = textPrinterSetup.getNewPageCodes();
	}

	/**
	 * @return String
	 */
	public String getPrinterName() {
		return printerName;
	}

	/**
	 * @param printerName String
	 */
	public void setPrinterName(String printerName) {
		this.printerName = printerName;
	}

	
	/**
	 * @return String
	 */
	public String getJobFilename() {
		return jobFilename;
	}
	
	/**
	 * @param jobFilename String
	 */
	public void setJobFilename(String jobFilename) {
		this.jobFilename = jobFilename;
	}
	
	/**
	 * @return String
	 */
	public String getTextReport() {
		return textReport;
	}
	
	public int[] getBoldFontCodes() {
		return boldFontCodes;
	}

	
	public boolean isBoldSupport() {
		return boldSupport;
	}
	
	public String getCodePage(){
		return codePage;
	}

	
	public int[] getNormalFontCodes() {
		return normalFontCodes;
	}
	
	public String getPort(){
		return port;
	}
	
	public int[] getPostPrintCodes() {
		return postPrintCodes;
	}
	
	public int[] getPrePrintCodes() {
		return prePrintCodes;
	}
	
	public int[] getNewPageCodes(){
		return newPageCodes;
	}
	
	public int getPageLineCount() {
		return pageLineCount;
	}
	
	/**
	 * Only the job filename appears, so a job without one prints as "Job: null".
	 */
	public String toString(){
		return "Job: "+jobFilename;
	}

}
