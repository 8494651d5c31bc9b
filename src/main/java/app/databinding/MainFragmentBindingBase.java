/*
 * Abstract binding for the fragment_main layout. It holds the main screen's search field,
 * suggestion and history lists, word and translation card, action buttons, WebView and progress
 * bar, together with the MainViewModel variable. The constructor stores each view it is given and
 * declares one observed slot; filling the views and the model is left to a subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalraro.recnik_android.R;

import com.dalraro.recnik_android.utils.view.ClearFocusEditText;

import app.main.MainViewModel;

/**
 * Holds twenty view references fixed at construction, plus viewModel.
 */
public abstract class MainFragmentBindingBase extends ViewDataBinding {
    public static final int NONE;
    /**
     * Not final and starts null, unlike the view references fixed in the constructor.
     */
    public MainViewModel viewModel;
    public final ImageView backButton;
    public final CardView cardView;
    public final MotionLayout motionLayout;
    public final ImageView clearButton;
    public final Button searchButton;
    public final RecyclerView historyList;
    public final ImageView copyButton;
    public final TextView translationText;
    public final TextView typeText;
    public final ImageView favoriteButton;
    public final TextView wordText;
    public final ImageView menuButton;
    public final ImageView micButton;
    public final ClearFocusEditText searchEdit;
    public final ImageView shareButton;
    public final ProgressBar progressBar;
    public final WebView webView;
    public final ImageView speakButton;
    public final RecyclerView suggestionList;
    public final ConstraintLayout rootLayout;
    // Views only MainFragmentObserver uses; MainBinding sets them after the constructor.
    public ProgressBar progressView;
    public FrameLayout contentView;

    static {
        NONE = 0;
    }

    /**
     * Parameters arrive in the order shown, which differs from the field declarations, so a caller
     * must match this order view by view.
     */
    public MainFragmentBindingBase(Object _bindingComponent, View _root, ImageView backButton, CardView cardView, MotionLayout motionLayout, ImageView clearButton, Button searchButton, RecyclerView historyList, ImageView copyButton, TextView translationText, TextView typeText, ImageView favoriteButton, TextView wordText, ImageView menuButton, ImageView micButton, ClearFocusEditText searchEdit, ImageView shareButton, ProgressBar progressBar, WebView webView, ImageView speakButton, RecyclerView suggestionList, ConstraintLayout rootLayout) {
        // One observed slot, so a subclass can track a single LiveData or observable at index 0
        // through onFieldChange.
        super(_bindingComponent, _root, 1);
        // All twenty assignments only copy the parameters; a null argument is stored as null
        // without a check.
        this.backButton = backButton;
        this.cardView = cardView;
        this.motionLayout = motionLayout;
        this.clearButton = clearButton;
        this.searchButton = searchButton;
        this.historyList = historyList;
        this.copyButton = copyButton;
        this.translationText = translationText;
        this.typeText = typeText;
        this.favoriteButton = favoriteButton;
        this.wordText = wordText;
        this.menuButton = menuButton;
        this.micButton = micButton;
        this.searchEdit = searchEdit;
        this.shareButton = shareButton;
        this.progressBar = progressBar;
        this.webView = webView;
        this.speakButton = speakButton;
        this.suggestionList = suggestionList;
        this.rootLayout = rootLayout;
    }

    /**
     * Declared here without a body; the concrete binding defines how a MainViewModel is stored and
     * bound.
     */
    public abstract void setViewModel(MainViewModel mainViewModel);

    public static MainFragmentBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_main under root through inflateInternal and returns the resulting
        // binding as this base type.
        return inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, null);
    }
}
