/*
 * Stand-in for androidx.renderscript's ScriptIntrinsicBlur: a Gaussian blur of the input
 * allocation into the output one, computed in Java as two passes (rows, then columns) over each
 * ARGB channel, with edge pixels repeated past the border.
 */
package androidx.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    /** The radius in pixels, above 0 and at most 25. */
    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        int w = input.width, h = input.height;
        float[] kernel = kernel(radius);
        int[] rows = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                rows[y * w + x] = blurAt(input.pixels, y * w, 1, x, w, kernel);
            }
        }
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                output.pixels[y * w + x] = blurAt(rows, x, w, y, h, kernel);
            }
        }
    }

    /** The weighted mean of each channel around index i of a line of n pixels. */
    private static int blurAt(int[] px, int start, int step, int i, int n, float[] kernel) {
        int half = kernel.length / 2;
        float a = 0, r = 0, g = 0, b = 0;
        for (int k = 0; k < kernel.length; k++) {
            int j = Math.min(n - 1, Math.max(0, i + k - half));
            int c = px[start + j * step];
            a += kernel[k] * (c >>> 24);
            r += kernel[k] * ((c >> 16) & 0xFF);
            g += kernel[k] * ((c >> 8) & 0xFF);
            b += kernel[k] * (c & 0xFF);
        }
        return (Math.round(a) << 24) | (Math.round(r) << 16) | (Math.round(g) << 8) | Math.round(b);
    }

    private static float[] kernel(float radius) {
        int half = (int) Math.ceil(radius);
        float sigma = radius / 2f;
        float[] kernel = new float[2 * half + 1];
        float sum = 0;
        for (int k = -half; k <= half; k++) {
            kernel[k + half] = (float) Math.exp(-(k * k) / (2 * sigma * sigma));
            sum += kernel[k + half];
        }
        for (int k = 0; k < kernel.length; k++) kernel[k] /= sum;
        return kernel;
    }

    /** Drops the input allocation. */
    public void destroy() {
        input = null;
    }
}
