/*
 * Builds the RFC2396 URI grammar as regular-expression strings, bottom-up from character ranges to
 * a complete URI, and compiles two of them into Patterns. Constants ending in Set are bare ranges
 * meant to be placed inside brackets, while those ending in RegExp are standalone expressions.
 * Each initializer can only name constants declared above it, because Java rejects forward
 * references by simple name.
 */
package com.jaldanor.commonsHelpers;

import java.util.regex.Pattern;

/**
 * Utility class for dealing with URIs according to RFC2396 (URI Generic
 * Syntax). The grammar is exposed as regular expression building blocks.
 */
public class UriHelper {

    public static final String digitSet = "0-9";
    public static final String digitRegExp = "[" + digitSet + "]";
    public static final String numberRegExp = digitRegExp + "+";

    public static final String alphaSet = "a-zA-Z";
    public static final String alphaRegExp = "[" + alphaSet + "]";
    public static final String alphaNumSet = alphaSet + digitSet;
    public static final String alphaNumRegExp = "[" + alphaNumSet + "]";
    public static final String alphaNumMinusSet = "\\-"+alphaNumSet; // minus must be
    // first here, else
    // RegExp chokes
    public static final String alphaNumMinusRegExp = "["+alphaNumMinusSet+"]";
    
    // Hex digits 
    public static final String hexSet = digitSet + "a-fA-F";
    public static final String hexRegExp = "[" + hexSet +"]";
    /**
     * Matches one percent-escaped octet, for example "%2F".
     */
    public static final String escapedRegExp = "%" + hexRegExp + hexRegExp;
    
    public static final String markSet = "\\-_.!~*'()";
    
    public static final String unreservedSet = alphaNumSet + markSet;
    
    // Reserved
    public static final String reservedSet = ";/?:@&=+$,";

    /**
     * The bare alternation has the lowest precedence, so it must be wrapped in a group before any
     * quantifier is applied, as the next line does.
     */
    public static final String uricRegExp = "[" + reservedSet + unreservedSet + "]" + "|"
            + escapedRegExp;
    public static final String optUricsRegExp = "(?:" + uricRegExp + ")*";
    public static final String queryRegExp = optUricsRegExp;
    public static final String fragmentRegExp = optUricsRegExp;

    /**
     * Like uricRegExp, this is ungrouped, so paramRegExp wraps it before repeating it.
     */
    public static final String pcharRegExp = "[" + unreservedSet + ":@&=+$," + "]" + "|" + escapedRegExp;
    public static final String paramRegExp = "(?:" + pcharRegExp + ")*";
    /**
     * A segment such as "a;b;c" matches as param "a" followed by ";b" and ";c".
     */
    public static final String segmentRegExp=paramRegExp + "(?:;" + paramRegExp + ")*";
    public static final String pathSegmentsRegExp = segmentRegExp + "(?:/" + segmentRegExp + ")*";
    
    // Domain and host
    public static final String portRegExp = digitRegExp+"*";
    public static final String ipv4AddressRegExp = numberRegExp + "\\." + numberRegExp + "\\."
            + numberRegExp + "\\." + numberRegExp;
    
    /**
     * Must start with a letter and end with a letter or digit, so "a-b" and "a" match but "a-"
     * does not.
     */
    public static final String topLabelRegExp = alphaRegExp+"(?:"+alphaNumMinusRegExp + "*" + alphaNumRegExp + ")?"; 
    public static final String domainLabelRegExp = alphaNumRegExp+"(?:"+alphaNumMinusRegExp + "*" + alphaNumRegExp + ")?"; 
    public static final String hostNameRegExp = "(?:"+domainLabelRegExp+"\\.)*"+topLabelRegExp+"\\.?"; 
    public static final String hostRegExp = "(?:"+hostNameRegExp+"|"+ipv4AddressRegExp+")";
    
    public static final String hostPortRegExp = hostRegExp+"(?::"+portRegExp+")?";
    
    
    public static final String userInfoRegExp = "(?:[" + unreservedSet + ";:&=+$,]|"
            + escapedRegExp + ")*";

    /**
     * The whole server part is optional, so an empty authority matches, as in a URI starting with
     * "//" followed directly by a path.
     */
    public static final String serverRegExp = "(?:(?:" + userInfoRegExp + "@)?"+hostPortRegExp+")?";
    
    public static final String regNameRegExp ="(?:["+unreservedSet+"$,;:@&=+]|"+escapedRegExp+")+";
    /**
     * The server form is tried first, and regNameRegExp is the fallback when the host and port do
     * not match.
     */
    public static final String authorityRegExp = "(?:"+serverRegExp+"|"+regNameRegExp+")";
    public static final String schemeRegExp = alphaRegExp+"["+alphaNumSet+"+\\-.]*";
    

    public static final String relSegmentRegExp="(?:["+unreservedSet+";@&=+$,]|"+escapedRegExp+")+";
    
    public static final String absPathRegExp="/"+pathSegmentsRegExp;
    public static final String optAbsPathRegExp="(?:"+absPathRegExp+")?";
    
    public static final String relPathRegExp=relSegmentRegExp+optAbsPathRegExp;

    public static final String netPathRegExp="//"+authorityRegExp+optAbsPathRegExp;

    public static final String uricNoSlashRegExp = "(?:[" + unreservedSet + ";?:@&=+$,]|"
            + escapedRegExp + ")";
    public static final String opaquePartRegExp = uricNoSlashRegExp + optUricsRegExp;
    public static final String optQuestionQueryRegExp = "(?:\\?" + queryRegExp + ")?";
    /**
     * This is the only capturing group inside the hier part, so absoluteUriPattern's group 2 holds
     * the net or absolute path and group 1 holds the hier or opaque part.
     */
    public static final String hierPartRegExp = "("+netPathRegExp+"|"+absPathRegExp+")"+optQuestionQueryRegExp;
    public static final String absoluteUriRegExp=schemeRegExp+":"+"(" +
    		hierPartRegExp +
            "|" +
            opaquePartRegExp +
            ")";
  
    public static final String relativeUriRegExp="("+netPathRegExp+"|"+absPathRegExp+"|"+relPathRegExp+")"+optQuestionQueryRegExp;
    // absolute or relative URI with an optional fragment, or a bare fragment
    public static final String uriRegExp="("+absoluteUriRegExp+"|"+relativeUriRegExp+")"+"(?:#"+fragmentRegExp+")?|#"+fragmentRegExp;

    
    /**
     * Neither pattern is anchored, so Matcher.matches() checks a whole string, whereas find() can
     * accept a valid substring of an invalid input.
     */
    public final static Pattern absoluteUriPattern = Pattern.compile(absoluteUriRegExp);
    public final static Pattern uriPattern = Pattern.compile(uriRegExp);
}
