package com.jalleria.zappak.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * DB_DIR only seeds the first value of DB_PATH. Every constructor call replaces DB_PATH with
	 * the context's own database path.
	 */
	private static String DB_DIR = "/data/data/com.app.zappka/databases/";
	// static database name
	private static String DB_NAME = "zappka.db";
	/**
	 * Static, so all instances share it. The most recent constructor call decides where
	 * checkDataBase, copyDataBase and openDataBase look.
	 */
	private static String DB_PATH = DB_DIR + DB_NAME;
	private static int version = 1;
	// SQLiteDatabase object
	static SQLiteDatabase mydatabase = null;

	// context for database
	private final Context dbContext;

	/**
	 * Constructor reference <br>
	 * This takes and keeps a reference of the passed context in order to access to the application assets and resources.
	 */
	public DatabaseHelper(Context context)
	{
		// onCreate and onUpgrade do nothing, so the tables come from the asset file copied by
		// copyDataBase, not from SQL in this class.
		super(context, DB_NAME, null, version);
		dbContext = context;
		DB_PATH = dbContext.getDatabasePath(DB_NAME).getAbsolutePath();
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own database.
	 * */
	public void createDataBase() throws IOException
	{
		boolean dbExist = checkDataBase();
		if (dbExist)
		{
			// do nothing - database already exist
			Log.d("", "createDataBase -> Datenbank existiert");
		}
		else
		{

			// Creates the databases directory and an empty file at DB_PATH, so the
			// FileOutputStream in copyDataBase has a place to write. The helper's handle is closed
			// before the copy replaces that file.
			getReadableDatabase();
			close();
			Log.d("", "else, db existiert nicht 1");
			try
			{

				copyDataBase();
				Log.d("", "now copydatabase");
			}
			catch (IOException e)
			{
				// The IOException is rethrown as an Error, which is unchecked. Callers that only
				// catch IOException will not see it.
				throw new Error("Error copying database");
			}

		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each time you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() throws SQLiteException
	{
		SQLiteDatabase checkDB = null;

		try
		{
			// A missing or unreadable file throws SQLiteException. It is caught below, so checkDB
			// stays null and the method returns false.
			checkDB = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
			Log.d("DATABASE- ", "CHECKING database");
		}
		catch (SQLiteException e)
		{
			Log.d("Exception", "Failer checkDataBase: ", e);
			e.printStackTrace();
		}

		if (checkDB != null)
		{
			checkDB.close();
		}
		return checkDB != null ? true : false;
	}

	/**
	 * Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled. This is done by transferring bytestream.
	 * */
	private void copyDataBase() throws IOException
	{

		// Open your local db as the input stream
		InputStream myInput = dbContext.getAssets().open(DB_NAME);

		// Path to the just created empty db
		String outFileName = DB_PATH;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0)
		{
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

		Log.d("Copy COMPLETED", "copydatabase");

	}

	/**
	 * The handle is kept in the static mydatabase so that closeDatabase can close it without an
	 * instance.
	 */
	public SQLiteDatabase openDataBase()
	{
		mydatabase = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);

		return mydatabase;
	}

	/**
	 * Can be called any number of times. After the first call mydatabase is null and later calls
	 * do nothing.
	 */
	public static void closeDatabase()
	{
		if (mydatabase != null)
		{
			mydatabase.close();
			mydatabase = null;
		}
	}

}
