/*
 * Shows image file paths as a multi-select list of Glide-loaded thumbnails in item_sample_gallery
 * cells, using the same selection look as the other adapters: the image shrinks to 90% and a tick
 * appears. A tap passes the file's absolute path and name to the hosting context through
 * OnPhotoClick.
 */
package com.telvinix.movie.media.file.to.sdcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvinix.movie.media.file.to.sdcard.Interface.OnPhotoClick;
import com.bumptech.glide.Glide;
import com.davidecirillo.multichoicerecyclerview.MultiChoiceAdapter;

import java.io.File;
import java.util.List;

class MySampleImageToolbarAdapter extends MultiChoiceAdapter<MySampleImageToolbarViewHolder> {


    private List<String> list;
    private final Context mContext;

    OnPhotoClick onPhotoClick;

    MySampleImageToolbarAdapter(List<String> list, Context context) {
        this.list = list;
        mContext = context;
        // The context must implement OnPhotoClick; otherwise this cast throws ClassCastException
        // when the adapter is constructed.
        onPhotoClick=(OnPhotoClick)context;
    }

    @Override
    public MySampleImageToolbarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MySampleImageToolbarViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sample_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(MySampleImageToolbarViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        String srPath = new File(list.get(position)).getAbsolutePath();

        // Glide decodes the file at the path asynchronously; if loading fails, the placeholder
        // drawable is shown instead.
        Glide.with(mContext)
                .load(srPath)
                .error(R.drawable.placeholder)
                .into(holder.imageView);

    }

    /**
     * Selected cells scale to 0.9 with the tick visible; deselected ones return to 1.0 with the
     * tick INVISIBLE, so its space is kept.
     */
    @Override
    public void setActive(View view, boolean state) {

        ImageView imageView = view.findViewById(R.id.image_view);
        ImageView imageViewTt = view.findViewById(R.id.tick_image);
        if (state) {
            imageView.setScaleX(0.9f);
            imageView.setScaleY(0.9f);

            imageViewTt.setVisibility(View.VISIBLE);


        } else {
            imageView.setScaleX(1f);
            imageView.setScaleY(1f);
            imageViewTt.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    protected View.OnClickListener defaultItemViewClickListener(final MySampleImageToolbarViewHolder holder, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String srPath = new File(list.get(position)).getAbsolutePath();
                String image_name = new File(list.get(position)).getName();

                // The path and the name are passed as arguments, so nothing shared is written
                // before the callback.
                onPhotoClick.PhotoClick(srPath,image_name);

            }

        };

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
