/*
 * Lists a project's services, one row each with a name, a progress bar and a percentage label, and
 * lets role "1" users edit the finish percentage. onBindViewHolder fills a row from its
 * ServicesList and wires its listeners. Tapping the label switches the row to edit mode, showing
 * the field and Save and hiding the label and histogram link. Save checks the typed value and
 * either commits it at once, confirms it through ShowAlert when it is below the previous-date
 * percentage, or goes to getEditedValue when it is empty. Committed values go to the callback from
 * setSelectedServicesCallbacks, are written into the ServicesList and put the row back in display
 * mode.
 */
package in.lastlocal.electromech.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import in.lastlocal.electromech.ModelLayer.Entities.ProjectDetail;
import in.lastlocal.electromech.ModelLayer.Entities.ServicesList;
import in.lastlocal.electromech.R;
import in.lastlocal.electromech.fragments.TaskHistogram;
import in.lastlocal.electromech.utils.Utils;

import java.util.List;

public class SiteProgressAdapter extends RecyclerView.Adapter<SiteProgressAdapter.AdapterCheckListViewHolder> {

    /**
     * Stored by reference; a committed save writes the new percentage into these items.
     */
    List<ServicesList> servicesLists;
    /**
     * The context of this adapter's screen, used by the dialog helpers.
     */
    private Context context;
    /**
     * Holds only the most recently inflated row.
     */
    private View view;
    /**
     * Both are overwritten on each histogram tap just before going into the bundle.
     */
    private String strTaskId, strProjectId;
    /**
     * Read when the histogram link is tapped, so setFloorId also changes the floor for rows
     * already bound.
     */
    private String strFloorId;

    /**
     * It must be set before Save or the ShowAlert OK button is used, or the call dereferences
     * null.
     */
    private ServicesListCallback servicesListCallback;
    /**
     * Supplies the project id for the histogram bundle and the project name for the toolbar title.
     */
    private ProjectDetail projectDetail;

    public SiteProgressAdapter(Context context, List<ServicesList> servicesLists, ProjectDetail projectDetail, String floorId) {
        this.context = context;
        this.servicesLists = servicesLists;
        this.projectDetail = projectDetail;
        this.strFloorId = floorId;
    }

    @Override
    public AdapterCheckListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_site_progress, viewGroup, false);
        return new AdapterCheckListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterCheckListViewHolder adapterCheckListViewHolder, final int i) {
        // Every bind puts the row in display mode, whatever state its reused holder was left in.
        final ServicesList servicesList = servicesLists.get(i);
        adapterCheckListViewHolder.txt_site_services.setText(servicesList.getServicesName());
        final String served_Fin = servicesList.getServicesFinishPercent();
        // An empty percentage is shown as 0% with an empty bar and an empty edit field.
        if (served_Fin.equalsIgnoreCase("")) {
            adapterCheckListViewHolder.progressBar.setProgress(0);
            adapterCheckListViewHolder.ed_siteProgress.setText("");
            adapterCheckListViewHolder.txt_siteProgress.setText("0" + context.getResources().getString(R.string.per_symbol));
            adapterCheckListViewHolder.txt_siteProgress.setVisibility(View.VISIBLE);
            adapterCheckListViewHolder.txt_view_histo.setVisibility(View.VISIBLE);
            adapterCheckListViewHolder.txt_save.setVisibility(View.GONE);
            adapterCheckListViewHolder.ed_siteProgress.setVisibility(View.GONE);
        } else {
            // A non-empty stored percentage must be an integer string, since it is parsed for the
            // progress bar.
            adapterCheckListViewHolder.progressBar.setProgress(Integer.parseInt(served_Fin));
            adapterCheckListViewHolder.txt_siteProgress.setText(served_Fin + context.getResources().getString(R.string.per_symbol));
            // A stored "0" shows "0%" on the label but a blank edit field.
            if (served_Fin.equals("0")) {
                adapterCheckListViewHolder.ed_siteProgress.setText("");
            } else {
                adapterCheckListViewHolder.ed_siteProgress.setText(served_Fin);
            }
            adapterCheckListViewHolder.txt_siteProgress.setVisibility(View.VISIBLE);
            adapterCheckListViewHolder.txt_view_histo.setVisibility(View.VISIBLE);
            adapterCheckListViewHolder.txt_save.setVisibility(View.GONE);
            adapterCheckListViewHolder.ed_siteProgress.setVisibility(View.GONE);
        }

        // Only role "1" can enter edit mode; for any other role the row stays read-only.
        if(Utils.getUserRole(context).equals("1")) {
            adapterCheckListViewHolder.txt_siteProgress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapterCheckListViewHolder.txt_siteProgress.setVisibility(View.GONE);
                    adapterCheckListViewHolder.txt_view_histo.setVisibility(View.GONE);
                    adapterCheckListViewHolder.txt_save.setVisibility(View.VISIBLE);
                    adapterCheckListViewHolder.ed_siteProgress.setVisibility(View.VISIBLE);
                    // The model is set from the field before the field is set from the model, so
                    // the field's content wins. A stored "0", shown as a blank field, becomes ""
                    // in the model on entering edit mode.
                    servicesList.setServicesFinishPercent(adapterCheckListViewHolder.ed_siteProgress.getText().toString());
                    adapterCheckListViewHolder.ed_siteProgress.setText(servicesList.getServicesFinishPercent());
                }
            });
        }


        // One watcher per holder: the one added at an earlier bind is taken off first.
        adapterCheckListViewHolder.ed_siteProgress.removeTextChangedListener(adapterCheckListViewHolder.watcher);
        // Kept in the holder's watcher field so that the next bind can remove this listener again.
        adapterCheckListViewHolder.ed_siteProgress.addTextChangedListener(adapterCheckListViewHolder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                // Strip a leading zero from multi-digit input
                if (value.length() > 1 && value.startsWith("0")) {
                    // setText fires afterTextChanged again, so one leading zero is stripped per
                    // pass: "007" becomes "07", then "7". The cursor is then moved back to the
                    // end.
                    adapterCheckListViewHolder.ed_siteProgress.setText(value.substring(1));
                    adapterCheckListViewHolder.ed_siteProgress.setSelection(adapterCheckListViewHolder.ed_siteProgress.getText().length());
                }
            }
        });

        adapterCheckListViewHolder.txt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty treats both null and "" as having no previous value, so any
                // valid entry is then committed at once.
                String services_pre_fin_value = servicesList.getServices_finish_prvious_date_percent();
                String edit_value = adapterCheckListViewHolder.ed_siteProgress.getText().toString();


                // Saving an empty field goes to getEditedValue. A non-empty value must parse and
                // be at most 100; more than three digits is over 100 too.
                if (!edit_value.equals("")) {

                    if (edit_value.length() <= 3 && Integer.parseInt(edit_value) <= 100) {
                        try {
                            // A value below the previous-date percentage needs confirmation in
                            // ShowAlert. An equal or higher value, or any value when there is no
                            // previous one, is committed at once. If the previous value does not
                            // parse, the exception is caught, nothing is saved and edit mode stays
                            // open.
                            if (!TextUtils.isEmpty(services_pre_fin_value) && Integer.parseInt(services_pre_fin_value) > Integer.parseInt(edit_value)) {
                                ShowAlert(servicesList, adapterCheckListViewHolder);
                            } else {
                                // The callback gets the value first, then the model at index i and
                                // the views are updated. Here i is the position captured when this
                                // row was bound.
                                servicesListCallback.servicesListSelected(servicesList.getServicesListId(), adapterCheckListViewHolder.ed_siteProgress.getText().toString());
                                servicesLists.get(i).setServicesFinishPercent(adapterCheckListViewHolder.ed_siteProgress.getText().toString());
                                adapterCheckListViewHolder.txt_siteProgress.setVisibility(View.VISIBLE);
                                adapterCheckListViewHolder.txt_view_histo.setVisibility(View.VISIBLE);
                                adapterCheckListViewHolder.txt_save.setVisibility(View.GONE);
                                adapterCheckListViewHolder.ed_siteProgress.setVisibility(View.GONE);
                                // The bar is set from the field text that passed the range check;
                                // for example "75" gives progress 75, and the label then reads
                                // "75%" from the model.
                                adapterCheckListViewHolder.progressBar.setProgress(Integer.parseInt(adapterCheckListViewHolder.ed_siteProgress.getText().toString()));
                                adapterCheckListViewHolder.txt_siteProgress.setText(servicesLists.get(i).getServicesFinishPercent() + context.getResources().getString(R.string.per_symbol));
                                adapterCheckListViewHolder.ed_siteProgress.setText(servicesLists.get(i).getServicesFinishPercent());
                            }
                        } catch (NumberFormatException e) {
                            e.getMessage();
                        }

                    } else {
                        // Shown for a value over 100 or longer than three characters; the row
                        // stays in edit mode.
                        Toast.makeText(context, "Please enter value between 1 to 100", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    getEditedValue(servicesList, adapterCheckListViewHolder);
                }
                // Runs after every Save tap, whichever branch was taken, including when a dialog
                // has just been shown.
                hideSoftKeyboard(view);
            }
        });

        adapterCheckListViewHolder.txt_view_histo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The row's service id is sent to TaskHistogram under the "task_id" key.
                strTaskId = servicesList.getServicesListId();
                strProjectId = projectDetail.getProjectId();
                Bundle bundle = new Bundle();
                bundle.putString("project_id", strProjectId);
                bundle.putString("floor_id", strFloorId);
                bundle.putString("task_id", strTaskId);
                Utils.replaceFragment(context, new TaskHistogram(), bundle, R.id.frameContainer, true);
                // The toolbar takes the project name of the ProjectDetail given to the
                // constructor.
                Utils.setToolbarTitle(projectDetail.getProjectName());
            }
        });
    }

    /**
     * Uses the window token of the tapped Save view to close the keyboard.
     */
    private void hideSoftKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.
                getSystemService(context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Handles Save with an empty field. OK discards the empty entry and shows the stored
     * percentage again in display mode, without calling the callback. Cancel only closes the
     * dialog, so edit mode stays open with the empty field. setCancelable(false) means the dialog
     * closes only through one of its buttons.
     */
    private void getEditedValue(final ServicesList servicesList, final AdapterCheckListViewHolder adapterCheckListViewHolder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.blankValue));

        builder.setCancelable(false);
        builder.setPositiveButton(context.getResources().getString(R.string.ok_label),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // An empty percentage shows as 0%, as in onBindViewHolder.
                        adapterCheckListViewHolder.txt_siteProgress.setText((servicesList.getServicesFinishPercent().isEmpty() ? "0" : servicesList.getServicesFinishPercent()) + context.getResources().getString(R.string.per_symbol));
                        adapterCheckListViewHolder.ed_siteProgress.setText(servicesList.getServicesFinishPercent());
                        adapterCheckListViewHolder.txt_siteProgress.setVisibility(View.VISIBLE);
                        adapterCheckListViewHolder.txt_view_histo.setVisibility(View.VISIBLE);
                        adapterCheckListViewHolder.txt_save.setVisibility(View.GONE);
                        adapterCheckListViewHolder.ed_siteProgress.setVisibility(View.GONE);

                    }
                });

        builder.setNegativeButton(context.getResources().getString(R.string.cancel_label),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Confirms lowering the percentage below the previous-date value. OK reports the value, writes
     * it into the model and updates the views, as the direct save path does. Cancel leaves edit
     * mode open.
     */
    private void ShowAlert(final ServicesList servicesList, final AdapterCheckListViewHolder adapterCheckListViewHolder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.alertMessage));

        builder.setCancelable(false);
        builder.setPositiveButton(context.getResources().getString(R.string.ok_label),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Unlike the direct path, the model is updated through the passed
                        // ServicesList rather than by list index, and the label is built from the
                        // field text.
                        servicesListCallback.servicesListSelected(servicesList.getServicesListId(), adapterCheckListViewHolder.ed_siteProgress.getText().toString());
                        servicesList.setServicesFinishPercent(adapterCheckListViewHolder.ed_siteProgress.getText().toString());
                        adapterCheckListViewHolder.txt_siteProgress.setVisibility(View.VISIBLE);
                        adapterCheckListViewHolder.txt_view_histo.setVisibility(View.VISIBLE);
                        adapterCheckListViewHolder.txt_save.setVisibility(View.GONE);
                        adapterCheckListViewHolder.ed_siteProgress.setVisibility(View.GONE);
                        // Confirming 40 against a previous 60, for example, reports "40", sets the
                        // bar to 40 and the label to "40%".
                        adapterCheckListViewHolder.progressBar.setProgress(Integer.parseInt(adapterCheckListViewHolder.ed_siteProgress.getText().toString()));
                        adapterCheckListViewHolder.txt_siteProgress.setText(adapterCheckListViewHolder.ed_siteProgress.getText().toString() + context.getResources().getString(R.string.per_symbol));
                        adapterCheckListViewHolder.ed_siteProgress.setText(adapterCheckListViewHolder.ed_siteProgress.getText().toString());


                    }
                });

        builder.setNegativeButton(context.getResources().getString(R.string.cancel_label),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }


    @Override
    public int getItemCount() {
        return servicesLists.size();
    }

    /**
     * Row views are found once for each inflated row; watcher starts null and is set on the first
     * bind.
     */
    public class AdapterCheckListViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_site_services, txt_view_histo, txt_save;
        private ProgressBar progressBar;
        private TextView txt_siteProgress;
        private EditText ed_siteProgress;
        private TextWatcher watcher;


        public AdapterCheckListViewHolder(View itemView) {
            super(itemView);
            txt_site_services = itemView.findViewById(R.id.txt_site_services);
            txt_view_histo = itemView.findViewById(R.id.txt_view_histo);
            txt_save = itemView.findViewById(R.id.txt_save);

            progressBar = itemView.findViewById(R.id.progressBar);
            txt_siteProgress = itemView.findViewById(R.id.txt_siteProgress);
            ed_siteProgress = itemView.findViewById(R.id.ed_siteProgress);

        }
    }


    /**
     * Implemented by the screen to receive a service id and the committed percentage as typed,
     * such as "85". Only the direct save and ShowAlert's OK call it.
     */
    public interface ServicesListCallback {
        void servicesListSelected(String servicesListId, String servicesFinishPercent);
    }

    /**
     * The screen that saves what this adapter's rows report.
     */
    public void setSelectedServicesCallbacks(ServicesListCallback servicesListCallback) {
        this.servicesListCallback = servicesListCallback;
    }

    /**
     * The floor that "View histogram" hands to TaskHistogram.
     */
    public void setFloorId(String floorId) {
        this.strFloorId = floorId;
    }


}
