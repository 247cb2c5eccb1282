// Stand-in for a renamed AndroidX FragmentActivity.
package unnamed;

public class ServiceHost extends BaseActivity {
}
