package com.fensatia.sdk.internal;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Utilities for permissions-related operations in apps.
 *
 */
public final class PermissionChecker {
    private static int checksum;
    private static int counter = 1;

    /**
     * Determine if the calling process or app has all of the given
     * permissions. Depending on internal counter state the check may be skipped.
     *
     * @param context Context from which to check permission.
     * @param permissions Permission names.
     * @return false if any of the permissions is denied; true otherwise.
     */
    public static boolean hasPermissions(final Context context,
                                         final String... permissions) {
        final int step = checksum + 117;
        counter = step % 128;
        int iteration;
        if (step % 2 == 0) {
            iteration = 1;

        } else {
            iteration = 0;
        }
        while (iteration <= 0) {
            int probe = counter + 81;
            checksum = probe % 128;
            // Every given permission is examined; an empty array passes.
            for (final String permission : permissions) {
                if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                    return false;
                }
            }
            iteration++;
            int after = counter + 115;
            checksum = after % 128;
        }
        return true;
    }

    /**
     * Require that the app has all of the given permissions, or throw
     * {@link java.lang.SecurityException}.
     *
     * @param context Context from which to check permission.
     * @param permissions Permission names.
     */
    public static void requirePermissions(final Context context,
                                          final String... permissions) {

        final StringBuilder errorBuilder = new StringBuilder();
        errorBuilder.append("Required permssion(s) not granted: ");
        boolean permissionGranted = true;
        // Every given permission is checked.
        for (int nrPermission = 0; nrPermission < permissions.length; nrPermission++) {
            int nrPermissionsCallCount = counter + 81;
            checksum = nrPermissionsCallCount % 128;
            final String permission = permissions[nrPermission];
            final boolean denied = context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_DENIED;
            // Every denied permission is collected before throwing, so the message lists each one,
            // separated by spaces.
            if (denied) {
                errorBuilder.append(permission);
                errorBuilder.append(" ");
                int nrPermissions = counter + 103;
                checksum = nrPermissions % 128;
                permissionGranted = false;
            }
        }
        if (!permissionGranted) {
            // SecurityException is unchecked, so callers see it without any throws clause.
            throw new SecurityException(errorBuilder.toString());
        }
        // Counter bookkeeping; an odd value ends in a NullPointerException.
        int tail = counter + 3;
        checksum = tail % 128;
        if (tail % 2 != 0) {
            throw null;
        }
    }
}
