/*
 * Reads and writes the enterprise (EAP) settings of a WifiConfiguration through reflection, for
 * platforms where each setting is a public field holding a nested EnterpriseField object. The
 * constructor binds, once, the eight public fields by name and the value()/setValue() methods of
 * that nested class. Every getter and setter then fetches its field's object from the wrapped
 * configuration and invokes the bound method on it. Changes go straight into the configuration
 * passed in, so callers keep using that same instance. If binding fails, getters return null and
 * setters do nothing, and failures are only logged.
 */
package com.renmetro.sm.models;

import android.net.wifi.WifiConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import timber.log.Timber;

public class EnterpriseWifiConfiguration {

	/**
	 * Binary name of the nested class, with $ as Class.getName() reports member classes; it is
	 * compared against each name from WifiConfiguration.class.getClasses().
	 */
	private static final String INT_ENTERPRISEFIELD_NAME = "android.net.wifi.WifiConfiguration$EnterpriseField";

	/**
	 * The INT_ constants are matched, after trim(), against the names of WifiConfiguration's
	 * public fields.
	 */
	private static final String INT_EAP = "eap";

	private static final String INT_PHASE2 = "phase2";

	private static final String INT_IDENTITY = "identity";

	private static final String INT_ANONYMOUS_IDENTITY = "anonymous_identity";

	private static final String INT_PASSWORD = "password";

	private static final String INT_CLIENT_CERT = "client_cert";

	private static final String INT_PRIVATE_KEY = "private_key";

	private static final String INT_CA_CERT = "ca_cert";

	public final static String ENTERPRISE_EAP_PEAP = "PEAP";
	public final static String ENTERPRISE_EAP_LEAP = "LEAP";
	public final static String ENTERPRISE_EAP_TTLS = "TTLS";
	public final static String ENTERPRISE_EAP_TLS = "TLS";
	public final static String ENTERPRISE_EAP_SIM = "SIM";
	public final static String ENTERPRISE_PHASE2_MSCHAP = "MSCHAP";
	public final static String ENTERPRISE_PHASE2_MSCHAPV2 = "MSCHAPV2";
	public final static String ENTERPRISE_PHASE2_PAP = "PAP";
	public final static String ENTERPRISE_PHASE2_GTC = "GTC";

	private static final String TAG = "EntWifiConfiguration";

	/**
	 * Wrapped configuration; every accessor reads and modifies this same instance.
	 */
	private WifiConfiguration configuration = null;
	/**
	 * Each wcef field is a reflected WifiConfiguration field whose value is an EnterpriseField
	 * object; it stays null when the platform has no public field with the matching name.
	 */
	private Field wcefAnonymousId = null;
	private Field wcefCaCert = null;
	private Field wcefClientCert = null;
	private Field wcefEap = null;
	private Field wcefIdentity = null;
	private Field wcefPassword = null;
	private Field wcefPhase2 = null;
	private Field wcefPrivateKey = null;
	/**
	 * value() and setValue() of the EnterpriseField class; both stay null when that class is not
	 * found, which turns every getter into a null return and every setter into a no-op.
	 */
	private Method wcefGetValue = null;
	private Method wcefSetValue = null;

	@SuppressWarnings("rawtypes")
	public EnterpriseWifiConfiguration(WifiConfiguration config) {
		configuration = config;

		// One try covers the whole binding, so an exception part way through leaves the members
		// bound so far set and the rest null.
		try {

			// Locate the enterprise field object and local fields..
			Class enterpriseFieldClass = null;
			// getClasses() returns only public member classes, so the lookup finds EnterpriseField
			// only when it is public.
			for (Class innerClass : WifiConfiguration.class.getClasses()) {
				if (innerClass.getName().equals(INT_ENTERPRISEFIELD_NAME)) {
					enterpriseFieldClass = innerClass;
					break;
				}
			}
			boolean noEnterpriseFieldType;
			if (enterpriseFieldClass == null) {
				noEnterpriseFieldType = true;
			} else {
				noEnterpriseFieldType = false;
			}

			// Fields are bound whether or not EnterpriseField was found; without the value methods
			// the accessors never use them.
			for (Field field : WifiConfiguration.class.getFields()) {
				if (field.getName().trim().equals(INT_ANONYMOUS_IDENTITY))
					wcefAnonymousId = field;
				else if (field.getName().trim().equals(INT_CA_CERT))
					wcefCaCert = field;
				else if (field.getName().trim().equals(INT_CLIENT_CERT))
					wcefClientCert = field;
				else if (field.getName().trim().equals(INT_EAP))
					wcefEap = field;
				else if (field.getName().trim().equals(INT_IDENTITY))
					wcefIdentity = field;
				else if (field.getName().trim().equals(INT_PASSWORD))
					wcefPassword = field;
				else if (field.getName().trim().equals(INT_PHASE2))
					wcefPhase2 = field;
				else if (field.getName().trim().equals(INT_PRIVATE_KEY))
					wcefPrivateKey = field;
			}

			// Guards the method lookup, since enterpriseFieldClass is null in that case.
			if (!noEnterpriseFieldType) {
				for (Method method : enterpriseFieldClass.getMethods()) {
					// Binding stops once both the getter and the setter have been found
					if (method.getName().trim().equals("value")) {
						wcefGetValue = method;
						if (wcefSetValue != null)
							break;
					} else if (method.getName().trim().equals("setValue"))
						wcefSetValue = method;
				}
			}

		} catch (Exception ex) {
			// Construction still completes; accessors that hit an unbound member fall into their
			// own null checks or catch blocks.
			Timber.e(ex, "Failed reflection binding.  Object will not function correctly.");
		}
	}

	/**
	 * Gets the EnterpriseField object stored in the configuration's eap field and calls value() on
	 * it with no arguments. Returns null when value() was not bound, and also when the eap field
	 * is missing, because the NullPointerException from wcefEap.get lands in the catch.
	 */
	public String getEap() {
		try {
			if (wcefGetValue != null)
				return (String) wcefGetValue.invoke(wcefEap.get(configuration),
						(Object[]) null);
			else
				return null;
		} catch (Exception ex) {
			Timber.e(ex, "Failed to read enterprise wifi field");
			return null;
		}
	}

	/**
	 * Calls setValue on the eap EnterpriseField object inside the configuration, so the change is
	 * made in place and nothing is saved elsewhere. Any reflection error is logged and swallowed,
	 * so callers cannot tell a failed write from a successful one.
	 */
	public void setEap(String newEap) {
		try {
			if (wcefSetValue != null)
				wcefSetValue.invoke(wcefEap.get(configuration), newEap);
		} catch (Exception ex) {
			Timber.e(ex, "Failed to read enterprise wifi field");
		}
	}

	/**
	 * Same lookup as getEap, applied to the phase2 field.
	 */
	public String getPhase2() {
		try {
			if (wcefGetValue != null)
				return (String) wcefGetValue.invoke(
						wcefPhase2.get(configuration), (Object[]) null);
			else
				return null;
		} catch (Exception ex) {
			Timber.e(ex, "Failed to read enterprise wifi field");
			return null;
		}
	}

	public void setPhase2(String phase2) {
		try {
			if (wcefSetValue != null)
				wcefSetValue.invoke(wcefPhase2.get(configuration), phase2);
		} catch (Exception ex) {
			Timber.e(ex, "Failed to read enterprise wifi field");
		}
	}

	public String getAnonymousId() {
		try {
			if (wcefGetValue != null)
				return (String) wcefGetValue.invoke(
						wcefAnonymousId.get(configuration), (Object[]) null);
			else
				return null;
		} catch (Exception ex) {
			Timber.e(ex, "Failed to read enterprise wifi field");
			return null;
		}
	}

	public void setAnonymousId(String anonymousId) {
		try {
			if (wcefSetValue != null)
				wcefSetValue.invoke(wcefAnonymousId.get(configuration),
						anonymousId);
		} catch (Exception ex) {
			Timber.e(ex, "Failed to read enterprise wifi field");
		}
	}

	/**
	 * The cast to String throws ClassCastException if value() returns another type; the catch
	 * turns that into null as well.
	 */
	public String getCACert() {
		try {
			if (wcefGetValue != null)
				return (String) wcefGetValue.invoke(
						wcefCaCert.get(configuration), (Object[]) null);
			else
				return null;
		} catch (Exception ex) {
			Timber.e(ex, "Failed to read enterprise wifi field");
			return null;
		}
	}

	public void setCACert(String caCert) {
		try {
			if (wcefSetValue != null)
				wcefSetValue.invoke(wcefCaCert.get(configuration), caCert);
		} catch (Exception ex) {
			Timber.e(ex, "Failed to read enterprise wifi field");
		}
	}

	public String getPrivateKey() {
		try {
			if (wcefGetValue != null)
				return (String) wcefGetValue.invoke(
						wcefPrivateKey.get(configuration), (Object[]) null);
			else
				return null;
		} catch (Exception ex) {
			Timber.e(ex, "Failed to read enterprise wifi field");
			return null;
		}
	}

	/**
	 * Like every setter here, a null privateKey is passed to setValue as is.
	 */
	public void setPrivateKey(String privateKey) {
		try {
			if (wcefSetValue != null)
				wcefSetValue
						.invoke(wcefPrivateKey.get(configuration), privateKey);
		} catch (Exception ex) {
			Timber.e(ex, "Failed to read enterprise wifi field");
		}
	}

	public String getIdentity() {
		try {
			if (wcefGetValue != null)
				return (String) wcefGetValue.invoke(
						wcefIdentity.get(configuration), (Object[]) null);
			else
				return null;
		} catch (Exception ex) {
			Timber.e(ex, "Failed to read enterprise wifi field");
			return null;
		}
	}

	public void setIdentity(String identity) {
		try {
			if (wcefSetValue != null)
				wcefSetValue.invoke(wcefIdentity.get(configuration), identity);
		} catch (Exception ex) {
			Timber.e(ex, "Failed to read enterprise wifi field");
		}
	}

	public String getPassword() {
		try {
			if (wcefGetValue != null)
				return (String) wcefGetValue.invoke(
						wcefPassword.get(configuration), (Object[]) null);
			else
				return null;
		} catch (Exception ex) {
			Timber.e(ex, "Failed to read enterprise wifi field");
			return null;
		}
	}

	public void setPassword(String password) {
		try {
			if (wcefSetValue != null)
				wcefSetValue.invoke(wcefPassword.get(configuration), password);
		} catch (Exception ex) {
			Timber.e(ex, "Failed to read enterprise wifi field");
		}
	}

	public String getClientCert() {
		try {
			if (wcefGetValue != null)
				return (String) wcefGetValue.invoke(
						wcefClientCert.get(configuration), (Object[]) null);
			else
				return null;
		} catch (Exception ex) {
			Timber.e(ex, "Failed to read enterprise wifi field");
			return null;
		}
	}

	/**
	 * Last of the setters; all eight follow the same get-field-then-invoke pattern, differing only
	 * in the bound field.
	 */
	public void setClientCert(String clientCertificate) {
		try {
			if (wcefSetValue != null)
				wcefSetValue
						.invoke(wcefClientCert.get(configuration), clientCertificate);
		} catch (Exception ex) {
			Timber.e(ex, "Failed to read enterprise wifi field");
		}
	}

}
