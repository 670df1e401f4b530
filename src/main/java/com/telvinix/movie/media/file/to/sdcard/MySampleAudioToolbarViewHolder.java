/*
 * Caches one item_audio row's image, tick and name views so the audio adapter can bind them
 * without looking them up again.
 */
package com.telvinix.movie.media.file.to.sdcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class MySampleAudioToolbarViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    ImageView tickImage;
    TextView nameTxt;


    public MySampleAudioToolbarViewHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.image_view);
        tickImage = view.findViewById(R.id.tick_image);
        nameTxt = view.findViewById(R.id.name_txt);


    }

}
