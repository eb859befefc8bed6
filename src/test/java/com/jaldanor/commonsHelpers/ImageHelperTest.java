/*
 * Checks ImageHelper's pixel reading, entropy and orientation helpers. The colours helper
 * round-trips a BufferedImage through an in-memory PNG, so getColoursFromInputStreamImage decodes
 * real image bytes. The image helper gives every pixel a distinct ARGB value, so tests can find a
 * pixel by its value and know the colour distribution exactly.
 */
package com.jaldanor.commonsHelpers;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;

public class ImageHelperTest {

	static List<Integer> colours(BufferedImage img) throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		return ImageHelper.getColoursFromInputStreamImage(new ByteArrayInputStream(png.toByteArray()));
	}

	static BufferedImage image(int w, int h, int argbBase) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				img.setRGB(x, y, argbBase + y * w + x);
		return img;
	}

	@Test
	public void pixelColoursAreReadRowByRowAndRatePhotos() throws Exception {
		List<Integer> small = colours(image(4, 3, 0xFF000000));
		assertEquals(12, small.size());
		assertEquals(0xFF000001, (int) small.get(1));
		assertEquals(0xFF000004, (int) small.get(4));
		// Every pixel is distinct, so the entropy is log2 of the pixel count: 8 bits for 16x16 and
		// 10 bits for 32x32. The first image is expected to be rejected as a photo and the second
		// accepted.
		assertFalse(ImageHelper.isPhoto(colours(image(16, 16, 0xFF000000))));
		assertTrue(ImageHelper.isPhoto(colours(image(32, 32, 0xFF000000))));
	}

	@Test
	public void entropyIsInBits() {
		// Two values, each with probability 1/2, give -2 * 0.5 * log2(0.5) = 1 bit. Identical
		// values give 0.
		assertEquals(1.0, ImageHelper.calculateShannonEntropy(Arrays.asList(1, 1, 2, 2)), 1e-9);
		assertEquals(0.0, ImageHelper.calculateShannonEntropy(Arrays.asList(5, 5)), 1e-9);
		// Null counts as a value of its own: probabilities 1/2, 1/4 and 1/4 give 0.5 + 0.5 + 0.5 =
		// 1.5 bits.
		assertEquals(1.5, ImageHelper.calculateShannonEntropy(Arrays.asList(null, null, 3, 4)), 1e-9);
		assertFalse(ImageHelper.isPhoto(Collections.<Integer>emptyList()));
	}

	@Test
	public void orientationUsesTheAspectRatioAndRejectsZeroHeight() {
		assertTrue(ImageHelper.isHorizontal(3, 2) && ImageHelper.isVertical(3, 4) && ImageHelper.isSquare(2, 2));
		assertFalse(ImageHelper.isHorizontal(2, 2) || ImageHelper.isVertical(2, 2));
		// A zero height makes every orientation test false, including square for 0x0.
		assertFalse(ImageHelper.isHorizontal(1, 0) || ImageHelper.isVertical(0, 0) || ImageHelper.isSquare(0, 0));
	}
}
