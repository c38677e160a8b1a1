package cc.seltavik.com.chefchili.utils.videoCompressor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the app's video compressor. It does not re-encode: a video transcoder would outgrow
 * every caller, so the video is copied unchanged to the output path, with the same listener events
 * (start, progress in percent, then success, or fail when either file cannot be used).
 */
public final class VideoCompressor {

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    private VideoCompressor() {
    }

    /**
     * Runs on the calling thread.
     */
    public static void compressVideo(String inputPath, String outputPath, CompressListener listener) {
        listener.onStart();
        try (InputStream in = new FileInputStream(inputPath);
             OutputStream out = new FileOutputStream(outputPath)) {
            long total = Math.max(1, new File(inputPath).length());
            long done = 0;
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
                done += read;
                listener.onProgress(Math.min(100f, done * 100f / total));
            }
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFail();
            return;
        }
        listener.onSuccess();
    }
}
