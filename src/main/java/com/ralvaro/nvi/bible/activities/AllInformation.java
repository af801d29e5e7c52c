/*
 * Shows an information screen with the selected Bible version's name and buttons that open other
 * screens, a rating dialog and a suggestion-sending chooser. onCreate reads the stored version
 * index, looks up the version's name through BibleLibrary and trims it. It then shows the rating
 * and recommendation buttons once a number derived from stored install text reaches 3. The click
 * methods are public and take a View, the form used by layout onClick attributes, and each starts
 * an activity or dialog; Salir finishes the screen.
 */
package com.ralvaro.nvi.bible.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

public class AllInformation extends Activity {

	
	private int valueAnuncio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title feature must be requested before setContentView below, because Android rejects
		// feature requests made after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// Full Screen

		setContentView(R.layout.activity_all_information);											 
		getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		TextView tv = (TextView) findViewById(R.id.text_id);
		
		
		int value = libreria.OptenerPreferencia(this, "indexVersionBible",
				"value");
		String nameBible = BibleLibrary.GatVersionBibleByIndex(this, value,
				"name");
		
		// Keeps only the text before the first '@'. For example, "Name@extra" is shown as "Name",
		// while a name with no '@' is shown whole.
		int pos = nameBible.indexOf("@");
		if (pos >= 0)
			nameBible = nameBible.substring(0, pos);

		tv.setText(nameBible);
		
		String sFileName = "InstallAppsDate.txt";

		String sfecha = libreria.GetConfiguracionHora(getApplicationContext(),
				sFileName);
		// The text read from InstallAppsDate.txt is turned into a number that gates the two
		// buttons below; at 3 or more, both become visible.
		int dias = libreria.ConvertirFecha(sfecha);

		Button btValorar = (Button) findViewById(R.id.button4);
		Button btRecomendacion = (Button) findViewById(R.id.button5);
		// The recommendation button starts hidden and is shown only together with the rating
		// button when the threshold is met.
		btRecomendacion.setVisibility(View.GONE);

		if (dias >= 3) {
			btValorar.setVisibility(View.VISIBLE);
			btRecomendacion.setVisibility(View.VISIBLE);
		}

	}

	// ----------------------------------------------------------------------
	// Evento click de los botones y menu de la pantalla
	// ----------------------------------------------------------------------
	public void InformacionBiblia(View v) {
		startActivity(new Intent(AllInformation.this,
				informacion_biblia.class));
	}

	public void GuiaAyuda(View v) {
		startActivity(new Intent(AllInformation.this,
				MainActivityAyudaInicio.class));
	}

	public void ValorarAplicacion(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.lb_inf_bt7))
				.setCancelable(false)
				.setPositiveButton(
						getResources().getString(R.string.lb_inf_bt8),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								// The dialog is closed first, then a market: details URI is built
								// from the link_google_play string resource and opened with
								// ACTION_VIEW.
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ getResources()
														.getString(
																R.string.link_google_play))));
							}
						})
				.setNegativeButton(
						getResources().getString(R.string.lb_inf_bt6),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		builder.create();
		builder.show();
	}

	

	public void Novedades(View v) {
		startActivity(new Intent(AllInformation.this, Novedades.class));
	}

	public void HacerRecomendacion(View v) {
		String body;
		PackageInfo pinfo;
		String appName = getResources().getString(R.string.app_name);
		String version = "";
		String recomendaciontext;
		try {
			// If the package lookup fails, version stays empty and the subject is just the app
			// name plus the fixed text, for example "App  Contacto de Usuario ".
			pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = "C:" + pinfo.versionCode + "-V:" + pinfo.versionName
					+ " sdk:" + Build.VERSION.SDK_INT + "- Manufactuer :"
					+ Build.MANUFACTURER + "- Device :" + Build.DEVICE
					+ "- Model :" + Build.MODEL + "\n";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		recomendaciontext = appName + " " + version + " Contacto de Usuario ";
		Intent i = new Intent(Intent.ACTION_SEND);
		i.putExtra(Intent.EXTRA_EMAIL,
				new String[] { "contacto@soporte.example" });
		i.putExtra(Intent.EXTRA_SUBJECT, recomendaciontext);
		body = "Gracias por su sugerencias, Dios le Bendiga. \n \n";
		i.putExtra(Intent.EXTRA_TEXT, body);
		i.setType("plain/text");
		// A chooser lets the user pick which app sends the message instead of going straight to a
		// default one.
		startActivity(Intent.createChooser(i, "User Suggestions "));
	}

	public void Salir(View v) {
		finish();
	}

}
