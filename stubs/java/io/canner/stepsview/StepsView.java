// Stand-in for StepsView (io.canner.stepsview), which is not served to this build. A plain View
// holding the labels, colours and completed step the app sets; the setters chain as in the library,
// and drawView() checks the position as the library does. It draws nothing.
package io.canner.stepsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StepsView extends View {

    private String[] labels;
    private int progressColorIndicator;
    private int labelColorIndicator;
    private int barColorIndicator;
    private float labelTextSize = 20;
    private float circleRadius = 50;
    private int completedPosition;

    public StepsView(Context context) {
        super(context);
    }

    public StepsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StepsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String[] getLabels() {
        return labels;
    }

    public StepsView setLabels(String[] labels) {
        this.labels = labels;
        return this;
    }

    public StepsView setProgressColorIndicator(int progressColorIndicator) {
        this.progressColorIndicator = progressColorIndicator;
        return this;
    }

    public StepsView setLabelColorIndicator(int labelColorIndicator) {
        this.labelColorIndicator = labelColorIndicator;
        return this;
    }

    public StepsView setBarColorIndicator(int barColorIndicator) {
        this.barColorIndicator = barColorIndicator;
        return this;
    }

    public int getCompletedPosition() {
        return completedPosition;
    }

    public StepsView setCompletedPosition(int completedPosition) {
        this.completedPosition = completedPosition;
        return this;
    }

    public StepsView setLabelTextSize(float size) {
        this.labelTextSize = size;
        return this;
    }

    public StepsView setCircleRadius(float radius) {
        this.circleRadius = radius;
        return this;
    }

    public void drawView() {
        int total = labels == null ? 0 : labels.length;
        if (total == 0) {
            throw new IllegalArgumentException("Total steps cannot be zero.");
        }
        if (completedPosition < 0 || completedPosition > total - 1) {
            throw new IndexOutOfBoundsException(String.format("Index : %s, Size : %s", completedPosition, total));
        }
        invalidate();
    }
}
