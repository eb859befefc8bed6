/*
 * Round-trip tests for collection, map, array and line files. Each test writes into a fresh
 * temporary file, reads the data back and checks values, order and duplicates. They also cover the
 * in-memory join, move and union helpers and what they do on empty input.
 */
package com.jaldanor.commonsHelpers;

import static org.junit.Assert.*;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CollectionIOTest {
	/**
	 * JUnit gives each test a new folder and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Plain element type with a nullable name and an int array; it has no setters and does not
	 * implement Serializable.
	 */
	static class Pt {
		String n;
		int[] v;
		Pt(String n, int... v) { this.n = n; this.v = v; }
	}

	@Test
	public void collectionsAndMapsRoundTripThroughJsonFiles() throws Exception {
		File f = tmp.newFile();
		CollectionJsonIO<Pt> io = new CollectionJsonIO<Pt>(Pt.class);
		// The newline inside "a\nb" must survive the JSON file. new Pt(null) gives a null name and
		// an empty varargs array.
		io.write(Arrays.asList(new Pt("a\nb", 1, 2), new Pt(null)), f);
		ArrayList<Pt> l = io.readToArrayList(f);
		assertEquals(2, l.size());
		assertEquals("a\nb", l.get(0).n);
		assertArrayEquals(new int[] {1, 2}, l.get(0).v);
		assertNull(l.get(1).n);

		// Each entry is stored as a Pt: the first lambda turns ("b", 2) into Pt("b", [2]) and the
		// second turns it back through v[0].
		MapJsonIO<String, Integer, Pt> mio = new MapJsonIO<String, Integer, Pt>(Pt.class,
				e -> new Pt(e.getKey(), e.getValue()), p -> new AbstractMap.SimpleEntry<String, Integer>(p.n, p.v[0]));
		Map<String, Integer> m = new LinkedHashMap<String, Integer>();
		m.put("b", 2);
		m.put("a", 1);
		mio.write(m, f);
		// A TreeMap sorts by key, so the insertion order b, a reads back as {a=1, b=2}.
		TreeMap<String, Integer> t = mio.readToTreeMap(f);
		assertEquals("{a=1, b=2}", t.toString());
		HashMap<String, Integer> h = new HashMap<String, Integer>();
		h.put("a", 0);
		h.put("c", 3);
		// read fills the given map: the file's "a"=1 replaces the existing 0, and "c"=3 stays; the
		// TreeMap copy only fixes the print order.
		assertEquals("{a=1, b=2, c=3}", new TreeMap<String, Integer>(mio.read(f, h)).toString());
	}

	@Test
	public void plainLinesReadIntoArrayListOrSortedSet() throws Exception {
		File f = tmp.newFile();
		CollectionIO<Integer> io = new CollectionIO<Integer>(new ToStringSerializer<Integer>(), Integer::valueOf);
		io.write(Arrays.asList(3, 1, 3), f);
		assertEquals(Arrays.asList(3, 1, 3), io.readToArrayList(f));
		// The list keeps the duplicate 3 and the file order; the sorted set drops it.
		assertEquals(new TreeSet<Integer>(Arrays.asList(1, 3)), io.readToTreeSet(f));
		assertEquals(Arrays.asList("3", "1", "3"), CollectionHelper.fileToStringCollection(f, new ArrayList<String>()));
	}

	@Test
	public void arraysRoundTripOneValuePerLine() throws Exception {
		File f = tmp.newFile();
		ArrayIO.intSequenceToFile(new int[] {1, -2}, f);
		// Values are joined by "\n" with no trailing newline.
		assertEquals("1\n-2", FileHelper.fileToString(f));
		assertArrayEquals(new int[] {1, -2}, ArrayIO.fileToIntArray(f));
		ArrayIO.doubleSequenceToFile(new double[] {0.1, 2}, f);
		// A delta of 0 demands that the decimal text parse back to exactly the same double.
		assertArrayEquals(new double[] {0.1, 2}, ArrayIO.fileToDoubleArray(f), 0);
		ArrayIO.floatSequenceToFile(new float[] {0.1f}, f);
		assertArrayEquals(new float[] {0.1f}, ArrayIO.fileToFloatArray(f), 0);
		ArrayIO.stringSequenceToFile(new String[] {"a", "", "b"}, f);
		assertArrayEquals(new String[] {"a", "", "b"}, ArrayIO.fileToStringArray(f));
		FileHelper.stringToFile("", f);
		// An empty file reads as one empty string, not as an empty array.
		assertArrayEquals(new String[] {""}, ArrayIO.fileToStringArray(f));
		// Both an empty file and CRLF line ends are expected to fail integer parsing rather than
		// give an empty or cleaned array.
		for (String bad : new String[] {"", "1\r\n2"}) {
			FileHelper.stringToFile(bad, f);
			try {
				ArrayIO.fileToIntArray(f);
				fail(bad);
			} catch (NumberFormatException e) {
			}
		}
	}

	@Test
	public void collectionHelperJoinsMovesAndInverts() {
		List<String> abc = Arrays.asList("a", "b", "c");
		assertEquals("a/b/c", CollectionHelper.objectSequenceToString(abc, "/"));
		assertEquals("", CollectionHelper.objectSequenceToString(new ArrayList<String>(), "/"));
		assertEquals("abc", CollectionHelper.objectSequenceToString(abc));
		assertEquals("abc", CollectionHelper.sequenceOfCharSequencesToString(abc));
		assertEquals("abc", CollectionHelper.sequenceOfCharSequencesToString(abc.iterator()));
		// The TreeSet target keeps "b" once and sorts the union.
		assertEquals("[a, b, c]", CollectionHelper.union(Arrays.asList(abc, Arrays.asList("b")), new TreeSet<String>()).toString());
		List<String> src = new ArrayList<String>(abc);
		assertEquals(abc, CollectionHelper.moveAll(src, new ArrayList<String>()));
		assertTrue(src.isEmpty());
		List<List<String>> srcs = new ArrayList<List<String>>(Arrays.asList(new ArrayList<String>(abc), new ArrayList<String>(abc)));
		// A list target keeps duplicates, so 3 + 3 gives 6; moveUnion also empties the outer
		// source list.
		assertEquals(6, CollectionHelper.moveUnion(srcs, new ArrayList<String>()).size());
		assertTrue(srcs.isEmpty());
		assertArrayEquals(new int[] {3, 1}, CollectionHelper.toIntArray(Arrays.asList(3, 1)));
		Map<String, Integer> m = new HashMap<String, Integer>();
		m.put("a", 1);
		assertEquals("a", CollectionHelper.inverseMap(m, new HashMap<Integer, String>()).get(1));
	}

	@Test
	public void arrayHelperAppendsConcatsAndJoins() {
		String[] ab = ArrayHelper.append(new String[] {"a"}, "b");
		assertArrayEquals(new String[] {"a", "b"}, ab);
		assertArrayEquals(new String[] {"a", "b", "a", "b"}, ArrayHelper.concat(ab, ab));
		try {
			// Joining a String array with an array that holds an Integer is expected to throw
			// ArrayStoreException.
			ArrayHelper.concat(new String[0], new Object[] {1});
			fail();
		} catch (ArrayStoreException e) {
		}
		// The result is growable, so add works on it.
		ArrayList<String> l = ArrayHelper.toArrayList(ab);
		l.add("c");
		assertEquals(Arrays.asList("a", "b", "c"), l);
		assertEquals("ab", ArrayHelper.objectSequenceToString(ab));
		assertEquals("a, b", ArrayHelper.objectSequenceToString(ab, ", "));
		assertEquals("", ArrayHelper.objectSequenceToString(new String[0], ", "));
		// Numeric and string joins use a tab; a null element prints as "null".
		assertEquals("1\t2", ArrayHelper.intSequenceToString(new int[] {1, 2}));
		assertEquals("1.5\t2.0", ArrayHelper.doubleSequenceToString(new double[] {1.5, 2}));
		assertEquals("1.5\t2.0", ArrayHelper.floatSequenceToString(new float[] {1.5f, 2}));
		assertEquals("a\tnull", ArrayHelper.stringSequenceToString(new String[] {"a", null}));
		assertEquals("", ArrayHelper.intSequenceToString(new int[0]));
	}
}
