/*
 * Abstract holder of an exit dialog's view references. A subclass constructor fills them once, and
 * they are then read through public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

public abstract class ExitDialogBaseBinding extends ViewDataBinding {
    public final LinearLayout contentLayout;
    public final Button positiveButton;
    public final TextView titleText;
    public final TextView messageText;
    public final Button negativeButton;
    public final RelativeLayout dialogRootLayout;

    /**
     * The adView argument is not stored. The view passed as exitLater becomes positiveButton and
     * the one passed as exitYes becomes negativeButton, so callers must follow this parameter
     * order.
     */
    protected ExitDialogBaseBinding(Object bindingComponent, View root, int localFieldCount, AdView adView, LinearLayout adViewLayout, Button exitLater, TextView exitMsg, TextView exitTitle, Button exitYes, RelativeLayout dialogRootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = adViewLayout;
        this.positiveButton = exitLater;
        this.messageText = exitMsg;
        this.titleText = exitTitle;
        this.negativeButton = exitYes;
        this.dialogRootLayout = dialogRootLayout;
    }
}
