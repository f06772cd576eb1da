/*
 * A RecyclerView adapter listing each labour designation of a project with its allocated worker
 * count. Users whose role is "1" can tap the count to switch the row into edit mode, with an
 * EditText and a save link. Saving a non-empty value reports the designation id and count through
 * LabourListCallback, stores the value in the list item and returns the row to view mode. An empty
 * value opens a dialog instead. The histogram link opens LabourHistogram in frameContainer for
 * that project and designation.
 */
package in.lastlocal.electromech.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.lastlocal.electromech.ModelLayer.Entities.LabourAllocationList;
import in.lastlocal.electromech.ModelLayer.Entities.ProjectDetail;
import in.lastlocal.electromech.R;
import in.lastlocal.electromech.fragments.LabourHistogram;
import in.lastlocal.electromech.utils.Utils;

import java.util.List;

public class LabourAllocationAdapter extends RecyclerView.Adapter<LabourAllocationAdapter.AdapterCheckListViewHolder> {

    private Context context;
    private LabourListCallback labourListCallback;
    private View view;
    private List<LabourAllocationList> labourList;
    private ProjectDetail projectDetail;
    /**
     * Scratch values written only by the histogram click just before they are put into the bundle.
     */
    private String strProjectId, strLabourDesignationID;


    /**
     * Implemented by the owning screen. It receives the designation id and the count text typed by
     * the user.
     */
    public interface LabourListCallback {
        void numLabourSelected(String labourDesignationid, String noOfLabor);
    }

    public LabourAllocationAdapter(Context mContext, List<LabourAllocationList> labourList, ProjectDetail projectDetail) {
        this.context = mContext;
        this.labourList = labourList;
        this.projectDetail = projectDetail;
    }

    @Override
    public AdapterCheckListViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {

        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.labour_allocation_item, viewGroup, false);
        return new AdapterCheckListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterCheckListViewHolder holder, final int position) {

        // Declared final so every listener below works on the item for this bind's position.
        final LabourAllocationList labourAllocationList = labourList.get(position);

        holder.txt_labourName.setText(labourAllocationList.getDesignationTitle());
        // An empty count is displayed as "0" with an empty edit box.
        if (labourAllocationList.getNoOfLabour().equalsIgnoreCase("")) {
            holder.txt_NoLabour.setText("0");
            holder.ed_NoEmp.setText("");
        } else {
            holder.ed_NoEmp.setText(labourAllocationList.getNoOfLabour());
            holder.txt_NoLabour.setText(labourAllocationList.getNoOfLabour());
        }
        // A reused row starts out of edit mode.
        holder.txt_NoLabour.setVisibility(View.VISIBLE);
        holder.txt_view_histo.setVisibility(View.VISIBLE);
        holder.txt_save.setVisibility(View.GONE);
        holder.ed_NoEmp.setVisibility(View.GONE);

        // Only role "1" gets the listener that enters edit mode. For other roles, tapping the
        // count does nothing.
        if (Utils.getUserRole(context).equals("1")) {
            holder.txt_NoLabour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.txt_NoLabour.setVisibility(View.GONE);
                    holder.txt_view_histo.setVisibility(View.GONE);
                    holder.txt_save.setVisibility(View.VISIBLE);
                    // Copies the EditText's text into the item before editing. That text is the
                    // count from the last bind or save, so an item "5" stays "5". This makes that
                    // count the value the dialog's OK button restores.
                    labourAllocationList.setNoOfLabour(holder.ed_NoEmp.getText().toString());
                    holder.ed_NoEmp.setText(labourAllocationList.getNoOfLabour());
                    holder.ed_NoEmp.setVisibility(View.VISIBLE);
                }
            });
        }


        // One watcher per holder: the one added at an earlier bind is taken off first.
        holder.ed_NoEmp.removeTextChangedListener(holder.watcher);
        // Assigning inside the call stores the new watcher in the holder, so the next bind can
        // remove it.
        holder.ed_NoEmp.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                // setText inside afterTextChanged fires this watcher again, so zeros are stripped
                // one pass at a time. For example, "007" becomes "07" and then "7". A lone "0" has
                // length 1 and is kept.
                if (value.length() > 1) {
                    if (value.startsWith("0")) {
                        // strip the leading zero
                        holder.ed_NoEmp.setText(value.substring(1));
                        // Moves the cursor to the end, because setText would otherwise place it at
                        // the start.
                        holder.ed_NoEmp.setSelection(holder.ed_NoEmp.getText().length());
                    }
                }
            }
        });

        holder.txt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, so "0" is accepted and saved.
                if (!holder.ed_NoEmp.getText().toString().equals("")) {
                    // labourListCallback must have been set through setSelectedLabourCallbacks,
                    // because it is called without a null check.
                    labourListCallback.numLabourSelected(labourAllocationList.getLabourDesignationId(), holder.ed_NoEmp.getText().toString());
                    holder.txt_NoLabour.setText(holder.ed_NoEmp.getText().toString());
                    // Uses the position captured at bind time. That is the same item as
                    // labourAllocationList unless the list changed without a rebind.
                    labourList.get(position).setNoOfLabour(holder.ed_NoEmp.getText().toString());
                    holder.ed_NoEmp.setText(labourList.get(position).getNoOfLabour());
                    holder.txt_NoLabour.setVisibility(View.VISIBLE);
                    holder.txt_view_histo.setVisibility(View.VISIBLE);
                    holder.txt_save.setVisibility(View.GONE);
                    holder.ed_NoEmp.setVisibility(View.GONE);
                } else {
                    getEditedValue(labourAllocationList, holder);
                }
                // Runs in both branches, so the keyboard closes whether the value was saved or
                // rejected.
                hideSoftKeyboard(v);
            }
        });

        holder.txt_view_histo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strLabourDesignationID = labourAllocationList.getLabourDesignationId();
                strProjectId = projectDetail.getProjectId();
                Bundle b = new Bundle();
                b.putString("project_id",strProjectId);
                b.putString("labour_designation_id",strLabourDesignationID);

                // The adapter's context is passed as the host, so it must be the activity whose
                // layout holds frameContainer. The bundle keys are project_id and
                // labour_designation_id.
                Utils.replaceFragment(context,new LabourHistogram(),b,R.id.frameContainer,true);
                Utils.setToolbarTitle(projectDetail.getProjectName());
            }
        });

    }

    /**
     * Handles a save attempt with an empty box. The dialog cannot be dismissed by back or an
     * outside tap, so the user has to press a button.
     */
    private void getEditedValue(final LabourAllocationList labourAllocationList, final AdapterCheckListViewHolder holder) {
        AlertDialog.Builder alertBox = new AlertDialog.Builder(context);
        alertBox.setMessage(context.getResources().getString(R.string.blankValue));
        alertBox.setCancelable(false);
        alertBox.setPositiveButton(context.getResources().getString(R.string.ok_label), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK restores the count the item held when edit mode opened, discards the
                // typed-over box and leaves edit mode.
                holder.txt_NoLabour.setText(labourAllocationList.getNoOfLabour());
                holder.ed_NoEmp.setText(labourAllocationList.getNoOfLabour());
                holder.txt_NoLabour.setVisibility(View.VISIBLE);
                holder.txt_view_histo.setVisibility(View.VISIBLE);
                holder.txt_save.setVisibility(View.GONE);
                holder.ed_NoEmp.setVisibility(View.GONE);
            }
        });
        alertBox.setNegativeButton(context.getResources().getString(R.string.cancel_label), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog, so the row stays in edit mode with the empty box.
                dialog.dismiss();
            }
        });
        alertBox.create().show();
    }

    private void hideSoftKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token of the tapped save view identifies the window whose keyboard is hidden.
        // A flag value of 0 applies no extra conditions.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public int getItemCount() {
        return labourList.size();
    }

    public class AdapterCheckListViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_labourName, txt_view_histo, txt_save, txt_NoLabour;
        private EditText ed_NoEmp;
        /**
         * The watcher attached during the last bind, kept so the next bind can remove it before
         * adding a new one.
         */
        private TextWatcher watcher;

        public AdapterCheckListViewHolder(View itemView) {
            super(itemView);
            txt_labourName = itemView.findViewById(R.id.txt_labourName);
            txt_view_histo = itemView.findViewById(R.id.txt_view_histo);
            txt_save = itemView.findViewById(R.id.txt_save);
            txt_NoLabour = itemView.findViewById(R.id.txt_NoLabour);
            ed_NoEmp = itemView.findViewById(R.id.ed_NoEmp);
        }
    }

    /**
     * Must be called before any row is saved.
     */
    public void setSelectedLabourCallbacks(LabourListCallback labourListCallback) {
        this.labourListCallback = labourListCallback;
    }

}
