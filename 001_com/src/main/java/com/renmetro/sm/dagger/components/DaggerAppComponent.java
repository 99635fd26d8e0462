package com.renmetro.sm.dagger.components;

import android.app.Application;
import android.content.Context;

import com.renmetro.sm.dagger.modules.AppModule;
import com.renmetro.sm.dagger.modules.AppModule_ProvideAppContextFactory;
import com.renmetro.sm.dagger.modules.AppModule_ProvideAppFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the application and its context from the module supplied to the builder. Both
 * providers are @Singleton, so each asks the module once and keeps the result.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Application> provideAppProvider;

  private Provider<Context> provideAppContextProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.provideAppProvider = DoubleCheck.provider(AppModule_ProvideAppFactory.create(builder.appModule));

    this.provideAppContextProvider =
        DoubleCheck.provider(AppModule_ProvideAppContextFactory.create(builder.appModule));
  }

  @Override
  public Application getApplication() {
    return provideAppProvider.get();
  }

  @Override
  public Context getApplicationContext() {
    return provideAppContextProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      // Building without the module fails at this point, before any provider is made.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null module is rejected immediately with a NullPointerException.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
