/*
 * Deletes the image at the activity's currentIndex, then refreshes the pager. It removes three
 * files: the PNG in the files folder, the PNG thumbnail in ".thb" and the ".mlt" file. It then
 * removes the name from the adapter's list and sets resultCode to 1. If no names remain, it leaves
 * through onBackPressed. Otherwise it pulls the index back when it points past the end, and
 * rebinds the pager.
 */
package app.gallery.ui;

import android.content.DialogInterface;


import com.jallavo.gallery.Gallery2Activity;

import java.io.File;

import app.ui.ImageSaver;

public final class DeleteImageListener implements DialogInterface.OnClickListener {
    public final Gallery2Activity activity;

    public DeleteImageListener(Gallery2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ImageSaver shareHelper = activity.shareHelper;
        String fileName = (String) activity.adapter.fileNames.get(activity.currentIndex);

        // The first 13 characters name the image, its thumbnail and its .mlt file
        String s = fileName.substring(0, 13);
        String filesPath = shareHelper.resolveFilesPath("");
        File file = new File(filesPath, s + ".png");
        // The boolean result of delete() is ignored, so a missing file does not stop the other
        // deletions or the list update.
        file.delete();

        String thumbPath = shareHelper.resolveFilesPath(".thb");
        File thumbFile = new File(thumbPath, s + ".png");
        thumbFile.delete();

        String mltPath = shareHelper.resolveFilesPath(".mlt");
        File mltFile = new File(mltPath, s + ".mlt");
        mltFile.delete();

        activity.adapter.fileNames.remove(activity.currentIndex);
        activity.resultCode = 1;
        if (activity.adapter.fileNames.size() < 1) {
            activity.onBackPressed();
            return;
        }
        // Example: with 3 names and currentIndex 2, removing one leaves size 2, which is less than
        // 3, so the index moves to 1, the new last page.
        if (activity.adapter.fileNames.size() < activity.currentIndex + 1) {
            activity.currentIndex--;
        }
        // The pager is given the same adapter again so that it rebuilds its pages from the
        // shortened list.
        activity.pager.setAdapter(activity.adapter);
        activity.pager.setCurrentItem(activity.currentIndex);
        activity.activity.updatePageLabel(activity.currentIndex);
    }
}
