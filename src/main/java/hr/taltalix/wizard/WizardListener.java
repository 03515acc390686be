/*
 * Callback interface notified when a wizard's selection changes, when it finishes and when it is
 * canceled.
 */
package hr.taltalix.wizard;

import java.util.EventListener;

/**
 * Listener osluškuje promjene stanja wizard prozora.
 *
 */
public interface WizardListener extends EventListener {
  
  public void wizardSelectionChanged( WizardEvent e );
  
  public void wizardFinished( WizardEvent e );
  
  public void wizardCanceled( WizardEvent e );
}
