/*
 * Turns a list item click into a dialog click callback. The owner's listener receives the holder's
 * dialog and the clicked position, and the dialog is then dismissed unless the owner asks to keep
 * it open.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogParams owner;
    public final DialogController dialogHolder;

    public DialogItemClickListener(DialogParams owner, DialogController dialogHolder) {
        this.owner = owner;
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        DialogParams owner = this.owner;
        DialogInterface.OnClickListener listener = owner.onClickListener;
        
        // Runs before any dismiss, so the listener still sees the dialog showing;
        // owner.onClickListener must be non-null here.
        listener.onClick(this.dialogHolder.dialog, position);
        
        if (!owner.keepOpenOnClick) {
            this.dialogHolder.dialog.dismiss();
        }
    }
}
