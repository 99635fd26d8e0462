package com.renmetro.sm.models.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

/**
 * A model that stores the mapping of urls to package name of apps.
 *
 *
 * The parameter [appUrl] in the model is the primary column.
 */
@Deprecated(message = "We aren't going to use this model anymore.", level = DeprecationLevel.WARNING)
open class CustomAppMappingModel : RealmObject() {

    /**
     * Primary key: each URL maps to at most one package name; it stays empty until set.
     */
    @PrimaryKey
    @Required
    var appUrl: String = ""

    var appPackageName: String? = null

}
