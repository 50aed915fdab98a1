/*
 * Click listener that picks one of two Calvivel actions by its fixed mode: mode 0 hides the scan
 * overlay, and any other mode calls toggleCalvivel on the same Calvivel.
 */
package app.calvivel;

import android.view.View;

import talnetor.optical_calvivel.Calvivel;

public final class CalvivelClickListener implements View.OnClickListener {

    public final int mode;

    public final Calvivel calvivel;

    public CalvivelClickListener(Calvivel calvivel, int mode) {
        super();
        this.mode = mode;
        this.calvivel = calvivel;
    }

    @Override
    public final void onClick(View it) {
        int mode = this.mode;
        Calvivel calvivel = this.calvivel;
        switch (mode) {
            case 0:
                calvivel.hideScanOverlay();
                break;
            default:
                calvivel.toggleCalvivel();
        }
    }
}
