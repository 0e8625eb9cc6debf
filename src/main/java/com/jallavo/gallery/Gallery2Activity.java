/*
 * Shows saved drawings one per page in a ViewPager backed by FileListAdapter, with buttons to
 * play, delete, share, edit and contribute the drawing on screen. currentIndex follows the
 * selected page through PageChangeListener, and each action uses it to pick a name from
 * adapter.fileNames. The page label and the static itemCount are refreshed from the adapter's list
 * on every page change. Back does not just close: it starts GalleryActivity with resultCode and
 * then finishes.
 */
package com.jallavo.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.jallavo.glowkaleidoscope.MainActivity;
import com.jallavo.glowkaleidoscope.PlayActivity;
import com.jallavo.glowkaleidoscope.R;

import app.gallery.ui.ContributeClickListener;
import app.gallery.ui.DeleteImageListener;
import app.gallery.ui.FileListAdapter;
import app.gallery.ui.NoOpClickListener;
import app.ui.ImageSaver;
import ui.starticon.EditClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class Gallery2Activity extends Activity
{
    public static final int defaultResultCode = 0;
    /** How many drawings the pager holds, kept current by updatePageLabel and onBackPressed. */
    public static int itemCount;
    public Gallery2Activity activity;
    public AlertDialog deleteDialog;
    public Dialog dialog;
    /**
     * Index into adapter.fileNames of the page on screen; set first from the "position" extra,
     * then by onPageSelected.
     */
    public int currentIndex = 0;
    public int initialIndex = 1;
    public FileListAdapter adapter;
    public InterstitialAd interstitialAd;
    public ImageSaver shareHelper;
    public RelativeLayout leftPanel;
    public RelativeLayout rightPanel;
    public TextView pageCounter;
    public ViewPager pager;
    /**
     * Sent to GalleryActivity by onBackPressed; GalleryActivity reloads its grid only when it
     * receives 1.
     */
    public int resultCode = 0;
    public SharedPreferences preferences;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_gallery2);
        activity = this;
        // The delete confirmation is built once and reused; DeleteImageListener gets this activity
        // to act on.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(getString(R.string.delete));
        builder.setMessage(getString(R.string.delete_painting_question));
        builder.setPositiveButton(getString(R.string.delete), new DeleteImageListener(this));
        builder.setNegativeButton(getString(R.string.cancel), new NoOpClickListener());
        this.deleteDialog = builder.create();
        this.shareHelper = new ImageSaver(this);
        this.preferences = getSharedPreferences("MyGlow_Doodle", MODE_PRIVATE);
        ((Button) findViewById(R.id.btn_play)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no drawings, play closes the activity directly, while delete and share go
                // through onBackPressed.
                if (Gallery2Activity.this.adapter.fileNames.size() < 1) {
                    Gallery2Activity.this.activity.finish();
                    return;
                }
                Intent intent = new Intent(Gallery2Activity.this.activity, PlayActivity.class);
                // Passes the current page's file name to PlayActivity.
                intent.putExtra("fileName", (String) Gallery2Activity.this.adapter.fileNames.get(Gallery2Activity.this.currentIndex));
                Gallery2Activity.this.activity.startActivity(intent);
            }
        });
        ((Button) findViewById(R.id.btn_del)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Gallery2Activity.this.adapter.fileNames.size() < 1) {
                    // An empty list has nothing to delete, so this returns to the grid instead of
                    // showing the dialog.
                    Gallery2Activity.this.onBackPressed();
                } else {
                    Gallery2Activity.this.deleteDialog.show();
                }
            }
        });
        ((Button) findViewById(R.id.btn_share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with delete, an empty list has nothing to share and goes back.
                if (Gallery2Activity.this.adapter.fileNames.size() < 1) {
                    Gallery2Activity.this.onBackPressed();
                    return;
                }
                String fileName = (String) Gallery2Activity.this.adapter.fileNames.get(Gallery2Activity.this.currentIndex);
                Toast.makeText(Gallery2Activity.this.activity, fileName, Toast.LENGTH_LONG).show();
                ImageSaver shareHelper = Gallery2Activity.this.shareHelper;
                // "tmp.png" lives in the helper's ".tmp" folder; every other name is looked up in
                // the base folder resolved from "".
                String folder = fileName.equals("tmp.png") ? shareHelper.resolveFilesPath(".tmp") : shareHelper.resolveFilesPath("");
                File file = new File(folder, fileName);
                // The chosen file is recorded on the shared helper as its last saved uri and path
                // before the share intent is built from them.
                shareHelper.lastSavedUri = Uri.fromFile(file);
                shareHelper.lastSavedPath = file.toString();
                Intent intent = new Intent(Intent.ACTION_SEND);
                String shareSubject = shareHelper.shareMessage;
                intent.putExtra(Intent.EXTRA_TEXT,
                        shareSubject + "Download: https://market.android.com/details?id=" + shareHelper.packageName);
                intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                intent.setType("image/png");
                Context context = shareHelper.context;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    intent.putExtra(Intent.EXTRA_STREAM, shareHelper.lastSavedUri);
                } else {
                    // Newer Android versions need a content:// URI from the FileProvider
                    File shareFile = new File(shareHelper.lastSavedUri.getPath());
                    intent.putExtra(Intent.EXTRA_STREAM,
                            FileProvider.getUriForFile(context.getApplicationContext(), shareFile,
                            context.getApplicationContext().getPackageName() + ".provider"));
                    // Lets the receiving app read the content uri; its authority must match the
                    // FileProvider's authority, here the package name plus ".provider".
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // The chooser is started from the helper's context, titled with the helper's
                // chooserTitle.
                context.startActivity(Intent.createChooser(intent, shareHelper.chooserTitle));
            }
        });
        findViewById(R.id.btn_edit).setOnClickListener(new EditClickListener(1, this));
        findViewById(R.id.btn_contribute).setOnClickListener(new ContributeClickListener(1, this));
        // getExtras() requires the launching intent to carry extras; a missing "position" key
        // reads as 0.
        int position = getIntent().getExtras().getInt("position");
        this.pageCounter = findViewById(R.id.text_dn);
        // Placeholder text that updatePageLabel replaces at the end of onCreate.
        this.pageCounter.setText("DN");
        this.leftPanel = findViewById(R.id.panel1);
        this.rightPanel = findViewById(R.id.panel2);
        this.adapter = new FileListAdapter(this);
        this.pager = findViewById(R.id.pager);
        this.pager.setAdapter(this.adapter);
        this.pager.setOnPageChangeListener(new PageChangeListener());
        this.pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Stops parent views from taking over the gesture so swipes reach the pager;
                // returning false lets the pager still handle the event.
                Gallery2Activity.this.pager.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        this.pager.setCurrentItem(position);
        // Set explicitly as well, so currentIndex and the label are right even when no
        // page-selected callback arrives for the first page.
        this.currentIndex = position;
        updatePageLabel(position);
        ((AdView) findViewById(R.id.banner_ads)).setVisibility(View.GONE);
    }

    /**
     * Example: page 0 of 5 drawings shows " 1/5".
     */
    public final void updatePageLabel(int i) {
        itemCount = this.adapter.fileNames.size();
        this.pageCounter.setText(" " + (i + 1) + "/" + this.adapter.fileNames.size());
    }


    public final void openEditor()
    {
        // Opens MainActivity on the drawing currently shown.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("fileName", (String) this.adapter.fileNames.get(this.currentIndex));
        startActivity(intent);
    }

    @Override
    public final void onBackPressed() {
        // Starts the grid with resultCode instead of only finishing, so the grid can reload after
        // a deletion; this activity finishes right after.
        Intent intent = new Intent(this.activity, GalleryActivity.class);
        intent.putExtra("resultCode", this.resultCode);
        itemCount = this.adapter.fileNames.size();
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Re-setting the adapter rebuilds the pages from its list, and the pager then jumps to the
        // first one.
        this.pager.setAdapter(this.adapter);
        ViewPager viewPager = this.pager;
        this.adapter.getClass();
        viewPager.setCurrentItem(0);
        super.onNewIntent(intent);
    }

    public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener
    {
        @Override
        public final void onPageSelected(int i) {
            // Keeps currentIndex in step with the page shown, since every button uses it.
            Gallery2Activity.this.currentIndex = i;
            Gallery2Activity.this.updatePageLabel(i);
        }

    }

    public final void contributeByEmail()
    {
        // Keeps the text before the first dot: "art.png" gives "art", and "a.b.png" gives "a".
        String fileName = ((String) this.adapter.fileNames.get(this.currentIndex)).split("\\.")[0];
        ImageSaver imageSaver = new ImageSaver(this);
        ArrayList arrayList = new ArrayList();
        // Below Android Q the folder sits under external storage, otherwise under the app's files
        // directory, followed by ImageSaver's folderName.
        String path = new StringBuilder().append(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? Environment.getExternalStorageDirectory() : this.getFilesDir()).toString() + "/" + imageSaver.folderName;

        // Three candidates for one drawing: the .mlt file in ".mlt", the thumbnail png in ".thb"
        // and the full png in the folder itself.
        String[] paths = new String[] { path + "/.mlt/" + fileName + ".mlt", path + "/.thb/" + fileName + ".png", path + "/" + fileName + ".png" };
        int i = 0;
        while (i < paths.length) {
            File file = new File(paths[i]);
            // Only existing regular files are attached, so the list can hold zero to three
            // entries.
            if (file.exists() && file.isFile()) {
                arrayList.add(file);
            }
            i += 1;
        }
        ArrayList uris = new ArrayList();
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            // Each file becomes a content uri from the FileProvider with the package name plus
            // ".provider" as authority.
            uris.add(FileProvider.getUriForFile(this, (File) iterator.next(), this.getPackageName() + ".provider"));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // ACTION_SEND_MULTIPLE with type message/rfc822 offers email apps, with every uri in
        // EXTRA_STREAM.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "contribute@mail.example" });
        intent.putExtra(Intent.EXTRA_SUBJECT, "[" + this.getResources().getString(R.string.app_name) + "]  - Contribute");
        intent.putExtra(Intent.EXTRA_TEXT, this.getString(R.string.extra_text_submit));
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

        try {
            Intent chooser = Intent.createChooser(intent, "Send by email");
            // NEW_TASK is set on the chooser; if no app can handle it, the exception is caught and
            // nothing is shown.
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(chooser);
        }
        catch (ActivityNotFoundException ex) {

        }
    }

}
