/*
 * Shows a title-less dialog with a bold green alert message and Yes and No buttons, both of which
 * close it. Yes closes through cancel(), which also runs any cancel listener the caller has set,
 * while No closes through dismiss(), which does not; a caller can tell the two choices apart only
 * by registering a cancel listener.
 */
package app.QuizMaster;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.QuizMaster.controls.ButtonControl;
import app.QuizMaster.controls.TextViewControl;

public class PopupNext extends Dialog {
	
	Context moContext;
	
	public PopupNext(Context foContext) {
		super(foContext);
		this.moContext = foContext;
	}
	
	@Override
	protected void onCreate(Bundle foSavedInstanceState) {
		super.onCreate(foSavedInstanceState);
		// Removing the title has to be requested before setContentView, because Android rejects
		// window features requested after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.popup_next);
		
		/* Comment */
		TextViewControl loTvComment = (TextViewControl) this.findViewById(R.id.tvComment);
		loTvComment.setText(moContext.getString(R.string.NEXT_ALERT));
		loTvComment.setTextColor(moContext.getResources().getColor(R.color.popup_green));
		loTvComment.setTypeface(loTvComment.getTypeface(), Typeface.BOLD);
		
		
		/* Yes Button */
		ButtonControl loBtnYes = (ButtonControl) this.findViewById(R.id.btnYes);
		loBtnYes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				cancel();
				
			}
		});
		
		/* No Button */
		ButtonControl loBtnNo = (ButtonControl) this.findViewById(R.id.btnNo);
		loBtnNo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dismiss();
				
			}
		});
		
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	}

}
