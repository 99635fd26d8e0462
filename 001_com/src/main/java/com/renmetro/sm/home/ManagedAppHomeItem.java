/*
 * Builds home-screen entries for managed applications, tagged with the type string managed_app.
 * The Install action looks the app up in the default Realm and either queues a download job or
 * opens the install intent. The two public context constructors chain through a private one that
 * sets the button labels and the click listener, then fill in the identifier, the title and other
 * fields. The listener reads the identifier at click time, so values set after construction are
 * the ones used.
 */
package com.renmetro.sm.home;

import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;
import android.view.View;

import com.renmetro.sm.managedapp.ManagedAppsInstallJobService;
import com.renmetro.sm.models.ManagedApplication;
import com.renmetro.sm.models.realm.ManagedApplicationModel;

import io.realm.Realm;

import java.util.Date;

public class ManagedAppHomeItem extends HomeItem{

    public ManagedAppHomeItem(String title, String description) {
        super(title, description);
        type = "managed_app";
    }

    /**
     * Starts from an empty title and a fixed New managed app description, which the constructors
     * below may overwrite.
     */
    private ManagedAppHomeItem(final Context context) {
        this("", "New managed app");
        positiveButtonText = "Install";
        negativeButtonText = "Dismiss";
        positiveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens its own default Realm for the lookup and closes it at the end of the
                // click.
                Realm realm = Realm.getDefaultInstance();
                final ManagedApplicationModel managedApplicationModel =
                        realm.where(ManagedApplicationModel.class)
                                .equalTo("packageName", ManagedAppHomeItem.this.identifier)
                                .findFirst();

                // Nothing is installed when the package is unknown or already up to date.
                if(managedApplicationModel != null && !managedApplicationModel.isUpToDate()) {
                    ManagedApplication application = new ManagedApplication(managedApplicationModel);

                    if (application.isCustomApp()) {
                        PersistableBundle bundle = new PersistableBundle();
                        bundle.putString("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION", "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_DOWNLOAD_MANAGED_APP");
                        bundle.putString("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.EXTRA_APP_NAME_KEY", managedApplicationModel.getName());
                        bundle.putString("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.EXTRA_APP_URL", managedApplicationModel.getWebUri());
                        String packageName = managedApplicationModel.getCorrectPackageName() == null
                                ? managedApplicationModel.getPackageName()
                                : managedApplicationModel.getCorrectPackageName();
                        bundle.putString("com.renmetro.sm.managedapps.ManagedAppsInstallJobService.EXTRA_APP_PACKAGE_NAME_KEY", packageName);
                        ManagedAppsInstallJobService.enqueueAppInstallJob(context, bundle);
                    } else {
                        Intent installIntent = application.getInstallIntent(context);
                        installIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(installIntent);
                    }
                }
                realm.close();
            }
        };
    }

    /**
     * Uses the app's package name as the identifier and its name as the title, and keeps the
     * default description.
     */
    public ManagedAppHomeItem(Context context, ManagedApplicationModel managedApplicationModel) {
        this(context);
        identifier = managedApplicationModel.getPackageName();
        title = managedApplicationModel.getName();
    }

    /**
     * Overwrites every field the private constructor filled except the button labels and listener,
     * with boxDate becoming the received time.
     */
    public ManagedAppHomeItem(Context context, String title, String description, String identifier, boolean active, Date boxDate) {
        this(context);
        this.title = title;
        this.description = description;
        this.identifier = identifier;
        this.active = active;
        receivedAt = boxDate;
    }
}
