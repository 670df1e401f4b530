/*
 * Caches one video row's image, tick and name views; the row comes from the item_audio layout, so
 * those ids must exist there.
 */
package com.telvinix.movie.media.file.to.sdcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class MySampleVideoToolbarViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    ImageView tickImage;
    TextView nameTxt;


    public MySampleVideoToolbarViewHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.image_view);
        tickImage = view.findViewById(R.id.tick_image);
        nameTxt = view.findViewById(R.id.name_txt);


    }

}
