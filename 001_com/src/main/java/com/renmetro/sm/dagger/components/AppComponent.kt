/*
 * Singleton Dagger component over AppModule that exposes the Application and its application
 * context, each provided once per component instance.
 */
package com.renmetro.sm.dagger.components

import android.app.Application
import android.content.Context
import com.renmetro.sm.dagger.modules.AppModule
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {
    val application: Application
    val applicationContext: Context?
}
