/*
 * Gives text views a light font from the app's assets, both when they are built in code and when
 * they are inflated from XML.
 */
package app.QuizMaster.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/***TextView in the app's light text font.*/
public class TextViewControl extends TextView {

	/**
	 * GameScreen uses this constructor for the clue rows it builds in code.
	 */
	public TextViewControl(Context foContext) {

		super(foContext);
		setTypeface(Typeface.createFromAsset(foContext.getAssets(), "HelveticaNeue_Light.ttf"));
	}

	public TextViewControl(Context foContext, AttributeSet foAttributeSet) {

		super(foContext, foAttributeSet);
		setTypeface(Typeface.createFromAsset(foContext.getAssets(), "HelveticaNeue_Light.ttf"));
	}
}
