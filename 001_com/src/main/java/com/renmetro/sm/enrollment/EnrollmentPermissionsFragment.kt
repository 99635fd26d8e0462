/*
 * Fragment that shows the enrollment permissions layout through mLayoutId. Its lifecycle overrides
 * only call the superclass, so its behaviour comes from BaseSMFragment.
 */
package com.renmetro.sm.enrollment

import android.os.Bundle
import com.renmetro.sm.R
import com.renmetro.sm.base.BaseSMFragment

class EnrollmentPermissionsFragment : BaseSMFragment() {

    companion object {
        val TAG: String? = EnrollmentPermissionsFragment::class.simpleName
    }

    override val mLayoutId = R.layout.fragment_enrollment_permissions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
