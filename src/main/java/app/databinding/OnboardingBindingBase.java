/*
 * Abstract binding for the fragment_help_container layout. It stores a logo image, next button,
 * tab strip and ViewPager2 for the onboarding pager, with no variables or observed data.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalraro.recnik_android.R;

import com.google.android.material.tabs.TabLayout;

public abstract class OnboardingBindingBase extends ViewDataBinding {
    public static final int NONE;
    public final Button nextButton;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final ImageView logoImage;

    static {
        NONE = 0;
    }

    /**
     * The four views are kept exactly as passed; OnboardingBindingImpl supplies them from its
     * mapped array.
     */
    public OnboardingBindingBase(Object _bindingComponent, View _root, ImageView logoImage, Button nextButton, TabLayout tabLayout, ViewPager2 viewPager) {
        // Zero observed slots, since nothing here watches LiveData.
        super(_bindingComponent, _root, 0);
        this.logoImage = logoImage;
        this.nextButton = nextButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public static OnboardingBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_help_container through inflateInternal and returns the created
        // binding.
        return inflateInternal(inflater, R.layout.fragment_help_container, root, attachToRoot, null);
    }
}
