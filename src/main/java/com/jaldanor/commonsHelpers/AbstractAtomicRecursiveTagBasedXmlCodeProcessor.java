/*
 * Keeps the XML code a recursive tag processor works on: reset stores new code and getXmlCode
 * returns the current code.
 */
package com.jaldanor.commonsHelpers;

public abstract class AbstractAtomicRecursiveTagBasedXmlCodeProcessor<T> 
						implements IAtomicRecursiveTagBasedXmlCodeProcessor<T>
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
