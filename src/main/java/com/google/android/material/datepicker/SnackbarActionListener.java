package com.google.android.material.datepicker;

import android.view.View;

import updates.UpdateCoordinator;

// Click listener of the update snackbar; kind 1 is its RESTART action, which completes the downloaded update.
public final class SnackbarActionListener implements View.OnClickListener {
    public final int kind;
    public final UpdateCoordinator updateManager;

    public SnackbarActionListener(int kind, UpdateCoordinator updateManager) {
        this.kind = kind;
        this.updateManager = updateManager;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            updateManager.client.completeUpdate();
        }
    }
}
