/* Small working replacement for XXPermissions 5.x's OnPermission: hears which permissions were granted and which denied. */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** isAll is true when every requested permission is granted. */
    void hasPermission(List<String> granted, boolean isAll);

    /** quick is true when a denied permission may no longer be asked for ("don't ask again"). */
    void noPermission(List<String> denied, boolean quick);
}
