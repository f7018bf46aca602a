package com.ixnefen.app.sdk.utanphotopicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ixnefen.app.module.album.cursor.MediaStoreCursorHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择图片：列出相册中的图片，最多选"size"张，点"完成"后以结果码8返回，
 * extra "photos"为所选图片路径的列表
 */
public class SelectPhotoActivity extends Activity {
    public static final int RESULT_PHOTOS = 8;

    private final ArrayList<String> paths = new ArrayList<>();
    private ListView listView;
    private int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        size = getIntent().getIntExtra("size", 1);
        loadPhotos();

        ArrayList<String> names = new ArrayList<>();
        for (String path : paths) {
            names.add(new File(path).getName());
        }
        listView = new ListView(this);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.getCheckedItemCount() > size) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(SelectPhotoActivity.this, "最多选择" + size + "张", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> photos = new ArrayList<>();
                for (int i = 0; i < paths.size(); i++) {
                    if (listView.isItemChecked(i)) {
                        photos.add(paths.get(i));
                    }
                }
                Intent data = new Intent();
                data.putStringArrayListExtra("photos", photos);
                setResult(RESULT_PHOTOS, data);
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(done);
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    /** 相册中的图片，新的在前 */
    private void loadPhotos() {
        Cursor cursor = MediaStoreCursorHelper.openPhotosCursor(this, MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI);
        if (cursor == null) {
            return;
        }
        int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        while (cursor.moveToNext()) {
            paths.add(cursor.getString(dataColumn));
        }
        cursor.close();
    }
}
