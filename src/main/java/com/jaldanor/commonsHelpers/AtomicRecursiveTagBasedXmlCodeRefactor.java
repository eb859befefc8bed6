/*
 * Rebuilds XML code bottom-up and lets an IAtomicRecursiveTagBasedTagRefactor rewrite or drop
 * tags. Open tags, close tags and the text between tags come back as unchanged slices of the
 * stored code. Self-closed tags are replaced by what refactorOpenAndClosedTag returns.
 * processTagNode expects its children's results as a list that starts with the open tag and ends
 * with the close tag, and processRootNode joins its results into one string.
 */
package com.jaldanor.commonsHelpers;

import java.util.LinkedList;

class AtomicRecursiveTagBasedXmlCodeRefactor
						implements IAtomicRecursiveTagBasedXmlCodeProcessor<CharSequence>
	{
	/**
	 * The code that every start/end offset refers to. It stays null until reset or the
	 * two-argument constructor sets it, so the callbacks need one of these to run first.
	 */
	private CharSequence xmlCode;
	private IAtomicRecursiveTagBasedTagRefactor tagRefactor;
	
	public AtomicRecursiveTagBasedXmlCodeRefactor( IAtomicRecursiveTagBasedTagRefactor tagNodeRefactor)
		{
		this.tagRefactor= tagNodeRefactor; 
		xmlCode= null;
		}

	public void reset(String xmlCode)
		{
		this.xmlCode= xmlCode;
		}
	
	public AtomicRecursiveTagBasedXmlCodeRefactor ( 
					CharSequence xmlCode, 
					IAtomicRecursiveTagBasedTagRefactor tagRefactor 
					)
		{
		this( tagRefactor );
		this.reset( xmlCode );
		}
	
	@Override
	public CharSequence getXmlCode()
		{	return xmlCode;
		}
	
	@Override
	public void reset(CharSequence xmlCode)
		{this.xmlCode= xmlCode;
		}

	@Override
	public CharSequence processOpenTag(int start, int end)
		{return xmlCode.subSequence(start, end);
		}
	
	@Override
	public CharSequence processCloseTag(int start, int end)
		{return xmlCode.subSequence(start, end);
		}
	
	/**
	 * The self-closed tag's whole text goes to the refactor, and whatever it returns takes the
	 * tag's place.
	 */
	@Override
	public CharSequence processOpenAndCloseTag(int start, int end)
		{return tagRefactor.refactorOpenAndClosedTag(xmlCode.subSequence(start, end));
		}
	
	@Override
	public CharSequence processCodeBetweenTags(
			                int start, 
			                int end 
			                          )
		{	return xmlCode.subSequence(start, end);
		}
	
	@Override
	public CharSequence processTagNode(
			                int openTagStart, 
			                int openTagEnd,
						    int closeTagStart,	
						    int closeTagEnd, 
						    LinkedList<CharSequence> innerResults
			               )
		{ CharSequence openTag= innerResults.removeFirst();
		  // Both removals change the caller's list, leaving only the content items. A list with
		  // fewer than two items throws NoSuchElementException.
		  CharSequence closedTag= innerResults.removeLast();
		  CharSequence content=
				  CollectionHelper.sequenceOfCharSequencesToString(innerResults);
		  
		  CharSequence newOpenTag=
		  		tagRefactor.refactorOpenTag(openTag, content, closedTag );
		  // An empty new open tag drops both tags but keeps the content, so <b>x</b> becomes x.
		  // Otherwise the close tag is kept unchanged after the new open tag.
		  if( newOpenTag.length() == 0 )
			  {return content;
			  }
		  else
		  		{
				return newOpenTag.toString()
		  					+ content.toString()
		  					+ closedTag.toString();
		  		}
		}
	
	@Override
	public CharSequence processRootNode(LinkedList<CharSequence> innerResults)
		{return CollectionHelper.sequenceOfCharSequencesToString(innerResults);
		}
	}
