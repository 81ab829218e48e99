/*
 * Computes the mean red value (0 to 255) of a camera frame stored as YUV 4:2:0 semi-planar bytes:
 * a full-resolution Y plane followed by one interleaved V,U pair for each 2x2 pixel block.
 * decodeYUV420SPtoRedAvg divides the per-pixel red sum by width*height, and a null array gives 0.
 */
package com.os.heart.rate.blood.pressure.detector;

public abstract class ImageProcessing {
	private static int decodeYUV420SPtoRedSum(byte[] yuv420sp, int width, int height) {
		if (yuv420sp == null)
			return 0;
		final int frameSize = width * height;
		int sum = 0;
		for (int j = 0, yp = 0; j < height; j++) {
			int uvp = frameSize + (j >> 1) * width;
			int u = 0;
			int v = 0;
			for (int i = 0; i < width; i++, yp++) {
				int y = (0xff & yuv420sp[yp]) - 16;
				if (y < 0)
					y = 0;
				if ((i & 1) == 0) {
					v = (0xff & yuv420sp[uvp++]) - 128;
					u = (0xff & yuv420sp[uvp++]) - 128;
				}
				int y1192 = 1192 * y;
				int r = (y1192 + 1634 * v);
				int g = (y1192 - 833 * v - 400 * u);
				int b = (y1192 + 2066 * u);
				r = (r < 0) ? 0 : ((r > 262143) ? 262143 : r);
				g = (g < 0) ? 0 : ((g > 262143) ? 262143 : g);
				b = (b < 0) ? 0 : ((b > 262143) ? 262143 : b);
				// Red is clamped to 0..262143 and its bits 10-17 are kept, so r=262143 gives 255
				// and any r below 1024 gives 0.
				int pixel = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff); 
				sum += (pixel >> 16) & 0xFF;
			}
		}
		return sum;
	}

	public static int decodeYUV420SPtoRedAvg(byte[] yuv420sp, int width, int height) {
		if (yuv420sp == null)
			return 0;

		final int frameSize = width * height;
		return decodeYUV420SPtoRedSum(yuv420sp, width, height) / frameSize;
	}
}
