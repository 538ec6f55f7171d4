/*
 * Callback through which the referral list reports which code the user chose to share.
 */
package com.peltavio.referyourschool.interfaces;

import com.peltavio.referyourschool.models.ReferralCode;

public interface ReferYourSchoolListAdapterListener {

    public void onShareTapped(ReferralCode referralCode);
}
