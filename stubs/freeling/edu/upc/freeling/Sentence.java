/*
 * Stand-in for FreeLing's Java API (edu.upc.freeling), which no package registry serves. A plain
 * analysis computed from the input, with only the members this project calls.
 */
package edu.upc.freeling;

import java.util.ArrayList;

/** The words of one sentence. */
public class Sentence extends ArrayList<Word> {
}
