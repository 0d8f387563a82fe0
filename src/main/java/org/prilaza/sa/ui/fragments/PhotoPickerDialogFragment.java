/*
 * Offers three ways to pick a file (device files, gallery, camera) as a dialog whose buttons are
 * bound by ButterKnife. The chosen option is forwarded to the matching pick method on the host,
 * which must be a BaseActivity because the dialog casts it.
 */
package org.prilaza.sa.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import org.prilaza.sa.R;
import org.prilaza.sa.core.BaseActivity;

/**
 * Simple dialog fragment that lets the user pick a file from the device files, the gallery or the camera.
 */
public class PhotoPickerDialogFragment extends DialogFragment {

    /**
     * Set in onCreateDialog; the cast there throws if the host is not a BaseActivity.
     */
    BaseActivity activity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_photo_picker, null);

        builder.setView(v);
        ButterKnife.inject(this, v);

        // Retrieve the activity instance.
        activity = (BaseActivity) getActivity();
        return builder.create();
    }

    /**
     * All four ids route here, and the switch picks the activity call by view id.
     */
    @OnClick({R.id.cancel, R.id.deviceFiles, R.id.fromGallery, R.id.fromCamera})
    public void onPickerOptionClicked(View v) {
        // The dialog closes first for every button, including cancel, which then does nothing
        // else.
        dismiss();

        switch (v.getId()) {
            case R.id.deviceFiles:
                if (activity != null) {
                    activity.pickFileFromDevice();
                }
                break;
            case R.id.fromGallery:
                if (activity != null) {
                    activity.pickImageFromGallery();
                }
                break;
            case R.id.fromCamera:
                if (activity != null) {
                    activity.takePhoto();
                }
                break;

            case R.id.cancel:

                break;
        }
    }
}
