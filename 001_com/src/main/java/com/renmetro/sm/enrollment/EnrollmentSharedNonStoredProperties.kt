/*
 * Declares the nullable view that shared presenter methods report enrollment state to.
 */
package com.renmetro.sm.enrollment

interface EnrollmentSharedNonStoredProperties {
    val mView: EnrollmentBaseContract.View?
}
