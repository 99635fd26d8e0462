/*
 * Single callback with no arguments, signalling that license status changed.
 */
package com.renmetro.sm.samsung;

public interface SamsungLicenseListener
{
	void licenseStatusUpdated();
}
