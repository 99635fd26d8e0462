/*
 * Dagger component that injects a presenter into EnrollmentAuthUserFragment. The builder must
 * receive an EnrollmentAuthUserModule before build. initialize then turns the module into a
 * presenter provider and wraps that provider in a members injector. Each inject call hands the
 * fragment to that injector.
 */
package com.renmetro.sm.dagger.components;

import com.renmetro.sm.dagger.modules.EnrollmentAuthUserModule;
import com.renmetro.sm.dagger.modules.EnrollmentAuthUserModule_ProvidesPresenterFactory;
import com.renmetro.sm.enrollment.EnrollmentAuthUserContract;
import com.renmetro.sm.enrollment.EnrollmentAuthUserFragment;
import com.renmetro.sm.enrollment.EnrollmentAuthUserFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerEnrollmentAuthUserComponent implements EnrollmentAuthUserComponent {
  private Provider<EnrollmentAuthUserContract.Presenter> providesPresenterProvider;

  private MembersInjector<EnrollmentAuthUserFragment> enrollmentAuthUserFragmentMembersInjector;

  private DaggerEnrollmentAuthUserComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The provider is assigned first because the members injector is created from it; swapping the
   * two statements would pass null to the injector.
   */
  private void initialize(final Builder builder) {

    this.providesPresenterProvider =
        EnrollmentAuthUserModule_ProvidesPresenterFactory.create(
            builder.enrollmentAuthUserModule);

    this.enrollmentAuthUserFragmentMembersInjector =
        EnrollmentAuthUserFragment_MembersInjector.create(providesPresenterProvider);
  }

  @Override
  public void inject(EnrollmentAuthUserFragment fragment) {
    enrollmentAuthUserFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private EnrollmentAuthUserModule enrollmentAuthUserModule;

    private Builder() {}

    public EnrollmentAuthUserComponent build() {
      // A missing module fails here with IllegalStateException rather than later, when a presenter
      // is requested.
      if (enrollmentAuthUserModule == null) {
        throw new IllegalStateException(
            EnrollmentAuthUserModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerEnrollmentAuthUserComponent(this);
    }

    public Builder enrollmentAuthUserModule(EnrollmentAuthUserModule enrollmentAuthUserModule) {
      // checkNotNull throws NullPointerException at once for a null module, so build only ever
      // sees an unset field, never an explicit null.
      this.enrollmentAuthUserModule = Preconditions.checkNotNull(enrollmentAuthUserModule);
      return this;
    }
  }
}
