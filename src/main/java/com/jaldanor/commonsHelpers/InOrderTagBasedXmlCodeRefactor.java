package com.jaldanor.commonsHelpers;

/**
 * XML code refactor action based on the
 * {@link InOrderTagBasedXmlCodeProcessor} class.
 * <p>
 * The XML code refactored is left unmodified except for tagged segments that
 * are refactored according to the tag refactor passed as argument to the
 * constructor.
 * 
 * 
 */
public class InOrderTagBasedXmlCodeRefactor extends
		InOrderTagBasedXmlCodeProcessor<CharSequence> {

	/**
	 * InOrderTagBasedXmlCodeRefactor constructor.
	 * 
	 * @param tagRefactor
	 */
	public InOrderTagBasedXmlCodeRefactor(String tagLabel,
			IAtomicRecursiveTagBasedTagRefactor tagRefactor,
			CharSequence xmlCode) {
		// The atomic refactor is built once in the other constructor, and then the code is bound.
		this(tagLabel, tagRefactor);
		reset(xmlCode);
	}

	public InOrderTagBasedXmlCodeRefactor(String tagLabel,
			IAtomicRecursiveTagBasedTagRefactor tagRefactor) {
		// Wraps the tag refactor in an atomic processor, so results are CharSequence pieces.
		super(tagLabel, new AtomicRecursiveTagBasedXmlCodeRefactor(tagRefactor));
	}

	/**
	 * This is an overload, not an override. Calls with a CharSequence argument use the inherited
	 * reset.
	 */
	public void reset(String xhtmlText) {
		super.reset(xhtmlText);
	}

	/**
	 * Returns a refactored XHTML code sequence.
	 * 
	 * @return the refactored XHTML code sequence
	 * @throws UnclosedTagException
	 *             thrown if there are unclosed tags
	 * @throws LeadingCloseTagException
	 *             thrown if there are leading close tag
	 */
	public CharSequence refactor() throws UnclosedTagException,
			LeadingCloseTagException {
		// Needs code from the constructor or from an earlier reset.
		return super.process();
	}

	/**
	 * Returns a refactored XHTML code sequence.
	 * <p>
	 * To be called or re-called to reuse the instance with a new code sequence.
	 * 
	 * @param xhtmlCode
	 *            the XHTML code sequence to be refactored
	 * @return the refactored XHTML code sequence
	 * @throws UnclosedTagException
	 *             thrown if there are unclosed tags
	 * @throws LeadingCloseTagException
	 *             thrown if there are leading close tag
	 */
	public CharSequence refactor(CharSequence xhtmlCode)
			throws UnclosedTagException, LeadingCloseTagException {
		// xhtmlCode is a CharSequence here, so the inherited reset(CharSequence) runs.
		reset(xhtmlCode);
		return refactor();
	}
}
