/*
 * Shows all saved paintings in a grid through ImageGridAdapter, with a count label above it.
 * Tapping a cell opens Gallery2Activity on that drawing's position. A banner ad loads only when
 * ads are enabled and there are more than three paintings. When Gallery2Activity returns here with
 * resultCode 1, onNewIntent reloads the files and refreshes the grid and label.
 */
package com.jallavo.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdView;
import com.jallavo.MyApplication;
import com.jallavo.glowkaleidoscope.R;

import app.gallery.ui.ImageGridAdapter;

public class GalleryActivity extends Activity
{
    public GalleryActivity activity;
    public ImageGridAdapter adapter;
    public TextView countLabel;
    public int count = 0;
    public GridView gridView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity = this;
        // Reports RESULT_CANCELED (0) to any caller unless changed later.
        setResult(0);
        setContentView(R.layout.activity_gallery);
        this.countLabel = findViewById(R.id.label);
        this.gridView = findViewById(R.id.grid);
        // The display width in pixels is passed to the adapter along with the application context.
        this.adapter = new ImageGridAdapter(getApplicationContext(), getWindow().getWindowManager().getDefaultDisplay().getWidth());
        this.gridView.setAdapter(this.adapter);
        this.count = this.adapter.getCount();
        // Example: 3 files give "3  Painting"; the word is never made plural.
        this.countLabel.setText(this.count + "  Painting");
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                Intent intent = new Intent(GalleryActivity.this.activity, Gallery2Activity.class);
                // The tapped cell's index becomes the pager's starting page.
                intent.putExtra("position", i);
                // Request code 0 is the one onActivityResult checks for.
                GalleryActivity.this.activity.startActivityForResult(intent, 0);
            }
        });
        AdView adView = findViewById(R.id.LinearLayout4);
        // Ads need both the app setting and more than three items, so 4 paintings load the banner
        // and 3 do not.
        if (MyApplication.instance.areAdsEnabled() && this.adapter.getCount() > 3) {
            AdRequest.Builder builder = new AdRequest.Builder();
            adView.loadAd(new AdRequest(builder));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Closes only on request 0 when it returns RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 0)
            finish();
    }

    @Override
    public final void onBackPressed() {
        // Back simply finishes, without returning a result.
        finish();
    }

    @Override
    public final void onNewIntent(Intent intent)
    {
        try {
            // Missing extras throw NullPointerException, which the catch turns into a toast; a
            // missing key reads as 0 and causes no reload.
            if (intent.getExtras().getInt("resultCode") == 1) {
                // Reloads the file list, reattaches the adapter so the grid rebuilds, then
                // recounts for the label.
                this.adapter.loadFiles();
                this.gridView.setAdapter(this.adapter);
                this.count = this.adapter.getCount();
                this.countLabel.setText(this.count + "  Painting");
            }
        } catch (NullPointerException e) {
            Toast.makeText(this, "Error. Please report to dev by email", Toast.LENGTH_LONG).show();
        }
        super.onNewIntent(intent);
    }
}
