/*
 * Backs the full-screen image pager. The constructor lists the PNG names in the folder named by
 * R.string.myFolder. Below Android 10 that folder is on external storage; from Android 10 on it is
 * in the app's files directory. The names are sorted by name in descending order. Each page
 * decodes its PNG from folderPath plus the name. One shared listener on every page flips the
 * activity's initialIndex flag and shows or hides leftPanel and rightPanel. DeleteImageListener
 * removes entries from fileNames directly and rebinds the pager, so getCount() always reflects the
 * current list.
 */
package app.gallery.ui;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.shapes.StringHelper;

import com.jallavo.gallery.Gallery2Activity;
import com.jallavo.glowkaleidoscope.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter over the PNG files in the app folder. getCount() reports how many names were found.
 */
public final class FileListAdapter extends PagerAdapter {
    /**
     * Holds bare file names, not paths, in the sorted order. The same index is used by the pager,
     * by getCount() and by DeleteImageListener.
     */
    public final ArrayList fileNames;
    public final Gallery2Activity host;
    /**
     * Both activity and host refer to the same activity passed to the constructor.
     */
    public final Gallery2Activity activity;
    public final String folderName;
    public final String folderPath;
    public final ToggleVisibilityListener toggleListener;

    public FileListAdapter(Gallery2Activity activity) {
        this.activity = activity;
        this.host = activity;
        this.folderName = activity.getResources().getString(R.string.myFolder);
        activity.getPackageName();
        this.fileNames = new ArrayList();

        File[] listFiles;
        File directory;
        // Below API 29 the folder is under external storage root; from API 29 on it is under
        // getFilesDir().
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            directory = new File(Environment.getExternalStorageDirectory(), "/" + folderName + "/");
        } else {
            directory = new File(this.activity.getFilesDir(), "/" + folderName + "/");
        }
        listFiles = directory.listFiles();
        if (listFiles != null && listFiles.length > 1) {
            // NameComparator compares the second name to the first, so names end up descending:
            // "b.png" comes before "a.png".
            Arrays.sort(listFiles, new NameComparator());
        }
        // listFiles() returns null when the directory is missing or cannot be read; the list then
        // stays empty and getCount() is 0.
        if (listFiles != null) {
            for (File file : listFiles) {
                if (file.isFile()) {
                    String fileName = file.getName();
                    // Only regular files whose names end in lowercase ".png" are kept; subfolders
                    // such as ".thb" and other extensions are skipped.
                    if (fileName.endsWith(".png")) {
                        this.fileNames.add(fileName);
                    }
                }
            }
        }

        File externalStorageDir;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            externalStorageDir = Environment.getExternalStorageDirectory();
            // folderPath is the prefix that instantiateItem joins directly with a file name to
            // decode the image.
            this.folderPath = StringHelper.appendTwo(new StringBuilder().append(externalStorageDir.toString()).append("/"), folderName, "/");
        } else {
            externalStorageDir = this.host.getFilesDir();
            this.folderPath = StringHelper.appendTwo(new StringBuilder().append(externalStorageDir.toString()).append("/"), folderName, "/");
        }
        // One listener instance is shared by every page, so all pages toggle the same panels and
        // flag.
        toggleListener = new ToggleVisibilityListener();
    }

    @Override
    public int getCount() {
        return fileNames.size();
    }

    /** A page shows the whole drawing; tapping it shows or hides the two panels. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The full-size file is decoded each time a page is created; if decoding fails, decodeFile
        // returns null and the page shows no image.
        imageView.setImageBitmap(BitmapFactory.decodeFile(folderPath + fileNames.get(position)));
        imageView.setOnClickListener(toggleListener);
        container.addView(imageView);
        // The view itself serves as the page key, which destroyItem casts back to View to remove
        // it.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        container.removeView((View) page);
    }

    public final class ToggleVisibilityListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Gallery2Activity activity = FileListAdapter.this.activity;
            // Flip the flag and show or hide both panels accordingly
            int visibility = (activity.initialIndex ^= 1) == 0 ? 8 : 0;
            activity.leftPanel.setVisibility(visibility);
            activity.rightPanel.setVisibility(visibility);
        }
    }
}
