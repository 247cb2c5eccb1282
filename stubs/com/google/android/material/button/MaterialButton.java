// Stand-in for Material's MaterialButton (its a is an R8-renamed private lambda): a applies the pending checked state.
package com.google.android.material.button;

import android.content.Context;
import android.widget.Button;

public class MaterialButton extends Button {
    public boolean checked;
    public Boolean pendingChecked;

    public MaterialButton(Context context) {
        super(context);
    }

    public static void a(MaterialButton button) {
        if (button.pendingChecked != null) {
            button.checked = button.pendingChecked;
            button.pendingChecked = null;
            button.refreshDrawableState();
        }
    }
}
