package app.calvivel;

import android.database.DataSetObservable;

import talnetor.optical_calvivel.Instructions;
import talnetor.optical_calvivel.R;
import slides.SlideAdapter;

public final class InstructionsAdapter extends SlideAdapter {
    public final int[] iconIds;

    public final Instructions instructions;

    public InstructionsAdapter(Instructions inst) {
        new DataSetObservable();
        this.iconIds = new int[]{
                R.drawable.ic_target_activity,
                R.drawable.ic_registration_request,
                R.drawable.ic_tutorial_1,
                R.drawable.ic_tutorial_2,
                R.drawable.ic_tutorial_3
        };

        instructions = inst;
    }
}
