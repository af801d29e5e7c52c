/*
 * Splash activity that shows the selected Bible name, keeps the daily 9:30 reminder alarm
 * scheduled, and decides whether to ask a remote JSON service for an account status before opening
 * the Bible activity. Small private files act as its persistent state: ConfigHoraAlarma.txt holds
 * the last scheduling date and ReAsignarNotify.txt the version it was scheduled under.
 * InstallAppsDate.txt holds the first launch date, and FileDateSistems.txt with AppName.txt hold
 * the last status check and its result. ConvertirFecha turns stored dates into day counts that
 * drive these choices, while static members offer a random verse picker and an ad-throttling
 * counter to other screens.
 */
package com.ralvaro.bible.lsg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ralvaro.nvi.bible.activities.Bible;
import com.ralvaro.nvi.bible.adapters.SearchResultsAdapter;
import com.ralvaro.nvi.bible.adapters.VerseAdapter;
import com.ralvaro.nvi.bible.data.Book;
import com.ralvaro.nvi.bible.data.Bookmarks;
import com.ralvaro.nvi.bible.data.Verse;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class index extends Activity{
	String NombreBiblia;
	/**
	 * Shared by every caller of isAnuncioFull; onCreate resets it to true together with the
	 * counter.
	 */
	private static boolean AnuncioFull=true;
	static int CantidadAnuncioFull;
	static String LibrosBiblia;

	private PendingIntent pendingIntent;
	private int id_alarma;
	private String mJSONURLString = "https://bible-data.example/DATA//GetDataCta.php?idCuenta=15";
	/**
	 * Intent for the Bible activity. onCreate builds it and the network callbacks start it, so it
	 * must be assigned before GetData runs.
	 */
	Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);

		// Looks up the splash name for the stored version index; each "@" in it becomes a line
		// break.
		NombreBiblia = BibleLibrary.GatVersionBibleByIndex(this,libreria.OptenerPreferencia(this,"indexVersionBible","value"),"name_splah");
		NombreBiblia = NombreBiblia.replaceAll("@","\n");
		TextView txtNombre=(TextView) findViewById(R.id.txtNombreBiblia);
		txtNombre.setText(NombreBiblia.toUpperCase());

		// Applies only from API level N upward, and any failure of the shadow call is ignored.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
			try {
				txtNombre.setShadowLayer(30, 00, 00, Color.BLUE);
			}catch (Exception ex){}
		}

		PackageManager pm = getPackageManager();
		String version;
		try {
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			version = pi.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			// Fallback version text, later compared against ReAsignarNotify.txt, used when the
			// package info can't be read.
			version="1.20";
		}





        // Reschedules when the last scheduling is five or more days old or unknown; a missing or
        // unparsable ConfigHoraAlarma.txt makes ConvertirFecha return -1. Example: a date three
        // days back gives 3, so this branch is skipped and the version check below decides.
        if (ConvertirFecha(GetConfiguracionHora())>=5|| ConvertirFecha(GetConfiguracionHora())<=-1) {

            try {
                AsignarNotifcaciones();
                GuardarConfiguracionHora(version,"ReAsignarNotify.txt");
            }catch (Exception ex) {
                System.out.println("Erro Bible " + ex.getMessage());
            }

        }else{

			// Also reschedules when the saved version text differs from the current one, so each
			// installed version sets the alarm at least once.
			if (!GetConfiguracionHora("ReAsignarNotify.txt").contentEquals(version)) {
				try {
					AsignarNotifcaciones();
					GuardarConfiguracionHora(version,"ReAsignarNotify.txt");
				}catch (Exception ex) {
					System.out.println("Error Bible "+ex.getMessage());
				}
			}
		}

		//CANTIDAD DE ANUNCIOS FULL
		AnuncioFull =true;
		CantidadAnuncioFull=0;

		// Writes the first-launch date only when the file is missing or empty; later launches keep
		// the stored date.
		if (GetConfiguracionHora("InstallAppsDate.txt").length()<=0) {
			GuardarConfiguracionHora(GetDaySistem(),"InstallAppsDate.txt");
		}

		int DiasInstalados = libreria.ConvertirFecha(libreria.GetConfiguracionHora(getApplicationContext(), "InstallAppsDate.txt"));
		intent = new Intent(this,Bible.class);
		// This is 0 on the first run, because the file was just created, or the number of days
		// since the last successful status check. It is negative only when the stored date is
		// later than today or unreadable, and then the Bible activity opens with no network call.
		int FileDayten=ValidarFileValidation();
		if(FileDayten>=0){
			GetData();
		}else{
		    if (DiasInstalados>=1){
                libreria.setValidarAnuncio(true);
            }
     		startActivity(intent);
		}
	}

	/**
	 * Returns the days elapsed since FileDateSistems.txt was written; when that file is absent or
	 * empty, it seeds it and AppName.txt with today and returns 0.
	 */
	private int ValidarFileValidation(){
		String TAG="CARGA";
		int ValidarDias=0;
		if(GetConfiguracionHora("FileDateSistems.txt").length()>0){
			Log.d(TAG,"Si Encontro el Archivo");
			Log.d(TAG,"ConvertirFecha ==> "+ConvertirFecha(GetConfiguracionHora("FileDateSistems.txt")));
			ValidarDias=ConvertirFecha(GetConfiguracionHora("FileDateSistems.txt"));
		}else{
			Log.d(TAG,"No Encontro el Archivo");
			GuardarConfiguracionHora(GetDaySistem(),"FileDateSistems.txt");
			GuardarConfiguracionHora(GetDaySistem(),"AppName.txt");
		}

		return ValidarDias;

	}




	/**
	 * Fetches the account data and, in each of its three outcomes, ends by opening the Bible
	 * activity: a successful parse, a JSONException, or a failed request.
	 */
	void GetData(){
		//Creating a request
		JsonObjectRequest requestNew = new JsonObjectRequest(Request.Method.GET, mJSONURLString, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						String idcuenta,namecuenta,estado;
						try {
							JSONObject jsonObj = new JSONObject(response.toString());
							// "AllData" is an array whose items are strings, each itself a JSON
							// array read by position: 0 id, 1 name, 3 status.
							JSONArray AllData = jsonObj.getJSONArray("AllData");
							for (int i = 0; i < AllData.length(); i++) {
								JSONArray c = new JSONArray(AllData.getString(i));
								idcuenta = c.getInt(0)+"";
								namecuenta = c.getString(1);
								estado = c.getInt(3)+"";
								// Only status 1 enables the ad flag, stores the name and resets
								// the day count in FileDateSistems.txt, so the next splash
								// computes 0 days.
								if (Integer.parseInt(estado)==1){
									libreria.setValidarAnuncio(true);
									GuardarConfiguracionHora(namecuenta,"AppName.txt");
									GuardarConfiguracionHora(GetDaySistem(),"FileDateSistems.txt");
								}
							}

							startActivity(intent);

						} catch (JSONException e) {
							e.printStackTrace();
							Log.d("CARGA",  e.getMessage());
							// On a parse failure the stored name is cleared to an empty string, as
							// the network error path also does.
							GuardarConfiguracionHora("","AppName.txt");
							startActivity(intent);

						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						startActivity(intent);

						GuardarConfiguracionHora("","AppName.txt");
					}
				});

		//adding the request to a new request queue
		Volley.newRequestQueue(getApplicationContext()).add(requestNew);

	}
	/**
	 * Sends the same request as GetData but reads the array with optJSONArray and does not rewrite
	 * FileDateSistems.txt on status 1.
	 */
	void GetData_old(){
		//Creating a request
		JsonObjectRequest requestNew = new JsonObjectRequest(Request.Method.GET, mJSONURLString, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						String idcuenta,namecuenta,estado;
						try {
							JSONObject jsonObj = new JSONObject(response.toString());
							JSONArray AllData = jsonObj.optJSONArray("AllData");
							for (int i = 0; i < AllData.length(); i++) {
								JSONArray c = new JSONArray(AllData.getString(i));
								idcuenta = c.getInt(0)+"";
								namecuenta = c.getString(1);
								estado = c.getInt(3)+"";
								if (Integer.parseInt(estado)==1){
									libreria.setValidarAnuncio(true);
									GuardarConfiguracionHora(namecuenta,"AppName.txt");
								}
							}

							startActivity(intent);

						} catch (JSONException e) {
							e.printStackTrace();
							Log.d("CARGA",  e.getMessage());
							GuardarConfiguracionHora("","AppName.txt");
							startActivity(intent);

						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						startActivity(intent);

						GuardarConfiguracionHora("","AppName.txt");
					}
				});

		//adding the request to a new request queue
		Volley.newRequestQueue(getApplicationContext()).add(requestNew);

	}
	/**
	 * Today's date as yyyy-MM-dd, the format every stored date file and ConvertirFecha expect.
	 */
	private String GetDaySistem(){
		Calendar calendario = Calendar.getInstance();

		SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
		return formato.format(calendario.getTime());
	}


	/**
	 * Cancels the alarm under request code 111 and registers the daily alarm through
	 * setFechasAlarmas2, which raises the code to 112. It then records today in
	 * ConfigHoraAlarma.txt, so the five-day check in onCreate starts again.
	 */
	public void AsignarNotifcaciones() {
		Calendar calendario = Calendar.getInstance();

		SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
		String fechaSistema = formato.format(calendario.getTime());

		id_alarma=111;

		try{
			CancerAlarmas();
			setFechasAlarmas2(Integer.parseInt(fechaSistema.substring(0,4)),Integer.parseInt(fechaSistema.substring(5,7))-1,Integer.parseInt(fechaSistema.substring(8,10)));
			GuardarConfiguracionHora(fechaSistema);
		}catch(Exception e){
			System.out.println("bloque de codigo donde se trata el problema "+e.getMessage());
		}

	}

	public void GuardarConfiguracionHora(String Hora) {
		try {
			OutputStreamWriter fout =
					new OutputStreamWriter(
							openFileOutput("ConfigHoraAlarma.txt", Context.MODE_PRIVATE));

			fout.write(Hora);
			fout.close();
		} catch (Exception ex) {
			Log.e("Ficheros", "Error al escribir fichero a memoria interna");
		}
	}

	/**
	 * Returns the first line of ConfigHoraAlarma.txt, or "" when the file can't be opened.
	 */
	public String GetConfiguracionHora() {
		String palabra = "";
		try {
			BufferedReader fin =
					new BufferedReader(
							new InputStreamReader(
									openFileInput("ConfigHoraAlarma.txt")));

			palabra = fin.readLine();
			fin.close();

		} catch (Exception ex) {
			Log.e("Ficheros", "Error al leer fichero desde memoria interna");
		}

		return palabra.toString();
	}

	/**
	 * Returns the whole days from feha1 to today, both parsed as midnight in yyyy-MM-dd. The
	 * result is positive for past dates and negative for future ones, and -1 when feha1 can't be
	 * parsed. Example: a date two days ago gives 2*86,400,000 ms / 86,400,000 = 2.
	 */
	public int ConvertirFecha(String feha1){

		Calendar calendario = Calendar.getInstance();

		SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
		String fechaSistema = formato.format(calendario.getTime());

		Date fechaInicio;
		Date fechaSistemas;
		int dias=-1;
		try {
			//Se convierte la fecha en formato yyyy-MM-dd
			fechaInicio = formato.parse(feha1);
			fechaSistemas = formato.parse(fechaSistema);

			//Se restan las fechas restandoles los milisegundos.
			dias = (int) ((fechaSistemas.getTime()-fechaInicio.getTime())/86400000);
			System.out.println("biblia ==> Hay "+dias+" dias de diferencia");

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return dias;
	}

	public void FindClick(View V){
	}

	public void CancerAlarmas_old() {

		Intent intent = new Intent(this, MyReceiver.class);
		pendingIntent = PendingIntent.getBroadcast(this, id_alarma, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		// just cancel the PendingIntent, this will stop the Alarm

		AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		System.out.println("entro en la funcion ");

	}

	/**
	 * Rebuilds the PendingIntent for the current id_alarma with the same receiver and flags that
	 * setFechasAlarmas2 uses, and cancels any alarm registered with it. Only an alarm scheduled
	 * under that same request code is matched.
	 */
	public void CancerAlarmas() {

		Intent intent = new Intent(this, MyReceiver.class);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			pendingIntent = PendingIntent.getBroadcast(this, id_alarma, intent, PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
		}else {
			pendingIntent = PendingIntent.getBroadcast(this, id_alarma, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		}
		// just cancel the PendingIntent, this will stop the Alarm

		AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		System.out.println("entro en la funcion ");

	}


	/**
	 * Static fields, so the last loaded verse list and its adapter are shared by all callers.
	 */
	private static List<Verse> verses2;

	static VerseAdapter adapter2;


	/**
	 * Loads verses through BibleLibrary.getVerses, picks one at random and returns its text. It
	 * sets LibrosBiblia only when the verse's bookId is 19 or 20; otherwise LibrosBiblia keeps its
	 * previous value.
	 */
	public static String ObtenerPalabraDiaria(Context context) {

		verses2 = BibleLibrary.getVerses(context.getContentResolver(), 20);
		adapter2 = new VerseAdapter(context, verses2);
		// The bound is the count minus one, so nextInt picks an index from 0 to count-2. With
		// fewer than two verses the bound is not positive, and Random.nextInt throws
		// IllegalArgumentException.
		int CantidadRegistros=adapter2.getCount()-1;
		System.out.println("biblia Cantidad de Registro ==> "+CantidadRegistros);

		Random random = new Random();
		int i;
		String DataString = "";
		// The loop body runs exactly once, with i = 0.
		for (i = 0; i <= 0; i++) {

			int generated = random.nextInt(CantidadRegistros);
			System.out.println("biblia Generated : " + generated);
			System.out.println("biblia Id ==> " + adapter2.getItem(generated).id.toString()+" "+"BookId ="+adapter2.getItem(generated).bookId+" "+"Chapter ="+adapter2.getItem(generated).chapter+" "+"Verse ="+adapter2.getItem(generated).number+" "+"Text => "+adapter2.getItem(generated).text.toString());
			DataString = adapter2.getItem(generated).text.toString();

			if(adapter2.getItem(generated).bookId==19){
				LibrosBiblia="Psalms";
			}

			if(adapter2.getItem(generated).bookId==20){
				LibrosBiblia="Proverbs";
			}

			System.out.println("biblia Texto ==>"+DataString);

		}
		return DataString;

	}


	@SuppressLint("InlinedApi")
	public void setFechasAlarmas2_old(int int_year, int int_month, int int_dayOfMonth){
		try {
			id_alarma = id_alarma + 1;
			System.out.println("Fechas Asignadas  mes"+int_month+" year"+int_year+" dia "+int_dayOfMonth);

			// get a Calendar object with current time
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());

			cal.set(Calendar.HOUR_OF_DAY, 9);
			cal.set(Calendar.MINUTE, 30);
			cal.set(Calendar.SECOND, 00);

			Intent intent = new Intent(this, MyReceiver.class);
			pendingIntent = PendingIntent.getBroadcast(this, id_alarma, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			am.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
					1000 * 60 * 60 * 24, pendingIntent);

		}catch (Exception ex){
			System.out.println("biblia Error code "+ex.getMessage());
		}
	}

	@SuppressLint("InlinedApi")
	public void setFechasAlarmas2(int int_year, int int_month, int int_dayOfMonth){
		try {
			// Each call uses the next request code; after AsignarNotifcaciones sets 111, this call
			// registers under 112.
			id_alarma = id_alarma + 1;
			System.out.println("Fechas Asignadas  mes"+int_month+" year"+int_year+" dia "+int_dayOfMonth);

			// get a Calendar object with current time
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());

			// Keeps today's date and replaces only the time of day with 09:30:00; the parameters
			// are only printed, and a time already past fires soon.
			cal.set(Calendar.HOUR_OF_DAY, 9);
			cal.set(Calendar.MINUTE, 30);
			cal.set(Calendar.SECOND, 00);

			Intent intent = new Intent(this, MyReceiver.class);
			// FLAG_IMMUTABLE is added from O upward. Reusing the same code and intent returns the
			// same PendingIntent, so rescheduling replaces the earlier alarm.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				pendingIntent = PendingIntent.getBroadcast(this, id_alarma, intent, PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
			}else {
				pendingIntent = PendingIntent.getBroadcast(this, id_alarma, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			}

			AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// Sets a one-day repeat interval (86,400,000 ms) in wall-clock time that wakes the
			// device.
			am.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
					1000 * 60 * 60 * 24, pendingIntent);

		}catch (Exception ex){
			System.out.println("biblia Error code "+ex.getMessage());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void CharacterClick(View v){
		ImageButton boton2 = (ImageButton) findViewById(R.id.botonbook2);
		boton2.setImageResource(R.drawable.acerca);

		Intent book = new Intent(this ,Bible.class);
		startActivity(book);
	}

	public void onDetectarCaraClick(View v) {
		Intent search = new Intent(this, SearchResultsAdapter.class);
		startActivity(search);
	}


	/**
	 * Lists saved bookmarks as "Book Chapter N Verse M" titles, and with none it shows a toast and
	 * returns before building the dialog. Choosing an entry reopens this activity with the book
	 * name, book id, chapter and verse as extras, then closes the dialog.
	 */
	private void loadBookmark() {
		Bookmarks bookmarks = new Bookmarks(this);
		bookmarks.loadBookmarks();

		final List<Integer> bookmarkListing = bookmarks.bookmarks;
		String[] items = new String[bookmarkListing.size()];

		if (bookmarkListing.size() == 0) {
			Toast.makeText(this, "No bookmarks have been saved", Toast.LENGTH_LONG).show();
			return;
		} else {
			for (int i = 0; i < bookmarkListing.size(); i++) {
				Verse verse = BibleLibrary.getVerse(getContentResolver(), bookmarkListing.get(i));
				Book book = BibleLibrary.getBook(getContentResolver(), verse.bookId);
				String title = book.name + " Chapter " + verse.chapter + " Verse " + verse.number;
				items[i] = title;
			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Load Bookmark");
		builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int position) {
				Verse verse = BibleLibrary.getVerse(getContentResolver(), bookmarkListing.get(position));
				Book book = BibleLibrary.getBook(getContentResolver(), verse.bookId);

				Intent intent = new Intent(index.this, index.class);
				intent.putExtra("ChapterActivity.title", book.name);
				intent.putExtra("ChapterActivity.book_id", book.id);
				intent.putExtra("ChapterActivity.chapter", verse.chapter);
				intent.putExtra("ChapterActivity.verse", verse.number);
				startActivity(intent);

				dialog.cancel();
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.show();
	}

	/**
	 * Counts calls in a cycle from 0 to 11, wrapping to 0 on reaching 12. The call that lands on 5
	 * clears AnuncioFull, and nothing here sets it back. Example: after a reset, calls 1-4 return
	 * true and call 5 onward return false until setAnuncioFull or onCreate restores true.
	 */
	public static boolean isAnuncioFull() {
		CantidadAnuncioFull=CantidadAnuncioFull+1;
		System.out.println(" Bible CantidadAnuncioFull "+CantidadAnuncioFull);
		if(CantidadAnuncioFull>=12){
			CantidadAnuncioFull=0;
		}
		if(CantidadAnuncioFull==5)
			AnuncioFull=false;

		return AnuncioFull;
	}

	public static void setAnuncioFull(boolean anuncioFull) {
		AnuncioFull = anuncioFull;
	}

	/**
	 * Overwrites the named private file with the single value given.
	 */
	public void GuardarConfiguracionHora(String Hora,String file) {
		try {
			OutputStreamWriter fout =
					new OutputStreamWriter(
							openFileOutput(file, Context.MODE_PRIVATE));

			fout.write(Hora);
			fout.close();
		} catch (Exception ex) {
			Log.e("Ficheros", "Error al escribir fichero a memoria interna");
		}
	}

	public String GetConfiguracionHora_old(String file) {
		String palabra = "";
		try {
			BufferedReader fin =
					new BufferedReader(
							new InputStreamReader(
									openFileInput(file)));

			palabra = fin.readLine();
			fin.close();

		} catch (Exception ex) {
			Log.e("Ficheros", "Error al leer fichero desde memoria interna");
		}

		return palabra.toString();
	}

	/**
	 * Returns "" both when the file cannot be opened and when its first line is null.
	 */
	public String GetConfiguracionHora(String file) {
		String palabra = "";
		String strReturn="";
		try {
			BufferedReader fin =
					new BufferedReader(
							new InputStreamReader(
									openFileInput(file)));

			palabra = fin.readLine();
			fin.close();

		} catch (Exception ex) {
			Log.e("Ficheros", "Error al leer fichero desde memoria interna");
		}
		// readLine() may return null for an empty file
		try{
			strReturn= palabra.toString();
		}catch (Exception ex){

		}
		return strReturn;
	}

}
