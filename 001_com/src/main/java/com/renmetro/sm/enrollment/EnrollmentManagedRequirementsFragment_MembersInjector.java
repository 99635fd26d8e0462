/*
 * Dagger members injector for EnrollmentManagedRequirementsFragment. create and the constructor
 * store the presenter provider, and each injectMembers call takes one presenter from it and
 * assigns it to the fragment's mPresenter field, which must happen before the fragment uses its
 * presenter.
 */
package com.renmetro.sm.enrollment;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class EnrollmentManagedRequirementsFragment_MembersInjector implements MembersInjector<EnrollmentManagedRequirementsFragment> {
  private final Provider<EnrollmentManagedRequirementsContract.Presenter> mPresenterProvider;

  public EnrollmentManagedRequirementsFragment_MembersInjector(
      Provider<EnrollmentManagedRequirementsContract.Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EnrollmentManagedRequirementsFragment> create(
      Provider<EnrollmentManagedRequirementsContract.Presenter> mPresenterProvider) {
    return new EnrollmentManagedRequirementsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(EnrollmentManagedRequirementsFragment instance) {
    // A null target throws at once, so the provider is not queried.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.mPresenter = mPresenterProvider.get();
  }
}
