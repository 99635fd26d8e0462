/*
 * Dagger component that injects a presenter into EnrollmentUnmanagedDeviceStatusFragment. The
 * builder has to be given an EnrollmentUnmanagedDeviceStatusModule, and build refuses to proceed
 * without it. The constructor runs initialize, which makes a presenter provider from the module
 * and then a members injector from that provider. inject delegates to the injector, which fills
 * the fragment with a presenter from the provider.
 */
package com.renmetro.sm.dagger.components;

import com.renmetro.sm.dagger.modules.EnrollmentUnmanagedDeviceStatusModule;
import com.renmetro.sm.dagger.modules.EnrollmentUnmanagedDeviceStatusModule_ProvidesPresenterFactory;
import com.renmetro.sm.enrollment.EnrollmentUnmanagedDeviceStatusContract;
import com.renmetro.sm.enrollment.EnrollmentUnmanagedDeviceStatusFragment;
import com.renmetro.sm.enrollment.EnrollmentUnmanagedDeviceStatusFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerEnrollmentUnmanagedDeviceStatusComponent
    implements EnrollmentUnmanagedDeviceStatusComponent {
  private Provider<EnrollmentUnmanagedDeviceStatusContract.Presenter> providesPresenterProvider;

  private MembersInjector<EnrollmentUnmanagedDeviceStatusFragment>
      enrollmentUnmanagedDeviceStatusFragmentMembersInjector;

  private DaggerEnrollmentUnmanagedDeviceStatusComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The provider is created before the injector because the injector takes it as its only input;
   * in the other order the injector would get null.
   */
  private void initialize(final Builder builder) {

    this.providesPresenterProvider =
        EnrollmentUnmanagedDeviceStatusModule_ProvidesPresenterFactory.create(
            builder.enrollmentUnmanagedDeviceStatusModule);

    this.enrollmentUnmanagedDeviceStatusFragmentMembersInjector =
        EnrollmentUnmanagedDeviceStatusFragment_MembersInjector.create(providesPresenterProvider);
  }

  @Override
  public void inject(EnrollmentUnmanagedDeviceStatusFragment fragment) {
    enrollmentUnmanagedDeviceStatusFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private EnrollmentUnmanagedDeviceStatusModule enrollmentUnmanagedDeviceStatusModule;

    private Builder() {}

    public EnrollmentUnmanagedDeviceStatusComponent build() {
      // A component is never built without its module: IllegalStateException is thrown here
      // instead.
      if (enrollmentUnmanagedDeviceStatusModule == null) {
        throw new IllegalStateException(
            EnrollmentUnmanagedDeviceStatusModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerEnrollmentUnmanagedDeviceStatusComponent(this);
    }

    public Builder enrollmentUnmanagedDeviceStatusModule(
        EnrollmentUnmanagedDeviceStatusModule enrollmentUnmanagedDeviceStatusModule) {
      // Rejects a null module at once with NullPointerException, so the check in build only sees a
      // field that was never set.
      this.enrollmentUnmanagedDeviceStatusModule =
          Preconditions.checkNotNull(enrollmentUnmanagedDeviceStatusModule);
      return this;
    }
  }
}
