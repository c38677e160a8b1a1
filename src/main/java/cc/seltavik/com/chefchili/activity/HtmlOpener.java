/*
 * Shows a page in a WebView under a toolbar titled from the "title" extra. The "url" extra holds a
 * URL to load when "bk_has_file" is true, and otherwise is itself the HTML markup to render.
 * Extras are read in checkIntegrity only after the access check passes, then used by setupWebView
 * and by onStart, which logs the "bk_event_key" analytics event. Users who are not premium also
 * get an ad container.
 */
package cc.seltavik.com.chefchili.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;

import androidx.databinding.DataBindingUtil;

import app.base.CentralizedActivity;

import app.databinding.WebViewBaseBinding;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AccessChecker;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import java.lang.reflect.InvocationTargetException;

/**
 * Shows webpage layout based on url passed to it
 */
public class HtmlOpener extends CentralizedActivity
{
    private Bundle extras;

    private WebViewBaseBinding binding;

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.html_opener_layout);
    }

    private void setupWebView() {
        AppUtils.applySavedLocale(getBaseContext());
        setupToolbar(extras.getString("title"), true, null, null);

        // A failure while setting up the ad container is only logged, so the page still loads.
        if (!GlobalApplication.isPremium(getPrefs(this))) {
            try {
                initAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        binding.copyrightText.setMovementMethod(LinkMovementMethod.getInstance());

        try {
            // Reflection calls setLayerType(1, null), where 1 is View.LAYER_TYPE_SOFTWARE; a
            // missing method is ignored, other reflection errors are logged, and setup continues
            // in every case.
            binding.webView.getClass().getMethod("setLayerType", int.class, Paint.class).invoke(binding.webView, 1,
                    (Object) null);
        } catch (NoSuchMethodException ignored) {
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Color 0 is fully transparent, so the layout behind the WebView shows through the page.
        binding.webView.setBackgroundColor(0);
        binding.webView.getSettings().setAllowContentAccess(true);
        // File and content access let loadUrl open file: and content: URLs passed in by the
        // caller.
        binding.webView.getSettings().setAllowFileAccess(true);

        boolean hasFile = extras.getBoolean("bk_has_file", false);
        String pageUrl = extras.getString("url");

        if (hasFile) {
            binding.webView.loadUrl(pageUrl);
        } else {
            // The string is loaded as the page's own markup with a null base URL, so relative
            // links in it have no base to resolve against.
            binding.webView.loadDataWithBaseURL(null, pageUrl, "text/html", "UTF-8", null);
        }
    }
	
	private boolean checkIntegrity() {
		AccessChecker.refresh();
		if(AccessChecker.status == 0) {
			AccessChecker.recover(this);
			// finish() called during onCreate takes the activity straight to onDestroy, so onStart
			// never runs with extras still null.
			this.finish();
			return true;
		}
		this.extras = getIntent().getExtras();
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (checkIntegrity()) return;

		initBinding();
		setupWebView();
	}

    @Override
    protected void onStart() {
        super.onStart();
		// Runs on every start, including a return from the background, so the event is logged once
		// per time the page becomes visible.
		AnalyticsTracker.getInstance(this).logEvent(extras.getString("bk_event_key"));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
