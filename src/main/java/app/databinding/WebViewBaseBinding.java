package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding of the page viewer: the web view and the copyright line below it.
 */
public abstract class WebViewBaseBinding extends ViewDataBinding {
  public final TextView copyrightText;

  public final WebView webView;

  protected WebViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView, TextView copyrightText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copyrightText = copyrightText;
    this.webView = webView;
  }
}
