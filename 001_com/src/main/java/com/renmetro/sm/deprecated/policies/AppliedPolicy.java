/*
 * Exposes a display name and descriptive strings for an applied policy.
 */
package com.renmetro.sm.deprecated.policies;

public interface AppliedPolicy {
    String getFriendlyName();

    String[] getFriendlyStrings();
}
