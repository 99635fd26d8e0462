/*
 * Builds the authentication presenter around the view given to this module; unscoped, so each
 * injection request creates a new presenter.
 */
package com.renmetro.sm.dagger.modules

import com.renmetro.sm.enrollment.EnrollmentAuthUserContract
import com.renmetro.sm.enrollment.EnrollmentAuthUserPresenter
import dagger.Module
import dagger.Provides

@Module
class EnrollmentAuthUserModule(private var view: EnrollmentAuthUserContract.View) {
    @Provides
    fun providesPresenter(): EnrollmentAuthUserContract.Presenter {
        return EnrollmentAuthUserPresenter(view)
    }
}
