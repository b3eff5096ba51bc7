/*
 * Copies the bitmap's pixels into an array and averages each pixel with its neighbours along rows,
 * then along columns, three times over. The result is built as a new ARGB_8888 bitmap and kept for
 * returnBlurredImage. setImage must come before process.
 */
package com.app.tophr.widget;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap with a box blur run three times (close to a Gaussian), horizontally then
 * vertically.
 */
public class StackBlurManager {
    private Bitmap mImage;
    private Bitmap mResult;

    public void setImage(Bitmap image) {
        mImage = image;
    }

    public Bitmap process(int radius) {
        int width = mImage.getWidth();
        int height = mImage.getHeight();
        int[] pixels = new int[width * height];
        mImage.getPixels(pixels, 0, width, 0, 0, width, height);
        // Row passes write into buffer and column passes write back into pixels, so after each
        // round the data sits in pixels again.
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < 3; pass++) {
            blur(pixels, buffer, width, height, radius, 1, width);
            // The swapped sizes and steps reuse blur for columns: step width walks down a column
            // and lineStep 1 moves to the next column.
            blur(buffer, pixels, height, width, radius, width, 1);
        }
        mResult = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return mResult;
    }

    public Bitmap returnBlurredImage() {
        // Null until process has run.
        return mResult;
    }

    /** Averages each line of `in` over a window of 2 * radius + 1 into `out`. */
    private static void blur(int[] in, int[] out, int length, int lines, int radius, int step,
            int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so fewer pixels are averaged there. With
                // radius 2, index 0 averages indices 0 to 2, so n = 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[start + k * step];
                    // The unsigned shift keeps alpha in 0 to 255 even when the top bit is set.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Integer division truncates each channel, for example (10 + 11 + 11) / 3 = 10.
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
