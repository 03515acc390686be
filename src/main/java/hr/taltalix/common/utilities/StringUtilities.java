package hr.taltalix.common.utilities;

/**
 * Pomocne metode za rad sa stringovima.
 */
public final class StringUtilities {

    private StringUtilities() {
    }

    /**
     * @return TRUE ako tekst sadrzi barem jednu znamenku
     */
    public static boolean containsNumericCharacters(String text) {
        for (char ch : text.toCharArray()) {
            if (Character.isDigit(ch)) {
                return true;
            }
        }
        return false;
    }
}
