/*
 * Provides the unmanaged-requirements enrollment presenter by forwarding each Factory.get() call
 * to EnrollmentUnmanagedRequirementsModule. The factory holds only the module, so whatever object
 * providesPresenter returns is what every injection site receives.
 */
package com.renmetro.sm.dagger.modules;

import com.renmetro.sm.enrollment.EnrollmentUnmanagedRequirementsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnrollmentUnmanagedRequirementsModule_ProvidesPresenterFactory
    implements Factory<EnrollmentUnmanagedRequirementsContract.Presenter> {
  private final EnrollmentUnmanagedRequirementsModule module;

  public EnrollmentUnmanagedRequirementsModule_ProvidesPresenterFactory(
      EnrollmentUnmanagedRequirementsModule module) {
    this.module = module;
  }

  @Override
  public EnrollmentUnmanagedRequirementsContract.Presenter get() {
    // The module is consulted on each get(); if it returns null, checkNotNull throws
    // NullPointerException before the value can be injected.
    return Preconditions.checkNotNull(
        module.providesPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creates a factory tied to this module and hands it out through the Factory interface.
   */
  public static Factory<EnrollmentUnmanagedRequirementsContract.Presenter> create(EnrollmentUnmanagedRequirementsModule module) {
    return new EnrollmentUnmanagedRequirementsModule_ProvidesPresenterFactory(module);
  }
}
