/*
 * Loads a word list from a stream, one trimmed word per line, into a set and answers membership
 * queries. When caseSensitive is false, stored words and queries are both lowercased, so "Stop"
 * matches "stop".
 */
package com.jaldanor.commonsHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashSet;
import java.util.Set;

public class BlackListHelper implements IBlackListHelper
	{private Set<String> stopWords= new LinkedHashSet<String>();
	 private boolean caseSensitive;
	 
	 public BlackListHelper(InputStream stream, boolean caseSensitive  ) throws IOException
		{
		this.caseSensitive= caseSensitive;

		// Read one black-listed word per line
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
		String line = null;
		while ((line = reader.readLine()) != null)
			{
			if (caseSensitive)
				{stopWords.add(line.trim());
				}
			else
				{stopWords.add(line.trim().toLowerCase());
				}
			}
		// Closing the reader also closes the stream the caller passed in.
		reader.close();
 	}

	/**
	 * Queries are not trimmed while stored words are, so " stop" does not match "stop".
	 */
	@Override
	public boolean detect(String word)
		{if (caseSensitive)
		   	{return stopWords.contains(word);
		   	}
		else
			{return stopWords.contains( word.toLowerCase() );
			}
		}
	}
