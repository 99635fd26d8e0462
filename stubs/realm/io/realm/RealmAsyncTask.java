// Stand-in for io.realm.RealmAsyncTask (Realm Java): handle of a transaction running on Realm's background thread.
package io.realm;

import java.util.concurrent.Future;

public class RealmAsyncTask {
    final Future<?> pendingTask;

    RealmAsyncTask(Future<?> pendingTask) {
        this.pendingTask = pendingTask;
    }
}
