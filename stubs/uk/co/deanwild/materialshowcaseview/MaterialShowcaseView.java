/*
 * Stand-in for MaterialShowcaseView: a dimmed panel laid over the activity with the title, the
 * content text and a dismiss button; the button removes it. It does not cut out or track the
 * target view.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {
    private final TextView titleView;
    private final TextView contentView;
    private final Button dismissButton;
    private Runnable onDismissed;

    public MaterialShowcaseView(Activity activity) {
        super(activity);
        setBackgroundColor(Color.argb(0xDD, 0, 0, 0));
        setClickable(true);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = new TextView(activity);
        titleView.setTextSize(22);
        titleView.setTextColor(Color.WHITE);
        contentView = new TextView(activity);
        contentView.setTextColor(Color.WHITE);
        dismissButton = new Button(activity);
        dismissButton.setOnClickListener(v -> dismiss());
        panel.addView(titleView);
        panel.addView(contentView);
        panel.addView(dismissButton);
        addView(panel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    void setOnDismissed(Runnable onDismissed) {
        this.onDismissed = onDismissed;
    }

    void show(Activity activity, long delay, Runnable onShown) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (activity.isFinishing()) return;
            ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            onShown.run();
        }, delay);
    }

    private void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) return;
        parent.removeView(this);
        if (onDismissed != null) onDismissed.run();
    }

    public static class Builder {
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            return this;
        }

        public Builder setTitleText(CharSequence text) {
            view.titleView.setText(text);
            return this;
        }

        public Builder setTitleTextColor(int color) {
            view.titleView.setTextColor(color);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            view.contentView.setText(text);
            return this;
        }

        public Builder setContentTextColor(int color) {
            view.contentView.setTextColor(color);
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            view.dismissButton.setText(text);
            return this;
        }

        public Builder setDismissTextColor(int color) {
            view.dismissButton.setTextColor(color);
            return this;
        }

        public Builder setDismissStyle(Typeface typeface) {
            view.dismissButton.setTypeface(typeface);
            return this;
        }

        /**
         * This setting and setDismissOnTargetTouch below are ignored by this stub. In the real
         * library, a touchable target receives touches through the showcase, and
         * dismiss-on-target-touch makes a touch on the target dismiss it. Here only the dismiss
         * button ends a showcase.
         */
        public Builder setTargetTouchable(boolean touchable) {
            return this;
        }

        public Builder setDismissOnTargetTouch(boolean dismiss) {
            return this;
        }

        public MaterialShowcaseView build() {
            return view;
        }
    }
}
