// Stand-in for a renamed androidx.appcompat internal (AlertController.AlertParams).
package unnamed;

import android.content.DialogInterface;

public class DialogParams {
    public DialogInterface.OnClickListener onClickListener;
    public boolean keepOpenOnClick;
}
