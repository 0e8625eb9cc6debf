/*
 * Acts as a gate in front of MagicMainActivity. On Android 6.0 and later it checks the external
 * storage write permission and asks for it if it is missing; otherwise it opens the main screen at
 * once. The answer arrives in onRequestPermissionsResult under request code 30. A grant shows a
 * toast and opens the main screen, and a refusal shows a toast and closes this screen. Either way
 * this activity finishes itself after the answer.
 */
package com.jallavo.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.jallavo.glowkaleidoscope.R;

import base.BaseActivity;

import androidx.core.content.ContextCompat;

import androidx.core.app.ActivityCompat;

public class RequestPermissionActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("IMAGE_PROCESSING", "RequestPermissionActivity");
        // Before API 23 permissions are granted at install time, so no runtime request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Ask for the write storage permission if it is not granted
            String[] permissionsArray = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

            int permissionCheck0 = ContextCompat.checkSelfPermission(this,
                    permissionsArray[0]);

            if (permissionCheck0 != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        30);

                Log.d("IMAGE_PROCESSING","Request permission");
                // Returns without opening the main screen; the flow continues in
                // onRequestPermissionsResult once the user answers.
                return;
            }
        }

        openMainActivity();
    }

    public void openMainActivity() {
        Intent i = new Intent(this,
                MagicMainActivity.class);
        startActivity(i);
        // Finishing removes this screen from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 30 matches the request made in onCreate; any other code is ignored.
        switch (requestCode) {
            case 30:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("IMAGE_PROCESSING","Permission Granted");
                            Toast.makeText(
                                    getApplicationContext(),
                                    getString(R.string.permission_accept), Toast.LENGTH_SHORT).show();

                    openMainActivity();
                } else {
                    Log.d("IMAGE_PROCESSING","Permission Failed");
                            Toast.makeText(
                                    getApplicationContext(),
                                    getString(R.string.permission_deny), Toast.LENGTH_LONG).show();

                    finish();
                }
                break;
            default:
                break;
        }
    }
}
