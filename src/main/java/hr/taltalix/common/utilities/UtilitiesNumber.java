package hr.taltalix.common.utilities;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Pomoćne staticke metode za rad sa brojevima
 */
public final class UtilitiesNumber {

    /** Hide constructor. */
    private UtilitiesNumber() {
    }

    /**
     * Formatira big decimal kao susku sa zarezom sa 2 decimale.
     * 
     * @param bigDecimal
     *            za formatirati
     * @return String formatiran suma predomačno sa 2 decimale
     */
    public static String format(BigDecimal bigDecimal) {
        return format(bigDecimal, 2);
    }

    /**
     * Formatira big decimal sa 2 decimale prema zadanom uzorku.
     * 
     * @param bigDecimal
     *            za formatirati
     * @param pattern
     *            uzorak za DecimalFormat
     * @return String formatiran suma sa 2 decimale
     */
    public static String format(BigDecimal bigDecimal, String pattern) {
        return format(bigDecimal, 2, pattern);
    }

    public static String format(BigDecimal bigDecimal, int decimals) {
        return format(bigDecimal, decimals, getPattern(decimals));
    }

    public static String format(BigDecimal bigDecimal, int decimals, String pattern) {
        if (null == bigDecimal) {
            bigDecimal = BigDecimal.ZERO;
        }
        BigDecimal bigDecimalScaled = bigDecimal.setScale(decimals, BigDecimal.ROUND_HALF_UP);

        DecimalFormat decimalFormat = new DecimalFormat(pattern);

        return decimalFormat.format(bigDecimalScaled);
    }

    public static boolean isIntegerValue(BigDecimal bd) {
        return bd.signum() == 0 || bd.scale() <= 0 || bd.stripTrailingZeros().scale() <= 0;
    }

    /**
     * @param decimals
     *            broj decimala
     * @return uzorak sa separatorom tisucica i onoliko nula iza decimalne tocke koliki je broj decimala
     */
    private static String getPattern(int decimals) {
        StringBuilder pattern = new StringBuilder("#,##0");
        if (decimals > 0) {
            pattern.append(".");
        }
        for (int i = 0; i < decimals; i++) {
            pattern.append("0");
        }

        return pattern.toString();
    }

    public static BigDecimal createBigDecimalFromObject(Object value) throws NumberFormatException {
        if (null == value) {
            return null;
        }

        // A BigDecimal or a Long keeps all its digits; other values go through a double.
        return value instanceof BigDecimal ? (BigDecimal) value : value instanceof Long ? BigDecimal.valueOf((Long) value)
                : BigDecimal.valueOf(Double.valueOf(String.valueOf(value)));
    }

    public static Long createLongFromObject(Object value) throws NumberFormatException {
        if (null == value) {
            return null;
        }

        return value instanceof Long ? (Long) value : Long.valueOf(String.valueOf(value));
    }
}
