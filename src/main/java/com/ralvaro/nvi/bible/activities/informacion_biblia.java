/*
 * Shows an information page for the Bible version chosen in preferences and offers close, share
 * and feedback actions. onCreate reads the stored version index, maps it to a version code through
 * BibleLibrary, loads the matching info_<code>.html asset through LoadData and renders it in a
 * transparent WebView. It then shows the share button only once the stored install record is old
 * enough. The share button's handler llamarCompartir calls Compartir, which builds a chooser of
 * explicit text-sharing targets, while HacerRecomendacion opens an email chooser whose subject
 * carries app and device details.
 */
package com.ralvaro.nvi.bible.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class informacion_biblia extends Activity{
	private static String APP_ID = "YOUR_APP_ID";
	private int valueAnuncio;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, because the platform throws
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.informacion_biblia);
        
        WebView webViewB = (WebView) findViewById(R.id.webView1);
        webViewB.setBackgroundColor(Color.TRANSPARENT);
		String summary = "";
		// The version code picks the asset name: for a code X the page comes from
		// assets/info_X.html, and a missing asset gives an empty page because LoadData returns the
		// empty string on error.
		int indexVersionBible = libreria.OptenerPreferencia(this, "indexVersionBible", "value");
		String indexBible = BibleLibrary.GatVersionBibleByIndex(this, indexVersionBible,"codigo");
		

				
		summary = LoadData("info_"+indexBible+".html");
		
		webViewB.loadDataWithBaseURL(null, summary, "text/html", "UTF-8", "");
		
		String Install = libreria.GetConfiguracionHora(getApplicationContext(), "InstallAppsDate.txt");
		int dias = libreria.ConvertirFecha(Install);
		Button btCompartir=(Button) findViewById(R.id.button1);
		// Hidden first, so the button stays gone unless the day count from ConvertirFecha reaches
		// 3; for example 2 keeps it hidden and 3 shows it.
		btCompartir .setVisibility(View.GONE);
		if (dias >= 3) {
			btCompartir .setVisibility(View.VISIBLE);
		}
    }
    
    public void Salir (View view) {
    	finish();
    }
    
    public void llamarCompartir(View view) {		
		Compartir("");		
	} 
    
    /**
     * Builds one explicit ACTION_SEND intent per activity that handles plain text, skipping any
     * package whose name contains the excluded package string, and gives every target the same
     * fixed text and subject.
     */
    public void Compartir(String Compartir) {
		 
		 List<Intent> targetedShareIntents = new ArrayList<Intent>();
		   Intent share = new Intent();
		    share.setAction(Intent.ACTION_SEND);
		    share.setType("text/plain");
		    List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
		    if (!resInfo.isEmpty()){
		        System.out.println("Have package");
		        for (ResolveInfo resolveInfo : resInfo) {
		            String packageName = resolveInfo.activityInfo.packageName;
		            Log.i("Package Name HistoriaRD", packageName);
		            System.out.println("Package Name HistoriaRD =" + packageName);
		            if(packageName.contains("com.facebook.katana")){
		            continue;
		            }
		            Intent intent = new Intent();
		            // Setting both component and package pins each intent to exactly this resolved
		            // activity, so the chooser lists it as its own entry.
		            intent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
		            intent.setAction(Intent.ACTION_SEND);
		             intent.putExtra(Intent.EXTRA_TEXT, "Santa Biblia Nueva Traducci\u00f3n Viviente \n https://play.google.com/store/apps/details?id=com.book.bible.ntv");
		             intent.putExtra(Intent.EXTRA_SUBJECT, "Santa Biblia Nueva Traducci\u00f3n Viviente \n https://play.google.com/store/apps/details?id=com.book.bible.ntv");
		            intent.setPackage(packageName);
		            targetedShareIntents.add(intent);
		        }
		        if(!targetedShareIntents.isEmpty()){
		            System.out.println("Have Intent");
		            // The first intent becomes the chooser's base and is removed from the list, so
		            // it is not offered a second time when the rest are passed as
		            // EXTRA_INITIAL_INTENTS.
		            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Santa Biblia Nueva Traducci\u00f3n Viviente \n https://play.google.com/store/apps/details?id=com.book.bible.ntv");
		            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));
		            startActivity(chooserIntent);
		        }else{
                   // Reached when every resolved handler was excluded; no chooser is started.
                   System.out.println("Do not Have Intent");
		        }
		    }
	}

	/**
	 * Builds the subject from the app name, then version code, version name, SDK level,
	 * manufacturer, device and model, then a fixed suggestion label, for example "AppName
	 * C:12-V:1.2 sdk:30- Manufacturer :... Sugerencia de Usuario".
	 */
	public void HacerRecomendacion(View view) {
		
		String Send = "";
		String More = "";

		Send += getResources().getString(R.string.app_name) + " ";
		
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);

			More += "C:" + pi.versionCode + "-";
			More += "V:" + pi.versionName + " ";
			More += "sdk:" + Build.VERSION.SDK_INT + "- ";
			More += "Manufacturer :" + Build.MANUFACTURER + "- ";
			More += "Device :" + Build.DEVICE + "- ";
			More += "Model :" + Build.MODEL + "\n";

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// If the package lookup fails, the device details are dropped entirely, so the subject
			// holds only the app name and the label.
			More = "";
		}

		Send += More;

		Send += "Sugerencia de Usuario ";

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
		intent.putExtra(Intent.EXTRA_SUBJECT, Send);
		intent.putExtra(Intent.EXTRA_TEXT, "Gracias por su sugerencias, Dios le Bendiga. \n \n");
		// The message/rfc822 type steers the chooser toward email clients.
		intent.setType("message/rfc822");
		startActivity(Intent.createChooser(intent, "Sugrencias de Usuario "));

	}
    
    /**
     * Reads an asset into a String using the byte count the stream reports as available, read in a
     * single call and decoded with the platform default charset; any IOException, such as a
     * missing file, returns the empty string.
     */
    public String LoadData(String inFile) {
		String tContents = "";

		try {
			InputStream stream = getAssets().open(inFile);

			int size = stream.available();
			byte[] buffer = new byte[size];
			stream.read(buffer);
			stream.close();
			tContents = new String(buffer);
		} catch (IOException e) {
		}
		return tContents;

	}
    
    public  void CompartirFacebook (String  Compartir) {
	}
}
