// Stand-in for the ReactiveDirectoryChooser library (not served here): a dialog that shows a
// folder and its subfolders; a tap enters one, ".." goes back up (never above the root it opened
// at), Choose answers the host activity with the folder shown and Cancel with a cancel event.
package com.turhanoz.android.reactivedirectorychooser.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.turhanoz.android.reactivedirectorychooser.event.OnDirectoryCancelEvent;
import com.turhanoz.android.reactivedirectorychooser.event.OnDirectoryChosenEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DirectoryChooserFragment extends DialogFragment {

    private static final String ROOT = "root", CURRENT = "current", UP = "..";
    private File root, current;
    private TextView pathText;
    private ArrayAdapter<String> folders;

    public static DirectoryChooserFragment newInstance(File root) {
        DirectoryChooserFragment fragment = new DirectoryChooserFragment();
        Bundle args = new Bundle();
        args.putSerializable(ROOT, root);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = (File) requireArguments().getSerializable(ROOT);
        current = savedInstanceState == null ? root : (File) savedInstanceState.getSerializable(CURRENT);

        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        pathText = new TextView(requireContext());
        layout.addView(pathText);

        folders = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = new ListView(requireContext());
        list.setAdapter(folders);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = folders.getItem(position);
                show(UP.equals(name) ? current.getParentFile() : new File(current, name));
            }
        });
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(requireContext());
        buttons.addView(button("Choose", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host().onEvent(new OnDirectoryChosenEvent(current));
                dismiss();
            }
        }));
        buttons.addView(button("Cancel", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host().onEvent(new OnDirectoryCancelEvent());
                dismiss();
            }
        }));
        layout.addView(buttons);
        show(current);
        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(CURRENT, current);
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(requireContext());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private OnDirectoryChooserFragmentInteraction host() {
        return (OnDirectoryChooserFragmentInteraction) requireActivity();
    }

    private void show(File folder) {
        current = folder;
        pathText.setText(folder.getAbsolutePath());
        List<String> names = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    names.add(file.getName());
                }
            }
        }
        Collections.sort(names);
        if (!folder.equals(root)) {
            names.add(0, UP);
        }
        folders.clear();
        folders.addAll(names);
    }
}
