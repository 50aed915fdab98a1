/*
 * Supplies a slide pager with one ImageView per icon in iconIds, so the slide count equals the
 * array length. Each slide is created on demand with the Instructions activity as its context. It
 * is added to the container and returned as its own key, and destroyItem removes that same view.
 */
package app.calvivel;

import android.database.DataSetObservable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

    @Override
    public int getCount() {
        return iconIds.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView slide = new ImageView(instructions);
        // position must be between 0 and 4; any other value throws ArrayIndexOutOfBoundsException.
        slide.setImageResource(iconIds[position]);
        container.addView(slide);
        return slide;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
