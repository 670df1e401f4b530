/*
 * Binds a list of audio file paths into a multi-select RecyclerView built from item_audio rows,
 * showing each file's name over a fixed music thumbnail. A selected row shrinks its image to 90%
 * and shows a tick. A plain tap writes the file's absolute path and name into static AppHelper
 * fields for other screens to read.
 */
package com.telvinix.movie.media.file.to.sdcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.davidecirillo.multichoicerecyclerview.MultiChoiceAdapter;

import java.io.File;
import java.util.List;

public class MySampleAudioToolbarAdapter extends MultiChoiceAdapter<MySampleAudioToolbarViewHolder> {

    /**
     * File paths indexed directly by adapter position; getItemCount reports its size, so the list
     * must not change without notifying the adapter.
     */
    private List<String> list;
    private final Context mContext;


    MySampleAudioToolbarAdapter(List<String> list, Context context) {
        this.list = list;
        mContext = context;
    }

    @Override
    public MySampleAudioToolbarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MySampleAudioToolbarViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_audio, parent, false));
    }


    @Override
    public void onBindViewHolder(MySampleAudioToolbarViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Only the last path segment is shown; for example "/storage/Music/song.mp3" displays
        // "song.mp3".
        String audioName = new File(list.get(position)).getName();

        holder.nameTxt.setText(audioName);
        holder.imageView.setBackgroundResource(R.drawable.music_thumb);

    }

    /**
     * Both branches set the scale and the tick's visibility, so a recycled row never keeps the
     * look of its previous item. INVISIBLE keeps the tick's space, so the row does not shift when
     * it is toggled.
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

    /**
     * position is captured when the listener is created. A tap stores the absolute path in
     * AppHelper.audio_path and the file name in AppHelper.video_name.
     */
    @Override
    protected View.OnClickListener defaultItemViewClickListener(final MySampleAudioToolbarViewHolder holder, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String audioPath = new File(list.get(position)).getAbsolutePath();
                String audioName = new File(list.get(position)).getName();

                AppHelper.audio_path = audioPath;
                AppHelper.video_name = audioName;

            }

        };

    }


    @Override
    public int getItemCount() {
        return list.size();
    }
}
