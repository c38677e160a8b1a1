/*
 * Abstract data-binding base for a settings screen that keeps references to many of its views as
 * final public fields. A subclass finds the views, then calls the protected constructor with every
 * one of them in a fixed order. The constructor forwards the binding component, root and local
 * field count to ViewDataBinding, then copies views into fields one by one. It declares no
 * bindable variables, so the class does no binding work of its own and only carries view
 * references for whoever holds the binding.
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

public abstract class SettingsBaseBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Text for the language setting; the two language images sit in separate fields,
   * ivChangeLanguage and ivChangeLanguageImage, and each is set from its own argument.
   */
  public final TextView changeLanguage;

  public final RelativeLayout rootLayout;

  /**
   * Beef uses a real CheckBox, unlike pork, whose checkable control is porkCheckboxView.
   */
  public final CheckBox beefCheckbox;

  public final RelativeLayout beefLayout;

  public final TextView beefText;

  public final TextView porkText;

  public final ImageView ivChangeLanguage;

  public final TextView changeFoodPreferences;

  public final RelativeLayout porkLayout;

  /**
   * Declared as a TextView, so it has no checked state; the pork check state lives on
   * porkCheckboxView.
   */
  public final TextView porkCheckbox;

  public final TextView downloadImagePackages;

  public final TextView eeaConsent;

  public final ImageView ivAppInfoInKnowHow;

  public final ImageView ivChangeFoodPreferences;

  public final ImageView ivChangeLanguageImage;

  public final ImageView ivDisclaimer;

  public final ImageView ivDownloadImagePackages;

  public final ImageView ivDownloadImagePackagesChecked;

  public final ImageView ivKetoPhase;

  public final ImageView ivLpsMks;

  public final ImageView ivNotificationGroup;

  public final ImageView ivPrivacy;

  public final ImageView ivRemoveAds;

  public final ImageView ivRemovePlannedMenu;

  public final ImageView ivSound;

  public final ImageView ivTerms;

  public final ImageView ivUpgradeToPremium;

  public final ImageView ivVoiceCommands;

  public final RelativeLayout ketoPhaseSeparator;

  /**
   * Group paired with the radioLps and radioMks buttons; a RadioGroup lets at most one RadioButton
   * among its children be checked at a time.
   */
  public final RadioGroup lpsMksGroup;

  public final TextView notificationRecipeOfDay;

  /**
   * CheckBox for notifications, kept alongside notificationRecipeOfDay and tvTimeNotification,
   * which are plain TextViews.
   */
  public final CheckBox notificationsCheckbox;

  /**
   * The CheckBox for pork, distinct from the TextView held in porkCheckbox.
   */
  public final CheckBox porkCheckboxView;

  public final TextView porkLabel;

  public final RelativeLayout premiumBlock;

  public final TextView privacyText;

  /**
   * One of two RadioButtons stored next to lpsMksGroup; radioMks is the other.
   */
  public final RadioButton radioLps;

  public final RadioButton radioMks;

  public final TextView removeAds;

  public final TextView removePlannedMenu;

  public final RelativeLayout rlAppInfoInKnowHow;

  public final RelativeLayout rlKetoPhase;

  public final RelativeLayout rlRemoveAds;

  public final RelativeLayout rlRemovePlannedMenu;

  public final RelativeLayout rlSound;

  public final RelativeLayout separator5;

  public final RelativeLayout separatorChangeLanguage;

  public final RelativeLayout separatorEea;

  /**
   * Like voiceCommandsCheckbox and notificationsCheckbox, this is a CheckBox, so its checked state
   * can be read from the field directly.
   */
  public final CheckBox soundCheckbox;

  public final RelativeLayout storageLayout;

  public final TextView termsText;

  public final TextView tvKetoPhase;

  public final TextView tvTimeNotification;

  public final TextView upgradeToPremium;

  public final TextView voiceCommands;

  public final CheckBox voiceCommandsCheckbox;

  /**
   * Parameters are positional and many share a type, so a subclass that passes two same-typed
   * views in swapped order still compiles and simply fills the wrong fields; callers must keep the
   * declared order. No argument is checked, so a null view leaves its field null.
   */
  protected SettingsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adView, TextView changeLanguage, RelativeLayout rootLayout,
      CheckBox beefCheckbox, RelativeLayout beefLayout, RelativeLayout beefLayout1,
      TextView beefText, TextView porkText, ImageView ivChangeLanguage,
      RelativeLayout changeFoodPreferencesLayout, TextView changeFoodPreferences,
      RelativeLayout porkLayout, TextView porkCheckbox, TextView downloadImagePackages,
      TextView eeaConsent, ImageView ivAppInfoInKnowHow, ImageView ivChangeFoodPreferences,
      ImageView ivChangeLanguageImage, ImageView ivDisclaimer, ImageView ivDownloadImagePackages,
      ImageView ivDownloadImagePackagesChecked, ImageView ivKetoPhase, ImageView ivLpsMks,
      ImageView ivNotificationGroup, ImageView ivPrivacy, ImageView ivRemoveAds,
      ImageView ivRemovePlannedMenu, ImageView ivSound, ImageView ivTerms,
      ImageView ivUpgradeToPremium, ImageView ivVoiceCommands, RelativeLayout ketoPhaseSeparator,
      RadioGroup lpsMksGroup, TextView lpsMksTitle, RelativeLayout notificationGroup,
      TextView notificationGroupText, TextView notificationRecipeOfDay,
      CheckBox notificationsCheckbox, CheckBox porkCheckboxView, RelativeLayout porkLayout1,
      TextView porkLabel, RelativeLayout preferenceBelowSeparator, RelativeLayout premiumBlock,
      RelativeLayout premiumHeading, TextView privacyText, RelativeLayout radioLayout,
      RadioButton radioLps, RadioButton radioMks, TextView removeAds, TextView removePlannedMenu,
      RelativeLayout rl2, RelativeLayout rl4, RelativeLayout rlAppInfoInKnowHow,
      RelativeLayout rlDisclaimer, RelativeLayout rlDownloadImagePackages,
      RelativeLayout rlKetoPhase, RelativeLayout rlLpsMks, RelativeLayout rlNotificationGroup,
      RelativeLayout rlPrivacy, RelativeLayout rlRemoveAds, RelativeLayout rlRemovePlannedMenu,
      RelativeLayout rlSound, RelativeLayout rlTerms, RelativeLayout rlUpgradeToPremium,
      RelativeLayout rlVoiceCommands, RelativeLayout separator1, RelativeLayout separator10,
      RelativeLayout separator11, RelativeLayout separator12, RelativeLayout separator13,
      RelativeLayout separator20, RelativeLayout separator4, RelativeLayout separator5,
      RelativeLayout separator6, RelativeLayout separator7, RelativeLayout separator8,
      RelativeLayout separator9, RelativeLayout separatorChangeLanguage,
      RelativeLayout separatorEea, RelativeLayout separatorStorage, TextView soundText,
      CheckBox soundCheckbox, TextView storagePermission, RelativeLayout storageLayout,
      TextView termsText, TextView title2, TextView title4, TextView title5, TextView tvKetoPhase,
      TextView tvTimeNotification, TextView upgradeToPremium, TextView voiceCommands,
      CheckBox voiceCommandsCheckbox) {
    // The local field count tells ViewDataBinding how many observable slots to reserve;
    // SettingsBinding passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.changeLanguage = changeLanguage;
    this.rootLayout = rootLayout;
    this.beefCheckbox = beefCheckbox;
    // The beefLayout field takes the beefLayout1 argument, not the argument named beefLayout.
    this.beefLayout = beefLayout1;
    this.beefText = beefText;
    this.porkText = porkText;
    this.ivChangeLanguage = ivChangeLanguage;
    this.changeFoodPreferences = changeFoodPreferences;
    this.porkLayout = porkLayout;
    this.porkCheckbox = porkCheckbox;
    this.downloadImagePackages = downloadImagePackages;
    this.eeaConsent = eeaConsent;
    this.ivAppInfoInKnowHow = ivAppInfoInKnowHow;
    this.ivChangeFoodPreferences = ivChangeFoodPreferences;
    this.ivChangeLanguageImage = ivChangeLanguageImage;
    this.ivDisclaimer = ivDisclaimer;
    this.ivDownloadImagePackages = ivDownloadImagePackages;
    this.ivDownloadImagePackagesChecked = ivDownloadImagePackagesChecked;
    this.ivKetoPhase = ivKetoPhase;
    this.ivLpsMks = ivLpsMks;
    this.ivNotificationGroup = ivNotificationGroup;
    this.ivPrivacy = ivPrivacy;
    this.ivRemoveAds = ivRemoveAds;
    this.ivRemovePlannedMenu = ivRemovePlannedMenu;
    this.ivSound = ivSound;
    this.ivTerms = ivTerms;
    this.ivUpgradeToPremium = ivUpgradeToPremium;
    this.ivVoiceCommands = ivVoiceCommands;
    this.ketoPhaseSeparator = ketoPhaseSeparator;
    this.lpsMksGroup = lpsMksGroup;
    this.notificationRecipeOfDay = notificationRecipeOfDay;
    this.notificationsCheckbox = notificationsCheckbox;
    this.porkCheckboxView = porkCheckboxView;
    this.porkLabel = porkLabel;
    this.premiumBlock = premiumBlock;
    this.privacyText = privacyText;
    this.radioLps = radioLps;
    this.radioMks = radioMks;
    this.removeAds = removeAds;
    this.removePlannedMenu = removePlannedMenu;
    this.rlAppInfoInKnowHow = rlAppInfoInKnowHow;
    this.rlKetoPhase = rlKetoPhase;
    this.rlRemoveAds = rlRemoveAds;
    this.rlRemovePlannedMenu = rlRemovePlannedMenu;
    this.rlSound = rlSound;
    this.separator5 = separator5;
    this.separatorChangeLanguage = separatorChangeLanguage;
    this.separatorEea = separatorEea;
    this.soundCheckbox = soundCheckbox;
    this.storageLayout = storageLayout;
    this.termsText = termsText;
    this.tvKetoPhase = tvKetoPhase;
    this.tvTimeNotification = tvTimeNotification;
    this.upgradeToPremium = upgradeToPremium;
    this.voiceCommands = voiceCommands;
    // Construction ends once the last view is stored; every field is final, so these references
    // cannot be replaced afterwards.
    this.voiceCommandsCheckbox = voiceCommandsCheckbox;
  }
}
