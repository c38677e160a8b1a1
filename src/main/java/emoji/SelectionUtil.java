package emoji;

import android.text.Selection;
import android.text.Spannable;

/**
 * Puts a selection back after the text was processed. A negative end is left out.
 */
final class SelectionUtil {

    static void updateSelection(Spannable spannable, int start, int end) {
        if (start >= 0 && end >= 0) {
            Selection.setSelection(spannable, start, end);
        } else if (start >= 0) {
            Selection.setSelection(spannable, start);
        } else if (end >= 0) {
            Selection.setSelection(spannable, end);
        }
    }
}
