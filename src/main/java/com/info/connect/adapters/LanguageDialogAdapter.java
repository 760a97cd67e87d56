package com.info.connect.adapters;

import android.content.Context;

import com.info.connect.model.Language;

import java.util.ArrayList;

/**
 * Shows each language's name in the language dialog of the profile form.
 */
public class LanguageDialogAdapter extends TextListAdapter<Language> {

    /**
     * id, the field the dialog fills, is not needed here: the caller handles the row click.
     */
    public LanguageDialogAdapter(Context context, int id, ArrayList<Language> languageList) {
        super(context, languageList);
    }

    @Override
    String textOf(Language language) {
        return language.getName();
    }
}
