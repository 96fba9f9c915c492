/*
 * Supplies a RecyclerView with six fixed reboot choices in one of three layouts, picked by the
 * mode string passed at construction. "vertical" and "horizontal" rows show an icon and a title
 * and react to taps, while "bootinfo" rows show a title and a description and have no click
 * listener. onCreateViewHolder and onBindViewHolder hand off to the option-specific methods, which
 * pick the layout and fill the views by position from parallel lists. A tap maps the row position
 * to a mode string for RootUtils.reboot, called either at once or after a confirmation dialog
 * depending on MainActivity.checkBoxChecked, and a false result opens a root failure dialog.
 */
package com.zenvetec.easyreboot.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvetec.easyreboot.MainActivity;
import com.zenvetec.easyreboot.R;
import com.zenvetec.easyreboot.RootUtils;

import java.util.ArrayList;

/**
 * Raw adapter type; onBindViewHolder casts each holder to OptionViewHolder, and that cast holds
 * because createOptionViewHolder builds no other holder type.
 */
public class RebootOptionAdapter extends RecyclerView.Adapter {

    // data that will be displayed on the list.
    private ArrayList<String> normalTitles = new ArrayList<>();
    /**
     * Parallel to normalTitles: index i holds the drawable for title i, and both lists are filled
     * only outside "bootinfo" mode.
     */
    private ArrayList<Integer> iconResIds = new ArrayList<>();
    /**
     * Filled only in "bootinfo" mode, in the same order as bootInfoDescriptions and as positions 0
     * to 5 that onClick maps to reboot modes.
     */
    private ArrayList<String> bootInfoTitles = new ArrayList<>();
    private ArrayList<String> bootInfoDescriptions = new ArrayList<>();

    // shown while the root command runs
    private ProgressBar progressBar;

    /**
     * Shared by every holder of this adapter; each reboot call overwrites it with the latest
     * RootUtils.reboot result before it is tested.
     */
    private boolean rebootSucceeded = false;
    /**
     * Compared with equals throughout, so the value set by the constructor decides layout, binding
     * and whether taps are handled; only "vertical", "horizontal" and "bootinfo" are matched.
     */
    private String layoutMode = null; // bootinfo means root_info_container.xml

    // required for showing dialogs
    private Context context;

    /**
     * Fills either the bootinfo lists or the title and icon lists, never both, so
     * bindOptionViewHolder, which branches on the same layoutMode, reads only the lists filled for
     * its mode.
     */
    public RebootOptionAdapter(Context context, ProgressBar progressBar, String layoutMode) {
        this.layoutMode = layoutMode;
        this.context = context;

        // A null argument leaves the field at its default null.
        if (progressBar != null) {
            this.progressBar = progressBar;
        }

        // Any mode other than "bootinfo", including an unmatched one, takes the else branch and
        // gets titles and icons.
        if (layoutMode.equals("bootinfo")) {

            bootInfoTitles.add("Power Off");
            bootInfoTitles.add("Restart");
            bootInfoTitles.add("Safe Mode");
            bootInfoTitles.add("Fast Reboot");
            bootInfoTitles.add("Recovery");
            bootInfoTitles.add("Bootloader");

            bootInfoDescriptions.add("Shutdown the device.");
            bootInfoDescriptions.add("Restart the device.");
            bootInfoDescriptions.add("Restart device in Safe mode, where all the user apps will be temporarily disabled.");
            bootInfoDescriptions.add("Restarts applications and UI without touching low-level system.");
            bootInfoDescriptions.add("Restart device in Recovery Mode.");
            bootInfoDescriptions.add("Restart device in Bootloader.");

        } else {

            // normal titles
            normalTitles.add("Power off");
            normalTitles.add("Restart");
            normalTitles.add("Safe Mode");
            normalTitles.add("Fast Reboot");
            normalTitles.add("Recovery");
            normalTitles.add("Bootloader");

            // associated icons
            iconResIds.add(R.drawable.poweroff);
            iconResIds.add(R.drawable.restart);
            iconResIds.add(R.drawable.safemode);
            iconResIds.add(R.drawable.fastboot);
            iconResIds.add(R.drawable.recovery);
            iconResIds.add(R.drawable.bootloader);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at six to match the six entries each mode's lists receive and the six cases in
        // onClick; changing a list's length means changing this too.
        return 6;
    }

    /**
     * The three checks are independent and each builds a fresh holder; a mode matching none of
     * them returns null. Inflating with attachToRoot false lets RecyclerView add the view itself
     * while still using the parent's layout params.
     */
    public OptionViewHolder createOptionViewHolder(ViewGroup parent, int viewType) {
        OptionViewHolder holder = null;

        if (layoutMode.equals("vertical")) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.verticle_view_container, parent, false);
            holder = new OptionViewHolder(view);
        }

        if (layoutMode.equals("horizontal")) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_view_container, parent, false);
            holder = new OptionViewHolder(view);
        }

        if (layoutMode.equals("bootinfo")) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.root_info_container, parent, false);
            holder = new OptionViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOptionViewHolder((OptionViewHolder) holder, position);
    }

    // fills the row's views for the given position
    public void bindOptionViewHolder(OptionViewHolder holder, int position) {
        // Must agree with the branch taken in the constructor: position 0, for example, binds
        // "Power Off" with "Shutdown the device." in bootinfo mode, or the poweroff drawable with
        // "Power off" otherwise.
        if (layoutMode.equals("bootinfo")) {
            TextView title = holder.titleView;
            TextView description = holder.descriptionView;
            title.setText(bootInfoTitles.get(position));
            description.setText(bootInfoDescriptions.get(position));
        } else {
            ImageView icon = holder.iconView;
            TextView title = holder.titleView;
            icon.setImageResource(iconResIds.get(position));
            title.setText(normalTitles.get(position));
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOptionViewHolder(parent, viewType);
    }

    /**
     * Non-static inner class, so it reads the adapter's layoutMode, context, progressBar and
     * rebootSucceeded directly.
     */
    public class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView;

        TextView descriptionView;

        ImageView iconView;

        public OptionViewHolder(View itemView) {
            super(itemView);

            // Only icon rows become clickable; bootinfo rows never get a listener, so onClick
            // never runs for them.
            if (!layoutMode.equals("bootinfo")) {
                itemView.setOnClickListener(this);
            }

            // Looks up views by mode-specific ids; fields belonging to the other mode stay null,
            // e.g. descriptionView in vertical mode and iconView in bootinfo mode, matching what
            // bindOptionViewHolder reads.
            if (layoutMode.equals("vertical")) {
                iconView = (ImageView) itemView.findViewById(R.id.vertical_imageView);
                titleView = (TextView) itemView.findViewById(R.id.vertical_textView);
            }

            if (layoutMode.equals("horizontal")) {
                iconView = (ImageView) itemView.findViewById(R.id.horizontal_imageView);
                titleView = (TextView) itemView.findViewById(R.id.horizontal_textView);
            }

            if (layoutMode.equals("bootinfo")) {
                titleView = (TextView) itemView.findViewById(R.id.boot_type);
                descriptionView = (TextView) itemView.findViewById(R.id.boot_type_description);
            }
        }

        /**
         * The two blocks below both test MainActivity.checkBoxChecked, so exactly one of them runs
         * for each tap.
         */
        @Override
        public void onClick(final View view) {

            // confirmation disabled: run the reboot right away.
            if(!MainActivity.checkBoxChecked){

                // A new RootUtils per tap; nothing from it is kept between taps.
                RootUtils rootUtils = new RootUtils();
                // Positions follow the list order: 0 "poweroff", 1 "restart", 2 "safemode", 3
                // "fastreboot", 4 "recovery", 5 "bootloader". A position outside 0 to 5, such as
                // the -1 RecyclerView reports for a detached row, matches no case and leaves
                // rebootSucceeded as it was.
                switch (getAdapterPosition()) {
                    case 0:
                        rebootSucceeded = rootUtils.reboot("poweroff", progressBar);
                        break;
                    case 1:
                        rebootSucceeded = rootUtils.reboot("restart", progressBar);
                        break;
                    case 2:
                        rebootSucceeded = rootUtils.reboot("safemode", progressBar);
                        break;
                    case 3:
                        rebootSucceeded = rootUtils.reboot("fastreboot", progressBar);
                        break;
                    case 4:
                        rebootSucceeded = rootUtils.reboot("recovery", progressBar);
                        break;
                    case 5:
                        rebootSucceeded = rootUtils.reboot("bootloader", progressBar);
                        break;
                }

                // Only the false case has UI here: the progress bar is hidden and a failure dialog
                // opens whose OK button just cancels it.
                if (!rebootSucceeded) {

                    // root request failed
                    progressBar.setVisibility(View.GONE); // hide progress bar

                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.root_failed_dialog);

                    TextView ok = (TextView) dialog.findViewById(R.id.permission_denied_ok);

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            }

            // confirmation enabled: ask the user first.
            if (MainActivity.checkBoxChecked) {

                // The confirmation text follows the same position mapping, and no reboot happens
                // until OK is pressed in this dialog.
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.user_confirmation);

                TextView message = (TextView) dialog.findViewById(R.id.textView2);

                switch (getAdapterPosition()) {
                    case 0:
                        message.setText("The device will power off.");
                        break;
                    case 1:
                        message.setText("The device will  Restart.");
                        break;
                    case 2:
                        message.setText("The device will  Restart in Safe Mode.");
                        break;
                    case 3:
                        message.setText("The device will  Restart in Fastboot Mode.");
                        break;
                    case 4:
                        message.setText("The device will  Restart in Recovery Mode.");
                        break;
                    case 5:
                        message.setText("The device will  Restart in Bootloader Mode.");
                        break;

                }

                // Both views come from user_confirmation; cancel closes the dialog without calling
                // RootUtils.
                TextView ok = (TextView) dialog.findViewById(R.id.d_ok);
                TextView cancel = (TextView) dialog.findViewById(R.id.d_cancel);

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        RootUtils rootUtils = new RootUtils();
                        // The confirmation dialog is closed and the progress bar shown before the
                        // root call, so the bar stays visible while reboot runs and is hidden
                        // below only on failure.
                        dialog.cancel();

                        progressBar.setVisibility(View.VISIBLE);

                        // getAdapterPosition is read again when OK is pressed, not when the row
                        // was tapped, so the mode comes from the row's position at confirmation
                        // time.
                        switch (getAdapterPosition()) {
                            case 0:
                                rebootSucceeded = rootUtils.reboot("poweroff", progressBar);
                                break;
                            case 1:
                                rebootSucceeded = rootUtils.reboot("restart", progressBar);
                                break;
                            case 2:
                                rebootSucceeded = rootUtils.reboot("safemode", progressBar);
                                break;
                            case 3:
                                rebootSucceeded = rootUtils.reboot("fastreboot", progressBar);
                                break;
                            case 4:
                                rebootSucceeded = rootUtils.reboot("recovery", progressBar);
                                break;
                            case 5:
                                rebootSucceeded = rootUtils.reboot("bootloader", progressBar);
                                break;
                        }

                        // check if reboot was successful
                        if (!rebootSucceeded) {

                            // root request failed
                            progressBar.setVisibility(View.GONE); // hide progress bar

                            // New locals inside the listener: from here dialog and ok refer to the
                            // failure dialog, while the confirmation dialog was already cancelled
                            // above.
                            final Dialog dialog = new Dialog(context);
                            dialog.setContentView(R.layout.root_failed_dialog);

                            TextView ok = (TextView) dialog.findViewById(R.id.permission_denied_ok);

                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                }
                            });
                            dialog.show();
                        }
                    }
                });

                // Shown only after all listeners are attached; no field keeps a reference to it.
                dialog.show();
            }
        }
    }

}
