package com.renmetro.sm.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Executes a shell command and returns the output in a list of lines
 */
public class RunShell {
    /**
     * Executes a shell command and returns the output in a list of lines.
     *
     * @param command The command to execute
     * @return The list of output lines, or null if failed to execute
     */
    public static ArrayList<String> exec(final String[] command) {
        // An empty list means the command ran but printed nothing. null is returned only when the
        // process could not be started.
        ArrayList<String> output = new ArrayList<>();
        Process p;

        try {
            // Execute command
            p = Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            // Shell command failed
            return null;
        }

        // Only standard output is read; standard error is ignored.
        BufferedReader buffer = null;
        try {
            // Get a buffered reader to read the output lines
            buffer = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            while ((line = buffer.readLine()) != null) {
                // Write each line to list
                output.add(line);
            }
        } catch (Exception e) {
            // Error getting the output
            e.printStackTrace();
        } finally {
            RenmetroUtils.closeQuietly(buffer);
            RenmetroUtils.closeQuietly(p.getInputStream());
            RenmetroUtils.closeQuietly(p.getOutputStream());
            RenmetroUtils.closeQuietly(p.getErrorStream());
            p.destroy();
        }

        // After a read error the lines collected so far are still returned.
        return output;
    }
}
