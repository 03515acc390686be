package hr.taltalix.common.utilities;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Metode za rad sa strignovima
 * 
 * 
 */
public final class UtilitiesText {

    private static String ALLOWED_CHARS = "\u00e2\u00c2\u0103\u0102\u00e3\u00c3\u00e1\u00c1\u00e4\u00c4\u00e0\u00c0\u00e5\u00c5\u0105\u0104\u00e2\u00c2\u00df\u010d\u010c\u0107\u0106\u00e7\u00c7\u010f\u010e\u0111\u0110\u00e6\u00c6\u00ea\u00ca\u00eb\u00cb\u00e9\u00c9\u00e8\u00c8\u0119\u0118\u00ea\u00ca\u011b\u011a\u011f\u011e\u00ee\u00ce\u0130\u00ef\u00cf\u00ed\u00cd\u00ec\u00cc\u0142\u0141\u0148\u0147\u00f1\u00d1\u0144\u0143\u00fc\u00dc\u00f6\u0153\u0152\u00f8\u00f6\u00d6\u00f3\u00d3\u00f5\u00d5\u0151\u0150\u00f2\u00d2\u00f4\u00d4\u0159\u0158\u0161\u0160\u015f\u015e\u015b\u015a\u0165\u0164\u0163\u0162\u00fc\u00dc\u00fb\u00db\u0171\u0170\u00fc\u00dc\u00f9\u00d9\u00fa\u00da\u016f\u016e\u00f9\u00d9\u0175\u0174\u00ff\u0178\u00f8\u00d8\u0177\u0176\u00ff\u0178\u00fd\u00dd\u017e\u017d\u017e\u017d\u017a\u0179\u017c\u017b\u00bf\u00a1\u0131\u00d8";
    private static String CHANGED_CHARS = "aAaAaAaAaAaAaAaAaAbcCcCcCdDdDeEeEeEeEeEeEeEeEgGiIIiIiIiIlLnNnNnNuUooOooOoOoOoOoOoOrRsSsSsStTtTuUuUuUuUuUuUuUuUwWyYoOyYyYyYzZzZzZzZ..i0";

    /** Yeb I know... */
    private UtilitiesText() {
    }

    /**
     * Dohvaca resource bundle za dotičnu klasu. Bundle mora biti unutar projekta koji se poziva definiran unutar "bundles" direktorija.
     * 
     * @param clazz
     *            koja se referencira u bundle-u
     * @return ResourceBundle tekstualne resurse prema jeziku sistema
     */
    public static ResourceBundle getResourceBundleForClass(Class<?> clazz) {
        return ResourceBundle.getBundle("bundles/".concat(clazz.getSimpleName()));
    }

    /**
     * Dohvaca resource bundle za dotični bundle profiji naziv. Bundle mora biti unutar projekta koji se poziva definiran unutar "bundles"
     * direktorija.
     * 
     * @param name
     *            bundle-a
     * @return ResourceBundle tekstualne resurse prema jeziku sistema
     */
    public static ResourceBundle getResourceBundleForName(String name) {
        return ResourceBundle.getBundle("bundles/".concat(name));
    }

    public static ResourceBundle getHRResourceBundleForName(String name) {
        return ResourceBundle.getBundle("bundles/".concat(name), new Locale("hr"));
    }

    /**
     * Uklanja sve pojavljivanja karaktera sa pocetka stringa
     * 
     * @param string
     *            string koji se kirne
     * @param remove
     *            karakter koji treba ukloniti sa pocetka stringa
     * @return string koji ne pocinje sa remove karakterom
     */
    public static String removeLeadingCharacters(String string, char remove) {
        int i = 0;
        while (i < string.length() && string.substring(i, i + 1).equalsIgnoreCase(String.valueOf(remove))) {
            i++;
        }
        return string.substring(i, string.length());
    }

    /**
     * Vraca string iz kojeg su uklonjeni svi razmaci.
     * 
     * @param string
     *            string iz kojeg se uklanjaju razmaci
     * @return string bez razmaka
     */
    public static String removeSpaces(String string) {
        StringTokenizer stringTokenizer = new StringTokenizer(string, " ", false);
        String ret = "";
        while (stringTokenizer.hasMoreElements()) {
            ret += stringTokenizer.nextElement();
        }
        return ret;
    }

    /**
     * Pretvara string u regularni izraz. Dodoaje "\\" ispred svih RegEx karaktera
     * 
     * @param string
     * @return string koji je uvijek dostupan kao regularni izraz
     */
    public static String regExFix(String string) {

        if ((null == string) || (string.length() == 0)) {
            return string;
        }

        String regEx = "";

        for (char ch : string.toCharArray()) {
            if (isRegExChar(ch)) {
                regEx = regEx.concat("\\");
            }
            regEx = regEx.concat(String.valueOf(ch));
        }

        return regEx;
    }

    /**
     * Provjerava da li je dotični karakter RegEx karakter
     * 
     * @param ch
     *            char
     * @return TRUE ako je RegEx char inače FALSE
     */
    private static boolean isRegExChar(char ch) {
        return ("*+?\\.[](){}|^$".indexOf(ch) > -1);
    }

    /**
     * Vraca string ciji je svaki redak centriran unutar zadane duzine.
     * 
     * @param s
     * @param duzina
     * @return
     */
    public static String getCentrirano(String s, int duzina) {
        StringBuilder sb = new StringBuilder();
        String retci[] = s.split("\n");
        for (String sRetka : retci) {
            int praznoPrije = (duzina - sRetka.length()) / 2;
            int praznoPoslje = duzina - sRetka.length() - praznoPrije;

            sb.append(getEmptyString(praznoPrije));
            sb.append(sRetka);
            sb.append(getEmptyString(praznoPoslje));

            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Vraca string od zadanog broja belina.
     * 
     * @param praznoPrije
     * @return
     */
    public static String getEmptyString(int praznoPrije) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < praznoPrije; i++) {
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * Nasa slova prevede u 437 code page.
     * 
     * @param s
     *            koji je potrebno konvertirati
     * @return konvertirani string
     */
    public static String fixNasaSlova437(String s) {
        if ((null == s) || (s.length() == 0)) {
            return s;
        }

        s = s.replaceAll("Š", "[");
        s = s.replace('Đ', '\\');
        s = s.replaceAll("Ž", "@");
        s = s.replaceAll("Č", "^");
        s = s.replaceAll("Ć", "]");
        s = s.replaceAll("š", "{");
        s = s.replaceAll("đ", "|");
        s = s.replaceAll("ž", "`");
        s = s.replaceAll("č", "~");
        s = s.replaceAll("ć", "}");

        return s;
    }

    /**
     * Nasa slova prevede u eng format.
     * 
     * @param s
     *            koji je potrebno konvertirati
     * @return konvertirani string
     */
    public static String fixNasaSlovaEng(String s) {
        if ((null == s) || (s.length() == 0)) {
            return s;
        }

        s = s.replaceAll("Š", "S");
        s = s.replaceAll("Đ", "D");
        s = s.replaceAll("Ž", "Z");
        s = s.replaceAll("Č", "C");
        s = s.replaceAll("Ć", "C");
        s = s.replaceAll("š", "s");
        s = s.replaceAll("đ", "d");
        s = s.replaceAll("ž", "z");
        s = s.replaceAll("č", "c");
        s = s.replaceAll("ć", "c");

        return s;
    }

    public static String setCodePage(String value, String type) {
        if ("cp437".equals(type)) {
            return fixNasaSlova437(value);
        } else if ("eng".equals(type)) {
            return fixNasaSlovaEng(value);
        }
        return value;
    }

    /**
     * Provjerava da li je objekt null ili prazan string
     * 
     * @param string
     *            objekt za provjeru
     * @return TRUE ako je objekt null ili prazan string, inace FALSE
     */
    public static boolean isNullOrEmpty(Object string) {
        return ((null == string) || (string.toString().trim().length() == 0));
    }

    /**
     * Vraca broj pojavljivanja substringa u tekstu.
     * 
     * @param text
     * @param substring
     * @return
     */
    public static int countSubstrings(String text, String substring) {
        if (null == text) {
            return 0;
        }
        int pocetak = 0;
        int cnt = 0;
        while (pocetak > -1) {
            pocetak = text.indexOf(substring, pocetak);
            if (pocetak > -1) {
                pocetak++;
                cnt++;
            }
        }
        return cnt;
    }

    /**
     * Dohvaca poziciju tekstua u zadanom tekstu do ciljanog pojavljivanja, npr. koja je pozicija 3. pojave neke slova u stringu?
     * 
     * @param text
     * @param substring
     * @param count
     * @return
     */
    public static int indexOf(String text, String substring, int count) {
        int pocetak = 0;
        for (int i = 0; i < count; i++) {
            pocetak = text.indexOf(substring, pocetak);
            if (pocetak > -1) {
                pocetak++;
            } else {
                break;
            }
        }
        return pocetak - 1;
    }

    public static String fillBefore(String text, char chr, int size) {

        if (null == text) {
            text = "";
        }

        if (text.length() >= size) {
            return text;
        }

        for (int i = text.length(); i < size; i++) {
            text = chr + text;
        }

        return text;
    }

    public static String fillAfter(String text, char chr, int size) {

        if (null == text) {
            text = "";
        }

        if (text.length() >= size) {
            return text;
        }

        for (int i = text.length(); i < size; i++) {
            text = text + chr;
        }

        return text;
    }

    public static String truncate(String text, int size) {

        if (null == text) {
            return null;
        }

        if (text.length() > size) {
            text = text.substring(0, size);
        }

        return text;
    }

    /**
     * Vraca string fiksne duzine. Ukoliko je duzi od zadanog broja karaktera, string biva trunciran, ako je kraci doda se prazan prostor.
     * 
     * @param text
     * @param size
     * @return
     */
    public static String getFixedLengthString(String text, int size) {

        if (null == text) {
            text = "";
        }

        if (text.length() >= size) {

            return truncate(text, size);
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= Math.abs(size - text.length()); i++) {
            sb.append(" ");
        }

        return text + sb;
    }

    public static BigDecimal stringToBigDecimal(String string) {

        string = string.replace(".", "");
        string = string.replace(',', '.');

        if (StringUtilities.containsNumericCharacters(string)) {
            return new BigDecimal(string);
        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Konvertira sdrzaj stringa u ascii format.
     * 
     * @param text
     * @return
     */
    public static String convertToAscii(String text) {
        Pattern p = Pattern.compile(".*?([^\\p{ASCII}])");
        Matcher m = p.matcher(text);
        while (m.find()) {
            String znak = m.group(1);
            int index = ALLOWED_CHARS.indexOf(znak);
            // A character the table lacks becomes '?', as an ASCII encoder writes it.
            text = text.replace(znak.charAt(0), index > -1 ? CHANGED_CHARS.charAt(index) : '?');
        }
        return text;
    }

    public static String convertToHtml(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        StringTokenizer tok = new StringTokenizer(s, "\r\n", true);
        while (tok.hasMoreTokens()) {
            String token = tok.nextToken();
            if (token.equals("\n")) {
                builder.append("<br>");
            } else if (token.equals("\r")) {
                builder.append("<br>");
            } else {
                builder.append(token);
            }

        }

        return builder.toString();
    }

    /** Zamjenjuje nasa slova odgovarajucim slovima bez dijakritika. */
    public static String translateNasaSlova(String input) {
        if (input == null) {
            return "";
        }
        String converted = input;
        converted = converted.replaceAll("š", "s");
        converted = converted.replaceAll("đ", "d");
        converted = converted.replaceAll("č", "c");
        converted = converted.replaceAll("ć", "c");
        converted = converted.replaceAll("ž", "z");
        converted = converted.replaceAll("Š", "S");
        converted = converted.replaceAll("Đ", "D");
        converted = converted.replaceAll("Č", "C");
        converted = converted.replaceAll("Ć", "C");
        converted = converted.replaceAll("Ž", "Z");
        return converted;
    }

    /**
     * Uklanja visak teksta koji se pojavljuje cesto i vise puta u istome fileu kada ima gresaka u izvjestaju. Zadrzava tekst od prve
     * pojave "ORA" do druge pojave "ORA".
     * 
     * @param text
     * @return
     */
    public static String removeExcessOraText(String text) {
        int orasCount = UtilitiesText.countSubstrings(text, "ORA");
        if (orasCount >= 1) {
            text = text.substring(UtilitiesText.indexOf(text, "ORA", 1));
        }
        if (orasCount >= 2) {
            text = text.substring(0, UtilitiesText.indexOf(text, "ORA", 2));
        }
        return text;
    }

    /**
     * Formatira lijevi i desni tekst u red zadane duzine, desni tekst poravnat udesno, u formatu "%1$s%2$Ns"
     * 
     * @param left
     * @param right
     * @param duzina
     * @return
     */
    public static String getLeftRightFormattedLine(String left, String right, Integer duzina) {

        left = getStringWithNewLine(left, duzina);

        Integer index = left.lastIndexOf("\n") + 1;
        Integer duzinaPrethodnoRedak = duzina - (left.length() - index);

        String format = "";
        if (duzinaPrethodnoRedak > right.length()) {
            format = "%2$" + duzinaPrethodnoRedak;
        } else {
            format = "%n%2$" + duzina;
        }

        return String.format("%1$s" + format + "s", left, right);
    }

    /** Vraca indeks na kojem treba prelomiti red, ili 0 ako prelamanje nije potrebno */
    private static Integer getNewLineIndex(String string, Integer duzina) {

        String original = string;
        string = string.replaceAll("[\r\n]", "#");
        Integer index = string.indexOf("#");

        if (index > 0 && index < duzina) {
            // A CR LF pair is one line break, so the next line starts after the LF.
            return original.startsWith("\r\n", index) ? index + 2 : index + 1;
        }

        if (string.length() <= duzina) {
            return 0;
        }

        string = string.substring(0, duzina);
        string = string.replaceAll("[^a-zA-Z0-9čČćĆžŽđĐšŠ():]", "#");
        index = string.lastIndexOf("#");

        return index > 0 ? index + 1 : duzina;

    }

    /** Formatira tekst u dio stranice tako da se prelami u novi red ako je preko duzine */
    public static String getStringWithNewLine(String string, Integer duzina) {
        return getStringWithNewLineAtIndex(string, duzina, 0);
    }

    /** Dodaje odmak zadane duzine ispred teksta */
    private static String format(String s, Integer indent) {
        String polje = indent.compareTo(0) == 0 ? "0" : "-" + indent;
        String format = "%1$" + polje + "s%2$s";
        return indent.compareTo(0) == 0 ? s : String.format(format, " ", s);
    }

    /** Vraca potreban znakove u novi string sa predenom duzinom i potrebnim odmakom */
    private static String includeIndent(String string, Integer duzina, Integer indent) {

        Integer index = getNewLineIndex(string, duzina - indent);

        if (index == 0) {
            return format(string, indent);
        }

        StringBuilder stringBuilder = new StringBuilder();

        String retci = removeNewLineBreak(string.substring(0, index));
        stringBuilder.append(format(retci + "\n", indent));

        string = string.substring(index);
        stringBuilder.append(string.length() > 0 ? includeIndent(string, duzina, indent) : "");

        return stringBuilder.toString();
    }

    private static String removeNewLineBreak(String string) {
        return string.replaceAll("[\r\n]", "");
    }

    /** Vraca novi string i novi odmak sa predanom duzinom unutar koje se String mora odraditi */
    private static String getStringWithNewLineAtIndex(String string, Integer duzina, Integer indent) {

        StringBuilder stringBuilder = new StringBuilder();
        Integer index = getNewLineIndex(string, duzina - indent);

        if (index == 0) {
            return string;
        }

        String retci = removeNewLineBreak(string.substring(0, index));
        stringBuilder.append(retci + "\n");

        stringBuilder.append(includeIndent(string.substring(index), duzina, indent));

        return stringBuilder.toString();
    }

    /** Skracuje string na mjestu prvog prijeloma reda unutar zadane duzine */
    public static String getStringTrimmedAtindex(String string, Integer duzina) {
        Integer index = getNewLineIndex(string, duzina);
        return index > 0 ? string.substring(0, index > 4 ? index : Math.min(duzina, string.length())) : string;
    }

    /**
     * 
     * @param leftString
     * @param rightString
     * @param duzinaPrekoSveStranice
     *            ukupna duzina retka
     * @param duzinaPreko1Stranice
     *            duzina lijevog dijela retka
     * @return
     */
    public static String getStringFormatedAtIndex(String leftString, String rightString, Integer duzinaPrekoSveStranice,
            Integer duzinaPreko1Stranice) {
        String string = getStringWithNewLineAtIndex(leftString, duzinaPreko1Stranice, 0);
        String format = "%1$-" + getIndex(string, duzinaPreko1Stranice) + "s%2$s";
        return String.format(format, string, getStringWithNewLineAtIndex(rightString, duzinaPrekoSveStranice, duzinaPreko1Stranice));
    }

    /** Dohvaca poziciju posljednjeg novog reda u stringu ukljucujuci dodatne praznine za padding */
    private static Integer getIndex(String string, Integer duzina) {
        Integer index = string.lastIndexOf("\n");
        return index > 0 ? index + 1 + duzina : duzina;
    }

    /** Vraca formatiran string sa 3 kolone, svaka u zadanoj duzini od polaznog stringa */
    public static String getThreeColumnsFormatedString(String prvi, String drugi, String treci, Integer duzina1, Integer duzina2,
            Integer duzina3) {
        String format = "%1$" + duzina1 + "s%2$" + duzina2 + "s%3$" + duzina3 + "s";

        return String.format(format, prvi, drugi, treci);
    }

    /** Vraca formatiran string sa 4 kolone, svaka u zadanoj duzini od polaznog stringa */
    public static String getFourColumnsFormatedString(String first, String second, String third, String fourth, Integer length1,
            Integer length2, Integer length3, Integer length4) {
        String format = "%1$" + length1 + "s%2$" + length2 + "s%3$" + length3 + "s%4$" + length4 + "s";

        return String.format(format, first, second, third, fourth);
    }

    public static String getStringFormatedFromEndIndex(String first, String second, Integer size) {
        return getLeftRightFormattedLine(first, second, size);
    }

    public static String getCentered(String string, Integer size) {
        String format = "%-" + size + "s";
        string = String.format("%" + (string.length() + (size - string.length()) / 2) + "s", string);
        return String.format(format, string);
    }

    /**
     * Skracuje tekst duzi od zadane duzine na duzinu - 3 znaka i dodaje "...".
     * 
     * @param text
     * @param length
     * @return
     */
    public static String elipsize(String text, Integer length) {
        if (text.length() > length) {
            text = text.substring(0, length - 3) + "...";
        }
        return text;
    }

    public static void main(String[] args) {
        System.out.println(getStringFormatedAtIndex("Kontrolni izvještaj qqwe qweqweqweqwe:", "29/100/1201245asdasdasdasdasdas", 40, 17));
        System.out.println(getStringFormatedAtIndex("Rn", "29/100/1201245asdasdasdasdasdas", 40, 17));
    }
}
