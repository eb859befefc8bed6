/*
 * Rewrites XML code: the inherited tag scan drives an atomic refactor step built from the
 * opening-tag function, which rebuilds the code into its own builder.
 */
package com.jaldanor.commonsHelpers;

//TODO: make this Iterateable<Tag?>

public class NonRecursiveTagBasedXmlCodeRefactor extends NonRecursiveTagBasedXmlCodeProcessor
{
    public NonRecursiveTagBasedXmlCodeRefactor(String tagLabel, CharSequenceToCharSequenceFunction openingTagRefactor)
    {
        super(tagLabel, new AtomicNonRecursiveTagBasedXmlCodeRefactor(openingTagRefactor));
    }

    public void reset(String xhtmlText)
    {
        super.reset(xhtmlText);
    }

    public NonRecursiveTagBasedXmlCodeRefactor(String tagLabel, CharSequenceToCharSequenceFunction openingTagRefactor, CharSequence xmlCode)
    {
        this(tagLabel, openingTagRefactor);
        super.reset(xmlCode);
    }

    /**
     * The casts hold because both constructors install that refactor step; reset must have run
     * first, since process scans the matcher that reset creates.
     */
    public String refactor() throws UnclosedTagException, LeadingCloseTagException
    {
        ((AtomicNonRecursiveTagBasedXmlCodeRefactor) (getAtomicProcessor())).resetNewXmlCodeBuilder();
        process();
        return ((AtomicNonRecursiveTagBasedXmlCodeRefactor) (getAtomicProcessor())).getNewXmlCode();
    }

}
