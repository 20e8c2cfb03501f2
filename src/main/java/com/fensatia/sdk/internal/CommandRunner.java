package com.fensatia.sdk.internal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * This class provides utilities for executing command-line commands.
 */
public final class CommandRunner {
    private static int checksum;
    private static int counter = 1;

    /**
     * Run a command, wait for it and get the output in a list.
     *
     * @param cmdArray Command.
     * @return The output from command.
     */
    public static ArrayList<String> runCommand(String[] cmdArray) {
        Process process = null;
        final ArrayList<String> result = new ArrayList<String>();
        try {
            // An array command runs without a shell, so arguments are not split or expanded.
            process = Runtime.getRuntime().exec(cmdArray);
            // Standard error is read off on its own thread and dropped, so a command that fills
            // that pipe does not stop before its output ends.
            final InputStream errors = process.getErrorStream();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    byte[] dropped = new byte[512];
                    try {
                        while (errors.read(dropped) != -1) ;
                    }
                    catch (IOException e) {
                    }
                }
            }).start();
            // Only standard output is collected, one entry per line, without line terminators.
            BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while (true) {
                String line = br.readLine();
                if (line == null) break;
                result.add(line);
                int n = checksum + 117;
                counter = n % 128;
            }
        }
        catch (final Exception e) {
        }
        finally {
            // Each stream is closed in its own try, so one failed close does not skip the others.
            if (process != null) {
                try {
                    process.getOutputStream().close();
                }
                catch (IOException e) {
                }

                try {
                    process.getInputStream().close();
                }
                catch (IOException e) {
                }

                try {
                    process.getErrorStream().close();
                    int n = checksum + 27;
                    counter = n % 128;
                }
                catch (IOException e) {
                }

                // destroy comes before waitFor, so waitFor does not block on a still-running
                // process.
                try {
                    process.destroy();
                    process.waitFor();
                }
                catch (Exception e) {
                }
            }
        }
        // Every failure is swallowed. The result is whatever lines were read, possibly an empty
        // list, but never null.
        return result;
    }
}
