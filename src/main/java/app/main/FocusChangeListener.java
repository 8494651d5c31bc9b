/*
 * Sends focus changes of the search field to MainFragment: gaining focus calls onSearchFocused,
 * and losing it calls onSearchUnfocused and then, if the field holds no non-whitespace text,
 * onSearchCleared as well.
 */
package app.main;

import android.text.Editable;
import android.view.View;

import com.dalraro.recnik_android.ui.main.MainFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FocusChangeListener
implements View.OnFocusChangeListener {
    public final MainFragment fragment;

    public FocusChangeListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        MainFragment mainFragment = this.fragment;
        if (hasFocus) {
            mainFragment.onSearchFocused();
            return;
        }
        // onSearchUnfocused runs on every focus loss, before the text is checked, so the cleared
        // handling always comes after it.
        mainFragment.onSearchUnfocused();
        if (mainFragment.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Editable text = mainFragment.binding.searchEdit.getText();
        // Null or blank search text
        if (text == null || StringsKt.isBlank(text)) {
            mainFragment.onSearchCleared();
        }
    }
}
