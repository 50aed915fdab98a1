/*
 * A help screen with two layouts, chosen by the "caller" extra. With "apps" it shows two app
 * links, each handled by an InstructionsLinkListener. Otherwise it shows a slideshow that keeps
 * one InstructionsAdapter slide at a time in slideFrame. showSlide removes the current slide
 * before adding the next and fades the new one in, and the back and next buttons step through
 * slides.
 */
package talnetor.optical_calvivel;

import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.calvivel.AnimationUpdater;
import app.calvivel.InstructionsAdapter;
import app.calvivel.InstructionsLinkListener;
import base.BaseActivity;
import effects.FadingDelegate;

public class Instructions extends BaseActivity {
    public InstructionsAdapter adapter;
    public FrameLayout slideFrame;
    public int position;
    public Object slide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calling equals on the literal copes with a missing extra, which leads to the slideshow.
        if ("apps".equals(getIntent().getStringExtra("caller"))) {
            setContentView(R.layout.instructions_apps);
            findViewById(R.id.app_link_0).setOnClickListener(new InstructionsLinkListener(this, 0));
            findViewById(R.id.app_link_1).setOnClickListener(new InstructionsLinkListener(this, 1));
            // Returns early, so the slideshow fields stay null on the apps layout and the slide
            // methods must not run there.
            return;
        }
        setContentView(R.layout.instructions_slides);
        slideFrame = findViewById(R.id.slide_frame);
        adapter = new InstructionsAdapter(this);
        showSlide(0);
    }

    public void showSlide(int newPosition) {
        // On the first call there is no slide yet, so nothing is destroyed.
        if (slide != null) {
            adapter.destroyItem(slideFrame, position, slide);
        }
        position = newPosition;
        slide = adapter.instantiateItem(slideFrame, position);
        ValueAnimator fadeIn = ValueAnimator.ofFloat(0f, 1f);
        // AnimationUpdater kind 2 applies the animated 0 to 1 value to the new slide through
        // FadingDelegate.
        fadeIn.addUpdateListener(new AnimationUpdater(2, new FadingDelegate((View) slide)));
        fadeIn.start();
    }

    // android:onClick of the back and next buttons; stepping past either end closes the screen.
    public void previousSlide(View view) {
        stepSlides(-1);
    }

    public void nextSlide(View view) {
        stepSlides(1);
    }

    public void stepSlides(int step) {
        int next = position + step;
        // With 3 slides, pressing next on slide 2 gives 3, which is at least getCount, so the
        // activity finishes.
        if (next < 0 || next >= adapter.getCount()) {
            finish();
        } else {
            showSlide(next);
        }
    }

    public void openAppPage(String pkg) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }
}
