/*
 * Lists video file paths in multi-select rows that reuse the item_audio layout, showing each name
 * and a Glide thumbnail decoded at 200×200. A tap writes the path and name into
 * AppHelper.video_path and AppHelper.video_name, then calls VideoClick on the hosting context.
 * VideoClick takes no arguments, so those static fields are the only way this row's data reaches
 * the receiver. getResizedBitmap is a standalone scaling helper.
 */
package com.telvinix.movie.media.file.to.sdcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvinix.movie.media.file.to.sdcard.Interface.OnVideoClick;
import com.bumptech.glide.Glide;
import com.davidecirillo.multichoicerecyclerview.MultiChoiceAdapter;

import java.io.File;
import java.util.List;

public class MySampleVideoToolbarAdapter extends MultiChoiceAdapter<MySampleVideoToolbarViewHolder> {

    OnVideoClick onVideoClick;


    private List<String> list;
    private final Context mContext;
    Bitmap bit1;


    MySampleVideoToolbarAdapter(List<String> list, Context context) {
        this.list = list;
        mContext = context;

        // The context must implement OnVideoClick, or this cast throws ClassCastException during
        // construction.
        onVideoClick=(OnVideoClick) context;
    }

    @Override
    public MySampleVideoToolbarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MySampleVideoToolbarViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_audio, parent, false));
    }

    @Override
    public void onBindViewHolder(MySampleVideoToolbarViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        String srPath = new File(list.get(position)).getAbsolutePath();
        String videoName = new File(list.get(position)).getName();

        holder.nameTxt.setText(videoName);


        // Glide loads a frame from the local video file; override(200, 200) decodes at that size
        // instead of the view's size, and the placeholder is shown if loading fails.
        Glide.with(mContext)
                .load(srPath)
                .override(200, 200)
                .error(R.drawable.placeholder)
                .into(holder.imageView);

    }

    /**
     * Applies the same selection look as the other adapters: 90% scale and a visible tick when
     * selected, full scale and an INVISIBLE tick otherwise.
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
    protected View.OnClickListener defaultItemViewClickListener(final MySampleVideoToolbarViewHolder holder, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String videoPath = new File(list.get(position)).getAbsolutePath();
                String videoName = new File(list.get(position)).getName();

                // Both fields are written before VideoClick runs, so the receiver sees the values
                // of the tapped row.
                AppHelper.video_path = videoPath;
                AppHelper.video_name = videoName;
                onVideoClick.VideoClick();

            }

        };

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Scales bm to exactly newWidth×newHeight and stretches it if the aspect ratio differs. For
     * example, 400×300 resized to 200×200 uses factors 0.5 and about 0.667. bm is recycled unless
     * it comes back itself (same size), so the caller must draw only the result.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizedBitmap = Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);
        if (resizedBitmap != bm) {
            bm.recycle();
        }

        return resizedBitmap;
    }
}
