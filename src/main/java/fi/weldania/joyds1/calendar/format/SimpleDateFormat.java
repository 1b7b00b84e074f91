package fi.weldania.joyds1.calendar.format;

import fi.weldania.joyds1.calendar.Calendar;
import fi.weldania.joyds1.calendar.Resources;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * SimpleDateFormat class is a class for formatting dates. It provides 
 * constructors for initializing pattern and locale, parsing methods for 
 * parsing date strings and format methods which are used for creating date 
 * strings.
 * SimpleDateFormat provides a lot of symbols for formatting data. The
 * following table lists the symbols:
 * <pre>
 * Symbol   Meaning of symbol
 * ------   -----------------
 * C        Cycle number
 * D        Day of year
 * d        Day of month
 * E        Day of week (number, short name or full name)
 * i        ISO year
 * J        Julian day number
 * L        Leap month flag
 * M        Month (number, short name or full name)
 * s        Whole date string
 * w        ISO week number
 * y        Year
 * Y        Year name
 * B        Baktun (Maya long count)
 * K        Katun (Maya long count)
 * T        Tun (Maya long count)
 * U        Uinal (Maya long count)
 * N        Kin (Maya long count)
 * h        Haab day number
 * H        Haab month (number or name)
 * z        Tzolkin day number
 * Z        Tzolkin month (number or name)
 * A        Maya long count baktun.katun.tun.uinal.kin
 * </pre>
 * <p>
 * A formatting pattern defines which symbols are used for data formatting. 
 * The meaning of symbol is determined by number of repetitions of the letter. 
 * Letters not written inside apostrophes are formatting symbols and characters 
 * written inside apostrophes are printed directly to date String. 
 * Two apostrophes in a row create an apostrophe in the result.
 * </p>
 */
public class SimpleDateFormat extends DateFormat {

	/** Date formatting symbols. */
	private DateFormatSymbols symbols;
	/** Formatting pattern */
	private String pattern;
	/** Formatting locale */
	private Locale locale;
	/** Formatting tokens. */
	private transient Vector tokens;
	/** Formatting numberFormat. */
	private NumberFormat numberFormat;
	/** Formatting pattern characters; a field is identified by its index here. */
	private static final String patternChars = "CDdEiJLMswyYBKTUNhHzZA";

	/**
	 * Creates SimpleDateFormat-object with given formatting pattern.
	 * @param pattern formatting pattern
	 * @throws IllegalArgumentException
	 */
	public SimpleDateFormat(String pattern) {
		this(pattern, Locale.getDefault());
	}

	/**
	 * Creates SimpleDateFormat-object with the given pattern and calendar.
	 * @param pattern formatting pattern
	 * @param cal calendar whose date format symbols are used
	 */
	public SimpleDateFormat(String pattern, Calendar cal) {
		this(pattern, cal, Locale.getDefault());
	}

	/**
	 * Creates SimpleDateFormat-object with the given pattern, calendar
	 * and locale.
	 * @param pattern formatting pattern
	 * @param cal calendar whose date format symbols are used
	 * @param locale formatting locale
	 */
	public SimpleDateFormat(String pattern, Calendar cal, Locale locale) {
		symbols = new DateFormatSymbols(cal, locale);
		this.pattern = pattern;
		this.locale = locale;
		tokens = new Vector();
		// Tokens must be compiled from the pattern before format is used, because format reads
		// only tokens and never the pattern string.
		compileFormat(pattern);
		numberFormat = NumberFormat.getInstance(locale);
		// Integer-only parsing makes a number stop at '.', which the 'A' field relies on to read
		// 9.12.3.4.5 as five separate numbers. With grouping off, "1,5" is read as 1 rather than
		// 15. This format is used only for parsing, since append builds the digits itself.
		numberFormat.setGroupingUsed(false);
		numberFormat.setParseIntegerOnly(true);
	}

	/**
	 * Creates SimpleDateFormat-object with the given pattern and locale.
	 * @param pattern formatting pattern
	 * @param locale formatting locale
	 */
	public SimpleDateFormat(String pattern, Locale locale) {
		// The calendar comes from the same locale that supplies the symbols and the number format.
		this(pattern, Calendar.getInstance(locale), locale);
	}


	/**
	 * Appends leading zeros and formatted integer to the end of the 
	 * given String-Buffer.
	 * @param s buffer to append to
	 * @param minDigits minimum number of digits
	 * @param n formatted integer
	 */
	private void append(StringBuffer s, int minDigits, int n) {
		StringBuffer sb;
		int length;

		sb = new StringBuffer();
		sb.append(n);
		// Zeros are added until the decimal text reaches minDigits, and nothing is ever cut. For
		// example, 7 with size 2 gives "07", and 2024 with "yy" gives "2024".
		for (length = sb.length(); length < minDigits; ++length)
			s.append("0");
		s.append(sb);
	}

	/**
	 * Compiles formatting pattern. After compilation SimpleDateFormat-object 
	 * formats dates only to given format.
	 * @param pattern formatting pattern
	 * @throws IllegalArgumentException
	 */
	private void compileFormat(String pattern) {
		FieldSizePair p;
		final char apostrophe = 39; // Apostrophe
		int index, i;
		char ch;

		p = null;
		for (i = 0; i < pattern.length(); ++i) {
			ch = pattern.charAt(i);
			index = patternChars.indexOf(ch);
			if (index == -1) { // Literal pattern
				// Letters outside patternChars become field -1, which format rejects. Other
				// characters are copied as they are.
				if (Character.isLetter(ch)) {
					// Illegal literal
					tokens.addElement(new FieldSizePair(-1, 0));
				}
				else if (ch == apostrophe && i + 1 < pattern.length() && pattern.charAt(i + 1) == apostrophe) {
					tokens.addElement(new Character(ch)); // Two apostrophes in a row give one
					++i;
				}
				else if (ch == apostrophe) { // Quoted literal
					++i;
					index = pattern.indexOf(apostrophe, i);
					// Inside quotes too two apostrophes give one, and the quote goes on after them
					while (index != -1 && index + 1 < pattern.length() && pattern.charAt(index + 1) == apostrophe) {
						tokens.addElement(pattern.substring(i, index + 1));
						i = index + 2;
						index = pattern.indexOf(apostrophe, i);
					}
					if (index == -1) {
						throw new IllegalArgumentException(
								Resources.getString("format.no.single.quote"));
					}
					// Literal subpattern
					tokens.addElement(pattern.substring(i, index));
					i = index;
				}
				else
					tokens.addElement(new Character(ch));
				// Resetting p stops a field from continuing across a literal, so "yy-yy" compiles
				// to two year tokens.
				p = null;
			}
			else { // Field size of pattern
				// A run of the same letter grows one token. "MMM" becomes one pair with the index
				// of M and size 3.
				if (p != null && index == p.field)
					++p.size;
				else {
					p = new FieldSizePair(index, 1);
					tokens.addElement(p);
				}
			}
		}
	}

	/**
	 * Determines whether the expected character is found in the given string
	 * on appropriate index. If the character is found, parse position is set
	 * to point next character of this expected character. Otherwise parse
	 * position is set to point to the incorrect character.
	 * @param s the parsed string
	 * @param pp parse position
	 * @param ch the expected character
	 * @return true if the expected character is found
	 *         false otherwise
	 */
	private final boolean expect(String s, ParsePosition pp, char ch) {
		int index;
		boolean b;

		index = pp.getIndex();
		// On failure the index stays put and only the error index moves.
		b = !(index >= s.length() || s.charAt(index) != ch);
		if (b)
			pp.setIndex(index + 1);
		else
			pp.setErrorIndex(index);
		return b;
	}

	/**
	 * Gives the month number matching to the given month name.
	 * @param s month name
	 * @return month number
	 */
	private final int findMonthNumber(String s) {
		int i;
		String[] s2;
		final String FI = "fi";

		// Finnish partitive ending is taken away
		if (locale.getLanguage().compareTo(FI) == 0
				&& locale.getCountry().compareTo("FI") == 0 && s.endsWith("ta"))
			s = s.substring(0, s.length() - 2);
		// Names are compared exactly against the leap-year tables of full and short names, and a
		// match returns a 1-based month number.
		s2 = symbols.getMonthNamesForLeapYears();
		for (i = 0; i < s2.length; ++i)
			if (s2[i].compareTo(s) == 0 || symbols.getShortMonthName(true, i + 1).compareTo(s) == 0)
				return i + 1;
		// Illegal month name
		throw new IllegalArgumentException(
				Resources.getString("format.incorrect.month.name", s));
	}

	/**
	 * Determines whether next character in date is digit.
	 * @param s the parsed string
	 * @param pp parse position
	 * @return true next character in the parsed date string is digit
	 *         false otherwise
	 */
	private final boolean isDigit(String s, ParsePosition pp) {
		if (pp.getIndex() >= s.length())
			return false;
		switch (s.charAt(pp.getIndex())) {
		case '0':
		case '1':
		case '2':
		case '3':
		case '4':
		case '5':
		case '6':
		case '7':
		case '8':
		case '9':
			return true;
		default:
			return false;
		}
	}

	/**
	 * Parses boolean field from date string and sets the parse position just
	 * after the parsed value.
	 * @param s the parsed string
	 * @param pp parse position
	 * @param attr pattern index of the last character of the field
	 * @return parsed boolean value
	 * @throws IllegalArgumentException
	 */
	private final boolean parseBoolean(String s, ParsePosition pp, int attr) {
		final String FALSE = "false", TRUE = "true";
		boolean b = false;
		String str;

		str = parseString(s, pp, attr);
		// The match is case-sensitive, so "True" throws.
		if (str.compareTo(TRUE) == 0)
			b = true;
		else if (str.compareTo(FALSE) != 0) {
			str = Resources.getString("format.not.boolean", str);
			throw new IllegalArgumentException(str);
		}
		return b;
	}

	/**
	 * Parses an integer field from date string and sets the parse position
	 * just after the parsed value.
	 * @param s the parsed string
	 * @param pp parse position
	 * @return parsed integer value
	 */
	private final int parseInteger(String s, ParsePosition pp) {
		int index;
		Number number;

		index = pp.getIndex();
		// The parser takes as many digits as it can, so two numeric fields with no separator
		// between them, as in "yyyyMMdd", are read as one number by the first field.
		number = numberFormat.parse(s, pp);
		// If nothing was consumed, this throws instead of returning null, unlike a mismatched
		// literal in parse.
		if (index == pp.getIndex())
			throw new IllegalArgumentException(Resources.getString("format." +
					"no.date", s));
		return number.intValue();
	}

	/**
	 * Parses a month number or a month name from date string and sets the
	 * parse position just after the parsed value. Month number is with base
	 * of 1, i.e. January = 1.
	 * @param s the parsed string
	 * @param pp parse position
	 * @param attr pattern index of the last character of the field
	 * @return parsed month number
	 * @throws IllegalArgumentException
	 */
	private final int parseMonth(String s, ParsePosition pp, int attr) {
		String month;
		int i;

		if (isDigit(s, pp) == true) // Month as a number
			i = parseInteger(s, pp);
		else { // Month as a string
			month = parseString(s, pp, attr);
			i = findMonthNumber(month);
		}
		return i;
	}

	/**
	 * Parses a string field from date string and sets the index just after
	 * the value. The field ends at the pattern character following the field.
	 * @param s the parsed string
	 * @param pp parse position
	 * @param attr pattern index of the last character of the field
	 * @return parsed string
	 */
	private final String parseString(String s, ParsePosition pp, int attr) {
		StringBuffer sb;
		int index;

		sb = new StringBuffer();
		index = pp.getIndex();
		// The field runs up to the first input character equal to the pattern character after the
		// field, or to the end of the input when the field ends the pattern. For "MMMM yyyy", attr
		// is 3, so reading stops at the first space.
		while (index < s.length() && (pattern.length() == attr + 1 ||
				s.charAt(index) != pattern.charAt(attr + 1)))
			sb.append(s.charAt(index++));
		pp.setIndex(index);
		return sb.toString();
	}

	/**
	 * Formats Calendar-object to date string.
	 * @param cal Calendar-object
	 * @return formatted date string
	 */
	@Override
	public String format(Calendar cal) {
		StringBuffer s;
		FieldSizePair p;
		Enumeration e;
		Object obj;

		s = new StringBuffer();
		e = tokens.elements();
		while (e.hasMoreElements()) {
			obj = e.nextElement();
			if (obj instanceof FieldSizePair) {
				p = (FieldSizePair) obj;
				// Illegal field size
				if (p.field == -1)
					throw new IllegalArgumentException(Resources.getString(
							"format.illegal.pattern"));
				switch (patternChars.charAt(p.field)) {
				case 'y': // Year
					this.append(s, p.size, cal.getYear());
					break;
				case 'd': // Day of month
					this.append(s, p.size, cal.getDay());
					break;
				case 'D': // Day of year
					this.append(s, p.size, cal.getDayOfYear());
					break;
				case 'J': // Julian day
					this.append(s, p.size, cal.getJulianDayNumber());
					break;
				case 'M': // Month
					// For M, sizes 1 and 2 give the zero-padded number, size 3 gives the short
					// name, and 4 or more gives the full name. E follows the same rule, and H and
					// Z use a name from size 3 up.
					if (p.size < 3)
						this.append(s, p.size, cal.getMonth());
					else {
						// Month names depend on whether the year is a leap year, so the same month
						// number can print differently.
						if (p.size == 3)
							s.append(
								symbols.getShortMonthName(cal.isLeapYear(),
								cal.getMonth()));
						else
							s.append(
								symbols.getMonthName(cal.isLeapYear(),
								cal.getMonth()));
					}
					break;
				case 's': // Whole date string
					s.append(cal.toString());
					break;
				case 'i': // ISO year
					append(s, p.size, cal.getISOYear());
					break;
				case 'w': // ISO week
					append(s, p.size, cal.getISOWeekNumber());
					break;
				case 'L': // Leap month
					// This writes "true" or "false", the only two strings parseBoolean accepts.
					s.append(cal.isLeapMonth());
					break;
				case 'C':
					append(s, p.size, cal.getCycle());
					break;
				case 'E': // Day of week
					if (p.size < 3)
						this.append(s, p.size, cal.getDayOfWeek());
					else {
						if (p.size == 3)
							s.append(
								symbols.getShortWeekdayName(cal.getDayOfWeek()));
						else
							s.append(
								symbols.getWeekdayName(cal.getDayOfWeek()));
					}
					break;
				case 'Y': // Year name
					s.append(symbols.getYearName(cal.getYear()));
					break;
				case 'K': // Katun (Maya long count)
					this.append(s, p.size, cal.getKatun());
					break;
				case 'N': // Kin (Maya long count)
					this.append(s, p.size, cal.getKin());
					break;
				case 'B': // Baktun (Maya long count)
					this.append(s, p.size, cal.getBaktun());
					break;
				case 'U': // Uinal (Maya long count)
					this.append(s, p.size, cal.getUinal());
					break;
				case 'T': // Tun (Maya long count)
					this.append(s, p.size, cal.getTun());
					break;
				// A ignores the field size and writes the five long count parts unpadded, joined
				// by dots, in the form parse reads back.
				case 'A':
					s.append(cal.getBaktun());
					s.append(".");
					s.append(cal.getKatun());
					s.append(".");
					s.append(cal.getTun());
					s.append(".");
					s.append(cal.getUinal());
					s.append(".");
					s.append(cal.getKin());
					break;
				case 'h': // Haab day number
					this.append(s, p.size, cal.getHaabDay());
					break;
				case 'H': // Haab month
					if (p.size < 3)
						this.append(s, p.size, cal.getHaabMonth());
					else {
						s.append(
								symbols.getHaabMonthName(cal.getHaabMonth()));
					}
					break;
				case 'z': // Tzolkin day number
					this.append(s, p.size, cal.getTzolkinDay());
					break;
				case 'Z': // Tzolkin month
					if (p.size < 3)
						this.append(s, p.size, cal.getTzolkinMonth());
					else {
						s.append(
								symbols.getTzolkinMonthName(
									cal.getTzolkinMonth()));
					}
					break;
				// This is reached only if a letter is added to patternChars without a case here.
				default: // Illegal field
					throw new IllegalArgumentException(Resources.getString(
							"format.illegal.char", patternChars.charAt(p.field)));
				}
			}
			else
				s.append(obj.toString());
		}
		return s.toString();
	}

	/** 
	 * Parses String to Calendar-object.
	 * @param s date string
	 * @param cal Calendar-object for appropriate type calendar
	 * @param pp parse position
	 * @return given Calendar-object, or null if the string does not match
	 *         the pattern or the fields do not form a supported combination
	 * @throws IllegalArgumentException
	 */
	@Override
	public Calendar parse(String s, Calendar cal, ParsePosition pp) {
		final char apostrophe = 39; // Apostrophe
		int i, length, size, attribute, temp;
		char ch; // Current pattern character
		// Day of year, Julian day number and day of month
		int dayOfYear = 0, julianDay = 0, day = 0;
		int year = 0, month = 0; // Year and month
		int baktun = 0, katun = 0, tun = 0, uinal = 0, kin = 0, cycle = 0;
		boolean daySeen, dayOfYearSeen, yearSeen, leapSeen, monthSeen,
			julianSeen, haabSeen, cycleSeen, leapMonth;
		int startQuote = -1;

		try {
			i = pattern.length();
			daySeen = dayOfYearSeen = yearSeen = leapSeen = monthSeen =
					julianSeen = haabSeen = cycleSeen = false;
			leapMonth = false;
			for (size = 0; size < i; ++size) {
				ch = pattern.charAt(size);
				// A doubled apostrophe matches one apostrophe in the input, whether or not quoted
				// mode is on. A single apostrophe only toggles quoted mode and consumes no input.
				if (ch == apostrophe) {
					if (size < i - 1 &&
							pattern.charAt(size + 1) == apostrophe) {
						if (expect(s, pp, ch) == false)
							return null;
						++size; // Check next character too
					}
					else // Change quoted mode
						startQuote = startQuote < 0 ? size : -1;
				}
				// Not in quoted mode and letter as a character
				else if (startQuote == -1 && ((ch >= 'a' && ch <= 'z') ||
						(ch >= 'A' && ch <= 'Z'))) {
					for (temp = size + 1; temp < i &&
							pattern.charAt(temp) == ch; ++temp);
					attribute = size;
					size = temp - 1;
					length = temp - attribute;
					// The shared numberFormat is changed on every field, so one instance should
					// not parse on two threads at once.
					numberFormat.setMinimumIntegerDigits(length);
					switch (ch) {
					case 'y': // Year
						year = parseInteger(s, pp);
						yearSeen = true;
						break;
					case 'M': // Month
						month = parseMonth(s, pp, size);
						monthSeen = true;
						break;
					case 'd': // Day of month
						day = parseInteger(s, pp);
						daySeen = true;
						break;
					case 'D': // Day of year
						dayOfYear = parseInteger(s, pp);
						dayOfYearSeen = true;
						break;
					case 'J': // Julian day number
						julianDay = parseInteger(s, pp);
						julianSeen = true;
						break;
					case 'A':
						baktun = parseInteger(s, pp);
						if (!expect(s, pp, '.'))
							return null;
						katun = parseInteger(s, pp);
						if (!expect(s, pp, '.'))
							return null;
						tun = parseInteger(s, pp);
						if (!expect(s, pp, '.'))
							return null;
						uinal = parseInteger(s, pp);
						if (!expect(s, pp, '.'))
							return null;
						kin = parseInteger(s, pp);
						// A sets haabSeen, which selects the long count branch of set below.
						haabSeen = true;
						break;
					case 'C':
						cycle = parseInteger(s, pp);
						cycleSeen = true;
						break;
					case 'L':
						leapMonth = parseBoolean(s, pp, size);
						leapSeen = true;
						break;
					default:
						// Pattern letters that format accepts but parse does not handle, such as E
						// or w, throw here.
						throw new IllegalArgumentException(
								Resources.getString("format.illegal.char", ch));
					}
				}
				else {
					// On a mismatch the error index is set, and cal has not been touched yet,
					// because it is set only after the whole pattern matches.
					if (expect(s, pp, ch) == false)
						return null;
				}
			}
			// Only these six field combinations are accepted, and any extra field makes the result
			// null. For example, "y M d" alone gives set(year, month, day), and adding L gives
			// set(year, month, day, leapMonth).
			if (yearSeen && monthSeen && daySeen && !cycleSeen && !dayOfYearSeen &&
					!julianSeen && !haabSeen && !leapSeen)
				cal.set(year, month, day);
			else if (yearSeen && dayOfYearSeen && !cycleSeen && !daySeen &&
					!julianSeen && !monthSeen && !haabSeen && !leapSeen)
				cal.set(year, dayOfYear);
			else if (julianSeen && !cycleSeen && !dayOfYearSeen && !daySeen &&
					!monthSeen && !yearSeen && !haabSeen && !leapSeen)
				cal.set(julianDay);
			else if (haabSeen && !cycleSeen && !dayOfYearSeen && !daySeen &&
					!julianSeen && !monthSeen && !yearSeen && !leapSeen)
				cal.set(baktun, katun, tun, uinal, kin);
			else if (cycleSeen && yearSeen && monthSeen && daySeen && leapSeen &&
					!dayOfYearSeen && !julianSeen && !haabSeen)
				cal.set(cycle, year, month, day, leapMonth);
			else if (yearSeen && monthSeen && daySeen && leapSeen &&
					!cycleSeen && !dayOfYearSeen && !julianSeen && !haabSeen)
				cal.set(year, month, day, leapMonth);
			else
				return null;
			return cal;
		}
		catch (IllegalArgumentException iae) {
			throw iae;
		}
	}
	
	
	/**
	 * This class holds the index of a pattern field and its size used for
	 * formatting
	 */
	private class FieldSizePair {
	  public int field;
	  public int size;
	  
		/**
		 *
		 * @param field field
		 * @param size size
		 */
	  public FieldSizePair(int field, int size) {
	    this.field = field;
	    this.size = size;
	  }
	}

}
