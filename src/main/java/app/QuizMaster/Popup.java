package app.QuizMaster;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.QuizMaster.controls.ButtonControl;
import app.QuizMaster.controls.TextViewControl;

/***Creates an instance of Popup dialogbox.*/
public class Popup extends Dialog {
	
	Context moContext;
	String msSnarkyText;
	/**
	 * Comment type 1 shows the text in green; any other value shows it in red.
	 */
	int miCommentType;
	
	/**
	 * Stores the context, text and type. The view is built only when the dialog is first shown, in
	 * onCreate.
	 */
	public Popup(Context foContext, String fsSnarkyText, int fiCommentType) {

		super(foContext);
		
		moContext = foContext;
		msSnarkyText = fsSnarkyText;
		miCommentType = fiCommentType;
	}
	
	@Override
	protected void onCreate(Bundle foSavedInstanceState) {

		super.onCreate(foSavedInstanceState);
		
		/***Hide the title bar.*/
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// setContentView must follow the requestWindowFeature call above, or removing the title
		// fails.
		setContentView(R.layout.popup);
		TextViewControl loTvComment;
		ButtonControl loBtnContinue;
		
		int liColor;
		
		/***Set the color of the text that is used to show the snarky response.
		 * Text is shown in green if the user selected the right answer
		 * else it is shown in red.
		 */
		if(miCommentType == 1) {
			
			liColor =  moContext.getResources().getColor(R.color.popup_green);
		}
		else {
			
			liColor =  moContext.getResources().getColor(R.color.red);
		}
		
		/***Set the text of the popup.*/
		loTvComment = (TextViewControl) findViewById(R.id.tvComment);
		loTvComment.setText(msSnarkyText);
		loTvComment.setTextColor(liColor);
		// Passing the current typeface keeps its family and only adds bold.
		loTvComment.setTypeface(loTvComment.getTypeface(), Typeface.BOLD);
		
		/***Continue button.*/
		loBtnContinue = (ButtonControl) findViewById(R.id.btnContinue);
		loBtnContinue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View foView) {

				/***When the button is clicked, we just dismiss the dialog.*/
				dismiss();
			}
		});
		
		/***Set the Popup dialog background to transparent..*/
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
