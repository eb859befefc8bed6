/*
 * Integration tests for JdbcManager against a live MySQL server, with URL and credentials taken
 * from system properties. Before each test, createTable opens a fresh connection and rebuilds
 * table jm_t with two rows. In those rows x is 2 and 4, f is ten times x, n is null then 7, and s
 * is b then d. After each test, dropTable drops the table and closes the connection, so tests
 * share no data. The assertions cover single-value, array, pair and function queries, null versus
 * zero, commit visibility, and the checked exceptions that failures become.
 */
package com.jaldanor.commonsHelpers;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.Statement;

import org.apache.commons.lang3.tuple.MutablePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JdbcManagerTest {
	/**
	 * Each constant can be overridden with the matching -D system property so the suite can point
	 * at another server.
	 */
	static final String URL = System.getProperty("jdbc.url", "jdbc:mysql://127.0.0.1:3306/jaldanor_test?useSSL=false");
	static final String USER = System.getProperty("jdbc.user", "jaldanor");
	static final String PASSWORD = System.getProperty("jdbc.password", "jaldanor");
	/**
	 * Fixes the column order x, f, n, s so the column indexes 1 to 4 used below mean those
	 * columns. ORDER BY x makes the row order deterministic.
	 */
	static final String ROWS = "SELECT x, f, n, s FROM jm_t ORDER BY x";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	JdbcManager jm;

	static JdbcManager open() throws Exception {
		JdbcManager m = new JdbcManager();
		m.openMySqlConnection(URL, USER, PASSWORD);
		return m;
	}

	@Before
	public void createTable() throws Exception {
		jm = open();
		jm.executeUpdateQuery("DROP TABLE IF EXISTS jm_t");
		jm.executeUpdateQuery("CREATE TABLE jm_t (x INT, f INT, n INT NULL, s VARCHAR(9), d DATE) ENGINE=InnoDB");
		// Uses the connection field directly with setObject so the Java null for n is stored as
		// SQL NULL.
		PreparedStatement ps = jm.connection.prepareStatement("INSERT INTO jm_t VALUES (?, ?, ?, ?, ?)");
		Object[][] rows = { { 2, 20, null, "b", Date.valueOf("2020-01-02") }, { 4, 40, 7, "d", Date.valueOf("2020-01-04") } };
		for (Object[] row : rows) {
			for (int i = 0; i < row.length; i++)
				ps.setObject(i + 1, row[i]);
			ps.executeUpdate();
		}
		ps.close();
	}

	@After
	public void dropTable() throws Exception {
		jm.executeUpdateQuery("DROP TABLE IF EXISTS jm_t");
		jm.closeConnection();
	}

	@Test
	public void queriesReadRowsAndColumnsAndKeepNullApartFromZero() throws Exception {
		assertEquals(2, jm.executeIntQuery("SELECT COUNT(*) FROM jm_t"));
		// With DESC the first row is x=4, and column 2 of that row is f, giving 40.
		assertEquals(40, jm.executeIntQuery(ROWS + " DESC", 2));
		assertEquals("b", jm.executeStringQuery("SELECT s FROM jm_t ORDER BY x"));
		assertArrayEquals(new int[] { 2, 4 }, jm.executeIntArrayQuery(ROWS));
		assertArrayEquals(new String[] { "b", "d" }, jm.executeStringArrayQuery(ROWS, 4));
		// Columns 1 and 3 are x and n. The first row's null n is read as 0, giving "2 0 4 7".
		IntPair[] p = jm.executeIntPairArrayQuery(ROWS, 1, 3);
		assertEquals("2 0 4 7", p[0].left + " " + p[0].right + " " + p[1].left + " " + p[1].right);
		StringIntPair[] sip = jm.executeStringIntPairArrayQuery("SELECT s, f FROM jm_t ORDER BY x");
		assertEquals("b20 d40", sip[0].left + sip[0].right + " " + sip[1].left + sip[1].right);
		// A query that matches no rows is expected to give an empty array rather than null.
		assertEquals(0, jm.executeIntArrayQuery(ROWS.replace("ORDER", "WHERE x > 9 ORDER")).length);
		File script = tmp.newFile();
		Files.write(script.toPath(), "SELECT s FROM jm_t WHERE x = 4".getBytes());
		// The SQL text is read from the file, and the returned Statement still holds the result
		// set, so the caller steps through it and closes it.
		Statement st = jm.executeQuery(script);
		assertTrue(st.getResultSet().next());
		assertEquals("d", st.getResultSet().getString(1));
		st.close();
		String n2 = "SELECT n FROM jm_t WHERE x = 2";
		// The same null cell reads as 0 from the plain int query but as null from the nullable
		// one.
		assertEquals(0, jm.executeIntQuery(n2));
		assertNull(jm.executeNullableIntQuery(n2));
		assertEquals(Integer.valueOf(7), jm.executeNullableIntQuery(ROWS + " DESC", 3));
		assertArrayEquals(new Integer[] { null, 7 }, jm.executeNullableIntArrayQuery(ROWS, 3));
		// Column 3 comes first, so each pair has n on the left and x on the right. The first row's
		// null stays null.
		MutablePair<Integer, Integer>[] pairs = jm.executeNullableIntPairArrayQuery(ROWS, 3, 1);
		assertEquals(MutablePair.of(null, 2), pairs[0]);
		assertEquals(MutablePair.of(7, 4), pairs[1]);
	}

	@Test
	public void arrayQueriesCountRowsWhenTheDriverStreamsForwardOnlyResults() throws Exception {
		JdbcManager streaming = new JdbcManager();
		// Appends the option with & or ? depending on whether the URL already has a query string.
		// A fetch size of Integer.MIN_VALUE makes MySQL Connector/J stream a forward-only result,
		// and the array query must still return both rows.
		streaming.openMySqlConnection(URL + (URL.contains("?") ? "&" : "?") + "defaultFetchSize=" + Integer.MIN_VALUE, USER, PASSWORD);
		try {
			assertArrayEquals(new int[] { 2, 4 }, streaming.executeIntArrayQuery(ROWS));
		} finally {
			streaming.closeConnection();
		}
	}

	@Test
	public void functionQueriesMergeRowsIntoSortedPoints() throws Exception {
		String xf = "SELECT x, f FROM jm_t ORDER BY x";
		// The keys are looked up among the x values. Keys 1 and 3 have no row and get 0, while 2
		// and 4 get 20 and 40.
		assertArrayEquals(new int[] { 0, 20, 0, 40 }, jm.executeIntIntFunctionQuery(xf, new int[] { 1, 2, 3, 4 }));
		assertArrayEquals(new int[] { 20, -1, 40, -1 },
				jm.executeIntIntFunctionQuery("SELECT f, x FROM jm_t ORDER BY x", new int[] { 2, 3, 4, 5 }, -1, 2, 1));
		Date[] days = { Date.valueOf("2020-01-01"), Date.valueOf("2020-01-02"), Date.valueOf("2020-01-04"), Date.valueOf("2020-01-05") };
		String df = "SELECT d, f FROM jm_t ORDER BY d";
		// The first and last dates have no matching row and get 0. The middle two map to the f
		// values of the two rows.
		assertArrayEquals(new int[] { 0, 20, 40, 0 }, jm.executeDateIntFunctionQuery(df, days));
		// Same lookup with explicit default 9: column 1 (d) is the key and column 2 (f) is the
		// value.
		assertArrayEquals(new int[] { 9, 20, 40, 9 }, jm.executeObjectIntFunctionQuery(df, days, 9, 1, 2));
	}

	@Test
	public void updatesAreSeenByOthersOnlyAfterCommit() throws Exception {
		// Autocommit is on by default. The update reports 2 affected rows, and commit is expected
		// to fail with JdbcCommitException in this mode.
		assertEquals(2, jm.executeUpdateQuery("UPDATE jm_t SET f = f + 1"));
		assertThrows(JdbcCommitException.class, jm::commit);
		JdbcManager other = open();
		try {
			jm.setAutocommit(false);
			jm.executeUpdateQuery("UPDATE jm_t SET f = 0 WHERE x = 2");
			// f is 21 after the earlier increment. The second connection keeps seeing 21 until jm
			// commits, because InnoDB's default isolation hides uncommitted changes from other
			// sessions.
			assertEquals(21, other.executeIntQuery("SELECT f FROM jm_t WHERE x = 2"));
			jm.commit();
			assertEquals(0, other.executeIntQuery("SELECT f FROM jm_t WHERE x = 2"));
		} finally {
			other.closeConnection();
		}
	}

	@Test
	public void failuresBecomeCheckedExceptions() throws Exception {
		// Both a syntax error and a single-value query with no row raise
		// UnableToExecuteJdbcQueryException, so an empty result is not turned into a default
		// value.
		assertThrows(UnableToExecuteJdbcQueryException.class, () -> jm.executeStringQuery("SELEC 1"));
		assertThrows(UnableToExecuteJdbcQueryException.class, () -> jm.executeStringQuery("SELECT s FROM jm_t WHERE x = 9"));
		assertThrows(UnableToExecuteJdbcUpdateQueryException.class, () -> jm.executeUpdateQuery("UPDATE nowhere SET a = 1"));
		assertThrows(UnableToOpenJdbcConnectionException.class, () -> new JdbcManager().openMySqlConnection(URL, USER, "x"));
		// An unknown driver class is expected to surface as an open failure whose cause is the
		// ClassNotFoundException.
		assertTrue(assertThrows(UnableToOpenJdbcConnectionException.class,
				() -> new JdbcManager().openConnection("no.Driver", URL, USER, PASSWORD)).getCause() instanceof ClassNotFoundException);
	}
}
