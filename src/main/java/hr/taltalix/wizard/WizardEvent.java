/*
 * Plain EventObject with no data beyond its source, read via getSource.
 */
package hr.taltalix.wizard;

import java.util.EventObject;

/**
 * Događaj wizard prozora.
 */
public class WizardEvent extends EventObject {

  public WizardEvent( Object source ) {
    super( source );
  }
}
