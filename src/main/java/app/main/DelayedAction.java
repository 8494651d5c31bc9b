/*
 * A Runnable that performs one of four deferred UI steps on a MainFragment, chosen by the action
 * code given at construction. MainFragmentObserver passes codes 0 and 1 as end actions of its
 * language-swap animations. Code 0 settles the share button, 1 fades the type label back in, 2
 * reloads the current word and resets the article card, and any other code clears the search
 * field's focus. Before each use of the fragment's binding, run throws Kotlin's
 * uninitialized-property exception if that binding is still null.
 */
package app.main;

import app.model.HistoryItem;
import app.model.Language;

import com.dalraro.recnik_android.ui.main.MainFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedAction
implements Runnable {
    /**
     * Selects the branch of run; only 0, 1 and 2 have their own branches, and every other value
     * falls to the default.
     */
    public final int action;
    public final MainFragment fragment;

    public DelayedAction(MainFragment mainFragment, int n) {
        this.action = n;
        this.fragment = mainFragment;
    }

    @Override
    public final void run() {
        int n = this.action;
        MainFragment mainFragment = this.fragment;
        switch (n) {
            case 0: {
                if (mainFragment.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Undoes the 1.1 scale that the language-swap animation applied, over 300 ms.
                mainFragment.binding.shareButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300L);
                if (mainFragment.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // A zero duration snaps the rotation from plus or minus 180 back to 0, so the next
                // swap again starts from 0.
                mainFragment.binding.shareButton.animate().rotation(0.0f).setDuration(0L);
                return;
            }
            case 1: {
                if (mainFragment.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The observer set this label's alpha to 0 with no delay; this fades it back over
                // 600 ms, the same time wordText takes.
                mainFragment.binding.typeText.animate().alpha(1.0f).setDuration(600L);
                return;
            }
            case 2: {
                mainFragment.hideKeyboard();
                // The word is fetched again only when there is a current item with a non-null
                // word. The article card is reset in every case.
                HistoryItem historyItem = mainFragment.getViewModel().getCurrentHistoryItem().getValue();
                if (historyItem != null) {
                    String word = historyItem.getWord();
                    if (word != null) {
                        mainFragment.switchToWord();
                        MainViewModel mainViewModel = mainFragment.getViewModel();
                        HistoryItem current = mainFragment.getViewModel().getCurrentHistoryItem().getValue();
                        Language language;
                        // Falls back to Serbian if the second read finds no item or the item has
                        // no language.
                        if (current == null || (language = current.getLang()) == null) {
                            language = Language.Serbian;
                        }
                        mainViewModel.getWord(word, language);
                    }
                }
                if (mainFragment.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Brings the article card back to upright and fully opaque over 200 ms, whether or
                // not a word was fetched.
                mainFragment.binding.cardView.animate().rotation(0.0f).alpha(1.0f).setDuration(200L);
                return;
            }
            default: {
                if (mainFragment.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                mainFragment.binding.searchEdit.clearFocus();
                return;
            }
        }
    }
}
