/*
 * Maps layout ids to their hand-written bindings for the data binding library. Only the
 * single-view lookup returns anything; the lookups by several views, by tag and by variable id all
 * give empty answers, so these bindings are reached through layout ids alone.
 */
package com.dalraro.recnik_android;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.CardBindingImpl;
import app.databinding.ItemTranslationBindingImpl;
import app.databinding.ItemWordlistBinding;
import app.databinding.ListFragmentBindingImpl;
import app.databinding.ListItemBindingImpl;
import app.databinding.MainBinding;
import app.databinding.MainListItemBinding;
import app.databinding.OnboardingBindingImpl;
import app.databinding.SettingsBinding;

/**
 * What a binding compiler would generate for this package: the hand-written binding of each layout,
 * found by DataBindingUtil when a layout is inflated or bound.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each layout gets a fresh binding over the given root view; the checks run in order and
        // stop at the first match.
        if (layoutId == R.layout.fragment_main) return new MainBinding(component, view);
        if (layoutId == R.layout.item_mainlist) return new MainListItemBinding(component, view);
        if (layoutId == R.layout.item_wordlist) return new ItemWordlistBinding(component, view);
        if (layoutId == R.layout.fragment_list) return new ListFragmentBindingImpl(component, view);
        if (layoutId == R.layout.fragment_settings) return new SettingsBinding(component, view);
        if (layoutId == R.layout.dialog_about) return new ItemTranslationBindingImpl(component, view);
        if (layoutId == R.layout.dialog_migration_progress) return new CardBindingImpl(component, view);
        if (layoutId == R.layout.fragment_help_container) return new OnboardingBindingImpl(component, view);
        if (layoutId == R.layout.item_help_page) return new ListItemBindingImpl(component, view);
        // Any layout not listed gets null, meaning this mapper has no binding for it.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several root views are not bound here.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Gives 0 for every tag, so no layout is found by its tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
