/*
 * Dagger component that injects a presenter into EnrollmentUnmanagedRequirementsFragment. An
 * EnrollmentUnmanagedRequirementsModule must be set on the builder, or build throws. initialize
 * turns the module into a presenter provider and wraps it in a members injector for the fragment.
 * Each inject call runs that injector on the given fragment, which is when the fragment gains its
 * presenter.
 */
package com.renmetro.sm.dagger.components;

import com.renmetro.sm.dagger.modules.EnrollmentUnmanagedRequirementsModule;
import com.renmetro.sm.dagger.modules.EnrollmentUnmanagedRequirementsModule_ProvidesPresenterFactory;
import com.renmetro.sm.enrollment.EnrollmentUnmanagedRequirementsContract;
import com.renmetro.sm.enrollment.EnrollmentUnmanagedRequirementsFragment;
import com.renmetro.sm.enrollment.EnrollmentUnmanagedRequirementsFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerEnrollmentUnmanagedRequirementsComponent
    implements EnrollmentUnmanagedRequirementsComponent {
  private Provider<EnrollmentUnmanagedRequirementsContract.Presenter> providesPresenterProvider;

  private MembersInjector<EnrollmentUnmanagedRequirementsFragment>
      enrollmentUnmanagedRequirementsFragmentMembersInjector;

  private DaggerEnrollmentUnmanagedRequirementsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The provider must be assigned before the injector line because the injector is built from it;
   * otherwise the injector would receive null.
   */
  private void initialize(final Builder builder) {

    this.providesPresenterProvider =
        EnrollmentUnmanagedRequirementsModule_ProvidesPresenterFactory.create(
            builder.enrollmentUnmanagedRequirementsModule);

    this.enrollmentUnmanagedRequirementsFragmentMembersInjector =
        EnrollmentUnmanagedRequirementsFragment_MembersInjector.create(providesPresenterProvider);
  }

  @Override
  public void inject(EnrollmentUnmanagedRequirementsFragment fragment) {
    enrollmentUnmanagedRequirementsFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private EnrollmentUnmanagedRequirementsModule enrollmentUnmanagedRequirementsModule;

    private Builder() {}

    public EnrollmentUnmanagedRequirementsComponent build() {
      // Leaving out the module fails here with IllegalStateException, not later during injection.
      if (enrollmentUnmanagedRequirementsModule == null) {
        throw new IllegalStateException(
            EnrollmentUnmanagedRequirementsModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerEnrollmentUnmanagedRequirementsComponent(this);
    }

    public Builder enrollmentUnmanagedRequirementsModule(
        EnrollmentUnmanagedRequirementsModule enrollmentUnmanagedRequirementsModule) {
      // A null argument throws NullPointerException right away, so an explicit null never reaches
      // build.
      this.enrollmentUnmanagedRequirementsModule =
          Preconditions.checkNotNull(enrollmentUnmanagedRequirementsModule);
      return this;
    }
  }
}
