// Stands in for the device-management server: the wire key names it shares with the agent, read from the agent's own string resources.
package com.renmetro.stub.server;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The agent names its form, JSON and plist keys in R.string; the server reads the same values from
 * 001_com/src/main/res/values/strings.xml (or the file named by -Dstub.server.strings), so both
 * sides always use one set of names.
 */
final class Wire {
    static final String[] NAMES = {
        "param_scep_pcc_code", "param_is_scep", "param_auth_token", "param_is_afw", "param_force_new_device",
        "scep_enroll_failure_header", "scep_key_udid", "scep_key_pcc_machine_id", "scep_key_checkin_url",
        "scep_key_pcc_machine", "scep_key_network_name", "param_pcc_code", "param_pcc_machine_id",
        "param_device_id", "param_command_response", "param_commands_prefix", "param_get_config",
        "profiles_prefix", "custom_response_prefix", "param_unenrolling", "param_pcc_network_name",
        "param_pcc_org_id", "param_pcc_network_id", "param_user_is_external", "param_username",
        "param_user_email", "param_user_full_name", "param_google_emm_id", "request_afw_account_suffix"};

    private final Map<String, String> values = new HashMap<>();

    static Wire load() throws Exception {
        String named = System.getProperty("stub.server.strings");
        File file = null;
        for (String p : named != null ? new String[] {named}
                : new String[] {"src/main/res/values/strings.xml", "001_com/src/main/res/values/strings.xml"}) {
            if (new File(p).isFile()) {
                file = new File(p);
                break;
            }
        }
        if (file == null) {
            throw new IllegalStateException("agent string resources not found; set -Dstub.server.strings");
        }
        Wire wire = new Wire();
        NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
                .getElementsByTagName("string");
        for (int i = 0; i < strings.getLength(); i++) {
            Element e = (Element) strings.item(i);
            wire.values.put(e.getAttribute("name"), e.getTextContent().replace("\\'", "'").replace("\\\"", "\""));
        }
        List<String> missing = new ArrayList<>();
        for (String name : NAMES) {
            if (!wire.values.containsKey(name)) {
                missing.add(name);
            }
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException(file + " lacks the agent's wire names " + missing);
        }
        return wire;
    }

    /** The value of R.string.name. */
    String key(String name) {
        String v = values.get(name);
        if (v == null) {
            throw new IllegalArgumentException("not a wire name: " + name);
        }
        return v;
    }
}
