/* Stand-in for XXPermissions (com.hjq.permissions), which no registry serves: only the members this app calls. */
package com.hjq.permissions;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Headless fragment that shows the system permission dialog for one request, reports the result
 * to the callback and removes itself.
 */
public final class PermissionFragment extends Fragment {

    private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), result -> onResult());

    private List<String> permissions;
    private String[] toAsk;
    private OnPermissionCallback callback;

    /** Needed by the FragmentManager; use {@link #request} instead. */
    public PermissionFragment() {
    }

    /** Asks for toAsk (the runtime names still missing), then reports on all permissions. */
    static void request(FragmentActivity activity, List<String> permissions, List<String> toAsk,
                        OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.toAsk = toAsk.toArray(new String[0]);
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, "com.hjq.permissions.PermissionFragment")
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            // Re-created by the system after the process died: nobody is waiting for a result.
            removeSelf();
            return;
        }
        launcher.launch(toAsk);
    }

    private void onResult() {
        if (callback == null) {
            return;
        }
        List<String> neverAskAgain = new ArrayList<>();
        for (String permission : permissions) {
            String name = XXPermissions.runtimeName(permission);
            // Right after a denial, no rationale means the system will not ask again.
            if (name != null && !XXPermissions.isGranted(requireContext(), permission)
                    && !shouldShowRequestPermissionRationale(name)) {
                neverAskAgain.add(permission);
            }
        }
        OnPermissionCallback cb = callback;
        callback = null;
        XXPermissions.report(requireContext(), permissions, neverAskAgain, cb);
        removeSelf();
    }

    private void removeSelf() {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
