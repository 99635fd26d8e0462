/*
 * Serves the managed-requirements enrollment presenter through Dagger's Factory interface,
 * forwarding each get() to the module passed at construction. It keeps no cached presenter; any
 * reuse depends on what the module's provides method returns.
 */
package com.renmetro.sm.dagger.modules;

import com.renmetro.sm.enrollment.EnrollmentManagedRequirementsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnrollmentManagedRequirementsModule_ProvidesPresenterFactory
    implements Factory<EnrollmentManagedRequirementsContract.Presenter> {
  private final EnrollmentManagedRequirementsModule module;

  public EnrollmentManagedRequirementsModule_ProvidesPresenterFactory(
      EnrollmentManagedRequirementsModule module) {
    this.module = module;
  }

  @Override
  public EnrollmentManagedRequirementsContract.Presenter get() {
    // Each call runs providesPresenter afresh, and Preconditions.checkNotNull throws
    // NullPointerException with the given message when it returns null.
    return Preconditions.checkNotNull(
        module.providesPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor; exists so callers can obtain the factory by its
   * interface type.
   */
  public static Factory<EnrollmentManagedRequirementsContract.Presenter> create(EnrollmentManagedRequirementsModule module) {
    return new EnrollmentManagedRequirementsModule_ProvidesPresenterFactory(module);
  }
}
