/*
 * Closes the help screen when the view is clicked, by popping the back stack of the NavController
 * found from the held fragment.
 */
package app.ui.clicks;

import androidx.navigation.fragment.NavHostFragment;

import android.view.View;

import com.dalraro.recnik_android.ui.help.HelpContainerFragment;

public final class HelpFragmentClickListener implements View.OnClickListener {
    public final HelpContainerFragment fragment;

    public HelpFragmentClickListener(HelpContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        NavHostFragment.findNavController(fragment).popBackStack();
    }
}
