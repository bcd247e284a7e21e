/*
 * Sets a button's typeface to a medium-weight font from the app's assets whenever the button is
 * inflated from layout XML.
 */
package app.QuizMaster.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/***Button in the app's medium button font.*/
public class ButtonControl extends Button {

	public ButtonControl(Context foContext, AttributeSet foAttributeSet) {

		super(foContext, foAttributeSet);
		// This runs after the base constructor, so it replaces any typeface that the layout
		// attributes set.
		setTypeface(Typeface.createFromAsset(foContext.getAssets(), "HelveticaNeue_Medium.ttf"));
	}
}
