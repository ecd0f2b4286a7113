/*
 * Builds and starts the splash screen's view animations, and offers transitions for swapping the
 * loading text and fading a screen out. startSplashAnimation launches every entrance at once and
 * staggers them with start delays and View.postDelayed: the logo moves from 0 ms, the name from
 * 400 ms, the progress bar from 800 ms and the loading text from 1200 ms. The logo, name and
 * loading text get a repeating follow-up once their entrance has run. Every endless animator is
 * passed to cancelOnDetach, which cancels it when its view leaves the window. No field holds an
 * animator, so each call builds new ones.
 */
package com.brivalia.io;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SplashAnimationHelper {

    /**
     * Delay in ms before the endless logo motion is posted, equal to the 500 ms pop-in plus the
     * 800 ms bounce plus the 200 ms shake (500 + 800 + 200 = 1500).
     */
    private static final int LOGO_ANIMATION_DURATION = 1500;
    /**
     * The name, progress bar and loading text entrances use these as durations; each follow-up
     * delay below is a literal equal to start delay plus duration, e.g. 400 + 1000 = 1400 ms for
     * the name shimmer.
     */
    private static final int TEXT_ANIMATION_DURATION = 1000;
    private static final int PROGRESS_ANIMATION_DURATION = 800;
    private static final int LOADING_TEXT_DURATION = 600;


    /**
     * All five calls return at once, so their order here does not set the timing; each animation's
     * own start delay or posted delay does. All four views must be non-null, since every helper
     * calls methods on its view.
     */
    public static void startSplashAnimation(ImageView splashImage, TextView appName,
                                          ProgressBar progressBar, TextView loadingText) {
        // Logo morphing animation
        animateLogoWithMorphing(splashImage);

        // App name with elastic animation
        animateAppNameElastic(appName);

        // Progress bar with wave animation
        animateProgressBarWave(progressBar);

        // Loading text with typewriter effect
        animateLoadingTextTypewriter(loadingText);

        // Start logo glow effect
        startLogoGlowEffect(splashImage);
    }

    /**
     * Chains a 500 ms pop-in and an 800 ms bounce, then queues a horizontal shake after the
     * bounce; the endless motion is posted on the view rather than tied to the end of this set.
     */
    private static void animateLogoWithMorphing(ImageView logo) {
        AnimatorSet morphingSet = new AnimatorSet();

        // Phase 1: Initial pop-in with scale and rotation
        PropertyValuesHolder scaleX1 = PropertyValuesHolder.ofFloat("scaleX", 0f, 0.3f);
        PropertyValuesHolder scaleY1 = PropertyValuesHolder.ofFloat("scaleY", 0f, 0.3f);
        PropertyValuesHolder alpha1 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder rotation1 = PropertyValuesHolder.ofFloat("rotation", -180f, 0f);

        ObjectAnimator phase1 = ObjectAnimator.ofPropertyValuesHolder(logo,
                scaleX1, scaleY1, alpha1, rotation1);
        phase1.setDuration(500);
        // AnticipateOvershootInterpolator drives the fraction below 0 and above 1, so scale and
        // rotation briefly run past their listed start and end values.
        phase1.setInterpolator(new AnticipateOvershootInterpolator(2.0f));

        // Phase 2: Bounce and wobble
        PropertyValuesHolder scaleX2 = PropertyValuesHolder.ofFloat("scaleX", 0.3f, 1.3f, 0.9f, 1.1f, 1.0f);
        // Starts at 0.3, the value phase1 ends on, so the hand-off between the two sequential
        // phases has no jump.
        PropertyValuesHolder scaleY2 = PropertyValuesHolder.ofFloat("scaleY", 0.3f, 1.3f, 0.9f, 1.1f, 1.0f);
        PropertyValuesHolder rotation2 = PropertyValuesHolder.ofFloat("rotation", 0f, 15f, -10f, 5f, 0f);

        ObjectAnimator phase2 = ObjectAnimator.ofPropertyValuesHolder(logo,
                scaleX2, scaleY2, rotation2);
        phase2.setDuration(800);
        // Five values give keyframes at fractions 0, 0.25, 0.5, 0.75 and 1; BounceInterpolator
        // remaps time onto those fractions, so the 1.3 peak appears when the interpolated fraction
        // reaches 0.25, not at a fixed 200 ms.
        phase2.setInterpolator(new BounceInterpolator());

        // Phase 3: Final settle with subtle movement
        ObjectAnimator settle = ObjectAnimator.ofFloat(logo, "translationX",
                0f, 8f, -8f, 4f, -4f, 0f);
        settle.setDuration(200);
        // The shake only animates translationX, a property neither earlier phase touches, so it
        // cannot override their scale or rotation.
        settle.setStartDelay(1300);
        settle.setInterpolator(new CycleInterpolator(3f));

        morphingSet.playSequentially(phase1, phase2);
        // This makes settle depend on phase2, so the shake cannot begin before the bounce has
        // finished.
        morphingSet.play(settle).after(phase2);
        morphingSet.start();

        // Continuous subtle breathing animation
        logo.postDelayed(() -> startContinuousMorphing(logo), LOGO_ANIMATION_DURATION);
    }

    /**
     * The rise with its fade and scale runs from 400 to 1400 ms; the sideways slide runs from 700
     * to 1000 ms inside it, on translationX, so it does not compete with the vertical keyframes.
     */
    private static void animateAppNameElastic(TextView appName) {
        AnimatorSet elasticSet = new AnimatorSet();

        // Elastic slide up with scale
        PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat("translationY",
                100f, -20f, 5f, 0f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1.3f, 0.9f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1.3f, 0.9f, 1.0f);

        ObjectAnimator elastic = ObjectAnimator.ofPropertyValuesHolder(appName,
                translateY, alpha, scaleX, scaleY);
        elastic.setDuration(TEXT_ANIMATION_DURATION);
        elastic.setStartDelay(400);
        // Four translationY values sit at fractions 0, 1/3, 2/3 and 1, so the text overshoots to
        // -20 above its place and then eases back through 5 to 0.
        elastic.setInterpolator(new AnticipateOvershootInterpolator(1.5f));

        // Short horizontal slide-in
        ObjectAnimator characterReveal = ObjectAnimator.ofFloat(appName, "translationX", -20f, 0f);
        characterReveal.setDuration(300);
        characterReveal.setStartDelay(700);
        characterReveal.setInterpolator(new OvershootInterpolator(2.0f));

        elasticSet.playTogether(elastic, characterReveal);
        // The shimmer below is posted for 1400 ms, which is 400 ms delay plus the 1000 ms rise, so
        // it begins as the rise settles.
        elasticSet.start();

        // Add shimmer effect
        appName.postDelayed(() -> startRainbowShimmer(appName), 1400);
    }

    /**
     * The wave entrance (800 to 1600 ms), the endless spin from 800 ms and the endless pulse from
     * 1400 ms share one set; because two children repeat forever, the set never ends and is handed
     * to cancelOnDetach.
     */
    private static void animateProgressBarWave(ProgressBar progressBar) {
        AnimatorSet waveSet = new AnimatorSet();

        // Wave-like entrance with scaling and alpha
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.5f, 0.8f, 1.2f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.5f, 0.8f, 1.2f, 1.0f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat("translationY",
                50f, -10f, 0f);

        ObjectAnimator wave = ObjectAnimator.ofPropertyValuesHolder(progressBar,
                scaleX, scaleY, alpha, translateY);
        wave.setDuration(PROGRESS_ANIMATION_DURATION);
        wave.setStartDelay(800);
        wave.setInterpolator(new AnticipateOvershootInterpolator(1.2f));

        // Continuous rotation for progress bar
        ObjectAnimator rotation = ObjectAnimator.ofFloat(progressBar, "rotation", 0f, 360f);
        rotation.setDuration(1500);
        rotation.setStartDelay(800);
        // With the default restart mode the angle goes 0 to 360 and jumps back to 0, which draws
        // the same, so the spin looks continuous.
        rotation.setRepeatCount(ObjectAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());

        // Pulsing effect
        PropertyValuesHolder pulseScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.1f, 1.0f);
        PropertyValuesHolder pulseScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.1f, 1.0f);

        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(progressBar, pulseScaleX, pulseScaleY);
        pulse.setDuration(800);
        pulse.setStartDelay(1400);
        pulse.setRepeatCount(ObjectAnimator.INFINITE);
        pulse.setInterpolator(new AccelerateDecelerateInterpolator());

        waveSet.playTogether(wave, rotation, pulse);
        waveSet.start();
        // Cancelling the set stops its running children, including both endless ones.
        cancelOnDetach(progressBar, waveSet);
    }

    /**
     * The entrance runs from 1200 to 1800 ms, and the blink is posted at 1800 ms, right as it
     * ends.
     */
    private static void animateLoadingTextTypewriter(TextView loadingText) {
        AnimatorSet typewriterSet = new AnimatorSet();

        // Typewriter effect with bounce
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1.2f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1.2f, 1.0f);
        PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat("translationY",
                30f, -5f, 0f);

        ObjectAnimator typewriter = ObjectAnimator.ofPropertyValuesHolder(loadingText,
                alpha, scaleX, scaleY, translateY);
        typewriter.setDuration(LOADING_TEXT_DURATION);
        typewriter.setStartDelay(1200);
        typewriter.setInterpolator(new OvershootInterpolator(1.5f));

        // A set with one child; play() with no builder calls after it simply runs that animator.
        typewriterSet.play(typewriter);
        typewriterSet.start();

        // Add blinking cursor effect
        loadingText.postDelayed(() -> startBlinkingCursor(loadingText), 1800);
    }

    /**
     * The three loops have periods of 2500, 4000 and 6000 ms, so their combined motion repeats
     * only every 60000 ms, the least common multiple. Each loop starts and ends on the same value,
     * so the default restart repeat mode causes no visible jump.
     */
    private static void startContinuousMorphing(ImageView logo) {
        AnimatorSet continuousSet = new AnimatorSet();

        // Gentle breathing effect
        PropertyValuesHolder breatheX = PropertyValuesHolder.ofFloat("scaleX",
                1.0f, 1.08f, 1.0f);
        PropertyValuesHolder breatheY = PropertyValuesHolder.ofFloat("scaleY",
                1.0f, 1.08f, 1.0f);

        ObjectAnimator breathing = ObjectAnimator.ofPropertyValuesHolder(logo, breatheX, breatheY);
        breathing.setDuration(2500);
        breathing.setRepeatCount(ObjectAnimator.INFINITE);
        breathing.setInterpolator(new AccelerateDecelerateInterpolator());

        // Floating effect
        ObjectAnimator floating = ObjectAnimator.ofFloat(logo, "translationY", 0f, -15f, 0f);
        floating.setDuration(4000);
        floating.setRepeatCount(ObjectAnimator.INFINITE);
        floating.setInterpolator(new AccelerateDecelerateInterpolator());

        // Rotation oscillation
        ObjectAnimator rotation = ObjectAnimator.ofFloat(logo, "rotation", 0f, 5f, 0f, -5f, 0f);
        rotation.setDuration(6000);
        rotation.setRepeatCount(ObjectAnimator.INFINITE);
        rotation.setInterpolator(new AccelerateDecelerateInterpolator());

        continuousSet.playTogether(breathing, floating, rotation);
        continuousSet.start();
        // Runs alongside the glow, which drives alpha only, so the two endless logo animations
        // never write the same property.
        cancelOnDetach(logo, continuousSet);
    }

    /**
     * Begins at 2000 ms, after the pop-in has brought alpha to 1, then pulses alpha 1 to 0.6 to 1
     * every 1800 ms until cancelOnDetach stops it.
     */
    private static void startLogoGlowEffect(ImageView logo) {
        // Glowing effect using alpha animation
        ObjectAnimator glow = ObjectAnimator.ofFloat(logo, "alpha", 1.0f, 0.6f, 1.0f);
        glow.setDuration(1800);
        glow.setStartDelay(2000);
        glow.setRepeatCount(ObjectAnimator.INFINITE);
        glow.setInterpolator(new AccelerateDecelerateInterpolator());
        glow.start();
        cancelOnDetach(logo, glow);
    }

    /**
     * Repeat count 3 means four passes of 1200 ms, so the shimmer ends about 4800 ms after it
     * starts; since it is finite, it is not registered with cancelOnDetach.
     */
    private static void startRainbowShimmer(TextView textView) {
        // Shimmer effect by animating alpha
        AnimatorSet shimmerSet = new AnimatorSet();

        ObjectAnimator shimmer = ObjectAnimator.ofFloat(textView, "alpha",
                1.0f, 0.7f, 1.0f, 0.9f, 1.0f);
        shimmer.setDuration(1200);
        shimmer.setRepeatCount(3);
        shimmer.setInterpolator(new AccelerateDecelerateInterpolator());

        // Scale shimmer
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.02f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.02f, 1.0f);

        ObjectAnimator scaleShimmer = ObjectAnimator.ofPropertyValuesHolder(textView, scaleX, scaleY);
        scaleShimmer.setDuration(1200);
        scaleShimmer.setRepeatCount(3);
        scaleShimmer.setInterpolator(new AccelerateDecelerateInterpolator());

        shimmerSet.playTogether(shimmer, scaleShimmer);
        shimmerSet.start();
    }

    /**
     * Alpha and scaleX share one animator, so they stay in phase each 1000 ms cycle: the text
     * narrows by 2% while alpha dips to 0.3.
     */
    private static void startBlinkingCursor(TextView textView) {
        // Create blinking effect
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.3f, 1.0f);
        PropertyValuesHolder scale = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.98f, 1.0f);

        ObjectAnimator blink = ObjectAnimator.ofPropertyValuesHolder(textView, alpha, scale);
        blink.setDuration(1000);
        blink.setRepeatCount(ObjectAnimator.INFINITE);
        blink.setInterpolator(new AccelerateDecelerateInterpolator());
        blink.start();
        cancelOnDetach(textView, blink);
    }

    // The repeating animators above run until their view leaves the window with its screen.
    private static void cancelOnDetach(View view, Animator animator) {
        // The listener stays registered after it fires, and because the attach callback is empty,
        // reattaching the view does not restart a cancelled animator.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // cancel() leaves the animated properties at whatever values they had when the
                // view detached.
                animator.cancel();
            }
        });
    }

    /**
     * Method to update loading text with advanced animation effects
     */
    public static void updateLoadingTextWithAnimation(TextView loadingText, String newText) {
        // Exit animation for current text
        AnimatorSet exitSet = new AnimatorSet();

        // The exit slides left and tilts to -15 degrees; the enter below starts mirrored at +100
        // and +15, so the new text comes in from the other side.
        PropertyValuesHolder slideOut = PropertyValuesHolder.ofFloat("translationX", 0f, -100f);
        PropertyValuesHolder fadeOut = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder rotateOut = PropertyValuesHolder.ofFloat("rotation", 0f, -15f);
        PropertyValuesHolder scaleOut = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.8f);

        ObjectAnimator exitAnim = ObjectAnimator.ofPropertyValuesHolder(loadingText,
                slideOut, fadeOut, rotateOut, scaleOut);
        exitAnim.setDuration(250);
        exitAnim.setInterpolator(new AnticipateInterpolator(1.5f));

        exitAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The text is swapped only after the exit has faded alpha to 0, so the change
                // itself is not visible; onAnimationEnd also fires if the exit is cancelled, so
                // the text is still replaced then.
                loadingText.setText(newText);

                // Enter animation for new text
                PropertyValuesHolder slideIn = PropertyValuesHolder.ofFloat("translationX", 100f, 0f);
                PropertyValuesHolder fadeIn = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
                PropertyValuesHolder rotateIn = PropertyValuesHolder.ofFloat("rotation", 15f, 0f);
                PropertyValuesHolder scaleIn = PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1.2f, 1.0f);
                PropertyValuesHolder scaleInY = PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1.2f, 1.0f);

                ObjectAnimator enterAnim = ObjectAnimator.ofPropertyValuesHolder(loadingText,
                        slideIn, fadeIn, rotateIn, scaleIn, scaleInY);
                enterAnim.setDuration(400);
                enterAnim.setInterpolator(new OvershootInterpolator(1.2f));
                // The enter starts from its own values, not where the exit stopped, so
                // translationX jumps from -100 to 100 on its first frame while the text is still
                // invisible; the whole swap takes 250 + 400 = 650 ms.
                enterAnim.start();
            }
        });

        exitAnim.start();
    }

    /**
     * Create a quick exit animation for app close
     */
    public static void createQuickExitAnimation(View parentView, Runnable onComplete) {
        // The fade leaves parentView at alpha 0, and nothing here restores it.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(parentView, "alpha", 1f, 0f);
        fadeOut.setDuration(200);
        fadeOut.setInterpolator(new AccelerateDecelerateInterpolator());

        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onComplete may be null; otherwise it runs once the fade ends, including when the
                // fade is cancelled.
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        });

        fadeOut.start();
    }

    /**
     * Enhanced exit animation with spectacular effect
     */
    public static void createExitAnimation(View parentView, Runnable onComplete) {
        // Explosion effect
        AnimatorSet explosionSet = new AnimatorSet();

        // Scale explosion
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.8f, 1.5f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.8f, 1.5f);
        // Three keyframes sit at fractions 0, 0.5 and 1; at the midpoint scale is 0.8 and alpha
        // 0.9, then the view grows to 1.5 while fading out.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0.9f, 0f);
        PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat("rotation", 0f, 10f, 0f);

        ObjectAnimator spectacular = ObjectAnimator.ofPropertyValuesHolder(parentView,
                scaleX, scaleY, alpha, rotation);
        spectacular.setDuration(300);
        // The interpolator pushes the fraction past 1 near the end, so scale briefly goes beyond
        // 1.5 before settling there.
        spectacular.setInterpolator(new AnticipateOvershootInterpolator(1.0f));

        spectacular.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        });

        spectacular.start();
    }

    /**
     * Create particle burst effect for logo
     */
    public static void createParticleEffect(ImageView logo) {
        // Simulate particle effect with multiple small animations
        for (int i = 0; i < 5; i++) {
            // Math.random() returns a value in [0, 1), so each target offset lies in [-10, 10)
            // pixels; every animator starts at 0, so the view snaps back to centre as each one
            // begins.
            ObjectAnimator particle = ObjectAnimator.ofFloat(logo, "translationX", 0f,
                    (float)(Math.random() * 20 - 10));
            particle.setDuration(300);
            // Delays are 0, 100, 200, 300 and 400 ms with 300 ms each, so the runs overlap and the
            // last one finishes at 700 ms, leaving translationX at its random target.
            particle.setStartDelay(i * 100);
            particle.setInterpolator(new DecelerateInterpolator());
            particle.start();
        }
    }
}
