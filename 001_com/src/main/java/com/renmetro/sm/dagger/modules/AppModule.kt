/*
 * Supplies the Application given at construction, and that application's context, to AppComponent
 * as singleton bindings.
 */
package com.renmetro.sm.dagger.modules

import android.app.Application
import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(private val mApp: Application) {

    @Provides
    @Singleton
    fun provideApp(): Application {
        return mApp
    }

    @Provides
    @Singleton
    fun provideAppContext(): Context {
        return mApp.applicationContext
    }

}
