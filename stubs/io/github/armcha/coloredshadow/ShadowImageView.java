// Stand-in for the coloured-shadow image view, which no registry here serves: an ImageView that
// keeps its shadow settings; the blurred shadow itself is not drawn.
package io.github.armcha.coloredshadow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ShadowImageView extends ImageView {
    private float radiusOffset;
    private int shadowColor;

    public ShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadiusOffset(float radiusOffset) {
        this.radiusOffset = radiusOffset;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }
}
