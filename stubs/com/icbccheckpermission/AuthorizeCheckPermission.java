package com.icbccheckpermission;

import android.app.Activity;

/**
 * Stand-in (not the vendor's): the host app's permission pre-check service, which shows its own notice before the
 * system asks for permissions. The face SDK uses it when the app provides one through ServiceManager.
 */
public interface AuthorizeCheckPermission {
    enum AuthorizePreTipType { CAMERA, LOCATION }

    interface OnAddClickAuthorizePreTipDialogListener {
        void onAddClickPermit();

        void onAddClickNextTime();
    }

    /** True when the permissions are already held; otherwise the listener tells how the user answered. */
    boolean checkPermission(Activity activity, String message, int requestCode, AuthorizePreTipType type,
                            OnAddClickAuthorizePreTipDialogListener listener, String... permissions);
}
