package app.main;

import app.model.HistoryItem;
import app.model.Language;

import com.dalraro.recnik_android.ui.main.MainFragment;

/**
 * Action 0 ends the swap-button animation and 1 fades the target label back in, both queued from
 * MainFragmentObserver. Action 2 reloads the current word, and any other code clears search focus.
 */
public final class DelayedAction
implements Runnable {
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
                    o9.g_2.j("binding");
                    throw null;
                }
                mainFragment.binding.swapLanguageButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300L);
                if (mainFragment.binding == null) {
                    o9.g_2.j("binding");
                    throw null;
                }
                // Rotation snaps to 0 with no duration, so the next swap spins from the same
                // starting angle.
                mainFragment.binding.swapLanguageButton.animate().rotation(0.0f).setDuration(0L);
                return;
            }
            case 1: {
                if (mainFragment.binding == null) {
                    o9.g_2.j("binding");
                    throw null;
                }
                mainFragment.binding.targetLanguageLabel.animate().alpha(1.0f).setDuration(600L);
                return;
            }
            case 2: {
                mainFragment.hideKeyboard();
                // The word is fetched again only when there is a current item with a non-null
                // word. The refresh button is reset in every case.
                HistoryItem historyItem = mainFragment.getViewModel().currentHistoryItem.d();
                if (historyItem != null) {
                    String word = historyItem.word;
                    if (word != null) {
                        mainFragment.showWordState();
                        MainViewModel mainViewModel = mainFragment.getViewModel();
                        // currentHistoryItem is read a second time here. If that read or its lang
                        // is null, the language falls back to Serbian.
                        HistoryItem current = mainFragment.getViewModel().currentHistoryItem.d();
                        Language language;
                        if (current == null || (language = current.lang) == null) {
                            language = Language.Serbian;
                        }
                        mainViewModel.getWord(word, language);
                    }
                }
                if (mainFragment.binding == null) {
                    o9.g_2.j("binding");
                    throw null;
                }
                mainFragment.binding.refreshButton.animate().rotation(0.0f).alpha(1.0f).setDuration(200L);
                return;
            }
            default: {
                if (mainFragment.binding == null) {
                    o9.g_2.j("binding");
                    throw null;
                }
                mainFragment.binding.searchEdit.clearFocus();
                return;
            }
        }
    }
}
