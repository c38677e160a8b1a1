/*
 * Holds an alert layout's views for direct access: a subclass passes six views to the protected
 * constructor, which stores four of them in public final fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AlertBaseBinding extends ViewDataBinding {
    public final android.widget.Button alertNotNowButton;
    public final android.widget.TextView alertMessage;
    public final android.widget.Button alertGetButton;
    public final android.widget.TextView alertDescription;

    /**
     * Parameters come in alphabetical order rather than layout order, and two are renamed when
     * stored: alertMsg becomes alertMessage and alertDesc becomes alertDescription.
     */
    protected AlertBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView alertDesc
        , android.widget.Button alertGetButton
        , android.widget.TextView alertMsg
        , android.widget.Button alertNotNowButton
        , android.widget.TextView alertTitle
        , android.widget.LinearLayout ll
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alertNotNowButton = alertNotNowButton;
        this.alertMessage = alertMsg;
        this.alertGetButton = alertGetButton;
        this.alertDescription = alertDesc;
    }
}
