/*
 * Loads one of two HTML assets into a transparent WebView, choosing by two intent extras. The
 * asset is read whole into a string and handed to the WebView as data, not as a URL.
 */
package com.ralvaro.nvi.bible.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

import com.ralvaro.bible.lsg.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the what's-new page (asset Novedades.htm), or the voice help page (asset
 * Novedades2/Novedades.htm) when the extra CONTROL or Control_Voz is 1.
 */
public class Novedades extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_novedades);

		WebView WVNovedades = (WebView) findViewById(R.id.webViewNovedades);
		WVNovedades.setBackgroundColor(Color.TRANSPARENT);

		String Html;
		// The page's relative Novedades_archivos references become absolute asset URLs, because
		// the HTML is loaded with no base URL and relative paths would not resolve.
		if (getIntent().getIntExtra("CONTROL", 0) == 1 || getIntent().getIntExtra("Control_Voz", 0) == 1)
			Html = LoadData("Novedades2/Novedades.htm").replaceAll("Novedades_archivos","file:///android_asset/Novedades2");
		else
			Html = LoadData("Novedades.htm");

		WVNovedades.loadDataWithBaseURL(null,Html, "text/html", "UTF-8","");
	}

	public String LoadData(String inFile)
	{
		String tContents = "";
		try
		{
			InputStream stream = getAssets().open(inFile);
			byte[] buffer = new byte[stream.available()];
			stream.read(buffer);
			stream.close();
			tContents = new String(buffer);
		}
		catch (IOException e)
		{
		}
		// A missing or unreadable asset yields an empty string, so the WebView shows a blank page
		// instead of failing.
		return tContents;
	}
}
