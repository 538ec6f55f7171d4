/*
 * Hosts a magazine detail screen that runs only the base activity creation and never sets any
 * layout of its own.
 */
package com.peltavio.magazines;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MagazinesDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
