/*
 * Shows a dialog with two checkboxes for beef and pork, each checked when that meat is not
 * excluded in the app preferences. Tapping either row flips its checkbox. Save writes the inverse
 * of each checkbox back as an exclusion flag, dismisses the dialog and tells the hosting
 * PreferenceActivity, passing the fragment's tag. A dismissal without saving is passed instead to
 * the activity if it implements DialogInterface.OnDismissListener. onCreateView must run before
 * onActivityCreated, which looks up every view through getView().
 */
package app.dialogs;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.seltavik.com.chefchili.activity.PreferenceActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

/**
 * This custom class extends the DialogFragment
 */

public class PorkBeefPreferenceDialog extends DialogFragment {


    private CheckBox beefCheckBox;

    private LinearLayout beefLayout;

    /**
     * Becomes true only in onSaveClick, so onDismiss can tell a save from a cancel.
     */
    private boolean saved;

    private CheckBox porkCheckBox;

    private LinearLayout porkLayout;

    private Button saveButton;


    private TextView descText;


    /**
     * Override method of DialogFragment to add some customization
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        prefs = GlobalApplication.getPreferences(getActivity());
        prefs.edit();
        AppUtils.applySavedLocale(getActivity());
        saveButton = getView().findViewById(R.id.save);
        descText=getView().findViewById(R.id.desc_text);
        beefText = getView().findViewById(R.id.beef_text);
        porkText = getView().findViewById(R.id.pork_text);
        beefLayout = getView().findViewById(R.id.beef_layout);
        porkLayout =  getView().findViewById(R.id.pork_layout);
        descText.setText(getResources().getString(R.string.pork_beef_preference_message));
        beefText.setText(getResources().getString(R.string.beef_preference_text));
        porkText.setText(getResources().getString(R.string.pork_preference_text));
        saveButton.setText(getResources().getString(R.string.preference_submit));
        beefCheckBox = ((CheckBox) getView().findViewById(R.id.beef_checkbox));
        porkCheckBox= ((CheckBox) getView().findViewById(R.id.pork_checkbox));
        beefLayout.setVisibility(View.VISIBLE);
        porkLayout.setVisibility(View.VISIBLE);

        // A checked box means the meat is allowed, so the stored exclusion flag is inverted here
        // and inverted again on save.
        beefCheckBox.setChecked(!GlobalApplication.isBeefExcluded(prefs));

        porkCheckBox.setChecked(!GlobalApplication.isPorkExcluded(prefs));

        // The whole row is the tap target, not just the checkbox.
        beefLayout.setOnClickListener(view -> toggleBeef(view));

        porkLayout.setOnClickListener(view -> togglePork(view));

        saveButton.setOnClickListener(view -> onSaveClick(view));


    }

    private void toggleBeef(View view) {
        beefCheckBox.setChecked(!beefCheckBox.isChecked());
    }

    private void togglePork(View view) {
        porkCheckBox.setChecked(!porkCheckBox.isChecked());
    }

    /**
     * Loaded in onActivityCreated, then read to set up the checkboxes and written by onSaveClick.
     */
    SharedPreferences prefs;

    private void onSaveClick(View view) {
        GlobalApplication.setBeefExcluded(prefs, !(beefCheckBox.isChecked()));
        GlobalApplication.setPorkExcluded(prefs, !(porkCheckBox.isChecked()));
        // Set before dismiss() so that onDismiss sees a saved close and does not forward it as a
        // cancel.
        saved = true;
        // After dismissing, the host activity is cast to PreferenceActivity and told which dialog
        // saved through the fragment tag; any other host type throws a ClassCastException here.
        dismiss();
        ((PreferenceActivity) getActivity()).onPreferenceDialogSaved(getTag());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_beef_pork, null, false);
        // The transparent window background leaves only the layout's own background visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflate;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        Activity activity;
        // The activity is read and assigned only when saved is false, and it is called only if it
        // implements OnDismissListener.
        if (!saved && (activity = getActivity()) instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialogInterface);
        }
    }

    private TextView beefText;

    private TextView porkText;

}
