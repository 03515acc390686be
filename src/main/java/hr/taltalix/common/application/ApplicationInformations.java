/*
 * Exposes application metadata that is read once, when the class is first initialised, from the
 * classpath resource application.properties into one shared static Properties object. Every getter
 * reads that object with a fallback default, so a missing resource or key yields the default
 * rather than an error. getVersion and getTitle combine several getters. main reuses the same
 * shared object to raise the build number in a file on disk and write it back.
 */
package hr.taltalix.common.application;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Helper class. Gives application informations from outside source.
 */
public final class ApplicationInformations {

    /**
     * Shared by all getters and by incBuild. loadProperties adds keys to it rather than replacing
     * it, so a later load overrides matching keys from an earlier one.
     */
    private static Properties props = new Properties();

    static {
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        InputStream is = loader.getResourceAsStream("application.properties");
        // A null stream, meaning the resource was not found, is passed on and ignored, which
        // leaves every getter on its default.
        loadProperties(is);
    }

    /**
     * Always closes the stream it is given, whether loading succeeded or not. A read error is
     * swallowed, and the keys loaded before it are kept.
     */
    private static void loadProperties(InputStream is) {
        try {
            if (null != is) {
                props.load(is);
            }
        } catch (IOException e) {
            // noop
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    // noop
                }
            }
        }
    }

    private ApplicationInformations() {
        // noop
    }

    public static String getPosTApi() {
        return props.getProperty("app.postApi", "");
    }
    
    public static String getName() {
        return props.getProperty("app.name", "");
    }

    /**
     * Long name of the application.
     * 
     * @return application long name
     */
    public static String getLongName() {
        return props.getProperty("app.name.long", "");
    }

    public static String getBuildlessVersion() {
        return props.getProperty("app.version", "");

    }

    public static String getDbaseVersion() {
        return props.getProperty("app.dbaseversion", "");
    }

    public static String getVersion() {
        String buildlessVersion = getBuildlessVersion();
        // An empty version stays empty even when a build number exists, so a lone " #41" is never
        // produced.
        if ("".equals(buildlessVersion)) {
            return buildlessVersion;
        }
        // Example: app.version=2.3 and app.build=41 with app.build.show absent give "2.3 #41",
        // while app.build.show=false gives "2.3".
        if (isBuildShowing()) {
            return (buildlessVersion + " #" + getBuild());
        }
        return buildlessVersion;
    }

    public static String getBuild() {
        return props.getProperty("app.build", "");
    }

    public static boolean isBuildShowing() {
        // Boolean.valueOf is true only for "true" in any letter case, so a missing key shows the
        // build, while a value such as "yes" hides it.
        return Boolean.valueOf(props.getProperty("app.build.show", "true"));
    }

    /**
     * Title. Long name - version
     *
     * @return title
     */
    public static String getTitle() {
        return getLongName() + " - " + getVersion();
    }

    /**
     * If you want to increase build use this main.
     *
     * @param args path to the application properties file
     * @throws IOException if the file cannot be read or written
     */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            throw new IllegalArgumentException("application.properties missing");
        }
        incBuild(args[0]);
    }

    /**
     * Used by main method.
     *
     */
    private static void incBuild(String path) throws IOException {
        // Merges the file onto the keys already loaded from the classpath resource, so the stored
        // file receives all of those keys, not only its own.
        loadProperties(new FileInputStream(path));
        String build = getBuild();
        int iBuild = 0;
        try {
            // A missing or non-numeric build falls back to 0, so the file is written with build 1.
            // A build of "41" is written back as "42".
            iBuild = Integer.parseInt(build);
        } catch (NumberFormatException ex) {
            // noop - default build
        }
        props.put("app.build", String.valueOf(iBuild + 1));
        // Rewrites the whole file. Properties.store does not keep the file's earlier comments or
        // key order, and it writes the given header line plus a timestamp comment.
        try (FileOutputStream out = new FileOutputStream(path)) {
            props.store(out, "Application properties!");
        }
    }

    public static int getCurrentDBaseVersion() {
        try {
            // Integer.parseInt does not trim, so a value such as "12 " or "" falls back to 0, the
            // same as a missing key.
            return Integer.parseInt(props.getProperty("app.dbaseversion", "0"));

        } catch (NumberFormatException ex) {
            return 0;

        }
    }

    public static String getPraPosGasVersion() {
        // This getter and each version getter below it return "1.0" when its key is absent.
        return props.getProperty("app.praPosGasVersion", "1.0");
    }

    public static String getPraPosPkaVersion() {
        return props.getProperty("app.praPosPkaVersion", "1.0");
    }

    /**
     * @return up version
     */
    public static String getPraPosPkaKarVersion() {
        return props.getProperty("app.praPosPkaKarVersion", "1.0");
    }

    /**
     * @return up version
     */
    public static String getPraTpkaKarticeVersion() {
        return props.getProperty("app.praTpkaKarticeVersion", "1.0");
    }

    /**
     * @return up version
     */
    public static String getPraPkaIudVersion() {
        return props.getProperty("app.praPkaIudVersion", "1.0");
    }

    /**
     * @return up version
     */
    public static String getPraPosIpVersion() {
        return props.getProperty("app.praPosIpVersion", "1.0");
    }

    /**
     * Wellness version
     *
     * @return version
     */
    public static String getPraPosWellnessVersion() {
        return props.getProperty("app.praPosWellnessVersion", "1.0");
    }

    public static String getMultitenantApiVersion() {
        return props.getProperty("app.multitenant", "1.0");
    }
}
