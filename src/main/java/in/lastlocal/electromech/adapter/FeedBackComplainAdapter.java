/*
 * A RecyclerView adapter for service request history rows. Each ComplainHistory item is shown as
 * its project name, description, status text, start date and, for closed requests, close date. The
 * status label and the extra tv_hardCode label are coloured together: green for closed, accent for
 * open.
 */
package in.lastlocal.electromech.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.lastlocal.electromech.ModelLayer.Entities.ComplainHistory;
import in.lastlocal.electromech.R;

import java.util.List;

public class FeedBackComplainAdapter extends RecyclerView.Adapter<FeedBackComplainAdapter.MyViewHolder> {
    private List<ComplainHistory> feedbackData;
    /**
     * Needed only to resolve colour resources during binding.
     */
    private Context context;

    public FeedBackComplainAdapter(Context context,List<ComplainHistory> feedbackData) {
        this.feedbackData = feedbackData;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_complain, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder( MyViewHolder myViewHolder, int i) {
        ComplainHistory feedbackModel = feedbackData.get(i);

        myViewHolder.tv_projectName.setText(feedbackModel.getProjectName());
        myViewHolder.tv_projectDetail.setText(feedbackModel.getDescription());
        // Status is a string flag: "1" means closed and "0" means open. Any other value leaves the
        // status, colours and dates as a recycled row last set them. A null flag would throw here.
        if (feedbackModel.getIsClose().equals("1")) {
            myViewHolder.tv_status.setText(feedbackModel.getIsCloseText());
            myViewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.colorGreen));
            myViewHolder.tv_hardCode.setTextColor(context.getResources().getColor(R.color.colorGreen));
            // A closed request shows both its creation and completion times.
            myViewHolder.tv_StartDate.setText(feedbackModel.getCreated_datetime());
            myViewHolder.tv_CloseDate.setText(feedbackModel.getCompletedDatetime());
        } else if (feedbackModel.getIsClose().equals("0")) {
            myViewHolder.tv_status.setText(feedbackModel.getIsCloseText());
            myViewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.colorAccent));
            myViewHolder.tv_hardCode.setTextColor(context.getResources().getColor(R.color.colorAccent));
            myViewHolder.tv_StartDate.setText(feedbackModel.getCreated_datetime());
            // The close date is cleared explicitly because a recycled row may still hold a date
            // from a closed item bound earlier.
            myViewHolder.tv_CloseDate.setText("");
        }
    }


    @Override
    public int getItemCount() {
        // The list is stored by reference, so the count follows the caller's list.
        return feedbackData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_projectName,tv_projectDetail,tv_status,tv_StartDate, tv_CloseDate, tv_hardCode;

        public MyViewHolder(View view) {
            super(view);
            tv_projectName = view.findViewById(R.id.tv_projectName);
            tv_projectDetail =view.findViewById(R.id.tv_projectDetail);
            tv_status = view.findViewById(R.id.tv_status);
            tv_StartDate = view.findViewById(R.id.tv_start_date);
            tv_CloseDate = view.findViewById(R.id.tv_CloseDate);
            tv_hardCode = view.findViewById(R.id.tv_hardCode);
        }
    }
}
