/*
 * Keeps a live Realm query of managed applications whose hidden flag is false, sorted by app name,
 * and relays its changes to one OnDataSetChangeListener. setup() starts the asynchronous query and
 * registers this object with the results, and Realm then calls onChange. onChange turns each
 * change set into removed, inserted and changed ranges, or into a whole-set change when no change
 * set is given. itemCount and getItem answer 0 or null while the results are missing or invalid,
 * and cleanup() closes the Realm opened at construction.
 */
package com.renmetro.sm.managedapp

import com.renmetro.sm.extensions.orZero
import com.renmetro.sm.models.ManagedApplication
import com.renmetro.sm.models.keyenum.ManagedApplication as ManagedApplicationKey
import com.renmetro.sm.models.realm.ManagedApplicationModel
import io.realm.OrderedCollectionChangeSet
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.Realm
import io.realm.RealmResults

class ManagedAppsDataSource : OrderedRealmCollectionChangeListener<RealmResults<ManagedApplicationModel>> {

    private var mManagedApps: RealmResults<ManagedApplicationModel>? = null
    /**
     * Opened when the object is built and closed only by cleanup(); once it is closed the results
     * become invalid, so itemCount reports 0 and getItem returns null.
     */
    private val mRealm: Realm = Realm.getDefaultInstance()

    private val mIsDataValid: Boolean
        get() = mManagedApps?.isValid == true

    val itemCount: Int
        get() = if (mIsDataValid) mManagedApps?.size.orZero() else 0

    private var mListener: OnDataSetChangeListener<ManagedAppsDataSource>? = null

    override fun onChange(
        models: RealmResults<ManagedApplicationModel>?,
        changeSet: OrderedCollectionChangeSet?
    ) {
        // Without a change set no ranges are known, so the listener is told that the whole set
        // changed.
        if (changeSet != null) {

            // For deletes, the adapter has to remove the deleted items.

            // Deletes are processed backwards to avoid changing indices
            // because of other deletes
            val deletions = changeSet.deletionRanges
            // Example: deletion ranges starting at 0 (length 2) and at 5 (length 1) are reported
            // as 5 first and then 0, so position 5 still refers to the same row when it is
            // removed.
            deletions.reversed().forEach {
                mListener?.onItemRangeRemoved(
                    it.startIndex,
                    it.length,
                    this
                )
            }

            val insertions = changeSet.insertionRanges
            insertions.forEach {
                mListener?.onItemRangeInserted(
                    it.startIndex,
                    it.length,
                    this
                )
            }
            val modifications = changeSet.changeRanges
            modifications.forEach {
                mListener?.onItemRangeChanged(
                    it.startIndex,
                    it.length,
                    this
                )
            }
        } else {
            mListener?.onDataSetChanged(this)
        }
    }

    /**
     * Sets the change listener
     */
    fun setDataSetChangeListener(listener: OnDataSetChangeListener<ManagedAppsDataSource>?) {
        mListener = listener
        // The Realm listener is attached only when the results exist and are valid, so calling
        // this before setup() just stores the listener, and setup() registers this object later.
        if (!mIsDataValid) return

        mManagedApps?.addChangeListener(this)
    }

    /**
     * Removes the change listener
     */
    fun removeDataSetChangeListener() {
        mListener = null
        if (!mIsDataValid) return

        mManagedApps?.removeChangeListener(this)
    }

    /**
     * Gets the change listener
     */
    fun getDataSetChangeListener(): OnDataSetChangeListener<ManagedAppsDataSource>? {
        return mListener
    }

    fun cleanup() {
        mRealm.close()
    }

    fun getItem(index: Int): ManagedApplicationModel? {
        if (!mIsDataValid) return null

        // Indexes outside 0 until size, such as -1 or the size itself, yield null instead of
        // throwing.
        return if (index >= 0 && index < mManagedApps?.size.orZero()) {
            mManagedApps?.get(index)
        } else {
            null
        }
    }

    fun refresh() {
        // The listener gets a whole-set change only from this completion callback, after the sync
        // reports that it has finished.
        ManagedApplication.syncManagedAppsUpToDate(object : UpdateCompletionListener {
            override fun onUpdateCompleted() {
                mListener?.onDataSetChanged(this@ManagedAppsDataSource)
            }
        })
    }

    fun setup() {
        // Detaching from the previous results first means a repeated setup() does not leave the
        // old query still calling onChange.
        if (mIsDataValid)
            mManagedApps?.removeChangeListener(this)

        mManagedApps = mRealm.where(ManagedApplicationModel::class.java)
            .equalTo(ManagedApplicationKey.HIDDEN.key, false)
            .findAllSortedAsync(ManagedApplicationKey.APP_NAME.key)

        mManagedApps?.addChangeListener(this)
    }
}
