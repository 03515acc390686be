/*
 * Checks that two static members load non-null, that a WizardAdapter subclass gets only the
 * callbacks it overrides, and that PosData's setter collapses whitespace.
 */
package hr.taltalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import hr.taltalix.common.data.PosData;
import hr.taltalix.common.processor.Processor;
import hr.taltalix.plaf.AbstractApplicationUIManager;
import hr.taltalix.wizard.WizardAdapter;
import hr.taltalix.wizard.WizardEvent;
import hr.taltalix.wizard.WizardListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The types the program implements or fills load and behave as it relies on.
 */
public class CallerTypesTest {

    @Test
    public void callerTypesLoad() {
        assertNotNull(Processor.BUNDLE);
        assertNotNull(AbstractApplicationUIManager.FONT_BIG);

        final List<Object> finished = new ArrayList<Object>();
        WizardListener listener = new WizardAdapter() {
            @Override
            public void wizardFinished(WizardEvent e) {
                finished.add(e.getSource());
            }
        };
        // wizardSelectionChanged is not overridden, so only the finished call adds to the list,
        // giving size 1.
        listener.wizardSelectionChanged(new WizardEvent("korak"));
        listener.wizardFinished(new WizardEvent("wizard"));
        assertEquals(1, finished.size());

        PosData data = new PosData();
        // Each run of spaces, tabs and newlines becomes one space: "Izdaj \t racun\n  sada" gives
        // "Izdaj racun sada".
        data.setRemovedSpaceFunkcija("Izdaj \t racun\n  sada");
        assertEquals("Izdaj racun sada", data.getFunkcija());
    }
}
