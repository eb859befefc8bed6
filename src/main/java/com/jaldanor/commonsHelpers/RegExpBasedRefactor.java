/*
 * Rewrites text by passing each match of a regular expression through a refactor function and
 * copying the text between matches unchanged. It is itself a CharSequenceToCharSequenceFunction,
 * so instances can be nested or handed to code expecting such a function. Changing the pattern or
 * function through the setters affects later refactor calls.
 */
package com.jaldanor.commonsHelpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegExpBasedRefactor implements CharSequenceToCharSequenceFunction
{
    private Pattern pattern;
    private CharSequenceToCharSequenceFunction refactorFunction;

    public Pattern getPattern()
    {
        return pattern;
    }

    public void setPattern(Pattern pattern)
    {
        this.pattern = pattern;
    }

    public CharSequenceToCharSequenceFunction getRefactorFunction()
    {
        return refactorFunction;
    }

    public void setRefactorFunction(CharSequenceToCharSequenceFunction refactorFunction)
    {
        this.refactorFunction = refactorFunction;
    }

    public RegExpBasedRefactor(Pattern pattern, CharSequenceToCharSequenceFunction refactorFunction)
    {
        this.pattern = pattern;
        this.refactorFunction = refactorFunction;
    }

    public RegExpBasedRefactor(String regExp, CharSequenceToCharSequenceFunction refactorFunction)
    {
        this(Pattern.compile(regExp), refactorFunction);
    }

    public String refactor(CharSequence text)
    {
        int lastAppendEnd = 0;
        Matcher matcher = pattern.matcher(text);

        StringBuilder newTextBuilder = new StringBuilder();

        //while there are more matches for the regexp in the text, refactor each substring matches the pattern
        while (matcher.find())
        {
            // The check skips empty gaps between adjacent matches. With pattern [0-9]+ and a
            // function that wraps its input in brackets, a12b3 becomes a, [12], b, [3], giving
            // a[12]b[3].
            if (lastAppendEnd < matcher.start())
            {
                newTextBuilder.append(text.subSequence(lastAppendEnd, matcher.start()));
            }
            newTextBuilder.append(refactorFunction.evaluate(matcher.group()));
            lastAppendEnd = matcher.end();
        }

        // Copies the tail after the last match, or the whole text when nothing matched.
        if (lastAppendEnd < text.length())
        {
            newTextBuilder.append(text.subSequence(lastAppendEnd, text.length()));
        }

        return newTextBuilder.toString();
    }

    @Override
    public CharSequence evaluate(CharSequence text)
    {
        return refactor(text);
    }
}
