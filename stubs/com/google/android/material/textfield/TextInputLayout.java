// Stand-in for Material Components' TextInputLayout: material's AAR needs resources that Debian's
// aapt can't link, so this plain LinearLayout takes its place and holds the text field.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
