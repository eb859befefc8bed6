/*
 * Wraps a character range of XML text in caller-supplied left and right mark strings while keeping
 * the output well nested. A stack scan of the range collects closed tags whose openers lie before
 * it and open tags still unclosed at its end. The range is then widened over adjacent tags that
 * pair them, and the remaining outer openers are found by a backward scan. The append methods
 * close those elements before the left mark and reopen them after it, mirrored around the right
 * mark. The variants taking a left-mark Matcher also detect existing marks and then either copy
 * the code unchanged or absorb inner marks; callers pass lastAppendEnd, the end of code already
 * copied, and resume from the returned offset.
 */
package com.jaldanor.commonsHelpers;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Stack;
import java.util.regex.Matcher;

/**
 * All methods are static and keep no state; IntInterval ranges are used as start-inclusive and
 * end-exclusive offsets into the CharSequence, as the subSequence and append calls show.
 */
public class XmlMarkerHelper {
    
    /**
     * Scans the tags inside intervalToMark in order, using unpairedOpenTags as a stack. An open
     * tag is pushed, and a closed tag pops the last open tag when their labels match. A closed tag
     * met with an empty stack is recorded in unpairedClosedTags with only its closed interval. The
     * lists are appended to, not cleared. For '</i></b><u>' the result is closed [i, b] (innermost
     * first) and open [u] (outermost first).
     */
    public static void getUnpairedTags(CharSequence xmlCode, IntInterval intervalToMark, LinkedList<XmlTagCouple> unpairedClosedTags,
	    LinkedList<XmlTagCouple> unpairedOpenTags) throws XmlSyntaxErrorException {
	
	Matcher tagMatcher = RegExpHelper.getTagMatcher(xmlCode, intervalToMark);
	while (tagMatcher.find()) {
	    // Self-closing tags hit the empty OPENANDCLOSED case and are skipped; every other non-open
	    // type goes to default and is treated as a closing tag.
	    switch (XmlHelper.getTagType(xmlCode, tagMatcher.start(), tagMatcher.end())) {
	    case OPEN:
		unpairedOpenTags.addLast(new XmlTagCouple(XmlHelper.getTagLabelInterval(xmlCode, tagMatcher.start()), new IntInterval(tagMatcher.start(), tagMatcher.end()), null));
		break;
	    default:
		if (unpairedOpenTags.isEmpty()) {
		    unpairedClosedTags.addLast(new XmlTagCouple(XmlHelper.getTagLabelInterval(xmlCode, tagMatcher.start()), null, new IntInterval(tagMatcher.start(), tagMatcher.end())));
		} else if (StringHelper.subsequenceEquals(xmlCode, unpairedOpenTags.getLast().getLabelInterval(), XmlHelper.getTagLabelInterval(xmlCode, tagMatcher.start()))) {
		    unpairedOpenTags.removeLast();
		} else {
		    // A closing tag whose label differs from the innermost open tag means the range is not
		    // well nested, as in '<a></b>'.
		    throw new XmlSyntaxErrorException();
		}
		break;
	    case OPENANDCLOSED:
	    }
	}
    }
    
    /**
     * Scans the whole code, from 0 to its length.
     */
    public static void getUnpairedTags(CharSequence xmlCode, LinkedList<XmlTagCouple> unpairedClosedTags, LinkedList<XmlTagCouple> unpairedOpenTags) throws XmlSyntaxErrorException {
	
	getUnpairedTags(xmlCode, new IntInterval(0, xmlCode.length()), unpairedClosedTags, unpairedOpenTags);
    }
    
    /**
     * Walks backwards while the tag ending exactly at intervalToMarkStart is an open tag carrying
     * the label of the first (innermost) unpaired closed tag. Each match moves the start before
     * that tag and drops the closed tag from the list, making that element whole inside the range.
     * The walk stops at text, at any other tag, or at a tag starting before limit. For
     * '<b>ab</b>c' with the start at 3, '<b>' ends at 3 and matches, so 0 is returned and the list
     * becomes empty.
     */
    public static int getStartOfImmediatePairingOpenTags(CharSequence xmlCode, LinkedList<XmlTagCouple> unpairedClosedTags, int intervalToMarkStart, int limit) {
	
	IntInterval tagInterval;
	while (!unpairedClosedTags.isEmpty() && intervalToMarkStart >= limit) {
	    tagInterval = XmlHelper.getTagIntervalEndingAt(xmlCode, intervalToMarkStart);
	    if (tagInterval == null || tagInterval.getStart() < limit) {
		break;
	    }
	    if (XmlHelper.getTagType(xmlCode, tagInterval) == XmlTagType.OPEN && StringHelper.subsequenceEquals(xmlCode, XmlHelper.getTagLabelInterval(xmlCode, tagInterval), unpairedClosedTags
		    .getFirst().getLabelInterval())) {
		intervalToMarkStart -= tagInterval.length();
		unpairedClosedTags.removeFirst();
	    } else {
		break;
	    }
	}
	return intervalToMarkStart;
    }
    
    /**
     * Forward counterpart: while the tag starting at intervalToMarkEnd is a closed tag with the
     * label of the last (innermost) unpaired open tag, the end moves past it. That couple then
     * receives the closed interval and leaves the list. Recording the interval matters because the
     * same couple object may also sit in a left-mark list. The loop stops at text, at a
     * non-matching tag, or once the end reaches limit.
     */
    public static int getEndOfImmediatePairingClosedTags(CharSequence xmlCode, LinkedList<XmlTagCouple> unpairedOpenTags, int intervalToMarkEnd, int limit) {
	
	IntInterval tagInterval;
	while (!unpairedOpenTags.isEmpty() && intervalToMarkEnd < limit) {
	    tagInterval = XmlHelper.getTagIntervalStartingAt(xmlCode, intervalToMarkEnd);
	    if (tagInterval == null) {
		break;
	    }
	    if (XmlHelper.getTagType(xmlCode, tagInterval) == XmlTagType.CLOSED && StringHelper.subsequenceEquals(xmlCode, XmlHelper.getTagLabelInterval(xmlCode, tagInterval), unpairedOpenTags
		    .getLast().getLabelInterval())) {
		intervalToMarkEnd += tagInterval.length();
		unpairedOpenTags.getLast().setClosedTagInterval(tagInterval);
		unpairedOpenTags.removeLast();
	    } else {
		break;
	    }
	}
	return intervalToMarkEnd;
    }
    
    public static void expandIntervalToIncludeImmediatePairingTags(CharSequence xmlCode, LinkedList<XmlTagCouple> unpairedClosedTags, LinkedList<XmlTagCouple> unpairedOpenTags,
	    IntInterval intervalToMark, IntInterval limits) {
	
	// Mutates intervalToMark in place and shrinks both lists; the start may not move before
	// limits.getStart(), while the end is bounded only by the length of the code.
	intervalToMark.setStart(getStartOfImmediatePairingOpenTags(xmlCode, unpairedClosedTags, intervalToMark.getStart(), limits.getStart()));
	intervalToMark.setEnd(getEndOfImmediatePairingClosedTags(xmlCode, unpairedOpenTags, intervalToMark.getEnd(), xmlCode.length()));
    }
    
    /**
     * Finds the open tag of each unpaired closed tag, in list order, by scanning tags backwards
     * from the first one's closed tag. Closed tags met on the way push their labels, and matching
     * open tags pop them, so complete elements are stepped over. An open tag met with an empty
     * stack must carry the current couple's label and becomes its open interval. The list
     * therefore has to be innermost first, as getUnpairedTags builds it.
     */
    public static void setPairingOpenTagIntervals(CharSequence xmlCode, LinkedList<XmlTagCouple> unpairedClosedTags) throws XmlSyntaxErrorException {
	
	if (unpairedClosedTags.isEmpty()) {
	    return;
	}
	IntInterval previousTagInterval;
	Stack<IntInterval> foundUnpairedClosedTagLabelIntervals;
	Iterator<XmlTagCouple> unpairedClosedTagIterator;
	XmlTagCouple nextUnpairedClosedTag;
	foundUnpairedClosedTagLabelIntervals = new Stack<IntInterval>();
	unpairedClosedTagIterator = unpairedClosedTags.iterator();
	nextUnpairedClosedTag = unpairedClosedTagIterator.next();
	previousTagInterval = new IntInterval(nextUnpairedClosedTag.getClosedTagInterval());
	// The scan is not bounded by the range or by lastAppendEnd; it continues until
	// getPreviousTagInterval returns null.
	while ((previousTagInterval = XmlHelper.getPreviousTagInterval(xmlCode, previousTagInterval.getStart())) != null) {
	    XmlTagType tagType = XmlHelper.getTagType(xmlCode, previousTagInterval);
	    switch (tagType) {
	    case OPEN:
		if (!foundUnpairedClosedTagLabelIntervals.empty()) {
		    if (!StringHelper.subsequenceEquals(xmlCode, XmlHelper.getTagLabelInterval(xmlCode, previousTagInterval), foundUnpairedClosedTagLabelIntervals.peek())) {
			throw new XmlSyntaxErrorException();
		    }
		    foundUnpairedClosedTagLabelIntervals.pop();
		} else {
		    if (!StringHelper.subsequenceEquals(xmlCode, XmlHelper.getTagLabelInterval(xmlCode, previousTagInterval), nextUnpairedClosedTag.getLabelInterval())) {
			throw new XmlSyntaxErrorException();
		    }
		    nextUnpairedClosedTag.setOpenTagInterval(previousTagInterval);
		    if (!unpairedClosedTagIterator.hasNext()) {
			// Returning here, once the last couple is paired, is the only normal exit; leaving the
			// loop means some outer element was never opened, and the code after the loop throws.
			return;
		    } else {
			nextUnpairedClosedTag = unpairedClosedTagIterator.next();
		    }
		}
		break;
	    default:
		foundUnpairedClosedTagLabelIntervals.push(XmlHelper.getTagLabelInterval(xmlCode, previousTagInterval));
		break;
	    case OPENANDCLOSED:
	    }
	}
	throw new XmlSyntaxErrorException();
    }
    
    /**
     * Refuses to reopen any element whose open tag has an id attribute, because the append methods
     * copy the open tag text verbatim after a mark, which would put that id twice in the output.
     * Each couple must already carry its open interval, so unpaired closed tags can only be
     * checked after setPairingOpenTagIntervals.
     */
    public static void checkTagCouplesCanBeReopen(CharSequence xmlCode, Iterable<XmlTagCouple> tagCouples) throws CannotReopenUniqueTagException {
	
	for (XmlTagCouple xmlTagCouple : tagCouples) {
	    if (XmlHelper.hasIdAttribute(xmlCode, xmlTagCouple.getOpenTagInterval())) {
		throw new CannotReopenUniqueTagException();
	    }
	}
    }
    
    /**
     * Same stack scan as getUnpairedTags, plus every open tag in the range that leftMarkMatcher
     * accepts is added to leftMarks as the very couple pushed on unpairedOpenTags. Marks still
     * open at the range end keep a null closed interval, which getEndOfImmediatePairingClosedTags
     * may later fill through the shared object. Closing tags of marks opened before the range
     * reach only unpairedClosedTags.
     */
    public static void getLeftMarksAndUnpairedTags(CharSequence xmlCode, IntInterval intervalToMark, LinkedList<XmlTagCouple> unpairedClosedTags,
	    LinkedList<XmlTagCouple> unpairedOpenTags, LinkedList<XmlTagCouple> leftMarks, Matcher leftMarkMatcher) throws XmlSyntaxErrorException {
	
	XmlTagCouple unpairedOpenTag;
	Matcher tagMatcher = RegExpHelper.getTagMatcher(xmlCode, intervalToMark);
	while (tagMatcher.find()) {
	    switch (XmlHelper.getTagType(xmlCode, tagMatcher.start(), tagMatcher.end())) {
	    case OPEN:
		unpairedOpenTag = new XmlTagCouple(XmlHelper.getTagLabelInterval(xmlCode, tagMatcher.start()), new IntInterval(tagMatcher.start(), tagMatcher.end()), null);
		unpairedOpenTags.addLast(unpairedOpenTag);
		if (RegExpHelper.matches(leftMarkMatcher, tagMatcher.start(), tagMatcher.end())) {
		    leftMarks.add(unpairedOpenTag);
		}
		break;
	    default:
		if (unpairedOpenTags.isEmpty()) {
		    unpairedClosedTags.addLast(new XmlTagCouple(XmlHelper.getTagLabelInterval(xmlCode, tagMatcher.start()), null, new IntInterval(tagMatcher.start(), tagMatcher.end())));
		} else if (StringHelper.subsequenceEquals(xmlCode, unpairedOpenTags.getLast().getLabelInterval(), XmlHelper.getTagLabelInterval(xmlCode, tagMatcher.start()))) {
		    // Reference comparison: only when the element being closed is the most recently added
		    // mark does that mark get its closed interval here.
		    if (!leftMarks.isEmpty() && unpairedOpenTags.getLast() == leftMarks.getLast()) {
			leftMarks.getLast().setClosedTagInterval(new IntInterval(tagMatcher.start(), tagMatcher.end()));
		    }
		    unpairedOpenTags.removeLast();
		} else {
		    throw new XmlSyntaxErrorException();
		}
		break;
	    case OPENANDCLOSED:
	    }
	}
    }
    
    /**
     * Scans the whole code, from 0 to its length.
     */
    public static void getLeftMarksAndUnpairedTags(CharSequence xmlCode, LinkedList<XmlTagCouple> unpairedClosedTags,
	    LinkedList<XmlTagCouple> unpairedOpenTags, LinkedList<XmlTagCouple> leftMarks, Matcher leftMarkMatcher) throws XmlSyntaxErrorException {
	
	getLeftMarksAndUnpairedTags(xmlCode, new IntInterval(0, xmlCode.length()), unpairedClosedTags, unpairedOpenTags, leftMarks, leftMarkMatcher);
    }
    
    /**
     * Same backward widening as getStartOfImmediatePairingOpenTags, with one difference for an
     * absorbed open tag that leftMarkMatcher accepts. Its unpaired closed couple gets that open
     * interval and goes to the front of leftMarks, keeping the list in document order. The rest of
     * the walk is then delegated to the plain method, so one call adds at most one mark.
     */
    public static int getStartOfImmediatePairingOpenTagsAndAddPossibleFirstLeftMark(CharSequence xmlCode,
	    LinkedList<XmlTagCouple> unpairedClosedTags, LinkedList<XmlTagCouple> leftMarks, Matcher leftMarkMatcher, int intervalToMarkStart, int limit) {
	
	IntInterval tagInterval;
	while (!unpairedClosedTags.isEmpty() && intervalToMarkStart >= limit) {
	    tagInterval = XmlHelper.getTagIntervalEndingAt(xmlCode, intervalToMarkStart);
	    if (tagInterval == null || tagInterval.getStart() < limit) {
		break;
	    }
	    if (XmlHelper.getTagType(xmlCode, tagInterval) == XmlTagType.OPEN && StringHelper.subsequenceEquals(xmlCode, XmlHelper.getTagLabelInterval(xmlCode, tagInterval), unpairedClosedTags
		    .getFirst().getLabelInterval())) {
		if (RegExpHelper.matches(leftMarkMatcher, tagInterval)) {
		    unpairedClosedTags.getFirst().setOpenTagInterval(tagInterval);
		    leftMarks.addFirst(unpairedClosedTags.getFirst());
		    intervalToMarkStart -= tagInterval.length();
		    unpairedClosedTags.removeFirst();
		    return getStartOfImmediatePairingOpenTags(xmlCode, unpairedClosedTags, intervalToMarkStart, limit);
		}
		intervalToMarkStart -= tagInterval.length();
		unpairedClosedTags.removeFirst();
	    } else {
		break;
	    }
	}
	return intervalToMarkStart;
    }
    
    /**
     * Same widening as expandIntervalToIncludeImmediatePairingTags but with the mark-recording
     * start walk; the plain end walk still completes left marks because they share couple objects
     * with unpairedOpenTags.
     */
    public static void expandIntervalToIncludeImmediatePairingTagsAndAddPossibleFirstLeftMark(CharSequence xmlCode,
	    LinkedList<XmlTagCouple> unpairedClosedTags, LinkedList<XmlTagCouple> unpairedOpenTags, LinkedList<XmlTagCouple> leftMarks, Matcher leftMarkMatcher,
	    IntInterval intervalToMark, IntInterval limits) {
	
	intervalToMark.setStart(getStartOfImmediatePairingOpenTagsAndAddPossibleFirstLeftMark(xmlCode, unpairedClosedTags, leftMarks, leftMarkMatcher, intervalToMark.getStart(), limits
		.getStart()));
	intervalToMark.setEnd(getEndOfImmediatePairingClosedTags(xmlCode, unpairedOpenTags, intervalToMark.getEnd(), xmlCode.length()));
    }
    
    /**
     * Copies the code from lastAppendEnd up to the mark's open tag, then the content between its
     * open and closed tags, leaving out both tags. It returns the closed tag's end as the next
     * copy position. Both intervals of currentMark must be set; empty gaps are skipped by the two
     * checks.
     */
    private static int appendCodeBeforeAndInsideMark(StringBuilder xmlCodeBuilder, CharSequence xmlCode, int lastAppendEnd, XmlTagCouple currentMark) {
	
	if (lastAppendEnd < currentMark.getOpenTagInterval().getStart()) {
	    xmlCodeBuilder.append(xmlCode.subSequence(lastAppendEnd, currentMark.getOpenTagInterval().getStart()));
	}
	if (currentMark.getOpenTagInterval().getEnd() < currentMark.getClosedTagInterval().getStart()) {
	    xmlCodeBuilder.append(xmlCode.subSequence(currentMark.getOpenTagInterval().getEnd(), currentMark.getClosedTagInterval().getStart()));
	}
	return currentMark.getClosedTagInterval().getEnd();
    }
    
    /**
     * Appends the code of {@code intervalToMark}, leaving out the open and closed tags of the inner marks.
     * 
     * @return {@code newXmlCodeBuilder}, or the result of {@code StringHelper.append} when there are no inner marks
     */
    public static StringBuilder appendXmlCodeWithoutInnerMarks(StringBuilder newXmlCodeBuilder, CharSequence xmlCode, IntInterval intervalToMark,
	    Iterator<XmlTagCouple> innerMarkTagIterator) {
	
	if (!innerMarkTagIterator.hasNext()) {
	    return StringHelper.append(newXmlCodeBuilder, xmlCode, intervalToMark);
	}
	int lastAppendEnd;
	XmlTagCouple currentMark;
	currentMark = innerMarkTagIterator.next();
	// Marks must come in document order and lie inside the range, since each copy starts where the
	// previous mark's closed tag ended; for the range 'a<m>b</m>c' with one mark the output is
	// 'abc'.
	lastAppendEnd = appendCodeBeforeAndInsideMark(newXmlCodeBuilder, xmlCode, intervalToMark.getStart(), currentMark);
	while (innerMarkTagIterator.hasNext()) {
	    currentMark = innerMarkTagIterator.next();
	    lastAppendEnd = appendCodeBeforeAndInsideMark(newXmlCodeBuilder, xmlCode, lastAppendEnd, currentMark);
	}
	// Copies the tail after the last mark's closed tag.
	if (lastAppendEnd < intervalToMark.getEnd()) {
	    newXmlCodeBuilder.append(xmlCode.subSequence(lastAppendEnd, intervalToMark.getEnd()));
	}
	return newXmlCodeBuilder;
    }
    
    /**
     * Finds the closing tag of the element opened at openTagInterval by depth counting: later open
     * tags push, closing tags pop, and self-closing tags are ignored. The tag that empties the
     * stack is returned, and labels are never compared. Null is returned if the tags run out
     * first. From '<a>' in '<a><b/><c></c></a>', pops happen at '</c>' and '</a>', so '</a>' is
     * returned.
     */
    public static IntInterval getPairingClosedTagInterval(CharSequence xmlCode, IntInterval openTagInterval) {
	
	Stack<IntInterval> unpairedOpenTags = new Stack<IntInterval>();
	unpairedOpenTags.push(openTagInterval);
	IntInterval nextTagInterval = openTagInterval;
	while (!unpairedOpenTags.empty() && (nextTagInterval = XmlHelper.getNextTagInterval(xmlCode, nextTagInterval.getEnd())) != null) {
	    XmlTagType tagType = XmlHelper.getTagType(xmlCode, nextTagInterval);
	    switch (tagType) {
	    case OPEN:
		unpairedOpenTags.push(nextTagInterval);
		break;
	    default:
		unpairedOpenTags.pop();
		break;
	    case OPENANDCLOSED:
	    }
	}
	return nextTagInterval;
    }
    
    /**
     * Appends the original text of each couple's open tag, attributes included, in iterator order.
     */
    public static void appendOpenXmlTags(StringBuilder xmlCodeBuilder, CharSequence xmlCode, Iterator<XmlTagCouple> tagCoupleIterator) {
	
	while (tagCoupleIterator.hasNext()) {
	    StringHelper.append(xmlCodeBuilder, xmlCode, tagCoupleIterator.next().getOpenTagInterval());
	}
    }
    
    /**
     * Appends a generated closing tag for each couple's label, in iterator order; the couples'
     * closed intervals are not read.
     */
    public static void appendClosedXmlTags(StringBuilder xmlCodeBuilder, CharSequence xmlCode, Iterator<XmlTagCouple> tagCoupleIterator) {
	
	while (tagCoupleIterator.hasNext()) {
	    XmlHelper.appendClosedXmlTag(xmlCodeBuilder, StringHelper.subSequence(xmlCode, tagCoupleIterator.next().getLabelInterval()));
	}
    }
    
    /**
     * @return end of the expanded interval to mark
     */
    public static int appendMarkedXmlCode(StringBuilder markedXmlCodeBuilder, String leftMark, String rightMark, CharSequence xmlCode, IntInterval intervalToMark,
	    int lastAppendEnd) throws XmlSyntaxErrorException, CannotReopenUniqueTagException {
	
	// Every check and setPairingOpenTagIntervals runs before the first append, so a thrown
	// exception leaves the builder untouched. With L and R as marks in '<b>ab</b>cd', marking
	// [4,10) 'b</b>c' appends '<b>a</b>L<b>b</b>cR' and returns 10. Marking [3,10) 'ab</b>c'
	// widens over '<b>' to [0,10) and appends 'L<b>ab</b>cR'.
	LinkedList<XmlTagCouple> unpairedClosedTags = new LinkedList<XmlTagCouple>();
	LinkedList<XmlTagCouple> unpairedOpenTags = new LinkedList<XmlTagCouple>();
	getUnpairedTags(xmlCode, intervalToMark, unpairedClosedTags, unpairedOpenTags);
	expandIntervalToIncludeImmediatePairingTags(xmlCode, unpairedClosedTags, unpairedOpenTags, intervalToMark, new IntInterval(lastAppendEnd, xmlCode.length()));
	checkTagCouplesCanBeReopen(xmlCode, unpairedOpenTags);
	setPairingOpenTagIntervals(xmlCode, unpairedClosedTags);
	checkTagCouplesCanBeReopen(xmlCode, unpairedClosedTags);
	// Elements opened before the range are closed innermost first, so the left mark sits outside
	// all of them.
	markedXmlCodeBuilder.append(xmlCode.subSequence(lastAppendEnd, intervalToMark.getStart()));
	appendClosedXmlTags(markedXmlCodeBuilder, xmlCode, unpairedClosedTags.iterator());
	markedXmlCodeBuilder.append(leftMark);
	// The descending iterator reopens them outermost first, restoring the nesting inside the mark.
	appendOpenXmlTags(markedXmlCodeBuilder, xmlCode, unpairedClosedTags.descendingIterator());
	markedXmlCodeBuilder.append(xmlCode, intervalToMark.getStart(), intervalToMark.getEnd());
	// Elements still open at the range end are closed innermost first before the right mark and
	// reopened outermost first after it; their original closing tags come later in the code.
	appendClosedXmlTags(markedXmlCodeBuilder, xmlCode, unpairedOpenTags.descendingIterator());
	markedXmlCodeBuilder.append(rightMark);
	appendOpenXmlTags(markedXmlCodeBuilder, xmlCode, unpairedOpenTags.iterator());
	// The widened end is where the caller must resume copying.
	return intervalToMark.getEnd();
    }
    
    /**
     * @return end of the appended code
     */
    public static int appendNonOverlappingMarkedXmlCode(StringBuilder markedXmlCodeBuilder, String leftMark, String rightMark, CharSequence xmlCode, IntInterval intervalToMark,
	    int lastAppendEnd, Matcher leftMarkMatcher) throws XmlSyntaxErrorException, CannotReopenUniqueTagException {
	
	// Writes the new mark exactly as appendMarkedXmlCode does, unless it would overlap an existing
	// mark recognised by leftMarkMatcher. If the scan finds such a mark in the widened range, or
	// the nearest mark opened before the range closes after its start, the original code is copied
	// unchanged through that mark's end instead. In that case no mark strings are written and that
	// end is returned.
	LinkedList<XmlTagCouple> unpairedClosedTags = new LinkedList<XmlTagCouple>();
	LinkedList<XmlTagCouple> unpairedOpenTags = new LinkedList<XmlTagCouple>();
	LinkedList<XmlTagCouple> markTags = new LinkedList<XmlTagCouple>();
	getLeftMarksAndUnpairedTags(xmlCode, intervalToMark, unpairedClosedTags, unpairedOpenTags, markTags, leftMarkMatcher);
	expandIntervalToIncludeImmediatePairingTagsAndAddPossibleFirstLeftMark(xmlCode, unpairedClosedTags, unpairedOpenTags, markTags, leftMarkMatcher, intervalToMark, new IntInterval(
		lastAppendEnd, xmlCode.length()));
	if (!markTags.isEmpty()) {
	    int appendEnd;
	    if (markTags.getFirst() == markTags.getLast() && markTags.getFirst().getOpenTagInterval() != null && markTags.getLast().getClosedTagInterval() != null
		    && markTags.getFirst().getOpenTagInterval().getStart() == intervalToMark.getStart() && markTags.getLast().getOpenTagInterval().getEnd() == intervalToMark
		    .getEnd()) {
		// markedXmlCode is exactly the open tag of the only leftMark
		appendEnd = intervalToMark.getEnd();
	    } else if (markTags.getFirst().getOpenTagInterval() == null) {
		// first leftMark opened before markedXmlCode starts
		appendEnd = markTags.getFirst().getClosedTagInterval().getEnd();
	    } else if (markTags.getLast().getClosedTagInterval() == null) {
		// last leftMark closed after markedXmlCode ends
		appendEnd = getPairingClosedTagInterval(xmlCode, markTags.getLast().getOpenTagInterval()).getEnd();
	    } else {
		// first and last leftMarks overlap with markedXmlCode
		appendEnd = markTags.getLast().getClosedTagInterval().getEnd();
	    }
	    // The code through appendEnd is copied unchanged, so the caller resumes after the existing
	    // mark.
	    markedXmlCodeBuilder.append(xmlCode.subSequence(lastAppendEnd, appendEnd));
	    return appendEnd;
	}
	// Walks back over tags between the range start and lastAppendEnd, skipping non-marks; only the
	// nearest earlier mark is examined, since every outcome of its check leaves the loop.
	IntInterval previousLeftMarkInterval = intervalToMark;
	while ((previousLeftMarkInterval = XmlHelper.getPreviousTagInterval(xmlCode, previousLeftMarkInterval.getStart(), lastAppendEnd)) != null) {
	    if (!RegExpHelper.matches(leftMarkMatcher, previousLeftMarkInterval)) {
		continue;
	    }
	    IntInterval rightMarkInterval = getPairingClosedTagInterval(xmlCode, previousLeftMarkInterval);
	    if (rightMarkInterval == null) {
		break;
	    } else if (rightMarkInterval.getEnd() > intervalToMark.getStart()) {
		markedXmlCodeBuilder.append(xmlCode.subSequence(lastAppendEnd, rightMarkInterval.getEnd()));
		return rightMarkInterval.getEnd();
	    } else {
		break;
	    }
	}
	// From here the steps are those of appendMarkedXmlCode, with all checks done before any
	// append.
	checkTagCouplesCanBeReopen(xmlCode, unpairedOpenTags);
	setPairingOpenTagIntervals(xmlCode, unpairedClosedTags);
	checkTagCouplesCanBeReopen(xmlCode, unpairedClosedTags);
	markedXmlCodeBuilder.append(xmlCode.subSequence(lastAppendEnd, intervalToMark.getStart()));
	appendClosedXmlTags(markedXmlCodeBuilder, xmlCode, unpairedClosedTags.iterator());
	markedXmlCodeBuilder.append(leftMark);
	appendOpenXmlTags(markedXmlCodeBuilder, xmlCode, unpairedClosedTags.descendingIterator());
	markedXmlCodeBuilder.append(xmlCode, intervalToMark.getStart(), intervalToMark.getEnd());
	appendClosedXmlTags(markedXmlCodeBuilder, xmlCode, unpairedOpenTags.descendingIterator());
	markedXmlCodeBuilder.append(rightMark);
	appendOpenXmlTags(markedXmlCodeBuilder, xmlCode, unpairedOpenTags.iterator());
	return intervalToMark.getEnd();
    }
    
    /**
     * Like appendNonOverlappingMarkedXmlCode, except that found marks do not stop the new mark
     * when the first has its open tag and the last its closed tag. Their tags are then left out by
     * appendXmlCodeWithoutInnerMarks, and their content ends up inside the new mark. A mark that
     * is exactly the range's open tag, one lacking an open tag, or one still open after the range
     * still causes a plain copy.
     */
    public static int appendLongerMarkedXmlCode(StringBuilder markedXmlCodeBuilder, String leftMark, String rightMark, CharSequence xmlCode, IntInterval intervalToMark, int lastAppendEnd,
	    Matcher leftMarkMatcher) throws XmlSyntaxErrorException, CannotReopenUniqueTagException {
	
	LinkedList<XmlTagCouple> unpairedClosedTags = new LinkedList<XmlTagCouple>();
	LinkedList<XmlTagCouple> unpairedOpenTags = new LinkedList<XmlTagCouple>();
	LinkedList<XmlTagCouple> markTags = new LinkedList<XmlTagCouple>();
	getLeftMarksAndUnpairedTags(xmlCode, intervalToMark, unpairedClosedTags, unpairedOpenTags, markTags, leftMarkMatcher);
	expandIntervalToIncludeImmediatePairingTagsAndAddPossibleFirstLeftMark(xmlCode, unpairedClosedTags, unpairedOpenTags, markTags, leftMarkMatcher, intervalToMark, new IntInterval(
		lastAppendEnd, xmlCode.length()));
	if (!markTags.isEmpty()) {
	    if (markTags.getFirst() == markTags.getLast() && markTags.getFirst().getOpenTagInterval() != null && markTags.getLast().getClosedTagInterval() != null
		    && markTags.getFirst().getOpenTagInterval().getStart() == intervalToMark.getStart() && markTags.getLast().getOpenTagInterval().getEnd() == intervalToMark
		    .getEnd()) {
		// markedXmlCode is exactly the open tag of the only leftMark
		markedXmlCodeBuilder.append(xmlCode.subSequence(lastAppendEnd, intervalToMark.getEnd()));
		return intervalToMark.getEnd();
	    }
	    if (markTags.getFirst().getOpenTagInterval() == null) {
		// first leftMark opened before markedXmlCode starts
		markedXmlCodeBuilder.append(xmlCode.subSequence(lastAppendEnd, markTags.getFirst().getClosedTagInterval().getEnd()));
		return intervalToMark.getEnd();
	    }
	    if (markTags.getLast().getClosedTagInterval() == null) {
		// last leftMark closed after markedXmlCode ends
		markTags.getLast().setClosedTagInterval(getPairingClosedTagInterval(xmlCode, markTags.getLast().getOpenTagInterval()));
		markedXmlCodeBuilder.append(xmlCode.subSequence(lastAppendEnd, markTags.getLast().getClosedTagInterval().getEnd()));
		return markTags.getLast().getClosedTagInterval().getEnd();
	    }
	}
	IntInterval previousLeftMarkInterval = intervalToMark;
	while ((previousLeftMarkInterval = XmlHelper.getPreviousTagInterval(xmlCode, previousLeftMarkInterval.getStart(), lastAppendEnd)) != null) {
	    if (!RegExpHelper.matches(leftMarkMatcher, previousLeftMarkInterval)) {
		continue;
	    }
	    IntInterval rightMarkInterval = getPairingClosedTagInterval(xmlCode, previousLeftMarkInterval);
	    if (rightMarkInterval == null) {
		break;
	    } else if (rightMarkInterval.getStart() > intervalToMark.getStart()) {
		markedXmlCodeBuilder.append(xmlCode.subSequence(lastAppendEnd, rightMarkInterval.getEnd()));
		return rightMarkInterval.getEnd();
	    } else {
		break;
	    }
	}
	checkTagCouplesCanBeReopen(xmlCode, unpairedOpenTags);
	setPairingOpenTagIntervals(xmlCode, unpairedClosedTags);
	checkTagCouplesCanBeReopen(xmlCode, unpairedClosedTags);
	markedXmlCodeBuilder.append(xmlCode.subSequence(lastAppendEnd, intervalToMark.getStart()));
	appendClosedXmlTags(markedXmlCodeBuilder, xmlCode, unpairedClosedTags.iterator());
	markedXmlCodeBuilder.append(leftMark);
	appendOpenXmlTags(markedXmlCodeBuilder, xmlCode, unpairedClosedTags.descendingIterator());
	// Replaces the plain range copy of the other variants; markTags holds the found marks in
	// document order and yields nothing when none was found.
	appendXmlCodeWithoutInnerMarks(markedXmlCodeBuilder, xmlCode, intervalToMark, markTags.iterator());
	appendClosedXmlTags(markedXmlCodeBuilder, xmlCode, unpairedOpenTags.descendingIterator());
	markedXmlCodeBuilder.append(rightMark);
	appendOpenXmlTags(markedXmlCodeBuilder, xmlCode, unpairedOpenTags.iterator());
	return intervalToMark.getEnd();
    }
}
