/*
 * Stores a single int, float or double as the whole text of a file and reads it back by parsing
 * that text, passing file errors up as IOException.
 */
package com.jaldanor.commonsHelpers;

import java.io.File;
import java.io.IOException;

public class PrimitiveIO
{
    public static int fileToInt(File file) throws IOException
    {
        // Integer.parseInt rejects any surrounding whitespace, while the float and double parsers
        // trim it.
        return Integer.parseInt(FileHelper.fileToString(file));
    }

    public static void intToFile(int i, File file) throws IOException
    {
        FileHelper.stringToFile(Integer.toString(i), file);
    }

    public static float fileToFloat(File file) throws IOException
    {
        return Float.parseFloat(FileHelper.fileToString(file));
    }

    public static void floatToFile(float f, File file) throws IOException
    {
        FileHelper.stringToFile(Float.toString(f), file);
    }

    public static double fileToDouble(File file) throws IOException
    {
        return Double.parseDouble(FileHelper.fileToString(file));
    }

    public static void doubleToFile(double d, File file) throws IOException
    {
        FileHelper.stringToFile(Double.toString(d), file);
    }
}
