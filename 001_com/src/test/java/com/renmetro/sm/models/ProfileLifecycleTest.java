package com.renmetro.sm.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.UserManager;
import android.util.Base64;

import androidx.preference.PreferenceManager;

import com.renmetro.sm.BaseApplication;
import com.renmetro.sm.CommandProcessorService;
import com.renmetro.sm.EnrolledAgent;
import com.renmetro.sm.JobRunner;
import com.renmetro.sm.R;
import com.renmetro.sm.checkin.CheckInJobService;
import com.renmetro.sm.deprecated.PoliciesAndSoftwareDB;
import com.renmetro.sm.deprecated.policies.Document;
import com.renmetro.sm.deprecated.policies.PolicyGroup;
import com.renmetro.sm.keystore.SMSoftwareKeyStore;
import com.renmetro.sm.models.realm.DocumentItemModel;
import com.renmetro.sm.models.realm.ProfileModel;
import com.renmetro.stub.server.ServerStub;

import io.realm.Realm;

import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Profiles as the server stand-in sends them to an enrolled agent (UpdateProfiles, ReapplySettings),
 * the Samsung licence payload, and the legacy SQLite policies moved to Realm at start.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileLifecycleTest {
    private Application app;
    private DevicePolicyManager dpm;
    private UserManager users;
    private ComponentName admin;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        dpm = app.getSystemService(DevicePolicyManager.class);
        users = app.getSystemService(UserManager.class);
        admin = Payloads.makeAgentAdmin(app, true);
    }

    private String enroll() throws Exception {
        return EnrolledAgent.enroll("123-456-7892");
    }

    /** A check-in now (as the refresh button asks for it) brings the queued commands, which then run. */
    private void checkIn() throws Exception {
        CheckInJobService.enqueueCheckInNow(app, true);
        JobRunner.runPending(CheckInJobService.class);
        JobRunner.runPending(CommandProcessorService.class);
    }

    private static String profile(JSONObject... payloads) throws Exception {
        return Payloads.profile("server-profile", payloads).toString();
    }

    @Test
    public void payloadTheServerNoLongerSendsIsRemoved() throws Exception {
        String machine = enroll();
        JSONObject camera = Payloads.payload("camera", "restrictions", "{\"allowCamera\":false}");
        JSONObject volume = Payloads.payload("volume", "android.device_owner", "{\"disableVolumeAdjust\":true}");
        ServerStub.addProfile(null, machine, profile(camera, volume));
        checkIn();

        assertTrue(dpm.getCameraDisabled(admin));
        assertTrue(users.hasUserRestriction(UserManager.DISALLOW_ADJUST_VOLUME));

        ServerStub.addProfile(null, machine, profile(volume));
        checkIn();

        assertFalse(dpm.getCameraDisabled(admin));
        assertTrue(users.hasUserRestriction(UserManager.DISALLOW_ADJUST_VOLUME));
    }

    @Test
    public void profilesTheServerNoLongerSendsAreAllDropped() throws Exception {
        String machine = enroll();
        ServerStub.addProfile(null, machine, Payloads.profile("office").toString());
        ServerStub.addProfile(null, machine, Payloads.profile("lab").toString());
        checkIn();
        Realm realm = Realm.getDefaultInstance();
        assertEquals(2, realm.where(ProfileModel.class).findAll().size());

        ServerStub.admin("DELETE", "/admin/profiles?uuid=office", null);
        ServerStub.admin("DELETE", "/admin/profiles?uuid=lab", null);
        checkIn();

        realm.refresh();
        assertEquals(0, realm.where(ProfileModel.class).findAll().size());
        realm.close();
    }

    @Test
    public void reapplySettingsRestoresWhatWasUndoneOnTheDevice() throws Exception {
        String machine = enroll();
        ServerStub.addProfile(null, machine, profile(Payloads.payload("volume", "android.device_owner", "{\"disableVolumeAdjust\":true}")));
        checkIn();
        dpm.clearUserRestriction(admin, UserManager.DISALLOW_ADJUST_VOLUME);

        ServerStub.queueCommand(machine, "ReapplySettings");
        checkIn();

        assertTrue(users.hasUserRestriction(UserManager.DISALLOW_ADJUST_VOLUME));
    }

    @Test
    public void samsungLicencePayloadRecordsTheRefusal() throws Exception {
        enroll();
        CMSEnvelopedDataGenerator envelope = new CMSEnvelopedDataGenerator();
        envelope.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(
                SMSoftwareKeyStore.INSTANCE.certificateForAlias(app.getString(R.string.scep_identity_cert_name))));
        byte[] key = envelope.generate(new CMSProcessableByteArray("KLM09-LAB".getBytes("UTF-8")),
                new JceCMSContentEncryptorBuilder(CMSAlgorithm.AES128_CBC).build()).getEncoded();

        Payloads.apply(app, "licence", "samsung_license",
                new JSONObject().put("kpe_license_key", Base64.encodeToString(key, Base64.NO_WRAP)).toString());
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertTrue(prefs.contains(app.getString(R.string.samsung_license_ok)));
        assertFalse(prefs.getBoolean(app.getString(R.string.samsung_license_ok), true));
    }

    @Test
    public void legacySQLiteDocumentMovesToRealmAtStart() throws Exception {
        Document legacy = Document.makeFromJSON(Payloads.payload("guide", "document",
                "{\"document_url\":\"https://127.0.0.1/guide.txt\",\"destination_path\":\"guide.txt\"}"));
        SQLiteDatabase db = PoliciesAndSoftwareDB.getInstance(app).getWritableDatabase();
        new PolicyGroup("group-1", 1, "Configuration", "Lab", "Lab", "Lab", "group-uuid-1").save(db);
        legacy.setPolicyGroupIdentifier("group-1");
        legacy.save(db);

        ((BaseApplication) app).onCreate();

        Realm realm = Realm.getDefaultInstance();
        DocumentItemModel moved = realm.where(DocumentItemModel.class).equalTo("PayloadUUID", "guide-1").findFirst();
        assertNotNull(moved);
        assertEquals("guide.txt", moved.getDestination_path());
        assertEquals(0, Document.findAll(db).length);
        realm.close();
    }
}
