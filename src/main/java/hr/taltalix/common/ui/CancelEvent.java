/*
 * Cancel notice carrying nothing but its source, read via getSource.
 */
package hr.taltalix.common.ui;

import java.util.EventObject;

public class CancelEvent extends EventObject {

	public CancelEvent(Object source) {
		super(source);
	}
}
