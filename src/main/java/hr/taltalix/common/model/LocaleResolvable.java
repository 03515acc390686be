package hr.taltalix.common.model;

import java.util.Locale;

/**
 * Gives the locale in which text is to be read, e.g. a conversion context.
 */
public interface LocaleResolvable {

    public Locale getLocale();
}
