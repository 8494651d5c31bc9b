package app.main;

import android.text.Editable;
import android.view.View;

import com.dalraro.recnik_android.ui.main.MainFragment;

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
        mainFragment.onSearchUnfocused();
        if (mainFragment.binding == null) {
            o9.g_2.j("binding");
            throw null;
        }
        Editable text = mainFragment.binding.searchEdit.getText();
        // Null or blank search text
        if (text == null || w9.i_2.p0(text)) {
            mainFragment.onSearchCleared();
        }
    }
}
