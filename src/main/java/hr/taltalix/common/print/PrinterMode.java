/*
 * Choice between printing as text and printing as graphics.
 */
package hr.taltalix.common.print;

public enum PrinterMode {
	TEXT_MODE,
	GRAPHIC_MODE
}
