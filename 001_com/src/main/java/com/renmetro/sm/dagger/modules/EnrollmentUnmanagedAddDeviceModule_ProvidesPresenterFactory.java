/*
 * Provides the presenter for adding an unmanaged device during enrollment, forwarding every
 * Factory.get() request to EnrollmentUnmanagedAddDeviceModule. The only state is the module
 * reference, so one module instance backs every presenter this factory yields.
 */
package com.renmetro.sm.dagger.modules;

import com.renmetro.sm.enrollment.EnrollmentUnmanagedAddDeviceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnrollmentUnmanagedAddDeviceModule_ProvidesPresenterFactory
    implements Factory<EnrollmentUnmanagedAddDeviceContract.Presenter> {
  private final EnrollmentUnmanagedAddDeviceModule module;

  public EnrollmentUnmanagedAddDeviceModule_ProvidesPresenterFactory(
      EnrollmentUnmanagedAddDeviceModule module) {
    this.module = module;
  }

  @Override
  public EnrollmentUnmanagedAddDeviceContract.Presenter get() {
    // No caching happens here: every get() invokes the module, and a null presenter is rejected
    // with a NullPointerException.
    return Preconditions.checkNotNull(
        module.providesPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds a factory bound to the given module and exposes it through the Factory interface.
   */
  public static Factory<EnrollmentUnmanagedAddDeviceContract.Presenter> create(EnrollmentUnmanagedAddDeviceModule module) {
    return new EnrollmentUnmanagedAddDeviceModule_ProvidesPresenterFactory(module);
  }
}
