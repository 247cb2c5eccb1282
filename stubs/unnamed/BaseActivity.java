// Stand-in for androidx.activity's ComponentActivity as renamed in the libraries.
package unnamed;

import androidx.activity.ComponentActivity;

public class BaseActivity extends ComponentActivity {
}
