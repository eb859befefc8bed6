package com.jaldanor.commonsHelpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//TODO: make this Iterateable<Tag?>

public class NonRecursiveTagBasedXmlCodeProcessor
{
    private String tagRegExpString;
    private Pattern tagPattern;
    private Matcher tagMatcher;
    private IAtomicNonRecursiveTagBasedXmlCodeProcessor atomicProcessor;

    public CharSequence getXmlCode()
    {
        return atomicProcessor.getXmlCode();
    }

    public IAtomicNonRecursiveTagBasedXmlCodeProcessor getAtomicProcessor()
    {
        return atomicProcessor;
    }

    public NonRecursiveTagBasedXmlCodeProcessor(String tagLabel, IAtomicNonRecursiveTagBasedXmlCodeProcessor atomicProcessor)
    {
        tagRegExpString = RegExpHelper.getOpenOrClosedTagsRegExp(new String[]{tagLabel});
        tagPattern = Pattern.compile(tagRegExpString);
        this.atomicProcessor = atomicProcessor;
        tagMatcher = null;
    }

    /**
     * The processor and the matcher get the same text, so the indexes they share agree.
     */
    public void reset(CharSequence xmlCode)
    {
        atomicProcessor.reset(xmlCode);
        tagMatcher = tagPattern.matcher(xmlCode);
    }

    public NonRecursiveTagBasedXmlCodeProcessor(String tagLabel, IAtomicNonRecursiveTagBasedXmlCodeProcessor atomicProcessor, CharSequence xmlCode)
    {
        this(tagLabel, atomicProcessor);
        reset(xmlCode);
    }

    /**
     * Call reset first: tagMatcher stays null until then. Tags must come as flat open/close pairs;
     * a second open before the close counts as unclosed.
     */
    public void process() throws UnclosedTagException, LeadingCloseTagException
    {
        int lastCloseTagEnd = 0;//end of the previous close tag position - for beginning the find for the next tag
        //seek for open and then close tag couples in the text.

        while (tagMatcher.find())
        {
            // A close tag where an open tag is expected means it has no matching open tag.
            if (StringHelper.isClosingTag(tagMatcher.group()))
            {
                throw new LeadingCloseTagException();
            }

            //seeking for an open-close tag couple, whatever text goes in between
            int openTagStart = tagMatcher.start();
            int openTagEnd = tagMatcher.end();

            // Text between the previous close tag (or the start) and this open tag goes out before
            // the pair itself.
            atomicProcessor.processCodeOutsideTag(lastCloseTagEnd, tagMatcher.start());

            //I assume now that the text is not a nested tag of the same label, but closing one;
            //a missing closing tag is also an unclosed tag
            if (!tagMatcher.find() || StringHelper.isOpeningTag(tagMatcher.group()))
            {
                throw new UnclosedTagException();
            }

            // Passes the open tag's start/end and the close tag's start/end.
            atomicProcessor.processTag(openTagStart, openTagEnd, tagMatcher.start(), tagMatcher.end());

            lastCloseTagEnd = tagMatcher.end();
        }

        // The tail after the last pair, or the whole text when it has no tags, goes out as outside
        // code.
        atomicProcessor.processCodeOutsideTag(lastCloseTagEnd, tagMatcher.regionEnd());
    }
}
