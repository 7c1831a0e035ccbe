// Stand-in for the support library's Fragment: the platform fragment, whose onCreateView,
// onResume, onPause, getActivity, getContext, getView and arguments the screens use.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
