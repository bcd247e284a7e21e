/*
 * Provides access to an SQLite quiz database that ships prebuilt in the app's assets: open() has
 * the inner helper copy the asset file into the app's databases directory when it is missing, then
 * opens it. Every query and insert afterwards runs through the shared moDb connection. The inner
 * helper reads DB_PATH and writes the outer moDb and moContext, so open() must run before any
 * other method, and close() releases the connection through the helper. Read methods return raw
 * Cursors that the caller must close, and many of them keep only rows whose app id is 1.
 */
package app.QuizMaster.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.QuizMaster.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseManager {

	private static final String TAG = "DatabaseManager";
	
	// Database Table Names
	public static final String SONG_TABLE = "tblSongs";
	public static final String ANSWER_TABLE = "tblAnswers";
	public static final String CLUE_TABLE = "tblClues";
	public static final String SETS_TABLE = "tblSets";
	public static final String SNARKY_TABLE = "tblSnarkyComments";
	public static final String SUGGESTION_TABLE = "tblSuggestions";
	public static final String PURCHASES_TABLE = "tblPurchases";
	
	// Database Column Headers
	public static final String SONG_ID = "inSongId";
	public static final String SONG_SET_ID = "inSetId";
	public static final String SONG_IS_UNLOCKED = "flgIsUnlocked";
	public static final String SONG_TITLE = "stTitle";
	public static final String SONG_ARTIST = "stArtist";
	public static final String SONG_VIDEO = "stVideoLink";
	public static final String SONG_GOOGLE = "stGooglePlayPurchaseLink";
	public static final String SONG_AMAZON = "stAmazonPurchaseLink";
	public static final String SONG_APP_ID = "inAppId";
	public static final String ANSWER_ID = "inAnswerId";
	/**
	 * Several constants share one column name: song, answer and clue ids all use "inSongId", so
	 * getClue can join the song and clue tables on CLUE_SONG_ID alone.
	 */
	public static final String ANSWER_SONG_ID = "inSongId";
	public static final String ANSWER_CLUE_ID = "inClueId";
	public static final String ANSWER_TEXT = "stAnswer";
	public static final String ANSWER_CLUE_WEIGHTAGE = "inClueWeightage";
	public static final String ANSWER_IS_RIGHT = "flgIsRight";
	public static final String ANSWER_DATE = "dtAnswerDate";
	public static final String ANSWER_IS_PLAYED = "flgIsPlayed";
	public static final String CLUE_ID = "inClueId";
	public static final String CLUE_SONG_ID = "inSongId";
	public static final String CLUE_TEXT = "stClue";
	public static final String CLUE_WEIGHTAGE = "inWeightage";
	public static final String SETS_ID = "inSetId";
	public static final String SETS_APP_ID = "inAppId";
	public static final String SETS_GOOGLE_PRODUCT_ID = "stGoogleProductId";
	public static final String SETS_SONGS = "inSongs";
	public static final String SETS_PRICE = "dcPrice";
	public static final String SNARKY_ID = "inSnarkyCommentId";
	public static final String SNARKY_APP_ID = "inAppId";
	public static final String SNARKY_COMMENT_TYPE = "inCommentType";
	public static final String SNARKY_TEXT = "stComment";
	/**
	 * This uses the same column name as ANSWER_CLUE_WEIGHTAGE, but it filters the snarky-comment
	 * table, not the answers.
	 */
	public static final String SNARKY_WEIGHTAGE = "inClueWeightage";
	public static final String SUGGESTION_ID = "inSuggestionId";
	public static final String SUGGESTION_TEXT = "stSuggestionText";
	public static final String PURCHASES_ID = "inPurchaseId";
	public static final String PURCHASES_SET_ID = "inSetId";
	public static final String PURCHASES_TOKEN = "stPurchaseToken";
	public static final String PURCHASES_DATE = "dtPurchaseDate";
	
	private static final String DATABASE_NAME = "QuizMaster.db";
	/**
	 * onUpgrade is empty, so raising this number runs no migration on an existing file.
	 */
	private static final int DATABASE_VERSION = 1;
	
	private Context moContext; // Stores context object
	/**
	 * open() sets this path, and copyDataBase and openDataBase then read it; if they run before
	 * open(), it is still null.
	 */
	String DB_PATH; // Hold path of the database
	/**
	 * openDataBase assigns this connection and open() then replaces it; each query method
	 * dereferences it, so nothing works before open().
	 */
	private SQLiteDatabase moDb; // Instance of database object
	private DatabaseHelper moDatabaseHelper; // Database helper class
	
	// DatabaseManager constructor
	public DatabaseManager(Context foContext) {
		moContext = foContext;
	}

	// Opens database in writable mode
	public DatabaseManager open() throws SQLException {
		moDatabaseHelper = new DatabaseHelper(moContext);
		// The path is built from the files directory's parent, e.g. /data/data/pkg/files gives
		// /data/data/pkg/databases/.
		DB_PATH = moContext.getFilesDir().getParentFile().getPath() + "/databases/";
		// Create database if not present
		try {
			moDatabaseHelper.createDataBase();
		} catch (IOException e) {
			// The IOException becomes an unchecked Error, so a caller catching only SQLException
			// does not see it.
			throw new Error("Unable to create database");
		}
	    // Open database if it exists
		 try { 
			 moDatabaseHelper.openDataBase(); 
		}catch(SQLException sqle){ 
			throw sqle;
		}
		// moDb ends up as the helper's writable connection, and close() closes it through the
		// helper. The connection openDataBase opened is closed first.
		moDb.close();
		moDb = moDatabaseHelper.getWritableDatabase();
		// Returning this allows new DatabaseManager(ctx).open() in one expression.
		return this;
	}
	
	// Closes database helper object
	public void close() {
		// The helper's overridden close() closes moDb first and then its own managed connection.
		moDatabaseHelper.close();
	}
	
	public Cursor getSuggestionsStartingWith(String fsSearch) {
		String query = "SELECT * FROM " + SUGGESTION_TABLE + " WHERE " + SUGGESTION_TEXT + " LIKE ?";
		Log.i(TAG, "Database All Data Query " + query);
		// The search text is a bound parameter with a trailing %, so "ab" matches text beginning
		// with "ab"; any % or _ inside fsSearch is not escaped and also acts as a wildcard.
		Cursor loCursor = moDb.rawQuery(query, new String[] { fsSearch + "%" });
		return loCursor;
	}
	
	public Cursor getSuggestions(String fsSearch) {
		String query = "SELECT * FROM " + SUGGESTION_TABLE + " WHERE " + SUGGESTION_TEXT + " LIKE ?";
		Log.i(TAG, "Suggestion Query " + query);
		// Wrapping the text in % on both sides matches it anywhere, so "ab" also matches "cab".
		Cursor loCursor = moDb.rawQuery(query, new String[] { "%" + fsSearch + "%" });
		return loCursor;
	}

	public Cursor getSongId() {
		// Yields at most one row, the lowest song id for app 1, or an empty cursor if there is
		// none.
		String query = "SELECT " + SONG_ID + " FROM " + SONG_TABLE + " WHERE " + SONG_APP_ID + " = 1 ORDER BY " + SONG_ID + " LIMIT 1";
		Log.i(TAG, "Database All Data Query " + query);
		Cursor loCursor = moDb.rawQuery(query, null);
		return loCursor;
	}
	
	public Cursor getAnswers() {
		// Highest answer id first with LIMIT 1 gives only the most recently inserted answer.
		String query = "SELECT * FROM " + ANSWER_TABLE + " ORDER BY " + ANSWER_ID + " DESC LIMIT 1";
		Log.i(TAG, "Database All Data Query " + query);
		Cursor loCursor = moDb.rawQuery(query, null);
		return loCursor;
	}
	
	
	public Cursor getClue(int fiSongId, int fiClueWeightage) {
		// The ints are concatenated straight into the SQL; the cursor holds the clue of the given
		// weightage for that song, along with the song's unlocked flag and title.
		String query = "SELECT " + CLUE_ID + ", " + SONG_IS_UNLOCKED + ", " + SONG_TITLE + ", " + CLUE_TEXT + 
		" FROM " + SONG_TABLE + " TS JOIN " + CLUE_TABLE + " TC ON TS." + CLUE_SONG_ID + " = TC." + CLUE_SONG_ID + 
		" WHERE TS." + CLUE_SONG_ID + " = " + fiSongId + " AND " + CLUE_WEIGHTAGE + " = " + fiClueWeightage +
		" AND " + SONG_APP_ID + " = 1"; 
		Log.i(TAG, "Database All Data Query " + query);
		Cursor loCursor = moDb.rawQuery(query, null);
		return loCursor;
	}
	/**
	 * fsDisplayOrder is appended verbatim after ORDER BY, so it must be a direction such as "ASC"
	 * or "DESC"; only clues that already have a matching answer row for this song are returned.
	 */
	public Cursor getPriorClue(int fiSongId, String fsDisplayOrder) {
		String query = "SELECT " + CLUE_WEIGHTAGE + ", " + CLUE_TEXT + " FROM " + CLUE_TABLE + " TC JOIN " + ANSWER_TABLE + " TA ON TC."
		+ CLUE_ID + " = TA." + ANSWER_CLUE_ID + " AND TC." + CLUE_SONG_ID	+ " = TA." + ANSWER_SONG_ID
		+ " AND TC." + CLUE_SONG_ID	+ " = " + fiSongId + " ORDER BY " + CLUE_WEIGHTAGE + " " + fsDisplayOrder; 
		Log.i(TAG, "Database All Data Query " + query);
		Cursor loCursor = moDb.rawQuery(query, null);
		return loCursor;
	}
	
	public Cursor getSongName(int fiSongId) {
		// An id with no matching song returns an empty cursor.
		String query = "SELECT " + SONG_TITLE + ", " + SONG_ARTIST + ", " + SONG_VIDEO + ", " + SONG_GOOGLE 
		+ ", " + SONG_AMAZON + " FROM " + SONG_TABLE + " WHERE " + SONG_ID  + " = " + fiSongId;
		Log.i(TAG, "Database All Data Query " + query);
		Cursor loCursor = moDb.rawQuery(query, null);
		return loCursor;
	}
	
	public void insertAnswer(int fiSongId, int fiClueId, String fsAnswer, int fiClueWeightage, int fiIsRight, String fsAnswerDate, int fiIsPlayed) {

		// Flags are stored as ints: getTotalScore counts rows with ANSWER_IS_RIGHT = 1, and
		// getSongsPlayed counts rows with ANSWER_IS_PLAYED = 1.
		ContentValues cv = new ContentValues();
		cv.put(ANSWER_SONG_ID, fiSongId);
		cv.put(ANSWER_CLUE_ID, fiClueId);
		cv.put(ANSWER_TEXT, fsAnswer);
		cv.put(ANSWER_CLUE_WEIGHTAGE, fiClueWeightage);
		cv.put(ANSWER_IS_RIGHT, fiIsRight);
		cv.put(ANSWER_DATE, fsAnswerDate);
		cv.put(ANSWER_IS_PLAYED, fiIsPlayed);
		moDb.insert(ANSWER_TABLE, null, cv);
	}
	
	public Cursor getSnarkyComment(int fiSnakryWeightage, int fiCommentType, String fsSnarkyIds) {
		// fsSnarkyIds is pasted into NOT IN (...), so it must be a comma-separated id list such as
		// "3,7"; RANDOM() with LIMIT 1 picks one unused comment, and the cursor is empty once
		// every match is excluded.
		String query = "SELECT " + SNARKY_ID + ", " + SNARKY_TEXT + " FROM " + SNARKY_TABLE + 
		" WHERE " + SNARKY_WEIGHTAGE + " = " + fiSnakryWeightage + " AND " + SNARKY_COMMENT_TYPE + " = " + 
		fiCommentType + " AND " + SNARKY_APP_ID + " = 1" + " AND " + SNARKY_ID + " NOT IN (" + fsSnarkyIds + ")"
		+ " ORDER BY RANDOM() LIMIT 1";
		Log.i(TAG, "Snarky Comment Query: " + query);
		Cursor loCursor = moDb.rawQuery(query, null);
		return loCursor;
	}
	
	public Cursor getSongsPlayed() {
		// DISTINCT collapses repeated answers for one song, so the row count equals the number of
		// songs played.
		String query = "SELECT DISTINCT " + ANSWER_SONG_ID + " FROM " + ANSWER_TABLE + 
		" WHERE " + ANSWER_IS_PLAYED + " = 1";
		Log.i(TAG, "Database All Data Query " + query);
		Cursor loCursor = moDb.rawQuery(query, null);
		return loCursor;
	}
	
	public Cursor getTotalScore() {
		// Right answers with weightages 10 and 5 give 15; SQLite's SUM over no rows yields NULL,
		// so the single row holds null before any right answer exists.
		String query = "SELECT SUM(" + ANSWER_CLUE_WEIGHTAGE + ") AS 'Total Score' FROM " + ANSWER_TABLE +
		" WHERE " + ANSWER_IS_RIGHT + " = 1";
		Log.i(TAG, "Database All Data Query " + query);
		Cursor loCursor = moDb.rawQuery(query, null);
		return loCursor;
	}
	
	public Cursor getUnlockedSongs() {
		// COUNT always returns exactly one row, which holds 0 when no song is unlocked.
		String query = "SELECT COUNT(" + SONG_ID + ") AS 'Unlocked Songs' FROM " + SONG_TABLE + 
		" WHERE " + SONG_IS_UNLOCKED + " = 1 " + " AND " + SONG_APP_ID + " = 1";
		Log.i(TAG, "Database All Data Query " + query);
		Cursor loCursor = moDb.rawQuery(query, null);
		return loCursor;
	}
	
	public Cursor getTotalSongs() {
		String query = "SELECT COUNT(" + SONG_ID + ") AS 'Total Songs' FROM " + SONG_TABLE + 
		" WHERE " + SONG_APP_ID + " = 1";
		Log.i(TAG, "Database All Data Query " + query);
		Cursor loCursor = moDb.rawQuery(query, null);
		return loCursor;
	}
	
	public void deleteAnswers() {
		// This removes every answer row, which resets what getTotalScore, getSongsPlayed,
		// getAnswers and getPriorClue return.
		moDb.delete(ANSWER_TABLE, null, null);
	}
	
	public Cursor getSets() {
		String query = "SELECT * FROM " + SETS_TABLE + " WHERE " + SETS_APP_ID + " = 1";
		Log.i(TAG, "Database All Data Query " + query);
		Cursor loCursor = moDb.rawQuery(query, null);
		return loCursor;
	}
	
	public void insertPurchase(int fiSetId, String fsPurchaseToken, String fsPurchaseDate) {

		ContentValues cv = new ContentValues();
		// getPurchaseCount counts the rows inserted here.
		cv.put(PURCHASES_SET_ID, fiSetId);
		cv.put(PURCHASES_TOKEN, fsPurchaseToken);
		cv.put(PURCHASES_DATE, fsPurchaseDate);
		moDb.insert(PURCHASES_TABLE, null, cv);
	}
	
	public void updateSongs(int fiSetId, int fiSongs) {
		Log.i(TAG, "Set Id: " + fiSetId + " Songs: " + fiSongs);
		// The subquery has no ORDER BY, so SQLite chooses which locked songs get unlocked; fiSongs
		// = 5 with only 3 locked songs unlocks 3, and each one is stamped with fiSetId.
		String query = "UPDATE " + SONG_TABLE + " SET " + SONG_SET_ID + " = " + fiSetId + ", " + 
		SONG_IS_UNLOCKED + " = 1 WHERE " + SONG_ID + " IN (SELECT " +  SONG_ID + " FROM " + 
		SONG_TABLE + " WHERE " + SONG_IS_UNLOCKED + " = 0 AND " + SONG_APP_ID + " = 1" + " LIMIT " + fiSongs + ")"; 
		Log.i(TAG, "Update Log Query " + query);
		moDb.execSQL(query);
	}
	
	public Cursor getPurchaseCount() {
		String query = "SELECT COUNT(" + PURCHASES_ID + ") AS 'Total Purchases' FROM " + PURCHASES_TABLE;
		Log.i(TAG, "Database All Data Query " + query);
		Cursor loCursor = moDb.rawQuery(query, null);
		return loCursor;
	}

	/*
	 * SQLite Helper embedded class definition, create, open and close methods
	==============================================================================================*/	
			public class DatabaseHelper extends SQLiteOpenHelper {

				public DatabaseHelper(Context foContext) {
					super(foContext, DATABASE_NAME, null, DATABASE_VERSION);
					// This overwrites the outer manager's context, which checkDataBase and
					// copyDataBase then use.
					moContext = foContext;
				}
				
				public void createDataBase() throws IOException{
	 
					    // Only the file's existence is checked, not its contents.
					    boolean lbIsDbExist = checkDataBase();
					 
					    if(lbIsDbExist){
					    	//do nothing - database already exist
					    }else{
					       //By getting readable database object
					        //system will create blank database in default system path of your application
					        //and its connection is closed before the copy overwrites the file
					        this.getReadableDatabase();
					        // Opening the database creates the empty file and directory, and
					        // closing it releases the file before copyDataBase overwrites it; this
					        // close is the override below, which also closes moDb if it is set.
					        this.close();
	 
					        try { 
					            copyDataBase(); 
					        } catch (IOException e) { 
					 
					            // An Error is not an IOException, so the catch in open() does not
					            // intercept it.
					            throw new Error("Error copying database");
					 
					        }
					    }
					}
				
				//Check database already exist or not
				private boolean checkDataBase(){
	 
					    // getDatabasePath resolves the name inside the app's standard databases
					    // directory.
					    File loDbFile = moContext.getDatabasePath(DATABASE_NAME);
					    return loDbFile.exists();
					}
				
				//Copies database from local assets-folder to newly created empty database in the system folder, from where it can be accessed and handled.
				//This is done by transfering bytestream.
				private void copyDataBase() throws IOException {
					 
	                //Open your local db as the input stream
					InputStream myInput = moContext.getAssets().open(DATABASE_NAME);
					 
					// Path to the just created empty db
					String outFileName = DB_PATH + DATABASE_NAME;
					 
	                //Open the empty db as the output stream
					OutputStream myOutput = new FileOutputStream(outFileName);
					 
	                //transfer bytes from the inputfile to the outputfile
					byte[] buffer = new byte[1024];
					int length;
					// read returns -1 at end of stream, which ends the loop; a 2500-byte asset is
					// copied as chunks of 1024, 1024 and 452 bytes.
					while ((length = myInput.read(buffer)) > 0) {
						myOutput.write(buffer, 0, length);
					}
					 
	                //Close the streams
					myOutput.flush();
					myOutput.close();
					myInput.close();
					 
				}
				
				public void openDataBase() throws SQLException { 
		             
					//Open the database
					String lsDatabasePath = DB_PATH + DATABASE_NAME;
					// OPEN_READWRITE without a create flag means a missing file raises an
					// SQLiteException, which is a subclass of the android.database.SQLException
					// that open() catches.
					moDb = SQLiteDatabase.openDatabase(lsDatabasePath, null, SQLiteDatabase.OPEN_READWRITE); 
				}
				
				@Override
				public synchronized void close() { 
					// moDb may be either the direct connection or the writable one from open(), so
					// it is closed before super closes the helper's own connection.
					if (moDb != null)
						moDb.close();
					super.close(); 
				}  
				
				/**
				 * The schema comes from the copied asset file, so nothing is created here.
				 */
				@Override
				public void onCreate(SQLiteDatabase db) {
					// Need to leave it as blank since there is no overriding implementation for DatabaseHelper
				}
				
				/**
				 * With an empty upgrade step, an existing database file is kept as it is.
				 */
				@Override
				public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion) {
					// Need to leave it as blank since there is no overriding implementation for DatabaseHelper
				}

			}
}
