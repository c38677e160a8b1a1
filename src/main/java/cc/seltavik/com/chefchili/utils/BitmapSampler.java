/*
 * Decodes an image file at reduced size: a bounds-only pass reads its dimensions,
 * computeSampleSize turns them and the requested size into a sample factor, and a second pass
 * decodes with that factor.
 */
package cc.seltavik.com.chefchili.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapSampler {
    public enum ScaleMode { CROP, FIT }

    /**
     * Compares aspect ratios to pick which side to divide, with integer truncation. Example: a
     * 4000x3000 source and an 800x800 target give 4000/800 = 5 in FIT and 3000/800 = 3 in CROP.
     */
    public static int computeSampleSize(int srcW, int srcH,
                                        int dstW, int dstH,
                                        ScaleMode mode) {
        float srcRatio = (float) srcW / srcH;
        float dstRatio = (float) dstW / dstH;

        if (mode == ScaleMode.FIT) {
            // Fit-Inside: kein Beschnitt
            if (srcRatio > dstRatio) {
                return srcW / dstW;  // breit
            } else {
                return srcH / dstH;  // hoch
            }
        } else {
            // Center-Crop: Beschnitt zulassen
            if (srcRatio > dstRatio) {
                return srcH / dstH;  // hoch
            } else {
                return srcW / dstW;  // breit
            }
        }
    }

    public static Bitmap decodeSampledBitmap(String path,
                                             int reqW,
                                             int reqH,
                                             ScaleMode mode) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);  // nur Maße
        // This must be reset before the second decode, or that decode would again return no
        // bitmap.
        opts.inJustDecodeBounds = false;

        opts.inSampleSize = computeSampleSize(
                opts.outWidth, opts.outHeight,
                reqW, reqH,
                mode
        );
        return BitmapFactory.decodeFile(path, opts);
    }
}
