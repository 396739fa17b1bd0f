/*
 * Offers static helpers for the app's files. They cover a data directory path under internal
 * storage that depends on the app mode, existence and delete checks, copying an asset to a file,
 * and reading an asset as text. The asset helpers catch I/O errors and report them through their
 * return value.
 */
package de.fendazo.fendazo360.core.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.fendazo.sdk.core.util.HeartLog;

import de.fendazo.sharedlogic.FendazoApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileUtil {

    public static final String BEATS_DIRECTORY = File.separator + "fendazo" + File.separator + "beats" + File.separator;

    public static String getDataDirectory() {

        String dataDirectory = FendazoApplication.getContext().getFilesDir().getAbsolutePath() + BEATS_DIRECTORY;

        EAppMode appMode = AppModeUtil.getAppMode();
        if (appMode != EAppMode.LIVE) {
            // For example, STAGING gives filesDir + /fendazo/beats/staging/, while LIVE uses
            // /fendazo/beats/ directly, so each mode reads and writes its own folder.
            dataDirectory = dataDirectory + appMode.toString().toLowerCase() + File.separator;
        }

        return dataDirectory;
    }

    public static boolean fileExists(String filePath) {

        File file = new File(filePath);

        return file.exists();
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);

        // Returns false when the file does not exist or could not be removed.
        return file.delete();
    }

    public static boolean copyAssetToFile(Context context, String pathAsset, String pathFile) {

        AssetManager assetManager = context.getAssets();

        InputStream in;
        OutputStream out;
        File file = new File(pathFile);

        File parentDir = file.getParentFile();
        // pathFile must contain a parent directory; a bare file name gives a null parent here.
        if (!parentDir.exists()) {
            boolean createDirResult = parentDir.mkdirs();

            if (!createDirResult) {
                return false;
            }
        }

        try {

            if (!file.exists()) {
                file.createNewFile();
            }

            in = assetManager.open(pathAsset);
            out = new FileOutputStream(file);

            // Copies in 1024-byte chunks until read returns -1; the output stream truncates an
            // existing file first.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.flush();
            out.close();

        } catch(Exception e) {
            // Any failure, including a missing asset, is logged and reported as false, and a
            // partly written file may remain.
            HeartLog.logThrowable(e);
            return false;
        }

        return true;
    }

    /**
     * Reads a String from an asset
     * @param filePath path of asset to read
     * @return a String
     */
    public static String readAssetAsString(String filePath) {

        AssetManager am = FendazoApplication.getContext().getAssets();

        StringBuffer sb = new StringBuffer("");
        String receiveString = "";
        BufferedReader bufferedReader = null;

        try {
            bufferedReader = new BufferedReader(new InputStreamReader(am.open(filePath), "UTF-8"));

            // readLine strips line endings and the lines are joined with nothing between them, so
            // lines a and b come back as ab.
            while ( (receiveString = bufferedReader.readLine()) != null ) {
                sb.append(receiveString);
            }
        }
        catch (IOException e) {
        }
        finally {
            // A missing asset or read error is ignored, so the result is the text read so far,
            // possibly empty; closing in finally releases the reader either way.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
            }
        }

        return sb.toString();
    }

}
