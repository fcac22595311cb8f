/*
 * Abstract fragment base whose subclasses must implement a search taking destination first, then
 * departure.
 */
package com.norsavel.baichuanhui.business.consigner.home.all;

import com.norsavel.baichuanhui.common.base.BaseFragment;

public abstract class AbstractOfferListFragment extends BaseFragment {
    public abstract void search(String destination,String departure);
}
