package emoji;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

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
    private androidx.emoji2.text.d_2.e_2 emojiCallback;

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
     * Created once and reused, so setEnabled always passes the same instance to t().
     */
    private androidx.emoji2.text.d_2.e_2 getCallback() {
        if (emojiCallback == null) {
            emojiCallback = new WeakEditTextCallback(editText);
        }
        return emojiCallback;
    }

    /**
     * This method attempts to reprocess the entire contents of the EditText and keeps
     * the current selection.
     */
    static void reprocess(final EditText editText, final int emojiReplaceStrategy) {
        // Only strategy 1 reprocesses, and only for a non-null view that is attached to a window.
        // A cleared weak reference arrives here as null and does nothing.
        if (emojiReplaceStrategy == 1
                && editText != null && editText.isAttachedToWindow()) {
            final Editable editable = editText.getEditableText();
            // Selection is read before processing and restored afterwards, so the cursor keeps its
            // place.
            final int selectionStart = Selection.getSelectionStart(editable);
            final int selectionEnd = Selection.getSelectionEnd(editable);
            androidx.emoji2.text.d_2.b().o(editable);
            SelectionUtil.updateSelection(editable, selectionStart, selectionEnd);
        }
    }

    private boolean shouldSkip() {
        // Skips when disabled, or when h() is false and overrideEmojiCheck is not set.
        return !this.enabled || (!this.overrideEmojiCheck && !androidx.emoji2.text.d_2.h());
    }

    /**
     * Toggles state of the EmojiTextWatcher.
     *
     * @param enabled {@code true} if the EmojiTextWatcher is enabled
     */
    public void setEnabled(final boolean enabled) {
        // Only a real change does anything. Enabling also reprocesses the whole text with the
        // current strategy.
        if (this.enabled != enabled) {
            if (this.emojiCallback != null) {
                androidx.emoji2.text.d_2.b().t(this.emojiCallback);
            }
            this.enabled = enabled;
            if (this.enabled) {
                reprocess(editText, androidx.emoji2.text.d_2.b().d());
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
            // Strategy 1 processes only the range start to start + count. Strategies 0 and 3
            // register the shared callback, whose b() later reprocesses the view. Other values do
            // nothing.
            final int strategy = androidx.emoji2.text.d_2.b().d();
            switch (strategy) {
                case 1:
                    final Spannable spannable = (Spannable) s;
                    androidx.emoji2.text.d_2.b()
                            .r(spannable, start, start + count, this.maxEmojiCount, this.minEmojiCount);
                    break;
                // fall through
                case 0:
                case 3:
                    androidx.emoji2.text.d_2.b().s(getCallback());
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
    private static class WeakEditTextCallback extends androidx.emoji2.text.d_2.e_2 {

        private final Reference<EditText> textRef;

        WeakEditTextCallback(final EditText editText) {
            this.textRef = new WeakReference<>(editText);
        }

        @Override
        public void b() {
            super.b();
            reprocess(this.textRef.get(), 1);
        }
    }
}
