/*
 * Downloads a zip from the server into the app's files folder and unpacks it, in a mode chosen by
 * the "control" intent extra, while a WebView shows an HTML page from the assets. Mode 0 checks
 * connectivity and, on Android M and later, storage permission, then downloads the shareable
 * images archive and extracts it into ImagenCompartirVerseDiarios. Mode 1 downloads a Bible
 * version archive named after the "databasebane" extra, extracts it into a folder with the
 * uppercased name, copies its contents into the app's databases folder, records the install in
 * preferences and deletes the temporary files. Each mode uses its own AsyncTask: doInBackground
 * streams the body to a file and publishes percentages to a progress dialog, and onPostExecute on
 * the UI thread does the extraction and cleanup and then finishes the activity. The archive name,
 * URL and database name are static fields shared by the activity, both tasks and the static
 * copyFile, so onCreate sets them before either task starts.
 */
package com.ralvaro.nvi.bible.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralvaro.bible.lsg.AlarmDetails;
import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DownloadManager extends Activity
{
    // Progress Dialog
    private ProgressDialog pDialog;

    // Progress dialog type (0 - for Horizontal progress bar)
    public static final int progress_bar_type = 0; 

    /**
     * Static and read by both tasks and by the extraction, so it keeps its value across instances;
     * onCreate resets it for whichever mode runs.
     */
    private static String NombreArchivo = "ArchiveImagenes.zip";
    // File url to download
    private static String file_url = "https://downloads.example/imagenes/"+NombreArchivo;
    private Toast toast;
    /**
     * This code is passed with both permissions; onRequestPermissionsResult does not look at it.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    private static String[] PERMISOS = { Manifest.permission.READ_EXTERNAL_STORAGE ,Manifest.permission.WRITE_EXTERNAL_STORAGE };
    
    /**
     * 0 means images and 1 means a Bible database; any other value starts no download and only the
     * page is shown.
     */
    private int Control=0;
    /**
     * Static so that the static copyFile can find the extracted folder.
     */
    private static String DatabaseName="";
    /**
     * Version index from the intent, -1 when absent; stored as "indexVersionBible" only after a
     * clean database install.
     */
    private int index;
    
    /**
     * Set by a failed database download or a failed unzip; it stops the extraction and the
     * preference writes.
     */
    private Boolean ErrorDownloadDB = false;
    
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) 
    {
       String mensaje = "";
       // Only the first result is checked, which matches READ_EXTERNAL_STORAGE, the first entry of
       // PERMISOS. A grant starts the image download immediately.
       if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) 
       {
          mensaje = getResources().getString(R.string.lb_permiso_consedido);
          
          // Descargamos el archivo
          new DownloadFileFromURL().execute(file_url);
       } 
       else 
       {
          mensaje = getResources().getString(R.string.lb_permiso_no_concedido);
       }
       toast = Toast.makeText(this, mensaje, Toast.LENGTH_LONG);
       toast.show();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_download_manager);
        

        WebView WVNovedades;
        
        WVNovedades = (WebView) findViewById(R.id.webViewinfo);
        
    	WVNovedades.setBackgroundColor(Color.TRANSPARENT);
        
        
        String Html = "";
        try
        {
        	// The first call's result is discarded. In the second page, relative folder references
        	// are rewritten to asset URLs so its images resolve; any failure leaves Html empty and
        	// the view blank.
        	LoadData("Novedades.htm");
        	Html = LoadData("Novedades2/Novedades.htm").replaceAll("Novedades_archivos","file:///android_asset/Novedades2");
        }
        catch(Exception ep)
        {
        	
        }
        
        
        
        WVNovedades.loadDataWithBaseURL(null,Html, "text/html", "UTF-8","");
        
        Bundle bundle = getIntent().getExtras();
		if(bundle !=null)
		{
			Control =bundle.getInt("control",0);
			DatabaseName=bundle.getString("databasebane");
			index=bundle.getInt("index",-1);
		}
		
		// Resets the static name and URL because an earlier database run in the same process may
		// have changed them.
		if(Control==0)
		{
			  //Se esta usando para indica que se descargan las imgenes para compartir
			  NombreArchivo = "ArchiveImagenes.zip";
	    	  file_url = "https://downloads.example/imagenes/"+NombreArchivo;
	    	
	    	  DescargarImagenes();
		}
		
		if(Control==1)
		{
			  //Se esta usando para indica que se descargan la base de datos de alguna versin de la biblia
			  NombreArchivo=DatabaseName+".zip";
	    	  // The archive name is the version name plus ".zip", e.g. "NVI" gives "NVI.zip". This
	    	  // mode skips the connectivity and permission checks and writes only to internal
	    	  // storage.
	    	  String urlDatabase = "https://downloads.example/imagenes/"+NombreArchivo;
	    	
	    	  try
	    	  {
	    		  // The catch covers only errors raised while starting the task; errors during the
	    		  // download are handled inside doInBackground.
	    		  new DownloadDataBaseFromURL().execute(urlDatabase); 
	    	  }
	    	  catch(Exception ep)
	    	  {
	    		  Toast.makeText(this, "Error ==>"+ep.getMessage(), Toast.LENGTH_SHORT).show();
	    	  }
		}
    }
    
    private Boolean ValidateInternet() 
	{ 
	    // Connected only when there is an active network that reports itself connected; the Wi-Fi
	    // branch just logs the network name.
	    ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
	         NetworkInfo networkInfo = connMgr.getActiveNetworkInfo(); 
	     boolean isConnected = true; 
	 
	     if (networkInfo != null && (networkInfo.isConnected())) 
	     { 
	         Log.d("biblia","Estás online");
	         Log.d("biblia"," Estado actual: " + networkInfo.getState());
	         if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
	         {
	        	 Log.d("biblia"," Nombre red Wi-Fi: " + networkInfo.getExtraInfo());
	         }
	      } 
	      else 
	      { 
	    	  Log.d("biblia","Estás offline");
	          isConnected = false; 
	      } 
	   
	   return isConnected; 
	} 
    
	 public void Salir(View view) 
	 {
		finish();		
	 }
    
    
    public String LoadData(String inFile) 
	{
		String tContents = "";
		InputStream stream=null;
		try 
		{
			// The buffer is sized by available() and decoded with the default charset; an
			// IOException leaves the result as an empty string.
			stream = getAssets().open(inFile);

			int size = stream.available();
			byte[] buffer = new byte[size];
			stream.read(buffer);
			stream.close();
			tContents = new String(buffer);
		}
		catch (IOException e) 
		{
			// Handle exceptions here, this one simply catches the IO.
		}
		return tContents;
	}
    
    public void Descargacontenido(View view) 
	{ 
      DescargarImagenes();
  
    } 
    
    void DescargarImagenes()
    {
       // Offline shows a toast and nothing else. On M and later without write permission it asks
       // instead, and the download then starts from onRequestPermissionsResult; older versions
       // grant permissions at install time.
       if(ValidateInternet())
       {
	 	  
	       if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
	       {
	    	   boolean isPermitted = checkWriteExternalPermission();
	    	   
	          if (isPermitted) 
	          {
	               //Si cuenta con permisos continuamos con la descarga
	        	   new DownloadFileFromURL().execute(file_url);
	          } 
	          else 
	          {
	        	  permisos();
	          }
	       }
	       else
	       {
	    	   //Si cuenta con permisos continuamos con la descarga
        	   new DownloadFileFromURL().execute(file_url);
	       }
	
        
      }
      else
      {
    	  Toast.makeText(this, getResources().getString(R.string.lb_descar_imagen2), Toast.LENGTH_SHORT).show();
      }
    }
    
    
    
    /**
     * Showing Dialog
     * */
    @Override
    protected Dialog onCreateDialog(int id) 
    {
        // The activity caches dialogs created through showDialog, so this runs on first use;
        // pDialog is assigned only here, so progress updates rely on onPreExecute having called
        // showDialog first.
        switch (id) 
        {
        case progress_bar_type: // we set this to 0
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Downloading file. Please wait...");
            pDialog.setIndeterminate(false);
            // A maximum of 100 matches the percentages published by the tasks.
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(true);
            pDialog.show();
            return pDialog;
        default:
            return null;
        }
    } 
    
    private void permisos() 
    {
          // Only write permission is checked, and nothing happens when it is already granted; both
          // branches request the same PERMISOS, and the second also shows a toast.
          int permisoCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
          if (permisoCheck != PackageManager.PERMISSION_GRANTED) //Si el permiso requerido es diferente al permiso concedido
          {
             if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
             { 
                ActivityCompat.requestPermissions(this, PERMISOS, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE); //Pedimos permiso, para mostrar la ventana emergente de permisos
             }
             else
             {
                // Denied once before: say so, then ask again
                Toast.makeText(this, getResources().getString(R.string.lb_permiso_no_concedido), Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(this, PERMISOS, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
             }
          }
    }
 
    /**
     * Background Async Task to download file
     * */
    
    class DownloadFileFromURL extends AsyncTask<String, String, String> 
    {
        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         * */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog exists before any
            // progress arrives.
            showDialog(progress_bar_type);
        }
 
        /**
         * Downloading file in background thread
         * */
        @Override
        protected String doInBackground(String... f_url) 
        {
            int count;
            
            File directorio=null;
            try 
            {
                // The URL is opened twice: the first connection supplies the content length, and
                // openStream below reads the body.
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // this will be useful so that you can show a tipical 0-100% progress bar
                int lenghtOfFile = conection.getContentLength();
 
                // download the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                
                File Carpeta = getFilesDir();
                
                // Creates an "Imagenes" folder; the archive itself goes to the root of the files
                // folder under NombreArchivo.
                directorio = new File(Carpeta.getPath().toString()+"/Imagenes");
                directorio.mkdir();
                
                // Output stream
                String RutaArchivo1 = Carpeta.getPath().toString();
                OutputStream output = new FileOutputStream(RutaArchivo1+"/"+NombreArchivo);
 
                byte data[] = new byte[5120];
 
                long total = 0;
                // Reads up to 5120 bytes at a time until read returns -1. The percentage uses long
                // arithmetic, e.g. 2,560,000 of 5,120,000 bytes gives 50, so files over about 21
                // MB do not overflow.
                while ((count = input.read(data)) != -1) 
                {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress(""+(int)((total*100)/lenghtOfFile));
 
                    // writing data to file
                    output.write(data, 0, count);
                }
 
                // flushing output
                output.flush();
 
                // closing streams
                output.close();
                input.close();
 
            } 
            catch (Exception e) 
            {
                // Errors are only logged; success is judged later by whether the extraction folder
                // exists.
                Log.e("Error: ", e.getMessage());
            }
 
            return null;
        }
 
        /**
         * Updating progress bar
         * */
        protected void onProgressUpdate(String... progress)
        {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }
 
        /**
         * After completing background task
         * Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(String file_url) 
        {
            // dismiss the dialog after the file was downloaded
        	dismissDialog(progress_bar_type);
        	// On success the zip is deleted, the static AlarmDetails.P_Control is set to 1 and
        	// "DownloadLibreriaImagen"/"descargo" is stored as 1; the activity finishes either
        	// way.
        	DescomprimirArchivos(NombreArchivo);
        	
        	File Carpeta = getFilesDir();
        	if(ValidarDirectoryFileDB(new File(Carpeta.getPath().toString()+"/ImagenCompartirVerseDiarios")))
        	{
        		//Si el archivo.zip se extrajo satisfactoriamente
        		BorrarFile_zip_DB(new File(Carpeta.getPath().toString()+"/"+NombreArchivo));
        		Toast.makeText(getApplicationContext(), "Se Descargas Sastifactoriamente Todas las Imagenes Desde el Servidor.", Toast.LENGTH_SHORT).show();
        		AlarmDetails.P_Control = 1;
        		GuardarPreferencia("DownloadLibreriaImagen" ,  "descargo" , 1);
        	}
        	else
        	{
        		Toast.makeText(DownloadManager.this,"Images could not be downloaded from the Server",Toast.LENGTH_SHORT).show(); 
        	}
	        finish();
        }
        
    }
    
	/**
	 * The parameter has the same name as the static field; unzip errors are only printed and
	 * surface as a missing folder in the check that follows.
	 */
	void DescomprimirArchivos(String NombreArchivo)
    {
    	File Path = getFilesDir();
    	 
    	String file = Path.getPath().toString()+"/"+NombreArchivo;
    	
    	String Path1 = Path.getPath().toString()+"/"+"ImagenCompartirVerseDiarios";
    	 
    	try 
    	{
    		unzip(new File(file), new File(Path1));
    	 } 
    	 catch (IOException e) 
    	 {
    	 e.printStackTrace();
    	 }
    }
    
    private boolean checkWriteExternalPermission()
	{
		String permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
		
		// For the app's own process this reports whether the app itself holds the permission.
		int res = checkCallingOrSelfPermission(permission);
		
  return (res == PackageManager.PERMISSION_GRANTED);
	}
    
    private void GuardarPreferencia(String Contenedor,String KeyPreferencia,int Parcial)
	{
    	// Failures while saving are swallowed, so callers continue either way.
    	try
    	{
    		SharedPreferences preferencs = getSharedPreferences(Contenedor, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferencs.edit();
			editor.putInt(KeyPreferencia,Parcial);
			editor.commit();
    	}
    	catch(Exception ep)
    	{}
		
	}
    
    private void BorrarFile_zip_DB(File BorradoFile)
    {
    	BorradoFile.delete();
    }
    
    /**
     * Children are deleted first because File.delete fails on a directory that is not empty.
     */
    void deleteRecursive(File fileOrDirectory) 
    {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        	
        fileOrDirectory.delete();
    }
    
  //Descomprime Archivo Database
 	@SuppressWarnings("unused")
	private void DescomprimirDatabase()
     {
     	// Extracts "<name>.zip" into a folder with the uppercased name, e.g. "nvi" into "NVI"; an
     	// IOException sets ErrorDownloadDB so MoverDatabase writes no preferences.
     	String NombreArchivo = DatabaseName+".zip";
     	
     	File Path = getFilesDir();
     	 
     	String file = Path.getPath().toString()+"/"+NombreArchivo;
     	
     	String Path1 = Path.getPath().toString()+"/"+DatabaseName.toUpperCase();
     	
     	try 
     	{
     		unzip(new File(file), new File(Path1));
     	 } 
     	 catch (IOException e) 
     	 {
	     	 e.printStackTrace();
	     	 ErrorDownloadDB = true;
     	 }
     }
 	
 	// mover la base de datos a la carpeta databases de la app para que pueda ser accesada por el programa
 	private void MoverDatabase()
     {     
     	// The target is "<name>.db" under dataDir/databases, where the app's SQLite databases are
     	// opened by name.
     	String filename = DatabaseName+".db";
 		String filenameOrigen = DatabaseName+".sqlite3";
     	
 		//Traemos la direccin de la base de datos en el celular para poder ser accesada por el programa.
 		String DBPATH = getApplicationInfo().dataDir + "/databases/";
 		
 		//Ruta donde se encuentra la base de datos que se desea mover
 		 String filePath = getFilesDir().getPath().toString()+"/"+filenameOrigen;
 		
 		File dir = new File(DBPATH);
 		
 		// mkdirs because the databases folder may not exist yet on a fresh install.
 		if(!dir.exists())
 		{
 			dir.mkdirs();
 		}
 		
 		if(DownloadManager.copyFile(filePath,DBPATH+filename,this))
 		{
 			System.out.println("Se copio la Base de Datos ==>"+filenameOrigen+" Satisfactoriamente");
 			// Records "<name>.db" as installed and saves the version index only if the download
 			// and the unzip both succeeded.
 			if(!ErrorDownloadDB)
 			{
	 			libreria.GuardarPreferencia(this,filename,"value",1);
	 			libreria.GuardarPreferencia(this,"indexVersionBible","value",index);
 			}
 		}
 		else
 		{
 			System.out.println("No se copio la Base de Datos ==>"+filenameOrigen);
 		}
     } 
 	
 	/**
 	 * Splits the destination at its last '/' into folder and file name and creates the folder.
 	 * Every file in files/<DATABASENAME> is then appended, in the order list() returns, into one
 	 * destination file. Returns false on any exception and true otherwise, including when that
 	 * folder is missing and an empty destination file is created.
 	 */
 	public static boolean copyFile(String origFilePath,String destFilePathandName ,Context context) 
 	{
 		InputStream entrada = null;
 		
        try 
        {
            File destFile = new File(destFilePathandName.substring(0,(destFilePathandName.lastIndexOf('/'))));
            File destpath = destFile;
            destpath.mkdirs();
            
            destFile = new File(destpath, destFilePathandName.substring(destFilePathandName.lastIndexOf('/') +1));
            // The source is the uppercased extraction folder, built from the static DatabaseName.
            String PathCopiaBD = context.getFilesDir().getPath().toString()+"/"+DatabaseName.toUpperCase();
            File aDir = new File( PathCopiaBD );
            // returns the array of files
            String[] children = aDir.list( );
            
            FileOutputStream destino = new FileOutputStream(destFile);
            if ( children == null )
            {
               // Either dir does not exist or is not a directory
            	 System.out.println( "No hay ficheros en el directorio especificado" );
            }
            else // Recorremos todos los ficheros del directorio
            {
            	
	           for (int i=0; i<children.length; i++) 
	           {
	                   System.out.println("Archivo ==> "+ aDir.getAbsolutePath()+"/"+children[i]);
	                   String idnombrearchivo = aDir.getAbsolutePath()+"/"+children[i];
	                   
	                   File ff = new File(idnombrearchivo);
	                   
	                   if (ff.exists())
	                   {
	                	    entrada = new FileInputStream(idnombrearchivo);
	 		  	    		byte[] buf = new byte[1024];
	 		  		    	int len;
	 		  		    	while ((len = entrada.read(buf)) != -1) 
	 		  		    	{
	 		  		    		destino.write(buf, 0, len);
	 		  		    	}
	                   }
	            }
	                 entrada.close();
	                 destino.close();
            }
 
            return true;
        } 
 
        catch (Exception ex) 
        {
             Log.e("copyFile", "Error copiando archivo: " + ex.getMessage());
            return false;
        }
    }
 	
 	private Boolean ValidarDirectoryFileDB(File FileDataBase)
	{
		// True only for an existing directory; false when the path is missing or is a plain file.
		if(FileDataBase.isDirectory())
			return true;
		else 
			return false;
	}
 	
 	 //Clase para descargar base de datos
    class DownloadDataBaseFromURL extends AsyncTask<String, String, String> 
    {
        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         * */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            showDialog(progress_bar_type);
        }
 
        /**
         * Downloading file in background thread
         * */
        @Override
        protected String doInBackground(String... f_url) 
        {
            int count;
            
            File directorio=null;
            try 
            {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // this will be useful so that you can show a tipical 0-100% progress bar
                int lenghtOfFile = conection.getContentLength();
 
                // download the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                
                File Carpeta = getFilesDir();
                
                directorio = new File(Carpeta.getPath().toString()+"/Imagenes");
                directorio.mkdir();
                
                // Output stream
                String RutaArchivo1 = Carpeta.getPath().toString();
                OutputStream output = new FileOutputStream(RutaArchivo1+"/"+NombreArchivo);
 
                byte data[] = new byte[5120];
 
                long total = 0;
                while ((count = input.read(data)) != -1) 
                {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress(""+(int)((total*100)/lenghtOfFile));
 
                    // writing data to file
                    output.write(data, 0, count);
                }
 
                // flushing output
                output.flush();
 
                // closing streams
                output.close();
                input.close();
 
            } 
            catch (Exception e) 
            {
                Log.e("Error: ", e.getMessage());
                // The flag makes onPostExecute skip extraction; the toast is posted to the UI
                // thread because this runs in the background.
                ErrorDownloadDB = true;
                final String mensajeError = e.getMessage();
                // Toasts must be shown from the UI thread
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        Toast.makeText(DownloadManager.this, "Error ==>"+mensajeError, Toast.LENGTH_SHORT).show();
                    }
                });
            }
 
            return null;
        }
 
        /**
         * Updating progress bar
         * */
        protected void onProgressUpdate(String... progress)
        {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }
 
        /**
         * After completing background task
         * Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(String file_url) 
        {
            // dismiss the dialog after the file was downloaded
        	dismissDialog(progress_bar_type);
        	
        	// Runs only after a clean download: extract, confirm the folder, install the database,
        	// then delete the extracted folder and the zip.
        	if(!ErrorDownloadDB)
        	{
        		File Carpeta = getFilesDir();
            	
        		 //Descomprime y lo almacena en tu telefono en la ruta seleccionada.
                 DescomprimirDatabase();
                 
                 
                 if(ValidarDirectoryFileDB(new File(Carpeta.getPath().toString()+"/"+DatabaseName.toUpperCase())))
             	 {
                	 // Se mueve la base de datos descargada a la data/data
                	 MoverDatabase();
                	 
                	 deleteRecursive(new File(Carpeta.getPath().toString()+"/"+DatabaseName.toUpperCase()));
                	 
                	 BorrarFile_zip_DB(new File(Carpeta.getPath().toString()+"/"+DatabaseName+".zip"));
                 }
                 else
                 {
                	 Toast.makeText(DownloadManager.this,"Error Downloading the Bible Version Database",Toast.LENGTH_SHORT).show(); 
                 }
                 
        	}
        	
        	// The static DownloadVersionBible.P_ParamsActivity is reset and the activity finishes
        	// whether or not the install succeeded.
        	DownloadVersionBible.P_ParamsActivity=0;
        	finish();
           
         }
        
    }
    
    // Each entry of the zip into dest; a missing or broken zip throws before dest is made, so no folder is left.
    public static void unzip(File file, File dest) throws IOException {
        ZipFile zip = new ZipFile(file);
        try {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
                ZipEntry entry = e.nextElement();
                // Entry names are resolved relative to dest; directory entries only create
                // folders.
                File destino = new File(dest, entry.getName());
                if (entry.isDirectory()) { destino.mkdirs(); continue; }
                // Parents are created for each file because an archive may list a file before any
                // entry for its folder.
                destino.getParentFile().mkdirs();
                InputStream entrada = zip.getInputStream(entry);
                OutputStream salida = new FileOutputStream(destino);
                byte[] buf = new byte[8192];
                int len;
                while ((len = entrada.read(buf)) != -1)
                    salida.write(buf, 0, len);
                salida.close();
                entrada.close();
            }
        } finally {
            // The archive is closed even when an entry fails to extract.
            zip.close();
        }
    }
 
}
