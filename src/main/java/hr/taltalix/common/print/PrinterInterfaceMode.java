package hr.taltalix.common.print;

/**
 * DIRECT_MODE writes text to the printer port; DRIVER_MODE goes through the print service.
 */
public enum PrinterInterfaceMode {
	DIRECT_MODE,
	DRIVER_MODE
}
