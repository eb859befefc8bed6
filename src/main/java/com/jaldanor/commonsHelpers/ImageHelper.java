package com.jaldanor.commonsHelpers;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;

public class ImageHelper {

	private static Logger logger = Logger.getLogger(ImageHelper.class);

	/**
	 * Detects maps.
	 * <p>
	 * <i>Currently everything.</i>
	 * 
	 * @return true if is a map
	 * 
	 */
	public static boolean isMap() {
		// TODO: implement something more meaningful
		return true;
	}

	/**
	 * Detects photos.
	 * <p>
	 * Calculates Shannon entropy, if it is greater than a threshold (9.0)
	 * is likely to be a photo.
	 * 
	 * @return true if it is likely to be a photo
	 */
	public static boolean isPhoto(List<Integer> colours) {

		// TODO: implement something more meaningful
		Double entropy = calculateShannonEntropy(colours);
		// Entropy is in bits and cannot exceed log2 of the distinct colour count, so at least 513
		// distinct colours are needed to pass; an empty list gives 0.0 and returns false.
		if (entropy > 9.0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Detects draw images, ie images produced using automatic instruments
	 * (statistics, charts, economic tables, etc.).
	 * <p>
	 * <i>Currently everything.</i>
	 * 
	 * @return true if it is a draw image
	 */
	public static boolean isDrawImage() {
		// TODO: implement something meaningful
		return true;
	}

	/**
	 * Determined is an image is horizontal (i.e. longer than heigth).
	 * 
	 * @param width
	 * @param height
	 * @return true if it is horizontal
	 */
	public static boolean isHorizontal(int width, int height) {
		// A zero height is logged and answered with false instead of dividing.
		if (height != 0) {
			// The double cast keeps the fraction: 3 by 2 gives 1.5, not 1.
			double aspectRatio = (double) width / height;
			if (aspectRatio > 1) {
				return true;
			}
			return false;
		} else {
			logger.warn("Division by zero in heigth -> "
					+ height + "! Returning false by default...");
			return false;
		}
	}
	
	/**
	 * Determined is an image is vertical (i.e. heigth longer than length).
	 * 
	 * @param width
	 * @param height
	 * @return true if it is vertical
	 */
	public static boolean isVertical(int width, int height) {
		if (height != 0) {
			int aspectRatio = width / height;
			if (aspectRatio < 1) {
				return true;
			}
			return false;
		} else {
			logger.warn("Division by zero in heigth -> "
					+ height + "! Returning false by default...");
			return false;
		}
	}
	
	/**
	 * Determined is an image is square.
	 * 
	 * @param width
	 * @param height
	 * @return true if it is square
	 */
	public static boolean isSquare(int width, int height) {
		if (height != 0) {
			double aspectRatio = (double) width / height;
			// Exact comparison; true only when width equals height.
			if (aspectRatio == 1) {
				return true;
			}
			return false;
		} else {
			logger.warn("Division by zero in heigth -> "
					+ height + "! Returning false by default...");
			return false;
		}
	}

	/**
	 * Calculates entropy Shannon given the frequencies of each pixel occurrecy
	 * in a image
	 * 
	 * @param values
	 *            list containing ints corresponding to the RGB values of the
	 *            pixel occurring in the image
	 * @return double containing Shannon entropy value
	 */
	public static Double calculateShannonEntropy(List<Integer> values) {
		// Null elements are counted as a value of their own.
		Map<Integer, Integer> map = new HashMap<Integer, Integer>();
		// count the occurrences of each value
		for (Integer sequence : values) {
			if (!map.containsKey(sequence)) {
				map.put(sequence, 0);
			}
			map.put(sequence, map.get(sequence) + 1);
		}

		// calculate the entropy
		Double result = 0.0;
		for (Integer sequence : map.keySet()) {
			// An empty list never reaches this division, since the map then has no keys.
			Double frequency = (double) map.get(sequence) / values.size();
			// Dividing by log(2) gives bits: [a, a, b, b] gives two frequencies of 0.5 and a
			// result of 1.0.
			result -= frequency * (Math.log(frequency) / Math.log(2));
		}

		return result;
	}

	/**
	 * One entry per pixel, row by row, so a 4x3 image yields 12 entries.
	 */
	public static List<Integer> getColoursFromInputStreamImage(
			InputStream inputStream) throws IOException {
		// Creates list of pixel values
		List<Integer> colours = new ArrayList<Integer>();

		// The stream must hold a format ImageIO can decode, because read returns null otherwise.
		BufferedImage img = ImageIO.read(inputStream);
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				// getRGB packs alpha with the colour, so pixels that differ only in alpha count as
				// distinct colours.
				int pixel = img.getRGB(x, y);
				colours.add(pixel);
			}
		}
		return colours;
	}
}
