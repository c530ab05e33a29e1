/*
 * Empty support-library Fragment subclass adding nothing to its base.
 */
package rendador.in.fragments;

import android.support.v4.app.Fragment;

public class AllSubscribersFragment extends Fragment {
}
