/*
 * Bottom sheet with three radio buttons for the app theme: system default, light or dark. The
 * choice is stored as is_theme_system_default plus sp_theme_mode, 0, 1 or 2. Each button's click
 * handler writes these and asks CentralizedActivity.applyThemeMode to apply them, and light and
 * dark also set the application's dark-mode flag. On creation the sheet reads the stored flags,
 * checks the matching button and rewrites sp_theme_mode to agree with them.
 */
package app.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.base.CentralizedActivity;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.seltavik.cc.magnesium.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ThemeSelectorSheet extends BottomSheetDialogFragment {

    private ThemeSelectorListener themeListener;
    /**
     * Called when the group's checked button changes; clicking the newly checked button runs its
     * click listener, so the theme is applied through the same handlers.
     */
    private static void selectRadioButton(RadioGroup radioGroup, int selectedRadioID) {
        ((RadioButton)(radioGroup.findViewById(selectedRadioID))).performClick();
    }

    private CentralizedActivity themeApplier;

    private void onSystemDefaultSelected(SharedPreferences.Editor editor, SharedPreferences sp, View v) {
        editor.putBoolean("is_theme_system_default", true)
                .putInt("sp_theme_mode", 0)
                .apply();
        System.out.println("Call change theme on ThemeSelector: System Default");
        themeApplier.applyThemeMode(sp, getContext());
    }

    private void onLightModeSelected(SharedPreferences.Editor editor, SharedPreferences sp, View v) {
        editor.putBoolean("is_theme_system_default", false)
                .putInt("sp_theme_mode", 1)
                .apply();

        GlobalApplication.getInstance().setDarkMode(false);
        System.out.println("Call change theme on ThemeSelector: light mode");
        themeApplier.applyThemeMode(sp, getContext());
    }

    private void onDarkModeSelected(SharedPreferences.Editor editor, SharedPreferences sp, View v) {
        editor.putBoolean("is_theme_system_default", false)
                .putInt("sp_theme_mode", 2)
                .apply();

        GlobalApplication.getInstance().setDarkMode(true);
        System.out.println("Call change theme on ThemeSelector: Dark mode");
        themeApplier.applyThemeMode(sp, getContext());
    }


    /**
     * Declares no methods; the host only has to implement it, which onAttach enforces.
     */
    public interface ThemeSelectorListener {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            themeListener = (ThemeSelectorListener) context;
        } catch (ClassCastException e) {
            // Rethrown with a message naming the host, so a host that lacks the interface fails at
            // attach time.
            throw new ClassCastException(context.toString() + " must implement BottomSheetThemeListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.theme_select_layout, container, false);

        themeApplier = new CentralizedActivity();
        SharedPreferences sp = GlobalApplication.getPreferences(getContext());
        SharedPreferences.Editor editor=sp.edit();

        RadioGroup rg = view.findViewById(R.id.theme_radio_group);
        RadioButton rb_system_default = view.findViewById(R.id.theme_system_default);
        RadioButton rb_dark_mode = view.findViewById(R.id.theme_dark);
        RadioButton rb_lite_mode = view.findViewById(R.id.theme_lite);

        // An absent system-default flag counts as true, so a fresh install starts on system
        // default; is_dark_mode_enabled is read only when that flag is false.
        if(sp.getBoolean("is_theme_system_default",true)){
            editor.putInt("sp_theme_mode", 0).apply();
            rb_system_default.setChecked(true);
        }else{
            if(sp.getBoolean("is_dark_mode_enabled", false)){
                editor.putInt("sp_theme_mode", 2).apply();
                rb_dark_mode.setChecked(true);
            }else{
                editor.putInt("sp_theme_mode", 1).apply();
                rb_lite_mode.setChecked(true);
            }
        }

        // Set after the initial setChecked calls, so showing the stored choice does not apply it
        // again.
        rg.setOnCheckedChangeListener((rg1, i) -> selectRadioButton(rg1,i));

        rb_system_default.setOnClickListener(v -> onSystemDefaultSelected(editor, sp, v));

        rb_lite_mode.setOnClickListener(v -> onLightModeSelected(editor, sp, v));

        rb_dark_mode.setOnClickListener(v -> onDarkModeSelected(editor, sp, v));

        return view;
    }
}
