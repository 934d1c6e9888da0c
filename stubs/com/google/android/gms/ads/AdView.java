/*
 * Stand-in for the ad service's banner view, which is not served here and is not rebuilt:
 * a plain View that a layout can hold and that takes a request and shows nothing, so it
 * measures as the offered width by 0 height and leaves the screen to the app.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
	}

	public void loadAd(AdRequest request) {
	}
}
