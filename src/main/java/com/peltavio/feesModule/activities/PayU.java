/*
 * Shows a screen with no title and no action bar. onCreate only requests FEATURE_NO_TITLE and
 * hides the support action bar.
 */
package com.peltavio.feesModule.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class PayU extends AppCompatActivity {


    private Dialog pdProgress;
    private ImageView ivPayU;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);




        //requesting to hide the title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

    }
}
