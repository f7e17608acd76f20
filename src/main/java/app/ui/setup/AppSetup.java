package app.ui.setup;

import android.content.Context;

import com.torvaza.lyrically.makemyvideostatus.utls.App;

import java.io.File;

/**
 * Sets App's folders under the app's storage and makes them.
 */
public class AppSetup {

    public AppSetup(Context context) {
        File root = context.getExternalFilesDir(null);
        App.originalVideoDir = make(root, "Original");
        App.blackScreenVideoDir = make(root, "BlackScreen");
        App.creationPath = make(root, "MyCreation");
        App.selectedImagesPath = make(root, "SelectedImages");
        App.workPath = make(root, "Work");
    }

    private static String make(File root, String name) {
        File folder = new File(root, name);
        folder.mkdirs();
        return folder.getAbsolutePath();
    }
}
