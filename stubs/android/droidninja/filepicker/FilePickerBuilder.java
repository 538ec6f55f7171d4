// Stand-in for droidninja.filepicker's FilePickerBuilder (the FilePicker library, which no registry
// serves): opens FilePickerActivity for one photo (request 233, "SELECTED_PHOTOS") or one document
// (request 234, "SELECTED_DOCS"); the result holds the picked files' local paths.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import droidninja.filepicker.models.sort.SortingTypes;

public class FilePickerBuilder {

    private int theme;

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        this.theme = theme;
        return this;
    }

    /** The stand-in picks from the system's picker, which offers the kind of file that is asked for. */
    public FilePickerBuilder enableImagePicker(boolean enable) {
        return this;
    }

    public FilePickerBuilder enableDocSupport(boolean enable) {
        return this;
    }

    public FilePickerBuilder enableCameraSupport(boolean enable) {
        return this;
    }

    public FilePickerBuilder enableVideoPicker(boolean enable) {
        return this;
    }

    /** The stand-in always picks one file. */
    public FilePickerBuilder setMaxCount(int count) {
        return this;
    }

    public FilePickerBuilder sortDocumentsBy(SortingTypes type) {
        return this;
    }

    public void pickPhoto(Activity activity) {
        activity.startActivityForResult(intent(activity, "image/*", "SELECTED_PHOTOS"), 233);
    }

    public void pickPhoto(Fragment fragment) {
        fragment.startActivityForResult(intent(fragment.getContext(), "image/*", "SELECTED_PHOTOS"), 233);
    }

    public void pickFile(Fragment fragment) {
        fragment.startActivityForResult(intent(fragment.getContext(), "*/*", "SELECTED_DOCS"), 234);
    }

    private Intent intent(Context context, String type, String resultKey) {
        return new Intent(context, FilePickerActivity.class).putExtra(FilePickerActivity.TYPE, type)
                .putExtra(FilePickerActivity.RESULT_KEY, resultKey).putExtra(FilePickerActivity.THEME, theme);
    }
}
