/*
 * Stand-in for the photo picker library's screen (not served by any registry). It shows the
 * pictures in the device's Pictures and DCIM folders, newest first; a tap picks (again: unpicks) and
 * once "count" are picked their paths go back in "SELECTED_PHOTOS". The camera is a device: there
 * is no camera tile.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhotoPickerActivity extends Activity {

    private final List<File> files = new ArrayList<>();
    private final ArrayList<String> picked = new ArrayList<>();
    private String types = "jpe?g|png|webp|bmp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int count = getIntent().getIntExtra("count", 1);
        int columns = getIntent().getIntExtra("columns", 3);
        if (getIntent().getBooleanExtra("gif", false)) {
            types += "|gif";
        }
        // Finds pictures only by walking the Pictures and DCIM folders, where the library's picker
        // lists all images from the media store.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        final int size = getResources().getDisplayMetrics().widthPixels / columns;
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public Object getItem(int position) {
                return files.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView != null ? (ImageView) convertView : new ImageView(PhotoPickerActivity.this);
                iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
                iv.setAlpha(picked.contains(files.get(position).getPath()) ? 0.5f : 1f);
                Glide.with(PhotoPickerActivity.this).load(files.get(position)).centerCrop().into(iv);
                return iv;
            }
        };
        GridView grid = new GridView(this);
        grid.setNumColumns(columns);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = files.get(position).getPath();
                if (!picked.remove(path)) {
                    picked.add(path);
                }
                // Returns the picks as soon as count is reached, whereas the library's picker
                // returns them only from its done action.
                if (picked.size() >= count) {
                    setResult(RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
                    finish();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        setContentView(grid);
    }

    private void collect(File dir) {
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            if (f.isDirectory()) {
                collect(f);
            } else if (f.getName().toLowerCase().matches(".+\\.(" + types + ")")) {
                files.add(f);
            }
        }
    }
}
