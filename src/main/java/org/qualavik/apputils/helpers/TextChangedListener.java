package org.qualavik.apputils.helpers;

import android.text.TextWatcher;

/**
 * A TextWatcher for listeners that only care about the finished text: subclasses implement
 * afterTextChanged, the other two callbacks do nothing.
 */
public abstract class TextChangedListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
