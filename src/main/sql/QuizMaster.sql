CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE tblSongs (
	inSongId INTEGER PRIMARY KEY,
	inSetId INTEGER,
	flgIsUnlocked INTEGER,
	stTitle TEXT,
	stArtist TEXT,
	stVideoLink TEXT,
	stGooglePlayPurchaseLink TEXT,
	stAmazonPurchaseLink TEXT,
	inAppId INTEGER
);

CREATE TABLE tblAnswers (
	inAnswerId INTEGER PRIMARY KEY AUTOINCREMENT,
	inSongId INTEGER,
	inClueId INTEGER,
	stAnswer TEXT,
	inClueWeightage INTEGER,
	flgIsRight INTEGER,
	dtAnswerDate TEXT,
	flgIsPlayed INTEGER
);

CREATE TABLE tblClues (
	inClueId INTEGER PRIMARY KEY,
	inSongId INTEGER,
	stClue TEXT,
	inWeightage INTEGER
);

CREATE TABLE tblSets (
	inSetId INTEGER PRIMARY KEY,
	inAppId INTEGER,
	stGoogleProductId TEXT,
	inSongs INTEGER,
	dcPrice REAL
);

CREATE TABLE tblSnarkyComments (
	inSnarkyCommentId INTEGER PRIMARY KEY,
	inAppId INTEGER,
	inCommentType INTEGER,
	stComment TEXT,
	inClueWeightage INTEGER
);

CREATE TABLE tblSuggestions (
	inSuggestionId INTEGER PRIMARY KEY,
	stSuggestionText TEXT
);

CREATE TABLE tblPurchases (
	inPurchaseId INTEGER PRIMARY KEY AUTOINCREMENT,
	inSetId INTEGER,
	stPurchaseToken TEXT,
	dtPurchaseDate TEXT
);

INSERT INTO tblSongs VALUES (1, 0, 1, 'Take On Me', 'a-ha', 'Q8m1xVz0tRa', 'https://play.google.com/store/music/album?id=Bqm80sq7xk2ahaa1', 'https://www.amazon.com/dp/B0QMZ80S01', 1);
INSERT INTO tblSongs VALUES (2, 0, 1, 'Billie Jean', 'Michael Jackson', 'Lp4Wn7cJ2sE', 'https://play.google.com/store/music/album?id=Bqm80sv3nd8mjbj2', 'https://www.amazon.com/dp/B0QMZ80S02', 1);
INSERT INTO tblSongs VALUES (3, 0, 0, 'Karma Chameleon', 'Culture Club', 'Ym9Hd3kR6uB', 'https://play.google.com/store/music/album?id=Bqm80sc5lw4cckc3', 'https://www.amazon.com/dp/B0QMZ80S03', 1);
INSERT INTO tblSongs VALUES (4, 0, 0, 'Girls Just Want to Have Fun', 'Cyndi Lauper', 'Tg2Fs8nX5qW', 'https://play.google.com/store/music/album?id=Bqm80sg9ht6clg4', '', 1);

INSERT INTO tblClues VALUES (1, 1, 'It was released more than once before it finally became a hit, reaching number one in the US in 1985.', 10);
INSERT INTO tblClues VALUES (2, 1, 'The band behind it comes from Norway.', 9);
INSERT INTO tblClues VALUES (3, 1, 'The singer reaches a famously high falsetto note in the chorus.', 8);
INSERT INTO tblClues VALUES (4, 1, 'A bright, bouncy synthesizer riff opens the song and keeps coming back.', 7);
INSERT INTO tblClues VALUES (5, 1, 'The music video mixes live action with pencil-sketch animation.', 6);
INSERT INTO tblClues VALUES (6, 1, 'In the video, a young woman reading in a cafe is pulled into the pages of a comic.', 5);
INSERT INTO tblClues VALUES (7, 1, 'The video won six awards at the 1986 MTV Video Music Awards.', 4);
INSERT INTO tblClues VALUES (8, 1, 'The lead singer is Morten Harket.', 3);
INSERT INTO tblClues VALUES (9, 1, 'The band is a-ha.', 2);
INSERT INTO tblClues VALUES (10, 1, 'The title is a short, three-word plea asking someone to accept the singer, and it starts with a verb meaning to grab.', 1);

INSERT INTO tblClues VALUES (11, 2, 'Released in early 1983, this single spent seven weeks at number one in the US.', 10);
INSERT INTO tblClues VALUES (12, 2, 'It was the second single from the best-selling album of all time.', 9);
INSERT INTO tblClues VALUES (13, 2, 'A steady drum beat and a prowling bass line open the song.', 8);
INSERT INTO tblClues VALUES (14, 2, 'The singer insists that the child is not his son.', 7);
INSERT INTO tblClues VALUES (15, 2, 'In the music video, the pavement lights up under every step the singer takes.', 6);
INSERT INTO tblClues VALUES (16, 2, 'Performing it on a 1983 TV special, the singer showed the world the moonwalk.', 5);
INSERT INTO tblClues VALUES (17, 2, 'It comes from the album Thriller.', 4);
INSERT INTO tblClues VALUES (18, 2, 'The singer was called the King of Pop.', 3);
INSERT INTO tblClues VALUES (19, 2, 'The singer is Michael Jackson.', 2);
INSERT INTO tblClues VALUES (20, 2, 'The title is the name of the woman who says the singer is the father. Her first name starts with B and rhymes with silly.', 1);

INSERT INTO tblClues VALUES (21, 3, 'It was the best-selling single of 1983 in the UK.', 10);
INSERT INTO tblClues VALUES (22, 3, 'It topped the charts in the UK and then in the US, early in 1984.', 9);
INSERT INTO tblClues VALUES (23, 3, 'A cheerful harmonica part runs all through the song.', 8);
INSERT INTO tblClues VALUES (24, 3, 'The music video is set on a riverboat on the Mississippi in the nineteenth century.', 7);
INSERT INTO tblClues VALUES (25, 3, 'The lyrics describe a lover who keeps changing and can never be pinned down.', 6);
INSERT INTO tblClues VALUES (26, 3, 'The chorus keeps telling someone that they come and go, come and go.', 5);
INSERT INTO tblClues VALUES (27, 3, 'The lead singer was famous for braids, hats and bold make-up.', 4);
INSERT INTO tblClues VALUES (28, 3, 'The singer is Boy George.', 3);
INSERT INTO tblClues VALUES (29, 3, 'The band is Culture Club.', 2);
INSERT INTO tblClues VALUES (30, 3, 'The title pairs a word for fate that comes back around with a lizard that changes colour.', 1);

INSERT INTO tblClues VALUES (31, 4, 'Robert Hazard wrote and recorded the first version in 1979, before a bigger star changed the lyrics.', 10);
INSERT INTO tblClues VALUES (32, 4, 'The famous version was the first single from the debut album She''s So Unusual.', 9);
INSERT INTO tblClues VALUES (33, 4, 'It reached number two in the US in 1984.', 8);
INSERT INTO tblClues VALUES (34, 4, 'In the music video, a famous wrestling manager plays the singer''s father.', 7);
INSERT INTO tblClues VALUES (35, 4, 'At the end of the video, a crowd of friends dances through the singer''s home.', 6);
INSERT INTO tblClues VALUES (36, 4, 'It became an anthem for young women who want the same freedom as everyone else.', 5);
INSERT INTO tblClues VALUES (37, 4, 'The singer has a high, quirky voice and a bright, punk-inspired look.', 4);
INSERT INTO tblClues VALUES (38, 4, 'The same singer later had a hit with the ballad Time After Time.', 3);
INSERT INTO tblClues VALUES (39, 4, 'The singer is Cyndi Lauper.', 2);
INSERT INTO tblClues VALUES (40, 4, 'The title says that young women only wish to enjoy themselves.', 1);

INSERT INTO tblSets VALUES (1, 1, 'unlock_1_song', 1, 0.99);
INSERT INTO tblSets VALUES (2, 1, 'unlock_2_songs', 2, 1.99);
INSERT INTO tblSets VALUES (3, 1, 'unlock_5_songs', 5, 3.99);

INSERT INTO tblSnarkyComments VALUES (1, 1, 1, 'Ten points on the very first clue? Were you hiding in the studio?', 10);
INSERT INTO tblSnarkyComments VALUES (2, 1, 0, 'Nope. Bold first guess, though.', 10);
INSERT INTO tblSnarkyComments VALUES (3, 1, 0, 'Wrong! Even a fortune teller would want another clue.', 10);
INSERT INTO tblSnarkyComments VALUES (4, 1, 1, 'Nine points! Your Walkman clearly never left your side.', 9);
INSERT INTO tblSnarkyComments VALUES (5, 1, 1, 'Got it on clue two. Totally tubular!', 9);
INSERT INTO tblSnarkyComments VALUES (6, 1, 0, 'Not quite. Keep those leg warmers on and try again.', 9);
INSERT INTO tblSnarkyComments VALUES (7, 1, 1, 'Eight points. Somebody spent the 80s glued to MTV.', 8);
INSERT INTO tblSnarkyComments VALUES (8, 1, 0, 'Wrong. Maybe rewind the mixtape a little.', 8);
INSERT INTO tblSnarkyComments VALUES (9, 1, 1, 'Seven points. Radical!', 7);
INSERT INTO tblSnarkyComments VALUES (10, 1, 0, 'Nope. Your Rubik''s Cube is disappointed in you.', 7);
INSERT INTO tblSnarkyComments VALUES (11, 1, 1, 'Six points. Not bad at all.', 6);
INSERT INTO tblSnarkyComments VALUES (12, 1, 0, 'Miss. Time to dust off the vinyl.', 6);
INSERT INTO tblSnarkyComments VALUES (13, 1, 1, 'Five points. Halfway hero!', 5);
INSERT INTO tblSnarkyComments VALUES (14, 1, 0, 'Still wrong. The clues are getting easier, promise.', 5);
INSERT INTO tblSnarkyComments VALUES (15, 1, 1, 'Four points. Better late than never.', 4);
INSERT INTO tblSnarkyComments VALUES (16, 1, 0, 'No luck. Even the hair spray is giving up.', 4);
INSERT INTO tblSnarkyComments VALUES (17, 1, 1, 'Three points. You got there in the end!', 3);
INSERT INTO tblSnarkyComments VALUES (18, 1, 0, 'Wrong again. Did you sleep through the whole decade?', 3);
INSERT INTO tblSnarkyComments VALUES (19, 1, 1, 'Two points. Phew, that was close.', 2);
INSERT INTO tblSnarkyComments VALUES (20, 1, 0, 'Nope. Only one clue left, and it is a big one.', 2);
INSERT INTO tblSnarkyComments VALUES (21, 1, 1, 'One point. It still counts, and we will not tell anyone.', 1);
INSERT INTO tblSnarkyComments VALUES (22, 1, 0, 'Out of clues! Better luck with the next song.', 1);

INSERT INTO tblSuggestions VALUES (1, 'Take On Me');
INSERT INTO tblSuggestions VALUES (2, 'Billie Jean');
INSERT INTO tblSuggestions VALUES (3, 'Karma Chameleon');
INSERT INTO tblSuggestions VALUES (4, 'Girls Just Want to Have Fun');
INSERT INTO tblSuggestions VALUES (5, 'Take My Breath Away');
INSERT INTO tblSuggestions VALUES (6, 'Every Breath You Take');
INSERT INTO tblSuggestions VALUES (7, 'Sweet Child O'' Mine');
INSERT INTO tblSuggestions VALUES (8, 'Like a Prayer');
INSERT INTO tblSuggestions VALUES (9, 'Beat It');
INSERT INTO tblSuggestions VALUES (10, 'Tainted Love');
INSERT INTO tblSuggestions VALUES (11, 'Don''t You (Forget About Me)');
INSERT INTO tblSuggestions VALUES (12, 'Total Eclipse of the Heart');
