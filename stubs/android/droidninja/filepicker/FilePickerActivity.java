// Stand-in for the FilePicker library's picker screen (droidninja.filepicker, which no registry
// serves): lets the system's picker choose a file of the asked type, copies it into the app's cache
// and returns its path as a one-entry list under the asked key.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class FilePickerActivity extends Activity {

    static final String TYPE = "type", RESULT_KEY = "resultKey", THEME = "theme";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getIntExtra(THEME, 0) != 0) {
            setTheme(getIntent().getIntExtra(THEME, 0));
        }
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(getIntent().getStringExtra(TYPE))
                    .addCategory(Intent.CATEGORY_OPENABLE), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(data.getData()));
            // The returned path names a copy in the app's cache, under a new name, unlike the
            // library, which hands back the paths of the picked files themselves.
            File copy = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + "." + (extension == null ? "bin" : extension));
            try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                ArrayList<String> paths = new ArrayList<>();
                paths.add(copy.getPath());
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(getIntent().getStringExtra(RESULT_KEY), paths));
            } catch (IOException | NullPointerException e) {
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
