/*
 * Shows a verse passed in through intent extras, full screen, and lets the user share it as a
 * screenshot, continue reading from it, open it over a background image, or schedule daily
 * reminder alarms. onCreate reads the title, text, control code and verse id, loads that verse's
 * book, chapter and verse numbers, and cancels the notification that opened the screen. The share
 * handlers weigh storage permission, ad validation and connectivity, but most of their branches
 * end in CompartirVersiculosDiarios, which hides the buttons, writes a JPEG of the window to one
 * fixed external-storage file and starts a send chooser. Alarm scheduling keeps its start date in
 * the private file ConfigHoraAlarma.txt and its request codes in the static id_alarma counter. The
 * Control value chooses where SeguirLeyendo goes after it saves the reading position.
 */
package com.ralvaro.bible.lsg;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ralvaro.nvi.bible.activities.DownloadManager;
import com.ralvaro.nvi.bible.activities.MainActivityFondoImagenVerses;
import com.ralvaro.nvi.bible.activities.MainFragment;
import com.ralvaro.nvi.bible.data.VersiculoDiarios;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AlarmDetails extends Activity   {

    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    /**
     * Filled from the "title" and "text" extras; they are shown on screen, written for the
     * background-image screen, and sent in the share text.
     */
    String title, text;
    ImageButton captureScreenShot, ibtSalir, ibtSeguirLeyendo;
    TextView txttitle, txttext;
    ImageView imageView;
    Bitmap mbitmap;
    private int idVersiculoDiario;
    /**
     * Control comes from the "control" extra and defaults to 0; SeguirLeyendo acts only on 0, 20
     * or 26, and the share handlers branch on its sign.
     */
    int Control = 0, valor;
    private String BookName, AD_UNIT_ID = "";
    private int Idbook, Capitulo, Verse;
    /**
     * Static PendingIntent request-code counter: AsignarNotifcaciones resets it to 111, and
     * setFechasAlarmas2 increments it before each use, so the 120 daily alarms get codes 112
     * through 231.
     */
    private static int id_alarma;
    private boolean SeLanzoAnuncio, adIsLoading;
    /**
     * Holds whichever PendingIntent was built last by CancerAlarmas or setFechasAlarmas2.
     */
    private static PendingIntent pendingIntent;
    private static String[] PERMISOS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private SharedPreferences mPrefs;
    public static int P_Control = 0;
    private static String APP_ID = "YOUR_APP_ID";
    private Toast toast;
    private final int MIS_PERMISOS = 100;
    boolean TinePermiso = false;

    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.alarmdetails2);


        Bundle extras = getIntent().getExtras();
        // Without extras the notification id is 0, so the cancel below targets notification 0.
        int LocalNotificationID = extras == null ? 0 : extras.getInt("NotifID");
        if (extras != null) {
            title = extras.getString("title");
            text = extras.getString("text");
            Control = extras.getInt("control", 0);
            idVersiculoDiario = extras.getInt("idVersiculoDiario", 0);
        }
        AD_UNIT_ID = getResources().getString(R.string.full_ad_unit_id);
        List<VersiculoDiarios> results;
        // With no "idVersiculoDiario" extra the lookup runs with id 0.
        results = BibleLibrary.GetVersesDailyById(this, idVersiculoDiario);

        // Only the first record is used; when none comes back, Idbook, Capitulo and Verse stay 0
        // and BookName stays null, and SetLastChapter then writes nothing.
        if (results.size() > 0) {
            // The book id is taken from getVerse2 and the verse number from getVerse1.
            Idbook = results.get(0).getVerse2();
            BookName = results.get(0).getBookName();
            Capitulo = results.get(0).getChapter();
            Verse = results.get(0).getVerse1();
        }

        txttitle = (TextView) findViewById(R.id.title);
        txttext = (TextView) findViewById(R.id.verse_text);
        txttitle.setText(title);
        txttext.setText(text);

        NotificationManager mManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the notification that launched this screen from the tray, using the id it passed
        // in.
        mManager.cancel(LocalNotificationID);

        captureScreenShot = (ImageButton) findViewById(R.id.imageButton1);
        captureScreenShot.setBackgroundColor(Color.TRANSPARENT);
        ibtSeguirLeyendo = (ImageButton) findViewById(R.id.imageButton3);
        ibtSeguirLeyendo.setBackgroundColor(Color.TRANSPARENT);
        // Without a verse id there is no position to continue from, so the continue-reading button
        // is hidden, and CompartirVersiculosDiarios leaves it hidden when it restores the other
        // buttons.
        if (idVersiculoDiario <= 0) {
            ibtSeguirLeyendo.setVisibility(View.INVISIBLE);
        }
        ibtSalir = (ImageButton) findViewById(R.id.imageButton2);
        ibtSalir.setBackgroundColor(Color.TRANSPARENT);

    }

    /**
     * Appends text to the TextView as a span aligned over its whole length; null or blank text is
     * skipped, and nothing is appended when the view is null.
     */
    private void appendTexAlignment(TextView tv, Layout.Alignment alignment, CharSequence text) {
        if (text == null || text.toString().trim().length() == 0)
            return;
        AlignmentSpan as = new AlignmentSpan.Standard(alignment);
        SpannableString span = new SpannableString(text);
        span.setSpan(as, 0, text.length(), 0);
        if (tv != null)
            tv.append(span);
    }

    /**
     * For a positive Control, sharing goes through LanzarAnuncio when write permission is granted
     * and through SinImagenFono otherwise; for Control 0 or below it shares at once.
     */
    public void screenShot_old(View view) {
        SeLanzoAnuncio = true;
        if (Control > 0) {
            if (checkWriteExternalPermission()) {
                LanzarAnuncio();
            } else {
                SinImagenFono();
            }
        } else {
            CompartirVersiculosDiarios();
        }
    }

    /**
     * Click handler for the share button. For Control 0 or above with write permission,
     * libreria.getValidarAnuncio decides between LanzarAnuncio and sharing directly; without
     * permission SinImagenFono decides. A negative Control shares directly.
     */
    public void screenShot(View view) {

        // Set before any sharing path runs; PrestarAnuncioFull clears it again.
        SeLanzoAnuncio = true;
        if (Control >= 0) {
            if (checkWriteExternalPermission()) {
                if (libreria.getValidarAnuncio()) {
                    LanzarAnuncio();
                } else {
                    CompartirVersiculosDiarios();
                }
            } else {
                SinImagenFono();
            }
        } else {
            CompartirVersiculosDiarios();
        }

    }

    private void SinImagenFono_old() {
        //validar si tiene permisos para crear pantalla
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!TinePermiso) {
                LanzarAnuncio();
            }
        } else {
            if (ValidateInternet()) {
                showInterstitial(true);
            } else {
                CompartirVersiculosDiarios();
            }
        }
    }

    /**
     * On API 23 and above it acts only while TinePermiso is false, choosing between LanzarAnuncio
     * and a direct share by libreria.getValidarAnuncio; below API 23 it chooses by connectivity,
     * and both choices end in CompartirVersiculosDiarios.
     */
    private void SinImagenFono() {
        //validar si tiene permisos para crear pantalla
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!TinePermiso) {
                if (libreria.getValidarAnuncio()) {
                    LanzarAnuncio();
                } else {
                    CompartirVersiculosDiarios();
                }
            }
        } else {
            if (ValidateInternet()) {
                showInterstitial(true);
            } else {
                CompartirVersiculosDiarios();
            }
        }
    }

    /**
     * Online it goes through showInterstitial and offline it shares directly, and since
     * showInterstitial also calls CompartirVersiculosDiarios, both cases give the same result.
     */
    private void LanzarAnuncio() {
        if (ValidateInternet()) {
            showInterstitial(true);
        } else {
            CompartirVersiculosDiarios();
        }
    }

    /**
     * The buttons are hidden before the capture so the image shows only the verse, then shown
     * again. Each visibility change is wrapped on its own, so one failing view does not stop the
     * capture or the share.
     */
    private void CompartirVersiculosDiarios() {
        //---hide the textboxs and buttons---
        try {
            captureScreenShot.setVisibility(android.view.View.INVISIBLE);
        } catch (Exception e) {
        }
        if (idVersiculoDiario > 0) {
            try {
                ibtSeguirLeyendo.setVisibility(android.view.View.INVISIBLE);
            } catch (Exception e) {
            }
        }
        try {
            ibtSalir.setVisibility(android.view.View.INVISIBLE);
        } catch (Exception e) {
        }
        // The background-image button is hidden in the same step as the other buttons so it stays
        // out of the screenshot too.
        findViewById(R.id.btImagenFondo).setVisibility(android.view.View.INVISIBLE);

        try {
            // Captures the whole window from the decor view; if capturing or writing fails, the
            // error is logged and the buttons are still restored and the share still starts.
            mbitmap = getBitmapOFRootView(getWindow().getDecorView().getRootView());
            createImage(mbitmap);

        } catch (Exception e) {
            Log.v("biblia", "Error captureScreen ==>" + e.getMessage());
        }
        //---show the textboxs and buttons---
        try {
            captureScreenShot.setVisibility(android.view.View.VISIBLE);
        } catch (Exception e) {
        }
        if (idVersiculoDiario > 0) {
            try {
                ibtSeguirLeyendo.setVisibility(android.view.View.VISIBLE);
            } catch (Exception e) {
            }
        }
        try {
            ibtSalir.setVisibility(android.view.View.VISIBLE);
        } catch (Exception e) {
        }
        findViewById(R.id.btImagenFondo).setVisibility(android.view.View.VISIBLE);

        //share it
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                Compartir(text, title);

            } else {
                Compartir();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Turns on the drawing cache of the view's root and returns the cached bitmap; the cache stays
     * enabled afterwards.
     */
    public Bitmap getBitmapOFRootView(View v) {
        View rootview = v.getRootView();
        rootview.setDrawingCacheEnabled(true);
        return rootview.getDrawingCache();
    }

    public void createImage(Bitmap bmp) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Compresses to JPEG at quality 40 in memory before writing, which keeps the shared file
        // small.
        bmp.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
        // Always the same path at the external storage root, so each capture overwrites the
        // previous one; both Compartir overloads read this same path.
        File f = new File(Environment.getExternalStorageDirectory() + "/" + "capturedscreenandroid" + ".jpg");
        try {
            // If the file already exists createNewFile does nothing, and FileOutputStream then
            // truncates it before the write.
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a positive Control it first shares through PrestarAnuncioFull, then shows a two-choice
     * dialog: the first sends a link by text to one fixed app package, the second uses the generic
     * share for the API level.
     */
    private void shareIt() {
        if (Control > 0) {
            PrestarAnuncioFull();
        }
        String NombreBiblia = getResources().getString(R.string.app_name);
        final CharSequence[] items = {"Compartir con Facebook", "Compartir a Otras Redes Sociales"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Compartir");
        // -1 means no item is preselected; a tap on an item runs the share at once and then closes
        // the dialog.
        builder.setSingleChoiceItems(items, -1,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {

                        switch (item) {

                            case 0:
                                // Newlines in the verse are replaced with spaces so the whole
                                // verse fits into one query value of the shared link.
                                CompartirFacebook("Versiculo del Dia", "Versiculo del Dia " + txttitle.getText().toString(), txttext.getText().toString().replaceAll("\n", " "), txttitle.getText().toString(), "https://play.google.com/store/apps/details?id=com.book.bible.nvi", NombreBiblia);
                                break;
                            case 1:
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                                    Compartir(txttext.getText().toString(), txttitle.getText().toString());

                                } else {
                                    Compartir();
                                }
                                break;
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    public void Compartir() {
        String path = Environment.getExternalStorageDirectory().toString() + "/" + "capturedscreenandroid" + ".jpg";
        Intent auxIntent = new Intent();
        auxIntent.setAction(android.content.Intent.ACTION_SEND);
        auxIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.link_url2));
        auxIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.link_url2_subject));
        auxIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
        auxIntent.setType("image/jpeg");
        auxIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(auxIntent, "Share"));

    }

    /**
     * Only spaces are percent-encoded, by replaceAll, before the values go into the query string;
     * for example "Juan 3:16" becomes "Juan%203:16". setPackage limits the intent to one app, so
     * startActivity throws ActivityNotFoundException when no activity in that package handles it.
     */
    public void CompartirFacebook(String message, String description, String verse, String verseName, String url, String AppName) {
        verse = verse.replaceAll(" ", "%20");
        verseName = verseName.replaceAll(" ", "%20");
        AppName = AppName.replaceAll(" ", "%20");
        Intent sendIntent = new Intent("android.intent.action.SEND");  //SEND
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "http://verses.example/verseday.php?name=" + verseName + "&app=" + AppName + "&hl=es&verses=" + verse);
        sendIntent.setPackage("com.facebook.katana");
        startActivity(sendIntent);
    }

    /**
     * Reads the first line of the private file written by GuardarConfiguracionHora; if the file
     * cannot be opened, the error is logged and "" is returned.
     */
    public String GetConfiguracionHora() {
        String fecha = "";
        try {
            BufferedReader fin =
                    new BufferedReader(
                            new InputStreamReader(
                                    openFileInput("ConfigHoraAlarma.txt")));

            fecha = fin.readLine();
            fin.close();
        } catch (Exception ex) {
            Log.e("Ficheros", "Error al leer fichero desde memoria interna");
        }
        return fecha.toString();
    }

    /**
     * Returns whole days from the given yyyy-MM-dd date to today, cut down by integer division,
     * and -1 when the input cannot be parsed. A date three days ago gives 3, today gives 0, and a
     * date two days ahead gives -2.
     */
    public int ConvertirFecha(String fechaInicial) {
        int dias = -1;
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date fechaInicio = null;

        // Today is formatted and parsed back so both dates sit at midnight and the time of day
        // drops out of the difference.
        String fechaAux = dateFormat.format(c.getTime());
        SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
        try {
            formato.parse(fechaInicial);//solo para validar si existe
            fechaInicio = dateFormat.parse(fechaInicial);

            Date fechaFinal = dateFormat.parse(fechaAux);
            long dif = fechaFinal.getTime() - fechaInicio.getTime();
            dias = (int) (dif / (1000 * 60 * 60 * 24));
            System.out.println("biblia ==> Hay " + dias + " dias de diferencia");
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return dias;
    }

    /**
     * Resets the counter to 111, cancels, schedules one alarm per day for 120 days starting today,
     * and only after all of them saves today's date; an exception anywhere skips that save.
     */
    public void AsignarNotifcaciones() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = dateFormat.format(c.getTime());
        id_alarma = 111;
        try {
            CancerAlarmas();
            for (int i = 0; i < 120; i++) {
                // Adding 0 on the first pass makes the first alarm today; each later pass moves
                // one day further.
                if (i == 0) {
                    c.add(Calendar.DAY_OF_MONTH, 0);
                } else {
                    c.add(Calendar.DAY_OF_MONTH, 1);
                }
                String fechaDia = dateFormat.format(c.getTime());
                int ano = Integer.parseInt(fechaDia.substring(0, 4));
                // Calendar months start at 0, so "06" in the formatted date becomes 5,
                // Calendar.JUNE.
                int mes = Integer.parseInt(fechaDia.substring(5, 7)) - 1;
                int dia = Integer.parseInt(fechaDia.substring(8, 10));
                setFechasAlarmas2(ano, mes, dia);
            }
            GuardarConfiguracionHora(formattedDate);
        } catch (Exception ex) {

            System.out.println("bloque de codigo donde se trata el problema " + ex.getMessage());
        }
    }

    /**
     * Builds a PendingIntent for MyReceiver with the current id_alarma as request code and cancels
     * the alarm AlarmManager holds for it; called from AsignarNotifcaciones while the counter is
     * 111.
     */
    public void CancerAlarmas() {
        Intent myIntent = new Intent(AlarmDetails.this, MyReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(AlarmDetails.this, id_alarma, myIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        System.out.println("entro en la funcion ");
    }

    /**
     * MODE_PRIVATE replaces the file's contents, so it always holds just the last date written.
     */
    public void GuardarConfiguracionHora(String formattedDate) {
        try {
            OutputStreamWriter fout =
                    new OutputStreamWriter(
                            openFileOutput("ConfigHoraAlarma.txt", Context.MODE_PRIVATE));

            fout.write(formattedDate);
            fout.close();
        } catch (Exception ex) {
            Log.e("Ficheros", "Error al escribir fichero a memoria interna");
        }
    }

    /**
     * Sets one RTC_WAKEUP alarm at 9:30:00 on the given date, firing MyReceiver. The counter is
     * incremented first so each day gets its own request code; a repeated code would make
     * FLAG_UPDATE_CURRENT return the same PendingIntent and replace the earlier alarm.
     */
    public void setFechasAlarmas2(int ano, int mes, int dia) {
        try {
            id_alarma++;
            System.out.println("Fechas Asignadas  mes" + mes + " year" + ano + " dia " + dia);
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.MONTH, mes);
            calendar.set(Calendar.YEAR, ano);
            calendar.set(Calendar.DAY_OF_MONTH, dia);

            // For today's entry, if 9:30 has already passed, the trigger time lies in the past,
            // and AlarmManager then delivers the alarm right away.
            calendar.set(Calendar.HOUR_OF_DAY, 9);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);

            Intent myIntent = new Intent(AlarmDetails.this, MyReceiver.class);
            pendingIntent = PendingIntent.getBroadcast(AlarmDetails.this, id_alarma, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            System.out.println("entro en la funcion ");
        } catch (Exception ex) {
            System.out.println("biblia Error code " + ex.getMessage());

        }
    }

    /**
     * Reschedules when the saved start date is three or more days old, lies in the future, or
     * cannot be read or parsed (-1); for example, a date saved two days ago gives 2 and leaves the
     * alarms as they are.
     */
    public void AsinarAllNotify() {
        System.out.println("biblia dias fechas " + ConvertirFecha(GetConfiguracionHora()));
        if (ConvertirFecha(GetConfiguracionHora()) >= 3 || ConvertirFecha(GetConfiguracionHora()) <= -1) {
            try {
                AsignarNotifcaciones();
            } catch (Exception e) {
                System.out.println("Erro Bible " + e.getMessage());

            }
        }
    }

    /**
     * Shares the screenshot, then clears the flag that screenShot set.
     */
    public void PrestarAnuncioFull() {
        CompartirVersiculosDiarios();
        SeLanzoAnuncio = false;
    }

    /**
     * Goes straight to CompartirVersiculosDiarios; the showAd argument is not read.
     */
    private void showInterstitial(Boolean showAd) {
        CompartirVersiculosDiarios();
    }

    /**
     * Control 0 saves the position and opens index; Control 20 or 26 sets
     * MainFragment.P_ParamsActivity to 25, turns off verse history and saves with the chapter
     * lowered by one. Both save the verse lowered by one, so verse 16 of chapter 3 is stored as 15
     * and 3 for Control 0, or 15 and 2 for 20. Any other Control does nothing.
     */
    public void SeguirLeyendo(View v) {
        if (Control == 0) {
            SetLastChapter(Verse - 1, Capitulo, Idbook, BookName);
            Intent intent = new Intent(this, index.class);
            startActivity(intent);
            finish();
        }
        if (Control == 20) {
            MainFragment.P_ParamsActivity = 25;
            libreria.setHistoricoVerses(false);
            SetLastChapter(Verse - 1, Capitulo - 1, Idbook, BookName);
            finish();
        }
        if (Control == 26) {
            MainFragment.P_ParamsActivity = 25;
            libreria.setHistoricoVerses(false);
            SetLastChapter(Verse - 1, Capitulo - 1, Idbook, BookName);
            finish();
        }

    }

    public void displayInterstitial() {


    }

    public void Salir(View v) {
        finish();
    }


    /**
     * The preferences file name includes libreria.getCodigoBible, so each Bible edition keeps its
     * own last position; nothing is written when NombreLibro is null. commit writes synchronously,
     * before the caller starts or finishes an activity.
     */
    public void SetLastChapter(int Verse, int CapitulSelect, int LibroSelect, String NombreLibro) {

        if (NombreLibro != null) {
            try {

                SharedPreferences prefs =
                        getSharedPreferences("lastChapter" + libreria.getCodigoBible(this), Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = prefs.edit();
                ed.putInt("BookId", LibroSelect);  //ultimo Libro Seleccionado
                ed.putInt("Chapter", CapitulSelect);  //Ultimo capitulo leido o continuado
                ed.putInt("verse", Verse);
                ed.putString("NombreLibro", NombreLibro);  //ultimo Libro Seleccionado
                ed.commit();

            } catch (Exception e) {
                Log.e("biblia", "Error SetLastChapter ==>" + e.getMessage());
            }
        }

    }

    /**
     * The title and text go to the next screen through the "SetVerseCraeteImagen" preferences
     * under Header and Text, not as intent extras, and are written before the activity starts.
     */
    public void CrearVersiculoImagenFondo() {
        SharedPreferences prefs =
                getSharedPreferences("SetVerseCraeteImagen", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString("Header", title);
        ed.putString("Text", text);
        ed.commit();
        Intent intent = new Intent(this, MainActivityFondoImagenVerses.class);
        startActivity(intent);

    }

    /**
     * Opens the verse on a background image; the first time, DownloadManager (control 0) downloads
     * the images and onResume opens it afterwards.
     */
    public void ImagenFondo(View v) {
        if (OptenerPreferencia("DownloadLibreriaImagen", "descargo") > 0) {
            CrearVersiculoImagenFondo();
        } else {
            startActivity(new Intent(this, DownloadManager.class).putExtra("control", 0));
        }
    }

    /**
     * checkCallingOrSelfPermission checks this app's own process here, since no IPC call is being
     * handled.
     */
    private boolean checkWriteExternalPermission() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int res = checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // P_Control is set by DownloadManager once the image library is downloaded, and reset when
        // the image editor is left, so only the resume after the download opens it.
        if (P_Control > 0) {
            if (OptenerPreferencia("DownloadLibreriaImagen", "descargo") > 0) {
                //ir a la actividad de crear imagen y fondo
                CrearVersiculoImagenFondo();
            } else {
                Toast.makeText(AlarmDetails.this, getResources().getString(R.string.lb_descar_imagen1), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Returns 0 when the preferences file or the key does not exist, which callers read as not
     * downloaded.
     */
    private int OptenerPreferencia(String NombrePreferencia, String Attribute) {
        SharedPreferences prefs =
                getSharedPreferences(NombrePreferencia, Context.MODE_PRIVATE);
        return prefs.getInt(Attribute, 0);
    }

    /**
     * Reports online only when an active network exists and says it is connected; the network
     * state and Wi-Fi name are only logged.
     */
    private Boolean ValidateInternet() {
        Boolean internet = true;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            Log.d("biblia", "Estás online");
            Log.d("biblia", " Estado actual: " + network.getState());
            if (network.getType() == ConnectivityManager.TYPE_WIFI) {
                Log.d("biblia", " Nombre red Wi-Fi: " + network.getExtraInfo());
            }
        } else {
            Log.d("biblia", "Estás offline");
            internet = false;
        }

        return internet;
    }

    public void Compartir(String verse, String title) {
        Intent intent = new Intent("android.intent.action.SEND");
        // A content URI of the app's file provider, which receivers are allowed to read.
        Uri screenshotUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(Environment.getExternalStorageDirectory(), "capturedscreenandroid" + ".jpg"));
        // With write permission the screenshot is attached as a JPEG stream; without it the type
        // falls back to text/plain and no stream is attached. The text extra is sent in both
        // cases.
        if (checkWriteExternalPermission()) {
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        } else {
            intent.setType("text/plain");
        }
        // The share text puts the subject, title, verse and app link on separate lines, with a
        // blank line before the link.
        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.link_url2_subject) + " \n " + title + " \n " + verse + " \n \n" + getResources().getString(R.string.link_url1));
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.link_url2_subject));

        startActivity(Intent.createChooser(intent, "Share image using"));
    }
}
