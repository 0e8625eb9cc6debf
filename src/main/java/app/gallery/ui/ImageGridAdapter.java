/*
 * Feeds a grid of square thumbnails. The constructor finds the same folder that FileListAdapter
 * uses and calls loadFiles() to fill fileNames with the PNG names there, sorted descending by
 * name. It also sets the cell size to a third of the given width after subtracting 20dp. getView
 * decodes each cell's bitmap from the ".thb/" subfolder under the same file name. The position in
 * the grid therefore matches the position in the pager list. loadFiles() clears and rebuilds the
 * list, so calling it again refreshes the grid.
 */
package app.gallery.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jallavo.glowkaleidoscope.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;


public final class ImageGridAdapter extends BaseAdapter {
    public final ArrayList fileNames;
    public final Context context;
    public final String folderName;
    public final String folderPath;
    /**
     * Side length in pixels of each square cell, set once in the constructor.
     */
    public int columnWidth;

    @Override
    public int getCount() {
        return fileNames.size();
    }

    @Override
    public Object getItem(int i) {
        // Items are not exposed through getItem; callers use the position with fileNames instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageView imageView;
        // Only a newly created view gets size, scaling and background; a recycled view keeps the
        // settings it already has.
        if (view == null) {
            // if it's not recycled, initialize some attributes
            imageView = new ImageView(context);
            int width = columnWidth;
            imageView.setLayoutParams(new AbsListView.LayoutParams(width, width));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(0xFF000000);
            imageView.setPadding(0, 0, 0, 0);
        } else {
            imageView = (ImageView) view;
        }

        // The thumbnail is read again on every bind; a missing thumbnail yields a null bitmap and
        // an empty black cell.
        Bitmap bm = BitmapFactory.decodeFile(folderPath  + ".thb/" + fileNames.get(i));
        imageView.setImageBitmap(bm);
        return imageView;
    }

    public ImageGridAdapter(Context context, int width) {
        this.context = context;
        this.folderName = context.getResources().getString(R.string.myFolder);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            this.folderPath = Environment.getExternalStorageDirectory().toString() + "/" + folderName + "/";
        } else {
            this.folderPath = context.getFilesDir().toString() + "/" + folderName + "/";
        }
        this.fileNames = new ArrayList();
        new ArrayList();
        loadFiles();
        int col = 3;
        double d = (double) width;
        columnWidth = (int) (d / 3.1d);
        // Example: width 1080 px on a screen where 20dp is 60 px gives (1080 - 60) / 3 = 340 px
        // per column; integer division drops any remainder.
        columnWidth = (width - ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, context.getResources().getDisplayMetrics()))) / col;
    }

    public final void loadFiles() {
        File[] listFiles;

        File directory;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            directory = new File(Environment.getExternalStorageDirectory(), "/" + folderName);
        } else {
            directory = new File(context.getFilesDir(), "/" + folderName);
        }

        // Clearing first keeps repeated calls from adding names twice.
        fileNames.clear();
        // Set up list of files
        if (directory.length() >= 1) {
            listFiles = directory.listFiles();
            if (listFiles != null && listFiles.length > 1) {
                // ReverseNameComparator gives the same descending order as NameComparator in
                // FileListAdapter.
                Arrays.sort(listFiles, new ReverseNameComparator());
            }
            // A path that can't be listed (null) lists nothing.
            for (File file : listFiles != null ? listFiles : new File[0]) {
                if (file.isFile()) {
                    String fileName = file.getName();
                    // Only names ending in lowercase ".png" are kept, matching the pager's filter.
                    if (fileName.endsWith(".png")) {
                        this.fileNames.add(fileName);
                    }
                }
            }
        }
    }
}
