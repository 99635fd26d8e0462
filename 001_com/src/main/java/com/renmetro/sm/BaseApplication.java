/*
 * Application entry point: the constructor stores the instance in a static field so any code can
 * reach the application context. onCreate runs the startup sequence once per process: analytics,
 * preferences and key stores first, then Realm and its data migrations. It then schedules a
 * check-in job, plants the logging tree and builds the Dagger component last.
 */
package com.renmetro.sm;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import androidx.preference.PreferenceManager;

import com.renmetro.sm.dagger.components.AppComponent;
import com.renmetro.sm.dagger.components.DaggerAppComponent;
import com.renmetro.sm.dagger.modules.AppModule;
import com.renmetro.sm.keystore.SMEncrypts;
import com.renmetro.sm.keystore.SMSoftwareKeyStore;
import com.renmetro.sm.models.DocumentItem;
import com.renmetro.sm.models.ManagedApplication;
import com.renmetro.sm.util.SMAnalyticsUtil;
import com.renmetro.sm.util.SMPrefs;
import com.renmetro.sm.util.SMRealmUtilsKt;
import com.renmetro.sm.work.AndroidForWorkUtils;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.realm.Realm;

import timber.log.Timber;

public class BaseApplication extends MultiDexApplication {
    public static String GOOGLE_ANALYTICS_OPT_OUT_KEY = "google_analytics_opt_out";

    /**
     * Set in the constructor, so getDefaultContext and isAppForeground depend on the framework
     * having already created this application.
     */
    private static BaseApplication app;
    private AppComponent appComponent;

    public BaseApplication() {
        super();
        app = this;
    }

    public static Context getDefaultContext() {
        return app.getApplicationContext();
    }

    public static boolean isAppForeground() {
        ActivityManager activityManager = (ActivityManager) getDefaultContext().getSystemService(Context.ACTIVITY_SERVICE);

        // Only a process whose name exactly equals this package matches, so a process with a
        // suffixed name never counts as foreground here.
        String mypackage = "com.renmetro.sm";
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && mypackage.equals(appProcess.processName)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        SMAnalyticsUtil.INSTANCE.initialize(this);

        SMPrefs.INSTANCE.init(this);

        SMEncrypts.INSTANCE.init(this);

        SMSoftwareKeyStore.INSTANCE.init(this);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The crash-reporting user id is set only when the enrolled flag is stored; the machine id
        // falls back to empty if absent.
        if (prefs.getBoolean(getString(R.string.pcc_is_enrolled_pref), false)) {
            SMAnalyticsUtil.INSTANCE.setCrashlyticsUserId(prefs.getString(getString(R.string.pcc_machine_id_pref), ""));
        }

        MultiDex.install(this);

        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/CiscoSansRegular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        // Realm.init must precede any configuration or Realm access, so it leads the Realm steps,
        // and the migrations run after the default configuration is set.
        Realm.init(getDefaultContext());
        SMRealmUtilsKt.checkIfRealmValid();
        SMRealmUtilsKt.migrateFile();
        SMRealmUtilsKt.setDefaultConfiguration();
        DocumentItem.runSQLiteToRealmMigration(this);
        ManagedApplication.runSQLiteToRealmMigration(this);
        ManagedApplication.runAppMappingModelMigration();
        ManagedApplication.syncManagedAppsUpToDate(null);

        AndroidForWorkUtils.enqueueCheckInJobIfNeeded(this);

        // Planted only after the earlier steps, so their Timber calls reach only trees planted
        // before this point.
        Timber.plant(RenmetroTimberTree.getInstance());
        SMSoftwareKeyStore.INSTANCE.migrateToLatestKeyStore(1);

        // Built last; getAppComponent returns null until this runs, and calling createAppComponent
        // again replaces the component.
        createAppComponent();
    }

    public void createAppComponent() {
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
