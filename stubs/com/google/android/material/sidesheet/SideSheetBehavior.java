// Stand-in for Material's SideSheetBehavior: the obfuscated state field g that no artifact exports.
package com.google.android.material.sidesheet;

public class SideSheetBehavior {
    public int g;
}
