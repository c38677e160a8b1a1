/*
 * Holds the login layout's views for direct access. A subclass passes thirty-four views to the
 * protected constructor, which keeps eighteen in public final fields: four progress bars, four
 * image views, six layouts, a separator view and three text views, most stored under names other
 * than their parameter's.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LoginBaseBinding extends ViewDataBinding {
    public final android.widget.LinearLayout parentLayout;
    public final android.widget.ProgressBar loginProgress;
    public final android.widget.ImageView foodIcon;
    public final android.widget.ProgressBar reviewProgress;
    public final android.widget.ImageView reviewIcon;
    public final android.widget.ImageView dietIcon;
    public final android.widget.ProgressBar editBankProgress;
    public final android.widget.LinearLayout createAccountLayout;
    public final android.widget.LinearLayout guestLoginLayout;
    public final android.widget.RelativeLayout skipLayout;
    public final android.widget.RelativeLayout reviewLayout;
    public final android.widget.RelativeLayout editBankLayout;
    public final android.widget.ProgressBar dietProgress;
    public final android.widget.ImageView welcomeImage;
    public final android.view.View separator;
    public final android.widget.TextView welcomeTitle;
    public final android.widget.TextView welcomeMessage;
    public final android.widget.TextView dietText;

    /**
     * _localFieldCount is handed to ViewDataBinding unchanged, and the views follow in the order
     * that a subclass's casts must match.
     */
    protected LoginBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView button
        , android.widget.LinearLayout buttonLayout
        , android.widget.RelativeLayout dietLayout
        , android.widget.ProgressBar dietProgress
        , android.widget.TextView dietTxt
        , android.widget.ImageView dietYes
        , android.widget.RelativeLayout editbankLayout
        , android.widget.ProgressBar progress
        , android.widget.TextView editbankTxt
        , android.widget.ImageView editbankYes
        , android.widget.ImageView foodIcon
        , android.widget.ProgressBar guestProgress
        , android.widget.TextView loginEmail
        , android.widget.LinearLayout loginEmailll
        , android.widget.TextView loginGuest
        , android.widget.LinearLayout loginGuestll
        , android.widget.RelativeLayout loginLayout
        , android.widget.TextView loginSkip
        , android.widget.RelativeLayout loginSkipll
        , android.widget.RelativeLayout mainParentLayout
        , android.widget.TextView orTxt
        , android.widget.LinearLayout orll
        , android.widget.RelativeLayout progressLayout
        , android.widget.RelativeLayout reviewLayout
        , android.widget.ProgressBar reviewProgress
        , android.widget.TextView reviewTxt
        , android.widget.ImageView reviewYes
        , android.widget.ScrollView scrollView
        , android.view.View separator
        , android.widget.TextView trademark
        , android.widget.TextView welcomeMsg
        , android.widget.TextView welcomeTitle
        , android.widget.TextView welcomeTitle1
        , android.widget.RelativeLayout welcomeTitlell
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // parentLayout holds buttonLayout, the second view argument, not mainParentLayout.
        this.parentLayout = buttonLayout;
        // The ProgressBar parameter named progress is the one stored as loginProgress.
        this.loginProgress = progress;
        this.foodIcon = foodIcon;
        this.reviewProgress = reviewProgress;
        this.reviewIcon = reviewYes;
        this.dietIcon = dietYes;
        // editBankProgress holds guestProgress, while the progress bar passed as dietProgress
        // keeps its name further down.
        this.editBankProgress = guestProgress;
        // createAccountLayout, guestLoginLayout and skipLayout hold the loginEmailll, loginGuestll
        // and loginSkipll containers respectively.
        this.createAccountLayout = loginEmailll;
        this.guestLoginLayout = loginGuestll;
        this.skipLayout = loginSkipll;
        // reviewLayout holds loginLayout and editBankLayout holds progressLayout, not the
        // parameters named reviewLayout and editbankLayout.
        this.reviewLayout = loginLayout;
        this.editBankLayout = progressLayout;
        this.dietProgress = dietProgress;
        // welcomeImage is the editbankYes image.
        this.welcomeImage = editbankYes;
        this.separator = separator;
        // The three text fields come from welcomeTitle1, trademark and welcomeMsg, not from the
        // parameters named welcomeTitle, welcomeMsg or dietTxt.
        this.welcomeTitle = welcomeTitle1;
        this.welcomeMessage = trademark;
        this.dietText = welcomeMsg;
    }
}
