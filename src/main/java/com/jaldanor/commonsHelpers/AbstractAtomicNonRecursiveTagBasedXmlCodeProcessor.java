/*
 * Holds the XML code a non-recursive tag processor works on: reset stores new code and getXmlCode
 * returns the current code.
 */
package com.jaldanor.commonsHelpers;

public abstract class AbstractAtomicNonRecursiveTagBasedXmlCodeProcessor
                            implements IAtomicNonRecursiveTagBasedXmlCodeProcessor
{
	protected CharSequence xmlCode;
	
	@Override
	public CharSequence getXmlCode()
		{	return xmlCode;
		}
		
	@Override
	public void reset(CharSequence xmlCode)
		{	this.xmlCode = xmlCode;		
		}
}
