/*
 * Dagger members injector for EnrollmentUnmanagedDeviceStatusFragment. create or the constructor
 * stores the presenter provider, and every injectMembers call gets a presenter from it and assigns
 * it to the fragment's mPresenter field. The fragment must be injected this way before it calls on
 * its presenter.
 */
package com.renmetro.sm.enrollment;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class EnrollmentUnmanagedDeviceStatusFragment_MembersInjector implements MembersInjector<EnrollmentUnmanagedDeviceStatusFragment> {
  private final Provider<EnrollmentUnmanagedDeviceStatusContract.Presenter> mPresenterProvider;

  public EnrollmentUnmanagedDeviceStatusFragment_MembersInjector(
      Provider<EnrollmentUnmanagedDeviceStatusContract.Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EnrollmentUnmanagedDeviceStatusFragment> create(
      Provider<EnrollmentUnmanagedDeviceStatusContract.Presenter> mPresenterProvider) {
    return new EnrollmentUnmanagedDeviceStatusFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(EnrollmentUnmanagedDeviceStatusFragment instance) {
    // Rejects a null fragment with a NullPointerException before the provider is used.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.mPresenter = mPresenterProvider.get();
  }
}
