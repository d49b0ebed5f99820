/*
 * Formats parts of Java signatures into a StringBuffer from Class objects: parameter lists, throws
 * clauses, modifier prefixes and type names. Per-instance flags govern each part. The three shared
 * presets set up in the static block differ only in those flags.
 */
package util.signature;

import java.lang.reflect.Modifier;

public class SignatureFormatter {

	/** Sample short formatter */
	public static SignatureFormatter SHORT;
	/** Default formatter */
	public static SignatureFormatter DEFAULT;
	/** Formatter with modifiers and full type names. */
	public static SignatureFormatter FULL;
	
	
	/**
	 * Set to 0, 1 and 2 for SHORT, DEFAULT and FULL.
	 */
	public int style;
	

	static {

		// Simple names, no parameter list, no throws:
 
		SHORT = new SignatureFormatter();
		SHORT.showTypes = true;
		SHORT.showParams = false;
		SHORT.showThrows = false;
		SHORT.showModifiers = false;
		SHORT.simpleNames = true;
		SHORT.showOwner = false;
		SHORT.showReturn = false;
		SHORT.style = 0;

		// No throws, no modifiers:

		DEFAULT = new SignatureFormatter();
		// Flags not set here keep their field defaults, so DEFAULT also has showOwner, showReturn
		// and showDeclaring on.
		DEFAULT.showTypes = true;
		DEFAULT.showParams = true;
		DEFAULT.showThrows = false;
		DEFAULT.showModifiers = false;
		DEFAULT.simpleNames = false;
		
		DEFAULT.style = 1;


		// Full type names, with modifiers, no throws:

		FULL = new SignatureFormatter();
		// With showTypes false, formatType keeps package names, for example java.lang.String
		// rather than String.
		FULL.showTypes = false;
		FULL.showParams = true;
		FULL.showThrows = false;
		FULL.showModifiers = true;
		FULL.simpleNames = false;
		FULL.showDeclaring = false;		
		FULL.style = 2;
	}
	
	public boolean showTypes = true;
	public boolean showParams = true;
	public boolean showThrows = false;
	public boolean showModifiers = false;
	public boolean simpleNames = false;
	public boolean showOwner = true;
	public boolean showReturn = true;
	public boolean showDeclaring = true;
	
	/** Appends parameters for this signature. */
    public void appendParams(StringBuffer buf, Class[] parameters) {
    	
    	if(parameters == null) return;
    	
		if (showParams) {
			buf.append(PN_START);
			appendTypes(buf, parameters);
			buf.append(PN_END);
		} else {
			// With parameters hidden, an empty list prints "()" and any other list prints "(..)".
			if (parameters.length == 0) buf.append(PN_START_END);
			else buf.append(PN_START_ELLIPSE_END);
		}
	}
    
    public void appendTypes(StringBuffer buf, Class[] parameters) {
		for (int i = 0; i < parameters.length; i++) {
			if (i > 0) buf.append(COMMA_SPACE);
			buf.append(formatType(parameters[i]));
		}
	}
    
	public void appendThrows(StringBuffer buf, Class[] exceptions) {
		// Prints nothing unless showThrows is on and at least one exception type is given.
		if (!showThrows || exceptions == null || exceptions.length == 0) return;
		buf.append(THROWS_SPACE);
		appendTypes(buf, exceptions);
	}
	
	/** Returns the string after the last dash in the input */
    public String afterLastDash(String in) {
		int pos = in.lastIndexOf('-');
		if (pos == -1) return in;
		else return in.substring(pos+1);
	}
    
	public String modifierPrefix(int mod) {
		if (!showModifiers) return "";
		// For example, public static gives "public static " with a trailing space, and no
		// modifiers gives "".
		String prefix = Modifier.toString(mod);
		if (prefix.length() == 0) return "";
		else return prefix + " ";
	}
	
	/** Formats a class name, replacing $ with . and optionally using simple names. */
    public String formatClassName(Class c, String fullName, boolean simple) {

    	if(c == null) return "ANONYMOUS";
    	
		if (c.isArray()) {
			Class component = c.getComponentType();
			// Arrays recurse on the component type and add "[]" per level, so int[][] goes through
			// int[] to int and comes back as int[][].
			return formatClassName(component, component.getName(), simple) + ARR;
		} else if (simple) {			
			// For example, java.util.Map$Entry becomes Map.Entry; a nested class keeps its outer
			// class name because only the part before the last dot is cut.
			return afterLastDot(fullName).replace('$', '.');
		} else {
			return fullName.replace('$', '.');
		}
	}

    public String afterLastDot(String in) {
		int pos = in.lastIndexOf('.');
		if (pos == -1) return in;
		else return in.substring(pos+1);
	}
    
	public String formatName(Class in, String name) {
		// Uses simpleNames, whereas formatType below uses showTypes to pick short names.
		return formatClassName(in, name, simpleNames);
	}

	public String formatType(Class in) {
		// For example, String[].class gives String[] when showTypes is on and java.lang.String[]
		// when it is off.
		return formatClassName(in, in.getName(), showTypes);
	}
	
	private static final String PN_START_END = "()";
	private static final String PN_START_ELLIPSE_END = "(..)";
	private static final String THROWS_SPACE = " throws ";
	private static final String ARR = "[]";
	private static final String COMMA_SPACE = ", ";
	private static final String PN_START = "(";
	private static final String PN_END = ")";
}
