/*
 * Caches one gallery cell's image and tick views for the image adapter.
 */
package com.telvinix.movie.media.file.to.sdcard;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class MySampleImageToolbarViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    ImageView tickImage;



    public MySampleImageToolbarViewHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.image_view);
        tickImage = view.findViewById(R.id.tick_image);


    }

}
