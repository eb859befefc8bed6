/*
 * Reads Apache POI cells as plain strings and writes text or int values into new cells.
 * getCellValueFromAnyCellType is the single conversion point, and the row helpers use its
 * empty-string result to decide which cells count as empty.
 */
package com.jaldanor.commonsHelpers;

import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.RichTextString;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class XlsHelper {
	/**
	 * Missing, blank and date-formatted cells yield "". Numbers are cast to int, so 3.7 becomes
	 * "3", and formulas return their formula text, not the computed value.
	 */
	public static String getCellValueFromAnyCellType(Cell cell) {
		if(cell==null){
			return "";
		}
		String cellValue = "";
		switch (cell.getCellType()) {
		case Cell.CELL_TYPE_NUMERIC:
			if (!HSSFDateUtil.isCellDateFormatted(cell)) {
				final double value = cell.getNumericCellValue();
				cellValue = Integer.toString((int) value);
			}
			break;
		case Cell.CELL_TYPE_STRING:
			cellValue = cell.getStringCellValue();
			break;
		case Cell.CELL_TYPE_FORMULA:
			cellValue = cell.getCellFormula();
			break;
		case Cell.CELL_TYPE_BOOLEAN:
			cellValue = Boolean.toString(cell.getBooleanCellValue());
			break;
		}
		return cellValue;
	}

	public static String getCellValueFromAnyCellType(Sheet sheet, int rowIndex,
			int columnIndex) {
		final Row row = sheet.getRow(rowIndex);
		if(row==null){
			return "";
		}
		return getCellValueFromAnyCellType(row.getCell(columnIndex));
	}

	public static Row removeTrailingEmptyCells(Row row) {
		// getLastCellNum is one past the last index, so the scan starts at the last cell and stops
		// at the first non-empty one. Existing cells with empty values are removed.
		for (int i = row.getLastCellNum() - 1; i >= 0
				&& getCellValueFromAnyCellType(row.getCell(i)).isEmpty(); i--) {
			if(row.getCell(i)!=null){
				row.removeCell(row.getCell(i));
			}
		}
		return row;
	}

	public static int getLastNonEmptyCellIndex(Row row, int startBeforeCellIndex) {
		// Returns the last non-empty index strictly before the given one, or -1 if there is none.
		int i = startBeforeCellIndex - 1;
		for (; i >= 0
				&& getCellValueFromAnyCellType(row.getCell(i)).isEmpty(); i--) {
			
		}
		return i;
	}
	
	public static int getLastNonEmptyCellIndex(Row row) {
		return getLastNonEmptyCellIndex(row, row.getLastCellNum());
	}

	public static String getRowValuesAsString(Row row) {
		StringBuffer values = new StringBuffer();
		final Iterator<Cell> cellsIterator = row.iterator();
		// Joins values with no separator, and the row iterator visits only existing cells.
		while (cellsIterator.hasNext()) {
			values.append(getCellValueFromAnyCellType(cellsIterator.next()));
		}
		return values.toString();
	}

	public static Row createDummyEmptyRow() {
		// Creates a throwaway single-sheet workbook just to obtain a blank row.
		Workbook wb = new HSSFWorkbook();
		wb.getCreationHelper();
		Sheet sheet = wb.createSheet("new sheet");
		Row row = sheet.createRow(0);
		return row;
	}

	public static Cell createTextCell(Row row, int cellIndex, String cellText) {
		Cell cell = row.createCell(cellIndex);
		// 32767 characters is Excel's per-cell limit; longer text is logged in full to standard
		// error and cut to 32766 characters.
		if(cellText.length()>32767){
			System.err.println("Warning!! Truncated cell text:\n" + cellText);
			cellText = cellText.substring(0, 32766);
		}
		final RichTextString cellValue = row.getSheet().getWorkbook()
				.getCreationHelper().createRichTextString(cellText);
		cell.setCellValue(cellValue);
		return cell;
	}

	public static Cell createTextCell(Row row, int cellIndex, String cellText,
			CellStyle cellStyle) {
		Cell cell = createTextCell(row,cellIndex,cellText);
		cell.setCellStyle(cellStyle);
		return cell;
	}

	public static Cell createIntCell(Row row, int cellIndex, int cellInt) {
		Cell cell = row.createCell(cellIndex);
		cell.setCellValue(cellInt);
		return cell;
	}
	/**
	 * Private and non-static, so only XlsHelper instance code can use this styled variant.
	 */
	private Cell createIntCell(Row row, int cellIndex, int cellInt, CellStyle cellStyle) {
		Cell cell = createIntCell(row, cellIndex, cellInt);
		cell.setCellStyle(cellStyle);
		return cell;
	}
}
