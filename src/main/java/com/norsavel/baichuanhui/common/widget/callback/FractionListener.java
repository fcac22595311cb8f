/*
 * Single-method callback that hands a double fraction to its implementer.
 */
package com.norsavel.baichuanhui.common.widget.callback;

public interface FractionListener {
    void updateFraction(double fraction);
}
