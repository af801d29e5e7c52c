/*
 * Builds and posts a notification carrying a randomly chosen Bible verse, and schedules the alarms
 * that lead to it. A picker method chooses a verse and returns its text; as a side effect it
 * leaves the verse's reference in LibrosBiblia and, for ObtenerPalabraDiaria_v3, its id in
 * idVersiculoDiario. The notify methods call the picker first, then read those static fields, save
 * the verse to SharedPreferences and post the notification. ValidarVersionAndroidNotificacion
 * chooses the notify method by API level. AsignarNotificaciones schedules 61 daily broadcasts to
 * MyReceiver when the date saved in ConfigHoraAlarma.txt is at least 15 days old.
 */
package com.ralvaro.nvi.bible.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.ralvaro.bible.lsg.AlarmDetails;
import com.ralvaro.bible.lsg.MyReceiver;
import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.adapters.VerseAdapter;
import com.ralvaro.nvi.bible.data.Verse;
import com.ralvaro.nvi.bible.data.VersiculoDiarios;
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

/**
 * All members are static, so the fields below are shared by every caller in the process.
 */
public class Utils {

	/**
	 * Notification id for generateNotification2, generateNotification3 and NotifyAndroid8. Only
	 * generateNotification2 assigns it, from the NotifID extra; until then it keeps the default 0.
	 */
	private static int valor;

	/**
	 * Id of the verse last picked by ObtenerPalabraDiaria_v3. It is put in notification intents
	 * and stored by GuardarVersiculoDiario, so it must be read after the picker has run.
	 */
	private static int idVersiculoDiario;

	/**
	 * Request code for the alarm PendingIntents. AsignarNotifcacion resets it to 111 and
	 * setFechasAlarmas2 adds one before each use, so one scheduling run uses codes 112 to 172.
	 */
	private static int id_alarma;

	/**
	 * Reference of the last picked verse, written as "Name 3:16" or "Name 3:16-18". The picker
	 * methods write it and the notify methods read it right after.
	 */
	static String LibrosBiblia;

    /**
     * Adapter over verses2. ObtenerPalabraDiaria and ObtenerPalabraDiaria2 replace both fields on
     * every call and index verses through this adapter.
     */
    static VerseAdapter adapter2;

    private static List<Verse> verses2;

	public static NotificationManager mManager;

	/**
	 * Posts a notification through the older Notification constructor with id 0, so each call
	 * replaces the previous one. It is cancelled on tap and uses the default sound, vibration and
	 * lights.
	 */
	public static void generateNotification(Context context) {
		mManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE); 
		Intent intent = new Intent(context, AlarmDetails.class);
		Notification notification = new Notification(R.drawable.iconbible,"Evento para Hoy2!",System.currentTimeMillis());    
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		try {
			// Sets a green LED blinking 300 ms on and 1000 ms off; FLAG_SHOW_LIGHTS is what makes
			// these LED fields apply.
			notification.ledARGB = Color.GREEN;
			notification.ledOnMS = 300; //Set led blink
			notification.ledOffMS = 1000; //Set led blink
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		} catch (Exception e) {	}
		// Android reads the pattern as alternating wait and vibrate times: wait 100 ms, vibrate
		// 250, wait 100, vibrate 500.
		notification.vibrate = new long[]{100, 250, 100, 500};
		mManager.notify(0, notification);
	}
	
	/**
	 * Returns the text of a random entry from the daily list and sets LibrosBiblia to its
	 * reference. Each entry names a book, a chapter and verse1; a verse2 greater than 0 marks a
	 * range. The whole chapter is loaded, and the texts of the matching verses are joined with no
	 * separator.
	 */
	public static String ObtenerPalabraDiaria_v2(Context context) {
		
		String PalabraTexto = "";

		List<VersiculoDiarios> lsVersiculoDiarios=null;

		// Get all versecs
        lsVersiculoDiarios =BibleLibrary.GetVersesDaily_Base(context);
        int cantidadVersiculo =lsVersiculoDiarios.size();

        Random rand = new Random();
		// nextInt needs a positive bound, so an empty daily list makes this throw
		// IllegalArgumentException.
		int RandomVersiculo=rand.nextInt(cantidadVersiculo);

        List<Verse> versesreader = BibleLibrary.GetVersesDaily(context, BibleLibrary.getBookID(context, lsVersiculoDiarios.get(RandomVersiculo).getBookName().trim()), lsVersiculoDiarios.get(RandomVersiculo).getChapter());

		if (lsVersiculoDiarios.get(RandomVersiculo).getVerse2()>0) {
			
			// For verse1 3 and verse2 5, the outer loop runs x = 3, 4, 5 and scans the whole
			// chapter each time. The texts therefore come out in verse order whatever the order of
			// versesreader, and a number with no matching verse adds nothing.
			for (int x = lsVersiculoDiarios.get(RandomVersiculo).getVerse1();  x <= lsVersiculoDiarios.get(RandomVersiculo).getVerse2(); x++) {
				
				for (Verse xVerse:versesreader) {
					
					// Verse numbers are stored as strings; a non-numeric one makes parseInt throw
					// NumberFormatException.
					if(x==Integer.parseInt(xVerse.number)) {
						
						PalabraTexto+=xVerse.text;
					}
				}
			}
			
		}else {
			
			for (Verse xVerse:versesreader) {
				
				if(lsVersiculoDiarios.get(RandomVersiculo).getVerse1()==Integer.parseInt(xVerse.number)) {
					
					PalabraTexto+=xVerse.text;
				}
			}
		}

		// The reference is the trimmed book name, a space, the chapter, a colon and verse1; for a
		// range a dash and verse2 follow, e.g. "Name 2:3-5".
		if (lsVersiculoDiarios.get(RandomVersiculo).getVerse2()>0) {
			
			LibrosBiblia=lsVersiculoDiarios.get(RandomVersiculo).getBookName().trim() + " " + lsVersiculoDiarios.get(RandomVersiculo).getChapter()+":" +lsVersiculoDiarios.get(RandomVersiculo).getVerse1()+ "-" + lsVersiculoDiarios.get(RandomVersiculo).getVerse2();

		}else {
			
			LibrosBiblia=lsVersiculoDiarios.get(RandomVersiculo).getBookName().trim() + " " + lsVersiculoDiarios.get(RandomVersiculo).getChapter()+":" +lsVersiculoDiarios.get(RandomVersiculo).getVerse1();
		}
		

		return PalabraTexto;
	}

	/**
	 * Posts a fixed-text notification whose id is the NotifID extra of the activity's launching
	 * intent. The context must be an Activity whose intent carries extras, or the cast or the
	 * getExtras call fails.
	 */
	public static void generateNotification2(Context context){
		valor = ((Activity) context).getIntent().getExtras().getInt("NotifID");
		Intent intent = new Intent(context,AlarmDetails.class);
		intent.putExtra( "title", "Titulo");
		intent.putExtra( "text", "Detalle");
		intent.putExtra( "valor", valor);
		intent.putExtra( "idVersiculoDiario", idVersiculoDiario);
		// FLAG_ONE_SHOT lets this PendingIntent be sent only once, and the action button and the
		// content tap share it.
		PendingIntent pendingintent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
		NotificationCompat.Builder  builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.iconbible)
				.setTicker( "Notification Ticker" )
				.setContentTitle( "Android Notification Tutorial" )
				.setContentText( "Notification Text 000000 " )
				.addAction(R.drawable.iconbible,"Action Button",pendingintent )
				.setContentIntent(pendingintent)
				.setAutoCancel(true);

		NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationmanager.notify(valor, builder.build());
	}

	/**
	 * Shows the picked verse in the custom layout customnotification. ObtenerPalabraDiaria_v3 must
	 * run before LibrosBiblia is read, because the picker is what sets it and idVersiculoDiario
	 * for this call.
	 */
	public static void generateNotification3(Context context){

		// Using RemoteViews to bind custom layouts into Notification
		RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.customnotification);

        String Palabra = ObtenerPalabraDiaria_v3(context);
		String Libro = LibrosBiblia;

		Intent intent = new Intent(context,AlarmDetails.class);
		intent.putExtra( "title", Libro);
		intent.putExtra( "text", Palabra);
		intent.putExtra( "valor", valor);
		intent.putExtra( "idVersiculoDiario", idVersiculoDiario);
		// FLAG_CANCEL_CURRENT drops any earlier PendingIntent with request code 0 for
		// AlarmDetails, so the new title and text extras are the ones delivered.
		PendingIntent pendingintent = PendingIntent.getActivity(context, 0, intent,PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder  builder;

		
		// Building the notification
		builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.iconbible)
				.setTicker(context.getString(R.string.customnotificationticker))
				.setAutoCancel(true)
				.setContentIntent(pendingintent) 				 // required
				.setContent(views);
				
		// Playing default notification sound
		builder.setVibrate(new long[]{100, 250, 100, 500});
		// Before Android 8, sound and vibration come from the builder rather than from a channel.
		Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		builder.setSound(soundUri);

		// Showing Notification
		
		views.setImageViewResource(R.id.imagenotileft, R.drawable.iconbible);
		views.setTextViewText(R.id.title, Libro);
		views.setTextViewText(R.id.text, Palabra);
		// The verse is saved before posting, so the stored verse matches the one shown.
		GuardarVersiculoDiario(context,Libro,Palabra);

		NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationmanager.notify(valor /* ID of notification */, builder.build());
		
	}


	/**
	 * Returns one random verse text from book ids 19 to 22 and sets LibrosBiblia for ids 19 and 20
	 * only; for ids 21 and 22, LibrosBiblia keeps its previous value. The loop body runs once.
	 */
	public static String ObtenerPalabraDiaria2(Context context){
		String PalabraTexto = "";
        verses2=BibleLibrary.getVerses4(context.getApplicationContext()," Bookid  in(19,20,21,22) ");
        adapter2 = new VerseAdapter(context, verses2);

		// nextInt(CantRegistros) returns 0 to count-2, so with 100 verses only indexes 0 to 98 can
		// be picked. With fewer than two verses the bound is 0 or less, and nextInt throws.
		int CantRegistros = adapter2.getCount()-1;
        System.out.println("biblia "+"Cantidad de Registro ==> "+CantRegistros);

        Random rand = new Random();
		
		for (int x = 0; x <= 0; x++ ) {
			int RandomVersiculo = rand.nextInt(CantRegistros);
            System.out.println("biblia "+"Generated : " + RandomVersiculo);
            PalabraTexto=adapter2.getItem(RandomVersiculo).text.toString().trim();

			if (adapter2.getItem(RandomVersiculo).bookId==19 ) {
            	LibrosBiblia="Salmos" + " " +adapter2.getItem(RandomVersiculo).chapter + ":"  +adapter2.getItem(RandomVersiculo).number;
			}

			if (adapter2.getItem(RandomVersiculo).bookId==20 ) {
				LibrosBiblia="Proverbios" + " " +adapter2.getItem(RandomVersiculo).chapter + ":"  +adapter2.getItem(RandomVersiculo).number;
			}

            System.out.println("biblia " + "Texto ==>" + PalabraTexto);

		}
		
		return PalabraTexto;
	}
	
	
/**
 * Returns a passage from book ids 19 to 22 that starts after a sentence end, and sets
 * LibrosBiblia. Starting from a random index, it finds the first verse whose text has a period. It
 * then collects verses from the next one until a later verse has a period, and cuts the result
 * after the first period of the collected text.
 */
public static String ObtenerPalabraDiaria(Context context){
		
		String PalabraTexto = "";
        verses2=BibleLibrary.getVerses4(context.getApplicationContext()," Bookid  in(19,20,21,22) ");
        adapter2 = new VerseAdapter(context, verses2);


		int CantRegistros = adapter2.getCount()-1;
        System.out.println("biblia "+"Cantidad de Registro ==> "+CantRegistros);

        Random rand = new Random();

        String xverse1 = "";
        String xverse2 = "";
        String xChapter = "";
        String xVersesSingle = "";
        String xVersesMultiples = "";
        int xFind=0;
        int xEstado = 0;


		for (int x = 0; x <= 0; x++ ) {
			int RandomVersiculo = rand.nextInt(CantRegistros);
            System.out.println("biblia "+"Generated : " + RandomVersiculo);

            // xEstado is 0 while looking for a verse with a period, 1 while collecting and 5 to
            // stop. The loop has no other exit, so it depends on a later verse having a period.
            while (xEstado<=2) {

                // xFind is raised before use, so the scan starts at index 1 and index 0 is never
                // read.
                xFind = xFind+1;

                String cadeAux;
                cadeAux=adapter2.getItem(xFind).text.toString();

                if (xFind >= RandomVersiculo) {

                    // indexOf > 0 ignores a period at position 0. Trace: if verse 10 has a period,
                    // collection starts at verse 11 with a trailing space, verse1 and the chapter
                    // come from 11, and xFind jumps to 12.
                    if (cadeAux.indexOf(".") > 0 && xEstado == 0) {

                        xEstado = xEstado + 1;

                        xVersesSingle = adapter2.getItem(xFind + 1).text.toString() + " ";
                        xverse1 = adapter2.getItem(xFind + 1).number;
                        xChapter = adapter2.getItem(xFind + 1).chapter.toString();
                        xFind = xFind + 2;
                    }

                    if (xEstado>=1){

                        cadeAux=adapter2.getItem(xFind).text.toString();
                        // Appends the verse at xFind and moves the end of the range to it. On the
                        // first pass this is the verse two after the period verse, e.g. 12.
                        xVersesSingle = xVersesSingle + adapter2.getItem(xFind).text.toString();
                        xverse2 = adapter2.getItem(xFind).number;

                    }

                    // cadeAux now holds the verse just appended, so the first appended verse with
                    // a period ends collection; the period of the start verse (11) is not checked
                    // here.
                    if (cadeAux.indexOf(".") > 0) {
                        if (xEstado>0) {
                            xEstado = 5;
                        }
                    }
                }
            }

            int cont=0;

            // Counts the periods in the collected text. Two or more select a reference with verse1
            // alone; fewer select verse1-verse2.
            for (int h=0;h<xVersesSingle.length();h++){
                if(xVersesSingle.charAt(h)=='.' )cont++;
            }

            //Caso que se lea desde los capitulos: capitulo 1 : versiculo X
            if(cont>=2) {

                System.out.println("biblia "+"Chapter = "+ xChapter + " Verse1 "+xverse1);

                if (adapter2.getItem(RandomVersiculo).bookId==19 ) {
                    LibrosBiblia="Salmos" + " " +xChapter + ":"  +xverse1;
                }

                if (adapter2.getItem(RandomVersiculo).bookId==20 ) {
                    LibrosBiblia="Proverbios" + " " +xChapter + ":"  +xverse1;
                }

                if (adapter2.getItem(RandomVersiculo).bookId==21 ) {
                    LibrosBiblia="Eclesiastés" + " " +xChapter + ":"  +xverse1;
                }

                if (adapter2.getItem(RandomVersiculo).bookId==22 ) {
                    LibrosBiblia="Cantares" + " " +xChapter + ":"  +xverse1;
                }

                //Caso que se lea desde los  versiculos individuales
            }else{

                System.out.println("biblia "+"Chapter = "+ xChapter + " Verse1 "+xverse1 + " - Verse2 " +xverse2);

                if (adapter2.getItem(RandomVersiculo).bookId==19 ) {
                    LibrosBiblia="Salmos" + " " +xChapter + ":"  +xverse1 + "-" + xverse2;
                }

                if (adapter2.getItem(RandomVersiculo).bookId==20 ) {
                    LibrosBiblia="Proverbios" + " " +xChapter + ":"  +xverse1 + "-" + xverse2;
                }

                if (adapter2.getItem(RandomVersiculo).bookId==21 ) {
                    // Ids 21 and 22 get only verse1, even in the range case.
                    LibrosBiblia="Eclesiastés" + " " +xChapter + ":"  +xverse1;
                }


                if (adapter2.getItem(RandomVersiculo).bookId==22 ) {
                    LibrosBiblia="Cantares" + " " +xChapter + ":"  +xverse1;
                }

            }

            System.out.println("biblia "+"Impresion Final 2 "+ xVersesSingle.substring(0,xVersesSingle.indexOf(".") +1));

            // Keeps everything up to and including the first period. With verse 11 (no period) and
            // verse 12 (one period), that is all of 11 plus 12 up to its period.
            PalabraTexto = xVersesSingle.substring(0,xVersesSingle.indexOf(".") +1);

		}
		
		return PalabraTexto;
	}

	/**
	 * Posts the verse through a channel with a fixed id and high importance.
	 * createNotificationChannel is called every time; for an existing id the platform does not
	 * apply most settings again, so the lights and vibration set here take effect when the channel
	 * is first created.
	 */
	public static void NotifyAndroid8(Context context){

		NotificationChannel notificationChannel = new NotificationChannel(
				"com.pucsoluciones.bible.rvla",
				"bible.rvla",
				NotificationManager.IMPORTANCE_HIGH);
		notificationChannel.setDescription("Description");
		notificationChannel.enableLights(true);
		notificationChannel.enableVibration(true);
		notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.createNotificationChannel(notificationChannel);

		String Palabra = ObtenerPalabraDiaria_v3(context);
		String Libro = LibrosBiblia;

		Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		// The builder's channel id matches the channel created above; on Android 8 and later a
		// notification needs an existing channel to be shown.
		Notification.Builder builder = new Notification.Builder(context.getApplicationContext())
				.setSmallIcon(R.drawable.iconbible)
				.setContentTitle(context.getString(R.string.customnotificationticker))
				.setContentText(Libro + " : " + Palabra)
				.setAutoCancel(true)
				.setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
				.setSound(soundUri)
				.setChannelId("com.pucsoluciones.bible.rvla");


		Intent intent = new Intent(context,AlarmDetails.class);
		intent.putExtra( "title", Libro);
		intent.putExtra( "text", Palabra);
		intent.putExtra( "valor", valor);
		intent.putExtra( "idVersiculoDiario", idVersiculoDiario);

		GuardarVersiculoDiario(context,Libro,Palabra);

		// TaskStackBuilder puts the parent activities declared for AlarmDetails below it, so Back
		// from the opened screen goes to that parent.
		TaskStackBuilder stackbuilder = TaskStackBuilder.create(context);
		stackbuilder.addParentStack(AlarmDetails.class);
		stackbuilder.addNextIntent(intent);
		PendingIntent pendingintent = stackbuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingintent);

		// Uses valor as the id, so these notifications share id 0 unless generateNotification2 has
		// set it.
		nm.notify(valor /* ID of notification */, builder.build());


	}


	/**
	 * Variant for Android 11 and later. The channel id is the package name, and the notification
	 * id is always 1, so each new verse replaces the last one.
	 */
	public static void NotifyAndroid30(Context context){

		Log.d("biblia SDK","lanzo notificaciones android 33");
		
		String channelId = context.getPackageName().toString();

		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


		NotificationChannel notificationChannel = NotificationApiHelper.createChannel(channelId, "bible.rvla", NotificationManager.IMPORTANCE_HIGH);

		notificationChannel.enableLights(true);
		notificationChannel.enableVibration(true);
		notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});


		NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

		notificationManager.createNotificationChannel(notificationChannel);

		String Palabra = ObtenerPalabraDiaria_v3(context);
		String Libro = LibrosBiblia;

		Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		// createBuilder binds the builder to "channel_id", but setChannelId at the end of the
		// chain replaces it with the package-name channel created above.
		Notification.Builder builder = NotificationApiHelper.createBuilder(context, "channel_id")
				.setSmallIcon(R.drawable.iconbible)
				.setContentTitle(context.getString(R.string.customnotificationticker))
				.setContentText(Libro + " : " + Palabra)
				.setAutoCancel(true)
				.setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
				.setSound(soundUri)
				.setChannelId(channelId);


		Intent intent = new Intent(context,AlarmDetails.class);
		intent.putExtra( "title", Libro);
		intent.putExtra( "text", Palabra);
		// This path sends NotifID 1, matching the notification id below, instead of a valor extra.
		intent.putExtra( "NotifID", 1);
		intent.putExtra( "idVersiculoDiario", idVersiculoDiario);

		GuardarVersiculoDiario(context,Libro,Palabra);

		TaskStackBuilder stackbuilder = TaskStackBuilder.create(context);
		stackbuilder.addParentStack(AlarmDetails.class);
		stackbuilder.addNextIntent(intent);

		// Apps targeting Android 12 or later must state whether a PendingIntent is mutable, hence
		// FLAG_IMMUTABLE. FLAG_UPDATE_CURRENT refreshes the extras of an existing request-code-0
		// intent.
		PendingIntent pendingintent = stackbuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setContentIntent(pendingintent);

		mNotificationManager.notify(1 /* ID of notification */, builder.build());

	}

	public static void ValidarVersionAndroidNotificacion_old(Context context){

		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotifyAndroid8(context);
		}else{
			generateNotification3(context);
		}
		
	}	
	
	/**
	 * Chooses by API level: 30 and above use NotifyAndroid30, 26 to 29 use NotifyAndroid8, and
	 * below 26 uses generateNotification3. NotificationChannel exists only from API 26, so the
	 * channel methods must stay behind these checks.
	 */
	public static void ValidarVersionAndroidNotificacion(Context context){

		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				NotifyAndroid30(context);
			}else{
				NotifyAndroid8(context);
			}

		}else{

			generateNotification3(context);
		}
		
	}	
	
	/**
	 * Returns the first line of ConfigHoraAlarma.txt, which AsignarNotifcacion fills with a
	 * yyyy-MM-dd date. If the file is missing or unreadable, the error is logged and an empty
	 * string is returned.
	 */
	public static String GetConfiguracionHora(Context context) {

		BufferedReader fin;
		String Hora="";

		//verifico si se han configurado las alarma
		try
		{

			fin = new BufferedReader(new InputStreamReader(context.openFileInput("ConfigHoraAlarma.txt")));
			Hora = fin.readLine();
			fin.close();
		}
		catch (Exception ex)
		{
			Log.e("Ficheros", "Error al leer fichero desde memoria interna");
		}

		return Hora.toString();

	}

	/**
	 * The last alarm PendingIntent built by setFechasAlarmas2 or CancerAlarmas; each call
	 * overwrites it.
	 */
	private static PendingIntent pendingIntent;

	/**
	 * Schedules one RTC_WAKEUP broadcast to MyReceiver at 9:30:00 local time on the given date.
	 * monthOfYear is zero-based, as Calendar.MONTH expects. Errors are printed and not rethrown.
	 */
	public static void setFechasAlarmas2(int year,int monthOfYear,int dayOfMonth,Context context) {

		try {

			// Incremented first so that this alarm gets a request code no earlier alarm of the run
			// used; reusing a code with FLAG_UPDATE_CURRENT would replace that alarm.
			id_alarma=id_alarma+1;

			System.out.println("Fechas Asignadas " + " mes" + monthOfYear +  " year" +year + " dia " + dayOfMonth );

			Calendar calendar = Calendar.getInstance();

			//Setting ALARM INPUT DATA
			calendar.set(Calendar.MONTH,monthOfYear);
			calendar.set(Calendar.YEAR,year);
			calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
			calendar.set(Calendar.HOUR_OF_DAY, 9);
			calendar.set(Calendar.MINUTE, 30);
			// Milliseconds stay at the current value. A time already past, such as 9:30 when it is
			// now 10:00, is delivered at once by AlarmManager.
			calendar.set(Calendar.SECOND, 0);

			//Creating pending intent
			Intent myIntent = new Intent(context, MyReceiver.class);
			pendingIntent = PendingIntent.getBroadcast(context, id_alarma, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			AlarmManager alarmManager=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);


			System.out.println("entro en la funcion ");
			
		} catch (Exception e) {
			
			System.out.println("biblia "+"Error code " + e.getMessage());			
		}

	}

	/**
	 * Returns the number of whole days from FechaReferencia, a yyyy-MM-dd string, to today, or -1
	 * if it cannot be parsed. Both dates are parsed at midnight, so a date 15 days back gives 15
	 * and a future date gives a negative count.
	 */
	public static int ConvertirFecha(String FechaReferencia) {

		int aux_resta=-1;

		Calendar c = Calendar.getInstance();
		SimpleDateFormat dfDate  = new SimpleDateFormat("yyyy-MM-dd");
		String FechaActual = dfDate.format(c.getTime());

		SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-M-d");
		try {
			Date date = myFormat.parse(FechaReferencia);
			Date date2 = dfDate.parse(FechaReferencia);
			Date date3 = dfDate.parse(FechaActual);
			long diff = date3.getTime() - date2.getTime();
			// 1000*60*60*24 is 86,400,000 ms per day, and the division drops any partial day.
			long cal = (int) (diff / (1000*60*60*24));
			System.out.println ("biblia "+"==> Hay "+ cal + " dias de diferencia");
			aux_resta=(int) cal;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return aux_resta;
	}


	/**
	 * Cancels the alarm with request code 111, then schedules 61 alarms at 9:30, for today and the
	 * next 60 days. It then saves today's date to ConfigHoraAlarma.txt, so AsignarNotificaciones
	 * can tell when to run it again.
	 */
	public static void AsignarNotifcacion(Context context) {

		int CantDias = 60;

		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String timeStamp = df.format(calendar.getTime());
		id_alarma=111;

		try {

			// Cancelar la alarma registrada con id_alarma
			CancerAlarmas(context);

            for (int x = 0; x < CantDias+1; x++) {

                if (x==0) {
                    // x = 0 adds nothing, so the first alarm is today. Each later pass moves one
                    // day forward, and Calendar rolls months and years over.
                    calendar.add(Calendar.DATE, 0);
                }else {
                    calendar.add(Calendar.DATE, 1);
				}

                String fechaGenerada = df.format(calendar.getTime());
                // Splits the yyyy-MM-dd string: chars 0-4 are the year, 5-7 the month and 8-10 the
                // day. The month is lowered by one because Calendar.MONTH counts January as 0, so
                // "03" becomes 2.
                setFechasAlarmas2(Integer.parseInt(fechaGenerada.substring(0,4)), Integer.parseInt(fechaGenerada.substring(5,7))-1, Integer.parseInt(fechaGenerada.substring(8,10)), context);

            }

			// Saved after the loop, so an exception thrown earlier in the try skips the save.
			GuardarConfiguracionHora(timeStamp,context);

		} catch (Exception e) {
			System.out.println("bloque de codigo donde se trata el problema " + e.getMessage());
		}

	}

	/**
	 * Overwrites ConfigHoraAlarma.txt in app-private storage with the given string; errors are
	 * only logged.
	 */
	public static void GuardarConfiguracionHora(String Hora,Context context)
	{
		OutputStreamWriter fout;
		try
		{
			fout = new OutputStreamWriter(context.openFileOutput("ConfigHoraAlarma.txt", Context.MODE_PRIVATE));
			fout.write(Hora);
			fout.close();
		}
		catch (Exception ex)
		{
			Log.e("Ficheros", "Error al escribir fichero a memoria interna");
		}
	}

	/**
	 * Cancels the MyReceiver broadcast alarm that uses the current id_alarma as request code.
	 * FLAG_CANCEL_CURRENT drops the existing PendingIntent, and AlarmManager.cancel matches by
	 * intent and request code.
	 */
	public static void CancerAlarmas(Context context) {

		Intent myIntent = new Intent(context, MyReceiver.class);
		pendingIntent = PendingIntent.getBroadcast(context, id_alarma, myIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);		
		System.out.println("entro en la funcion ");

	}

    /**
     * Reschedules when the saved date is at least 15 days old. When nothing is saved, the empty
     * string fails to parse, ConvertirFecha returns -1, and nothing is scheduled here.
     */
    public static void AsignarNotificaciones(Context context) {

        // Si han pasado 15 dias o mas desde la ultima configuracion guardada, se generan nuevas alarmas

        try {
            if(ConvertirFecha(GetConfiguracionHora(context))>=15) {
                AsignarNotifcacion(context);
            }
        } catch (Exception e) {
            System.out.println("Erro Bible "+e.getMessage());
        }

    }

	/**
	 * Stores the verse in one SharedPreferences file per weekday, named Verse_ plus the day from
	 * libreria.obtenerDiaSemana. Texto holds the verse text and Detalle the reference.
	 */
	private static void GuardarVersiculoDiario_old(Context context,String Libro,String Palabra){
		String DiaActual = libreria.obtenerDiaSemana(context);
		SharedPreferences.Editor editor = context.getSharedPreferences("Verse_" + DiaActual,Context.MODE_PRIVATE).edit();
		editor.putString("Dia", DiaActual);
		editor.putString("Texto", Palabra);
		editor.putString("Detalle", Libro);
		editor.commit();
	}

	/**
	 * Picks a random entry from GetVersesDaily_Base_V2 and stores its id in idVersiculoDiario. It
	 * sets LibrosBiblia in the same format as ObtenerPalabraDiaria_v2 and returns the text fetched
	 * by that id. An empty list makes nextInt throw.
	 */
	public static String ObtenerPalabraDiaria_v3(Context context) {
		String PalabraTexto = "";
		List<VersiculoDiarios> lsVersiculoDiarios=null;

		// Get all versecs
		lsVersiculoDiarios =BibleLibrary.GetVersesDaily_Base_V2(context);
		int cantidadVersiculo =lsVersiculoDiarios.size();

		Random rand = new Random();
		int RandomVersiculo=rand.nextInt(cantidadVersiculo);

		idVersiculoDiario=lsVersiculoDiarios.get(RandomVersiculo).getId();

		if (lsVersiculoDiarios.get(RandomVersiculo).getVerse2()>0) {

			LibrosBiblia=lsVersiculoDiarios.get(RandomVersiculo).getBookName().trim() + " " + lsVersiculoDiarios.get(RandomVersiculo).getChapter()+":" +lsVersiculoDiarios.get(RandomVersiculo).getVerse1()+ "-" + lsVersiculoDiarios.get(RandomVersiculo).getVerse2();

		}else {

			LibrosBiblia=lsVersiculoDiarios.get(RandomVersiculo).getBookName().trim() + " " + lsVersiculoDiarios.get(RandomVersiculo).getChapter()+":" +lsVersiculoDiarios.get(RandomVersiculo).getVerse1();
		}

		PalabraTexto=BibleLibrary.GetTextoVersiculoDiario(context,lsVersiculoDiarios.get(RandomVersiculo).getId());

		return PalabraTexto;
	}

	/**
	 * Stores the day's verse in one SharedPreferences file per weekday and Bible version. Unlike
	 * GuardarVersiculoDiario_old, Texto holds the reference and Detalle the verse text, and the
	 * verse id is saved as well. commit writes synchronously.
	 */
	private static void GuardarVersiculoDiario(Context context,String Libro,String Palabra){
		String DiaActual = libreria.obtenerDiaSemana(context);

		int indexVersionBible = libreria.OptenerPreferencia(context,"indexVersionBible","value");

		String CodeBiblia = "";

		// A version index above 0 adds "_" and that version's code to the file name, so each
		// version keeps its own entry per day; an index of 0 or below uses the plain Verse_ name.
		if(indexVersionBible>0){
			CodeBiblia = "_"+BibleLibrary.GatVersionBibleByIndex(context,indexVersionBible,"codigo") ;
		}

		SharedPreferences.Editor editor = context.getSharedPreferences("Verse_" + DiaActual+CodeBiblia,Context.MODE_PRIVATE).edit();
		editor.putString("Dia", DiaActual);
		editor.putString("Texto", Libro);
		editor.putString("Detalle", Palabra);
		editor.putInt("idVersiculoDiario", idVersiculoDiario);
		editor.commit();
	}

	private static Intent getIntent() {
		return null;
	}

}
