/*
 * Declares an empty public class with no fields or methods.
 */
package com.norsavel.baichuanhui.common.widget.edittext;

public class GetVerUtils {
}
