/*
 * Runs VideoCompressor.compressVideo on a background thread and relays its start, progress,
 * success and failure events to an optional listener, rounding progress to the nearest whole
 * number. Nothing is done in onPostExecute, so events reach the listener on whatever thread
 * compressVideo calls them from.
 */
package app.sync;

import android.os.AsyncTask;

import cc.seltavik.com.chefchili.utils.videoCompressor.VideoCompressor;

public class VideoCompressTask extends AsyncTask<Void, Void, Void> {
    private final String inputPath;
    private final String outputPath;
    /**
     * May be null, in which case every forwarded event is dropped.
     */
    private final VideoCompressor.CompressListener listener;

    public VideoCompressTask(String inputPath, String outputPath, VideoCompressor.CompressListener listener) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        VideoCompressor.compressVideo(inputPath, outputPath, new VideoCompressor.CompressListener() {
            @Override
            public void onSuccess() {
                if (listener != null)
                    listener.onSuccess();
            }

            @Override
            public void onFail() {
                if (listener != null)
                    listener.onFail();
            }

            @Override
            public void onProgress(float progress) {
                if (listener != null)
                    listener.onProgress(Math.round(progress));
            }

            @Override
            public void onStart() {
                if (listener != null)
                    listener.onStart();
            }
        });
        return null;
    }
}
