package app.calvivel;

import android.widget.Button;
import android.widget.PopupMenu;

import talnetor.optical_calvivel.R;
import talnetor.optical_calvivel.Settings;

public final class PopupDismissListener implements PopupMenu.OnDismissListener {
    public final Settings settings;

    public PopupDismissListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onDismiss(PopupMenu menu) {
        // Strip the 2-character axis prefix (e.g. "X\n") to get the parameter label
        String myText = String.valueOf(settings.axisButtons[settings.selectedAxis].getText().subSequence(2, settings.axisButtons[settings.selectedAxis].getText().length()));

        // Reset the text colour of the selected slot
        settings.axisButtons[settings.selectedAxis].setTextColor(settings.getApplicationContext().getColor(R.color.md_theme_onPrimary));

        for (int i = 0; i < settings.axisButtons.length; ++i) {
            Button[] buttons = settings.axisButtons;
            String btnText = String.valueOf(buttons[i].getText().subSequence(2, settings.axisButtons[i].getText().length()));

            // Clear any other slot mapped to the same parameter
            if (i != settings.selectedAxis && btnText.equals(myText)) {
                settings.axisButtons[i].setText(settings.axisText[i] + "\n-");
            }
        }
    }
}
