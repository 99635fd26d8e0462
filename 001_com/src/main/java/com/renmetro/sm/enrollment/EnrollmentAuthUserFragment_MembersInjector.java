/*
 * Dagger members injector for EnrollmentAuthUserFragment. It keeps the presenter provider and, on
 * each injectMembers call, sets the fragment's mPresenter from it, so the fragment needs this call
 * before it uses its presenter.
 */
package com.renmetro.sm.enrollment;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class EnrollmentAuthUserFragment_MembersInjector implements MembersInjector<EnrollmentAuthUserFragment> {
  private final Provider<EnrollmentAuthUserContract.Presenter> mPresenterProvider;

  public EnrollmentAuthUserFragment_MembersInjector(Provider<EnrollmentAuthUserContract.Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EnrollmentAuthUserFragment> create(
      Provider<EnrollmentAuthUserContract.Presenter> mPresenterProvider) {
    return new EnrollmentAuthUserFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(EnrollmentAuthUserFragment instance) {
    // A null fragment fails here with a NullPointerException before the provider is asked for
    // anything.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.mPresenter = mPresenterProvider.get();
  }
}
