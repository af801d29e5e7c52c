/*
 * Static helper toolbox for the Bible app. It keeps process-wide flags for ad counting, the
 * selected row and verse history, converts date strings and verse suffixes, and reads and writes
 * SharedPreferences, internal files and assets. Most version-aware helpers start from the int
 * stored under key "value" in the "indexVersionBible" preferences, which reads as 0 until saved.
 * They pass that index to BibleLibrary.GatVersionBibleByIndex to get the chosen version's
 * language, code or database name. SetLastChapter and getCodigoBible build the same "_" plus code
 * suffix, so last-chapter data is kept per version once the index is above 0.
 */
package com.ralvaro.bible.lsg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class libreria {
	/**
	 * These static fields live as long as the process and are shared by every caller through the
	 * getters and setters below.
	 */
	private static int SelectRow;
	private static Boolean HistoricoVerses=false;
	/**
	 * Starts at -1; setContarAnuncio moves it through a cycle of four values.
	 */
	private static  int ContarAnuncio=-1;
	private static  String  DataBaseName="ntv.db";
	private static Boolean ValidarAnuncio=false;
	public static Boolean CargoAnuncio = false;

	/**
	 * Reads only the first line of the internal-storage file named nom_preferencia and ignores any
	 * later lines; a missing or unreadable file is logged and yields an empty string.
	 */
	public static  String GetConfiguracionHora(Context context, String nom_preferencia){
		 String ContenidoLeido="";
		 String linea;
		 linea="";
		 try{
			 //Creamos el flujo de entrada al fichero. La entrada como parametro el nombre del fichero.
			 BufferedReader fin=new BufferedReader(new InputStreamReader(context.openFileInput(nom_preferencia) ));
			 
			 linea = fin.readLine();
			 //Cerramos el flujo de entrada.
			 fin.close();
			 } catch (Exception ex) {
			 Log.e("Ficheros", "Error al leer fichero desde memoria interna");
			 }  
		 
		 try{   
			 // When linea is null this throws and is swallowed, so ContenidoLeido keeps its ""
			 // default.
			 ContenidoLeido= linea.toString();
		  }catch (Exception e) {
		 }
		   return ContenidoLeido;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static int ConvertirFecha(String FechaHoraAnuncio){
	    Calendar calStar = Calendar.getInstance();
	    SimpleDateFormat df_input = new SimpleDateFormat ("yyyy-MM-dd");
	    java.util.Date startDate;
	    // Stays -1 when FechaHoraAnuncio does not parse as yyyy-MM-dd, because the parse exception
	    // skips the assignment below.
	    int dias=-1;
        // Today is formatted and then parsed again with the same pattern, so both timestamps fall
        // at local midnight and the time of day drops out.
        String FechaHoy=df_input.format(calStar.getTime());
	    
		try {
			 startDate = df_input.parse(FechaHoraAnuncio);
		     long startDatel=startDate.getTime();
		     long HoyLong= df_input.parse(FechaHoy).getTime();
		     long diferencia=(HoyLong-startDatel);

		     // The division runs on longs, so any partial day is cut off before the float
		     // conversion; a gap of 2 days and 5 hours gives 2, and a date after today gives a
		     // negative count.
		     float days = (diferencia/(1000*60*60*24));
		     dias=(int) days;
		     
			System.out.println("biblia ==> Hay "+dias +" dias de diferencia");
		} catch (ParseException e) {
			e.printStackTrace();
		}
	    
	    return dias;
	}
	
	public static Boolean getValidarAnuncio(){
	return  ValidarAnuncio;
	}
	
    public static void setValidarAnuncio(Boolean nuevoValor){
    	ValidarAnuncio=nuevoValor;
	}
	
    
	public static int  getContarAnuncio(){
		return  ContarAnuncio;
		}
	/**
	 * Each call adds one and resets to -1 on reaching 3, giving the sequence -1 → 0 → 1 → 2 → -1.
	 */
	public static void  setContarAnuncio(){
		 ContarAnuncio=ContarAnuncio+1;
		 if (ContarAnuncio>=3)
		   ContarAnuncio=-1;
		Log.v("biblia", "void setContarAnuncio()" + " ==> ContarAnuncio: "+ContarAnuncio);   
		
		 }
	
	
	/**
	 * Keeps every digit in its original order and drops all other characters, so "Gen12a3" gives
	 * "123"; input with no digits gives "".
	 */
	public static String buscarNumero(String terminaConNumero) {
	    char[] array = terminaConNumero.toCharArray();

	    String numeros = "";

	    for (char c : array) {
	        if (Character.isDigit(c)) {
	        	numeros=numeros+c;
	        }
	    }
	       return numeros;
	}
	   
	
	/**
	 * True only when the trimmed text parses as an int; null, empty text, decimals and values
	 * outside the int range all land in the catch and give false.
	 */
	public static Boolean ValidarNumero(String texto){   
		   Boolean valido=true;
		    try   
		    {  
		    	
		      Integer.valueOf(texto.trim()).intValue();

		    }   
		    catch (Exception nfe)   
		    {  
		    	valido=false;
		    } 
		    return valido;  
		  }
	
	/**
	 * Same suffix rewriting as ConvertirVersiculo but with a different branch order: only the
	 * suffix "1" gets "00" appended, "5" comes back as "5", and "120" loses its zero to become
	 * "12". Verser keeps the raw suffix only for the log line.
	 */
	public static String  ConvertirVersiculo_old(String lastBookName){
		String LastBookSplit=lastBookName.substring(lastBookName.indexOf(".")+1, lastBookName.length());
		String Verser=LastBookSplit;
		if ( LastBookSplit.contains("00"))
		       LastBookSplit=LastBookSplit.replace("00", "");
		else
			if ( LastBookSplit.length()==2)
				 LastBookSplit=LastBookSplit.replace("0", "")+"0";
			
			else  if ( LastBookSplit.equalsIgnoreCase("1"))
				  LastBookSplit=LastBookSplit+"00";
			else 
				if (LastBookSplit.length()==3 && LastBookSplit.contains("0")==false)
					LastBookSplit=LastBookSplit;
			    else 
					LastBookSplit=LastBookSplit.replace("0", "");
		

		 
		System.out.println("biblia Valor Functions  ==>"+ Verser);
		 
		return LastBookSplit;
	}
	
	/**
	 * Takes the text after the first '.', or the whole string when there is none, and applies the
	 * first rule that matches. With "00", every "00" is removed ("100" → "1"). With two
	 * characters, zeros are removed and one "0" appended ("01" → "10", "12" → "120"). With a
	 * leading '0', every zero is removed ("012" → "12"). With one character, "00" is appended ("5"
	 * → "500"). Anything else, such as "123", is returned unchanged. An empty suffix makes
	 * substring(0, 1) throw StringIndexOutOfBoundsException.
	 */
	public static String  ConvertirVersiculo(String lastBookName){
		String LastBookSplit=lastBookName.substring(lastBookName.indexOf(".")+1, lastBookName.length());
		
		
    if (  LastBookSplit.contains("00"))
			 LastBookSplit=LastBookSplit.replace("00", "");
  else if (LastBookSplit.length()==2)
		  LastBookSplit=LastBookSplit.replaceAll("0", "")+"0";
  else if (LastBookSplit.substring(0, 1).equalsIgnoreCase("0"))
	  LastBookSplit=LastBookSplit.replaceAll("0", "");
  else if (  LastBookSplit.length()==1)
	  LastBookSplit=LastBookSplit+"00";
		
		return LastBookSplit;
	}
	/**
	 * Returns zero padding for a chapter string: "00" for length 0 or 1 and "0" for any longer
	 * length, so "5" → "00", "12" → "0" and "123" → "0".
	 */
	public static String llenarEspacio (String cap){
		String espacio="";
		int cant=cap.length();
		if (cant>1)
			espacio="0";
		else 
			espacio="00";	
		return espacio;
	}
	
	/**
	 * Looks up today in R.array.DiaSemana whatever language the chosen version uses.
	 */
	public static  String obtenerDiaSemana_old(Context context)
	{
		String diaSemana="";
		 String[] strDays =  context.getResources().getStringArray(R.array.DiaSemana);
		 Date date = new Date ();
		 Calendar c = Calendar.getInstance ();
		 c.setTime (date);
		 int dia = c.get(Calendar.DAY_OF_WEEK);
		 System.out.println("hoy es "+strDays[dia-1]);
		 diaSemana=strDays[dia-1];  
		return diaSemana;
	}
	
	/**
	 * Picks the day-name array by the chosen version's language. "es_ES" uses R.array.DiaSemana,
	 * "en-US" uses R.array.DiaSemanaING, and any other value returns an empty string.
	 */
	public static  String obtenerDiaSemana(Context context)
	{
		String diaSemana="";
		
		 int IndexVersionBiblia=OptenerPreferencia(context, "indexVersionBible", "value");
	     String Value_Idioma=BibleLibrary.GatVersionBibleByIndex(context, IndexVersionBiblia, "Idioma");
	
		if (Value_Idioma.equalsIgnoreCase("es_ES")){
		 String[] strDays =  context.getResources().getStringArray(R.array.DiaSemana);
		 Date date = new Date ();
		 Calendar c = Calendar.getInstance ();
		 c.setTime (date);
		 // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so dia-1 indexes an array of
		 // seven days that starts with Sunday.
		 int dia = c.get(Calendar.DAY_OF_WEEK);
		 diaSemana=strDays[dia-1];
		}
		if (Value_Idioma.equalsIgnoreCase("en-US")){
			 String[] strDays =  context.getResources().getStringArray(R.array.DiaSemanaING);
			 Date date = new Date ();
			 Calendar c = Calendar.getInstance ();
			 c.setTime (date);
			 int dia = c.get(Calendar.DAY_OF_WEEK);
			 diaSemana=strDays[dia-1];
			}
		
		return diaSemana;
	}
	
	
	/**
	 * Resolves a string resource by name at runtime; getIdentifier returns 0 for an unknown name,
	 * and getString(0) then throws Resources.NotFoundException.
	 */
	public static String getStringResourceByName(Context context, String aString)	{
	  String packageName = context.getPackageName();
	  int resId = context.getResources().getIdentifier(aString, "string", packageName);
	  return context.getString(resId);
	}
	
	public static int getSelectRow(){
		return SelectRow;
		 
	}
	public static void setSelectRow(int lastPosition){
		    SelectRow=lastPosition;
		    
	}
	
	public static Boolean getHistoricoVerses(){
		return HistoricoVerses;
		 
	}
	public static   void setHistoricoVerses(Boolean FlagHistorico){
		HistoricoVerses=FlagHistorico;
			
	}
	
	/**
	 * Reads a whole asset in a single read sized by available() and decodes it with the platform
	 * default charset; an IOException gives an empty string.
	 */
	public static String LoadData(Context context,String inFile) {
		String tContents = "";
		    try {
		        InputStream stream = context.getAssets().open(inFile);
		        int size = stream.available();
		        byte[] buffer = new byte[size];
		        stream.read(buffer);
		        stream.close();
		        tContents = new String(buffer);
		    } catch (IOException e) {
		    }
		    
		    return tContents;

		}

      /**
       * Writes to the single "lastChapter" file whichever version is chosen.
       */
      public static void SetLastChapter_old(Context context,int idverso,int idCapitulo, int idLibro, String NombreLibro){
    	SharedPreferences preferenc =  context.getSharedPreferences("lastChapter", Context.MODE_PRIVATE);
		Editor editor = preferenc.edit();  
		editor.putInt("BookId", idLibro);
		editor.putInt("Chapter", idCapitulo);
		editor.putInt("verse", idverso);
		editor.putString("NombreLibro", NombreLibro);
		editor.commit();
       }
      
      
      /**
       * Saves book, chapter, verse and book name to a per-version preferences file. With index 0
       * the file is "lastChapter"; otherwise it is "lastChapter_" plus the version's "codigo", the
       * same suffix getCodigoBible returns. commit() writes synchronously before returning.
       */
      public static void SetLastChapter(Context context,int idverso,int idCapitulo, int idLibro, String NombreLibro){
    	 int IndexVersionBiblia=OptenerPreferencia(context, "indexVersionBible", "value");
 		 String  vCodeBible="";
 		if (IndexVersionBiblia>0)
 			vCodeBible=BibleLibrary.GatVersionBibleByIndex(context, IndexVersionBiblia, "codigo");
 		SharedPreferences preferenc =  context.getSharedPreferences("lastChapter"+((IndexVersionBiblia>0)?"_"+vCodeBible:""), Context.MODE_PRIVATE);
 		Editor editor = preferenc.edit();  
 		editor.putInt("BookId", idLibro);
 		editor.putInt("Chapter", idCapitulo);
 		editor.putInt("verse", idverso);
 		editor.putString("NombreLibro", NombreLibro);
 		editor.commit();
       }
      
     /**
      * Returns 0 when the key is absent, which is also how the version index reads before any
      * choice is saved.
      */
     public  static int OptenerPreferencia(Context context, String Nompref, String NomLlave){
		 SharedPreferences settings = context.getSharedPreferences(Nompref, Context.MODE_PRIVATE);
		return settings.getInt(NomLlave, 0);
     }
     
     /**
      * Writes one int with a synchronous commit; any exception is swallowed, so a failed write is
      * not reported to the caller.
      */
     public static void GuardarPreferencia(Context context,  String Nompref, String NomLlave,  int  Valor){
     	 try {
			SharedPreferences preferenc =  context.getSharedPreferences(Nompref, Context.MODE_PRIVATE);
			Editor editor = preferenc.edit();  
			editor.putInt(NomLlave, Valor);
			editor.commit();
     		
 		} catch (Exception e) {
 		}
         }
     
      /**
       * Returns "" for index 0 and otherwise "_" plus the version code, so a code X gives "_X".
       */
      public static String getCodigoBible(Context context){
   	   	int IndexVersionBiblia=OptenerPreferencia(context, "indexVersionBible", "value");
    	String CodeBible="";
    	if (IndexVersionBiblia>0)
   	   	  CodeBible="_"+BibleLibrary.GatVersionBibleByIndex(context, IndexVersionBiblia, "codigo"); 
 		
 		return CodeBible;
 		
      }
     
      /**
       * Looks up the database name in the version table under the key "Databse" for the stored
       * index.
       */
      public  static  String  getDataBaseName(Context context){
    	int IndexVersionBiblia=OptenerPreferencia(context, "indexVersionBible", "value");
    	return BibleLibrary.GatVersionBibleByIndex(context, IndexVersionBiblia, "Databse");      	
    
      }
      
      public  static void  setDataBaseName(String nameBaseBiblia){
    	   DataBaseName=nameBaseBiblia; 
     }
    
      public  static  String GetIdiomaBiblia(Context context){
    	 return  BibleLibrary.GatVersionBibleByIndex(context, OptenerPreferencia(context, "indexVersionBible", "value"), "Idioma");
      }
      
      
}
