/*
 * Binds the settings screen to a SettingsViewModel and turns eight taps into view-model calls. The
 * constructor maps 29 slots, builds eight numbered ClickCallback objects and requests a first
 * pass, and executeBindings attaches them on passes where bit 2 is set. onClick reaches the
 * navigator for back, about and help, and sets the Serbian Latin flag for the two alphabet rows.
 * For the three theme rows it saves the mode through the interactor and publishes it. Each case
 * does nothing while no view model is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callback.ClickCallback;
import app.model.ThemeMode;
import app.settings.SettingsNavigator;
import app.ui.settings.SettingsViewModel;
import interactor.SettingsInteractor;

import java.util.Objects;

/**
 * Binds the settings screen. Dirty bits are 1 when the view model is replaced and 2 for the first
 * pass. No view reads model state, so only the first-pass bit changes anything in executeBindings.
 */
public final class SettingsBinding extends SettingsBindingBase implements ClickCallback.ClickHandler {
   /**
    * Layout ids of views with no binding logic, kept in slots 9 to 28; slots 0 to 8 come from the
    * layout's binding tags.
    */
   public static final SparseIntArray VIEW_IDS;
   public long mDirtyFlags;
   /**
    * These five rows are held here rather than in the base class, which holds the back image, the
    * Cyrillic row and the system-theme row.
    */
   public final LinearLayout latAlphabetLayout;
   public final LinearLayout lightThemeLayout;
   public final LinearLayout darkThemeLayout;
   public final LinearLayout aboutLayout;
   public final LinearLayout helpLayout;
   /**
    * Each number is the id onClick switches on; executeBindings decides which row gets which
    * callback.
    */
   public final ClickCallback mClickListener8;
   public final ClickCallback mClickListener6;
   public final ClickCallback mClickListener4;
   public final ClickCallback mClickListener2;
   public final ClickCallback mClickListener7;
   public final ClickCallback mClickListener5;
   public final ClickCallback mClickListener3;
   public final ClickCallback mClickListener1;

   static {
      VIEW_IDS = new SparseIntArray();
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.settingsScrollView, 9);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.cyr_sign_img, 10);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.settings_srb_alphabet_header, 11);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.srb_alphabet_type_cyr, 12);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.lat_sign_img, 13);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.settings_srb_stress_header, 14);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.srb_alphabet_type_lat, 15);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.system_theme_sign_img, 16);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.settings_system_theme_header, 17);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.system_theme_img, 18);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.light_theme_sign_img, 19);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.settings_light_theme_header, 20);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.light_theme_img, 21);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.dark_theme_sign_img, 22);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.settings_dark_theme_header, 23);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.dark_theme_img, 24);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.about_sign_img, 25);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.settings_about_btn, 26);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.help_sign_img, 27);
      VIEW_IDS.put(com.dalraro.recnik_android.R.id.settings_help_btn, 28);
   }

   public SettingsBinding(DataBindingComponent bindingComponent, View root) {
      // 29 is one past the highest slot, 28.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, null, VIEW_IDS));
   }

   private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Each cast must match the view type found in its slot, or construction fails with
      // ClassCastException.
      super(bindingComponent, root, (ImageView) bindings[24], (ImageView) bindings[21], (ImageView) bindings[1], (LinearLayout) bindings[2], (LinearLayout) bindings[4], (ImageView) bindings[12], (ImageView) bindings[15], (ImageView) bindings[18]);
      // All bits are set while wiring; narrowed to the first-pass bit once the callbacks exist.
      this.mDirtyFlags = -1L;
      ((CoordinatorLayout) bindings[0]).setTag(null);
      this.latAlphabetLayout = (LinearLayout) bindings[3];
      this.latAlphabetLayout.setTag(null);
      this.lightThemeLayout = (LinearLayout) bindings[5];
      this.lightThemeLayout.setTag(null);
      this.darkThemeLayout = (LinearLayout) bindings[6];
      this.darkThemeLayout.setTag(null);
      this.aboutLayout = (LinearLayout) bindings[7];
      this.aboutLayout.setTag(null);
      this.helpLayout = (LinearLayout) bindings[8];
      this.helpLayout.setTag(null);
      this.backImageView.setTag(null);
      this.cyrAlphabetLayout.setTag(null);
      this.systemThemeLayout.setTag(null);
      // Lets the library find this binding from the root view.
      root.setTag(com.dalraro.recnik_android.R.id.dataBinding, this);
      this.mClickListener8 = new ClickCallback(this, 8);
      this.mClickListener6 = new ClickCallback(this, 6);
      this.mClickListener4 = new ClickCallback(this, 4);
      this.mClickListener2 = new ClickCallback(this, 2);
      this.mClickListener7 = new ClickCallback(this, 7);
      this.mClickListener5 = new ClickCallback(this, 5);
      this.mClickListener3 = new ClickCallback(this, 3);
      this.mClickListener1 = new ClickCallback(this, 1);
      synchronized (this) {
         this.mDirtyFlags = 2L;
      }
      // Schedules executeBindings for the first pass.
      requestRebind();
   }

   @Override
   public final void onClick(int id) {
      switch (id) {
      case 1: {
         // Callback 1 is on the back image. A null navigator makes the back, about and help taps
         // do nothing.
         SettingsViewModel viewModel = this.viewModel;
         if (viewModel != null) {
            SettingsNavigator navigator = viewModel.navigator;
            if (navigator != null) {
               navigator.onBackClick();
            }
         }
         break;
      }
      case 2: {
         SettingsViewModel viewModel = this.viewModel;
         if (viewModel != null) {
            // The Cyrillic layout calls setSerbianLatinEnabled(false); the Latin layout calls
            // setSerbianLatinEnabled(true).
            viewModel.setSerbianLatinEnabled(false);
         }
         break;
      }
      case 3: {
         SettingsViewModel viewModel = this.viewModel;
         if (viewModel != null) {
            viewModel.setSerbianLatinEnabled(true);
         }
         break;
      }
      case 4: {
         SettingsViewModel viewModel = this.viewModel;
         if (viewModel != null) {
            ThemeMode themeMode = ThemeMode.System;
            Objects.requireNonNull(themeMode);
            SettingsInteractor interactor = viewModel.settingsInteractor;
            // The mode is saved first and then read back, so themeMode carries what the interactor
            // reports rather than the constant. themeChangedEvent fires last, once themeMode
            // already holds the new mode.
            interactor.setThemeMode(themeMode);
            ThemeMode savedThemeMode = interactor.getThemeMode();
            viewModel.themeMode.setValue(savedThemeMode);
            viewModel.themeChangedEvent.setValue(null);
         }
         break;
      }
      case 5: {
         SettingsViewModel viewModel = this.viewModel;
         if (viewModel != null) {
            // Same steps as the system case, with Light.
            ThemeMode themeMode = ThemeMode.Light;
            Objects.requireNonNull(themeMode);
            SettingsInteractor interactor = viewModel.settingsInteractor;
            interactor.setThemeMode(themeMode);
            ThemeMode savedThemeMode = interactor.getThemeMode();
            viewModel.themeMode.setValue(savedThemeMode);
            viewModel.themeChangedEvent.setValue(null);
         }
         break;
      }
      case 6: {
         SettingsViewModel viewModel = this.viewModel;
         if (viewModel != null) {
            // Same steps as the system case, with Dark.
            ThemeMode themeMode = ThemeMode.Dark;
            Objects.requireNonNull(themeMode);
            SettingsInteractor interactor = viewModel.settingsInteractor;
            interactor.setThemeMode(themeMode);
            ThemeMode savedThemeMode = interactor.getThemeMode();
            viewModel.themeMode.setValue(savedThemeMode);
            viewModel.themeChangedEvent.setValue(null);
         }
         break;
      }
      case 7: {
         // Callback 7 is on the about row.
         SettingsViewModel viewModel = this.viewModel;
         if (viewModel != null) {
            SettingsNavigator navigator = viewModel.navigator;
            if (navigator != null) {
               navigator.onAboutClick();
            }
         }
         break;
      }
      case 8: {
         // Callback 8 is on the help row.
         SettingsViewModel viewModel = this.viewModel;
         if (viewModel != null) {
            SettingsNavigator navigator = viewModel.navigator;
            if (navigator != null) {
               navigator.onHelpClick();
            }
         }
         break;
      }
      default:
         break;
      }
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         // Flags are read and cleared under the lock, so a bit set during the pass waits for the
         // next one.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      // Listeners are attached only on the first binding pass
      if ((dirtyFlags & 2L) != 0L) {
         // Row to callback: Latin 3, light 5, dark 6, about 7, help 8, back 1, Cyrillic 2, system
         // theme 4.
         this.latAlphabetLayout.setOnClickListener(this.mClickListener3);
         this.lightThemeLayout.setOnClickListener(this.mClickListener5);
         this.darkThemeLayout.setOnClickListener(this.mClickListener6);
         this.aboutLayout.setOnClickListener(this.mClickListener7);
         this.helpLayout.setOnClickListener(this.mClickListener8);
         this.backImageView.setOnClickListener(this.mClickListener1);
         this.cyrAlphabetLayout.setOnClickListener(this.mClickListener2);
         this.systemThemeLayout.setOnClickListener(this.mClickListener4);
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         // True while either bit is set.
         if (this.mDirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Nothing is observed, so no change is ever reported.
      return false;
   }

   @Override
   public final void setViewModel(SettingsViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized (this) {
         // executeBindings tests only bit 2, so the pass this triggers changes no view.
         this.mDirtyFlags |= 1L;
      }
      notifyChange();
      requestRebind();
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // Overwrites the flags; bit 2 alone makes the next pass attach every listener again.
         this.mDirtyFlags = 2L;
      }
      requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // variableId is not checked: any SettingsViewModel is accepted, and other objects return
      // false.
      if (variable instanceof SettingsViewModel) {
         setViewModel((SettingsViewModel) variable);
         return true;
      }
      return false;
   }
}
