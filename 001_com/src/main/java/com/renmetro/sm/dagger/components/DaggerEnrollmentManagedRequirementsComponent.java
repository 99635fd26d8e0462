/*
 * Dagger component that injects a presenter into EnrollmentManagedRequirementsFragment. The
 * builder must be given an EnrollmentManagedRequirementsModule before build. The constructor then
 * runs initialize, which turns that module into a presenter provider and builds a members injector
 * around it. Each inject call passes the fragment through that injector, so the fragment only
 * receives its presenter after inject has run.
 */
package com.renmetro.sm.dagger.components;

import com.renmetro.sm.dagger.modules.EnrollmentManagedRequirementsModule;
import com.renmetro.sm.dagger.modules.EnrollmentManagedRequirementsModule_ProvidesPresenterFactory;
import com.renmetro.sm.enrollment.EnrollmentManagedRequirementsContract;
import com.renmetro.sm.enrollment.EnrollmentManagedRequirementsFragment;
import com.renmetro.sm.enrollment.EnrollmentManagedRequirementsFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerEnrollmentManagedRequirementsComponent
    implements EnrollmentManagedRequirementsComponent {
  private Provider<EnrollmentManagedRequirementsContract.Presenter> providesPresenterProvider;

  private MembersInjector<EnrollmentManagedRequirementsFragment>
      enrollmentManagedRequirementsFragmentMembersInjector;

  private DaggerEnrollmentManagedRequirementsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the injector is created from providesPresenterProvider, so that field must be
   * set first or the injector would hold null.
   */
  private void initialize(final Builder builder) {

    this.providesPresenterProvider =
        EnrollmentManagedRequirementsModule_ProvidesPresenterFactory.create(
            builder.enrollmentManagedRequirementsModule);

    this.enrollmentManagedRequirementsFragmentMembersInjector =
        EnrollmentManagedRequirementsFragment_MembersInjector.create(providesPresenterProvider);
  }

  @Override
  public void inject(EnrollmentManagedRequirementsFragment fragment) {
    enrollmentManagedRequirementsFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private EnrollmentManagedRequirementsModule enrollmentManagedRequirementsModule;

    private Builder() {}

    public EnrollmentManagedRequirementsComponent build() {
      // Calling build without the module fails here with IllegalStateException, before any
      // component exists.
      if (enrollmentManagedRequirementsModule == null) {
        throw new IllegalStateException(
            EnrollmentManagedRequirementsModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerEnrollmentManagedRequirementsComponent(this);
    }

    public Builder enrollmentManagedRequirementsModule(
        EnrollmentManagedRequirementsModule enrollmentManagedRequirementsModule) {
      // A null module is rejected immediately with NullPointerException, so the build check only
      // catches a setter that was never called.
      this.enrollmentManagedRequirementsModule =
          Preconditions.checkNotNull(enrollmentManagedRequirementsModule);
      return this;
    }
  }
}
