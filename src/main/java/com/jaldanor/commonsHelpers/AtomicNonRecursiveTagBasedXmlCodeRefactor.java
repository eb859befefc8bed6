package com.jaldanor.commonsHelpers;

/** This non-recursive XML code processor can be used to refactor XML tags 
 *  Every tag matching the inner XML Code will be passed to a tag refactor.
 *  The whole set of refactored XML tags is then joined together 
 *  with the code outside tags including space between tags.    */
class AtomicNonRecursiveTagBasedXmlCodeRefactor
						implements IAtomicNonRecursiveTagBasedXmlCodeProcessor
	{
	/**
	 * Holds the source code, while the new code is built separately in newXmlCodeBuilder.
	 */
	private CharSequence xmlCode;
	/**
	 * Starts null, so resetNewXmlCodeBuilder must run before any process call or getNewXmlCode.
	 */
	private StringBuilder newXmlCodeBuilder=null;
	private CharSequenceToCharSequenceFunction tagRefactor;
	
	public AtomicNonRecursiveTagBasedXmlCodeRefactor( CharSequenceToCharSequenceFunction tagRefactor )
		{
		this.tagRefactor= tagRefactor;
		xmlCode= null;
		}

	public void reset(String xmlCode)
		{
		this.xmlCode= xmlCode;
		}
	
	public void resetNewXmlCodeBuilder()
		{newXmlCodeBuilder = new StringBuilder();
		}
	
	public AtomicNonRecursiveTagBasedXmlCodeRefactor ( 
					CharSequence xmlCode, 
					CharSequenceToCharSequenceFunction tagRefactor 
					)
		{
		this( tagRefactor );
		this.reset( xmlCode );
		}
	
	@Override
	public CharSequence getXmlCode()
		{	return xmlCode;
		}
	
	public String getNewXmlCode()
		{	return newXmlCodeBuilder.toString();
		}
	
	@Override
	public void reset(CharSequence xmlCode)
		{this.xmlCode= xmlCode;
		}
	
	@Override
	public void processCodeOutsideTag( int start,
							           int end 
			                          )
		{	newXmlCodeBuilder.append(xmlCode.subSequence(start, end));
		}
	

	@Override
	public void processTag(	int openTagStart, int openTagEnd,
							int closeTagStart,	int closeTagEnd 
			               )
		{ 
		// Only the open tag goes through the refactor; the inner code and the close tag are copied
		// unchanged.
		CharSequence newTag= tagRefactor.evaluate(xmlCode.subSequence(openTagStart, openTagEnd));
		// An empty result drops the whole element, including its inner code and close tag; with
		// CharSequenceDeleterFunction every matching tag is removed this way.
		if(newTag.length() > 0 )
			{newXmlCodeBuilder.append(newTag);
			 newXmlCodeBuilder.append(xmlCode.subSequence(openTagEnd,closeTagStart));
			 newXmlCodeBuilder.append(xmlCode.subSequence(closeTagStart,closeTagEnd));			 
			}
		}

	}
