// Stand-in for a renamed androidx.appcompat internal (AlertController): its dialog.
package unnamed;

import android.content.DialogInterface;

public class DialogController {
    public final DialogInterface dialog;

    public DialogController(DialogInterface dialog) {
        this.dialog = dialog;
    }
}
