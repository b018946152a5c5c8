/*
 * Builds NinePatchDrawables at runtime from ordinary bitmaps that carry a one-pixel nine-patch
 * style border. computePatches scans the top row and left column for runs of opaque black,
 * cropBorder strips the border, and buildChunkBuffer serializes the runs as the chunk
 * NinePatchDrawable takes; createNinePatch chains these in that order. Range coordinates refer to
 * the cropped bitmap, and each end is exclusive.
 */
package com.obdelia.forphone.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.DisplayMetrics;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class NinePatchUtils {
    private static final int VALUE_ZERO = 0;
    private static final int VALUE_ONE = 1;

    /**
     * Decodes the file, returning null when it cannot be opened or decoded. The stream is closed
     * in finally; if opening failed, stream is still null and the exception from the close attempt
     * is swallowed by the catch-all.
     */
    public static Bitmap loadBitmap(File file) {
        BufferedInputStream stream = null;
        Bitmap bitmap = null;
        try {
            stream = new BufferedInputStream(new FileInputStream(file));
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
        return bitmap;
    }

    public static NinePatchDrawable createNinePatch(Resources resources, Bitmap bitmap) {
        // Ranges must be read before cropping, since they come from the border pixels that
        // cropBorder removes.
        PatchRanges ranges = computePatches(bitmap);
        Bitmap result = NinePatchUtils.cropBorder(bitmap);
        return createNinePatchDrawable(resources, result, ranges.xStretches, ranges.yStretches, null);
    }

    public static NinePatchDrawable createNinePatchDrawable(Resources resources,
                                                            Bitmap bitmap,
                                                            List<Range> xStretches,
                                                            List<Range> yStretches,
                                                            String srcName) {
        ByteBuffer buffer = buildChunkBuffer(xStretches, yStretches);
        // The chunk array controls stretching, and the empty Rect gives zero padding.
        return new NinePatchDrawable(resources, bitmap, buffer.array(), new Rect(), srcName);
    }

    // Opaque black pixels in the top row and the left column mark the stretchable areas.
    public static PatchRanges computePatches(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        List<Range> xStretches = new ArrayList<>();
        int leftStart = -1;
        int topStart = -1;
        // Scanning skips both corner pixels. Runs are stored shifted by one so they index the
        // cropped bitmap, with an exclusive end. Example: width 6 with black at x=2 and x=3 opens
        // a run at i=2 (start 1) and closes it at i=4 (end 3), covering cropped columns 1 and 2.
        for (int i = 1; i < width - 1; i++) {
            int pixel = bitmap.getPixel(i, 0);
            int alpha = Color.alpha(pixel);
            int red = Color.red(pixel);
            int green = Color.green(pixel);
            int blue = Color.blue(pixel);
            if (alpha == 0xff && (red == 0x00 && green == 0x00 && blue == 0x00)) {
                if (leftStart == -1) {
                    leftStart = i - 1;
                }
            } else {
                if (leftStart != -1) {
                    Range range = new Range();
                    range.start = leftStart;
                    range.end = i - 1;
                    xStretches.add(range);
                    leftStart = -1;
                }
            }
        }

        // A run that reaches the last scanned pixel is closed here at width - 2, which is the
        // cropped width.
        if (leftStart != -1) {
            Range range = new Range();
            range.start = leftStart;
            range.end = width - 2;
            xStretches.add(range);
        }

        for (Range range : xStretches) {
            System.out.println("(" + range.start + "," + range.end + ")");
        }

        List<Range> yStretches = new ArrayList<>();
        // The same scan down the left column gives the vertical runs, with topStart as its
        // open-run marker.
        for (int i = 1; i < height - 1; i++) {
            int pixel = bitmap.getPixel(0, i);
            int alpha = Color.alpha(pixel);
            int red = Color.red(pixel);
            int green = Color.green(pixel);
            int blue = Color.blue(pixel);
            if (alpha == 0xff && (red == 0x00 && green == 0x00 && blue == 0x00)) {
                if (topStart == -1) {
                    topStart = i - 1;
                }
            } else {
                if (topStart != -1) {
                    Range range = new Range();
                    range.start = topStart;
                    range.end = i - 1;
                    yStretches.add(range);
                    topStart = -1;
                }
            }
        }

        if (topStart != -1) {
            Range range = new Range();
            range.start = topStart;
            range.end = height - 2;
            yStretches.add(range);
        }

        for (Range range : yStretches) {
            System.out.println("(" + range.start + "," + range.end + ")");
        }

        PatchRanges patchRanges = new PatchRanges();
        patchRanges.xStretches = xStretches;
        patchRanges.yStretches = yStretches;
        return patchRanges;
    }


    /**
     * Pairs the horizontal and vertical stretch lists that computePatches returns.
     */
    public static class PatchRanges {
        public List<Range> xStretches;
        public List<Range> yStretches;
    }

    public static class Range {
        public int start;
        public int end;
    }

    /**
     * Maps the screen density to its resource qualifier name; any density other than the six
     * listed constants returns null.
     */
    public static String getDensityName(Resources resources) {
        String name = null;
        switch (resources.getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                name = "ldpi";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                name = "mdpi";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                name = "hdpi";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                name = "xhdpi";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                name = "xxhdpi";
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                name = "xxxhdpi";
                break;
        }
        return name;
    }


    // Serialized nine-patch chunk: header, stretch divs, then nine color entries.
    private static ByteBuffer buildChunkBuffer(List<Range> xStretches, List<Range> yStretches) {
        // Each range supplies two divs, its start and its end. The counts are written as single
        // bytes.
        final int numXDivs = xStretches.size() * 2;
        final int numYDivs = yStretches.size() * 2;

        final int NO_COLOR = 0x00000001;
        // Example: one x and one y range give 2 + 2 divs, so 32 + 8 + 8 + 36 = 84 bytes: a 4-byte
        // count header plus seven ints, then the divs, then nine 4-byte colors.
        final int size = 32 + numXDivs * 4 + numYDivs * 4 + 36;

        // Native byte order matches how the platform's native code reads the chunk ints.
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
        buffer.put((byte) VALUE_ONE);
        buffer.put((byte) numXDivs);
        buffer.put((byte) numYDivs);
        // number of color entries
        buffer.put((byte) 9);

        // Seven zero ints complete the 32-byte header.
        buffer.putInt(VALUE_ZERO);
        buffer.putInt(VALUE_ZERO);
        buffer.putInt(VALUE_ZERO);
        buffer.putInt(VALUE_ZERO);
        buffer.putInt(VALUE_ZERO);
        buffer.putInt(VALUE_ZERO);
        buffer.putInt(VALUE_ZERO);
        for (Range xStretch : xStretches) {
            buffer.putInt(xStretch.start);
            buffer.putInt(xStretch.end);
        }
        for (Range yStretch : yStretches) {
            buffer.putInt(yStretch.start);
            buffer.putInt(yStretch.end);
        }

        // One NO_COLOR per region, matching the count of 9 written above.
        buffer.putInt(NO_COLOR);
        buffer.putInt(NO_COLOR);
        buffer.putInt(NO_COLOR);
        buffer.putInt(NO_COLOR);
        buffer.putInt(NO_COLOR);
        buffer.putInt(NO_COLOR);
        buffer.putInt(NO_COLOR);
        buffer.putInt(NO_COLOR);
        buffer.putInt(NO_COLOR);
        return buffer;
    }

    /**
     * Removes the one-pixel border on every side. The bitmap must be at least 3 by 3, otherwise
     * the width or height passed is 0 or less and createBitmap throws IllegalArgumentException.
     */
    public static Bitmap cropBorder(Bitmap bitmap) {
        return Bitmap.createBitmap(bitmap,
                1, 1,
                bitmap.getWidth() - 2, bitmap.getHeight() - 2);
    }


}
