/*
 * Shows the launch screen and asks for shared-storage access when write access is missing. On
 * Start it replaces itself with HomeActivity.
 */
package com.telvinix.movie.media.file.to.sdcard;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telvinix.movie.media.file.to.sdcard.Utils.ConstantMethod;

/**
 * The launcher screen: asks for the storage permissions the lists need, and Start opens the
 * storage overview.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ConstantMethod.BottomNavigationColor(this);

        // Only write access is checked. When it is absent, read and write are requested together
        // under request code 1, and the Start button works whether or not the user grants them.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        findViewById(R.id.start_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like every screen change in the app, the old screen finishes; Home's back starts
                // this one again.
                startActivity(new Intent(StartActivity.this, HomeActivity.class));
                finish();
            }
        });
    }
}
