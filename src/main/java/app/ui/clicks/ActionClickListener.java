package app.ui.clicks;

import app.collections.Lists;
import app.support.NavigationHelper;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.databinding.OnboardingBindingBase;
import app.model.HistoryItem;
import app.suggestions.SuggestionAdapter;
import app.suggestions.Tag;

import com.dalraro.recnik_android.ui.help.HelpContainerFragment;
import com.dalraro.recnik_android.ui.lists.favourites.FavouritesAdapter;
import com.dalraro.recnik_android.ui.lists.favourites.FavouritesFragment;
import com.dalraro.recnik_android.ui.lists.history.HistoryAdapter;
import com.dalraro.recnik_android.ui.main.MainListAdapter;

/**
 * One class serves several click actions; kind picks the action and fixes the runtime types that
 * target and argument must have, or the casts throw.
 */
public final class ActionClickListener implements View.OnClickListener {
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

                // Moves to the next slide while one remains; on the last slide the nav controller
                // is called instead.
                if (currentItem < Lists.lastIndex(fragment.slides))
                    viewPager.b(currentItem + 1, true);
                else
                    NavigationHelper.findNavController(fragment).n();
                break;
            }
            case 1: {
                final FavouritesFragment fragment = (FavouritesFragment) target;
                final FavouritesAdapter.RemovedItem removedFavor = (FavouritesAdapter.RemovedItem) argument;
                final FavouritesAdapter adapter = fragment.getAdapter();
                final int position = removedFavor.position;
                // Puts the removed favourite back at its old position, then clears the stored
                // removal.
                adapter.items.add(position, removedFavor.item);
                adapter.changeListener.onChanged();
                adapter.a.c(position);
                fragment.getViewModel().lastRemoved = null;
                break;
            }
            case 2:
                ((HistoryAdapter.HistoryViewHolder) target).listener.onItemClick((HistoryItem) argument);
                break;
            case 3:
                ((MainListAdapter) target).mainListListener.onItemClick((HistoryItem) argument);
                break;
            // Any kind other than 0 to 3 runs the suggestion-tag action.
            default:
                ((SuggestionAdapter) target).tagListener.onTagClick((Tag) argument);
                break;
        }
    }
}
