/*
 * A compound view that inflates its own layout and switches between a measuring face, where a
 * start button sits over large circles, and a face of one, two or three small stacked lights with
 * a movable light button. Most setters either store a value or pass it to a child view. setState
 * and setStateAnimated instead store the new EState first and then call animateToState, whose
 * chained animators read that field to choose their start and end values. Moving to a light state
 * fades the start button out, shrinks the radii, spreads the circles apart and finally places the
 * light button through updateLightView; returning to MEASURE runs the same steps in reverse order.
 * Child views are looked up in onFinishInflate, so every method that touches them needs that to
 * have run first.
 */
package de.fendazo.sharedui.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import de.fendazo.sharedbase.utils.Utils;
import de.fendazo.sharedui.R;
import de.fendazo.sharedui.animation.AnimatorUtil;
import de.fendazo.sharedui.animation.IAnimationEndedListener;

public class MeasurementRecorder extends RelativeLayout
{
    private static final String CLASS_NAME = MeasurementRecorder.class.getSimpleName();

    /**
     * Chooses between detailed and short light drawables; it is read only for TWO_LIGHTS in
     * updateLightView.
     */
    public enum EDisplayType { SHORT, DETAILED }
    /**
     * Sets which slot the light button sits on and which drawable it shows: MIDDLE and BOTTOM map
     * to the second and third circle offsets, every other value to the top, and EMPTY also keeps
     * the button from fading in.
     */
    public enum ELightState { TOP, TOP_GREY, MIDDLE, BOTTOM, EMPTY }

    /**
     * MEASURE is the measuring face; the other three are light faces that differ in which circles
     * are visible and which drawables they use.
     */
    public enum EState
    {
        MEASURE, ONE_LIGHT, TWO_LIGHTS, THREE_LIGHTS
    }

    private Context context;

    private EDisplayType displayType = EDisplayType.DETAILED;

    /**
     * Subtracted from largeRadius so the start button's radius in MEASURE ends one stroke width
     * short of the circle radius.
     */
    private float strokeWidth;

    private int baseBackgroundColor;
    private int lightBackgroundColor;

    private int smallRadius;
    private int largeRadius;
    /**
     * Gap between stacked circles, taken from Utils.dpToPx(12); it enters every offset and height
     * computed for the light faces.
     */
    private int spacing = (int) Utils.dpToPx(12.0F);

    private MeasurementCircle firstCircle;
    private MeasurementCircle secondCircle;
    private MeasurementCircle thirdCircle;

    private ImageView cameraPreview;
    private ImageView lightImage;

    /**
     * Passed to the first circle as its current and maximum value; both start at 300, and
     * animateCurrentTime scales against maxTime.
     */
    private int currentTime = 300;
    private int maxTime = 300;

    private TextView upperText;
    private TextView lowerText;

    private ConstraintLayout startButton;
    private FrameLayout lightButton;

    /**
     * Stored by setLightState and read only when updateLightView runs at the end of a transition
     * into a light state.
     */
    private ELightState lightState;
    /**
     * Starts as MEASURE and is set before any transition animation starts; it drives the
     * animators' directions and the height chosen in onMeasure.
     */
    private EState state;
    private RelativeLayout contentLayout;

    private IAnimationEndedListener animationEndedListener;

    public MeasurementRecorder(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        init(context, attrs, 0);
    }

    /**
     * Returns the small radius read from resources unchanged; every offset, size and height below
     * goes through this method.
     */
    private int getSmallRadiusFactored()
    {
        return smallRadius;
    }

    /**
     * Reads dimensions and colors, sets the initial states, then inflates measurement_recorder
     * with this view as root so its views become children of this layout; references to them are
     * resolved later in onFinishInflate.
     */
    private void init(Context context, AttributeSet attrs, int defStyle)
    {
        this.context = context;

        if (attrs != null)
        {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MeasurementRecorder, defStyle, 0);

            a.recycle();
        }

        smallRadius = this.context.getResources().getDimensionPixelSize(R.dimen.small_radius);
        largeRadius = this.context.getResources().getDimensionPixelSize(R.dimen.large_radius);
        strokeWidth = this.context.getResources().getDimensionPixelSize(R.dimen.stroke_width);

        baseBackgroundColor = ContextCompat.getColor(this.context, R.color.base_background);
        lightBackgroundColor = ContextCompat.getColor(this.context, R.color.light_background);
        // With MEASURE as the starting state, the first change to a light state runs the full
        // measure-to-light transition.
        state = EState.MEASURE;
        lightState = ELightState.MIDDLE;

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.measurement_recorder, this, true);
    }

    /**
     * Drives one transition as a chain of animations, each starting in the previous one's end
     * listener, and calls listener, if not null, after the last step.
     */
    private void animateToState(EState targetState, IAnimationEndedListener listener)
    {
        // Undoes the 0.3 dimming that updateLightView applies in TWO_LIGHTS, whatever the target
        // state.
        firstCircle.animate().alpha(1f).setDuration(500);
        secondCircle.animate().alpha(1f).setDuration(500);

        switch (targetState)
        {
            case TWO_LIGHTS:
            case THREE_LIGHTS:
            case ONE_LIGHT:
            {
                // TWO_LIGHTS puts light_overlay_first_two on the first circle and light_overlay on
                // the other two; ONE_LIGHT and THREE_LIGHTS share light_overlay_first,
                // light_overlay_second and light_overlay.
                final int baseDrawableId;
                final int overlayDrawableId;
                final int mainDrawableId;

                // set background
                if (targetState == EState.TWO_LIGHTS)
                {
                    baseDrawableId = R.drawable.light_overlay_first_two;
                    overlayDrawableId = R.drawable.light_overlay;
                    mainDrawableId = R.drawable.light_overlay;
                }
                else
                {
                    baseDrawableId = R.drawable.light_overlay_first;
                    overlayDrawableId = R.drawable.light_overlay_second;
                    mainDrawableId = R.drawable.light_overlay;
                }
                // Overlays and colors are set before anything moves, so the circles already show
                // their light look while they shrink.
                firstCircle.setBaseBackgroundColor(lightBackgroundColor);
                secondCircle.setBaseBackgroundColor(lightBackgroundColor);
                thirdCircle.setBaseBackgroundColor(lightBackgroundColor);
                firstCircle.setOverlayImage(BitmapFactory.decodeResource(context.getResources(), baseDrawableId));
                secondCircle.setOverlayImage(BitmapFactory.decodeResource(context.getResources(), overlayDrawableId));
                thirdCircle.setOverlayImage(BitmapFactory.decodeResource(context.getResources(), mainDrawableId));
                // These read the state field, which the setters have already set to targetState:
                // ONE_LIGHT hides the first circle, and only THREE_LIGHTS shows the third.
                firstCircle.setVisibility(state == EState.ONE_LIGHT?View.GONE:View.VISIBLE);
                thirdCircle.setVisibility(state == EState.THREE_LIGHTS?View.VISIBLE:View.GONE);

                // animate
                AnimatorUtil.addEndListener(startButton.animate().alpha(0).setDuration(500), new IAnimationEndedListener()
                {
                    @Override
                    public void onAnimationEnded()
                    {
                        // Runs once the start button has faded out; the 100 ms button shrink and
                        // the 1000 ms radius shrink start together, and only the end of the radius
                        // animation moves the chain on.
                        animateStartButtonSize();
                        animateCircleRadius(new IAnimationEndedListener()
                        {
                            @Override
                            public void onAnimationEnded()
                            {
                                // Circles spread apart only after they are small; the light button
                                // is placed next and the caller is notified last.
                                animateCirclePositions(new IAnimationEndedListener()
                                {
                                    @Override
                                    public void onAnimationEnded()
                                    {
                                        updateLightView();
                                        if (listener != null)
                                            listener.onAnimationEnded();
                                    }
                                });
                            }
                        });
                    }
                });

                break;
            }
            case MEASURE:
            {
                // Clears overlays and restores the base color first, so the circles already have
                // the measuring look while they collapse.
                firstCircle.setOverlayImage(null);
                secondCircle.setOverlayImage(null);
                thirdCircle.setOverlayImage(null);
                firstCircle.setBaseBackgroundColor(baseBackgroundColor);
                secondCircle.setBaseBackgroundColor(baseBackgroundColor);
                thirdCircle.setBaseBackgroundColor(baseBackgroundColor);
                firstCircle.setVisibility(View.VISIBLE);
                thirdCircle.setVisibility(View.GONE);

                // Steps run opposite to the light transition: hide the light button, collapse
                // positions, grow the radius, then grow and fade in the start button.
                AnimatorUtil.addEndListener(lightButton.animate().alpha(0).setDuration(500), new IAnimationEndedListener() {
                    @Override
                    public void onAnimationEnded()
                    {
                        // Set to GONE after the fade so it takes no space and gets no clicks on
                        // the measuring face; updateLightView makes it visible again.
                        lightButton.setVisibility(GONE);
                        animateCirclePositions(new IAnimationEndedListener()
                        {
                            @Override
                            public void onAnimationEnded()
                            {
                                animateCircleRadius(new IAnimationEndedListener() {
                                    @Override
                                    public void onAnimationEnded() {
                                        animateStartButtonSize();
                                        startButton.animate().alpha(1).setDuration(500);
                                        if (listener != null)
                                            listener.onAnimationEnded();
                                    }
                                });
                            }
                        });
                    }
                });
                break;
            }
        }
    }

    /**
     * In MEASURE it animates from the small radius to largeRadius minus strokeWidth, otherwise the
     * reverse; with radii 40 and 100 and stroke 6, MEASURE runs 40 to 94.
     */
    private void animateStartButtonSize()
    {
        ValueAnimator va = ValueAnimator.ofInt(state == EState.MEASURE?getSmallRadiusFactored():(int)(largeRadius-strokeWidth), state == EState.MEASURE?(int)(largeRadius - strokeWidth):getSmallRadiusFactored());

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animator)
            {
                int value = (int) animator.getAnimatedValue();

                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) startButton.getLayoutParams();

                // The value is a radius, so the square button is twice it on each side: 94 gives
                // 188 px.
                rlp.height = rlp.width = value*2;
                startButton.setLayoutParams(rlp);
            }
        });
        // At 100 ms it ends well before the 1000 ms radius animation started beside it.
        va.setDuration(100);
        va.start();
    }

    /**
     * Animates the circle radius from small to large in MEASURE and from large to small otherwise,
     * then calls listener if it is not null.
     */
    private void animateCircleRadius(IAnimationEndedListener listener)
    {
        ValueAnimator va = ValueAnimator.ofInt(state == EState.MEASURE?getSmallRadiusFactored():largeRadius, state == EState.MEASURE?largeRadius:getSmallRadiusFactored());

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animator)
            {
                int value = (int) animator.getAnimatedValue();
                firstCircle.setCircleRadius(value);
                secondCircle.setCircleRadius(value);
                // The third circle follows only in THREE_LIGHTS; in the other states it is GONE
                // and keeps its earlier radius.
                if (state == EState.THREE_LIGHTS)
                    thirdCircle.setCircleRadius(value);
            }
        });
        AnimatorUtil.addEndListener(va, new IAnimationEndedListener()
        {
            @Override
            public void onAnimationEnded()
            {
                if (listener != null)
                    listener.onAnimationEnded();
            }
        });
        va.setDuration(1000);
        va.start();
    }

    /**
     * Places, sizes and picks the image for the light button from state and lightState, then fades
     * it in.
     */
    private void updateLightView()
    {
        lightButton.setVisibility(View.VISIBLE);

        // set position of lightButton
        switch (lightState)
        {
            // These offsets match the circle tops left by animateCirclePositions: with radius 40
            // and spacing 30, MIDDLE is 2*40+30 = 110 and BOTTOM 4*40+60 = 220.
            case MIDDLE:
                lightButton.setY(getSmallRadiusFactored()*2 + spacing);
                break;
            case BOTTOM:
                lightButton.setY(getSmallRadiusFactored()*4 + spacing*2);
                break;
            // TOP, TOP_GREY and EMPTY all sit on the first circle at 0.
            default:
                lightButton.setY(0);
                break;
        }

        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lightButton.getLayoutParams();
        // The button is one small circle's diameter square, so it covers exactly one slot.
        rlp.width = getSmallRadiusFactored()*2;
        rlp.height = getSmallRadiusFactored()*2;
        lightButton.setLayoutParams(rlp);

        // set drawable
        switch (state)
        {
            // ONE_LIGHT uses a single image whatever lightState holds.
            case ONE_LIGHT:
                lightImage.setImageResource(R.drawable.light_one);
                break;
            case TWO_LIGHTS:
                // set main drawable
                int normalId;
                int greyId;

                if (displayType == EDisplayType.DETAILED)
                {
                    normalId = R.drawable.light_top_detailed;
                    greyId = R.drawable.light_grey_detailed;
                }
                else
                {
                    normalId = R.drawable.light_top_short;
                    greyId = R.drawable.light_grey_short;
                }

                // In TWO_LIGHTS only TOP and MIDDLE change the image; other light states keep the
                // image set before. The unlit circle is dimmed to 0.3 until the next
                // animateToState resets it.
                switch (lightState)
                {
                    case TOP:
                        lightImage.setImageResource(normalId);
                        secondCircle.animate().alpha(0.3f).setDuration(500);
                        break;
                    case MIDDLE:
                        lightImage.setImageResource(greyId);
                        firstCircle.animate().alpha(0.3f).setDuration(500);
                        break;
                }
                break;
            case THREE_LIGHTS:
                switch (lightState)
                {
                    case TOP:
                        lightImage.setImageResource(R.drawable.light_three_top);
                        break;
                    case MIDDLE:
                        lightImage.setImageResource(R.drawable.light_three_middle);
                        break;
                    case BOTTOM:
                        // BOTTOM uses the detailed grey drawable whatever displayType holds.
                        lightImage.setImageResource(R.drawable.light_grey_detailed);
                        break;
                    case TOP_GREY:
                        lightImage.setImageResource(R.drawable.light_three_top_grey);
                        break;
                }
                break;
        }

        // fade in lightButton unless there is no light
        if (lightState != ELightState.EMPTY)
            lightButton.animate().alpha(1f).setDuration(500);
    }

    /**
     * Animates one slot offset: from 2*radius+spacing down to 0 in MEASURE, otherwise from 0 up to
     * it. The second circle takes the offset and the third twice it, so radius 40 and spacing 30
     * end at 110 and 220. No duration is set, so ValueAnimator's default applies.
     */
    private void animateCirclePositions(IAnimationEndedListener listener)
    {
        ValueAnimator va = ValueAnimator.ofInt(state == EState.MEASURE?getSmallRadiusFactored()*2 + spacing:0, state != EState.MEASURE?getSmallRadiusFactored()*2 + spacing:0);

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animator)
            {
                int value = (int) animator.getAnimatedValue();

                // The first circle stays pinned at the top in both directions.
                firstCircle.setY(0);
                secondCircle.setY(value);
                thirdCircle.setY(value*2);
            }
        });
        AnimatorUtil.addEndListener(va, new IAnimationEndedListener()
        {
            @Override
            public void onAnimationEnded()
            {
                if (listener != null)
                    listener.onAnimationEnded();
            }
        });
        va.start();
    }

    public ImageView getCameraPreview()
    {
        return cameraPreview;
    }

    /**
     * Holds the last value given to setCurrentTime, including each frame of animateCurrentTime.
     */
    public int getCurrentTime()
    {
        return currentTime;
    }

    public MeasurementRecorder.EDisplayType getDisplayType()
    {
        return displayType;
    }

    public ELightState getLightState()
    {
        return lightState;
    }

    public int getMaxTime()
    {
        return maxTime;
    }

    public EState getState()
    {
        return state;
    }

    /**
     * With zero true the time fills from 0 to maxTime, otherwise it drains from maxTime to 0, over
     * 300 ms.
     */
    public void animateCurrentTime(boolean zero)
    {
        ValueAnimator va;

        if (zero)
            va = ValueAnimator.ofFloat(0, 1);
        else
            va = ValueAnimator.ofFloat(1, 0);

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                float value = (float) animation.getAnimatedValue();

                // Each frame scales the fraction by maxTime and truncates: with maxTime 300 and
                // fraction 0.5 the circle gets 150.
                setCurrentTime((int) (maxTime*value));
            }
        });
        va.setDuration(300);
        va.start();
    }

    /**
     * Resolves the child views of the inflated layout; the setters and animations that use them
     * rely on this having run.
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        firstCircle = findViewById(R.id.first_circle);
        secondCircle = findViewById(R.id.second_circle);
        thirdCircle = findViewById(R.id.third_circle);
        startButton = findViewById(R.id.start_button);
        contentLayout = findViewById(R.id.content_layout);
        upperText = findViewById(R.id.upper_text);
        lowerText = findViewById(R.id.lower_text);
        cameraPreview = findViewById(R.id.camera_preview);
        lightImage = findViewById(R.id.light_image);
        lightButton = findViewById(R.id.light_button);

        // Gives the first circle the starting 300/300; later values come through setMaxTime and
        // setCurrentTime.
        firstCircle.setMaxValue(maxTime);
        firstCircle.setCurrentValue(currentTime);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // super measures the children first; this view's own size is then replaced below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int chosenWidth;
        int chosenHeight;

        switch (state)
        {
            // The default branch covers MEASURE: the height of one large circle.
            default:
                chosenHeight = largeRadius * 2;
                break;
            case TWO_LIGHTS:
            case ONE_LIGHT:
            case THREE_LIGHTS:
                // Three small circles plus two gaps: radius 40 and spacing 30 give 240 + 60 = 300
                // px, even when fewer circles are visible.
                chosenHeight = getSmallRadiusFactored() * 6 + spacing*2;
                break;
        }

        chosenWidth = (int) Utils.dpToPx(230);

        // EXACTLY takes the given size, AT_MOST caps the preferred size at it, and UNSPECIFIED
        // keeps the preferred size.
        if (widthMode == MeasureSpec.EXACTLY)
        {
            chosenWidth = widthSize;
        }
        else if (widthMode == MeasureSpec.AT_MOST)
        {
            chosenWidth = Math.min(chosenWidth, widthSize);
        }

        if (heightMode == MeasureSpec.EXACTLY)
        {
            chosenHeight = heightSize;
        }
        else if (heightMode == MeasureSpec.AT_MOST)
        {
            chosenHeight = Math.min(chosenHeight, heightSize);
        }

        setMeasuredDimension(chosenWidth, chosenHeight);
    }

    /**
     * A call with the current state returns before anything runs, so listener is not called then;
     * the field is set before animateToState because the animators read it.
     */
    public void setStateAnimated(EState state, IAnimationEndedListener listener)
    {
        if (state == this.state)
            return;

        this.state = state;
        this.animateToState(state, listener);
    }

    public void setCameraPreviewVisible(boolean visible)
    {
        cameraPreview.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    public void setAnimationEndedListener(IAnimationEndedListener listener)
    {
        animationEndedListener = listener;
    }

    /**
     * No clamp against maxTime; the value goes to the first circle as given.
     */
    public void setCurrentTime(int currentTime)
    {
        this.currentTime = currentTime;
        firstCircle.setCurrentValue(currentTime);
    }

    public void setDisplayType(EDisplayType displayType)
    {
        this.displayType = displayType;
    }

    public void setLightButtonEnabled(boolean enabled)
    {
        this.lightButton.setEnabled(enabled);
    }

    public void setLightButtonListener(OnClickListener listener)
    {
        this.lightButton.setOnClickListener(listener);
    }

    /**
     * Only stores the value; nothing on screen changes until updateLightView runs after the next
     * transition into a light state.
     */
    public void setLightState(ELightState state)
    {
        this.lightState = state;
    }

    /**
     * Calls setText only when the shown text differs from the new string.
     */
    public void setLowerText(String text)
    {
        if (!this.lowerText.getText().equals(text))
            this.lowerText.setText(text);
    }

    public void setLowerTextColor(int color)
    {
        this.lowerText.setTextColor(color);
    }

    public void setLowerTextSize(float size)
    {
        // A fixed size in dip, unlike the upper text, which autosizes.
        this.lowerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setMaxTime(int maxTime)
    {
        this.maxTime = maxTime;
        firstCircle.setMaxValue(maxTime);
    }

    public void setStartButtonListener(OnClickListener listener)
    {
        this.startButton.setOnClickListener(listener);
    }

    /**
     * Same as setStateAnimated without a listener; an unchanged state triggers no animation.
     */
    public void setState(EState state)
    {
        if (state == this.state)
            return;

        this.state = state;
        animateToState(state, null);
    }

    public void setUpperText(String text)
    {
        if (!this.upperText.getText().equals(text))
            this.upperText.setText(text);
    }

    public void setUpperTextColor(int color)
    {
        this.upperText.setTextColor(color);
    }

    public void setUpperTextSize(float size)
    {
        // Uniform autosize between 12 dip and size, cast to whole dip, in steps of 1, so the upper
        // text can shrink to fit its bounds.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this.upperText, 12, (int) size, 1, TypedValue.COMPLEX_UNIT_DIP);
    }
}
