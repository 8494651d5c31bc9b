/*
 * One LiveData observer class serves five MainFragment events, and the eventType code given at
 * construction picks the branch. Code 0 animates a language swap, 1 renders a word pack into the
 * WebView, 2 refreshes the history suggestions, 3 pops the navigation back stack, and any other
 * code swaps the progress view for the content view. The observed value is cast differently per
 * branch: a WordPackItem for 1 and a List for 2, while the other branches ignore it. Branch 0
 * hands the end of its animations to DelayedAction codes 0 and 1.
 */
package app.main;

import androidx.navigation.fragment.NavHostFragment;

import android.util.Log;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import com.dalraro.recnik_android.R;
import com.dalraro.recnik_android.ui.main.MainFragment;
import com.dalraro.recnik_android.ui.main.MainListAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.model.Language;
import app.model.WordPackItem;

import ui.swipe.UrlInterceptClient;

public final class MainFragmentObserver
implements androidx.lifecycle.Observer {
    /**
     * Fixed per instance; 0 to 3 have their own branches and any other value takes the default
     * branch.
     */
    public final int eventType;
    public final MainFragment fragment;

    public MainFragmentObserver(MainFragment mainFragment, int n) {
        this.eventType = n;
        this.fragment = mainFragment;
    }

    @Override
    public final void onChanged(Object value) {
        int n = this.eventType;
        MainFragment mainFragment = this.fragment;
        switch (n) {
            case 0: {
                // Language changed: spin the swap button and fade both language labels out
                mainFragment.setControlsEnabled(false);
                if (mainFragment.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Serbian rotates the button to 180 degrees and any other language to -180, with a
                // 1.1 scale, over 300 ms; DelayedAction 0 then restores the scale and the
                // rotation.
                mainFragment.binding.shareButton.animate().rotation(mainFragment.getViewModel().getLanguage() == Language.Serbian ? 180.0f : -180.0f).scaleX(1.1f).scaleY(1.1f).setDuration(300L).withEndAction(new DelayedAction(mainFragment, 0));
                if (mainFragment.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // A zero duration hides both labels at once. Each then fades back in over 600 ms,
                // the target label through DelayedAction 1.
                mainFragment.binding.wordText.animate().alpha(0.0f).setDuration(0L).withEndAction(() -> mainFragment.binding.wordText.animate().alpha(1.0f).setDuration(600L));
                if (mainFragment.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                mainFragment.binding.typeText.animate().alpha(0.0f).setDuration(0L).withEndAction(new DelayedAction(mainFragment, 1));
                // The labels are rewritten after both fade-outs are set up, so the 600 ms fade-ins
                // show the new text.
                mainFragment.updateLanguageLabels();
                mainFragment.setControlsEnabled(true);
                return;
            }
            case 1: {
                WordPackItem wordPackItem = (WordPackItem) value;
                Log.d("myLogs", "--- Observed wordPack:: " + wordPackItem.name + ", " + wordPackItem.lang);
                MainViewModel mainViewModel = mainFragment.getViewModel();
                // Uses the pack's history id to look up and set the previous word in the view
                // model.
                mainViewModel.getAndSetPrevWord(wordPackItem.getHistoryId());
                mainFragment.hideKeyboard();
                ViewDataBinding rootBinding = mainFragment.binding;
                if (rootBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Scale the base 16px font by the system font scale
                String fontSize = "font-size: " + rootBinding.getRoot().getContext().getApplicationContext().getResources().getConfiguration().fontScale * 16.0f + "px;";
                // Every occurrence of the placeholder is replaced; HTML without the placeholder
                // passes through unchanged.
                String html = wordPackItem.getHtml().replace("@font-size@", fontSize);
                if (mainFragment.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // A new client is installed for each word pack, and link clicks in the article go
                // to a LinkClickHandler for this fragment.
                UrlInterceptClient client = new UrlInterceptClient(new LinkClickHandler(mainFragment));
                mainFragment.binding.webView.setWebViewClient(client);
                if (mainFragment.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                WebView webView = mainFragment.binding.webView;
                // The HTML string is loaded with a file: base URL, so relative references inside
                // the article resolve as file URLs; no history URL is passed.
                webView.loadDataWithBaseURL("file:///@", html, "text/html; charset=utf-8", "utf-8", null);
                // The article is in place: reveal the content view (this observer's default branch).
                mainViewModel.getShowContentEvent().setValue(Unit.INSTANCE);
                // The first word pack observed only sets the flag; each later one also switches
                // the fragment to the word view.
                if (mainFragment.wordObserved) {
                    mainFragment.switchToWord();
                } else {
                    mainFragment.wordObserved = true;
                }
                // The clear button shows a filled star for a favourite word and an outlined star
                // otherwise.
                if (wordPackItem.isAtFavourites()) {
                    if (mainFragment.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    mainFragment.binding.clearButton.setImageResource(R.drawable.ic_star_filled);
                    return;
                }
                if (mainFragment.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                mainFragment.binding.clearButton.setImageResource(R.drawable.ic_star_outlined);
                return;
            }
            case 2: {
                List list = (List) value;
                if (!list.isEmpty()) {
                    if (mainFragment.viewState == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewState");
                        throw null;
                    }
                    // A new history list selects its first entry only outside the WORD view, so an
                    // article being read is not replaced.
                    if (mainFragment.viewState != ViewState.WORD) {
                        MainViewModel mainViewModel = mainFragment.getViewModel();
                        List historyItems = mainViewModel.getHistoryList().getValue();
                        if (historyItems != null && !historyItems.isEmpty()) {
                            // postValue delivers these values later on the main thread, while the
                            // setValue for an empty list takes effect at once.
                            mainViewModel.getCurrentHistoryItem().postValue((app.model.HistoryItem) CollectionsKt.first(historyItems));
                            // The previous-word line names the latest lookup, after a start too.
                            mainViewModel.getPrevWord().postValue((app.model.HistoryItem) CollectionsKt.first(historyItems));
                        }
                    }
                }
                if (list.isEmpty()) {
                    mainFragment.getViewModel().getCurrentHistoryItem().setValue(null);
                }
                // Assumes the history list's adapter is a MainListAdapter; its items list is
                // changed directly, followed by a notify.
                MainListAdapter adapter = (MainListAdapter) mainFragment.binding.historyList.getAdapter();
                Log.d("adapter_tag", "on setItems(" + list + ")");
                ArrayList items = adapter.items;
                MainListAdapter.WordListAdapterStateListener listener = adapter.mainListListener;
                if (!list.isEmpty()) {
                    items.clear();
                    int size = list.size();
                    int visibleRowCount = adapter.visibleRowCount;
                    // Show at most visibleRowCount items
                    if (size >= visibleRowCount) {
                        items.addAll(list.subList(0, visibleRowCount));
                    } else {
                        items.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                    Log.d("adapter_tag", "after notifyDataSetChanged()");
                    listener.showSuggestions();
                    return;
                }
                // On an empty list, hideSuggestions runs before adapter.notifyDataSetChanged(), the
                // reverse of the non-empty order.
                items.clear();
                listener.hideSuggestions();
                adapter.notifyDataSetChanged();
                return;
            }
            case 3: {
                // The log tag names this as the event that hides the migration dialog, by popping
                // the top destination.
                NavHostFragment.findNavController(mainFragment).popBackStack();
                Log.d("myLogs", "hideMigrationDialog.observeEvent");
                return;
            }
            default: {
                if (mainFragment.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // 4 is View.INVISIBLE, so the progress view keeps its layout space; 0 is
                // View.VISIBLE.
                mainFragment.binding.progressView.setVisibility(4);
                if (mainFragment.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                mainFragment.binding.contentView.setVisibility(0);
                return;
            }
        }
    }
}
