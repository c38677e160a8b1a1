package cc.seltavik.com.chefchili.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * An auto-complete box whose suggestions may be shown at any length of text, even none, so that
 * showDropDown on focus lists every choice.
 */
public class ExtendedAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public ExtendedAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }
}
