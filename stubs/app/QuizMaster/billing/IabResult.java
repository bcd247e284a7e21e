package app.QuizMaster.billing;

/**
 * Stand-in for the Google Play billing helper's IabResult: whether a billing call worked, and a
 * message saying what happened.
 */
public class IabResult {

	boolean mbSuccess;
	String msMessage;

	public IabResult(boolean fbSuccess, String fsMessage) {
		mbSuccess = fbSuccess;
		msMessage = fsMessage;
	}

	public boolean isSuccess() {
		return mbSuccess;
	}

	public boolean isFailure() {
		return !mbSuccess;
	}

	public String getMessage() {
		return msMessage;
	}

	@Override
	public String toString() {
		return "IabResult: " + (mbSuccess ? "success" : "failure") + ", " + msMessage;
	}
}
