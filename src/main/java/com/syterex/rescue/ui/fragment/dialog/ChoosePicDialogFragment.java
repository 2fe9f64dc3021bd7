/*
 * Lets the user take a photo with the camera or pick one from the gallery, optionally runs it
 * through the system crop screen, and reports the result to the host activity. Each button click
 * starts an activity for a result. onActivityResult chooses the next step from the request code,
 * and each path ends by calling the host's listener and dismissing the dialog. photoFile is shared
 * by the camera and crop steps and is kept across recreation through the saved state.
 */
package com.syterex.rescue.ui.fragment.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syterex.rescue.R;
import com.syterex.rescue.utils.PhotoFiles;

import java.io.File;

@SuppressLint("ValidFragment")
public class ChoosePicDialogFragment extends android.support.v4.app.DialogFragment {

    /**
     * Set in onAttach from the host activity and cleared in onDetach.
     */
    private PhotoPickedListener callback;
    /**
     * The file the camera or crop screen writes to; onActivityResult reads it back for request
     * codes 0 and 2.
     */
    private File photoFile;
    private Uri photoUri;

    private boolean cropEnabled;

    public ChoosePicDialogFragment() {
    }

    /**
     * Only this constructor turns cropping on; the no-argument form leaves it false unless a saved
     * state restores it.
     */
    public ChoosePicDialogFragment(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    /**
     * The crop choice and the camera or crop target survive the host being recreated while the
     * camera or crop screen is open, so the returned photo still arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cropEnabled = savedInstanceState.getBoolean("cropEnabled");
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("cropEnabled", cropEnabled);
        outState.putSerializable("photoFile", photoFile);
    }

    /**
     * 裁剪图片
     */
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        // The crop output goes to a fresh file, so after a camera photo photoFile names the
        // cropped file, not the uncropped one.
        photoFile = PhotoFiles.createPhotoFile();
        photoUri = Uri.fromFile(photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Request code 2 brings the cropped file back to onActivityResult.
        startActivityForResult(intent, 2);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_choose_pic, null);
        builder.setView(rootView);
        // Binding against this fragment hooks the two buttons in rootView to takePicture and
        // choosePicture.
        ButterKnife.bind(this, rootView);
        return builder.create();
    }

    @OnClick(R.id.choose_picture_btn)
    void choosePicture() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 1 returns the picked image's URI as the data of the result intent.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 0 is the camera, 1 the gallery and 2 the crop. With cropping on, a camera photo
        // goes through 0 and then 2, and the host gets the cropped file's path; with cropping off,
        // the camera file's path is reported at once. A result that leaves no file or no data is
        // ignored, and the dialog stays open.
        switch (requestCode) {
            case 0:
                if (photoFile != null && photoFile.exists()) {
                    if (cropEnabled) {
                        cropImage(Uri.fromFile(photoFile));
                    } else {
                        callback.onPhotoSelected(photoFile.getAbsolutePath());
                        dismiss();
                    }
                }
                break;
            case 1:
                if (data != null) {
                    Uri pickedPhotoUri = data.getData();
                    if (pickedPhotoUri != null) {
                        if (cropEnabled) {
                            cropImage(pickedPhotoUri);
                        } else {
                            // A gallery pick reaches the host as a URI string, while the camera
                            // and crop branches pass a file path.
                            callback.onPhotoSelected(pickedPhotoUri.toString());
                            dismiss();
                        }
                    }
                }
                break;
            case 2:
                if (photoFile != null && photoFile.exists()) {
                    callback.onPhotoSelected(photoFile.getAbsolutePath());
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement PhotoPickedListener, or attaching fails with a
            // ClassCastException.
            callback = (PhotoPickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnTakeAndChoosePhotoListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window shows only the inflated layout, without the default dialog background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @OnClick(R.id.take_picture_btn)
    void takePicture() {
        // The camera saves the full photo to this file; onActivityResult checks that it exists
        // before using it.
        photoFile = PhotoFiles.createPhotoFile();
        photoUri = Uri.fromFile(photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 0);
    }
}
