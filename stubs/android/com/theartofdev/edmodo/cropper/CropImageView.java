// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper, which no
// registry serves): a plain view of the picture; its crop window is the whole picture.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    private Bitmap bitmap;

    public CropImageView(Context context) {
        super(context);
        setAdjustViewBounds(true);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    /** The part of the picture inside the crop window. */
    public Bitmap getCroppedImage() {
        return bitmap;
    }
}
