/*
 * Declares the fragment and enrollment presenter that implementers expose.
 */
package com.renmetro.sm.enrollment

import com.renmetro.sm.base.BaseSMFragment

interface EnrollmentSharedProperties {

    val mFragment: BaseSMFragment
    val mBasePresenter: EnrollmentBaseContract.Presenter
}
