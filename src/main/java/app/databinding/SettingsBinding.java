/*
 * Concrete data binding for a settings layout that looks up the layout's views once, hands them to
 * SettingsBaseBinding, and tracks whether a rebind is pending. The public constructor calls
 * ViewDataBinding.mapBindings with the static id-to-slot table, which returns an array of views,
 * and chains to the private constructor. That constructor casts each slot to its view type, passes
 * all but slot 0 to the base class, keeps slot 0 as rootLayout2, attaches the binding to the root
 * and marks itself dirty. No variables are bound, so executeBindings only clears the dirty flag
 * that markDirty sets and hasPendingBindings reads.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltavik.cc.magnesium.R;

/**
 * Extends SettingsBaseBinding and adds only the view lookup table, the dirty flag and the root
 * reference rootLayout2.
 */
public class SettingsBinding extends SettingsBaseBinding {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; the slot numbers are
     * the indices the private constructor reads from boundScenes.
     */
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // Filled once when the class loads, before any constructor can run, so every instance
        // shares the same table.
        viewsWithIds = new android.util.SparseIntArray();
        // Numbering starts at 1; slot 0 is not in this table and is the one the private
        // constructor treats as the root.
        viewsWithIds.put(R.id.rl4, 1);
        viewsWithIds.put(R.id.title_4, 2);
        viewsWithIds.put(R.id.change_language_layout, 3);
        viewsWithIds.put(R.id.iv_change_language, 4);
        viewsWithIds.put(R.id.change_language, 5);
        viewsWithIds.put(R.id.separator_change_language, 6);
        viewsWithIds.put(R.id.change_food_preferences_layout, 7);
        viewsWithIds.put(R.id.iv_change_food_preferences, 8);
        viewsWithIds.put(R.id.change_food_preferences, 9);
        viewsWithIds.put(R.id.change_food_preferences_arrow, 10);
        viewsWithIds.put(R.id.preference_below_separator, 11);
        viewsWithIds.put(R.id.beef_pork_layout, 12);
        viewsWithIds.put(R.id.beef_layout, 13);
        viewsWithIds.put(R.id.beefText, 14);
        // For example, beef_checkbox gets 15, and the private constructor passes boundScenes[15]
        // as the beefCheckbox argument.
        viewsWithIds.put(R.id.beef_checkbox, 15);
        viewsWithIds.put(R.id.separator10, 16);
        viewsWithIds.put(R.id.pork_layout, 17);
        viewsWithIds.put(R.id.porkText, 18);
        viewsWithIds.put(R.id.pork_checkbox, 19);
        viewsWithIds.put(R.id.separator11, 20);
        viewsWithIds.put(R.id.rl_keto_phase, 21);
        viewsWithIds.put(R.id.iv_keto_phase, 22);
        viewsWithIds.put(R.id.tv_keto_phase, 23);
        viewsWithIds.put(R.id.keto_phase_separator, 24);
        viewsWithIds.put(R.id.rl_app_info_in_know_how, 25);
        viewsWithIds.put(R.id.iv_app_info_in_know_how, 26);
        viewsWithIds.put(R.id.app_info_in_know_how, 27);
        viewsWithIds.put(R.id.app_info_separator, 28);
        viewsWithIds.put(R.id.rl_download_image_packages, 29);
        viewsWithIds.put(R.id.iv_download_image_packages, 30);
        viewsWithIds.put(R.id.download_image_packages, 31);
        viewsWithIds.put(R.id.iv_download_image_packages_checked, 32);
        viewsWithIds.put(R.id.separator4, 33);
        viewsWithIds.put(R.id.rl_remove_planned_menu, 34);
        viewsWithIds.put(R.id.iv_remove_planned_menu, 35);
        viewsWithIds.put(R.id.remove_planned_menu, 36);
        viewsWithIds.put(R.id.separator6, 37);
        viewsWithIds.put(R.id.rl_voice_commands, 38);
        viewsWithIds.put(R.id.iv_voice_commands, 39);
        viewsWithIds.put(R.id.voice_commands, 40);
        viewsWithIds.put(R.id.voice_commands_checkbox, 41);
        viewsWithIds.put(R.id.separator12, 42);
        viewsWithIds.put(R.id.notification_group, 43);
        viewsWithIds.put(R.id.rl_notification_group, 44);
        viewsWithIds.put(R.id.iv_notification_group, 45);
        viewsWithIds.put(R.id.notification_group_text, 46);
        viewsWithIds.put(R.id.notification_recipe_of_day, 47);
        viewsWithIds.put(R.id.tv_time_notification, 48);
        viewsWithIds.put(R.id.notifications_checkbox, 49);
        viewsWithIds.put(R.id.separator8, 50);
        viewsWithIds.put(R.id.rl_sound, 51);
        viewsWithIds.put(R.id.iv_sound, 52);
        viewsWithIds.put(R.id.sound, 53);
        viewsWithIds.put(R.id.sound_checkbox, 54);
        viewsWithIds.put(R.id.separator9, 55);
        viewsWithIds.put(R.id.eea_consent, 56);
        viewsWithIds.put(R.id.separator_eea, 57);
        viewsWithIds.put(R.id.radio_layout, 58);
        viewsWithIds.put(R.id.rl_lps_mks, 59);
        viewsWithIds.put(R.id.iv_lps_mks, 60);
        viewsWithIds.put(R.id.lps_mks_title, 61);
        viewsWithIds.put(R.id.lps_mks_group, 62);
        viewsWithIds.put(R.id.radio_lps, 63);
        viewsWithIds.put(R.id.radio_mks, 64);
        viewsWithIds.put(R.id.separator20, 65);
        viewsWithIds.put(R.id.storage_permission_layout, 66);
        viewsWithIds.put(R.id.storage_permission, 67);
        viewsWithIds.put(R.id.separator_storage, 68);
        viewsWithIds.put(R.id.premium_block, 69);
        viewsWithIds.put(R.id.premium_heading, 70);
        viewsWithIds.put(R.id.title_5, 71);
        viewsWithIds.put(R.id.rl_remove_ads, 72);
        viewsWithIds.put(R.id.iv_remove_ads, 73);
        viewsWithIds.put(R.id.remove_ads, 74);
        viewsWithIds.put(R.id.separator5, 75);
        viewsWithIds.put(R.id.rl_upgrade_to_premium, 76);
        viewsWithIds.put(R.id.iv_upgrade_to_premium, 77);
        viewsWithIds.put(R.id.upgrade_to_premium, 78);
        viewsWithIds.put(R.id.separator13, 79);
        viewsWithIds.put(R.id.rl2, 80);
        viewsWithIds.put(R.id.title_2, 81);
        viewsWithIds.put(R.id.rl_disclaimer, 82);
        viewsWithIds.put(R.id.iv_disclaimer, 83);
        viewsWithIds.put(R.id.disclaimer, 84);
        viewsWithIds.put(R.id.separator7, 85);
        viewsWithIds.put(R.id.rl_terms, 86);
        viewsWithIds.put(R.id.iv_terms, 87);
        viewsWithIds.put(R.id.terms, 88);
        viewsWithIds.put(R.id.separator1, 89);
        viewsWithIds.put(R.id.rl_privacy, 90);
        viewsWithIds.put(R.id.iv_privacy, 91);
        viewsWithIds.put(R.id.privacy, 92);
        // adView takes 93, the highest slot, which is why the public constructor asks mapBindings
        // for an array of 94 entries, slots 0 through 93; adding a view means a new slot here and
        // a larger count there.
        viewsWithIds.put(R.id.adView, 93);
    }

    /**
     * Starts at -1, which is nonzero and so already counts as pending; markDirty sets 1 and
     * executeBindings sets 0, and every read or write happens inside synchronized (this).
     */
    private long dirtyFlags = -1L;
    /**
     * Holds the view at slot 0, cast to RelativeLayout.
     */
    private final RelativeLayout rootLayout2;

    /**
     * Entry point for inflating code: mapBindings walks the root's view tree and returns a
     * 94-element array with each found view at the slot viewsWithIds gives it, and this array goes
     * straight to the private constructor. A slot whose id is not found stays null, and the casts
     * pass null through.
     */
    public SettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 94, includes, viewsWithIds));
    }

    /**
     * No variables or expressions are bound, so running the bindings amounts to clearing the flag;
     * after this, hasPendingBindings returns false until markDirty runs again.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }

    }

    /**
     * True while dirtyFlags is nonzero, which holds from construction until executeBindings has
     * run.
     */
    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that executeBindings() and markDirty() write it under.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the flag to 1 and asks the base class to schedule a rebind; calling it repeatedly
     * before executeBindings runs leaves the flag at 1.
     */
    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // requestRebind() is called outside the lock, after the flag is already 1.
        requestRebind();
    }

    /**
     * Receives the array from mapBindings and does all the setup; it is private, so the only way
     * in is the public constructor.
     */
    private SettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] boundScenes) {
        // Passes 0 observable local fields, then every slot cast to its view type in the order
        // SettingsBaseBinding's constructor declares; a cast fails with ClassCastException if a
        // slot holds a view of another type. For example, slot 63 (radio_lps) goes in as radioLps
        // and slot 64 (radio_mks) as radioMks.
        super(bindingComponent, root, 0
                , (LinearLayout) boundScenes[93]
                , (TextView) boundScenes[27]
                , (RelativeLayout) boundScenes[28]
                , (CheckBox) boundScenes[15]
                , (RelativeLayout) boundScenes[13]
                , (RelativeLayout) boundScenes[12]
                , (TextView) boundScenes[14]
                , (TextView) boundScenes[9]
                , (ImageView) boundScenes[10]
                , (RelativeLayout) boundScenes[7]
                , (TextView) boundScenes[5]
                , (RelativeLayout) boundScenes[3]
                , (TextView) boundScenes[84]
                , (TextView) boundScenes[31]
                , (TextView) boundScenes[56]
                , (ImageView) boundScenes[26]
                , (ImageView) boundScenes[8]
                , (ImageView) boundScenes[4]
                , (ImageView) boundScenes[83]
                , (ImageView) boundScenes[30]
                , (ImageView) boundScenes[32]
                , (ImageView) boundScenes[22]
                , (ImageView) boundScenes[60]
                , (ImageView) boundScenes[45]
                , (ImageView) boundScenes[91]
                , (ImageView) boundScenes[73]
                , (ImageView) boundScenes[35]
                , (ImageView) boundScenes[52]
                , (ImageView) boundScenes[87]
                , (ImageView) boundScenes[77]
                , (ImageView) boundScenes[39]
                , (RelativeLayout) boundScenes[24]
                , (RadioGroup) boundScenes[62]
                , (TextView) boundScenes[61]
                , (RelativeLayout) boundScenes[43]
                , (TextView) boundScenes[46]
                , (TextView) boundScenes[47]
                , (CheckBox) boundScenes[49]
                , (CheckBox) boundScenes[19]
                , (RelativeLayout) boundScenes[17]
                , (TextView) boundScenes[18]
                , (RelativeLayout) boundScenes[11]
                , (RelativeLayout) boundScenes[69]
                , (RelativeLayout) boundScenes[70]
                , (TextView) boundScenes[92]
                , (RelativeLayout) boundScenes[58]
                , (RadioButton) boundScenes[63]
                , (RadioButton) boundScenes[64]
                , (TextView) boundScenes[74]
                , (TextView) boundScenes[36]
                , (RelativeLayout) boundScenes[80]
                , (RelativeLayout) boundScenes[1]
                , (RelativeLayout) boundScenes[25]
                , (RelativeLayout) boundScenes[82]
                , (RelativeLayout) boundScenes[29]
                , (RelativeLayout) boundScenes[21]
                , (RelativeLayout) boundScenes[59]
                , (RelativeLayout) boundScenes[44]
                , (RelativeLayout) boundScenes[90]
                , (RelativeLayout) boundScenes[72]
                , (RelativeLayout) boundScenes[34]
                , (RelativeLayout) boundScenes[51]
                , (RelativeLayout) boundScenes[86]
                , (RelativeLayout) boundScenes[76]
                , (RelativeLayout) boundScenes[38]
                , (RelativeLayout) boundScenes[89]
                , (RelativeLayout) boundScenes[16]
                , (RelativeLayout) boundScenes[20]
                , (RelativeLayout) boundScenes[42]
                , (RelativeLayout) boundScenes[79]
                , (RelativeLayout) boundScenes[65]
                , (RelativeLayout) boundScenes[33]
                , (RelativeLayout) boundScenes[75]
                , (RelativeLayout) boundScenes[37]
                , (RelativeLayout) boundScenes[85]
                , (RelativeLayout) boundScenes[50]
                , (RelativeLayout) boundScenes[55]
                , (RelativeLayout) boundScenes[6]
                , (RelativeLayout) boundScenes[57]
                , (RelativeLayout) boundScenes[68]
                , (TextView) boundScenes[53]
                , (CheckBox) boundScenes[54]
                , (TextView) boundScenes[67]
                , (RelativeLayout) boundScenes[66]
                , (TextView) boundScenes[88]
                , (TextView) boundScenes[81]
                , (TextView) boundScenes[2]
                , (TextView) boundScenes[71]
                , (TextView) boundScenes[23]
                , (TextView) boundScenes[48]
                , (TextView) boundScenes[78]
                , (TextView) boundScenes[40]
                , (CheckBox) boundScenes[41]
        );
        // Slot 0 is the only slot not listed in viewsWithIds; it is kept here rather than passed
        // to the base class.
        this.rootLayout2 = (RelativeLayout) boundScenes[0];
        // Clears the generic View tag on the slot 0 view; mapBindings has already read any tags it
        // needed, so later code sees null there.
        this.rootLayout2.setTag(null);
        // setRootTag(root) comes after the root field and tag are set. markDirty() comes last, so the flag
        // is 1 once construction ends.
        setRootTag(root);
        markDirty();

    }
}
