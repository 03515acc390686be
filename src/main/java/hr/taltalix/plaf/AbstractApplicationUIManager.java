/*
 * Shared, immutable colors and fonts kept as public static final constants on an abstract class,
 * so callers read them straight from the class without any instance or subclass. Each constant is
 * created once when the class is initialised and then shared by every component that uses it.
 * Fonts are requested by family name, so how they look depends on the fonts installed on the host.
 */
package hr.taltalix.plaf;

import java.awt.Color;
import java.awt.Font;

public abstract class AbstractApplicationUIManager {

    
    /**
     * Same RGB value as COLOR_POS_BUTTON_ENABLED; the two are separate Color objects, so editing
     * the value here leaves the other unchanged.
     */
    public static final Color        	    COLOR_ISTRATECH				=						new Color(191,19,107);
	public static final Color        	    COLOR_PURPLE				=						new Color(88,6,51);
	public static final Color        	    COLOR_ACTIVE				=						new Color(101,36,72);
	
	/*
	 *  Boje koje koristi POS
	 */
	public final static Color POS_COLOR_LIGHTEST = new Color(250,250,250);
	/**
	 * The gray scale runs from lightest to darkest as 250, 238, 218, then 152 for disabled and 68
	 * for dark gray, with equal red, green and blue parts.
	 */
	public final static Color POS_COLOR_LIGHTGRAY = new Color(238,238,238);
	public final static Color POS_COLOR_MIDDARK = new Color(218,218,218);

	public final static Color POS_COLOR_DARKGRAY = new Color(68,68,68);
					 
	public final static Color POS_DISABLED_COLOR = new Color(152,152,152);	
	/**
	 * COLOR_BUTTON, COLOR_DISABLED_BUTTON_BACKGROUND and COLOR_POS_MENU_ITEM all use 180,180,180;
	 * Color.equals compares the RGB value, so they compare equal though they are not the same
	 * object.
	 */
	public final static Color COLOR_BUTTON							= new Color(180,180,180);
	public final static Color COLOR_BUTTON_DARK			=	new Color(153,153,153);

	public final static Color COLOR_LINE_BORDER				= new Color(223,225,227);
	public final static Color COLOR_TOOLTIP						= new Color(249,249,249);
	public final static Color COLOR_TREE              = new Color(253,253,253);
	public final static Color COLOR_DEFAULT_FOREGROUND_FUNKCIJA=	new Color(255,255,255);
	public static final Color        	COLOR_DISABLED_BUTTON_BACKGROUND			= new Color(180,180,180); 
	public static final Color        	COLOR_DISABLED_BUTTON_FOREGROUND			= new Color(92,92,92);
	public final static Color COLOR_POS_MENU_ITEM					= new Color(180,180,180); 
	public final static Color COLOR_POS_RED								= new Color(207,43,33);
	public final static Color COLOR_POSMANAGER_CANCEL         = new Color(90,89,89);
	/**
	 * Same value as COLOR_POSMANAGER_CANCEL, 90,89,89.
	 */
	public final static Color COLOR_POS_BUTTON_DISABLED				= new Color(90,89,89);
	public final static Color COLOR_POS_BUTTON_ENABLED        = new Color(191,19,107);


	/*
	 *  Fontovi koje koristi POS
	 */
	public final static Font FONT_POSMANAGER_DEFAULT = new Font("Arial", Font.PLAIN, 13);
	/**
	 * Equal in family, style and size to FONT_POSMANAGER_DEFAULT and FONT_SMALL.
	 */
	public static final Font FONT_WIZARD =	new Font("Arial", Font.PLAIN, 13);
	public static final Font FONT_SMALL =	new Font("Arial", Font.PLAIN, 13);
	public static final Font FONT_BOLD =	new Font("Arial", Font.BOLD, 16);
	public static final Font FONT_TEXTFIELD_SPINNER =	new Font("Arial", Font.BOLD, 18);
	public static final Font FONT_COMPONENT =	new Font("Arial", Font.BOLD, 18);
	public static final Font FONT_BIG =	new Font("Arial", Font.PLAIN, 18);
	public static final Font FONT_LOGON = new Font("Arial", Font.PLAIN, 24);
	/**
	 * If this family is not installed, AWT substitutes its default Dialog font but keeps the given
	 * style and size.
	 */
	public static final Font FONT_PASSWORD	=	new Font("Lucida Sans Typewriter Regular", Font.PLAIN, 24);
	public static final Font FONT_SLOJ	= new Font("Arial", Font.BOLD, 13);
	public static final Font FONT_BUTTON_BOLD = new Font("Arial", Font.BOLD, 13);
	public static final Font FONT_CONNECTION_DEFAULT	=	new Font("Arial", Font.PLAIN, 25);
	public static final Font FONT_CONNECTION_SMALL =	new Font("Arial", Font.PLAIN, 14);
	public static final Font FONT_CONNECTION_MEDIUM =	new Font("Arial", Font.PLAIN, 20);
	public static final Font FONT_RACUN_DEFAULT =	new Font("Lucida Sans Typewriter Regular", Font.PLAIN, 16);
	public static final Font FONT_RACUN_DEFAULT_BOLD =	new Font("Lucida Sans Typewriter Regular", Font.BOLD, 16);
	public static final Font FONT_RACUN_BIG =	new Font("Arial", Font.PLAIN, 18);
	public static final Font FONT_RACUN_BIG_BOLD =	new Font("Lucida Sans Typewriter Regular", Font.BOLD, 18);
	public static final Font FONT_RACUN_HEADER =	new Font("Lucida Sans Typewriter Regular", Font.BOLD, 20);
	public static final Font FONT_FRAME_DATE	=	new Font("Arial", Font.PLAIN, 18);
	public static final Font FONT_FRAME_BOLD	=	new Font("Lucida Sans Typewriter Regular", Font.BOLD, 16);
	public static final Font FONT_FRAME_BIG	=	new Font("Lucida Sans Typewriter Regular", Font.PLAIN, 18);

}
