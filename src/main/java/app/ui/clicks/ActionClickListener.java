/*
 * Handles clicks for several screens with one listener class, where the int kind picks the action
 * and the target and argument are cast to the types that action needs. Kind 0 moves the onboarding
 * pager forward or, on its last tab, leaves the help screen. Kind 1 puts back a removed favourite.
 * Kinds 2 and 3 pass a HistoryItem to a list listener, and any other kind passes a SuggestionItem
 * to the suggestion listener.
 */
package app.ui.clicks;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.collections.CollectionsKt;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.databinding.OnboardingBindingBase;
import app.model.HistoryItem;
import app.suggestion.SuggestionAdapter;
import app.suggestion.SuggestionItem;

import com.dalraro.recnik_android.ui.help.HelpContainerFragment;
import com.dalraro.recnik_android.ui.lists.favourites.FavouritesAdapter;
import com.dalraro.recnik_android.ui.lists.favourites.FavouritesFragment;
import com.dalraro.recnik_android.ui.lists.history.HistoryAdapter;
import com.dalraro.recnik_android.ui.main.MainListAdapter;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick, and the casts there expect target and argument to match it,
     * or they throw ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActionClickListener(final Object target, final int kind, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(final View v) {
        // kind selects which captured click action runs
        switch (kind) {
            case 0: {
                final OnboardingBindingBase binding = (OnboardingBindingBase) target;
                final HelpContainerFragment fragment = (HelpContainerFragment) argument;
                final ViewPager2 viewPager = binding.viewPager;
                final int currentItem = viewPager.getCurrentItem();

                // With three tabs the last index is 2, so from page 1 it scrolls smoothly to page
                // 2, and from page 2 it pops the back stack; with no tabs the last index is -1, so
                // it always pops.
                if (currentItem < CollectionsKt.getLastIndex(fragment.getTabs()))
                    viewPager.setCurrentItem(currentItem + 1, true);
                else
                    NavHostFragment.findNavController(fragment).popBackStack();
                break;
            }
            case 1: {
                final FavouritesFragment fragment = (FavouritesFragment) target;
                final FavouritesAdapter.RemovedItem removedFavor = (FavouritesAdapter.RemovedItem) argument;
                final FavouritesAdapter adapter = fragment.getAdapter();
                final int position = removedFavor.position;
                // Reinserts the item at its saved position, which must lie within 0..size or the
                // list throws.
                adapter.items.add(position, removedFavor.item);
                // The listener is told to show the list before the adapter announces the new row.
                adapter.getListener().showList();
                adapter.notifyItemInserted(position);
                // Clears the view model's selected item once the favourite is restored.
                fragment.getViewModel().setSelectedItem(null);
                break;
            }
            case 2:
                ((HistoryAdapter.HistoryViewHolder) target).listener.onWordClick((HistoryItem) argument);
                break;
            case 3:
                ((MainListAdapter) target).mainListListener.onFavoriteToggled((HistoryItem) argument);
                break;
            // Catches every kind other than 0 to 3.
            default:
                ((SuggestionAdapter) target).listener.onSuggestionSelected((SuggestionItem) argument);
                break;
        }
    }
}
