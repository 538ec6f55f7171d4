/*
 * Supplies images for HTML shown in a TextView. For each image source, getDrawable returns an
 * empty placeholder drawable at once and has Picasso load the bitmap into it in the background.
 * When the bitmap arrives, the placeholder takes it, sizes itself and sets the TextView's text
 * again so the new size is laid out. The context must be supplied through the two-argument
 * constructor, since getDrawable and onBitmapLoaded both use it.
 */
package com.peltavio.newexaminationmodule.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.peltavio.R;

public class PicassoImageGetter implements Html.ImageGetter {
    private Context context;
    private TextView textView = null;


    public PicassoImageGetter() {

    }

    public PicassoImageGetter(Context  context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        BitmapDrawablePlaceHolder result = new BitmapDrawablePlaceHolder();
        Picasso.get()
                .load(source)

                .placeholder(AppCompatResources.getDrawable(context, R.drawable.noimage))
                .into(result);
        return result;
    }

    private class BitmapDrawablePlaceHolder extends BitmapDrawable implements Target {

        protected Drawable drawable;

        @Override
        public void draw(final Canvas canvas) {
            // Until a bitmap loads, or if loading fails, drawable stays null and nothing is drawn.
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
            // Bounds are twice the intrinsic size: a drawable 120 by 80 gets bounds 0,0,240,160.
            int width = drawable.getIntrinsicWidth() + drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight() + drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, width, height);
            setBounds(0, 0, width, height);
            if (textView != null) {
                // Setting the same text again makes the TextView lay out once more, so the image
                // span picks up the new bounds.
                textView.setText(textView.getText());
            }
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            setDrawable(new BitmapDrawable(context.getResources(), bitmap));
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    }
}
