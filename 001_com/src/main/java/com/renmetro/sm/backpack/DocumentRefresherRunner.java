package com.renmetro.sm.backpack;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.IBinder;

import timber.log.Timber;

/**
 * Runner to bind to the BackpackService and fetch the documentItems for the presented fragment.
 */
public class DocumentRefresherRunner implements ServiceConnection {
    private final Context context;
    private final DocumentRefresher.BackpackListedItems itemsList; // So we can notify
    private DocumentRefresher currentTask = null;

    private BackpackService.BackpackServiceBinding backpackServiceBinding = null;
    private Boolean[] isConnected = new Boolean[]{false};

    public DocumentRefresherRunner(Context context, DocumentRefresher.BackpackListedItems itemsList) {
        this.context = context;
        this.itemsList = itemsList;
    }

    /**
     * Reuses the current task until it has finished, because an AsyncTask runs only once. A new
     * task takes the latest binding.
     */
    private DocumentRefresher getAsyncRefresher() {
        if (currentTask == null || currentTask.getStatus() == AsyncTask.Status.FINISHED) {
            currentTask = new DocumentRefresher(itemsList);
            currentTask.setBackpackServiceBinding(backpackServiceBinding);
        }
        return currentTask;
    }

    /**
     * Executes a refresher task by first connecting to the BackpackService for disk state and the current download states,
     * then executing the DocumentRefresher asynchronous task.
     */
    public void execute() {
        DocumentRefresher documentRefresher = getAsyncRefresher();
        // A task that is running or already started is left alone; this call starts no second
        // refresh.
        if (documentRefresher.getStatus() != AsyncTask.Status.PENDING) {
            // Can't run again...
            return;
        }

        // Fetch running services
        if (!isConnected[0]) {
            // Ask the application context to update the backpackService
            Intent intent = new Intent(context, BackpackService.class);
            // If binding fails, the refresh still runs, but without download state from the
            // service. On success, execute runs again from onServiceConnected, where isConnected
            // is already true.
            if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                documentRefresher.safeExecute();
                unbindService();
            } else {
                isConnected[0] = true;
            }
        } else {
            // The service is already connected, we can skip that step...
            documentRefresher.safeExecute();
            // Unbinds once the task has started. The task keeps the binding it was given.
            unbindService();
        }
    }

    private void unbindService() {
        backpackServiceBinding = null;
        synchronized (isConnected) {
            if (!isConnected[0]) {
                return;
            }
        }
        backpackServiceBinding = null;
        if (currentTask != null && currentTask.getStatus() == AsyncTask.Status.PENDING) {
            currentTask.setBackpackServiceBinding(null);
        }
        isConnected[0] = false;
        try {
            context.unbindService(this);
        } catch(IllegalArgumentException e) {
            Timber.e(e, "Trying to unbind an unbound service.");
        }
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // We've bound to BackpackService, cast the IBinder to its binding
        BackpackService.BackpackServiceBinding binder = (BackpackService.BackpackServiceBinding) service;
        backpackServiceBinding = binder;

        if (currentTask != null) {
            currentTask.setBackpackServiceBinding(binder);
        }

        // Schedule a refresh on the item list
        execute();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Android calls this when the connection to the service is lost. Clearing the flag makes
        // the next execute bind again.
        backpackServiceBinding = null;
        if (currentTask != null) {
            currentTask.setBackpackServiceBinding(null);
        }
        isConnected[0] = false;
    }
}
