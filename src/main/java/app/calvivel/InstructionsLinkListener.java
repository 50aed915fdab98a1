/*
 * Opens an app page through the Instructions activity when a link is clicked. Index 0 opens one
 * package name, and any other index opens the second.
 */
package app.calvivel;

import android.view.View;

import talnetor.optical_calvivel.Instructions;

public final class InstructionsLinkListener implements View.OnClickListener {
    public final int index;
    public final Instructions instructions;

    public InstructionsLinkListener(Instructions instructions, int index) {
        this.index = index;
        this.instructions = instructions;
    }

    @Override
    public final void onClick(View v) {
        switch(this.index) {
            case 0:
                instructions.openAppPage("examplestudio.com.the_cooked_orchestra");
                break;
            default:
                instructions.openAppPage("examplestudio.com.ch");
                break;
        }
    }
}
