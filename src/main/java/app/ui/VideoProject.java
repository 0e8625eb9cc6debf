package app.ui;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.jallavo.glowkaleidoscope.R;
import drawing.DrawPoint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public final class VideoProject {
    public final Context context;
    public final ArrayList points;
    public int readIndex = 0;
    public int readLimit = 0;
    public DrawPoint current;
    public final String folderName;

    public VideoProject(Context context) {
        this.context = context;
        folderName = context.getResources().getString(R.string.myFolder);
        points = new ArrayList();
    }


    public final int getCurrentColor() {
        short val = current.x;
        return (65535 & val) | (255 << 24) | ((current.y << 16) & 16711680);
    }

    public final String getTempPath() {
        String path;
        File f;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            path = Environment.getExternalStorageDirectory().toString() + "/" + folderName + "/" +  ".tmp";
            f = new File(path);
        } else {
            path = context.getFilesDir().toString() + "/" + folderName + "/" + ".tmp";
            f = new File(path);
        }

        f.mkdirs();

        return path;
    }

    public final void writePoints(String path, String fileName) throws IOException {
        File dir = new File(path);
        dir.mkdirs();
        File file = new File(path, fileName);
        FileOutputStream fileOutputStream = new FileOutputStream(file);

        try (fileOutputStream) {
            // Points in state 2 or 3 are left out
            ObjectOutputStream out = new ObjectOutputStream(fileOutputStream);
            int size = points.size();
            int max_int = size;
            Iterator iterator = points.iterator();

            while (iterator.hasNext()) {
                DrawPoint point = (DrawPoint)iterator.next();
                if(point.state == 3 || point.state == 2) {
                    --max_int;
                }
            }

            out.writeInt(max_int);

            for(int k = 0; k < size; k++) {
                DrawPoint point = (DrawPoint) this.points.get(k);
                if((point.state == 3 || point.state == 2)) {
                    continue;
                }
                out.writeChar((int) point.type);
                out.writeShort(point.x);
                out.writeShort(point.y);
            }

            out.flush();
            out.close();

            fileOutputStream.close();

        } catch (FileNotFoundException e) {

        }
    }

    public final void loadDrawing(String name) throws IOException {
        String path;
        File f;
        //EXTERNAL STORAGE
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            path = Environment.getExternalStorageDirectory().toString();
            f = new File(path + "/" + folderName + "/" + ".mlt");
        } else {
            path = context.getFilesDir().toString();
            f = new File(path + "/" + folderName + "/" + ".mlt");
        }

        f.mkdirs();

        String s = name.substring(0,13);
        s += ".mlt";

        readPoints(f.toString(),s);
    }

    public final void readPoints(String path, String name) throws IOException {
        File dir = new File(path);
        dir.mkdirs();
        File file = new File(path, name);
        FileInputStream fileInputStream = new FileInputStream(file);

        try (fileInputStream) {
            //FIL INTO POINTS
            ObjectInputStream in = new ObjectInputStream(fileInputStream);
            int size = in.readInt();

            for (int i = 0; i < size; i++) {
                char ch = in.readChar();
                points.add(new DrawPoint(ch,in.readShort(),in.readShort()));
            }

            in.close();

            fileInputStream.close();

        } catch (FileNotFoundException e) {}
    }

    public final int nextChar() {
        if (this.readIndex >= this.readLimit) {
            return -1;
        }
        this.current = (DrawPoint) this.points.get(this.readIndex);
        this.readIndex++;
        return this.current.type;
    }

    public final void normalize() {
        int startIndex = this.points.size() - 1;
        int unredoIndex = startIndex;
        for (int i = this.points.size() - 1; i >= 0; i--) {
            DrawPoint point = (DrawPoint) this.points.get(i);
            if (point.type == '\u0000' && point.state == 1) {
                break;
            } else if (point.type == '\u0000' && point.state == 3) {
                unredoIndex = i;
            }
        }

        if (unredoIndex > 0 && unredoIndex != this.points.size() - 1) {
            for (int i = unredoIndex; i <= this.points.size() - 1; i++) {
                DrawPoint point = (DrawPoint) this.points.get(i);
                if (point.state != 2) {
                    if (point.type == '\u0000' || point.type == '\u0002') {
                        point.state = 1;
                    } else if (point.type == '\u0001') {
                        point.state = 1;
                        break;
                    }
                }
            }
        }
    }

    public final void addChar(float x, float y, int c) {
        this.points.add(new DrawPoint((char) c, x, y));
    }

    public final void addWidth(short value) {
        this.points.add(new DrawPoint('\u0015',value,0.0f));
    }

    public final void addSize(short value) {
        this.points.add(new DrawPoint('\u0011',value,0.0f));
    }

    public final void addColor(int value) {
        this.points.add(new DrawPoint('\u0003',(short)(65535 & value),(short)((16711680 & value) >> 16)));
    }

    public final void addSpacing(short value) {
        this.points.add(new DrawPoint('\u0013',value,0.0f));
    }

    public final void addOffset(short value) {
        this.points.add(new DrawPoint('\u0012',value,0.0f));
    }

    public final void rewind() {
        this.readLimit = this.points.size();
        this.readIndex = 0;
    }

    public final void removeLastStroke() {
        int unredoIndex = 0;
        for (int i = this.points.size() - 1; i >= 0; i--) {
            DrawPoint point = (DrawPoint) this.points.get(i);
            if (point.type == '\u0001' && point.state == 1) {
                point.state = 3;
                unredoIndex = i;
                break;
            }
        }

        for (int i = unredoIndex - 1; i >= 0; i--) {
            DrawPoint point = (DrawPoint) this.points.get(i);
            if (point.state != 1) {
                continue;
            }
            if (point.type == '\u0002') {
                point.state = 3;
                continue;
            }
            if (point.type == '\u0000') {
                point.state = 3;
                break;
            }
        }
    }
}
