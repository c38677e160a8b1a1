/*
 * Shows a full-screen pager of images from the know_how_images asset folder, one page per file,
 * with tab dots and a skip button. onViewCreated decodes every file into a KnowHowItem and either
 * builds the pages or dismisses at once when the folder is empty or cannot be read. A page
 * listener tracks currentPage and scrollState; when scrolling comes to rest it hides skip on the
 * second-to-last page and closes the dialog on the last, so reaching the final page ends the
 * walkthrough. The back key is consumed, leaving skip or swiping to the end as the ways out.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import app.model.KnowHowItem;
import app.recipe.ui.KnowHowPagerAdapter;

import com.seltavik.cc.magnesium.R;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class KnowHowDialog extends DialogFragment {

    public ViewPager pager;
    public int currentPage = 0;
    /**
     * Holds the scroll state from before the current change, because it is stored only after the
     * idle check has run.
     */
    private int scrollState;
    private TextView skipButton;

    private void onSkipClicked(View v) {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_know_how, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            AssetManager am = getActivity().getAssets();
            ArrayList<KnowHowItem> knowHowItemList = new ArrayList<>();
            String[] images = am.list("know_how_images");
            if (images != null && images.length > 0) {

                for (int i = 0; i < images.length; i++) {

                    Bitmap bitmap;
                    // The stream is closed even when decoding fails; an IOException on any file
                    // abandons all pages and dismisses.
                    try (InputStream is = am.open("know_how_images" + File.separator + images[i])) {
                        bitmap = BitmapFactory.decodeStream(is);
                    }
                    knowHowItemList.add(new KnowHowItem("", "", bitmap));
                }

                if (knowHowItemList.size() > 0) {
                    setupPages(knowHowItemList);
                } else {
                    dismiss();
                }
            } else {
                dismiss();
            }
        } catch (IOException e) {
            e.printStackTrace();
            dismiss();
        }
    }

    /**
     * Returning true marks the key as handled, so back presses, down and up alike, never close the
     * dialog.
     */
    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return (keyCode == KeyEvent.KEYCODE_BACK);
    }

    private void setupPages(ArrayList<KnowHowItem> knowHowList) {
        skipButton = (TextView) getView().findViewById(R.id.textview_skip);
        skipButton.setOnClickListener(v -> onSkipClicked(v));

        getDialog().setOnKeyListener((dialog, keyCode, event) -> isBackKey(dialog, keyCode, event));

        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        pager = (ViewPager) getView().findViewById(R.id.viewpager);

        pager.setAdapter(new KnowHowPagerAdapter(knowHowList, this));

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            private void onPageStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    checkLastPage();
                }
            }

            // Example: with 5 pages lastPage is 4; coming to rest on page 3 hides skip, and coming
            // to rest on page 4 dismisses.
            private void updateSkipVisibility() {
                final int lastPage = pager.getAdapter().getCount() - 1;
                if (currentPage == lastPage - 1) {
                    skipButton.setVisibility(View.GONE);
                }
                if (currentPage == lastPage) {
                    dismiss();
                }
            }

            private boolean isSettling() {
                return scrollState == ViewPager.SCROLL_STATE_SETTLING;
            }

            private void checkLastPage() {
                if (!isSettling()) {
                    updateSkipVisibility();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // onPageStateChanged runs before scrollState is updated, so isSettling sees the
                // previous state: an idle that follows settling skips the check, while one that
                // follows dragging runs it.
                onPageStateChanged(state);
                scrollState = state;
            }
        });

        TabLayout tabLayout = getView().findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(pager, true);
    }
}
