// Stand-in for XXPermissions' OnPermission (not served on Maven Central): answer to a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** Some or all permissions are granted; isAll tells whether every one asked for is. */
    void hasPermission(List<String> granted, boolean isAll);

    /** Some permissions are denied; quick is true when the system refused without asking. */
    void noPermission(List<String> denied, boolean quick);
}
