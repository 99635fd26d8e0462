/*
 * Hands the enrollment auth-user presenter to the Dagger graph by delegating each request to
 * EnrollmentAuthUserModule.providesPresenter. The factory keeps no instance of its own, so it
 * holds only the module it was built with.
 */
package com.renmetro.sm.dagger.modules;

import com.renmetro.sm.enrollment.EnrollmentAuthUserContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnrollmentAuthUserModule_ProvidesPresenterFactory implements Factory<EnrollmentAuthUserContract.Presenter> {
  private final EnrollmentAuthUserModule module;

  public EnrollmentAuthUserModule_ProvidesPresenterFactory(EnrollmentAuthUserModule module) {
    this.module = module;
  }

  @Override
  public EnrollmentAuthUserContract.Presenter get() {
    // The module is called again on every get(); a null result stops here with a
    // NullPointerException instead of reaching the injection site.
    return Preconditions.checkNotNull(
        module.providesPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that wraps the module and returns it typed as the Factory interface.
   */
  public static Factory<EnrollmentAuthUserContract.Presenter> create(EnrollmentAuthUserModule module) {
    return new EnrollmentAuthUserModule_ProvidesPresenterFactory(module);
  }
}
