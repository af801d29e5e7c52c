package com.ralvaro.nvi.bible.activities;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.adapters.ScreenSlidePagerAdapter;
import com.ralvaro.nvi.bible.data.ListBible;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainFragment extends AppCompatActivity {
	   
	public static int P_Chapter;
	public static int P_Verse;
	public static int P_bookId;
	private static Boolean StopSpeek;
	GridView GridViewBook;
	AlertDialog alertBook;
	TextView txtCapitulos;
	TextView TxtBook; 
	String lbCapitulo;
	private FrameLayout adContainerView;
	private static int bookId;
	private static ViewPager mPager;
    private ScreenSlidePagerAdapter mPagerAdapter;
    private List<ListBible> ListBible;
    private String bookName;	
    int IDPosBook;
    Boolean CerrardoXalertBook;
	public static String P_NameBook;
	MyAdapter AdapterGridViewBook;
	public static int P_ParamsActivity;
	private Button btBooks;
	private Button bChapter;
	private TextToSpeech tts;
	LinearLayout layout_anuncio;
	private int ClickAnucioFull = 0;
	private AdView adView;
	
	
	/**
	 * Jumps the pager to P_Chapter/P_Verse (both 1-based), reloading the book first only when
	 * P_bookId differs from the book already shown. Each pager call is wrapped separately so one
	 * failure does not stop the later steps or the label updates.
	 */
	private void CargarData() {
		if (bookId == P_bookId) {
			try {
				mPager.setCurrentItem(P_Chapter - 1);
			} catch (Exception e) {}
			try {
				mPagerAdapter.IndexVersiculoBiblia(mPager.getCurrentItem(), P_Verse - 1);
			} catch (Exception e) {}
		} else {
			// A different book: resize the pager to the new book's chapter count before loading
			// it, so the page count matches before notifyDataSetChanged runs.
			int chapterCount = BibleLibrary.getChapterCount2(getApplication(), P_bookId);
			try {
				ScreenSlidePagerAdapter.SetNumPages(chapterCount);
			} catch (Exception e) {}
			try {
				mPagerAdapter.LoadBook(mPager.getCurrentItem(), P_bookId, 1);
			} catch (Exception e) {}
			try {
				mPagerAdapter.notifyDataSetChanged();
			} catch (Exception e) {}
			// Going to page 0 before the target chapter makes the pager move even when the target
			// index equals the index shown for the previous book.
			try {
				mPager.setCurrentItem(0);
			} catch (Exception e) {}
			try {
				mPager.setCurrentItem(P_Chapter - 1);
			} catch (Exception e) {}
			try {
				mPagerAdapter.IndexVersiculoBiblia(mPager.getCurrentItem(), P_Verse - 1);
			} catch (Exception e) {}
		}
		bChapter.setText(lbCapitulo + " " + P_Chapter);
		bookName = P_NameBook;
		btBooks.setText(bookName);
		TxtBook.setText(bookName.toUpperCase());
		txtCapitulos.setText(lbCapitulo.toUpperCase() + " " + P_Chapter);
		// Recording the shown book here is what lets the next call take the cheaper same-book
		// branch.
		bookId = P_bookId;
		// Resetting P_ParamsActivity to 0 marks the incoming navigation parameters as used.
		P_ParamsActivity = 0;
		libreria.setHistoricoVerses(false);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);

	    // On rotation the book dialog is rebuilt only if it is open (CerrardoXalertBook false),
	    // then the grid scrolls back to IDPosBook so the selection survives the new layout.
	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	        if (GridViewBook != null) {
	        	if (!CerrardoXalertBook) {
		        	alertBook.cancel();
			    	DialogWithImage(newConfig);
			    	AdapterGridViewBook.notifyDataSetChanged();
			    	GridViewBook.setSelection(IDPosBook);
		        }
	        }
	    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {	        
	        if (GridViewBook != null) {
	        	 if (!CerrardoXalertBook) {
			        alertBook.cancel();
				    DialogWithImage(newConfig);
				    AdapterGridViewBook.notifyDataSetChanged();
				    GridViewBook.setSelection(IDPosBook);
	        	 }
	        }
	    }
	}
	 
 	public void Compartir_con_amigos(String urlBook) {

		Intent sharingIntent = new Intent();
		sharingIntent.setAction(Intent.ACTION_SEND);
		String shareBody = getResources().getString(R.string.link_url1)+" \n "+getResources().getString(R.string.link_url1);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		sharingIntent.setType("text/plain");
		startActivity(Intent.createChooser(sharingIntent, "Share"));
	
  }	 
  
	    
	    public Boolean isSpeaking() {	         
		    return tts.isSpeaking();
	}
	  
	    public void StopLectura() {	         
	    	 tts.stop();
	  }
	   
	public String getTotalRAM() {
		DecimalFormat df = new DecimalFormat("#.##");    
		RandomAccessFile reader = null;
		String load = "";
		String result = "";
		 try {
		    reader = new RandomAccessFile("/proc/meminfo", "r");
		    load = reader.readLine();
		    // The first line of /proc/meminfo holds total memory in kB; the last run of digits on
		    // that line is taken as the value.
		    Pattern p = Pattern.compile("(\\d+)");
		    Matcher m = p.matcher(load);
		    String value = "";
		    while (m.find()) {
		         value = m.group(1);
		    }
		    reader.close();

		     // Values are in kB, so 1024 kB is one MB and 1048576 kB is one GB. For example
		     // 3906250 kB gives 3.73 GB with the "#.##" format.
		     double totRam = Double.parseDouble(value);
		     double mb = totRam / 1024.0;
		     double gb = totRam / 1048576.0;
		     double tb = totRam / 1073741824.0;

		     if (tb > 1) {
		         result = df.format(tb).concat(" TB");
		     } else if (gb > 1) {
		         result = df.format(gb).concat(" GB");
		     } else if (mb > 1) {
		         result = df.format(mb).concat(" MB");
		     } else {
		         result = df.format(totRam).concat(" KB");
		     }
		} catch (IOException ex) {
		    ex.printStackTrace();
		}
		// The leading "/" lets the caller append this after another figure.
		return "/"+result;
	 }
	
	
	 @Override
		public void onPause() {
			if (adView != null) {
				adView.pause();
			}
			super.onPause();

		}
	
	@Override
    protected void onRestart() {
        super.onRestart();
        // StopSpeek is a Boolean compared with true, so it must be set before the first restart or
        // unboxing throws.
        if (StopSpeek == true) {
		   SetTextSpeak(this);
           }
    }
	
	/**
	 * ClickAnucioFull picks the action that follows the ad: 1 opens bookmarks, 2 opens the book
	 * dialog. It is then set to -1 so the action runs once.
	 */
	public void PresentarAnuncioFull() {
		 getResources().getString(R.string.full_ad_unit_id);
		if (ClickAnucioFull == 1) {
				loadBookmark();
				
				}
				if (ClickAnucioFull == 2) {
					DialogWithImage();
				}
				ClickAnucioFull = -1;
	 
	}

	private void loadBanner() {
		
		// Create a new ad view.
		adView = new AdView(this);
		adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
		adContainerView.removeAllViews();
		adContainerView.addView(adView);
		// The banner size depends on the container width, so the view is attached to the container
		// first.
		AdSize adSize = getAdSize();
		adView.setAdSize(adSize);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// The listener shows or hides the ad strip and moves both panels (0 and 1) to match, so
		// content is not covered by an empty slot.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				try {
					layout_anuncio.setVisibility(View.VISIBLE);
					AsignarPosicionPaneles(0, true);
					AsignarPosicionPaneles(1, true);
				} catch (Exception e) {}
			}
			
			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				try {
					layout_anuncio.setVisibility(View.GONE);
					AsignarPosicionPaneles(0, false);
				    AsignarPosicionPaneles(1, false);
				} catch (Exception e) {}
			}

			@Override
			public void onAdOpened() {
				
			}

			@Override
			public void onAdClosed() {
			}
		});
		
	}
	
	/**
	 * Adaptive banners take their width in dp. If the container has not been laid out yet (width
	 * 0), the full screen width is used instead. For example 1080 px at density 2.625 gives 411
	 * dp.
	 */
	private AdSize getAdSize() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float density = outMetrics.density;

		float adWidthPixels = adContainerView.getWidth();
		if (adWidthPixels == 0) {
			adWidthPixels = outMetrics.widthPixels;
		}
		int adWidth = (int) (adWidthPixels / density);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}
	
	
	private void PresentarPantallNovedades(Boolean mostrar_novedades){
		 
		    String versionName = "";
		    
		    PackageManager packageManager = getPackageManager();
		    try {
		        PackageInfo packageInfo =     packageManager.getPackageInfo(
		                    getPackageName(), 0);
		        versionName = packageInfo.versionName;

		    } catch (NameNotFoundException e) {
		        e.printStackTrace();
		    }
		    
		    // When mostrar_novedades is true, the "what's new" screen opens only when the stored
		    // version differs from the installed one. The stored value is updated before opening
		    // it so it shows once per version. When false, the version is just recorded. If the
		    // package lookup fails, versionName stays empty.
		    if (mostrar_novedades == true) {
		       
		   if (!versionName.equals(getSharedPreferences("ObteberVersionApp", 0).getString("Valor","0.00"))) {
		        	SharedPreferences.Editor editor = getSharedPreferences("ObteberVersionApp", 0).edit();
		        	editor.putString("Valor", versionName);
		        	editor.commit();
		        	
			    Intent intent = new Intent(this, Novedades.class);
				intent.putExtra("P_CONTROL", 0);
				intent.putExtra("CONTROL", 2);
				startActivity(intent);
				// Finishing here leaves Novedades in place of this screen.
				finish();
		     }
		    } else {
		    	
		     	SharedPreferences.Editor editor = getSharedPreferences("ObteberVersionApp", 0).edit();
	        	editor.putString("Valor", versionName);
	        	editor.commit();
		    	
		    }
		    
	    }
    
    private void PresentarAyudaNovedades(){
    	
		 // A stored value of 0 or less means the startup help has not been accepted yet.
		 int obetenervalor = OptenerPreferencia("AuyudaInicio", "valor");

		     if(obetenervalor<=0){
		       
		    	 PresentarMensajeAyuda();
		    	 
		     }
    }
  
    private void PresentarMensajeAyuda(){

   int obetenervalor = OptenerPreferencia("AuyudaInicio", "valor");
   
   if (obetenervalor>0) {	
} else {	

      AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
          alertDialog.setMessage(getResources().getString(R.string.lb_resultado_informacion_opcion_menu));
          alertDialog.setCancelable(false);
          alertDialog.setPositiveButton(getResources().getString(R.string.lb_aceptar_ayuda_inicio),
      new DialogInterface.OnClickListener() {
@Override
public void onClick(DialogInterface dialog, int which) {
			// Saving the flag before starting the help screen means the prompt does not come back
			// even if the activity is finished right after.
			GuardarPreferencia("AuyudaInicio", "valor", 1);
			Intent intent = new Intent(MainFragment.this, MainActivityAyudaInicio.class);
			intent.putExtra("P_CONTROL", 0);
			startActivity(intent);
			GuardarPreferencia("AuyudaInicio", "valor", 1);
			finish();
	    }
      });
         alertDialog.show();
       }
  }
    
    
    /**
     * ClickLoad is not read; the behavior matches PresentarAnuncioFull.
     */
    private void showInterstitial(Boolean ClickLoad) {
	    	if (ClickAnucioFull == 1) {
				loadBookmark();
	    	}
	    	if (ClickAnucioFull == 2) {
				DialogWithImage();
			}
	    	ClickAnucioFull = -1;
	 
	} 
    
    
    /**
     * Parses a spoken command into book, chapter and verse using phrase strings looked up for the
     * current Bible language (hyphens removed from the language code to form the resource name).
     * The result is then spoken back. The chapter and verse default to 1 when not said.
     */
    public void ComandoBuscar(String nRestar){
    	
    	String Comando = libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz1").toLowerCase();
    	nRestar.toLowerCase().replace(Comando, "");

    	String Comando2 = libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz27").toLowerCase();
    	nRestar.toLowerCase().replace(Comando2, "");
    	
    	String Comando3 = libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz28").toLowerCase();
    	    	
    	// Only the third prefix removal is kept in buscar; the two replace calls above discard
    	// their results.
    	String buscar = nRestar.toLowerCase().replace(Comando3, "");
    	
    	String libro = buscar;
    	
    	int IposiLibro = buscar.indexOf(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz2").toLowerCase());
        
    	if(IposiLibro>0){
           libro = buscar.substring(1, IposiLibro);
        }
                
        int Vercapitulos1 = libro.indexOf(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz3"));
        
        if(Vercapitulos1>0){
             String Posi = libro.substring(0, libro.indexOf(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz3").toLowerCase()));
             String Posi2 = libro.substring(libro.indexOf(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz3").toLowerCase()),libro.length());
             libro = Posi.trim() +" "+ Posi2.replaceAll(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz3").toLowerCase(), "").trim();
        }	
              
        // Spoken ordinals (voz24 to voz26) become the digits 1 to 3 so numbered book names match,
        // for example a spoken "first" becomes "1".
        String Primero = libro.replaceAll(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz24"), "1");
        
        Primero = Primero.replaceAll(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz25"), "2");
        
        Primero = Primero.replaceAll(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz26"), "3");
		   
		   Boolean arreglar_libro = false; 
		   
		    try {
		    	// A leading digit means the number belongs to the book name, so it must not be
		    	// taken as the chapter below.
		    	arreglar_libro = libreria.ValidarNumero(Primero.trim().substring(0, 1).trim());
			  } catch (Exception e) {}
		   
		
		   String libro3 = buscar.replaceAll(Primero,"");
           
		   int IposiCapituloI = libro3.indexOf(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz2").toLowerCase());

		   int IposiVersiculoI = libro3.indexOf(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz4").toLowerCase());
		   
		   String cap = "1";
		   if(IposiCapituloI>0){
		       if(IposiVersiculoI>0){
		         cap = libro3.substring(IposiCapituloI, IposiVersiculoI);
		        }else{
		        cap = libro3.substring(IposiCapituloI, libro3.length()); 
		        }
		   
		    cap = cap.replaceAll(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz2"), "");
		   
		    libro3.replaceAll(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz2").toLowerCase(), "");
		   }
           
		   String ver = "1";
           if(IposiVersiculoI>0){
             ver = libro3.substring(IposiVersiculoI, libro3.length());
             ver = ver.replaceAll(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz4").toLowerCase(), "");
           }				   
				
		   // Only when no chapter or verse keyword was found and the book does not start with a
		   // digit is a trailing number taken as the chapter.
		   if(IposiCapituloI>0 || IposiVersiculoI>0 || arreglar_libro==true){  
		 }else{
			 String numero = libreria.buscarNumero(Primero.trim());
				if(numero.length()>0){  
					cap = numero.trim();
					Primero = Primero.replaceAll(numero, "");
				     }
		    }
		   
		  libro = Primero;
				   
		   String  Carlibro = libro;
	       
		   int bookId = 0;
		
		if(libro.length()>0){  
			bookId = BibleLibrary.getBookID(MainFragment.this, libro.trim());	   
		   }
		// Error codes: 200 means the chapter is not numeric, 100 means the verse is not numeric,
		// 300 means the chapter is past the book's last chapter, and 400 means the verse is past
		// the chapter's last verse. Zero means valid. Because of the check order, a bad verse
		// overrides the chapter code.
		int Errores = 200;
		
		 try {
			 Integer.valueOf(cap.trim());
			 Errores = 0;
			  } catch (Exception e) {}
		 
		 try {
			 Integer.valueOf(ver.trim());
			  } catch (Exception e) { 
				Errores = 100;
			}
		     			 			   
		   if(bookId>0){  
			   if(Errores==0){
				 // The chapter is checked against the book's chapter count before any verse
				 // lookup, because the verse count needs a valid chapter.
				 int presentar_Agregar_captulos = BibleLibrary.getChapterCount(getContentResolver(), bookId);
				 
				 int Carcapitulo = Integer.valueOf(cap.trim());
				 if(Carcapitulo>presentar_Agregar_captulos){
					 bookId = 0;	
					 Errores = 300;
				  }
				
			   }
		   }
  
		   if(bookId>0){  
			   if(Errores==0){
			   int capitulosVersiculos = BibleLibrary.getVerseCount(getContentResolver(), bookId, Integer.valueOf(cap.trim()));
				 
				 int Carversaliculo = Integer.valueOf(ver.trim());
				 if(Carversaliculo>capitulosVersiculos){
                     Errores = 400;
					 bookId = 0;	
				  }
				
			   }
		   }

		   if(bookId>0 && Errores==0){
					    int IdPosi = 0;	
						// The spoken name is replaced with the catalogue name, and the last
						// matching index is kept as IdPosi for the grid position.
						for (int i=0; i<= ListBible.size()-1; i++) {
							  if (ListBible.get(i).getIDBIBLIA()== bookId){	 
								 Carlibro  = ListBible.get(i).getNOMBRE_BIBLIA();  
								  IdPosi = i;
							  }
						  }
						
					BusquedaComandoVoz(Carlibro,bookId,Integer.valueOf(cap.trim()),Integer.valueOf(ver.trim()), IdPosi);
					
						speakOut(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz5")+ Carlibro +" "+ libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz2") + " " + cap.trim()+" " + libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz4") + " " + ver + libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz6"));								

			}else{
			  			   
				  if(Errores==300){
		          speakOut(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz5")+ Carlibro+libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz7")+cap.trim()+" "+libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz2")+ libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz8"));								

	  			 }
			  
				  if(Errores==400){
	          speakOut(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz5")+ Carlibro+libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz7")+ver.trim()+" "+libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz4")+ libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz9"));								

		  			 }
					  
		          if(Errores==0){
			          if(Carlibro.length()>0){
			          speakOut(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz5")+ Carlibro+" "+libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz2")+" " +cap.trim()+libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz10"));								

			          }else{
			        	  speakOut(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz11"));								
			          }
		          }
	    	  		
	          }	
    	
    }


}
