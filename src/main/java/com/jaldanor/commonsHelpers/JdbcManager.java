/*
 * Wraps one JDBC Connection and turns SQL text into plain Java values. A connection must be opened
 * first. Every read method then goes through executeQuery, which builds a scrollable read-only
 * Statement, runs the SQL and returns the Statement, and the typed methods read its ResultSet and
 * close it. Array methods size their arrays with getResultSetSize before reading, and the function
 * methods merge ordered rows onto the caller's sorted x values. Updates, commit and autocommit act
 * on the same connection, and each SQLException is rethrown as one of the package's checked
 * exceptions.
 */
package com.jaldanor.commonsHelpers;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

import org.apache.commons.lang3.tuple.MutablePair;

public class JdbcManager {
	
	/**
	 * Counts rows by jumping to the last row and reading its number, then puts the cursor back
	 * where it was. For 3 rows counted before the first next(), row is 0, last() lands on row 3,
	 * and beforeFirst() restores the start so the caller's next() loop still sees all 3.
	 */
	private static int getResultSetSize(ResultSet resultSet) throws SQLException
	{
		int row = resultSet.getRow();

		int size = 0;

		// last() is false for an empty result, which leaves size at 0.
		if(resultSet.last())
		{
			size = resultSet.getRow();
		}

		// getRow() returns 0 when there is no current row, so 0 means the cursor was before the
		// first row.
		if(row == 0)
		{
			resultSet.beforeFirst();
		}
		else
		{
			resultSet.absolute(row);
		}
			
		return size;
	}
	
	/**
	 * Driver class that openMySqlConnection loads before asking DriverManager for a connection.
	 */
	public static final String mySqlJdbcDriverClassName = "com.mysql.jdbc.Driver";
	
	/**
	 * Null until openConnection succeeds and again after closeConnection; the other methods use it
	 * directly, so a connection must be open first.
	 */
	protected Connection connection;
	
	public JdbcManager()
	{
		connection = null;
	}
	
	public void openConnection(String driverClassName, String dbUrl, String user, String password) throws UnableToOpenJdbcConnectionException
	{
		try {
			// Loading the class lets the driver register itself with DriverManager; a missing
			// class and a refused connection both become UnableToOpenJdbcConnectionException.
			Class.forName(driverClassName);
			connection = DriverManager.getConnection(dbUrl, user, password);
		} catch (ClassNotFoundException e) {
			throw new UnableToOpenJdbcConnectionException(e);
		} catch (SQLException e) {
			throw new UnableToOpenJdbcConnectionException(e);
		}
	}
	
	public void openMySqlConnection(String dbUrl, String user, String password) throws UnableToOpenJdbcConnectionException
	{
		openConnection(mySqlJdbcDriverClassName, dbUrl, user, password);
	}
	
	public void closeConnection() throws UnableToCloseJdbcConnectionException
	{
		try {
			connection.close();
			// Reset only after a successful close, so isConnected stays true if close throws.
			connection = null;
		} catch (SQLException e) {
			throw new UnableToCloseJdbcConnectionException(e);
		}
	}
	
	/**
	 * Checks only whether the field is set; it does not query the connection itself.
	 */
	public boolean isConnected()
	{
		return connection != null;
	}
	
	/**
	 * Returns the executed Statement rather than its results, so the caller owns it, must close
	 * it, and reads the current result with getResultSet().
	 */
	public Statement executeQuery(String sqlCode) throws UnableToExecuteJdbcQueryException
	{
		Statement statement = null;
		
		try {
			// Scrollable, because the array queries count the rows with last() and beforeFirst().
			statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		} catch (SQLException e1) {
			throw new UnableToExecuteJdbcQueryException(e1);
		}
		
		try {
			statement.execute(sqlCode);
		} catch (SQLException e) {
			// The statement is closed before rethrowing because the caller never receives it.
			try {
				statement.close();
			} catch (SQLException e1) {
				// unable to close the statement
			}
			throw new UnableToExecuteJdbcQueryException(e);
		}
		
		return statement;
	}
	
	/**
	 * Reads the whole script into one string and sends it as a single execute call.
	 */
	public Statement executeQuery(File sqlScriptFile) throws IOException, UnableToExecuteJdbcQueryException
	{
		String sqlScriptCode = FileHelper.fileToString(sqlScriptFile);
		return executeQuery(sqlScriptCode);
	}
	
	/**
	 * Reads one int from the first row; under JDBC getInt rules SQL NULL comes back as 0, a case
	 * that executeNullableIntQuery tells apart.
	 */
	public int executeIntQuery(String sqlCode, int column) throws UnableToExecuteJdbcQueryException
	{
		int result = 0;
		
		Statement statement = executeQuery(sqlCode);

		// The try-with-resources closes the statement on success and on SQLException alike.
		try (statement) {
			ResultSet rs = statement.getResultSet();
			// Moves to the first row; any later rows are ignored.
			rs.next();
			rs.getObject(1);
			result = rs.getInt(column);
			statement.close();
		} catch (SQLException e) {
			throw new UnableToExecuteJdbcQueryException(e);
		}
		
		return result;
	}
	
	public int executeIntQuery(String sqlCode) throws UnableToExecuteJdbcQueryException
	{
		return executeIntQuery(sqlCode, 1);
	}
	
	public Integer executeNullableIntQuery(String sqlCode, int column) throws UnableToExecuteJdbcQueryException
	{
		Integer result = null;
		
		Statement statement = executeQuery(sqlCode);

		try (statement) {
			ResultSet rs = statement.getResultSet();
			rs.next();
			int value = rs.getInt(column);
			
			// wasNull refers to the getInt just before it, turning SQL NULL into a null Integer
			// instead of 0.
			if(rs.wasNull())
				result = null;
			else
				result = new Integer(value);
			
			statement.close();
		} catch (SQLException e) {
			throw new UnableToExecuteJdbcQueryException(e);
		}
		
		return result;
	}
	
	public Integer executeNullableIntQuery(String sqlCode) throws UnableToExecuteJdbcQueryException
	{
		return executeNullableIntQuery(sqlCode, 1);
	}
	
	/**
	 * Same first-row read as executeIntQuery, but getString already yields null for SQL NULL.
	 */
	public String executeStringQuery(String sqlCode, int column) throws UnableToExecuteJdbcQueryException
	{
		String result = null;
		
		Statement statement = executeQuery(sqlCode);
		
		try (statement) {
			ResultSet rs = statement.getResultSet();
			rs.next();
			rs.getObject(1);
			result = rs.getString(column);
			statement.close();
		} catch (SQLException e) {
			throw new UnableToExecuteJdbcQueryException(e);
		}
		
		return result;
	}
	
	public String executeStringQuery(String sqlCode) throws UnableToExecuteJdbcQueryException
	{
		return executeStringQuery(sqlCode, 1);
	}
	
	/**
	 * Returns one element per row from the chosen column, in result order; an empty result gives
	 * an empty array.
	 */
	public int[] executeIntArrayQuery(String sqlCode, int column) throws UnableToExecuteJdbcQueryException
	{
		int[] result = null;
		
		Statement statement = executeQuery(sqlCode);
		
		try (statement) {
			ResultSet rs = statement.getResultSet();
			// Counting first fixes the array length and relies on the scrollable statement; the
			// cursor is left before the first row for the loop below.
			int resultSetSize = getResultSetSize(rs);
			
			result = new int[resultSetSize];
			
			int i = 0;
			while(rs.next())
			{
				result[i] = rs.getInt(column);
				++i;
			}
			
			statement.close();
		} catch (SQLException e1) {
			throw new UnableToExecuteJdbcQueryException(e1);
		}

		return result;
	}
	
	public int[] executeIntArrayQuery(String sqlCode) throws UnableToExecuteJdbcQueryException
	{
		return executeIntArrayQuery(sqlCode, 1);
	}
	
	public String[] executeStringArrayQuery(String sqlCode, int column) throws UnableToExecuteJdbcQueryException
	{
		String[] result = null;
		
		Statement statement = executeQuery(sqlCode);

		try (statement) {
			ResultSet rs = statement.getResultSet();
			int resultSetSize = getResultSetSize(rs);
			
			result = new String[resultSetSize];
			
			int i = 0;
			while(rs.next())
			{
				result[i] = rs.getString(column);
				++i;
			}
			
			statement.close();
		} catch (SQLException e1) {
			throw new UnableToExecuteJdbcQueryException(e1);
		}

		return result;
	}
	
	public String[] executeStringArrayQuery(String sqlCode) throws UnableToExecuteJdbcQueryException
	{
		return executeStringArrayQuery(sqlCode, 1);
	}
	
	/**
	 * Aligns query rows with sortedXValues: result[p] gets the f column of the row for
	 * sortedXValues[p], and defaultFValue where no row lands. Rows must arrive in ascending x
	 * order. For x values [1,2,3,4], rows (2,10) and (4,20) and default 0, the result is
	 * [0,10,0,20].
	 */
	public int[] executeIntIntFunctionQuery(String sqlCode, int[] sortedXValues, int defaultFValue, int xColumn, int fColumn) throws UnableToExecuteJdbcQueryException
	{
		Statement statement = executeQuery(sqlCode);
			
		try (statement) {
			int[] result = new int[sortedXValues.length];
			
			int p = 0;
			
			{
				ResultSet rs = statement.getResultSet();
				while(rs.next())
				{
					int y = rs.getInt(fColumn);
					int x = rs.getInt(xColumn);
					// Gives the default to each x value smaller than this row's x; p only moves
					// forward, so no earlier slot is revisited.
					while(sortedXValues[p] < x)
					{
						result[p] = defaultFValue;
						++p;
					}
					// The row's value goes to the first x that is not smaller than its own, so a
					// row whose x is absent from sortedXValues lands on the next larger one.
					result[p] = y;
					++p;
				}
				// x values after the last row receive the default.
				while(p < sortedXValues.length)
				{
					result[p] = defaultFValue;
					++p;
				}
				statement.close();
			}
			
			return result;
		} catch (SQLException e) {
			throw new UnableToExecuteJdbcQueryException(e);
		}
	}
	
	public int[] executeIntIntFunctionQuery(String sqlCode, int[] sortedXValues) throws UnableToExecuteJdbcQueryException
	{
		// Missing points become 0, x is read from column 1 and f from column 2.
		return executeIntIntFunctionQuery(sqlCode, sortedXValues, 0, 1, 2);
	}
	
	/**
	 * Same merge as executeIntIntFunctionQuery, with Date keys compared by before().
	 */
	public int[] executeDateIntFunctionQuery(String sqlCode, Date[] sortedXValues, int defaultFValue, int xColumn, int fColumn) throws UnableToExecuteJdbcQueryException
	{
		Statement statement = executeQuery(sqlCode);
			
		try (statement) {
			int[] result = new int[sortedXValues.length];
			
			int p = 0;
			
			{
				ResultSet rs = statement.getResultSet();
				while(rs.next())
				{
					int y = rs.getInt(fColumn);
					Date x = rs.getDate(xColumn);
					while(sortedXValues[p].before(x))
					{
						result[p] = defaultFValue;
						++p;
					}
					result[p] = y;
					++p;
				}
				while(p < sortedXValues.length)
				{
					result[p] = defaultFValue;
					++p;
				}
				statement.close();
			}
			
			return result;
		} catch (SQLException e) {
			throw new UnableToExecuteJdbcQueryException(e);
		}
	}
	
	/**
	 * Same merge again; the x column is read with getDate, and each key's compareTo receives that
	 * Date.
	 */
	public int[] executeObjectIntFunctionQuery(String sqlCode, Comparable[] sortedXValues, int defaultFValue, int xColumn, int fColumn) throws UnableToExecuteJdbcQueryException
	{
		Statement statement = executeQuery(sqlCode);
			
		try (statement) {
			int[] result = new int[sortedXValues.length];
			
			int p = 0;
			
			{
				ResultSet rs = statement.getResultSet();
				while(rs.next())
				{
					int y = rs.getInt(fColumn);
					Date x = rs.getDate(xColumn);
					while(sortedXValues[p].compareTo(x) < 0)
					{
						result[p] = defaultFValue;
						++p;
					}
					result[p] = y;
					++p;
				}
				while(p < sortedXValues.length)
				{
					result[p] = defaultFValue;
					++p;
				}
				statement.close();
			}
			
			return result;
		} catch (SQLException e) {
			throw new UnableToExecuteJdbcQueryException(e);
		}
	}
	
	public int[] executeDateIntFunctionQuery(String sqlCode, Date[] sortedXValues) throws UnableToExecuteJdbcQueryException
	{
		// Same defaults as the int version: 0 for missing points, x in column 1, f in column 2.
		return executeDateIntFunctionQuery(sqlCode, sortedXValues, 0, 1, 2);
	}
	
	/**
	 * Like executeIntArrayQuery, but a SQL NULL leaves its slot null rather than 0.
	 */
	public Integer[] executeNullableIntArrayQuery(String sqlCode, int column) throws UnableToExecuteJdbcQueryException
	{
		Integer[] result = null;
		
		Statement statement = executeQuery(sqlCode);
		
		try (statement) {
			ResultSet rs = statement.getResultSet();
			int resultSetSize = getResultSetSize(rs);
			
			result = new Integer[resultSetSize];
			
			int i = 0;
			while(rs.next())
			{
				int resultValue = rs.getInt(column);
				// No else branch is needed because a new Integer array starts filled with null.
				if(!rs.wasNull())
					result[i] = new Integer(resultValue);
				
				++i;
			}
			
			statement.close();
		} catch (SQLException e1) {
			throw new UnableToExecuteJdbcQueryException(e1);
		}

		return result;
	}
	
	public Integer[] executeNullableIntArrayQuery(String sqlCode) throws UnableToExecuteJdbcQueryException
	{
		return executeNullableIntArrayQuery(sqlCode, 1);
	}
	
	/**
	 * Builds one IntPair per row from two columns; SQL NULL reads as 0 on either side.
	 */
	public IntPair[] executeIntPairArrayQuery(String sqlCode, int leftColumn, int rightColumn) throws UnableToExecuteJdbcQueryException
	{
		Statement statement = executeQuery(sqlCode);

		try (statement) {
			ResultSet rs = statement.getResultSet();
			int resultSetSize = getResultSetSize(rs);
			IntPair[] result = new IntPair[resultSetSize];
			
			int i = 0;
			while(rs.next())
			{
				IntPair intPair = new IntPair();
				intPair.left = rs.getInt(leftColumn);
				intPair.right = rs.getInt(rightColumn);
				result[i] = intPair;
				++i;
			}
			
			statement.close();
			
			return result;
		} catch (SQLException e) {
			throw new UnableToExecuteJdbcQueryException(e);
		}
	}
	
	/**
	 * Nullable variant of executeIntPairArrayQuery: each side is null when its column is SQL NULL.
	 */
	public MutablePair<Integer, Integer>[] executeNullableIntPairArrayQuery(String sqlCode, int leftColumn, int rightColumn) throws UnableToExecuteJdbcQueryException
	{
		Statement statement = executeQuery(sqlCode);

		try (statement) {
			ResultSet rs = statement.getResultSet();
			int resultSetSize = getResultSetSize(rs);
			MutablePair<Integer, Integer>[] result = new MutablePair[resultSetSize];
			
			int i = 0;
			while(rs.next())
			{
				Integer leftValue = null;
				{
					int resultValue = rs.getInt(leftColumn);
					// wasNull is checked right after each getInt because it reports only the most
					// recent read.
					if(!rs.wasNull())
						leftValue = new Integer(resultValue);
				}
				
				Integer rightValue = null;
				{
					int resultValue = rs.getInt(rightColumn);
					if(!rs.wasNull())
						rightValue = new Integer(resultValue);
				}
				
				MutablePair<Integer, Integer> intPair = new MutablePair<Integer, Integer>(leftValue, rightValue);
				result[i] = intPair;
				++i;
			}
			
			statement.close();
			
			return result;
		} catch (SQLException e) {
			throw new UnableToExecuteJdbcQueryException(e);
		}
	}
	
	/**
	 * One StringIntPair per row, with the string from leftColumn and the int from rightColumn.
	 */
	public StringIntPair[] executeStringIntPairArrayQuery(String sqlCode, int leftColumn, int rightColumn) throws UnableToExecuteJdbcQueryException
	{
		Statement statement = executeQuery(sqlCode);

		try (statement) {
			ResultSet rs = statement.getResultSet();
			int resultSetSize = getResultSetSize(rs);
			StringIntPair[] result = new StringIntPair[resultSetSize];
			
			int i = 0;
			while(rs.next())
			{
				StringIntPair stringIntPair = new StringIntPair();
				stringIntPair.left = rs.getString(leftColumn);
				stringIntPair.right = rs.getInt(rightColumn);
				result[i] = stringIntPair;
				++i;
			}
			
			statement.close();
			
			return result;
		} catch (SQLException e) {
			throw new UnableToExecuteJdbcQueryException(e);
		}
	}
	
	public StringIntPair[] executeStringIntPairArrayQuery(String sqlCode) throws UnableToExecuteJdbcQueryException
	{
		return executeStringIntPairArrayQuery(sqlCode, 1, 2);
	}
	
	/**
	 * Beware that this method doesn't return the result set.
	 */
	public int executeUpdateQuery(String sqlCode) throws UnableToExecuteJdbcUpdateQueryException
	{
		int result = 0;
		Statement statement;
		
		try {
			// A default statement is enough here because no result set is read back.
			statement = connection.createStatement();
		} catch (SQLException e1) {
			throw new UnableToExecuteJdbcUpdateQueryException(e1);
		}
		
		try {
			// executeUpdate returns the affected row count, or 0 for statements that return
			// nothing.
			result = statement.executeUpdate(sqlCode);
			statement.close();
		} catch (SQLException e) {
			try {
				statement.close();
			} catch (SQLException e1) {
				// unable to close the statement
			}
			throw new UnableToExecuteJdbcUpdateQueryException(e);
		}
		
		return result;
	}
	
	/**
	 * Commits the current transaction on the held connection; it pairs with setAutocommit(false).
	 */
	public void commit() throws JdbcCommitException
	{
		try {
			connection.commit();
		} catch (SQLException e) {
			throw new JdbcCommitException(e);
		}
	}
	
	public void setAutocommit(boolean flag) throws JdbcSetAutocommitException
	{
		try {
			connection.setAutoCommit(flag);
		} catch (SQLException e) {
			throw new JdbcSetAutocommitException(e);
		}
	}
}
