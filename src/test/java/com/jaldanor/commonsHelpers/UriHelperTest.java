/*
 * Checks UriHelper's regular expressions by compiling them and requiring whole-string matches, so
 * a pattern that matches only a prefix or a substring of an input fails the test. The full
 * patterns uriPattern and absoluteUriPattern are tried on complete references, while the smaller
 * grammar pieces are compiled on the spot through p and tested one at a time.
 */
package com.jaldanor.commonsHelpers;

import static org.junit.Assert.*;

import java.util.regex.Pattern;

import org.junit.Test;

public class UriHelperTest {

	/**
	 * Uses matches() rather than find(), so each input must be consumed from first to last
	 * character; the input itself is the assertion message, which names the string that failed.
	 */
	static void check(Pattern p, boolean expected, String... inputs) {
		for (String s : inputs)
			assertEquals(s, expected, p.matcher(s).matches());
	}

	static Pattern p(String regExp) {
		return Pattern.compile(regExp);
	}

	@Test
	public void uriPatternMatchesWholeUris() {
		check(UriHelper.uriPattern, true, "http://a.com/x", "http://u@a.com:8080/x?q=1#f", "mailto:a@b.com", "../a/b.html",
				"/a;p/b", "#frag", "http://a.com/%41");
		check(UriHelper.uriPattern, false, "", "a b", "http://a.com/%zz", "http://a.com/<x>", ":", "1http://example.com/");
	}

	@Test
	public void absoluteUriPatternNeedsASchemeAndNoFragment() {
		check(UriHelper.absoluteUriPattern, true, "http://a.com/x?q=1", "urn:isbn:0451", "ftp://1.2.3.4/", "x:?y", "http://10.0.0.1:80/");
		// A fragment, a missing scheme, a scheme starting with a digit, and a bare scheme with
		// nothing after the colon all make the absolute pattern fail.
		check(UriHelper.absoluteUriPattern, false, "http://a.com/x#f", "/a/b", "1http://a.com", "http:");
	}

	@Test
	public void grammarBuildingBlocks() {
		check(p(UriHelper.topLabelRegExp), true, "com", "a-b", "a1");
		check(p(UriHelper.topLabelRegExp), false, "a-", "1a", "");
		check(p(UriHelper.hostNameRegExp), true, "example.com.", "1a.b2.com");
		check(p(UriHelper.hostNameRegExp), false, "example..com", "a.1com");
		check(p(UriHelper.segmentRegExp), true, "a;;b", "", "a:b@c");
		check(p(UriHelper.segmentRegExp), false, "a/b", "a?b");
		// An empty registry name is rejected while an empty server part is accepted.
		check(p(UriHelper.regNameRegExp), false, "");
		check(p(UriHelper.serverRegExp), true, "");
		check(p(UriHelper.hostPortRegExp), true, "www.example.com:8080", "10.0.0.1:80", "a.com");
		check(p(UriHelper.hostPortRegExp), false, "a.com:80x", "10.0.0.1:x");
		check(p(UriHelper.hostRegExp), false, "a.com:80");
	}
}
