/*
 * Prints warnings and errors for one spreadsheet sheet to a stream, prefixing each with the sheet
 * name, line and column, and remembers whether any of each kind was logged. Callers walking rows
 * call incLineCounter once per row so the column-only overloads report the current line; reset
 * starts a new sheet and clears both flags.
 */
package com.jaldanor.commonsHelpers;

import java.io.PrintStream;

public class PerLineXlsParserLogger
{
    private PrintStream printStream;
    private int lineCount;
    private String sheetName;
    private boolean errorsFoundFlag, warningsFoundFlag;

    public void reset(String sheetName)
    {
        lineCount = 1;//TODO: shouldn't be zero? XLS lines are based on 1st index
        this.sheetName = sheetName;
        errorsFoundFlag = false;
        warningsFoundFlag = false;
    }

    public PerLineXlsParserLogger(PrintStream printStream, String sheetName)
    {
        this.printStream = printStream;
        reset(sheetName);
    }

    public void logWarning(int lineIndex, int columnIndex, String message)
    {
        // Columns are printed through positiveIntToAlpha26 rather than as raw numbers.
        printStream.println("Warning at sheet \"" + sheetName + "\", line " + lineIndex + ", column " + StringHelper.positiveIntToAlpha26(columnIndex) + ": " + message);
        warningsFoundFlag = true;
    }

    public void logError(int lineIndex, int columnIndex, String message)
    {
        printStream.println("Error at sheet \"" + sheetName + "\", line " + lineIndex + ", column " + StringHelper.positiveIntToAlpha26(columnIndex) + ": " + message);
        errorsFoundFlag = true;
    }

    public void logWarning(int columnIndex, String message)
    {
        logWarning(lineCount, columnIndex, message);
    }

    public void logError(int columnIndex, String message)
    {
        logError(lineCount, columnIndex, message);
    }

    public void incLineCounter()
    {
        lineCount++;
    }

    public int getLineCount()
    {
        return lineCount;
    }

    public boolean errorsFound()
    {
        return errorsFoundFlag;
    }

    public boolean warningsFound()
    {
        return warningsFoundFlag;
    }

    /**
     * Closes the stream given to the constructor, so no logging should follow.
     */
    public void close()
    {
        printStream.close();
    }

}
