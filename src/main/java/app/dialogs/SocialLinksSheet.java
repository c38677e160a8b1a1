/*
 * Shows a bottom sheet of four contact rows, each of which opens a fixed external page in a custom
 * tab through AppUtils.openCustomTab. onCreateView inflates the layout, finds the four rows and
 * binds each click to its own opener; the clicked view itself is not used. The host must implement
 * BottomSheetListener, which onAttach checks by casting the context.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class SocialLinksSheet extends BottomSheetDialogFragment {

    /**
     * Marker type with no methods; a host context must implement it before this sheet can attach.
     */
    public interface BottomSheetListener {
    }

    private BottomSheetListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.get_in_touch_dialog,container,false);
        LinearLayout fbBtn =(LinearLayout) v.findViewById(R.id.fbBtn);
        LinearLayout twitterBtn = (LinearLayout) v.findViewById(R.id.twitterBtn) ;
        LinearLayout instaBtn = (LinearLayout) v.findViewById(R.id.instaBtn);
        LinearLayout tumblrBtn = (LinearLayout) v.findViewById(R.id.tumblrBtn);

        fbBtn.setOnClickListener(c -> openFacebook(c));
        twitterBtn.setOnClickListener(c -> openTwitter(c));
        instaBtn.setOnClickListener(c -> openInstagram(c));
        tumblrBtn.setOnClickListener(c -> openTumblr(c));
        return v;
    }

    private void openFacebook(View c) {
        AppUtils.openCustomTab(getContext(), "https://facebook.example/examplecompany/");
    }

    private void openTwitter(View c) {
        AppUtils.openCustomTab(getContext(), "https://twitter.example/examplecompany");
    }

    private void openInstagram(View c) {
        AppUtils.openCustomTab(getContext(), "https://instagram.example/examplecompany/?hl=en");
    }

    private void openTumblr(View c) {
        AppUtils.openCustomTab(getContext(), "https://examplecompany.tumblr.example/");
    }

    /**
     * Factory that takes no arguments, since the sheet reads no bundle.
     */
    public static SocialLinksSheet newInstance() {
        return new SocialLinksSheet();
    }

    /**
     * A host that does not implement BottomSheetListener fails here with a ClassCastException
     * naming the context, so the sheet never attaches to it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (BottomSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BottomSheetListener");
        }
    }
}
