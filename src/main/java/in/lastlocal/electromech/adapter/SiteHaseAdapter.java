/*
 * Shows a checklist of safety items. Each row has a title and either a "not available" label or a
 * tick/cross icon pair whose images follow the item's tick value ("1", "0" or empty).
 * onCreateViewHolder inflates safety_item rows, and onBindViewHolder passes each holder to
 * initSafetyChecklist, which reads the SafetyList entry at that holder's position. For users whose
 * role from Utils is "1", tapping the icons edits that entry's tick value in place, so the list
 * passed to the constructor carries the user's choices.
 */
package in.lastlocal.electromech.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.lastlocal.electromech.ModelLayer.Entities.SafetyList;
import in.lastlocal.electromech.R;
import in.lastlocal.electromech.utils.Utils;

import java.util.List;

public class SiteHaseAdapter extends RecyclerView.Adapter<SiteHaseAdapter.AdapterCheckListViewHolder> {
    /**
     * Kept by reference: tick changes made by icon taps are seen by whoever passed this list in.
     */
    List<SafetyList> safetyLists;
    private Context context;
    private View view;


    public SiteHaseAdapter(Context context, List<SafetyList> safetyLists) {
        this.context = context;
        this.safetyLists = safetyLists;
    }


    @Override
    public AdapterCheckListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.safety_item, viewGroup, false);
        return new AdapterCheckListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterCheckListViewHolder adapterCheckListViewHolder, final int i) {

        initSafetyChecklist(adapterCheckListViewHolder);

    }

    @Override
    public int getItemCount() {
        return safetyLists.size();
    }

    /**
     * Looks up the title, both icons and the not-available label once for each inflated row.
     */
    public class AdapterCheckListViewHolder extends RecyclerView.ViewHolder {

        TextView txt_title;
        ImageView img_right, img_cross;
        View view;
        TextView tv_notAvailable;

        public AdapterCheckListViewHolder(View itemView) {
            super(itemView);
            txt_title = itemView.findViewById(R.id.txt_title);
            img_cross = itemView.findViewById(R.id.img_cross);
            img_right = itemView.findViewById(R.id.img_right);
            tv_notAvailable = itemView.findViewById(R.id.tv_notAvailable);
        }
    }

    private void initSafetyChecklist(final AdapterCheckListViewHolder holder) {

        // The item is taken at the holder's adapter position, not from a bind argument; getIsNa
        // and getSafetyListTic must not return null, since equals is called on their results.
        final SafetyList safetybean = safetyLists.get(holder.getAdapterPosition());
        holder.txt_title.setText(safetybean.getSafetyListTitle());

        // An NA value of "1" hides both icons, so they cannot be tapped. Any other value,
        // including empty, shows them.
        if ((safetybean.getIsNa()).equals("1")) {
            holder.tv_notAvailable.setVisibility(View.VISIBLE);
            holder.img_cross.setVisibility(View.GONE);
            holder.img_right.setVisibility(View.GONE);
        } else {
            holder.tv_notAvailable.setVisibility(View.GONE);
            holder.img_cross.setVisibility(View.VISIBLE);
            holder.img_right.setVisibility(View.VISIBLE);
        }
        // Icon pairs: "1" gives a green tick and a plain cross, "0" a plain tick and a red cross,
        // "" both plain; any other value leaves the images as they were.
        if ((safetybean.getSafetyListTic()).equals("1")) {
            holder.img_right.setImageResource(R.drawable.ic_g_tick);
            holder.img_cross.setImageResource(R.drawable.ic_close_black_24dp);

        } else if ((safetybean.getSafetyListTic()).equals("0")) {
            holder.img_right.setImageResource(R.drawable.ic_done_black_24dp);
            holder.img_cross.setImageResource(R.drawable.ic_r_cross);
        } else if ((safetybean.getSafetyListTic()).equals("")) {
            holder.img_right.setImageResource(R.drawable.ic_done_black_24dp);
            holder.img_cross.setImageResource(R.drawable.ic_close_black_24dp);
        }

        // Only role "1" gets click listeners; for other roles the icons show the state but taps do
        // nothing.
        if (Utils.getUserRole(context).equals("1")) {
            holder.img_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tick tap cycles the value: "0" becomes "1" and resets the cross to plain,
                    // "" becomes "1" changing only the tick, and "1" or any other value becomes ""
                    // with a plain tick. Tapping twice from "0" gives "1", then "".
                    if ((safetybean.getSafetyListTic()).equals("0")) {
                        holder.img_right.setImageResource(R.drawable.ic_g_tick);
                        holder.img_cross.setImageResource(R.drawable.ic_close_black_24dp);
                        safetybean.setSafetyListTic("1");

                    } else if ((safetybean.getSafetyListTic()).equals("")) {
                        holder.img_right.setImageResource(R.drawable.ic_g_tick);
                        safetybean.setSafetyListTic("1");


                    } else {
                        holder.img_right.setImageResource(R.drawable.ic_done_black_24dp);
                        safetybean.setSafetyListTic("");

                    }
                }
            });

            holder.img_cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the tick tap: "1" becomes "0" and resets the tick, "" becomes "0",
                    // and "0" or any other value becomes "" with a plain cross.
                    if ((safetybean.getSafetyListTic()).equals("1")) {
                        holder.img_right.setImageResource(R.drawable.ic_done_black_24dp);
                        holder.img_cross.setImageResource(R.drawable.ic_r_cross);
                        safetybean.setSafetyListTic("0");
                    } else if ((safetybean.getSafetyListTic()).equals("")) {
                        holder.img_cross.setImageResource(R.drawable.ic_r_cross);
                        safetybean.setSafetyListTic("0");
                    } else {
                        holder.img_cross.setImageResource(R.drawable.ic_close_black_24dp);
                        safetybean.setSafetyListTic("");
                    }
                }
            });
        }

    }


    /**
     * Returning the position makes each row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
