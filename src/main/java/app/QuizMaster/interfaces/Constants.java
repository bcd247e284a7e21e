package app.QuizMaster.interfaces;

/**
 * Share texts of the three quizzes. Each constant's toString() gives its text. The links point at
 * each quiz's store page by the package names of the PACKAGE_NAME_80s/90s/00s strings.
 */
public interface Constants {

	/***Facebook post: name, link, description, caption and picture of each quiz.*/
	enum FACEBOOK {

		NAME_80s("80s Music Quiz"),
		LINK_80s("https://play.google.com/store/apps/details?id=app.QuizMaster"),
		DESCRIPTION_80s("Guess the hits of the 80s from up to ten clues. The fewer clues you need, the more points you score."),
		CAPTION_80s("How well do you know the 80s?"),
		// No picture is hosted for the quizzes, so the post shows the link's own preview.
		PICTURE_80s(""),
		NAME_90s("90s Music Quiz"),
		LINK_90s("https://play.google.com/store/apps/details?id=app.QuizMaster90s"),
		DESCRIPTION_90s("Guess the hits of the 90s from up to ten clues. The fewer clues you need, the more points you score."),
		CAPTION_90s("How well do you know the 90s?"),
		PICTURE_90s(""),
		NAME_00s("00s Music Quiz"),
		LINK_00s("https://play.google.com/store/apps/details?id=app.QuizMaster00s"),
		DESCRIPTION_00s("Guess the hits of the 00s from up to ten clues. The fewer clues you need, the more points you score."),
		CAPTION_00s("How well do you know the 00s?"),
		PICTURE_00s("");

		final String msText;
		FACEBOOK(String fsText) { msText = fsText; }
		public String toString() { return msText; }
	}

	/***Tweet text of each quiz. It is appended to the tweet URL as it is, so it is stored URL-encoded.*/
	enum TWITTER {

		MESSAGE_80S("I%27m+playing+the+80s+Music+Quiz%21+https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails%3Fid%3Dapp.QuizMaster"),
		MESSAGE_90S("I%27m+playing+the+90s+Music+Quiz%21+https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails%3Fid%3Dapp.QuizMaster90s"),
		MESSAGE_00S("I%27m+playing+the+00s+Music+Quiz%21+https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails%3Fid%3Dapp.QuizMaster00s");

		final String msText;
		TWITTER(String fsText) { msText = fsText; }
		public String toString() { return msText; }
	}

	/***Google+ message and link of each quiz.*/
	enum GOOGLE {

		MESSAGE_80S("I'm playing the 80s Music Quiz!"),
		LINK_80S("https://play.google.com/store/apps/details?id=app.QuizMaster"),
		MESSAGE_90S("I'm playing the 90s Music Quiz!"),
		LINK_90S("https://play.google.com/store/apps/details?id=app.QuizMaster90s"),
		MESSAGE_00S("I'm playing the 00s Music Quiz!"),
		LINK_00S("https://play.google.com/store/apps/details?id=app.QuizMaster00s");

		final String msText;
		GOOGLE(String fsText) { msText = fsText; }
		public String toString() { return msText; }
	}

	/***Subject and text of the generic share of each quiz.*/
	enum GENERAL {

		SUBJECT_80S("80s Music Quiz"),
		TEXT_80S("I'm playing the 80s Music Quiz! https://play.google.com/store/apps/details?id=app.QuizMaster"),
		SUBJECT_90S("90s Music Quiz"),
		TEXT_90S("I'm playing the 90s Music Quiz! https://play.google.com/store/apps/details?id=app.QuizMaster90s"),
		SUBJECT_00S("00s Music Quiz"),
		TEXT_00S("I'm playing the 00s Music Quiz! https://play.google.com/store/apps/details?id=app.QuizMaster00s");

		final String msText;
		GENERAL(String fsText) { msText = fsText; }
		public String toString() { return msText; }
	}
}
