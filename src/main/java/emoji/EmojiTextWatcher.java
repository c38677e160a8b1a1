package emoji;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Class to be notified when text changes happen.
 */
final class EmojiTextWatcher implements TextWatcher {
    private final EditText editText;
    private boolean enabled;

    // when true, the EmojiCompat configured check is skipped
    private final boolean overrideEmojiCheck;

    // registered while EmojiCompat is still loading
    private EmojiCompat.InitCallback emojiCallback;

    /**
     * Passed unchanged to every processing call that onTextChanged makes on inserted text.
     */
    private int maxEmojiCount = Integer.MAX_VALUE;
    private int minEmojiCount = 0;

    EmojiTextWatcher(final EditText editText, final boolean overrideEmojiCheck) {
        this.editText = editText;
        this.overrideEmojiCheck = overrideEmojiCheck;
        this.enabled = true;
    }

    /**
     * Created once and reused, so setEnabled always passes the same instance to unregisterInitCallback.
     */
    private EmojiCompat.InitCallback getCallback() {
        if (emojiCallback == null) {
            emojiCallback = new WeakEditTextCallback(editText);
        }
        return emojiCallback;
    }

    /**
     * This method attempts to reprocess the entire contents of the EditText and keeps
     * the current selection.
     */
    static void reprocess(final EditText editText, final int loadState) {
        // Only a succeeded load reprocesses, and only for a non-null view that is attached to a
        // window. A cleared weak reference arrives here as null and does nothing.
        if (loadState == EmojiCompat.LOAD_STATE_SUCCEEDED
                && editText != null && editText.isAttachedToWindow()) {
            final Editable editable = editText.getEditableText();
            // Selection is read before processing and restored afterwards, so the cursor keeps its
            // place.
            final int selectionStart = Selection.getSelectionStart(editable);
            final int selectionEnd = Selection.getSelectionEnd(editable);
            EmojiCompat.get().process(editable);
            SelectionUtil.updateSelection(editable, selectionStart, selectionEnd);
        }
    }

    private boolean shouldSkip() {
        // Skips when disabled, or when isConfigured() is false and overrideEmojiCheck is not set.
        return !this.enabled || (!this.overrideEmojiCheck && !EmojiCompat.isConfigured());
    }

    /**
     * Toggles state of the EmojiTextWatcher.
     *
     * @param enabled {@code true} if the EmojiTextWatcher is enabled
     */
    public void setEnabled(final boolean enabled) {
        // Only a real change does anything. Enabling also reprocesses the whole text with the
        // current load state.
        if (this.enabled != enabled) {
            if (this.emojiCallback != null) {
                EmojiCompat.get().unregisterInitCallback(this.emojiCallback);
            }
            this.enabled = enabled;
            if (this.enabled) {
                reprocess(editText, EmojiCompat.get().getLoadState());
            }
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                  final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
                              final int count) {
        if (this.editText.isInEditMode() || shouldSkip()) {
            return;
        }

        // deletions are not processed
        if (before <= count && s instanceof Spannable) {
            // A succeeded load processes only the range start to start + count. Loading and the
            // default state register the shared callback, whose onInitialized() later reprocesses
            // the view. A failed load does nothing.
            final int loadState = EmojiCompat.get().getLoadState();
            switch (loadState) {
                case EmojiCompat.LOAD_STATE_SUCCEEDED:
                    final Spannable spannable = (Spannable) s;
                    EmojiCompat.get()
                            .process(spannable, start, start + count, this.maxEmojiCount, this.minEmojiCount);
                    break;
                // fall through
                case EmojiCompat.LOAD_STATE_LOADING:
                case EmojiCompat.LOAD_STATE_DEFAULT:
                    EmojiCompat.get().registerInitCallback(getCallback());
                    break;
            }
        }
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }

    /**
     * Holds the EditText weakly, so a pending callback does not keep the view alive.
     */
    private static class WeakEditTextCallback extends EmojiCompat.InitCallback {

        private final Reference<EditText> textRef;

        WeakEditTextCallback(final EditText editText) {
            this.textRef = new WeakReference<>(editText);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            reprocess(this.textRef.get(), EmojiCompat.LOAD_STATE_SUCCEEDED);
        }
    }
}
