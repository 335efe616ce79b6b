package com.ElvoVia.GUIComponent;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * A custom {@link AppCompatAutoCompleteTextView} to use when placed under a {@link
 * android.support.design.widget.TextInputLayout}.
 */
public class TextInputAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    public TextInputAutoCompleteTextView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public TextInputAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    /**
     * TextInputLayout keeps the hint itself, so this field's own hint is usually null. Copying the
     * layout's hint into EditorInfo lets the keyboard show it, for example in fullscreen input
     * mode.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        final InputConnection ic = super.onCreateInputConnection(outAttrs);
        // A hint that is already set, or a null connection, is left as it is.
        if (ic != null && outAttrs.hintText == null) {
            // If we don't have a hint and our parent is a TextInputLayout, use it's hint
            ViewParent parent = getParent();
            if (parent instanceof TextInputLayout) {
                outAttrs.hintText = ((TextInputLayout)parent).getHint();
            }
        }
        return ic;
    }
}
