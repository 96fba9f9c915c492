package com.zenvetec.easyreboot;

import android.view.View;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs a reboot mode's shell commands in one su call: "poweroff", "restart", "safemode",
 * "fastreboot", "recovery" or "bootloader".
 */
public class RootUtils {

    private static final Map<String, String> commands = new HashMap<>();

    static {
        commands.put("poweroff", "reboot -p\n");
        commands.put("restart", "reboot\n");
        commands.put("safemode", "setprop persist.sys.safemode 1\nreboot\n");
        // restarts the UI without a full reboot
        commands.put("fastreboot", "setprop ctl.restart zygote\n");
        commands.put("recovery", "reboot recovery\n");
        commands.put("bootloader", "reboot bootloader\n");
    }

    /**
     * Shows the progress bar and runs the mode's commands as root. Returns false when su is
     * missing, refuses or fails, and when the mode is unknown or null, which runs nothing.
     */
    public boolean reboot(String mode, ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        String script = commands.get(mode);
        if (script == null) {
            return false;
        }
        try {
            Process su = new ProcessBuilder("su").redirectErrorStream(true).start();
            OutputStream stdin = su.getOutputStream();
            stdin.write((script + "exit\n").getBytes("UTF-8"));
            stdin.close();
            return su.waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            return false;
        }
    }
}
