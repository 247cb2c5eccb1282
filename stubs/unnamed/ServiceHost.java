// Stand-in for androidx.fragment's FragmentActivity as renamed in the libraries.
package unnamed;

public class ServiceHost extends BaseActivity {
}
