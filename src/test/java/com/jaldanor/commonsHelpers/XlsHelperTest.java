/*
 * Exercises XlsHelper on real Apache POI HSSF workbooks. The first test writes cells of every
 * kind, serializes the workbook to bytes and reads it back, so the helper sees cells as they come
 * out of a file. The second covers scans for trailing empty cells and the cell text length limit.
 * The third checks PerLineXlsParserLogger's message format, line counter and flags.
 */
package com.jaldanor.commonsHelpers;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;

public class XlsHelperTest {

	@Test
	public void readsEveryCellTypeOfAWrittenWorkbook() throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		Row row = wb.createSheet("s").createRow(0);
		CellStyle date = wb.createCellStyle();
		date.setDataFormat((short) 14);
		XlsHelper.createTextCell(row, 0, "t", date);
		XlsHelper.createIntCell(row, 1, 7);
		row.createCell(2).setCellValue(3.7);
		row.createCell(3).setCellValue(-2.9);
		row.createCell(4).setCellFormula("B1+1");
		row.createCell(5).setCellValue(true);
		row.createCell(6).setCellValue(40000);
		row.getCell(6).setCellStyle(date);
		row.createCell(8);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		wb.write(bytes);
		// Reloading from bytes makes the cell types the ones stored in the file rather than the
		// objects just built in memory.
		Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(bytes.toByteArray())).getSheetAt(0);
		String got = "";
		for (int c = 0; c < 9; c++)
			got += XlsHelper.getCellValueFromAnyCellType(sheet, 0, c) + "|";
		// Numeric cells are truncated toward zero (3.7 gives "3", -2.9 gives "-2"). The formula
		// cell gives its formula text "B1+1", not a computed value. The date-styled numeric at
		// column 6, the missing column 7 and the blank column 8 each give "", so the string ends
		// in "true||||". The text cell keeps "t" even though it carries the date style.
		assertEquals("t|7|3|-2|B1+1|true||||", got);
		// A row that does not exist gives "" instead of failing.
		assertEquals("", XlsHelper.getCellValueFromAnyCellType(sheet, 5, 0));
		// Row values are joined with no separator, and empty cells add nothing.
		assertEquals("t73-2B1+1true", XlsHelper.getRowValuesAsString(sheet.getRow(0)));
	}

	@Test
	public void emptyCellScansAndTextLimit() {
		Row row = XlsHelper.createDummyEmptyRow();
		XlsHelper.createTextCell(row, 1, "a");
		XlsHelper.createTextCell(row, 3, "");
		row.createCell(4);
		// The row has text at 1, an empty string at 3 and a blank cell at 4, so the last non-empty
		// index is 1. The overload given 1 reports -1.
		assertEquals(1, XlsHelper.getLastNonEmptyCellIndex(row));
		assertEquals(-1, XlsHelper.getLastNonEmptyCellIndex(row, 1));
		// Trailing removal changes the row in place and returns the same object. Afterwards
		// getLastCellNum is 2, one past index 1, and only one physical cell remains.
		assertSame(row, XlsHelper.removeTrailingEmptyCells(row));
		assertEquals(2, row.getLastCellNum());
		assertEquals(1, row.getPhysicalNumberOfCells());
		// 32767 characters are stored whole. One character more gets cut, and the stored text then
		// has 32766 characters.
		String max = StringUtils.repeat('x', 32767);
		assertEquals(max, XlsHelper.createTextCell(row, 5, max).getStringCellValue());
		PrintStream err = System.err;
		// System.err is swapped for a discarding stream while the oversized text is written and
		// restored in finally, so later tests still print.
		System.setErr(new PrintStream(new ByteArrayOutputStream()));
		try {
			assertEquals(32766, XlsHelper.createTextCell(row, 6, max + "y").getStringCellValue().length());
		} finally {
			System.setErr(err);
		}
	}

	@Test
	public void parserLoggerPrintsOneLinePerMessageAndTracksFlags() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PerLineXlsParserLogger log = new PerLineXlsParserLogger(new PrintStream(out, true), "S");
		log.logWarning(1, "w");
		assertTrue(log.warningsFound());
		assertFalse(log.errorsFound());
		log.incLineCounter();
		log.logError(28, "e");
		log.logError(5, 26, "f");
		assertTrue(log.errorsFound());
		assertEquals(2, log.getLineCount());
		// Columns are 1-based letters: 1 is A, 26 is Z, 28 is 26+2, so AB. The two-argument
		// logError uses the line counter, which incLineCounter raised from 1 to 2. The
		// three-argument form takes the line explicitly.
		assertEquals(String.format("Warning at sheet \"S\", line 1, column A: w%n"
				+ "Error at sheet \"S\", line 2, column AB: e%nError at sheet \"S\", line 5, column Z: f%n"), out.toString());
		// reset takes a new sheet name, clears both flags and puts the line counter back to 1.
		log.reset("T");
		assertFalse(log.errorsFound() || log.warningsFound());
		assertEquals(1, log.getLineCount());
	}
}
