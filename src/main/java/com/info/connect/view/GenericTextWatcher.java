package com.info.connect.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.info.connect.utils.AppConstants;

/**
 * Marks the alert form as changed when the watched field's text changes, so leaving it asks to
 * save first.
 */
public class GenericTextWatcher implements TextWatcher {

    /**
     * The field itself is not needed: any of the form's fields counts as a change.
     */
    public GenericTextWatcher(View view) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        AppConstants.hasDataChanged = true;
    }
}
