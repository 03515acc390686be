package hr.taltalix.common.utilities;

import java.awt.Component;
import java.awt.Font;
import java.awt.geom.Rectangle2D;

/**
 * Pomocne metode za crtanje.
 */
public final class UtilitiesGraphics {

    private UtilitiesGraphics() {
    }

    /**
     * @return bounds of the text in the font, as the component would draw it
     */
    public static Rectangle2D getStringBounds(Component component, Font font, String text) {
        return component.getFontMetrics(font).getStringBounds(text, component.getGraphics());
    }
}
