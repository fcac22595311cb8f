package com.norsavel.baichuanhui.business.consigner.home;

/**
 * Common base of the main screens' presenters (FiveMainPresenter, SpecialFiveMainPresenter),
 * which switch the tab fragments of their host activity.
 */
public abstract class BasePresenter {
}
