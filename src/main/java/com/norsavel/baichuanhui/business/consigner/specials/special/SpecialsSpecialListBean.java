package com.norsavel.baichuanhui.business.consigner.specials.special;

import com.norsavel.baichuanhui.business.consigner.specials.all.SpecialsCompanyOfferBean;

/**
 * A row of the special-line offer list; the same row as SpecialsCompanyOfferBean.
 */
public class SpecialsSpecialListBean extends SpecialsCompanyOfferBean {
}
