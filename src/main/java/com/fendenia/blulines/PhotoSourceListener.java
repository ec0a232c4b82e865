package com.fendenia.blulines;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

class PhotoSourceListener implements DialogInterface.OnClickListener {
    final ResourceFolderFragment fragment;

    PhotoSourceListener(ResourceFolderFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // Index 0 is the camera entry where the device has a camera; otherwise it opens a chooser to
        // pick an image file.
        if (i == 0 && fragment.activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
            Logger.log(this, "camera");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Logger.log(this, "camera photo file path " + fragment.activity.getFilesDir());

            // The millisecond time in the name gives each capture a new file in the app's files
            // directory.
            File path = new File(fragment.activity.getFilesDir(), "tmp_photo_" + String.valueOf(System.currentTimeMillis()));
            // The URI is kept on the fragment so it is still there when the result comes back. It is
            // a content URI of the app's FileProvider, which lets the camera app write the file.
            fragment.photoUri = FileProvider.getUriForFile(fragment.activity, "com.fendenia.blulines.fileprovider", path);
            // Any exception while starting the camera is only logged, and the choice is dropped.
            try {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fragment.photoUri);
                intent.putExtra("return data", true);

                fragment.startActivityForResult(intent, ResourceFolderFragment.cameraRequestCode);

            }catch(Exception ex){
                Logger.log(ex, ex.getMessage());
            }

        } else {

            Intent imageIntent = new Intent();
            imageIntent.setType("image/*");
            imageIntent.setAction(Intent.ACTION_GET_CONTENT);
            fragment.startActivityForResult(Intent.createChooser(imageIntent, "Get Photo"), ResourceFolderFragment.galleryRequestCode);
        }
    }
}
