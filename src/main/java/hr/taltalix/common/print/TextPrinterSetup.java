package hr.taltalix.common.print;

/**
 * Settings of a text printer, read by Job when it is built. The caller implements it.
 */
public interface TextPrinterSetup {

	public String getPrinterPort();

	public String getCodePage();

	public int[] getPrePrintEscapeCodes();

	public int[] getPostPrintEscapeCodes();

	public int[] getNormalFontEscapeCodes();

	public int[] getBoldFontEscapeCodes();

	public boolean isBoldSupported();

	public int getPageLineCount();

	public int[] getNewPageCodes();
}
