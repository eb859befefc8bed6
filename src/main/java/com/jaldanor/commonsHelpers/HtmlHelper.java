package com.jaldanor.commonsHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.w3c.tidy.Tidy;

/**
 * Tags are found with regular expressions from RegExpHelper, not a parser. "Unique" means only the
 * first match from the start position is used.
 */
public class HtmlHelper {
	public static final String[] paragraphTagLabels = {"p", "h1", "h2", "h3", "h4", "h5", "h6"};
	/**
	 * Paragraph and heading patterns are compiled once, when the class loads.
	 */
	public static final String paragraphTagRegExp = RegExpHelper.getOpenOrClosedTagsRegExp(paragraphTagLabels);
	public static final Pattern paragraphTagPattern = Pattern.compile(paragraphTagRegExp);
	public static final String paragraphClosedTagRegExp = RegExpHelper.getClosedTagsRegExp(paragraphTagLabels);
	public static final Pattern paragraphClosedTagPattern = Pattern.compile(paragraphClosedTagRegExp);

	public static IntInterval getUniqueOpeningTagInterval(CharSequence htmlText, String tag, int start) {
		String openingTagRegExp = RegExpHelper.getOpenTagsRegExp(new String[] { tag });

		return RegExpHelper.getFirstMatchInterval(htmlText, openingTagRegExp, start);
	}

	public static IntInterval getUniqueOpeningTagInterval(CharSequence htmlText, String tag) {
		return getUniqueOpeningTagInterval(htmlText, tag, 0);
	}

	public static IntInterval getUniqueClosingTagInterval(CharSequence htmlText, String tag, int start) {
		String closingTagRegExp = RegExpHelper.getClosedTagsRegExp(new String[] { tag });

		return RegExpHelper.getFirstMatchInterval(htmlText, closingTagRegExp, start);
	}

	public static IntInterval getUniqueClosingTagInterval(CharSequence htmlText, String tag) {
		return getUniqueClosingTagInterval(htmlText, tag, 0);
	}

	// Returns a negative value if the opening tag is not found.
	public static int getUniqueTagContentStart(CharSequence htmlText, String tag, int start) {
		return getUniqueOpeningTagInterval(htmlText, tag, start).getEnd();
	}

	public static int getUniqueTagContentStart(CharSequence htmlText, String tag) {
		return getUniqueTagContentStart(htmlText, tag, 0);
	}

	// Returns a negative value if the closing tag is not found.
	public static int getUniqueTagContentEnd(CharSequence htmlText, String tag, int start) {
		return getUniqueClosingTagInterval(htmlText, tag, start).getStart();
	}

	public static int getUniqueTagContentEnd(CharSequence htmlText, String tag) {
		return getUniqueTagContentEnd(htmlText, tag, 0);
	}


	// Returns null if the tag cannot be found.
	// If the tag is open but not closed, returns the rest of htmlText.
	public static String getUniqueTagContent(CharSequence htmlText, String tag) {
		int contentStart = getUniqueTagContentStart(htmlText, tag);

		if (contentStart < 0) return null;
		else {
			// The closing tag is searched from the content start, so a closing tag placed before
			// the opening one is ignored.
			int contentEnd = getUniqueTagContentEnd(htmlText, tag, contentStart);

			if (contentEnd < 0) {
				return htmlText.subSequence(contentStart, htmlText.length()).toString();
			} else {
				return htmlText.subSequence(contentStart, contentEnd).toString();
			}
		}
	}

	/*
	 * Splits the htmlText as follows:
	 * 
	 * tagContent[0]: Until the end of the opening tag, or the whole htmlText if the tag does not occur.
	 *                
	 * tagContent[1]: The content of the tag, until the closing tag, or until the end of htmlText if
	 *                the tag is not closed. Empty if the tag does not occur.
	 *                
	 * tagContent[2]: From the closing tag to the end of htmlText. Empty if the tag does not occur
	 *                or is not closed.
	 */
	public static CharSequence[] splitByUniqueTagContent(CharSequence htmlText, String tag) {
		// For example "<x><body>y</body>z" splits into "<x><body>", "y" and "</body>z".
		int contentStart = getUniqueTagContentStart(htmlText, tag);

		if (contentStart < 0) {
			return new CharSequence[] {htmlText, "", ""};
		} else {
			int contentEnd = getUniqueTagContentEnd(htmlText, tag, contentStart);

			if (contentEnd < 0) {
				return new CharSequence[] {htmlText.subSequence(0, contentStart),
						htmlText.subSequence(contentStart, htmlText.length()), ""};
			} else {
				return new CharSequence[] {htmlText.subSequence(0, contentStart),
						htmlText.subSequence(contentStart, contentEnd), htmlText.subSequence(contentEnd, htmlText.length())};
			}
		}
	}

	/*
	 * Splits the htmlText as follows:
	 * 
	 * tagContent[0]: Until the end of the opening tag1, or the whole htmlText if tag1 does not occur.
	 *                
	 * tagContent[1]: The content of tag1, until its closing tag, or until the end of htmlText if
	 *                tag1 is not closed. Empty if tag1 does not occur.
	 * 
	 * tagContent[2]: From the closing tag1 until the end of the opening tag2, or until the end of
	 *                htmlText if tag2 does not occur. Empty if tag1 does not occur or is not closed.
	 *                
	 * tagContent[3]: The content of tag2, until its closing tag, or until the end of htmlText if
	 *                tag2 is not closed. Empty if tag2 is not reached.
	 * 
	 * tagContent[4]: From the closing tag2 to the end of htmlText. Empty if tag2 is not reached
	 *                or is not closed.
	 */
	public static CharSequence[] splitByTwoUniqueTagContents(CharSequence htmlText, String tag1, String tag2) {
		int contentStart1 = getUniqueTagContentStart(htmlText, tag1);

		if (contentStart1 < 0) {
			return new CharSequence[] {htmlText, "", "", "", ""};
		} else {
			int contentEnd1 = getUniqueTagContentEnd(htmlText, tag1, contentStart1);

			if (contentEnd1 < 0) {
				return new CharSequence[] {htmlText.subSequence(0, contentStart1),
						htmlText.subSequence(contentStart1, htmlText.length()), "", "", ""};
			} else {
				// tag2 is searched from the closing tag1 on, as the slices below require it to open
				// after tag1 closes.
				int contentStart2 = getUniqueTagContentStart(htmlText, tag2, contentEnd1);

				if (contentStart2 < 0) {
					return new CharSequence[] {htmlText.subSequence(0, contentStart1),
						htmlText.subSequence(contentStart1, contentEnd1), 
						htmlText.subSequence(contentEnd1, htmlText.length()), "", ""};					
				} else {
					int contentEnd2 = getUniqueTagContentEnd(htmlText, tag2, contentStart2);
					
					if (contentEnd2 < 0) {
						return new CharSequence[] {htmlText.subSequence(0, contentStart1),
								htmlText.subSequence(contentStart1, contentEnd1),
								htmlText.subSequence(contentEnd1, contentStart2),
								htmlText.subSequence(contentStart2, htmlText.length()), ""};
					} else {
						return new CharSequence[] {htmlText.subSequence(0, contentStart1),
								htmlText.subSequence(contentStart1, contentEnd1),
								htmlText.subSequence(contentEnd1, contentStart2),
								htmlText.subSequence(contentStart2, contentEnd2),
								htmlText.subSequence(contentEnd2, htmlText.length())};						
					}
				}
			}			
		}
		
	}


	public static String getBodyContent(CharSequence htmlText) {
		return getUniqueTagContent(htmlText, "body");
	}

	public static CharSequence[] splitByBodyContent(CharSequence htmlText) {
		return splitByUniqueTagContent(htmlText, "body");
	}
	
	public static String getHeadContent(CharSequence htmlText) {
		return getUniqueTagContent(htmlText, "head");
	}

	public static CharSequence[] splitByHeadContent(CharSequence htmlText) {
		return splitByUniqueTagContent(htmlText, "head");
	}
	
	public static CharSequence[] splitByHeadAndBodyContents(CharSequence htmlText) {
		return splitByTwoUniqueTagContents(htmlText, "head", "body");
	}
	
	/*
	 * Adds a "." at the end of each paragraph or heading whose content ends with a letter or digit.
	 * Contents ending otherwise, like "[1]", are left unchanged.
	 */
	public static String addMissingEndOfParagraphDots(String htmlText) {
		StringBuilder result = new StringBuilder();

		Matcher paragraphClosedTagMatcher = paragraphClosedTagPattern.matcher(htmlText);

		int lastAppendEnd = 0;

		// For example "<p>Hello</p>" becomes "<p>Hello.</p>". lastAppendEnd moves only when a dot
		// is inserted.
		while (paragraphClosedTagMatcher.find()) {			
			// Last non-white character before the closing tag:
			int lastIndexOfNonWhite =
					StringHelper.lastIndexOfNonWhite(htmlText, lastAppendEnd, paragraphClosedTagMatcher.start() - 1);

			if (Character.isLetterOrDigit(htmlText.charAt(lastIndexOfNonWhite))) {
				result.append(htmlText.substring(lastAppendEnd, lastIndexOfNonWhite + 1));
				result.append(".");
				lastAppendEnd = lastIndexOfNonWhite + 1;
			}
		}
		result.append(htmlText.substring(lastAppendEnd));

		return result.toString();
	}


	/**
	 * Case-insensitive. Besides title and h1 to h6, "p" also counts.
	 */
	public static boolean isATitleTag(String tagName) {
		if (
				(! tagName.equalsIgnoreCase("title")) &&
				(! tagName.equalsIgnoreCase("h1")) &&
				(! tagName.equalsIgnoreCase("h2")) &&
				(! tagName.equalsIgnoreCase("h3")) &&
				(! tagName.equalsIgnoreCase("h4")) &&
				(! tagName.equalsIgnoreCase("h5")) &&
				(! tagName.equalsIgnoreCase("h6")) &&
				(! tagName.equalsIgnoreCase("p"))
			) {
			return false;
		} else return true;
	}
	
	/**
	 * Covers exactly the five characters isSpecialHtmlChar accepts. Any other char is returned as
	 * a one-char string.
	 */
	public static final String escapedSpecialHtmlChar(char c) {
		switch (c) {
		case '&': return "&amp;";
		case '<': return "&lt;";
		case '>': return "&gt;";
		case '"': return "&quot;";
		case '\'': return "&apos;";
		default: return Character.toString(c);
		}
	}

	public static boolean isSpecialHtmlChar(char c) {
		return ((c == '&') || (c == '<') || (c == '>') || (c == '"') || (c == '\''));
	}

	/**
	 * Each run of plain text between special chars is copied in one append. For example "a<b"
	 * gives "a&lt;b"; empty input gives "".
	 */
	public static String escapeSpecialHtmlChars(CharSequence plainText) {
		StringBuilder resultBuilder = new StringBuilder();
		int lastAppendEnd;
		for (lastAppendEnd = 0; ;) {
			int i =
					StringHelper.indexOfAny(plainText, IsSpecialHtmlChar.INSTANCE, lastAppendEnd);
			if (i >= 0) {
				resultBuilder.append(plainText.subSequence(lastAppendEnd, i));
				resultBuilder.append(escapedSpecialHtmlChar(plainText.charAt(i)));
				lastAppendEnd = i + 1;
			} else break;
		}
		resultBuilder.append(plainText.subSequence(lastAppendEnd, plainText.length()));

		return resultBuilder.toString();
	}
	

	/**
	 * Parse the HTML, and return its text version.
	 */   
	public static String html2text(String html) {
		// Jsoup's text() returns only the text, with whitespace runs collapsed.
		return Jsoup.parse(html).text();
	}
	
	//Find opening <a> tags 
    static Pattern detectLinksTag=Pattern.compile(RegExpHelper.getOpenTagsRegExp(new String[]{"a"}));
    /**
     * Detect all opening <a> tags in the HTML text, using a regex instead of an HTML parser such as Jsoup
     */
    public static List<String> detectLinks(String htmlText)
    {
    	// Returns whole opening tags such as "<a href=\"x\">", not the href values.
    	List<String> links=new ArrayList<String>();
    	
    	Matcher m=detectLinksTag.matcher(htmlText);
		while (m.find())
		{
			links.add(m.group(0));//Add <a href....
		}
    	return(links);
    }    

    /**
     * Tidy options come from the classpath resource /jtidy.cfg. Input is encoded and output
     * decoded as UTF-8. An I/O or encoding failure prints the stack trace and returns null.
     */
    public static String cleanHtmlWithTidy(String html) {
		Tidy tidy = new Tidy();
		Properties properties = new Properties();

		try (InputStream configInputStream = HtmlHelper.class.getResourceAsStream("/jtidy.cfg")) {
			properties.load(configInputStream);
			tidy.setConfigurationFromProps(properties);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			PrintStream ps = new PrintStream(baos);

			InputStream inputStream = new ByteArrayInputStream(html.getBytes("UTF-8"));

			tidy.parse(inputStream, ps);
			html = baos.toString("UTF-8");

			return html;

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}		
	}
}
