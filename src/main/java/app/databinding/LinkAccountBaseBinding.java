/*
 * Holds the views of an account-linking form: two buttons, name and email EditTexts, a
 * TextInputEditText for the password, a progress bar and the root RelativeLayout. The protected
 * constructor receives twelve views and keeps seven as public final fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LinkAccountBaseBinding extends ViewDataBinding {
    public final android.widget.Button laterButton;
    public final android.widget.Button okLinkButton;
    public final android.widget.EditText emailEdit;
    public final android.widget.EditText nameEdit;
    public final com.google.android.material.textfield.TextInputEditText passwordEdit;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.ProgressBar progressBar;

    protected LinkAccountBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnLater
        , android.widget.Button btnOkLink
        , android.widget.EditText editEmail
        , android.widget.EditText editName
        , com.google.android.material.textfield.TextInputEditText editPassword
        , android.widget.TextView linkMsg
        , android.widget.TextView linkTitle
        , com.google.android.material.textfield.TextInputLayout llEmail
        , com.google.android.material.textfield.TextInputLayout llName
        , com.google.android.material.textfield.TextInputLayout llPassword
        , android.widget.RelativeLayout rootLayout
        , android.widget.ProgressBar progress
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.laterButton = btnLater;
        this.okLinkButton = btnOkLink;
        this.emailEdit = editEmail;
        this.nameEdit = editName;
        this.passwordEdit = editPassword;
        // The root is stored here, so a subclass that declares no root field of its own can still
        // reach it through this field once super returns.
        this.rootLayout = rootLayout;
        // progressBar takes the parameter named progress.
        this.progressBar = progress;
    }
}
