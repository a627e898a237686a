// Stand-in for Material Components' FloatingActionButton: material's AAR needs resources that
// Debian's aapt can't link, so this plain ImageButton takes its place.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context) {
        super(context);
    }
}
