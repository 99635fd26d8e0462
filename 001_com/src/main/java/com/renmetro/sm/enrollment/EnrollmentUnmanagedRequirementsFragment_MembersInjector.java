/*
 * Dagger members injector for EnrollmentUnmanagedRequirementsFragment. The presenter provider
 * passed to create or the constructor is kept, and each injectMembers call pulls a presenter from
 * it into the fragment's mPresenter, so injection has to come before the fragment's first use of
 * its presenter.
 */
package com.renmetro.sm.enrollment;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class EnrollmentUnmanagedRequirementsFragment_MembersInjector implements MembersInjector<EnrollmentUnmanagedRequirementsFragment> {
  private final Provider<EnrollmentUnmanagedRequirementsContract.Presenter> mPresenterProvider;

  public EnrollmentUnmanagedRequirementsFragment_MembersInjector(
      Provider<EnrollmentUnmanagedRequirementsContract.Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EnrollmentUnmanagedRequirementsFragment> create(
      Provider<EnrollmentUnmanagedRequirementsContract.Presenter> mPresenterProvider) {
    return new EnrollmentUnmanagedRequirementsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(EnrollmentUnmanagedRequirementsFragment instance) {
    // A null target fails fast with a NullPointerException, leaving the provider untouched.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.mPresenter = mPresenterProvider.get();
  }
}
