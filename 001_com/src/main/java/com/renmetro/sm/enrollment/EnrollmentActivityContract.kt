/*
 * Pairs a View and Presenter for enrollment; both only extend the base contract interfaces.
 */
package com.renmetro.sm.enrollment

import com.renmetro.sm.base.IBasePresenter
import com.renmetro.sm.base.IBaseView

interface EnrollmentActivityContract {
    interface View : IBaseView<Presenter> {
    }

    interface Presenter : IBasePresenter {
    }
}
