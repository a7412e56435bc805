// Stand-in for TedPermission 2.x's PermissionListener (com.gun0912.tedpermission), which no registry serves (3.x
// is served, with another API): told whether every permission a TedPermission check asked for is granted.
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
