/*
 * Declares the settings screen's shared view fields and the view-model slot, and inflates
 * fragment_settings into a binding. A subclass fills the fields through the constructor and
 * implements setViewModel; SettingsBinding does this by storing the model in viewModel and
 * requesting a rebind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dalraro.recnik_android.R;

import app.ui.settings.SettingsViewModel;

public abstract class SettingsBindingBase extends ViewDataBinding {
   public static final int sInitialCount = 0;
   /**
    * Read by the click handler at tap time. It is null until setViewModel runs, and while it is
    * null every tap is ignored.
    */
   public SettingsViewModel viewModel;
   public final ImageView darkThemeImageView;
   public final ImageView lightThemeImageView;
   public final ImageView backImageView;
   public final LinearLayout cyrAlphabetLayout;
   public final LinearLayout systemThemeLayout;
   public final ImageView cyrAlphabetImageView;
   public final ImageView latAlphabetImageView;
   public final ImageView systemThemeImageView;

   public SettingsBindingBase(Object bindingComponent, View root, ImageView darkThemeImageView, ImageView lightThemeImageView, ImageView backImageView, LinearLayout cyrAlphabetLayout, LinearLayout systemThemeLayout, ImageView cyrAlphabetImageView, ImageView latAlphabetImageView, ImageView systemThemeImageView) {
      // Passes 0 observed local fields, so nothing on this screen is watched for changes.
      super(bindingComponent, root, 0);
      this.darkThemeImageView = darkThemeImageView;
      this.lightThemeImageView = lightThemeImageView;
      this.backImageView = backImageView;
      this.cyrAlphabetLayout = cyrAlphabetLayout;
      this.systemThemeLayout = systemThemeLayout;
      this.cyrAlphabetImageView = cyrAlphabetImageView;
      this.latAlphabetImageView = latAlphabetImageView;
      this.systemThemeImageView = systemThemeImageView;
   }

   public abstract void setViewModel(SettingsViewModel viewModel);

   public static SettingsBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      // No binding component is passed, so the library's default one applies.
      return inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, null);
   }
}
