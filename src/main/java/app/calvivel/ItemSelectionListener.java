/*
 * Stores the selected spinner position in Settings.collectionIndex. The two side panels are shown
 * only for the first entry. For every other position they are set to GONE, so they take no layout
 * space. Clearing the selection changes nothing.
 */
package app.calvivel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import talnetor.optical_calvivel.Settings;

public final class ItemSelectionListener implements AdapterView.OnItemSelectedListener {
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    public final Settings settings;

    public ItemSelectionListener(Settings settings, LinearLayout left, LinearLayout right) {
        this.settings = settings;
        this.leftPanel = left;
        this.rightPanel = right;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        settings.collectionIndex=position;
        if (position == 0) {

            this.leftPanel.setVisibility(View.VISIBLE);
            this.rightPanel.setVisibility(View.VISIBLE);

        } else {

            this.leftPanel.setVisibility(View.GONE);
            this.rightPanel.setVisibility(View.GONE);

        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
