/*
 * Provides the unmanaged device-status presenter by delegating each get() to
 * EnrollmentUnmanagedDeviceStatusModule.providesPresenter. The factory stores nothing except the
 * module it receives, so presenter lifetime is decided entirely by the module method.
 */
package com.renmetro.sm.dagger.modules;

import com.renmetro.sm.enrollment.EnrollmentUnmanagedDeviceStatusContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnrollmentUnmanagedDeviceStatusModule_ProvidesPresenterFactory
    implements Factory<EnrollmentUnmanagedDeviceStatusContract.Presenter> {
  private final EnrollmentUnmanagedDeviceStatusModule module;

  public EnrollmentUnmanagedDeviceStatusModule_ProvidesPresenterFactory(
      EnrollmentUnmanagedDeviceStatusModule module) {
    this.module = module;
  }

  @Override
  public EnrollmentUnmanagedDeviceStatusContract.Presenter get() {
    // A fresh module call per get(); checkNotNull turns a null result into an immediate
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.providesPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation path that wraps the module and returns the interface type.
   */
  public static Factory<EnrollmentUnmanagedDeviceStatusContract.Presenter> create(EnrollmentUnmanagedDeviceStatusModule module) {
    return new EnrollmentUnmanagedDeviceStatusModule_ProvidesPresenterFactory(module);
  }
}
