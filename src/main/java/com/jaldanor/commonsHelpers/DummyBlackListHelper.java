/*
 * A blacklist that never detects anything: its set is never filled, so detect returns false for
 * every word.
 */
package com.jaldanor.commonsHelpers;

import java.util.LinkedHashSet;
import java.util.Set;

public class DummyBlackListHelper implements IBlackListHelper
	{private Set<String> stopWords= new LinkedHashSet<String>();
	 private boolean caseSensitive;
	 
	 public DummyBlackListHelper()
		{
 		}

	@Override
	public boolean detect(String word) 
		{
		return stopWords.contains(word);
		}
	}
