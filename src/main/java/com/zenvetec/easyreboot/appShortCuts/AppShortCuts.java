/*
 * Handles an app shortcut launch: onCreate reads the requested reboot mode from an intent extra
 * and shows either a confirmation dialog for it or, for "restart", a radio list of restart
 * variants. Confirming calls RootUtils.reboot with the chosen mode, and a false result hides the
 * progress bar and opens a non-cancelable failure dialog whose OK finishes the activity. Cancel
 * buttons also finish it, onPause and onStop call finish so the activity ends once it leaves the
 * foreground, and onDestroy dismisses the dialog stored in shownDialog.
 */
package com.zenvetec.easyreboot.appShortCuts;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvetec.easyreboot.R;
import com.zenvetec.easyreboot.RootUtils;

public class AppShortCuts extends AppCompatActivity {

    // would store action passed from App shortcut
    String action;

    // progress bar
    ProgressBar progressBar;

    // will store status of Root request
    boolean succeeded = false;

    // rootUtils
    RootUtils rootRebooter = new RootUtils();

    // restart mode chosen in the list
    String selectedMode;

    // confirmation or restart list shown by onCreate, dismissed in onDestroy
    Dialog shownDialog;

    /**
     * Not cancelable, so back presses and outside taps don't close it; the only way out is OK,
     * which also ends the activity.
     */
    private void showRootFailedDialog() {
        final Dialog dialog = new Dialog(AppShortCuts.this);
        dialog.setContentView(R.layout.root_failed_dialog);
        TextView ok = (TextView) dialog.findViewById(R.id.permission_denied_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });
        dialog.show();
        dialog.setCancelable(false);
    }

    /**
     * Used when the shortcut action is "restart"; the radio group records "restart", "safemode" or
     * "fastreboot" in selectedMode and OK passes it to RootUtils.reboot.
     */
    void showRestartChoices(){
        final Dialog dialog = new Dialog(AppShortCuts.this);
        dialog.setContentView(R.layout.app_shortcut_restart_list);

        View cancel = dialog.findViewById(R.id.restart_list_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                finish();
            }
        });

        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.rg);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // A checked id other than the three listed leaves selectedMode unchanged.
                switch (i) {
                    case R.id.app_short_cut_restart:
                        selectedMode = "restart";
                        break;
                    case R.id.app_short_cut_safemode:
                        selectedMode = "safemode";
                        break;
                    case R.id.app_short_cut_fastreboot:
                        selectedMode = "fastreboot";
                        break;
                }
            }
        });

        TextView ok = (TextView) dialog.findViewById(R.id.app_short_cut_restart_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedMode == null) {
                    return; // nothing chosen yet: the list stays open
                }

                // On success nothing more happens here; the list dialog stays up until the
                // activity ends.
                succeeded = rootRebooter.reboot(selectedMode,progressBar);
                if(!succeeded){
                    // root request failed
                    progressBar.setVisibility(View.GONE); // hide progress bar
                    showRootFailedDialog();
                }
            }
        });

        dialog.show();
        shownDialog = dialog;
        dialog.setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_short_cuts);

        action = getIntent().getStringExtra("APPSHORTCUT_INTENT_PUTEXTRA");
        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        // dialog that will ask for confirmation.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.user_confirmation);

        TextView message = (TextView)dialog.findViewById(R.id.textView2);
        // A switch on a null String throws NullPointerException, so a launch without the extra
        // stops here. An unknown value matches no case, keeps the layout's default message, and
        // its OK runs no reboot, leaving succeeded false so the failure dialog appears.
        switch(action){
            case "poweroff":
                message.setText("The device will power off.");
                break;
            case "restart":
                // The confirmation dialog built above is never shown on this path; returning skips
                // its listeners, and showRestartChoices sets shownDialog instead.
                showRestartChoices();
                return;
            case "safemode":
                message.setText("The device will  Restart in Safe Mode.");
                break;
            case "fastreboot":
                message.setText("The device will  Restart in Fastboot Mode.");
                break;
            case "recovery":
                message.setText("The device will  Restart in Recovery Mode.");
                break;
            case "bootloader":
                message.setText("The device will  Restart in Bootloader Mode.");
                break;
        }

        TextView ok = (TextView)dialog.findViewById(R.id.d_ok);
        TextView cancel = (TextView)dialog.findViewById(R.id.d_cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Shown before the root call and hidden again only when reboot returns false.
                progressBar.setVisibility(View.VISIBLE);
                switch(action){
                    case "poweroff":
                        succeeded = rootRebooter.reboot("poweroff",progressBar);
                        break;
                    case "restart":
                        succeeded = rootRebooter.reboot("restart",progressBar);
                        break;
                    case "safemode":
                        succeeded = rootRebooter.reboot("safemode",progressBar);
                        break;
                    case "fastreboot":
                        succeeded = rootRebooter.reboot("fastreboot",progressBar);
                        break;
                    case "recovery":
                        succeeded = rootRebooter.reboot("recovery",progressBar);
                        break;
                    case "bootloader":
                        succeeded = rootRebooter.reboot("bootloader",progressBar);
                        break;
                }
                if(!succeeded){
                    // root request failed
                    progressBar.setVisibility(View.GONE); // hide progress bar
                    showRootFailedDialog();
                }
            }
        });
        dialog.show();
        shownDialog = dialog;
        // Setting cancelable to false after show still takes effect, so the dialog closes only
        // through its buttons.
        dialog.setCancelable(false);
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog before the activity is torn down so its window is not left
        // attached; shownDialog stays null if no dialog was stored.
        if (shownDialog != null) {
            shownDialog.dismiss();
        }
        super.onDestroy();
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground ends the activity, so a shortcut launch is not resumed later with
        // an old dialog or mode.
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        finish();
    }
}
