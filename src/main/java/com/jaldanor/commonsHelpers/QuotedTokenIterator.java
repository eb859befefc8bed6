/*
 * Splits a string of quoted tokens, such as "a", "b", into their unquoted contents, one per next
 * call. The constructor and each getNextToken call leave nextTokenStartIndex on the next token's
 * opening quote, or negative when none remains, which is all hasNext checks. Malformed input
 * surfaces as the token exceptions thrown from next; these must be unchecked, since next overrides
 * Iterator.next.
 */
package com.jaldanor.commonsHelpers;

import java.util.Iterator;
import java.util.NoSuchElementException;

//TODO: make utilities outside of lib – it doesn't have to do with general string processes.
//TODO: remove Iterator remove() method when running under Java 8+

public class QuotedTokenIterator implements Iterator<CharSequence>
{
    private CharSequence entryString;
    private char separator, quotes, escapeChar;
    private int nextTokenStartIndex;

    private String getNextToken() throws MissingTokenLeftQuotesException, TruncatedTokenException, MissingTokenSeparatorException, LeadingTokenSeparatorException
    {
        if (entryString.charAt(nextTokenStartIndex) != quotes)
        {
            throw new MissingTokenLeftQuotesException();
        }

        nextTokenStartIndex++;

        //there may be a quote on the token end, but it might be escaped.
        int nextTokenEndIndex = nextTokenStartIndex;
        StringBuilder tokenBuilder = new StringBuilder();
        // An escape char makes the following char literal: the text before the escape is appended,
        // the escape is skipped, and the loop steps past the escaped char so a quote there does
        // not end the token. For "a\"b" the builder gets a, then "b, giving a"b.
        while (nextTokenEndIndex < entryString.length() && entryString.charAt(nextTokenEndIndex) != quotes)
        {//seek for the end
            if (entryString.charAt(nextTokenEndIndex) == escapeChar)
            {
                tokenBuilder.append(entryString.subSequence(nextTokenStartIndex, nextTokenEndIndex));
                nextTokenEndIndex++;//skip over escape character
                nextTokenStartIndex = nextTokenEndIndex;
            }
            nextTokenEndIndex++;
        }
        // Reaching the end of the string without a closing quote means the token was cut short.
        if (nextTokenEndIndex >= entryString.length())
        {
            throw new TruncatedTokenException();
        }

        tokenBuilder.append(entryString.subSequence(nextTokenStartIndex, nextTokenEndIndex));
        //if there is a separator
        nextTokenStartIndex = StringHelper.indexOfNonWhite(entryString, nextTokenEndIndex + 1);
        if (nextTokenStartIndex >= 0)
        {
            if (entryString.charAt(nextTokenStartIndex) != separator)
            {
                throw new MissingTokenSeparatorException();
            }
            nextTokenStartIndex = StringHelper.indexOfNonWhite(entryString, nextTokenStartIndex + 1);
            if (nextTokenStartIndex < 0)
            {
                throw new LeadingTokenSeparatorException();
            }
        }

        return tokenBuilder.toString();
    }


    public QuotedTokenIterator(CharSequence entryString, char separator, char quotes, char escapeChar)
    {
        this.entryString = entryString;
        this.separator = separator;
        this.quotes = quotes;
        this.escapeChar = escapeChar;
        // The field still holds its default 0 here, so scanning starts at the beginning of the
        // string.
        nextTokenStartIndex = StringHelper.indexOfNonWhite(entryString, nextTokenStartIndex);
    }

    public QuotedTokenIterator(CharSequence entryString, char separator, char quotes)
    {
        this(entryString, separator, quotes, '\\');
    }

    public QuotedTokenIterator(CharSequence entryString, char separator)
    {
        this(entryString, separator, '"', '\\');
    }

    public QuotedTokenIterator(CharSequence entryString)
    {
        this(entryString, ',', '"', '\\');
    }

    @Override
    public boolean hasNext()
    {
        return nextTokenStartIndex >= 0;
    }

    @Override
    public CharSequence next() throws NoSuchElementException, MissingTokenLeftQuotesException, TruncatedTokenException, MissingTokenSeparatorException
    {
        if (nextTokenStartIndex < 0)
        {
            throw new NoSuchElementException();
        }

        return getNextToken();
    }

    @Override
    public void remove() throws UnsupportedOperationException
    {
        throw new UnsupportedOperationException();
    }
}
