/*
 * Resolves message codes to text by loading one properties file per configured basename, picked
 * for the caller's locale, from either the filesystem or the classpath. Each lookup reads the
 * files again and merges them into one Properties object, then takes the code's value from it. The
 * setters choose the basenames and the source.
 */
package hr.taltalix.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.impl.Log4JLogger;
import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceResolvable;
import org.springframework.context.NoSuchMessageException;

public class MultiLanguageResourceBundleMessageSource implements MessageSource {
	protected static final Log logger = new Log4JLogger(MultiLanguageResourceBundleMessageSource.class.toString());
	private String[] basenames = new String[]{};
	private boolean fromFile = false;

	public String getMessage(String code, Object[] arguments, String defaultMessage, Locale locale) {
		String message = readMessage(locale, code);
		return null == message ? defaultMessage : message;
	}

	public String getMessage(String code, Object[] args, Locale locale) throws NoSuchMessageException {
		String message = readMessage(locale, code);
		// A code that is not found does not throw; it comes back marked, e.g. "title" gives
		// "!!!title!!!".
		return null == message ? "!!!" + code + "!!!" : message;
	}

	private String readMessage(Locale locale, String code) {
		Properties props = new Properties();
		for (int i = 0; i < basenames.length; i++) {
			String basename = basenames[i];
			
			/*
			 * Prva proba: datoteka prevoda za drzavu i jezik.
			 */
			InputStream in = getInputStream(basename + '_'
					+ locale.getCountry() + '_'
					+ locale.getLanguage() + ".properties");

			/*
			 * Za slucaj da nisam nasao, probam samo jezik, pa osnovnu datoteku.
			 */
			if (in == null)
				in = getInputStream(basename + '_' + locale.getLanguage() + ".properties");
			// For basename "msg" and locale fr_CA this tries "msg_CA_fr.properties", then
			// "msg_fr.properties", then "msg.properties"; only the first one found is loaded.
			if (in == null)
				in = getInputStream(basename + ".properties");
			
			if (null != in) {
				try {
					// If a key appears in more than one basename's file, the value from the later
					// basename replaces the earlier one.
					props.load(in);
				} catch (IOException e) {
					logger.warn("Can't find properties!", e);
				} finally {
					try {
						in.close();
					} catch (IOException e) {
						logger.warn("Can't close properties stream!", e);
					}
				}
			}
		}
		
		// Null when no loaded file defines the code, which the public getMessage methods turn into
		// their fallback.
		return props.getProperty(code);
	}
	
	private InputStream getInputStream(String fileName) {
		// With fromFile false, Class.getResourceAsStream resolves a name without a leading slash
		// against this class's package.
		if (fromFile) {
			if (new File(fileName).exists()) {
				try {
					return new FileInputStream(fileName);
				} catch (FileNotFoundException e) {
					logger.warn("Can't find file '" + fileName + "'!", e);
				}
			}
			
			return null;
		} else 
			return MultiLanguageResourceBundleMessageSource.class.getResourceAsStream(fileName);
	}

	public String getMessage(MessageSourceResolvable resolvable, Locale locale)
			throws NoSuchMessageException {
		throw new NoSuchMessageException("Not implemented!");
	}

	public void setBasename(String basename) {
		// Replaces the whole basename list with this single entry.
		setBasenames(new String[] { basename });
	}
	
	public void setBasenames(String[] basenames) {
		this.basenames = basenames;
	}
	
	public void setFromFile(boolean fromFile) {
		this.fromFile = fromFile;
	}

}
