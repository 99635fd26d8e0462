/*
 * Dagger members injector for EnrollmentUnmanagedAddDeviceFragment. It holds the presenter
 * provider given to create or the constructor, and injectMembers asks that provider for a
 * presenter and writes it into the fragment's mPresenter, which must happen before the presenter
 * is used.
 */
package com.renmetro.sm.enrollment;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class EnrollmentUnmanagedAddDeviceFragment_MembersInjector implements MembersInjector<EnrollmentUnmanagedAddDeviceFragment> {
  private final Provider<EnrollmentUnmanagedAddDeviceContract.Presenter> mPresenterProvider;

  public EnrollmentUnmanagedAddDeviceFragment_MembersInjector(
      Provider<EnrollmentUnmanagedAddDeviceContract.Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EnrollmentUnmanagedAddDeviceFragment> create(
      Provider<EnrollmentUnmanagedAddDeviceContract.Presenter> mPresenterProvider) {
    return new EnrollmentUnmanagedAddDeviceFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(EnrollmentUnmanagedAddDeviceFragment instance) {
    // A null fragment throws a NullPointerException before any presenter is requested.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.mPresenter = mPresenterProvider.get();
  }
}
