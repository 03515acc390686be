package hr.taltalix.wizard;

/**
 * Ovo je adapter koji se može koristiti za dogañaje wizard prozora.
 *
 */
public abstract class WizardAdapter implements WizardListener {

  /**
   * The empty bodies let a subclass override only the events it needs.
   */
  public void wizardSelectionChanged( WizardEvent e ) {
  }
  
  public void wizardFinished( WizardEvent e ) {
  }
  
  public void wizardCanceled( WizardEvent e ) {
  }
}
