// Stand-in for StepsView (io.canner.stepsview), which is not served to this build. A plain View
// that takes the labels, colours and completed step the app sets, each setter returning the view for
// the next; it draws nothing.
package io.canner.stepsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StepsView extends View {

    public StepsView(Context context) {
        super(context);
    }

    public StepsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StepsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StepsView setLabels(String[] labels) {
        return this;
    }

    public StepsView setProgressColorIndicator(int progressColorIndicator) {
        return this;
    }

    public StepsView setLabelColorIndicator(int labelColorIndicator) {
        return this;
    }

    public StepsView setBarColorIndicator(int barColorIndicator) {
        return this;
    }

    public StepsView setCompletedPosition(int completedPosition) {
        return this;
    }

    public StepsView setLabelTextSize(float size) {
        return this;
    }

    public StepsView setCircleRadius(float radius) {
        return this;
    }

    public void drawView() {
    }
}
