/*
 * A RecyclerView adapter that shows picked images as centre-cropped Glide thumbnails. Each row has
 * a delete icon that reports the row's position through AdapterPhotoCallback. The adapter never
 * removes items itself: the owner changes the list and notifies the adapter. The list is the
 * caller's own reference, so those changes are what the adapter reads.
 */
package in.lastlocal.electromech.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.vlk.multimager.utils.Image;

import in.lastlocal.electromech.R;

import java.util.ArrayList;

public class AdapterPhoto extends RecyclerView.Adapter<AdapterPhoto.AdapterPhotoViewHolder> {


    /**
     * Implemented by the screen that owns the list. It receives the position of the row whose
     * delete icon was tapped.
     */
    public interface AdapterPhotoCallback{
        void onRemovePhoto(int position);
    }
    private View view;
    ArrayList<Image> dataList=new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    private AdapterPhotoCallback adapterPhotoCallback;

    public AdapterPhoto(Context mContext, ArrayList<Image> dataList) {
        this.context=mContext;
        layoutInflater = LayoutInflater.from(mContext);
        // Keeps the caller's list reference, so getItemCount and binding always reflect the
        // owner's current contents.
        this.dataList=dataList;
    }

    @Override
    public AdapterPhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        view = layoutInflater.inflate(R.layout.adapter_photo, viewGroup, false);
        return new AdapterPhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterPhotoViewHolder holder, final int position) {

        initPhotoBinder(holder);
        holder.deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this row was last bound. adapterPhotoCallback
                // must have been set beforehand, because it is called without a null check.
                adapterPhotoCallback.onRemovePhoto(position);
            }
        });
    }

    private void initPhotoBinder(final AdapterPhotoViewHolder holder) {
        // Reads the holder's adapter position, which equals the position passed to
        // onBindViewHolder while binding runs.
        Image photoModel=dataList.get(holder.getAdapterPosition());
        // Rows whose uri is null skip the load, so the image view keeps whatever it last showed.
        if (photoModel.uri != null) {
            Glide.with(context)
                    .load(photoModel.uri)
                    .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(holder.containerImageView);
            // Clears any colour filter left on the image view, so the thumbnail is drawn untinted.
            holder.containerImageView.setColorFilter(null);
        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class AdapterPhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView containerImageView,deleteImageView;
        View view;
        public AdapterPhotoViewHolder(View view) {
            super(view);
            containerImageView=view.findViewById(R.id.adapter_photo_container_imageView);
            deleteImageView=view.findViewById(R.id.adapter_photo_delete_imageView);
        }
    }

    /**
     * Must be called before any delete icon is tapped.
     */
    public void setAdapterPhotoCallback(AdapterPhotoCallback adapterPhotoCallback){
        this.adapterPhotoCallback=adapterPhotoCallback;
    }
}
