/*
 * Stand-in for MaterialShowcaseView's MaterialShowcaseSequence: shows its showcases one after the
 * other, each once the previous one is dismissed, and tells its listeners.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;

import java.util.LinkedList;
import java.util.Queue;

public class MaterialShowcaseSequence {
    private final Activity activity;
    private final Queue<MaterialShowcaseView> queue = new LinkedList<>();
    private ShowcaseConfig config;
    private OnSequenceItemShownListener shownListener;
    private OnSequenceItemDismissedListener dismissedListener;
    private int position = 0;

    public MaterialShowcaseSequence(Activity activity) {
        this.activity = activity;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public void setOnItemShownListener(OnSequenceItemShownListener listener) {
        shownListener = listener;
    }

    public void setOnItemDismissedListener(OnSequenceItemDismissedListener listener) {
        dismissedListener = listener;
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView item) {
        queue.add(item);
        return this;
    }

    public void start() {
        showNext();
    }

    private void showNext() {
        MaterialShowcaseView item = queue.poll();
        if (item == null || activity.isFinishing()) return;
        item.setOnDismissed(() -> {
            if (dismissedListener != null) dismissedListener.onDismiss(item, position);
            position++;
            showNext();
        });
        // Only the config's delay is used here. The real sequence applies the whole ShowcaseConfig
        // to each item it shows.
        item.show(activity, config == null ? 0 : config.delay, () -> {
            if (shownListener != null) shownListener.onShow(item, position);
        });
    }

    public interface OnSequenceItemShownListener {
        void onShow(MaterialShowcaseView itemView, int position);
    }

    public interface OnSequenceItemDismissedListener {
        void onDismiss(MaterialShowcaseView itemView, int position);
    }
}
