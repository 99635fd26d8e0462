/*
 * Dagger component that injects a presenter into EnrollmentUnmanagedAddDeviceFragment. Its builder
 * requires an EnrollmentUnmanagedAddDeviceModule. initialize derives a presenter provider from
 * that module and a members injector from the provider. inject then lets the injector fill the
 * fragment, so a fragment must pass through inject before it can use its presenter.
 */
package com.renmetro.sm.dagger.components;

import com.renmetro.sm.dagger.modules.EnrollmentUnmanagedAddDeviceModule;
import com.renmetro.sm.dagger.modules.EnrollmentUnmanagedAddDeviceModule_ProvidesPresenterFactory;
import com.renmetro.sm.enrollment.EnrollmentUnmanagedAddDeviceContract;
import com.renmetro.sm.enrollment.EnrollmentUnmanagedAddDeviceFragment;
import com.renmetro.sm.enrollment.EnrollmentUnmanagedAddDeviceFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerEnrollmentUnmanagedAddDeviceComponent
    implements EnrollmentUnmanagedAddDeviceComponent {
  private Provider<EnrollmentUnmanagedAddDeviceContract.Presenter> providesPresenterProvider;

  private MembersInjector<EnrollmentUnmanagedAddDeviceFragment>
      enrollmentUnmanagedAddDeviceFragmentMembersInjector;

  private DaggerEnrollmentUnmanagedAddDeviceComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The presenter provider has to exist before the members injector is created from it; reversing
   * these steps would hand the injector null.
   */
  private void initialize(final Builder builder) {

    this.providesPresenterProvider =
        EnrollmentUnmanagedAddDeviceModule_ProvidesPresenterFactory.create(
            builder.enrollmentUnmanagedAddDeviceModule);

    this.enrollmentUnmanagedAddDeviceFragmentMembersInjector =
        EnrollmentUnmanagedAddDeviceFragment_MembersInjector.create(providesPresenterProvider);
  }

  @Override
  public void inject(EnrollmentUnmanagedAddDeviceFragment fragment) {
    enrollmentUnmanagedAddDeviceFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private EnrollmentUnmanagedAddDeviceModule enrollmentUnmanagedAddDeviceModule;

    private Builder() {}

    public EnrollmentUnmanagedAddDeviceComponent build() {
      // Failing here with IllegalStateException keeps a component from being built without its
      // only module.
      if (enrollmentUnmanagedAddDeviceModule == null) {
        throw new IllegalStateException(
            EnrollmentUnmanagedAddDeviceModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerEnrollmentUnmanagedAddDeviceComponent(this);
    }

    public Builder enrollmentUnmanagedAddDeviceModule(
        EnrollmentUnmanagedAddDeviceModule enrollmentUnmanagedAddDeviceModule) {
      // NullPointerException is thrown here for a null module, so an explicit null never reaches
      // build.
      this.enrollmentUnmanagedAddDeviceModule =
          Preconditions.checkNotNull(enrollmentUnmanagedAddDeviceModule);
      return this;
    }
  }
}
