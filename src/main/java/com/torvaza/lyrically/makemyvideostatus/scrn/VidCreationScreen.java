/*
 * Scans App.creationPath once in onCreate and keeps the names and absolute paths of entries ending
 * in ".mp4" in the fileNames and filePaths lists, which are given to CreationAdapter. The note
 * text replaces the grid when the folder is missing or empty, or when any exception is thrown
 * while scanning. The click listener turns a grid position back into a path through filePaths, so
 * the adapter and that list must stay in the same order.
 */
package com.torvaza.lyrically.makemyvideostatus.scrn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.CreationAdapter;

import com.torvaza.lyrically.makemyvideostatus.R;
import com.torvaza.lyrically.makemyvideostatus.utls.App;
import com.torvaza.lyrically.makemyvideostatus.utls.ItemClickListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the .mp4 files in App.creationPath in a two-column grid. Tapping one opens VideoShareScreen
 * with its path.
 */
public class VidCreationScreen extends Activity {
    private RecyclerView videoList;
    private CreationAdapter adapter;
    private File videoDir;
    private TextView noteText;
    /**
     * Sized to every folder entry, but only the slots of .mp4 files are filled and the others stay
     * null. The adapter is built from the compact lists instead.
     */
    private String[] names;
    private String[] paths;
    ImageView backButton;
    private File[] files;
    ArrayList<String> fileNames;
    ArrayList<String> filePaths;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.screen_mycreation_lv);

        noteText = findViewById(R.id.vid_note_lvs);
        backButton = findViewById(R.id.btn_back_lvs);

        videoList = findViewById(R.id.video_list_lvs);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        videoList.setLayoutManager(gridLayoutManager);
        try {
            videoDir = new File(App.creationPath);
            if (videoDir.isDirectory()) {
                videoList.setVisibility(View.VISIBLE);
                noteText.setVisibility(View.GONE);

                files = videoDir.listFiles();
                // A folder holding only non-.mp4 files passes this check, so the grid is shown
                // empty rather than the note.
                if (files.length != 0) {
                    videoList.setVisibility(View.VISIBLE);
                    noteText.setVisibility(View.GONE);

                    paths = new String[files.length];
                    names = new String[files.length];

                    fileNames = new ArrayList<>();
                    filePaths = new ArrayList<>();

                    for (int i = 0; i < files.length; i++) {
                        if (files[i].getName().endsWith(".mp4")) {
                            paths[i] = files[i].getAbsolutePath();
                            names[i] = files[i].getName();

                            fileNames.add(files[i].getName());
                            filePaths.add(files[i].getAbsolutePath());
                        }

                    }
                } else {
                    noteText.setVisibility(View.VISIBLE);
                    videoList.setVisibility(View.GONE);
                }
            } else {
                noteText.setVisibility(View.VISIBLE);
                videoList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            noteText.setVisibility(View.VISIBLE);
            videoList.setVisibility(View.GONE);
            e.printStackTrace();
        }


        // When the folder is missing or empty, the lists were never created, and the adapter
        // receives null for both.
        adapter = new CreationAdapter(this, fileNames, filePaths, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(VidCreationScreen.this, VideoShareScreen.class);
                // The chosen path goes in the "playpath" extra, and this screen finishes, so back
                // from VideoShareScreen does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("playpath", filePaths.get(position));
                startActivity(intent);
                finish();
            }
        });
        videoList.setAdapter(adapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only rebinds the lists built in onCreate. The folder is not scanned again here, so
        // videos added since then do not appear.
        adapter.notifyDataSetChanged();
    }

}
