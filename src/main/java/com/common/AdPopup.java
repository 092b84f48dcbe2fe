package com.common;

import android.content.Context;
import android.widget.RelativeLayout;

// The popup in which the ads are shown, centred on the screen.
public class AdPopup extends RelativeLayout {

	public RelativeLayout adContatinerLayout;

	public AdPopup(Context context) {
		super(context);
		adContatinerLayout = new RelativeLayout(context);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		addView(adContatinerLayout, params);
	}
}
