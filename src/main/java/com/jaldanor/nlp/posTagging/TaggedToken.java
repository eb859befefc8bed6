package com.jaldanor.nlp.posTagging;

import java.io.Serializable;

/**
 * A token with its part-of-speech tag and a probability. Serializable so caches and DeepCopy can
 * hold it.
 */
public class TaggedToken implements Serializable {
	private String token;
	private String tag;
	private float probability;

	public TaggedToken(String token, String tag, float probability) {
		this.token = token;
		this.tag = tag;
		this.probability = probability;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTag() {
		return tag;
	}

	public float getProbability() {
		return probability;
	}

	@Override
	public String toString() {
		return token + "/" + tag;
	}
}
