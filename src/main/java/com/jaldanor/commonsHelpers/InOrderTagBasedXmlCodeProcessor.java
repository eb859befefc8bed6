package com.jaldanor.commonsHelpers;

import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In order XML code tag based processor taking an
 * {@link IAtomicRecursiveTagBasedXmlCodeProcessor} as atomic action to be
 * performed.
 * 
 * 
 * @param <T>
 *            the result type.
 */
public class InOrderTagBasedXmlCodeProcessor<T> {

	// XML tag regular expression used by the internal
	// matcher
	private String tagRegExpString;
	private Pattern tagPattern;
	/**
	 * Null until reset runs; process() needs a prior reset.
	 */
	private Matcher tagMatcher;

	// Atomic action performed
	// by this processor
	private IAtomicRecursiveTagBasedXmlCodeProcessor<T> atomicProcessor;

	// The position of the last processed code segment
	// (i.e. the position of the character immediately
	// following the last segment end)
	private int lastProcessedSegmentEnd;

	public CharSequence getXmlCode() {
		return atomicProcessor.getXmlCode();
	}

	public IAtomicRecursiveTagBasedXmlCodeProcessor<T> getAtomicProcessor() {
		return atomicProcessor;
	}

	/**
	 * InOrderTagBasedXmlCodeProcessor constructor.
	 * 
	 * @param tagLabel
	 *            the XML tag label.
	 * @param atomicProcessor
	 *            the {@link IAtomicRecursiveTagBasedXmlCodeProcessor} taken as
	 *            atomic action to be performed.
	 */
	public InOrderTagBasedXmlCodeProcessor(String tagLabel,
			IAtomicRecursiveTagBasedXmlCodeProcessor<T> atomicProcessor) {
		tagRegExpString = RegExpHelper
				.getOpenOrClosedOrOpenAndClosedTagsRegExp(new String[] { tagLabel });
		tagPattern = Pattern.compile(tagRegExpString);
		this.atomicProcessor = atomicProcessor;
		// With this constructor the instance has no code until reset or process(CharSequence) is
		// called.
		tagMatcher = null;
	}

	/**
	 * Resets the internal state. To be called before reusing the instance for
	 * processing a new code sequence.
	 * 
	 * @param xmlCode
	 *            the code sequence to be processed
	 */
	public void reset(CharSequence xmlCode) {
		// The atomic processor must hold the same code as the matcher, because the trailing-text
		// step reads its length.
		atomicProcessor.reset(xmlCode);
		tagMatcher = tagPattern.matcher(xmlCode);
		// The cursor restarts at 0, so text before the first tag is reported.
		lastProcessedSegmentEnd = 0;
	}

	public InOrderTagBasedXmlCodeProcessor(String tagLabel,
			IAtomicRecursiveTagBasedXmlCodeProcessor<T> atomicProcessor,
			CharSequence xmlCode) {
		this(tagLabel, atomicProcessor);
		reset(xmlCode);
	}

	private void processOpenAndCloseTag(LinkedList<T> parentInnerResults) {
		parentInnerResults.add(atomicProcessor.processOpenAndCloseTag(
				tagMatcher.start(), tagMatcher.end()));
		// The cursor moves past the self-closing tag so it is not reported again as text.
		lastProcessedSegmentEnd = tagMatcher.end();
	}

	private void processCodeBetweenTags(LinkedList<T> parentInnerResults,
			int lastMatchStart, int lastMatchEnd) {
		// Text is reported only for a non-empty gap; adjacent tags produce no text result.
		if (lastProcessedSegmentEnd < lastMatchStart) {
			parentInnerResults.add(atomicProcessor.processCodeBetweenTags(
					lastProcessedSegmentEnd, lastMatchStart));
			lastProcessedSegmentEnd = lastMatchStart;
		}
	}

	private void processCodeBetweenTags(LinkedList<T> parentInnerResults) {
		processCodeBetweenTags(parentInnerResults, tagMatcher.start(),
				tagMatcher.end());
	}

	/**
	 * Using the code length as the match start flushes text after the last tag. Nothing is
	 * reported when the code ends on a tag.
	 */
	private void processCodeBeforeXmlCodeEnd(LinkedList<T> parentInnerResults) {
		processCodeBetweenTags(parentInnerResults,
				atomicProcessor.getXmlCode().length(), atomicProcessor
						.getXmlCode().length());
	}

	/**
	 * Entered with the matcher on an open tag. Recursion consumes matches up to the next close
	 * tag, so results nest like the tags.
	 */
	private void processTagNode(LinkedList<T> parentInnerResults)
			throws UnclosedTagException {
		int openTagStart = tagMatcher.start();
		int openTagEnd = tagMatcher.end();
		LinkedList<T> innerResults = new LinkedList<T>();
		innerResults.add(atomicProcessor.processOpenTag(tagMatcher.start(),
				tagMatcher.end()));
		lastProcessedSegmentEnd = tagMatcher.end();
		// Stays null when no further match exists, which the check below treats as unclosed.
		XmlTagType lastTagType = null;
		// getTagType runs only after a successful find, so group() is valid.
		while (tagMatcher.find()
				&& (lastTagType = XmlHelper.getTagType(tagMatcher.group())) != XmlTagType.CLOSED) {
			processCodeBetweenTags(innerResults);
			if (lastTagType == XmlTagType.OPENANDCLOSED) {
				processOpenAndCloseTag(innerResults);
			} else {
				processTagNode(innerResults);
			}
		}
		// The loop ended without finding the close tag
		if (lastTagType != XmlTagType.CLOSED) {
			throw new UnclosedTagException();
		}
		// Text between the last child and the close tag comes before the close result.
		processCodeBetweenTags(innerResults);
		innerResults.add(atomicProcessor.processCloseTag(tagMatcher.start(),
				tagMatcher.end()));
		lastProcessedSegmentEnd = tagMatcher.end();
		// innerResults holds the open tag, then children and text in document order, then the
		// close tag.
		parentInnerResults.add(atomicProcessor.processTagNode(openTagStart,
				openTagEnd, tagMatcher.start(), tagMatcher.end(), innerResults));
	}

	/**
	 * Processes the current XML code and returns the result of the atomic
	 * processor for the root node.
	 * 
	 * @return the processing result
	 * @throws UnclosedTagException
	 *             thrown if there are unclosed tags
	 * @throws LeadingCloseTagException
	 *             thrown if there are leading close tag
	 */
	public T process() throws UnclosedTagException, LeadingCloseTagException {
		LinkedList<T> innerResults = new LinkedList<T>();
		while (tagMatcher.find()) {
			// Text since the cursor is reported before each top-level tag.
			processCodeBetweenTags(innerResults);
			switch (XmlHelper.getTagType(tagMatcher.group())) {
			case OPENANDCLOSED:
				processOpenAndCloseTag(innerResults);
				break;
			case OPEN:
				processTagNode(innerResults);
				break;
			case CLOSED:
				throw new LeadingCloseTagException();
			default:
				break;
			}
		}
		// Trailing text after the last top-level tag.
		processCodeBeforeXmlCodeEnd(innerResults);
		return atomicProcessor.processRootNode(innerResults);
	}

	/**
	 * Processes the given XML code and returns the result of the atomic
	 * processor for the root node.
	 * <p>
	 * To be called or re-called to reuse the instance with a new code sequence.
	 * 
	 * @param xhtmlCode
	 *            the XHTML code sequence to be processed
	 * @return the processing result
	 * @throws UnclosedTagException
	 *             thrown if there are unclosed tags
	 * @throws LeadingCloseTagException
	 *             thrown if there are leading close tag
	 */
	public T process(CharSequence xhtmlCode) throws UnclosedTagException,
			LeadingCloseTagException {
		reset(xhtmlCode);
		return process();
	}
}
