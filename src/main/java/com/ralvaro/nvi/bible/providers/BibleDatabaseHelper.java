/*
 * Installs the prebuilt Bible SQLite file into the app's databases folder and gates that copy with
 * a version marker in private storage. The constructor records the context and path in static
 * fields, then compares the marker's first line with CopyDb. On a mismatch it deletes the old
 * lsgV2 files, concatenates the asset parts into lsg.db and rewrites the marker. The static copy
 * routines depend on those fields, so a helper must be constructed before they run. An older
 * single-asset path (crearDataBase) probes the file before copying.
 */
package com.ralvaro.nvi.bible.providers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ralvaro.bible.lsg.libreria;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class BibleDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Set by each constructor call to the app data folder plus "/databases/"; null until then.
	 */
	public static String DBPath; 

	/**
	 * Static context shared by the copy and marker methods; the most recently constructed helper's
	 * context wins.
	 */
	public static Context currentContext = null;

	public static String DBName = "lsg.db";
	
	public static String DBName2 = "lsgV2.db";

	public static String tableName = "SUCESO10";

	/**
	 * Passed to SQLiteOpenHelper; the empty onCreate and onUpgrade mean any schema comes only from
	 * the copied file.
	 */
	public final static int version = 4;
	
	public SQLiteDatabase DB;

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	 
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	public BibleDatabaseHelper(Context context) {
		// The name handed to SQLiteOpenHelper comes from libreria and may differ from DBName, the
		// file the copy routines write.
		super(context, libreria.getDataBaseName(context), null, version);
		currentContext = context;
		DBPath = context.getApplicationInfo().dataDir + "/databases/";
		
		try {
			
			// A missing marker file gives "" and an empty one gives null, so either case triggers
			// a fresh copy.
			if(CopyDb.equals(GetConfiguracion())){
				System.out.println("copyDataBase() Existe");
			}else{
				try {
					// Deletion failures are swallowed so that the copy still runs even when no old
					// file is present.
					BorrarBaseDB();
				} catch (Exception e) {}
				copyDataBase();
				System.out.println("copyDataBase() no Existe");
				// The marker is written only after copyDataBase returns, so a copy that throws
				// leaves the old marker and is retried next launch.
				CrearArchivo(CopyDb);
				}
			} catch (IOException e) {
				// Any IOException from the copy surfaces as an Error, which ordinary Exception
				// handlers do not catch.
				throw new Error("Error al copiar la Base de Datos");
			}
		}
		
	private void createDatabase() 
	{
	    if(checkDbExists()) {
	        
	    	 Log.e(this.getClass().getSimpleName(), "Existe la base de datos");
	    }
	}
	/**
	 * Treats the file as present only if SQLite can open it read-write; the handle is closed again
	 * at once.
	 */
	private boolean checkDbExists() {
	    SQLiteDatabase checkDb = null; 
	    try {  
	        String myPath = DBPath + DBName;
	        checkDb = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
	    } catch(SQLiteException e) {
	    	
	        System.out.println("Error "+e.toString());
	    }
	    if(checkDb != null) {
	        checkDb.close(); }

	        return checkDb != null ? true : false; 
	}
	

	/**
	 * Copies the single lsg.db asset only when the file opens neither read-only nor read-write.
	 */
	public void crearDataBase() throws IOException {
		boolean dbExist = comprobarBaseDatos();
		if (dbExist) {
			// La base de datos ya existe.
		} else {
			// Opening through the helper first lets SQLiteOpenHelper create the databases folder
			// before the raw copy writes into it.
			this.getReadableDatabase();
			try {
				if(!checkDbExists())
					this.copiarBaseDatos();
			} catch (IOException e) {
				throw new Error("Error al copiar la Base de Datos");
			}
		}
	}
	

	/**
	 * Streams the asset in 1 KB chunks; read returns -1 at end of stream, which ends the loop.
	 */
	private void copiarBaseDatos() throws IOException {
		InputStream inputStream = currentContext.getAssets().open(DBName);
		String outFileName = DBPath + DBName;
		OutputStream myOutput = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		while ((length = inputStream.read(buffer)) > 0)
			myOutput.write(buffer, 0, length);
		myOutput.flush();
		myOutput.close();
		inputStream.close();
	}
	
	/**
	 * Read-only counterpart of checkDbExists; an SQLiteException just means absent.
	 */
	private boolean comprobarBaseDatos() {
		SQLiteDatabase db_check = null;
		try {
			String my_path = DBPath + DBName;
			db_check = SQLiteDatabase.openDatabase(my_path, null, SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			}
		if (db_check != null) {
			db_check.close();
		}
		return db_check != null ? true : false;
	}
	
	/**
	 * Version tag written to the marker file; changing it forces every install to recopy the
	 * database on the next helper construction.
	 */
	public static     String CopyDb              = "2.0"; 
	
	// La base de datos viene dividida en varias partes dentro de assets; se concatenan en orden.
	public static void copyDataBase() throws IOException {

		// mkdir creates only the last path level, so the app data folder must already exist.
		File folder = new File(DBPath);
		if (!folder.exists()) {
			folder.mkdir();
		}
		
		
		// All fourteen parts are opened up front, so a missing asset throws before the output file
		// is created or truncated.
		InputStream inputStreamA = currentContext.getAssets().open("xaa");
		InputStream inputStreamB = currentContext.getAssets().open("xab");
		InputStream inputStreamC = currentContext.getAssets().open("xac");
		InputStream inputStreamD = currentContext.getAssets().open("xad");
		InputStream inputStreamE = currentContext.getAssets().open("xae");
		InputStream inputStreamF = currentContext.getAssets().open("xaf");
		InputStream inputStreamG = currentContext.getAssets().open("xag");
		InputStream inputStreamH = currentContext.getAssets().open("xah");
		InputStream inputStreamI = currentContext.getAssets().open("xai");
		InputStream inputStreamJ = currentContext.getAssets().open("xaj");
		InputStream inputStreamK = currentContext.getAssets().open("xak");
		InputStream inputStreamL = currentContext.getAssets().open("xal");
		InputStream inputStreamM = currentContext.getAssets().open("xam");
		InputStream inputStreamN = currentContext.getAssets().open("xan");
	
		String outFileName2 = DBPath + DBName;
		// FileOutputStream truncates any existing lsg.db, so the file holds only the freshly
		// joined parts.
		OutputStream myOutput2 = new FileOutputStream(outFileName2);
		byte[] buffer = new byte[1024];
		int length;
		// Each loop drains one part fully before the next begins; a 2500-byte part is written as
		// 1024, 1024 and 452 bytes.
		while ((length = inputStreamA.read(buffer)) > 0)
			myOutput2.write(buffer, 0, length);
		
		while ((length = inputStreamB.read(buffer)) > 0)
			myOutput2.write(buffer, 0, length);
		
		while ((length = inputStreamC.read(buffer)) > 0)
			myOutput2.write(buffer, 0, length);
		
		while ((length = inputStreamD.read(buffer)) > 0)
			myOutput2.write(buffer, 0, length);
		
		while ((length = inputStreamE.read(buffer)) > 0)
			myOutput2.write(buffer, 0, length);
		
		while ((length = inputStreamF.read(buffer)) > 0)
			myOutput2.write(buffer, 0, length);
		
		while ((length = inputStreamG.read(buffer)) > 0)
			myOutput2.write(buffer, 0, length);
		
		while ((length = inputStreamH.read(buffer)) > 0)
			myOutput2.write(buffer, 0, length);
		
		while ((length = inputStreamI.read(buffer)) > 0)
			myOutput2.write(buffer, 0, length);
		
		while ((length = inputStreamJ.read(buffer)) > 0)
			myOutput2.write(buffer, 0, length);
		
		while ((length = inputStreamK.read(buffer)) > 0)
			myOutput2.write(buffer, 0, length);
		
		while ((length = inputStreamL.read(buffer)) > 0)
			myOutput2.write(buffer, 0, length);
		
		while ((length = inputStreamM.read(buffer)) > 0)
			myOutput2.write(buffer, 0, length);
		
		while ((length = inputStreamN.read(buffer)) > 0)
			myOutput2.write(buffer, 0, length);
		
		// If any read or write above throws, these closes are skipped and the partly written file
		// is left in place.
		myOutput2.flush();
		myOutput2.close();
		inputStreamA.close();
		inputStreamB.close();
		inputStreamC.close();
		inputStreamD.close();
		inputStreamE.close();
		inputStreamF.close();
		inputStreamG.close();
		inputStreamH.close();
		inputStreamI.close();
		inputStreamJ.close();
		inputStreamK.close();
		inputStreamL.close();
		inputStreamM.close();
		inputStreamN.close();
	}
	/**
	 * MODE_PRIVATE replaces the marker's previous content instead of appending.
	 */
	public void CrearArchivo(String contenido){
		String ruta="ConfiAlmanaque.txt";
		try {
			OutputStreamWriter fout=
			new OutputStreamWriter(
			currentContext.openFileOutput(ruta, Context.MODE_PRIVATE));
			fout.write(contenido);
			fout.close();
			} catch (Exception ex) {
			Log.e("Ficheros", "Error al escribir fichero a memoria interna"); 
			}	
	}
	
	public String GetConfiguracion(){
		String contenido="";
	try {
		BufferedReader fin =
		new BufferedReader(
		new InputStreamReader(
		currentContext.openFileInput("ConfiAlmanaque.txt")));
		// readLine returns null for an empty marker file, and this method then returns null rather
		// than the empty default; null never equals CopyDb either.
		contenido=fin.readLine();
		fin.close();
		} catch (Exception ex) {
			Log.e("Ficheros", "Error al leer fichero desde memoria interna"); 
			}
	// Returns "" when the marker cannot be opened, because the exception is logged and the default
	// is kept.
	return contenido;
	}
	
	public void BorrarBaseDB(){
		
		String nameBible=DBName2;
		// The shared-memory side file is removed together with lsgV2.db.
		String nameBible2=DBName2+"-shm";
		File file = new File(DBPath+nameBible);
		
		
		if(file.delete()){
			System.out.println("El fichero ha sido borrado satisfactoriamente El Archivo ==>"+nameBible);
		}else{
			System.out.println("El fichero no puede ser borrado el archivo ==>"+nameBible);
		}
		File file2 = new File(DBPath+nameBible2);
		if(file2.delete()){
			System.out.println("El fichero ha sido borrado satisfactoriamente El Archivo ==>"+nameBible2);
		}else{
			System.out.println("El fichero no puede ser borrado El Archivo ==>"+nameBible2);
		}
		} 

}
